package com.bridedex.walletapp.parking;

import com.eltevia.core.utility.Microlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 주차 관련 공통함수
 */
public class ParkingUtility 
{
	// 매장코드
	private static String mStoreCode = "";
	// 매장명
	private static String mStoreName = "";

	/**
	 * 600000 ms is 10 × 60000, which is ten of the minutes defined below.
	 */
	public static final Long PAY_LIMITE_TIME = 600000L;  // 10분(밀리)
	/**
	 * One minute in milliseconds, 60 × 1000.
	 */
	public static final Long PAY_MINUTE_TIME = 60000L;

	/**
	 * 주차 매장 정보 저장
	 * @param strStoreCode
	 * @param strStoreName
	 */
	public static void setParkingStore( String strStoreCode, String strStoreName )
	{
		// Held in static fields, so the values are shared across the process. They stay empty
		// strings until this is called.
		mStoreCode = strStoreCode;
		mStoreName = strStoreName;
	}
	
	/**
	 * 주차 매장 코드 반환
	 * @return
	 */
	public static String getParkingStoreCode()
	{
		Microlog.Debug("mStoreCode=" + mStoreCode);
		return mStoreCode;
	}
	
	/**
	 * 주차 매장 명 반환
	 * @return
	 */
	public static String getParkingStoreName()
	{
		Microlog.Debug("mStoreName=" + mStoreName);
		return mStoreName;
	}
	
	/**
	 * 자동차 번호 리스트 데이터를 서버 전송용 형식 문자열로 변환
	 * @param carDataList
	 * @return
	 */
	public static String convertCarDataToServerString( ArrayList<ParkingCarData> carDataList )
	{
		String strCarDataList = "";
		
		// Cars whose converted string is empty are skipped. ":" is placed only between kept
		// entries, for example "A,B,C,D:E,F,G,H". A null list throws.
		for ( ParkingCarData carData : carDataList )
		{
			String strCarData = convertCarDataToServerString(carData);
			
			if ( !strCarData.isEmpty() )
			{
				if ( !strCarDataList.isEmpty() )
				{
					strCarDataList = strCarDataList.concat(":");
				}
				
				strCarDataList = strCarDataList.concat(strCarData);
			}
		}
		
		return strCarDataList;
	}
	
	/**
	 * 자동차 번호 데이터 1건을 서버 전송용 형식 문자열로 변환
	 * @param carData
	 * @return
	 */
	public static String convertCarDataToServerString( ParkingCarData carData )
	{
		Microlog.Debug("ParkingUtility::convertCarDataToServerString");
		String strCarData = "";
		
		// A null car or an empty carNo3 gives "". Otherwise all four parts are comma-joined, even
		// empty ones, for example ",12,AB,3456".
		if ( carData != null && !carData.getCarNo3().isEmpty() )
		{
			Microlog.Debug("ParkingUtility::carData");
			strCarData = strCarData.concat(carData.getCarNo1() +  "," + carData.getCarNo2() +  "," + carData.getCarNo3() +  "," + carData.getCarNo4());
		}
		
		return strCarData;
	}
	
	/**
	 * 자동차 번호 데이터 1건을 화면 표시용 형식 문자열로 변환
	 * @param carData
	 * @return
	 */
	public static String convertCarDataToString( ParkingCarData carData )
	{
		Microlog.Debug("ParkingUtility::convertCarDataToString");
		String strCarData = "";
		
		// carData must not be null. An empty carNo1 is dropped so the text has no leading space.
		if ( carData.getCarNo1().isEmpty() )
		{
			strCarData = strCarData.concat(carData.getCarNo2() +  " " + carData.getCarNo3() +  " " + carData.getCarNo4());
		}
		else
		{
			strCarData = strCarData.concat(carData.getCarNo1() +  " " + carData.getCarNo2() +  " " + carData.getCarNo3() +  " " + carData.getCarNo4());
		}

		Microlog.Debug("strCarData=" + strCarData);
		return strCarData;
	}

	/**
	 * 날짜 시간 포맷 변환:yyyymmddhhmiss -> yyyy.mm.dd hh:mi:ss
	 * @param time:yyyymmddhhmiss
	 * @return
	 */
	public static String convertDateTimeFormat( String time )
	{
		Microlog.Debug("ParkingUtility::convertDateTimeFormat");
		Microlog.Debug("time=" + time);
		String timeFormat = "";

		try
		{
			// This needs at least 14 characters. Shorter or null input is caught, and the method
			// returns "".
			timeFormat = time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8) + " " + 
							time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
		}
		catch ( Exception e )
		{
			Microlog.Error(e);
		}
		
		Microlog.Debug("timeFormat=" + timeFormat);
		return timeFormat;
	}
	
	/**
	 * 날짜 시간 포맷 변환:mm -> hh시간 mm분
	 * @param minute:mm
	 * @return
	 */
	public static String convertMinuteTimeFormat( String minute )
	{
		Microlog.Debug("ParkingUtility::convertMinuteTimeFormat");
		Microlog.Debug("minute=" + minute);
		String timeFormat = "";
		
		if ( minute != null && !minute.isEmpty() )
		{
			// Non-numeric input throws NumberFormatException, and nothing catches it here. Zero or
			// negative values give "". For example, "135" gives "2시간 15분 ", with a trailing space.
			int nMinute = Integer.parseInt(minute);
			if ( nMinute / 60 > 0 )
				timeFormat = (nMinute / 60) + "시간 ";
			
			if ( nMinute % 60 > 0 )
				timeFormat = timeFormat.concat((nMinute % 60) + "분 ");
		}
		Microlog.Debug("timeFormat=" + timeFormat);
		return timeFormat;
	}

    /** 결제 시간에서 현재 시간 까지의 지난 시간 */
    public static Long getCurrentTimeFromPay(String payTime, String currentTime){
		Microlog.Debug("ParkingUtility::getCurrentTimeFromPay");
		// 1. 결제 시간과 현재 시간을 비교
        SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMddHHmmss");
		Long pastTime = 0L;

        try {
			// Both values use yyyyMMddHHmmss. The result is in milliseconds and is negative when
			// the pay time is later than the current time. A parse failure returns 0.
			Long current = formatter.parse(currentTime).getTime();
            Long pay = formatter.parse(payTime).getTime();

            pastTime = current - pay;
        }catch ( ParseException e)
        {
            Microlog.Error(e);
        }

		Microlog.Debug("pastTime=" + pastTime);
        return pastTime;
    }
}
