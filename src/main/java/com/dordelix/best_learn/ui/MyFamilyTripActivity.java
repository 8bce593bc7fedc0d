/*
 * Screen with two tabs, built from a ViewPager and a TabPageIndicator. Tab titles come from
 * CONTENT, and the page count is its length. The adapter asks MyFamilyTripFactory for the fragment
 * at each position. The left title-bar button finishes the activity.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.factory.MyFamilyTripFactory;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyTripActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * These values match the tab positions in CONTENT: 0 is the first title, 1 the second.
	 */
	public static final int TYPE_WAIT_CONSUME = 0;
	public static final int TYPE_HAVE_FINISHED = 1;
	/**
	 * Index equals pager position, and the array length fixes the page count at two.
	 */
	private static final String[] CONTENT = new String[] { "待消费", "已完成" };
	TabPageIndicatorAdapter adapter;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	ViewPager viewPager;
	TabPageIndicator indicator;
	public List<Fragment> mFragments = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_family_trip);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Only btn_left and tv_title are injected; the pager and indicator are looked up with
		// findViewById in initData.
		ViewUtils.inject(this);
		initData();
	}
	
	private void initData(){
		tv_title.setText("我的游记");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// The pager gets its adapter before the indicator is bound to it, so the pages and titles
		// already exist when the indicator attaches.
		indicator.setViewPager(viewPager);
		btn_left.setOnClickListener(this);
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
			// that position, so the factory runs once per tab while the fragment is kept.
			Fragment fragment = MyFamilyTripFactory.createFragment(position);
			return fragment;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position];
		}
	}

	@Override
	public void onClick(View v) {
		// Only btn_left is handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
		
	}

}
