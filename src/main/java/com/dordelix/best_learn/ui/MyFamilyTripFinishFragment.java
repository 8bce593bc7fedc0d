/*
 * List fragment in the trip tab pager that pages through orders of type TYPE_HAVE_FINISHED via
 * UserModel.getTripList. The views, model and adapter are created in onCreateView. Loading starts
 * when the tab becomes visible and no load has succeeded yet, tracked by isFirst. Pulls append
 * further pages. A result with request code 1111 clears the rows and reloads from page 1.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.TripFinishedAdapter;
import com.dordelix.best_learn.course_market.MyFamilyTripFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyTripFinishFragment extends BaseFragment implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView>{
	public static final int TYPE_WAIT_CONSUME = 0;
	public static final int TYPE_HAVE_FINISHED = 1;
	private static final String TAG = MyFamilyTripFragment.class.getSimpleName();
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView; 
	private UserModel mUserModel;
	ListView mListView;
	private User mCurrentUser;
	private TripFinishedAdapter mFinishedAdapter;
	int mPageNum=1;
	/**
	 * Set true by the first successful response and reset in onDestroy. While it is false, every
	 * time the tab becomes visible a request is sent.
	 */
	private boolean isFirst = false;
	boolean isVisable =false;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(getActivity(), R.layout.fragment_my_family_trip, null);
		ViewUtils.inject(this, rootView);
		initView(rootView);
		return rootView;
	}
	
	private void initView(View rootView){
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		List<TrainLessonOrder> trainLessonOrders = new ArrayList<TrainLessonOrder>();
		mFinishedAdapter = new TripFinishedAdapter(getActivity(), trainLessonOrders);
      mListView.setAdapter(mFinishedAdapter);
	}
	
	/**
	 * If a load fails, isFirst stays false, so swiping back to this tab retries the request.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser){
			isVisable = true ;
			if(!isFirst){
				initData();
			} 
		 
		}else {
			isVisable= false;
			Log.e("1", "2 invisible");
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Requests whatever page mPageNum holds at that moment, which is 1 unless a pull has already
	 * raised it.
	 */
	private void initData(){
		showLoadingDialog();
		mUserModel.getTripList(mPageNum,TYPE_HAVE_FINISHED);
	}
 
	@Override
	public void onDestroy() {
		isFirst = false;
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// The check passes when the given url equals this template or is a trailing part of it;
		// any other url only ends the refresh and dialog.
		if("http://client.learnhub.example/ws/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}".endsWith(url)){
			if (isSuccess) {
				// Any successful response sets the flag, including one from a pull.
				isFirst = true;
				PageBean<TrainLessonOrder> pageBean =(PageBean<TrainLessonOrder>) json;
				// An empty page adds nothing and shows no message; getDataList must be non-null
				// when pageBean is.
				if (pageBean != null && !pageBean.getDataList().isEmpty()) {
					List<TrainLessonOrder> lessonEnrollInfos = pageBean.getDataList();
					mFinishedAdapter.addDataList(lessonEnrollInfos);
				}
			} else {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_data_failure));
			}
		}
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up on every pull, even when a page comes back empty; only the reload
		// after the comment screen resets it.
		mPageNum++;
		mUserModel.getTripList(mPageNum,TYPE_HAVE_FINISHED);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// This reload clears the rows and resets mPageNum, so it fetches page 1 again.
		case 1111:
		// The adapter exists only once onCreateView has run.
		if(mFinishedAdapter!=null){
			mFinishedAdapter.clear();
		}
		mPageNum = 1;
		// The dialog is closed again in OnMessageResponse.
		showLoadingDialog();
		mUserModel.getTripList(mPageNum,TYPE_HAVE_FINISHED);
			break;

		default:
			break;

		}
	}
}
