/*
 * Tests how the app reacts to server failures. Each test sets up the error on the host's fake
 * server, through its down flag, dropSessions, loginElsewhere or a wrong login. notices() then
 * sends a request by opening the notice tab. Each test waits with runUntil for the screen or
 * dialog that results and checks its text against the app's string resources. It then confirms
 * with OK. State a test changes is restored in finally blocks: the server's down flag, or a killed
 * process through newProcess.
 */
package com.bridedex.walletapp.shell;

import static com.bridedex.walletapp.AppHost.host;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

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
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.option.OptionNoticeActivity;
import com.bridedex.walletapp.option.TOptionListItem;
import com.bridedex.walletapp.view.dialog.DialogActivity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

/**
 * Network errors as the user meets them: the server down, a session the server forgot (logged in
 * again, the request replayed), a sign-in on another device (back to login) and failed logins
 * (counted; the fifth ends the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class NetErrorTest {

	@Test
	public void withTheServerDownARequestShowsTheNetworkErrorDialog() throws Exception {
		AppHost host = host("net-down");
		ActivityGroupActivity shell = host.home();
		// The flag stays set only while the request is sent and the error dialog is awaited.
		host.server.down = true;
		Activity top;
		try {
			notices(shell);
			// Waits up to 10 s because the request must fail before the dialog appears.
			top = host.runUntil(DialogActivity.class, 10000);
		} finally {
			// Reset in finally, so the server is back up even when the wait throws.
			host.server.down = false;
		}
		assertTrue("in front: " + top, top instanceof DialogActivity);
		// The dialog kind travels as an intent extra. The default of -1 makes a missing extra fail
		// the check.
		assertEquals(11, top.getIntent().getIntExtra("dialogType", -1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(shell.getString(R.string.msg_network_notification), text(dialog, R.id.textTitle));
		assertEquals(shell.getString(R.string.msg_network_notification_detail1), text(dialog, R.id.textMsg));
		host.screenshot();
		dialog.findViewById(R.id.BtnOk).performClick();
		// OK returns to the same shell instance.
		assertSame(shell, host.runUntil(ActivityGroupActivity.class, 2000));
	}

	@Test
	public void aSessionTheServerForgotIsOpenedAgainAndTheScreenGetsItsData() throws Exception {
		AppHost host = host("net-session");
		ActivityGroupActivity shell = host.home();
		// The server forgets the session, so the notice request must log in again and be sent
		// again before any rows arrive.
		host.server.dropSessions();
		notices(shell);
		Activity notice = null;
		List<String> titles = new ArrayList<String>();
		// Polls in 100 ms steps for up to 10 s until the adapter has rows. Titles are read from
		// the adapter, not from the drawn rows.
		for (long end = System.currentTimeMillis() + 10000; titles.isEmpty() && System.currentTimeMillis() < end;) {
			host.runUntil(null, 100);
			// The shell's local activity manager keys each hosted screen by its class's simple
			// name.
			notice = shell.getLocalActivityManager().getActivity(OptionNoticeActivity.class.getSimpleName());
			ListView list = (ListView) notice.findViewById(R.id.main_option_notice_list_notice);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				titles.add(((TOptionListItem) list.getAdapter().getItem(i)).getTitle());
			}
		}
		// the rows come in with the list's layout animation, which no frame moves on here: it is ended
		ListView list = (ListView) notice.findViewById(R.id.main_option_notice_list_notice);
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).clearAnimation();
		}
		host.screenshot();
		// Both expected notice titles must be present; on failure the message prints all titles
		// read.
		assertTrue(titles.toString(), titles.contains("스마트 월렛 서비스 오픈") && titles.contains("시스템 점검 안내"));
		// No error dialog came up: the shell is still in front.
		assertSame(shell, host.top());
	}

	@Test
	public void aSignInOnAnotherDeviceSendsTheUserBackToLogin() throws Exception {
		AppHost host = host("net-overlap");
		ActivityGroupActivity shell = host.home();
		// The same user signs in elsewhere, so the server treats this device's session as
		// replaced.
		host.loginElsewhere("tester", "pass1234");
		notices(shell);
		// A fixed 2 s run lets the request, the reply and the dialog all complete.
		host.runUntil(null, 2000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(shell.getString(R.string.msg_server_error_login_overlap), text(dialog, R.id.textMsg));
		host.screenshot();
		dialog.findViewById(R.id.BtnOk).performClick();
		Activity top = host.runUntil(LoginActivity.class, 3000);
		assertTrue("in front: " + top, top instanceof LoginActivity);
		// Going back to login also clears the stored user password to an empty string.
		assertEquals("", UserDataManager.getInstance(null).getUserPassword());
	}

	@Test
	public void fiveFailedLoginsAreCountedAndTheFifthEndsTheApp() throws Exception {
		AppHost host = host("net-login-count");
		try {
			// Opens the app at the login screen without signing in.
			host.launch();
			// Attempts 1 to 4 each show a message built from the count. For example, the third
			// attempt formats msg_login_error_count with "3".
			for (int count = 1; count <= 4; count++) {
				host.login("tester", "wrong" + count);
				host.runUntil(DialogActivity.class, 5000);
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertEquals(dialog.getContext().getString(R.string.msg_login_error_count, String.valueOf(count)), text(dialog, R.id.textMsg));
				dialog.findViewById(R.id.BtnOk).performClick();
			}
			// The fifth failure shows the over-limit message, and pressing OK ends the process.
			host.login("tester", "wrong5");
			host.runUntil(DialogActivity.class, 5000);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(dialog.getContext().getString(R.string.msg_login_error_count_over), text(dialog, R.id.textMsg));
			host.screenshot();
			dialog.findViewById(R.id.BtnOk).performClick();
			host.runUntil(null, 200);
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			// The process is killed on success, so a new one is started in every case.
			host.newProcess();
		}
	}

	/** The notice tab, on the footer's second page: its screen asks the server for the notices. */
	private static void notices(ActivityGroupActivity shell) {
		((ViewPager) shell.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Only clicks tab 09; each caller waits for the result itself.
		shell.findViewById(R.id.btn_tab_09).performClick();
	}
}
