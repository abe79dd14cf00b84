// Stand-in for microlog4android's LogCatAppender (com.google.code.microlog4android.appender),
// the appender that writes to android.util.Log; Microlog.initSetting only sets it up.
package com.google.code.microlog4android.appender;

public class LogCatAppender extends AbstractAppender {
}
