package com.bridedex.walletapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridedex.walletapp.database.notice.NoticeDbData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes notice_re and urgent_notice. Each method opens the shared database and closes
 * it before returning.
 */
public class NoticeEventDatabaseController {
    private DatabaseHelper mDbHelper;

    public NoticeEventDatabaseController(Context ctx) {
        mDbHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * 지정한 값들을 notice_re 테이블에 삽입한다.
     * 맵의 키는 컬럼명, 값은 해당 컬럼에 저장할 값이다.
     * 
     * @param data NoticeDbData
     * @return 새로 삽입된 데이터의 id를 반환하거나, 실패하면 -1반환
     */

    public long insertNotice(NoticeDbData data) {
        return insertNotice("notice_re", data);
    }

    /**
     * 키(컬럼)에 해당하는 값을 가진 데이터가 있는지 여부 검사
     * @param key 컬럼명
     * @param value 찾으려는 값
     * @return 해당 데이터가 있는 경우 true, 그렇지 않으면 -> false
     */
    public boolean hasNotice(String key, String value) {
        return hasNotice("notice_re", key, value);
    }

    /**
     * @param data NoticeDbData
     * @param key 컬럼명
     * @param value 조건 값
     * @return 해당 데이터를 업데이트한경우 true, 그렇지 않으면 -> false
     */
    public boolean updateNotice(NoticeDbData data, String key, String value) {
        // Only keys present in the map are written, and other columns keep their values. An empty
        // map makes SQLiteDatabase.update throw IllegalArgumentException.
        ContentValues selectivePartialUpdateCV = new ContentValues();
        Map<String, String> map = data.getNoticeData();
        Iterator<String> iter = map.keySet().iterator();
        while(iter.hasNext())
        {
            String keyMap = iter.next();
            String valueMap = map.get(keyMap);
            selectivePartialUpdateCV.put(keyMap, valueMap);
        }
        return updateNotice("notice_re", //
                selectivePartialUpdateCV, //
                key + "=?", //
                new String[] { value });
    }

    /**
     * 지정한 값들을 지정한 테이블에 삽입한다.
     * 맵의 키는 컬럼명, 값은 해당 컬럼에 저장할 값이다.
     * 
     * @param table 테이블 명
     * @param data NoticeDbData
     * @return 새로 삽입된 데이터의 id를 반환하거나, 실패하면 -1반환
     */

    public long insertNotice(String table, NoticeDbData data) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Map<String, String> map = data.getNoticeData();
        Iterator<String> iter = map.keySet().iterator();
        while(iter.hasNext())
        {
            String key = iter.next();
            String value = map.get(key);
            cv.put(key, value);
        }

        // A duplicate notice_id in either table violates the primary key. insert then returns -1
        // instead of throwing.
        long nRtn = db.insert(table, null, cv);
        db.close();

        return nRtn;
    }

    /**
     * 조건에 맞는 데이터를 갱신한다.
     * @param table
     * @param data
     * @param key
     * @param whereArgs
     * @return 갱신하면 true, 그렇지 않으면 false
     */
    public boolean updateNotice(String table, ContentValues data, String key, String[] whereArgs) 
    {
        boolean bRet = false;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Here key is a whole WHERE clause, and whereArgs fill its ? marks in order, or are null
        // when it has none. The result is the number of rows changed.
        long nId = db.update(table, data, key, whereArgs);
        if ( nId > 0 ) {
            bRet = true;
        }
        db.close();

        return bRet;
    }

    /**
     * 지정한 테이블명에서 키(컬럼)에 해당하는 값을 가진 데이터가 있는지 여부 검사
     * @return 해당 데이터가 있는 경우 true, 그렇지 않으면 -> false
     */
    public boolean hasNotice(String table, String key, String value)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        boolean bRet = false;

        Cursor userCurser = db.query(table, null, key+"=?", new String[]{value}, null, null, null);
        if ( userCurser.getCount() >= 1 ) {
            bRet = true;
        }
        userCurser.close();
        db.close();

