package com.ralberex.wtz.util.lazyloader.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.ralberex.wtz.util.Util;

public class MemoryCache {
	private static final String TAG = "MemoryCache";

	private LruCache<String, Bitmap> cache = null;

	int mCacheSize = 0;
	
	/**
	 * 图片硬缓存的大小
	 */
	private long size = 0;// current allocated size

	/**
	 * 
	 * @param use_ratio
	 *            可使用的内存比例[0.0f~1.0f]
	 */
	public MemoryCache(float use_ratio) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		mCacheSize = (int) (use_ratio * maxMemory);
		Util.Log("devlog5", "[MemoryCache()] maxMemory=%f(MB) mCacheSize=%f(MB)", maxMemory / (1024 * 1024f),
				mCacheSize / (1024 * 1024f));

		cache = new LruCache<String, Bitmap>(mCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				Util.Log("devlog5", "[entryRemoved]1 evicted=%b key=%s oldValue=%s newValue=%s getCacheSize()=%fMB", evicted, key, oldValue, newValue, getCacheSize());
				// An evicted bitmap may still be on a view, so it is left to the garbage collector.
				Util.Log("devlog5", "[entryRemoved]2 evicted=%b key=%s oldValue=%s newValue=%s getCacheSize()=%fMB", evicted, key, oldValue, newValue, getCacheSize());
			}
		};
	}

	/**
	 * Returns null on a miss. A null key also returns null, because the NullPointerException that
	 * LruCache throws for it is swallowed.
	 */
	public Bitmap get(String key) {
		Bitmap bitmap = null;
		try {
			// LruCache internally synchronizes on this
			bitmap = cache.get(key);
		} catch (NullPointerException ex) {
			// ignored, returns null
		}
		return bitmap;
	}

	/**
	 * Stores nothing when the bitmap is null or the key is already cached, so the first bitmap
	 * stored under a key stays. Failures are printed and not rethrown.
	 */
	public void put(String key, Bitmap bitmap) {
		try {
			if (bitmap != null && get(key) == null){
				// LruCache internally synchronizes on this
				cache.put(key, bitmap);
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Trims the cache down to (1 - ratio) of its capacity. For example, ratio 0.3 on a 10 MB cache
	 * keeps at most 7 MB. Ratio 1 empties it.
	 */
	public void clear(float ratio) {
		int remaining_bytes = (int)(this.mCacheSize * (1-ratio));
		Util.Log("devlog6", "clear[%f][1] CurCacheSize = %f remaining_bytes=%d", ratio, getCacheSize(), remaining_bytes);
		for (String key : cache.snapshot().keySet()) if (cache.size() > remaining_bytes) cache.remove(key);
		System.gc();
		Util.Log("devlog6", "clear[%f][2] CurCacheSize = %f remaining_bytes=%d", ratio, getCacheSize(), remaining_bytes);		
	}
	
	/**
	 * Drops every cached bitmap; views that show one keep it.
	 */
	public void clear() {
		cache.evictAll();
	}

	/**
	 * 
	 * @return current cache size in MB
	 */
	public float getCacheSize() {
		Util.Log("devlog6", "getCacheSize() cache.size()=%d", cache.size());
		return cache.size() / (1024 * 1024f);
	}

	long getSizeInBytes(Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
