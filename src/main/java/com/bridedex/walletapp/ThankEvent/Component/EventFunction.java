/*
 * Static helpers for the thank-you event screens turn store and gift codes into Korean labels and
 * format won amounts, dates and times for display. They also fill views with underlined text,
 * CODE_128 barcodes, round icons and an amount progress bar. Besides the index constants there are
 * no fields, so each method works only on its arguments, the clock, device data read through
 * EventUtile, or the default SharedPreferences. Amount wording always runs getComma first, splits
 * the result on commas, and picks words by the number of groups and the length of the leading
 * group. isAmountReplaceAdd hands that wording to isFormText with an IDX constant naming where the
 * digits sit, and getHtmlString builds its messages from getComma, isAmountReplace and getTime.
 */
package com.bridedex.walletapp.ThankEvent.Component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.eltevia.core.utility.Microlog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class EventFunction {
	/**
	 * Selectors for the switch in isFormText, which matches only IDX_ONE through IDX_SEVEN; any
	 * other value returns the text with no size span.
	 */
	public static final int IDX_ZERO = 0;
	public static final int IDX_ONE = 1;
	public static final int IDX_TWO = 2;
	public static final int IDX_THREE = 3;
	public static final int IDX_FOR = 4;
	public static final int IDX_FIVE = 5;
	public static final int IDX_SIX = 6;
	public static final int IDX_SEVEN = 7;
	public static final int IDX_EIGHT = 8;
	public static final int IDX_NINE = 9;
	
	/**
	 * 
	 * @param StoreCd
	 * 매장코드를 매장명으로 변환
	 * @return 
	 */
	public static String getStoreCode(String StoreCd){
		// Every if runs even after a match, but the codes are distinct so at most one assigns. A
		// null code gives "", while a non-null code matching no entry (for example "05") leaves
		// Result null, so callers must handle both.
		String Result = null;
		if(StoreCd == null){
			Result ="";
		}else {
			if(StoreCd.equals("01"))Result = "본점";
			if(StoreCd.equals("02"))Result = "성남스타일마켓";
			if(StoreCd.equals("03"))Result = "영등포점";
			if(StoreCd.equals("06"))Result = "법인영업담당";
			if(StoreCd.equals("07"))Result = "본사";
			if(StoreCd.equals("08"))Result = "미아점";
			if(StoreCd.equals("10"))Result = "대전스타일마켓";
			if(StoreCd.equals("11"))Result = "예시몰";
			if(StoreCd.equals("12"))Result = "신공항점";
			if(StoreCd.equals("13"))Result = "인천점";
			if(StoreCd.equals("14"))Result = "강남점";
			if(StoreCd.equals("15"))Result = "마산점";
			if(StoreCd.equals("16"))Result = "경기점";
			if(StoreCd.equals("18"))Result = "센텀시티점";
			if(StoreCd.equals("19"))Result = "의정부점";
			if(StoreCd.equals("20"))Result = "분더샵 남성관";
			if(StoreCd.equals("21"))Result = "분더샵 여성관";
			if(StoreCd.equals("22"))Result = "분더샵 여주";
			if(StoreCd.equals("23"))Result = "XYZ 청담점";
			if(StoreCd.equals("24"))Result = "XYZ 마린시티";
			if(StoreCd.equals("25"))Result = "여주 아울렛";
			if(StoreCd.equals("26"))Result = "트리니티클럽";
			if(StoreCd.equals("27"))Result = "부산아울렛";
			if(StoreCd.equals("29"))Result = "산타마리아 도산점";
			if(StoreCd.equals("30"))Result = "산타마리아 신라점";
			if(StoreCd.equals("31"))Result = "산타마리아 명동점";
			if(StoreCd.equals("32"))Result = "산타마리아 서면점";
			if(StoreCd.equals("33"))Result = "산타마리아 센텀점";
			if(StoreCd.equals("34"))Result = "산타마리아 압구정점";
			if(StoreCd.equals("35"))Result = "산타마리아 분당점";
			if(StoreCd.equals("36"))Result = "산타마리아 대구점";
			if(StoreCd.equals("50"))Result = "바이레도";
			if(StoreCd.equals("70"))Result = "충청점";
			if(StoreCd.equals("81"))Result = "광주점";
			if(StoreCd.equals("82"))Result = "도곡점";
			if(StoreCd.equals("86"))Result = "파주아울렛";
			
		}
		return Result;
	}

	/**
	 * 
	 * @param type
	 * @return 금액 문자열에 "0원"이 포함되지 않으면 true를 반환한다.
	 */
	public static boolean getJoinType(String type){
		boolean Type = true;
		// The test matches a 0 right before 원 only when it is not part of a larger number, so
		// "10,000원" returns true. A null type throws.
		if(type.equals("0원")||type.matches("(?s)(.*[^0-9,])?0원.*")){
			Type = false;
		}else{	
			Type = true;
		}
		return Type;
	}

	/**
	 * @param type
	 * @return 금액이 0이면 상세설명을 0이상이면 참여를 반환하는 함수
	 */
	public static String getBtnType(String type){
		String Type = null;
		// Uses the same test as getJoinType, so the label is "상세설명" exactly when getJoinType
		// returns false: "0원" or "총 0원" give "상세설명", while "5,000원" gives "참여" because its last 0
		// follows another digit. A null type throws.
		if(type.equals("0원")||type.matches("(?s)(.*[^0-9,])?0원.*")){
			Type = "상세설명";
		}else{	
			Type = "참여";
		}
		return Type;
	}

	/**
	 * @param type
	 * @return 사은품타입이 10이면 모바일상품권(A),알수없으면 사은품(A)
	 */
	public static String getGiftTypeA(String type){
		String Type = null;
		// A null type throws; every value other than "10", including "", falls to the generic
		// label.
		if(type.equals("10")){
			Type = "모바일 상품권";
		}else{	
			Type = "사은품";
		}
		return Type;
	}
	/**
	 * @param type
	 * @return 사은품타입이 10이면 모바일상품권(B),알수없으면 경품(B)
	 */
	public static String getGiftTypeB(String type){
		String Type = null;
		// Same rule as getGiftTypeA; only the fallback word differs.
		if(type.equals("10")){
			Type = "모바일 상품권";
		}else{	
			Type = "경품";
		}
		return Type;
	}
	/**
	 * @param type
	 * @return 사은품타입이 10이면 모바일상품권(C),알수없으면 사은품(C)
	 */
	public static String getGiftTypeC(String type){
		String Type = null;
		// Same rule as getGiftTypeA; only the wording for "10" differs.
		if(type.equals("10")){
			Type = "예시 모바일 상품권";
		}else{	
			Type = "사은품";
		}
		return Type;
	}
	/**
	 * @param PreSectionData
	 * @param amt
	 *  @return JSON 사은품(데이터셋) 금액을 구한다.
	 */
	public static int getGiftAmt(ArrayList<HashMap<String, String>> PreSectionData,int amt){
		// Walks the tiers in list order, keeping the payAmt of the last tier whose startAmt is at
		// or below amt, and stops at the first tier above it, so the list must be sorted by
		// ascending startAmt. Example: tiers (100000→5000), (300000→15000), (500000→30000) with
		// amt 350000 give 15000. An empty list or an amt below the first tier gives 0, and a
		// missing or non-numeric startAmt or payAmt throws NumberFormatException.
		int Amt = 0;
		for (int i = 0; i < PreSectionData.size(); i++) {
			int PresectionStartAmt = Integer.parseInt(PreSectionData.get(i).get("startAmt"));
            if(PresectionStartAmt<=amt){
        	Amt = Integer.parseInt(PreSectionData.get(i).get("payAmt"));
            }else{
            	break;
            }
		}		
		return Amt;
	}
	/**
	 * 현재 시각(HHmm)이 이벤트의 시작 시간과 종료 시간 사이인지 확인하여 응모가능 여부를 판단 
	 * @param start
	 * @param end
	 * @return 현재 시각이 시작 시간과 종료 시간 사이면 true를 반환한다.
	 */
	public static boolean doCheckEventStoreTime(String start,String end){
		// Hour and minute are read separately and joined as HHmm: 9 and 5 become "09" + "05" =
		// "0905", which parses to 905.
		int Hour = Integer.parseInt(String.valueOf(new SimpleDateFormat("H").format(new Date())));
		int Minute = Integer.parseInt(String.valueOf(new SimpleDateFormat("m").format(new Date())));		
		String Time = pad(Hour)+pad(Minute);		
		// Both bounds are exclusive: with start "0900" and end "1800", 09:00 and 18:00 return
		// false and 09:01 returns true. start and end must be numeric strings or parseInt throws.
		return (Integer.parseInt(Time)>Integer.parseInt(start)&&Integer.parseInt(Time)<Integer.parseInt(end))?true:false;
	}
	/**
	 * @param url
	 * @return 매장 이벤트의 공용 이미지 파일(모바일티켓)이 png, jpg 파일인지 확인한다.
	 */
	public static boolean doCheckImageExist(String url){
		boolean Imae = true;
		for(int i=0; i<=0;i++){
			// The url must be non-blank after trimming and contain ".png", ".jpg", ".PNG" or
			// ".JPG" anywhere in it, not only at the end; mixed case such as ".Png" fails, and a
			// null url throws.
			if(url.trim().length()>0&&(url.contains(".png")||url.contains(".jpg")||url.contains(".PNG")||url.contains(".JPG"))){
				Imae = true;
			}else{	
				Imae = false;
			}
		}		
		return Imae;
	}
		/**
		 * 문자열이 JSON 배열("["로 시작)인지 확인
		 * @param text
		 * @return
		 */
		public static boolean isJsonArray(String text){
			// Only the first character is checked, so leading whitespace before "[" returns false,
			// and an empty string throws StringIndexOutOfBoundsException.
			return (text.substring(0,1).equals("["))?true:false;
		}

		/**
		 * 기준 날짜에 mValue일을 더한 날짜를 yyyyMMdd 형식으로 반환
		 */
		public static String DateCalculation(int mYear,int mMonth,int mDay,int mValue) {	
			
			// getInstance starts at the current moment, and the setters below replace only the
			// year, month and day, so the time of day is carried along unchanged.
			Calendar cal = Calendar.getInstance();
			StringBuffer sbDate = new StringBuffer();
			
			// Converts the caller's 1-based month to Calendar's 0-based month. A value outside 1
			// to 12 is passed to Calendar unchanged.
			if(mMonth==1){
				mMonth=0;
			}else if(mMonth==2){
				mMonth=1;
			}else if(mMonth==3){
				mMonth=2;
			}else if(mMonth==4){
				mMonth=3;
			}else if(mMonth==5){
				mMonth=4;
			}else if(mMonth==6){
				mMonth=5;
			}else if(mMonth==7){
				mMonth=6;
			}else if(mMonth==8){
				mMonth=7;
			}else if(mMonth==9){
				mMonth=8;
			}else if(mMonth==10){
				mMonth=9;
			}else if(mMonth==11){
				mMonth=10;
			}else if(mMonth==12){
				mMonth=11;
			}

			cal.set(Calendar.YEAR, mYear);
			cal.set(Calendar.MONTH, mMonth);
			cal.set(Calendar.DAY_OF_MONTH, mDay);
			// add normalises overflow across month and year ends: the 28th of a 30-day month plus
			// 5 gives the 3rd of the next month, and a negative mValue moves backward.
			cal.add(Calendar.DAY_OF_MONTH, mValue);
			int nYear = cal.get(Calendar.YEAR);
			// Calendar months are 0-based, so 1 is added back before padding.
			int nMonth = cal.get(Calendar.MONTH)+1;
			int nDay = cal.get(Calendar.DAY_OF_MONTH);

			// The year is appended unpadded and month and day go through pad, giving yyyyMMdd for
			// four-digit years.
			sbDate.append(nYear);
			sbDate.append(pad(nMonth));
			sbDate.append(pad(nDay));
			
			return sbDate.toString();
		}
	

	/**
	 * 날짜 형식(2012.05.17 (목))으로 수정해 주는 함수  
	 * @param data
	 * @return
	 */
	public static String convertDateFormat(String data)
	{
		String dataFormat = "";
		try
		{
			
			// Expects at least eight digits in yyyyMMdd order and appends the weekday label from
			// dayOfTheWeek. A shorter or non-numeric input throws inside the try, the trace is
			// printed, and "" is returned.
			dataFormat = data.substring(0,4) +"."+ data.substring(4,6) + "." + data.substring(6,8)+ " "
			+ dayOfTheWeek(Integer.parseInt(data.substring(0,4)),Integer.parseInt(data.substring(4,6)), Integer.parseInt(data.substring(6,8)));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return dataFormat;
	}
	
	/**
	 * Builds "yyyy.MM.dd 오전|오후 h:m" from the current clock. Calendar.HOUR is the 12-hour field
	 * from 0 to 11, so noon shows as 0 with 오후, and hour and minute are not padded: 9:05 in the
	 * evening appears as "오후 9:5".
	 */
	public static String NowTime(){	
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		int apm = c.get(Calendar.AM_PM);
		int hour = c.get(Calendar.HOUR);
		int minute = c.get(Calendar.MINUTE);	
		// Calendar.MONTH is 0-based, so it is incremented before padding.
		month++;
		String APM = null;
		// AM_PM is 1 for the afternoon half of the day and 0 for the morning.
		if(apm == 1){
			APM = "오후";
	      }else{
	    	  APM = "오전";
	      }

		String NowTime = new StringBuffer().append(year).append(".").append(pad(month)).append(".")
		.append(pad(day)).append(" ").append(APM).append(" ").append(hour)
		.append(":").append(minute).toString();
		return NowTime;
	}
	
	/**
	 * 날짜의 요일을 체크하여 요일을 한글로 반환
	 * @param year
	 * @param month
	 * @param days
	 * @return
	 */
	public static String dayOfTheWeek(int year, int month, int days){
	      String day = null ;

	      // The calendar starts at now, and the three fields are overwritten with month converted
	      // to 0-based. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the switch
	      // maps onto Korean labels; an out-of-range day rolls into the next month under
	      // Calendar's lenient default.
	      Calendar c = new GregorianCalendar();
	      c.set(Calendar.YEAR, year);
	      c.set(Calendar.MONTH, month-1);
	      c.set(Calendar.DAY_OF_MONTH, days);
	      int weekday = c.get(Calendar.DAY_OF_WEEK);
	      
	      switch(weekday){
	      case 1: day = "(일)"; break;
	      case 2: day = "(월)"; break;
	      case 3: day = "(화)"; break;
	      case 4: day = "(수)"; break;
	      case 5: day = "(목)"; break;
	      case 6: day = "(금)"; break;
	      case 7: day = "(토)"; break;             
	      }
	      
	      return day;
	}
   /**
    * Prefixes "0" to any value below 10, so 7 becomes "07", while 12 and 123 stay as they are; a
    * negative value also gets the prefix.
    */
   public static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }
   /**
    * int 를 String으로 변환해주는 함수
    * @param i
    * @return
    */
	public static String getString(int i){
		return String.valueOf(i);
	}
	/**
	 * String 을 int 로 변환해주는 함수
	 * @param s
	 * @return
	 */
	public static int getInt(String s){
		// An empty string gives 0. A null s throws, and any other non-numeric text, including
		// surrounding whitespace, throws NumberFormatException.
		return (!s.equals(""))?Integer.parseInt(s):0;
	}

	/**
	 * 금액을 1000 단위로 콤마(,)를 넣어 줌
	 */
	public static String getComma(String s){
		
		String text =  s;
		try {
			// %,d inserts grouping separators of the default locale, so "1000000" becomes
			// "1,000,000". The amount-wording methods split this result on commas and rely on that
			// separator. Input that is not a plain int, such as "1,000" or a value beyond int
			// range, is returned unchanged after the trace is printed.
			text =String.format("%,d",Integer.parseInt(text));
			} catch (NumberFormatException e) {			
			e.printStackTrace();
			}
			return text;
    }
	/**
	 * 시간형식을 변환해주는 함수
	 * @param s
	 * @return
	 */
	public static String getTime(String s){
		String Time = null;
		// Pads a three-digit HHmm time such as "930" to "0930"; any other length is returned as
		// is. getHtmlString reads the result as two 2-character parts and needs four characters.
		if(s.length()==3){
			Time = "0"+s;
    	}else{
    		Time = s;
    	}
		return Time;
	}
	/**
	 * 문자열에 밑줄을 적용하여 TextView에 넣어 준다.
	 * @param parent
	 * @param id
	 * @param text
	 */
	public static void isUnderLine(View parent,int id,String text) {
		// The underline spans the whole text, and id must name a TextView inside parent or the
		// cast fails.
		SpannableString line = new SpannableString(text);
		line.setSpan(new UnderlineSpan(), 0, line.length(), 0);
		((TextView)parent.findViewById(id)).setText(line);
	}
	/**
	 * String을 바코드로 변환하여 ImageView에 넣어 준다.
	 * @param view
	 * @param code
	 * @param width
	 * @param height
	 */
	public static void setBarcode(ImageView view,String code,int width,int height) {
		// A null or empty code shows the transparent drawable instead of a barcode.
		if(code != null && code.length() > 0){
			BarcodeGenerate barcode = new BarcodeGenerate(BarcodeFormat.CODE_128);

			try {
				Bitmap bmp = barcode.encodeAsBitmap(code, width, height);
				view.setImageBitmap(bmp);

			} catch (WriterException ex) {
				// If encoding fails, the error is logged and the background turns gray, but any
				// image set earlier stays in place.
				Microlog.Error(ex.getMessage());
				view.setBackgroundColor(Color.GRAY);
			}
		}else{
			view.setImageResource(R.drawable.trans_background);
		}
	}
	/**
	 * String 금액을 한글로 치환
	 * @param s
	 * @return 금액을 한글로 리턴
	 */
	public static String isAmountReplace(String s){		
		// Strings of up to three characters are shown as the digits plus "원", and null or "" gives
		// "0원". Longer ones are comma-grouped and worded from the leading group alone, so lower
		// groups are not read: "35000" → "35,000" → "3만 5천원", "120000" → "12만원", "12000000" → "1천
		// 200만원", and "1500000" → "100만원".
		String text = "";
		if(s != null){
			if(s.length()>3){
				text =getComma(s);		
				String [] Splite = text.split(",");
				// Group shapes without a branch, such as three groups with a three-digit lead
				// (100,000,000 and up) or four groups, keep the comma-formatted number. A
				// non-numeric input longer than three characters stays as it was given.
				if(Splite.length == 3){
					//1,000,000 ~ 99,999,999원
					if(Splite[0].length()==2){
						// The second digit of a two-digit lead picks between the two-part wording
						// ("1천 200만원") and the single unit ("1천만원").
						if(!Splite[0].substring(1, 2).equals("0")){
							text = Splite[0].substring(0, 1)+"천 "+Splite[0].substring(1, 2)+"00만원";
						}else{
							text = Splite[0].substring(0, 1)+"천만원";
						}
					} 
					if(Splite[0].length()==1){
						text = Splite[0].substring(0, 1)+"00만원";
					}				
				}else if(Splite.length == 2){
					//100,000 ~ 999,999원
					if(Splite[0].length()==3){
						// With a three-digit lead the third digit is the thousands place: "125"
						// gives "12만 5천원" and "120" gives "12만원".
						if(!Splite[0].substring(2, 3).equals("0")){
							text = Splite[0].substring(0, 2)+"만 "+Splite[0].substring(2, 3)+"천원";
						}else{
							text = Splite[0].substring(0, 2)+"만원";
						}
					}
					//10,000 ~ 99,999원
					if(Splite[0].length()==2){
						if(!Splite[0].substring(1, 2).equals("0")){
							text = Splite[0].substring(0, 1)+"만 "+Splite[0].substring(1, 2)+"천원";
						}else{
							text = Splite[0].substring(0, 1)+"만원";
						}
					}
					//1,000 ~ 9,999원
					if(Splite[0].length()==1){
						text =Splite[0].substring(0, 1)+"천원";
					}
				}
			}else if(s.length()>0){
				text =s+"원";
			}else{
				text ="0원";
			}
	
   }else{
	   text ="0원";
   }
   return text;
  }
	/**
	 * String 금액을 한글로 치환(Layout으로 추가)
	 * @param val
	 * @param size
	 * @return 금액을 한글로 리턴
	 */
public static SpannableStringBuilder isAmountReplaceAdd(String val,int size){		
		// Chooses the same branches and wording as isAmountReplace, but wraps the words in
		// isFormText with the IDX constant whose unit markers match them; the 10,000 to 99,999
		// cases reuse IDX_FOR and IDX_FIVE because their markers are the same. A null val, or a
		// group shape with no branch, returns null.
		SpannableStringBuilder sps = null;
		if(val != null){
			if(val.length()>3){
				String text =getComma(val);		
				String [] Splite = text.split(",");
				if(Splite.length == 3){
					//1,000,000 ~ 99,999,999원
					if(Splite[0].length()==2){
						if(!Splite[0].substring(1, 2).equals("0")){
							sps = isFormText(IDX_ONE,size,Splite[0].substring(0, 1)+"천 "+Splite[0].substring(1, 2)+"00만원");
						}else{
							sps = isFormText(IDX_TWO,size,Splite[0].substring(0, 1)+"천만원");
						}
					} 
					if(Splite[0].length()==1){
						sps = isFormText(IDX_THREE,size,Splite[0].substring(0, 1)+"00만원");
					}				
				}else if(Splite.length == 2){
					//100,000 ~ 999,999원
					if(Splite[0].length()==3){
						if(!Splite[0].substring(2, 3).equals("0")){
							sps = isFormText(IDX_FOR,size,Splite[0].substring(0, 2)+"만 "+Splite[0].substring(2, 3)+"천원");
						}else{
							sps = isFormText(IDX_FIVE,size,Splite[0].substring(0, 2)+"만원");
						}
					}
					//10,000 ~ 99,999원
					if(Splite[0].length()==2){
						if(!Splite[0].substring(1, 2).equals("0")){
							sps = isFormText(IDX_FOR,size,Splite[0].substring(0, 1)+"만 "+Splite[0].substring(1, 2)+"천원");
						}else{
							sps = isFormText(IDX_FIVE,size,Splite[0].substring(0, 1)+"만원");
						}
					}
					//1,000 ~ 9,999원
					if(Splite[0].length()==1){
						sps = isFormText(IDX_SIX,size,Splite[0].substring(0, 1)+"천원");
					}
				}
			}else{
				// Unlike isAmountReplace, an empty val reaches this branch as "원"; indexOf("원") is
				// then 0, so the size span is empty.
				sps = isFormText(IDX_SEVEN,size,val+"원");
			}	
   }else{
	   sps = null;
   }
   return sps;
  }
/**
 * Spreads the amount wording over up to four TextViews that alternate between digits in size1 and
 * units with "증정" in size2, all in the color string id, e.g. "#333333"; an unparsable color throws
 * IllegalArgumentException. Example: "35000" gives "3", "만 ", "5", "천원 증정".
 */
public static void isAmountReplaceAdd2(String val,TextView firstView,TextView secondView,TextView thirdView,TextView fourthView,int size1,int size2,String id){		
	
	// All four views are cleared first so reused views lose earlier amounts. Views are only ever
	// made visible here, never hidden, so a view shown by an earlier call stays visible with empty
	// text, and a null val leaves all four empty.
	firstView.setText("");
	secondView.setText("");
	thirdView.setText("");
	fourthView.setText("");	
	
	if(val != null){
		if(val.length() > 3){
			String [] Splite = getComma(val).split(",");
			if(Splite.length == 3){
				//1,000,000 ~ 99,999,999원
				if(Splite[0].length()==2){
					if(!Splite[0].substring(1, 2).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
									
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("천 ");
						// The second digit is followed by "00" because it counts millions:
						// "12,000,000" shows as "1", "천 ", "200", "만원 증정".
						thirdView.setText(Splite[0].substring(1, 2)+"00");
						fourthView.setText("만원 증정");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("천만원 증정");
					}
				} 
				if(Splite[0].length()==1){
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					
					firstView.setTextSize(size1);
					secondView.setTextSize(size2);
					firstView.setTextColor(Color.parseColor(id));
					secondView.setTextColor(Color.parseColor(id));							
					// A one-digit lead in three groups counts millions, so "3,000,000" shows "300"
					// and "만원 증정".
					firstView.setText(Splite[0].substring(0, 1)+"00");
					secondView.setText("만원 증정");
				}				
			}else if(Splite.length == 2){
				//100,000 ~ 999,999원
				if(Splite[0].length()==3){
					if(!Splite[0].substring(2, 3).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
									
						firstView.setText(Splite[0].substring(0, 2));
						secondView.setText("만 ");
						thirdView.setText(Splite[0].substring(2, 3));
						fourthView.setText("천원 증정");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
				
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));								
						firstView.setText(Splite[0].substring(0, 2));
						secondView.setText("만원 증정");
					}
				}
				//10,000 ~ 99,999원
				if(Splite[0].length()==2){
					if(!Splite[0].substring(1, 2).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
						
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("만 ");
						thirdView.setText(Splite[0].substring(1, 2));
						fourthView.setText("천원 증정");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));								
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("만원 증정");
					}
				}
				//1,000 ~ 9,999원
				if(Splite[0].length()==1){			
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
			
					firstView.setTextSize(size1);
					secondView.setTextSize(size2);
					firstView.setTextColor(Color.parseColor(id));
					secondView.setTextColor(Color.parseColor(id));					
					firstView.setText(Splite[0].substring(0, 1));
					secondView.setText("천원 증정");
				}
			}
		}else{
			// Values of up to three characters are shown whole, e.g. "500" then "원 증정"; an empty
			// val shows "0".
			firstView.setVisibility(View.VISIBLE);
			secondView.setVisibility(View.VISIBLE);
	
			firstView.setTextSize(size1);
			secondView.setTextSize(size2);
			firstView.setTextColor(Color.parseColor(id));
			secondView.setTextColor(Color.parseColor(id));					
			if(val.length()>0){
				firstView.setText(val);		
			}else{
				firstView.setText("0");
			}
			secondView.setText("원 증정");
		}	
   }
  }
