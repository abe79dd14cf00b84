// Stand-in for microlog4android's appender base (com.google.code.microlog4android.appender):
// holds the formatter and writes each formatted message through doLog.
package com.google.code.microlog4android.appender;

import com.google.code.microlog4android.Level;
import com.google.code.microlog4android.format.PatternFormatter;

public abstract class AbstractAppender {
	protected PatternFormatter formatter = new PatternFormatter();

	public void setFormatter(PatternFormatter formatter) {
		this.formatter = formatter;
	}

	public void doLog(Level level, Object message, Throwable t) {
		write(level, formatter.format(message, t));
	}

	protected abstract void write(Level level, String text);
}