        return bRet;
    }

    /**
     * 키(컬럼)에 해당하는 값을 가진 notice_re 데이터를 삭제한다. 
     * @param key 컬럼명
     * @param value 삭제 조건 값
     * @return 삭제된 행 수
     */
    public int deleteNotice(String key, String value) {
        return deleteNotice("notice_re", key, value);
    }

    /**
     * 지정한 테이블에서 키(컬럼)에 해당하는 값을 가진 데이터를 삭제한다. 
     * @param table 테이블명
     * @param key 컬럼명
     * @param value 삭제 조건 값
     * @return 삭제된 행 수
     */
    public int deleteNotice(String table, String key, String value)
    {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        int nRtn = db.delete(table, key+"=?", new String[]{value});

        db.close();
        return nRtn;
    }

    /**
     * notice_re 테이블의 모든 데이터를 삭제한다. 
     */
    public void deleteNotice()
    {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Clears notice_re only; urgent_notice is left as is.
        db.execSQL("delete from notice_re");

        db.close();
    }

    /**
     * 두 개의 조건을 가진 데이터가 있는지 여부 검사
     * @param key 컬럼명
     * @param subkey 컬럼명
     * @param value key에 해당하는 값
     * @param subvalue subkey에 해당하는 값
     * @return 해당 데이터가 있는 경우 true, 그렇지 않으면 -> false
     */
    public boolean hasNotice(String key, String subkey, String value, String subvalue)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        boolean bRet = false;

        Cursor userCurser = db.query("notice_re", null, key+"=? AND "+subkey+"=?", new String[]{value, subvalue}, null, null, null);
        if ( userCurser.getCount() >= 1 ) {
            bRet = true;
        }
        userCurser.close();

        db.close();
        return bRet;
    }

    /**
     * 모든 조건(컬럼=값)을 만족하는 NoticeDbData를 얻는다.
     * @param key 컬럼명 목록
     * @param value 컬럼별 값 목록
     * @return 조건에 맞는 NoticeDbData의 배열
     */
    public NoticeDbData[] selectNotice(String[] key, String[] value)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // key and value must pair up by index: {"store_no", "check_yn"} gives "store_no=? and
        // check_yn=?". An empty key array matches every row.
        int keylength = key.length;

        StringBuffer selection = new StringBuffer();

        for ( int i = 0 ; i < keylength ; i++ ) {
            selection.append(key[i]);
            selection.append("=?");

            if ( i < keylength - 1 ) {
                selection.append(" and ");
            }
        }


        Cursor userCursor = db.query("notice_re", null, 
                selection.toString(), value, null, null, null);

        // Zero matches give a zero-length array, never null.
        NoticeDbData[] resultData = new NoticeDbData[userCursor.getCount()];

        int i = 0;
        while ( userCursor.moveToNext() ) {
            Map<String, String> receiptMap = new HashMap<String, String>();

            for ( int j = 0 ; j < userCursor.getColumnCount() ; j++ ) {
                String columnName = userCursor.getColumnName(j);
                String columnValue = userCursor.getString(j);
                receiptMap.put(columnName, columnValue);
            }

            resultData[i] = new NoticeDbData(receiptMap);

            i++;
        }
        userCursor.close();
        db.close();

        return resultData;
    }

    public NoticeDbData[] selectNotice(String key, String value)
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();


        Cursor userCursor = db.query("notice_re", null, 
                key+"=?", new String[]{value}, null, null, null);

        NoticeDbData[] resultData = new NoticeDbData[userCursor.getCount()];

        int i = 0;
        while ( userCursor.moveToNext() ) {
            Map<String, String> receiptMap = new HashMap<String, String>();

            for ( int j = 0 ; j < userCursor.getColumnCount() ; j++ ) {
                String columnName = userCursor.getColumnName(j);
                String columnValue = userCursor.getString(j);
                receiptMap.put(columnName, columnValue);
            }
            resultData[i] = new NoticeDbData(receiptMap);
            i++;
        }
        userCursor.close();
        db.close();

        return resultData;
    }


    public NoticeDbData[] select(String[] columns, String selection, String groupBy) {
        return select(columns, selection, groupBy, null);
    }

    public NoticeDbData[] select(String[] columns, String selection, String groupBy, String orderBy) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // distinct is true, so when columns is a subset, duplicate rows collapse into one.
        // selection has no bound args, so any values must be written into it literally. Null
        // columns returns every column.
        Cursor userCursor = db.query(true, "notice_re", columns, 
                selection, null, groupBy,null, orderBy, null);

        int nCnt = userCursor.getCount();
        NoticeDbData[] resultData = new NoticeDbData[nCnt];

        int i = 0;
        while ( userCursor.moveToNext() ) {
            Map<String, String> receiptMap = new HashMap<String, String>();

            for ( int j = 0 ; j < userCursor.getColumnCount() ; j++ ) {
                String columnName = userCursor.getColumnName(j);
                String columnValue = userCursor.getString(j);
                receiptMap.put(columnName, columnValue);
            }
            resultData[i] = new NoticeDbData(receiptMap);
            i++;
        }
        userCursor.close();
        db.close();

        return resultData;
    }





    // 최근 7일 이내에 생성되고 key 컬럼이 "N"인 공지 수
    public int getNoticeNewFromDB(String key, String value){
        int nCnt= 0;

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Only rows whose key column is "N" are counted. date() reads create_date as text like
        // "YYYY-MM-DD HH:MM:SS"; a value it cannot parse gives NULL and is never counted. 'now' is
        // UTC, and between is inclusive, so a notice dated exactly seven days ago counts.
        Cursor userCurser = db.query("notice_re", null, 
                key+"=? and  date(create_date  )   between date('now',  '-7 days')   and date('now'  )  ",
                new String[]{"N"}, null, null, null);
        nCnt = userCurser.getCount();
        userCurser.close();

        db.close();



        return nCnt;
    }

    public boolean updateNoticeCheck(String key, String value)
    {
        ContentValues cv = new ContentValues();
        
        // check_yn is set to "Y" for every row whose key column matches.
        cv.put("check_yn", "Y");

        return updateNotice("notice_re", //
                cv, //
                key + "=? ", //
                new String[] { value });
    }

    public boolean updateOldNoticeCheck()
    {
        ContentValues cv = new ContentValues();
        
        cv.put("check_yn", "Y");

        return updateNotice("notice_re", //
                cv, //
                " date (create_date )  < date('now','-7 days') ", //
                null);
    }








    public long insertUrgentNotice(NoticeDbData data) {
        return insertNotice("urgent_notice", data);
    }
    /**
     * @param data NoticeDbData
     * @param key 컬럼명
     * @param value 조건 값
     * @return 해당 데이터를 업데이트한경우 true, 그렇지 않으면 -> false
     */
    public boolean updateUrgentNotice(NoticeDbData data, String key, String value) {
        ContentValues selectivePartialUpdateCV = new ContentValues();
        Map<String, String> map = data.getNoticeData();
        Iterator<String> iter = map.keySet().iterator();
        while(iter.hasNext())
        {
            String keyMap = iter.next();
            String valueMap = map.get(keyMap);
            selectivePartialUpdateCV.put(keyMap, valueMap);
        }
        return updateNotice("urgent_notice", //
                selectivePartialUpdateCV, //
                key + "=? and " + "nevercheck_yn" + "= ? ", //
                new String[] { value , "N" });
    }
    /**
     * urgent_notice 테이블에서 키(컬럼)에 해당하는 값을 가진 데이터가 있는지 여부 검사
     * @param key 컬럼명
     * @param value 찾으려는 값
     * @return 해당 데이터가 있는 경우 true, 그렇지 않으면 -> false
     */
    public boolean hasUrgentNotice(String key, String value) {
        return hasNotice("urgent_notice", key, value);
    }


    /**
     * urgent_notice 테이블에서 nevercheck_yn 값이 N인 데이터를 삭제한다. 
     * @return 삭제된 행 수
     */
    public int deleteUrgentNoticeData()
    {
        // Rows whose nevercheck_yn is NULL or anything other than "N" are kept.
        int nRtn = deleteNotice("urgent_notice",
                "nevercheck_yn","N" );
        return nRtn;
    }
    /**
     * nevercheck_yn 값이 N인 긴급 공지를 얻는다.
     * @return 해당 NoticeDbData의 배열
     */
    public NoticeDbData[] selectUrgentNotice()
    {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Same filter as the delete above, so a NULL nevercheck_yn is never returned. The result
        // is a zero-length array when none match.
        Cursor userCursor = db.query("urgent_notice", null, 
                "nevercheck_yn" + "=?", 
                new String[] { "N" }, 
                null, null, null);

        NoticeDbData[] resultData = new NoticeDbData[userCursor.getCount()];

        int i = 0;
        while ( userCursor.moveToNext() ) {
            Map<String, String> receiptMap = new HashMap<String, String>();

            for ( int j = 0 ; j < userCursor.getColumnCount() ; j++ ) {
                String columnName = userCursor.getColumnName(j);
                String columnValue = userCursor.getString(j);
                receiptMap.put(columnName, columnValue);
            }
            resultData[i] = new NoticeDbData(receiptMap);
            i++;
        }
        userCursor.close();
        db.close();


        return resultData;
    }

}
