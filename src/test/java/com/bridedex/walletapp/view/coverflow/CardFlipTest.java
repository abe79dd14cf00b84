/*
 * Calls DisplayNextView's end-of-animation hook directly on a front and a hidden back inside a
 * real activity. It checks that the front ends hidden and the back ends visible, running a
 * Flip3dAnimation.
 */
package com.bridedex.walletapp.view.coverflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A card flip: when the front's half turn ends, the back takes its place and turns in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFlipTest {

	@Test
	public void backTurnsInWhenFrontHalfTurnEnds() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout root = new FrameLayout(activity);
		View front = new View(activity);
		View back = new View(activity);
		back.setVisibility(View.GONE);
		root.addView(front);
		root.addView(back);
		activity.setContentView(root);

		// onAnimationEnd is called by hand with null, so no animation has to run first.
		// idleMainLooper runs anything queued on the main thread before the checks.
		new DisplayNextView(true, front, back, 320, 200).onAnimationEnd(null);
		ShadowLooper.idleMainLooper();

		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertTrue(back.getAnimation() instanceof Flip3dAnimation);
	}
}
