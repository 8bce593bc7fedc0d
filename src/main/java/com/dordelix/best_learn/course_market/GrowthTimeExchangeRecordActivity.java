/*
 * Lists the records of likes exchanged for star coins, page by page. initData sets up an empty
 * adapter and requests page 1, and onRefresh bumps mPageNum to fetch the next page.
 * OnMessageResponse appends non-empty pages, or reports either the first-page case or the end of
 * the list.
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
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ExchangeCoinsRecord;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 成长时光-我的-兑换记录：用点赞兑换星币的记录，分页追加
 */
public class GrowthTimeExchangeRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	CommonAdapter<ExchangeCoinsRecord> mAdapter;
	UserModel mUserModel;
	/**
	 * One-based; incremented before each further request and decremented after a failed one.
	 */
	int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_record);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("兑换记录");
		mPullToRefreshListView.setOnRefreshListener(this);
		// Each record is drawn into the tv_content and tv_date views of the flower-record row
		// layout.
		mAdapter = new CommonAdapter<ExchangeCoinsRecord>(this, R.layout.item_flower_record, new ArrayList<ExchangeCoinsRecord>()) {
			@Override
			public void convert(ViewHolder viewHolder, ExchangeCoinsRecord item) {
				// For example, a video named "A" that exchanged 5 coins shows "A 兑换5星币".
				viewHolder.setText(R.id.tv_content, item.getVideoName() + " 兑换" + item.getChangeCoins() + "星币");
				viewHolder.setText(R.id.tv_date, item.getCreateTime());
			}
		};
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		// The loading dialog is shown only for this first request; later pages rely on the pull
		// indicator.
		mUserModel.getGrowthTimeExchangeRecord(mPageNum);
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		// Pages are requested one number after another; nothing clears the list.
		mUserModel.getGrowthTimeExchangeRecord(mPageNum);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Ends the pull animation for any response, whether or not its URL matches.
		mPullToRefreshListView.onRefreshComplete();
		if (UrlConstant.GET_MINE_GROWTH_TIME_EXCHANGE_RECORD.equals(url)) {
			if (isSuccess) {
				PageBean<ExchangeCoinsRecord> page = (PageBean<ExchangeCoinsRecord>) json;
				// A null page or an empty list adds nothing; the toast then tells an empty history
				// apart from the end of the list.
				if (page != null && !page.getDataList().isEmpty()) {
					mAdapter.addDataList(page.getDataList());
				} else if (mPageNum == 1) {
					ToastUtil.show(this, "抱歉,暂无兑换记录!");
				} else {
					ToastUtil.show(this, "抱歉,暂无更多记录!");
				}
			} else {
				// A failed first load takes it to 0, so the next pull asks for page 1 again.
				mPageNum--;
				ToastUtil.show(this, "获取兑换记录失败");
			}
		}
	}
}
