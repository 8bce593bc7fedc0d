/*
 * Shows a child's behaviour history in a pull-to-refresh list with two modes: yesterday's records
 * and the full paged record. onCreate picks whose history is shown. initRefresh builds the list
 * and loads page 1 of yesterday's records, and viewOnClick switches mode by resetting page to 1
 * and calling the matching request method. Both request methods send an authenticated GET, parse
 * the JSON into ActionHistory items, and replace or append the adapter's rows depending on page.
 * whoBtnSelect and page are shared state that onRefresh reads to decide what to load next.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.dordelix.best_learn.pojo.ActionHistory;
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
 * 孩子行为记录
 */
public class AboutChlidBehaviorRecord extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private LinearLayout addRecordRefresh_lay;
	private MyAdapter adapter;
	private ProgressDialog dlg;
	private User user;
	TextView tv_title;
	protected PullToRefreshListView mPullToRefreshListView;// 数据列表
	/**
	 * Page sent with the next request: 1 replaces the adapter's rows and higher pages append. Only
	 * the record mode advances it.
	 */
	public int page = 1;
	String flag_donate_growth;
	/**
	 * Id of the last clicked view; onRefresh uses it to choose which request to send.
	 */
	int whoBtnSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_child_behavior_record);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.tip_spirit_ac_behaviour_record));

		// With the matching extra, history is shown for the User passed in KEY_DONATE_USER instead
		// of the logged-in user; user must not end up null, because initRefresh calls
		// user.getUid().
		flag_donate_growth = getIntent().getStringExtra("KEY_DONATE_RECORD_GROWTH");
		if (flag_donate_growth != null&& "KEY_DONATE_RECORD_GROWTH".equals(flag_donate_growth)) {
			user =(User) getIntent().getSerializableExtra("KEY_DONATE_USER");
		} else {
			user = DataUtils.getUser(this);
		}
		initRefresh();
	}

	public void initRefresh() {
		addRecordRefresh_lay = (LinearLayout) this
				.findViewById(R.id.addAboutChildBehaviorRecordRefresh_lay);
		// With a non-null root, inflate attaches the list layout to addRecordRefresh_lay and
		// returns that root, so findViewById then searches inside it for the list.
		mPullToRefreshListView = (PullToRefreshListView) getLayoutInflater()
				.inflate(R.layout.common_ptr_list, addRecordRefresh_lay)
				.findViewById(R.id.pull_refresh_list);
		ListView listview = mPullToRefreshListView.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.img_line));
		mPullToRefreshListView.setOnRefreshListener(this);
		listview.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		// A cancelable progress dialog, cancelled by either request callback.
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), false, true);
		// The default mode is yesterday's records, matching the first request below.
		whoBtnSelect = R.id.btn_behavior_record_last;
		getActionHistoryByLastDay(user.getUid(),page);
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 */
	public void viewOnClick(View v) {
		// Stored before the switch, so any clicked id, including back, becomes the mode that
		// onRefresh sees.
		whoBtnSelect=v.getId();
		switch (whoBtnSelect) {
		case R.id.back:
			finish();
			break;
		// 昨日
		case R.id.btn_behavior_record_last:
			dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), false, true);
			page = 1;
			getActionHistoryByLastDay(user.getUid(), page);
			break;
		// 记录
		case R.id.btn_behavior_record_record:
			dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), false, true);
			page = 1;
			getActionHistoryDate(user.getUid(), page);
			break;
		}
	}

	public void getActionHistoryByLastDay(long uid, final int page) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The auth header is built from the logged-in user's username and password even when uid
		// belongs to the passed-in user.
		User u = DataUtils.getUser(mContext);
		String authcode = Authcode.authcodeEncode(u.getUsername()
				+ ":" + u.getPassword(), "YOUR_AUTH_KEY");
		client.addHeader("auth", authcode);
		// {uid} and {page} are replaced with decimal values; uid 42 and page 1 give uid=42&page=1.
		final String url = "http://client.learnapp.example/ws/user.do?action=getActionHistoryByYesToday&uid={uid}&page={page}".replace(
				"{uid}", String.valueOf(uid)).replace("{page}",
				String.valueOf(page));
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {

				if (dlg != null)
					dlg.cancel();
				Type type = new TypeToken<List<ActionHistory>>() {
				}.getType();
				List<ActionHistory> sctionHistorys = JsonUtil
						.parseAnnotationObjecta(
								response, type);
				// Page 1 replaces the rows and later pages append; an empty result clears the list
				// on page 1 and leaves it unchanged otherwise.
				if (!ToolsKit.isEmpty(sctionHistorys)) {
					if (page == 1)
						adapter.setDates(sctionHistorys);
					else
						adapter.addDates(sctionHistorys);
				} else {
					if (page == 1) {
						sctionHistorys = new ArrayList<ActionHistory>();
						adapter.setDates(sctionHistorys);
					}
				}
				adapter.notifyDataSetChanged();
				ToastUtil.show(AboutChlidBehaviorRecord.this,
						getResources().getString(R.string.tip_hava_loaded_data));
				mPullToRefreshListView.onRefreshComplete();
				// Yesterday mode switches to MANUAL_REFRESH_ONLY after every load, whether it
				// succeeds or fails, while the record mode switches to BOTH.
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (dlg != null)
					dlg.cancel();
				ToastUtil.show(AboutChlidBehaviorRecord.this, getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
			}
		});
	}

	public void getActionHistoryDate(long uid, final int page) {

		AsyncHttpClient client = new AsyncHttpClient();
		User u = DataUtils.getUser(mContext);
		String authcode = Authcode.authcodeEncode(u.getUsername()
				+ ":" + u.getPassword(), "YOUR_AUTH_KEY");
		client.addHeader("auth", authcode);
		final String url = "http://client.learnapp.example/ws/user.do?action=getActionHistory&uid={uid}&page={page}".replace("{uid}",
				String.valueOf(uid)).replace("{page}",
				String.valueOf(page));
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				if (dlg != null)
					dlg.cancel();
				Type type = new TypeToken<List<ActionHistory>>() {
				}.getType();
				List<ActionHistory> tests = JsonUtil
						.parseAnnotationObjecta(
								response, type);
				// Follows the same replace-or-append rule as getActionHistoryByLastDay, but shows
				// no loaded-data toast.
				if (!ToolsKit.isEmpty(tests)) {
					if (page == 1)
						adapter.setDates(tests);
					else
						adapter.addDates(tests);
				} else {
					if (page == 1) {
						tests = new ArrayList<ActionHistory>();
						adapter.setDates(tests);
					}
				}
				adapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
				// BOTH allows pulling again, so onRefresh can fetch the next page.
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (dlg != null)
					dlg.cancel();
				ToastUtil.show(AboutChlidBehaviorRecord.this, getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}

		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Yesterday mode repeats the current page without advancing it; record mode advances page
		// first, so a pull with page 1 loaded fetches page 2 and appends it.
		if (whoBtnSelect==R.id.btn_behavior_record_last) {
			getActionHistoryByLastDay(user.getUid(),page);
		} else if (whoBtnSelect==R.id.btn_behavior_record_record) {
			page+=1;
			getActionHistoryDate(user.getUid(), page);
		} 
	}
	class ViewHold {
		TextView text1, text2;
	}

	class MyAdapter extends BaseAdapter {
		private List<ActionHistory> dates = new ArrayList<ActionHistory>();

		/**
		 * Clears dates and then copies the given items in, so the adapter keeps its own list;
		 * callers call notifyDataSetChanged afterwards.
		 */
		public void setDates(List<ActionHistory> sctionHistorys) {
			this.dates.clear();
			dates.addAll(sctionHistorys);
		}

		public void addDates(List<ActionHistory> sctionHistorys) {
			dates.addAll(sctionHistorys);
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
			return position;
		}

		/**
		 * Reuses convertView and its ViewHold tag when one is passed in; text1 shows the day time,
		 * and text2 joins desc, the tip_spirit_ac_run string and times.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.adapter_text_text, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView
						.findViewById(R.id.text1);
				viewHold.text2 = (TextView) convertView
						.findViewById(R.id.text2);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.text1.setText(dates.get(position).getDayTime());
			viewHold.text2.setText(dates.get(position).getDesc() + getResources().getString(R.string.tip_spirit_ac_run) + dates.get(position).getTimes());
			return convertView;
		}

	}

}
