package com.bridedex.walletapp.database.notice;

import java.util.Map;

/**
 * 공지 데이터
 */
public class NoticeDbData {

    private Map<String, String> mNoticeData;

    /**
     * 생성자
     * @param vData 공지 데이터
     */
    public NoticeDbData(Map<String, String> vData)
    {
        // Stores the given map reference, and a null map stays null in getNoticeData.
        mNoticeData = vData;
    }

    /**
     * 공지 정보 얻기
     * @return map
     */
    public Map<String, String> getNoticeData()
    {
        return mNoticeData;
    }
}
