/*
 * An EditText that catches the back key before the soft keyboard handles it, clears its own focus
 * and calls the back-key listener so its owner can apply the typed value.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**************************************************
 * 설명
 * 주문 메뉴 개수 에딧텍스트 컨트롤
 *
 **************************************************/
public class OrderMenuCountEditText extends EditText{

	private OnClickListener backKeyListener = null;
	
	public OrderMenuCountEditText(Context a_context)
	{
		super(a_context);
	}
	
	public OrderMenuCountEditText(Context a_context, AttributeSet a_attributeSet)
	{
		super(a_context, a_attributeSet);
	}
	
	public void setBackKeyListener(OnClickListener listener){
		backKeyListener = listener;
	}
	
	/**
	 * setBackKeyListener must be called before focus can be lost this way, because onClick is
	 * invoked without a null check; the event still goes to super so the keyboard closes normally.
	 */
	public boolean onKeyPreIme(int keyCode, KeyEvent event) { 
		if (event.getAction() == KeyEvent.ACTION_DOWN){ 
			if (keyCode == KeyEvent.KEYCODE_BACK && isFocused()){
				clearFocus();
				backKeyListener.onClick(null);
			}
		} 
	  
		return super.onKeyPreIme(keyCode, event); 
	}
}
