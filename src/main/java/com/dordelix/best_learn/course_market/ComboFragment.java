/*
 * Shows one of two paged lists of course packages: the waiting-comment list or the finished list,
 * chosen by the type argument. It also lets the user pay the remaining balance of a class-card
 * package through WeChat Pay or Alipay. init attaches the matching adapter and asks UserModel for
 * page 1. OnMessageResponse then routes each result by its request template, either into an
 * adapter or into a payment launcher. A "buy all" click runs through an optional gift-address
 * dialog, login and role checks, a fresh fetch of the user, the pay dialog, a server order request
 * and the payment SDK. A successful payment sends the stored gift details and reloads page 1, with
 * mPageNum, mCoursePackage, mIsNeedSendGift and the contact fields shared between these steps.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.dialog.ReqGiftSendPackageDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课时卡
 * 1.待点评
 * 2.已完成
 *
 */
@SuppressLint("ValidFragment")
public class ComboFragment extends BaseFragment implements BusinessResponse,OnRefreshListener<ListView> {

	/**
	 * Tag for the Log.i calls in the Alipay callbacks.
	 */
	private static final String TAG = ComboFragment.class.getSimpleName();

	/**
	 * Filled by ViewUtils.inject in onCreateView and null before that, so init may only run after
	 * injection.
	 */
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;

	private View rootView;
	private Context mContext;
	/**
	 * Created in init and also registered as the response listener; update checks it for null to
	 * tell whether init has run.
	 */
	private UserModel mUserModel;

    /**
     * Values of mType. TYPE_LOADING selects the waiting-comment list and TYPE_FINISHED the
     * finished list; any other value, including the default 0, attaches no adapter and requests
     * nothing.
     */
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_FINISHED = 2;
    
    /**
     * Fallback Alipay subject and body, used by getAliPayInfoFromServer when the package has no
     * name.
     */
    public static final String PAY_COMMON_SUBJECT = "课时卡报名";
    public static final String PAY_COMMON_BODY = "课时卡报名";
    private User mCurrentUser;
    /**
     * Trade number from the latest payment attempt; each WeChat or Alipay attempt overwrites it.
     */
    private String mOutTradeNo = "";
    private int mType = 0;

    
	public static Fragment newInstance() {
		ComboFragment mFragment = new ComboFragment();
		return mFragment;
	}

	/**
	 * Goes through the int constructor, which copies the type into the arguments bundle as well as
	 * the field.
	 */
	public static Fragment newInstance(int type) {
		ComboFragment mFragment = new ComboFragment(type);
		return mFragment;
	}

	public ComboFragment() {
	}

