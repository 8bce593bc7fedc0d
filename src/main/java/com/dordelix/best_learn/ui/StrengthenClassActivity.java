/*
 * Shows a pull-to-refresh page of reinforcement lessons with a banner, a horizontal row of large
 * categories, a grid of small categories and a list of lesson packages, and lets the user fill a
 * cart and pay for it. Data comes from UserModel requests whose replies all arrive in
 * OnMessageResponse and are told apart by the request URL. The first reply, with categories and
 * banners, resets the filters and asks for the first lesson page, and category taps, searches and
 * refreshes then ask again with the current page, search text and two category ids. The list's add
 * buttons and the popup cart rows share one cart list, one pair of running totals and one badge
 * count. Checkout turns the cart into a selection string, reloads the user and shows a pay dialog,
 * and the server's WeChat or Alipay pre-pay reply starts the payment; WeChat results come back
 * through a receiver registered in onCreate and unregistered in onDestroy.
 */
package com.dordelix.best_learn.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.AddChildInfo;
import com.dordelix.best_learn.course_market.MyThreeGoodPackageActivity;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog.OnChoooseOrgListner;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CategoryAndBanner;
import com.dordelix.best_learn.pojo.CoursePackageMain;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PackageJoin;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.XCRoundRectImageView;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.HorizontalListView;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StrengthenClassActivity extends BaseActivity implements BusinessResponse, OnClickListener, OnRefreshListener<ScrollView> {

	/**
	 * Log tag used by the Alipay result callbacks.
	 */
	protected static final String TAG = "BigDatapackageJoinFragment";
	@ViewInject(R.id.view_pager)
	RollPagerView mBannerView;
	ImageView iv_back;
	@ViewInject(R.id.imv_buy)
	ImageView imv_buy;
	HorizontalListView hlistview;
	MyGridView gridView;
	MyListView listView;
	/**
	 * Location copied from the application object in initData and sent with every lesson-list
	 * request.
	 */
	String mProvince = "",mCity = "",mArea = "";
	double mLongitude = 0.0,mLatitude = 0.0;
	EditText edt_search;
	ImageView iv_my, iv_search;
	@ViewInject(R.id.sv_content)
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	UserModel mUserModel = null;
	CategoryAdapter mCategoryAdapter;
	ClassifyAdapter classifyAdapter;
	ThreeGoodComboAdapter mCoursePackageAdapter;
	/**
	 * Page requested from the server: reset to 1 for each new filter or search and increased by
	 * one on each refresh, whose reply is appended to the list.
	 */
	int mPageNum = 1;
	/**
	 * Set to TYPE_OPEN when the small-category "expand" cell is tapped, so ClassifyAdapter does
	 * not highlight that cell as the selection; any other tap sets it back to TYPE_OTHER.
	 */
	int currentType = 0;
	/**
	 * Last tapped large category; with count it makes a repeated tap on the same category
	 * alternate between clearing and restoring that filter.
	 */
	int prePosition = -1;
	/**
	 * Last tapped small category, paired with countSmall in the same way as prePosition and count.
	 */
	int currentPosition = - 1;
	String mSearcheName = "";
	/**
	 * Small- and large-category filters sent with each lesson request; the code writes 0 whenever
	 * it clears a filter.
	 */
	int mCommonCategoryId = 0,mCategoryId = 0;
	String mContactName,mContactType,mContactMsg,mContactAddress;
	Context mContext;
	private static final int TYPE_OTHER = 0;
	private static final int TYPE_OPEN = 1;
	@ViewInject(R.id.includeId1)
	View includeId1;
	@ViewInject(R.id.ll_datail)
	LinearLayout ll_datail;
	@ViewInject(R.id.tv_jiezhang)
	TextView tv_jiezhang;
	@ViewInject(R.id.tv_money1)
	TextView  tv_money1;
	@ViewInject(R.id.tv_money2)
	TextView  tv_money2;
	@ViewInject(R.id.tv_youhui)
	TextView  tv_youhui;

	/**
	 * Number of units in the cart, shown on both badges and changed by one on each add or reduce
	 * tap.
	 */
	private int badgeViewCount = 0;
	/**
	 * The cart. The list's add button, BuyDatailAdapter (which gets this same list instance),
	 * showPayDialog and getCourseOrderStr all read or change it.
	 */
	private List<PackageJoin> addList = new ArrayList<PackageJoin>();

	/**
	 * money1 sums the package price of every unit in the cart and money2 sums the show price,
	 * which is drawn struck through; both change with each add or reduce tap.
	 */
	private float money1 = 0;
	private float money2 = 0;
	private int count = 0;
	private int countSmall = 0;
	private BadgeView badgeView;
	private BadgeView badgeView1;
	/**
	 * Total labels inside the cart popup; they stay null until showBuyDatailDialog has run once.
	 */
	private TextView pop_tv_money1 ;
	private TextView pop_tv_money2 ;
	private BuyDatailAdapter buyDatailAdapter=null;
	private WeChatPayReceiver mWeChatPayReceiver;
	/**
	 * Trade number from the latest pre-pay request, refreshed each time creataOutTradeNo is called
	 * for a payment.
	 */
	private String mOutTradeNo = "";
	/**
	 * Reused only to pass the price and coin count to the pay dialog.
	 */
	TrainLesson mTrainLesson = new  TrainLesson();
	/**
	 * Invite code taken from the pay dialog; a payment request is sent only when it is not empty.
	 */
	String mInviteCode = "JG0";

	/**
	 * Not changed in this class; sent with both the WeChat and the Alipay pre-pay requests.
	 */
	static int appointId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_strengthen_class);
		StatusBarUtil.setTransparent(StrengthenClassActivity.this); //通知栏所需颜色
		ViewUtils.inject(StrengthenClassActivity.this);
		mContext=StrengthenClassActivity.this ;
		// The receiver is registered before any payment can start, so WeChat results sent as
		// broadcasts are caught.
		initWechatPayReceiver();
		initView();
		initData();

	}

	/**
	 * Registers this activity as the response listener before it sends the first request, reads
	 * the location from the application object, then starts the category-and-banner request, whose
	 * reply leads to the first lesson-page request. It also puts the cart bar in its empty state.
	 */
	private void initData() {
		mUserModel = new UserModel(StrengthenClassActivity.this);
		mUserModel.addResponseListener(this);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.scrollTo(0, 0);
		mPullRefreshScrollView.setOnRefreshListener(this);
		//刷新时的文本
		mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		// 获取经度和维度，省市区
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;


		showLoadingDialog();

		// The no-argument request fetches categories and banners; its reply resets the filters and
		// then asks for the first lesson page.
		mUserModel.getStrengthenClassData();// 拿数据

		mDatas = new ArrayList<PackageJoin>();//主界面数据
		mCoursePackageAdapter = new ThreeGoodComboAdapter(StrengthenClassActivity.this, mDatas);
		listView.setAdapter(mCoursePackageAdapter);

		badgeViewCount =0 ;
		money1 = 0;
		money2 = 0;
		badgeView =   new BadgeView(this);
		badgeView.setTargetView(imv_buy);
		badgeView.setBackground(12,Color.parseColor("#FD5454"));
		badgeView.setVisibility(View.GONE);
		// The literal "0.00" marks an empty cart: onClick opens the cart popup only when the total
		// label holds other text.
		tv_money1.setText("0.00");
		tv_money2.setText("0.00");
		addList.clear();
		badgeView.setBadgeCount(badgeViewCount);
		// The cart bar stays hidden until the first lesson is added.
		includeId1.setVisibility(View.GONE);

		ll_datail.setOnClickListener(this);
		tv_jiezhang.setOnClickListener(this);
	}

	/**
	 * Binds the views that are not injected and sets this activity as their click listener.
	 */
	private void initView() {

		// The discount label is not used on this page and is kept hidden.
		tv_youhui.setVisibility(View.INVISIBLE);

		iv_search=(ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		edt_search=(EditText) findViewById(R.id.edt_search);
		edt_search.setHint("搜索加强课");
		iv_my=(ImageView) findViewById(R.id.iv_my);
		iv_my.setOnClickListener(this);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		hlistview=(HorizontalListView) findViewById(R.id.hlistview);
		gridView=(MyGridView) findViewById(R.id.gridview);
		listView=(MyListView) findViewById(R.id.lv_content);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_my: //我的套餐
				// Without a login the user goes to the login screen and the packages page is not
				// opened.
				if(!NavigationUtils.isUserLogin()){
					NavigationUtils.toLoginUI(mContext);
					break;
				}
				Intent intent = new Intent(StrengthenClassActivity.this, MyThreeGoodPackageActivity.class);
				// Opens the package page with type 1, which this page passes on every call.
				intent.putExtra("type",1);
				startActivity(intent);
				break;
			case R.id.ll_datail:
				// The popup is shown only when the total is not the empty-cart text "0.00".
				if(tv_money1.getText().toString().equals("0.00")){
				}else{
					showBuyDatailDialog();
				}
				break;
			case R.id.imv_buy:
				if(tv_money1.getText().toString().equals("0.00")){
				}else{
					showBuyDatailDialog();
				}
			case R.id.tv_jiezhang:
				ToastUtil.show(StrengthenClassActivity.this, "支付");
				// Checkout needs a logged-in user whose role code is "3" or "4"; other roles get a
				// toast.
				if(!NavigationUtils.isUserLogin()){
					NavigationUtils.toLoginUI(getContext());
				}else{

					User user = DataUtils.getUser(StrengthenClassActivity.this);
					if(!(user.getRolecode().equals("3") || user.getRolecode().equals("4"))){
						//不是用孩子或者家长账号报名
						ToastUtil.show(StrengthenClassActivity.this, "请用孩子或者家长账号报名");
					}else{
						// A role "3" user whose haveChild value is 2 is sent to the add-child
						// screen instead of the pay dialog.
						if(user.getRolecode().equals("3") && user.getHaveChild() == 2){
							ToastUtil.show(StrengthenClassActivity.this, "暂无孩子帐号，请先添加孩子帐号");
							startActivity(new Intent(StrengthenClassActivity.this, AddChildInfo.class));
						}else{
							showPayDialog();
						}
					}
				}
				break;
			case R.id.iv_back://返回
				finish();
				break;

			case R.id.iv_search:// 搜索

				// Search text is trimmed; empty text only shows a toast and sends no request.
				mSearcheName = edt_search.getText().toString().trim();

				if(TextUtils.isEmpty(mSearcheName)){

					ToastUtil.show(StrengthenClassActivity.this, "请输入搜索内容!");

					return;
				}
				if(mCoursePackageAdapter != null){

					mCoursePackageAdapter.clear();
				}

				// A new search starts from page 1 with the list cleared and keeps the current
				// category filters.
				mPageNum = 1;

				showLoadingDialog();

				mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);

				break;
			default:
				break;

		}

	}


	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		mPullRefreshScrollView.onRefreshComplete();//加载完数据消息
		if("http://client.learnapp.example/ws/coursePackage.do?action=getReinforceCategoryList".equals(url)){

			if (isSuccess) {

				ResponseMsg<CategoryAndBanner> responseMsg = (ResponseMsg<CategoryAndBanner>) json;
				if(responseMsg.getT() != null){

					CategoryAndBanner categoryAndBanner = responseMsg.getT();

					// The banner, large-category row and small-category grid are each rebuilt only
					// when their part of the reply is non-null and non-empty; otherwise the old
					// views stay.
					if(categoryAndBanner.getAds() != null && !categoryAndBanner.getAds().isEmpty()){

						List<Advertisement> mAdvertisements = categoryAndBanner.getAds();
						initBannerData(mAdvertisements);
					}

					if(categoryAndBanner.getCategories() != null && !categoryAndBanner.getCategories().isEmpty()){

						List<ProductCategory> mBigCategories = categoryAndBanner.getCategories();
						initBigCategoryList(mBigCategories);
					}

					if(categoryAndBanner.getCommonCategories() != null && !categoryAndBanner.getCommonCategories().isEmpty()){

						List<ProductCategory> mSmallCategories = categoryAndBanner.getCommonCategories();
						initSmallCategoryList(mSmallCategories);
					}
					// After the categories arrive, the filters and page are reset and the first
					// page of lessons is requested with no search text.
					mPageNum = 1;
					mSearcheName = "";
					mCommonCategoryId = 0;
					mCategoryId = 0;
					mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
				}

			} else {

				ToastUtil.show(this, "获取数据失败!");
			}

		}else if("http://client.learnapp.example/ws/coursePackage.do?action=getReinforceLessonList&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&searchName={searchName}&commonCategoryId={commonCategoryId}&categoryId={categoryId}".equals(url)){

			if (isSuccess) {

				ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) json;
				if(responseMsg.getT() != null){

					// Lessons are appended, not replaced, so refreshes add pages; callers that
					// change a filter clear the adapter before asking again.
					if(responseMsg.getT().getTrainLessons() != null && !responseMsg.getT().getTrainLessons().getDataList().isEmpty()){

						List<PackageJoin> mCourseList = responseMsg.getT().getTrainLessons().getDataList();

						mCoursePackageAdapter.addDataList(mCourseList);
					}
				}

			} else {

				ToastUtil.show(mContext, "获取数据失败!");
			}

		}
		else if("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}".equals(url)){
			if(isSuccess){

				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				// A successful pre-pay reply is a WechatPrePayInfo and goes straight to the WeChat
				// payment call.
				wechatPayPerfect(wechatPrePayInfo);
			}else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		}else if("http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}".equals(url)){

			if(isSuccess){

				// A successful Alipay reply is the signed order string passed to the Alipay
				// request.
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);

			}else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}
		}

	}



	/**
	 * Gives the banner a new adapter for each category reply and sets its selected and default
	 * indicator icons.
	 */
	private void initBannerData(List<Advertisement> mBannerList) {

		mBannerView.setAdapter(new BannerAdapter(mBannerView,mBannerList));

		mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
	}

	/**
	 * Looping pager over the advertisement images; with a null list it shows one placeholder
	 * image.
	 */
	class BannerAdapter extends LoopPagerAdapter {

		private List<Advertisement> mBannerListData;

		public BannerAdapter(RollPagerView viewPager,List<Advertisement> mBannerList) {
			super(viewPager);

			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			if(mBannerListData == null){
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			}else{
				ImageLoader.getInstance().displayImage(mBannerListData.get(position).getPath(),view);
			}

			return view;
		}

		@Override
		public int getRealCount() {
			// A null list counts as one page so the placeholder can be shown.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}


	/**
	 * 加强课列表上面的类型
	 * @param mBigCategories
	 */
	private void initBigCategoryList(final List<ProductCategory> mBigCategories) {

		mCategoryAdapter=new CategoryAdapter(StrengthenClassActivity.this, R.layout.category_tv,mBigCategories);
		hlistview.setAdapter(mCategoryAdapter);
		hlistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				mCategoryAdapter.setSeclecPositon(position);
				mCategoryAdapter.notifyDataSetChanged();
				if(mCoursePackageAdapter != null){
					mCoursePackageAdapter.clear();
				}

				mCategoryId = mBigCategories.get(position).getId();

				// A category whose name, with "类" removed, contains "综合实践" hides the
				// small-category grid and clears the small-category filter; others show the grid
				// again.
				if(mBigCategories.get(position).getCategoryName().replace("类","").contains("综合实践")){

					gridView.setVisibility(View.GONE);
					mCommonCategoryId = 0;
				}else{

					gridView.setVisibility(View.VISIBLE);
				}
				showLoadingDialog();
				mPageNum = 1;
				if(prePosition == position){
					count++;
					if(count%2==1){
						mCategoryAdapter.setSeclecPositon(-1);
						mCategoryAdapter.notifyDataSetChanged();
						mCategoryId = 0;
						mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
					}else{
						mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
					}
				}else{
					count = 0;
					mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
				}
				// Stored after the request so the next tap can tell whether it repeats this one.
				prePosition = position;

			}
		});

	}

	/**
	 * 加强课列表下面的类型
	 * @param mCategorieList
	 */
	private void initSmallCategoryList(final List<ProductCategory> mCategorieList) {



		classifyAdapter=new ClassifyAdapter();
		if (mCategorieList.size()>8) {
			classifyAdapter.setShowAll(false);
		}else{
			classifyAdapter.setShowAll(true);
		}
		classifyAdapter.replace(mCategorieList);

		gridView.setAdapter(classifyAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				mPageNum = 1;
				currentType = TYPE_OTHER;
				classifyAdapter.setSeclection(position);
				// The tapped view is the grid cell's TextView, so its label tells which toggle
				// cell was hit.
				if(((TextView)view).getText().equals("点击收缩")){
					classifyAdapter.setShowAll(false);
				}else if(((TextView)view).getText().equals("点击展开")){
					classifyAdapter.setShowAll(true);
					currentType = TYPE_OPEN;
				}else{

					if(mCoursePackageAdapter != null){

						mCoursePackageAdapter.clear();
					}

					mCommonCategoryId = mCategorieList.get(position).getId();

					showLoadingDialog();

					if(currentPosition == position){
						countSmall++;
						if(countSmall%2==1){
							classifyAdapter.setSeclection(-1);
							mCommonCategoryId = 0;
							mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
						}else{
							mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
						}
					}else{
						countSmall = 0;
						mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
					}

					currentPosition = position;
				}

				// Calling replace again fires notifyDataSetChanged, which redraws the grid with
				// the new count, labels and selection.
				classifyAdapter.replace(mCategorieList);

			}
		});
	}

	/**
	 * Binds each large category's name and picture; when clickPosition equals mPosition it shows
	 * the underline image and the highlight color, otherwise it hides the underline and uses the
	 * other color.
	 */
	class CategoryAdapter extends CommonAdapter<ProductCategory>{

		public CategoryAdapter(Context context, int itemLayoutId, List<ProductCategory> mDatas) {
			super(context, itemLayoutId, mDatas);
		}

		@Override
		public void convert(com.dordelix.best_learn.widget.ViewHolder viewHolder, ProductCategory item) {

			viewHolder.setText(R.id.tv,item.getCategoryName());
			viewHolder.setNetworkImage(R.id.imv_logo, item.getPicture());

			if(clickPosition == mPosition){
				viewHolder.setVisible(R.id.imv_bottom);
				viewHolder.setTextColor(R.id.tv,getResources().getColor(R.color.color_33ccff));
			}else{
				viewHolder.setInvisible(R.id.imv_bottom);
				viewHolder.setTextColor(R.id.tv,getResources().getColor(R.color.color_9));
			}

		}

	}



	/**
	 * 类别
	 */
	class ClassifyAdapter extends BaseAdapter {


		private List<ProductCategory> mData = new ArrayList<ProductCategory>();
		private boolean mShowAll = true;
		/**
		 * Index of the selected cell, or -1 when nothing is selected.
		 */
		int clickPosition = -1;


		public void setSeclection(int position) {

			clickPosition = position;
		}


		/**
		 * Copies the given list; an empty list leaves the adapter empty and does not notify.
		 */
		public void replace(List<ProductCategory> itemDataTypes) {
			mData.clear();

			if(itemDataTypes.size() > 0){
				mData.addAll(itemDataTypes);
				notifyDataSetChanged();
			}
		}


		public void setShowAll(boolean showAll) {

			mShowAll = showAll;
		}

		public int getCount() {

			// Cell count: when collapsed it is always 8; when showing all it is the list size,
			// plus one for the collapse cell if there are more than eight. For example, 10
			// categories give 8 cells collapsed (the expand cell at index 7) and 11 expanded (the
			// collapse cell at index 10), and 5 give 5.
			return mShowAll ? mData.size()>8 ? mData.size() + 1 : mData.size():8;
		}


		public Object getItem(int position) {

			return null;
		}


		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on each call; convertView is not reused.
			View v=LayoutInflater.from(mContext).inflate(R.layout.classify_textview, null);
			TextView tView= (TextView) v.findViewById(R.id.tv);
			if (mShowAll) {
				if(mData.size() > 8){
					if (position == mData.size()) {

						tView.setText("点击收缩");
					} else {

						// Labels drop every "类" character from the category name.
						tView.setText(mData.get(position).getCategoryName().replace("类",""));
					}
				}else{
					tView.setText(mData.get(position).getCategoryName().replace("类",""));
				}




			}else{
				if (mData.size()>8) {
					if (position==7) {
						tView.setText("点击展开");

					}else {
						tView.setText(mData.get(position).getCategoryName().replace("类",""));
					}
				}
			}

			if (clickPosition == position) {
				// A selected cell uses the primary color, except right after the expand cell was
				// tapped, when currentType is TYPE_OPEN.
				if (currentType == TYPE_OPEN) {
					tView.setTextColor(getResources().getColor(R.color.color_6));
				}else{
					tView.setTextColor(getResources().getColor(R.color.colorPrimary));
				}
			}else{
				tView.setTextColor(getResources().getColor(R.color.color_6));
			}
			// The toggle cell, at index size when expanded and index 7 when collapsed, is always
			// drawn green.
			if (mShowAll) {
				if (position == mData.size()) {

					tView.setTextColor(getResources().getColor(R.color.green));
				}
			} else {
				if (position == 7) {

					tView.setTextColor(getResources().getColor(R.color.green));
				}
			}


			return v;
		}

	}


	@Override
	protected void onDestroy() {

		mCommonCategoryId = 0;
		mCategoryId = 0;
		mSearcheName = "";

		if(mCoursePackageAdapter != null){

			mCoursePackageAdapter.clear();
		}
		if(mWeChatPayReceiver != null) {

			unregisterReceiver(mWeChatPayReceiver);
		}

		if(addList != null){

			addList.clear();
		}
		super.onDestroy();
	}



	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

		mPageNum ++;
		mUserModel.getStrengthenClassData(mLongitude,mLatitude,mProvince,mCity,mArea, mPageNum, mSearcheName, mCommonCategoryId, mCategoryId);
	}



	private List<PackageJoin> mDatas;

	private  PopupWindow mPopWindow ;
	/**
	 * Opens a full-width popup at the bottom listing the cart rows with their own plus and minus
	 * buttons. The rows edit the same cart list and totals as the main page, and the popup labels
	 * are stored in fields so the row handlers can update them.
	 */
	private  void showBuyDatailDialog(){
		View contentView=LayoutInflater.from(this).inflate(R.layout.buy_datail_dialog, null);

		mPopWindow=new PopupWindow(contentView,-1,-2,true);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView list = (ListView) contentView.findViewById(R.id.list);
		ImageView imv_buy1 =(ImageView)contentView.findViewById(R.id.imv_buy);
		pop_tv_money1	= (TextView) contentView.findViewById(R.id.tv_money1);
		pop_tv_money2	= (TextView) contentView.findViewById(R.id.tv_money2);
		// The discount field now points at the popup's copy of the label, which is also hidden.
		tv_youhui = (TextView)contentView.findViewById(R.id.tv_youhui);
		tv_youhui.setVisibility(View.INVISIBLE);
		pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		buyDatailAdapter = new BuyDatailAdapter(StrengthenClassActivity.this, addList);
		list.setAdapter(buyDatailAdapter);

		// Counts the units in the cart, skipping entries whose quantity is below one.
		int conunt =0;
		for(int i=0;i<addList.size();i++){
			if(addList.get(i).getNum() >=1){
				conunt = conunt + addList.get(i).getNum();
			}
		}

		// With a single lesson of quantity 1, the popup shows that lesson's price and show price
		// instead of the running totals, which hold package prices; the same rule is used in the
		// list's add handler and at checkout.
		if(addList.size() ==1 && conunt ==1){
			pop_tv_money2.setText(""+Math.round(addList.get(0).getTrainLesson().getShowPrice()*100)/100f);
			pop_tv_money1.setText(""+Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100f);
		}else{
			pop_tv_money1.setText(""+Math.round(money1*100)/100f);
			pop_tv_money2.setText(""+Math.round(money2*100)/100f);
			pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// A new badge is created for each popup, on the popup's own cart icon, with the current
		// unit count.
		badgeView1 =   new BadgeView(this);
		badgeView1.setTargetView(imv_buy1);
		badgeView1.setBackground(12,Color.parseColor("#FD5454"));
		badgeView1.setBadgeCount(badgeViewCount);

		mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

		// Any touch on the popup's root view that no child handles closes the popup; returning
		// false does not consume the event.
		contentView.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopWindow.dismiss();
				return false;
			}
		});
	}



	/**
	 * Lists the cart entries in the popup. It holds the activity's own cart list, so removals and
	 * quantity changes here change the cart used at checkout.
	 */
	class BuyDatailAdapter extends BaseAdapter{
		private List<PackageJoin> addList ;
		public BuyDatailAdapter( Context context, List<PackageJoin> addList  ) {
			this.addList = addList;
		}

		public void addDataList(List<PackageJoin> dataList){
			this.addList.addAll(dataList);
			this.notifyDataSetChanged();
		}

		public void clear(){
			this.addList.clear();
			this.notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return addList.isEmpty() ? 0 : addList.size();
		}


		@Override
		public Object getItem(int position) {
			return addList.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * These fields are overwritten by every getView call; the click handlers read the row
		 * index from the view tag instead.
		 */
		ImageView iv_reduce;
		ImageView iv_add;
		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(StrengthenClassActivity.this).inflate(R.layout.item_three_good_package_buy_datail, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
			TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
			iv_add = (ImageView) view.findViewById(R.id.iv_add);

			tv_name.setText(addList.get(position).getTrainLesson().getName());

			float price=addList.get(position).getTrainLesson().getPrice();
			tv_money.setText(""+(Math.round(addList.get(position).getNum()*price*100)/100f));

			tv_num.setText(""+addList.get(position).getNum());

			//减少数量

			iv_reduce.setTag(position);
			iv_reduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					int position=(int) v.getTag();
					// The prices are read before the entry can be removed, so they can still be
					// subtracted after removal.
					float  itemMoney1 = addList.get(position).getPackagePrice();
					float itemMoney2 = addList.get(position).getTrainLesson().getShowPrice();
					tv_num.setText(""+(addList.get(position).getNum()-1));

					tv_money.setText(""+Math.round((addList.get(position).getNum()-1)*addList.get(position).getTrainLesson().getPrice()*100)/100f);
					addList.get(position).setNum(addList.get(position).getNum()-1);

					badgeView1.setBadgeCount(badgeViewCount-1);
					badgeView.setBadgeCount(badgeViewCount-1);
					badgeViewCount = badgeViewCount-1;
					// Units left after the decrement; entries at zero are skipped.
					int count = 0;
					for(int i = 0; i< addList.size();i++){
						if(addList.get(i).getNum() >=1){
							count = count + addList.get(i).getNum();
						}
					}

					if(count >1){
						if(addList.get(position).getNum() <=0){
							addList.remove(position);
							notifyDataSetChanged();
						}

						money1 = money1 -itemMoney1;
						money2 = money2 -itemMoney2;

						tv_money1.setText(""+Math.round((money1)*100)/100f);
						tv_money2.setText(""+Math.round((money2)*100)/100f);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText(""+Math.round((money1)*100)/100f);
						pop_tv_money2.setText(""+Math.round((money2)*100)/100f);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}else if(count ==1){
						if(addList.get(position).getNum() <=0){
							addList.remove(position);
							notifyDataSetChanged();
						}

						money1 = money1 -itemMoney1;
						money2 = money2 -itemMoney2;
						tv_money1.setText(""+Math.round((addList.get(0).getTrainLesson().getPrice())*100)/100f);
						tv_money2.setText(""+Math.round(addList.get(0).getTrainLesson().getShowPrice()*100)/100f);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText(""+Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100f);
						pop_tv_money2.setText(""+Math.round(addList.get(0).getTrainLesson().getShowPrice()*100)/100f);
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}else{
						money1 =0;
						money2 = 0;
						badgeViewCount = 0;
						tv_num.setText("0.00");
						tv_money.setText("0.00");
						tv_money1.setText("0.00");
						tv_money2.setText("0.00");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText("0.00");
						pop_tv_money2.setText("0.00");
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						badgeView1.setBadgeCount(badgeViewCount);
						badgeView.setBadgeCount(badgeViewCount);
						badgeView1.setVisibility(View.GONE);
						badgeView.setVisibility(View.GONE);
						includeId1.setVisibility(View.GONE);
						addList.remove(position);
						mPopWindow.dismiss();
					}

				}
			});

			iv_add.setTag(position);
			iv_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position=(int) v.getTag();
					tv_num.setText(""+(addList.get(position).getNum()+1));

					tv_money.setText(""+Math.round((addList.get(position).getNum()+1)*100*addList.get(position).getTrainLesson().getPrice())/100f);
					addList.get(position).setNum(addList.get(position).getNum()+1);
					badgeView1.setBadgeCount(badgeViewCount+1);
					badgeView.setBadgeCount(badgeViewCount+1);
					badgeViewCount = badgeViewCount+1;
					money1 = money1+addList.get(position).getPackagePrice();
					money2 = money2+addList.get(position).getTrainLesson().getShowPrice();
					tv_money1.setText(""+(Math.round((money1)*100)/100f));
					tv_money2.setText(""+(Math.round((money2)*100)/100f));
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					pop_tv_money1.setText(""+(Math.round((money1)*100)/100f));
					pop_tv_money2.setText(""+(Math.round((money2)*100)/100f));
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			});

			return view;
		}

		class ViewHolder{
			TextView tv_name ;
			TextView tv_money ;
			TextView tv_num ;
			ImageView iv_reduce;
			ImageView iv_add;

		}
	}


	/**
	 * Binds lesson packages to the main list and lets the user add one unit to the cart from each
	 * row.
	 */
	class ThreeGoodComboAdapter extends BaseAdapter{

		private Context mContext;
		private List<PackageJoin> mDatas;

		public ThreeGoodComboAdapter(Context context, List<PackageJoin> dataList) {

			this.mContext = context;
			this.mDatas = dataList;

		}
		public void addDataList(List<PackageJoin> dataList){
			this.mDatas.addAll(dataList);
			this.notifyDataSetChanged();
		}

		public void clear(){
			this.mDatas.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return mDatas.isEmpty() ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {

			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		class ViewHolder {
			XCRoundRectImageView iv_pic;
			ImageView iv_add;
			TextView tv_sub_title,tv_name,tv_location,total_howmuch_apply,tv_money;
			LinearLayout ll_course;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			// Rows are recycled through the ViewHolder stored in the view tag.
			if(convertView == null){

				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(StrengthenClassActivity.this).inflate(R.layout.item_three_good_package, null);

				viewHolder.iv_pic = (XCRoundRectImageView) convertView.findViewById(R.id.iv_pic);

				viewHolder.iv_add=(ImageView) convertView.findViewById(R.id.iv_add);
				viewHolder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
				viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				viewHolder.ll_course = (LinearLayout) convertView.findViewById(R.id.ll_course);
				convertView.setTag(viewHolder);
			}else{

				viewHolder = (ViewHolder) convertView.getTag();
			}

			final PackageJoin packageJoin=mDatas.get(position);

			//设置图片
			if(!packageJoin.getOrganizationInfo().getPicture().isEmpty()){

				String pathsString = packageJoin.getOrganizationInfo().getPicture();

				ImageLoader.getInstance().displayImage(pathsString,viewHolder.iv_pic);
			}

			viewHolder.iv_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					NavigationUtils.toOrgDetailUI(StrengthenClassActivity.this, packageJoin.getOrganizationInfo().getId());
				}
			});
			//名称
			viewHolder.tv_name.setText(packageJoin.getTrainLesson().getName());

			viewHolder.ll_course.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toCourseDetailUI(StrengthenClassActivity.this, packageJoin.getTrainLesson().getId(), true);

				}
			});

			//子标题
			viewHolder.tv_sub_title.setText(packageJoin.getOrganizationInfo().getWebsiteName());
			//km数
			viewHolder.tv_location.setText(FormatterUtils.formateFloat(packageJoin.getOrganizationInfo().getKms())+"km");
			// The enroll count replaces the "{count}" placeholder in the string resource.
			viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply1).replace("{count}", String.valueOf(packageJoin.getTrainLesson().getEnrollCount())));
			viewHolder.tv_money.setText("¥ "+String.valueOf(packageJoin.getTrainLesson().getPrice()));
			viewHolder.iv_add.setTag(position);
			// The tag holds the row index, because the handler reads the package again from the
			// list.
			viewHolder.iv_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//显示购物车里的圆点
					includeId1.setVisibility(View.VISIBLE);
					int position=(int) v.getTag();
					PackageJoin packageJoin = mDatas.get(position);
					int id = packageJoin.getTrainLesson().getId();
					Boolean isEixt = false;
					int which = -1;
						if(addList != null){
							// The scan does not stop at a match, so the last entry with that
							// lesson id is the one updated.
							for (int i = 0; i < addList.size(); i++) {
								if(addList.get(i).getTrainLesson().getId() == id){
									isEixt = true;
									which = i;
								}
							}
							if(isEixt){
								//加1数量
								addList.get(which).setNum(addList.get(which).getNum()+1);
								money1 = money1 +packageJoin.getPackagePrice();
								money2 = money2 +packageJoin.getTrainLesson().getShowPrice();
								isEixt = false;
							}else{
								//第一次加入
								packageJoin.setNum(1);
								money1 = money1 +packageJoin.getPackagePrice();
								money2 = money2 +packageJoin.getTrainLesson().getShowPrice();
								addList.add(packageJoin);
							}
						}else{
							//第一次加入
							packageJoin.setNum(1);
							money1 = money1 +packageJoin.getPackagePrice();
							money2 = money2 +packageJoin.getTrainLesson().getShowPrice();
							addList.add(packageJoin);
						}
						// A lone lesson with quantity 1 shows its lesson price rather than money1,
						// which holds package prices.
						if(addList.size() == 1 && addList.get(0).getNum() ==1){
							tv_money1.setText(""+Math.round((addList.get(0).getTrainLesson().getPrice())*100)/100f);
							tv_money2.setText(""+Math.round((addList.get(0).getTrainLesson().getShowPrice())*100)/100f);
							tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							badgeViewCount = badgeViewCount + 1;
							if(badgeView.getVisibility() == View.GONE){
								badgeView.setVisibility(View.VISIBLE);
							}
							badgeView.setBadgeCount(badgeViewCount);
						}else{
							tv_money1.setText(""+(Math.round((money1)*100)/100f));
							tv_money2.setText(""+(Math.round((money2)*100)/100f));
							tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							badgeViewCount = badgeViewCount + 1;
							if(badgeView.getVisibility() == View.GONE){
								badgeView.setVisibility(View.VISIBLE);
							}
							badgeView.setBadgeCount(badgeViewCount);
						}
				}
			});
			return convertView;
		}
	}

	/**
	 * Callback used by getUserAgain when an updated user arrives.
	 */
	interface OnGetUserAgainListener{
		void onGetUser(User newUser);
	}
	/**
	 * Reloads the current user with a separate UserModel and listener, so the reply does not go
	 * through the activity's OnMessageResponse. Only a ResponseMsg with a non-null user is stored
	 * in the application object and local storage and passed to the callback; otherwise the
	 * callback is not called.
	 */
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener){
		UserModel userModel = new UserModel(StrengthenClassActivity.this);
		userModel.addResponseListener(new BusinessResponse() {
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				if(json instanceof ResponseMsg){
					@SuppressWarnings("unchecked")
					ResponseMsg<User> resp = (ResponseMsg<User>)json;
					if(resp.getT() != null){
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, StrengthenClassActivity.this);
						if(onGetUserAgainListener != null){
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}

			}

		});
		userModel.getMyInfo("", DataUtils.getUser(StrengthenClassActivity.this).getUid());
	}
	/**
	 * 弹出付款页面
	 * */
	private void showPayDialog(){

		// An empty selection means an empty cart; then only a toast is shown.
		final String selection = getCourseOrderStr(this.addList);
		if(!TextUtils.isEmpty(selection)){
			getUserAgain(new OnGetUserAgainListener() {
				@Override
				public void onGetUser(final User user) {
					ReqOrderPayDialog orderPayDialog = new ReqOrderPayDialog(StrengthenClassActivity.this);
					// Units in the cart. One unit pays that lesson's price; more units pay money1,
					// the sum of package prices.
					int conunt =0;
					for(int i=0;i<addList.size();i++){
						if(addList.get(i).getNum() >=1){
							conunt = conunt + addList.get(i).getNum();
						}
					}
					float actualPayMoney = 0;
					if(conunt == 1){
						actualPayMoney = addList.get(0).getTrainLesson().getPrice();
					}else{
						actualPayMoney = money1;
					}
					orderPayDialog.setOrgs(user.getOrgs());
					orderPayDialog.setShowCountUI(false);
					mTrainLesson.setPrice(actualPayMoney);
					// Coins are 5% of the price, truncated: 199.9 gives 9.995, which becomes 9.
					int coins = (int) (actualPayMoney * 0.05);
					mTrainLesson.setCoins(coins);
					orderPayDialog.setTrainlesson(mTrainLesson);
					// A negative user balance is passed to the dialog, truncated to an int, as the
					// star deduction.
					if(user.getMoney() < 0){
						orderPayDialog.setStarDeduction((int) user.getMoney());
					}
					orderPayDialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
						@Override
						public void onPay(Dialog dialog, int type, float actualPay, int star) {
							mInviteCode = ((ReqOrderPayDialog)dialog).getInvitecode();
							if(!TextUtils.isEmpty(mInviteCode)){
								if(type == 1){
									// The WeChat pre-pay request takes the amount in whole cents,
									// rounded. For example, 12.34 becomes 1234.
									int actualPayMoney = Math.round(actualPay * 100);
									String out_trade_no = creataOutTradeNo();
									mOutTradeNo = out_trade_no;
									showLoadingDialog();
									mUserModel.getCoursePackagePrePayInfoNew(0,selection, star, actualPayMoney, out_trade_no, mInviteCode, ((ReqOrderPayDialog)dialog).getCount(),appointId);

								}else if(type == 2){
									showLoadingDialog();
									getAliPayInfoFromServer(actualPay, star, selection, mInviteCode, ((ReqOrderPayDialog)dialog).getCount());
								}
								if(dialog != null && dialog.isShowing()){
									dialog.dismiss();
								}
							}else{
								ToastUtil.show(StrengthenClassActivity.this, "请选择您的推荐机构");
							}

						}
					});
					orderPayDialog.setOnChoooseOrgListner(new OnChoooseOrgListner() {
						@Override
						public void onSelectRecomendOrg(
								OrganizationJoin orgJoin, String inviteCode) {
							// Choosing a recommending organization replaces the invite code with
							// that organization's code.
							mInviteCode = inviteCode;
						}
					});
					orderPayDialog.show();

				}
			});


		}else{
			ToastUtil.show(StrengthenClassActivity.this, getResources().getString(R.string.tip_choose_your_relate_course));
		}
	}

	/**
	 * 获取支付宝预支付订单信息
	 * @param actuallyPay
	 *            支付金额
	 * @param selection
	 *            该套餐选择的课程
	 * @param inviteCode
	 * */
	private void getAliPayInfoFromServer(float actuallyPay, int deductStar, String selection, String inviteCode, int amount) {
		// 请求支付宝的预支付订单去服务器，成功之后就唤起支付宝支付
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;
		mUserModel.getPackageOrderInfoByAliPayNew("优学荟", "优学荟", actuallyPay, deductStar, 0,
				selection, out_trade_no, inviteCode, amount,appointId);
	}

	@SuppressLint("SimpleDateFormat")
	private String creataOutTradeNo() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		User mCurrentUser = DataUtils.getUser(this);
		String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-"+ mCurrentUser.getUid();
		return out_trade_no;
	}
	/**
	 * Only logs the Alipay callbacks; no message is shown to the user.
	 */
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
		@Override
		public void onPaySuccess(String resultInfo) {
			Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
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
	 * Copies the server's pre-pay fields into a WeChat request and sends it; the result comes back
	 * through the receiver set up in initWechatPayReceiver.
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {

		WechatPayReq wePayReq = new WechatPayReq.Builder()
				.with(StrengthenClassActivity.this)
				.setAppId(wechatPayReq.appid)
				.setPartnerId(wechatPayReq.partnerid)
				.setPrepayId(wechatPayReq.prepayid)
				.setPackageValue("Sign=WXPay")
				.setNonceStr(wechatPayReq.noncestr)
				.setTimeStamp(wechatPayReq.timestamp)
				.setSign(wechatPayReq.sign)
				.create();

		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}

	/**
	 * Starts Alipay with the signed order string from the server and reports through
	 * onAliPayListener.
	 */
	private void aliPayPerfect(String signedOrderInfo) {

		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(StrengthenClassActivity.this);
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}
	/**
	 * 获取课程orderstr
	 * */
	private String getCourseOrderStr(List<PackageJoin>  dataList){
		StringBuilder builder = new StringBuilder();
		if(dataList.size() > 0){
			for(PackageJoin packageJoin : dataList){
				builder.append(packageJoin.getTrainLesson().getId()).append("-").append(packageJoin.getOrganizationInfo()
						.getId()).append("-").append(packageJoin.getNum()).append("-").append(0).append(",");
			}
		}
		String courseOrderStr = builder.toString();
		if(courseOrderStr.length() > 1){
			courseOrderStr =courseOrderStr.substring(0, courseOrderStr.length()-1);
		}
		return courseOrderStr;
	}
	private void initWechatPayReceiver() {
		// Shows a toast for result 0 (success), -1 (failure) and -2 (cancel); any other result is
		// ignored.
		mWeChatPayReceiver = new WeChatPayReceiver() {

			@Override
			public void getPayResult(String action, int result) {
				if (result == 0) {
					ToastUtil.show(StrengthenClassActivity.this, getResources().getString(R.string.tip_pay_successful));
				} else if (result == -1) {
					ToastUtil.show(StrengthenClassActivity.this, getResources().getString(R.string.tip_pay_failure));
				} else if (result == -2) {
					ToastUtil.show(StrengthenClassActivity.this, getResources().getString(R.string.tip_pay_cancel));
				}
			}
		};

		// Listens for the three pay actions; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		registerReceiver(mWeChatPayReceiver, filter);
	}

	

}
