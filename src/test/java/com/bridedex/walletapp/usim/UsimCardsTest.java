/*
 * Robolectric tests that drive the wallet app through AppHost, on a phone of the first carrier or
 * of another carrier. They check what the app reads from and writes to the USIM, what it asks
 * CardCommands for, and what home shows. Each test builds its own host under a distinct name and
 * sets up the phone and the USIM before any launch. It then moves the app on with the host's
 * launch, home, step, runUntil and until calls. Counters on the running CardCommands are read
 * before a start and compared after it, so each check rests on the change that start makes, not on
 * an absolute count.
 */
package com.bridedex.walletapp.usim;

import static com.bridedex.walletapp.AppHost.host;
import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardMainActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardRegistActivity;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.database.creditcard.CreditcardDbData;
import com.bridedex.walletapp.home.rotationflow.Carousel;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.eltevia.core.utility.StringUtility;
import com.cysanix.smarttouch.sem.Usim;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.SlidingDrawer;

import backend.CardCommands;

/**
 * The start on the first carrier's phone (AppHost.carrierPhone()): the applet and the USIM's credit
 * cards, their provisioning (105, 113 and the card images), the membership issued at login, and the
 * cards on home A and B.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class UsimCardsTest {

	// VISA and MASTER are the AIDs that the USIM's credit cards are expected to carry. They key
	// the list check and name each card's .pro and .png files in the app's file storage.
	private static final String VISA = "A00000000310100180000100000000";
	private static final String MASTER = "A00000000410100180000200000000";

	// The first launch meets a USIM without the applet, issues it and shows a dialog. The second
	// launch, in a new process, reads both cards, fetches their info once, writes one .pro file
	// per AID and downloads each image.
	@Test
	public void theStartIssuesTheAppletThenProvisionsTheUsimCards() throws Exception {
		AppHost host = host("usim-start");
		host.carrierPhone();
		host.usimWithoutApplet();
		CardCommands cards = CardCommands.running();
		// The counter is read before launch, so the later check proves exactly one card info
		// request for these starts, whatever the counter held before.
		int fetched = cards.creditCardInfoAnswered;
		host.launch();
		// a new USIM: the applet is issued, and the app asks to be started again
		Dialog issued = dialog(host);
		host.screenshot();
		// After the first launch, the applet's entry on the USIM reads ISSUED. The key is used as
		// it stands.
		assertEquals("ISSUED", Usim.get().get("applet.D4100000114B54100001010001"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_msg_success_issue_applet), text(issued, R.id.textMsg));
		// OK closes the dialog. The card checks can only follow after newProcess and a second
		// launch.
		issued.findViewById(R.id.BtnOk).performClick();

		host.newProcess();
		host.launch();
		// runUntil gives back whatever is in front when the wait ends, with 15000 as its limit.
		// The assert message names that activity when login was not reached.
		Activity top = host.runUntil(LoginActivity.class, 15000);
		assertTrue("in front: " + top, top instanceof LoginActivity);
		// the cards read from the USIM, provisioned by 113
		List<String> aids = new ArrayList<String>();
		// Each card becomes "aid pan", so one string comparison checks both the order and the
		// numbers of the two cards.
		for (UsimCreditcardInfo card : CardItemManager.getInstance(top).getUsimCreditcardInfoList()) {
			aids.add(card.getAid() + " " + card.getPan());
		}
		assertEquals("[" + VISA + " 4111111111111111, " + MASTER + " 5413330000000004]", aids.toString());
		assertEquals(fetched + 1, cards.creditCardInfoAnswered);
		// Each .pro file holds three '|'-separated fields. It is read as UTF-8 so the non-ASCII
		// text compares exactly.
		assertEquals("신한 모바일카드|가맹점 터치 결제 시 0.5% 할인|1", read(top.getFileStreamPath(VISA + ".pro")));
		assertEquals("삼성 모바일카드|전월 실적 없이 터치 결제 가능|0", read(top.getFileStreamPath(MASTER + ".pro")));
		// and the image of each, downloaded
		final Activity login = top;
		// The images can arrive after login is in front, so the test polls until both files exist
		// instead of checking once.
		host.until(() -> login.getFileStreamPath(VISA + ".png").exists() && login.getFileStreamPath(MASTER + ".png").exists());
	}

	// At home, login writes the membership track to the USIM, which starts out empty. The point
	// card tab then shows the track's first sixteen characters, grouped with '-'.
	@Test
	public void loginIssuesTheMembershipOnTheUsim() throws Exception {
		AppHost host = host("usim-membership");
		host.carrierPhone();
		// The key is empty before home, so the value checked after it can only come from this
		// login.
		assertEquals("", Usim.get().get("membership.track"));
		ActivityGroupActivity group = host.home();
		assertEquals("1000000000000001D0000000000FFFFFFFFFFFFF", Usim.get().get("membership.track"));
		// its number on the membership point card
		Activity home = hosted(group);
		home.findViewById(R.id.tab_pointcard).performClick();
		// step lets the tab change take effect before the name and number are read.
		host.step();
		assertEquals(home.getString(R.string.pointcard_bridedex), text(home, R.id.pointcard_name));
		// 1000000000000001 is the first sixteen characters of the track checked just above.
		assertEquals(StringUtility.convertCardFormat("1000000000000001", '-'), text(home, R.id.pointcard_info_num));
		host.screenshot();
	}

	// Home is checked with two stored cards beside the USIM ones. Both home types are covered,
	// along with the touch drawer, the point card list and the urgent notices.
	@Test
	public void homeShowsTheUsimAndStoredCardsOnBothTypes() throws Exception {
		AppHost host = host("usim-home");
		host.carrierPhone();
		// storedCard writes straight into the card database before home is built, so home reads
		// these as cards saved earlier.
		storedCard("우리카드", "0", "9420123456781234");
		// eight cards in all: home B's circular gallery must still open on the main card
		storedCard("하나카드", "0", "9410987654321098");
		// Removing the tester's flag means the "Y" checked after home can only have been sent
		// during home.
		host.server.creditUse.remove("tester");
		// Urgent notices 1 and 2 are switched on only for the home call. The finally clears them
		// even when home fails, so later code using host.server doesn't see them.
		host.server.set("urgents", "1,2");
		ActivityGroupActivity group;
		try {
			group = host.home();
		} finally {
			host.server.set("urgents", "");
		}
		Activity home = hosted(group);
		// home A: the USIM cards (main card first) with their images, the stored card, placeholders
		Carousel credit = (Carousel) home.findViewById(R.id.carousel_creditcard);
		List<String> names = new ArrayList<String>();
		// The loop stops at the first null item, so the list holds every item the carousel gives.
		for (int i = 0; credit.getItemCredit(i) != null; i++) {
			CreditcardItem card = (CreditcardItem) credit.getItemCredit(i);
			// A card without an image gets " (no image)" appended. Since the expected list has no
			// such suffix, the check also asserts that every card has its image.
			names.add(card.getCardName() + (card.getCardImage() != null ? "" : " (no image)"));
		}
		assertEquals("[신한 모바일카드, 삼성 모바일카드, 우리카드, 하나카드, 씨티카드, 하나카드, 롯데카드, 외환카드]", names.toString());
		// The name shown is that of the first item, the main card.
		assertEquals("신한 모바일카드", text(home, R.id.creditcard_name));
		assertEquals("Y", host.server.creditUse.get("tester"));
		// the touch drawer in NFC mode for the USIM card
		((SlidingDrawer) group.findViewById(R.id.bottom_touch_slidingdrawer)).open();
		host.step();
		// "Touch" and the visible NFC layout are what the drawer shows for a USIM card. The
		// other-carrier test expects "Barcode" there instead.
		assertEquals("Touch", text(group, R.id.btn_bottom_touch_txt));
		assertEquals(View.VISIBLE, group.findViewById(R.id.layout_nfc).getVisibility());
		host.screenshot();
		((SlidingDrawer) group.findViewById(R.id.bottom_touch_slidingdrawer)).close();
		// the membership and placeholder point cards
		home.findViewById(R.id.tab_pointcard).performClick();
		host.step();
		Carousel point = (Carousel) home.findViewById(R.id.carousel_pointcard);
		names.clear();
		for (int i = 0; point.getItemPoint(i) != null; i++) {
			names.add(((PointcardItem) point.getItemPoint(i)).getCardNumber());
		}
		// The list holds the membership number, then two empty numbers, one for each placeholder.
		assertEquals("[1000000000000001, , ]", names.toString());
		host.screenshot();

		// home B, by the switch button
		home.findViewById(R.id.id_btn_homea_change).performClick();
		// A null class makes runUntil just run for 300. home is then read again from the group,
		// since the one held before may no longer be in front.
		host.runUntil(null, 300);
		home = hosted(group);
		assertEquals("신한 모바일카드", text(home, R.id.creditcard_name_b));
		host.screenshot();

		// the urgent notices (125) after 3.5 s, one screen each
		assertEquals("[개인정보 처리방침 변경 안내, 카드 결제 서비스 점검]", closeUrgentNotices(host).toString());
	}

	// The credit card lock takes a tap through the password screen. The lock-free membership card
	// opens its own screen, and a placeholder point card opens the register screen.
	@Test
	public void aCardTapOpensItsScreenAfterThePasswordWhenLocked() throws Exception {
		AppHost host = host("usim-card-tap");
		host.carrierPhone();
		ActivityGroupActivity group = host.home();
		// the lock on the credit cards, set in the options earlier
		UserDataManager user = UserDataManager.getInstance(group);
		// The password and the lock are set after home is built, so they apply at tap time rather
		// than at startup.
		user.setUserAppPassword("2580");
		user.setLock_creditCardMain(true);
		Activity home = hosted(group);
		host.tap(home.findViewById(R.id.carousel_creditcard));
		host.password("2580");
		// Only after the right password is the credit card main screen hosted in the group.
		assertTrue(hosted(group) instanceof CreditcardMainActivity);
		host.screenshot();

		// the membership point card (no lock) opens its card screen
		group.onBackPressed();
		// step lets the back press return the group to home before home is fetched again.
		host.step();
		home = hosted(group);
		home.findViewById(R.id.tab_pointcard).performClick();
		host.tap(home.findViewById(R.id.carousel_pointcard));
		host.runUntil(null, 300);
		assertTrue(hosted(group) instanceof PointcardMainActivity);
		host.screenshot();
		// a placeholder point card opens the register screen
		group.onBackPressed();
		host.step();
		home = hosted(group);
		Carousel point = (Carousel) home.findViewById(R.id.carousel_pointcard);
		// Index 1 is the first placeholder, since index 0 is the membership card, as the home
		// test's list shows. false skips the animation.
		point.setSelection(1, false);
		host.tap(point);
		host.runUntil(null, 300);
		assertTrue(hosted(group) instanceof PointcardRegistActivity);
		host.screenshot();
	}

	// On another carrier's phone, home is reached without reading the USIM or asking for versions
	// or card info. The membership card then shows in the drawer as a barcode.
	@Test
	public void anotherCarrierGoesStraightToLoginAndShowsTheMembershipAsABarcode() throws Exception {
		AppHost host = host("usim-other-carrier");
		host.otherCarrierPhone();
		CardCommands cards = CardCommands.running();
		// The two counters are summed before and after, so one equality shows that neither a
		// version request nor a card info request was made.
		int asked = cards.provisionVerAnswered + cards.creditCardInfoAnswered;
		ActivityGroupActivity group = host.home();
		// no USIM read, nothing provisioned
		assertEquals(0, CardItemManager.getInstance(group).getUsimCreditcardInfoList().size());
		assertEquals(asked, cards.provisionVerAnswered + cards.creditCardInfoAnswered);
		// the membership card, not on a USIM, in the touch drawer as a barcode (after the carrier's notice)
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		// With the carrier's notice dismissed, the point card tab is chosen, so the drawer shows
		// the membership card.
		hosted(group).findViewById(R.id.tab_pointcard).performClick();
		((SlidingDrawer) group.findViewById(R.id.bottom_touch_slidingdrawer)).open();
		host.step();
		assertEquals("Barcode", text(group, R.id.btn_bottom_touch_txt));
		assertEquals(View.VISIBLE, group.findViewById(R.id.pointcard_barcode).getVisibility());
		// The barcode text groups the same number with spaces instead of the '-' used on the point
		// card screen.
		assertEquals(StringUtility.convertCardFormat("1000000000000001", ' '), text(group, R.id.barcode_text));
		host.screenshot();
	}

	@Test
	public void anUnchangedProvisioningVersionFetchesNothing() throws Exception {
		AppHost host = host("usim-versions");
		host.carrierPhone();
		CardCommands cards = CardCommands.running();
		// the first start provisions the new cards (113); the next one keeps the versions (105, 113)
		start(host);
		// The counters are read after two starts, so the third start is measured when the versions
		// already match.
		start(host);
		int versions = cards.provisionVerAnswered;
		int fetched = cards.creditCardInfoAnswered;
		start(host);
		// The third start gives exactly one more version request and no card info request.
		assertEquals(versions + 1, cards.provisionVerAnswered);
		assertEquals(fetched, cards.creditCardInfoAnswered);
		// a new point card version alone fetches nothing either, and goes on to login
		String point = cards.versions.get("pointCardInfoVer");
		// pointCardInfoVer is raised by one for a single start. The finally restores it even if
		// that start fails, so the versions map is left as it was.
		cards.versions.put("pointCardInfoVer", String.valueOf(Integer.parseInt(point) + 1));
		try {
			start(host);
		} finally {
			cards.versions.put("pointCardInfoVer", point);
		}
		// Each start still asks for the versions once, so the count is versions + 2 after the
		// fourth start, with still no card info fetch.
		assertEquals(versions + 2, cards.provisionVerAnswered);
		assertEquals(fetched, cards.creditCardInfoAnswered);
	}

	@Test
	public void aUsimWithoutCardsGoesStraightToLoginAndAMissingAgentToItsPage() throws Exception {
		AppHost host = host("usim-no-cards");
		host.carrierPhone();
		// With a USIM that holds no cards, each start reaches login with an empty card list.
		host.usimWithoutCards();
		CardCommands cards = CardCommands.running();
		int asked = cards.provisionVerAnswered + cards.creditCardInfoAnswered;
		start(host);
		assertEquals(0, CardItemManager.getInstance(host.top()).getUsimCreditcardInfoList().size());
		// an applet of an issuer that the app doesn't know is no card either
		Usim.get().set("credit.aids", "A00000000310100180000300000000");
		start(host);
		assertEquals(0, CardItemManager.getInstance(host.top()).getUsimCreditcardInfoList().size());
		// No start in this test asked for versions or card info.
		assertEquals(asked, cards.provisionVerAnswered + cards.creditCardInfoAnswered);

		// without the secure element's agent, its page in the store opens
		host.withoutSeAgent();
		host.newProcess();
		host.launch();
		// The launch hands an intent to something outside the app. The test waits for the first
		// such intent and checks its data.
		host.until(() -> !host.outsideIntents.isEmpty());
		assertEquals("market://details?id=com.cysanix.smarttouch.seioagent", host.outsideIntents.get(0).getDataString());
	}

	/** Starts the app in a new process and runs it to the login screen. */
	private static void start(AppHost host) throws Exception {
		// newProcess comes first, so every call is a cold start that runs the whole startup again.
		host.newProcess();
		host.launch();
		Activity top = host.runUntil(LoginActivity.class, 15000);
		assertTrue("in front: " + top, top instanceof LoginActivity);
	}

	/** The dialog that shows next (within 10 s). */
	private static Dialog dialog(AppHost host) throws Exception {
		// The wait ends only on a dialog that exists and is showing, so a dialog already closed
		// doesn't count. The latest dialog is read again after the wait.
		host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Closes the urgent notices that home shows after 3.5 s; their titles, sorted. */
	private static List<String> closeUrgentNotices(AppHost host) throws Exception {
		List<String> titles = new ArrayList<String>();
		// Exactly two notices are closed, matching the two urgent notices that the home test turns
		// on.
		for (int i = 0; i < 2; i++) {
			// Each notice is its own DialogActivity, waited for up to 5000.
			Activity notice = host.runUntil(DialogActivity.class, 5000);
			titles.add(text(notice, R.id.titleUrgentNotice));
			notice.findViewById(R.id.btn_ok).performClick();
			host.step();
		}
		// After the last notice, the helper waits for the group activity to be in front again.
		host.runUntil(ActivityGroupActivity.class, 1000);
		// The titles are sorted, so the check doesn't depend on the order in which the notices
		// appear.
		Collections.sort(titles);
		return titles;
	}

	/** A card that the user stored earlier in the card manager. */
	private static void storedCard(String issuer, String imageIndex, String number) {
		// The keys are the database column names as they stand. Expiry, code and lock flag are the
		// same for every stored card.
		Map<String, String> row = new HashMap<String, String>();
		row.put("issure_name", issuer);
		row.put("img_index", imageIndex);
		row.put("card_num", number);
		row.put("expired_month", "12");
		row.put("expired_year", "28");
		row.put("security_code", "123");
		row.put("lock", "0");
		// The row goes in through the app's own database controller, using the application
		// context.
		new CreditcardDatabaseController(RuntimeEnvironment.getApplication()).insertCreditcard(new CreditcardDbData(row));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
