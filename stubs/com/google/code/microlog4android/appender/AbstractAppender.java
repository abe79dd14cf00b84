// Stand-in for microlog4android's appender base (com.google.code.microlog4android.appender):
// holds the formatter that Microlog.initSetting gives an appender.
package com.google.code.microlog4android.appender;

import com.google.code.microlog4android.format.PatternFormatter;

public abstract class AbstractAppender {
	protected PatternFormatter formatter;

	public void setFormatter(PatternFormatter formatter) {
		this.formatter = formatter;
	}
}
