/*
 * Lets the user register up to two parked cars and delete them, keeping the screen in step with
 * the server's car list. onCreate and onNewIntent reset the form and queue an SS049 query. The add
 * and delete buttons queue SS055 or SS056 requests after a confirmation dialog. Responses to these
 * three codes all come back through handlingSequence, which rebuilds both car slots with
 * setMyCarList. The region dropdown and three text fields feed mParkingCarData through listeners,
 * while the two slot objects hold the cars the server last reported, including the sequence number
 * a delete needs.
 */
package com.bridedex.walletapp.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.Map;

/**
 * 주차 차량 정보 등록 화면
 * 
 */
public class ParkingCarManageActivity extends IActivityCommon {
	public static final String NAME = "ParkingCarManageActivity";

	/**
	 * Host activity taken from getParent() in onCreate; it is null when this activity is not
	 * nested.
	 */
	public ActivityGroupActivity mParent = null;

	/**
	 * Set to the current instance in onCreate and used as the Context for dialogs and for the
	 * dropdown adapter inside the listeners.
	 */
	public static ParkingCarManageActivity _inst = null;

	private AutoCompleteTextView mAtvArea = null;
	private EditText mEtCarInfo1 = null;
	private EditText mEtCarInfo2 = null;
	private EditText mEtCarInfo3 = null;

	private TextView mTvMyCar1 = null;
	private TextView mTvMyCar2 = null;
	private Button mBtDelMyCar1 = null;
	private Button mBtDelMyCar2 = null;
	private Button mBtAddMyCar = null;

	/**
	 * Car number being typed: carNo1 holds the region, or empty for none, and carNo2 to carNo4
	 * mirror the three text fields. putMyCarNoServer sends these values.
	 */
	private ParkingCarData mParkingCarData = new ParkingCarData();
	/**
	 * Cars the server reported for slot 1 and slot 2. An empty carNoSeq marks a free slot, which
	 * the add button checks to detect a full list.
	 */
	private ParkingCarData mFirstMyCarData = new ParkingCarData();
	private ParkingCarData mSecondMyCarData = new ParkingCarData();
	/*-- 지역 Data --*/
	private String[] mAreaList = new String[] { "지역없음", "서울", "부산", "대구", "인천", "광주", 
			"대전", "울산", "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주" };
	/**
	 * Backs the region dropdown over mAreaList, whose entry 0 means no region and is the default
	 * text; the code compares against mAreaList[0] wherever it tests for no region.
	 */
	private ArrayAdapter<String> mAreaAdapter;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_inst = this;
		mParent = (ActivityGroupActivity) getParent();

		setContentView(R.layout.main_parking_car_manage);

		mAtvArea = (AutoCompleteTextView) findViewById(R.id.parking_car_manage_atv_area);
		mEtCarInfo1 = (EditText) findViewById(R.id.parking_car_manage_et_carinfo1);
		mEtCarInfo2 = (EditText) findViewById(R.id.parking_car_manage_et_carinfo2);
		mEtCarInfo3 = (EditText) findViewById(R.id.parking_car_manage_et_carinfo3);
		mTvMyCar1 = (TextView) findViewById(R.id.parking_car_manage_tv_car_1);
		mTvMyCar2 = (TextView) findViewById(R.id.parking_car_manage_tv_car_2);
		mBtDelMyCar1 = (Button) findViewById(R.id.parking_car_manage_bt_car_1);
		mBtDelMyCar2 = (Button) findViewById(R.id.parking_car_manage_bt_car_2);
		mBtAddMyCar = (Button) findViewById(R.id.parking_car_manage_bt_add);

		mAreaAdapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_area, mAreaList);
		mAtvArea.setAdapter(mAreaAdapter);
		// setText alone does not fire onAreaItemClickListener, so carNo1 changes only through
		// clearData or a real pick from the list.
		mAtvArea.setText(mAreaList[0]);

		//초기 데이터셋
		mParkingCarData.clearData();

		//이벤트 생성
		mAtvArea.setOnClickListener(onAreaClickListener);
		mAtvArea.setOnItemClickListener(onAreaItemClickListener);
		mEtCarInfo1.addTextChangedListener(mCarInfoTextWatcher1);
		mEtCarInfo2.addTextChangedListener(mCarInfoTextWatcher2);
		mEtCarInfo3.addTextChangedListener(mCarInfoTextWatcher3);
		mBtDelMyCar1.setOnClickListener(mDelMyCar1ClickListener);
		mBtDelMyCar2.setOnClickListener(mDelMyCar2ClickListener);
		mBtAddMyCar.setOnClickListener(mAddMyCarClickListener);

		//차량정보 조회
		getMyCarListServer();
		// The SS049 query is queued before the loading indicator is shown and the queued tasks are
		// started; handlingSequence turns the indicator off when the response arrives.
		showLoading(this, true);
		startNetTask();
		stopLoadingWhenFinish = false;
		setResult(RESULT_OK);
		// The base onCreate runs only after the views, listeners and first request are set up.
		super.onCreate(savedInstanceState);
	}

	/**
	 * A re-delivered intent resets the typed car number and both slots with their delete buttons,
	 * then queries the server again so setMyCarList can refill the slots.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		//초기 데이터셋
		initCarData();
		mFirstMyCarData.clearData();
		mSecondMyCarData.clearData();
		mTvMyCar1.setText("");
		mTvMyCar2.setText("");
		mBtDelMyCar1.setVisibility(View.GONE);
		mBtDelMyCar2.setVisibility(View.GONE);

		//차량정보 조회
		getMyCarListServer();
		showLoading(this, true);
		startNetTask();
		stopLoadingWhenFinish = false;
		setResult(RESULT_OK);
		super.onNewIntent(intent);
	}

	/** 지역 리스트 클릭 */
	View.OnClickListener onAreaClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Works as a toggle: a tap while the list is open closes it; otherwise a new adapter
			// over the full mAreaList is installed and the list is opened.
			if (mAtvArea.isPopupShowing()) {
				mAtvArea.dismissDropDown();
			} else {
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						_inst, R.layout.item_dropdown_area, mAreaList);
				mAtvArea.setAdapter(adapter);
				mAtvArea.showDropDown();
			}
		}
	};

	/** 지역 아이템 클릭 */
	AdapterView.OnItemClickListener onAreaItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final String area = (String) parent.getItemAtPosition(position);
			//지역없음 선택시
			if (mAreaList[0].equals(area)) {
				mParkingCarData.setCarNo1("");
			} else {
				mParkingCarData.setCarNo1(area);
			}
		}
	};

	/** 차량번호 1 리스너 */
	TextWatcher mCarInfoTextWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Each field is copied whole after every edit, including the empty string when initCarData
		// clears it. Field 1 goes to carNo2, field 2 to carNo3 and field 3 to carNo4, because
		// carNo1 holds the region.
		@Override
		public void afterTextChanged(Editable s) {
			mParkingCarData.setCarNo2(s.toString());
		}
	};

	/** 차량번호 2 리스너 */
	TextWatcher mCarInfoTextWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mParkingCarData.setCarNo3(s.toString());
		}
	};

	/** 차량번호 3 리스너 */
	TextWatcher mCarInfoTextWatcher3 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mParkingCarData.setCarNo4(s.toString());
		}
	};

	/** 차량 1 삭제 클릭 리스너 */
	View.OnClickListener mDelMyCar1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only acts when isEnableClickEvent returns true. The delete is queued only after the
			// user confirms in the two-button dialog, and it sends slot 1's carNoSeq together with
			// its four parts.
			if (isEnableClickEvent()) {
				final DialogPopup popupDlg = new DialogPopup(
						getString(R.string.parking_car_manage_car_del_title), 
						getString(R.string.parking_car_manage_car_del_msg));
				popupDlg.createDialog2ButtonReserveComplete(
						ParkingCarManageActivity._inst, 
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupDlg.getDialog().dismiss();
								delMyCarNoServer(mFirstMyCarData);
								showLoading(_inst, true);
								startNetTask();
							}
						});
			}
		}
	};
	
	/** 차량 2 삭제 클릭 리스너 */
	View.OnClickListener mDelMyCar2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same flow as slot 1, but it deletes mSecondMyCarData.
			if (isEnableClickEvent()) {
				final DialogPopup popupDlg = new DialogPopup(
						getString(R.string.parking_car_manage_car_del_title), 
						getString(R.string.parking_car_manage_car_del_msg));
				popupDlg.createDialog2ButtonReserveComplete(
						ParkingCarManageActivity._inst, 
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								popupDlg.getDialog().dismiss();
								delMyCarNoServer(mSecondMyCarData);
								showLoading(_inst, true);
								startNetTask();
							}
						});
			}
		}
	};

	/** 차량 추가 클릭 리스너 */
	View.OnClickListener mAddMyCarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// There are three outcomes: both slots taken gives a full-list error, a bad format
			// gives a format error, and anything else opens a confirmation dialog. Both error
			// paths clear the form with initCarData.
			if (isEnableClickEvent()) {
				//추가 가능한 차량 갯수 초과시,
				if (!mFirstMyCarData.getCarNoSeq().isEmpty()
						&& !mSecondMyCarData.getCarNoSeq().isEmpty()) {
					// Both slots hold a server sequence number, so a third car cannot be added.
					initCarData();
					final DialogPopup popupDlg = new DialogPopup(
							getString(R.string.parking_car_manage_car_regist_error),
							getString(R.string.parking_car_manage_car_regist_full_error));
					popupDlg.createDialog(ParkingCarManageActivity._inst, false);
				//차량번호 형식 확인
				} else if ( 
						  (  mAtvArea.getText().toString().equals(mAreaList[0])
						  && mEtCarInfo1.length() < 2 )
						||( !mAtvArea.getText().toString().equals(mAreaList[0])
						  && mEtCarInfo1.length() < 1 )
						||   mEtCarInfo2.length() != 1
						|| !StringUtility.onlyHangulString(mEtCarInfo2.getText().toString())
						||   mEtCarInfo3.length() < 4 ) {
					// Reached when the widgets break the format. Without a region, field 1 needs
					// at least 2 characters; with a region it needs at least 1. Field 2 must be
					// exactly one Hangul character, and field 3 needs at least 4. For example, a
					// chosen region with "12", "가", "3456" passes, while no region with "1" fails.
					// The check reads the widgets, not mParkingCarData.
					initCarData();
					final DialogPopup popupDlg = new DialogPopup(
							getString(R.string.parking_car_manage_car_regist_error),
							getString(R.string.parking_car_manage_car_regist_format_error));
					popupDlg.createDialog(ParkingCarManageActivity._inst, false);
				} else {
					final DialogPopup popupDlg = new DialogPopup(
							getString(R.string.parking_car_manage_car_add_title), 
							getString(R.string.parking_car_manage_car_add_msg));
					popupDlg.createDialog2ButtonReserveComplete(
							ParkingCarManageActivity._inst, 
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									popupDlg.getDialog().dismiss();
									// The request is built from mParkingCarData before initCarData
									// clears it. The four strings are passed as arguments at this
									// point, so swapping these two calls would send the cleared
									// values.
									putMyCarNoServer();
									initCarData();
									showLoading(_inst, true);
									startNetTask();
								}
							});
				}
			}
		}
	};

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		Microlog.Debug("ParkingCarManageActivity::handlingSequence():trCode=" + trCode);
		boolean isRtnCode = true;
		// The bundle must carry a "responseMessage" parcel. Its data map is keyed by field name
		// and holds one list entry per car.
		ResponseParcel response = bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> map = response.getDataResources();
		
		// All three codes are answered with the car list, so a save or delete refreshes the slots
		// the same way a query does; any other code returns false.
		switch (trCode) {
			case 149: //SS049: 주차차량 정보 조회 (Multi)
			case 155: //SS055: 주차차량 정보 저장 (Single)
			case 156: //SS056: 주차차량 정보 삭제 (Single)
				setMyCarList(map);
				showLoading(this, false);
				break;
			default:
				isRtnCode = false;
				break;
		}
		
		return isRtnCode;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	/**
	 * Uses the back action when hosted inside a parent activity and finishes directly otherwise;
	 * it always returns false.
	 */
	@Override
	public boolean backPrevState(Bundle option) {
		if (getParent() != null) {
			onBackPressed();
		} else {
			finish();
		}
		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	/* *************************************************************************************************
			START NETWORK RELATED METHOD - #001
	**************************************************************************************************/
	//SS049: 주차차량정보 조회
	private void getMyCarListServer() {
		Microlog.Debug("ParkingCarManageActivity::getMyCarListServer()");
		addNetTask(149, mNetOperator.getStartServiceSS049("0001"));
	}

	//SS055: 주차차량정보 저장 
	private void putMyCarNoServer() {
		Microlog.Debug("ParkingCarManageActivity::putMyCarNoServer()");
		Microlog.Debug("mParkingCarData.getCarNo1()=" + mParkingCarData.getCarNo1());
		Microlog.Debug("mParkingCarData.getCarNo2()=" + mParkingCarData.getCarNo2());
		Microlog.Debug("mParkingCarData.getCarNo3()=" + mParkingCarData.getCarNo3());
		Microlog.Debug("mParkingCarData.getCarNo4()=" + mParkingCarData.getCarNo4());
		
		// Parts are sent in this order: region, field 1, field 2, field 3.
		addNetTask(155, 
				mNetOperator.getStartServiceSS055(
						mParkingCarData.getCarNo1(),
						mParkingCarData.getCarNo2(),
						mParkingCarData.getCarNo3(),
						mParkingCarData.getCarNo4() ));
	}
	
	//SS056: 주차차량정보 삭제
	private void delMyCarNoServer(ParkingCarData delMyCarNo) {
		Microlog.Debug("ParkingCarManageActivity::delMyCarNoServer()");
		Microlog.Debug("delMyCarNo.getCarNoSeq()=" + delMyCarNo.getCarNoSeq());
		Microlog.Debug("delMyCarNo.getCarNo1()="   + delMyCarNo.getCarNo1());
		Microlog.Debug("delMyCarNo.getCarNo2()="   + delMyCarNo.getCarNo2());
		Microlog.Debug("delMyCarNo.getCarNo3()="   + delMyCarNo.getCarNo3());
		Microlog.Debug("delMyCarNo.getCarNo4()="   + delMyCarNo.getCarNo4());
		
		// The delete carries the slot's carNoSeq along with its four parts, so it must come from a
		// slot filled by setMyCarList.
		addNetTask(156, 
				mNetOperator.getStartServiceSS056(
						delMyCarNo.getCarNoSeq(),
						delMyCarNo.getCarNo1(),
						delMyCarNo.getCarNo2(),
						delMyCarNo.getCarNo3(),
						delMyCarNo.getCarNo4() ));
	}
	/* *************************************************************************************************
			END NETWORK RELATED METHOD - #001
	**************************************************************************************************/
	/** 차량정보 초기화 */
	private void initCarData() {
		//초기 데이터셋
		mParkingCarData.clearData();
		mAtvArea.setText(mAreaList[0]);
		// setText fires the watchers, which write empty strings back into carNo2 to carNo4 right
		// after clearData. Clearing focus afterwards leaves none of the fields focused.
		mEtCarInfo1.setText("");
		mEtCarInfo2.setText("");
		mEtCarInfo3.setText("");
		mEtCarInfo1.clearFocus();
		mEtCarInfo2.clearFocus();
		mEtCarInfo3.clearFocus();
	}

	/** 차량정보 Setter */
	private void setMyCarList(Map<String, ArrayList<String>> map) {
		//초기 데이터셋
		mFirstMyCarData.clearData();
		mSecondMyCarData.clearData();
		// Both slots start as the add guide with hidden delete buttons, so a slot with no car in
		// the response stays in that state.
		mTvMyCar1.setText(R.string.parking_car_manage_car_add_guide);
		mTvMyCar2.setText(R.string.parking_car_manage_car_add_guide);
		mBtDelMyCar1.setVisibility(View.GONE);
		mBtDelMyCar2.setVisibility(View.GONE);
		
		// The lists under carNoSeq and carNo1 to carNo4 are read in parallel by index, and the
		// carNoSeq key must be present. Only indexes 0 and 1 are used: if three cars are returned
		// the third is ignored, and if none are returned both slots keep the guide text.
		for (int i = 0; map.get("carNoSeq").size() > i; i++) {
			if ( i == 0 ) {
				mBtDelMyCar1.setVisibility(View.VISIBLE);
				mFirstMyCarData.setCarNoSeq(map.get("carNoSeq").get(i));
				mFirstMyCarData.setCarNo1(map.get("carNo1").get(i));
				mFirstMyCarData.setCarNo2(map.get("carNo2").get(i));
				mFirstMyCarData.setCarNo3(map.get("carNo3").get(i));
				mFirstMyCarData.setCarNo4(map.get("carNo4").get(i));
				mTvMyCar1.setText( ParkingUtility.convertCarDataToString(mFirstMyCarData) );
			} else if ( i == 1 ) {
				mBtDelMyCar2.setVisibility(View.VISIBLE);
				mSecondMyCarData.setCarNoSeq(map.get("carNoSeq").get(i));
				mSecondMyCarData.setCarNo1(map.get("carNo1").get(i));
				mSecondMyCarData.setCarNo2(map.get("carNo2").get(i));
				mSecondMyCarData.setCarNo3(map.get("carNo3").get(i));
				mSecondMyCarData.setCarNo4(map.get("carNo4").get(i));
				mTvMyCar2.setText( ParkingUtility.convertCarDataToString(mSecondMyCarData) );
			}
		}
	}
}
