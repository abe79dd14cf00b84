/*
 * Renders each point card as one page holding its name, image and barcode, plus either a
 * membership panel or a manual-entry panel. getView inflates a row once, caches its child views in
 * ViewHolder and draws the barcode there. Then, on every call, updatePointcardInfo picks the
 * membership or manual layout from the item's flag. Point values, the NFC membership string and
 * edit handling come from the PointcardMainActivity passed in. The click listeners find their item
 * through the position stored in each control's tag.
 */
package com.bridedex.walletapp.cardmgr.pointcard.fling;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.cardmgr.IPointcardChoiceCallback;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

public class PointcardFlingAdapter extends BaseAdapter {

	public ActivityGroupActivity mParent = null;

	/**
	 * mContext and context both receive the constructor's context; the first is used for resources
	 * and the dialog, the second starts the web intent.
	 */
	protected Context mContext;
	protected LayoutInflater mInflater = null;
	
    private Context		context;
    private PointcardMainActivity	mView;
    
    private ArrayList<PointcardItem>	mItems;
    
    /**
     * Set to the same PointcardMainActivity as mView, so edit clicks are delivered back to that
     * activity.
     */
    private IPointcardChoiceCallback	mPointcardChoiceCallback;
	public static CardMgrActivity _inst = null;

	public PointcardFlingAdapter(Context context, ArrayList<PointcardItem> cardList, PointcardMainActivity view, ActivityGroupActivity parent) {
		this.mParent =  parent;
		mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.mView = view;
		mPointcardChoiceCallback = view;
		// The list is kept by reference, so changes the caller makes to it show up on the next
		// getCount or getView.
		mItems = cardList;
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;

		ViewHolder vHolder;
		View v = convertView;
		// A null convertView means no recycled row is available; only in this branch is the row
		// inflated, its children looked up and the holder stored as the view's tag for reuse.
		if (v == null) {
			v = mInflater.inflate(R.layout.main_pointcard_fling, parent, false);

			vHolder = new ViewHolder();
			vHolder._cardName = (TextView) v.findViewById(R.id.txt_card_name);
			vHolder._cardInfo = (TextView) v.findViewById(R.id.txt_card_info);
			vHolder._editBtn = (Button) v.findViewById(R.id.edit_btn);
			vHolder._rebuild = (Button) v.findViewById(R.id.rebuild);
			vHolder._gomobile = (Button) v.findViewById(R.id.gomobile);
			vHolder._pointText = (TextView) v.findViewById(R.id.text_point);
			vHolder._pointViewBtn = (ImageView) v.findViewById(R.id.btn_point_view);
			vHolder._qMarkBtn = (ImageView) v.findViewById(R.id.btn_qestion_mark);
			vHolder._barcodeView = (ImageView) v.findViewById(R.id.pointcard_barcode);
			vHolder._barcodeNoText = (TextView) v.findViewById(R.id.barcode_no_text);
			vHolder._textCardType = (TextView) v.findViewById(R.id.card_type_text);
			vHolder._cardImage = (ImageView) v.findViewById(R.id.card_image);
			vHolder._layoutPoint = (LinearLayout) v.findViewById(R.id.layout_bridedex_point);
			vHolder._layoutInfo = (LinearLayout) v.findViewById(R.id.layout_passive_info);
			vHolder._barcodeText = (TextView) v.findViewById(R.id.barcode_text);
			vHolder._layoutNfcInfo = (LinearLayout) v.findViewById(R.id.layout_pointcard_info_nfc);
			vHolder._layoutMemberInfo = (LinearLayout) v.findViewById(R.id.layout_pointcard_info_common);
			vHolder._layoutMemo = (LinearLayout) v.findViewById(R.id.layout_memo);
			
			vHolder._pointViewBtn.setOnTouchListener(mPointViewTouchListener);
			vHolder._pointViewBtn.setOnClickListener(mPointViewListener);
			vHolder._qMarkBtn.setOnTouchListener(mQmarkTouchListener);
			vHolder._qMarkBtn.setOnClickListener(mQmarkListener);
			vHolder._editBtn.setOnClickListener(mEditListener);
			vHolder._rebuild.setOnClickListener(mbuildListener);
			vHolder._gomobile.setOnClickListener(mgomobileListener);
			
			drawBarcode(index, vHolder);
			
			v.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) v.getTag();
		}

		// The position is stored on each tapped control so the shared listeners, which serve every
		// row, can tell which item was clicked.
		vHolder._pointViewBtn.setTag(index);
		vHolder._qMarkBtn.setTag(index);
		vHolder._editBtn.setTag(index);
		updatePointcardInfo(position, vHolder);
		
