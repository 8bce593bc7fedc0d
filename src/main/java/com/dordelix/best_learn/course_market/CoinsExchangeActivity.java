/*
 * Lets the signed-in user convert red flowers into coins at 500 flowers per coin. On start it
 * requests the user's balances, and OnMessageResponse fills in the flower and coin balances and
 * the number of coins that can be deducted. The exchange button checks the entered amount against
 * the flower balance shown on screen, then sends the exchange request. A successful exchange
 * reloads the balances and sets a result code for the calling screen.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class CoinsExchangeActivity extends BaseActivity implements BusinessResponse {
    /**
     * Uid of the stored user, sent with each exchange request.
     */
    long mUid;
    UserModel mUserModel;
    User mUser;
    // 返回按钮
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    // 标题文字
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    // 右侧文字
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    // 红花余额
    @ViewInject(R.id.tv_red_flower_balance)
    TextView tv_red_flower_balance;
    // 星币余额
    @ViewInject(R.id.tv_coins_balance)
    TextView tv_coins_balance;
    // 兑换星币数
    @ViewInject(R.id.et_exchange_coins)
    EditText et_exchange_coins;
    // 可抵扣学费金额
    @ViewInject(R.id.tv_can_deduct)
    TextView tv_can_deduct;
    // 兑换星币按钮
    @ViewInject(R.id.btn_exchange)
    Button btn_exchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_exchange);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        tv_title.setText("星币兑换");
        tv_right.setVisibility(View.GONE);

        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        mUser = DataUtils.getUser(this);
        mUid = mUser.getUid();

        // The dialog is closed again in OnMessageResponse when the balance answer arrives.
        showLoadingDialog();
        mUserModel.getMyInfoAndRecharge();
    }

    @OnClick({
            R.id.btn_left,
            R.id.btn_exchange,
            R.id.tv_right
    })
    public void viewOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_exchange:
                String exchangeCoins = et_exchange_coins.getText().toString().trim();
                // The balance is read back from its label, so it is empty until the balance
                // request has answered, and an exchange tap before then does nothing.
                String flowers = tv_red_flower_balance.getText().toString().trim();
                if (TextUtils.isEmpty(exchangeCoins)) {
                    ToastUtil.show(this, "请输入兑换星币数!");
                } else if (Integer.valueOf(exchangeCoins) <= 0 ) {
                    ToastUtil.show(this, "请输入大于0的星币数方可兑换");
                } else if (!TextUtils.isEmpty(flowers)) {
                    // The label reads like "1250.0朵", so cutting at the dot keeps the whole
                    // flowers, "1250"; 3 coins then need 1500 and are refused, while 2 coins need
                    // 1000 and go ahead.
                    int nPos = flowers.indexOf(".");
                    flowers = flowers.substring(0, nPos);
                    if (Integer.valueOf(exchangeCoins)  * 500 > Integer.valueOf(flowers)) {
                        ToastUtil.show(this, "抱歉,您可兑换的红花数余额不足");
                    } else {
                        showLoadingDialog();
                        mUserModel.getFlowersExchangeCoins(mUid,  exchangeCoins);
                    }
                }
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        // Exchange answer; the URL must equal this template exactly.
        if("http://client.example/ws/user.do?action=flowerReplaceCoins&replaceCoins={replaceCoins}&uid={uid}".equals(url)) {
            if (isSuccess) {
                ResponseMsg<String> responseMsg = (ResponseMsg<String>)json;
                ToastUtil.show(this, responseMsg.getMsg());
                // 再次请求最新数据
                showLoadingDialog();
                // Reloading refreshes both balances and, through the balance branch, clears the
                // input.
                mUserModel.getMyInfoAndRecharge();
                // 通知上一页面需刷新
                setResult(99999);
            } else {
                ToastUtil.show(this, "兑换出现异常");
            }

        } else if ("http://client.example/ws/user.do?action=getMyInfoAndRecharge".endsWith(url)) {
            if (isSuccess) {
                ResponseMsg<User> responseMsg = (ResponseMsg<User>)json;
                if (responseMsg.getT() != null) {
                    User user = responseMsg.getT();
                    tv_red_flower_balance.setText(user.getFlowers() + "朵");
                    tv_coins_balance.setText(user.getMoney() + "个");
                    // The deductible count is the whole part of flowers / 500: 1250 flowers gives
                    // "2.5", which is cut at the dot to "2" and replaces {count} in the resource
                    // string.
                    if (user.getFlowers() >= 0.0F) {

                        // 红花应500个兑换一个星币
                        String count = String.valueOf(user.getFlowers() / 500.0F);
                        int nPos = count.indexOf(".");
                        tv_can_deduct.setText(getResources().getString(R.string.str_can_deduct).replace("{count}", count.substring(0, nPos)));
                    }
                    // The input is cleared after every successful balance load, including the one
                    // that follows an exchange.
                    et_exchange_coins.setText("");
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }
}
