/*
 * Keeps the current order as a map from PLU code to item, writes each change to a local order
 * table through OrderDatabaseController, and hands a snapshot sorted by corner code to the
 * registered observers. Adding or replacing an item first checks the order's price total, and
 * adding also enforces a 50-entry cap. A failed check resets the item's count, may show a popup
 * and returns a result code. The single instance loads the stored order when it is created, after
 * expired rows are deleted. Popups use the context passed to the most recent getInstance(Context)
 * call.
 */
package com.bridedex.walletapp.manager;

import android.content.ContentValues;
import android.content.Context;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.OrderDatabaseController;
import com.bridedex.walletapp.database.order.OrderDbData;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.utility.DateUtility;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class OrderManager {

    /**
     * Result codes returned by the add and replace methods. OVER_PRICE means the 300000 total was
     * reached, and OVER_CNT means the 50-entry cap was hit.
     */
    public static final int OK = 0;
    public static final int OVER_PRICE = 1;
    public static final int OVER_CNT = 2;

    private static OrderManager _inst = null;

    /**
     * This field is static and is overwritten on every getInstance(Context) call, even after the
     * instance exists, so popups are built on the most recent context.
     */
    private static Context mContext = null;
    private ArrayList<OrderObserver> mObservers = null;
    private Map<String, OrderItem> mOrderList = null;

    private ValueComparator mValueComparator = null;
    /**
     * Uses ValueComparator, which looks each key up in mOrderList, so only keys currently in
     * mOrderList may be put here.
     */
    private Map<String, OrderItem> mSortedMap = null;
    /**
     * Holds the sorted order in a LinkedHashMap. The same instance is passed to observers on every
     * notify and is cleared and refilled each time.
     */
    private Map<String, OrderItem> mSortedMapFor = null;

    private final int mMaxMenuCount = 50;

    private OrderDatabaseController mDb = null;

    private OrderManager(Context context) {
        mContext = context;

        mObservers = new ArrayList<>();
        mOrderList = new HashMap<String, OrderItem>();
        mValueComparator = new ValueComparator(mOrderList);
        mSortedMap = new TreeMap<String, OrderItem>(mValueComparator);
        mSortedMapFor = new LinkedHashMap<String, OrderItem>();

        mDb = new OrderDatabaseController(mContext);
        // Restores the order saved by earlier sessions into mOrderList.
        syncFromDB(mOrderList);
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static OrderManager getInstance() {
        return _inst;
    }

    public static OrderManager getInstance(Context context) {
        mContext = context;

        if (_inst == null) {
            synchronized (OrderManager.class) {
                if (_inst == null) {
                    _inst = new OrderManager(context);
                }
            }
        }

        return _inst;
    }

    /**
     * The caller sets the new count on the item before calling, and preCnt is the count to restore
     * if the price check fails.
     */
    public int addOrderItem(OrderItem item, int preCnt) {
        return addOrderItem(item, preCnt, true);
    }

    public int addOrderItem(OrderItem item, int preCnt, boolean refresh) {
        int result = OK;

        if (checkValidation(item) == OK) {
            // The cap is checked against the current size before the put, so at 50 entries even a
            // code already in the map is rejected.
            if (mOrderList.size() < mMaxMenuCount) {
                // A second add with the same PLU code replaces the stored item rather than adding
                // an entry.
                mOrderList.put(item.getPluCode(), item);
                insertDB(item);

                if(refresh) {
                    notifyObservers();
                }
            } else {
                // When the cap is hit, the count goes to zero rather than back to preCnt.
                item.setPluCnt(0);
                if(refresh) {
                    notifyObservers();
                }
                showMaxMenuCountOverPopup();

                result = OVER_CNT;
            }
        } else {
            // Rolls back to the caller's previous count so observers redraw the old value.
            item.setPluCnt(preCnt);
            if(refresh) {
                notifyObservers();
            }

            result = OVER_PRICE;
        }

        return result;
    }

    /**
     * Returns how many items remain after removal, and always notifies observers.
     */
    public int removeOrderItem(OrderItem item) {
        mOrderList.remove(item.getPluCode());
        removeDB(item.getPluCode());

        notifyObservers();

        return mOrderList.size();
    }

    public int removeOrderItem(String pluCode) {
        return removeOrderItem(pluCode, true);
    }

    public int removeOrderItem(String pluCode, boolean refresh) {
        OrderItem removeOrderItem = mOrderList.get(pluCode);
        if (removeOrderItem != null) {
            // Zeroes the stored object's count before dropping it, so anything still holding that
            // object reads zero.
            removeOrderItem.setPluCnt(0);
        }

        mOrderList.remove(pluCode);
        removeDB(pluCode);

        if(refresh) {
            notifyObservers();
        }

        return mOrderList.size();
    }

    public void clearOrderItem() {
        // Counts are zeroed before the map is cleared for the same reason as in
        // removeOrderItem(String, boolean).
        Iterator<String> itr = mOrderList.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            OrderItem item = mOrderList.get(key);
            item.setPluCnt(0);
        }

        mOrderList.clear();
        removeDBAllItem();

        notifyObservers();
    }

    public int replaceOrderItem(OrderItem item, int preCnt) {
        return replaceOrderItem(item, preCnt, true);
    }

    public int replaceOrderItem(OrderItem item, int preCnt, boolean reflash) {
        int result = OK;

        if (checkValidation(item) == OK) {
            // A present item keeps its stored object and only its count is copied. The database
            // row, however, is rewritten from every field of the passed item.
            final OrderItem data = mOrderList.get(item.getPluCode());

            if (data != null) {
                OrderItem exist = mOrderList.get(item.getPluCode());
                exist.setPluCnt(item.getPluCnt());
                updateDB(item);

                if (reflash) {
                    notifyObservers();
                }
            } else {
                // Items not yet in the order take the add path, which always notifies observers
                // whatever reflash is.
                result = addOrderItem(item, preCnt);
            }
        } else {
            item.setPluCnt(preCnt);
            if(reflash) {
                notifyObservers();
            }

            result = OVER_PRICE;
        }

        return result;
    }

    public OrderItem getOrderItem(String pluCode) {
        return mOrderList.get(pluCode);
    }

    public int getOrderListSize() {
        return mOrderList.size();
    }

    /**
     * Counts runs of consecutive items with the same pattern and corner pair after sorting by
     * corner code, descending. For example, items with corners 3, 3 and 1 under one pattern give
     * keys "P;3", "P;3", "P;1", which makes 2. An empty order gives 0.
     */
    public int getOrderCornerCount() {
        String prevCode = "";
        int cornerCnt = 0;

        mSortedMap.clear();
        mSortedMap.putAll(mOrderList);
        mSortedMapFor.clear();
        // Copies the sorted entries into the LinkedHashMap, which keeps their order while
        // iterating.
        mSortedMapFor.putAll(mSortedMap);

        Iterator<String> itr = mSortedMapFor.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            OrderItem item = mSortedMapFor.get(key);

            if (!prevCode.equals(item.getPatternCode()  + ";" + item.getCornerCode())) {
                prevCode = item.getPatternCode() + ";" + item.getCornerCode();
                cornerCnt++;
            }
        }

        return cornerCnt;
    }

    /**
     * Reads the store code of whichever item the HashMap yields first, which is unspecified. It
     * returns an empty string for an empty order.
     */
    public String getOrderListStoreCode() {
        String storeCode = "";

        Iterator<String> itr = mOrderList.keySet().iterator();
        if (itr.hasNext()) {
            String key = itr.next();
            OrderItem item = mOrderList.get(key);
            storeCode = item.getStoreCode();
        }

        return storeCode;
    }

    public void registerObserver(OrderObserver observer) {
        mObservers.add(observer);
    }

    public void removeObaserver(OrderObserver observer) {
        mObservers.remove(observer);
    }

    class ValueComparator implements Comparator<Object> {

        /**
         * This is the same map as mOrderList, so comparisons always read the current items.
         */
        Map<String, OrderItem> base;

        public ValueComparator(Map<String, OrderItem> base) {
            this.base = base;
        }

        // Orders by corner code, descending. The boxed values are compared by
        // reference, so items sharing a corner code are not merged by the TreeMap.
        @Override
        public int compare(Object pLeft, Object pRight) {
            // Corner codes are parsed as numbers, so a non-numeric code makes Double.valueOf throw
            // NumberFormatException.
            Double nLeft = Double.valueOf(base.get(pLeft).getCornerCode());
            Double nRight = Double.valueOf(base.get(pRight).getCornerCode());

            if (nLeft < nRight) {
                return 1;
            } else if (nLeft == nRight) {
                return 0;
            }

            return -1;
        }
    }

    /**
     * Rebuilds the sorted snapshot and passes it to each observer in registration order.
     */
    public void notifyObservers() {
        mSortedMap.clear();
        mSortedMap.putAll(mOrderList);
        mSortedMapFor.clear();
        mSortedMapFor.putAll(mSortedMap);

        for (OrderObserver observer : mObservers) {
            observer.updateData(mSortedMapFor);
        }
    }

    /**
     * Totals price times count over the order as it would be with this item applied. Sold-out
     * items are left out, and the passed item stands in for any stored entry with the same code.
     * For example, a stored A at 10000×2 plus a new B at 5000×3 gives 35000, which is OK. A total
     * of 300000 or more shows a popup and returns OVER_PRICE.
     */
    private int checkValidation(OrderItem orderItem) {
        int result = OK;
        int sum = 0;

        final OrderItem data = mOrderList.get(orderItem.getPluCode());
        if (data == null) {
            if (!orderItem.getSoldOut()) {
                // Adds the item here only when it is new, because the loop below counts only
                // stored keys.
                sum += orderItem.getPluPrice() * orderItem.getPluCnt();
            }
        }

        for (Map.Entry<String, OrderItem> set : mOrderList.entrySet()) {
            if (set.getKey().equalsIgnoreCase(orderItem.getPluCode())) {
                if (!orderItem.getSoldOut()) {
                    sum += orderItem.getPluPrice() * orderItem.getPluCnt();
                }
            } else {
                OrderItem value = set.getValue();
                if (!value.getSoldOut()) {
                    sum += value.getPluPrice() * value.getPluCnt();
                }
            }
        }

        if (sum >= 300000) {
            DialogPopup popupDlg = new DialogPopup(mContext.getString(R.string.msg_login_notify), mContext.getString(R.string.order_payment_popup_30won_over_msg));
            popupDlg.createDialog(mContext, false);

            result = OVER_PRICE;
        }

        return result;
    }

    private void showMaxMenuCountOverPopup() {
        DialogPopup popupDlg = new DialogPopup(mContext.getString(R.string.msg_login_notify), mContext.getString(R.string.order_payment_popup_max_menu_over_msg));
        popupDlg.createDialog(mContext, false);
    }

    /**
     * Numbers are stored as strings, sold-out as "1" or "0", and the pattern code under "filler2".
     * syncFromDB reads these columns back in the same form. The insert result is ignored by
     * callers.
     */
    private boolean insertDB(OrderItem item) {
        ContentValues values = new ContentValues();
        values.put("plu_code", item.getPluCode());
        values.put("company_code", item.getSystemCode());
        values.put("store_code", item.getStoreCode());
        values.put("department_number", item.getCornerCode());
        values.put("department_name", item.getCornerName());
        values.put("plu_name", item.getPluName());
        values.put("plu_price", String.valueOf(item.getPluPrice()));
        values.put("plu_dc_amt", String.valueOf(item.getPluDcAmt()));
        values.put("plu_dc_rate", String.valueOf(item.getPluDcRate()));
        values.put("plu_cnt", String.valueOf(item.getPluCnt()));
        values.put("image_name", item.getMenuImage());
        values.put("made_from", item.getMadeFrom());
        values.put("sold_out", item.getSoldOut() ? "1" : "0");
        values.put("status", item.getPluSts());
        values.put("filler1", item.getFilter1());
        values.put("filler2", item.getPatternCode());
        // Stores only the date part of the insert time.
        values.put("insertDate", DateUtility.getNowDateTime("yyyyMMdd"));

        return mDb.insertOrder(values) == -1 ? false : true;
    }

    private boolean updateDB(OrderItem item) {
        ContentValues values = new ContentValues();
        values.put("plu_code", item.getPluCode());
        values.put("company_code", item.getSystemCode());
        values.put("store_code", item.getStoreCode());
        values.put("department_number", item.getCornerCode());
        values.put("department_name", item.getCornerName());
        values.put("plu_name", item.getPluName());
        values.put("plu_price", String.valueOf(item.getPluPrice()));
        values.put("plu_dc_amt", String.valueOf(item.getPluDcAmt()));
        values.put("plu_dc_rate", String.valueOf(item.getPluDcRate()));
        values.put("plu_cnt", String.valueOf(item.getPluCnt()));
        values.put("image_name", item.getMenuImage());
        values.put("made_from", item.getMadeFrom());
        values.put("sold_out", item.getSoldOut() ? "1" : "0");
        values.put("status", item.getPluSts());
        values.put("filler1", item.getFilter1());
        values.put("filler2", item.getPatternCode());
        values.put("updateDate", DateUtility.getNowDateTime("yyyy-MM-dd hh:mm:ss"));

        // The row is matched by plu_code.
        return mDb.updateOrder("plu_code", item.getPluCode(), values);
    }

    private boolean removeDB(String pluCode) {
        // Returns true only when at least one row was deleted.
        return (mDb.deleteOrder("plu_code", pluCode) >  0) ? true : false;
    }

    private void removeDBAllItem() {
        mDb.deleteOrderAll();
    }

    /**
     * Clears the passed map, deletes expired rows, then rebuilds one OrderItem per stored row,
     * keyed by PLU code. It returns false when the select yields null.
     */
    private boolean syncFromDB(Map<String, OrderItem> orderList) {
        orderList.clear();
        mDb.deleteExpiredOrder();

        OrderDbData[] result = mDb.selectOrderAll();

        if(result != null) {
            for (OrderDbData data : result) {
                Map<String, String> item = data.getData();

                OrderItem orderItem = new OrderItem();
                orderItem.setPluCode(item.get("plu_code"));
                orderItem.setSystemCode(item.get("company_code"));
                orderItem.setStoreCode(item.get("store_code"));
                orderItem.setCornerCode(item.get("department_number"));
                orderItem.setCornerName(item.get("department_name"));
                orderItem.setPluName(item.get("plu_name"));
                // The price, discount and count columns are parsed with Integer.valueOf, so a
                // non-numeric value throws NumberFormatException.
                orderItem.setPluPrice(Integer.valueOf(item.get("plu_price")));
                orderItem.setPluDcAmt(Integer.valueOf(item.get("plu_dc_amt")));
                orderItem.setPluDcRate(Integer.valueOf(item.get("plu_dc_rate")));
                orderItem.setPluCnt(Integer.valueOf(item.get("plu_cnt")));
                orderItem.setMenuImage(item.get("image_name"));
                orderItem.setMadeFrom(item.get("made_from"));
                orderItem.setSoldOut(item.get("sold_out").equals("1") ? true : false);
                orderItem.setPluSts(item.get("status"));
                orderItem.setFilter1(item.get("filler1"));
                orderItem.setPatternCode(item.get("filler2"));

                orderList.put(orderItem.getPluCode(), orderItem);
            }

            return true;
        } else {
            return false;
        }
    }
}
