// Stand-in for microlog4android's LogCatAppender (com.google.code.microlog4android.appender):
// writes through android.util.Log with the tag "Microlog".
package com.google.code.microlog4android.appender;

import android.util.Log;

import com.google.code.microlog4android.Level;

public class LogCatAppender extends AbstractAppender {
	@Override
	protected void write(Level level, String text) {
		Log.println(level.priority, "Microlog", text);
	}
}
