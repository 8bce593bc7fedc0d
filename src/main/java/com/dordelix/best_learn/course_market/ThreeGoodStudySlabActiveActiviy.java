/*
 * Pages through recommended items for this screen. initData sends the first request for page 1
 * with the stored location and type. Each pull-to-refresh raises the page number and asks for the
 * next page. OnMessageResponse appends every successful page to the shared list and attaches the
 * adapter on the first page that carries data. Tapping a row opens the item's detail screen with
 * the item id and appointId, and also reports the browse. The right button opens the search
 * screen.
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
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodStudySlabActiveActiviy extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
	ListView mListView;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	UserModel mUserModel;

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;

	@ViewInject(R.id.btn_right)
	ImageButton btn_right;

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	double mLongitude = 0.0;
	double mLatitude = 0.0;
	/**
	 * Starts at 1 and is raised before each refresh request, so the first pull asks for page 2 and
	 * the second for page 3.
	 */
	int mPageNumber = 1;

	/**
	 * Read from the intent, defaulting to 0, and only forwarded to the detail screen when a row is
	 * tapped.
	 */
	int appointId = 0;

	/**
	 * Stays 1 and is sent with every page request.
	 */
	int type = 1;

	List<TrainLessonHistory> mListData = new ArrayList<TrainLessonHistory>();

	/**
	 * Built over mListData, so the adapter appends to that same list.
	 */
	NearbyFamilyTripAdapter adapter = new NearbyFamilyTripAdapter(mListData);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearby_family_trip);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}


	/**
	 * 初始化
	 */
	private void initData(){
		tv_title.setText("热销产品");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setImageDrawable(getResources().getDrawable(
				R.drawable.nav_icon_search));
		appointId = getIntent().getIntExtra("appointId", 0);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// The coordinates are read once from the application, and every later page request reuses
		// these values.
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		// The loading dialog opens only for this first request; later pages show only the pull
		// indicator.
		showLoadingDialog();
		mUserModel.getMoreRecommendFamilyTrip(mLongitude, mLatitude, mPageNumber,type);
	}

	@OnClick({ R.id.btn_left, R.id.btn_right })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			NavigationUtils.toThreeGoodStudySlabSearchActiviy(this,3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNumber++;// 每次刷新都是新的一页,刷新更新下一页的内容
		mUserModel.getMoreRecommendFamilyTrip(mLongitude, mLatitude,
				mPageNumber,type);
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Every reply closes the dialog and ends the pull state, whether or not its url matches.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();// 刷新过程完成，mPullToRefreshListView回到初始状态
		// Unlike the package screen, this one needs an exact url match.
		if ("http://client.example/ws/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}".equals(url)) {
			if (isSuccess) {
				PageBean<TrainLessonHistory> pageBean = (PageBean<TrainLessonHistory>) jo;
				// A null page or a null data list leaves the rows unchanged; if that happens on
				// the first page, the adapter stays unattached.
				if (pageBean != null && pageBean.getDataList() != null) {
					List<TrainLessonHistory> mNearByList = pageBean
							.getDataList();

					adapter.addDataList(mNearByList);
					// The adapter is set only once; later pages are appended in place, so the
					// scroll position is kept.
					if (mListView.getAdapter() == null) {
						mListView.setAdapter(adapter);
					}
				}
			}
		}
	}

	/**
	 * 内部类adapter
	 */

	class NearbyFamilyTripAdapter extends BaseAdapter {

		private List<TrainLessonHistory> mData;

		public NearbyFamilyTripAdapter(List<TrainLessonHistory> mListData) {
			mData = mListData;
		}

		@Override
		public int getCount() {
			// Returns 0 when no list was given.
			return mData == null ? 0 : mData.size();
		}

		// 用来添加数据
		public void addDataList(List<TrainLessonHistory> dataList) {
			mData.addAll(dataList);
			notifyDataSetChanged();// 通知刷新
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

			ViewHolder viewHolder;
			// Rows are reused: a new view and holder are made only when convertView is null, and
			// after that the holder comes back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ThreeGoodStudySlabActiveActiviy.this).inflate(
						R.layout.item_study_slab_classify_fragment, null);
				viewHolder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_location = (TextView) convertView
						.findViewById(R.id.tv_location);
				// The location view is hidden once per new row, though its text is still set for
				// each item below.
				viewHolder.tv_location.setVisibility(View.GONE);
				viewHolder.total_howmuch_apply = (TextView) convertView
						.findViewById(R.id.total_howmuch_apply);
				viewHolder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final TrainLessonHistory trainLessonHistory = mData.get(position);

			// Shows the first picture only; an item with no pictures shows no image.
			ImageLoader.getInstance().displayImage(
					trainLessonHistory.getPictures().isEmpty() ? null
							: trainLessonHistory.getPictures().get(0),
					viewHolder.iv_pic);
			viewHolder.tv_name.setText(trainLessonHistory.getName());
			viewHolder.tv_location.setText(FormatterUtils
					.formateFloat(
							trainLessonHistory.getKms())
					+ "km");
			// Replaces the "{count}" placeholder in the string resource with the enroll count;
			// with a count of 12, "{count}" becomes "12".
			viewHolder.total_howmuch_apply
					.setText(getResources()
							.getString(R.string.str_total_howmuch_apply)
							.replace(
									"{count}",
									String.valueOf(trainLessonHistory
											.getEnrollCount())));
			// The price is prefixed with the currency sign, so a price of 99 shows as "¥99".
			viewHolder.tv_money.setText("¥"
					+ String.valueOf(trainLessonHistory.getPrice()));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 跳转到详情
					NavigationUtils
							.toThreeGoodStudySlabActiveDetailActivity(
									ThreeGoodStudySlabActiveActiviy.this,
									trainLessonHistory.getId(),appointId);
					// Sends the browse report after the detail screen is started, through the same
					// UserModel; its reply also passes through OnMessageResponse.
					mUserModel
							.getFamilyTripBrowse(trainLessonHistory.getId(),2);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView iv_pic;
			TextView tv_name;
			TextView tv_location;
			TextView tv_money;
			TextView total_howmuch_apply;
		}
	}
}
