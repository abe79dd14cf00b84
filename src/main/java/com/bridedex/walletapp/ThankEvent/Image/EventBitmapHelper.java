/*
 * Three static helpers that are chained for one cached thumbnail: read the file's EXIF rotation,
 * decode the file at a power-of-two sample size, then rotate the decoded bitmap by that angle.
 * None of them keeps state between calls.
 */
package com.bridedex.walletapp.ThankEvent.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Reads the cached event thumbnails: EXIF rotation and a decode scaled down to the screen width.
 */
public class EventBitmapHelper {

	/**
	 * EXIF 회전 정보를 각도로 변환. An unreadable file or a missing tag gives 0.
	 */
	public static int ExifOrientationToDegrees(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 화면 가로 크기에 맞춰 줄여서 읽기. Halves the size until the width fits the screen; returns null
	 * when the file cannot be decoded.
	 */
	public static Bitmap RescaleBitmap(Context con, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int screenWidth = con.getResources().getDisplayMetrics().widthPixels;
		int sampleSize = 1;
		// Stops at the last halving that still leaves the width at or above the screen width. For
		// a 3000-pixel image on a 720-pixel screen, 1500 fits (size 2), 750 fits (size 4), and 375
		// is below 720, so the image decodes at size 4, 750 wide.
		while (options.outWidth / (sampleSize * 2) >= screenWidth) {
			sampleSize *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 각도만큼 회전. 0 degrees returns the bitmap as it is.
	 */
	public static Bitmap ExifRotatedBitmap(Bitmap bitmap, int degrees) {
		if (degrees != 0) {
			Matrix m = new Matrix();
			// The rotation is about the centre, and createBitmap with a matrix sizes the new
			// bitmap to the rotated image, so width and height swap for 90 and 270.
			m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}
}
