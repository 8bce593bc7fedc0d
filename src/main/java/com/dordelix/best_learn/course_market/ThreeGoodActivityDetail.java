/*
 * Reuses the course detail screen and only supplies the course, read from the intent; it is null
 * when the extra is absent.
 */
package com.dordelix.best_learn.course_market;

import com.dordelix.best_learn.pojo.TrainLesson;

/**
 * 三好SN课程详情：和课程详情一样显示，课程来自 "KEY_TRAINLESSION"
 */
public class ThreeGoodActivityDetail extends CourseOrgDetailActivity {

	@Override
	protected TrainLesson getCourse() {
		return (TrainLesson) getIntent().getSerializableExtra("KEY_TRAINLESSION");
	}
}
