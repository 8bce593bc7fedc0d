/*
 * Shows a course and its organisation. The organisation passed under KEY_ORG is drawn first. The
 * course comes from KEY_COURSE when that is present. Otherwise, when a nonzero id extra is given,
 * the course is fetched through UserModel and drawn when OnMessageResponse receives the
 * lesson-detail reply. A course that carries its own organisation info overwrites the organisation
 * fields.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 课程详情：显示传入的课程（"KEY_COURSE"）和机构（"KEY_ORG"）；只传了课程 "id" 时从服务器取课程
 */
public class CourseOrgDetailActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_thumbnail)
	ImageView iv_thumbnail;
	@ViewInject(R.id.tv_course_name)
	TextView tv_course_name;
	@ViewInject(R.id.tv_course_price)
	TextView tv_course_price;
	@ViewInject(R.id.tv_starttime)
	TextView tv_starttime;
	@ViewInject(R.id.tv_address)
	TextView tv_address;
	@ViewInject(R.id.tv_class_count)
	TextView tv_class_count;
	@ViewInject(R.id.tv_course_desc)
	TextView tv_course_desc;
	@ViewInject(R.id.tv_org_name)
	TextView tv_org_name;
	@ViewInject(R.id.tv_org_address)
	TextView tv_org_address;
	@ViewInject(R.id.tv_phone)
	TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which looks up the annotated views in
		// it.
		setContentView(R.layout.activity_course_org_detail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("课程详情");
		OrgClasses org = (OrgClasses) getIntent().getSerializableExtra("KEY_ORG");
		if (org != null && org.getOrgInfo() != null) {
			showOrg(org.getOrgInfo());
		}
		TrainLesson course = getCourse();
		// 0 stands for no id; with neither a course nor an id, the course fields stay empty.
		int id = getIntent().getIntExtra("id", 0);
		if (course != null) {
			showCourse(course);
		} else if (id != 0) {
			UserModel userModel = new UserModel(this);
			userModel.addResponseListener(this);
			// The dialog shown here is closed in OnMessageResponse for any reply.
			showLoadingDialog();
			userModel.getLessonDetail(id);
		}
	}

	/**
	 * Being protected, this can be overridden by a subclass to change where the course comes from.
	 */
	protected TrainLesson getCourse() {
		return (TrainLesson) getIntent().getSerializableExtra("KEY_COURSE");
	}

	private void showCourse(TrainLesson course) {
		tv_course_name.setText(course.getName());
		tv_course_price.setText("￥" + course.getPrice());
		tv_starttime.setText(course.getStartTime());
		tv_address.setText(course.getAddress());
		tv_class_count.setText(String.valueOf(course.getCourseCount()));
		tv_course_desc.setText(course.getDescription());
		// Only the first image path is shown; a null or empty list leaves the thumbnail as laid
		// out.
		if (course.getPaths() != null && !course.getPaths().isEmpty()) {
			ImageLoader.getInstance().displayImage(course.getPaths().get(0), iv_thumbnail);
		}
		// Drawn after the intent's organisation, so the course's own organisation wins where both
		// exist.
		if (course.getOrganizationInfo() != null) {
			showOrg(course.getOrganizationInfo());
		}
	}

	private void showOrg(OrganizationInfo org) {
		tv_org_name.setText(org.getWebsiteName());
		tv_org_address.setText(org.getAddress());
		tv_phone.setText(org.getPhone());
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Replies to other request urls only close the dialog.
		if (UrlConstant.GET_LESSON_DETAIL.equals(url)) {
			if (isSuccess && json != null) {
				// On success the reply object is the parsed TrainLesson.
				showCourse((TrainLesson) json);
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
}
