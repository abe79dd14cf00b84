/*
 * Shows a single-choice list of names read from the array_select_bank string array, with a radio
 * image on each row. The selection is kept in IMAGE_SELECT_FLAGS, one boolean per name, and in
 * mSelectedIndex, which getSelectedIndex returns. A tap on a row calls updateSelectView and then
 * refreshes the adapter, which redraws every radio from the flags. The flags list is static, so
 * all instances share it. createCreditcardImageList must run before updateSelectView or any
 * drawing.
 */
package com.bridedex.walletapp.cardmgr.creditcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CreditcardCompanys extends LinearLayout
{
	private Context mContext;
	private ArrayList<String> mDatas;

	private static final int DEFAULT_LIST_SIZE = 20;
	/**
	 * The 20 is only an initial capacity, not a limit; the list grows to match the number of
	 * names.
	 */
	private static final ArrayList<Boolean> IMAGE_SELECT_FLAGS = new ArrayList<Boolean>(DEFAULT_LIST_SIZE);

	private CreditcardImageApdater mAdapter;

	private int mSelectedIndex;

	public CreditcardCompanys(Context context)
	{
		super(context);
		mContext = context;
	}

	public void init()
	{
		if (getChildCount() > 0)
		{
			removeAllViews();
		}
	}

	public int getSelectedIndex()
	{
		return mSelectedIndex;
	}

	public void createCreditcardImageList(int seletedIndex, ListView lv)
	{
		String[] data = getResources().getStringArray(R.array.array_select_bank);
		mDatas = new ArrayList<String>(Arrays.asList(data));

		// Rebuilds one false flag per name, then marks the starting choice.
		IMAGE_SELECT_FLAGS.clear();
		for (int i = 0; i < mDatas.size(); i++)
		{
			IMAGE_SELECT_FLAGS.add(false);
		}
		// seletedIndex must be between 0 and the number of names minus one, or set throws
		// IndexOutOfBoundsException.
		IMAGE_SELECT_FLAGS.set(seletedIndex, true);
		mSelectedIndex = seletedIndex;

		mAdapter = new CreditcardImageApdater(mContext, R.layout.creditcard_company_item, mDatas);

		lv.setAdapter(mAdapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setItemsCanFocus(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				updateSelectView(position);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Example: with 4 names and position 2, the flags become false, false, true, false and the
	 * selected index becomes 2.
	 */
	public void updateSelectView(int position)
	{
		for (int i = 0; i < mDatas.size(); i++)
		{
			if (i != position)
			{
				IMAGE_SELECT_FLAGS.set(i, false);
			}
		}
		IMAGE_SELECT_FLAGS.set(position, true);
		mSelectedIndex = position;
	}

	private class CreditcardImageApdater extends ArrayAdapter<String>
	{
		public CreditcardImageApdater(Context context, int textViewResourceId, ArrayList<String> items)
		{
			super(context, textViewResourceId, items);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			View v = convertView;

			if (v == null)
			{
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.creditcard_company_item, null);

			}

			int index = position;
			boolean bChecked;
			// The flag at this position decides which radio image the row shows.
			bChecked = IMAGE_SELECT_FLAGS.get(index);

			TextView companyName = (TextView) v.findViewById(R.id.company_name);
			ImageView checkImage = (ImageView) v.findViewById(R.id.company_check_image);

			companyName.setText(mDatas.get(index));

			// Both branches set the background, because a recycled row may still show the other
			// state.
			if (bChecked)
			{
				checkImage.setBackgroundResource(R.drawable.bt_radio_sel);
			}
			else
			{
				checkImage.setBackgroundResource(R.drawable.bt_radio_nor);
			}

			return v;
		}
	}
}
