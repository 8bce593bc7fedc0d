/*
 * Shows a two-tab pager with "in progress" and "finished" pages, titled from the integer "type"
 * extra: 1 gives one title, any other value gives the other. initData reads the extra into the
 * static mType, wires the back button, gives the pager its adapter and then attaches the
 * TabPageIndicator. The adapter takes its page count and tab labels from CONTENT and builds each
 * page through MyPackageFragmentFactory by position. The static fields belong to the class, so
 * their values outlive any single instance.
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
import com.dordelix.best_learn.course_market.factory.MyPackageFragmentFactory;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageFinshedFragment;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageGoingFragment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的三好套餐列表页/我的加强课列表页
 * 
 */
public class MyThreeGoodPackageActivity extends FragmentActivity {

	/**
	 * The length of this array sets the page count and its entries are the tab labels: index 0 is
	 * "in progress" and index 1 is "finished".
	 */
	private static final String[] CONTENT = new String[] { "进行中", "已完成", };
	TabPageIndicatorAdapter adapter;
	ImageButton btn_left;
	TextView tv_title;
	public static boolean status = false;
	public static boolean isRefresh = false;
	TabPageIndicator indicator;
	ViewPager viewPager;
	/**
	 * Static, so the value is shared by every instance. It is overwritten from the intent on each
	 * onCreate.
	 */
	public static int mType = 0; // 其他界面跳转过来时的type类型：1表示我的加强课，其他表示我的三好套餐

	public List<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_card);
		StatusBarUtil.setTransparent(MyThreeGoodPackageActivity.this);
		StatusBarUtil.setStatusBarColor(MyThreeGoodPackageActivity.this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	/**
	 * Fills mFragments with one "going" fragment and one "finished" fragment, in that order.
	 */
	private void initView() {
		MyThreeGoodPackageGoingFragment mMyThreeGoodPackageGoingFragment = (MyThreeGoodPackageGoingFragment) MyThreeGoodPackageGoingFragment.newInstance();
		MyThreeGoodPackageFinshedFragment mMyThreeGoodPackageFinshedFragment = (MyThreeGoodPackageFinshedFragment) MyThreeGoodPackageFinshedFragment.newInstance();
		mFragments.add(mMyThreeGoodPackageGoingFragment);
		mFragments.add(mMyThreeGoodPackageFinshedFragment);
	}

	private void initData() {
		// getIntExtra returns 0 when the extra is absent, so a caller that sends no type gets the
		// package title.
		mType = getIntent().getIntExtra("type", 0);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		if (mType == 1) {
			tv_title.setText("我的加强课");
		} else {
			tv_title.setText("我的三好套餐");
		}
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		// The adapter is set on the pager before setViewPager, so the pager already has its two
		// pages and titles when the indicator is attached.
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(viewPager);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
			// yet for that position. Here the position is 0 or 1.
			Fragment mFragment = MyPackageFragmentFactory.createFragment(arg0);
			return mFragment;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The pager asks only for positions 0 to getCount()-1, so the index always stays
			// inside CONTENT.
			return CONTENT[position];
		}
	}
}
