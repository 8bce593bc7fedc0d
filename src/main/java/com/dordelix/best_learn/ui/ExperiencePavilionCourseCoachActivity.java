/*
 * Shows a coach's experience-pavilion courses on three tabs, one ExperiencePavilionCoachFragment
 * per course state (1, 2, 3), inside the yxh_coach_content container. Only the first fragment is
 * added at creation. The others are added the first time their tab is chosen, and after that tabs
 * switch by hide/show, so each fragment keeps its state. A tab click first colours the labels,
 * with orangered for the chosen tab and yeloranger for the rest, then swaps the fragment through
 * switchContent, which keeps mCurrentContent pointing at the visible one.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.ExperiencePavilionCoachFragment;
import com.dordelix.best_learn.util.StatusBarUtil;

public class ExperiencePavilionCourseCoachActivity extends
		MyBaseFragmentActivity {

	private static final String TAG = ExperiencePavilionCourseCoachActivity.class
			.getSimpleName();

	// 课程状态值
	public static final int TYPE_WAITTING_CLASS = 1;
	public static final int TYPE_FINISHED_CLASS = 2;
	public static final int TYPE_WAITTING_EVALUTE = 3;

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.yxh_coach_content)
	private RelativeLayout yxh_coach_content;

	@ViewInject(R.id.tv_waitting_class)
	private TextView tv_waitting_class;
	@ViewInject(R.id.tv_finished_class)
	private TextView tv_finished_class;
	@ViewInject(R.id.tv_waitting_evalute)
	private TextView tv_waitting_evalute;

	private ProgressDialog dlg;

	/**
	 * Holds the fragment now visible; switchContent hides it before showing another, so it must
	 * always reference an added fragment.
	 */
	private ExperiencePavilionCoachFragment mCurrentContent;

	/**
	 * All three fragments are created in initData, so switchContent never receives null from the
	 * tab handlers.
	 */
	private ExperiencePavilionCoachFragment mWaitingClassFragment = null;
	private ExperiencePavilionCoachFragment mFinishClassFragment = null;
	private ExperiencePavilionCoachFragment mWaitingEvaluateFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_coach);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);

		initView();

		initData();

	}

	// 初始一些逻辑数据
	private void initData() {

		// 待开课
		mWaitingClassFragment = new ExperiencePavilionCoachFragment(TYPE_WAITTING_CLASS);
		// 已开课
		mFinishClassFragment = new ExperiencePavilionCoachFragment(TYPE_FINISHED_CLASS);
		// 待评价
		mWaitingEvaluateFragment = new ExperiencePavilionCoachFragment(TYPE_WAITTING_EVALUTE);
		// 模块设置默认第一
		mCurrentContent = mWaitingClassFragment;

		// Only the default tab's fragment goes into the container now; the fragment's name is used
		// as its tag.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.yxh_coach_content, mWaitingClassFragment, mWaitingClassFragment.getFragmentName()).commit();

		// The tab colours match the fragment shown at start.
		changeTextColor(TYPE_WAITTING_CLASS);
	}

	private void initView() {
		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.module_title_experience_pavilion_course));// 标题
		}

		
		// 隐藏更多按钮
		if(tv_more != null){
			tv_more.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void dimissDlg() {
		if (dlg != null)
			dlg.cancel();
		dlg = null;
	}

	@Override
	public void showDlg() {
		this.dimissDlg();
		dlg = ProgressDialog.show(this, null, this.getResources().getString(R.string.tip_loading_data), true, true);
	}

	/**
	 * 切换内容视图
	 * 
	 * @param fragment
	 *            要显示的Fragment
	 */
	public void switchContent(ExperiencePavilionCoachFragment fragment) {

		// Tapping the tab that is already shown does nothing.
		if (mCurrentContent != fragment) {

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			// isAdded picks between adding and showing, so each fragment goes into the container
			// only once; later switches only toggle visibility.
			if (!fragment.isAdded()) {
				ft.hide(mCurrentContent).add(R.id.yxh_coach_content, fragment, fragment.getFragmentName()).commit();

			} else {
				ft.hide(mCurrentContent).show(fragment).commit();
			}
			// Updated after the commit call so the next switch hides this fragment.
			mCurrentContent = fragment;
		}
	}

	@OnClick({ R.id.tv_back, R.id.tv_waitting_class, R.id.tv_finished_class, R.id.tv_waitting_evalute })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.tv_back:
			finish();
			break;
		// 待开课
		case R.id.tv_waitting_class:
			Log.i(TAG, "======>>>切换到  待开课");
			switchExperiencePavilionLesson(TYPE_WAITTING_CLASS);
			break;
		// 已上课程
		case R.id.tv_finished_class:
			Log.i(TAG, "======>>>切换到  已开课");
			switchExperiencePavilionLesson(TYPE_FINISHED_CLASS);
			break;
		// 待评价
		case R.id.tv_waitting_evalute:
			Log.i(TAG, "======>>>切换到  待评价");
			switchExperiencePavilionLesson(TYPE_WAITTING_EVALUTE);
			break;
		}
	}

	// 切换不同的课程
	private void switchExperiencePavilionLesson(int type) {

		// Each case recolours the labels before swapping content; an unknown type changes neither.
		switch (type) {
		case TYPE_WAITTING_CLASS:
			changeTextColor(TYPE_WAITTING_CLASS);
			switchContent(mWaitingClassFragment);
			break;

		case TYPE_FINISHED_CLASS:
			changeTextColor(TYPE_FINISHED_CLASS);
			switchContent(mFinishClassFragment);
			break;

		case TYPE_WAITTING_EVALUTE:
			changeTextColor(TYPE_WAITTING_EVALUTE);
			switchContent(mWaitingEvaluateFragment);
			break;
		}

	}

	private void changeTextColor(int type) {

		// The cases are the literal values of TYPE_WAITTING_CLASS, TYPE_FINISHED_CLASS and
		// TYPE_WAITTING_EVALUTE.
		switch (type) {
		case 1:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.orangered));
			tv_finished_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
		case 2:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(R.color.orangered));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
		case 3:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.orangered));
			break;
		}

	}

}
