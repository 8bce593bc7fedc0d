/*
 * Changes the current user's password after checks that run in order and stop at the first
 * failure. Both entries must have at least 6 characters after trimming, the new one must differ
 * from the user's default password, and the two must match before UserModel.changePsw is called.
 * The constructor creates one model, registers the dialog as its listener and loads the user once.
 * OnMessageResponse stores the new password locally only on success, and dismisses the dialog
 * either way.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqChangePasswordDialog extends AlertDialog implements BusinessResponse{

	private static final String TAG = ReqChangePasswordDialog.class.getSimpleName();
	private Activity mActivity;
	private EditText change_newPsw,changeAgain_newPsw;
	private Button changePsw_promitBtn;
	private UserModel userModel;
    private User currentUser;
    /**
     * Kept in fields because the server reply arrives later, and OnMessageResponse saves the value
     * that was typed when the button was clicked.
     */
    private String newPass;
    private String againPass;

	public ReqChangePasswordDialog(Activity act) {
		super(act);
		this.mActivity = act;
		userModel = new UserModel(mActivity);
        userModel.addResponseListener(this);
        currentUser = DataUtils.getUser(mActivity);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
	
	protected void setView(){
		View view = View.inflate(mActivity, R.layout.dialog_change_password, null);
		change_newPsw = (EditText)view.findViewById(R.id.change_newPsw);
		changeAgain_newPsw = (EditText)view.findViewById(R.id.changeAgain_newPsw);
		changePsw_promitBtn = (Button)view.findViewById(R.id.changePsw_promitBtn);
		changePsw_promitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.i(TAG, "======>>> changePsw_promitBtn click!");
                newPass = change_newPsw.getText().toString().trim();
                againPass = changeAgain_newPsw.getText().toString().trim();
                // Example: "abc123" and "abc124" pass both length checks and the default-password
                // check, and fail only on the final mismatch check, so no request is sent.
                if (newPass.length() < 6) {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.title_spirit_bi_more_than_6));
                } else if (againPass.length() < 6) {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.tip_again_password_must_more_than_6));
                } else if (newPass.equals(currentUser.getDefaultPass())) {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.tip_current_password_not_same_to_default));
                } else {
                    if (!newPass.equals(againPass)) {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.title_spirit_bi_password_not_same));
                    } else {
                        userModel.changePsw(currentUser.getUid(), newPass);
                    }
                }
            }
		});
		super.setView(view);
	}
	
	@Override
	public void show() {
		// setView runs on every show, so a new layout is inflated and the fields and button are
		// bound again each time.
		setView();
		super.show();
	}

    /**
     * 接收网络请求响应
     */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        if (UrlConstant.CHANGEPASSWORD.equals(url)) {
            if (isSuccess) {
            	ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_modify_password_success));
				// The locally stored password is updated only after the server reports success, so
				// a failed change leaves the saved password as it was.
				DataUtils.saveUserPassword(newPass, mActivity);
                this.dismiss();
            } else {
            	ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_modify_password_failure));
            	this.dismiss();
            }
        } 
	}

}
