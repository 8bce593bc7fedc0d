/*
 * Lists teacher course evaluations for one package and enrollment, one page at a time. initData
 * reads packageId and enrollInfoId from the launching intent and registers this activity as the
 * listener for a UserModel, whose replies arrive in OnMessageResponse. onResume resets to page 1,
 * clears the list and requests that page. Each pull-to-refresh then asks for the next page, and
 * successful pages are appended to the adapter. Each row shows the course name and time, an unread
 * dot, per-element counts drawn as progress bars and the reply thread, with controls that open
 * detail screens.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 教师评价
 */
public class LittleManTeacherCommentActivity extends BaseActivity implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView>{
    ImageButton btn_left; // tb左侧返回
    TextView tv_title; //tb上的标题名称

    private Context mContext;
    private PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    /**
     * Used only as the log tag when a page loads, and nothing here changes it from 0.
     */
    private int mType = 0;
    private UserModel mUserModel;
    long mUid; // 当前登录用户主键
    /**
     * Starts at 1 and is reset to 1 on every onResume. onRefresh raises it before each further
     * request, and OnMessageResponse reads it to choose between the no-data and no-more-data
     * messages.
     */
    int mPageNum = 1; // 请求服务器数据的页码

    private static final String TAG = LittleManTeacherCommentActivity.class.getSimpleName();
    private boolean isPrepared = false;
    private boolean isLoaded = false;
    List<CourseCommentData> lessonEnrollInfos;

