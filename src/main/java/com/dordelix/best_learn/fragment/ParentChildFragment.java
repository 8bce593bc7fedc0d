/*
 * Shows a pageable list of course packages loaded through UserModel, a category grid that filters
 * that list, and a local cart that totals package and course prices and then starts a WeChat or
 * Alipay payment. Loading is lazy: onCreateView marks the view prepared, and isCanLoadData
 * requests data only once the view exists and the page is visible to the user. Every response
 * arrives in OnMessageResponse, which picks a branch by comparing the request URL string. The cart
 * is addList plus the running totals money1 and money2 and the unit counter badgeViewCount. The
 * list rows' add button, the detail popup's adapter and the pay flow all read and change this
 * shared state, so any change to quantities has to keep all of it in step. A local broadcast
 * reloads page one with a new distance, and a WeChat pay receiver is registered on the activity in
 * onCreateView and unregistered in onDestroy.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

/**
 * The fragment is its own BusinessResponse listener for mUserModel, its own pull-to-refresh
 * listener, and the click listener for ll_datail and tv_jiezhang.
 */
public class ParentChildFragment extends BaseFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ScrollView>, View.OnClickListener {
    protected static final String TAG = "BigDatapackageJoinFragment";
    @ViewInject(R.id.sv_content)
    PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    @ViewInject(R.id.gridview)
    MyGridView gridView;
    @ViewInject(R.id.view_pager)
    RollPagerView mBannerView;
    @ViewInject(R.id.lv_content)
    MyListView myListView;
    @ViewInject(R.id.includeId1)
    View includeId1;
    @ViewInject(R.id.imv_buy)
    ImageView imv_buy;
    @ViewInject(R.id.tv_money1)
    TextView tv_money1;
    @ViewInject(R.id.tv_money2)
    TextView tv_money2;
    @ViewInject(R.id.tv_jiezhang)
    TextView tv_jiezhang;
    @ViewInject(R.id.tv_more)
    TextView tv_more;
    @ViewInject(R.id.ll_datail)
    LinearLayout ll_datail;
    /**
     * Page index sent with every listing request. Page 1 builds a new list adapter, while higher
     * pages append to it; onRefresh raises it before each request.
     */
    int mPageNum = 1;
    UserModel mUserModel = null;
    double mLongitude = 0;
    double mLatitude = 0;
    String mProvince = "";
    String mCity = "";
    String mArea = "";
    /**
     * Category id sent with every listing request, where 0 requests the unfiltered list. The
     * category grid is rebuilt only when a page-1 response arrives while this is 0.
     */
    int mCategoryid = 0;
    List<ProductCategory> mCategorieList;
    /**
     * Distance filter taken from LocalReceiver's extras and reset to 0 in onDestroyView.
     */
    int mDistance;
    int mPosition;
    ListView mListView;
    ThreeGoodComboAdapter mCoursePackageAdapter;
    ClassifyAdapter classifyAdapter;
    String mContactName;
    String mContactType;
    String mContactMsg;
    String mContactAddress;
    /**
     * currentType uses these two values to pick the highlight colour of the tapped grid cell.
     * TYPE_OPEN keeps that cell black right after the grid is expanded, and TYPE_OTHER turns it
     * red.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_OPEN = 1;
    //显示商品状态
    int currentType = TYPE_OTHER;
    private BadgeView badgeView;
    private BadgeView badgeView1;
    /**
     * Total units in the cart, meaning the sum of every entry's num. Both badges show this value.
     */
    private int badgeViewCount = 0;
    /**
     * The cart. BuyDatailAdapter receives this same list instance, so removals and quantity edits
     * made in the popup change the cart directly.
     */
    private List<PackageJoin> addList = new ArrayList<PackageJoin>();
    private PopupWindow mPopWindow;
    private float money1 = 0;//套餐原价总和
    private float money2 = 0;//课程原价总和
    /**
     * isPrepared turns true once the views are injected and initialised. isLoaded turns true only
     * after a successful listing response, so a failed load is retried on the next visibility
     * change.
     */
    private boolean isPrepared = false;//标志变量
    private boolean isLoaded = false;//标志变量
    private BuyDatailAdapter buyDatailAdapter = null;
    private TextView pop_tv_money1;//套餐原价总和
    private TextView pop_tv_money2;//课程原价总和
    /**
     * Holds the order number generated for the most recent payment request.
     */
    private String mOutTradeNo = "";
    private List<PackageJoin> mDatas;
    /**
     * Static appointId sent with both prepay requests. Row clicks pass
     * ThreegoodPackageNewActivity.appointId instead.
     */
    static int appointId = 0;
    LocalReceiver mReceiver;
    TrainLesson mTrainLesson = new TrainLesson();
    /**
     * Invite code sent with payments. The dialog's org selection overwrites it, and onPay reads it
     * again before paying. An empty value stops the payment.
     */
    String mInviteCode = "JG0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subjuct, null);
        // Fills every @ViewInject field from contentView. It must run before initView, which uses
        // those fields straight away.
        ViewUtils.inject(this, contentView);
        initView(contentView);

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ThreegoodPackageNewActivity");
            // The null check registers the local receiver only once per instance. onDestroy
            // unregisters it and sets the field back to null.
            if (mReceiver == null) {
                mReceiver = new LocalReceiver();
                BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("1", "3oncreate");
        initWechatPayReceiver();
        // The prepared flag is set after initialisation, so isCanLoadData can start the first load
        // at once if the page is already visible.
        isPrepared = true;
        isCanLoadData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Starts at most one successful load per view. A load is only started when the view is
     * prepared, the page is visible and nothing has loaded yet.
     */
    private void isCanLoadData() {
        if (isPrepared) {
            if (getUserVisibleHint() && !isLoaded) {
                lazyLoadData();
            } else if (isLoaded) {
            }
        }
    }

    public static BaseFragment newInstance() {
        ParentChildFragment mFragment = new ParentChildFragment();
        return mFragment;
    }

    /**
     * Requests the current page, category and distance through mUserModel. initView creates
     * mUserModel, so this must only run after initView. Unlike category or distance changes, this
     * path shows no loading dialog.
     */
    private void lazyLoadData() {
        Log.e("parentchild", "加载数据");
        mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince, mCity, mArea, mPageNum, 2, mCategoryid, mDistance);

    }

