/*
 * Turns an NFC NDEF payload string into a Bundle tagged with its format type. The first two
 * characters are a decimal type code and the next four a decimal total length; type 20 is instead
 * fixed at 15 characters with no length field. After the total length is checked, a per-type
 * method cuts fields out of the text past the header. Receipt, coupon list and parking types, and
 * codes with no case, return null, and any parse failure also yields null. A single instance is
 * created lazily through getInstance.
 */
package com.bridedex.walletapp;

import android.os.Bundle;

import com.eltevia.core.utility.Microlog;

public class NfcParser {
	public static final String	NAME								= "NfcParser";
	
	/**
	 * Two-character type code plus four-character length, so per-type data starts at index 6.
	 */
	public final static int		NDEF_FORMAT_HEADER_SIZE				= 4 + 2;
	public final static int		NDEF_FORMAT_HEADER_LENGTH_SIZE		= 4;
	public final static int		NDEF_FORMAT_HEADER_OPCODE_SIZE		= 2;
	
	public final static int		NDEF_TYPE_RECEIPT					= 1;
	public final static int		NDEF_TYPE_GOODS_LIST				= 2;
	public final static int		NDEF_TYPE_COUPON_LIST				= 3;
	public final static int		NDEF_TYPE_E_TICKET					= 4;
	public final static int		NDEF_TYPE_FOOD_PLU_TAG				= 5;
	public final static int		NDEF_TYPE_PARKING_TAG				= 6;
	public final static int		NDEF_TYPE_FLOOR_TAG					= 7;
	public final static int		NDEF_TYPE_ORDER_MAIN_TAG			= 8;
	public final static int		NDEF_TYPE_STOUCH_EVENT_TAG			= 10;
	public final static int		NDEF_TYPE_PRODUCT_TAG				= 20;
	
	public static final String	KEY_TAG_GOODS_NO					= "goodsNo";
	public static final String	KEY_TAG_FLOOR_COUPON_NO				= "couponNo";
	public static final String	KEY_TAG_ORDER_STORE_CD				= "orderStoreCd";
	public static final String	KEY_TAG_STOUCH_STORE_CD				= "stouchStoreCd";
	/**
	 * Same key as KEY_TAG_GOODS_NO, so product and goods numbers share one Bundle key.
	 */
	public static final String	KEY_TAG_PRODUCT_NO					= "goodsNo";
	public static final String	KEY_TAG_PRODUCT_TYPE				= "goodsType";
	public static final String	KEY_TAG_FOOD_PLU_CD					= "foodPluCd";
	
	public static final String	KEY_NDEF_FORMAT_TYPE				= "nfcFormatType";
	/**
	 * Each goods entry in the body is 20 characters long.
	 */
	public static final int		NDEF_TYPE_GOODS_LENGTH				= 20;
	
	////////////////////////////////////////////////////////////////////////////////////
	private static NfcParser	_inst								= null;
	
	// Constructor/////////////////////////////////////////////////////////////

	private NfcParser() {
		Microlog.Debug("CONSTRUCT NfcParser()");
	}

	protected void finalize() throws Throwable {
		Microlog.Debug("FINISH finalize()");
		super.finalize();
	}

	/**
	 * The null check is repeated inside the lock, so two threads racing on the first call still
	 * create only one instance.
	 */
	public static NfcParser getInstance() {
		if (null == _inst) {
			synchronized (NfcParser.class) {
				if (null == _inst) {
					_inst = new NfcParser();
				}
			}
		}

		return _inst;
	}
	
	/**
	 * Only payloadData is null-checked; all parsing reads strPayload. A null strPayload throws
	 * inside the try and returns null.
	 */
	public Bundle parseNdefPayload(byte[] payloadData, String strPayload) {
		Bundle rtn = null;
		
		if (null != payloadData) {
			Logger.infoLogWriter("strPayload >>>>>> "+strPayload);
			int nType = 0, nLength = 0;
			
			try {
				Logger.infoLogWriter("strPayload >>>>>> "+strPayload);
				// Example: "07000812" gives type 7 and length "0008" = 8, which matches the string
				// length, so parseFloorTag stores "12" as the coupon number.
				nType = Integer.parseInt(strPayload.substring(0, NDEF_FORMAT_HEADER_OPCODE_SIZE));
				// Type 20 has no length field; the payload must be exactly 15 characters.
				if(nType == 20) {
					nLength = 15;
				} else {
					Logger.infoLogWriter("strPayload.substring(2, 6) >>>>>> "+strPayload.substring(2, 6));
					nLength = Integer.parseInt(strPayload.substring(2, 6));	
				}
			} catch (RuntimeException e) {
				Microlog.Error("unknown payload data : %s", e.getMessage());
				return rtn;
			}
			
			// The declared length counts the whole string, header included.
			if(strPayload.length() != nLength) {
				Microlog.Error("unknown payload data : %s", strPayload);
				return rtn;
			}
			
			// Substring or number errors in the per-type methods are caught here and reported as
			// null.
			try {
			switch (nType) {
				case NDEF_TYPE_RECEIPT:
					rtn = parseReceipt(payloadData);
					break;
					
				case NDEF_TYPE_GOODS_LIST:
					rtn = parseGoodsList(payloadData, strPayload);
					break;
					
				case NDEF_TYPE_COUPON_LIST:
					rtn = parseCouponList(payloadData);
					break;
					
				case NDEF_TYPE_PARKING_TAG:
					rtn = parseParkingTag(payloadData);
					break;
					
				case NDEF_TYPE_FOOD_PLU_TAG:
					rtn = parseFoodTagTag(payloadData, strPayload);
					break;
					
				case NDEF_TYPE_FLOOR_TAG:
					rtn = parseFloorTag(payloadData, strPayload);
					break;
					
				case NDEF_TYPE_STOUCH_EVENT_TAG:
					rtn = parseSTouchEventTag(payloadData, strPayload);
					break;
					
				case NDEF_TYPE_ORDER_MAIN_TAG:
					rtn = parseOrderMainTag(payloadData, strPayload);
					break;
					
				case NDEF_TYPE_PRODUCT_TAG:
					rtn = parseProductTag(payloadData, strPayload);
					break;
					
				// Codes without a case, such as NDEF_TYPE_E_TICKET (4), return null.
				default:
					break;
			}			
			} catch (RuntimeException e) {
				Microlog.Error("unknown payload data : %s", e.getMessage());
				return null;
			}
		}
		return rtn;
	}
	
