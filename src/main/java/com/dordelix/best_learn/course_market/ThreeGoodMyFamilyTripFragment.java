/*
 * Shows one tab of the user's parent-child trip orders, either awaiting use or finished, in a
 * pull-to-refresh list. The type is fixed at construction and stored in the arguments, and it
 * picks the isUsed filter sent to UserModel.getTripList: 0 for type 1, 1 for type 2. Requests
 * start in onActivityCreated, on each pull, and on activity result 1111. UserModel reports back
 * through OnMessageResponse, which ends the refresh, closes the shared loading dialog and puts a
 * new adapter on the list. The page number is state shared by all these paths.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.TripFinishedAdapter;
import com.dordelix.best_learn.adapter.TripNoConsumptionAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 - 亲子游
 */
public class ThreeGoodMyFamilyTripFragment extends Fragment implements BusinessResponse,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * 待消费
	 */
	public static final int TYPE_WAIT_CONSUME = 1;
	/**
	 * 已完结
	 */
	public static final int TYPE_HAVE_FINISHED = 2;

	private final static String TAG = ThreeGoodMyFamilyTripFragment.class.getSimpleName();

	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	private TripNoConsumptionAdapter mWaitAdapter;
	private TripFinishedAdapter mFinishedAdapter;
	ListView mListView;
	private Context mContext;
	private User mCurrentUser;
	private UserModel mUserModel;
	TrainLesson mTrainLesson = new TrainLesson();
	private String mOutTradeNo = "";

	/**
	 * Stays 0 until a type is supplied; for any value other than TYPE_WAIT_CONSUME or
	 * TYPE_HAVE_FINISHED no trip list request is sent.
	 */
	private int mType = 0;
	private boolean mIsNeedSendGift = false;

	public static Fragment newInstance() {
		Fragment mFragment = new ThreeGoodMyFamilyTripFragment();

		return mFragment;
	}

	public static Fragment newInstance(int type) {
		Fragment mFragment = new ThreeGoodMyFamilyTripFragment(type);

		return mFragment;
	}

	public ThreeGoodMyFamilyTripFragment() {
	}

	/**
	 * The type is kept in the fragment arguments as well, so a fragment the system recreates
	 * through the empty constructor reads it back in onCreateView.
	 */
	public ThreeGoodMyFamilyTripFragment(int type) {
		this();
		mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments, as after the no-argument newInstance(), mType keeps its current
		// value, 0 for a fresh fragment.
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
		}
		/** 加载布局 */
		View rootView = View.inflate(getActivity(), R.layout.fragment_my_family_trip, null);
		// Fills the @ViewInject fields from rootView; initData depends on mPullToRefreshListView
		// being set here.
		ViewUtils.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the injected list view already exists.
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	/** 初始化数据 */
	private void initData() {
		mContext = getActivity();
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// 设置下拉刷新标签
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(getActivity());
		// Registers this fragment so that results from UserModel arrive in OnMessageResponse.
		mUserModel.addResponseListener(this);
		/** 加载数据 */
		showLoadingDialog();
		if (mType == TYPE_WAIT_CONSUME) {
			mUserModel.getTripList(mPageNum, 0);
		} else if (mType == TYPE_HAVE_FINISHED) {
			mUserModel.getTripList(mPageNum, 1);
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before the URL check, so any response ends the pull animation and closes the
		// dialog, even a response to another request.
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// Tests whether the given url is a suffix of this template, so the model must report this
		// template string or a trailing part of it.
		if ("http://api.example/ws/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}"
				.endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<TrainLessonOrder> pageBean = (PageBean<TrainLessonOrder>) json;
				// A null or empty page leaves the current adapter and rows untouched, and mPageNum
				// keeps the value onRefresh advanced it to.
				if (pageBean != null && !pageBean.getDataList().isEmpty()) {
					List<TrainLessonOrder> TrainLessonOrderInfos = pageBean.getDataList();
					if (mType == TYPE_WAIT_CONSUME) {
						// Each successful page builds a fresh adapter over the shared list, adds
						// the new orders and swaps it onto the list view.
						mWaitAdapter = new TripNoConsumptionAdapter(getActivity(), mTrainList);
						mWaitAdapter.addDataList(TrainLessonOrderInfos);
						mListView.setAdapter(mWaitAdapter);
					} else if (mType == TYPE_HAVE_FINISHED) {
						mFinishedAdapter = new TripFinishedAdapter(getActivity(), mTrainHaveFinishedList);
						mFinishedAdapter.addDataList(TrainLessonOrderInfos);
						mListView.setAdapter(mFinishedAdapter);
					}
				}
			}
			else {
				// Takes back the page that onRefresh advanced, so the next pull asks for the same
				// page again: page 3 fails, mPageNum drops to 2, and the next pull requests 3.
				mPageNum--;
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
	/**
	 * The 1-based page of trip orders last requested, shared by initData, onRefresh and
	 * onActivityResult.
	 */
	int mPageNum = 1;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull in either direction moves to the next page; the page number goes back down after
		// a failed load, and back to 1 only on request code 1111.
		mPageNum++;
		showLoadingDialog();
		if (mType == TYPE_WAIT_CONSUME) {
			mUserModel.getTripList(mPageNum, 0);
		} else if (mType == TYPE_HAVE_FINISHED) {
			mUserModel.getTripList(mPageNum, 1);
		}
	}
	int mChildSize;
	int mParentSize;
	String mContactName;
	String mContactAddress;
	List<TrainLessonOrder> mTrainList = new ArrayList<TrainLessonOrder>();
	List<TrainLessonOrder> mTrainHaveFinishedList = new ArrayList<TrainLessonOrder>();
	public Dialog dialog;

	public void showLoadingDialog() {
		// Creates and shows a dialog only when none is open, so overlapping requests share one
		// dialog.
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在加载中...");
			dialog.show();
		}
	}

	public void closeLoadingDialog() {

		if (dialog != null) {

			dialog.dismiss();
			// Clearing the field lets the next showLoadingDialog create a new dialog.
			dialog = null;
		}
	}

	String mContactMsg;
	String mContactType;
	String mInviteCode;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1111 reloads from page 1 into new lists, with the same isUsed filter as the
		// initial load.
		case 1111:
			showLoadingDialog();
			mPageNum = 1;
			// New lists, so the adapters built after the reload are handed empty lists.
			mTrainList = new ArrayList<TrainLessonOrder>();
			mTrainHaveFinishedList = new ArrayList<TrainLessonOrder>();
			if (mType == TYPE_WAIT_CONSUME) {
				mUserModel.getTripList(mPageNum, 0);
			} else if (mType == TYPE_HAVE_FINISHED) {
				mUserModel.getTripList(mPageNum, 1);
			}
			break;

		default:
			break;
		}
	}

}
