/*
 * Shows a paged list of course-package books with a banner, a collapsible category grid, a grade
 * picker and a search box, plus a cart bar whose state lives in the static
 * ThreegoodSecretNewActivity.sBean (addList, money1, money2, badgeViewCount). Every catalog query
 * goes through mUserModel.getThreeGoodSecretData with the current grade, book name, page and
 * category, and every model response comes back to OnMessageResponse, which chooses a branch by
 * matching the URL template string. Checkout runs from the contact dialog through login and role
 * checks, a fresh user fetch, the pay dialog and a WeChat or Alipay order request to the payment
 * SDK. On a success callback the stored contact data and trade number are sent to the server.
 * Catalog loading waits until the fragment is both created and visible to the user.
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
import com.dordelix.best_learn.dialog.ReqOrderPayDialog.OnClickDialogListner;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.AliPayReq.OnAliPayListener;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.CoursePackageMain;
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
 * Implements BusinessResponse to receive the catalog and payment-preparation results,
 * OnRefreshListener to load further pages, and OnClickListener for the grade label, cart bar and
 * checkout button.
 */
public class GoodTeacherRecommendFragment extends BaseFragment implements BusinessResponse, OnRefreshListener<ScrollView>, OnClickListener {

    /**
     * Tag for the Alipay listener's log lines.
     */
    protected static final String TAG = GoodTeacherRecommendFragment.class.getSimpleName();

    /**
     * Banner pager, filled only from a page-1 response with no category filter.
     */
    @ViewInject(R.id.view_pager)
    RollPagerView mBannerView;

    /**
     * Category grid; initCategoryList gives it a new adapter and item listener each time
     * categories arrive.
     */
    @ViewInject(R.id.gridview)
    MyGridView gridView;

    /**
     * Course list; initCourseList appends each page to the shared adapter and sets it on this view
     * again.
     */
    @ViewInject(R.id.lv_content)
    MyListView myListView;
    /**
     * Pull-to-refresh wrapper around the page; any pull that reaches onRefresh asks for the next
     * page.
     */
    @ViewInject(R.id.sv_content)
    PullToRefreshScrollView mPullRefreshScrollView;
    @ViewInject(R.id.tv_more)
    TextView tv_more;
    /**
     * Tapping this area opens the cart-detail popup, but only while the bar does not read 0.00.
     */
    @ViewInject(R.id.ll_datail)
    LinearLayout ll_datail;
    /**
     * Cart icon in the bar; badgeView is attached to it and shows the total quantity.
     */
    @ViewInject(R.id.imv_buy)
    ImageView imv_buy;
    /**
     * Checkout button; its label is set in initView and a tap leads to the contact dialog.
     */
    @ViewInject(R.id.tv_jiezhang)
    TextView tv_jiezhang;
    /**
     * Bar total: sBean.money1 (sum of discount prices), or the single item's full price when the
     * cart holds exactly one unit.
     */
    @ViewInject(R.id.tv_money1)
    TextView tv_money1;
    /**
     * Struck-through bar total: sBean.money2 (sum of full prices), or the single item's price
     * under the same one-unit rule.
     */
    @ViewInject(R.id.tv_money2)
    TextView tv_money2;
    /**
     * Grade label: anchor of the grade popup and shows the chosen grade name.
     */
    @ViewInject(R.id.tv_choose_age)
    TextView tv_choose_age;
    /**
     * Cart bar container; shown once anything is added and hidden when the cart is empty.
     */
    @ViewInject(R.id.includeId1)
    View includeId1;

    /**
     * Scroll view inside mPullRefreshScrollView, scrolled to the top in initView.
     */
    ScrollView mScrollView;
    ListView mListView;

    /**
     * Rebuilt by initCategoryList whenever categories arrive.
     */
    ClassifyAdapter classifyAdapter;
    /**
     * Created in initData; being non-null tells setUserVisibleHint the first load has already been
     * started.
     */
    ThreeGoodComboAdapter mCoursePackageAdapter;
    /**
     * Badge on the bar's cart icon; kept in step with sBean.badgeViewCount by the add and reduce
     * handlers.
     */
    private BadgeView badgeView;
    /**
     * Badge inside the cart-detail popup; only exists after showBuyDatailDialog has run once.
     */
    private BadgeView badgeView1;
    /**
     * Popup copy of the discounted total, assigned when showBuyDatailDialog builds the popup.
     */
    private TextView pop_tv_money1;
    /**
     * Popup copy of the struck-through total, assigned with pop_tv_money1.
     */
    private TextView pop_tv_money2;
    /**
     * Cart-detail popup; the reduce handler dismisses it when the last unit is removed.
     */
    private PopupWindow mPopWindow;
    /**
     * Search field of the host activity, looked up again on each initClickEvent.
     */
    EditText edt_search1;
    /**
     * Search button of the host activity; initClickEvent rebinds its click handler on each call.
     */
    ImageView iv_search1;

