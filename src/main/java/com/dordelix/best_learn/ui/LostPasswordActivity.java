/*
 * Runs the lost-password screen in four steps. First a phone number is checked. Then an image
 * captcha is fetched under a fresh random UUID and shown in a dialog. The captcha answer requests
 * an SMS code, and finally the SMS code and phone are submitted to look up the account. Network
 * calls go through UserModel, whose replies come back to OnMessageResponse or to a dialog's own
 * listener and are told apart by URL prefix. The fields phone, uuid and timer carry state between
 * the click handler, the callbacks and the dialog, and the timer drives a countdown label on the
 * get-code button.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.ToastView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Registers itself as the BusinessResponse listener of mUserModel in onCreate and removes itself
 * in onDestroy.
 */
public class LostPasswordActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.register_btn)
    private Button register_btn;
    @ViewInject(R.id.register_user)
    private EditText mUserEditText;
    @ViewInject(R.id.register_input_msg_authentication)
    private EditText register_input_msg_authentication;
    @ViewInject(R.id.register_get_msg_authentication)
    private Button register_get_msg_authentication;
    /**
     * Activity-wide model used for the submit and the first captcha request; the captcha dialog
     * creates its own UserModel on each OK click.
     */
    private UserModel mUserModel;
    /**
     * Progress dialog for the lostPassword request; it is cancelled at the top of every response,
     * so it can still be null when the first reply is a captcha reply.
     */
    ProgressDialog dialog;
    Timer timer = null;
    /**
     * Seconds left on the countdown; msgAutherTimer resets it to 60 and the timer thread
     * decrements it.
     */
    int timeCount = 60;
    /**
     * phone is captured when the captcha is requested and read later by the dialog; uuid names the
     * captcha image and is replaced whenever a new image is requested, so the SMS request pairs
     * the answer with the latest image's UUID.
     */
    String phone, uuid;
    String imagurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lostpassword);
        StatusBarUtil.setTransparent(this);
        // Injection must follow setContentView because the @ViewInject ids are looked up in the
        // inflated layout.
        ViewUtils.inject(this);
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);

    }

    /**
     * One handler for the three annotated buttons, dispatched by view id.
     */
    @OnClick({ R.id.register_btn, R.id.register_get_msg_authentication,R.id.btn_back })
    public void OnViewClick(View v) {
        switch(v.getId()) {
            case R.id.register_btn:
                // Submits only when checkData passes and ToolsValidate.isNumber returns false for
                // the code field; any other outcome shows the check-your-input toast.
                if(checkData() && !ToolsValidate.isNumber(register_input_msg_authentication , getResources().getString(R.string.tip_authentication))) {
                    // The countdown is stopped and the button restored before submitting, so after
                    // a failed submit the get-code button is usable again.
                    if(null != timer) { timer.cancel(); }
                    register_get_msg_authentication.setEnabled(true);
                    register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
                    dialog = ProgressDialog.show(this, null,getResources().getString(R.string.str_processing), true,true);
                    String name = mUserEditText.getText().toString();
                    String code = register_input_msg_authentication.getText().toString();
                    mUserModel.lostPassword(name,code);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_check_infomation_is_correct));
                }
                break;
            case R.id.register_get_msg_authentication:
                // A code request first checks the phone, then passes the
                // DataUtils.registerMoreThreed gate keyed by "lostPassword"; registerAddCount
                // bumps the same key after each successful SMS send.
                if(checkData()){
                    if(DataUtils.registerMoreThreed(this,"lostPassword")){
                        phone = mUserEditText.getText().toString();
                        // A random UUID with its dashes removed (32 hex characters) names the
                        // captcha image; the reply arrives in OnMessageResponse under the
                        // captcha-picture URL.
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                        mUserModel.GetVerifyCode(uuid);
                    }else {
                        ToastUtil.show(this, getResources().getString(R.string.tip_haveto_comeback_tomorrow));
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the phone field is non-empty and passes ToolsValidate.isMobileNumber;
     * an empty field stops before the mobile check runs.
     */
    private boolean checkData() {
        boolean checkstate = false;
        if(ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))) {
            checkstate = false;
        } else if(!ToolsValidate.isMobileNumber(mUserEditText)) {
            checkstate = false;
        } else {
            checkstate = true;
        }
        return checkstate;
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        if(dialog != null)
            dialog.cancel();
        // Responses are told apart by URL prefix.
        if(url.startsWith(UrlConstant.LOSTPASSWORD)) {
            if(isSuccess) {
                // On success json is a User whose uid is passed to PromitLostPswActivity as the
                // "uid" extra; the countdown is reset first so the button is ready if the user
                // comes back.
                User user = (User) json;
                if(null != timer) { timer.cancel(); }
                register_get_msg_authentication.setEnabled(true);
                register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
                Intent intent=new Intent();
                intent.setClass(this, PromitLostPswActivity.class);
                intent.putExtra("uid",user.getUid());
                startActivity(intent);
            } else {
                // A failure with a body shows the server message from BasicData; a null body is
                // reported as no network.
                if (json != null) {
                    User user = (User) json;
                    BasicData mBasicData = user.getBasicDatas();
                    if (mBasicData != null) {
                        ToastView.makeText(this, mBasicData.getMsg()).show();
                    }
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_current_has_no_net_work));
                }
            }
        }else if(url.startsWith(UrlConstant.SMSAUTHER)){
            // Any SMS reply stops the running countdown; success counts the send against the
            // "lostPassword" gate and starts a fresh countdown.
            if(null != timer) { timer.cancel(); }
            if(isSuccess) {
                DataUtils.registerAddCount(this,"lostPassword");
                msgAutherTimer();
            }else {
                if (json != null){
                    String errorMsg=json.toString();
                    // Takes the text between the last colon and the last double quote, skipping
                    // two characters after the colon: for {"msg":"busy"} the start lands just past
                    // :" and the result is busy.
                    ToastUtil.show(this, errorMsg.substring(errorMsg.lastIndexOf(":")+2,errorMsg.lastIndexOf("\"")));
                }else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_submit_data_defeat));
                }
                // After a failed send the button is re-enabled with the retry label.
                register_get_msg_authentication.setEnabled(true);
                register_get_msg_authentication.setText(getResources().getString(R.string.register_repeat_get_msg_authentication));
            }
        }else if(url.startsWith("http://api.service.example/ws/user.do?action=getVerifyCodePic&UUID={UUID}")){
            if(isSuccess) {
                ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
                if(responseMsg.getT() != null){
                    String imgUrlString = responseMsg.getT();
                    imagurl=imgUrlString;
                    if (!TextUtils.isNullOrEmpty(imagurl)){
                       register_get_msg_authentication.setEnabled(false);
                        showDialog(this,phone,0,imagurl);
                    }

                }
            }
        }
    }
    /**
     * Counts down once per second starting at once: the first tick shows 59, and the tick about 59
     * seconds later reaches 0, cancels the timer and restores the retry label.
     */
    public void msgAutherTimer() {
        timeCount = 60;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Decremented on the Timer thread; label changes are posted to the UI thread
                // because views may only be touched there.
                timeCount--;
                if(timeCount <= 0) {
                    // Cancelling stops further ticks, while the Runnable already posted still
                    // performs the final button reset.
                    timer.cancel();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mContext comes from BaseActivity; the label reads tip_count_down, then
                        // the seconds, then tip_second.
                        register_get_msg_authentication.setText(mContext.getResources().getString(R.string.tip_count_down) + timeCount + mContext.getResources().getString(R.string.tip_second));
                        if(timeCount <= 0) {
                            register_get_msg_authentication.setEnabled(true);
                            register_get_msg_authentication.setText(getResources().getString(R.string.register_repeat_get_msg_authentication));
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and removing the listener keeps ticks and replies of mUserModel
        // from reaching a destroyed activity.
        if(null != timer) {
            timer.cancel();
        }
        if(mUserModel != null) {
            mUserModel.removeResponseListener(this);
        }
    }

    /**
     * Builds the captcha dialog. It shows the image at imgurl, and OK sends phone, the current
     * uuid and the typed answer through a new UserModel. That model's listener handles both the
     * SMS reply and image refreshes.
     */
    public void showDialog(final Activity sContext,final String phone,int code,String imgurl) {
        LayoutInflater inflater = sContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_verification_code_message, null);
        final TextView OK_tv = (TextView) view.findViewById(R.id.btn_dlg_msg);
        ImageView cancel_iv=(ImageView) view.findViewById(R.id.finish_mes_dialog);
        final ImageView iv_img_code1=(ImageView)view.findViewById(R.id.iv_img_code1);
        final EditText importEditText=(EditText)view.findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext).create();
        // show() comes before setting the window content because an AlertDialog installs its own
        // layout when first shown; clearing FLAG_ALT_FOCUSABLE_IM lets the EditText raise the soft
        // keyboard.
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(view);
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageLoader.getInstance().displayImage(imgurl, iv_img_code1);
        OK_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty answer only shows a toast; nothing is sent.
                if(TextUtils.isNullOrEmpty(importEditText.getText().toString())){
                    ToastUtil.show(sContext, "请输入图片验证码");
                }else {
                    // A new UserModel per OK click; its listener closes over builder, iv_img_code1
                    // and the activity fields uuid and timer.
                    final UserModel userModel=new UserModel(sContext);
                    userModel.ToSendMes(phone, uuid,importEditText.getText().toString());
                    userModel.addResponseListener(new BusinessResponse() {
                        @Override
                        public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                            if(url.startsWith("http://api.service.example/ws/user.do?action=verifycode2&phone={phone}&UUID={UUID}&code={code}")){
                                ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
                                // On success the dialog closes and the same steps as the
                                // activity's SMS success run: cancel the timer, count the send,
                                // restart the countdown.
                                if(isSuccess){
                                    ToastUtil.show(sContext, responseMsg.getMsg());
                                    builder.dismiss();
                                    if(null != timer) { timer.cancel(); }
                                    DataUtils.registerAddCount(sContext,"lostPassword");
                                    msgAutherTimer();
                                }else {
                                    // A wrong answer generates a new UUID and requests a new image
                                    // through this userModel; since uuid is a field, the next OK
                                    // click sends it with the answer for the refreshed image.
                                    uuid = UUID.randomUUID().toString().replaceAll("-", "");
                                    userModel.GetVerifyCode(uuid);
                                    ToastUtil.show(sContext, responseMsg != null ? responseMsg.getMsg() : getResources().getString(R.string.tip_submit_data_defeat));
                                }
                            }else if(url.startsWith("http://api.service.example/ws/user.do?action=getVerifyCodePic&UUID={UUID}")&& isSuccess) {
                                ResponseMsg<String> responseMsg1 = (ResponseMsg<String>) json;
                                if(responseMsg1.getT() != null) {
                                    String imgUrlString = responseMsg1.getT();
                                    if (!TextUtils.isNullOrEmpty(imgUrlString)) {
                                        ImageLoader.getInstance().displayImage(imgUrlString, iv_img_code1);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon re-enables the get-code button that was disabled before the
                // dialog opened.
                register_get_msg_authentication.setEnabled(true);
                builder.dismiss();
            }
        });
        // The animation, a second show() and the content view are applied again once the listeners
        // are wired.
        window.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);
        WindowManager windowManager = sContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the display width, truncated to int: a 1080-pixel-wide screen gives 864.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        builder.getWindow().setAttributes(lp);
    }
}
