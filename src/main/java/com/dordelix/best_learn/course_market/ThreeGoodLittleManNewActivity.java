/*
 * Runs a storefront screen for course packages: a banner, two horizontal selector rows, a
 * description WebView and a picture grid, all filled by a chain of server requests, and then
 * enrollment and payment for the package on show. Every server reply reaches OnMessageResponse,
 * which matches the request's URL template exactly and starts the next step. The banner reply
 * triggers the category request, the first category triggers the package request, and the first
 * package triggers the detail request that sets mCoursePackage. Enrollment runs an organization
 * lookup, a price lookup, a fresh user fetch and a pay dialog, ending in WeChat Pay or Alipay.
 * Results return through a broadcast receiver or an Alipay listener, and either can post saved
 * delivery contact details afterwards.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CategoryXdAdapter;
import com.dordelix.best_learn.adapter.ClassifyXdAdapter;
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
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PadPayInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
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
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.HorizontalListView;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 三好小当家
 */
public class ThreeGoodLittleManNewActivity extends BaseActivity implements
		BusinessResponse {
	/**
	 * Log tag built from the simple class name, used by the click and Alipay callback logs.
	 */
	private static final String TAG = ThreeGoodLittleManNewActivity.class.getSimpleName();
	private static final int TYPE_OTHER = 0;
	private static final int TYPE_OPEN = 1;
	
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.view_pager) //Banner控件
	RollPagerView mBannerView;
	
	List<String> urls=new ArrayList<String>();
	@ViewInject(R.id.horizontalListView1)
	HorizontalListView horizontalListView1;
	@ViewInject(R.id.horizontalListView2)
	HorizontalListView horizontalListView2;
	@ViewInject(R.id.gridview_vedio)
	MyGridView gridview_vedio;
	
	@ViewInject(R.id.tv_course_price)
	TextView tv_course_price;
	@ViewInject(R.id.tv_experience_price)
	TextView tv_experience_price;
	@ViewInject(R.id.tv_apply)
	TextView tv_apply;
	
	@ViewInject(R.id.mgv_comment_list)
	MyGridView mgv_comment_list;
	@ViewInject(R.id.webView)
    WebView webView;
	@ViewInject(R.id.iv_play)
	ImageView iv_play;
	@ViewInject(R.id.iv_thumbnail)
	ImageView iv_thumbnail;
	 private CategoryXdAdapter categoryXdAdapter;
	 private ClassifyXdAdapter classifyAdapter; 
	 private OrgListAdapter OrgListAdapter ;
	/**
	 * Backs the picture grid; it is created empty in initData so later clear and addDataList calls
	 * always work on an existing list.
	 */
	LittleVideoAdapter mVideoAdapter;
	
	List<Advertisement> mAdvertisementList;
	/**
	 * Set only when a package detail reply arrives; the apply button, pay dialog, order number and
	 * delivery upload all read its id, so they depend on that reply having come in.
	 */
	CoursePackage mCoursePackage;
	int mCategoryid;
	
	@ViewInject(R.id.rl_consult)
	RelativeLayout rl_consult;

	UserModel mUserModel;
	
	/**
	 * Read from the launching intent's "id" extra, 0 when the extra is absent, and sent with both
	 * the WeChat and the Alipay requests.
	 */
	int appointId=0;//预约课程的id
	int currentType=0;
	/**
	 * Nothing in this class reassigns it, so this default is what both payment requests carry.
	 */
	String mInviteCode="JG0";//邀请码
	/**
	 * These three location strings are copied from the application object in initData and filter
	 * the banner, lesson and organization queries.
	 */
	String mProvince="";
	String mCity="";
	String mArea="";
	TrainLesson mTrainLesson=new TrainLesson();
	/**
	 * Organizations from the last unfiltered lookup; the dialog's confirm button indexes into this
	 * list with pos.
	 */
	List<OrganizationJoin> listOrg;
	List<OrganizationJoin> listOrgSearch;
	/**
	 * Order number of the latest payment attempt; each attempt overwrites it, and the delivery
	 * upload sends it to tie contact details to the order.
	 */
	String mOutTradeNo;
	//三好快递信息
	String mContactName;
	String mContactType;
	String mContactAddress;
	String mContactMsg;
	//当前用户
	User mCurrentUser;
	/**
	 * Index of the organization picked in the dialog; showOrgListDialog resets it to 0, so
	 * confirming without a tap chooses the first entry.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threegood_little_man);
		//改变状态栏颜色
        StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection must come after setContentView, because it finds the annotated ids in the
		// inflated layout, and before initData, which uses those fields.
		ViewUtils.inject(this);
		initData();
	}
	
	/**
	 * Reads the stored user and intent extra, configures the WebView, registers for replies and
	 * the WeChat broadcast, then starts the loading chain with the banner request.
	 */
	private void initData() {
		mCurrentUser = DataUtils.getUser(ThreeGoodLittleManNewActivity.this);
		appointId=this.getIntent().getIntExtra("id",0); 
		tv_title.setText("三好小当家");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("订单列表");
		// JavaScript stays enabled because imgReset injects a script after each page load to
		// resize images.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//强制在同一网站进行跳转
		webView.setWebViewClient(new MyWebViewClient());
		mUserModel = new UserModel(this);
		// Every reply to a request made through mUserModel is routed to this activity's
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		
		initWechatPayReceiver();
		List<Advertisement> mDatas=new ArrayList<Advertisement>();
		mVideoAdapter=new LittleVideoAdapter(this, mDatas);
		gridview_vedio.setAdapter(mVideoAdapter);
		setListViewHeightBasedOnChildren(gridview_vedio);
		
		mProvince=StarApplication.getApplication().province;
		mCity=StarApplication.getApplication().city;
		mArea=StarApplication.getApplication().area;
		// The loading dialog shown here is closed at the start of the next reply; the banner
		// request below is the first link in the chain that fills the screen.
		showLoadingDialog();
		mUserModel.getThreeGoodPackageSlideData(11,mProvince,mCity,mArea);
	}
	
	/** 判断GridView 控件的高度是否正确显示*/
	public static void setListViewHeightBasedOnChildren(MyGridView listView){
		// The grid's adapter must be a LittleVideoAdapter or the cast throws ClassCastException;
		// with no adapter the method returns at once.
		LittleVideoAdapter listAdapter = (LittleVideoAdapter) listView.getAdapter();
		if(listAdapter == null){
			return;
		}
		int totalHeight = 0 ;
		for(int i = 0 ; i<listAdapter.getCount(); i++){
			// Each row is inflated fresh and measured with measure(0,0), i.e. unspecified width
			// and height, so getMeasuredHeight gives its natural height; three rows of 120 px sum
			// to 360.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// The grid's own layout params are set back unchanged, which makes the grid request a new
		// layout pass.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		listView.setLayoutParams(params);
	}
	
	/**
	 * xUtils binds these ids to this method during ViewUtils.inject; iv_right and tv_right share
	 * one branch, and the thumbnail and play icons share another that only logs.
	 */
	@OnClick({R.id.iv_thumbnail,R.id.iv_play,
			R.id.iv_right,R.id.tv_right,R.id.rl_consult,R.id.tv_apply,R.id.btn_left
	})
	public void viewOnclick(View v){
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.iv_thumbnail:
			case R.id.iv_play:
				Log.i(TAG, "======>>>iv_thumbnail click");
				break;
			case R.id.iv_right:
			case R.id.tv_right:
					if (!NavigationUtils.isUserLogin()) {
						NavigationUtils.toLoginUI(getContext());
					} else {
						NavigationUtils.toThreeGoodMySlabOrderUI(mContext);
					}
				break;
			case R.id.rl_consult:
				Log.i(TAG, "======>>>rl_consult click");
				QQChatUtils.showContactDialog(mContext);
				break;
			case R.id.tv_apply:
				Log.i(TAG, "======>>>tv_apply click");
			      if(!NavigationUtils.isUserLogin()){
			    	  NavigationUtils.toLoginUI(getContext());
			      }else{
			    	// With no package loaded yet the tap does nothing, since the organization
			    	// query needs the package id.
			    	if (mCoursePackage != null) {
						User user = DataUtils.getUser(this);
						//孩子账号没有子账号
						 if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
							ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
							this.startActivity(new Intent(this,
									AddChildInfo.class));
							return;
			             }
					   showLoadingDialog();
					   // The reply opens the organization dialog only when at least one
					   // organization comes back; otherwise the server's message is toasted.
					   mUserModel.getOrgByParam(mCoursePackage.getId(), mProvince);
				      }   
			      }
				break;
				default:
					break;
			}
	}
	
	/**
	 * Confirming requests price info for the chosen organization and closes the dialog, cancelling
	 * just closes it, and searching refills the open list in place.
	 */
	private void showOrgListDialog(final List<OrganizationJoin> listOrg) {
		final LayoutInflater inflater = LayoutInflater.from(ThreeGoodLittleManNewActivity.this);
		final View view = inflater.inflate(R.layout.org_list, null);
		final Dialog dialogOrg = new Dialog(this,0);
		// A transparent background leaves only the inflated layout's own background visible.
		dialogOrg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The title feature has to be requested before the dialog is shown and its content set,
		// which is why this precedes show().
		dialogOrg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOrg.setCanceledOnTouchOutside(false);
		dialogOrg.show();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogOrg.getWindow()
				.getAttributes();
		// The dialog takes 85 percent of the display width, so a 1080 px wide screen gives 918 px;
		// the height keeps whatever the window attributes already held.
		lp.width = (int) (display.getWidth() * 0.85);
		dialogOrg.getWindow().setWindowAnimations(R.style.DialogAnimation);
		dialogOrg.getWindow().setAttributes(lp);
		dialogOrg.getWindow().setContentView(view);
		TextView tv_confrim=(TextView) view.findViewById(R.id.tv_confrim);
		TextView tv_cancel=(TextView) view.findViewById(R.id.tv_cancel);
		ImageView iv_back=(ImageView) view.findViewById(R.id.iv_back);
		iv_back.setVisibility(View.GONE);
		ListView lv_org=(ListView) view.findViewById(R.id.lv_org);
		final EditText et_search=(EditText) view.findViewById(R.id.et_search);
		final ImageView imv_search=(ImageView) view.findViewById(R.id.imv_search);
		// Checked flags are cleared because the same OrganizationJoin objects may come back from
		// an earlier dialog with a stale selection.
		for(int i=0;i<listOrg.size();i++){
			listOrg.get(i).setIsChecked(false);
		}
		pos=0;
		//机构选择列表适配器
		this.OrgListAdapter=new OrgListAdapter(this, listOrg);
		lv_org.setAdapter(OrgListAdapter);
		lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
				// The listener's parameter shadows the field, so the qualified name is needed to
				// store the tapped index in the activity.
				ThreeGoodLittleManNewActivity.this.pos=pos;
				//重置状态
				OrgListAdapter.setSeclection(pos);
				OrgListAdapter.notifyDataSetChanged();
			}
		});
		//确定支付
		tv_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择该机构
				showLoadingDialog();
				// Sends the package id and the chosen organization's id; the price reply is
				// handled in the payInfo branch of OnMessageResponse.
				mUserModel.getSlabPayInfo(mCoursePackage.getId(),listOrg.get(pos).getOrganizationId());
				dialogOrg.dismiss();
			}
		});	
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogOrg.dismiss();
			}
		});	
		//机构搜索
		imv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is sent as is, so an empty box still sends a search with an
				// empty parameter.
				String etSearch=et_search.getText().toString().trim();
					showLoadingDialog();
					mUserModel.getOrgByParamSearch(mCoursePackage.getId(), mProvince,etSearch);
			}
		});
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Each reply closes the loading dialog first; the branches below compare the request URL
		// template by exact string equality, and any other URL falls through with no effect.
		closeLoadingDialog();
		if("http://client.dordelix.com/ws/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}".equals(url)){
			if(isSuccess){
				@SuppressWarnings("unchecked")
				ResponseMsg<List<Advertisement>> responseMsg=(ResponseMsg<List<Advertisement>>)json;
				if(responseMsg.getT()!=null&&!responseMsg.getT().isEmpty()){
					List<Advertisement> mAdvertisements=responseMsg.getT();
					initBannerData(mAdvertisements);//初始化Banner图
				}
			}else{
				ToastUtil.show(this, "获取轮播图数据失败!");
			}
			// Categories are requested whether or not the banner request succeeded or returned any
			// pictures.
			getCategoryData();//获取分类数据
		}else if("http://client.dordelix.com/ws/coursePackage.do?action=getLittleCategoryList".equals(url)){
			if(isSuccess){
				List<ProductCategory> productCategory=(List<ProductCategory>)json;
				if(productCategory!=null&&!productCategory.isEmpty()){
					 initCategoryList2(productCategory);
					 // Clears the package row before the packages of the first category are
					 // requested, so the reply shows only that category's packages.
					 if(classifyAdapter!=null){
						 classifyAdapter.clear();
						}
					 mUserModel.getLittleLessonBycategoryId(productCategory.get(0).getId(),mProvince,mCity,mArea);
				}
			}else{
				ToastUtil.show(this, "获取类目数据失败!");
			}
		}else if("http://client.studyapp.example/ws/coursePackage.do?action=getLittleList".equals(url)||"http://client.studyapp.example/ws/coursePackage.do?action=getLittleLessonBycategoryId&categoryId={categoryId}&province={province}&city={city}&area={area}".equals(url)){
			if(isSuccess){
				List<CoursePackage> mCategoryData=(List<CoursePackage>)json;
				if(mCategoryData!=null&&!mCategoryData.isEmpty()){
					 initCategoryList(mCategoryData);//初始化分类
					// Pictures are cleared before the detail request because initUI appends to the
					// grid rather than replacing it.
					if(mVideoAdapter!=null){
						mVideoAdapter.clear();
					}	
					mUserModel.getThreeGoodPackageData(mCategoryData.get(0).getId());//默认咨询第一个
				}
			}else{
				ToastUtil.show(this, "获取分类数据失败!");
			}
		}else if("http://client.studyapp.example/ws/coursePackage.do?action=getLittleById&id={id}".equals(url)){
			if(isSuccess){
				ResponseMsg<CoursePackage> responseMsg=(ResponseMsg<CoursePackage>)json;
				if(responseMsg.getT()!=null){
					// An empty result leaves any earlier package in place.
					mCoursePackage=responseMsg.getT();
					initUI(mCoursePackage);
				}
			}else{
				ToastUtil.show(this, "获取课程数据失败!");
			}
		}else if("http://client.learn-app.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)){
			if (isSuccess) {
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil.show(mContext, getResources().getString(
						R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		}else if("http://client.learn-app.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)){
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);
			}else {
				ToastUtil.show(mContext, getResources().getString(
						R.string.tip_get_ali_prepare_pay_info_failure));
			}
		}else if("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)){
			if (isSuccess) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
			}
		}else if("http://client.studyapp.example/ws/coursePackage.do?action=payInfo&id={id}&oid={oid}".equals(url)){
			if (!isSuccess) {
				ToastUtil.show(this, "获取价格数据失败!");
				return;
			}
			PadPayInfo payInfo = (PadPayInfo) json;
			// Kept in mPadPayInfo for showPayDialog and for the delivery dialog's own path to
			// payment.
			mPadPayInfo = payInfo;
			
			//判断是否登录，如果未登录，去登录页
			if (!NavigationUtils.isUserLogin()) {
				NavigationUtils.toLoginUI(this);
			} else {
				User user = DataUtils.getUser(this);
				//只有孩子或家长账号可以报名
				if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
					ToastUtil.show(this, "请用孩子或者家长账号报名");
			    } else if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
					//孩子账号没有子账号
					ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
					this.startActivity(new Intent(this,
							AddChildInfo.class));
				} else if(!mPadPayInfo.getPropertties().isEmpty()) {
		                showPayDialog();
		        }
			}
		}else if("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)){
			// The mType value set in toUI picks the target: 2 opens the course choice screen, 3
			// picks a screen based on the package's diy flag.
			CoursePackage thisPackage=(CoursePackage) json;
			if (isSuccess) {
				if(mType==2){
					NavigationUtils.toThreeGoodCourseChooseUI(mContext, thisPackage,true);
				}else if(mType==3){
					//判断是否是定制小当家
					if(thisPackage.getDiy()==1){
						//不可定制课程跳转不可定制课程核对列表页
						NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext, thisPackage);
					}else{
						NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, thisPackage, true,0);
					}
				}
			}
		}else if ("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}".equals(url)) {
			ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
			if (isSuccess) {
				// An empty organization list shows the server's message instead of a dialog.
				if (responseMsg.getT().getDataList() == null
						|| responseMsg.getT().getDataList().isEmpty()) {
					ToastUtil.show(this, responseMsg.getMsg());
				} else {
					this.listOrg = responseMsg.getT().getDataList();
					showOrgListDialog(listOrg);
				}
			} else {
				ToastUtil.show(this, responseMsg.getMsg());

			} 
		} else if ("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}&searchParam={searchParam}".equals(url)) {
			ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
			if (isSuccess) {
				if (responseMsg.getT() == null || responseMsg.getT().getDataList() == null
						|| responseMsg.getT().getDataList().isEmpty()) {
					ToastUtil.show(this, responseMsg.getMsg());
				} else {
					listOrgSearch = responseMsg.getT().getDataList();
					// Search results replace the rows of the adapter built in showOrgListDialog,
					// so this expects that dialog to have been opened first.
					OrgListAdapter.clear();
					OrgListAdapter.addDataList(listOrgSearch);
				}
			} else {
				ToastUtil.show(this, responseMsg.getMsg());
			}
	}
	}
	
	private void initCategoryList(final List<CoursePackage> mCategoryData) {
		// A new adapter is made per reply, and the click listener captures this reply's list, so
		// tapped positions index into the list that is on screen.
		classifyAdapter=new ClassifyXdAdapter(this, mCategoryData);
		horizontalListView2.setAdapter(classifyAdapter);
		horizontalListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classifyAdapter.setChoiced(position);
				classifyAdapter.notifyDataSetChanged();
				showLoadingDialog();
				if(mVideoAdapter!=null){
					mVideoAdapter.clear();
				}
				// Repeats the first-load sequence for the tapped package: clear the pictures, then
				// fetch that package's details.
				mUserModel.getThreeGoodPackageData(mCategoryData.get(position).getId());
			}
		});
	}
	
	private void initCategoryList2(final List<ProductCategory> productCategory) {
		 categoryXdAdapter=new CategoryXdAdapter(this, productCategory);
		horizontalListView1.setAdapter(categoryXdAdapter);
		horizontalListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryXdAdapter.setChoiced(position);
				categoryXdAdapter.notifyDataSetChanged();
				showLoadingDialog();
				if(classifyAdapter!=null){
					classifyAdapter.clear();
				}
				// Tapping a category clears the package row and requests that category's packages;
				// the reply then continues the chain down to the details.
				mUserModel.getLittleLessonBycategoryId(productCategory.get(position).getId(),mProvince,mCity,mArea);
			}
		});
	}

	 //查询类目数据
	private void getCategoryData() {
		// The old category adapter is emptied before the new list is requested, so stale
		// categories vanish at once.
		if(categoryXdAdapter!=null){
			categoryXdAdapter.clear();
		}
		mUserModel.getLittleCategoryList();
	}
	
	//给Banner图设置数据，并启动轮播图
	private void initBannerData(final List<Advertisement> mBannerList) {
		/*设置适配器*/
		mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
		/*设置序列视图是否显示*/
		mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
	}

	//点击Banner响应的跳转
	private void toUI(Advertisement ad) {
		// Dispatches on the banner's flag; for flags 0 to 3 getUrl must hold a decimal id or
		// Integer.valueOf throws NumberFormatException, and any other flag does nothing.
		if (ad != null) {
			if (ad.getFlag() == 0) {
				//报班
				NavigationUtils.toOrgDetailUI(mContext, Integer.valueOf(ad.getUrl()));
			} else if (ad.getFlag() == 1) {
				//培训课程
				TrainLesson trainLesson = new TrainLesson();
				int id = Integer.valueOf(ad.getUrl());
				trainLesson.setId(id);
				NavigationUtils.toCourseDetailUI(mContext, null, trainLesson);
			//三好小当家
			} else if (5 == ad.getFlag()) {
				NavigationUtils.toThreeGoodSecretPackageUI(mContext);
			} else if (4 == ad.getFlag()) {
				NavigationUtils.toThreeGoodCourseUI(mContext);
			} else if (2 == ad.getFlag()) {
				mType=2;
				// mType is set before the request so the reply branch knows which screen to open;
				// the ternary then gives num 1 for flag 2 and 2 for flag 3.
				mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType==2?1:2);
			} else if (3 == ad.getFlag()) {
				mType=3;
				mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType==2?1:2);
			}
		}
	}
	
	/*初始化数据*/
	private void initUI(CoursePackage coursePackage) {
		// showPrice appears struck through and price as the amount to pay; a showPrice of 299.0
		// and a price of 199.0 render as a struck "￥299.0" and a plain "￥199.0".
		ProductProperty productProperty=coursePackage.getProductProperty();
		if(productProperty!=null){
			float price=productProperty.getPrice();
			float showPrice=productProperty.getShowPrice();
			tv_course_price.setText("￥"+showPrice);
			tv_course_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_experience_price.setText("￥"+price);
		}
		// The package introduction is HTML and is rendered in the WebView, where imgReset later
		// fits its images.
		initHtmlCode(coursePackage.getIntroduction());
		mAdvertisementList=coursePackage.getPics();
		mgv_comment_list.setFocusable(false);
		mgv_comment_list.setNumColumns(1);
		// Pictures are appended to the grid; they were cleared before the detail request, so only
		// this package's pictures remain.
		mVideoAdapter.addDataList(mAdvertisementList);
	}
	
	/**
	 * <p>
	 * 是否需要显示快递信息
	 * </p>
	 */
	private boolean isNotNeedShowExpressDialog(){
	    // True only when name, address and phone are all non-empty, with the message not checked;
	    // sendExpressInfoToServer proceeds only in that case.
	    return !TextUtils.isNullOrEmpty(mContactName)&&!TextUtils.isNullOrEmpty(mContactAddress)
	            &&!TextUtils.isNullOrEmpty(mContactType);
	}
	
	/**
	 * <p>
	 * 显示支付对话框
	 * </p>
	 */
	private void showPayDialog() {
		//服务端最新的用户信息(用来获取账户数据)
		mCurrentUser = DataUtils.getUser(ThreeGoodLittleManNewActivity.this);
		// The pay dialog is built only once the server returns the user, so the balance shown is
		// current; if the reply carries no user, no dialog appears.
		getUserAgain(new OnGetUserAgainListener() {
			@Override
			public void onGetUser(final User user) {
				final ReqOrderPayDialog dialog=new ReqOrderPayDialog(mContext);
				dialog.setShowCountUI(true);
				// Takes the first price property; both callers check that the list is non-empty
				// before calling this method.
				mProductProperty = mPadPayInfo.getPropertties().get(0);
				
				mTrainLesson.setPrice(mProductProperty.getPrice());//用于显示价格
				// Coins are 5 percent of the price, truncated: a price of 199.0 gives 9.95 and
				// then 9.
				int coin = (int) (mProductProperty.getPrice() * 0.05);
				mTrainLesson.setCoins(coin);
				dialog.setTrainlesson(mTrainLesson);	
				
				// A negative balance is passed as the deduction, with the cast truncating toward
				// zero, so -3.7 becomes -3.
				if(user.getMoney() < 0) {//欠费星星
					dialog.setStarDeduction((int) user.getMoney());
				}
				dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
					@Override
					public void onPay(Dialog dialog, int type,float actualPay, int star) {
						if(type==1){//微信支付
							 // Converts yuan to cents with rounding, so 12.5 becomes 1250.
							 int actualPayMoney = Math.round(actualPay*100);
							//生成订单号
							String out_trade_no = creataOutTradeNo();
							mOutTradeNo = out_trade_no;
							// The prepay reply arrives in OnMessageResponse, which hands it to
							// wechatPayPerfect to open WeChat.
							mUserModel.getCoursePackagePrePayInfo2(mCoursePackage.getId(),getCourseOrderStr(),
				            		star,actualPayMoney,mOutTradeNo,mInviteCode,mProductProperty.getId(),((ReqOrderPayDialog)dialog).getCount(),appointId);
						}else if(type==2){//支付宝支付
							getAliPayInfoFromServer(mCoursePackage,actualPay,star,getCourseOrderStr(),mInviteCode,((ReqOrderPayDialog)dialog).getCount(),appointId);
						} 
						// The dialog is dismissed after either branch and also for any other type
						// value.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}});
				dialog.show();
			}

		});
	}
	
	/**
	 * <p>
	 * 支付宝支付结果回调
	 * </p>
	 */
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
		// Only a successful payment uploads the delivery details; the other three callbacks just
		// log.
		@Override
		public void onPaySuccess(String resultInfo) {
			Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
			
			sendExpressInfoToServer();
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
	 * Builds order title and body, makes a new order number and asks the server for signed Alipay
	 * order info; the reply goes to aliPayPerfect.
	 */
	private void getAliPayInfoFromServer(CoursePackage coursePackage,float actuallyPay,int deductStar,String selection,String inviteCode,int amount,int appointId) {
		String orderTitle = null;
		// Without a package name, both title and body fall back to the shared constants at the end
		// of the class.
		if(coursePackage.getName()==null){
			orderTitle = PAY_COMMON_SUBJECT;
		}else{
			orderTitle = coursePackage.getName();
		}
		String orderBody = null;
		if(coursePackage.getName()==null){
			orderBody = PAY_COMMON_BODY;
		}else{
			orderBody = coursePackage.getName();
		}
		//生成商户订单号
		String out_trade_no = creataOutTradeNo();
		// Each attempt gets a new order number, kept so the delivery upload can reference it.
		mOutTradeNo = out_trade_no;
		//开始请求服务器获取支付宝APP支付信息(已签名的订单信息)
		mUserModel.getPackageOrderInfoByAliPay2(orderTitle,orderBody,actuallyPay,deductStar,coursePackage.getId(),selection,mOutTradeNo,inviteCode,mProductProperty.getId(),amount,appointId);
	}
	
	/**
	 * <p>
	 * 创建订单号
	 * </p>
	 */
	private String creataOutTradeNo(){
		// The format is a 14-digit local timestamp, then the RandomValue part, then "-", the
		// package id, "-", and the user id, so mCoursePackage and mCurrentUser must both be set.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2)+"-"+mCoursePackage.getId()+"-"+mCurrentUser.getUid();
        return out_trade_no;
	}
	
	/*请求服务端获取最新的用户信息*/
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
		// A separate UserModel with its own listener keeps this reply out of the activity's
		// OnMessageResponse.
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {
			@SuppressWarnings("unchecked")
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				// Replies that are not ResponseMsg, or that carry no user, are dropped, and the
				// callback then never fires.
				if (json instanceof ResponseMsg<?>) {
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if (resp.getT() != null) {
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, mContext);//保存数据至本地(切记)
						if (onGetUserAgainListener != null) {
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}
			}
		});

		// The uid comes from the locally stored user, and the first argument is an empty string.
		userModel.getMyInfo2("",DataUtils.getUser(mContext).getUid());
	}
	
	/**
	 * <p>
	 * 调起微信支付（完善微信支付的信息）
	 * </p>
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq){
		//微信支付的请求对象
		WechatPayReq wePayReq = new WechatPayReq.Builder()
								.with(this)
								.setAppId(wechatPayReq.appid)
								.setPartnerId(wechatPayReq.partnerid)
								.setPrepayId(wechatPayReq.prepayid)
								.setPackageValue("Sign=WXPay")
								.setNonceStr(wechatPayReq.noncestr)
								.setTimeStamp(wechatPayReq.timestamp)
								.setSign(wechatPayReq.sign)
								.create();
		
		//微信支付
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}
	
	/*调起支付宝支付*/
	private void aliPayPerfect(String signedAliPayOrderInfo) {
		// The listener is attached before sending so the result callbacks reach onAliPayListener.
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(this);
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedAliPayOrderInfo);
	}
	
	
	
	//WebView自适应图片的宽高
	private void imgReset() {  
	      // The injected script walks every img tag and sets width 100% with auto height, so
	      // images scale to the WebView width and keep their aspect ratio.
	      webView.loadUrl("javascript:(function(){"+  
	                        "var objs = document.getElementsByTagName('img'); " +  
	                              "for(var i=0;i<objs.length;i++)  " + "{"  
	                              + "var img = objs[i]; " +  
	                                    "   img.style.width = '100%'; " +  
	                                      "   img.style.height = 'auto';  " +  
	                                      "}" +  
	                                "})()");  
	 }  
	
	private void initHtmlCode(String htmlCode) {
	if (webView != null) {
		// With a null base URL and a UTF-8 content type, the HTML text decodes correctly.
		webView.loadDataWithBaseURL(null,htmlCode,"text/html; charset=UTF-8","UTF-8",null);
	}
}
	
	/*用于WebView监听点击事件*/
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open inside this same WebView, and returning true tells the WebView the app
			// has handled the navigation.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every page finishes, including pages reached by following links, so their
			// images are resized too.
			super.onPageFinished(view, url);
			//加载完成后需要做的适配操作,WebView自适应图片的宽高
			imgReset();
		}
	}
	
	/**
	 * Supplies banner pages to the looping pager; getRealCount gives the number of distinct pages
	 * the loop cycles through.
	 */
	class BannerAdapter extends LoopPagerAdapter {
		private List<Advertisement> mBannerListData;
		
		public BannerAdapter(RollPagerView viewPager,List<Advertisement> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) { 
			// The position indexes the real banner list, from 0 to getRealCount() minus 1.
			final Advertisement mAdvertisement = mBannerListData.get(position);
			ImageView view = new ImageView(container.getContext());
			// FIT_XY stretches each picture to fill the page whatever its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if(mBannerListData == null){
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			}else{
				ImageLoader.getInstance().displayImage(mAdvertisement.getPath(), view);
			}
            
			//添加点击事件
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap forwards the banner to toUI, which chooses the target from its flag.
					toUI(mAdvertisement);
				}
			});
			
			return view;
		}
		
		@Override
		public int getRealCount() {
			// A null list still reports one page.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}
	
	/**
	 * <p>
	 * 显示快递地址对话框
	 * </p>
	 */
	private void showExpressInfoDialog(){
	    ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(mContext,true,false);
	    reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog,int parentSize,int childSize,
                    String contactName, String contactType,
                    String contactAddress,String contactMsg) {
                // Checks run in order: name present, phone present, then phone format; the first
                // failure toasts and returns, leaving the dialog open.
                if(TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                    return;
                } else if(TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                    return;
                } else if(!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                    return;
                }
                
               //保存联系信息
                mContactName = contactName;
                mContactType = contactType;
                mContactAddress = contactAddress;
                mContactMsg = contactMsg;
                
                if (dialog != null) {
                    dialog.dismiss();
                }
                
               //判断是否登录，如果未登录，去登录页
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(ThreeGoodLittleManNewActivity.this);
                } else {
                    User user = DataUtils.getUser(ThreeGoodLittleManNewActivity.this);
                    //只有孩子或家长账号可以报名
                    if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                        ToastUtil.show(ThreeGoodLittleManNewActivity.this, "请用孩子或者家长账号报名");
                    } else if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                        //孩子账号没有子账号
                        ToastUtil.show(ThreeGoodLittleManNewActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                        ThreeGoodLittleManNewActivity.this.startActivity(new Intent(ThreeGoodLittleManNewActivity.this,
                                AddChildInfo.class));
                    } else if(!mPadPayInfo.getPropertties().isEmpty()) {
                        showPayDialog();
                    }
                }
           }});
	    reqGiftSendDialog.setCanceledOnTouchOutside(false);
	    reqGiftSendDialog.show();
	}
	
	/**
	 * <p>
	 * 发送快递信息到服务器
	 * </p>
	 */
	private void sendExpressInfoToServer(){
	    // Returns unless name, phone and address are all set.
	    if (!isNotNeedShowExpressDialog()) {
	        return;
	    }
	    String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;
        // Sends the two zeros, the contact fields, the package id and the current order number,
        // linking the contact details to this payment.
        mUserModel.saveSendGiftInfo(0, 0, contactName, contactType, 
        		contactAddress, contactMsg, mCoursePackage.getId(),mOutTradeNo);
	}

	/**
	 * Always returns an empty string, which both payment requests pass as the selection.
	 */
	private String getCourseOrderStr() {
		return "";
	}
	
	/** 微信支付结果的广播接收者   **/
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
		@Override
		public void getPayResult(String action, int result) {
			// The codes follow WeChat's result values: 0 is success and triggers the delivery
			// upload, -1 is failure, -2 is cancel, and any other value is ignored.
			if (result == 0) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
			    sendExpressInfoToServer();
			} else if (result == -1) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
			} else if (result == -2) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
			}
		}
	};
	
	private void initWechatPayReceiver(){
		IntentFilter filter = new IntentFilter();
		// The receiver gets broadcasts for any of these three actions.
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		registerReceiver(mWeChatPayReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration made in initData.
		if(mWeChatPayReceiver != null){
			unregisterReceiver(mWeChatPayReceiver);
		}
		super.onDestroy();
	}

	
	/**
	 * Callback that getUserAgain fires once the server returns the user.
	 */
	interface OnGetUserAgainListener{
	    void onGetUser(User user);
	}
	/**
	 * Overwritten in toUI before each package request; read by the package reply branch to choose
	 * a screen.
	 */
	int mType=2;
	/**
	 * Fallback Alipay title and body, used when the package has no name.
	 */
	public static final String PAY_COMMON_SUBJECT = "平板购买";
	public static final String PAY_COMMON_BODY = "平板购买";
	PadPayInfo mPadPayInfo;
	ProductProperty mProductProperty;

/**
 * Grid adapter over Advertisement pictures; it keeps the list passed in and mutates it directly
 * through clear and addDataList.
 */
class LittleVideoAdapter extends BaseAdapter{
	private ThreeGoodLittleManNewActivity mContext;
	private List<Advertisement> mData;
	public LittleVideoAdapter(ThreeGoodLittleManNewActivity context, List<Advertisement> mDatas) {
		this.mContext=context;
		mData=mDatas;
	}

	public void addDataList(List<Advertisement> mdaList) {
		// Appends without removing duplicates, which is why callers clear the list first.
		mData.addAll(mdaList);
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.isEmpty()?0:mData.size();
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
		// A new row is inflated on every call, without reusing convertView.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_vedio, null);
		TextView tv_video_name=(TextView) view.findViewById(R.id.tv_video_name);
		ImageView iv_video_pic=(ImageView) view.findViewById(R.id.iv_video_pic);
		final Advertisement advertisement=mData.get(position);
		tv_video_name.setText(advertisement.getName());
		// The picture comes from getUrl, while the play link comes separately from getVideoUrl.
		ImageLoader.getInstance().displayImage(advertisement.getUrl(),iv_video_pic);
		//点击视频播放
		iv_video_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing when the item has no video URL.
				if(!android.text.TextUtils.isEmpty(advertisement.getVideoUrl())){
					NavigationUtils.toPlayMVideoUI(mContext, advertisement.getVideoUrl());
				}
			}
		});
		return view;
	}
	
}
}
