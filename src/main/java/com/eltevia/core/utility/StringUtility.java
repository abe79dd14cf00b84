/*
 * Provides string formatting and validation helpers: grouping characters in fours with a divider
 * (optionally masking the middle), thousands-grouped price text from the default-locale
 * NumberFormat, and checks for point card numbers, day, month and year. The check methods return
 * the input or its cleaned form when valid and null otherwise, and send parse failures to
 * Microlog.Error.
 */
package com.eltevia.core.utility;

import java.text.NumberFormat;
import java.util.Calendar;

public class StringUtility {
	private StringUtility() {}
	
	/**
	 * 4자리마다 구분자를 넣는다.
	 * @param str
	 * @param fillDeviderChar
	 * @return
	 */
	public static String convertCardFormat(String str, char fillDeviderChar)
	{
		if (str == null) return null;
		
		final int field_size = 4;
		
		int len = str.length();
		if (len < 1) return null;
		
		// The loop below indexes bytes by the character count, so the input is expected to use
		// single-byte characters such as digits.
		byte[] src = str.getBytes();
		
		// Counts one divider per full group of four, minus one when the last group ends the
		// string: len 16 gives 4 - 1 = 3 and total 19, while len 10 gives 2 - 0 = 2 and total 12.
		int space_count = (len / field_size) - ((len % field_size == 0) ? 1 : 0);
		int total_len = len + space_count;
		
		byte[] dest = new byte[total_len];
		
		int srcIndex = 0;
		for (int i = 0; i < total_len; i++)
		{
			// Positions 4, 9, 14 and so on get the divider and all others take the next source
			// byte, so "1234567890" with '-' becomes "1234-5678-90".
			if (i % (field_size + 1) == field_size)
			{
				dest[i] = (byte)fillDeviderChar;
			}
			else
			{
				dest[i] = src[srcIndex++];
			}
		}
		return new String(dest);
	}
	
	
	/**
	 * input string is 16 digit number
	 * output string is 4digit-4digit-4digit-4digit
	 * @param str
	 * @param fillDeviderChar
	 * @return
	 */
	public static String convertCreditcardFormat(String str, char fillDeviderChar, boolean bSpace, boolean bShowAllNumber)
	{
		if (str == null) return "";
		
		final int field_size = 4;
		
		int len = str.length();
		if (len < 1) return "";
		
		
		StringBuffer strBuf = new StringBuffer(str);
		
		// Indexes 4 to 11 become eight asterisks, hiding the second and third groups. len stays
		// the original length, so the layout assumes this span lies inside the input, as with 16
		// digits.
		if (!bShowAllNumber)
			strBuf.replace(4, 12, "********");
		
		byte[] src = strBuf.toString().getBytes();
		
		int space_count = (len / field_size) - ((len % field_size == 0) ? 1 : 0);
		int total_len = len + space_count;
		
		byte[] dest = new byte[total_len];
		
		int srcIndex = 0;
		for (int i = 0; i < total_len; i++)
		{
			if (i % (field_size + 1) == field_size)
			{
				dest[i] = (byte)fillDeviderChar;
			}
			else
			{
				dest[i] = src[srcIndex++];
			}
		}
		
		String retStr = new String(dest);
		
		// Only '-' dividers are widened, so "1234-****-****-3456" becomes "1234 - **** - **** -
		// 3456". Other divider characters are left as they are.
		if (bSpace)
			return retStr.replace("-", " - ");
		else
			return retStr;
	}
	
	
	/**
	 * 3자리마다 콤마(,)를 넣어 보기좋은 가격표시
	 * @param value
	 * @return
	 */
	public static String convertPriceFormat(String value)
	{
		String result = "0";
		
		try
		{
			
			// Long.parseLong throws NumberFormatException for null, empty or non-numeric text,
			// which leaves the result at "0".
			Long lng = Long.parseLong(value);
				
			result = convertPriceFormat(lng.longValue());
			
		}
		catch(NumberFormatException e)
		{
			Microlog.Error(e.getMessage());
		}
		
		return result;
	}

	/**
	 * 3자리마다 콤마(,)를 넣어 보기좋은 가격표시
	 * @param value
	 * @return
	 */
	public static String convertPriceFormat(long value)
	{

		String result = "0";
		
		try
		{			
			// The grouping separator follows the device's default locale, so 1234567 becomes
			// "1,234,567" only where the comma is the grouping mark.
			NumberFormat nf = NumberFormat.getInstance();
			
			result = nf.format(value);
		}
		catch(NumberFormatException e)
		{
			Microlog.Error(e.getMessage());
		}
		
		return result;
	}
	

	/**
	 * 포인트카드 번호를 체크
	 * @param value
	 * @return
	 */
	public static String checkPointcardNumber(String value)
	{
		String result = null;
		
		try
		{
			// Removes whitespace and ASCII punctuation, so "1234-5678 90" becomes "1234567890".
			// The parse only validates it, and the stripped string is what gets returned.
			result = value.replaceAll("\\p{Space}|\\p{Punct}", "");
				
			// More than 19 digits, or any value above Long.MAX_VALUE, fails to parse and yields
			// null.
			Long.parseLong(result);
		}
		catch(NumberFormatException e)
		{
			result = null;
						
			Microlog.Error(e.getMessage());
		}
		
		return result;
	}

	/**
	 * 날자 형태 체크(1~31)
	 * @param value
	 * @return
	 */
	public static String checkDate(String value)
	{	 
		try
		{
			int inValue = Integer.parseInt(value);
			
			// Returns the original text, leading zeros included ("07" stays "07"), and does not
			// check the day against any month.
			if (inValue < 1 || inValue > 31) value = null;
		}
		catch(NumberFormatException e)
		{
			value = null;
						
			Microlog.Error(e.getMessage());
		}
		
		return value;
	}
	
	/**
	 * 월 형태 체크(01~12)
	 * @param value
	 * @return
	 */
	public static String checkMonth(String value)
	{	 
		try
		{
			int inValue = Integer.parseInt(value);
			
			if (inValue < 1 || inValue > 12) value = null;
		}
		catch(NumberFormatException e)
		{
			value = null;
						
			Microlog.Error(e.getMessage());
		}
		
		return value;
	}
	
	/**
	 * 년도 형태 체크
	 * @param value
	 * @return
	 */
	public static String checkYear(String value)
	{
		try
		{
			int nullYear = Calendar.getInstance().get(Calendar.YEAR);
			
			int inValue = Integer.parseInt(value);
			
			// Only the current year or later passes, so a two-digit year such as "25" is below the
			// four-digit year and gives null.
			if (inValue < nullYear ) value = null;
		}
		catch(NumberFormatException e)
		{
			value = null;
						
			Microlog.Error(e.getMessage());
		}
		
		return value;
	}
	
	/**
	 * 문자열이 한글만으로 구성되어 있는지 검사한다.
	 * @param str
	 * @return
	 */
	public static boolean onlyHangulString(String str) {
		// An empty string skips the loop and counts as Hangul-only.
		boolean result = true;
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
			// Accepts the syllable, compatibility jamo and jamo blocks. Any space, digit or Latin
			// letter makes the result false.
			if (!Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block) && !Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block) && !Character.UnicodeBlock.HANGUL_JAMO.equals(block)) {
				result = false;
				break;
			}
		}
		return result;
	}
}