		return v;
	}

	/**
	 * Returns the position it was given unchanged; it has no other result.
	 */
	private int updatePointcardInfo(int position, ViewHolder vh) {
		if(mItems.get(position).isBridedexMembership()) {
			displayMembershipScreen(position, vh);
		} 
		else {
			displayPassiveInputScreen(position, vh);
		}
		
		return position;
	}
	
	private void displayCommonScreen(int position, ViewHolder vh) {
		vh._cardName.setText(mItems.get(position).getCardName());
		vh._cardImage.setImageBitmap(mItems.get(position).getCardImage());
	}
	
	private void displayMembershipScreen(int position, ViewHolder vh) {
		displayCommonScreen(position, vh);
		
		vh._layoutPoint.setVisibility(View.VISIBLE);
		String nfcMem = mView.getNfcUsimMembership();
		// When the NFC membership string is non-null, its resource label plus " / " goes before
		// the alliance label in the card type text and the NFC panel is shown; otherwise only the
		// alliance label appears.
		String extra = "";
		if(nfcMem != null) {
			extra = extra + mContext.getResources().getString(R.string.nfc_support) + " / ";
			vh._layoutNfcInfo.setVisibility(View.VISIBLE);
		} 
		else {
			vh._layoutNfcInfo.setVisibility(View.GONE);
		}
		vh._textCardType.setText(extra + mContext.getResources().getString(R.string.bridedex_allience));
		// The usable points arrive from the main activity as a string and are reformatted as a
		// price before display.
		vh._pointText.setText(StringUtility.convertPriceFormat(mView.getUsablePoint()));
		vh._layoutMemberInfo.setVisibility(View.VISIBLE);
		
		// Hides the memo, info panel and edit button and shows the mobile link button, the reverse
		// of displayPassiveInputScreen.
		vh._layoutInfo.setVisibility(View.GONE);
		vh._layoutMemo.setVisibility(View.GONE);
		vh._editBtn.setVisibility(View.GONE);
		vh._gomobile.setVisibility(View.VISIBLE);
	}
	
	private void displayPassiveInputScreen(int position, ViewHolder vh) {
		displayCommonScreen(position, vh);
		
		vh._layoutPoint.setVisibility(View.GONE);
		
		vh._textCardType.setText(mContext.getResources().getString(R.string.card_passive_input));
		vh._layoutNfcInfo.setVisibility(View.GONE);
		vh._layoutMemberInfo.setVisibility(View.GONE);
		vh._editBtn.setVisibility(View.VISIBLE);
		vh._gomobile.setVisibility(View.GONE);
		vh._layoutInfo.setVisibility(View.VISIBLE);
		vh._layoutMemo.setVisibility(View.VISIBLE);
		
		// An empty card info string falls back to a placeholder resource text, so the info line is
		// never blank.
		if(mItems.get(position).getCardInfo().length() > 0) {
			vh._cardInfo.setText(mItems.get(position).getCardInfo());
		}
		else {
			vh._cardInfo.setText(mContext.getResources().getString(R.string.home_credit_dummy_info2));
		}
	}
	
	/**
	 * Maps the item's stored barcode code to a ZXing format: 0 gives CODE_128, 1 CODE_39, 2
	 * EAN_13. Any other code, or a null item list, gives null, which drawBarcode treats as no
	 * barcode.
	 */
	private BarcodeFormat getBarcodeType(int pointcardIndex) {
		BarcodeFormat fmt = null;
		if (mItems == null) {
			fmt = null;
		} else {
			int n = mItems.get(pointcardIndex).getBarcodeType();
			switch (n) {
			case 0:
				fmt = BarcodeFormat.CODE_128;
				break;
			case 1:
				fmt = BarcodeFormat.CODE_39;
				break;
			case 2:
				fmt = BarcodeFormat.EAN_13;
				break;
			}
		}
		return fmt;
	}
	

	private void drawBarcode(int pointcardIndex, ViewHolder vh){
		BarcodeFormat fmt;
		Bitmap bmp = null;
		fmt = getBarcodeType(pointcardIndex);
		
		// A null card number leaves both barcode views as inflated; otherwise the number is shown
		// as text split by ' ' through convertCardFormat.
		String barcodeString = mItems.get(pointcardIndex).getCardNumber();
		if (barcodeString != null){
			String pointnumber = StringUtility.convertCardFormat(barcodeString, ' ');
			vh._barcodeText.setText(pointnumber);
			// With no known format, the image is hidden and the no-barcode text is shown instead.
			if (fmt == null) {
				vh._barcodeView.setVisibility(View.GONE);
				vh._barcodeNoText.setVisibility(View.VISIBLE);
			}
			else {
				BarcodeGenerate barcode = new BarcodeGenerate(fmt);
				try {
					// Encodes at 400 by 90 pixels; if encoding throws, the error is logged and the
					// image view still becomes visible, holding a null bitmap.
					bmp = barcode.encodeAsBitmap(
							mItems.get(pointcardIndex).getCardNumber(), 400, 90);
				} catch (WriterException ex) {
					Microlog.Error(ex.getMessage());
				}
				vh._barcodeNoText.setVisibility(View.GONE);
				vh._barcodeView.setVisibility(View.VISIBLE);
				vh._barcodeView.setImageBitmap(bmp);
			}
		}
	}
	
	final View.OnClickListener mQmarkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			popupCardInfoDialog(position);
		}
	};
	
	final View.OnClickListener mPointViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			
			// Only membership items open the point detail view; for other items the tap does
			// nothing.
			if(mItems.get(position).isBridedexMembership()) {
				Bundle data = new Bundle();
				data.putString("totalPoint", mView.getTotalPoint());
				data.putString("usablePoint", mView.getUsablePoint());
				data.putString("expirePoint", mView.getExpirePoint());
				data.putString("expireDate", mView.getExpireDate());
				// Pushes view 40 on the parent group with total, usable and expiring points and
				// the expiry date, all read as strings from the main activity.
				mParent.onPushView(40, data);
			}
		}
	};
	
	final View.OnClickListener mEditListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int index = (Integer)v.getTag();
			// The main activity receives the tapped position and carries out the modification.
			mPointcardChoiceCallback.cbPointcardModify(index);
		}
	};
	
	final View.OnClickListener mbuildListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	};
	
	final View.OnClickListener mgomobileListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String strUrl = "http://www.wallet-vendor.example/mobile";
			Intent implicit_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
			// FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the page as a separate document
			// task.
			implicit_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			context.startActivity(implicit_intent);
		}
	};
	
	final View.OnTouchListener mQmarkTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Swaps the button background to the pressed image on down and back to the normal
			// image on up.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.bt_info_sel);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.bt_info_nor);
			}

			// Returning false leaves the event unconsumed, so the click listener still runs after
			// the touch.
			return false;
		}
	};
	
	final View.OnTouchListener mPointViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.drawable.bt_arrow_sel);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.bt_arrow_nor);
			}

			return false;
		}
	};
	
	/**
	 * Holds the child views of one inflated row so recycled rows skip findViewById; its fields are
	 * filled once in getView and never replaced.
	 */
	public static class ViewHolder {
		TextView _cardName;
		TextView _cardInfo;
		TextView _pointText;
		TextView _barcodeNoText;
		TextView _barcodeText;
		TextView _textCardType;
		Button   _gomobile;
		Button  _editBtn;
		Button  _rebuild;
		ImageView _qMarkBtn;
		ImageView _pointViewBtn;
		ImageView _barcodeView;
		ImageView _cardImage;
		LinearLayout _layoutPoint;
		LinearLayout _layoutInfo;
		LinearLayout _layoutNfcInfo;
		LinearLayout _layoutMemberInfo;
		LinearLayout _layoutMemo;
	}
	
	private void popupCardInfoDialog(int position) {
		String msg = mContext.getResources().getString(R.string.card_attribute_input);
		// Manual-entry cards get the input attribute text. Membership cards get the membership
		// attribute text instead, preceded by the NFC attribute line and a newline when the NFC
		// membership string is non-null.
		if(mItems.get(position).isBridedexMembership()) {
			msg = mContext.getResources().getString(R.string.card_atrribute_bridedex);
			String nfcMem = mView.getNfcUsimMembership();
			String extra = "";
			if(nfcMem != null) {
				extra = extra + mContext.getResources().getString(R.string.card_attribute_nfc) + "\n";
			}
			msg = extra + msg;
		}
		
		final DialogPopup	popupDlg = new DialogPopup(mContext.getResources().getText(R.string.card_info_popup_title).toString(), msg);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDlg.getDialog().dismiss();
			}
		};
		// Only the last listener is non-null; it closes the dialog through popupDlg, which is
		// final so the anonymous class can capture it.
		popupDlg.createDialog2Button(mContext, false, null, listener);
	}
}
