/*
 * Shows the confirmation screen after a payment and decides where the user goes next. onCreate and
 * onNewIntent both pass the incoming intent to getBundleData, which reads the completion type from
 * the "activityData" bundle and picks the main title, title and message strings for that type. The
 * OK button and the back key both lead to moveNextActivity. For a smart order it opens the next
 * screen; for either parking type it returns a "payComplete" result to the caller; in every case
 * it then finishes. Most of the IActivityCommon callbacks are left empty or return false.
 */
package com.bridedex.walletapp.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class OrderPaymentCompleteActivity extends IActivityCommon implements
		View.OnClickListener {
	/**
	 * 이 액티비티의 이름
	 */
	public static final String NAME = "OrderPaymentCompleteActivity";

	/**
	 * 결제 완료 종류 키값
	 */
	public static final String KEY_PAYMENT_COMPLETE_TYPE = "isPaymentCompleteTypeIntent";

	/**
	 * 결제타입값 : 스마트오더일때
	 */
	public static final int TYPE_PAYMENT_COMPLETE_SMARTORDER = 0;

	/**
	 * 결제타입값 : 주차일때
	 */
	public static final int TYPE_PAYMENT_COMPLETE_PARKING = 1;

	/**
	 * 결제타입값 : 주차일때(0원일때)
	 */
	public static final int TYPE_PAYMENT_COMPLETE_PARKING_0_TRAN = 2;

	/**
	 * activity 인스턴스 가지기
	 */
	public static OrderPaymentCompleteActivity _inst = null;

	public ActivityGroupActivity mParent = null;

	private TextView mTvCompleteMainTitle = null;
	private TextView mTvCompleteTitle = null;
	private TextView mTvCompleteMsg = null;

	/**
	 * 결제 완료 종류
	 */
	private int mCompleteType = TYPE_PAYMENT_COMPLETE_SMARTORDER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_inst = this;

		// The screen runs inside an ActivityGroupActivity, so its parent is cast to that type.
		mParent = (ActivityGroupActivity) getParent();
		setContentView(R.layout.main_order_payment_complete);

		mTvCompleteMainTitle = (TextView) findViewById(R.id.main_order_payment_complete_tv_main_title);
		mTvCompleteTitle = (TextView) findViewById(R.id.main_order_payment_complete_tv_title);
		mTvCompleteMsg = (TextView) findViewById(R.id.main_order_payment_complete_tv_msg);

		Button btOk = (Button) findViewById(R.id.main_order_payment_complete_bt_ok);
		btOk.setOnClickListener(mOkClickListener);

		// The three text views must be looked up before this call, because getBundleData writes
		// into them. Passing null makes it read getIntent().
		getBundleData(null);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A reused instance receives its new intent here, so the completion type and the labels
		// are refreshed without recreating the screen.
		getBundleData(intent);
	}

	@Override
	public void onBackPressed() {
		// Back does the same as OK, so a parking caller still gets its result when the user leaves
		// with the back key.
		moveNextActivity();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected boolean handlingSequence(int nTrCode, Bundle bundle) {
		return false;
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public boolean backPrevState(Bundle bundleData) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	/**
	 * <pre>
	 * 번들로부터 데이터 가져오기
	 * </pre>
	 */
	private void getBundleData(Intent intent) {
		Intent iData = intent == null ? getIntent() : intent;
		if (iData != null) {
			Bundle bData = iData.getBundleExtra("activityData");
			if (bData != null) {
				// If the bundle exists but has no type key, the type becomes
				// TYPE_PAYMENT_COMPLETE_PARKING, not the field's initial SMARTORDER. With no
				// bundle at all, the previous value stays.
				mCompleteType = bData.getInt(
						KEY_PAYMENT_COMPLETE_TYPE,
						OrderPaymentCompleteActivity.TYPE_PAYMENT_COMPLETE_PARKING);
			}
		}

		switch (mCompleteType) {
		case TYPE_PAYMENT_COMPLETE_SMARTORDER:
			mTvCompleteMainTitle
					.setText(R.string.order_payment_complete);
			mTvCompleteTitle.setText(R.string.order_payment_complete_title);
			mTvCompleteMsg.setText(R.string.order_payment_complete_msg);
			break;
		case TYPE_PAYMENT_COMPLETE_PARKING:
			mTvCompleteMainTitle
					.setText(R.string.order_payment_complete);
			mTvCompleteTitle.setText(R.string.order_payment_complete_title);
			mTvCompleteMsg
					.setText(R.string.order_payment_complete_parking_msg);
			break;
		case TYPE_PAYMENT_COMPLETE_PARKING_0_TRAN:
			// A zero-amount parking payment changes the main title as well as the title and
			// message.
			mTvCompleteMainTitle
					.setText(R.string.order_payment_complete_0_tran);
			mTvCompleteTitle
					.setText(R.string.order_payment_complete_parking_0_tran_title);
			mTvCompleteMsg
					.setText(R.string.order_payment_complete_parking_0_tran_msg);
			break;
		}
	}

	/**
	 * 입력받은 값 확인 버튼 이벤트 핸들러
	 */
	View.OnClickListener mOkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when isEnableClickEvent returns true.
			if (isEnableClickEvent()) {

				moveNextActivity();

			}
		}
	};

	/**
	 * <pre>
	 * 다음 액티비티로 화면을 전환한다.
	 * </pre>
	 */
	private void moveNextActivity() {
		switch (mCompleteType) {
		case TYPE_PAYMENT_COMPLETE_SMARTORDER:
			// The smart-order flow opens the screen that AppDefinition maps to this code, instead
			// of returning a result.
			Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(_inst, 0x86,
					null);
			startActivity(intent);
			break;
		case TYPE_PAYMENT_COMPLETE_PARKING:
		// Both parking types return the same RESULT_OK with "payComplete" true, so the caller
		// cannot tell a zero-amount payment from a paid one by this result alone.
		case TYPE_PAYMENT_COMPLETE_PARKING_0_TRAN:
			Intent data = new Intent();
			data.putExtra("payComplete",
					true);
			setResult(RESULT_OK, data);
			break;
		}

		// Runs for every type after any result has been set, so the result reaches the caller.
		finish();
	}
}
