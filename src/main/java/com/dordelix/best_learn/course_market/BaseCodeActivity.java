/*
 * Base screen for pull-to-refresh lists. onCreate sets a shared layout, colors the status bar,
 * finds the title bar and list views, and registers this activity with a UserModel. It then hands
 * control to the subclass through initData. Subclasses receive server replies through
 * BusinessResponse and pull gestures through OnRefreshListener, and mPageNum starts at 1 for
 * paging.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

public abstract class BaseCodeActivity extends BaseActivity implements BusinessResponse,
        PullToRefreshBase.OnRefreshListener<ListView> {

    protected PullToRefreshListView mPullToRefreshListView;
    protected ListView mListView;
    protected Context mContext;
    protected UserModel mUserModel;
    protected int mPageNum = 1;//分页 默认一页

    protected TextView tv_title;
    /**
     * Package-private, unlike the other views; its listener closes the screen.
     */
    ImageButton btn_left;
    protected TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pulltorefreshlistview);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        // mContext is assigned after initView and before initData, so initData can use it but
        // initView cannot.
        initView();
        mContext = this;
        initData();

    }

    private void initView() {
        mUserModel = new UserModel(this);
        // Registering here routes replies to the subclass's OnMessageResponse.
        mUserModel.addResponseListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Both pull directions show the same label while refreshing and after release.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called once from onCreate, after the views, the model and mContext are ready.
     */
    public abstract void initData();

}
