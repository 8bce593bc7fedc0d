/*
 * Shows the agreed appointments, reusing the pending list with only type() changed.
 */
package com.dordelix.best_learn.fragment;

import com.dordelix.best_learn.Constant;

/**
 * 已同意：约定列表（type 2），与待处理页相同，只是状态不同
 */
public class AppointManageAgreeFragment extends AppointManagePendingFragment {

	@Override
	protected int type() {
		return Constant.TYPE_HAVE_AGREE;
	}
}
