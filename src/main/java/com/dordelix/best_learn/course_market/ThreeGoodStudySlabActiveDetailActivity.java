/*
 * Shows the detail of one product, fetched by the id in the launching intent, and lets a logged-in
 * user buy it with WeChat Pay or Alipay. initData sends the detail request. Every reply (the
 * detail, the property list and the two payment preparations) comes back through
 * OnMessageResponse, which matches the request's URL template and then fills the views or moves
 * the purchase on. A purchase runs in order: tapping apply loads the properties,
 * showBuyDatailDialog collects a choice and contact fields, showPayDialog refreshes the user and
 * opens the pay dialog, and the chosen payment type sends a WeChat or Alipay request. Fields such
 * as mDetailData, picPath, pos, mCurrentUser and mTrainLesson carry state between these steps, and
 * only the first lesson of the reply is ever read.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.dialog.RepChooseCommonDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.ProductProperty;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.ImageViewScaleActivity;
import com.dordelix.best_learn.util.CommonUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.Banner;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThreeGoodStudySlabActiveDetailActivity  extends BaseActivity implements BusinessResponse,OnClickListener {
    private static final String TAG = ThreeGoodStudySlabActiveDetailActivity.class.getSimpleName();
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.iv_org_pic)
    ImageView iv_org_pic;
    @ViewInject(R.id.mlv_result)
    MyListView mlv_result;
    @ViewInject(R.id.iv_divider)
    ImageView iv_divider;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_lesson_name)
    TextView tv_lesson_name;
    @ViewInject(R.id.tv_org_name)
    TextView tv_org_name;
    @ViewInject(R.id.tv_lesson_money)
    TextView tv_lesson_money;
    @ViewInject(R.id.tv_recommend_total_apply)
    TextView tv_recommend_total_apply;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_load_more)
    TextView tv_load_more;
    @ViewInject(R.id.tv_org_comment_num)
    TextView tv_org_comment_num;
    @ViewInject(R.id.tv_active_comment_num)
    TextView tv_active_comment_num;
    @ViewInject(R.id.tv_org_watch_num)
    TextView tv_org_watch_num;
    @ViewInject(R.id.tv_org_desc)
    TextView tv_org_desc;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_apply)
    TextView tv_apply;
    @ViewInject(R.id.tv_consult)
    TextView tv_consult;


    /**
     * Coordinates copied from StarApplication in initData and sent with the detail request; they
     * stay 0.0 until then.
     */
    double mLongitude=0.0;
    double mLatitude=0.0;
    UserModel mUserModel;

    /**
     * Product id from the intent extra "id", or -1 when the extra is absent; it is sent with the
     * detail and property requests and passed on to the more-comments screen.
     */
    int mId;
    /**
     * Set only by a successful detail reply; the buy dialog's confirm button reads its first
     * lesson, so it must be filled before a purchase.
     */
    OrgClasses mDetailData;
    OrgClasses orgClasses;
    /**
     * Shared with the pay dialog: showPayDialog overwrites its price and coins each time, so it
     * always holds the most recently chosen property.
     */
    TrainLesson mTrainLesson=new TrainLesson();
    /**
     * Reloaded from DataUtils at the start of showPayDialog; creataOutTradeNo reads its uid, so
     * that method depends on this assignment having run first.
     */
    User mCurrentUser;
    /**
     * Copied once in initData from the static field of ThreeGoodFamilyTripActivity, then sent
     * unchanged with both payment requests.
     */
    int appointId=0;

    /**
     * requestWindowFeature has to run before setContentView, and ViewUtils.inject has to run after
     * it so the annotated views can be found in the inflated layout; initData comes last because
     * it uses those injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_study_slab_active_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * Wires the click handlers, reads the id, configures the WebView, shows the loading dialog and
     * sends the detail request; the matching reply closes the dialog in OnMessageResponse. It also
     * registers the payment receiver that onDestroy unregisters.
     */
    private void initData() {

        // These locals look up the same ids as the injected tv_consult and tv_apply fields and
        // shadow them inside this method.
        TextView tv_consult = (TextView) findViewById(R.id.tv_consult);
        TextView tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_consult.setOnClickListener(this);
        tv_apply.setOnClickListener(this);

        if (getIntent()!=null){
            // getIntExtra falls back to -1, so a missing extra sends a detail request for id -1.
            mId=getIntent().getIntExtra("id",-1);
        }
        appointId = ThreeGoodFamilyTripActivity.appointId;

        tv_title.setText("三好智能详情");
        btn_left.setOnClickListener(this);

        mUserModel=new UserModel(this);
        mUserModel.addResponseListener(this);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for imgReset's injected script to run after each page load.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new MyWebViewClient());

        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;

        showLoadingDialog();
        // The reply arrives in OnMessageResponse under the detail URL template, which fills the
        // views and the banner.
        mUserModel.getFamilyTripDetail(mLongitude, mLatitude,mId);

        initWechatPayReceiver();
    }
    /**
     * Handles payment results broadcast under the actions registered in initWechatPayReceiver. The
     * action is ignored: 0 shows success and closes the screen, -1 shows failure, -2 shows cancel,
     * and any other code does nothing.
     */
    private WeChatPayReceiver mWeChatPayReceiver=new WeChatPayReceiver() {
        @Override
        public void getPayResult(String action,int result) {
            if (result == 0) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
                finish();
            } else if (result == -1) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
            } else if (result == -2) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
            }
        }
    };

    /**
     * Registers for three actions, so a result broadcast under any of them reaches the same
     * handler.
     */
    private void initWechatPayReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver,filter);
    }

    /**
     * Runs a script in the loaded page that sets every img to full width with automatic height, so
     * pictures fit the WebView and keep their aspect ratio. It is called from onPageFinished,
     * because the images must already be in the document.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.width = '100%'; " +
                "      img.style.height = 'auto'; " +
                "  }" +
                "})()");
    }

    /**
     * Fills the lesson and organisation views from mDetailData, always from lesson index 0. The
     * counts are put into string resources by replacing "{count}"; for example, an enroll count of
     * 25 turns each "{count}" into "25".
     */
    private void initDetailData() {
        tv_lesson_name.setText(mDetailData.getLessons().get(0).getName());
        tv_lesson_money.setText("¥"+String.valueOf(mDetailData.getLessons().get(0).getPrice()));
        tv_recommend_total_apply.setText(getResources().getString(R.string.str_total_howmuch_apply)
                .replace("{count}",String.valueOf(mDetailData.getLessons().get(0).getEnrollCount())));
        tv_location.setText(mDetailData.getLessons().get(0).getAddress());

        initWebView();
        ImageLoader.getInstance().displayImage(mDetailData.getOrgInfo().getPicture(),iv_org_pic);
        tv_org_name.setText(mDetailData.getOrgInfo().getWebsiteName());
        tv_org_desc.setText(mDetailData.getOrgInfo().getIntroduction());
        tv_org_comment_num.setText(getResources().getString(R.string.str_comment_num)
                .replace("{count}",String.valueOf(mDetailData.getLessons().get(0).getCommentNum())));
        tv_org_watch_num.setText(getResources().getString(R.string.str_watch_num).replace("{count}"
                ,String.valueOf(mDetailData.getLessons().get(0).getAccessCount())));
    }

    /**
     * The lesson description first passes through replaceFormatImgSize. Any exception from that
     * step or from loading is only logged, which leaves the WebView without content while the rest
     * of the detail still shows.
     */
    private void initWebView() {
        String formatCode;
        try {
            formatCode = com.dordelix.best_learn.util.ViewUtils.replaceFormatImgSize(ThreeGoodStudySlabActiveDetailActivity.this,
                    mDetailData.getLessons().get(0).getDescription());
            initHtmlCode(formatCode);
        } catch (Exception e){
            Log.i(TAG,"initHtmlCode has some exception===>>>"+e.getMessage());
        }
    }

    private void initHtmlCode(String htmlCode) {
        // Skips loading when the WebView is null; the base URL and history URL are null, so the
        // HTML is loaded with no page address.
        if (webView!=null){
            // The data is passed as plain text, not base64, and the WebView reads it as UTF-8.
            webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroy() {
        if (mWeChatPayReceiver != null) {
            unregisterReceiver(mWeChatPayReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each reply closes the loading dialog first, whichever request it belongs to. The url
     * argument is compared, placeholders included, with each request's URL template, so a reply is
     * handled only when the model reports it under exactly that string. Failed detail replies are
     * ignored silently, and the other three show a toast on failure.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();

        if ("http://client.dordelix.com/ws/travelProduct.do?action=detialTravel&longitude={longitude}&latitude={latitude}&id={id}".equals(url)){
            if (isSuccess){
                OrgClasses orgClasses= (OrgClasses) json;
                if (orgClasses!=null){
                    // Stored before any view is filled, because the buy dialog later reads this
                    // object rather than the local one.
                    mDetailData=orgClasses;
                    // Only the first lesson is read, and its first path, if any, is taken as
                    // picPath; an empty lessons list throws here before any view is filled.
                    List<String> lessonPaths = orgClasses.getLessons().get(0).getPaths();
                    picPath = lessonPaths.isEmpty() ? null : lessonPaths.get(0);
                    initDetailData();
                    // The same first-lesson paths that gave picPath become the banner images.
                    initAdViews(orgClasses.getLessons().get(0).getPaths());

                    // Comments are bound only when the list is non-empty; otherwise the comment
                    // count label is hidden.
                    if (!orgClasses.getComments().isEmpty()){
                        initComment(orgClasses.getComments());
                        tv_active_comment_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_active_comment_num.setVisibility(View.GONE);
                    }

                }
            }
        }

        // 获取微信支付信息
        else if ("http://client.example/ws/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}".equals(url)) {
            if (isSuccess) {
                // On success the prepay fields go straight into a WeChat pay request; the outcome
                // comes back later through mWeChatPayReceiver.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        }
        // 获取支付宝支付信息
        else if ("http://client.example/ws/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}".equals(url)) {
            if (isSuccess) {
                // The reply is already a signed order string and is handed to the Alipay request
                // unchanged.
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }// 获取商品规格
        else if ("http://client.dordelix.com/ws/travelProduct.do?action=getProperty&id={id}".equals(url)) {
            if (isSuccess) {
                // A null list is ignored, so the loading dialog closes and no purchase dialog
                // opens.
                List<ProductProperty> productProperty = (List<ProductProperty>) json;
                if (productProperty != null) {
                    showBuyDatailDialog(this, productProperty);
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }

    }

    /**
     * Binds the comments to the list. The divider and load-more link are shown only when there are
     * 10 or more comments; with fewer they keep whatever visibility the layout gives them.
     */
    private void initComment(List<LessonComment> comments) {
        FamilyTripCommentAdapter commentAdapter = new FamilyTripCommentAdapter(comments);
        mlv_result.setAdapter(commentAdapter);
        if (comments.size() >= 10) {
            iv_divider.setVisibility(View.VISIBLE);
            tv_load_more.setVisibility(View.VISIBLE);
            tv_load_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this,"点击了加载更多");
                    // Opens the full comment list for the same product id that loaded this screen.
                    NavigationUtils.toFamilyTripMoreCommentActiviy(ThreeGoodStudySlabActiveDetailActivity.this,mId);
                }
            });
        }
    }

    /**
     * URL of the first path of the first lesson, or null when that list is empty; it is used as
     * the picture in the buy dialog.
     */
    private String picPath;
    /**
     * Opens the zoomable image screen, passing the picture address in the "imagePath" extra.
     */
    private void showAsynImgDialog(String imagePath) {
        Intent intent = new Intent(this, ImageViewScaleActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }


    /**
     * Configures the banner's loader, indicators and placeholder on every call, but passes it data
     * only when the list is non-null and non-empty. Banner taps do nothing.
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

        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String url, int pos) {
            }
        });

        if (paths != null && paths.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<>();
            for (String url : paths) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    /**
     * Collects each advertisement's path in order and skips null entries; an empty input gives an
     * empty list.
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

    /**
     * Reloads the stored user, then asks the server for a fresh one. The pay dialog opens only
     * inside that callback, so it is built from the returned user, and a reply without a user
     * leaves no dialog. The price argument becomes mTrainLesson's price, and the coins shown are
     * 5% of it, truncated; for example, 199.0 gives 9.95 and then 9.
     */
    private void showPayDialog(TrainLesson trainLesson,int coins,float price,int id, String name, String phone,
                               String address, String other){
        mCurrentUser = DataUtils.getUser(this);
        getUserAgain(new OnGetUserAgainListener() {
            @Override
            public void onGetUser(User user) {
                ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
                dialog.setShowCountUI(true);
                mTrainLesson.setPrice(price);
                int coin= (int) (price* 0.05);
                mTrainLesson.setCoins(coin);
                dialog.setTrainlesson(mTrainLesson);
                // A negative balance is passed to the dialog as a whole-number star deduction;
                // zero or positive balances set none.
                if (user.getMoney()<0){    // 如果有购物消耗星子，将星子金额传入
                    dialog.setStarDeduction((int) user.getMoney());
                }
                dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                    @Override
                    public void onPay(Dialog dialog, int type, float actualPay, int star) {
                        if (type==1){
                            // The WeChat request takes the amount in whole fen, so yuan are
                            // multiplied by 100 and rounded; 12.5 becomes 1250.
                            int actualPayMoney= Math.round(actualPay * 100);
                            String out_trade_no =creataOutTradeNo(trainLesson);
                            mUserModel.getWeChatPayInfoSlab(star,actualPayMoney, out_trade_no,((ReqOrderPayDialog) dialog).getCount(),
                                    id,name,phone,appointId,address,other);
                        } else if (type==2){
                            String out_trade_no =creataOutTradeNo(trainLesson);
                            // Alipay receives the amount as the float yuan value, unlike the
                            // WeChat branch, which converts it to fen.
                            mUserModel.getFamilyTripAlipayOrderInfoSlab(actualPay,star,out_trade_no
                                    ,((ReqOrderPayDialog) dialog).getCount(),id,name,phone,appointId,address,other);
                        }
                        if(dialog!=null&& dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * Builds an order number from the current time down to the second, the lesson id and the
     * current uid, each joined by "-"; for lesson 12 and uid 34 the string ends in "-12-34". Two
     * orders for the same lesson and user within one second get the same number. mCurrentUser must
     * already be set.
     */
    private String creataOutTradeNo(TrainLesson trainPackage) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date()) + "-" + trainPackage.getId() + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * The callback only fires when the reply is a ResponseMsg with a user in it; on any other
     * reply the pay dialog never opens.
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        // A separate model with its own listener, so this reply never reaches the activity's
        // OnMessageResponse. The listener closes the loading dialog that the buy dialog's confirm
        // button opened.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                closeLoadingDialog();
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if (resp.getT() != null) {
                        User u = resp.getT();
                        // The fresh user is stored in the application and in DataUtils before the
                        // callback runs, so later reads of the stored user see the new balance.
                        StarApplication.getApplication().setCurrentUser(u);
                        DataUtils.saveUser(u, mContext);
                        if (onGetUserAgainListener != null) {
                            onGetUserAgainListener.onGetUser(u);
                        }
                    }
                }
            }
        });
        // The uid comes from the stored user, so this call expects a user to be stored locally.
        userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
    }

    /**
     * Copies the server's prepay fields into a WeChat request and uses a fixed package value; the
     * call returns nothing, and results are handled only in mWeChatPayReceiver.
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        WechatPayReq wePayReq = null;
        wePayReq = new WechatPayReq.Builder().with(this)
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
     * The listener is attached before sending, so the result callbacks have somewhere to go.
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }
    /**
     * Only success shows a toast and closes the screen; failure, pending confirmation and status
     * checks are only logged, and the screen stays open.
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
        @Override
        public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
            ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this,"支付成功");
            finish();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // 跳转到用户登录ui
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(mContext);
                    return;
                }
                // 如果是家长用户检查是否有子账号
                user = DataUtils.getUser(this);
                if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                    ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                    Intent t = new Intent(this, AddChildInfo.class);
                    startActivity(t);
                    return;
                }
                showLoadingDialog();
                // 获取商品规格信息
                mUserModel.getTripDetailDialog(mId);
                break;
            case R.id.btn_left: //返回按钮
                finish();
                break;
            case R.id.tv_consult: // 在线咨询
                final RepChooseCommonDialog req=new RepChooseCommonDialog(ThreeGoodStudySlabActiveDetailActivity.this);
                req.setOnClickDialogListner(new RepChooseCommonDialog.OnClickDialogListner() {
                    @Override
                    public void onPositiveClick(Dialog dialog, int typeId) {
                        // Type 1 opens a QQ chat and type 2 places a phone call; the dialog is
                        // dismissed after either choice.
                        if (typeId==1){
                            QQChatUtils.toQQChatUI(mContext,"1234567890");
                        } else if (typeId==2){

                            CommonUtils.call(mContext, "075500000000");
                        }
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                });
                req.show();
                break;
            default:
                break;
        }
    }
    /**
     * Index of the property tapped in the buy dialog. It keeps its value between openings of the
     * dialog; before any tap it is 0, so the first property is used.
     */
    private User user;
    int pos;
    /**
     * Builds a full-width bottom dialog with a property grid and contact fields. The dialog is
     * shown before its width, animation and content view are set. Confirm checks that name, phone
     * and address are filled (other is optional), then login, then role: only codes "3" and "4"
     * may continue, and "3" with haveChild 2 is sent to add a child. A valid entry opens the pay
     * dialog with the property at pos.
     */
    public void showBuyDatailDialog(final Activity context, final List<ProductProperty> productProperty) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_qzy, null);
        final Dialog dialog = new Dialog(this, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the width to the full screen width, so the dialog spans the display.
        lp.width = display.getWidth();
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);

        ImageView imv_back = (ImageView) view.findViewById(R.id.imv_back);
        ImageView imv_pic = (ImageView) view.findViewById(R.id.imv_pic);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_grid);
        final EditText et_name = (EditText) view.findViewById(R.id.et_name);
        final EditText et_phone = (EditText) view.findViewById(R.id.et_phone);
        final EditText et_address = (EditText) view.findViewById(R.id.et_address);

        final EditText et_other = (EditText) view.findViewById(R.id.et_other);
        final GridView grid = (GridView) view.findViewById(R.id.grid);

        final TextGridAdapter textGridAdapter = new TextGridAdapter(context, productProperty, tv_money);
        grid.setAdapter(textGridAdapter);

        grid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tap for the purchase and marks it in the adapter; the refresh
                // repaints the cells and, through getView, updates the price label.
                pos = position;
                textGridAdapter.setSeclection(position);
                textGridAdapter.notifyDataSetChanged();
            }
        });

        imv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this, "请填写联系人姓名！");
                } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this, "请填写手机号码！");
                } else if (StringUtils.isEmpty(et_address.getText().toString())) {
                    ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this, "请填写收货地址！");
                } else {
                    //跳转到用户登录ui
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(ThreeGoodStudySlabActiveDetailActivity.this);
                        return;
                    }
                    //如果是家长用户检查是否有子账号
                    User user = DataUtils.getUser(ThreeGoodStudySlabActiveDetailActivity.this);
                    if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4")) {
                        ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this, "请用孩子或者家长账号报名");
                        return;
                    } else if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                        ToastUtil.show(ThreeGoodStudySlabActiveDetailActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                        Intent t = new Intent(ThreeGoodStudySlabActiveDetailActivity.this, AddChildInfo.class);
                        startActivity(t);
                        return;
                    }
                    // The loading dialog shown here is closed by getUserAgain's reply inside
                    // showPayDialog.
                    showLoadingDialog();

                    // The lesson comes from mDetailData, so a detail reply must have arrived.
                    // Price, coins and id come from the property at pos.
                    showPayDialog(mDetailData.getLessons().get(0),productProperty.get(pos).getCoins(), productProperty.get(pos).getPrice(),
                            productProperty.get(pos).getId(),et_name.getText().toString(), et_phone.getText().toString(),
                            et_address.getText().toString(),et_other.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        if (!StringUtils.isEmpty(picPath)) {
            ImageLoader.getInstance().displayImage(picPath, imv_pic);
        }
        // The price and name start as the copies already on the detail screen, until a grid cell
        // is selected.
        tv_money.setText(tv_lesson_money.getText().toString());
        tv_name.setText(tv_lesson_name.getText().toString());

    }

    /**
     * Grid of purchasable properties with one highlighted cell. clickTemp is -1 until
     * setSeclection is called, so nothing is highlighted at first.
     */
    public class TextGridAdapter extends BaseAdapter {
        List<ProductProperty> listData;
        Activity context;
        LayoutInflater inflater;
        int clickTemp = -1;
        private TextView tv_money;

        public TextGridAdapter(Activity context, List<ProductProperty> listData, TextView tv_money) {
            this.context = context;
            this.listData = listData;
            this.tv_money = tv_money;
            inflater = LayoutInflater.from(context);
        }

        //标识选择的Item
        public void setSeclection(int position) {
            clickTemp = position;
        }

        public void addDataList(List<ProductProperty> listData) {
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports one cell when the list is null, and otherwise one cell per property.
            return listData != null ? listData.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_trip_datail, null);
                holder = new ViewHolder();
                holder.tv_taocan = (TextView) convertView.findViewById(R.id.tv_taocan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell reads "price/name"; for example, price 99.0 and name A show "99.0/A".
            holder.tv_taocan.setText(listData.get(position).getPrice() + "/" + listData.get(position).getName());
            // The selected cell also writes its price into the dialog's money label, so the label
            // changes only when that cell is rendered, which happens after notifyDataSetChanged.
            if (clickTemp == position) {
                tv_money.setText("¥" + listData.get(position).getPrice());
                holder.tv_taocan.setBackgroundResource(R.drawable.shape_circle_white_blue_soid);
                holder.tv_taocan.setTextColor(Color.WHITE);
            } else {
                holder.tv_taocan.setBackgroundResource(R.drawable.shape_radius_circle_gray);
                holder.tv_taocan.setTextColor(Color.parseColor("#ff7f7f7f"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_taocan;
        }
    }



    /**
     * Comment rows with the poster's avatar, name, formatted account, time, star rating, text and
     * a grid of attached pictures. getItem and getItemId are not backed by data.
     */
    class FamilyTripCommentAdapter extends BaseAdapter {

        private List<LessonComment> mData;

        public FamilyTripCommentAdapter(List<LessonComment> comments) {
            this.mData = comments;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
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
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_trip_active_detail, null);
                viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.rb_star_evaluate = (RatingBar) convertView.findViewById(R.id.rb_star_evaluate);
                viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                viewHolder.gridview = (MyGridView) convertView.findViewById(R.id.gridview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Binds data only when the list is non-empty; because getCount is 0 otherwise, every
            // rendered position has a comment.
            if (mData != null && mData.size() > 0) {
                final LessonComment lessonComment = mData.get(position);
                String url = lessonComment.getPoster().getAvatar();
                ImageLoader.getInstance().displayImage(url, viewHolder.avatar);
                viewHolder.tv_name.setText(lessonComment.getPoster().getPetName());
                // The account shown in brackets is the username passed through formatPhoneNumber.
                String name = FormatterUtils.formatPhoneNumber(lessonComment.getPoster().getUsername());
                viewHolder.tv_account.setText("(" + name + ")");
                viewHolder.tv_time.setText(lessonComment.getCreateTime());
                viewHolder.rb_star_evaluate.setRating(lessonComment.getSatisfy());
                viewHolder.tv_desc.setText(lessonComment.getContent());

                // A new picture adapter and click listener are set on every bind, because a
                // recycled row may still hold the previous comment's pictures.
                GridviewAdapter gridviewAdapter = new GridviewAdapter(lessonComment.getTravelPaths());
                viewHolder.gridview.setAdapter(gridviewAdapter);
                viewHolder.gridview.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the tapped picture of this comment in the zoomable image screen.
                        showAsynImgDialog(lessonComment.getTravelPaths().get(position));
                    }
                });

            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView avatar;
            TextView tv_name;
            TextView tv_account;
            TextView tv_time;
            RatingBar rb_star_evaluate;
            TextView tv_desc;
            MyGridView gridview;
        }
    }

    /**
     * Shows the pictures attached to one comment. Each view is inflated fresh, convertView is not
     * reused, and the ImageView itself is returned rather than the inflated root.
     */
    class GridviewAdapter extends BaseAdapter {

        private List<String> mPicData;

        public GridviewAdapter(List<String> travelPaths) {
            this.mPicData = travelPaths;
        }

        @Override
        public int getCount() {
            return mPicData == null ? 0 : mPicData.size();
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
            View view = LayoutInflater.from(ThreeGoodStudySlabActiveDetailActivity.this).inflate(R.layout.family_trip_comment_imageview, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ImageLoader.getInstance().displayImage(mPicData.get(position), iv_pic);
            return iv_pic;
        }
    }


    /**
     * Always reports six rows of the same inflated layout, with no data bound to them.
     */
    class EvaluateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 6;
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
            View inflate = LayoutInflater.from(ThreeGoodStudySlabActiveDetailActivity.this).inflate(R.layout.item_family_trip_classify_fragment, null);
            return inflate;
        }

    }
    /**
     * Keeps every navigation inside this WebView and resizes images once each page finishes
     * loading.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //当WebView加载完成后重置图片尺寸
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Loading the URL here and returning true keeps link taps inside this WebView instead
            // of passing them to another app.
            view.loadUrl(url);
            return true ;
        }
    }
    /**
     * Callback through which getUserAgain hands back the refreshed user.
     */
    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }


}
