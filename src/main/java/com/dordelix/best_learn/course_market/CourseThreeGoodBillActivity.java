/*
 * Shows the account's coin and flower totals and a paged list of course-package orders. The first
 * page is requested at startup, and each pull to refresh asks for the next page and appends its
 * orders. Every successful reply also rewrites the two totals. mPageNum tracks the last page
 * requested and is stepped back when a request fails. Tapping an order opens its bill details with
 * the package and enrolment ids.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.LittleManAccount;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 三好账单：星币、红花合计和套餐订单列表，点击订单进入账单详情
 */
public class CourseThreeGoodBillActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_coins)
	TextView tv_coins;
	@ViewInject(R.id.tv_flower)
	TextView tv_flower;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	CommonAdapter<CoursePackageOrder> mAdapter;
	UserModel mUserModel;
	/**
	 * Page numbers start at 1; onRefresh increments this before each request.
	 */
	int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_good_bill);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("账单");
		ListView listView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Starts with an empty list, which replies fill through addDataList.
		mAdapter = new CommonAdapter<CoursePackageOrder>(this, R.layout.item_flower_record, new ArrayList<CoursePackageOrder>()) {
			@Override
			public void convert(ViewHolder viewHolder, CoursePackageOrder item) {
				viewHolder.setText(R.id.tv_content, item.getName() + "  ￥" + item.getActualPaid());
				viewHolder.setText(R.id.tv_date, item.getPayTime());
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CoursePackageOrder order = (CoursePackageOrder) parent.getItemAtPosition(position);
				Intent intent = new Intent(CourseThreeGoodBillActivity.this, ThreegoodBillDatailsActivity.class);
				// An order without a package sends packageId 0.
				intent.putExtra("packageId", order.getCoursePackage() == null ? 0 : order.getCoursePackage().getId());
				intent.putExtra("enrollInfoId", order.getEnrollInfoId());
				startActivity(intent);
			}
		});
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mUserModel.getLittleManAccount(mPageNum, "", "");
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling loads the next page instead of reloading the first, so rows accumulate.
		mPageNum++;
		mUserModel.getLittleManAccount(mPageNum, "", "");
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Ends the pull animation on any reply, including the reply to the first load.
		mPullToRefreshListView.onRefreshComplete();
		if (UrlConstant.GET_LITTLE_MAN_ACCOUNT_LIST.equals(url)) {
			if (isSuccess && json != null) {
				LittleManAccount account = (LittleManAccount) json;
				// The totals are replaced on every successful reply, whichever page it came from.
				tv_coins.setText(String.valueOf(account.getCoins()));
				tv_flower.setText(String.valueOf(account.getFlowers()));
				// A page with orders is appended. An empty page 1 leaves the list empty with no
				// message. A later empty page shows a no-more-data toast, and mPageNum is not
				// stepped back.
				if (account.getCoursePackageOrders() != null && !account.getCoursePackageOrders().getDataList().isEmpty()) {
					mAdapter.addDataList(account.getCoursePackageOrders().getDataList());
				} else if (mPageNum != 1) {
					ToastUtil.show(this, "抱歉,暂无更多数据!");
				}
			} else {
				// Undoes the increment, so the next pull retries the same page.
				mPageNum--;
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}
}
