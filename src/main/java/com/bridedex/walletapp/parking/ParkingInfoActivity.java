/*
 * Shows the parking screen: the user picks a store, sees how many parking coupons apply to it, and
 * picks saved or today-entered cars before moving on to a fee or position view. On creation it
 * starts a chain of server requests, each queued with addNetTask and answered in handlingSequence
 * under the same index: coupons (152), then stores (148), then saved cars (149). The answers fill
 * shared state (parallel store number and name lists, the coupon list and three ParkingCarData
 * slots), and the check boxes and buttons read that state. Reload paths reset the car slots with
 * initParkingInfoData and restart the chain at the store request, so coupons are loaded only once.
 */
package com.bridedex.walletapp.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Map;

public class ParkingInfoActivity extends IActivityCommon {
	
	public static final String NAME = "ParkingInfoActivity";
	/**
	 * Holds the most recently created instance; the listeners and dialogs use it as their Context.
	 */
	public static ParkingInfoActivity _inst = null;
	public ActivityGroupActivity mParent = null;
	private AutoCompleteTextView mAtvStore = null;
	private Button mBtCenterCalculate = null;
	private ImageButton mBtCalculate = null;
	private ImageButton mBtPosition = null;
	private ImageButton mBtCarManage = null;
	private Button mBtRegist = null;
	private RelativeLayout mRlCarRegist = null;
	private RelativeLayout mRlFirstCar = null;
	private RelativeLayout mRlSecondCar = null;
	private RelativeLayout mRlTodayCar = null;
	private Button mBtTodayCar = null;
	private CheckBox mCbFirstCar = null;
	private CheckBox mCbSecondCar = null;
	private CheckBox mCbTodayCar = null;
	private LinearLayout mLlWarning = null;	
	private ArrayAdapter<String> mStoreAdapter;
	private TableRow row_coupon = null;
	private LinearLayout ll_coupon = null;
	private TextView tv_allCoupon = null;
	private TextView tv_selectedCoupon = null;
	/**
	 * Parallel to mStoreNmList: index i of both lists describes the same store, and lookups go
	 * through indexOf on one list to read the other.
	 */
	private ArrayList<String> mStoreNoList = new ArrayList<String>();
	private ArrayList<String> mStoreNmList = new ArrayList<String>();
	/**
	 * Request codes that onActivityResult switches on: one for the today-car picker dialog, one
	 * for returning from car management.
	 */
	private static final int REQ_SELECT_TODAY_CAR = 1000;
	private static final int REQ_FINISH_CAR_MANAGE = 2000;
	
	/**
	 * Slots for the first and second saved cars and today's entered car; the 149 handler fills
	 * them and the check boxes decide which ones are sent on.
	 */
	private ParkingCarData mFirstMyCarData = new ParkingCarData();
	private ParkingCarData mSecondMyCarData = new ParkingCarData();
	private ParkingCarData mTodayMyCarData = new ParkingCarData();
	private ArrayList<ParkingCarData> mTodayCarList = new ArrayList<ParkingCarData>();
	
	/**
	 * Key under which the chosen car list is put in the Bundle handed to the parent's onPushView.
	 */
	public static final String BUNDLE_PI_CAR_LIST_KEY = "BUNDLE_PI_CAR_LIST_KEY";
	
	/**
	 * Filled by the 152 handler; setCouponTextView counts it and the coupon row click passes it to
	 * ParkingCouponActivity.
	 */
	private ArrayList<ParkingCouponData> mParkingCouponData = new ArrayList<ParkingCouponData>();
	
