/*
 * Shows the exchange appointments, reusing the pending list with only type() changed.
 */
package com.dordelix.best_learn.fragment;

import com.dordelix.best_learn.Constant;

/**
 * 兑现：约定列表（type 4），与待处理页相同，只是状态不同
 */
public class AppointManageExchangeFragment extends AppointManagePendingFragment {

	@Override
	protected int type() {
		return Constant.TYPE_EXCHANGE;
	}
}
