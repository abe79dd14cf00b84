/*
 * Shows a lock settings screen where the user picks which wallet areas are locked: the app, credit
 * card main, point card, receipt and payment, plus one check box for each credit card that is not
 * a USIM card. onCreate builds the per-card boxes from CardItemManager, restores the saved flags
 * from mUserDataMgr and enables or disables the app box based on auto-login. The listeners keep
 * the "all lock" and "all credit" boxes in step with the individual boxes. Saving writes the flags
 * to mUserDataMgr and each card's lock to the database. If no app password exists, the save first
 * goes through showPassword with ID 52 and resumes in onActivityResult.
 */
package com.bridedex.walletapp.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager.CreditCardItem;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OptionLockSetupActivity extends IActivityCommon {

	
	private CheckBox mChAllLock = null;
	private CheckBox mChLockApp = null;
	private CheckBox mChLockCredit  = null;
	private CheckBox mChLockPoint  = null;
	private CheckBox mChLockReceipt  = null;
	private CheckBox mChLockAllCredit = null;
	private CheckBox mChLockPayment = null;
	private LinearLayout mDynamicLayout = null;
	private Button 			mBtnSave = null;
	private Button 			mBtnCancel = null;
	private TextView mAppLockText;
	
	/**
	 * mItems and mCheckCreditItems are filled in the same loop order, so index i in both refers to
	 * the same card; saveLockState depends on this.
	 */
	private ArrayList<DynamicLayoutManager.CreditCardItem> mItems = null;
	private ArrayList<CheckBox> mCheckCreditItems = null;
	
	/**
	 * Maps each non-USIM card to its position in the full list returned by getCreditcardItemList.
	 */
	private Map<CreditcardItem, Integer> mCardCheckBoxMap = null;
			
	public static final	String NAME = "OptionNoticeActivity";
	
	/**
	 * Limits the caution popup shown when a card box is unchecked to once per activity instance.
	 */
	boolean 				bShowPopup = true;
	/**
	 * 전체 잠금 Check Listener
	 */
	OnClickListener mChAllLockListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Registered as a click listener rather than a checked-change listener, so the
			// setChecked(isAllChecked()) calls elsewhere do not cascade into checking or clearing
			// every box.
			if (mChAllLock.isChecked()) { // 모두 잠금
				// The app box is only touched when auto-login is on, because setDisenableCheckBox
				// disables it and forces it off otherwise.
				if(mUserDataMgr.isAutoLogin()) {
					mChLockApp.setChecked(true);
				}
				
				mChLockCredit.setChecked(true);
				mChLockPoint.setChecked(true);
				mChLockReceipt.setChecked(true);
				mChLockAllCredit.setChecked(true);
				mChLockPayment.setChecked(true);
				// setChecked does not fire click listeners, so updating the per-card boxes here
				// does not trigger mDynamicClickListener or its popup.
				for(CheckBox item : mCheckCreditItems) {
					item.setChecked(true);
				}
			} else { // 모두 잠금 해제
				if(mUserDataMgr.isAutoLogin()) {
					mChLockApp.setChecked(false);
				}
				mChLockCredit.setChecked(false);
				mChLockPoint.setChecked(false);
				mChLockReceipt.setChecked(false);
				mChLockAllCredit.setChecked(false);
				mChLockPayment.setChecked(false);
				for(CheckBox item : mCheckCreditItems) {
					item.setChecked(false);
				}
			}
			
		}
	};
	
	/**
	 * 앱 잠금 Check Listener
	 */
	CompoundButton.OnCheckedChangeListener mChLockAppListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Any change to an individual box recomputes the "all lock" box from the current state
			// of every box.
			mChAllLock.setChecked(isAllChecked());
			if(isChecked) {
				mChLockApp.setButtonDrawable(R.drawable.cbox_sel);
			}
			else {
				mChLockApp.setButtonDrawable(R.drawable.cbox_nor);
			}
		}
	};
	
	/**
	 * 신용 카드 잠금 Check Listener
	 */
	CompoundButton.OnCheckedChangeListener mChLockCreditListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mChAllLock.setChecked(isAllChecked());
			if(isChecked) {
				mChLockCredit.setButtonDrawable(R.drawable.cbox_sel);
			}
			else {
				mChLockCredit.setButtonDrawable(R.drawable.cbox_nor);
			}
		}
	};
	
	/**
	 * 신용 카드 전체 잠금 Check Listener
	 */
	OnClickListener mChLockAllCreditListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// isAllChecked reads mChLockAllCredit itself and not the per-card boxes, so calling it
			// before the per-card boxes are updated still gives the right result.
			mChAllLock.setChecked(isAllChecked());
			
			for(int i = 0 ; i< mCheckCreditItems.size(); i++) {
				mCheckCreditItems.get(i).setChecked(mChLockAllCredit.isChecked());
			}
		}
	};	
	
	
	/**
	 * 포인트 카드 잠금 Check Listener
	 */
	CompoundButton.OnCheckedChangeListener mChLockPointListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mChAllLock.setChecked(isAllChecked());
			if(isChecked) {
				mChLockPoint.setButtonDrawable(R.drawable.cbox_sel);
			}
			else {
				mChLockPoint.setButtonDrawable(R.drawable.cbox_nor);
			}
		}
	};
	
	/**
	 * 영수증 잠금 Check Listener
	 */
	CompoundButton.OnCheckedChangeListener mChLockReceiptListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mChAllLock.setChecked(isAllChecked());
			if(isChecked) {
				mChLockReceipt.setButtonDrawable(R.drawable.cbox_sel);
			}
			else {
				mChLockReceipt.setButtonDrawable(R.drawable.cbox_nor);
			}
		}
	};
	
	OnClickListener mDynamicClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This listener is only handed to AddDynamicCreditCardGroup, so the clicked view is
			// the per-card CheckBox.
			CheckBox check = (CheckBox)v;
			if(check.isChecked()) {
			
				// The "all credit" box is checked only when every card box is checked. For
				// example, with three cards and two checked, it ends up false.
				boolean isAllItemChecked = true;
				for(int i = 0 ; i<mCheckCreditItems.size(); i++) {
					if(mCheckCreditItems.get(i).isChecked() == false) {
						isAllItemChecked = false;
					}
				}
				mChLockAllCredit.setChecked(isAllItemChecked);
			} else {
				// Unchecking a card shows a caution popup once, and its second button only
				// dismisses the dialog. "All credit" is cleared either way, because at least one
				// card is now unchecked.
				if(bShowPopup) {
					bShowPopup = false;
					final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_option_caution), getString(R.string.msg_option_individual_locks));	
					
					popupDlg.createDialog2Button(OptionLockSetupActivity.this, false, null, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							popupDlg.getDialog().dismiss();
						}
					});
				}
				mChLockAllCredit.setChecked(false);
			}
			mChAllLock.setChecked(isAllChecked());
		}
	};
			
	/**
	 * 간편 결제 잠금 Check Listener
	 */
	CompoundButton.OnCheckedChangeListener mChLockPaymentListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mChAllLock.setChecked(isAllChecked());
			if(isChecked) {
				mChLockPayment.setButtonDrawable(R.drawable.cbox_sel);
			}
			else {
				mChLockPayment.setButtonDrawable(R.drawable.cbox_nor);
			}
		}
	};
	
	/**
	 * Menu Handler
	 */
	private OnClickListener mBtnSaveListener			= new OnClickListener() {
		public void onClick(View v) {
			// With an empty app password, saving is deferred. showPassword is called with ID 52,
			// and the save continues in onActivityResult when that ID comes back.
			if(mUserDataMgr.getUserAppPassword().isEmpty())
				showPassword(OptionLockSetupActivity.this, 52, 0, "", "", null);
			else
				saveLockState();
		}
	};
	
	private OnClickListener mBtnCancelListener			= new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_option_lock_setup);

		mChAllLock = (CheckBox)findViewById(R.id.main_option_lock_all_lock);
		mChLockApp = (CheckBox)findViewById(R.id.main_option_lock_app);
		mChLockCredit = (CheckBox)findViewById(R.id.main_option_lock_credit);
		mChLockPoint = (CheckBox)findViewById(R.id.main_option_lock_point);
		mChLockReceipt  = (CheckBox)findViewById(R.id.main_option_lock_receipt);
		mChLockAllCredit = (CheckBox)findViewById(R.id.main_option_lock_all_credit);
		mChLockPayment = (CheckBox)findViewById(R.id.main_option_lock_payment);
		
		mChAllLock.setOnClickListener(mChAllLockListener);
		mChLockAllCredit.setOnClickListener(mChLockAllCreditListener);
		
		mChLockApp.setOnCheckedChangeListener(mChLockAppListener);
		mChLockCredit.setOnCheckedChangeListener(mChLockCreditListener);
		mChLockPoint.setOnCheckedChangeListener(mChLockPointListener);
		mChLockReceipt.setOnCheckedChangeListener(mChLockReceiptListener);
		mChLockPayment.setOnCheckedChangeListener(mChLockPaymentListener);
		
		mBtnSave = (Button)findViewById(R.id.main_option_lock_save);
		mBtnCancel = (Button)findViewById(R.id.main_option_lock_cancel);
		
		mBtnSave.setOnClickListener(mBtnSaveListener);
		mBtnCancel.setOnClickListener(mBtnCancelListener);
		
		mAppLockText = (TextView)findViewById(R.id.lock_app_view);
		
		mCheckCreditItems = new ArrayList<CheckBox>();
		mDynamicLayout = (LinearLayout)findViewById(R.id.main_option_lock_credit_dynamic_layout);
		mCardCheckBoxMap = new HashMap<CreditcardItem, Integer>();
		// 신용카드 정보 가져와서 동적으로 추가
		mItems = new ArrayList<DynamicLayoutManager.CreditCardItem>();
		
		CardItemManager mng = CardItemManager.getInstance(this);
		ArrayList<CreditcardItem> items = mng.getCreditcardItemList(null);
		int idx =0;
		// idx is incremented for every card, including USIM cards, so it always equals i. nNo
		// therefore stores the card's index in the full list. For example, a list of [A, USIM, B]
		// gives nNo values of 0 and 2.
		for(int i =0 ; i< items.size(); i++) {	
			if(items.get(i).isUsimCard() == false) {
				mItems.add(new CreditCardItem(idx, items.get(i).getCardName(), items.get(i).isLock()));
				mCardCheckBoxMap.put(items.get(i), i);
			}
			idx++;
		}
		
		// Returns false for an empty list, so "all credit" starts unchecked when there are no
		// eligible cards.
		mChLockAllCredit.setChecked(isAllChecked(mItems));
		
		// With no eligible cards, a placeholder layout is shown and mCheckCreditItems stays empty,
		// so saveLockState updates no card rows.
		if(mItems.size() <= 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.main_option_lock_setup_empty, null);
			mDynamicLayout.addView(view);
		} else {
			DynamicLayoutManager tmpInst = DynamicLayoutManager.getInstance(this);
			for(CreditCardItem item : mItems) {
				mCheckCreditItems.add(tmpInst.AddDynamicCreditCardGroup(item, mDynamicLayout, mDynamicClickListener));
			}
		}	
		
		Microlog.Info("onCreate");
		// Runs after the listeners are attached. Restoring a box that changes state fires its
		// listener, which can replace the stored "all lock" value with the value recomputed by
		// isAllChecked.
		saveDefalutCheckStatus();
		
		// Must follow the restore step so that, without auto-login, the app box ends up disabled
		// and off regardless of the stored flag.
		setDisenableCheckBox();
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returns true only when the list is non-empty and every item is checked.
	 */
	private boolean isAllChecked(ArrayList<CreditCardItem> list) {
		for(CreditCardItem item : list) {
			if(item.checked == false) {
				return false;
			}
		}
		return list.size() != 0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}
		
	@Override
	protected void handlingPasswordReturn(int requestCode, int checkPw){
		
	}
	
	@Override
	public void showAppletProgress(boolean bShow) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 151 with RESULT_OK, non-null data and passwordRequestID 52 leads to
		// saving. Any other result leaves the screen open without saving.
		switch(requestCode) {
			case 151 :	
				if(resultCode == RESULT_OK && data != null) {
					int passwordRequestID = data.getIntExtra("passwordRequestID", -1);
					switch(passwordRequestID) {
						case 52 :
							saveLockState();
							break;
					}
				}
				break;
		}
	}
	
	
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	private void setDisenableCheckBox() {
		Microlog.Info("is Auto Login : "+ mUserDataMgr.isAutoLogin());
		if(!mUserDataMgr.isAutoLogin()) {
			mChLockApp.setEnabled(false);
			mChLockApp.setChecked(false);
			// Alpha 100 gives the label of the disabled app box a dimmed look, while the enabled
			// branch uses an opaque color.
			mAppLockText.setTextColor(Color.argb(100, 86, 85, 91));
		} else {
			mChLockApp.setEnabled(true);
			mChLockApp.setChecked(mUserDataMgr.isLock_app());
			mAppLockText.setTextColor(Color.argb(255, 192, 192, 192));
		}
	}
	
	/**
	 * @category 모든 잠금 체크 여부
	 * 
	 * @return true : 모두 체크 / false : 하나 이상 체크 풀림
	 */
	protected boolean isAllChecked(){
		boolean isAllChecked = true;
		
		// The app box only counts when auto-login is on, matching setDisenableCheckBox. The
		// per-card boxes are represented here by mChLockAllCredit.
		if(mUserDataMgr.isAutoLogin()) {
			if(!mChLockApp.isChecked() ||
					!mChLockCredit.isChecked() ||
					!mChLockPoint.isChecked() ||
					!mChLockReceipt.isChecked() ||
					!mChLockAllCredit.isChecked() ||
					!mChLockPayment.isChecked()) {
				isAllChecked = false;
			}
		} else {
			if(!mChLockCredit.isChecked() ||
					!mChLockPoint.isChecked() ||
					!mChLockReceipt.isChecked() ||
					!mChLockAllCredit.isChecked() ||
					!mChLockPayment.isChecked()) {
				isAllChecked = false;
			}
		}
		
		return isAllChecked;
	}
	
	protected void saveLockState() {
		CreditcardDatabaseController dbController = new CreditcardDatabaseController(this);
		// Each flag is stored exactly as currently displayed. None is recomputed here.
		mUserDataMgr.setLock_all(mChAllLock.isChecked());
		mUserDataMgr.setLock_app(mChLockApp.isChecked());
		mUserDataMgr.setLock_creditCardMain(mChLockCredit.isChecked());
		mUserDataMgr.setLock_pointCardMain(mChLockPoint.isChecked());
		
		mUserDataMgr.setLock_receiptMain(mChLockReceipt.isChecked());
		mUserDataMgr.setLock_paymentMain(mChLockPayment.isChecked());
		
		// Index i selects both the card box and its mItems entry. nNo then indexes the full card
		// list, which is fetched again on every pass.
		for(int i=0 ; i< mCheckCreditItems.size(); i++) {
			CheckBox item = mCheckCreditItems.get(i);
			String strLock = "0";
			
			ArrayList<CreditcardItem> items = CardItemManager.getInstance(this).getCreditcardItemList(null);
			// Updates the in-memory card object's lock, and the next step writes "1" or "0" for
			// the same card to the database by its record id.
			items.get(mItems.get(i).nNo).setLock(item.isChecked());
			if(item.isChecked()) {
				strLock = "1";
			}
			dbController.updateCredittcard("_id", items.get(mItems.get(i).nNo).getRecordId() , strLock);
		}

		Toast.makeText(this, R.string.msg_option_saved_settings, 
				Toast.LENGTH_SHORT).show();
		
		// The screen closes after a successful save, so the deferred path also closes it once the
		// password step succeeds.
		finish();	
	}
	
	/**
	 * mChLockAllCredit is not restored here. Its state comes from the per-card lock flags in
	 * onCreate.
	 */
	private void saveDefalutCheckStatus(){
		mChAllLock.setChecked(mUserDataMgr.isLock_all());
		mChLockApp.setChecked(mUserDataMgr.isLock_app());
		mChLockCredit.setChecked(mUserDataMgr.isLock_creditCardMain());
		mChLockPoint.setChecked(mUserDataMgr.isLock_pointCardMain());
		mChLockReceipt.setChecked(mUserDataMgr.isLock_receiptMain());
		mChLockPayment.setChecked(mUserDataMgr.isLock_paymentMain());
	}

	@Override
	public String getImplClassName() {
		// Returns the same string as NAME.
		return "OptionNoticeActivity";
	}
}
