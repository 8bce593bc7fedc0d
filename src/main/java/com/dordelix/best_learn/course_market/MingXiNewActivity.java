/*
 * Shows two paged income records, red flowers and coins, in one pull-to-refresh list, with two
 * tabs to switch between them. initData reads the stored user's uid and loads page 1 of the flower
 * record. Tapping a tab restyles both tabs, resets the page to 1 and requests that tab's record.
 * Every reply returns to OnMessageResponse, which picks a branch by URL template, clears the
 * shared adapter on page 1 and appends later pages. A failed request on a later page steps
 * mPageNum back so that the next pull asks for the same page again.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FlowerHistory;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 */
public class MingXiNewActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse,View.OnClickListener {

	/**
	 * Values for mCurrentType; onClick assigns the same numbers as the literals 1 and 2.
	 */
	private static final int TYPE_FLOWER = 1;
	private static final int TYPE_COINS = 2;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	ListView mListView;
	/**
	 * The single adapter used by both tabs; switching tab replaces its rows because the first page
	 * of either record clears it.
	 */
	FlowerAdapter mAdapter;
	FlowerAdapter mAdapter2;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.tv_flower)
	TextView tv_flower;
	@ViewInject(R.id.tv_coins)
	TextView tv_coins;
	RelativeLayout rl_flower;
	RelativeLayout rl_coins;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.iv_flower_line)
	ImageView iv_flower_line;
	@ViewInject(R.id.iv_coins_line)
	ImageView iv_coins_line;
	UserModel mUserModel;
	User mUser;
	/**
	 * Taken from the stored user in initData and sent with every record request.
	 */
	long mUid;
	/**
	 * Starts on the flower tab, so the first load in initData is the flower record.
	 */
	int mCurrentType = 1;
	/**
	 * Page last requested for the current tab; reset to 1 on each tab tap.
	 */
	int mPageNum = 1;
	ImageButton btn_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingxi);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

		// Must come after setContentView so the annotated fields resolve against this layout, and
		// before initData, which reads them.
		ViewUtils.inject(this);
		initData();
	}
	
	private void initData() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		rl_coins = (RelativeLayout) findViewById(R.id.rl_coins);
		rl_coins.setOnClickListener(this);
		rl_flower = (RelativeLayout) findViewById(R.id.rl_flower);
		rl_flower.setOnClickListener(this);
		tv_title.setText("收入明细");
		tv_right.setVisibility(View.GONE);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// The refreshing and release labels both use the pull_to_refresh text, for pulls in both
		// modes.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mUser = DataUtils.getUser(this);
		mUid = mUser.getUid();
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		if(mCurrentType == TYPE_FLOWER){
			mUserModel.getRedFlowerRecord(mUid, mPageNum);
		}else{
			mUserModel.getCoinsRecord(mUid, mPageNum);
		}
		
		List<FlowerHistory>  mDatas = new ArrayList<FlowerHistory>();
		mAdapter = new FlowerAdapter(mDatas);
		// The empty adapter is attached at once, so replies only have to fill its list.
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull requests the next page of whichever tab is active.
		mPageNum ++;
		if(mCurrentType == TYPE_FLOWER){
			mUserModel.getRedFlowerRecord(mUid, mPageNum);
		}else{
			mUserModel.getCoinsRecord(mUid, mPageNum);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object model, boolean success) {
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// Stepping back on failure keeps the page number at the last page that loaded: if page 3
		// fails, mPageNum returns to 2 and the next pull asks for 3 again. Page 1 is never stepped
		// below 1.
		if(!success && mPageNum > 1){
			mPageNum--;
		}
		if("http://api.example/ws/user.do?action=flowerRecord&uid={uid}&pageNumber={pageNumber}".equals(url)){
			if(success){
				// Page 1 means a fresh load or a tab switch, so old rows, possibly from the other
				// tab, are removed before the new ones are added.
				if(mPageNum == 1 && mAdapter!= null){
					mAdapter.clear();
				}
				PageBean<FlowerHistory> page = (PageBean<FlowerHistory>) model;
				// A null page adds nothing and shows no message; an empty page shows a toast that
				// depends on whether it was the first page.
				if(page != null){
					if(!page.getDataList().isEmpty()){
						mAdapter.addDataList(page.getDataList());
					}else{
						if(mPageNum == 1){
							ToastUtil.show(this, "抱歉,暂无记录!");
						}else{
							ToastUtil.show(this, "抱歉,暂无更多记录!");
						}
					}
				}
				
			}else{
				ToastUtil.show(this, "获取数据失败!");
			}
		}else if("http://api.example/ws/user.do?action=moneyRecord&uid={uid}&pageNumber={pageNumber}".equals(url)){
			if(success){
				if(mPageNum == 1 && mAdapter!= null){
					mAdapter.clear();
				}
				PageBean<FlowerHistory> page = (PageBean<FlowerHistory>) model;
				if(page != null){
					if(!page.getDataList().isEmpty()){
						mAdapter.addDataList(page.getDataList());
					}else{
						if(mPageNum == 1){
							ToastUtil.show(this, "抱歉,暂无记录!");
						}else{
							ToastUtil.show(this, "抱歉,暂无更多记录!");
						}
					}
				}
				
			}else{
				ToastUtil.show(this, "获取数据失败!");
			}
		}
		
	}
	
	class FlowerAdapter extends BaseAdapter{
		
		private List<FlowerHistory> mDatas;
		
		public FlowerAdapter(List<FlowerHistory> list) {
			mDatas = list;
		}
		
		
		public void addDataList(List<FlowerHistory> dataList){
			mDatas.addAll(dataList);
			this.notifyDataSetChanged();
		}
		
		public void clear(){
			mDatas.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Gives the same value as mDatas.size(); here the list passed in is a new ArrayList.
			return mDatas.isEmpty()? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled rows through the ViewHold tag and fills in the date and description of
		 * the record at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if(convertView == null){
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(MingXiNewActivity.this).inflate(R.layout.item_flower_record, null);
				viewHold.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				viewHold.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(viewHold);
			}else{
				viewHold = (ViewHold) convertView.getTag();
			}
			FlowerHistory flowerHistory = mDatas.get(position);
			viewHold.tv_date.setText(flowerHistory.getCreateTime());
			viewHold.tv_content.setText(flowerHistory.getDescription());
			return convertView;
		}
		
		class ViewHold{
			TextView tv_date;
			TextView tv_content;
		}
		
	}


	@Override
	public void onClick(View v) {
		// The tabs and the back button share this handler. A tab tap recolours both labels, shows
		// only its own underline and reloads its record from page 1.
		switch(v.getId()){
		case R.id.rl_flower:
			mCurrentType = 1;
			tv_flower.setTextColor(getResources().getColor(R.color.common_text_blue));
			tv_coins.setTextColor(getResources().getColor(R.color.common_text_black9));
			iv_flower_line.setVisibility(View.VISIBLE);
			iv_coins_line.setVisibility(View.GONE);
			showLoadingDialog();
			mPageNum = 1;
			mUserModel.getRedFlowerRecord(mUid, mPageNum);
			break;
		case R.id.rl_coins:
			mCurrentType = 2;
			tv_flower.setTextColor(getResources().getColor(R.color.common_text_black9));
			tv_coins.setTextColor(getResources().getColor(R.color.common_text_blue));
			iv_flower_line.setVisibility(View.GONE);
			iv_coins_line.setVisibility(View.VISIBLE);
			showLoadingDialog();
			mPageNum = 1;
			mUserModel.getCoinsRecord(mUid, mPageNum);
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}


}
