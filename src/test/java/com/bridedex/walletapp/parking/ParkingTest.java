/*
 * Drives the app's parking screens end to end under Robolectric. Each test names its own host,
 * resets the parking server area and enters the launcher's activity group. The helpers then walk
 * the user's path: info screen, store pick, ticked cars, the fee pager and the payment screen.
 * Taps are spaced at least 1050 ms apart and followed by a 300 ms settle. Assertions read the
 * hosted screen's views and then the server area's recorded cars, coupons and payments. start must
 * run before any helper, since host, parking and group are set only there.
 */
package com.bridedex.walletapp.parking;

import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.popup;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import com.bridedex.walletapp.home.HomeATypeActivity;
import com.bridedex.walletapp.home.HomeBTypeActivity;
import com.bridedex.walletapp.order.OrderPaymentActivity;
import com.bridedex.walletapp.order.OrderPaymentCompleteActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import backend.ParkingCommands;

/**
 * Parking from the launcher, served by the back end's stand-in (ParkingCommands): info and coupons,
 * fee and payment with the USIM card, position, car setup; then the rules of registering and paying.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class ParkingTest {

	// Created by start; every helper runs the app's looper and waits through this object.
	private AppHost host;
	// The server area that answers the parking requests; tests both preset its state
	// (payAtMachine, later) and read back what the app sent to it.
	private ParkingCommands parking;
	// The launcher shell whose hosted screen the helpers poll; set by start from host.home().
	private ActivityGroupActivity group;
	// Wall-clock milliseconds of the last tap; it is zero until the first tap, so the first tap
	// never waits.
	private long mTapped;

	/** The carrier's phone with its USIM cards, the stand-in's parking as the seed has it, logged in. */
	private void start(String name) throws Exception {
		host = new AppHost(name);
		host.carrierPhone();
		parking = host.server.area(ParkingCommands.class);
		// Reset before the app is entered, so each test sees the seeded cars, coupons and payments
		// and nothing recorded by another test.
		parking.reset();
		group = host.home();
	}

	/** The footer's parking button (on its second page) to the info screen, once its requests are answered. */
	private ParkingInfoActivity info() throws Exception {
		tap(group.findViewById(R.id.btn_tab_08));
		// The first car's text turning non-empty marks the info answers as arrived; the instanceof
		// check alone would pass before the fields are filled.
		host.waitFor(() -> hosted(group) instanceof ParkingInfoActivity && ((TextView) hosted(group).findViewById(R.id.parking_info_tv_firstcar)).length() > 0);
		return (ParkingInfoActivity) hosted(group);
	}

	/** The info screen of the store (as its name reads). */
	private ParkingInfoActivity info(String store) throws Exception {
		ParkingInfoActivity info = info();
		// pick asserts that the field shows the store afterwards, so a store name missing from the
		// drop-down fails here rather than in a later assertion.
		pick((AutoCompleteTextView) info.findViewById(R.id.main_parking_info_atv_store), store);
		return info;
	}

	/** A user's tap on a view in sight (the screens take one tap a second). */
	private void tap(View view) throws Exception {
		// Waits out the rest of the 1050 ms since the last tap: a tap 400 ms after the previous
		// one first runs the app for 650 ms, and after more than 1050 ms the max clamps the wait
		// to zero.
		host.runUntil(null, Math.max(0, mTapped + 1050 - System.currentTimeMillis()));
		view.performClick();
		mTapped = System.currentTimeMillis();
		// Gives the click's posted work, requests and any dialog 300 ms to run before the caller
		// inspects the screen.
		host.runUntil(null, 300);
	}

	/** Picks the item of that text from a drop-down field's list, as a tap on its row does. */
	private void pick(AutoCompleteTextView field, String item) throws Exception {
		tap(field);
		// The drop-down's popup is a private field of the platform class, read by reflection so
		// that a row can be clicked by its position, as a user's tap on it would.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		// Every item equal to the text is clicked, so a duplicated entry would be chosen twice;
		// with no match nothing is clicked and the assertion below fails.
		for (int i = 0; i < field.getAdapter().getCount(); i++) {
			if (field.getAdapter().getItem(i).equals(item)) {
				((ListPopupWindow) popup.get(field)).performItemClick(i);
			}
		}
		host.runUntil(null, 300);
		assertEquals(item, field.getText().toString());
	}

	/** The rows of a list: the text of each row's first view of those ids. */
	private static List<String> rows(ListView list, int... ids) {
		// Only the children the list currently holds are read, so rows off screen are absent. A
		// row holding none of the ids is skipped, and the ids are tried in the order given.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int id : ids) {
				if (list.getChildAt(i).findViewById(id) != null) {
					rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
					break;
				}
			}
		}
		return rows;
	}

	@Test
	public void infoShowsTheCarsAndCouponsAndFindsTodaysCar() throws Exception {
		start("parking-info");
		ParkingInfoActivity info = info();
		// the saved cars (149), the coupons for every store (152), the car that today's receipt names
		assertEquals("서울 12 가 3456", text(info, R.id.parking_info_tv_firstcar));
		assertEquals("34 나 5678", text(info, R.id.parking_info_tv_secondcar));
		assertEquals("56 7890", text(info, R.id.parking_info_tv_todaycar));
		// Three coupons in all, one per group of the coupon list below; before a store is picked
		// only the coupon valid everywhere counts, and picking the store adds that store's own for
		// 2.
		assertEquals("1", text(info, R.id.tv_selectedCoupon));
		assertEquals("3", text(info, R.id.tv_allCoupon));
		// the store (148) counts its own coupons too
		pick((AutoCompleteTextView) info.findViewById(R.id.main_parking_info_atv_store), "브라이드 강남점");
		assertEquals("2", text(info, R.id.tv_selectedCoupon));
		host.screenshot();

		// today's car (150): the cars in the store with those numbers, one picked in the dialog (12)
		tap(info.findViewById(R.id.parking_info_bt_todaycar));
		// runUntil returns the shown activity of that class, here the car picker dialog.
		Activity dialog = host.runUntil(DialogActivity.class, 5000);
		ListView cars = (ListView) dialog.findViewById(R.id.listview_radio);
		assertEquals(Arrays.asList("56 다 7890", "경기 56 라 7890"), rows(cars, R.id.parking_todaycar_tv_name));
		// Position 1 is the second row, the plate with a region, which the info screen must then
		// show with its checkbox visible.
		cars.performItemClick(cars.getChildAt(1), 1, 1);
		// The dialog closes back into the shell, so waiting for the shell marks the choice as
		// applied.
		host.runUntil(ActivityGroupActivity.class, 3000);
		assertEquals("경기 56 라 7890", text(info, R.id.parking_info_tv_todaycar));
		assertEquals(View.VISIBLE, info.findViewById(R.id.parking_info_cb_todaycar).getVisibility());
		host.screenshot();

		// the coupons, grouped by store
		tap(info.findViewById(R.id.ll_coupon));
		Activity coupons = host.runUntil(ParkingCouponActivity.class, 3000);
		ExpandableListView list = (ExpandableListView) coupons.findViewById(R.id.elv_list);
		// Groups are expanded so that their child rows are laid out; rows() reads only existing
		// children, and collapsed groups would yield the store headers alone.
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			list.expandGroup(i);
		}
		host.runUntil(null, 300);
		host.screenshot();
		// Headers and coupon names alternate, because each laid-out row holds only one of the two
		// ids.
		assertEquals(Arrays.asList("전 지점", "주차 1시간 무료권", "브라이드 강남점", "강남점 2시간 무료권", "브라이드 판교점", "판교점 30분 무료권"),
				rows(list, R.id.parking_coupon_tv_store, R.id.parking_coupon_tv_name));
	}

	/** From the info screen of the store, the fee screen (97) of the ticked cars, once 152, 159 and 151 are answered. */
	private ParkingCalculateActivity fees(ParkingInfoActivity info, int... rows) throws Exception {
		// Each id is a car row of the info screen, and tapping it ticks that car; each tap also
		// waits out the one-second spacing.
		for (int row : rows) {
			tap(info.findViewById(row));
		}
		tap(info.findViewById(R.id.main_parking_info_bt_center_calcul));
		// The pager's item count turns positive only once the fee answers have built its pages.
		host.waitFor(() -> hosted(group) instanceof ParkingCalculateActivity && ((ParkingCalculateViewPager) hosted(group).findViewById(R.id.main_parking_calculate_vp)).getViewPagerItemSize() > 0);
		return (ParkingCalculateActivity) hosted(group);
	}

	/** The fee screen's page in front. */
	private static View page(ParkingCalculateActivity fees) {
		ParkingCalculateViewPager pager = (ParkingCalculateViewPager) fees.findViewById(R.id.main_parking_calculate_vp);
		// getCalculView is given the current index, so after a page change the caller gets the new
		// front page.
		return pager.getCalculView(pager.getCurrentItem());
	}

	/** The row of the payment screen's list that holds a view of that id. */
	private static View row(Activity payment, int id) {
		ListView list = (ListView) payment.findViewById(R.id.orderList);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(id) != null) {
				return list.getChildAt(i);
			}
		}
		// Null means that no laid-out row of the list carries the id.
		return null;
	}

	@Test
	public void aFeeLoweredByACouponIsPaidWithTheUsimCard() throws Exception {
		start("parking-pay");
		ParkingCalculateActivity fees = fees(info("브라이드 강남점"), R.id.parking_info_rl_firstcar);
		// 150 minutes, 60 of them free: 2,000 for the first 30 and 1,000 for each further 10
		View page = page(fees);
		assertEquals("서울 12 가 3456", text(page, R.id.parking_calculate_view_tv_carnumber));
		assertEquals("B2 C-14", text(page, R.id.parking_calculate_view_tv_position));
		assertEquals("2시간 30분 ", text(page, R.id.parking_calculate_view_tv_parkingtime));
		assertEquals("1시간 ", text(page, R.id.parking_calculate_view_tv_freetime));
		// 150 minutes minus 60 free leaves 90 chargeable minutes: 2,000 for the first 30 plus 6 ×
		// 1,000 for the other 60 gives 8,000.
		assertEquals("8,000원", text(fees, R.id.main_parking_calculate_tv_price));
		host.screenshot();

		// the store's price table (159) in dialog 13
		tap(page.findViewById(R.id.parking_calculate_view_bt_pay_table));
		Activity table = host.runUntil(DialogActivity.class, 3000);
		assertEquals("최초 30분", text(table, R.id.textFirstPayTime));
		assertEquals("2000원", text(table, R.id.textFirstPayAmt));
		assertEquals("30000원", text(table, R.id.textDayMaxPayAmt));
		tap(table.findViewById(R.id.BtnOk));

		// a coupon of every store (dialog 9): 60 minutes more free, the fee again (153)
		tap(page.findViewById(R.id.parking_calculate_view_bt_coupon));
		Activity dialog = host.runUntil(DialogActivity.class, 3000);
		ListView coupons = (ListView) dialog.findViewById(R.id.listview_radio);
		assertEquals(Arrays.asList("쿠폰 사용 안 함", "주차 1시간 무료권", "강남점 2시간 무료권"), rows(coupons, R.id.parking_coupon_tv_name));
		host.screenshot();
		// Row 0 is the choice of no coupon, so row 1 is the first real coupon. Its 60 minutes
		// raise the free time to 120, which leaves 30 chargeable minutes and so only the first
		// charge of 2,000.
		coupons.performItemClick(coupons.getChildAt(1), 1, 1);
		// waitFor rather than a fixed wait, because the price changes only after the recalculation
		// answer.
		host.waitFor(() -> text(fees, R.id.main_parking_calculate_tv_price).equals("2,000원"));
		assertEquals("주차 1시간 무료권", text(page, R.id.parking_calculate_view_tv_coupon));
		assertEquals("2시간 ", text(page, R.id.parking_calculate_view_tv_freetime));

		// pay (158): the payment screen with the USIM card, the PIN from the key pad, OK, 127 and 157
		tap(fees.findViewById(R.id.main_parking_calculate_bt_jumun));
		Activity payment = host.runUntil(OrderPaymentActivity.class, 5000);
		// An extra settle, so that the payment list's rows are laid out before row() searches
		// them.
		host.runUntil(null, 500);
		assertEquals("서울 12 가 3456", text(row(payment, R.id.order_payment_parking_tv_carnumber), R.id.order_payment_parking_tv_carnumber));
		assertEquals("2,000원", text(row(payment, R.id.order_payment_parking_tv_total_pay), R.id.order_payment_parking_tv_total_pay));
		assertEquals("삼성 모바일카드", text(row(payment, R.id.spinerCardName), R.id.spinerCardName));
		// The PIN field is tapped first so that its key pad is up when host.pin enters the digits.
		tap(row(payment, R.id.editPassword).findViewById(R.id.editPassword));
		host.pin("1234");
		host.runUntil(null, 300);
		assertEquals("****", text(row(payment, R.id.editPassword), R.id.editPassword));
		host.screenshot();
		tap(payment.findViewById(R.id.btn_ok));
		host.screenshot();
		// performClick directly skips the tap spacing, answering the confirmation as soon as it
		// appears.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		Activity complete = host.runUntil(OrderPaymentCompleteActivity.class, 10000);
		assertEquals(complete.getString(R.string.order_payment_complete_parking_msg), text(complete, R.id.main_order_payment_complete_tv_msg));
		// The first recorded payment; start reset the area, so it is this test's only one.
		ParkingCommands.Payment paid = parking.payments.get(0);
		// Car, amount after the coupon and coupon code are joined into one string, so a mismatch
		// shows all three at once.
		assertEquals("서울 12 가 3456 2000 PC001", paid.car + " " + paid.amount + " " + paid.coupon);
		assertTrue(paid.card, paid.card.startsWith("5413330000000004"));
		assertTrue(parking.paid("01", "서울 12 가 3456"));
		// The used coupon is gone and the user's other two remain.
		assertEquals(Arrays.asList("PC002", "PC003"), parking.coupons("tester"));

		// OK: the fee screen hears of it and the shell goes home; the car's fee shows as paid (151, type 3)
		tap(complete.findViewById(R.id.main_order_payment_complete_bt_ok));
		host.runUntil(ActivityGroupActivity.class, 3000);
		// Either home layout counts, since the shell may host either type.
		assertTrue("shown: " + hosted(group), hosted(group) instanceof HomeATypeActivity || hosted(group) instanceof HomeBTypeActivity);
		// A fresh lookup of the same car must now report it paid and keep the pay button disabled.
		ParkingCalculateActivity again = fees(info(), R.id.parking_info_rl_firstcar);
		assertEquals(again.getString(R.string.parking_calculate_pay_complete), text(page(again), R.id.parking_calculate_view_tv_complete));
		assertFalse(again.findViewById(R.id.main_parking_calculate_bt_jumun).isEnabled());
		host.screenshot();
	}

	@Test
	public void positionShowsWhereTheSavedCarsStand() throws Exception {
		start("parking-position");
		ParkingInfoActivity info = info("브라이드 강남점");
		tap(info.findViewById(R.id.main_parking_info_bt_position));
		// The second car's position is waited on because it is the last field the answer fills.
		host.waitFor(() -> hosted(group) instanceof ParkingPositionActivity && text(hosted(group), R.id.parking_calculate_view_tv_position_2).length() > 0);
		Activity position = hosted(group);
		assertEquals("브라이드 강남점", text(position, R.id.main_parking_position_tv_store));
		assertEquals("서울 12 가 3456", text(position, R.id.parking_calculate_view_tv_mycar_1));
		assertEquals("B2 C-14", text(position, R.id.parking_calculate_view_tv_position_1));
		assertEquals("34 나 5678", text(position, R.id.parking_calculate_view_tv_mycar_2));
		assertEquals("B1 A-03", text(position, R.id.parking_calculate_view_tv_position_2));
		// Only two cars are saved, so the third row is hidden.
		assertEquals(View.GONE, position.findViewById(R.id.parking_calculate_view_tr_mycar_3).getVisibility());
		host.screenshot();

		// in another store the first car hasn't entered today
		group.onBackPressed();
		host.runUntil(null, 300);
		pick((AutoCompleteTextView) info.findViewById(R.id.main_parking_info_atv_store), "브라이드 판교점");
		tap(info.findViewById(R.id.main_parking_info_bt_position));
		// Waiting for the second car's new position proves that the other store's answer arrived
		// before the first row is read.
		host.waitFor(() -> text(hosted(group), R.id.parking_calculate_view_tv_position_2).equals("지상 P-05"));
		assertEquals(info.getString(R.string.parking_position_no_enter_car), text(hosted(group), R.id.parking_calculate_view_tv_position_1));
	}

	/** The car setup screen (from info), once its list (149) is answered. */
	private ParkingCarManageActivity carSetup(ParkingInfoActivity info) throws Exception {
		tap(info.findViewById(R.id.main_parking_info_bt_carmanage));
		ParkingCarManageActivity manage = (ParkingCarManageActivity) host.runUntil(ParkingCarManageActivity.class, 3000);
		// The screen opens before its list is answered, so the first car's digits mark the list as
		// shown.
		host.waitFor(() -> text(manage, R.id.parking_car_manage_tv_car_1).contains("3456"));
		return manage;
	}

	/** Deletes the car of that row (its delete button) after the question. */
	private void delete(ParkingCarManageActivity manage, int button) throws Exception {
		tap(manage.findViewById(button));
		// The question's OK also goes through tap, so it too waits out the one-second spacing.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.runUntil(ParkingCarManageActivity.class, 3000);
		// A settle after the delete request, so the freed slot has been redrawn before callers
		// read it.
		host.runUntil(null, 500);
	}

	/** Types a car number into the setup form (region or none) and presses add. */
	private void add(ParkingCarManageActivity manage, String region, String number, String hangul, String digits) throws Exception {
		// A null region leaves the area field as it stands.
		if (region != null) {
			pick((AutoCompleteTextView) manage.findViewById(R.id.parking_car_manage_atv_area), region);
		}
		((EditText) manage.findViewById(R.id.parking_car_manage_et_carinfo1)).setText(number);
		((EditText) manage.findViewById(R.id.parking_car_manage_et_carinfo2)).setText(hangul);
		((EditText) manage.findViewById(R.id.parking_car_manage_et_carinfo3)).setText(digits);
		// The fields are filled with setText rather than typed keys, so only the add button's own
		// checks run on them.
		tap(manage.findViewById(R.id.parking_car_manage_bt_add));
	}

	@Test
	public void carSetupDeletesAndAddsACarButNotAThird() throws Exception {
		start("parking-cars");
		ParkingInfoActivity info = info();
		ParkingCarManageActivity manage = carSetup(info);
		assertEquals("34 나 5678", text(manage, R.id.parking_car_manage_tv_car_2));
		host.screenshot();

		// delete (156) the second car, add (155) one with a region
		delete(manage, R.id.parking_car_manage_bt_car_2);
		// After the delete, the freed second slot shows the add guide instead of a plate.
		assertEquals(manage.getString(R.string.parking_car_manage_car_add_guide), text(manage, R.id.parking_car_manage_tv_car_2));
		add(manage, "경기", "7", "마", "1234");
		host.screenshot();
		// This OK confirms the add; only then is the car sent to the server and the second slot
		// filled.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.waitFor(() -> text(manage, R.id.parking_car_manage_tv_car_2).equals("경기 7 마 1234"));
		// The server holds the plate in the same region, number, letter and digits form that the
		// screen shows.
		assertEquals(Arrays.asList("서울 12 가 3456", "경기 7 마 1234"), parking.cars("tester"));

		// a third car is refused
		add(manage, null, "12", "바", "9999");
		// popup() gives the message of the dialog in front.
		assertEquals(manage.getString(R.string.parking_car_manage_car_regist_full_error), popup());
		host.screenshot();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		// The refused third car never reached the server, which still holds two.
		assertEquals(2, parking.cars("tester").size());

		// back on the info screen, the cars as they are now (148, 149)
		manage.onBackPressed();
		host.runUntil(ActivityGroupActivity.class, 3000);
		// The info screen loads its cars again when shown, so its second slot switches to the
		// added plate.
		host.waitFor(() -> text(info, R.id.parking_info_tv_secondcar).equals("경기 7 마 1234"));
		host.screenshot();
	}

	@Test
	public void aCarWithinItsFreeMinutesSettlesWithoutAFee() throws Exception {
		start("parking-free");
		ParkingCalculateActivity fees = fees(info("브라이드 강남점"), R.id.parking_info_rl_secondcar);
		assertEquals("40분 ", text(page(fees), R.id.parking_calculate_view_tv_parkingtime));
		// 40 minutes lie within the free time, so nothing is charged.
		assertEquals("0원", text(fees, R.id.main_parking_calculate_tv_price));
		// no card row to fill: the payment screen asks at once, then 158, 127 and 157
		tap(fees.findViewById(R.id.main_parking_calculate_bt_jumun));
		host.runUntil(OrderPaymentActivity.class, 5000);
		// With no card row to fill, the screen raises its confirmation without an OK tap; waitFor
		// polls until a popup exists.
		host.waitFor(() -> popup() != null);
		host.screenshot();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		Activity complete = host.runUntil(OrderPaymentCompleteActivity.class, 10000);
		assertEquals(complete.getString(R.string.order_payment_complete_parking_0_tran_title), text(complete, R.id.main_order_payment_complete_tv_title));
		// A zero fee is still sent and recorded as a payment of amount 0.
		assertEquals("34 나 5678 0", parking.payments.get(0).car + " " + parking.payments.get(0).amount);
		assertTrue(parking.paid("01", "34 나 5678"));
	}

	@Test
	public void aPlateThatBreaksTheRulesIsRefused() throws Exception {
		start("parking-plate-rules");
		ParkingCarManageActivity manage = carSetup(info());
		delete(manage, R.id.parking_car_manage_bt_car_2);
		// an empty field; without a region a number of one digit; a letter for the Hangul; three last digits
		String[][] plates = { { "", "가", "3456" }, { "1", "가", "3456" }, { "12", "A", "3456" }, { "12", "가", "345" } };
		for (String[] plate : plates) {
			add(manage, null, plate[0], plate[1], plate[2]);
			// The joined plate serves as the assertion message, so a failure names the plate that
			// got through.
			assertEquals(String.join(",", plate), manage.getString(R.string.parking_car_manage_car_regist_format_error), popup());
			host.screenshot();
			// Each popup is dismissed before the next add, so popup() reads the new refusal and
			// not the old one.
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		}
		// None of the four plates reached the server; only the first car remains after the delete.
		assertEquals(Arrays.asList("서울 12 가 3456"), parking.cars("tester"));
		// with a region one digit will do
		add(manage, "부산", "1", "가", "3456");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.waitFor(() -> text(manage, R.id.parking_car_manage_tv_car_2).equals("부산 1 가 3456"));
		assertEquals(Arrays.asList("서울 12 가 3456", "부산 1 가 3456"), parking.cars("tester"));
	}

	@Test
	public void aCarNotFoundOrAlreadyPaidCannotPay() throws Exception {
		start("parking-cannot-pay");
		// Marks the second car paid at that store before the app looks it up, so the fee answer
		// reports it as paid.
		parking.payAtMachine("02", "34 나 5678");
		// Both cars are ticked, so the pager holds one page per car, in the order they were
		// ticked.
		ParkingCalculateActivity fees = fees(info("브라이드 판교점"), R.id.parking_info_rl_firstcar, R.id.parking_info_rl_secondcar);
		ParkingCalculateViewPager pager = (ParkingCalculateViewPager) fees.findViewById(R.id.main_parking_calculate_vp);
		// The first car hasn't entered this store (as the position test also shows), so its page
		// reports it not found.
		assertEquals(fees.getString(R.string.parking_calculate_pay_not_find_car), text(pager.getCalculView(0), R.id.parking_calculate_view_tv_complete));
		assertFalse(fees.findViewById(R.id.main_parking_calculate_bt_jumun).isEnabled());
		host.screenshot();
		// Paging to the second car sets the pay button for that page, and it stays disabled.
		pager.setCurrentItem(1);
		host.runUntil(null, 500);
		assertEquals(fees.getString(R.string.parking_calculate_pay_complete), text(pager.getCalculView(1), R.id.parking_calculate_view_tv_complete));
		assertFalse(fees.findViewById(R.id.main_parking_calculate_bt_jumun).isEnabled());
		host.screenshot();
	}

	@Test
	public void theFeeIsPaidWithinTenMinutesOfItsTime() throws Exception {
		start("parking-ten-minutes");
		ParkingInfoActivity info = info("브라이드 강남점");
		// eleven minutes after the fee was looked up, pay (158) sends the user back to look it up again
		ParkingCalculateActivity fees = fees(info, R.id.parking_info_rl_firstcar);
		// Moves the server's clock on, so the fee lookup the app holds is now 11 minutes old, one
		// past the limit.
		parking.later(11);
		tap(fees.findViewById(R.id.main_parking_calculate_bt_jumun));
		host.waitFor(() -> fees.getString(R.string.parking_calculate_reject_paytime).equals(popup()));
		host.screenshot();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		// Dismissing the refusal returns the shell to the info screen.
		host.waitFor(() -> hosted(group) instanceof ParkingInfoActivity);

		// the same on the payment screen: its OK asks the time again (158) before the key (127)
		ParkingCalculateActivity again = fees((ParkingInfoActivity) hosted(group), R.id.parking_info_rl_firstcar);
		tap(again.findViewById(R.id.main_parking_calculate_bt_jumun));
		Activity payment = host.runUntil(OrderPaymentActivity.class, 5000);
		host.runUntil(null, 500);
		tap(row(payment, R.id.editPassword).findViewById(R.id.editPassword));
		host.pin("1234");
		// The clock moves after the PIN but before OK, so the time check that the OK sends is the
		// one that fails.
		parking.later(22);
		tap(payment.findViewById(R.id.btn_ok));
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.waitFor(() -> payment.getString(R.string.parking_calculate_reject_paytime).equals(popup()));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		host.runUntil(ActivityGroupActivity.class, 3000);
		host.waitFor(() -> hosted(group) instanceof ParkingInfoActivity);
		// The payment screen finishes and no payment is recorded, so the key step was never
		// reached.
		assertTrue(payment.isFinishing());
		assertFalse(parking.paid("01", "서울 12 가 3456"));
		assertTrue(parking.payments.isEmpty());
	}
}
