package com.dordelix.best_learn.course_market.factory;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.fragment.ThreeGoodHeadLineFragment;
import com.dordelix.best_learn.pojo.ProductCategory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专门创建fragment的工厂
 */
public class HeadLineFragmentFactory {
    // 缓存集合 key:category id value：fragment类
    public static Map<Integer, BaseFragment> mCacheFragments = new LinkedHashMap<>();
    public static final int FRAGMENT_GOOD_TEACHER = 0;
    public static final int FRAGMENT_BIG_DATA = 1;

    /**
     * The cache is keyed by the category id at that position and never cleared, so a later call
     * with a different list gets the fragment of that list's category.
     */
    public static BaseFragment createFragment(int position, List<ProductCategory> mDatas) {
        BaseFragment fragment = null;
        // Throws IndexOutOfBoundsException when position is outside mDatas.
        int id = mDatas.get(position).getId();

        // 先查找缓存集合
        if (mCacheFragments.containsKey(id)) {
            // 直接从缓存集合里获取
            fragment = mCacheFragments.get(id);
        } else {
            fragment = new ThreeGoodHeadLineFragment(id);
            // 往缓存集合新增一个地址
            mCacheFragments.put(id, fragment);
        }
        return fragment;
    }

}
