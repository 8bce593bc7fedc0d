/*
 * A dialog that lists recommended web addresses page by page in a pull-to-refresh list, lets the
 * user tick the ones to add, and saves the ticked ids through UserModel. show() builds the view,
 * which requests page 1 and the user's existing address settings. Those replies, and the save
 * reply, all arrive in OnMessageResponse, which appends a page, stores the settings, or on a
 * successful save dismisses and broadcasts a refresh action. Ticked ids are kept in mNeedUrlSet,
 * which the row checkboxes and saveRecommendUrlList share. A tick is refused when the address,
 * once its http or https prefix is removed, already appears in the stored settings.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RecommendUrl;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.UrlSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ReqRecommendInternetAddrDialog extends AlertDialog implements BusinessResponse,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = ReqRecommendInternetAddrDialog.class.getSimpleName();

	private Activity mActivity;
	/**
	 * Read once in the constructor; its uid selects whose address settings are fetched.
	 */
	private User currentUser;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private RecommendUrlAdapter mRecommendUrlAdapter;
	/**
	 * Reset to 1 in setView and incremented in onRefresh, whichever direction the user pulls.
	 */
	int mPageNum = 1;
	/**
	 * A single model created in the constructor with this dialog registered once, so every request
	 * made here replies to OnMessageResponse.
	 */
	private UserModel userModel;
	/**
	 * Ids of the ticked rows. It is recreated empty on every setView call, so ticks do not survive
	 * a second show(). Being a set, ticking the same row twice keeps one id.
	 */
	private HashSet<Integer> mNeedUrlSet = null;

	/**
	 * The user's existing settings; while this is null, isAlreadyExist lets every tick through.
	 */
	private List<UrlSetting> mUrlSettingList = null;

	public ReqRecommendInternetAddrDialog(Activity act) {
		super(act);
		mActivity = act;
		userModel = new UserModel(mActivity);
		userModel.addResponseListener(this);
		currentUser = DataUtils.getUser(mActivity);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	protected void setView() {
		View view = View.inflate(mActivity, R.layout.dialog_req_recommend_internet_addr, null);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(mActivity.getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(mActivity.getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		// The adapter starts empty, so rows appear only once a page reply is appended in
		// OnMessageResponse.
		mRecommendUrlAdapter = new RecommendUrlAdapter(mActivity, new ArrayList<RecommendUrl>());
		mListView.setAdapter(mRecommendUrlAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtil.show(mActivity, mRecommendUrlAdapter.getDataList().get(position).toString());
			}
		});

		// 获取推荐地址列表
		mPageNum = 1;
		userModel.getRecommendUrlList(mPageNum);

		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "======>>> btn_sure click!");
				saveRecommendUrlList();
			}
		});

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "======>>> btn_cancel click!");
				dismiss();
			}
		});
				
		// getView reads this set for every row it binds, so it has to exist before any page is
		// shown.
		mNeedUrlSet = new HashSet<Integer>();
		userModel.getSettingUrlList(String.valueOf(currentUser.getUid()));

		super.setView(view);
	}

	@Override
	public void show() {
		setView();
		super.show();
	}

	/**
	 * Joins the ticked ids with commas and drops the trailing comma, so ids 3 and 7 become "3,7,"
	 * and then "3,7", in HashSet iteration order. Nothing is sent, and nothing is shown, when no
	 * id is ticked.
	 */
	private void saveRecommendUrlList() {
		if (mNeedUrlSet != null && mNeedUrlSet.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(Iterator<Integer> it = mNeedUrlSet.iterator(); it.hasNext();){
				int id = it.next();
				sb.append(id + ",");
			}
			userModel.saveRecommendUrlList(sb.toString().endsWith(",") ? sb.toString().substring(0, sb.toString().length()-1) : sb.toString() );
		}
	}

	private boolean isAlreadyExist(List<UrlSetting> urlSettingList, RecommendUrl recommendUrl){
		// the user's own settings may not have been loaded yet
		if (urlSettingList == null) {
			return false;
		}
		for(UrlSetting urlSetting : urlSettingList){
			
			String url = urlSetting.getAddrUrl().trim();
			if(url.startsWith("http://")){
				url = url.replace("http://", "");
			}else if(url.startsWith("http:")){
				url = url.replace("http:", "");
			}else if (url.startsWith("https://")) {
				url = url.replace("https://", "");
			}else if (url.startsWith("https:")) {
				url = url.replace("https:", "");
			}
			String rurl = recommendUrl.getUrl().trim();
			if(rurl.startsWith("http://")){
				rurl = rurl.replace("http://", "");
			}else if (rurl.startsWith("http:")) {
				rurl = rurl.replace("http:", "");
			}else if (rurl.startsWith("https://")) {
				rurl = rurl.replace("https://", "");
			}else if (rurl.startsWith("https:")) {
				rurl = rurl.replace("https:", "");
			}
			if(url.equals(rurl)){
				return true;
			}
		}

		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Stops the refresh indicator on every reply, including replies unrelated to paging.
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.dordelix.com/ws/yipark.do?action=sendRecommendUrl&pageNumber={pageNumber}".equals(url)) {
			if (isSuccess) {
				
				// Pages are appended and never replace earlier rows, so the list grows with each
				// pull in either direction.
				PageBean<RecommendUrl> resp = (PageBean<RecommendUrl>) json;
				if (resp != null && resp.getDataList() != null) {
					mRecommendUrlAdapter.addDataSource(resp.getDataList());
					mRecommendUrlAdapter.notifyDataSetChanged();
				}
				
			} else {
				// Undoes the increment from onRefresh. Because setView sent page 1 without
				// incrementing, a failure there takes mPageNum from 1 to 0, and the next pull asks
				// for page 1 again.
				mPageNum--;
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_failure_try_again));
			}
		} else if (url.equals("http://client.example/ws/internet.do?action=getSetting&uid={uid}")) {
			if (isSuccess) {
				// A failed or null settings reply leaves mUrlSettingList unchanged, which is still
				// null when it has never loaded.
				ResponseMsg<List<UrlSetting>> resp = (ResponseMsg<List<UrlSetting>>) json;
				if (resp != null) {
					mUrlSettingList = resp.getT();
				}
			}
		} else if (url.equals("http://client.dordelix.com/ws/internet.do?action=saveRecommendUrlList&ids={ids}")) {
			if (isSuccess) {
				// After a successful save the dialog closes and broadcasts
				// ACTION_REFRESH_RECOMMEND_URL so receivers can reload. A failed save keeps the
				// dialog open with its ticks intact.
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_success));
				dismiss();
				Intent intent = new Intent("ACTION_REFRESH_RECOMMEND_URL");
				mActivity.sendBroadcast(intent);
			} else {
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_failure_try_again));
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page before fetching; a failed request puts it back, so that page is asked
		// for again.
		mPageNum++;
		userModel.getRecommendUrlList(mPageNum);
	}

	/**
	 * Holds the rows in a list that is only ever appended to; each item's id is simply its
	 * position.
	 */
	private class RecommendUrlAdapter extends BaseAdapter {

		private Context sContext;
		private List<RecommendUrl> dataList;

		public RecommendUrlAdapter(Context context, List<RecommendUrl> dataList) {
			this.sContext = context;
			this.dataList = dataList;
		}

		public void addDataSource(List<RecommendUrl> list) {
			dataList.addAll(list);
		}

		public List<RecommendUrl> getDataList() {
			return dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row's views through the ViewHolder kept in its tag, and inflates a
			// new row only when none is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(sContext).inflate(R.layout.item_recommend_url, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
				holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RecommendUrl ru = dataList.get(position);
			if (ru != null) {
				holder.tv_name.setText(ru.getUrlName());
				// The listener is recreated on every bind and captures this row's item, so a
				// recycled view shows the description of the item it currently displays.
				holder.tv_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View rootView = LayoutInflater.from(sContext).inflate(R.layout.view_popwin_url_description, null);
						TextView tv_description = (TextView) rootView.findViewById(R.id.tv_description);
						tv_description.setText(ru.getDescription());
						// Opens a fixed 400 by 160 popup under the name; with outside touches
						// enabled and a background set, a tap elsewhere closes it.
						PopupWindow popupWindow = new PopupWindow(rootView, 400, 160);
						popupWindow.setOutsideTouchable(true);
						popupWindow.setFocusable(true);
						popupWindow.setTouchable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.update();
						popupWindow.showAsDropDown(v);
					}
				});
				holder.tv_addr.setText(ru.getUrl());
				// The checkbox's checked state is set from mNeedUrlSet when a row is rebound,
				// with the old listener detached first.
				holder.cb_check.setOnCheckedChangeListener(null);
				holder.cb_check.setChecked(mNeedUrlSet.contains(ru.getId()));
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Unticking removes the id. Ticking an address already in the user's
						// settings sets the box back to unchecked, which fires this listener again
						// with false and removes an id that was never added; the user then sees a
						// toast. Any other tick adds the id.
						if (!isChecked) {
							mNeedUrlSet.remove(ru.getId());
						} else if(isAlreadyExist(mUrlSettingList, ru)){
							buttonView.setChecked(false);
							ToastUtil.show(sContext, sContext.getResources().getString(R.string.tip_already_have_some_url));
						}else{
							mNeedUrlSet.add(ru.getId());
						}
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's three views so rebinding skips findViewById.
	 */
	private static class ViewHolder {
		TextView tv_name;
		TextView tv_addr;
		CheckBox cb_check;
	}
}
