/*
 * A payment dialog for ordering a lesson or a product variant. It shows the order amount, a star
 * deduction and the amount to pay, and lets the user pick WeChat or Alipay, a quantity, a product
 * and a recommending organization or invite code. setTrainlesson, or a product row checked in
 * setSlabUIVisible, stores a unit price and star count in mTrainLesson. updateCountUI multiplies
 * both by mCount and setStarDeduction clamps the stars and recomputes mActualPay, which the pay
 * button reports. setOrgs and setSlabUIVisible look up their views lazily, so getInvitecode,
 * setShowllOrgs and the count buttons rely on them or on setTrainlesson having run first.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.ProductProperty;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReqOrderPayDialog extends Dialog {

	protected static final String TAG = ReqOrderPayDialog.class.getSimpleName();
	public static final int PAY_WECHAT = 1;//微信
	public static final int PAY_ALI = 2;//支付宝
	public static final int SLAB_TYPE_7 = 7;//7寸slab
	public static final int SLAB_TYPE_9 = 9;//9寸slab
	private Context mContext;
	private TextView tv_course_money;
	private TextView tv_star_deduction;
	private TextView tv_star_deduction_warn;
	private TextView tv_deduction;
	private TextView tv_actual_pay;
	private TextView tv_active;
	Button btn_pay;
	RadioButton rb_wechat;
	RadioButton rb_alipay;
	RelativeLayout rl_wechat_pay;
	RelativeLayout rl_ali_pay;
	OnClickDialogListner mOnClickDialogListner;
	OnChoooseOrgListner mOnChoooseOrgListner;
	OnChooosePadListner mOnChooosePadListner;
	CheckBox cb_good_study;//好好学习
	CheckBox cb_check_other;//其他
	EditText et_invite_code;//填写邀请码
	TextView tv_invite;
	LinearLayout ll_orgs;
	ListView mlv_orgs;
	ListView mlv_pads;
	/**
	 * Organizations shown in the recommend list; setOrgs replaces a null list with an empty one.
	 */
	List<OrganizationJoin> mOrgs;
	//构造赋初值
	float mCourseMoney = 0;//课程实际价格
	/**
	 * After setStarDeduction this is never negative and never above 200, and when a current user
	 * exists it is also at most that user's star balance.
	 */
	int mStarConduct = 0;//星星抵扣个数
	/**
	 * Equal to mStarConduct as a float, so one star takes one unit off the price.
	 */
	float mCourseDeduction = 0;//可以抵扣的价钱
	float mActualPay = 0;//实际支付
	int mPayType = PAY_WECHAT;//默认支付方式为微信支付
	TrainLesson mTrainLesson;
	/**
	 * Code chosen through an organization row ("JG" plus its id) or the good-study box ("JG0");
	 * getInvitecode returns it unless the "other" box is checked.
	 */
	String mInviteCode = "";
	//点读机和导学卡
	private int mCount = 1;
	TextView tv_count;
	EditText et_count;
	ImageView iv_min;
	ImageView iv_add;
	RelativeLayout rl_count;
	View contentView;

	LinearLayout ll_slab;
	CheckBox cb_check_7;//7寸slab
	CheckBox cb_check_9;//9寸slab
	int mSlabType = -1;//默认为-1

	public ReqOrderPayDialog(Context cxt) {
		super(cxt, R.style.style_tran_dialog);
		this.mContext = cxt;
		// Kept in the field so setOrgs and setSlabUIVisible can find their views after
		// construction.
		View contentView = View.inflate(cxt, R.layout.dialog_order_lesson_dialog, null);
		this.contentView = contentView;
		rl_wechat_pay = (RelativeLayout) contentView.findViewById(R.id.rl_wechat_pay);
		rl_ali_pay = (RelativeLayout) contentView.findViewById(R.id.rl_ali_pay);
		rb_wechat = (RadioButton) contentView.findViewById(R.id.rb_wechat);
		rb_alipay = (RadioButton) contentView.findViewById(R.id.rb_alipay);
		tv_course_money = (TextView) contentView.findViewById(R.id.tv_course_money);
		tv_star_deduction = (TextView) contentView.findViewById(R.id.tv_star_deduction);
		tv_star_deduction_warn = (TextView) contentView.findViewById(R.id.tv_star_deduction_warn);
		tv_deduction = (TextView) contentView.findViewById(R.id.tv_deduction);
		tv_actual_pay = (TextView) contentView.findViewById(R.id.tv_actual_pay);
		tv_active = (TextView) contentView.findViewById(R.id.tv_active);
		tv_active.setText("");
		// The two radio buttons exclude each other by hand: checking one unchecks the other and
		// records its pay type, while unchecking changes nothing, so mPayType keeps the last
		// checked choice.
		rb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rb_alipay.setChecked(false);
					mPayType = PAY_WECHAT;
				}
			}
		});
		rb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rb_wechat.setChecked(false);
					mPayType = PAY_ALI;
				}
			}
		});
		btn_pay = (Button) contentView.findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the pay type, the final amount after deduction, and the star count
				// capped by the balance and by 200.
				if (mOnClickDialogListner != null) {
					mOnClickDialogListner.onPay(ReqOrderPayDialog.this, mPayType, mActualPay, mStarConduct);
				}
			}
		});

		//点读机中的
		tv_count = (TextView) contentView.findViewById(R.id.tv_count);
		et_count = (EditText) contentView.findViewById(R.id.et_count);
		iv_min = (ImageView) contentView.findViewById(R.id.iv_min);
		iv_add = (ImageView) contentView.findViewById(R.id.iv_add);
		rl_count = (RelativeLayout) contentView.findViewById(R.id.rl_count);
		iv_min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// At 1 the count is not lowered but the amounts are still refreshed and the edit
				// field hidden, so the quantity never drops below 1; updateCountUI needs
				// mTrainLesson to be set.
				if (mCount == 1) {
					updateCountUI();
					showTextViewAndNotEditText();
				} else {
					mCount--;
					updateCountUI();
					showTextViewAndNotEditText();
				}
			}
		});
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No upper bound is applied to the quantity.
				mCount++;
				updateCountUI();
				showTextViewAndNotEditText();
			}
		});
		tv_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Swaps the label for an edit field prefilled with the current count; any plus or
				// minus tap swaps back.
				tv_count.setVisibility(View.GONE);
				et_count.setVisibility(View.VISIBLE);
				et_count.setText(String.valueOf(mCount));
			}
		});
		et_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is ignored, so clearing the field keeps the previous count, and
				// parsed values below 1 such as "0" are ignored too. Text that does not parse, for
				// example an overflowing "99999999999", throws, resets the count to 1 and rewrites
				// the field, which runs this watcher again with "1".
				if (!TextUtils.isNullOrEmpty(s.toString().trim())) {
					try {
						int value = Integer.valueOf(s.toString().trim());
						if (value >= 1) {
							mCount = value;
						}
					} catch (Exception e) {
						mCount = 1;
						et_count.setText(String.valueOf(mCount));
					}
					// For example typing "3" with a unit price of 10 makes the order amount 30 and
					// triples the stars before clamping.
					if (mCount >= 1) {
						updateCountUI();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		setContentView(contentView);
	}

	/**
	 * Shows the organization section and ties three sources of choice together (list rows, the
	 * good-study box, the "other" box) so that checking one clears the rest. The "other" box is
	 * checked before its listener is attached, so this initial check sends no callback and the
	 * invite field keeps its layout visibility.
	 */
	public void setOrgs(List<OrganizationJoin> mOrgs) {
		this.mOrgs = mOrgs == null ? new ArrayList<OrganizationJoin>() : mOrgs;
		if (contentView != null) {
			ll_orgs = (LinearLayout) contentView.findViewById(R.id.ll_orgs);
			et_invite_code = (EditText) contentView.findViewById(R.id.et_invite_code);
			cb_check_other = (CheckBox) contentView.findViewById(R.id.cb_check_other);
			cb_good_study = (CheckBox) contentView.findViewById(R.id.cb_good_study);
			tv_invite = (TextView) contentView.findViewById(R.id.tv_invite);
			if (ll_orgs != null) {
				ll_orgs.setVisibility(View.VISIBLE);
			}
			if (cb_check_other != null)
				cb_check_other.setChecked(true);
			mlv_orgs = (ListView) contentView.findViewById(R.id.mlv_orgs);
			mlv_orgs.setVisibility(View.VISIBLE);
			OrgSelectAdapter adapter = new OrgSelectAdapter(mlv_orgs, mContext, this.mOrgs);
			adapter.setsOnCheckListener(new OrgSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, boolean isChecked, OrganizationJoin organizationJoin) {
					// Clearing every visible row also unchecks the tapped one, so its state is
					// restored right after, leaving at most that row checked.
					setAllCheckboxUnCheck(mlv_orgs);
					buttonView.setChecked(isChecked);
					if (isChecked) {
						if (cb_check_other.isChecked()) {
							cb_check_other.setChecked(false);
						}
						if (cb_good_study.isChecked()) {
							cb_good_study.setChecked(false);
						}
						tv_invite.setVisibility(View.INVISIBLE);
						et_invite_code.setVisibility(View.INVISIBLE);
						if (mOnChoooseOrgListner != null) {
							// For an organization with id 15 the code becomes "JG15"; mInviteCode
							// is only updated when a choose listener is set.
							mInviteCode = "JG" + organizationJoin.getOrganizationInfo().getId();
							mOnChoooseOrgListner.onSelectRecomendOrg(organizationJoin, "JG" + organizationJoin.getOrganizationInfo().getId());
						}
					} else {
						if (mOnChoooseOrgListner != null) {
							mInviteCode = "";
							mOnChoooseOrgListner.onSelectRecomendOrg(null, "");
						}
					}
				}
			});
			mlv_orgs.setAdapter(adapter);
			//如果没有organizations,隐藏
			if (this.mOrgs == null || this.mOrgs.size() == 0) {
				mlv_orgs.setVisibility(View.GONE);
			}
			// The good-study choice uses the fixed code "JG0" and reports an empty
			// OrganizationJoin rather than null, which callers receive only when nothing is
			// chosen.
			cb_good_study.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.setChecked(isChecked);
					if (isChecked) {
						setAllCheckboxUnCheck(mlv_orgs);
						if (cb_check_other.isChecked()) {
							cb_check_other.setChecked(false);
						}
						tv_invite.setVisibility(View.INVISIBLE);
						et_invite_code.setVisibility(View.INVISIBLE);
						if (mOnChoooseOrgListner != null) {
							mInviteCode = "JG0";
							mOnChoooseOrgListner.onSelectRecomendOrg(new OrganizationJoin(), "JG0");
						}
					} else {
						if (mOnChoooseOrgListner != null) {
							mInviteCode = "";
							mOnChoooseOrgListner.onSelectRecomendOrg(null, "");
						}
					}
				}
			});
			// Checking "other" leaves mInviteCode as it was, but while this box is checked
			// getInvitecode reads the typed code instead.
			cb_check_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.setChecked(isChecked);
					if (isChecked) {
						setAllCheckboxUnCheck(mlv_orgs);
						if (cb_good_study.isChecked()) {
							cb_good_study.setChecked(false);
						}
						tv_invite.setVisibility(View.VISIBLE);
						et_invite_code.setVisibility(View.VISIBLE);
						if (mOnChoooseOrgListner != null) {
							mOnChoooseOrgListner.onSelectRecomendOrg(new OrganizationJoin(), "");
						}
					} else {
						tv_invite.setVisibility(View.INVISIBLE);
						et_invite_code.setVisibility(View.INVISIBLE);
						if (mOnChoooseOrgListner != null) {
							mInviteCode = "";
							mOnChoooseOrgListner.onSelectRecomendOrg(null, "");
						}
					}
				}
			});
			ll_orgs.requestLayout();
			ll_orgs.postInvalidate();
		}
	}

	//获取邀请码
	public String getInvitecode() {
		// Needs setOrgs to have run, since cb_check_other is only assigned there.
		String invitecode = "";
		if (cb_check_other.isChecked() && et_invite_code != null) {
			invitecode = et_invite_code.getText().toString().trim();
		} else {
			invitecode = mInviteCode;
		}
		return invitecode;
	}

	/**
	 * Only rows currently attached to the list are touched; convert inflates a fresh row each
	 * time, so a row scrolled back into view starts from the layout's checkbox state.
	 */
	private void setAllCheckboxUnCheck(ListView sListView) {
		for (int i = 0; i < sListView.getChildCount(); i++) {
			CheckBox cb = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
			if (cb != null) {
				cb.setChecked(false);
			}
		}
	}

	/**
	 * Shows the product section and hides the quantity row until a product is checked. Checking a
	 * product sets its price as the order amount and takes 5% of the price, truncated and capped
	 * at 200, as the star deduction: price 1999 gives 99.95, so 99 stars, and price 5000 gives
	 * 250, capped to 200.
	 */
	public void setSlabUIVisible(List<ProductProperty> dataList) {
		if (contentView != null) {
			ll_slab = (LinearLayout) contentView.findViewById(R.id.ll_slab);
			if (ll_slab != null) {
				ll_slab.setVisibility(View.VISIBLE);
				mlv_pads = (ListView) ll_slab.findViewById(R.id.mlv_pads);
				PadSelectAdapter adapter = new PadSelectAdapter(mlv_pads, mContext, dataList);
				adapter.setsOnCheckListener(new PadSelectAdapter.OnCheckListener() {
					@Override
					public void onCheck(CompoundButton buttonView, boolean isChecked, ProductProperty productProperty) {
						buttonView.setChecked(isChecked);
						if (isChecked) {
							setAllCheckboxUnCheck(mlv_pads);
							if (tv_course_money != null) {
								tv_course_money.setText("订单金额:" + (productProperty == null ? "￥0" : "￥" + productProperty.getPrice()));
							}
							setCourseMoney(FormatterUtils.formateFloat(productProperty.getPrice()));

							int starDeduction = (int) (productProperty.getPrice() * 0.05f);
							if (starDeduction >= 200) {
								starDeduction = 200;
							}
							setStarDeduction(starDeduction);
							buttonView.setChecked(isChecked);

							if (mOnChooosePadListner != null) {
								mOnChooosePadListner.onSelectPad(productProperty);
							}
							// The product's price and stars become the unit values in
							// mTrainLesson, so updateCountUI can scale them; with count 2 and
							// price 1999 the order is 3998 and the stars 198 before the balance
							// clamp.
							if (mTrainLesson == null) {
								mTrainLesson = new TrainLesson();
							}
							mTrainLesson.setPrice(productProperty.getPrice());
							mTrainLesson.setCoins(starDeduction);
							updateCountUI();
							setShowCountUI(true);
						} else {
							if (tv_course_money != null) {
								tv_course_money.setText("订单金额:￥0");
							}
							setCourseMoney(0);
							setStarDeduction(0);
							buttonView.setChecked(isChecked);

							if (mOnChooosePadListner != null) {
								mOnChooosePadListner.onSelectPad(null);
							}
						}
					}
				});
				mlv_pads.setAdapter(adapter);
				setShowCountUI(false);
			}
		}
	}

	public void setAllSlabCheckBoxUnCheck() {
		if (cb_check_7 != null) {
			cb_check_7.setChecked(false);
		}
		if (cb_check_9 != null) {
			cb_check_9.setChecked(false);
		}
	}

	public int getSlabType() {
		return mSlabType;
	}

	public void setShowCountUI(boolean isShow) {
		if (isShow) {
			rl_count.setVisibility(View.VISIBLE);
		} else {
			rl_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs both setOrgs and setSlabUIVisible to have run, as ll_orgs and ll_slab are assigned
	 * only there.
	 */
	public void setShowllOrgs(boolean isShow) {
		if (isShow) {
			ll_orgs.setVisibility(View.VISIBLE);
			ll_slab.setVisibility(View.VISIBLE);
		} else {
			ll_orgs.setVisibility(View.GONE);
			ll_slab.setVisibility(View.GONE);
		}
	}

	public void setActiveUI(boolean isShow, String text) {
		if (isShow) {
			tv_active.setVisibility(View.VISIBLE);
			tv_active.setText(text);
		} else {
			tv_active.setVisibility(View.GONE);
		}
	}

	/**
	 * Money is set before stars because setStarDeduction computes the amount to pay from
	 * mCourseMoney. Requires mTrainLesson to be non-null.
	 */
	private void updateCountUI() {
		tv_count.setText(String.valueOf(mCount));
		float courseMoney = mTrainLesson.getPrice() * mCount;
		courseMoney = FormatterUtils.formateFloat(courseMoney);
		setCourseMoney(courseMoney);

		int starDeduction = mTrainLesson.getCoins();
		setStarDeduction(starDeduction * mCount);

	}

	private void showTextViewAndNotEditText() {
		tv_count.setVisibility(View.VISIBLE);
		et_count.setVisibility(View.GONE);
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * The string overload writes the amount label with the currency sign; the float overload
	 * stores the amount that setStarDeduction subtracts from, so it must come before the star
	 * step.
	 */
	public ReqOrderPayDialog setTrainlesson(TrainLesson trainlesson) {
		this.mTrainLesson = trainlesson;
		setCourseMoney(mContext.getResources().getString(R.string.str_money_identyfy) + FormatterUtils.formateFloat(this.mTrainLesson.getPrice()));
		setCourseMoney(FormatterUtils.formateFloat(this.mTrainLesson.getPrice()));
		int starDeduction = trainlesson.getCoins();
		setStarDeduction(starDeduction);
		return this;
	}

	public ReqOrderPayDialog setCourseMoney(float courseMoney) {
		this.mCourseMoney = courseMoney;
		return this;
	}

	/**
	 * Clamps the requested stars and recomputes the amount to pay. Negative input shows the
	 * warning and becomes 0. With a current user, a positive balance caps the stars (balance 150,
	 * request 180 gives 150) and a zero or negative balance gives 0; with no user this step is
	 * skipped. The 200 cap comes last, so it holds in every case: request 250 with balance 500
	 * gives 200, and a 300 order then pays 100.
	 */
	public ReqOrderPayDialog setStarDeduction(int starDeduction) {
		this.mStarConduct = starDeduction;
		if (starDeduction < 0) {
			starDeduction = 0;
			mStarConduct = 0;
			tv_star_deduction_warn.setVisibility(View.VISIBLE);
		} else {
			tv_star_deduction_warn.setVisibility(View.GONE);
		}

		User user = StarApplication.getApplication().getCurrentUser();
		if (user != null) {
			int moneny = (int) user.getMoney();
			if (moneny > 0) {
				if (moneny >= starDeduction) {
					mStarConduct = starDeduction;
				} else {
					mStarConduct = moneny;
				}
			} else {//当星星为0或者为负数，是设置星星为0
				mStarConduct = 0;
			}
		}
		mCourseDeduction = mStarConduct;
		if (mCourseDeduction >= 200) {
			mCourseDeduction = 200;
			mStarConduct = 200;
		}
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction) + (int) mCourseDeduction);
		tv_deduction.setText(mContext.getString(R.string.str_star_deduction) + " - " + mContext.getResources().getString(R.string.str_money_identyfy)
				+ (int) mCourseDeduction);
		if (mCourseDeduction == 0) {
			mActualPay = mCourseMoney;
		} else {
			mActualPay = mCourseMoney - mCourseDeduction;
		}

		mActualPay = FormatterUtils.formateFloat(mActualPay);

		// The pay button reports mActualPay, so this label and the reported amount come from the
		// same value.
		setActuanlPay(mContext.getResources().getString(R.string.str_money_identyfy) + mActualPay);
		return this;
	}

	/**
	 * Changes only the label; mCourseMoney and the amount to pay are untouched.
	 */
	public ReqOrderPayDialog setCourseMoney(String courseMoney) {
		tv_course_money.setText(mContext.getString(R.string.str_course_money) + courseMoney);
		return this;
	}

	/**
	 * Same as the one-argument form but with the secret-money label prefix.
	 */
	public ReqOrderPayDialog setCourseMoney(String courseMoney, int type) {
		tv_course_money.setText(mContext.getString(R.string.str_secret_money) + courseMoney);
		return this;
	}

	/**
	 * Writes labels only; mStarConduct and mActualPay keep their last numeric values, which is
	 * what the pay button reports.
	 */
	public ReqOrderPayDialog setStarDeduction(String starDeduction) {
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction) + starDeduction);
		tv_deduction.setText(starDeduction);
		return this;
	}

	public ReqOrderPayDialog setActuanlPay(String actualPay) {
		tv_actual_pay.setText(mContext.getString(R.string.str_actual_pay) + actualPay);
		return this;
	}

	public ReqOrderPayDialog setAliPayView(boolean isVisibale) {
		if (isVisibale) {
			rl_ali_pay.setVisibility(View.VISIBLE);
		} else {
			rl_ali_pay.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Requests fresh user info and shows the dialog right after the request call; the response
	 * handler saves the returned user but does not recalculate amounts already shown, so a new
	 * balance only affects later setStarDeduction calls.
	 */
	@Override
	public void show() {
		//刷新用户信息（星星）
		UserModel model = new UserModel(mContext);
		model.addResponseListener(new BusinessResponse() {
			@Override
			public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
				if (jo instanceof ResponseMsg) {
					ResponseMsg<User> resp = (ResponseMsg<User>) jo;
					if (resp.getT() != null) {
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, mContext);
					}
				}
			}
		});
		// Needs a user saved in local data, as its uid is read without a null check.
		model.getMyInfo("", DataUtils.getUser(mContext).getUid());
		super.show();
	}

	public ReqOrderPayDialog setOnClickDialogListner(OnClickDialogListner listner) {
		this.mOnClickDialogListner = listner;
		return this;
	}

	public ReqOrderPayDialog setOnChoooseOrgListner(OnChoooseOrgListner listner) {
		this.mOnChoooseOrgListner = listner;
		return this;
	}

	public ReqOrderPayDialog setOnChooosePadListner(OnChooosePadListner listner) {
		this.mOnChooosePadListner = listner;
		return this;
	}

	/**
	 * Builds one row per organization from item_recommend_org_choose. Checking a row first
	 * unchecks every visible row and then reports; unchecking reports directly. Without a
	 * listener, checking has no side effects.
	 */
	static class OrgSelectAdapter extends CommonAdatper<OrganizationJoin> {

		Context sContext;
		ListView sListView;

		public OrgSelectAdapter(ListView lv, Context context, List<OrganizationJoin> dataList) {
			super(context, dataList);
			sContext = context;
			sListView = lv;
		}

		@Override
		public View convert(int position, View converView, ViewGroup parent) {
			View contentView = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.cb_check = (CheckBox) contentView.findViewById(R.id.cb_check);
			viewHolder.tv_org_name = (TextView) contentView.findViewById(R.id.tv_org_name);
			// A null entry yields a row with no name and no check listener.
			if (getDataList().get(position) != null) {
				final OrganizationJoin organizationJoin = getDataList().get(position);
				viewHolder.tv_org_name.setText(organizationJoin.getOrganizationInfo().getWebsiteName());
				viewHolder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (sOnCheckListener != null) {
							if (isChecked) {
								for (int i = 0; i < sListView.getChildCount(); i++) {
									CheckBox cb = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
									if (cb != null) {
										cb.setChecked(false);
									}
								}
								sOnCheckListener.onCheck(buttonView, isChecked, organizationJoin);
							} else {
								sOnCheckListener.onCheck(buttonView, isChecked, organizationJoin);
							}
						}
					}
				});
			}
			return contentView;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
		}

		OnCheckListener sOnCheckListener;

		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}

		public static interface OnCheckListener {
			void onCheck(CompoundButton buttonView, boolean isChecked, OrganizationJoin organizationJoin);
		}
	}

	/**
	 * Rows reuse the organization row layout. Unlike OrgSelectAdapter, every visible row is
	 * cleared on both check and uncheck before the listener is told.
	 */
	static class PadSelectAdapter extends CommonAdatper<ProductProperty> {

		Context sContext;
		ListView sListView;

		public PadSelectAdapter(ListView lv, Context context, List<ProductProperty> dataList) {
			super(context, dataList);
			sContext = context;
			sListView = lv;
		}

		@Override
		public View convert(int position, View converView, ViewGroup parent) {
			View contentView = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.cb_check = (CheckBox) contentView.findViewById(R.id.cb_check);
			viewHolder.tv_org_name = (TextView) contentView.findViewById(R.id.tv_org_name);
			if (getDataList().get(position) != null) {
				final ProductProperty productProperty = getDataList().get(position);
				viewHolder.tv_org_name.setText(productProperty.getName());
				viewHolder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (sOnCheckListener != null) {
							for (int i = 0; i < sListView.getChildCount(); i++) {
								CheckBox cb = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
								if (cb != null) {
									cb.setChecked(false);
								}
							}
							sOnCheckListener.onCheck(buttonView, isChecked, productProperty);
						}
					}
				});
			}
			return contentView;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
		}

		OnCheckListener sOnCheckListener;

		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}

		public static interface OnCheckListener {
			void onCheck(CompoundButton buttonView, boolean isChecked, ProductProperty productProperty);
		}
	}

	public static interface OnClickDialogListner {
		/**
		 * actualPay is already rounded and net of the star deduction, and starConduct is the
		 * clamped star count.
		 */
		void onPay(Dialog dialog, int payType, float actualPay, int starConduct);
	}

	public static interface OnChoooseOrgListner {
		/**
		 * A null organization with an empty code means nothing is chosen; the good-study and
		 * "other" choices pass an empty OrganizationJoin.
		 */
		void onSelectRecomendOrg(OrganizationJoin organizationJoin, String inviteCode);
	}

	public static interface OnChooosePadListner {
		/**
		 * Receives null when the product row is unchecked.
		 */
		void onSelectPad(ProductProperty productProperty);
	}
}
