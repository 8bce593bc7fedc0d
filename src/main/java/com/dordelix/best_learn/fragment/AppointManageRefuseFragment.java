/*
 * Shows a pull-to-refresh list of appointment records fetched page by page through
 * UserModel.getAppointRefuse with type 3. initData wires the list, registers this fragment as the
 * model's response listener, requests page 1 and attaches an adapter over an empty list. Each pull
 * raises pageNumber and requests the next page. OnMessageResponse stops the refresh indicator,
 * then appends any non-empty page to the adapter or shows a toast. Rows only accumulate, because
 * nothing here calls the adapter's clear().
 */
package com.dordelix.best_learn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Appoint;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointManageRefuseFragment extends BaseFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = AppointManageRefuseFragment.class.getSimpleName();
	/**
	 * Filled by ViewUtils.inject and then assigned again in initData from the same view id.
	 */
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	User mUser;
	UserModel mUserModel;
	/**
	 * Starts at 1 and only increases, once per pull, whether or not the previous page arrived.
	 */
	int pageNumber = 1;
	GoodHabitAdapter mAdaper;
	boolean isVisable = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);

		initData(view);
		return view;
	}

	private void initData(View view) {
		// Rebinds the field from the inflated view so the list is set even without injection.
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);

		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		// Requests page 1 before the adapter exists; the response handler appends to mAdaper.
		mUserModel.getAppointRefuse(3, pageNumber);

		List<Appoint> mDatas = new ArrayList<Appoint>();
		mAdaper = new GoodHabitAdapter(getActivity(), mDatas);
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so the first pull asks for page 2.
		pageNumber++;
		mUserModel.getAppointRefuse(3, pageNumber);

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// 获取被拒绝的预约
		mPullToRefreshListView.onRefreshComplete();
		// Exact match against the URL template with its placeholders still in place, so only a
		// response reported under this template string is handled.
		if ("http://client.learnapp.example/ws/threeGoodElement.do?action=appointList&type={type}&pageNumber={pageNumber}"
				.equals(url)) {
			if (isSuccess) {
				ResponseMsg<PageBean<Appoint>> responseMsg = (ResponseMsg<PageBean<Appoint>>) json;
				// A null payload means no page came back, and the server message is shown instead.
				if (responseMsg.getT() != null) {
					if (!responseMsg.getT().getDataList().isEmpty()) {
						mAdaper.addDataList(responseMsg.getT().getDataList());
					} else {
						// An empty first page stays silent; an empty later page shows the
						// no-more-data toast. For example, if page 4 is empty, the toast appears
						// and pageNumber stays 4, so the next pull asks for page 5.
						if (this.pageNumber != 1) {
							ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
						}
					}

				} else {
					ToastUtil.show(getActivity(), responseMsg.getMsg());
				}
			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}
	}

	/**
	 * 预约
	 */
	class GoodHabitAdapter extends BaseAdapter {
		private List<Appoint> mData;

		private Context mContext;

		/**
		 * Keeps the caller's list itself, so addDataList and clear change the list passed in.
		 */
		public GoodHabitAdapter(FragmentActivity context, List<Appoint> mDatas) {
			super();
			this.mContext = context;
			this.mData = mDatas;
		}

		public void addDataList(List<Appoint> mList) {
			this.mData.addAll(mList);
			notifyDataSetChanged();
		}

		public void clear() {
			this.mData.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Equal to mData.size() in both branches; an empty list yields 0.
			return mData.isEmpty() ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads mData directly and does not go through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			// Rows are inflated once and reused through the ViewHold tag; rl_bottom is hidden only
			// at inflation, so recycled rows keep it hidden.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_dispose, null);
				viewHold.rl_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
				viewHold.rl_bottom.setVisibility(View.GONE);
				viewHold.tv_course = (TextView) convertView.findViewById(R.id.tv_course);
				viewHold.tv_element = (TextView) convertView.findViewById(R.id.tv_element);
				viewHold.tv_target = (TextView) convertView.findViewById(R.id.tv_target);
				viewHold.tv_award = (TextView) convertView.findViewById(R.id.tv_award);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			Appoint appoint = mData.get(position);
			// 课程
			String trainLessonName = appoint.getTrainLesson().getName();
			viewHold.tv_course.setText(trainLessonName);
			// 习惯要素
			String elementName = appoint.getSetCourseComment().getContent();
            viewHold.tv_element.setText(elementName);
			// 预设目标
			int targetNum = appoint.getTarget();
			// A target of 5 is shown as "目标5个优".
			viewHold.tv_target.setText("目标" + targetNum + "个优");
			String awardContent = appoint.getContent();
			viewHold.tv_award.setText(awardContent);
			return convertView;
		}

		class ViewHold {
			TextView tv_course;
			TextView tv_element;
			TextView tv_target;
			TextView tv_award;
			RelativeLayout rl_bottom;
		}
	}
}
