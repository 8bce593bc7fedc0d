/*
 * Base screen for a searchable pull-to-refresh list with a banner. onCreate sets a shared layout,
 * finds the search field, icons, banner and list, and registers this activity with a UserModel. It
 * then calls the subclass's initData. Subclasses receive replies through BusinessResponse and pull
 * gestures through OnRefreshListener. Unlike the plain list base, this one does not change the
 * status bar.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.widget.banner.RollPagerView;

public abstract class BaseSearchCodeActivity extends BaseActivity implements BusinessResponse,
        PullToRefreshBase.OnRefreshListener<ListView> {

    protected PullToRefreshListView mPullToRefreshListView;
    protected ListView mListView;
    protected Context mContext;
    protected UserModel mUserModel;
    protected int mPageNum = 1;//分页 默认一页
    protected EditText edt_search;
    protected RollPagerView mBannerView;
    protected ImageView iv_my;
    protected ImageView iv_back;
    protected ImageView iv_search;
    /**
     * Starts as an empty string, so the search term is not null before anything sets it.
     */
    protected String mSearchName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_search_pulltorefreshlistview);
        ViewUtils.inject(this);
        initView();
        // Assigned after initView and before initData, so only initData can rely on mContext.
        mContext = this;
        initData();

    }

    /**
     * Creates the model and looks up views by id in the inflated layout. Only iv_back gets a
     * listener here, which closes the screen; the search field, the other icons and the banner get
     * none in this class.
     */
    private void initView() {
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        edt_search = (EditText) findViewById(R.id.edt_search);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        mBannerView = (RollPagerView) findViewById(R.id.view_pager);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        // Both pull directions share one label while refreshing and after release.
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called once from onCreate, after the views, the model and mContext are set.
     */
    public abstract void initData();

}
