/*
 * Invite-friends screen. On create it reads the stored user, asks UserModel for that user's invite
 * count, and builds the share link and share text. The two share buttons open a one-key share
 * aimed straight at the Wechat friend or Moments platform. The model replies through
 * OnMessageResponse, which closes the loading dialog and, for the invite-count request, writes the
 * count and coin total into the record text. Tapping the record text opens the invite record
 * screen, and the left button closes this one.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

public class InviteFriActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{
    private ImageButton btn_left;
    private TextView tv_tiltle, tv_wxf, tv_wx, tv_invite_record;
    /**
     * Used both as the share title and as the share comment.
     */
    private String title = "优学荟";
    /**
     * Starts as the base invite link; onCreate replaces it with the same link plus a uid
     * parameter.
     */
    private String houtUrl = UrlConstant.baseUrl.concat("/invite.do?action=inviteUser");// 微信朋友圈/朋友点击url
    private String houtPic;// 朋友圈/朋友
    private String description;// 微信朋友圈/朋友内容
    private User user;
    int uid;
    UserModel mUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_fri);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_tiltle = (TextView) findViewById(R.id.tv_title);
        tv_invite_record=(TextView)findViewById(R.id.tv_invite_record);
        tv_invite_record.setOnClickListener(this);
        tv_wxf = (TextView) findViewById(R.id.tv_wxf);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_tiltle.setText("邀请有奖");
        btn_left.setOnClickListener(this);
        tv_wxf.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        User user = DataUtils.getUser(this);
        // The uid is cast to int before it is used in the request and in the link.
        uid = (int) user.getUid();
        // The dialog stays up until OnMessageResponse closes it.
        showLoadingDialog();
        mUserModel=new UserModel(this);
        mUserModel.addResponseListener(this);
        mUserModel.getInviteNum(uid);

        user = DataUtils.getUser(mContext);
        // Example: uid 25 gives .../invite.do?action=inviteUser&uid=25, while a negative uid keeps
        // the plain base link.
        if (uid >= 0) {

            houtUrl = UrlConstant.baseUrl.concat("/invite.do?action=inviteUser")
                    + "&uid=" + uid;
        }
        // The share text begins with the user's pet name.
        description = user.getPetName()+"邀请您加入优学荟，注册即送50星币，填写机构邀请码加送50星币哦！";

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx:// 微信
                // The platform's name is passed on so the share goes straight to that platform
                // instead of a chooser.
                Platform plat2 = ShareSDK.getPlatform(Wechat.NAME);
                showShare(plat2.getName());
                break;
            case R.id.tv_wxf:// 微信朋友圈
                Platform plat1 = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(plat1.getName());
                break;
            case R.id.tv_invite_record:
                NavigationUtils.toInviteRecordActivity(this);
                break;
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Every share carries the same title, text, link and local image path; only the target
     * platform differs.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // 指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(title);

        // titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
        oks.setTitleUrl(houtUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(description);
        // setImagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("/sdcard/logo.png");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(houtUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(houtUrl);

        // 启动分享GUI
        oks.show(this);

    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Runs first on every response, including failures and replies to other requests.
        closeLoadingDialog();
        // Only the reply whose url equals this request string is handled, and its payload is then
        // read as a User carrying the invite count and money.
        if("http://api.example/ws/invite.do?action=inviteCount&uid={uid} ".equals(url)){
            if(isSuccess){
                User user=(User) jo;
                if(user!=null){
                    float money=user.getMoney();
                    int count=user.getInviteCount();
                    // Example: count 3 and money 150 replace {count} and {money} in the resource
                    // string with 3 and 150.0.
                    tv_invite_record.setText(getResources().getString(R.string.str_have_invite_get_coins).replace("{count}",String.valueOf(count)).replace("{money}",String.valueOf(money)));
                }


            }
        }
    }

}
