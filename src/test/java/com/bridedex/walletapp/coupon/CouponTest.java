/*
 * Drives the coupon screens end to end under Robolectric through AppHost, which launches the app,
 * delivers pushes and NFC tags, runs the main looper and takes screenshots. Each test starts at a
 * settled home screen from home(), then reaches a screen hosted inside ActivityGroupActivity. The
 * helpers current(), specialCouponsShown() and loaded() poll until the asynchronous server and
 * image work has reached the views. Assertions read both the views and the rows that
 * CouponDatabaseController stores, so the seen flag can be checked across a second delivery of the
 * same list. Every wait is bounded by 5 s of wall-clock time, so a stalled screen fails an
 * assertion instead of hanging.
 */
package com.bridedex.walletapp.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.database.CouponDatabaseController;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.root.CouponItem;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Coupons from the launcher, as the stand-in user: the footer's coupon screen with the special coupons
 * (122) and the favourite store (119, 124); a location tag's coupon books (160), a book's pages and a
 * coupon's detail; the special-coupon push; a seen coupon stays seen when 122 replaces the list.
 * Screenshots land in target/screens/coupon-*.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class CouponTest {

	// Three tests deliver this payload, and each delivery brings up the confirmation dialog that
	// the test then answers.
	private static final String SPECIAL_COUPON_PUSH = "<push><type>SpecialCoupon</type></push>";

	@Test
	public void theFooterCouponScreenShowsTheSpecialCouponsAndSavesTheFavouriteStore() throws Exception {
		AppHost host = new AppHost("coupon-footer");
		ActivityGroupActivity group = home(host);
		// a special-coupon push comes while home shows; the user leaves it for later
		host.deliverPush(SPECIAL_COUPON_PUSH);
		// Cancel closes the dialog without moving to the coupon screen, so the tab click below is
		// what opens it; the 300 ms run lets the dialog finish first.
		host.runUntil(DialogActivity.class, 3000).findViewById(R.id.BtnCancel).performClick();
		host.runUntil(null, 300);

		group.findViewById(R.id.btn_tab_06).performClick();
		// specialCouponsShown waits until CouponActivity is hosted and its list has laid-out rows
		// with loaded thumbnails.
		Activity coupons = specialCouponsShown(host, group);
		ListView list = (ListView) coupons.findViewById(R.id.listViewSpecialCoupon);
		assertEquals(3, list.getCount());
		assertEquals("우유 500원 할인", ((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
		// The shown count and the stored count must match, so the list on screen is the list that
		// was saved; seen() loads with the same argument 0.
		assertEquals(3, new CouponDatabaseController(coupons).getCouponCount(0));
		// the thumbnail came from the stand-in's image URL (coupon_milk.png)
		ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(R.id.imgProfile);
		// Reading a pixel of the decoded bitmap proves that real image content reached the view,
		// not merely that some drawable was set.
		assertEquals(0xff4a90d9, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
		host.pass(500);
		host.screenshot();

		// the picker lists the stand-in's stores; another one is saved (124) and the next list (119) marks it
		TextView favourite = (TextView) coupons.findViewById(R.id.textFavorStore);
		// The favourite before the pick is kept so that a different store can be chosen; saving
		// the same store would prove nothing.
		String before = favourite.getText().toString();
		coupons.findViewById(R.id.layoutFavorStore).performClick();
		Activity picker = host.runUntil(DialogActivity.class, 3000);
		ViewGroup rows = (ViewGroup) picker.findViewById(R.id.layoutRadio);
		ArrayList<View> radios = new ArrayList<View>();
		// findViewsWithText collects every view under layoutRadio whose text contains the given
		// string; exactly three radio rows must match.
		rows.findViewsWithText(radios, "점", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(3, radios.size());
		// If radio 0 already shows the current favourite, radio 1 is taken, otherwise radio 0. For
		// example, with before equal to radio 0's text, other is radio 1.
		RadioButton other = (RadioButton) (((RadioButton) radios.get(0)).getText().toString().equals(before) ? radios.get(1) : radios.get(0));
		other.performClick();
		host.screenshot();
		picker.findViewById(R.id.btn_ok).performClick();
		String chosen = other.getText().toString();
		// Polls in 100 ms steps for up to 5 s until the label shows the chosen store, because the
		// save and the list that follows finish asynchronously; the assert below then reports the
		// last text if it never came.
		for (long end = System.currentTimeMillis() + 5000; !favourite.getText().toString().equals(chosen) && System.currentTimeMillis() < end;) {
			host.runUntil(null, 100);
		}
		assertEquals(chosen, favourite.getText().toString());
		// Runs until the main shell is in front again, so the screenshot shows the coupon screen
		// rather than the closing picker.
		host.runUntil(ActivityGroupActivity.class, 3000);
		host.pass(500);
		host.screenshot();
	}

	@Test
	public void aLocationTagListsItsCouponBooksAndABookPagesItsCouponsThreeByThree() throws Exception {
		AppHost host = new AppHost("coupon-location");
		host.nfc();
		ActivityGroupActivity group = home(host);
		// location tag 0001 (type 07, 10 characters): store 본점, floor B1
		host.deliverTag("0700100001".getBytes("UTF-8"));
		// Waits for CouponActivity and then for the book list to fill, polling every 100 ms for up
		// to 5 s.
		Activity coupons = current(host, group, CouponActivity.class);
		ListView books = (ListView) coupons.findViewById(R.id.listViewTouchCoupon);
		for (long end = System.currentTimeMillis() + 5000; books.getCount() == 0 && System.currentTimeMillis() < end;) {
			host.runUntil(null, 100);
		}
		host.runUntil(ActivityGroupActivity.class, 3000);
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.layoutTouchCoupon).getVisibility());
		// The first book's "10장" count is the ten coupons that are paged below.
		assertEquals(2, books.getCount());
		assertEquals("식품 쿠폰북", ((TextView) books.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
		assertEquals("10장", ((TextView) books.getChildAt(0).findViewById(R.id.textCount)).getText().toString());
		host.pass(500);
		host.screenshot();

		// the book of ten: two pages, nine on the first
		books.performItemClick(books.getChildAt(0), 0, 0);
		Activity book = current(host, group, CouponBookActivity.class);
		ViewPager pager = (ViewPager) book.findViewById(R.id.viewPager);
		// Ten coupons at nine a page give ceil(10 / 9) = 2 pages.
		assertEquals(2, pager.getAdapter().getCount());
		// The page is found by its first coupon rather than by child index, because the order in
		// which ViewPager keeps its child views is not the page order.
		View page = pageShowing(pager, "TC0101");
		for (int id : new int[] { R.id.itemView0, R.id.itemView1, R.id.itemView2, R.id.itemView3, R.id.itemView4, R.id.itemView5,
				R.id.itemView6, R.id.itemView7, R.id.itemView8 }) {
			assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
		}
		assertEquals("사과 1천원 할인", ((TextView) page.findViewById(R.id.itemView0).findViewById(R.id.textName)).getText().toString());
		host.pass(500);
		host.screenshot();

		// a coupon's detail: its image, the CODE_128 of its code, "2 / 10"
		page.findViewById(R.id.itemView1).performClick();
		Activity detail = current(host, group, CouponDetailActivity.class);
		View shown = detailPage(detail, "TC0102");
		// The second slot opens the detail pager at item 1, which is shown as "2 / 10".
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
		// Only the presence of the barcode drawable is checked; its bars are not decoded.
		assertNotNull(((ImageView) shown.findViewById(R.id.imgBarcode)).getDrawable());
		loaded(host, (ImageView) shown.findViewById(R.id.imgCoupon));
		host.pass(500);
		host.screenshot();
	}

	@Test
	public void aSpecialCouponPushOpensTheCouponScreen() throws Exception {
		AppHost host = new AppHost("coupon-push");
		ActivityGroupActivity group = home(host);
		host.deliverPush(SPECIAL_COUPON_PUSH);
		Activity popup = host.runUntil(DialogActivity.class, 3000);
		// The message is compared with the app's own string resource, not a literal.
		assertEquals(popup.getString(R.string.msg_check_coupon), ((TextView) popup.findViewById(R.id.textMsg)).getText().toString());
		// OK, unlike the first test's Cancel, moves the shell to the coupon screen itself.
		popup.findViewById(R.id.BtnOk).performClick();
		Activity coupons = specialCouponsShown(host, group);
		assertEquals(3, ((ListView) coupons.findViewById(R.id.listViewSpecialCoupon)).getCount());
		assertEquals(coupons.getString(R.string.coupon_title), ((TextView) coupons.findViewById(R.id.title_text)).getText().toString());
		host.pass(500);
		host.screenshot();
	}

	@Test
	public void aSeenCouponKeepsItsSeenMarkWhenTheSpecialCouponsAreReplaced() throws Exception {
		AppHost host = new AppHost("coupon-seen");
		ActivityGroupActivity group = home(host);
		host.deliverPush(SPECIAL_COUPON_PUSH);
		host.runUntil(DialogActivity.class, 3000).findViewById(R.id.BtnOk).performClick();
		Activity coupons = specialCouponsShown(host, group);
		ListView list = (ListView) coupons.findViewById(R.id.listViewSpecialCoupon);
		// issued today and not seen yet: marked new
		assertNotNull(((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getCompoundDrawables()[2]);

		// the detail of the first marks it seen
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Waiting for the SP0001 detail page before reading the database gives the detail time to
		// store the seen flag.
		detailPage(current(host, group, CouponDetailActivity.class), "SP0001");
		// seen() reads the stored rows again, so "1" comes from the database and not from the
		// view.
		assertEquals("1", seen(coupons, "SP0001"));
		group.onBackPressed();
		host.runUntil(null, 300);

		// the next push brings the list again (122 replaces the stored one): the first stays seen
		host.deliverPush(SPECIAL_COUPON_PUSH);
		host.runUntil(DialogActivity.class, 3000).findViewById(R.id.BtnOk).performClick();
		coupons = specialCouponsShown(host, group);
		list = (ListView) coupons.findViewById(R.id.listViewSpecialCoupon);
		// SP0001 keeps "1" after the stored list is replaced, while SP0003, never opened, still
		// reads "0".
		assertEquals("1", seen(coupons, "SP0001"));
		assertEquals("0", seen(coupons, "SP0003"));
		// The mark follows the stored flag: it is gone on the seen first row and still shown on
		// the third.
		assertNull(((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getCompoundDrawables()[2]);
		assertNotNull(((TextView) list.getChildAt(2).findViewById(R.id.textTitle)).getCompoundDrawables()[2]);
		host.pass(500);
		host.screenshot();
	}

	/**
	 * From the launcher to the home screen, once it has settled: it reads its urgent notices from the
	 * database on a timer of its own 3.5 s after it opens, and the app's database controllers share one
	 * handle that each closes, so the coupon screens' database work waits for that read.
	 */
	static ActivityGroupActivity home(AppHost host) throws Exception {
		ActivityGroupActivity group = host.home();
		host.runUntil(null, 3200);
		return group;
	}

	/** The coupon screen in front with the special coupons (122) stored and shown, their thumbnails loaded. */
	private static Activity specialCouponsShown(AppHost host, ActivityGroupActivity group) throws Exception {
		// The list's child count is used, not the adapter count, because the thumbnails are then
		// looked up on each laid-out child view.
		Activity coupons = current(host, group, CouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listViewSpecialCoupon);
		for (long end = System.currentTimeMillis() + 5000; list.getChildCount() == 0 && System.currentTimeMillis() < end;) {
			host.runUntil(null, 100);
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			loaded(host, (ImageView) list.getChildAt(i).findViewById(R.id.imgProfile));
		}
		// After the thumbnails, runs until the shell is in front so that callers act on a settled
		// screen.
		host.runUntil(ActivityGroupActivity.class, 3000);
		return coupons;
	}

	/** Runs the app until the image view shows the image that ImageFetcher loads over HTTP. */
	private static void loaded(AppHost host, ImageView image) throws Exception {
		// Polls every 50 ms for up to 5 s; on a timeout, the message "image loaded" names what was
		// missing.
		for (long end = System.currentTimeMillis() + 5000; image.getDrawable() == null && System.currentTimeMillis() < end;) {
			host.runUntil(null, 50);
		}
		assertNotNull("image loaded", image.getDrawable());
	}

	/** The screen that the main shell hosts in front, once it is of the given class. */
	private static Activity current(AppHost host, ActivityGroupActivity group, Class<? extends Activity> type) throws Exception {
		// Polls the shell's LocalActivityManager every 50 ms for up to 5 s. One more 100 ms run
		// always follows, even if the type matched on the first check.
		for (long end = System.currentTimeMillis() + 5000; !type.isInstance(group.getLocalActivityManager().getCurrentActivity())
				&& System.currentTimeMillis() < end;) {
			host.runUntil(null, 50);
		}
		host.runUntil(null, 100);
		Activity current = group.getLocalActivityManager().getCurrentActivity();
		// The message includes the activity actually in front, which helps when the wrong screen
		// is hosted.
		assertTrue("hosted: " + current, type.isInstance(current));
		return current;
	}

	/** The book page whose first coupon is the given one. */
	private static View pageShowing(ViewPager pager, String couponCd) {
		// Only the pages that the pager currently holds as child views are searched, so the wanted
		// page must be near the current item.
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object first = pager.getChildAt(i).findViewById(R.id.itemView0).getTag();
			// The first slot's tag is the CouponItem bound to it; a null tag is skipped, so a slot
			// without a coupon never matches.
			if (first != null && couponCd.equals(((CouponItem) first).couponCd)) {
				return pager.getChildAt(i);
			}
		}
		// Throwing AssertionError fails the test at this point when no held page starts with the
		// code.
		throw new AssertionError("no page starts with " + couponCd);
	}

	/** The detail's page of the given coupon (its barcode's text). */
	private static View detailPage(Activity detail, String couponCd) {
		ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are matched by the barcode's text, which holds the coupon's code.
			if (couponCd.equals(((TextView) pager.getChildAt(i).findViewById(R.id.textBarcode)).getText().toString())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page of " + couponCd);
	}

	// Loads every stored coupon with argument 0 and returns the seen field of the row whose
	// couponCd matches. It returns null when no stored row has that code, which makes
	// assertEquals("1", ...) fail instead of throw.
	private static String seen(Activity context, String couponCd) {
		ArrayList<CouponItem> stored = new ArrayList<CouponItem>();
		new CouponDatabaseController(context).loadCoupon(stored, 0);
		for (CouponItem item : stored) {
			if (item.couponCd.equals(couponCd)) {
				return item.seen;
			}
		}
		return null;
	}
}
