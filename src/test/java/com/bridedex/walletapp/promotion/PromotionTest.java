/*
 * Starts the two promotion activities directly with AppHost.launch and checks what they show from
 * their own data. Only short runUntil pauses run before the asserts, and no server answer is
 * waited for.
 */
package com.bridedex.walletapp.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bridedex.walletapp.AppHost;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ShadowHostedActivity;
import com.bridedex.walletapp.ShadowSdkSandboxActivityAuthority;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The promotion screens, which nothing in the app starts, started by their class: the joined list
 * and the voucher result with its title and amount. Screenshots land in target/screens/promotion/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowHostedActivity.class })
public class PromotionTest {

	@Test
	public void theJoinedListAndTheVoucherResultShowTheirData() throws Exception {
		AppHost host = new AppHost("promotion");
		Activity joined = host.launch(PromotionJoined.class);
		host.runUntil(null, 200);
		host.screenshot();
		ListView list = (ListView) joined.findViewById(R.id.lv);
		// Two rows, whose texts each end with a space.
		assertEquals(2, list.getChildCount());
		assertEquals("123 ", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("456 ", ((TextView) list.getChildAt(1)).getText().toString());
		// The empty-list text stays hidden when the list has rows.
		assertEquals(View.GONE, joined.findViewById(R.id.tv_empty).getVisibility());

		Activity voucher = host.launch(PromotionVoucher.class);
		host.runUntil(null, 200);
		assertEquals("상품권 증정", ((TextView) voucher.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("1만원", ((TextView) voucher.findViewById(R.id.tv_content)).getText().toString());
		// its buttons' cases are empty: the screen stays
		voucher.findViewById(R.id.btn_goToPayment).performClick();
		voucher.findViewById(R.id.btn_goToPromotionHome).performClick();
		host.runUntil(null, 100);
		// assertSame shows that the very same voucher activity is still in front after both taps.
		assertSame(voucher, host.top());
	}
}
