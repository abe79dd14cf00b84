/*
 * Stores one boolean force-refresh flag in a private SharedPreferences file. The constructor opens
 * the file and keeps one editor, which the getter and setter then share.
 */
package com.bridedex.walletapp.receipt;

import android.content.Context;
import android.content.SharedPreferences;

public class C2DMReceiptSharedPreferences
{
	private static final String PREFERENCES_FILE_NAME = "c2dm_receipt_preferences";
	
	private static final String KEY_NAME_FORCE_REFRESH = "force_refresh";
	
	private SharedPreferences mPref = null;
	private SharedPreferences.Editor mEditor = null;
	
	public C2DMReceiptSharedPreferences(Context context)
	{
		mPref = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPref.edit();
	}
	
	public boolean isForceRefresh()
	{
		// Returns false when the flag has never been written.
		return mPref.getBoolean(KEY_NAME_FORCE_REFRESH, false);
	}
	
	public void setForceRefresh(boolean forceRefresh)
	{
		mEditor.putBoolean(KEY_NAME_FORCE_REFRESH, forceRefresh);
		// commit writes to storage synchronously; its boolean result is not checked here.
		mEditor.commit();
	}
}
