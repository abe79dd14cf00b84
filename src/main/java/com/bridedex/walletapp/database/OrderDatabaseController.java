/*
 * Reads and writes rows of the order_table SQLite table through the database helper obtained in
 * the constructor, converting between OrderDbData string maps or ContentValues and table rows.
 * Each public method opens the database itself, runs one insert, delete, query or update, and
 * closes the database before returning, so no connection is held between calls. Column names
 * passed as option strings are joined into WHERE clauses with ? placeholders, and the matching
 * argument strings are bound separately. Query results become one OrderDbData per row, keyed by
 * column name, with every value read as a string.
 */
package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.order.OrderDbData;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderDatabaseController
{
    private DatabaseHelper mDbHelper;
    /**
     * Lock object for the batch insert; only that method synchronizes on it, so the other methods
     * never wait on it.
     */
    public static Object obj = new Object();

    public OrderDatabaseController(Context context)
    {
        mDbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies each key/value pair of the order's map into ContentValues, so the map keys must be
     * order_table column names; returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertOrder(OrderDbData orderData)
    {
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        ContentValues  values = new ContentValues();

        Map<String, String> card = orderData.getData();
        String           key   = null;
        String           value = null;

        for(Iterator<String> iterator = card.keySet().iterator(); iterator.hasNext();)
        {
            key   = iterator.next();
            value = card.get(key);

            values.put(key, value);
        }

        long rowID = mDb.insert("order_table", null, values);

        mDb.close();

        return rowID;
    }

    /**
     * Inserts the prepared values unchanged, with the same row id or -1 result as the map version.
     */
    public long insertOrder(ContentValues values)
    {
        SQLiteDatabase mDb          = null;
        long           rowID        = 0;

        mDb = mDbHelper.getWritableDatabase();
        rowID = mDb.insert("order_table", null, values);

        mDb.close();

        return rowID;
    }

    /**
     * Inserts every row in one transaction under the shared lock and returns the id of the last
     * row inserted, or -1 for an empty array; for example, three values stored as rows 7, 8 and 9
     * give 9.
     */
    public long insertOrder(ContentValues[] values)
    {
        long rowID = -1;

        synchronized(obj)
        {
            SQLiteDatabase mDb = mDbHelper.getWritableDatabase();

            mDb.beginTransaction();

            try
            {
                for (ContentValues value : values)
                {
                    // When the database is not open, the row is skipped rather than inserted.
                    if(mDb.isOpen())
                    {
                        rowID = mDb.insert("order_table", null, value);
                    }
                }
                // Reached only when no exception was thrown, so endTransaction below commits;
                // otherwise the transaction rolls back.
                mDb.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // the transaction is rolled back and the last row id is returned
            }
            finally
            {
                mDb.endTransaction();
            }
            // Closed only after endTransaction, because the transaction must finish while the
            // database is still open.
            mDb.close();
        }
        return rowID;
    }

    /**
     * Deletes rows whose named column equals arg and returns how many were removed, 0 when none
     * matched.
     */
    public int deleteOrder(String option, String arg)
    {
        int rc = 0;

        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();

        rc = mDb.delete("order_table",  option + "=?", new String[] {arg});

        mDb.close();

        return rc;
    }

    public int deleteOrderAll()
    {
        int             rc = 0;
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();

        // A null WHERE clause removes every row, and the count of removed rows is returned.
        rc = mDb.delete("order_table", null, null);

        mDb.close();

        return rc;
    }

    public int deleteExpiredOrder()
    {
        // Today's date as year, month and day digits; the stored insertDate values must use this
        // same format for the comparison below to match.
        String date = DateUtility.getNowDateTime("yyyyMMdd");

        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        // Every row whose insertDate differs from today's string is removed, so rows from any
        // other day, earlier or later, are deleted.
        int rc = mDb.delete("order_table", "insertDate != ?", new String[] {date});
        mDb.close();
        return rc;
    }

    /**
     * True when at least one row matches both column/value pairs; the selection is built as
     * "option1=? AND option2=?" with arg1 and arg2 bound in that order.
     */
    public boolean hasOrder(String option1, String option2, String arg1, String arg2)
    {
        boolean        bRet   = false;
        SQLiteDatabase mDb    = mDbHelper.getReadableDatabase();

        Cursor cursor = mDb.query("order_table", null, option1 + "=? AND " + option2 + "=?", new String[] {arg1, arg2}, null, null, null);

        if(cursor.getCount() >= 1)
        {
            bRet = true;
        }

        cursor.close();
        mDb.close();

        return bRet;
    }

    /**
     * option and arg are parallel arrays, option[i] being matched against arg[i]; for example,
     * {"a","b"} yields "a=? and b=?" with two bound arguments.
     */
    public OrderDbData []selectOrder(String []option, String []arg)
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

        Cursor cursor = mDb.query("order_table", null, optionBuffer.toString(), arg, null, null, null);

        // Sized from the row count so the loop below fills each slot once; no matching rows give
        // an empty array, not null.
        OrderDbData []resultData   = new OrderDbData[cursor.getCount()];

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
                // getString returns every column as text, so numeric columns come back in string
                // form and SQL NULL as null.
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new OrderDbData(card);
        }

        cursor.close();
        mDb.close();

        return resultData;
    }

    public OrderDbData []selectOrderAll()
    {
        int                              index = 0;
        SQLiteDatabase                    mDb        = mDbHelper.getReadableDatabase();
        String query = "SELECT * from order_table";
        Microlog.Debug(query);
        Cursor cursor = mDb.rawQuery(query, null);

        OrderDbData []resultData   = new OrderDbData[cursor.getCount()];

        String                           key   = null;
        String                           value = null;

        int columns;

        while(cursor.moveToNext())
        {
            Map<String, String> card = new HashMap<String, String>();

            columns = cursor.getColumnCount();

            for(int i = 0; i < columns; i++)
            {
                key   = cursor.getColumnName(i);
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new OrderDbData(card);
        }

        cursor.close();
        mDb.close();

        return resultData;
    }

    /**
     * Single-column form of the array selector: returns all rows where the option column equals
     * arg.
     */
    public OrderDbData []selectOrder(String option, String arg)
    {
        int                              index = 0;
        SQLiteDatabase                    mDb        = mDbHelper.getReadableDatabase();

        Cursor cursor = mDb.query("order_table", null, option + "=?", new String[] {arg}, null, null, null);

        OrderDbData []resultData   = new OrderDbData[cursor.getCount()];

        String                           key   = null;
        String                           value = null;

        int columns;

        while(cursor.moveToNext())
        {
            Map<String, String> card = new HashMap<String, String>();

            columns = cursor.getColumnCount();

            for(int i = 0; i < columns; i++)
            {
                key   = cursor.getColumnName(i);
                value = cursor.getString(i);
                card.put(key, value);
            }

            resultData[index++] = new OrderDbData(card);
        }

        cursor.close();
        mDb.close();

        return resultData;
    }

    /**
     * Overwrites only the columns present in the map, on every row where option equals arg;
     * returns true when at least one row changed.
     */
    public boolean updateOrder(String option, String arg, OrderDbData cardData)
    {
        boolean        bRet = false;

        SQLiteDatabase mDb     = mDbHelper.getWritableDatabase();
        ContentValues  values  = new ContentValues();

        Map<String, String> card  = cardData.getData();
        String           key   = null;
        String           value = null;
        for(Iterator<String> iterator = card.keySet().iterator(); iterator.hasNext();)
        {
            key   = iterator.next();
            value = card.get(key);

            values.put(key, value);
        }

        if(mDb.update("order_table", values, option + "=?", new String[] {arg}) > 0)
        {
            bRet = true;
        }

        mDb.close();

        return bRet;
    }

    /**
     * Same as the map version, but takes the column values already prepared.
     */
    public boolean updateOrder(String option, String arg, ContentValues values)
    {
        boolean        bRet = false;

        SQLiteDatabase mDb     = mDbHelper.getWritableDatabase();

        if(mDb.update("order_table", values, option + "=?", new String[] {arg}) > 0)
        {
            bRet = true;
        }

        mDb.close();

        return bRet;
    }
}
