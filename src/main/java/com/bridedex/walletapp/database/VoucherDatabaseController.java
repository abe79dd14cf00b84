/*
 * Manages the "voucher" table. Key columns are matched against values that transEncrypt produces
 * from plain input. transEncrypt and transDecrypt use AES with one class-wide key plus Base64
 * text, so values encrypted here decrypt with the same key. loadVoucher hands each row, ordered by
 * local_created_date, to VoucherItem. replaceVoucherList swaps the whole table inside a
 * transaction. Each method opens a handle from DatabaseHelper and closes it before returning.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.utility.Microlog;

import java.security.Key;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 상품권을 검색, 저장 등 제어하는 클래스 
 */
public class VoucherDatabaseController 
{
	private DatabaseHelper mDbHelper;

	/**
	 * Built once when the class loads and shared by encryption and decryption, so values
	 * round-trip between the two methods.
	 */
	private static Key secureKey = new SecretKeySpec(String.format("%1.20f",22.16956545280311).substring(3, 19).replaceAll("10", "11").getBytes(), "AES");

	
	public VoucherDatabaseController(Context context)
	{
		this.mDbHelper = DatabaseHelper.getInstance(context);
	}

		
	/**
	 * 모든 상품권을 DB에서 삭제한다.
	 * @return 삭제된 ROW 수
	 */
	public int deleteVoucherAll()
	{
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		// A null where removes every voucher row. The method returns how many were deleted.
		int cnt = mDb.delete("voucher", null, null);
		mDb.close();
		return cnt;
	}


	/**
	 * DB에서 특정한 상품권 정보를 삭제한다.
	 * @param item	- 삭제할 상품권
	 * @return 삭제된 ROW 수
	 */
	public int deleteVoucher(VoucherItem item)
	{
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		
		// A voucher is identified by its encrypted number and PIN together.
		String where = "voucher_no=? and voucher_pin_no=?";
		String[] whereValues = { transEncrypt(item.getVoucherNo()), transEncrypt(item.getVoucherPinNo()) };
		
		int cnt = mDb.delete("voucher", where, whereValues);
		mDb.close();
		return cnt;
	}
	
	
	public boolean updateVoucherRemain(VoucherItem item)
	{
		boolean bRet = false;
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// The new remaining value and its refresh time are stored encrypted. The row is matched on
		// the encrypted number, PIN and created_date, and the method returns true if any row
		// changed.
		values.put("remain", transEncrypt(item.getRemain()));
		values.put("remain_refresh_time", transEncrypt(item.getRemainRefreshTime()));
	
		String where = "voucher_no=? and voucher_pin_no=? and created_date=?";

		String[] whereValues = { transEncrypt(item.getVoucherNo()), 
								transEncrypt(item.getVoucherPinNo()), 
								transEncrypt(item.getCreatedDate()) };

		int nRtn = mDb.update("voucher", values, where, whereValues);
		if(nRtn > 0)
			bRet = true;
		mDb.close();
		
		return bRet;
	}
	

	/**
	 * DB내에 있는 전체 상품권 정보를 가져온다.
	 * @param voucherList	- 조회 결과를 담을 리스트
	 * @return 조회된 상품권 수
	 */
	public int loadVoucher(ArrayList<VoucherItem> voucherList)
	{
		// The list is cleared first, so it holds only the rows from this load.
		voucherList.clear();
		SQLiteDatabase mDb = this.mDbHelper.getReadableDatabase();
		
		String query  = "SELECT _id, voucher_no, voucher_pin_no, inst_kind, created_date, remain, remain_refresh_time, local_created_date from voucher order by local_created_date asc";
		
		Microlog.Debug(query);
		
		Cursor c = mDb.rawQuery(query, null);
		
		int cnt = c.getCount();
		if (cnt > 0)
		{
			while (c.moveToNext())
			{
				voucherList.add(new VoucherItem(c));
			}
		}
		else // 상품권 수량이 0인 경우 '0' 값만을 넣어줌
		{
			// An empty table still yields one placeholder item built from "0", while cnt stays 0.
			// Callers should count vouchers by the return value, not by the list size.
			voucherList.add(new VoucherItem("0"));
		}
		c.close();
		mDb.close();

		return cnt;
	}


	/**
	 * 상품권 리스트를 DB에 최신 값으로 새로 교체한다.
	 * @param contentValues
	 */
	public long replaceVoucherList(ContentValues[] contentValues)
	{
		// Holds the row ID of the last insert, or stays -1 if contentValues is empty.
		long result = -1;
		SQLiteDatabase mDb = this.mDbHelper.getWritableDatabase();

		// 요부분이 트랜잭션
		mDb.beginTransaction();
		try	{
			mDb.delete("voucher", null, null);
			for (ContentValues values : contentValues)
			{
				result = mDb.insert("voucher", null, values);
			}
			// The transaction is marked successful only after the delete and every insert run. If
			// anything throws, endTransaction rolls back the delete and all inserts together.
			mDb.setTransactionSuccessful();
		}
		catch (Exception e)	{
			// do nothing
		}
		finally	{
			// 요부분이 트랜잭션
			mDb.endTransaction();
		}
		mDb.close();
		return result;
	}	
	
	
	public static String transEncrypt(String plainText)
	{
		String encrypedText = "";
		try
		{
			// Equality lookups in this class rely on equal plaintext giving equal output. If
			// anything throws, including on null input, the error is logged and the initial empty
			// string is returned.
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.ENCRYPT_MODE, secureKey);
			byte[] encryptedByteText = c.doFinal(plainText.getBytes());
			// Base64.DEFAULT is also the flag transDecrypt uses to decode, so the text
			// round-trips.
			encrypedText = android.util.Base64.encodeToString(encryptedByteText, Base64.DEFAULT);
		}
		catch(Exception e)
		{
			Microlog.Error(e.getMessage());
		}
		
		return encrypedText;
	}
	
	public static String transDecrypt(String encryptedText)
	{
		String decryptedText = "";
		try
		{
			// Reverses transEncrypt: Base64-decodes, decrypts with the same key, and builds a
			// String with the default charset that getBytes used. On any failure it logs and
			// returns the initial empty string.
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.DECRYPT_MODE, secureKey);
	
			byte[] encryptedByteText = Base64.decode(encryptedText, Base64.DEFAULT);
			
			byte[] decrypValue = c.doFinal(encryptedByteText);
			decryptedText= new String(decrypValue);
		}
		catch(Exception e)
		{
			Microlog.Error(e.getMessage());
		}
		
		return decryptedText;
	}
}
