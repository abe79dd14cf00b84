/*
 * Drives the app's payment-voucher screens under Robolectric. Each test starts a named host,
 * resets the voucher server area and reaches the wallet through the launcher's pay tab. Helpers
 * find a voucher's page or list row by its number, read the app's own voucher table through its
 * database controller and answer popups by their message. Each assertion can thus compare what the
 * screen shows, what the local table holds and what the server area records. Clicks go through
 * host.click with no enforced spacing, and start must run before any helper.
 */
package com.bridedex.walletapp.payment;

import static com.bridedex.walletapp.AppHost.hosted;
import static com.bridedex.walletapp.AppHost.popup;
import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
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
import com.bridedex.walletapp.database.VoucherDatabaseController;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.root.VoucherItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.VoucherCommands;

/**
 * Payment vouchers from the launcher, served by the back end's stand-in (VoucherCommands): the
 * wallet, balance and delete, register, history, manage and combine, the outside pages and apps,
 * the voucher push; then the rules of combining and registering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class VoucherTest {

	private AppHost host;
	// The server area for vouchers; tests issue, spend and read balances on it directly, beside
	// the app's requests.
	private VoucherCommands vouchers;
	// Set by wallet(), or directly in the push test; null before either.
	private ActivityGroupActivity group;

	/** The host, and the stand-in's vouchers as the seed has them. */
	private void start(String name) throws Exception {
		host = new AppHost(name);
		vouchers = host.server.area(VoucherCommands.class);
		// Reset before the app is entered, so each test starts from the seeded vouchers and
		// balances.
		vouchers.reset();
	}

	/** From the launcher to the voucher wallet (footer pay button), once its requests are answered. */
	private PaymentActivity wallet() throws Exception {
		group = host.home();
		// Clicked directly; the waitFor below supplies the wait for the list and balance answers.
		group.findViewById(R.id.btn_tab_04).performClick();
		// The balance text stays empty until the answers arrive, so its first non-empty value
		// marks the wallet as loaded.
		host.waitFor(() -> !((TextView) hosted(group).findViewById(R.id.textRemain)).getText().toString().isEmpty());
		return (PaymentActivity) hosted(group);
	}

	/** Waits for the popup with that message and presses its OK. */
	private void answer(String message) throws Exception {
		host.waitFor(() -> message.equals(popup()));
		host.screenshot();
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
	}

	/** The wallet's page that shows the voucher. */
	private static View page(Activity wallet, String no) {
		ViewGroup pager = (ViewGroup) wallet.findViewById(R.id.viewPager);
		// Only pages the pager currently holds as children are searched, so a voucher whose page
		// isn't attached yields null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View card = pager.getChildAt(i).findViewById(R.id.imgVoucher);
			// Each card carries its VoucherItem as its tag, which supplies the number to match.
			if (card != null && ((VoucherItem) card.getTag()).getVoucherNo().equals(no)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The vouchers in the app's table. */
	private static List<String> table(Activity screen) {
		List<String> numbers = new ArrayList<String>();
		ArrayList<VoucherItem> items = new ArrayList<VoucherItem>();
		// A new controller on the screen's context reads the same table the app writes, filling
		// items in the table's order.
		new VoucherDatabaseController(screen).loadVoucher(items);
		for (VoucherItem item : items) {
			numbers.add(item.getVoucherNo());
		}
		return numbers;
	}

	@Test
	public void theWalletReceivesTheEventsVouchersAndShowsTheirBarcodes() throws Exception {
		start("voucher-wallet");
		PaymentActivity wallet = wallet();
		// the event's two vouchers were received (one 128 each) before the list (134) filled the table
		assertTrue(vouchers.wallet("tester").containsAll(Arrays.asList("8203200000000021", "8203200000000022")));
		// Equality of the lists means the local table matches the server's wallet both in content
		// and in order.
		assertEquals(vouchers.wallet("tester"), table(wallet));
		View page = page(wallet, "8203200000000011");
		// The first of seven vouchers.
		assertEquals("1/7", text(page, R.id.textPager));
		assertEquals("8203 2000 0000 0011", text(page, R.id.textBarcodeNo));
		assertEquals("481516", text(page, R.id.textBarcodePinNo));
		// A BitmapDrawable shows that an image was generated and set for the barcode.
		assertTrue(((ImageView) page.findViewById(R.id.imgBarcode)).getDrawable() instanceof BitmapDrawable);
		assertEquals("300,000", text(wallet, R.id.textRemain));

		// the barcode popup, on the page in front
		((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(1);
		host.runUntil(null, 300);
		host.click(page(wallet, "8203200000000012").findViewById(R.id.imgVoucher));
		host.screenshot();
		Dialog barcodes = ShadowDialog.getLatestDialog();
		ViewGroup pager = (ViewGroup) barcodes.findViewById(R.id.pager);
		View shown = null;
		// The popup's pager may hold several pages, so the one showing this voucher's number is
		// searched for.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.tv_voucherBarcode).equals("8203 2000 0000 0012")) {
				shown = pager.getChildAt(i);
			}
		}
		assertEquals("234200", text(shown, R.id.tv_pinBarcode));
		assertEquals("250,000", text(shown, R.id.tv_balance));
		assertTrue(((ImageView) shown.findViewById(R.id.iv_pinBarcode)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aRefreshShowsTheServersBalanceAndADeletedVoucherIsGone() throws Exception {
		start("voucher-balance-delete");
		PaymentActivity wallet = wallet();
		// Spent on the server only: 300,000 − 4,500 = 295,500, which the wallet shows only after
		// the refresh below.
		vouchers.use("8203200000000011", 4500);
		host.click(wallet.findViewById(R.id.btnRefreshVoucher));
		host.waitFor(() -> text(wallet, R.id.textRemain).equals("295,500"));
		host.screenshot();

		// a voucher with a balance stays: the server's 7007 and its popup (OK asks for the balance again)
		host.click(wallet.findViewById(R.id.btnRemoveVoucher));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		answer(wallet.getString(R.string.msg_payment_card_unregister_conditiion));
		assertTrue(vouchers.wallet("tester").contains("8203200000000011"));

		// the empty one goes
		((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(2);
		host.runUntil(null, 300);
		assertEquals("0", text(wallet, R.id.textRemain));
		host.click(wallet.findViewById(R.id.btnRemoveVoucher));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		answer(wallet.getString(R.string.msg_payment_card_unregistered));
		assertFalse(vouchers.wallet("tester").contains("8203200000000013"));

		// and is gone from the next list (home, then the wallet again)
		host.click(group.findViewById(R.id.btn_tab_01));
		// Leaving for home and coming back makes the wallet request its list again.
		host.click(group.findViewById(R.id.btn_tab_04));
		PaymentActivity again = (PaymentActivity) hosted(group);
		host.waitFor(() -> page(again, "9350200000000014") != null);
		// Seven vouchers became six, so the voucher after the deleted one moves from 4/7 to 3/6.
		assertEquals("3/6", text(page(again, "9350200000000014"), R.id.textPager));
		assertFalse(table(again).contains("8203200000000013"));
	}

	@Test
	public void aRegisteredVoucherJoinsTheWallet() throws Exception {
		start("voucher-register");
		PaymentActivity wallet = wallet();
		host.click(wallet.findViewById(R.id.btn_giftRegist));
		VoucherRegistActivity regist = (VoucherRegistActivity) hosted(group);
		((EditText) regist.findViewById(R.id.inputVoucherNo)).setText("8203200000000031");
		((EditText) regist.findViewById(R.id.inputVoucherPinNo)).setText("313131");
		host.screenshot();
		host.click(regist.findViewById(R.id.btnVoucherSave));
		// Saving returns to the same wallet instance, and the new number reaches the local table
		// after the list answer.
		host.waitFor(() -> hosted(group) == wallet && table(wallet).contains("8203200000000031"));
		assertTrue(vouchers.wallet("tester").contains("8203200000000031"));
		// The count grew from seven to eight.
		assertEquals("1/8", text(page(wallet, "8203200000000011"), R.id.textPager));
		host.screenshot();
	}

	@Test
	public void theHistoryPageOpensWithTheVouchersNumber() throws Exception {
		start("voucher-history");
		PaymentActivity wallet = wallet();
		host.click(wallet.findViewById(R.id.btnDetailVoucher));
		VoucherDetailActivity detail = (VoucherDetailActivity) hosted(group);
		host.screenshot();
		// numbers of 82032 go to the voucher page encrypted as that page expects (ApiAesUtil)
		assertEquals("https://api.paybook.example/wallet/giftCardUrl?groupBuyMode=D&voucherNo="
				+ URLEncoder.encode(new ApiAesUtil().encrypt("8203200000000011"), "utf-8") + "&voucherPinNo="
				+ URLEncoder.encode(new ApiAesUtil().encrypt("481516"), "utf-8"),
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

		// other numbers to the issuer's usage list
		group.onBackPressed();
		// Back returns to the wallet instance, whose pager is then moved to index 3, a voucher
		// whose number has another prefix.
		host.runUntil(null, 300);
		((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(3);
		host.click(wallet.findViewById(R.id.btnDetailVoucher));
		String other = shadowOf((WebView) hosted(group).findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(other, other.startsWith("https://admin.voucher-service.example:446/_Interface/s_wallet/inf_s_wallet_used_list.jsp?voucher_no="));
		// The voucher's number must not appear in plain in that URL.
		assertFalse(other, other.contains("9350200000000014"));
	}

	/** The row of the voucher (by its last four digits) in a list of the manage or combine screen. */
	private static View row(Activity screen, String last) {
		ListView list = (ListView) screen.findViewById(R.id.lv);
		for (int i = 0; i < list.getChildCount(); i++) {
			// The manage and combine screens use different ids for their number views, so the id
			// is chosen by the screen's type.
			View number = list.getChildAt(i).findViewById(screen instanceof VoucherMngActivity ? R.id.tv_voucherNo : R.id.tv_voucherNumber);
			// Matching on the last digits works whether or not the shown number is masked.
			if (((TextView) number).getText().toString().endsWith(last)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Manage (67): ticks the vouchers' rows. */
	private void tick(VoucherMngActivity mng, String... lasts) throws Exception {
		for (String last : lasts) {
			// Each click toggles the row's checkbox, so ticking an already ticked row unticks it.
			host.click(row(mng, last).findViewById(R.id.ckb));
		}
	}

	private VoucherMngActivity manage(PaymentActivity wallet) throws Exception {
		host.click(wallet.findViewById(R.id.btn_giftMng));
		VoucherMngActivity mng = (VoucherMngActivity) hosted(group);
		// The list is ready once the row ending 0015 is laid out.
		host.waitFor(() -> row(mng, "0015") != null);
		return mng;
	}

	@Test
	public void manageDeletesTheEmptyVouchersAndCombinesTwo() throws Exception {
		start("voucher-manage");
		VoucherMngActivity mng = manage(wallet());
		tick(mng, "0012", "0015");
		assertEquals("2", text(mng, R.id.tv_selectedCount));
		// 250,000 for 0012 plus 20,000 for 0015 gives 270,000.
		assertEquals("270,000", text(mng, R.id.tv_cost));
		host.screenshot();

		// to the combine screen and back: the list answers again
		host.click(mng.findViewById(R.id.btn_combine));
		assertTrue(hosted(group) instanceof VoucherCombineActivity);
		group.onBackPressed();
		host.runUntil(null, 300);
		// Back returns to the same manage instance.
		assertEquals(mng, hosted(group));

		// the empty voucher goes (217 with the encrypted list)
		tick(mng, "0012", "0015", "0013");
		host.click(mng.findViewById(R.id.btn_del));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk));
		answer(mng.getString(R.string.msg_payment_card_unregistered));
		assertFalse(vouchers.wallet("tester").contains("8203200000000013"));
		// Only the empty 0013 leaves the wallet and the list; 0012 and 0015 stay for the combine
		// below.
		assertEquals(null, row(mng, "0013"));

		// two vouchers become one (218), into the one chosen
		tick(mng, "0012", "0015");
		host.click(mng.findViewById(R.id.btn_combine));
		VoucherCombineActivity combine = (VoucherCombineActivity) hosted(group);
		host.waitFor(() -> row(combine, "0015") != null);
		assertEquals("270,000", text(combine, R.id.tv_cost));
		host.screenshot();
		// The button on 0012's row makes it the voucher that receives the combined balance.
		host.click(row(combine, "0012").findViewById(R.id.btn_choice));
		host.waitFor(() -> hosted(group) instanceof VoucherCompleteActivity);
		assertEquals("270,000", text(hosted(group), R.id.tv_balance));
		assertEquals("8203 **** **** 0012", text(hosted(group), R.id.tv_voucherNumber));
		assertEquals(270000, vouchers.balance("8203200000000012"));
		// 0012 holds 250,000 + 20,000 = 270,000, and 0015 is emptied but kept.
		assertEquals(0, vouchers.balance("8203200000000015"));
		host.click(hosted(group).findViewById(R.id.btn_ok));
		host.waitFor(() -> hosted(group) instanceof PaymentActivity);
	}

	@Test
	public void combiningTakesTwoOrThreeVouchersNoneEmptyOfAtMost500000InAll() throws Exception {
		start("voucher-combine-rules");
		VoucherMngActivity mng = manage(wallet());
		tick(mng, "0011");
		host.click(mng.findViewById(R.id.btn_combine));
		// One ticked voucher is below the minimum of two.
		answer(mng.getString(R.string.msg_voucher_combile_fail_min));
		tick(mng, "0012");
		host.click(mng.findViewById(R.id.btn_combine));
		// 0011 with 0012 sums to 300,000 + 250,000 = 550,000, over the 500,000 limit.
		answer(mng.getString(R.string.msg_voucher_combile_fail_reamin));
		// The clicks toggle: 0011 and 0012 go off and 0013 and 0015 go on, leaving the empty 0013
		// beside 0015.
		tick(mng, "0011", "0012", "0013", "0015");
		host.click(mng.findViewById(R.id.btn_combine));
		answer(mng.getString(R.string.msg_voucher_combile_fail_reamin_zero));
		assertEquals(mng, hosted(group));
		// Refusals leave both balances untouched.
		assertEquals(300000, vouchers.balance("8203200000000011"));
		assertEquals(20000, vouchers.balance("8203200000000015"));
	}

	@Test
	public void registeringChecksTheNumberWithTheAppAndTheServerUpToTenGiftCards() throws Exception {
		start("voucher-register-rules");
		PaymentActivity wallet = wallet();
		host.click(wallet.findViewById(R.id.btn_giftRegist));
		VoucherRegistActivity regist = (VoucherRegistActivity) hosted(group);
		((EditText) regist.findViewById(R.id.inputVoucherNo)).setText("820320000000003");
		((EditText) regist.findViewById(R.id.inputVoucherPinNo)).setText("313131");
		// The number above has 15 digits, so the app refuses it before any request.
		host.click(regist.findViewById(R.id.btnVoucherSave));
		answer(regist.getString(R.string.msg_payment_input_cardno_16digit));
		((EditText) regist.findViewById(R.id.inputVoucherNo)).setText("8203209999999999");
		// A well-formed 16-digit number that the server doesn't know is refused by the server's
		// answer, and the register screen stays.
		host.click(regist.findViewById(R.id.btnVoucherSave));
		answer(regist.getString(R.string.msg_payment_voucher_not_exist));
		assertEquals(regist, hosted(group));
		group.onBackPressed();

		// nine more gift cards bought on the shop's page: ten in all, and no more can be registered
		for (int i = 0; i < 9; i++) {
			// Issued on the server alone, as if bought outside the app, so the app learns of them
			// only from its next list.
			vouchers.issue("tester", null, "2", 10000);
		}
		host.click(group.findViewById(R.id.btn_tab_01));
		host.click(group.findViewById(R.id.btn_tab_04));
		// Seven seeded vouchers plus nine issued give 16 rows in the local table.
		host.waitFor(() -> table(wallet).size() == 16);
		host.click(wallet.findViewById(R.id.btn_giftRegist));
		// The limit is checked when the register button is pressed, so the wallet stays in front.
		answer(wallet.getString(R.string.msg_payment_no_more_regist));
		assertEquals(wallet, hosted(group));
	}

	@Test
	public void chargeBuyAndTheCashCardAndBarcodeTabsOpenOutsidePagesAndApps() throws Exception {
		start("voucher-outside");
		host.carrierPhone();
		// The cash-card app is installed and the barcode app is not, which decides the two
		// branches tested below.
		host.installApp("kr.or.kftc.mobilewallet");
		PaymentActivity wallet = wallet();
		host.click(wallet.findViewById(R.id.btn_giftBuy));
		// Buying passes no voucher; charging passes the current voucher's number and PIN
		// encrypted, as on the history page.
		assertEquals("https://api.paybook.example/wallet/giftCardUrl?groupBuyMode=B&returnUrl=com.bridedex.walletapp://payment", opened().getDataString());
		host.click(wallet.findViewById(R.id.btnChargeVoucher));
		assertEquals("https://api.paybook.example/wallet/giftCardUrl?groupBuyMode=C&voucherNo="
				+ URLEncoder.encode(new ApiAesUtil().encrypt("8203200000000011"), "utf-8") + "&voucherPinNo="
				+ URLEncoder.encode(new ApiAesUtil().encrypt("481516"), "utf-8") + "&returnUrl=com.bridedex.walletapp://payment", opened().getDataString());

		// the cash-card app is there: it starts
		host.click(wallet.findViewById(R.id.tab_cachcard));
		host.screenshot();
		host.click(wallet.findViewById(R.id.btn_cashcard_payment));
		// The cash-card app is started by an explicit component in its package.
		assertEquals("kr.or.kftc.mobilewallet", opened().getComponent().getPackageName());

		// the barcode app is missing: its store page
		host.click(wallet.findViewById(R.id.tab_barcode));
		host.click(wallet.findViewById(R.id.btn_barcode_payment));
		answer(wallet.getString(R.string.msg_payment_install_ubpay));
		assertEquals("market://details?id=com.harex.android.ubpay", opened().getDataString());
	}

	/** The outside page or app that the app opened last. */
	private Intent opened() {
		// The last recorded intent; this throws if the app has opened nothing outside yet.
		return host.outsideIntents.get(host.outsideIntents.size() - 1);
	}

	@Test
	public void aVoucherPushOpensThePaymentScreenWithTheEventsVoucher() throws Exception {
		start("voucher-push");
		group = host.home();
		// Issued on the server for the event before the push, and the returned number is the one
		// the table must then hold.
		String no = vouchers.issue("tester", "EV0002", "5", 30000);
		// The push names only the event, so the app must fetch that event's vouchers itself.
		host.deliverPush("<push><type>voucher</type><eventId>EV0002</eventId></push>");
		Activity dialog = host.runUntil(DialogActivity.class, 5000);
		assertEquals(dialog.getString(R.string.gift_main_push_received), text(dialog, R.id.textMsg));
		host.click(dialog.findViewById(R.id.BtnOk));
		host.waitFor(() -> hosted(group) instanceof PaymentActivity);
		// On the payment screen the received message appears once more and is answered.
		answer(dialog.getString(R.string.gift_main_push_received));
		// only the pushed event's voucher was received
		assertTrue(table(hosted(group)).contains(no));
		assertFalse(vouchers.wallet("tester").contains("8203200000000021"));
		// Once the voucher is received, no event ids remain pending.
		assertEquals("", PaymentActivity.getPushEventIds(hosted(group)));
	}
}
