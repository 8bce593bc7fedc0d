/*
 * Shows a pull-to-refresh list of organizations with their courses, loaded page by page through
 * UserModel in one of three modes: a general load that also returns category tags, a category
 * filter chosen by tapping a tag, or a keyword search. onCreate injects views and calls init,
 * which checks the network before getDataFromNet binds the adapter, reads intent and location
 * values and sends the first request. Replies arrive in OnMessageResponse, which matches the URL
 * to a mode and appends the page to the adapter. currentType, mPageNum and id hold the active
 * mode, page and category, so onRefresh can request the next page of the same query.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CategoryAndOrg;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.FlowLayout;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the reply listener for UserModel, the pull-to-refresh listener and the click listener
 * for the category tags built at runtime; the back and search buttons are routed separately
 * through the annotated viewOnclick.
 */
public class ThreeGoodgGrowingCourseActivity extends BaseActivity implements BusinessResponse, OnRefreshListener<ListView>,OnClickListener {
	private static final String TAG = ThreeGoodgGrowingCourseActivity.class.getSimpleName();

	@ViewInject(R.id.main_multiplestatusview)
	private MultipleStatusView main_multiplestatusview;
	@ViewInject(R.id.rl_course_org_list_search)
	private RelativeLayout rl_content;
	@ViewInject(R.id.tv_back)
	Button tv_back;
	@ViewInject(R.id.search_view)
	EditText search_view;
	@ViewInject(R.id.tv_search)
	TextView tv_search;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_search_total)
	TextView tv_search_total;
	@ViewInject(R.id.tv_good_org)
	TextView tv_good_org;
	/**
	 * Created in getDataFromNet; clicks, searches and replies call clear or addDataList on it, so
	 * getDataFromNet must have run before any of them.
	 */
	CourseOrgAdapter mCourseOrgAdapter = null;
	ListView mListView;
	String mCity = "";
	double mLongitude = 0.0;
	double mLatitude = 0.0;
	/**
	 * Search type from the intent extra KEY_SEARCH_TYPE, 0 when absent; with 0 a keyword search
	 * needs non-empty text.
	 */
	int mSearchType = 0;
	String mKeyword = "";
	/**
	 * One-based page number of the active query: reset to 1 when a category or search starts,
	 * raised by onRefresh, and lowered again when a category or general request fails, so a failed
	 * page is asked for again on the next pull.
	 */
	int mPageNum = 1;
	UserModel mUserModel = null;
	/**
	 * Handed to the adapter as its backing list, so clearing the adapter empties this list; after
	 * a reply the field is pointed at that reply's page list, while the adapter keeps appending
	 * into the list it was given.
	 */
	public List<OrgClasses> mOrgClassesList = new ArrayList<OrgClasses>();
	public List<TrainLesson> mTranLessonList = new ArrayList<TrainLesson>();
	@ViewInject(R.id.flowlayout)
	FlowLayout flowlayout;
	/**
	 * Categories from the first general page; the index of each tag in this list is also that
	 * tag's view id.
	 */
	List<ProductCategory> mCategoryList;
    /**
     * Index into mCategoryList of the last tapped tag, reused by onRefresh for later pages of that
     * category.
     */
    int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_good_growing_search);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(ThreeGoodgGrowingCourseActivity.this, R.color.colorPrimary);
		ViewUtils.inject(this);
		// The retry listener is set before init, so a no-network screen shown by init can already
		// be retried.
		setRetryClickEvent();
		init();
	}

	/**
	 * Retry shows the loading state, waits two seconds on a background thread, then runs init back
	 * on the UI thread because init touches views.
	 */
	private void setRetryClickEvent() {
		main_multiplestatusview.setOnRetryClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				ToastUtil.show(ThreeGoodgGrowingCourseActivity.this, ThreeGoodgGrowingCourseActivity.this.getResources().getString(R.string.tip_click_retry_loading));
				main_multiplestatusview.showLoading();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ThreeGoodgGrowingCourseActivity.this.runOnUiThread(new Runnable() {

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
	 * Chooses between the content and the status view by network state; only the online branch
	 * sends a request. On the first call mKeyword still holds its empty initial value, as the
	 * intent keyword is read afterwards in getDataFromNet.
	 */
	private void init() {
		search_view.setText(mKeyword);
		if (NetWorkUtil.isNetworkAvailable(this)) {
			main_multiplestatusview.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			getDataFromNet();
		} else {
			main_multiplestatusview.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
			main_multiplestatusview.showNoNetwork();
		}
	}

	/**
	 * Builds one tag per category in list order, giving tag i the view id i, so onClick can turn
	 * the tapped view's id straight back into a list index; for three categories the ids are 0, 1
	 * and 2.
	 */
	private void initCourseClassify( List<ProductCategory> categoryList) {
        mCategoryList=categoryList;
		for(int i=0;i<categoryList.size();i++){
			TextView tv=new TextView(ThreeGoodgGrowingCourseActivity.this);
			tv.setId(i);
			tv.setOnClickListener(ThreeGoodgGrowingCourseActivity.this);
			tv.setText(categoryList.get(i).getCategoryName());
			tv.setTextSize(14);
			tv.setTextColor(getResources().getColor(R.color.default_color));
			tv.setBackground(getResources().getDrawable(R.drawable.btn_draw_default));
			tv.setGravity(Gravity.CENTER);
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
		    params.setMargins(10, 10, 10, 10); 
		    tv.setLayoutParams(params);
			flowlayout.addView(tv);
			
		}
		
	}

	/**
	 * Reached from the category tags, the views given this activity as their listener. Highlights
	 * the tapped tag and resets the others by comparing child ids with the tapped id, then starts
	 * category mode at page 1 using the id of mCategoryList entry number id.
	 */
	@Override
	public void onClick(View v) {
		tv_good_org.setVisibility(View.GONE);
		 id=v.getId();
        for(int i=0;i<flowlayout.getChildCount();i++){
           
        	if(flowlayout.getChildAt(i).getId()==v.getId()){
        		flowlayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.btn_draw_selected));
			     TextView tView =(TextView) flowlayout.getChildAt(i);
			    tView.setTextColor(getResources().getColor(R.color.select_color));
			     
        	}else{
        		flowlayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.btn_draw_default));
			     TextView tView =(TextView) flowlayout.getChildAt(i);
			    tView.setTextColor(getResources().getColor(R.color.default_color));
        	}
        
        }
		// Clearing first makes the page 1 reply the whole list instead of being appended below the
		// previous mode's rows.
		mCourseOrgAdapter.clear();	
		showLoadingDialog();
    	currentType=TYPE_CLASSIFY;
    	mPageNum = 1;
        mUserModel.getCourseClassify(mLongitude, mLatitude, mPageNum, mCategoryList.get(id).getId());
	}
	/**
	 * Query modes stored in currentType; onRefresh uses them to repeat the active query for the
	 * next page. currentType is static, so its value is shared by every instance of this activity.
	 */
	private static final int TYPE_GENNERAL = 0;
    private static final int TYPE_CLASSIFY =1;
    private static final int TYPE_SEARCH = 2;
    static int currentType = 0;
	/**
	 * Order matters: the adapter is bound and mUserModel is created and registered as listener
	 * before the first request, since the reply handler and the refresh path use both. Location is
	 * read from the application object here and reused by all later requests.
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
		// A missing extra becomes empty text, so the field holds an empty string rather than null.
		mKeyword = mKeyword == null ? "" : mKeyword;
		
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		mCity = StarApplication.getApplication().city;
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		
		showLoadingDialog();

		currentType = TYPE_GENNERAL;
		tv_good_org.setVisibility(View.VISIBLE);
		mUserModel.getThreeGoodProductClassify(mLongitude, mLatitude, mPageNum);
		
	}

	private void initCourseOrgAdapter() {
	}

	private void initToolbar() {
	}

	/**
	 * Bound through xUtils annotation injection after ViewUtils.inject in onCreate; the search
	 * button and the total label both start a keyword search.
	 */
	@OnClick({ R.id.tv_back, R.id.tv_search, R.id.tv_search_total, 
	})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;

		case R.id.tv_search:
		case R.id.tv_search_total:
			research();
			break;
		}
	}

	/**
	 * Refuses to search only when the text is empty and the search type is 0; a non-zero type from
	 * the intent allows an empty keyword. A search clears the rows, switches to search mode at
	 * page 1 and sends the query with the stored city.
	 */
	private void research() {
		String keyword = search_view.getText().toString();
		keyword = keyword == null ? "" : keyword;
		if (TextUtils.isNullOrEmpty(keyword) && mSearchType == 0) {
			ToastUtil.show(mContext, getResources().getString(R.string.tip_please_input_your_search_org_or_course));
		} else {
			mKeyword = keyword;
			mCourseOrgAdapter.clear();
			currentType = TYPE_SEARCH;
			mPageNum = 1;
			mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
		}
	}

	/**
	 * Dispatches each reply by testing whether a mode's request template ends with the given url,
	 * so a url equal to that template matches. The dialog and the refresh indicator are closed
	 * first for every reply, whatever its url or outcome.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// 按分类查询机构
		if ("http://client.learn-platform.example/ws/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}".endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) json;
				if (pageBean != null && pageBean.getDataList() != null) {
					// On page 1 an empty list returns with a toast, leaving the rows as they were;
					// a non-empty page 1 clears before appending, so rows from an earlier page
					// cannot remain above it.
					if (mPageNum == 1) {
						if (pageBean.getDataList().size() == 0) {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data_you_search));
							return;
						}
						mCourseOrgAdapter.clear();
					}
					mOrgClassesList = pageBean.getDataList();
					mCourseOrgAdapter.addDataList(pageBean.getDataList());
				} else {
					if (main_multiplestatusview != null) {
						setRetryClickEvent();
						main_multiplestatusview.showEmpty();

					}
					ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
				}
			} else {
				// Undoes the increment from onRefresh: if page 2 fails, mPageNum returns to 1 and
				// the next pull asks for page 2 again.
				mPageNum--;
			}
		// 分类及机构列表
		} else if ("http://client.learn-platform.example/ws/trainLesson.do?action=getCategoryAndOrg&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}".endsWith(url)) {
			if (isSuccess) {
				CategoryAndOrg categoryAndOrg = (CategoryAndOrg) json;
				// Category tags are built only from page 1 of the general load; later pages of
				// this mode add no tags.
				if(categoryAndOrg.getCategoryList()!=null&&mPageNum==1){
					initCourseClassify(categoryAndOrg.getCategoryList());
				}
			if (categoryAndOrg != null && categoryAndOrg.getPageBean().getDataList() != null ) {
					if (mPageNum == 1) {
						if (categoryAndOrg.getPageBean().getDataList().size() == 0) {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data_you_search));
							return;
						}
						mCourseOrgAdapter.clear();
					}
					mOrgClassesList = categoryAndOrg.getPageBean().getDataList();
					mCourseOrgAdapter.addDataList(mOrgClassesList);
				} else {
					if (main_multiplestatusview != null) {
						setRetryClickEvent();
						main_multiplestatusview.showEmpty();
					}
					ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
				}
			} else {
				mPageNum--;
			}
		// 查询课程机构和课程
		} else if ("http://client.learn-platform.example/ws/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}".endsWith(url) && isSuccess) {
			@SuppressWarnings("unchecked")
			PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) json;
			if (pageBean != null && pageBean.getDataList() != null) {
				if (mPageNum == 1) {
					if (pageBean.getDataList().size() == 0) {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data_you_search));
						return;
					}
					mCourseOrgAdapter.clear();
				}
				mOrgClassesList = pageBean.getDataList();
				mCourseOrgAdapter.addDataList(pageBean.getDataList());
			} else {
				if (main_multiplestatusview != null) {
					setRetryClickEvent();
					main_multiplestatusview.showEmpty();
				}
				ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// Both pull directions land here and always ask for the next page. Which request is sent
		// depends on the mode set by the last general load, category click or keyword search.
		mPageNum++;
		if(currentType==TYPE_GENNERAL){
			mUserModel.getThreeGoodProductClassify(mLongitude, mLatitude, mPageNum);
		}else if(currentType==TYPE_CLASSIFY){
			mUserModel.getCourseClassify(mLongitude, mLatitude, mPageNum,mCategoryList.get(id).getId());
		}else if(currentType==TYPE_SEARCH){
			mUserModel.searchIndexCourseOrgList(mLongitude, mLatitude, mSearchType, mKeyword, mPageNum, mCity);
		}
	}

	/**
	 * Row adapter that mutates the list it was given; each row shows an organization's logo, name,
	 * address, distance and lessons, and both the row and each lesson open their detail screens.
	 */
	static class CourseOrgAdapter extends BaseAdapter {

		Context sContext;
		List<OrgClasses> sDataList;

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

		/**
		 * Returns the position boxed as an Integer, not the OrgClasses entry at that position.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on each call without using convertView, so the lesson views added by
		 * initCourseList always start from an empty container.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OrgClasses orgClasses = sDataList.get(position);
			View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
			ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
			TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
			TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
			TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
			RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
			rl_org.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "======>>>rl_org click");
					NavigationUtils.toOrgDetailUI(sContext, orgClasses);
				}
			});
			LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
			if (orgClasses != null) {
				OrganizationInfo organizationInfo = orgClasses.getOrgInfo();
				tv_title.setText(organizationInfo.getWebsiteName());
				ImageLoader.getInstance().displayImage(organizationInfo.getPicture(), iv_logo);
				tv_address.setText(organizationInfo.getAddress());
				// Distance text is the formatted kms value followed by the km unit.
				tv_distance.setText(FormatterUtils.formateDistance(organizationInfo.getKms()) + " km");
				initCourseList(orgClasses, orgClasses.getLessons(), ll_course_list);
			}
			return rootView;
		}

		/**
		 * With three or fewer lessons each lesson gets a row and no more link is added. With more,
		 * all lessons are added, then a more link as last child, and showAllCourse(false) hides
		 * the extras: for five lessons the container holds six children, children 3 and 4 are
		 * hidden, and child 5 is the link.
		 */
		private void initCourseList(final OrgClasses orgClasses, List<TrainLesson> lessons, LinearLayout ll_course_list) {
			if (lessons != null) {
				if (lessons.size() <= 3) {
					int count = 0;
					for (final TrainLesson tranlession : lessons) {
						if (count < 3) {
							View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
							TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
							TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
							TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
							tv_course_name.setText(tranlession.getName());
							tv_course_price.setText("￥ " + tranlession.getPrice());
							subView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.i(TAG, "======>>>rl_org click");
									NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
								}
							});
							ll_course_list.addView(subView);
						} else {
							break;
						}
						count++;
					}
				} else {
					int count = 0;
					for (final TrainLesson tranlession : lessons) {
						View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
						TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
						TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
						TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
						tv_course_name.setText(tranlession.getName());
						tv_course_price.setText("￥ " + tranlession.getPrice());
						subView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i(TAG, "======>>>rl_org click");
								NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
							}
						});
						ll_course_list.addView(subView);
						count++;
					}

					View subMoreView = View.inflate(sContext, R.layout.item_course_sub_view_more, null);
					subMoreView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// the tag holds the state to switch to on the next click
							boolean isShowAll = (boolean) ll_course_list.getTag();
							showAllCourse(isShowAll, ll_course_list);
						}
					});
					ll_course_list.addView(subMoreView);
					// Starts collapsed and sets the tag to true, so the first click on the link
					// expands.
					showAllCourse(false, ll_course_list);
				}
			}
		}

		/**
		 * Collapsing hides children from index 3 up to the one before last, keeping the first
		 * three lessons and the link visible; expanding shows all children. Each branch stores the
		 * opposite state in the tag and swaps the link's icon and label, which relies on the last
		 * child being the link view.
		 */
		private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
			if (isShowAll == false) {
				int count = ll_course_list.getChildCount();
				View lastView = null;
				for (int i = 0; i < count; i++) {
					View view = ll_course_list.getChildAt(i);
					if (view != null && i >= 3 && i != count - 1) {
						view.setVisibility(View.GONE);
					}
					if (i == count - 1) {
						lastView = view;
					}
				}
				ll_course_list.setTag(true);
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
				View lastView = null;
				for (int i = 0; i < count; i++) {
					View view = ll_course_list.getChildAt(i);
					if (view != null) {
						view.setVisibility(View.VISIBLE);
					}
					if (i == count - 1) {
						lastView = view;
					}
				}
				ll_course_list.setTag(false);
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
