/*
 * Shows appointment management as four swipeable tabs, each a fragment in a ViewPager linked to a
 * TabPageIndicator. initData finds the views, sets the title and back button, and attaches the
 * adapter to the pager and then the pager to the indicator. initView fills mFragments afterwards.
 * The adapter takes its page count and titles from CONTENT but its pages from mFragments, so both
 * must keep the same length and order.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.AppointManageAgreeFragment;
import com.dordelix.best_learn.fragment.AppointManageExchangeFragment;
import com.dordelix.best_learn.fragment.AppointManagePendingFragment;
import com.dordelix.best_learn.fragment.AppointManageRefuseFragment;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AppointManageActivity extends FragmentActivity {


    TextView tv_title;
    ImageButton btn_left;
    /**
     * Tab titles in page order; its length, 4, is the adapter's page count.
     */
    private static final String[] CONTENT = new String[]{"待处理", "已同意", "已拒绝", "兑现"};


    TabPageIndicatorAdapter adapter;
    ViewPager viewPager;
    TabPageIndicator indicator;

    List<ThreeGoodElementStatistics> goodHabitList;

    /**
     * Filled by initView in the same order as CONTENT: pending, agreed, refused, exchange.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_threegood_evaluate);
        StatusBarUtil.setTransparent(AppointManageActivity.this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        // The adapter is attached before mFragments is filled; this relies on the pager asking for
        // pages only after onCreate returns.
        initData();
        initView();
    }

    /**
     * 初始化各页面fragment
     */
    private void initView() {
        AppointManagePendingFragment appointManagePendingFragment = new AppointManagePendingFragment();
        AppointManageAgreeFragment appointManageAgreeFragment = new AppointManageAgreeFragment();
        AppointManageRefuseFragment appointManageRefuseFragment = new AppointManageRefuseFragment();
        AppointManageExchangeFragment appointManageExchangeFragment = new AppointManageExchangeFragment();

        mFragments.add(appointManagePendingFragment);
        mFragments.add(appointManageAgreeFragment);
        mFragments.add(appointManageRefuseFragment);
        mFragments.add(appointManageExchangeFragment);
    }

    private void initData() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_title.setText("约定管理");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointManageActivity.this.finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // setViewPager needs the pager's adapter already set, so it follows setAdapter.
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
    }


    //---------fragment适配器---------
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment at the same index as its CONTENT title; a position past the end of
         * mFragments would throw.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Uses CONTENT rather than mFragments, so adding a title without adding a fragment
            // breaks getItem.
            return CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, position 0 returns "待处理", the tab shown for
            // AppointManagePendingFragment.
            return CONTENT[position];
        }
    }


}
