/*
 * Shows one book from an order and either displays its saved reading note read-only or lets the
 * user write and upload one. onCreate picks the mode from the intent extras. Only the writable
 * mode creates the UserModel and registers this activity as its listener, so viewOnclick sends the
 * note and OnMessageResponse receives the result on the same object.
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
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 荐书-阅读心得：订单 "id" 里的书 "KEY_ARG_BOOK"；没有心得时可填写上传，成功后返回 RESULT_OK，已有心得时只显示
 */
public class EditReadingsActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.et_content)
	EditText et_content;
	@ViewInject(R.id.btn_submit)
	View btn_submit;
	UserModel mUserModel;
	/**
	 * Order id from the "id" extra; it is 0 when the extra is absent.
	 */
	int mOrderId;
	Book mBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_readings);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		mOrderId = getIntent().getIntExtra("id", 0);
		mBook = (Book) getIntent().getSerializableExtra("KEY_ARG_BOOK");
		if (mBook != null) {
			tv_name.setText(mBook.getName());
			// A note counts as existing only when it is present and has a nonzero id; a note
			// object with id 0 falls through to upload mode.
			if (mBook.getReadInspiration() != null && mBook.getReadInspiration().getId() != 0) {
				tv_title.setText("阅读心得");
				et_content.setText(mBook.getReadInspiration().getContent());
				et_content.setEnabled(false);
				btn_submit.setVisibility(View.GONE);
				// Returning here skips creating mUserModel, so it stays null in read-only mode;
				// the submit branch cannot run because its button is hidden.
				return;
			}
		}
		tv_title.setText("上传心得");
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
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(this, "请输入阅读心得");
				return;
			}
			showLoadingDialog();
			// Without a book, the request sends book id 0 alongside the order id.
			mUserModel.saveReadInspiration(mOrderId, mBook == null ? 0 : mBook.getId(), content);
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// The loading dialog is closed for any response, but responses for other URLs are
		// otherwise ignored.
		if (UrlConstant.POST_ADD_READING_THINKING.equals(url)) {
			if (isSuccess) {
				ToastUtil.show(this, "上传成功");
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.show(this, "上传失败!");
			}
		}
	}
}
