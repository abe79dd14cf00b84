/*
 * Builds and drives the credit card list of the card manager. It binds an adapter and a footer add
 * button to a DnDListView, reorders cards on drag and drop, and offers set-main and delete dialogs
 * for each row. It keeps the caller's list object as mDatas, so each reorder, removal or main-card
 * move is seen by the caller, and it reports changes through ICreditcardChoiceCallback. Calls must
 * follow the order constructor, init, then createCreditcardList, because the add, modify and
 * delete paths use mAdapter, which is only created there.
 */
package com.bridedex.walletapp.cardmgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.usim.SmartcardIOService;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;

import java.util.ArrayList;

public class CreditcardChoice extends LinearLayout implements
		DnDListView.DragListener, DnDListView.DropListener {
	
	private Context mContext;
	/**
	 * Obtained in the constructor and used only to make a card the main card by its AID.
	 */
	private SmartcardIOService mSmartcard = null;
	/**
	 * Set by drag and cleared by a completed drop; drop ignores calls that were not preceded by a
	 * drag.
	 */
	private boolean mIsDnd = false;
	private ArrayList<CreditcardItem> mDatas = new ArrayList<CreditcardItem>();
	private CreditcardApdater mAdapter;
	/**
	 * Equals mDatas.size() after each build, add and delete, and is sent to cbCreditcardAdd by the
	 * footer button.
	 */
	private int mFooterIndex;
	
	private ICreditcardChoiceCallback mCreditcardChoiceCallback;
	

	public CreditcardChoice(Context context) {
		super(context);
		mContext = context;
		mSmartcard =  SmartcardIOService.getInstance(mContext);
	}

	public void init(ICreditcardChoiceCallback cb) {
		
		mCreditcardChoiceCallback = cb;

		// Removes any children so that a repeated init starts empty.
		if(getChildCount() > 0){
		  removeAllViews(); // remove a linear contents view
		}
	}
	
	/**
	 * dnd 동작 구현에 필요한 callback 함수 1
	 */
	@Override
	public void drag(int from, int to) {
		if (mIsDnd == false) {
			mIsDnd = true;
		}

	}

	/**
	 * dnd 동작 구현에 필요한 callback 함수 2
	 */
	@Override
	public void drop(int from, int to) {
		// Moves the item by removing it and inserting it at to: with [A, B, C], from 0 to 2 gives
		// [B, C] and then [B, C, A]. When from equals to, nothing moves, mIsDnd stays set and no
		// callback is made.
		if (mIsDnd == true && from != to) {

			CreditcardItem item = mDatas.remove(from);

			mDatas.add(to, item);
			mIsDnd = false;
			mAdapter.notifyDataSetChanged();
			mCreditcardChoiceCallback.cbCreditcardDragDrop();
		}
	}
	
	public void addCreditcardItem(CreditcardItem item) {
		// This is the caller's list object, so the caller's list grows too; mFooterIndex follows
		// the new size.
		mDatas.add(item);

		mAdapter.notifyDataSetChanged();
		mFooterIndex = mDatas.size();

		Toast.makeText(mContext, getResources().getString(R.string.creditcard_regist_success), Toast.LENGTH_SHORT).show();
	}
	
	public void modifiedCreditcardItem(CreditcardItem item) {
		// Only redraws and shows a toast; mDatas is left as it is.
		mAdapter.notifyDataSetChanged();

		Toast.makeText(mContext, getResources().getString(R.string.creditcard_modify_success), Toast.LENGTH_SHORT).show();
	}
	
	private void deleteCreditcardItem(int index) {
		
		// Deletes the database row whose card_num column equals this card's number before removing
		// the item from the list, so index must still point at that card. The callback and the
		// footer index follow the removal.
		CreditcardDatabaseController dbController = new CreditcardDatabaseController(getContext());
		dbController.deleteCreditcard("card_num", mDatas.get(index).getCardNumber());

		mDatas.remove(index);
		mAdapter.notifyDataSetChanged();
		mCreditcardChoiceCallback.cbCreditcardDelete();
		mFooterIndex = mDatas.size();
		
		Toast.makeText(mContext, getResources().getString(R.string.creditcard_delete_success), Toast.LENGTH_SHORT).show();
	}
	

	// add footer view for ADD
	final OnClickListener mAddCardListener = new OnClickListener() {
		public void onClick(View view) {
			// mFooterIndex is read at click time, so it reflects adds and deletes made after the
			// list was built.
			mCreditcardChoiceCallback.cbCreditcardAdd(mFooterIndex);
		}
	};

	/************************************************************************************************************
	 * 신용카드 리스트생성
	 ************************************************************************************************************/
	
	public void createCreditcardList(ArrayList<CreditcardItem> items, DnDListView dnd) {

		// Keeps the caller's list rather than a copy, so later changes here modify that list.
		mDatas = items;
		
		mFooterIndex = mDatas.size();
	
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = mInflater.inflate(R.layout.card_list_item_footer, null);
		dnd.addFooterView(footer);

		ImageView addImg = (ImageView) footer.findViewById(R.id.card_add_img);
			
		addImg.setOnClickListener(mAddCardListener);
		
		mAdapter = new CreditcardApdater(mContext, R.layout.creditcard_list_item, mDatas);
		dnd.setAdapter(mAdapter);
				
		CardItemManager cim = CardItemManager.getInstance(mContext);
		// Tells the list view whether a main card exists; the value is read once, here, from
		// CardItemManager.
		dnd.setHasMaincard(cim.getHasMainCard());
		
		// setting listener for dnd
		dnd.setDragListener((DnDListView.DragListener) this);
		dnd.setDropListener((DnDListView.DropListener) this);

		// setting dnd view for listview
		int getId = getResources().getIdentifier("id_grabber_layout",
				"id", "com.bridedex.walletapp");
		dnd.setDndView(getId);
	}
	
	// popup dialog with "set maincard"
	private void popupSetMaincardDialog(final int position) {
		
		final DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.creditcard_setmain_popup_title),
				getResources().getString(R.string.creditcard_setmain_popup_msg));
		
		OnClickListener listener = new OnClickListener() {

			public void onClick(View v) {
				
				// Changes happen only if the smartcard accepts the AID as main. The code keeps the
				// main card at index 0: the old first card loses its flag and the chosen card
				// moves to the front, so [A*, B, C] with position 2 becomes [C*, A, B]. The list
				// is redrawn and the dialog closed either way.
				if(mSmartcard != null && mSmartcard.setMainCard(mDatas.get(position).getAid()) == true) {
					mDatas.get(0).setMainCard(false);

					CreditcardItem item = mDatas.remove(position);
					mDatas.add(0, item);
					
					mDatas.get(0).setMainCard(true);

					mCreditcardChoiceCallback.cbCreditcardChangeMain();
					
					Toast.makeText(mContext, getResources().getString(R.string.card_manager_changemain), Toast.LENGTH_SHORT).show();
				}

				mAdapter.notifyDataSetChanged();
				popupDlg.getDialog().dismiss();
			}
		};

		popupDlg.createDialog2Button(getContext(), true, null, listener);
	}
	
	// popup dialog with "delete card"
	private void popupDeleteDialog(final int position) {

		final DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.creditcard_delete_popup_title),
				getResources().getString(R.string.creditcard_delete_popup_msg));

		OnClickListener listener = new OnClickListener() {

			public void onClick(View v) {

				deleteCreditcardItem(position);

				popupDlg.getDialog().dismiss();
			}
		};

		popupDlg.createDialog2Button(getContext(), true, null, listener);

	}
	
	private class CreditcardApdater extends ArrayAdapter<CreditcardItem> {
		
		private ArrayList<CreditcardItem> _items;
		
		/**
		 * Row controls carry their row position in the tag, which is reset on every getView, so
		 * one listener per adapter serves all rows, including recycled views.
		 */
		final OnClickListener mSetMainCardListener = new OnClickListener() {

			public void onClick(View v) {
				
				int position = (Integer) v.getTag();
				
				popupSetMaincardDialog(position);
			}
		};

		final OnClickListener mDeleteCardListener = new OnClickListener() {

			public void onClick(View v) {
				
				int position = (Integer) v.getTag();
				
				popupDeleteDialog(position);
			}
		};
		
		final OnClickListener mModifyListener = new OnClickListener() {

			public void onClick(View v) {

				int position = (Integer) v.getTag();

				mCreditcardChoiceCallback.cbCreditcardModify(position);
			}
		};
		
		public CreditcardApdater(Context context, int textViewResourceId,
				ArrayList<CreditcardItem> items) {
			super(context, textViewResourceId, items);
			this._items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder vHolder;
			
			// Views are inflated and listeners wired only for a new row; a recycled row reuses its
			// ViewHolder from the tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) this.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.creditcard_list_item, null);

				vHolder = new ViewHolder();

				vHolder.cardName = (TextView) v.findViewById(R.id.card_name);
				
				vHolder.cardImage = (ImageView) v.findViewById(R.id.card_image);
				// get grabber layout for card list item
				vHolder.grabberLayout = (LinearLayout) v.findViewById(R.id.id_grabber_layout);
				// image for maincard
				vHolder.maincardImage  = (ImageView) v.findViewById(R.id.id_img_maincard);
				// If the view is setting maincard button
				vHolder.setButton = (Button) v.findViewById(R.id.id_btn_set_maincard);
				// If the view is deleting card button 
				vHolder.delButton = (Button) v.findViewById(R.id.id_btn_del_card);
				
				vHolder.setButton.setOnClickListener(mSetMainCardListener);
				vHolder.delButton.setOnClickListener(mDeleteCardListener);
				vHolder.cardImage.setOnClickListener(mModifyListener);
				
				v.setTag(vHolder);

			}
			else {
				vHolder = (ViewHolder)v.getTag();
			}
			
			final int index = position;
			CreditcardItem row = _items.get(index);

			vHolder.cardName.setText(row.getCardName());
			vHolder.cardImage.setImageBitmap(row.getCardImage());
			// Tags are reset on every bind because a recycled view may have shown another
			// position.
			vHolder.setButton.setTag(index);
			vHolder.delButton.setTag(index);		
			vHolder.cardImage.setTag(position);
			
			// The main card row has no grabber, a hidden and disabled delete button, and a
			// disabled set button labelled as main. Other rows show the grabber and set button,
			// with delete shown but disabled. For a non-USIM card the set button is hidden instead
			// and delete is enabled, so only non-USIM, non-main cards can be deleted.
			if (row.isMainCard()) {

				vHolder.grabberLayout.setVisibility(View.GONE);
				vHolder.delButton.setEnabled(false);
				vHolder.delButton.setVisibility(View.INVISIBLE);
				vHolder.delButton
						.setTextAppearance(mContext, R.style.style_button_dim_5f5d5d);
				
				vHolder.maincardImage.setVisibility(View.VISIBLE);
				vHolder.setButton.setEnabled(false);
				vHolder.setButton.setText(R.string.card_main);

			} else {
				vHolder.grabberLayout.setVisibility(View.VISIBLE);
				vHolder.maincardImage.setVisibility(View.GONE);
				vHolder.setButton.setVisibility(View.VISIBLE);
				vHolder.setButton.setEnabled(true);
				vHolder.setButton.setText(R.string.card_manager_set_main);
				vHolder.delButton.setVisibility(View.VISIBLE);
				vHolder.delButton.setEnabled(false);
				vHolder.delButton
						.setTextAppearance(mContext, R.style.style_button_dim_5f5d5d);
				
				// If the card is not the usim card, hide set main button
				if(!row.isUsimCard()){
					vHolder.setButton.setVisibility(View.GONE);
					vHolder.setButton.setEnabled(false);
					vHolder.setButton
						.setTextAppearance(mContext, R.style.style_button_dim_5f5d5d);
					vHolder.delButton.setEnabled(true);
					vHolder.delButton
							.setTextAppearance(mContext, R.style.style_button_nor_e7d2b3);
				}
			}

			return v;
		}
	}
	
	/**
	 * Child views of one row, stored in the row's tag so getView can skip findViewById for
	 * recycled rows.
	 */
	public static class ViewHolder {

		TextView cardName;
		ImageView cardImage;
		LinearLayout grabberLayout;
		ImageView maincardImage;
		Button setButton;
		Button delButton;
	}

}
