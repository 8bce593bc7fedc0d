/*
 * Shows an appeal passed in by the caller and sends the user's reply to it. The appeal id and text
 * arrive as intent extras. A click validates the reply and calls UserModel.handleAppeal, and the
 * model answers through OnMessageResponse, which sets RESULT_OK and closes the screen when the
 * server returns code 1000.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 申诉处理界面
 */
public class AppealDealActivity extends BaseActivity implements BusinessResponse{
	
	private static final String TAG = AppealDealActivity.class.getSimpleName();
	
	@ViewInject(R.id.tv_appeal_content)
	private TextView tv_appeal_content;
	
	@ViewInject(R.id.tv_appeal_reply)
	private TextView tv_appeal_reply;
	
	@ViewInject(R.id.et_appeal_reply)
	private EditText et_appeal_reply;
	
	private String appealId;
	private String appealContent;
	
	private UserModel mUserModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appeal_deal);
		
		StatusBarUtil.setTransparent(this);
		
		ViewUtils.inject(this);
		
		appealId = getIntent().getStringExtra("appealId");
		appealContent = getIntent().getStringExtra("appealContent");
		
		// A missing appealContent extra leaves the text view empty. appealId is not checked and is
		// passed on as read.
		if(appealContent!=null) tv_appeal_content.setText(appealContent);
		else  tv_appeal_content.setText("");
		
		mUserModel = new UserModel(this);
		// Registering this activity as a listener is what routes the model's answer to
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
	}

	@OnClick(R.id.rl_main)
	public void onClick(View view){
		
		String appealReplyStr = et_appeal_reply.getText().toString().trim();
		// Blank or whitespace-only replies are stopped here with a prompt, since trim turns them
		// into an empty string.
		if(TextUtils.isEmpty(appealReplyStr)) ToastUtil.show(this, getResources().getString(R.string.tip_Reply_notnull));
		else mUserModel.handleAppeal(appealId, appealReplyStr);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		
		// The model can report to the same listener for other requests, so only URLs starting with
		// the reply-appeal action are handled here.
		if (url.startsWith("http://client.app.example/ws/user.do?action=replyAppeal")) {
			if (isSuccess) {
				ResponseMsg<Object> response = (ResponseMsg<Object>) json;
				Log.i(TAG, "====>>REPLY_APPEAL " + response);
				// Code 1000 means success. Any other code, a null response or a failed request
				// shows the same failure prompt and keeps the screen open.
				if (null != response && response.getCode() == 1000) {
					
					ToastUtil.show(this, getResources().getString(R.string.tip_resolve_apply_success));
					setResult(Activity.RESULT_OK);
					finish();

				} else {
					
					ToastUtil.show(this, getResources().getString(R.string.tip_resolve_apply_defeat));
				}
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_resolve_apply_defeat));
			}
		}
		
	}
}
