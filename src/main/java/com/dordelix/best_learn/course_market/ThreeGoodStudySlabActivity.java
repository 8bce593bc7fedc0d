/*
 * Builds a course landing screen. On creation it reads the saved location from the application
 * object, shows a loading dialog and asks UserModel for the main page data. The reply arrives in
 * OnMessageResponse, which fills a banner and three grids. The inner adapters read the activity's
 * own list fields, so each list is assigned before its adapter is set. Tapping a lesson opens a
 * detail screen with the lesson id and appointId, then reports a browse of type 2.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.pojo.TravelMain;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.widget.Banner;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodStudySlabActivity extends BaseActivity implements BusinessResponse {
	
	/**
	 * Set from the "appointId" intent extra each time initData runs and read by the lesson click
	 * handlers. Because it is static, every instance shares it, and the last activity created sets
	 * its value.
	 */
	public static int appointId = 0;
	
	@ViewInject(R.id.my_gridview_classify)
	MyGridView my_gridview_classify;
	@ViewInject(R.id.my_gridview_nearby)
	MyGridView my_gridview_nearby;
	@ViewInject(R.id.my_gridview_recommend)
	MyGridView my_gridview_recommend;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.tv_more_nearby)
	TextView tv_more_nearby;
	@ViewInject(R.id.tv_more_recommend)
	TextView tv_more_recommend;
	@ViewInject(R.id.banner)
	Banner banner;
	
	/**
	 * Created in initData, which registers this activity as its listener, so every reply from this
	 * model comes back through OnMessageResponse.
	 */
	UserModel mUserModel = null;
	
	/**
	 * Holds the top lessons, cut to at most four. NearbyAdapter reads it.
	 */
	List<TrainLessonHistory> mRecommendList;
	/**
	 * Holds the nearby lessons, cut to at most four. RecommendAdapter reads it.
	 */
	List<TrainLessonHistory> mNearbyList;
	/**
	 * Holds the categories from the last successful reply. The same list is handed to
	 * ClassifyAdapter.
	 */
	List<ProductCategory> mCategoryList;
	
	/**
	 * Zero and empty defaults, replaced in initData by the application's location values before
	 * the request is sent.
	 */
	double mLongitude = 0;
	double mLatitude = 0;
	String mProvince = "";
	String mCity = "";
	String mArea = "";
	/**
	 * Sent as the type argument of getTravelMain. Nothing in this class changes it.
	 */
	private int type = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_slab);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection has to follow setContentView so the annotated views can be found. It has to
		// come before initData, which writes to tv_title and tv_right.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("三好智能");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的订单");
		// Falls back to 0 when the intent carries no such extra.
		appointId = getIntent().getIntExtra("appointId", 0);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude =  StarApplication.getApplication().latitude;
		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;	
		// The dialog opens before the request and is closed in OnMessageResponse on every reply,
		// whether or not it succeeded.
		showLoadingDialog();
		
		mUserModel.getTravelMain(mLongitude, mLatitude, mProvince, mCity, mArea, type);
	}

	/**
	 * The switch below handles four ids. Any other id in the annotation reaches default and does
	 * nothing.
	 */
	@OnClick({R.id.btn_left, 2131558437, 2131558727, 2131558730, 2131560196, 2131560018})
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_nearby:
			NavigationUtils.toThreeGoodNearbyStudySlabActiviy(this);
			break;
		case R.id.tv_more_recommend:
			NavigationUtils.toThreeGoodStudySlabActiveActiviy(this);
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_right:
			// The "我的订单" button opens the user's own list when logged in, and the login screen
			// otherwise.
			if(NavigationUtils.isUserLogin()){
				NavigationUtils.toMyStudySlabActivity(this);				
			}else{
				NavigationUtils.toLoginUI(mContext);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sets the image loader, the indicator drawables, the placeholder and an empty item click
	 * listener. banner.initData is only called for a non-empty list, so an empty or null list
	 * leaves the banner without items.
	 */
	private void initAdViews(List<String> paths) {
		banner.setImageLoader(new Banner.IImageLoader() {
			@Override
			public void displayImage(String url, ImageView iv) {
				ImageLoader.getInstance().displayImage(url, iv);
			}
		});

		banner.setSelectedIndicatorRes(R.drawable.banner_selected);
		banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
		banner.setDefaultImgPlaceHolder(R.drawable.banner_image);

		banner.setOnItemClickListener(new Banner.OnItemClickListener() {
			@Override
			public void itemClick(View v, String desc, int pos) {
				//首页广告的点击事件
				
			}
		});

		if (paths != null && paths.size() > 0) {
			List<com.dordelix.best_learn.widget.Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();

			for (String url : paths) {
				com.dordelix.best_learn.widget.Banner.AdInfo adInfo = new Banner.AdInfo();
				adInfo.url = url;
				adInfos.add(adInfo);
			}

			banner.initData(adInfos);
		}
	}
	
	/**
	 * Collects getPath of each non-null ad, keeping the order. For example, three ads with one
	 * null give two URLs. The caller checks that the list itself is not null.
	 */
	private List<String> toStringArray(List<Advertisement> paths){
		List<String> urlList = new ArrayList<String>();
		for(Advertisement ad : paths){
			if(ad != null){
				urlList.add(ad.getPath());
			}
		}
		
		return urlList;
	}
	
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		
		// Runs before the URL check, so a failed reply or a reply to another request, such as a
		// browse report, also closes the dialog.
		closeLoadingDialog();
		
		// Fills the views only when the reply matches the main page request and succeeded. Any
		// other reply stops after closing the dialog.
		if (url.equals("http://client.dordelix.com/ws/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&type={type}")
				&& isSuccess) {
			//广告
			TravelMain travelMain = (TravelMain) jo;
			if (travelMain != null &&
					travelMain.getAds() != null) {
				List<String> adUrlList = toStringArray(travelMain.getAds());
				initAdViews(adUrlList);
			}
			
			//产品分类
			if (travelMain != null && travelMain.getProductCategorys() != null) {
				mCategoryList = travelMain.getProductCategorys();
				ClassifyAdapter classifyAdapter = new ClassifyAdapter(mCategoryList);
				my_gridview_classify.setNumColumns(4);
				my_gridview_classify.setAdapter(classifyAdapter);
			}
			
			if(travelMain != null && travelMain.getTopTrainLessons() != null) {
				List<TrainLessonHistory> recommendActiveList = travelMain.getTopTrainLessons();
				// Only the first four are kept. With six lessons, subList(0, 4) is a view of
				// indices 0 to 3. With four or fewer, the server list is used as is.
				if(recommendActiveList.size() > 4) {
					mRecommendList = recommendActiveList.subList(0, 4);
				} else {
					mRecommendList = recommendActiveList;
				}
				// NearbyAdapter reads mRecommendList, so the top lessons appear in
				// my_gridview_nearby.
				NearbyAdapter nearbyAdapter = new NearbyAdapter();
				my_gridview_nearby.setAdapter(nearbyAdapter);
			}
			
			if(travelMain != null && travelMain.getNearbyTrainLessons() != null) {
				mNearbyList = travelMain.getNearbyTrainLessons();
				if(mNearbyList.size() > 4) {
					mNearbyList = mNearbyList.subList(0, 4);
				}
				// RecommendAdapter reads mNearbyList, so the nearby lessons appear in
				// my_gridview_recommend.
				RecommendAdapter recommendAdapter = new RecommendAdapter();
				my_gridview_recommend.setAdapter(recommendAdapter);
			}
		}
	}
	
	/**
	 * Shows mNearbyList. getItem and getItemId return placeholders, and clicks are set on each row
	 * view rather than on the grid.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNearbyList == null ? 0 : mNearbyList.size();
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
			final TrainLessonHistory recommendHistory = mNearbyList.get(position);
			// A new row is inflated on every call and convertView is not used.
			View view = LayoutInflater.from(ThreeGoodStudySlabActivity.this).inflate(R.layout.item_family_trip_recommend, null);
			ImageView iv_recommend = (ImageView) view.findViewById(R.id.iv_recommend);
			TextView tv_recommend_desc = (TextView) view.findViewById(R.id.tv_recommend_desc);
			TextView tv_recommend_total_apply = (TextView) view.findViewById(R.id.tv_recommend_total_apply);
			TextView tv_recommend_money = (TextView) view.findViewById(R.id.tv_recommend_money);
			// Shows the first picture, or passes null when the picture list is null or empty.
			ImageLoader.getInstance().displayImage(recommendHistory.getPictures() == null || recommendHistory.getPictures().isEmpty() ? null : recommendHistory.getPictures().get(0), iv_recommend);
			tv_recommend_desc.setText(recommendHistory.getName());
			// Fills the "{count}" placeholder of the string resource with the enroll count. For
			// example, 12 replaces "{count}" with "12".
			tv_recommend_total_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}", String.valueOf(recommendHistory.getEnrollCount())));
			tv_recommend_money.setText("¥" + String.valueOf(recommendHistory.getPrice()));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opens the detail screen first, then reports the browse with type 2 through
					// the same model, whose reply only closes the dialog.
					NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(ThreeGoodStudySlabActivity.this, recommendHistory.getId() , appointId);
					mUserModel.getFamilyTripBrowse(recommendHistory.getId() , 2);
				}
			});
			
			return view;
		}
		
	}
	
	/**
	 * Shows mRecommendList in the same way, with a layout that has no enroll count.
	 */
	class NearbyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRecommendList == null ? 0 : mRecommendList.size();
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
			final TrainLessonHistory  trainLessonHistory = mRecommendList.get(position);
			View view = LayoutInflater.from(ThreeGoodStudySlabActivity.this).inflate(R.layout.item_family_trip_nearby, null);
			ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
			ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), iv_pic);
			tv_desc.setText(trainLessonHistory.getName());
			tv_money.setText("¥" + String.valueOf(trainLessonHistory.getPrice()));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(ThreeGoodStudySlabActivity.this, trainLessonHistory.getId(), appointId);
					mUserModel.getFamilyTripBrowse(trainLessonHistory.getId() , 2);
				}
			});
			
			return view;
		}
		
	}
	
	/**
	 * Keeps its own reference to the list it is given, which shadows the activity's mCategoryList
	 * inside this class.
	 */
	class ClassifyAdapter extends BaseAdapter {
		
		private List<ProductCategory> mCategoryList;
		
		public ClassifyAdapter(List<ProductCategory> categoryList) {
			mCategoryList = categoryList;
		}

		@Override
		public int getCount() {
			return mCategoryList == null ? 0 : mCategoryList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view = LayoutInflater.from(ThreeGoodStudySlabActivity.this).inflate(R.layout.item_family_trip_classify_textview, null);
			ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			ImageLoader.getInstance().displayImage(mCategoryList.get(position).getPicture(), iv_pic);
			tv_name.setText(mCategoryList.get(position).getCategoryName());
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the whole list and the index. The classify screen opens tab position
					// + 1, because its tab 0 is "全部".
					NavigationUtils.toThreeGoodStudySlabClassifyActivity(ThreeGoodStudySlabActivity.this, mCategoryList, position);
				}
			});
			
			return view;
		}
		
	}

}
