/*
 * Singleton whose getPath passes the context and Uri straight to SystemPicUtils.getPicPathFrom and
 * returns its result.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.net.Uri;

public class GetPicPathUtils {

	private static final GetPicPathUtils INSTANCE = new GetPicPathUtils();

	public static GetPicPathUtils getInstance() {
		return INSTANCE;
	}

	public String getPath(Context context, Uri uri) {
		return SystemPicUtils.getPicPathFrom(context, uri);
	}
}
