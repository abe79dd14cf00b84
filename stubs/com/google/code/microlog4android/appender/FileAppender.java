// Stand-in for microlog4android's FileAppender (com.google.code.microlog4android.appender):
// writes one line per message to the named file on external storage, appending or starting afresh.
package com.google.code.microlog4android.appender;

import android.os.Environment;

import com.google.code.microlog4android.Level;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileAppender extends AbstractAppender {
	private String fileName = "microlog.txt";
	private boolean append = false;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	@Override
	protected synchronized void write(Level level, String text) {
		try {
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName), append);
			writer.write(text + "\n");
			writer.close();
			append = true;
		} catch (IOException e) {
			android.util.Log.e("Microlog", "FileAppender: " + e.getMessage());
		}
	}
}
