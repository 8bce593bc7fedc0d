/*
 * Collects a website name and URL, rejects either if it is empty after trimming, and sends both
 * with the current user's id through UserModel.saveSettingUrl. The dialog registers itself as that
 * model's listener, so the result arrives in OnMessageResponse. On success it shows a toast,
 * dismisses itself and re-runs the host activity's onResume.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.InternetManagerActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqAddInternetAddrDialog extends AlertDialog implements BusinessResponse{
	
	private Activity mActivity;
	private EditText addr_name,addr_url;

	public ReqAddInternetAddrDialog(Activity act) {
		super(act);
		this.mActivity = act;
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
	
	/**
	 * Builds and attaches the content view; it runs on the first show() only, so the layout is
	 * inflated and the fields are bound once.
	 */
	protected void setView(){
		View view = View.inflate(mActivity, R.layout.dialog_req_add_internet_addr, null);
		addr_name=(EditText)view.findViewById(R.id.addr_name);
		addr_url=(EditText)view.findViewById(R.id.addr_url);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String addrName=addr_name.getText().toString().trim();
				String addrUrl=addr_url.getText().toString().trim();
				if(TextUtils.isEmpty(addrName)){
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_write_webname));
				}else if(TextUtils.isEmpty(addrUrl)){
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_write_webaddress));
				}else{
					// Each valid click creates a new UserModel and registers this dialog on it, so
					// every save request reports back here.
					UserModel userModel = new UserModel(mActivity);
					userModel.addResponseListener(ReqAddInternetAddrDialog.this);
					userModel.saveSettingUrl(addrName, addrUrl,String.valueOf(DataUtils.getUser(mActivity).getUid()));
				}
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				ReqAddInternetAddrDialog.this.dismiss();
			}
		});
		
		super.setView(view);
	}
	
	@Override
	public void show() {
		if(addr_name==null){
			setView();
		}
		super.show();
	}

    /**
     * 接收网络请求响应
     */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only the save-setting response is handled here; responses for any other url are ignored.
		if("http://client.example/ws/internet.do?action=saveSetting".endsWith(url)){
			if(isSuccess){
				ResponseMsg<Integer> info=(ResponseMsg<Integer>)json;
				// A non-null reply with code 1000 counts as success; a different code, a null
				// reply or a failed request all show the same retry toast and leave the dialog
				// open.
				if(info!=null&&info.getCode()==1000){
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_success));
					this.dismiss();
					// The cast works only when the dialog was opened from InternetManagerActivity;
					// with any other host the ClassCastException is caught and printed, and the
					// dialog is still dismissed.
					try{
						((InternetManagerActivity)mActivity).onResume();
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_failure_try_again));
				}
			}else{
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_add_failure_try_again));
			}
		}
	}
}
