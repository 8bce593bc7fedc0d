/*
 * Shows the details of one course evaluation. It reads an int "ID" extra, shows a loading dialog
 * and asks UserModel for that evaluation's details. When the response with the matching URL
 * arrives, it fills the course type, subject, study stage, parent comment and score labels. The
 * left button closes the screen.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.SelfCommendResults;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 查看其他课程的评语
 */
public class CheckOtherCourseValActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	@ViewInject(R.id.tv_score_val)
	private TextView tv_score_val;
	@ViewInject(R.id.tv_parents_pingyu)
	private TextView tv_parents_pingyu;
	@ViewInject(R.id.tv_eval_youself)
	private TextView tv_eval_youself;
	@ViewInject(R.id.tv_course_stye)
	private TextView tv_course_stye;
	@ViewInject(R.id.tv_course_name)
	private TextView tv_course_name;
	@ViewInject(R.id.tv_study_module)
	private TextView tv_study_module;
	/**
	 * Created in initDate and registered with this activity as its listener, so the detail result
	 * comes back through OnMessageResponse.
	 */
	private UserModel mUserModel;
	/**
	 * Evaluation id from the "ID" extra; it stays -1 when the extra is missing, and -1 is still
	 * sent in the request.
	 */
	int id = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_course_val_layout);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initDate();
	}

	private void initDate() {
		id = getIntent().getIntExtra("ID", -1);
		// The dialog opened here is closed at the top of OnMessageResponse, for every response
		// whatever its URL or outcome.
		showLoadingDialog();
		tv_title.setText("其他课程");
		mUserModel = new UserModel(this);
		// The listener must be registered before the request is made, or the result would not
		// reach OnMessageResponse.
		mUserModel.addResponseListener(this);
		mUserModel.getgetDynamicEvaluationDetialCourse(id);// 关于我的动态评语的详细信息
	}

	@OnClick({ R.id.btn_left, R.id.tv_sure })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Only a response whose URL equals this exact string is handled; any other URL only closes
		// the dialog.
		if ("http://api.example/ws/evaluation.do?action=getDynamicEvaluationExtraDetial&id={id}".equals(url)) {
			if (isSuccess) {
				// On success the payload is expected to be a SelfCommendResults; any other type
				// would throw a ClassCastException here.
				SelfCommendResults mSelfCommendResults = (SelfCommendResults) json;
				init(mSelfCommendResults);
			} else {
				ToastUtil.show(mContext,
						getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	/**
	 * A null result leaves every view as the layout set it. A code with no matching case, such as
	 * type 3 or subject 4, leaves that label unchanged.
	 */
	private void init(SelfCommendResults mSelfCommendResults) {
		if (mSelfCommendResults != null) {
			switch (mSelfCommendResults.getType()) {
			case 1:
				tv_course_stye.setText("学校成绩");
				break;
			case 2:
				tv_course_stye.setText("辅导成绩");
				break;
			}
			switch (mSelfCommendResults.getSubjectId()) {
			case 1:
				tv_course_name.setText("语文");
				break;
			case 2:
				tv_course_name.setText("数学");
				break;
			case 3:
				tv_course_name.setText("英语 ");
				break;
			}
			switch (mSelfCommendResults.getStudyProgram()) {
			case 1:
				tv_study_module.setText("平时检测");
				break;
			case 2:
				tv_study_module.setText("单元小测");
				break;
			case 3:
				tv_study_module.setText("月考");
				break;
			case 4:
				tv_study_module.setText("期中测试");
				break;
			case 5:
				tv_study_module.setText("期末测试");
				break;
			}
			tv_parents_pingyu.setText(mSelfCommendResults.getParCommend());
			// The score is converted to a string before it is shown.
			tv_score_val.setText(mSelfCommendResults.getScore() + "");
		}
	}
}
