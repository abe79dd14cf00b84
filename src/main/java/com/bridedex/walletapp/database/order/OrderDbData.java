package com.bridedex.walletapp.database.order;

import java.util.Map;

/**
 * Order Db Data Save
 *
 */
public class OrderDbData {
    private Map<String, String> mOrderData;

    /**
     * Save Self
     * @param vData Order data
     */
    public OrderDbData(Map<String, String> vData)
    {
        // Keeps a reference to the caller's map, not a copy, and getData returns that same map.
        mOrderData = vData;
    }

    /**
     * Get order data
     * @return Map<String, String>
     */
    public Map<String, String> getData()
    {
        return mOrderData;
    }
}
