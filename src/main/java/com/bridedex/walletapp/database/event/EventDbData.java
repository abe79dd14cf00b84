package com.bridedex.walletapp.database.event;

import java.util.Map;

/**
 * 이벤트 데이터 DB
 */
public class EventDbData {
    private Map<String, String> mEventData;

    /**
     * 생성자
     * @param vData 이벤트 데이터
     */
    public EventDbData(Map<String, String> vData)
    {
        // Holds the caller's map itself, so edits made through getEventData change that same map.
        mEventData = vData;
    }

    /**
     * 이벤트 정보 반환
     * @return Map<String, String>
     */
    public Map<String, String> getEventData()
    {
        return mEventData;
    }
}
