/*
 * Lists recommended family activities for the app's stored coordinates and loads them page by page
 * into a pull-to-refresh list. initData reads the coordinates and appointId, then requests page 1.
 * Each refresh advances mPageNumber and requests the next page, and OnMessageResponse appends the
 * result or steps the counter back on failure. mListData is the same list the adapter draws from.
 * When an item is tapped, the adapter opens its detail screen with appointId and records a browse
 * of it. The right header button opens the search screen.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ThreeGoodFamilyActiveActiviy extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.btn_right)
	ImageButton btn_right;

	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;

	/**
	 * Read from the application once in initData; every page request sends this same pair, so
	 * later location changes do not affect paging.
	 */
	double mLongitude = 0.0;
	double mLatitude = 0.0;
	/**
	 * Page counter: 1 for the first request, raised before each refresh and lowered again if that
	 * request fails.
	 */
	int mPageNumber = 1;
	int appointId = 0;
	UserModel mUserModel;
	List<TrainLessonHistory> mListData = new ArrayList<TrainLessonHistory>();
	/**
	 * The adapter holds the same list object as mListData, so appending through addDataList
	 * updates both.
	 */
	NearbyFamilyTripAdapter adapter = new NearbyFamilyTripAdapter(mListData);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_family_trip);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);

		initData();
	}

	private void initData() {
		tv_title.setText("推荐亲子活动");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setImageDrawable(getResources().getDrawable(
				R.drawable.nav_icon_search));

		// 0 when the extra is absent; passed to every detail screen opened from the list.
		appointId = getIntent().getIntExtra("appointId", 0);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Mode.BOTH applies the refreshing label to both pull ends.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

		mUserModel = new UserModel(this);
		// The listener must be registered before the first page request so its result reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		// 目前 我们只能取出当前定位位置的亲子推荐列表
		// 根据坐标请求更多数据
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		showLoadingDialog();
		mUserModel.getMoreRecommendFamilyTrip(mLongitude, mLatitude,
				mPageNumber);
	}

	@OnClick({R.id.btn_left, R.id.btn_right})
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			NavigationUtils.toThreeGoodFamilySearchActiviy(this, 3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh fetches the next page rather than reloading; for example, after page 1 the
		// first pull requests page 2, and its items are appended below.
		mPageNumber++;
		mUserModel.getMoreRecommendFamilyTrip(mLongitude, mLatitude,
				mPageNumber);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Both the loading dialog and the refresh indicator are stopped for every response, before
		// the url is checked.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.learning-app.example/ws/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}".equals(url)) {
			if (!isSuccess) {
				// Undoing the increment makes the next pull retry the same page: a failed page 3
				// leaves the counter at 2, so the next pull asks for 3 again.
				mPageNumber--;
			} else {
				@SuppressWarnings("unchecked")
				PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) json;
				// A null page or null list leaves the data unchanged, and the counter keeps its
				// advanced value.
				if (pageBean != null && pageBean.getDataList() != null) {
					List<TrainLessonHistory> mNearByList = pageBean
							.getDataList();
					// Pages are only appended, never cleared. The adapter is set once, after the
					// first page.
					adapter.addDataList(mNearByList);
					if (mListView.getAdapter() == null) {
						mListView.setAdapter(adapter);
					}
				}
			}
		}
	}

	class NearbyFamilyTripAdapter extends BaseAdapter {

		private List<TrainLessonHistory> mData;

		public NearbyFamilyTripAdapter(List<TrainLessonHistory> mListData) {
			this.mData = mListData;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mData == null ? 0 : mData.size();
		}

		public void addDataList(List<TrainLessonHistory> dataList) {
			// notifyDataSetChanged redraws rows already attached; for the first page no adapter is
			// set yet, and the rows show once OnMessageResponse sets it.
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
			ViewHolder holder;
			// A row is inflated only when there is no recycled view; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						ThreeGoodFamilyActiveActiviy.this).inflate(
						R.layout.item_family_active, null);
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.total_howmuch_apply = (TextView) convertView
						.findViewById(R.id.total_howmuch_apply);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Holder 设置数据
			final TrainLessonHistory trainLessonHistory = mData.get(position);
			// Only the first picture is shown; an item without pictures shows none.
			ImageLoader.getInstance().displayImage(
					trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), holder.iv_pic);
			holder.tv_name.setText(trainLessonHistory.getName());
			// The {count} placeholder in the string resource is replaced with the enrollment
			// count, so 12 enrolments put "12" where {count} was.
			holder.total_howmuch_apply.setText(getResources().getString(
					R.string.str_total_howmuch_apply).replace("{count}",
					String.valueOf(trainLessonHistory.getEnrollCount())));
			// The price follows the '¥' sign exactly as String.valueOf prints it.
			holder.tv_money.setText("¥"
					+ String.valueOf(trainLessonHistory.getPrice()));

			// A new listener is set on every bind, so a recycled row opens the item now at its
			// position, not the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 应该取出 id 和 appointid
					NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(
							ThreeGoodFamilyActiveActiviy.this, trainLessonHistory.getId(), appointId);
					// Records a browse of the tapped item after its detail screen is started; in
					// OnMessageResponse only the recommend url changes the list.
					mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(), 2);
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
