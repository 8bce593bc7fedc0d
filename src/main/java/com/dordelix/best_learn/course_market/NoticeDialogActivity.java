/*
 * Shows a single notice, taken from the serializable "notice" extra, as a dialog that outside
 * touches cannot dismiss. The cancel icon closes it at once. The confirm button shows a loading
 * dialog and, when a notice is present, sends a mark-as-read request with the current user's uid
 * and the notice id. The reply to that request closes the dialog whether or not it succeeded.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;

public class NoticeDialogActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	ImageView iv_cancel;
	TextView tv_title;
	TextView tv_time;
	TextView tv_content;
	TextView tv_sure;

	Notice mNotice;
	UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		ViewUtils.inject(this);
		initData();
	}
	private void initData(){
		// Outside touches are ignored, so only the two buttons close this dialog.
		setFinishOnTouchOutside(false);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		iv_cancel.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		
		if (getIntent() != null) {
			//获取通知内容
			mNotice = (Notice) getIntent().getSerializableExtra("notice");
			if (mNotice != null) {
				tv_title.setText(mNotice.getTitle());
				tv_time.setText(mNotice.getCreateTime());
				tv_content.setText(mNotice.getContent());
			}
		}
		
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure://确定
			//标记通知已读
			showLoadingDialog();
			// The uid comes from the stored user. The request goes out only when a notice is
			// present.
			long uid = DataUtils.getUser(NoticeDialogActivity.this).getUid();
			if (mNotice != null) {
				mUserModel.getNoticeSure(uid,mNotice.getId());
			}
			break;

		case R.id.iv_cancel://取消
			finish();
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Any reply for the mark-as-read URL closes the dialog, and isSuccess is not checked.
		if ("http://client.example/ws/notice.do?action=noticeIsRead&uid={uid}&noticeId={noticeId}".equals(url)) {
			finish();
		}
	}
	
}
