/*
 * Hosts the child template and the parent template as two pages in a ViewPager, with a
 * TabPageIndicator that takes its tab titles from CONTENT. The adapter creates a fresh fragment
 * for each position. The starting page comes from the "KEY_COURSE_POSITION" extra.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.SelfAssChildFragment;
import com.dordelix.best_learn.fragment.SelfAssParentFragment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

/**
 * 家庭自评模式：孩子（type 1）和家长（type 2）两页测评模板；"KEY_COURSE_POSITION" 选中初始页
 */
public class FamilySelfAssessModelActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab titles. Its length fixes the page count at two, and its order must match getItem, where
	 * position 0 is the child fragment.
	 */
	private static final String[] CONTENT = new String[] { "孩子模板", "家长模板" };
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	ViewPager viewPager;
	TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_self_ass_model);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("测评模板");
		btn_left.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager()));
		// The default 0 opens the child template; 1 opens the parent template.
		viewPager.setCurrentItem(getIntent().getIntExtra("KEY_COURSE_POSITION", 0));
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		// The pager already has its adapter and current item at this point, so the indicator can
		// read its tab titles from that adapter.
		indicator.setViewPager(viewPager);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 gives the parent fragment. FragmentPagerAdapter calls this
			// only when it has no fragment yet for that position.
			return position == 0 ? new SelfAssChildFragment() : new SelfAssParentFragment();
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
		// Only the back button is registered with this listener.
		if (v.getId() == R.id.btn_left) {
			finish();
		}
	}
}
