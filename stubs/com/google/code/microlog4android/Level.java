// Stand-in for microlog4android's Level (com.google.code.microlog4android), which no registry
// serves: the levels of Microlog's four calls, each with its android.util.Log priority.
package com.google.code.microlog4android;

import android.util.Log;

public enum Level {
	ERROR(Log.ERROR), WARN(Log.WARN), INFO(Log.INFO), DEBUG(Log.DEBUG);

	public final int priority;

	Level(int priority) {
		this.priority = priority;
	}
}
