/*
 * Lets a parent set up an agreement that rewards a child for raising the number of excellent marks
 * on one element. initData reads the element and an id from the intent, shows the current count
 * and registers this activity as the UserModel listener. Tapping the reward row or field opens a
 * single-choice dialog that records a type and shows either the coin row or the free-text row. The
 * submit button validates the form and sends the agreement through UserModel. OnMessageResponse
 * then closes the loading dialog and finishes the screen when the server reports success.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class ThreeGoodAppointDatailActivity extends BaseActivity implements BusinessResponse{

    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.edt_please_choose)
    private EditText edt_please_choose;

    @ViewInject(R.id.edt_excellent_num)
    private EditText edt_excellent_num;

    @ViewInject(R.id.rl_coins)
    private RelativeLayout rl_coins;

    @ViewInject(R.id.rl_others)
    private RelativeLayout rl_others;

    @ViewInject(R.id.btn_appoint)
    private Button btn_appoint;

    @ViewInject(R.id.tv_element_name)
    private TextView tv_element_name;

    @ViewInject(R.id.tv_get_num)
    private TextView tv_get_num;

    @ViewInject(R.id.rl_award)
    private RelativeLayout rl_award;

    @ViewInject(R.id.edt_coins_num)
    private EditText edt_coins_num;

    @ViewInject(R.id.edt_content)
    private EditText edt_content;

    /**
     * Serialized element passed in by the caller; when it is absent, mExcellentNum and mElementId
     * keep their default of 0.
     */
    ThreeGoodElementStatistics mElement;
    String mElementName;
    int mExcellentNum;
    long parentUid; //家长Uid
    String mContent = "";
    String mTarget = "";
    /**
     * Coin amount sent as a string; it is reset to "0" for every reward choice other than coins.
     */
    String mAmount = "0";
    UserModel mUserModel;
    /**
     * Reward type sent to the server: the chosen dialog index plus one, so 1 to 6, and 0 until a
     * choice is made.
     */
    int mType; //约定类型
    int mElementId;
    int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_three_good_appoint_datail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run before initData, because initData writes to the injected views.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {

        tv_title.setText("约定");

        mElement = (ThreeGoodElementStatistics) getIntent().getSerializableExtra("element");
        mId = getIntent().getIntExtra("id", 0);
        if (mElement != null) {
            mElementName = mElement.getElement();
            // Only the first entry of the element's count list supplies the current number of
            // excellent marks.
            mExcellentNum = mElement.getElementCount().get(0).getCommentCount();
            mElementId = mElement.getElementId();
            tv_element_name.setText(mElementName);
            tv_get_num.setText("目前" + mExcellentNum + "个优");
        }

        // The stored user's uid is sent as the parent uid with the agreement.
        User user = DataUtils.getUser(this);
        parentUid = user.getUid();
        mUserModel = new UserModel(this);
        // Registering here routes the reply to getAppoint back to OnMessageResponse.
        mUserModel.addResponseListener(this);
    }

    @OnClick({R.id.rl_award, R.id.btn_appoint, R.id.edt_please_choose,R.id.btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            // The award row and the choice field both open the same chooser.
            case R.id.rl_award:
            case R.id.edt_please_choose:
                chooseType();
                break;

            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_appoint:

                mContent = edt_content.getText().toString().trim();
                mTarget = edt_excellent_num.getText().toString().trim();
                if (TextUtils.isEmpty(mTarget)) {
                    ToastUtil.show(this, "请填写目标优数");
                    return;
                }

                // The target must exceed the current count: with 3 marks now, a target of 3 is
                // rejected and 4 is accepted.
                if (Integer.valueOf(mTarget) <= Integer.valueOf(mExcellentNum)) {
                    ToastUtil.show(this, "请填写大于目前的得优个数");
                    return;
                }

                String chooseContent = edt_please_choose.getText().toString().trim();
                if (TextUtils.isEmpty(chooseContent)) {
                    ToastUtil.show(this, "请选择奖励内容");
                    return;
                }
                mAmount = edt_coins_num.getText().toString().trim();
                // Coins need a non-empty amount other than "0"; every other reward sends "0", so
                // leftover coin input is ignored.
                if (chooseContent.equals("星币")) {
                    if (TextUtils.isEmpty(mAmount) || mAmount.equals("0")) {
                        ToastUtil.show(this, "请填写大于0的星币数");
                        return;
                    }
                } else {
                    mAmount = "0";
                }

                String content = edt_content.getText().toString().trim();
                // Only the "other" reward requires free text; for the rest the content is sent as
                // typed, possibly empty.
                if (chooseContent.equals("其他") && TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请填写奖励内容");
                    return;
                }

                // The loading dialog stays up until OnMessageResponse closes it.
                showLoadingDialog();
                // 发送约定
                mUserModel.getAppoint(mType, parentUid, mContent, mAmount, mTarget, mElementId, mId);
                break;

            default:
                break;
        }
    }

    private void chooseType() {
        final String[] typeStrings = {"星币","三好套餐","三好蜜籍","三好平板","三好亲子游","其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择");
        builder.setSingleChoiceItems(typeStrings, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                edt_please_choose.setText(typeStrings[which]);
                // Index 0 (coins) shows the amount row and index 5 (other) shows the text row;
                // every other choice hides both rows.
                mType = which+1;
                if (which == 0) {
                    rl_coins.setVisibility(View.VISIBLE);
                } else {
                    rl_coins.setVisibility(View.GONE);
                }
                if (which == 5) {
                    rl_others.setVisibility(View.VISIBLE);
                } else {
                    rl_others.setVisibility(View.GONE);
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // Touches outside the chooser do not close it, so it closes through the confirm button or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog is closed for every reply, before the URL is matched.
        closeLoadingDialog();
        if ("http://client.learn.example/ws/threeGoodElement.do?action=saveAppoint".equals(url)) {
            if (isSuccess) {
                ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
                // Code 1000 counts as success; any other code shows the server's message and keeps
                // the form open, and a failed request shows nothing.
                if (responseMsg.getCode() == 1000) {
                    ToastUtil.show(this,"约定已完成!");
                    finish();
                } else {
                    ToastUtil.show(this ,responseMsg.getMsg());
                }
            }
        }
    }
}
