/*
 * loadImage runs on the UI thread. On a cache miss it records the view's latest request in
 * mRequests, then an AsyncTask downloads and caches the bitmap off the main thread. onPostExecute
 * checks mRequests again, so only the newest request for a view reaches it.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * ImageView에 이미지를 비동기로 읽어 붙인다. 캐시(ImageCache)가 있으면 먼저 찾아보고, 읽는 동안은
 * 로딩 이미지를 보여 준다. 이미지는 mImageWidth x mImageHeight 에 맞게 줄여서 읽는다.
 * 실제로 읽는 방법은 하위 클래스의 processBitmap (ImageFetcher: HTTP)
 */
public abstract class ImageResizer {

	protected int mImageWidth;
	protected int mImageHeight;

	private ImageCache mImageCache = null;
	private int mLoadingImageResId = 0;

	/**
	 * ImageView 마다 마지막으로 요청한 data. 리스트에서 재사용된 ImageView에 이전 요청의 이미지가 붙지 않도록 한다.
	 */
	private Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public ImageResizer(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public void setLoadingImage(int resId) {
		mLoadingImageResId = resId;
	}

	public void loadImage(final String data, final ImageView imageView) {
		Bitmap bitmap = null;

		if (mImageCache != null)
			bitmap = mImageCache.getBitmapFromMemCache(data);

		if (bitmap != null) {
			// A hit also clears any pending request, so a slower load for an older URL cannot
			// overwrite this image.
			mRequests.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}

		mRequests.put(imageView, data);
		if (mLoadingImageResId != 0)
			imageView.setImageResource(mLoadingImageResId);
		else
			imageView.setImageDrawable(null);

		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bmp = processBitmap(data);

				if (bmp != null && mImageCache != null)
					mImageCache.addBitmapToCache(data, bmp);

				return bmp;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null && data.equals(mRequests.get(imageView))) {
					mRequests.remove(imageView);
					imageView.setImageBitmap(result);
				}
			}
		}.execute();
	}

	/**
	 * data가 가리키는 이미지를 읽는다. 실패하면 null
	 */
	protected abstract Bitmap processBitmap(String data);

	/**
	 * reqWidth x reqHeight 보다 작아지지 않는 만큼 2의 배수로 줄여서 decode 한다.
	 */
	protected static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds pass only sets outWidth and outHeight; data that cannot be decoded leaves
		// them at -1, and the sample size stays 1.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		// Both sides must stay at or above the request after halving. For 2000x1000 with a request
		// of 500x500, size 2 gives 1000x500; size 4 would give 500x250, which is below 500 high,
		// so the result is 2.
		while ((options.outWidth / (inSampleSize * 2)) >= reqWidth
				&& (options.outHeight / (inSampleSize * 2)) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
