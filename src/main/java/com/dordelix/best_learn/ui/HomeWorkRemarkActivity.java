/*
 * Shows homework in a three-tab ViewPager, with a search box whose query is broadcast to the
 * pages. onCreate prepares the window and injects views, then initData finds the views and builds
 * the fragments and adapter. initEvent runs after that, because its click listeners use views that
 * initData looks up. The search button sends a "com.homework.broadcast" intent that carries the
 * trimmed query and the index of the page being shown.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.HomeWorkHaveReadFragment;
import com.dordelix.best_learn.fragment.HomeWorkNotReadFragment;
import com.dordelix.best_learn.fragment.HomeWorkNotSubmitFragment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeWorkRemarkActivity
 * @Description: 作业批改
 * 
 */
public class HomeWorkRemarkActivity extends FragmentActivity {

	protected ImageView iv_back, iv_my, iv_search;
	protected EditText edt_search;
	/**
	 * Holds the most recent trimmed query; it stays empty until the search button is first
	 * pressed.
	 */
	public String mSearchName = "";
	ViewPager viewPager;
	TabPageIndicator indicator;
	TabPageIndicatorAdapter adapter;
	/**
	 * The order must match CONTENT, because getItem indexes this list by the same position that
	 * getPageTitle uses on CONTENT.
	 */
	public List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * These tab titles set the page count through getCount (3 here), so mFragments needs at least
	 * this many entries.
	 */
	private static final String[] CONTENT = new String[] { "未完成", "未批阅", "已批阅" };
	/**
	 * Read from the "workId" extra; it is 0 when the starting intent has no such extra.
	 */
	public int mWorkId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homework_remark);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this);
		// initData has to run first so that the views initEvent attaches listeners to are already
		// found.
		initData();
		initEvent();

	}

	public void initData() {
		mWorkId = getIntent().getIntExtra("workId", 0);
		edt_search = (EditText) findViewById(R.id.edt_search);
		edt_search.setHint("搜索");
		iv_my = (ImageView) findViewById(R.id.iv_my);
		iv_my.setVisibility(View.INVISIBLE);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// These are added in tab order: index 0, 1 and 2 match the first, second and third titles
		// in CONTENT.
		mFragments.add(new HomeWorkNotSubmitFragment());
		mFragments.add(new HomeWorkNotReadFragment());
		mFragments.add(new HomeWorkHaveReadFragment());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// With only three pages, a limit of 3 keeps every page attached whichever tab is shown.
		viewPager.setOffscreenPageLimit(3);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// The indicator takes its tab labels from the adapter's getPageTitle.
		indicator.setViewPager(viewPager);

	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment built in initData rather than a new one, and null when the list
			// is empty.
			return mFragments != null && mFragments.size() > 0 ? mFragments
					.get(position) : null;
		}

		@Override
		public int getCount() {
			// The count comes from the titles, not from mFragments.
			return CONTENT.length;
		}

		// Pages are kept alive; nothing is destroyed here
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For example, position 1 returns the second title in CONTENT.
			return CONTENT[position];
		}
	}

	private void initEvent() {
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming turns a query made only of spaces into an empty string, which is still
				// broadcast.
				mSearchName = edt_search.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("searchName", mSearchName);
				// The current page index, 0 to 2, is sent so the broadcast identifies which tab
				// was showing.
				intent.putExtra("position", viewPager.getCurrentItem());
				intent.setAction("com.homework.broadcast");
				sendBroadcast(intent);
			}
		});

	}

}
