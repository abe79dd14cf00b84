/*
 * Shows a fixed purchase web page in a transparent WebView with JavaScript enabled. The back key
 * goes to the hosting ActivityGroupActivity when one exists. The WebViewClient shows the loading
 * indicator while a page loads. On a load error it hides the indicator, blanks the page shortly
 * afterwards and opens a server-error popup. The other IActivityCommon hooks are left empty or
 * return false.
 */
package com.bridedex.walletapp.payment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;

public class VoucherBuyActivity extends IActivityCommon {
	public final static String NAME = "VoucherBuyActivity";
	private ActivityGroupActivity mParent = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_payment_buy);
		
		// mParent stays null when this activity is not hosted by an ActivityGroupActivity, and
		// then onBackPressed falls back to the default behaviour.
		if(getParent() instanceof ActivityGroupActivity)
		{
			mParent = (ActivityGroupActivity)getParent();
		}
		setViews();
	}
	
	@Override
	public void onBackPressed() {
		if(mParent != null)
		{
			mParent.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	private void setViews()
	{
		// The address is constant, so every visit opens the same order form with no user-specific
		// data.
		String url = "https://www.voucherstore.example/serviceweb/mobile/order/orderInfoForm?goodsId=320000000001&groupBuyMode=B";
		final WebView web = (WebView)findViewById(R.id.webview);
		// Fully transparent, so the layout behind the WebView shows through until the page paints.
		web.setBackgroundColor(Color.parseColor("#00000000"));
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				showLoading(VoucherBuyActivity.this,true);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				showLoading(VoucherBuyActivity.this,false);
			}
			
			@Override  
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{  
				super.onReceivedError(view, errorCode, description, failingUrl);
				showLoading(VoucherBuyActivity.this,false);
				// The clear runs on the view's thread 100 ms after this callback returns, blanking
				// the error page behind the popup.
				web.postDelayed(new Runnable() {
					@Override
					public void run() {
						web.clearView();
					}
				}, 100L);
				
				DialogPopup popupDlg = new DialogPopup(
						getString(R.string.msg_server_error_notification),
						getString(R.string.msg_server_error_detail));
				popupDlg.createDialog(VoucherBuyActivity.this,false);
			}
		});
	}

	@Override
	public void showAppletProgress(boolean show) {
	}

	@Override
	public boolean backPrevState(Bundle data) {
		// Returning false reports that this screen keeps no previous state to go back to.
		return false;
	}

	@Override
	protected boolean handlingSequence(int procState, Bundle data) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	protected void handlingPasswordReturn(int procState, int payment) {
	}
	
}
