/*
 * Opens an event page in a web view for a logged-in user, and sends a user who is not logged in to
 * the intro screen instead. onCreate and onNewIntent both read the intent's activityData bundle
 * first, then rebuild the screen through setViews, so a new intent loads the page again. The
 * cookie sync manager is created in onCreate, started in onResume, stopped in onPause and synced
 * each time a page finishes loading. The intro flag read from the bundle decides what the back key
 * does.
 */
package com.bridedex.walletapp.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;

public class OrderSTouchTagEventActivity extends IActivityCommon {
	public static final String NAME = "OrderSTouchTagEventActivity";
	private boolean mIntroEnterd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_order_stouchtag_event);
		CookieSyncManager.createInstance(this);
		// Passing null makes getBundleData use the intent that started the activity.
		getBundleData(null);
		setViews();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent runs first so that later getIntent calls return this intent instead of the one
		// that first started the activity.
		setIntent(intent);
		getBundleData(intent);
		setViews();
	}
	
	@Override
	public void onBackPressed() {
		// When the screen was reached through the intro path and the login screen has not been
		// entered, back finishes the activity group instance, if one exists, and calls appFinish
		// instead of normal back navigation.
		if (mIntroEnterd && !LoginActivity.bEntered) {
			if (ActivityGroupActivity._inst != null) {
				ActivityGroupActivity._inst.finish();
			}
			appFinish(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getInstance depends on the createInstance call in onCreate having run before this.
		CookieSyncManager.getInstance().startSync(); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	private void getBundleData(Intent it) {
		Intent intent = it == null ? getIntent() : it;
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null) {
				// The flag keeps its earlier value when the intent has no activityData bundle, and
				// becomes false when the bundle lacks the key.
				mIntroEnterd = bundle.getBoolean("isSTouchEventIntroIntent", false);
			}
		}
	}

	private void setViews() {
		if (!mUserDataMgr.isLogin()) {
			// The flag is set on the user data manager before IntroActivity is started single-top
			// and this activity finishes.
			mUserDataMgr.setStartSTouchEvent(true);
			Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			String userId = mUserDataMgr.getUserID();
			// A login state with a null or empty user id is handled as not logged in: a toast is
			// shown and the activity closes.
			if (userId == null || userId.isEmpty()) {
				Toast.makeText(this, R.string.msg_login_need, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				String url = "https://events.example/wallet/chk/eventDraw";
				final WebView web = (WebView) findViewById(R.id.main_order_stouchtag_wv);
				// A fully transparent background lets the layout behind the web view show through.
				web.setBackgroundColor(Color.parseColor("#00000000"));
				WebSettings settings = web.getSettings();
				settings.setJavaScriptEnabled(true);
				web.loadUrl(url);
				// While a page loads, the client shows the loading indicator; it hides it on
				// finish or on error, and an error also brings up a server error dialog.
				web.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						showLoading(OrderSTouchTagEventActivity.this, true);
						super.onPageStarted(view, url, favicon);
					};

					@Override
					public void onPageFinished(WebView view, String url) {
						showLoading(OrderSTouchTagEventActivity.this, false);
						CookieSyncManager.getInstance().sync();
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);

						showLoading(OrderSTouchTagEventActivity.this, false);

						// The page content is cleared 100 ms later, posted on the web view's own
						// queue, not at once.
						web.postDelayed(new Runnable() {
							@Override
							public void run() {
								web.clearView();
							}
						}, 100);

						String title = getString(R.string.msg_server_error_notification);
						String msg = getString(R.string.msg_server_error_detail);
						DialogPopup popupDlg = new DialogPopup(title, msg);
						popupDlg.createDialog(OrderSTouchTagEventActivity.this, false);
					}
				});
			}
		}
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle extra) {
		// Returns false for every code, so no sequence code is handled here.
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle bndState) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public void showAppletProgress(boolean b) {
	}
}
