package com.eltevia.core.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtility {
	private static final String[] DAY_NAME = {"일","월","화","수","목","금","토"};

	private DateUtility(){}

	/**
	 * 현재 날짜 및 시간을 구한다. strFormat을 지정하지 않으면 yyyy-MM-dd hh:mm:ss로 표시한다.
	 * @param strFormat - yyyy-MM-dd hh:mm:ss
	 * @return 주어진 포맷의 현재 날짜 및 시간.
	 */
	public static String getNowDateTime(String strFormat) {
		String format = (strFormat == null) ? "yyyy-MM-dd hh:mm:ss" : strFormat;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		return sdf.format(cal.getTime());
	}

	/**
	 * 20101231을 2010-12-31으로 변환
	 * @param strSrcDate - 변환할 값
	 * @param strSeperator - 구분자
	 * @return 날자형식 으로 리턴
	 */
	public static String formatDate(String strSrcDate, String strSeperator) {
		if ((strSrcDate != null) && (strSrcDate.length() >= 6)) {
			final String year = strSrcDate.substring(0, 4);
			final String month = strSrcDate.substring(4, 6);
			final String date = strSrcDate.substring(6);
			return year + strSeperator + month + strSeperator + date;
		}
		return "0000-00-00";
	}

	/**
	 * yyyyMMdd 형식의 날짜를 strFormat 형식으로 변환한다.
	 * 만일 strFormat이 null이면 yyyy-MM-dd 로 리턴한다.
	 * 만일 bUseDayName이 true 면 "yyyy-MM-dd (수)" 와 같은 형식으로 리턴한다.
	 * 만일 bUseDayName이 false 이면 "yyyy-MM-dd" 또는 strFormat 형식으로 리턴한다.
	 * @param strSrcDate - yyyyMMdd 형식의 스트링
	 * @param strFormat - yyyy-MM-dd hh:mm:ss
	 * @param bUseDayName - true or false
	 * @return 주어진 포맷의 날짜.
	 */
	public static String formatDate(String strSrcDate, String strFormat, boolean bUseDayName) {
		// The input must have at least 6 characters and only digits, or substring or parseInt
		// throws.
		final String year = strSrcDate.substring(0, 4);
		final String month = strSrcDate.substring(4, 6);
		final String day = strSrcDate.substring(6);
		int theYear = Integer.parseInt(year);
		int theMonth = Integer.parseInt(month);
		int theDay = Integer.parseInt(day);
		return formatDate(theYear, theMonth, theDay, (strFormat == null) ? "yyyy-MM-dd" : strFormat, bUseDayName);
	}

	/**
	 * nYear, nMonth, nDay 조합을 받아서 strFormat형식에 맞는 스트링을 리턴한다.
	 * @param nYear - year
	 * @param nMonth - month
	 * @param nDay - day
	 * @param strFormat - 리턴할 date format
	 * @param bUseDayName - true or false
	 * @return 포맷된 날짜 스트링, 인자가 잘못되면 null
	 */
	public static String formatDate(int nYear, int nMonth, int nDay, String strFormat, boolean bUseDayName) {
		String strRtn = null;

		// Returns null when any part is zero or negative, or when the format is null.
		if ((nYear > 0) && (nMonth > 0) && (nDay > 0) && (strFormat != null)) {
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based, hence nMonth - 1. The calendar is lenient, so
			// out-of-range values roll over; month 13 becomes January of the next year. Hour and
			// minute keep the current time.
			cal.set(nYear, nMonth - 1, nDay);

			SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
			strRtn = sdf.format(cal.getTime());

			if (bUseDayName) {
				int theDay = cal.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
				// DAY_NAME, whose order starts on Sunday.
				strRtn += " (" + DAY_NAME[theDay - 1] + ")";
			}
		}

		return strRtn;
	}


	/**
	 * 현재 날자가 strOpenDate 와 strCloseDate 사이에 있는지 비교
	 * @param strOpenDate - yyyyMMdd
	 * @param strCloseDate - yyyyMMdd
	 * @return 사이에 있으면 true
	 */
	public static boolean isCurrentData(String strOpenDate, String strCloseDate) {
		boolean result = false;

		// Inputs must be exactly 8 characters. Anything else counts as outside the range.
		if ((strOpenDate.length() != 8) || (strCloseDate.length() != 8)) {
			return false;
		}

		String openY = strOpenDate.substring(0, 4);
		String openM = strOpenDate.substring(4, 6);
		String openD = strOpenDate.substring(6);

		String closeY = strCloseDate.substring(0, 4);
		String closeM = strCloseDate.substring(4, 6);
		String closeD = strCloseDate.substring(6);

		java.util.Calendar now = java.util.Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);

		java.util.Calendar open = java.util.Calendar.getInstance();
		open.set(Integer.parseInt(openY), Integer.parseInt(openM) - 1, Integer.parseInt(openD));
		open.set(Calendar.HOUR_OF_DAY, 0);
		open.set(Calendar.MINUTE, 0);
		open.set(Calendar.SECOND, 0);
		open.set(Calendar.MILLISECOND, 0);

		java.util.Calendar close = java.util.Calendar.getInstance();
		close.set(Integer.parseInt(closeY), Integer.parseInt(closeM) - 1, Integer.parseInt(closeD));
		close.set(Calendar.HOUR_OF_DAY, 0);
		close.set(Calendar.MINUTE, 0);
		close.set(Calendar.SECOND, 0);
		close.set(Calendar.MILLISECOND, 0);

		// Both ends are inclusive, and all three calendars are cut to midnight, so only the day is
		// compared.
		if ((now.equals(open) || now.after(open)) && (now.equals(close) || now.before(close))) {
			result = true;
		}

		return result;
	}

	/**
	 * 
	 * @param beforeMonth
	 * @param strSeperator
	 * @return 현재 달부터 과거 달까지 yyyy + 구분자 + MM 형식의 스트링 배열을 리턴
	 */
	public static String[] getPermitMonth(int beforeMonth, String strSeperator) {
		if (beforeMonth <= 0) {
			return null;
		}

		String permitMonth[];
		String seperator;

		if (strSeperator == null) {
			seperator = "";
		} else {
			seperator = strSeperator;
		}

		permitMonth = new String[beforeMonth];

		String year = getNowDateTime("yyyy");
		String month = getNowDateTime("MM");

		int nYear = Integer.parseInt(year);
		int nMonth = Integer.parseInt(month);

		for (int i = 0; i < beforeMonth; i++) {
			if (nMonth <= 0) {
				nYear--;
				nMonth = 12;
			}

			// Index 0 is the current month and later entries go back in time. With the current
			// month 2 and beforeMonth 3 the months are 02, 01, then 12 of the previous year.
			permitMonth[i] = nYear + seperator + ((nMonth < 10) ? "0" : "") + nMonth;
			nMonth--;
		}

		return permitMonth;
	}

	/**
	 * 현재 달부터 과거 달까지를 "14 년 1월" 등으로 표시 (오래된 달이 앞에 온다)
	 * @return
	 */
	public static String[] getPermitMonthKorean(int beforeMonth) {
		String permitMonth[];

		permitMonth = new String[beforeMonth];

		// Keeps the two-digit year. parseInt drops a leading zero, so "05" is shown as 5.
		String year = getNowDateTime("yyyy").substring(2);
		String month = getNowDateTime("MM");

		int nYear = Integer.parseInt(year);
		int nMonth = Integer.parseInt(month);

		// The array is filled from the end, so the oldest month comes first and the current month
		// is last.
		for (int i = beforeMonth - 1; i >= 0; i--) {
			if (nMonth <= 0) {
				nYear--;
				nMonth = 12;
			}

			String date = nYear + " 년 " + nMonth + "월";

			permitMonth[i] = date;

			nMonth--;
		}

		return permitMonth;
	}

	/**
	 * yyyyMMdd 날짜와 HHmmss 시간을 "yyyy-MM-dd HH:mm:ss" 형식으로 변환
	 * @param date
	 * @param time
	 * @return 둘 중 하나라도 null 이면 빈 문자열
	 */
	public static String convertForDateType(String date, String time) {
		if (date == null || time == null) {
			return "";
		}

		// The date must have at least 6 characters and the time at least 4, or substring throws.
		String yyyy = date.substring(0, 4);
		String mm = date.substring(4, 6);
		String dd = date.substring(6);

		String hour = time.substring(0, 2);
		String minute = time.substring(2, 4);
		String second = time.substring(4);

		String result = yyyy + "-" + mm + "-" + dd + " " + hour + ":" + minute + ":" + second;

		return result;
	}
	
	public static String getToday() {
	       SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	       Date currentTime  =  new java.util.Date( );
	       String mTime =  mSimpleDateFormat.format  (currentTime);
	       return mTime;
		}
}
