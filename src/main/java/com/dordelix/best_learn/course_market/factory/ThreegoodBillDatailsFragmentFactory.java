/*
 * Builds the three detail-page fragments for positions 0 to 2 and caches each one in a static map
 * keyed by position. The first call for a position creates the fragment, and every later call
 * returns that cached object.
 */
package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.fragment.CourseIntroductionFragment;
import com.dordelix.best_learn.fragment.FixComboFragment;
import com.dordelix.best_learn.fragment.ParentChildFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 专门创建fragment的工厂
 *
 */
public class ThreegoodBillDatailsFragmentFactory {
	// 缓存集合 key:position value：fragment类
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
	public static final int THREE_LITTLE_MAN_COURSE_JIESAO = 0;// 三个小人课程界说
	public static final int THREE_LITTLE_MAN_CLASS_VIODE = 1;// 三个小人课堂视频
	public static final int THREE_LITTLE_MAN_COURSE_PINLUN = 2;// 三个小人课程评论

	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;

		// 先查找缓存集合
		if (mCacheFragments.containsKey(position)) {
			// 直接从缓存集合里获取
			fragment = mCacheFragments.get(position);
		} else {
			// Any other position leaves fragment null, and put still stores it, so containsKey is
			// true next time and the cached null comes back.
			switch (position) {
			case THREE_LITTLE_MAN_COURSE_JIESAO:
				fragment = new CourseIntroductionFragment();
				break;
			case THREE_LITTLE_MAN_CLASS_VIODE:
				fragment = new FixComboFragment();
				break;
			case THREE_LITTLE_MAN_COURSE_PINLUN:
				fragment = new ParentChildFragment();
				break;

			}
			// 往缓存集合新增一个地址
			mCacheFragments.put(position, fragment);
		}
		return fragment;
	}

}
