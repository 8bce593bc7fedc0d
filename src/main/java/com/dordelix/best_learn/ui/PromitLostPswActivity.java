/*
 * Lets the user set a new password for the account whose uid arrives in the launching intent. A
 * click on the submit button runs checkData, checks the network, shows a loading dialog and calls
 * UserModel.changePsw. The reply comes back through OnMessageResponse, which on success stores the
 * new password in the saved user and moves to LoginActivity.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

/**
 * 找回密码 提示
 */
public class PromitLostPswActivity extends BaseActivity implements
		BusinessResponse {

	private static final String TAG = PromitLostPswActivity.class
			.getSimpleName();

	@ViewInject(R.id.login_user)
	private EditText mUserEditText;

	@ViewInject(R.id.login_pass)
	private EditText mPassEditText;

	/**
	 * Created anew on each submission and null until the first one, which is why OnMessageResponse
	 * checks it before dismissing.
	 */
	private FlippingLoadingDialog mLoadingDialog;

	UserModel userModel;
	/**
	 * Read from the "uid" extra in onCreate; stays 0 when the extra is absent.
	 */
	long uid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_promitnewpsw);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		uid = this.getIntent().getLongExtra("uid", 0);
	}

	@OnClick({ R.id.login_btn,R.id.btn_back })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			if (!checkData()) {
				break;
			}
			// The value sent as the new password comes from the login_user field, which checkData
			// also holds to a length of at least 6.
			String name = mUserEditText.getText().toString();
			// 判断网络是否可用
			if (!ToolsValidate.hasInternetConnected(this)) {
				ToastUtil.show(
						PromitLostPswActivity.this,
						getResources()
								.getString(
										R.string.tip_login_please_check_your_network));
				break;
			} else {
				mLoadingDialog = new FlippingLoadingDialog(this,
						getResources().getString(
								R.string.tip_data_processing));
				mLoadingDialog.hideBottom();
				mLoadingDialog.hideTitle();
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.setText(getResources().getString(
						R.string.tip_data_processing));
				mLoadingDialog.show();
				userModel.changePsw(uid, name);
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			// Stops UserModel replies from reaching this finished activity; any exception here is
			// printed and swallowed.
			userModel.removeResponseListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查数据
	 * 
	 * @return false:验证不成功，true:通过
	 */
	private boolean checkData() {
		boolean result = false;
		String p = mPassEditText.getText().toString();
		String p2 = mUserEditText.getText().toString();
		// The do-while(false) block lets each failed check break out early, leaving result false;
		// only falling through every check sets it true.
		do {
			if (!ToolsValidate.isMatchPasswordRequire(this, p)) {
				break;
			} else if (!ToolsValidate.isMatchPasswordRequire(this, p2)) {
				break;
			} else if (ToolsValidate.isEmpty(mUserEditText, getResources()
					.getString(R.string.tip_password))) {
				break;
			}else if(mUserEditText.getText().length() < 6){
				break;
			}	else if (ToolsValidate.isEquals(mPassEditText, mUserEditText,
					getResources().getString(R.string.tip_two_password))) {
				break;
			}
			result = true;
		} while (false);
		return result;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		// Prefix match, so a URL that begins with CHANGEPASSWORD and carries extra query text
		// still counts.
		if (url.startsWith(UrlConstant.CHANGEPASSWORD)) {
			if (isSuccess) {
				User user = DataUtils.getUser(PromitLostPswActivity.this);
				// Updates the locally saved user with the new password before moving to the login
				// screen.
				user.setPassword(mUserEditText.getText().toString());
				DataUtils.saveUser(user, PromitLostPswActivity.this);
				Intent intent = new Intent();
				intent.setClass(PromitLostPswActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				ToastUtil.show(this,
						getResources().getString(R.string.tip_submit_failure));
			}
		}
	}
}
