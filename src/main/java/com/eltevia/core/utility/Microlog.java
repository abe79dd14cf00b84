/*
 * Sets up a microlog4android Logger with one shared pattern formatter and Logcat and/or file
 * appenders, and gives level-named static entry points plus a stack-trace-to-string helper. Error,
 * Warning, Debug and Info each pass their arguments with a numeric level to the private
 * synchronized Log method. initSetting should run once before logging, since the static _formatter
 * doubles as its run-once flag.
 */
package com.eltevia.core.utility;

import com.google.code.microlog4android.Level;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.appender.LogCatAppender;
import com.google.code.microlog4android.format.PatternFormatter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Microlog {
	private Microlog(){
		
	}
	
	/**
	 * Bit flags in separate bits, so they can be OR-ed: 0x11 selects both Logcat and file output.
	 */
	public static final int TARGET_LOGCAT=0x01;
	public static final int TARGET_SDCARD=0x10;

	private static final int LEVEL_ERROR=1;
	private static final int LEVEL_WARNING=2;
	private static final int LEVEL_DEBUG=3;
	private static final int LEVEL_INFO=4;

	/**
	 * Public static and shared by every caller; nothing in this class assigns it.
	 */
	public static Logger _logger=null;
	public static PatternFormatter _formatter=null;
	
	/*
	 * 호출하기 전에 이 함수로 한번 호출한다. logLevel: 로그 레벨 target: 로그 노출 타겟 (동시에 하나 이상을
	 * 합치하려면 TARGET_LOGCAT | TARGET_SDCARD 과 같이 한다.
	 */
	public static void initSetting(Logger logger, int target, Level logLevel, String logFileName) {
		// Once _formatter is set, later calls change nothing, not even the level or appenders of a
		// different logger passed in.
		if (_formatter == null)
		{
			_formatter = new PatternFormatter();
			_formatter.setPattern("%m %T");

		// set the level
			logger.setLevel(logLevel);

		// target 이 로그캣인경우
			if ((target & TARGET_LOGCAT) == TARGET_LOGCAT) {
				LogCatAppender logcatAppender = new LogCatAppender();
				logcatAppender.setFormatter(_formatter);
				logger.addAppender(logcatAppender);
			}
 
			// target 이 파일인 경우
			if (((target & TARGET_SDCARD) == TARGET_SDCARD) && (logFileName != null)) {
				FileAppender fileAppender = new FileAppender();
				// Append mode keeps earlier log lines in the file across runs.
				fileAppender.setAppend(true);
				fileAppender.setFileName(logFileName);

				fileAppender.setFormatter(_formatter);

				logger.addAppender(fileAppender);
			}		
		}
	}

	public static void Error(Object...args){
		Log(LEVEL_ERROR, args);
	}
	
	public static void Warning(Object...args){
		Log(LEVEL_WARNING, args);
	}
	
	public static void Debug(Object...args){
		Log(LEVEL_DEBUG, args);
		
	}
	
	public static void Info(Object...args){
		Log(LEVEL_INFO, args);
		
	}
	
	
	
	// 로그 출력은 비활성화되어 있다.
	private static synchronized void Log(int nLevel, Object[] args)
	{
	}
		
	  
	/**
	 * Prints the trace into an in-memory StringWriter through a PrintWriter and returns the
	 * collected text.
	 */
	public static String stackTraceToString(Throwable e) {
		StringWriter sw = null ;
		PrintWriter pw = null ;
		String retValue = null;
		try{
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			retValue = sw.toString();
		}finally {
			// StringWriter.close declares IOException, so the closes sit in their own try; the
			// writer is closed before the buffer it wraps.
			try {
				if(pw != null) pw.close();
				if(sw != null) sw.close();
			} catch (IOException ignore) {}
		}
		return retValue;
	}
	  
}
