/*
 * Shows the detail of one purchased package order handed over in the launching Intent. onCreate
 * sets the layout and status bar, injects the annotated views with xUtils, then calls initData,
 * which reads the serialized BookSecret and a status code and fills the labels from them. The
 * status code decides whether the bottom block with courier, tracking number, order numbers and
 * pay time is shown. The back button finishes the activity.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.BookSecret;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 我的课程包订单
 */
public class ThreeGoodMySecretPacakageOrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.btn_left)
	ImageView btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_combo_name)
	TextView tv_combo_name;
	@ViewInject(R.id.tv_combo_name_desc)
	TextView tv_combo_name_desc;
	@ViewInject(R.id.tv_price)
	TextView tv_price;
	@ViewInject(R.id.tv_out_price)
	TextView tv_out_price;
	@ViewInject(R.id.tv_total_how)
	TextView tv_total_how;
	@ViewInject(R.id.tv_total_money)
	TextView tv_total_money;
	@ViewInject(R.id.tv_coins_pay)
	TextView tv_coins_pay;
	@ViewInject(R.id.tv_actual_pay)
	TextView tv_actual_pay;
	@ViewInject(R.id.tv_express_number)
	TextView tv_express_number;
	@ViewInject(R.id.tv_express_company)
	TextView tv_express_company;
	@ViewInject(R.id.tv_order_number)
	TextView tv_order_number;
	@ViewInject(R.id.tv_alipay_number)
	TextView tv_alipay_number;
	@ViewInject(R.id.tv_order_time)
	TextView tv_order_time;
	@ViewInject(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.tv_location)
	TextView tv_location;
	@ViewInject(R.id.tv_status)
	TextView tv_status;
	/**1:已发货；2：已付款**/
	int type;
	/**
	 * Order being displayed; every label in initData reads from it, and it is set only from the
	 * Intent extra.
	 */
	BookSecret mCoursePackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_secret_order_detail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection must follow setContentView, because it looks the annotated views up in the
		// inflated layout; initData must follow injection, because it writes to those fields.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("订单详情");
		
		if(getIntent()!=null){

			mCoursePackage = (BookSecret) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
			// A missing status extra defaults to 2, so the order is shown as paid and the shipping
			// block is hidden.
			type = getIntent().getIntExtra("KEY_GOODS_STATUS", 2);
			
            tv_name.setText(mCoursePackage.getUserRelation().getName());
            tv_location.setText(mCoursePackage.getUserRelation().getAddress());
            
            
            String comboName = mCoursePackage.getName();
            // Splits the name at its first "(", keeping the bracket in the second label: "Math
            // Pack(Grade 3)" becomes "Math Pack" and "(Grade 3)".
            if(comboName.contains("(")){
            	int index = comboName.indexOf("(");
            	String combString = comboName.substring(0, index);
            	String subString = comboName.substring(index);
            	tv_combo_name.setText(combString);
            	tv_combo_name_desc.setText(subString);
            	tv_combo_name_desc.setVisibility(View.VISIBLE);
            }else{
            	tv_combo_name.setText(comboName);
            	tv_combo_name_desc.setVisibility(View.GONE);

            }
            
            tv_price.setText("¥"+mCoursePackage.getPricePackage());
            tv_out_price.setText("门市价:"+mCoursePackage.getPriceCounter());

			// The {x} placeholder in the string resource is replaced by the bought quantity.
			tv_total_how.setText(getResources().getString(R.string.str_total_how_goods).replace("{x}",String.valueOf(mCoursePackage.getBuyAmount())));
            // The total is worked out here as quantity times package price in float, not read from
            // the order: 2 × 10.5 prints "¥21.0".
            tv_total_money.setText("¥"+String.valueOf(mCoursePackage.getBuyAmount()*mCoursePackage.getPricePackage().floatValue()));

            tv_coins_pay.setText("-¥"+mCoursePackage.getStarDiscount());
            tv_actual_pay.setText("¥"+String.valueOf(mCoursePackage.getActualPaid()));


            // Any status other than 1 or 2 leaves the status label and the bottom block as the
            // layout defines them.
            if(type==2){
            	tv_status.setText("已付款");
    			ll_bottom.setVisibility(View.GONE);
    		}else if(type==1){
    			ll_bottom.setVisibility(View.VISIBLE);
    			tv_status.setText("已发货");

    			// Shipping and payment identifiers are filled in only for shipped orders, the only
    			// case where their block is visible.
    			tv_express_company.setText(mCoursePackage.getUserRelation().getExpressCompany());
    			tv_express_number.setText(mCoursePackage.getUserRelation().getExpressNumber());
    			
    			tv_order_number.setText(mCoursePackage.getTradeNo());
    			tv_alipay_number.setText(mCoursePackage.getOutTradeNo());
    			tv_order_time.setText(mCoursePackage.getPayTime());
    		}
            

		}
		
	}

	@OnClick({ R.id.btn_left })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;

		}

	}


}
