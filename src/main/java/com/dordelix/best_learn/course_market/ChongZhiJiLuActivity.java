/*
 * Shows the recharge record screen: views are bound by xUtils injection, then the title is set and
 * a combined user-info and recharge request is sent through UserModel behind a loading dialog. The
 * response only closes that dialog and its data is not read here, while the back button finishes
 * the activity.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.ChongZhiAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录界面
 */
public class ChongZhiJiLuActivity extends BaseActivity implements AdapterView.OnItemClickListener, BusinessResponse {


    private ChongZhiAdapter chongZhiAdapter;
    List<String> listPrice = new ArrayList<String>();
    private int posi = 0;
    private UserModel mUserModel = null;
    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    private User user;
    // ListView
    private ListView mLv;
    /**
     * Message code compared with msg.arg1 in the handler below.
     */
    private static final int SIGIN_DATAIL_CODE = 123445;
    @ViewInject(R.id.avatar)
    CircleImageView avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi_jilu);
        StatusBarUtil.setTransparent(this);
        // Injection has to come after setContentView, so the annotated views exist, and before
        // initData, which writes to the injected tv_title.
        ViewUtils.inject(this);
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                case SIGIN_DATAIL_CODE:
                    break;
            }
        }

        ;
    };

    private void initData() {
        mUserModel = new UserModel(mContext);
        // With this activity registered as listener, OnMessageResponse receives the result of the
        // request sent next.
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        mUserModel.getMyInfoAndRecharge();
        DataUtils.getUser(this);
        tv_title.setText("充值记录");

    }

    /**
     * ViewUtils.inject binds this method to btn_left through the annotation, so no
     * setOnClickListener call is needed.
     */
    @OnClick({R.id.btn_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
    }
}
