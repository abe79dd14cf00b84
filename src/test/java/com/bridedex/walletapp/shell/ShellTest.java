/*
 * Tests the main shell through AppHost. tab() clicks a footer button and calls shows(). shows()
 * polls until the shell hosts the expected screen class, then checks the footer's selected
 * position and that the shell is not finishing. back() sends a back key press to the shell's
 * window, and menu() builds the options menu the way the menu key would. The coupon tests turn on
 * NFC, send COUPON_TAG, and use couponDialog() to check the dialog that results. Tests that end
 * the process, or that leave the server down or NFC on, restore state with newProcess in finally.
 */
package com.bridedex.walletapp.shell;

import static com.bridedex.walletapp.AppHost.host;
import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.PasswordActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.ThankEvent.EventMainActivity;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.coupon.CouponActivity;
import com.bridedex.walletapp.guide.GuideActivity;
import com.bridedex.walletapp.home.HomeATypeActivity;
import com.bridedex.walletapp.option.OptionActivity;
import com.bridedex.walletapp.option.OptionNoticeActivity;
import com.bridedex.walletapp.option.OptionPushSetupActivity;
import com.bridedex.walletapp.order.OrderMainActivity;
import com.bridedex.walletapp.parking.ParkingInfoActivity;
import com.bridedex.walletapp.payment.PaymentActivity;
import com.bridedex.walletapp.receipt.ReceiptActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The main shell after login: each footer tab brings its screen in front, back walks the history and
 * from home asks to end the app, the menus of the receipt and notice screens, the guide, and a coupon
 * push tag held to the phone at the start screen and in the shell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class ShellTest {

	/** a coupon push tag: type 02, length 0026, one 20-character goods code */
	private static final byte[] COUPON_TAG = ("020026" + String.format("%-20s", "8801234567890")).getBytes();

	@Test
	public void eachFooterTabBringsItsScreenInFront() throws Exception {
		AppHost host = host("shell-tabs");
		ActivityGroupActivity shell = host.home();
		// After login the shell starts on the home screen.
		assertEquals(HomeATypeActivity.class, hosted(shell).getClass());

		// smart order goes through the store question: the user picks the store by hand
		shell.findViewById(R.id.btn_tab_02).performClick();
		// Cancel on the store question leads to the dialog where the user picks the store.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnCancel).performClick();
		// The store choice opens as its own DialogActivity, so the radio buttons are found there.
		Activity stores = host.runUntil(DialogActivity.class, 3000);
		stores.findViewById(R.id.radioStore1).performClick();
		stores.findViewById(R.id.btn_ok).performClick();
		shows(host, shell, OrderMainActivity.class, 80);

		// thank-you events go through the Wi-Fi check: the phone finds a store's network
		shell.findViewById(R.id.btn_tab_03).performClick();
		// The Wi-Fi check is satisfied once this network shows up in a scan.
		host.wifiScan("bridedex_freewifi_gangnam");
		shows(host, shell, EventMainActivity.class, 112);

		// Footer page 0 holds tabs 01 to 05; page 1 holds tabs 06 to 10.
		tab(host, shell, R.id.btn_tab_04, PaymentActivity.class, 64);
		tab(host, shell, R.id.btn_tab_05, ReceiptActivity.class, 48);
		// the second page of the footer
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(1);
		tab(host, shell, R.id.btn_tab_06, CouponActivity.class, 54);
		tab(host, shell, R.id.btn_tab_07, CardMgrActivity.class, 32);
		tab(host, shell, R.id.btn_tab_08, ParkingInfoActivity.class, 96);
		tab(host, shell, R.id.btn_tab_09, OptionNoticeActivity.class, 51);
		tab(host, shell, R.id.btn_tab_10, OptionActivity.class, 50);
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(0);
		// The ViewPager is switched back to page 0 above, because tab 01 sits there.
		tab(host, shell, R.id.btn_tab_01, HomeATypeActivity.class, 17);
	}

	@Test
	public void backWalksTheHistoryAndOnHomeEndsTheApp() throws Exception {
		AppHost host = host("shell-back");
		ActivityGroupActivity shell = host.home();
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(1);
		tab(host, shell, R.id.btn_tab_10, OptionActivity.class, 50);
		// Opens a screen nested under the options, so the shell's history holds two entries.
		hosted(shell).findViewById(R.id.main_option_layout_push).performClick();
		shows(host, shell, OptionPushSetupActivity.class, 53);
		// The shell's view count covers the options screen and the push setup.
		assertEquals(2, shell.getViewSize());

		// Back from the nested screen returns to the options screen and its footer position 50.
		back(host, shell);
		shows(host, shell, OptionActivity.class, 50);
		// back on a tab's first screen goes home
		back(host, shell);
		shows(host, shell, HomeATypeActivity.class, 17);
		// Back on the home screen asks whether to end the app.
		back(host, shell);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(shell.getString(R.string.dialog_exit_msg), text(exit, R.id.textMsg));
		host.screenshot();
		try {
			exit.findViewById(R.id.BtnOk).performClick();
			host.runUntil(null, 200);
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			// OK kills the process, so a new one is started whether or not the check passed.
			host.newProcess();
		}
	}

	@Test
	public void theMenusAndTheGuide() throws Exception {
		AppHost host = host("shell-menus");
		ActivityGroupActivity shell = host.home();
		// the receipt screen's menu: restore asks for the password first
		tab(host, shell, R.id.btn_tab_05, ReceiptActivity.class, 48);
		Menu menu = menu(shell);
		// The receipt screen adds exactly one item to the menu: restore.
		assertEquals(1, menu.size());
		// The item is handed to the shell directly, as a menu selection would be.
		shell.onOptionsItemSelected(menu.findItem(R.id.receipt_restore));
		Activity password = host.runUntil(PasswordActivity.class, 2000);
		// The restore path opens the password screen with request 8.
		assertEquals(8, PasswordActivity._requestID);
		// Backing out of the password screen leaves without restoring and returns to the shell.
		password.onBackPressed();
		host.runUntil(ActivityGroupActivity.class, 2000);

		// the notice screen's menu: home, and the question to end the app
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(1);
		tab(host, shell, R.id.btn_tab_09, OptionNoticeActivity.class, 51);
		// The menu is built again for each call, so its items match the screen currently in front.
		shell.onOptionsItemSelected(menu(shell).findItem(R.id.option_go_exit));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(shell.getString(R.string.dialog_exit_msg), text(exit, R.id.textMsg));
		// Cancel keeps the app running, so the notice screen's home item can still be used.
		exit.findViewById(R.id.BtnCancel).performClick();
		shell.onOptionsItemSelected(menu(shell).findItem(R.id.option_go_main));
		shows(host, shell, HomeATypeActivity.class, 17);
		// the home screen has no menu
		assertEquals(0, menu(shell).size());

		// the guide, from the options: a section opens on a tap
		tab(host, shell, R.id.btn_tab_10, OptionActivity.class, 50);
		// Tab 10 can be clicked here because the footer is still on page 1 from the notice step.
		hosted(shell).findViewById(R.id.main_option_layout_guide).performClick();
		Activity guide = host.runUntil(GuideActivity.class, 2000);
		assertTrue("in front: " + guide, guide instanceof GuideActivity);
		guide.findViewById(R.id.layout_img02).performClick();
		// Tapping a section's image makes its text visible at once.
		assertEquals(View.VISIBLE, guide.findViewById(R.id.layout_txt02).getVisibility());
		host.runUntil(null, 100);
		host.screenshot();
	}

	@Test
	public void aCouponPushTagAtTheStartScreenShowsTheCouponDialog() throws Exception {
		AppHost host = host("shell-tag-start");
		// Turns on the phone's NFC so a tag can be delivered.
		host.nfc();
		// the start screen stays while its first request finds no server
		host.server.down = true;
		try {
			host.launch();
			// The start screen's first request fails, and the network error dialog keeps the app
			// on the start screen.
			host.runUntil(DialogActivity.class, 10000);
			// The server comes back before the tag, so the coupon request can be answered.
			host.server.down = false;
			host.deliverTag(COUPON_TAG);
			couponDialog(host);
		} finally {
			// Reset again in finally in case the wait above throws.
			host.server.down = false;
			host.newProcess();
		}
	}

	@Test
	public void aCouponPushTagInTheShellShowsTheCouponDialog() throws Exception {
		AppHost host = host("shell-tag");
		host.nfc();
		try {
			host.home();
			host.deliverTag(COUPON_TAG);
			couponDialog(host);
		} finally {
			host.newProcess();
		}
	}

	private static void couponDialog(AppHost host) throws Exception {
		Activity top = host.runUntil(DialogActivity.class, 3000);
		assertTrue("in front: " + top, top instanceof DialogActivity);
		// The dialog kind comes from the intent extra; the default of -1 makes a missing extra
		// fail the check.
		assertEquals(4, top.getIntent().getIntExtra("dialogType", -1));
		// The goods code in COUPON_TAG is padded to 20 characters, so the 13-digit code carries 7
		// trailing spaces, which trim removes.
		assertEquals("8801234567890", top.getIntent().getStringExtra("goodsCd").trim());
		// the stand-in user holds no coupon for these goods
		assertEquals(top.getString(R.string.msg_coupon_not_exist), text(ShadowDialog.getLatestDialog(), R.id.textMsg));
		host.screenshot();
	}

	/** Clicks a footer tab; its screen shows (a request the screen's own area answers may come with a dialog). */
	private static void tab(AppHost host, ActivityGroupActivity shell, int tab, Class<? extends Activity> screen, int position) throws Exception {
		shell.findViewById(tab).performClick();
		shows(host, shell, screen, position);
		Activity top = host.top();
		// Some screens send a request on opening that shows a dialog. It is closed with OK, and
		// the test waits until the shell is in front again.
		if (top instanceof DialogActivity) {
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			host.runUntil(ActivityGroupActivity.class, 2000);
		}
	}

	private static void shows(AppHost host, ActivityGroupActivity shell, Class<? extends Activity> screen, int position) throws Exception {
		// Polls in 50 ms looper steps for up to 5 s of wall time. The exact-class check after the
		// loop reports a timeout.
		for (long end = System.currentTimeMillis() + 5000; !screen.isInstance(hosted(shell)) && System.currentTimeMillis() < end;) {
			host.runUntil(null, 50);
		}
		// Gives the screen 300 ms to settle before the screenshot.
		host.runUntil(null, 300);
		host.screenshot();
		assertEquals(screen, hosted(shell).getClass());
		assertEquals(position, shell.mFooter.getSelectedPosition());
		// The shell must stay open after each tab change.
		assertFalse(shell.isFinishing());
	}

	private static void back(AppHost host, ActivityGroupActivity shell) throws Exception {
		View decor = shell.getWindow().getDecorView();
		// A down and an up event form one complete back press, delivered through the window as a
		// hardware key would be.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// 100 ms lets the shell act on the key before the caller checks the result.
		host.runUntil(null, 100);
	}

	/** The options menu, as the menu key opens it. */
	private static Menu menu(ActivityGroupActivity shell) {
		// The PopupMenu serves only to obtain an empty Menu. onPrepareOptionsMenu fills it with
		// the items of the screen in front; the home screen adds none.
		Menu menu = new PopupMenu(shell, shell.findViewById(R.id.content)).getMenu();
		shell.onPrepareOptionsMenu(menu);
		return menu;
	}
}
