/*
 * Fills a pull-to-refresh list with ten local strings; there is no refresh listener and no network
 * request. Each string is the tip_discuss_topic resource followed by an index from 0 to 9.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流主题
 * 
 * @类名 CommunicateThemeFragment
 * 
 * @包 com.dordelix.best_learn.fragment
 */
public class CommunicateThemeFragment extends Fragment {
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_ptr_list, container, false);
		// Injection must run before mPullToRefreshListView is read on the next line.
		ViewUtils.inject(this, view);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		StringAdapter mAdapterSource = new StringAdapter(getActivity());
		mAdapterSource.addTimes(testDate());
		listView.setAdapter(mAdapterSource);
		return view;
	}

	public List<String> testDate() {
		List<String> mCommunicateModels = new ArrayList<String>();
		// With a topic string T, the entries are T0, T1, up to T9.
		for (int i = 0; i < 10; i++) {
			String mCommunicateModel = getActivity().getResources()
					.getString(R.string.tip_discuss_topic)
					+ i;
			mCommunicateModels.add(mCommunicateModel);
		}
		return mCommunicateModels;
	}

}
