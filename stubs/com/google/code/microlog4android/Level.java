// Stand-in for microlog4android's Level (com.google.code.microlog4android), which no registry
// serves: the level that Definition.LOG_LEVEL names.
package com.google.code.microlog4android;

public enum Level {
	DEBUG
}
