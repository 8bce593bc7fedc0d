/*
 * Builds an order payment dialog that shows the order amount, a coin deduction and the amount to
 * pay, and collects a pay method, a quantity, a recommending organization or invite code, and
 * optionally a pad product. Choosing a pad or changing the quantity runs updateCountUI, which
 * stores the new total with setCourseMoney(float) and then calls setStarDeduction(int).
 * setStarDeduction limits the coins to the user's balance and to 200, computes the amount to pay
 * and refreshes the labels. The pay button passes the pay type, the amount to pay and the coin
 * count to the OnClickDialogListner. setTrainlesson or a pad selection must set mTrainLesson
 * before the quantity controls are used, and show() refreshes the cached user from the server.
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

/**
 * 订单----支付dialog
 */
public class ReqOrderPayDialogBak extends Dialog {
    protected static final String TAG = ReqOrderPayDialogBak.class.getSimpleName();
    private TextView tv_course_money;
    private TextView tv_star_deduction;
    private TextView tv_deduction;
    private TextView tv_actual_pay;
    TextView tv_count;
    EditText et_count;
    ImageView iv_min;
    ImageView iv_add;
    /**
     * Quantity of the order. It starts at 1, and the minus button and the text watcher never
     * assign a value below 1.
     */
    private int mCount = 1;
    View contentView;
    EditText et_invite_code;
    CheckBox cb_check_other;
    CheckBox cb_check_7;
    CheckBox cb_check_9;
    CheckBox cb_good_study;
    TextView tv_invite;
    ListView mlv_orgs;
    LinearLayout ll_orgs;

    ListView mlv_pads;
    LinearLayout ll_slab;

    RelativeLayout rl_wechat_pay;
    RelativeLayout rl_ali_pay;
    RelativeLayout rl_count;
    RadioButton rb_wechat;
    RadioButton rb_alipay;

    Button btn_pay;

    List<OrganizationJoin> mOrgs;
    TrainLesson mTrainLesson;
    /**
     * Total before the deduction. It is written by setCourseMoney(float) and read by
     * setStarDeduction(int) to derive mActualPay.
     */
    float mCourseMoney = 0f;
    public static final int SLAB_TYPE_7 = 7;
    public static final int SLAB_TYPE_9 = 9;
    /**
     * Number of coins used for the order, after the balance and 200 limits. It is passed to onPay
     * as mUseCoins.
     */
    int mStarConduct = 0;
    /**
     * Same amount as mStarConduct, held as a float so it can be shown and subtracted from
     * mCourseMoney.
     */
    float mCourseDeduction = 0f;
    float mActualPay = 0f;
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALI = 2;
    /**
     * Starts at PAY_WECHAT (1). Only the radio listeners change it, and only when one of them
     * becomes checked.
     */
    int mPayType = 1;
    int mSlabType = -1;
    /**
     * Code picked through the organization list: "JG" plus the organization id, "JG0" for the
     * good-study box, or empty. getInvitecode returns it unless the "other" box is checked.
     */
    String mInviteCode = "";

    private Context mContext;

