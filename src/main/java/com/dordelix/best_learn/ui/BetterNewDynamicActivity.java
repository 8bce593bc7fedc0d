/*
 * Shows a paged list of BetterInfo items for the forum code XXDD_BTEDU_NEWS and opens a tapped
 * item in WebViewActivity. After view injection, initView wires the pull-to-refresh list and the
 * click handler, and initData registers with a UserModel and asks for page 1. onRefresh asks for
 * each following page. OnMessageResponse turns each getContent result into a new adapter on the
 * first non-empty page, or appends it to the existing adapter. mPageNum and mBetterInfoAdapter are
 * the state these callbacks share.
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

public class BetterNewDynamicActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = BetterNewDynamicActivity.class.getSimpleName();
	
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	
	@ViewInject(R.id.lv_result)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Taken from the pull-to-refresh widget in initView; the adapter and click listener are set on
	 * this inner list, not on the widget.
	 */
	ListView mListView;
	private ProgressDialog dlg;
	private BetterInfoAdapter mBetterInfoAdapter;
	private UserModel mUserModel;
	/**
	 * Starts at 1 and never resets. A failed refresh steps it back; an empty one still consumes a page number.
	 */
	private int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_better_new_dynamic);
		StatusBarUtil.setTransparent(this);
		// Fills the @ViewInject fields; initView depends on mPullToRefreshListView being set by
		// this call.
		ViewUtils.inject(this);
		
		initView();
		// Called after initView so mListView exists before page 1 is requested.
		initData();
	}
	
	private void initData() {
		mUserModel = new UserModel(mContext);
		// Registered before the request so the page 1 result is delivered to OnMessageResponse.
		mUserModel.addResponseListener(BetterNewDynamicActivity.this);
		mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_NEWS");
	}

	private void initView() {
		if(tv_more != null){ // 控制右上角的更多 按钮是否显示
			tv_more.setVisibility(View.INVISIBLE);
		}
		
		if(tv_title != null){ // 设置标题
			tv_title.setText(getResources().getString(R.string.module_title_new_dynamic));
		}
		
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(BetterNewDynamicActivity.this);
		// Refreshing and release labels use one string for both pull modes.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Before the first non-empty page arrives there is no adapter, so taps do nothing.
				if(mBetterInfoAdapter != null){
					Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
					// 列表带下拉头，位置需减一
					BetterInfo betterInfo = mBetterInfoAdapter.getDataList().get(position-1);
					
					// The better_edu code and the item id as topicid travel as extras to
					// WebViewActivity.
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
		// Reset even when no dialog existed, leaving dlg null for the next showDlg.
		dlg = null;
	}

	@Override
	public void showDlg() {
		dimissDlg();
		// Cancelable dialog; showDlg dismisses any earlier one first, so dialogs never stack in
		// dlg.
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
		// The dialog closes on any response, even one whose URL is not handled below.
		dimissDlg();
		if(isSuccess){
			// Compared against the template text as given, with its placeholders unexpanded.
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				PageBean<BetterInfo> pageBean = ((PageBean<BetterInfo>) json);
				// The page counts as data only when it is non-null and has a non-null, non-empty
				// list.
				if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
					// The first page with data creates the adapter and attaches it; later pages
					// are added to it and the list is told to redraw.
					if (mBetterInfoAdapter == null) {
						mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList());
						mListView.setAdapter(mBetterInfoAdapter);
					} else {
						mBetterInfoAdapter.addDateSource(pageBean.getDataList());
						mBetterInfoAdapter.notifyDataSetChanged();
					}
				} else {
					// Without an adapter nothing has loaded yet, so the message differs from the
					// one shown when later pages run dry.
					if (mBetterInfoAdapter == null) {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_new_dynamic));
					} else {
						ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_new_dynamic));
					}
				}
				// Ends the pull animation whether or not the page had data.
				mPullToRefreshListView.onRefreshComplete();
			}
		} else {
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_new_dynamic));
				// For example, failing on page 2 sets it back to 1 and the next pull requests page
				// 2 again; failing on page 1 leaves 0.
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
		// Raised before requesting, so every pull asks for the next page; an empty result does not
		// undo it.
		mPageNum ++;
		mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_NEWS");
	}

}
