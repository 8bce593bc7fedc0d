/*
 * Transfers stars from the signed-in user to another account. The payee is looked up by mobile
 * number while it is typed, the amount is checked against a limit taken from the looked-up payee,
 * and a reason is picked from a course-package dialog before submitting. Every server call goes
 * through UserModel with this activity as listener. OnMessageResponse routes replies by URL
 * template and stores transfUser, selfUser and stars, which later clicks read. The dialog sets
 * packageId, enrollInfoId and description, which the submit call sends. onResume and each transfer
 * reply refresh the user's own balance and look the payee up again.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.TraFerListAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsRegex;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 转账页面
 */
public class TransferAccountsActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    UserModel mUserModel;
    @ViewInject(R.id.et_account_person)
    EditText et_account_person;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_money)
    EditText tv_money;
    @ViewInject(R.id.tv_reason)
    TextView tv_reason;
    @ViewInject(R.id.tv_sure)
    TextView tv_sure;
    @ViewInject(R.id.ll_tv_account)
    LinearLayout ll_tv_account;
    String phoneNum;//被转账人账号
    @ViewInject(R.id.tv_xingbi)
    TextView tv_xingbi;
    /**
     * Adapter for the reason dialog, rebuilt each time the dialog opens.
     */
    private TraFerListAdapter TraFerListAdapter;
    /**
     * Index of the last tapped row in the reason dialog. It defaults to 0 and keeps its value
     * across dialogs, so confirming without a tap uses that index.
     */
    private int pos;
    private User selfUser;//自己的基本信息
    private User transfUser;//被转账人的基本信息
    /**
     * Set when the dialog is confirmed and sent with the transfer. description is the text typed
     * in the dialog, not the package name.
     */
    private String description;
    private int packageId;
    private int enrollInfoId;
    private String money;
    /**
     * Stars value of the looked-up payee; an amount above stars + 20 is rejected while typing.
     */
    private int stars;
    /**
     * 选择地区，用于获取转帐理由列表
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_accounts_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        // Injection must come before inintView, which writes to the injected tv_title and attaches
        // watchers to injected fields.
        ViewUtils.inject(this);
        inintView();
        inindate();
    }

    private void inindate() {
        // The region values are used only for the transfer-reason request.
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;

    }

    private void inintView() {
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        tv_title.setText("转账");//页面的标题

        et_account_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup fires only for 11 characters that pass the mobile check and differ from
                // the last queried text, so the reply writing the same number back into the field
                // does not query again.
                if (s.length() == 11&&ToolsRegex.isMobileNumber(s.toString().trim())&&!s.toString().equals(lastQueriedAccount)) {//由输入框判断账号是否有效
                    showLoadingDialog();
                    // Recorded when the request is sent, before any reply.
                    lastQueriedAccount = s.toString();
                    mUserModel.getUserByUsername(s.toString());
                }
            }
        });

        tv_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取金额并验证金额限制
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().startsWith("0")) {
                        tv_money.setText("");
                    }
                    // The amount is compared as a BigInteger against the long stars + 20L, so long
                    // digit strings do not overflow. For example, with stars 30 the limit is 50;
                    // typing 51 shows the limit 50 in a toast and clears the field.
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(stars + 20L)) > 0) {
                        ToastUtil.show(mContext, "今日转账星币超出,还可转" + (stars+20));
                        tv_money.setText("");
                        return;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @OnClick({R.id.tv_sure, R.id.tv_reason, R.id.iv_back})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                //提交转账信息
                if (TextUtils.isEmpty(et_account_person.getText().toString().trim()) || transfUser == null
                        || !et_account_person.getText().toString().trim().equals(("" + transfUser.getUsername()).trim())) {
                    ToastUtil.show(mContext, "请输入收款人账号");
                    return;
                }
                if (TextUtils.isEmpty(tv_money.getText().toString().trim())) {
                    ToastUtil.show(mContext, "请输入转账星币");
                    return;
                }
                if (TextUtils.isEmpty(tv_reason.getText().toString().trim())) {
                    ToastUtil.show(mContext, "请输入转账理由");
                    return;
                }
                showLoadingDialog();
                // The payee uid is narrowed to int for the request; the amount is sent as the
                // trimmed text.
                mUserModel.SaveMoneySure((int)transfUser.getUid(), tv_money.getText().toString().trim(), description, packageId, enrollInfoId);
                break;
            case R.id.tv_reason:
                showLoadingDialog();
                // Opens the reason dialog only after the package list arrives in
                // OnMessageResponse.
                mUserModel.getTransferReason(mProvince, mCity, mArea);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The loading dialog is closed for every reply, whichever request it answers.
        closeLoadingDialog();
        if ("http://api.example/ws/coursePackage.do?action=getLittleLesson&province={province}&city={city}&area={area}".equals(url)) {
            ResponseMsg<List<CoursePackage>> responseMsg = (ResponseMsg<List<CoursePackage>>) json;
            if (isSuccess) {
                // A non-empty package list opens the selection dialog; an empty one shows a
                // no-data toast.
                if (!responseMsg.getT().isEmpty()) {
                    List<CoursePackage> CoursePackages = responseMsg.getT();
                    showOrgListDialog(CoursePackages);
                } else {
                    ToastUtil.show(this, "抱歉,暂无数据!");
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }

        } else if ("http://api.example/ws/user.do?action=getUserByUsername&username={username}".equals(url)) {
            ResponseMsg<User> responseMsg = (ResponseMsg<User>) json;
            // transfUser is replaced before isSuccess is checked, so the submit check above always
            // uses the latest lookup reply.
            transfUser = responseMsg.getT();
            if (isSuccess) {
                if(transfUser!=null){
                    ll_tv_account.setVisibility(View.VISIBLE);
                    et_account_person.setText(""+transfUser.getUsername());
                    tv_account.setText(transfUser.getPetName());
                    // Updating stars here changes the limit the amount watcher enforces.
                    stars = transfUser.getStars();
                }else {
                    et_account_person.setText("");
                    ll_tv_account.setVisibility(View.GONE);
                    ToastUtil.show(mContext,responseMsg.getMsg());
                }
            }
        } else if ("http://client.learn.example/ws/user.do?action=getMyInfo".equals(url)) {
            ResponseMsg<User> responseMsg = (ResponseMsg<User>) json;
            // The balance label shows the value of getMoney from the user's own info.
            selfUser = responseMsg.getT();
            if (isSuccess && selfUser != null) {
                tv_xingbi.setText("可用星币:" + selfUser.getMoney());//填充可用星币
            }
        } else if ("http://api.example/ws/user.do?action=saveMoney&toUid={toUid}&money={money}&description={description}&packageId={packageId}&enrollInfoId={enrollInfoId}".equals(url)) {
            ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
            // This branch does not check isSuccess: it shows the server message, sets result code
            // 99999, clears the amount and requests the payee and own info again.
            ToastUtil.show(mContext, responseMsg.getMsg());
            setResult(99999);
            tv_money.setText("");
            mUserModel.getUserByUsername(et_account_person.getText().toString().trim());
            mUserModel.getMyInfo2();
        }
    }

    /**
     * 显示课程包列表dialog，用于选择转账理由
     */
    private void showOrgListDialog(final List<CoursePackage> listOrg) {
        // The dialog is shown before its window attributes and content are set. Its width is 85%
        // of the display, so a 1080-pixel-wide display gives 918.
        View view = LayoutInflater.from(this).inflate(R.layout.transfer_accounts_list, null);
        final Dialog dialogOrg = new Dialog(this, 0);
        dialogOrg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogOrg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOrg.setCanceledOnTouchOutside(false);
        dialogOrg.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogOrg.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度
        dialogOrg.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialogOrg.getWindow().setAttributes(lp);
        dialogOrg.getWindow().setContentView(view);
        TextView tv_confrim = (TextView) view.findViewById(R.id.tv_confrim);
        ListView lv_org = (ListView) view.findViewById(R.id.lv_org);
        final EditText ed_trans_fer_accounts = (EditText) view.findViewById(R.id.ed_trans_fer_accounts);
        // Every package starts unchecked each time the dialog opens.
        for (int i = 0; i < listOrg.size(); i++) {
            listOrg.get(i).setIsChecked(false);
        }

        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //填充默认选择原因
                money = tv_money.getText().toString();
                // Confirming reads the package at pos and copies the amount and the typed reason;
                // the reason text is also shown on the page.
                packageId = listOrg.get(pos).getId();
                enrollInfoId = listOrg.get(pos).getEnrollInfoId();
                description = ed_trans_fer_accounts.getText().toString();
                tv_reason.setText(description);
                dialogOrg.dismiss();
            }
        });
        TraFerListAdapter = new TraFerListAdapter(this, listOrg);
        lv_org.setAdapter(TraFerListAdapter);
        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap records its index, marks it in the adapter and shows the reason text
                // field.
                pos = position;
                TraFerListAdapter.setSeclection(position);
                ed_trans_fer_accounts.setVisibility(View.VISIBLE);
                TraFerListAdapter.notifyDataSetChanged();
            }
        });
    }

    // 记录最近一次查询过的账号，以避免多次查询相同账号
    private String lastQueriedAccount = "";
    @Override
    protected void onResume() {
        // Runs after onCreate too, so the own balance is requested on every return to the screen.
        super.onResume();
        mUserModel.getMyInfo2();
    }
    public String getTime(Date date) {
        // Formats as year-month-day, building a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
