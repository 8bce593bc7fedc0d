/*
 * Hands out one fragment per tab position and keeps each one in a static map shared by every
 * caller, so asking for the same position again returns the same instance instead of a new one.
 * Positions 0, 1 and 2 map to the three fragment classes below.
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
 */
public class PackageFragmentFactory {
    // 缓存集合 key:position value：fragment类
    public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
    public static final int FRAGMENT_SUBJECT = 0; // 学科套餐
    public static final int FRAGMENT_FIX_COMBO = 1; // 固定套餐
    public static final int FRAGMENT_PARENT_CHILD = 2; // 亲子课程
    /**
     * 学组合，固定套餐，亲子课
     */
    public static BaseFragment createFragment(int position) {
        BaseFragment fragment = null;

        // 先查找缓存集合
        if (mCacheFragments.containsKey(position)) {
            // 直接从缓存集合里获取
            fragment = mCacheFragments.get(position);
        } else {
            // Any position other than 0, 1 or 2 matches no case, so fragment stays null and that
            // null is cached too; later calls with that position get null back from the map.
            switch (position) {
                case FRAGMENT_SUBJECT:
                    fragment = new SubjectFragment();
                    break;
                case FRAGMENT_FIX_COMBO:
                    fragment = new FixComboFragment();
                    break;
                case FRAGMENT_PARENT_CHILD:
                    fragment = new ParentChildFragment();
                    break;

            }
            // 往缓存集合新增一个地址
            mCacheFragments.put(position, fragment);
        }
        return fragment;
    }

}
