/*
 * Gives out the two trip-list fragments, waiting and finished, keyed by MyFamilyTripActivity's
 * type constants. Each is created once and then served from a static map that all callers share.
 */
package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.ui.MyFamilyTripActivity;
import com.dordelix.best_learn.ui.MyFamilyTripFinishFragment;
import com.dordelix.best_learn.ui.MyfamilyTripWaitFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 我的游记的fragment工厂：待消费，已完成
 */
public class MyFamilyTripFactory {
	// 缓存集合 key:position value：fragment类
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();

	/**
	 * The positions must equal MyFamilyTripActivity.TYPE_WAIT_CONSUME or TYPE_HAVE_FINISHED. Any
	 * other value caches null, and that null is returned on every later call.
	 */
	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;

		// 先查找缓存集合
		if (mCacheFragments.containsKey(position)) {
			fragment = mCacheFragments.get(position);
		} else {
			switch (position) {
			case MyFamilyTripActivity.TYPE_WAIT_CONSUME:
				fragment = new MyfamilyTripWaitFragment();
				break;
			case MyFamilyTripActivity.TYPE_HAVE_FINISHED:
				fragment = new MyFamilyTripFinishFragment();
				break;
			}
			// 往缓存集合新增一个地址
			mCacheFragments.put(position, fragment);
		}
		return fragment;
	}

}
