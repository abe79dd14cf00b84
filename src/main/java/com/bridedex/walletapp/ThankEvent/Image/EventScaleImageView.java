package com.bridedex.walletapp.ThankEvent.Image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of the mileage rows: takes the width its layout gives and a height that keeps the
 * image's proportions, so a FIT_XY image is not stretched.
 */
public class EventScaleImageView extends ImageView {

	public EventScaleImageView(Context context) {
		super(context);
	}

	public EventScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// Without an image, with no width to scale to, or with a height the layout fixes, the
		// normal measuring applies.
		if (d == null || d.getIntrinsicWidth() <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				|| MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
