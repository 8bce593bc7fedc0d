/*
 * Shows the comments for either a course or a different target (the id comes from the "courseId"
 * or "KEY_ORG_ID" intent extra) as four rating tabs, for types 4, 3, 2 and 1, each backed by a
 * CommentFragment in a ViewPager kept in step with a TabLayout. onCreate injects the views,
 * installs the retry handler and calls init, which reads the intent extras, picks the title and
 * id, and then either builds the pager or shows the no-network state. getDataFromNet also asks
 * UserModel for per-type comment counts, with this activity registered as the listener.
 * OnMessageResponse turns those counts into tab titles or shows an empty or error state.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CommentSummary;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrgCommentListActivity extends FragmentActivity implements BusinessResponse {
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_back)
	Button tv_back;
	@ViewInject(R.id.tab_layout)
	TabLayout mTabLayout;
	@ViewInject(R.id.vp_course)
	ViewPager vp_course;
	@ViewInject(R.id.main_multiplestatusview)
	MultipleStatusView main_multiplestatusview;
	@ViewInject(R.id.ll_org_comment_list)
	LinearLayout ll_content;
	String[] mTitles;
	public static int courseId = -1;
	
	/**
	 * Holds the course id when isCorurse is set and the "KEY_ORG_ID" value otherwise, and is -1
	 * when the extra is missing; both the fragments and the count request receive it.
	 */
	int mOrgId = -1;
	/** 数据是否初始化完毕 */
	boolean mIsInited = false;
	/**
	 * Read from the "isCorurse" extra; it selects the title and which extra fills mOrgId, and is
	 * passed to every fragment.
	 */
	private Boolean isCorurse = false;
	private UserModel mUserModel;
	
	
	/**
	 * The page and tab to open first, from "KEY_COURSE_POSITION", with 0 (the type 4 tab) as the
	 * default.
	 */
	int mPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_org_comment_list);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection must follow setContentView and precede setRetryClickEvent, which dereferences
		// main_multiplestatusview.
		ViewUtils.inject(this);
		setRetryClickEvent();
		// mIsInited starts false on each new instance, so init runs once per onCreate; retries
		// call init directly.
		if (!mIsInited) {
			init();
			mIsInited = true;
		}

	}
	/**
     * 
     * 界面显示：重新加载
     */
    private void setRetryClickEvent() {
    	main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.show(OrgCommentListActivity.this, getResources().getString(R.string.tip_click_retry_loading));
				// Shows the loading state first, then waits off the UI thread so that state stays
				// visible before init runs again.
				main_multiplestatusview.showLoading();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// An interruption only prints the trace, and init still runs
							// afterwards.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// init changes views, so it is posted back to the UI thread instead of
						// being run on the worker.
						runOnUiThread(new Runnable() {
							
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

	private void init() {
		// These are placeholder tab titles without counts; updateCommentNumUI replaces them once
		// the summary request succeeds.
		mTitles = new String[]{getResources().getString(R.string.str_good_n0), getResources().getString(R.string.str_fine_n0),
        		getResources().getString(R.string.str_universal_n0), getResources().getString(R.string.str_bad_n0)};
		isCorurse = getIntent().getBooleanExtra("isCorurse", false);
		if (isCorurse) {
			tv_title.setText("课程评价");
			mOrgId = getIntent().getIntExtra("courseId", -1);
		}else {
			tv_title.setText(getResources().getString(R.string.str_org_comment));
			mOrgId = getIntent().getIntExtra("KEY_ORG_ID", -1);
		}
		// Only when a network is available is the content shown and the request made; otherwise
		// the status view covers the screen and offers retry.
		if (NetWorkUtil.isNetworkAvailable(this)) {
			main_multiplestatusview.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			getDataFromNet();
		}else {
			main_multiplestatusview.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
			main_multiplestatusview.showNoNetwork();
		}
	}
	
	private void getDataFromNet(){
		mTitles = new String[]{getResources().getString(R.string.str_good_n0), getResources().getString(R.string.str_fine_n0),
        		getResources().getString(R.string.str_universal_n0), getResources().getString(R.string.str_bad_n0)};
		isCorurse = getIntent().getBooleanExtra("isCorurse", false);
		
		// The titles must be in place before the adapter and the initial setTabSelect, so that tab
		// indexes 0 to 3 exist.
		mTabLayout.setData(mTitles);
		mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Toast.makeText(OrgCommentListActivity.this, position+"", Toast.LENGTH_SHORT).show();
            }
            
        });
		// The adapter constructor reads mOrgId and isCorurse, so it has to run after init has set
		// them from the intent.
		vp_course.setAdapter(new CommentFragmentPagerAdapter(getSupportFragmentManager()));
        vp_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager updates the tab, and the tab listener below moves the pager,
                // which keeps the two in step both ways.
                mTabLayout.setTabSelect(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With four pages, a limit of 4 keeps every created fragment attached while the user
        // switches between tabs.
        vp_course.setOffscreenPageLimit(4);
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_course.setCurrentItem(position);
            }
        });
        mPosition = getIntent().getIntExtra("KEY_COURSE_POSITION", 0);
        vp_course.setCurrentItem(mPosition);
        mTabLayout.setTabSelect(mPosition);
        
        // The answer arrives through OnMessageResponse because this activity is added as a
        // response listener.
        mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		mUserModel.getOrgCommentNumList(mOrgId);
	}
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Any response whose url the summary constant does not end with is ignored here.
		if ("http://client.example/ws/trainLesson.do?action=getCommentSummary&oid={oid}".endsWith(url)) {
			if (isSuccess) {
				// On success the payload is cast to a list of summaries, one per comment type.
				List<CommentSummary> commentSummaries = (List<CommentSummary>) jo;
				if (commentSummaries != null) {
					updateCommentNumUI(commentSummaries);
				}else {
					// A null list counts as no data: the retry handler is installed again and the
					// empty state is shown.
					setRetryClickEvent();
					main_multiplestatusview.showEmpty();
				}
			}else {
				setRetryClickEvent();
				main_multiplestatusview.showError();
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
	
	/**
	 * 
	 * 根据各类评论数更新tab标题
	 * @param commentSummaries
	 */
	private void updateCommentNumUI(List<CommentSummary> commentSummaries) {
		// A type with no summary in the list counts as 0, so any of the four types 4, 3, 2 and 1
		// may be absent.
		int goodNum = getSpecifiedCommentNum(commentSummaries, 4);
		int betterNum = getSpecifiedCommentNum(commentSummaries, 3);
		int middleNum = getSpecifiedCommentNum(commentSummaries, 2);
		int lowNum = getSpecifiedCommentNum(commentSummaries, 1);
		// For example, summaries {type 4, num 7} and {type 1, num 2} produce titles 优\n7, 良\n0,
		// 普\n0 and 差\n2, in the same order as the fragments 4, 3, 2, 1.
		mTitles = new String[]{"优\n" + goodNum, "良\n" + betterNum,
        		"普\n" + middleNum, "差\n" + lowNum};
		mTabLayout.setData(mTitles);
	}
	
	/**
	 * 
	 * 获取指定评价类型对象
	 * @param commentSummaries
	 * @param type
	 * @return
	 */
	private CommentSummary getSpecifiedCommentSummary(List<CommentSummary> commentSummaries, int type){
		// A linear scan in which the first non-null entry of the given type wins, so duplicates
		// after it are not counted; callers only pass a non-null list.
		for (CommentSummary cs : commentSummaries) {
			if (cs != null && cs.getType() == type) {
				return cs;
			}
		}
		return null;
	}

	private int getSpecifiedCommentNum(List<CommentSummary> commentSummaries, int type){
		CommentSummary cs = getSpecifiedCommentSummary(commentSummaries, type);
		// A type absent from the list yields 0 rather than null.
		return cs == null ? 0 : cs.getNum();
	}

	@OnClick(R.id.tv_back)
	public void viewOnclick(View view) {
		// The handler is bound only to tv_back, which closes the screen.
		switch (view.getId()) {
		// 返回
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 适配器
	 *
	 */
	@Deprecated
	class CommentPagerAdapter extends FragmentPagerAdapter {
        
        /**
         * Built eagerly in the constructor in the order 4, 3, 2, 1, so index i always maps to one
         * fixed rating type.
         */
        List<CommentFragment> sFragmentList = new ArrayList<CommentFragment>();
        Context sContext;
        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
            CommentFragment commentFragment = (CommentFragment) CommentFragment.newInstance(4, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(3, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(2, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(1, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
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
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo maps any position onto the four prebuilt fragments; for positions 0 to 3
            // it is the same as getItem.
            return sFragmentList.get(position%4);
        }
		@Override
		public Fragment getItem(int position) {
			return sFragmentList.get(position);
		}

    }
	
	class CommentFragmentPagerAdapter extends FragmentPagerAdapter {

    	/**
    	 * The fragment order 4, 3, 2, 1 must match the title order 优, 良, 普, 差 for the tabs and
    	 * pages to line up.
    	 */
    	List<CommentFragment> sFragmentList = new ArrayList<CommentFragment>();
    	public CommentFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
            CommentFragment commentFragment = (CommentFragment) CommentFragment.newInstance(4, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(3, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(2, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
            commentFragment = (CommentFragment) CommentFragment.newInstance(1, mOrgId, isCorurse);
            sFragmentList.add(commentFragment);
    	}
		/**
		 * Uses the caller's list as it is, so getCount then equals that list's size rather than
		 * four.
		 */
		public CommentFragmentPagerAdapter(FragmentManager fm, List<CommentFragment> fragmentList) {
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
			// Page titles are empty because the tab text comes from TabLayout.setData.
			return "";
		}
		
    }
	
	/**
	 * A fixed three-row list adapter whose items and ids are just their positions.
	 */
	static class CourseAdapter extends BaseAdapter{
    	Context sContext;
    	public CourseAdapter(Context context) {
    		this.sContext = context;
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
			ViewHolder viewHolder = null;
			View contentView = null;
			// A new row is inflated and tagged with a holder; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				contentView = View.inflate(sContext, R.layout.item_course_detail, null);
				viewHolder = new ViewHolder();
				contentView.setTag(viewHolder);
			}else {
				contentView = convertView;
				viewHolder = (ViewHolder) convertView.getTag();
			}
			return contentView;
		}
		static class ViewHolder{
			ImageView iv_logo;
			TextView tv_title;
			TextView tv_des;
		}
    }
	
}
