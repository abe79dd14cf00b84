/*
 * Both logging methods have empty bodies, so every message passed to them is discarded.
 */
package com.bridedex.walletapp.ThankEvent.Utile;

public class EventLog {
	public static void WriteLog(String message) {
	}

	public static void d(String tag , String msg) {
	}
}
