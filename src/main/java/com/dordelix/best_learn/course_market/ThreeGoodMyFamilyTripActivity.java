/*
 * Shows a two-tab screen of the user's family trips, with tabs for those still to be used and
 * those done. It reuses the classify layout and the same two-way link between the TabLayout and
 * the ViewPager. initData sets the tab titles and builds the pager adapter, which creates two
 * ThreeGoodMyFamilyTripFragment pages numbered 1 and 2. It then makes page swipes select tabs and
 * tab taps move the pager, starting both at mPosition.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家庭之旅
 */
public class ThreeGoodMyFamilyTripActivity extends FragmentActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;

    @ViewInject(R.id.vp_course)
    ViewPager vp_course;

    /**
     * Set by the no-argument constructor of ComboFragmentPagerAdapter to the same list that
     * adapter pages through.
     */
    List<Fragment> mFragmentList;
    /**
     * Never set in this class, so it stays at Java's default 0 and the first tab is shown at
     * start.
     */
    int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the course classify screen, so it has the same title, tab and
        // pager views.
        setContentView(R.layout.activity_my_course_classify);
        StatusBarUtil.setTransparent(this);//状态栏沉浸式
        ViewUtils.inject(this);
        initData();
    }

    @OnClick(value = {R.id.btn_left})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
        tv_title.setText("我的游记");

        String[] mTitles = {"待消费", "已完成"};
        // These strings label the two tabs; the adapter gives no page titles of its own.
        mTabLayout.setData(mTitles);

        // This first listener only toasts the tapped index; a listener that moves the pager is
        // registered later in this method.
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Toast.makeText(ThreeGoodMyFamilyTripActivity.this, position + "", Toast.LENGTH_SHORT).show();
            }
        });
        // The no-argument constructor supplies the two trip fragments as the pages.
        vp_course.setAdapter(new ComboFragmentPagerAdapter(getSupportFragmentManager()));

        //ViewPager的监听
        vp_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page marks the tab at the same index.
                mTabLayout.setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Two pages fit inside a limit of 2, so neither fragment is torn down when switching.
        vp_course.setOffscreenPageLimit(2);
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_course.setCurrentItem(position);
            }
        });
        // The starting index goes to both widgets so the pager and tab strip agree from the start.
        vp_course.setCurrentItem(mPosition);
        mTabLayout.setTabSelect(mPosition);
    }

    class ComboFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> sFragmentList;

        /**
         * Pages through the list it is given and does not set the activity's mFragmentList.
         */
        public ComboFragmentPagerAdapter(FragmentManager fm, List<Fragment> sFragmentList) {
            super(fm);
            this.sFragmentList = sFragmentList;
        }

        public ComboFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            sFragmentList = new ArrayList<>();
            // Pages are created with the numbers 1 and 2 in tab order, so index 0 holds fragment
            // 1.
            ThreeGoodMyFamilyTripFragment firstFragment = (ThreeGoodMyFamilyTripFragment) ThreeGoodMyFamilyTripFragment.newInstance(1);
            sFragmentList.add(firstFragment);
            ThreeGoodMyFamilyTripFragment secondFragment = (ThreeGoodMyFamilyTripFragment) ThreeGoodMyFamilyTripFragment.newInstance(2);
            sFragmentList.add(secondFragment);
            // The activity keeps a reference to the very list this adapter returns pages from.
            mFragmentList = sFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return sFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return sFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty here because the tab strip shows its own labels.
            return "";
        }
    }
}
