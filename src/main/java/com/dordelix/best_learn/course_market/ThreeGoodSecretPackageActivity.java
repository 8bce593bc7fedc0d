/*
 * Shows a pull-to-refresh list of course packages, a banner of advertised packages and a red badge
 * count, and drives buying a package through WeChat Pay or Alipay. List pages and purchase data
 * arrive through this activity's OnMessageResponse, which matches each reply's url against fixed
 * template strings. For a package with getDiy() == 1, the purchase runs in this order: fetch its
 * book list, show the book dialog, collect contact details once, check the user's role, reload the
 * user, show the pay dialog, request order info, then call the pay SDK. mCoursePackage, mBookList,
 * the contact fields and mOutTradeNo carry state between these steps. After a successful payment,
 * the stored contact details are sent together with the trade number.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.dialog.CommonReqDialog;
import com.dordelix.best_learn.dialog.RepChooseBookDialog;
import com.dordelix.best_learn.dialog.ReqGiftSendDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.Banner;
import com.dordelix.best_learn.widget.DragImageButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 三好秘籍 列表界面
 */
public class ThreeGoodSecretPackageActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    /**
     * Log tag used by the Alipay result callbacks below.
     */
    private static final String TAG = ThreeGoodSecretPackageActivity.class.getSimpleName();

    /**
     * The inner ListView is read into mListView in init, and the adapter is set on that inner
     * view.
     */
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    @ViewInject(R.id.tv_price_sort)
    TextView tv_price_sort;

    @ViewInject(R.id.tv_redcircle)
    TextView tv_redcircle;

    @ViewInject(R.id.banner)
    Banner banner;

    @ViewInject(R.id.btn_share)
    DragImageButton btn_share;


    /**
     * Read from the "id" intent extra, defaulting to 0, and passed to every order request and
     * package-choose navigation. Because it is static, the static nested CoursePackageAdapter can
     * read it, and every instance of this activity shares the one value.
     */
    static int appointId = 0;

    /**
     * A new popup is created on each showPopUpWindow call. onClick dismisses it, and the sort
     * buttons that reach onClick exist only inside the popup's layout.
     */
    PopupWindow popupWindow;
    private Boolean isDownSort = false;//是否是降序

    /**
     * Handed to ThreeGoodComboAdapter at construction. The sort handlers clear this list before
     * they ask the adapter to redraw.
     */
    private List mDatas;
    /**
     * Set from the KEY_IS_NEED_SHOW_FIX_PACKAGE extra. When true, the book dialog for the
     * passed-in package opens at start, and cancelling that dialog closes the whole activity.
     */
    private boolean mIsNeedShowFixSecretPackage;

    ListView mListView;

    /**
     * Sort codes passed as the second argument of getCoursePackageSecretList. Only DOWN_SORT and
     * UP_SORT are chosen from the popup; DEFAULT_SORT is the starting value.
     */
    private static final int DEFAULT_SORT = 0;
    private static final int DOWN_SORT = 1;
    private static final int UP_SORT = 2;
    private int currentSort = DEFAULT_SORT;

    /**
     * Row adapter built over mDatas. Each successful page reply is appended to it with
     * addDataList.
     */
    ThreeGoodComboAdapter mCoursePackageAdapter;

    /**
     * Assigned only from the first page-1 reply that arrives while urls is still null.
     * isNeedShowUploadThinkDialog and showUploadThinkDialog read it when the my-packages text is
     * tapped.
     */
    PageBean<CoursePackage> mPageBean;
    /**
     * One-based page counter. onRefresh increments it before requesting, a failed list reply
     * decrements it, and choosing a sort resets it to 1.
     */
    int mPageNum = 1;
    UserModel mUserModel = null;
    List<Advertisement> mAdvertisementList;
    /**
     * Stays null until initAdViews runs, so it works as the one-time guard for building the banner
     * and the badge.
     */
    List<String> urls = null;
    /**
     * The whole book list of the package being bought. Set when the book dialog is confirmed, then
     * read when building the selection string for the order.
     */
    List<Book> mBookList;
    /**
     * Reused holder that carries the package price and coins into ReqOrderPayDialog.
     */
    TrainLesson mTrainLesson = new TrainLesson();

    Intent floatWindowServiceIntent;


    /**
     * The package currently being bought. It can come from the intent, a banner click, a row click
     * or the order builders. creataOutTradeNo reads its id, so it must be set before a trade
     * number is made.
     */
    CoursePackage mCoursePackage;

    private User mCurrentUser;

    //--------------------------选择地址用到的信息
    String mContactName;
    /**
     * The contact name, phone (mContactType), address and optional message are filled only when
     * the express dialog passes validation. While name, phone and address are non-empty, later
     * purchases skip that dialog. sendExpressInfoToServer sends all four after payment.
     */
    String mContactType;
    String mContactAddress;
    String mContactMsg;

    /**
     * Trade number of the most recent order request. It is sent with the contact details once
     * payment succeeds, linking the two on the server.
     */
    private String mOutTradeNo = "";

    /**
     * The handler reads the incoming intent's action and discards the result. This class never
     * registers this receiver.
     */
    BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ViewUtils.inject can find the annotated views. Injection
        // must happen before init, because init uses those fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_secret_package);

        // Makes the status bar transparent, then colours it with the primary colour resource.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        ViewUtils.inject(this);
        init();
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initWechatPayReceiver, which init makes on every
        // creation.
        if (mWeChatPayReceiver != null) {
            unregisterReceiver(mWeChatPayReceiver);
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // The banner loop starts on resume and stops in onStop, so the carousel does not keep
        // cycling while the screen is hidden.
        if (banner != null) {
            banner.startLoop();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (banner != null) {
            banner.stopLoop();
        }
        super.onStop();
    }

    /**
     * 初始化
     */
    private void init() {

        // Cached user. creataOutTradeNo appends its uid to every trade number.
        mCurrentUser = DataUtils.getUser(this);
        //接受数据
        appointId = getIntent().getIntExtra("id", 0);
        //设置标题
        tv_title.setText(getResources().getString(R.string.title_three_secret_package));
        // The right-hand text opens the user's own packages, handled under R.id.tv_right in
        // viewOnclick.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getResources().getString(R.string.title_three_secret_package_mine));
        iv_right.setVisibility(View.VISIBLE);


        // Set the refresh listener and adapter on the inner ListView, not on the wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Mode.BOTH gives pulling from either end the same label. onRefresh always loads the next
        // page, whichever end was pulled.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mDatas = new ArrayList<>();

        mCoursePackageAdapter = new ThreeGoodComboAdapter(getContext(), mDatas);


        mListView.setAdapter(mCoursePackageAdapter);

        // Registers this activity as listener, so every request made through mUserModel is
        // answered in OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);


        // The loading dialog is closed at the top of OnMessageResponse, whatever url the reply is
        // for.
        showLoadingDialog();

        // Requests page 1 with the default sort. The reply also fills the banner and the badge.
        mUserModel.getCoursePackageSecretList(mPageNum, currentSort);

        mIsNeedShowFixSecretPackage = getIntent().getBooleanExtra("KEY_IS_NEED_SHOW_FIX_PACKAGE", false);
        if (mIsNeedShowFixSecretPackage) {
            // A second request runs alongside the list request. Whichever reply comes first closes
            // the loading dialog.
            showLoadingDialog();

            // When the flag is true, the extra must hold a CoursePackage, because its id is read
            // on the next line.
            mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_COURSE_PACKAGE");

            // The book-list reply opens the book dialog for this package through
            // showSelectBookListDialog.
            mUserModel.getUnchangeBookList(mCoursePackage.getId());
        }


        //-------------------------------------微信支付完成后的广播
        initWechatPayReceiver();
        //--------------
        btn_share = (DragImageButton) findViewById(R.id.btn_share2);
        // This reassigns btn_share to the R.id.btn_share2 view and gives it a share handler. The
        // R.id.btn_share view keeps its @OnClick binding, so both buttons open the share sheet.
        btn_share.setOnClickeLis(new DragImageButton.OnClickeLis() {
            @Override
            public void onClick(View v) {
                showShareInfo();
            }
        });
    }

    /**
     * mWeChatPayReceiver listens for these three actions and reports them through getPayResult. It
     * is unregistered in onDestroy.
     */
    private void initWechatPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver, filter);
    }

    /////-----------------------------点击事件------------------------------//////////////

    /**
     * 点击操作
     *
     * @param view
     */
    @OnClick({R.id.tv_price_sort, R.id.btn_share, R.id.btn_left, R.id.tv_right})
    public void viewOnclick(View view) {
        // Dispatches the four views bound by the @OnClick annotation above this method.
        switch (view.getId()) {
            case R.id.tv_price_sort://价格排序
                showPopUpWindow();
                break;
            case R.id.btn_share://分享
                showShareInfo();
                break;
            case R.id.btn_left://返回
                finish();
                break;
            case R.id.tv_right:// 我的套餐
                // Users who are not logged in go to the login screen before any package check.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                } else {
                    // When the first page reported a positive badge count, show the upload prompt
                    // and clear the notice on the server. The badge is hidden at once, without
                    // waiting for a reply.
                    if (isNeedShowUploadThinkDialog(mPageBean)) {//需要上传作业
                        showUploadThinkDialog();

                        if (mUserModel != null) {
                            mUserModel.clearThreeGoodCourseNotice();
                            tv_redcircle.setVisibility(View.GONE);
                        }
                    } else {
                        NavigationUtils.toMyThreeGoodSecretActivity(getContext());
                    }
                }
                break;
        }
    }

    /**
     * Parses getCustomParam() as a double and truncates it. For example, "3.0" gives 3 and returns
     * true, "0.9" gives 0 and returns false, and an unparsable value is caught and leaves 0. The
     * check passes only while mPageNum is 1, so after loading page 2 the my-packages tap goes
     * straight to the list screen.
     */
    private boolean isNeedShowUploadThinkDialog(PageBean pagebean) {
        boolean flag = false;
        if (pagebean != null) {
            if (mPageNum == 1) {
                if (pagebean.getCustomParam() != null) {
                    Integer redPointSize = 0;
                    try {
                        double pointDouble = Double.valueOf(pagebean.getCustomParam().toString().trim());
                        redPointSize = (int) pointDouble;
                    } catch (Exception e) {
                    }

                    if (redPointSize > 0) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Guarded the same way as the check above: a first page must be loaded and mPageNum must still
     * be 1.
     */
    private void showUploadThinkDialog() {
        if (mPageBean != null) {
            if (mPageNum == 1) {
                CommonReqDialog commonReqDialog = new CommonReqDialog(this);
                commonReqDialog.setPosText("确定");
                commonReqDialog.setNegText("取消");
                commonReqDialog.setTitleVisible(false);
                // The prompt says a combo was shipped more than 10 days ago and asks whether to
                // upload reading notes now. Confirming opens the user's package screen; cancelling
                // only closes the dialog.
                commonReqDialog.setMsg("您有蜜籍组合发货已超过10天了，是否立即上传阅读心得？");
                commonReqDialog.setOnClickDialogListner(new CommonReqDialog.OnClickDialogListner() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        NavigationUtils.toMyThreeGoodSecretActivity(getContext());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                commonReqDialog.show();
            }
        }
    }

    /**
     * 显示价格的popupwindow
     */
    private void showPopUpWindow() {
        //获取layout
        View convetView = LayoutInflater.from(this).inflate(R.layout.price_sort, null);
        // Full width, content height, dropped below the sort label by showAsDropDown. Both sort
        // options route to this activity's onClick.
        popupWindow = new PopupWindow(convetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_down_sort = (TextView) convetView.findViewById(R.id.tv_down_sort);
        TextView tv_up_sort = (TextView) convetView.findViewById(R.id.tv_up_sort);
        //设置按钮事件
        tv_down_sort.setOnClickListener(this);
        tv_up_sort.setOnClickListener(this);

        //能够点击外部取消popupwindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_price_sort);

    }

    @Override
    public void onClick(View v) {

        // Each option saves the new sort, resets to page 1, clears the shown rows and redraws,
        // then requests page 1 again. The reply appends the freshly sorted rows.
        switch (v.getId()) {
            case R.id.tv_down_sort:
                this.currentSort = DOWN_SORT;
                mPageNum = 1;
                mDatas.clear();
                mUserModel.getCoursePackageSecretList(1, this.currentSort);
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("价格由高到低");
                popupWindow.dismiss();
                break;
            case R.id.tv_up_sort:
                this.currentSort = UP_SORT;
                mPageNum = 1;
                mDatas.clear();
                mUserModel.getCoursePackageSecretList(1, this.currentSort);
                mCoursePackageAdapter.notifyDataSetChanged();
                tv_price_sort.setText("价格由低到高");
                popupWindow.dismiss();
                break;

        }
    }

    /////-----------------------------网络请求------------------------------//////////////

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply ends any pull-to-refresh animation and closes the loading dialog, before the
        // url is checked.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();

        // Replies are told apart only by exact string equality with these templates. A template
        // that differs from the one UserModel reports would make its reply be ignored silently.
        if ("http://client.studyapp.example/ws/coursePackage.do?action=getCourseSecretList&pageNumber={pageNumber}&parameter={parameter}".equals(url)) {
            if (isSuccess) {
                PageBean<CoursePackage> pagebean = (PageBean<CoursePackage>) json;

                if (pagebean != null && pagebean.getDataList() != null) {
                    List<CoursePackage> coursePackageList = pagebean.getDataList();

                    // Each successful page is appended. Because the sort handlers clear mDatas
                    // first, page 1 after a sort change starts from an empty list.
                    mCoursePackageAdapter.addDataList(coursePackageList);
                    if (mPageNum == 1) {

                        // urls is null only before initAdViews first runs. So the banner,
                        // mPageBean and the badge come from the first successful page-1 reply
                        // only; later page-1 loads after a sort change do not rebuild them.
                        if (urls == null) {
                            mAdvertisementList = pagebean.getPaths();
                            //处理图片地址资源，获取图片地址的List<String>
                            List<String> adUrlList = toStringArray(mAdvertisementList);
                            initAdViews(adUrlList);
                            mPageBean = pagebean;
                            initRedPointUI(pagebean);
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
                }
            } else {
                // A failed page rolls the counter back so the next pull asks for the same page
                // again. If the first page-1 load fails, the counter drops to 0 and the next pull
                // requests page 1.
                mPageNum--;
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://client.studyapp.example/ws/coursePackage.do?action=getUnchangeBooks&packageId={packageId}".equals(url)) {
            if (isSuccess) {
                // A book list for the package in mCoursePackage opens the book dialog. A null page
                // or null list shows the no-related-book toast instead.
                PageBean<Book> pageBean = (PageBean<Book>) json;
                if (pageBean != null && pageBean.getDataList() != null) {
                    showSelectBookListDialog(pageBean.getDataList());
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_book));
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)//获取微信预支付
                || "http://client.studyapp.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {//获取微信预支付
            // Either WeChat prepay template leads to the same step: the returned prepay fields are
            // handed to the WeChat SDK.
            if (isSuccess) {
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);

            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)//支付宝支付
                || "http://client.studyapp.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {//支付宝支付
            // For Alipay the reply is an already signed order string, which is passed to the
            // Alipay SDK unchanged.
            if (isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }
    }

    /**
     * Uses the same parse-and-truncate rule as isNeedShowUploadThinkDialog. For example, "2.0"
     * shows the badge with "2", while zero or an unparsable value hides it. A null
     * getCustomParam() leaves the badge as it was.
     */
    private void initRedPointUI(PageBean<CoursePackage> pagebean) {
        if (pagebean.getCustomParam() != null) {
            Integer redPointSize = 0;
            try {
                double pointDouble = Double.valueOf(pagebean.getCustomParam().toString().trim());
                redPointSize = (int) pointDouble;
            } catch (Exception e) {

            }
            if (redPointSize > 0) {
                tv_redcircle.setVisibility(View.VISIBLE);
                tv_redcircle.setText(String.valueOf(redPointSize));
            } else {
                tv_redcircle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects each advertisement's path in list order and skips null entries. paths must be
     * non-null, since it is iterated directly.
     */
    private List<String> toStringArray(List<Advertisement> paths) {
        List<String> urlList = new ArrayList<>();
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }
        return urlList;
    }
/////------------------------------------------------------///////


    private void showExpressInfoDialog() {
        // Validation runs in this order: name present, phone present, phone passes
        // ToolsValidate.isPhoneNumber, address present. The first failure shows a toast and leaves
        // the dialog open; the message field is optional.
        ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(mContext, true);
        reqGiftSendDialog.setCanceledOnTouchOutside(false);
        reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog, int parentSize, int childSize, String contactName, String contactType, String contactAddress, String contactMsg) {
                if (TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                } else if (TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                } else if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                } else if (TextUtils.isNullOrEmpty(contactAddress)) {
                    ToastUtil.show(mContext, "请填写完整你的联系地址!");
                } else {
                    // The values are stored before the dialog closes, so they are ready for
                    // sendExpressInfoToServer and let later purchases skip this dialog.
                    mContactName = contactName;
                    mContactType = contactType;
                    mContactAddress = contactAddress;
                    mContactMsg = contactMsg;

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(ThreeGoodSecretPackageActivity.this);
                    } else {
                        User user = DataUtils.getUser(ThreeGoodSecretPackageActivity.this);

                        // Role codes other than "3" and "4" are refused with a toast. A role "3"
                        // user whose getHaveChild() is 2 is sent to AddChildInfo instead of
                        // paying.
                        if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                            ToastUtil.show(ThreeGoodSecretPackageActivity.this, "请用孩子或者家长账号报名");
                        } else {

                            if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                                ToastUtil.show(ThreeGoodSecretPackageActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                                startActivity(new Intent(ThreeGoodSecretPackageActivity.this, AddChildInfo.class));
                            } else {
                                // This loading dialog is closed by the user reply in getUserAgain.
                                // The pay dialog opens only if that reply carries a user.
                                showLoadingDialog();
                                showPayDialog(mCoursePackage, mBookList);
                            }

                        }
                    }
                }
            }
        });
        reqGiftSendDialog.show();
    }

    /**
     * Sends the stored contact fields with mOutTradeNo. It is called from both the Alipay and the
     * WeChat success paths, after the order builders have set the trade number.
     */
    private void sendExpressInfoToServer() {
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;//选填

        mUserModel.saveExpressInfo(contactName, contactType, contactAddress, contactMsg, mOutTradeNo);
    }

    private void aliPayPerfect(String signedOrderInfo) {

        // The Alipay request is bound to this activity, and its result goes to onAliPayListener.
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);

    }

    /**
     * Copies the server's prepay fields into the SDK request. "Sign=WXPay" is the fixed package
     * value that the WeChat SDK expects for app payments. The result comes back through the
     * broadcast that mWeChatPayReceiver handles.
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
                .setSign(wechatPayReq.sign)
                .create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    /**
     * Only a successful payment moves the flow on, by saving the contact details. Failure, pending
     * confirmation and check results are only logged.
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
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
     * The subject and body fall back to the same shared constant when the package has no name. The
     * amount is sent in yuan as a float, unlike the WeChat path, which converts to cents.
     */
    private void getAliPayInfoFromServer(CoursePackage coursePackage,
                                         float actuallyPay, int deductStar,
                                         String selection, int amount) {
        String orderTitle;
        if (coursePackage.getName() == null) {
            orderTitle = PAY_COMMON_SUBJECT;
        } else {
            orderTitle = coursePackage.getName();
        }
        String s = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();

        mCoursePackage = coursePackage;
        // The new trade number is saved before the request, so the later express-info call can
        // refer to the same order.
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        mUserModel.getSecretPackageOrderInfoByAliPay(orderTitle, s,
                actuallyPay, deductStar,
                selection, out_trade_no, amount, appointId);//    执行网络请求
    }

    private void getWechatPrepayFromServer(CoursePackage coursePackage,
                                           float actuallyPay, int deductStar,
                                           String selection, int amount) {
        String orderTitle;
        if (coursePackage.getName() == null) {
            orderTitle = PAY_COMMON_SUBJECT;
        } else {
            orderTitle = coursePackage.getName();
        }
        String s = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();
        //-------------------------------------
        int payFee = Math.round(actuallyPay * 100);
        mCoursePackage = coursePackage;
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;

        mUserModel.getSecretPackagePrePayInfo(orderTitle, s,
                selection, deductStar, payFee,
                out_trade_no, amount, appointId);//  执行网络请求
    }

    /**
     * The user is reloaded first, so the balance check inside uses fresh data. The pay dialog
     * therefore appears only after that reply arrives.
     */
    private void showPayDialog(CoursePackage coursePackage, List<Book> dataList) {
        getUserAgain(new ThreeGoodSecretPackageChooseActivity.OnGetUserAgainListener() {
            @Override
            public void onGetUser(User user) {
                ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
                // Feeds the package price and coins to the dialog through the shared mTrainLesson
                // holder.
                mTrainLesson.setPrice(coursePackage.getPricePackage());
                mTrainLesson.setCoins(coursePackage.getCoins());
                dialog.setTrainlesson(mTrainLesson);

                // Only a negative money value is passed on as a star deduction, cast to int.
                if (user.getMoney() < 0) {
                    dialog.setStarDeduction((int) user.getMoney());
                }

                dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                    @Override
                    public void onPay(Dialog mdialog, int type, float actualPay, int star) {
                        // Pay type 1 selects WeChat and 2 selects Alipay; other types only close
                        // the dialog. Both paths pass the book selection string and the dialog's
                        // getCount() as the amount.
                        if (type == 1) {//支付sdk  微信支付
                            int i = Math.round(actualPay * 100);
                            getWechatPrepayFromServer(coursePackage, actualPay,
                                    star,
                                    getCourseOrderStr(dataList),
                                    ((ReqOrderPayDialog) mdialog).getCount());
                        } else if (type == 2) {//支付宝支付
                            getAliPayInfoFromServer(coursePackage,
                                    actualPay, star,
                                    getCourseOrderStr(dataList),
                                    ((ReqOrderPayDialog) mdialog).getCount());
                        }

                        // The pay dialog closes after the order request starts. Its reply
                        // continues in OnMessageResponse.
                        if (mdialog != null && mdialog.isShowing()) {
                            mdialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }

        });
    }

    /**
     * Subject and body used for orders whose package has no name. The two constants hold the same
     * text.
     */
    public final static String PAY_COMMON_SUBJECT = "蜜籍套餐课程报名";
    public final static String PAY_COMMON_BODY = "蜜籍套餐课程报名";

    /**
     * Produces "id-0" for each book, comma-separated. For example, books 5 and 9 give "5-0,9-0,"
     * and trimming gives "5-0,9-0"; an empty list gives "". dataList must not be null.
     */
    private String getCourseOrderStr(List<Book> dataList) {
        StringBuilder builder = new StringBuilder();
        if (dataList.size() > 0) {
            for (Book book : dataList) {
                builder.append(book.getId()).append("-").append(0).append(",");
            }
        }
        String courseOrderStr = builder.toString();
        if (courseOrderStr.length() > 1) {
            courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
        }
        return courseOrderStr;
    }

    //生成订单号
    private String creataOutTradeNo() {
        // Joins a yyyyMMddHHmmss timestamp, two random digits from RandomValue.getRandomNum(2),
        // the package id and the user uid, separated by "-". mCoursePackage and mCurrentUser must
        // both be set before this is called.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-" + mCoursePackage.getId() + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }


    //重新获取用户信息，保存后回调给监听者
    private void getUserAgain(final ThreeGoodSecretPackageChooseActivity.OnGetUserAgainListener onGetUserAgainListener) {
        // A separate UserModel keeps this reply out of the activity's OnMessageResponse. On
        // success it updates the app-wide user and the stored user, then calls the listener.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {

            @Override
            public void OnMessageResponse(String url, Object json,
                                          boolean isSuccess) {
                // The loading dialog closes whatever the reply is. If json is not a ResponseMsg or
                // carries no user, the listener is never called and no pay dialog appears.
                closeLoadingDialog();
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
        // Asks for the profile of the uid in the stored user, passing an empty first argument.
        userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
    }

    /**
     * Handles the three payment actions registered in initWechatPayReceiver. Any result other than
     * 0, -1 or -2 does nothing.
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

        @Override
        public void getPayResult(String action, int result) {
            if (result == 0) {//支付成功

                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));

                // Same follow-up as the Alipay success callback: send the stored contact details
                // under mOutTradeNo.
                sendExpressInfoToServer();
            } else if (result == -1) {//支付失败
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));

            } else if (result == -2) {//支付取消
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
            }
        }
    };

    /**
     * A null or empty list shows a toast and opens no dialog, so the purchase flow stops here.
     */
    private void showSelectBookListDialog(final List<Book> dataList) {
        if (dataList == null || dataList.size() == 0) {
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_book));
            return;
        }

        new RepChooseBookDialog(getContext(), dataList, true)
                .setPosText("付款")
                .setTitle("书籍详情")
                .setOnClickDialogListner(new RepChooseBookDialog.OnClickDialogListner() {
                    @Override
                    public void onPositiveClick(Dialog dialog, Book book) {

                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(getContext());
                        } else {
                            // The whole list is kept for the order, whichever book the dialog
                            // passes back.
                            mBookList = dataList;

                            // Once contact details are stored, the express dialog is skipped and
                            // this branch repeats its login and role checks before opening the pay
                            // dialog.
                            if (isNotNeedShowExpressDialog()) {
                                if (!NavigationUtils.isUserLogin()) {
                                    NavigationUtils.toLoginUI(ThreeGoodSecretPackageActivity.this);
                                    return;
                                } else {
                                    User user = DataUtils.getUser(ThreeGoodSecretPackageActivity.this);
                                    if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                                        ToastUtil.show(ThreeGoodSecretPackageActivity.this, "请用孩子或者家长账号报名");
                                        return;
                                    } else {
                                        if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                                            ToastUtil.show(ThreeGoodSecretPackageActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                                            startActivity(new Intent(ThreeGoodSecretPackageActivity.this, AddChildInfo.class));
                                        } else {
                                            showLoadingDialog();
                                            showPayDialog(mCoursePackage, mBookList);
                                        }
                                    }
                                }
                            } else {
                                showExpressInfoDialog();
                            }

                            // The book dialog closes on every logged-in confirm, including when a
                            // role check returns early. The express dialog opens as a separate
                            // window.
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // When the screen was opened just for the passed-in package, cancelling
                        // the book dialog also finishes the activity.
                        if (mIsNeedShowFixSecretPackage) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }

                    }
                }).show();
    }


    /**
     * 判断是否不需要 显示邮寄信息弹框
     *
     * @return boolean 判断结果
     */
    private boolean isNotNeedShowExpressDialog() {
        // Name, address and phone must all be non-empty; the optional message is not checked.
        return !TextUtils.isNullOrEmpty(mContactName) && !TextUtils.isNullOrEmpty(mContactAddress)
                && !TextUtils.isNullOrEmpty(mContactType);
    }

    /**
     * Wires the image loader, indicators, placeholder and click handling, then loads the image
     * URLs.
     */
    private void initAdViews(List<String> paths) {
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String url, ImageView iv) {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        });
        banner.setSelectedIndicatorRes(R.drawable.banner_selected);
        banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);
        // pos indexes mAdvertisementList directly. A getDiy() of 0 opens the package-choose
        // screen, 1 starts the same book-list purchase flow as a row tap, and any other value does
        // nothing.
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String url, int pos) {


                if (mAdvertisementList.get(pos) != null) {
                    Advertisement ad = mAdvertisementList.get(pos);
                    if (ad != null) {
                        //1是自定义套餐
                        if (ad.getCoursePackage().getDiy() == 0) {
                            NavigationUtils.toThreeGoodSecretPackageChooseUI(getContext(),
                                    ad == null ? null : ad.getCoursePackage(), appointId);
                        } else if (ad.getCoursePackage().getDiy() == 1) {
                            showLoadingDialog();
                            mCoursePackage = ad.getCoursePackage();
                            mUserModel.getUnchangeBookList(mCoursePackage.getId());
                        }
                    }
                }


            }
        });
        // Saving paths here sets the one-time guard checked in OnMessageResponse. An empty list
        // still sets it, so the banner is never filled later.
        urls = paths;
        if (urls != null && urls.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<>();
            for (String url : urls) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull directions come here, and both request the next page with the current sort.
        mPageNum++;
        mUserModel.getCoursePackageSecretList(mPageNum, currentSort);
    }

    ////----------------------------分享----------------------------------////

    /**
     * 显示分享的信息
     */
    private void showShareInfo() {
        // Opens the share sheet with fixed title, text and a share URL built from the template
        // with fixed id and parameter values.
        ShareUtils.showShare(this, "三好秘籍组合", "三好秘籍组合",
                "http://client.studyapp.example/admin/user.do?action=sharePackage&id={id}&parameter={parameter}"
                        .replace("{id}", String.valueOf(0))
                        .replace("{parameter}", String.valueOf(2)),
                "三好秘籍组合");
    }


    /**
     * Simple row adapter: package number, name, package and counter prices, course count. A tap
     * opens the package-choose screen with the shared appointId.
     */
    static class CoursePackageAdapter extends CommonAdatper<CoursePackage> {


        public CoursePackageAdapter(Context mContext,
                                    List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views once per recycled row, then reuses the holder
            // from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_course, null);
                holder = new ViewHolder();
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_price_discount = (TextView) convertView.findViewById(R.id.tv_price_discount);
                holder.tv_price_original = (TextView) convertView.findViewById(R.id.tv_price_original);
                holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Null entries keep the recycled view's previous content and click listener.
            if (getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);

                holder.tv_number.setText(getContext().getString(R.string.str_no_prefix) + coursePackage.getId());
                holder.tv_title.setText(coursePackage.getName());
                holder.tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(coursePackage.getPricePackage())));
                holder.tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));

                holder.tv_desc.setText(getContext().getString(R.string.str_choose_course_package_desc).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toThreeGoodSecretPackageChooseUI(getContext(), coursePackage, appointId);
                    }
                });
            }

            return convertView;
        }


        static class ViewHolder {

            TextView tv_number;

            TextView tv_title;

            TextView tv_price_discount;

            TextView tv_price_original;

            TextView tv_desc;

        }

    }

    /**
     * Inner, non-static adapter, so its row clicks can use the activity's loading dialog,
     * mUserModel and mCoursePackage. Rows are built by the getView override.
     */
    class ThreeGoodComboAdapter extends CommonAdatper<CoursePackage> {

        public ThreeGoodComboAdapter(Context mContext,
                                     List<CoursePackage> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo_secret, null);
                viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
                viewHold.tv_combo_name_desc = (TextView) convertView.findViewById(R.id.tv_combo_name_desc);
                viewHold.tv_choose_howmuch = (TextView) convertView.findViewById(R.id.tv_choose_howmuch);
                viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
                viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
                viewHold.tv_area_number = (TextView) convertView.findViewById(R.id.tv_area_number);
                viewHold.tv_check_thinking = (TextView) convertView.findViewById(R.id.tv_check_thinking);
                viewHold.tv_out_price_desc = (TextView) convertView.findViewById(R.id.tv_out_price_desc);
                viewHold.tv_combo_name_desc2 = (TextView) convertView.findViewById(R.id.tv_combo_name_desc2);
                viewHold.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            // Recycled rows keep the last row's visibility, so the defaults are reset on each bind
            // before the zero-price case hides the prices.
            viewHold.tv_price.setVisibility(View.VISIBLE);
            viewHold.tv_choose_howmuch.setVisibility(View.GONE);
            viewHold.tv_out_price.setVisibility(View.VISIBLE);
            if (getDataList().get(position) != null) {
                final CoursePackage coursePackage = getDataList().get(position);
                // A package price of 0 hides both prices with INVISIBLE, which keeps the row's
                // layout spacing.
                if (0 == coursePackage.getPricePackage()) {
                    viewHold.tv_price.setVisibility(View.INVISIBLE);
                    viewHold.tv_choose_howmuch.setVisibility(View.GONE);
                    viewHold.tv_out_price.setVisibility(View.INVISIBLE);
                }


                viewHold.tv_area_number.setText(coursePackage.getCode());
                String comboName = coursePackage.getName();
                String subString;
                // Splits the name at its first "(". For example, "Combo A(Grade 3)" shows "Combo
                // A" as the name and "(Grade 3)" as the description; names without "(" hide the
                // description.
                if (comboName.contains("(")) {
                    int index = comboName.indexOf("(");
                    String combString = comboName.substring(0, index);
                    subString = comboName.substring(index);
                    viewHold.tv_combo_name.setText(combString);
                    viewHold.tv_combo_name_desc.setText(subString);
                    viewHold.tv_combo_name_desc.setVisibility(View.VISIBLE);
                } else {
                    viewHold.tv_combo_name.setText(comboName);
                    viewHold.tv_combo_name_desc.setVisibility(View.GONE);
                }

                viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
                // Only packages with getDiy() == 1 and positive coins show the three-part coloured
                // line: package price, the highlighted middle phrase, and the course count.
                if (coursePackage.getCoins() > 0 && coursePackage.getDiy() == 1) {//是自定义才显示

                    Spanned spanned = Html.fromHtml
                            ("<FONT color='#666666'>" + getResources().getString(R.string.str_choose_secret_package_desc11).replace("{money}", String.valueOf(coursePackage.getPricePackage())) + "</FONT>" +
                                    "<FONT color='#FF0000'>" + getResources().getString(R.string.str_choose_secret_package_desc22) + "</FONT>" +
                                    "<FONT color='#666666'>" + getResources().getString(R.string.str_choose_secret_package_desc3).replace("{count}", String.valueOf(coursePackage.getAllCourseNumber())) + "</FONT>");
                    viewHold.tv_out_price_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_out_price_desc.setText(spanned);
                } else {
                    viewHold.tv_out_price_desc.setVisibility(View.GONE);
                }


                viewHold.tv_price.setText("¥" + coursePackage.getPricePackage());

                // A null or empty introduction hides the description line.
                if (coursePackage.getIntroduction() == null || "".equals(coursePackage.getIntroduction())) {
                    viewHold.tv_combo_desc.setVisibility(View.GONE);
                } else {
                    viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                    viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}", coursePackage.getIntroduction()));
                }

                // Every non-null row shows the reading-notes link, which opens the selection
                // screen for that package.
                viewHold.tv_check_thinking.setVisibility(View.VISIBLE);
                viewHold.tv_check_thinking.setText("心得精选");
                viewHold.tv_check_thinking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toStudyingSelectionActivity(getContext(), coursePackage);
                    }
                });


                // Shows the sales count, replacing the code text set earlier in this bind.
                viewHold.tv_area_number.setText(getContext().getResources().getString(R.string.str_person_buy).
                        replace("{count}", String.valueOf(coursePackage.getSalesCount())));

                // A DIY package (getDiy() == 1) starts the book-list purchase flow right here. Any
                // other value opens the package-choose screen with appointId.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (coursePackage.getDiy() == 1) {
                            showLoadingDialog();
                            mCoursePackage = coursePackage;
                            mUserModel.getUnchangeBookList(coursePackage.getId());
                        } else {
                            NavigationUtils.toThreeGoodSecretPackageChooseUI(getContext(), coursePackage, appointId);
                        }
                    }
                });

                // The icon is hidden by default and shown only for packages with getDiy() == 0.
                viewHold.iv_icon.setVisibility(View.GONE);
                if (coursePackage.getDiy() == 0) {//加载单独的图标
                    viewHold.iv_icon.setVisibility(View.VISIBLE);
                }

                viewHold.tv_combo_name_desc2.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Views cached per recycled row, filled once when the row is inflated.
         */
        class ViewHold {
            TextView tv_combo_name;
            TextView tv_combo_name_desc;
            TextView tv_choose_howmuch;
            TextView tv_combo_desc;
            TextView tv_price;
            TextView tv_out_price;
            TextView tv_area_number;
            TextView tv_check_thinking;
            TextView tv_out_price_desc;
            TextView tv_combo_name_desc2;

            ImageView iv_icon;
        }
    }
}
