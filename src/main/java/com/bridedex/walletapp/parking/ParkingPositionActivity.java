/*
 * Shows where the user's registered cars are parked at the current store. On creation or on a new
 * intent, the activity reads a car list from the intent's "activityData" bundle, turns it into a
 * server string and queues network request 154. handlingSequence then takes the reply, fills up to
 * three car and position rows, and reveals the store and content panels. initParkingPositionData
 * hides every panel and row first, so each reply is drawn on a blank screen. The store name and
 * code come from static state held in ParkingUtility.
 */
package com.bridedex.walletapp.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Map;

public class ParkingPositionActivity extends IActivityCommon {

	public static final String NAME = "ParkingPositionActivity";
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static ParkingPositionActivity _inst = null;

	/*** 멤버변수를 선언합니다. ***/
	public ActivityGroupActivity mParent = null;

	private TextView mTvStore = null;
	private TextView mTvMyCar1 = null;
	private TextView mTvMyCar2 = null;
	private TextView mTvMyCar3 = null;
	private TextView mTvPosition1 = null;
	private TextView mTvPosition2 = null;
	private TextView mTvPosition3 = null;


	/**
	 * Starts empty, so getBundleData can still build a request when no car list arrives.
	 */
	private ArrayList<ParkingCarData> mParkingCarData = new ArrayList<ParkingCarData>();

	/*** Life Cycle 함수들을 정의합니다. ***/
	@Override
	protected void onCreate( Bundle savedInstanceState )	{
		_inst = this;

		// The cast assumes the activity is hosted in an ActivityGroupActivity; getParent returns
		// null for a standalone activity.
		mParent = (ActivityGroupActivity)getParent();

		setContentView( R.layout.main_parking_position );

		mTvStore = (TextView)findViewById( R.id.main_parking_position_tv_store );
		mTvMyCar1 = (TextView)findViewById( R.id.parking_calculate_view_tv_mycar_1);
		mTvMyCar2 = (TextView)findViewById( R.id.parking_calculate_view_tv_mycar_2);
		mTvMyCar3 = (TextView)findViewById( R.id.parking_calculate_view_tv_mycar_3);
		mTvPosition1 = (TextView)findViewById( R.id.parking_calculate_view_tv_position_1);
		mTvPosition2 = (TextView)findViewById( R.id.parking_calculate_view_tv_position_2);
		mTvPosition3 = (TextView)findViewById( R.id.parking_calculate_view_tv_position_3);

		// Views are bound first because getBundleData writes the store name into mTvStore; the
		// null argument makes it read getIntent().
		getBundleData(null);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Hides the previous result before the reused activity sends a new request.
		initParkingPositionData();

		getBundleData(intent);
		super.onNewIntent(intent);
	}


