/*
 * Lists course packages fetched for the user's province, city and area, with an ad banner above
 * the list, a search box and a button to the user's orders. initData sends the first request, and
 * each search clears the adapter and resets to page 1 before requesting again; pull to refresh
 * requests the next page with the same filters. Replies arrive in OnMessageResponse, which matches
 * the request URL, then gives the ads to the banner and appends the packages to the adapter, so
 * pages build up in the list.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.BaseSearchCodeActivity;
import com.dordelix.best_learn.course_market.ThreeGoodLittleManXxxActivity;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.LittleMan;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class YoungProgrammeActivity extends BaseSearchCodeActivity{
	YoungProgrammeAdapter mAdapter;
	/**
	 * Location filters, empty until initData copies them from the application; every request
	 * passes them.
	 */
	String mProvince="";
	String mCity="";
	String mArea="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    StatusBarUtil.setTransparent(this);
	    StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
	}

	@Override
	public void initData() {
		edt_search.setHint("搜索课程");
		iv_search.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The trimmed text is stored in mSearchName, which refresh requests also send, so
				// later pages stay within the search.
				mSearchName = edt_search.getText().toString().trim();
				if(TextUtils.isEmpty(mSearchName)){
					ToastUtil.show(mContext, "请输入搜索内容!");
				}else {
					if(mAdapter != null){
						// Clearing is needed because replies only append; without it old results
						// would stay above the search results.
						mAdapter.clear();
					}
					mPageNum = 1;
					showLoadingDialog();
					mUserModel.getYongProgrammeData(mProvince, mCity, mArea, 2, mSearchName, mPageNum);
				}
			}
			
		});
		iv_my.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Orders need a logged-in user; otherwise the login screen opens instead.
				if(!NavigationUtils.isUserLogin()){
					NavigationUtils.toLoginUI(mContext);
				}else {
					startActivity(new Intent(YoungProgrammeActivity.this,MyYoungProgrammeOrderActivity.class));
				}
			}
			
		});
		mBannerView.setVisibility(View.VISIBLE);
		showLoadingDialog();
		// The location is copied before the first request so that request is filtered by it.
		mProvince = StarApplication.getApplication().
				province;
				mCity = StarApplication.getApplication().
				city;
				mArea = StarApplication.getApplication().
				area;
	    mUserModel.getYongProgrammeData(mProvince, mCity, mArea, 2, mSearchName, mPageNum);
		List<CoursePackage> mList = new ArrayList<CoursePackage>();
		// The adapter starts empty, and each successful reply appends one page to it.
		mAdapter = new YoungProgrammeAdapter(this, R.layout.item_main_young, mList);
		mListView.setAdapter(mAdapter);
	}
    public void OnMessageResponse(String url, Object jo, boolean isSuccess){
    	// The dialog and the refresh indicator are ended for every reply, including failures and
    	// other URLs, so neither stays visible after an error.
    	closeLoadingDialog();
  	    mPullToRefreshListView.onRefreshComplete();
	    	  // Only successful replies whose URL equals this course package template are handled;
	    	  // all others are ignored.
	    	  if("http://client.example/ws/coursePackage.do?action=getCoursePackageByParam&name={name}&pageNumber={pageNumber}&type={type}&province={province}&city={city}&area={area}".equals(url) && isSuccess){
	    		  ResponseMsg<LittleMan> resp = (ResponseMsg<LittleMan>) jo;
	              if(resp.getT() != null){
	    				if(resp.getT().getAds() != null){
	    					List<Advertisement> mBannerList = resp.getT().getAds();
	    					// A new banner adapter is set on each reply that carries ads,
	    					// replacing the previous banner pages.
	    					initBannerData(mBannerList);
	    				}	
	    				
	    				if(resp.getT().getPageBean() != null && resp.getT().getPageBean().getDataList() != null){
		    				List<CoursePackage> mCoursePackages = resp.getT().getPageBean().getDataList();
		    				// Appending keeps earlier pages, so after pages 1, 2 and 3 the list
		    				// shows all three in order.
		    				mAdapter.addDataList(mCoursePackages);
	    				}
	    		   }
	    	 }
	      
	    }
    @Override
	public  void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling advances the page: after the first load at page 1, one pull requests page 2 with
		// the same location and search filters.
		mPageNum+=1;
		mUserModel.getYongProgrammeData(mProvince, mCity, mArea, 2, mSearchName, mPageNum);
	}
	private void initBannerData(List<Advertisement> mBannerList) {
		mBannerView.setAdapter(new BannerAdapter(mBannerView,mBannerList));
		mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
	}
	/**
	 * Feeds the looping banner, one page per advertisement.
	 */
	class BannerAdapter extends LoopPagerAdapter {
		private List<Advertisement> mBannerListData;

		public BannerAdapter(RollPagerView viewPager,List<Advertisement> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;

		}

		@Override
		public View getView(ViewGroup container, int position) {
			 Advertisement mAdvertisement = mBannerListData.get(position);
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			}else {
				// Each page is a new ImageView filling the container, with the image loaded from
				// the ad's path.
				ImageLoader.getInstance().displayImage(mAdvertisement.getPath(), view);
			}
			return view;
		}

		@Override
		public int getRealCount() {
			// With no list the banner still reports one page, so the pager is never empty.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}
	/**
	 * Binds one list row per course package and opens its detail screen on tap.
	 */
	class YoungProgrammeAdapter extends CommonAdapter<CoursePackage>{ 
		public YoungProgrammeAdapter(Context context, int layoutId, List<CoursePackage> list) {
			super(context, layoutId, list);
		}

		@Override
		public void convert(ViewHolder viewHolder, final CoursePackage item) {
			ImageView iv_pic = viewHolder.getView(R.id.iv_pic);
			// The picture is loaded only when its path is non-empty; otherwise the image view is
			// left as it is.
			if(!TextUtils.isEmpty(item.getPicture())){
				ImageLoader.getInstance().displayImage(item.getPicture(),iv_pic);
			}
			viewHolder.setText(R.id.tv_name, item.getName());
			viewHolder.setText(R.id.tv_price,"¥"+item.getProductProperty().getPrice());
			viewHolder.setText(R.id.tv_useless_price, "¥"+item.getProductProperty().getShowPrice());
			TextView tv_useless_price = viewHolder.getView(R.id.tv_useless_price);
			// setFlags replaces all paint flags with the strike-through flag, marking the shown
			// price as the former price.
			tv_useless_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.getConvertView().setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				    // The detail screen receives the package name as title, its id, and isYoung
				    // set to true.
				    Intent intent=new Intent();
				    intent.setClass(mContext, ThreeGoodLittleManXxxActivity.class);
				    intent.putExtra("title", item.getName());
				    intent.putExtra("mCourseId", item.getId());
				    intent.putExtra("isYoung", true);
				    startActivity(intent);
				}
				
			});
		}
	}
}
