/*
 * Builds the ImageLoader once, on first use, and hands it out. The loader checks the LRU cache by
 * url before it queues a request, and it stores each decoded bitmap there.
 */
package com.solreren.didipark.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.solreren.didipark.core.net.NetManager;

/**
 * The one Volley ImageLoader of the app, on the shared request queue, with the decoded pictures
 * kept in memory (an eighth of what the app may use) so a picture shown again is not fetched
 * again.
 */
public class ImageDownloader {

	private static ImageDownloader instance;

	private final ImageLoader mImageLoader;

	private ImageDownloader() {
		// Sized in kilobytes: with a 256 MB heap limit, 262144 KB / 8 = 32768 KB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts each bitmap in kilobytes to match cacheSize; a 100 x 100 ARGB_8888 bitmap
				// is 40000 bytes, counted as 39.
				return bitmap.getByteCount() / 1024;
			}
		};
		mImageLoader = new ImageLoader(NetManager.getInstance().getRequestQueue(),
				new ImageLoader.ImageCache() {
					@Override
					public Bitmap getBitmap(String url) {
						return cache.get(url);
					}

					@Override
					public void putBitmap(String url, Bitmap bitmap) {
						cache.put(url, bitmap);
					}
				});
	}

	/**
	 * Synchronized so that two first calls at once cannot build two loaders.
	 */
	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
