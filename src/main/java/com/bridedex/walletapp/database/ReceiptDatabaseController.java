/*
 * Stores and looks up rows of the "receipt" table through one shared controller. Each instance
 * method opens a handle from DatabaseHelper and closes it before it returns. saveTranData flattens
 * a parsed Receipt into a column map, then uses hasReceipt to choose between updateReceipt and the
 * instance insertReceipt. Both of those encrypt every column except rev_date and cost with
 * RECEIPT_DB_KEY. Lookups encrypt their key values the same way, so they compare equal to stored
 * text, while the select methods return rows exactly as stored. The static methods and
 * changeCryptoData work on a database handle the caller supplies.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.bridedex.walletapp.receipt.ReceiptDetailResult;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.eltevia.core.utility.CryptoUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.util.HashMap;
import java.util.Map;

/**
 * 결제 내역을 검색, 저장 등 제어하는 클래스 
 */
public class ReceiptDatabaseController 
{
	/**
	 * Source of a fresh readable or writable handle for every instance call.
	 */
	private DatabaseHelper mDbHelper;

	/**
	 * The single instance, created lazily by getInstance. saveTranData reads it directly, so
	 * getInstance must have run before saveTranData is called.
	 */
	private static ReceiptDatabaseController _inst = null;

       /**
        * Key for every CryptoUtility.encrypt call in this class. It is computed once when the
        * class loads, so stored values and later lookup values are encrypted with the same key.
        */
       public static final String RECEIPT_DB_KEY = String.format("%1.20f",14.014719967425973).substring(4, 19).replaceAll("10", "11");
	
	private ReceiptDatabaseController(Context context)
	{
		mDbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Receipt Database Controller Instance 생성
	 * @param context	- context     
	 * @return ReceiptDatabaseController	- ReceiptDatabaseController Instance      
	 */	
	public static ReceiptDatabaseController getInstance(Context context)
	{
		// Double-checked creation. The outer check skips the lock once the instance exists. The
		// inner check stops two threads that both saw null from each building one. Only the first
		// caller's context is ever used.
		if(_inst == null)
		{
			synchronized(ReceiptDatabaseController.class)
			{
				if(_inst == null) 
				{
					_inst = new ReceiptDatabaseController(context);
				}
			}
		}

		return _inst;
	}

	/**
	 * Receipt Data Insert
	 * @param reciptData	- receipt data	   
	 * @return long	- ROW ID      
	 */
	public static long insertReceipt(ReceiptDbData reciptData, SQLiteDatabase db)
	{
		// Static variant: copies every map entry unencrypted into the caller's database and leaves
		// it open. It returns the new row ID, or -1 if SQLiteDatabase.insert fails.
		ContentValues values = new ContentValues();
		Map<String, String> receipt = reciptData.getReceiptData();
	
		Logger.infoLogWriter("receipt.size() >>>>>> "+receipt.size());
		
		
		for (String key : receipt.keySet()) 
		{
			String value = receipt.get(key);
			values.put(key, value);
		}
		
		return db.insert("receipt", null, values);
	}

	/**
	 * Receipt Data All Select
	 * @param db		- database
	 * @param dbClose	- 조회 후 database close 여부
	 * @return ReciptDbData[]	- Receipt Data Array      
	 */
	public static ReceiptDbData[] getAllReceipt(SQLiteDatabase db, boolean dbClose)
	{
		Cursor cursor;
		// Reads all columns of every row. Values come back exactly as stored, so encrypted columns
		// stay encrypted.
		cursor = db.query("receipt", null, null, null, null, null, null);

		// The array is sized from the cursor count, so each moveToNext fills the next slot. An
		// empty table gives an empty array.
		ReceiptDbData[] resultData = new ReceiptDbData[cursor.getCount()];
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

			resultData[index++] = new ReceiptDbData(receipt);
		}

		cursor.close();
		// The database is closed only when dbClose is true, which lets a caller keep using a
		// shared handle.
		if(dbClose)
			db.close();
		
		return resultData;
	}

