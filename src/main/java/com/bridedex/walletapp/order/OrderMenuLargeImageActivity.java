/*
 * Shows one menu image full-screen, loading the path or URL passed in the "imageMenu" extra
 * through ImageFetcher, which shows a loading image until the picture arrives. A tap on either the
 * image or the surrounding layout closes the activity. onDestroy recycles the whole view tree.
 */
package com.bridedex.walletapp.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.coupon.ImageFetcher;
import com.eltevia.core.utility.RecycleUtils;

/**************************************************
 * 설명
 * 큰이미지보기
 *
 **************************************************/
public class OrderMenuLargeImageActivity extends Activity{
	
	private ImageFetcher   mImageWorker				= null;
	private LinearLayout   mLargetImgMenuLl			= null;
	private ImageView	   mLargetImgMenuIv			= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_menu_large_image);
		
		mImageWorker = new ImageFetcher(this, 255);
		mImageWorker.setLoadingImage(R.drawable.popup_sm_logo);
		
		mLargetImgMenuLl		= (LinearLayout)findViewById(R.id.largetImageMenu_ll);
		mLargetImgMenuIv		= (ImageView)findViewById(R.id.largetImageMenu_iv);
		
		// The extra is read only once, here; a missing extra passes null to loadImage.
		mImageWorker.loadImage(getIntent().getStringExtra("imageMenu"), mLargetImgMenuIv);
		
		// The layout listener covers taps outside the image, while the image's own listener covers
		// taps on the picture itself, so a tap anywhere closes the screen.
		mLargetImgMenuLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderMenuLargeImageActivity.this.finish();
			}
		});
		
		mLargetImgMenuIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderMenuLargeImageActivity.this.finish();
			}
		});
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy(){
		
		// Recycles the views under the root layout before the activity is torn down.
		RecycleUtils.recursiveRecycle(mLargetImgMenuLl);
		super.onDestroy();
	}
}
