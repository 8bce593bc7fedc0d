/*
 * Collects feedback text and submits it through UserModel. The reply to the feedback url closes
 * the screen on success; on failure it shows a toast and keeps the text for another try.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 用户反馈：填写内容后提交
 */
public class CourseUserFeedbackActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.et_content)
	EditText et_content;
	UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback_layout);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("用户反馈");
		mUserModel = new UserModel(this);
		// Registered once here so that the submit reply reaches OnMessageResponse.
		mUserModel.addResponseListener(this);
	}

	@OnClick({R.id.btn_left, R.id.btn_submit})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_submit:
			// Trimmed, so input of only spaces counts as empty and is not sent.
			String content = et_content.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(this, "请输入反馈内容");
				return;
			}
			// The reply closes this dialog, whether or not it succeeded.
			showLoadingDialog();
			mUserModel.saveUserFeedback(content);
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		if (UrlConstant.GET_USER_FEED_BACK.equals(url)) {
			// Only isSuccess is checked; the reply body is not used.
			if (isSuccess) {
				ToastUtil.show(this, "反馈成功,谢谢!");
				finish();
			} else {
				ToastUtil.show(this, "提交失败!");
			}
		}
	}
}