	@Override
	public boolean backPrevState(Bundle data)
	{
		// Inside an activity group the back action goes through onBackPressed; a standalone
		// instance simply finishes.
		if(this.getParent() != null)
		{
            ParkingPositionActivity.this.onBackPressed();
		}
		else
		{
			ParkingPositionActivity.this.finish();
		}

		return false;
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	protected boolean handlingSequence(int id, Bundle data)
	{
		Microlog.Debug("ParkingPositionActivity::handlingSequence():trCode=" + id);
		boolean bHandled = false;
		// The reply is expected under "responseMessage"; each key of the map holds one list entry
		// per car, with the lists in the same order.
		ResponseParcel responseParcel = data.getParcelable("responseMessage");
		Map<String, ArrayList<String>> mapData = responseParcel.getDataResources();

		switch(id)
		{
			case 154:
				String carData = "";
				String position = "";
				int i = 0;
				bHandled = true;

				// Clears the rows of any earlier reply, so if fewer cars come back the extra rows
				// stay hidden.
				initParkingPositionData();

				// Loops once for each entry in the carNo3 list; only indices 0 to 2 have rows, so
				// any further cars are ignored.
				for (i = 0; (mapData.get("carNo3").size()) > i; i++) {
					if (i == 0) {
						((ImageView) findViewById(R.id.parking_calculate_view_iv_mycar_1)).setVisibility(View.VISIBLE);
						((TableRow) findViewById(R.id.parking_calculate_view_tr_mycar_1)).setVisibility(View.VISIBLE);
						// An empty carNo1 is left out, so "", "12", "ab", "3456" becomes "12 ab
						// 3456" instead of starting with a space.
						if (mapData.get("carNo1").get(i).isEmpty()) {
							carData = mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						} else {
							carData = mapData.get("carNo1").get(i) + " " + mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						}
						mTvMyCar1.setText(carData);
						// An empty position shows the string for a car that has not entered.
						position = mapData.get("position").get(i);
						if (position.isEmpty()) {
							mTvPosition1.setText(getString(R.string.parking_position_no_enter_car));
						} else {
							mTvPosition1.setText(position);
						}
					}

					if (i == 1) {
						((ImageView) findViewById(R.id.parking_calculate_view_iv_mycar_2)).setVisibility(View.VISIBLE);
						((TableRow) findViewById(R.id.parking_calculate_view_tr_mycar_2)).setVisibility(View.VISIBLE);
						if (mapData.get("carNo1").get(i).isEmpty()) {
							carData = mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						} else {
							carData = mapData.get("carNo1").get(i) + " " + mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						}
						mTvMyCar2.setText(carData);
						position = mapData.get("position").get(i);
						if (position.isEmpty()) {
							mTvPosition2.setText(getString(R.string.parking_position_no_enter_car));
						} else {
							mTvPosition2.setText(position);
						}
					}

					if (i == 2) {
						((ImageView) findViewById(R.id.parking_calculate_view_iv_mycar_3)).setVisibility(View.VISIBLE);
						((TableRow) findViewById(R.id.parking_calculate_view_tr_mycar_3)).setVisibility(View.VISIBLE);
						if (mapData.get("carNo1").get(i).isEmpty()) {
							carData = mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						} else {
							carData = mapData.get("carNo1").get(i) + " " + mapData.get("carNo2").get(i) + " " + mapData.get("carNo3").get(i) + " " + mapData.get("carNo4").get(i);
						}
						mTvMyCar3.setText(carData);
						position = mapData.get("position").get(i);
						if (position.isEmpty()) {
							mTvPosition3.setText(getString(R.string.parking_position_no_enter_car));
						} else {
							mTvPosition3.setText(position);
						}
					}
				}

				// Reveals the panels only after every row has been written.
				setNotPositionService(false);

				// Dismisses the loading indicator that was shown when the request was queued.
				showLoading(ParkingPositionActivity.this, false);
				break;
		}

		return bHandled;
	}

	@Override
	protected void handlingPasswordReturn(int id, int type) {
	}

	@Override
	public void showAppletProgress(boolean bShow) {

	}

	/**
	 * Hides all three panels and each car's icon and row; handlingSequence and
	 * setNotPositionService later show again what applies.
	 */
	private void initParkingPositionData(){
		((LinearLayout)findViewById( R.id.main_parking_position_ll_store ))
				.setVisibility(View.GONE);
		((LinearLayout)findViewById( R.id.main_parking_position_ll_content ))
				.setVisibility(View.GONE);
		((LinearLayout)findViewById( R.id.main_parking_position_ll_empty ))
				.setVisibility(View.GONE);

		((ImageView)findViewById( R.id.parking_calculate_view_iv_mycar_1)).setVisibility(View.GONE);
		((ImageView)findViewById( R.id.parking_calculate_view_iv_mycar_2)).setVisibility(View.GONE);
		((ImageView)findViewById( R.id.parking_calculate_view_iv_mycar_3)).setVisibility(View.GONE);
		((TableRow)findViewById( R.id.parking_calculate_view_tr_mycar_1)).setVisibility(View.GONE);
		((TableRow)findViewById( R.id.parking_calculate_view_tr_mycar_2)).setVisibility(View.GONE);
		((TableRow)findViewById( R.id.parking_calculate_view_tr_mycar_3)).setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	private void getBundleData(Intent it) {

		Intent intent = null;

		// A null argument means the activity's own launch intent is used.
		if(it == null) {
			intent = getIntent();
		} else {
			intent = it;
		}

		mTvStore.setText(ParkingUtility.getParkingStoreName());

		if(intent != null) {
			Bundle bl = intent.getBundleExtra("activityData");
			if(bl != null) {
				// The car list from before is kept when the intent carries no "activityData"
				// bundle.
				mParkingCarData = (ArrayList<ParkingCarData>)bl.getSerializable("BUNDLE_PI_CAR_LIST_KEY");
			}
		}

		// Joins the cars as comma-separated number parts with ":" between cars, skipping any car
		// whose carNo3 is empty.
		String carNoList = ParkingUtility.convertCarDataToServerString( mParkingCarData );

		// The id 154 given here routes the reply to the matching case in handlingSequence.
		addNetTask( 154,  mNetOperator.getStartServiceSS054("0001", ParkingUtility.getParkingStoreCode(),carNoList ));
		showLoading(ParkingPositionActivity.this, true);
		startNetTask();
	}

	/**
	 * true shows only the empty panel; false shows the store and content panels and hides the
	 * empty one.
	 */
	public void setNotPositionService( boolean bNotService )
	{
		if (bNotService) {

			((LinearLayout) findViewById(R.id.main_parking_position_ll_store)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.main_parking_position_ll_content)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.main_parking_position_ll_empty)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) findViewById(R.id.main_parking_position_ll_store)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.main_parking_position_ll_content)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.main_parking_position_ll_empty)).setVisibility(View.GONE);
		}
	}
}
