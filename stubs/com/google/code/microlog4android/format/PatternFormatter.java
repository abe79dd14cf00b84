// Stand-in for microlog4android's PatternFormatter (com.google.code.microlog4android.format):
// the pattern that Microlog.initSetting sets.
package com.google.code.microlog4android.format;

public class PatternFormatter {
	private String pattern;

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
