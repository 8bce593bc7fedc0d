/*
 * Shows the growing-course home screen: an expandable list of course categories, each with a grid
 * of its subcategories, plus a pull-to-refresh list of organisations and their lessons. onCreate
 * injects the views and starts the category request through UserModel. Every reply comes back
 * through OnMessageResponse, which picks a branch by request URL and then fills either the
 * category adapter or an organisation adapter. Each organisation row lists its lessons; when there
 * are more than three, showAllCourse toggles the extra ones using the layout's tag as the stored
 * next state.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 3好成长课首页
 */
public class ThreegoodNewGrowingCourseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Starting mode; currentType keeps this value unless it is reassigned, and onRefresh loads
	 * further pages only in TYPE_ALL.
	 */
	private static final int TYPE_NORMAL = 1;
	/** 精品课 全部分类 展示的是 产品分类+图片 */
	private static final int TYPE_ALL = 2;
	/** 课程大列表 */
	private static final int TYPE_BIG = 3;
	/** 课程小列表   */
	private static final int TYPE_SMALL = 4;

	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView; // 下拉刷新 控件
	@ViewInject(R.id.search_view)
	EditText search_view;
	@ViewInject(R.id.listview)
	ExpandableListView listview;
	@ViewInject(R.id.rl_all_course)
	RelativeLayout rl_all_course;

	/**
	 * Backs the category ExpandableListView; it keeps the list it was built with and only appends
	 * to it.
	 */
	GrowingCourseClassifyAdapter mAdapter;
	/**
	 * Built over mDataList2, so organisation pages from getMoreOrgs2 pile up in that one shared
	 * list.
	 */
	CourseOrgAdapter mCourseOrgAdapter;
	/**
	 * Built over each getOrgByCategoryId reply; the previous instance's list is cleared before it
	 * is replaced.
	 */
	CourseOrgAdapter mCourseOrgAdapter2;
	ListView mPullListView;
	UserModel mUserModel;
	private int currentType = TYPE_NORMAL;  // 当前全部|附近
	/**
	 * Set once from the application's stored location in initData and sent with each page request.
	 */
	double mLongitude = 0.0;
	double mLatitude = 0.0;
	/**
	 * One-based page index; onRefresh raises it before the request, and a failed getMoreOrgs2
	 * reply lowers it again so the next pull asks for the same page.
	 */
	int mPageNum = 1;
	public List<ProductCategory> mOrgClassesList = new ArrayList<>();
	List<OrgClasses> mDataList2 = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_threegoodgrowingcorse);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

		// Injection must run before initData, because initData uses the @ViewInject fields, which
		// are unset until then.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		// With focus turned off, a tap on the search box does not open the keyboard; it reaches
		// viewOnclick, which opens the search screen.
		search_view.setFocusable(false);
		mPullListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// The dialog stays up until the first reply; OnMessageResponse closes it on every
		// response, success or not.
		showLoadingDialog();
		mUserModel.getThreeGoodCourseAllClassify();
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mAdapter = new GrowingCourseClassifyAdapter(this, mOrgClassesList);
		// The group indicator is removed because groups are kept expanded and a group tap
		// navigates instead of toggling.
		listview.setAdapter(mAdapter);
		listview.setGroupIndicator(null);
		listview.setChildDivider(getResources().getDrawable(R.drawable.detail_seg_list_default));
		listview.setDividerHeight(1);
	}


	/**
	 * Tapping the search box or tv_search_total falls through to the tv_search case, so all three
	 * open the search screen with argument 0.
	 */
	@OnClick({R.id.rl_all_course, R.id.tv_back, R.id.search_view, R.id.tv_search_total, R.id.tv_search})
	public void viewOnclick(View view) {
		switch (view.getId()) {
			case R.id.rl_all_course:
				NavigationUtils.toThreegoodNewGrowingCourseBigClassifyActivity(this, TYPE_ALL);
				break;
			case R.id.tv_back:
				finish();
				break;
			case R.id.search_view:
			case R.id.tv_search_total:
				// 跳转搜索页面
			case R.id.tv_search:
				NavigationUtils.toThreeGoodgGrowingSearchActivity(mContext, 0);
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Both the loading dialog and the pull-to-refresh spinner are ended before the URL check,
		// so a reply to any request stops them.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// A branch is chosen when the constant URL ends with the url string passed in, so the call
		// is made on the literal, not on the argument.
		if ("http://client.service.example/ws/trainLesson.do?action=getAllCategory".endsWith(url)) {

			if (isSuccess) {
				List<ProductCategory> pageBean = (ArrayList<ProductCategory>) json;
				if (pageBean != null) {
					// The field now points at the reply list, while mAdapter appends the same
					// items to the list it was built with; the group click handler reads this
					// field.
					mOrgClassesList = pageBean;
					mAdapter.addDataList(mOrgClassesList);

					if (listview != null) {
						// Every group is expanded right away so each category's subcategory grid
						// shows without a tap.
						for (int i = 0; i < mOrgClassesList.size(); i++) {
							listview.expandGroup(i);
						}
						//禁止伸缩
						listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							@Override
							public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
								NavigationUtils.toThreegoodNewGrowingCourseBigClassifyActivity(getContext(), TYPE_BIG, mOrgClassesList.get(groupPosition), (ArrayList<ProductCategory>) mOrgClassesList);
								// Returning true consumes the click, so the group does not
								// collapse; the tap opens the category screen in TYPE_BIG mode
								// instead.
								return true;
							}
						});
					}
				} else {
					ToastUtil.show(this, "暂没有数据");
				}
			}
		} else if ("http://client.service.example/ws/trainLesson.do?action=getMoreOrgs2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}".endsWith(url)) {
			if (isSuccess) {
				PageBean<OrgClasses> pagebean = (PageBean<OrgClasses>) json;
				if (pagebean != null && pagebean.getDataList() != null) {
					List<OrgClasses> orgInfoList = pagebean.getDataList();
					// A new adapter is created on each page, but it wraps the same mDataList2, so
					// page 2's rows are shown after page 1's.
					mCourseOrgAdapter = new CourseOrgAdapter(getContext(), mDataList2);
					mCourseOrgAdapter.addDataList(orgInfoList);
					mPullListView.setAdapter(mCourseOrgAdapter);
				}
			} else {
				mPageNum--;
				ToastUtil.show(getContext(), getContext().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.service.example/ws/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}".endsWith(url)) {
			if (isSuccess) {
				PageBean<OrgClasses> pageBean = (PageBean<OrgClasses>) json;
				if (pageBean != null && pageBean.getDataList() != null) {
					// An empty first page shows the "no results" toast. An empty later page goes
					// to the else branch and replaces the list with that empty page.
					if (mPageNum == 1 && pageBean.getDataList().size() == 0) {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data_you_search));
					} else {
						if(mCourseOrgAdapter2!=null){
							// Clearing the old adapter's list first stops the previous category's
							// rows from being kept by that adapter once it is replaced.
							mCourseOrgAdapter2.clear();
						}
						List<OrgClasses> orgInfoList = pageBean.getDataList();
						mCourseOrgAdapter2 = new CourseOrgAdapter(getContext(), orgInfoList);
						mPullListView.setAdapter(mCourseOrgAdapter2);
					}
				} else {
					// A null page or null data list is reported as having no more organisations.
					ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_more_your_course_org));
				}
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling requests the next page only when currentType is TYPE_ALL. In every other mode
		// the pull just ends the refresh.
		if (currentType == TYPE_ALL) {
			// Example: from page 1, a pull requests page 2 with the stored coordinates, and the
			// reply is handled in the getMoreOrgs2 branch.
			mPageNum++;
			mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum);
		} else {
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * Each row is one organisation, with its logo, name, address and distance, followed by its
	 * lessons.
	 */
	class CourseOrgAdapter extends BaseAdapter {
		protected final String TAG = CourseOrgAdapter.class.getSimpleName();

		Context sContext;
		List<OrgClasses> sDataList;

		public CourseOrgAdapter(Context context, List<OrgClasses> mDataList3) {
			sContext = context;
			sDataList = mDataList3;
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
			return sDataList != null ? sDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the OrgClasses entry at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OrgClasses orgClasses = sDataList.get(position);
			// A new row is inflated on every call, so ll_course_list always starts empty and
			// initCourseList does not add lessons to an old row twice.
			View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);

			ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
			TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			TextView view = (TextView) rootView.findViewById(R.id.tv_des);

			TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
			TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);

			RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
			rl_org.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "======>>>rl_org click");
					NavigationUtils.toOrgDetailUI(sContext, orgClasses);
				}
			});

			LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);

			if (orgClasses != null) {
				// Assumes getOrgInfo() is non-null whenever orgClasses is.
				tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
				ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
				tv_address.setText(orgClasses.getOrgInfo().getAddress());
				// The distance from FormatterUtils gets " km" appended here.
				tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms())+" km");
				initCourseList(orgClasses, ll_course_list);
			}
			return rootView;
		}

		/**
		 * Adds one clickable sub-view per lesson to ll_course_list; a lesson tap opens that
		 * lesson's detail screen.
		 */
		private void initCourseList(final OrgClasses orgClasses, final LinearLayout ll_course_list) {
			if (orgClasses != null && orgClasses.getLessons() != null) {
				// With at most three lessons every lesson is added and no "more" row is used; the
				// count < 3 guard never stops this loop.
				if (orgClasses.getLessons().size() <= 3) {
					int count = 0;
					for (final TrainLesson tranlession : orgClasses.getLessons()) {
						if (count < 3) {
							View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
							TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
							TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
							TextView view = (TextView) subView.findViewById(R.id.tv_course_desc);
							tv_course_name.setText(tranlession.getName());
							tv_course_price.setText("￥ "+tranlession.getPrice());
							subView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.i(TAG, "======>>>rl_org click");
									NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
								}
							});
							ll_course_list.addView(subView);
							count++;
						} else {
							break;
						}
					}
				} else {
					int count = 0;
					// With more than three lessons, all of them are added first and the toggle row
					// is appended last; showAllCourse depends on that last position.
					for (final TrainLesson tranlession : orgClasses.getLessons()) {
						View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
						TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
						TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
						TextView view = (TextView) subView.findViewById(R.id.tv_course_desc);
						tv_course_name.setText(tranlession.getName());
						tv_course_price.setText("￥ "+tranlession.getPrice());
						subView.setOnClickListener(new View.OnClickListener() {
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
					subMoreView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag holds the next action: true after a collapse, so this click
							// expands; false after an expand, so it collapses.
							boolean isShowAll = (Boolean) ll_course_list.getTag();
							showAllCourse(isShowAll, ll_course_list);
						}
					});
					ll_course_list.addView(subMoreView);
					// Rows start collapsed, and this call also sets the first tag value the toggle
					// reads.
					showAllCourse(false, ll_course_list);
				}
			}
		}
	}

	/**
	 * Hides or shows lesson views in place and updates the last child, which is the toggle row,
	 * with the matching icon and label.
	 */
	private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
		View lastView = null;
		if (!isShowAll) {    // 收起：只显示前3项和最后的“展开”项
			int count = ll_course_list.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = ll_course_list.getChildAt(i);
				// Example: with 5 lessons there are 6 children; indices 3 and 4 are hidden, while
				// 0 to 2 and the toggle at index 5 stay visible.
				if (view != null && i >= 3 && i != count - 1) {
					view.setVisibility(View.GONE);
				}
				if (i == count - 1) {
					lastView = view;
				}
			}
			// Saves true so the next toggle click expands.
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
		} else {           // 展开：显示全部
			int count = ll_course_list.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = ll_course_list.getChildAt(i);
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
				if (i == count - 1) {
					lastView = view;
				}
			}
			// Saves false so the next toggle click collapses again.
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


	/**
	 * Each group is one ProductCategory, and its single child is a 3-column grid of that
	 * category's subcategories.
	 */
	class GrowingCourseClassifyAdapter extends BaseExpandableListAdapter {

		private Context sContext;
		private List<ProductCategory> sDataList;

		public GrowingCourseClassifyAdapter(Context context, List<ProductCategory> dataList) {
			sContext = context;
			sDataList = dataList;
		}

		public void addDataList(List<ProductCategory> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return sDataList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always one child per group; that child is the whole grid, not one row per
			// subcategory.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sDataList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Only childPosition 0 is requested, because getChildrenCount returns 1, so this gives
			// the first subcategory.
			return sDataList.get(groupPosition).getSmallCategory().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A new group view is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(sContext).inflate(R.layout.activity_classify_groupview, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_group_name);
			ImageView iv_group = (ImageView) view.findViewById(R.id.iv_group);
			tv_name.setText(sDataList.get(groupPosition).getCategoryName());
			String picString = sDataList.get(groupPosition).getPicture();
			ImageLoader.getInstance().displayImage(picString, iv_group);
			return view;
		}

		/**
		 * @param groupPosition 父item的位置
		 * @return 显示该分组下小分类的GridView
		 */
		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// A new grid and adapter are built each time the child is drawn, over the group's
			// subcategory list.
			GridviewAdapter adapter = new GridviewAdapter(sContext, sDataList.get(groupPosition).getSmallCategory());
			MyGridView gridView = getGridView();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A subcategory tap opens the category screen in TYPE_SMALL mode, passing that
					// subcategory and the adapter's full category list.
					NavigationUtils.toThreegoodNewGrowingCourseBigClassifyActivity(sContext, TYPE_SMALL, sDataList.get(groupPosition).getSmallCategory().get(position), (ArrayList<ProductCategory>) sDataList);
					parent.getItemAtPosition(position).toString();
				}
			});
			return gridView;
		}

		/**
		 * 创建每行3列的GridView
		 */
		public MyGridView getGridView() {
			// The grid fills the row's width and wraps its height, so its rows lay out inside the
			// expanded group.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			MyGridView contentgrid = new MyGridView(sContext);
			contentgrid.setLayoutParams(params);
			contentgrid.setNumColumns(3); // 每行3列数据的展示
			return contentgrid;
		}

		/**
		 * 因为child中只有一个GridView控件，这个就实现了GridView的点击事件
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	class GridviewAdapter extends CommonAdatper<ProductCategory> {

		public GridviewAdapter(Context context, List<ProductCategory> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			// Each cell is a plain centred TextView built in code with the subcategory name;
			// CommonAdatper's convert path is bypassed.
			ProductCategory productCategory = getDataList().get(position);
			TextView textView = new TextView(getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(15);
			textView.setPadding(10, 10, 10, 10);
			textView.setTextColor(ThreegoodNewGrowingCourseActivity.this.getResources().getColor(R.color.color_9));
			textView.setText(productCategory.getCategoryName());
			return textView;
		}

		/**
		 * 未使用，视图在getView中创建
		 */
		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

}
