/*
 * Performs blocking GETs that read the complete response body into memory.
 */
package com.pelvotec.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final String TAG = HttpUtils.class.getName();
	public static final int HTTP_CLIENT_TIME_OUT = 10000;

	// GET请求,失败时返回null
	public static byte[] get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect phase is limited, to 10 seconds; no read timeout is set here.
			conn.setConnectTimeout(HTTP_CLIENT_TIME_OUT);
			// For a status of 400 or more this throws, so a 404 goes to the catch and returns null
			// instead of an error body.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			is.close();
			return bos.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "请求异常:" + url, e);
			return null;
		}
	}
}
