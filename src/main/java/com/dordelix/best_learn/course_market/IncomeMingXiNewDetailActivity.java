/*
 * Shows the records of one type for the user, either red flowers or coins, as chosen by the "what"
 * and "type" extras that IncomeMingXiNewActivity sends. initData reads those extras, sets the
 * title and requests page 1. Each pull then asks for the next page through onRefresh. Answers
 * arrive in OnMessageResponse, which routes by URL, appends each non-empty page to one adapter and
 * shows a toast on empty or failed pages. mPageNum is the state shared by the request side and the
 * answer side.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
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
 * @Description 明细详情
 */
public class IncomeMingXiNewDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse, View.OnClickListener {
    UserModel mUserModel;
    long mUid;
    User mUser;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    ImageButton btn_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    FlowerAdapter mAdapter;
    /**
     * This comes from the "what" extra: 1 means flowers and 2 means coins. Any other value loads
     * nothing.
     */
    int mWhat;
    /**
     * This record type is passed to both detail requests. It defaults to 0 when the extra is
     * missing.
     */
    int mType;
    /**
     * This is the page last requested, starting at 1. onRefresh advances it, and a failed answer
     * steps it back.
     */
    int mPageNum = 1;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingxi_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // This call must follow setContentView and come before initData, which uses the injected
        // title, right text and list at once.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_right.setVisibility(View.GONE);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Because this is the single-callback listener, both pull down and pull up land in
        // onRefresh, so either gesture fetches the next page instead of reloading.
        mPullToRefreshListView.setOnRefreshListener(this);
        // 刷新文字的设置
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),
                PullToRefreshBase.Mode.BOTH);

        mUser = DataUtils.getUser(this);
        mUid = mUser.getUid();
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        // 1: red flowers, 2: coins
        mWhat = getIntent().getIntExtra("what", 1);
        mType = getIntent().getIntExtra("type", 0);
        // When mWhat is neither 1 nor 2, no title is set, no loading dialog is shown and no
        // request is made.
        if (mWhat == 1) {
            tv_title.setText("红花明细");
            showLoadingDialog();
            mUserModel.getRedFlowerRecordDetail(mUid, mPageNum, mType);
        } else if (mWhat == 2) {
            tv_title.setText("星币明细");
            showLoadingDialog();
            mUserModel.getCoinsRecordDetail(mUid, mPageNum, mType);
        }

        // The adapter starts with an empty list, and rows arrive only through addDataList.
        List<FlowerHistory> mDatas = new ArrayList<>();
        mAdapter = new FlowerAdapter(mDatas);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request and rolled back if it fails. After an empty
        // page, the next pull asks for the page after it.
        mPageNum++;
        if (mWhat == 1) {
            mUserModel.getRedFlowerRecordDetail(mUid, mPageNum, mType);
        } else if (mWhat == 2) {
            mUserModel.getCoinsRecordDetail(mUid, mPageNum, mType);
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // These two calls run for every answer, whichever URL it is for.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        if ("http://api.example/ws/user.do?action=flowerRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}".equals(url)) {
            if (isSuccess) {
                // This clears on page 1 only, which is asked for again only after the first load
                // failed.
                if (mPageNum == 1 && mAdapter != null) {
                    mAdapter.clear();
                }
                // The cast relies on the model passing a PageBean of FlowerHistory. A null page
                // adds nothing and shows no message.
                PageBean<FlowerHistory> pageBean = (PageBean<FlowerHistory>) json;
                if (pageBean != null) {
                    if (!pageBean.getDataList().isEmpty()) {
                        mAdapter.addDataList(pageBean.getDataList());
                    } else if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉,暂无记录!");
                    } else {
                        ToastUtil.show(IncomeMingXiNewDetailActivity.this, "抱歉,暂无更多记录!");
                    }
                }
            } else {
                // For example, a failed page 3 sets mPageNum back to 2, so the next pull asks for
                // page 3 again.
                mPageNum--;
                ToastUtil.show(this, "获取数据失败!");
            }

        } else if ("http://api.example/ws/user.do?action=moneyRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}".equals(url)) {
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
                        ToastUtil.show(IncomeMingXiNewDetailActivity.this, "抱歉,暂无更多记录!");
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
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This screen has its own adapter for its row layout. It exposes no items or ids, and its rows
     * have no click action.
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
            // A new row inflates the layout and stores its date and content views in a ViewHold
            // tag, and a recycled row reads them back.
            ViewHold viewHold = null;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(IncomeMingXiNewDetailActivity.this).inflate(R.layout.item_flower_record,
                        null);
                viewHold.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHold.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            FlowerHistory flowerHistory = mDatas.get(position);
            // Each row shows the record's creation time and its description.
            viewHold.tv_date.setText(flowerHistory.getCreateTime());
            viewHold.tv_content.setText(flowerHistory.getDescription());
            return convertView;
        }

        class ViewHold {
            TextView tv_date;
            TextView tv_content;
        }

    }
}
