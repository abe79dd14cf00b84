/*
 * Each test builds its own AppHost, launches the app from its launcher and calls runUntil with the
 * activity class it waits for and a limit; runUntil returns whatever activity is in front when it
 * stops. login() fills in the login screen. The home path first passes the terms screen and a
 * confirming dialog before ActivityGroupActivity comes up. It then checks what host.server
 * recorded for the user. host.server keeps its state between tests run in the same JVM, so a test
 * that depends on a fresh state has to reset it itself.
 */
package com.bridedex.walletapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowDialog;

import com.bridedex.walletapp.agreement.AgreementActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;

import android.app.Activity;
import android.widget.TextView;

/**
 * The app from its launcher, as the manifest joins it, with the back end's stand-in: the start reaches
 * the login screen; the stand-in user's login reaches the home screen; a wrong password shows the
 * server's error.
 * `mvn -B test -Dtest=AppStartTest` is the start; screenshots land in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class AppStartTest {

	@Test
	public void theStartReachesTheLoginScreen() throws Exception {
		AppHost host = new AppHost("start");
		host.launch();
		// The assertion message names the screen that was in front instead, so a launch that
		// stalls elsewhere shows where it stopped.
		Activity top = host.runUntil(LoginActivity.class, 15000);
		assertTrue("in front: " + top, top instanceof LoginActivity);
	}

	@Test
	public void loginWithTheStandInUserReachesTheHomeScreen() throws Exception {
		AppHost host = new AppHost("login");
		// the terms that an earlier test in this JVM agreed to are asked again
		host.server.forgetAgreement("tester");
		host.launch();
		host.login("tester", "pass1234");
		// The terms screen comes between login and home: tick all, press OK, then confirm the
		// dialog that this raises.
		Activity top = host.runUntil(AgreementActivity.class, 15000);
		top.findViewById(R.id.login_txt_agree_all).performClick();
		top.findViewById(R.id.login_btn_agree_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		// The longer limit covers the work after the dialog closes, before the group is in front.
		top = host.runUntil(ActivityGroupActivity.class, 20000);
		assertTrue("in front: " + top, top instanceof ActivityGroupActivity);
		// With no class to wait for, runUntil only lets queued work run for the limit, so the
		// registration reaches the server before the screenshot and the check.
		host.runUntil(null, 1000);
		host.screenshot();
		// The key is the same number that the membership card page shows in CardsTest, so the
		// server holds one token per member.
		assertTrue(host.server.pushTokens.get("1000000000000001").startsWith("HOST-REGISTRATION-"));
	}

	@Test
	public void aWrongPasswordShowsTheServersErrorDialog() throws Exception {
		AppHost host = new AppHost("wrong-password");
		host.launch();
		host.login("tester", "wrong");
		Activity top = host.runUntil(DialogActivity.class, 15000);
		assertTrue("in front: " + top, top instanceof DialogActivity);
		// The message is read from the latest dialog, not from the activity, because
		// DialogActivity shows it in a dialog.
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMsg);
		// The expected text fills the error-count string with "1" for this single wrong try.
		assertEquals(top.getString(R.string.msg_login_error_count, "1"), message.getText().toString());
	}
}