    @SuppressLint("InflateParams")
    private void initView(View contentView) {
        Log.e("2", "3初始化数据");
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPullRefreshScrollView.setOnRefreshListener(this);
        // The refresh label is set for both pull directions. Both directions call the same
        // onRefresh.
        mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        //初始化数量
        this.badgeViewCount = 0;
        money1 = 0;
        money2 = 0;
        //初始化视图
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(imv_buy);
        badgeView.setBackground(12, Color.parseColor("#FD5454"));
        badgeView.setVisibility(View.GONE);
        tv_money1.setText("0.00");
        tv_money2.setText("0.00");
        addList.clear();
        badgeView.setBadgeCount(badgeViewCount);
        includeId1.setVisibility(View.GONE);
        ll_datail.setOnClickListener(this);
        tv_jiezhang.setOnClickListener(this);

        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;
        mPageNum = 1;
        mCategoryid = 0;
        if (mCoursePackageAdapter != null) {
            mCoursePackageAdapter.clear();
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean success) {
        // Every response from mUserModel closes the loading dialog and stops the refresh spinner,
        // whatever the request was.
        closeLoadingDialog();
        mPullRefreshScrollView.onRefreshComplete();

        // Each branch matches on the exact template URL string. A response whose URL matches none
        // of the three is ignored without any message.
        if ("http://client.dordelix.com/ws/coursePackage.do?action=coursePackageMain&type={type}&categoryid={categoryid}&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&distance={distance}".equals(url)) {// 获取3好畅玩数据集合
            if (success) {
                isLoaded = true;
                ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) jo;
                if (responseMsg.getT() != null) {
                    // The grid is rebuilt only for the first page of the unfiltered list. Picking
                    // a category or paging therefore keeps the existing grid and its highlighted
                    // cell.
                    if (mPageNum == 1 && mCategoryid == 0 && responseMsg.getT().getCategorys() != null && !responseMsg.getT().getCategorys().isEmpty()) {
                        mCategorieList = responseMsg.getT().getCategorys();
                        initCategoryList();
                    }

                    // An empty page leaves the current adapter and list as they are.
                    if (responseMsg.getT().getTrainLessons() != null && !responseMsg.getT().getTrainLessons().getDataList().isEmpty()) {
                        List<PackageJoin> mCourseList = responseMsg.getT().getTrainLessons().getDataList();
                        initCourseList(mCourseList);
                    }
                }
            } else {
                ToastUtil.show(getActivity(), "获取数据失败!");
            }
        } else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}".equals(url)) {// 微信支付已购买套餐课程
            closeLoadingDialog();
            if (success) {
                // The WeChat prepay fields go straight to the payment SDK. The outcome comes back
                // later through mWeChatPayReceiver.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) jo;// 微信预付信息
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}".equals(url)) {// 获取支付宝预付信息
            closeLoadingDialog();
            if (success) {// 支付宝预付信息
                // The server sends the Alipay order string already signed, and it is passed on
                // unchanged.
                String signedAliPayOrderInfo = (String) jo;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }
    }

    //初始化课程
    private void initCourseList(List<PackageJoin> mCourseList) {
        // Page 1 wraps the response list itself in a new adapter. Later pages add into that same
        // list, and the adapter is rebound to myListView each time.
        if (mPageNum == 1) {
            mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(), mCourseList);
        } else {
            mCoursePackageAdapter.addDataList(mCourseList);
        }
        //绑定适配器
        myListView.setAdapter(mCoursePackageAdapter);
    }

    private void initCategoryList() {
        // The grid shows at most 8 cells while collapsed. For example, 12 categories start
        // collapsed with 8 cells, where cell 7 is the expand label. After expanding there are 13
        // cells, with the collapse label at index 12. With 5 categories the grid shows 5 plain
        // cells and no label cell.
        classifyAdapter = new ClassifyAdapter();

        if (mCategorieList.size() > 8) {
            classifyAdapter.setShowAll(false);
        } else {
            classifyAdapter.setShowAll(true);
        }
        classifyAdapter.replace(mCategorieList);
        gridView.setAdapter(classifyAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // currentType is reset on every tap. Only the expand branch sets TYPE_OPEN, so the
                // real category that ends up at the tapped position after expanding is not drawn
                // red.
                currentType = TYPE_OTHER;
                classifyAdapter.setSeclection(position);
                // The branch is chosen from the tapped cell's text. A category whose name equals
                // one of the two label strings would therefore act as a toggle instead of a
                // filter.
                if (((TextView) view).getText().equals("点击收缩")) {
                    classifyAdapter.setShowAll(false);
                } else if (((TextView) view).getText().equals("点击展开")) {
                    classifyAdapter.setShowAll(true);
                    currentType = TYPE_OPEN;
                } else {
                    if (mCoursePackageAdapter != null) {
                        mCoursePackageAdapter.clear();
                    }
                    // Position maps straight to mCategorieList here. Label cells only occur at
                    // index 7 while collapsed or at index size while expanded, and both are
                    // handled above.
                    mCategoryid = mCategorieList.get(position).getId();
                    mPageNum = 1;
                    showLoadingDialog();
                    mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince, mCity, mArea, mPageNum, 2, mCategoryid, mDistance);
                }
                // replace calls notifyDataSetChanged, which redraws the grid with the new show-all
                // state and highlight.
                classifyAdapter.replace(mCategorieList);
            }
        });
    }

    @SuppressWarnings("unused")
    private void initBannerData(List<String> mBannerList) {
        mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
        mBannerView.setHintView(new IconHintView(getActivity(), R.drawable.banner_selected, R.drawable.banner_default));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPageNum = mPageNum + 1;
        mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince, mCity, mArea, mPageNum, 2, mCategoryid, mDistance);
    }

    @SuppressLint("ViewInflate")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_datail:
                // A footer total of "0.00" means the cart is empty, and then no popup opens.
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
                break;
            case R.id.imv_buy:
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
            case R.id.tv_jiezhang:
                ToastUtil.show(getActivity(), "支付");
                // Checkout requires login, then an account with role "3" or "4". Role "3" with
                // haveChild 2 is sent to AddChildInfo, and every other allowed account goes to
                // showPayDialog.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                } else {
                    User user = DataUtils.getUser(getActivity());
                    if (!(user.getRolecode().equals("3")) && !(user.getRolecode().equals("4"))) {
                        ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
                    } else {
                        //当前用户是家长 并且没有孩子信息，跳转到添课界面
                        if ((user.getRolecode().equals("3")) && user.getHaveChild() == 2) {
                            ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
                            startActivity(new Intent(getActivity(), AddChildInfo.class));
                        } else {
                            showPayDialog();
                        }
                    }
                }
                break;
        }

    }

    @SuppressLint("InflateParams")
    private void showBuyDatailDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        ListView list = (ListView) contentView.findViewById(R.id.list);
        ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
        pop_tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
        pop_tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);
        buyDatailAdapter = new BuyDatailAdapter(getActivity(), addList);
        list.setAdapter(buyDatailAdapter);

        int count = 0;
        // Counts the total units in the cart, skipping entries whose num is below 1.
        for (int i = 0; i < addList.size(); i++) {
            if (addList.get(i).getNum() >= 1) {
                count = count + addList.get(i).getNum();
            }
        }

        //初始化价钱
        if (addList.size() == 1 && count == 1) {
            // Rounds to two decimals. For example, 12.345 becomes 1234.5 after multiplying,
            // Math.round gives 1235, and dividing gives 12.35.
            pop_tv_money2.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
            pop_tv_money1.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
        } else {
            pop_tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
            pop_tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
        }
        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        badgeView1 = new BadgeView(getActivity());
        badgeView1.setTargetView(imv_buy1);
        badgeView1.setBackground(12, Color.parseColor("#FD5454"));
        badgeView1.setBadgeCount(badgeViewCount);
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // A touch on the popup's root view dismisses it. The method returns false so the event is
        // not consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopWindow.dismiss();
                return false;
            }
        });
    }

    private void showPayDialog() {
        // The order string is built before anything else. An empty cart gives "" and stops here
        // with a message.
        final String courseOrderStr = getCourseOrderStr(addList);//获取课程订单字符串
        if (TextUtils.isEmpty(courseOrderStr)) {// 未选择相关课程
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_course));
        } else {
            // The user is fetched again from the server first. The pay dialog is only built inside
            // that callback, so it uses current orgs and balance.
            getUserAgain(new OnGetUserAgainListener() {
                @Override
                public void onGetUser(User user) {
                    ReqOrderPayDialog dialog = new ReqOrderPayDialog(getActivity());

                    int count = 0;
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).getNum() >= 1) {
                            count = count + addList.get(i).getNum();
                        }
                    }
                    float actualPayMoney = 0.0f;
                    // A single unit pays the course price of the first entry. Anything more pays
                    // money1. For example, two units with packagePrice 50 pay 100.
                    if (count == 1) {//当只选中一套，价格和课程一样
                        actualPayMoney = addList.get(0).getTrainLesson().getPrice();
                    } else {
                        actualPayMoney = money1;
                    }
                    dialog.setOrgs(user.getOrgs());
                    dialog.setShowCountUI(false);
                    mTrainLesson.setPrice(actualPayMoney);
                    // Coins are 5% of the price, truncated by the int cast. So 100 gives 5, and 99
                    // gives 4 because 4.95 is cut to 4.
                    int coins = (int) (actualPayMoney * 0.05);
                    mTrainLesson.setCoins(coins);
                    dialog.setTrainlesson(mTrainLesson);
                    // A star deduction is only set when the user's money is negative.
                    if (user.getMoney() < 0) {
                        dialog.setStarDeduction((int) user.getMoney());
                    }
                    dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {

                        @Override
                        public void onPay(Dialog dialogx, int payMethodStrategy, float actuallyPay, int deductStar) {
                            // The code typed or kept in the dialog replaces any value set earlier
                            // by onSelectRecomendOrg.
                            mInviteCode = ((ReqOrderPayDialog) dialogx).getInvitecode();
                            //没有输入邀请码
                            if (TextUtils.isEmpty(mInviteCode)) {
                                ToastUtil.show(getActivity(), "请选择您的推荐机构");
                            } else {
                                // Strategy 1 sends a WeChat prepay request in cents, and strategy
                                // 2 sends an Alipay request in yuan. Both replies arrive in
                                // OnMessageResponse. The dialog is dismissed afterwards for any
                                // strategy value.
                                if (payMethodStrategy == 1) {// 微信支付
                                    // Converts yuan to cents for the prepay request by rounding,
                                    // so 12.5 becomes 1250.
                                    int actualPayMoney = Math.round(actuallyPay * 100);
                                    String out_trade_no = creataOutTradeNo();
                                    mOutTradeNo = out_trade_no;
                                    showLoadingDialog();

                                    // The WeChat request passes the dialog's deductStar and count
                                    // together with the new order number.
                                    mUserModel.getCoursePackagePrePayInfoNew(0, courseOrderStr, deductStar, actualPayMoney, out_trade_no, mInviteCode, ((ReqOrderPayDialog) dialogx).getCount(), appointId);

                                } else if (payMethodStrategy == 2) {// 支付宝支付
                                    // This path passes 0 as deductStar. The dialog's count and the
                                    // current invite code go along with the amount.
                                    getAliPayInfoFromServer(actuallyPay, 0, courseOrderStr, mInviteCode, ((ReqOrderPayDialog) dialogx).getCount());
                                }
                                if (dialogx != null && dialogx.isShowing()) {
                                    dialogx.dismiss();
                                }
                            }

                        }
                    });
                    dialog.setOnChoooseOrgListner(new ReqOrderPayDialog.OnChoooseOrgListner() {

                        @Override
                        public void onSelectRecomendOrg(OrganizationJoin orgJoin,
                                                        String inviteCode) {
                            mInviteCode = inviteCode;
                        }
                    });
                    dialog.show();
                }
            });
        }

    }

    /**
     * Generates and stores a new order number, shows the loading dialog and requests signed Alipay
     * order info. The reply is handled in OnMessageResponse.
     */
    private void getAliPayInfoFromServer(float actuallyPay, int deductStar, String courseOrderStr, String inviteCode, int count) {
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        showLoadingDialog();

        mUserModel.getPackageOrderInfoByAliPayNew("优学荟", "优学荟", actuallyPay, deductStar, 0, courseOrderStr, out_trade_no, inviteCode, count, appointId);
    }

    /**
     * The order number is the "yyyyMMddHHmmss" timestamp, then whatever
     * RandomValue.getRandomNum(2) returns, then "-0-" and the stored user's uid. Two orders by one
     * user in the same second differ only in the random part. A new SimpleDateFormat is created
     * per call because that class is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat") private String creataOutTradeNo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        final User mCurrentUser = DataUtils.getUser(getActivity());
        final String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * Copies the server's prepay fields into the SDK request, with a fixed package value. The SDK
     * reports the result later as a broadcast to mWeChatPayReceiver.
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        WechatPayReq wePayReq = new WechatPayReq.Builder().with(getActivity())// activity
                .setAppId(wechatPayReq.appid)// appId
                .setPartnerId(wechatPayReq.partnerid)// 商户号
                .setPrepayId(wechatPayReq.prepayid)// 预付订单号
                .setPackageValue("Sign=WXPay")// 扩展字段
                .setNonceStr(wechatPayReq.noncestr)// 随机串
                .setTimeStamp(wechatPayReq.timestamp)// 时间戳
                .setSign(wechatPayReq.sign)// 签名
                .create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * Hands the signed order string to AliPayReq. Results go to onAliPayListener, which only logs
     * them.
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(getActivity());
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);// 已签名的订单信息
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
     * Writes one "lessonId-orgId-num-0" entry per cart item, separated by commas, and drops the
     * trailing comma. For example, entries (12, org 3, num 2) and (15, org 3, num 1) give
     * "12-3-2-0,15-3-1-0". An empty cart gives "".
     */
    private String getCourseOrderStr(List<PackageJoin> dataList) {
        StringBuilder builder = new StringBuilder();
        if (dataList.size() > 0) {
            for (PackageJoin packageJoin : dataList) {
                builder.append(packageJoin.getTrainLesson().getId()).append("-").append(packageJoin.getOrganizationInfo().getId()).append("-").append(packageJoin.getNum()).append("-").append(0).append(",");
            }
        }
        String courseOrderStr = builder.toString();
        if (courseOrderStr.length() > 1) {
            courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
        }
        return courseOrderStr;
    }

    /**
     * Uses its own UserModel so the reply skips OnMessageResponse. The listener is only called
     * when the reply is a ResponseMsg with a non-null user. In any other case no dialog appears
     * and no message is shown. The fetched user is also saved as the current and stored user.
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        UserModel userModel = new UserModel(getActivity());
        userModel.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
                if (jo instanceof ResponseMsg) {
                    @SuppressWarnings("unchecked") ResponseMsg<User> resp = (ResponseMsg<User>) jo;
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
        User user = DataUtils.getUser(getActivity());
        userModel.getMyInfo("", user.getUid());
    }

    /**
     * Wraps the list it is given without copying it. addDataList and clear change that list in
     * place, and on page 1 that list is the response's own list.
     */
    class ThreeGoodComboAdapter extends BaseAdapter {
        private Context mContext;
        private List<PackageJoin> mDatas;

        public ThreeGoodComboAdapter(Context mContext, List<PackageJoin> datas) {
            this.mContext = mContext;
            this.mDatas = datas;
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

        class ViewHolder {
            ImageView iv_pic;
            ImageView iv_add;
            TextView tv_sub_title;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
            LinearLayout ll_course;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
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
            if (!packageJoin.getTrainLesson().getPaths().isEmpty() && !TextUtils.isEmpty(packageJoin.getTrainLesson().getPaths().get(0)))

            {
                String pathsString = packageJoin.getTrainLesson().getPaths().get(0);
                ImageLoader.getInstance().displayImage(pathsString, viewHolder.iv_pic);
            }
            viewHolder.tv_name.setText(packageJoin.getTrainLesson().getName());
            viewHolder.tv_sub_title.setText(packageJoin.getOrganizationInfo().getWebsiteName());
            viewHolder.tv_location.setText(String.valueOf(FormatterUtils.formateFloat(packageJoin.getOrganizationInfo().getKms())) + "km");
            // Puts the enroll count in place of the "{count}" placeholder in the string resource.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply1).replace("{count}", String.valueOf(packageJoin.getTrainLesson().getEnrollCount())));
            viewHolder.tv_money.setText("¥ " + String.valueOf(packageJoin.getTrainLesson().getPrice()));

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(getActivity(), packageJoin.getTrainLesson().getId(), ThreegoodPackageNewActivity.appointId);
                }
            });
            // The position is stored in the tag, and the click handler reads it back from the view
            // when tapped.
            viewHolder.iv_add.setTag(position);
            // Adds one unit of the row's package to the cart and shows the footer. An entry is
            // matched by lesson id, and the last match wins. A match gets num+1. Otherwise the
            // row's own PackageJoin gets num 1 and is added, so the cart entry and the list row
            // share one object. Both paths add packagePrice to money1 and the course price to
            // money2.
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    includeId1.setVisibility(View.VISIBLE);
                    int position = (Integer) v.getTag();
                    PackageJoin packageJoin = mDatas.get(position);
                    int id = packageJoin.getTrainLesson().getId();
                    Boolean isEixt = false;//是否存在的标志位
                    int which = -1;//记录位置
                    if (addList != null) {
                        for (int i = 0; i < addList.size(); i++) {
                            if (addList.get(i).getTrainLesson().getId() == id) {
                                isEixt = true;
                                which = i;
                            }
                        }

                        if (isEixt) {//列表已存在，更新数量即可
                            addList.get(which).setNum(addList.get(which).getNum() + 1);
                            money1 = money1 + packageJoin.getPackagePrice();
                            money2 = money2 + packageJoin.getTrainLesson().getPrice();
                            isEixt = false;
                        } else {//列表不存在，新建
                            packageJoin.setNum(1);
                            money1 = money1 + packageJoin.getPackagePrice();
                            money2 = money2 + packageJoin.getTrainLesson().getPrice();
                            addList.add(packageJoin);
                        }

                    } else {//购物车为空
                        packageJoin.setNum(1);
                        money1 = money1 + packageJoin.getPackagePrice();
                        money2 = money2 + packageJoin.getTrainLesson().getPrice();
                        addList.add(packageJoin);
                    }

                    // The single-unit rule again: both footer totals show the course price. For
                    // example, the first add of packagePrice 80 and course price 100 shows 100.0
                    // and 100.0 while money1 is 80. A second add shows 160.0 and a struck-through
                    // 200.0.
                    if (addList.size() == 1 && addList.get(0).getNum() == 1) {
                        tv_money1.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        tv_money2.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        badgeViewCount++;
                        if (badgeView.getVisibility() == View.GONE) {
                            badgeView.setVisibility(View.VISIBLE);
                        }
                        badgeView.setBadgeCount(badgeViewCount);
                    } else {
                        tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
                        tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        badgeViewCount++;
                        if (badgeView.getVisibility() == View.GONE) {
                            badgeView.setVisibility(View.VISIBLE);
                        }
                        badgeView.setBadgeCount(badgeViewCount);
                    }
                }
            });
            return convertView;
        }
    }

    interface OnGetUserAgainListener {
        public void onGetUser(User user);
    }

    /**
     * Wraps the fragment's cart list itself, so removals and num changes here are cart changes.
     * The constructor ignores its Context argument.
     */
    class BuyDatailAdapter extends BaseAdapter {

        private List<PackageJoin> addList;

        @SuppressWarnings("unused") public BuyDatailAdapter(Context context, List<PackageJoin> addList) {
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

        class ViewHolder {
            TextView tv_name;
            TextView tv_money;
            TextView tv_num;
            ImageView iv_reduce;
            ImageView iv_add;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call. The row's views are captured as final so each
            // click handler updates its own row.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);

            final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            final ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            final ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
            //初始化
            tv_name.setText(addList.get(position).getTrainLesson().getName());
            float price = addList.get(position).getTrainLesson().getPrice();
            // Row total is num times course price, rounded to two decimals. For example, 3 × 33.33
            // shows 99.99.
            tv_money.setText("" + (float) Math.round(addList.get(position).getNum() * price * 100) / 100);
            tv_num.setText(addList.get(position).getNum() + "");

            iv_reduce.setTag(position);
            // Removes one unit. The row text and num change first, then both badges, and then the
            // units left are recounted to choose how the totals are shown.
            iv_reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    float itemMoney1 = addList.get(position).getPackagePrice();
                    float itemMoney2 = addList.get(position).getTrainLesson().getPrice();

                    tv_num.setText("" + (addList.get(position).getNum() - 1));
                    float price = addList.get(position).getTrainLesson().getPrice();
                    tv_money.setText("" + (float) Math.round((addList.get(position).getNum() - 1) * price * 100) / 100);
                    addList.get(position).setNum(addList.get(position).getNum() - 1);

                    // Both badges get the decremented value before the field changes, so they
                    // match the new badgeViewCount.
                    badgeView1.setBadgeCount(badgeViewCount - 1);
                    badgeView.setBadgeCount(badgeViewCount - 1);
                    badgeViewCount = badgeViewCount - 1;


                    //减号
                    int count = 0;
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).getNum() >= 1) {

                            count = count + addList.get(i).getNum();
                        }
                    }

                    if (count > 1) {
                        // An entry that reaches 0 is removed, and notifyDataSetChanged redraws the
                        // rows so their position tags match the shortened list.
                        if (addList.get(position).getNum() <= 0) {//num减完，移除课程，并更新adapter
                            addList.remove(position);
                            notifyDataSetChanged();
                        }
                        //原价减掉x价
                        money1 = money1 - itemMoney1;
                        money2 = money2 - itemMoney2;
                        tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
                        tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        //弹窗更新
                        pop_tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
                        pop_tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                    } else if (count == 1) {
                        if (addList.get(position).getNum() <= 0) {//num减完，移除课程，并更新adapter
                            addList.remove(position);
                            notifyDataSetChanged();
                        }
                        //原价减掉x价
                        money1 = money1 - itemMoney1;
                        money2 = money2 - itemMoney2;
                        // With one unit left, both the footer and the popup show the first entry's
                        // course price. This matches the single-unit rule used when adding and
                        // when opening the popup.
                        tv_money1.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        tv_money2.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        //弹窗更新
                        pop_tv_money1.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        pop_tv_money2.setText("" + (float) Math.round(addList.get(0).getTrainLesson().getPrice() * 100) / 100);
                        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                    } else {
                        // No units are left. Totals, counter, badges and footer go back to their
                        // initial state, and the last entry is removed before the popup closes.
                        money1 = (float) 0;//数量减为0，数据，UI都初始化
                        money2 = (float) 0;
                        badgeViewCount = 0;
                        tv_num.setText("0.00");
                        tv_money.setText("0.00");
                        tv_money1.setText("0.00");
                        tv_money2.setText("0.00");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        pop_tv_money1.setText("0.00");
                        pop_tv_money2.setText("0.00");
                        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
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
            iv_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Adds one unit: updates the row's num and total, then both badges and the
                    // counter, then money1 and money2 in both the footer and the popup.
                    int position = (Integer) v.getTag();
                    tv_num.setText("" + (addList.get(position).getNum() + 1));
                    float price = addList.get(position).getTrainLesson().getPrice();
                    tv_money.setText("" + (float) Math.round(100 * (addList.get(position).getNum() + 1) * price) / 100);
                    addList.get(position).setNum(addList.get(position).getNum() + 1);

                    badgeView1.setBadgeCount(badgeViewCount + 1);
                    badgeView.setBadgeCount(badgeViewCount + 1);
                    badgeViewCount = badgeViewCount + 1;
                    //原价加上原价
                    money1 = money1 + addList.get(position).getPackagePrice();
                    money2 = money2 + addList.get(position).getTrainLesson().getPrice();
                    tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
                    tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                    //弹窗更新
                    pop_tv_money1.setText("" + (float) Math.round(money1 * 100) / 100);
                    pop_tv_money2.setText("" + (float) Math.round(money2 * 100) / 100);
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

                }
            });

            return view;
        }
    }

    /**
     * Keeps its own copy of the categories. getItem and getItemId carry no data, so the grid's
     * click listener reads mCategorieList by position.
     */
    class ClassifyAdapter extends BaseAdapter {
        /**
         * -1 means no cell is highlighted.
         */
        int clickPosition = -1;
        private List<ProductCategory> mData = new ArrayList<ProductCategory>();
        private boolean mShowAll = true;

        public void setSeclection(int position) {
            clickPosition = position;
        }

        /**
         * Copies the given list into mData. An empty argument clears mData but does not call
         * notifyDataSetChanged.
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
            // Expanded with more than 8 categories, one extra cell holds the collapse label.
            // Expanded with 8 or fewer, there is one cell per category. Collapsed, there are
            // always 8 cells.
            return mShowAll ? (mData.size() > 8 ? (mData.size() + 1) : mData.size()) : 8;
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

            // Inflates a new cell on every call, with no view reuse.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.classify_textview, null);
            TextView tView = (TextView) view.findViewById(R.id.tv);
            if (mShowAll) {
                if (mData.size() > 8) {
                    if (position == mData.size()) {
                        tView.setText("点击收缩");
                    } else {
                        tView.setText(mData.get(position).getCategoryName());
                    }
                } else {
                    tView.setText(mData.get(position).getCategoryName());
                }
            } else {
                if (mData.size() > 8) {
                    if (position == 7) {
                        tView.setText("点击展开");
                    } else {
                        tView.setText(mData.get(position).getCategoryName());
                    }
                }
            }

            //当前被点击的tv高亮
            if (clickPosition == position) {
                if (currentType == TYPE_OPEN) {
                    tView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tView.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                tView.setTextColor(getResources().getColor(R.color.black));
            }
            return view;
        }
    }

    /**
     * Binds the banner's image URLs to pager pages. A null list shows one page with the bundled
     * placeholder image.
     */
    class BannerAdapter extends LoopPagerAdapter {
        private List<String> mBannerListData;

        public BannerAdapter(RollPagerView viewPager, List<String> mBannerList) {
            super(viewPager);
            this.mBannerListData = mBannerList;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("InlinedApi") @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
     * Clearing both flags means a recreated view loads again once it is visible. The distance
     * filter goes back to 0.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        this.mDistance = 0;

        isPrepared = false;
        isLoaded = false;
    }

    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

        @Override
        public void getPayResult(String action, int resultCode) {

            if (resultCode == 0) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_successful));
            } else if (resultCode == -1) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_failure));
            } else if (resultCode == -2) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_cancel));
            }
        }
    };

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

    private boolean mPayReceiverRegistered = false;

    private void initWechatPayReceiver() {
        // The flag keeps a later onCreateView on this instance from registering the same receiver
        // on the activity a second time.
        if (mPayReceiverRegistered) return;
        mPayReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        // 支持课程功能
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        getActivity().registerReceiver(mWeChatPayReceiver, filter);
    }

    /**
     * Handles the "ThreegoodPackageNewActivity" local broadcast. It always stores the new
     * distance, but only item 3 clears the list and reloads page 1 with the current category and
     * the new distance.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            mDistance = intent.getExtras().getInt("mDistanceId");
            mPosition = intent.getExtras().getInt("item");

            if (mPosition == 3) {
                if (mCoursePackageAdapter != null) {
                    mCoursePackageAdapter.clear();
                }
                showLoadingDialog();
                Log.e("getThreeGoodPackageData3", "" + mCategoryid);
                mPageNum = 1;
                mUserModel.getThreeGoodPackageData(mLongitude, mLatitude, mProvince, mCity, mArea, mPageNum, 2, mCategoryid, mDistance);
            }
        }
    }
}
