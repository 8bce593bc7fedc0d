/*
 * Stand-in for the Baidu location SDK's LocationClient, i.e. for the location device: there is no
 * positioning here, so start() reports one position, on the main looper, to the registered listeners.
 * The position comes from the Java system properties location.latitude, location.longitude,
 * location.province, location.city, location.district and location.address, each with a plain
 * default (Beijing) when unset.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption;
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public LocationClientOption getLocOption() {
		return mOption;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					return;
				}
				BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
						Double.parseDouble(System.getProperty("location.latitude", "39.9042")),
						Double.parseDouble(System.getProperty("location.longitude", "116.4074")),
						System.getProperty("location.province", "北京市"),
						System.getProperty("location.city", "北京市"),
						System.getProperty("location.district", "东城区"),
						System.getProperty("location.address", "北京市东城区"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
