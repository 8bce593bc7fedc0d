/*
 * Lists exam papers of one type, page by page, in a pull-to-refresh list. The type and the title
 * come from the launching intent. initData requests page 1 through UserModel and binds an adapter
 * over listData. Each pull requests the next page, and OnMessageResponse appends that page's items
 * or shows a toast when there are none or the call failed. A result for request code 11111 resets
 * to page 1, clears the adapter and reloads.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.SanHaoJingSaiAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三好竞赛-竞赛事项列表
 */
public class SanHaoJingSaiListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse {
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    private ImageButton btn_left;
    private TextView tv_title;
    private UserModel mUserModel;
    /**
     * Increased before each pull request and reset to 1 on load and reload. It also advances when
     * a request fails or returns nothing, so starting at 1, two pulls request pages 2 and then 3.
     */
    int pageNumber = 1;//当前页数
    private List<ExamPaper> listData = new ArrayList<ExamPaper>();
    private SanHaoJingSaiAdapter sanHaoJingSaiAdapter;

    /**
     * Stays -1 when the intent has no "type" extra, and is then sent to the server as the string
     * "-1".
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pulltorefreshlistview_content_title);
        //激活   沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        //Android 沉浸式状态栏 -- 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        ViewUtils.inject(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);

        type = getIntent().getIntExtra("type", -1);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        initData();
    }

    private void initData() {
        // Reassigns the field that ViewUtils.inject already filled from the same view id.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Mode.BOTH lets both pull-down and pull-up trigger onRefresh, and onRefresh always
        // fetches the next page rather than reloading the first.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        pageNumber = 1;
        mUserModel.getExamPaperList("" + type, "" + pageNumber);

        sanHaoJingSaiAdapter = new SanHaoJingSaiAdapter(this, listData, type);
        mListView.setAdapter(sanHaoJingSaiAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showLoadingDialog();
        pageNumber++;
        mUserModel.getExamPaperList("" + type, "" + pageNumber);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The refresh indicator and the dialog are stopped for every response, before the url
        // check.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        if ("http://api.learnapp.example/ws/bbsws.do?action=getExamPaperList&ptype={ptype}&pageNumber={pageNumber}".endsWith(url)) {
            if (isSuccess) {
                PageBean<ExamPaper> pagebean = (PageBean<ExamPaper>) json;
                // A page with zero items is treated like no data and leaves the list unchanged.
                if (pagebean != null && pagebean.getDataList().size() > 0) {
                    // This local shadows the listData field. The items reach the adapter only
                    // through addDataList.
                    List<ExamPaper> listData = pagebean.getDataList();
                    sanHaoJingSaiAdapter.addDataList(listData);
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }

            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 刷新数据
            case 11111:
                // Clearing before requesting page 1 makes the list start over instead of adding
                // page 1 again under the existing rows.
                showLoadingDialog();
                pageNumber = 1;
                if(sanHaoJingSaiAdapter != null){
                    sanHaoJingSaiAdapter.clear();
                }
                mUserModel.getExamPaperList("" + type, "" + pageNumber);
                break;
        }
    }
}
