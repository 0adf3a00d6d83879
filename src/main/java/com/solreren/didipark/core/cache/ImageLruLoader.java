/*
 * A single shared cache created on the first getInstance call. Callers look a marker up by key and
 * add it when it is missing, and evictAll clears it.
 */
package com.solreren.didipark.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the map marker bitmaps, keyed by a name made from what the picture shows. It
 * holds an eighth of the memory the app may use; the least recently used bitmaps go first.
 */
public class ImageLruLoader {

	private static ImageLruLoader instance;

	private final LruCache<String, Bitmap> mMemoryCache;

	private ImageLruLoader() {
		// Separate from ImageDownloader's cache, which also takes an eighth, so together the two
		// may hold a quarter of the heap limit.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageLruLoader getInstance() {
		if (instance == null) {
			instance = new ImageLruLoader();
		}
		return instance;
	}

	public Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Ignores null keys and bitmaps, which LruCache.put would reject, and never replaces a
		// bitmap already cached under the same key.
		if (key != null && bitmap != null && getBitmapFromMemoryCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public void evictAll() {
		mMemoryCache.evictAll();
	}
}
