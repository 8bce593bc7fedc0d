/*
 * Shows a paged list of training organisations near the stored device location, each row listing
 * its courses, beside a side drawer toggled by a header button. onCreate injects the views.
 * initData then registers with UserModel and requests the course classification and page 1 of
 * organisations, and initView wires the drawer listener that keeps isOpen current.
 * OnMessageResponse builds the adapter from the first page and appends later pages, while pulls on
 * the list ask for the next page. Rows with more than three courses fold to the first three plus a
 * more item, which toggles between folded and open through the course list's view tag.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodNewGrowingCourseListAcitivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	
	/**
	 * These values decide whether a pull loads more: only TYPE_ALL does, and initData sets it
	 * before the first request.
	 */
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_ALL = 2;
	
	@ViewInject(R.id.iv_list)
	ImageView iv_list;
	
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mPullListView;
	
	
	@ViewInject(R.id.rl_all_course)
	RelativeLayout rl_all_course;
	
	
	private  int currentType = TYPE_NORMAL;
	
	double mLongitude = 0; 
	double mLatitude = 0;
	UserModel mUserModel;
	/**
	 * Starts at 1; onRefresh raises it before each request, so the first pull asks for page 2.
	 */
	int mPageNum = 1;
	
	/**
	 * Null until the first successful organisation page arrives; OnMessageResponse uses that null
	 * to tell the first page from later ones.
	 */
	CourseOrgAdapter mCourseOrgAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_good_list);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		
		// initData needs only the injected views, so it can run before initView finds the drawer.
		initData();
		initView();

	}
	
	
	private DrawerLayout mDrawerLayout = null;
	List<OrgClasses> mDataList2 = new ArrayList<>();
	/**
	 * Kept in step with the drawer by the listener in initView, and stays false until the drawer
	 * first fully opens; iv_list reads it to choose between closing and opening.
	 */
	private Boolean isOpen=false;
	private void initView() {
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {

			}

			@Override
			public void onDrawerOpened(View arg0) {
				Log.i("drawer", "抽屉被完全打开了！");
				isOpen=true;
			}

			@Override
			public void onDrawerClosed(View arg0) {
				Log.i("drawer", "抽屉被完全关闭了！");
				isOpen=false;
			}
		});
		
	}


	private void initData() {
		mPullListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		// Two requests are sent here, and the dialog closes on whichever reply arrives first,
		// because OnMessageResponse closes it for any reply.
		mUserModel.getThreeGoodCourseAllClassify();
		mLongitude = StarApplication.getApplication().longitude ;
		mLatitude = StarApplication.getApplication().latitude ;
		currentType = TYPE_ALL;
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		mPullListView.setVisibility(View.VISIBLE);
		mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum );
		
	}
	
	@OnClick(value = {R.id.iv_list,R.id.rl_all_course})
	public void viewOnclick(View view) {
		switch(view.getId()) {
			case R.id.iv_list:
				// The choice rests on isOpen, which turns true only once the drawer is fully open,
				// so a tap while the drawer is still sliding open opens it rather than closing it.
				if(isOpen){
					mDrawerLayout.closeDrawer(3);
					
		        }else{
		        	mDrawerLayout.openDrawer(3);
		        	
		        }
				break;
			case R.id.rl_all_course:
				break;
		}	
	}

	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only TYPE_ALL pages. The page number is raised before the request and stays raised if
		// the request fails.
		if(currentType == TYPE_ALL) {
			mPageNum ++ ;
			mUserModel.getMoreOrgList2(mLongitude, mLatitude, mPageNum );
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if("http://client.app-server.example/ws/trainLesson.do?action=getMoreOrgs2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}".endsWith(url)) {
			if(isSuccess) {
				PageBean<OrgClasses> pagebean = (PageBean<OrgClasses>) json ;
				if(pagebean != null && pagebean.getDataList() != null) {
					List<OrgClasses> orgInfoList = pagebean.getDataList();
					// The first page builds the adapter; later pages are appended to the rows
					// shown before.
					if(mCourseOrgAdapter == null) {
						mCourseOrgAdapter = new  CourseOrgAdapter(mContext, orgInfoList);
						mPullListView.setAdapter(mCourseOrgAdapter);
					} else {
						mCourseOrgAdapter.addDataList(orgInfoList);
					}
				}
			} else {
				// A failed organisation request shows a toast and leaves the rows as they were,
				// while the page number stays raised.
				ToastUtil.show(getContext(), getContext().getString(R.string.tip_get_data_failure));
			}
			
			
		}
	}
	
	
	class CourseOrgAdapter extends BaseAdapter {

		protected final String TAG = CourseOrgAdapter.class.getSimpleName();
		
		Context sContext ;
		/**
		 * The list passed to the constructor is kept, not copied, so addDataList and clear change
		 * the first page's own list.
		 */
		List<OrgClasses> sDataList ;
		
		public  CourseOrgAdapter (Context context, List<OrgClasses> dataList) {
			this.sContext = context;
			this.sDataList = dataList;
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
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final OrgClasses orgClasses = sDataList.get(position);
			// Each call inflates a new row and never reuses convertView, so the course sub-views
			// and the fold state are rebuilt whenever a row is shown; a row scrolled away and back
			// starts folded again.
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
					Log.i(TAG, "======>>>rl_org click");
					NavigationUtils.toOrgDetailUI(sContext, orgClasses);
				}
			});
			
			final LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
			if(orgClasses != null) {
				tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
				ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
				tv_address.setText(orgClasses.getOrgInfo().getAddress());
				// The distance is FormatterUtils' formatting of getKms followed by " km".
				tv_distance.setText( FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");
				
				initCourseList(orgClasses, ll_course_list);
				
			}
			
			return rootView;
		}


		private void initCourseList(final OrgClasses orgClasses, final LinearLayout ll_course_list) {
			if(orgClasses != null && orgClasses.getLessons() != null) {
				// With three or fewer courses, every course gets a sub-view and no more item is
				// added, so no folding applies to this row.
				if(orgClasses.getLessons().size() <= 3 ){
					int count = 0;
					for (final TrainLesson tranlession : orgClasses.getLessons()) {
						if(count < 3) {  
							View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
							TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
							TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
							TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
							tv_course_name.setText(tranlession.getName());
							tv_course_price.setText("￥ " + tranlession.getPrice());
							subView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Log.i(TAG, "======>>>rl_org click");
									NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
								}
							});
							ll_course_list.addView(subView);
							
							count++;
						}else {
							return;
						}
					}
					
				} else {
					// With more than three courses, all of them are added first, then the more
					// item as the last child, and then showAllCourse(false) folds them. For
					// example, five courses give six children: indices 3 and 4 are hidden, while 0
					// to 2 and the more item at 5 stay visible.
					int count = 0;
					for(final TrainLesson tranlession: orgClasses.getLessons()){
						View subView = View.inflate(sContext, R.layout.item_course_sub_view, null);
						TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
						TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
						TextView tv_course_desc = (TextView) subView.findViewById(R.id.tv_course_desc);
						tv_course_name.setText(tranlession.getName());
						tv_course_price.setText("￥ " + tranlession.getPrice());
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
							// The tag holds the next action: true after folding means this tap
							// opens all, and false after opening means it folds again.
							// showAllCourse(false) below sets the tag before any tap can happen.
							boolean isShowAll = (Boolean) ll_course_list.getTag();
							showAllCourse(isShowAll, ll_course_list);
						}
					});
					
					ll_course_list.addView(subMoreView);
					
					showAllCourse(false, ll_course_list);
				}
				
			}
			
		}
		
	}


	// 折叠时只显示前三门课程和最后的“更多”项，展开时全部显示
	private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
		// Both branches find the more item as the last child, at index count - 1, relabel it, and
		// flip the tag so the next tap does the opposite.
		View lastView = null;
		if(!isShowAll) {
			int count = ll_course_list.getChildCount();
			for(int i= 0; i< count; i++) {
				View view = ll_course_list.getChildAt(i);
				// Children at index 3 and above are hidden, except the last one; with four courses
				// plus the more item (five children), only index 3 is hidden.
				if(view != null && i >= 3 && i != count -1) {
					view.setVisibility(View.GONE);
				}
				if( i == count - 1) {
					lastView = view;
				}
			}
			ll_course_list.setTag(true);
			if(lastView != null) {
				// tv_text and tv_more are looked up in the more item's layout, and the null checks
				// skip whichever of them that layout lacks.
				TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
				TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
				if(tv_more != null) {
					tv_more.setBackgroundResource(R.drawable.icon_show_all);
				}
				if(tv_text != null) {
					tv_text.setText("展开");
				}
			}
		} else {
			int count = ll_course_list.getChildCount();
			for(int i= 0; i< count; i++) {
				View view = ll_course_list.getChildAt(i);
				if(view != null) {
					view.setVisibility(View.VISIBLE);
				}
				if(i == count- 1){
					lastView = view;
				} 
			}
			ll_course_list.setTag(false);
			if(lastView != null) {
				TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
				TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);
				if(tv_more != null) {
					tv_more.setBackgroundResource(R.drawable.icon_hide_part);
				}
				if(tv_text != null) {
					tv_text.setText("收起");
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		// While the drawer is open, back closes it and stays on this screen; otherwise back leaves
		// as usual.
		if(mDrawerLayout!=null){
			if (mDrawerLayout.isDrawerOpen(3)) {
				mDrawerLayout.closeDrawers();
				
			} else {
				super.onBackPressed();
				return;
			}
		}else{
			super.onBackPressed();
			return;
		}
		
	}
}
