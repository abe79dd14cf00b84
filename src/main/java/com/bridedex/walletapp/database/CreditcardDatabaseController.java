package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.creditcard.CreditcardDbData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wrapper over the creditcard table. Every method opens the shared helper's database and closes it
 * before returning, so no handle or cursor outlives a call.
 */
public class CreditcardDatabaseController {
	
	private DatabaseHelper mDbHelper;

	public CreditcardDatabaseController(Context ctx) {
		mDbHelper = DatabaseHelper.getInstance(ctx);
	}
	
	/**
     * 지정한 값들을 디비에 삽입한다.
     * 맵의 키는 컬럼명, 값은 해당 컬럼에 저장할 값이다.
     * 
     * @param data 삽입할 카드 데이터
     * @return 삽입에 성공 하면 행자 반환, 실패하면 -1 반환
     */
	
	public long insertCreditcard(CreditcardDbData data) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();

		// Map keys must be creditcard column names. If the map lacks any NOT NULL column, such as
		// card_num or security_code, the insert fails and -1 is returned.
		Map<String, String> map = data.getCreditcardData();
		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = map.get(key);
			cv.put(key, value);
		}

		long nRtn = db.insert("creditcard", null, cv);

		db.close();
		
		return nRtn;
	}

	/**
     * 키(컬럼)에 해당하는 값을 가진 카드를 삭제한다.
     * 
     * @param key 컬럼명
     * @param value
     */

	public void deleteCreditcard(String key, String value) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		// Only value is bound; key goes into the SQL text as a column name. Every row holding that
		// value is deleted, not just the first.
		db.delete("creditcard", key + "=?",
				new String[] { value });
		
		db.close();
	}
	
	/**
     * 두 키(컬럼)에 각각 해당하는 값을 가진 데이터가 있는지 여부 검사
     * @param key 컬럼명
     * @param subkey 컬럼명
     * @param value key에 해당하는 값
     * @param subvalue subkey에 해당하는 값
     * @return 해당 데이터가 있는 경우 true, 그렇지 않으면 -> false 반환
     */
	public boolean hasCreditcard(String key, String subkey, String value, String subvalue) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		boolean bRet = false;

		Cursor userCursor = db.query("creditcard", null, key
				+ "=? AND " + subkey + "=?", new String[] { value, subvalue }, null, null,
				null);

		// Any number of matches, duplicates included, gives true.
		if (userCursor.getCount() >= 1) {
			bRet = true;
		}

		userCursor.close();

		db.close();
		return bRet;
	}
	
	public CreditcardDbData[] selectCreditcard(String[] key, String[] value) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		// key and value must have the same length and order. Keys {"card_num", "lock"} give
		// "card_num=? and lock=?". An empty key array gives an empty selection, which matches
		// every row.
		int keylength = key.length;
		
		StringBuffer selection = new StringBuffer();
		
		for ( int i = 0 ; i < keylength ; i++ ) {
			selection.append(key[i]);
			selection.append("=?");
			
			if ( i < keylength - 1 ) {
				selection.append(" and ");
			}
		}
		Cursor userCursor = db.query("creditcard", null, 
				selection.toString(), value, null, null,
				null);

		// The array is sized from getCount() before iterating, so each row fills one slot. No
		// match gives a zero-length array, never null.
		CreditcardDbData[] resultData = new CreditcardDbData[userCursor.getCount()];

		int i = 0;
		while (userCursor.moveToNext()) {
			Map<String, String> fields = new HashMap<String, String>();

			for (int j = 0; j < userCursor.getColumnCount(); j++) {
				String columnName = userCursor.getColumnName(j);
				// NULL columns such as pay_date, memo or lock become null map values.
				String columnValue = userCursor.getString(j);
				fields.put(columnName, columnValue);
			}

			resultData[i] = new CreditcardDbData(fields);

			i++;
		}
		
		userCursor.close();
		
		db.close();

		return resultData;
	}
	
	/**
	 * SELECT * from creditcard
	 * 전체 조회
	 * @return
	 */
	public CreditcardDbData[] selectCreditcardAll() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		Cursor userCursor = db.rawQuery("SELECT * from creditcard", null);

		CreditcardDbData[] resultData = new CreditcardDbData[userCursor.getCount()];

		int i = 0;
		while (userCursor.moveToNext()) {
			Map<String, String> fields = new HashMap<String, String>();

			for (int j = 0; j < userCursor.getColumnCount(); j++) {
				String columnName = userCursor.getColumnName(j);
				String columnValue = userCursor.getString(j);
				fields.put(columnName, columnValue);
			}

			resultData[i] = new CreditcardDbData(fields);

			i++;
		}
		
		userCursor.close();
		
		db.close();

		return resultData;
	}
	
	public CreditcardDbData[] selectCreditcard(String key, String value) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		Cursor userCursor = db.query("creditcard", null, key + "=?", new String[] { value }, null, null,
				null);
				

		CreditcardDbData[] resultData = new CreditcardDbData[userCursor.getCount()];

		int i = 0;
		while (userCursor.moveToNext()) {
			Map<String, String> fields = new HashMap<String, String>();

			for (int j = 0; j < userCursor.getColumnCount(); j++) {
				String columnName = userCursor.getColumnName(j);
				String columnValue = userCursor.getString(j);
				fields.put(columnName, columnValue);
			}

			resultData[i] = new CreditcardDbData(fields);

			i++;
		}
		
		userCursor.close();
		
		db.close();

		return resultData;
	}
	
	/**
	 * Update
	 * @param key 조건 컬럼명
	 * @param value 조건 값
	 * @param data 갱신할 카드 데이터
	 * @return 갱신된 행이 있으면 true
	 */

	public boolean updateCreditcard(String key, String value, CreditcardDbData data)
	{
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		
		ContentValues cv = new ContentValues();
		
		Map<String, String> map = data.getCreditcardData();
		Iterator<String> iter = map.keySet().iterator();
		while(iter.hasNext())
		{
			String keyMap = iter.next();
			String valueMap = map.get(keyMap);
			cv.put(keyMap, valueMap);
		}
		
		boolean bRet = false;

		// Columns absent from the map keep their stored values. true means at least one row
		// matched.
		if (db.update("creditcard", cv, key + "=?", new String[] { value }) > 0) {
			bRet = true;
		}
		
		db.close();

		return bRet;
	}
	
	/**
	 * lock 컬럼 Update
	 * @param key 조건 컬럼명
	 * @param value 조건 값
	 * @param lock 저장할 lock 값
	 * @return 갱신된 행이 있으면 true
	 */

	public boolean updateCredittcard(String key, String value, String lock)
	{
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		
		ContentValues cv = new ContentValues();
		
		cv.put("lock", lock);
		
		boolean bRet = false;

		if (db.update("creditcard", cv, key + "=?", new String[] { value }) > 0) {
			bRet = true;
		}
		
		db.close();

		return bRet;
	}
	
}
