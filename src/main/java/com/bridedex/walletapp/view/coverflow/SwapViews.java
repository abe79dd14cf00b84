/*
 * Runnable posted by DisplayNextView after the first stage of a flip. It computes a rotation
 * centre, hides the frame that was showing, shows and focuses the other one, then starts a
 * decelerating Flip3dAnimation on the frame it just revealed.
 */
package com.bridedex.walletapp.view.coverflow;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * This class is responsible for swapping the views and start the second half of
 * the animation.
 */
public final class SwapViews implements Runnable {
	/**
	 * -1 means no size was given, and run then takes the centre from frame1's measured size.
	 */
	private float width = -1;
	private float height = -1;
	View frame1;
	View frame2;

	public SwapViews(final boolean isFirstView, View frame1,
			View frame2) {
		mIsFirstView = isFirstView;
		this.frame1 = frame1;
		this.frame2 = frame2;
	}

	public SwapViews(final boolean isFirstView, View frame1,
			View frame2, final float width, final float height) {
		mIsFirstView = isFirstView;
		this.frame1 = frame1;
		this.frame2 = frame2;
		this.width = width;
		this.height = height;
	}

	/**
	 * True means frame1 goes away and frame2 is revealed; false does the reverse.
	 */
	private boolean mIsFirstView;

	@Override
	public void run() {
		final float centerX;
		final float centerY;

		// With a given size of 400 by 300 the centre is (200, 150); otherwise it is half of
		// frame1's current width and height.
		if (width > 0 ) {
			centerX = width / 2.0f;
			centerY = height / 2.0f;
		} else {
			centerX = frame1.getWidth() / 2.0f;
			centerY = frame1.getHeight() / 2.0f;
		}
		Flip3dAnimation rotation;

		// Both branches build the rotation with the same arguments (-90, 0); only which frame is
		// hidden, shown and focused differs.
		if (mIsFirstView) {
			frame1.setVisibility(View.GONE);
			frame2.setVisibility(View.VISIBLE);
			frame2.requestFocus();
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			frame2.setVisibility(View.GONE);
			frame1.setVisibility(View.VISIBLE);
			frame1.requestFocus();
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		}

		// Runs for 200 ms, and fillAfter keeps the frame in the animation's end state instead of
		// snapping back.
		rotation.setDuration(200);
		rotation.setFillAfter(true);

		// The interpolator defines the acceleration and deceleration of the
		// animation.
		// which makes a transformation feel more "real".
		Interpolator sineInterpolator;
		sineInterpolator = new DecelerateInterpolator();

		rotation.setInterpolator(sineInterpolator);

		// The animation must run on the frame just made visible, since the hidden one is GONE and
		// would show nothing.
		if (mIsFirstView) {
			frame2.startAnimation(rotation);
		} else {
			frame1.startAnimation(rotation);
		}
	}

}
