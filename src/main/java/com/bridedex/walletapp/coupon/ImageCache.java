/*
 * Wraps an LruCache keyed by string whose budget is counted in bitmap bytes, so once the total
 * passes memCacheSize the least recently used entries are dropped.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 내려받은 이미지의 메모리 캐시 (URL -> Bitmap). ImageResizer.setImageCache로 붙인다.
 */
public class ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	/**
	 * memCacheSize is read once here, so later changes to the params do not affect this cache;
	 * LruCache rejects a size of 0 or less.
	 */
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
		mMemoryCache.put(data, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	/**
	 * 캐시 설정. memCacheSize는 바이트 단위. 메모리 캐시뿐이므로 uniqueName은 쓰지 않는다.
	 */
	public static class ImageCacheParams {
		public int memCacheSize;

		public ImageCacheParams(String uniqueName) {
		}
	}
}
