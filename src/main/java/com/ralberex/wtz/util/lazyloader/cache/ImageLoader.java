package com.ralberex.wtz.util.lazyloader.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.util.FileManager;

/**
 * Loads images by URL on background threads, keeps them in a MemoryCache and in files, and sets
 * them on views through ImageLoaderType.setBitmap once loaded.
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";

	private final MemoryCache memoryCache;
	private final File cacheDir;
	private final ExecutorService executor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for, so a recycled row is not given an older image. */
	private final Map<View, String> views = Collections.synchronizedMap(new WeakHashMap<View, String>());

	/**
	 * @param cacheDir folder for the file cache; null for FileManager.getSaveFilePath()
	 * @param threads number of download threads
	 * @param memoryRatio share of the heap for the memory cache [0.0f~1.0f]
	 */
	public ImageLoader(Context context, String cacheDir, int threads, float memoryRatio) {
		memoryCache = new MemoryCache(memoryRatio);
		this.cacheDir = new File(cacheDir != null ? cacheDir : FileManager.getSaveFilePath());
		executor = Executors.newFixedThreadPool(threads);
	}

	/**
	 * Shows the cached image at once, or dflt until the download ends. reload skips both caches.
	 */
	public void DisplayImage(final String url, final View view, final short setType, Bitmap dflt,
			final boolean reload) {
		views.put(view, url == null ? "" : url);
		Bitmap bmp = (url == null || reload) ? null : memoryCache.get(url);
		if (bmp != null) {
			ImageLoaderType.setBitmap(view, bmp, setType);
			return;
		}
		ImageLoaderType.setBitmap(view, dflt, setType);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded;
				synchronized (url.intern()) {
					loaded = load(url, reload);
				}
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(views.get(view))) {
							ImageLoaderType.setBitmap(view, loaded, setType);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, boolean reload) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (reload || !file.exists()) {
				cacheDir.mkdirs();
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				InputStream in = conn.getInputStream();
				OutputStream out = null;
				try {
					out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					if (out != null) {
						out.close();
					}
					in.close();
					conn.disconnect();
				}
			}
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
			if (bmp == null) {
				file.delete();
			}
			return bmp;
		} catch (Exception e) {
			Util.Log(TAG, "load failed: %s %s", url, e);
			file.delete();
			return null;
		}
	}
}
