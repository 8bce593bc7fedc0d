/*
 * Shows a paged list of BetterInfo items for the forum code XXDD_BTEDU_LESSON and opens a tapped
 * item in WebViewActivity. onCreate injects and sets up the views, then initData registers this
 * activity with a UserModel and requests page 1. Each pull on the list raises mPageNum and
 * requests the next page. OnMessageResponse handles the getContent results: it builds the adapter
 * from the first non-empty page, appends later pages to it, and ends the refresh state in both its
 * success and failure branches.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.BetterInfoAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BetterInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class BetterFinancialCourseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = BetterFinancialCourseActivity.class.getSimpleName();
	
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	
	@ViewInject(R.id.lv_result)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Inner ListView of the pull-to-refresh widget, taken in initView; it holds the adapter and
	 * the item click listener.
	 */
	ListView mListView;
	private ProgressDialog dlg;
	private BetterInfoAdapter mBetterInfoAdapter;
	private UserModel mUserModel;
	/**
	 * Page number last requested. onRefresh raises it before each request and a failed response
	 * lowers it by one, so failing on page 3 leaves 2 and the next pull asks for page 3 again.
	 */
	private int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_better_financial_course);
		StatusBarUtil.setTransparent(this);
		// Must run before initView, which reads the @ViewInject fields; mPullToRefreshListView
		// would still be null there without it.
		ViewUtils.inject(this);
		
		initView();
		// initView runs first so mListView is assigned before the first request is sent.
		initData();
	}
	
	private void initData() {
		mUserModel = new UserModel(mContext);
		// The listener is added before the first request so that request's result reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(BetterFinancialCourseActivity.this);
		mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON");
	}

	private void initView() {
		if(tv_more != null){ // 控制右上角的更多 按钮是否显示
			tv_more.setVisibility(View.INVISIBLE);
		}
		
		if(tv_title != null){ // 设置标题
			tv_title.setText(getResources().getString(R.string.module_title_financial_courses));
		}
		
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(BetterFinancialCourseActivity.this);
		// The same pull_to_refresh text is used for both pull modes, while refreshing and on
		// release.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps before the first non-empty page arrives are ignored, since there is no
				// adapter or data list yet.
				if(mBetterInfoAdapter != null){
					Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
					// 列表带下拉头，位置需减一
					BetterInfo betterInfo = mBetterInfoAdapter.getDataList().get(position-1);
					
					// The item id is sent as the topicid extra, along with the fixed code
					// better_edu.
					Intent intent = new Intent(mContext, WebViewActivity.class);//创建Intent对象，用于消息传递
					intent.putExtra("code", "better_edu");
					intent.putExtra("topicid", betterInfo.getId());
					startActivity(intent);
				}
			}
			
		});
	}
	
	@Override
	public void dimissDlg() {
		if (dlg != null) {
			dlg.cancel();
		}
		// Cleared even when it was already null, so a later showDlg starts from no dialog.
		dlg = null;
	}

	@Override
	public void showDlg() {
		dimissDlg();
		// showDlg closes any open dialog first, so only one is ever held in dlg; the final true
		// makes it cancelable by the user.
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
	}
	
	@OnClick(value={R.id.tv_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
        	finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Every response closes the loading dialog, including responses for URLs this screen
		// ignores.
		dimissDlg();
		if(isSuccess){
			// Matches only when the url passed in equals this template text exactly.
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				PageBean<BetterInfo> pageBean = ((PageBean<BetterInfo>) json);
				// A null page, a null list or zero items all count as no data.
				if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
					if (mBetterInfoAdapter == null) {
						mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList());
						mListView.setAdapter(mBetterInfoAdapter);
					} else {
						mBetterInfoAdapter.addDateSource(pageBean.getDataList());
						mBetterInfoAdapter.notifyDataSetChanged();
					}
				} else {
					// No adapter means nothing was ever loaded; otherwise earlier pages exist and
					// the list has simply run out. mPageNum is not lowered here, so an empty page
					// still uses up its number.
					if (mBetterInfoAdapter == null) {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_course_info));
					} else {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_course_info));
					}
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		} else {
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_course_info));
				// Undoes the increment from onRefresh. A failure on page 1 leaves 0, and the next
				// pull asks for page 1 again.
				mPageNum--;
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * @Description: 下拉刷新列表数据
	 * @param refreshView
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// Incremented before the request, so each pull asks for the page after the last one
		// requested; its items are appended to the list.
		mPageNum ++;
		mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON");
	}

}
