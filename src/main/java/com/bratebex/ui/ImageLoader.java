package com.bratebex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread. Each download is kept as a file named by the URL's last path
 * segment in /data/data/<package>/Real Classifieds/, the folder the favourite and note lists read
 * their images from.
 */
@SuppressLint("SdCardPath")
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File("/data/data/"
				+ context.getApplicationContext().getPackageName()
				+ "/Real Classifieds/");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		final File file = new File(cacheDir, url.substring(url.lastIndexOf('/') + 1));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!file.exists())
						download(url, file);
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A failed download leaves no partial file behind.
					file.delete();
					Log.d("ImageLoader", url + " : " + e.toString());
				}
			}
		});
	}

	private static void download(String url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// Both streams and the connection close also when the download fails half way.
		try (InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			conn.disconnect();
		}
	}
}
