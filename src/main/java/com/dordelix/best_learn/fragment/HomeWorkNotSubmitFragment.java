/*
 * Shows a lazily loaded, paged list of homework items, fetched through UserModel with type 3 and
 * the current search name. Each request answers through OnMessageResponse, which appends any
 * non-empty page to the adapter. mPageNum is the page counter shared by every path:
 * pull-to-refresh advances it, and a failed request rolls it back. A broadcast with position 0, or
 * result code 400 from the answer screen, clears the list and reloads from page 1. lazyLoad and
 * those reload paths use the model and adapter that initView creates.
 */
package com.dordelix.best_learn.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.AssignmentActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ArrangeHomeWork;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.HomeWorkRemarkActivity;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkNotSubmitFragment extends LazyLoadFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	int mPageNum = 1;
	int mType = 3;
	String mSearchName = "";
	int mWorkId;
	int mPosition = -1;

	HaveSoldOutAdapter mAdapter;
	UserModel mUserModel;
	MyReceiver mReceiver;

	@Override
	protected void initView(View view) {
		// The cast only succeeds when the host activity is a HomeWorkRemarkActivity; any other
		// host throws ClassCastException.
		mWorkId = ((HomeWorkRemarkActivity)getActivity()).mWorkId;
		mType = 3;
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Either pull direction reaches onRefresh, which always asks for the next page.
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);

		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);

		List<ArrangeHomeWork> mList = new ArrayList<ArrangeHomeWork>();
		mAdapter = new HaveSoldOutAdapter(getActivity(), R.layout.item_homework_notsubmit, mList);
		mListView.setAdapter(mAdapter);

		// The null check means the receiver is registered only once per instance; onDestroy
		// unregisters it.
		if (mReceiver == null) {
			mReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter("com.homework.broadcast");
			getActivity().registerReceiver(mReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
			// Clearing the reference keeps a later onDestroy from unregistering the same receiver
			// twice.
			mReceiver = null;
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.pulltorefreshlistview_space20;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog and the refresh indicator are closed for every response, including responses
		// to other URLs this model reports.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.dordelix.com/ws/user.do?action=getHomeworkResult&type={type}&pageNumber={pageNumber}&searchName={searchName}".equals(url)) {
			if (isSuccess) {
				// Sets the base class's isLoad flag only after a successful response.
				isLoad = true;
				ResponseMsg<PageBean<ArrangeHomeWork>> responseMsg = (ResponseMsg<PageBean<ArrangeHomeWork>>) json;
				if (responseMsg.getT() != null && responseMsg.getT().getDataList() != null && responseMsg.getT().getDataList().size() > 0) {
					List<ArrangeHomeWork> mList = responseMsg.getT().getDataList();
					mAdapter.addDataList(mList);
				} else {
					// An empty page does not roll mPageNum back. If page 3 comes back empty, the
					// next pull asks for page 4.
					if(mPageNum == 1){
						ToastUtil.show(getActivity(), "抱歉,暂无数据!");
					}else{
						ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
					}
					
				}

			} else {
				// This undoes the increment from onRefresh, so the next pull retries the same
				// page. For example, a pull from page 2 asks for 3; if it fails, the counter
				// returns to 2 and the next pull asks for 3 again. Page 1 is never decremented.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(getActivity(), "出现异常,获取数据失败!");
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
	}

	@Override
	protected void lazyLoad() {
		showLoadingDialog();
		// Requests whatever mPageNum holds, which is 1 until a refresh or failure changes it.
		mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
	}

	class HaveSoldOutAdapter extends CommonAdapter<ArrangeHomeWork> {

		public HaveSoldOutAdapter(Context context, int itemLayoutId, List<ArrangeHomeWork> mDatas) {
			super(context, itemLayoutId, mDatas);
		}

		@Override
		public void convert(ViewHolder viewHolder, final ArrangeHomeWork item) {
			viewHolder.setText(R.id.tv_homework_name, item.getTitle());
			viewHolder.setText(R.id.tv_course_name, item.getName());
			viewHolder.setText(R.id.tv_man, item.getPetname());
			viewHolder.setText(R.id.tv_time, item.getCreateTime());

			Button btn_answer = viewHolder.getView(R.id.btn_answer);
			btn_answer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, AssignmentActivity.class);
					// The item's id and answerId go to the answer screen, and request code 1111
					// brings its result back to onActivityResult.
					intent.putExtra("workid", item.getId());
					intent.putExtra("answerId", item.getAnswerId());
					startActivityForResult(intent, 1111);
				}
			});

		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getExtras must not be null. A missing "position" reads as 0 and so also triggers a
			// reload. mSearchName is updated even when no reload follows.
			mPosition = intent.getExtras().getInt("position");
			mSearchName = intent.getExtras().getString("searchName");
			if (mPosition == 0) {
				if (mAdapter != null) {
					mAdapter.clear();
				}
				showLoadingDialog();
				mPageNum = 1;
				mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1111:
			// Result 400 reloads from page 1 with an empty adapter. It also sets
			// HomeWorkHaveReadFragment's static ishhLoad flag.
			if (resultCode == 400) {
				if (mAdapter != null) {
					mAdapter.clear();
				}
				showLoadingDialog();
				mPageNum = 1;
				mUserModel.getHomeWorkRemarkData(mType, mPageNum, mSearchName);
				HomeWorkHaveReadFragment.ishhLoad = true;
			}
			break;

		default:
			break;
		}
	}
}
