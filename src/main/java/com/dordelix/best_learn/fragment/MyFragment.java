/*
 * Shows, in the text view of the fragment_item layout, the string stored under "arg" in the
 * fragment's arguments, and getView returns the view kept from onCreateView.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.StudyingSelectionActivity;

/**
 * 课程市场界面
 */
public class MyFragment extends Fragment {

	private String mText;
	private StudyingSelectionActivity mContext;
	View contextView;

	public MyFragment(StudyingSelectionActivity mcontext) {
		this.mContext = mcontext;
	}

	public MyFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextView = initView();
		TextView mTextView = (TextView) contextView
				.findViewById(R.id.textview);
		// Arguments holding "arg" must be set before the view is created, since getArguments is
		// read with no null check.
		String title = getArguments().getString("arg");
		mTextView.setText(title);
		return contextView;
	}

	private View initView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_item,
				null);
		return view;
	}

	@Override
	public View getView() {
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
