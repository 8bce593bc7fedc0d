/*
 * Takes a child's name, posts it through UserModel and, on a matching reply, shows the new account
 * details before finishing with a result code. onCreate wires the views, loads the cached User and
 * registers the activity as UserModel's response listener, so every reply arrives in
 * OnMessageResponse. The confirm click rejects an empty name, shows a loading dialog and posts.
 * The response handler closes that dialog, filters by URL, stores the returned member status on
 * the User and persists it. The dialog's button then sets the result and finishes.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class AddChildInfo extends BaseActivity implements BusinessResponse {


    private EditText et_name;
    private ImageButton btn_left;
    private TextView tv_title;
    private TextView tv_confirm;
    private UserModel mUserModel;
    /**
     * Loaded once in onCreate; its uid is sent with the request and its child flag is updated
     * after success.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        StatusBarUtil.setTransparent(AddChildInfo.this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_title.setText("添加孩子账户");
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        user = DataUtils.getUser(mContext);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddChildInfo.this.finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and sends nothing, so no loading dialog is left
                // open.
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.show(AddChildInfo.this, "请填写孩子账户");
                    return;
                }
                showLoadingDialog();
                // Only the nickname and uid vary here; the other arguments are fixed literals.
                mUserModel.postAddChild("0-0-0", et_name.getText().toString(), String.valueOf(user.getUid()), "4", "0", "0");
            }
        });

    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Closed before any checks, so the dialog disappears on failure and for unrelated URLs
        // too.
        closeLoadingDialog();
        // Matches when the reported url is a suffix of this template string, such as the full
        // template itself.
        if ("http://client.example/ws/qun.do?action=addquser2&regioninfo={regioninfo}&nickname={nickname}&uid={uid}&rolecode={rolecode}&gradeid={gradeid}&qid={qid}&phone={phone}".endsWith(url)) {
            if (isSuccess) {

                ToastUtil.show(mContext, "添加成功");
                // A null payload skips the dialog and the save, so the user sees only the success
                // toast and the screen stays open.
                ResponseMsg<QunMember> resp = (ResponseMsg) jo;
                if (resp.getT() != null) {
                    QunMember qunMember = resp.getT();
                    showSucRegUser(qunMember);
                    // Persisting right after the update keeps later DataUtils.getUser reads in
                    // step with the new status.
                    user.setHaveChild(qunMember.getStatus());
                    DataUtils.saveUser(user,this);
                }

            } else {
                ToastUtil.show(mContext, getResources()
                        .getString(R.string.tip_get_data_failure));
            }
        }

    }

    private void showSucRegUser(QunMember qunMember) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                AlertDialog.THEME_HOLO_LIGHT);
        // The message comes from a string resource with {username} replaced by the returned
        // nickname and {password} by a fixed text.
        builder.setTitle("孩子账户信息")
                .setMessage(
                        mContext.getResources()
                                .getString(R.string.tip_resgister_success_user)
                                .replace("{username}", qunMember.getNickname())
                                .replace("{password}", "123456"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Result code 222222 is handed back to the launching activity just before
                        // the screen closes.
                        setResult(222222);
                        AddChildInfo.this.finish();
                    }
                });

        AlertDialog dialog = builder.create();
        // Outside touches cannot cancel the dialog, so leaving goes through the button that sets
        // the result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
