/*
 * Shows one list of trip orders for the current user, either orders not yet used or finished ones,
 * chosen by the type passed to newInstance. The type reaches the request as its isUsed argument:
 * TYPE_WAIT_CONSUME sends 0 and TYPE_HAVE_FINISHED sends 1. initData requests page 1 once the
 * activity is created, pulls ask for later pages, and a result with request code 1111 starts over
 * from page 1 with new lists. Each successful non-empty reply builds a fresh adapter over the list
 * for this type and sets it on the ListView. The fragment runs its own loading dialog and is its
 * own UserModel listener.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class MyFamilyTripFragment extends Fragment implements BusinessResponse, OnRefreshListener<ListView> {
    private static final String TAG = MyFamilyTripFragment.class.getSimpleName();
    private Context mContext;
    /**
     * Type values. mType stays 0 when the fragment is made through newInstance() without a type,
     * and then no trip request is sent.
     */
    public static final int TYPE_HAVE_FINISHED = 2;
    public static final int TYPE_WAIT_CONSUME = 1;
    TrainLesson mTrainLesson = new TrainLesson();
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    private TripNoConsumptionAdapter mWaitAdapter;
    private TripFinishedAdapter mFinishedAdapter;
    private User mCurrentUser;
    public Dialog dialog;
    private UserModel mUserModel;
    private String mOutTradeNo = "";
    private int mType = 0;
    private boolean mIsNeedSendGift = false;
    ListView mListView;
    /**
     * Page last requested; raised before each pull and lowered on failure.
     */
    int mPageNum = 1;
    /**
     * Row lists for each type; only the one matching mType is used, and both are replaced on
     * request code 1111.
     */
    List<TrainLessonOrder> mTrainList = new ArrayList<TrainLessonOrder>();
    List<TrainLessonOrder> mTrainHaveFinishedList = new ArrayList<TrainLessonOrder>();
    String mInviteCode, mContactName;
    String mContactType, mContactMsg;
    String mContactAddress;
    int mChildSize;
    int mParentSize;

    /**
     * Creates a fragment with no type argument, so mType stays 0.
     */
    public static Fragment newInstance() {
        MyFamilyTripFragment mFragment = new MyFamilyTripFragment();
        return mFragment;
    }

    public static Fragment newInstance(int type) {
        MyFamilyTripFragment mFragment = new MyFamilyTripFragment(type);
        return mFragment;
    }

    /**
     * The type is kept in the arguments Bundle as well, so a fragment the system recreates
     * through the empty constructor reads it back in onCreateView.
     */
    public MyFamilyTripFragment(int type) {
        this();
        this.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public MyFamilyTripFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, mType keeps whatever value it already has.
            mType = getArguments().getInt("type");
        }
        // Inflated with no parent, so the root view takes no layout params from the container.
        View rootView = View.inflate(getActivity(), R.layout.fragment_my_family_trip, null);
        // Injection binds mPullToRefreshListView from the inflated view, and initData depends on
        // that binding.
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before the superclass call; it needs getActivity and the injected list,
        // and both are ready at this point.
        initData();
        super.onActivityCreated(savedInstanceState);
    }


    private void initData() {
        mContext = getActivity();
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
        // The dialog opens even when mType matches neither type, and in that case no request
        // follows.
        showLoadingDialog();
        if (mType == TYPE_WAIT_CONSUME) {
            mUserModel.getTripList(mPageNum, 0);
        } else if (mType == TYPE_HAVE_FINISHED) {
            mUserModel.getTripList(mPageNum, 1);
        }

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // Handles only replies whose url the fixed trip-list address ends with.
        if ("http://api.example/ws/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}".endsWith(url)) {
            if (isSuccess) {
                PageBean<TrainLessonOrder> pageBean = (PageBean<TrainLessonOrder>) json;
                if (pageBean != null) {
                    // An empty page changes nothing and shows no message.
                    if (!pageBean.getDataList().isEmpty()) {
                        List<TrainLessonOrder> lessonEnrollInfos = pageBean.getDataList();
                        if (mType == TYPE_WAIT_CONSUME) {
                            // A new adapter is built for each non-empty page over the same field
                            // list, and it replaces the current adapter on the ListView.
                            mWaitAdapter = new TripNoConsumptionAdapter(getActivity(), mTrainList);
                            mWaitAdapter.addDataList(lessonEnrollInfos);
                            mListView.setAdapter(mWaitAdapter);
                        } else if (mType == TYPE_HAVE_FINISHED) {
                            mFinishedAdapter = new TripFinishedAdapter(getActivity(), mTrainHaveFinishedList);
                            mFinishedAdapter.addDataList(lessonEnrollInfos);
                            mListView.setAdapter(mFinishedAdapter);
                        }
                    }
                }
            } else {
                // Rolls the page back so the next pull repeats it.
                mPageNum--;
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Any pull direction asks for the next page.
        mPageNum++;
        showLoadingDialog();
        if (mType == TYPE_WAIT_CONSUME) {
            mUserModel.getTripList(mPageNum, 0);
        } else if (mType == TYPE_HAVE_FINISHED) {
            mUserModel.getTripList(mPageNum, 1);
        }
    }

    public void showLoadingDialog() {
        // Only one dialog exists at a time; calling show while one is open does nothing.
        if (dialog == null) {
            dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在加载中...");
            dialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showLoadingDialog call create a new dialog.
            dialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1111 reloads from page 1 into new lists, so the result replaces the rows
            // already shown.
            case 1111:
                showLoadingDialog();
                mPageNum = 1;
                // The new lists are taken up by the adapter that OnMessageResponse builds for the
                // reply.
                mTrainList = new ArrayList<TrainLessonOrder>();
                mTrainHaveFinishedList = new ArrayList<TrainLessonOrder>();
                if (mType == TYPE_WAIT_CONSUME) {
                    mUserModel.getTripList(mPageNum, 0);
                } else if (mType == TYPE_HAVE_FINISHED) {
                    mUserModel.getTripList(mPageNum, 1);
                }
                break;
        }

    }

}
