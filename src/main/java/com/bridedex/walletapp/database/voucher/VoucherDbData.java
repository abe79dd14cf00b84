/*
 * Wraps one voucher row as a map from column name to value, kept and returned as the same
 * instance.
 */
package com.bridedex.walletapp.database.voucher;

import java.util.Map;

public class VoucherDbData {
	private Map<String, String> mVoucherData;

	public VoucherDbData(Map<String, String> data) {
		mVoucherData = data;
	}

	public Map<String, String> getVoucherData() {
		return mVoucherData;
	}
}
