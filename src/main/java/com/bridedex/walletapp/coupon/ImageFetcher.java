/*
 * Supplies the download step for ImageResizer. processBitmap runs on the loader's background
 * thread, reads the whole HTTP response into memory, then passes the bytes to the shared sampled
 * decode at this fetcher's target size.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * URL의 이미지를 HTTP로 내려받아 ImageView에 붙인다. (ImageResizer)
 */
public class ImageFetcher extends ImageResizer {

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(String data) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection)new URL(data).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);

			// The whole body is buffered because the decode reads the bytes twice, once for bounds
			// and once for pixels.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();

			return decodeSampledBitmapFromByteArray(out.toByteArray(), mImageWidth, mImageHeight);
		} catch (Exception e) {
			// Any failure, including a bad URL or an error status, gives null, so nothing is
			// cached or shown.
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