	/**
	 * Receipt Data Insert
	 * @param reciptData	- receipt data	   
	 * @return long	- ROW ID      
	 */
	public long insertReceipt(ReceiptDbData reciptData)
	{
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Map<String, String> receipt = reciptData.getReceiptData();

		Logger.infoLogWriter("receipt.size() >>>>>> "+receipt.size());
		
		for (String key : receipt.keySet()) 
		{
			String value = receipt.get(key);
			
			// rev_date and cost are stored as given, and every other column is encrypted.
			// updateReceipt and changeCryptoData use the same split, and the lookups compare
			// rev_date unencrypted, so all of these must stay in step.
			if(key.equalsIgnoreCase("rev_date") || key.equalsIgnoreCase("cost"))
				values.put(key, value);
			else
				values.put(key, CryptoUtility.encrypt(RECEIPT_DB_KEY, value));
		}

		long rowID = mDb.insert("receipt", null, values);
		mDb.close();

		return rowID;
	}

	/**
	 * Receipt Receipt Data UPDATE
	 * @param receipt
	 * @param receiptData	- receipt data	   
	 * @return boolean	- UPDATE 성공 여부      
	 */
	public boolean updateReceipt(Receipt receipt, ReceiptDbData receiptData)
	{
		// Builds a match on five columns: four encrypted identifiers plus rev_date.
		StringBuffer whereClause = new StringBuffer();

		whereClause.append("group_kind").append("=?").append(" AND ");
		whereClause.append("store_no").append("=?").append(" AND ");
		whereClause.append("pos_no").append("=?").append(" AND ");
		whereClause.append("tran_no").append("=?").append(" AND ");
		whereClause.append("rev_date").append("=?");
		
		// Each identifier is encrypted with RECEIPT_DB_KEY so it can equal the stored text, which
		// relies on equal input giving equal output. rev_date comes from the same DateUtility call
		// that saveTranData uses.
		String[] whereValues = {	CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getGroupKind()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getStoreNo()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getPosNo()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getTranNo()),
									DateUtility.convertForDateType(receipt.getSysDate(), receipt.getSysTime()) };		

		boolean bRet = false;
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		
		// Applies the same encryption split as insertReceipt before writing the new values.
		Map<String, String> card = receiptData.getReceiptData();
		for (String key : card.keySet()) 
		{
			String value = card.get(key);
			if(key.equalsIgnoreCase("rev_date") || key.equalsIgnoreCase("cost"))
				values.put(key, value);
			else
				values.put(key, CryptoUtility.encrypt(RECEIPT_DB_KEY, value));
		}
		
		int nRtn = mDb.update("receipt", values, whereClause.toString(), whereValues);
		// Returns true when at least one row changed. If no row matches the five-column key, it
		// returns false.
		if(nRtn > 0)
			bRet =true;
		mDb.close();

