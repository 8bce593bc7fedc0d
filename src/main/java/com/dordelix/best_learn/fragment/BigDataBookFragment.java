/*
 * Shows a paged, filterable book list with banner images and category cells, lets the user add
 * books to a cart kept in the host activity's static sBean, and checks the cart out through WeChat
 * Pay or Alipay. Every list request goes through mUserModel.getThreeGoodSecretData and comes back
 * in OnMessageResponse, which picks a branch by matching the request URL template. The grade,
 * category, keyword and page fields are filter state shared by every request. Checkout runs in
 * this order: express-info dialog, user refresh, pay dialog, prepay request, payment SDK, and
 * after a successful payment saveExpressInfo keyed by mOutTradeNo.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.AddChildInfo;
import com.dordelix.best_learn.dialog.ReqGiftSendDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.AliPayReq.OnAliPayListener;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.CoursePackageMain;
import com.dordelix.best_learn.pojo.PackageJoin;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.ThreegoodSecretNewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.util.XCRoundRectImageView;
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
 * 书籍列表：分类、搜索、购物车与支付
 */
public class BigDataBookFragment extends BaseFragment implements BusinessResponse, OnRefreshListener<ScrollView>, OnClickListener {
	protected static final String TAG = "BigDataBookFragment";
	private static final int TYPE_OPEN_POP = 1;
	private static final int TYPE_OPEN = 1;
	private static final int TYPE_OTHER = 0;
	ScrollView mScrollView;
	/********************* 轮播BannerView begin ************************/
	@ViewInject(R.id.view_pager)
	RollPagerView mBannerView;
	/********************* 轮播BannerView end ************************/

	/********************* 分类录取info begin ************************/
	@ViewInject(R.id.gridview)
	MyGridView gridView;
	/**
	 * Rebuilt by initCategoryList from each page-1, unfiltered response. Grid clicks read it.
	 */
	ClassifyAdapter classifyAdapter;
	/**
	 * Categories from the last page-1, unfiltered response. Grid positions index straight into it,
	 * so it must stay in the same order as the adapter's copy.
	 */
	List<ProductCategory> mCategorieList;

	/**
	 * Backing list handed to mCoursePackageAdapter. The adapter holds this same list object, so it
	 * is replaced only together with the adapter in iniData.
	 */
	private List<Book> mDatas;
	/********************* 分类录取info end ************************/

	/********************* 3item商品列表 begin ************************/
	@ViewInject(R.id.lv_content)
	MyListView myListView;
	ListView mListView;
	/**
	 * Created in iniData. Search, category and grade changes clear it before a new page 1 is
	 * requested, and each successful response appends to it.
	 */
	ThreeGoodComboAdapter mCoursePackageAdapter;

	/********************* 3item商品列表 end ************************/
	int mGradeId;	//年级
	/**
	 * Category filter sent with every list request. 0 is its starting value and the value onDetach
	 * restores, and only while it is 0 does a page-1 response rebuild the banner and category
	 * grid.
	 */
	int mCategoryid;//课件类型
	/**
	 * 1-based page of the current query. Pull refresh increments it, a failed response decrements
	 * it, and each filter change resets it to 1.
	 */
	int mPageNum = 1;
	/**
	 * Created in initView and registered with this fragment as listener, so list and prepay
	 * responses arrive in OnMessageResponse.
	 */
	UserModel mUserModel = null;
	/**
	 * Set to 1 only after the expand cell is clicked. ClassifyAdapter.getView then paints the
	 * selected cell black instead of the title-bar color.
	 */
	int currentType = 0;
	/**
	 * Toggle for the grade popup: 2 means the next click opens it, 1 means the next click
	 * dismisses it.
	 */
	int mType = 2;

	/**
	 * Pull-to-refresh wrapper around the whole page. onRefreshComplete is called on every response
	 * so its spinner stops whether or not the request succeeded.
	 */
	@ViewInject(R.id.sv_content)
	PullToRefreshScrollView mPullRefreshScrollView;

	/**
	 * Sent unchanged as appointId with both the WeChat and the Alipay prepay request.
	 */
	static int appointId =0 ; // 预约Id为0

	// 弹出年级popwindow
	PopupWindow popupWindow;
	/**
	 * Label above which the grade popup drops down. A grade choice rewrites its text.
	 */
	@ViewInject(R.id.tv_choose_age)
	TextView tv_choose_age;

	/**************************** 计算金额 begin ****************************/
	ThreegoodSecretNewActivity activity;
	@ViewInject(R.id.tv_money1)
	TextView tv_money1;
	@ViewInject(R.id.tv_money2)
	TextView tv_money2;
	@ViewInject(R.id.tv_jiezhang)
	TextView tv_jiezhang;
	/**
	 * Bottom checkout bar. It is shown once anything is added and hidden when the cart total is
	 * zero.
	 */
	@ViewInject(R.id.includeId1)
	View includeId1;
	@ViewInject(R.id.imv_buy)
	ImageView imv_buy;
	/**
	 * Search box looked up in the host activity's layout, not in this fragment's view, each time
	 * setUserVisibleHint runs with an activity attached.
	 */
	EditText edt_search2;
	ImageView iv_search2;
	/**
	 * Keyword sent with list requests. iniData, category changes and grade changes reset it to
	 * empty, and only the search button sets it.
	 */
	String mBookName = "";		//搜索关键字
	boolean isVisable = false;
	/**
	 * Becomes true after the first successful list response, so later visibility changes do not
	 * reload page 1. onDetach clears it.
	 */
	private boolean isFirst = false;
	/**
	 * Guards registerReceiver and unregisterReceiver so the WeChat receiver is registered at most
	 * once and is unregistered only if it was registered.
	 */
	private boolean mIsReceiverRegistered = false;
	/**************************** 计算金额 end ****************************/
	/**************************** 购物车徽标 begin ****************************/
	private BadgeView badgeView;
	/**
	 * Badge on the cart icon inside the detail popup. Created in showBuyDatailDialog, so it exists
	 * only after that popup has been opened once.
	 */
	private BadgeView badgeView1;

