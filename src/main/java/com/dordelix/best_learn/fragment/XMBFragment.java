/*
 * Lists the user's small targets in a pull-to-refresh list, showing either the current set or a
 * paged history chosen by the static isHistory flag that newInstance sets. UserModel is created on
 * attach and its listener is removed on detach. OnMessageResponse closes the loading dialog and
 * appends the returned rows to XMBAdapter. In history mode each pull raises the static page and
 * asks for it; otherwise refresh is manual-only and no further requests are sent. Because page and
 * isHistory are static, every instance shares them, and the last newInstance call decides them for
 * all.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.XMBAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.util.List;

public class XMBFragment extends Fragment implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView> {
	protected static final String TAG = XMBFragment.class.getSimpleName();
	/**
	 * Shared by all instances. Only newInstance resets it to 1; a pull raises it, and a failed
	 * reply lowers it when it is above 1.
	 */
	private static int page = 1;
	protected UserModel mUserModel;
	
	@ViewInject(R.id.pull_refresh_list) private PullToRefreshListView mPullToRefreshListView;
	XMBAdapter mXMBAdapter;
	private ListView mListView;
	private static boolean isHistory = false;
	ProgressDialog dlg;
	long uid;
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
	Button xmb_zj;
	/**
	 * Writes static fields rather than fragment arguments, so it must run before the new fragment
	 * reaches onActivityCreated.
	 */
	public static Fragment newInstance(boolean histroy) {
		XMBFragment mXMBFragment = new XMBFragment();
		isHistory = histroy;
		page = 1;
		return mXMBFragment;
	}
	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);
		// onActivityCreated later sends requests through this model, so it must exist by then.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}
	
	@Override
	public void onDetach () {
		super.onDetach();
		if (mUserModel != null) {
			mUserModel.removeResponseListener(this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xmb, container, false);
		// Injection fills mPullToRefreshListView, which the next line reads.
		ViewUtils.inject(this, view);
		mListView = mPullToRefreshListView.getRefreshableView();
		xmb_zj = (Button) view.findViewById(R.id.xmb_zj);
		
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		tv4 = (TextView) view.findViewById(R.id.tv4);
		tv5 = (TextView) view.findViewById(R.id.tv5);
		tv6 = (TextView) view.findViewById(R.id.tv6);
		tv7 = (TextView) view.findViewById(R.id.tv7);
		tv1.setText(getResources().getString(R.string.str_xmb_str1));
		tv2.setText(getResources().getString(R.string.str_xmb_str2));
		tv3.setText(getResources().getString(R.string.str_xmb_str3));
		tv4.setText(getResources().getString(R.string.str_xmb_str4));
		tv5.setText(getResources().getString(R.string.str_xmb_str5));
		tv6.setText(getResources().getString(R.string.str_xmb_str6));
		tv7.setText(getResources().getString(R.string.str_xmb_str7));
		// Replaces whatever is in qnxz_content_root with a new XMBNewZJFragment given null.
		xmb_zj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		        Fragment fragment = XMBNewZJFragment.newInstance(null);
	        	mFragmentTransaction.replace( R.id.qnxz_content_root,fragment).commit();
			}
		});
		return view;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		User user = DataUtils.getUser(getActivity());
		uid = user.getUid();
		// A loading dialog that the first reply cancels.
		dlg = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.tip_loading_data));
		// History mode asks for the current page and listens for pulls. The other mode sets
		// MANUAL_REFRESH_ONLY and registers no listener, so pulls never reach onRefresh.
		if(isHistory) {
			mUserModel.getMySmallTargetsHistory(uid+"",page+"");
			mPullToRefreshListView.setOnRefreshListener(this);
		} else {
			mUserModel.getMySmallTargets(uid+"");
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		}
		mXMBAdapter = new XMBAdapter(getActivity(), isHistory);
		mListView.setAdapter(mXMBAdapter);
	}

	
	/**
	 * Runs the same replace transaction as the button listener set in onCreateView.
	 */
	@OnClick({R.id.xmb_zj})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.xmb_zj://新建小目标
			FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment fragment = XMBNewZJFragment.newInstance(null);
			mFragmentTransaction.replace( R.id.qnxz_content_root,fragment).commit();
			break;

		default:
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog is cancelled for any reply, even ones this method does not otherwise handle.
		if(dlg!=null)
		dlg.cancel();
		// The check is the template url's endsWith(url), not equals, so it matches when the
		// incoming url is a suffix of this template. It lists replies by appending them, with no
		// clear first, so each page adds to the rows already shown. A failed page is said, and
		// asked for again on the next pull.
		if("http://client.example/ws/user.do?action=getMySmallTarget&uid={uid}".endsWith(url)) {
			mPullToRefreshListView.onRefreshComplete();
			if(isSuccess) {
			// Casts the payload to a list of MyWishInfo, so the model must deliver that type for
			// this request.
			List<MyWishInfo> fruitHistory = (List<MyWishInfo>)json;
			if(!ToolsKit.isEmpty(fruitHistory)) {
				for(MyWishInfo myWishInfo : fruitHistory) {
					mXMBAdapter.add(myWishInfo);
				}
			}
			mXMBAdapter.notifyDataSetChanged();
			} else {
				// For example, if page 3 fails, page goes back to 2, so the next pull asks for 3
				// again.
				if(page > 1) {
					page--;
				}
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_data_failure));
			}
	}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Outside history mode a pull sends no request.
		if (isHistory) {
			page += 1;
			mUserModel.getMySmallTargetsHistory(uid+"",page+"");
		}
	}
}
