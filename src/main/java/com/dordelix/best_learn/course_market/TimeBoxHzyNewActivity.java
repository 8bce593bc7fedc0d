/*
 * Shows the signed-in user's paged list of time-box entries, with pull-to-load paging, an edit
 * mode with checkboxes, select-all and batch deletion. onCreate wires the title and bottom bars,
 * then initData registers this activity as the UserModel response listener, requests page 1 and
 * attaches the adapter to listData. Each pull requests the next page, and OnMessageResponse
 * appends the rows it gets. Selection lives in two places: each item's isChecked flag and the
 * adapter's map, whose keys become the ids sent for deletion. A successful delete clears the list,
 * resets page to 1 and reloads page 1.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.TimeBoxNewHzyAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TimeMachine;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 时光宝盒
 */
public class TimeBoxHzyNewActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

    /**
     * Handed to the scroll listener so image loading pauses during flings.
     */
    public BitmapUtils mBitmapUtilsl;

    /**
     * Inner list view taken from the pull-to-refresh wrapper; the scroll listener and the adapter
     * are set on it, not on the wrapper.
     */
    private ListView mListView;

    private UserModel mUserModel;

    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Mode read once at setup so it can be restored after a delete, because reaching the last page
     * switches the widget to MANUAL_REFRESH_ONLY.
     */
    private PullToRefreshBase.Mode mRefreshMode;

    private TimeBoxNewHzyAdapter mTimeBoxAdapter;

    /**
     * 1-based number of the last requested page. onRefresh pre-increments it, so after page 3 has
     * been requested the next pull asks for page 4.
     */
    private int page = 1;

    /**
     * Current user's id, read once in initData and sent as a string with every list request.
     */
    private long uid = 0;

    private TextView tv_select_all, tv_del;

    private Boolean mCkIsVisible = false, mCheckedAll = false;//控制checkbox是否显示，控制checkbox是否全选

    private ImageButton btn_left;

    private LinearLayout ll_del;

    private TextView tv_title;
    private TextView tv_right;

    /**
     * Rows received from the server, appended page by page; also handed to the adapter when it is
     * built.
     */
    private List<TimeMachine> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and click listeners set before initData, because the reply handler
        // later writes to tv_right, ll_del and tv_select_all.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_box_hzy);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("时光宝盒");
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_del = (LinearLayout) findViewById(R.id.ll_del);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        tv_right.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The listener is registered before the first request so that the page-1 reply reaches
        // OnMessageResponse.
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        User user = DataUtils.getUser(this);
        uid = user.getUid();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mRefreshMode = mPullToRefreshListView.getMode();
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mBitmapUtilsl = new BitmapUtils(this);
        mListView.setOnScrollListener(new PauseOnScrollListener(mBitmapUtilsl, false, true));
        // Closed again in OnMessageResponse, which closes it on every reply.
        showLoadingDialog();
        mUserModel.getTimeMachine("" + page, "" + uid);
        // The adapter starts with checkboxes hidden because mCkIsVisible is still false here.
        mTimeBoxAdapter = new TimeBoxNewHzyAdapter(this, listData, mCkIsVisible);
        mListView.setAdapter(mTimeBoxAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_select_all:
                // Each press flips mCheckedAll and sets every item's isChecked to match. In both
                // directions the adapter's map is emptied, and the button's text and background
                // follow the new state.
                mCheckedAll = !mCheckedAll;
                tv_select_all.setText(mCheckedAll ? "取消全选" : "全选");
                if (!mCheckedAll) {
                    tv_select_all.setBackground(getResources().getDrawable(R.drawable.btn_select_default));
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isChecked = false;
                        mTimeBoxAdapter.map.clear();
                    }
                    mTimeBoxAdapter.notifyDataSetChanged();
                } else {
                    tv_select_all.setBackground(getResources().getDrawable(R.drawable.btn_select_pressed));
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isChecked = true;
                        mTimeBoxAdapter.map.clear();
                    }
                    mTimeBoxAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_del:
                // The map must hold at least one entry, so the string built below is never empty
                // when its last character is cut.
                if (mTimeBoxAdapter.map.size() > 0) {
                    StringBuilder signInId = new StringBuilder();
                    for (Integer reInteger : mTimeBoxAdapter.map.keySet()) {
                        signInId.append(reInteger).append(",");
                    }
                    String signInIdString = signInId.toString();
                    // Drops the trailing comma: keys 4 and 9 build "4,9," which becomes "4,9". Id
                    // order follows the map's key iteration.
                    signInIdString = signInIdString.substring(0, signInIdString.length() - 1);
                    showLoadingDialog();
                    mUserModel.deleteTimeBoxData(signInIdString);
                } else {
                    ToastUtil.show(this, "请至少选择一条数据");
                }
                break;
            case R.id.tv_right:
                // Entering edit mode always starts with nothing selected: the select-all label and
                // background are reset, mCheckedAll is false, every item is unchecked and the map
                // emptied. Leaving edit mode only hides the delete bar.
                mCkIsVisible = !mCkIsVisible;
                tv_right.setText(mCkIsVisible ? "取消" : "编辑");
                mTimeBoxAdapter.changetShowDelImage(mCkIsVisible);
                if (mCkIsVisible) {

                    ll_del.setVisibility(View.VISIBLE);
                    tv_select_all.setText("全选");
                    tv_select_all.setBackground(getResources().getDrawable(R.drawable.btn_select_default));
                    mCheckedAll = false;
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).isChecked = false;
                        mTimeBoxAdapter.map.clear();
                    }
                    mTimeBoxAdapter.notifyDataSetChanged();
                } else {
                    ll_del.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced when the request is sent, not when its reply arrives.
        mUserModel.getTimeMachine("" + (++page), "" + uid);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The loading dialog and the refresh animation are ended for every reply before it is
        // routed.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();

        // Replies are routed by an endsWith comparison of the list request's URL template against
        // url; the delete reply is matched the same way below.
        if ("http://api.example/ws/user.do?action=getTimeMachine&uid={uid}&page={page}".endsWith(url)) {
            if (isSuccess) {
                PageBean<TimeMachine> schools = (PageBean<TimeMachine>) json;
                // A page with no rows disables and greys the edit label and hides the delete bar.
                if (schools.getDataList() == null || schools.getDataList().size() <= 0) {
                    tv_right.setText("编辑");
                    tv_right.setTextColor(getResources().getColor(R.color.gray));
                    tv_right.setEnabled(false);
                    ll_del.setVisibility(View.GONE);
                }
                if (schools != null) {
                    List<TimeMachine> mTimeMachines = schools.getDataList();
                    int pageCount = schools.getPageCount();
                    // A pageCount of 0 means the user has no entries at all, so a notice is shown.
                    if (pageCount == 0) {
                        ToastUtil.show(this, getResources().getString(R.string.tip_hf_pm_have_no_thing));
                    }
                    // Once page reaches pageCount, pulls stop loading; for example, pageCount 2
                    // with page 2 switches to manual refresh only.
                    if (pageCount <= page) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                    }
                    // Rows are appended in server order after those already shown.
                    if (!ToolsKit.isEmpty(mTimeMachines)) {
                        for (TimeMachine shareSite : mTimeMachines) {
                            listData.add(shareSite);
                        }
                        mTimeBoxAdapter.notifyDataSetChanged();
                    }

                }
            } else {
                // On a failed list reply json is cast to BasicData and its message is shown.
                BasicData mBasicDatas = (BasicData) json;
                if (mBasicDatas != null) {
                    ToastView.makeText(this, mBasicDatas.getMsg()).show();
                }
            }
        } else if ("http://api.example/ws/user.do?action=delTimeMachine&stringIds={stringIds}".endsWith(url)) {
            if (isSuccess) {
                // After a successful delete the selection state is reset, the adapter is cleared,
                // page returns to 1 and the saved refresh mode is restored before page 1 is
                // reloaded, so the list reflects the server again.
                ToastUtil.show(TimeBoxHzyNewActivity.this, "删除成功");
                if (mTimeBoxAdapter.map != null || mTimeBoxAdapter.map.size() <= 0) {
                    mTimeBoxAdapter.map.clear();// 移除所有的内容
                }
                tv_select_all.setText("全选");
                tv_select_all.setBackground(getResources().getDrawable(R.drawable.btn_select_default));
                mCheckedAll = false;
                mTimeBoxAdapter.clear();
                page = 1;
                mPullToRefreshListView.setMode(mRefreshMode);
                showLoadingDialog();
                mUserModel.getTimeMachine("" + page, "" + uid);
            } else {
                ToastUtil.show(TimeBoxHzyNewActivity.this, "删除失败");
            }
        }
        mPullToRefreshListView.onRefreshComplete();
    }
}
