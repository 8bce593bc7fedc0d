/*
 * Shows a course summary page with a header for the latest course comment, a progress list and a
 * list of organisations, all filled from one server response. onCreate binds the annotated views,
 * then initData reads the login values from the intent, registers the activity as the UserModel
 * listener and requests the page data behind a loading dialog. OnMessageResponse stores the
 * CommentLessons result and posts a message, so updateUI runs through the handler rather than
 * inside the callback. A logged-in user, with non-zero uid, then triggers a notice request. The
 * organisation list may also be shown again in a modal dialog.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.DiaplayCourseAdapter;
import com.dordelix.best_learn.adapter.DiaplayCourseDialogAdapter;
import com.dordelix.best_learn.adapter.DisplayAdapter;
import com.dordelix.best_learn.course_market.CommentRecordActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CommentLessons;
import com.dordelix.best_learn.pojo.CourseCommentResult;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.pojo.OrgTemp;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SetCourseComment;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DisplayPageActivity2 extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.tv_skip)
    private TextView tv_skip;
    @ViewInject(R.id.tv_look_pingyu)
    private TextView tv_look_pingyu;
    @ViewInject(R.id.check_more_tv)
    private TextView check_more_tv;
    @ViewInject(R.id.mlv_result)
    private MyListView mlv_result;
    @ViewInject(R.id.progress_mylist)
    private MyListView progress_mylist;
    private CommentLessons commentLessons = null;
    private List<OrgTemp> orgTemps = new ArrayList<>();
    private DiaplayCourseDialogAdapter mCourseDialogAdapter = null;
    private List<SetCourseComment> setCourseComments = new ArrayList<>();
    private DisplayAdapter mDisplayAdapter = null;
    private long uid = 0;
    private String userName = "";
    private String currentPassword = "";
    private UserModel userModel;
    @ViewInject(R.id.head_activity_display_page2)
    private View head_activity_display_page2;
    @ViewInject(R.id.iv_logo_top)
    private CircleImageView iv_logo_top;
    @ViewInject(R.id.head_display_time)
    private TextView head_display_time;
    @ViewInject(R.id.head_display_course)
    private TextView head_display_course;
    @ViewInject(R.id.tv_org_name_top)
    private TextView tv_org_name_top;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that created the
     * activity. That is the main thread, so updateUI can touch views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reads the commentLessons field when the message is handled, not when it was
                // sent. OnMessageResponse assigns that field before it posts the message.
                case HOUTAI_CODE:
                    updateUI(commentLessons);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_skip, R.id.check_more_tv, R.id.tv_look_pingyu})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                finish();
                break;
            case R.id.tv_look_pingyu:
                // The result is read before the null check. Only the navigation and the view
                // record below depend on it being present.
                CourseCommentResult courseCommentResult = commentLessons.getCourseCommentResult();
                if (commentLessons.getCourseCommentResult() != null) {
                    NavigationUtils.toNightCourseDetailUI(this, courseCommentResult.getId(), courseCommentResult.getTrainLessonHistory().getName(),
                            courseCommentResult.getIsRead(), false);
                    // Records that this comment was viewed, keyed by lesson id, enrolment id and
                    // comment id. It runs right after the detail screen is opened.
                    userModel.saveCommentViewRecord(courseCommentResult.getLessonId(), courseCommentResult.getEnrollInfoId(),
                            courseCommentResult.getId());
                }
                break;
            case R.id.check_more_tv:
                startActivity(new Intent(this, CommentRecordActivity.class));
                break;
        }
    }

    /**
     * Matches the code set in OnMessageResponse with the case in handleMessage. The value only has
     * to agree between those two places.
     */
    private static final int HOUTAI_CODE = 111111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_page2);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Has to run after setContentView, because the @ViewInject fields and the @OnClick method
        // bind to the views that call inflated.
        ViewUtils.inject(this);
        // Runs after injection because the response path ends in updateUI, which needs the bound
        // views.
        initData();
    }

    private void initData() {
        // A missing extra gives 0. updateUI and OnMessageResponse treat 0 as not logged in and
        // skip the notice request and the course dialog.
        uid = getIntent().getLongExtra("uid", 0);
        userName = getIntent().getStringExtra("userName");
        currentPassword = getIntent().getStringExtra("currentPassword");
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        // Closed at the start of OnMessageResponse, whichever request answers.
        showLoadingDialog();
        userModel.showPagePay();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSucess) {
        // Runs for both request kinds, so the notice reply closes it again as well.
        closeLoadingDialog();
        if ("http://client.example/ws/trainLesson.do?action=showPagePay".equals(url)) {
            if (isSucess) {
                commentLessons = (CommentLessons) json;
                // A successful reply with a null body posts nothing, so the page keeps its initial
                // empty state.
                if (commentLessons != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = HOUTAI_CODE;
                    handler.sendMessage(msg);
                }
            } else {
                ToastUtil.show(this, "获取数据失败!");
            }
            // The notice request is sent only after the page reply, whether or not that reply
            // succeeded. This keeps the two requests one after the other.
            if (uid != 0) {
                userModel.getNotice(uid, userName, currentPassword);
            }
        } else if ("http://client.example/ws/notice.do?action=getNotice&uid={uid}".equals(url)) {//获取通知信息
            if (isSucess) {
                ResponseMsg<Notice> responseMsg = (ResponseMsg<Notice>) json;
                // A notice dialog opens only when the payload carries a Notice. A failed or empty
                // reply is silently ignored.
                if (responseMsg.getT() != null) {
                    Notice notice = responseMsg.getT();
                    NavigationUtils.toNoticeDialogActivity(this, notice);
                }
            }
        }
    }

    private void updateUI(CommentLessons commentLessons) {
        // The header block is shown only when a course comment result exists and is hidden
        // otherwise.
        if (commentLessons.getCourseCommentResult() != null) {
            head_activity_display_page2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(commentLessons.getCourseCommentResult().getTrainLessonHistory().getVideoImg(), iv_logo_top);
            head_display_time.setText(commentLessons.getCourseCommentResult().getCreateTime());
            tv_org_name_top.setText(commentLessons.getCourseCommentResult().getTrainLessonHistory().getWebsiteName());
            head_display_course.setText(commentLessons.getCourseCommentResult().getTrainLessonHistory().getName());
        } else {
            head_activity_display_page2.setVisibility(View.GONE);
        }
        // Each list replaces its data and adapter only when the response contains it. A null list
        // leaves the earlier state untouched.
        if (commentLessons.getSetCourseComments() != null) {
            setCourseComments = commentLessons.getSetCourseComments();
            // The response's maxCount goes to the adapter along with the rows.
            mDisplayAdapter = new DisplayAdapter(this, setCourseComments, commentLessons.getMaxCount());
            progress_mylist.setFocusable(false);
            progress_mylist.setAdapter(mDisplayAdapter);
        }
        if (commentLessons.getOrgTemps() != null) {
            orgTemps = commentLessons.getOrgTemps();
            DiaplayCourseAdapter mCourseOrgAdapter = new DiaplayCourseAdapter(mContext, orgTemps);
            mlv_result.setFocusable(false);
            mlv_result.setAdapter(mCourseOrgAdapter);
            //只弹出列表，uid=0未登录不弹屏；jump=0没有滑出状态不弹屏
            if (commentLessons.getJump() == 1 && uid != 0) {
                // The dialog needs all three conditions: the organisation list is present, jump
                // equals 1 and uid is non-zero.
                showCourseDialog();
            }
        }
    }

    /**
     * Builds a modal dialog that shows the same orgTemps list through its own adapter. With
     * outside touches disabled, it closes through the confirm button or the back key.
     */
    private void showCourseDialog() {
        View view = getLayoutInflater().inflate(R.layout.activity_display_page2_dialog, null);
        ListView mlv_result_dialog = (ListView) view.findViewById(R.id.mlv_result_dialog);
        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        final AlertDialog builder;
        builder = new AlertDialog.Builder(this).create();
        //确定
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.setCanceledOnTouchOutside(false);
        mCourseDialogAdapter = new DiaplayCourseDialogAdapter(mContext, orgTemps);
        mlv_result_dialog.setAdapter(mCourseDialogAdapter);
        //设置弹出动画
        Window w = builder.getWindow();
        w.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        // The custom view is set after show(), because AlertDialog installs its own layout when it
        // is first shown. A view set earlier would be replaced.
        builder.getWindow().setContentView(view);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The dialog is sized from the display. For example, on 1080 by 1920 pixels it becomes 864
        // wide and 1344 high, with the int cast dropping any fraction.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = (int) (display.getHeight() * 0.7);
        // Applied after show() so the new size takes effect on the window that is already
        // displayed.
        builder.getWindow().setAttributes(lp);
    }
}
