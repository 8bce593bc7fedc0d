/*
 * Takes a User from the launching Intent, shows its pet name and sends the typed text through
 * UserModel.saveCommentByParent with that user's uid. The activity registers as the model's
 * response listener, so the reply comes back in OnMessageResponse. That method closes the loading
 * dialog and acts only on GROUP_EVALUATION replies.
 */
package com.dordelix.best_learn.ui;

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
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 家长对选中的孩子（"user"）做三好评价；提交成功后置 isEvaluateSuccess，评价列表据此刷新
 */
public class ThreeGoodGroupCommentActivity extends BaseActivity implements BusinessResponse {

	/**
	 * Static, so it outlives this activity and is shared by every instance; onCreate clears it so
	 * a true left from an earlier visit is not read.
	 */
	public static boolean isEvaluateSuccess = false;

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.et_content)
	EditText et_content;
	UserModel mUserModel;
	User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threegood_comment);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		isEvaluateSuccess = false;
		tv_title.setText("三好评价");
		mUser = (User) getIntent().getSerializableExtra("user");
		// The "user" extra is required: without it mUser is null and this line throws.
		tv_name.setText(mUser.getPetName());
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@OnClick({R.id.btn_left, R.id.btn_submit})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_submit:
			String content = et_content.getText().toString().trim();
			// Checked after trim(), so input of only spaces counts as empty and nothing is sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(this, "请输入评价内容");
				return;
			}
			showLoadingDialog();
			mUserModel.saveCommentByParent(mUser.getUid(), content);
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Closed on every reply, whatever its url, since each submit opened it.
		closeLoadingDialog();
		if (UrlConstant.GROUP_EVALUATION.equals(url)) {
			if (isSuccess) {
				isEvaluateSuccess = true;
				ToastUtil.show(this, "评价成功");
				finish();
			} else {
				ToastUtil.show(this, "评价失败!");
			}
		}
	}
}
