/*
 * Manages an editable, reorderable list of point cards shown in a DnDListView, which the caller
 * passes to createPointcardList. That call shares the item list with the adapter, adds a footer
 * whose image requests a new card, and registers this view for drag and drop. A drag marks a move
 * in progress, and the matching drop moves the item within mDatas and reports through the
 * callback. Adding, editing and deleting all change the shared list, refresh the adapter, show a
 * toast and, except for editing, tell the callback. Call init before createPointcardList, and call
 * both before any add, modify or delete, because mAdapter and the callback are only set by those
 * two calls.
 */
package com.bridedex.walletapp.cardmgr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.bridedex.walletapp.database.PointcardDatabaseController;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.PointcardItem;

import java.util.ArrayList;

public class PointcardChoice extends LinearLayout implements DnDListView.DragListener, DnDListView.DropListener
{
	private Context mContext;
	/**
	 * The same list object the adapter reads, so any change here shows in the list after
	 * notifyDataSetChanged.
	 */
	private ArrayList<PointcardItem> mDatas;
	private IPointcardChoiceCallback mPointcardChoiceCallback;

	private PointcardApdater mAdapter;
	/**
	 * Always equal to the item count after create, add or delete, so it is the position a new card
	 * would take; the footer's add button passes it on.
	 */
	private int mFooterIndex;
	/**
	 * Set by drag and cleared by a drop that moves an item, so a drop with no drag before it does
	 * nothing.
	 */
	private boolean mIsDnd = false;

	public PointcardChoice(Context context)
	{
		super(context);
		// Empty list used until createPointcardList replaces it with the caller's list.
		mDatas = new ArrayList<PointcardItem>();
		mContext = context;
	}

	public void init(IPointcardChoiceCallback cb)
	{
		mPointcardChoiceCallback = cb;
		if (getChildCount() > 0)
		{
			removeAllViews();
		}
	}

	@Override
	public void drag(int from, int to)
	{
		if (!mIsDnd)
		{
			mIsDnd = true;
		}
	}

	@Override
	public void drop(int from, int to)
	{
		// Dropping onto the same slot changes nothing. Example: dragging from 3 to 1 removes item
		// 3, then inserts it at 1, so the old items 1 and 2 move to 2 and 3.
		if (mIsDnd && from != to)
		{
			/** Drag & Down으로 이동된 아이템 위치 정보 업데이트 **/
			PointcardItem item = mDatas.remove(from);
			mDatas.add(to, item);
			mIsDnd = false;
			mAdapter.notifyDataSetChanged();
			mPointcardChoiceCallback.cbPointcardDragDrop();
		}

	}

	public void addPointcardItem(PointcardItem item)
	{
		mDatas.add(item);
		mAdapter.notifyDataSetChanged();
		// With 4 cards, adding one gives a count and footer index of 5.
		mFooterIndex = mDatas.size();
		Toast.makeText(mContext, getResources().getString(R.string.pointcard_regist_success), Toast.LENGTH_SHORT).show();
	}