    /**
     * Inflates the layout and wires the pay method, the pay button and the quantity controls. The
     * organization and pad sections stay unwired until setOrgs or setSlabUIVisible is called.
     */
    public ReqOrderPayDialogBak(Context context) {
        super(context, R.style.style_tran_dialog);

        this.mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_order_lesson_dialog, null);
        contentView = view;
        rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
        rl_ali_pay = (RelativeLayout) view.findViewById(R.id.rl_ali_pay);
        rb_wechat = (RadioButton) view.findViewById(R.id.rb_wechat);
        rb_alipay = (RadioButton) view.findViewById(R.id.rb_alipay);
        tv_course_money = (TextView) view.findViewById(R.id.tv_course_money);
        tv_star_deduction = (TextView) view.findViewById(R.id.tv_star_deduction);
        tv_deduction = (TextView) view.findViewById(R.id.tv_deduction);
        tv_actual_pay = (TextView) view.findViewById(R.id.tv_actual_pay);
        // Each radio button unchecks the other when it becomes checked. Unchecking one does
        // nothing, so mPayType keeps the last method that was checked.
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
        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click passes the values as they stand, with no checks here. Without a
                // listener, the button does nothing.
                if (mOnClickDialogListner != null) {
                    mOnClickDialogListner.onPay(ReqOrderPayDialogBak.this, mPayType, mActualPay, mStarConduct);
                }
            }
        });
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        et_count = (EditText) view.findViewById(R.id.et_count);
        iv_min = (ImageView) view.findViewById(R.id.iv_min);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        rl_count = (RelativeLayout) view.findViewById(R.id.rl_count);
        // 减
        iv_min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At 1 the count is not lowered, but the prices are still recalculated and the
                // editor is still swapped back to the plain text view.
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

        // 增
        iv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCount++;
                updateCountUI();
                showTextViewAndNotEditText();
            }
        });
        // tv_count
        tv_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the count swaps in an editor prefilled with the current quantity, so the
                // user can type a value directly.
                tv_count.setVisibility(View.GONE);
                et_count.setVisibility(View.VISIBLE);
                et_count.setText(String.valueOf(mCount));
            }
        });
        // edit_text
        et_count.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text is ignored, so clearing the field keeps the
                // previous quantity. For example, "3" sets mCount to 3 and recalculates the prices
                // for three units.
                if (!TextUtils.isNullOrEmpty(s.toString().trim())) {
                    try {
                        int value = Integer.valueOf(s.toString().trim());
                        if (value >= 1) {
                            mCount = value;
                        }
                    } catch (Exception e) {
                        // Text that does not parse as an int, such as "abc" or a number above the
                        // int range, resets the count to 1 and writes "1" back. Writing the text
                        // calls this watcher again with "1".
                        mCount = 1;
                        et_count.setText(String.valueOf(mCount));
                    }
                    // Zero or negative typed values leave mCount and the prices unchanged.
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
        // All views used by the other methods come from this inflated view, so they can be reached
        // before the dialog is shown.
        setContentView(view);
    }

    public void setOrgs(List<OrganizationJoin> orgs) {
        // A null list is replaced by an empty list, so the adapter and the size check below never
        // see null.
        mOrgs = orgs == null ? new ArrayList<OrganizationJoin>() : orgs;
        if (contentView != null) {
            ll_orgs = (LinearLayout) contentView.findViewById(R.id.ll_orgs);
            et_invite_code = (EditText) contentView.findViewById(R.id.et_invite_code);
            cb_check_other = (CheckBox) contentView.findViewById(R.id.cb_check_other);
            cb_good_study = (CheckBox) contentView.findViewById(R.id.cb_good_study);
            tv_invite = (TextView) contentView.findViewById(R.id.tv_invite);
            if (ll_orgs != null) {
                ll_orgs.setVisibility(View.VISIBLE);
            }
            if (cb_check_other != null) {
                // The "other" box is checked before its listener is attached below, so this
                // default does not fire onSelectRecomendOrg or clear mInviteCode.
                cb_check_other.setChecked(true);
            }
            mlv_orgs = (ListView) contentView.findViewById(R.id.mlv_orgs);
            mlv_orgs.setVisibility(View.VISIBLE);
            OrgSelectAdapter sOrgSelectAdapter = new OrgSelectAdapter(mlv_orgs, mContext, mOrgs);
            sOrgSelectAdapter.setsOnCheckListener(new OrgSelectAdapter.OnCheckListener() {
                @Override
                public void onCheck(CompoundButton buttonView, boolean isChecked, OrganizationJoin organizationJoin) {
                    // This clears every visible row, including the tapped one, so the next line
                    // restores the tapped row's state.
                    setAllCheckboxUnCheck(mlv_orgs);
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        // Unchecking the two fixed boxes first runs their unchecked branches,
                        // which clear mInviteCode. The organization code is assigned after that,
                        // so it is not overwritten. mInviteCode changes only when a choose
                        // listener is set.
                        if (cb_check_other.isChecked()) {
                            cb_check_other.setChecked(false);
                        }
                        if (cb_good_study.isChecked()) {
                            cb_good_study.setChecked(false);
                        }
                        tv_invite.setVisibility(View.INVISIBLE);
                        et_invite_code.setVisibility(View.INVISIBLE);
                        if (mOnChoooseOrgListner != null) {
                            // For example, an organization whose info id is 15 gives the code
                            // "JG15", which is both stored and reported.
                            mInviteCode = "JG" + organizationJoin.getOrganizationInfo().getId();
                            mOnChoooseOrgListner.onSelectRecomendOrg(organizationJoin,
                                    "JG" + organizationJoin.getOrganizationInfo().getId());
                        }
                    } else {
                        if (mOnChoooseOrgListner != null) {
                            mInviteCode = "";
                            mOnChoooseOrgListner.onSelectRecomendOrg(null, "");
                        }
                    }
                }
            });
            mlv_orgs.setAdapter(sOrgSelectAdapter);
            // An empty list hides the list view, leaving only the two fixed boxes.
            if (mOrgs == null || mOrgs.size() == 0) {
                mlv_orgs.setVisibility(View.GONE);
            }
            // The good-study choice reports an empty OrganizationJoin with the code "JG0".
            // Unchecking the "other" box runs before the code is stored, so the "JG0" value is
            // kept.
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

            // Checking "other" shows the invite field and leaves mInviteCode as it is, because
            // getInvitecode reads the typed text while this box is checked. Unchecking it hides
            // the field and clears the code.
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
            // Asks for a new layout and redraw after the section was made visible and filled.
            ll_orgs.requestLayout();
            ll_orgs.postInvalidate();
        }
    }

    /**
     * Requires setOrgs to have run first, because cb_check_other is only looked up there. For
     * example, with "other" checked and " AB12 " typed, it returns "AB12".
     */
    public String getInvitecode() {
        String invitecode = "";
        if (cb_check_other.isChecked() && et_invite_code != null) {
            invitecode = et_invite_code.getText().toString().trim();
        } else {
            invitecode = mInviteCode;
        }
        return invitecode;
    }

    /**
     * Adapter for the recommended-organization list. It inflates a new row for each position and
     * forwards each row's checkbox changes to one OnCheckListener.
     */
    static class OrgSelectAdapter extends CommonAdatper<OrganizationJoin> {
        OnCheckListener sOnCheckListener;
        Context sContext;
        ListView sListView;

        public OrgSelectAdapter(ListView listView, Context context, List<OrganizationJoin> mDataList) {
            super(context, mDataList);
            this.sContext = context;
            this.sListView = listView;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            if (getDataList().get(position) != null) {
                final OrganizationJoin organizationJoin = getDataList().get(position);
                holder.tv_org_name.setText(organizationJoin.getOrganizationInfo().getWebsiteName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (sOnCheckListener != null) {
                            if (isChecked) {
                                // Only rows currently attached to the ListView are reached by the
                                // loop, so rows scrolled out of view keep their own state.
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
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_org_name;
        }

        public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
            this.sOnCheckListener = sOnCheckListener;
        }

        public static interface OnCheckListener {
            public void onCheck(CompoundButton buttonView, boolean isChecked, OrganizationJoin organizationJoin);
        }
    }

    /**
     * Unchecks the cb_check box in each attached row of the given list, skipping rows that have
     * none.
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
     * Shows the pad section and builds its list. The quantity row stays hidden until a pad is
     * checked.
     */
    public void setSlabUIVisible(List<ProductProperty> dataList) {
        if (contentView != null) {
            ll_slab = (LinearLayout) contentView.findViewById(R.id.ll_slab);
            if (ll_slab != null) {
                ll_slab.setVisibility(View.VISIBLE);
                mlv_pads = (ListView) ll_slab.findViewById(R.id.mlv_pads);
                PadSelectAdapter mPadSelectAdapter = new PadSelectAdapter(mlv_pads, mContext, dataList);
                mPadSelectAdapter.setsOnCheckListener(new PadSelectAdapter.OnCheckListener() {

                    @Override
                    public void onCheck(CompoundButton buttonView, boolean isChecked, ProductProperty productProperty) {
                        buttonView.setChecked(isChecked);
                        if (isChecked) {
                            setAllCheckboxUnCheck(mlv_pads);
                            if (tv_course_money != null) {
                                tv_course_money.setText("订单金额:" + (productProperty == null ? "￥0" : "￥" + productProperty.getPrice()));
                            }
                            // The new price is stored before setStarDeduction runs, so the amount
                            // to pay is computed from this pad's price.
                            setCourseMoney(productProperty.getPrice());
                            // The coin credit is 5% of the price, truncated and capped at 200. For
                            // example, a price of 1999 gives 99.95, then 99. A price of 5000 gives
                            // 250, which is capped to 200.
                            int mCreditPrice = (int) (productProperty.getPrice() * 0.05f);
                            if (mCreditPrice >= 200) {
                                mCreditPrice = 200;
                            }
                            setStarDeduction(mCreditPrice);
                            buttonView.setChecked(isChecked);
                            if (mOnChooosePadListner != null) {
                                mOnChooosePadListner.onSelectPad(productProperty);
                            }
                            if (mTrainLesson == null) {
                                mTrainLesson = new TrainLesson();
                            }
                            // The pad becomes the priced item, so updateCountUI then multiplies by
                            // the quantity. For example, with a price of 1999 and a count of 2,
                            // the total is 3998 and 198 coins are requested.
                            mTrainLesson.setPrice(productProperty.getPrice());
                            mTrainLesson.setCoins(mCreditPrice);
                            updateCountUI();
                            setShowCountUI(true);
                        } else {
                            // On uncheck, the total and the deduction drop to 0, so the amount to
                            // pay becomes 0. mTrainLesson keeps the last pad's price, so a later
                            // quantity change recalculates from that price.
                            if (tv_course_money != null) {
                                tv_course_money.setText("订单金额:￥0");
                            }
                            setCourseMoney(0f);
                            setStarDeduction(0);
                            buttonView.setChecked(isChecked);
                            if (mOnChooosePadListner != null) {
                                mOnChooosePadListner.onSelectPad(null);
                            }
                        }
                    }
                });
                mlv_pads.setAdapter(mPadSelectAdapter);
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

    /**
     * Adapter for the pad list. Unlike the organization adapter, it clears the attached rows on
     * both check and uncheck events before reporting the change.
     */
    static class PadSelectAdapter extends CommonAdatper<ProductProperty> {
        OnCheckListener sOnCheckListener;
        Context sContext;
        ListView sListView;

        public PadSelectAdapter(ListView listView, Context context, List<ProductProperty> mDataList) {
            super(context, mDataList);
            this.sContext = context;
            this.sListView = listView;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.item_recommend_org_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            if (getDataList().get(position) != null) {
                final ProductProperty productProperty = getDataList().get(position);
                holder.tv_org_name.setText(productProperty.getName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_org_name;
        }

        public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
            this.sOnCheckListener = sOnCheckListener;
        }

        public static interface OnCheckListener {
            public void onCheck(CompoundButton buttonView, boolean isChecked, ProductProperty productProperty);
        }
    }

    public void setShowCountUI(boolean isShow) {
        if (isShow) {
            rl_count.setVisibility(View.VISIBLE);
        } else {
            rl_count.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mTrainLesson to be set. The local mCourseMoney shadows the field, and
     * setCourseMoney(float) is what stores it. For example, a price of 49.9, a count of 3 and 10
     * coins give a total of 149.7 and a request of 30 coins.
     */
    private void updateCountUI() {
        tv_count.setText(String.valueOf(mCount));
        float mCourseMoney = mTrainLesson.getPrice() * mCount;
        mCourseMoney = FormatterUtils.formateFloat(mCourseMoney);
        setCourseMoney(mCourseMoney);
        int mStarDeduction = mTrainLesson.getCoins();
        // This runs after the total is stored because setStarDeduction derives the amount to pay
        // from mCourseMoney.
        setStarDeduction(mCount * mStarDeduction);
    }

    /**
     * Returns the quantity to its plain text display after a plus or minus tap ends direct
     * editing.
     */
    private void showTextViewAndNotEditText() {
        tv_count.setVisibility(View.VISIBLE);
        et_count.setVisibility(View.GONE);
    }

    public int getCount() {
        return mCount;
    }

    public ReqOrderPayDialogBak setTrainlesson(TrainLesson trainlesson) {
        this.mTrainLesson = trainlesson;
        // The String overload only changes the label. The float overload on the next line stores
        // the amount that setStarDeduction uses. The lesson's coins are applied once here, not
        // multiplied by the quantity.
        setCourseMoney(mContext.getResources().getString(R.string.str_money_identyfy) + mTrainLesson.getPrice());
        setCourseMoney(mTrainLesson.getPrice());
        int mCreditPrice = trainlesson.getCoins();
        setStarDeduction(mCreditPrice);
        return this;
    }

    public ReqOrderPayDialogBak setCourseMoney(float courseMoney) {
        this.mCourseMoney = courseMoney;
        return this;
    }

    /**
     * The requested coins are limited by the current user's balance, truncated to an int. For
     * example, a request of 150 with a balance of 80.7 becomes 80. A balance of zero or less gives
     * 0, and with no current user the request is kept.
     */
    public ReqOrderPayDialogBak setStarDeduction(int starDeduction) {
        this.mStarConduct = starDeduction;
        // This reads whatever user the application holds at call time. show() replaces that user
        // when its info response arrives, but it does not recalculate figures already shown.
        User user = StarApplication.getApplication().getCurrentUser();
        if (user != null) {
            int moneny = (int) user.getMoney();
            if (moneny > 0) {// 星金币大于0
                if (moneny >= starDeduction) {// 星金币>=商品优惠
                    mStarConduct = starDeduction;
                } else {// 星金币<商品优惠
                    mStarConduct = moneny;
                }
            } else {// 星金币<=0
                mStarConduct = 0;
            }
        }
        // mStarConduct is capped at 200 as well, so onPay reports the same coins as the
        // deduction shown. Example: request 300, balance 500 gives mStarConduct 200 and
        // mCourseDeduction 200.
        if (mStarConduct >= 200) {
            mStarConduct = 200;
        }
        mCourseDeduction = mStarConduct;
        tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction) + mCourseDeduction);
        tv_deduction.setText(mContext.getString(R.string.str_star_deduction) + " - " +
                mContext.getResources().getString(R.string.str_money_identyfy) + mCourseDeduction);
        if (mCourseDeduction == 0) {
            mActualPay = mCourseMoney;
        } else {
            // For example, a total of 300 with a deduction of 80 gives an amount to pay of 220.
            // The value is then passed through FormatterUtils.formateFloat before it is shown and
            // later sent to onPay.
            mActualPay = mCourseMoney - mCourseDeduction;
        }
        mActualPay = FormatterUtils.formateFloat(mActualPay);
        setActuanlPay(mContext.getResources().getString(R.string.str_money_identyfy) + mActualPay);
        return this;
    }

    /**
     * Changes only the label text. The stored amount used for the amount to pay is unaffected.
     */
    public ReqOrderPayDialogBak setCourseMoney(String courseMoney) {
        tv_course_money.setText(mContext.getString(R.string.str_course_money) + courseMoney);
        return this;
    }

    /**
     * Changes only the two labels, and writes the raw string into tv_deduction without the prefix
     * the int overload adds. mStarConduct and the amount to pay are untouched.
     */
    public ReqOrderPayDialogBak setStarDeduction(String starDeduction) {
        tv_star_deduction.setText(mContext.getString(R.string.str_star_deduction) + starDeduction);
        tv_deduction.setText(starDeduction);
        return this;
    }

    public ReqOrderPayDialogBak setActuanlPay(String actualPay) {
        tv_actual_pay.setText(mContext.getString(R.string.str_actual_pay) + actualPay);
        return this;
    }

    /**
     * Only shows or hides the second payment row. The radio state and mPayType are not changed
     * here.
     */
    public ReqOrderPayDialogBak setAliPayView(boolean isVisibale) {
        if (isVisibale) {
            rl_ali_pay.setVisibility(View.VISIBLE);
        } else {
            rl_ali_pay.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        // Requests the current user's info using the uid saved on the device. A response carrying
        // a user replaces the application's current user and is saved again, so later deductions
        // use the fetched balance.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean success) {
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if (resp.getT() != null) {
                        User u = resp.getT();
                        StarApplication.getApplication().setCurrentUser(u);
                        DataUtils.saveUser(u, mContext);
                    }
                }
            }
        });
        userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
        // The dialog is shown right after the request is issued. The response listener above does
        // not update any figure in the dialog.
        super.show();
    }

    OnClickDialogListner mOnClickDialogListner;

    public ReqOrderPayDialogBak setOnClickDialogListner(OnClickDialogListner onClickDialogListner) {
        this.mOnClickDialogListner = onClickDialogListner;
        return this;
    }

    OnChoooseOrgListner mOnChoooseOrgListner;

    public ReqOrderPayDialogBak setOnChoooseOrgListner(OnChoooseOrgListner onChoooseOrgListner) {
        this.mOnChoooseOrgListner = onChoooseOrgListner;
        return this;
    }

    OnChooosePadListner mOnChooosePadListner;

    public ReqOrderPayDialogBak setOnChooosePadListner(OnChooosePadListner onChooosePadListner) {
        this.mOnChooosePadListner = onChooosePadListner;
        return this;
    }

    public static interface OnClickDialogListner {
        /**
         * mPayType is PAY_WECHAT or PAY_ALI, mActuanlPay is the formatted amount to pay and
         * mUseCoins is the limited coin count.
         */
        public abstract void onPay(Dialog dialog, int mPayType, float mActuanlPay, int mUseCoins);
    }

    public static interface OnChoooseOrgListner {
        /**
         * mOrg is null when a choice is cleared, an empty OrganizationJoin for the two fixed
         * boxes, or the chosen list entry. invitecode is "JG" plus an id, "JG0", or empty.
         */
        public abstract void onSelectRecomendOrg(OrganizationJoin mOrg, String invitecode);
    }

    public static interface OnChooosePadListner {
        /**
         * Receives the checked pad, or null when a pad is unchecked.
         */
        public abstract void onSelectPad(ProductProperty productProperty);
    }
}
