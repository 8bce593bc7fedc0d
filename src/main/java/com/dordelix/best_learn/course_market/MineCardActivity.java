/*
 * Shows the user's cards and coupons in two swipeable tabs, 待使用 and 已失效, with a tab indicator
 * bound to the ViewPager. CONTENT supplies both the tab titles and the page count, while
 * mFragments supplies the page for each index, so the two must hold the same number of entries in
 * the same order. initData sets up the title bar, pager and indicator, and initView then fills
 * mFragments, whose entries the adapter hands out when asked.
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
import com.dordelix.best_learn.fragment.HaveLoseEfficacyFragment;
import com.dordelix.best_learn.fragment.WaitUseCardFragment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券
 */
public class MineCardActivity extends FragmentActivity{
	private static final String[] CONTENT = new String[] { "待使用","已失效"};
	public static boolean status = false;
	TextView tv_title; //TB 页面标题
	ImageButton btn_left; //TB 返回
	public List<Fragment>mFragments = new ArrayList<Fragment>();
	TabPageIndicator indicator;
	ViewPager viewPager;
	TabPageIndicatorAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_card);
		//toolbar变状态栏
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
		initView();
		
	}
	private void initView() {
		WaitUseCardFragment waitUseCardFragment = new WaitUseCardFragment();
		HaveLoseEfficacyFragment haveLoseEfficacyFragment = new HaveLoseEfficacyFragment();
		mFragments.add(waitUseCardFragment);
		mFragments.add(haveLoseEfficacyFragment);
	}

	//初始化数据
	private void initData() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		btn_left =(ImageButton)findViewById(R.id.btn_left);
		tv_title.setText("我的卡券");
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		 adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(viewPager);
		
	}

	/**
	 * 适配器
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter{

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return mFragments.get(arg0);
		}

		@Override
		public int getCount() {
			// The count comes from CONTENT rather than mFragments. With two titles, positions 0
			// and 1 map to the waiting and expired fragments.
			return CONTENT.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position];
		}

	}

}
