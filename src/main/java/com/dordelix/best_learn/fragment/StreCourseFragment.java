/*
 * Shows a pull-to-refresh list of course packages, fetched page by page through
 * UserModel.coursePackageMain. The user can add packages to a local cart (addList), which keeps
 * running totals and a badge, and then pay for the cart. Loading is lazy: onCreateView sets
 * isPrepared, and isCanLoadData sends the first request only once the fragment is visible.
 * OnMessageResponse routes each reply by its request URL to the list, to the Wechat pre-pay step
 * or to the Ali pay step. The cart state (addList, money1, money2, badgeViewCount) is shared by
 * the row add button in ThreeGoodComboAdapter, the quantity buttons in BuyDatailAdapter inside the
 * detail popup, and showPayDialog. A broadcast through BroadCastManager can restart paging with a
 * new distance, and a registered pay receiver reports Wechat results as toasts.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.AddChildInfo;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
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
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.XCRoundRectImageView;
import com.dordelix.best_learn.widget.BroadCastManager;
import com.dordelix.best_learn.widget.MyListView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 强课Fragment
 * 
 */
@SuppressLint("SimpleDateFormat")
public class StreCourseFragment extends BaseFragment implements
		BusinessResponse,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView>,
		OnClickListener {

	/**
	 * Log tag used by the Ali pay result callbacks.
	 */
	protected static final String TAG = "BigDatapackageJoinFragment";

	/**
	 * List adapter. It is replaced by a new one when page 1 arrives and appended to for later
	 * pages.
	 */
	ThreeGoodComboAdapter mCoursePackageAdapter;
	// 弹窗
	private PopupWindow mPopWindow;

	List<ProductCategory> mCategorieList;

	ListView mListView;

	/**
	 * Created in initView, so lazyLoadData, onRefresh and the broadcast reload all rely on
	 * initView having run first.
	 */
	UserModel mUserModel = null;

	/**
	 * Location and region, copied from StarApplication in initView and sent with every list
	 * request.
	 */
	double mLongitude = 0.0;
	double mLatitude = 0.0;
	String mProvince = "";
	String mCity = "";// 当前城市
	String mArea = "";

	/**
	 * Reset to 0 in initView and only logged or compared; it is not passed to any request.
	 */
	int mCategoryid = 0;

	private static final int TYPE_OPEN = 1;
	private static final int TYPE_OTHER = 0;

	int currentType = TYPE_OTHER;
	/**
	 * Taken from the broadcast's "item" extra; only the value 2 triggers a reload.
	 */
	int mPosition;

	// 为BadgeView对象导入
	private int badgeViewCount = 0;

	// 购物车的加减乘除
	private float money1 = 0.0F;

	/**
	 * Together with money1 this is a running sum over cart units: money1 adds each unit's package
	 * price and money2 adds each unit's lesson price. Both are shown rounded to two decimals.
	 */
	private float money2 = 0.0F;

	/**
	 * isPrepared becomes true once the views exist, and isLoaded becomes true after the first
	 * successful list reply. Together they make isCanLoadData load the first page once per view;
	 * onDestroyView resets both.
	 */
	private boolean isPrepared=false;
	private boolean isLoaded =false;

	/**
	 * Backing list for the empty adapter that initView creates before any data arrives.
	 */
	private List<PackageJoin> mDatas;

	/**
	 * Package list. It receives an adapter only in initCourseList, after a reply arrives.
	 */
	@ViewInject(R.id.lv_content)
	MyListView myListView;

	// 初始化布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_stren_course, null);
		// Must run before initView, because initView reads the injected fields.
		ViewUtils.inject(this, view);
		initView(view);

		// Listens for the "ThreegoodPackageNewActivity" action; LocalReceiver answers it by
		// reloading from page 1 with a new distance.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("ThreegoodPackageNewActivity");

			// Registered at most once; onDestroy unregisters it and sets the field back to null.
			if (mReceiver == null) {
				mReceiver = new LocalReceiver();
				BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("str", "1-oncreate");
		// 初始化广播
		initWechatPayReceiver();
		// Marks the views as ready and tries the lazy load. If the fragment is not yet visible, a
		// later setUserVisibleHint call triggers the load.
		isPrepared = true;
		isCanLoadData();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Can be called before onCreateView; isCanLoadData handles that through isPrepared.
		super.setUserVisibleHint(isVisibleToUser);

		isCanLoadData();
	}
	
	
	/**
	 * Loads only when the views exist, the fragment is visible and no successful list reply has
	 * been received yet.
	 */
	private void isCanLoadData(){
		if (!isPrepared){
			return;
		}
		if (getUserVisibleHint()&&!isLoaded){
			lazyLoadData();//加载数据
		}else if(isLoaded){
		}
		
	}

	/**
	 * 加载数据
	 */
	private void lazyLoadData(){
		// A detached fragment has no activity for the dialog or the model, so the request is
		// skipped.
		if (getActivity() == null){
			return;
		}else {
			Log.e("strcourse", "加载数据");
			showLoadingDialog();	
			// Requests page mPageNum with the current distance. OnMessageResponse closes the
			// loading dialog when the reply comes.
			mUserModel.coursePackageMain(mLongitude, mLatitude, mProvince, mCity,
					mArea, mPageNum , mDistance);
		}
	}
	
	
	/**
	 * Returns a new instance with no arguments.
	 */
	public static BaseFragment newInstance() {
		StreCourseFragment mFragment = new StreCourseFragment();
		return mFragment;
	}

	/**
	 * Pull-to-refresh container. Pulling in either direction calls onRefresh.
	 */
	@ViewInject(R.id.sv_content)
	PullToRefreshScrollView mPullRefreshScrollView;

	@ViewInject(R.id.view_pager)
	RollPagerView mBannerView;

	/**
	 * Cart icon that the unit-count badge is attached to.
	 */
	@ViewInject(R.id.imv_buy)
	ImageView imv_buy;
	
	/**
	 * Bottom cart bar. It stays hidden until the first item is added and is hidden again when the
	 * popup empties the cart.
	 */
	@ViewInject(R.id.includeId1)
	View includeId1;
	
	
	
	/**
	 * Shows money1, or the lesson price when the cart holds a single unit. onClick treats the text
	 * "0.00" as an empty cart.
	 */
	@ViewInject(R.id.tv_money1)
	TextView tv_money1;
	
	/**
	 * Struck-through total, based on money2 or the single-unit lesson price.
	 */
	@ViewInject(R.id.tv_money2)
	TextView tv_money2;
	
	/**
	 * Tapping this opens the cart detail popup.
	 */
	@ViewInject(R.id.ll_datail)
	LinearLayout ll_datail;

	/**
	 * Checkout button, handled in onClick.
	 */
	@ViewInject(R.id.tv_jiezhang)
	TextView tv_jiezhang;

	ScrollView mScrollView;

	/**
	 * Resets the cart, badge and totals, creates the model, copies the location and sets page 1
	 * with an empty adapter. The adapter is not attached to the list here.
	 */
	private void initView(View view) {
		Log.e("1", "1-initView(View view)");

		// Keeps the inner ScrollView of the pull-to-refresh container.
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// 设置监听器
		mPullRefreshScrollView.setOnRefreshListener(this);
		// Mode BOTH means pulling down and pulling up both go to onRefresh, which always advances
		// the page.
		mPullRefreshScrollView.setRefreshingLabel(getResources()
				.getString(R.string.pull_to_refresh),
				com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

		// 先置空
		badgeViewCount = 0;
		money1 = 0.0F;
		money2 = 0.0F;
		// A new badge is made for each view and stays hidden while the count is 0.
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(imv_buy);
		badgeView.setBackground(12, Color.parseColor("#FD5454"));
		badgeView.setVisibility(View.GONE);
		tv_money1.setText("0.00");
		tv_money2.setText("0.00");
		// The cart list is emptied along with the totals, so a recreated view starts with a
		// consistent empty cart.
		addList.clear();
		badgeView.setBadgeCount(badgeViewCount);
		 includeId1.setVisibility(View.GONE);
        ll_datail.setOnClickListener(this);
        
        tv_jiezhang.setOnClickListener(this);

		// The fragment registers itself as listener, so every reply from this model reaches
		// OnMessageResponse.
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);

		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;

		mCategoryid = 0;
		Log.e("coursePackageMain1", "" + mCategoryid);

		mPageNum = 1;
		if (mCoursePackageAdapter != null) {
			mCoursePackageAdapter.clear();
		}
		
		mDatas = new ArrayList<PackageJoin>();
		mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(),
				mDatas);

	}

	/**
	 * Page number sent with each list request. It starts at 1, initView and the broadcast reset it
	 * to 1, and onRefresh increments it.
	 */
	int mPageNum = 1;

	/**
	 * Single callback for all mUserModel requests. It first closes the loading dialog and ends any
	 * refresh, then matches url against the request templates to pick the next step.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		Log.e("strcourse", "OnMessageResponse");
		closeLoadingDialog();
		mPullRefreshScrollView.onRefreshComplete();

		// Course list reply. A non-empty data list goes to initCourseList; a null or empty one
		// leaves the shown list as it is.
		if ("http://client.service.example/ws/coursePackage.do?action=reinforceLessonMain&pageNumber={pageNumber}&distance={distance}&longitude={longitude}&latitude={latitude}&province={province}&area={area}&city={city}"
				.equals(url)) {
			if (isSuccess) {
				// 课程数据
				// 加载数据成功
				isLoaded=true;
				// The cast relies on the model returning a ResponseMsg of CoursePackageMain for
				// this url.
				ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) json;
				if (responseMsg.getT() != null) {

					if (mPageNum == 1 && mCategoryid == 0) {
					}

					// Null lessons or an empty page add nothing to the list, while mPageNum keeps
					// the value onRefresh gave it.
					if (responseMsg.getT().getTrainLessons() != null
							&& !responseMsg.getT().getTrainLessons().getDataList().isEmpty()) {
						List<PackageJoin> mCourseList = responseMsg.getT()
								.getTrainLessons().getDataList();
						initCourseList(mCourseList);
					}

				}

			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}

		else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}"
				.equals(url)) {
			// 微信预支付下单接口
			if (isSuccess) {
				// 开始调用微信预支付
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				// Passes the pre-pay fields on as a Wechat pay request; the result comes back
				// through mWeChatPayReceiver.
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil
						.show(getActivity(),
								getResources()
										.getString(
												R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		} else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}"
				.equals(url)) {
			// 从服务器获取订单信息
			if (isSuccess) {
				// For this url the reply is the signed order string, which is passed unchanged to
				// aliPayPerfect.
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);
			} else {
				ToastUtil
						.show(getActivity(),
								getResources()
										.getString(
												R.string.tip_get_ali_prepare_pay_info_failure));
			}
		}
	}
	
	 /**
	  * Page 1 replaces the adapter with one that wraps the reply list itself, and later pages
	  * append to that same list. The adapter is reattached each time, and the list is made
	  * non-focusable so it does not take focus inside the scroll view.
	  */
	 private void initCourseList(List<PackageJoin> mCourseList) {
		 if(mPageNum == 1){
		 mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(),
				 mCourseList);
		 }else{
			 mCoursePackageAdapter.addDataList(mCourseList);
		 }

		 myListView.setAdapter(mCoursePackageAdapter);
		 myListView.setFocusable(false);

	 }

	 // 初始化banner
	 private void initBannerData(List<String> mBannerList) {
		 mBannerView.setAdapter(new BannerAdapter(mBannerView,
				 mBannerList));

		 // 设置提示视图
		 mBannerView.setHintView(new IconHintView(getActivity(),
				 R.drawable.banner_selected, R.drawable.banner_default));
	 }

	 /**
	  * Every pull, up or down, asks for the next page. Nothing here resets to page 1 or shows the
	  * loading dialog.
	  */
	 @Override
	 public void onRefresh(
			 PullToRefreshBase<ScrollView> refreshView) {
		 mPageNum++;
		 Log.e("coursePackageMain-onRefresh", "" + mCategoryid);
		 mUserModel.coursePackageMain(mLongitude, mLatitude, mProvince, mCity,
				 mArea, mPageNum , mDistance);
	 }
	 
	/**
	 * Supplies looping banner pages, each an ImageView that fills the pager.
	 */
	class BannerAdapter extends LoopPagerAdapter {

		private List<String> mBannerListData;

		public BannerAdapter(RollPagerView viewPager, List<String> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, final int position) {
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ScaleType.FIT_XY);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(layoutParams);
			// A null list gives a single page with the built-in banner image; otherwise each page
			// loads its url through ImageLoader.
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(
						R.drawable.banner_image));
			} else {
				ImageLoader.getInstance().displayImage(
						mBannerListData.get(position), view);
			}

			return view;
		}

		@Override
		public int getRealCount() {

			// Example: a list of 3 urls gives 3 real pages, and a null list gives 1 page to match
			// the placeholder.
			return mBannerListData == null ? 1 : mBannerListData.size();
		}

	}

	LocalReceiver mReceiver;
	private BadgeView badgeView;
	
	/**
	 * Reads mDistanceId and item from the extras. Only item 2 clears the list and reloads from
	 * page 1 with the new distance, but the distance is stored for every item and used by later
	 * requests.
	 */
	class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Expects the intent to carry extras; Bundle.getInt returns 0 for a missing key.
			mDistance = intent.getExtras().getInt("mDistanceId");
			mPosition = intent.getExtras().getInt("item");
			
			if(mPosition==2){
				if(mCoursePackageAdapter!= null){
		            mCoursePackageAdapter.clear();
				}
				showLoadingDialog();
				Log.e("coursePackageMain3", "" + mCategoryid);
				mPageNum=1;
				mUserModel.coursePackageMain(mLongitude, mLatitude, mProvince, mCity,
						mArea, mPageNum , mDistance);
			}
			
		}
	}
	/**
	 * Distance filter sent with list requests. The broadcast sets it and onDestroyView resets it
	 * to 0.
	 */
	int mDistance;

	/**
	 * Binds each PackageJoin to a row with recycled views. The row's add button puts one unit in
	 * the cart and updates the totals and the badge.
	 */
	class ThreeGoodComboAdapter extends BaseAdapter {

		private List<PackageJoin> mDatas;
		private Context mContext;

		public ThreeGoodComboAdapter(Context context, List<PackageJoin> dataList) {

			mContext = context;
			mDatas = dataList;
		}

		/**
		 * Appends to the list this adapter wraps; after page 1 that is the reply list itself.
		 */
		public void addDataList(List<PackageJoin> dataList){
			mDatas.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear(){
			mDatas.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Same as mDatas.size(); an empty list gives 0.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are inflated and looked up once per recycled row and kept in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_three_good_package, null);
				viewHolder.iv_pic = (XCRoundRectImageView) convertView
						.findViewById(R.id.iv_pic);
				viewHolder.iv_add = (ImageView) convertView
						.findViewById(R.id.iv_add);
				
				viewHolder.tv_sub_title = (TextView) convertView
						.findViewById(R.id.tv_sub_title);

				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);

				viewHolder.tv_location = (TextView) convertView
						.findViewById(R.id.tv_location);

				viewHolder.total_howmuch_apply = (TextView) convertView
						.findViewById(R.id.total_howmuch_apply);

				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

				viewHolder.ll_course = (LinearLayout) convertView.findViewById(R.id.ll_course);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final PackageJoin packageJoin = mDatas.get(position);

			// The picture is loaded only when its path is non-empty; getPicture is expected to be
			// non-null.
			if (!packageJoin.getOrganizationInfo().getPicture().isEmpty()) {
				String pathsString = packageJoin.getOrganizationInfo().getPicture();

				ImageLoader.getInstance().displayImage(pathsString,
						viewHolder.iv_pic);
			}
			// Listeners are set on every bind, so a recycled row always refers to the packageJoin
			// it currently shows.
			viewHolder.iv_pic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NavigationUtils.toOrgDetailUI(getActivity(), packageJoin.getOrganizationInfo().getId());
				}
			});

			viewHolder.tv_name
					.setText(packageJoin.getTrainLesson().getName());

			viewHolder.ll_course.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					NavigationUtils.toCourseDetailUI(getActivity(), packageJoin.getTrainLesson().getId(), true);
				}
			});

			
			viewHolder.tv_sub_title.setText(packageJoin.getOrganizationInfo().getWebsiteName());
			// Organization distance formatted by FormatterUtils, with "km" appended.
			viewHolder.tv_location.setText(String.valueOf(FormatterUtils.formateFloat(packageJoin.getOrganizationInfo().getKms())) + "km");


			// Replaces the {count} placeholder in the resource string with the lesson's enroll
			// count.
			viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply1).replace("{count}", String.valueOf(packageJoin.getTrainLesson().getEnrollCount())));

			viewHolder.tv_money.setText("¥ " + String.valueOf(packageJoin.getTrainLesson().getPrice()));

			// The position goes into the tag so the click handler reads the row's current index.
			viewHolder.iv_add.setTag(position);

			viewHolder.iv_add.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any add shows the cart bar.
					includeId1.setVisibility(View.VISIBLE);
					int position = Integer.parseInt(v.getTag().toString());
					final PackageJoin packageJoin = mDatas.get(position);
					int id = packageJoin.getTrainLesson().getId();
					// Searches the cart for an entry with the same lesson id; if several match,
					// the last one wins.
					Boolean isEixt = false;
					int which = -1;
					if (addList != null) {
						for (int i = 0; i < addList.size(); i++) {
							if (addList.get(i).getTrainLesson().getId() == id) {
								isEixt = true;
								which = i;
							}
						}
						// An existing entry's num grows by 1. A new entry starts at num 1, and the
						// PackageJoin object itself is added, so the list row and the cart share
						// one object.
						if (isEixt) {
							addList.get(which).setNum(
									addList.get(which).getNum() + 1);
							// Each added unit adds its package price to money1 and its lesson
							// price to money2. Example: a package price of 80 and a lesson price
							// of 100 give money1 80 and money2 100 after one tap, and 160 and 200
							// after two.
							money1 = money1 + packageJoin.getPackagePrice();
							money2 = money2 + packageJoin.getTrainLesson().getPrice();
							isEixt = false;

						} else {
							packageJoin.setNum(1);
							money1 = money1 + packageJoin.getPackagePrice();
							money2 = money2 + packageJoin.getTrainLesson().getPrice();
							addList.add(packageJoin);
						}
					} else {
						packageJoin.setNum(1);
						money1 = money1 + packageJoin.getPackagePrice();
						money2 = money2 + packageJoin.getTrainLesson().getPrice();
						addList.add(packageJoin);
					}

					// With exactly one unit in the cart, both labels show the lesson price.
					// Otherwise they show money1 and money2 rounded to cents; for example 159.996
					// becomes Math.round(15999.6) = 16000, and 16000 / 100F = 160.0.
					if (addList.size() == 1 && addList.get(0).getNum() == 1) {
						tv_money1.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						tv_money2.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						// The strike-through flag marks money2 as the crossed-out price.
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						// badgeViewCount counts units, not distinct entries.
						badgeViewCount = badgeViewCount + 1;
						if (badgeView.getVisibility() == View.GONE) {
							badgeView.setVisibility(View.VISIBLE);
						}
						badgeView.setBadgeCount(badgeViewCount);
					} else {
						tv_money1.setText("" + Math.round(money1 * 100) / 100F);
						tv_money2.setText("" + Math.round(money2 * 100) / 100F);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						badgeViewCount = badgeViewCount + 1;
						if (badgeView.getVisibility() == View.GONE) {
							badgeView.setVisibility(View.VISIBLE);
						}
						badgeView.setBadgeCount(badgeViewCount);
					}
				}
			});
			return convertView;
		}

		/**
		 * Cached row views so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			ImageView iv_pic;
			ImageView iv_add;

			TextView tv_name;
			TextView tv_sub_title;
			TextView tv_location;
			TextView total_howmuch_apply;
			TextView tv_money;
			LinearLayout ll_course;

		}

	}

	/**
	 * The cart. It is shared by the list add button, BuyDatailAdapter (which wraps this same
	 * list), getCourseOrderStr and showPayDialog; each entry's num is its unit count.
	 */
	private List<PackageJoin> addList = new ArrayList<PackageJoin>();

	/**
	 * Lists cart entries in the popup with minus and plus buttons. It wraps addList directly, so
	 * every change here changes the cart. Each press updates the totals, both badges and both sets
	 * of money labels.
	 */
	class BuyDatailAdapter extends BaseAdapter {
		
		/**
		 * Holds the same list object that showBuyDatailDialog passes in from the outer addList.
		 */
		private List<PackageJoin> addList;
		

		public BuyDatailAdapter(Context context, List<PackageJoin> addList) {
			this.addList = addList;
		}

		public void addDataList(List<PackageJoin> dataList){
			addList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear(){
			addList.clear();
			notifyDataSetChanged();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call and looks up its views.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);

			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			TextView tv_money = (TextView)view.findViewById(R.id.tv_money);

			TextView tv_num = (TextView)view.findViewById(R.id.tv_num);
			ImageView iv_reduce =(ImageView)view.findViewById(R.id.iv_reduce);
			ImageView iv_add = (ImageView)view.findViewById(R.id.iv_add);

			tv_name.setText(addList.get(position).getTrainLesson().getName());
			float price = addList.get(position).getTrainLesson().getPrice();

			// Row total is num times the lesson price, rounded to cents. Example: 3 × 19.9 gives
			// Math.round(5970.0) / 100F = 59.7.
			tv_money.setText(""+Math.round(addList.get(position).getNum()*price*100)/100F);

			tv_num.setText(""+addList.get(position).getNum());

			iv_reduce.setTag(position);
			iv_reduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's index comes from the tag set when the row was bound.
					final int position = (int) v.getTag();

					// Unit prices are read before num changes, then subtracted from the totals
					// below.
					float itemMoney1 = addList.get(position).getPackagePrice();//单价
					float itemMoney2 = addList.get(position).getTrainLesson().getPrice();//单价


					// The labels get num − 1 before num itself is lowered.
					tv_num.setText(""+(addList.get(position).getNum()-1));

					tv_money.setText(""+Math.round(((float)addList.get(position).getNum()-1)*addList.get(position).getTrainLesson().getPrice()*100)/100F);

					addList.get(position).setNum(addList.get(position).getNum()-1);

					// Both the popup badge and the cart-bar badge show the lowered count.
					badgeView1.setBadgeCount(badgeViewCount-1);
					badgeView.setBadgeCount(badgeViewCount-1);
					badgeViewCount = badgeViewCount-1;

					// After the decrement, count sums num over the entries whose num is at least
					// 1. Example: entries A with num 2 and B with num 1; pressing minus on B
					// leaves count 2.
					int count = 0;
					for (int i = 0; i < addList.size(); i++) {
						if (addList.get(i).getNum() < 1) {

						} else
							count = count + addList.get(i).getNum();
					}
					// More than one unit is left, so an entry that reached 0 is removed and the
					// totals drop by this unit's prices. In the example B is removed.
					if (count > 1) {
						if (addList.get(position).getNum() <= 0) {
							addList.remove(position);
							notifyDataSetChanged();
						}
						money1 = money1 - itemMoney1;
						money2 = money2 - itemMoney2;
						tv_money1.setText("" + Math.round(money1 * 100) / 100F);
						tv_money2.setText("" + Math.round(money2 * 100) / 100F);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText("" + Math.round(money1 * 100) / 100F);
						pop_tv_money2.setText("" + Math.round(money2 * 100) / 100F);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					} else if(count==1){
						// One unit is left, so the labels show the first entry's lesson price
						// instead of money1 and money2, matching the single-unit rule of the add
						// path.
						if (addList.get(position).getNum() <= 0) {
							addList.remove(position);
							notifyDataSetChanged();
						}
						money1 = money1 - itemMoney1;
						money2 = money2 - itemMoney2;
						tv_money1.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						tv_money2.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						pop_tv_money2.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}else{
						// No units are left, so the totals, badge count and labels are reset, the
						// cart bar and both badges are hidden, the emptied entry is removed and
						// the popup closes.
						money1 = 0.0F;
						money2 = 0.0F;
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
					// Same tag lookup as the minus button.
					int position = (int) v.getTag();
					tv_num.setText(""+(addList.get(position).getNum()+1));

					// Row total uses the new num: (num + 1) × 100 × price, rounded, then divided
					// by 100.
					tv_money.setText(""+Math.round((addList.get(position).getNum()+1)*100*addList.get(position).getTrainLesson().getPrice())/100F);

					addList.get(position).setNum(addList.get(position).getNum()+1);
					badgeView1.setBadgeCount(badgeViewCount+1);
					badgeView.setBadgeCount(badgeViewCount+1);
					badgeViewCount = badgeViewCount+1;

					// The totals grow by one unit's package price and lesson price.
					money1 = money1+addList.get(position).getPackagePrice();
					money2 = money2+addList.get(position).getTrainLesson().getPrice();

					tv_money1.setText("" + Math.round(money1 * 100) / 100F);
					tv_money2.setText("" + Math.round(money2 * 100) / 100F);
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					pop_tv_money1.setText("" + Math.round(money1 * 100) / 100F);
					pop_tv_money2.setText("" + Math.round(money2 * 100) / 100F);
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			});
			return view;

			
		}
		class ViewHolder {
			TextView tv_name;
			TextView tv_money;
			TextView tv_num;
			
			ImageView iv_reduce;
			ImageView iv_add;
			

		}
		
		
	}

	// 底部弹窗数量，金额
	private BadgeView badgeView1;
	/**
	 * Labels inside the popup, looked up again each time showBuyDatailDialog runs.
	 * BuyDatailAdapter updates them together with the bar labels.
	 */
	private TextView pop_tv_money1;
	private TextView pop_tv_money2;
	private BuyDatailAdapter buyDatailAdapter = null;
	/**
	 * Handles clicks on the cart bar and the checkout button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_datail:

			// The text "0.00" marks an empty cart, so the popup opens only after something has
			// been added.
			if (tv_money1.getText().toString().equals("0.00")) {
			} else {
				showBuyDatailDialog();
			}
			break;
		case R.id.imv_buy:

			if (tv_money1.getText().toString().equals("0.00")) {
			} else {
				showBuyDatailDialog();
			}
		// Checkout. A user who is not logged in goes to login, and only role codes 3 and 4 may
		// pay. Role 3 with getHaveChild() equal to 2 is sent to add a child first.
		case R.id.tv_jiezhang:

			ToastUtil.show(getActivity(), "支付");
			
			if(!NavigationUtils.isUserLogin()){
				NavigationUtils.toLoginUI(getContext());
			}else{
				User user = DataUtils.getUser(getActivity());// 当前用户，不能为空

				if ((user.getRolecode().equals("3")) || (user.getRolecode().equals("4"))) {
					if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
						ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
						startActivity(new Intent(getActivity(), AddChildInfo.class));
					} else {
						// The loading dialog stays until showPayDialog finds an empty order or the
						// getUserAgain reply closes it.
						this.showLoadingDialog();
						this.showPayDialog();
					}
				} else {
					ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
				}
			}

			break;
		}

	}

	/**
	 * Builds a new bottom popup on each call, with a new BuyDatailAdapter over addList and a new
	 * badge. The popup totals follow the same single-unit rule as the cart bar.
	 */
	private void showBuyDatailDialog() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog, null);

		// 显示窗口
		mPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true); // 显示弹窗

		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// A transparent background drawable lets the outside-touch setting dismiss the popup.
		mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		ListView list = (ListView) contentView.findViewById(R.id.list);
		ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
		 pop_tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
		 pop_tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);

		 buyDatailAdapter = new BuyDatailAdapter(getActivity(), addList);
		 list.setAdapter(buyDatailAdapter);
		 // count is the number of units in entries with num of at least 1. One entry holding one
		 // unit shows the lesson price in both labels.
		 int count = 0;
		 for (int i = 0; i < addList.size(); i++) {
			 if (addList.get(i).getNum() < 1) {
			 } else
				 count = count + addList.get(i).getNum();
		 }
		 if (addList.size() == 1 && count == 1) {
			 pop_tv_money2.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
			 pop_tv_money1.setText("" + Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100F);
		 } else {

			 pop_tv_money1.setText("" + Math.round(money1 * 100) / 100F);

			 pop_tv_money2.setText("" + Math.round(money2 * 100) / 100F);

		 }
		 pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		 // 为BadgeView对象导入
		 badgeView1 = new BadgeView(getActivity());
		 badgeView1.setTargetView(imv_buy1);
		 badgeView1.setBackground(12, Color.parseColor("#FD5454"));
		 badgeView1.setBadgeCount(badgeViewCount);
		 mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

		 // A touch that reaches the popup's root view closes it; returning false leaves the event
		 // unconsumed.
		 contentView.setOnTouchListener(new View.OnTouchListener() {
			 @SuppressLint("ClickableViewAccessibility")
			 @Override
			 public boolean onTouch(View v, MotionEvent event) {
				 mPopWindow.dismiss();
				 return false;
			 }
		 });

	}

	String mContactName;
	String mContactMsg;
	String mContactType;
	String mContactAddress;

	/**
	 * Builds the order string from the cart, reloads the user from the server, then shows
	 * ReqOrderPayDialog with the amount to pay. The chosen method starts either the Ali pay order
	 * request or the Wechat pre-pay request, and OnMessageResponse handles both replies.
	 */
	private void showPayDialog() {
		
		
		/**
		 * 1先获得要报名的课程的订单字符串 2通过当前用户，构造组织推荐机构参数 3构造课程对象 4创建ReqOrderPayDialog，并赋值 5设置监听，支付成功和失败，组织选择成功等，并作出相应的UI
		 */
		// 1
		final String courseOrderStr = getCourseOrderStr(addList);
		
		// An empty cart gives an empty string, so the loading dialog closes and a tip asks the
		// user to choose a course.
		if(TextUtils.isEmpty(courseOrderStr)){
			closeLoadingDialog();
			ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_course));
		}else{
			/**
			 * 1，现在从服务器重新获取用户信息，从而获取最新的组织 2，onGetUser回调函数
			 */
			// 2
			getUserAgain(new OnGetUserAgainListener() {
				
				@Override
				public void onGetUser(User user) {
					
					final ReqOrderPayDialog dialog = new ReqOrderPayDialog(getActivity());
					// 3
					final float actualPayMoney;
					
					// One unit in total pays the first entry's lesson price; otherwise the amount
					// is money1, the package-price sum.
					int count = 0;
					for (int i = 0; i < addList.size(); i++) {
						if (addList.get(i).getNum() < 1) {
						}
						else
							count = count + addList.get(i).getNum();
							}
					if (count == 1) {
						actualPayMoney = addList.get(0).getTrainLesson().getPrice();
					} else {
						actualPayMoney = money1;
					}
					
					// 4
					dialog.setOrgs(user.getOrgs());
					dialog.setShowCountUI(false);
					// mTrainLesson is one holder reused for every payment; its price and coins are
					// overwritten here before the dialog reads it.
					mTrainLesson.setPrice(actualPayMoney);
					// Coins are 5% of the amount, truncated toward zero: 99.9 gives (int) 4.995 =
					// 4.
					int coins = (int) ( actualPayMoney * 0.05);
					mTrainLesson.setCoins(coins);

					dialog.setTrainlesson(mTrainLesson);
					
					// A negative balance is passed to the dialog as its star deduction, truncated
					// toward zero, so -3.7 becomes -3.
					if(user.getMoney()<0.0F){
						
						int money = (int) user.getMoney();
						dialog.setStarDeduction(money);
						
					}

					dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
						@Override
						public void onPay(android.app.Dialog dialog, int type,
										  float actualPay, int star) {
							
							// An invite code is required; without one a tip is shown and the
							// dialog stays open.
							mInviteCode = ((ReqOrderPayDialog)dialog).getInvitecode();
							if(TextUtils.isEmpty(mInviteCode)){
								ToastUtil.show(getActivity(), "请选择您的推荐机构");
							}else{
								// type 2 starts Ali pay and type 1 starts Wechat pay; any other
								// type starts no request but still closes the dialog.
								if (type == 2) {
									// 支付宝支付
									getAliPayInfoFromServer(actualPay, star,
											courseOrderStr, mInviteCode, ((ReqOrderPayDialog)dialog).getCount());
								} else if (type == 1) {
									// Amount in hundredths of the currency unit, rounded; for
									// example 159.99 becomes 15999.
									int actualPayMoney = Math.round(100 * actualPay);// 分
									// Each attempt gets a new trade number, which is also kept in
									// mOutTradeNo.
									String out_trade_no = creataOutTradeNo();
									mOutTradeNo = out_trade_no;
									showLoadingDialog();
									mUserModel
											.getCoursePackagePrePayInfoNew(
													0,
													courseOrderStr,
													star,
													actualPayMoney,
													out_trade_no, 
													mInviteCode,
													((ReqOrderPayDialog)dialog).getCount(),
													appointId);
								}
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						}

					});

					// Picking a recommended organization stores its invite code; onPay reads the
					// code from the dialog again when paying.
					dialog.setOnChoooseOrgListner(new ReqOrderPayDialog.OnChoooseOrgListner() {

						@Override
						public void onSelectRecomendOrg(
								OrganizationJoin orgJoin, String inviteCode) {
							mInviteCode = inviteCode;
						}
					});

					dialog.show();
					
				}
			});
			
			
		}
		
	}

	/**
	 * Makes a new trade number and asks the model for a signed order string, which
	 * OnMessageResponse hands to aliPayPerfect. selection is the cart order string and amount is
	 * the dialog's count.
	 */
	private void getAliPayInfoFromServer(float actuallyPay, int deductStar,
			String selection, String inviteCode, int amount) {

		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;

		showLoadingDialog();
		mUserModel.getPackageOrderInfoByAliPayNew(
				"\u4f18\u5b66\u835f",
				"\u4f18\u5b66\u835f", actuallyPay, deductStar, 0,
				selection, out_trade_no, inviteCode, amount, appointId);

	}

	// 购买课程
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {

		// Builds the pay request from the pre-pay fields, with the fixed package value
		// "Sign=WXPay".
		WechatPayReq wePayReq = new WechatPayReq.Builder()
				.with(getActivity()).setAppId(wechatPayReq.appid)
				.setPartnerId(wechatPayReq.partnerid)
				.setPrepayId(wechatPayReq.prepayid)
				.setPackageValue("Sign=WXPay")
				.setNonceStr(wechatPayReq.noncestr)
				.setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign)
				.create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);

	}

	// 微信支付结果
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

		// Result codes 0, -1 and -2 show success, failure and cancel toasts; any other code shows
		// nothing.
		@Override
		public void getPayResult(String action, int result) {

			if (result == 0) {
				ToastUtil.show(getActivity(), getResources().getString(
						R.string.tip_pay_successful));
			} else if (result == -1) {
				ToastUtil.show(getActivity(), getResources().getString(
						R.string.tip_pay_failure));
			} else if (result == -2) {
				ToastUtil.show(getActivity(), getResources().getString(
						R.string.tip_pay_cancel));
			}
		}
	};

	/**
	 * Invite code for the next payment. It starts as "JG0" and is replaced by the code chosen in
	 * the dialog.
	 */
	String mInviteCode = "JG0";
	/**
	 * Trade number of the latest payment attempt.
	 */
	private String mOutTradeNo = "";

	/**
	 * Sends the signed order through AliPayReq; onAliPayListener receives the results and only
	 * logs them.
	 */
	private void aliPayPerfect(String signedOrderInfo) {
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(getActivity());
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}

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
	 * Joins cart entries as lessonId-orgId-num-0, separated by commas. Example: lesson 12 at org 5
	 * with num 2 and lesson 7 at org 3 with num 1 give "12-5-2-0,7-3-1-0". An empty list gives an
	 * empty string.
	 */
	private String getCourseOrderStr(List<PackageJoin> dataList) {
		StringBuilder builder = new StringBuilder();

		if (dataList.size() > 0) {
			for (PackageJoin packageJoin : dataList) {
				builder.append(packageJoin.getTrainLesson().getId())
						.append("-").append(packageJoin.getOrganizationInfo().getId())
						.append("-").append(packageJoin.getNum()).append("-")
						.append(0).append(",");
			}
		}

		// 去除末尾的","
		String courseOrderStr = builder.toString();
		// Drops the trailing comma; the length check only skips the empty case.
		if (courseOrderStr.length() > 1) {
			courseOrderStr = courseOrderStr.substring(0,
					courseOrderStr.length() - 1);
		}

		return courseOrderStr;
	}

	/**
	 * The trade number is the local time as yyyyMMddHHmmss, followed by
	 * RandomValue.getRandomNum(2), then "-0-" and the user's uid. DataUtils.getUser must return a
	 * user here.
	 */
	@SuppressLint("SimpleDateFormat")
	private String creataOutTradeNo() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		User mCurrentUser = DataUtils.getUser(getActivity());

		String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
		return out_trade_no;
	}

	/**
	 * 获取最新的用户信息，从而生成最新的组织列表。
	 * 
	 * @param listener
	 *            回调接口
	 */
	private void getUserAgain(final OnGetUserAgainListener listener) {
		// A separate UserModel, so this reply does not pass through the fragment's
		// OnMessageResponse.
		UserModel userModel = new UserModel(getActivity());
		userModel.addResponseListener(new BusinessResponse() {

			@Override
			public void OnMessageResponse(String url, Object json,
					boolean isSuccess) {
				closeLoadingDialog();
				// On a User reply, the app-wide user and the stored user are updated before the
				// listener runs. Any other reply, or a null user, only closes the dialog.
				if (json instanceof ResponseMsg) {
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if (resp.getT() != null) {
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, getActivity());

						if (listener != null) {
							listener.onGetUser(u);
						}
					}
				}
			}
		});

		// Requests the current user's info by uid.
		userModel.getMyInfo("", DataUtils.getUser(getActivity()).getUid());
	}

	/**
	 * Callback that receives the reloaded user.
	 */
	interface OnGetUserAgainListener {
		void onGetUser(User user);
	}

	/**
	 * Holder handed to ReqOrderPayDialog; this class sets only its price and coins.
	 */
	TrainLesson mTrainLesson = new TrainLesson();

	/**
	 * Guards against registering the pay receiver twice.
	 */
	private boolean mPayReceiverRegistered = false;

	private void initWechatPayReceiver() {
		if (mPayReceiverRegistered) return;
		mPayReceiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");

		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");

		// Registered on the activity; onDestroy unregisters it.
		getActivity().registerReceiver(mWeChatPayReceiver, filter);
	}

	/**
	 * With the views gone, the lazy load waits for the next onCreateView, and the distance goes
	 * back to 0.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mDistance = 0;
		isPrepared=false;
		isLoaded =false;
	}

	/**
	 * Unregisters both receivers and empties the list adapter's data before the base class tears
	 * down.
	 */
	@Override
	public void onDestroy() {
		if (mReceiver != null) {
			BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
			mReceiver = null;
		}

		if (mWeChatPayReceiver != null) {
			getActivity().unregisterReceiver(mWeChatPayReceiver);
		}

		if (mCoursePackageAdapter != null) {
			mCoursePackageAdapter.clear();
		}
		super.onDestroy();
	}
	

	/**
	 * Sent as appointId with both payment requests; nothing in this class changes it from 0.
	 */
	static int appointId=0;
}
