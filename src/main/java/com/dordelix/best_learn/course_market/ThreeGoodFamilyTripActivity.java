/*
 * Home screen for family trips. On creation it copies location fields from the application object
 * and requests the home data once through UserModel. OnMessageResponse casts the result to
 * TravelMain and fills a banner and three grids: categories, nearby items and at most five
 * recommended items. The nearby and recommended adapters read the activity's list fields, which
 * are set just before each adapter is created. Item clicks open the category or detail screens,
 * and nearby or recommended clicks also report a browse through UserModel with 2 as the second
 * argument.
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

/**
 * 三好亲子游首页
 */
public class ThreeGoodFamilyTripActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.tv_more_nearby)
    TextView tv_more_nearby;
    @ViewInject(R.id.my_gridview_nearby)
	MyGridView my_gridview_nearby;
    @ViewInject(R.id.tv_more_recommend)
    TextView tv_more_recommend;
    @ViewInject(R.id.my_gridview_recommend)
    MyGridView my_gridview_recommend;
    @ViewInject(R.id.my_gridview_classify)
    MyGridView my_gridview_classify;
	/**
	 * Made visible with the travel notes label in initData; clicking it requires a logged-in user.
	 */
	@ViewInject(R.id.tv_right)
	TextView tv_right;


    UserModel mUserModel = null;

    /**
     * Copied once in initData and sent only with the single home-data request.
     */
    double mLongitude = 0.0,mLatitude = 0.0;
    String mProvince = "",mCity = "",mArea = "";

    List<ProductCategory> mCategoryList;
    /**
     * Set in OnMessageResponse; NearbyAdapter and RecommendAdapter read these fields directly on
     * each getCount and getView.
     */
    List<TrainLessonHistory> mNearbyList, mRecommendList;

    /**
     * Static, so one value is shared by every instance; each onCreate overwrites it with the
     * launching intent's extra, or 0 without one, and the item click handlers pass it on.
     */
    public static int appointId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_trip);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("三好亲子游");
		tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("我的游记");
		appointId = getIntent().getIntExtra("appointId", 0);
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        // Shown before the request and closed in OnMessageResponse.
        showLoadingDialog();
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;
        mUserModel.getFamilyTripData(mLongitude,mLatitude,mProvince,mCity,mArea);
    }

    @OnClick({R.id.btn_left, 2131558437, 2131558727, 2131558730, 2131560196, 2131560018})
    public void viewOnClick(View view) {
        // Only these four ids act; any other view routed to this handler falls through with no
        // action.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_more_recommend:
                NavigationUtils.toThreeGoodFamilyActiveActiviy(this);
                break;
            case R.id.tv_more_nearby:
                NavigationUtils.toThreeGoodNearbyFamilyTripActiviy(this);
                break;
			case R.id.tv_right:
				// Without a login the user is sent to the login screen and the notes screen is not
				// opened.
				if (!NavigationUtils.isUserLogin()) {
					NavigationUtils.toLoginUI(mContext);
					return;
				}
				NavigationUtils.toThreeGoodMyFamilyTripActivity(ThreeGoodFamilyTripActivity.this);
				break;
        }
    }

    /**
     * Sets the banner's loader, indicators, placeholder and an empty click listener on every call;
     * items are given to the banner only when paths is non-empty, so an empty list skips initData.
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
            public void itemClick(View view, String url, int pos) {
            }
        });
        if (paths != null && paths.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();
            for (String url : paths) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    /**
     * Keeps the ads' order and skips null entries, so [ad1, null, ad2] yields two paths; a null
     * path from a non-null ad is still added.
     */
    private List<String> toStringArray(List<Advertisement> paths) {
        List<String> urlList = new ArrayList<>();
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }
        return urlList;
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closed for every response, including failures and other URLs.
        closeLoadingDialog();
        if (url.equals("http://api.example/ws/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}")) {
			// A failed home request returns silently, leaving the banner and grids empty.
			if(!isSuccess){
				return;
			}
            TravelMain travelMain = (TravelMain) json;
            // Each section is checked separately, so one missing list leaves only that section
            // empty.
            if (travelMain != null && travelMain.getAds() != null) {
                List<String> adUrlList = toStringArray(travelMain.getAds());
                initAdViews(adUrlList);
            }
			if (travelMain != null && travelMain.getProductCategorys() != null) {
                mCategoryList = travelMain.getProductCategorys();
                ClassifyAdapter classifyAdapter = new ClassifyAdapter(mCategoryList);
                my_gridview_classify.setAdapter(classifyAdapter);
            }

			if (travelMain != null && travelMain.getNearbyTrainLessons() != null) {
                mNearbyList = travelMain.getNearbyTrainLessons();
                NearbyAdapter nearbyAdapter = new NearbyAdapter();
                my_gridview_nearby.setAdapter(nearbyAdapter);
            }

			if (travelMain != null && travelMain.getTopTrainLessons() != null) {
                List<TrainLessonHistory> recommendActiveList = travelMain.getTopTrainLessons();
                // subList is a view backed by the response list; 8 items keep indices 0 to 4.
                if (recommendActiveList.size() > 5) {
                    recommendActiveList = recommendActiveList.subList(0,5);
                }
                mRecommendList = recommendActiveList;
                RecommendAdapter recommendAdapter = new RecommendAdapter();
                my_gridview_recommend.setAdapter(recommendAdapter);
            }
        }
    }
    /**
     * Holds its own list reference; a click passes the whole category list plus the clicked
     * position to the classify screen.
     */
    class ClassifyAdapter extends BaseAdapter{
        private List<ProductCategory> mCategoryList;
        public ClassifyAdapter(List<ProductCategory> mCategoryList) {
            this.mCategoryList = mCategoryList;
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
            // Inflates a new view on every call and ignores convertView.
            View view = LayoutInflater.from(ThreeGoodFamilyTripActivity.this).inflate(R.layout.item_family_trip_classify_textview, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageLoader.getInstance().displayImage(mCategoryList.get(position).getPicture(), iv_pic);
            tv_name.setText(mCategoryList.get(position).getCategoryName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toThreeGoodFamilyTripClassifyActivity(ThreeGoodFamilyTripActivity.this, mCategoryList, position);
                }
            });
            return view;
        }
    }

    /**
     * Has no list of its own; it reads mNearbyList each time it is asked for a count or a view.
     */
    class NearbyAdapter extends BaseAdapter{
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
        public View getView(int pos, View convertView, ViewGroup parent) {
            final TrainLessonHistory trainLessonHistory = mNearbyList.get(pos);
            View view = LayoutInflater.from(ThreeGoodFamilyTripActivity.this).inflate(R.layout.item_family_trip_nearby, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            // Only the first picture is displayed; an item without pictures shows none.
            ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), iv_pic);
            tv_desc.setText(trainLessonHistory.getName());
            tv_money.setText("¥"+String.valueOf(trainLessonHistory.getPrice()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen first, then reports the browse for the same item id.
                    NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(ThreeGoodFamilyTripActivity.this,trainLessonHistory.getId(), appointId);
                    mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(), 2);
                }
            });
            return view;
        }
    }

    /**
     * Reads mRecommendList, which OnMessageResponse has already capped at five items.
     */
    class RecommendAdapter extends BaseAdapter{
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
            final TrainLessonHistory recommendHistory = mRecommendList.get(position);
            View view =  LayoutInflater.from(ThreeGoodFamilyTripActivity.this).inflate(R.layout.item_family_trip_recommend, null);
            ImageView iv_recommend= (ImageView) view.findViewById(R.id.iv_recommend);
            TextView tv_recommend_desc = (TextView) view.findViewById(R.id.tv_recommend_desc);
            TextView tv_recommend_total_apply = (TextView) view.findViewById(R.id.tv_recommend_total_apply);
            TextView tv_recommend_money = (TextView) view.findViewById(R.id.tv_recommend_money);
            ImageLoader.getInstance().displayImage(recommendHistory.getPictures() == null || recommendHistory.getPictures().isEmpty() ? null : recommendHistory.getPictures().get(0), iv_recommend);
            tv_recommend_desc.setText(recommendHistory.getName());
            // The {count} placeholder in the resource is replaced by the enrolment count, as in
            // the search screen.
            tv_recommend_total_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}", String.valueOf(recommendHistory.getEnrollCount())));
            tv_recommend_money.setText("¥"+String.valueOf(recommendHistory.getPrice()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(ThreeGoodFamilyTripActivity.this,recommendHistory.getId(), appointId);
                    mUserModel.getFamilyTripBrowse(recommendHistory.getId(), 2);
                }
            });
            return view;
        }
    }
}
