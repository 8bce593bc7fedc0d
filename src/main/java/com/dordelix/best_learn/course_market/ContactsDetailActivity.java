/*
 * Shows a contact-details form with name, phone, address and message fields under a fixed title.
 * Clicks on the confirm and back buttons are bound through xUtils annotations. Confirm trims the
 * name, phone and address and checks them in that order, stopping with a toast at the first
 * failure. Back closes the screen.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

public class ContactsDetailActivity extends BaseActivity{

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.et_contact_name)
    EditText et_contact_name;

    @ViewInject(R.id.et_contact_type)
    EditText et_contact_type;

    @ViewInject(R.id.rl_choose_size)
    RelativeLayout rl_choose_size;

    @ViewInject(R.id.tv_size)
    TextView tv_size;

    @ViewInject(R.id.et_contact_address)
    EditText et_contact_address;

    @ViewInject(R.id.et_contact_msg)
    EditText et_contact_msg;

    @ViewInject(R.id.btn_sure)
    Button btn_sure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // Binds both the @ViewInject fields and the @OnClick handler; initData relies on tv_title
        // being set here.
        ViewUtils.inject(this);
        initData();
    }

    @OnClick({R.id.btn_sure, R.id.btn_left})
    private void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Trimming makes whitespace-only input count as empty in the checks below.
                String contactName = et_contact_name.getText().toString().trim();
                String contactType = et_contact_type.getText().toString().trim();
                String contactAddress = et_contact_address.getText().toString().trim();

                // Each failed check shows its own toast and breaks out of the switch, so only the
                // first problem is reported.
                if (TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                    break;
                }
                if (TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                    break;
                }
                // The format check runs only after the emptiness check, so an empty phone gets the
                // fill-in message rather than the format one.
                if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                    break;
                }
                if (TextUtils.isNullOrEmpty(contactAddress)) {
                    ToastUtil.show(mContext, "请填写完整你的联系地址!");
                    break;
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            default:

                break;
        }

    }

    private void initData() {
        tv_title.setText("联系人详情");
    }

}
