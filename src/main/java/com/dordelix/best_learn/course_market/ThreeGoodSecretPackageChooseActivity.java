/*
 * Lets a signed-in user pick one book per book type across three selection grids of a secret
 * package, keeps a running price, collects delivery contact details, and then pays through WeChat
 * or Alipay. The package arrives as an intent extra, and a server call returns per-section limits
 * and book types, which initUI turns into checkbox grids. Checking a box records that row in
 * shared fields, and the grade and book dialogs then read those fields to store the chosen book in
 * one of three maps. Payment builds a selection string from the maps, asks the server for signed
 * order data through mUserModel, and hands that data to the payment SDK. Every server reply comes
 * back through OnMessageResponse, dispatched by request URL, and after a reported payment success
 * the contact details are saved against that payment's trade number.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.dialog.RepChooseBookDialog;
import com.dordelix.best_learn.dialog.RepChooseGradeDialog;
import com.dordelix.best_learn.dialog.RepChooseOrgDialog;
import com.dordelix.best_learn.dialog.ReqGiftSendDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.BookType;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.CoursePackageDetail;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.PackageBook;
import com.dordelix.best_learn.pojo.PackageLesson;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SecretPackageDetail;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 三好学生-秘籍套餐-选择
 */
public class ThreeGoodSecretPackageChooseActivity extends BaseActivity implements BusinessResponse {
    /**
     * Log tag used by the click handler and the Alipay callbacks.
     */
    private static final String TAG = ThreeGoodSecretPackageChooseActivity.class.getSimpleName();
    @ViewInject(R.id.gv_good_result)
    GridView gv_good_result;
    @ViewInject(R.id.gv_good_habbit)
    GridView gv_good_habbit;
    @ViewInject(R.id.gv_good_attianment)
    GridView gv_good_attianment;
    @ViewInject(R.id.gv_sproduct)
    GridView gv_sproduct;
    @ViewInject(R.id.gv_nproduct)
    GridView gv_nproduct;
    @ViewInject(R.id.tv_price_discount)
    TextView tv_price_discount;
    @ViewInject(R.id.tv_price_original)
    TextView tv_price_original;
    @ViewInject(R.id.tv_apply)
    TextView tv_apply;
    @ViewInject(R.id.tv_good_result)
    TextView tv_good_result;
    @ViewInject(R.id.tv_good_habbit)
    TextView tv_good_habbit;
    @ViewInject(R.id.tv_good_attainment)
    TextView tv_good_attainment;
    @ViewInject(R.id.tv_sproduct)
    TextView tv_sproduct;
    @ViewInject(R.id.tv_nproduct)
    TextView tv_nproduct;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_course_package_detail)
    LinearLayout ll_course_package_detail;

    /**
     * Set by the most recent checkbox change in a grid and read later by the grade, book and
     * product dialogs. Only one selection can be in progress at a time, because each new check
     * overwrites all of these fields. mDesTextView is the checked row's tv_price view, which shows
     * the chosen book's name.
     */
    TextView mDesTextView;
    CompoundButton mCheckBoxView;
    PackageBook mPackageBook;
    BookType mBookType;
    ProductCategory mProductCategory;

    /**
     * Read from the intent in init, which calls getTypeid on it at once, so the extra must be
     * supplied. Its id, type id, name and prices feed the server requests, the trade number and
     * the detail header.
     */
    CoursePackage mCoursePackage;// 课程套餐
    /**
     * Stored when the package detail reply arrives. Its per-section limits drive the count checks.
     */
    SecretPackageDetail mSecretPackageDetail;
    UserModel mUserModel = null;
    /**
     * Selects which of the three book maps the book dialog writes to or clears. It holds
     * TYPE_GOOD_RESULT, TYPE_GOOD_HABBIT or TYPE_GOOD_ATTIANMENT and is set by each grid's check
     * listener just before the grade dialog opens.
     */
    int mLessonType = 1;// 类别
    /**
     * Selects between the physical-goods map and the experience-hall map in showSelectSNDialog,
     * and also picks that dialog's title. The values are TYPE_GOOD_PRODUCT_S or
     * TYPE_GOOD_PRODUCT_N.
     */
    int mProductType = 4;// 商品类型
    int mLessonId = -1;
    /**
     * Copied from the package's type id in init and handed to the product dialog through
     * setTypeId.
     */
    int mTypeId = -1;// 实物商品购买项目有关的参数
    /**
     * The maps are keyed by book type, so choosing again for the same type replaces the earlier
     * book instead of adding a second one. Map sizes therefore count chosen types, and those
     * counts feed both the per-section limit checks and the three-book price threshold.
     */
    Map<BookType, Book> mGoodResultMap = new HashMap<BookType, Book>();// 年级-书
    Map<BookType, Book> mGoodHabbitMap = new HashMap<BookType, Book>();// 习惯-书
    Map<BookType, Book> mGoodAttianmentMap = new HashMap<BookType, Book>();// 才艺-书

    /**
     * Keyed by product category, so each category holds at most one chosen lesson; a second pick
     * for the same category replaces the first.
     */
    Map<ProductCategory, TrainLesson> mSProductMap = new HashMap<ProductCategory, TrainLesson>();// 种类-实物商品
    Map<ProductCategory, TrainLesson> mNProductMap = new HashMap<ProductCategory, TrainLesson>();// 种类-体验馆

    /**
     * Category codes stored in mLessonType (1 to 3, book sections) and mProductType (4 and 5,
     * product sections). The check methods compare their type argument against these values.
     */
    public final static int TYPE_GOOD_RESULT = 1;
    public final static int TYPE_GOOD_HABBIT = 2;
    public final static int TYPE_GOOD_ATTIANMENT = 3;
    public final static int TYPE_GOOD_PRODUCT_S = 4;// 实物商品
    public final static int TYPE_GOOD_PRODUCT_N = 5;// 体验馆

    private boolean mIsNeedSendGift = false;
    /**
     * Replaced each time a payment request is built. sendExpressInfoToServer sends this value, so
     * the saved contact details always belong to the most recent payment attempt.
     */
    private String mOutTradeNo = "";

    /**
     * Fallback order subject and body, used when the package name is null.
     */
    public static final String PAY_COMMON_BODY = "蜜籍套餐课程报名";
    public static final String PAY_COMMON_SUBJECT = "蜜籍套餐课程报名";

    public final static String COMPANY_PHONE = "0000-00000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_secret_package_choose);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run after setContentView and before init, because init writes to the
        // injected TextViews straight away.
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made at the end of init, so WeChat result broadcasts stop
        // reaching this activity once it is gone.
        if (mWeChatPayReceiver != null) {
            unregisterReceiver(mWeChatPayReceiver);
        }
        super.onDestroy();
    }

    private void init() {
        // Defaults to 0 when the extra is absent. The value is sent unchanged with both the Alipay
        // and WeChat order requests.
        appointId = getIntent().getIntExtra("id", 0);
        mCurrentUser = DataUtils.getUser(this);
        tv_title.setText(getResources().getString(R.string.title_three_good_book_choose));
        tv_apply.setText("付款");
        mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
        mTypeId = mCoursePackage.getTypeid();
        // Until the detail reply arrives, the labels show a count of 0 and no grids are built.
        // initBottomUI zeroes both prices, and the next two lines then overwrite them with the
        // package and counter prices from the intent.
        initUI(null);
        initBottomUI();

        tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(mCoursePackage.getPricePackage())));
        tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(mCoursePackage.getPriceCounter())));

        // The detail header is only added when the caller asks for it, and only once, because init
        // runs once per activity.
        mIsNeedShowDetail = getIntent().getBooleanExtra("KEY_ARG_IS_NEED_SHOW_DETAIL", false);
        if (mCoursePackage != null) {
            if (mIsNeedShowDetail) {
                View headerView = getDetailView(mCoursePackage);
                ll_course_package_detail.addView(headerView);
            }
        }

        mUserModel = new UserModel(mContext);
        // The listener must be registered before the request is issued, so that the reply reaches
        // OnMessageResponse, which also closes the loading dialog shown next.
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        // Falls back to id 0 when there is no package.
        int packageId = mCoursePackage != null ? mCoursePackage.getId() : 0;
        mUserModel.getSecretPackageDetailInfo(packageId);
        initWechatPayReceiver();
    }

    /**
     * Routes all three pay-result actions to mWeChatPayReceiver; getPayResult receives the action
     * but does not branch on it.
     */
    private void initWechatPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver, filter);
    }

    private void initBottomUI() {
        // Resets both bottom prices to 0. It runs before the package prices are known.
        tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
        tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
    }

    private void initBottomUI(float discount, float original) {
        // Prints each value through String.valueOf into the {money} placeholder, so 12.5f appears
        // as "12.5".
        tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(discount)));
        tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(original)));
    }

    private void updateBootomPriceUI() {
        // Both prices stay at 0 until at least three books are chosen across all maps. After that,
        // the discount line shows the sum of discount prices and the original line shows the sum
        // of list prices, each rounded by FormatterUtils.formateFloat. For example, books priced
        // 30/25, 20/18 and 10/8 (list/discount) show 51 and 60.
        if (!isFreeDistrutionCourseCount()) {
            tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
            tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
            return;
        }
        float packagePrice = getFreeDistrubutionPacakgePrice();
        float threePackagePrice = getThreeGoodPrice();
        float discount = threePackagePrice;
        float original = packagePrice;

        discount = FormatterUtils.formateFloat(discount);
        original = FormatterUtils.formateFloat(original);

        initBottomUI(discount, original);
    }

    private float[] getFreeDistrubutionPackagePriceInfo() {
        float[] prices = new float[2];
        float packagePrice = getFreeDistrubutionPacakgePrice();// 原价
        float discount = packagePrice * 1.23f;// 实际优惠价格
        float original = packagePrice * 1.43f;
        prices[0] = discount;
        prices[1] = original;
        return prices;
    }

    /**
     * 自由配送的套餐价格
     */
    private float getFreeDistrubutionPacakgePrice() {
        // Sums the list price (getPrice) of every book in the three maps and skips null values.
        // Empty maps give 0.
        float totalPrice = 0;
        for (Map.Entry<BookType, Book> entry : mGoodResultMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getPrice();
            }
        }
        for (Map.Entry<BookType, Book> entry : mGoodHabbitMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getPrice();
            }
        }
        for (Map.Entry<BookType, Book> entry : mGoodAttianmentMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getPrice();
            }
        }
        return totalPrice;
    }

    private float getThreeGoodPrice() {
        // Uses the same walk as getFreeDistrubutionPacakgePrice but sums getDiscountPrice. This is
        // the figure showPayDialog charges and on which it bases the coins.
        float totalPrice = 0;

        for (Map.Entry<BookType, Book> entry : mGoodResultMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getDiscountPrice();
            }
        }
        for (Map.Entry<BookType, Book> entry : mGoodHabbitMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getDiscountPrice();
            }
        }
        for (Map.Entry<BookType, Book> entry : mGoodAttianmentMap.entrySet()) {
            if (entry.getValue() != null) {
                totalPrice += entry.getValue().getDiscountPrice();
            }
        }

        return totalPrice;

    }

    /**
     * 自由配送秘籍套餐课程数量是否填满
     */
    private boolean isFreeDistrutionCourseCount() {
        // Returns true once the three maps together hold three or more books, for example two
        // results and one habit. The threshold is fixed at 3 and does not read the per-section
        // limits in mSecretPackageDetail.
        boolean isFullWith = true;
        if (mGoodResultMap.size() + mGoodHabbitMap.size() + mGoodAttianmentMap.size() >= 3) {
            isFullWith = true;
        } else {
            isFullWith = false;
        }
        return isFullWith;
    }

    @OnClick({R.id.btn_next, R.id.tv_apply, R.id.rl_consult, R.id.btn_left})
    public void viewOnclick(View view) {
        // Both pay buttons share one path. Login is required first. If name, phone and address are
        // already stored, the role is checked and payment starts; otherwise showExpressInfoDialog
        // collects them, and its confirm runs the same role checks before paying.
        switch (view.getId()) {
            case R.id.btn_next:// 马上报名
            case R.id.tv_apply:
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    return;
                }

                if (isNotNeedShowExpressDialog()) {
                    // 已经选择了联系地址了
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(ThreeGoodSecretPackageChooseActivity.this);
                        return;
                    }

                    User user = DataUtils.getUser(ThreeGoodSecretPackageChooseActivity.this);
                    // Only role codes "3" and "4" may enroll, and the toast asks for a child or
                    // parent account. Code "3" is also stopped when getHaveChild() returns 2; that
                    // case shows a toast saying there is no child account and opens AddChildInfo.
                    if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                        ToastUtil.show(ThreeGoodSecretPackageChooseActivity.this,
                                "请用孩子或者家长账号报名");
                        return;
                    }

                    if (user.getRolecode().equals("3")) {
                        if (user.getHaveChild() == 2) {
                            ToastUtil.show(ThreeGoodSecretPackageChooseActivity.this,
                                    "暂无孩子帐号，请先添加孩子帐号");
                            startActivity(new Intent(
                                    ThreeGoodSecretPackageChooseActivity.this,
                                    AddChildInfo.class));
                            return;
                        }
                    }
                    // The loading dialog covers the user refresh in getUserAgain. It is closed
                    // either by that refresh's reply or, when no books are chosen, inside
                    // showPayDialog.
                    showLoadingDialog();
                    // 新创建订单，再显示付款按钮
                    showPayDialog();

                } else {
                    showExpressInfoDialog();
                }
                break;
            case R.id.rl_consult:// 咨询
                Log.i(TAG, "======>>>rl_consult click");
                QQChatUtils.showContactDialog(mContext);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    private boolean isNotNeedShowExpressDialog() {
        // Returns true only when name, address and phone (mContactType) are all non-empty, which
        // happens after showExpressInfoDialog has been confirmed once. Nothing here clears these
        // fields, so later payments in the same activity reuse them without asking again.
        return !TextUtils.isNullOrEmpty(mContactName)
                && !TextUtils.isNullOrEmpty(mContactAddress)
                && !TextUtils.isNullOrEmpty(mContactType);
    }

    /**
     * Expects the caller to have shown the loading dialog already, because both branches here
     * close it, directly or through getUserAgain.
     */
    private void showPayDialog() {

        // An empty selection string means no book is chosen. In that case the user sees a toast
        // and no order is started.
        String courseOrderStr = getCourseOrderStr();
        // Reloads the stored user so creataOutTradeNo has a current uid.
        mCurrentUser = DataUtils.getUser(this);
        if (TextUtils.isNullOrEmpty(courseOrderStr)) {
            closeLoadingDialog();
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_books));
        } else {
            // Refreshes the user from the server before the pay dialog opens, so the balance used
            // for the deduction is current. The callback only runs when the reply carries a user.
            getUserAgain(new OnGetUserAgainListener() {

                @Override
                public void onGetUser(User user) {
                    ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);

                    // The charged price is the discount sum rounded by FormatterUtils. Coins are
                    // 5% of the unrounded sum truncated to an int: 59.9 gives 2.995, which becomes
                    // 2.
                    float totalPrice = FormatterUtils
                            .formateFloat(getThreeGoodPrice());
                    mTrainLesson.setPrice(totalPrice);
                    int coins = 0;
                    try {
                        coins = (int) (getThreeGoodPrice() * 0.05f);
                    } catch (Exception e) {
                    }
                    mTrainLesson.setCoins(coins);
                    dialog.setTrainlesson(mTrainLesson);

                    // Only a negative money value is passed on as the star deduction, cast to int,
                    // so -3.7 becomes -3.
                    if (user.getMoney() < 0) {
                        dialog.setStarDeduction((int) user.getMoney());
                    }

                    dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                        @Override
                        public void onPay(Dialog dialog, int type, float actualPay, int star) {
                            if (type == 1) {// 微信
                                int payFeeCents = Math.round(actualPay * 100);
                                // The selection string is rebuilt from the maps at click time
                                // instead of reusing the one checked when the dialog opened.
                                getWechatPrepayFromServer(mCoursePackage, actualPay, star, getCourseOrderStr(), ((ReqOrderPayDialog) dialog).getCount());
                            } else if (type == 2) {// 支付宝
                                getAliPayInfoFromServer(mCoursePackage, actualPay, star, getCourseOrderStr(), ((ReqOrderPayDialog) dialog).getCount());
                            }

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();
                }

            });

        }
    }


    /**
     * 交易号规则 ： 当前系统时间 + 随机数 + “-” + 套餐id + “-” + 用户id
     */
    private String creataOutTradeNo() {
        // The format is a 14-digit timestamp, the output of RandomValue.getRandomNum(2), "-", the
        // package id, "-", and the user's uid. mCurrentUser must already be loaded, which init and
        // showPayDialog both do.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-" + mCoursePackage.getId()
                + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    private void getAliPayInfoFromServer(CoursePackage coursePackage, float actuallyPay, int deductStar, String selection, int amount) {
        // The order is named after the package, with PAY_COMMON_SUBJECT and PAY_COMMON_BODY as
        // fallbacks when the name is null.
        String orderTitle = coursePackage.getName() == null ? PAY_COMMON_SUBJECT : coursePackage.getName();
        String orderBody = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();
        String out_trade_no = creataOutTradeNo();
        // The trade number is stored before the request so the express save that follows a
        // successful payment uses the same number. Unlike the WeChat path, the amount is sent as
        // the raw float.
        mOutTradeNo = out_trade_no;
        // The signed order string comes back through OnMessageResponse and is passed to
        // aliPayPerfect.
        mUserModel.getSecretPackageOrderInfoByAliPay(orderTitle, orderBody, actuallyPay, deductStar, selection, out_trade_no, amount, appointId);
    }

    private void getWechatPrepayFromServer(CoursePackage coursePackage, float actuallyPay, int deductStar,
                                           String selection, int amount) {
        String orderTitle = coursePackage.getName() == null ? PAY_COMMON_SUBJECT : coursePackage.getName();
        String orderBody = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        // WeChat takes the fee in whole cents. It is rounded, so 12.5 becomes
        // 1250.
        int payFee = Math.round(actuallyPay * 100);
        // The prepay reply comes back through OnMessageResponse and is passed to wechatPayPerfect.
        mUserModel.getSecretPackagePrePayInfo(orderTitle, orderBody, selection, deductStar, payFee, out_trade_no, amount, appointId);
    }

    private String createOutTradeNo(TrainLesson trainLesson) {
        // Builds a trade number from a lesson: timestamp, ten random digits, "-", lesson id, "-",
        // and the stored user's uid.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String time = format.format(date);
        return time + getTenRandomDigest() + "-" + trainLesson.getId() + "-" + DataUtils.getUser(mContext).getUid();
    }

    private String getTenRandomDigest() {
        // Math.random() lies in [0,1). Multiplying by 9 and adding 1 maps it to [1,10), and
        // multiplying by 1e9 gives a ten-digit value from 1000000000 to 9999999999. For example,
        // 0.5 gives 5500000000.
        long random = (long) ((Math.random() * 9 + 1) * 1000000000);
        return String.valueOf(random);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // This single callback serves every request made on mUserModel. It closes the loading
        // dialog first and then matches the exact URL template string; a reply whose URL matches
        // no template is ignored after the dialog closes.
        closeLoadingDialog();

        if ("http://client.learning.example/ws/coursePackage.do?action=getBookTypeByPackageId&packageId={packageId}"
                .equals(url)) {// 获取套餐课程
            // Stores the detail and rebuilds the three grids and labels with the real limits.
            if (isSuccess) {
                SecretPackageDetail secretPackageDetail = (SecretPackageDetail) json;
                mSecretPackageDetail = secretPackageDetail;
                initUI(secretPackageDetail);
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
            return;
        }

        if ("http://client.course.example/ws/coursePackage.do?action=getOrgByLessonId&lessonId={lessonId}"
                .equals(url)) {// 获取符合要求的机构/教辅名
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                PageBean<OrganizationPackage> pageBean = (PageBean<OrganizationPackage>) json;
                // The organization list is passed on with the current mLessonType, and an empty
                // page shows a toast instead.
                if (pageBean != null && pageBean.getDataList() != null) {
                    showSelectOrgDialog(pageBean.getDataList(), mLessonType);
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }

            return;
        }

        if ("http://client.learning.example/ws/coursePackage.do?action=getBookByGradeId&gradeId={gradeId}&packageId={packageId}&typeid={typeid}"
                .equals(url)) {// 根据年级，课程套餐，课堂类型获取推荐教材列表
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                PageBean<Book> pageBean = (PageBean<Book>) json;
                // The recommended books for the chosen grade open the book picker, which files the
                // pick under mBookType in the map chosen by mLessonType.
                if (pageBean != null && pageBean.getDataList() != null) {
                    showSelectBookListDialog(pageBean.getDataList(), mLessonType);
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_book));
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }

            return;
        }

        if ("http://client.course.example/ws/trainLesson.do?action=getLessonByCategory&categoryid={categoryid}&typeid={typeid}"
                .equals(url)) {// 获取实物商品（sproduct）或者体验馆（nforeword）课程
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                List<TrainLesson> snProductList = (List<TrainLesson>) json;
                // The product list is shown with the current mProductType and filed under
                // mProductCategory.
                if (snProductList != null && snProductList != null) {
                    showSelectSNDialog(snProductList, mProductType);
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_sn_product));
                }
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }

            return;
        }

        if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}"
                .equals(url)
                || "http://client.studyapp.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}"
                .equals(url)) {// 预支付订单号-秘籍/套餐载课程支付-微信
            // Either of the two WeChat prepay templates leads to the WeChat SDK launch.
            if (isSuccess) {
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
            return;
        }

        if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}"
                .equals(url)
                || "http://client.studyapp.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}"
                .equals(url)) {// 预支付订单号-秘籍/课程套餐课程支付-支付宝
            // Either Alipay template returns a signed order string, which is handed directly to
            // the Alipay SDK.
            if (isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
            return;
        }

        if ("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) {// 送礼-保存用户收货地址
            // Reports the result of the contact-detail save that follows a successful payment.
            if (isSuccess) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
            }
            return;
        }
    }

    private void showExpressInfoDialog() {
        // The dialog cannot be dismissed by touching outside it. Checks run in order: name, phone
        // present, phone format through ToolsValidate.isPhoneNumber, then address. The first
        // failure shows a toast and leaves the dialog open; the extra message is optional.
        ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(mContext, true);
        reqGiftSendDialog.setCanceledOnTouchOutside(false);
        reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {

            @Override
            public void onPositiveClick(Dialog dialog, int parentSize, int childSize, String contactName, String contactType, String contactAddress,
                                        String contactMsg) {
                if (TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                } else if (TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                } else if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                } else if (TextUtils.isNullOrEmpty(contactAddress)) {
                    ToastUtil.show(mContext, "请填写完整你的联系地址!");
                } else {
                    // Details are kept only after all checks pass, so isNotNeedShowExpressDialog
                    // becomes true and the next pay click skips this dialog.
                    mContactName = contactName;
                    mContactType = contactType;
                    mContactAddress = contactAddress;
                    mContactMsg = contactMsg;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Repeats the login and role checks from viewOnclick, because this confirm is
                    // the other way into showPayDialog.
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(mContext);
                    } else {

                        User user = DataUtils.getUser(mContext);
                        if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                            ToastUtil.show(mContext, "请用孩子或者家长账号报名");
                        } else if (user.getRolecode().equals("3")) {
                            if (user.getHaveChild() == 2) {
                                ToastUtil.show(mContext, "暂无孩子帐号，请先添加孩子帐号");
                                startActivity(new Intent(mContext, AddChildInfo.class));
                            } else {
                                showLoadingDialog();
                                // 新创建订单，再显示付款按钮
                                showPayDialog();
                            }
                        } else {
                            showLoadingDialog();
                            // 新创建订单，再显示付款按钮
                            showPayDialog();
                        }
                    }
                }


            }
        });

        reqGiftSendDialog.show();
    }

    private void sendExpressInfoToServer() {
        // Sends the stored contact details together with mOutTradeNo. It is only called after a
        // payment reports success, so a failed or cancelled payment saves nothing.
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;
        mUserModel.saveExpressInfo(contactName, contactType, contactAddress, contactMsg, mOutTradeNo);
    }

    /**
     * Only onPaySuccess leads to further work, the contact-detail save; the other outcomes are
     * just logged.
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

    private void aliPayPerfect(String signedOrderInfo) {
        // Starts the Alipay SDK with the server-signed order string. The result arrives on
        // onAliPayListener.
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }

    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

        @Override
        public void getPayResult(String action, int result) {

            // Result 0 shows a success toast and saves the contact details, -1 reports failure and
            // -2 reports cancel. Any other value does nothing, and the broadcast action is not
            // consulted.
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

    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        // Copies the server's prepay fields into the request. The package value is the fixed
        // "Sign=WXPay" string used by WeChat app payments.
        WechatPayReq wePayReq = new WechatPayReq.Builder().with(this).setAppId(wechatPayReq.appid)
                .setPartnerId(wechatPayReq.partnerid).setPrepayId(wechatPayReq.prepayid)
                .setPackageValue("Sign=" + "WXPay").setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp)
                .setSign(wechatPayReq.sign).create();
        WechatPayAPI.getInstance().sendPayReq(wePayReq);// 支付
    }

    /**
     * 拼接所选的全部教材，去掉末尾的逗号
     */
    private String getCourseOrderStr() {
        // Joins the three maps in the order result, habit, attainment. Within one map the order
        // follows HashMap iteration, not selection order. For example, books 12 and 7 give
        // "12-0,7-0," and then "12-0,7-0".
        String courseOrderStr = getSingleCourseOrderStr(mGoodResultMap)
                + getSingleCourseOrderStr(mGoodHabbitMap) + getSingleCourseOrderStr(mGoodAttianmentMap);
        // Strips the trailing comma. With no books the string stays empty, which showPayDialog
        // treats as nothing selected.
        if (courseOrderStr.length() > 1) {
            courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
        }

        return courseOrderStr;
    }

    /**
     * 拼接逻辑为: 教材id-0，每项以逗号结尾
     */
    private String getSingleCourseOrderStr(Map<BookType, Book> maps) {
        StringBuilder builder = new StringBuilder();
        if (maps.size() > 0) {
            for (Map.Entry<BookType, Book> entry : maps.entrySet()) {
                // Values are never null here, because the book dialog only puts non-null books.
                // The second part of each entry is always 0 for books.
                builder.append(entry.getValue().getId()).append("-").append(0).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 实物商品（sproduct）或者体验馆（nforeword）课程，拼接逻辑为: 课程id-课程类型oid，每项以逗号结尾
     */
    private String getSingleSNCourseOrderStr(Map<ProductCategory, TrainLesson> maps) {
        StringBuilder builder = new StringBuilder();
        if (maps.size() > 0) {
            for (Map.Entry<ProductCategory, TrainLesson> entry : maps.entrySet()) {
                // Each entry is lesson id and lesson oid followed by a comma; for example, lesson
                // 5 with oid 2 gives "5-2,".
                builder.append(entry.getValue().getId()).append("-").append(entry.getValue().getOid()).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Dialog title that showSelectSNDialog sets from mProductType.
     */
    String title = "";
    /**
     * Read from the "id" extra in init and sent with both payment requests.
     */
    int appointId;
    /**
     * Loaded in init and reloaded in showPayDialog. creataOutTradeNo reads its uid.
     */
    private User mCurrentUser;

    /**
     * 显示选择组织机构列表
     *
     * @param dataList
     * @param type
     */
    private void showSelectOrgDialog(List<OrganizationPackage> dataList, int type) {

    }

    /**
     * 显示选择机构教材列表
     *
     * @param dataList
     * @param type
     */
    private void showSelectBookListDialog(List<Book> dataList, final int type) {
        // With no books the checked box is unchecked. Its row listener then clears that book type,
        // and the user sees a toast instead of an empty picker.
        if (dataList == null || dataList.size() == 0) {
            if (mCheckBoxView != null && mCheckBoxView.isChecked()) {
                mCheckBoxView.setChecked(false);
            }
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_book));
            return;
        }

        RepChooseBookDialog dialog = new RepChooseBookDialog(getContext(), dataList);
        dialog.setOnClickDialogListner(new RepChooseBookDialog.OnClickDialogListner() {

            @Override
            public void onPositiveClick(Dialog dialog, Book book) {
                // Confirming a book replaces any earlier book for the same type, writes the book
                // name into the row's price text, and refreshes the bottom price. Confirming with
                // no book shows a toast and keeps the dialog open.
                if (book != null) {
                    if (mLessonType == TYPE_GOOD_RESULT) {//年级-书
                        mGoodResultMap.put(mBookType, book);
                    } else if (mLessonType == TYPE_GOOD_HABBIT) {//习惯-书
                        mGoodHabbitMap.put(mBookType, book);
                    } else if (mLessonType == TYPE_GOOD_ATTIANMENT) {//才艺-书
                        mGoodAttianmentMap.put(mBookType, book);
                    }
                    if (mDesTextView != null) {
                        mDesTextView.setVisibility(View.VISIBLE);
                        mDesTextView.setText(book.getName());
                    }
                    updateBootomPriceUI();
                    dialog.dismiss();
                } else {
                    ToastUtil.show(getContext(),
                            getContext().getResources().getString(R.string.tip_choose_your_relate_book));
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                // Cancelling removes the type's book and unchecks the row. Unchecking fires the
                // row listener, which runs resetBookType again; repeating the removal has no
                // further effect.
                if (mLessonType == TYPE_GOOD_RESULT) {//年级-书
                    mGoodResultMap.remove(mBookType);
                } else if (mLessonType == TYPE_GOOD_HABBIT) {//习惯-书
                    mGoodHabbitMap.remove(mBookType);
                } else if (mLessonType == TYPE_GOOD_ATTIANMENT) {//才艺-书
                    mGoodAttianmentMap.remove(mBookType);
                }
                setCurrentCheckboxStatusIsUnchecked();
                resetBookType(mLessonType);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选择年级
     *
     * @param bookType
     */
    private void showSelectGradeDialog(BookType bookType) {
        // Second step after checking a book type. The user picks a grade, and the book list for
        // that grade is requested.
        RepChooseGradeDialog req = new RepChooseGradeDialog(this);
        req.setOnClickDialogListner(new RepChooseGradeDialog.OnClickDialogListner() {

            @Override
            public void onPositiveClick(Dialog dialog, int gradeId) {
                // A grade id of zero or below means none was picked, so the dialog stays open.
                if (gradeId <= 0) {
                    ToastUtil.show(mContext, "请选择您的年级！");
                } else {
                    showLoadingDialog();
                    // The request uses the grade, the package id and the id of mBookType from
                    // shared state. The reply arrives in OnMessageResponse, which opens
                    // showSelectBookListDialog.
                    mUserModel.getBookListByTypeId(gradeId, mCoursePackage.getId(), mBookType.getId());
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                // Cancelling unchecks the row, and the row listener then clears any book stored
                // for that type.
                setCurrentCheckboxStatusIsUnchecked();
                dialog.dismiss();
            }
        });
        req.show();
    }

    /**
     * 显示选择商品列表-实物和体验馆
     *
     * @param dataList
     * @param type     4代表实物商品（sproduct），5代表体验馆（nforeword）
     */
    private void showSelectSNDialog(List<TrainLesson> dataList, final int type) {
        // With no products the checked box is unchecked, and the user sees a toast instead of an
        // empty picker.
        if (dataList == null || dataList.size() == 0) {
            if (mCheckBoxView != null && mCheckBoxView.isChecked()) {
                mCheckBoxView.setChecked(false);
            }
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
            return;
        }

        // The title follows mProductType; any other value keeps the previous title.
        if (mProductType == TYPE_GOOD_PRODUCT_S) {
            title = getResources().getString(R.string.tip_choose_child_catering);
        } else if (mProductType == TYPE_GOOD_PRODUCT_N) {
            title = getResources().getString(R.string.tip_choose_child_play);
        }

        // Builds the product picker and passes the package type id from the intent.
        RepChooseOrgDialog dialog = new RepChooseOrgDialog(getContext(), dataList, true);
        dialog.setTypeId(mTypeId).setTitle(title);
        dialog.setOnClickSNDialogListner(new RepChooseOrgDialog.OnClickSNDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog, TrainLesson trainLesson) {
                // The chosen lesson goes into the physical-goods or experience-hall map under
                // mProductCategory. A null pick shows a toast and keeps the dialog open.
                if (trainLesson != null) {
                    if (mProductType == TYPE_GOOD_PRODUCT_S) {
                        mSProductMap.put(mProductCategory, trainLesson);
                    } else if (mProductType == TYPE_GOOD_PRODUCT_N) {
                        mNProductMap.put(mProductCategory, trainLesson);
                    }
                    updateBootomPriceUI();
                    dialog.dismiss();
                } else {
                    ToastUtil.show(getContext(),
                            getContext().getResources().getString(R.string.tip_choose_your_relate_product));
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                // Cancelling removes the category's lesson, unchecks the row and refreshes the
                // price.
                if (mProductType == TYPE_GOOD_PRODUCT_S) {
                    mSProductMap.remove(mProductCategory);
                } else if (mProductType == TYPE_GOOD_PRODUCT_N) {
                    mNProductMap.remove(mProductCategory);
                }
                setCurrentCheckboxStatusIsUnchecked();
                resetProductCategories(mProductType);
                dialog.dismiss();
            }
        }).show();
    }

    private void resetTrainlesson(int type) {
        if (mLessonType == TYPE_GOOD_RESULT) {//年级-书
            mGoodResultMap.remove(mTrainLesson);
        } else if (mLessonType == TYPE_GOOD_HABBIT) {//习惯-书
            mGoodHabbitMap.remove(mTrainLesson);
        } else if (mLessonType == TYPE_GOOD_ATTIANMENT) {//才艺-书
            mGoodAttianmentMap.remove(mTrainLesson);
        }
        updateBootomPriceUI();
    }

    private void resetBookType(int type) {
        // 删除当前类别已选的教材
        if (mLessonType == TYPE_GOOD_RESULT) {//年级-书
            mGoodResultMap.remove(mBookType);
        } else if (mLessonType == TYPE_GOOD_HABBIT) {//习惯-书
            mGoodHabbitMap.remove(mBookType);
        } else if (mLessonType == TYPE_GOOD_ATTIANMENT) {//才艺-书
            mGoodAttianmentMap.remove(mBookType);
        }
        if (mDesTextView != null) {
            mDesTextView.setVisibility(View.GONE);
        }
        updateBootomPriceUI();
    }

    private void resetProductCategories(int type) {
        if (mLessonType == TYPE_GOOD_PRODUCT_S) {
            mSProductMap.remove(mProductCategory);
        } else if (mLessonType == TYPE_GOOD_PRODUCT_N) {
            mNProductMap.remove(mProductCategory);
        }
        updateBootomPriceUI();
    }

    /**
     * 判断课程数量是否已经填满
     *
     * @param secretPackageDetail 通用的最大课程数量，秘籍，套餐都用的这个
     * @param type                选择课程类型
     * @return 是否已经到最大
     */
    private boolean checkCourseCountIsFull(SecretPackageDetail secretPackageDetail, int type) {
        // Returns true after unchecking mCheckBoxView and showing the limit in a toast, when the
        // map for this type already holds the section limit; for example, a limit of 2 with two
        // books already chosen counts as full. Otherwise it returns false, including for product
        // types. mCheckBoxView must be set before this runs.
        boolean isFull = true;

        // 是否已经到了最大的课程的数量
        if (type == TYPE_GOOD_RESULT) {
            if (mGoodResultMap.size() >= secretPackageDetail.getGoodResult().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodResult().getLimit())));
                return isFull;
            }
        } else if (type == TYPE_GOOD_HABBIT) {
            if (mGoodHabbitMap.size() >= secretPackageDetail.getGoodHabit().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodHabit().getLimit())));
                return isFull;
            }
        } else if (type == TYPE_GOOD_ATTIANMENT) {
            if (mGoodAttianmentMap.size() >= secretPackageDetail.getGoodAttainment().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than2)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodAttainment().getLimit())));
                return isFull;
            }
        }

        return false;
    }

    /**
     * 判断课程数量是否已经填满
     *
     * @param secretPackageDetail 通用的最大课程数量，秘籍，套餐都用的这个
     * @param type                选择课程类型
     * @return 是否已经到最大
     */
    private boolean checkSecretCourseCountIsFull(SecretPackageDetail secretPackageDetail, int type) {
        // Applies the same rules and messages as checkCourseCountIsFull to the same three maps and
        // limits.
        boolean isFull = true;

        // 是否已经到了最大的课程的数量
        if (type == TYPE_GOOD_RESULT) {
            if (mGoodResultMap.size() >= secretPackageDetail.getGoodResult().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodResult().getLimit())));
                return isFull;
            }
        } else if (type == TYPE_GOOD_HABBIT) {
            if (mGoodHabbitMap.size() >= secretPackageDetail.getGoodHabit().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodHabit().getLimit())));
                return isFull;
            }
        } else if (type == TYPE_GOOD_ATTIANMENT) {
            if (mGoodAttianmentMap.size() >= secretPackageDetail.getGoodAttainment().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than2)
                        .replace("{count}", String.valueOf(secretPackageDetail.getGoodAttainment().getLimit())));
                return isFull;
            }
        }

        return false;
    }

    /**
     * 判断商品数量是否已经填满
     */
    private boolean checkProductCountIsFull(CoursePackageDetail coursePackageDetail, int type) {
        // Applies the same check to the two product maps, using the s and n foreword limits from
        // the course package detail. Book types return false.
        boolean isFull = true;
        // 是否已经到了最大的课程的数量
        if (type == TYPE_GOOD_PRODUCT_S) {
            if (mSProductMap.size() >= coursePackageDetail.getsForeword().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0)
                        .replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
                return isFull;
            }
        } else if (type == TYPE_GOOD_PRODUCT_N) {
            if (mNProductMap.size() >= coursePackageDetail.getnForeword().getLimit()) {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1)
                        .replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));
                return isFull;
            }
        }

        return false;
    }

    /**
     * 是否是自由配送的课程套餐
     *
     * @return 是否
     */
    private boolean isFreeDistrubutionCoursePackage() {
        // Always returns false.
        return false;
    }

    /**
     * 交钱-秘籍-判断数量
     */
    private boolean checkSecretPackageCourseIsRight(SecretPackageDetail secretPackageDetail) {
        // Returns true only when every map holds at least its section limit. The first short
        // section shows a toast, and a null detail gives false with no toast. For example, limits
        // 1/1/1 with 1/0/2 chosen stops at habit and returns false.
        boolean isRight = false;
        if (secretPackageDetail != null) {
            if (mGoodResultMap.size() < secretPackageDetail.getGoodResult().getLimit()) {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all_book));
            } else if (mGoodHabbitMap.size() < secretPackageDetail.getGoodHabit().getLimit()) {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all_book));
            } else if (mGoodAttianmentMap.size() < secretPackageDetail.getGoodAttainment().getLimit()) {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all_book));
            } else {
                isRight = true;
            }
        }
        return isRight;

    }

    /**
     * 置空第二步选择框的选择状态
     */
    private void setCurrentCheckboxStatusIsUnchecked() {
        // setChecked(false) fires the row's change listener, which clears that row's stored book,
        // so callers need not remove it themselves.
        if (mCheckBoxView != null && mCheckBoxView.isChecked()) {
            mCheckBoxView.setChecked(false);
        }
    }

    /**
     * 初始化UI
     *
     * @param secretPackageDetail
     */
    private void initUI(SecretPackageDetail secretPackageDetail) {
        // With a detail, the labels show each section's limit and three adapters are built from
        // its book types. Each adapter's listener writes the shared selection fields. Checking a
        // row opens the grade dialog, which leads to the book dialog; unchecking removes that
        // type's book.
        if (secretPackageDetail != null) {
            tv_good_result.setText(getResources().getString(R.string.tip_good_result_select2)
                    .replace("{count}", String.valueOf(secretPackageDetail.getGoodResult().getLimit())));
            tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select2)
                    .replace("{count}", String.valueOf(secretPackageDetail.getGoodHabit().getLimit())));
            tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select2)
                    .replace("{count}", String.valueOf(secretPackageDetail.getGoodAttainment().getLimit())));

            SecretCourseSelectAdapter mGoodResultAdapter = new SecretCourseSelectAdapter(getContext(),
                    secretPackageDetail.getGoodResult());
            mGoodResultAdapter.setOnCheckListener(new SecretCourseSelectAdapter.OnCheckListener() {

                @Override
                public void onCheck(View itemView, CompoundButton buttonView, PackageBook packageBook,
                                    BookType bookType, boolean isChecked) {
                    // The row's tv_price view is kept so the book dialog can show the chosen
                    // book's name in it.
                    mDesTextView = itemView == null ? null
                            : (TextView) itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mPackageBook = packageBook;
                    mBookType = bookType;
                    mLessonType = TYPE_GOOD_RESULT;
                    if (isChecked) {
                        showSelectGradeDialog(bookType);
                    } else {
                        // 取消勾选时删除已选的教材
                        if (mGoodResultMap.containsKey(mBookType)) {
                            mGoodResultMap.remove(mBookType);
                        }
                        resetBookType(mLessonType);
                    }
                }

            });
            gv_good_result.setAdapter(mGoodResultAdapter);

            SecretCourseSelectAdapter mGoodHabbitAdapter = new SecretCourseSelectAdapter(getContext(),
                    secretPackageDetail.getGoodHabit());
            mGoodHabbitAdapter.setOnCheckListener(new SecretCourseSelectAdapter.OnCheckListener() {

                @Override
                public void onCheck(View itemView, CompoundButton buttonView, PackageBook packageBook,
                                    BookType bookType, boolean isChecked) {
                    // Same flow as the result grid, writing to the habit map through mLessonType.
                    mDesTextView = itemView == null ? null
                            : (TextView) itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mPackageBook = packageBook;
                    mBookType = bookType;
                    mLessonType = TYPE_GOOD_HABBIT;
                    if (isChecked) {
                        showSelectGradeDialog(bookType);
                    } else {
                        // 取消勾选时删除已选的教材
                        if (mGoodHabbitMap.containsKey(mBookType)) {
                            mGoodHabbitMap.remove(mBookType);
                        }
                        resetBookType(mLessonType);
                    }
                }

            });
            gv_good_habbit.setAdapter(mGoodHabbitAdapter);

            SecretCourseSelectAdapter mGoodAttainmentAdapter = new SecretCourseSelectAdapter(getContext(),
                    secretPackageDetail.getGoodAttainment());
            mGoodAttainmentAdapter.setOnCheckListener(new SecretCourseSelectAdapter.OnCheckListener() {

                @Override
                public void onCheck(View itemView, CompoundButton buttonView, PackageBook packageBook,
                                    BookType bookType, boolean isChecked) {
                    // Same flow as the result grid, writing to the attainment map through
                    // mLessonType.
                    mDesTextView = itemView == null ? null
                            : (TextView) itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mPackageBook = packageBook;
                    mBookType = bookType;
                    mLessonType = TYPE_GOOD_ATTIANMENT;
                    if (isChecked) {
                        showSelectGradeDialog(bookType);
                    } else {
                        // 取消勾选时删除已选的教材
                        if (mGoodAttianmentMap.containsKey(mBookType)) {
                            mGoodAttianmentMap.remove(mBookType);
                        }
                        resetBookType(mLessonType);
                    }
                }

            });
            gv_good_attianment.setAdapter(mGoodAttainmentAdapter);
        } else {
            // Without a detail, all five section labels show a count of 0 using the plain label
            // strings, and no grids are filled.
            tv_good_result.setText(getResources().getString(R.string.tip_good_result_select).replace(
                    "{count}", String.valueOf(0)));
            tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select).replace(
                    "{count}", String.valueOf(0)));
            tv_good_attainment
                    .setText(getResources().getString(R.string.tip_good_attainment_select).replace(
                            "{count}", String.valueOf(0)));
            tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select).replace(
                    "{count}", String.valueOf(0)));
            tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select).replace(
                    "{count}", String.valueOf(0)));
        }
    }

    /**
     * 隐藏掉为0的课程UI
     *
     * @param coursePackageDetail 课程套餐详细内容
     */
    private void hideZeroCourseUI(CoursePackageDetail coursePackageDetail) {
        // Hides the grid and label of each section whose limit is 0. All five sections of the
        // course package detail are checked.
        if (coursePackageDetail.getGoodResult().getLimit() == 0) {
            gv_good_result.setVisibility(View.GONE);
            tv_good_result.setVisibility(View.GONE);
        }
        if (coursePackageDetail.getGoodHabit().getLimit() == 0) {
            gv_good_habbit.setVisibility(View.GONE);
            tv_good_habbit.setVisibility(View.GONE);
        }
        if (coursePackageDetail.getGoodAttainment().getLimit() == 0) {
            gv_good_attianment.setVisibility(View.GONE);
            tv_good_attainment.setVisibility(View.GONE);
        }

        if (coursePackageDetail.getsForeword().getLimit() == 0) {
            gv_sproduct.setVisibility(View.GONE);
            tv_sproduct.setVisibility(View.GONE);
        }

        if (coursePackageDetail.getnForeword().getLimit() == 0) {
            gv_nproduct.setVisibility(View.GONE);
            tv_nproduct.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the book types of one package book as checkbox rows and reports each check change
     * together with the row view.
     */
    static class SecretCourseSelectAdapter extends CommonAdatper<BookType> {
        PackageBook sPackageBook;
        OnCheckListener mOnCheckListener;

        public interface OnCheckListener {
            void onCheck(View itemView, CompoundButton buttonView, PackageBook packageBook,
                         BookType bookType, boolean isChecked);
        }

        public void setOnCheckListener(OnCheckListener mOnCheckListener) {
            this.mOnCheckListener = mOnCheckListener;
        }

        public SecretCourseSelectAdapter(Context context, PackageBook packageBook) {
            // The data list is the package book's book types. The package book itself is kept so
            // it can be passed back in every callback.
            super(context, packageBook.getBookTypes());
            sPackageBook = packageBook;

        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. The holder is
            // local and is not stored on the view.
            View view = View.inflate(getContext(), R.layout.item_three_good_course_choose, null);
            final View itemView = view;
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

            // A null book type gives an unlabelled row with no listener.
            if (getDataList().get(position) != null) {
                final BookType bookType = getDataList().get(position);
                holder.cb_check.setText(bookType.getTypeName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mOnCheckListener != null) {
                            // Passing the row view lets the activity find that row's tv_price.
                            mOnCheckListener.onCheck(itemView, buttonView, sPackageBook, bookType,
                                    isChecked);
                        }
                    }
                });
            }
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_price;
        }
    }

    /**
     * Lists a package lesson's product categories as checkbox rows and reports each check change
     * without the row view.
     */
    static class SNCourseSelectAdapter extends CommonAdatper<ProductCategory> {
        private PackageLesson sPackageLesson;
        OnCheckListener mOnCheckListener;

        public interface OnCheckListener {
            void onCheck(CompoundButton buttonView, PackageLesson packageLesson,
                         ProductCategory productCategory, boolean isChecked);
        }

        public void setOnCheckListener(OnCheckListener mOnCheckListener) {
            this.mOnCheckListener = mOnCheckListener;
        }

        public SNCourseSelectAdapter(Context context, PackageLesson packageLesson) {
            super(context, packageLesson.getProductCategorys());
            sPackageLesson = packageLesson;

        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // Like SecretCourseSelectAdapter, a fresh row is inflated on every call.
            View view = View.inflate(getContext(), R.layout.item_three_good_course_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            if (getDataList().get(position) != null) {
                final ProductCategory productCategory = getDataList().get(position);
                holder.cb_check.setText(productCategory.getCategoryName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mOnCheckListener != null) {
                            mOnCheckListener.onCheck(buttonView, sPackageLesson, productCategory,
                                    isChecked);
                        }
                    }
                });
            }
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_price;
        }
    }

    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        // Uses its own UserModel and listener, so this reply never reaches OnMessageResponse.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {

            @SuppressWarnings("unchecked")
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                closeLoadingDialog();
                // The callback only proceeds for a ResponseMsg carrying a non-null user. Otherwise
                // only the loading dialog closes and the listener is not called.
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if (resp.getT() != null) {
                        User currentUser = resp.getT();
                        // 更新
                        StarApplication.getApplication().setCurrentUser(currentUser);
                        DataUtils.saveUser(currentUser, mContext);
                        if (onGetUserAgainListener != null) {
                            onGetUserAgainListener.onGetUser(currentUser);
                        }
                    }
                }
            }

        });
        // Looks the user up by the stored uid, with an empty first argument.
        userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
    }

    /**
     * Receives the refreshed user; showPayDialog uses it to open the pay dialog.
     */
    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }

    /**
     * 通过联系地址，判断是否要送给别人礼物
     */
    String mContactName;
    /**
     * Holds the phone number validated in showExpressInfoDialog.
     */
    String mContactType;
    String mContactAddress;
    /**
     * Optional message from the contact dialog, sent with the other details but never checked.
     */
    String mContactMsg;
    // 套餐详细信息
    boolean mIsNeedShowDetail = false;
    /**
     * Carrier for the price and coins handed to the pay dialog. It is reused and overwritten on
     * every attempt.
     */
    TrainLesson mTrainLesson = new TrainLesson();

    private View getDetailView(CoursePackage coursePackage) {
        // convertView starts as null, so a new header is always inflated and a fresh holder is
        // tagged onto it.
        View convertView = null;
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo, null);

            viewHold.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
            viewHold.tv_combo_name_desc = (TextView) convertView.findViewById(R.id.tv_combo_name_desc);
            viewHold.tv_choose_howmuch = (TextView) convertView.findViewById(R.id.tv_choose_howmuch);
            viewHold.tv_combo_desc = (TextView) convertView.findViewById(R.id.tv_combo_desc);
            viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHold.tv_out_price = (TextView) convertView.findViewById(R.id.tv_out_price);
            viewHold.tv_area_number = (TextView) convertView.findViewById(R.id.tv_area_number);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.tv_price.setVisibility(View.VISIBLE);
        viewHold.tv_choose_howmuch.setVisibility(View.GONE);
        viewHold.tv_out_price.setVisibility(View.VISIBLE);

        if (coursePackage != null) {
            // A package price of 0 hides all three price lines.
            if (coursePackage.getPricePackage() == 0.0f) {
                viewHold.tv_price.setVisibility(View.GONE);
                viewHold.tv_choose_howmuch.setVisibility(View.GONE);
                viewHold.tv_out_price.setVisibility(View.GONE);
            }

            viewHold.tv_area_number.setText(coursePackage.getCode());
            String comboName = coursePackage.getName();
            // A name containing "(" is split at the first one: "Math (Grade 3)" gives "Math " and
            // "(Grade 3)". Without "(" the description line is hidden.
            if (comboName != null && comboName.contains("(")) {
                int index = comboName.indexOf("(");
                String combString = comboName.substring(0, index);
                String subString = comboName.substring(index);
                viewHold.tv_combo_name.setText(combString);
                viewHold.tv_combo_name_desc.setText(subString);
                viewHold.tv_combo_name_desc.setVisibility(View.VISIBLE);
            } else {
                viewHold.tv_combo_name.setText(comboName);
                viewHold.tv_combo_name_desc.setVisibility(View.GONE);
            }

            viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace(
                    "{money}", String.valueOf(coursePackage.getPriceCounter())));

            Spanned spanned;
            // When the package has coins and getDiy() is 1, the red desc2 text sits between the
            // two blue parts. Otherwise desc2 is left out and the full-width comma is removed from
            // desc3.
            if (coursePackage.getCoins() > 0 && coursePackage.getDiy() == 1) {
                spanned = Html.fromHtml("<FONT color='#33cde7'>"
                        + getResources().getString(R.string.str_choose_secret_package_desc1).replace(
                        "{money}", String.valueOf(coursePackage.getPricePackage()))
                        + "</FONT>"
                        + "<FONT color='#FF0000'>"
                        + getResources().getString(R.string.str_choose_secret_package_desc2)
                        + "</FONT>"
                        + "<FONT color='#33cde7'>"
                        + getResources().getString(R.string.str_choose_secret_package_desc3).replace("{count}",
                        String.valueOf(coursePackage.getAllCourseNumber())) + "</FONT>");
            } else {
                spanned = Html.fromHtml("<FONT color='#33cde7'>"
                        + getResources().getString(R.string.str_choose_secret_package_desc1).replace(
                        "{money}", String.valueOf(coursePackage.getPricePackage()))
                        + "</FONT>"
                        + "<FONT color='#33cde7'>"
                        + getResources().getString(R.string.str_choose_secret_package_desc3).replace("{count}",
                        String.valueOf(coursePackage.getAllCourseNumber())).replace("，", "") + "</FONT>");
            }

            viewHold.tv_price.setText(spanned);

            // A null or empty introduction hides the description line.
            if (coursePackage.getIntroduction() == null || "".equals(coursePackage.getIntroduction())) {
                viewHold.tv_combo_desc.setVisibility(View.GONE);
            } else {
                viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}",
                        coursePackage.getIntroduction()));
            }

            // Setting a listener makes the header clickable, so taps on it are consumed and do
            // nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return convertView;
    }

    /**
     * Holds the detail header's views; getDetailView fills it and tags it onto the inflated view.
     */
    class ViewHold {
        TextView tv_combo_name;
        TextView tv_combo_name_desc;
        TextView tv_choose_howmuch;
        TextView tv_combo_desc;
        TextView tv_price;
        TextView tv_out_price;
        TextView tv_area_number;
    }
}
