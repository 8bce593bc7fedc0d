/*
 * Shows a pull-to-refresh list of trip orders of the wait-to-consume type, loading pages through
 * UserModel and appending them to a TripNoConsumptionAdapter. setUserVisibleHint records
 * visibility. onCreateView injects the views, builds the list and adapter, and sends the first
 * request only if the fragment was already marked visible. Each pull asks for the next page, and
 * OnMessageResponse appends whatever rows come back.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.TripNoConsumptionAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyfamilyTripWaitFragment extends BaseFragment implements BusinessResponse,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * 等待使用
     */
    public static final int TYPE_WAIT_CONSUME = 0;
    /**
     * 已经完成
     */
    public static final int TYPE_HAVE_FINISHED = 1;

    private static final String TAG = MyfamilyTripWaitFragment.class.getSimpleName();

    /**
     * The inner ListView of mPullToRefreshListView, taken in initView after injection.
     */
    ListView mListView;

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;

    private TripNoConsumptionAdapter mWaitAdapter;
    private User mCurrentUser;
    private UserModel mUserModel;
    private Context mContext;

    /**
     * Last requested page; starts at 1, and onRefresh raises it by one before each further
     * request.
     */
    int mPageNum = 1;
    /**
     * Updated by setUserVisibleHint and read once in onCreateView to decide whether to load data.
     */
    boolean isVisable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_my_family_trip, null);
        // Injection must come before initView, which reads the injected mPullToRefreshListView.
        ViewUtils.inject(this, rootView);
        initView(rootView);
        if (isVisable) {
            initData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisable = true;
            Log.e("1", "1 visible");
        } else {
            isVisable = false;
            Log.e("1", "1 invisible");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView(View rootView) {
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        List<TrainLessonOrder> trainLessonOrders = new ArrayList<TrainLessonOrder>();
        mWaitAdapter = new TripNoConsumptionAdapter(getActivity(), trainLessonOrders);
        mListView.setAdapter(mWaitAdapter);
        // Registering this fragment as listener routes every UserModel reply to OnMessageResponse.
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
    }

    private void initData() {
        showLoadingDialog();
        mUserModel.getTripList(mPageNum, TYPE_WAIT_CONSUME);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The refresh indicator and loading dialog are closed before the URL check, so any reply
        // ends them.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // Matches when the reported url equals this template string or is a trailing part of it.
        if ("http://client.studyapp.example/ws/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}".endsWith(url)) {
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                PageBean<TrainLessonOrder> pageBean = (PageBean<TrainLessonOrder>) json;
                // An empty page is ignored silently: nothing is appended and no message is shown.
                if (pageBean != null && !pageBean.getDataList().isEmpty()) {
                    List<TrainLessonOrder> lessonEnrollInfos = pageBean.getDataList();
                    mWaitAdapter.addDataList(lessonEnrollInfos);
                }

            } else {
                // Failure only shows a toast; the list keeps its rows.
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull fetches the next page of the same type, which is then appended.
        mPageNum++;
        mUserModel.getTripList(mPageNum, TYPE_WAIT_CONSUME);
    }
}