	public void modifiedPointcardItem(PointcardItem item)
	{
		// Redraws every row from mDatas, so changes made to an existing item object show here.
		mAdapter.notifyDataSetChanged();
		Toast.makeText(mContext, getResources().getString(R.string.pointcard_modify_success), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The index comes from the row tag set in getView, via the confirm dialog.
	 */
	private void deletePointcardItem(int index)
	{
		PointcardDatabaseController dbController = new PointcardDatabaseController(getContext());
		// Reads the card number before the remove below, while the item is still at this index.
		dbController.deletePointcard("membership", mDatas.get(index).getCardNumber());
		mDatas.remove(index);
		mAdapter.notifyDataSetChanged();

		mPointcardChoiceCallback.cbPointcardDelete();
		mFooterIndex = mDatas.size();

		Toast.makeText(mContext, getResources().getString(R.string.pointcard_delete_success), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes the caller's list itself, not a copy, so later changes here also appear in the
	 * caller's list.
	 */
	public void createPointcardList(ArrayList<PointcardItem> items, DnDListView dnd) {
		mDatas = items;

		mFooterIndex = mDatas.size();
		LayoutInflater footer = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = footer.inflate(R.layout.card_list_item_footer, null);
		// The footer is added before setAdapter, because older ListView versions refuse a footer
		// added after the adapter is set.
		dnd.addFooterView(footerView);
		ImageView addImg = (ImageView) footerView.findViewById(R.id.card_add_img);
		addImg.setOnClickListener(mAddCardListener);

		mAdapter = new PointcardApdater(mContext, R.layout.pointcard_list_item, mDatas);

		dnd.setAdapter(mAdapter);
		dnd.setHasMaincard(true);
		dnd.setDragListener(this);
		dnd.setDropListener(this);
		
		// Looks up the id_grabber_layout id by name at runtime. This is the same view that getView
		// shows or hides for each row.
		int getId = getResources().getIdentifier("id_grabber_layout", "id", "com.bridedex.walletapp");
		dnd.setDndView(getId);
	}

	private class PointcardApdater extends ArrayAdapter<PointcardItem> {

		private ArrayList<PointcardItem> _items;
		/**
		 * Holds the position of the row drawn most recently.
		 */
		private int index;

		public PointcardApdater(Context context, int textViewResourceId,
				ArrayList<PointcardItem> items) {
			super(context, textViewResourceId, items);
			_items = items;
		}

		/**
		 * The listener is shared by all rows. The row position comes from the tag that getView
		 * sets on the button each time it binds a row.
		 */
		final View.OnClickListener mDeleteCardListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				int index = (Integer) v.getTag();
				popupDeleteDialog(index);

			}
		};

		final View.OnClickListener mModifyListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The card image's tag holds the position of the row it was last bound to.
				int index = (Integer) v.getTag();

				/**TEST**/
				System.out.println("v = " + v);
				System.out.println("index = " + index);
				System.out.println("mPointcardChoiceCallback = " + mPointcardChoiceCallback);
				mPointcardChoiceCallback.cbPointcardModify(index);
			}
		};

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Rows are recycled. Child views are looked up and listeners attached only when a row
			// is first inflated, and are then taken from the ViewHolder tag.
			ViewHolder vHolder;
			if (v == null)
			{
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.pointcard_list_item, null);
				vHolder = new ViewHolder();
				vHolder.cardName = (TextView) v.findViewById(R.id.card_name);
				vHolder.cardImage = (ImageView) v.findViewById(R.id.card_image);
				vHolder.grabberLayout = (LinearLayout) v.findViewById(R.id.id_grabber_layout);
				vHolder.delButton = (Button) v.findViewById(R.id.id_btn_del_card);
				vHolder.delButton.setOnClickListener(mDeleteCardListener);
				vHolder.cardImage.setOnClickListener(mModifyListener);
				v.setTag(vHolder);

			}
			else
				vHolder = (ViewHolder) v.getTag();

			/** 클릭 리스너에서 item의 index를 얻기 위해 사용 **/
			vHolder.delButton.setTag(position);
			// Tags are set again on every bind, because a recycled row may now show a different
			// position.
			vHolder.cardImage.setTag(position);
			index = position;
			PointcardItem row = _items.get(index);
			vHolder.cardName.setText(row.getCardName());
			vHolder.cardImage.setImageBitmap(row.getCardImage());

			// Membership rows hide their drag grabber and grey out the delete button, so they can
			// be neither moved nor deleted from here.
			if (row.isBridedexMembership())
			{
				vHolder.grabberLayout.setVisibility(View.GONE);
				vHolder.delButton.setEnabled(false);
				vHolder.delButton.setTextAppearance(mContext,
						R.style.style_button_dim_5f5d5d);
			}
			else
			{
				// This branch must restore the grabber and the button, because the recycled view
				// may have been a membership row before.
				vHolder.grabberLayout.setVisibility(View.VISIBLE);
				vHolder.delButton.setEnabled(true);
				vHolder.delButton.setTextAppearance(mContext,
						R.style.style_button_nor_e7d2b3);
			}

			return v;
		}

	}

	/**
	 * Reports the current footer index, which is the position the new card would take.
	 */
	final View.OnClickListener mAddCardListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			mPointcardChoiceCallback.cbPointcardAdd(mFooterIndex);
		}
	};

	private void popupDeleteDialog(int position) {
		// A final copy so the dialog's listener can still read the position after this method
		// returns.
		final int selindex = position;

		final DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.pointcard_delete_popup_title)
				, getResources().getString(R.string.pointcard_delete_popup_msg));

		final View.OnClickListener listner = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePointcardItem(selindex);
				popupDlg.getDialog().dismiss();
			}
		};

		// The listener passed here deletes the item first and then dismisses the dialog.
		popupDlg.createDialog2Button(getContext(), true, null, listner);
	}

	protected Bitmap createBitmap(int imageResourceId) {
		Resources res = mContext.getResources();
		// The cast throws ClassCastException if the resource is not a bitmap drawable.
		return ((BitmapDrawable) res.getDrawable(imageResourceId)).getBitmap();
	}

	/**
	 * Caches a row's child views in the row's tag, to avoid a findViewById call on every bind.
	 */
	public static class ViewHolder
	{
		TextView cardName;
		ImageView cardImage;
		LinearLayout grabberLayout;
		Button delButton;
	}
}
