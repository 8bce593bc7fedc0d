/*
 * Activity that lists TrainLessonOrder rows fetched page by page with UserModel.travelOrder2,
 * using isUsed TYPE_WAIT_CONSUME and a fixed type of 1. onCreate builds the views, model and
 * adapter in initView and then requests page 1 in initData. Each pull asks for the next page. A
 * failed response lowers the page number again, and responses for other urls only end the refresh
 * and dialog.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.MyStudySlabAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStudySlabActivity extends BaseActivity implements BusinessResponse,
		PullToRefreshBase.OnRefreshListener<ListView> {
	public static final int TYPE_WAIT_CONSUME = 0;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	private UserModel mUserModel;
	ListView mListView;
	private MyStudySlabAdapter mWaitAdapter;
	int mPageNum = 1;
	boolean isVisable = false;
	private Context mContext;
	/**
	 * Sent as the type argument of every travelOrder2 call; the shown code never changes it.
	 */
	int type = 1;
	private TextView tv_title;
	private ImageButton btn_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_tiltile_common_layout);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection fills mPullToRefreshListView, which initView needs; the title and back button
		// are found by id inside initView.
		ViewUtils.inject(this);
		initView();
		// The model is created in initView, so initView has to run before initData.
		initData();
	}

	private void initView() {
		mContext = this;
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		tv_title.setText("三好智能");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		List<TrainLessonOrder> trainLessonOrders = new ArrayList<TrainLessonOrder>();
		mWaitAdapter = new MyStudySlabAdapter(this, trainLessonOrders);
		mListView.setAdapter(mWaitAdapter);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

	}

	private void initData() {
		showLoadingDialog();
		mUserModel.travelOrder2(mPageNum, TYPE_WAIT_CONSUME,type);

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// Matches when the url equals this template or is a trailing part of it; the template
		// includes the type parameter.
		if ("http://client.learnhub.example/ws/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}&type={type}".endsWith(url)) {
			if (isSuccess) {
				PageBean<TrainLessonOrder> pageBean = (PageBean<TrainLessonOrder>) json;
				// An empty page shows no toast and keeps mPageNum, so the next pull asks for the
				// page after it.
				if (pageBean != null && !pageBean.getDataList().isEmpty()) {
					List<TrainLessonOrder> lessonEnrollInfos = pageBean.getDataList();
					mWaitAdapter.addDataList(lessonEnrollInfos);
				}
			} else {
				// This undoes the raise made in onRefresh so the next pull retries the same page.
				// A failed first load goes from 1 to 0, and the next pull requests page 1 again.
				mPageNum--;
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// After page 1 has loaded, a pull raises the number to 2 before requesting.
		mPageNum++;
		mUserModel.travelOrder2(mPageNum, TYPE_WAIT_CONSUME,type);
	}

}
