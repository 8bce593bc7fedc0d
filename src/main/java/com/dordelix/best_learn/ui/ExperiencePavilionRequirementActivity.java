/*
 * Lets a student send a free-text requirement together with a chosen date and one of four class
 * types. Taps on the title-bar and field views go to viewOnclick, where the type dialog and the
 * date picker fill the type and time fields. Submit checks all three values, then passes them with
 * the current user's uid to UserModel. UserModel reports back through OnMessageResponse, which
 * shows a success toast and closes the screen, or shows a failure toast and keeps the screen open.
 * initData must have run before any submit, because submit uses the model and the user it loads.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.Calendar;

/**
 * ======Title=====<br>
 * <docs>体验馆过程中，学生提交需求</docs> <br>
 * <br>
 */
public class ExperiencePavilionRequirementActivity extends BaseActivity
        implements BusinessResponse
{
    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = ExperiencePavilionRequirementActivity.class.getSimpleName();
    /** 标题 */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /** 提交按钮 */
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    /** 提交内容 */
    @ViewInject(R.id.et_content)
    EditText et_content;
    /** 选择类型 */
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    /** 选择上课时间 */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**
     * Progress dialog currently shown, or null when none is; dimissDlg and showDlg keep at most
     * one reference.
     */
    private ProgressDialog dlg;

    /** 当前登录用户 */
    private User currentUser;

    /**
     * Trimmed text of et_content, read again on each submit tap.
     */
    private String mSubmitContent;

    /**
     * The date picker writes this field, but submit overwrites it with the displayed tv_time text,
     * so the label is what gets sent.
     */
    private String mRequireTime;

    /**
     * -1 means no class type chosen yet. Submit is refused while it stays -1, and the chooser sets
     * it to 1, 2, 3 or 4.
     */
    private int mClassType = -1;

    /**
     * Sends the submit request; results come back through OnMessageResponse because initData
     * registers this activity as listener.
     */
    private UserModel mUserModel;
    /**
     * Labels for the class type dialog; index i stands for type code i + 1.
     */
    String[] mClassTypeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_pavilion_requirement);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
        // The order of these four labels must match the position-to-code switch in
        // showChooseClassTypeDialog.
        mClassTypeArray = new String[] { mContext.getResources().getString(R.string.str_good_result),
                mContext.getResources().getString(R.string.tip_interest_classes),
                mContext.getResources().getString(R.string.str_good_habit),
                mContext.getResources().getString(R.string.str_good_attainment) };
        // initView only sets texts on injected views, so it can run before initData creates the
        // model.
        initView();
        initData();
    }

    private void initData()
    {
        mUserModel = new UserModel(mContext);
        // Without this registration the submit result would never reach OnMessageResponse.
        mUserModel.addResponseListener(this);
        // 获取当前登录用户
        currentUser = DataUtils.getUser(mContext);
    }

    private void initView()
    {
        if (tv_title != null)
        {
            tv_title.setText(getResources().getString(R.string.str_submit_course_requirment));
        }
        if (tv_more != null)
        {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(getResources().getString(R.string.str_submit));
        }
    }

    @Override
    public void dimissDlg()
    {
        // Cancelling and then clearing the field lets this be called any number of times,
        // including when no dialog exists.
        if (dlg != null)
        {
            dlg.cancel();
        }
        dlg = null;
    }

    @Override
    public void showDlg()
    {
        // Dismissing first drops any earlier dialog before a new indeterminate, cancelable one is
        // stored.
        dimissDlg();
        dlg = ProgressDialog.show(this, null,
                getResources().getString(R.string.tip_loading_data), true, true);
    }

    /**
     * One handler for the back, submit, type and time views, told apart by view id.
     */
    @OnClick({ R.id.tv_back, R.id.tv_more, R.id.tv_type, R.id.tv_time })
    public void viewOnclick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.tv_back:// 返回
                finish();
                break;
            case R.id.tv_more:// 提交需求
                Log.i(TAG, "tv_more======>>>提交需求");
                // trim makes whitespace-only input count as empty, so it is refused.
                mSubmitContent = et_content.getText().toString().trim();
                mRequireTime = tv_time.getText().toString().trim();
                // Checks run in the order content, time, type; the first failure shows its toast
                // and returns, so one message appears per tap and nothing is sent.
                if (mSubmitContent == null || mSubmitContent.equals(""))
                {
                    ToastUtil.show(ExperiencePavilionRequirementActivity.this,
                            getResources().getString(R.string.tip_please_submit_your_requirement));
                    return;
                }
                if (mRequireTime == null || mRequireTime.equals(""))
                {
                    ToastUtil.show(ExperiencePavilionRequirementActivity.this,
                            getResources().getString(R.string.tip_please_choose_your_require_time));
                    return;
                }
                // Only a choice made in the type dialog moves mClassType off -1.
                if (mClassType == -1)
                {
                    ToastUtil.show(ExperiencePavilionRequirementActivity.this,
                            getResources().getString(R.string.tip_please_choose_your_class_type));
                    return;
                }
                // 提交需求到后台
                mUserModel.submitSpecificationInfo(currentUser.getUid(), mSubmitContent,
                        mRequireTime, mClassType);
                break;
            case R.id.tv_type:// 选择课程类型
                showChooseClassTypeDialog();
                break;
            case R.id.tv_time:// 选择时间
                // A fresh Calendar opens the picker on the current date each time.
                Calendar calendar = Calendar.getInstance();
                showDatePickerDialog(calendar);
                break;
        }
    }

    /**
     * 显示选择课程类型对话框
     */
    private void showChooseClassTypeDialog()
    {
        // Passing -1 shows the list with no item preselected; each tap stores its code at once, so
        // the positive button only logs and leaving the dialog keeps the last tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(
                        getResources().getString(
                                R.string.tip_oto_apply_choose_your_subject))
                .setSingleChoiceItems(mClassTypeArray, -1, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // List position and type code differ by one: position 0 sends 1, 1 sends
                        // 2, 2 sends 3, 3 sends 4. Other positions leave mClassType as it was.
                        switch (which)
                        {
                            case 0:
                                mClassType = 1;
                                tv_type.setText(mClassTypeArray[0]);
                                break;
                            case 1:
                                mClassType = 2;
                                tv_type.setText(mClassTypeArray[1]);
                                break;
                            case 2:
                                mClassType = 3;
                                tv_type.setText(mClassTypeArray[2]);
                                break;
                            case 3:
                                mClassType = 4;
                                tv_type.setText(mClassTypeArray[3]);
                                break;

                            default:
                                break;
                        }
                    }
                }).setPositiveButton(getResources().getString(R.string.tip_sure),
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Log.i(TAG, "======>>>选择课程类型 ");
                            }
                        });
        builder.create().show();
    }

    /**
     * 显示时间选择对话框
     * 
     * @param calendar
     */
    private void showDatePickerDialog(Calendar calendar)
    {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
    {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // monthOfYear is zero-based, hence the + 1; there is no zero padding, so month index 0
            // and day 5 give "year-1-5".
            mRequireTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tv_time.setText(mRequireTime);
        }
    };

    /**
     * Closes any progress dialog for every response, then acts only on the submit-requirement
     * action; other urls are ignored.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess)
    {
        dimissDlg();
        if (isSuccess)
        {
            if ("http://client.example/ws/aflatunLesson.do?action=submitSpecifications".equals(url))
            {
                ToastUtil.show(mContext,
                        getResources().getString(R.string.tip_submit_success));
                // Closing after success stops the same requirement from being sent twice from this
                // screen.
                finish();
            }
        }
        else
        {
            // 提交失败
            if ("http://client.example/ws/aflatunLesson.do?action=submitSpecifications".equals(url))
            {
                // On failure the screen stays open with its inputs, so the user can tap submit
                // again.
                ToastUtil.show(mContext,
                        getResources().getString(R.string.tip_submit_failure));
            }
        }
    }
}
