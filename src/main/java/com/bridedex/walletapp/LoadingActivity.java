/*
 * Full-screen loading screen that plays a frame animation, takes in every touch and key, and
 * closes on back after cancelling running tasks. Callers coordinate through static state: onResume
 * finishes the activity at once unless isRequestShow was set beforehand. isShowing is true between
 * resume and pause, and _inst points at the last resumed instance so setCaption can be reached
 * from outside.
 */
package com.bridedex.walletapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.order.OrderApCheck;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

/******************************************************************************
<Class Name>   LoadingActivity

<Description>  유저의 요청에 의한 화면 로딩을 표시 / 뒷배경를 막는다.
******************************************************************************/
public class LoadingActivity extends Activity {
	public static boolean isShowing   = false;		// 로딩바 화면 초기값 false / 이 값으로 확인함. 활성화 됐으면 true / 안됐으면 false
	public static boolean isRequestShow = false;	// 로딩바 화면 초기값 false
	public static LoadingActivity _inst = null;
	public static final String NAME = "LoadingActivity";

	private ImageView 		mProgressAnim = null;		//메인화면 프로그래스 이미지
	private TextView	    mCaption=null;
	private AnimationDrawable 	ad = null;				//로딩이미지의 백그라운드 애니메이션 하기위한 변수
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		// The progress image's background must be an AnimationDrawable, or the cast below throws.
		setContentView(R.layout.r_loading);
		
		mProgressAnim = (ImageView) findViewById(R.id.main_progress_ani);
		mCaption=(TextView)findViewById(R.id.caption);
		ad = (AnimationDrawable) mProgressAnim.getBackground();
	    Microlog.Debug("onCreate()");
		
		super.onCreate(savedInstanceState); 
	}
		
	public void onWindowFocusChanged(boolean hasFocus) 	{
		// Started here rather than in onCreate because the drawable must be attached to a window
		// to animate. It runs on both focus gain and focus loss.
		ad.start();
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
    protected void onResume() 
	{
		Microlog.Debug("onResume()");
		
		// finish() only schedules closing; the rest of onResume still runs, so isShowing and _inst
		// are set briefly even for an unrequested start.
		if(!isRequestShow) 
		{
			Microlog.Debug("onResume()::isRequestShow == false");
			finish();
		}
		
		super.onResume();
		
	    isShowing = true;
	    _inst = this;
	}
 
	@Override
	protected void onPause()
	{
		super.onPause();
		
    	isShowing = false;
	}
 
	@Override
	protected void onNewIntent(Intent intent) 
	{
		Microlog.Debug("onNewIntent()");
		
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() 
	{
		Microlog.Debug("onDestroy()"); 
		
		super.onDestroy();
	}
	
	/*
	 * 로딩바 출력중일때 등록된 백버튼 이벤트를 처리한다.
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back cancels tasks through IActivityCommon, stops the Wi-Fi scan receiver when an
		// OrderApCheck instance exists, and closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 각 Task 일단 취소
			IActivityCommon.taskCancleByUser(this);
			OrderApCheck orderApCheck = OrderApCheck.getInstance();
			
			if (orderApCheck != null) {
				orderApCheck.unregisterWifiScanReceiver();
			}
			
			finish();
		}
		
		// Every key event is consumed, so keys other than back do nothing while loading.
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consuming all touches blocks input to anything underneath.
		return true;
	}

    /**
     * Valid only after onCreate, since mCaption is null until the layout is inflated.
     */
    public void setCaption(String strMsg){
    	mCaption.setText(strMsg);
    }
}
