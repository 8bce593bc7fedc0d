/*
 * Shows the interests screen, a static layout whose one injected button closes the activity.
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

/**
 * @ClassName: InterestsActivity
 * @Description: 兴趣激发
 * 
 */
public class InterestsActivity extends BaseActivity {
	@ViewInject(R.id.retrun)
	Button starbbs_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interests);		
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
	}

	/**
	 * The "retrun" ID binds both the field and this handler, so a press simply finishes the
	 * activity.
	 */
	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}
}
