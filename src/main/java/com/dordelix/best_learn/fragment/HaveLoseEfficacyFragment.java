/*
 * Lists the user's coupons of status 2 page by page, using the uid of the stored user.
 * onCreateView builds the list and requests page 1. Each pull requests the next page, and replies
 * append to the adapter. The static MineCardActivity.status flag triggers a fresh reload: when it
 * is set and the page becomes visible, the flag is cleared, the list is emptied and page 1 is
 * fetched again.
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
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MineCardActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Coupon;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已失效：卡券列表（status 2），兑换后（MineCardActivity.status）再次显示时重新加载
 */
public class HaveLoseEfficacyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	/**
	 * The coupon status sent with every request from this page.
	 */
	private static final int STATUS = 2;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	int pageNumber = 1;
	LoseAdapter mAdaper;
	UserModel userModel;
	User mUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mAdaper = new LoseAdapter(getActivity(), new ArrayList<Coupon>());
		mListView.setAdapter(mAdaper);
		userModel = new UserModel(getActivity());
		userModel.addResponseListener(this);
		// The user is read once here and its uid is reused for every later request.
		mUser = DataUtils.getUser(getActivity());
		userModel.getUserCard(mUser.getUid(), STATUS, pageNumber);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can run before onCreateView, while the adapter is still null. In that
		// case the flag stays set and the reload waits for a later showing. The flag is cleared
		// first, so one showing uses it only once.
		if (isVisibleToUser && MineCardActivity.status && mAdaper != null) {
			MineCardActivity.status = false;
			mAdaper.clear();
			// The page goes back to 1 so that the appended results restart the list, and so that
			// an empty first page shows no toast.
			pageNumber = 1;
			userModel.getUserCard(mUser.getUid(), STATUS, pageNumber);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, a pull from page 1 requests page 2. The counter only rises here, even when
		// a request fails.
		pageNumber++;
		userModel.getUserCard(mUser.getUid(), STATUS, pageNumber);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The pull indicator stops for every reply, whatever its url.
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.example/ws/coupon.do?action=myCoupon&uid={uid}&status={status}&pageNumber={pageNumber}".equals(url)) {
			if (isSuccess) {
				ResponseMsg<PageBean<Coupon>> responseMsg = (ResponseMsg<PageBean<Coupon>>) json;
				if (responseMsg.getT() != null) {
					if (!responseMsg.getT().getDataList().isEmpty()) {
						mAdaper.addDataList(responseMsg.getT().getDataList());
					} else if (pageNumber != 1) {
						ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
					}
				} else {
					ToastUtil.show(getActivity(), responseMsg.getMsg());
				}
			} else {
				ToastUtil.show(getActivity(), "抱歉,获取数据失败!");
			}
		}
	}

	class LoseAdapter extends BaseAdapter {
		private Context mContext;
		private List<Coupon> mData;

		public LoseAdapter(Context context, List<Coupon> mList) {
			mContext = context;
			mData = mList;
		}

		public void addDataList(List<Coupon> mList) {
			mData.addAll(mList);
			notifyDataSetChanged();
		}

		public void clear() {
			mData.clear();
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
			if (convertView == null) {
				// Without a holder, every bind looks up both text views again.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_use, null);
			}
			Coupon coupon = mData.get(position);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(coupon.getName());
			((TextView) convertView.findViewById(R.id.tv_date)).setText(getResources().getString(R.string.str_card_content).replace("{time}", coupon.getEndTime()));
			return convertView;
		}
	}
}
