/*
 * Lets the user send a thank-you message with a number of flowers to a chosen recipient, posted to
 * the thanksForYou action through an AsyncHttpClient that carries an auth header built in
 * initData. onCreate first decides from the intent extras whether the screen is for a teacher
 * (awardTeacherFlower). It then builds the recipient list, either locally from the teacher's name
 * or by asking UserModel for the family list, which arrives in OnMessageResponse. The OK button
 * checks the text, the chosen recipient index and the flower count before sending. In the teacher
 * case, leaving first posts a single flower unless a send has already succeeded.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.best_learn.FuncConstants;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.PopwindowControl;
import com.dordelix.best_learn.util.PopwindowZSDXControl;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日感恩
 *
 */
public class DayThankforyouActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.geyn_user_header)
    ImageView mHeaderImageView;//头像

    /**
     * Anchor for the recipient dropdown; tapping it opens a popup built from users.
     */
    @ViewInject(R.id.geyn_name)
    TextView mButton;


    /**
     * Anchor for the dropdown that offers flower counts from 1 to 10.
     */
    @ViewInject(R.id.geyn_number)
    TextView mNumButton;//鲜花的数量

    @ViewInject(R.id.geyn_content)
    EditText mContentEditText;//内容

    private BitmapUtils mBitmapUtils;

    @ViewInject(R.id.root_relative)
    RelativeLayout mRelativeLayout;

    @ViewInject(R.id.channel_title)
    TextView mTitleTextView;

    private ArrayAdapter<String> mButtonAdapter, mNumAdapter;

    private Intent intent = new Intent();

    /**
     * Position of the chosen recipient in users; -1 means nothing has been picked, which the OK
     * handler rejects.
     */
    private int index = -1;


    /**
     * Created at the end of onCreate; receives what 1 (success) and what 2 (failure) from
     * otherRequestFlower's callbacks and shows the matching centred toast.
     */
    private Handler handler;


    /**
     * Sent as the nickname field by otherRequestFlower; it is written only through setNickname.
     */
    private String nickname;

    private UserModel mUserModel;

    /**
     * Recipients shown in the name dropdown and indexed by index in otherRequestFlower; filled
     * locally in the teacher case or from the getAllMyFamily response.
     */
    List<User> users;

    /**
     * Chosen flower count; it stays 0 until set, and OK refuses any value of 0 or less.
     */
    private int flowers;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geyn);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
        tv_title.setText(getResources().getString(R.string.hfamily_title2));
        // Must run before requestAwardFlowerPsons, which branches on the isFromTenGrad flag set
        // here.
        awardTeacherFlower();
        // Creates mUserModel and client; requestAwardFlowerPsons and every send method depend on
        // both, so this runs before any request.
        initData();
        requestAwardFlowerPsons();

        // Only the send callbacks use this handler, and they run only after an OK tap, so creating
        // it after the requests start is enough.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ToastView toastView1 = ToastView.makeText(DayThankforyouActivity.this, getResources().getString(R.string.tip_submit_success));
                        toastView1.setGravity(Gravity.CENTER, 0, 0);
                        toastView1.show();

                        break;
                    case 2:

                        ToastView toastView2 = ToastView.makeText(DayThankforyouActivity.this, getResources().getString(R.string.tip_submit_failure));
                        toastView2.setGravity(Gravity.CENTER, 0, 0);
                        toastView2.show();
                        break;
                    default:
                        break;
                }

            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserModel != null) {
            // Detaches this activity from the model it registered with in initData, so no
            // family-list response is delivered after destruction.
            mUserModel.removeResponseListener(this);
        }
    }

    private void initData() {
        mTitleTextView.setText("");

        User mUser = DataUtils.getUser(this);

        mUserModel = new UserModel(this);
        // Registers for OnMessageResponse, which receives the family list.
        mUserModel.addResponseListener(this);

        mBitmapUtils = new BitmapUtils(this);

        //设置图片加载显示器
        mBitmapUtils.configDefaultLoadingImage(R.drawable.geyn_header);
        //设置加载失败显示的图片
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.geyn_header);
        //设置图片格式
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Scales each loaded image from zero to full size around its centre over 800 ms.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        mBitmapUtils.configDefaultImageLoadAnimation(animation);

        // Records a visit to this feature under the current user's id.
        mUserModel.countClicks(mUser.getUid(), FuncConstants.GEYN.getType());

        client = new AsyncHttpClient();
        // Joins username and password with a colon and encodes them with Authcode; every post sent
        // through client carries this header.
        String auth = Authcode.authcodeEncode(DataUtils.getUser(this).getUsername() + ":" + DataUtils.getUser(this).getPassword(), "YOUR_AUTH_KEY");
        client.addHeader("auth", auth);
    }


    @OnClick({R.id.back, R.id.geyn_name, R.id.geyn_number, R.id.geyn_ok})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In the teacher case a default single flower is posted on leaving unless a send
                // already succeeded; finish() follows at once, without waiting for the result.
                if (isFromTenGrad && !isTenGradSendFlower) {
                    tenGradSendFlowerWhenBack();
                }
                finish();
                break;
            case R.id.geyn_name:
                if (!ToolsKit.isEmpty(users)) {
                    PopwindowZSDXControl mPopwindowZSDXControl = new PopwindowZSDXControl(this, users);
                    mPopwindowZSDXControl.getPopupWindow().showAsDropDown(mButton);
                } else {
                    ToastView.makeText(this, getResources().getString(R.string.tip_none_data)).show();
                }
                break;

            case R.id.geyn_number:
                List<String> list = new ArrayList<>();
                // Offers counts 1 to 10 as strings.
                for (int i = 1; i <= 10; i++) {
                    list.add(i + "");
                }
                //赠送鲜花数量
                PopwindowControl mPopwindowControl = new PopwindowControl(this, list);
                mPopwindowControl.getPopupWindow().showAsDropDown(mNumButton);
                break;
            case R.id.geyn_ok:
                // Checks run in order and stop at the first failure: blank text, then no recipient
                // (index -1), then a flower count of zero or less.
                if (StringUtils.isBlank(mContentEditText.getText().toString())) {
                    ToastView.makeText(this, getResources().getString(R.string.tip_enter_gratitude_words)).show();
                } else if (getIndex() < 0) {
                    ToastView.makeText(this, getResources().getString(R.string.tip_select_gratitude_man)).show();
                } else if (getFlowers() <= 0) {
                    ToastView.makeText(this, getResources().getString(R.string.tip_select_present_flower)).show();
                } else {
                    // The teacher case sends to the teacher from the intent; otherwise the
                    // recipient comes from users at index.
                    if (isFromTenGrad) {
                        tenGradRequestFlower();
                    } else {
                        otherRequestFlower();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Matches by prefix of the request URL; on success the cast list replaces users, which the
        // name dropdown and otherRequestFlower then read.
        if (url.startsWith("http://client.studyhub.example/ws/user.do?action=getAllMyFamily&uid={uid}")) {
            if (isSuccess) {
                users = (List<User>) json;
                if (!ToolsKit.isEmpty(users)) {

                }

            } else {
                ToastView.makeText(this, getResources().getString(R.string.tip_none_data)).show();
            }
        }
    }

    /**
     * Posts f=1 with empty content to the teacher id and name from the intent; both outcomes only
     * clear the text field, since the activity is finishing.
     */
    public void tenGradSendFlowerWhenBack() {
        User u = DataUtils.getUser(this);

        String url = "http://client.studyhub.example/ws/user.do?action=thanksForYou";
        RequestParams params = new RequestParams();
        params.add("f", "" + 1);
        params.add("f_uid", "" + u.getUid());
        params.add("to_uid", getIntent().getStringExtra("teacherId"));
        params.add("content", "");
        params.add("nickname", getIntent().getStringExtra("teacherName"));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                //当第三方是导师态的时候，发送鲜花
                mContentEditText.setText("");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                mContentEditText.setText("");
            }
        });
    }

    /**
     * Created in initData with the auth header; it stays null until then, so no send method may
     * run before onCreate reaches initData.
     */
    private AsyncHttpClient client = null;

    private void requestAwardFlowerPsons() {

        // The teacher case needs no lookup: a single User with only the nickname set becomes the
        // whole list, so index 0 is the only choice.
        if (isFromTenGrad) {
            users = new ArrayList<>();
            User mUser = new User();
            mUser.setNickName(getIntent().getStringExtra("teacherName"));
            users.add(mUser);
        } else {
            User mUser = DataUtils.getUser(this);
            // The result arrives later in OnMessageResponse; until then users stays null.
            mUserModel.getAllMyFamily(mUser.getUid() + "");
        }

    }

    boolean isFromTenGrad = false; //是否来自导师态
    /**
     * Set only by tenGradRequestFlower's success callback; once true, leaving no longer posts the
     * default flower.
     */
    boolean isTenGradSendFlower = false; //是否已给导师赠送了花

    public void awardTeacherFlower() {
        String teacherName = getIntent().getStringExtra("teacherName");
        String teacherId = getIntent().getStringExtra("teacherId");
        // Either extra alone is enough; for example, a teacherId without a name still selects the
        // teacher case.
        if (teacherName != null || teacherId != null) {
            isFromTenGrad = true;
        } else {
            isFromTenGrad = false;
        }
    }

    public void tenGradRequestFlower() {
        User u = DataUtils.getUser(this);
        // Captured before posting so the failure callback can put the same text back.
        final String c = mContentEditText.getText().toString();

        String url = "http://client.studyhub.example/ws/user.do?action=thanksForYou";
        RequestParams params = new RequestParams();
        params.add("f", "" + getFlowers());
        params.add("f_uid", "" + u.getUid());
        params.add("to_uid", getIntent().getStringExtra("teacherId"));
        params.add("content", "" + c);
        params.add("nickname", getIntent().getStringExtra("teacherName"));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                //当第三方是导师态的时候，发送鲜花
                mContentEditText.setText("");
                // Stops the back key and the back button from posting the extra single flower.
                isTenGradSendFlower = true;
            }

            @Override
            public void onFailure(Throwable error, String content) {
                //供用户手动发送
                mContentEditText.setText(c);


            }
        });

    }


    public void otherRequestFlower() {
        User u = DataUtils.getUser(this);
        // Captured before posting so the failure callback can restore it.
        final String c = mContentEditText.getText().toString();

        String url = "http://client.studyhub.example/ws/user.do?action=thanksForYou";
        RequestParams params = new RequestParams();
        params.add("f", "" + getFlowers());
        params.add("f_uid", "" + u.getUid());
        // The recipient id comes from users at the chosen index, so index must be a valid position
        // in users when this runs.
        params.add("to_uid", "" + users.get(getIndex()).getUid());
        params.add("content", "" + c);
        // Whatever setNickname last stored.
        params.add("nickname", getNickname());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                mContentEditText.setText("");
                // Message 1 shows the success toast; message 2 below shows the failure toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                //供用户手动发送
                mContentEditText.setText(c);
                handler.sendEmptyMessage(2);
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same leave logic as the back button; returning true consumes the key, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromTenGrad && !isTenGradSendFlower) {
                tenGradSendFlowerWhenBack();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

}
