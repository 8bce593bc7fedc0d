/*
 * Lists the appeals of the user stored by DataUtils, page by page. initData requests page 1
 * through UserModel, and each pull-to-refresh advances mPageNum and requests the next page.
 * OnMessageResponse appends each non-empty page to a single adapter. mPageNum is shared between
 * the request side and the response side, which rolls it back when a request fails.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.AppealInfoAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.PromiseAppealEx;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 申诉界面
 */
public class AppealListActivity extends BaseActivity implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = AppealListActivity.class.getSimpleName();

	private int uid = -1;
	private int mPageNum = 1;
	private AppealInfoAdapter mAppealInfoAdapter;
	private UserModel mUserModel;
	private User mUser;

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myappeal);
		initView();
		initData();
	}

	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// The pull-to-refresh wrapper owns the real ListView, and the adapter is set on this inner
		// view.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	private void initData() {
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// The uid of this user picks whose appeals are fetched, here and on every refresh.
		mUser = DataUtils.getUser(this);
		mUserModel.getAllPromiseAppeal(mUser.getUid() + "", mPageNum);

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// 获取用户所有申诉
		if (url.startsWith("http://client.app.example/ws/user.do?action=getAllPromiseAppeal&uid={uid}&pageNum={pageNum}")) {

			if (isSuccess) {

				ResponseMsg<PageBean<PromiseAppealEx>> response = (ResponseMsg<PageBean<PromiseAppealEx>>) json;
				Log.i(TAG, "====>>AppealListActivity" + response);
				if (null != response && response.getCode() == 1000) {
					Log.i(TAG, "---------->>>AppealListActivity");
					if (response.getT() != null && response.getT().getDataList() != null && response.getT().getDataList().size() > 0) {

						// The first non-empty page creates the adapter and attaches it. Later
						// pages are appended to the same data, and the list is told to redraw.
						if (mAppealInfoAdapter == null) {
							mAppealInfoAdapter = new AppealInfoAdapter(this, response
							        .getT().getDataList());
							mListView.setAdapter(mAppealInfoAdapter);
						} else {
							mAppealInfoAdapter
							        .addDateSource(response.getT().getDataList());
							mAppealInfoAdapter.notifyDataSetChanged();
						}

					} else {
						// An empty page shows the no-complaints prompt, and in that case the page
						// number is not rolled back.
						ToastUtil.show(this,
								getResources().getString(R.string.tip_no_conplaints));
					}

				} else {

					ToastUtil.show(this, getResources().getString(R.string.tip_resolve_apply_defeat));
				}
			} else {

				mPageNum--;
				ToastUtil.show(this, getResources().getString(R.string.tip_resolve_apply_defeat));
			}
			// This runs for every outcome of this request, so the refresh indicator stops whether
			// or not data arrived.
			mPullToRefreshListView.onRefreshComplete();

		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// The page number increases before the request and goes back down if it fails, so a failed
		// page is retried on the next pull.
		mPageNum++;
		mUserModel.getAllPromiseAppeal(mUser.getUid() + "", mPageNum);
	}
}
