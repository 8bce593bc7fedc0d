/*
 * Shows a paged list of BetterInfo items with two tabs, experience and dynamic, each loading from
 * its own forum code, and opens a tapped item in WebViewActivity. currentType, mPageNum and
 * mBetterInfoAdapter are shared by all callbacks. selectInfo sets the tab, resets the page to 1,
 * drops the adapter and requests page 1. onRefresh requests the next page of the current tab.
 * OnMessageResponse builds or extends the adapter and chooses its toast by currentType. The
 * activity registers with UserModel in initData and unregisters in onDestroy.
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

public class BetterStarFutongActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = BetterStarFutongActivity.class.getSimpleName();
	
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.tv_experience)
	private TextView tv_experience;
	
	@ViewInject(R.id.tv_dynamic_info)
	private TextView tv_dynamic_info;
	
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	
	@ViewInject(R.id.lv_result)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Inner list of the pull-to-refresh widget; both tabs share it and swap adapters on it.
	 */
	ListView mListView;
	private ProgressDialog dlg;
	private BetterInfoAdapter mBetterInfoAdapter;
	private UserModel mUserModel;
	/**
	 * Page last requested for the current tab; selectInfo resets it to 1 and onRefresh raises it.
	 */
	private int mPageNum = 1;

	/**
	 * Starts at TYPE_EXPERIENCE, the same tab that initData selects.
	 */
	private int currentType =1;
	private static final int TYPE_EXPERIENCE = 1;
	/**
	 * Evaluates to 2; the two types are only ever compared for equality in the switch statements.
	 */
	private static final int TYPE_DYNAMIC_INFO = TYPE_EXPERIENCE<<1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_better_star_futong);
		StatusBarUtil.setTransparent(this);
		// Must precede initView and changeTextColor, which use the injected views.
		ViewUtils.inject(this);
		
		initView();
		initData();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Detaches this activity from the model's listeners once it is destroyed; the null check
		// covers the case where initData never set mUserModel.
		if(mUserModel != null){
			mUserModel.removeResponseListener(BetterStarFutongActivity.this);
		}
	}
	
	private void initData() {
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(BetterStarFutongActivity.this);
		// Opens on the experience tab, which also highlights it, requests page 1 and shows the
		// loading dialog.
		selectInfo(TYPE_EXPERIENCE);
	}

	private void initView() {
		if(tv_more != null){ // 控制右上角的更多 按钮是否显示
			tv_more.setVisibility(View.INVISIBLE);
		}
		
		if(tv_title != null){ // 设置标题
			tv_title.setText(getResources().getString(R.string.module_title_xingdao_afutong));
		}
		
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(BetterStarFutongActivity.this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After a tab switch, mBetterInfoAdapter is null until the new tab's first page
				// arrives, so taps are ignored in that window.
				if(mBetterInfoAdapter != null){
					Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
					// 列表带下拉头，位置需减一
					BetterInfo betterInfo = mBetterInfoAdapter.getDataList().get(position-1);
					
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
		dlg = null;
	}

	@Override
	public void showDlg() {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
	}

	@OnClick(value={R.id.tv_experience, R.id.tv_dynamic_info, R.id.tv_back})
	public void onClick(View v) {
		// The two tab views switch lists and the back view closes the screen.
		switch (v.getId()) {
		case R.id.tv_experience:// 切换到经验
			selectInfo(TYPE_EXPERIENCE);
			break;
			
		case R.id.tv_dynamic_info:// 切换到动态
			selectInfo(TYPE_DYNAMIC_INFO);
			break;
		case R.id.tv_back:
        	finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 选择信息（切换）
	 * @param type
	 */
	private void selectInfo(int type) {
		switch (type) {
		case TYPE_EXPERIENCE: // 加载经验列表
			currentType = TYPE_EXPERIENCE;
			// Resetting the page and dropping the adapter makes the new tab's first response call
			// setAdapter instead of appending to the previous tab's list. Until then, mListView
			// still shows the old items.
			mPageNum = 1;
			mBetterInfoAdapter = null;
			changeTextColor(type);
			mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_EXPERIENCE");
			// The dialog is shown after the request is sent; any response closes it through
			// dimissDlg.
			showDlg();
			break;
		case TYPE_DYNAMIC_INFO: // 加载动态列表
			currentType = TYPE_DYNAMIC_INFO;
			mPageNum = 1;
			mBetterInfoAdapter = null;
			changeTextColor(type);
			mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_DYNAMIC");
			showDlg();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 改变TextView的颜色
	 * @param type
	 */
	private void changeTextColor(int type){
		switch (type) {
		case TYPE_EXPERIENCE: 
			// The selected tab gets orangered and the other tab gets yeloranger.
			tv_experience.setTextColor(getResources().getColor(R.color.orangered));
			tv_dynamic_info.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
		case TYPE_DYNAMIC_INFO: 
			tv_experience.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_dynamic_info.setTextColor(getResources().getColor(R.color.orangered));
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		if(isSuccess){
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				// The result's meaning depends on currentType, which is whatever tab is selected
				// when the response arrives.
				PageBean<BetterInfo> pageBean = ((PageBean<BetterInfo>) json);
				if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
					switch (currentType) {
					case TYPE_EXPERIENCE:
						if (mBetterInfoAdapter == null) {
							// Only the experience list passes the extra 0 to the adapter; the
							// dynamic list uses the two-argument constructor.
							mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList(), 0);
							mListView.setAdapter(mBetterInfoAdapter);
						} else {
							mBetterInfoAdapter.addDateSource(pageBean.getDataList());
							mBetterInfoAdapter.notifyDataSetChanged();
						}
						break;
					case TYPE_DYNAMIC_INFO:
						if (mBetterInfoAdapter == null) {
							mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList());
							mListView.setAdapter(mBetterInfoAdapter);
						} else {
							mBetterInfoAdapter.addDateSource(pageBean.getDataList());
							mBetterInfoAdapter.notifyDataSetChanged();
						}
						break;
					}
				} else {
					switch (currentType) {
					case TYPE_EXPERIENCE:
						// With no adapter yet, nothing has loaded for this tab; otherwise earlier
						// pages exist and this page came back empty.
						if (mBetterInfoAdapter == null) {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_experience_info));
						} else {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_experience_info));
						}
						break;
					case TYPE_DYNAMIC_INFO:
						if (mBetterInfoAdapter == null) {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_dynamic));
						} else {
							ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_dynamic));
						}
						break;
					}
				}
				// Ends the pull animation for both the data and no-data cases.
				mPullToRefreshListView.onRefreshComplete();
			}
		} else {
			if("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
				switch (currentType) {
				case TYPE_EXPERIENCE:
					ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_experience_info));
					break;
				case TYPE_DYNAMIC_INFO:
					ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_dynamic));
					break;
				}
				// Keeps the page at 1 or above. Failing on page 3 leaves 2, while failing on page
				// 1 leaves it at 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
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
		// Raised before the switch, so the current tab's next page is requested and its items are
		// appended to the list.
		mPageNum ++;
		switch (currentType) {
		case TYPE_EXPERIENCE:
			mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_EXPERIENCE");
			break;
		case TYPE_DYNAMIC_INFO:
			mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_DYNAMIC");
			break;
		}
	}

}
