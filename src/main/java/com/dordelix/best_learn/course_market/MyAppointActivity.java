/*
 * Lists the signed-in user's appointment records page by page in a pull-to-refresh list, through
 * an inner adapter that keeps a growing list of Appoint rows. initData sends the first page
 * request and attaches an empty adapter. Every pull asks for the next page, and OnMessageResponse
 * either appends the returned rows or shows a message. Each row shows the course name, the comment
 * content, the target count and the award text, with the agree and refuse buttons hidden and a
 * status label shown in their place.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Appoint;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the UserModel listener in initData, so replies to any request of that model
 * arrive in OnMessageResponse.
 */
public class MyAppointActivity extends BaseActivity implements OnRefreshListener<ListView>, BusinessResponse {

    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private UserModel userModel;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private AppointRecordAdapter mAdaper;
    private User mCurrentUser;
    String mRoleCode;
    UserModel mUserModel;
    long mUid;
    User mUser;
    /**
     * Page last requested; raised before each pull request and lowered again when a request fails.
     */
    int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conven_incen);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection fills the annotated views before initData uses tv_title and the list.
        ViewUtils.inject(this);
        initData();

    }

    private void initData() {
        tv_title.setText("我的约定");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        mUser = DataUtils.getUser(this);
        mUid = mUser.getUid();
        mRoleCode = mUser.getRolecode();
        showLoadingDialog();
        // The first page is requested before the adapter is attached. The empty list created next
        // is the one that addDataList later appends to.
        mUserModel.getAppointContent(mPageNum);
        List<Appoint> mList = new ArrayList<Appoint>();
        mAdaper = new AppointRecordAdapter(this, mList);
        mListView.setAdapter(mAdaper);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Either pull direction requests the next page and appends it, so no pull reloads from
        // page 1.
        mPageNum++;
        mUserModel.getAppointContent(mPageNum);
    }

    @OnClick({R.id.btn_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply closes the dialog and ends the pull animation, including replies to other
        // requests.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only a reply whose url equals the fixed appoint-list address, placeholder included, is
        // handled; other URLs stop after the dialog closes.
        if ("http://api.example/ws/threeGoodElement.do?action=getMyappointList&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                ResponseMsg<PageBean<Appoint>> responseMsg = (ResponseMsg<PageBean<Appoint>>) json;
                if (responseMsg.getT() != null) {
                    // A non-empty page is appended below the rows already shown.
                    if (!responseMsg.getT().getDataList().isEmpty()) {
                        mAdaper.addDataList(responseMsg.getT().getDataList());
                    } else {
                        // An empty page leaves mPageNum unchanged, so the next pull asks for the
                        // page after it; for example, an empty page 3 leads to a request for page
                        // 4. Page 1 gets the no-data message and later pages get the no-more-data
                        // one.
                        if (mPageNum == 1) {
                            ToastUtil.show(this, "抱歉,暂无数据!");
                        } else {
                            ToastUtil.show(this, "抱歉,暂无更多数据!");
                        }

                    }
                }else {
                    // A missing payload shows the server's own message instead.
                    ToastUtil.show(this,responseMsg.getMsg());
                }
            } else {
                // Undoes the increment from onRefresh so the next pull retries the same page. If
                // the very first request fails, mPageNum drops to 0, and the next pull asks for
                // page 1 again.
                mPageNum--;
                ToastUtil.show(this, "获取数据失败!");
            }
        }
    }

    /**
     * Wraps the list passed in, appending to it and clearing it in place, so the caller's list and
     * the adapter's are the same object.
     */
    class AppointRecordAdapter extends BaseAdapter {
        private Context mContext;
        private List<Appoint> mData;

        public AppointRecordAdapter(MyAppointActivity context, List<Appoint> mList) {
            mContext = context;
            mData = mList;
        }

        public void addDataList(List<Appoint> mList) {
            mData.addAll(mList);
            notifyDataSetChanged();
        }

        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns the list size; the empty check yields the same 0.
            return mData.isEmpty() ? 0 : mData.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: the first inflation looks up every child view and stores the holder
            // as the row's tag, so recycled rows skip the lookups.
            ViewHold viewHold;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_dispose, null);
                viewHold.btn_refuse = (Button) convertView.findViewById(R.id.btn_refuse);
                viewHold.btn_agree = (Button) convertView.findViewById(R.id.btn_agree);
                viewHold.tv_have_exchange = (TextView) convertView.findViewById(R.id.tv_have_exchange);
                viewHold.tv_course = (TextView) convertView.findViewById(R.id.tv_course);
                viewHold.tv_element = (TextView) convertView.findViewById(R.id.tv_element);
                viewHold.tv_target = (TextView) convertView.findViewById(R.id.tv_target);
                viewHold.tv_award = (TextView) convertView.findViewById(R.id.tv_award);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            // The buttons are hidden on every bind, whether the row is new or recycled, because
            // rows here show only a status.
            viewHold.btn_agree.setVisibility(View.GONE);
            viewHold.btn_refuse.setVisibility(View.GONE);
            viewHold.tv_have_exchange.setVisibility(View.VISIBLE);
            Appoint appoint = mData.get(position);
            // getTrainLesson and getSetCourseComment are read without checks, so each record needs
            // both.
            String trainLessonName = appoint.getTrainLesson().getName();
            viewHold.tv_course.setText(trainLessonName);
            String elementName = appoint.getSetCourseComment().getContent();
            viewHold.tv_element.setText(elementName);
            int targetNum = appoint.getTarget();
            viewHold.tv_target.setText("目标" + targetNum + "个优");
            String awardContent = appoint.getContent();
            viewHold.tv_award.setText(awardContent);
            int status = appoint.getStatus();
            appoint.getType();
            // Status codes 0 to 4 map to pending, agreed, not agreed, awaiting exchange and
            // exchanged. Any other value sets no text, so a recycled row keeps its earlier label.
            switch (status) {
                case 0:
                    viewHold.tv_have_exchange.setText("待处理");
                    break;
                case 1:
                    viewHold.tv_have_exchange.setText("已同意");
                    break;
                case 2:
                    viewHold.tv_have_exchange.setText("未同意");
                    break;
                case 3:
                    viewHold.tv_have_exchange.setText("待兑换");
                    break;
                case 4:
                    viewHold.tv_have_exchange.setText("已兑换");

            }

            return convertView;
        }

        /**
         * Cached child views of one row, stored as that row view's tag.
         */
        class ViewHold {
            TextView tv_course;
            TextView tv_element;
            TextView tv_target;
            TextView tv_award;
            Button btn_refuse;
            Button btn_agree;
            TextView tv_have_exchange;
        }
    }


}
