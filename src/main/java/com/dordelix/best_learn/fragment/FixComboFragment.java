/*
 * Shows a paged, pull-to-refresh list of course packages, keeps a small cart of chosen packages
 * with running totals and a unit badge, and pays for that cart through WeChat Pay or Alipay.
 * Loading is lazy: the first page is requested only once the view exists and the fragment is
 * visible, and every server reply comes back through OnMessageResponse, which picks its branch by
 * exact URL template. The plus button on a list row and the plus and minus buttons in the detail
 * popup all edit the same shared state: addList, money1, money2 and badgeViewCount. Checkout first
 * refreshes the user from the server, then opens the pay dialog, then sends a prepay request whose
 * reply starts the matching payment SDK. WeChat results come back later through a broadcast
 * receiver.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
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
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PageBean;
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
import com.dordelix.best_learn.widget.BroadCastManager;
import com.dordelix.best_learn.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class FixComboFragment extends BaseFragment implements BusinessResponse,
        OnRefreshListener<ListView>, OnClickListener {

    /**
     * Log tag used only by the Alipay callback logging below.
     */
    protected static final String TAG = "BigDatapackageJoinFragme" + "nt";
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_OPEN = 1;
    /**
     * Sent as the appointId argument of both prepay requests; this class only reads it.
     */
    static int appointId = 0;
    /**
     * Cart badge attached to imv_buy in the bottom bar; it is hidden while the cart is empty.
     */
    private BadgeView badgeView;
    /**
     * Badge inside the detail popup. It is recreated each time the popup opens, and the popup row
     * handlers update it together with badgeView.
     */
    private BadgeView badgeView1;
    @ViewInject(R.id.gridview)
    MyGridView gridView;
    @ViewInject(R.id.imv_buy)
    ImageView imv_buy;

    @ViewInject(R.id.tv_money1)
    TextView tv_money1;
    @ViewInject(R.id.tv_money2)
    TextView tv_money2;
    @ViewInject(R.id.includeId1)
    View includeId1;
    @ViewInject(R.id.ll_datail)
    LinearLayout ll_datail;
    @ViewInject(R.id.tv_jiezhang)
    TextView tv_jiezhang;

    /**
     * Detail popup, rebuilt on every open; the reduce handler dismisses it once the cart becomes
     * empty.
     */
    private PopupWindow mPopWindow;

    ListView mListView;
    @ViewInject(R.id.tv_more)
    TextView tv_more;
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Distance filter received by LocalReceiver and sent with every list request; onDestroyView
     * resets it to 0.
     */
    int mDistance;
    /**
     * Tab index from the local broadcast; only the value 1 triggers a reload.
     */
    int mPosition;
    LocalReceiver mReceiver;
    int mCategoryid;
    /**
     * One-based page number; a pull from the start resets it to 1 and a pull from the end
     * increments it.
     */
    int mPageNum = 1;
    List<ProductCategory> mCategorieList;
    ThreeGoodComboAdapter mCoursePackageAdapter;
    /**
     * Created in initView. isPrepared becomes true only after initView, so lazyLoadData never runs
     * before this model exists.
     */
    UserModel mUserModel = null;
    /**
     * The location fields are copied from the application object in initView and passed unchanged
     * with every list request.
     */
    double mLongitude = 0;
    double mLatitude = 0;
    String mProvince = "";
    String mCity = "";
    String mArea = "";
    int currentType = TYPE_OTHER;
    /**
     * Total units in the cart, meant to equal the sum of getNum over addList; both badges display
     * it.
     */
    private int badgeViewCount = 0;
    /**
     * Cart entries, one per distinct package id, with getNum as the quantity. BuyDatailAdapter is
     * given this same list reference, so removals made in the popup change the cart itself.
     */
    private List<CoursePackage> addList = new ArrayList<CoursePackage>();
    /**
     * Sum of getPricePackage for every unit added; this is the amount passed to the pay dialog.
     */
    private float money1 = 0;
    /**
     * Sum of getPriceCounter for every unit added; it is shown with a strike-through as the
     * reference price.
     */
    private float money2 = 0;
    /**
     * Popup copies of the totals, bound in showBuyDatailDialog. The popup row handlers write to
     * them, and those handlers can only fire while a popup is open.
     */
    private TextView pop_tv_money1;
    private TextView pop_tv_money2;
    private boolean isPrepared = false; // 判断view是否加载完成
    private boolean isLoaded = false; // 判断fragment是否加载完成
    /**
     * Adapter of the detail popup list, replaced each time the popup opens.
     */
    private BuyDatailAdapter buyDatailAdapter = null;

    private List<CoursePackage> mDatas;
    /**
     * Holds the trade number of the most recent payment request.
     */
    private String mOutTradeNo = "";

    /**
     * Reused carrier for the price and coins that are handed to the pay dialog.
     */
    TrainLesson mTrainLesson = new TrainLesson();
    /**
     * Default invite code; the pay dialog's org selection or its getInvitecode value overwrites
     * it.
     */
    String mInviteCode = "JG0";

    /**
     * Alipay result callbacks only write to the log; no message is shown to the user.
     */
    private OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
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


    @SuppressLint("ShowToast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshlistview1, null);
        ViewUtils.inject(this, view);
        initView(view);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ThreegoodPackageNewActivity");
            // The null check stops a second registration when the view is recreated, since the
            // receiver is unregistered only in onDestroy.
            if (mReceiver == null) {
                mReceiver = new LocalReceiver();
                BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, filter);//注册该广播接收器
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("2", "2-oncreate");
        // Set only after initView so that isCanLoadData cannot reach mUserModel while it is still
        // null.
        isPrepared = true;
        isCanLoadData();
        initWechatPayReceiver();
        return view;
    }

    /**
     * This can be called before onCreateView. isCanLoadData ignores such calls until isPrepared is
     * true, so the first load happens on whichever comes last, visibility or view creation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.e("fxcombofragment", "true");

        } else {
            Log.e("fxcombofragment", "false");
        }
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Loads only when all three conditions hold: the view is prepared, the fragment is visible,
     * and no successful list load has happened yet. For example, a visible fragment whose first
     * request failed leaves isLoaded false, so the next visibility change tries again.
     */
    private void isCanLoadData() {
        if (!isPrepared) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        } else if (isLoaded) {
            return;
        } else {
            lazyLoadData();
        }
    }

    /**
     * Requests page mPageNum with parameter 0 and the stored location and distance. The reply
     * arrives in OnMessageResponse, which closes the loading dialog.
     */
    private void lazyLoadData() {
        if (getActivity() != null) {
            Log.e("fixcombo", "加载数据!");
            showLoadingDialog();
            mUserModel.getFixPackageList(mPageNum, 0, mProvince, mCity, mArea, mLongitude, mLatitude, mDistance);//套餐
        }

    }


    public static BaseFragment newInstance() {
        FixComboFragment mFragment = new FixComboFragment();
        return mFragment;
    }

    /**
     * Resets the cart to empty on every view creation: count 0, totals 0 with the text "0.00",
     * badge and bottom bar hidden. It also creates the model, reads the location and binds a
     * fresh, empty list adapter.
     */
    private void initView(View view) {
        Log.e("2", "2-initView(View view)");
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);

        badgeViewCount = 0;
        money1 = 0;
        money2 = 0;
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(imv_buy);
        // Badge radius 12 with a red fill; the popup badge uses the same style.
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

        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;

        Log.e("getFixPackageList1", "getFixPackageList1");
        // A recreated view starts again from the first page.
        mPageNum = 1;

        // The old adapter is cleared before it is replaced by a new one on a new empty list.
        if (mCoursePackageAdapter != null) {
            mCoursePackageAdapter.clear();
        }
        mDatas = new ArrayList<CoursePackage>();
        mCoursePackageAdapter = new ThreeGoodComboAdapter(getContext(), mDatas);
        mListView.setAdapter(mCoursePackageAdapter);
    }

    /**
     * Every reply first closes the loading dialog and stops the refresh indicator, whichever
     * request it answers. The branch is then picked by comparing the URL with the model's request
     * templates exactly.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {

        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://client.example/ws/coursePackage.do?action=getCoursePackageList2&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}&longitude={longitude}&latitude={latitude}&distance={distance}"
                .equals(url)) {   //获取一般课程包列表接口
            if (isSuccess) {
                // Marks the first load done, so later visibility changes do not reload.
                isLoaded = true;
                @SuppressWarnings("unchecked")
                PageBean<CoursePackage> pagebean = (PageBean<CoursePackage>) json;
                // New rows are appended. A null or empty page adds nothing, so pulling past the
                // last page leaves the list unchanged even though mPageNum was incremented.
                if (pagebean != null && pagebean.getDataList() != null && !pagebean.getDataList().isEmpty()) {
                    List<CoursePackage> coursePackageList = pagebean.getDataList();
                    mCoursePackageAdapter.addDataList(coursePackageList);
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }

        } else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}"
                .equals(url)) {//微信
            if (isSuccess) {
                // The WeChat prepay reply carries the fields needed to open the WeChat payment
                // screen.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(getActivity(),
                        getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}"
                .equals(url)) {//支付宝
            if (isSuccess) {
                // The Alipay reply is an already signed order string that is passed straight to
                // the SDK.
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(getActivity(),
                        getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }

    }


    /**
     * A pull from the start clears the rows and asks for page 1; a pull from the end asks for the
     * next page, which is appended. For example, with pages 1 and 2 loaded, mPageNum is 2 and
     * pulling up requests page 3.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
            mPageNum = 1;
            mCoursePackageAdapter.clear();
        } else {
            mPageNum++;
        }
        mUserModel.getFixPackageList(mPageNum, 0, mProvince, mCity, mArea, mLongitude, mLatitude, mDistance);//套餐
    }


    /**
     * ll_datail opens the detail popup only while the bottom total is not the text "0.00".
     * tv_jiezhang requires a logged-in user whose role code is "3" or "4". For role "3" with
     * getHaveChild() equal to 2 it opens the add-child screen; in every other allowed case it
     * opens the pay dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_datail:
                // Relies on the exact text "0.00", which initView and the empty-cart path write
                // when the cart is emptied.
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
                break;
            case R.id.imv_buy:
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
            case R.id.tv_jiezhang:
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getActivity());
                } else {
                    User user = DataUtils.getUser(getActivity());
                    if (user.getRolecode().equals("3") || user.getRolecode().equals("4")) {
                        if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                            ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
                            startActivity(new Intent(getActivity(), AddChildInfo.class));
                        } else {
                            showPayDialog();
                        }

                    } else {
                        ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示购买明细
     */
    private void showBuyDatailDialog() {
        // Builds a new focusable popup on each open, so tapping outside it closes it.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        ListView list = (ListView) contentView.findViewById(R.id.list);
        ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
        pop_tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
        pop_tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);
        buyDatailAdapter = new BuyDatailAdapter(getActivity(), addList);
        list.setAdapter(buyDatailAdapter);
        int count = 0;
        for (int i = 0; i < addList.size(); i++) {
            if (addList.get(i).getNum() >= 1) {
                count += addList.get(i).getNum();
            }
        }
        // Rounds to cents but shows the float's own text, so a total of 29.8 gives
        // Math.round(2980.0)/100.0F, which displays as "29.8" and not "29.80".
        pop_tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
        pop_tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        badgeView1 = new BadgeView(getActivity());
        badgeView1.setTargetView(imv_buy1);
        badgeView1.setBackground(12, Color.parseColor("#FD5454"));
        badgeView1.setBadgeCount(badgeViewCount);
        // Shows the popup at the bottom of the screen.
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Any touch that reaches the popup's root view dismisses it. Returning false lets the
        // touch continue to be handled.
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
     * One row per cart entry, each with minus and plus buttons. Every getView inflates a fresh
     * row, so the listeners always close over that row's own text views.
     */
    class BuyDatailAdapter extends BaseAdapter {

        /**
         * This is the fragment's cart list, so every change made here also changes the cart.
         */
        private List<CoursePackage> addList;

        public BuyDatailAdapter(Context context, List<CoursePackage> addList) {

            this.addList = addList;
        }

        public void addDataList(List<CoursePackage> dataList) {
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

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
            tv_name.setText(addList.get(position).getName());
            float floatValue = addList.get(position).getPricePackage();
            // The line subtotal is num times the package price, rounded to cents. For example, 3
            // units at 9.9 give Math.round(2970.0)=2970, and 2970/100 as a float is 29.7.
            tv_money.setText(Float.valueOf(Math.round(addList.get(position).getNum() * floatValue * 100)) / 100 + "");
            tv_num.setText(addList.get(position).getNum() + "");
            // The row position is stored in the tag and read back on click to find the cart entry.
            iv_reduce.setTag(position);
            iv_reduce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Unit prices are read before the entry may be removed, because removal would
                    // shift positions.
                    float itemMoney1 = addList.get(position).getPricePackage();
                    float itemMoney2 = addList.get(position).getPriceCounter();
                    // The row text is updated from the old quantity minus one before setNum writes
                    // the new quantity.
                    tv_num.setText((addList.get(position).getNum() - 1) + "");
                    tv_money.setText(Float.valueOf(Math.round((addList.get(position).getNum() - 1) * addList.get(position).getPricePackage() * 100)) / 100 + "");
                    addList.get(position).setNum(addList.get(position).getNum() - 1);
                    // Both badges and the counter drop by one unit.
                    badgeView1.setBadgeCount(badgeViewCount - 1);
                    badgeView.setBadgeCount(badgeViewCount - 1);
                    badgeViewCount = badgeViewCount - 1;
                    // Counts the units left in the whole cart after this decrement.
                    int count = 0;
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).getNum() >= 1) {
                            count += addList.get(i).getNum();
                        }

                    }
                    // If units remain, an entry that fell to zero is removed and the list
                    // refreshed. One unit's prices are then subtracted from both totals. For
                    // example, with A×1 at 10 and B×2 at 5, reducing A gives count 2, removes A,
                    // and money1 goes from 20 to 10.
                    if (count >= 1) {
                        if (addList.get(position).getNum() <= 0) {
                            addList.remove(position);
                            BuyDatailAdapter.this.notifyDataSetChanged();
                        }
                        money1 = money1 - itemMoney1;
                        money2 = money2 - itemMoney2;
                        tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
                        tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        pop_tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
                        pop_tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        money1 = 0;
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
                public void onClick(final View v) {
                    // Adds one unit of this entry. Quantity, badges and both totals each rise by
                    // exactly one unit's value, and the row subtotal is recomputed from the new
                    // quantity.
                    int position = (int) v.getTag();
                    tv_num.setText((addList.get(position).getNum() + 1) + "");
                    tv_money.setText(Math.round(100 * (addList.get(position).getNum() + 1) * addList.get(position).getPricePackage()) / 100.0F + "");

                    addList.get(position).setNum(addList.get(position).getNum() + 1);
                    badgeView1.setBadgeCount(badgeViewCount + 1);
                    badgeView.setBadgeCount(badgeViewCount + 1);
                    badgeViewCount = badgeViewCount + 1;
                    money1 = money1 + addList.get(position).getPricePackage();
                    money2 = money2 + addList.get(position).getPriceCounter();
                    tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
                    tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    pop_tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
                    pop_tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                }
            });
            return view;
        }

        class ViewHolder {
            ImageView iv_reduce;
            ImageView iv_add;
            TextView tv_name;
            TextView tv_money;
            TextView tv_num;
        }
    }

    /**
     * Binds the main package list through a view holder, with rows recycled through convertView.
     */
    class ThreeGoodComboAdapter extends CommonAdatper<CoursePackage> {

        public ThreeGoodComboAdapter(Context mContext,
                                     List<CoursePackage> mDataList) {
            super(mContext, mDataList);

        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // getView is overridden below without calling super, so rows are built there and not
            // here.
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHold viewHold;
            // A new row caches its child views in a ViewHold tag; a recycled row reuses them.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fix_combo, null);
                viewHold.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHold.tv_combo_name_desc2 = (TextView) convertView.findViewById(R.id.tv_combo_name_desc2);
                viewHold.tv_class_card = (TextView) convertView.findViewById(R.id.tv_class_card);
                viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
                viewHold.tv_buy_num = (TextView) convertView.findViewById(R.id.tv_buy_num);
                viewHold.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            if (getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);
                // Loads the package picture asynchronously into the row image.
                ImageLoader.getInstance().displayImage(coursePackage.getPicture(), viewHold.iv_pic);
                viewHold.tv_combo_name_desc2.setText(coursePackage.getTypeName());
                /**
                 * 跳转到课程详情
                 */
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toFixPackageCourseActivity(getActivity(), coursePackage);
                    }
                });
                // The position is stored in the tag so the shared click handler finds the package
                // the row currently shows.
                viewHold.iv_add.setTag(position);
                viewHold.iv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Shows the bottom bar and looks the package up in the cart by id. If
                        // found, it increments that entry's quantity; otherwise it adds the list's
                        // own CoursePackage object with quantity 1. Either way, one unit's prices
                        // are added to the totals and the badge count rises by one.
                        includeId1.setVisibility(View.VISIBLE);
                        int position = (int) v.getTag();
                        CoursePackage coursePackage = getDataList().get(position);
                        int id = coursePackage.getId();
                        Boolean isEixt = false;
                        int which = -1;


                        if (addList != null) {
                            for (int i = 0; i < addList.size(); i++) {
                                // With several matches, the last index found wins; each id is
                                // normally added only once.
                                if (addList.get(i).getId() == id) {//找到已经添加的item
                                    isEixt = true;
                                    which = i;
                                }
                            }
                            if (isEixt) {
                                addList.get(which).setNum(addList.get(which).getNum() + 1);
                                money1 = money1 + coursePackage.getPricePackage();
                                money2 = money2 + coursePackage.getPriceCounter();
                                isEixt = false;

                            } else {
                                // The cart holds the very object shown in the list, so setNum here
                                // and in the popup changes that list item's quantity too.
                                coursePackage.setNum(1);
                                money1 = money1 + coursePackage.getPricePackage();
                                money2 = money2 + coursePackage.getPriceCounter();
                                addList.add(coursePackage);

                            }
                        } else {
                            coursePackage.setNum(1);
                            money1 = money1 + coursePackage.getPricePackage();
                            money2 = money2 + coursePackage.getPriceCounter();
                            addList.add(coursePackage);

                        }
                        tv_money1.setText(Math.round(money1 * 100) / 100.0F + "");
                        tv_money2.setText(Math.round(money2 * 100) / 100.0F + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        badgeViewCount = badgeViewCount + 1;
                        // The badge appears on the first unit added; the empty-cart path hides it
                        // again.
                        if (badgeView.getVisibility() == View.GONE) {
                            badgeView.setVisibility(View.VISIBLE);
                        }


                        badgeView.setBadgeCount(badgeViewCount);
                    }
                });

                // Both branches are set because rows are recycled; a zero package price hides the
                // price and the counter price.
                if (coursePackage.getPricePackage() == 0) {
                    viewHold.tv_price.setVisibility(View.INVISIBLE);
                    viewHold.tv_out_price.setVisibility(View.INVISIBLE);
                } else {
                    viewHold.tv_price.setVisibility(View.VISIBLE);
                    viewHold.tv_out_price.setVisibility(View.VISIBLE);
                }
                // The counter price is put into the string resource by replacing its {money}
                // placeholder and is drawn struck through.
                viewHold.tv_out_price.setText(getActivity().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                viewHold.tv_out_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHold.tv_price.setText("¥" + coursePackage.getPricePackage());
                // The sales count fills the {count} placeholder.
                viewHold.tv_buy_num.setText(getActivity().getResources().getString(R.string.str_person_buy).replace("{count}", String.valueOf(coursePackage.getSalesCount())));

                if (coursePackage.getPricePackage() == 0) {
                    viewHold.tv_price.setVisibility(View.INVISIBLE);
                    viewHold.tv_out_price.setVisibility(View.INVISIBLE);
                }
                viewHold.tv_out_price.setText(getActivity().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                viewHold.tv_out_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHold.tv_price.setText("¥" + coursePackage.getPricePackage());
                viewHold.tv_buy_num.setText(getActivity().getResources().getString(R.string.str_person_buy).replace("{count}", String.valueOf(coursePackage.getSalesCount())));

                // A class card price of 0 makes the label open the package detail screen.
                // Otherwise it shows the formatted card price and opens the class card screen. The
                // listener is reset on each bind because rows are recycled.
                if (coursePackage.getClassCardPrice() == 0) {
                    viewHold.tv_class_card.setText("套餐详情");

                    viewHold.tv_class_card.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NavigationUtils.toGoodCourseDetailUI(getActivity(), coursePackage);

                        }
                    });


                } else {
                    viewHold.tv_class_card.setText("¥" + String.valueOf(FormatterUtils.formateFloat(coursePackage.getClassCardPrice()) + "/课时卡"));
                    viewHold.tv_class_card.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NavigationUtils.toClassCardActivity(getActivity(), coursePackage);
                        }
                    });
                }


            }
            return convertView;
        }

        class ViewHold {
            ImageView iv_pic; // 名称图标
            TextView tv_combo_name_desc; // 名称描述
            TextView tv_combo_name_desc2; // 套餐名称+类别名称
            TextView tv_area_number;
            TextView tv_combo_desc; // 套餐描述
            TextView tv_price; // 价格
            TextView tv_buy_num; // 购买人数
            TextView tv_detail;
            ImageView iv_add; // 添加购物车
            TextView tv_check_thinking;
            TextView tv_out_price_desc;
            TextView tv_out_price;
            TextView tv_class_card;

        }
    }


    /**
     * 接收本地发送来的广播
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the distance and tab index from the broadcast extras.
            mDistance = intent.getExtras().getInt("mDistanceId");
            mPosition = intent.getExtras().getInt("item");
            // Only tab 1 reloads: it clears the rows and requests page 1 with the new distance.
            if (mPosition == 1) {
                if (mCoursePackageAdapter != null) {
                    mCoursePackageAdapter.clear();
                }
                Log.e("getFixPackageList4", "getFixPackageList4");
                showLoadingDialog();
                Log.e("getFixPackageList3", "" + mCategoryid);
                mPageNum = 1;
                mUserModel.getFixPackageList(mPageNum, 0, mProvince, mCity, mArea, mLongitude, mLatitude, mDistance);//套餐
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDistance = 0;
        isPrepared = false;
        isLoaded = false;
    }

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
     * Builds the order selection from the cart; an empty selection only shows a hint. Otherwise it
     * reloads the current user and opens the pay dialog with money1 as the price and coins set to
     * 5% of it, truncated. For example, 39.9 gives 1.995, so 1 coin.
     */
    private void showPayDialog() {

        final String courseOrderStr = getCourseOrderStr(addList);
        if (TextUtils.isEmpty(courseOrderStr)) {
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_course));
        } else {
            getUserAgain(new OnGetUserAgainListener() {

                @Override
                public void onGetUser(User user) {
                    ReqOrderPayDialog dialog = new ReqOrderPayDialog(getActivity());
                    final float actualPayMoney = money1;//实付金额
                    dialog.setOrgs(user.getOrgs());
                    dialog.setShowCountUI(false);
                    mTrainLesson.setPrice(actualPayMoney);
                    int coins = (int) (actualPayMoney * 0.05);
                    mTrainLesson.setCoins(coins);
                    dialog.setTrainlesson(mTrainLesson);
                    // A negative account balance is passed as the star deduction, cast to int.
                    if (user.getMoney() < 0) {
                        dialog.setStarDeduction((int) user.getMoney());
                    }
                    dialog.setOnClickDialogListner(new OnClickDialogListner() {

                        @Override
                        public void onPay(Dialog dialog, int type, float actualPay, int star) {
                            mInviteCode = ((ReqOrderPayDialog) dialog).getInvitecode();
                            if (TextUtils.isEmpty(mInviteCode)) {
                                ToastUtil.show(getActivity(), "请选择您的推荐机构");
                            } else {
                                if (type == 1) {
                                    int actualPayMoney = Math.round(actualPay * 100);
                                    String out_trade_no = creataOutTradeNo();
                                    mOutTradeNo = out_trade_no;
                                    showLoadingDialog();
                                    mUserModel.getCoursePackagePrePayInfoNew(0, courseOrderStr, star, actualPayMoney, out_trade_no, mInviteCode, ((ReqOrderPayDialog) dialog).getCount(), appointId);
                                } else if (type == 2) {
                                    getAliPayInfoFromServer(actualPay, 0, courseOrderStr, mInviteCode, ((ReqOrderPayDialog) dialog).getCount());
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }


                        }
                    });
                    dialog.setOnChoooseOrgListner(new OnChoooseOrgListner() {

                        @Override
                        public void onSelectRecomendOrg(OrganizationJoin orgJoin, String inviteCode) {
                            mInviteCode = inviteCode;
                        }
                    });
                    dialog.show();
                }

            });
        }
    }

    /**
     * Generates and stores a new trade number, shows the loading dialog and requests a signed
     * Alipay order. The reply is handled in OnMessageResponse, which calls aliPayPerfect.
     */
    private void getAliPayInfoFromServer(float actuallyPay, int deductStar, String selection, String inviteCode, int amount) {
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        showLoadingDialog();
        mUserModel.getPackageOrderInfoByAliPayNew("优学荟", "优学荟", actuallyPay, deductStar, 0, selection, out_trade_no,
                inviteCode, amount, appointId);
    }

    @SuppressLint("SimpleDateFormat")
    private String creataOutTradeNo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        User mCurrentUser = DataUtils.getUser(getActivity());
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * Copies the server's prepay fields into a WeChat request, with the fixed package value
     * "Sign=WXPay". The result later arrives as a broadcast to mWeChatPayReceiver.
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        WechatPayReq wePayReq = new WechatPayReq.Builder().with(getActivity())
                .setAppId(wechatPayReq.appid).setPartnerId(wechatPayReq.partnerid)
                .setPrepayId(wechatPayReq.prepayid).setPackageValue("Sign=WXPay").setNonceStr(wechatPayReq.noncestr)
                .setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign).create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * Starts Alipay with the signed order string; its results go to onAliPayListener.
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(getActivity());
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);

    }

    Set<String> set = new HashSet<String>();


    /**
     * Emits one lessonId-oid-quantity-packageId item per lesson of each cart entry, joined with
     * commas, and drops the trailing comma. For example, package 7 with quantity 2 and lessons 11
     * and 12, both with oid 3, gives "11-3-2-7,12-3-2-7". An empty cart, or packages without
     * lessons, give an empty string.
     */
    private String getCourseOrderStr(List<CoursePackage> dataList) {
        StringBuilder builder = new StringBuilder();
        if (dataList.size() > 0) {
            for (CoursePackage coursePackage : dataList) {
                for (TrainLesson lessons : coursePackage.getLessons()) {
                    builder.append(lessons.getId()).append("-")
                            .append(lessons.getOid()).append("-")
                            .append(coursePackage.getNum()).append("-")
                            .append(coursePackage.getId()).append(",");
                }
            }

        }
        String courseOrderStr = builder.toString();
        // Any non-empty result ends with a comma, so removing the last character removes exactly
        // that comma.
        if (courseOrderStr.length() > 1) {
            courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
        }
        return courseOrderStr;
    }

    /**
     * Uses its own UserModel and listener, so this reply never reaches OnMessageResponse. On a
     * ResponseMsg with a user, it stores that user in the application and local storage and calls
     * back. Any other reply does nothing, so the pay dialog is not shown.
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        UserModel userModel = new UserModel(getActivity());
        userModel.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                if (json instanceof ResponseMsg<?>) {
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
     * Shows a toast for WeChat result 0 (success), -1 (failure) or -2 (cancelled); other codes are
     * ignored.
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {


        @Override
        public void getPayResult(String action, int result) {
            if (result == 0) {// 支付成功
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_successful));
            } else if (result == -1) {// 支付失败
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_failure));
            } else if (result == -2) {// 支付取消
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_cancel));
            }

        }
    };

    /**
     * Guards initWechatPayReceiver so the receiver is registered at most once per fragment
     * instance.
     */
    private boolean mPayReceiverRegistered = false;

    /**
     * Registers the pay receiver on the activity for the three pay actions; onDestroy unregisters
     * it.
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

    /**
     * Callback used by getUserAgain to pass on the freshly loaded user.
     */
    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }

}
