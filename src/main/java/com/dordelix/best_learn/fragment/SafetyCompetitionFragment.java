/*
 * Lists exam papers of one type in a pull-to-refresh list. Loading starts when the fragment
 * becomes visible: setUserVisibleHint sets the activity title and, unless a page has already
 * loaded, initData requests page 1 with a new adapter. Each pull requests the next page, and
 * successful replies are appended in OnMessageResponse. isFirst becomes true on the first
 * successful reply and is cleared in onDetach; a result for request code 11111 reloads from page
 * 1.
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
 * 三好竞赛
 */
public class SafetyCompetitionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse{

    /**
     * Filled by ViewUtils.inject in onCreateView, so initView has to run after the injection.
     */
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    private UserModel mUserModel;
    int mPageNum = 1;
    private SanHaoJingSaiAdapter sanHaoJingSaiAdapter1;
    private List<ExamPaper> listData=new ArrayList<ExamPaper>();
    /**
     * Sent as the ptype string in each request and also passed to the adapter.
     */
    private int type=9;
    boolean isVisable=false;
    /**
     * True after a successful list reply; stops initData from running again on later visibility
     * changes and is reset in onDetach.
     */
    private boolean isFirst = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshlistview_colorf0, null);
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    private void initData(){
        showLoadingDialog();
        mPageNum = 1;
        mUserModel.getExamPaperList(type+"", mPageNum+"");
        // The old adapter is cleared before a new one is built over listData and set on the list.
        if(sanHaoJingSaiAdapter1 != null){
            sanHaoJingSaiAdapter1.clear();//清空
        }
        sanHaoJingSaiAdapter1 = new SanHaoJingSaiAdapter(getActivity(), listData, type);
        mListView.setAdapter(sanHaoJingSaiAdapter1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	// If there is no activity yet, the call does nothing, and the super call is skipped too.
    	if(getActivity() != null){
    		Log.e("1", "2 isfirst="+isFirst);
	        if(isVisibleToUser){
	            if(getActivity() != null){
	                // The title view is looked up in the activity's layout, not in this fragment's
	                // view.
	                TextView tv = (TextView)getActivity().findViewById(R.id.tv_title);
	                tv.setText("三好小当家");
	            }
	            // For example, the first time the fragment is shown page 1 loads; after a
	            // successful reply, showing it again does not reload.
	            if(!isFirst)
	            	initData();
	        }else{
	            isVisable=false;
	            Log.e("1", "2 invisible");
	
	        }
	        super.setUserVisibleHint(isVisibleToUser);
    	}
    }
    
    @Override
    public void onDetach() {
    	isFirst = false;
    	super.onDetach();
    }

    private void initView(View view) {
        mListView=mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every refresh asks for the next page; nothing here resets mPageNum or clears the list.
        showLoadingDialog();
        mPageNum ++;
        mUserModel.getExamPaperList(type+"", mPageNum+"");
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        String URL_TFW_EXAMPAPER_LIST = "http://client.dordelix.com/ws/bbsws.do?action=getExamPaperList&ptype={ptype}&pageNumber={pageNumber}";
        // The check passes when the stored string ends with url, which includes an exact match.
        if (URL_TFW_EXAMPAPER_LIST.endsWith(url)) {
            if (isSuccess) {
            	// Set on any successful reply, including an empty page.
            	isFirst = true;
                PageBean<ExamPaper> pagebean = (PageBean<ExamPaper>)json;
                // A non-empty page is appended; a null or empty page only shows a toast.
                if(pagebean != null && pagebean.getDataList().size() > 0) {
                    List<ExamPaper> listData = pagebean.getDataList();
                    sanHaoJingSaiAdapter1.addDataList(listData);
                }else{
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }
            }else{
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This request code always reloads from page 1, whatever the resultCode.
            case 11111:
                showLoadingDialog();
                mPageNum = 1;
                if(sanHaoJingSaiAdapter1 != null){
                    sanHaoJingSaiAdapter1.clear();//清空
                }
                mUserModel.getExamPaperList(type+"", mPageNum+"");
                break;

            default:
                break;
        }
    }
}
