/*
 * Sets up a titled screen with a back button that finishes the activity, then places a new
 * MXNewFragment in the content container. All list behaviour lives in that fragment.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.MXNewFragment;
import com.dordelix.best_learn.util.StatusBarUtil;

public class MingXiActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jilu);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		initData();
	}

	private void initData() {
		// This activity uses no view injection, so each view is looked up directly after
		// setContentView.
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("明细");
		ImageButton btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MingXiActivity.this.finish();
			}
		});
		
		FragmentManager fm = getSupportFragmentManager();    
        // 开启Fragment事务    
        FragmentTransaction ft = fm.beginTransaction();    
        Fragment fragment = MXNewFragment.newInstance();
        // replace removes any fragment already in the container before adding this one, so the
        // container holds a single fragment.
        ft.replace(R.id.comm_fragment_content_lay, fragment);    
        // 事务提交    
        ft.commit();
		
	}
	
}
