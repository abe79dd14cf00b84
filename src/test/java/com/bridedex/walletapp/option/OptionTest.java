/*
 * Walks through the options screen that ActivityGroupActivity hosts, checking each action both in
 * the views and in the state of the backend, the USIM or the stored data. options() reaches the
 * screen, child() reads whatever the shell shows, and waitFor() polls the looper for asynchronous
 * results. These helpers and texts() are also used by NoticeEventTest. Confirmations are answered
 * through ShadowDialog.getLatestDialog(). Tests that change persistent state (auto-login, reset)
 * undo it in finally.
 */
package com.bridedex.walletapp.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.agreement.AgreementActivity;
import com.bridedex.walletapp.database.NoticeEventDatabaseController;
import com.bridedex.walletapp.manager.UserDataManager;
import com.cysanix.smarttouch.sem.Usim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.CouponCommands;
import backend.OptionCommands;

/**
 * The options from the footer's option button: logout, auto-login, push on and off, terms, version
 * info, location use and read history, the user's product reviews, and the reset on a phone of the
 * first carrier (the membership deleted on the USIM). Screenshots land in target/screens/option-*.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class OptionTest {

	@Test
	public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
		AppHost host = new AppHost("option-logout");
		Activity option = options(host);
		option.findViewById(R.id.main_option_btn_logout).performClick();
		// 100 ms lets the confirmation dialog show before the screenshot and the OK tap.
		host.runUntil(null, 100);
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		assertTrue(host.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
		// The server may drop the session after the login screen appears, so it is polled.
		assertTrue(waitFor(host, () -> !host.server.hasSession("tester")));
	}

	@Test
	public void autoLoginLetsTheNextStartLogInWithoutTyping() throws Exception {
		AppHost host = new AppHost("option-auto-login");
		try {
			CheckBox box = (CheckBox) options(host).findViewById(R.id.main_option_ch_auto_login);
			assertFalse(box.isChecked());
			box.performClick();
			host.screenshot();
			// A new process and a fresh launch; reaching the shell within 20 s without entering
			// anything shows that auto-login worked.
			host.newProcess();
			host.launch();
			Activity top = host.runUntil(ActivityGroupActivity.class, 20000);
			assertTrue("in front: " + top, top instanceof ActivityGroupActivity);
		} finally {
			// Undone even when the test fails, so that later tests start with auto-login off.
			UserDataManager.getInstance(null).setAutoLogin(false);
		}
	}

	@Test
	public void pushSetupShowsTheSavedStateAndTurnsPushOffAndOn() throws Exception {
		AppHost host = new AppHost("option-push");
		options(host).findViewById(R.id.main_option_btn_push).performClick();
		host.runUntil(null, 300);
		CheckBox push = (CheckBox) child().findViewById(R.id.main_option_push);
		assertTrue(child() instanceof OptionPushSetupActivity);
		assertTrue("push is on after login", push.isChecked());
		host.screenshot();
		push.performClick();
		// Unchecking removes this key from the server's pushTokens and checking again adds it
		// back; both changes are polled because they arrive asynchronously.
		assertTrue("PS 2 unregisters", waitFor(host, () -> !host.server.pushTokens.containsKey("1000000000000001")));
		push.performClick();
		assertTrue("PS 1 registers", waitFor(host, () -> host.server.pushTokens.containsKey("1000000000000001")));
	}

	@Test
	public void termsAndVersionInfoShowWhatTheServerAndTheAppHold() throws Exception {
		AppHost host = new AppHost("option-terms-version");
		Activity option = options(host);
		option.findViewById(R.id.main_option_btn_term).performClick();
		Activity terms = host.runUntil(AgreementActivity.class, 5000);
		host.runUntil(null, 300);
		host.screenshot();
		assertTrue(texts(terms.findViewById(R.id.login_dynamic_area)).contains("서비스 이용약관"));
		assertTrue(texts(terms.findViewById(R.id.login_dynamic_area)).contains("개인정보 수집 및 이용 동의"));
		// Back to the options screen before the version row is opened.
		terms.onBackPressed();
		host.runUntil(null, 300);
		option.findViewById(R.id.main_option_layout_version).performClick();
		Activity version = host.runUntil(OptionVersionInfoActivity.class, 5000);
		assertEquals("현재 버전 1.0.0", ((TextView) version.findViewById(R.id.tv_current_version_name)).getText().toString());
		assertEquals("최신 버전 1.0.0", ((TextView) version.findViewById(R.id.tv_recency_version_name)).getText().toString());
	}

	@Test
	public void locationUseAndReadHistoryListTheMonthsRows() throws Exception {
		AppHost host = new AppHost("option-location");
		Activity option = options(host);
		option.findViewById(R.id.main_option_layout_location_history).performClick();
		Activity use = host.runUntil(OptionLocationHistoryActivity.class, 5000);
		host.runUntil(null, 500);
		host.screenshot();
		String rows = texts(use.findViewById(R.id.container));
		// The expected times are built with OptionCommands.createDt, not written as literals; the
		// row made from "1/21 14:40" must not be shown for the current month.
		assertTrue(rows, rows.contains("coupon07\n(주)예시상사") && rows.contains("근처 매장 쿠폰\n" + OptionCommands.createDt("0/08 19:05")) && rows.contains("parking01"));
		assertFalse(rows, rows.contains(OptionCommands.createDt("1/21 14:40")));
		// the month before: its one row
		host.pick((AutoCompleteTextView) use.findViewById(R.id.actv_spinner2), 1);
		rows = texts(use.findViewById(R.id.container));
		assertTrue(rows, rows.contains(OptionCommands.createDt("1/21 14:40")) && !rows.contains("coupon07"));
		// The screen is finished rather than backed out of, then 300 ms returns the options screen
		// to front.
		use.finish();
		host.runUntil(null, 300);
		option.findViewById(R.id.main_option_layout_location_view_history).performClick();
		Activity read = host.runUntil(OptionLocationViewHistoryActivity.class, 5000);
		host.runUntil(null, 500);
		host.screenshot();
		rows = texts(read.findViewById(R.id.container));
		assertTrue(rows, rows.contains("store0001") && rows.contains("근처 매장 쿠폰 제공") && rows.contains(OptionCommands.createDt("0/03 10:20")));
	}

	@Test
	public void myReviewsAreListedEditedAndDeleted() throws Exception {
		AppHost host = new AppHost("option-reviews");
		options(host).findViewById(R.id.main_option_btn_product).performClick();
		Activity reviews = host.runUntil(OptionProductInfoActivity.class, 5000);
		ViewGroup list = (ViewGroup) reviews.findViewById(R.id.ll_list);
		assertTrue(waitFor(host, () -> list.getChildCount() == 2));
		host.screenshot();
		assertTrue(texts(list), texts(list).contains("유기농 우유 1L") && texts(list).contains("통밀 식빵") && texts(list).contains("tes***"));
		// Only this user's reviews are listed.
		assertFalse("another user's review", texts(list).contains("가격이 조금 비싸요."));

		// edit the first: while it is edited, the other's delete is ignored; complete sends 163
		list.getChildAt(0).findViewById(R.id.tv_update).performClick();
		// While row 0 is edited, row 1's delete must open no dialog; getLatestDialog may be null
		// or an earlier closed dialog, so both cases pass.
		list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((EditText) list.getChildAt(0).findViewById(R.id.edit)).setText("두 번째 구매, 여전히 신선해요.");
		list.getChildAt(0).findViewById(R.id.tv_complte).performClick();
		// The server's reviews are keyed by product code; element 2 of the first entry holds the
		// text that the edit should replace.
		List<String[]> milk = host.server.area(CouponCommands.class).reviews.get("8801234500011");
		assertTrue(waitFor(host, () -> milk.get(0)[2].equals("두 번째 구매, 여전히 신선해요.")));

		// delete the second after confirming: 164, and the list the server sends again has one row
		list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
		host.runUntil(null, 100);
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		// After the delete, the server sends the list again and it is rebuilt with one child.
		assertTrue(waitFor(host, () -> list.getChildCount() == 1));
		assertFalse(texts(list).contains("통밀 식빵"));
		host.screenshot();
	}

	@Test
	public void resetDeletesTheMembershipOnTheUsimAndTheDataAndEndsTheApp() throws Exception {
		AppHost host = new AppHost("option-reset");
		try {
			host.newProcess();
			// The carrier phone and the USIM without cards are set up before home(), so that login
			// issues the membership onto the USIM.
			host.carrierPhone();
			host.usimWithoutCards();
			Activity top = host.home();
			assertTrue("login issued the membership", Usim.get().get("membership.track").startsWith("1000000000000001D"));
			// Stored notices before the reset, so the empty result afterwards shows the database
			// was cleared.
			assertTrue("login stored the notices", new NoticeEventDatabaseController(top).select(new String[] { "notice_id" }, "", "").length > 0);
			top.findViewById(R.id.btn_tab_10).performClick();
			host.runUntil(null, 500);
			child().findViewById(R.id.main_option_btn_init).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			// The reset empties membership.track on the USIM; this is polled because it finishes
			// asynchronously.
			assertTrue(waitFor(host, () -> Usim.get().get("membership.track").isEmpty()));
			host.runUntil(null, 500);
			host.screenshot();
			assertEquals(top.getString(R.string.msg_option_reset_end), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMsg)).getText().toString());
			assertEquals("the database is new", 0, new NoticeEventDatabaseController(top).select(new String[] { "notice_id" }, "", "").length);
			assertEquals("", UserDataManager.getInstance(null).getUserID());
			assertEquals("", UserDataManager.getInstance(null).getCustId());
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			// The last OK kills the app's process, which ShadowProcess records.
			assertTrue("the app ends", ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			// A new process, so that later tests do not start from the killed and cleared state.
			host.newProcess();
		}
	}

	/** From the launcher through login, the footer's option button: the options screen. */
	static Activity options(AppHost host) throws Exception {
		ActivityGroupActivity group = host.home();
		group.findViewById(R.id.btn_tab_10).performClick();
		host.runUntil(null, 300);
		assertTrue(child() instanceof OptionActivity);
		return child();
	}

	/** The screen shown in the main shell's content. */
	static Activity child() {
		// Read from the static mActivityManager, so helpers need no reference to the shell.
		return ActivityGroupActivity.mActivityManager.getCurrentActivity();
	}

	/** Runs the app until the condition holds, for up to 5 s. */
	static boolean waitFor(AppHost host, Callable<Boolean> condition) throws Exception {
		// Checks first, then runs 50 ms between checks; after 5 s one last check counts a
		// condition that became true during the final run.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; host.runUntil(null, 50)) {
			if (condition.call()) {
				return true;
			}
		}
		return condition.call();
	}

	/** The texts shown in a view and the views inside it, one a line. */
	static String texts(View view) {
		StringBuilder all = new StringBuilder();
		// Visibility is checked only on the view itself, so a visible TextView inside a hidden
		// group is still included; the walk is depth-first, in child order.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			all.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
