/*
 * Shows a paged list of course entries for one of two forum codes, picked by the TYPE_COURSE
 * intent extra, and opens a tapped entry in WebViewActivity. onCreate injects the views, reads the
 * extra, then initView wires the list and sends the first page request through UserModel. The
 * activity stays registered as that model's response listener until onDestroy. Replies arrive in
 * OnMessageResponse, which builds the adapter from the first non-empty page and appends later
 * pages to it. Each pull on the list runs onRefresh, which advances mPageNum and asks for the next
 * page; a failed reply rolls the counter back.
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

public class BetterStarFutongCourseActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    protected static final String TAG = null;

    public static final String TYPE_COURSE = "TYPE_COURSE";
    /**
     * Holds the chosen list type; a value other than TYPE_COURSE_ONLY or TYPE_COURSE_IDEA leaves
     * the title unset and sends no request at all.
     */
    private String mTag = "";
    public static final String TYPE_COURSE_ONLY = "TYPE_COURSE_ONLY";
    public static final String TYPE_COURSE_IDEA = "TYPE_COURSE_IDEA";
    /**
     * Page last requested, starting at 1; it goes up before each refresh request and back down
     * when that request fails, so a failed page is asked for again.
     */
    private int mPageNum = 1;
    private BetterInfoAdapter mBetterInfoAdapter;
    private UserModel mUserModel;
    ListView mListView;
    private ProgressDialog dlg;

    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_result)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_better_star_futong_course);

        StatusBarUtil.setTransparent(BetterStarFutongCourseActivity.this);

        // Injection must follow setContentView so the annotated fields find their views, and
        // precede initView, which dereferences mPullToRefreshListView.
        ViewUtils.inject(this);

        initData();

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserModel != null) {
            mUserModel.removeResponseListener(this);
        }
    }

    private void initData() {
        // A missing extra falls back to TYPE_COURSE_ONLY.
        mTag = getIntent().getStringExtra(TYPE_COURSE) != null ? getIntent().getStringExtra(TYPE_COURSE)
                : TYPE_COURSE_ONLY;
    }

    private void initView() {
        if (tv_more != null) {
            tv_more.setVisibility(View.INVISIBLE);
        }
        if (tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            if (mTag.equals(TYPE_COURSE_ONLY)) {
                tv_title.setText(getResources().getText(R.string.title_star_futong_course));
            } else if (mTag.equals(TYPE_COURSE_IDEA)) {
                tv_title.setText(getResources().getText(R.string.title_star_futong_course_idea));
            }
        }

        // The inner ListView is the one that receives the adapter and item clicks.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // 点击条目打开详情网页
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBetterInfoAdapter != null) {
                    Log.i(TAG, "======>>>mBetterInfoAdapter 单击条目");
                    // The pull-to-refresh list carries a header row ahead of the data, so position
                    // minus one indexes the adapter's list; a tap at position 2 opens item 1.
                    BetterInfo mBetterInfo = mBetterInfoAdapter.getDataList().get(position - 1);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("code", "better_edu");
                    intent.putExtra("topicid", mBetterInfo.getId());
                    startActivity(intent);
                }
            }
        });

        mUserModel = new UserModel(this.mContext);
        // Registering before the first request means its reply reaches OnMessageResponse.
        mUserModel.addResponseListener(this);
        if (mTag.equals(TYPE_COURSE_ONLY)) {
            // The page arrives asynchronously through OnMessageResponse.
            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON");
        } else if (mTag.equals(TYPE_COURSE_IDEA)) {
            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON_IDEA");
        }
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
        // Any earlier dialog is cancelled first, so dlg holds at most one; the new one is
        // indeterminate and can be cancelled by the user.
        dimissDlg();
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
    }


    @OnClick(value = {
            R.id.tv_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Every reply closes the loading dialog, whichever request it answers.
        dimissDlg();
        if (isSuccess) {
            // The model reports a reply by its unexpanded URL template, so only the course-content
            // request is handled here.
            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}"
                    .equals(url)) {
                PageBean<BetterInfo> page = (PageBean<BetterInfo>) jo;
                page.getDataList();
                if (page != null && page.getDataList() != null && page.getDataList().size() > 0) {
                    // The first non-empty page creates and attaches the adapter; later pages are
                    // appended and the list is told to redraw.
                    if (mBetterInfoAdapter == null) {
                        mBetterInfoAdapter = new BetterInfoAdapter(mContext, page.getDataList());
                        mListView.setAdapter(mBetterInfoAdapter);
                    } else {
                        mBetterInfoAdapter.addDateSource(page.getDataList());
                        mBetterInfoAdapter.notifyDataSetChanged();
                    }

                } else {
                    // The toast for an empty page differs by whether any page has been shown yet.
                    if (mBetterInfoAdapter == null) {
                        ToastUtil.show(mContext, getResources().getString(R.string.tip_better_has_no_course_info));
                    } else {
                        ToastUtil.show(mContext,
                                getResources().getString(R.string.tip_better_has_already_no_course_info));
                    }
                }
                // Stops the refresh indicator whether or not the page held data.
                mPullToRefreshListView.onRefreshComplete();

            }
        } else {
            if ("http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}"
                    .equals(url)) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_better_get_failure_no_course_info));
                // Undoes the increment from onRefresh: if page 3 fails, mPageNum returns to 2 and
                // the next pull asks for page 3 again; a failed page 1 leaves 0, so the next pull
                // asks for page 1.
                mPageNum = mPageNum - 1;
                mPullToRefreshListView.onRefreshComplete();
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i(TAG, "======>>>PullToRefreshBase 刷新");
        // A pull in either direction asks for the next page rather than page 1, and its results
        // are appended.
        mPageNum = mPageNum + 1;
        if (mTag.equals(TYPE_COURSE_ONLY)) {
            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON");
        } else if (mTag.equals(TYPE_COURSE_IDEA)) {
            mUserModel.getBetterInfo(mPageNum, "XXDD_BTEDU_LESSON_IDEA");
        }
    }
}
