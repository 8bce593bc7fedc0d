/*
 * Gives out the going and finished package-list fragments for positions 0 and 1. The first call
 * for a position builds the fragment through its newInstance, and later calls return that same
 * instance from the shared static map.
 */
package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageFinshedFragment;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageGoingFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 我的三好套餐的fragment工厂：进行中，已完成
 */
public class MyPackageFragmentFactory {
	// 缓存集合 key:position value：fragment类
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
	public static final int FRAGMENT_GOING = 0;
	public static final int FRAGMENT_FINISHED = 1;

	/**
	 * For example, the first call with 1 builds and stores a MyThreeGoodPackageFinshedFragment,
	 * and a second call with 1 returns that same object. A position other than 0 or 1 stores and
	 * returns null.
	 */
	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;

		// 先查找缓存集合
		if (mCacheFragments.containsKey(position)) {
			fragment = mCacheFragments.get(position);
		} else {
			switch (position) {
			case FRAGMENT_GOING:
				fragment = MyThreeGoodPackageGoingFragment.newInstance();
				break;
			case FRAGMENT_FINISHED:
				fragment = MyThreeGoodPackageFinshedFragment.newInstance();
				break;
			}
			// 往缓存集合新增一个地址
			mCacheFragments.put(position, fragment);
		}
		return fragment;
	}

}
