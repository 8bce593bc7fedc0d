/*
 * Hosts fragments in a shared layout whose title bar shows only the first of four right-side radio
 * buttons. initFragment replaces the content area with a fragment, and back either pops the
 * fragment back stack or finishes the activity. Lifecycle steps from onSaveInstanceState through
 * onDestroy are forwarded to StarApplication as in BaseActivity. Unlike BaseActivity, onCreate
 * does not report creation and the activity does not add itself to the application.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;

import java.util.List;

public class BaseFragmentActivity  extends FragmentActivity {

	private RadioButton rRbtn1;
	private RadioButton rRbtn2;
	private RadioButton rRbtn3;
	private RadioButton rRbtn4;
	@ViewInject(R.id.comm_fragment_content_lay)
	private RelativeLayout fragment_content_lay;
	@ViewInject(R.id.title_bar_lay)
	private LinearLayout title_bar_lay;

	public int subject = 1;
	protected StarApplication mApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_fragment_content);
		// Injection must come before init, which reads the injected title bar and content layouts.
		ViewUtils.inject(this);
		init();
		// mApplication is assigned only after init, so init and anything it calls cannot use it.
		mApplication = (StarApplication) getApplication();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mApplication.onActivitySaveInstanceState(this, outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mApplication.onActivityStarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mApplication.onActivityPaused(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mApplication.onActivityStopped(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.onActivityDestroyed(this);
	}

	public void init() {
			title_bar_lay.setBackgroundColor(getResources().getColor(R.color.white));
			fragment_content_lay.setBackgroundColor(getResources().getColor(R.color.white));
			View rTBarView = findViewById(R.id.right_title_bar_btn_lay);
			rRbtn1 =(RadioButton) rTBarView.findViewById(R.id.RadioButton1);
			rRbtn2 =(RadioButton) rTBarView.findViewById(R.id.RadioButton2);
			rRbtn3 =(RadioButton) rTBarView.findViewById(R.id.RadioButton3);
			rRbtn4 =(RadioButton) rTBarView.findViewById(R.id.RadioButton4);
			rRbtn1.setText(getResources().getString(R.string.title_sc_apply_record));
			rRbtn2.setVisibility(View.GONE);
			rRbtn3.setVisibility(View.GONE);
			rRbtn4.setVisibility(View.GONE);
	}

	/**
	 * 添加Fragment
	 * @param fragment
	 */
	public void initFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Each transaction is recorded under the activity's simple name, and the fragment is
		// tagged with its own class name; back compares the top fragment's tag with the activity
		// name to decide what to do.
		ft.addToBackStack(getClass().getSimpleName());
		ft.replace(R.id.comm_fragment_content_lay, fragment, fragment.getClass().getSimpleName());
		ft.commit();
	}
	
	@OnClick({R.id.back
		})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				back();
				break;
			default:
				break;
		}

	}

	public void back() {
		// With one fragment or fewer the activity closes; otherwise the last entry in the
		// manager's list is treated as the top fragment. A null entry, or a fragment tagged with
		// the activity's own class name, also finishes the activity; otherwise popping the back
		// stack shows the previous fragment. Example: with fragments tagged ListFragment and
		// DetailFragment, back pops and ListFragment is shown again.
		List<Fragment> mFragments = getSupportFragmentManager().getFragments();
		if(mFragments.size()<=1){
			finish();
		}else{
			Fragment mFragment = mFragments.get(mFragments.size()-1);
			if(mFragment==null){
				finish();
			}else{
				if(mFragment.getTag()==null||!mFragment.getTag().equals(getClass().getSimpleName())){
					getSupportFragmentManager().popBackStack();
				}else{
					finish();
				}
			}
		}
	}
}
