/*
 * Manages the user's saved web addresses. It fetches them through UserModel, rebuilds one row per
 * address in internet_addr_list, and deletes an entry after the user confirms, then fetches the
 * list again. Buttons open dialogs for adding an address, setting pad use time, and recommended
 * sites. Every server result returns through OnMessageResponse, which chooses a branch by
 * comparing the request URL template. A receiver registered in onCreate and unregistered in
 * onDestroy fetches the list again when an ACTION_REFRESH_RECOMMEND_URL broadcast arrives.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.dialog.ReqAddInternetAddrDialog;
import com.dordelix.best_learn.dialog.ReqRecommendInternetAddrDialog;
import com.dordelix.best_learn.dialog.ReqSetPadUseTimeDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.UrlSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

public class InternetManagerActivity extends BaseActivity implements BusinessResponse{
	private static final String TAG = InternetManagerActivity.class.getSimpleName();

	@ViewInject(R.id.set_pad_use_time)TextView set_pad_use_time;
	@ViewInject(R.id.tv_title)TextView tv_title;
	@ViewInject(R.id.tv_back)Button tv_back;
	@ViewInject(R.id.btn_add_addr)Button btn_add_addr;
	@ViewInject(R.id.btn_add_new)Button btn_add_new;
	@ViewInject(R.id.internet_addr_list)LinearLayout internet_addr_list;
	@ViewInject(R.id.tv_more)TextView tv_more;
	@ViewInject(R.id.btn_recommend_addr)Button btn_recommend_addr;
	/**
	 * Loaded in onCreate; its uid is sent with every list request.
	 */
	User user = null;
    /**
     * The activity registers itself as this model's listener, so every result returns through
     * OnMessageResponse.
     */
    UserModel userModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internetmanager);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		//初始化数据
		tv_title.setText(getResources().getString(R.string.tip_spirit_ym_website_manager));
		tv_more.setVisibility(View.VISIBLE);
		tv_more.setText(getResources().getString(R.string.tips_entertainment_recommend_website));
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
		user = DataUtils.getUser(this);
		// This dialog stays open until the first response, because closeLoadingDialog is the first
		// step of OnMessageResponse.
		showLoadingDialog();
		mRefreshRecommedUrlListReceiver = new RefreshRecommedUrlListReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REFRESH_RECOMMEND_URL");
		// The registration is paired with the unregister in onDestroy, which keeps the receiver
		// tied to this activity's lifetime.
		registerReceiver(mRefreshRecommedUrlListReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched on every resume, so it is current again when the user returns to
		// this screen.
		userModel.getSettingUrlList(String.valueOf(user.getUid()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset make sure the receiver is unregistered no more than once.
		if (mRefreshRecommedUrlListReceiver != null) {
			unregisterReceiver(mRefreshRecommedUrlListReceiver);
			mRefreshRecommedUrlListReceiver = null;
		}
	}
	
	@OnClick({R.id.tv_back,R.id.btn_add_addr,R.id.btn_add_new,R.id.set_pad_use_time,R.id.btn_recommend_addr,R.id.tv_more})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		// Both add buttons open the same add dialog.
		case R.id.btn_add_addr:
		case R.id.btn_add_new:
			ReqAddInternetAddrDialog addInternetAddrDialog = new ReqAddInternetAddrDialog(this);
			addInternetAddrDialog.setTitle(getResources().getString(R.string.tip_spirit_ym_add_website));
			addInternetAddrDialog.show();
			break;
			 case R.id.set_pad_use_time:
			 ReqSetPadUseTimeDialog setPadtimedialog = new ReqSetPadUseTimeDialog(this);
			 setPadtimedialog.setTitle(getResources().getString(R.string.tip_spirit_ym_setting_pad_use_time));
			 setPadtimedialog.show();
			 break;
		// The button and the title-bar "more" text both open the recommended-sites dialog.
		case R.id.btn_recommend_addr:
		case R.id.tv_more:
			Log.i(TAG, "=======>>>btn_recommend_addr click!!!");
			ReqRecommendInternetAddrDialog dialog = new ReqRecommendInternetAddrDialog(this);
			dialog.setTitle(getResources().getString(R.string.tips_entertainment_recommend_website));
			dialog.show();
			break;	
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // The dialog is closed for every response, including delete results and URLs that match
        // neither branch.
        closeLoadingDialog();
		// The URL is matched against the literal template text, with its placeholder included.
		if(url.equals("http://client.example/ws/internet.do?action=getSetting&uid={uid}")){
			if(isSuccess){
				// Clearing first keeps repeated fetches from stacking duplicate rows; on failure
				// the old rows stay, because this runs only on success.
				internet_addr_list.removeAllViews();
				ResponseMsg<List<UrlSetting>> resp = (ResponseMsg<List<UrlSetting>>)jo;
				if(resp != null){
					List<UrlSetting> settings = resp.getT();
					if(settings != null && !settings.isEmpty()){
						// The first row is added without any data set, so it shows the layout's
						// own default texts above the entries.
						View view = View.inflate(mContext, R.layout.row_internet_addr, null);
						// One params object is shared by every row, with full width and height
						// that fits the content.
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						internet_addr_list.addView(view, params);
						// The loop variable is final so that the delete listener can capture the
						// specific setting for its row.
						for(final UrlSetting setting : settings){
							view = View.inflate(mContext, R.layout.row_internet_addr, null);
							TextView addrName = (TextView)view.findViewById(R.id.addr_name);
							addrName.setText(setting.getAddrName());
							addrName.setTextSize(14.0f);
							addrName.setTextColor(Color.parseColor("#808080"));
							
							TextView addrUrl = (TextView)view.findViewById(R.id.addr_url);
							addrUrl.setText(setting.getAddrUrl());
							addrUrl.setTextSize(14.0f);
							addrUrl.setTextColor(Color.parseColor("#808080"));
							
							TextView addrOp = (TextView)view.findViewById(R.id.addr_op);
							addrOp.setText(getResources().getString(R.string.qin_ren_tuan_manager_qinren_remove));
							addrOp.setTextSize(14.0f);
							addrOp.setTextColor(Color.parseColor("#33CDE7"));
							// Tapping the remove text asks for confirmation; nothing is sent if
							// the user cancels.
							addrOp.setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                            .setTitle(getResources().getString(R.string.tip_kindly_remind))
                                            .setMessage(getResources().getString(R.string.tip_spirit_ym_are_you_sure_delete_website))
                                            .setNegativeButton(getResources().getString(R.string.tip_cancel), null)
                                            .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showLoadingDialog("请稍等");
                                                    // Deletes by the setting's id; the result arrives in
                                                    // the delSetting branch below.
                                                    userModel.delSettingUrl(String.valueOf(setting.getId()));
                                                }
                                            });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            });
							internet_addr_list.addView(view, params);
						}
					}
				}
			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}else if("http://client.example/ws/internet.do?action=delSetting&id={id}".equals(url)){
			if(isSuccess){
				ToastUtil.show(this, getResources().getString(R.string.tip_delete_success));
				// A successful delete fetches the list again, which returns to the first branch
				// and rebuilds the rows.
				userModel.getSettingUrlList(String.valueOf(user.getUid()));
			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_delete_failure));
			}
		}
	}
	RefreshRecommedUrlListReceiver mRefreshRecommedUrlListReceiver;
	/**
	 * Fetches the list again on ACTION_REFRESH_RECOMMEND_URL, the only action its filter
	 * registers.
	 */
	class RefreshRecommedUrlListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that carry no action are ignored.
			if (action != null){
				if ("ACTION_REFRESH_RECOMMEND_URL".equals(action)) {
					userModel.getSettingUrlList(String.valueOf(user.getUid()));
				}
			}
		}
	}

}
