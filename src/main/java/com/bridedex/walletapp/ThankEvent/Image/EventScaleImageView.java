/*
 * Plain ImageView subclass with only the XML constructor; it adds no measuring or drawing of its
 * own.
 */
package com.bridedex.walletapp.ThankEvent.Image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of the mileage rows. The row layout gives its size and the callers set FIT_XY.
 */
public class EventScaleImageView extends ImageView {

	public EventScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