	/**
	 * Toggles the store drop-down; on opening it builds a new adapter over the current name list
	 * so the full list is offered.
	 */
	View.OnClickListener onStoreClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	        if(mAtvStore.isPopupShowing())
	            mAtvStore.dismissDropDown();
	        else
	        {
	        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(_inst, R.layout.item_dropdown_area, mStoreNmList);	        	
	        	mAtvStore.setAdapter(adapter);
	        	mAtvStore.showDropDown();
	        }
	    }
	};
	
	/**
	 * Maps the tapped name back to its store number through its position in mStoreNmList, stores
	 * it as the default store, sets it as the current parking store and recounts coupons; if two
	 * stores share a name, the first one's number is used.
	 */
	AdapterView.OnItemClickListener onStoreItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	mUserDataMgr.setParkingDefaultStoreNo(mStoreNoList.get(mStoreNmList.indexOf(parent.getItemAtPosition(position))));
        	ParkingUtility.setParkingStore(mStoreNoList.get(mStoreNmList.indexOf(parent.getItemAtPosition(position))), (String)parent.getItemAtPosition(position));            
            setCouponTextView(mStoreNoList.get(mStoreNmList.indexOf(parent.getItemAtPosition(position))));
        }
    };
	
    /**
	 * <pre>
	 * 1. 사용자 지정 조회 화면
	 * </pre>
	 */	
    View.OnClickListener mCenterCalculateClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {	    	
	    	// isEnableClickEvent gates every button here, so a tap it rejects does nothing.
	    	if(isEnableClickEvent() == true) {
	    		ArrayList<ParkingCarData> parkingCarData = new ArrayList<ParkingCarData>();
	    		
	    		// An empty store name means no store was chosen yet, either by the 148 default
	    		// lookup or by the drop-down.
	    		if(ParkingUtility.getParkingStoreName().isEmpty()) {
	    			final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.parking_info_store_unselected_msg));
					popupDlg.createDialog(_inst, false);
	    		} else if(!mCbFirstCar.isChecked() && !mCbSecondCar.isChecked() && !mCbTodayCar.isChecked()) {
	    			final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.parking_info_car_unselected_msg));
					popupDlg.createDialog(_inst, false);	    			
	    		} else {	    			
	    			// Cars are added in a fixed order (first, second, today), so the receiver sees
	    			// that order whatever the user ticked.
	    			if(mCbFirstCar.isChecked()) {
	    				parkingCarData.add(mFirstMyCarData);
	    			}
	    			if(mCbSecondCar.isChecked()) {
	    				parkingCarData.add(mSecondMyCarData);
	    			}
	    			if(mCbTodayCar.isChecked()) {
	    				parkingCarData.add(mTodayMyCarData);
	    			}
	    			
	    			Bundle data = new Bundle();
					data.putSerializable(BUNDLE_PI_CAR_LIST_KEY, parkingCarData);
									    		    			
					// Without a parent activity group the list is built but nothing is shown.
					if(mParent != null) {
						mParent.onPushView(97, data);
					}
					
					// Resets ticks and re-applies the single-car default, so the screen looks
					// fresh when the user comes back.
					initCheckBox();
	    		}
	    	}
	    }
	};
	
	/**
	 * <pre>
	 * 2. 계산 버튼
	 * </pre>
	 */	
	View.OnClickListener mCalculateClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	// Resets the car slots and reloads from the store list, which chains on to the
	    	// saved-car list; the coupon list is not requested again.
	    	if(isEnableClickEvent() == true) {
	    		initParkingInfoData();
	    		getParkingStoreListServer();
				showLoading(_inst, true);
				startNetTask();
	    	}
	    }
	};
	
	/**
	 * <pre>
	 * 3. 위치 버튼
	 * </pre>
	 */	
	View.OnClickListener mPositionClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	if(isEnableClickEvent() == true) {
	    		ArrayList<ParkingCarData> parkingCarData = new ArrayList<ParkingCarData>();
	    		
	    		if(ParkingUtility.getParkingStoreName().isEmpty()) {
	    			final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.parking_info_store_unselected_msg));
					popupDlg.createDialog(_inst, false);
	    		}
	    		else {
	    			// Picks cars by a non-empty carNo3 rather than by the check boxes; the 149
	    			// handler sets only carNo2 and carNo4 for today's car, so it joins only after
	    			// a car is chosen in the today-car dialog.
	    			if(!mFirstMyCarData.getCarNo3().isEmpty()) {
	    				parkingCarData.add(mFirstMyCarData);
	    			}
	    			if(!mSecondMyCarData.getCarNo3().isEmpty()) {
	    				parkingCarData.add(mSecondMyCarData);
	    			}
	    			if(!mTodayMyCarData.getCarNo3().isEmpty()) {
	    				parkingCarData.add(mTodayMyCarData);
	    			}
	    			
	    			// Reached when no slot has a carNo3, for example when no car is saved and none
	    			// was picked today.
	    			if(parkingCarData.size() == 0) {
	    				final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.parking_info_store_unregisted_msg));
						popupDlg.createDialog(_inst, false);
	    			} else {
	    				Bundle data = new Bundle();
						data.putSerializable(BUNDLE_PI_CAR_LIST_KEY, parkingCarData);					    		
						
						if(mParent != null) {
							mParent.onPushView(98, data);
						}
						
						initCheckBox();
	    			}
	    		}
	    	}
	    }
	};
	
	/**
	 * <pre>
	 * 4. 차량 설정 버튼
	 * </pre>
	 */	
	View.OnClickListener mCarManageClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	// Opens car management for a result; on RESULT_OK onActivityResult reloads stores and
	    	// cars.
	    	if(isEnableClickEvent() == true) {
	    		Intent intent = new Intent(_inst, ParkingCarManageActivity.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		startActivityForResult(intent, REQ_FINISH_CAR_MANAGE);
	    		
	    		initCheckBox();
	    	}
	    }
	};
	
	/**
	 * <pre>
	 * 5. 차량등록 버튼
	 * </pre>
	 */	
	View.OnClickListener mCarRegistClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	if(isEnableClickEvent() == true) {
	    		Intent intent = new Intent(_inst, ParkingCarManageActivity.class);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		startActivityForResult(intent, REQ_FINISH_CAR_MANAGE);
	    		
	    		initCheckBox();
	    	}
	    }
	};
	
	/**
	 * <pre>
	 * 6. 오늘 입차 차량 차량등록 버튼
	 * </pre>
	 */	
	View.OnClickListener mTodayCarClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    	// Asks for today's entered cars; the 150 handler opens the picker dialog with the
	    	// answer.
	    	if(isEnableClickEvent() == true) {
	    		getTodayEnterCarListServer();
	    		showLoading(_inst, true);
	    		startNetTask();
	    	}
	    }
	};
	
	/**
	 * Lets a tap anywhere on a car row toggle its check box.
	 */
	View.OnClickListener mCheckClickListener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {	    	
	    	switch(v.getId()) {
	    		case R.id.parking_info_rl_firstcar:
	    			Microlog.Debug("mCheckClickListener::mCbFirstCar");
	    			mCbFirstCar.setChecked(mCbFirstCar.isChecked()?false:true);
	    			break;
	    		case R.id.parking_info_rl_secondcar:
	    			Microlog.Debug("mCheckClickListener::mCbSecondCar");
	    			mCbSecondCar.setChecked(mCbSecondCar.isChecked()?false:true);
	    			break;
	    		case R.id.parking_info_rl_todaycar:
	    			// The today check box is visible only after a car was picked in the dialog, so
	    			// before that a tap on the row changes nothing.
	    			if(mCbTodayCar.getVisibility() == View.VISIBLE) {
	    				Microlog.Debug("mCheckClickListener::mCbTodayCar");
	    				mCbTodayCar.setChecked(mCbTodayCar.isChecked()?false:true);
	    			}
	    			break;
	    	}
	    }
	};
	
	/**
	 * Views are bound and listeners set before any request is queued, because the handlers in
	 * handlingSequence write straight into these views.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		
		_inst = this;
		mParent = (ActivityGroupActivity)getParent();
		
		setContentView(R.layout.main_parking_info);
		
		mAtvStore = (AutoCompleteTextView)findViewById(R.id.main_parking_info_atv_store);		
		mBtCenterCalculate = (Button)findViewById(R.id.main_parking_info_bt_center_calcul);
		mBtCalculate = (ImageButton)findViewById(R.id.main_parking_info_bt_calculate);
		mBtPosition = (ImageButton)findViewById(R.id.main_parking_info_bt_position);
		mBtCarManage = (ImageButton)findViewById(R.id.main_parking_info_bt_carmanage);
		mBtRegist = (Button)findViewById(R.id.parking_info_bt_regist);
		mRlCarRegist = (RelativeLayout)findViewById(R.id.parking_info_rl_regist);
		mRlFirstCar = (RelativeLayout)findViewById(R.id.parking_info_rl_firstcar);
		mRlSecondCar = (RelativeLayout)findViewById(R.id.parking_info_rl_secondcar);
		mRlTodayCar = (RelativeLayout)findViewById(R.id.parking_info_rl_todaycar);
		mBtTodayCar = (Button)findViewById(R.id.parking_info_bt_todaycar);
		mCbFirstCar = (CheckBox)findViewById(R.id.parking_info_cb_firstcar);
		mCbSecondCar = (CheckBox)findViewById(R.id.parking_info_cb_secondcar);
		mCbTodayCar = (CheckBox)findViewById(R.id.parking_info_cb_todaycar);
		mLlWarning = (LinearLayout)findViewById(R.id.main_parking_info_ll_warning);
		
		row_coupon = (TableRow)findViewById(R.id.row_coupon);
		ll_coupon = (LinearLayout)findViewById(R.id.ll_coupon);
		
		// Opens the coupon list screen with the loaded coupons; it is started without a result, so
		// nothing here is reloaded on return.
		ll_coupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.infoLogWriter("setOnClickListener !!!!!!");
				Intent intent = new Intent(_inst, ParkingCouponActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
				intent.putExtra("mParkingCouponData", mParkingCouponData);
				startActivity(intent); 
				
				initCheckBox();
			}
		});
		tv_allCoupon = (TextView)findViewById(R.id.tv_allCoupon);
		tv_selectedCoupon = (TextView)findViewById(R.id.tv_selectedCoupon);
		
		mAtvStore.setOnClickListener(onStoreClickListener);
		mAtvStore.setOnItemClickListener(onStoreItemClickListener);
		mBtCenterCalculate.setOnClickListener(mCenterCalculateClickListener);
		mBtCalculate.setOnClickListener(mCalculateClickListener);
		mBtPosition.setOnClickListener(mPositionClickListener);
		mBtCarManage.setOnClickListener(mCarManageClickListener);
		mBtRegist.setOnClickListener(mCarRegistClickListener);
		mBtTodayCar.setOnClickListener(mTodayCarClickListener);
		mRlFirstCar.setOnClickListener(mCheckClickListener);
		mRlSecondCar.setOnClickListener(mCheckClickListener);
		mRlTodayCar.setOnClickListener(mCheckClickListener);
		
		// 쿠폰 조회 후 매장 조회가 이어서 호출됨
		getParkingCpnListServer();
		// The loading indicator stays up until the 149 or 150 handler turns it off, since 152 and
		// 148 queue the next request.
		showLoading(_inst, true);
		startNetTask();	
		
		// super.onCreate runs last, after the layout and the first request are set up.
		super.onCreate(savedInstanceState);
	}
	
	@Override public void showAppletProgress(boolean isShow) {}
	
	/**
	 * A new intent for this single-top screen reloads stores and cars the same way the calculate
	 * button does.
	 */
	@Override protected void onNewIntent (Intent intent) {
		
		initParkingInfoData();
		getParkingStoreListServer();
		showLoading(this, true);
		startNetTask();
	    
		super.onNewIntent(intent);
	}
	
	/**
	 * Handles the two request codes; results with other codes or a canceled result leave the
	 * screen as it is.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    TextView tv;
	    switch(requestCode) {
	    	case REQ_SELECT_TODAY_CAR:
	    		Microlog.Debug("ParkingInfoActivity::onActivityResult:REQ_SELECT_TODAY_CAR");
	    		if(resultCode == Activity.RESULT_OK) {	    			
	    			if(data != null) {
	    				// Replaces the whole today slot with the picked car, so carNo3 is now
	    				// filled and the position button will include it.
	    				mTodayMyCarData = (ParkingCarData)data.getSerializableExtra("checkedItem");
	    				tv = (TextView)findViewById(R.id.parking_info_tv_todaycar);
	    		 		tv.setText(ParkingUtility.convertCarDataToString(mTodayMyCarData));
	    		 		
	    		 		// Swaps the today button for its check box and shows the warning and
	    		 		// calculate button, which the 149 handler shows only when saved cars
	    		 		// exist.
	    		 		mBtTodayCar.setVisibility(View.GONE);
	    		 		mCbTodayCar.setVisibility(View.VISIBLE);
	    		 		mLlWarning.setVisibility(View.VISIBLE);
	    		 		mBtCenterCalculate.setVisibility(View.VISIBLE);
	    			}
	    		}
	    		break;
	    	case REQ_FINISH_CAR_MANAGE:
	    		Microlog.Debug("ParkingInfoActivity::onActivityResult:REQ_FINISH_CAR_MANAGE");
	    		if(resultCode == Activity.RESULT_OK) {
	    			initParkingInfoData();
					getParkingStoreListServer();
					showLoading(this, true);
					startNetTask();
	    		}
	    		break;
	    }
	}
	
	/**
	 * Counts coupons for the given store, counting every coupon whose store number is "99" for any
	 * store. Example: coupons with store numbers "12", "99", "34" and storeNo "12" give 3 in all
	 * and 2 selected.
	 */
	private void setCouponTextView(String storeNo) {
		int selectedCoupon = 0;
		
		for (int i = 0; i < mParkingCouponData.size(); i++) {
			if((mParkingCouponData.get(i).getStoreNo().equals(storeNo)) || (mParkingCouponData.get(i).getStoreNo().equals("99"))){
				selectedCoupon +=1;
			}
		}
		
		tv_allCoupon.setText(String.valueOf(mParkingCouponData.size()));
		tv_selectedCoupon.setText(String.valueOf(selectedCoupon));
	}
	
	/**
	 * Receives each server answer by the index it was queued with; the answer's data map holds one
	 * list per field, indexed by row. It returns true when the answer was handled here.
	 */
	@SuppressWarnings("unchecked")
	@Override protected boolean handlingSequence(int nSequenceIndex, Bundle bundle)
	{
		boolean bRet = false;
		
		ResponseParcel mResponseParcel = (ResponseParcel) bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> mData = mResponseParcel.getDataResources();
		
		TextView tv;
		switch (nSequenceIndex) {
			case 148: // 매장 조회
				Microlog.Debug("ParkingInfoActivity::TagFilterSS048");				
				// Both lists are cleared first so a reload does not append duplicates; the row
				// count comes from the storeNo list and storeNm is read at the same index.
				mStoreNoList.clear();
				mStoreNmList.clear();
				
				for(int i = 0; mData.get("storeNo").size() > i; i++) {
					mStoreNoList.add(mData.get("storeNo").get(i));
					mStoreNmList.add(mData.get("storeNm").get(i));
				}
				
				mStoreAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_area, mStoreNmList);				
	    		mAtvStore.setAdapter(mStoreAdapter);
	    		
	    		// Restores the saved default store if the new list still holds it; otherwise the
	    		// box shows a prompt and the count uses "99", so only coupons marked "99" are
	    		// counted as selected.
	    		String defaultStoreNo = mUserDataMgr.getParkingDefaultStoreNo();
	    		if(mStoreNoList.contains(defaultStoreNo)) {
	    			mAtvStore.setText(mStoreNmList.get(mStoreNoList.indexOf(defaultStoreNo)));   
	    			
	    			ParkingUtility.setParkingStore(defaultStoreNo, mStoreNmList.get(mStoreNoList.indexOf(defaultStoreNo)));
	    			setCouponTextView(defaultStoreNo);
	    		} else {
	    			mAtvStore.setText(R.string.parking_info_select_store);
	    			setCouponTextView("99");
	    		}	    		
	    		
	    		// Continues the chain: with stores known, the saved cars are requested next.
	    		getMyCarListServer();
    			showLoading(this, true);
    			startNetTask();
				
    			bRet = true;
				break;
				
			case 149: // 저장 차량 조회			
				Microlog.Debug("ParkingInfoActivity::TagFilterSS049");
				
				// Clears the slots again so cars removed on the server do not stay on screen.
				initParkingInfoData();
				
				int myCarListCnt = mData.get("carNoSeq").size();
				
				if(myCarListCnt > 0) {	
					mLlWarning.setVisibility(View.VISIBLE);
					mBtCenterCalculate.setVisibility(View.VISIBLE);
					
					// Only the first two rows fill the two slots; any further rows are ignored.
					for(int i = 0; myCarListCnt > i; i++) {
						if(i == 0) {
							mRlFirstCar.setVisibility(View.VISIBLE);
							mFirstMyCarData.setCarNoSeq(mData.get("carNoSeq").get(i));
							mFirstMyCarData.setCarNo1(mData.get("carNo1").get(i));
							mFirstMyCarData.setCarNo2(mData.get("carNo2").get(i));
							mFirstMyCarData.setCarNo3(mData.get("carNo3").get(i));
							mFirstMyCarData.setCarNo4(mData.get("carNo4").get(i));
							tv = (TextView)findViewById(R.id.parking_info_tv_firstcar);
							tv.setText(ParkingUtility.convertCarDataToString(mFirstMyCarData));
						} else if (i == 1) {
							mRlSecondCar.setVisibility(View.VISIBLE);
							mSecondMyCarData.setCarNoSeq(mData.get("carNoSeq").get(i));
							mSecondMyCarData.setCarNo1(mData.get("carNo1").get(i));
							mSecondMyCarData.setCarNo2(mData.get("carNo2").get(i));
							mSecondMyCarData.setCarNo3(mData.get("carNo3").get(i));
							mSecondMyCarData.setCarNo4(mData.get("carNo4").get(i));
							tv = (TextView)findViewById(R.id.parking_info_tv_secondcar);
							tv.setText(ParkingUtility.convertCarDataToString(mSecondMyCarData));
						}
					}					
				} else {
					mRlCarRegist.setVisibility(View.VISIBLE);
				}	
				/**
				 * tempCarNo2, tempCarNo4를 보고 오늘입차 선택 보여줄건지 분기처리
				 */
				if(!mData.get("tempCarNo2").get(0).isEmpty() && !mData.get("tempCarNo4").get(0).isEmpty()) {
					// Today's car is taken from the first tempCarNo2 and tempCarNo4 entries, and
					// both must be non-empty to show the row.
					mRlTodayCar.setVisibility(View.VISIBLE);
					mTodayMyCarData.setCarNo2(mData.get("tempCarNo2").get(0));
					mTodayMyCarData.setCarNo4(mData.get("tempCarNo4").get(0));
					tv = (TextView)findViewById(R.id.parking_info_tv_todaycar);
					tv.setText(mTodayMyCarData.getCarNo2() + " " + mTodayMyCarData.getCarNo4());
				}
				
				// Ticks a saved car only when it is the only one known. Example: first carNo2 set,
				// second and today empty ticks the first; if today's car is also set, nothing is
				// ticked.
				if(!mFirstMyCarData.getCarNo2().isEmpty() && mSecondMyCarData.getCarNo2().isEmpty() && mTodayMyCarData.getCarNo2().isEmpty()) {
					mCbFirstCar.setChecked(true);
				} else if(mFirstMyCarData.getCarNo2().isEmpty() && !mSecondMyCarData.getCarNo2().isEmpty() && mTodayMyCarData.getCarNo2().isEmpty()) {
					mCbSecondCar.setChecked(true);
				}
				
				showLoading(this, false);
				bRet = true;
				break;
			
			case 150: // 오늘 출입 차량 조회	
				Microlog.Debug("ParkingInfoActivity::TagFilterSS050");
				mTodayCarList.clear();

				// Row count comes from the carNo3 list; no carNoSeq is read, so these cars carry
				// none.
				for(int i = 0; mData.get("carNo3").size() > i; i++) {
					ParkingCarData todayCar = new ParkingCarData();
					todayCar.setCarNo1(mData.get("carNo1").get(i));
					todayCar.setCarNo2(mData.get("carNo2").get(i));
					todayCar.setCarNo3(mData.get("carNo3").get(i));
					todayCar.setCarNo4(mData.get("carNo4").get(i));
					mTodayCarList.add(todayCar);
				}
				
				// Opens the picker dialog with the list; the pick comes back in onActivityResult
				// under REQ_SELECT_TODAY_CAR.
				Intent intent = new Intent(_inst, DialogActivity.class);
				intent.putExtra("dialogType", 12);
				intent.putExtra("parkingTodayCar", mTodayCarList);
				
				startActivityForResult(intent, REQ_SELECT_TODAY_CAR);
				
				showLoading(this, false);
				bRet = true;
				break;
			
			case 152:	// SS052 주차장 쿠폰 조회
				// ParkingCalculateActivity asks for the coupons too: its answer is left to it.
				if( !(IActivityCommon.mRootActitivty instanceof ParkingInfoActivity)) {
					return false;
				}
				// Each field is trimmed before the coupon is built, so the "99" and store-number
				// comparisons in setCouponTextView work on trimmed values.
				mParkingCouponData.clear();
				
				for(int i = 0; mData.get("couponCd").size() > i; i++) {
					mParkingCouponData.add(
							new ParkingCouponData(
									mData.get("couponCd").get(i).trim(),
									mData.get("couponNm").get(i).trim(),
									mData.get("cpnFreeTime").get(i).trim(),
									mData.get("startDate").get(i).trim(),
									mData.get("endDate").get(i).trim(),
									mData.get("storeNo").get(i).trim(),
									mData.get("storeNm").get(i).trim()
									));									
				}
				
				// The coupon row is only ever made visible here, never hidden again.
				if(mParkingCouponData.size() > 0)
					row_coupon.setVisibility(View.VISIBLE);
				
				// Continues the chain, so the store list is loaded after the coupons and its
				// default-store count sees them.
				getParkingStoreListServer();
				showLoading(this, true);
				startNetTask();
				
				bRet = true;
				break;
		}
		
		return bRet;
	}
	
	@Override protected void handlingPasswordReturn(int passwordId, int passwordRetVal){}
	
	@Override public String getImplClassName() {		
		return NAME;
	}

	/**
	 * Goes back through the parent group when there is one, otherwise closes; it returns false in
	 * both cases.
	 */
	@Override public boolean backPrevState(Bundle data) {
		if( getParent() != null ) {
			onBackPressed();
		} else {
			finish();
		}
		return false;
	}
	
	/**
	 * Resets every car slot, check box and row to the empty state, leaving the today button as the
	 * only way to add today's car.
	 */
	private void initParkingInfoData() {
		setAllCheckBox(false);
		mFirstMyCarData.clearData();
		mSecondMyCarData.clearData();
		mTodayMyCarData.clearData();
		mRlCarRegist.setVisibility(View.GONE);
		mRlFirstCar.setVisibility(View.GONE);
		mRlSecondCar.setVisibility(View.GONE);
		mRlTodayCar.setVisibility(View.GONE);
		mBtTodayCar.setVisibility(View.VISIBLE);
		mCbTodayCar.setVisibility(View.GONE);
		mLlWarning.setVisibility(View.GONE);
		mBtCenterCalculate.setVisibility(View.GONE);
	}
	
	/**
	 * The queued index must match a case in handlingSequence, or the answer is not handled here.
	 */
	private void getParkingCpnListServer() {
		Microlog.Debug("ParkingInfoActivity::getParkingCpnListServer()");
		addNetTask(152, mNetOperator.getStartServiceSS052("0001"));
	}
	
	private void getParkingStoreListServer() { // 매장 조회
		Microlog.Debug("ParkingInfoActivity::getParkingStoreListServer()");
		addNetTask(148, mNetOperator.getStartServiceSS048("0001"));
	}
	
	private void getMyCarListServer() { // 저장 차량 조회
		Microlog.Debug("ParkingInfoActivity::getMyCarListServer()");
		addNetTask(149, mNetOperator.getStartServiceSS049("0001"));
	}
	
	/**
	 * Sends the current store code with today's carNo2 and carNo4 as set by the 149 handler.
	 */
	private void getTodayEnterCarListServer() { // 매장코드 넘기고..
		Microlog.Debug("ParkingInfoActivity::getTodayEnterCarListServer()");		
		addNetTask(150, mNetOperator.getStartServiceSS050("0001", ParkingUtility.getParkingStoreCode(), mTodayMyCarData.getCarNo2(), mTodayMyCarData.getCarNo4()));
	}
	
	/**
	 * Sets all three boxes to the same value; initParkingInfoData uses it to clear them.
	 */
	private void setAllCheckBox(boolean check) {
		mCbFirstCar.setChecked(check);
		mCbSecondCar.setChecked(check);
		mCbTodayCar.setChecked(check);
	}
	
	/**
	 * Clears the boxes and then ticks the only known saved car, using the same rule as the 149
	 * handler so both places agree.
	 */
	private void initCheckBox() {
		mCbFirstCar.setChecked(false);
		mCbSecondCar.setChecked(false);
		mCbTodayCar.setChecked(false);
		
		if(!mFirstMyCarData.getCarNo2().isEmpty() && mSecondMyCarData.getCarNo2().isEmpty() && mTodayMyCarData.getCarNo2().isEmpty()) {
			mCbFirstCar.setChecked(true);
		} else if(mFirstMyCarData.getCarNo2().isEmpty() && !mSecondMyCarData.getCarNo2().isEmpty() && mTodayMyCarData.getCarNo2().isEmpty()) {
			mCbSecondCar.setChecked(true);
		}	
	}
}
