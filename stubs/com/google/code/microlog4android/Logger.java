// Stand-in for microlog4android's Logger (com.google.code.microlog4android): a level and the
// appenders that Microlog.initSetting sets; log() hands a message at or above the level to each.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.AbstractAppender;

import java.util.ArrayList;
import java.util.List;

public class Logger {
	private Level level = Level.DEBUG;
	private final List<AbstractAppender> appenders = new ArrayList<AbstractAppender>();

	public void setLevel(Level level) {
		this.level = level;
	}

	public void addAppender(AbstractAppender appender) {
		appenders.add(appender);
	}

	public void log(Level level, Object message, Throwable t) {
		if (level.ordinal() <= this.level.ordinal()) {
			for (AbstractAppender appender : appenders) {
				appender.doLog(level, message, t);
			}
		}
	}
}
