/*
 * An order hub screen with five entries and a back button. Each entry first checks
 * NavigationUtils.isUserLogin and opens either the login screen or its own order screen. The back
 * button closes the activity. onCreate runs ViewUtils.inject before initData, because initData
 * uses the injected views.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

	//返回
	@ViewInject(R.id.btn_left)	ImageButton btn_left;
	@ViewInject(R.id.tv_title)	TextView tv_title;
	@ViewInject(R.id.rl_zjbd)  TextView rl_zjbd;
	@ViewInject(R.id.rl_package)	TextView rl_package;
	@ViewInject(R.id.rl_secret)	TextView rl_secret;
	@ViewInject(R.id.rl_slab)	TextView rl_slab;
	@ViewInject(R.id.rl_qzy)	TextView rl_qzy;
	
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		StatusBarUtil.setTransparent(MyOrderActivity.this);
		StatusBarUtil.setStatusBarColor(MyOrderActivity.this, R.color.colorPrimary);
		// Injection fills the @ViewInject fields. initData calls methods on them, so running it
		// first would throw a NullPointerException.
		ViewUtils.inject(this);
		initData();
	}
	private void initData() {
		//title
		tv_title.setText("我的订单");
		// This activity is the single listener for all six views, and onClick tells them apart by
		// view id.
		btn_left.setOnClickListener(this);
		rl_zjbd.setOnClickListener(this);
		rl_package.setOnClickListener(this);
		rl_secret.setOnClickListener(this);
		rl_slab.setOnClickListener(this);
		rl_qzy.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Every entry repeats the same login check. A user who is not logged in is sent to the
		// login screen and does not reach the target screen after this click.
		switch(v.getId()){
		
		case R.id.rl_zjbd:
			if(!NavigationUtils.isUserLogin()){
	         	NavigationUtils.toLoginUI(getContext());
	        }else{
			   NavigationUtils.toFundChangeUI(getContext());
	        }
			break;
		case R.id.rl_package:
			//课程套餐->进行中,已完成
			if(!NavigationUtils.isUserLogin()){
					NavigationUtils.toLoginUI(getContext());
			}else{
					NavigationUtils.toMyThreeGoodPackageActivity(getContext());
			}
			break;
		case R.id.rl_secret:
			if(!NavigationUtils.isUserLogin()){
	         	NavigationUtils.toLoginUI(getContext());
	        }else{
			   NavigationUtils.toMyThreeGoodSecretActivity(getContext());
	        }
			break;
		case R.id.rl_slab:

			if(!NavigationUtils.isUserLogin()){
	         	NavigationUtils.toLoginUI(getContext());
	        }else{
               // This branch passes the activity itself, while the others pass getContext().
               NavigationUtils.toMyStudySlabActivity(MyOrderActivity.this);
	        }
		
			break;
		case R.id.rl_qzy:
			if(!NavigationUtils.isUserLogin()){
	         	NavigationUtils.toLoginUI(getContext());
	        }else{

               NavigationUtils.toThreeGoodMyFamilyTripActivity(getContext());
	        }
			break;
		case R.id.btn_left:
			// Closing the activity returns to whatever screen started it.
			finish();
			break;	
		}
		
	}
	
}
