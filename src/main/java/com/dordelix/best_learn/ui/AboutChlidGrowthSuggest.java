/*
 * Shows a paged list of growth suggestions for the user's child, fetched from a web service. The
 * list comes from one of two queries: yesterday's suggestions, which load first, or the suggestion
 * history. A button click shows a progress dialog, resets page to 1 and runs one of the two fetch
 * methods. Each callback cancels the dialog, then either replaces the adapter's rows (page 1) or
 * appends them (later pages). A pull on the list calls onRefresh, which always moves to the next
 * page before it repeats whichever query whoBtnSelect names.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ActionSuggest;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 孩子的 成长建议
 */
public class AboutChlidGrowthSuggest extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	MyAdapter adapter;
	TextView tv_title;
	User user;
	/**
	 * Shared by the clicks and the HTTP callbacks; each callback cancels it if it is set, on
	 * success and on failure alike.
	 */
	ProgressDialog dlg = null;
	
	PullToRefreshListView mPullToRefreshListView;
	LinearLayout addRecordRefresh_lay;
	
	//加载第几页数据
	int page = 1;
	
	//那个按钮被点击？
	int whoBtnSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_child_growth_suggest);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.tip_spirit_ac_growth_suggestion));
		
		// Makes yesterday's query the default, so a pull before any button click requests that
		// list's next page.
		whoBtnSelect = R.id.btn_behavior_record_lastday;
		
		//获取本地用户数据
		user = DataUtils.getUser(this);
		
		//初始化上拉下拉刷新
		initRefresh();
		
		//获取数据
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data),false,true);
		// initRefresh has to run first, because the callbacks write to adapter and
		// mPullToRefreshListView.
		getGrowthLastDayDates(user.getUid(),page);
	}

	// 初始化上拉下拉刷新
	public void initRefresh() {

		// 获取要刷新的父容器
		addRecordRefresh_lay = (LinearLayout) findViewById(R.id.about_child_actionSuggest_record_lay);

		// 添加下拉刷新
		LayoutInflater lif = this.getLayoutInflater();
		// Inflating with a parent attaches common_ptr_list to the container and returns the
		// container, so the list is then found by id inside it.
		mPullToRefreshListView = (PullToRefreshListView) lif.inflate(R.layout.common_ptr_list, addRecordRefresh_lay)
				.findViewById(R.id.pull_refresh_list); 
		ListView listview = mPullToRefreshListView.getRefreshableView();

		// 设置下拉更新监听
		mPullToRefreshListView.setOnRefreshListener(this);
		listview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// 适配器
		adapter = new MyAdapter();
		listview.setAdapter(adapter); 
	}
	
	public void viewOnClick(View v){
		
		// Every click records its id, including back, so a later pull only starts a request if the
		// last click was one of the two load buttons.
		whoBtnSelect = v.getId();
		
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_behavior_record_record:
			dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data),false,true);
			
			// Page 1 makes the callback replace the list rather than append to it.
			page = 1;
			getGrowthHistorysDates(user.getUid(),page);
			break;
			
		case R.id.btn_behavior_record_lastday:
			dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data),false,true);
			
			page = 1;
			getGrowthLastDayDates(user.getUid(),page);
			break;
		default:
			break;
		}
		
	}
	
	//获取用户成长昨日建议
	public void getGrowthLastDayDates(long uid,final int page){
		// A new client is made per request; its "auth" header is "username:password" passed
		// through Authcode with a fixed key.
		AsyncHttpClient client = new AsyncHttpClient();
		//设置验证
		String str = user.getUsername() + ":" +user.getPassword();
		String AUTHcode = Authcode.authcodeEncode(str, "keykeyString");
		client.addHeader("auth", AUTHcode); 
		// The placeholders are filled by text replacement, e.g. uid 42 and page 3 give
		// "...uid=42&page=3".
		client.get("http://client.example/ws/user.do?action=getGrowthSuggestByYestoday&uid={uid}&page={page}".replace("{uid}", String.valueOf(uid)).replace("{page}", String.valueOf(page)), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				if(dlg != null)dlg.cancel();
				
				Type type = new TypeToken<List<ActionSuggest>>() {}.getType();
				List<ActionSuggest>  sctionHistorys = (List<ActionSuggest>) JsonUtil.parseAnnotationObjecta(content, type);
				
				// An empty or unparsable page 1 empties the list; an empty later page matches
				// neither branch and leaves the rows as they were.
				if(page == 1 && ToolsKit.isEmpty(sctionHistorys)){
					adapter.setDates(new ArrayList<ActionSuggest>());
					adapter.notifyDataSetChanged();
				}else if(!ToolsKit.isEmpty(sctionHistorys)){
					if(page ==1){
						adapter.setDates(sctionHistorys);
					}else{
						adapter.addDates(sctionHistorys);
					}
					adapter.notifyDataSetChanged();
				}
				// Ends the pull animation whether or not rows were added.
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				if(dlg != null)dlg.cancel();
				ToastUtil.show(AboutChlidGrowthSuggest.this, getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}
	
	//获取用户成长建议历史
	public void getGrowthHistorysDates(long uid,final int page){
		AsyncHttpClient client = new AsyncHttpClient();
		//设置验证
		String str = user.getUsername() + ":" +user.getPassword();
		String AUTHcode = Authcode.authcodeEncode(str, "keykeyString");
		client.addHeader("auth", AUTHcode); 
		client.get("http://client.example/ws/user.do?action=getGrowthSuggest&uid={uid}&page={page}".replace("{uid}", String.valueOf(uid)).replace("{page}", String.valueOf(page)), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				if(dlg != null)dlg.cancel();
				
				Type type = new TypeToken<List<ActionSuggest>>() {}.getType();
				List<ActionSuggest>  sctionHistorys = (List<ActionSuggest>) JsonUtil.parseAnnotationObjecta(content, type);
				
				// Same page rule as for yesterday's query: page 1 replaces the rows, later pages
				// append and empty later pages change nothing.
				if(page == 1 && ToolsKit.isEmpty(sctionHistorys)){
					adapter.setDates(new ArrayList<ActionSuggest>());
					adapter.notifyDataSetChanged();
				}else if(!ToolsKit.isEmpty(sctionHistorys)){
					if(page ==1){
						adapter.setDates(sctionHistorys);
					}else{
						adapter.addDates(sctionHistorys);
					}
					adapter.notifyDataSetChanged();
				}
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				if(dlg != null)dlg.cancel();
				ToastUtil.show(AboutChlidGrowthSuggest.this, getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both queries advance here, so after a button click (page 1) the first pull requests page
		// 2 and appends it.
		page = page +1;
		if(whoBtnSelect == R.id.btn_behavior_record_lastday){
			getGrowthLastDayDates(user.getUid(), page);
		}else if(whoBtnSelect == R.id.btn_behavior_record_record){
			getGrowthHistorysDates(user.getUid(), page);
		}
	}

	class MyAdapter extends BaseAdapter{

		private List<ActionSuggest> dates = new ArrayList<ActionSuggest>();
		
		/**
		 * Clears the list held so far, then keeps the caller's list itself as the backing list, so
		 * a later addDates appends into that same object.
		 */
		public void setDates(List<ActionSuggest> dates) {
			this.dates.clear();
			this.dates = dates;
		}
		
		public void addDates(List<ActionSuggest> dates) {
			this.dates.addAll(dates);
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// A recycled row already carries its ViewHold in the tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.adapter_about_child_suggest, null);
				
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.text2);
				
				convertView.setTag(viewHold);
			}else{
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.text1.setText(dates.get(position).getTitle());
			viewHold.text2.setText(dates.get(position).getContent());
			
			return convertView;
		}
		
	}
	class ViewHold{
		TextView text1;
		TextView text2;
	}
}
