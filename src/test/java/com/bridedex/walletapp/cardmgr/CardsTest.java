/*
 * Drives the app's card screens inside a Robolectric-hosted shell. Each test calls start to build
 * an AppHost on a carrier phone and reset the server's points. It then seeds the card databases
 * directly through stored, storedPoint and receipt, and opens home before reaching the card
 * manager through cardManager. The helpers press views and then let the host run its looper for
 * set times, so that screen changes inside the ActivityGroupActivity settle before assertions read
 * the hosted screen, lists, database rows, USIM values or outside intents. The fields host, cards
 * and group are shared by every helper, so start must run first and group must be set before any
 * helper that reads it.
 */
package com.bridedex.walletapp.cardmgr;

import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardMainActivity;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardRegistActivity;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardSelectActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardInquiryActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardRegistActivity;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.database.PointcardDatabaseController;
import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.database.creditcard.CreditcardDbData;
import com.bridedex.walletapp.database.pointcard.PointcardDbData;
import com.bridedex.walletapp.home.rotationflow.Carousel;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.receipt.ReceiptActivity;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.cysanix.smarttouch.sem.Usim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import backend.CardCommands;

/**
 * The cards from the launcher on the first carrier's phone: the card manager, the credit card pager
 * and editor, the point card pager (108, 167), the point history (109) and the point card editor;
 * then the rules of registering a credit card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class CardsTest {

	// The value the USIM holds under "credit.main" once the second listed USIM card is made the
	// main card; the test compares against it as it stands.
	private static final String MASTER = "A00000000410100180000200000000";

	// Built by start for each test; runs the looper, takes screenshots, records outside intents
	// and types passwords.
	private AppHost host;
	// The server's card command area, used to earn points and to read or seed wallet tickets for
	// the test user.
	private CardCommands cards;
	// The shell returned by host.home(); helpers read its hosted activity to see which screen is
	// in front.
	private ActivityGroupActivity group;

	@Test
	public void theCardManagerReordersDeletesAndSetsTheMainCard() throws Exception {
		start("cards-manager");
		stored("우리카드", "6", "9420123456781234");
		stored("신한카드", "0", "4500123456785678");
		group = host.home();
		ListView list = (ListView) cardManager().findViewById(R.id.creditcard_container);
		// The two USIM cards come ahead of the two cards seeded by stored, and the seeded cards
		// keep their insert order.
		assertEquals("[신한 모바일카드, 삼성 모바일카드, 우리카드, 신한카드]", names(list).toString());

		// the second USIM card becomes the main card, on the USIM and first in the list
		list.getChildAt(1).findViewById(R.id.id_btn_set_maincard).performClick();
		// ok() confirms the popup that the button opens; until it is pressed nothing is written to
		// the USIM.
		ok();
		assertEquals(MASTER, Usim.get().get("credit.main"));
		// the last card dragged by its grabber onto the one above it
		drag(list, 3, 2);
		assertEquals("[삼성 모바일카드, 신한 모바일카드, 신한카드, 우리카드]", names(list).toString());
		// a card picked up and put down where it was stays there
		drag(list, 2, 2);
		assertEquals("[삼성 모바일카드, 신한 모바일카드, 신한카드, 우리카드]", names(list).toString());
		// the other stored card deleted
		list.getChildAt(3).findViewById(R.id.id_btn_del_card).performClick();
		ok();
		assertEquals("[삼성 모바일카드, 신한 모바일카드, 신한카드]", names(list).toString());
		// Only the stored card left counts here; USIM cards are not rows of this table, so
		// deleting one of the two seeded cards leaves 1.
		assertEquals(1, new CreditcardDatabaseController(group).selectCreditcardAll().length);
		host.screenshot();

		// home shows the new main card first, without the deleted one
		group.onBackPressed();
		// Back returns to home; 300 ms lets home rebuild its carousel from the new order.
		host.runUntil(null, 300);
		Carousel carousel = (Carousel) hosted(group).findViewById(R.id.carousel_creditcard);
		List<String> shown = new ArrayList<String>();
		// Three items, one for each card left after the delete.
		for (int i = 0; i < 3; i++) {
			shown.add(((CreditcardItem) carousel.getItemCredit(i)).getCardName());
		}
		assertEquals("[삼성 모바일카드, 신한 모바일카드, 신한카드]", shown.toString());
		// The name shown in front on home is the main card's.
		assertEquals("삼성 모바일카드", text(hosted(group), R.id.creditcard_name));
		host.screenshot();
		// the manager again keeps that order; a tap on a USIM card opens its page, on a stored card its editor
		list = (ListView) cardManager().findViewById(R.id.creditcard_container);
		assertEquals("[삼성 모바일카드, 신한 모바일카드, 신한카드]", names(list).toString());
		// Row 1 is a USIM card, so the tap opens the credit card pager, and the pager opens on
		// item 1, the same index as the row.
		list.getChildAt(1).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		assertTrue(hosted(group) instanceof CreditcardMainActivity);
		Activity cards = hosted(group);
		ViewPager pager = (ViewPager) cards.findViewById(R.id.creditcard_viewpager);
		assertEquals(1, pager.getCurrentItem());
		group.onBackPressed();
		host.runUntil(null, 300);
		list = (ListView) hosted(group).findViewById(R.id.creditcard_container);
		// Row 2 is the stored card seeded with 4500..., so the tap opens its editor with the first
		// four digits filled in.
		list.getChildAt(2).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		assertTrue(hosted(group) instanceof CreditcardRegistActivity);
		assertEquals("4500", text(hosted(group), R.id.credit_number_input1));
		host.screenshot();
		// home closes the card's page, which then no longer hears of card changes
		group.findViewById(R.id.btn_tab_01).performClick();
		host.runUntil(null, 300);
		assertTrue(cards.isDestroyed());
		assertFalse(observers().contains(cards));
	}

	@Test
	public void theCreditCardFlipsAndOpensItsReceiptsAfterThePassword() throws Exception {
		start("cards-credit-pager");
		stored("우리카드", "6", "9420123456781234");
		// A receipt paid with the same number as the stored card, so the card's receipt button has
		// something to open.
		receipt("9420123456781234");
		group = host.home();
		// the locks set in the options earlier
		UserDataManager user = UserDataManager.getInstance(group);
		// The password and the receipt lock are written straight into the settings instead of
		// going through the options screens.
		user.setUserAppPassword("2580");
		user.setLock_receiptMain(true);
		ListView list = (ListView) cardManager().findViewById(R.id.creditcard_container);
		list.getChildAt(0).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		Activity cards = hosted(group);
		ViewPager pager = (ViewPager) cards.findViewById(R.id.creditcard_viewpager);
		// Three pages: the two USIM cards and the one stored card.
		assertEquals(3, pager.getAdapter().getCount());
		host.screenshot();
		// Passing false skips the scroll animation, so the page is in place after a short run.
		pager.setCurrentItem(2, false);
		host.runUntil(null, 300);
		// page() finds the page by the tag on its flip frame, because the pager's children are not
		// in position order.
		View page = page(pager, 2);
		assertEquals("우리카드", text(page, R.id.txt_card_name));
		host.screenshot();

		// the stored card turns to its back after the password (6)
		page.findViewById(R.id.card_flip_framelayout).performClick();
		host.password("2580");
		// 600 ms covers the password screen closing and the flip.
		host.runUntil(null, 600);
		assertEquals(View.VISIBLE, page.findViewById(R.id.back_data).getVisibility());
		// The back shows the security code that stored() wrote for every seeded card.
		assertEquals("123", text(page, R.id.card_back_security));
		host.screenshot();
		// its receipts after the password (7)
		page.findViewById(R.id.btn_receipt_check).performClick();
		host.password("2580");
		host.runUntil(null, 600);
		assertTrue("in front: " + hosted(group), hosted(group) instanceof ReceiptActivity);
		host.screenshot();
	}

	@Test
	public void aCreditCardIsRegisteredWithItsCompanyAndEditedKeepingItsImage() throws Exception {
		start("cards-credit-register");
		group = host.home();
		ListView list = (ListView) cardManager().findViewById(R.id.creditcard_container);
		list.findViewById(R.id.card_add_img).performClick();
		host.runUntil(null, 300);
		Activity form = hosted(group);
		assertTrue("in front: " + form, form instanceof CreditcardRegistActivity);
		// Three years from now, so the expiry date is always in the future whenever the test runs.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3);
		// The number goes in as four groups, then year, month 07, CVC 456, pay day 14 and the
		// bank.
		type(form, "5409", "1234", "5678", "9012", year, "07", "456", "14", "국민은행");
		// the company picker (35): 삼성카드
		form.findViewById(R.id.btn_select_company).performClick();
		host.runUntil(null, 300);
		Activity companies = hosted(group);
		assertTrue("in front: " + companies, companies instanceof CreditcardSelectActivity);
		ListView rows = (ListView) companies.findViewById(R.id.container);
		// Position and id are both 1, the second row; host.step lets the list show the choice
		// before OK is pressed.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		host.step();
		host.screenshot();
		companies.findViewById(R.id.btn_ok).performClick();
		host.runUntil(null, 300);
		assertEquals("삼성카드", text(hosted(group), R.id.creditcard_company));
		host.screenshot();
		// Save returns to the card manager, checked just below.
		hosted(group).findViewById(R.id.btn_card_save).performClick();
		host.runUntil(null, 300);

		// saved with the company's image (index 1), in the manager and on home
		assertTrue("in front: " + hosted(group), hosted(group) instanceof CardMgrActivity);
		list = (ListView) hosted(group).findViewById(R.id.creditcard_container);
		assertEquals("[신한 모바일카드, 삼성 모바일카드, 삼성카드]", names(list).toString());
		// Index 0 is the only stored row, since no card was seeded in this test.
		Map<String, String> row = new CreditcardDatabaseController(group).selectCreditcardAll()[0].getCreditcardData();
		// All the saved columns are joined into one string; the number is the four groups joined
		// without spaces, and img_index 1 is the picked company's image.
		assertEquals("5409123456789012 " + year + " 07 456 14 1", row.get("card_num") + " " + row.get("expired_year") + " "
				+ row.get("expired_month") + " " + row.get("security_code") + " " + row.get("pay_date") + " " + row.get("img_index"));
		host.screenshot();
		group.onBackPressed();
		host.runUntil(null, 300);
		// Index 2 comes after the two USIM cards.
		CreditcardItem card = (CreditcardItem) ((Carousel) hosted(group).findViewById(R.id.carousel_creditcard)).getItemCredit(2);
		assertEquals("삼성카드", card.getCardName());
		// sameAs compares the carousel bitmap pixel for pixel with the drawable decoded by
		// image().
		assertTrue(card.getCardImage().sameAs(image(R.drawable.creditcard02)));

		// edited (a memo), it keeps its image
		list = (ListView) cardManager().findViewById(R.id.creditcard_container);
		list.getChildAt(2).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		form = hosted(group);
		((EditText) form.findViewById(R.id.creditcard_regist_memo)).setText("생활비");
		form.findViewById(R.id.btn_card_save).performClick();
		host.runUntil(null, 300);
		row = new CreditcardDatabaseController(group).selectCreditcardAll()[0].getCreditcardData();
		assertEquals("생활비 1", row.get("memo") + " " + row.get("img_index"));
		host.screenshot();
		// A new process rebuilds home from storage, so the image must come from what was saved,
		// not from screens held in memory.
		host.newProcess();
		group = host.home();
		card = (CreditcardItem) ((Carousel) hosted(group).findViewById(R.id.carousel_creditcard)).getItemCredit(2);
		assertTrue(card.getCardImage().sameAs(image(R.drawable.creditcard02)));
	}

	@Test
	public void aMissingCompanyAShortNumberAnEmptyCvcOrADuplicateNumberIsRefused() throws Exception {
		start("cards-credit-rules");
		// This seeded number differs from the first typed number only in the last group, and is
		// the one the duplicate case types in full.
		stored("우리카드", "6", "9420123456781234");
		group = host.home();
		((ListView) cardManager().findViewById(R.id.creditcard_container)).findViewById(R.id.card_add_img).performClick();
		host.runUntil(null, 300);
		Activity form = hosted(group);
		// Next year, so the expiry is valid and no refusal comes from the date.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
		// no company picked yet
		type(form, "9420", "1234", "5678", "1235", year, "12", "123", "", "");
		assertEquals(form.getString(R.string.creditcard_regist_input_error1), refused(form));
		// OK is pressed with no row tapped; the refusals that follow are for other causes, so the
		// company rule is passed from here on.
		form.findViewById(R.id.btn_select_company).performClick();
		host.runUntil(null, 300);
		hosted(group).findViewById(R.id.btn_ok).performClick();
		host.runUntil(null, 300);
		// 15 digits
		type(form, "9420", "1234", "5678", "123", year, "12", "123", "", "");
		assertEquals(form.getString(R.string.creditcard_regist_input_error2), refused(form));
		// no CVC
		type(form, "9420", "1234", "5678", "1235", year, "12", "", "", "");
		assertEquals(form.getString(R.string.creditcard_regist_input_error1), refused(form));
		// the number of the stored card
		type(form, "9420", "1234", "5678", "1234", year, "12", "123", "", "");
		assertEquals(form.getString(R.string.creditcard_regist_input_error6), refused(form));
		// None of the refused attempts added a row.
		assertEquals(1, new CreditcardDatabaseController(group).selectCreditcardAll().length);
	}

	@Test
	public void thePointCardPagerShowsTheBarcodesAndRefreshesThePoints() throws Exception {
		start("cards-point-pager");
		// A stored point card with barcode 1, image 1 and type "0".
		storedPoint("해피포인트", "9350123456789012", 1, 1, "0");
		group = host.home();
		ViewPager pager = pointPager();
		// The membership card plus the one stored card.
		assertEquals(2, pager.getAdapter().getCount());
		// the membership card: its usable points and the barcode of its number
		View page = pointPage(pager, 0);
		assertEquals(group.getString(R.string.pointcard_bridedex), text(page, R.id.txt_card_name));
		// The usable points that start() resets on the server, shown with a thousands separator.
		assertEquals("12,000", text(page, R.id.text_point));
		// The number is shown in groups of four.
		assertEquals("1000 0000 0000 0001", text(page, R.id.barcode_text));
		assertTrue(((ImageView) page.findViewById(R.id.pointcard_barcode)).getDrawable() != null);
		host.screenshot();
		// the stored card, its barcode in CODE 39
		pager.setCurrentItem(1, false);
		host.runUntil(null, 300);
		page = pointPage(pager, 1);
		assertEquals("해피포인트", text(page, R.id.txt_card_name));
		assertEquals("9350 1234 5678 9012", text(page, R.id.barcode_text));
		assertTrue(((ImageView) page.findViewById(R.id.pointcard_barcode)).getDrawable() != null);
		host.screenshot();

		// points earned at a store since login; Refresh (108) shows them
		cards.earn("tester", 500, "브라이드마트 강남점");
		pager.setCurrentItem(0, false);
		host.runUntil(null, 300);
		pointPage(pager, 0).findViewById(R.id.rebuild).performClick();
		// Waits both for the new total and for the shell to be back in front, so any screen opened
		// by the refresh has closed.
		host.until(() -> "12,500".equals(text(pointPage(pager, 0), R.id.text_point)) && host.top() == group);
		// The settings keep the total as plain digits, without the separator.
		assertEquals("12500", UserDataManager.getInstance(group).getUsablePoint());
		host.screenshot();
	}

	@Test
	public void theWalletButtonLoadsTheMembershipTicketThenShowsIt() throws Exception {
		start("cards-point-wallet");
		// A model from the accepted list and the wallet app installed are both needed for the
		// button to show.
		host.deviceModel("SM-G930S");
		host.installApp("com.sec.android.wallet");
		group = host.home();
		ViewPager pager = pointPager();
		View button = pointPage(pager, 0).findViewById(R.id.btn_samsungWallet);
		assertEquals(View.VISIBLE, button.getVisibility());
		host.screenshot();
		// no ticket yet (167, 1): one is issued (167, 2) and the wallet's download screen opens with it
		button.performClick();
		// Waits until an intent has left the app and the shell is in front again.
		host.until(() -> !host.outsideIntents.isEmpty() && host.top() == group);
		// The ticket the server issued for the test user.
		String ticket = cards.walletTickets.get("tester");
		Intent download = host.outsideIntents.get(0);
		assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity", download.getComponent().getClassName());
		assertEquals(ticket, download.getStringExtra("TICKET_ID"));
		// The ticket is kept in the settings; the next press reads it and opens the detail view
		// instead of asking for a new one.
		assertEquals(ticket, UserDataManager.getInstance(group).getSamsungWalletKey());

		// the card page again: the button shows the ticket in the wallet
		group.onBackPressed();
		host.runUntil(null, 300);
		pager = pointPager();
		pointPage(pager, 0).findViewById(R.id.btn_samsungWallet).performClick();
		// A second outside intent, this time with the stored ticket.
		host.until(() -> host.outsideIntents.size() == 2 && host.top() == group);
		Intent view = host.outsideIntents.get(1);
		assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity", view.getComponent().getClassName());
		assertEquals(ticket, view.getStringExtra("TICKET_ID"));
	}

	@Test
	public void theWalletButtonIsOnTheMakersModelsOnlyAndEndsItsSpinnerForAnEarlierTicket() throws Exception {
		start("cards-point-wallet-rules");
		host.installApp("com.sec.android.wallet");
		// A model outside the accepted prefixes hides the button even though the wallet app is
		// installed.
		host.deviceModel("Nexus 5");
		group = host.home();
		assertEquals(View.GONE, pointPage(pointPager(), 0).findViewById(R.id.btn_samsungWallet).getVisibility());
		group.onBackPressed();
		host.runUntil(null, 300);
		// the other prefix; the card was loaded into the wallet from an earlier phone
		host.deviceModel("SHV-E330S");
		// The server already holds a ticket for the user while the settings hold none.
		cards.walletTickets.put("tester", "WT-EARLIER");
		View button = pointPage(pointPager(), 0).findViewById(R.id.btn_samsungWallet);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// After the press the shell is in front again and no intent has left the app.
		host.runUntil(null, 1000);
		assertTrue("in front: " + host.top(), host.top() == group);
		assertTrue(host.outsideIntents.isEmpty());
	}

	@Test
	public void thePointHistoryGivesTwentyRowsAMonthMoreOnScrollAndFiltersByType() throws Exception {
		start("cards-point-history");
		group = host.home();
		ViewPager pager = pointPager();
		pointPage(pager, 0).findViewById(R.id.btn_point_view).performClick();
		host.runUntil(null, 300);
		Activity history = hosted(group);
		assertTrue("in front: " + history, history instanceof PointcardInquiryActivity);
		ListView rows = (ListView) history.findViewById(R.id.container);
		// The first load fills 20 rows.
		host.until(() -> rows.getAdapter().getCount() == 20);
		assertEquals("12,000", text(history, R.id.text_inquiry_enalbe));
		// The month spinner starts on the current month, in the screen's "yyyy년MM월" format.
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy년MM월")), text(history, R.id.actv_spinner2));
		host.screenshot();
		// scrolled to the end: the next 20 (4 more this month)
		rows.setSelection(19);
		host.until(() -> rows.getAdapter().getCount() == 24);
		host.screenshot();

		// used points only: 4 rows this month, 1 the month before
		pick(history, R.id.actv_spinner1, 1);
		host.until(() -> rows.getAdapter().getCount() == 4);
		pick(history, R.id.actv_spinner2, 1);
		host.until(() -> rows.getAdapter().getCount() == 1);
		PointcardInquiryActivity.HistoryData row = (PointcardInquiryActivity.HistoryData) rows.getAdapter().getItem(0);
		assertEquals("사용 3,000 브라이드마트 잠실점", row.getType() + " " + row.getPoint() + " " + row.getStore());
		host.screenshot();
		// none 6 months before
		pick(history, R.id.actv_spinner2, 6);
		host.until(() -> history.findViewById(R.id.layout_has_no_data).getVisibility() == View.VISIBLE);
		// The empty layout shows and the adapter holds nothing.
		assertEquals(0, rows.getAdapter().getCount());
		host.screenshot();
	}

	@Test
	public void aDefaultPointCardIsRegisteredWithoutABarcodeAndEditedInPlace() throws Exception {
		start("cards-point-register");
		group = host.home();
		Activity manager = cardManager();
		// host.step lets the tab switch lay out the point list before its add row is used.
		manager.findViewById(R.id.tab_pointcard).performClick();
		host.step();
		manager.findViewById(R.id.pointcard_container).findViewById(R.id.card_add_img).performClick();
		host.runUntil(null, 300);
		Activity form = hosted(group);
		assertTrue("in front: " + form, form instanceof PointcardRegistActivity);
		((EditText) form.findViewById(R.id.pointcard_name)).setText("보노 포인트");
		((EditText) form.findViewById(R.id.pointcard_number)).setText("7700123412341234");
		// the image picker (38): the first default card; the barcode picker (39): none
		choose(form, R.id.btn_card_change, 0);
		choose(form, R.id.btn_barcode_change, 3);
		assertEquals(View.VISIBLE, form.findViewById(R.id.barcode_no_text).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.barcode_image).getVisibility());
		host.screenshot();
		form.findViewById(R.id.btn_card_save).performClick();
		host.runUntil(null, 300);
		ListView list = (ListView) hosted(group).findViewById(R.id.pointcard_container);
		assertEquals("[브라이덱스 멤버십, 보노 포인트]", names(list).toString());
		// Image row 0 is saved as img_index 3 and the no-barcode row as barcode 3, both as stored.
		assertEquals("[보노 포인트 7700123412341234 img 3 barcode 3 type 1]", pointRows().toString());
		// Item 1 follows the membership card at item 0.
		assertTrue(((PointcardItem) list.getAdapter().getItem(1)).getCardImage().sameAs(image(R.drawable.pointcard_default01)));
		host.screenshot();

		// edited: its image stays, the barcode of its number in CODE 39, the same row updated
		list.getChildAt(1).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		form = hosted(group);
		// When editing, the image button is invisible, so the image cannot be changed.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.btn_card_change).getVisibility());
		choose(form, R.id.btn_barcode_change, 1);
		assertEquals("7700123412341234", text(form, R.id.barcode_text));
		// The barcode image is decoded with ZXing and must carry the card number.
		assertEquals("7700123412341234", decode(((BitmapDrawable) ((ImageView) form.findViewById(R.id.barcode_image)).getDrawable()).getBitmap()));
		((EditText) form.findViewById(R.id.pointcard_name)).setText("보노 포인트 카드");
		host.screenshot();
		form.findViewById(R.id.btn_card_save).performClick();
		host.runUntil(null, 300);
		// The barcode is now 1 and there is still one row, so save updated the row instead of
		// adding one.
		assertEquals("[보노 포인트 카드 7700123412341234 img 3 barcode 1 type 1]", pointRows().toString());
		// and again: still the one row
		list = (ListView) hosted(group).findViewById(R.id.pointcard_container);
		list.getChildAt(1).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 300);
		((EditText) hosted(group).findViewById(R.id.pointcard_regist_memo)).setText("매장 적립용");
		hosted(group).findViewById(R.id.btn_card_save).performClick();
		host.runUntil(null, 300);
		assertEquals("[보노 포인트 카드 7700123412341234 img 3 barcode 1 type 1]", pointRows().toString());
		assertEquals("[브라이덱스 멤버십, 보노 포인트 카드]", names((ListView) hosted(group).findViewById(R.id.pointcard_container)).toString());
	}

	/** Opens a picker of the point card form by its button, chooses a row and confirms. */
	private void choose(Activity form, int button, int row) throws Exception {
		// Opens the picker screen; 300 ms lets it come in front in the shell.
		form.findViewById(button).performClick();
		host.runUntil(null, 300);
		Activity picker = hosted(group);
		ListView rows = (ListView) picker.findViewById(R.id.container);
		// The row index is used as both position and id; host.step lets the choice show before OK.
		rows.performItemClick(rows.getChildAt(row), row, row);
		host.step();
		host.screenshot();
		picker.findViewById(R.id.btn_ok).performClick();
		host.runUntil(null, 300);
		// OK must return to the same form instance, not a new one.
		assertTrue(hosted(group) == form);
	}

	/** The point cards in the database: name, number, image, barcode and type. */
	private static List<String> pointRows() {
		List<String> rows = new ArrayList<String>();
		// Uses the application context, so it does not depend on group; rows come in the order the
		// controller returns them.
		for (PointcardDbData data : new PointcardDatabaseController(RuntimeEnvironment.getApplication()).selectPointcardAll()) {
			Map<String, String> row = data.getPointcardData();
			rows.add(row.get("name") + " " + row.get("membership") + " img " + row.get("img_index") + " barcode " + row.get("barcode") + " type " + row.get("type"));
		}
		return rows;
	}

	/** The text of the barcode in the picture. */
	private static String decode(Bitmap bitmap) throws Exception {
		// Copies the bitmap's ARGB pixels row by row, with the bitmap width as the stride.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// MultiFormatReader tries every format it knows; if no barcode is found it throws, which
		// fails the test.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** Opens a spinner of the history screen and picks an entry of its drop-down list. */
	private void pick(Activity history, int spinner, int position) throws Exception {
		AutoCompleteTextView view = (AutoCompleteTextView) history.findViewById(spinner);
		view.performClick();
		host.step();
		// The drop-down sits in the view's private popup, reached by reflection to get its
		// ListView.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		ListView list = ((ListPopupWindow) popup.get(view)).getListView();
		// The list only has children for visible rows, so the child index is the position less the
		// first visible one; e.g. position 6 with row 2 on top is child 4.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		host.step();
	}

	/** The screens that the card manager tells of card changes. */
	private List<?> observers() throws Exception {
		// Reads the private observer list of the card manager singleton.
		Field observers = CardItemManager.class.getDeclaredField("mObservers");
		observers.setAccessible(true);
		return (List<?>) observers.get(CardItemManager.getInstance(group));
	}

	/** From the card manager's point tab, the membership card's pager (36). */
	private ViewPager pointPager() throws Exception {
		Activity manager = cardManager();
		// host.step lays out the point tab's list before its row is used.
		manager.findViewById(R.id.tab_pointcard).performClick();
		host.step();
		ListView list = (ListView) manager.findViewById(R.id.pointcard_container);
		// Row 0 is always the membership card, ahead of any stored point card.
		list.getChildAt(0).findViewById(R.id.card_image).performClick();
		host.runUntil(null, 600);
		assertTrue("in front: " + hosted(group), hosted(group) instanceof PointcardMainActivity);
		return (ViewPager) hosted(group).findViewById(R.id.pointcard_viewPager);
	}

	/** The page of the point pager that shows the given position. */
	private static View pointPage(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page's edit button is tagged with its position; a page not laid out by the
			// pager is not found, and the method returns null.
			if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.edit_btn).getTag())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Presses save on the form; the message of the popup that refuses it. */
	private String refused(Activity form) throws Exception {
		// Only one step, so the refusal popup is up and the form must still be in front.
		form.findViewById(R.id.btn_card_save).performClick();
		host.step();
		assertTrue(hosted(group) == form);
		host.screenshot();
		// Reads the message from the latest popup before dismissing it, so the next call sees its
		// own popup.
		String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMsg)).getText().toString();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.step();
		return message;
	}

	/** Types a credit card into the register form: number in four parts, year, month, CVC, pay day, bank. */
	private static void type(Activity form, String... fields) {
		// Values go to these ids by index, so exactly nine values are needed; fewer make the array
		// read fail.
		int[] ids = { R.id.credit_number_input1, R.id.credit_number_input2, R.id.credit_number_input3, R.id.credit_number_input4,
				R.id.credit_card_date_year, R.id.creditcard_date_month, R.id.creditcard_ssecurity_code, R.id.creditcard_pay_day,
				R.id.creditcard_pay_bank };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		}
	}

	private static Bitmap image(int drawable) {
		// Decodes the drawable with the same resources the app uses, so sameAs can compare pixels.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
	}

	/** The host of a test on the first carrier's phone, the app starting as a new process; the stand-in's points as seeded. */
	private void start(String name) throws Exception {
		// A named host, so each test's output is kept apart.
		host = AppHost.host(name);
		host.carrierPhone();
		cards = host.server.area(CardCommands.class);
		// Resets the server's points so every test starts from the same usable total.
		cards.resetPoints();
	}

	/** The footer's card button (on the footer's second page). */
	private Activity cardManager() throws Exception {
		// btn_tab_07 sits on the footer's second page.
		View button = group.findViewById(R.id.btn_tab_07);
		// Walks up from the button until a parent is the ViewPager, then turns that pager to page
		// 1 so the button is on screen.
		for (View parent = (View) button.getParent(); !(parent instanceof ViewPager); parent = (View) parent.getParent()) {
			if (parent.getParent() instanceof ViewPager) {
				((ViewPager) parent.getParent()).setCurrentItem(1, false);
			}
		}
		// host.step lets the page turn before the click.
		host.step();
		button.performClick();
		host.runUntil(null, 300);
		assertTrue("in front: " + hosted(group), hosted(group) instanceof CardMgrActivity);
		return hosted(group);
	}

	/** The page of a pager that shows the given position. */
	private static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Some children have no flip frame, so a null check comes before the tag is read.
			View tagged = pager.getChildAt(i).findViewById(R.id.card_flip_framelayout);
			if (tagged != null && Integer.valueOf(position).equals(tagged.getTag())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Presses OK on the popup in front. */
	private void ok() throws Exception {
		// One step lets the popup come up before its OK is pressed.
		host.step();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.runUntil(null, 300);
	}

	/** Drags a row of the list by its grabber onto another row. */
	private void drag(ListView list, int from, int to) throws Exception {
		View row = list.getChildAt(from);
		View grabber = row.findViewById(R.id.id_grabber_layout);
		// The grabber's centre in list coordinates: the row's left, plus the grabber's left inside
		// the row, plus half its width.
		float x = row.getLeft() + grabber.getLeft() + grabber.getWidth() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down at the centre of the source row, a move to the centre of the target row 100 ms
		// later, then up at 200 ms, all at the same x.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
		float y = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		// The screenshot is taken mid-drag, while the row is held.
		host.screenshot();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
		host.runUntil(null, 200);
	}

	/** The names of a card list's rows. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Footer views, such as the add row, are left out of the count; each item is a credit or a
		// point card item.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.add(item instanceof CreditcardItem ? ((CreditcardItem) item).getCardName() : ((PointcardItem) item).getCardName());
		}
		return names;
	}

	/** A card that the user stored earlier in the card manager. */
	private static void stored(String issuer, String imageIndex, String number) {
		Map<String, String> row = new HashMap<String, String>();
		// Keys are the table's column names as the controller reads them.
		row.put("issure_name", issuer);
		row.put("img_index", imageIndex);
		row.put("card_num", number);
		row.put("expired_month", "12");
		// Every seeded card gets the same expiry, CVC "123", pay day and bank; the CVC is the one
		// the flipped card shows.
		row.put("expired_year", "2028");
		row.put("security_code", "123");
		row.put("pay_date", "25");
		row.put("pay_bank", "우리은행");
		row.put("memo", "");
		row.put("lock", "1");
		new CreditcardDatabaseController(RuntimeEnvironment.getApplication()).insertCreditcard(new CreditcardDbData(row));
	}

	/** A point card that the user stored earlier. */
	private static void storedPoint(String name, String number, int barcode, int image, String type) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("name", name);
		row.put("membership", number);
		row.put("barcode", String.valueOf(barcode));
		row.put("img_index", String.valueOf(image));
		row.put("momo", "");
		row.put("type", type);
		new PointcardDatabaseController(RuntimeEnvironment.getApplication()).insertPointcard(new PointcardDbData(row));
	}

	/** A receipt paid with the card, received earlier. */
	private static void receipt(String cardNumber) {
		// Gets the controller first so it exists before the static save below uses it.
		ReceiptDatabaseController.getInstance(RuntimeEnvironment.getApplication());
		Receipt receipt = new Receipt();
		receipt.setGroupKind("0001");
		receipt.setStoreNo("0101");
		receipt.setPosNo("0003");
		receipt.setTranNo("0042");
		receipt.setSysDate("20260110");
		receipt.setSysTime("153000");
		receipt.setFirstItem("우유");
		receipt.setTotalAmt("3000");
		receipt.setCardAmt("3000");
		receipt.setCashAmt("0");
		receipt.setGiftcardAmt("0");
		// The card number goes in the first card slot and the other slots stay empty, tying the
		// receipt to that one card.
		receipt.setCardNo1(cardNumber);
		receipt.setCardNo2("");
		receipt.setCardNo3("");
		receipt.setCardNo4("");
		receipt.setCardNo5("");
		ReceiptDatabaseController.saveTranData(receipt, "", "영수증 전문");
	}
}
