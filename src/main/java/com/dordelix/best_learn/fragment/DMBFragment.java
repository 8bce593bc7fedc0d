/*
 * Shows the stored user's list of big targets in a pull-to-refresh list, with their flower total
 * above it. onAttach creates a UserModel and registers this fragment as its listener, and onDetach
 * removes it. onCreateView injects the views. onActivityCreated sends the list request for the
 * user's uid and installs a DMBAdapter on the inner ListView. OnMessageResponse then fills that
 * adapter when a matching reply arrives. A button replaces the shared content container with a
 * DMBZJFragment.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.DMBAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.MyBigTargers;
import com.dordelix.best_learn.pojo.MyBigTargetsInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.util.List;

public class DMBFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		BusinessResponse,AdapterView.OnItemLongClickListener {
	DMBAdapter mDMBAdapter;
	private ListView mListView;
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView mPullToRefreshListView;
	protected UserModel mUserModel;
	
	@ViewInject(R.id.flowers_total)
	private TextView tv;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A new model is made on every attach, and this fragment is registered so replies reach
		// OnMessageResponse.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(mUserModel!=null){
			mUserModel.removeResponseListener(this);}
	}


	public static Fragment newInstance() {
		DMBFragment mXMBFragment = new DMBFragment();
		return mXMBFragment;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dmb, container, false);
		ViewUtils.inject(this, view);
		// The inner ListView can be read only after ViewUtils.inject has filled
		// mPullToRefreshListView, so the two steps keep this order.
		mListView = mPullToRefreshListView.getRefreshableView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		User  user=DataUtils.getUser(getActivity());
		// Only the uid is sent; executeUid and supervisorUid are passed as null.
		mUserModel.getBigTargetList(String.valueOf(user.getUid()),null, null);
		mDMBAdapter=new DMBAdapter(getActivity(),getFragmentManager());
		mListView.setAdapter(mDMBAdapter);
		mListView.setOnItemLongClickListener(this);
	}

	

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		//user.do?action=getMyBigTarget2
		if("http://client.learnapp.example/ws/user.do?action=getMyBigTarget2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&executeUid={executeUid}","").replace("&supervisorUid={supervisorUid}","").equals(url)){
			if(isSuccess){
				MyBigTargetsInfo<MyBigTargers> info=( MyBigTargetsInfo<MyBigTargers>) jo;	
				// The count is shown with a resource string appended to it.
				tv.setText(info.getFlowers_total()+getActivity().getResources().getString(R.string.tip_hf_hy_flower));
				List<MyBigTargers> fruitHistory =info.getBigtargets();
				if(!ToolsKit.isEmpty(fruitHistory)){
				// Rows are appended to what the adapter already holds; nothing is cleared first.
				for (MyBigTargers elem : fruitHistory) {
					 mDMBAdapter.add(elem);
				}
				}
				mDMBAdapter.notifyDataSetChanged();
			}
			mPullToRefreshListView.onRefreshComplete();
		}
	}


	

	@OnClick({R.id.dmb_zj})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.dmb_zj:
			  FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
             Fragment fragment = DMBZJFragment.newInstance(null);
             // The whole qnxz_content_root container is swapped for a DMBZJFragment built with
             // null. Nothing is added to the back stack.
             mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		ToastUtil.show(getActivity(), "ssdsadasdasda");
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only ends the refresh indicator; no request is sent.
		mPullToRefreshListView.onRefreshComplete();
		
	}
}
