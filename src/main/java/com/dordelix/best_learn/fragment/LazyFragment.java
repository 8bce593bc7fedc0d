package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.view.View;

import com.dordelix.best_learn.BaseFragment;

/**
 * A fragment that loads its data once, when its view exists and it is visible to the user (as a
 * ViewPager page it is created before it is shown).
 */
public abstract class LazyFragment extends BaseFragment {

	private boolean isViewCreated = false;
	private boolean isDataFetched = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		// Covers a fragment that was already visible before its view existed.
		prepareFetchData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// May run before the view exists, in which case prepareFetchData does nothing until
		// onViewCreated.
		prepareFetchData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new view loads again.
		isViewCreated = false;
		isDataFetched = false;
	}

	private void prepareFetchData() {
		if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
			// Set before fetchData, so a call that re-enters here cannot fetch a second time.
			isDataFetched = true;
			fetchData();
		}
	}

	/** Loads the data; called the first time the fragment is visible with its view. */
	public abstract void fetchData();
}
