/*
 * Shows a paged list of reward-history time strings. Tapping one swaps the content area for a
 * JLTimesContentNewFragment for that time and marks the row checked. The page field drives paging:
 * the first load sends page 1 via ++page, each non-empty response advances it, and pull-to-refresh
 * sends the current value. Empty or failed responses leave it unchanged, so the next pull asks for
 * the same page again.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.StringNewAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.List;

public class JLTimesNewFragment extends Fragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	protected PullToRefreshListView mPullToRefreshListView_left;

	private ListView leftTimeLv;
	private StringNewAdapter mJLAdapter;
	private Long uid;
	private String role;
	/**
	 * Holds the next page number to request once a page has loaded. It starts at 0 and is reset to
	 * 0 in onDestroyView.
	 */
	private int page;
	Dialog dialog;

	private UserModel mUserModel;

	public JLTimesNewFragment() {
	}

	public static Fragment newInstance() {
		JLTimesNewFragment mFragment = new JLTimesNewFragment();
		return mFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created on attach so it exists before onActivityCreated makes the first request.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	public void showDialog() {
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在玩命加载中...");
			dialog.show();
		}

	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_jl, container, false);
		mPullToRefreshListView_left = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		leftTimeLv = mPullToRefreshListView_left.getRefreshableView();
		mPullToRefreshListView_left.setOnRefreshListener(this);
		leftTimeLv.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		leftTimeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				JLTimesContentNewFragment fragment = new JLTimesContentNewFragment();
				// Click positions include the pull-to-refresh list's header row, so one is
				// subtracted before indexing the adapter.
				fragment.setTimeStr((String)mJLAdapter.getItem(arg2 - 1));
				// Adding to the back stack lets Back return from the detail screen to this list.
				ft.addToBackStack(JLTimesContentNewFragment.class.getSimpleName());
				ft.replace(R.id.comm_fragment_content_lay, fragment, JLTimesContentNewFragment.class.getSimpleName());
				ft.commit();
				mJLAdapter.setCheckPosition(arg2 - 1);
				mJLAdapter.notifyDataSetChanged();
			}
		});
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		User u = DataUtils.getUser(getActivity());
		uid = u.getUid();
		role = u.getRolecode();
		mJLAdapter = new StringNewAdapter(getActivity());
		leftTimeLv.setAdapter(mJLAdapter);
		showDialog();
		// The pre-increment turns the initial 0 into 1, so the first request is page 1. The
		// response then advances page to 2 if data came back.
		mUserModel.getMyFruitHistory("" + uid, "" + (++page), role);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting to 0 means a recreated view starts again from page 1 with the fresh adapter
		// built in onActivityCreated.
		page = 0;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dismissDialog();

		// Matches when the reported url is a suffix of the history request template, which
		// includes an exact match.
		if ("http://client.dordelix.com/ws/user.do?action=getMyFruitHistoryTime&uid={uid}&page={page}&role={role}".endsWith(url)) {
			if (isSuccess) {
				List<String> fruitHistorys = (List<String>) json;
				// Only a non-empty page advances the counter, so a pull after the last page keeps
				// requesting that same page number.
				if (!ToolsKit.isEmpty(fruitHistorys) && fruitHistorys.size() > 0) {
					page++;
					mJLAdapter.addTimes(fruitHistorys);
					mJLAdapter.notifyDataSetChanged();
				}

			}
		}
		// The refresh indicator is stopped for every response, whatever its URL or outcome.
		mPullToRefreshListView_left.onRefreshComplete();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		showDialog();
		// The current page is sent without incrementing, because OnMessageResponse already
		// advanced it after the previous non-empty page.
		mUserModel.getMyFruitHistory("" + uid, "" + page, role);
	}

}
