/*
 * Sets its layout and status bar, then lets xUtils fill the annotated views before any of them is
 * used; its only click handler, bound to btn_left, finishes the activity.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 位置：显示传入的地址（"address"）
 */
public class MapViewActivity extends BaseActivity {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_address)
	TextView tv_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_view);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Must come after setContentView, which creates the views, and before the setText calls,
		// or the @ViewInject fields are still null.
		ViewUtils.inject(this);
		tv_title.setText("位置");
		// A missing extra gives null, which TextView shows as empty text.
		tv_address.setText(getIntent().getStringExtra("address"));
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}
}
