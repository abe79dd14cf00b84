/*
 * Performs reads and writes of the SQLite coupon table through the shared DatabaseHelper. Each
 * public method opens its own readable or writable database, runs one statement or a short loop,
 * and closes that database at its end, so no connection is held between calls. Rows travel as
 * string maps wrapped in CouponDbData, as ContentValues, or as CouponItem and CouponBookItem
 * objects built from a cursor. Coupon books are groups of type 1 rows. loadCouponBook and
 * loadCouponBookNew list those groups. loadCoupon(list, item), loadCouponBookFirstImage and
 * deleteCoupon(list) then match rows by type, tag time, floor and category.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.coupon.CouponDbData;
import com.bridedex.walletapp.view.root.CouponBookItem;
import com.bridedex.walletapp.view.root.CouponItem;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CouponDatabaseController {
	/**
	 * Static lock shared by all instances; only the ContentValues-array insert synchronizes on it.
	 */
	public static Object obj = new Object();
	
	private DatabaseHelper mDbHelper;

    public CouponDatabaseController(Context context) {
    	// Each controller keeps the helper; each method asks it for a database and closes that
    	// database itself.
    	mDbHelper = DatabaseHelper.getInstance(context);
    }

	public long insertCoupon(CouponDbData cardData) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Every map entry becomes a column value, so map keys must be coupon column names; SQLite
		// insert returns -1 when the row is rejected.
		Map<String, String> card = cardData.getCouponData();
		Iterator<String> iterator = card.keySet().iterator();

		// 삽입할 쿠폰 정보 작성	
		String key, value;
		while (iterator.hasNext()) {
			key = iterator.next();
			value = card.get(key);
			values.put(key, value);
		}
		
		long rowID = mDb.insert("coupon", null, values);

		mDb.close();
		return rowID;
	}
	
	public long insertCoupon(ContentValues values) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		long rowID = mDb.insert("coupon", null, values);

		mDb.close();
		return rowID;
	}
	
	public long insertCoupon(ContentValues [] values) {
		// Holding the static lock for the whole batch keeps two batch inserts from running their
		// transactions at the same time.
		synchronized(obj) {
			long rowID = -1;
			SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
			mDb.acquireReference();

			// All rows go into one transaction, which is marked successful only if the loop ends
			// without an exception.
			mDb.beginTransaction();
			try {
				// 삽입할 쿠폰 정보 작성	
				for(ContentValues val : values) {
					if(mDb.isOpen()) {
						rowID = mDb.insert("coupon", null, val);
					}
				}
				mDb.setTransactionSuccessful();
			} catch (Exception e) {
				// 실패 시 트랜잭션 롤백
			} finally {
				// endTransaction commits when setTransactionSuccessful ran, otherwise it rolls
				// back every row of this batch; the exception itself is swallowed.
				mDb.endTransaction();
			}
			mDb.close();
			// Result is the id from the last insert call only, or -1 when the array is empty or no
			// insert ran.
			return rowID;
		}
	}
	
	/* 기획홍보 쿠폰으로 대체
	 * 
	 */
	public long replaceSpecialCoupon(ContentValues [] values) {
		long rowID = -1;
		// Deletes every row whose type is "0", then inserts the given rows one statement at a
		// time; no transaction wraps these steps.
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		
		// 삭제기준: 타입으로 설정
		mDb.delete("coupon", "type=\"0\"", null);
		
		// The returned id is that of the last insert, or -1 for an empty array.
		for(ContentValues val : values) {
			rowID = mDb.insert("coupon", null, val);
		}
		
		mDb.close();
    	return rowID;
	}
	
	/**
	 * 기간이 만료 된 쿠폰을 삭제한다.
	 * @param date 만료기준 날짜
	 * @return 삭제된 쿠폰수
	 */
	public int deleteExpiredCoupon(String key, String date) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		// key is concatenated in as the column name and compared as text with <, so the stored
		// values must sort as strings in time order.
		int count = mDb.delete("coupon", key+" < ?", new String[]{ date });
		mDb.close();
		return count;
	}

	public int deleteCoupon(String tagStoreNo, String tagFloorNo) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		// Removes coupons tagged at one store and floor, and returns how many rows were deleted.
		int count = mDb.delete("coupon",
				"store_no=? AND tag_floor_no=?",
				new String[]{ tagStoreNo, tagFloorNo });
		mDb.close();
		return count;
	}

	public int deleteCouponAll() {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		// A null where clause deletes every row and returns the number removed.
		int count = mDb.delete("coupon", null, null);
		mDb.close();
		return count;
	}

	public boolean hasCoupon(String key1, String key2, String value1, String value2) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		// key1 and key2 are concatenated in as column names, while value1 and value2 are bound as
		// arguments.
		Cursor cursor = mDb.query("coupon", null,
				key1 + "=? AND " + key2 + "=?", new String[]{ value1, value2 }, null, null, null);

		boolean isExist = false;
		// Any matching row counts, so duplicates still give true.
		if(cursor.getCount() >= 1) isExist = true;

		cursor.close();
		mDb.close();
		return isExist;
	}

	public CouponDbData[] selectCoupon(String [] key, String [] value) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		
		// Builds "k0=? and k1=?…", so value must have the same length and order as key; keys
		// {store_no, type} give "store_no=? and type=?".
		int length = key.length;
		StringBuffer selection = new StringBuffer();
		for(int i=0; i<length; i++) {
			selection.append(key[i]);
			selection.append("=?");
			
			if(i < (length-1)) selection.append(" and ");
		}
		
		Cursor cursor = mDb.query("coupon", null, selection.toString(), value, null, null, null);

		// Sized from the cursor count, so each row fills exactly one slot in cursor order.
		CouponDbData [] resultData = new CouponDbData[cursor.getCount()];
		int rowNumber = 0;

		while(cursor.moveToNext()) {
			Map<String, String> card = new HashMap<String, String>();
			int columns = cursor.getColumnCount();
			
			// Every column is copied as a string under its column name, which is the same map
			// shape that insertCoupon(CouponDbData) writes.
			for (int i = 0; i < columns; i++) {
                String k = cursor.getColumnName(i);
                String v = cursor.getString(i);
                card.put(k, v);
			}
			
			resultData[rowNumber ++] = new CouponDbData(card);
		}
		
		cursor.close();
		mDb.close();
		
		return resultData;
	}

	public CouponDbData[] selectCouponAll() {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();

		String query = "SELECT * from coupon";
		Microlog.Debug(query);
		// Uses the same row-to-map copying as selectCoupon, with no filter.
		Cursor cursor = mDb.rawQuery(query, null);

		CouponDbData [] resultData = new CouponDbData[cursor.getCount()];
		int rowNumber = 0;

		while(cursor.moveToNext()) {
			Map<String, String> card = new HashMap<String, String>();
			int columns = cursor.getColumnCount();

			for (int i = 0; i < columns; i++) {
                String k = cursor.getColumnName(i);
                String v = cursor.getString(i);
				card.put(k, v);
			}

			resultData[rowNumber ++] = new CouponDbData(card);
		}

		cursor.close();
		mDb.close();

		return resultData;
	}
	
	public CouponDbData[] selectCoupon(String key, String value) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		// key is concatenated in as the column name and only value is bound.
		Cursor cursor = mDb.query("coupon", null, key+"=?", new String[]{ value }, null, null, null);

		CouponDbData [] resultData = new CouponDbData[cursor.getCount()];
		int rowNumber = 0;
		
		while(cursor.moveToNext()) {
			Map<String, String> card = new HashMap<String, String>();
			int columns = cursor.getColumnCount();
			
			for (int i = 0; i < columns; i++) {
                String k = cursor.getColumnName(i);
                String v = cursor.getString(i);
                card.put(k, v);
			}
			
			resultData[rowNumber ++] = new CouponDbData(card);
		}
		
		cursor.close();
		mDb.close();
		
		return resultData;
	}

	public boolean updateCoupon(String key, String value, CouponDbData cardData) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Only columns present in the map are written; the others keep their stored values.
		Map<String, String> card = cardData.getCouponData();
		Iterator<String> iterator = card.keySet().iterator();
		
		// 갱신할 쿠폰 정보 작성	
		String k,v;
		while (iterator.hasNext()) {
			k = iterator.next();
			v = card.get(k);
			
			values.put(k, v);
		}
		
		boolean bRet = false;
		// Every row matching key=value is updated, and the result is true if at least one matched.
		int i = mDb.update("coupon", values, key+"=?", new String[]{ value });
		if(i > 0) {
			bRet = true;
		}
		
		mDb.close();
		
		return bRet;		
	}

	public int updateCouponSeen(String couponCd) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("seen", "1");
		// Marks each row with this coupon code as seen and returns the number updated, which is 0
		// if none match.
		int i = mDb.update("coupon", values, "coupon_cd=?", new String[]{ couponCd });

		mDb.close();
		return i;
	}
	
	public int loadCoupon(ArrayList<CouponItem> list, int type) {
		// The list is emptied first, so on return it holds only rows of the given type.
		list.clear();
		
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		// Columns are named explicitly rather than with *, which gives CouponItem a fixed column
		// set and order.
		String query = "SELECT "+
				"_id, store_no, store_nm, coupon_cd, coupon_nm, start_date, end_date, sale_price, " +
				"thumbnail, category_cd, category_nm, coupon_img, coupon_info, issue_date, goods_cd, goods_nm, " +
				"type, tag_floor_no, tag_timemili, tag_store_nm, seen" +
				" from coupon where type=" + type;
		Microlog.Debug(query);
		Cursor cursor = mDb.rawQuery(query, null);
		// Taken before iteration, so the returned size equals the number of items added.
		int resultSize  = cursor.getCount();
		while(cursor.moveToNext()) {
			CouponItem item = new CouponItem(cursor);
			list.add(item);
		}
		
		cursor.close();
		mDb.close();
		
		return resultSize;
	}	

	public void loadCouponBook(ArrayList<CouponBookItem> list, String storeNo, String floorNo) {
		// Nulls become empty strings so equalsIgnoreCase below cannot throw; an empty value then
		// matches only an empty column.
		if(storeNo==null) storeNo="";
		if(floorNo==null) floorNo="";

		list.clear();
		
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();

		String cols = "type, tag_floor_no, store_no, store_nm, category_cd, category_nm, tag_timemili";

		// Produces one row per distinct combination of the seven columns among type 1 coupons,
		// with count(*) as the eighth column and the newest tag time first; for example, three
		// coupons sharing all seven values form one group with count 3.
		String query = "SELECT " + cols + ", count(*) from coupon" +
				" group by " + cols +
				" having type=1 order by tag_timemili desc";

		Microlog.Debug(query);

		// Any exception is swallowed, leaving list with whatever groups were added before it.
		mDb.beginTransaction();
		try {
			Cursor c = mDb.rawQuery(query, null);
			while(c.moveToNext()) {
				boolean hasNear = false;
				// Per cols, index 2 is store_no and index 1 is tag_floor_no; a group is flagged
				// near only when both match the caller's values, ignoring case.
				if(storeNo.equalsIgnoreCase(c.getString(2)) && floorNo.equalsIgnoreCase(c.getString(1))) {
					hasNear = true;
				}
				CouponBookItem item = new CouponBookItem(c, hasNear);
				list.add(item);
			}
			c.close();
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			// 실패 시 트랜잭션 롤백
		} finally {
			mDb.endTransaction();
		}
		mDb.close();

	}	
	
	
	public int getCouponCount(int type) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		// Counts by fetching all matching rows and reading the cursor size.
		String query = "SELECT * from coupon where type="  + type;
		Microlog.Debug(query);
		Cursor cursor = mDb.rawQuery(query, null);
		int count = cursor.getCount();
		cursor.close();
		mDb.close();
		
		return count;
	}	
	
	public void loadCoupon(ArrayList<CouponItem> list, CouponBookItem item) {
		list.clear();
		
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();

		// Rows belong to the book when type, tag time, floor and category all match; store columns
		// are not compared.
		String query = "SELECT "+
				"_id, store_no, store_nm, coupon_cd, coupon_nm, start_date, end_date, sale_price, " +
				"thumbnail, category_cd, category_nm, coupon_img, coupon_info, issue_date, goods_cd, goods_nm, " +
				"type, tag_floor_no, tag_timemili, tag_store_nm, seen" +
				" from coupon where " +
				"type=" + item.type +
				" and tag_timemili=" + item.tagTimemili +
				" and tag_floor_no=?" +
				" and category_cd=?";
		Microlog.Debug(query);
		// Floor and category are bound as strings, while type and tag time are concatenated into
		// the query as numbers.
		Cursor cursor = mDb.rawQuery(query, new String[]{ String.valueOf(item.floorNo), String.valueOf(item.categoryCd) });
		while(cursor.moveToNext()) {
			CouponItem couponItem = new CouponItem(cursor);
			list.add(couponItem);
		}
		
		cursor.close();
		mDb.close();
	}	
	
	public void loadCouponBookFirstImage(CouponBookItem item) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		String query = "SELECT thumbnail" +
				" from coupon where " +
				"type=" + item.type +
				" and tag_timemili=" + item.tagTimemili +
				" and tag_floor_no=?" +
				" and category_cd=?";
		Microlog.Debug(query);
		Cursor cursor = mDb.rawQuery(query, new String[]{ String.valueOf(item.floorNo), String.valueOf(item.categoryCd) });
		// Only the first returned row is used, and without ORDER BY that is whichever row SQLite
		// yields first; with no match, item.thumbnail keeps its old value.
		if(cursor.moveToNext()) {
			item.thumbnail = cursor.getString(0);
		}
		
		cursor.close();
		mDb.close();
	}
	
	public void deleteCoupon(ArrayList<CouponBookItem> list) {
		SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
		
		String whereClause = "type=? and tag_timemili=? and tag_floor_no=? and category_cd=?";
		
		for(CouponBookItem item: list) {
			if(item.checked) {
				// Only checked books are deleted, each matched on the same four keys that
				// loadCoupon(list, item) uses; the count removed is not returned.
				mDb.delete("coupon", whereClause, new String[] { item.type+"", item.tagTimemili+"", item.floorNo, item.categoryCd } );
			}
		}			
		mDb.close();
	}
	
	public String[] selectCouponByGoodsCd(String [] goodsCd, String today) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		
		// One placeholder per goods code, so three codes give "(?, ?, ?)"; args below fills these
		// and then the date.
		String strIn = getStringIn(goodsCd);
		String query = "SELECT DISTINCT coupon_cd FROM coupon" +
				" WHERE goods_cd in "+strIn+" and end_date>=?";
		Microlog.Debug(query);

		// 상품코드 목록 뒤에 기준 날짜를 붙여 바인딩
		int inCount = goodsCd == null ? 0 : goodsCd.length;
		String [] args = new String[inCount + 1];
		for(int i=0; i<inCount; i++) {
			args[i] = String.valueOf(goodsCd[i]);
		}
		// The date is bound last to match end_date>=? after the IN list; codes {A, B} give args
		// {A, B, today}.
		args[inCount] = today;
		Cursor cursor = mDb.rawQuery(query, args);

		String [] resultData = new String[cursor.getCount()];
		int rowNumber = 0;

		while(cursor.moveToNext()) {
			// DISTINCT makes each coupon code appear once even when several goods codes map to it.
			resultData[rowNumber++] = new String(cursor.getString(0));
		}
		
		cursor.close();
		mDb.close();
		
		return resultData;
	}
	
	/**
	 * A null array yields "()" and one code yields "(?)"; the caller must bind exactly
	 * goodsCd.length values.
	 */
	private String getStringIn(String [] goodsCd) {
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		
		if(goodsCd != null) {
			for(int i=0; i<goodsCd.length; i++) {
				if(i != 0) {
					builder.append(", ");
				}
				
				builder.append("?");
				
			}
		}
		
		builder.append(")");
		
		return builder.toString();
	}
	
	public String[] selectCouponNameByGoodsCd(String [] couponCd, String today) {
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
		
		// One slot per input code, in input order; a code with no unexpired match gets an empty
		// string.
		String [] resultData = new String[couponCd.length];
		String query = "SELECT coupon_nm FROM coupon" +
		                        " WHERE coupon_cd=? and end_date>=?";
		Microlog.Debug(query);

		String code;
		for(int i=0; i<couponCd.length; i++) {
			code = couponCd[i];
			// Runs one query per code on the same open database, which is closed only after the
			// loop.
			Cursor cursor = mDb.rawQuery(query, new String[]{code, today});

			// When several rows share the code, only the first row's name is taken.
			if(cursor.moveToFirst()) {
				resultData[i] = new String(cursor.getString(0));
			} else {
				resultData[i] = new String("");
			}
			cursor.close();
		}

		mDb.close();

		return resultData;
	}

	/*
	* 근접정보 무시
	* */
	public void loadCouponBookNew(ArrayList<CouponBookItem> list, String storeNo, String floorNo) {
		// Uses the same grouping as loadCouponBook, but HAVING also filters on store and floor;
		// null inputs become empty strings and so match only empty columns.
		if(storeNo==null) storeNo="";
		if(floorNo==null) floorNo="";

		list.clear();

		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();

		String cols = "type, tag_floor_no, store_no, store_nm, category_cd, category_nm, tag_timemili";

		//---------------------------------------------------------------------------------------------------------
		// 근접정보 무시
		String having = "type=1" +
						" and store_no=?" +
						" and tag_floor_no=?";

		String query = "SELECT " + cols + ", count(*) from coupon" +
				" group by " + cols +
				" having " + having + " order by tag_timemili desc";
		//---------------------------------------------------------------------------------------------------------

		Microlog.Debug(query);

		mDb.beginTransaction();
		try {
			// storeNo and floorNo fill the two placeholders in having, in that order.
			Cursor c = mDb.rawQuery(query, new String[]{ storeNo, floorNo });
			while (c.moveToNext()) {

				// Every group is marked near, since HAVING has already limited results to this
				// store and floor.
				CouponBookItem item = new CouponBookItem(c, true); // 기존 -> 근접 상관없이
				list.add(item);
			}
			c.close();
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			// 실패 시 트랜잭션 롤백
		} finally {
			mDb.endTransaction();
		}
		mDb.close();
	}
}
