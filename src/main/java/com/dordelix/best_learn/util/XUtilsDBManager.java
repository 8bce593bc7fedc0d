/*
 * Hands out one shared DbUtils, created on first request with transactions and debug turned on.
 */
package com.dordelix.best_learn.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class XUtilsDBManager {
	
	static DbUtils db;
	private XUtilsDBManager(){
		
	}
	public static DbUtils createDBUtils(Context context){
		// Later calls ignore their context and return the first instance.
		if (db==null) {
			db = DbUtils.create(context);
			db.configAllowTransaction(true);
			db.configDebug(true);
		}
		return db;
	}
}
