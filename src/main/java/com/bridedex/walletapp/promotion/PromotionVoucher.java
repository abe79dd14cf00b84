/*
 * Shows a promotion result screen: onCreate binds the title, content and two buttons, then calls
 * init with a fixed type and amount. init turns one of the four TYPE_ constants into a title
 * string. Both buttons share one listener class, which branches on the clicked view's id. init
 * needs onCreate to have run first, because it writes into views found there.
 */
package com.bridedex.walletapp.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class PromotionVoucher extends Activity {
	
	/**
	 * Promotion kinds accepted by init; each value selects one title string.
	 */
	public static final int TYPE_VOUCHER_PRESENT = 1;
	public static final int TYPE_VOUCHER_COLLECTION = 2;
	public static final int TYPE_FREEGIFT_PRESENT = 3;
	public static final int TYPE_FREEGIFT_COLLECTION = 4;

	private TextView tv_title;
	private TextView tv_content;
	private Button btn_goToPayment;
	private Button btn_goToPromotionHome;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_voucher);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);

		btn_goToPayment = (Button) findViewById(R.id.btn_goToPayment);
		btn_goToPayment.setOnClickListener(new BtnClickListener());

		btn_goToPromotionHome = (Button) findViewById(R.id.btn_goToPromotionHome);
		btn_goToPromotionHome.setOnClickListener(new BtnClickListener());
		
		init(TYPE_VOUCHER_PRESENT,"1만원");
	}
	
	/**
	 * Chooses the title from type; any value outside 1 to 4 leaves the title as an empty string.
	 */
	public void init(int type, String cost){

		String title = "";
		switch(type){
		case TYPE_VOUCHER_PRESENT:
			title = "상품권 증정";
			break;
		case TYPE_VOUCHER_COLLECTION:
			title = "상품권 차감";
			break;
		case TYPE_FREEGIFT_PRESENT:
			title = "경품 증정";
			break;
		case TYPE_FREEGIFT_COLLECTION:
			title = "경품 회수";
			break;
		}
		
		tv_title.setText(title);

		tv_content.setText(1 + "만원");
	}
	
	/**
	 * A single listener for both buttons: the shared onClick tells them apart by view id.
	 */
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId())
			{
				case R.id.btn_goToPayment:
					break;
				case R.id.btn_goToPromotionHome:
					break;
			}
		}
	}
}
