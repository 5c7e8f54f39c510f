// Stand-in for xUtils 2's HttpUtils: sends a form (or multipart with files) over HttpURLConnection on a background thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
	private static final int TIMEOUT = 15000;

	public HttpUtils() {
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					@SuppressWarnings("unchecked")
					final ResponseInfo<T> info = new ResponseInfo<T>((T) request(method, url, params));
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					final HttpException error = new HttpException(e.getMessage(), e);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		List<Object[]> fields = new ArrayList<Object[]>();
		boolean multipart = false;
		if (params != null) {
			for (Object[] p : params.getBodyParams()) {
				if (p[0] != null && p[1] != null) {
					fields.add(p);
					multipart |= p[1] instanceof File;
				}
			}
		}
		String form = multipart ? null : formEncode(fields);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				String boundary = "----xutils" + System.nanoTime();
				conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
						: "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				if (multipart) {
					writeMultipart(out, fields, boundary);
				} else {
					out.write(form.getBytes("UTF-8"));
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String formEncode(List<Object[]> fields) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object[] p : fields) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode((String) p[1], "UTF-8"));
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, List<Object[]> fields, String boundary) throws IOException {
		for (Object[] p : fields) {
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
			if (p[1] instanceof File) {
				head.append("; filename=\"").append(((File) p[1]).getName())
						.append("\"\r\nContent-Type: application/octet-stream");
			}
			out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
			if (p[1] instanceof File) {
				InputStream in = new FileInputStream((File) p[1]);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
			} else {
				out.write(((String) p[1]).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
