/*
 * Lets a signed-in user change a password by checking the old, new and repeated passwords on the
 * device, then posting the new one to the server. The stored user is read on start. When the
 * intent carries the extra "KEY_CHILD", UserModel is asked for the child account, and its reply
 * replaces the user field and pre-fills the old password, so validation and the request then use
 * the child's uid and password. A successful change of the user's own account updates the stored
 * password and opens LoginActivity with request code 16. When that activity returns,
 * IndexNewActivity is started.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.CircleImageView;

public class ChangePasswordNewActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.tv_back)
    private ImageButton tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.change_oldPsw)
    private EditText oldPswEdit;
    @ViewInject(R.id.change_newPsw)
    private EditText newPswEdit;
    @ViewInject(R.id.changeAgain_newPsw)
    private EditText againNewPswEdit;

    @ViewInject(R.id.et_account)
    private EditText et_account;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.avatar)
    private CircleImageView avatar;

    /**
     * The account the form acts on: the stored user at first, replaced by the child account once
     * getMyChild answers, and set to null if that answer holds no child.
     */
    User user;

    String TAG = ChangePasswordNewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword_new);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run after setContentView and before initView, because initView
        // dereferences the injected views.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {

        tv_title.setText(getResources().getString(R.string.title_spirit_bi_modify_password));

        user = DataUtils.getUser(this);

        if (!TextUtils.isEmpty(user.getPetName())) {
            tv_name.setText(user.getPetName());
        }

        if (!TextUtils.isEmpty(user.getPhone())) {
            et_account.setText(user.getPhone());
        } else {
            // The account field is enabled only when no phone number is stored; otherwise it keeps
            // the phone number and its layout state.
            et_account.setEnabled(true);
        }

        initHeaderUI();
        // The listener is registered before the child request is sent, so the reply reaches
        // OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        key = getIntent().getStringExtra("KEY_CHILD");
        if (key != null && "KEY_CHILD".equals(key) && user != null) {
            mUserModel.getMyChild(String.valueOf(user.getUid()));
        }
    }

    /**
     * The launch extra; it selects child mode here and in onSuccess, where it also skips the local
     * password update.
     */
    private String key;

    private void initHeaderUI() {
        // Reads the stored user rather than the field, so the avatar stays the signed-in account's
        // even in child mode.
        User user = DataUtils.getUser(mContext);
        if (null != user) {
            String headUrl = user.getAvatar();
            ImageLoader.getInstance().displayImage(headUrl, avatar);
        }
    }


    @OnClick({R.id.changePsw_promitBtn, R.id.tv_back})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.changePsw_promitBtn:
                // A null user means the child lookup found no child, so the toast prompts the user
                // to add one instead of submitting.
                if (user == null) {
                    ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
                    break;
                }
                String newPsw = newPswEdit.getText().toString();
                String againNewPsw = againNewPswEdit.getText().toString();
                String oldPsw = oldPswEdit.getText().toString();
                long uid = user.getUid();
                if (authNewPassword(newPsw, againNewPsw, oldPsw, user.getPassword())) {
                    // 提交到服务器保存 审核成功后登陆 进入用户中心
                    if (!ToolsValidate.hasInternetConnected(this)) {
                        ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
                    } else {
                        changePsw(uid, newPsw);
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. For example, an old
     * password "abc" fails the length check before any comparison, and the pair "abcdef"/"abcdeg"
     * passes both length checks but fails the equality check. Five characters are rejected and six
     * are accepted.
     */
    public boolean authNewPassword(String newPassword, String againNewPsw, String oldPsw, String saveLocalPsw) {
        if (TextUtils.isEmpty(oldPsw)) {
            ToastUtil.show(this, "请输入旧密码！");
            return false;
        }
        if (oldPsw.length() < 6) {
            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_more_othan_6));
            return false;
        }
        // The comparison uses the user field, which in child mode holds the child's password
        // pre-filled by OnMessageResponse.
        if (!oldPsw.equals(user.getPassword())) {
            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_orgin_password_error));
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show(this, "请输入新密码！");
            return false;
        }
        if (newPassword.length() < 6) {
            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_more_than_6));
            return false;
        }

        if (TextUtils.isEmpty(againNewPsw)) {
            ToastUtil.show(this, "请再次输入新密码！");
            return false;
        }

        if (againNewPsw.length() < 6) {
            ToastUtil.show(this, "确认密码长度要大于6位数");
            return false;
        }

        if (!newPassword.equals(againNewPsw)) {
            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_password_not_same));
            return false;
        }


        return true;
    }

    /**
     * 修改密码
     *
     * @param uid
     * @param newPsw
     */

    public void changePsw(long uid, final String newPsw) {

        // Each submit builds its own client, so any header set here applies only to this request.
        AsyncHttpClient client = new AsyncHttpClient();

        User currentUser = DataUtils.getUser(ChangePasswordNewActivity.this);
        if (currentUser != null) {
            // The auth header is built from the stored user's username and password joined by a
            // colon and encoded with Authcode; it is left out when no user is stored.
            String auth = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), "AUTHCODE_KEY_PLACEHOLDER");
            client.addHeader("auth", auth);
        }

        String changePswUrl = "http://client.example/ws/user.do?action=setPwd";
        RequestParams params = new RequestParams();
        // The uid comes from the user field, so in child mode the child's password is changed.
        params.add("uid", String.valueOf(uid));
        params.add("pwd", newPsw);
        // Kept in a field: loopj 1.4.4 reaches a pending handler only through a weak reference.
        client.post(changePswUrl, params, mChangePswHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // Only the own-account path stores the new password, so later auth headers built
                // from stored credentials carry it; in child mode success shows nothing.
                if (key == null || !"KEY_CHILD".equals(key)) {
                    // 需要修改本地用户密码为新密码
                    User user = DataUtils.getUser(ChangePasswordNewActivity.this);
                    user.setPassword(newPsw);
                    DataUtils.saveUser(user, ChangePasswordNewActivity.this);
                    ToastUtil.show(ChangePasswordNewActivity.this, getResources().getString(R.string.tip_modify_success));

                    Intent intent = new Intent();
                    intent.setClass(ChangePasswordNewActivity.this, LoginActivity.class);
                    // Request code 16 is the one onActivityResult matches.
                    startActivityForResult(intent, 16);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Any failure shows the same toast in both modes, and nothing stored is changed.
                ToastUtil.show(ChangePasswordNewActivity.this, getResources().getString(R.string.tip_modify_failure));
            }
        });
    }

    private UserModel mUserModel;
    private AsyncHttpResponseHandler mChangePswHandler;


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Only getMyChild replies are handled; the cast assumes that reply is a ResponseMsg of
        // User.
        if (url.equals(UrlConstant.getMyChild)) {
            if (isSuccess) {
                ResponseMsg<User> resp = (ResponseMsg<User>) json;
                user = resp.getT();
                if (user != null) {
                    // Pre-filling the old password with the child's means the comparison in
                    // authNewPassword passes unless the user edits the field.
                    oldPswEdit.setText(user.getPassword());
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 登录页返回
            case 16:
                // Runs for any result code from the login screen; this activity is not finished
                // here.
                startActivity(new Intent(this, IndexNewActivity.class));
                break;
            default:
                break;
        }
    }

}
