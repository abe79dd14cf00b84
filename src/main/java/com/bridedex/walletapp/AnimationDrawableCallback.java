/*
 * Adds the given animation's frames and durations to this drawable, then hooks selectDrawable so
 * that a subclass hears onAnimationFinish each time the last frame is selected while the animation
 * is running.
 */
package com.bridedex.walletapp;

import android.graphics.drawable.AnimationDrawable;

/**
 * AnimationDrawable whose frames are copied from the given animation, and which calls
 * onAnimationFinish when the last frame is shown (on every pass when it loops).
 */
public abstract class AnimationDrawableCallback extends AnimationDrawable {

	public AnimationDrawableCallback(AnimationDrawable aniDrawable) {
		for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
			addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
		}
	}

	@Override
	public boolean selectDrawable(int idx) {
		// The frame is switched first, so onAnimationFinish runs with the last frame already set.
		boolean ret = super.selectDrawable(idx);

		// not running while the frames are added or on the first frame after start()
		if (isRunning() && idx == getNumberOfFrames() - 1) {
			onAnimationFinish();
		}
		return ret;
	}

	abstract void onAnimationFinish();
}
