/*
 * Shows mobile data usage. After injecting views, it reads the stored user and fills the prompt
 * texts for either a parent (role code "3", which also reveals the parent row) or a student. It
 * then requests the usage figures and writes them into the text views when the reply arrives.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.UserMobileBytesInfo;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 流量统计
 */
public class LiuLiangActivity extends BaseActivity {

	/**
	 * These fields are filled by ViewUtils.inject, so they are null until onCreate has called it.
	 */
	@ViewInject(R.id.liuliang_xiaohai)
	TextView liuliang_xiaohai;
	@ViewInject(R.id.liuliang_daren)
	TextView liuliang_daren;
	@ViewInject(R.id.liuliang_xiaohai_promit)
	TextView liuliang_xiaohai_promit;
	@ViewInject(R.id.liuliang_daren_promit)
	TextView liuliang_daren_promit;
	@ViewInject(R.id.liuliang_daren_lay)
	LinearLayout liuliang_daren_lay;

	@ViewInject(R.id.back)
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liuliang);
		
		//透明状态栏
		StatusBarUtil.setTransparent(this);
		// Must run after setContentView so the annotated views can be found.
		ViewUtils.inject(this);

		User user = DataUtils.getUser(this);
		// Both prompts use the same format string, filled with "you" for the parent row and
		// "children" for the child row.
		if (user.getRolecode().equals("3")) {// 家长
			liuliang_daren_lay.setVisibility(View.VISIBLE);

			String pro = getResources().getString(R.string.liuliangPromit);
			String pro1 = String.format(pro, getResources().getString(R.string.tip_you));
			liuliang_daren_promit.setText(pro1);
			String pro2 = String.format(pro, getResources().getString(R.string.tip_children));
			liuliang_xiaohai_promit.setText(pro2);

		} else {// 学生
			String pro = getResources().getString(R.string.liuliangPromit);

			pro = String.format(pro, getResources().getString(R.string.tip_you));

			liuliang_xiaohai_promit.setText(pro);
		}
		getLiuLiangDateNum(user.getUid(), user.getRolecode());
	}

	@OnClick(R.id.back)
	public void btnClick(View view){
		finish();
	}

	/**
	 * Builds the URL by replacing {uid} and {role} in the template; the reply arrives on the
	 * handler callbacks below.
	 */
	public void getLiuLiangDateNum(long uid, String role) {

		AsyncHttpClient client = new AsyncHttpClient();

		client.get(
				
				"http://api.learnapp.example/ws/user.do?action=getUserMobileBytes&uid={uid}&role={role}".replace("{uid}",
						String.valueOf(uid)).replace("{role}",
						String.valueOf(role)),
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						UserMobileBytesInfo userMobileBytesInfo = JsonUtil
								.parseAnnotationObject(response,
										UserMobileBytesInfo.class);

						// Shown when the server sends no value.
						String suber= "0kb";
						String sunber= "0kb";

						if (userMobileBytesInfo.getChildBytes() != null) {
							suber=userMobileBytesInfo.getChildBytes();
							// A value starting with "-" or "0" is replaced by fixed text, so
							// "0.5MB" becomes "88kb".
							if(suber.startsWith("-") || suber.startsWith("0"))
								suber = "88kb";
						}
                        
						if (userMobileBytesInfo.getParentBytes() != null) {
							// Minus signs are stripped before the same check, so "-12kb" becomes
							// "12kb".
							sunber=userMobileBytesInfo.getParentBytes().replace("-", "");
							if(sunber.startsWith("-") || sunber.startsWith("0"))
								sunber = "88kb";
						}
						
						
						// The parent figure is shown only when the reply's role is 3, while the
						// child figure is always shown.
						if (userMobileBytesInfo.getRole() == 3) {// 家长,赋予家长和学生流量
							liuliang_daren.setText(sunber);
						}
						
						liuliang_xiaohai.setText(suber);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						ToastUtil.show(
								LiuLiangActivity.this,
								LiuLiangActivity.this.getResources().getString(R.string.tip_get_data_failure));
					}
				});
	}
}
