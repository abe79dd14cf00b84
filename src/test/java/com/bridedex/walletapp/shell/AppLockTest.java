/*
 * Checks the app lock end to end in a hosted shell. Passwords are typed digit by digit into the
 * box that has the focus, and the helpers wait on the host's looper for the password screen to
 * come and go. shows polls until the expected screen is hosted, checks the footer's selected
 * position and presses OK on any popups that screen raised. Because the settings live in a static,
 * unlock runs after each test and clears the password and locks before starting a new process.
 */
package com.bridedex.walletapp.shell;

import static com.bridedex.walletapp.AppHost.host;
import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.option.OptionLockSetupActivity;
import com.bridedex.walletapp.payment.PaymentActivity;
import com.bridedex.walletapp.receipt.ReceiptActivity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The app lock: a 4-digit password registered and changed from the options, the screens that ask for
 * it (payment, receipt, point card), and five wrong entries, which wipe the app's data and end it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class AppLockTest {

	// Set by each test through host(); unlock relies on it.
	private AppHost mHost;

	/** The stored lock outlives a test here (the app keeps its settings in a static): it is taken off. */
	@After
	public void unlock() throws Exception {
		// With null it returns the settings instance the app already built.
		UserDataManager settings = UserDataManager.getInstance(null);
		settings.setUserAppPassword("");
		settings.setLock_all(false);
		settings.setLock_pointCardMain(false);
		settings.setLock_receiptMain(false);
		settings.setLock_paymentMain(false);
		// A new process so the next test starts without this one's screens.
		mHost.newProcess();
	}

	@Test
	public void aPasswordIsRegisteredChangedAndAskedByTheLockedScreens() throws Exception {
		mHost = host("lock");
		ActivityGroupActivity shell = mHost.home();
		UserDataManager settings = UserDataManager.getInstance(null);
		Activity option = options(shell);

		// the lock setup: point card, receipt and payment locked; saving asks for a new password twice
		option.findViewById(R.id.main_option_btn_lock_preference).performClick();
		// Waits up to 2000 ms for the lock setup screen.
		Activity setup = mHost.runUntil(OptionLockSetupActivity.class, 2000);
		// Each click toggles a lock on; save then asks for the new password twice.
		setup.findViewById(R.id.main_option_lock_point).performClick();
		setup.findViewById(R.id.main_option_lock_receipt).performClick();
		setup.findViewById(R.id.main_option_lock_payment).performClick();
		setup.findViewById(R.id.main_option_lock_save).performClick();
		// type() returns the password screen; its header says a password is being registered.
		assertEquals(shell.getString(R.string.msg_pass_regist), text(type("1234"), R.id.header));
		assertEquals(shell.getString(R.string.msg_pass_regist_detail2), text(mHost.top(), R.id.title));
		type("1234");
		// After the second entry the shell is back in front with the password saved.
		assertSame(shell, mHost.runUntil(ActivityGroupActivity.class, 2000));
		assertEquals("1234", settings.getUserAppPassword());
		assertTrue(settings.isLock_pointCardMain() && settings.isLock_receiptMain() && settings.isLock_paymentMain());

		// the change: the current one, then the new one twice; the lock setup follows
		option.findViewById(R.id.main_option_btn_add_password).performClick();
		assertEquals(shell.getString(R.string.msg_pass_change), text(type("1234"), R.id.header));
		type("5678");
		type("5678");
		setup = mHost.runUntil(OptionLockSetupActivity.class, 2000);
		assertTrue("in front: " + setup, setup instanceof OptionLockSetupActivity);
		assertEquals("5678", settings.getUserAppPassword());
		setup.findViewById(R.id.main_option_lock_cancel).performClick();
		mHost.runUntil(ActivityGroupActivity.class, 2000);

		// payment opens after the right password only
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(0);
		shell.findViewById(R.id.btn_tab_04).performClick();
		// The old password is refused: the payment screen does not open and the title changes.
		Activity password = type("1234");
		assertEquals(shell.getString(R.string.msg_pass_regist_detail6), text(password, R.id.title));
		mHost.screenshot();
		assertFalse(PaymentActivity.class.isInstance(hosted(shell)));
		type("5678");
		// 64 is the footer position selected for payment; 48 and 36 below are those for receipts
		// and the point card.
		shows(shell, PaymentActivity.class, 64);

		shell.findViewById(R.id.btn_tab_05).performClick();
		type("5678");
		shows(shell, ReceiptActivity.class, 48);

		// the membership point card on home
		shell.findViewById(R.id.btn_tab_01).performClick();
		mHost.runUntil(null, 300);
		Activity home = hosted(shell);
		home.findViewById(R.id.tab_pointcard).performClick();
		mHost.runUntil(null, 300);
		// The carousel is tapped with raw touch events rather than performClick.
		tap(home.findViewById(R.id.carousel_pointcard));
		// The static request id recorded for this password request.
		assertEquals(4, PasswordActivity._requestID);
		type("5678");
		shows(shell, PointcardMainActivity.class, 36);
	}

	@Test
	public void fiveWrongPasswordsWipeTheDataAndEndTheApp() throws Exception {
		mHost = host("lock-wipe");
		ActivityGroupActivity shell = mHost.home();
		Activity option = options(shell);
		// Registers 1234 through the add-password flow, then cancels the lock setup that follows.
		option.findViewById(R.id.main_option_btn_add_password).performClick();
		type("1234");
		type("1234");
		mHost.runUntil(OptionLockSetupActivity.class, 2000).findViewById(R.id.main_option_lock_cancel).performClick();
		mHost.runUntil(ActivityGroupActivity.class, 2000);

		// the lock setup now asks for the password
		option.findViewById(R.id.main_option_btn_lock_preference).performClick();
		Activity password = mHost.runUntil(PasswordActivity.class, 2000);
		// the keypad shows (250 ms), then three digits are no entry yet
		mHost.runUntil(null, 400);
		key(password, "9");
		key(password, "9");
		key(password, "9");
		mHost.runUntil(null, 300);
		// Three digits are not an entry, so the title still asks for the password.
		assertEquals(shell.getString(R.string.msg_pass_regist_detail1), text(password, R.id.title));
		key(password, "9");
		mHost.runUntil(null, 300);
		// The fourth digit completes a wrong entry, the first failure.
		assertEquals(shell.getString(R.string.msg_pass_regist_detail6), text(password, R.id.title));
		// Wrong entries 0002 to 0004, the second to fourth failures; the password screen stays in
		// front after each.
		for (int i = 2; i <= 4; i++) {
			type("000" + i);
			assertSame(password, mHost.top());
		}
		// The app's data folder is the parent of its cache folder; its shared_prefs folder is
		// there before the wipe.
		File data = new File(RuntimeEnvironment.getApplication().getCacheDir().getParent());
		assertTrue(new File(data, "shared_prefs").exists());
		// leaving the screen and opening it again keeps the count
		password.onBackPressed();
		mHost.runUntil(ActivityGroupActivity.class, 2000);
		option.findViewById(R.id.main_option_btn_lock_preference).performClick();
		// The fifth wrong entry, after reopening the screen, raises the popup and the shared_prefs
		// folder is gone.
		type("0005");
		assertEquals(shell.getString(R.string.msg_pass_regist_detail5), text(ShadowDialog.getLatestDialog().findViewById(R.id.textMsg)));
		assertFalse(new File(data, "shared_prefs").exists());
		mHost.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		mHost.runUntil(null, 200);
		// Pressing OK ends the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private Activity options(ActivityGroupActivity shell) throws Exception {
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(1);
		shell.findViewById(R.id.btn_tab_10).performClick();
		mHost.runUntil(null, 500);
		return hosted(shell);
	}

	/** Types four digits into the password screen in front; returns it. */
	private Activity type(String digits) throws Exception {
		// Waits up to 2000 ms for a password screen and fails if another screen is in front.
		Activity password = mHost.runUntil(PasswordActivity.class, 2000);
		assertTrue("in front: " + password, password instanceof PasswordActivity);
		mHost.runUntil(null, 400);
		// The focus moves from box to box as digits go in, so four calls to key fill the four
		// boxes in order.
		for (int i = 0; i < 4; i++) {
			key(password, digits.substring(i, i + 1));
		}
		// Lets the screen check the entry and react before the caller asserts.
		mHost.runUntil(null, 300);
		return password;
	}

	/** The keyboard types a digit into the box that has the focus. */
	private static void key(Activity password, String digit) {
		// Fills the focused box and stops; if no box has the focus, the test fails.
		for (int i = 0; i < 4; i++) {
			if (box(password, i).isFocused()) {
				box(password, i).setText(digit);
				return;
			}
		}
		fail("no box has the focus");
	}

	private static EditText box(Activity password, int i) {
		int[] ids = { R.id.pwdisplay1, R.id.pwdisplay2, R.id.pwdisplay3, R.id.pwdisplay4 };
		return (EditText) password.findViewById(ids[i]);
	}

	private void shows(ActivityGroupActivity shell, Class<? extends Activity> screen, int position) throws Exception {
		// Polls in 50 ms runs for up to 5 seconds of wall time until the screen is hosted, then
		// runs 500 ms more before checking.
		for (long end = System.currentTimeMillis() + 5000; !screen.isInstance(hosted(shell)) && System.currentTimeMillis() < end;) {
			mHost.runUntil(null, 50);
		}
		mHost.runUntil(null, 500);
		mHost.screenshot();
		assertEquals(screen, hosted(shell).getClass());
		assertEquals(position, shell.mFooter.getSelectedPosition());
		// Presses OK on each popup the screen opened until the shell is in front again.
		while (mHost.top() != shell) {
			// a dialog of the screen's own requests
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			mHost.runUntil(null, 300);
		}
	}

	/** A finger's tap in the middle of the view. */
	private void tap(View view) throws Exception {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		// Down and up 50 ms apart at the view's centre, then waits for the password screen the tap
		// should open.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		mHost.runUntil(PasswordActivity.class, 2000);
	}
}
