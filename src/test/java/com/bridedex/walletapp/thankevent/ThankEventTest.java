/*
 * Drives the thank-you event screens end to end under Robolectric. Each test builds an AppHost
 * under its own name and reaches the event home through eventHome with a Wi-Fi scan result. It
 * then clicks through the screens and checks both what is shown and what the server's
 * EventCommands area recorded. The navigation helpers (reach, reachAndLook, tapForDialog, answer,
 * detail, home, again, apply) wrap one pattern: click, run the host until a screen is in front,
 * then let its requests settle. texts, button, radio, clickRow and clickRowView search the view
 * tree for shown text, and after each return to the event home the tests re-read
 * EventMainActivity.CONTEXT instead of keeping the earlier instance.
 */
package com.bridedex.walletapp.thankevent;

import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.ThankEvent.EventAlarmActivity;
import com.bridedex.walletapp.ThankEvent.EventCompleteActivity;
import com.bridedex.walletapp.ThankEvent.EventDetailActivity;
import com.bridedex.walletapp.ThankEvent.EventDetailSubActivity;
import com.bridedex.walletapp.ThankEvent.EventMainActivity;
import com.bridedex.walletapp.ThankEvent.EventReceiptChoiceActivity;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.ThankEvent.EventStoreActivity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.EventCommands;

