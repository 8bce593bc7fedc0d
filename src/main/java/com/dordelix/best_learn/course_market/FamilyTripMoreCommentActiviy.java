/*
 * Lists all comments on one family trip activity, identified by the "id" extra, with
 * pull-to-refresh paging. initData requests page 1, onRefresh increments mPageNum and requests the
 * next page, and OnMessageResponse appends each non-empty page to the adapter. Earlier pages stay
 * on screen, and mPageNum is the only paging state the three methods share.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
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
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 出游活动的全部评论：活动 id 来自 "id"，分页追加
 */
public class FamilyTripMoreCommentActiviy extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	CommonAdapter<LessonComment> mAdapter;
	UserModel mUserModel;
	/**
	 * Trip activity id; it is 0 when the extra is missing.
	 */
	int mId;
	int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_trip_more);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("评论列表");
		mId = getIntent().getIntExtra("id", 0);
		mPullToRefreshListView.setOnRefreshListener(this);
		// Begins empty; rows arrive only through addDataList in the response handler.
		mAdapter = new CommonAdapter<LessonComment>(this, R.layout.item_family_trip_active_detail, new ArrayList<LessonComment>()) {
			@Override
			public void convert(ViewHolder viewHolder, LessonComment item) {
				// Without a poster, the avatar and name are not set for this row.
				if (item.getPoster() != null) {
					viewHolder.setNetworkImage(R.id.avatar, item.getPoster().getAvatar());
					viewHolder.setText(R.id.tv_name, item.getPoster().getPetName());
				}
				viewHolder.setText(R.id.tv_time, item.getCreateTime());
				viewHolder.setText(R.id.tv_desc, item.getContent());
				((RatingBar) viewHolder.getView(R.id.rb_star_evaluate)).setRating(item.getSatisfy());
			}
		};
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mUserModel.getFamilyTripMoreComment(mId, mPageNum);
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull asks for the page after the last one requested; the list is never cleared.
		mPageNum++;
		mUserModel.getFamilyTripMoreComment(mId, mPageNum);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Called for every response, so the refresh indicator stops even for URLs this screen
		// ignores.
		mPullToRefreshListView.onRefreshComplete();
		if (UrlConstant.GET_FAMILY_TRIP_MORE_DATA.equals(url)) {
			if (isSuccess) {
				PageBean<LessonComment> page = (PageBean<LessonComment>) json;
				// A null page or an empty list adds no rows; the toast then depends on whether
				// this was the first page.
				if (page != null && !page.getDataList().isEmpty()) {
					mAdapter.addDataList(page.getDataList());
				} else if (mPageNum == 1) {
					ToastUtil.show(this, "抱歉,暂无评论!");
				} else {
					ToastUtil.show(this, "抱歉,暂无更多评论!");
				}
			} else {
				// Undoes the increment so the next pull repeats the failed page. A failed first
				// load leaves it at 0, so the next pull requests page 1 again.
				mPageNum--;
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}
}
