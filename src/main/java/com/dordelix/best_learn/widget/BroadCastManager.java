/*
 * One shared instance whose methods all go through LocalBroadcastManager for the given context.
 * Intents sent with sendBroadCast reach only receivers registered through it, not receivers
 * registered with Context.registerReceiver.
 */
package com.dordelix.best_learn.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * App-wide broadcasts between screens, kept inside the app through LocalBroadcastManager.
 */
public class BroadCastManager {
	private static final BroadCastManager INSTANCE = new BroadCastManager();

	public static BroadCastManager getInstance() {
		return INSTANCE;
	}

	public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	/**
	 * A receiver stays registered until it is removed here with the same context's manager.
	 */
	public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public void sendBroadCast(Context context, Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
