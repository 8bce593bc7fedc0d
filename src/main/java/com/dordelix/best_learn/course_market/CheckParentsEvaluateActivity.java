/*
 * Shows a paged list of parent evaluations of courses, each row with per-element count bars and a
 * thread of comments. onResume empties the list and asks UserModel for page 1, and each pull on
 * the list asks for the next page. UserModel answers through OnMessageResponse, which appends a
 * non-empty page through the adapter or shows a toast when the page is empty or the call failed.
 * The activity and CourseAdapter share one backing list. The activity's mUserModel is also used by
 * the rows to record that a comment was viewed.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentData;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看三好家长评价
 */
public class CheckParentsEvaluateActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = CheckParentsEvaluateActivity.class.getSimpleName();
    private Context mContext;
    private BadgeView badgeView;
    /**
     * Only used as the log tag in OnMessageResponse, where it prints as "0".
     */
    private int mType = 0;
    private PullToRefreshListView mPullToRefreshListView;

    CourseAdapter mCourseAdapter;
    ListView mListView;
    private UserModel mUserModel;
    long mUid;
    TextView tv_title;
    ImageButton btn_left;

    /**
     * Page last requested. onResume resets it to 1, onRefresh raises it, and a failed response
     * lowers it again.
     */
    int mPageNum = 1;
    private boolean isPrepared = false;
    private boolean isLoaded = false;

    /**
     * Holds the most recent non-empty page received, not the whole list.
     */
    List<CourseCommentData> lessonEnrollInfos;
    CourseCommentData courseComment;
    /**
     * Backing list passed by reference to mCourseAdapter, so the adapter's clear and addDataList
     * change this same list.
     */
    List<CourseCommentData> mCourseCommentDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_parents_evaluate);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        mContext = this;
        // Runs after setContentView because initData looks its views up in that layout.
        initData();
    }

    /**
     * Wires the title, back button and pull list, binds the adapter to the shared list, and
     * registers this activity with mUserModel so that request results arrive in OnMessageResponse.
     */
    private void initData() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("查看三好家长评价");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);

        // The same pull_to_refresh text serves as both the refreshing and the release label, for
        // both pull directions.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mCourseAdapter = new CourseAdapter(mContext, mCourseCommentDataList);
        mListView.setAdapter(mCourseAdapter);
        mUid = DataUtils.getUser(mContext).getUid();
        mUserModel = new UserModel(mContext);
        // Without this registration no response from mUserModel reaches OnMessageResponse, and the
        // loading dialog shown in onResume is never closed.
        mUserModel.addResponseListener(this);
        badgeView = new BadgeView(this);
        badgeView.setWidth(30);
        badgeView.setHeight(30);
        badgeView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageNum = 1;
        // Clearing before the request keeps page 1 from being appended below rows that are already
        // shown.
        if (mCourseAdapter != null) {
            mCourseAdapter.clear();
        }
        showLoadingDialog();
        mUserModel.getParentsEvaluateRecord(mPageNum);
    }

    @Override
    public void OnMessageResponse(String url, Object jsonString, boolean isSuccess) {
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only a url that is a suffix of this endpoint template is handled as a list page. Other
        // responses stop here.
        if ("http://client.example/ws/trainLesson.do?action=getCourseCommentDataByParent&pageNumber={pageNumber}".endsWith(url)) {
            if (isSuccess) {
                isLoaded = true;
                Log.e(mType + "", "teacher 加载数据成功");
                // For this url the model is expected to hand over a PageBean. The cast is
                // unchecked.
                PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>) jsonString;
                // A null bean, a null list and an empty list all count as no data. Page 1 gets the
                // no-data toast and later pages get the no-more-data toast, and the page number is
                // kept either way.
                if (pageBean != null && pageBean.getDataList() != null && !pageBean.getDataList().isEmpty()) {
                    lessonEnrollInfos = pageBean.getDataList();
                    mCourseAdapter.addDataList(lessonEnrollInfos);
                } else {
                    if (mPageNum == 1) {
                        ToastUtil.show(mContext, "抱歉,暂无数据!");
                    } else {
                        ToastUtil.show(mContext, "抱歉,已经没有更多数据了!");
                    }
                }
            } else {
                // Undoes the increment so that the next pull asks for the same page again. If page
                // 3 fails, mPageNum goes back to 2 and the next pull asks for 3. If the first load
                // from onResume fails, mPageNum drops to 0 and the next pull asks for page 1.
                mPageNum--;
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum++;
        mUserModel.getParentsEvaluateRecord(mPageNum);
    }

    /**
     * Builds one row per CourseCommentData in the shared list. The row count comes from the list
     * size, and an empty list shows no rows.
     */
    class CourseAdapter extends BaseAdapter {
        List<CourseCommentData> sDataList;
        Context sContext;

        public CourseAdapter(Context mContext, List<CourseCommentData> mDataList) {
            this.sContext = mContext;
            this.sDataList = mDataList;
        }

        /**
         * Copies the page's items onto the end of the shared list and redraws. The list passed in
         * is not kept.
         */
        public void addDataList(List<CourseCommentData> dataList) {
            this.sDataList.addAll(dataList);
            CourseAdapter.this.notifyDataSetChanged();
        }

        public void clear() {
            this.sDataList.clear();
            CourseAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sDataList == null ? 0 : sDataList.size();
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

            // A fresh row is inflated on every call, so the element and comment containers start
            // empty and the loops below never add to rows left by another item.
            View view = View.inflate(sContext, R.layout.item_course_by_teacher_comment, null);
            LinearLayout ll_elements_form = (LinearLayout) view.findViewById(R.id.ll_elements_form);
            LinearLayout ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            LinearLayout ll_btn111 = (LinearLayout) view.findViewById(R.id.ll_btn111);
            // Every row hides ll_btn and shows ll_btn111.
            ll_btn.setVisibility(View.GONE);
            ll_btn111.setVisibility(View.VISIBLE);
            LinearLayout ll_element_statistics = (LinearLayout) view.findViewById(R.id.ll_element_statistics);
            LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            TextView tv_check_comment = (TextView) view.findViewById(R.id.tv_check_comment);
            TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
            TextView tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);
            final Button btn_jd_pingjia = (Button) view.findViewById(R.id.btn_jd_pingjia);
            final CourseCommentData courseCommentData = sDataList.get(position);
            // The item is looked up by position when the button is clicked, not taken from the
            // captured courseCommentData. Its enroll id opens the student detail screen.
            btn_jd_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toCourseStudentDetilActivity(CheckParentsEvaluateActivity.this, sDataList.get(position).getEnrollId(), "0", true);
                }
            });
            final ImageView iv_redcircle = (ImageView) view.findViewById(R.id.iv_redcircle);
            // An isRead of 0 marks the row unread and shows the red dot. Any other value hides the
            // dot.
            if (courseCommentData.getIsRead() == 0) {
                iv_redcircle.setVisibility(View.VISIBLE);
            } else {
                iv_redcircle.setVisibility(View.GONE);
            }
            tv_course_name.setText(sContext.getResources().getString(R.string.str_course_name_comment) + courseCommentData.getLessonName());
            tv_course_time.setText(sContext.getResources().getString(R.string.str_course_comment_time) + courseCommentData.getCreateTime());
            ll_btn111.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Tapping hides the dot at once, opens the comment detail, then records the view on
            // the server. The loading dialog shown here is closed by OnMessageResponse when that
            // save answers.
            tv_check_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_redcircle.setVisibility(View.GONE);
                    NavigationUtils.toNightCourseDetailUI(sContext, true, courseCommentData.getId(), courseCommentData.getLessonName(), courseCommentData.getIsRead(), false);
                    showLoadingDialog();
                    mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(), courseCommentData.getEnrollId(), courseCommentData.getId());
                }
            });
            if (courseCommentData != null) {
                ll_elements_form.setVisibility(View.VISIBLE);
                // The element section stays visible only when the item has at least one element
                // count. Null or empty hides it.
                if (courseCommentData.getElementCount() != null && courseCommentData.getElementCount().size() > 0) {
                    List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
                    int size = elementStatisticsCounts.size();
                    for (int i = 0; i < size; i++) {
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_element, null);
                        TextView tv_element = (TextView) view1.findViewById(R.id.tv_element);
                        ProgressBar pb = (ProgressBar) view1.findViewById(R.id.pb);
                        TextView tv_num = (TextView) view1.findViewById(R.id.tv_num);
                        int num = elementStatisticsCounts.get(i).getCommentCount();
                        int maxNum = courseCommentData.getMaxElementCount();
                        // When no setCourseComment is attached, the label keeps the text from the
                        // item_element layout.
                        if (elementStatisticsCounts.get(i).getSetCourseComment() != null) {
                            tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());
                        }
                        // Bars are scaled to the item's maxElementCount. With a maximum of 5, a
                        // count of 3 fills three fifths of the bar, and the element whose count
                        // equals the maximum fills it.
                        pb.setMax(maxNum);
                        pb.setProgress(num);
                        tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
                        ll_element_statistics.addView(view1);
                    }

                } else {
                    ll_elements_form.setVisibility(View.GONE);
                }
            }
            // A null comment list hides the section. An empty list leaves the section visible with
            // no rows.
            if (courseCommentData.getLessonComments() != null) {
                ll_comment.setVisibility(View.VISIBLE);
                List<LessonComment> Comments = courseCommentData.getLessonComments();
                if (!Comments.isEmpty()) {
                    int size = Comments.size();
                    for (int i = 0; i < size; i++) {
                        final LessonComment comment = Comments.get(i);
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_comment, null);
                        ImageView imageView = (ImageView) view1.findViewById(R.id.imv_comment);
                        imageView.setVisibility(View.GONE);
                        TextView tv_reply = (TextView) view1.findViewById(R.id.tv_reply);
                        TextView tv_time = (TextView) view1.findViewById(R.id.tv_time);
                        TextView tv_commentt = (TextView) view1.findViewById(R.id.tv_commentt);
                        // Shows the poster's name, the reply marker, then the replyer's name.
                        // Poster, reply and replyer are all dereferenced, so each comment must
                        // carry all three.
                        tv_reply.setText(Comments.get(i).getPoster().getPetName() + "回复" + Comments.get(i).getReply().getReplyer().getPetName());
                        tv_time.setText(Comments.get(i).getCreateTime());
                        tv_commentt.setText(Comments.get(i).getContent());
                        ll_comment.addView(view1);
                    }
                }
            } else {
                ll_comment.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
