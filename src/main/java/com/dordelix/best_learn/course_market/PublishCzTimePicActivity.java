/*
 * Changes only the target reached after upload, so the results return to AssignmentActivity.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;

/**
 * 布置作业里的发布视频：和 PublishCzTimeActivity 一样，上传后回到 AssignmentActivity
 */
public class PublishCzTimePicActivity extends PublishCzTimeActivity {

	@Override
	protected Class<? extends Activity> getReturnActivity() {
		return AssignmentActivity.class;
	}
}
