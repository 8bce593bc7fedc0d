/*
 * Searches for training organizations and lists them, each with its courses, in a pull-to-refresh
 * list. The search type and a starting keyword come from the launching intent, and the location
 * and city are read from the application once at start. The search button resets to page 1 and
 * asks UserModel for results, while each refresh asks for the next page. Both answers return
 * through OnMessageResponse, which builds or extends CourseOrgAdapter. Each row lists the
 * organization's courses, folding those past the third behind an expand/collapse row.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ThreeGoodNewGrowingSearchActivity
 * @Description: 机构搜索
 *
 */
public class ThreeGoodNewGrowingSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
	@ViewInject(R.id.btn_back)
	ImageButton btn_back;
	@ViewInject(R.id.btn_search)
	ImageButton btn_search;
	@ViewInject(R.id.tv_search_total)
	TextView tv_search_total;
	@ViewInject(R.id.edt_search)
	EditText edt_search;
	@ViewInject(R.id.tv_search)
	TextView tv_search;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	double mLongitude = 0D; // 经度
	double mLatitude = 0D; // 纬度
	/**
	 * Taken from the intent; when it is 0, research refuses an empty keyword, and any other value
	 * lets an empty search go through.
	 */
	int mSearchType = 0;
	/**
	 * Set to 1 by research, raised by onRefresh and lowered again when a request fails.
	 */
	int mPageNum = 1;// 页码
	UserModel mUserModel = null;
	String mKeyword = "";
	String mCity = "";
	/**
	 * Null until the first page arrives, then replaced on every page-1 response.
	 */
	CourseOrgAdapter mCourseOrgAdapter = null;
	public List<OrgClasses> mOrgClassesList = new ArrayList<OrgClasses>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threegoodnewsearch);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	/**
	 * 
	 * @Method: initData
	 * @Description: 初始化数据
	 */
	private void initData() {
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mSearchType = getIntent().getIntExtra("KEY_SEARCH_TYPE", 0);
		mKeyword = getIntent().getStringExtra("KEY_SEARCH_KEYWORD");
		// A missing extra becomes an empty string, so the keyword sent with a refresh is never
		// null.
		mKeyword = mKeyword == null ? "" : mKeyword;
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// Location and city are copied once here, so later changes held by the application do not
		// reach this screen's requests.
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mCity = StarApplication.getApplication().city;
	}

	@OnClick({ R.id.btn_back, R.id.btn_search })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			research();
			break;
		}
	}

	/**
	 * 发现进行搜索
	 * 
	 * @Method: research
	 */
	private void research() {
		String keyword = edt_search.getText().toString();
		keyword = keyword == null ? "" : keyword;
		// Example: with type 0 and an empty box, only a toast is shown and no request is sent;
		// with type 2 and an empty box, the search still runs.
		if (TextUtils.isNullOrEmpty(keyword) && mSearchType == 0) {
			ToastUtil.show(mContext, getResources().getString(R.string.tip_please_input_your_search_org_or_course));
			return;
		}
		mKeyword = keyword;
		// Emptying the current list makes old results vanish at once; the page-1 response then
		// installs a fresh adapter.
		if (mCourseOrgAdapter != null) {
			mCourseOrgAdapter.clear();
		}
		this.mPageNum = 1;
		mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Each refresh asks for the next page with the stored keyword, type, location and city;
		// the answer arrives in OnMessageResponse.
		mPageNum++;
		mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// These run for every response, before the URL is checked, so the dialog and the refresh
		// indicator stop even for other requests.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Matches when the response URL is a suffix of the search URL template.
		if ("http://client.service.example/ws/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}".endsWith(url)) {
			if (isSuccess) {
				PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) json;
				// An empty result leaves the list as it is, and only the message differs between
				// the first page and later ones.
				if (pageBean == null || pageBean.getDataList().isEmpty()) {
					if (mPageNum == 1) {
						ToastUtil.show(this, "抱歉,暂无数据!");
					} else {
						ToastUtil.show(this, "抱歉,暂无更多数据!");
					}
					return;
				}
				List<OrgClasses> orgInfoList = pageBean.getDataList();
				// Page 1 builds a new adapter that holds this page's list, the same list object as
				// the response. Later pages are appended to the current adapter.
				if (mPageNum > 1 && mCourseOrgAdapter != null) {
					mCourseOrgAdapter.addDataList(orgInfoList);
				} else {
					mCourseOrgAdapter = new CourseOrgAdapter(getContext(), orgInfoList);
					mListView.setAdapter(mCourseOrgAdapter);
				}
			} else {
				// Undoes the step taken by onRefresh so the next pull asks for the same page;
				// after a failed first page this gives 0, and the next refresh asks for page 1
				// again.
				mPageNum--;
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}

	/**
	 * 
	 * @ClassName: CourseOrgAdapter
	 * @Description: 机构列表
	 *
	 */
	static class CourseOrgAdapter extends BaseAdapter {
		Context sContext;
		/**
		 * The very list the constructor received; addDataList and clear change it in place, so the
		 * caller's list changes with it.
		 */
		List<OrgClasses> sDataList;

		public CourseOrgAdapter(Context mContext, List<OrgClasses> dataList) {
			super();
			this.sContext = mContext;
			this.sDataList = dataList;
		}

		public void addDataList(List<OrgClasses> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			this.sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sDataList.size();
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
			// A new row is inflated on every call and convertView is not reused, so ll_course_list
			// always starts empty and courses are never added twice.
			final OrgClasses orgClasses = sDataList.get(position);
			View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
			ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
			TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
			TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
			TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
			RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
			rl_org.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toOrgDetailUI(sContext, orgClasses);
				}
			});
			final LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
			if (orgClasses != null) {
				OrganizationInfo organizationInfo = orgClasses.getOrgInfo();
				tv_title.setText(organizationInfo.getWebsiteName());
				ImageLoader.getInstance().displayImage(organizationInfo.getPicture(), iv_logo);
				tv_address.setText(organizationInfo.getAddress());
				// Distance is formatted by FormatterUtils from the organization's kilometre value
				// and suffixed with " km".
				tv_distance.setText(FormatterUtils.formateDistance(organizationInfo.getKms()) + " km");
				initCourseList(orgClasses, orgClasses.getLessons(), ll_course_list);
			}
			return rootView;
		}

		/**
		 * 
		 * @Method: initCourseList
		 * @Description: 添加三好课程底层视图
		 * @param orgClasses
		 * @param lessons
		 * @param ll_course_list
		 */
		private void initCourseList(final OrgClasses orgClasses, List<TrainLesson> lessons, final LinearLayout ll_course_list) {
			// Null lessons leave the course area empty, and no expand row is added.
			if (lessons == null)
				return;
			// With three or fewer lessons, each gets a plain row and no expand row is added.
			if (lessons.size() <= 3) {
				int count = 0;
				for (final TrainLesson tranlession : lessons) {
					if (count >= 3)
						break;
					View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
					TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
					TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
					TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
					tv_course_name.setText(tranlession.getName());
					tv_course_price.setText("￥ " + tranlession.getPrice());
					subView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
						}
					});
					ll_course_list.addView(subView);
					count++;
				}
			} else {// 超过三个课程时,多余项折叠,末尾添加展开/收起项
				int count = 0;
				// Every lesson gets a row here; showAllCourse hides the extras afterwards.
				for (final TrainLesson tranlession : lessons) {
					View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
					TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
					TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
					TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
					tv_course_name.setText(tranlession.getName());
					tv_course_price.setText("￥ " + tranlession.getPrice());
					subView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
						}
					});
					ll_course_list.addView(subView);
					count++;
				}
				View subMoreView = View.inflate(sContext, R.layout.item_course_sub_view_more, null);
				subMoreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is set by the showAllCourse call below before any click can
						// happen, so it holds a Boolean; true means the list is folded and should
						// expand.
						boolean isShowAll = (Boolean) ll_course_list.getTag();
						showAllCourse(isShowAll, ll_course_list);
					}
				});
				ll_course_list.addView(subMoreView);
				// Starts folded, which also sets the tag the click handler reads.
				showAllCourse(false, ll_course_list);
			}
		}

		/**
		 * 
		 * @Method: showAllCourse
		 * @Description: 课程显示否,显示全部
		 * @param isShowAll
		 * @param ll_course_list
		 */
		private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
			View lastView = null;
			if (!isShowAll) {
				int count = ll_course_list.getChildCount();
				for (int i = 0; i < count; i++) {
					View view = ll_course_list.getChildAt(i);
					if (view == null) {
						continue;
					}
					// The last child is the expand row and stays visible. Example: 5 lessons give
					// 6 children; 0 to 2 and 5 stay visible, and 3 and 4 are hidden.
					if (i >= 3 && i != count - 1) {
						view.setVisibility(View.GONE);
					}
					if (i == count - 1) {
						lastView = view;
					}
				}
				// The tag holds the action of the next click: true after folding means expand,
				// false after expanding means fold.
				ll_course_list.setTag(true);// 显示更多
				if (lastView != null) {
					TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
					TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
					if (tv_more != null) {
						tv_more.setBackgroundResource(R.drawable.icon_show_all);
					}
					if (tv_text != null) {
						tv_text.setText("展开");
					}
				}
			} else {
				int count = ll_course_list.getChildCount();
				for (int i = 0; i < count; i++) {
					View view = ll_course_list.getChildAt(i);
					if (view == null) {
						continue;
					}
					// Expanding shows every child, the expand row included, and the last one then
					// reads as the collapse control.
					view.setVisibility(View.VISIBLE);
					if (i == count - 1) {
						lastView = view;
					}
				}
				ll_course_list.setTag(false);// 收起
				if (lastView != null) {
					TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
					TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
					if (tv_more != null) {
						tv_more.setBackgroundResource(R.drawable.icon_hide_part);
					}
					if (tv_text != null) {
						tv_text.setText("收起");
					}
				}
			}
		}
	}
}
