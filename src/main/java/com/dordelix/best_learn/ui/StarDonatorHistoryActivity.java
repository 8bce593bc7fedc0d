/*
 * Lists the signed-in user's donations in a pull-to-refresh list and shows a total above it.
 * initView registers for UserModel callbacks and requests page mPageNum of the history for the
 * stored user's uid. OnMessageResponse either creates the adapter for the first non-empty page or
 * appends later pages to it, and writes the sum of the received page into tv_sum.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.DonateHistoryInfoAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Donation;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.text.NumberFormat;
import java.util.List;

public class StarDonatorHistoryActivity extends MyBaseFragmentActivity
		implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = StarDonatorHistoryActivity.class
			.getSimpleName();
	//resource id
	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_sum)
	private TextView tv_sum;

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;

	@ViewInject(R.id.lv_result)
	private PullToRefreshListView mPullToRefreshListView;

	ListView mListView;

	private ProgressDialog dlg;

	private User currentUser;

	private UserModel mUserModel;

    private DonateHistoryInfoAdapter mDonateHistoryInfoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_donator_history);
		StatusBarUtil.setTransparent(this);
		// Must follow setContentView so the @ViewInject fields find their views; initView reads
		// them right after this.
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initData() {
	}

	private void initView() {
		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.tip_donator_history));
			}
		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);

		currentUser = DataUtils.getUser(mContext);

		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// The uid is turned into text and parsed back to an Integer, which throws
		// NumberFormatException if it is not a plain integer. mPageNum is already 1 here because
		// field initializers run before onCreate.
		mUserModel.getDonatedHistoryInfo(Integer.valueOf(currentUser.getUid() + ""), mPageNum);
	}


	@Override
	public void dimissDlg() {
		if (dlg != null) {
			dlg.cancel();
		}
		// Clearing the field makes a second call a no-op.
		dlg = null;
	}

	@Override
	public void showDlg() {
		// Closing any open dialog first keeps at most one progress dialog alive; the new one is
		// indeterminate and cancelable.
		dimissDlg();
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
	}

	@OnClick({ R.id.tv_back })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back: //back
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Page number sent with the history request; it starts at 1 and nothing in this class changes
	 * it.
	 */
	private int mPageNum = 1;



	/**
	 * Adds up the amounts of the given list only, in a float, and formats the sum with the
	 * default-locale NumberFormat, which groups thousands and keeps at most three decimals. For
	 * example, 1200 and 34.5 give 1234.5, shown as 1,234.5 in an English locale after the total
	 * label.
	 */
	private CharSequence getAmountSum(List<Donation> dataList) {
		float cumulativeM = 0;
		for (Donation donation : dataList) {
			cumulativeM += donation.getAmount();
		}
		NumberFormat numFormat = NumberFormat.getInstance();
		String cumulativeMoney = getResources().getString(R.string.tip_total_momey) + numFormat.format(cumulativeM);
		return cumulativeMoney;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (isSuccess) {
			if ("http://client.app.example/ws/sponsor.do?action=listDonation&uid={uid}&pageNumber={pageNumber}".equals(url)) {
				PageBean<Donation> pageBean = (PageBean<Donation>) json;
				if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
					//数据
					List<Donation> dataList = pageBean.getDataList();
					if (dataList != null && dataList.size() > 0) {
						// The first non-empty page creates the adapter and attaches it; later
						// pages are appended to the same adapter and the list is told to redraw.
						if (mDonateHistoryInfoAdapter == null) {
							mDonateHistoryInfoAdapter = new DonateHistoryInfoAdapter(mContext, dataList);
							// 直接向ListView中添加数据
                            mListView.setAdapter(mDonateHistoryInfoAdapter);
						} else {
							mDonateHistoryInfoAdapter.addDateSource(dataList);
							mDonateHistoryInfoAdapter.notifyDataSetChanged();
						}
						// The total covers only the page just received, not every page loaded so
						// far.
						tv_sum.setText(getAmountSum(dataList));
					} else {
						if (mPageNum == 1) {
							mListView.setAdapter(null);
							ToastUtil.show(
									mContext,
									getResources().getString(
											R.string.tip_no_donation_history_information));
						} else {
							ToastUtil.show(
									mContext,
									getResources().getString(
											R.string.tip_there_is_no_donation_history_information));
						}
					}
				} else {
					// A null page, a null list or an empty list all end here with the no-history
					// toast.
					ToastUtil.show(
							mContext,
							getResources().getString(
									R.string.tip_no_donation_history_information));
				}
			}
		} else {
			if ("http://client.app.example/ws/sponsor.do?action=listDonation&uid={uid}&pageNumber={pageNumber}".equals(url)) {
				ToastUtil.show(
						mContext,
						getResources().getString(
								R.string.tip_failed_to_get_donation_history_information));
			}

		}
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