/**
 * Same layout and branching as isAmountReplaceAdd2, but the unit pieces carry no "증정" suffix, e.g.
 * "120000" gives "12" and "만원". The views are cleared first, never hidden, and id must parse as a
 * color.
 */
public static void isAmountReplaceAdd3(String val,TextView firstView,TextView secondView,TextView thirdView,TextView fourthView,int size1,int size2,String id){		
	
	firstView.setText("");
	secondView.setText("");
	thirdView.setText("");
	fourthView.setText("");	
	
	if(val != null){
		if(val.length() > 3){
			// getComma runs before the split, so a non-numeric val longer than three characters
			// becomes a single group and no branch fills any view.
			String [] Splite = getComma(val).split(",");
			if(Splite.length == 3){
				//1,000,000 ~ 99,999,999원
				if(Splite[0].length()==2){
					if(!Splite[0].substring(1, 2).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
						
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("천 ");
						thirdView.setText(Splite[0].substring(1, 2)+"00");
						fourthView.setText("만원");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("천만원");
					}
				} 
				if(Splite[0].length()==1){
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					
					firstView.setTextSize(size1);
					secondView.setTextSize(size2);
					firstView.setTextColor(Color.parseColor(id));
					secondView.setTextColor(Color.parseColor(id));							
					firstView.setText(Splite[0].substring(0, 1)+"00");
					secondView.setText("만원");
				}				
			}else if(Splite.length == 2){
				//100,000 ~ 999,999원
				if(Splite[0].length()==3){
					if(!Splite[0].substring(2, 3).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
						
						firstView.setText(Splite[0].substring(0, 2));
						secondView.setText("만 ");
						thirdView.setText(Splite[0].substring(2, 3));
						fourthView.setText("천원");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
				
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));								
						firstView.setText(Splite[0].substring(0, 2));
						secondView.setText("만원");
					}
				}
				//10,000 ~ 99,999원
				if(Splite[0].length()==2){
					if(!Splite[0].substring(1, 2).equals("0")){
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						thirdView.setVisibility(View.VISIBLE);
						fourthView.setVisibility(View.VISIBLE);	
						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						thirdView.setTextSize(size1);
						fourthView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));							
						thirdView.setTextColor(Color.parseColor(id));
						fourthView.setTextColor(Color.parseColor(id));	
						
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("만 ");
						thirdView.setText(Splite[0].substring(1, 2));
						fourthView.setText("천원");
					}else{
						firstView.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);						
						firstView.setTextSize(size1);
						secondView.setTextSize(size2);
						firstView.setTextColor(Color.parseColor(id));
						secondView.setTextColor(Color.parseColor(id));								
						firstView.setText(Splite[0].substring(0, 1));
						secondView.setText("만원");
					}
				}
				//1,000 ~ 9,999원
				if(Splite[0].length()==1){	
					firstView.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
			
					firstView.setTextSize(size1);
					secondView.setTextSize(size2);
					firstView.setTextColor(Color.parseColor(id));
					secondView.setTextColor(Color.parseColor(id));					
					firstView.setText(Splite[0].substring(0, 1));
					secondView.setText("천원");
				}
			}
		}else{
			// Short values show the digits and "원", or "0" when val is empty.
			firstView.setVisibility(View.VISIBLE);
			secondView.setVisibility(View.VISIBLE);
	
			firstView.setTextSize(size1);
			secondView.setTextSize(size2);
			firstView.setTextColor(Color.parseColor(id));
			secondView.setTextColor(Color.parseColor(id));					
			if(val.length()>0){
				firstView.setText(val);		
			}else{
				firstView.setText("0");
			}
			secondView.setText("원");
		}	
   }
  }

     /**
 	 * 금액에서 숫자만 추출 
 	 * @param text
 	 * @return
 	 */
 	public static String onlyNum(String text){
 		// Keeps only characters that Character.isDigit accepts, so "12,000원" gives "12000"; that
 		// test also accepts non-ASCII Unicode digits. A null text gives "".
 		if(text !=null){
 			StringBuffer sb = new StringBuffer();
 			for(int i =0; i<text.length() ;i++)       
 			{
 			      if(Character.isDigit(text.charAt(i)) ){
 			      sb.append(text.charAt(i));
 			      }      
 			}
 			return sb.toString();
 		}else{
 			return "";
 		}	
 	}
	/**
	 * 금액 문자열의 숫자 부분에 글자 크기를 적용
	 * @param idx
	 * @param size
	 * @param text
	 * @return
	 */
	public static SpannableStringBuilder isFormText(int idx,int size,String text) {
		// Sets AbsoluteSizeSpan (the single-argument form, in pixels) on the digit parts, using
		// the StringBuffer copy only to find the unit markers. text must contain the markers for
		// the chosen idx, or indexOf returns -1 and setSpan throws. Example IDX_FOR with "3만 5천원":
		// the spans cover 0–1 ("3") and 2–4 (" 5").
		SpannableStringBuilder sps = new SpannableStringBuilder(text);
		StringBuffer sb = null;
		switch(idx){
		case IDX_ONE :
				sb = new StringBuffer(text);	
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("천"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			  	// The second span ends at the "00" before 만원, so in "1천 200만원" it covers " 2"
			  	// (positions 2–4) and the trailing "00" keeps the normal size.
			  	sps.setSpan(new AbsoluteSizeSpan(size), sb.indexOf("천")+1, sb.indexOf("00만원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		break;
		case IDX_TWO :
			   	sb = new StringBuffer(text);	
			    sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("천만원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   
		break;
		case IDX_THREE :
				sb = new StringBuffer(text);	
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("00만원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		break;
		case IDX_FOR :
				sb = new StringBuffer(text);	
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("만"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			  	sps.setSpan(new AbsoluteSizeSpan(size), sb.indexOf("만")+1, sb.indexOf("천원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		break;
		case IDX_FIVE :
				sb = new StringBuffer(text);
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("만원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   
		break;
		case IDX_SIX :
				sb = new StringBuffer(text);
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("천원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   
		break;
		case IDX_SEVEN :
				sb = new StringBuffer(text);
			  	sps.setSpan(new AbsoluteSizeSpan(size), 0, sb.indexOf("원"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			   
		break;
		}
		return sps;
	}
	/**
	 * TextView Html 처리
	 * @param i
	 * @param x
	 * @param y
	 * @param z
	 * @return
	 */
	public static String getHtmlString(int i,String x,String y,String z){		
		// Builds font-tagged markup for one of nine messages picked by i. In cases 0, 1, 3, 4 and
		// 8, x and y go through getComma and z through isAmountReplace; case 2 reads x and y as
		// HHmm times, so "930" and "1800" give "09시 30분 ~18시 00분"; cases 5 to 7 ignore the
		// strings. Any other i returns "".
		String S = "";
		switch(i){
			case 0:
					 S = "<font color=#333333>구매금액 "+getComma(x)+"원 (인정금액 "+getComma(y)+"원)으로 </font><font color=#9f9576><b>받으실 수 있는 최적상품권은 "+isAmountReplace(z)+"</b></font><font color=#333333> 입니다.</font>";
			break;
			case 1:
					S = "<font color=#333333>영수증 "+getComma(x)+"원(인정금액 "+getComma(y)+"원)으로 </font><font color=#f4f4f4>최적의 증정 상품권은 "+isAmountReplace(z)+"</font><font color=#333333> 입니다.</font>";
			break;
			case 2:
					S = "<font color=#7f7f7f>사은행사는 </font><font color=#685404>"+getTime(x).substring(0, 2)+"시 "+getTime(x).substring(2, 4)+"분 ~"+getTime(y).substring(0, 2)+"시 "+getTime(y).substring(2, 4)+"분 </font><font color=#7f7f7f>까지 참여가 가능합니다.</font>";
			break;
			case 3:
					S = "<font color=#333333>구매금액 "+getComma(x)+"원(인정금액 "+getComma(y)+"원)으로 증정 상품권은 "+isAmountReplace(z)+" 입니다.</font>";
			break;
			case 4:
				S = "<font color=#333333>구매금액 "+getComma(x)+"원 (인정금액 "+getComma(y)+"원)으로 <b>받으실 수 있는 상품권은 "+isAmountReplace(z)+"</b> 입니다.</font>";
			break;
			case 5:
				S ="<font color=#997b5b><b>증정실패</b></font><br><font color=#333333><b>\n하였습니다.</b></font>";
			break;
			case 6:
				S ="<font color=#997b5b><b>현재는 사은행사 \n기간이 아닙니다.</b></font>";
			break;
			case 7:
				S ="<font color=#997b5b><b>회수실패</b></font><br><font color=#333333><b>\n하였습니다.</b></font>";
			break;
			case 8:
				S = "<font color=#333333>구매금액 "+getComma(x)+"원 (인정금액 "+getComma(y)+"원)으로 <b>받으실 수 있는 최적의 증정 상품권은 "+isAmountReplace(z)+"</b> 입니다.</font>";
			break;
		}
		return S;
	}
	
	/**
	 * Converts dp to pixels using the display density: on a density of 2.0, 10 dip gives 20.0 px.
	 */
	public static float getPixelFromDIP(Context context,int dip){
        Resources r = context.getResources();
     float px =
     TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,r.getDisplayMetrics());

     return px;
     }
	/**
	 * Reads the "DPI" value of the first entry in EventUtile's local data, so an empty list throws
	 * IndexOutOfBoundsException. Only the exact string "320" doubles the size; null or any other
	 * value leaves it unchanged.
	 */
	public static int isTextSize(Context con,int size){
		ArrayList<HashMap<String, String>> TempStorge = new EventUtile().LocalData(con);
		int result = 0;
		if(TempStorge.get(0).get("DPI")!=null&&TempStorge.get(0).get("DPI").equals("320")){
			result = size*2;
		}else{
			result = size;
		}
		return result;
	}
	
	/**
	 * The first entry's "DPI" is parsed as an int, so a missing or non-numeric value throws
	 * NumberFormatException. At 720 or more, add is added to defalut, e.g. 14 + 2 = 16 in
	 * setTextSize's default sp unit; the text is set either way.
	 */
	public static void isText(Context con,TextView txt,int defalut,int add,String s){
		ArrayList<HashMap<String, String>> TempStorge = new EventUtile().LocalData(con);	
		if(Integer.parseInt(TempStorge.get(0).get("DPI"))>=720){		
			int size = defalut+add;
			txt.setTextSize(size);	
			txt.setText(s);
		}else{
			txt.setTextSize(defalut);	
			txt.setText(s);
		}	
	}
	/**
	 * Same DPI rule as isText, for text that already carries spans.
	 */
	public static void isTextSpan(Context con,TextView txt,int defalut,int add,Spanned s){
		ArrayList<HashMap<String, String>> TempStorge = new EventUtile().LocalData(con);	
		if(Integer.parseInt(TempStorge.get(0).get("DPI"))>=720){		
			int size = defalut+add;
			txt.setTextSize(size);	
			txt.setText(s);
		}else{
			txt.setTextSize(defalut);	
			txt.setText(s);
		}	
	}
	
	/**
	 * Same DPI rule as isText, applied to a Button.
	 */
	public static void isButton(Context con,Button btn,int defalut,int add,String s){
		ArrayList<HashMap<String, String>> TempStorge = new EventUtile().LocalData(con);	
		if(Integer.parseInt(TempStorge.get(0).get("DPI"))>=720){		
			int size = defalut+add;
			btn.setTextSize(size);	
			btn.setText(s);
		}else{
			btn.setTextSize(defalut);	
			btn.setText(s);
		}	
	}
/**
 * 회차별 마일리지 아이콘 표시 (취소된 회차는 비활성 아이콘)
 */
public static void EventRound(LinearLayout A,int Tsize,int Jsize,ArrayList<HashMap<String, String>> PresectionData) {
	 // Tsize is the total number of rounds and Jsize the number entered. These second-row offsets
	 // are taken before Jsize is clamped below.
	 int PresizeT10 = Tsize-10; 
	 int Presize10 = Jsize-10;
	 
	 if(Tsize<Jsize){ //응모 횟수가 전체 회차보다 크면 전체 회차로 맞춘다.
		 Jsize = Tsize;
	 };
	 
	  LinearLayout [] addview = {
			  (LinearLayout)A.findViewById(R.id.view_a),
			  (LinearLayout)A.findViewById(R.id.view_b),
			  (LinearLayout)A.findViewById(R.id.view_c)
	  };
	 
	 ImageView [] low_A = {
			 (ImageView)A.findViewById(R.id.v01),
			 (ImageView)A.findViewById(R.id.v02),
			 (ImageView)A.findViewById(R.id.v03),
			 (ImageView)A.findViewById(R.id.v04),
			 (ImageView)A.findViewById(R.id.v05),
			 (ImageView)A.findViewById(R.id.v06),
			 (ImageView)A.findViewById(R.id.v07),
			 (ImageView)A.findViewById(R.id.v08),
			 (ImageView)A.findViewById(R.id.v09),
			 (ImageView)A.findViewById(R.id.v10)
	 };
	 
	 // Every icon in the three rows is reset to no image so icons from an earlier call do not
	 // remain; visibility is not reset.
	 for (int i = 0; i < low_A.length; i++) {
		 low_A[i].setImageResource(0);
	 }
	 
	 ImageView [] low_B = {
			 (ImageView)A.findViewById(R.id.v11),
			 (ImageView)A.findViewById(R.id.v12),
			 (ImageView)A.findViewById(R.id.v13),
			 (ImageView)A.findViewById(R.id.v14),
			 (ImageView)A.findViewById(R.id.v15),
			 (ImageView)A.findViewById(R.id.v16),
			 (ImageView)A.findViewById(R.id.v17),
			 (ImageView)A.findViewById(R.id.v18),
			 (ImageView)A.findViewById(R.id.v19),
			 (ImageView)A.findViewById(R.id.v20)
	 };
	 
	 for (int i = 0; i < low_B.length; i++) {
		 low_B[i].setImageResource(0);
	 }
	 
	 ImageView [] low_C = {
			 (ImageView)A.findViewById(R.id.v21),
			 (ImageView)A.findViewById(R.id.v22),
			 (ImageView)A.findViewById(R.id.v23),
			 (ImageView)A.findViewById(R.id.v24),
			 (ImageView)A.findViewById(R.id.v25),
			 (ImageView)A.findViewById(R.id.v26),
			 (ImageView)A.findViewById(R.id.v27),
			 (ImageView)A.findViewById(R.id.v28),
			 (ImageView)A.findViewById(R.id.v29),
			 (ImageView)A.findViewById(R.id.v30)
	 };
	 
	 for (int i = 0; i < low_C.length; i++) {
		 low_C[i].setImageResource(0);
	 }
	 
	 // With more than ten rounds, the first row shows all ten icons and the second row shows
	 // Tsize-10 of them. Example: Tsize 14, Jsize 12 fills all of the first row as entered (or
	 // cancelled), and in the second row rounds 11 and 12 are entered while icons 3 and 4 are off.
	 if(Tsize > 10){
		 	addview[0].setVisibility(View.VISIBLE);
			addview[1].setVisibility(View.VISIBLE);
			addview[2].setVisibility(View.GONE);
			for (int i = 0; i < 10; i++) {		
				low_A[i].setVisibility(View.VISIBLE);
				// When fewer than ten rounds are entered, the first-row icons past Jsize are off;
				// from ten entered upward, the whole first row is entered or cancelled.
				if(Jsize<10){
				if(i<Jsize){
					if(isCancelYn(PresectionData,i)){
					low_A[i].setImageResource(R.drawable.mileage_icon_dis);
					}else{
					low_A[i].setImageResource(R.drawable.mileage_icon_on);
					}
				}else{
					low_A[i].setImageResource(R.drawable.mileage_icon_off);
				} 
			 }else{
				 if(isCancelYn(PresectionData,i)){
					low_A[i].setImageResource(R.drawable.mileage_icon_dis);
				 }else{
					low_A[i].setImageResource(R.drawable.mileage_icon_on);
				 }	
			 }
			}
			// The cap at the row length keeps the index within the ten second-row icons when there
			// are more than twenty rounds.
			for (int i = 0; i < PresizeT10 && i < low_B.length; i++) {
				low_B[i].setVisibility(View.VISIBLE);
				// With ten or fewer entries, no round in the second row has been entered, so every
				// icon shown there is off.
				if(Jsize>10){
				if(i<Presize10){
					if(isCancelYn(PresectionData,i+10)){
						low_B[i].setImageResource(R.drawable.mileage_icon_dis);
					}else{
						low_B[i].setImageResource(R.drawable.mileage_icon_on);
					}
				}else{
					low_B[i].setImageResource(R.drawable.mileage_icon_off);
				 }
			  }else{
				  low_B[i].setImageResource(R.drawable.mileage_icon_off);
			  }
		   }
		}else{
			 addview[0].setVisibility(View.VISIBLE);
			 addview[1].setVisibility(View.GONE);
			 addview[2].setVisibility(View.GONE);
			 // With ten or fewer rounds, only the first row is used and exactly Tsize icons are
			 // made visible: the first Jsize are entered or cancelled, the rest off.
			 for (int i = 0; i < Tsize; i++) {
			 low_A[i].setVisibility(View.VISIBLE);
				if(i<Jsize){
					if(isCancelYn(PresectionData,i)){
						low_A[i].setImageResource(R.drawable.mileage_icon_dis);
					}else{
						low_A[i].setImageResource(R.drawable.mileage_icon_on);
					}
				 }else{
					low_A[i].setImageResource(R.drawable.mileage_icon_off);
				 }
			 }
	     }    	 	 
 }
/**
 * Icon indexes are 0-based and roundNo is 1-based, hence i+1. A matching round whose cancelYn is
 * not "Y" does not end the scan, so a later entry with the same roundNo marked "Y" still returns
 * true. A missing roundNo or cancelYn throws.
 */
public static boolean isCancelYn(ArrayList<HashMap<String, String>> PresectionData,int i){
	for (int j = 0; j < PresectionData.size(); j++) {
		 if(i+1==Integer.parseInt(PresectionData.get(j).get("roundNo"))){
		if(PresectionData.get(j).get("cancelYn").equals("Y")){
		Logger.infoLogWriter("cancelYn1 >>>>>> "+PresectionData.get(j).get("cancelYn"));
		return true;
		}else{
		Logger.infoLogWriter("cancelYn2 >>>>>> "+PresectionData.get(j).get("cancelYn"));
		}
		}
	}
	return false;
}


/**
 * 바우쳐 번호 저장
 */
public static void setMainVoucherNumber(Context context, String voucherNumber) {
  // Stored under "mainVoucherNumber" in the default SharedPreferences. commit writes synchronously
  // and blocks the calling thread, and the getter below returns "" until a value has been stored.
  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context); 
  SharedPreferences.Editor editor = pref.edit(); 
  editor.putString("mainVoucherNumber", voucherNumber); 
  editor.commit();
}

public static String getMainVoucherNumber(Context context) {
  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
  return pref.getString("mainVoucherNumber", "");
}



public static void setMainVoucherPinNumber(Context context, String voucherPinNumber) {
	  // Same storage pattern as the voucher number, under "mainVoucherPinNumber"; the getter below
	  // returns "" when no value exists.
	  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context); 
	  SharedPreferences.Editor editor = pref.edit(); 
	  editor.putString("mainVoucherPinNumber", voucherPinNumber); 
	  editor.commit();
	}

	public static String getMainVoucherPinNumber(Context context) {
	  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	  return pref.getString("mainVoucherPinNumber", "");
	}



/**
 * x is the total and y the current amount. When both are zero, the bar and the total label are
 * hidden and "0원" is shown. Otherwise a filled segment and a transparent segment are drawn:
 * x=300000 and y=120000 give 40% brown and 60% transparent, with labels "120,000원" and " /
 * 300,000원".
 */
public static void EventAmt(Context con,LinearLayout B,int x,int y) {		
	float totalSpan = x;
	float currentSpan = y;	
	int emptySpan = (int) totalSpan - (int)currentSpan;
	if(x ==0 && y ==0){
	((EventProgressBar) B.findViewById(R.id.evt_viewer)).setVisibility(View.GONE);
	((TextView) B.findViewById(R.id.amt_accept_amt)).setText("0원");
	((TextView) B.findViewById(R.id.amt_receipt_amt)).setVisibility(View.GONE);	
	}else{
	ArrayList<EventAmtData> progressItemList = new ArrayList<EventAmtData>();
	EventAmtData mProgressItem = new EventAmtData();
	
	// The filled share is capped at 100 percent once y reaches x. Dividing by the float totalSpan
	// keeps the percentages fractional rather than truncated.
	if(currentSpan<totalSpan){
		mProgressItem.progressItemPercentage =  ((currentSpan / totalSpan) * 100);
	}else{
		mProgressItem.progressItemPercentage =  ((totalSpan / totalSpan) * 100);
	}
	mProgressItem.color = R.color.brown;
	progressItemList.add(mProgressItem);

	EventAmtData mProgressItem1 = new EventAmtData();
	// The empty share is (x - y) / x × 100, computed from the integer difference taken at the top
	// of the method.
	mProgressItem1.progressItemPercentage = ((emptySpan / totalSpan) * 100);
	mProgressItem1.color = R.color.trans;
	progressItemList.add(mProgressItem1);

	EventProgressBar mProgressBars = ((EventProgressBar) B.findViewById(R.id.evt_viewer));
	mProgressBars.setVisibility(View.VISIBLE);
	mProgressBars.initData(1, progressItemList);
	// invalidate makes the bar redraw with the progress items just passed to it.
	mProgressBars.invalidate();
	((TextView) B.findViewById(R.id.amt_accept_amt)).setText(String.format("%,d",(int)currentSpan)+"원");
	((TextView) B.findViewById(R.id.amt_receipt_amt)).setText(" / "+String.format("%,d",(int)totalSpan)+"원");
	} 	
 }

}
