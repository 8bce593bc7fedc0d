/*
 * Downloads the file named by an update's URL into the app's external downloads folder on a new
 * thread. A task is built with Builder and given a listener, and then download is called. During
 * the transfer the listener gets onStart and progress calls. Afterwards it gets either onSuccess
 * with the saved path or onFailure, and then onFinish, all on that worker thread.
 */
package com.dordelix.best_learn;

import android.content.Context;
import android.os.Environment;

import com.dordelix.best_learn.pojo.UpdateInfo;
import com.dordelix.best_learn.util.DownloadUtils;

import java.io.File;

/**
 * Downloads the file of an UpdateInfo (its file_name is the file's URL) into the app's download
 * folder on a background thread, reporting to the OnUpdateListener from that thread.
 */
public class DownloadTask {

	private final Context mContext;
	private final UpdateInfo mUpdateInfo;
	/**
	 * Read from the worker thread at each callback, so it must be set before download to receive
	 * every event.
	 */
	private OnUpdateListener mOnUpdateListener;

	private DownloadTask(Builder builder) {
		mContext = builder.mContext;
		mUpdateInfo = builder.mUpdateInfo;
	}

	public DownloadTask setOnUpdateListener(OnUpdateListener listener) {
		mOnUpdateListener = listener;
		return this;
	}

	public void download() {
		final String url = mUpdateInfo.getFile_name();
		final String dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		// The local file name is the URL's last path segment, so a URL ending in /files/app.apk
		// saves app.apk.
		final String name = url.substring(url.lastIndexOf('/') + 1);
		new Thread() {
			@Override
			public void run() {
				// A one-element array, because the anonymous listener can only capture effectively
				// final locals; it records whether a failure was reported.
				final boolean[] failed = { false };
				DownloadUtils.downloadFile(url, dir, name, new DownloadUtils.OnDownloadListener() {
					@Override
					public void onStart() {
						if (mOnUpdateListener != null) {
							mOnUpdateListener.onStart();
						}
					}

					@Override
					public void onProgresss(int total, int current) {
						if (mOnUpdateListener != null) {
							mOnUpdateListener.onLoading(total, current, false);
						}
					}

					@Override
					public void onFailure() {
						failed[0] = true;
					}
				});
				if (mOnUpdateListener == null) {
					return;
				}
				File file = new File(dir, name);
				// The outcome is judged after downloadFile returns: success needs both no reported
				// failure and the file present on disk.
				if (!failed[0] && file.exists()) {
					mOnUpdateListener.onSuccess(file.getAbsolutePath());
				} else {
					mOnUpdateListener.onFailure("download failed: " + url);
				}
				mOnUpdateListener.onFinish();
			}
		}.start();
	}

	public static class Builder {
		private Context mContext;
		private UpdateInfo mUpdateInfo;

		public Builder with(Context context) {
			mContext = context;
			return this;
		}

		public Builder setUpdateInfo(UpdateInfo updateInfo) {
			mUpdateInfo = updateInfo;
			return this;
		}

		public DownloadTask create() {
			return new DownloadTask(this);
		}
	}

	public interface OnUpdateListener {
		void onStart();

		void onLoading(long total, long current, boolean isUploading);

		void onSuccess(String fileName);

		void onFailure(String erroInfo);

		void onFinish();
	}

	/** Bytes downloaded so far of the total, as handed to the screens' handlers. */
	public static class Progeress {
		public long total;
		public long current;

		public Progeress(long total, long current) {
			this.total = total;
			this.current = current;
		}
	}
}
