/*
 * Covers the receipt jobs. Receipts get into the database either through save, which parses a
 * receipt's full text as the app does, or through the app itself on restore, push or NFC tag.
 * ReceiptCommands.current gives receipt texts, headers and sale dates by number for the running
 * test, and records what the app sent, such as notifications and joined events. The helpers read
 * the screen by walking view trees (shown, find, collect) and read the database through rows,
 * which decrypts titles with the database key. Reflection reaches a private carousel and a
 * drop-down's popup where no public tap exists. The detail test depends on the order of receipts
 * and on each arrow step in turn.
 */
package com.bridedex.walletapp.receipt;

import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.PasswordActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.database.creditcard.CreditcardDbData;
import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.bridedex.walletapp.home.rotationflow.CarouselAdapter;
import com.bridedex.walletapp.option.OptionNoticeDetailActivity;
import com.bridedex.walletapp.view.coverflow.Flip3dAnimation;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtil;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtilNFC;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.CryptoUtility;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import backend.ReceiptCommands;

/**
 * The receipt jobs from the launcher, with the receipts of the back end's stand-in (data-receipt.properties):
 * restore from the server, a pushed receipt, an NFC receipt, the list by month, delete, and the detail.
 * Screenshots land in target/screens/receipt-*.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class ReceiptTest {

	// Full receipt texts are encoded as EUC-KR bytes before parsing, in save and in the formats
	// test alike.
	static final Charset EUC_KR = Charset.forName("EUC-KR");

	@Test
	public void restoreBringsTheChosenMonthsFromTheServer() throws Exception {
		AppHost host = new AppHost("receipt-restore");
		ReceiptActivity list = receipts(host, host.home());

		// By the restore helper's order, checkDate5 and checkDate6 are the two newest months.
		restore(host, list, R.id.checkDate5, R.id.checkDate6);

		// last month's three and this month's three of the stand-in user; not another member's
		assertEquals(list.getString(R.string.msg_receipt_restored_now, 6), ShadowToast.getTextOfLatestToast());
		// Six rows are saved, three for each month, but the list shows only this month, so its
		// count is 3.
		assertEquals(6, rows(null).size());
		assertEquals("총 3건", text(list, R.id.receipt_main_txt_count));
		assertEquals("76,800원", text(list, R.id.receipt_main_txt_totalcost));
		host.screenshot();
	}

	@Test
	public void aPushedReceiptIsFetchedSavedAndShown() throws Exception {
		AppHost host = new AppHost("receipt-push");
		host.home();
		// Kept so that the asserts can read what the app sent to the server.
		ReceiptCommands server = ReceiptCommands.current;

		// The push names receipt 5 by its group, store, POS, transaction number and sale date; the
		// app fetches that receipt, saves it and opens its detail.
		host.deliverPush("<push><type>Receipt</type><groupKind>0001</groupKind><storeNo>101</storeNo><posNo>0003</posNo>"
				+ "<tranNo>0077</tranNo><saleDate>" + server.saleDate("5") + "</saleDate></push>");
		ReceiptDetailActivity detail = (ReceiptDetailActivity) host.runUntil(ReceiptDetailActivity.class, 5000);
		// The detail can open before the row is written, so the test waits for the row.
		host.until(() -> rows(null).size() == 1);

		assertTrue(server.notified.contains("1000000000000001/HOST-MSG-1"));
		assertEquals("가죽 장갑", rows(null).get(0));
		// The deal number is the POS and transaction number from the push.
		assertEquals("거래번호:0003-0077", text(detail, R.id.receipt_deal_no));
		// Groups are expanded first, because collapsed children aren't in the view tree that shown
		// walks.
		expandAll(host, detail);
		assertTrue(shown(detail).contains("50,000"));
		// the card image that brought the receipt slides away
		host.pass(2500);
		host.screenshot();
	}

	@Test
	public void anNfcReceiptIsSavedShownAndFetchedInFull() throws Exception {
		AppHost host = new AppHost("receipt-nfc");
		host.nfc();
		host.home();

		// Only the header of receipt 3 comes in as the tag.
		host.deliverTag(ReceiptCommands.current.header("3"));
		ReceiptDetailActivity detail = (ReceiptDetailActivity) host.runUntil(ReceiptDetailActivity.class, 5000);
		host.runUntil(null, 300);
		// Exactly one row matches this trn_data condition; after the full fetch, the same
		// condition matches none.
		assertEquals(1, rows("trn_data = '" + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, "") + "'").size());
		assertTrue(shown(detail).contains("52,000"));
		// The NFC receipt carries no line items, so the item name is absent until the fetch.
		assertTrue(!shown(detail).contains("니트 스웨터"));
		// the only receipt has no previous one (its own row is found as itself)
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.img_arrow_left).getVisibility());

		// the NFC receipt has no detail lines: a tap on a group fetches the whole receipt (110)
		tapGroup(host, detail, 0);
		// The item name appears only once the whole receipt has been fetched and redrawn.
		host.until(() -> shown(detail).contains("니트 스웨터"));
		// There is still one row, so the fetched receipt replaced the NFC one instead of being
		// added beside it.
		assertEquals(1, rows(null).size());
		assertEquals(0, rows("trn_data = '" + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, "") + "'").size());
		expandAll(host, detail);
		host.pass(2500);
		host.screenshot();
	}

	@Test
	public void theListShowsTheMonthByDayWithCountAndSum() throws Exception {
		AppHost host = new AppHost("receipt-list");
		// These six receipts give this month one day with three receipts; the others fall in other
		// months.
		save("1", "2", "3", "4", "5", "7");
		ReceiptActivity list = receipts(host, host.home());

		// this month: one day with three receipts
		assertEquals("총 3건", text(list, R.id.receipt_main_txt_count));
		assertEquals("76,800원", text(list, R.id.receipt_main_txt_totalcost));
		ExpandableListView days = (ExpandableListView) list.findViewById(R.id.expandableListView);
		// One group per day, and its children are the day's receipts.
		assertEquals(1, days.getExpandableListAdapter().getGroupCount());
		assertEquals(3, days.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(shown(list).contains("합계 76,800"));
		assertTrue(shown(list).contains("삼겹살 1kg"));

		// the calendar of the month: the day's count and sum on its cell
		list.findViewById(R.id.btnShowCalendar).performClick();
		host.runUntil(null, 300);
		host.screenshot();
		// day throws unless the cell for day 1 holds receipts.
		View day = day(list, 1);
		assertTrue(shown(day).contains("3건"));
	}

	@Test
	public void deleteRemovesTheCheckedReceiptsAndACalendarDay() throws Exception {
		AppHost host = new AppHost("receipt-delete");
		save("1", "2", "3", "5");
		ReceiptActivity list = receipts(host, host.home());

		// delete mode: check the first receipt of the day and delete it
		list.findViewById(R.id.receipt_main_btn_del).performClick();
		host.runUntil(null, 300);
		// The delete button is disabled until a receipt is checked.
		assertTrue(!list.findViewById(R.id.btn_del_ok).isEnabled());
		ExpandableListView days = (ExpandableListView) list.findViewById(R.id.expandableListView);
		// Flat position 0 is the day's header, so 1 is its first receipt, the newest.
		tap(days, 1);
		host.runUntil(null, 300);
		host.screenshot();
		list.findViewById(R.id.btn_del_ok).performClick();
		// The delete happens only after the confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.until(() -> text(list, R.id.receipt_main_txt_count).equals("총 2건"));
		// Three of the four saved rows remain, since receipts of other months are untouched.
		assertEquals(3, rows(null).size());
		assertTrue(!rows(null).contains("삼겹살 1kg"));

		// the calendar: a long press on the day deletes its receipts
		list.findViewById(R.id.btnShowCalendar).performClick();
		host.runUntil(null, 300);
		// A long press on the day cell offers a delete dialog, which is followed by a
		// confirmation.
		day(list, 1).performLongClick();
		host.runUntil(null, 300);
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.until(() -> text(list, R.id.receipt_main_txt_count).equals("총 0건"));
		// Only the receipt from another month is left.
		assertEquals(List.of("니트 스웨터"), rows(null));
		host.screenshot();
	}

	@Test
	public void theDetailShowsItsGroupsMovesToTheNextAndJoinsAnEvent() throws Exception {
		AppHost host = new AppHost("receipt-detail");
		save("1", "2", "3", "5");
		ReceiptActivity list = receipts(host, host.home());

		// the day's receipts are newest first: 삼겹살 1kg, 가죽 장갑, 우유
		ExpandableListView days = (ExpandableListView) list.findViewById(R.id.expandableListView);
		// With the header at 0 and the receipts newest first, position 3 is the day's oldest, the
		// milk receipt.
		tap(days, 3);
		// The event offer opens as a DialogActivity before the detail; going back closes it and
		// shows the detail.
		Activity first = host.runUntil(DialogActivity.class, 5000);
		// the receipt's first open event is offered once
		assertTrue(text(first, R.id.titleThanksEvent).contains("본점 겨울 사은 행사"));
		first.onBackPressed();
		ReceiptDetailActivity detail = (ReceiptDetailActivity) host.runUntil(ReceiptDetailActivity.class, 5000);
		assertEquals("거래번호:0003-0042", text(detail, R.id.receipt_deal_no));
		List<String> groups = groups(detail);
		assertTrue(groups.toString(), groups.containsAll(List.of("구매 내역", "브라이드덱스 포인트 적립", "결제 내역", "교환/환불 안내", "약관 및 이벤트")));
		// The type-4 group carries the barcode number and its image.
		ReceiptDetailGroupEntity barcode = group(detail, 4);
		assertEquals("1010003004298001", barcode.barcodeNo);
		assertNotNull(barcode.imgBarcode);
		expandAll(host, detail);
		assertTrue(shown(detail).contains("우유"));
		host.screenshot();
		scrollTo(host, detail, 4);
		host.screenshot();

		// previous (last month) and next (later that day) receipts
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_arrow_left).getVisibility());
		detail.findViewById(R.id.img_arrow_right).performClick();
		host.until(() -> text(detail, R.id.receipt_deal_no).equals("거래번호:0003-0077"));

		// join an event (117): the next event list (116) shows it joined
		ReceiptCommands server = ReceiptCommands.current;
		// Type 12 is the events group; scrolling it to the top lays out its buttons so eventButton
		// can find them.
		scrollTo(host, detail, 12);
		View event = eventButton(host, detail, 0);
		// A long press asks for a checked confirmation box and an OK, then shows a second dialog
		// whose OK ends the join.
		event.performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.checkConfirm).performClick();
		confirm.findViewById(R.id.BtnOk).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		// mJoined is filled from the next event list, so "Y" means the server reported the join.
		host.until(() -> "Y".equals(detail.mJoined[0]));
		// The recorded join includes this receipt's numbers and sale date.
		assertTrue(server.joined.contains("RE0001/0001,101,0003,0077," + server.saleDate("5")));
		host.screenshot();

		// the terms (112)
		scrollTo(host, detail, 12);
		clickTerms(host, detail);
		Activity terms = host.runUntil(OptionNoticeDetailActivity.class, 5000);
		List<View> pages = new ArrayList<View>();
		// The WebView is looked up by id in the terms screen's whole tree.
		find(terms.getWindow().getDecorView(), R.id.webview, pages);
		assertEquals("https://api.paybook.example/receipt/contract/0001", shadowOf((WebView) pages.get(0)).getLastLoadedUrl());

		// next that day, the mart's receipt with its discount and cash receipt groups
		terms.finish();
		// Once the terms screen is finished, the detail is in front again.
		host.runUntil(ReceiptDetailActivity.class, 2000);
		// the screen takes a tap a second
		host.runUntil(null, 1000);
		detail.findViewById(R.id.img_arrow_right).performClick();
		// The arrow leads on to the mart's receipt of the same day.
		host.until(() -> text(detail, R.id.receipt_deal_no).equals("거래번호:0011-0107"));
		assertTrue(groups(detail).containsAll(List.of("구매 내역", "결제 내역", "할인 내역", "현금영수증 승인번호", "교환/환불 안내")));
		expandAll(host, detail);
		((ExpandableListView) detail.findViewById(R.id.expandableListView)).setSelection(0);
		host.runUntil(null, 200);
		host.screenshot();
		scrollTo(host, detail, 3);
		host.screenshot();

		// back to the department store's receipt: its own header, without the mart's address lines; then the mart's again
		assertTrue(headerAfter(host, detail, R.id.img_arrow_left, "거래번호:0003-0077").isEmpty());
		host.screenshot();
		// shown ends each line with a newline, so the mart's two header lines come back as name
		// and address, each followed by a newline.
		assertEquals("스마트마트 성수점\n서울 성동구 뚝섬로 377\n", headerAfter(host, detail, R.id.img_arrow_right, "거래번호:0011-0107"));
	}

	/** The header lines under the date, shown after the arrow's receipt opens at the top of the detail. */
	static String headerAfter(AppHost host, ReceiptDetailActivity detail, int arrow, String dealNo) throws Exception {
		// The 1 s wait respects the one tap a second that the screen takes; setSelection(0) brings
		// the header into the layout so that shown can read ll_data010.
		host.runUntil(null, 1000);
		detail.findViewById(arrow).performClick();
		host.until(() -> text(detail, R.id.receipt_deal_no).equals(dealNo));
		((ExpandableListView) detail.findViewById(R.id.expandableListView)).setSelection(0);
		host.runUntil(null, 200);
		return shown(detail.findViewById(R.id.ll_data010));
	}

	@Test
	public void aCreditCardFlipsToItsBack() throws Exception {
		AppHost host = new AppHost("receipt-card-flip");
		Map<String, String> card = new HashMap<String, String>();
		// The keys and values are flattened in pairs, and the loop below puts each pair into the
		// map.
		String[] values = { "card_num", "9410123456781234", "expired_year", "29", "expired_month", "12", "security_code", "123",
				"issure_name", "신한카드", "img_index", "0", "pay_date", "25", "pay_bank", "신한은행", "memo", "", "lock", "0" };
		for (int i = 0; i < values.length; i += 2) {
			card.put(values[i], values[i + 1]);
		}
		// The card is written before home opens, so the home carousel shows it.
		new CreditcardDatabaseController(RuntimeEnvironment.getApplication()).insertCreditcard(new CreditcardDbData(card));
		ActivityGroupActivity home = host.home();

		// the card on home opens its pager; a tap on the card turns it
		Activity homeScreen = home.getLocalActivityManager().getCurrentActivity();
		// The carousel is a private field, and its item click is invoked by reflection with no
		// view, position 0 and id 0.
		Field carousel = homeScreen.getClass().getDeclaredField("mCreditCarousel");
		carousel.setAccessible(true);
		Method click = CarouselAdapter.class.getDeclaredMethod("performItemClick", View.class, int.class, long.class);
		click.setAccessible(true);
		click.invoke(carousel.get(homeScreen), null, 0, 0L);
		host.runUntil(null, 500);
		// The card pager is now the group's current local activity.
		Activity pager = home.getLocalActivityManager().getCurrentActivity();
		pager.findViewById(R.id.card_flip_framelayout).performClick();
		// The flip starts on the tap; after 250 ms the screenshot catches it midway, and after
		// another 250 ms the back has replaced the front.
		assertTrue(pager.findViewById(R.id.front_data).getAnimation() instanceof Flip3dAnimation);
		host.pass(250);
		host.screenshot();
		host.pass(250);
		assertEquals(View.GONE, pager.findViewById(R.id.front_data).getVisibility());
		assertEquals(View.VISIBLE, pager.findViewById(R.id.back_data).getVisibility());
		// The back shows the card number in groups of four.
		assertTrue(shown(pager).contains("9410 - 1234 - 5678 - 1234"));
		assertTrue(shown(pager).contains("신한은행"));
		host.screenshot();
	}

	// ---- the rules that the jobs rest on

	@Test
	public void theMonthGroupAndCardFiltersKeepOnlyTheirReceipts() throws Exception {
		AppHost host = new AppHost("receipt-filters");
		save("1", "2", "3", "4", "5", "7");
		ReceiptActivity list = receipts(host, host.home());

		// The second month entry lists three receipts spread over two days.
		choose(host, list, R.id.receipt_main_spin_date, 1);
		assertEquals("총 3건", text(list, R.id.receipt_main_txt_count));
		assertEquals("52,000원", text(list, R.id.receipt_main_txt_totalcost));
		assertEquals(2, ((ExpandableListView) list.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());

		// Filtering by group leaves two receipts whose total is 0.
		choose(host, list, R.id.receipt_main_spin_type_group, 2);
		assertEquals("총 2건", text(list, R.id.receipt_main_txt_count));
		assertEquals("0원", text(list, R.id.receipt_main_txt_totalcost));

		// Filters combine, so the group filter is reset before the card filter is picked.
		choose(host, list, R.id.receipt_main_spin_type_group, 0);
		choose(host, list, R.id.receipt_main_spin_type, 2);
		assertEquals("총 1건", text(list, R.id.receipt_main_txt_count));
		assertTrue(shown(list).contains("니트 스웨터"));
		host.screenshot();
	}

	@Test
	public void aReceiptRestoredTwiceOrPushedAndRestoredIsKeptOnce() throws Exception {
		AppHost host = new AppHost("receipt-dedupe");
		// Receipt 5 is saved first, then this month is restored twice; three rows means neither
		// the saved receipt nor the second restore produced a duplicate.
		save("5");
		ReceiptActivity list = receipts(host, host.home());

		restore(host, list, R.id.checkDate6);
		restore(host, list, R.id.checkDate6);

		assertEquals(3, rows(null).size());
		assertEquals("총 3건", text(list, R.id.receipt_main_txt_count));
	}

	@Test
	public void theNfcAndServerFormatsGiveTheirAmounts() throws Exception {
		new AppHost("receipt-formats");
		ReceiptCommands server = ReceiptCommands.current;

		// The NFC header is parsed on its own, without any full text.
		Receipt nfc = ReceiptUtilNFC.parseReceiptData(server.header("2"));
		assertEquals("205", nfc.getStoreNo());
		assertEquals(22000, nfc.getTotalAmtInt());
		assertEquals(1500, nfc.getDiscountAmtInt());
		assertEquals(22000, nfc.getCashAmtInt());
		assertEquals("010****5678", nfc.getCashappNo());

		Receipt full = ReceiptUtil.parseReceiptData(server.fullText("7").getBytes(EUC_KR));
		assertEquals("0002", full.getGroupKind());
		assertEquals("0533", full.getTranNo());
		// A negative total is kept negative both in the total and in the card amount.
		assertEquals(-15800, full.getTotalAmtInt());
		assertEquals(-15800, full.getCardAmtInt());
		assertEquals("552211******9876", full.getCardNo1());
		assertEquals(7, full.getReceiptDetails().size());
		assertEquals("생수 2L   1,900   -2   -3,800", full.getReceiptDetails().get(2).getContent().trim());

		// a tag that isn't a 760-byte receipt is left alone
		byte[] shortTag = Arrays.copyOf(server.header("2"), 759);
		assertEquals(IActivityCommon.NFC_UNKNOWN_FORMAT, IActivityCommon.parseReceipt1St(RuntimeEnvironment.getApplication(), shortTag,
				new String(shortTag, EUC_KR)));
	}

	// ---- helpers

	/** The receipt list, from the footer's receipt button. */
	static ReceiptActivity receipts(AppHost host, ActivityGroupActivity home) throws Exception {
		// The footer's fifth tab opens the list as the group's current local activity.
		home.findViewById(R.id.btn_tab_05).performClick();
		host.runUntil(null, 500);
		return (ReceiptActivity) home.getLocalActivityManager().getCurrentActivity();
	}

	/** Restore: the password, the months (checkDate1..6, oldest first), the confirmation, then until the list is rebuilt. */
	static void restore(AppHost host, ReceiptActivity list, int... months) throws Exception {
		list.findViewById(R.id.receipt_main_btn_recovery).performClick();
		typePassword(host);
		// The toast is reset so that the wait at the end sees only this restore's toast.
		ShadowToast.reset();
		Activity dialog = host.runUntil(DialogActivity.class, 5000);
		for (int month : months) {
			// Each id given is checked as a month in the dialog.
			dialog.findViewById(month).performClick();
		}
		host.screenshot();
		dialog.findViewById(R.id.btn_ok).performClick();
		// After OK the group is back in front with a confirmation dialog, whose OK starts the
		// restore.
		host.runUntil(ActivityGroupActivity.class, 5000);
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The 2 s pass lets the list be rebuilt after the toast.
		host.pass(2000);
	}

	/** Types the app password (registering it where none is set, which asks twice). */
	static void typePassword(AppHost host) throws Exception {
		// At most two rounds, and a round runs only while the password screen is in front: one
		// when a password is set, two when one is registered.
		for (int round = 0; round < 2 && host.runUntil(PasswordActivity.class, 5000) instanceof PasswordActivity; round++) {
			Activity password = host.runUntil(null, 400);
			// Focus moves to each field before its digit is set, in field order.
			for (int id : new int[] { R.id.pwdisplay1, R.id.pwdisplay2, R.id.pwdisplay3, R.id.pwdisplay4 }) {
				((EditText) password.findViewById(id)).requestFocus();
				((EditText) password.findViewById(id)).setText("7");
			}
			host.runUntil(null, 300);
		}
	}

	/** Picks an entry of one of the list's drop-downs, as a tap on it and on the entry does. */
	static void choose(AppHost host, ReceiptActivity list, int spinner, int position) throws Exception {
		AutoCompleteTextView view = (AutoCompleteTextView) list.findViewById(spinner);
		view.performClick();
		host.runUntil(null, 200);
		// AutoCompleteTextView keeps its popup in the private mPopup field; its ListView has rows
		// only once the popup is laid out, hence the 200 ms run after the click.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		ListView entries = ((ListPopupWindow) popup.get(view)).getListView();
		// The position doubles as the entry's id.
		entries.performItemClick(entries.getChildAt(position), position, position);
		// The 600 ms lets the list refresh after the filter changes.
		host.pass(600);
	}

	/** Saves receipts of the stand-in as the app saves a fetched one (parsed full text). */
	static void save(String... nos) throws Exception {
		// getInstance is called before the static saveTranData, so the controller exists when the
		// saves run.
		ReceiptDatabaseController.getInstance(RuntimeEnvironment.getApplication());
		for (String no : nos) {
			String text = ReceiptCommands.current.fullText(no);
			ReceiptDatabaseController.saveTranData(ReceiptUtil.parseReceiptData(text.getBytes(EUC_KR)), "", text);
		}
	}

	/** The titles of the saved receipts (where given, of those matching the condition). */
	static List<String> rows(String where) {
		List<String> titles = new ArrayList<String>();
		// Only the rowid and title columns are read; a null where selects every row.
		for (ReceiptDbData row : ReceiptDatabaseController.getInstance(RuntimeEnvironment.getApplication()).select(new String[] { "rowid", "title" }, where, null)) {
			titles.add(CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, row.getReceiptData().get("title")));
		}
		return titles;
	}

	/** The texts that a view shows, joined. */
	static String shown(Activity activity) {
		return shown(activity.getWindow().getDecorView());
	}

	static String shown(View view) {
		StringBuilder texts = new StringBuilder();
		// Only text views that are shown count, each followed by a newline, so two texts come back
		// as "a\nb\n".
		if (view instanceof TextView && view.isShown()) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(shown(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** A tap on the row at a flat position of an expandable list (headers counted). */
	static void tap(ExpandableListView list, int position) {
		// getChildAt takes the index among visible children, so the first visible position is
		// subtracted; a row scrolled out of view can't be tapped this way.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	static void tapGroup(AppHost host, ReceiptDetailActivity detail, int group) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		// The group is converted to its flat position, counting the headers and expanded children
		// above it.
		tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
		host.runUntil(null, 200);
	}

	static void expandAll(AppHost host, ReceiptDetailActivity detail) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			list.expandGroup(i);
		}
		host.runUntil(null, 200);
	}

	static List<String> groups(ReceiptDetailActivity detail) {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			// String.valueOf turns a null name into "null", so the list stays printable.
			names.add(String.valueOf(((ReceiptDetailGroupEntity) list.getExpandableListAdapter().getGroup(i)).Name));
		}
		return names;
	}

	/** The detail's (first) group of a type. */
	static ReceiptDetailGroupEntity group(ReceiptDetailActivity detail, int type) {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			ReceiptDetailGroupEntity group = (ReceiptDetailGroupEntity) list.getExpandableListAdapter().getGroup(i);
			if (group.type == type) {
				return group;
			}
		}
		// Asking for a type the detail lacks fails the test.
		throw new AssertionError("no group of type " + type);
	}

	/** Scrolls the detail so that the (first) group of a type is at the top. */
	static void scrollTo(AppHost host, ReceiptDetailActivity detail, int type) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			// The loop doesn't stop at a match, so when several groups share the type the last one
			// ends up selected.
			if (((ReceiptDetailGroupEntity) list.getExpandableListAdapter().getGroup(i)).type == type) {
				list.setSelectedGroup(i);
			}
		}
		host.runUntil(null, 200);
	}

	/** The calendar cell of a day of the shown month. */
	static View day(ReceiptActivity list, int day) {
		List<View> cells = new ArrayList<View>();
		collect(list.findViewById(R.id.layoutCalendar), cells);
		for (View cell : cells) {
			// collect adds only cells tagged with a DateHolder; a non-null event means the day has
			// receipts.
			CalendarView.DateHolder holder = (CalendarView.DateHolder) cell.getTag();
			if (holder.event != null && holder.day == day) {
				return cell;
			}
		}
		throw new AssertionError("no receipts on day " + day);
	}

	static void collect(View view, List<View> cells) {
		// The search stops at a cell and doesn't look inside it.
		if (view.getTag() instanceof CalendarView.DateHolder) {
			cells.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), cells);
			}
		}
	}

	/** The button of an event in the detail's events group, scrolled into view. */
	static View eventButton(AppHost host, ReceiptDetailActivity detail, int index) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		List<View> buttons = new ArrayList<View>();
		// Only laid-out children are searched, which is why the caller scrolls the events group
		// into view first.
		for (int i = 0; i < list.getChildCount(); i++) {
			find(list.getChildAt(i), R.id.btn_event, buttons);
		}
		for (View button : buttons) {
			// Each event button's tag holds its index as an Integer.
			if (Integer.valueOf(index).equals(button.getTag())) {
				return button;
			}
		}
		throw new AssertionError("no event " + index);
	}

	static void clickTerms(AppHost host, ReceiptDetailActivity detail) throws Exception {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		List<View> terms = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			find(list.getChildAt(i), R.id.click_terms, terms);
		}
		for (View view : terms) {
			// The first terms view that is shown is clicked, and any others are ignored.
			if (view.isShown()) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no terms");
	}

	static void find(View view, int id, List<View> found) {
		// The view itself is checked too, and matches are added in tree order.
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}
}
