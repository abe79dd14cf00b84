/*
 * Shows a list of barcode types, each with a sample barcode, where exactly one row is marked as
 * selected. init clears child views and renders one bitmap per entry in BARCODE_FORMAT_LIST, drawn
 * from the ICard.DefaultBarcodeString value at the same position. createPointcardBarcodeList loads
 * the row names from a string array, marks the given index, and attaches the adapter and click
 * listener to the caller's ListView. Selection is held in the static IMAGE_SELECT_FLAGS list and
 * in mSelectedIndex. init must run before rows are drawn, because getView reads mBitmaps.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.model.ICard;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Arrays;

public class PointcardBarcodes extends LinearLayout
{
	private Context mContext;

	private PointcardBarcodeApdater mAdapter;
	private ArrayList<String> mDatas;

	private static final int DEFAULT_LIST_SIZE = 10;
	/**
	 * Static, so it is shared by every instance. The 10 is only the initial capacity;
	 * createPointcardBarcodeList clears the list and refills it to one flag per row name.
	 */
	private static final ArrayList<Boolean> IMAGE_SELECT_FLAGS = new ArrayList<Boolean>(DEFAULT_LIST_SIZE);

	/**
	 * Position i is paired with ICard.DefaultBarcodeString[i] and with list row i, so the order
	 * matters. The length, 3, sets how many bitmaps are made.
	 */
	private static final BarcodeFormat[] BARCODE_FORMAT_LIST =
	{BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13};

	private Bitmap[] mBitmaps;

	private int mSelectedIndex;
	private String mSelectedName;

	public PointcardBarcodes(Context context){
		super(context);

		mContext = context;
	}

	public void init(){

		if (getChildCount() > 0){
			removeAllViews();
		}

		setImages();
	}

	public final synchronized void setImages(){
		int size = BARCODE_FORMAT_LIST.length;

		// With this constant array the size is 3, so the early return only guards against an empty
		// format list.
		if(size > 0){
			mBitmaps = new Bitmap[size];
		}else{
			return;
		}

		for (int i=0; i<size; i++){
			mBitmaps[i] = createBarcodeImage(i);
		}
	}

	private Bitmap createBarcodeImage(int position){
		Bitmap bmp = null;

		String strBarcode = ICard.DefaultBarcodeString[position];
		BarcodeFormat fmt = BARCODE_FORMAT_LIST[position];

		BarcodeGenerate generate = new BarcodeGenerate(fmt);

		try{
			// Renders at 270 by 60 pixels. On a WriterException the error is logged and null is
			// kept, so that row shows no barcode image.
			bmp = generate.encodeAsBitmap(strBarcode, 270, 60);

		}catch(WriterException ex){
			Microlog.Error(ex.getMessage());
		}

		return bmp;
	}

	/**
	 * The list row position, returned without any remapping.
	 */
	public int getSelectedIndex(){
		return mSelectedIndex;
	}

	public String getSelectedName(){
		return mSelectedName;
	}

	public void createPointcardBarcodeList(int seletedIndex, ListView lv)
	{
		String[] data = getResources().getStringArray(R.array.array_select_point_barcode);
		mDatas = new ArrayList<String>(Arrays.asList(data));

		// After the refill the flags have one entry per row name, all false. seletedIndex must be
		// between 0 and the name count minus one, or set throws IndexOutOfBoundsException.
		IMAGE_SELECT_FLAGS.clear();

		for (int i=0; i<mDatas.size(); i++){
			IMAGE_SELECT_FLAGS.add(false);

		}

		IMAGE_SELECT_FLAGS.set(seletedIndex, true);
		mSelectedIndex = seletedIndex;

		mAdapter = new PointcardBarcodeApdater(mContext, R.layout.pointcard_barcode_item, mDatas);

		lv.setAdapter(mAdapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setItemsCanFocus(false);
		// Each tap moves the flag to the tapped row and redraws the rows so that the radio images
		// follow it.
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
	 * Every other flag is cleared and the tapped one is set, so at most one row shows the selected
	 * radio image.
	 */
	public void updateSelectView(int position){
		for (int i=0; i < mDatas.size(); i++){
			if(i != position){
				IMAGE_SELECT_FLAGS.set(i, false);
			}
		}

		IMAGE_SELECT_FLAGS.set(position, true);
		mSelectedIndex = position;
	}

	private class PointcardBarcodeApdater extends ArrayAdapter<String>{
		public PointcardBarcodeApdater(Context context, int textViewResourceId,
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
				v = vi.inflate(R.layout.pointcard_barcode_item, null);

				vHolder = new ViewHolder();
				vHolder.checkImage = (ImageView) v.findViewById(R.id.check_image);
				vHolder.barcodeImage = (ImageView) v.findViewById(R.id.barcode_image);
				vHolder.barcodeName = (TextView) v.findViewById(R.id.text_barcode_name);
				vHolder.barcodeText = (TextView) v.findViewById(R.id.barcode_text);
				vHolder.layout = (LinearLayout) v.findViewById(R.id.barcode_image_layout);
				v.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) v.getTag();
			}

			boolean bChecked = IMAGE_SELECT_FLAGS.get(index);

			if(bChecked) {
				vHolder.checkImage.setBackgroundResource(R.drawable.bt_radio_sel);
			}else{
				vHolder.checkImage.setBackgroundResource(R.drawable.bt_radio_nor);
			}

			vHolder.barcodeName.setText(mDatas.get(index));

			// Row 3 gets no barcode. INVISIBLE hides the image area but keeps its space, and
			// mBitmaps, which has 3 entries, is never read at index 3. Rows 0 to 2 show their
			// bitmap and the sample string.
			if(index == 3){
				vHolder.layout.setVisibility(View.INVISIBLE);
			}else{
				vHolder.layout.setVisibility(View.VISIBLE);
				vHolder.barcodeImage.setImageBitmap(mBitmaps[index]);
				vHolder.barcodeText.setText(ICard.DefaultBarcodeString[index]);
			}

			return v;
		}
	}

	/**
	 * Caches each recycled row's child views through setTag, so that getView skips repeated
	 * findViewById calls.
	 */
	public static class ViewHolder
	{
		ImageView checkImage;
		ImageView barcodeImage;
		TextView barcodeName;
		TextView barcodeText;
		LinearLayout layout;
	}
}
