/*
 * Shows the details of one attendance record for a lesson. onCreate binds the views, reads the
 * "id", "status" and "time" extras and asks UserModel for the record; the model reports back
 * through OnMessageResponse. That callback hands the RecordSendInfo to the handler, which fills
 * the text views and loads up to two pictures. The handler's copy of the record is then read by
 * the picture click handlers, so the pictures open nothing until the response arrives. mStatus is
 * set in initData before the request and is only read later, when the handler builds the summary
 * line.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.RecordSendInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DialogUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 签到详情页面
 */
public class SignDatailActivity extends BaseActivity implements BusinessResponse,
        View.OnClickListener {
    private ImageButton btn_left;
    /**
     * Filled by ViewUtils.inject in onCreate, so it must not be touched before that call.
     */
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private TextView tv_sign_num;
    private TextView tv_teacher;
    private TextView tv_kecheng;
    private TextView tv_time;
    private TextView tv_pic;
    private String id;
    int status;
    String mStatus;
    private ImageView imv_img1;
    private ImageView imv_img2;
    private TableRow tab_taocan;
    LinearLayout ll_pic;

    /**
     * Stored in Message.arg1 rather than what, and checked in handleMessage to route the record.
     */
    private static final int SIGIN_DATAIL_CODE = 123445;
    /**
     * Null until the first successful response reaches the handler; the picture click cases check
     * for that.
     */
    private RecordSendInfo recordSendInfo;

    UserModel mUserModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_datail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        // Must run before initView, which calls setText on the injected tv_title.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        tv_sign_num = (TextView) findViewById(R.id.tv_sign_num);
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        tv_kecheng = (TextView) findViewById(R.id.tv_kecheng);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_title.setText("签到详情");
        btn_left.setOnClickListener(this);

        imv_img1 = (ImageView) findViewById(R.id.imv_img1);
        imv_img2 = (ImageView) findViewById(R.id.imv_img2);
        imv_img1.setOnClickListener(this);
        imv_img2.setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // A missing extra defaults to 0, which is treated as attended.
        status = getIntent().getIntExtra("status", 0);
        // Only attended (0) shows the picture area; absent (1) and leave (2) hide it. Any other
        // value leaves mStatus unset and the picture views as the layout declares them.
        switch (status) {
            case 0:
                mStatus = "到课";
                ll_pic.setVisibility(View.VISIBLE);
                tv_pic.setVisibility(View.VISIBLE);
                break;
            case 1:
                mStatus = "缺勤";
                ll_pic.setVisibility(View.GONE);
                tv_pic.setVisibility(View.GONE);
                break;
            case 2:
                mStatus = "请假";
                ll_pic.setVisibility(View.GONE);
                tv_pic.setVisibility(View.GONE);
                break;
        }

        String timeString = getIntent().getStringExtra("time");
        String time = "";
        if (!TextUtils.isEmpty(timeString)) {
            // Keeps only the first ten characters, the day part of the timestamp. A non-empty
            // value must therefore be at least ten characters long, or substring throws.
            time = timeString.substring(0, 10);
        }

        mUserModel = new UserModel(mContext);
        // Registers before the request so the reply can reach OnMessageResponse.
        mUserModel.addResponseListener(this);//添加监听
        showLoadingDialog();// 请求前显示加载框
        mUserModel.getSignDatail(id, time, status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_img1:
                if(recordSendInfo != null && recordSendInfo.getPictures() != null && recordSendInfo.getPictures().size() > 0) {
                    // Opens the first picture full screen in the scaling viewer.
                    showAsynImgDialog(recordSendInfo.getPictures().get(0));
                }
                break;
            case R.id.imv_img2:
                if(recordSendInfo != null && recordSendInfo.getPictures() != null && recordSendInfo.getPictures().size() >= 1) {
                    showAsynImgDialog(recordSendInfo.getPictures().get(1));
                }
                break;
            case R.id.tv_look_kec:
                // Looking at courses needs a signed-in user; otherwise the login screen opens
                // instead.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(mContext);
                } else {
                    NavigationUtils.toTypeCourselUI(mContext, 1);
                }
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case SIGIN_DATAIL_CODE:
                    recordSendInfo = (RecordSendInfo) msg.obj;
                    // Builds a line of the child name, 第, the count and 次 plus the status label,
                    // with the count in orange. For example, a count of 3 with status 0 reads the
                    // name followed by 第3次到课.
                    Spanned spanned = Html.fromHtml("<FONT color='#333333'>" + recordSendInfo.getChildName() + "第</FONT><FONT color='#FAAF4E'>"
                            + recordSendInfo.getRecordCount() + "</FONT><FONT color='#333333'>次" + mStatus + "</FONT>");
                    tv_sign_num.setText(spanned);
                    tv_teacher.setText(recordSendInfo.getTeacherName());
                    tv_kecheng.setText(recordSendInfo.getLessonName());
                    tv_time.setText(recordSendInfo.getRecordTime());

                    // With no pictures only the first image is hidden. With one picture the first
                    // is shown and the second hidden; with two or more both are loaded.
                    if(recordSendInfo.getPictures() == null || recordSendInfo.getPictures().size() < 1) {
                        imv_img1.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage(recordSendInfo.getPictures().get(0), imv_img1);
                        if(recordSendInfo.getPictures() == null || recordSendInfo.getPictures().size() < 2) {
                            imv_img2.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getInstance().displayImage(recordSendInfo.getPictures().get(1), imv_img2);
                        }
                    }
                    break;
            }
        }
    };

    /*
     * 响应消息
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closes the dialog opened in initData for every response, whichever URL it is for.
        closeLoadingDialog();
        // Handles the reply only when url is a suffix of this request template string.
        if ("http://client.app.example/ws/trainLesson.do?action=getPushInfo&id={id}&time={time}&status={status}".endsWith(url)) {
            if (isSuccess) {
                Message msg = Message.obtain();
                msg.arg1 = SIGIN_DATAIL_CODE;

                msg.obj = json;

                // The handler updates the views later on the main looper, so the dialog below may
                // appear before the fields are filled.
                handler.sendMessage(msg);

                RecordSendInfo recordSendInfo = (RecordSendInfo) json;
                // A non-empty param makes a red flower dialog appear with that text.
                String paramString = (String) recordSendInfo.getParam();
                if(!TextUtils.isEmpty(paramString)) {
                    DialogUtils.showRedFlowerDialog(this, paramString);
                }
            } else {

                ToastUtil.show(mContext,
                        getResources().getString(R.string.tip_get_data_failure));
            }

        }

    }

    private void showAsynImgDialog(String imagePath) {
        NavigationUtils.toImageViewScaleActivity(mContext, imagePath);
    }
}
