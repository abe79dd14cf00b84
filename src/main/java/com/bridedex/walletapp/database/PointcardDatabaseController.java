/*
 * Stores and reads rows of the pointcard table through the database helper obtained in the
 * constructor, following an open, run, close pattern on each call. Insert and update copy a
 * PointcardDbData string map into ContentValues, and the select methods turn each result row into
 * a PointcardDbData keyed by column name. WHERE clauses are built by joining column names with =?
 * placeholders, and the argument strings are bound separately. No method keeps the database open
 * between calls, and none uses a lock or transaction.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.pointcard.PointcardDbData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PointcardDatabaseController
{
    private DatabaseHelper mDbHelper;

    public PointcardDatabaseController(Context context)
    {
        mDbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The map keys must be pointcard column names; returns the new row id, or -1 when the insert
     * fails.
     */
    public long insertPointcard(PointcardDbData cardData)
    {
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        ContentValues  values = new ContentValues();

        Map<String, String> card = cardData.getPointcardData();
        String           key   = null;
        String           value = null;

        for(Iterator<String> iterator = card.keySet().iterator(); iterator.hasNext();)
        {
            key   = iterator.next();
            value = card.get(key);

            values.put(key, value);
        }

        long rowID = mDb.insert("pointcard", null, values);

        mDb.close();

        return rowID;
    }

    /**
     * Removes rows whose named column equals arg; the deleted-row count is not returned, so
     * callers cannot tell whether any row matched.
     */
    public void deletePointcard(String option, String arg)
    {
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();

        mDb.delete("pointcard",  option + "=?", new String[] {arg});

        mDb.close();
    }

    /**
     * Requires a row that matches both pairs; builds "option1=? AND option2=?" and returns true
     * when the row count is at least one.
     */
    public boolean hasPointcard(String option1, String option2, String arg1, String arg2)
    {
        boolean        bRet   = false;
        SQLiteDatabase mDb    = mDbHelper.getReadableDatabase();

        Cursor cursor = mDb.query("pointcard", null, option1 + "=? AND " + option2 + "=?", new String[] {arg1, arg2}, null, null, null);

        if(cursor.getCount() >= 1)
        {
            bRet = true;
        }

        cursor.close();
        mDb.close();

        return bRet;
    }

    /**
     * Parallel arrays: each option column is matched to the arg at the same index, so {"a","b"}
     * with {"1","2"} gives "a=? and b=?" bound to 1 and 2.
     */
    public PointcardDbData []selectPointcardData(String []option, String []arg)
    {
        SQLiteDatabase                    mDb        = mDbHelper.getReadableDatabase();

        int      optionLength = option.length;
        StringBuffer optionBuffer   = new StringBuffer();

        for(int index = 0; index < optionLength; index++)
        {
            optionBuffer.append(option[index]);
            optionBuffer.append("=?");

            if(index < optionLength - 1)
            {
                optionBuffer.append(" and ");
            }
        }

        Cursor cursor = mDb.query("pointcard", null, optionBuffer.toString(), arg, null, null, null);

        // Allocated from the row count so each moveToNext fills the next slot; no matches give an
        // empty array.
        PointcardDbData []resultData   = new PointcardDbData[cursor.getCount()];

        String                           key   = null;
        String                           value = null;
        int                              index = 0;
        int columns;

        while(cursor.moveToNext())
        {
            Map<String, String> card = new HashMap<String, String>();

            columns = cursor.getColumnCount();

            for(int i = 0; i < columns; i++)
            {
                key   = cursor.getColumnName(i);
                // Values come back as text whatever the column type, and SQL NULL comes back as
                // null.
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new PointcardDbData(card);
        }

        cursor.close();
        mDb.close();

        return resultData;
    }

    /**
     * One-column variant of the selector above, matching rows where option equals arg.
     */
    public PointcardDbData []selectPointcard(String option, String arg)
    {
        SQLiteDatabase                    mDb        = mDbHelper.getReadableDatabase();
        Cursor cursor = mDb.query("pointcard", null, option + "=?", new String[] {arg}, null, null, null);

        PointcardDbData []resultData   = new PointcardDbData[cursor.getCount()];

        String                           key   = null;
        String                           value = null;
        int                              index = 0;
        int columns;

        while(cursor.moveToNext())
        {
            Map<String, String> card      = new HashMap<String, String>();

            columns        = cursor.getColumnCount();

            for(int i = 0; i < columns; i++)
            {
                key   = cursor.getColumnName(i);
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new PointcardDbData(card);
        }

        cursor.close();
        mDb.close();

        return resultData;
    }

    public PointcardDbData []selectPointcardAll()
    {
        int                               index      = 0;
        SQLiteDatabase                    db         = mDbHelper.getReadableDatabase();
        // Reads every column of every row, with no WHERE clause.
        Cursor cursor = db.rawQuery("SELECT * from pointcard", null);

        PointcardDbData []resultData   = new PointcardDbData[cursor.getCount()];
        Map<String, String> card;
        String                           key          = null;
        String                           value        = null;
        int columns;

        while(cursor.moveToNext())
        {
            card = new HashMap<String, String>();

            columns  = cursor.getColumnCount();

            for(int i = 0; i < columns; i++)
            {
                key   = cursor.getColumnName(i);
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new PointcardDbData(card);
        }

        cursor.close();
        db.close();

        return resultData;
    }

    /**
     * Writes only the columns present in the map, on rows where option equals arg; returns true
     * when the update reports at least one changed row.
     */
    public boolean updatePointcard(String option, String arg, PointcardDbData cardData)
    {
        boolean        bRet   = false;
        SQLiteDatabase mDb    = mDbHelper.getReadableDatabase();
        ContentValues  values = new ContentValues();

        Map<String, String> card;
        String           key;
        String           value;
        card  = cardData.getPointcardData();
        key   = null;
        value = null;

        for(Iterator<String> iterator = card.keySet().iterator(); iterator.hasNext();)
        {
            key   = iterator.next();
            value = card.get(key);

            values.put(key, value);
        }

        if(mDb.update("pointcard", values, option + "=?", new String[] {arg}) > 0)
        {
            bRet = true;
        }

        mDb.close();

        return bRet;
    }
}
