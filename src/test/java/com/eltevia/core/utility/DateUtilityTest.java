/*
 * Checks DateUtility.isCurrentData with start and end days built relative to today.
 */
package com.eltevia.core.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/**
 * The open/close window that decides whether a notice is shown.
 */
public class DateUtilityTest {

	/**
	 * Formats today plus offset days as yyyyMMdd, so the checks never depend on a fixed date.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	@Test
	public void noticeWindowIncludesBothEndsOnly() {
		assertTrue(DateUtility.isCurrentData(day(0), day(0)));
		assertTrue(DateUtility.isCurrentData(day(-3), day(3)));
		assertFalse(DateUtility.isCurrentData(day(1), day(3)));
		assertFalse(DateUtility.isCurrentData(day(-3), day(-1)));
		// A seven-digit start date gives false rather than an exception.
		assertFalse(DateUtility.isCurrentData("2024011", day(3)));
	}
}
