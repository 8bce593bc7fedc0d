/*
 * Shows the fund balance and a month-by-month list of income, expense and surplus, loaded one page
 * at a time. initData wires the adapter and refresh listener and requests page 1. Each pull
 * advances mPageNum and calls load. OnMessageResponse updates the balance and appends the returned
 * months, so pages pile up in the adapter rather than replacing each other.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrderStatistics;
import com.dordelix.best_learn.pojo.OrderStatisticsByMonth;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 教育基金：余额和按月的收入、支出，分页追加
 */
public class EducationalFundActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_fund)
	TextView tv_fund;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	CommonAdapter<OrderStatisticsByMonth> mAdapter;
	UserModel mUserModel;
	/**
	 * One-based page index shared by load, onRefresh and the response handler; it moves back only
	 * after a failed request.
	 */
	int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_educational_fund);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("教育基金");
		mPullToRefreshListView.setOnRefreshListener(this);
		// Starts with an empty list that later pages are appended to; each month is drawn into the
		// tv_content and tv_date views of the flower-record row layout.
		mAdapter = new CommonAdapter<OrderStatisticsByMonth>(this, R.layout.item_flower_record, new ArrayList<OrderStatisticsByMonth>()) {
			@Override
			public void convert(ViewHolder viewHolder, OrderStatisticsByMonth item) {
				// Each month becomes one line; income 300, expense 120 and surplus 180 render as
				// "收入300  支出120  结余180".
				viewHolder.setText(R.id.tv_content, "收入" + item.getInCome() + "  支出" + item.getExpense() + "  结余" + item.getSurplus());
				viewHolder.setText(R.id.tv_date, item.getMonth());
			}
		};
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		load();
	}

	private void load() {
		StarApplication app = StarApplication.getApplication();
		// The two empty strings and the 0 are passed as fixed values on every request; the region
		// comes from the application-wide province, city and area.
		mUserModel.getEducationalFund(mPageNum, "", "", 0, app.province, app.city, app.area);
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull requests the page after the last one requested; no path resets mPageNum or
		// clears the list.
		mPageNum++;
		load();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Stops the pull indicator for every response, including ones for other URLs.
		mPullToRefreshListView.onRefreshComplete();
		if (UrlConstant.GET_EDUCATIONAL_FUND.equals(url)) {
			if (isSuccess && json != null) {
				OrderStatistics statistics = (OrderStatistics) json;
				// The balance label is rewritten on each successful response, so it shows the
				// surplus from the latest page received.
				tv_fund.setText(String.valueOf(statistics.getSurplus()));
				if (statistics.getOrderStatisticsByMonths() != null && !statistics.getOrderStatisticsByMonths().getDataList().isEmpty()) {
					mAdapter.addDataList(statistics.getOrderStatisticsByMonths().getDataList());
				} else if (mPageNum != 1) {
					ToastUtil.show(this, "抱歉,暂无更多数据!");
				}
			} else {
				// Stepping back makes the next pull ask for the failed page again; page 1 is never
				// decremented, so the index cannot drop below 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}
}
