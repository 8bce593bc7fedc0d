/*
 * Shows a paged, pull-to-refresh list of evaluation records and starts new evaluations from a
 * dialog. lazyLoad, pull-down, pull-up and a returning result all request a page through
 * UserModel, and every reply comes back through OnMessageResponse, which tells requests apart by
 * their URL. Choosing an image in the dialog stores stype and either opens
 * FamilyDynamicsQuestionActivity directly with state 1, or first calls GetParentsOrChild and opens
 * it with state 0 once that reply holds a nonzero value. Coming back from that activity with
 * result code 8 clears the list and reloads page 1.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluationRecord;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.CheckFamilDynamicsQuesActivity;
import com.dordelix.best_learn.ui.FamilyDynamicsQuestionActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParentSelfEvaluationFragment extends LazyLoadFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, BusinessResponse,View.OnClickListener{
    ListView mListView;
    PullToRefreshListView mPullToRefreshListView;
    ParentSelfAdapter mAdapter;

    RelativeLayout rl_emptyview;

    UserModel mUserModel;
    /**
     * Page last requested: starts at 1, goes back to 1 on pull-down and on result 8, and grows by
     * one on each pull-up; it also decides which "no data" toast an empty page shows.
     */
    int mPageNum = 1;

    Button btn_evaluate;

    AlertDialog alertDialog;
    ImageView iv_parents;
    ImageView iv_children;
    ImageView iv_template;
    private User user;
    
    /**
     * Number parsed from the GetParentsOrChild reply; 0 means the server message is shown instead
     * of opening the question screen.
     */
    private int Tval;
    /**
     * Set by the dialog choice before any request or navigation: 1 for the parents image, 2 for
     * the children image, -1 until then. The asynchronous GetParentsOrChild reply reads it later,
     * so it must be set before that call.
     */
    private int stype=-1;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int requsetcode = 9;
    protected void initView(View view) {
    	// Read once here; onClick uses its rolecode, so initView has to run before any click.
    	user = DataUtils.getUser(getActivity());
        rl_emptyview = (RelativeLayout) view.findViewById(R.id.rl_emptyview);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mListView=mPullToRefreshListView.getRefreshableView();
        mListView.setEmptyView(rl_emptyview);
        btn_evaluate = (Button) view.findViewById(R.id.btn_evaluate);
        btn_evaluate.setOnClickListener(this);
        // BOTH enables pulling down, handled by onPullDownToRefresh, and pulling up, handled by
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // (true, false) picks only the header labels; the (false, true) proxy below picks only the
        // footer labels.
        ILoadingLayout startLabels = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        
        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        
        mPullToRefreshListView.setOnRefreshListener(this);
        mUserModel = new UserModel(getActivity());
        // Registering here sends every UserModel reply, for any request, to OnMessageResponse.
        mUserModel.addResponseListener(this);
        // The adapter starts empty; each loaded page is appended with addDataList.
        List<DynamicEvaluationRecord> mList=new ArrayList<DynamicEvaluationRecord>();
        mAdapter=new ParentSelfAdapter(getActivity(), R.layout.parents_self_evaluation, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_evaluate://评价开始
            showEvaluateDialog();
            break;
        case R.id.iv_parents://家长自评
        	// With rolecode "4" the choice is checked with the server first and the dialog stays
        	// open until a nonzero reply arrives; any other rolecode opens the questions at once
        	// with state 1.
        	if("4".equals(user.getRolecode())){
        		stype =1;
    			showLoadingDialog();
    			mUserModel.GetParentsOrChild();
    		}else{
    			stype =1;
	        	toFamilyDynamicsQuestionActivityUI(getActivity(),stype,1,requsetcode);
	        	alertDialog.dismiss();
    		}
            break;
        case R.id.iv_children://对孩子表现
        	// Same pattern as the parents image, but here rolecode "3" triggers the server check
        	// first.
        	if("3".equals(user.getRolecode())){
        		stype =2;
    			showLoadingDialog();
    			mUserModel.GetParentsOrChild();
    		}else{
    			stype =2;
    			toFamilyDynamicsQuestionActivityUI(getActivity(),stype,1,requsetcode);
            	alertDialog.dismiss();
    		}
            break;
        case R.id.iv_template://测评模板
        	alertDialog.dismiss();
        	NavigationUtils.toFamilySelfAssessModelActivity(getActivity());
        	break;
        default:
            break;
        }
    }
    /*
     * 显示对话框
     */
    private void showEvaluateDialog() {
        // Each call builds a new dialog, so alertDialog and the three image fields always point at
        // the latest one shown.
        AlertDialog.Builder ab=null;
        if (ab==null) {
            ab=new AlertDialog.Builder(getActivity());
        }
        alertDialog=ab.create();
        View dialogView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_evaluate, null);
        iv_parents = (ImageView) dialogView.findViewById(R.id.iv_parents);
        iv_parents.setOnClickListener(this);
        iv_children = (ImageView) dialogView.findViewById(R.id.iv_children);
        iv_children.setOnClickListener(this);
        iv_template = (ImageView) dialogView.findViewById(R.id.iv_template);
        iv_template.setOnClickListener(this);
        alertDialog.show();
        // The custom view is set on the window after show(), so it replaces the content the
        // AlertDialog installs when first shown.
        Window window = alertDialog.getWindow();
        window.setContentView(dialogView);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sizes are fixed pixel values and do not scale with the screen.
        lp.width = 746;
        lp.height = 1026;
        window.setAttributes(lp);
    }

    protected int setContentView() {
        return R.layout.activity_parents_self_evaluation;
    }
    
	/*
	 * 加载数据
	 */

	@Override
	protected void lazyLoad() {
		// Loads whatever page mPageNum currently holds, which is 1 on first load.
		showLoadingDialog();
		mUserModel.getParentsSelfRecord(mPageNum);
	}

