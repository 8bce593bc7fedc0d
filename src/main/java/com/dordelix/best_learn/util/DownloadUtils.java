/*
 * Streams a remote URL into a local file on the calling thread and blocks until the copy ends. An
 * optional listener is told when the copy starts, after each chunk, and on an I/O failure. There
 * is no success callback, so the method's return marks completion. The other static helpers build
 * a timestamp, pick a download folder and turn a byte count into megabytes.
 */
package com.dordelix.best_learn.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadUtils {

	public static void downloadFile(String remoteFilePath, String localFileDirPath, String localFileName,
			OnDownloadListener onDownloadListener) {
		// Null arguments fail fast here, before any connection is opened.
		if (remoteFilePath == null) {
			throw new NullPointerException(
					"DownloadUtils downloadFile method parameter 'remoteFilePath == null'");
		} else if (localFileDirPath == null) {
			throw new NullPointerException(
					"DownloadUtils downloadFile method parameter 'localFileDirPath == null'");
		} else if (localFileName == null) {
			throw new NullPointerException(
					"DownloadUtils downloadFile method parameter 'localFileName == null'");
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(remoteFilePath).openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the URL could not be opened, the method returns quietly with no listener callback at
		// all.
		if (conn == null) {
			return;
		}
		if (onDownloadListener != null) {
			onDownloadListener.onStart();
		}
		File dir = new File(localFileDirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, localFileName);

		int len = 0;

		FileOutputStream fos = null;
		try {
			// This is -1 when the server sends no length, so listeners may receive -1 as the
			// total.
			int totalLen = conn.getContentLength();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			fos = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int hasReadLen = 0;
			// Each pass copies up to 1024 bytes and reports the running total, so progress calls
			// come once per chunk.
			while ((hasReadLen = bis.read(b, 0, b.length)) != -1) {
				fos.write(b, 0, hasReadLen);
				len += hasReadLen;
				if (onDownloadListener != null) {
					onDownloadListener.onProgresss(totalLen, len);
				}
			}
			fos.close();
			bis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			if (onDownloadListener != null) {
				onDownloadListener.onFailure();
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		conn.disconnect();

	}

	/**
	 * 根据当前时间返回一个时间戳字符串, 时间戳字串的格式为:<br>
	 * yyyyMMddHHmmss
	 */
	public static String getTimestampString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = sdf.format(new Date());
		return timeStamp;
	}

	public static String getFileDownloadDirPath() {
		String dirPath = "/mnt";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return dirPath;
	}

	/**
	 * Truncates rather than rounds: 512000 bytes gives 0.48 with two decimals, while 5000000
	 * bytes, at or above 1 MiB, gives 4.7 with one decimal.
	 */
	public static float getMillionByte(int fileTotalBytes) {
		float mbs = 0;
		if (fileTotalBytes < 1024 * 1024) {
			mbs = (fileTotalBytes * 100 / 1024 / 1024) / 100f;
		} else {
			mbs = (fileTotalBytes * 10 / 1024 / 1024) / 10f;
		}
		return mbs;
	}

	public interface OnDownloadListener {

		public void onStart();

		public void onProgresss(int total, int current);

		public void onFailure();
	}
}
