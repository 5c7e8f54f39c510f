// Stand-in for xUtils 2's BitmapUtils: downloads an image URL off the main thread and shows it in a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private final Context context;
	private int loadingRes, failedRes;
	/** The last uri asked for each view, so a recycled view only shows its latest image. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingRes = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedRes = resId;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		if (loadingRes != 0 && container instanceof ImageView) {
			((ImageView) container).setImageResource(loadingRes);
		}
		pending.put(container, uri);
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call starts its own thread and downloads again, with no memory or disk cache and no
		// thread pool, unlike xUtils.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (pending.get(container) != uri) {
							return;
						}
						pending.remove(container);
						if (bitmap != null) {
							if (callBack != null) {
								callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
							} else if (container instanceof ImageView) {
								((ImageView) container).setImageBitmap(bitmap);
							}
						} else if (callBack != null) {
							callBack.onLoadFailed(container, uri, failedRes == 0 ? null : context.getResources().getDrawable(failedRes));
						} else if (failedRes != 0 && container instanceof ImageView) {
							((ImageView) container).setImageResource(failedRes);
						}
					}
				});
			}
		}, "BitmapUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private static Bitmap load(String uri) {
		try {
			// Only what java.net.URL can open loads here; plain file paths and asset names fail
			// and get the failed image, though xUtils reads them.
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				byte[] data = HttpUtils.readAll(conn.getInputStream());
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
