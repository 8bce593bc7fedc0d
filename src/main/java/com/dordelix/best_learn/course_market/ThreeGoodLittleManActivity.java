/*
 * Shows one course package for sale and runs its purchase. On create it asks UserModel for the pad
 * list, and the package that comes back fills a WebView introduction, a banner and a video
 * thumbnail. Purchase is driven by OnMessageResponse: a pay-info reply is stored, login and
 * account role are checked, the user is fetched again, and a pay dialog offers WeChat or Alipay,
 * each of which first asks the server for order data before the SDK request is sent. Results
 * arrive through a registered broadcast receiver or the Alipay listener, and saved contact details
 * are then posted with the package id and the current out-trade number.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.dialog.ReqGiftSendDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PadPayInfo;
import com.dordelix.best_learn.pojo.ProductProperty;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: ThreeGoodLittleManActivity
 * @Description: 三好小当家
 */
public class ThreeGoodLittleManActivity extends BaseActivity implements BusinessResponse {

    private static final String TAG = ThreeGoodLittleManActivity.class.getSimpleName();

    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.iv_thumbnail)
    ImageView iv_thumbnail;
    @ViewInject(R.id.iv_play)
    ImageView iv_play;
    @ViewInject(R.id.rl_consult)
    RelativeLayout rl_consult;
    @ViewInject(R.id.tv_apply)
    TextView tv_apply;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    /**
     * Banner source records from the loaded package; a banner tap indexes into this list by
     * position, so it must match the order the banner was built in.
     */
    List<Advertisement> mAdvertisementList;
    User mCurrentUser;
    /**
     * Set by the pad-list reply; the pay flow, out-trade number and gift-info upload all read its
     * id, so it must be loaded before any of them run.
     */
    CoursePackage mCoursePackage;
    /**
     * Overwritten on every pay attempt, so a later gift-info upload is tied to the most recent
     * order only.
     */
    String mOutTradeNo;
    List<String> urls = new ArrayList<String>();
    /**
     * Read from the launching intent's "id" extra, 0 when absent, and sent unchanged with both the
     * WeChat and Alipay order requests.
     */
    int appointId = 0;
    int mType = 2;//==2:  是课程包   ===3:表示是秘密课程包
    /**
     * Reused only as a carrier of price and coins for the pay dialog; it is never sent to the
     * server itself.
     */
    TrainLesson mTrainLesson = new TrainLesson();
    /**
     * The first property of mPadPayInfo, picked when the pay dialog opens; its id goes into both
     * payment requests.
     */
    ProductProperty mProductProperty;
    PadPayInfo mPadPayInfo;
    String mInviteCode = "JG0";///平板的邀请码为 JG0


    /**
     * Contact details from the gift-send dialog; after a successful payment they are uploaded only
     * when name, phone and address are all non-empty.
     */
    String mContactName;
    String mContactType;
    String mContactAddress;
    String mContactMsg;

    UserModel mUserModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__threegood_study_slab);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run after setContentView so the annotated views exist, and before
        // initData, which touches them right away.
        ViewUtils.inject(this);
        initData();

    }

    private void initData() {
        mCurrentUser = DataUtils.getUser(this);
        // With no "id" extra this stays 0.
        appointId = getIntent().getIntExtra("id", 0);
        tv_title.setText("三好小当家");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("订单列表");
        iv_right.setVisibility(View.VISIBLE);
        tv_apply.setText("付款");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The custom client keeps link loads inside this WebView and resizes images when each page
        // finishes.
        webView.setWebViewClient(new MyWebViewClient());

        mCurrentUser = DataUtils.getUser(this);
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        showLoadingDialog();//加载数据
        // The reply comes back in OnMessageResponse, which closes the loading dialog just shown
        // and fills the UI.
        mUserModel.getPadList();

        // Registered here and unregistered in onDestroy, so each created activity registers
        // exactly once.
        initWechatPayReceiver();//注册微信支付广播接收器

    }


    /*************************************
     * 广播相关代码
     *********************************/
    private void initWechatPayReceiver() {
        // The three actions let one receiver take results for single courses, course packages and
        // secret packages; getPayResult does not tell them apart.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");//微信支付课
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");//微信支付课包
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");//微信支付秘密课程包
        registerReceiver(mWeChatPayReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (mWeChatPayReceiver != null) {
            // Must run before super.onDestroy so the receiver does not outlive the activity's
            // context.
            unregisterReceiver(mWeChatPayReceiver);
        }
        super.onDestroy();
    }

    @Deprecated
    private void test() {
        // Fills the WebView with a fixed HTML notice after image-size formatting, then the banner
        // with two fixed image paths.
        String blank = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String notice1 = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/><h3 align='center'>关于关闭电话银行语音系统查询动态密码功能的公告</h3></head>" +
                "<body><p align='center'><i>发布日期：2011-04-25</i></p>" +

                "<p>尊敬的客户：</p>" +

                "<p>" + blank + "根据优化电话银行相关服务功能的整体安排，我行决定自4月25日起，在95595电话银行语音系统中，停止受理查询手机动态密码功能。给您带来的不便之处敬请谅解。如有问题，请致电我行24小时服务热线95595。</p>" +

                "<p>" + blank + "感谢您长期以来对我行的关注、支持与厚爱!</p>" +

                "<p>" + blank + "特此公告。</p>" +

                "<p align='right'>中国光大银行</p>" +

                "<p align='right'>2011年4月25日</p></body></html>";

        try {
            // Formatting may throw; the error is only logged and the banner below is still built.
            String formatCode = com.dordelix.best_learn.util.ViewUtils.replaceFormatImgSize(this, notice1);
            initHtmlCode(formatCode);
        } catch (Exception e) {
            Log.i(TAG, "initHtmlCode has some exception===>>>" + e.getMessage());
        }

        urls.add("http://resource.learn-app.example/data/image/header/0/22/7_25695.jpg");
        urls.add("http://resource.learn-app.example/data/image/header/0/22/7_99914.jpg");
        initAdViews(urls);

    }

    /**
     * 为webView加载图片自适应
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page load, including HTML set through loadDataWithBaseURL, so every
            // image is resized.
            super.onPageFinished(view, url);
            // 重置webview中img标签的图片大小
            imgReset();
        }
    }

    @OnClick({R.id.iv_thumbnail, R.id.iv_play, R.id.tv_right, R.id.iv_right, R.id.rl_consult, R.id.tv_apply, R.id.btn_left})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_thumbnail://视频预览
            case R.id.iv_play://视频播放
                Log.i(TAG, "======>>>iv_thumbnail click");
                break;
            case R.id.tv_right://订单列表
            case R.id.iv_right://订单列表
                // Opening the order list needs a logged-in user; otherwise the login screen opens
                // and the click ends.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    return;
                }
                NavigationUtils.toThreeGoodMySlabOrderUI(mContext);
                break;
            case R.id.rl_consult://咨询
                Log.i(TAG, "======>>>rl_consult click");
                QQChatUtils.showContactDialog(mContext);
                break;
            case R.id.tv_apply://付款
                Log.i(TAG, "======>>>tv_apply click");
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    return;
                }
                // Nothing happens until the pad-list reply has set mCoursePackage.
                if (mCoursePackage != null) {
                    User user = DataUtils.getUser(this);
                    String rolecode = user.getRolecode();
                    int state = user.getHaveChild();
                    // Role "3" with haveChild 2 means a student account without a linked child,
                    // which is sent to add one first; any other account only sees the loading
                    // dialog here.
                    if (rolecode.equals("3") && state == 2) {//用户是学生，就得判断是否有孩子账号
                        ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(this, AddChildInfo.class));
                    } else {
                        showLoadingDialog();//加载数据
                    }
                }

                break;
            case R.id.btn_left://返回
                finish();
                break;
        }
    }

    /**
     * Sets the banner's loader, indicators and placeholder on every call, then rebuilds its items;
     * an empty or null list leaves the earlier items in place.
     */
    private void initAdViews(List<String> paths) {
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String path, ImageView imageView) {
                ImageLoader.getInstance().displayImage(path, imageView);
            }
        });
        banner.setSelectedIndicatorRes(R.drawable.banner_selected);
        banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);

        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String data, int position) {
                // Guards taps made before the package loads or on a null record; position is used
                // as a direct index into mAdvertisementList.
                if (mAdvertisementList == null || mAdvertisementList.size() == 0 || mAdvertisementList.get(position) == null) {
                    return;
                }
                Advertisement bannerInfo = mAdvertisementList.get(position);
                toUI(bannerInfo);
            }
        });

        // Replaces the field with the list passed in, so later reads of urls see what the banner
        // now shows.
        this.urls = paths;
        if (urls != null && urls.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();
            Banner.AdInfo adInfo = null;

            for (String path : urls) {
                adInfo = new Banner.AdInfo();
                adInfo.url = path;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    /**
     * Routes on the advertisement flag; in every numeric branch getUrl must hold integer text, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void toUI(Advertisement bannerInfo) {
        if (bannerInfo == null) {
            return;
        }
        if (bannerInfo.getFlag() == 0) {
            // Flag 0 treats the url as an organisation id.
            NavigationUtils.toOrgDetailUI(mContext, Integer.valueOf(bannerInfo.getUrl()));
        } else if (bannerInfo.getFlag() == 1) {
            // Flag 1 builds a lesson holding only the id and lets the detail screen load the rest.
            TrainLesson trainLesson = new TrainLesson();
            int id = Integer.valueOf(bannerInfo.getUrl());
            trainLesson.setId(id);
            NavigationUtils.toCourseDetailUI(mContext, null, trainLesson);
        } else if (5 == bannerInfo.getFlag()) {
            NavigationUtils.toThreeGoodSecretPackageUI(mContext);
        } else if (4 == bannerInfo.getFlag()) {
            NavigationUtils.toThreeGoodCourseUI(mContext);//平板广告跳转
        } else if (2 == bannerInfo.getFlag()) {
            mType = 2;/////==2:  是课程包   ===3:表示是秘密课程包
            // Flags 2 and 3 do not navigate here; they set mType and fetch the package, and the
            // reply is routed by mType. With mType 2 the request's second argument is 1, with
            // mType 3 it is 2.
            mUserModel.getCoursePackage(Integer.valueOf(bannerInfo.getUrl()), mType == 2 ? 1 : 2);
        } else if (3 == bannerInfo.getFlag()) {
            mType = 3;
            mUserModel.getCoursePackage(Integer.valueOf(bannerInfo.getUrl()), mType == 2 ? 1 : 2);
        }
    }

    @Override
    protected void onResume() {
        if (banner != null) {
            // The banner auto-scroll starts on resume and stops in onStop, so it does not run
            // while the screen is hidden.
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


    private void imgReset() {
        // Script run after page load: every img gets width 100% and height auto, so wide pictures
        // fit the column and keep their aspect ratio.
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"

                + "var img = objs[i];    " + "   img.style.width = '100%';   img.style.height = 'auto';   " + "}"

                + "})()");
    }

    private void initHtmlCode(String htmlCode) {
        if (webView != null) {

            // A null base URL loads the HTML with no origin to resolve relative links against, so
            // images need absolute addresses.
            webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
        }
    }


    private void showExpressInfoDialog() {
        // Collects name, phone, address and message before payment.
        ReqGiftSendDialog expressInfoDlg = new ReqGiftSendDialog(mContext, true, false);
        expressInfoDlg.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog, int praiseStar, int autoPraiseStar,
                                        String contactName, String contactType, String contactAddress, String contactMsg) {

                // Checks run in order: name, then phone present, then phone format; the first
                // failure shows a toast and leaves the dialog open for another try.
                if (TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                } else if (TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                } else if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                } else {
                    // The fields are stored before the login check, so they survive a detour to
                    // login and can be uploaded after a later payment.
                    mContactName = contactName;
                    mContactType = contactType;
                    mContactAddress = contactAddress;
                    mContactMsg = contactMsg;

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(ThreeGoodLittleManActivity.this);
                    } else {//开始支付
                        User user = DataUtils.getUser(ThreeGoodLittleManActivity.this);
                        String rolecode = user.getRolecode();
                        int state = user.getHaveChild();
                        // Only roles "3" and "4" may buy; role "3" also needs a child account,
                        // shown by haveChild not being 2.
                        if (rolecode.equals("3") || rolecode.equals("4")) {//用户是学生，就得判断是否有孩子账号
                            if (rolecode.equals("3") && state == 2) {//用户是学生，就得判断是否有孩子账号
                                ToastUtil.show(ThreeGoodLittleManActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                                startActivity(new Intent(ThreeGoodLittleManActivity.this, AddChildInfo.class));
                            } else {
                                showLoadingDialog();//加载数据
                                showPayDialog();
                            }

                        } else {
                            ToastUtil.show(ThreeGoodLittleManActivity.this, "请用孩子或者家长账号报名");
                        }


                    }
                }
            }
        });
        expressInfoDlg.setCanceledOnTouchOutside(false);
        expressInfoDlg.show();
    }

    private void sendExpressInfoToServer() {
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;

        // The two leading zeros fill the star arguments that the gift dialog's callback also
        // carries; mOutTradeNo ties the record to the order just paid.
        mUserModel.saveSendGiftInfo(0, 0, contactName, contactType, contactAddress, contactMsg, mCoursePackage.getId(), mOutTradeNo);
    }

    /**
     * 显示支付方式的dialog
     */
    private void showPayDialog() {
        // Stored here so creataOutTradeNo can put this user's uid in the order number.
        mCurrentUser = DataUtils.getUser(this);
        // The dialog opens only after the fresh user arrives, because its balance decides the star
        // deduction below.
        getUserAgain(new OnGetUserAgainListener() {
            @Override
            public void onGetUser(User user) {//用户帐户中的余额，以及能够赠与使用的魅力值
                final ReqOrderPayDialog mPayDialog = new ReqOrderPayDialog(mContext);
                mPayDialog.setShowCountUI(true);

                // Throws when the stored pay info is null or has no properties, so this depends on
                // the pay-info reply having set mPadPayInfo.
                mProductProperty = mPadPayInfo.getPropertties().get(0);//先用默认的
                mTrainLesson.setPrice(mProductProperty.getPrice());

                // Coins are 5% of the price, cut toward zero: a price of 199.0 gives 9.95, stored
                // as 9.
                int coins = (int) (mProductProperty.getPrice() * 0.05);
                mTrainLesson.setCoins(coins);

                mPayDialog.setTrainlesson(mTrainLesson);
                // A negative balance is a debt in stars; the cast cuts toward zero, so -3.5
                // becomes -3.
                if (user.getMoney() < 0) {//剩余星数为<0的时候，为欠费星数
                    mPayDialog.setStarDeduction((int) user.getMoney());//欠费星数
                }

                mPayDialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                    @Override
                    public void onPay(Dialog dialog, int payWay, float actuallyPay, int deductStar) {
                        if (payWay == 1) {
                            // WeChat wants the fee in cents: 19.9 becomes 1989.99995 in float and
                            // Math.round gives 1990, where a plain cast would give 1989.
                            int payFee = Math.round(actuallyPay * 100);
                            // A new out-trade number is made per attempt and kept in mMoutTradeNo
                            // so the gift upload can name the same order.
                            String out_trade_no = creataOutTradeNo();
                            mOutTradeNo = out_trade_no;
                            mUserModel.getCoursePackagePrePayInfo2(mCoursePackage.getId(), getCourseOrderStr(), deductStar, payFee, mOutTradeNo, mInviteCode, mProductProperty.getId(), ((ReqOrderPayDialog) dialog).getCount(), appointId);
                        } else if (payWay == 2) {
                            // Alipay gets the amount in yuan as a float, unlike the cent amount
                            // sent for WeChat.
                            getAliPayInfoFromServer(mCoursePackage, actuallyPay, deductStar, getCourseOrderStr(), mInviteCode, ((ReqOrderPayDialog) dialog).getCount(), appointId);
                        }
                        // Dismisses only after the request is sent; the order reply returns later
                        // through OnMessageResponse.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                mPayDialog.show();
            }

        });

    }

    private void getAliPayInfoFromServer(CoursePackage coursePackage, float actuallyPay, int deductStar, String selection, String inviteCode, int amount, int appointId) {

        // Subject and body both fall back to the common text when the package has no name.
        final String subject = coursePackage.getName() == null ? PAY_COMMON_SUBJECT : coursePackage.getName();
        final String body = coursePackage.getName() == null ? PAY_COMMON_BODY : coursePackage.getName();
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        mUserModel.getPackageOrderInfoByAliPay2(subject, body, actuallyPay, deductStar, coursePackage.getId(), selection, mOutTradeNo, inviteCode, mProductProperty.getId(), amount, appointId);
    }

    public static final String PAY_COMMON_BODY = "平板购买";
    public static final String PAY_COMMON_SUBJECT = "平板购买";

    /**
     * Always empty, so every order request sends an empty selection.
     */
    private String getCourseOrderStr() {
        return "";
    }

    private String creataOutTradeNo() {


        /**
         * 格式：时间戳+两位随机数-课程包Id-用户Id
         **/

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // A 14-digit local timestamp, then two random digits, then package id and uid joined by
        // dashes; package 12 and user 34 end in "-12-34". Throws when either the package or the
        // current user is null.
        String out_trade_no = sdf.format(new Date()) + RandomValue.getRandomNum(2) + "-" + mCoursePackage.getId() + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * 重新获取最新的User就主要是为了提取当前的星数
     *
     * @param onGetUserAgainListener
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        // A separate model with its own listener, so this reply does not reach the activity's
        // OnMessageResponse.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                // Closes the loading dialog opened before showPayDialog, whatever the reply.
                closeLoadingDialog();
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg) json;
                    // The callback runs only for a ResponseMsg with a non-null user, so on a
                    // failed fetch the pay dialog never opens.
                    if (resp.getT() != null) {
                        User u = resp.getT();
                        // The fresh user replaces both the in-memory and the saved copy, so later
                        // DataUtils.getUser calls see the new balance.
                        StarApplication.getApplication().setCurrentUser(u);
                        DataUtils.saveUser(u, mContext);
                        if (onGetUserAgainListener != null) {
                            onGetUserAgainListener.onGetUser(u);
                        }

                    }
                }
            }
        });
        userModel.getMyInfo2("", DataUtils.getUser(mContext).getUid());
    }


    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {

        // Each signed field comes from the server's prepay reply; the package value is the fixed
        // text "Sign=WXPay" that the WeChat SDK expects for app payment.
        WechatPayReq wePayReq = new WechatPayReq.Builder().with(ThreeGoodLittleManActivity.this).setAppId(wechatPayReq.appid)
                .setPartnerId(wechatPayReq.partnerid).setPrepayId(wechatPayReq.prepayid).setPackageValue("Sign=WXPay")
                .setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign)
                .create();

        // The result comes back as a broadcast to mWeChatPayReceiver, not through a return value.
        WechatPayAPI.getInstance().sendPayReq(wePayReq);
    }

    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(ThreeGoodLittleManActivity.this);
        aliPayReq.setOnAliPayListener(onAliPayListener);// 设置监听
        // The order string is sent exactly as the server signed it; any change would break the
        // signature check.
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);//由服务器返回 付款所需要的信息
    }

    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {

        @Override
        public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
            // Gift details are uploaded only when they were collected before payment; the other
            // Alipay outcomes are only logged.
            if (isNotNeedShowExpressDialog()) {
                sendExpressInfoToServer();
            }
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


    /*******************************
     * 接口回调接口函数
     ************************************/

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closes the loading dialog for any reply; the URL then selects which handler runs, and
        // unmatched URLs are ignored.
        closeLoadingDialog();
        if ("http://client.learn-app.example/ws/pad.do?action=getPadList".equals(url)) {

            // A failed or empty reply leaves mCoursePackage null, and the screen stays blank.
            mCoursePackage = (CoursePackage) json;
            if (mCoursePackage != null) {
                initUI(mCoursePackage);
            }

        } else if ("http://client.learn-app.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {
            if (isSuccess) {
                // The cast assumes a successful prepay reply always carries WechatPrePayInfo.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.learn-app.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)) {
            if (isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        } else if ("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) {
            if (isSuccess) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
            }
        } else if ("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {
            // The cast happens before the success check, so a failed reply must still carry a
            // CoursePackage or null.
            final CoursePackage coursePackage = (CoursePackage) json;
            if (isSuccess) {
                if (mType == 2) {//==2 : 点击包课程，的跳转
                    NavigationUtils.toThreeGoodCourseChooseUI(mContext, coursePackage, true);
                } else if (mType == 3) {//==3 表示是秘密课程包

                    // A diy value of 1 marks a fixed package with its own screen; any other value
                    // opens the chooser.
                    if (coursePackage.getDiy() == 1) {//是固定包
                        NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext, coursePackage);
                    } else {//不是固定包==花样多
                        NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, coursePackage, true, 0);
                    }
                }
            }
        } else if ("http://client.studyapp.example/ws/coursePackage.do?action=payInfo&id={id}&oid={oid}".equals(url)) {
            // Stored before the checks so showPayDialog can read its properties; the login and
            // role checks repeat those of the gift dialog.
            mPadPayInfo = (PadPayInfo) json;
            if (!NavigationUtils.isUserLogin()) {
                NavigationUtils.toLoginUI(ThreeGoodLittleManActivity.this);
            } else {//开始支付
                User user = DataUtils.getUser(ThreeGoodLittleManActivity.this);
                String rolecode = user.getRolecode();
                int state = user.getHaveChild();
                if (rolecode.equals("3") || rolecode.equals("4")) {//用户是学生，就得判断是否有孩子账号
                    if (rolecode.equals("3") && state == 2) {//用户是学生，就得判断是否有孩子账号
                        ToastUtil.show(ThreeGoodLittleManActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(ThreeGoodLittleManActivity.this, AddChildInfo.class));
                    } else {
                        showLoadingDialog();//加载数据
                        showPayDialog();
                    }

                } else {
                    ToastUtil.show(ThreeGoodLittleManActivity.this, "请用孩子或者家长账号报名");
                }


            }
        }

    }


    private boolean isNotNeedShowExpressDialog() {
        // True only when name, phone and address are all non-empty; the free-text message is not
        // required.
        return !TextUtils.isNullOrEmpty(mContactName) && !TextUtils.isNullOrEmpty(mContactAddress) && !TextUtils.isNullOrEmpty(mContactType);
    }

    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }

    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {

        @Override
        public void getPayResult(String action, int result) {
            // 0 is success, -1 failure and -2 user cancel; any other code shows nothing.
            if (result == 0) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
                // The same upload rule as the Alipay success path, so both payment ways save gift
                // details alike.
                if (isNotNeedShowExpressDialog()) {
                    sendExpressInfoToServer();
                }
            } else if (result == -1) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
            } else if (result == -2) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
            }
        }

    };

    private void initUI(final CoursePackage coursePackage) {
        // The introduction HTML goes straight into the WebView; imgReset resizes its images once
        // the page finishes.
        initHtmlCode(coursePackage.getIntroduction());

        mAdvertisementList = coursePackage.getPics();
        // With no pictures the banner keeps any earlier items.
        if (mAdvertisementList != null && mAdvertisementList.size() > 0) {
            urls = toStringArray(mAdvertisementList);
            initAdViews(urls);
        }

        ImageLoader.getInstance().displayImage(coursePackage.getVideoImg(), iv_thumbnail);
        // Replaces any earlier play listener, so playback always uses the video of the latest
        // package.
        iv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigationUtils.toPlayVideoUI(ThreeGoodLittleManActivity.this, coursePackage.getVideoUrl());
            }
        });

    }

    private List<String> toStringArray(List<Advertisement> paths) {

        List<String> urlList = new ArrayList<String>();
        // Null records are skipped, so the result can be shorter than the input list.
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }
        return urlList;

    }

}
