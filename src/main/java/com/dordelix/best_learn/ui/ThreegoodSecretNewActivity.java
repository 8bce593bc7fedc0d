/*
 * Shows a two-tab pager with a top bar that leads back or to the user's own list. Each page comes
 * from FragmentFactory by its tab position, and each tab title comes from CONTENT. onCreate sets
 * up the window and layout, then wires the pager and indicator before the bar buttons. Opening the
 * personal list needs a logged-in user; without one the login screen opens instead.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MyThreeGoodSecretActivity;
import com.dordelix.best_learn.course_market.factory.FragmentFactory;
import com.dordelix.best_learn.pojo.SecretBean;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 三好资源秘籍
 * @className ThreegoodSecretNewActivity
 */
public class ThreegoodSecretNewActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab titles. The array length sets the page count, and each index is also the position passed
	 * to FragmentFactory.
	 */
	private static final String[] CONTENT = new String[] { "名师推荐", "大数据课外教辅书" };

	/**
	 * Equal to the CONTENT index of the matching tab.
	 */
	public static final int FRAGMENT_GOOD_TEACHER = 0;
	public static final int FRAGMENT_BIG_DATA = 1;

	TabPageIndicator indicator;

	ViewPager viewPager;
	TabPageIndicatorAdapter adapter;

	public static SecretBean sBean = new SecretBean();

	public TextView tv_right;
	public ImageView iv_my;
	public ImageView iv_back;

	public List<Fragment> mFragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_threegood_secret);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this);

		initData();
		initEvent();
	}

	private void initEvent() {
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_my = (ImageView) findViewById(R.id.iv_my);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		iv_my.setOnClickListener(this);

	}

	private void initData() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// The indicator builds its tabs from the pager's adapter, so the adapter has to be set
		// before this call.
		indicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_right:
			case R.id.iv_my:
				// The text button and the icon share this branch. Without a login the user is sent
				// to login and nothing else opens.
				if (!NavigationUtils.isUserLogin()) {
					NavigationUtils.toLoginUI(this);
					return;
				}
				startActivity(new Intent(this, MyThreeGoodSecretActivity.class));
				break;

		}
	}

	/**
	 * Maps positions 0 to CONTENT.length - 1 to a factory fragment and a title.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
			// the position yet, so the factory is not asked again for a tab it already built.
			Fragment fragment = FragmentFactory.createFragment(position);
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
}
