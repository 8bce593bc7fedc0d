/*
 * Shows a titled pull-to-refresh list whose adapter reports ten rows, all inflated from the same
 * item layout, while its backing list stays empty. A UserModel is registered for responses, but
 * the response handler only dismisses the dialog. The refresh callback only advances the page
 * number.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ThreeGoodOrgChooseActivity
 * @Description:课程列表
 *
 */
public class ThreeGoodOrgChooseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = ThreeGoodOrgChooseActivity.class.getSimpleName();
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	CourseAdapter mCourseAdapter;
	/**
	 * Starts at 1 and is only increased, by onRefresh.
	 */
	int mPageNum = 1;// 页码
	UserModel mUserModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_good_course);
		ViewUtils.inject(this);
		init();
	}

	/**
	 * 
	 * @Method: init
	 * @Description:初始化
	 */
	private void init() {
		tv_title.setText(getResources().getString(R.string.title_three_good_course));
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// The list passed here is empty; the row count comes from getCount, not from it.
		mCourseAdapter = new CourseAdapter(getContext(), new ArrayList<String>());
		mListView.setAdapter(mCourseAdapter);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
	}

	@OnClick({ R.id.tv_back })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		if ("http://www.app.example/updateyxh.php".equals(url) && isSuccess) {
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only the page number changes; no request is sent and the refresh indicator is not
		// completed here.
		mPageNum++;
	}

	/**
	 * 
	 * @ClassName: CourseAdapter
	 * @Description: 机构课程列表
	 *
	 */
	static class CourseAdapter extends CommonAdatper<String> {
		public CourseAdapter(Context mContext, List<String> mDataList) {
			super(mContext, mDataList);
		}

		@Override
		public int getCount() {
			// Fixed at ten, whatever the backing list holds.
			return 10;
		}

		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row; position and convertView are not used, so every row
			// looks the same.
			return View.inflate(getContext(), R.layout.item_three_good_course, null);
		}
	}
}
