/*
 * Shows the user's star-coin and red-flower balances and opens the detail, exchange, bill,
 * educational fund, income explanation and recharge screens. onCreate wires the views, registers
 * this activity as a listener on a UserModel, and requests the user's info behind a loading
 * dialog. OnMessageResponse closes the dialog and writes both balances from the getMyInfo reply.
 * Only the exchange screen is opened for a result, so that returning from it can fetch the info
 * again and refresh the balances.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 三好口袋：星币和红花余额，以及明细、兑换、账单、教育基金、收益说明、充值的入口
 */
public class ThreeGoodBankNewActivity extends BaseActivity implements BusinessResponse {

	/**
	 * Request code for the exchange screen; onActivityResult checks it.
	 */
	private static final int REQUEST_EXCHANGE = 1;

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_coins_balance)
	TextView tv_coins_balance;
	@ViewInject(R.id.tv_red_flower_balance)
	TextView tv_red_flower_balance;
	UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_good_bank_new);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection has to run before tv_title is used, because the @ViewInject fields stay null
		// until it does.
		ViewUtils.inject(this);
		tv_title.setText("三好口袋");
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// OnMessageResponse closes this dialog when the reply arrives.
		showLoadingDialog();
		mUserModel.getMyInfo2();
	}

	@OnClick({R.id.btn_left, R.id.tv_mingxi, R.id.tv_coins_exchange, R.id.iv_three_good_bill, R.id.tv_educational_fund, R.id.tv_income, R.id.tv_chongzhi})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_mingxi:
			NavigationUtils.toIncomeMingXiNewActivity(this);
			break;
		case R.id.tv_coins_exchange:
			startActivityForResult(new Intent(this, CoinsExchangeActivity.class), REQUEST_EXCHANGE);
			break;
		case R.id.iv_three_good_bill:
			NavigationUtils.toCourseThreeGoodBillActivity(this);
			break;
		case R.id.tv_educational_fund:
			NavigationUtils.toEducationalFundActivity(this);
			break;
		case R.id.tv_income:
			NavigationUtils.toIncomeExplainActivity(this);
			break;
		case R.id.tv_chongzhi:
			NavigationUtils.toOnlineRechargeUI(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 兑换成功（99999）后余额变了，重新取
		if (requestCode == REQUEST_EXCHANGE && resultCode == 99999) {
			mUserModel.getMyInfo2();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog closes for every reply, whatever its url or outcome. A failed reply or a null
		// user leaves the balance texts unchanged.
		closeLoadingDialog();
		if ("http://client.learn.example/ws/user.do?action=getMyInfo".equals(url) && isSuccess) {
			User user = ((ResponseMsg<User>) json).getT();
			if (user != null) {
				// For example, money 120 shows as "120星币" and flowers 5 show as "5朵".
				tv_coins_balance.setText(user.getMoney() + "星币");
				tv_red_flower_balance.setText(user.getFlowers() + "朵");
			}
		}
	}
}