	/**************************** 购物车徽标 end ****************************/
	@ViewInject(R.id.tv_more) TextView tv_more;
	/************************* 点击查看更多 begin ************************/
	private static final int TYPE_CLOSE_POP = 2;
	/**
	 * Package type sent with list requests and passed to the detail screen. setUserVisibleHint
	 * sets it back to 2 on each show.
	 */
	int type = 2;	//请求的套餐类型
	/************************* 点击查看更多 end ************************/
	/************************* 购买详情 begin ************************/
	private PopupWindow mPopWindow;
	@ViewInject(R.id.ll_datail) LinearLayout ll_datail;
	private TextView pop_tv_money1;
	private TextView pop_tv_money2;
	private BuyDatailAdapter buyDatailAdapter = null;
	/**
	 * Trade number of the most recent prepay request. sendExpressInfoToServer reuses it so the
	 * saved address is tied to the order that was paid.
	 */
	private String mOutTradeNo = "";
	/**
	 * One holder reused for every checkout. showPayDialog overwrites its coins and price before
	 * handing it to the pay dialog.
	 */
	TrainLesson mTrainLesson = new TrainLesson();
	/************************* 购买详情 end ************************/
	
	private Book mBook;
	private PackageJoin packageJoin;

	/********************************
	 * 微信支付 begin
	 ************************************/
	private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
		// Result codes: 0 means paid, and only then is the contact info saved, -1 means failed, -2
		// means cancelled. Any other code is ignored.
		@Override
		public void getPayResult(String action, int result) {
			if (result == 0) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_successful));
				sendExpressInfoToServer();
			} else if (result == -1) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_failure));
			} else if (result == -2) {// 取消
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_cancel));
			}
		}
	};
	/********************************
	 * 微信支付 end
	 ************************************/

	/********************************
	 * 支付宝 begin
	 ************************************/
	private OnAliPayListener onAliPayListener = new OnAliPayListener() {
		// Only onPaySuccess triggers saving the express info. The other callbacks just log.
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

	/********************************
	 * 支付宝 end
	 ************************************/

	String mContactName;
	/**
	 * Contact fields taken from the express dialog. They are kept until a payment succeeds and
	 * then sent by sendExpressInfoToServer.
	 */
	String mContactType;
	String mContactAddress;
	String mContactMsg;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_good_teacher_recommend, null);
		ViewUtils.inject(this, view);
		initView(view);
		Log.e("1", "2 oncreate");
		Log.e("1", "2 oncreate");
		return view;
	}
	
	/**
	 * Resets the filters and isFirst so the next attach loads page 1 with no grade, category or
	 * keyword.
	 */
	@Override
	public void onDetach() {
		isFirst = false;
		mGradeId = 0;
		mBookName = "";
		mCategoryid = 0;
		super.onDetach();
	}

	/**
	 * Does its set-up only when an activity is attached: it registers the pay receiver, binds the
	 * activity's search controls, and rebuilds the badge and totals from sBean so changes made
	 * elsewhere show up here. Then, on becoming visible, it loads page 1 if no load has succeeded
	 * yet.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(getActivity() != null){
			initWechatPayReceiver();
			ThreegoodSecretNewActivity activity = (ThreegoodSecretNewActivity) getActivity();
			iv_search2 = (ImageView)  activity.findViewById(R.id.iv_search);
			edt_search2 = (EditText)  activity.findViewById(R.id.edt_search);
			// Search restarts at page 1 with the current grade and category but always sends type
			// 2, and clears the list first so results replace the old rows instead of being
			// appended.
			iv_search2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//获取搜索内容
					mBookName = edt_search2.getText().toString().trim();
					// An empty or whitespace-only keyword stops here with a toast and sends no
					// request.
					if(TextUtils.isEmpty(mBookName)){
						ToastUtil.show(getActivity(), "请输入搜索内容!");
						return;
					}else{
						mPageNum = 1;
						showLoadingDialog();
						if (mCoursePackageAdapter != null) {
							mCoursePackageAdapter.clear();
						}
						mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 2, mCategoryid);
					}
					
				}
			});
			
			/************* 初始化所需要的东西 begin **************/
			//初始化购物车徽标
			badgeView = new BadgeView(getActivity());
			// A fresh badge is attached to imv_buy on every call, and it starts hidden.
			badgeView.setTargetView(imv_buy);
			badgeView.setBackground(12,Color.parseColor("#FD5454"));
			badgeView.setVisibility(View.GONE);

			//初始化结账
			if(!TextUtils.isEmpty(ThreegoodSecretNewActivity.sBean.money1+"")) {
				// money1 is the discounted total. When it is non-zero the bar is shown and the
				// units in addList are summed to choose what the labels display.
				if (ThreegoodSecretNewActivity.sBean.money1 != 0) {
					int count = 0;
					for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
						if (ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1) {
							count += ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
						}
					}
					// With exactly one unit in the cart both labels show the first entry's list
					// price, so no discount is shown. Example: price 20, discount price 18 gives
					// "20.0" and "20.0". Otherwise the labels show money1 and money2 rounded to
					// two decimals.
					if (count == 1) {
						tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() + 0.00f) * 100) / 100.0f + "");
						tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() + 0.00f) * 100) / 100.0f + "");
					} else {
						tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1 + 0.00f) * 100) / 100.0f + "");
						tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2 + 0.00f) * 100) / 100.0f + "");
					}
					badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
					includeId1.setVisibility(View.VISIBLE);
				} else {
					tv_money1.setText("0.00");
					tv_money2.setText("0.00");
					badgeView.setBadgeCount(0);
					includeId1.setVisibility(View.GONE);
				}
				//划掉tv_money2
				tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				tv_money1.setText("0.00");
				tv_money2.setText("0.00");
				badgeView.setBadgeCount(0);
				includeId1.setVisibility(View.GONE);
			}
			tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		/************* 初始化所需要的东西 end **************/
		Log.e("1", "2 isfirst="+isFirst);
		// Loads page 1 on becoming visible, but only until the first load succeeds.
		if (isVisibleToUser) {
			type = 2;
			if (iv_search2 != null) {
				
			}
			if (!isFirst) {
				iniData();
			}
		} else {
			isVisable = false;
			Log.e("1", "2 invisible");
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Sets up the static parts of the view, rebuilds the cart bar from sBean the same way
	 * setUserVisibleHint does, and creates mUserModel last. Requests need that model, so it must
	 * exist before any search or refresh.
	 */
	private void initView(View view) {
		//重新设置选择年级
		TextView tv_choose_age = (TextView) view.findViewById(R.id.tv_choose_age);
		tv_choose_age.setOnClickListener(this);
		tv_jiezhang.setText("立即购买");
		
		// Scrolls the inner ScrollView to the top. Mode.BOTH means a pull from either end calls
		// onRefresh.
		mScrollView = mPullRefreshScrollView.getRefreshableView(); // 默认滚动到顶部
		mScrollView.scrollTo(0, 0);
		mPullRefreshScrollView.setOnRefreshListener(this);
		mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		/***初始化购物车徽标 begin****/
		//初始化购物车徽标
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(imv_buy);
		badgeView.setBackground(12,Color.parseColor("#FD5454"));
		badgeView.setVisibility(View.GONE);
		//初始化结账
		if(!TextUtils.isEmpty(ThreegoodSecretNewActivity.sBean.money1+"")){
			if(ThreegoodSecretNewActivity.sBean.money1 != 0){
				int count = 0;
				for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
					if(ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1){
						count += ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
					}
				}
				if(count == 1){
					tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
					tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
				}else{
					tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
					tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
				}
				badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
				includeId1.setVisibility(View.VISIBLE);
			}else{
				tv_money1.setText("0.00");
				tv_money2.setText("0.00");
				badgeView.setBadgeCount(0);
				includeId1.setVisibility(View.GONE);
			}
		}else{
			tv_money1.setText("0.00");
			tv_money2.setText("0.00");
			badgeView.setBadgeCount(0);
			includeId1.setVisibility(View.GONE);
		}
		//划掉tv_money2
		tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		ll_datail.setOnClickListener(this);	//查看详情
		imv_buy.setOnClickListener(this);	//点击购物车
		tv_jiezhang.setOnClickListener(this);
		/***初始化购物车徽标 end****/
		
		//创建UserModel对象
		mUserModel = new UserModel(getActivity());
		// Registers this fragment as the response listener, so every list and prepay reply returns
		// through OnMessageResponse.
		mUserModel.addResponseListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mIsReceiverRegistered && getActivity() != null) {
			getActivity().unregisterReceiver(mWeChatPayReceiver);
			mIsReceiverRegistered = false;
		}
		super.onDestroy();
	}

	/**
	 * 函数功能 初始化WecahtPayReceiver
	 */
	private void initWechatPayReceiver() {
		// Early return keeps a second registration from happening when setUserVisibleHint runs
		// more than once.
		if (mIsReceiverRegistered) {
			return;
		}
		// 注册微信支付的receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PAY_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_COURSE");
		filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
		// Listens for three pay actions. mWeChatPayReceiver handles them all through one
		// result-code switch.
		getActivity().registerReceiver(mWeChatPayReceiver, filter);
		mIsReceiverRegistered = true;
	}

	/**
	 * 函数功能: 初始加载数据
	 */
	private void iniData() {
		// Starts page 1 with an empty keyword but keeps the current grade and category filters.
		Log.e("1", "2  加载数据");
		showLoadingDialog();
		mBookName = "";
		mPageNum = 1;

		/*******设置 3items商品列表begin*******/
		mUserModel.getThreeGoodSecretData(mGradeId,mBookName, mPageNum,type,mCategoryid);
		// The adapter must exist before the book-list response is handled, because initCourseList
		// appends to it without checking for null.
		mDatas = new ArrayList<Book>();
		mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(), mDatas);
		/*******设置 3items商品列表end*******/

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose_age:
			// The first click opens the grade popup and the next click dismisses it. A grade
			// picked from the list dismisses it too, but does not reset mType.
			if (mType == 2) {
				chooseAge();
				mType = 1;
			} else {
				popupWindow.dismiss();
				mType = 2;
			}
			break;
		case R.id.ll_datail:
			// Opens the cart detail only while the bar does not show the "0.00" text written for
			// an empty cart.
			if(!tv_money1.getText().toString().equals("0.00")){ //
				showBuyDatailDialog();
			}
			break;
		case R.id.tv_jiezhang:
			// A user who is not logged in is sent to login, and the express dialog does not open.
			if (!NavigationUtils.isUserLogin()) {
				NavigationUtils.toLoginUI(getActivity());
				return;
			}
			showExpressInfoDialog();
			break;
		case R.id.imv_buy:// 点击购物车
			if (!tv_money1.getText().toString().equals("0.00")) { //
				showBuyDatailDialog();
			}
		break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before the URL checks, so the loading dialog and refresh spinner stop for every
		// response, including ones this method does not recognize.
		closeLoadingDialog();
		//关闭下拉刷新
		mPullRefreshScrollView.onRefreshComplete();
		/***********请求套餐数据 begin**************/
		String bookMainUrl = "http://client.dordelix.com/ws/coursePackage.do?action=bookMain&pageNumber={pageNumber}&type={type}&categoryid={categoryid}&gradeid={gradeid}&bookName={bookName}";
		// Book list response. Responses are matched by the exact request URL template string that
		// UserModel reports.
		if(bookMainUrl.equals(url)) {
			if (isSuccess) {
				// Any successful list load marks the first load as done.
				isFirst = true;
				ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) json;
				if (responseMsg.getT() != null) {
					// Banner and categories are rebuilt only for page 1 with no category filter.
					// Filtered pages and later pages leave them as they are.
					if (mPageNum == 1 && mCategoryid==0) {
						if (responseMsg.getT().getPictures() != null && !responseMsg.getT().getPictures().isEmpty()) {
							List<String> mBannerList = responseMsg.getT().getPictures();
							// 初始化BannerView
							initBannerData(mBannerList); // 初始化幻灯BannerView
						}
						if (responseMsg.getT().getCategorys() != null && !responseMsg.getT().getCategorys().isEmpty()) {
							// 初始化课程分类
							mCategorieList = responseMsg.getT().getCategorys();
							initCategoryList();
						}
					}

					// 初始化课程列表数据
					if (responseMsg.getT().getBooks() != null && !responseMsg.getT().getBooks().getDataList().isEmpty()) {
						// An empty data list is not appended, so pulling past the last page leaves
						// the list unchanged.
						List<Book> mCourseList = responseMsg.getT().getBooks().getDataList();
						initCourseList(mCourseList);
					}
				}
			} else {
				// Undoes the increment from onRefresh, so the next pull asks for the same page
				// again.
				mPageNum--;
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		/***********请求套餐数据 end**************/
		/***********请求获取微信预支付 begin**************/
		} else if("http://client.studyapp.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) { // 获取微信预支付信息
			// The WeChat prepay reply carries the signed fields that wechatPayPerfect passes to
			// the SDK.
			if (isSuccess) {
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}
		/***********请求获取微信预支付 end**************/
			/***********请求获取支付宝预支付 begin**************/
		} else if ("http://client.studyapp.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) { // 获取支付宝预支付信息
			// The Alipay reply is the signed order string that aliPayPerfect hands to AliPayReq.
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);
			} else {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}
		/***********请求获取支付宝预支付 end**************/
		}
	}

	/**
	 * 函数功能：课程列表数据
	 */
	private void initCourseList(List<Book> mBooks) {
		// Appends to the existing rows, then sets the adapter on the list view again.
		mCoursePackageAdapter.addDataList(mBooks);
		myListView.setAdapter(mCoursePackageAdapter);
	}

	/**
	 * Builds a new adapter for each page-1 response. More than 8 categories start collapsed to 7
	 * categories plus an expand cell.
	 */
	private void initCategoryList() {
		classifyAdapter = new ClassifyAdapter();
		if(mCategorieList.size() > 8) {
			classifyAdapter.setShowAll(false);
		} else {
			classifyAdapter.setShowAll(true);
		}
		classifyAdapter.replace(mCategorieList);
		gridView.setAdapter(classifyAdapter);
		// Clicks are decided by the cell's text. The collapse and expand labels only change
		// mShowAll, and any other cell sets the category filter and reloads page 1.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/**
				 * type0代表收起1代表展开
				 */
				currentType = 0;
				// Remembers the clicked position for highlighting. The replace call at the end
				// redraws the grid with it.
				classifyAdapter.setSeclection(position);
				// Compared against the exact label strings that ClassifyAdapter.getView writes, so
				// the two places must use the same text.
				if (((TextView) view).getText().equals("点击收缩")) {
					classifyAdapter.setShowAll(false);
				} else if (((TextView) view).getText().equals("点击展开")) {
					classifyAdapter.setShowAll(true);
					currentType = 1;
				} else {
					// 当切换课程时，重置Adapter
					if (mCoursePackageAdapter != null) {
						mCoursePackageAdapter.clear();
					}
					// Position indexes mCategorieList directly, which holds because only the final
					// collapse cell and the expand cell at index 7 lie beyond or replace category
					// positions, and those two are handled above.
					mCategoryid = mCategorieList.get(position).getId();
					mPageNum=1;
					mBookName = "";
					showLoadingDialog();
					mUserModel.getThreeGoodSecretData(mGradeId,mBookName, mPageNum,type,mCategoryid);
				}
				classifyAdapter.replace(mCategorieList);
			}
		});
	}

	/**
	 * Replaces the banner adapter with one built from the response's picture URLs, and sets an
	 * icon hint view that uses the selected and default drawables.
	 */
	private void initBannerData(List<String> mBannerList) {
		mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
		mBannerView.setHintView(new IconHintView(getActivity(), R.drawable.banner_selected, R.drawable.banner_default));
	}

	/**
	 * Loop adapter for the banner. A null list shows a single placeholder drawable.
	 */
	class BannerAdapter extends LoopPagerAdapter {
		private List<String> mBannerListData;

		public BannerAdapter(RollPagerView viewPager, List<String> mBannerList) {
			super(viewPager);
			mBannerListData = mBannerList;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ScaleType.FIT_XY);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// A null list falls back to the bundled banner image. getRealCount returns 1 in that
			// case, so only position 0 is used.
			if (mBannerListData == null) {
				view.setBackground(getResources().getDrawable(R.drawable.banner_image));
			} else {
				ImageLoader.getInstance().displayImage(mBannerListData.get(position), view);
			}
			return view;
		}

		@Override
		public int getRealCount() {
			return mBannerListData == null ? 1 : mBannerListData.size();
		}
	}

	/**
	 * Category grid adapter with collapsed and expanded modes. Its copy of the list, mData, is
	 * refilled by replace.
	 */
	class ClassifyAdapter extends BaseAdapter{
		private List<ProductCategory> mData = new ArrayList<ProductCategory>();
		private boolean mShowAll = true;
		/**
		 * -1 means nothing is selected yet, so no cell is highlighted.
		 */
		int clickPosition= -1; //初始化时为-1
		public void setSeclection(int position){
			clickPosition = position;
		}
		/**
		 * Clears mData first. notifyDataSetChanged is called only when the new list is non-empty.
		 */
		public void replace(List<ProductCategory> itemDataTypes) {
			mData.clear();
			if (itemDataTypes.size() > 0) {
				mData.addAll(itemDataTypes);
				notifyDataSetChanged();
			}
		}

		public void setShowAll(boolean showAll) {
			mShowAll = showAll;
		}

		@Override
		public int getCount() {
			// Expanded with more than 8 items gives size+1, the extra cell being the collapse
			// label. Expanded with 8 or fewer gives size. Collapsed always gives 8. Example: 12
			// categories gives 13 cells expanded and 8 collapsed, with index 7 as the expand
			// label.
			return mShowAll ? mData.size() > 8 ? mData.size() + 1 : mData.size() : 8;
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
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.classify_textview, null);
			TextView tView = (TextView) view.findViewById(R.id.tv);
			// Expanded: the cell at index size is the collapse label. Collapsed: index 7 is the
			// expand label, and indexes 0 to 6 show categories.
			if (mShowAll) {
				if(mData.size() > 8) {
					if(position == mData.size() ) {
						tView.setText("点击收缩");
					} else {
						tView.setText(mData.get(position).getCategoryName());
					}
				} else {
					tView.setText(mData.get(position).getCategoryName());
				}
			} else {
				if(mData.size() > 8) {
					if(position == 7 ) {
						tView.setText("点击展开");
					} else {
						tView.setText(mData.get(position).getCategoryName());
					}
				}
			}
			// The selected cell uses the title-bar color, except right after an expand click
			// (currentType 1), when it stays black. Every other cell is black.
			if(clickPosition == position){
				if(currentType == 1){
					tView.setTextColor(getResources().getColor(R.color.black));
				}else{
					tView.setTextColor(getResources().getColor(R.color.common_titlebar_color));
				}
				// 被点击的textview设为选中颜色----刷新adapter的时候才会更新颜色
			}else{
				tView.setTextColor(getResources().getColor(R.color.black));
			}
			return view;
		}
	}

	/**
	 * Both pull directions move to the next page and append its rows. OnMessageResponse ends the
	 * refresh.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Incremented before the request. A failed response decrements it again.
		mPageNum++;
		mUserModel.getThreeGoodSecretData(mGradeId,mBookName, mPageNum,type, mCategoryid);
	}

	/**
	 * 函数功能: 三好课程年级列表
	 */
	class ThreeGoodComboAdapter extends BaseAdapter {
		/**
		 * Kept for the row click that opens the detail screen.
		 */
		private Context mContext;
		private List<Book> mDatas;

		public ThreeGoodComboAdapter(Context context, List<Book> list) {
			mContext = context;
			mDatas = list;
		}

		/**
		 * Appends and refreshes. The rows and the fragment's mDatas are the same list object.
		 */
		public void addDataList(List<Book> dataList) {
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
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses the row view through ViewHolder. The image loads only when the first path exists
		 * and is not empty.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_new, null);
				viewHolder.iv_pic = (XCRoundRectImageView) convertView.findViewById(R.id.iv_pic);
				/************************* 热卖套餐 begin ************************/
				viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each click handler below is bound to this position's Book.
			final Book book = mDatas.get(position);

			if (!book.getPaths().isEmpty()&&!TextUtils.isEmpty(book.getPaths().get(0))) {
				String pathsString = book.getPaths().get(0);
				ImageLoader.getInstance().displayImage(pathsString, viewHolder.iv_pic);
			}
			viewHolder.tv_name.setText(book.getName());
			viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace(
					"{count}", String.valueOf(book.getEnrollCount())));
			viewHolder.tv_money.setText(	"\u00a5" + String.valueOf(book.getPrice()));
			// A row click opens the detail screen for this book with the current package type.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					/********* 跳转到套餐详情界面 begin **********/
					NavigationUtils.toThreeGoodSecretDetailUI(mContext, book,type);
				}
			});
			// 点击添加按钮的实现功能，与购物车结合
			viewHolder.iv_add.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					includeId1.setVisibility(View.VISIBLE);
					// Searches the cart by book id. A match adds one unit to that entry, and a new
					// book is added with num 1, which sets num on this same Book object from
					// mDatas.
					Book book = mDatas.get(position);
					int id = book.getId();
					Boolean isEixt = false;
					int which = -1;
					if(ThreegoodSecretNewActivity.sBean.addList != null){
						for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
							if(ThreegoodSecretNewActivity.sBean.addList.get(i).getId() == id){
								isEixt = true;
								 which = i;
							}
						}
						// Both branches add the book's discount price to money1 and its list price
						// to money2. Only a new entry also overwrites money3 with the list price.
						if(isEixt){
							ThreegoodSecretNewActivity.sBean.addList.get(which).setNum(ThreegoodSecretNewActivity.sBean.addList.get(which).getNum() + 1);
							ThreegoodSecretNewActivity.sBean.money1 += book.getDiscountPrice();
							ThreegoodSecretNewActivity.sBean.money2 += book.getPrice();
							isEixt = false;
						}else{
							//设置这个课本的本次购买的数量为1
							book.setNum(1);
							ThreegoodSecretNewActivity.sBean.money1 += book.getDiscountPrice();
							ThreegoodSecretNewActivity.sBean.money2 += book.getPrice();
							// Example: adding a book priced 20 with discount price 18 to an empty
							// cart gives money1 18, money2 20, money3 20.
							ThreegoodSecretNewActivity.sBean.money3 = book.getPrice();
							ThreegoodSecretNewActivity.sBean.addList.add(book);

						}
					}else{
						book.setNum(1);
						ThreegoodSecretNewActivity.sBean.money1 += book.getDiscountPrice();
						ThreegoodSecretNewActivity.sBean.money2 += book.getPrice();
						ThreegoodSecretNewActivity.sBean.money3 = book.getPrice();
						ThreegoodSecretNewActivity.sBean.addList.add(book);
					}
					//添加课本后 设置底部购物车徽标数量以及price
					if(ThreegoodSecretNewActivity.sBean.addList.size() == 1){
						// A cart holding a single unit shows the list price in both labels. From
						// the second unit on, the labels show the money1 and money2 sums. Example:
						// adding the same book again gives num 2, labels "36.0" and "40.0", badge
						// 2.
						if(ThreegoodSecretNewActivity.sBean.addList.get(0).getNum() == 1){
							tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
							tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
							tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							ThreegoodSecretNewActivity.sBean.badgeViewCount += 1;
							if(badgeView.getVisibility() == View.GONE){
								badgeView.setVisibility(View.VISIBLE);
							}
							badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
						}else{
							tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
							tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
							tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							ThreegoodSecretNewActivity.sBean.badgeViewCount += 1;
							if(badgeView.getVisibility() == View.GONE){
								badgeView.setVisibility(View.VISIBLE);
							}
							badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
						}
						
					}else{
						// With several distinct books the labels always show the sums. Each branch
						// raises badgeViewCount by one and shows the badge.
						tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1 +0.00f)* 100) / 100.0f + "");
						tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						ThreegoodSecretNewActivity.sBean.badgeViewCount += 1;
						if(badgeView.getVisibility() == View.GONE){
							badgeView.setVisibility(View.VISIBLE);
						}
						badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
					}
				}
			});
			/************************* 热卖套餐 end ************************/
			return convertView;
		}

		/**
		 * Row view cache. Only iv_pic, iv_add, tv_name, total_howmuch_apply and tv_money are
		 * assigned in getView.
		 */
		class ViewHolder {
			ImageView iv_pic; // 图片
			TextView tv_name, total_howmuch_apply, tv_money;
			ImageView iv_add;//添加按钮
			TextView tv_sub_title;//底下商品介绍
			TextView tv_location;//条目的地点
		}
	}

	/**
	 * Builds a new grade popup on each open and drops it below tv_choose_age.
	 */
	private void chooseAge() {
		View convetView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_age, null);
		popupWindow = new PopupWindow(convetView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ListView listView = (ListView) convetView.findViewById(R.id.listview);
		ChooseAgeAdapter adapter = new ChooseAgeAdapter();
		listView.setAdapter(adapter);
		// A background drawable is set together with setOutsideTouchable so that touches outside
		// the popup reach it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(tv_choose_age);
	}

	/**
	 * Lists the ageArrays labels. Picking one sets the grade filter and reloads page 1.
	 */
	class ChooseAgeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ageArrays.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_age, null);
			TextView tv_grade = (TextView) view.findViewById(R.id.tv_grade);
			tv_grade.setText(ageArrays[position]);
			view.setOnClickListener(new OnClickListener() {
				
				// Maps position to mGradeId: 0 becomes 7, 1 becomes 8, and anything else becomes
				// position − 1. Example: the third entry (position 2) gives 1, and the last
				// (position 7) gives 6.
				@Override
				public void onClick(View v) {
					tv_choose_age.setText(ageArrays[position]);
					if(position == 0){
						mGradeId = 7;
					}else if(position == 1){
						mGradeId = 8;
					}else
					mGradeId = position - 1;
					// Clears the rows and the keyword and reloads page 1 with the new grade,
					// keeping the current category.
					popupWindow.dismiss();
					//当切换年级的时候重置适配器
					if (mCoursePackageAdapter != null) {
						mCoursePackageAdapter.clear();
					}
					showLoadingDialog();
					mPageNum=1;
					mBookName = "";
					mUserModel.getThreeGoodSecretData(mGradeId,mBookName, mPageNum, type, mCategoryid);
				}
			});
			return view;
		}

	}
	/**
	 * Labels in display order. Their indexes are the positions that the grade mapping above
	 * converts.
	 */
	String[] ageArrays = new String[] { "早教", "学前", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级" };

	/**
	 * 函数功能：购物车页面
	 */
	private void showBuyDatailDialog() {
		// Opens the cart detail as a focusable popup at the bottom of the screen, with list,
		// totals and its own badge built from sBean.
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog,
				null);
		mPopWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				true);
		mPopWindow.setFocusable(true);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		ListView list = (ListView) contentView.findViewById(R.id.list);
		ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
		 pop_tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
		 pop_tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);
		 // A new adapter reads sBean.addList directly, so quantity changes made in the popup
		 // change the shared cart.
		 buyDatailAdapter = new BuyDatailAdapter(getActivity());
		 list.setAdapter(buyDatailAdapter);
		 //初始化结账
		 int count = 0;
			// The totals rule is the same as in the bar: exactly one distinct book with one unit
			// shows its list price twice, and otherwise money1 and money2 are shown.
			for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
				if(ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1){
					count += ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
				}
			}
			if(ThreegoodSecretNewActivity.sBean.addList.size() == 1 && count == 1){
				pop_tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
				pop_tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+"");
			}else{
				pop_tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f + "");
				pop_tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1 +0.00f)* 100) / 100.0f + "");
			}
		pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		//设置购物车徽标数量
		badgeView1 = new BadgeView(getActivity());
		badgeView1.setTargetView(imv_buy1);
		badgeView1.setBackground(12,Color.parseColor("#FD5454"));
		badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		// Any touch on the popup's content view dismisses it. Returning false lets the touch go on
		// to the child views.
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
	 * Cart rows backed by sBean.addList. Each row has minus and plus buttons that change the
	 * shared sums, the badge count and the labels in both the bar and the popup.
	 */
	class BuyDatailAdapter extends BaseAdapter{
		private Context context;
		public BuyDatailAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return ThreegoodSecretNewActivity.sBean.addList.isEmpty()?0:ThreegoodSecretNewActivity.sBean.addList.size();
		}

		@Override
		public Object getItem(int position) {
			return ThreegoodSecretNewActivity.sBean.addList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
			final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
			ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
			tv_name.setText(ThreegoodSecretNewActivity.sBean.addList.get(position).getName());
			float price = ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
			tv_money.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * price + 0.00f)*100)/100.0f + "");
			tv_num.setText(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() + "");
			// The position travels in the view tag and is read back when the button is clicked.
			iv_reduce.setTag(position);
			iv_reduce.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Unit prices are read before the decrement, because the entry may be removed
					// from addList further down.
					float itemMoney1 = ThreegoodSecretNewActivity.sBean.addList.get(position).getDiscountPrice();
					float itemMoney2 = ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
					// Lowers the row's num and the badge count by one, then counts the units left
					// to choose how the totals are shown.
					tv_num.setText((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum()-1) + "");
					ThreegoodSecretNewActivity.sBean.addList.get(position).setNum(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum()-1);
					tv_money.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice()+0.00f)* 100) / 100.0f + "");
					//当点击减少的时候，改变底部购物栏购物车徽标的数量以及price
					badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount - 1);
					badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount - 1);
					ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount - 1;
					// Counts only entries with num of 1 or more, so an entry just brought down to
					// 0 is not counted.
					int count = 0;
					for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
						if(ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1){
							count += ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
						}
					}
					//当imv_buy数量大于1的时候
					if(count > 1){
						//如果某一条记录的book数量小于等于0，则从addList中删除这条book记录,并刷新adapter
						if(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() <= 0){
							// An entry at 0 or below is removed, and the list is redrawn without
							// it.
							ThreegoodSecretNewActivity.sBean.addList.remove(position);
							BuyDatailAdapter.this.notifyDataSetChanged();
						}
						// Subtracts one unit's discount price and list price, then shows the new
						// sums in both label pairs.
						ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 - itemMoney1;
						ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 - itemMoney2;
						tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
						tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

						pop_tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
						pop_tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					
					}else if(count == 1){
						// With one unit left, every label shows the remaining first entry's list
						// price. Example: A×1 (20/18) and B×1 (10/9), removing A leaves money1 9
						// and money2 10, and the labels read "10.0".
						if(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() <= 0 ){
							ThreegoodSecretNewActivity.sBean.addList.remove(position);
							BuyDatailAdapter.this.notifyDataSetChanged();
						}
						ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 - itemMoney1;
						ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 - itemMoney2;
						tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+ "");
						tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+ "");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+ "");
						pop_tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice()+0.00f)*100)/100.0f+ "");
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}
					else{
						// No units left: sums and badge are reset to 0, the bar and badges are
						// hidden, the last row is removed and the popup closes.
						ThreegoodSecretNewActivity.sBean.money1 = 0;
						ThreegoodSecretNewActivity.sBean.money2 = 0;
						ThreegoodSecretNewActivity.sBean.badgeViewCount= 0;
						tv_num.setText("0.00");
						tv_money.setText("0.00");
						tv_money1.setText("0.00");
						tv_money2.setText("0.00");
						tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						pop_tv_money1.setText("0.00");
						pop_tv_money2.setText("0.00");
						pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
						badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
						badgeView1.setVisibility(View.GONE);
						badgeView.setVisibility(View.GONE);
						includeId1.setVisibility(View.GONE);
						ThreegoodSecretNewActivity.sBean.addList.remove(position);
						mPopWindow.dismiss();
					}
				}
			});
			// Same tag scheme as the minus button. Adding has no removal case, so the sums simply
			// grow by one unit's prices.
			iv_add.setTag(position);
			iv_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Raises num by one and the row total becomes num × list price. Example: price
					// 12.5 at num 3 shows "37.5".
					tv_num.setText((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum()+1) + "");
					ThreegoodSecretNewActivity.sBean.addList.get(position).setNum(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum()+1);
					float price = ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
					tv_money.setText(Math.round((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * price+0.00f)*100)/100.0f + "");
					//当点击增加的时候，改变底部购物栏徽标的数量以及price
					badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount + 1);
					badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount + 1);
					// The badge count, money1 and money2 rise together, and then the bar and popup
					// labels are rewritten.
					ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount + 1;
					ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 + ThreegoodSecretNewActivity.sBean.addList.get(position).getDiscountPrice();
					ThreegoodSecretNewActivity.sBean.money2  = ThreegoodSecretNewActivity.sBean.money2 + ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
					tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
					tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					pop_tv_money1.setText(Math.round((ThreegoodSecretNewActivity.sBean.money1+0.00f)*100)/100.0f+ "");
					pop_tv_money2.setText(Math.round((ThreegoodSecretNewActivity.sBean.money2+0.00f)*100)/100.0f+ "");
					tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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


	/**
	 * Collects contact details and checks them in order: name, phone, phone format, address. The
	 * first failure shows a toast and leaves the dialog open.
	 */
	private void showExpressInfoDialog() {
		ReqGiftSendDialog dialog = new ReqGiftSendDialog(getActivity(), true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {

			@Override
			public void onPositiveClick(Dialog dialog, int size, int mSize, String name, String number, String adress,
					String mesage) {
				if(TextUtils.isEmpty(name)){
					ToastUtil.show(getActivity(), "请填写完整你的姓名!");
					return;
				}else if(TextUtils.isEmpty(number)){
					ToastUtil.show(getActivity(), "请填写完整你的手机号码!");
					return;
				}else if(!ToolsValidate.isPhoneNumber(number)){
					ToastUtil.show(getActivity(), "请填写正确的11位手机号码!");
					return;
				}
				else if(TextUtils.isEmpty(adress)){
					ToastUtil.show(getActivity(), "请填写完整你的联系地址!");
					return;
				}
				// The details are stored only after they pass the checks. They are sent with the
				// order once a payment succeeds.
				mContactName=name;
				mContactType=number;
				mContactAddress= adress;
				mContactMsg=mesage;
				if (dialog != null)
					dialog.dismiss();
				// Login is checked again here. After that, role code 3 or 4 is required, and role
				// 3 with haveChild 2 is sent to add a child before paying.
				if(!NavigationUtils.isUserLogin()){
					NavigationUtils.toLoginUI(getActivity());
				}else{
					User user=DataUtils.getUser(getActivity());
					if(!user.getRolecode().equals("3")&&!user.getRolecode().equals("4")){
						ToastUtil.show(getActivity(),"请用孩子或者家长账号报名");
					}else if(user.getRolecode().equals("3")&&user.getHaveChild()==2){
						ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
						Intent intent=new Intent(getActivity(),AddChildInfo.class);
						startActivity(intent);
					}else{
						// The whole sBean cart is paid for. mBook is passed along, but the order
						// string is built from the list only.
						showPayDialog(mBook,ThreegoodSecretNewActivity.sBean.addList);
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Refreshes the user first and builds the pay dialog only in that callback. If the user fetch
	 * returns no user, no dialog appears.
	 */
	private void showPayDialog(Book mBook,List<Book> dataList) {
		getUserAgain(new OnGetUserAgainListener() {
			@Override
			public void onGetUser(final User user) {
				final ReqOrderPayDialog reqOrderPayDialog = new ReqOrderPayDialog(getActivity());
				float money = 0;
				//判断是否需要折扣
				if (ThreegoodSecretNewActivity.sBean.addList.size() == 1 && ThreegoodSecretNewActivity.sBean.addList.get(0).getNum() == 1) {
					// A single book with one unit is charged at its list price, and any other cart
					// at the discounted total money1.
					money = ThreegoodSecretNewActivity.sBean.money2;
				} else {
					money = ThreegoodSecretNewActivity.sBean.money1;
				}
				//5%课程积分抵扣
				final int coins = (int) (money * 0.05);
				// Coins are 5% of the amount, truncated. Example: 59.9 × 0.05 = 2.995 gives 2.
				mTrainLesson.setCoins(coins);
				mTrainLesson.setPrice(money);
				reqOrderPayDialog.setTrainlesson(mTrainLesson);
				reqOrderPayDialog.setCourseMoney("￥" + FormatterUtils.formateFloat(money), 0);
				// A negative balance is passed to the dialog as a star deduction, truncated to
				// int.
				if (user.getMoney() < 0) {
					reqOrderPayDialog.setStarDeduction((int) user.getMoney());
				}
				// Type 1 goes to WeChat and type 2 to Alipay. Both send the cart as an order
				// string and the count from the dialog, and then the dialog is dismissed.
				reqOrderPayDialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {

					@Override
					public void onPay(Dialog dialog, int type, float actualPay, int star) {
						// 1：微信，2：支付宝
						if (type == 1) {
							getWechatPrepayFromServer(actualPay, star, getCourseOrderStr(dataList),
									((ReqOrderPayDialog) dialog).getCount());
						} else if (type == 2) {
							getAliPayInfoFromServer(actualPay, star, getCourseOrderStr(dataList),
									((ReqOrderPayDialog) dialog).getCount());
						}
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				reqOrderPayDialog.show();
			}
		});
	}

	/**
	 * 函数功能：从服务器中请求获取支付宝的支付信息 约定 商品名字 subject 订单标题 订单描述 body 交易金额 total_fee
	 */
	private void getAliPayInfoFromServer(float actuallyPay, int deductStar, String selection, int amount) {
		// Fixed subject and body. A new trade number is stored in mOutTradeNo before the request,
		// so the later express save uses the same number.
		String subject = "优学荟";
		String body = "优学荟";
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;
		showLoadingDialog();

		// The reply arrives in OnMessageResponse under the Alipay template and goes on to
		// aliPayPerfect.
		mUserModel.getSecretPackageOrderInfoByAliPay(subject, body, actuallyPay, deductStar, selection, out_trade_no,amount,appointId);
	}

	/**
	 * 函数功能：从服务器中请求获取微信的预支付信息 约定 商品名字 subject 订单标题 订单描述 body 交易金额 payFee
	 *
	 * @param actuallyPay
	 *            实际支付金额
	 * @param selection
	 *            商品选择项(多个商品由逗号分隔)
	 */
	private void getWechatPrepayFromServer(float actuallyPay, int deductStar, String selection, int amount) {
		// Fixed subject and body, as in the Alipay path, with a new trade number kept in
		// mOutTradeNo.
		String subject = "优学荟";
		String body = "优学荟";
		String out_trade_no = creataOutTradeNo();
		mOutTradeNo = out_trade_no;
		// Converts yuan to fen with rounding. Example: 12.345 × 100 = 1234.5 rounds to 1235.
		int payFee = Math.round(actuallyPay * 100F); // 实际支付金额，单位是分
		showLoadingDialog();

		mUserModel.getSecretPackagePrePayInfo(subject, body, selection, deductStar, payFee, out_trade_no,amount,appointId);
	}

	/**
	 * Called from both payment success paths. It sends the stored contact fields together with the
	 * last trade number.
	 */
	private void sendExpressInfoToServer() {
		String contactName = mContactName;
		String contactType = mContactType;
		String contactAddress = mContactAddress;
		String contactMsg = mContactMsg;
		mUserModel.saveExpressInfo(contactName, contactType, contactAddress, contactMsg, mOutTradeNo);
	}

	/**
	 * 生成订单号：时间 + 随机数 + "-0-" + 用户id
	 */
	@SuppressLint("SimpleDateFormat")
	private String creataOutTradeNo() {
		// The number is a 14-digit local timestamp, then RandomValue.getRandomNum(2), then "-0-",
		// then the current user's uid.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		User mCurrentUser = DataUtils.getUser(getActivity());
		String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
		return out_trade_no;
	}

	/**
	 * Copies the server's prepay fields into a WeChat request, with the package value fixed, and
	 * sends it. The result comes back through mWeChatPayReceiver.
	 */
	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		WechatPayReq wePayReq = new WechatPayReq.Builder().with(getActivity()).setAppId(wechatPayReq.appid)
				.setPartnerId(wechatPayReq.partnerid).setPrepayId(wechatPayReq.prepayid).setPackageValue("Sign=WXPay")
				.setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign)
				.create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}
	
	/**
	 * Callback that getUserAgain runs with the freshly fetched user.
	 */
	interface OnGetUserAgainListener {
		void onGetUser(User user);
	}
	/**
	 * Fetches the user's own info through a separate UserModel with its own listener, so the reply
	 * does not reach this fragment's OnMessageResponse.
	 */
	private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
		UserModel userModel = new UserModel(getActivity());
		userModel.addResponseListener(new BusinessResponse() {
			
			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				// Only a ResponseMsg carrying a user updates the application's current user and
				// the saved user and then calls back. Anything else is ignored silently.
				if (json instanceof ResponseMsg) {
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
	 * Hands the signed order string to AliPayReq. The outcome returns through onAliPayListener.
	 */
	private void aliPayPerfect(String signedOrderInfo) {
		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(getActivity());
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}

	/**
	 * Builds "id-0-num" for each book, joined by commas. Example: id 5 × 2 and id 9 × 1 give
	 * "5-0-2,9-0-1". An empty list gives "".
	 */
	private String getCourseOrderStr(List<Book> dataList) {
		// 格式：id-0-数量，多个以逗号分隔
		StringBuilder builder = new StringBuilder();
		if (dataList.size() > 0) {
			for (Book book : dataList) {
				builder.append(book.getId()).append("-").append(0).
						append("-").append(book.getNum()).append(",");
			}
		}
		String courseOrderStr = builder.toString();
		// Drops the trailing comma added after the last book.
		if (courseOrderStr.length() > 1) {
			courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
		}
		return courseOrderStr;
	}
}
