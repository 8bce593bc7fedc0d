/*
 * Shows a paged, pull-to-refresh list of headline items loaded through UserModel, and opens a
 * detail screen when a row is tapped. onCreate injects the views, then initData wires the list,
 * the adapter and the model listener and requests page 1. onRefresh requests a further page.
 * OnMessageResponse receives every reply, closes the indicators, and either replaces (page 1) or
 * appends the rows in the adapter. mPageNum is shared by the request side and the reply handler,
 * so each reply is read against the page most recently asked for.
 */
package com.dordelix.best_learn.ui.newui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the UserModel response listener, so both refresh
 * gestures and server replies come back into this activity.
 */
public class EveryDayHeadlinesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    private List mDatas;
    ListView mListView;

    /**
     * Handed to the adapter as its initial data when the adapter is created in initData.
     */
    private List<Invitation> mInvitaionList = new ArrayList<>();

    EveryDayHeadlinesAdapter everyDayHeadlinesAdapter;
    UserModel userModel;
    /**
     * Page number of the latest list request; 1 is the first page.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_headlines);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Must run after setContentView and before initData, since the @ViewInject fields stay
        // null until injection.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("三好头条");

        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // The same label is used for both pull directions because the mode passed is BOTH.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mDatas = new ArrayList();
        everyDayHeadlinesAdapter = new EveryDayHeadlinesAdapter(this, mInvitaionList);
        mListView.setAdapter(everyDayHeadlinesAdapter);

        // The listener is registered before the first request so that the reply reaches
        // OnMessageResponse.
        userModel = new UserModel(mContext);
        userModel.addResponseListener(this);
        // This dialog is closed at the top of OnMessageResponse when the reply arrives.
        showLoadingDialog();
        userModel.getTodayNewList(mPageNum);
    }


    /**
     * Bound to the back button by ViewUtils.inject, not by a listener set in code.
     */
    @OnClick(R.id.btn_left)
    public void viewOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down reloads page 1; pulling up fetches the next page. The counter is raised
        // before the reply arrives and is rolled back on failure.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        userModel.getTodayNewList(mPageNum);
    }

    /**
     * Overrides getView itself, so rows are built there and convert just returns null.
     */
    class EveryDayHeadlinesAdapter extends CommonAdatper<Invitation> {

        public EveryDayHeadlinesAdapter(Context context, List<Invitation> datas) {
            super(context, datas);

        }

        @Override
        public int getCount() {
            return getDataList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;

            // A new row inflates the layout once and caches its child views in the tag; a recycled
            // row reads them back, which avoids repeated findViewById calls while scrolling.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_everyday_headlines, null);
                viewHold.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHold.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHold.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
                viewHold.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                viewHold.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
                viewHold.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);

                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            if (getDataList().get(position) != null) {
                final Invitation invitation = getDataList().get(position);
                ImageLoader.getInstance().displayImage(invitation.getPicture(), viewHold.iv_image);
                viewHold.tv_content.setText(invitation.getTitle());
                // The click listener is set again on every bind so that a recycled row opens the
                // item it now shows, not the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toTodayNewsDetailUI(getContext(), invitation);
                    }
                });

            }
            return convertView;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }

        class ViewHold {
            ImageView iv_image, iv_more;
            TextView tv_content, tv_praise, tv_comment, tv_share;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Both the loading dialog and the pull indicator are dismissed for every reply, before the
        // reply is matched to a request.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only the headline list reply is handled here; any other reply is ignored after the
        // indicators close.
        if ("http://client.learn.example/ws/trainLesson.do?action=getInvitations&pageNumber={pageNumber}".endsWith(url)) {
            if (isSuccess) {
                PageBean<Invitation> pageBean = (PageBean<Invitation>) jo;
                if (pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
                    // Page 1 replaces the rows and later pages append. For example, after pages 1
                    // to 3 are shown, a pull down sets mPageNum to 1, so the adapter is cleared
                    // and refilled with the new first page.
                    if (mPageNum == 1) {
                        if (pageBean.getDataList().size() == 0) {
                            ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data));
                            return;
                        }
                        everyDayHeadlinesAdapter.clear();
                    }
                    everyDayHeadlinesAdapter.addDataList(pageBean.getDataList());
                } else {
                    // A null or empty page leaves the rows as they are and only shows a toast.
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_none_more_data));
                }
            } else {
                mPageNum--;
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

}
