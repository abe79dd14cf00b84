/*
 * Shows the detail of one waiting-number order ticket and lets the user mark it used.
 * getBundleData reads the store code, order number, corner number and order time from the
 * launching or new intent, broadcasts that the detail page is open, and starts request 141.
 * handlingSequence then fills the header, menu rows and three digit images from the reply, greying
 * them when the ticket is already used. The use button asks for confirmation and then sends
 * request 140 with the comma-joined product codes; its reply sets RESULT_OK, broadcasts completion
 * and closes the screen, and onDestroy broadcasts the page closed under the same page ID.
 */
package com.bridedex.walletapp.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.Map;

public class OrderWaitingNumberTicketDetailActivity extends IActivityCommon {
	/**
	 * Returned by getImplClassName as this screen's identifier.
	 */
	public static final String NAME = "OrderWaitingNumberTicketDetailActivity";
	
	// Bundle data
	private String mStoreCd = "";
	/**
	 * Shown as-is in the order-time line once the 141 reply is handled.
	 */
	private String mOrderTime = ""; 
	/**
	 * Parsed from the order number string; its last three decimal digits pick the digit images,
	 * and request 140 sends it zero-padded to four digits, e.g. 7 as 0007.
	 */
	private int mOrderNumber = 0;
	/**
	 * Must equal the first orderNo of a 141 reply, or the reply is dropped.
	 */
	private String mStrOrderNo = "";  
	/**
	 * Must equal the first cornerNo of a 141 reply, or the reply is dropped; it is read from the
	 * conerNo extra.
	 */
	private String mStrCornerNo = ""; 
	/**
	 * Order number followed by corner number, e.g. "12" and "3" give "123"; carried by both the
	 * open and the close pager broadcast.
	 */
	private String mPageID = ""; 
	
