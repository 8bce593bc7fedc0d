/*
 * Reuses the not-read homework list for type 2 on tab 2, and also reloads it when ishhLoad is set
 * and the page becomes visible.
 */
package com.dordelix.best_learn.fragment;

/**
 * 已批阅的作业（type 2），HomeWorkRemarkActivity 第三页；作业提交后（ishhLoad）再次显示时重新加载
 */
public class HomeWorkHaveReadFragment extends HomeWorkNotReadFragment {

	public static boolean ishhLoad = false;

	public HomeWorkHaveReadFragment() {
		mType = 2;
		mTabPosition = 2;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mAdapter is null until initView runs, so an early call keeps the flag for later.
		if (isVisibleToUser && ishhLoad && mAdapter != null) {
			ishhLoad = false;
			reload();
		}
	}
}
