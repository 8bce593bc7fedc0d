/*
 * Shows a single annotation (批注) screen. It sets the title, blanks the date and content text
 * views, and creates a UserModel with this activity registered as its response listener.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 批注详情
 *
 */
public class PostilContentActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_sure)
    Button btn_sure;
    @ViewInject(R.id.tv_potil_content)
    TextView tv_potil_content;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    UserModel mUserModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postil_content);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);
        // Injection must come before initData, because initData writes to tv_title, tv_date and
        // tv_potil_content.
        ViewUtils.inject(PostilContentActivity.this);
        initData();
    }

    private void initData() {
        tv_title.setText("批注内容");
        // The date and content start as empty text, and nothing else in this activity fills them.
        tv_date.setText("");
        tv_potil_content.setText("");
        mUserModel = new UserModel(this);
        // Registering makes this activity the target for UserModel's responses through
        // OnMessageResponse.
        mUserModel.addResponseListener(this);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {

    }

    @OnClick({R.id.btn_left, R.id.btn_sure})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
