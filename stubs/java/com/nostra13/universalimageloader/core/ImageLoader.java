/*
 * Reads, decodes and caches an image on a pool of three threads, then sets it on the image view
 * and tells the listener through the main looper. Unlike the library, whose memory cache is
 * limited in size, this stub keeps every bitmap in an unbounded map until clearMemoryCache is
 * called.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the old image-loader library (Maven Central serves only later versions, whose API
 * differs). It reads an image from its address off the UI thread, decodes it, keeps it in memory
 * or in the context's cache folder as the options ask, and shows it in the image view on the UI
 * thread, telling the listener.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	public void displayImage(final String uri, final ImageView imageView,
			final DisplayImageOptions options, final ImageLoadingListener listener) {
		listener.onLoadingStarted();
		Bitmap cached;
		synchronized (memoryCache) {
			cached = memoryCache.get(uri);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			listener.onLoadingComplete();
			return;
		}
		final Handler uiThread = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				FailReason failReason = null;
				try {
					bitmap = decode(read(uri, imageView, options), options);
					if (bitmap == null)
						failReason = FailReason.UNKNOWN;
				} catch (IOException e) {
					failReason = FailReason.IO_ERROR;
				} catch (OutOfMemoryError e) {
					failReason = FailReason.MEMORY_OVERFLOW;
				}
				if (bitmap != null && options.cacheInMemory) {
					synchronized (memoryCache) {
						memoryCache.put(uri, bitmap);
					}
				}
				final Bitmap loaded = bitmap;
				final FailReason failed = failReason;
				uiThread.post(new Runnable() {
					public void run() {
						if (failed != null) {
							listener.onLoadingFailed(failed);
						} else {
							imageView.setImageBitmap(loaded);
							listener.onLoadingComplete();
						}
					}
				});
			}
		});
	}

	public void clearMemoryCache() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
	}

	private static byte[] read(String uri, ImageView imageView, DisplayImageOptions options)
			throws IOException {
		if (uri == null)
			throw new IOException("no image address");
		File cached = new File(imageView.getContext().getCacheDir(), "image-" + uri.hashCode());
		if (options.cacheOnDisc && cached.exists())
			return copy(new FileInputStream(cached), new ByteArrayOutputStream()).toByteArray();
		byte[] data = copy(new URL(uri).openStream(), new ByteArrayOutputStream()).toByteArray();
		if (options.cacheOnDisc)
			copy(new ByteArrayInputStream(data), new FileOutputStream(cached)).close();
		return data;
	}

	private static <T extends OutputStream> T copy(InputStream in, T out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return out;
	}

	private static Bitmap decode(byte[] data, DisplayImageOptions options) {
		BitmapFactory.Options decoding = new BitmapFactory.Options();
		if (options.decodingType == DecodingType.MEMORY_SAVING)
			decoding.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
	}
}
