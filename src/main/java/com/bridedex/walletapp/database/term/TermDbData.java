/*
 * Wraps one term row as a map from column name to value, kept and returned as the same instance.
 */
package com.bridedex.walletapp.database.term;

import java.util.Map;

public class TermDbData {
	private Map<String, String> mTermData;

	public TermDbData(Map<String, String> data) {
		mTermData = data;
	}

	public Map<String, String> getTermData() {
		return mTermData;
	}}
