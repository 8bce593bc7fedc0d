/*
 * Shows a paged list of comment replies for the signed-in user, loaded through UserModel and
 * appended to the inner MessageAdapter. initData sets up the pull-to-refresh list with an empty
 * adapter, shows a loading dialog and requests page 1. Each pull requests the next page.
 * OnMessageResponse ends the refresh, closes the dialog, and then appends rows, shows an
 * empty-page toast or rolls the page back on failure. Tapping a row lowers the static counter
 * MineFragment.mNum, never below zero, and opens the detail screen for that reply.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MineFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CommentReply;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse{
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView; 
	MessageAdapter mAdapter;
	ListView mListView;
	UserModel mUserModel;
	int mPageNum=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection must run after setContentView and before initData, because initData reads
		// btn_left, tv_title and mPullToRefreshListView; before injection those fields are still
		// null.
		ViewUtils.inject(this);
		initData();
	}
	private void initData(){
		tv_title.setText("新消息");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both the refreshing and release labels are set for Mode.BOTH, so pulls from either end
		// show the same text.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
        // The adapter keeps this list, and addDataList appends to it, so pages accumulate in the
        // order they arrive.
        List<CommentReply> mDatas = new ArrayList<CommentReply>();
        mAdapter = new MessageAdapter(MessageListActivity.this, mDatas);
        mListView.setAdapter(mAdapter);
        showLoadingDialog();
        mUserModel = new UserModel(this);
        // The listener is registered before the first request so the response for page 1 reaches
        // OnMessageResponse, which closes the loading dialog opened just above.
        mUserModel.addResponseListener(this);
        mUserModel.getMessageList(mPageNum);
	 }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up before the request and goes back down only when the request
		// fails; an empty page keeps it. So after a success a later pull asks for the page after
		// that one.
		mPageNum++;
        mUserModel.getMessageList(mPageNum);
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The refresh and the dialog end on every response, whatever its url or outcome, so
		// neither is left running after a failure.
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		if(MessageAdapter.MESSAGE_LIST.equals(url)){
			if(isSuccess){
				// The cast relies on the model delivering a PageBean of CommentReply for this url.
				PageBean<CommentReply> pageBean = (PageBean<CommentReply>) json;
				if(pageBean!=null&&pageBean.getDataList()!=null&&!pageBean.getDataList().isEmpty()){
					mAdapter.addDataList(pageBean.getDataList());
				}else{
					// mPageNum is 1 only on the first load, since every pull raises it first. Page
					// 1 empty gives the "no data" toast; an empty page 3 gives "no more data".
					if(mPageNum==1){
						ToastUtil.show(MessageListActivity.this, "抱歉,暂无数据!");
					}else{
						ToastUtil.show(MessageListActivity.this, "抱歉,暂无更多数据!");
					}
				}
			}else{
				mPageNum--;
				ToastUtil.show(MessageListActivity.this, "抱歉,获取数据失败!");
			}
		}
	}
	
	class MessageAdapter extends BaseAdapter{
		private List<CommentReply> mDatas;
		private Context mContext;
		/**
		 * URL template with a {pageNumber} placeholder. The outer class can read it although it is
		 * private, because the adapter is nested inside it.
		 */
		private static final String MESSAGE_LIST = "http://client.learnhub.example/ws/trainLesson.do?action=getCommentReplyByUid&pageNumber={pageNumber}";
		public MessageAdapter(MessageListActivity context,List<CommentReply> list){
			this.mDatas = list;
			this.mContext =  context;
		} 
		public void addDataList(List<CommentReply> dataList) {
			this.mDatas.addAll(dataList);
			notifyDataSetChanged();
		}
		public void clear() {
			this.mDatas.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return mDatas==null?0:mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.e("getView", "getView 执行了");
			ViewHold viewHold;
			// A new row gets its three TextViews looked up once and stored in the tag; a recycled
			// row reuses them from the tag.
			if(convertView == null){
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
				viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHold.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				viewHold.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(viewHold);
			}
			else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// The position must be below mDatas.size(), and getUser() must be non-null for the
			// name lookup.
			final CommentReply commentReply = mDatas.get(position);
			String name = commentReply.getUser().getPetName();
			String time = commentReply.getCreateTime();
			final String content = commentReply.getContent();
			viewHold.tv_name.setText(name);
			viewHold.tv_date.setText(time);
			viewHold.tv_content.setText(content);
			// The listener is set again on every bind, so a recycled row opens the reply it now
			// shows rather than an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// mNum 3 becomes 2; mNum 0 or below is set to 0.
					if(MineFragment.mNum>=1){
						MineFragment.mNum--;
					}else{
						MineFragment.mNum=0;
					}
					NavigationUtils.toMessageDetailActivity(mContext, commentReply.getCommentId(), commentReply.getId());
				}
			});
			return convertView;
		}
		class ViewHold{
			TextView tv_name;
			TextView tv_date;
			TextView tv_content;
		}
		
	}

	
}
