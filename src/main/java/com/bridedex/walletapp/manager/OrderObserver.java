/*
 * Callback through which OrderManager hands observers its sorted order snapshot.
 */
package com.bridedex.walletapp.manager;

import java.util.Map;

public interface OrderObserver {
    void updateData(Map<String, OrderItem> orderList);
}
