/*
 * Provides Android UI helpers: a looping fade animation, a check of installed packages by exact
 * name, and a method that opens one fixed package if it is installed or its store details page if
 * not.
 */
package com.eltevia.core.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public class UiUtility {
	public static AlphaAnimation createTwinkleAnimation()
	{
		// Fades in over 500 ms. With REVERSE and INFINITE it then fades back and forth until
		// cancelled, and the decelerate interpolator slows it near each end.
		AlphaAnimation twinkleAni = new AlphaAnimation(0.0f, 1.0f);
		twinkleAni.setDuration(500);
		twinkleAni.setRepeatCount(Animation.INFINITE);
		twinkleAni.setRepeatMode(Animation.REVERSE);
		twinkleAni.setInterpolator(new DecelerateInterpolator());
		
		return twinkleAni;
	}
	
	/**
	 * 설치된 어플리케이션 체크여부
	 * @param context
	 * @param package_name
	 * @return
	 */
	public static boolean isApplicationInstalled(Context context, String package_name){ 
		boolean result = false; 		
		// An empty name returns false without querying the package manager.
		if (!package_name.isEmpty()){ 
			PackageManager pm = context.getPackageManager(); 
			List<ApplicationInfo> apps = pm.getInstalledApplications(0); 
	 
			if (apps != null && apps.size() > 0) {
				for (ApplicationInfo app : apps) { 
					// Compares exact package names across the full installed list, fetched with
					// flags 0.
					if (package_name.equals(app.packageName)){ 
						result = true;
						break; 
					} 
				}
			}
			
		}     

		return result; 
	}
	
	/**
	 * 신세계상품권 어플리케이션 설치여부 체크
	 * @param context
	 * @return
	 */
	public static boolean checkShinsegaekInstalled(Context context){
		boolean isInstalled = isApplicationInstalled(context,"com.F1.ShinSG");
		
		// Not installed sends the user to the store details page. Otherwise the package's launch
		// intent is started, and the return value reports installation, not whether the launch
		// worked.
		if(isInstalled == false){
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
			
			marketLaunch.setData(Uri.parse("market://details?id=com.F1.ShinSG"));
			context.startActivity(marketLaunch);
			
		}else{
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.F1.ShinSG");
			context.startActivity(launchIntent);
		}
		return isInstalled;
	}
}
