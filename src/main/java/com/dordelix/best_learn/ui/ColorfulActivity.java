/*
 * Full-screen page with a transparent status bar whose only action, the button with id retrun,
 * closes the activity.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

public class ColorfulActivity extends BaseActivity {
	@ViewInject(R.id.retrun)
	Button starbbs_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorful);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
	}

	/**
	 * Any click routed here finishes the activity; the view passed in is not checked.
	 */
	@OnClick({ R.id.retrun })
	public void btnClick(View v) {
		finish();
	}

}
