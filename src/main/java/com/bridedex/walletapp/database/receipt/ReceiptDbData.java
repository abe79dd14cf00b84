/*
 * Wraps one receipt row as a map from column name to value, kept and returned as the same
 * instance.
 */
package com.bridedex.walletapp.database.receipt;

import java.util.Map;

public class ReceiptDbData {
	private Map<String, String> mReceiptData;

	public ReceiptDbData(Map<String, String> data) {
		mReceiptData = data;
	}

	public Map<String, String> getReceiptData() {
		return mReceiptData;
	}
}
