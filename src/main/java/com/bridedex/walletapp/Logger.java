/*
 * Static logging hooks for a result string, a message or an exception; each body is empty, so
 * calls return without any effect.
 */
package com.bridedex.walletapp;

/******************************************************************************
	<Class Name> 		: Logger
******************************************************************************/
public class Logger {
	private static String	LOGTAG	= "com.bridedex.walletapp";
	
	public static void writeFile(String result) {
	}	
	
	public static void infoLogWriter(String msg) {
	}
	
	public static void errorLogWriter(Exception exception) {
	}
}