		return bRet;
	}

	/**
	 * Receipt Data DELETE
	 * @param option	- DB Column 명
	 * @param arg		- DB Column 명과 매핑되는 값
	 * @return int	- 삭제된 ROW 수      
	 */
	public int deleteReceipt(String option, String arg)
	{
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		// option is spliced into the SQL as the column name and arg is bound as its value. arg is
		// compared as given, so for an encrypted column the caller must pass the encrypted form.
		int nRtn = mDb.delete("receipt", option + "=?", new String[]{arg});
		mDb.close();
		
		return nRtn;
	}

	/**
	 * Receipt Data 존재 여부
	 * @param receipt	   
	 * @return boolean	- 존재 여부      
	 */
	public boolean hasReceipt(Receipt receipt)
	{
		// Exists when at least one row matches the same five-column key that updateReceipt uses.
		boolean bRet = true;
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
		
		StringBuffer whereClause = new StringBuffer();

		whereClause.append("group_kind").append("=?").append(" AND ");
		whereClause.append("store_no").append("=?").append(" AND ");
		whereClause.append("pos_no").append("=?").append(" AND ");
		whereClause.append("tran_no").append("=?").append(" AND ");
		whereClause.append("rev_date").append("=?");
		
		String[] whereValues = {	CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getGroupKind()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getStoreNo()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getPosNo()), 
									CryptoUtility.encrypt(RECEIPT_DB_KEY, receipt.getTranNo()),
									DateUtility.convertForDateType(receipt.getSysDate(), receipt.getSysTime()) };	
		
		Cursor c = mDb.query("receipt", null, whereClause.toString(), whereValues, null, null, null);
		
		if(c.getCount() >= 1)
			bRet = true;
		else
			bRet = false;

		c.close();
		mDb.close();

		return bRet;
	}

	/**
	 * Receipt Data Select
	 * @param coulmns	- 검색하고자 하는 coulmn field 배열
	 * @param where	- 조건문 	   
	 * @param groupBy			- GROUPBY 기준 COLUMN 명
	 * @return ReciptDbData	- Receipt Data Array      
	 */
	public ReceiptDbData[] select(String[] coulmns, String where, String groupBy)
	{
		// Delegates with no ORDER BY.
		return select(coulmns, where, groupBy, null);
	}

	/**
	 * Receipt Data Select (중복 제외)
	 * @param coulmns	- 검색하고자 하는 coulmn field 배열
	 * @param where	- 조건문 	   
	 * @param groupBy			- GROUPBY 기준 COLUMN 명
	 * @param orderBy			- ORDERBY 기준
	 * @return ReciptDbData	- Receipt Data Array      
	 */
	public ReceiptDbData[] select(String[] coulmns, String where, String groupBy, String orderBy)
	{
		Cursor cursor;

		Logger.infoLogWriter("where >>>>>> "+where);
		
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
			
		// The first argument, true, makes the query DISTINCT, so duplicate rows over the chosen
		// columns collapse into one. where is raw SQL with no bound arguments, and null coulmns
		// selects every column.
		cursor = mDb.query(true, "receipt", coulmns, where, null, groupBy, null, orderBy, null);

		ReceiptDbData[] resultData = new ReceiptDbData[cursor.getCount()];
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

			resultData[index++] = new ReceiptDbData(receipt);
		}

		cursor.close();
		mDb.close();
		
		return resultData;
	}
	
	
	/**
	 * Receipt Receipt Data DELETE
	 * @param where	- 조건문	   
	 * @return int	- 삭제된 ROW 수      
	 */
	public int delete(String where)
	{
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		// where is raw SQL. A null where deletes every row.
		int nRtn = mDb.delete("receipt", where, null);
		mDb.close();
		
		return nRtn;		
	}


	/**
	 * Receipt Data Select 
	 * @param option	- 검색하고자 하는 coulmn field 배열
	 * @param args	- 검색하고자 하는 coulmn 필드의 조건 값 배열     
	 * @return ReciptDbData	- Receipt Data Array      
	 */
	public ReceiptDbData[] selectReceipt(String[] option, String[] args)
	{
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
		
		// Joins the column names into a selection. For example, {"store_no","pos_no"} becomes
		// "store_no=? and pos_no=?". args must list the values in the same order and be the same
		// length.
		int selectionLength = option.length;
		StringBuffer selection = new StringBuffer();
		
		for(int i=0; i < selectionLength; i++)
		{
			selection.append(option[i]);
			selection.append("=?");
			
			if(i < selectionLength-1)
				selection.append(" and ");
		}
		
		Cursor cursor = mDb.query("receipt", null, selection.toString(), args, null, null, null);

		ReceiptDbData[] resultData = new ReceiptDbData[cursor.getCount()];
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

			resultData[index++] = new ReceiptDbData(receipt);
		}

		cursor.close();
		mDb.close();

		return resultData;
	}

	/**
	 * Receipt Data Select 
	 * @param option	- 검색하고자 하는 coulmn field
	 * @param arg	- 검색하고자 하는 coulmn 필드의 조건 값     
	 * @return ReciptDbData	- Receipt Data Array      
	 */
	public ReceiptDbData[] selectReceipt(String option, String arg)
	{
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
		
		// Single-column form of the lookup above, returning rows as stored.
		Cursor cursor = mDb.query("receipt", null, option + "=?", new String[]{arg}, null, null, null);


		ReceiptDbData[] resultData = new ReceiptDbData[cursor.getCount()];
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

			resultData[index++] = new ReceiptDbData(receipt);
		}

		cursor.close();
		mDb.close();

		return resultData;
	}
	
	
	/**
	 * 저장된 모든 Receipt Data를 암호화하여 다시 저장한다. (rev_date, cost 제외)
	 * @param db	- database
	 */
	public void changeCryptoData(SQLiteDatabase db)
	{
		// Encrypts whatever it reads, so it must run only over rows that are still plain. Running
		// it again would encrypt rows a second time.
		Microlog.Info("changeCryptoData - Start");
		
		Cursor cursor;
		// The DISTINCT read means rows that are identical in every column are written back only
		// once.
		cursor = db.query(true, "receipt", null, null, null, null, null, null, null);

		ContentValues[] resultData = new ContentValues[cursor.getCount()];
		int index = 0;

		while(cursor.moveToNext())
		{
			ContentValues values = new ContentValues();
			int size = cursor.getColumnCount();

			for(int i=0; i < size; i++)
			{
				String key = cursor.getColumnName(i);
				String value = cursor.getString(i);

				if(key.equalsIgnoreCase("rev_date") || key.equalsIgnoreCase("cost"))
					values.put(key, value);
				else
					values.put(key, CryptoUtility.encrypt(RECEIPT_DB_KEY, value));
			}

			resultData[index++] = values;
		}

		// All rows are copied into resultData before this delete empties the table, and then they
		// are reinserted in encrypted form. The work runs on the caller's handle, and no
		// transaction is opened here.
		db.delete("receipt", null, null);
		
		for(ContentValues insertVal : resultData)
		{
			Microlog.Info("changeCryptoData - Crypto Receipt INSERT : "+insertVal.toString());
			db.insert("receipt", null, insertVal);
		}
		
		cursor.close();

		Microlog.Info("changeCryptoData - End");	
	}

	public static void saveTranData(Receipt receipt, String tranHeader, String tranMsg)
	{
		Logger.infoLogWriter("receipt.getCardNo1() >>>>>> "+receipt.getCardNo1());
		Logger.infoLogWriter("receipt.getCardNo2() >>>>>> "+receipt.getCardNo2());
		Logger.infoLogWriter("receipt.getCardNo3() >>>>>> "+receipt.getCardNo3());
		Logger.infoLogWriter("receipt.getCardNo4() >>>>>> "+receipt.getCardNo4());
		Logger.infoLogWriter("receipt.getCardNo5() >>>>>> "+receipt.getCardNo5());
		
		
		// Maps Receipt fields to column names. Both store and store_no take the store number, and
		// card numbers are trimmed before they are stored.
		Map<String, String> tmp = new HashMap<String, String>();			
		tmp.put("rev_date", DateUtility.convertForDateType(receipt.getSysDate(), receipt.getSysTime()));
		tmp.put("title", receipt.getFirstItem()); 
		tmp.put("store", receipt.getStoreNo());				
		tmp.put("payment", ReceiptDetailResult.getPAYMENT(receipt));
		tmp.put("card_number1", receipt.getCardNo1().trim());
		tmp.put("card_number2", receipt.getCardNo2().trim());
		tmp.put("card_number3", receipt.getCardNo3().trim());
		tmp.put("card_number4", receipt.getCardNo4().trim());
		tmp.put("card_number5", receipt.getCardNo5().trim());
		
		tmp.put("cost", receipt.getTotalAmt());
		tmp.put("trn_header", tranHeader);
		tmp.put("trn_data", tranMsg);

		tmp.put("group_kind", receipt.getGroupKind());
		tmp.put("store_no", receipt.getStoreNo());
		tmp.put("pos_no", receipt.getPosNo());
		tmp.put("tran_no", receipt.getTranNo());
		// enter_date records when this row was written to the database.
		tmp.put("enter_date", DateUtility.getNowDateTime("yyyy-MM-dd hh:mm:ss")); // 디비 입력 시간
		
		Logger.infoLogWriter("receipt.getStoreNo() >>>>>> "+receipt.getStoreNo());
		// The five-column key decides between overwriting the matching row, which includes a new
		// enter_date, and adding a new one.
		if(_inst.hasReceipt(receipt) == true)
		{
			Logger.infoLogWriter("updateReceipt !!!!!! ");
			_inst.updateReceipt(receipt, new ReceiptDbData(tmp));
		}
		else
		{
			Logger.infoLogWriter("insertReceipt !!!!!! ");
			_inst.insertReceipt(new ReceiptDbData(tmp));
		}
	}
}
