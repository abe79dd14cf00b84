package com.bridedex.walletapp.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class OptionNoticeDetailActivity extends IActivityCommon {
	
	public static final String NAME = "OptionNoticeDetailActivity";
	
	TextView tvMainTitle = null;
	TextView tvTitle = null;
	TextView tvMemo = null;
	WebView webView = null;

	private String mMainTitle = null;
	private String mTitle = null;
	private String mMemo = null;
	private String mUrl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_option_notice_detail);

		tvMainTitle = (TextView) findViewById(R.id.text_main_title);
		tvTitle = (TextView) findViewById(R.id.main_option_notice_detail_title);
		tvTitle.setVisibility(View.GONE);
		
		tvMemo = (TextView) findViewById(R.id.main_option_notice_detail_memo);
		tvMemo.setVisibility(View.GONE);
		
		webView= (WebView) findViewById(R.id.webview);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		
		Intent intent = getIntent();

		if (intent != null) {

			intent.getBundleExtra("activityData");

			mMainTitle = intent.getStringExtra("mainTitle");
			mTitle = intent.getStringExtra("titleData");
			mMemo = intent.getStringExtra("memoData");
			mUrl = intent.getStringExtra("urlData");

			if (mMainTitle != null) {
				
				if(mMainTitle.equals("E")) {
					tvMainTitle.setText(getString(R.string.msg_option_event));
				}else if(mMainTitle.equals("N")) {
					tvMainTitle.setText(getString(R.string.msg_option_notice));
				}else {
					tvMainTitle.setText(mMainTitle); 
				}
			}

			if (mTitle != null) {
				tvTitle.setText(mTitle);
			}

			if (mMemo != null) {
				tvMemo.setText(mMemo);
			}
			
			if (mUrl != null && mUrl.length() > 0) {
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(mUrl);
			} else {
				Toast.makeText(this, "URL 정보가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		}
		
		setIntent(null);
		super.onResume();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean rc;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			rc = true;
		} else {
			rc = super.onKeyDown(keyCode, event);
		}
		return rc;
	}
	
	@Override
	protected boolean handlingSequence(int trCode, Bundle data) {
		boolean rc = false;
		return rc;
	}
	
	@Override
	public boolean backPrevState(Bundle data) {
		
		return false;
	}
	
	@Override
	public void showAppletProgress(boolean aShow) {
	}
	
	@Override
	protected void handlingPasswordReturn(int passOpCode, int result) {
	}
	
	@Override
	public String getImplClassName() {
		return NAME;
	}
}
