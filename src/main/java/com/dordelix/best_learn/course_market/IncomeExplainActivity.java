/*
 * Fetches the income explanation once in onCreate and shows the returned HTML in a WebView. The
 * UserModel is a local variable because nothing calls it after this request. This activity,
 * registered as its listener, receives the response.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.StarRegulation;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 收益说明：取回说明的 HTML 显示在 WebView 里
 */
public class IncomeExplainActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.webview)
	WebView webView;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_explain);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("收益说明");
		UserModel userModel = new UserModel(this);
		userModel.addResponseListener(this);
		showLoadingDialog();
		userModel.getIncomeExplain();
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		if (UrlConstant.GET_INCOME_EXPLAIN.equals(url)) {
			if (isSuccess && json != null) {
				// Loads the HTML string as UTF-8 with a null base URL, so relative links and
				// images in it do not resolve against any server.
				webView.loadDataWithBaseURL(null, ((StarRegulation) json).getStarRegulation(), "text/html", "UTF-8", null);
			} else {
				// A failed request and a null body both show the shared failure message from the
				// resources.
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
}
