/*
 * Builds one settlement page for a single car. The constructor inflates
 * main_parking_calculate_view into this frame, init looks up the child views, and setCarData fills
 * them from the ParkingCalculateCarData given at construction. displayType chooses between two
 * panels: "1" shows the detailed body with times, free time, coupon and notes, while any other
 * value hides that body and shows a completion panel with a message. The coupon button's
 * visibility is settled in stages, and a later check can hide a button an earlier one showed. The
 * car data is held by reference and handed back unchanged by getCarData.
 */
package com.bridedex.walletapp.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class ParkingCalculateView extends FrameLayout
{
	/**
	 * Used for the inflater and for fetching the DM coupon format string.
	 */
	private Context mCtx = null;

	private TextView mTvCarNumber = null;		// 차량번호
	private TextView mTvPosition = null;		// 주차위치
	private Button mBtPayTable = null;			// 납부표
	private TextView mTvEnterTime = null;		// 입차시간
	private TextView mTvPayTime = null;			// 정산시간
	private TextView mTvStayTime = null;		// 주차시간
	private TextView mTvFreeTime = null;		// 무료시간
	private TextView mTvCoupon = null;			// 쿠폰티켓
	private TextView mTvEtc = null;				// 기타사항
	private Button mBtCouponChange = null;		// 쿠폰선택/변경 버튼
	private LinearLayout mLlCalculBody = null;			// 정산내역
	private LinearLayout mLlCalculComplete = null;		// 정산완료(이미정산/대상차량없음/정기권적용차량)
	private TextView mTvCalculComplete = null;			// 정산완료 문구
    private ImageView mIvPositionLine = null;
	private TableRow mTrPositionBody = null;
    private ImageView mIvEtcLine = null;
	private TableRow mTrEtcBody = null;

  	private LinearLayout mLlInfo2 = null;
 	private TextView mTvInfo2 = null;

	/**
	 * The caller's object itself, assigned without copying, so changes the caller makes later are
	 * visible through getCarData.
	 */
	private ParkingCalculateCarData mCarData = null;


	public ParkingCalculateView(Context ctx, ParkingCalculateCarData calculCarData, View.OnClickListener couponClickListener, View.OnClickListener payTableClickListener)
	{
		super(ctx);
		mCtx = ctx;
		mCarData = calculCarData;
		// init must run before setCarData, because setCarData dereferences the view fields, which
		// stay null until init assigns them.
		init();
		setCarData(couponClickListener, payTableClickListener);
	}


	protected void init()
	{
		LayoutInflater inflater = (LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this frame (true) makes the inflated children part of this view, which is
        // what lets the findViewById calls below find them.
        inflater.inflate(R.layout.main_parking_calculate_view, this, true);

        mTvCarNumber = (TextView)findViewById(R.id.parking_calculate_view_tv_carnumber);
        mTvPosition = (TextView)findViewById(R.id.parking_calculate_view_tv_position);
        mBtPayTable = (Button)findViewById(R.id.parking_calculate_view_bt_pay_table);
        mTvEnterTime = (TextView)findViewById(R.id.parking_calculate_view_tv_entertime);
        mTvPayTime = (TextView)findViewById(R.id.parking_calculate_view_tv_paytime);
        mTvStayTime = (TextView)findViewById(R.id.parking_calculate_view_tv_parkingtime);
        mTvFreeTime = (TextView)findViewById(R.id.parking_calculate_view_tv_freetime);
        mTvCoupon = (TextView)findViewById(R.id.parking_calculate_view_tv_coupon);
        mTvEtc = (TextView)findViewById(R.id.parking_calculate_view_tv_etc);
        mBtCouponChange = (Button)findViewById(R.id.parking_calculate_view_bt_coupon);

        mLlCalculBody = (LinearLayout)findViewById(R.id.parking_calculate_view_ll_calcul_body);
        mLlCalculComplete = (LinearLayout)findViewById(R.id.parking_calculate_view_ll_complete);
        mTvCalculComplete = (TextView)findViewById(R.id.parking_calculate_view_tv_complete);

        mIvPositionLine = (ImageView)findViewById(R.id.parking_calculate_view_iv_position);
        mTrPositionBody = (TableRow)findViewById(R.id.parking_calculate_view_tr_position);

        mIvEtcLine = (ImageView)findViewById(R.id.parking_calculate_view_iv_etc);
        mTrEtcBody = (TableRow)findViewById(R.id.parking_calculate_view_tr_etc);

        mLlInfo2 = (LinearLayout)findViewById(R.id.parking_calculate_view_ll_info_2);
		mTvInfo2 = (TextView)findViewById(R.id.parking_calculate_view_tv_info_2);
	}


	public void setCarData(View.OnClickListener couponClickListener, View.OnClickListener payTableClickListener)
	{
		// The plate text is set on both the detail and the completion paths.
		mTvCarNumber.setText(ParkingUtility.convertCarDataToString(mCarData));



			// An empty position hides the row, unless ParkingUtility.getParkingStoreCode() returns
			// "13". In that case the row is shown again with the fixed
			// parking_position_no_enter_car string.
			if(mCarData.getParkingPosition().isEmpty())
			{
				mIvPositionLine.setVisibility(View.GONE);
				mTrPositionBody.setVisibility(View.GONE);
				if(ParkingUtility.getParkingStoreCode().equals("13"))
				{
					mIvPositionLine.setVisibility(View.VISIBLE);
					mTrPositionBody.setVisibility(View.VISIBLE);
					mTvPosition.setText(R.string.parking_position_no_enter_car);
				}
			}
			else
			{
				mIvPositionLine.setVisibility(View.VISIBLE);
				mTrPositionBody.setVisibility(View.VISIBLE);
				mTvPosition.setText(mCarData.getParkingPosition());
			}



		String displayType = mCarData.getDisplayType();
		if(!displayType.equals("1"))		// 이미정산, 대상차량없음, 정기권적용차량
		{
			mLlCalculBody.setVisibility(View.GONE);
			mLlCalculComplete.setVisibility(View.VISIBLE);

			// Only "2", "3" and "4" set a message. Any other non-"1" value shows the completion
			// panel with whatever text the layout already holds. Click listeners are attached only
			// on the "1" path.
			if(displayType.equals("2"))
				mTvCalculComplete.setText(R.string.parking_calculate_pay_not_find_car);
			else if(displayType.equals("3"))
				mTvCalculComplete.setText(R.string.parking_calculate_pay_complete);
			else if(displayType.equals("4"))
				mTvCalculComplete.setText(R.string.parking_calculate_pay_season_car);
		}
		else
		{
			mTvEnterTime.setText(ParkingUtility.convertDateTimeFormat(mCarData.getEnterTime()));
			mTvPayTime.setText(ParkingUtility.convertDateTimeFormat(mCarData.getPayTime()));
			mTvStayTime.setText(ParkingUtility.convertMinuteTimeFormat(mCarData.getStayTime()));

			// Integer.parseInt throws NumberFormatException on an empty or non-numeric freeTime,
			// so this value must be an integer string. For example, "45" is formatted and "0"
			// shows the none text.
			if(Integer.parseInt(mCarData.getFreeTime()) > 0)
				mTvFreeTime.setText(ParkingUtility.convertMinuteTimeFormat(mCarData.getFreeTime()));
			else
				mTvFreeTime.setText(R.string.parking_calculate_none);


			// The notes row is only switched to visible here; when etc is empty, the row keeps the
			// visibility it had in the layout.
			if(!mCarData.getEtc().isEmpty())
			{
				mIvEtcLine.setVisibility(View.VISIBLE);
				mTrEtcBody.setVisibility(View.VISIBLE);
				mTvEtc.setText(mCarData.getEtc());
			}


			// Trace: with haveCpn true, an empty cpnNm and payAmt "0", the guide text stays and
			// the button is hidden. With a cpnNm set, the name replaces the guide and the button
			// reads as change.
			if(mCarData.isHaveCpn())
			{
				mTvCoupon.setText(R.string.parking_calculate_guide_coupon);
				mBtCouponChange.setVisibility(View.VISIBLE);
				mBtCouponChange.setText(R.string.parking_calculate_select_coupon);

				if(!mCarData.getCpnNm().isEmpty())
				{
					mTvCoupon.setText(mCarData.getCpnNm());
					mBtCouponChange.setText(R.string.parking_calculate_change_coupon);
				}
				else
				{
					if(Integer.parseInt(mCarData.getPayAmt()) == 0)
						mBtCouponChange.setVisibility(View.GONE);
				}
			}
			else
			{
				mTvCoupon.setText(R.string.parking_calculate_empty_coupon);
				mBtCouponChange.setVisibility(View.GONE);
			}

			// Runs after the haveCpn block, so a positive DM coupon time wins over it. For
			// example, dmCpnFreeTime "60" is formatted into parking_calculate_dm_coupon and the
			// button is hidden.
			if(Integer.parseInt(mCarData.getDmCpnFreeTime()) > 0)
			{
				mTvCoupon.setText(String.format(mCtx.getString(R.string.parking_calculate_dm_coupon), ParkingUtility.convertMinuteTimeFormat(mCarData.getDmCpnFreeTime())));
				mBtCouponChange.setVisibility(View.GONE);
			}
			else
			{
				if(mCarData.getPartnerCarFlg().equals("Y"))
					mBtCouponChange.setVisibility(View.GONE);
			}


			// The two info areas are mutually exclusive. A zero amount shows mTvInfo2 and hides
			// mLlInfo2, and any other amount does the reverse.
			if(Integer.parseInt(mCarData.getPayAmt()) == 0)
			{
				mLlInfo2.setVisibility(View.GONE);
				mTvInfo2.setVisibility(View.VISIBLE);
			}
			else
			{
			mLlInfo2.setVisibility(View.VISIBLE);
			mTvInfo2.setVisibility(View.GONE);
			}


			// A null listener leaves whatever listener the button already had.
			if(couponClickListener != null)
				mBtCouponChange.setOnClickListener(couponClickListener);

			if(payTableClickListener != null)
				mBtPayTable.setOnClickListener(payTableClickListener);
		}
	}

	/**
	 * Returns the same instance passed to the constructor, not a copy.
	 */
	public ParkingCalculateCarData getCarData()
	{
		return this.mCarData;
	}

}
