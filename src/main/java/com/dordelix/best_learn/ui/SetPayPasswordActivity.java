/*
 * Lets the user set or change a payment password. On create it reads the stored user and hides the
 * old-password row when that user has no pay password yet. On confirm it checks the fields and
 * sends the old and new password through UserModel. The activity registers itself as UserModel's
 * response listener, so the result arrives in OnMessageResponse, which closes the progress dialog
 * opened before the request and either finishes with a success toast or shows the returned
 * message. The mIsNeedOldPwd flag, set during setup, decides whether an empty old password blocks
 * submission.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class SetPayPasswordActivity extends BaseActivity implements BusinessResponse {

    private static final String TAG = SetPayPasswordActivity.class.getSimpleName();


    /**
     * 返回按钮；
     */
    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    /**
     * title
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * 设置旧密码box
     */
    @ViewInject(R.id.et_old_pwd)
    private EditText et_old_pwd;
    /**
     * 设置支付密码box
     */
    @ViewInject(R.id.et_set_pay_pwd)
    private EditText et_set_pay_pwd;
    /**
     * 再次输入密码框
     */
    @ViewInject(R.id.et_confirm_pay_pwd)
    private EditText et_confirm_pay_pwd;
    /**
     * 旧密码输入区域
     */
    @ViewInject(R.id.ll_old_pwd)
    LinearLayout ll_old_pwd;


    /**
     * 用户数据业务处理对象；
     */
    private UserModel mUserModel;

    /**
     * 当前用户
     */
    private User mCurrentUser;

    /**
     * 进度条
     */
    private ProgressDialog dlg ;

    /**
     * 是否需要输入原密码
     */
    private boolean mIsNeedOldPwd = true;
    /**
     * 提交
     */
    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * 右上角
     */
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    /**
     * 右上角
     */
    @ViewInject(R.id.tv_more1)
    private TextView  tv_more1;

    /**
     * 初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);

        //设置透明状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        // 初始化控件
        ViewUtils.inject(this);

        // initView reads the annotated fields, so it must run after ViewUtils.inject has filled
        // them; called earlier they would still be null.
        initView();

    }

    /**
     * 初始化数据
     */
    private void initView() {

        if (tv_title!=null){
            tv_title.setText(getResources().getString(R.string.title_set_pay_pwd));
        }
        // Both top-right text views are made invisible rather than gone, so they keep their space
        // in the title bar.
        tv_more.setVisibility(View.INVISIBLE);
        tv_more1.setVisibility(View.INVISIBLE);


        mUserModel = new UserModel(this);
        // Registering before any request is sent makes sure the setPayPwd result reaches
        // OnMessageResponse.
        mUserModel.addResponseListener(this);//添加响应监听器；

        mCurrentUser = DataUtils.getUser(getContext());
        // The stored user decides the mode: a null or empty pay password means first-time setup,
        // so the old-password row leaves the layout and the flag lets an empty old password
        // through.
        if (TextUtils.isNullOrEmpty(mCurrentUser.getPayPwd())){
            //还没有设置过支付密码，不需要输入原密码；
            ll_old_pwd.setVisibility(View.GONE);
            mIsNeedOldPwd = false;
        }
    }

    /**
     * btn_register and btn_register1 are bound too, but they match no case below, so clicking them
     * does nothing.
     */
    @OnClick({R.id.tv_back,R.id.btn_confirm,R.id.btn_register,R.id.btn_register1})
    public  void viewOnclick(View  v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm:
                Log.i(TAG,"btn_confirm======>>>点击");
                // All three inputs are trimmed, so a field holding only spaces counts as empty.
                String oldPwd = et_old_pwd.getText().toString().trim();
                String payPwd = et_set_pay_pwd.getText().toString().trim();
                String confirmPwd = et_confirm_pay_pwd.getText().toString().trim();

                // The checks run in order and stop at the first failure: old password (only when
                // required), new password, confirmation, then equality. Example: new "1234" with
                // confirm "1235" passes the empty checks and stops at the mismatch toast.
                if (mIsNeedOldPwd&&TextUtils.isNullOrEmpty(oldPwd)){
                    ToastUtil.show(mContext, getResources().getString(R.string.inPutOldPsw));
                    return;
                }
                if (TextUtils.isNullOrEmpty(payPwd)){
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_password_length_not_be_null));
                    return;
                }
                if (TextUtils.isNullOrEmpty(confirmPwd)){
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_password_length_not_be_null));
                    return;
                }
                if (!confirmPwd.equals(payPwd)){
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_pwd_and_again_pwd_not_the_same));
                    return;
                }

                //设置支付密码；
                showDlg();
                // oldPwd is still passed in first-time mode, holding whatever trimmed text the
                // hidden field has.
                mUserModel.setPayPwd(oldPwd, payPwd);

                break;



        }


    }



    @Override
    public void dimissDlg() {
        // Cancels any open dialog and clears the field, so a second call finds null and does
        // nothing.
        if (dlg!=null)
            dlg.cancel();
        dlg=null ;

    }

    @Override
    public void showDlg() {
        // Closing first keeps at most one dialog referenced; the new one is indeterminate and can
        // be cancelled by the user.
        dimissDlg();
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {

        // The dialog is closed for every response, whatever its url or outcome.
        dimissDlg();

        if (isSuccess){
            // The url is compared with the unexpanded template, placeholders included, so a
            // response only counts when the listener receives exactly this string.
            if("http://client.learnapp.example/ws/user.do?action=setPayPwd&oldPayPwd={oldPayPwd}&payPwd={payPwd}".equals(url)){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_set_success));
                finish();

            }
        }else{
            if("http://client.learnapp.example/ws/user.do?action=setPayPwd&oldPayPwd={oldPayPwd}&payPwd={payPwd}".equals(url)){
                if (json!=null){
                    // On failure a non-null payload is cast to a String and shown as the message;
                    // otherwise a generic failure text is used.
                    ToastUtil.show(mContext, (String)json);
                }else {
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_set_failure));
                }
            }
        }

    }


}
