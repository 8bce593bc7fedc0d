/*
 * Shows a payment dialog with a course price, a coin deduction and an amount due, where the user
 * picks a preset amount (2, 5 or 10) or types a custom one and chooses a payment method. The
 * amount checkboxes and the method radio buttons are kept mutually exclusive by hand. Their
 * listeners write mRewardMoney, mPayType and the amount-due label. setTrainlesson fills the price
 * and deduction figures. Pressing pay hands the method, amount and coin count to the registered
 * OnClickDialogListner, and show refreshes the stored user before the dialog appears.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqRewardPayDialog extends Dialog {
	public static final int PAY_WECHAT = 1;
	public static final int PAY_ALI = 2;
	private Context mContext;
	CheckBox cb_money_2;
	CheckBox cb_money_5;
	CheckBox cb_money_10;
	CheckBox cb_money_other;
	EditText et_invite_code;
	RelativeLayout rl_custome_money;
	RelativeLayout rl_wechat_pay;
	RelativeLayout rl_ali_pay;
	RadioButton rb_wechat;
	RadioButton rb_alipay;
	Button btn_pay;
	View contentView;
	float mCourseMoney = 0;
	private TextView tv_course_money;
	/**
	 * Coins to spend, after setStarDeduction limits them to the user's balance and to 200; this
	 * count is passed to onPay.
	 */
	int mStarConduct = 0;
	private TextView tv_star_deduction;
	float mCourseDeduction = 0;
	private TextView tv_deduction;
	float mActualPay = 0;
	private TextView tv_actual_pay;
	TrainLesson mTrainLesson;
	int mPayType = PAY_WECHAT;
	/**
	 * Preset amount chosen; getAcutalPay reads it only while the custom box is unchecked.
	 */
	float mRewardMoney = 0;
	OnClickDialogListner mOnClickDialogListner; 

	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking every box keeps a single amount selected; buttonView is then re-checked
			// because resetAllCb cleared it too.
			if (isChecked) {
				resetAllCb();
				buttonView.setChecked(isChecked);
				switch (buttonView.getId()) {
				case R.id.cb_money_2:
					mRewardMoney = 2;
					rl_custome_money.setVisibility(View.GONE);
					break;
				case R.id.cb_money_5:
					mRewardMoney = 5;
					rl_custome_money.setVisibility(View.GONE);
					break;
				case R.id.cb_money_10:
					mRewardMoney = 10;
					rl_custome_money.setVisibility(View.GONE);
					break;
				// The custom case leaves mRewardMoney as it is; the typed value is read from
				// et_invite_code in afterTextChanged and getAcutalPay.
				case R.id.cb_money_other:
					rl_custome_money.setVisibility(View.VISIBLE);
					break;
				}
				setActuanlPay(mRewardMoney + "");
			} else {
				// Unchecking a preset resets the amount to 0; the previous preset is unchecked
				// this way by resetAllCb during a switch, before the new case sets its value.
				if (buttonView.getId() == R.id.cb_money_other) {
					rl_custome_money.setVisibility(View.GONE);
				} else {
					mRewardMoney = 0;
					setActuanlPay("0");
				}
			}
		}
	};

	public ReqRewardPayDialog(Context context) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		View view = View.inflate(mContext,
				R.layout.dialog_reward_pay_dialog, null);
		contentView = view;
		cb_money_2 = (CheckBox) view.findViewById(R.id.cb_money_2);
		cb_money_5 = (CheckBox) view.findViewById(R.id.cb_money_5);
		cb_money_10 = (CheckBox) view.findViewById(R.id.cb_money_10);
		cb_money_other = (CheckBox) view.findViewById(R.id.cb_money_other);
		et_invite_code = (EditText) view.findViewById(R.id.et_invite_code);
		rl_custome_money = (RelativeLayout) view
				.findViewById(R.id.rl_custome_money);
		rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
		rl_ali_pay = (RelativeLayout) view.findViewById(R.id.rl_ali_pay);
		rb_wechat = (RadioButton) view.findViewById(R.id.rb_wechat);
		rb_alipay = (RadioButton) view.findViewById(R.id.rb_alipay);
		tv_course_money = (TextView) view.findViewById(R.id.tv_course_money);
		tv_star_deduction = (TextView) view
				.findViewById(R.id.tv_star_deduction);
		tv_deduction = (TextView) view.findViewById(R.id.tv_deduction);
		tv_actual_pay = (TextView) view.findViewById(R.id.tv_actual_pay);

		cb_money_2.setOnCheckedChangeListener(mCheckedChangeListener);
		cb_money_5.setOnCheckedChangeListener(mCheckedChangeListener);
		cb_money_10.setOnCheckedChangeListener(mCheckedChangeListener);
		cb_money_other.setOnCheckedChangeListener(mCheckedChangeListener);
		// The custom box starts selected, so the input row shows and getAcutalPay reads the typed
		// text until a preset is picked.
		cb_money_other.setChecked(true);
		rl_custome_money.setVisibility(View.VISIBLE);

		et_invite_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable edt) {
				// Typed text is mirrored into the due label only while the custom box is checked.
				// Digits beyond two decimals are cut: "3.456" has posDot 1 and three decimals, so
				// index 4 is removed, giving "3.45". A posDot of 0 or below (no dot, or a leading
				// dot) skips the trimming.
				if(cb_money_other.isChecked()){
					String temp = edt.toString();
					int posDot = temp.indexOf(".");
					setActuanlPay(temp);
					if (posDot <= 0)
						return;
					if (temp.length() - posDot - 1 > 2) {
						edt.delete(posDot + 3, posDot + 4);
						setActuanlPay(edt.toString());
					}
				}
			}
		});

		rb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// These radio buttons are not grouped here, so each one unchecks the other and
				// records its method.
				if(isChecked){
					rb_alipay.setChecked(false);
					mPayType = PAY_WECHAT;
				}
			}
		});
		rb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					rb_wechat.setChecked(false);
					mPayType = PAY_ALI;
				}
			}
		});

		 btn_pay = (Button) view.findViewById(R.id.btn_pay);
		 btn_pay.setOnClickListener(new View.OnClickListener() {
	 
		 @Override
		 public void onClick(View v) {
			 // Without a listener the button does nothing; the dialog itself is passed along and
			 // is not dismissed here.
			 if(mOnClickDialogListner!=null){
				 mOnClickDialogListner.onPay(ReqRewardPayDialog.this, mPayType, getAcutalPay(), mStarConduct);
			 }
		 }
		 });
		setContentView(view);
	}

	/**
	 * 重置所有CheckBox的选中状态，防止多选
	 */
	private void resetAllCb() {
		cb_money_2.setChecked(false);
		cb_money_5.setChecked(false);
		cb_money_10.setChecked(false);
		cb_money_other.setChecked(false);
	}

	/**
	 * Parses the trimmed custom text; when Float.valueOf fails on empty or non-numeric text, a
	 * toast shows and 0 is returned.
	 */
	private float getInputMoney() {
		float rewardMoney = 0;
		String otherMoney = et_invite_code.getText().toString().trim();
		try {
			rewardMoney = Float.valueOf(otherMoney);
		} catch (Exception e) {
			ToastUtil.show(mContext, "输入的金额有错误!");
		}
		return rewardMoney;
	}
	
	private float getAcutalPay(){
		return (cb_money_other.isChecked()?getInputMoney():mRewardMoney);
	}

	/**
	 * Sets the price label, stores the numeric price, then applies the coin deduction;
	 * setCourseMoney(float) must run before setStarDeduction because the amount due is computed
	 * from mCourseMoney.
	 */
	public ReqRewardPayDialog setTrainlesson(TrainLesson trainlesson) {
		mTrainLesson = trainlesson;
		setCourseMoney(mContext.getResources().getString(
				R.string.str_money_identyfy)
				+ mTrainLesson.getPrice());
		setCourseMoney(mTrainLesson.getPrice());
		int starDeduction = trainlesson.getCoins();//课程所需要的成长币数量
		setStarDeduction(starDeduction);
		return this;
	}

	public ReqRewardPayDialog setCourseMoney(float courseMoney) {
		mCourseMoney = courseMoney;
		return this;
	}

	/**
	 * Spends the required coins, limited to the user's balance (none if the balance is 0 or less)
	 * and then to 200. With a price of 50, 30 coins required and a balance of 10, the deduction is
	 * 10 and the due label shows 40. With 300 required and a balance of 250, the cap gives 200.
	 * With no current user, the required count is kept. The user is read at call time, so the
	 * refresh in show affects only later calls.
	 */
	public ReqRewardPayDialog setStarDeduction(int starDeduction) {
		mStarConduct = starDeduction;
		User user = StarApplication.getApplication().getCurrentUser();
		if (user != null) {
			int moneny = (int) user.getMoney();//个人成长币
			if(moneny>0){//成长币不为0时
				if(moneny>=starDeduction){//成长币大于课程要求的成长币时使用课程要求的成长币
					mStarConduct = starDeduction;
				} else {//少于时使用所有的成长币
					mStarConduct = moneny;
				}
			} else {
				mStarConduct = 0;
			}
		}
		mCourseDeduction = mStarConduct; //每个成长币值1元
		if (mCourseDeduction >= 200) {
			mCourseDeduction = 200;
			mStarConduct = 200;
		}
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction)
				+ mCourseDeduction);
		tv_deduction.setText(mContext.getString(
				R.string.str_star_deduction)
				+ " - "
				+mContext.getResources().getString(R.string.str_money_identyfy)
				+ mCourseDeduction);
		mActualPay = mCourseMoney - mCourseDeduction;
		setActuanlPay(mContext.getResources().getString(
				R.string.str_money_identyfy)
				+ mActualPay);
		return this;
	}

	public ReqRewardPayDialog setCourseMoney(String courseMoney) {
		tv_course_money
				.setText(mContext.getString(R.string.str_course_money)
						+ courseMoney);
		return this;
	}

	/**
	 * Sets only the labels from the given text; mStarConduct and the amount due stay unchanged.
	 */
	public ReqRewardPayDialog setStarDeduction(String starDeduction) {
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction)
				+ starDeduction);
		tv_deduction.setText(starDeduction);
		return this;
	}

	public ReqRewardPayDialog setActuanlPay(String actualPay) {
		tv_actual_pay.setText(mContext.getString(R.string.str_actual_pay)
				+ actualPay);
		return this;
	}
	
	public ReqRewardPayDialog setAliPayView(boolean isVisibale){
		if(isVisibale){//显示支付宝支付
			rl_ali_pay.setVisibility(View.VISIBLE);
		} else {//隐藏支付宝支付
			rl_ali_pay.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Requests the user's info, then shows the dialog; a response carrying a user replaces both
	 * the app-wide current user and the saved copy. A saved user must exist, since its uid is read
	 * here.
	 */
	@Override
	public void show() {
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				if(json instanceof ResponseMsg){
					@SuppressWarnings("unchecked")
					ResponseMsg<User> resp = (ResponseMsg<User>)json;
					if(resp.getT()!=null){
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, mContext);
					}
				}
			}
		});
		userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
		super.show();
	}
	
	public ReqRewardPayDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner){
		mOnClickDialogListner = onClickDialogListner;
		return this;
	}
	
	public interface OnClickDialogListner{
		public void onPay(Dialog dialog,int payType,float money,int starConduct);
	}
	
}
