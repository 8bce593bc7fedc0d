/*
 * Wraps a single location client that is built on the application context and given the default
 * option at construction; listeners are registered on that client, and start and stop run or halt
 * it.
 */
package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度 LocationClient。
 * One LocationClient with a default option made once; callers register a BDLocationListener, then
 * start and stop it.
 */
public class LocationService {

	private final LocationClient client;
	/**
	 * Created on first request and reused; the constructor already requests it, so it is non-null
	 * afterwards.
	 */
	private LocationClientOption mDefaultOption;

	public LocationService(Context context) {
		client = new LocationClient(context.getApplicationContext());
		client.setLocOption(getDefaultLocationClientOption());
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		// A null option is ignored, and the current option stays in place.
		if (option != null) {
			client.setLocOption(option);
		}
	}

	/** 当前使用的定位参数 */
	public LocationClientOption getOption() {
		return client.getLocOption();
	}

	/** 默认定位参数，只创建一次 */
	public LocationClientOption getDefaultLocationClientOption() {
		if (mDefaultOption == null) {
			mDefaultOption = new LocationClientOption();
		}
		return mDefaultOption;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
