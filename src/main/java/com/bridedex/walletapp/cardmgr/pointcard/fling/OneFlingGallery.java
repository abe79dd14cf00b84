/*
 * A Gallery in which a fling moves exactly one item: each fling becomes a single left or right key
 * press instead of a momentum scroll.
 */
package com.bridedex.walletapp.cardmgr.pointcard.fling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.eltevia.core.utility.Microlog;

public class OneFlingGallery extends Gallery {

	public OneFlingGallery(Context context) {
		super(context);
	}

	public OneFlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneFlingGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		try {
            // A drag to the right (e1.x 100, e2.x 300) sends DPAD_LEFT and selects the previous
            // item; any other drag, equal x included, goes to the next item.
            if (e2.getX() > e1.getX()) {
            	keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            }
            onKeyDown(keyCode, null);
		} catch (NullPointerException e) {
			Microlog.Error(e.getMessage());
		}
		// Returning true reports the fling as consumed even when the key press failed.
		return true;
	}
}
