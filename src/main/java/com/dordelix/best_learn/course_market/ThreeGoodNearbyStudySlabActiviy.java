/*
 * Shows a paged list of nearby study items for the device location held by StarApplication,
 * loading one page per request through UserModel and appending each page below the last. onCreate
 * lays out and injects the views. initData then registers the activity as UserModel's response
 * listener and asks for page 1, and each pull on the list asks for the next page.
 * OnMessageResponse receives each result, and the adapter appends the page into mListData, the one
 * list that the activity and the adapter share. Tapping a row opens its detail screen and reports
 * a browse to the server.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近出行活动
 */
public class ThreeGoodNearbyStudySlabActiviy extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse{

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.btn_right)
	ImageButton btn_right;
	
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	/**
	 * Longitude and latitude are copied once from StarApplication in initData, so every page is
	 * requested with the location read at start, even if the stored location changes later.
	 */
	double mLongitude = 0;
	double mLatitude = 0;
	/**
	 * Starts at 1 and only grows: onRefresh adds one before each request, so the first pull asks
	 * for page 2.
	 */
	int mPageNumber = 1;//当前列表的页数
	/**
	 * Read from the "appointId" intent extra, 0 when absent, and passed unchanged to every detail
	 * screen opened from the list.
	 */
	int appointId = 0; //当前约人中心的id
	int type = 1;
	
	List<TrainLessonHistory> mListData = new ArrayList<>();
	
	/**
	 * Built at field init around mListData itself, which is declared just above, so rows appended
	 * by addDataList land in the list this activity holds.
	 */
	NearbyFamilyTripAdapter adapter = new NearbyFamilyTripAdapter(mListData);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_family_trip);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Fills the @ViewInject fields and binds the @OnClick handler; it must follow
		// setContentView so the views exist, and precede initData, which uses them at once.
		ViewUtils.inject(this);
		initData();
	}

	UserModel mUserModel;
	private void initData() {
		tv_title.setText("智享未来");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setImageDrawable(getResources().getDrawable(
				R.drawable.nav_icon_search));
		
		appointId = getIntent().getIntExtra("appointId", 0);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		// The dialog stays up until OnMessageResponse closes it, which it does for any reply.
		showLoadingDialog();
		mUserModel.getMoreNearbyFamilySlab(mLongitude, mLatitude, mPageNumber, type);
	
	}
	
	@OnClick(value = {R.id.btn_left, R.id.btn_right})
	public void viewOnclick(View view) {
		switch(view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			NavigationUtils.toThreeGoodStudySlabSearchActiviy(this,2);
			break;
		}	
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request; a failed or empty page leaves it raised,
		// so the next pull asks for the page after that.
		mPageNumber ++;
		//加载具体每个活动列表
		mUserModel.getMoreNearbyFamilySlab(mLongitude, mLatitude, mPageNumber,type);

	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every reply this listener gets, including failures and the reply to the browse
		// report, so neither the dialog nor the refresh indicator stays up.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Only a successful reply to the nearby-list request carries a page; any other reply
		// leaves the list unchanged.
		if("http://client.app-server.example/ws/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}".equals(url) && isSuccess) {
			
			PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) json;
			if(pageBean != null && pageBean.getDataList() != null) {
				List<TrainLessonHistory> mNearByList = pageBean.getDataList();
				adapter.addDataList(mNearByList);
				// The adapter is set once, by the first page, even if that page was empty; later
				// pages are appended in place, so the scroll position is kept.
				if (mListView.getAdapter() == null) {
					mListView.setAdapter(adapter);
				}
			}
			
		}
	}

	class NearbyFamilyTripAdapter extends BaseAdapter{

		
		private List<TrainLessonHistory> mData;
		
		
		public NearbyFamilyTripAdapter(List<TrainLessonHistory> mListData) {
			this.mData = mListData;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		public void addDataList(List<TrainLessonHistory> dataList) {
			// Appends instead of replacing, so a page of 10 after a page of 10 gives 20 rows;
			// notifyDataSetChanged then redraws the list.
			mData.addAll(dataList);
			notifyDataSetChanged();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row inflates item_family_active once and caches its four views in a ViewHolder
			// stored as the tag, and a recycled row reuses them.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ThreeGoodNearbyStudySlabActiviy.this).inflate(R.layout.item_family_active, null);
				viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag(); 
			}
			
			final TrainLessonHistory trainLessonHistory = mData.get(position);
			// Only the first picture of each item is shown; an item without pictures shows none.
			ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), viewHolder.iv_pic);
			viewHolder.tv_name.setText(trainLessonHistory.getName());
			// The {count} placeholder in the string resource is replaced with the enroll count, so
			// an enroll count of 12 turns {count} into 12.
			viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply)
					.replace("{count}", String.valueOf(trainLessonHistory.getEnrollCount())));
			viewHolder.tv_money.setText("¥"+String.valueOf(trainLessonHistory.getPrice()));
			// The listener is set on every bind, so a recycled row opens the item it now shows and
			// not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(ThreeGoodNearbyStudySlabActiviy.this, trainLessonHistory.getId(),appointId);
					// After the detail screen is opened, the view is reported with type 2. Its
					// reply reaches OnMessageResponse only to close the dialog and the refresh
					// indicator.
					mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(),2);
				}
			});
			return convertView;
		} 
		
		class ViewHolder {
			ImageView iv_pic;
			TextView tv_name;
			TextView total_howmuch_apply;
			TextView tv_money;
		}
	}

}
