/*
 * Shows every user's growth videos in a pull-to-refresh list and opens the player for a tapped
 * row. initData builds the adapter and click handler and loads page 1. onRefresh increments
 * mPageNum and loads the next page, and OnMessageResponse appends each non-empty page, so the list
 * grows across pulls.
 */
package com.dordelix.best_learn.course_market;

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
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.SpecialVideo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 成长时光-更多：所有用户的成长视频，分页追加，点击播放
 */
public class MoreGrowthTimeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * The inner ListView of the pull-to-refresh wrapper; the adapter and click listener are
	 * attached to it, not to the wrapper.
	 */
	ListView mListView;
	CommonAdapter<SpecialVideo> mAdapter;
	UserModel mUserModel;
	int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_growth_time);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("成长时光");
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Starts empty; rows come only from pages appended in the response handler.
		mAdapter = new CommonAdapter<SpecialVideo>(this, R.layout.item_mine_growth_time, new ArrayList<SpecialVideo>()) {
			@Override
			public void convert(ViewHolder viewHolder, SpecialVideo item) {
				viewHolder.setNetworkImage(R.id.iv_video, item.getImg());
				viewHolder.setText(R.id.tv_name, item.getTitle());
				viewHolder.setText(R.id.tv_watch_num, String.valueOf(item.getAccessCount()));
				viewHolder.setText(R.id.tv_time, item.getCreateTime());
				// Hides the exchange control in every row of this list.
				viewHolder.getView(R.id.tv_exchange).setVisibility(View.GONE);
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row through the parent rather than the adapter, because a
				// pull-to-refresh list can add header views that shift positions away from adapter
				// indexes.
				NavigationUtils.toPlayVideoUI(MoreGrowthTimeActivity.this, (SpecialVideo) parent.getItemAtPosition(position), 2);
			}
		});
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		// The loading dialog covers only this first request; later pages use the pull indicator.
		mUserModel.getMoreGrowthTimeVedio(mPageNum);
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		// Each pull asks for the page after the last one requested; the list is never cleared.
		mUserModel.getMoreGrowthTimeVedio(mPageNum);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Stops the refresh indicator for every response, including ones for other URLs.
		mPullToRefreshListView.onRefreshComplete();
		if (UrlConstant.GET_MORE_GROWTH_TIME_VEDIO.equals(url)) {
			if (isSuccess) {
				PageBean<SpecialVideo> page = (PageBean<SpecialVideo>) json;
				// A null page or an empty list adds nothing; the toast then tells an empty feed
				// apart from the end of the feed.
				if (page != null && !page.getDataList().isEmpty()) {
					mAdapter.addDataList(page.getDataList());
				} else if (mPageNum == 1) {
					ToastUtil.show(this, "抱歉,还没有视频哦");
				} else {
					ToastUtil.show(this, "抱歉,已经没有更多视频");
				}
			} else {
				// Undoes the increment so the next pull retries the same page. A failed first load
				// leaves 0, so the next pull asks for page 1 again.
				mPageNum--;
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}
}
