/*
 * Lists homework results of one type. LazyLoadFragment loads the list lazily, pulls add pages, and
 * a search broadcast can filter it. initView wires the list, model, adapter and receiver.
 * lazyLoad, reload and onRefresh all send the same request built from mType, mPageNum and
 * mSearchName. OnMessageResponse appends the results and sets isLoad, so later showings do not
 * load again. Tapping a row opens its details. Subclasses set mType and mTabPosition in their
 * constructor.
 */
package com.dordelix.best_learn.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.AssignmentDatails2Activity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ArrangeHomeWork;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未批阅的作业（type 1），点击进入作业详情；HomeWorkRemarkActivity 第二页
 */
public class HomeWorkNotReadFragment extends LazyLoadFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	int mPageNum = 1;
	/**
	 * The type is sent with every request and passed to the details screen.
	 */
	int mType = 1;
	// 本页在 HomeWorkRemarkActivity 里的位置，搜索广播只对这一页生效
	int mTabPosition = 1;
	/**
	 * Replaced by each search broadcast and kept for all later page requests.
	 */
	String mSearchName = "";

	ReadAdapter mAdapter;
	UserModel mUserModel;
	MyReceiver mReceiver;

	@Override
	protected void initView(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		// In Mode.BOTH, pulls in either direction call onRefresh, and each one requests the next
		// page.
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);

		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);

		mAdapter = new ReadAdapter(getActivity(), R.layout.item_homework_notsubmit, new ArrayList<ArrangeHomeWork>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrangeHomeWork item = (ArrangeHomeWork) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), AssignmentDatails2Activity.class);
				intent.putExtra("answerId", item.getAnswerId());
				intent.putExtra("type", mType);
				startActivity(intent);
			}
		});

		// The null check stops a second registration if initView runs again on a recreated view
		// while the fragment is still alive.
		if (mReceiver == null) {
			mReceiver = new MyReceiver();
			getActivity().registerReceiver(mReceiver, new IntentFilter("com.homework.broadcast"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			// The receiver is unregistered in onDestroy, not onDestroyView, so it outlives view
			// recreations.
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.pulltorefreshlistview_space20;
	}

	@Override
	protected void lazyLoad() {
		// OnMessageResponse closes this dialog when the reply arrives.
		showLoadingDialog();
		mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
	}

	/**
	 * 清空列表，从第一页重新加载
	 */
	protected void reload() {
		// Rows are cleared before the page resets, so old results do not mix with the new first
		// page.
		mAdapter.clear();
		showLoadingDialog();
		mPageNum = 1;
		mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog closes and the pull indicator stops for every reply, including replies for
		// other urls.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.dordelix.com/ws/user.do?action=getHomeworkResult&type={type}&pageNumber={pageNumber}&searchName={searchName}".equals(url)) {
			if (isSuccess) {
				// isLoad is set on any success, even an empty one, and this stops LazyLoadFragment
				// from loading again on the next showing.
				isLoad = true;
				ResponseMsg<PageBean<ArrangeHomeWork>> responseMsg = (ResponseMsg<PageBean<ArrangeHomeWork>>) json;
				if (responseMsg.getT() != null && responseMsg.getT().getDataList() != null && responseMsg.getT().getDataList().size() > 0) {
					mAdapter.addDataList(responseMsg.getT().getDataList());
				} else if (mPageNum == 1) {
					ToastUtil.show(getActivity(), "抱歉,暂无数据!");
				} else {
					ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
				}
			} else {
				// On failure the page counter rolls back, so the next pull retries the same page.
				// For example, if page 3 fails the counter returns to 2, and the next pull
				// requests page 3 again. Page 1 stays 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(getActivity(), "出现异常,获取数据失败!");
			}
		}
	}

	class ReadAdapter extends CommonAdapter<ArrangeHomeWork> {

		public ReadAdapter(Context context, int itemLayoutId, List<ArrangeHomeWork> mDatas) {
			super(context, itemLayoutId, mDatas);
		}

		@Override
		public void convert(ViewHolder viewHolder, ArrangeHomeWork item) {
			viewHolder.setText(R.id.tv_homework_name, item.getTitle());
			viewHolder.setText(R.id.tv_course_name, item.getName());
			viewHolder.setText(R.id.tv_man, item.getPetname());
			viewHolder.setText(R.id.tv_time, item.getCreateTime());
			// The answer button is hidden in every row of this list.
			viewHolder.getView(R.id.btn_answer).setVisibility(View.GONE);
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast updates the search name, even when it targets another tab. Only the
			// tab whose position matches reloads now; the others use the new name on their next
			// request.
			mSearchName = intent.getExtras().getString("searchName");
			if (intent.getExtras().getInt("position") == mTabPosition) {
				reload();
			}
		}
	}
}
