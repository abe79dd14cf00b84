/*
 * Declares two callbacks that hand an implementer a new ArrayList of PointcardItem or of
 * CreditcardItem objects.
 */
package com.bridedex.walletapp.manager;

import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;

import java.util.ArrayList;

public interface MyObserver {
    public void updatePointcard(ArrayList<PointcardItem> pointcardlist);

    void updateCreditcard(ArrayList<CreditcardItem> creditcardlist);
}
