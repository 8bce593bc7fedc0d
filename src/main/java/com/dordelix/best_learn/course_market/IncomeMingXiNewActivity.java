/*
 * Shows a paged list of the user's income records under two tabs, red flowers and coins, which
 * share one list and one adapter. onCreate injects the views and calls initData. initData wires
 * the tab and back clicks and pull-to-refresh, then requests page 1 of the flower records through
 * UserModel. Every request, whether from the first load, a tab click or a pull, is answered
 * through OnMessageResponse, which routes by URL, replaces the list on page 1 and appends later
 * pages. mCurrentType picks which request is sent and how rows are labelled, mPageNum is the page
 * last asked for, and tapping a row opens IncomeMingXiNewDetailActivity for that record's type.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FlowerHistory;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 收入明细
 */
public class IncomeMingXiNewActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {
    /**
     * These are tab codes, and the same values are passed as "what" to the detail screen, which
     * reads 1 as flowers and 2 as coins.
     */
    private final static int TYPE_FLOWER = 1;
    private final static int TYPE_COINS = 2;
    /**
     * This is the selected tab. It starts on flowers, so the first load in initData always takes
     * the flower branch.
     */
    int mCurrentType = TYPE_FLOWER;
    UserModel mUserModel;
    long mUid;
    User mUser;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * This button is not injected; initData looks it up, together with rl_flower and rl_coins.
     */
    ImageButton btn_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    RelativeLayout rl_flower;
    RelativeLayout rl_coins;
    @ViewInject(R.id.tv_flower)
    TextView tv_flower;
    @ViewInject(R.id.tv_coins)
    TextView tv_coins;
    @ViewInject(R.id.iv_flower_line)
    ImageView iv_flower_line;
    @ViewInject(R.id.iv_coins_line)
    ImageView iv_coins_line;
    FlowerAdapter mAdapter;
    FlowerAdapter mAdapter2;

