/*
 * A payment dialog for a training lesson: it shows the course fee, the star deduction and the
 * amount left to pay, and lets the user pick WeChat or Alipay and change the purchase count.
 * setTrainlesson seeds the totals; each count change reruns updateCountUI, which stores the fee
 * and then calls setStarDeduction, where the deduction and actual pay are computed and written to
 * the labels. The pay button hands the chosen pay type, actual pay and star count to an
 * OnClickDialogListner. show() requests the current user from the server before displaying. Two
 * nested list adapters offer single-choice checkbox rows for organizations and for pad products.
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

import java.util.List;

public class XbczPayDialog extends Dialog {
	
	protected static final String TAG = XbczPayDialog.class.getSimpleName();
	
	/**
	 * Pay type codes stored in mPayType and passed as payType to onPay.
	 */
	public static final int PAY_WECHAT = 1;
	
	public static final int PAY_ALI = 2;
	
	public static final int SLAB_TYPE_7 = 7;
	
	public static final int SLAB_TYPE_9 = 9;
	
	/**
	 * Fee for the whole count; stored only, shown text comes from the String overload of
	 * setCourseMoney.
	 */
	float mCourseMoney = 0.00f;  					//课程费

	/**
	 * Stars actually applied after the balance and the 200 cap; this value goes to onPay.
	 */
	int mStarConduct = 0;							//星星抵扣
	
	float mCourseDeduction = 0.00f;					//课程抵扣
	
	/**
	 * Course money minus the deduction, recomputed on every setStarDeduction call.
	 */
	float mActualPay = 0.00f;						//实际付款
	
	int mPayType = PAY_WECHAT;						//支付方式

	int mSlabType = -1;
	
	String mInviteCode = "";
	
	View contentView;

	RelativeLayout rl_wechat_pay, rl_ali_pay;	//支付宝和微信支付

	RadioButton rb_wechat, rb_alipay;

	CheckBox cb_good_study, cb_check_7, cb_check_9, cb_check_other;

	private TextView tv_course_money, tv_star_deduction, tv_deduction, tv_actual_pay,tv_actual_pay_star;

	Button btn_pay;
	
	TextView tv_count,tv_invite;

	/**
	 * Purchase count, starting at 1; the minus button never takes it below 1, but the EditText can
	 * store smaller values.
	 */
	private int mCount = 1;
	EditText et_count,et_invite_code;

	ImageView iv_min,iv_add;
	
	RelativeLayout rl_count;
	
	private Context mContext;
	
	OnClickDialogListner mOnClickDialogListner;
	OnChoooseOrgListner mOnChoooseOrgListner;
	OnChooosePadListner mOnChooosePadListner;
	
	List<OrganizationJoin> mOrgs;

	LinearLayout ll_slab,ll_orgs;
	
	ListView mlv_orgs,mlv_pads;
	
	TrainLesson mTrainLesson;
	
	/**
	 * Shows or hides the whole count stepper row.
	 */
	public void setShowCountUI(boolean isShow){
		if (isShow) {
			rl_count.setVisibility(View.VISIBLE);
		}else {
			rl_count.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requires setTrainlesson to have run, as mTrainLesson is dereferenced. The fee must be stored
	 * before setStarDeduction, since that call derives actual pay from mCourseMoney. Example:
	 * price 49.9 and 30 coins at count 2 give 99.8 and a requested deduction of 60.
	 */
	private void updateCountUI(){
		tv_count.setText(String.valueOf(mCount));
		
		//课程费
		float courseMoney = mTrainLesson.getPrice()*mCount;
		courseMoney = FormatterUtils.formateFloat(courseMoney);
		setCourseMoney(courseMoney);
			
		//星星抵扣
		int starDeduction = mTrainLesson.getCoins();
		setStarDeduction(mCount*starDeduction);
	}
	
	/**
	 * Leaves edit mode after a stepper button, putting the read-only count back in place.
	 */
	private void showTextViewAndNotEditText(){
		tv_count.setVisibility(View.VISIBLE);
		et_count.setVisibility(View.GONE);
	}
	
	
	public int getCount() {
		return mCount;
	}

	/**
	 * Inflates the layout and wires all listeners once; setContentView runs last so every view is
	 * found on the inflated tree first.
	 */
	public XbczPayDialog(Context context) {
		
		super(context,R.style.style_tran_dialog);
		mContext = context;
		
		View view = View.inflate(mContext, R.layout.dialog_pay_type_select, null);
		contentView = view;
		
		rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
		rl_ali_pay = (RelativeLayout) view.findViewById(R.id.rl_ali_pay);
		rb_wechat = (RadioButton) view.findViewById(R.id.rb_wechat);
		rb_alipay = (RadioButton) view.findViewById(R.id.rb_alipay);
		tv_course_money = (TextView) view.findViewById(R.id.tv_course_money);
		tv_star_deduction = (TextView) view.findViewById(R.id.tv_star_deduction);
		tv_deduction = (TextView) view.findViewById(R.id.tv_deduction);
		tv_actual_pay = (TextView) view.findViewById(R.id.tv_actual_pay);
		tv_actual_pay_star = (TextView) view.findViewById(R.id.tv_actual_pay_star);
		//选择微信支付
		rb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rb_alipay.setChecked(false);
					mPayType = PAY_WECHAT;
				}
			}
		});
		
		//选择支付宝支付
		rb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rb_wechat.setChecked(false);
					mPayType = PAY_ALI;
				}
			}
		});
		

		

		//确认支付
		btn_pay = (Button) view.findViewById(R.id.btn_pay);
		// Sends the values last computed by setStarDeduction, not fresh ones.
		btn_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnClickDialogListner != null) {
					mOnClickDialogListner.onPay(XbczPayDialog.this,mPayType,mActualPay,mStarConduct);
				}
			}
		});

		
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		et_count = (EditText) view.findViewById(R.id.et_count);
		iv_min = (ImageView) view.findViewById(R.id.iv_min);
		iv_add = (ImageView) view.findViewById(R.id.iv_add);

		rl_count = (RelativeLayout) view.findViewById(R.id.rl_count);

		iv_min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At 1 the count is kept and only the display is refreshed, so the button cannot
				// go below 1.
				if (mCount==1) {
					updateCountUI();
					showTextViewAndNotEditText();
				}else {
					mCount--;
					updateCountUI();
					showTextViewAndNotEditText();
				}
			}
		});

		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCount++;
				updateCountUI();
				showTextViewAndNotEditText();
			}
		});
		
		//点击次数设置栏x次，显示可编辑可输入的EditText
		tv_count.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_count.setVisibility(View.GONE);
				et_count.setVisibility(View.VISIBLE);
				et_count.setText(String.valueOf(mCount));
			}
		});
		
		et_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Blank text is ignored so the user can clear the field while typing.
				if (!TextUtils.isNullOrEmpty(s.toString().trim())) {
					try {
						mCount = Integer.valueOf(s.toString().trim());
					} catch (Exception e) {
						// Non-numeric input resets to 1; the setText call fires this watcher again
						// with "1", which then updates the totals.
						mCount = 1;
						et_count.setText(String.valueOf(mCount));
					}
					// A count below 1, such as 0, is still stored in mCount but the totals keep
					// their previous values.
					if (mCount>=1) {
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
		
		setContentView(view);
	}

	/**
	 * Must be called before show or any count change. Sets the fee label with the currency prefix,
	 * stores the unit price as the fee and applies the lesson's coins as a deduction for a count
	 * of 1.
	 */
	public XbczPayDialog setTrainlesson(TrainLesson trainlesson){
		mTrainLesson = trainlesson;
		
		setCourseMoney(mContext.getResources().getString(R.string.str_money_identyfy)+mTrainLesson.getPrice());
		
		setCourseMoney(mTrainLesson.getPrice());
		
		int starDeduction = trainlesson.getCoins();
		setStarDeduction(starDeduction);
		
		return this;
	} 
	
	/**
	 * Stores the number only; no label changes here.
	 */
	public XbczPayDialog setCourseMoney(float courseMoney){
		mCourseMoney = courseMoney;
		return this;
	}
	
	/**
	 * Clamps the requested stars to the user's balance, truncated to int: with 60 requested and a
	 * balance of 45.7, 45 is used, giving 99.8 - 45 = 54.8 to pay. A balance of 0 or less gives no
	 * deduction, and with no current user the request is kept as is.
	 */
	public XbczPayDialog setStarDeduction(int starDeduction){
		mStarConduct = starDeduction;
		User user = StarApplication.getApplication().getCurrentUser();
		if (user!=null) {
			int moneny = (int)user.getMoney();
			if (moneny > 0) {
				if(moneny >= starDeduction){
					mStarConduct = starDeduction;
				}else{
					mStarConduct = moneny;
				}
			}else {
				mStarConduct = 0;
			}
		}
		// The star deduction is capped at 200 for the money shown and paid, and so is the star
		// count passed to onPay. With 350 stars available, 200 is reported and subtracted.
		mCourseDeduction = mStarConduct;
		if(mCourseDeduction >= 200){
			mCourseDeduction = 200;
			mStarConduct = 200;
		}
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction)+(int)mCourseDeduction);
		tv_deduction.setText(mContext.getString(R.string.str_star_deduction)+" - "+ mContext.getResources().getString(R.string.str_money_identyfy)+(int)mCourseDeduction);
		// With no deduction the fee is paid in full.
		if (mCourseDeduction == 0.00f) {
			mActualPay = mCourseMoney;
		}else {
			mActualPay = mCourseMoney - mCourseDeduction;
		}
		// The result goes through FormatterUtils.formateFloat before display and before it reaches
		// onPay.
		mActualPay = FormatterUtils.formateFloat(mActualPay);
		setActuanlPay(mContext.getResources().getString(R.string.str_money_identyfy)+mActualPay);
		return this;
	}
	
	/**
	 * Text-only overloads: unlike the numeric setters they change no stored value, so onPay is
	 * unaffected.
	 */
	public XbczPayDialog setCourseMoney(String courseMoney){
		tv_course_money.setText(mContext.getString(R.string.str_course_money)+courseMoney);
		return this;
	}
	
	public XbczPayDialog setStarDeduction(String starDeduction){
		tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction)+starDeduction);
		// The deduction label receives the raw string with no prefix.
		tv_deduction.setText(starDeduction);
		return this;
	}

	public XbczPayDialog setActuanlPay(String actualPay){
		tv_actual_pay.setText(mContext.getString(R.string.str_actual_pay)+actualPay);
		return this;
	}

	/**
	 * Writes the string as given, with no label prefix.
	 */
	public XbczPayDialog setActuanlPayStar(String star){
		tv_actual_pay_star.setText(star);
		return this;
	}

	/**
	 * Hides only the Alipay row; its radio button and the stored pay type are untouched.
	 */
	public XbczPayDialog setAliPayView(boolean isVisibale){
		if (isVisibale) {
			rl_ali_pay.setVisibility(View.VISIBLE);
		}else {
			rl_ali_pay.setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * 点击支付
	 */
	public static interface OnClickDialogListner{
		/**
		 * The dialog itself is passed so the listener can dismiss it after starting payment.
		 */
		public void onPay(Dialog dialog,int payType,float actualPay,int starConduct);
	}

	/**
	 * 选择学栈机构
	 */
	public static interface OnChoooseOrgListner{
		public void onSelectRecomendOrg(OrganizationJoin infoOrg,String inviteCode);
	}
	
	/**
	 * 选择平板
	 */
	public static interface OnChooosePadListner{
		public void onSelectPad(ProductProperty productProperty);
	}
	
	
	/**
	 * The user request starts, then the dialog shows at once without waiting for it. The response
	 * only stores the user in the application and in saved data; figures already shown change only
	 * on the next count change or setStarDeduction call. A saved user must exist, as its uid is
	 * read here.
	 */
	@Override
	public void show() {
		
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				if (json instanceof ResponseMsg) {
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if(resp.getT()!=null){
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u,mContext);
					}
				}
			}
		});
		userModel.getMyInfo("",DataUtils.getUser(mContext).getUid());

		super.show();
	}
	
	public XbczPayDialog setOnClickDialogListner(
			OnClickDialogListner onClickDialogListner) {
		mOnClickDialogListner = onClickDialogListner;
		return this;
	}

	public XbczPayDialog setOnChoooseOrgListner(OnChoooseOrgListner onChoooseOrgListner) {
		this.mOnChoooseOrgListner = onChoooseOrgListner;
		return this;
	}

	public XbczPayDialog setOnChooosePadListner(OnChooosePadListner onChooosePadListner) {
		this.mOnChooosePadListner = onChooosePadListner;
		return this;
	}


	/**
	 * Rows show each organization's website name with a checkbox, keeping at most one visible row
	 * checked.
	 */
	static class OrgSelectAdapter extends CommonAdatper<OrganizationJoin> {
		Context sContext;
		ListView sListView ;
		
		public OrgSelectAdapter(ListView listView,Context context, List<OrganizationJoin> mDataList) {
			super(context, mDataList);
			sContext = context;
			sListView = listView;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
		}

		
		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and its checkbox listener is bound to that row's
			// item.
			View view = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
			holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
			
			// A null entry leaves the row without a name or a checkbox listener.
			if (getDataList().get(position) != null) {
				final OrganizationJoin organizationJoin = getDataList().get(position);
				holder.tv_org_name.setText(organizationJoin.getOrganizationInfo().getWebsiteName());
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (sOnCheckListener!=null) {
							if (isChecked) {
								// Checking one row unchecks every other visible row before the
								// listener is told; each uncheck also
								// notifies the listener with false. Rows scrolled out of view are
								// not reached.
								for (int i = 0; i < sListView.getChildCount(); i++) {
									CheckBox cb = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
									if (cb!=null && cb != buttonView) {
										cb.setChecked(false);
									}
								}
								sOnCheckListener.onCheck(buttonView, isChecked, organizationJoin);
							}else {
								sOnCheckListener.onCheck(buttonView, isChecked, organizationJoin);
							}
						}
					}
				});
			}
			return view;
		}
		
		/**
		 * Without a listener set, checking a row does not clear the others.
		 */
		OnCheckListener sOnCheckListener;
		
		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}
		
		public interface OnCheckListener{
			void onCheck(CompoundButton buttonView, boolean isChecked,OrganizationJoin organizationJoin);
		}
	}
	
	/**
	 * Same single-choice rows as OrgSelectAdapter, but each shows a product name.
	 */
	static class PadSelectAdapter extends CommonAdatper<ProductProperty> {
		Context sContext;
		ListView sListView;
		
		public PadSelectAdapter(ListView listView,Context context, List<ProductProperty> mDataList) {
			super(context, mDataList);
			sContext = context;
			sListView = listView;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
		}

		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
			holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);

			// A null entry leaves the row with no name and no checkbox listener, so checking it
			// clears no other rows.
			if (getDataList().get(position) != null) {
				final ProductProperty productProperty = getDataList().get(position);
				holder.tv_org_name.setText(productProperty.getName());
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (sOnCheckListener!=null) {
							// Checking a row clears all other visible rows, and the listener then
							// receives the original isChecked.
							for (int i = 0; i < sListView.getChildCount(); i++) {
								CheckBox cb = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
								if (isChecked && cb!=null && cb != buttonView) {
									cb.setChecked(false);
								}
							}
							sOnCheckListener.onCheck(buttonView, isChecked, productProperty);
						}
					}
				});
			}
			return view;
		}

		/**
		 * Without a listener set, checking a row does not clear the other rows.
		 */
		OnCheckListener sOnCheckListener;

		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}

		public interface OnCheckListener{
			void onCheck(CompoundButton buttonView, boolean isChecked,ProductProperty productProperty);
		}
	}

}
