/*
 * Renders the introduction HTML of the course package that the hosting activity received under
 * "KEY_ARG_COURSE_PACKAGE". The WebView is built in code and used as the fragment's whole view.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.pojo.CoursePackage;

/**
 * 课程介绍：显示所在界面收到的套餐（"KEY_ARG_COURSE_PACKAGE"）的介绍
 */
public class CourseIntroductionFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		CoursePackage coursePackage = (CoursePackage) getActivity().getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
		// If there is no package or no introduction, the WebView stays blank.
		if (coursePackage != null && coursePackage.getIntroduction() != null) {
			webView.loadDataWithBaseURL(null, coursePackage.getIntroduction(), "text/html", "utf-8", null);
		}
		return webView;
	}
}
