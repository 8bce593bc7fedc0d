/*
 * Pages through the current user's course package orders in a pull-to-refresh list, appending each
 * fetched page to an adapter built from item_student_detail rows. initData sends the first request
 * with the inherited page counter and type. onRefresh advances the counter for each later page,
 * and OnMessageResponse feeds the results into the adapter. Each row's evaluation button opens
 * GoodLearningAddCommentActivity for a result, and a successful return clears the list and reloads
 * from page 1.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.BaseCodeActivity;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 小孩的订单
 */
public class MyYoungProgrammeOrderActivity extends BaseCodeActivity {

    /**
     * Created in initData; OnMessageResponse appends into it and onActivityResult clears it.
     */
    MyYoungOrderAdapter mAdapter;
    /**
     * Passed unchanged as the type argument of every order list request.
     */
    int type = 2;

    /**
     * 必须继承实现的
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog and the refresh indicator are closed for every response, including ones for
        // other URLs, so a pull never stays spinning.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://client.studyapp.example/ws/coursePackage.do?action=getCoursePackageOrderList&pageNumber={pageNumber}&type={type}".equals(url)) {
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                ResponseMsg<PageBean<CoursePackageOrder>> resp = (ResponseMsg<PageBean<CoursePackageOrder>>) json;
                if (resp.getT() != null) {
                    if (resp.getT().getDataList() != null && resp.getT().getDataList().size() > 0) {
                        List<CoursePackageOrder> mList = resp.getT().getDataList();
                        // Appends rather than replaces, so successive pages accumulate; only the
                        // reload in onActivityResult clears the list.
                        mAdapter.addDataList(mList);
                    } else {
                        // An empty page 1 means there are no orders at all, while an empty later
                        // page means the end has been reached.
                        if (mPageNum == 1) {
                            ToastUtil.show(MyYoungProgrammeOrderActivity.this, "抱歉,暂无数据!");
                        } else {
                            ToastUtil.show(MyYoungProgrammeOrderActivity.this, "抱歉,暂无更多数据!");
                        }
                    }
                } else {
                    ToastUtil.show(MyYoungProgrammeOrderActivity.this, "抱歉,获取数据失败!");
                }
            } else {
                // Rolls back the increment made in onRefresh so the next pull asks for the same
                // page again; e.g. a failed request for page 3 leaves mPageNum at 2, and the next
                // pull requests 3.
                mPageNum--;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every pull requests the next page, which is appended, rather than reloading the first.
        mPageNum++;
        mUserModel.getMyYoungOrderList(mPageNum, type);
    }

    @Override
    public void initData() {
        tv_right.setVisibility(View.GONE);
        tv_title.setText("我的订单");
        showLoadingDialog();
        mUserModel.getMyYoungOrderList(mPageNum, type);
        List<CoursePackageOrder> mList = new ArrayList<CoursePackageOrder>();
        mAdapter = new MyYoungOrderAdapter(MyYoungProgrammeOrderActivity.this, R.layout.item_student_detail, mList);
        mListView.setAdapter(mAdapter);
    }

    class MyYoungOrderAdapter extends CommonAdapter<CoursePackageOrder> {

        public MyYoungOrderAdapter(Context context, int itemLayoutId, List<CoursePackageOrder> mDatas) {
            super(context, itemLayoutId, mDatas);
        }

        @Override
        public void convert(ViewHolder viewHolder, final CoursePackageOrder item) {
            viewHolder.setText(R.id.tv_course_name, item.getCoursePackage().getName());
            viewHolder.getView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodLearningAddCommentActivity.class);
                    intent.putExtra("mLessonId", item.getCoursePackage().getId());
                    intent.putExtra("orderId", item.getId());
                    intent.putExtra("isLittleMan", true);
                    // Request code 1111 is what onActivityResult checks to decide whether to
                    // reload.
                    startActivityForResult(intent, 1111);
                }
            });
            viewHolder.setText(R.id.tv_pay_money, "¥" + item.getActualPaid());
            viewHolder.setText(R.id.tv_apply_org, item.getWebsitename());
            viewHolder.setText(R.id.tv_pay_time, item.getPayTime());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (resultCode == Activity.RESULT_OK & requestCode == 1111) {
            mAdapter.clear();
            showLoadingDialog();
            // Resetting to 1 together with clear() makes the reload start from an empty list.
            mPageNum = 1;
            mUserModel.getMyYoungOrderList(mPageNum, type);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
