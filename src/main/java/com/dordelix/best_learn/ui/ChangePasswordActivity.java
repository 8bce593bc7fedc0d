/*
 * Changes the password of the signed-in user, or of their child when started with the KEY_CHILD
 * extra. onCreate fills the old-password box from the stored account, or from the child fetched
 * through UserModel, whose answer arrives in OnMessageResponse and replaces user. Later checks
 * therefore compare against whichever account user holds. Submitting runs authNewPassword, a
 * network check and a confirm dialog before changePsw posts the new password with an auth header
 * built from the stored login. The stored password is updated only when the own account was
 * changed.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

/**
* 功能描述：修改密码功能
*/
public class ChangePasswordActivity extends BaseActivity implements BusinessResponse {
	
	String TAG = ChangePasswordActivity.class.getSimpleName();
	/**
	 * Holds the KEY_CHILD extra; when it equals "KEY_CHILD" the screen edits the child account and
	 * the saved login is left untouched after success.
	 */
	private String key;
	private UserModel mUserModel;
	@ViewInject(R.id.change_oldPsw)
	private EditText oldPswEdit ;
	@ViewInject(R.id.change_newPsw)
	private EditText newPswEdit ;
	@ViewInject(R.id.changeAgain_newPsw)
	private EditText againNewPswEdit;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.cb_need_password)  
	private CheckBox cb_need_password;
	/**
	 * The account being edited: the stored user at first, replaced by the child when getMyChild
	 * answers, possibly with null.
	 */
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		tv_title.setText(getResources().getString(R.string.title_spirit_bi_modify_password));
		user = DataUtils.getUser(this);
		// Pre-filling the old password means authNewPassword's first check passes unless the field
		// is edited.
		oldPswEdit.setText(user.getPassword());
		boolean isNeed = DataUtils.getFlagStepIntoSpiritNeedPassword(mContext);
		cb_need_password.setChecked(isNeed);
		cb_need_password.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {  
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
		        // Both branches save the same value, so each toggle simply stores the new checked
		        // state.
		        if (isChecked) {  
		        	// 保存是否需要密码到本地
		        	DataUtils.saveFlagStepIntoSpiritNeedPassword(isChecked, mContext);
		        }else{
		        	// 保存是否需要密码到本地
		        	DataUtils.saveFlagStepIntoSpiritNeedPassword(isChecked, mContext);
		        }
		    }
		});  
		// The password-on-entry switch is offered only to role code "3".
		if(!"3".equals(user.getRolecode())){
			cb_need_password.setVisibility(View.GONE);
		}
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		key = getIntent().getStringExtra("KEY_CHILD");
		if(key != null && "KEY_CHILD".equals(key) && user != null){
			mUserModel.getMyChild(String.valueOf(user.getUid()));
		}
	}

	public void viewOnClick(View view){
		switch (view.getId()) {
		case R.id.changePsw_backBtn://返回
			finish();
			break;
		case R.id.changePsw_promitBtn://确定
			final String  newPsw = newPswEdit.getText().toString();
			String  againNewPsw = againNewPswEdit.getText().toString();
			String oldPsw = oldPswEdit.getText().toString();
			// user can be null after a child lookup that returned nothing, hence the no-child
			// message.
			if(user == null){
				ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
				break;
			}
			final long uid = user.getUid();
			// Order: passwords checked locally, then connectivity, then the user confirms in a
			// dialog before anything is sent.
			if(authNewPassword(newPsw, againNewPsw, oldPsw, user.getPassword())){
				if(!ToolsValidate.hasInternetConnected(this)){
					ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
				}else{
				changePswDlg(uid, newPsw);
				}
			}
			break;
		}
	}
	//提示提交修改密码信息
	public void changePswDlg(final long  uid, final String newPsw){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.tip_submit_success));
		builder.setTitle(getResources().getString(R.string.tip_tip));
		// Only a positive button is set; closing the dialog any other way sends nothing.
		builder.setPositiveButton(getResources().getString(R.string.tip_submit), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				changePsw( uid, newPsw);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * 验证密码
	 * @param newPassword
	 * @param againNewPsw
	 * @param oldPsw
	 * @param saveLocalPsw
	 * @return
	 */
	public boolean authNewPassword(String newPassword,String againNewPsw,String oldPsw,String saveLocalPsw){
		boolean flag= false;
		// Checks run in order and only the first failure is toasted: with the old password right
		// and both new entries "abc12", the match passes but length 5 < 6 fails.
		if(!saveLocalPsw.equals(oldPsw)){
			ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_orgin_password_error));
		}else if(!newPassword.equals(againNewPsw)){
			ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_password_not_same));
		}else if(newPassword.length() <6 || againNewPsw.length() <6){
			ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_more_than_6));
		}else{
			flag = true;
		}
		return flag;
	}
	
	public void changePsw(final long uid, final String newPsw) {
		// The auth header comes from the stored login, not from user, so in child mode the request
		// is authenticated as the signed-in account.
		AsyncHttpClient client = new AsyncHttpClient();
		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			String authHeaderValue = Authcode.authcodeEncode(
					currentUser.getUsername() + ":" + currentUser.getPassword(),
					"keykeyString");
			client.addHeader("auth", authHeaderValue);
		}
		String SERVER_ADDRESS = "http://api.example/ws/";
		String changePswUrl = SERVER_ADDRESS 
				+ "user.do?action=setPwd";
		RequestParams params = new RequestParams();
		params.add("uid", String.valueOf(uid));
		params.add("pwd", newPsw);
		client.post(changePswUrl, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String response) {
				Log.v(TAG, "onSuccess");
				ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.tip_modify_success));
				// Only the own-account case updates the saved password, so the next auth header
				// uses the new one; a child's change leaves the saved login as it is.
				if(key == null || !"KEY_CHILD".equals(key)){
					User user = DataUtils.getUser(ChangePasswordActivity.this);
					user.setPassword(newPsw);
					DataUtils.saveUser(user,ChangePasswordActivity.this);
				}
				
			}

			
			@Override
			public void onFailure(Throwable error, String content) {
				ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.tip_modify_failure));
				Log.e(TAG, "onFailure error : " + error.toString() + " content : "
						+ content);
				Log.i("login********", "false");
			}
		});
	}


	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only the getMyChild answer is handled; the unchecked cast assumes the model delivers a
		// ResponseMsg of User for that url.
		if (url.equals(UrlConstant.getMyChild)) {
			if(isSuccess){
				ResponseMsg<User> resp = (ResponseMsg<User>) json;
				user = resp.getT();
				if (user != null) {
					oldPswEdit.setText(user.getPassword());
				}else{
					ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
				}
			}else{
				ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
			}
		}
		
	}
}
