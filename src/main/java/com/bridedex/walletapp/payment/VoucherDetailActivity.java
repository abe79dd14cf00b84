/*
 * Shows a voucher's detail page in a WebView. onCreate requires a non-empty VoucherNo and
 * VoucherPinNo in "activityData" and finishes otherwise. setViews picks the page by prefix:
 * numbers starting "82032" go to giftCardUrl with both values encrypted by ApiAesUtil, while all
 * others go to a fixed page with only the number encrypted by translateEncNice. The WebViewClient
 * toggles the loading indicator and shows an error popup when loading fails.
 */
package com.bridedex.walletapp.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public class VoucherDetailActivity extends IActivityCommon {
	public final static String NAME = "VoucherDetailActivity";
	
	private ActivityGroupActivity mParent;
	private final String INC_VOUCHER = "82032";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_payment_detail);
		
		// mParent stays null when the screen is not hosted in a group, and onBackPressed then
		// falls back to the default behaviour.
		if (getParent() instanceof ActivityGroupActivity)
			mParent = (ActivityGroupActivity) getParent();
		
		Intent i = getIntent();
		Bundle b = i.getBundleExtra("activityData");
		
		String voucherNo = b.getString("VoucherNo");
		String voucherPinNo = b.getString("VoucherPinNo");

		if( (voucherNo == null || voucherNo.length() == 0) || (voucherPinNo == null || voucherPinNo.length() == 0) ){
			finish();
			return;
		}
		
		setViews(voucherNo, voucherPinNo);
	}
	
	@Override
	public void onBackPressed() {
		if (mParent != null) {
			mParent.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	private void setViews(String voucherNo, String voucherPinNo) {
		String url = "";
		
		Logger.infoLogWriter("voucherNo >>>>>> " + voucherNo);
		
		if(voucherNo.startsWith("82032")){
			try {
				// Both encrypted values are URL-encoded so that they can sit in the query string.
				voucherNo = URLEncoder.encode(new ApiAesUtil().encrypt(voucherNo), "utf-8" );
				voucherPinNo = URLEncoder.encode(new ApiAesUtil().encrypt(voucherPinNo), "utf-8" );
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url = "https://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"giftCardUrl?groupBuyMode="+"D"+"&voucherNo="+voucherNo+"&voucherPinNo="+voucherPinNo;
			
			
			// the query carries the voucher and PIN, so only the base is logged
			Logger.infoLogWriter("url >>>>>> " + url.substring(0, url.indexOf('?')));
		}
		else{
			try {
				// If encryption fails the activity finishes without loading any page.
				voucherNo = translateEncNice(voucherNo);
				voucherNo = URLEncoder.encode(voucherNo, "UTF-8");
			} catch (Exception e) {
				Microlog.Error(e.getMessage());
				finish();
				return;
			}

			url = "https://admin.voucher-service.example:446/_Interface/s_wallet/inf_s_wallet_used_list.jsp?voucher_no="+voucherNo;
		}
		
		
			final WebView web = (WebView) findViewById(R.id.webview);
			// Fully transparent (alpha 00), so the layout behind shows through.
			web.setBackgroundColor(Color.parseColor("#00000000"));
			WebSettings webSettings = web.getSettings();
			webSettings.setJavaScriptEnabled(true);
			web.loadUrl(url);  
			web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					showLoading(VoucherDetailActivity.this, true);
					super.onPageStarted(view, url, favicon);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					showLoading(VoucherDetailActivity.this, false);
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					showLoading(VoucherDetailActivity.this, false);
					// The view is cleared 100 ms later, while the error popup is being shown.
					web.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							web.clearView();
						}
					}, 100);
					DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_detail));
					popupDlg.createDialog(VoucherDetailActivity.this, false);
				}
			});
	}
	
	/**
	 * Builds a 16-character key string: it formats a constant with 20 decimals, takes characters
	 * 3–18, and replaces "10" with "11", which keeps the length. That gives a 16-byte, 128-bit AES
	 * key, and the ciphertext is returned as single-line Base64.
	 */
	private String translateEncNice(String inputStr) throws Exception {
		// the AES key is derived from the digits of a fixed number
		String val = String.format("%1.20f", Double.valueOf(22.16956545280311));
		val = val.substring(3, 19);
		val = val.replaceAll("10", "11");
		
		Key secureKey = new SecretKeySpec(val.getBytes(), "AES");
		// "AES" with no mode leaves the mode and padding to the provider's default.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secureKey);  

        byte[] crypttext = cipher.doFinal((inputStr).getBytes());
        return org.apache.commons.codec.binary.StringUtils
          .newStringUtf8(org.apache.commons.codec.binary.Base64
            .encodeBase64(crypttext, false));
	}
	
	@Override
	protected boolean handlingSequence(int arg0, Bundle arg1) {
		// No network tasks are issued here, so there is nothing to handle.
		return false;
	}

	@Override
	public void showAppletProgress(boolean arg0) {
		
	}

	@Override
	protected void handlingPasswordReturn(int arg0, int arg1) {
		
	}

	@Override
	public boolean backPrevState(Bundle arg0) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
}