	/**
	 * Always returns null.
	 */
	private Bundle parseReceipt(byte[] payloadData) {
		Logger.infoLogWriter("parseReceipt !!!!!! ");
		Microlog.Info("NFC PARSE RECEIPT");
		
		return null;
	}
	
	private Bundle parseGoodsList(byte[] payloadData, String strPayload) {
		Microlog.Info("NFC PARSE GOODS LIST");
		Bundle rtn = null;
		
		int startIdx = NDEF_FORMAT_HEADER_SIZE;
		int nLength = strPayload.length();

		// The body after the header must be a whole number of 20-character entries. Example:
		// length 46 gives a body of 40 and 2 entries; a bare 6-character header passes with 0
		// entries and an empty goods number.
		if ((nLength - startIdx) % NDEF_TYPE_GOODS_LENGTH != 0) {
			Microlog.Info("Ndef Goods \uc815\ubcf4 \uc774\uc0c1");
			return null;
		}
		
		rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_GOODS_LIST);
		// The whole body is stored as one string, not split; nCnt is only logged.
		rtn.putString(KEY_TAG_GOODS_NO, strPayload.substring(startIdx));
		
		int nCnt = (nLength - startIdx) / NDEF_TYPE_GOODS_LENGTH;
		
		Microlog.Info("TAG DATA goodsCount(%d)", nCnt);
		
		return rtn;
	}
	
	private Bundle parseCouponList(byte[] payloadData) {
		Microlog.Info("NFC PARSE COUPON LIST");
		return null;
	}
	
	private Bundle parseFloorTag(byte[] payloadData, String strPayload) {
		Microlog.Info("NFC PARSE FLOOR TAG");
		Bundle rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_FLOOR_TAG);
		rtn.putString(KEY_TAG_FLOOR_COUPON_NO, strPayload.substring(NDEF_FORMAT_HEADER_SIZE));	
		
		Microlog.Info("TAG DATA : %s(%s)", KEY_TAG_FLOOR_COUPON_NO, strPayload.substring(NDEF_FORMAT_HEADER_SIZE));
		return rtn;
	}
	
	private Bundle parseParkingTag(byte[] payloadData) {
		Microlog.Info("NFC PARSE PARKING TAG");
		return null;
	}
	
	private Bundle parseFoodTagTag(byte[] payloadData, String strPayload) {
		Microlog.Info("NFC PARSE FOOD PLU TAG");
		// Parsing and reformatting drops leading zeros. Example: "05001100042" has body "00042"
		// and stores "42"; a non-numeric body throws, and parseNdefPayload then returns null.
		String tagid = Integer.toString(Integer.parseInt(strPayload.substring(NDEF_FORMAT_HEADER_SIZE)));
		Bundle rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_FOOD_PLU_TAG);
		rtn.putString(KEY_TAG_FOOD_PLU_CD, tagid);
		return rtn;
	}
	
	private Bundle parseOrderMainTag(byte[] payloadData, String strPayload) 
	{
		Microlog.Info("NFC PARSE ORDER MAIN TAG");		
		
		Bundle rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_ORDER_MAIN_TAG);
		// Skips 8 characters after the header, so the store code starts at index 14. Example: a
		// 20-character payload yields a 6-character code, and a payload shorter than 14 characters
		// throws and gives null.
		rtn.putString(KEY_TAG_ORDER_STORE_CD, strPayload.substring(NDEF_FORMAT_HEADER_SIZE + 8));	
		return rtn;
	}
	private Bundle parseSTouchEventTag(byte[] payloadData, String strPayload) {
		Microlog.Info("NFC PARSE STOUCH EVENT TAG");
		Bundle rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_STOUCH_EVENT_TAG);
		// Same layout as the order main tag: the store code starts at index 14.
		rtn.putString(KEY_TAG_STOUCH_STORE_CD, strPayload.substring(NDEF_FORMAT_HEADER_SIZE + 8));	
		return rtn;
	}
	
	private Bundle parseProductTag(byte[] payloadData, String strPayload) {
		Microlog.Info("NFC PARSE PRODUCT TAG");
		Bundle rtn = new Bundle();
		rtn.putInt(KEY_NDEF_FORMAT_TYPE, NDEF_TYPE_PRODUCT_TAG);
		// There is no header to skip. goodsType is the type code itself ("20"), and goodsNo is the
		// remaining 13 characters.
		rtn.putString(KEY_TAG_PRODUCT_TYPE, strPayload.substring(0,2));
		rtn.putString(KEY_TAG_PRODUCT_NO, strPayload.substring(2));
		
		return rtn;
	}
}
