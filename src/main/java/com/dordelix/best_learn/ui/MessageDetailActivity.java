/*
 * Shows one course comment message, chosen by the "commentId" and "replyId" intent extras, and
 * lets the user reply to comments in it. initData sends getTeacherEvaluateRecord under a loading
 * dialog. The reply reaches OnMessageResponse, which matches the exact URL and, on success with
 * data, hands the CourseCommentData to initView. initView fills an optional element-statistics
 * section, the course name and time, and a list of comment rows, each of which can open a reply
 * dialog. The two showDialog overloads build the same reply dialog and differ only in where the
 * reply's target ids come from.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentData;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

/**
 * Acts as the BusinessResponse listener of its own mUserModel, registered in initData.
 */
public class MessageDetailActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_reply)
    LinearLayout ll_reply;
    UserModel mUserModel;

    /**
     * Both ids default to 0 when the extra is missing and are passed unchanged to
     * getTeacherEvaluateRecord.
     */
    int mCommentId = 0;
    int replyId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // inject runs after setContentView so the @ViewInject fields resolve against the inflated
        // layout; initData then relies on tv_title and btn_left being set.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("消息详情");
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommentId = getIntent().getIntExtra("commentId", 0);
        replyId = getIntent().getIntExtra("replyId", 0);
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        // The loading dialog shown here is closed by the next response reaching OnMessageResponse.
        showLoadingDialog();
        mUserModel.getTeacherEvaluateRecord(mCommentId, replyId);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // closeLoadingDialog runs before URL matching, so every response reaching this listener
        // ends the spinner, whichever branch follows.
        closeLoadingDialog();
        // Responses are matched by full URL equality, not by prefix; a successful reply with null
        // data builds nothing.
        if("http://api.service.example/ws/trainLesson.do?action=getCommentDetial&commentId={commentId}&replyId={replyId}".equals(url)) {
            if(isSuccess) {
                CourseCommentData courseCommentData = (CourseCommentData) json;
                if(courseCommentData != null) {
                    initView(courseCommentData);
                }
            } else {
                ToastUtil.show(this, "获取数据失败!");
            }
        } else if("http://api.service.example/ws/trainLesson.do?action=saveCommentReply".equals(url)) {//回复评论
            if(isSuccess) {
                ToastUtil.show(this, "回复成功!");
            } else {
                ToastUtil.show(this, "回复失败!");
            }
        }
    }

    /**
     * Fills the screen from one CourseCommentData: statistics and the enrol button for qualifying
     * data, then the course text, the check-comment link and the comment rows. Rows are appended
     * with addView, so each call adds to what the containers already hold.
     */
    private void initView(final CourseCommentData courseCommentData) {
        LinearLayout ll_elements_form = (LinearLayout) findViewById(R.id.ll_elements_form);
        LinearLayout ll_element_statistics = (LinearLayout) findViewById(R.id.ll_element_statistics);
        LinearLayout ll_comment = (LinearLayout) findViewById(R.id.ll_comment);//评论
        final Button btn_start_class = (Button) findViewById(R.id.btn_start_class);
        final Button btn_pinglun1 = (Button) findViewById(R.id.btn_pinglun1);//评论
        btn_pinglun1.setVisibility(View.GONE);
        TextView tv_check_comment = (TextView) findViewById(R.id.tv_check_comment);//查看评论
        TextView tv_course_name = (TextView) findViewById(R.id.tv_course_name);//课程名称
        TextView tv_course_time = (TextView) findViewById(R.id.tv_course_time);//评论时间
        final ImageView iv_redcircle = (ImageView) findViewById(R.id.iv_redcircle);//红点
        // The statistics form appears only when isNew is 1, commonLessonId is non-zero and
        // elementCount is non-null; otherwise the whole form is hidden.
        if(courseCommentData.getIsNew() == 1 && courseCommentData.getCommonLessonId() != 0 && courseCommentData.getElementCount() != null) {
            ll_elements_form.setVisibility(View.VISIBLE);
            btn_pinglun1.setVisibility(View.GONE);
            List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
            int size = elementStatisticsCounts.size();
            for(int i = 0; i < size; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_element, null);
                TextView tv_element = (TextView) view.findViewById(R.id.tv_element);//评论元素
                ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);//评论人数
                // Every bar shares the maximum maxElementCount, so bars compare element counts:
                // with a maximum of 20 and a count of 5 the bar is a quarter full and tv_num shows
                // 5.
                int num = elementStatisticsCounts.get(i).getCommentCount();
                int maxNum = courseCommentData.getMaxElementCount();
                // An element without a SetCourseComment keeps the row's layout text.
                if(elementStatisticsCounts.get(i).getSetCourseComment() != null) {
                    tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());
                }
                pb.setMax(maxNum);
                pb.setProgress(num);
                tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
                ll_element_statistics.addView(view);
            }
            btn_start_class.setText("报名加强课");
            btn_start_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the course detail for commonLessonId, not for the lesson of this
                    // comment.
                    NavigationUtils.toCourseDetailUI(MessageDetailActivity.this, courseCommentData.getCommonLessonId(), true);
                }
            });
        } else {
            ll_elements_form.setVisibility(View.GONE);
        }
        // Label strings are prefixed to the raw lesson name and creation time.
        tv_course_name.setText(getResources().getString(R.string.str_course_name_comment) + courseCommentData.getLessonName());
        tv_course_time.setText(getResources().getString(R.string.str_course_comment_time) + courseCommentData.getCreateTime());
        tv_check_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hides the red dot, opens the comment detail, and records the view
                // through saveCommentViewRecord with lessonId, enrollId and the comment id; the
                // loading dialog it shows is closed by OnMessageResponse.
                iv_redcircle.setVisibility(View.GONE);
                NavigationUtils.toNightCourseDetailUI(MessageDetailActivity.this, courseCommentData.getId(), courseCommentData.getLessonName(), courseCommentData.getIsRead(),false);
                showLoadingDialog();
                mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(), courseCommentData.getEnrollId(),courseCommentData.getId());
            }
        });
        // The list container is shown whenever getLessonComments is non-null, but rows are added
        // only for a non-empty list, so an empty list shows the container with no rows.
        if(courseCommentData.getLessonComments() != null) {
            ll_comment.setVisibility(View.VISIBLE);
            List<LessonComment> Comments = courseCommentData.getLessonComments();

            if(!Comments.isEmpty()) {
                int size = courseCommentData.getLessonComments().size();
                for(int i = 0; i < size; i++) {
                    final LessonComment lessonComment = courseCommentData.getLessonComments().get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_comment, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imv_comment);
                    TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
                    TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                    TextView tv_commentt = (TextView) view.findViewById(R.id.tv_commentt);
                    // Each row reads poster 回复 replyer, built from the pet names of the comment's
                    // poster and of its reply's replyer.
                    tv_reply.setText(Comments.get(i).getPoster().getPetName() + "回复" + Comments.get(i).getReply().getReplyer().getPetName());
                    tv_time.setText(Comments.get(i).getCreateTime());
                    tv_commentt.setText(Comments.get(i).getContent());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row's image opens the reply dialog with type 2, so the
                            // reply targets this comment's id and its poster.
                            showDialog(MessageDetailActivity.this, lessonComment, 2);

                        }
                    });
                    ll_comment.addView(view);
                }
            }
        } else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Reply dialog taking the ids directly: comenid is the comment, relyid the reply being
     * answered and relyuid the target user, which is sent as a string.
     */
    public void showDialog(final Activity sContext, int relyuid, int relyid, int comenid) {
        LayoutInflater inflater = sContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_share_message, null);
        final Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
        Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
        final EditText importEditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext).create();
        // show() comes before setting the window content because the AlertDialog installs its own
        // layout on first show; clearing FLAG_ALT_FOCUSABLE_IM lets the EditText raise the soft
        // keyboard.
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(view);
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        OK_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UserModel per OK click; its listener dismisses the dialog on any response,
                // success or failure.
                final UserModel userModel = new UserModel(sContext);
                userModel.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                        builder.dismiss();
                    }
                });
                // A reply must be non-empty and shorter than 255 characters, so 254 is the longest
                // accepted; rejected text is cleared and nothing is sent.
                if(StringUtils.isEmpty(importEditText.getText().toString()) || importEditText.getText().toString().length() >= 255) {
                    ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
                    importEditText.setText("");
                } else {
                    // relyuid + "" passes the user id as a string.
                    userModel.saveCommentReply(comenid, importEditText.getText().toString(), relyid, relyuid + "");
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The animation, a second show() and the content view are applied again after the
        // listeners are wired; the width is then set on the shown window's attributes.
        window.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);
        WindowManager windowManager = sContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 87% of the display width, truncated: a 1080-pixel-wide screen gives 939.6,
        // stored as 939.
        lp.width = (int) (display.getWidth() * 0.87); // 设置宽度
        builder.getWindow().setAttributes(lp);
    }

    /**
     * Same dialog as the id-based overload, with targets taken from a LessonComment. Type 1
     * replies to the comment's teacher with reply id 0. Any other type replies to the comment
     * itself and its poster's uid.
     */
    public void showDialog(final Activity sContext, final LessonComment Comment, final int type) {
        LayoutInflater inflater = sContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_share_message, null);
        final Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
        Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
        final EditText importEditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext).create();
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(view);
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        OK_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other overload, the listener closes the dialog on any reply without
                // looking at its result.
                final UserModel userModel = new UserModel(sContext);
                userModel.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                        builder.dismiss();
                    }
                });
                // Same rule: non-empty and at most 254 characters, otherwise the field is cleared.
                if(StringUtils.isEmpty(importEditText.getText().toString()) || importEditText.getText().toString().length() >= 255) {
                    ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
                    importEditText.setText("");
                } else {
                    // initView always passes type 2, so rows opened from the list take the else
                    // branch.
                    if(type == 1) {
                        userModel.saveCommentReply(Comment.getCommentId(), importEditText.getText().toString(), 0, Comment.getTeaUid() + "");
                    } else {
                        userModel.saveCommentReply(Comment.getCommentId(), importEditText.getText().toString(), Comment.getId(), Comment.getPoster().getUid() + "");
                    }
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        window.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);
        WindowManager windowManager = sContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Same 87% width as the other overload.
        lp.width = (int) (display.getWidth() * 0.87); // 设置宽度
        builder.getWindow().setAttributes(lp);
    }
}
