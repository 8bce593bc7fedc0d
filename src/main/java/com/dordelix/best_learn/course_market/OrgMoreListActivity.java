/*
 * Shows a paged list of nearby organizations, each row listing up to three of its lessons with a
 * toggle to show all of them. init either shows the no-network screen or calls getDataFromNet.
 * getDataFromNet binds the pull-to-refresh list to a CourseOrgAdapter over the shared mDataList2,
 * registers this activity for UserModel responses, stores the location and city from the
 * application object, and requests page mPageNum. Every refresh gesture raises mPageNum and
 * requests that page. OnMessageResponse appends successful pages and shows the empty or error
 * screen otherwise, stepping mPageNum back after a failure; showAllCourse fills a row's lesson
 * container and runs again when the row toggles.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class OrgMoreListActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	@ViewInject(R.id.main_multiplestatusview)
	MultipleStatusView main_multiplestatusview;
	@ViewInject(R.id.tv_back)
	Button tv_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.ll_org_more_list)
	LinearLayout ll_content;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	CourseOrgAdapter mCourseOrgAdapter;
	private UserModel mUserModel;
	private Context mContext;
	private ImageView imageView;
	private int mType = 0;
	/**
	 * The adapter keeps this list by reference, so its addDataList and clear change mDataList2
	 * itself.
	 */
	List<OrganizationInfo> mDataList = new ArrayList<OrganizationInfo>();
	List<OrgClasses> mDataList2 = new ArrayList<OrgClasses>();
	/**
	 * The page last requested, starting at 1. It rises before each refresh request and drops back
	 * after a failed one.
	 */
	int mPageNum = 1;
	String mCity = "";
	double mLongitude = 0;
	double mLatitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_more_list);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		setRetryClickEvent();
		init();
	}

	/**
	 * The listener shows the loading view, waits 2 seconds on a background thread, then reruns
	 * init on the UI thread so the views are only touched from there. This is installed again
	 * before each empty or error screen.
	 */
	private void setRetryClickEvent() {
		main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtil.show(OrgMoreListActivity.this, getResources().getString(R.string.tip_click_retry_loading));
				main_multiplestatusview.showLoading();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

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

	/**
	 * A rerun through retry calls getDataFromNet again, which builds a new adapter over the same
	 * mDataList2 and a new UserModel, then requests the current mPageNum.
	 */
	private void init() {
		tv_title.setText(getResources().getString(R.string.title_nearby_org_list));
		if (NetWorkUtil.isNetworkAvailable(this)) {
			main_multiplestatusview.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			getDataFromNet();
		} else {
			main_multiplestatusview.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
			main_multiplestatusview.showNoNetwork();
		}
	}

	private void getDataFromNet() {
		// The coordinates and city are stored in fields here so that later pages from onRefresh
		// are requested for the same place as the first one.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mCourseOrgAdapter = new CourseOrgAdapter(getContext(), mDataList2);
		mListView.setAdapter(mCourseOrgAdapter);
		mUserModel = new UserModel(getContext());
		mUserModel.addResponseListener(this);
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mCity = StarApplication.getApplication().city;
		showLoadingDialog();
		// On the first run mPageNum is 1, so this fetches the first page.
		mUserModel.getMoreOrgList4(mLongitude, mLatitude, mPageNum, mCity);
	}

	@OnClick({ R.id.tv_back })
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request, for example from 1 to 2, whichever end of
		// the list was pulled; OnMessageResponse lowers it again if the request fails.
		mPageNum++;
		mUserModel.getMoreOrgList4(mLongitude, mLatitude, mPageNum, mCity);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog and the refresh indicator end for every response, before the URL is checked,
		// so an unmatched response stops them too.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// endsWith is called on the template, so this matches when url equals the template or any
		// trailing part of it.
		if ("http://client.example/ws/trainLesson.do?action=getMoreOrgs3&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&city={city}".endsWith(url)) {
			if (isSuccess) {
				// The unchecked cast relies on the model delivering a PageBean of OrgClasses for
				// this URL.
				PageBean<OrgClasses> pagebean = (PageBean<OrgClasses>) json;
				if (pagebean != null && pagebean.getDataList() != null) {
					List<OrgClasses> orgInfoList = pagebean.getDataList();
					mCourseOrgAdapter.addDataList(orgInfoList);
				} else {
					// A null page or a null data list shows the empty screen for any page number,
					// not only the first.
					if (main_multiplestatusview != null) {
						setRetryClickEvent();
						main_multiplestatusview.showEmpty();
					}
				}
			} else {
				if (main_multiplestatusview != null) {
					// A failure after the first page shows no error screen, so rows already
					// loaded stay visible.
					if (mPageNum == 1) {
						setRetryClickEvent();
						main_multiplestatusview.showError();
						ToastUtil.show(getContext(), getContext().getString(R.string.tip_get_data_failure));
					}
				}
				// Stepping back makes the next refresh request the failed page again: a pull to
				// page 3 that fails returns mPageNum to 2, and the next pull asks for 3 once more.
				if (mPageNum > 1) {
					mPageNum--;
				}
			}

		}
	}

	/**
	 * Rows come straight from the shared list; getItem and getItemId both return the position, not
	 * the OrgClasses item.
	 */
	class CourseOrgAdapter extends BaseAdapter {
		Context sContext = null;
		List<OrgClasses> sDataList = new ArrayList<OrgClasses>();

		public CourseOrgAdapter(Context context, List<OrgClasses> dataList) {
			this.sContext = context;
			sDataList = dataList;
		}

		/**
		 * 增加数据源
		 * @param dataList
		 */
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
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so each row gets
			// its own click listeners bound to its own orgClasses.
			View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
			RelativeLayout rl_all_part = (RelativeLayout)rootView.findViewById(R.id.rl_all_part);
			final LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);

			final TextView tv_showall = (TextView) rootView.findViewById(R.id.tv_showall);
			final TextView tv_showpart = (TextView) rootView.findViewById(R.id.tv_showpart);
			ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
			TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
			TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
			TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
			RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);

			final OrgClasses orgClasses = sDataList.get(position);
			rl_org.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NavigationUtils.toOrgDetailUI(sContext, orgClasses);
				}
			});

			// getOrgInfo and getLessons must not be null here, since their results are
			// dereferenced without checks.
			tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
			ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
			tv_address.setText(orgClasses.getOrgInfo().getAddress());
			// The formatted distance gets a " km" suffix.
			tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");
			List<TrainLesson> mList = orgClasses.getLessons();
			// With more than three lessons, the row starts showing the first three with tv_showall
			// visible, and a click on rl_all_part switches between the short and the full list.
			if (orgClasses.getLessons().size() > 3) {
				tv_showall.setVisibility(View.VISIBLE);
				tv_showpart.setVisibility(View.GONE);
				mList = mList.subList(0, 3);
				rl_all_part.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The expanded state is kept on the data object. With 5 lessons, the first
						// click shows all 5 and tv_showpart, and the second click goes back to 3
						// and tv_showall.
						orgClasses.isShowAll = !orgClasses.isShowAll;
						List<TrainLesson> mClickList;
						if(orgClasses.isShowAll){
							mClickList = orgClasses.getLessons();
							tv_showpart.setVisibility(View.VISIBLE);
							tv_showall.setVisibility(View.GONE);
						}
						else{
							mClickList = orgClasses.getLessons().subList(0, 3);
							tv_showall.setVisibility(View.VISIBLE);
							tv_showpart.setVisibility(View.GONE);
						}
						showAllCourse(mClickList, ll_course_list);			
					}					
				});				
			} else {
				// With three or fewer lessons, both toggle labels are hidden and every lesson is
				// shown.
				tv_showall.setVisibility(View.GONE);
				tv_showpart.setVisibility(View.GONE);
				mList = orgClasses.getLessons();;
			}
			showAllCourse(mList, ll_course_list);
			return rootView;
		}

	}

	/**
	 * The container is cleared first, so repeated calls from the toggle replace the lesson rows
	 * instead of appending to them. A null or empty list leaves it empty.
	 */
	private void showAllCourse(List<TrainLesson> mList, LinearLayout ll_course_list) {
		ll_course_list.removeAllViews();
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				View subView = View.inflate(OrgMoreListActivity.this, R.layout.item_course_sub_view, null);
				TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
				TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
				final TrainLesson tranlession = mList.get(i);
				tv_course_name.setText(tranlession.getName());
				// The price is prefixed with a yuan sign and a space.
				tv_course_price.setText("￥ " + tranlession.getPrice());
				subView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Opens the course detail screen for this lesson, passing null as the
						// second argument.
						NavigationUtils.toCourseDetailUI(OrgMoreListActivity.this, null, tranlession);
					}
				});
				ll_course_list.addView(subView);
			}
		}
	}
}
