/*
 * Edits the content of one element whose id and type come from the launching intent. Confirming
 * sends the trimmed text through UserModel.GetUpdateElement; a successful matching reply sets
 * RESULT_OK and closes the screen, while a failure keeps it open.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * @Description 修改要素
 */
public class UpdateElementActivity extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.btn_sure)
    Button btn_sure;
    @ViewInject(R.id.edt_element)
    TextView edt_element;

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    UserModel userModel;

    /**
     * Read from intent extras, defaulting to 0 when an extra is missing.
     */
    int id, type;

    private static final int RESULT_UPDATE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_element);
        // Injection must come before initData, which writes to the injected tv_title.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("修改要素");
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                String elementString = edt_element.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and sends no request.
                if (TextUtils.isEmpty(elementString)) {
                    ToastUtil.show(this, "请输入要素内容!");
                    return;
                }
                showLoadingDialog();
                userModel.GetUpdateElement(id, type, elementString);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Only the reply to the content-update request is handled, and only that reply closes the
        // loading dialog. On failure the screen stays open so the text can be sent again.
        if ("http://api.example/ys//yxhUser.do?action=updateTemplateContent&id={id}&content={content}&type={type}".equals(url)) {
            closeLoadingDialog();
            if (isSuccess) {
                ToastUtil.show(this, "修改成功!");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.show(this, "修改失败!");
            }
        }

    }
}
