/*
 * Reports either a smartcard service error code or a list of mobile card entries.
 */
package com.bridedex.walletapp.usim;

import com.bridedex.walletapp.view.root.UsimCreditcardInfo;

import java.util.ArrayList;

public interface ISmartcardIOCallback {
	public void smartcardServiceError(int error);
	public void getMobileCard(ArrayList<UsimCreditcardInfo> cardList);
}
