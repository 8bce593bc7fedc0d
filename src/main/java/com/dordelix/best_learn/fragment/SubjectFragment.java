/*
 * Shows a paged, category-filtered list of course packages, lets the user collect them into a
 * cart, and checks the cart out through WeChat Pay or Alipay. List and payment requests go through
 * one UserModel whose replies all come back to OnMessageResponse, which tells them apart by URL
 * template. The page number, category id and distance are shared by lazy loading, pull refresh,
 * category taps and the distance broadcast. The cart list, two running totals and badge count are
 * shared by the row plus button, the detail popup adapter and the pay dialog, which must keep them
 * in step.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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
import com.dordelix.best_learn.dialog.ReqOrderPayDialog.OnChoooseOrgListner;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog.OnClickDialogListner;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.AliPayReq.OnAliPayListener;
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
import com.dordelix.best_learn.ui.ThreegoodPackageNewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.XCRoundRectImageView;
import com.dordelix.best_learn.widget.BroadCastManager;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class SubjectFragment extends BaseFragment implements BusinessResponse, OnRefreshListener<ScrollView>, OnClickListener{

	/**
	 * Tag used by the Alipay result logs below.
	 */
	protected static final String TAG = "BigDatapackageJoinFragment";
	@ViewInject(R.id.sv_content)
	PullToRefreshScrollView mPullRefreshScrollView;
	@ViewInject(R.id.view_pager)
	RollPagerView mBannerView;
	ScrollView mScrollView;
	ClassifyAdapter classifyAdapter;
	ListView mListView;
	@ViewInject(R.id.gridview)
	MyGridView gridView; /* 三好联盟 */
	@ViewInject(R.id.lv_content)
	MyListView myListView;
	List<ProductCategory> mCategorieList;
	ThreeGoodComboAdapter mCoursePackageAdapter;
	@ViewInject(R.id.imv_buy)//去购物按钮
	ImageView imv_buy;
	@ViewInject(R.id.tv_money1)//金额1
	TextView tv_money1;
	@ViewInject(R.id.tv_money2)//金额2
	TextView tv_money2;
	@ViewInject(R.id.tv_more)//更多
	TextView tv_more;
	@ViewInject(R.id.ll_datail)//明细
	LinearLayout ll_datail;
	@ViewInject(R.id.tv_jiezhang)//结账
	TextView tv_jiezhang;
	@ViewInject(R.id.includeId1)
	View includeId1;		 
	/**
	 * Page requested next. At 1 the list is rebuilt when the response arrives, and above 1 the
	 * response is appended. Category taps and the distance broadcast reset it to 1, and each
	 * pull-to-refresh adds one.
	 */
	int mPageNum = 1;
	UserModel mUserModel = null;
	//定位
	double mLongitude = 0, mLatitude = 0;
	String mProvince = "", mCity = "", mArea = "";
	//三好联盟
	int mCategoryid = 0,mDistance,mPosition;
	/**
	 * Registered once in onCreateView and unregistered in onDestroy, so it stays registered while
	 * only the view is destroyed.
	 */
	LocalReceiver mReceiver;
	private static final int TYPE_OPEN = 1;//展开
	private static final int TYPE_OTHER = 0;//非展开
	/**
	 * Set to TYPE_OPEN only when the expand cell is tapped. ClassifyAdapter then paints the tapped
	 * cell in the normal color rather than the highlight color.
	 */
	int currentType = TYPE_OTHER;
	private BadgeView badgeView;
	private BadgeView badgeView1;
	/**
	 * Total units in the cart, summed over every entry's num. Both badges show it.
	 */
	private int badgeViewCount = 0;//商品数量
	/**
	 * The cart. Each entry is a PackageJoin whose num holds the quantity, matched by train lesson
	 * id. The same list instance is handed to BuyDatailAdapter and read by getCourseOrderStr, so
	 * edits in the popup change what is paid for.
	 */
	private List<PackageJoin> addList = new ArrayList<PackageJoin>();
	/**
	 * Running sum of package prices for every unit in the cart. This is the amount charged when
	 * the cart holds more than one unit.
	 */
	private float money1 = 0.0f;
	/**
	 * Running sum of train lesson prices for every unit, shown struck through beside money1.
	 */
	private float money2 = 0.0f;
	/**
	 * Backing list for the adapter created in initView. A page-1 response replaces that adapter
	 * with one over the response list.
	 */
	private List<PackageJoin> mDatas;
	/**
	 * isPrepared turns true once the view exists, and isLoaded after the first successful list
	 * response. Together they make isCanLoadData fetch at most once per view until onDestroyView
	 * clears both.
	 */
	private boolean isPrepared;
	private boolean isLoaded = false;
	private BuyDatailAdapter buyDatailAdapter = null;
	/**
	 * Set from creataOutTradeNo each time a payment request is sent.
	 */
	private String mOutTradeNo = "";// 订单号
	/**
	 * Reused carrier for the price and coin amount shown in the pay dialog.
	 */
	TrainLesson mTrainLesson = new TrainLesson();
	/**
	 * Replaced by the dialog's invite code before any payment request is sent. An empty code
	 * blocks payment.
	 */
	String mInviteCode = "JG0";
	
	/**
	 * Passed unchanged with both the WeChat and Alipay order requests.
	 */
	static int appointId = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_subjuct, null);
		// Fills every @ViewInject field from the inflated view. initView reads those fields, so
		// this must run first.
		ViewUtils.inject(this, view);
		initView(view);
		// The null check keeps the distance receiver from being registered again when the view is
		// recreated while the fragment survives.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("ThreegoodPackageNewActivity");
			if (mReceiver == null) {
				mReceiver = new LocalReceiver();
				BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver,filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		Log.e("1", "1-oncreate");
		initWechatPayReceiver();
		// Must be set before isCanLoadData, which returns at once while it is false.
		isPrepared = true;
		// Loads straight away only when the host activity's static mPosition is -1. Otherwise
		// loading waits for setUserVisibleHint.
		if(ThreegoodPackageNewActivity.mPosition==-1){
			isCanLoadData();
		}
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			Log.e("subjectfragment", "true");
		} else {
			Log.e("subjectfragment", "false");
		}
		// The superclass call comes first because isCanLoadData reads getUserVisibleHint. This can
		// run before onCreateView, when isPrepared is still false and nothing loads.
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	/**
	 * 懒加载
	 */
	private void isCanLoadData() {
		// 视图未准备好时不加载
		if (!isPrepared) {
			return;
		}
		// Loads only when visible and not yet loaded. isLoaded is set only on a successful
		// response, so a failed load is retried on the next visibility change.
		if (this.getUserVisibleHint()&&!isLoaded ) {
			lazyLoadData();
		} else if(isLoaded){
			
		}

	}

	/**
	 *三好联盟 数据加载
	 */
	private void lazyLoadData() {
		// Skips the request while the fragment has no activity.
		if (getActivity() != null) {
			Log.e("subjectfra", "加载数据");
			showLoadingDialog();
			// Requests page mPageNum with type 1 for the current location, category and distance.
			// The result arrives in OnMessageResponse.
			mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince,mCity, mArea, mPageNum, 1, mCategoryid,mDistance);
		}
	}

	public static BaseFragment newInstance() {
		SubjectFragment mFragment = new SubjectFragment();
		return mFragment;
	}

	/**
	 * 对数据进行初始化,UI参数等设置
	 */
	private void initView(View view) {
		Log.e("1", "1-initView(View view)");
		// 设置上拉下拉刷新
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		gridView.setFocusable(false);
		myListView.setFocusable(false);
		mPullRefreshScrollView.setOnRefreshListener(this);
		mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// 设置数据为默认值
		badgeViewCount = 0;
		money1 = 0;
		money2 = 0;
		// 设置小圆点
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(imv_buy);
		badgeView.setBackground(12, Color.parseColor("#FD5454"));
		badgeView.setVisibility(View.GONE);	
		// 设置数值
		tv_money1.setText("0.00");
		tv_money2.setText("0.00");
		// 清空购物车列表
		addList.clear();
		badgeView.setBadgeCount(badgeViewCount);
		includeId1.setVisibility(View.GONE);
		ll_datail.setOnClickListener(this);
		tv_jiezhang.setOnClickListener(this);
		// 初始化数据
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		Log.e("1", "1-initData()");		
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mProvince = StarApplication.getApplication().province;
		mCity = StarApplication.getApplication().city;
		mArea = StarApplication.getApplication().area;
		mCategoryid = 0;
		Log.e("getThreeGoodPackageData1",""+mCategoryid);
		mPageNum = 1;	
		// The adapter built here is not attached to the list. The first page-1 response replaces
		// it in initCourseList.
		if(mCoursePackageAdapter!=null){
			mCoursePackageAdapter.clear();
		}
		mDatas = new ArrayList<PackageJoin>();
		mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(), mDatas);
	}

	// 所有请求结果的处理
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every reply, matched or not, so the loading dialog and refresh indicator close
		// each time.
		closeLoadingDialog();
		mPullRefreshScrollView.onRefreshComplete();
		// The list reply is matched against its URL template string. The page and category it
		// answered are read from the current fields, not from the reply.
		if ("http://client.dordelix.com/ws/coursePackage.do?action=coursePackageMain&type={type}&categoryid={categoryid}&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&distance={distance}".equals(url)) {
			if (isSuccess) {
				isLoaded = true;
				@SuppressWarnings("unchecked")
				ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) json;
				if (null != responseMsg.getT()) {
					Log.e("mPageNum",""+mPageNum);  
					Log.e("mCategoryid",""+mCategoryid);  
					// Only an unfiltered first page rebuilds the category grid, so filtering or
					// paging leaves the grid as it is.
					if (mPageNum==1&&mCategoryid==0) {
						if (!(null == responseMsg.getT().getCategorys()|| responseMsg.getT().getCategorys().isEmpty())) {
							mCategorieList = responseMsg.getT().getCategorys();
							initCategoryList();
						}
					}
					// An empty page leaves the list untouched, while mPageNum stays advanced.
					if (!(null == responseMsg.getT().getTrainLessons()|| responseMsg.getT().getTrainLessons().getDataList().isEmpty())) {
						List<PackageJoin> mCourseList = responseMsg.getT().getTrainLessons().getDataList();
						initCourseList(mCourseList);
					}
				}
			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}else if("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}".equals(url)){
			if (isSuccess) {
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			}else {
				ToastUtil.show(getActivity(),getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		}else if("http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}".equals(url)){
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);
			}else {
				ToastUtil.show(getActivity(),getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}
		}
	}

	private void initCourseList(List<PackageJoin> mCourseList) {
		// Page 1 wraps the response list itself in a new adapter, so later pages are appended into
		// that same list. Other pages append to whichever adapter is current.
		if(mPageNum==1){
			mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(),mCourseList);
		}else {
			mCoursePackageAdapter.addDataList(mCourseList);
		}
		myListView.setAdapter(mCoursePackageAdapter);
	}

	private void initCategoryList() {
		// More than 8 categories start collapsed to 8 cells, the last being the expand cell.
		classifyAdapter = new ClassifyAdapter();//收缩和展开默认为true状态;
		if(mCategorieList.size()>8){
			classifyAdapter.setShowAll(false);
		}else {
			classifyAdapter.setShowAll(true);
		}
		classifyAdapter.replace(mCategorieList);
		gridView.setAdapter(classifyAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Reset on every tap, so only a tap on the expand cell leaves the tapped cell
				// unhighlighted.
				currentType = TYPE_OTHER;
				classifyAdapter.setSeclection(position);
				// The tapped cell is recognised by its label. The collapse and expand labels
				// toggle the grid, and any other label is treated as a category.
				if (((TextView) view).getText().equals("点击收缩")) {
					classifyAdapter.setShowAll(false);
				} else if (((TextView) view).getText().equals("点击展开")) {
					classifyAdapter.setShowAll(true);
					currentType = TYPE_OPEN;
				} else {
					if(mCoursePackageAdapter!=null){
						mCoursePackageAdapter.clear();
					}
					// The grid position indexes mCategorieList directly, since toggle cells are
					// handled above.
					mCategoryid = mCategorieList.get(position).getId();
					mPageNum = 1;
					showLoadingDialog();
					Log.e("getThreeGoodPackageData2",""+mCategoryid);
					// Starts a fresh page-1 load for the chosen category with the current
					// distance.
					mUserModel.getThreeGoodPackageData(mLongitude, mLatitude,mProvince, mCity, mArea, mPageNum, 1, mCategoryid,mDistance);
				}
				// Re-feeding the same list calls notifyDataSetChanged, which redraws the highlight
				// and the new cell count.
				classifyAdapter.replace(mCategorieList);
			}
		});
	}

	/**
	 * Pairs the rolling banner with an adapter over the image URLs, and with a hint view built
	 * from the selected and default drawables.
	 */
	private void initBannerData(List<String> mBannerList) {
		mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
		mBannerView.setHintView(new IconHintView(getActivity(),R.drawable.banner_selected,R.drawable.banner_default));
	}

	// 分类的适配器
	class ClassifyAdapter extends BaseAdapter {
		/**
		 * The adapter's own copy of the categories, refilled by replace.
		 */
		private List<ProductCategory> mData = new ArrayList<ProductCategory>();
		/**
		 * Grid position of the last tapped cell, or -1 before any tap.
		 */
		int clickPosition = -1;
		private boolean mShowAll;
		{
			mShowAll = true;
		}
		public void setSeclection(int position) {
			clickPosition = position;
		}
		/**
		 * Clears, then copies. With an empty argument the data is emptied but no change is
		 * notified.
		 */
		public void replace(List<ProductCategory> itemDataTypes) {
			mData.clear();
			if (itemDataTypes.size() > 0) {
				mData.addAll(itemDataTypes);
				notifyDataSetChanged();
			}
		}

		public void setShowAll(boolean showAll) {
			this.mShowAll = showAll;
		}

		@Override
		public int getCount() {
			// Example with 10 categories: collapsed gives 8 cells, the 8th being the expand cell
			// in place of the 8th category. Expanded gives 11 cells, the 11th being the collapse
			// cell. With 8 or fewer categories the count is the list size and there is no toggle
			// cell.
			return mShowAll ? (mData.size()>8? mData.size() + 1 : mData.size()) : 8;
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
			// A new view is inflated for every position, and convertView is not reused.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.classify_textview, null);
			TextView tView = (TextView) view.findViewById(R.id.tv);
			if (mShowAll) {
				if(mData.size()>8){
					if (position == mData.size()) {
						tView.setText("点击收缩");
					} else {
						// Strips the character "类" from each category name before display.
						tView.setText(mData.get(position).getCategoryName().replace("类", ""));
					}
				}else {
					tView.setText(mData.get(position).getCategoryName().replace("类", ""));
				}
			} else {
				if(mData.size()>8){
					if (position == 7) {
						tView.setText("点击展开");
					} else {
						tView.setText(mData.get(position).getCategoryName().replace("类", ""));
					}
				}
			}
			// The tapped cell gets the primary color, except after an expand tap, when it keeps
			// the normal color.
			if (clickPosition == position) {
				if (currentType == TYPE_OPEN) {
					tView.setTextColor(getResources().getColor(R.color.color_6));
				}else {
					tView.setTextColor(getResources().getColor(R.color.colorPrimary));
				}
			} else {
				tView.setTextColor(getResources().getColor(R.color.color_6));

			}
			// The toggle cell's green color is applied last, so it overrides the highlight.
			if (mShowAll) {
				if (position == mData.size()) {
					tView.setTextColor(getResources().getColor(R.color.green));
				}
			} else {
				if (position == 7) {
					tView.setTextColor(getResources().getColor(R.color.green));
				}
			}
			return view;
		}
	}

	/**
	 * Feeds image URLs to the looping banner. With a null list it shows a single placeholder
	 * image, and getRealCount reports 1 to match.
	 */
	class BannerAdapter extends LoopPagerAdapter {

		private List<String> mBannerListData;

		public BannerAdapter(RollPagerView viewPager, List<String> mBannerList) {
			super(viewPager);
			this.mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			// Each page gets a new ImageView stretched to fill the pager.
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ScaleType.FIT_XY);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			} else {
				// 异步加载图片
				ImageLoader.getInstance().displayImage(mBannerListData.get(position), view);
			}
			return view;
		}

		/**
		 * 获取图片真实的个数
		 * 
		 * @return 真实轮播图的数量
		 */
		@Override
		public int getRealCount() {
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}

	// 三好联盟专用
	class ThreeGoodComboAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * The adapter works on the list it was given, so addDataList and clear change the caller's
		 * list too.
		 */
		private List<PackageJoin> mDatas;

		public ThreeGoodComboAdapter(Context context, List<PackageJoin> dataList) {
			this.mContext = context;
			this.mDatas = dataList;
		}

		public void addDataList(List<PackageJoin> dataList) {
			mDatas.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			mDatas.clear();
			notifyDataSetChanged();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled through the ViewHolder stored as the view tag, so every listener
			// and label below is rebound on each call.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package, null);
				viewHolder.iv_pic = (XCRoundRectImageView) convertView.findViewById(R.id.iv_pic);
				viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
				viewHolder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
				viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				viewHolder.ll_course = (LinearLayout) convertView.findViewById(R.id.ll_course);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final PackageJoin packageJoin = mDatas.get(position);
			viewHolder.iv_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toOrgDetailUI(getActivity(),packageJoin.getOrganizationInfo().getId());
				}
			});
			viewHolder.ll_course.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toCourseDetailUI(getActivity(), null, packageJoin.getTrainLesson());
				}
			});
			// An empty picture cancels any load still pending for a recycled image view and clears
			// it. This keeps the row from showing another package's picture.
			if(!packageJoin.getOrganizationInfo().getPicture().isEmpty()){
				String pathsString = packageJoin.getOrganizationInfo().getPicture();
				ImageLoader.getInstance().displayImage(pathsString, viewHolder.iv_pic);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_pic);
				viewHolder.iv_pic.setImageDrawable(null);
			}
			viewHolder.tv_name.setText(packageJoin.getTrainLesson().getName());
			viewHolder.tv_sub_title.setText(packageJoin.getOrganizationInfo().getWebsiteName());
			viewHolder.tv_location.setText(FormatterUtils.formateFloat(packageJoin.getOrganizationInfo().getKms())+ "km");
			// The enrollment count replaces the "{count}" placeholder in the string resource.
			viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply1).replace("{count}",String.valueOf(packageJoin.getTrainLesson().getEnrollCount())));
			viewHolder.tv_money.setText("¥ " + String.valueOf(packageJoin.getTrainLesson().getPrice()));
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			//点击加号将要购买的商品信息加入到集合
			viewHolder.iv_add.setTag(position);//加号tag		
			// The row position travels in the view tag and is read back on click.
			viewHolder.iv_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					includeId1.setVisibility(View.VISIBLE);  //显示底部视图						
					final int position = (Integer) v.getTag();// 获取tag	
					PackageJoin packageJoin = mDatas.get(position);
					int id = packageJoin.getTrainLesson().getId();
					Boolean isEixt = false;
					int which = -1;
					if(addList!=null){
						// Looks for a cart entry with the same train lesson id. If several match,
						// the last one wins.
						for (int i = 0; i < addList.size(); i++) {
							if(addList.get(i).getTrainLesson().getId()==id){
								isEixt = true;
								which = i;
							}
						}
						if(isEixt){//存在
							// A repeat add raises the existing entry's quantity. Both branches add
							// one unit's package price to money1 and its lesson price to money2.
							addList.get(which).setNum(addList.get(which).getNum()+1);
							money1 = money1 + packageJoin.getPackagePrice();
							money2 = money2 + packageJoin.getTrainLesson().getPrice();
							isEixt = false;
						}else{
							// A new entry is the list's own PackageJoin object, so setting num
							// also changes the list item.
							packageJoin.setNum(1);
							money1 = money1 + packageJoin.getPackagePrice();
							money2 = money2 + packageJoin.getTrainLesson().getPrice();
							addList.add(packageJoin);
						}
					}else {
						packageJoin.setNum(1);
						money1 = money1 + packageJoin.getPackagePrice();
						money2 = money2 + packageJoin.getTrainLesson().getPrice();
						addList.add(packageJoin);
					}	
					// With exactly one unit in the cart, both labels show that lesson's price
					// rather than money1. This matches what showPayDialog charges for a single
					// unit. Otherwise the sums are shown rounded to two places: money1 12.3456
					// gives Math.round(1234.56) = 1235, then 12.35.
					if(addList.size()==1&&addList.get(0).getNum()==1){
						tv_money1.setText(""+(float)Math.round( addList.get(0).getTrainLesson().getPrice()*100)/100);
						tv_money2.setText(""+(float)Math.round( addList.get(0).getTrainLesson().getPrice()*100)/100);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						badgeViewCount = badgeViewCount+1;
						if(badgeView.getVisibility()==View.GONE){
							badgeView.setVisibility(View.VISIBLE);
						}
						badgeView.setBadgeCount(badgeViewCount);
					}else{
						tv_money1.setText(""+(float)Math.round( money1*100)/100);
						tv_money2.setText(""+(float)Math.round( money2*100)/100);//原始价格
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						badgeViewCount = badgeViewCount+1;
						if(badgeView.getVisibility()==View.GONE){
							badgeView.setVisibility(View.VISIBLE);
						}
						badgeView.setBadgeCount(badgeViewCount);
					}
				}
			});
			return convertView;
		}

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
	 * 上啦刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Every pull, up or down, asks for the next page with the current category and distance.
		// The response is appended.
		mPageNum++;
		Log.e("getThreeGoodPackageData-onRefresh",""+mCategoryid);
		showLoadingDialog();
		mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince,mCity, mArea, mPageNum, 1, mCategoryid,mDistance);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_datail:
			// The popup opens only while the total label is not "0.00".
			if(!tv_money1.getText().toString().equals("0.00")){
				showBuyDatailDialog();//显示详情对话框
			}
			break;
		case R.id.imv_buy:
			if(!tv_money1.getText().toString().equals("0.00")){
				showBuyDatailDialog();//显示详情对话框
			}
		case R.id.tv_jiezhang:
			ToastUtil.show(getActivity(), "支付");
			// A user who is not logged in is sent to login. A logged-in user may pay only with
			// role code "3" or "4". Role "3" with haveChild equal to 2 is sent to the child-info
			// screen instead.
			if(!NavigationUtils.isUserLogin()){
				NavigationUtils.toLoginUI(getContext());
			}else{
				User user = DataUtils.getUser(getActivity());
				if(user.getRolecode().equals("3")||user.getRolecode().equals("4")){
					if(user.getRolecode().equals("3")){
						if(user.getHaveChild()==2){
							ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
							Intent details = new Intent(getActivity(), AddChildInfo.class);
							startActivity(details);
							return;
						}
					}
					showPayDialog();//支付
				}else{
					ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 显示购买明细弹窗
	 */
	private void showBuyDatailDialog() {
		// A new popup and adapter are built on each open. mPopWindow and the pop_ labels are
		// fields because BuyDatailAdapter updates them.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog, null);
		mPopWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
		ListView list = (ListView) contentView.findViewById(R.id.list);
		ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
		pop_tv_money1 = (TextView)contentView.findViewById(R.id.tv_money1);
		pop_tv_money2 = (TextView)contentView.findViewById(R.id.tv_money2);
		// The adapter gets the cart list itself, so quantity changes in the popup edit the cart
		// directly.
		buyDatailAdapter = new BuyDatailAdapter(getActivity(), addList);
		list.setAdapter(buyDatailAdapter);
		// Counts units, not entries: two entries with num 2 and 1 give 3.
		int count = 0;
		for (int i = 0; i < addList.size(); i++) {//判断价格
			if(addList.get(i).getNum()>=1){
				count = count + addList.get(i).getNum();
			}
		}
		// One unit shows that lesson's price in both labels. Otherwise the labels show money1 and
		// money2.
		if(addList.size()==1&&count==1){
			pop_tv_money2.setText(""+(float)Math.round( addList.get(0).getTrainLesson().getPrice()*100)/100);
			pop_tv_money1.setText(""+(float)Math.round( addList.get(0).getTrainLesson().getPrice()*100)/100);
		}else{
			pop_tv_money1.setText(""+(float)Math.round( money1*100)/100);
			pop_tv_money2.setText(""+(float)Math.round( money2*100)/100);//原始价格	
		}
		pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		//设置小圆点
		badgeView1 = new BadgeView(getActivity());
		badgeView1.setTargetView(imv_buy1);
		badgeView1.setBackground(12, Color.parseColor("#FD5454"));
		badgeView1.setBadgeCount(badgeViewCount);
		mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		// Any touch reaching the content view dismisses the popup. Returning false leaves the
		// event unconsumed.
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
	 * 订单支付对话框
	 */
	private void showPayDialog() {
		// An empty string means the cart is empty, and no dialog is shown.
		final String courseOrderStr = getCourseOrderStr(addList);//选择课程列表
		if (TextUtils.isEmpty(courseOrderStr)) {//是否选择要上的课程
			ToastUtil.show(getContext(),getResources().getString(R.string.tip_choose_your_relate_course));
			return;
		}		
		// Refreshes the user from the server first. The dialog opens only if that returns a user,
		// and it uses that user's organization list.
		getUserAgain(new OnGetUserAgainListener() {
			@Override
			public void onGetUser(User user) {
				ReqOrderPayDialog dialog = new ReqOrderPayDialog(getActivity());
				int count = 0;
				for (int i = 0; i < addList.size(); i++) {//判断价格
					if(addList.get(i).getNum()>=1){
						count = count + addList.get(i).getNum();
					}
				}
				float actualPayMoney = 0.00f;
				// A single unit is charged at its lesson price. More units are charged money1, the
				// sum of package prices.
				if(count==1){
					actualPayMoney = addList.get(0).getTrainLesson().getPrice();
				}else{
					actualPayMoney = money1;
				}
				dialog.setOrgs(user.getOrgs());
				dialog.setShowCountUI(false);
				mTrainLesson.setPrice(actualPayMoney);
				// Coins are 5% of the payable amount, truncated: 199.0 gives 9.95, then 9.
				int coins = (int) (actualPayMoney * 0.05);
				mTrainLesson.setCoins(coins);
				dialog.setTrainlesson(mTrainLesson);
				if (user.getMoney() < 0) {
					dialog.setStarDeduction((int) user.getMoney());
				}
				dialog.setOnClickDialogListner(new OnClickDialogListner() {
					
					@Override
					public void onPay(Dialog dialog, int type, float actualPay,int star) {
						// The invite code read from the dialog overrides any code set by the
						// organization callback. An empty code stops payment.
						mInviteCode = ((ReqOrderPayDialog) dialog).getInvitecode();
						if(TextUtils.isEmpty(mInviteCode)){
							ToastUtil.show(getActivity(), "请选择您的推荐机构");
						}else{
							float actuallyPay = actualPay;
							float discount = 100;
							// Converts the amount to hundredths for the server, e.g. 12.5 gives
							// 1250. The result is rounded to the nearest whole hundredth.
							int coins = Math.round(discount * actuallyPay);
							// Type 1 pays by WeChat. A new trade number is made and the prepay
							// request is sent with the converted amount, and the reply comes back
							// through OnMessageResponse.
							if (type == 1) {
								String out_trade_no = creataOutTradeNo();
								mOutTradeNo = out_trade_no;
								showLoadingDialog();
								mUserModel.getCoursePackagePrePayInfoNew(0, courseOrderStr, star, coins,out_trade_no, mInviteCode, ((ReqOrderPayDialog) dialog).getCount(),appointId);
							}
							// Type 2 pays by Alipay with the unconverted amount.
							if (type == 2) {
								/**
								 * 发送课程订单支付宝支付请求
								 */
								getAliPayInfoFromServer(actualPay, star, courseOrderStr, mInviteCode,((ReqOrderPayDialog) dialog).getCount());
							}
							// The dialog closes after the invite-code check passes, whatever the
							// type.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}
				});
				dialog.setOnChoooseOrgListner(new OnChoooseOrgListner() {
					@Override
					public void onSelectRecomendOrg(OrganizationJoin orgJoin,String inviteCode) {
						// Stored here, though onPay reads the code from the dialog again.
						mInviteCode = inviteCode;
					}
				});
				dialog.show();
			}
		});
	}
	/**
	 * 向服务器请求支付宝订单信息
	 */
	private void getAliPayInfoFromServer(float actuallyPay, int deductStar,String selection, String inviteCode, int amount) {
		// Each request gets a fresh trade number, also kept in mOutTradeNo. The same fixed text is
		// passed as both body and subject.
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;
		showLoadingDialog();
		mUserModel.getPackageOrderInfoByAliPayNew("优学荟", "优学荟", actuallyPay, deductStar, 0, selection,out_trade_no, inviteCode, amount, appointId);
	}
	/**
	 * 自动生成订单号
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private String creataOutTradeNo() {
		// The number is the local time to the second (14 digits), then the result of
		// RandomValue.getRandomNum(2), then "-0-", then the user's uid. Two orders made by one
		// user in the same second differ only by the middle part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		User mCurrentUser = DataUtils.getUser(getActivity());
		String out_trade_no = sdf.format(new Date())+ RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
		return out_trade_no;
	}
	/**
	 * 通知微信发起支付请求
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		// Copies the server's prepay fields into the request. The result comes back as a broadcast
		// to mWeChatPayReceiver.
		WechatPayReq wePayReq = new WechatPayReq.Builder()
		.with(getActivity()).setAppId(wechatPayReq.appid)// AppId
		.setPartnerId(wechatPayReq.partnerid)// 商户号
		.setPrepayId(wechatPayReq.prepayid)// 预支付交易会话ID
		.setPackageValue("Sign=WXPay")// 扩展字段,这里固定填上Sign=WXPay
		.setNonceStr(wechatPayReq.noncestr)// 随机字符串
		.setTimeStamp(wechatPayReq.timestamp)// 时间戳
		.setSign(wechatPayReq.sign)// 签名
		.create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}
	/**
	 * 接受支付宝支付结果
	 */
	private OnAliPayListener onAliPayListener = new OnAliPayListener() {
		// The Alipay outcomes are only logged, and no message is shown to the user.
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
	 * 发送课程订单支付宝请求
	 */
	private void aliPayPerfect(String signedOrderInfo) {
		// Binds the request to the activity and the result listener before sending the signed
		// order.
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(getActivity());
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}
	private PopupWindow mPopWindow;
	private TextView pop_tv_money1;
	private TextView pop_tv_money2;
	String mContactAddress;
	String mContactMsg;
	String mContactName;
	String mContactType;
	/**
	 * 获取课程订单字符串
	 * 
	 * @param dataList 已选课程列表
	 * @return 以逗号分隔的课程订单字符串
	 */
	private String getCourseOrderStr(List<PackageJoin> dataList) {
		// Each entry becomes "lessonId-orgId-quantity-0", joined by commas. Lesson 5 at org 9
		// twice and lesson 7 at org 9 once give "5-9-2-0,7-9-1-0".
		StringBuilder builder = new StringBuilder();
		if (dataList.size() > 0) {
			for (PackageJoin packageJoin : dataList) {
				builder.append(packageJoin.getTrainLesson().getId()).append("-").append(packageJoin.getOrganizationInfo().getId())
				.append("-").append(packageJoin.getNum())
				.append("-").append(0).append(",");
			}
		}
		String courseOrderStr = builder.toString();
		// Drops the trailing comma. An empty cart yields an empty string, which showPayDialog
		// checks.
		if (courseOrderStr.length() > 1) {
			courseOrderStr = courseOrderStr.substring(0,courseOrderStr.length() - 1);
		}
		return courseOrderStr;
	}

	/**
	 * 从服务器获取用户信息
	 */
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
		// A separate model whose only listener is the one added below.
		UserModel userModel = new UserModel(getActivity());
		userModel.addResponseListener(new BusinessResponse() {
			@Override
			public void OnMessageResponse(String url, Object json,boolean isSuccess) {
				// The callback runs only for a reply carrying a user, after that user is stored in
				// the application and on the device. On any other reply nothing happens and the
				// caller gets no callback.
				if (json instanceof ResponseMsg) {
					@SuppressWarnings("unchecked")
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if (resp.getT() != null) {
						User u = resp.getT();
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, getActivity());
						if (onGetUserAgainListener != null) {
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}
			}
		});
		userModel.getMyInfo("", DataUtils.getUser(getActivity()).getUid());
	}
	/**
	 * 从服务器上获取用户信息回调接口
	 */
	interface OnGetUserAgainListener {
		public void onGetUser(User user);
	}
	/**
	 * Guards initWechatPayReceiver against registering the same receiver twice.
	 */
	private boolean mPayReceiverRegistered = false;

	/**
	 * 添加微信支付信息
	 */
	private void initWechatPayReceiver() {
		if (mPayReceiverRegistered) return;
		mPayReceiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		// Registered on the activity, so results arrive even while the view is gone. onDestroy
		// unregisters it.
		getActivity().registerReceiver(mWeChatPayReceiver, filter);
	}
	/**
	 * 微信支付回调接口
	 */
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
		@Override
		public void getPayResult(String action, int result) {
			// Results 0, -1 and -2 show the success, failure and cancel messages. Any other value
			// is ignored.
			if (result == 0) {
				ToastUtil.show(getActivity(),getResources().getString(R.string.tip_pay_successful));
			} else if (result == -1) {
				ToastUtil.show(getActivity(),getResources().getString(R.string.tip_pay_failure));
			} else if (result == -2) {
				ToastUtil.show(getActivity(),getResources().getString(R.string.tip_pay_cancel));
			}
		}
	};
	/**
	 * 购买明细列表适配器
	 */
	class BuyDatailAdapter extends BaseAdapter{		
		/**
		 * The cart list shared with the fragment.
		 */
		private List<PackageJoin> addList;
		public BuyDatailAdapter(Context context, List<PackageJoin> addList) {
			this.addList = addList;
		}
		public void addDataList(List<PackageJoin> dataList) {
			addList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			addList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {			
			return addList.isEmpty()?0:addList.size();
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
			// Inflates a fresh row each time, and the click handlers below capture this row's
			// labels.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
			TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
			ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
			tv_name.setText(addList.get(position).getTrainLesson().getName());
			float price = addList.get(position).getTrainLesson().getPrice();
			// The row total is quantity times lesson price, rounded to two places: 3 × 19.9 shows
			// 59.7.
			tv_money.setText(""+(float)Math.round(addList.get(position).getNum()*price*100)/100);
			tv_num.setText(""+addList.get(position).getNum());
			
			iv_reduce.setTag(position);
			iv_reduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position comes from the tag set when the row was built.
					int position = (Integer) v.getTag();
					float itemMoney1 = addList.get(position).getPackagePrice();
					float itemMoney2 = addList.get(position).getTrainLesson().getPrice();
					tv_num.setText(""+(addList.get(position).getNum()-1));
					tv_money.setText(""+(float)Math.round((addList.get(position).getNum()-1)*addList.get(position).getTrainLesson().getPrice()*100)/100);		
					// The quantity drops by one before the count below, so the count reflects the
					// cart after this tap.
					addList.get(position).setNum(addList.get(position).getNum()-1);
					badgeView1.setBadgeCount(badgeViewCount-1);
					badgeView.setBadgeCount(badgeViewCount-1);
					badgeViewCount = badgeViewCount-1;
					// count is the number of units left in the cart, and it picks one of three
					// display cases.
					int count = 0;
					for (int i = 0; i < addList.size(); i++) {//判断价格
						if(addList.get(i).getNum()>=1){
							count = count + addList.get(i).getNum();
						}
					}
					// An entry reaching 0 is removed, and one unit's package and lesson prices
					// come off the totals.
					if(count>1){//列表中有多个商品
						if(addList.get(position).getNum()<=0){
							addList.remove(position);
							notifyDataSetChanged();
						}
						money1 = money1 - itemMoney1;
						money2 = money2 - itemMoney2;
						tv_money1.setText(""+(float)Math.round(money1*100)/100);
						tv_money2.setText(""+(float)Math.round(money2*100)/100);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						pop_tv_money1.setText(""+(float)Math.round(money1*100)/100);
						pop_tv_money2.setText(""+(float)Math.round(money2*100)/100);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						
					}else if(count==1){//只有一个商品
						// With one unit left, both totals show the lesson price of the first
						// remaining entry, as when adding. money1 and money2 still drop by the
						// removed unit.
						if(addList.get(position).getNum()<=0){//如果只剩一个商品
							addList.remove(position);
							notifyDataSetChanged();
						}
						money1 = money1 - itemMoney1;
						money2 = money2 - itemMoney2;
						tv_money1.setText(""+(float)Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100);
						tv_money2.setText(""+(float)Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100);
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						pop_tv_money1.setText(""+(float)Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100);
						pop_tv_money2.setText(""+(float)Math.round(addList.get(0).getTrainLesson().getPrice()*100)/100);
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
					}
					else{
						// The cart is empty. Totals and badges reset, the bottom bar hides, the
						// last entry is removed and the popup closes.
						money1 = 0;
						money2 = 0;
						badgeViewCount = 0;
						tv_num.setText("0.00");
						tv_money.setText("0.00");
						tv_money1.setText("0.00");
						tv_money2.setText("0.00");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						pop_tv_money1.setText("0.00");
						pop_tv_money2.setText("0.00");
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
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
			//加号监听事件
			iv_add.setTag(position);// 获取tag	
			iv_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Adds one unit, updating the row, both badges, both totals and the popup
					// labels.
					int position = (Integer) v.getTag();
					tv_num.setText(""+ (addList.get(position).getNum()+1));
					tv_money.setText("" + (float)Math.round((addList.get(position).getNum()+1)*100*addList.get(position).getTrainLesson().getPrice()) / 100);
					addList.get(position).setNum(addList.get(position).getNum() + 1);
					badgeView1.setBadgeCount(badgeViewCount+1);
					badgeView.setBadgeCount(badgeViewCount+1);
					badgeViewCount = badgeViewCount+1;
					// Package price feeds money1 and lesson price feeds money2, the same split as
					// the list's plus button.
					money1 = money1 + addList.get(position).getPackagePrice();
					money2 = money2 + addList.get(position).getTrainLesson().getPrice();
					tv_money1.setText("" + (float)Math.round(money1*100)/100);
					tv_money2.setText("" + (float)Math.round(money2*100)/100);//原始价格
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
					pop_tv_money1.setText("" + (float)Math.round(money1*100)/100);
					pop_tv_money2.setText("" + (float)Math.round(money2*100)/100);//原始价格
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
				}
			});
			return view;
		}
		
		class ViewHolder{
			TextView tv_name;
			TextView tv_money;
			TextView tv_num;
			ImageView iv_reduce;
			ImageView iv_add;
		}		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting the flags makes the next onCreateView load again from scratch. The distance
		// filter goes back to 0.
		mDistance = 0;
		isPrepared = false;
		isLoaded = false;
	}
	
	@Override
	public void onDestroy() {
		// The receivers are released here, so they stay registered while only the view is
		// destroyed.
		if (mReceiver != null) {
			BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
			mReceiver = null;
		}
		if (mWeChatPayReceiver !=null) {
			getActivity().unregisterReceiver(mWeChatPayReceiver);
		}
		if(mCoursePackageAdapter!=null){
			mCoursePackageAdapter.clear();
		}
		super.onDestroy();
	}
	
	//接收距离筛选广播并刷新列表
	class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {		
			// The distance is stored whatever the item, so a later load uses it even when no
			// reload happens here.
			mDistance = intent.getExtras().getInt("mDistanceId");
			mPosition = intent.getExtras().getInt("item");
			// Only item 0 triggers a reload. The list is cleared and page 1 is requested with the
			// current category and the new distance.
			if(mPosition==0){
				if(mCoursePackageAdapter!=null){
					mCoursePackageAdapter.clear();
				}
				showLoadingDialog();
				Log.e("getThreeGoodPackageData3",""+mCategoryid);
				mPageNum = 1;
				mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince,mCity, mArea, mPageNum, 1, mCategoryid,mDistance);
			}		
		}
	}	
}
