/*
 * Subclass of the platform HorizontalScrollView with only the XML-inflation constructor, so
 * layouts can declare it; it adds no behaviour of its own.
 */
package com.bridedex.walletapp.ThankEvent.Component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card strip of the single and find-top rows on the event home. EventMainActivity watches its
 * touches to switch the edge shadows; scrolling is the platform's.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

	public HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
