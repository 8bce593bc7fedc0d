/*
 * A search screen for invitation items: the user types a query and taps search, and results arrive
 * page by page through UserModel into a three-layout list. A search clears the adapter, resets
 * mPageNum to 1 and requests the first page. Each pull on the list, in either direction, raises
 * mPageNum and asks for the next page with the same stored query. Every reply comes back through
 * OnMessageResponse, which stops the loading UI and appends the page's items when the URL matches.
 * The adapter chooses one of three row layouts from each item's picture type.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodHeadLineSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse{

	/**
	 * Filled by ViewUtils.inject in onCreate, so it is null until then.
	 */
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	
	@ViewInject(R.id.btn_back)
	ImageButton btn_back;
	
	@ViewInject(R.id.btn_search)
	ImageButton btn_search;
	
	@ViewInject(R.id.edt_search)
	EditText edt_search;
	
	/**
	 * The inner ListView taken from the pull-to-refresh wrapper; the adapter is attached to it,
	 * not to the wrapper.
	 */
	ListView mListView;
	
	ThreeGoodHeadLineAdapter mAdapter;
	
	/**
	 * Number of the last page requested: search sets it to 1 and each pull adds one, so two pulls
	 * after a search reach page 3.
	 */
	int mPageNum = 1;
	
	UserModel mUserModel = null;
	
	/**
	 * Query of the last search, reused by onRefresh so later pages belong to the same search;
	 * before any search it is empty.
	 */
	String mContent = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threegoodnewsearch);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(ThreeGoodHeadLineSearchActivity.this, R.color.colorPrimary);
		// Must follow setContentView because the injected views live in that layout, and must
		// precede initData, which uses them.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Mode.BOTH makes both pull directions refresh, and both end in onRefresh.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mUserModel = new UserModel(mContext);
		// Registering this activity routes UserModel's replies to OnMessageResponse.
		mUserModel.addResponseListener(this);
		
		List<Invitation> mCategoryList = new ArrayList<Invitation>();
		mAdapter = new ThreeGoodHeadLineAdapter(mCategoryList);
		mListView.setAdapter(mAdapter);
	}
	
	@OnClick({R.id.btn_back,R.id.btn_search})
	public void viewOnclick(View v){
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			mContent = edt_search.getText().toString().trim();
			if (TextUtils.isEmpty(mContent)) {
				ToastUtil.show(this, "请输入搜索内容!");
				return;
			}
			
			if (mAdapter != null) {
				// Clears the old results before page 1 of the new query, so the two searches'
				// items don't mix.
				mAdapter.clear();
			}
			mPageNum = 1;
			showLoadingDialog();
			mUserModel.getSearchNewsData(mContent, mPageNum);
			break;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Results are appended, not replaced: after a search loads page 1, the first pull requests
		// page 2 with mContent.
		mPageNum ++;
		mUserModel.getSearchNewsData(mContent, mPageNum);
	}
	
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Runs for every reply, whatever its URL or outcome, so neither the dialog nor the refresh
		// indicator stays up.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		
		// Only a reply whose url equals this template string is read; any other reply only resets
		// the loading UI above.
		if ("http://client.example/ws/trainLesson.do?action=searchInvitation&searchName={searchName}&pageNumber={pageNumber}".equals(url)) {
			if (isSuccess) {
				ResponseMsg<PageBean<Invitation>> responseMsg = (ResponseMsg<PageBean<Invitation>>) jo;
				// A null payload or an empty page leaves the list as it is, with no message, and
				// mPageNum keeps its advanced value.
				if (responseMsg.getT() != null && !responseMsg.getT().getDataList().isEmpty()) {
					mAdapter.addDataList(responseMsg.getT().getDataList());
				}
			} else {
				ToastUtil.show(ThreeGoodHeadLineSearchActivity.this, "获取数据失败!");
			}
		}
	}
	
	/**
	 * Holds the list passed to it; addDataList and clear change that list in place and notify the
	 * ListView.
	 */
	class ThreeGoodHeadLineAdapter extends BaseAdapter{

		private List<Invitation> mListData;
		private final int TYPE_1 = 0;
		private final int TYPE_2 = 1;
		private final int TYPE_3 = 2;
		
		public ThreeGoodHeadLineAdapter(List<Invitation> mCategoryList) {
			mListData = mCategoryList;
		}

		public void addDataList(List<Invitation> dataList) {
			mListData.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			mListData.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mListData != null ? mListData.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps picture type 1 to 0, 2 to 1 and any other value to 2, keeping results in 0..2
			// as getViewTypeCount requires; a type of 0 or 5 gets the third layout.
			int t = 0;
			int type = mListData.get(position).getPictureType();
			if (type == 1) {
				t = TYPE_1;
			} else if (type == 2) {
				t = TYPE_2;
			} else {
				t = TYPE_3;
			}
			return t;
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct values getItemViewType returns.
			return 3;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			ViewHolder viewHolder;
			
			// The ListView hands back only views of the same type, so a tagged holder always fits
			// this layout; iv_pic2 and iv_pic3 are looked up only for type 3.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				switch (type) {
				case TYPE_1:
					convertView = LayoutInflater.from(ThreeGoodHeadLineSearchActivity.this).inflate(R.layout.item_headline_type1, null);
					break;
				case TYPE_2 :
					convertView = LayoutInflater.from(ThreeGoodHeadLineSearchActivity.this).inflate(R.layout.item_headline_type2, null);
					break;
				case TYPE_3 :
					convertView = LayoutInflater.from(ThreeGoodHeadLineSearchActivity.this).inflate(R.layout.item_headline_type3, null);
					break;
				}

				viewHolder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
				if (type == TYPE_3) {
					viewHolder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
					viewHolder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
				}
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
				viewHolder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
				viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final Invitation invitation = mListData.get(position);
			
			if (invitation.getPaths() != null && !invitation.getPaths().isEmpty())
				ImageLoader.getInstance().displayImage(invitation.getPaths().get(0), viewHolder.iv_pic1);
			// Type-3 rows show up to three paths; an index past the list's size or an empty path
			// is skipped.
			if (type == TYPE_3) {
				if (invitation.getPaths() != null && invitation.getPaths().size() > 1 && !TextUtils.isEmpty(invitation.getPaths().get(1)))
					ImageLoader.getInstance().displayImage(invitation.getPaths().get(1), viewHolder.iv_pic2);
				if (invitation.getPaths() != null && invitation.getPaths().size() > 2 && !TextUtils.isEmpty(invitation.getPaths().get(2)))
					ImageLoader.getInstance().displayImage(invitation.getPaths().get(2), viewHolder.iv_pic3);
			}
			
			if (invitation.getTitle() != null) {
				viewHolder.tv_name.setText(invitation.getTitle());
			}
			
			if (invitation.getAuthor() != null) {
				viewHolder.tv_author.setText(invitation.getAuthor());
			}
			
			// The counts are always written, so a reused row never shows another item's numbers.
			viewHolder.tv_watch.setText(String.valueOf(invitation.getClickCount()));
			viewHolder.tv_comment.setText(String.valueOf(invitation.getCommentCount()));
			
			// The listener is set on each bind so it uses this position's invitation, not the one
			// a reused view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mUserModel.countClick(invitation.getId(), 7);
					NavigationUtils.toTodayNewsDetailUI(getContext(), invitation);
				}
			});
			
			return convertView;
		}
		
		class ViewHolder{
			ImageView iv_pic1;
			ImageView iv_pic2;
			ImageView iv_pic3;
			TextView tv_name;
			TextView tv_author;
			TextView tv_watch;
			TextView tv_comment;
		}
	}
}
