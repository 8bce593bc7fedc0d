package com.dordelix.best_learn.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class SystemPicUtils {

	/**
	 * The file path of a picked picture or video: the path of a file: Uri, else the data column
	 * that the content provider gives for it (null if it gives none).
	 */
	public static String getPicPathFrom(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Only the first row is read, and an empty cursor gives null. A cursor without the data
		// column makes getColumnIndexOrThrow throw.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
