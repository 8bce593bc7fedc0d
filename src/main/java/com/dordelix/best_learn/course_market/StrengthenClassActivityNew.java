/*
 * Runs a course-market screen that shows a rotating banner, a horizontal row of categories and a
 * horizontal row of course packages for the chosen category, and starts WeChat or Alipay payment
 * for selected packages. Loading is a chain driven through OnMessageResponse: initData asks for
 * banner data for the location held by the application object, the banner reply triggers the
 * category request, and the category reply requests lessons for the first category. Tapping a
 * category repeats the lesson request for that category. Payment starts in showPayDialog, which
 * fetches the current user again before opening the dialog, then sends a prepay or order request
 * tagged with a freshly generated trade number. A broadcast receiver registered during setup
 * reports WeChat results as toasts.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CategoryXdAdapter;
import com.dordelix.best_learn.adapter.ClassifyXdAdapter;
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
import com.dordelix.best_learn.pojo.PackageJoin;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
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
 * Implementing BusinessResponse routes every reply from mUserModel into OnMessageResponse, where
 * requests are told apart only by their URL string.
 */
public class StrengthenClassActivityNew extends BaseActivity implements
		BusinessResponse {
	private static final String TAG = StrengthenClassActivityNew.class.getSimpleName();
	@ViewInject(R.id.horizontalListView1)
	private HorizontalListView horizontalListView1;
	@ViewInject(R.id.horizontalListView2)
	private HorizontalListView horizontalListView2;

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.iv_my)
	private ImageView iv_my;
	@ViewInject(R.id.view_pager)
	private RollPagerView mBannerView;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	private CategoryXdAdapter categoryXdAdapter;
	private ClassifyXdAdapter classifyAdapter;

	/**
	 * Single model shared by all page requests; it is created and given this activity as listener
	 * in initData, before any request is sent.
	 */
	UserModel mUserModel;
	String mContactMsg;
	String mContactType;
	String mContactName;
	String mContactAddress;
	/**
	 * Start empty and are overwritten in initData, before the first request that sends them.
	 */
	private String mProvince="",mCity="",mArea="";
	
	/**
	 * Price used when the total number of selected items is anything other than exactly one; it
	 * starts at 0.
	 */
	private float money1 = 0;
	/**
	 * Selected package entries read by showPayDialog; an empty list yields an empty order string,
	 * which blocks payment with a toast.
	 */
	private List<PackageJoin> addList = new ArrayList<PackageJoin>();
	
	/**
	 * Holds the trade number of the latest payment request and is overwritten on each WeChat or
	 * Alipay attempt.
	 */
	private String  mOutTradeNo="";
	/**
	 * Static, so every instance of this screen shares it; it is the last argument of both payment
	 * requests.
	 */
	static int appointId=0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strngthen_class);
		// Must run after setContentView so the annotated views exist; initData then uses tv_right
		// and iv_my directly.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的");
		iv_my.setVisibility(View.GONE);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		initWechatPayReceiver();
		
		//获取地址
		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;
		// The loading dialog is closed at the top of OnMessageResponse whatever reply arrives.
		showLoadingDialog();
		// Starts the load chain; the reply comes back under the banner URL.
		mUserModel.getThreeGoodPackageSlideData(11,mProvince, mCity, mArea);
	}

	/**
	 * 
	 * 方法描述：动态设置listview的高度
	 */
	public static void setListViewHeightBasedOnChildren(MyGridView listView) {
		// 获取listview的适配器
		LittleVideoAdapter adapter = (LittleVideoAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// listAdapt.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		listView.setLayoutParams(params);
	}
	
	
	/**
	 * xUtils binds this to both views; for tv_right a logged-out user goes to login and a
	 * logged-in user goes to the order list screen.
	 */
	@OnClick({ R.id.iv_back,R.id.tv_right })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right:
			if(!NavigationUtils.isUserLogin()){
				NavigationUtils.toLoginUI(getContext());
			} else {
				NavigationUtils.toThreeGoodMySlabOrderUI(mContext);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The loading dialog is closed first, then the exact URL picks the branch; a reply whose URL
	 * matches none of them only closes the dialog.
	 */
	@Override
	public void OnMessageResponse(String url, Object json,
			boolean isSuccess) {
		closeLoadingDialog();
		if("http://client.dordelix.com/ws/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}".equals(url)){
			if(isSuccess){
				ResponseMsg<List<Advertisement>> responseMsg = (ResponseMsg<List<Advertisement>>) json;
				// An empty banner result skips the banner setup, but the category list is still
				// requested.
				if(responseMsg.getT()==null||responseMsg.getT().isEmpty()){
					getCategoryData();
					return;
				}
				List<Advertisement> mAdvertisements = responseMsg.getT();
				initBannerData(mAdvertisements);
				// Categories are requested only after the banner response, which makes the two
				// requests sequential.
				getCategoryData();
			}else{
				// A banner failure still requests categories, so the category row loads anyway.
				ToastUtil.show(this, "获取轮播图数据失败!");
				getCategoryData();
			}
		} else if("http://client.dordelix.com/ws/coursePackage.do?action=getLittleCategoryList".equals(url)){
			if(isSuccess){
				final List<ProductCategory> productCategory = (List<ProductCategory>) json;
				// With no categories nothing more happens: the row stays as cleared by
				// getCategoryData and no lessons are requested.
				if(productCategory==null||productCategory.isEmpty()){
					return;
				}
				initCategoryList2(productCategory);
				// The dialog was just closed above, so it is shown again for the lesson request
				// that follows.
				showLoadingDialog();
				// Old packages are cleared so they don't stay on screen while the first category's
				// lessons load.
				if(classifyAdapter!=null){
					classifyAdapter.clear();
				}
				mUserModel.getLittleLessonBycategoryId(productCategory.get(0).getId(),mProvince,mCity,mArea);
			}else{
				ToastUtil.show(this, "获取类目数据失败!");
			}
		} else if("http://client.studyapp.example/ws/coursePackage.do?action=getLittleLessonBycategoryId&categoryId={categoryId}&province={province}&city={city}&area={area}".equals(url)){
			// Each successful reply replaces the adapter with a new one; a null payload counts as
			// failure.
			if(isSuccess&&json!=null){
				classifyAdapter = new ClassifyXdAdapter(this, (List<CoursePackage>) json);
				horizontalListView2.setAdapter(classifyAdapter);
			}else{
				ToastUtil.show(this, "获取课程数据失败!");
			}
		} else if("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)){
			if(isSuccess){
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
			}else{
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
			}
		}
	}
	
	
	/**
	 * The click listener captures the same list the adapter shows, so a tapped position indexes
	 * the matching category.
	 */
	private void initCategoryList2(final List<ProductCategory> productCategory) {
		categoryXdAdapter = new CategoryXdAdapter(this, productCategory);
		horizontalListView1.setAdapter(categoryXdAdapter);
		horizontalListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// notifyDataSetChanged redraws the row so the new choice shows as selected.
				categoryXdAdapter.setChoiced(position);
				categoryXdAdapter.notifyDataSetChanged();
				showLoadingDialog();
				if(classifyAdapter!=null){
					classifyAdapter.clear();
				}
				mUserModel.getLittleLessonBycategoryId(productCategory.get(position).getId(),mProvince,mCity,mArea);
			}
		});
	}
	
	/**
	 * Clears the current categories before asking for new ones, so a failed or empty reply leaves
	 * the row empty.
	 */
	private void getCategoryData() {
		showLoadingDialog();
		if(categoryXdAdapter!=null){
			categoryXdAdapter.clear();
		}
		mUserModel.getLittleCategoryList();
	}


	private void initBannerData(List<Advertisement> mBannerList) {
		mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
		mBannerView.setHintView(new IconHintView(this,
				R.drawable.banner_selected, R.drawable.banner_default));
	}

	/**
	 * Feeds the banner pager one ImageView per advertisement; getRealCount gives the number of
	 * real pages.
	 */
	class BannerAdapter extends LoopPagerAdapter {
		private List<Advertisement> mBannerListData;

		public BannerAdapter(RollPagerView viewPager,
				List<Advertisement> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			final Advertisement mAdvertisement = mBannerListData.get(position);

			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);//设置ImageView的ScaleType为FIT_XY
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(
						R.drawable.banner_image));
			} else {
				// ImageLoader loads the image from the advertisement's path into the new view.
				ImageLoader.getInstance().displayImage(mAdvertisement.getPath(),
						view);
			}
			return view;
		}

		@Override
		public int getRealCount() {
			// For example, three advertisements give 3 pages; a null list counts as 1.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}

	/**
	 * Shows advertisements as video items; it keeps the list it is given, and addDataList and
	 * clear change that list and refresh.
	 */
	class LittleVideoAdapter extends BaseAdapter{
		private StrengthenClassActivityNew mContext;
		private List<Advertisement> mData;
		
		public LittleVideoAdapter(StrengthenClassActivityNew context,List<Advertisement> mDatas) {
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
			// A new row is inflated on every call and convertView is not used;
			// setListViewHeightBasedOnChildren passes null for it anyway.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_vedio,null);
			TextView tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
			ImageView iv_video_pic = (ImageView) view.findViewById(R.id.iv_video_pic);
			final Advertisement advertisement = mData.get(position);
			tv_video_name.setText(advertisement.getName());
			ImageLoader.getInstance().displayImage(advertisement.getUrl(), iv_video_pic);
			iv_video_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap on an item with an empty video URL does nothing.
					if(!TextUtils.isEmpty(advertisement.getVideoUrl())){
						NavigationUtils.toPlayMVideoUI(mContext, advertisement.getVideoUrl());
					}
				}
			});
			return view;
		}

	}
	
	/**
	 * The order string is built before anything else; when it is empty the user is told to choose
	 * a course and no request is made. Otherwise the dialog opens only after getUserAgain delivers
	 * a user.
	 */
	private void showPayDialog() {
		final String courseOrderStr = getCourseOrderStr(addList);
		if(TextUtils.isEmpty(courseOrderStr)){
			ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_course));
		} else {
			getUserAgain(new OnGetUserAgainListener() {
				
				@Override
				public void onGetUser(User user) {
					final ReqOrderPayDialog dialog = new ReqOrderPayDialog(StrengthenClassActivityNew.this);
					//总购买数目
					int count = 0;
					for (int i = 0; i < addList.size(); i++) {
						if(addList.get(i).getNum()>=1){
							count += addList.get(i).getNum();
						}
					}
					//计算打包价
					float actualPayMoney;
					// With exactly one item the price is the first entry's lesson price; any other
					// total uses money1.
					if(count == 1){
						actualPayMoney = addList.get(0).getTrainLesson().getPrice();
					} else {
						actualPayMoney = money1;
					}
					
					dialog.setOrgs(user.getOrgs());
					dialog.setShowCountUI(false);//不显示个人购买数目
					mTrainLesson.setPrice(actualPayMoney);
					// Coins are 5% of the price, truncated: 99.9 gives 4.995, stored as 4.
					int coins=(int)(actualPayMoney*0.05);
					mTrainLesson.setCoins(coins);
					dialog.setTrainlesson(mTrainLesson);//课程信息
					//星星相关
					if(user.getMoney()<0){
						dialog.setStarDeduction((int)user.getMoney());
					}
					//对话框监听事件
					dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {

						@Override
						public void onPay(Dialog dialog, int payType, float actuallyPay, int deductStar) {
							// The code is read from the dialog at pay time, replacing any value
							// set by onSelectRecomendOrg; an empty code stops payment and leaves
							// the dialog open.
							mInviteCode=((ReqOrderPayDialog)dialog).getInvitecode();
							if(TextUtils.isEmpty(mInviteCode)){							
								ToastUtil.show(StrengthenClassActivityNew.this, "请选择您的推荐机构");
							} else {									
								if (payType==1) {//微信
									// The WeChat amount is sent as an integer count of hundredths,
									// rounded: 12.5 becomes 1250, and 2.1, which the float times 100
									// holds as 209.99998, becomes 210.
									int mOrderCost = Math.round(actuallyPay * 100);
									// The trade number is kept in mOutTradeNo before the request
									// goes out.
									String out_trade_no = creataOutTradeNo();
									mOutTradeNo=out_trade_no;
									showLoadingDialog();
									mUserModel.getCoursePackagePrePayInfoNew(0,courseOrderStr, deductStar, mOrderCost, out_trade_no,mInviteCode,((ReqOrderPayDialog)dialog).getCount(),appointId);
								} else if(payType==2){
									getAliPayInfoFromServer(actuallyPay, deductStar, courseOrderStr,mInviteCode,((ReqOrderPayDialog)dialog).getCount());
								}
								if(dialog!=null&& dialog.isShowing()){
									dialog.dismiss();
								}
							}
						}
					});
					// Keeps mInviteCode in step with the organisation picked in the dialog.
					dialog.setOnChoooseOrgListner(new ReqOrderPayDialog.OnChoooseOrgListner() {
						
						@Override
						public void onSelectRecomendOrg(OrganizationJoin orgJoin,String inviteCode) {
							mInviteCode=inviteCode;
						}
					});
					dialog.show();
				}
			});
		}
	}
	/**
	 * Its parameters are the amount, the star deduction, the order string, the invite code and the
	 * count, in that order.
	 */
	private void getAliPayInfoFromServer(float mOrderCost, int hsment, String selection,String inviteCode,int count){
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo=out_trade_no;
		showLoadingDialog();
		mUserModel.getPackageOrderInfoByAliPayNew("优学荟", "优学荟", mOrderCost, hsment, 0, selection, out_trade_no, inviteCode, count,appointId);
	}
	@SuppressLint("SimpleDateFormat")
	private String creataOutTradeNo() {
		// The number joins 14 timestamp digits, the output of RandomValue.getRandomNum(2), "-0-"
		// and the user's uid, so two numbers made in the same second differ only in the random
		// part. A stored user is required, since its uid is read directly.
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMddHHmmss");
		User mCurrentUser = DataUtils.getUser(StrengthenClassActivityNew.this);
		String out_trade_no = sdf.format(new Date())+RandomValue.getRandomNum(2)+"-0-"+mCurrentUser.getUid();
		return out_trade_no; 
	}
	
	/**
	 * Copies the server's prepay fields into a WeChat request; "Sign=WXPay" is the fixed package
	 * value of the WeChat app-pay SDK, and the outcome comes back through mWeChatPayReceiver.
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		WechatPayReq wePayReq = new WechatPayReq.Builder()
				.with(this)
				.setAppId(wechatPayReq.appid)
				.setPartnerId(wechatPayReq.partnerid)
				.setPrepayId(wechatPayReq.prepayid)
				.setPackageValue("Sign=WXPay")
				.setNonceStr(wechatPayReq.noncestr)
				.setTimeStamp(wechatPayReq.timestamp)
				.setSign(wechatPayReq.sign).create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}
	
//------------------------- 支付宝回调 ---------------------------//	
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
		
		@Override
		public void onPaySuccess(String resultInfo) {
			Log.i(TAG, "onPaySuccess------>>>"+ resultInfo);
		}
		
		@Override
		public void onPayFailure(String resultInfo) {
			Log.i(TAG, "onPayFailure------>>>"+ resultInfo);
		}
		
		@Override
		public void onPayConfirmimg(String resultInfo) {
			Log.i(TAG, "onPayConfirmimg------>>>"+ resultInfo);
		}
		
		@Override
		public void onPayCheck(String status) {
			Log.i(TAG, "onPayCheck------>>>"+ status);
		}
	};
	
	/**
	 * The listener is set before sending, so the SDK's result reaches onAliPayListener.
	 */
	private void aliPayPerfect(String signedOrderInfo) {
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(this);
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}
	
	/**
	 * Each entry becomes "lessonId-orgId-num-0", joined by commas: entries (5,7,2) and (8,7,1)
	 * give "5-7-2-0,8-7-1-0". The trailing comma is cut off, and an empty list returns "".
	 */
	private String getCourseOrderStr(List<PackageJoin> dataList) {
		StringBuilder builder = new StringBuilder();
		if(dataList.size()>0){
			for (PackageJoin packageJoin : dataList) {
				builder.append(packageJoin.getTrainLesson().getId()).append("-")
						.append(packageJoin.getOrganizationInfo().getId()).append("-")
						.append(packageJoin.getNum()).append("-")
						.append(0).append(",");
			}
		}
		String courseOrderStr = builder.toString();
		if(courseOrderStr.length()>1){
			courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length()-1);
		}
		return courseOrderStr;
	}
	
	/**
	 * Uses its own UserModel, so this reply never reaches the activity's OnMessageResponse. A user
	 * in the reply updates the application's current user and the stored copy before the callback
	 * runs; a reply that is not a ResponseMsg or holds no user never calls back.
	 */
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener){
		UserModel userModel = new UserModel(this);
		userModel.addResponseListener(new BusinessResponse() {
			@SuppressWarnings("unchecked")
			@Override
			public void OnMessageResponse(String url, Object json,
					boolean isSuccess) {
				if(json instanceof ResponseMsg<?>){
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if(resp.getT()!=null){
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, StrengthenClassActivityNew.this);
						if(onGetUserAgainListener!=null){
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}
			}
		});
		userModel.getMyInfo("", DataUtils.getUser(this).getUid());
	}
	
	interface OnGetUserAgainListener {
		void onGetUser(User user);
	}
	
	
	/**
	 * Shared lesson object whose price and coins are overwritten each time the pay dialog is
	 * built.
	 */
	TrainLesson mTrainLesson=new TrainLesson();
	/**
	 * Starts as "JG0" and is replaced by the dialog's choice or by the code read when paying.
	 */
	String mInviteCode="JG0";
	/**
	 * These three actions are the ones the WeChat result broadcasts must carry to reach
	 * mWeChatPayReceiver.
	 */
	private void initWechatPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		registerReceiver(mWeChatPayReceiver, filter);
	}
	
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
		@Override
		public void getPayResult(String action, int result) {
			// 0 shows success, -1 failure and -2 cancel; any other result shows nothing.
			if(result==0){
				ToastUtil.show(StrengthenClassActivityNew.this, StrengthenClassActivityNew.this.getResources().getString(R.string.tip_pay_successful));				
			}else if(result==-1){
				ToastUtil.show(StrengthenClassActivityNew.this, StrengthenClassActivityNew.this.getResources().getString(R.string.tip_pay_failure));				
			}else if(result==-2){
				ToastUtil.show(StrengthenClassActivityNew.this, StrengthenClassActivityNew.this.getResources().getString(R.string.tip_pay_cancel));				
			}
		}
	};
}
