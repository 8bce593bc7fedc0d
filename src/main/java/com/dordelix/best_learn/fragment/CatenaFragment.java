/*
 * Base pull-to-refresh grid fragment that receives ExerciseModel responses. onAttach creates the
 * model and registers this fragment as its listener, so the model exists before onCreateView
 * builds the grid. Responses whose URL matches either of two exercise templates are passed to
 * getCatena. getCatena and onRefresh have empty bodies here, so subclasses supply the grid content
 * and refresh behaviour through the protected fields.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.ExerciseModel;

/**
 * @类名 CatenaFragment
 * 
 * @包 com.dordelix.best_learn.fragment
 */
public class CatenaFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<GridView>, BusinessResponse {
	protected PullToRefreshGridView mPullRefreshGridView;
	protected GridView mGridView;
	protected ExerciseModel mExerciseModel;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs on each attach, so a detached and reattached fragment gets a new model and listener
		// registration.
		mExerciseModel = new ExerciseModel(activity);
		mExerciseModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_catena, container, false);
		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();
		// Pull events call onRefresh, which does nothing unless a subclass overrides it.
		mPullRefreshGridView.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// endsWith matches when url is the whole template or any trailing part of it, so the
		// teacher and school templates both lead to getCatena.
		if ("http://ws.learnapp.example/ws/exercise.do?action=getTeacher&page={page}".endsWith(url))
			getCatena(json, isSuccess);
		else if ("http://ws.learnapp.example/ws/exercise.do?action=getSchool&page={page}".endsWith(url))
			getCatena(json, isSuccess);
	}

	/**
	 * Hook that receives the raw response object and success flag for both URLs; subclasses turn
	 * it into grid data.
	 */
	protected void getCatena(Object json, boolean isSuccess) {

	}
}
