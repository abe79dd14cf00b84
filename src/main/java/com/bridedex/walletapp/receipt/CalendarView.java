/*
 * Draws a month calendar as a fixed 6-by-7 grid of inflated day cells inside a given LinearLayout.
 * The constructor builds the grid once, and setDate refills the same cells for any month. setDate
 * posts its work to the layout's message queue; the work computes holidays, starts the grid on the
 * Sunday on or before the 1st, then fills each cell's day, receipt count and colour. Receipt
 * counts come from the list passed to setEvent, which is read only on the next setDate. Each cell
 * keeps its state in a DateHolder stored as the view's tag.
 */
package com.bridedex.walletapp.receipt;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView {
	// called variable
	private Context mContext;
	/**
	 * Resources, used for the day text colours.
	 */
	private Resources mRes;
	private LayoutInflater inflater;
	/**
	 * Attached to every day cell, so the clicked view's tag gives the listener that cell's
	 * DateHolder.
	 */
	private View.OnLongClickListener dayLongClickListener;
	
	// cell size variable
	private static final int ROW_SIZE = 6;
	private static final int COL_SIZE = 7;

	// float variable
	private int mYear;
	private int mMonth;
	private Calendar mCal;
	/**
	 * Holidays for the year shown, stored as zero-based month times 100 plus day so they match
	 * Calendar.MONTH.
	 */
	private ArrayList<Integer> holiday = new ArrayList<Integer>();
	/**
	 * Cells in row-major order: index 0 is the top-left Sunday and index 41 is the bottom-right
	 * Saturday.
	 */
	private LinearLayout[] mCells = new LinearLayout[ROW_SIZE*COL_SIZE];

	// layout objects
	private LinearLayout parentLayout;
	/**
	 * Height 0 with weight 1 makes the six rows split the parent's height evenly.
	 */
	private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
	private LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
	/**
	 * The divider above the last row; it is hidden and shown together with lastRow.
	 */
	private View lastLineView;
	private LinearLayout lastRow;
	private List<GroupEntity> mEvent;

	// holidays as MMDD
	private static final int[] holidaySolar = { 101, 301, 505, 606, 815, 1003,
			1225,
	};
	// replace each year holidays
	private static final int[] holidayLunar2012 = { 122, 123, 124, 528, 929, 930, 1001,
	};
	private static final int[] holidayLunar2013 = { 209, 210, 211, 517, 918, 919, 920,
	};
	private static final int[] holidayLunar2014 = { 130, 131, 201, 506, 907, 908, 909,
	};
	private static final int[] holidayLunar2015 = { 218, 219, 220, 525, 926, 927, 928,
	};
	private static final int[] holidayLunar2016 = { 207, 208, 209, 514, 914, 915, 916,
	};
	private static final int[] holidayLunar2017 = { 127, 128, 129, 503, 1003, 1004, 1005,
	};
	private static final int[] holidayLunar2018 = { 215, 216, 217, 522, 923, 924, 925,
	};
	private static final int[] holidayLunar2019 = { 204, 205, 206, 512, 912, 913, 914,
	};
	private static final int[] holidayLunar2020 = { 124, 125, 126, 430, 930, 1001, 1002,
	};
	private static final int[] holidayLunar2021 = { 211, 212, 213, 519, 920, 921, 922,
	};
	private static final int[] holidayLunar2022 = { 131, 201, 202, 508, 909, 910, 911,
	};

	/**
	 * Builds the grid at once; the cells stay blank until setDate is called.
	 */
	public CalendarView(Context context, LinearLayout rootLayout, View.OnLongClickListener dayLongListener) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRes = mContext.getResources();

		parentLayout = rootLayout;
		dayLongClickListener = dayLongListener;
		createLayout(parentLayout);
	}

	private void createLayout(LinearLayout root) {
		int seq = 0;

		for (int i = 0; i < ROW_SIZE; i++) {
			LinearLayout layoutRow = new LinearLayout(mContext);
			layoutRow.setOrientation(LinearLayout.HORIZONTAL);
			layoutRow.setLayoutParams(rowParams);

			for (int j = 0; j < COL_SIZE; j++) {
				LinearLayout layoutDay = (LinearLayout) inflater.inflate(R.layout.main_receipt_calendar_day,
						layoutRow, false);
				layoutDay.setOnLongClickListener(dayLongClickListener);

				DateHolder h = new DateHolder();
				h.textDay = (TextView) layoutDay.findViewById(R.id.textDay);
				h.textDetail = (TextView) layoutDay.findViewById(R.id.textDetail);
				h.layout = layoutDay;
				h.layout_B = (LinearLayout) layoutDay.findViewById(R.id.layoutDay_B);
				layoutDay.setTag(h);

				mCells[seq++] = layoutDay;
				layoutRow.addView(layoutDay);
			}
			// Dividers go only between rows, so there are five of them, and the last one added
			// sits above the last row.
			if (i != 0) {
				// insert between rows
				lastLineView = getLineView();
				root.addView(lastLineView);
			}
			root.addView(layoutRow);
			lastRow = layoutRow;
		}
	}

	/**
	 * Builds one-pixel-high divider rows drawn with the dotted_line background.
	 */
	private View getLineView() {
		LinearLayout layoutRow = new LinearLayout(mContext);
		layoutRow.setLayoutParams(lineParams);
		layoutRow.setBackgroundResource(R.drawable.dotted_line);
		return layoutRow;
	}

	/**
	 * Splits a yyyymm string such as "201305" into year 2013 and month 5. A null, short or
	 * non-numeric value throws, which is caught and blanks every cell right away rather than
	 * through post.
	 */
	public void setDate(String yyyymm) {
		try {
			setDate(
					Integer.parseInt(yyyymm.substring(0, 4)),
					Integer.parseInt(yyyymm.substring(4)));
		}catch (Exception e) {
			Microlog.Error(e.getMessage());
			clearAll();
		}
	}

	/**
	 * Takes a 1-based month. The work is posted to parentLayout, so it runs later on that view's
	 * thread instead of within this call.
	 */
	public void setDate(final int year, final int month) {
		parentLayout.post(new Runnable() {
			@Override
			public void run() {
				if(!(month > 0 && month < 13)) {
					// month out of 1..12 clears the calendar
					clearAll();
				}else {
					mYear = year;
					// Calendar months start at 0, so May (5) is stored as 4.
					mMonth = month -1;
					if(mCal == null) {
						mCal = Calendar.getInstance();
					}
					// Setting the day to 1 moves the calendar to the first of the month, where
					// applyDate starts counting.
					mCal.set(mYear, mMonth, 1);	// reset

					setHoliday(holiday, mCal.get(Calendar.YEAR));

					// applyDate moves the calendar it is given, so a clone keeps mCal on the 1st.
					Calendar cal = (Calendar)mCal.clone();
					applyDate(cal);
				}
			}
		});
	}

	/**
	 * Rebuilds the holiday list for one year. Each MMDD value has 100 taken off so the month
	 * becomes zero-based, for example 815 becomes 715, which isHoliday(7, 15) matches for
	 * Calendar.MONTH 7. Years without a lunar table get only the solar dates.
	 */
	private void setHoliday(ArrayList<Integer> list, int year) {
		list.clear();
		Calendar cal = Calendar.getInstance();
		int[] array = null;
		for (Integer date : holidaySolar) {
			list.add(new Integer(date-100));
		}
		switch (year) {
		case 2012:
			array = holidayLunar2012;	break;
		case 2013:
			array = holidayLunar2013;	break;
		case 2014:
			array = holidayLunar2014;	break;
		case 2015:
			array = holidayLunar2015;	break;
		case 2016:
			array = holidayLunar2016;	break;
		case 2017:
			array = holidayLunar2017;	break;
		case 2018:
			array = holidayLunar2018;	break;
		case 2019:
			array = holidayLunar2019;	break;
		case 2020:
			array = holidayLunar2020;	break;
		case 2021:
			array = holidayLunar2021;	break;
		case 2022:
			array = holidayLunar2022;	break;
		}
		if (array == null) {
			return;
		}
		for (Integer date : array) {
			list.add(new Integer(date-100));
		}
	}

	/**
	 * Blanks the day and detail text of every cell; it stops at the first cell that has not been
	 * built yet.
	 */
	private void clearAll() {
		for(LinearLayout v : mCells) {
			if(v == null)	break;
			DateHolder h = (DateHolder) v.getTag();
			h.textDay.setText("");
			h.textDetail.setText("");
		}
	}

	/**
	 * DAY_OF_WEEK is 1 for Sunday, so pos is the number of days to step back to reach the Sunday
	 * that starts the grid. For example, a month that starts on a Wednesday gives 4 - 1 = 3, so
	 * cell 0 is three days before the 1st. The loop then moves forward one day per cell through
	 * all 42 cells.
	 */
	private void applyDate(Calendar cal) {
		DateHolder h = null;
		int pos = cal.get(Calendar.DAY_OF_WEEK) - 1;
		cal.add(Calendar.DAY_OF_MONTH, -pos);
		for(int i=0;i<mCells.length; i++) {
			LinearLayout v = mCells[i];
			h = (DateHolder) v.getTag();
			h.setDate(cal);
			applyReceiptInfo(h, cal);
			applyTextColor(h, i);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// check the need to show last row
		// NOTE: last row contain next month. If lastday is under a week, hide last row
		if(isLastRowNeedless(h.day)) {
			lastRow.setVisibility(View.GONE);
			lastLineView.setVisibility(View.GONE);
		}else {
			lastRow.setVisibility(View.VISIBLE);
			lastLineView.setVisibility(View.VISIBLE);
		}
	}
	private boolean isLastRowNeedless(int lastDay) {
		return lastDay > 6;
	}

	/**
	 * Colours follow the column, with 0 for Sunday and 6 for Saturday, and holidays use the Sunday
	 * colour. Days of an earlier month use the faded _trans colours; the year test also covers
	 * December shown before January. Days of the next month get colour 0, which is fully
	 * transparent ARGB, so they do not show.
	 */
	private void applyTextColor(DateHolder h, int i) {
		if(h.month == mMonth) {
			// current month
			if(isHoliday(h.month, h.day)) {
				h.textDay.setTextColor(mRes.getColor(R.color.sunday));
			}else {
				if((i%COL_SIZE) == 0) {
					// SUN
					h.textDay.setTextColor(mRes.getColor(R.color.sunday));
				}else if((i%COL_SIZE) == (COL_SIZE-1)) {
					// SAT
					h.textDay.setTextColor(mRes.getColor(R.color.saturday));
				}else {
					// WEEKDAY
					h.textDay.setTextColor(mRes.getColor(R.color.monday));
				}
			}
		}else if(h.year < mYear || (h.year == mYear && h.month < mMonth)){
			// previous month
			if(isHoliday(h.month, h.day)) {
				h.textDay.setTextColor(mRes.getColor(R.color.sunday_trans));
			}else {
				if((i%COL_SIZE) == 0) {
					// SUN
					h.textDay.setTextColor(mRes.getColor(R.color.sunday_trans));
				}else if((i%COL_SIZE) == (COL_SIZE-1)) {
					// SAT
					h.textDay.setTextColor(mRes.getColor(R.color.saturday_trans));
				}else {
					// WEEKDAY
					h.textDay.setTextColor(mRes.getColor(R.color.monday_trans));
				}
			}
		}else {
			// next month
			h.textDay.setTextColor(0);
		}
	}

	/**
	 * month must be zero-based, as in DateHolder, to match the values that setHoliday stores.
	 */
	private boolean isHoliday(int month, int day) {
		int date = (month*100)+day;
		for(Integer hDate : holiday) {
			if(hDate == date)	return true;
		}
		return false;
	}

	/**
	 * Clears the cell first so a reused cell keeps nothing from the month shown before. The event
	 * Name is read as a date: characters 5 to 6 give the month and 8 to 9 give the day, so
	 * "2013-05-17" gives 5 and 17. The year is not compared, and if several events match, the last
	 * one wins.
	 */
	private void applyReceiptInfo(DateHolder h, Calendar cal) {
		// if date has information[보유건수], change the background image
		// if date has information[보유건수], show the detail information
		h.textDetail.setText("");
		h.layout_B.setSelected(false);
		h.event = null;
		if(mEvent != null) {
			// Adds 1 to get a 1-based month, to compare with the month parsed from the event name.
			int month = cal.get(Calendar.MONTH)+1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			for(int i=0; i<mEvent.size(); i++) {
				GroupEntity event = mEvent.get(i);
				int eventMonth = Integer.parseInt(event.Name.substring(5, 7));
				int eventDay = Integer.parseInt(event.Name.substring(8, 10));
				if((eventMonth == month) && (eventDay == day)) {
					h.textDetail.setText(event.GroupItemCollection.size()+mContext.getString(R.string.msg_count_of));
					h.layout_B.setSelected(true);
					h.event = event;
				}
			}
		}
	}

	/**
	 * Only stores the list; cells change only when setDate runs next.
	 */
	public void setEvent(List<GroupEntity> event) {
		mEvent = event;
	}

	/**
	 * Per-cell state kept as the view tag. month is zero-based like Calendar.MONTH, and the date
	 * fields stay -1 until setDate runs.
	 */
	public class DateHolder {
		public LinearLayout layout;
		public LinearLayout layout_B;
		public TextView textDay;
		public TextView textDetail;
		public int year = -1;
		public int month = -1;
		public int day = -1;
		public GroupEntity event;

		public void setDate(Calendar cal) {
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);
			textDay.setText(""+day);
		}
	}
}
