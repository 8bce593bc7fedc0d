/*
 * Shows a paged list of exam papers of type 7, fetched through UserModel and shown in a
 * pull-to-refresh list. setUserVisibleHint records visibility in isVisable and updates the
 * activity title; onCreateView loads page 1 only if the flag is already true. Pulls request the
 * next page, and OnMessageResponse closes the loading dialog and appends results or rolls back the
 * page on failure. A result for request code 11111 resets to page 1, clears the rows and fetches
 * again. mPageNum, the adapter and the loading dialog are shared by these paths.
 */
package com.dordelix.best_learn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.SanHaoJingSaiAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合能力
 */
public class ComprehensiveAbilityFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    int mPageNum = 1;
    private List<ExamPaper> listData = new ArrayList<ExamPaper>();
    private SanHaoJingSaiAdapter sanHaoJingSaiAdapter;
    private UserModel mUserModel;

    /**
     * Sent to getExamPaperList as a string, together with the page number.
     */
    private int type = 7;
    /**
     * Set by setUserVisibleHint and read once in onCreateView to decide whether to load data.
     */
    boolean isVisable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshlistview_colorf0, null);
        ViewUtils.inject(this, view);
        // Must run before initData, which needs mListView and mUserModel.
        initView(view);
        if(isVisable){
        	((TextView) getActivity().findViewById(R.id.tv_title)).setText("综合能力竞赛");
        	this.initData();
        	Log.e("1", "1 加载数据");
        }
        Log.e("1", "1 oncreate");
        return view;
    }

    private void initData() {
        showLoadingDialog();
        mPageNum = 1;
        // The old adapter is cleared before a new one is built over the listData field and
        // attached.
        mUserModel.getExamPaperList(type + "", mPageNum + "");
        if (sanHaoJingSaiAdapter != null) {
            sanHaoJingSaiAdapter.clear();
        }

        sanHaoJingSaiAdapter = new SanHaoJingSaiAdapter(getActivity(), listData, type);
        mListView.setAdapter(sanHaoJingSaiAdapter);

    }
    
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
    	if(isVisibleToUser){
    		isVisable = true;
    		// The hint can arrive before the fragment is attached; the title update is then
    		// skipped and only the flag is kept.
    		if(getActivity() != null){
    			((TextView) getActivity().findViewById(R.id.tv_title)).setText("综合能力竞赛");
    		}
    		Log.e("1", "1 visible");
    	}else{
    		isVisable = false;
    		Log.e("1", "1 invisible");
    	}
    	
		super.setUserVisibleHint(isVisibleToUser);
	}
    

    private void initView(View view) {
        // The injected view is required here; without ViewUtils.inject this dereference fails.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // 设置PullRefreshListView上提加载时的加载提示
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // 设置PullRefreshListView下拉时显示的提示
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showLoadingDialog();
        // Increments before requesting; if the request fails, OnMessageResponse undoes the
        // increment.
        mPageNum++;
        mUserModel.getExamPaperList(type + "", mPageNum + "");
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Dialog and refresh indicator are closed for every response, before the URL is checked.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // endsWith matches the whole template or any trailing part of it.
        if ("http://client.learnapp.example/ws/bbsws.do?action=getExamPaperList&ptype={ptype}&pageNumber={pageNumber}"
                .endsWith(url)) {

            if (isSuccess) {

                PageBean<ExamPaper> pagebean = (PageBean<ExamPaper>) json;

                // A null or empty page shows the no-data toast and keeps mPageNum. For example, if
                // page 3 is empty the next pull asks for page 4.
                if (pagebean != null && pagebean.getDataList().size() > 0) {
                    // This local list shadows the listData field.
                    List<ExamPaper> listData = pagebean.getDataList();
                    sanHaoJingSaiAdapter.addDataList(listData);
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }

            } else {
                // Rolls back the failed page so the next pull retries it. For example, if a pull
                // from 2 to 3 fails, mPageNum returns to 2 and the next pull asks for 3 again.
                mPageNum--;
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    // 返回后重新加载数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Only request code 11111 reloads; it resets to page 1, clears existing rows and refetches
        // without creating a new adapter.
        case 11111:
            showLoadingDialog();
            mPageNum = 1;
            if (sanHaoJingSaiAdapter != null) {
                sanHaoJingSaiAdapter.clear();
            }
            mUserModel.getExamPaperList(type + "", mPageNum + "");
            break;

        default:
            break;
        }
    }

}
