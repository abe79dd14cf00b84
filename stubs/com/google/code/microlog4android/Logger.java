// Stand-in for microlog4android's Logger (com.google.code.microlog4android): the level and the
// appenders that Microlog.initSetting sets. Nothing in the app logs through it.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.AbstractAppender;

import java.util.ArrayList;
import java.util.List;

/**
 * Level and appenders are only stored here; the library's Logger passes each log call to its
 * appenders.
 */
public class Logger {
	private Level level;
	private final List<AbstractAppender> appenders = new ArrayList<AbstractAppender>();

	public void setLevel(Level level) {
		this.level = level;
	}

	public void addAppender(AbstractAppender appender) {
		appenders.add(appender);
	}
}
