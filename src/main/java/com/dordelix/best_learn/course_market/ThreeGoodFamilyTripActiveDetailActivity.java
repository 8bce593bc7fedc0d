/*
 * Shows the detail page of one family trip activity and runs its sign-up and payment flow.
 * onCreate injects the views and calls initData, which registers a payment-result receiver and
 * requests the trip detail by id and the stored location. OnMessageResponse dispatches every model
 * reply by its request template: it fills the header, web description, banner and comment list,
 * opens the purchase-option dialog, or launches WeChat or Alipay payment. Tapping apply loads the
 * purchase options; confirming one refreshes the user and opens the order-pay dialog, whose pay
 * type picks the payment request. The fields mDetailData, picPath, pos and mCurrentUser carry
 * state between these steps.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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

/**
 * Receives every reply from its UserModel through OnMessageResponse and handles the back, apply
 * and consult clicks itself through onClick.
 */
public class ThreeGoodFamilyTripActiveDetailActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

    private static final String TAG = ThreeGoodFamilyTripActiveDetailActivity.class.getSimpleName();

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.mlv_result)
    MyListView mlv_result;
    @ViewInject(R.id.iv_divider)
    ImageView iv_divider;
    @ViewInject(R.id.ll_dz)
    LinearLayout ll_dz;
    @ViewInject(R.id.ll_hdzbf)
    LinearLayout ll_hdzbf;
    @ViewInject(R.id.iv_org_pic)
    ImageView iv_org_pic;
    @ViewInject(R.id.tv_org_name)
    TextView tv_org_name;
    @ViewInject(R.id.tv_org_desc)
    TextView tv_org_desc;
    @ViewInject(R.id.tv_org_comment_num)
    TextView tv_org_comment_num;
    @ViewInject(R.id.tv_org_watch_num)
    TextView tv_org_watch_num;
    @ViewInject(R.id.tv_recommend_total_apply)
    TextView tv_recommend_total_apply;
    @ViewInject(R.id.tv_lesson_money)
    TextView tv_lesson_money;
    @ViewInject(R.id.tv_lesson_name)
    TextView tv_lesson_name;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_active_comment_num)
    TextView tv_active_comment_num;
    @ViewInject(R.id.tv_load_more)
    TextView tv_load_more;
    @ViewInject(R.id.tv_apply)
    TextView tv_apply;
    @ViewInject(R.id.tv_consult)
    TextView tv_consult;

    /**
     * Trip id from the launching intent's "id" extra, or -1 when the extra is missing; it is sent
     * unchanged to the detail, option and more-comments requests.
     */
    int mId;

    /**
     * Location sent with the detail request; initData copies it from the application object once,
     * so this screen never sees later location changes.
     */
    double mLongitude = 0;
    double mLatitude = 0;

    /**
     * Reused by every pay dialog: showPayDialog overwrites only its price and coins before handing
     * it to ReqOrderPayDialog.
     */
    TrainLesson mTrainLesson = new TrainLesson();
    /**
     * Copied in initData from the static field of ThreeGoodFamilyTripActivity and forwarded
     * unchanged to both payment-info requests.
     */
    int appointId = 0;

    /**
     * Set from a successful detail reply; initDetailData, initWebView and the buy dialog's confirm
     * button all read its first lesson.
     */
    OrgClasses mDetailData;
    OrgClasses orgClasses;

    UserModel mUserModel;
    /**
     * Loaded from stored user data in showPayDialog so that creataOutTradeNo can take the uid from
     * it.
     */
    User mCurrentUser;
    private User user;
    /**
     * Index of the chosen purchase option in the buy dialog; it is reset to 0 each time the dialog
     * opens.
     */
    int pos;
    /**
     * First image path of the first lesson, kept from the detail reply so the buy dialog can show
     * it.
     */
    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_trip_active_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must follow setContentView so the annotated ids resolve against this layout,
        // and initData must come after it because it uses the injected views.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {

        // These locals look up the same ids as the injected fields, and this activity becomes
        // their click listener.
        TextView tv_consult = (TextView) findViewById(R.id.tv_consult);
        TextView tv_apply = (TextView) findViewById(R.id.tv_apply);
        ll_hdzbf.setVisibility(View.VISIBLE);
        ll_dz.setVisibility(View.VISIBLE);
        tv_consult.setOnClickListener(this);
        tv_apply.setOnClickListener(this);

        if (getIntent() != null) {
            mId = getIntent().getIntExtra("id", -1);
        }

        // Read once when the screen opens; the pay requests use this copy even if the source field
        // changes later.
        appointId = ThreeGoodFamilyTripActivity.appointId;

        tv_title.setText("活动详情");
        btn_left.setOnClickListener(this);

        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript: URL in imgReset to run after each page load.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new MyWebViewClient());//防止在二级界面跳转到原生浏览器


        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        // OnMessageResponse closes this loading dialog before anything else, so any reply,
        // successful or not, removes it.
        showLoadingDialog(); //显示加载框
        mUserModel.getFamilyTripDetail(mLongitude, mLatitude, mId);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        initWechatPayReceiver();
    }

    private void initWechatPayReceiver() {
        // All three actions go to mWeChatPayReceiver, which treats them alike and decides only by
        // the result code.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver, filter);
    }

    /**
     * MyWebViewClient calls this after every finished page, so images in the description fit the
     * WebView width.
     */
    private void imgReset() {
        //网页中的图片宽度铺满，高度自适应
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
     * Fills the header and organization views from the first lesson and orgInfo, so mDetailData
     * needs at least one lesson. The count strings carry a {count} placeholder: an enroll count of
     * 12 replaces it with 12 in the localized text.
     */
    private void initDetailData() {

        tv_lesson_name.setText(mDetailData.getLessons().get(0).getName());
        tv_lesson_money.setText("¥" + String.valueOf(mDetailData.getLessons().get(0).getPrice()));
        tv_recommend_total_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).
                replace("{count}", String.valueOf(mDetailData.getLessons().get(0).getEnrollCount())));
        tv_location.setText(mDetailData.getLessons().get(0).getAddress());

        initWebView();
        ImageLoader.getInstance().displayImage(mDetailData.getOrgInfo().getPicture(), iv_org_pic);
        tv_org_name.setText(mDetailData.getOrgInfo().getWebsiteName());
        tv_org_desc.setText(mDetailData.getOrgInfo().getIntroduction());
        tv_org_comment_num.setText(getResources().getString(R.string.str_comment_num).
                replace("{count}", String.valueOf(mDetailData.getLessons().get(0).getCommentNum())));
        tv_org_watch_num.setText(getResources().getString(R.string.str_watch_num).
                replace("{count}", String.valueOf(mDetailData.getLessons().get(0).getAccessCount())));
    }

    private void initWebView() {
        try {
            // Uses the app's own util ViewUtils, not the xUtils injector imported above. Any
            // exception, including a missing lesson or description, is only logged and leaves the
            // WebView empty.
            String formatCode = com.dordelix.best_learn.util.ViewUtils.replaceFormatImgSize(this,
                    mDetailData.getLessons().get(0).getDescription());
            initHtmlCode(formatCode);
        } catch (Exception e) {
            Log.i(TAG, "initHtmlCode has some exception===>>>" + e.getMessage());
        }
    }

    private void initHtmlCode(String htmlCode) {
        if (webView != null) {
            // The encoding is given both in the MIME type and separately, so non-ASCII text in the
            // description is read as UTF-8.
            webView.loadDataWithBaseURL(null, htmlCode, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy because initData registered the receiver on this
        // activity.
        if (mWeChatPayReceiver != null)
            unregisterReceiver(mWeChatPayReceiver);
        super.onDestroy();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply first closes the loading dialog. The branches then compare the reported URL
        // with the unfilled request templates, so each string must match the model's template
        // exactly, placeholders included.
        closeLoadingDialog();
        if ("http://client.dordelix.com/ws/travelProduct.do?action=detialTravel&longitude={longitude}&latitude={latitude}&id={id}".equals(url)) {
            if (isSuccess) {
                OrgClasses orgClasses = (OrgClasses) json;
                if (orgClasses != null) {
                    // Stored before initDetailData, which reads the field instead of taking a
                    // parameter. The reply needs at least one lesson with at least one path, or
                    // get(0) fails on the next line.
                    mDetailData = orgClasses;
                    picPath = orgClasses.getLessons().get(0).getPaths().get(0);

                    initDetailData();


                    //轮播图片
                    initAdViews(orgClasses.getLessons().get(0).getPaths());

                    //课程评论
                    if (!orgClasses.getComments().isEmpty()) {
                        initComment(orgClasses.getComments());

                        tv_active_comment_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_active_comment_num.setVisibility(View.GONE);
                    }

                }
            }
        } else if ("http://client.dordelix.com/ws/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}".equals(url)) { // 微信支付
            if (isSuccess) {
                // The model has already parsed the reply into a WechatPrePayInfo; wechatPayPerfect
                // turns its fields into the pay request.
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo); //调起微信付款界面
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.dordelix.com/ws/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}".equals(url)) {     // 阿里支付
            if (isSuccess) {
                // For Alipay the reply is the already-signed order string, which is passed
                // straight to the Alipay wrapper.
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo); //调起阿里付款界面
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }


        //获取详情对话框
        else if ("http://client.dordelix.com/ws/travelProduct.do?action=getProperty&id={id}".equals(url)) {

            if (isSuccess) {
                // Purchase options for this trip; a null list on success opens nothing.
                List<ProductProperty> productProperty = (List<ProductProperty>) json;

                if (productProperty != null) {
                    showBuyDatailDialog(ThreeGoodFamilyTripActiveDetailActivity.this, productProperty);
                }
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }

        }


    }

    /**
     * 初始化评论
     *
     * @param comments
     */
    private void initComment(List<LessonComment> comments) {

        // Each detail reply installs a new adapter. The load-more link appears only with 10 or
        // more comments: 10 shows it, while 9 leaves it as laid out. Its click opens the full
        // comment list for mId.
        FamilyTripCommentAdapter commentAdapter = new FamilyTripCommentAdapter(comments);
        mlv_result.setAdapter(commentAdapter);
        if (comments.size() >= 10) {
            iv_divider.setVisibility(View.VISIBLE);
            tv_load_more.setVisibility(View.VISIBLE);
            tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "点击了加载更多");
                    NavigationUtils.toFamilyTripMoreCommentActiviy(ThreeGoodFamilyTripActiveDetailActivity.this, mId);
                }
            });
        }

    }

    /**
     * Binds each LessonComment into a row and reuses row views through a ViewHolder; getItem and
     * getItemId return null and 0, so binding depends only on position.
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
            // Inflating and looking up the children happens once per row view; recycled rows reuse
            // the holder stored in their tag.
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

            if ((mData != null) && (mData.size() > 0)) {
                final LessonComment lessonComment = mData.get(position);
                // Assumes every comment carries a poster, since the avatar, nickname and username
                // all come from it.
                final String url = lessonComment.getPoster().getAvatar();
                ImageLoader.getInstance().displayImage(url, viewHolder.avatar);
                viewHolder.tv_name.setText(lessonComment.getPoster().getPetName());
                // The username goes through formatPhoneNumber and is shown in parentheses after
                // the nickname.
                String name = FormatterUtils.formatPhoneNumber(lessonComment.getPoster().getUsername());
                viewHolder.tv_account.setText("(" + name + ")");
                viewHolder.tv_time.setText(lessonComment.getCreateTime());
                viewHolder.rb_star_evaluate.setRating(lessonComment.getSatisfy());
                viewHolder.tv_desc.setText(lessonComment.getContent());

                // A fresh picture adapter is built on every bind because a recycled row may have
                // shown a different comment.
                GridviewAdapter gridviewAdapter = new GridviewAdapter(lessonComment.getTravelPaths());
                viewHolder.gridview.setAdapter(gridviewAdapter);

                // The listener captures this bind's lessonComment, so a tap opens a picture of the
                // comment now shown in the row.
                viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Shows one comment's pictures. Each cell is inflated anew without using convertView, and the
     * image is loaded from its path.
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

            View view = LayoutInflater.from(ThreeGoodFamilyTripActiveDetailActivity.this).inflate(R.layout.family_trip_comment_imageview, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            ImageLoader.getInstance().displayImage(mPicData.get(position), iv_pic);
            return iv_pic;
        }
    }

    private void showAsynImgDialog(String imagePath) {
        // Hands the path to NavigationUtils, which starts the image-view activity instead of
        // showing a dialog here.
        NavigationUtils.toImageViewScaleActivity(mContext, imagePath);
    }

    /**
     * Returns six inflated copies of one layout with no data bound; getItem and getItemId return
     * null and 0.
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

            return LayoutInflater.from(ThreeGoodFamilyTripActiveDetailActivity.this).inflate(R.layout.item_family_trip_classify_fragment, null);
        }
    }

    private void initAdViews(List<String> paths) {
        // The loader, indicators and placeholder are set again on every call.
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String imgPath, ImageView imageView) {
                ImageLoader.getInstance().displayImage(imgPath, imageView);
            }
        });

        banner.setSelectedIndicatorRes(R.drawable.banner_selected);
        banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);

        // Banner taps are accepted but do nothing.
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String imgPath, int pos) {

            }
        });

        // Only a non-empty path list reaches the banner, one AdInfo per path in order; a null or
        // empty list leaves the banner's data untouched by this call.
        if (paths != null && paths.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();
            for (String url : paths) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    /**
     * Collects the path of each non-null ad in order and skips null entries; the list argument
     * itself must not be null.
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
     * Maps pay result codes to feedback: 0 shows success and closes the screen, -1 shows failure
     * and -2 shows cancel. Any other code is ignored.
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
        @Override
        public void getPayResult(String action, int result) {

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
     * Loads the stored user for the trade number, then waits for a fresh user from the server
     * before building the order dialog. If that refresh never delivers a user, no dialog appears.
     * The coins shown are recomputed from the price.
     */
    private void showPayDialog(final TrainLesson trainLesson, final int coins,
                               final float price, final int id, final String name, final String phone) {

        mCurrentUser = DataUtils.getUser(this);
        getUserAgain(new OnGetUserAgainListener() {
            @Override
            public void onGetUser(final User user) {

                final ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
                dialog.setShowCountUI(true);
                mTrainLesson.setPrice(price);
                // Coins are 5% of the price, truncated: a price of 199.0 gives 9.95, stored as 9.
                int coin = (int) (price * 0.05);
                mTrainLesson.setCoins(coin);
                dialog.setTrainlesson(mTrainLesson);
                // A negative balance becomes a star deduction after truncation toward zero, so
                // -3.7 becomes -3; a zero or positive balance leaves the dialog's default.
                if (user.getMoney() < 0) {
                    dialog.setStarDeduction((int) user.getMoney());
                }

                dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                    @Override
                    public void onPay(Dialog mDialog, int payType, float actualPay, int deductionType) {

                        // payType 1 is WeChat, which takes the amount in hundredths: an actualPay
                        // of 12.34 rounds to 1234. payType 2 is Alipay, which takes actualPay as
                        // given. Both send a new trade number, the dialog's count, the option id,
                        // the contact, the phone and appointId.
                        if (payType == 1) {
                            int actualPayMoney = Math.round(actualPay * 100);
                            String out_trade_no = creataOutTradeNo(trainLesson);
                            mUserModel.getWeChatPayInfo(deductionType, actualPayMoney, out_trade_no, ((ReqOrderPayDialog) mDialog).getCount(),
                                    id, name, phone, appointId);
                        } else if (payType == 2) {
                            String out_trade_no = creataOutTradeNo(trainLesson);
                            mUserModel.getFamilyTripAlipayOrderInfo(actualPay, deductionType, out_trade_no, ((ReqOrderPayDialog) mDialog).getCount(), id, name, phone,
                                    appointId);

                        }

                        // The order dialog closes once a request is sent, whatever the pay type;
                        // the payment screen opens later from OnMessageResponse.
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Builds the trade number from a 14-digit local timestamp, a dash, the lesson id, a dash and
     * the user uid. mCurrentUser must already be set, which showPayDialog does first.
     */
    private String creataOutTradeNo(TrainLesson trainLesson) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date()) + "-" + trainLesson.getId() + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * Callback for getUserAgain, fired with the refreshed user.
     */
    interface OnGetUserAgainListener {
        public void onGetUser(User user);
    }

    /**
     * Uses its own UserModel, so the reply goes to the listener added here and not to this
     * activity's OnMessageResponse. Only a ResponseMsg carrying a user updates the application's
     * current user, saves it locally and calls back; any other reply ends the flow quietly. The
     * uid comes from the stored user, so one must exist.
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener) {
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                if (json instanceof ResponseMsg) {
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if (resp.getT() != null) {
                        User u = resp.getT();
                        StarApplication.getApplication().setCurrentUser(u);
                        DataUtils.saveUser(u, mContext);
                        if (onGetUserAgainListener != null) onGetUserAgainListener.onGetUser(u);
                    }
                }
            }
        });
        userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
    }

    /**
     * Copies the server's prepay fields into a WeChat pay request; the package value is the fixed
     * string that WeChat app payment expects.
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {

        //构造PayReq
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
     * Starts Alipay from this activity with the signed order; the outcome comes back through
     * onAliPayListener.
     */
    private void aliPayPerfect(String signedOrderInfo) {
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }


    /**
     * Only success gives the user feedback, a toast and closing the screen; failure, pending
     * confirmation and check states are only logged.
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
        @Override
        public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
            ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "支付成功");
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
            // Apply requires login. A role code 3 account with haveChild equal to 2 is sent to add
            // a child; any other account requests the purchase options, and that reply opens the
            // buy dialog.
            case R.id.tv_apply:

                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(mContext);
                } else {

                    user = DataUtils.getUser(this);
                    if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                        ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(this, AddChildInfo.class));
                    } else {

                        showLoadingDialog();
                        mUserModel.getTripDetailDialog(mId);
                    }


                }

                break;
            case R.id.btn_left:
                finish();
                break;
            // Consult opens a choice dialog: choice 1 opens a chat and choice 2 dials a number.
            // Any choice or a cancel closes the dialog.
            case R.id.tv_consult:

                RepChooseCommonDialog req = new RepChooseCommonDialog(this);
                req.setOnClickDialogListner(new RepChooseCommonDialog.OnClickDialogListner() {

                    @Override
                    public void onPositiveClick(Dialog mDialog, int typeId) {
                        if (typeId == 1) {
                            QQChatUtils.toQQChatUI(mContext, "100000001");
                        } else if (typeId == 2) {
                            CommonUtils.call(mContext, "020000000000");
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog mDialog) {
                        if (mDialog != null) {
                            mDialog.dismiss();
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
     * Builds a full-width dialog that lists the purchase options with the first one selected.
     * Confirm checks the contact fields, login and account role before opening the pay dialog for
     * the selected option. The context argument is used only by the grid adapter.
     */
    public void showBuyDatailDialog(final Activity context, final List<ProductProperty> productProperty) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qzy, null);
        final Dialog dialog = new Dialog(this, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The title feature must be requested before content is added, and here the content is set
        // only after show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog标题
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the full display width after show, so it replaces the window's
        // default size.
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);

        ImageView imv_back = (ImageView) view.findViewById(R.id.imv_back);
        ImageView imv_pic = (ImageView) view.findViewById(R.id.imv_pic);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_grid);
        final EditText et_name = (EditText) view.findViewById(R.id.et_name);
        final EditText et_phone = (EditText) view.findViewById(R.id.et_phone);

        GridView grid = (GridView) view.findViewById(R.id.grid);

        final TextGridAdapter textGridAdapter = new TextGridAdapter(context, productProperty, tv_money);

        // Together these make confirm use the first option until another cell is tapped, and make
        // that option highlighted on the first draw.
        pos = 0;
        textGridAdapter.setSeclection(0);
        grid.setAdapter(textGridAdapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pos is shared with the confirm button. Each dialog starts with the first
                // ProductProperty selected and shown, so pos always matches the highlighted cell.
                pos = position;

                textGridAdapter.setSeclection(position);
                textGridAdapter.notifyDataSetChanged();

            }
        });

        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order: name, phone, login, role code 3 or 4, then role 3 without a
                // child. The first check that fails stops with a toast or a redirect.
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "请填写联系人姓名！");
                } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "请填写手机号码！");
                } else if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(ThreeGoodFamilyTripActiveDetailActivity.this);
                } else {

                    User user = DataUtils.getUser(ThreeGoodFamilyTripActiveDetailActivity.this);
                    if (!(user.getRolecode().equals("3") || user.getRolecode().equals("4"))) {
                        ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "请用孩子或者家长账号报名");
                    } else if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                        ToastUtil.show(ThreeGoodFamilyTripActiveDetailActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(ThreeGoodFamilyTripActiveDetailActivity.this, AddChildInfo.class));
                    } else {
                        //弹出报名对话框
                        showPayDialog(mDetailData.getLessons().get(0), productProperty.get(pos).getCoins(), productProperty.get(pos).getPrice(),
                                productProperty.get(pos).getId(), et_name.getText().toString(), et_phone.getText().toString());

                        dialog.dismiss();

                    }

                }


            }
        });


        if (!StringUtils.isEmpty(picPath)) {
            ImageLoader.getInstance().displayImage(picPath, imv_pic);
        }

        // Starts with the lesson price text; when the grid binds the selected cell,
        // TextGridAdapter rewrites it with that option's price.
        tv_money.setText(tv_lesson_money.getText().toString());

        tv_name.setText(tv_lesson_name.getText().toString());


    }

    /**
     * Shows each option as price/name, so a price of 99.0 and the name A read 99.0/A. It
     * highlights the cell at clickTemp and writes that cell's price into the dialog's money view.
     */
    public class TextGridAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Activity context;
        List<ProductProperty> listData;
        private TextView tv_money;

        /**
         * -1 means no cell is highlighted; showBuyDatailDialog sets 0 before the grid first draws.
         */
        int clickTemp = -1;

        //标识选择的Item
        public void setSeclection(int position) {
            clickTemp = position;
        }

        public TextGridAdapter(Activity context, List<ProductProperty> listData, TextView tv_money) {
            this.context = context;
            this.listData = listData;
            this.tv_money = tv_money;
            inflater = LayoutInflater.from(context);
        }

        public void addDataList(List<ProductProperty> listData) {
            // Appends into the same list given to the constructor, so the caller's list grows as
            // well.
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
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
            holder.tv_taocan.setText(listData.get(position).getPrice() + "/" + listData.get(position).getName());

            // Only the highlighted cell updates tv_money, so the shown price follows the last
            // selection once notifyDataSetChanged redraws the grid.
            if (clickTemp == position) {
                tv_money.setText("¥"+listData.get(position).getPrice());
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
     * Keeps navigation inside this WebView and resizes images after each page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished load, including links followed inside the WebView.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps the system from handling
            // the navigation itself.
            view.loadUrl(url);
            return true;
        }

    }
}
