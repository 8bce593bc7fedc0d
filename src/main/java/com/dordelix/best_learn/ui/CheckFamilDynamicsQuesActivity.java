/*
 * Shows one family self-evaluation in detail. initdate reads the record id and role code from the
 * intent, shows a loading dialog and asks UserModel for the evaluation. The answer comes back in
 * OnMessageResponse, which closes the dialog and passes the detail to init. init splits it into
 * habit, result and attainment lists, and fillData inflates one rated row per item into the
 * matching section. A link to the related course view is shown for role code "4" and hidden for
 * "3".
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.DynamicEvaluationDetial;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

/**
 * 查看家庭动态-自评问题
 * 
 */
public class CheckFamilDynamicsQuesActivity extends
		BaseActivity implements BusinessResponse {
	@ViewInject(R.id.ll_good_habbit)
	private LinearLayout ll_good_habbit;  //好习惯
	@ViewInject(R.id.ll_good_result)
	private LinearLayout ll_good_result;  //好成绩
	@ViewInject(R.id.ll_good_attainment)   //好特长
	private LinearLayout ll_good_attainment;
	@ViewInject(R.id.iv_back)
	private TextView tv_right;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_chcek_class_course)
	private TextView tv_chcek_class_course;   //查看课程
	private UserModel mUserModel;
	List<DynamicEvaluation> Habits;
	List<DynamicEvaluation> Attainments;
	List<DynamicEvaluation> Results;
	/**
	 * -1 until initdate reads the ID extra; onClick opens the course view only when it differs
	 * from -1.
	 */
	int id = -1;
	String Rolecode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_family_dynamics_question_layout);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this);
		initdate();
	}

	private void initdate() {
		// getIntExtra falls back to 0 when no ID was passed.
		id = this.getIntent().getIntExtra("ID", 0);
		Rolecode = this.getIntent().getStringExtra("ROLECODE");
		// Any role other than "3" or "4" leaves the link as the layout declares it.
		if(Rolecode.equals("3")){
			tv_chcek_class_course.setVisibility(View.GONE);
		}else if(Rolecode.equals("4")){
			tv_chcek_class_course.setVisibility(View.VISIBLE);
		}
		tv_title.setText("家庭自评详情");
		mUserModel = new UserModel(this);
		// The dialog is shown before the listener is added and the request sent; OnMessageResponse
		// closes it on every answer, whatever the url.
		showLoadingDialog();
		mUserModel.addResponseListener(this);
		mUserModel.getgetDynamicEvaluationDetial(id);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// The model reports the request by its url template, so the match is against that literal
		// string rather than a url with the id filled in.
		if ("http://api.example/ws/evaluation.do?action=getDynamicEvaluationDetial&id={id}".equals(url)) {
			if (isSuccess) {
				DynamicEvaluationDetial mDynamicEvaluationDetial = (DynamicEvaluationDetial) json;
				init(mDynamicEvaluationDetial);
			}else{
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	private void init(DynamicEvaluationDetial mDynamicEvaluationDetial) {
		// A null detail leaves the three lists as they were, null on the first call, and fillUI
		// then skips them.
		if (mDynamicEvaluationDetial != null) {
			Habits=mDynamicEvaluationDetial.getHabit();
			Attainments=mDynamicEvaluationDetial.getAttainment();
			Results=mDynamicEvaluationDetial.getResult();
		}
		// Type numbers pair each list with its section: 1 habits, 2 results, 3 attainments.
		fillUI(Habits, 1);
		fillUI(Results, 2);
		fillUI(Attainments, 3);
	}

	private void fillUI(List<DynamicEvaluation> items, int type) {
		if (items != null) {
			switch (type) {
			case 1:
				fillData(items, 1, ll_good_habbit);
				break;
			case 2:
				fillData(items, 2, ll_good_result);
				break;
			case 3:
				fillData(items, 3, ll_good_attainment);
				break;
			}
		}
	}

	/**
	 * 填充ViewGroup
	 * 
	 */
	private void fillData(List<DynamicEvaluation> items, final int type,
			LinearLayout layout) {
		// Rows are appended to the section; nothing is removed first.
		for (DynamicEvaluation mDynamicEvaluation : items) {
			View view = View.inflate(mContext,
					R.layout.item_family_dy_qution_layout, null);
			TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			tv_content.setText(TextUtils.isNullOrEmpty(mDynamicEvaluation
					.getContent()) ? "" : mDynamicEvaluation.getContent());
			RatingBar mratingBar = (RatingBar) view
					.findViewById(R.id.rb_star_evaluate);
			// Display only; the user cannot change the stars.
			mratingBar.setIsIndicator(true);
			TextView tv_grade = (TextView) view.findViewById(R.id.tv_grade);
			// Selection runs from best to worst: 1 gives 4 stars and 优, 2 gives 3 stars and 良,
			// down to 4 with 1 star and 差; other values keep the row's default rating and grade
			// text.
			switch (mDynamicEvaluation.getSelection()) {
			case 1:
				mratingBar.setRating(4);
				tv_grade.setText("优");
				break;
			case 2:
				mratingBar.setRating(3);
				tv_grade.setText("良");
				break;
			case 3:
				mratingBar.setRating(2);
				tv_grade.setText("中");
				break;
			case 4:
				mratingBar.setRating(1);
				tv_grade.setText("差");
				break;
			default:
				break;
			}
			layout.addView(view);
		}
	}

	@OnClick({R.id.iv_back,R.id.tv_chcek_class_course})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_chcek_class_course:
			if(id != -1){
				Intent mintent=new Intent(this,CheckOtherCourseValActivity.class);
				mintent.putExtra("ID", id);
				startActivity(mintent);
			}
			break;
		}
	}
}
