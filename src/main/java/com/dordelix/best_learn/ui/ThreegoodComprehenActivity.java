/*
 * Hosts two fragment pages under a tab indicator whose titles come from CONTENT, with a back
 * button that closes the screen. onCreate builds the fragment list, pager and indicator in
 * initData, then looks up the title bar, wires the back button and sets the title text in
 * initEvent.
 */
package com.dordelix.best_learn.ui;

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
import com.dordelix.best_learn.fragment.ComprehensiveAbilityFragment;
import com.dordelix.best_learn.fragment.SafetyCompetitionFragment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合能力竞赛与三好小当家标签页界面
 */
public class ThreegoodComprehenActivity extends FragmentActivity implements View.OnClickListener {

    TabPageIndicator indicator;
    public ImageButton btn_left;
    public TextView tv_title;
    /**
     * Pages in tab order; its size must match CONTENT, since the adapter counts tabs from CONTENT
     * but takes pages from this list.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    private static final String[] CONTENT = new String[] {"综合能力竞赛","三好小当家"};
    ViewPager viewPager;
    /**定义Adapter*/
    TabPageIndicatorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acticity_comprehensive_ability_competition_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
        initEvent();
    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        btn_left = (ImageButton)findViewById(R.id.btn_left);
        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_left.setOnClickListener(this);
        // The title is fixed to the first tab's text and does not follow tab changes.
        tv_title.setText("综合能力竞赛");
    }

    private void initData() {
        mFragments.add(new ComprehensiveAbilityFragment());
        mFragments.add(new SafetyCompetitionFragment());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive once created.
        viewPager.setOffscreenPageLimit(2);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        // The indicator builds its tabs from the pager's adapter, using getPageTitle for each
        // label.
        indicator.setViewPager(viewPager);
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the fragment at the tab's index, or null when the list is empty.
            return mFragments!=null && mFragments.size()>0 ? mFragments.get(arg0):null;
        }

        @Override
        public int getCount() {
            // The tab count comes from the titles, so adding a page means adding both a fragment
            // and a title.
            return CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;

        default:
            break;
        }
    }
}
