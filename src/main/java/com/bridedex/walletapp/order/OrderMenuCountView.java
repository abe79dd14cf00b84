/*
 * Provides a quantity stepper with minus and plus buttons and an editable count, all kept in the
 * range 0 to 99. Every change goes through runMenuCountProcess, which may ask for confirmation
 * before a count of 0 is applied. It then calls updateShoppingMenu, which syncs OrderManager using
 * the OrderItem stored as the EditText's tag. Typed text is only collected by the watcher into
 * mCountText and is applied when the keypad is hidden, either by Done or by the back key.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.utility.Microlog;

/**************************************************
 * 설명
 * 주문 메뉴 개수 컨트롤
 * 
 **************************************************/
public class OrderMenuCountView extends LinearLayout{
	
	/**
	 * Value that stringToInt returns for unparsable text; every caller skips the update when it
	 * sees it.
	 */
	private final static int PARSE_INT_FAIL = -100;
	
	private Context mCtx = null;
	
	private ImageButton mBtMinus   			  = null;
	private ImageButton mBtPlus    	  		  = null;
	
	private OrderMenuCountEditText mEtCount   = null;
	
	/**
	 * When set by setAddMenuView, a count of 0 is applied at once instead of asking through the
	 * delete dialog.
	 */
	private boolean mAddMenuView	 		  = false;
	/**
	 * Typed text waiting to be applied when the keypad closes; null means nothing is pending.
	 */
	private String mCountText				  = null;
	
	public OrderMenuCountView(Context a_ctx) {
		super(a_ctx);
		mCtx = a_ctx;	
		init();
	}
	public OrderMenuCountView(Context a_ctx , AttributeSet a_attributeSet) {
		super(a_ctx,a_attributeSet);
		mCtx = a_ctx;
		init();
	}
	
	protected void init(){
		
		LayoutInflater vi = (LayoutInflater) mCtx.getSystemService(mCtx.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.main_order_menu_count_view, this, false);  
		addView(v);
		
		mBtMinus = (ImageButton) findViewById(R.id.main_order_menu_count_bt_minus);
		mBtPlus = (ImageButton) findViewById(R.id.main_order_menu_count_bt_plus);
		// The tag on this field must hold the row's OrderItem, or count changes have no effect on
		// the order.
		mEtCount = (OrderMenuCountEditText) findViewById(R.id.main_order_menu_count_et);
		mEtCount.setBackKeyListener(mBackKeyListner);
		
		mBtMinus.setOnClickListener(mMinusOnClickListener);
		mBtPlus.setOnClickListener(mPlusOnClickListener);
		mEtCount.addTextChangedListener(mCountTextWatcher);
		mEtCount.setOnEditorActionListener(mEditorActionListener);
	}
	
	//backKey 처리
	OnClickListener mBackKeyListner = new OnClickListener() {
		
		@Override
		public void onClick(View paramView) {
			updateForHiddenKeypad();
		}
	};
	
	//Minus Button Click Listener
	OnClickListener mMinusOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			String strCount = mEtCount.getText().toString();
			
			InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEtCount.getWindowToken(), 0);
			// An empty field counts as 0, so pressing minus leaves it at 0 after the clamp; for
			// "1" the result is 0, which may open the delete dialog.
			if(strCount==null || strCount.length()==0 ){
				strCount = "0";
			}
			int nCount = stringToInt(strCount);

			if(nCount != PARSE_INT_FAIL){
				
				nCount = nCount - 1;
				if(nCount<0){
					nCount = 0;
				}
				
				runMenuCountProcess(nCount);
			}
		}
	};
	
	//Plus Button Click Listener
	OnClickListener mPlusOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			String strCount = mEtCount.getText().toString();
			
			InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEtCount.getWindowToken(), 0);
			if(strCount==null || strCount.length()==0 ){
				strCount = "0";
			}
			int nCount = stringToInt(strCount);

			if(nCount != PARSE_INT_FAIL){

				// Capped at 99, so "99" plus one is still 99.
				nCount = nCount + 1;
				if(nCount>99){
					nCount = 99;
				}
				
				runMenuCountProcess(nCount);
			}
		}
	};
	
	//Text Change
	TextWatcher mCountTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			mCountText = s.toString();
			// Clearing the field is stored as "0", so closing the keypad on an empty field applies
			// a count of 0.
			if(mCountText==null || mCountText.length()==0 ){
				mCountText = "0";
			}
			
		}
	};
	
	//Keypad Done Edittext
	TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        	Microlog.Info("OrderMenuCountEditText:onEditorAction:actionId= "+ actionId);
        	boolean bRet = false;

            if(actionId==EditorInfo.IME_ACTION_DONE) {
            	
            	InputMethodManager imm = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(mEtCount.getWindowToken(), 0);
	    		// Only applies the value while the field is focused, so a repeated Done after
	    		// focus is gone does not apply it again.
	    		if(mEtCount.isFocused()){
	    			mEtCount.clearFocus();
	    			updateForHiddenKeypad();
	    		}
            	
            	bRet = true;
            }
            return bRet;
        }
	};
	
	//입력값이 99보다 크면 99로 처리
	private void updateForHiddenKeypad(){
		// mCountText is cleared before the update so the same typed value is not applied twice,
		// for example by back and then Done; typing "150" applies 99.
		if(mCountText != null){
			int nCount = stringToInt(mCountText);
			mCountText = null;
			if(nCount != PARSE_INT_FAIL){
				
				if(nCount>99){
					nCount = 99;
				}
				runMenuCountProcess(nCount);
			}
		}
	}
	
	private void updateShoppingMenu(int a_nCount) {
		
		// The tag supplies the PLU code and the previous count; without a tag nothing changes.
		OrderItem paramOrderItem = (OrderItem) mEtCount.getTag();
		
		if(paramOrderItem != null){
			OrderItem orderItem = OrderManager.getInstance(mCtx).getOrderItem(paramOrderItem.getPluCode());
			
			if(orderItem!=null){
				
				// The old count is passed together with the updated item, so going from 2 to 3
				// calls replaceOrderItem with the count set to 3 and 2 as the previous count.
				int preCnt = paramOrderItem.getPluCnt();
				paramOrderItem.setPluCnt(a_nCount);
				if(a_nCount>0){
					OrderManager.getInstance(mCtx).replaceOrderItem(paramOrderItem,preCnt);
				}
				else{
					OrderManager.getInstance(mCtx).removeOrderItem(orderItem.getPluCode());
				}
				
			}
			else{
				// An item not yet in the order is only added for a positive count; a count of 0 is
				// ignored.
				if(a_nCount>0){
					int preCnt = paramOrderItem.getPluCnt();
					paramOrderItem.setPluCnt(a_nCount);
					OrderManager.getInstance(mCtx).addOrderItem(paramOrderItem,preCnt);
				}
			}
		}
	}
	
	private void runMenuCountProcess(final int a_nCount){
		/* 장바구니에서 메뉴 갯수를 0으로 변경했을 경우 삭제 */

		if(a_nCount==0 && !mAddMenuView){
			final DialogPopup popupDlg = new DialogPopup(mCtx.getString(R.string.order_tv_menu_delete), 
					mCtx.getString(R.string.order_delete_menu_select_popup_memo));
			popupDlg.createDialog2ButtonReserveComplete(mCtx, new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					
					updateShoppingMenu(a_nCount);
					
					popupDlg.getDialog().dismiss();
				}
			});
		}
		else{
			updateShoppingMenu(a_nCount);
		}
	}
	
	private int stringToInt( String string ){
		
		int nInt;
		try{			
			nInt = Integer.parseInt( string );
		}catch(NumberFormatException ee) {
			Microlog.Error(ee.getMessage());
			nInt = PARSE_INT_FAIL;
		}
		return nInt;
	}
	
	/**
	 * One-way switch: there is no method that turns confirmation back on.
	 */
	public void setAddMenuView(){
		mAddMenuView = true;
	}
}
