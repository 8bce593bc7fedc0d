/*
 * Lets the user buy in-app coins. On creation it fetches the account together with the server's
 * recharge templates, shows the balance and avatar, and fills a grid with the templates plus an
 * extra entry for a custom amount. Picking a template fills in the amount and opens the payment
 * dialog at once. Picking the custom entry reveals an input whose text is converted to coins with
 * the server's rate as the user types. The payment dialog's choice asks UserModel for WeChat or
 * Alipay pre-pay data, and OnMessageResponse hands each reply to the matching payment wrapper,
 * with czType and couponId carrying the chosen mode into those requests.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.ChongZhiAdapter;
import com.dordelix.best_learn.dialog.XbczPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.RechargeRecord;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:this is the ui of recharge
 */
public class XingBiChongZhiActivity extends BaseActivity implements AdapterView.OnItemClickListener, BusinessResponse, TextWatcher {

    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_coins)
    private TextView tv_coins;
    @ViewInject(R.id.tv_chongzhi)
    private TextView tv_chongzhi;
    @ViewInject(R.id.avatar)
    CircleImageView avatar;
    @ViewInject(R.id.tv_icons)
    private TextView tv_icons;
    @ViewInject(R.id.ll_other)
    private LinearLayout ll_other;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    /**
     * Looked up with findViewById in initData rather than injected.
     */
    private MyGridView grid;
    private ChongZhiAdapter chongZhiAdapter;
    private User user;
    private static final int SIGIN_DATAIL_CODE = 123445;
    private static final String TAG = XingBiChongZhiActivity.class.getSimpleName();
    /**
     * Replaced by the server's template list on load, then given the custom-amount entry at the
     * end; the grid has no adapter and so no cells to tap until then.
     */
    List<RechargeRecord> listPrice = new ArrayList<RechargeRecord>();
    /**
     * Position of the last tapped grid cell; afterTextChanged converts typed amounts only while it
     * is 6.
     */
    private int posi = 0;
    private UserModel mUserModel = null;
    /**
     * Coins per unit of money paid; 1.2 is used until the server's rate arrives.
     */
    private float rechargeRate = 1.2f;
    /**
     * Sent with payment requests: 1 for a typed amount, 2 for a template.
     */
    private int czType = 1;
    /**
     * Template id sent with payment requests, or 0 for a typed amount.
     */
    private int couponId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingbi_chongzhi);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        tv_title.setText("星币充值");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("充值记录");
        grid = (MyGridView) findViewById(R.id.grid);
        // A transparent selector hides the default press highlight; the adapter's setSeclection
        // marks the chosen cell instead.
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setOnItemClickListener(this);
        // The activity is its own text watcher, so typing in the amount field runs
        // afterTextChanged.
        et_money.addTextChangedListener(this);
        // The custom-amount input stays hidden until the last grid entry is chosen.
        ll_other.setVisibility(View.GONE);
        showLoadingDialog();
        mUserModel.getMyInfoAndRecharge();
    }

    @OnClick(value = {R.id.btn_left, R.id.tv_chongzhi, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.tv_chongzhi:
                // Paying needs a non-empty amount, whether a template filled it in or the user
                // typed it.
                if (!StringUtils.isEmpty(et_money.getText().toString())) {
                    showPayDialog();
                } else {
                    ToastUtil.show(XingBiChongZhiActivity.this, "请选择或者输入您要充值的金额");
                }
                break;
            case R.id.tv_right:
                //跳转到充值记录的界面
                NavigationUtils.toPayRecordActivity(XingBiChongZhiActivity.this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        posi = position;
        // Redrawing the grid after setSeclection makes only the tapped cell appear selected.
        chongZhiAdapter.setSeclection(position);
        chongZhiAdapter.notifyDataSetChanged();
        // Cases 0 to 5 behave alike: the template's paid amount goes into the input, its id
        // becomes couponId, czType becomes 2, the custom area is hidden and the payment dialog
        // opens at once. Case 6 is the appended custom entry.
        switch (position) {
            case 0:
                // Setting the text runs afterTextChanged, but posi is not 6 here, so no conversion
                // happens.
                et_money.setText(listPrice.get(posi).getPaid() + "");
                // The coin text is set even though tv_icons is hidden next, because showPayDialog
                // reads it for the dialog.
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(0).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 1:
                et_money.setText(listPrice.get(posi).getPaid() + "");
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(posi).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 2:
                et_money.setText(listPrice.get(posi).getPaid() + "");
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(posi).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 3:
                et_money.setText(listPrice.get(posi).getPaid() + "");
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(posi).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 4:
                et_money.setText(listPrice.get(posi).getPaid() + "");
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(posi).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 5:
                et_money.setText(listPrice.get(posi).getPaid() + "");
                tv_icons.setText("到账：" + listPrice.get(posi).getCoins() + "星币");
                couponId = listPrice.get(posi).getId();
                czType = 2;
                ll_other.setVisibility(View.GONE);
                tv_icons.setVisibility(View.GONE);
                showPayDialog();
                break;
            case 6:
                // Shows the input area; tv_icons is hidden again below until a digit is typed.
                ll_other.setVisibility(View.VISIBLE);
                tv_icons.setVisibility(View.VISIBLE);
                couponId = 0;
                czType = 1;
                // Clearing the input also removes any amount a template left there.
                et_money.setText("");
                tv_icons.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the custom entry converts typed text to coins; template amounts are written by
        // onItemClick instead.
        if (posi == 6) {
            // A leading zero is rejected by clearing the field, which runs afterTextChanged again
            // with empty text.
            if (s.toString().indexOf("0") == 0) {
                et_money.setText("");
                ToastUtil.show(XingBiChongZhiActivity.this, "请您输入的第一位数为1~9!");
            }
            if (!StringUtils.isEmpty(s.toString())) {
                // Coins are the typed whole number times rechargeRate, truncated, so 50 at a rate
                // of 1.2 shows 60.
                tv_icons.setText("到账：" + (int) (Integer.valueOf(s.toString()) * rechargeRate) + "星币");
                czType = 1;
                if (tv_icons.getVisibility() == View.GONE) {
                    tv_icons.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_icons.getVisibility() == View.VISIBLE) {
                    tv_icons.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showPayDialog() {
        // The dialog gets the amount text and coin text for display; the amount text is read again
        // from the input when a payment method is picked.
        XbczPayDialog dialog = new XbczPayDialog(mContext);
        dialog.setActuanlPay(et_money.getText().toString());
        dialog.setActuanlPayStar(tv_icons.getText().toString());
        dialog.setOnClickDialogListner(new XbczPayDialog.OnClickDialogListner() {
            @Override
            public void onPay(Dialog dialog, int types, float actualPay, int star) {
                // Type 1 leads to the WeChat request and type 2 to the Alipay request.
                if (types == 1) {
                    showLoadingDialog();
                    // WeChat gets the amount scaled by 100, so 12.5 becomes 1250.0 before
                    // FormatterUtils.formateFloat and the int cast. Alipay below gets the text as
                    // typed.
                    mUserModel.getXbczWeChatPayInfo((int) FormatterUtils.formateFloat(Float.valueOf(et_money.getText().toString())*100) + "", czType + "", couponId+"");
                } else if (types == 2) {
                    showLoadingDialog();
                    mUserModel.getXbczApliyPayInfo(et_money.getText().toString(), czType + "", couponId+"");
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The loading dialog opened by initData or the payment choice is closed before the reply
        // is examined, for every request.
        closeLoadingDialog();
        // Account-and-template reply: fills the header and builds the grid.
        if ("http://client.learnapp.example/ws/user.do?action=getMyInfoAndRecharge".endsWith(url)) {//获取星币充值模板以及当前星币信息
            if (isSuccess) {
                ResponseMsg<User> responseMsg = (ResponseMsg<User>) json;
                if (responseMsg.getT() != null) {
                    user = responseMsg.getT();
                    // From here on, typed amounts use the server's rate.
                    rechargeRate = user.getRechargeRate();
                    tv_phone.setText(user.getPetName());
                    String headUrl = user.getAvatar();
                    ImageLoader.getInstance().displayImage(headUrl, avatar);
                    tv_coins.setText("余额：" + (int) user.getMoney() + "星币");
                    listPrice = user.getRechargeTemplates();
                    //价格界面的最后一个Item加上其他
                    RechargeRecord rechargeRecordEnd = new RechargeRecord();
                    rechargeRecordEnd.setPaid(-1.0f);
                    rechargeRecordEnd.setType(0);
                    listPrice.add(rechargeRecordEnd);
                    chongZhiAdapter = new ChongZhiAdapter(XingBiChongZhiActivity.this, listPrice);
                    // Attaching the adapter is what gives the grid cells to tap.
                    grid.setAdapter(chongZhiAdapter);
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://client.learnapp.example/money/wxChargePayInfo.do?payFee={payFee}&type={type}&couponId={couponId}".equals(url)) {//获取微信的预支付信息
            if (isSuccess) {
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.learnapp.example/money/aliChargeOrderInfo.do?total_fee={total_fee}&type={type}&couponId={couponId}".equals(url)) {//获取支付宝的预支付信息
            if (isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }
    }

    /**
     * WechatPrePayInfo -> WechatPayReq
     * @param wechatPayReq
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        // Copies each server field into the request; the package value is the fixed Sign=WXPay
        // that the WeChat SDK expects for app payments.
        WechatPayReq wePayReq = new WechatPayReq.Builder()
                .with(XingBiChongZhiActivity.this)
                .setAppId(wechatPayReq.appid)
                .setPartnerId(wechatPayReq.partnerid)
                .setPrepayId(wechatPayReq.prepayid)
                .setPackageValue("Sign=WXPay")
                .setNonceStr(wechatPayReq.noncestr)
                .setTimeStamp(wechatPayReq.timestamp)
                .setSign(wechatPayReq.sign)
                .create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * alipay perfect order info
     *
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(XingBiChongZhiActivity.this);
        // The listener is attached before sending, so the result callbacks below reach this
        // activity.
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }

    /**
     * Only success gives feedback and closes the screen; the other outcomes are logged and leave
     * the screen open.
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
        @Override
        public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
            ToastUtil.show(XingBiChongZhiActivity.this, "支付成功");
            XingBiChongZhiActivity.this.finish();
        }

        @Override
        public void onPayFailure(String resultInfo) {
            Log.i(TAG, "onPayFailure------>>>" + resultInfo);
        }

        @Override
        public void onPayConfirmimg(String resultInfo) {
            Log.i(TAG, "onPayConfirmimg------>>>" + resultInfo);
        }

        @Override
        public void onPayCheck(String status) {
            Log.i(TAG, "onPayCheck------>>>" + status);
        }
    };
}
