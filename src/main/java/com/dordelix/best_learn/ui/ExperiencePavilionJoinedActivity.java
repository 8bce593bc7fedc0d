/*
 * Lists the experience pavilions the user has joined. initData registers the activity as a
 * UserModel listener and requests the list at once. OnMessageResponse then either fills the
 * ListView with ExperiencePavilionJoinedAdapter or clears it and shows a toast. update repeats the
 * same request, and onDestroy unregisters the listener.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.ExperiencePavilionJoinedAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AflatunJoin;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

public class ExperiencePavilionJoinedActivity extends BaseActivity implements
		BusinessResponse {

	private static final String TAG = ExperiencePavilionJoinedActivity.class
			.getSimpleName();

	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.lv_result)
	private ListView lv_result;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;


	private ProgressDialog dlg;

	private UserModel mUserModel;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_pavilion_joined);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);

		initView();
		
		initData();

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUserModel != null)
			mUserModel.removeResponseListener(this);
	}

	// 初始一些逻辑数据
	private void initData() {

		//注册监听
		mUserModel = new UserModel(mContext);
		// Registering before the request ensures its reply reaches OnMessageResponse.
		mUserModel.addResponseListener(this);
		// No progress dialog is shown for this request, so the dimissDlg call in the response
		// finds none and does nothing.
		mUserModel.getMyExperiencePavilionList();
		
	}

	private void initView() {

		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
			
		}

		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.module_title_my_experience_pavilion));// 标题
		}

		
	}

	
	
	/**
	 * Makes the same request again; the new list arrives through OnMessageResponse and replaces
	 * the adapter.
	 */
	public void update(){
		mUserModel.getMyExperiencePavilionList();
	}
	
	
	@Override
	public void dimissDlg() {
		if (dlg != null)
			dlg.cancel();
		dlg = null;
	}

	@Override
	public void showDlg() {
		this.dimissDlg();
		dlg = ProgressDialog
				.show(this, null, this.getResources().getString(R.string.tip_loading_data),
						true, true);
	}

	
	@OnClick( { R.id.tv_back })
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_back:
			finish();
			break;
		}

	}

	
	
	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// 数据接收后，去掉加载框
		dimissDlg();

		if (isSuccess) {

			
			if ("http://client.study-platform.example/ws/aflatunLesson.do?action=myAflatunList".equals(url)) {
				
				// For this URL the payload is a plain list, not a ResponseMsg wrapper.
				List<AflatunJoin> resp = (List<AflatunJoin>) json;
				
				// A null or empty list shows the "none joined" toast instead of an empty screen.
				if (resp != null && resp.size()>0) {
					// 显示已加入的体验馆
					lv_result.setAdapter(new ExperiencePavilionJoinedAdapter(mContext, resp));
				} else {
					ToastUtil.show(mContext, getResources().getString(R.string.tip_has_no_experience_pavilion_list));
					// Clearing the adapter removes any list shown by an earlier update.
					lv_result.setAdapter(null);
				}
			}
		} else {
			// Replies for other URLs are ignored in both branches.
			if ("http://client.study-platform.example/ws/aflatunLesson.do?action=myAflatunList".equals(url)) {

				ToastUtil.show(mContext, getResources().getString(R.string.tip_failure_get_experience_pavilion_list));
				lv_result.setAdapter(null);
			}
		}
	}

}
