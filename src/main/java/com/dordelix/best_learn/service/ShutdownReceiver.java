/*
 * Adds the total bytes received and sent on all network interfaces since boot and stores the sum
 * through DataUtils.saveLastLiuLiang.
 */
package com.dordelix.best_learn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;

import com.dordelix.best_learn.util.DataUtils;

public class ShutdownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TrafficStats.getMobileRxBytes();
		TrafficStats.getMobileTxBytes();

		// getTotal counters include both mobile and Wi-Fi traffic.
		long wifiRx = TrafficStats.getTotalRxBytes();
		long wifiTX = TrafficStats.getTotalTxBytes();
		DataUtils.saveLastLiuLiang(context, wifiRx + wifiTX);
	}

}
