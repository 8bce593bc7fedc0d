/*
 * Hosts one of two evaluation lists, chosen by the "TAG" string extra, which the launching intent
 * must carry. initData builds both fragments in a fixed order: index 0 is the teacher-comment list
 * and index 1 is a CourseFragment of TYPE_WAITTING_EVALUTE. showFragemnt then places the chosen
 * one in R.id.acticity_mis.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价
 * 
 */
public class CourseMiyoshiEvaluationActivity extends FragmentActivity {
	 String tag;
	 private List<Fragment> dates;
	 FragmentTransaction transaction;
	 FragmentManager manager;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_miyoshi_evaluation);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		Bundle bundle = new Bundle();
		 tag=this.getIntent().getExtras().getString("TAG");
		 dates=new ArrayList<Fragment>();
		 Fragment byTeacher=CourseByTeacherCommentFragment.newInstance();
		 dates.add(byTeacher);
		 CourseFragment fragment= (CourseFragment) CourseFragment.newInstance(CourseFragment.TYPE_WAITTING_EVALUTE);
		 dates.add(fragment);
		 showFragemnt();
	}
	private void showFragemnt() {
		manager=getSupportFragmentManager();
		transaction=manager.beginTransaction();
		// An empty tag or any value other than the two names leaves the container empty, and the
		// begun transaction is never committed.
		if(!tag.isEmpty()){
			if(tag.equals("Institutional_evaluation")){
				hideFragment(transaction);
				 transaction.replace(R.id.acticity_mis, dates.get(0));
				 transaction.commit();
			}else if(tag.equals("Parent_evaluate")){
				hideFragment(transaction);
				transaction.replace(R.id.acticity_mis, dates.get(1));
				transaction.commit();
			}
		}
	}

	/**
	 * Removes both list fragments in the same transaction before the replace adds the chosen one.
	 */
	private void hideFragment(FragmentTransaction transaction2) {
		if(dates.get(0)!=null)
			transaction2.remove(dates.get(0));
		if(dates.get(1)!=null)
			transaction2.remove(dates.get(1));
	}
}
