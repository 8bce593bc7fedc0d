/*
 * Sets up a screen with a title and a pull-to-refresh list. initView takes the ListView out of the
 * PullToRefreshListView and sets its refresh labels; init then attaches mAdaper and sets the
 * title. initView must run first, because init uses mListView. The back button, bound through
 * @OnClick by ViewUtils.inject, finishes the activity.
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
import com.dordelix.best_learn.adapter.SuggestionAdapter;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;

/**家长与孩子意见
 */
public class SuggestionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;

	private ArrayList<String> mList = new ArrayList<>();
	private UserModel userModel;
	
	private int pageNumber = 1;
	private SuggestionAdapter mAdaper;
	private ListView mListView;

	private User mCurrentUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conven_incen);
		StatusBarUtil.setTransparent(this);
		// Binds the @ViewInject fields and onViewClick; the layout must already be set.
		ViewUtils.inject(this);
		initView();
		init();
	}
	private void init() {

		mListView.setAdapter(mAdaper);
		
		tv_title.setText("家长和孩子的意见");
	}
	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
		// mListView is the inner ListView that receives the adapter in init.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both pull directions show the same label text.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	@OnClick({R.id.btn_left})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}

	}
}
