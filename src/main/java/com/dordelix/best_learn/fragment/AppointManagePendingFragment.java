/*
 * Lists appointments of one status in a pull-to-refresh list, page by page. type() picks the
 * status sent with every request, and subclasses override only that method. initData requests page
 * 1. Each pull requests the next page, and each successful non-empty reply appends its items to
 * the adapter, so the list only grows. Replies for other urls only stop the pull indicator.
 */
package com.dordelix.best_learn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.Constant;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Appoint;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理：约定列表（type 1），分页追加
 */
public class AppointManagePendingFragment extends BaseFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	/** 约定状态：待处理 1，已同意 2，兑现 4 */
	protected int type() {
		// The status sent with every appointment request from this page.
		return Constant.TYPE_WAIT_DISPOSE;
	}
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	UserModel mUserModel;
	/**
	 * The next page to request. It starts at 1 and goes up on each pull, and nothing here lowers
	 * it, even when a request fails.
	 */
	int pageNumber = 1;
	AppointAdapter mAdaper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		// initData reads the injected list view, so it must run after ViewUtils.inject.
		initData();
		return view;
	}

	private void initData() {
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mAdaper = new AppointAdapter(getActivity(), new ArrayList<Appoint>());
		mListView.setAdapter(mAdaper);
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		mUserModel.getAppointRefuse(type(), pageNumber);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, after the first load pageNumber is 1, so the first pull requests page 2 and
		// the second pull requests page 3.
		pageNumber++;
		mUserModel.getAppointRefuse(type(), pageNumber);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The pull indicator stops for any reply, including replies for other urls.
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.learnapp.example/ws/threeGoodElement.do?action=appointList&type={type}&pageNumber={pageNumber}"
				.equals(url)) {
			if (isSuccess) {
				ResponseMsg<PageBean<Appoint>> responseMsg = (ResponseMsg<PageBean<Appoint>>) json;
				if (responseMsg.getT() != null) {
					// An empty page 1 shows nothing. An empty later page shows the "no more data"
					// toast.
					if (!responseMsg.getT().getDataList().isEmpty()) {
						mAdaper.addDataList(responseMsg.getT().getDataList());
					} else if (pageNumber != 1) {
						ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
					}
				} else {
					// When the reply carries no payload, the server's own message is shown.
					ToastUtil.show(getActivity(), responseMsg.getMsg());
				}
			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}
	}

	class AppointAdapter extends BaseAdapter {
		private Context mContext;
		private List<Appoint> mData;

		public AppointAdapter(Context context, List<Appoint> mDatas) {
			this.mContext = context;
			this.mData = mDatas;
		}

		/**
		 * Appends the items without checking for duplicates and redraws the list.
		 */
		public void addDataList(List<Appoint> mList) {
			mData.addAll(mList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// Row views are reused. The holder is built and tagged only on first inflation, and
			// later binds read it back from the tag.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_dispose, null);
				// The bottom part of the row layout is hidden in every row of this list.
				convertView.findViewById(R.id.rl_bottom).setVisibility(View.GONE);
				viewHold.tv_course = (TextView) convertView.findViewById(R.id.tv_course);
				viewHold.tv_element = (TextView) convertView.findViewById(R.id.tv_element);
				viewHold.tv_target = (TextView) convertView.findViewById(R.id.tv_target);
				viewHold.tv_award = (TextView) convertView.findViewById(R.id.tv_award);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			Appoint appoint = mData.get(position);
			viewHold.tv_course.setText(appoint.getTrainLesson().getName());
			viewHold.tv_element.setText(appoint.getSetCourseComment().getContent());
			// For example, a target of 3 shows as "目标3个优".
			viewHold.tv_target.setText("目标" + appoint.getTarget() + "个优");
			viewHold.tv_award.setText(appoint.getContent());
			return convertView;
		}

		class ViewHold {
			TextView tv_course;
			TextView tv_element;
			TextView tv_target;
			TextView tv_award;
		}
	}
}
