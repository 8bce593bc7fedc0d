/*
 * Maps tab positions 0, 1 and 2 to one fragment each and caches every instance in a static map
 * keyed by position, so repeated calls return the same object. This map is separate from the other
 * factories' maps, so the same fragment classes get their own instances here.
 */
package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.fragment.FixComboFragment;
import com.dordelix.best_learn.fragment.ParentChildFragment;
import com.dordelix.best_learn.fragment.SubjectFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 专门创建fragment的工厂
 *
 */
public class StrengthenClassFragmentFactory {
	// 缓存集合 key:position value：fragment类
	public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
	public static final int GU_BEN = 0;
	public static final int PEI_YOU = 1;
	public static final int COMPREHENSIVE_PRACTICE = 2;//综合实践

	public static BaseFragment createFragment(int position) {
		BaseFragment fragment = null;

		// 先查找缓存集合
		if (mCacheFragments.containsKey(position)) {
			// 直接从缓存集合里获取
			fragment = mCacheFragments.get(position);
		} else {
			// An unmatched position caches null and returns it.
			switch (position) {
			case GU_BEN:
				fragment = new SubjectFragment();
				break;
			case PEI_YOU:
				fragment = new ParentChildFragment();
				break;
			case COMPREHENSIVE_PRACTICE:
				fragment = new FixComboFragment();
				break;


			}
			// 往缓存集合新增一个地址
			mCacheFragments.put(position, fragment);
		}
		return fragment;
	}

}
