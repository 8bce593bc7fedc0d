/*
 * Shows the logged-in user's account name and a paged list of that user's recharge records.
 * UserModel.getPayRecord fetches a page for mUid and mPageNum. OnMessageResponse either appends
 * the records to PayRecordAdapter or shows a toast for an empty or failed page. Each pull raises
 * mPageNum before the next request, and a failure lowers it again.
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
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RechargeRecord;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 *
 */
public class PayRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse{

    ListView mListView;
    UserModel mUserModel;
    int mPageNum=1;
    long mUid;
    User mUser;
    PayRecordAdapter mAdapter;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    /**
     * This injected field must be filled before initData calls getRefreshableView on it.
     */
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("充值记录");
        tv_right.setVisibility(View.GONE);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // With Mode.BOTH, pulling from the top and from the bottom both show the same labels and
        // both call onRefresh.
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUser = DataUtils.getUser(this);
        // The account name and the uid used for every page request both come from the stored user.
        tv_account.setText(mUser.getUsername());
        mUid=  mUser.getUid();
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        mUserModel.getPayRecord(mUid,mPageNum);
        List<RechargeRecord> mDatas = new ArrayList<>();
        mAdapter = new PayRecordAdapter(mDatas);
        mListView.setAdapter(mAdapter);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each pull, up or down, asks for the page after the last one requested.
        mPageNum++;
        mUserModel.getPayRecord(mUid,mPageNum);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://api.edu-app.example/ws/user.do?action=rechargeRecord&uid={uid}&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                PageBean<RechargeRecord> pageBean = (PageBean<RechargeRecord>) json;
                // A null page is ignored. An empty page shows a "no records" toast on page 1 and a
                // "no more records" toast on later pages.
                if(null!=pageBean){
                    if(!pageBean.getDataList().isEmpty()){
                        mAdapter.addDataList(pageBean.getDataList());
                    }else{
                        if(mPageNum==1){
                            ToastUtil.show(this,"暂无充值记录!");
                        }else{
                            ToastUtil.show(this,"暂无更多充值记录!");
                        }
                    }
                }
            } else {
                // The page number steps back on every failure, so the next pull retries the same
                // page. For example, if the first load of page 1 fails, mPageNum drops to 0 and
                // the next pull requests page 1 again.
                mPageNum--;
                ToastUtil.show(this,"获取数据失败!");
            }
        }
    }

    /**
     * The adapter keeps the list passed to it and appends to that same list, so the list created
     * in initData grows with each page.
     */
    class PayRecordAdapter extends BaseAdapter {

        private List<RechargeRecord> mDatas;

        public PayRecordAdapter(List<RechargeRecord> list){
            this.mDatas = list;
        }

        public void addDataList(List<RechargeRecord> mDatas) {
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }

        public void clear(){
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Both branches of this check give the list size.
            return mDatas.isEmpty()? 0 :mDatas.size();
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
            // On first inflation, the three TextViews are stored in the row's tag. When a row is
            // reused, they are read back from the tag, so binding does not look them up again.
            ViewHold viewHold = null;
            if(convertView==null){
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(PayRecordActivity.this).inflate(R.layout.item_pay_record,null);
                viewHold.tv_date = (TextView) convertView.findViewById(R.id.tv_date);//日期
                viewHold.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);//充值类型
                viewHold.tv_money = (TextView)convertView.findViewById(R.id.tv_money);//充值金额
                convertView.setTag(viewHold);
            }else{
                viewHold = (ViewHold)convertView.getTag();
            }
            RechargeRecord rechargeRecord = mDatas.get(position);
            viewHold.tv_date.setText(rechargeRecord.getCreateTime());
            // Type 1 is shown as a manual recharge, and every other type as a promotional
            // recharge.
            if(rechargeRecord.getType()==1){//1为手动充值，其他为优惠充值
                viewHold.tv_pay_type.setText("手动充值");
            }else{
                viewHold.tv_pay_type.setText("优惠充值");
            }
            // The amount cell shows the paid value followed by 元 and, in parentheses, the coin
            // count followed by 个.
            viewHold.tv_money.setText(String.valueOf(rechargeRecord.getPaid())+"元("+rechargeRecord.getCoins()+"个)");

            return convertView;
        }
        class ViewHold{
            TextView tv_date;
            TextView tv_pay_type;
            TextView tv_money;
        }

    }
}
