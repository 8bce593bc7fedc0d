/*
 * Collects an after-sales request for one order: the launching Intent supplies a type and a
 * serialized order, and the user fills in name, phone and demand. A click on the bottom bar
 * validates the input and sends it through UserModel together with the order id. The activity
 * registers itself as UserModel's response listener, so the server reply comes back to
 * OnMessageResponse. That method closes the loading dialog and either finishes on success or stays
 * open so the form can be resubmitted.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BookSecretOrder;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsRegex;

/**
 * 售后需求申请 Activity
 * 
 */
public class CustomerDemandActivity extends BaseActivity implements BusinessResponse {
	private static final String TAG = CustomerDemandActivity.class.getSimpleName();

	@ViewInject(R.id.tv_back)
	Button tv_back;// 返回

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.tv_sure)
	TextView tv_sure;// 评论提交
	
	/**
	 * Created in init and bound to this activity as listener, so init must run before the submit
	 * branch uses it.
	 */
	UserModel mUserModel=null;//UserModel 数据请求层对象
	
	/**
	 * Filled from the selected order only at submit time and sent as the order id of the request.
	 */
	int orderId;
	CoursePackageOrder mCoursePackageOrder = null;// 订单课程包信息
	
	BookSecretOrder mBookSecretOrder = null;//秘籍订单信息

	@ViewInject(R.id.et_name)
	EditText et_name;

	@ViewInject(R.id.et_phone)
	EditText et_phone;

	@ViewInject(R.id.et_demand)
	EditText et_demand;

	@ViewInject(R.id.bottombar)
	RelativeLayout bottombar;// 提交

	@ViewInject(R.id.rl_consult)
	RelativeLayout rl_consult;// 优学花咨询
	
	/**
	 * Order kind read from KEY_ARG_TYPE, default 1: 1 means a CoursePackageOrder, any other value
	 * a BookSecretOrder, and both are stored under the same KEY_ARG_COURSE_PACKAGE extra.
	 */
	int mType = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_demand);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		tv_title.setText("售后需求申请");
		
		mType = getIntent().getIntExtra("KEY_ARG_TYPE", 1);
		if (mType == 1) {
			mCoursePackageOrder = (CoursePackageOrder) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
		} else {// 秘籍
			mBookSecretOrder = (BookSecretOrder) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
		}

		mUserModel=new UserModel(mContext);
		mUserModel.addResponseListener(this);
	}

	@OnClick({ 2131558635, R.id.rl_consult, 2131559078, 2131559673, R.id.bottombar })
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.bottombar:
			Log.i(TAG, "======>>>tv_comment_more click");
			String name = et_name.getText().toString();
			String phone = et_phone.getText().toString();
			String demand = et_demand.getText().toString();

			// Checks run in order: any empty field stops first, then a phone that fails
			// ToolsRegex.isMobileNumber; only valid input reaches the loading dialog and the
			// request.
			if (TextUtils.isNullOrEmpty(name) || TextUtils.isNullOrEmpty(phone) || TextUtils.isNullOrEmpty(demand)) {
				ToastUtil.show(mContext, "请填写完整您的信息!");
				return;
			}

			if (!ToolsRegex.isMobileNumber(phone)) {
				ToastUtil.show(mContext, "请输入正确的手机号码!");
				return;
			}

			showLoadingDialog();
			
			// The order is read again from the Intent here, so the id sent follows the current
			// type; e.g. type 2 takes BookSecretOrder.getId().
			if(mType ==1){
				mCoursePackageOrder = (CoursePackageOrder) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
				orderId=mCoursePackageOrder.getId();
			}else{
				mBookSecretOrder = (BookSecretOrder) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
				orderId=mBookSecretOrder.getId();
			}
			mUserModel.postCustomerDemand(orderId,mType, name, phone, demand);

			break;
		case R.id.rl_consult:
			Log.i(TAG, "======>>>rl_consult click");
			QQChatUtils.showContactDialog(mContext);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Closed for every reply, before the address check, so the loading dialog shown on submit
		// does not stay up.
		closeLoadingDialog();
		if ("http://client.app.example/ws/coursePackage.do?action=afterSales".endsWith(url)) {
			if(isSuccess)  {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_submit_success));
				finish();
			}else{
				ToastUtil.show(mContext, getResources().getString(R.string.tip_submit_failure));
			}
		}
	}

}
