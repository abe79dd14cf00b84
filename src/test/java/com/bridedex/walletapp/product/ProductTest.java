/*
 * Drives the product screen through AppHost: each test builds a host named for its screenshots,
 * delivers a tag's bytes over NFC, and waits on a condition with until or runUntil before
 * asserting on the views. productShown goes from home to the product screen, which opens inside
 * ActivityGroupActivity as its current local activity, and returns only once the name field is
 * filled, after the first info answer. The first test runs like, add, edit and delete in that
 * order on the same review list, so each step expects the server state that the previous one left.
 */
package com.bridedex.walletapp.product;

import static com.bridedex.walletapp.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;
import com.bridedex.walletapp.agreement.AgreementActivity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Product info from a product tag (type 20, 15 characters), as the stand-in user: the info and reviews
 * (161), a like (166), the user's review added, edited and deleted (162-164), each seen in the next 161;
 * without a login the tag leads to the start screen; an empty review is refused by the app.
 * Screenshots land in target/screens/product-*.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class ProductTest {

	// Delivered by productShown as its UTF-8 bytes; the name, description and two reviews asserted
	// in the first test are the answer given for this tag.
	private static final String MILK_TAG = "208801115114154";

	@Test
	public void aProductTagShowsTheProductWhoseLikeAndTheUsersReviewGoToTheServer() throws Exception {
		AppHost host = new AppHost("product-tag");
		Activity product = productShown(host, MILK_TAG);
		assertEquals("서울우유 1L", text(product, R.id.tv_goodsNm));
		assertEquals("1등급 원유로 만든 신선한 우유입니다.", text(product, R.id.tv_desc));
		ViewGroup reviews = (ViewGroup) product.findViewById(R.id.ll_list);
		// Two reviews to begin with; the later steps count from this, with 3 after the add and 2
		// again after the delete.
		assertEquals(2, reviews.getChildCount());
		assertEquals("milklo***", text(reviews.getChildAt(0), R.id.tv_id));
		assertEquals("11/02 10:15", text(reviews.getChildAt(0), R.id.tv_date));
		// Another member's review has its edit tools hidden, in contrast with the user's own row
		// below.
		assertEquals(View.GONE, reviews.getChildAt(0).findViewById(R.id.ll_editTool1).getVisibility());
		// The arrow is tapped, and 500 ms pass before the screenshot, so the picture shows the
		// screen after that tap.
		product.findViewById(R.id.btn_arrow).performClick();
		host.pass(500);
		host.screenshot();

		// like (166): one more, and not again
		int likes = Integer.parseInt(text(product, R.id.tv_likeCnt));
		// likes is read before the tap, and until waits for exactly one more, so 12 has to become
		// 13; a second like is ruled out because the button stops taking clicks.
		product.findViewById(R.id.btn_like).performClick();
		host.until(() -> text(product, R.id.tv_likeCnt).equals(String.valueOf(likes + 1)));
		assertFalse(product.findViewById(R.id.btn_like).isClickable());

		// add (162): the next 161 lists the user's review, with its edit tools
		((EditText) product.findViewById(R.id.ll_footer).findViewById(R.id.edit)).setText("매일 마셔요.");
		// until waits for a third row rather than a fixed delay, because the list is rebuilt only
		// when the next info answer arrives.
		product.findViewById(R.id.btn_ok).performClick();
		host.until(() -> reviews.getChildCount() == 3);
		// The new review is the last row, at index 2, after the two existing ones.
		View mine = reviews.getChildAt(2);
		assertEquals("tes***", text(mine, R.id.tv_id));
		assertEquals("매일 마셔요.", text(mine, R.id.edit));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_editTool1).getVisibility());
		// the server keeps the like: the next 161 answers likeYn=Y
		assertFalse(product.findViewById(R.id.btn_like).isClickable());
		// The count is still likes + 1 after the rebuild, so the value comes from the server's
		// answer and not from the earlier tap alone.
		assertEquals(String.valueOf(likes + 1), text(product, R.id.tv_likeCnt));

		// edit (163): the next 161 lists the new text
		mine.findViewById(R.id.tv_update).performClick();
		((EditText) mine.findViewById(R.id.edit)).setText("매일 아침 마셔요.");
		mine.findViewById(R.id.tv_complte).performClick();
		// Both conditions are needed: the count is already 3 before the rebuild, so the check that
		// a new view sits at index 2 is what shows the list was redrawn, which leaves the old mine
		// reference stale.
		host.until(() -> reviews.getChildAt(2) != mine && reviews.getChildCount() == 3);
		assertEquals("매일 아침 마셔요.", text(reviews.getChildAt(2), R.id.edit));
		host.pass(500);
		host.screenshot();

		// delete (164), confirmed: the next 161 lists the others only
		reviews.getChildAt(2).findViewById(R.id.tv_delete).performClick();
		// The run lets the confirmation dialog open, so both the screenshot and getLatestDialog
		// see it.
		host.runUntil(null, 200);
		host.screenshot();
		// The review is deleted only after this confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
		host.until(() -> reviews.getChildCount() == 2);
		// The row left second is the other member's review, so the user's own row is the one
		// removed.
		assertEquals("dail***", text(reviews.getChildAt(1), R.id.tv_id));
		host.pass(500);
		host.screenshot();
	}

	@Test
	public void withoutALoginAProductTagLeadsToTheStartScreenAndAfterTheLoginToTheProduct() throws Exception {
		AppHost host = new AppHost("product-logged-out");
		// NFC is switched on before the tag is delivered; with no login, the tag leads to the
		// login screen within 15 s.
		host.nfc();
		host.deliverTag("208801046288795".getBytes("UTF-8"));
		Activity top = host.runUntil(LoginActivity.class, 15000);
		assertTrue("in front: " + top, top instanceof LoginActivity);
		host.login("tester", "pass1234");
		// After the login the pending tag carries on to the product screen, but the agreement
		// screen can come first.
		top = host.runUntil(ProductActivity.class, 20000);
		// When the agreement screen is in front, the test agrees to all, confirms the dialog that
		// follows and waits again for the product.
		if (top instanceof AgreementActivity) {
			top.findViewById(R.id.login_txt_agree_all).performClick();
			top.findViewById(R.id.login_btn_agree_ok).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.BtnOk).performClick();
			top = host.runUntil(ProductActivity.class, 20000);
		}
		assertTrue("in front: " + top, top instanceof ProductActivity);
		Activity product = top;
		// The screen opens before its info arrives, so the test waits for the name instead of
		// reading it at once.
		host.until(() -> text(product, R.id.tv_goodsNm).equals("액체세제 3L"));
		host.pass(500);
		host.screenshot();
	}

	@Test
	public void anEmptyReviewIsRefusedByTheApp() throws Exception {
		AppHost host = new AppHost("product-empty-review");
		Activity product = productShown(host, "208801046288795");
		ViewGroup reviews = (ViewGroup) product.findViewById(R.id.ll_list);
		int before = reviews.getChildCount();
		((EditText) product.findViewById(R.id.ll_footer).findViewById(R.id.edit)).setText("   ");
		product.findViewById(R.id.btn_ok).performClick();
		// The run gives the message dialog time to show before getLatestDialog reads it.
		host.runUntil(null, 500);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals(product.getString(R.string.msg_product_empty_input), text(popup.findViewById(R.id.textMsg)));
		host.screenshot();
		popup.findViewById(R.id.BtnOk).performClick();
		host.runUntil(null, 500);
		// The list keeps its row count after the popup is closed, so the refused text added
		// nothing.
		assertEquals(before, reviews.getChildCount());
		// The group stays in front, so closing the popup doesn't navigate away.
		assertTrue(host.top() instanceof ActivityGroupActivity);
	}

	/** From the launcher to the home screen, then the product tag: the product screen with its info (161). */
	private static Activity productShown(AppHost host, String tag) throws Exception {
		// NFC must be on before home and the tag; the runUntil calls let the group settle before
		// the tag and after the product has loaded.
		host.nfc();
		ActivityGroupActivity group = host.home();
		host.runUntil(ActivityGroupActivity.class, 3000);
		host.deliverTag(tag.getBytes("UTF-8"));
		// The product screen is checked as the group's current local activity because it opens
		// inside the group, not as a top-level activity.
		host.until(() -> group.getLocalActivityManager().getCurrentActivity() instanceof ProductActivity);
		Activity product = group.getLocalActivityManager().getCurrentActivity();
		host.until(() -> text(product, R.id.tv_goodsNm).length() > 0);
		host.runUntil(ActivityGroupActivity.class, 3000);
		return product;
	}
}
