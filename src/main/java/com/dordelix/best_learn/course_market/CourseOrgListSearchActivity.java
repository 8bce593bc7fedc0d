/*
 * Shows a searchable, pageable list of course organisations, each row with a short or expandable
 * list of its lessons. onCreate injects the views and calls init, which either issues the first
 * search or shows the no-network state, whose retry reruns init. Searches go through
 * UserModel.searchIndexCourseOrgList, and the reply arrives in OnMessageResponse, which clears or
 * appends rows in CourseOrgAdapter. mKeyword, mSearchType and mPageNum are shared by the first
 * load, the search buttons and pull-to-refresh, so each later request reuses the last keyword and
 * type.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 搜索页面
 *
 */
public class CourseOrgListSearchActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	private final static String TAG = CourseOrgListSearchActivity.class.getSimpleName();
	@ViewInject(R.id.tv_search_total)
	TextView tv_search_total;
	@ViewInject(R.id.search_view)
	EditText search_view;
	@ViewInject(R.id.tv_back)
	Button tv_back;
	@ViewInject(R.id.tv_search)
	TextView tv_search;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.rl_course_org_list_search)
	private RelativeLayout rl_content;
	/**
	 * Created in getDataFromNet, so it is null until a network-backed init has run; research and
	 * OnMessageResponse call it without a null check.
	 */
	CourseOrgAdapter mCourseOrgAdapter = null;
	@ViewInject(R.id.main_multiplestatusview)
	private MultipleStatusView main_multiplestatusview;
	ListView mListView;

	/**
	 * Location, search type, keyword and page are captured once in getDataFromNet and then reused
	 * by every later request.
	 */
	double mLongitude = 0;
	double mLatitude = 0;
	int mSearchType = 0;
	String mKeyword = "";
	/**
	 * One-based page index: research resets it to 1 and onRefresh increments it.
	 */
	int mPageNum = 1;
	UserModel mUserModel = null;

	/**
	 * The adapter keeps the list it was given at construction, so reassigning this field later
	 * does not change what the adapter shows.
	 */
	public List<OrgClasses> mOrgClassesList = new ArrayList<OrgClasses>();
	public List<TrainLesson> mTranLessonList = new ArrayList<TrainLesson>();

	OrgClasses mOrgClasses;
	String mProvince = "";
	String mCity = "";
	String mArea = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_org_list_search);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		setRetryClickEvent();
		init();
	}

	/**
	 * Retry shows the loading state, waits 2000 ms on a worker thread and then runs init back on
	 * the UI thread, because init touches views.
	 */
	private void setRetryClickEvent() {
		main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtil.show(CourseOrgListSearchActivity.this, getResources().getString(R.string.tip_click_retry_loading));
				main_multiplestatusview.showLoading();
				// 模拟数据加载.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						CourseOrgListSearchActivity.this.runOnUiThread(new Runnable() {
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
	 * Fills the search box with mKeyword before getDataFromNet reads the intent. On the first call
	 * the box therefore starts empty; on a retry it shows the keyword from the previous load.
	 */
	private void init() {
		search_view.setText(mKeyword);
		if (NetWorkUtil.isNetworkAvailable(this)) {//有网络
			main_multiplestatusview.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			getDataFromNet();
		} else {//无网络
			main_multiplestatusview.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
			main_multiplestatusview.showNoNetwork();
		}
	}

	/**
	 * Called on every successful init, so a retry builds a fresh adapter over mOrgClassesList and
	 * registers this activity as a listener on a new UserModel before sending the request for the
	 * current mPageNum.
	 */
	private void getDataFromNet() {
		initToolbar();
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mCourseOrgAdapter = new CourseOrgAdapter(mContext, mOrgClassesList);
		mListView.setAdapter(mCourseOrgAdapter);

		mSearchType = getIntent().getIntExtra("KEY_SEARCH_TYPE", 0);
		mKeyword = getIntent().getStringExtra("KEY_SEARCH_KEYWORD");
		// A missing intent extra becomes "", so later requests never send a null keyword.
		mKeyword = mKeyword == null ? "" : mKeyword;
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;

		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;

		// The reply is handled asynchronously in OnMessageResponse.
		mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
	}

	private void initCourseOrgAdapter() {

	}

	private void initToolbar() {
	}

	@OnClick({ R.id.tv_back, R.id.tv_search_total, R.id.tv_search })
	public void viewOnclick(View view) {
		switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_search:
			// Both search controls run the same re-search; the missing break only falls into the
			// empty default branch.
			case R.id.tv_search_total:
				research();
			default:
				break;
		}
	}

	/**
	 * Reads the typed keyword and starts again from page 1. The list is cleared before the request
	 * so old rows never mix with the new results.
	 */
	private void research() {
		String keyword = search_view.getText().toString();
		keyword = keyword == null ? "" : keyword;
		// An empty keyword is rejected only when mSearchType is 0; any other type may search with
		// no keyword.
		if (TextUtils.isNullOrEmpty(keyword) && mSearchType == 0) {
			ToastUtil.show(mContext, getResources().getString(R.string.tip_please_input_your_search_org_or_course));
		} else {
			mKeyword = keyword;
			mCourseOrgAdapter.clear();
			mPageNum = 1;
			mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
		}
	}

	/**
	 * Handles every UserModel reply. It always dismisses the dialog and ends the pull-to-refresh
	 * animation first, then acts only when the given url is a suffix of the search template string
	 * below.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.example/ws/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}"
				.endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) json;
				// A null page or null data list switches to the empty state with retry enabled.
				// This happens for any page number, including refreshes past the last page.
				if (pageBean == null || pageBean.getDataList() == null) {
					if (main_multiplestatusview != null) {
						setRetryClickEvent();
						main_multiplestatusview.showEmpty();
					}
					ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
				} else {
					// On page 1 an empty result only shows a toast and returns, leaving the
					// current rows in place. A non-empty first page replaces the rows, while later
					// pages are appended.
					if (mPageNum == 1) {
						if (pageBean.getDataList().size() == 0) {
							//没数据，则刷新按钮点无效
							ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data_you_search));
							return;
						}
						mCourseOrgAdapter.clear();
					}
					mOrgClassesList = pageBean.getDataList();
					mCourseOrgAdapter.addDataList(pageBean.getDataList());
				}
			} else {
				// A failed request shows the error state and re-arms retry, which reruns init.
				if (main_multiplestatusview != null) {
					setRetryClickEvent();
					main_multiplestatusview.showError();
				}
			}
		}
	}

	/**
	 * Every refresh gesture, in either direction, asks for the next page. For example, after page
	 * 1 a pull requests page 2, and OnMessageResponse appends its rows.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		mPageNum = mPageNum + 1;
		mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);

	}

	/*内部类*/
	class CourseOrgAdapter extends BaseAdapter {
		/**
		 * Holds a reference to the caller's list, so clear and addDataList change that list
		 * directly.
		 */
		Context sContext;

		List<OrgClasses> sDataList;

		/**
		 * Shared by all rows and reset on every getView call; each row's toggle reads its own
		 * label visibility for its expand state.
		 */
		boolean isShowAll = false;

		public CourseOrgAdapter(Context context, List<OrgClasses> dataList) {
			sContext = context;
			sDataList = dataList;
		}

		public void addDataList(List<OrgClasses> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the OrgClasses at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and ignores convertView. A row that scrolls back into
		 * view is therefore rebuilt collapsed, whatever its toggle showed before.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			isShowAll = false;
			View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
			final RelativeLayout rl_all_part = (RelativeLayout) rootView.findViewById(R.id.rl_all_part);
			final LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
			final TextView tv_showall = (TextView) rootView.findViewById(R.id.tv_showall);
			final TextView tv_showpart = (TextView) rootView.findViewById(R.id.tv_showpart);
			final ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
			final TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
			final TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
			final TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
			RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
			// The organisation header opens its detail screen. Title, logo, address and formatted
			// distance all come from getOrgInfo.
			final OrgClasses orgClasses = sDataList.get(position);
			rl_org.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NavigationUtils.toOrgDetailUI(CourseOrgAdapter.this.sContext, orgClasses);
				}
			});
			tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
			ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
			tv_address.setText(orgClasses.getOrgInfo().getAddress());
			tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");

			//显示课程列表
			List<TrainLesson> mList = orgClasses.getLessons();
			// More than three lessons gets a toggle. For example, with 5 lessons the row first
			// shows 3, a tap shows all 5 and swaps the labels, and another tap returns to 3.
			if (orgClasses.getLessons().size() > 3) {
				tv_showall.setVisibility(View.VISIBLE);
				tv_showpart.setVisibility(View.GONE);
				mList = mList.subList(0, 3);
				rl_all_part.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<TrainLesson> mClickList;
						// The visible label decides the direction: tv_showpart visible means the
						// row is expanded, so the tap collapses it to the first three lessons.
						if (tv_showpart.getVisibility() == View.VISIBLE) {
							isShowAll = false;
							mClickList = orgClasses.getLessons().subList(0, 3);
							tv_showall.setVisibility(View.VISIBLE);
							tv_showpart.setVisibility(View.GONE);
						} else {
							isShowAll = true;
							mClickList = orgClasses.getLessons();
							tv_showpart.setVisibility(View.VISIBLE);
							tv_showall.setVisibility(View.GONE);
						}
						showAllCourse(mClickList, ll_course_list);
					}
				});
			} else {
				// With three or fewer lessons both labels are hidden and no toggle listener is
				// set; all lessons are shown.
				tv_showall.setVisibility(View.GONE);
				tv_showpart.setVisibility(View.GONE);
				mList = orgClasses.getLessons();
			}
			showAllCourse(mList, ll_course_list);
			return rootView;
		}
	}

	/**
	 * Rebuilds a row's lesson list from mList. Each lesson row shows the name and price and opens
	 * that lesson's detail screen when tapped.
	 */
	private void showAllCourse(List<TrainLesson> mList, LinearLayout ll_course_list) {
		// Clearing first lets the toggle call this repeatedly without stacking duplicate rows. A
		// null or empty list leaves the container empty.
		ll_course_list.removeAllViews();
		if (mList != null && mList.size() > 0) {
			//显示课程列表
			for (int i = 0; i < mList.size(); i++) {
				View subView = View.inflate(CourseOrgListSearchActivity.this, R.layout.item_course_sub_view, null);
				TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
				TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
				final TrainLesson tranlession = mList.get(i);
				tv_course_name.setText(tranlession.getName());
				// The price is prefixed with the fullwidth yen sign and a space.
				tv_course_price.setText("\uffe5 " + tranlession.getPrice());
				subView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NavigationUtils.toCourseDetailUI(CourseOrgListSearchActivity.this, null, tranlession);
					}
				});
				ll_course_list.addView(subView);
			}
		}

	}
}