    /**
     * This is the 1-based page of the most recent request. It is moved before each request and
     * read again in OnMessageResponse to choose between replacing and appending, so it must still
     * hold the requested page when the answer arrives.
     */
    int mPageNum = 1;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingxi);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // This fills the @ViewInject fields from the layout set above. initData uses tv_title,
        // tv_right and the list at once, so this call must run after setContentView and before
        // initData.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        rl_coins = (RelativeLayout) findViewById(R.id.rl_coins);
        rl_coins.setOnClickListener(this);
        rl_flower = (RelativeLayout) findViewById(R.id.rl_flower);
        rl_flower.setOnClickListener(this);
        tv_title.setText("收入明细");
        tv_right.setVisibility(View.GONE);
        mListView = mPullToRefreshListView.getRefreshableView();
        //刷新文字的设置
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts at page 1. The answer for page 1 clears the adapter before
                // adding rows, so the list is replaced rather than extended.
                mPageNum = 1;
                loadCurrentPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up asks for the next page, for example page 2 after the first load. A
                // failed answer steps the page back, while an empty one leaves it advanced.
                mPageNum++;
                loadCurrentPage();
            }
        });

        mUser = DataUtils.getUser(this);
        mUid = mUser.getUid();
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        // OnMessageResponse closes this dialog, and it does so for any response.
        showLoadingDialog();
        if (mCurrentType == TYPE_FLOWER) {
            mUserModel.getRedFlowerRecord(mUid, mPageNum);
        } else {
            mUserModel.getCoinsRecord(mUid, mPageNum);
        }
        // The adapter owns this list, and later changes go through clear and addDataList so the
        // view is notified.
        List<FlowerHistory> mDatas = new ArrayList<>();
        mAdapter = new FlowerAdapter(mDatas);
        mListView.setAdapter(mAdapter);

    }


    /**
     * Requests page mPageNum for the selected tab. Only the two pull callbacks call it, and each
     * sets the page first.
     */
    private void loadCurrentPage() {
        if (mCurrentType == TYPE_FLOWER) {
            mUserModel.getRedFlowerRecord(mUid, mPageNum);
        } else {
            mUserModel.getCoinsRecord(mUid, mPageNum);
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Any answer ends the refresh animation and closes the dialog, even one for a URL that is
        // not handled below.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // Both URL branches handle pages the same way and fill the same adapter; they differ only
        // in which request the answer belongs to.
        if ("http://api.example/ws/user.do?action=flowerRecord&uid={uid}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                // A successful page 1, whether from the first load, a pull down or a tab switch,
                // replaces whatever the list held, including the other tab's rows.
                if (mPageNum == 1 && mAdapter != null) {
                    mAdapter.clear();
                }
                // The cast relies on the model passing a PageBean of FlowerHistory for this URL. A
                // null result changes nothing and shows no message.
                PageBean<FlowerHistory> pageBean = (PageBean<FlowerHistory>) json;
                if (pageBean != null) {
                    if (!pageBean.getDataList().isEmpty()) {
                        mAdapter.addDataList(pageBean.getDataList());
                    } else if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉,暂无记录!");
                    } else {
                        ToastUtil.show(IncomeMingXiNewActivity.this, "抱歉,暂无更多记录!");
                    }
                }
            } else {
                // This rolls back the page that was advanced before the request. For example, a
                // failed page 3 leaves mPageNum at 2, so the next pull up asks for page 3 again.
                mPageNum--;
                ToastUtil.show(this, "获取数据失败!");
            }

        } else if ("http://api.example/ws/user.do?action=moneyRecord&uid={uid}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                if (mPageNum == 1 && mAdapter != null) {
                    mAdapter.clear();
                }
                PageBean<FlowerHistory> pageBean = (PageBean<FlowerHistory>) json;
                if (pageBean != null) {
                    if (!pageBean.getDataList().isEmpty()) {
                        mAdapter.addDataList(pageBean.getDataList());
                    } else if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉,暂无记录!");
                    } else {
                        ToastUtil.show(IncomeMingXiNewActivity.this, "抱歉,暂无更多记录!");
                    }
                }
            } else {
                mPageNum--;
                ToastUtil.show(this, "获取数据失败!");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_flower:
                // Switching tabs recolours the labels, moves the underline and reloads from page
                // 1. The old tab's rows stay on screen until the answer clears them.
                mCurrentType = TYPE_FLOWER;
                tv_flower.setTextColor(getResources().getColor(R.color.common_text_blue));
                tv_coins.setTextColor(getResources().getColor(R.color.common_text_black9));
                iv_flower_line.setVisibility(View.VISIBLE);
                iv_coins_line.setVisibility(View.GONE);
                showLoadingDialog();
                mPageNum = 1;
                mUserModel.getRedFlowerRecord(mUid, mPageNum);
                break;
            case R.id.rl_coins:
                mCurrentType = TYPE_COINS;
                tv_flower.setTextColor(getResources().getColor(R.color.common_text_black9));
                tv_coins.setTextColor(getResources().getColor(R.color.common_text_blue));
                iv_flower_line.setVisibility(View.GONE);
                iv_coins_line.setVisibility(View.VISIBLE);
                showLoadingDialog();
                mPageNum = 1;
                mUserModel.getCoinsRecord(mUid, mPageNum);
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the rows for whichever tab is active. It exposes no items or ids, so row taps are
     * handled by listeners set in getView.
     */
    class FlowerAdapter extends BaseAdapter {
        private List<FlowerHistory> mDatas;

        public FlowerAdapter(List<FlowerHistory> list) {
            this.mDatas = list;
        }

        public void addDataList(List<FlowerHistory> dataList) {
            mDatas.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.isEmpty() ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates the layout and keeps its two text views in a
            // ViewHold tag, and a reused row reads them back.
            ViewHold viewHold = null;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(IncomeMingXiNewActivity.this).inflate(R.layout.item_mingxi, null);
                viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHold.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            final FlowerHistory flowerHistory = mDatas.get(position);
            // Rows are numbered from 1, so position 0 shows "1." before the description.
            viewHold.tv_name.setText((position + 1) + "." + flowerHistory.getDescription());
            // Positive amounts are coloured red, and zero or negative amounts use
            // common_text_black6.
            if (flowerHistory.getAmount() > 0) {
                viewHold.tv_num.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewHold.tv_num.setTextColor(getResources().getColor(R.color.common_text_black6));
            }
            // The unit suffix follows the tab that is selected when the row is bound, not the tab
            // the row was loaded under.
            if (mCurrentType == TYPE_FLOWER) {
                viewHold.tv_num.setText("+" + flowerHistory.getAmount() + "朵");
            } else {
                viewHold.tv_num.setText("+" + flowerHistory.getAmount() + "个");
            }

            // A new listener is set on each bind, so a recycled row opens the record it now shows
            // rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IncomeMingXiNewActivity.this, IncomeMingXiNewDetailActivity.class);
                    // "type" selects which records the detail screen loads, and "what" tells it
                    // which tab to use, matching its checks for 1 and 2.
                    intent.putExtra("type", flowerHistory.getType());
                    intent.putExtra("what", mCurrentType);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHold {
            TextView tv_name;
            TextView tv_num;
        }

    }
}
