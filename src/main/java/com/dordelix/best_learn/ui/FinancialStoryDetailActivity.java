/*
 * Shows a single paged list for the forum code XXDD_BTEDU_FINANCIAL_STORY. Page 1 is requested on
 * creation and one further page on each pull-to-refresh. Replies arrive in OnMessageResponse,
 * which builds the adapter from the first non-empty page and appends later pages. Tapping a row
 * opens WebViewActivity with that item's id.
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

public class FinancialStoryDetailActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String TAG = FinancialStoryDetailActivity.class.getSimpleName();
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;                                                 //返回按钮
    @ViewInject(R.id.tv_title)
    private TextView tv_title;                                                 //标题文字
    @ViewInject(R.id.tv_more)
    private TextView tv_more;                                                  //更多按钮
    private ProgressDialog dlg;                                                //弹出框对象
    
    private UserModel mUserModel;                                              //使用到的数据模型对象
    ListView mListView;                                                        //封装子控件的ListView对象

    @ViewInject(R.id.lv_result)                                                 
    private PullToRefreshListView mPullToRefreshListView;                      //滚动刷新列表控件
    
    private BetterInfoAdapter mBetterInfoAdapter;                              //自定义数据源适配器
    /**
     * Starts at 1 for the request made in initData; onRefresh raises it and a failed content reply
     * lowers it.
     */
    private int mPageNum = 1;                                                  //当前页号
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_story_detail);

        //设置状态栏透明
        StatusBarUtil.setTransparent(this);
        // Injection must run before initView reads the annotated fields, and initView must run
        // before initData so the list is set up before any reply arrives.
        ViewUtils.inject(this);
        initView();
        initData();
    }
    
    private void initData(){
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        // The first request is sent without a loading dialog; its reply is matched by url in
        // OnMessageResponse.
        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_FINANCIAL_STORY");
    }

    private void initView() {
        if (tv_more != null){
            tv_more.setVisibility(View.INVISIBLE);
        }
        
        if (tv_title != null) {
        	tv_title.setVisibility(View.VISIBLE);
        	tv_title.setText(getResources().getText(R.string.module_title_financial_story));
        }
        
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
                // Taps do nothing until the first non-empty page has created the adapter.
                if (mBetterInfoAdapter != null) {
                    Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
                    // The click position is one higher than the data index, so row 1 opens the
                    // first loaded item.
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
        if (dlg != null) {
            dlg.cancel();
        }
        dlg = null;
    }

    @Override
    public void showDlg() {
        dimissDlg();
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
    }

    @OnClick(value = { R.id.tv_back })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
                
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	// Closes the screen directly, the same as the back button in onClick.
    	finish();
    }

    /**
	 * 方法描述：获取信息响应事件处理函数
	 * @param url 接口地址
	 * @param json 接口返回的json/对象
	 * @param isSuccess true 服务器获取数据成功,flase服务器获取数据失败
	 */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closes any open dialog before the reply is handled, whatever its url or outcome.
        dimissDlg();
        if (isSuccess) {
            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
                PageBean<BetterInfo> pageBean = (PageBean<BetterInfo>) json;
                pageBean.getDataList();

                if (pageBean != null && pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {//有数据
                    // The first non-empty page builds and binds the adapter. Later pages are
                    // appended and the list refreshed, so 10 items per page become 20 after the
                    // second pull.
                    if (mBetterInfoAdapter == null) {
                        mBetterInfoAdapter = new BetterInfoAdapter(mContext, pageBean.getDataList());
                        mListView.setAdapter(mBetterInfoAdapter);
                    }else {
                    	mBetterInfoAdapter.addDateSource(pageBean.getDataList());
                        mBetterInfoAdapter.notifyDataSetChanged();
                    }
                } else {//无数据
                    // No adapter means nothing was ever loaded. An existing adapter means the user
                    // has paged past the last item, so a different tip is shown.
                    if (mBetterInfoAdapter == null) {
                        ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_story));
                    }else {
                        ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_already_no_story));
                    }
                }
                // Stops the pull indicator on both the empty and the non-empty path.
                mPullToRefreshListView.onRefreshComplete();
            }
        }else {

            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}".equals(url)) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_story));
                // For example, a pull moves mPageNum from 1 to 2; if that request fails it drops
                // back to 1, and the next pull requests page 2 again.
                mPageNum--;
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i(TAG, "======>>>PullToRefreshBase 刷新");
        // Raised before the request; a failed page steps it back, so the next pull asks for that
        // page again.
        mPageNum++;
        // Only the page number changes between requests; the forum code is fixed for this screen.
        mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_FINANCIAL_STORY");
    }
}
