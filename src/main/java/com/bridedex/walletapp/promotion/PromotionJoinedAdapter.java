/*
 * Shows promotion strings in a list through ArrayAdapter, which puts each item's toString() into
 * the row's TextView; nothing is added to it here.
 */
package com.bridedex.walletapp.promotion;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row per joined promotion, showing its text. The row layout's root is the TextView that
 * takes the text.
 */
public class PromotionJoinedAdapter extends ArrayAdapter<String> {

	public PromotionJoinedAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
		super(context, textViewResourceId, items);
	}
}
