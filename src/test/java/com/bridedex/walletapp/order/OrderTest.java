/*
 * Drives the smart-order screens end to end under Robolectric. Each test starts a fresh AppHost
 * through start(), opens the home screen, and then acts only through clicks, key pad input, Wi-Fi
 * scans and delivered tags. The OrderCommands area of the host's server holds the seeded stores,
 * menus, tickets and payments, and it records what the app sent, so tests check both the screens
 * and that record. The private helpers fall into two groups: user steps, which click and then wait
 * for the next screen, and readers that walk view trees or query the app's cart table. The fields
 * host, orders and group are set per test and shared by every helper, so start() and host.home()
 * must run first.
 */
package com.bridedex.walletapp.order;

import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.popup;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.database.OrderDatabaseController;
import com.bridedex.walletapp.database.order.OrderDbData;
import com.bridedex.walletapp.view.dialog.DialogActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.OrderCommands;

/**
 * Smart order from the launcher on the first carrier's phone, served by the back end's stand-in
 * (OrderCommands): the store by Wi-Fi or by hand, the menu pages and the cart, the payment with a
 * USIM card and its PIN, the waiting tickets, the pager, the order tags; then the rules of the cart,
 * the confirmed prices, the card form and the ticket pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class OrderTest {

	// The six slot ids that each page of the order main's corner pager holds; corner() looks up
	// every id on every page, so a corner in any slot of any page is found.
	private static final int[] CORNERS = { R.id.main_order_corner_ll_0, R.id.main_order_corner_ll_1, R.id.main_order_corner_ll_2,
			R.id.main_order_corner_ll_3, R.id.main_order_corner_ll_4, R.id.main_order_corner_ll_5 };

	// Set by start() for each test and used by every helper; it drives clicks, waits, screenshots
	// and the server.
	private AppHost host;
	// The server's order area, reset in start(); tests read its locations, payments and tickets
	// lists after the app has acted, and call change() or call() to alter what the store answers
	// next.
	private OrderCommands orders;
	// The activity group returned by host.home(); hosted(group) gives the screen it shows at the
	// moment, so helpers look it up again after every step rather than keeping the old instance.
	private ActivityGroupActivity group;

	/** The host on the first carrier's phone, and the stand-in's orders as the seed has them. */
	private void start(String name) throws Exception {
		// A new host per test name keeps each test's state and screenshots apart.
		host = new AppHost(name);
		host.carrierPhone();
		orders = host.server.area(OrderCommands.class);
		// reset() returns the server's orders to the seed, so records left by an earlier test in
		// the same server never reach this one's assertions.
		orders.reset();
	}

	// Runs after every test, even a failed one, so the pager service that a payment starts does
	// not carry into the next test.
	@After
	public void end() throws Exception {
		// the app's process ends with its pager service
		host.newProcess();
	}

	@Test
	public void theWifiScanPicksTheNearestStoreAndAStoreChangeEmptiesTheCart() throws Exception {
		start("order-wifi");
		group = host.home();
		host.click(group.findViewById(R.id.btn_tab_02));
		// the question, then the scan: the strongest of the stores' networks wins
		assertEquals(string(R.string.order_store_setting_info_msg), popup());
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		// Only two of the three scanned networks belong to stores; the expected store below shows
		// which one the app chose.
		host.wifiScan("cafe_guest", "bridedex_free_wifi_gyeonggi", "bridedex_freewifi_gangnam");
		OrderMainActivity main = main("카페");
		assertEquals("경기점", text(main, R.id.main_order_tv_store));
		assertNotNull(corner("면요리"));
		// the usable tickets there, and the location saved once
		assertEquals("4", text(main, R.id.main_order_tv_number));
		// One entry with the user's number and the service name shows that the scan's store choice
		// was sent to the server exactly once.
		assertEquals(Arrays.asList("1000000000000001,스마트오더"), orders.locations);
		host.screenshot();

		// a coffee in the cart, then another store
		openCorner("카페");
		press(menuRow("아메리카노").findViewById(R.id.main_order_menu_count_bt_plus));
		group.onBackPressed();
		// The back press returns to the order main; the 300 ms run lets it redraw the cart badge
		// before the badge is read.
		host.runUntil(null, 300);
		assertEquals("1", text(main, R.id.main_order_tv_shopping));
		host.click(main.findViewById(R.id.main_order_bt_store));
		chooseStore("강남점");
		host.waitFor(() -> corner("한식") != null);
		assertEquals("강남점", text(main, R.id.main_order_tv_store));
		// The badge is hidden rather than showing 0 once the cart table is empty.
		assertEquals(View.GONE, main.findViewById(R.id.main_order_tv_shopping).getVisibility());
		assertEquals(0, cart().size());
		assertEquals("1", text(main, R.id.main_order_tv_number));
		host.screenshot();
	}

	@Test
	public void aScanWithoutAStoreLeadsToTheManualPick() throws Exception {
		start("order-manual");
		group = host.home();
		host.click(group.findViewById(R.id.btn_tab_02));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.wifiScan("cafe_guest", "home_5g");
		// A scan that finds no store network shows the error message instead of opening a store;
		// its OK then opens the manual store dialog.
		assertEquals(string(R.string.order_store_setting_info_error_msg), popup());
		host.screenshot();
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		chooseStore("강남점");
		OrderMainActivity main = main("분식");
		assertEquals("강남점", text(main, R.id.main_order_tv_store));
		// a store picked by hand saves no location
		assertTrue(orders.locations.isEmpty());
	}

	@Test
	public void menuPagesFillTheCartWhichDeletesSelectedOrAllLines() throws Exception {
		start("order-menu");
		group = host.home();
		pickStore("강남점");
		OrderAddMenuActivity menu = openCorner("양식");
		// one page per corner (one 136 each), the tapped corner's in front
		OrderAddMenuViewPager pages = (OrderAddMenuViewPager) menu.findViewById(R.id.main_order_addmenu_vp_menu);
		// The page count equals the number of corners at the store, not the number of menus, since
		// each page is one corner's list.
		assertEquals(3, pages.getArrayView().size());
		assertEquals("9,000원", text(menuRow("돈가스"), R.id.listitem_addmenu_tv_price));
		// A sold-out menu keeps its row but shows the sold-out overlay over it.
		assertEquals(View.VISIBLE, menuRow("불고기 정식").findViewById(R.id.listitem_addmenu_fl_soldout).getVisibility());
		host.screenshot();

		// the menu's info, and its large image
		host.click(menuRow("돈가스").findViewById(R.id.listitem_addmenu_rl_menuinfo));
		// The info and large-image screens are separate activities above the group, so each is
		// awaited by class with a 3000 ms limit.
		Activity info = host.runUntil(DialogActivity.class, 3000);
		assertEquals("돈가스", text(info, R.id.textMenuName));
		assertEquals(info.getString(R.string.order_menu_madefrom, "돼지고기: 국내산"), text(info, R.id.textMenuMadeFrom));
		host.screenshot();
		info.findViewById(R.id.imageMenu).performClick();
		Activity large = host.runUntil(OrderMenuLargeImageActivity.class, 3000);
		assertTrue("in front: " + large, large instanceof OrderMenuLargeImageActivity);
		large.findViewById(R.id.largetImageMenu_iv).performClick();
		// Tapping the large image opens a dialog whose OK closes it; the wait for
		// ActivityGroupActivity proves control came back to the menu page.
		host.runUntil(DialogActivity.class, 3000).findViewById(R.id.BtnOk).performClick();
		host.runUntil(ActivityGroupActivity.class, 3000);

		press(menuRow("돈가스").findViewById(R.id.main_order_menu_count_bt_plus));
		press(menuRow("돈가스").findViewById(R.id.main_order_menu_count_bt_plus));
		press(menuRow("토마토 스파게티").findViewById(R.id.main_order_menu_count_bt_plus));
		// Two of one menu at 9,000 and one of another make 28,000, so the third menu's line price
		// is 10,000; the count label sums quantities, not lines.
		assertEquals(menu.getString(R.string.order_tv_total_price, "28,000"), text(menu, R.id.main_order_addmenu_tv_price));
		assertEquals(menu.getString(R.string.order_tv_total_count, 3), text(menu, R.id.main_order_addmenu_tv_count));
		host.screenshot();

		// the cart (82) from the order main
		group.onBackPressed();
		host.runUntil(null, 300);
		host.click(hosted(group).findViewById(R.id.main_order_bt_shopping));
		Activity shopping = hosted(group);
		assertTrue("in front: " + shopping, shopping instanceof OrderShoppingActivity);
		// Both sides go into TreeSets because the cart's line order is not asserted.
		assertEquals(new TreeSet<String>(Arrays.asList("돈가스 2", "토마토 스파게티 1")), new TreeSet<String>(rows(shopping)));
		assertEquals(shopping.getString(R.string.order_tv_price, "28,000"), text(shopping, R.id.listview_footer_order_shopping_tv_price));
		host.screenshot();

		// delete (83): the selected line, then all
		host.click(shopping.findViewById(R.id.main_order_shopping_ib_delete));
		Activity delete = hosted(group);
		assertTrue("in front: " + delete, delete instanceof OrderDeleteMenuActivity);
		line(delete, "토마토 스파게티").performClick();
		host.screenshot();
		// The right button deletes only the lines ticked above; its confirmation leaves the other
		// menu's single PLU in the cart.
		host.click(delete.findViewById(R.id.main_order_shopping_bt_right));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		assertEquals(Arrays.asList("1420001"), cart());
		assertEquals(Arrays.asList("돈가스 2"), rows(hosted(group)));
		host.click(hosted(group).findViewById(R.id.main_order_shopping_ib_delete));
		// The left button deletes every line after the same confirmation, whatever is ticked.
		host.click(hosted(group).findViewById(R.id.main_order_shopping_bt_left));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		assertEquals(0, cart().size());

		// the info page (84)
		group.onBackPressed();
		host.runUntil(null, 300);
		host.click(hosted(group).findViewById(R.id.main_order_bt_info));
		assertTrue("in front: " + hosted(group), hosted(group) instanceof OrderInfoActivity);
		host.screenshot();
	}

	@Test
	public void paymentOrdersTheCartWithTheChosenUsimCardAndItsPin() throws Exception {
		start("order-payment");
		group = host.home();
		pickStore("강남점");
		openCorner("한식");
		press(menuRow("김치찌개").findViewById(R.id.main_order_menu_count_bt_plus));
		press(menuRow("김치찌개").findViewById(R.id.main_order_menu_count_bt_plus));
		OrderPaymentActivity payment = order();
		ListView list = (ListView) payment.findViewById(R.id.orderList);
		// texts() joins the first three rows: the order line, then the summary of 2 × 7,000 =
		// 14,000, less a discount of 2 × 500 = 1,000, giving 13,000.
		assertEquals("[주문 정보][한식][김치찌개][2개][7,000원][6,500원][총 수량][2개][상품 금액][14,000원][할인 금액][1,000원][결제 금액][13,000원]", texts(list, 0, 2));
		// Row 4 of five is the card form; its spinner starts on the first card the server lists.
		assertEquals("삼성 모바일카드", text(list.getChildAt(4), R.id.spinerCardName));

		// the other card, then its PIN on the key pad
		AutoCompleteTextView card = (AutoCompleteTextView) list.getChildAt(4).findViewById(R.id.spinerCardName);
		host.pick(card, 1);
		// Picking the second card redraws the list, so the wait checks that the row count stays 5
		// and the new row shows the picked card before the PIN is typed.
		host.waitFor(() -> list.getChildCount() == 5 && "신한 모바일카드".equals(text(list.getChildAt(4), R.id.spinerCardName)));
		pin(payment, "1234");
		assertEquals("****", text(list.getChildAt(4), R.id.editPassword));
		host.screenshot();
		pay(payment);

		Activity complete = host.top();
		assertTrue("in front: " + complete, complete instanceof OrderPaymentCompleteActivity);
		assertEquals(string(R.string.order_payment_complete_title), text(complete, R.id.main_order_payment_complete_tv_title));
		// the stand-in charged the card and issued the ticket; the cart is empty; the pager runs
		assertEquals(Arrays.asList("4111111111111111,00,13000"), orders.payments);
		// The user's tickets at the store, newest first; the one just issued carries the two
		// kimchi stews under that PLU.
		OrderCommands.Ticket ticket = orders.tickets("tester", "14").get(0);
		assertEquals(1207, ticket.number);
		assertEquals("{1410001=2}", ticket.items.toString());
		assertEquals(0, cart().size());
		// A completed payment starts the pager service, which the @After step ends.
		assertNotNull(host.service(OrderPagerService.class));
		host.screenshot();
		// OK leads to the tickets, the new one first
		host.click(complete.findViewById(R.id.main_order_payment_complete_bt_ok));
		Activity tickets = host.runUntil(OrderWaitingNumberTicketActivity.class, 3000);
		// The seed already holds two tickets, so the new one makes three, listed newest first.
		host.waitFor(() -> ticketTitles(tickets).size() == 3);
		assertEquals("[한식, 한식, 양식]", ticketTitles(tickets).toString());
	}

	@Test
	public void ticketsShowTheirNumberAndTheDetailUsesOne() throws Exception {
		start("order-tickets");
		group = host.home();
		pickStore("강남점");
		host.click(hosted(group).findViewById(R.id.main_order_bt_number));
		Activity list = host.runUntil(OrderWaitingNumberTicketActivity.class, 3000);
		host.waitFor(() -> ticketTitles(list).size() == 2);
		// the newest first: 1206 usable, 1205 used; the last three digits shown
		View first = list.findViewById(R.id.ticket_item_0);
		// The numbers are above 999, so only the last three digits appear, one drawable per digit:
		// 1206 shows 2, 0 and 6.
		assertEquals(Arrays.asList(R.drawable.number_list_2, R.drawable.number_list_0, R.drawable.number_list_6), digits(first,
				R.id.text_ticket_item_num1, R.id.text_ticket_item_num2, R.id.text_ticket_item_num3));
		// The second slot is the older, used ticket, which carries the used stamp.
		assertEquals(View.VISIBLE, list.findViewById(R.id.ticket_item_1).findViewById(R.id.image_ticket_used).getVisibility());
		host.screenshot();

		// the detail (141) of 1206, numbers from 1000 shown by their last three digits
		host.click(first);
		Activity detail = host.runUntil(OrderWaitingNumberTicketDetailActivity.class, 3000);
		// The detail loads the ticket from the server and shows its base view only after the
		// answer, so reading it earlier would find empty fields.
		host.waitFor(() -> detail.findViewById(R.id.order_waiting_number_ticket_detail_base).getVisibility() == View.VISIBLE);
		assertEquals(detail.getString(R.string.order_ticket_store, "한식"), text(detail, R.id.ticket_store));
		assertEquals(Arrays.asList(R.drawable.number_list_2, R.drawable.number_list_0, R.drawable.number_list_6), digits(detail.getWindow().getDecorView(),
				R.id.ticket_item_num1, R.id.ticket_item_num2, R.id.ticket_item_num3));
		// Two rows in the menu list means the ticket's two menu lines.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ticket_menu_list)).getChildCount());
		host.screenshot();

		// use (140): the stand-in marks it used, the list shows it so
		host.click(detail.findViewById(R.id.btn_use));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.runUntil(OrderWaitingNumberTicketActivity.class, 3000);
		// The server's record, not just the screen, must show the ticket as used after the
		// confirmation.
		assertTrue(orders.tickets("tester", "14").get(0).used);
		// The list behind the detail is redrawn when it comes back, so the same list instance
		// shows the stamp on its first slot.
		host.waitFor(() -> list.findViewById(R.id.ticket_item_0).findViewById(R.id.image_ticket_used).getVisibility() == View.VISIBLE);
		host.screenshot();
	}

	@Test
	public void thePagerAlertsWhenTheStoreCallsTheOrder() throws Exception {
		start("order-pager");
		group = host.home();
		pickStore("경기점");
		openCorner("카페");
		press(menuRow("아메리카노").findViewById(R.id.main_order_menu_count_bt_plus));
		OrderPaymentActivity payment = order();
		pin(payment, "5678");
		pay(payment);
		OrderPagerService pager = (OrderPagerService) host.service(OrderPagerService.class);
		assertNotNull(pager);
		// One second lets the pager service settle before the store's call is made on the server.
		host.runUntil(null, 1000);

		// the store calls number 14 at the café; the screen goes off and the pager's alarm polls (146)
		orders.call("16", 14, "20");
		// The screen goes off and time runs to the pager's next alarm; the poll that follows finds
		// the call and brings up the ticket detail.
		host.screenOffUntilAlarm();
		Activity detail = host.runUntil(OrderWaitingNumberTicketDetailActivity.class, 5000);
		assertTrue("in front: " + detail, detail instanceof OrderWaitingNumberTicketDetailActivity);
		// The app reports that it has shown the call, and the server marks the ticket confirmed;
		// the wait covers that round trip.
		host.waitFor(() -> orders.tickets("tester", "16").get(0).confirmed);
		Vibrator vibrator = (Vibrator) detail.getSystemService(Context.VIBRATOR_SERVICE);
		// The call alerts with vibration, and the detail's button becomes a close button instead
		// of a use button.
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(detail.getString(R.string.msg_close), text(detail, R.id.btn_ok));
		// the earlier tickets (30 to 60 minutes old) are past the pager's 15 minutes
		host.waitFor(() -> string(R.string.order_pager_over_time).equals(popup()));
		host.screenshot();
	}

	@Test
	public void orderTagsAddTheirMenuOpenTheStoreAndTheEventPage() throws Exception {
		start("order-tags");
		group = host.home();
		// a menu tag (type 5, tag 123): the menu (145) into the cart, then its store's corners (135)
		host.deliverTag(tag("05", "0123"));
		// A menu tag adds one of the tag's menu to the cart and opens the cart, so the wait needs
		// both the cart screen and its single line.
		host.waitFor(() -> hosted(group) instanceof OrderShoppingActivity && rows(hosted(group)).size() == 1);
		assertEquals(Arrays.asList("돈가스 1"), rows(hosted(group)));
		host.deliverTag(tag("05", "0123"));
		// The same tag again adds to the existing line rather than opening a second one.
		host.waitFor(() -> rows(hosted(group)).equals(Arrays.asList("돈가스 2")));
		host.screenshot();
		// a tag of another store's menu empties the cart first
		host.runUntil(null, 1000);
		host.deliverTag(tag("05", "0456"));
		host.waitFor(() -> rows(hosted(group)).equals(Arrays.asList("물냉면 1")));
		// The other store's menu replaced the cart instead of joining it: one line and one PLU
		// remain.
		assertEquals(Arrays.asList("1610001"), cart());

		// a store tag (type 8): that store's order main
		host.deliverTag(tag("08", "0000000014"));
		// The store tag opens that store's order main, which is ready only once its corners are
		// loaded.
		host.waitFor(() -> hosted(group) instanceof OrderMainActivity && corner("양식") != null);
		assertEquals("강남점", text(hosted(group), R.id.main_order_tv_store));
		host.screenshot();

		// an event tag (type 10): the event page, logged in
		host.deliverTag(tag("10", "000000000014"));
		host.waitFor(() -> hosted(group) instanceof OrderSTouchTagEventActivity);
		WebView page = (WebView) hosted(group).findViewById(R.id.main_order_stouchtag_wv);
		// The event page loads this address in the WebView on the event screen inside the group.
		assertEquals("https://events.example/wallet/chk/eventDraw", shadowOf(page).getLastLoadedUrl());
		host.screenshot();
	}

	@Test
	public void theCartCapsCountsTotalsAndLines() throws Exception {
		start("order-cart-caps");
		// the cart that the app kept from earlier today: 48 lines at no charge
		ContentValues[] kept = new ContentValues[48];
		for (int i = 0; i < kept.length; i++) {
			kept[i] = new ContentValues();
			// Each kept row is one line of count 1 at price 0, so the lines fill the cart without
			// adding to its total.
			for (String[] column : new String[][] { { "plu_code", "99" + i }, { "company_code", "0001" }, { "store_code", "0014" },
					{ "department_number", "10" }, { "department_name", "한식" }, { "plu_name", "시식 " + i }, { "plu_price", "0" },
					{ "plu_dc_amt", "0" }, { "plu_dc_rate", "0" }, { "plu_cnt", "1" }, { "sold_out", "0" }, { "filler2", "1" },
					{ "insertDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) } }) {
				kept[i].put(column[0], column[1]);
			}
		}
		new OrderDatabaseController(RuntimeEnvironment.getApplication()).insertOrder(kept);
		group = host.home();
		pickStore("강남점");
		OrderAddMenuActivity menu = openCorner("분식");

		// a count typed over 99 is 99, and + stays there (line 49: 297,000)
		EditText count = (EditText) menuRow("김밥").findViewById(R.id.main_order_menu_count_et);
		count.requestFocus();
		count.setText("150");
		// The DONE action makes the app take the typed count, and it clamps anything over 99 to
		// 99.
		count.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.runUntil(null, 300);
		assertEquals("99", count.getText().toString());
		press(menuRow("김밥").findViewById(R.id.main_order_menu_count_bt_plus));
		assertEquals("99", count.getText().toString());
		// The table holds the clamped 99: at 3,000 each that is 297,000, the total the next step
		// works against.
		assertEquals(99, countInCart("1430002"));

		// a total of 300,000 or more is refused and the count goes back
		openPage(menu, "한식");
		// Adding one more dish at 150,000 would take 297,000 to 447,000, past the 300,000 cap, so
		// the app refuses and resets that row's count to 0.
		press(menuRow("한우 코스").findViewById(R.id.main_order_menu_count_bt_plus));
		assertEquals(string(R.string.order_payment_popup_30won_over_msg), popup());
		assertEquals("0", text(menuRow("한우 코스"), R.id.main_order_menu_count_et));
		host.screenshot();
		ShadowDialog.getLatestDialog().dismiss();

		// at most 50 lines
		count.requestFocus();
		// Dropping the first count to 1 lowers the total to 3,000, so the line cap, and not the
		// price cap, is what the next steps test.
		count.setText("1");
		count.onEditorAction(EditorInfo.IME_ACTION_DONE);
		press(menuRow("비빔밥").findViewById(R.id.main_order_menu_count_bt_plus));
		// 48 kept lines, the one above and this one make 50, the most allowed.
		assertEquals(50, cart().size());
		press(menuRow("김치찌개").findViewById(R.id.main_order_menu_count_bt_plus));
		// A 51st line is refused with its own message; the table stays at 50 and the row's count
		// goes back to 0.
		assertEquals(string(R.string.order_payment_popup_max_menu_over_msg), popup());
		assertEquals(50, cart().size());
		assertEquals("0", text(menuRow("김치찌개"), R.id.main_order_menu_count_et));
	}

	@Test
	public void theConfirmedPricesAndSoldOutMenusComeBackBeforeThePaymentTotals() throws Exception {
		start("order-confirm");
		group = host.home();
		pickStore("강남점");
		openCorner("양식");
		press(menuRow("토마토 스파게티").findViewById(R.id.main_order_menu_count_bt_plus));
		openPage((OrderAddMenuActivity) hosted(group), "한식");
		press(menuRow("김치찌개").findViewById(R.id.main_order_menu_count_bt_plus));
		press(menuRow("김치찌개").findViewById(R.id.main_order_menu_count_bt_plus));
		press(menuRow("비빔밥").findViewById(R.id.main_order_menu_count_bt_plus));

		// the store raised a price: 20, the new price taken, back to the menu
		orders.change("1410001", 7500, false);
		host.click(hosted(group).findViewById(R.id.main_order_addmenu_bt_jumun));
		// The price message names each changed menu with its old and new price; the app keeps the
		// new price and stays on the menu page instead of opening the payment screen.
		host.waitFor(() -> popup() != null && popup().contains("7,000 -> 7,500"));
		assertTrue(popup().startsWith(string(R.string.order_payment_wrong_price_msg) + "김치찌개"));
		host.screenshot();
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.runUntil(ActivityGroupActivity.class, 3000);

		// then sold the rice out: 30, the line leaves the cart
		orders.change("1410002", 8000, true);
		host.click(hosted(group).findViewById(R.id.main_order_addmenu_bt_jumun));
		host.waitFor(() -> string(R.string.order_payment_soldout_msg).equals(popup()));
		assertFalse(cart().contains("1410002"));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.runUntil(ActivityGroupActivity.class, 3000);

		// the totals with the discounts: 2 x (7,500 - 500) + (10,000 - 1,000)
		OrderPaymentActivity payment = order();
		ListView list = (ListView) payment.findViewById(R.id.orderList);
		// The summary is the third row from the end, read alone: 2 kimchi stews at 7,500 and one
		// spaghetti at 10,000 make 25,000; discounts 2 × 500 + 1,000 make 2,000; the payment is
		// 23,000.
		assertEquals("[총 수량][3개][상품 금액][25,000원][할인 금액][2,000원][결제 금액][23,000원]", texts(list, list.getCount() - 3, list.getCount() - 3));
		// under 50,000 no installments
		assertFalse(list.getChildAt(list.getCount() - 1).findViewById(R.id.radioInstallmentPlan).isEnabled());
		host.screenshot();
	}

	@Test
	public void theCardFormWantsThePinAndOffersInstallmentsFromFiftyThousand() throws Exception {
		start("order-card-form");
		group = host.home();
		pickStore("강남점");
		openCorner("한식");
		press(menuRow("한우 코스").findViewById(R.id.main_order_menu_count_bt_plus));
		OrderPaymentActivity payment = order();
		ListView list = (ListView) payment.findViewById(R.id.orderList);

		// no PIN yet
		host.click(payment.findViewById(R.id.btn_ok));
		// Pressing OK with an empty password field stops at a message before any payment request
		// is made.
		assertEquals(string(R.string.order_payment_popup_no_password_msg), popup());
		ShadowDialog.getLatestDialog().dismiss();

		// installments: three months, shown as picked after the list is drawn again
		View form = list.getChildAt(4);
		// One dish at 150,000 is over 50,000, so the installment choice is enabled.
		form.findViewById(R.id.radioInstallmentPlan).performClick();
		AutoCompleteTextView months = (AutoCompleteTextView) form.findViewById(R.id.spinerInstallmentPlanMonth);
		host.pick(months, 2);
		pin(payment, "0000");
		// Picking index 2 shows three months; the check is made after the PIN, because typing it
		// redraws the list.
		assertEquals("3개월", text(list.getChildAt(4), R.id.spinerInstallmentPlanMonth));
		host.screenshot();

		// a wrong PIN: the issuer's message, nothing charged, the cart kept
		host.click(payment.findViewById(R.id.btn_ok));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		// The server turns down this PIN, and the app shows the issuer's message as it is.
		host.waitFor(() -> "카드 비밀번호가 일치하지 않습니다.".equals(popup()));
		assertTrue(orders.payments.isEmpty());
		// After a refusal nothing is recorded as charged, and the cart still holds the one dish,
		// so paying again needs no new order.
		assertEquals(Arrays.asList("1410004"), cart());
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();

		pin(payment, "5678");
		pay(payment);
		// The accepted payment records 03 for the three months picked, with the full 150,000.
		assertEquals(Arrays.asList("5413330000000004,03,150000"), orders.payments);
	}

	@Test
	public void ticketPagesHoldSixTicketsEach() throws Exception {
		start("order-ticket-pages");
		group = host.home();
		pickStore("경기점");
		host.click(hosted(group).findViewById(R.id.main_order_bt_number));
		Activity list = host.runUntil(OrderWaitingNumberTicketActivity.class, 3000);
		OrderWaitingNumberTicketListViewPager pages = (OrderWaitingNumberTicketListViewPager) list.findViewById(R.id.view_pager_ticket_list);
		// Two pager pages for seven tickets, with one dot per page in the panel below.
		host.waitFor(() -> pages.getViewPagerItemSize() == 2);
		assertEquals(2, ((ViewGroup) list.findViewById(R.id.dot_pannel)).getChildCount());
		// 7 tickets: 6 on the first page, 1 on the second
		View last = pages.getViewPagerItem(1);
		assertEquals(View.VISIBLE, last.findViewById(R.id.ticket_item_0).findViewById(R.id.text_ticket_item_title).getVisibility());
		// Unused slots on the last page keep their place but hide their titles, so ticketTitles()
		// and this check read only the visible ones.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.ticket_item_1).findViewById(R.id.text_ticket_item_title).getVisibility());
		// Number 7 is drawn with the dim digit set, each digit padded to three places.
		assertEquals(Arrays.asList(R.drawable.number_list_dim_0, R.drawable.number_list_dim_0, R.drawable.number_list_dim_7), digits(last.findViewById(R.id.ticket_item_0),
				R.id.text_ticket_item_num1, R.id.text_ticket_item_num2, R.id.text_ticket_item_num3));
		host.screenshot();
	}

	// --- the user's steps

	/** From the footer's order button, the store picked by hand; the order main once its corners are in. */
	private void pickStore(String store) throws Exception {
		host.click(group.findViewById(R.id.btn_tab_02));
		// Cancel on the store-setting question skips the Wi-Fi scan and goes straight to the
		// manual store dialog.
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnCancel));
		chooseStore(store);
		// The order main counts as ready only once its corner pager has a page; before that,
		// corner() would find nothing.
		host.waitFor(() -> hosted(group) instanceof OrderMainActivity && ((ViewGroup) hosted(group).findViewById(R.id.main_order_vp)).getChildCount() > 0);
	}

	/** In the store dialog (type 2), the store's button, then OK. */
	private void chooseStore(String store) throws Exception {
		Activity dialog = host.runUntil(DialogActivity.class, 3000);
		// The store is found among the visible radio buttons by its text, so the name must match
		// the label exactly.
		find(dialog.getWindow().getDecorView(), android.widget.RadioButton.class, store).performClick();
		host.screenshot();
		dialog.findViewById(R.id.btn_ok).performClick();
		host.runUntil(ActivityGroupActivity.class, 3000);
	}

	/** The order main once the corner of that name is on its pages. */
	private OrderMainActivity main(String corner) throws Exception {
		// Waits until the main screen shows the named corner, which proves the chosen store's
		// corners have loaded, then casts the hosted screen.
		host.waitFor(() -> hosted(group) instanceof OrderMainActivity && corner(corner) != null);
		return (OrderMainActivity) hosted(group);
	}

	/** The corner's menu page (81) once its menus are in. */
	private OrderAddMenuActivity openCorner(String name) throws Exception {
		host.click(corner(name));
		// The menu page counts as open once its pager holds at least one page; the further 500 ms
		// lets the rows be laid out so menuRow() can find them.
		host.waitFor(() -> hosted(group) instanceof OrderAddMenuActivity && !((OrderAddMenuViewPager) hosted(group).findViewById(R.id.main_order_addmenu_vp_menu)).getArrayView().isEmpty());
		host.runUntil(null, 500);
		return (OrderAddMenuActivity) hosted(group);
	}

	/** The menu page of that corner in front. */
	private void openPage(OrderAddMenuActivity menu, String corner) throws Exception {
		OrderAddMenuViewPager pages = (OrderAddMenuViewPager) menu.findViewById(R.id.main_order_addmenu_vp_menu);
		for (int i = 0; i < pages.getArrayView().size(); i++) {
			// Pages are matched by their adapter title; with no match the current page stays, and
			// menuRow() then finds nothing on it.
			if (corner.equals(String.valueOf(pages.getAdapter().getPageTitle(i)))) {
				// The jump is made without smooth scrolling, so the page is in front without
				// animation frames to run.
				pages.setCurrentItem(i, false);
			}
		}
		host.runUntil(null, 300);
	}

	/** Order from the menu page: the payment screen (136) with its list confirmed (127, 137). */
	private OrderPaymentActivity order() throws Exception {
		host.click(hosted(group).findViewById(R.id.main_order_addmenu_bt_jumun));
		OrderPaymentActivity payment = (OrderPaymentActivity) host.runUntil(OrderPaymentActivity.class, 5000);
		ListView list = (ListView) payment.findViewById(R.id.orderList);
		// Waits until every adapter row is a laid-out child, so that getChildAt(i) is row i;
		// texts(), pin() and the card-form lookups all rely on this.
		host.waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
		return payment;
	}

	/** The PIN typed on the key pad (150) that the password field opens. */
	private void pin(OrderPaymentActivity payment, String digits) throws Exception {
		ListView list = (ListView) payment.findViewById(R.id.orderList);
		// The card form is the list's last row, and tapping its password field opens the key pad
		// that host.pin() types on.
		host.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.editPassword));
		host.pin(digits);
		host.runUntil(null, 300);
	}

	/** Pay, confirm the store: the completion (135) once the order (127, 138) went through. */
	private void pay(OrderPaymentActivity payment) throws Exception {
		host.click(payment.findViewById(R.id.btn_ok));
		host.screenshot();
		// OK on the payment screen asks to confirm the store first; only that dialog's OK sends
		// the order.
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		// Up to 8000 ms, because the order goes through confirmation and payment on the server
		// before the completion screen opens.
		host.runUntil(OrderPaymentCompleteActivity.class, 8000);
		host.runUntil(null, 300);
	}

	/** An NDEF text of that type: type, length (4 digits, all of it), the body. */
	private static byte[] tag(String type, String body) {
		// The length field counts the whole text, namely 2 type characters and 4 length digits
		// plus the body; tag("05", "0123") gives length 10 and the text 0500100123.
		return String.format("%s%04d%s", type, 6 + body.length(), body).getBytes(StandardCharsets.US_ASCII);
	}

	// --- what the user sees

	/** The corner of that name on the order main's pages, or null. */
	private View corner(String name) {
		ViewGroup pager = (ViewGroup) hosted(group).findViewById(R.id.main_order_vp);
		// The null check lets callers poll before the hosted screen has a corner pager; the method
		// then returns null rather than failing.
		for (int p = 0; pager != null && p < pager.getChildCount(); p++) {
			for (int id : CORNERS) {
				View slot = pager.getChildAt(p).findViewById(id);
				// A page built without all six slots yields null for some ids, and those are
				// skipped.
				if (slot != null && name.equals(text(slot, R.id.main_order_corner_item_tv))) {
					return slot;
				}
			}
		}
		return null;
	}

	/** The row of that menu on the menu page in front (or the cart's line), or null. */
	private View menuRow(String name) {
		// Searches breadth first over visible text views; the first one whose text equals the name
		// is taken, so a menu name that also appears elsewhere must not come earlier in the tree.
		View label = find(hosted(group).getWindow().getDecorView(), TextView.class, name);
		// Climbs from the label until its parent is the menu list container, so the result is the
		// whole row, and the row's count field and buttons can be found under it.
		while (label != null && ((View) label.getParent()).getId() != R.id.dynamic_main_order_add_menu) {
			label = (View) label.getParent();
		}
		return label;
	}

	/** The cart's line of that menu. */
	private static View line(Activity shopping, String name) {
		View label = find(shopping.findViewById(R.id.main_order_shopping_ll_shopping), TextView.class, name);
		// Unlike menuRow(), this climb has no null check, so the menu must be a line in the cart.
		while (((View) label.getParent()).getId() != R.id.dynamic_main_order_shopping) {
			label = (View) label.getParent();
		}
		return label;
	}

	/** The cart's lines as "name count". */
	private static List<String> rows(Activity shopping) {
		List<String> rows = new ArrayList<String>();
		ViewGroup lines = (ViewGroup) shopping.findViewById(R.id.dynamic_main_order_shopping);
		// Returns an empty list while the lines container is hidden, so waits polling on it keep
		// waiting instead of reading stale lines.
		for (int i = 0; lines.isShown() && i < lines.getChildCount(); i++) {
			View count = lines.getChildAt(i).findViewById(R.id.main_order_menu_count_et);
			// Only children that have a count field are cart lines; other children are skipped.
			if (count != null) {
				rows.add(text(lines.getChildAt(i), R.id.listitem_shopping_tv_name) + " " + ((TextView) count).getText());
			}
		}
		return rows;
	}

	/** The texts under a view, depth first. */
	private static List<String> rowsOf(View view) {
		List<String> texts = new ArrayList<String>();
		ArrayDeque<View> views = new ArrayDeque<View>();
		// A stack with the children pushed in reverse pops them in their layout order, giving
		// depth-first order; that order is what the bracket strings in the tests expect.
		views.push(view);
		while (!views.isEmpty()) {
			View next = views.pop();
			if (next instanceof TextView) {
				// Text views end the descent; only plain view groups are opened further.
				texts.add(((TextView) next).getText().toString());
			} else if (next instanceof ViewGroup) {
				for (int i = ((ViewGroup) next).getChildCount() - 1; i >= 0; i--) {
					views.push(((ViewGroup) next).getChildAt(i));
				}
			}
		}
		return texts;
	}

	/** The texts of the list's rows from one to another, each in brackets, empty ones left out. */
	private static String texts(ListView list, int from, int to) {
		StringBuilder texts = new StringBuilder();
		for (int i = from; i <= to; i++) {
			for (String text : rowsOf(list.getChildAt(i))) {
				// Empty texts and rows that are not shown add nothing, so hidden labels do not
				// shift the expected string.
				if (!text.isEmpty() && list.getChildAt(i).isShown()) {
					texts.append('[').append(text).append(']');
				}
			}
		}
		return texts.toString();
	}

	/** The titles of the tickets on the list's first page. */
	private static List<String> ticketTitles(Activity list) {
		OrderWaitingNumberTicketListViewPager pages = (OrderWaitingNumberTicketListViewPager) list.findViewById(R.id.view_pager_ticket_list);
		List<String> titles = new ArrayList<String>();
		// Reads only the first page's six slots, and stops at once when the pager has no page yet.
		for (int i = 0; pages.getViewPagerItemSize() > 0 && i < 6; i++) {
			TextView title = (TextView) pages.getViewPagerItem(0).findViewById(new int[] { R.id.ticket_item_0, R.id.ticket_item_1, R.id.ticket_item_2,
					R.id.ticket_item_3, R.id.ticket_item_4, R.id.ticket_item_5 }[i]).findViewById(R.id.text_ticket_item_title);
			if (title.getVisibility() == View.VISIBLE) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/** The drawables that the three digit images show. */
	private static List<Integer> digits(View parent, int... ids) {
		List<Integer> digits = new ArrayList<Integer>();
		for (int id : ids) {
			// The shadow reports the resource id the drawable was loaded from, which tells which
			// digit image was set.
			digits.add(shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId());
		}
		return digits;
	}

	/** The PLU codes in the app's cart table. */
	private static List<String> cart() {
		List<String> plus = new ArrayList<String>();
		OrderDbData[] rows = new OrderDatabaseController(RuntimeEnvironment.getApplication()).selectOrderAll();
		// A null result from the table means no rows, so the method returns an empty list.
		for (int i = 0; rows != null && i < rows.length; i++) {
			plus.add(rows[i].getData().get("plu_code"));
		}
		return plus;
	}

	/** The count of the PLU in the app's cart table. */
	private static int countInCart(String plu) {
		OrderDbData[] rows = new OrderDatabaseController(RuntimeEnvironment.getApplication()).selectOrder("plu_code", plu);
		// Takes the first matching row, so the PLU must be in the cart; the count is stored as
		// text and parsed here.
		return Integer.parseInt(rows[0].getData().get("plu_cnt"));
	}

	/** The first view of the type under the root with that text (any text where null), or null. */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		ArrayDeque<View> views = new ArrayDeque<View>();
		// A queue gives breadth-first order, so the shallowest match wins; a hidden match is
		// skipped but its children are still searched.
		views.add(root);
		while (!views.isEmpty()) {
			View view = views.poll();
			// With a null text any shown view of the type matches, whether or not it is a text
			// view.
			if (type.isInstance(view) && view.isShown() && (text == null || view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
				return type.cast(view);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					views.add(((ViewGroup) view).getChildAt(i));
				}
			}
		}
		return null;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** A press on a button that takes any number of presses (the count buttons). */
	private void press(View view) throws Exception {
		// The assertion makes a press on a hidden or scrolled-away button fail at once instead of
		// doing nothing quietly.
		assertTrue(view.isShown());
		view.performClick();
		// 100 ms lets the app take in the press, so the next press or read sees the updated count
		// and totals.
		host.runUntil(null, 100);
	}
}
