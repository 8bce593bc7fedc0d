/*
 * Shows the detail screen for one course package: a banner, an HTML introduction, a video grid and
 * a comment list. It also drives the purchase of the package through WeChat Pay or Alipay.
 * onCreate leads to initData, which reads the intent extras, picks the package type and requests
 * getAllById. Every server reply comes back through OnMessageResponse, which tells requests apart
 * by their URL template and then fills the UI or moves the purchase to its next step. Buying runs
 * in a fixed order: apply tap, organization list dialog, price info request, role checks, a
 * refresh of the stored user, the pay dialog, a signed order from the server and then the payment
 * SDK. Fields set at one step (mCoursePackage, oid, lessonId, mProductProperty, mOutTradeNo) are
 * read at later steps, so that order has to hold.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.OrgListAdapter;
import com.dordelix.best_learn.dialog.ReqGiftSendDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.LessonReply;
import com.dordelix.best_learn.pojo.LittleMan;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PadPayInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductProperty;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 三好小学生
 */
public class ThreeGoodLittleManXxxActivity extends BaseActivity implements BusinessResponse,View.OnClickListener {
	
	private static final String TAG = ThreeGoodLittleManXxxActivity.class.getSimpleName();
	
	/** 自营打包平板购买 **/
	public static final String PAY_COMMON_SUBJECT = "平板购买";
	/** 自营打包平板购买 **/
	public static final String PAY_COMMON_BODY = "平板购买";
	
