/*
 * Shows the shopping list layout in delete mode, letting the user remove either every item or only
 * the checked ones. onCreate hides the normal button row, retitles the screen and relabels the two
 * bottom buttons as delete-all and delete-selected. Each button asks for confirmation in a
 * DialogPopup, then calls OrderShoppingView.deleteMenuInShopping and leaves the screen. The static
 * _inst is the owner for those dialogs. The activity-group hooks are present but do nothing.
 */
package com.bridedex.walletapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;

public class OrderDeleteMenuActivity extends IActivityCommon implements
		View.OnClickListener {
	public static final String NAME = "OrderDeleteMenuActivity";

	/**
	 * Set in onCreate; the click listeners pass it as the owner for their popups.
	 */
	public static OrderDeleteMenuActivity _inst = null;

	/**
	 * Null when the activity is not hosted in an ActivityGroupActivity; the delete handlers then
	 * call finish instead of sending a back press.
	 */
	public ActivityGroupActivity mParent = null;

	private OrderShoppingView mVwOrderShopping = null;

	private Button mBtDeleteAll = null;
	private Button mBtDeleteChoice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_inst = this;

		mParent = (ActivityGroupActivity) getParent();

		setContentView(R.layout.main_order_shopping);

		mVwOrderShopping = (OrderShoppingView) findViewById(R.id.main_order_shopping_ll_shopping);
		mBtDeleteAll = (Button) findViewById(R.id.main_order_shopping_bt_left);
		mBtDeleteChoice = (Button) findViewById(R.id.main_order_shopping_bt_right);

		LinearLayout llBtnNomal = (LinearLayout) findViewById(R.id.main_order_shopping_ll_delete);

		llBtnNomal.setVisibility(View.GONE);

		TextView tvTitle = (TextView) findViewById(R.id.main_order_shopping_tv_title);

		tvTitle.setText(R.string.order_tv_menu_delete);

		mBtDeleteAll.setText(R.string.order_bt_menu_delete_all);
		mBtDeleteChoice.setText(R.string.order_bt_menu_delete_choice);

		// The view is put into delete mode before OrderManager notifies its observers.
		mVwOrderShopping.setDeleteMenuMode();
		OrderManager.getInstance(this).notifyObservers();

		mBtDeleteAll.setOnClickListener(mDeleteAllOnClickListener);
		mBtDeleteChoice.setOnClickListener(mDeleteChoiceOnClickListener);

		super.onCreate(savedInstanceState);
	}

	/**
	 * When the activity is reused, checks are cleared and the list scrolls back to the top, so no
	 * earlier selection carries over.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		mVwOrderShopping.initializeCheckBox();
		mVwOrderShopping.setScrollPosition(0);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// finalize is called directly and anything it throws is logged, so the view tree is still
		// recycled afterwards.
		if (null != mVwOrderShopping) {
			try {
				mVwOrderShopping.finalize();
			} catch (Throwable e) {
				Microlog.Error(e);
			}
			RecycleUtils.recursiveRecycle(mVwOrderShopping);
		}
		super.onDestroy();
	}

	@Override
	protected boolean handlingSequence(int stepId, Bundle optionBundle) {
		return false;
	}

	@Override
	public boolean backPrevState(Bundle optionBundle) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int inputMode, int mode) {

	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	/**
	 * Guarded by isEnableClickEvent; the confirm button deletes every item (argument true) and
	 * then leaves the screen.
	 */
	View.OnClickListener mDeleteAllOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent() == true) {
				final DialogPopup popupDlg = new DialogPopup(
						getString(R.string.order_delete_menu_all_popup_title),
						getString(R.string.order_delete_menu_all_popup_memo));

				popupDlg.createDialog2ButtonReserveComplete(_inst,
						new View.OnClickListener() {
							@Override
							public void onClick(View paramView) {
								mVwOrderShopping.deleteMenuInShopping(true);
								popupDlg.getDialog().dismiss();

								if (null == mParent) {
									finish();
								} else {
									mParent.onPressedBackKey();
								}
							}
						});
			}
		}
	};

	View.OnClickListener mDeleteChoiceOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent() == true) {
				// With nothing checked, a notice popup is shown instead of the confirmation.
				if (mVwOrderShopping.isListItemChecked()) {
					final DialogPopup popupDlg = new DialogPopup(
							getString(R.string.order_delete_menu_popup_title),
							getString(R.string.order_delete_menu_popup_memo));

					popupDlg.createDialog2ButtonReserveComplete(_inst,
							new View.OnClickListener() {
								@Override
								public void onClick(View paramView) {
									mVwOrderShopping
											.deleteMenuInShopping(false);
									popupDlg.getDialog().dismiss();

									if (null == mParent) {
										finish();
									} else {
										mParent.onPressedBackKey();
									}
								}
							});
				} else {
					DialogPopup popupDlg = new DialogPopup(
							getString(R.string.msg_login_notify),
							getString(R.string.order_tv_empty_checked));
					popupDlg.createDialog(_inst, false);
				}
			}
		}
	};

	@Override
	public void showAppletProgress(boolean isVisibility) {

	}

	@Override
	public void onClick(View v) {
	}

}
