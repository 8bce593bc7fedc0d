/*
 * Displays the packs layout with a back button that closes the screen.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;

public class PacksActivity extends BaseActivity {

	@ViewInject(R.id.retrun)
	Button starbbs_order;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packs);
		// Injection wires both the button field and the @OnClick handler below.
		ViewUtils.inject(this);
	}

	@OnClick({R.id.retrun, })
	public void btnClick(View v) {
		switch (v.getId()) {
		// The back button simply finishes this activity, returning to the previous one.
		case R.id.retrun:
			finish();
			break;
		default:
			break;
		}
	}
}