	/**
	 * Menu rows of the last accepted 141 reply; its product codes form the 140 request, and an
	 * empty list makes cancelByUser close the screen.
	 */
	private ArrayList<OrderWaitingTicketDetailItem> mPluDetailList = new ArrayList<OrderWaitingTicketDetailItem>();
	private LinearLayout mDynamicPluListLayout = null;
	private Button mBtnOK = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Opened from the pager, the window may show over the lock screen and turn the screen on.
		if(this.getIntent()!=null) {
			if(this.getIntent().getBooleanExtra("fromPager", false)==true) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			}
		}
		setContentView(R.layout.main_order_waiting_number_ticket_detail);
		
		// Sets up the network operator only when none exists yet; getBundleData below needs it for
		// request 141.
		if(mNetOperator==null) {
			AppInit(OrderWaitingNumberTicketDetailActivity.this);
		}

		// OK button touch event
		mBtnOK = (Button) findViewById(R.id.btn_ok);
		// mBtnOK must be found before getBundleData runs, since that call relabels it for pager
		// launches.
		mBtnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isEnableClickEvent gates both buttons; a false result drops the tap.
				if(isEnableClickEvent() == false) {
					return;
				}
				OrderWaitingNumberTicketDetailActivity.this.finish();
			}
		});
		
		final Button btnUse = (Button) findViewById(R.id.btn_use);
		btnUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEnableClickEvent() == false) {
					return;
				}
				useTicket();
			}
		});
		
		// Bundle data
		getBundleData(null);
		
		// Defaults the result to cancelled; only a handled 140 reply replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, null);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent reloads every field from that intent, broadcasts its page ID as open and
		// issues a fresh 141 request.
		getBundleData(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Microlog.Debug("OrderWaitingNumberTicketDetailActivity::onDestroy");
		// Announces the page closed with the same ID the open broadcast carried.
		Intent intent = new Intent("com.bridedex.walletapp.pager.detail");
		intent.putExtra("detailPageOpen", false);
		intent.putExtra("detailPageID", mPageID);
		sendBroadcast(intent);
		super.onDestroy();
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle xmlData) {
		boolean bParsingResult = false;
		
		// Both cases read the reply as a map from field name to a list of values, one entry per
		// row.
		ResponseParcel p = (ResponseParcel) xmlData.getParcelable("responseMessage");
		Map<String,ArrayList<String>> mArrMsg = p.getDataResources();

		switch(trCode) {
			case 140: // SS040
				showLoading(OrderWaitingNumberTicketDetailActivity.this, false);
				
				// 마지막 사용 가능 티켓을 사용한 경우 사용 가능 티켓 수를 0으로 설정
				if( OrderWaitingNumberTicketActivity.nUseableTicektCnt == 1 ){
					mUserDataMgr.setUseableTicketCnt(0);
				}
				setResult(RESULT_OK, null);
				
				// Broadcasts the used ticket's order and corner numbers before the screen closes.
				Intent intent = new Intent("com.bridedex.walletapp.complete.waitingticket");
				intent.putExtra("orderNo", mStrOrderNo);
				intent.putExtra("cornerNo", mStrCornerNo);
				sendBroadcast(intent);
				
				finish();
				bParsingResult = true;
				break;
			case 141: // SS041
				// Cleared first, so an empty or mismatched reply leaves no rows; the early break
				// below returns false and leaves the views as they were.
				mPluDetailList.clear();
				// 조회결과가 없는 경우..하위페이지로 넘어가지 않고 빠져나온다.
				if( mArrMsg.get("pluCd").size() == 0 || !mStrOrderNo.equals(mArrMsg.get("orderNo").get(0)) || !mStrCornerNo.equals(mArrMsg.get("cornerNo").get(0)) ) {
					// For example, a request for order 12 in corner 3 that gets a reply for corner
					// 4 ends here with an empty list.
					break;
				}
				
				// Rows are read by index across pluCd, pluNm, pluPrice and pluCnt, so each of
				// those lists must hold at least as many entries as pluCd.
				for(int i=0; i<mArrMsg.get("pluCd").size(); i++) {
					mPluDetailList.add(new OrderWaitingTicketDetailItem(
						mArrMsg.get("pluCd").get(i), 
						mArrMsg.get("pluNm").get(i), 
						mArrMsg.get("pluPrice").get(i), 
						mArrMsg.get("pluCnt").get(i)
					));					
					
				}
				
				TextView textStoreName = (TextView) findViewById(R.id.ticket_store);
				// An empty cornerNm list is logged and shown as an empty store name instead of
				// reading get(0).
				if(mArrMsg.get("cornerNm").size()==0) {
					Microlog.Debug("OrderWaitingNumberTicketDetailActivity::onReceive => (TagFilterSS041.CORNER_NM).size() == 0 ");
				}
				textStoreName.setText(String.format(getString(R.string.order_ticket_store), mArrMsg.get("cornerNm").size()==0 ? "" : mArrMsg.get("cornerNm").get(0)));

				TextView textOrderTime = (TextView) findViewById(R.id.ticket_order_time);
				textOrderTime.setText(String.format(getString(R.string.order_ticket_datetime), mOrderTime));

				TextView textReceiptNo = (TextView) findViewById(R.id.ticket_receipt_no);
				// The receipt number joins the first posNo and tranNo with a dash, e.g. 02 and
				// 1234 give 02-1234.
				textReceiptNo.setText(String.format(getString(R.string.order_ticket_receipt_no), mArrMsg.get("posNo").get(0)+"-"+mArrMsg.get("tranNo").get(0)));

				TextView textCashierNo = (TextView) findViewById(R.id.ticket_cashier_no);
				textCashierNo.setText(String.format(getString(R.string.order_ticket_cashier_no), mArrMsg.get("cashierNo").get(0)));

				FrameLayout flPagerArea = (FrameLayout)findViewById(R.id.area_pager);
				FrameLayout flCompleted = (FrameLayout)findViewById(R.id.fl_completed);
				ImageView ivPagerAnim = (ImageView) findViewById(R.id.iv_pager);
				
				TextView textMemo01 = (TextView) findViewById(R.id.ticket_memo_1);
				TextView textMemo02 = (TextView) findViewById(R.id.ticket_memo_2);
				TextView textMemo03 = (TextView) findViewById(R.id.ticket_memo_3);
				TextView textMemo04 = (TextView) findViewById(R.id.ticket_memo_4);
				
				mDynamicPluListLayout = (LinearLayout) findViewById(R.id.ticket_menu_list);
				// Clears rows from an earlier reply so that a repeated 141 does not duplicate
				// them.
				mDynamicPluListLayout.removeAllViews();
				for(OrderWaitingTicketDetailItem data : mPluDetailList) {
					// The used state comes from the first useFlg entry, compared with Y ignoring
					// case, and greys every row alike.
					addPluData(data, mDynamicPluListLayout, mArrMsg.get("useFlg").get(0).equalsIgnoreCase("Y"));
				}
				
				ImageView imgNum[] = new ImageView[3];
				imgNum[0] = (ImageView) findViewById(R.id.ticket_item_num1);
				imgNum[1] = (ImageView) findViewById(R.id.ticket_item_num2);
				imgNum[2] = (ImageView) findViewById(R.id.ticket_item_num3);
				
				// Splits the number into its last three digit images, e.g. 257 gives 2, 5, 7 and 1257
				// the same, as the list shows it.
				imgNum[0].setImageResource(IMG_NUMBER[(mOrderNumber%1000)/100]);
				imgNum[1].setImageResource(IMG_NUMBER[(mOrderNumber%100)/10]);
				imgNum[2].setImageResource(IMG_NUMBER[mOrderNumber%10]);
				
				// A used ticket hides the use button and shows the completed overlay; the pager
				// animation is never started for it.
				if(mArrMsg.get("useFlg").get(0).equalsIgnoreCase("Y")) {
					Button btnUse = (Button) findViewById(R.id.btn_use);
					btnUse.setVisibility(View.GONE);
					flCompleted.setVisibility(View.VISIBLE);
					
					//RGB 변경(컬러 -> 회색)
					textStoreName.setTextColor(0xff4b4b4b);
					textOrderTime.setTextColor(0xff4b4b4b);
					textReceiptNo.setTextColor(0xff4b4b4b);
					textCashierNo.setTextColor(0xff4b4b4b);
					textMemo01.setTextColor(0xff4b4b4b);
					textMemo02.setTextColor(0xff4b4b4b);
					textMemo03.setTextColor(0xff4b4b4b);
					textMemo04.setTextColor(0xff4b4b4b);
				}
				else {
					// 사용완료가 아닌 티켓만 페이저 실행
					if( mArrMsg.get("pagerYn").size() > 0 ){
						if( mArrMsg.get("pagerYn").get(0).equals("Y") ){
							flPagerArea.setVisibility(View.VISIBLE);
							AnimationDrawable avd = (AnimationDrawable) ivPagerAnim.getBackground();
							avd.start();
			            }
					}
					flCompleted.setVisibility(View.GONE);
				}
				
				// The scroll view is revealed only after every field is filled.
				showLoading(OrderWaitingNumberTicketDetailActivity.this, false);
				((ScrollView)findViewById(R.id.order_waiting_number_ticket_detail_base)).setVisibility(View.VISIBLE);
				bParsingResult = true;
				break;
		}
		// False for any other code and for a 141 reply that failed the check above.
		return bParsingResult;
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	protected void handlingPasswordReturn(int state, int resultValue) {
		
	}
	
	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	protected void cancelByUser() {
		// 상세 조회 결과가 없으면 화면을 닫는다
		if(mPluDetailList.size()==0) {
			// Covers a cancel before any rows were loaded; the base handling still runs below.
			finish();
		}
		super.cancelByUser();
	}
	
	
	// 사용하기
	// -> 팝업(예/아니요)
	private void useTicket() {
		// 팝업 띄우기
		final DialogPopup dlg = new DialogPopup(getString(R.string.order_ticket_detail_popup_title), getString(R.string.order_ticket_detail_popup_memo));
		// The listener sends the use request and then dismisses the dialog itself through
		// getDialog().
		dlg.createDialog2Button(OrderWaitingNumberTicketDetailActivity.this, true,  "아니요", "예", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loading stays on until the 140 reply hides it.
				showLoading(OrderWaitingNumberTicketDetailActivity.this, true);
				
				// 사용처리하기 => SS040
				String param = "";
				// Joins product codes with commas and no trailing one, e.g. A1, B2, C3 as
				// A1,B2,C3; an empty list sends an empty string.
				for(OrderWaitingTicketDetailItem plu : mPluDetailList) {
					if(param.isEmpty()) {
						param = plu.pluCode;
					}
					else {
						param += ","+plu.pluCode;
					}
				}
				// Sends today's date as yyyyMMdd, the fixed 0001 value, the store code, the joined
				// codes and the order number padded to four digits, e.g. 57 as 0057.
				addNetTask(140, mNetOperator.getStartServiceSS040(DateUtility.getNowDateTime("yyyyMMdd"), "0001", mStoreCd, param, String.format("%04d", mOrderNumber)));
				startNetTask();
				
				dlg.getDialog().dismiss();
			}
		});
	}

	// back
	@Override
	public boolean backPrevState(Bundle param) {
		// Inside a parent activity the back press goes through onBackPressed, otherwise the screen
		// just closes; the result is false either way.
		if(getParent() != null){
			onBackPressed();
		}else{
			finish();
		}
		return false;
	}
	
	/**
	 * Inflates one menu row and appends it to lyParent; used rows take the same grey as the
	 * header.
	 */
	private void addPluData(OrderWaitingTicketDetailItem data, LinearLayout lyParent, boolean used) {
		LayoutInflater inflate = LayoutInflater.from(this);
		View view = inflate.inflate(R.layout.main_order_waiting_number_ticket_detail_plu_item, null);
		
		TextView textMenu = (TextView) view.findViewById(R.id.ticket_plu_menu);
		textMenu.setText(String.format(getString(R.string.order_ticket_plu_menu), data.pluName));

		TextView textPrice = (TextView) view.findViewById(R.id.ticket_plu_price);
		textPrice.setText(String.format(getString(R.string.order_ticket_plu_price), StringUtility.convertPriceFormat(data.pluPrice)));
		
		TextView textCnt = (TextView) view.findViewById(R.id.ticket_plu_cnt);
		textCnt.setText(String.format(getString(R.string.order_ticket_plu_cnt), data.pluCnt));
		
		// Price times count, both parsed as int, e.g. 1500 and 2 give 3000, then formatted like
		// the unit price; text that is not a number throws NumberFormatException.
		int smallTotal = Integer.valueOf(data.pluPrice) * Integer.valueOf(data.pluCnt);
		TextView textSmallTotal = (TextView) view.findViewById(R.id.ticket_plu_small_total);
		textSmallTotal.setText(String.format(getString(R.string.order_ticket_plu_small_total), StringUtility.convertPriceFormat(String.valueOf(smallTotal))));
		
		// 사용완료 티켓은 회색 처리
		if(used) {
			textMenu.setTextColor(0xff4b4b4b);
			textPrice.setTextColor(0xff4b4b4b);
			textCnt.setTextColor(0xff4b4b4b);
			textSmallTotal.setTextColor(0xff4b4b4b);
		}

		lyParent.addView(view);
	}
	
	/**
	 * With null it reads the activity's own intent, otherwise the one passed from onNewIntent.
	 */
	private void getBundleData(Intent it) {
		Intent intent;
		if( it == null ) {
			intent = getIntent();
		}
		else {
			intent = it;
		}
		if(intent != null) {
			mStoreCd = intent.getStringExtra("storeCd");

			mStrOrderNo = intent.getStringExtra("number");
			mStrCornerNo = intent.getStringExtra("conerNo");
			mOrderTime = intent.getStringExtra("orderTime");
			
			// The number extra must be a decimal integer string, or Integer.parseInt throws.
			mOrderNumber = Integer.parseInt(mStrOrderNo);
			mPageID = mStrOrderNo+mStrCornerNo;

			// Tells listeners this page ID is open; onDestroy sends the matching false.
			Intent PagerIntent = new Intent("com.bridedex.walletapp.pager.detail");
            PagerIntent.putExtra("detailPageOpen", true);
            PagerIntent.putExtra("detailPageID", mPageID);
            sendBroadcast(PagerIntent);
        	
			boolean fromPager = intent.getBooleanExtra("fromPager", false);
			// Pager launches relabel the OK button as close.
			if(fromPager) {
				mBtnOK.setText(getString(R.string.msg_close));
			}
			
			// Loading shows until the 141 reply is handled.
			showLoading(OrderWaitingNumberTicketDetailActivity.this, true);
			addNetTask(141, mNetOperator.getStartServiceSS041(DateUtility.getNowDateTime("yyyyMMdd"), "0001", mStoreCd, mStrOrderNo, mStrCornerNo));
			startNetTask();
		}
	}
	
	/**
	 * Digit images for 0 to 9; every index used is a remainder of ten, so it stays in range for
	 * non-negative order numbers.
	 */
	final int IMG_NUMBER[] =
		{
            R.drawable.number_list_0, 
            R.drawable.number_list_1,
            R.drawable.number_list_2,
            R.drawable.number_list_3,
            R.drawable.number_list_4,
            R.drawable.number_list_5,
            R.drawable.number_list_6,
            R.drawable.number_list_7,
            R.drawable.number_list_8,
            R.drawable.number_list_9
		};
}