    /**
     * Backing list handed to mCoursePackageAdapter, which keeps the same reference and mutates it.
     */
    private List<Book> mDatas;
    private Book mBook;
    /**
     * Categories from the latest page-1 unfiltered response; the grid click handler indexes it by
     * position.
     */
    List<ProductCategory> mCategorieList;
    /**
     * Page index starting at 1; every new query resets it to 1 and onRefresh adds 1.
     */
    int mPageNum = 1;
    /**
     * Created at the end of initView, so a non-null value means the view has been built.
     */
    UserModel mUserModel = null;
    /**
     * Category filter sent with each query; stays 0 until a grid category is tapped and is reset
     * in onDetach.
     */
    int mCategoryid = 0;
    /**
     * Set to 1 when the expand cell is tapped, otherwise 0; ClassifyAdapter compares it with
     * TYPE_OPEN to pick the highlight colour.
     */
    int currentType = 0;
    //1:年龄选择弹窗已打开 2：弹窗未打开
    int mType = 2;
    /**
     * Grade labels, one popup row each; ChooseAgeAdapter maps the row position to mGradeId.
     */
    String[] ageArrays = {"早教", "学前", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    /**
     * Grade filter sent with each query; 0 until a grade row is picked, reset in onDetach.
     */
    int mGradeId = 0;
    /**
     * Search term; non-search queries clear it, and onRefresh pages reuse whatever the last query
     * set.
     */
    String mBookName = "";
    //fragment不可见时不加载
    boolean isVisable = false;

    /**
     * Grade popup, built anew by each chooseAge call.
     */
    PopupWindow popupWindow;
    int type = 1;
    private static final int TYPE_OPEN_POP = 1;
    private static final int TYPE_CLOSE_POP = 2;
    /**
     * Adapter of the cart-detail popup, rebuilt each time the popup opens.
     */
    private BuyDatailAdapter buyDatailAdapter = null;
    //支付平台订单号
    private String mOutTradeNo = "";
    /**
     * One instance reused for every payment; showPayDialog overwrites its coins and price before
     * handing it to the dialog.
     */
    TrainLesson mTrainLesson = new TrainLesson();
    /***********
     * 收货地址相关信息
     *************/
    String mContactName;
    /**
     * Phone number from the contact dialog, stored together with the other contact fields once
     * validation passes.
     */
    String mContactType;
    /**
     * Address from the contact dialog, read by sendExpressInfoToServer.
     */
    String mContactAddress;
    /**
     * Optional note from the contact dialog; it is not validated.
     */
    String mContactMsg;

    private static final int TYPE_OTHER = 0;
    /**
     * Compared with currentType in ClassifyAdapter.getView to keep the expand cell's text black.
     */
    private static final int TYPE_OPEN = 1;
    /**
     * Static and sent unchanged as appointId with both WeChat and Alipay order requests.
     */
    static int appointId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_good_teacher_recommend, null);
        // Has to run before initView, which reads injected fields such as tv_jiezhang and
        // mPullRefreshScrollView.
        ViewUtils.inject(this, view);
        initView(view);
        // setUserVisibleHint can run before the view exists, when mUserModel is still null and it
        // cannot load; in that case loading happens here instead.
        if (isVisable) {
            initData();
            Log.e("1", "1 加载数据");
        }
        Log.e("1", "1 oncreate");
        // Protected by mPayReceiverRegistered, so later calls from initClickEvent do not register
        // a second time.
        initWechatPayReceiver();
        Log.e("1", "1 oncreate");
        return view;
    }

    /**
     * Receives payment results from the registered broadcast actions: 0 shows the success tip and
     * then sends the delivery info, -1 and -2 show the failure and cancel tips, and any other
     * value is ignored.
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
        @Override
        public void getPayResult(String action, int result) {
            if (result == 0) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_successful));
                sendExpressInfoToServer();
            } else if (result == -1) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_failure));
            } else if (result == -2) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_pay_cancel));
            }
        }
    };

    /**
     * Pairs registration in initWechatPayReceiver with the single unregister in onDestroy.
     */
    private boolean mPayReceiverRegistered = false;

    /**
     * 初始化支付监听广播
     */
    private void initWechatPayReceiver() {
        if (mPayReceiverRegistered) return;
        mPayReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        // The receiver is registered on the host activity, so it has to be unregistered from that
        // same activity, which onDestroy does.
        getActivity().registerReceiver(mWeChatPayReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy while getActivity still returns the host, and clears
        // the flag so a later register call can run.
        if (mWeChatPayReceiver != null && mPayReceiverRegistered) {
            getActivity().unregisterReceiver(mWeChatPayReceiver);
            mPayReceiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clears the grade, name and category filters so a reattached instance starts unfiltered;
        // mPageNum is left as it is.
        mGradeId = 0;
        mBookName = "";
        mCategoryid = 0;
        super.onDetach();
    }

    /**
     * Called by the pager on visibility changes; each call rebinds the shared search button to
     * this fragment and refreshes the cart bar from sBean.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        initClickEvent();
        //记录页面是否可见
        if (isVisibleToUser) {
            type = TYPE_OPEN;
            isVisable = true;
            // Loads only once: mUserModel must exist (view built), and a null
            // mCoursePackageAdapter means initData has not run yet.
            if (mUserModel != null && mCoursePackageAdapter == null) {
                initData();
            }
            Log.e("1", "1 visible");
        } else {
            isVisable = false;
            Log.e("1", "1 invisible");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Registers the payment receiver if needed, binds the host activity's search button, and syncs
     * the bar totals, badge and bar visibility from sBean.
     */
    private void initClickEvent() {

        if (null != getActivity()) {
            initWechatPayReceiver();
            // The cast requires the host to be ThreegoodSecretNewActivity; any other host throws
            // ClassCastException.
            ThreegoodSecretNewActivity activity = (ThreegoodSecretNewActivity) getActivity();
            iv_search1 = (ImageView) activity.findViewById(R.id.iv_search);
            edt_search1 = (EditText) activity.findViewById(R.id.edt_search);
            //搜索功能
            iv_search1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Blank input only shows a toast; otherwise the query restarts at page 1 with
                    // the current grade and category and the list is cleared first.
                    mBookName = edt_search1.getText().toString().trim();
                    if (TextUtils.isEmpty(mBookName)) {
                        ToastUtil.show(getActivity(), "请输入搜索内容!");
                    } else {
                        mPageNum = 1;
                        showLoadingDialog();
                        if (mCoursePackageAdapter != null) mCoursePackageAdapter.clear();
                        mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 1, mCategoryid);
                    }

                }
            });


            if (!TextUtils.isEmpty(ThreegoodSecretNewActivity.sBean.money1 + "")) {
                // A zero discounted total counts as an empty cart: both labels read 0.00, the
                // badge is cleared and the bar is hidden.
                if (ThreegoodSecretNewActivity.sBean.money1 == 0) {
                    tv_money1.setText("0.00");
                    tv_money2.setText("0.00");
                    badgeView.setBadgeCount(0);
                    includeId1.setVisibility(View.GONE);
                } else {
                    // Adds up quantities of entries with num of 1 or more; for example entries
                    // with 2 and 1 units give 3, so the labels show money1 and money2.
                    int count = 0;
                    for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
                        if (ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1) {
                            count = count + ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
                        }
                    }
                    // With exactly one unit, both labels show the first entry's full price;
                    // Math.round(x*100)/100f rounds to cents, for example 12.345 becomes 1234.5,
                    // rounds to 1235, and shows as 12.35.
                    if (count == 1) {
                        tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                        tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                    } else {
                        tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                        tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                    }
                    badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
                    includeId1.setVisibility(View.VISIBLE);
                }
            } else {
                tv_money1.setText("0.00");
                tv_money2.setText("0.00");
                badgeView.setBadgeCount(0);
                includeId1.setVisibility(View.GONE);
            }
            // setFlags replaces the whole paint flag set with the strike-through flag instead of
            // adding it to the existing flags.
            tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        }
    }

    /**
     * Wires clicks, pull-to-refresh, the bar badge and the bar totals, then creates mUserModel
     * last, because its non-null value is how setUserVisibleHint knows the view is ready.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        // This local has the same name as the injected field and is looked up by the same id in
        // the same view.
        TextView tv_choose_age = (TextView) view.findViewById(R.id.tv_choose_age);
        tv_choose_age.setOnClickListener(this);
        tv_jiezhang.setText("立即购买");
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mScrollView.scrollTo(0, 0);
        mPullRefreshScrollView.setOnRefreshListener(this);
        mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);

        // Badge starts hidden; the add handler makes it visible on the first addition.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(imv_buy);
        badgeView.setBackground(12, Color.parseColor("#FD5454"));
        badgeView.setVisibility(View.GONE);

        // Same bar-sync logic as in initClickEvent; a change to the display rules has to be made
        // in both places.
        if (!TextUtils.isEmpty(ThreegoodSecretNewActivity.sBean.money1 + "")) {
            if (ThreegoodSecretNewActivity.sBean.money1 == 0) {
                tv_money1.setText("0.00");
                tv_money2.setText("0.00");
                badgeView.setBadgeCount(0);
                includeId1.setVisibility(View.GONE);
            } else {
                int count = 0;
                for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
                    if (ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1) {
                        count = count + ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
                    }
                }
                if (count == 1) {
                    tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                    tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                } else {
                    tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                    tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                }
                badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
                includeId1.setVisibility(View.VISIBLE);
            }
        } else {
            tv_money1.setText("0.00");
            tv_money2.setText("0.00");
            badgeView.setBadgeCount(0);
            includeId1.setVisibility(View.GONE);
        }

        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ll_datail.setOnClickListener(this);
        imv_buy.setOnClickListener(this);
        tv_jiezhang.setOnClickListener(this);
        // The fragment registers itself as listener, so catalog and payment-preparation replies
        // all arrive in OnMessageResponse.
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);


    }


    /**
     * Requests the first page with the current grade and category and an empty name, then creates
     * the list adapter that initCourseList needs when the reply arrives.
     */
    private void initData() {
        initClickEvent();
        showLoadingDialog();
        mBookName = "";
        mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 1, mCategoryid);
        //绑定数据

        mDatas = new ArrayList<Book>();
        // The adapter shares mDatas, so clear and addDataList change this same list.
        mCoursePackageAdapter = new ThreeGoodComboAdapter(getActivity(), mDatas);


    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择年龄段
            case R.id.tv_choose_age:
                // Opens the grade popup when mType says it is closed, otherwise dismisses it, and
                // flips mType each time.
                if (mType == 2) {
                    chooseAge();
                    mType = 1;
                } else {
                    popupWindow.dismiss();
                    mType = 2;

                }
                break;
            case R.id.ll_datail:
                // The displayed total text is the empty-cart test: the detail popup opens only if
                // it is not exactly 0.00.
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
                break;
            case R.id.tv_jiezhang:
                // Login is checked before the contact dialog and again after it is confirmed.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getActivity());
                } else {
                    showExpressInfoDialog();
                }
                break;
            case R.id.imv_buy:
                if (!tv_money1.getText().toString().equals("0.00")) {
                    showBuyDatailDialog();
                }
                break;
        }

    }

    /**
     * 初始化课程列表
     */
    private void initCourseList(List<Book> mCourseList) {

        // Appends the page to the existing rows, so pages accumulate until a new query clears the
        // adapter.
        mCoursePackageAdapter.addDataList(mCourseList);
        myListView.setAdapter(mCoursePackageAdapter);
    }

    /**
     * 初始化分类列表
     */
    private void initCategoryList() {

        // A new adapter each time: more than 8 categories start collapsed, otherwise all are
        // shown.
        classifyAdapter = new ClassifyAdapter();


        if (mCategorieList.size() > 8) {
            classifyAdapter.setShowAll(false);
        } else {
            classifyAdapter.setShowAll(true);
        }
        classifyAdapter.replace(mCategorieList);
        gridView.setAdapter(classifyAdapter);

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reset on every tap so only an expand tap leaves currentType at 1.
                currentType = 0;
                classifyAdapter.setSeclection(position);

                // The tapped cell's label tells the control cells apart from categories: the
                // collapse text folds the grid, the expand text unfolds it, and any other label
                // filters by the category at that position.
                if (((TextView) view).getText().equals("点击收缩")) {

                    classifyAdapter.setShowAll(false);

                } else if (((TextView) view).getText().equals("点击展开")) {

                    classifyAdapter.setShowAll(true);
                    currentType = 1;
                } else {
                    if (mCoursePackageAdapter != null) mCoursePackageAdapter.clear();
                    // Position indexes mCategorieList directly, which matches the grid because the
                    // control cell always comes after the category cells shown.
                    mCategoryid = mCategorieList.get(position).getId();
                    mPageNum = 1;
                    mBookName = "";
                    showLoadingDialog();
                    mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 1, mCategoryid);
                }

                // Calls replace with the same list so notifyDataSetChanged redraws the grid with
                // the new show-all state and selection.
                classifyAdapter.replace(mCategorieList);
            }
        });

    }

    /**
     * Uses a new looping adapter for each banner list, with selected and default drawables for the
     * page hint dots.
     */
    private void initBannerData(List<String> mBannerList) {
        mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
        mBannerView.setHintView(new IconHintView(getActivity(), R.drawable.banner_selected, R.drawable.banner_default));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Advances the page and keeps all filters; an empty reply appends nothing but the page
        // number stays advanced.
        mPageNum++;
        mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 1, mCategoryid);
    }

    /**
     * Builds a new grade popup on each open, anchored below tv_choose_age, with one row per
     * ageArrays entry.
     */
    private void chooseAge() {
        View convetView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_age, null);
        popupWindow = new PopupWindow(convetView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) convetView.findViewById(R.id.listview);
        ChooseAgeAdapter adapter = new ChooseAgeAdapter();
        listView.setAdapter(adapter);
        // 加了了背景图片之后点击外部才会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_choose_age);
    }

    private void showBuyDatailDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buy_datail_dialog, null);

        // Focusable popup across the full width, shown at the bottom of the screen.
        mPopWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        ListView list = (ListView) contentView.findViewById(R.id.list);
        ImageView imv_buy1 = (ImageView) contentView.findViewById(R.id.imv_buy);
        pop_tv_money1 = (TextView) contentView.findViewById(R.id.tv_money1);
        pop_tv_money2 = (TextView) contentView.findViewById(R.id.tv_money2);


        // A new adapter reading sBean.addList directly, so its rows show the live cart.
        buyDatailAdapter = new BuyDatailAdapter(getActivity());
        list.setAdapter(buyDatailAdapter);


        // Total unit count across entries with num of 1 or more, used for the single-item price
        // rule below.
        int count = 0;
        for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
            if (ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1) {
                count = count + ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
            }
        }

        // Unlike the bar, this single-price case also needs addList to hold exactly one entry; a
        // single entry with 2 units shows money1 and money2 instead.
        if (ThreegoodSecretNewActivity.sBean.addList.size() == 1) {
            if (count == 1) {
                pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
            } else {
                pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
            }
        } else {
            pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
            pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
        }

        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Popup badge starts from the shared count; the reduce and add handlers later update it
        // together with badgeView.
        badgeView1 = new BadgeView(getActivity());
        badgeView1.setTargetView(imv_buy1);
        badgeView1.setBackground(12, Color.parseColor("#FD5454"));
        badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Any touch that reaches the popup root dismisses it; returning false leaves the event
        // unconsumed.
        contentView.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPopWindow.dismiss();
                return false;
            }
        });

    }

    /**
     * Closes the loading dialog and ends the refresh animation for every reply first, then picks
     * the branch by exact match on the URL template the model reports.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        mPullRefreshScrollView.onRefreshComplete();
        if ("http://client.dordelix.com/ws/coursePackage.do?action=bookMain&pageNumber={pageNumber}&type={type}&categoryid={categoryid}&gradeid={gradeid}&bookName={bookName}".equals(url)) {
            if (isSuccess) {
                // For the catalog template the model delivers a ResponseMsg of CoursePackageMain;
                // the cast is unchecked.
                ResponseMsg<CoursePackageMain> responseMsg = (ResponseMsg<CoursePackageMain>) json;

                if (null != responseMsg.getT()) {
                    // Banner and categories are rebuilt only for page 1 with category 0, so
                    // choosing a category keeps the current grid.
                    if (mPageNum == 1 && mCategoryid == 0) {
                        if (null != responseMsg.getT().getPictures() && !responseMsg.getT().getPictures().isEmpty()) {
                            List<String> mBannerList = responseMsg.getT().getPictures();

                            initBannerData(mBannerList);
                        }
                        if (null != responseMsg.getT().getCategorys() && !responseMsg.getT().getCategorys().isEmpty()) {
                            mCategorieList = responseMsg.getT().getCategorys();
                            initCategoryList();
                        }
                    }

                    // A page with no books appends nothing and leaves the list as it was.
                    if (null != responseMsg.getT().getBooks() && !responseMsg.getT().getBooks().getDataList().isEmpty()) {
                        List<Book> mCourseList = responseMsg.getT().getBooks().getDataList();

                        initCourseList(mCourseList);

                    }

                }
            } else {
                ToastUtil.show(getActivity(), "获取数据失败!");
            }

        } else if ("http://client.studyapp.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {
            if (isSuccess) {
                // For the WeChat template the reply object is the prepay info, passed straight to
                // the SDK request.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.studyapp.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {
            if (isSuccess) {
                // For the Alipay template the reply is the signed order string, passed unchanged
                // to the Alipay request.
                String rawOrderInfo = (String) json;
                aliPayPerfect(rawOrderInfo);
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }
    }

    /**
     * Opens the contact dialog for delivery details; only after validation, login and role checks
     * does it move on to the pay dialog.
     */
    private void showExpressInfoDialog() {
        ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(getActivity(), true);
        reqGiftSendDialog.setCanceledOnTouchOutside(false);
        reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {

            @Override
            public void onPositiveClick(Dialog dialog, int parentSize, int childSize, String contactName, String contactType, String contactAddress,
                                        String contactMsg) {
                // Checks run in order (name, phone present, phone format, address) and stop at the
                // first failure with the dialog still open; the note is optional.
                if (TextUtils.isEmpty(contactName)) {
                    ToastUtil.show(getActivity(), "请填写完整你的姓名!");
                } else if (TextUtils.isEmpty(contactType)) {
                    ToastUtil.show(getActivity(), "请填写完整你的手机号码!");
                } else if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(getActivity(), "请填写正确的11位手机号码!");
                } else if (TextUtils.isEmpty(contactAddress)) {
                    ToastUtil.show(getActivity(), "请填写完整你的联系地址!");
                } else {
                    // Stored before payment so sendExpressInfoToServer can send them once a
                    // payment succeeds.
                    mContactName = contactName;
                    mContactType = contactType;
                    mContactAddress = contactAddress;
                    mContactMsg = contactMsg;
                    if (dialog != null) dialog.dismiss();


                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(getActivity());
                    } else {
                        User user = DataUtils.getUser(getActivity());
                        // Only role codes 3 and 4 may pay; code 3 with haveChild equal to 2 is
                        // sent to AddChildInfo instead of paying.
                        if ((user.getRolecode().equals("3") || user.getRolecode().equals("4"))) {
                            if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                                ToastUtil.show(getActivity(), "暂无孩子帐号，请先添加孩子帐号");
                                startActivity(new Intent(getActivity(), AddChildInfo.class));
                            } else {

                                // The cart entries in sBean.addList become the order lines through
                                // getCourseOrderStr.
                                showPayDialog(mBook, ThreegoodSecretNewActivity.sBean.addList);
                            }
                        } else {
                            ToastUtil.show(getActivity(), "请用孩子或者家长账号报名");
                        }
                    }
                }
            }
        });
        reqGiftSendDialog.show();
    }

    /**
     * Fetches the user again first so the pay dialog uses the current balance; the dialog appears
     * only if that fetch returns a user.
     */
    private void showPayDialog(Book mBook, final List<Book> dataList) {
        getUserAgain(new OnGetUserAgainListener() {

            @Override
            public void onGetUser(User user) {
                ReqOrderPayDialog dialog = new ReqOrderPayDialog(getActivity());

                float actualPayMoney; //实际需要支付的金额
                // A cart of one entry with one unit pays money2 (full price sum); any other cart
                // pays money1 (discount price sum).
                if (ThreegoodSecretNewActivity.sBean.addList.size() == 1 && ThreegoodSecretNewActivity.sBean.addList.get(0).getNum() == 1) {
                    actualPayMoney = ThreegoodSecretNewActivity.sBean.money2;
                } else {
                    actualPayMoney = ThreegoodSecretNewActivity.sBean.money1;
                }

                // Coins are 5 percent truncated toward zero: 39.90 gives 1.995, stored as 1; any
                // amount below 20 gives 0.
                final int coins = (int) (actualPayMoney * 0.05);
                mTrainLesson.setCoins(coins);
                mTrainLesson.setPrice(actualPayMoney);
                dialog.setTrainlesson(mTrainLesson);
                dialog.setShowCountUI(false);
                dialog.setCourseMoney("￥" + FormatterUtils.formateFloat(actualPayMoney), 0);
                // A deduction is shown only for a negative balance; the cast truncates toward
                // zero, so -3.7 becomes -3.
                if (user.getMoney() < 0) {
                    dialog.setStarDeduction((int) user.getMoney());
                }

                dialog.setOnClickDialogListner(new OnClickDialogListner() {

                    @Override
                    public void onPay(Dialog mDialog, int type, float actualPay, int star) {
                        //1:微信支付 2:支付宝
                        if (type == 1) {
                            getWechatPrepayFromServer(actualPay, coins, getCourseOrderStr(dataList), ((ReqOrderPayDialog) mDialog).getCount());
                        } else if (type == 2) {
                            getAliPayInfoFromServer(actualPay, coins, getCourseOrderStr(dataList), ((ReqOrderPayDialog) mDialog).getCount());
                        }
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Callback through which getUserAgain delivers the refreshed user.
     */
    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }

    /**
     * Makes a new trade number, keeps it in mOutTradeNo for the delivery report, and sends the
     * amount as the float shown on screen.
     */
    private void getAliPayInfoFromServer(float actuallyPay, int deductStar, String selection, int amount) {
        String subject = "示例课堂";
        String body = "示例课堂";
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        showLoadingDialog();
        mUserModel.getSecretPackageOrderInfoByAliPay(body, subject, actuallyPay, deductStar, selection, out_trade_no, amount, appointId);
    }

    /**
     * Same as the Alipay request except the amount goes out in hundredths: 19.99 becomes
     * 1998.9999..., which rounds to 1999.
     */
    private void getWechatPrepayFromServer(float actuallyPay, int deductStar, String selection, int amount) {
        String subject = "示例课堂";
        String body = "示例课堂";
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        int payFee = Math.round(actuallyPay * 100);
        showLoadingDialog();
        mUserModel.getSecretPackagePrePayInfo(body, subject, selection, deductStar, payFee, out_trade_no, amount, appointId);
    }

    /**
     * Called from both payment success paths; sends the contact data from the last confirmed
     * dialog with the latest trade number.
     */
    private void sendExpressInfoToServer() {
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;
        mUserModel.saveExpressInfo(contactName, contactType, contactAddress, contactMsg, mOutTradeNo);
    }

    /***************商品订单相关内容******************/

    @SuppressLint("SimpleDateFormat")
    private String creataOutTradeNo() {
        // Two numbers made in the same second by the same user differ only in the two random
        // digits; the time is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        //时间14位 + 随机数2位 + "-0-" + 用户编号
        User mCurrentUser = DataUtils.getUser(getActivity());
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-0-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * Copies the server-signed fields into the SDK request and sends it; the outcome is not
     * handled here but by mWeChatPayReceiver.
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        WechatPayReq wePayReq = new WechatPayReq.Builder().with(getActivity()).setAppId(wechatPayReq.appid).setPartnerId(wechatPayReq.partnerid)
                .setPrepayId(wechatPayReq.prepayid).setPackageValue("Sign=WXPay").setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp)
                .setSign(wechatPayReq.sign).create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * Hands the server-signed order string to the Alipay request; the outcome arrives through
     * onAliPayListener.
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(getActivity());
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }

    /**
     * Only onPaySuccess sends the delivery info; the other callbacks just log.
     */
    private OnAliPayListener onAliPayListener = new OnAliPayListener() {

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
     * 拼接订单内容，格式: id-0-数量，多项以逗号分隔
     */
    private String getCourseOrderStr(List<Book> dataList) {
        // Entries with id 12 × 2 and id 30 × 1 build "12-0-2,30-0-1,", and the trailing comma is
        // then removed; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (dataList.size() > 0) {
            for (Book book : dataList) {
                builder.append(book.getId()).append("-").append(0).append("-").append(book.getNum()).append(",");
            }
        }
        String courseOrderStr = builder.toString();
        //去掉末尾的逗号
        if (courseOrderStr.length() > 1) {
            courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
        }
        return courseOrderStr;
    }

    /**
     * 重新获取当前用户信息，保存后回调
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        UserModel userModel = new UserModel(getActivity());
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                // If the reply is not a ResponseMsg or carries no user, the listener is never
                // called and nothing else happens.
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if (null != resp.getT()) {
                        User user = resp.getT();
                        StarApplication.getApplication().setCurrentUser(user);
                        DataUtils.saveUser(user, getActivity());
                        if (onGetUserAgainListener != null) onGetUserAgainListener.onGetUser(user);
                    }
                }
            }
        });
        // The uid comes from the locally stored user, so a stored user must exist.
        userModel.getMyInfo("", DataUtils.getUser(getActivity()).getUid());
    }

    /**
     * Adapter for the course list; each row can open the detail screen or add one unit to the
     * shared cart.
     */
    class ThreeGoodComboAdapter extends BaseAdapter {

        private Context mContext;
        private List<Book> mDatas;

        public ThreeGoodComboAdapter(Context context, List<Book> list) {
            mContext = context;
            mDatas = list;
        }

        /**
         * Appends to the shared list and refreshes; the list is never replaced, only cleared.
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
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard holder reuse: inflate once per recycled view and cache the child lookups in
            // its tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_new, null);
                viewHolder.iv_pic = (XCRoundRectImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.total_howmuch_apply = (TextView) convertView.findViewById(R.id.total_howmuch_apply);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Book book = mDatas.get(position);
            // Loads only the first image path, and only if it is present and not blank; otherwise
            // the image view is left untouched.
            if (!book.getPaths().isEmpty() && !TextUtils.isEmpty(book.getPaths().get(0))) {
                String pathsString = book.getPaths().get(0);
                ImageLoader.getInstance().displayImage(pathsString, viewHolder.iv_pic);
            }
            viewHolder.tv_name.setText(book.getName());
            // Puts the enroll count into the {count} placeholder of the string resource.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply)
                    .replace("{count}", String.valueOf(book.getEnrollCount())));
            viewHolder.tv_money.setText("¥" + String.valueOf(book.getPrice()));

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row opens the detail screen for this book with the flag 1.
                    NavigationUtils.toThreeGoodSecretDetailUI(mContext, book, 1);
                }
            });

            viewHolder.iv_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add handler shows the bar, then either raises the quantity of the entry
                    // whose id matches or adds this list item with num 1, and adds its discount
                    // price to money1 and full price to money2.
                    includeId1.setVisibility(View.VISIBLE);
                    Book book = mDatas.get(position);
                    int id = book.getId();
                    Boolean isEixt = false;
                    int which = -1;
                    if (ThreegoodSecretNewActivity.sBean.addList != null) {
                        for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
                            // If several entries share the id, the last matching index is the one
                            // used.
                            if (ThreegoodSecretNewActivity.sBean.addList.get(i).getId() == id) {
                                isEixt = true;
                                which = i;
                            }
                        }
                        if (isEixt) {

                            ThreegoodSecretNewActivity.sBean.addList.get(which).setNum(ThreegoodSecretNewActivity.sBean.addList.get(which).getNum() + 1);
                            ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 + book.getDiscountPrice();
                            ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 + book.getPrice();
                            isEixt = false;
                        } else {
                            // The list item itself goes into addList, so its num is changed on the
                            // shared Book object.
                            book.setNum(1);
                            ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 + book.getDiscountPrice();
                            ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 + book.getPrice();
                            // money3 is set to this book's price whenever a new entry is added.
                            ThreegoodSecretNewActivity.sBean.money3 = book.getPrice();
                            ThreegoodSecretNewActivity.sBean.addList.add(book);
                        }
                    } else {
                        book.setNum(1);
                        ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 + book.getDiscountPrice();
                        ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 + book.getPrice();
                        ThreegoodSecretNewActivity.sBean.money3 = book.getPrice();
                        ThreegoodSecretNewActivity.sBean.addList.add(book);
                    }

                    // Display rule after adding: one entry with one unit shows its full price
                    // twice; otherwise the totals. Example: price 30, discount 25 once shows 30
                    // and 30; a second tap gives money1 50 and money2 60.
                    if (ThreegoodSecretNewActivity.sBean.addList.size() == 1) {
                        if (ThreegoodSecretNewActivity.sBean.addList.get(0).getNum() == 1) {
                            tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                            tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                            tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                            // Every add raises the badge count by one, so it tracks total units
                            // added through these handlers.
                            ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount + 1;
                            //设置红点
                            if (badgeView.getVisibility() == View.GONE) {
                                badgeView.setVisibility(View.VISIBLE);
                            }
                            badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
                        } else {
                            tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                            tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                            tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                            ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount + 1;
                            //设置红点
                            if (badgeView.getVisibility() == View.GONE) {
                                badgeView.setVisibility(View.VISIBLE);
                            }
                            badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
                        }
                    } else {
                        tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                        tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                        ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount + 1;
                        //设置红点
                        if (badgeView.getVisibility() == View.GONE) {
                            badgeView.setVisibility(View.VISIBLE);
                        }
                        badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv_add;
            ImageView iv_pic;
            TextView tv_sub_title;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
        }
    }

    /**
     * Category grid with a collapsed mode of 8 cells, 7 categories plus an expand cell, and an
     * expanded mode that adds a collapse cell after all categories when there are more than 8.
     */
    class ClassifyAdapter extends BaseAdapter {

        private List<ProductCategory> mData = new ArrayList<ProductCategory>();
        private boolean mShowAll = true;

        /**
         * Position to highlight; -1 means none.
         */
        int clickPosition = -1;

        public void setSeclection(int position) {
            clickPosition = position;
        }

        /**
         * Copies the given items into its own list; an empty input clears the list without calling
         * notifyDataSetChanged.
         */
        public void replace(List<ProductCategory> ItemDataTypes) {
            mData.clear();
            if (ItemDataTypes.size() > 0) {

                mData.addAll(ItemDataTypes);
                notifyDataSetChanged();
            }

        }

        public void setShowAll(boolean showAll) {
            mShowAll = showAll;
        }


        @Override
        public int getCount() {

            // With 10 categories, expanded gives 11 cells (the collapse cell at position 10) and
            // collapsed gives 8 (the expand cell at position 7).
            if (mShowAll) {

                if (mData.size() > 8) {
                    return mData.size() + 1;
                } else {
                    return mData.size();
                }

            } else {
                return 8;
            }

        }

        @Override
        public Object getItem(int position) {
            // Returns null; the click handler reads mCategorieList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell for every call instead of reusing convertView.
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

            // The tapped cell takes the title-bar colour, except after an expand tap (currentType
            // equals TYPE_OPEN), which leaves it black like the rest.
            if (clickPosition == position) {
                if (currentType == TYPE_OPEN) {
                    tView.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tView.setTextColor(getResources().getColor(R.color.common_titlebar_color));
                }
            } else {
                tView.setTextColor(getResources().getColor(R.color.black));
            }
            return view;
        }
    }


    /**
     * Looping banner adapter; a null list falls back to one placeholder image.
     */
    class BannerAdapter extends LoopPagerAdapter {

        private List<String> mBannerListData;

        public BannerAdapter(RollPagerView viewPager, List<String> mBannerList) {
            super(viewPager);
            mBannerListData = mBannerList;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView per page, stretched with FIT_XY to fill the pager.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (null == mBannerListData) {
                view.setBackground(getResources().getDrawable(R.drawable.banner_image));
            } else {
                ImageLoader.getInstance().displayImage(mBannerListData.get(position), view);
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // Reports 1 for a null list so the placeholder page is counted.
            return null == mBannerListData ? 1 : mBannerListData.size();
        }
    }

    /**
     * Rows of the grade popup, one for each ageArrays label.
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
                @Override
                public void onClick(View v) {
                    tv_choose_age.setText(ageArrays[position]);
                    // Maps the row to mGradeId: position 0 gives 7, 1 gives 8, and any other
                    // position p gives p - 1, so position 2 gives 1 and position 7 gives 6.
                    if (position == 0) {
                        mGradeId = 7;
                    } else if (position == 1) {
                        mGradeId = 8;
                    } else {
                        mGradeId = position - 1;
                    }
                    // Picking a grade closes the popup, clears the list and restarts at page 1
                    // with an empty name and the current category.
                    popupWindow.dismiss();
                    if (mCoursePackageAdapter != null) mCoursePackageAdapter.clear();
                    showLoadingDialog();
                    mPageNum = 1;
                    mBookName = "";
                    mUserModel.getThreeGoodSecretData(mGradeId, mBookName, mPageNum, 1, mCategoryid);
                }
            });

            return view;
        }

    }

    /**
     * Cart-detail rows read straight from sBean.addList; changes to quantities and removals take
     * effect in the shared cart at once.
     */
    class BuyDatailAdapter extends BaseAdapter {
        //context
        private Context context;

        public BuyDatailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return ThreegoodSecretNewActivity.sBean.addList.isEmpty() ? 0 : ThreegoodSecretNewActivity.sBean.addList.size();
        }

        @Override
        public Object getItem(int position) {
            return ThreegoodSecretNewActivity.sBean.addList.get(position);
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and attaches handlers that change the shared cart.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_three_good_package_buy_datail, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
            tv_name.setText(ThreegoodSecretNewActivity.sBean.addList.get(position).getName());
            float price = ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
            // Line total is num × price rounded to cents: 3 × 19.9 = 59.7, so 5970 then 59.7.
            tv_money.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * price * 100) / 100f + "");
            tv_num.setText(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() + "");
            // Each button keeps its row position in its tag, and the click handler reads the
            // position back from there.
            iv_reduce.setTag(position);
            iv_reduce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reduce handler lowers this entry by one unit, updates the row and both
                    // badges, then counts the remaining units to decide how the totals are shown.
                    int position = (int) v.getTag();
                    float itemMoney1 = ThreegoodSecretNewActivity.sBean.addList.get(position).getDiscountPrice();
                    float itemMoney2 = ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
                    tv_num.setText((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() - 1) + "");
                    ThreegoodSecretNewActivity.sBean.addList.get(position).setNum(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() - 1);
                    tv_money.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice() * 100) / 100f + "");
                    //设置红点
                    badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount - 1);
                    badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount - 1);
                    ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount - 1;
                    int count = 0;
                    // Counts units across entries with num of 1 or more, after this entry has
                    // already been decremented.
                    for (int i = 0; i < ThreegoodSecretNewActivity.sBean.addList.size(); i++) {
                        if (ThreegoodSecretNewActivity.sBean.addList.get(i).getNum() >= 1) {
                            count = count + ThreegoodSecretNewActivity.sBean.addList.get(i).getNum();
                        }
                    }
                    // More than one unit left: an entry that reached 0 is removed, its discount
                    // and full prices are subtracted, and both bars show money1 and money2.
                    if (count > 1) {
                        if (ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() <= 0) {
                            ThreegoodSecretNewActivity.sBean.addList.remove(position);
                            notifyDataSetChanged();
                        }
                        ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 - itemMoney1;
                        ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 - itemMoney2;
                        tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                        tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


                        pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                        pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    } else if (count == 1) {
                        if (ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() <= 0) {
                            ThreegoodSecretNewActivity.sBean.addList.remove(position);
                            notifyDataSetChanged();
                        }
                        ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 - itemMoney1;
                        ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 - itemMoney2;
                        tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                        tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                        pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                        pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(0).getPrice() * 100) / 100f + "");
                        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    } else {
                        // No units left: totals and count go to zero, both badges and the bar are
                        // hidden, the entry is removed and the popup is dismissed.
                        ThreegoodSecretNewActivity.sBean.money1 = 0;
                        ThreegoodSecretNewActivity.sBean.money2 = 0;
                        ThreegoodSecretNewActivity.sBean.badgeViewCount = 0;
                        tv_num.setText("0.00");
                        tv_money.setText("0.00");
                        tv_money1.setText("0.00");
                        tv_money2.setText("0.00");
                        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                        pop_tv_money1.setText("0.00");
                        pop_tv_money2.setText("0.00");
                        pop_tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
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
            iv_add.setTag(position);
            iv_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add handler raises this entry by one unit, increases both badges and
                    // both totals, then shows money1 and money2 in the bar and the popup.
                    int position = (int) v.getTag();
                    tv_num.setText((ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() + 1) + "");
                    ThreegoodSecretNewActivity.sBean.addList.get(position).setNum(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() + 1);
                    tv_money.setText(Math.round(ThreegoodSecretNewActivity.sBean.addList.get(position).getNum() * ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice() * 100) / 100f + "");
                    //设置红点
                    badgeView1.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount + 1);
                    badgeView.setBadgeCount(ThreegoodSecretNewActivity.sBean.badgeViewCount + 1);
                    ThreegoodSecretNewActivity.sBean.badgeViewCount = ThreegoodSecretNewActivity.sBean.badgeViewCount + 1;
                    // Example: A×1 with price 30 and discount 25 holds money1 25 and money2 30;
                    // one add gives 50 and 60.
                    ThreegoodSecretNewActivity.sBean.money1 = ThreegoodSecretNewActivity.sBean.money1 + ThreegoodSecretNewActivity.sBean.addList.get(position).getDiscountPrice();
                    ThreegoodSecretNewActivity.sBean.money2 = ThreegoodSecretNewActivity.sBean.money2 + ThreegoodSecretNewActivity.sBean.addList.get(position).getPrice();
                    tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                    tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                    pop_tv_money1.setText(Math.round(ThreegoodSecretNewActivity.sBean.money1 * 100) / 100f + "");
                    pop_tv_money2.setText(Math.round(ThreegoodSecretNewActivity.sBean.money2 * 100) / 100f + "");
                    tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
            });

            return view;
        }

    }


}
