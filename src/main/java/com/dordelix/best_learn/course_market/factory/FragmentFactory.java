/*
 * Gives out the two pager fragments by position. Each is created once and returned again
 * afterwards from a static map that every caller shares for the life of the process.
 */
package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.fragment.BigDataBookFragment;
import com.dordelix.best_learn.fragment.GoodTeacherRecommendFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 三好资源秘籍的fragment工厂：名师推荐，大数据课外教辅书
 */
public class FragmentFactory {
	// 缓存集合 key:position value：fragment类
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
	public static final int FRAGMENT_GOOD_TEACHER = 0;
	public static final int FRAGMENT_BIG_DATA = 1;

	/**
	 * Position 0 gives GoodTeacherRecommendFragment and position 1 gives BigDataBookFragment. Any
	 * other position caches null and returns it, and later calls return that cached null.
	 */
	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;

		// 先查找缓存集合
		if (mCacheFragments.containsKey(position)) {
			fragment = mCacheFragments.get(position);
		} else {
			switch (position) {
			case FRAGMENT_GOOD_TEACHER:
				fragment = new GoodTeacherRecommendFragment();
				break;
			case FRAGMENT_BIG_DATA:
				fragment = new BigDataBookFragment();
				break;
			}
			// 往缓存集合新增一个地址
			mCacheFragments.put(position, fragment);
		}
		return fragment;
	}

}
