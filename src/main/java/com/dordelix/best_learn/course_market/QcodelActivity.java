/*
 * Shows a QR code image fetched from the server for a fixed id. onCreate inflates the layout,
 * injects views, wires the back button and then asks UserModel for the code. The reply comes back
 * through OnMessageResponse, which hands the QrCode object to a Handler. The Handler loads the
 * code's picture into the image view.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.QrCode;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 二维码界面
 */
public class QcodelActivity extends BaseActivity  implements BusinessResponse,View.OnClickListener{
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private ImageButton btn_left;
    private ImageView imv_code;
    /**
     * Tag placed in Message.arg1 so handleMessage can recognise the QR code reply; it only has to
     * match between the sender in OnMessageResponse and the switch.
     */
    private static final int SIGIN_DATAIL_CODE=1123445;
    UserModel mUserModel = null;
    private QrCode qrCode;
    /**
     * Id passed to getScanCode; nothing here ever changes it.
     */
    private  String id = "1";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case SIGIN_DATAIL_CODE:
                    qrCode = (QrCode) msg.obj;
                    // A reply without a picture leaves the image view as the layout set it.
                    if(qrCode.getPicture() != null) {
                        ImageLoader.getInstance().displayImage(qrCode.getPicture(), imv_code);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_code);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        tv_title.setText("优学荟二维码");
        btn_left.setOnClickListener(this);
        imv_code= (ImageView) findViewById(R.id.imv_code);
    }

    private void initData() {
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        // Closed again in OnMessageResponse, on success and on failure alike.
        showLoadingDialog();
        mUserModel.getScanCode(id);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_kec: {
                if(!NavigationUtils.isUserLogin()){
                    NavigationUtils.toLoginUI(mContext);
                    return;
                }
                NavigationUtils.toTypeCourselUI(mContext, 1);
            } break;
            case R.id.btn_left: {
                finish();
            }
            break;
        }
    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Dismissed before the URL check, so a reply for any request ends the loading dialog.
        closeLoadingDialog();
        // Matches when the reported url is a suffix of this constant, an exact match included.
        if ("http://client.example/ws/user.do?action=getQrCode&type=1".endsWith(url) ) {
            if (isSuccess) {
                Message msg = Message.obtain();
                msg.arg1 = SIGIN_DATAIL_CODE;
                msg.obj = json;
                handler.sendMessage(msg);
            }else{
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }

        }
    }
}
