// Stand-in for microlog4android's PatternFormatter (com.google.code.microlog4android.format):
// %m is the message, %T the throwable, %% a percent sign; other text is kept.
package com.google.code.microlog4android.format;

public class PatternFormatter {
	private String pattern = "%m %T";

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String format(Object message, Throwable t) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '%' && i + 1 < pattern.length()) {
				char p = pattern.charAt(++i);
				if (p == 'm') {
					sb.append(message);
				} else if (p == 'T') {
					sb.append(t == null ? "" : t.toString());
				} else {
					sb.append(p == '%' ? "%" : "%" + p);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}
}
