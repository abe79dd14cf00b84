/*
 * Opens the web charge page for one voucher. The voucher number and PIN come from the
 * "activityData" bundle in the launching intent. If either is missing or empty, the activity
 * finishes right away. Otherwise each value is passed through ApiAesUtil.encrypt, URL-encoded and
 * added to the query string of a WebView that uses the same loading and error handling as the
 * purchase screen. The back key goes to the hosting ActivityGroupActivity when one exists.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VoucherChargeActivity extends IActivityCommon {
	public final static String NAME = "VoucherChargeActivity";
	/**
	 * Set only when the parent activity is an ActivityGroupActivity, and checked in onBackPressed.
	 */
	private ActivityGroupActivity mParent = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_payment_charge);
		
		if(getParent() instanceof ActivityGroupActivity)
		{
			mParent = (ActivityGroupActivity)getParent();
		}
		
		Bundle b = getIntent().getBundleExtra("activityData");
		String voucherNo = b.getString("VoucherNo");
		String voucherPinNo = b.getString("VoucherPinNo");
		// Both values are required; a null or empty number or PIN ends the activity without
		// building the page.
		if( voucherNo==null || voucherNo.length()==0 || 
			voucherPinNo==null || voucherPinNo.length()==0 ){
			finish();
		}else{
			setViews(voucherNo, voucherPinNo);
		}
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
	
	/**
	 * The parameters are copied into locals so the encoded forms can replace them before the URL
	 * is built.
	 */
	private void setViews(String _cardNo, String _cardPinNo)
	{
		String cardNo = _cardNo;
		String cardPinNo = _cardPinNo;
		
		try {
			// URL encoding keeps any reserved characters in the encrypt output intact inside the
			// query string. UTF-8 support is required of every Java platform.
			cardNo = URLEncoder.encode( new ApiAesUtil().encrypt(cardNo), "utf-8");
			cardPinNo = URLEncoder.encode( new ApiAesUtil().encrypt(cardPinNo), "utf-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The encoded number and PIN travel as the giftCardNo and scrachNum query parameters.
		String url = "https://www.voucherstore.example/serviceweb/mobile/order/orderInfoForm?groupBuyMode=C&giftCardNo="+cardNo+"&scrachNum="+cardPinNo;
		final WebView web = (WebView)findViewById(R.id.webview);
		// Fully transparent, so the layout behind the WebView shows through until the page paints.
		web.setBackgroundColor(Color.parseColor("#00000000"));
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				// The loading indicator shows from the start of each page load until
				// onPageFinished or onReceivedError hides it.
				showLoading(VoucherChargeActivity.this,true);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				showLoading(VoucherChargeActivity.this,false);
			}
			
			@Override  
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{  
				super.onReceivedError(view, errorCode, description, failingUrl);
				showLoading(VoucherChargeActivity.this,false);
				// Blanks the failed page 100 ms after this callback returns, so only the error
				// popup remains in view.
				web.postDelayed(new Runnable() {
					@Override
					public void run() {
						web.clearView();
					}
				}, 100L);
				
				DialogPopup popupDlg = new DialogPopup(
						getString(R.string.msg_server_error_notification),
						getString(R.string.msg_server_error_detail));
				popupDlg.createDialog(VoucherChargeActivity.this,false);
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
		// No process states are handled here, so every state returns false.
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
