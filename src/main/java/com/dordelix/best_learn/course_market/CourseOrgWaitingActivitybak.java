/*
 * Shows four course tabs, a TabLayout above a ViewPager whose pages are fragments, after a network
 * check that otherwise shows the no-network state. Retry waits two seconds off the UI thread and
 * reruns init. getDataFromNet wires tab taps and page changes so each selects the other, then
 * opens the tab given by the intent. Building CourseFragmentPagerAdapter also stores its fragments
 * in mFragmentList, which updateAllFragemnts and updateSpecFragment read.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 我的类型为我的课程，顶部默认为待开班
 * 
 *
 */
public class CourseOrgWaitingActivitybak extends FragmentActivity {
	/**tab切换*/
	@ViewInject(R.id.vp_course)
	ViewPager vp_course;
	@ViewInject(R.id.tab_layout)
	TabLayout mTabLayout;
	@ViewInject(R.id.tv_back)
	ImageButton tv_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.main_multiplestatusview)
	MultipleStatusView mainMultipleStatusView;
	@ViewInject(R.id.ll_course_org_wating)
	LinearLayout ll_content;
	/*用于切换当前项*/
	int mPosition;
	/**
	 * Filled in init with the four tab labels; getDataFromNet builds its own identical local array
	 * for the tab strip.
	 */
	String[] mTitles = null;
	Fragment mCurrentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_org_wating);
		ViewUtils.inject(this);
		setRetryClickEvent();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only CourseByTeacherCommentFragment entries get update(). Before getDataFromNet has built
	 * the pager adapter, mFragmentList is null and nothing happens.
	 */
	public void updateAllFragemnts() {
		if (mFragmentList != null && mFragmentList.size() > 0) {
			for (Fragment mFragment : mFragmentList) {
				if (mFragment instanceof CourseFragment) {
					CourseFragment mCourseFragment = ((CourseFragment) mFragment);
				} else if (mFragment instanceof CourseByTeacherCommentFragment) {
					CourseByTeacherCommentFragment mCourseByTeacherCommentFragment = (CourseByTeacherCommentFragment) mFragment;
					mCourseByTeacherCommentFragment.update();
				}
			}
		}
	}

	/**
	 * After the two-second wait init runs on the UI thread, because it changes views and can
	 * rebuild the pager.
	 */
	private void setRetryClickEvent() {
		mainMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtil.show(CourseOrgWaitingActivitybak.this, getResources().getString(R.string.tip_click_retry_loading));
				mainMultipleStatusView.showLoading();
				// 模拟数据加载.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						CourseOrgWaitingActivitybak.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								init();
							}
						});
					}
				}).start();
			}
		});

	}

	/**
	 * The title and the back listener are set on both the network and no-network paths, so back
	 * works even when the content is hidden.
	 */
	private void init() {
		mTitles = new String[] { getResources().getString(R.string.tips_o2o_waiting_for_classes), getResources().getString(R.string.tips_o2o_in_class),
				getResources().getString(R.string.str_teacher_evaluation), getResources().getString(R.string.str_patriarch_evaluation) };

		tv_title.setText(getResources().getString(R.string.str_my_course));
		if (NetWorkUtil.isNetworkAvailable(this)) {//有网络
			mainMultipleStatusView.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			getDataFromNet();
		} else {//无网络
			mainMultipleStatusView.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
			mainMultipleStatusView.showNoNetwork();
		}

		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each call creates a new pager adapter, and so a new set of four fragments that replaces
	 * mFragmentList.
	 */
	private void getDataFromNet() {
		//准备数据
		String[] mTitles = new String[] { getResources().getString(R.string.tips_o2o_waiting_for_classes), getResources().getString(R.string.tips_o2o_in_class),
				getResources().getString(R.string.str_teacher_evaluation), getResources().getString(R.string.str_patriarch_evaluation) };
		mTabLayout.setData(mTitles);
		// Keeps one page on each side of the current page alive.
		vp_course.setOffscreenPageLimit(1);
		mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				Toast.makeText(CourseOrgWaitingActivitybak.this, position + "", Toast.LENGTH_SHORT).show();
			}
		});
		//设置监听事件
		vp_course.setAdapter(new CourseFragmentPagerAdapter(getSupportFragmentManager()));
		// A page swipe highlights the matching tab; the listener below moves the pager when a tab
		// is tapped.
		vp_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mTabLayout.setTabSelect(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				vp_course.setCurrentItem(position);
			}
		});
		// The starting tab comes from KEY_COURSE_POSITION, defaulting to 0. It is applied to both
		// the pager and the tab strip so they start in step.
		mPosition = getIntent().getIntExtra("KEY_COURSE_POSITION", 0);
		vp_course.setCurrentItem(mPosition);
		mTabLayout.setTabSelect(mPosition);
	}

	/**
	 * Position must be 0 to 3 once the list exists, since List.get throws outside that range. Only
	 * the teacher-comment fragment at index 2 is refreshed.
	 */
	private void updateSpecFragment(int position) {

		if (mFragmentList != null && mFragmentList.get(position) != null) {
			Fragment mFragment = mFragmentList.get(position);

			if (mFragment instanceof CourseFragment) {
				CourseFragment mCourseFragment = ((CourseFragment) mFragment);
			} else if (mFragment instanceof CourseByTeacherCommentFragment) {
				CourseByTeacherCommentFragment mCourseByTeacherCommentFragment = (CourseByTeacherCommentFragment) mFragment;
				mCourseByTeacherCommentFragment.update();
			}
		}
	}

	/**
	 * Set as a side effect of the no-argument pager adapter constructors and shared with the
	 * update methods.
	 */
	List<Fragment> mFragmentList;

	class CoursePagerAdapter extends FragmentPagerAdapter {
		/**
		 * Builds the same four fragments as CourseFragmentPagerAdapter and also publishes them
		 * into mFragmentList.
		 */
		Context sContext;
		List<Fragment> sFragmentList = new ArrayList<Fragment>();

		public CoursePagerAdapter(FragmentManager fm) {
			super(fm);
			//待开班 position = 0
			CourseFragment mFirstFragment = (CourseFragment) CourseFragment.newInstance(1);
			sFragmentList.add(mFirstFragment);
			//进行中 position = 1
			CourseFragment mSecondFragment = (CourseFragment) CourseFragment.newInstance(2);
			sFragmentList.add(mSecondFragment);
			//老师
			Fragment mThreeFragment = (CourseByTeacherCommentFragment.newInstance());
			sFragmentList.add(mThreeFragment);
			//家长评价
			CourseFragment mFourthFragment = (CourseFragment) CourseFragment.newInstance(3);
			sFragmentList.add(mFourthFragment);
			mFragmentList = sFragmentList;
		}

		@Override
		public int getCount() {
			return sFragmentList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//这里采用缓存的方式去实例化每个item,所以不需要再销毁了；
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Indexes modulo 3, so position 3 returns the fragment at index 0 rather than the
			// fourth fragment.
			return sFragmentList.get(position % 3);
		}

		@Override
		public Fragment getItem(int position) {
			return sFragmentList.get(position);
		}
	}

	/**
	 * The pager adapter actually attached in getDataFromNet; it serves fragments straight from its
	 * list by position.
	 */
	class CourseFragmentPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> sFragmentList = new ArrayList<Fragment>();

		/**
		 * Order fixes the tab mapping: CourseFragment types 1 and 2, then the teacher-comment
		 * fragment, then CourseFragment type 3.
		 */
		public CourseFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			//待开班
			CourseFragment mFirstFragment = (CourseFragment) CourseFragment.newInstance(1);
			sFragmentList.add(mFirstFragment);
			//进行中
			CourseFragment mSecondFragment = (CourseFragment) CourseFragment.newInstance(2);
			sFragmentList.add(mSecondFragment);
			//老师评价
			Fragment mThirdFragment = (CourseByTeacherCommentFragment.newInstance());
			sFragmentList.add(mThirdFragment);
			CourseFragment mFourthFragment = (CourseFragment) CourseFragment.newInstance(3);
			sFragmentList.add(mFourthFragment);
			mFragmentList = sFragmentList;
		}

		/**
		 * Uses the caller's list and leaves mFragmentList unchanged.
		 */
		public CourseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			sFragmentList = fragmentList;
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
			// Every page title is empty; the labels shown come from mTabLayout.setData.
			return "";
		}
	}

	/**
	 * A list adapter with a fixed count of three rows.
	 */
	static class CourseAdapter extends BaseAdapter {
		Context sContext;

		public CourseAdapter(Context context) {
			sContext = context;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = null;
			ViewHolder holder;
			// Reuses convertView and its tagged ViewHolder when one is supplied. The row is
			// returned without binding any data, so it shows whatever item_course_detail contains.
			if (convertView == null) {
				rootView = View.inflate(sContext, R.layout.item_course_detail, null);
				holder = new ViewHolder();
				rootView.setTag(holder);
			} else {
				rootView = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			return rootView;
		}

		static class ViewHolder {

			TextView tv_title;

			TextView tv_des;

			ImageView iv_logo;

		}
	}

}
