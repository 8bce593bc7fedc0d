/*
 * Shows a paged list of items for six selectable categories, each tied to one forum code string
 * that is passed to UserModel.getBetterInfo. Tapping a category label resets the page number and
 * adapter, recolours the labels and requests page 1. Pulling the list requests the next page for
 * the current category. Replies arrive later in OnMessageResponse, which builds the adapter from
 * the first non-empty page and appends later pages to it. currentType, mPageNum and
 * mBetterInfoAdapter are the state shared by these steps, and tapping a row opens WebViewActivity
 * with that item's id.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.BetterInfoAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BetterInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * Serves as its own response listener and refresh listener, so both network replies and pull
 * gestures are handled by this instance.
 */
public class FinancialManagementActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String TAG = FinancialManagementActivity.class.getSimpleName();
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;                                                 //返回按钮
    @ViewInject(R.id.tv_title)
    private TextView tv_title;                                                 //标题文字
    @ViewInject(R.id.tv_more)
    private TextView tv_more;                                                  //更多按钮
    @ViewInject(R.id.tv_financial_management1)
    private TextView tv_financial_management1;                                 //财商管理列表项
    @ViewInject(R.id.tv_financial_management2)
    private TextView tv_financial_management2;                                 //财商管理列表项
    @ViewInject(R.id.tv_financial_management3)
    private TextView tv_financial_management3;                                 //财商管理列表项
    @ViewInject(R.id.tv_financial_management4)
    private TextView tv_financial_management4;                                 //财商管理列表项
    @ViewInject(R.id.tv_financial_management5)
    private TextView tv_financial_management5;                                 //财商管理列表项
    @ViewInject(R.id.tv_financial_management6)
    private TextView tv_financial_management6;                                 //财商管理列表项
    /**
     * Holds at most one loading dialog: showDlg cancels any existing one before creating another,
     * and dimissDlg sets the field back to null.
     */
    private ProgressDialog dlg;                                                //弹出框对象
    private UserModel mUserModel;                                              //使用到的数据模型对象
    /**
     * The inner list taken from the pull-to-refresh wrapper in initView; it is null until initView
     * runs.
     */
    ListView mListView;                                                        //封装子控件的ListView对象

    @ViewInject(R.id.lv_result)                                                 
    private PullToRefreshListView mPullToRefreshListView;                      //滚动刷新列表控件
    
    private BetterInfoAdapter mBetterInfoAdapter;                              //自定义数据源适配器
    /**
     * 1-based page number sent to the server. It is reset to 1 on each category switch, raised by
     * one per pull and lowered by one when a content request fails.
     */
    private int mPageNum = 1;                                                  //当前页号
    
    /**
     * Category codes 1 to 6 match, in order, tv_financial_management1 to 6 and the forum codes
     * used in selectInfo and onRefresh.
     */
    private static final int TYPE_FM_1 = 1;                                    //索引类型:1
    private static final int TYPE_FM_2 = 2;                                    //索引类型:2
    private static final int TYPE_FM_3 = 3;                                    //索引类型:3
    private static final int TYPE_FM_4 = 4;                                    //索引类型:4
    private static final int TYPE_FM_5 = 5;                                    //索引类型:5
    private static final int TYPE_FM_6 = 6;                                    //索引类型:6
    /**
     * The category whose items are shown; it starts at 1, so the screen first loads category 1.
     */
    private int currentType = TYPE_FM_1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_management);

        //设置状态栏透明
        StatusBarUtil.setTransparent(this);
        // Injection must run before initView, which reads the annotated fields. initView must run
        // before initData, because selectInfo uses mListView.
        ViewUtils.inject(this);
        initView();
        initData();
    }
    
    private void initData(){
        // The model is created and this activity registered before the first request, so the reply
        // can reach OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        selectInfo(currentType);
    }

    private void initView() {
        // Only tv_more and tv_title are null-checked; the list and the six category labels are
        // used without checks, so the layout must contain them.
        if (tv_more != null){
            tv_more.setVisibility(View.INVISIBLE);
        }

        if (tv_title != null) {
            tv_title.setText(getResources().getString(R.string.module_title_financial_management));
        }
        
        // Item clicks and adapters are attached to the inner ListView, not to the pull-to-refresh
        // wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        //设置刷新事件监听器
        mPullToRefreshListView.setOnRefreshListener(this);
        //设置拉动标签
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        //设置放开刷新标签
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stays null until the first non-empty page arrives, so taps before
                // then do nothing.
                if (mBetterInfoAdapter != null) {
                    Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
                    // The click position is one higher than the data index, so row 1 opens the
                    // first loaded item. With two pages of 10 items loaded, row 15 opens data
                    // index 14.
                    BetterInfo betterInfo = mBetterInfoAdapter.getDataList().get(position - 1);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("code", "better_edu");
                    intent.putExtra("topicid", betterInfo.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void dimissDlg() {
        // Works when no dialog is open, and dlg is nulled either way so showDlg always starts from
        // a fresh dialog.
        if (dlg != null) {
            dlg.cancel();
        }
        dlg = null;
    }

    @Override
    public void showDlg() {
        dimissDlg();
        // Shown with no title, indeterminate, and cancellable by the user.
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
    }

    @OnClick(value = { R.id.tv_back, R.id.tv_financial_management1, R.id.tv_financial_management2,
    		R.id.tv_financial_management3, R.id.tv_financial_management4, R.id.tv_financial_management5,R.id.tv_financial_management6})
    public void onClick(View v) {
        // The back button closes the screen. Each category label goes through selectInfo even when
        // it is already selected, which reloads that category from page 1.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
                
            case R.id.tv_financial_management1:
            	selectInfo(TYPE_FM_1);
            	break;
            	
            case R.id.tv_financial_management2:
            	selectInfo(TYPE_FM_2);
            	break;
                
            case R.id.tv_financial_management3:
            	selectInfo(TYPE_FM_3);
            	break;  
            	
            case R.id.tv_financial_management4:
            	selectInfo(TYPE_FM_4);
            	break;
            	
            case R.id.tv_financial_management5:
            	selectInfo(TYPE_FM_5);
            	break;  
            	
            case R.id.tv_financial_management6:
            	selectInfo(TYPE_FM_6);
            	break;  
                
            default:
                break;
        }
    }
    
    private void selectInfo(int type) {
    	// Every case takes the same steps with a different forum code: reset to page 1, drop the
    	// adapter so the next reply builds a new one, recolour the labels, send the request and
    	// show the dialog. For example, tapping the third label sets currentType to 3 and requests
    	// page 1 of XXDD_BTEDU_MONEY_FROM.
    	switch (type) {
		case TYPE_FM_1:
			currentType = TYPE_FM_1;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            // Binding a null adapter empties the list at once, so rows from the previous category
            // are not left on screen while the new page loads.
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);

            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_KNOW_MONEY");
            // The dialog opens after the request is sent; the dimissDlg call at the top of
            // OnMessageResponse closes it.
            showDlg();
			break;
			
		case TYPE_FM_2:
			currentType = TYPE_FM_2;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);

            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_USAGE");
            showDlg();
			break;
			
		case TYPE_FM_3:
			currentType = TYPE_FM_3;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);

            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_FROM");
            showDlg();
			break;
			
		case TYPE_FM_4:
			currentType = TYPE_FM_4;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);

            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_EXTRA_MONEY");
            showDlg();
			break;
			
		case TYPE_FM_5:
			currentType = TYPE_FM_5;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);

            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_NOT_ENOUGTH");
            showDlg();
			break;
			
		case TYPE_FM_6:
			currentType = TYPE_FM_6;
            mPageNum = 1;
            mBetterInfoAdapter = null;
            mListView.setAdapter(mBetterInfoAdapter);
            changeTextColor(currentType);
            
            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_HOW");
            showDlg();
			break;
			
		default:
			break;
		}
    }

    /**
	 * 方法描述：获取信息响应事件处理函数
	 * @param url 接口地址
	 * @param json 接口返回的json/对象
	 * @param isSuccess true 服务器获取数据成功,flase服务器获取数据失败
	 */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs first for every reply, successful or not, so any dialog opened by selectInfo is
        // closed.
        dimissDlg();
        if (isSuccess) {
            // Only replies whose url equals the content request template are handled; replies for
            // any other url are ignored here.
            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
                PageBean<BetterInfo> pageBean = (PageBean<BetterInfo>) json;
                pageBean.getDataList();

                // A page counts as data only when the bean is non-null and its list is non-null
                // and non-empty.
                if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {//有数据
                	// All six categories share one path; a currentType outside 1 to 6 would leave
                	// the page unused.
                	switch (currentType) {
            		case TYPE_FM_1:
            		case TYPE_FM_2:	
            		case TYPE_FM_3:
            		case TYPE_FM_4:
            		case TYPE_FM_5:	
            		case TYPE_FM_6:	
                		// A null adapter marks the first non-empty page since the last category
                		// switch, so a new adapter is bound. Otherwise the page is appended and
                		// the list refreshed. For example, page 1 builds the adapter with 10
                		// items, and a pull that fetches page 2 raises it to 20 through
                		// addDateSource.
                		if (mBetterInfoAdapter == null) {
                            mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList());
                            mListView.setAdapter(mBetterInfoAdapter);
                		}else {
                			mBetterInfoAdapter.addDateSource(pageBean.getDataList());
                            mBetterInfoAdapter.notifyDataSetChanged();
                        }
            			break;
           			
            		default:
            			break;
            		}
                } else {//无数据
                    // With no adapter the category has no items at all. With an adapter, the user
                    // has paged past the last item, so a different tip is shown.
                    if (mBetterInfoAdapter == null) {
                        ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_dynamic));
                    }else {
                        ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_dynamic));
                    }
                }
                // Ends the pull indicator started by onRefresh; it also runs after replies to
                // selectInfo, when no pull is active.
                mPullToRefreshListView.onRefreshComplete();
            }
        }else {

            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
                // A failure shows a toast but leaves the list and adapter as they were.
                ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_dynamic));
                // Failures also end the refresh and step mPageNum back, so the next pull asks for
                // the page that failed again.
                mPageNum--;
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i(TAG, "======>>>PullToRefreshBase 刷新");
        // The page is raised before the request. No dialog is shown here, because the
        // pull-to-refresh view shows its own progress. For example, on category 2 with page 1
        // loaded, a pull sets mPageNum to 2 and requests page 2 of XXDD_BTEDU_MONEY_USAGE.
        mPageNum++;
        // Uses the same type-to-forum-code mapping as selectInfo, so a changed code must be
        // changed in both places. Unlike selectInfo, the adapter is kept, so the reply is
        // appended.
        switch (currentType) {
		case TYPE_FM_1:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_KNOW_MONEY");
			break;
		
		case TYPE_FM_2:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_USAGE");
			break;
			
		case TYPE_FM_3:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_FROM");
			break;
			
		case TYPE_FM_4:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_EXTRA_MONEY");
			break;
		
		case TYPE_FM_5:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_NOT_ENOUGTH");    
			break;
			
		case TYPE_FM_6:
	        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_MONEY_HOW");    
			break;	
			
		default:
			break;
		}
    }
    
    /**
     * Colours the chosen label orangered and the other five yeloranger; a value outside 1 to 6
     * leaves all colours unchanged.
     */
    private void changeTextColor(int type){
    	switch (type) {
		case TYPE_FM_1:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.orangered));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
			
		case TYPE_FM_2:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.orangered));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
			
		case TYPE_FM_3:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.orangered));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
			
		case TYPE_FM_4:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.orangered));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
			
		case TYPE_FM_5:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.orangered));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
			
		case TYPE_FM_6:
			tv_financial_management1.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management2.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management3.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management4.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management5.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_financial_management6.setTextColor(getResources().getColor(R.color.orangered));
			break;
			
		default:
			break;
		}
    }
}
