/*
 * Today screen: reuses the record screen's activity_jilu layout, sets the title to "今日", makes the
 * left button finish the activity, and places a new JRNewFragment in the shared content container.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.JRNewFragment;
import com.dordelix.best_learn.ui.MyBaseFragmentActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 今日
 */
public class JinRiActivity extends MyBaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jilu);
		// Runs after setContentView so the status bar styling applies to the inflated layout.
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);

		initData();
	}

	private void initData() {
		((TextView)findViewById(R.id.tv_title)).setText("今日");
		ImageButton btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JinRiActivity.this.finish();
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment newFragment = JRNewFragment.newInstance();
		// replace removes any fragment already in the container, such as one restored after
		// recreation, before adding the new one.
		ft.replace(R.id.comm_fragment_content_lay, newFragment);
		ft.commit();
	}
}
