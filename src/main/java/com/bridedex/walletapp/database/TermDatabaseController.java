/*
 * Reads and writes the "term" table using column-name and value pairs. Values are stored and
 * matched exactly as given, with no encryption. Every method opens a handle from the shared
 * DatabaseHelper into mDb and closes it before returning.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.term.TermDbData;

import java.util.HashMap;
import java.util.Map;

/**
 * term 테이블을 검색, 저장 등 제어하는 클래스 
 */
public class TermDatabaseController 
{
	private DatabaseHelper mDbHelper;
	/**
	 * Holds the handle opened by the call in progress. Every method reassigns it and closes it.
	 */
	private SQLiteDatabase mDb;

	public TermDatabaseController(Context context)
	{
		mDbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Term Data Insert
	 * @param reciptData	- term data	   
	 * @return long	- ROW ID      
	 */
	public long insertReceipt(TermDbData reciptData)
	{
		// Copies each map entry into the row unchanged. It returns the new row ID, or -1 if the
		// insert fails.
		mDb = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Map<String, String> receipt = reciptData.getTermData();

		for (String key : receipt.keySet()) 
		{
			String value = receipt.get(key);
			values.put(key, value);
		}

		long rowID = mDb.insert("term", null, values);
		mDb.close();

		return rowID;
	}

	/**
	 * Term Data DELETE
	 * @param option	- DB Column 명
	 * @param arg		- DB Column 명과 매핑되는 값
	 * @return int	- 삭제된 ROW 수      
	 */
	public int deleteReceipt(String option, String arg)
	{
		mDb = this.mDbHelper.getWritableDatabase();
		// option becomes the column name in the SQL, and arg is bound as its value.
		int nRtn = mDb.delete("term", option + "=?", new String[]{arg});
		mDb.close();
		return nRtn;
	}

	/**
	 * Term Data 존재 여부
	 * @param option1	- 첫 번째 DB Column 명
	 * @param option2	- 두 번째 DB Column 명
	 * @param arg1		- option1과 매핑되는 값
	 * @param arg2		- option2와 매핑되는 값
	 * @return boolean	- 존재 여부      
	 */
	public boolean hasReceipt(String option1, String option2, String arg1, String arg2)
	{
		boolean bRet = true;
		mDb = this.mDbHelper.getReadableDatabase();
		// Both pairs must match in the same row. Any matching row gives true.
		Cursor c = mDb.query("term", null, option1 + "=? AND " + option2 + "=?", new String[]{arg1, arg2}, null, null, null);		
		
		if(c.getCount() >= 1)
			bRet = true;
		else
			bRet = false;

		c.close();
		mDb.close();
		return bRet;
	}

	/**
	 * Term Data Select 
	 * @param option	- 검색하고자 하는 coulmn field 배열
	 * @param args	- 검색하고자 하는 coulmn 필드의 조건 값 배열     
	 * @return TermDbData	- Term Data Array      
	 */
	public TermDbData[] selectReceipt(String[] option, String[] args)
	{
		mDb = this.mDbHelper.getReadableDatabase();
		
		// Builds "col1=? and col2=?" from option, with args bound in the same order. The two
		// arrays must be the same length.
		int selectionLength = option.length;
		StringBuffer selection = new StringBuffer();
		
		for(int i=0; i < selectionLength; i++)
		{
			selection.append(option[i]);
			selection.append("=?");
			
			if(i < selectionLength-1)
				selection.append(" and ");
		}

		Cursor cursor = mDb.query("term", null, selection.toString(), args, null, null, null);

		// The array is sized from the cursor count, and each row becomes a column-name to value
		// map.
		TermDbData[] resultData = new TermDbData[cursor.getCount()];
		int index = 0;

		while(cursor.moveToNext())
		{
			Map<String, String> receipt = new HashMap<String, String>();

			int size = cursor.getColumnCount();

			for(int i=0; i < size; i++)
			{
				String key = cursor.getColumnName(i);
				String value = cursor.getString(i);

				receipt.put(key, value);
			}

			resultData[index++] = new TermDbData(receipt);
		}

		cursor.close();
		mDb.close();
		
		return resultData;
	}

	/**
	 * Term Data Select 
	 * @param option	- 검색하고자 하는 coulmn field
	 * @param arg	- 검색하고자 하는 coulmn 필드의 조건 값     
	 * @return TermDbData	- Term Data Array      
	 */
	public TermDbData[] selectReceipt(String option, String arg)
	{
		mDb = this.mDbHelper.getReadableDatabase();
		// Single-column form of the lookup above.
		Cursor cursor = mDb.query("term", null, option + "=?", new String[]{arg}, null, null, null);

		TermDbData[] resultData = new TermDbData[cursor.getCount()];
		int index = 0;

		while(cursor.moveToNext())
		{
			Map<String, String> receipt = new HashMap<String, String>();

			int size = cursor.getColumnCount();

			for(int i=0; i < size; i++)
			{
				String key = cursor.getColumnName(i);
				String value = cursor.getString(i);

				receipt.put(key, value);
			}

			resultData[index++] = new TermDbData(receipt);
		}

		cursor.close();
		mDb.close();
		
		return resultData;
	}
}
