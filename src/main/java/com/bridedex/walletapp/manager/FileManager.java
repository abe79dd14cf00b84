/*
 * A lazily created single instance offers a free-space check on the data partition and an opener
 * for app-private files. Neither method keeps state, so the instance only groups them.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 내부 저장소(앱 전용 파일) 관리
 */
public class FileManager {

	private static FileManager _inst = null;

	private FileManager() {}

	public static FileManager getInstance() {
		if (_inst == null)
			_inst = new FileManager();

		return _inst;
	}

	/**
	 * 내부 저장소에 requiredSize 바이트 이상 남아 있으면 그 디렉토리를 돌려준다.
	 * @throws FileStorageException 남은 공간이 모자랄 때
	 */
	public File getSaveInternalDirectory(long requiredSize) throws FileStorageException {
		// Checks the system data partition, which also holds the app's private files.
		File dir = Environment.getDataDirectory();
		StatFs stat = new StatFs(dir.getPath());

		// StatFs reads the free space at call time; exactly requiredSize bytes free passes.
		if (stat.getAvailableBytes() < requiredSize)
			throw new FileStorageException("내부 저장 공간이 부족합니다.");

		return dir;
	}

	/**
	 * 앱 전용 파일 name을 덮어쓰기로 연다. (getFileStreamPath(name)으로 다시 읽는다)
	 */
	public FileOutputStream getFileOutputStreamInternal(Context context, String name) throws FileNotFoundException {
		return context.openFileOutput(name, Context.MODE_PRIVATE);
	}
}
