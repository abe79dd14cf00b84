/*
 * Shows a single-select list of point card face images. init loads five drawable bitmaps in
 * DEFAULT_RESOURCE_LIST order. createPointcardImageList reads the row names from a string array,
 * converts the caller's stored index to a list row with changeIndex, and binds the adapter and
 * click listener to the given ListView. In list rows the two pointcard_default images come first,
 * while stored indices place them at 3 and 4; getSelectedIndex converts back with originalIndex.
 * Rows 0 and 1 are hidden when the hasBono or hasEmart flags are set. The selection flags and
 * resource ids are static lists shared by all instances.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridedex.walletapp.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PointcardImages extends LinearLayout
{
	private Context mContext;

	private PointcardImageApdater mAdapter;
	private ArrayList<String> mDatas;

	private boolean mHasBono;
	private boolean mHasEmart;

	private static final int DEFAULT_LIST_SIZE = 10;

	/**
	 * Both lists are static and shared by all instances; 10 is only the initial capacity.
	 */
	private static final ArrayList<Boolean> IMAGE_SELECT_FLAGS = new ArrayList<Boolean>(DEFAULT_LIST_SIZE);
	private static final ArrayList<Integer> IMAGE_RESOURCE_IDS = new ArrayList<Integer>(DEFAULT_LIST_SIZE);

	private static final int[] DEFAULT_RESOURCE_LIST =
	{R.drawable.pointcard_default01, R.drawable.pointcard_default02, R.drawable.pointcard01, R.drawable.pointcard02, R.drawable.pointcard03};

	private Bitmap[] mBitmaps;

	private int mSelectedIndex;
	private String mSelectedName;

	public PointcardImages(Context context)
	{
		super(context);

		mContext = context;

	}

	public void init(){

		if (getChildCount() > 0){
			removeAllViews();
		}

		setResources(DEFAULT_RESOURCE_LIST);
		setImages();
	}

	public final synchronized void setResources(int[] resourceIds){
		// Clearing first means each call replaces the ids instead of adding to them.
		IMAGE_RESOURCE_IDS.clear();

		for (int resourceId:resourceIds){
			IMAGE_RESOURCE_IDS.add(resourceId);
		}
	}

	/**
	 * Makes one bitmap per resource id. Index i lines up with list row i, which getView relies on.
	 */
	public final synchronized void setImages(){
		int size = IMAGE_RESOURCE_IDS.size();

		if(size > 0){
			mBitmaps = new Bitmap[size];
		}else{
			return;
		}

		for (int i=0; i<size; i++){
			mBitmaps[i] = createBitmap(i);
		}
	}

	protected Bitmap createBitmap(int position)
	{
		// The cast requires each resource to be a bitmap drawable; any other drawable type throws
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)mContext.getResources().getDrawable(IMAGE_RESOURCE_IDS.get(position))).getBitmap();

		return bitmap;
	}

	public int getSelectedIndex(){
		// Converts the list row back to a stored index. Example: row 0, the first default image,
		// returns 3.
		return originalIndex(mSelectedIndex);
	}

	public String getSelectedName(){
		return mSelectedName;
	}

	public void createPointcardImageList(int seletedIndex, ListView lv, boolean hasBono, boolean hasEmart)
	{
		String[] data = getResources().getStringArray(R.array.array_select_point_image_changed);

		int changeIndex = changeIndex(seletedIndex);

		mDatas = new ArrayList<String>(Arrays.asList(data));
		mHasBono = hasBono;
		mHasEmart = hasEmart;

		IMAGE_SELECT_FLAGS.clear();

		for (int i=0; i<mDatas.size(); i++){
			IMAGE_SELECT_FLAGS.add(false);

		}

		// The converted row must be below the number of row names, or set throws
		// IndexOutOfBoundsException.
		IMAGE_SELECT_FLAGS.set(changeIndex, true);
		mSelectedIndex = changeIndex;

		mAdapter = new PointcardImageApdater(mContext, R.layout.pointcard_image_item, mDatas);

		lv.setAdapter(mAdapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setItemsCanFocus(false);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				updateSelectView(position);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Clears every flag and then sets the tapped row. mSelectedIndex holds the list row, not the
	 * stored index.
	 */
	public void updateSelectView(int position){
		for (int i=0; i < mDatas.size(); i++){
				IMAGE_SELECT_FLAGS.set(i, false);
		}

		IMAGE_SELECT_FLAGS.set(position, true);
		mSelectedIndex = position;
	}

	/**
	 * Maps a stored index to a list row: 0 to 2, 1 to 3, 2 to 4, 3 to 0 and 4 to 1. Any index of 5
	 * or more falls back to 2.
	 */
	private int changeIndex(int originalIndex){
		int changedIndex = 2;
		if(originalIndex < 3){
			changedIndex = originalIndex + 2;
		}else if(originalIndex == 3){
			changedIndex = 0;
		}else if(originalIndex == 4){
			changedIndex = 1;
		}

		return changedIndex;
	}

	/**
	 * The inverse of changeIndex for rows 0 to 4: 2 to 0, 3 to 1, 4 to 2, 0 to 3 and 1 to 4.
	 */
	private int originalIndex(int changedIndex){
		int originalIndex = 2;

		if(changedIndex > 1){
			originalIndex = changedIndex - 2;
		}else if(changedIndex == 0){
			originalIndex = 3;
		}else if(changedIndex == 1){
			originalIndex = 4;
		}

		return originalIndex;
	}

	private class PointcardImageApdater extends ArrayAdapter<String>{
		public PointcardImageApdater(Context context, int textViewResourceId,
				ArrayList<String> items){
			super(context, textViewResourceId, items);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View v = convertView;
			ViewHolder vHolder;
			final int index = position;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.pointcard_image_item, null);

				vHolder = new ViewHolder();
				vHolder.itemLayout = v.findViewById(R.id.itemLayout);
				vHolder.checkImage = (ImageView) v.findViewById(R.id.check_image);
				vHolder.pointcardImage = (ImageView) v.findViewById(R.id.pointcard_image);
				v.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) v.getTag();
			}

			// A GONE row keeps its list position, so row indices, flags and bitmaps stay aligned.
			// Only the row's layout collapses.
			if(position == 0 && mHasBono){
				vHolder.itemLayout.setVisibility(View.GONE);
			}else if(position == 1 && mHasEmart){
				vHolder.itemLayout.setVisibility(View.GONE);
			}else{
				vHolder.itemLayout.setVisibility(View.VISIBLE);
			}

			boolean bChecked = IMAGE_SELECT_FLAGS.get(index);

			if(bChecked) {
				vHolder.checkImage.setBackgroundResource(R.drawable.bt_radio_sel);
			}else{
				vHolder.checkImage.setBackgroundResource(R.drawable.bt_radio_nor);
			}

			// The row position indexes mBitmaps directly, so it needs at most five rows, as many
			// as there are resource ids.
			vHolder.pointcardImage.setImageBitmap(mBitmaps[index]);

			return v;
		}
	}

	/**
	 * Caches each recycled row's child views through setTag, so that getView skips repeated
	 * lookups.
	 */
	public static class ViewHolder
	{
		View itemLayout;
		ImageView checkImage;
		ImageView pointcardImage;
	}
}
