/*
 * Shows the same paged list of dynamic evaluations as the child variant, but requests it with type
 * 2. fetchData starts at page 1, and pulls from either end ask for the next page.
 * OnMessageResponse appends the results, or steps the page counter back when a request fails or
 * returns no payload. Unlike the child variant, initData does not empty the adapter before it asks
 * for page 1.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.SelfAssAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfAssParentFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    private SelfAssAdapter selfAssAdapter;
    UserModel userModel;
    private int pageNumber = 1;
    /**
     * Type value sent with every request.
     */
    private int type = 2;
    private List<DynamicEvaluation> listData = new ArrayList<DynamicEvaluation>();
    int position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.pulltorefreshlistview, null);
        ViewUtils.inject(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // The model is created here, so the view must be built before fetchData can send a
        // request.
        userModel = new UserModel(getActivity());
        userModel.addResponseListener(this);
        selfAssAdapter = new SelfAssAdapter(getActivity(), listData);
        mListView.setAdapter(selfAssAdapter);
    }

    /**
     * This method is private and reached only through fetchData. It restarts the counter at 1.
     */
    private void initData() {
        showLoadingDialog();
        pageNumber = 1;
        userModel.getDynamicEvaluation(type, pageNumber);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showLoadingDialog();
        // The counter is raised before the reply arrives. An empty reply keeps it raised, while a
        // failure or a missing payload lowers it again.
        pageNumber++;
        userModel.getDynamicEvaluation(type, pageNumber);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // The URL is compared with the unfilled template. Replies for other URLs only close the
        // dialog and end the refresh.
        if ("http://client.learnapp.example/ws/trainLesson.do?action=getDynamicEvaluation&type={type}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                ResponseMsg<PageBean<DynamicEvaluation>> responseMsg = (ResponseMsg<PageBean<DynamicEvaluation>>) json;
                if (null != responseMsg.getT()) {
                    if (!responseMsg.getT().getDataList().isEmpty()) {
                        List<DynamicEvaluation> list = responseMsg.getT().getDataList();
                        selfAssAdapter.addList(list);
                    } else if (pageNumber != 1) {
                        ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
                    }
                } else {
                    // Example: a failed pull to page 2 brings the counter back to 1, so the next
                    // pull asks for page 2 again.
                    if (pageNumber > 1) pageNumber--;
                    // Shows the message the server put in the reply.
                    ToastUtil.show(getActivity(), responseMsg.getMsg());
                }
            } else {
                if (pageNumber > 1) pageNumber--;
                ToastUtil.show(getActivity(), "抱歉,获取数据失败!");
            }
        }
    }

    @Override
    public void fetchData() {
        initData();
    }

}
