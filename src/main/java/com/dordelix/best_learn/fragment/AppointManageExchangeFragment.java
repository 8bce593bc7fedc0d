package com.dordelix.best_learn.fragment;

/**
 * 兑现：约定列表（type 4），与待处理页相同，只是状态不同
 */
public class AppointManageExchangeFragment extends AppointManagePendingFragment {

	@Override
	protected int type() {
		return 4;
	}
}