	/**
	 * The "type" argument is what onCreateView reads back. A fragment rebuilt through the
	 * no-argument constructor therefore still gets its type from the bundle.
	 */
	public ComboFragment(int type) {
		this();
		mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before init, because init branches on mType to choose the adapter and the
		// request.
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
		}
		// Inflated with no parent; the returned view is attached by the fragment framework.
		View rootView = View.inflate(getActivity(), R.layout.fragment_combo, null);
		// Injection has to come before init, which dereferences mPullToRefreshListView.
		ViewUtils.inject(this, rootView);
		init();
		return rootView;
	}

	/**
	 * Reloads from page 1 and does nothing until init has created the adapters and the model. Both
	 * adapters are cleared, but only the one matching mType gets a new request.
	 */
	public void update() {
		if (mCourseNewAdapter != null && mUserModel != null) {
			mCourseNewAdapter.clear();
			mCourseHaveFinishedNewAdapter.clear();
			mPageNum = 1;
			if (mType == TYPE_LOADING) {
				mUserModel.getWaitingCommentPackageList(mPageNum);
			} else if (mType == TYPE_FINISHED) {
				mUserModel.getHaveFinishedPackageList(mPageNum);
			}
		}
	}
	
    /**
     * The inner ListView of the pull-to-refresh widget, taken in init.
     */
    ListView mListView;
    CoursePackageNewAdapter mCourseNewAdapter;
    CoursePackageHaveFinishedNewAdapter mCourseHaveFinishedNewAdapter;
    
	/**
	 * Current page number. It starts at 1, is reset to 1 on every reload, goes up by one on each
	 * pull and down by one when a list request fails.
	 */
	int mPageNum = 1;
    /**
     * These lists are handed to the adapters by reference, so adapter clear and addDataList change
     * them directly.
     */
    List<CoursePackage> mCoursePackageList = new ArrayList<CoursePackage>();
    List<CoursePackage> mCoursePackageHaveFinishedList = new ArrayList<CoursePackage>();
	/**
	 * Order matters: the listener and labels are set, then both adapters and the model are
	 * created, the model is subscribed to this fragment, and only then is page 1 requested. A
	 * response could otherwise reach a null adapter.
	 */
	private void init() {
		mContext = getActivity();
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Both pull directions get the same refreshing and release label.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		mCourseNewAdapter = new CoursePackageNewAdapter(getActivity(), mCoursePackageList);
        mCourseHaveFinishedNewAdapter = new CoursePackageHaveFinishedNewAdapter(getActivity(), mCoursePackageHaveFinishedList);
        mUserModel = new UserModel(getActivity());
        // Routes every response from this model to OnMessageResponse below.
        mUserModel.addResponseListener(this);
        
        if (mType == TYPE_LOADING) {
        	mListView.setAdapter(mCourseNewAdapter);
            mUserModel.getWaitingCommentPackageList(mPageNum);
        } else if (mType == TYPE_FINISHED) {
        	mListView.setAdapter(mCourseHaveFinishedNewAdapter);
            mUserModel.getHaveFinishedPackageList(mPageNum);
        }
        initWechatPayReceiver();
    }
	
	/**
	 * Set once the WeChat receiver is registered, so a second init on the same instance does not
	 * register it twice.
	 */
	private boolean mPayReceiverRegistered = false;

	/**
	 * Listens on the hosting activity for three pay actions; the outcome arrives in
	 * mWeChatPayReceiver.getPayResult.
	 */
	private void initWechatPayReceiver() {
		if (mPayReceiverRegistered) return;
		mPayReceiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		getActivity().registerReceiver(mWeChatPayReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// The receiver is created at field declaration, so this check passes on every instance;
		// the call undoes the registration made in initWechatPayReceiver.
		if(mWeChatPayReceiver != null) {
			getActivity().unregisterReceiver(mWeChatPayReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 7878 returning RESULT_OK triggers a reload from page 1; every result
		// is still passed on to super.
		if (requestCode == 7878 && resultCode == Activity.RESULT_OK) {
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	/**
	 * Same reload as update but without the null checks, so it needs init to have run.
	 */
	private void refresh() {
		mCourseNewAdapter.clear();
		mCourseHaveFinishedNewAdapter.clear();
		mPageNum = 1;
		if (mType == TYPE_LOADING) {
			mUserModel.getWaitingCommentPackageList(mPageNum);
		} else if (mType == TYPE_FINISHED) {
			mUserModel.getHaveFinishedPackageList(mPageNum);
		}
	}
	
	/**
	 * Result 0 is handled as success, -1 as failure and -2 as cancel; any other value is ignored
	 * silently.
	 */
	private WeChatPayReceiver mWeChatPayReceiver =  new WeChatPayReceiver() {
		@Override
		public void getPayResult(String action, int result) {
			
			if(result == 0){
				// Gift details are sent before the reload. sendGiftInfoToServer sends nothing
				// unless the last buy click was for a gift package.
				sendGiftInfoToServer();
				mPageNum = 1;
				if (mType == TYPE_LOADING) {
					if (mCourseNewAdapter != null) {
						mCourseNewAdapter.clear();
					}
					mUserModel.getWaitingCommentPackageList(mPageNum);
				} else if (mType == TYPE_FINISHED) {
					if (mCourseHaveFinishedNewAdapter != null) {
						mCourseHaveFinishedNewAdapter.clear();
					}
					mUserModel.getHaveFinishedPackageList(mPageNum);
				}
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
			}else if(result == -1){
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
			}else if(result == -2){
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
			}
		}
	};
    
	/**
	 * Every response first closes the loading dialog and stops the refresh spinner, whatever
	 * request it belongs to.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// 待点评
		if ("http://client.example/ws/coursePackage.do?action=waitComment&pageNumber={pageNumber}".endsWith(url)) {
			// This branch is taken when the reported url is a suffix of the waiting-comment
			// template (endsWith, not equals). On success the page's items are appended after the
			// rows already shown.
			if (isSuccess) {
				// For this request json must be a PageBean of CoursePackage; any other type would
				// throw ClassCastException at the cast.
				@SuppressWarnings("unchecked")
				PageBean<CoursePackage> pageBean = (PageBean<CoursePackage> )json;
				List<CoursePackage> lessonEnrollInfos = pageBean.getDataList();
				mCourseNewAdapter.addDataList(lessonEnrollInfos);
			} else {
				// Steps the page back so the next pull asks for the same page again. For example,
				// page 2 is shown, a pull asks for 3, that request fails, the counter returns to
				// 2, and the next pull asks for 3 again.
				mPageNum--;
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
			// 已完成
		} else if ("http://client.example/ws/coursePackage.do?action=haveFinish&pageNumber={pageNumber}".endsWith(url)) {
			// Finished-list counterpart of the branch above, matched the same suffix way.
			if (isSuccess) {
				PageBean<CoursePackage> pageBean = (PageBean<CoursePackage> )json;
				List<CoursePackage> lessonEnrollInfos = pageBean.getDataList();
				mCourseHaveFinishedNewAdapter.addDataList(lessonEnrollInfos);
			} else {
				mPageNum--;
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&tradeNo={tradeNo}".equals(url)) {
			// Matched by equals. json carries the WeChat prepay fields that wechatPayPerfect hands
			// to the SDK.
			if (isSuccess) {
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		} else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}".equals(url)) {
			// json is the signed order string that the Alipay SDK receives unchanged.
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}
		} else if ("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) {
			// Result of saving the gift contact details; only a toast is shown.
			if (isSuccess) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
			}
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		if (mType == TYPE_LOADING) {
			mUserModel.getWaitingCommentPackageList(mPageNum);
		} else if (mType == TYPE_FINISHED) {
			mUserModel.getHaveFinishedPackageList(mPageNum);
		}		
	}
	
	/**
	 * Adapter using the item_combo_detail layout, showing shipping status, prices and a detail
	 * link per package. The one-argument constructor leaves sDataList null, so every list method
	 * needs the two-argument constructor.
	 */
	class CoursePackageAdapter extends BaseAdapter {
		
		Context sContext;
		List<CoursePackage> sDataList;

		public CoursePackageAdapter(Context context) {
			sContext = context;
		}

		public CoursePackageAdapter(Context context, List<CoursePackage> dataList) {
			sContext = context;
			sDataList = dataList;
		}

		/**
		 * Appends to the shared list and redraws; it does not remove duplicates.
		 */
		public void addDataList(List<CoursePackage> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sDataList.size();
		}

		/**
		 * Returns the boxed position, not the package, so code that needs the package reads
		 * sDataList directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row is
			// built fresh.
			View contentView = View.inflate(sContext, R.layout.item_combo_detail, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iv_logo = (ImageView)contentView.findViewById(R.id.iv_logo);
			viewHolder.tv_status = (TextView)contentView.findViewById(R.id.tv_status);
			viewHolder.tv_title = (TextView)contentView.findViewById(R.id.tv_title);
			viewHolder.tv_package_price = (TextView)contentView.findViewById(R.id.tv_package_price);
			viewHolder.tv_original_price = (TextView)contentView.findViewById(R.id.tv_original_price);
			viewHolder.btn_operation1 = (Button)contentView.findViewById(R.id.btn_operation1);
			viewHolder.btn_operation2 = (Button)contentView.findViewById(R.id.btn_operation2);
			viewHolder.tv_detail_company = (TextView)contentView.findViewById(R.id.tv_detail_company);
			viewHolder.tv_detail_number = (TextView)contentView.findViewById(R.id.tv_detail_number);
			viewHolder.ll_company_number = (LinearLayout)contentView.findViewById(R.id.ll_company_number);
			if (sDataList.get(position) != null) {
				final CoursePackage coursePackage = sDataList.get(position);
				// A relation id of 0 hides both the status and the courier block. Otherwise a
				// state of 0 shows the not-shipped label with no courier details, and any other
				// state shows the courier company and tracking number.
				if(coursePackage.getUserRelation().getId() == 0){
					viewHolder.ll_company_number.setVisibility(View.GONE);
					viewHolder.tv_status.setVisibility(View.GONE);
				}else{
					viewHolder.tv_status.setVisibility(View.VISIBLE);
					if(coursePackage.getUserRelation().getState() == 0){
						viewHolder.tv_status.setText("未发货");
						viewHolder.ll_company_number.setVisibility(View.GONE);
					}else{
						viewHolder.ll_company_number.setVisibility(View.VISIBLE);
						viewHolder.tv_status.setText("已发货");
						viewHolder.tv_detail_company.setText("邮寄公司:"+coursePackage.getUserRelation().getExpressCompany());
						viewHolder.tv_detail_number.setText("快递单号:"+coursePackage.getUserRelation().getExpressNumber());
					}
				}
				// Both list types show the same texts. For example, name "Art" with buyAmount 2
				// gives the title "Artx2", and the original price is str_price_rmb with {money}
				// replaced by getPriceCounter().
				if (mType == TYPE_FINISHED) {
					viewHolder.tv_title.setText(coursePackage.getName() + "x" + coursePackage.getBuyAmount());
					viewHolder.tv_package_price.setText(sContext.getResources().getString(R.string.str_package_price) + "￥" +coursePackage.getPricePackage());
					viewHolder.tv_original_price.setText(sContext.getResources().getString(R.string.str_original_price) + sContext.getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
					
					viewHolder.btn_operation1.setVisibility(View.GONE);
				} else if (mType == TYPE_LOADING) {
					// 待点评
					viewHolder.tv_title.setText(coursePackage.getName() + "x" + coursePackage.getBuyAmount());
					viewHolder.tv_package_price.setText(sContext.getResources().getString(R.string.str_package_price) + "￥" +coursePackage.getPricePackage());
					viewHolder.tv_original_price.setText(sContext.getResources().getString(R.string.str_original_price) + sContext.getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
					
					viewHolder.btn_operation1.setVisibility(View.GONE);
				}
				
				viewHolder.btn_operation2.setVisibility(View.VISIBLE);
				viewHolder.btn_operation2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
					
				});
				
				// Tapping anywhere on the row opens the package detail screen for the captured
				// package.
				contentView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NavigationUtils.toThreeGoodCoursePacakageDetailUI(sContext, coursePackage);
					}
				});
				
			}
			return contentView;
		}

		class ViewHolder {
			ImageView iv_logo;
			TextView tv_status;
			LinearLayout ll_company_number;
			
			TextView tv_title,tv_detail_company,tv_detail_number;
			TextView tv_package_price, tv_original_price;
			Button btn_operation1, btn_operation2;
		}

		
	}
	
	/**
	 * Adapter for the waiting-comment list, using the item_new_combo_detail layout. Each row's
	 * content depends on the package's pay state, and only pay state 1 offers the "buy all"
	 * payment flow.
	 */
	class CoursePackageNewAdapter extends BaseAdapter {
		
		Context sContext;
		List<CoursePackage> sDataList;
		
		public CoursePackageNewAdapter(Context context) {
			sContext = context;
		}
		
		public CoursePackageNewAdapter(Context context, List<CoursePackage> dataList) {
			sContext = context;
			sDataList = dataList;
		}
		
		public void addDataList(List<CoursePackage> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return sDataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View contentView = View.inflate(sContext, R.layout.item_new_combo_detail, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
			viewHolder.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
			viewHolder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			viewHolder.tv_price = (TextView) contentView.findViewById(R.id.tv_price);
			viewHolder.tv_package_outdoor = (TextView) contentView.findViewById(R.id.tv_package_outdoor);
			viewHolder.tv_package_desc = (TextView) contentView.findViewById(R.id.tv_package_desc);
			viewHolder.tv_total_how_package = (TextView) contentView.findViewById(R.id.tv_total_how_package);
			viewHolder.tv_total_how_money = (TextView) contentView.findViewById(R.id.tv_total_how_money);
			viewHolder.tv_deduction = (TextView) contentView.findViewById(R.id.tv_deduction);
			viewHolder.tv_apply_sale = (TextView) contentView.findViewById(R.id.tv_apply_sale);
			viewHolder.tv_course_detail = (TextView) contentView.findViewById(R.id.tv_course_detail);
			viewHolder.tv_buy_all = (TextView) contentView.findViewById(R.id.tv_buy_all);
			if (sDataList.get(position) != null) {
				// Marks gift packages: true when the type name contains "赠送". It is captured as
				// final so the click listener below can use it.
				final boolean isNeedSendGift = sDataList.get(position).getTypeName().contains("赠送");
				viewHolder.tv_time.setText(sDataList.get(position).getPayTime());
				
				// Pay state 0 shows the full package with the counter price struck through. State
				// 1 is a class card with the buy-all action. State 2 sets only the title. State 3
				// is a bought card showing the remaining balance. Other values leave the layout
				// defaults apart from the shared fields set after the switch.
				switch (sDataList.get(position).getPayState()) {
				case 0:
					viewHolder.tv_title.setText(sDataList.get(position).getName());
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getPricePackage())));
					viewHolder.tv_package_outdoor.setText("门市价:" + sDataList.get(position).getPriceCounter());
					viewHolder.tv_package_outdoor.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
					viewHolder.tv_total_how_package.setText("共计" + sDataList.get(position).getBuyAmount() + "件套餐");
					viewHolder.tv_buy_all.setVisibility(View.GONE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getActualPay())));
					
					// 判断发货状态
					if(sDataList.get(position).getUserRelation().getId() == 0){
						viewHolder.tv_status.setVisibility(View.GONE);
					}else{
						viewHolder.tv_status.setVisibility(View.VISIBLE);
						if(sDataList.get(position).getUserRelation().getState() == 0){
							viewHolder.tv_status.setText("赠品未发货");
						}else{
							viewHolder.tv_status.setText("赠品已发货");
						}
					}
					break;
				case 1: // 课时卡
					viewHolder.tv_title.setText(sDataList.get(position).getName() + "(课时卡)");
					// Class-card rows price the card itself, while the small text shows the whole
					// package price in brackets.
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getClassCardPrice())));
					viewHolder.tv_package_outdoor.setText("(套餐总价:" + sDataList.get(position).getPricePackage() + ")");
					viewHolder.tv_total_how_package.setText("共计" + sDataList.get(position).getBuyAmount() + "件课时卡");
					viewHolder.tv_buy_all.setVisibility(View.VISIBLE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getActualPay())));
					// 购买全部
					viewHolder.tv_buy_all.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The package and gift flag are stored in fragment fields because
							// sendGiftInfoToServer reads them only after payment succeeds. A later
							// click on another row overwrites them.
							mCoursePackage = sDataList.get(position);
							mIsNeedSendGift = isNeedSendGift;
							// The gift dialog appears only for gift packages whose contact name,
							// phone and address are not all stored yet. Once that dialog has been
							// filled in, later clicks go straight to the login checks.
							if (mIsNeedSendGift && !isNotNeedShowExpressDialog()) {
								showSendGiftDialog(sDataList.get(position));
							} else {
								// 未登录则跳转登录页面
								if (!NavigationUtils.isUserLogin()) {
									NavigationUtils.toLoginUI(getActivity());
								} else {
									User user = DataUtils.getUser(getActivity());
									// 如果不是孩子或家长帐号，提醒
									if (!(user.getRolecode().equals("3") || user.getRolecode().equals("4"))) {
										ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
									} else if (user.getRolecode().equals("3")) {
										if (user.getHaveChild() == 2) {
											ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
											startActivity(new Intent(getActivity(), AddChildInfo.class));
										} else {
											// This loading dialog is closed by the response
											// listener inside getUserAgain.
											showLoadingDialog();
											showPayDialog(sDataList.get(position));
										}
									} else {// id = 4
										showLoadingDialog();
										showPayDialog(sDataList.get(position));
									}
								}
							}
						}
					});
					break;
				case 2:
					viewHolder.tv_title.setText(sDataList.get(position).getName());
					break;
				case 3: // 已购买课时卡
					viewHolder.tv_title.setText(sDataList.get(position).getName() + "(已购课时卡)");
					// The remaining balance is the package price minus the card price. With a
					// package price of 300 and a card price of 100, both price fields show "￥"
					// followed by formateFloat(200).
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getPricePackage() - sDataList.get(position).getClassCardPrice())));
					viewHolder.tv_package_outdoor.setText("(套餐总价:" + sDataList.get(position).getPricePackage() + ")");
					viewHolder.tv_total_how_package.setText("共计" + sDataList.get(position).getBuyAmount() + "件套餐");
					viewHolder.tv_buy_all.setVisibility(View.GONE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getPricePackage() - sDataList.get(position).getClassCardPrice())));
					// 判断发货状态
					if(sDataList.get(position).getUserRelation().getId() == 0){
						viewHolder.tv_status.setVisibility(View.GONE);
					}else {
						viewHolder.tv_status.setVisibility(View.VISIBLE);
						if(sDataList.get(position).getUserRelation().getState() == 0){
							viewHolder.tv_status.setText("赠品未发货");
						}else{
							viewHolder.tv_status.setText("赠品已发货");
						}
					}
					break;
				default:
					break;
				} 
				
				viewHolder.tv_package_desc.setText("套餐引言:" + sDataList.get(position).getForeword());
				// The coin deduction is shown on every row whatever its pay state.
				viewHolder.tv_deduction.setText("(已抵扣" + String.valueOf(FormatterUtils.formateFloat(sDataList.get(position).getCoins()) + "星币)"));
				viewHolder.tv_apply_sale.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
					
				});
				// Looks the package up by position when tapped, not when the row is built.
				viewHolder.tv_course_detail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NavigationUtils.toThreeGoodCoursePacakageDetailUI(sContext, sDataList.get(position));
					}
				});
			}
			return contentView;
		}
		
		class ViewHolder {
			TextView tv_time, tv_status, 
			tv_title, tv_price, tv_package_outdoor,
			tv_package_desc, tv_total_how_package, tv_total_how_money,
			tv_deduction, tv_apply_sale, tv_course_detail,tv_buy_all;
		}
		
		
	}
	
	/**
	 * Adapter for the finished list, with the same layout and pay-state rules as the
	 * waiting-comment adapter. Each row reads one captured coursePackage, and in state 1 the buy
	 * listener is attached before the texts are set.
	 */
	class CoursePackageHaveFinishedNewAdapter extends BaseAdapter {
		
		Context sContext;
		List<CoursePackage> sDataList;
		
		public CoursePackageHaveFinishedNewAdapter(Context context) {
			sContext = context;
		}
		
		public CoursePackageHaveFinishedNewAdapter(Context context, List<CoursePackage> dataList) {
			sContext = context;
			sDataList = dataList;
		}
		
		public void addDataList(List<CoursePackage> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return sDataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View contentView = View.inflate(sContext, R.layout.item_new_combo_detail, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
			viewHolder.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
			viewHolder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			viewHolder.tv_price = (TextView) contentView.findViewById(R.id.tv_price);
			viewHolder.tv_package_outdoor = (TextView) contentView.findViewById(R.id.tv_package_outdoor);
			viewHolder.tv_package_desc = (TextView) contentView.findViewById(R.id.tv_package_desc);
			viewHolder.tv_total_how_package = (TextView) contentView.findViewById(R.id.tv_total_how_package);
			viewHolder.tv_total_how_money = (TextView) contentView.findViewById(R.id.tv_total_how_money);
			viewHolder.tv_deduction = (TextView) contentView.findViewById(R.id.tv_deduction);
			viewHolder.tv_apply_sale = (TextView) contentView.findViewById(R.id.tv_apply_sale);
			viewHolder.tv_course_detail = (TextView) contentView.findViewById(R.id.tv_course_detail);
			viewHolder.tv_buy_all = (TextView) contentView.findViewById(R.id.tv_buy_all);
			if (sDataList.get(position) != null) {
				final CoursePackage coursePackage = sDataList.get(position);
				// True for packages whose type name contains "赠送", which triggers the gift-address
				// dialog and the gift upload after payment.
				final boolean isNeedSendGift = coursePackage.getTypeName().contains("赠送");
				viewHolder.tv_time.setText(coursePackage.getPayTime());
				
				switch (coursePackage.getPayState()) {
				case 0:
					viewHolder.tv_title.setText(coursePackage.getName());
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getPricePackage())));
					viewHolder.tv_package_outdoor.setText("门市价:" + coursePackage.getPriceCounter());
					viewHolder.tv_package_outdoor.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
					viewHolder.tv_total_how_package.setText("共计" + coursePackage.getBuyAmount() + "件套餐");
					viewHolder.tv_buy_all.setVisibility(View.GONE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getActualPay())));
					
					if(coursePackage.getUserRelation().getId() == 0){
						viewHolder.tv_status.setVisibility(View.GONE);
					}else{
						viewHolder.tv_status.setVisibility(View.VISIBLE);
						if(coursePackage.getUserRelation().getState() == 0){
							viewHolder.tv_status.setText("赠品未发货");
						}else{
							viewHolder.tv_status.setText("赠品已发货");
						}
					}
					break;
				case 1: // 课时卡
					viewHolder.tv_buy_all.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Stores the clicked package and gift flag for sendGiftInfoToServer,
							// the same way as the waiting-comment adapter.
							mCoursePackage = coursePackage;
							mIsNeedSendGift = isNeedSendGift;
							if (mIsNeedSendGift && !isNotNeedShowExpressDialog()) {
								showSendGiftDialog(coursePackage);
							} else {
								// 未登录则跳转登录页面
								if (!NavigationUtils.isUserLogin()) {
									NavigationUtils.toLoginUI(getActivity());
								} else {
									User user = DataUtils.getUser(getActivity());
									// 如果不是孩子或家长帐号，提醒
									if (!(user.getRolecode().equals("3") || user.getRolecode().equals("4"))) {
										ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
									} else if (user.getRolecode().equals("3")) {
										if (user.getHaveChild() == 2) {
											ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
											startActivity(new Intent(getActivity(), AddChildInfo.class));
										} else {
											showLoadingDialog();
											showPayDialog(coursePackage);
										}
									} else {// id = 4
										showLoadingDialog();
										showPayDialog(coursePackage);
									}
								}
							}
						}
					});
					viewHolder.tv_title.setText(coursePackage.getName() + "(课时卡)");
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getClassCardPrice())));
					viewHolder.tv_package_outdoor.setText("(套餐总价:" + coursePackage.getPricePackage() + ")");
					viewHolder.tv_total_how_package.setText("共计" + coursePackage.getBuyAmount() + "件课时卡");
					viewHolder.tv_buy_all.setVisibility(View.VISIBLE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getActualPay())));
					break;
				case 2:
					viewHolder.tv_title.setText(coursePackage.getName());
					break;
				case 3: // 已购买课时卡
					// In state 3 the gift shipping status is set before the texts, unlike the
					// other adapter; the result on screen is the same.
					if(coursePackage.getUserRelation().getId() == 0){
						viewHolder.tv_status.setVisibility(View.GONE);
					}else{
						viewHolder.tv_status.setVisibility(View.VISIBLE);
						if(coursePackage.getUserRelation().getState() == 0){
							viewHolder.tv_status.setText("赠品未发货");
						}else{
							viewHolder.tv_status.setText("赠品已发货");
						}
					}
					viewHolder.tv_title.setText(coursePackage.getName() + "(已购课时卡)");
					viewHolder.tv_price.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getPricePackage() - coursePackage.getClassCardPrice())));
					viewHolder.tv_package_outdoor.setText("(套餐总价:" + coursePackage.getPricePackage() + ")");
					viewHolder.tv_total_how_package.setText("共计" + coursePackage.getBuyAmount() + "件套餐");
					viewHolder.tv_buy_all.setVisibility(View.GONE);
					viewHolder.tv_total_how_money.setText("￥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getPricePackage() - coursePackage.getClassCardPrice())));
					break;
				default:
					break;
				} 
				
				viewHolder.tv_package_desc.setText("套餐引言:" + coursePackage.getForeword());
				viewHolder.tv_deduction.setText("(已抵扣" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getCoins()) + "星币)"));
				viewHolder.tv_apply_sale.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
					
				});
				viewHolder.tv_course_detail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NavigationUtils.toThreeGoodCoursePacakageDetailUI(sContext, coursePackage);
					}
				});
			}
			return contentView;
		}
		
		class ViewHolder {
			TextView tv_time, tv_status, 
			tv_title, tv_price, tv_package_outdoor,
			tv_package_desc, tv_total_how_package, tv_total_how_money,
			tv_deduction, tv_apply_sale, tv_course_detail,tv_buy_all;
		}
		
		
	}
	
	/**
	 * mCurrentUser is stored first, because creataOutTradeNo reads its uid. The user is then
	 * fetched again from the server, and only when that response holds a user is the pay dialog
	 * built. If no user comes back, no dialog appears.
	 */
	private void showPayDialog(final CoursePackage coursePackage) {
		mCurrentUser = DataUtils.getUser(getActivity());
		getUserAgain(new ThreeGoodSecretPackageChooseActivity.OnGetUserAgainListener() {
			@Override
			public void onGetUser(User user) {
				ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
				dialog.setShowCountUI(false);
				// The shared mTrainLesson is overwritten on each call. Its price is package minus
				// card price and its coins are 0.
				mTrainLesson.setPrice(coursePackage.getPricePackage() - coursePackage.getClassCardPrice());
				mTrainLesson.setCoins(0);
				dialog.setTrainlesson(mTrainLesson);
				// A star deduction is set only when the user's money is below zero. The int cast
				// truncates toward zero, so -3.7 becomes -3.
				if (user.getMoney() < 0) {
					dialog.setStarDeduction((int)user.getMoney());
				}
				
				dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
					
					@Override
					public void onPay(Dialog dialog, int type, float actualPay, int star) {
						// 1:微信支付  2:支付宝支付
						mInviteCode = "JG0";
						// Type 1 is WeChat Pay. The yuan amount is rounded to whole fen, so 12.34
						// becomes 1234, and a new trade number is stored before the prepay
						// request. The answer comes back in OnMessageResponse.
						if (type == 1) {
							// 微信支付
							int actualPayMoney = Math.round(actualPay * 100);
							String out_trade_no = creataOutTradeNo(coursePackage);
							mOutTradeNo = out_trade_no;
							mUserModel.getCoursePackagePrePayInfoClassCard(coursePackage.getId(), "", 0, actualPayMoney, out_trade_no, coursePackage.getTradeNo());
						} else if (type == 2) {
							// 支付宝支付
							float actuallyPay = coursePackage.getPricePackage() - coursePackage.getClassCardPrice();
							getAliPayInfoFromServer(coursePackage, actuallyPay, 0, "", mInviteCode, 1);
						}
						
						// The dialog closes once the order request has been sent, whichever
						// payment type was picked.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				
				dialog.setOnChoooseOrgListner(new ReqOrderPayDialog.OnChoooseOrgListner() {
					
					@Override
					public void onSelectRecomendOrg(OrganizationJoin orgJoin, String inviteCode) {
						mInviteCode = "JG0";
					}
				});
				
				dialog.show();
			}
		});
	}
	
	/**
	 * Reused lesson object that carries price and coins into ReqOrderPayDialog.
	 */
	TrainLesson mTrainLesson = new TrainLesson();
	String mInviteCode;
	/**
	 * Subject and body both fall back to PAY_COMMON_SUBJECT or PAY_COMMON_BODY when the name is
	 * null. A new trade number is stored in mOutTradeNo, and the signed order comes back through
	 * OnMessageResponse.
	 */
	private void getAliPayInfoFromServer(CoursePackage coursePackage, float actuallyPay, int deductStar, String selection, String inviteCode, int amount) {
		String orderTitle;
		if (coursePackage.getName() == null) {
			orderTitle = PAY_COMMON_SUBJECT;
		} else {
			orderTitle = coursePackage.getName();
		}
		
		String s = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();
		String out_trade_no = creataOutTradeNo(coursePackage);
		mOutTradeNo = out_trade_no;
		mUserModel.getPackageOrderInfoByAliPayClassCard(orderTitle, s, actuallyPay, deductStar, coursePackage.getId(), selection, out_trade_no, inviteCode, amount, coursePackage.getTradeNo());
	}
	
	CoursePackage mCoursePackage;
	/**
	 * The trade number is the local time as yyyyMMddHHmmss, then the output of
	 * RandomValue.getRandomNum(2), then "-", the package id, "-" and the uid. It throws if
	 * mCurrentUser is null, so showPayDialog must set mCurrentUser first.
	 */
	private String creataOutTradeNo(CoursePackage coursePackage) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-" + coursePackage.getId()+ "-" + mCurrentUser.getUid();
		return out_trade_no;
	}
	
	/**
	 * Uses its own UserModel and listener, so this response never reaches the fragment's
	 * OnMessageResponse. Only a ResponseMsg holding a non-null user updates the application and
	 * the stored user and then calls the listener; any other response only closes the loading
	 * dialog.
	 */
	private void getUserAgain(final ThreeGoodSecretPackageChooseActivity.OnGetUserAgainListener onGetUserAgainListener) {
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {
			
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				closeLoadingDialog();
				if (json instanceof ResponseMsg) {
					@SuppressWarnings("unchecked")
					ResponseMsg<User> resp = (ResponseMsg<User>)json;
					if (resp.getT() != null) {
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, mContext);
						if (onGetUserAgainListener != null) {
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}
			}
		});
		
		// The request uses the uid of the user saved locally on the device.
		userModel.getMyInfo2("", DataUtils.getUser(mContext).getUid());
	}
	

	/**
	 * Copies the server's prepay fields into the SDK request and sends it. The payment outcome
	 * does not come back through this method.
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		// 唤醒微信支付界面
		WechatPayReq wePayReq = new WechatPayReq.Builder()
		.with(getActivity())
		//2. 设置APP_ID
		.setAppId(wechatPayReq.appid)
		//3. 设置商户ID
		.setPartnerId(wechatPayReq.partnerid)
		//4. 设置预支付码
		.setPrepayId(wechatPayReq.prepayid)
		//5. 设置返回参数
		.setPackageValue("Sign=WXPay") // 必须设置为固定值"Sign=WXPay"
		//6. 设置动态串
		.setNonceStr(wechatPayReq.noncestr)
		//7. 设置发送时间戳
		.setTimeStamp(wechatPayReq.timestamp)
		//8. 设置签名串
		.setSign(wechatPayReq.sign)
		.create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}

	/**
	 * The listener must be set before sending, because the SDK reports back through
	 * onAliPayListener.
	 */
	private void aliPayPerfect(String signedOrderInfo) {
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(getActivity());
		aliPayReq.setOnAliPayListener(onAliPayListener);
		
		// 用签名后的订单信息发起支付
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}

	/**
	 * Only onPaySuccess changes state, by sending gift details and reloading page 1; the other
	 * three callbacks only log.
	 */
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {

		@Override
		public void onPaySuccess(String resultInfo) {
			Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
			sendGiftInfoToServer();
			mPageNum = 1;
			if (mType == TYPE_LOADING) {
				if (mCourseNewAdapter != null) {
					mCourseNewAdapter.clear();
				}
				mUserModel.getWaitingCommentPackageList(mPageNum);
			} else if (mType == TYPE_FINISHED) {
				if (mCourseHaveFinishedNewAdapter != null) {
					mCourseHaveFinishedNewAdapter.clear();
				}
				mUserModel.getHaveFinishedPackageList(mPageNum);
			}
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

	/**
	 * Gift flag from the most recent buy click, read by sendGiftInfoToServer after payment.
	 */
	private boolean mIsNeedSendGift = false;

	/**
	 * True only when name, address and phone are all non-empty. They are stored only after the
	 * gift dialog has validated them, so this stays false until one dialog submission succeeds.
	 */
	private boolean isNotNeedShowExpressDialog() {
		return  !TextUtils.isNullOrEmpty(mContactName)  &&
				!TextUtils.isNullOrEmpty(mContactAddress) &&
				!TextUtils.isNullOrEmpty(mContactType);
	}

	/**
	 * Contact details from the gift dialog. They are kept for the fragment's lifetime and reused
	 * for every later gift purchase.
	 */
	int mParentSize;
	int mChildSize;
	String mContactName;
	String mContactType;
	String mContactAddress;
	String mContactMsg;
	
	//赠送课时卡弹窗
	private void showSendGiftDialog(final CoursePackage coursePackage) {
		if(mIsNeedSendGift){
			ReqGiftSendPackageDialog reqGiftSendDialog = new ReqGiftSendPackageDialog(getActivity());
			// Touching outside does not close the dialog, so the user has to submit or cancel
			// explicitly.
			reqGiftSendDialog.setCanceledOnTouchOutside(false);
			reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendPackageDialog.OnClickDialogListner() {
				
				@Override    
				public void onPositiveClick(Dialog dialog, int parentSize, int childSize, 
						String contactName, String contactType,
						String contactAddress, String contactMsg) {      
					
					// Checks run in order: name present, phone present, phone format, address
					// present. The first failure shows a toast and returns with the dialog still
					// open. The message is optional.
					if(TextUtils.isNullOrEmpty(contactName)){
						ToastUtil.show(mContext, "请填写完整你的姓名!");
						return;
					}
					
					if(TextUtils.isNullOrEmpty(contactType)){
						ToastUtil.show(mContext, "请填写完整你的手机号码!");
						return;
					}
					
					if(!ToolsValidate.isPhoneNumber(contactType)){
						ToastUtil.show(mContext, "请填写正确的11位手机号码!");
						return;
					}
					
					if(TextUtils.isNullOrEmpty(contactAddress)){
						ToastUtil.show(mContext, "请填写完整你的联系地址!");
						return;
					}
					
					// Details are stored before the login and role checks, so a user sent to log
					// in skips this dialog on the next click.
					mParentSize = parentSize;
					mChildSize = childSize;
					mContactName = contactName;
					mContactType = contactType;
					mContactAddress = contactAddress;
					mContactMsg = contactMsg;
					
					if(dialog != null){
						dialog.dismiss();
					}
					
					// 未登录则跳转登录页面
					if (!NavigationUtils.isUserLogin()) {
						NavigationUtils.toLoginUI(getActivity());
					} else {
						User user = DataUtils.getUser(getActivity());
						// 如果不是孩子或家长帐号，提醒
						if (!(user.getRolecode().equals("3") || user.getRolecode().equals("4"))) {
							ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
						} else if (user.getRolecode().equals("3")) {
							if (user.getHaveChild() == 2) {
								ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
								startActivity(new Intent(getActivity(), AddChildInfo.class));
							} else {
								showLoadingDialog();
								showPayDialog(coursePackage);
							}
						} else {// id = 4
							
							showLoadingDialog();
							showPayDialog(coursePackage);
						}
					}
				}
			});
			reqGiftSendDialog.show();

		}
	}
	
	
	
	/**
	 * 向服务器发送赠品信息
	 */
	private void sendGiftInfoToServer() {
		// Copies the stored contact fields, then sends them only if the last purchase was a gift.
		// It uses mCoursePackage's id and its own getOutTradeNo(), not the mOutTradeNo generated
		// for the payment.
		int parentSize = mParentSize;
		int childSize = mChildSize;
		String contactName = mContactName;
		String contactType = mContactType;
		String contactAddress = mContactAddress;
		String contactMsg = mContactMsg;
		if (mIsNeedSendGift) {
			mUserModel.saveSendGiftInfo(parentSize, childSize, contactName, contactType, contactAddress,
					contactMsg, mCoursePackage.getId(), mCoursePackage.getOutTradeNo());
		}
	}
}
