/*
 * Shows a paged list of course comment records, requested from UserModel with a fixed type and a
 * page number, and lets the user open a record or post a reply. onCreate sets up the views and the
 * model, onResume resets to page one and reloads, and each pull on the list asks for the next
 * page. Results come back through OnMessageResponse, which appends them to the list the adapter
 * shares. The adapter builds each row with an unread marker, per-element count bars and reply
 * lines. The reply dialog sends text through its own UserModel and, on success, clears the list
 * and reloads page one through the shared mUserModel and mPageNum.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看少年编程评价界面
 */
public class CheckYoungEvaluateActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String TAG = CheckYoungEvaluateActivity.class.getSimpleName();
    ImageButton btn_left;
    CourseCommentData courseComment;
    TextView tv_title;
    ListView mListView;
    CourseAdapter mCourseAdapter;
    /**
     * Holds the most recent non-empty page from the server; its items have already been copied
     * into the adapter's list by addAll.
     */
    List<CourseCommentData> lessonEnrollInfos;
    long mUid;
    /**
     * Page last requested: it starts at 1, rises with each pull and drops back when a later page
     * fails, so the next pull asks for that page again.
     */
    int mPageNum = 1;
    /**
     * The adapter stores this same list object, so the adapter's clear and addDataList change this
     * field's contents too.
     */
    List<CourseCommentData> mCourseCommentDataList = new ArrayList<CourseCommentData>();
    private PullToRefreshListView mPullToRefreshListView;
    private UserModel mUserModel;
    private Context mContext;
    private int packageId = 0;
    private int enrollInfoId = 0;
    /**
     * Sent as the type argument of every list request on this screen, including the reload after a
     * reply.
     */
    int mType = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_parents_evaluate);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        mContext = this;
        initData();
    }

    private void initData() {
        packageId = getIntent().getIntExtra("packageId", 0);
        enrollInfoId = getIntent().getIntExtra("enrollInfoId", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("查看少年编程评价");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        // The pull-to-refresh widget wraps a ListView; the adapter is set on that inner list, not
        // on the wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Both pull directions get the same label, and onRefresh does not tell them apart, so a
        // pull from either end loads the next page.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mCourseAdapter = new CourseAdapter(mContext, mCourseCommentDataList);
        mListView.setAdapter(mCourseAdapter);
        mUid = DataUtils.getUser(mContext).getUid();
        mUserModel = new UserModel(mContext);
        // With this activity registered, list responses and the view-record responses sent from
        // rows both arrive in OnMessageResponse.
        mUserModel.addResponseListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on each return to the screen, such as coming back from the
        // detail screen opened from a row, so the list is rebuilt from page one rather than
        // appended to.
        mPageNum = 1;
        if (mCourseAdapter != null) {
            mCourseAdapter.clear();
        }
        showLoadingDialog();
        mUserModel.getYoungCommentData(mType, mPageNum);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The loading dialog and the refresh indicator are closed for any response, including the
        // view record saved from a row, before the address check below filters responses.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Only a response whose url is a suffix of this fixed request address updates the list;
        // other responses stop here once the dialog is closed.
        if ("http://client.example/ws/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}&type={type}".endsWith(url)) {
            if (isSuccess) {
                PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>) json;
                if (pageBean == null || pageBean.getDataList() == null
                        || pageBean.getDataList().isEmpty()) {
                    // An empty or missing page on page one means there is no data at all; on a
                    // later page it means the end of the list was reached.
                    if (mPageNum == 1) {
                        ToastUtil.show(mContext, "抱歉,暂无数据!");
                    } else {
                        ToastUtil.show(mContext, "抱歉,已经没有更多数据了!");
                    }

                } else {
                    // Appends rather than replaces, so pages build up in the order they were
                    // requested.
                    lessonEnrollInfos = pageBean.getDataList();
                    mCourseAdapter.addDataList(lessonEnrollInfos);
                }
            } else {
                // Undoes the increment made in onRefresh so the failed page is asked for again: if
                // page 3 fails, mPageNum goes back to 2 and the next pull requests 3. Page 1 stays
                // at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtil.show(mContext,
                        getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number rises before the request is sent; OnMessageResponse reverses it if the
        // request fails.
        mPageNum++;
        mUserModel.getYoungCommentData(mType, mPageNum);
    }

    /**
     * Adapter over the activity's shared comment-data list; rows are bound by position in that
     * list, and the click handlers reach back into the activity for the dialog, the loading
     * indicator and mUserModel.
     */
    class CourseAdapter extends BaseAdapter {

        Context sContext;
        List<CourseCommentData> sDataList;

        public CourseAdapter(Context sContext, List<CourseCommentData> sDataList) {
            this.sContext = sContext;
            this.sDataList = sDataList;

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
            // A null list counts as empty.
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
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // A new row is inflated on each call instead of reusing convertView, so the statistic
            // and reply rows added below go into fresh containers and never carry over from
            // another position.
            View view = View.inflate(sContext, R.layout.item_course_by_teacher_comment, null);
            LinearLayout ll_elements_form = (LinearLayout) view.findViewById(R.id.ll_elements_form);

            LinearLayout ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            // Of the row's action controls, only the reply button is shown; the other two buttons
            // and the ll_btn111 block are hidden.
            ll_btn.setVisibility(View.VISIBLE);
            Button btn_start_strength_class = (Button) view.findViewById(R.id.btn_start_strength_class);
            btn_start_strength_class.setVisibility(View.GONE);
            Button btn_apply_strength_element = (Button) view.findViewById(R.id.btn_apply_strength_element);
            btn_apply_strength_element.setVisibility(View.GONE);
            Button btn_pinglun = (Button) view.findViewById(R.id.btn_pinglun);
            btn_pinglun.setVisibility(View.VISIBLE);
            btn_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to the record's teacher uid, with reply id 0 and the record's id as
                    // the comment id; position is final, so each listener keeps its own row.
                    showDialog(CheckYoungEvaluateActivity.this, sDataList.get(position).getTeaUid(), 0, sDataList.get(position).getId());
                }
            });
            LinearLayout ll_btn111 = (LinearLayout) view.findViewById(R.id.ll_btn111);
            ll_btn111.setVisibility(View.GONE);
            LinearLayout ll_element_statistics = (LinearLayout) view.findViewById(R.id.ll_element_statistics);
            LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            TextView tv_check_comment = (TextView) view.findViewById(R.id.tv_check_comment);
            TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
            TextView tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);
            final CourseCommentData courseCommentData = sDataList.get(position);
            final ImageView iv_redcircle = (ImageView) view.findViewById(R.id.iv_redcircle);
            // isRead 0 marks an unread record with the red circle; any other value hides it.
            if (courseCommentData.getIsRead() == 0) {
                iv_redcircle.setVisibility(View.VISIBLE);
            } else {
                iv_redcircle.setVisibility(View.GONE);
            }
            tv_course_name.setText(sContext.getResources().getString(R.string.str_course_name_comment) + courseCommentData.getLessonName());
            tv_course_time.setText(sContext.getResources().getString(R.string.str_course_comment_time) + courseCommentData.getCreateTime());
            tv_check_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker is hidden at once, without waiting for the server; the record's
                    // isRead still holds its old value and is passed to the detail screen as it
                    // is.
                    iv_redcircle.setVisibility(View.GONE);
                    NavigationUtils.toNightCourseDetailUI(sContext, courseCommentData.getId(), courseCommentData.getLessonName(), courseCommentData.getIsRead(), false);
                    // The loading dialog opened here is closed by OnMessageResponse when the
                    // view-record response arrives, because that method closes it before checking
                    // the url.
                    showLoadingDialog();
                    mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(), courseCommentData.getEnrollId(), courseCommentData.getId());
                }
            });

            if (courseCommentData != null) {
                ll_elements_form.setVisibility(View.VISIBLE);
                // The element block is shown only when the record has at least one element count;
                // a null or empty list hides it.
                if (courseCommentData.getElementCount() != null && courseCommentData.getElementCount().size() > 0) {
                    List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
                    int size = elementStatisticsCounts.size();
                    for (int i = 0; i < size; i++) {
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_element, null);
                        TextView tv_element = (TextView) view1.findViewById(R.id.tv_element);
                        ProgressBar pb = (ProgressBar) view1.findViewById(R.id.pb);
                        TextView tv_num = (TextView) view1.findViewById(R.id.tv_num);
                        int num = elementStatisticsCounts.get(i).getCommentCount();
                        // Each bar is scaled against the record's largest count: with
                        // maxElementCount 10 and commentCount 4, the bar is 40% full and the label
                        // reads 4.
                        int maxNum = courseCommentData.getMaxElementCount();
                        // With no set course comment, the element label keeps its layout text, but
                        // the bar and the count are still filled in.
                        if (elementStatisticsCounts.get(i).getSetCourseComment() != null) {
                            tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());
                        }
                        pb.setMax(maxNum);
                        pb.setProgress(num);
                        tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
                        ll_element_statistics.addView(view1);
                    }


                } else {
                    ll_elements_form.setVisibility(View.GONE);

                }

            }

            // A non-null but empty comment list shows the comment section with no rows; only a
            // null list hides it.
            if (courseCommentData.getLessonComments() != null) {
                ll_comment.setVisibility(View.VISIBLE);
                List<LessonComment> Comments = courseCommentData.getLessonComments();

                if (!Comments.isEmpty()) {
                    final int size = Comments.size();
                    for (int i = 0; i < size; i++) {
                        final LessonComment comment = Comments.get(i);
                        View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_comment, null);
                        ImageView imageView = (ImageView) view1.findViewById(R.id.imv_comment);
                        imageView.setVisibility(View.GONE);
                        TextView tv_reply = (TextView) view1.findViewById(R.id.tv_reply);
                        TextView tv_time = (TextView) view1.findViewById(R.id.tv_time);
                        TextView tv_commentt = (TextView) view1.findViewById(R.id.tv_commentt);

                        // Each line gives the poster's pet name, then 回复 ("replies to"), then the
                        // pet name of the replyer taken from the comment's reply.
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

    /**
     * Reply dialog for a list record: comenid is sent as the first argument of saveCommentReply,
     * relyid as the third, and relyuid, turned into a string, as the fourth.
     */
    public void showDialog(final Activity sContext, final int relyuid, final int relyid, final int comenid) {
        View view = sContext.getLayoutInflater()
                .inflate(R.layout.dialog_share_message, null);
        Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
        Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
        final EditText replyEditText = (EditText) view
                .findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext)
                .create();

        // Showing the dialog first creates its window, so the custom layout set next replaces the
        // default AlertDialog content.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(view);
        // An AlertDialog with no text fields of its own sets FLAG_ALT_FOCUSABLE_IM; clearing it
        // lets the EditText in the custom layout bring up the soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        /**
         * 设置按钮点击事件
         */
        OK_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each OK click creates a new UserModel to carry the reply, with the anonymous
                // listener below handling its response.
                UserModel userModel = new UserModel(sContext);
                userModel.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json,
                                                  boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(sContext, "评论成功");
                            // On success, the list is cleared, reset to page one and reloaded
                            // through the activity's model, whose response then refills the
                            // adapter.
                            if (mCourseAdapter != null && mUserModel != null) {
                                mCourseAdapter.clear();
                                mPageNum = 1;
                                showLoadingDialog();
                                mUserModel.getYoungCommentData(mType, mPageNum);
                            }

                        }

                        // The dialog closes on any response, so a failed send also closes it, with
                        // no message.
                        builder.dismiss();
                    }
                });

                // The text must be non-empty and at most 254 characters, since a length of 255 is
                // already rejected; on rejection the field is cleared and the dialog stays open
                // for another try.
                if (StringUtils.isEmpty(replyEditText.getText().toString())|| replyEditText.getText().toString().length() >= 255) {
                    ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
                    replyEditText.setText("");
                } else {
                    userModel.saveCommentReply(comenid, replyEditText.getText().toString(), relyid, "" + relyuid);
                }

            }
        });
        /**
         * 取消按钮点击事件
         */
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        Window w = builder.getWindow();
        w.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);

        // 获取屏幕宽、高用
        WindowManager wm = sContext.getWindowManager();

        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = w.getAttributes();
        // 设置宽度
        lp.width = (int) (d.getWidth() * 0.87); // 宽度为屏幕宽度的87%
        // Applies a width of 87% of the display width, cut to an int: on a display 1080 pixels
        // wide, 1080 * 0.87 = 939.6, so the dialog is 939 pixels wide.
        builder.getWindow().setAttributes(lp);
    }

    /**
     * Reply dialog aimed at an existing LessonComment: it runs the same checks and reload, but
     * takes the reply target from the comment.
     */
    public void showDialog(final Activity sContext, final LessonComment Comment, final int type) {
        View view = sContext.getLayoutInflater().inflate(R.layout.dialog_share_message, null);
        Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
        Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
        final EditText replyEditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext).create();

        builder.show();
        Window window = builder.getWindow();
        window.setContentView(view);
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        /**
         * 设置按钮点击事件
         */
        OK_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel userModel = new UserModel(sContext);
                userModel.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json,
                                                  boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(sContext, "评论成功");
                            if (mCourseAdapter != null && mUserModel != null) {
                                mCourseAdapter.clear();
                                mPageNum = 1;
                                showLoadingDialog();
                                mUserModel.getYoungCommentData(mType, mPageNum);
                            }

                        }

                        builder.dismiss();
                    }
                });

                if (StringUtils.isEmpty(replyEditText.getText().toString())|| replyEditText.getText().toString().length() >= 255) {
                    ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
                    replyEditText.setText("");
                } else {
                    // Type 1 replies on the comment's id to its teacher uid, with reply id 0; any
                    // other type replies to the comment's poster and uses the comment's own id as
                    // the reply id.
                    if (type == 1)
                        userModel.saveCommentReply(Comment.getCommentId(), replyEditText.getText().toString(), 0, "" + Comment.getTeaUid());
                    else
                        userModel.saveCommentReply(Comment.getCommentId(), replyEditText.getText().toString(), Comment.getId(), "" + Comment.getPoster().getUid());
                }

            }
        });
        /**
         * 取消按钮点击事件
         */
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        Window w = builder.getWindow();
        w.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);

        // 获取屏幕宽、高用
        WindowManager wm = sContext.getWindowManager();

        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = w.getAttributes();
        // 设置宽度
        lp.width = (int) (d.getWidth() * 0.87); // 宽度为屏幕宽度的87%
        // Same 87% width sizing as the first dialog.
        builder.getWindow().setAttributes(lp);
    }

}