	/**
	 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate and stay null
	 * before that call, so any code that touches them must run after injection.
	 */
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_intro)
	TextView tv_intro;
	@ViewInject(R.id.tv_vedio)
	TextView tv_vedio;
	@ViewInject(R.id.tv_comment)
	TextView tv_comment;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.ll_intro)
	LinearLayout ll_intro;
	@ViewInject(R.id.ll_vedio)
	LinearLayout ll_vedio;
	@ViewInject(R.id.ll_comment)
	LinearLayout ll_comment;
	@ViewInject(R.id.view_intro)
	View view_intro;
	@ViewInject(R.id.view_vedio)
	View view_vedio;
	@ViewInject(R.id.view_comment)
	View view_comment;
	@ViewInject(R.id.course_bottom2)
	LinearLayout course_bottom2;
	
	
	@ViewInject(R.id.btn_share)
	ImageButton btn_share;
	
	/**
	 * The three include blocks are the tab pages. initData and viewOnclick keep exactly one of
	 * them VISIBLE, together with its highlighted label and its underline view.
	 */
	@ViewInject(R.id.inclu_intro)
	View inclu_intro;
	@ViewInject(R.id.inclu_vedio)
	View inclu_vedio;
	@ViewInject(R.id.inclu_comment)
	View inclu_comment;
	@ViewInject(R.id.rl_consult)
	RelativeLayout rl_consult;
	
	@ViewInject(R.id.view_pager)
	RollPagerView mBannerView;
	
	@ViewInject(R.id.gridview_vedio)
	MyGridView gridview_vedio;
	@ViewInject(R.id.mgv_comment_list)
	MyListView mgv_comment_list;
	@ViewInject(R.id.tv_comment_more)
	TextView tv_comment_more;
	
	
	@ViewInject(R.id.webView)
	WebView webView;
	
	@ViewInject(R.id.tv_yuanjia_price)
	TextView tv_yuanjia_price;
	@ViewInject(R.id.tv_tiyan_price)
	TextView tv_tiyan_price;
	@ViewInject(R.id.tv_course_price)
	TextView tv_course_price;
	@ViewInject(R.id.tv_experience_price)
	TextView tv_experience_price;
	@ViewInject(R.id.tv_course_name)
	TextView tv_course_name;
	@ViewInject(R.id.ll1)
	LinearLayout ll1;
	
	/**
	 * Looked up by hand in initData rather than injected, and routed to onClick through this
	 * activity as the listener.
	 */
	TextView tv_apply; //报名
	
	List<String> urls = new ArrayList<String>();
	
	
	List<Advertisement> mAdvertisementList; //产品图片列表
	
	
	/**
	 * Read from DataUtils in initData and again in showPayDialog; creataOutTradeNo puts this
	 * user's uid into every order number.
	 */
	User mCurrentUser;
	/**
	 * Set only when the getAllById reply carries a package. onClick ignores apply taps while it is
	 * null, and every pay and order request reads its id.
	 */
	CoursePackage mCoursePackage;
	/**
	 * Whole getAllById reply; initUI reads the comment page from it, so it must be assigned before
	 * initUI runs.
	 */
	LittleMan littleMan;
	/**
	 * Only BannerAdapter.getView assigns this, so it holds the item of the banner page built most
	 * recently, and it stays null in young mode.
	 */
	private Advertisement mAdvertisement;
	
	UserModel mUserModel;
	/**
	 * Comes from the "id" extra and is 0 when absent; it is passed unchanged into both pay
	 * requests.
	 */
	int appointId = 0;
	int currentType = 0;
	String mProvince="";
	String mCity="";
	String mArea="";
	private int pageNumber = 1;
	/**
	 * 11 by default and 14 when isYoung is true; it is sent to getAllById and decides the tab
	 * labels and which price rows are shown.
	 */
	private int type=11;
	/**
	 * Comes from the "mCourseId" extra. It is the package id for getAllById and the third segment
	 * of the order selection string.
	 */
	private int mCourseId;
	private String title="";
	/**
	 * Chooses the banner source: ads from the reply when false, the package carousel paths when
	 * true.
	 */
	boolean isYoung = false;
	
	/**
	 * Price info from the payInfo reply; only the first entry of its property list is ever priced.
	 */
	PadPayInfo mPadPayInfo;
	/**
	 * oid and lessonId are set when the organization dialog is confirmed and end up as the second
	 * and first parts of getCourseOrderStr.
	 */
	private int oid;
	private int lessonId;
	/**
	 * One reused object that carries the price and coin count into the pay dialog; it is
	 * overwritten on each pay dialog.
	 */
	TrainLesson mTrainLesson = new TrainLesson();
	ProductProperty mProductProperty;
	String mOutTradeNo; // 商品订单号
	/**
	 * Sent unchanged with both WeChat and Alipay order requests; nothing in this class assigns it
	 * again.
	 */
	String mInviteCode = "JG0"; // 邀请码
	//快递信息
	String mContactName;
	/**
	 * These contact fields are written only after showExpressInfoDialog validates them.
	 * sendExpressInfoToServer does nothing while the name, phone or address is empty.
	 */
	String mContactType;
	String mContactAddress;
	String mContactMsg;
	/**
	 * listOrg holds the first organization query result. listOrgSearch holds a search result,
	 * whose rows replace the dialog adapter's contents.
	 */
	List<OrganizationJoin> listOrg;
	List<OrganizationJoin> listOrgSearch;
	/**
	 * The field has the same name as its class. In expression context Java resolves OrgListAdapter
	 * to this field, so calls like OrgListAdapter.clear() act on the dialog's adapter instance.
	 */
	private OrgListAdapter OrgListAdapter;
	/**
	 * Row chosen in the organization dialog; it is reset to 0 each time the dialog opens.
	 */
	private int pos;
	private static final int TYPE_OTHER = 0;
	private static final int TYPE_OPEN = 1;
	/**
	 * The order is fixed: the layout must be set before injection can find the views, and initData
	 * uses the injected views, so it comes last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threegood_little_man_xxx);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this); // 注入view和事件 
		initData();
	}

	/**
	 * Sets the default tab, reads the extras, configures the WebView, registers listeners and the
	 * pay receiver, then sends the first getAllById request.
	 */
	private void initData() {
		tv_apply=(TextView) findViewById(R.id.tv_apply);
		tv_apply.setOnClickListener(this);
		btn_share.setVisibility(View.VISIBLE);
		inclu_intro.setVisibility(View.VISIBLE);
		inclu_vedio.setVisibility(View.GONE);
		inclu_comment.setVisibility(View.GONE);
		//设置默认
		tv_comment_more.setVisibility(View.GONE);
		// The intro tab starts selected: its label is color_99CCFF, the other two are color_3, and
		// only its underline is visible.
		tv_intro.setTextColor(getResources().getColor(R.color.color_99CCFF));
		tv_vedio.setTextColor(getResources().getColor(R.color.color_3));
		tv_comment.setTextColor(getResources().getColor(R.color.color_3));
		view_intro.setVisibility(View.VISIBLE);
		view_vedio.setVisibility(View.INVISIBLE);
		view_comment.setVisibility(View.INVISIBLE);
		mCurrentUser = DataUtils.getUser(this);
		// Missing int extras fall back to 0, a missing title to null, and a missing isYoung flag
		// to false.
		appointId = getIntent().getIntExtra("id", 0);
		mCourseId = getIntent().getIntExtra("mCourseId", 0);
		title = getIntent().getStringExtra("title");
		isYoung = getIntent().getBooleanExtra("isYoung",false);
		// For example, isYoung=true gives type 14, so ll1 and course_bottom2 stay visible and the
		// tabs read 课程介绍/课程视频/课程评论; otherwise type 11 hides both and uses the 项目/实训 labels.
		if(isYoung){
			type=14;
		}else{
			type=11;
		}
		if(type==11){
			ll1.setVisibility(View.GONE);
			course_bottom2.setVisibility(View.GONE);
			tv_intro.setText("项目介绍");
			tv_vedio.setText("实训视频");
			tv_comment.setText("实训评论");
		}else{
			ll1.setVisibility(View.VISIBLE);
			course_bottom2.setVisibility(View.VISIBLE);
			tv_intro.setText("课程介绍");
			tv_vedio.setText("课程视频");
			tv_comment.setText("课程评论");
		}
		Log.e("lee", type+"");
		tv_title.setText(title);

			    // JavaScript is enabled because imgReset injects a script once each page finishes.
			    // SINGLE_COLUMN fits the HTML to the view width, and MyWebViewClient keeps link
			    // navigation inside this view.
			    WebSettings settings = webView.getSettings();

				settings.setJavaScriptEnabled(true);// 允许掉用JS

				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

				webView.setWebViewClient(new MyWebViewClient());
		
		
		// The listener is added before any request is sent, so every reply, including the first
		// getAllById one, reaches OnMessageResponse.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// Registered here and unregistered in onDestroy, so WeChat results are only received while
		// this activity exists.
		initWechatPayReceiver();
		
		// The grid adapter starts on an empty list that it then owns; initUI later appends the
		// package pictures to it.
		List<Advertisement> mDatas = new ArrayList<Advertisement>();
		mVideoAdapter = new LittleVideoAdapter(this,mDatas);
		gridview_vedio.setAdapter(mVideoAdapter);
		setListViewHeightBasedOnChildren(gridview_vedio);
		
		// The region comes from the application object. mProvince is also reused by both
		// organization queries.
		mProvince=StarApplication.getApplication().province;
		mCity=StarApplication.getApplication().city;
		mArea=StarApplication.getApplication().area;
		// OnMessageResponse closes this loading dialog first, whichever reply arrives.
		showLoadingDialog();
		pageNumber = 1;
		mUserModel.getAllById(pageNumber,mCourseId,type,mProvince,mCity,mArea);
	}
	/**
	 * 测量gridview所有子项的高度并重新设置其布局参数
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(MyGridView listView) {
		LittleVideoAdapter adapter = (LittleVideoAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		listView.setLayoutParams(params);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply:
			// The login check runs before anything else, so a logged-out user never reaches the
			// organization query.
			if (!NavigationUtils.isUserLogin()) { // 如果用户没登陆，就跳登录界面
				NavigationUtils.toLoginUI(getContext());
			} else {
				// An apply tap before the package has loaded does nothing.
				if (null != mCoursePackage) {
					User user=DataUtils.getUser(this);
					// A user with role code "3" and haveChild equal to 2 is sent to AddChildInfo
					// to add a child account, and no organization query is made.
					if(user.getRolecode().equals("3")&&user.getHaveChild()==2){
						ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
						startActivity(new Intent(this,AddChildInfo.class));
					}else{
						showLoadingDialog();
						// Asks for organizations that offer this package in the current province;
						// the reply opens showOrgListDialog.
						mUserModel.getOrgByParam(mCoursePackage.getId(),mProvince);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	@OnClick(value = {R.id.ll_comment, R.id.rl_consult, R.id.btn_share,
			R.id.ll_intro, R.id.ll_vedio, R.id.iv_back})
	public void viewOnclick(View view){
		switch (view.getId()) {
		case R.id.ll_comment:
			inclu_intro.setVisibility(View.GONE);
			inclu_vedio.setVisibility(View.GONE);
			inclu_comment.setVisibility(View.VISIBLE);
			
			tv_intro.setTextColor(getResources().getColor(R.color.color_3));
			tv_vedio.setTextColor(getResources().getColor(R.color.color_3));
			tv_comment.setTextColor(getResources().getColor(R.color.color_99CCFF));
			view_intro.setVisibility(View.INVISIBLE);
			view_vedio.setVisibility(View.INVISIBLE);
			view_comment.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_consult:
			QQChatUtils.showContactDialog(mContext);
			break;
		case R.id.btn_share:
			// Sharing does nothing until a banner page has been built, because only
			// BannerAdapter.getView sets mAdvertisement.
			if (mAdvertisement == null) {
				break;
			}
			// The share text is a fixed link followed by the banner name and a second link, built
			// by putting the banner id in place of {id}; that same built link is also the target
			// link.
			ShareUtils.showShare(this, title, "http://203.0.113.10:8080/StarShine/admin/user.do?action=sharePackage&id=48&parameter=1"
					+mAdvertisement.getName()+"  "+"http://client.app.example/ws/share.do?action=shareGoodLesson&id={id}".replace("{id}", String.valueOf(mAdvertisement.getId())),
					"http://client.app.example/ws/share.do?action=shareGoodLesson&id={id}".replace("{id}", String.valueOf(mAdvertisement.getId())),
					title);
			break;
		case R.id.ll_intro:
			inclu_intro.setVisibility(View.VISIBLE);
			inclu_vedio.setVisibility(View.GONE);
			inclu_comment.setVisibility(View.GONE);
			
			tv_intro.setTextColor(getResources().getColor(R.color.color_99CCFF));
			tv_vedio.setTextColor(getResources().getColor(R.color.color_3));
			tv_comment.setTextColor(getResources().getColor(R.color.color_3));
			
			view_intro.setVisibility(View.VISIBLE);
			view_vedio.setVisibility(View.INVISIBLE);
			view_comment.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.ll_vedio:
			inclu_intro.setVisibility(View.GONE);
			inclu_vedio.setVisibility(View.VISIBLE);
			inclu_comment.setVisibility(View.GONE);
			
			tv_intro.setTextColor(getResources().getColor(R.color.color_3));
			tv_vedio.setTextColor(getResources().getColor(R.color.color_99CCFF));
			tv_comment.setTextColor(getResources().getColor(R.color.color_3));
			
			view_intro.setVisibility(View.INVISIBLE);
			view_vedio.setVisibility(View.VISIBLE);
			view_comment.setVisibility(View.INVISIBLE);
			
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Shows a modal, untitled list of organizations for the user to pick one. Confirming a row
	 * starts the price info request for the chosen organization.
	 */
	private void showOrgListDialog(final List<OrganizationJoin> listOrg) {
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(R.layout.org_list, null);
		final Dialog dialogOrg=new Dialog(this, 0);
		// A zero-color drawable makes the window background transparent, so only the inflated
		// layout is drawn.
		dialogOrg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogOrg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOrg.setCanceledOnTouchOutside(false);
		dialogOrg.show();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogOrg.getWindow().getAttributes();
		// The width is 85% of the display width, set after show(); for example, a 1080 px wide
		// display gives a 918 px dialog.
		lp.width=(int)(display.getWidth() * 0.85);
		dialogOrg.getWindow().setWindowAnimations(R.style.DialogAnimation);
		dialogOrg.getWindow().setAttributes(lp);
		
		dialogOrg.getWindow().setContentView(view);
		TextView tv_confrim=(TextView) view.findViewById(R.id.tv_confrim);
		TextView tv_cancel=(TextView) view.findViewById(R.id.tv_cancel);
		ImageView iv_back=(ImageView) view.findViewById(R.id.iv_back);
		iv_back.setVisibility(View.GONE);
		ListView lv_org=(ListView) view.findViewById(R.id.lv_org);
		final EditText et_search=(EditText) view.findViewById(R.id.et_search);
		et_search.setHint("搜索机构");
		ImageView imv_search=(ImageView) view.findViewById(R.id.imv_search);
		// Every row starts unchecked, so the dialog opens with no leftover selection.
		for(int i=0;i<listOrg.size();i++){
			listOrg.get(i).setIsChecked(false);
		}
		// Resetting pos to 0 means confirming without tapping a row picks the first organization.
		pos=0;
		OrgListAdapter=new OrgListAdapter(this,listOrg);
		lv_org.setAdapter(OrgListAdapter);
		lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap stores the position, marks it in the adapter, then redraws the rows so
				// only that row shows as selected.
				pos=position;
				OrgListAdapter.setSeclection(position);
				OrgListAdapter.notifyDataSetChanged();
			}
		});
		tv_confrim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the organization and lesson ids at pos, then requests pay info for the
				// package and that organization before closing the dialog; the reply lands in the
				// payInfo branch.
				showLoadingDialog();
				oid=listOrg.get(pos).getOrganizationId();
				lessonId=listOrg.get(pos).getLessonId();
				mUserModel.getSlabPayInfo(mCoursePackage.getId(), oid);
				dialogOrg.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogOrg.dismiss();
			}
		});
		imv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Searches with the trimmed text and keeps the dialog open; the search reply
				// branch replaces the adapter rows in place.
				String etSearch=et_search.getText().toString().trim();
				showLoadingDialog();
				mUserModel.getOrgByParamSearch(mCoursePackage.getId(),mProvince,etSearch);
			}
		});
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		if ("http://client.dordelix.com/ws/coursePackage.do?action=getAllById&id={id}&type={type}&province={province}&city={city}&area={area}&pageNumber={pageNumber}".equals(url)) {
			if (isSuccess) {
				littleMan = (LittleMan) json;
				if (null != littleMan) {
					// Ads become the banner only outside young mode; in young mode initUI builds
					// the banner from the package carousel paths instead.
					if(null != littleMan.getAds() && !isYoung){
						initBannerData(littleMan.getAds());
					}
					if(littleMan.getCoursePackage() != null){
						mCoursePackage = littleMan.getCoursePackage();
						initUI(littleMan.getCoursePackage());
					}
				}
			} else {
				ToastUtil.show(this, "获取轮播图数据失败!");
			}
		} else if ("http://client.learn-app.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {
			if (isSuccess) {
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		} else if ("http://client.learn-app.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)) {// 获取阿里支付订单信息
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo); // 完善阿里支付
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}
		} else if ("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) {
			if (isSuccess) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
			}
		} else if ("http://client.studyapp.example/ws/coursePackage.do?action=payInfo&id={id}&oid={oid}".equals(url)) {
			if (!isSuccess) {
				ToastUtil.show(this, "获取价格数据失败!");
				return;
			}
			mPadPayInfo=(PadPayInfo) json;
			if(!NavigationUtils.isUserLogin()){
				NavigationUtils.toLoginUI(this);
			}else{
				User user=DataUtils.getUser(this);
				// Only role codes "3" and "4" may buy. Code "3" without a child account (haveChild
				// 2) is sent to AddChildInfo, and the pay dialog opens only when at least one
				// priced property exists.
				if(!user.getRolecode().equals("3") && !user.getRolecode().equals("4")){
					ToastUtil.show(this, "请用孩子或者家长账号报名");
				}else if(user.getRolecode().equals("3")&&user.getHaveChild()==2){
					ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
					startActivity(new Intent(this,AddChildInfo.class));
				}else{
					if (!mPadPayInfo.getPropertties().isEmpty()){
							showPayDialog();
					}
				}
			}
		} else if ("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {
			CoursePackage coursePackage = (CoursePackage)json;
			if(isSuccess){
				if (mType == 2) {
					NavigationUtils.toThreeGoodCourseChooseUI(mContext, coursePackage,true);
				}else if (mType == 3) {
					if (coursePackage.getDiy() == 1) {
						NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext,coursePackage);
					}else{
						NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, coursePackage,true,0);
					}
				}
			}
		}else if("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}".equals(url)){
			ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
			if(isSuccess){
				if (responseMsg.getT() != null && responseMsg.getT().getDataList() != null 
						&& !responseMsg.getT().getDataList().isEmpty()) {
					listOrg=responseMsg.getT().getDataList();
					showOrgListDialog(listOrg);
				}else {
					ToastUtil.show(this, "暂无机构!");
				}
			}else{
				ToastUtil.show(this,responseMsg.getMsg());
			}
		}else if("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}&searchParam={searchParam}".equals(url)){
			ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
			if(isSuccess){
				if (responseMsg.getT() != null && responseMsg.getT().getDataList() != null && !responseMsg.getT().getDataList().isEmpty()) {
					listOrgSearch=responseMsg.getT().getDataList();
					OrgListAdapter.clear();
					OrgListAdapter.addDataList(listOrgSearch);
				}else {
					ToastUtil.show(this,responseMsg.getMsg());
				}
			}else{
				ToastUtil.show(this,responseMsg.getMsg());
			}
		}
	}
	
	private void initBannerData(List<Advertisement> mBannerList) {
		// A new adapter is created on each call, so a later reply replaces the banner pages rather
		// than adding to them.
		mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
		mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
	}

	/**
	 * Looping banner over advertisement items. getView also stores the item it builds into the
	 * activity's mAdvertisement, which the share button reads.
	 */
	class BannerAdapter extends LoopPagerAdapter {
		private List<Advertisement> mBannerListData;

		public BannerAdapter(RollPagerView viewPager, List<Advertisement> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		} 
		
		@Override
		public View getView(ViewGroup container, int position) {
			mAdvertisement = mBannerListData.get(position);
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			} else {
				// The image is loaded from the advertisement path into a view that fills the page
				// and stretches with FIT_XY.
				ImageLoader.getInstance().displayImage(mAdvertisement.getPath(), view);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			return view;
		}

		@Override
		public int getRealCount() {
			// A null list still reports one page; otherwise the count is the list size.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}
	/**
	 * Same looping banner, but over plain image URL strings from the package carousel paths, and
	 * it leaves the activity's mAdvertisement alone.
	 */
	class BannerYoungAdapter extends LoopPagerAdapter {
		private List<String> mBannerListData;

		public BannerYoungAdapter(RollPagerView viewPager, List<String> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			String mAdvertisement = mBannerListData.get(position);
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			} else {
				ImageLoader.getInstance().displayImage(mAdvertisement, view);
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			return view;
		}

		@Override
		public int getRealCount() {
			// A null list reports one page, as in BannerAdapter.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}
	private void toUI(Advertisement ad) {
		if (ad != null) {
			if (ad.getFlag() == 0) {
				NavigationUtils.toOrgDetailUI(mContext,Integer.valueOf(ad.getUrl()));
			} else if (ad.getFlag() == 1) {
				TrainLesson trainLesson = new TrainLesson();
				int id = Integer.valueOf(ad.getUrl());
				trainLesson.setId(id);
				NavigationUtils.toCourseDetailUI(mContext,null,trainLesson);
			}else if(5 == ad.getFlag()){
				NavigationUtils.toThreeGoodSecretPackageUI(mContext);
			}else if(4 == ad.getFlag()){
				NavigationUtils.toThreeGoodCourseUI(mContext);
			}else if(2 == ad.getFlag()){
				int coursePackageId;
				mType = 2;
				coursePackageId = Integer.valueOf(ad.getUrl());
				mUserModel.getCoursePackage(coursePackageId,mType==2?1:2);
			}else if(3 == ad.getFlag()){
				mType = 3;
				int coursePackageId;
				coursePackageId = Integer.valueOf(ad.getUrl());
				mUserModel.getCoursePackage(coursePackageId,mType==2?1:2);
			}
		}
	}
	
	
	/**
	 * Fills the screen from the loaded package: young banner, price rows, introduction HTML, video
	 * pictures and comments. It reads littleMan, so that field must already be set.
	 */
	private void initUI(CoursePackage coursePackage) {
		if(null != coursePackage.getCarouselPath() && isYoung){
			initYoungBannerData(coursePackage.getCarouselPath());
		}
		ProductProperty productProperty=coursePackage.getProductProperty();
		if(productProperty!=null){
			// The show price is drawn struck through as the original price, and the price as the
			// experience price. Float concatenation keeps one decimal, so a show price of 299
			// reads 原价：￥299.0.
			float price=productProperty.getPrice();
			float showPrice=productProperty.getShowPrice();
			tv_yuanjia_price.setText("原价：￥"+showPrice);
			tv_yuanjia_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_tiyan_price.setText("体验价：￥"+price);
			tv_course_name.setText(coursePackage.getName());
		}
		initHtmlCode(coursePackage.getIntroduction());
		// Pictures are appended to the adapter's existing list, not swapped in.
		if(coursePackage!=null&&coursePackage.getPics() != null&&coursePackage.getPics().size()>0){
			gridview_vedio.setFocusable(false);
			mAdvertisementList = coursePackage.getPics();
			mVideoAdapter.addDataList(mAdvertisementList);
		}
		// The comment list gets an adapter only when the reply's comment page has at least one
		// entry; otherwise it stays empty.
		if(littleMan!=null&&littleMan.getLessonComments() != null 
				&& littleMan.getLessonComments().getDataList()!=null 
				&& !littleMan.getLessonComments().getDataList().isEmpty()){
			mgv_comment_list.setFocusable(false);
			mgv_comment_list.setAdapter(new CommentAdapter(mContext,
					littleMan.getLessonComments().getDataList()));
		}
	}
	
	LittleVideoAdapter mVideoAdapter;
	/**
	 * Grid adapter over pictures that carry a name, a thumbnail URL and an optional video URL.
	 * addDataList and clear change the list and redraw the grid at once.
	 */
	class LittleVideoAdapter extends BaseAdapter{
		private ThreeGoodLittleManXxxActivity mContext;
		private List<Advertisement> mData;
		public LittleVideoAdapter(
				ThreeGoodLittleManXxxActivity context,
				List<Advertisement> mDatas) {
			mContext = context;
			mData = mDatas;
		}

		public void addDataList(List<Advertisement> mdaList) {
			mData.addAll(mdaList);
			notifyDataSetChanged();
		}

		public void clear() {
			mData.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mData.isEmpty() ? 0 : mData.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is ignored.
			View view = LayoutInflater.from(mContext).
					inflate(R.layout.item_little_vedio, null);
			TextView tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
			ImageView iv_video_pic = (ImageView) view.findViewById(R.id.iv_video_pic);
			final Advertisement advertisement = mData.get(position);
			tv_video_name.setText(advertisement.getName());
			// The thumbnail comes from getUrl; a tap plays getVideoUrl only when that is
			// non-empty.
			ImageLoader.getInstance().displayImage(advertisement.getUrl(), iv_video_pic);
			iv_video_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!android.text.TextUtils.isEmpty(advertisement.getVideoUrl())){
						NavigationUtils.toPlayMVideoUI(mContext, advertisement.getVideoUrl());
					}
				}
			});

			return view;
		}
		
	}
	
	/**
	 * Refreshes the user from the server, then shows the order dialog priced from the first
	 * property, and turns the user's pay choice into a WeChat or Alipay order request.
	 */
	private void showPayDialog(){
		// Re-read because creataOutTradeNo needs the current user's uid.
		mCurrentUser = DataUtils.getUser(this);
		// The dialog is built only inside the refresh callback, so if the user reply carries no
		// user, no dialog appears.
		getUserAgain(new OnGetUserAgainListener() {
			
			@Override
			public void onGetUser(User user) {
				ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
				dialog.setShowCountUI(true);
				mProductProperty = mPadPayInfo.getPropertties().get(0);
				mTrainLesson.setPrice(mProductProperty.getPrice());
				// Coins are 5% of the price, truncated by the int cast; for example, a price of
				// 199.0 gives 9.95 and so 9 coins.
				int coin = (int)(mProductProperty.getPrice()*0.05);
				mTrainLesson.setCoins(coin);
				dialog.setTrainlesson(mTrainLesson);
				// The star deduction is set only when the refreshed balance is negative, passed as
				// its truncated int value.
				if (user.getMoney() < 0) {
					dialog.setStarDeduction((int)user.getMoney());
				}
				
				dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
					
					@Override
					public void onPay(Dialog dialog, int type,float actualPay,int star) {
						// Type 1 is WeChat and type 2 is Alipay; any other type just closes the
						// dialog. Both requests send the selection string, the stars to deduct,
						// the invite code, the property id, the count and appointId.
						if(type == 1){
							// The WeChat request takes the amount in cents; for example, 12.5
							// becomes 1250.
							int actualPayMoney = (int) (actualPay * 100); // 实付金额
							String out_trade_no = creataOutTradeNo();
							mOutTradeNo = out_trade_no;
							mUserModel.getCoursePackagePrePayInfo2(mCoursePackage.getId(),getCourseOrderStr(),
									star, actualPayMoney, mOutTradeNo,mInviteCode,mProductProperty.getId(),((ReqOrderPayDialog)dialog).getCount(),appointId);
						}else if(type == 2){
							getAliPayInfoFromServer(mCoursePackage, actualPay, star,getCourseOrderStr(),mInviteCode,
									((ReqOrderPayDialog)dialog).getCount(),appointId);
						}
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				dialog.show();
			}
		});
	}
	/**
	 * Asks the server for a signed Alipay order. The subject and body both use the package name,
	 * or PAY_COMMON_SUBJECT and PAY_COMMON_BODY when it is null, and a new order number is made
	 * and kept in mOutTradeNo.
	 */
	private void getAliPayInfoFromServer(CoursePackage coursePackage, float actuallyPay,int deductStar,
										 String selection,String inviteCode,int amount,int appointId) {
		String orderTitle = "";
		if (coursePackage.getName() == null) {
			orderTitle = PAY_COMMON_SUBJECT;
		} else {
			orderTitle = coursePackage.getName();
		}
		String s = "";
		if (coursePackage.getName() == null) {
			s = PAY_COMMON_BODY;
		} else {
			s = coursePackage.getName();
		}
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;
		mUserModel.getPackageOrderInfoByAliPay2(orderTitle, s,actuallyPay, deductStar,coursePackage.getId(),
				selection,mOutTradeNo,	inviteCode,mProductProperty.getId(),amount,appointId);
	}
	/**
	 * Joins lessonId, oid, mCourseId and a constant 1 with dashes; for example, lesson 7,
	 * organization 3 and course 12 give "7-3-12-1".
	 */
	private String getCourseOrderStr(){
		StringBuilder builder = new StringBuilder();
		builder.append(lessonId).append("-")
				.append(oid).append("-")
				.append(mCourseId).append("-")
				.append(1);
		return builder.toString();
	}
	
	/**
	 * Builds a yyyyMMddHHmmss time stamp, two random digits, then "-package id-uid", for example
	 * "<14 digits>42-48-1005". It needs both mCoursePackage and mCurrentUser set.
	 */
	private String creataOutTradeNo() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String out_trade_no = 
				sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-" + mCoursePackage.getId() + "-"+ mCurrentUser.getUid();
		return out_trade_no;
	}
	
	/**
	 * Fetches the user anew with its own UserModel, so the reply goes to this listener and not to
	 * OnMessageResponse. The result is stored in the application and in DataUtils before the
	 * callback runs.
	 */
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {

			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				// Replies that are not a ResponseMsg, or that carry no user, are dropped and the
				// callback never runs.
				if (json instanceof ResponseMsg) {
					@SuppressWarnings("unchecked")
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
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
		// The uid comes from the stored user, which must exist; the first argument is an empty
		// string.
		userModel.getMyInfo2("", DataUtils.getUser(mContext).getUid());
	}
	interface OnGetUserAgainListener {
		void onGetUser(User user);
	}
	
	/**
	 * Copies the server prepay fields into a WeChat pay request with the fixed "Sign=WXPay"
	 * package value. The outcome arrives later through mWeChatPayReceiver.
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		WechatPayReq wePayReq = new WechatPayReq.Builder().with(this).setAppId(wechatPayReq.appid)
				.setPartnerId(wechatPayReq.partnerid).setPrepayId(wechatPayReq.prepayid).setPackageValue("Sign=WXPay")
				.setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign)
				.create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}
	/** 完善支付宝支付 */
	private void aliPayPerfect(String signedOrderInfo) {
		// Sends the server-signed order string through the Alipay SDK; the result comes back
		// through onAliPayListener.
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(this);
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}
	
	/**
	 * Only a successful Alipay result goes on to send the shipping info; failure, confirming and
	 * check results are only logged.
	 */
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
		
		@Override
		public void onPaySuccess(String resultInfo) {// 支付成功回调
			Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
			sendExpressInfoToServer();
		}
		
		@Override
		public void onPayFailure(String resultInfo) {// 支付失败回调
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
	 * Comment list adapter. Each row shows the content, time, satisfaction rating, an optional
	 * reply and the poster's name and avatar.
	 */
	class CommentAdapter extends BaseAdapter{
		List<LessonComment> sDataList = new ArrayList<LessonComment>();
		Context sContext;
		public CommentAdapter(Context context,List<LessonComment> dataList){
			sContext = context;
			sDataList = dataList;
			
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
		public View getView(int position, View convertView, ViewGroup parent) {
			LessonComment comment = sDataList.get(position);
			// A new row is inflated on every call, so no view is recycled.
			View subView = View.inflate(sContext, R.layout.item_course_comment_detail, null);
			ImageView iv_logo = (ImageView) subView.findViewById(R.id.iv_logo);
			TextView tv_username = (TextView) subView.findViewById(R.id.tv_username);
			TextView tv_score = (TextView) subView.findViewById(R.id.tv_score);
			TextView tv_comment = (TextView) subView.findViewById(R.id.tv_comment);
			TextView tv_time = (TextView) subView.findViewById(R.id.tv_time);
			//增加的
			TextView tv_reply_title = (TextView)subView.findViewById(R.id.tv_reply_title);
			TextView tv_reply = (TextView)subView.findViewById(R.id.tv_reply);
			
			RatingBar rb_score = (RatingBar) subView.findViewById(R.id.rb_score);
			tv_score.setText(sContext.getResources().getString(R.string.str_edu_score));
			tv_comment.setText(comment.getContent());
			tv_time.setText(comment.getCreateTime());
			// The satisfy value is shown directly as the star rating, and the bar is made
			// non-focusable.
			rb_score.setRating((float)comment.getSatisfy());
			rb_score.setFocusable(false);
			// A reply without a usable replier name shows "***". When the reply content is empty,
			// both reply views are hidden; otherwise the text becomes "name : content".
			if (comment.getReply() != null) {
				LessonReply reply = comment.getReply();
				String replyStr;
				if (reply.getReplyer() != null && !TextUtils.isNullOrEmpty(reply.getReplyer().getUsername())) {
					replyStr = reply.getReplyer().getUsername();
				} else {
					replyStr = "***";
				}
				if (TextUtils.isNullOrEmpty(reply.getContent())) {
					tv_reply_title.setVisibility(View.GONE);
					tv_reply.setVisibility(View.GONE);
				} else {
					tv_reply_title.setVisibility(View.VISIBLE);
					tv_reply.setVisibility(View.VISIBLE);
					replyStr = replyStr + " : " + reply.getContent();
				}
				tv_reply.setText(replyStr);
			}
			
			// A name is set only for a poster with a pet name and a role code of "3", "2" or "4",
			// giving "name的家长", "name的老师" or the plain name. Other posters keep the layout's
			// default text.
			if(comment.getPoster()!=null && !android.text.TextUtils.isEmpty(comment.getPoster().getPetName())){
				String petName = comment.getPoster().getPetName();
				if(!android.text.TextUtils.isEmpty(comment.getPoster().getRolecode())){
					if(comment.getPoster().getRolecode().equals("3")){
						String roleName =  sContext.getResources().getString(R.string.str_user_role_parent);
						tv_username.setText(petName+"的家长");
					}else if(comment.getPoster().getRolecode().equals("2")){
						String roleName =  sContext.getResources().getString(R.string.str_user_role_teacher);
						tv_username.setText(petName+"的老师");
					} else if(comment.getPoster().getRolecode().equals("4")){
						tv_username.setText(petName);
					}
				}
			}
			if (comment.getPoster() != null) {
				ImageLoader.getInstance().displayImage(comment.getPoster().getAvatar(), iv_logo);
			}
			return subView;
		}
		
	}

	/**
	 * Runs a script in the loaded page that sets every img to 100% width and auto height, so
	 * images fit the column.
	 */
	private void imgReset() {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName('img'); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "var img = objs[i];       " + "img.style.width = '100%';       img.style.height = 'auto';   "
				+ "}" + "})()");
	}

	/**
	 * Loads the introduction string as UTF-8 HTML; with a null base URL, WebView uses about:blank
	 * as the base.
	 */
	private void initHtmlCode(String htmlCode) {
		if (webView != null) {
			webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
		}
	}
	
	private class MyWebViewClient extends WebViewClient {

		@Override

		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// Image resizing runs after each page finishes, because the script needs the img
			// elements to exist.
			imgReset();

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every link inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Collects shipping contact details and checks them in order: name, phone present, then phone
	 * format. It stores them, then runs the same login and role checks as the payInfo branch
	 * before opening the pay dialog, so mPadPayInfo must already be set.
	 */
	private void showExpressInfoDialog() {
		final ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(mContext,true,false);
		reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {

			@Override
			public void onPositiveClick(Dialog dialog, int parentSize, int childSize,
					String contactName, String contactType, String contactAddress, String contactMsg) {
				if (TextUtils.isNullOrEmpty(contactName)) {
					ToastUtil.show(mContext, "请填写完整你的姓名!");
					return;
				}

				if (TextUtils.isNullOrEmpty(contactType)) {
					ToastUtil.show(mContext, "请填写完整你的手机号码!");
					return;
				}
				// After the empty check, the phone must also pass ToolsValidate.isPhoneNumber; the
				// toast asks for an 11-digit number.
				if (!ToolsValidate.isPhoneNumber(contactType)) {
					ToastUtil.show(mContext, "请填写正确的11位手机号码!");
					return;
				}

				mContactName = contactName;
				mContactType = contactType;
				mContactAddress = contactAddress;
				mContactMsg = contactMsg;

				if (dialog != null) {
					dialog.dismiss();
				}
				
				if (!NavigationUtils.isUserLogin()) { // 如果用户没登陆，就跳登录界面
					NavigationUtils.toLoginUI(ThreeGoodLittleManXxxActivity.this);
				} else {
					User user=DataUtils.getUser(ThreeGoodLittleManXxxActivity.this);
					if(!user.getRolecode().equals("3") && !user.getRolecode().equals("4")){
						ToastUtil.show(ThreeGoodLittleManXxxActivity.this, "请用孩子或者家长账号报名");
					}else if(user.getRolecode().equals("3")&&user.getHaveChild()==2){
						ToastUtil.show(ThreeGoodLittleManXxxActivity.this, "暂无孩子帐号，请先添加孩子帐号");
						startActivity(new Intent(ThreeGoodLittleManXxxActivity.this,AddChildInfo.class));
					}else{
						if (!mPadPayInfo.getPropertties().isEmpty()){
								showPayDialog();
						}
					}
				}
			}
		});
		reqGiftSendDialog.setCanceledOnTouchOutside(false);
		reqGiftSendDialog.show();
	}
	/**
	 * Sends the stored contact details with the package id and mOutTradeNo, so the shipping entry
	 * matches the order just paid. It sends nothing unless name, phone and address are all set,
	 * while the message may be empty.
	 */
	private void sendExpressInfoToServer() {
		if (TextUtils.isNullOrEmpty(mContactName) || TextUtils.isNullOrEmpty(mContactAddress) || TextUtils.isNullOrEmpty(mContactType)) {
			return;
		}
		String contactName = mContactName;
		String contactType = mContactType;
		String contactAddress = mContactAddress;
		String contactMsg = mContactMsg;
		mUserModel.saveSendGiftInfo(0, 0, contactName, contactType, contactAddress, contactMsg,mCoursePackage.getId(), mOutTradeNo);
	}

	/**
	 * 初始化微信支付广播接收器
	 */
	private void initWechatPayReceiver() {
		// Listens for all three pay result actions; any of them reaches getPayResult.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		registerReceiver(mWeChatPayReceiver, filter);
	}

	/** 微信支付结果回调广播 */
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

		@Override
		public void getPayResult(String action, int result) {
			// A result of 0 shows success and sends the shipping info, -1 shows failure and -2
			// shows cancel; any other code is ignored.
			if (result == 0) { // 支付成功
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
				sendExpressInfoToServer();
			} else if (result == -1) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
			} else if (result == -2) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, to match the registration in initData.
		if (mWeChatPayReceiver != null) {
			unregisterReceiver(mWeChatPayReceiver);
		}
		super.onDestroy();
	}
	/**
	 * Read by the getCoursePackage reply branch to choose its target screen; the default is 2.
	 */
	int mType = 2;
	
	
	/**
	 * Young mode banner: a new looping adapter over carousel image URLs, with the same indicator
	 * icons as the ad banner.
	 */
	private void initYoungBannerData(List<String> mBannerList) {
		mBannerView.setAdapter(new BannerYoungAdapter(mBannerView, mBannerList));
		mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
	}
}