/**
 * The thank-you events from the footer's event button, with the back end's stand-in. Each test
 * stands in its own store (the store whose Wi-Fi the phone finds), so what one test joins or saves
 * leaves the others' events as they are.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class ThankEventTest {

	@Test
	public void theEventButtonShowsTheEventsOfTheStoreWhoseWifiIsNear() throws Exception {
		AppHost host = new AppHost("event-home");
		EventMainActivity main = eventHome(host, "bridedex_freewifi_gangnam");
		assertEquals("강남점", text(main, R.id.store_name));
		String shown = texts(main.findViewById(R.id.event_list));
		assertTrue(shown, shown.contains("강남 단독 감사 행사") && shown.contains("강남 회차 마일리지"));
		ListView list = (ListView) main.findViewById(R.id.event_list);
		// Selecting the last row scrolls the list so its later rows get laid out. texts only reads
		// children that exist and are shown, so a row below the fold would not count until then.
		list.setSelection(list.getCount() - 1);
		// A null screen only runs the app for the given milliseconds, which lets the scroll settle
		// before the rows are read.
		host.runUntil(null, 300);
		look(host);
		assertTrue(texts(list).contains("강남 금액 마일리지"));
	}

	@Test
	public void theStorePickerShowsTheEventsOfTheStorePicked() throws Exception {
		AppHost host = new AppHost("event-store");
		EventMainActivity main = eventHome(host, "bridedex_freewifi_gangnam");
		main.findViewById(R.id.top_store_btn).performClick();
		// The picker is in front within 5 s, and then gets 1000 ms for its store list to arrive
		// and fill layoutRadio.
		Activity picker = reachAndLook(host, EventStoreActivity.class, 1000);
		// radio matches the label exactly. If no button has that label it returns null, and the
		// click below then fails with a NullPointerException.
		RadioButton gyeonggi = radio(picker.findViewById(R.id.layoutRadio), "경기점");
		gyeonggi.performClick();
		picker.findViewById(R.id.btn_ok).performClick();
		host.runUntil(null, 2000);
		look(host);
		// The OK button returns to the event home, so the current instance is read from CONTEXT
		// again rather than trusting the one from before.
		main = EventMainActivity.CONTEXT;
		assertEquals("경기점", text(main, R.id.store_name));
		assertTrue(texts(main.findViewById(R.id.event_list)).contains("경기 최적 행사"));
	}

	@Test
	public void aStoreTheServerDoesNotListShowsItHasNoEventAndThePickerWaitsForAStore() throws Exception {
		AppHost host = new AppHost("event-unlisted-store");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_masan");
		String shown = texts(main.findViewById(R.id.event_list));
		// Even without events, the list shows a row naming the store.
		assertTrue(shown, shown.contains("마산점"));
		// confirming before a store is picked does nothing
		main.findViewById(R.id.top_store_btn).performClick();
		Activity picker = reachAndLook(host, EventStoreActivity.class, 1000);
		picker.findViewById(R.id.btn_ok).performClick();
		host.runUntil(null, 300);
		// The picker stays open, since isFinishing is still false after OK is pressed with no
		// radio checked.
		assertFalse(picker.isFinishing());
	}

	@Test
	public void aQuickJoinFromTheListGivesTheGiftCardsAndTheSecondSendsTheMainVoucherEncrypted() throws Exception {
		AppHost host = new AppHost("event-quick-join");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_Bon");
		// tapForDialog runs 300 ms after the click, so the question dialog exists before answer
		// reads it through ShadowDialog.getLatestDialog.
		tapForDialog(host, main.findViewById(R.id.single_join));
		look(host);
		// Yes joins straight from the list, while detail, used by other tests, answers the same
		// dialog with its detail button instead.
		answer(R.id.dialog_btn_yes);
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 1500);
		String shown = texts(complete.findViewById(R.id.gift_receive_list));
		assertTrue(shown, shown.contains("5천원") && shown.contains("2만원"));
		// both gift cards were joined and their receipt confirmed (220)
		List<Map<String, String>> joins = joins(host, "01");
		assertEquals(2, joins.size());
		for (Map<String, String> join : joins) {
			// Each join's etcSeqNo is the key of its receipt-confirmation record in the server's
			// cons map.
			assertEquals("Y", host.server.area(EventCommands.class).cons().get(join.get("etcSeqNo")).get("confirmed"));
		}
		// home clicks home_btn and gives the event home 1500 ms to load its list again.
		home(host, complete);
		look(host);
		main = EventMainActivity.CONTEXT;
		assertTrue(texts(main.findViewById(R.id.event_list)).contains("당일 참여 행사2"));
		// the first card became the main voucher: the find-top join sends it encrypted with the key of 127
		tapForDialog(host, main.findViewById(R.id.findtop_join));
		answer(R.id.dialog_btn_yes);
		complete = reachAndLook(host, EventCompleteActivity.class, 1500);
		shown = texts(complete.findViewById(R.id.gift_receive_list));
		assertTrue(shown, shown.contains("1만원") && shown.contains("1만 5천원"));
		joins = joins(host, "01");
		// Two more records join the first two, so the fourth record is the find-top join made just
		// now.
		assertEquals(4, joins.size());
		// The card number the first join received is what the fourth join sends as its main card.
		assertEquals(joins.get(0).get("giftCardNo"), joins.get(3).get("mainCard"));
	}

	@Test
	public void theSingleEventDetailJoinsWithTheReceiptsPicked() throws Exception {
		AppHost host = new AppHost("event-single");
		EventMainActivity main = eventHome(host, "bridedex_freewifi_gangnam");
		// detail answers the event's dialog with its detail button and waits for
		// EventDetailActivity with 1500 ms for its data.
		Activity detail = detail(host, main.findViewById(R.id.single));
		ListView list = (ListView) detail.findViewById(R.id.single_list);
		assertTrue(texts(list), texts(list).contains("1만 5천원 증정"));
		// the first sale day's receipts: the user leaves the food receipt out
		list.getChildAt(1).findViewById(R.id.evt_item).performClick();
		Activity choice = reachAndLook(host, EventReceiptChoiceActivity.class, 500);
		ListView receipts = (ListView) choice.findViewById(R.id.receipt_list);
		assertTrue(texts(receipts), texts(receipts).contains("식품"));
		for (int i = 0; i < receipts.getChildCount(); i++) {
			if (texts(receipts.getChildAt(i)).contains("식품")) {
				// The position and id passed are the child index, which is right only while the
				// list is not scrolled; clickRow adds the first visible position for that reason.
				receipts.performItemClick(receipts.getChildAt(i), i, i);
			}
		}
		host.runUntil(null, 300);
		look(host);
		// Unlike apply, no question is answered after apply_btn here, and the detail screen comes
		// back on its own.
		choice.findViewById(R.id.apply_btn).performClick();
		host.pass(200);
		reachAndLook(host, EventDetailActivity.class, 500);
		// With the food receipt left out, the gift total on the row drops from 15,000 to 13,000
		// won.
		assertTrue(texts(list), texts(list).contains("1만 3천원 증정"));
		tapForDialog(host, detail.findViewById(R.id.single_join_btn));
		look(host);
		// The test answers no to the question the join button raises and still expects the
		// completion screen.
		answer(R.id.dialog_btn_no);
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		String shown = texts(complete.findViewById(R.id.gift_receive_list));
		assertTrue(shown, shown.contains("3천원") && shown.contains("1만원"));
		List<Map<String, String>> joins = joins(host, "14");
		assertEquals(2, joins.size());
		// One join record is made per receipt, and each records only its own receipt id.
		assertEquals("r14a", joins.get(0).get("receipts"));
		assertEquals("r14c", joins.get(1).get("receipts"));
	}

	@Test
	public void theFindTopDetailShowsASubEventAndJoinsTheOnesChecked() throws Exception {
		AppHost host = new AppHost("event-findtop");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_gyeonggi");
		Activity detail = detail(host, main.findViewById(R.id.findtop));
		ListView list = (ListView) detail.findViewById(R.id.findtop_list);
		String shown = texts(list);
		assertTrue(shown, shown.contains("식품 상품권 행사") && shown.contains("가전 상품권 행사") && shown.contains("1만 7천원 증정"));
		// a sub-event's own detail
		list.getChildAt(2).findViewById(R.id.evt_item).performClick();
		Activity sub = reachAndLook(host, EventDetailSubActivity.class, 500);
		assertTrue(texts(sub.getWindow().getDecorView()), texts(sub.getWindow().getDecorView()).contains("가전 상품권 행사"));
		sub.onBackPressed();
		// Back returns to the detail screen, which the host waits up to 3000 ms for.
		host.runUntil(EventDetailActivity.class, 3000);
		// the food event left out, the appliance one joined
		((CompoundButton) list.getChildAt(1).findViewById(R.id.evt_seleted)).performClick();
		host.runUntil(null, 300);
		assertTrue(texts(list), texts(list).contains("1만 2천원 증정"));
		tapForDialog(host, detail.findViewById(R.id.findtop_join_btn));
		look(host);
		answer(R.id.dialog_btn_no);
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		assertTrue(texts(complete.findViewById(R.id.gift_receive_list)).contains("1만 2천원"));
		List<Map<String, String>> joins = joins(host, "16");
		assertEquals(1, joins.size());
		// Only the appliance sub-event F2b is joined, so the server holds a single record for
		// store 16.
		assertEquals("F2b", joins.get(0).get("event"));
	}

	@Test
	public void roundMileageSavesARoundGivesItsGiftAndTakesBothBack() throws Exception {
		AppHost host = new AppHost("event-round");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_centum");
		// mile_join opens the mileage detail directly, with no question dialog in between.
		main.findViewById(R.id.mile_join).performClick();
		Activity detail = reachAndLook(host, EventDetailActivity.class, 1500);
		String shown = texts(detail.findViewById(R.id.mail_rnd_list));
		assertTrue(shown, shown.contains("+100,000") && shown.contains("+200,000"));
		// round 1: the user saves the menswear receipt
		detail.findViewById(R.id.mail_rnd_add).performClick();
		Activity choice = reach(host, EventReceiptChoiceActivity.class, 500);
		ListView receipts = (ListView) choice.findViewById(R.id.receipt_list);
		// the blank strip under the receipts picks nothing
		receipts.performItemClick(receipts.getChildAt(receipts.getChildCount() - 1), receipts.getCount() - 1, 0);
		clickRow(receipts, "남성의류");
		host.runUntil(null, 300);
		look(host);
		choice.findViewById(R.id.apply_btn).performClick();
		host.pass(200);
		look(host);
		// Answering no to the question after apply saves the round, which the receipt shown and
		// the button's new label confirm.
		answer(R.id.dialog_btn_no);
		reachAndLook(host, EventDetailActivity.class, 1500);
		shown = texts(detail.findViewById(R.id.mail_rnd_list));
		assertTrue(shown, shown.contains("남성의류"));
		assertEquals("영수증 적립 완료", text(detail, R.id.mail_rnd_add));
		// its gift
		tapForDialog(host, button(detail.findViewById(R.id.mail_rnd_list), "증정품 받기"));
		look(host);
		answer(R.id.dialog_btn_no);
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		assertTrue(texts(complete.findViewById(R.id.gift_receive_list)).contains("1만원"));
		// rounds returns tester's records for round event R1, and the first one's con.G1 entry is
		// the card number gift G1 was given on.
		Map<String, String> round = host.server.area(EventCommands.class).rounds("tester", "R1").get(0);
		String card = round.get("con.G1");
		// The card holds 10000, the amount of the 10,000 won gift.
		assertEquals("10000", host.server.area(EventCommands.class).cards().get(card).get("balance"));
		// while its gift is given, the round is not taken back: the app says so and asks nothing
		detail = again(host, complete, R.id.mile_join);
		detail.findViewById(R.id.mile_rnd_join_item).performClick();
		choice = reach(host, EventReceiptChoiceActivity.class, 500);
		apply(host, choice);
		host.runUntil(null, 300);
		look(host);
		// Applying here only brings up this message, which says a round whose gift was given
		// cannot be cancelled.
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.dialog_content).startsWith("증정품이 증정완료된 회차는 적립취소가 불가능합니다."));
		answer(R.id.dialog_btn_no);
		// round is the map fetched earlier, and later checks read that same map, so the server's
		// changes show in it.
		assertEquals("N", round.get("cancelYn"));
		assertEquals("G1", round.get("gifts"));
		// Back leaves the choice screen without saving anything.
		choice.onBackPressed();
		reach(host, EventDetailActivity.class, 300);
		// the gift taken back: the amount comes off the card the user picks
		tapForDialog(host, button(detail.findViewById(R.id.mail_rnd_list), "취소"));
		look(host);
		answer(R.id.dialog_btn_no);
		Activity cards = reachAndLook(host, EventDetailSubActivity.class, 500);
		// The card list masks the number. For a card 1234567890123456 the row shows "1234 - **** -
		// **** - 3456", built from the first four characters and from index 12 on.
		clickRowView((ListView) cards.findViewById(R.id.gift_card_list), card.substring(0, 4) + " - **** - **** - " + card.substring(12), R.id.gift_card_item);
		complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		assertTrue(texts(complete.findViewById(R.id.gift_receive_cancel_list)).contains("회수"));
		// Taking the gift back empties the card and clears the round's gifts.
		assertEquals("0", host.server.area(EventCommands.class).cards().get(card).get("balance"));
		assertEquals("", round.get("gifts"));
		// the round taken back
		detail = again(host, complete, R.id.mile_join);
		detail.findViewById(R.id.mile_rnd_join_item).performClick();
		choice = reachAndLook(host, EventReceiptChoiceActivity.class, 500);
		// Once the gift is taken back, the same steps that were refused before now cancel the
		// round.
		apply(host, choice);
		reachAndLook(host, EventDetailActivity.class, 1500);
		shown = texts(detail.findViewById(R.id.mail_rnd_list));
		assertTrue(shown, shown.contains("취소된 회차입니다."));
		assertEquals("Y", round.get("cancelYn"));
		// the event home draws it as a round taken back
		detail.onBackPressed();
		host.runUntil(null, 1500);
		look(host);
		ImageView first = (ImageView) EventMainActivity.CONTEXT.findViewById(R.id.v01);
		// The drawable's constant state is compared with the resource's, because two loads of one
		// drawable are different objects that share that state.
		assertEquals(first.getContext().getDrawable(R.drawable.mileage_icon_dis).getConstantState(), first.getDrawable().getConstantState());
	}

	@Test
	public void amountMileageSavesReceiptsGivesTheGiftsReachedAndTakesThemBack() throws Exception {
		AppHost host = new AppHost("event-amount");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_gwangju");
		main.findViewById(R.id.mile_join).performClick();
		Activity detail = reachAndLook(host, EventDetailActivity.class, 1500);
		// receipts saved: the total reaches the second section (a gift card and a mug)
		detail.findViewById(R.id.mile_amt_next_join).performClick();
		Activity choice = reach(host, EventReceiptChoiceActivity.class, 500);
		ListView receipts = (ListView) choice.findViewById(R.id.receipt_list);
		clickRow(receipts, "가전");
		// Between the two row clicks, the host runs 100 ms so each pick is handled on its own.
		host.runUntil(null, 100);
		clickRow(receipts, "식품");
		host.runUntil(null, 300);
		look(host);
		apply(host, choice);
		reachAndLook(host, EventDetailActivity.class, 1500);
		// The two picked receipts bring the saved total to 350,000.
		assertEquals("350,000", text(detail, R.id.mile_amt_accecpt));
		// the current gifts' chooser opened and closed; then the next gift's preview saves today's receipt
		detail.findViewById(R.id.mile_amt_current_join).performClick();
		Activity gifts = reachAndLook(host, EventAlarmActivity.class, 300);
		gifts.findViewById(R.id.btn_close).performClick();
		// Closing the chooser returns to the detail screen, which the host waits up to 3000 ms
		// for.
		host.runUntil(EventDetailActivity.class, 3000);
		// a second passes between the user's taps on one screen
		host.runUntil(null, 1100);
		// fl_touch_next opens the next gift's preview on EventAlarmActivity.
		detail.findViewById(R.id.fl_touch_next).performClick();
		Activity next = reachAndLook(host, EventAlarmActivity.class, 300);
		assertTrue(texts(next.getWindow().getDecorView()), texts(next.getWindow().getDecorView()).contains("식품관 교환권"));
		// gift_seleter on the preview opens the receipt choice for today's receipt.
		next.findViewById(R.id.gift_seleter).performClick();
		choice = reach(host, EventReceiptChoiceActivity.class, 500);
		clickRow((ListView) choice.findViewById(R.id.receipt_list), "잡화");
		host.runUntil(null, 300);
		apply(host, choice);
		reachAndLook(host, EventDetailActivity.class, 1500);
		// The sundries receipt adds 120,000, taking the total from 350,000 to 470,000.
		assertEquals("470,000", text(detail, R.id.mile_amt_accecpt));
		// the current gifts received
		// a second passes between the user's taps on one screen
		host.runUntil(null, 1100);
		detail.findViewById(R.id.mile_amt_current_join).performClick();
		// Here gift_seleter on the current gifts' chooser receives them and leads to the
		// completion screen.
		gifts = reach(host, EventAlarmActivity.class, 300);
		gifts.findViewById(R.id.gift_seleter).performClick();
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		String shown = texts(complete.findViewById(R.id.gift_receive_list));
		assertTrue(shown, shown.contains("3만원") && shown.contains("머그컵"));
		Map<String, String> mileage = host.server.area(EventCommands.class).mileage("tester", "A1");
		// The server records the mileage's gifts as their ids joined by a pipe.
		assertEquals("G2|G3", mileage.get("gifts"));
		// the gifts taken back, the card amount from the card the user picks
		detail = again(host, complete, R.id.mile_join);
		look(host);
		// Once the gifts are received, the current-join button reads as its cancel label.
		assertEquals("취소", text(detail, R.id.mile_amt_current_join));
		tapForDialog(host, detail.findViewById(R.id.mile_amt_current_join));
		answer(R.id.dialog_btn_no);
		Activity cards = reach(host, EventDetailSubActivity.class, 500);
		// This card row is found by the 30,000 won amount it shows.
		clickRowView((ListView) cards.findViewById(R.id.gift_card_list), "30,000원", R.id.gift_card_item);
		complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		assertTrue(texts(complete.findViewById(R.id.gift_receive_cancel_list)).contains("머그컵"));
		// Taking the gifts back clears the mileage's gift list.
		assertEquals("", mileage.get("gifts"));
		// today's receipt taken back from the total
		detail = again(host, complete, R.id.mile_join);
		// mile_amt_receipt opens the choice with today's receipts in elv_list, and picking one
		// there takes it back.
		detail.findViewById(R.id.mile_amt_receipt).performClick();
		choice = reach(host, EventReceiptChoiceActivity.class, 500);
		clickRow((ListView) choice.findViewById(R.id.elv_list), "잡화");
		host.runUntil(null, 300);
		look(host);
		apply(host, choice);
		reachAndLook(host, EventDetailActivity.class, 1500);
		// The total goes back from 470,000 to 350,000 once the 120,000 receipt is taken off.
		assertEquals("350,000", text(detail, R.id.mile_amt_accecpt));
	}

	/** Clicks the view of the first row of the list that shows the text. */
	static void clickRowView(ListView list, String text, int view) {
		// Only laid-out children are searched, so a row scrolled out of view is never matched.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				list.getChildAt(i).findViewById(view).performClick();
				return;
			}
		}
		// The failure message lists what the list showed, so a missing row can be told from a
		// renamed one.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	@Test
	public void todaysJoinsAreDetailedAddedToAndCancelled() throws Exception {
		AppHost host = new AppHost("event-today");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_young");
		tapForDialog(host, main.findViewById(R.id.single_join));
		answer(R.id.dialog_btn_yes);
		Activity complete = reach(host, EventCompleteActivity.class, 1000);
		// again opens today's joins screen through tdy_join_evt_btn, and that screen is an
		// EventDetailActivity.
		Activity today = again(host, complete, R.id.tdy_join_evt_btn);
		look(host);
		ListView list = (ListView) today.findViewById(R.id.tdy_join_list);
		// The quick join earlier in this test made two joins, one per row.
		assertEquals(2, list.getCount());
		// the first join's detail, then the later receipt added to it
		tapForDialog(host, list.getChildAt(0).findViewById(R.id.tdy_join_right_btn));
		look(host);
		// The detail button of the row's dialog opens EventDetailSubActivity with that join's
		// event, total and receipt amount.
		answer(R.id.dialog_btn_detail);
		Activity detail = reachAndLook(host, EventDetailSubActivity.class, 1000);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("영등포 감사 행사") && shown.contains("총 8천원이 증정됩니다.") && shown.contains("60,000"));
		detail.onBackPressed();
		host.runUntil(EventDetailActivity.class, 3000);
		tapForDialog(host, list.getChildAt(0).findViewById(R.id.tdy_join_right_btn));
		// Answering yes to the same row button adds the later receipt to the first join.
		answer(R.id.dialog_btn_yes);
		complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		assertTrue(texts(complete.findViewById(R.id.gift_receive_list)).contains("3천원"));
		List<Map<String, String>> joins = joins(host, "03");
		// The first join's receipts are recorded as comma-joined ids, with the join's amount
		// beside them.
		assertEquals("r03a,r03c", joins.get(0).get("receipts"));
		assertEquals("8000", joins.get(0).get("payAmt"));
		// the second join cancelled: its amount comes off a card the user picks
		today = again(host, complete, R.id.tdy_join_evt_btn);
		list = (ListView) today.findViewById(R.id.tdy_join_list);
		// The left button of the second row asks about cancelling, and no leads to the card
		// picker.
		tapForDialog(host, list.getChildAt(1).findViewById(R.id.tdy_join_left_btn));
		look(host);
		answer(R.id.dialog_btn_no);
		Activity cards = reachAndLook(host, EventDetailSubActivity.class, 500);
		((ListView) cards.findViewById(R.id.gift_card_list)).getChildAt(0).findViewById(R.id.gift_card_item).performClick();
		complete = reachAndLook(host, EventCompleteActivity.class, 1000);
		// The second join record of store 03 is marked cancelled on the server.
		assertEquals("Y", joins(host, "03").get(1).get("cancelYn"));
		// a cancelled join is gone from the list
		today = again(host, complete, R.id.tdy_join_evt_btn);
		look(host);
		// Today's list now holds one row, since cancelled joins are not listed.
		assertEquals(1, ((ListView) today.findViewById(R.id.tdy_join_list)).getCount());
	}

	@Test
	public void theExchangeCouponsShowTheirBarcodes() throws Exception {
		AppHost host = new AppHost("event-coupons");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_young");
		assertTrue(texts(main.findViewById(R.id.event_list)).contains("교환권2"));
		main.findViewById(R.id.ext_cpn_btn).performClick();
		Activity coupons = reachAndLook(host, EventDetailActivity.class, 1500);
		ListView list = (ListView) coupons.findViewById(R.id.ext_cpn_list);
		String shown = texts(list);
		assertTrue(shown, shown.contains("식품관 교환권") && shown.contains("베이커리 교환권") && shown.contains("영등포점"));
		// the one exchanged at the event desk shows its completed mark instead of its barcode
		for (Map<String, String> coupon : host.server.area(EventCommands.class).coupons("tester", "03")) {
			// For each of tester's coupons at store 03, the barcode number is shown exactly when
			// reciveYn is N, so an exchanged coupon hides its number.
			assertEquals(shown, "N".equals(coupon.get("reciveYn")), shown.contains(coupon.get("barNo")));
		}
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ext_cpn_product_compelete).getVisibility());
		ImageView barcode = (ImageView) list.getChildAt(0).findViewById(R.id.imgPinBarcode);
		// A barcode that was drawn is a BitmapDrawable on imgPinBarcode.
		assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theNextLoginShowsTheEventsOfTheStoreLastVisited() throws Exception {
		AppHost host = new AppHost("event-notice");
		eventHome(host, "bridedex_free_wifi_incheon");
		// the user logs out in the options and logs in again: the login brings the store's events in a notice
		ActivityGroupActivity group = (ActivityGroupActivity) host.top();
		group.findViewById(R.id.btn_tab_10).performClick();
		host.runUntil(null, 1000);
		look(host);
		button(group.getWindow().getDecorView(), "로그아웃").performClick();
		host.runUntil(null, 300);
		look(host);
		// BtnOk confirms the logout dialog before the host logs in again.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.login("tester", "pass1234");
		// After login the notice can take a while to come, so the host waits up to 20 s for
		// EventAlarmActivity.
		Activity notice = host.runUntil(EventAlarmActivity.class, 20000);
		host.runUntil(null, 500);
		look(host);
		String shown = texts(notice.findViewById(R.id.evt_content));
		assertTrue(shown, shown.contains("VIP 고객 감사 행사") && shown.contains("인천 회차 마일리지"));
		// not again for a week, and on to the event home
		((CompoundButton) notice.findViewById(R.id.evt_alert_chk)).performClick();
		// Checking the box stores, as Chk_Date of the first local record, the day seven days ahead
		// in BASIC_ISO_DATE form (yyyyMMdd).
		assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE), new EventUtile().LocalData(notice).get(0).get("Chk_Date"));
		// evt_home leaves the notice for the event home of the store last visited.
		notice.findViewById(R.id.evt_home).performClick();
		host.runUntil(null, 2000);
		look(host);
		assertEquals("인천점", text(EventMainActivity.CONTEXT, R.id.store_name));
	}

	@Test
	public void aRefusedJoinShowsTheServersReasonAndAShortRoundIsNotSaved() throws Exception {
		AppHost host = new AppHost("event-refused");
		EventMainActivity main = eventHome(host, "bridedex_free_wifi_incheon");
		// the VIP event refuses the user's join (7016): the error screen shows why
		tapForDialog(host, main.findViewById(R.id.single_join));
		answer(R.id.dialog_btn_yes);
		Activity complete = reachAndLook(host, EventCompleteActivity.class, 500);
		// The refusal opens the completion screen with a message dialog, whose textMsg carries the
		// server's reason.
		assertEquals("사은행사 참여 대상이 아닙니다.", text(ShadowDialog.getLatestDialog(), R.id.textMsg));
		// The error content includes the store's phone number.
		assertTrue(texts(complete.findViewById(R.id.error_content)).contains("032-1588-0013"));
		// A refused join leaves no join record for store 13.
		assertEquals(0, joins(host, "13").size());
		// The message dialog is dismissed before the completion screen's home button is used.
		ShadowDialog.getLatestDialog().dismiss();
		// a round needs its amount: nothing picked, then too little, and nothing is saved
		Activity detail = again(host, complete, R.id.mile_join);
		detail.findViewById(R.id.mail_rnd_add).performClick();
		Activity choice = reach(host, EventReceiptChoiceActivity.class, 500);
		// Applying with no receipt picked brings up the no-receipt message instead of saving.
		apply(host, choice);
		host.runUntil(null, 300);
		look(host);
		assertEquals("선택된 영수증이 없습니다.", text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
		answer(R.id.dialog_btn_no);
		clickRow((ListView) choice.findViewById(R.id.receipt_list), "스포츠");
		// The host waits a little over a second before applying again, the same gap the other
		// tests leave between taps on one screen.
		host.runUntil(null, 1100);
		apply(host, choice);
		host.runUntil(null, 300);
		look(host);
		// The sports receipt is below the round's 100,000 won minimum, so the round is refused.
		assertEquals("해당 회차는 100,000원 이상 구매시 적립 가능합니다.", text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
		// No record exists for round R3, so neither attempt saved anything.
		assertTrue(host.server.area(EventCommands.class).rounds("tester", "R3").isEmpty());
	}

	/** Clicks the first row of the list that shows the text. */
	static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				// The position is the first visible position plus the child index, since children
				// count from the first row on screen. With position 3 on top, child 1 is position
				// 4.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The first shown button with the text. */
	static View button(View view, String text) {
		// Only shown Buttons whose label equals the text exactly are matched.
		if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// The search is depth first in child order, so the first match in that order wins, and
			// null comes back when none is found.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The server's record of the user's joins at a store. */
	static List<Map<String, String>> joins(AppHost host, String store) {
		List<Map<String, String>> joins = new ArrayList<Map<String, String>>();
		for (Map<String, String> join : host.server.area(EventCommands.class).joins()) {
			// Only tester's records at the given store code are kept, in the order the server
			// lists them.
			if (join.get("store").equals(store) && join.get("user").equals("tester")) {
				joins.add(join);
			}
		}
		return joins;
	}

	/** From the launcher to the event home, the phone finding the given Wi-Fi. */
	static EventMainActivity eventHome(AppHost host, String wifi) throws Exception {
		ActivityGroupActivity home = host.home();
		// btn_tab_03 on the launcher's group opens the event home.
		home.findViewById(R.id.btn_tab_03).performClick();
		// The scan reports the store's network together with an unrelated one.
		host.wifiScan(wifi, "someone_else");
		// This polls every 50 ms for up to 5 s of wall time until CONTEXT is set, not finishing
		// and has rows. On timeout it goes on anyway and returns whatever CONTEXT holds.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; host.runUntil(null, 50)) {
			EventMainActivity main = EventMainActivity.CONTEXT;
			if (main != null && !main.isFinishing() && ((ListView) main.findViewById(R.id.event_list)).getCount() > 0) {
				break;
			}
		}
		// A further 300 ms lets the list's remaining requests finish before the screenshot.
		host.runUntil(null, 300);
		look(host);
		return EventMainActivity.CONTEXT;
	}

	/** Saves what the screen shows once a frame has drawn the last changes. */
	static void look(AppHost host) throws Exception {
		// The short pass lets a frame draw the latest view changes before the screenshot is taken.
		host.pass(20);
		host.screenshot();
	}

	/** Runs the app until the screen is in front (5 s at most), then for the given time (its requests); returns it. */
	private static Activity reach(AppHost host, Class<? extends Activity> screen, long settle) throws Exception {
		Activity reached = host.runUntil(screen, 5000);
		// The settle time runs after the screen is in front, so the answers to its requests have
		// filled the views before the caller reads them.
		host.runUntil(null, settle);
		return reached;
	}

	/** Reaches the screen (reach) and looks at it. */
	private static Activity reachAndLook(AppHost host, Class<? extends Activity> screen, long settle) throws Exception {
		Activity reached = reach(host, screen, settle);
		look(host);
		return reached;
	}

	/** Taps a button that asks in a dialog, and lets the dialog show. */
	private static void tapForDialog(AppHost host, View button) throws Exception {
		button.performClick();
		// The 300 ms run lets the dialog show, so answer, which reads the latest dialog, finds it.
		host.runUntil(null, 300);
	}

	/** Presses a button of the dialog in front (dialog_btn_yes, dialog_btn_no or dialog_btn_detail). */
	private static void answer(int button) {
		// getLatestDialog gives the most recently shown dialog. If none was shown, findViewById
		// fails on null.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** An event's button, then the dialog's detail: the event's detail screen with its data. */
	private static Activity detail(AppHost host, View button) throws Exception {
		tapForDialog(host, button);
		// The dialog's detail button goes to the event's detail screen instead of joining.
		answer(R.id.dialog_btn_detail);
		return reachAndLook(host, EventDetailActivity.class, 1500);
	}

	/** From the completion screen back to the event home. */
	private static void home(AppHost host, Activity complete) throws Exception {
		complete.findViewById(R.id.home_btn).performClick();
		host.runUntil(null, 1500);
	}

	/** From the completion screen back to the event home, and there the button: the detail screen it opens. */
	private static Activity again(AppHost host, Activity complete, int button) throws Exception {
		home(host, complete);
		EventMainActivity.CONTEXT.findViewById(button).performClick();
		// It always waits for EventDetailActivity, so it suits only buttons that open that screen.
		return reach(host, EventDetailActivity.class, 1500);
	}

	/** Applies the receipts picked on the choice screen and answers no to the question that follows. */
	private static void apply(AppHost host, Activity choice) throws Exception {
		choice.findViewById(R.id.apply_btn).performClick();
		// The 200 ms pass lets the question show before answer presses no on it.
		host.pass(200);
		answer(R.id.dialog_btn_no);
	}

	/** The texts a view shows, run together. */
	static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// Only shown TextViews count. Buttons are TextViews, so their labels are included, and a
		// view tree with nothing shown gives an empty string.
		if (view instanceof TextView && view.isShown()) {
			texts.append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are appended depth first in child order, so the texts come out in
				// layout order with no separators.
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	// The first RadioButton in the tree, depth first, whose label equals the text exactly, or null
	// if there is none. Unlike button, it does not require the view to be shown.
	static RadioButton radio(View view, String text) {
		if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
			return (RadioButton) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RadioButton found = radio(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
