/*
 * Loads bitmaps three ways. A local file is decoded at a reduced sample size for thumbnails. A
 * network image is fetched on a new thread and set on its view through a main-looper handler.
 * ShowMaxView chooses by whether the source exists as a file; otherwise it treats the source as a
 * full http address or as a path appended to Task.GetDataUrl, and shows the image in a popup.
 */
package com.albenex.core.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.albenex.core.MessageWindow;
import com.albenex.core.Task;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**图片加载：本地缩略图、网络图片和大图显示
 */
public class ImageLoader {
	private static final int THUMBNAIL_SIZE = 200;
	/**
	 * Bound to the main looper, so bitmaps decoded on worker threads are applied to views on the
	 * UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**读取本地图片，缩小到缩略图大小
	 */
	public Bitmap LoadImage(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int scale = 1;
		// Doubling continues while both halved sides still reach 200. Example: 1000x800 goes to
		// scale 2 (500x400), then 4 (250x200), then stops, because 1000/8 = 125 is below 200.
		while (options.outWidth / (scale * 2) >= THUMBNAIL_SIZE && options.outHeight / (scale * 2) >= THUMBNAIL_SIZE)
			scale *= 2;
		// Fresh options, so the bounds-only flag is off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**后台下载图片，完成后显示在控件上
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception ex) {
					// Any network or decode failure is only logged, and the view keeps whatever it
					// showed before.
					Log.e("ImageLoader", url + ": " + ex);
				}
			}
		}).start();
	}

	/**弹窗显示大图：本地文件、完整网址或服务器上的路径
	 */
	public static void ShowMaxView(String src, Context context) {
		ImageView view = new ImageView(context);
		view.setAdjustViewBounds(true);
		File file = new File(src);
		if (file.exists()) {
			view.setImageBitmap(BitmapFactory.decodeFile(src));
		} else {
			// The prefix check ignores case and also matches "https".
			new ImageLoader(context).DisplayImage(src.toLowerCase().startsWith("http") ? src : Task.GetDataUrl + src, view);
		}
		MessageWindow.Alert(context, view);
	}
}