/**
 * 添加到数据
 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		    // Every reply, whatever its URL, first closes the loading dialog and ends the refresh
		    // animation.
		    closeLoadingDialog();
	        mPullToRefreshListView.onRefreshComplete();
	        String URL_getParentsSelfRecord="http://client.dordelix.com/ws/evaluation.do?action=getDynamicEvaluationRecord&pageNumber={pageNumber}";
	        // equals means only an exact match of the request string takes this branch.
	        if (URL_getParentsSelfRecord.equals(url)) {
	            if (isSuccess) {
	                // Set only when a record-list request succeeds.
	                isLoad=true;
	                ResponseMsg<PageBean<DynamicEvaluationRecord>> responseMsg=(ResponseMsg<PageBean<DynamicEvaluationRecord>>) json;
	                if (responseMsg.getT()!=null) {
	                    PageBean<DynamicEvaluationRecord> pageBean=responseMsg.getT();
	                    // A non-empty page is appended; an empty page leaves the list unchanged
	                    // and only shows a toast.
	                    if (pageBean.getDataList()!=null&&pageBean.getDataList().size()>0) {
	                        mAdapter.addDataList(pageBean.getDataList());
	                    }else {
	                        // For example, an empty page 1 shows "no data", while an empty page 3
	                        // shows "no more data".
	                        if (mPageNum==1) {
	                        	ToastUtil.show(getActivity(), "抱歉,暂无数据!");
							} else {
								ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
							}
	                    }
	                }
	            }
	        }
	        String URL_getparentorchild="http://client.dordelix.com/ws/evaluation.do?action=getParentOrChild";
	        if(URL_getparentorchild.equals(url)){
	        	ResponseMsg<String> responseMsg = (ResponseMsg<String>)json;
	        	if(isSuccess && responseMsg.getT() != null){
	        		// The string payload is parsed as an integer: 0 shows the server's message and
	        		// leaves the dialog open; any other value opens the questions with state 0 for
	        		// the stype saved by the click.
	        		Tval = Integer.valueOf(responseMsg.getT());
	        		if(Tval == 0){
	        			ToastUtil.show(getActivity(), responseMsg.getMsg());
	        		}else{
	        			toFamilyDynamicsQuestionActivityUI(getActivity(),stype,0,requsetcode);
	                	alertDialog.dismiss();
	        		}
	        	}
	        	
	        } 
	
	}
	
	/*
	 * 下拉条目
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (mAdapter!=null) {
			// Cleared before the request so page 1 replaces the list instead of being appended to
			// it.
			mAdapter.clear();
		}
		showLoadingDialog();
		mPageNum = 1;
        mUserModel.getParentsSelfRecord(mPageNum);
	}
	/*
	 * 上拉条目
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		 showLoadingDialog();
         // Incremented before the request, so after page 1 the next pull asks for page 2.
         mPageNum++;
         mUserModel.getParentsSelfRecord(mPageNum);
	}
	/*
	 * 刷新添加数据
	 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only result code 8 for this fragment's request code reloads; any other result leaves the
    	// list as it is.
    	if(requestCode == requsetcode && resultCode ==8){
    		if(mAdapter!=null){
        		mAdapter.clear();
        	}
    		showLoadingDialog();
        	mPageNum = 1;
            mUserModel.getParentsSelfRecord(mPageNum);
    	}
    }

    class ParentSelfAdapter extends CommonAdapter<DynamicEvaluationRecord>{

        public ParentSelfAdapter(Context context, int itemLayoutId, List<DynamicEvaluationRecord> mDatas) {
            super(context, itemLayoutId, mDatas);
        }

        @Override
        public void convert(ViewHolder viewHolder, final DynamicEvaluationRecord item) {
            // Each row shows the record user's nickname as the title, the evaluator's nickname and
            // the creation time.
            viewHolder.setText(R.id.tv_title, item.getUser().getPetName()+"的表现");
            viewHolder.setText(R.id.tv_evaluate_man, "评价人:"+item.getParUser().getPetName());
            viewHolder.setText(R.id.tv_time, item.getCreateTime());
            // The listener is set on every bind, so a recycled row always opens the item it
            // currently shows; item is final so the listener can capture it.
            viewHolder.getView(R.id.tv_check_detail).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(getActivity(),CheckFamilDynamicsQuesActivity.class);
					// The detail screen receives the record id and the rolecode of the record's
					// user.
					mIntent.putExtra("ID",item.getId());
					mIntent.putExtra("ROLECODE",item.getUser().getRolecode());
					startActivity(mIntent);
				}
			});
        }

    }
    /**
	 * 家庭动态测评
	 * @param context 上下文信息
	 * @param stype  测评的类型
	 * @param state 是参加测评还是查看测评详情
	 * @param Request 请求码
	 */
	public void toFamilyDynamicsQuestionActivityUI(Activity context,int stype,int state,int Request){
		Intent intent = new Intent(context,FamilyDynamicsQuestionActivity.class);
		intent.putExtra("stype",stype);
		intent.putExtra("state", state);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(intent,Request);
	}
}
