/*
 * Wraps one pointcard row as a map from column name to value, kept and returned as the same
 * instance.
 */
package com.bridedex.walletapp.database.pointcard;

import java.util.Map;

public class PointcardDbData {
	private Map<String, String> mPointcardData;

	public PointcardDbData(Map<String, String> data) {
		mPointcardData = data;
	}

	public Map<String, String> getPointcardData() {
		return mPointcardData;
	}
}