    List<CourseCommentData> mCourseCommentDataList = new ArrayList<>();
    CourseAdapter mCourseAdapter;
    private int packageId = 0;
    private int enrollInfoId = 0;
    CourseCommentData courseComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_parents_evaluate);
        //toolbar变状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        mContext = this;
        initData();
    }
    private void initData() {
        //得到包的id
        packageId = getIntent().getIntExtra("packageId",0);
        enrollInfoId = getIntent().getIntExtra("enrollInfoId",0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("三好小当家教师评价");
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
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        // The adapter keeps a reference to mCourseCommentDataList rather than a copy, so
        // addDataList and clear change this field's list as well.
        mCourseAdapter = new CourseAdapter(mContext, mCourseCommentDataList);
        mListView.setAdapter(mCourseAdapter);
        // 创建获取当前用户对象
        mUid = DataUtils.getUser(mContext).getUid();
        // 创建统一管理用户服务对象
        mUserModel = new UserModel(mContext);
        // Registering here sends UserModel replies to OnMessageResponse.
        mUserModel.addResponseListener(this);
    }

    /**
     * Runs on first display and again whenever the screen returns to the foreground, for example
     * after a detail page closes, so the list is rebuilt from page 1 each time instead of being
     * appended to.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPageNum = 1;
        if (mCourseAdapter != null) {
            mCourseAdapter.clear();
        }
        showLoadingDialog();
        mUserModel.getTechterEvaluateRecord(mPageNum, packageId , enrollInfoId);
    }

    //消息回馈
    @Override
    public void OnMessageResponse(String url, final Object json, boolean isSuccess) {
        // The loading dialog and the refresh indicator are closed for any reply before the url is
        // checked, so a reply to another request also ends the spinner.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // 获取教师评价记录返回的结果
        if ("http://client.example/ws/trainLesson.do?action=getTeaCourseCommentDataById&pageNumber={pageNumber}&packageId={packageId}&enrollInfoId={enrollInfoId}".endsWith(url)) {
            if (isSuccess) {
                isLoaded = true;
                Log.e("" + mType, "teacher 加载数据成功");
                PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>) json;
                // A null page, a null list and an empty list all count as no data. Page 1 gets the
                // no-data message, later pages get the no-more-data message, and the adapter is
                // left untouched.
                if (pageBean == null || pageBean.getDataList() == null || pageBean.getDataList().isEmpty()) {
                    if (mPageNum == 1) {
                        ToastUtil.show(mContext, "抱歉,暂无数据!");
                    } else {
                        ToastUtil.show(mContext, "抱歉,已经没有更多数据了!");
                    }
                } else {
                    lessonEnrollInfos = pageBean.getDataList();
                    // Appends, so page 2 lands below page 1; onResume is the only place the list
                    // is emptied.
                    mCourseAdapter.addDataList(lessonEnrollInfos);
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }
    //刷新时加载下一页
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Each completed pull asks for the following page. For example, after onResume has loaded
        // page 1, the first pull requests page 2 and its rows are appended below.
        mPageNum ++;
        mUserModel.getTechterEvaluateRecord(mPageNum, packageId, enrollInfoId);
    }
    /**
     * 课程评价适配器
     */
    class CourseAdapter extends BaseAdapter {
        Context sContext;
        List<CourseCommentData>sDataList;
        public CourseAdapter( Context context, List<CourseCommentData> dataList){

            sContext = context;
            sDataList = dataList;
        }

        public void addDataList(List<CourseCommentData> dataList) {
            sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            sDataList.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return sDataList == null ? 0 : sDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads rows directly from sDataList by position, so getItem and getItemId
            // just return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. Rows are added to
            // ll_element_statistics and ll_comment below, so a reused view would still hold the
            // previous item's rows and show them twice.
            View view = View.inflate(sContext, R.layout.item_course_by_teacher_comment,null);
            LinearLayout ll_elements_form = (LinearLayout)view.findViewById(R.id.ll_elements_form);
            LinearLayout ll_btn = (LinearLayout)view.findViewById(R.id.ll_btn);
            LinearLayout ll_btn111 = (LinearLayout)view.findViewById(R.id.ll_btn111);
            // The ll_btn111 group is shown in place of ll_btn, and its click listener below does
            // nothing.
            ll_btn.setVisibility(View.GONE);
            ll_btn111.setVisibility(View.VISIBLE);
            final LinearLayout ll_element_statistics = (LinearLayout)view.findViewById(R.id.ll_element_statistics);
            final LinearLayout ll_comment = (LinearLayout)view.findViewById(R.id.ll_comment);
            final TextView tv_check_comment = (TextView)view.findViewById(R.id.tv_check_comment);
            TextView tv_course_name = (TextView)view.findViewById(R.id.tv_course_name);
            TextView tv_course_time = (TextView)view.findViewById(R.id.tv_course_time);
            Button btn_jd_pingjia = (Button)view.findViewById(R.id.btn_jd_pingjia);
            final CourseCommentData courseCommentData = sDataList.get(position);
            btn_jd_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up by position again at click time, then passes its
                    // enrollment id, "0" and false to the student detail screen.
                    NavigationUtils.toCourseStudentDetilActivity(LittleManTeacherCommentActivity.this, sDataList.get(position).getEnrollId(), "0", false);
                }
            });
            final ImageView iv_redcircle = (ImageView)view.findViewById(R.id.iv_redcircle);
            // An isRead of 0 shows the unread red dot; any other value hides it.
            if (courseCommentData.getIsRead() == 0) {
                iv_redcircle.setVisibility(View.VISIBLE);
            } else {
                iv_redcircle.setVisibility(View.GONE);
            }
            tv_course_name.setText(sContext.getResources().getString(R.string.str_course_name_comment) + courseCommentData.getLessonName());
            tv_course_time.setText(sContext.getResources().getString(R.string.str_course_comment_time)+courseCommentData.getCreateTime());

            ll_btn111.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            tv_check_comment.setOnClickListener(new View.OnClickListener() {
                @Override 
                public void onClick(View view) {
                    // The dot is hidden on this row only and the item's isRead is left as it was,
                    // so after onResume reloads the list the dot follows whatever isRead the
                    // server returns.
                    iv_redcircle.setVisibility(View.GONE);
                    NavigationUtils.toNightCourseDetailUI(sContext, courseCommentData.getId(), courseCommentData.getLessonName(), courseCommentData.getIsRead(), false);
                    // The dialog opened here is dismissed by closeLoadingDialog at the start of
                    // OnMessageResponse.
                    showLoadingDialog();
                    mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(), courseCommentData.getEnrollId(), courseCommentData.getId());
                }
            });

            if(courseCommentData!=null){
                ll_elements_form.setVisibility(View.VISIBLE);
                // Each ElementStatisticsCount adds one row with a label, its count as text and a
                // progress bar. When there are no counts, the whole element form is hidden.
                if (courseCommentData.getElementCount() != null && courseCommentData.getElementCount().size() > 0) {//这个方法是得到家长课程评价的其他评价的每个的评价个数example:写的很好24条
                    List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
                    int size = elementStatisticsCounts.size();
                    for (int i = 0; i < size; i++) {
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_element, null);
                        TextView tv_element = (TextView) view1.findViewById(R.id.tv_element);
                        ProgressBar pb = (ProgressBar) view1.findViewById(R.id.pb);
                        TextView tv_num = (TextView) view1.findViewById(R.id.tv_num);
                        int num = elementStatisticsCounts.get(i).getCommentCount();  //评价条数
                        int maxNum = courseCommentData.getMaxElementCount() ;//得到进度条的最大值

                        // The label is set only when the element has a linked comment setting;
                        // otherwise the row keeps the layout's default text.
                        if(elementStatisticsCounts.get(i).getSetCourseComment()!=null){
                          tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());//评价的内容例如：写的很好
                        }

                        // Every bar uses the item-wide maximum as its scale, so the rows compare
                        // with each other. If getMaxElementCount is 24 and a row's count is 12,
                        // that bar is drawn half full, and the largest element fills its bar.
                        pb.setMax(maxNum);
                        pb.setProgress(num);
                        tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
                        ll_element_statistics.addView(view1);
                    }
                } else {
                    ll_elements_form.setVisibility(View.GONE);
                }

            }
            // A non-null list shows the comment area even when it is empty, leaving the area with
            // no rows; only a null list hides it.
            if(courseCommentData.getLessonComments()!=null) {
                ll_comment.setVisibility(View.VISIBLE);
                List<LessonComment> Comments = courseCommentData.getLessonComments();
                if (!Comments.isEmpty()) {
                    int size = Comments.size();
                    for (int i = 0; i < size; i++) {
                        LessonComment comment = Comments.get(i);
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_comment, null);
                        ImageView imageView = (ImageView) view1.findViewById(R.id.imv_comment);
                        // The comment image is hidden on every reply row.
                        imageView.setVisibility(View.GONE);

                        TextView tv_reply = (TextView) view1.findViewById(R.id.tv_reply);
                        TextView tv_time = (TextView) view1.findViewById(R.id.tv_time);
                        TextView tv_commentt = (TextView) view1.findViewById(R.id.tv_commentt);
                        // Each entry reads as poster 回复 replyer, which expects every comment to
                        // have a poster and a reply that has a replyer.
                        tv_reply.setText(Comments.get(i).getPoster().getPetName() + "回复" + Comments.get(i).getReply().getReplyer().getPetName());
                        tv_time.setText(Comments.get(i).getCreateTime());
                        tv_commentt.setText(Comments.get(i).getContent());
                        ll_comment.addView(view1);
                    }
                }
            }else{
                ll_comment.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
