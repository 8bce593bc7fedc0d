/*
 * Shows the signed-in user's profile page: the avatar from the locally stored user, a star balance
 * fetched from the server, and buttons for going back, the fund-change history and logging out.
 * The balance line starts at zero and is replaced when the getMyInfo2 response arrives through an
 * anonymous listener. Logging out asks for confirmation, clears the application's current user and
 * closes the screen.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.dialog.CommonReqDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;

public class UserInfoActivity extends BaseActivity {
    @ViewInject(R.id.iv_avatar)
    ImageView iv_avatar;
    @ViewInject(R.id.tv_star_left)
    TextView tv_star_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_back)
    Button tv_back;
    @ViewInject(R.id.tv_money_record)
    TextView tv_money_record;
    @ViewInject(R.id.tv_exit)
    TextView tv_exit;
    User mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        init();

    }

    private void init() {
        tv_title.setText(getString(R.string.str_mine));
        // Placeholder balance: the string's {count} token is filled with 0 until the server reply
        // arrives.
        tv_star_left.setText(getResources().getString(R.string.str_star_left).replace("{count}", String.valueOf(0)));
        mCurrentUser = DataUtils.getUser(mContext);
        // The avatar is requested only when a stored user exists and has a non-empty avatar URL;
        // otherwise the layout's default image stays.
        if(mCurrentUser != null && !TextUtils.isNullOrEmpty(mCurrentUser.getAvatar())){
            ImageLoader.getInstance().displayImage(mCurrentUser.getAvatar(), iv_avatar);
        }
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                // The isSuccess flag is not checked. Any ResponseMsg that carries a user updates
                // the balance, and other payloads are ignored.
                if(json instanceof ResponseMsg){
                    ResponseMsg<User> resp = (ResponseMsg<User>)json;
                    if(resp.getT() != null){
                        User u = resp.getT();
                        // The {count} token is removed and the balance is appended as green HTML,
                        // truncated to an int, so a money value of 12.7 shows as 12.
                        Spanned spanned = Html.fromHtml(getResources().getString(R.string.str_star_left).replace("{count}", "") + "<FONT color='#00FF00'>" + String.valueOf((int)u.getMoney()) + "</FONT>");
                        tv_star_left.setText(spanned);
                    }
                }
            }
        });
        userModel.getMyInfo2();
    }

    @OnClick(value = {R.id.tv_back, R.id.tv_exit, R.id.tv_money_record, R.id.tv_set})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_money_record:
                NavigationUtils.toFundChangeUI(getContext());
                break;
            case R.id.tv_exit:
                // Logout runs only after the user confirms in this dialog.
                new CommonReqDialog(mContext).setTitle("")
                        .setMsg("是否要退出登录？")
                        .setOnClickDialogListner(new CommonReqDialog.OnClickDialogListner() {
                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                // Setting the application's current user to null is the logout
                                // itself; the dialog is then dismissed and the screen closed.
                                StarApplication.getApplication().setCurrentUser(null);
                                if (dialog != null){
                                    dialog.dismiss();
                                }
                                closeLoadingDialog();
                                finish();

                            }

                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                // Cancelling only closes the dialog and leaves the user signed in.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                closeLoadingDialog();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}
