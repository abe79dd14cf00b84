/*
 * Reads the per-app heap limit, in megabytes, that ActivityManager reports for the device.
 */
package com.eltevia.core.utility;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 
 * <pre>
 * 이미지 처리 유틸리티
 * </pre>
 */
public class ImageUtility {

	private ImageUtility() {}

	/**
	 * 앱 하나가 쓸 수 있는 메모리 크기(MB)
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}
}
