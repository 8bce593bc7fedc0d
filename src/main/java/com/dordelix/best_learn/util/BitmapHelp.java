/*
 * Lazily builds one shared BitmapUtils, keeping the context of the first call and ignoring the
 * contexts passed later.
 */
package com.dordelix.best_learn.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

	/**
	 * 描述：图片加载工具类
	 */
	public class BitmapHelp {
		private static BitmapUtils bitmapUtils;

		private BitmapHelp(){			
		}

		public static BitmapUtils getBitmapUtils(Context appContext){
			if(bitmapUtils == null){
				bitmapUtils=new BitmapUtils(appContext);
			}
			return bitmapUtils;
		}
	}
