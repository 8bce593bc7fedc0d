package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordelix.best_learn.BaseFragment;

/**
 * A fragment that builds its view from setContentView() and calls lazyLoad() whenever it is
 * visible with its view until a subclass sets isLoad (on a successful load).
 */
public abstract class LazyLoadFragment extends BaseFragment {

	/** Set by the subclass once its data has loaded; until then each showing loads again. */
	protected boolean isLoad = false;
	private boolean isInit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(setContentView(), container, false);
		// Set before initView and the load check, so a visible fragment loads as soon as its view
		// is built.
		isInit = true;
		initView(view);
		isCanLoadData();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before onCreateView does nothing, because isInit is still false.
		isCanLoadData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so that a rebuilt view loads again.
		isInit = false;
		isLoad = false;
	}

	private void isCanLoadData() {
		// Nothing stops a second call while a request is pending; a subclass that sets isLoad only
		// on success may start repeated requests.
		if (isInit && getUserVisibleHint() && !isLoad) {
			lazyLoad();
		}
	}

	/** The layout of the fragment's view. */
	protected abstract int setContentView();

	/** Finds and sets up the views of the inflated layout. */
	protected abstract void initView(View view);

	/** Loads the data; the subclass sets isLoad when it has loaded. */
	protected abstract void lazyLoad();
}
