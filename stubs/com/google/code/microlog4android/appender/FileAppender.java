// Stand-in for microlog4android's FileAppender (com.google.code.microlog4android.appender):
// the file name and append flag that Microlog.initSetting sets.
package com.google.code.microlog4android.appender;

/**
 * Only stores these settings; the library's FileAppender writes log lines to that file.
 */
public class FileAppender extends AbstractAppender {
	private String fileName;
	private boolean append;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}
}
