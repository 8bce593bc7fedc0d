/*
 * Shows evaluation statistics for one id as three tabs: habits, results and attainment. onCreate
 * binds the header, reads the id and requests the statistics behind a loading dialog.
 * OnMessageResponse copies the three lists out of the returned map and only then calls initDatas,
 * which attaches the pager adapter and tab indicator. The adapter builds each tab's fragment from
 * the list field for its position, so the lists have to be set before the pager is created. The
 * header's right button opens the summary screen with the same id.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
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
import com.dordelix.best_learn.fragment.GoodAttainmentFragment;
import com.dordelix.best_learn.fragment.GoodHabitFragment;
import com.dordelix.best_learn.fragment.GoodResultFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreeGoodEvaluateActivity extends FragmentActivity implements
		BusinessResponse {
	/**
	 * These titles fix getCount at three, and positions 0, 1 and 2 map to the habit, result and
	 * attainment fragments.
	 */
	private static final String[] CONTENT = new String[] { "好习惯", "好成绩", "好素养" };
	public List<Fragment> mFragments = new ArrayList<Fragment>();
	TabPageIndicatorAdapter adapter;
	ImageButton btn_left;
	TextView tv_title;
	TextView tv_right;
	ViewPager viewPager;
	TabPageIndicator indicator;
	Dialog dialog;
	UserModel mUserModel;
	int mId;
	List<ThreeGoodElementStatistics> goodHabitList;
	List<ThreeGoodElementStatistics> goodResultList;
	List<ThreeGoodElementStatistics> goodAttainmentList;

	public static boolean status = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_threegood_evaluate);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("总结");
		tv_right.setVisibility(View.VISIBLE);
		tv_title.setText("三好评价");

		// Defaults to 0 when absent; the same id goes to the statistics request and to the summary
		// screen.
		mId = getIntent().getIntExtra("id", 0);

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavigationUtils.toThreeGoodAppointActivity(
						ThreeGoodEvaluateActivity.this, mId);

			}
		});

		// The listener is registered before the request so the statistics response reaches
		// OnMessageResponse.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mUserModel.getThreeGoodStatics(mId);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		closeLoadingDialog();
		// Only a response whose url equals this template string, placeholders included, is
		// handled.
		if ("http://client.learning-app.example/ws/threeGoodElement.do?action=getLessonCommmentStatistics&id={id}".equals(url)) {
			// On failure the dialog is already closed but initDatas is never called, so no tabs
			// are built.
			if (!isSuccess) {
				return;
			}
			@SuppressWarnings("unchecked")
			Map<String, List<ThreeGoodElementStatistics>> map = (Map<String, List<ThreeGoodElementStatistics>>) json;

			// A list is copied only when it is non-empty; an empty one leaves the field null, and
			// that null is what the tab's fragment receives.
			if (!(map.get("goodHabit").isEmpty())) {
				goodHabitList = map
						.get("goodHabit");
			}

			if (!(map.get("goodResult").isEmpty())) {
				goodResultList = map
						.get("goodResult");
			}

			if (!(map.get("goodAttainment").isEmpty())) {
				goodAttainmentList = map
						.get("goodAttainment");
			}
			// Building the pager here rather than in onCreate means getItem sees the lists just
			// stored.
			initDatas();
		}
	}

	private void initDatas() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(viewPager);
	}

	/**
	 * Only one dialog exists at a time; a call while one is showing is ignored.
	 */
	public void showLoadingDialog() {
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
			dialog.show();
		}
	}

	/**
	 * Clearing the field lets the next showLoadingDialog create a new dialog.
	 */
	public void closeLoadingDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 return null; getCount keeps the pager within that range.
			Fragment f = null;
			if (position == 0) {
				f = new GoodHabitFragment(goodHabitList);
			} else if (position == 1) {
				f = new GoodResultFragment(goodResultList);
			} else if (position == 2) {
				f = new GoodAttainmentFragment(goodAttainmentList);
			}
			return f;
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
