package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 내려받은 이미지의 메모리 캐시 (URL -> Bitmap). ImageResizer.setImageCache로 붙인다.
 */
public class ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(Context context, ImageCacheParams cacheParams) {
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			// 크기는 Bitmap의 바이트 수로 센다.
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		if (data == null || bitmap == null)
			return;

		if (mMemoryCache.get(data) == null)
			mMemoryCache.put(data, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	/**
	 * 캐시 설정. memCacheSize는 바이트 단위
	 */
	public static class ImageCacheParams {
		public String uniqueName;
		public int memCacheSize = 1024 * 1024 * 2;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}
}
