/*
 * Draws contents as a barcode bitmap in the chosen zxing format, black bars on white, or on clear
 * pixels where the transparent flag is set.
 */
package com.bridedex.walletapp.view.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 바코드 이미지 생성 (zxing)
 */
public class BarcodeGenerate {

	private BarcodeFormat mFormat;
	/**
	 * true면 바코드의 흰 부분을 투명하게 그린다. (영수증 배경 위에 그릴 때)
	 */
	private boolean mTransparent = false;

	public BarcodeGenerate(BarcodeFormat format) {
		mFormat = format;
	}

	public BarcodeGenerate(BarcodeFormat format, boolean transparent) {
		mFormat = format;
		mTransparent = transparent;
	}

	/**
	 * contents를 width x height 크기의 바코드 Bitmap으로 만든다.
	 */
	public Bitmap encodeAsBitmap(String contents, int width, int height) throws WriterException {
		BitMatrix matrix = new MultiFormatWriter().encode(contents, mFormat, width, height);
		// The bitmap takes the matrix's size, not the requested one, since zxing may make the
		// matrix larger to fit the code.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int space = mTransparent ? Color.TRANSPARENT : Color.WHITE;

		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major order: pixel (x, y) lands at y*w+x, so with w=300 the pixel (5, 2) is
				// index 605.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : space;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
