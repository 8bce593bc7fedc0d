/*
 * Lets a signed-in parent or child account build an order from a course package, then pay for it
 * through WeChat Pay or Alipay. The package comes from the intent or is fetched by id. Its lesson
 * list then fills five checkbox grids: three lesson groups, where each tick asks the server for
 * organizations and opens a picker, and two product groups, where each tick fetches products for
 * that category. Picks are held in five maps that drive the bottom price, the order string and the
 * limit checks. All async replies from the shared UserModel go through OnMessageResponse. A tick
 * stores the touched checkbox, label, lesson or category and group type in fields, and the picker
 * opened by the later reply reads them back. WeChat results arrive as broadcasts and Alipay
 * results through a listener, and either may upload gift delivery details afterwards.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.dialog.RepChooseOrgDialog;
import com.dordelix.best_learn.dialog.ReqGiftSendPackageDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.CoursePackageDetail;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.PackageLesson;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.RandomValue;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.ShareUtils;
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
 * 三好成长套餐报名
 */
public class ThreeGoodCourseChooseActivity extends BaseActivity implements BusinessResponse{
    
    /**
     * Log tag for the payment callback traces and the consult-click trace.
     */
    private static final String TAG = ThreeGoodCourseChooseActivity.class.getSimpleName();
    
    /**
     * Bound by ViewUtils.inject in onCreate, so every injected view stays null until
     * setContentView and inject have both run.
     */
    @ViewInject(R.id.tv_title) TextView tv_title;
    @ViewInject(R.id.tv_apply) TextView tv_apply;    
    /**
     * One grid per selection group; initUI gives each grid its adapter once the package detail has
     * arrived.
     */
    @ViewInject(R.id.gv_good_result) GridView gv_good_result;
    @ViewInject(R.id.gv_good_habbit) GridView gv_good_habbit;
    @ViewInject(R.id.gv_good_attianment) GridView gv_good_attianment;
    @ViewInject(R.id.gv_sproduct) GridView gv_sproduct;
    @ViewInject(R.id.gv_nproduct) GridView gv_nproduct;
    /**
     * Group headers showing how many items may be picked; initUI fills the count from each group's
     * limit, or 0 before the detail loads.
     */
    @ViewInject(R.id.tv_good_result) TextView tv_good_result;
    @ViewInject(R.id.tv_good_habbit) TextView tv_good_habbit;
    @ViewInject(R.id.tv_good_attainment) TextView tv_good_attainment;
    @ViewInject(R.id.tv_sproduct) TextView tv_sproduct;
    @ViewInject(R.id.tv_nproduct) TextView tv_nproduct;
    @ViewInject(R.id.btn_share) ImageView btn_share;
    /**
     * Receives the inflated package summary from getDetailView, but only when the intent sets
     * KEY_ARG_IS_NEED_SHOW_DETAIL.
     */
    @ViewInject(R.id.ll_course_package_detail) LinearLayout ll_course_package_detail;
    /**
     * The bottom price pair: the charged price and the counter price, written by the initBottomUI
     * overloads.
     */
    @ViewInject(R.id.tv_price_discount) TextView tv_price_discount;
    @ViewInject(R.id.tv_price_original) TextView tv_price_original;
    @ViewInject(R.id.total) TextView total;
    
    /**
     * Product rows and two dividers that init hides in class-card mode (typeClassCard == 1) and
     * shows otherwise.
     */
    @ViewInject(R.id.ll_sproduct) LinearLayout ll_sproduct;
    @ViewInject(R.id.ll_nproduct) LinearLayout ll_nproduct;
    @ViewInject(R.id.view_sproduct) View view_sproduct;
    @ViewInject(R.id.view_good_attianment) View view_good_attianment;
    
    
    
    /**
     * Read from DataUtils in init and again at the start of showPayDialog; its uid is the last
     * segment of every order number built by creataOutTradeNo.
     */
    private User mCurrentUser; //当前登录用户
    
    /**
     * The single model whose listener is this activity, so its replies all arrive in
     * OnMessageResponse; getUserAgain uses its own separate model instead.
     */
    UserModel mUserModel = null;
    
    /**
     * Alipay order subject used by getAliPayInfoFromServer when the package has no name.
     */
    public static final String PAY_COMMON_SUBJECT = "套餐课程报名";

    /**
     * 报名和支付时的body描述
     */
    public static final String PAY_COMMON_BODY = "套餐课程报名";
    
    /**
     * mCoursePackage comes from the intent or from the by-id reply. mCoursePackageDetail is set
     * only by a successful lesson-list reply, and the pay-time checks return false while it is
     * still null.
     */
    CoursePackage mCoursePackage;
    CoursePackageDetail mCoursePackageDetail;
    public static final String COMPANY_PHONE="0000-00000000";
    
    /**
     * Group codes: mLessonType only takes 1 to 3 and mProductType only 4 or 5. The map-choosing
     * branches compare these values, some of them as plain literals.
     */
    public static final int TYPE_GOOD_RESULT = 1;

    public static final int TYPE_GOOD_HABBIT = 2;
    
    public static final int TYPE_GOOD_ATTIANMENT = 3;
    
    public static final int TYPE_GOOD_PRODUCT_S= 4;

    public static final int TYPE_GOOD_PRODUCT_N = 5;
    
    
    /**
     * Lesson group of the checkbox touched last; the organization picker and resetTrainlesson use
     * it to choose which of the three lesson maps to change.
     */
    int mLessonType = 1;
    
    /**
     * 选择的产品类别
     */
    int mProductType = TYPE_GOOD_PRODUCT_S;
    
    /**
     * 课程ID
     */
    int mLessonId = -1;
    /**
     * 课程类型
     */
    int mTypeId = -1;
    
    /**
     * 已选课程及机构(TYPE_GOOD_RESULT)
     */
    Map<TrainLesson,OrganizationPackage> mGoodResultMap = new HashMap<TrainLesson,OrganizationPackage>();
    
    /**
     * 已选课程及机构(TYPE_GOOD_HABBIT)
     */
    Map<TrainLesson, OrganizationPackage> mGoodHabbitMap = new HashMap<TrainLesson, OrganizationPackage>();
    /**
     * 已选课程及机构(TYPE_GOOD_ATTIANMENT)
     */
    Map<TrainLesson, OrganizationPackage> mGoodAttianmentMap = new HashMap<TrainLesson, OrganizationPackage>();
    
    /**
     * 已选商品(TYPE_GOOD_PRODUCT_S)
     */
    Map<ProductCategory, TrainLesson> mSProductMap = new HashMap<ProductCategory, TrainLesson>();
    
    /**
     * 已选商品(TYPE_GOOD_PRODUCT_N)
     */
    Map<ProductCategory, TrainLesson> mNProductMap = new HashMap<ProductCategory, TrainLesson>();
    
    /**
     * 当前点中的checkBox
     */
    CompoundButton mCheckBoxView;
    
    /**
     * 当前显示描述的TextView
     */
    TextView mDesTextView;
    
    /**
     * 当前点中的课程
     */
    TrainLesson mTrainLesson;
    
    /**
     * 当前点中的商品类别
     */
    ProductCategory mProductCategory;
    
    /**
     * 是否需要填写赠送信息
     */
    private boolean mIsNeedSendGift = false;
    
    /**
     * 交易号
     */
    private String mOutTradeNo = "";
    
    /**
     * 是否需要显示描述信息
     */
    boolean mIsNeedShowDetail = false;
    
    /**
     * 报名课程包ID
     */
    int mCoursePackageId = -1;
    
    /**
     * 推荐机构邀请码
     */
    String mInviteCode;
    
    /**
     * Read from the KEY_CLASS_CARD extra, and -1 when absent. The value 1 hides the product
     * groups, shows the class-card price, skips the product-limit check at pay time and skips the
     * gift upload after payment.
     */
    int typeClassCard ;
    
    /**
     * Copied in init from the static field of ThreeGoodCourseActivity, then passed with both the
     * WeChat and Alipay order requests.
     */
    int appointId;
    /**
     * 支付宝支付回调
     */
    private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {
        // Only success leads to further work here; failure, confirming and check results are only
        // logged.
        @Override
        public void onPaySuccess(String resultInfo) {
            Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
            // No gift upload in class-card mode; sendGiftInfoToServer also does nothing unless
            // mIsNeedSendGift is set.
            if(typeClassCard != 1)
            {
                sendGiftInfoToServer(); 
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
    
    
    /**
     * 选择商品对话框标题
     */
    String title = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ViewUtils.inject can bind the annotated
        // views, and init reads those views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_three_good_course_choose);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        init();
    }
    
    @Override
    protected void onDestroy() {
        // The receiver is registered only in initWechatPayReceiver, which the by-id path reaches
        // only after a successful fetch. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so that case is caught.
        if(mWeChatPayReceiver != null){
            try {
                unregisterReceiver(mWeChatPayReceiver);
            } catch (IllegalArgumentException e) {
                //receiver was not registered
            }
        }
        super.onDestroy();
    }
    
    
    private void init() {
        // Copied from the static field before any payment request reads it.
        appointId = ThreeGoodCourseActivity.appointId;
        typeClassCard = getIntent().getIntExtra("KEY_CLASS_CARD", -1);
        // Class-card mode hides the product groups, their dividers and the counter price; any
        // other value makes sure they are visible.
        if(typeClassCard == 1)
        {
            ll_sproduct.setVisibility(View.GONE);
            ll_nproduct.setVisibility(View.GONE);
            view_sproduct.setVisibility(View.GONE);
            view_good_attianment.setVisibility(View.GONE);
            
            tv_price_original.setVisibility(View.GONE);
        }else {
            tv_price_original.setVisibility(View.VISIBLE);
            ll_sproduct.setVisibility(View.VISIBLE);
            ll_nproduct.setVisibility(View.VISIBLE);
            view_sproduct.setVisibility(View.VISIBLE);
            view_good_attianment.setVisibility(View.VISIBLE); 
            
        }
        
        mCurrentUser = DataUtils.getUser(this);
        mUserModel = new UserModel(mContext);
        // The listener is registered before either request below is sent, so no reply is missed.
        mUserModel.addResponseListener(this);
        
        tv_title.setText(getResources().getString(R.string.title_three_good_course_choose));
        tv_apply.setText("付款");
        
        // With a package id the package is fetched first and the rest of the setup waits for
        // updateaUIAgainFromWeb; without one the package must come serialized in the intent.
        mCoursePackageId = getIntent().getIntExtra("KEY_ARG_COURSE_PACKAGE_ID", -1); //课程包ID
        if(mCoursePackageId !=-1 )
        {
            showLoadingDialog();
            // The second argument, 1, goes to the request unchanged; OnMessageResponse matches the
            // reply by its URL template.
            mUserModel.getCoursePackage(mCoursePackageId,1);
        }else {
        
            
            // Intent path: the package object travels in the KEY_ARG_COURSE_PACKAGE extra.
            mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE"); //课程包
            mTypeId = mCoursePackage.getTypeid();
            
            try {
                // Gift details are needed when the package name contains "赠送". A null name throws
                // inside the try, so mIsNeedSendGift keeps its false default.
                mIsNeedSendGift = mCoursePackage.getName().contains("赠送");
            } catch (Exception e) {
                //do nothing...
            }
            // Passing null writes 0 into each header until the real limits arrive with the lesson
            // list.
            initUI(null);
            
            // Shows the package or class-card price right away. updateBootomPriceUI later
            // recalculates it for free-combination packages as items are picked.
            initBottomUI();
            
            // The summary header is added only when the caller asks for it; the share button
            // appears with it, so sharing always has a package.
            mIsNeedShowDetail = getIntent().getBooleanExtra("KEY_ARG_IS_NEED_SHOW_DETAIL", false);
            if(mCoursePackage != null && mIsNeedShowDetail){
                View headerView = getDetailView(mCoursePackage);
                ll_course_package_detail.addView(headerView);
                btn_share.setVisibility(View.VISIBLE);
            }
            
            showLoadingDialog();
            
            // With no package, id 0 is requested.
            int packageId = mCoursePackage != null ? mCoursePackage.getId():0;
            
            // The reply goes to initUI(detail) through OnMessageResponse and is also stored in
            // mCoursePackageDetail.
            mUserModel.getCoursePackageTrainLessonList(packageId);
            
            // Registered last, so WeChat payment broadcasts reach mWeChatPayReceiver while the
            // screen is alive.
            initWechatPayReceiver();
        }
    }
    /**
     * Repeats the intent path of init once the by-id reply has stored mCoursePackage.
     * OnMessageResponse calls it on each successful package reply, so each call adds another
     * header and registers the receiver again.
     */
    private void updateaUIAgainFromWeb()
    {
        mTypeId = mCoursePackage.getTypeid();
        
        try {
            mIsNeedSendGift = mCoursePackage.getName().contains("赠送");
        } catch (Exception e) {
            //do nothing...
        }
        initUI(null);
        
        initBottomUI();
        
        mIsNeedShowDetail = getIntent().getBooleanExtra("KEY_ARG_IS_NEED_SHOW_DETAIL", false);
        if(mCoursePackage != null && mIsNeedShowDetail){
            View headerView = getDetailView(mCoursePackage);
            ll_course_package_detail.addView(headerView);
            btn_share.setVisibility(View.VISIBLE);
        }
        
        showLoadingDialog();
        
        int packageId = mCoursePackage != null ? mCoursePackage.getId():0;
        
        mUserModel.getCoursePackageTrainLessonList(packageId);
        
        initWechatPayReceiver();
    
    }

    /**
     * 注册广播
     */
    private void initWechatPayReceiver() {
        // The receiver listens for three actions; WeChatPayReceiver turns each into a getPayResult
        // call with the result code.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_PAY_COURSE");
        mFilter.addAction("ACTION_PAY_PACKAGE_COURSE");
        mFilter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver, mFilter);
    }    
    /**
     * 底部显示价格初始化
     */
    private void initBottomUI()
    {
        // Fixed package prices. With no package, both labels fall back to 0 through the else
        // branch.
        if(mCoursePackage != null)
        {
            if(typeClassCard == 1)
            {
                total.setVisibility(View.GONE); 
                // Class-card mode shows only the class-card price, filled into the {money} slot of
                // its template, and hides both the total label and the counter price.
                tv_price_discount.setText(getContext().getString(R.string.str_price_class_card).replace("{money}", String.valueOf(mCoursePackage.getClassCardPrice())));
                tv_price_original.setVisibility(View.GONE); 
            }else {
                
                total.setVisibility(View.VISIBLE); 
                tv_price_original.setVisibility(View.VISIBLE); 
                // Normal mode shows the package price and, beside it, the counter price; both come
                // straight from the package.
                tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(mCoursePackage.getPricePackage())));
                tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(mCoursePackage.getPriceCounter())));
                
            }
        }
        else {
            // No package loaded: both labels show 0 so no stale text remains.
            tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
            tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
        }
    }
    
    /**
     * 底部显示价格初始化
     */
    private void initBottomUI(float pricePackage, float priceCounter)
    {
         // Writes already computed numbers into the same two templates; updateBootomPriceUI is its
         // only caller.
         tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(pricePackage)));
         tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(priceCounter)));
    }
    
    /**
     * 更新底部显示价格
     */
    private void updateBootomPriceUI()
    {
        // Free-combination packages price the current picks. Example: one lesson with settlement
        // price 200 at rate 0.5 gives 100, and one product of 50 times 1.23 gives 61.5, so 161.5
        // is shown. The counter price is (200 + 50) × 1.43 = 357.5. FormatterUtils.formateFloat
        // rounds both.
        if(isFreeDistrubutionCoursePackage())
        {
            // Under the three-item minimum both labels show 0, whatever has been picked so far.
            if(!isFreeDistrutionCourseCount())
            {
                tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
                tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
            }else {
                 float pricePackage = getFreeDistrubutionPacakgePrice();
                 float priceProduct = getFreeDistrubutionProductPrice() * 1.23F; //商品价格系数
                 float priceCounterPrice = getFreeDistrubutionOriginalPrice() * 1.43F; //原价系数
                 
                 //进行数字四舍五入计算
                 float priceCount = FormatterUtils.formateFloat(pricePackage + priceProduct);
                 priceCounterPrice = FormatterUtils.formateFloat(priceCounterPrice);
                
                 initBottomUI(priceCount,priceCounterPrice);
            }
        }else {
            
            // Other packages have a fixed price that picks do not change, so the base prices are
            // simply rewritten.
            initBottomUI();
        }
    }
    /**
     * 获取自由搭配课程包套餐的折扣以及商品打折
     * @return
     */
    private float[] getFreeDistrubutionPackagePriceInfo()
    {
        // Runs the same formula as the free-combination branch of updateBootomPriceUI and returns
        // it as a pair: index 0 is the charged price, index 1 the counter price.
        float[] mReturnInfo = new float[2];
        float pricePackage = getFreeDistrubutionPacakgePrice();
        float priceProduct = getFreeDistrubutionProductPrice() * 1.23F; //商品价格系数
        float priceCounterPrice = getFreeDistrubutionOriginalPrice() * 1.43F; //原价系数
        
        //进行数字四舍五入计算
        float priceCount = FormatterUtils.formateFloat(pricePackage + priceProduct);
        priceCounterPrice = FormatterUtils.formateFloat(priceCounterPrice);
        
        mReturnInfo[0] = priceCount;
        mReturnInfo[1] = priceCounterPrice;
        return mReturnInfo;
    }
    
    /**
     * 获取自由搭配原价
     * @return
     */
    private float getFreeDistrubutionOriginalPrice()
    {
        // Sums the settlement price of each chosen organization in the three lesson maps, then the
        // list price of each chosen product. Null values are skipped, and empty maps give 0.
        float price = 0;
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodResultMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getSettlementPrice();
        }
        
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodHabbitMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getSettlementPrice();
        }
        
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodAttianmentMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getSettlementPrice();
        }
         
        for(Map.Entry<ProductCategory, TrainLesson> entry : mSProductMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getPrice();
        }
        
        for(Map.Entry<ProductCategory, TrainLesson> entry : mNProductMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getPrice();
        }
        
        return price;
    }
    
    /**
     * 获取自由搭配套餐价格
     * @return
     */
    private float getFreeDistrubutionPacakgePrice()
    {
        // Each chosen organization adds its settlement price times its own price rate, so a 200
        // settlement at rate 0.8 adds 160. Products are left out here;
        // getFreeDistrubutionProductPrice prices them.
        float price = 0;
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodResultMap.entrySet()){
            if(entry.getValue() != null){
                float priceOrigin = entry.getValue().getSettlementPrice();
               price += priceOrigin * entry.getValue().getPriceRate(); 
            }
              
        }
        
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodHabbitMap.entrySet()){
            if(entry.getValue() != null){
                float priceOrigin = entry.getValue().getSettlementPrice();
               price += priceOrigin * entry.getValue().getPriceRate(); 
            }
              
        }
        
        for(Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodAttianmentMap.entrySet()){
            if(entry.getValue() != null){
                float priceOrigin = entry.getValue().getSettlementPrice();
                price += priceOrigin * entry.getValue().getPriceRate();
            }
                
        }
        return price;
    }
    
    
    /**
     * 获取自由搭配自费商品价格
     * @return
     */
    private float getFreeDistrubutionProductPrice()
    {
        // Plain sum of the product prices from both product maps; callers apply the 1.23 factor,
        // not this method.
        float price = 0;
           
        for(Map.Entry<ProductCategory, TrainLesson> entry : mSProductMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getPrice();
        }
        
        for(Map.Entry<ProductCategory, TrainLesson> entry : mNProductMap.entrySet()){
            if(entry.getValue() != null)
                  price += entry.getValue().getPrice();
        }
        
        return price;
        
    }
    
    /**
     * 是否选择了足够的课程数量
     * @return
     */
    private boolean isFreeDistrutionCourseCount()
    {
        boolean isFullWith = false;
        // Products count toward the minimum as well as lessons. For example, two lessons plus one
        // product make 3, which passes; two lessons alone do not.
        int courseCount = mGoodResultMap.size() + mGoodHabbitMap.size() + mGoodAttianmentMap.size() + mSProductMap.size() + mNProductMap.size();
        if(courseCount >= 3)
        {
            isFullWith = true;
        }
        return isFullWith;
    }

    /** 报名, 返回, 分享, 咨询按钮监听 */
    @OnClick({R.id.tv_apply,R.id.btn_left,R.id.btn_share,R.id.rl_consult,R.id.btn_next })
    public void viewOnclick(View view)
    {
        // btn_next and tv_apply fall through to the same order flow: login, then gift details if
        // needed, then role checks, then showPayDialog.
        switch (view.getId()) {
            case R.id.btn_next: //下一步并支付
            case R.id.tv_apply:
            {
                // Logged-out users go to login and nothing else happens on this click.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                }else {

                    //1,检测信息是否已经全部填写完毕
                    if(mIsNeedSendGift && !isNotNeedShowExpressDialog() && typeClassCard != 1)
                    {
                        // Shown when the package needs gift details, they are not all filled in
                        // yet, and the screen is not in class-card mode. The dialog's confirm runs
                        // the same role checks and continues to showPayDialog by itself.
                        showSendGiftDialog();
                    }else {
                        //2,检查报名者是用孩子还是家长账号
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(this);
                        } else {
                            User user = DataUtils.getUser(this);
                            // Only role codes "3" and "4" may order; any other role gets a toast
                            // and the flow stops.
                            if (user.getRolecode().equals("3")||user.getRolecode().equals("4")) { //家长或者孩子

                            } else {
                                
                                ToastUtil.show(this, "请用孩子或者家长账号报名");
                                return;
                            }

                            //拿到对应的孩子提示添加孩子信息
                            if (user.getRolecode().equals("3")) {
                                // An account with role "3" whose haveChild is 2 is sent to
                                // AddChildInfo instead of paying.
                                int haveChild = user.getHaveChild();
                                if (haveChild == 2) {
                                    ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                                    startActivity(new Intent(this,
                                            AddChildInfo.class));
                                    return;
                                }
                            }
                        }

                        //3,显示计算支付
                        showLoadingDialog();
                        // showPayDialog closes this loading dialog itself, either on a failed
                        // check or when the user refetch replies.
                        showPayDialog();
                    }
                }
            }
            break;
            
            case R.id.rl_consult:
                Log.i(TAG, "======>>>rl_consult click");
                // Opens the contact dialog from QQChatUtils; the order state is not touched.
                QQChatUtils.showContactDialog(mContext);
            break;
            
            case R.id.btn_share:
                // The share link is built by putting the package id and the fixed parameter 1 into
                // a URL template. mCoursePackage is non-null here because the share button is only
                // shown together with the summary header.
                ShareUtils.showShare(this, "三好成长套餐详情", 
                        mCoursePackage.getName(), 
                        "http://client.example/ws/share.do?action=shareLessonChoose&id={id}&parameter={parameter}".replace("{id}",String.valueOf(mCoursePackage.getId())).replace("{parameter}", String.valueOf(1)), 
                        "三好成长套餐详情");
                break;
                
            case R.id.btn_left:
                // Leaving the screen drops all picks; nothing is saved.
                finish();
            break;
            default:
                break;
        }
    }
    
    /**
     * 判断是不需要弹出弹出赠送输入框
     * @return
     */
    private boolean isNotNeedShowExpressDialog()
    {
        // Returns true when name, phone (held in mContactType) and address are all filled, which
        // means the gift dialog can be skipped; the optional message is not checked.
        boolean isShowExDialog= false;

        if(!TextUtils.isNullOrEmpty(mContactName) 
                && !TextUtils.isNullOrEmpty(mContactAddress)
                && !TextUtils.isNullOrEmpty(mContactType))
        {
             isShowExDialog = true;
        }else {
             isShowExDialog = false;
        }
        return isShowExDialog;
    }
    
    /**
     * Order of steps: build the order string, check the picks against the package rules, refetch
     * the user, then open ReqOrderPayDialog, whose pay button starts the WeChat or Alipay request.
     */
    private void showPayDialog()
    {
        //1,拼接已选课程信息
        final String courseOrderStr = getCourseOrderStr();
        
        //2,校验已选课程
        mCurrentUser = DataUtils.getUser(this);
        // An empty string means no map has any entry, so there is nothing to order.
        if(TextUtils.isNullOrEmpty(courseOrderStr))
        {
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_choose_your_relate_course));
            closeLoadingDialog();
            return;
        }
        else
        {
            //这里进行选课规则验证
            /**
             * 1,除了免费自由搭配是必须选3门课程以上以外,其他课程最少都要选符合规定数目
             */
            if(isFreeDistrubutionCoursePackage())
            {                
                // Free-combination packages have no per-group minimum, only at least three items
                // in total.
                if(!isFreeDistrutionCourseCount())
                {
                    ToastUtil.show(getContext(), getContext().getString(R.string.str_more_than_3_course));
                    closeLoadingDialog();
                    return;
                }
            }else {
                
                
                if(typeClassCard == 1)
                {                
                    // Class-card mode checks only the three lesson groups against their limits;
                    // the normal mode also checks both product groups.
                    if(!checkPackageCourseClassCardIsRight(mCoursePackageDetail))
                    {
                        closeLoadingDialog();
                        return;
                    }
                }
                else 
                {    
                    if(!checkPackageCourseIsRight(mCoursePackageDetail))
                    {
                        closeLoadingDialog();
                        return;
                    }
                }
            }
            
            // The user is refetched so the dialog gets a current organization list and balance.
            // The callback runs only when the reply holds a user; otherwise no dialog appears,
            // although the loading dialog still closes.
            getUserAgain(new OnGetUserAgainListener() {
                
                @Override
                public void onGetUser(User user) {
                    final ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
                    // The user's organizations feed the dialog's recommending-organization choice,
                    // which must be made before paying.
                    dialog.setOrgs(user.getOrgs());
                    
                    if(typeClassCard == 1)
                    {
                        dialog.setShowCountUI(false);
                    }else {
                        
                        dialog.setShowCountUI(true);
                    }
                    
                    if(isFreeDistrubutionCoursePackage())
                    {
                        // The course part and the product part are rounded separately and then
                        // their sum is rounded. Coins are 5% of the total, cut to an int: 161.5
                        // gives (int) 8.075 = 8.
                        float coursePrice = FormatterUtils.formateFloat(getFreeDistrubutionPacakgePrice());
                        float productPrice = FormatterUtils.formateFloat(getFreeDistrubutionProductPrice() * 1.23F);
                        float totalPrice = FormatterUtils.formateFloat(coursePrice + productPrice);
                        // With only products picked, no lesson was ever ticked, so an empty
                        // TrainLesson is created to carry the price and coins into the dialog.
                        if(mTrainLesson == null)
                        {
                            mTrainLesson = new TrainLesson();
                        }
                        mTrainLesson.setPrice(totalPrice);
                        int coins = (int)(0.05F * totalPrice);
                        mTrainLesson.setCoins(coins);
                        
                    }else {
                        
                        // mTrainLesson is the lesson ticked last. Its price and coins are
                        // overwritten with the package's class-card or package values so the
                        // dialog shows the package total.
                        if(typeClassCard == 1)
                        {
                            mTrainLesson.setPrice(mCoursePackage.getClassCardPrice()); 
                            mTrainLesson.setCoins(mCoursePackage.getClassCardCoins());
                            
                        }else {
                            mTrainLesson.setPrice(mCoursePackage.getPricePackage());    
                            mTrainLesson.setCoins(mCoursePackage.getCoins());
                        }
                        
                    }
                    
                    dialog.setTrainlesson(mTrainLesson);
                    
                    // A negative balance is passed, cut to an int, as the star deduction.
                    if(user.getMoney()<0){
                   	    dialog.setStarDeduction((int)user.getMoney());
                    }
                    dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                        
                        @Override
                        public void onPay(Dialog dialog, final int type,float actualPay,int star) {
                        	// The invite code is read back from the dialog. While it is empty the
                        	// toast is shown and the dialog stays open.
                        	mInviteCode = ((ReqOrderPayDialog)dialog).getInvitecode();  
                            if(TextUtils.isNullOrEmpty(mInviteCode)) {
                            	ToastUtil.show(mContext, "请选择您的推荐机构");
                            }else {
                            	
                            	// Type 1 is WeChat and type 2 is Alipay, as the two branches show;
                            	// any other type sends nothing but still closes the dialog.
                            	if(type == 1) //微信支付
                                {
                                	// The amount is scaled by 100 and rounded for the WeChat
                                	// request, so 161.5 becomes 16150.
                                	int actualPayMoney = Math.round(actualPay * 100);
                                    String out_trade_no = creataOutTradeNo();
                                    // Saved so that sendGiftInfoToServer can link the gift details
                                    // to this order once the payment result comes back.
                                    mOutTradeNo = out_trade_no;
                                    // The reply carries WeChat prepay fields and goes from
                                    // OnMessageResponse to wechatPayPerfect.
                                    mUserModel.getCoursePackagePrePayInfo(mCoursePackage.getId(), courseOrderStr, star, actualPayMoney, out_trade_no, mInviteCode, ((ReqOrderPayDialog)dialog).getCount(), appointId); 
                                    
                                }else if(type == 2) //支付宝支付
                                {
                                    // The Alipay request takes the unscaled float amount and
                                    // rebuilds the order string, which gives the same result
                                    // because the maps cannot change while the dialog is open.
                                    getAliPayInfoFromServer(mCoursePackage,actualPay,star,getCourseOrderStr(), mInviteCode, ((ReqOrderPayDialog)dialog).getCount(), appointId); 
                                }
                            	// The dialog closes only after a non-empty invite code was found
                            	// and a request was sent.
                            	if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    
                    // Keeps mInviteCode in step as soon as an organization is picked; onPay still
                    // reads the code from the dialog again.
                    dialog.setOnChoooseOrgListner(new ReqOrderPayDialog.OnChoooseOrgListner() {
                        
                        @Override
                        public void onSelectRecomendOrg(OrganizationJoin orgJoin,String inviteCode) {
                        	mInviteCode = inviteCode;
                        }
                    });
                    dialog.show();
                }
            });
            
        }
    }
    
    /**
     * 创建订单号
     * 格式:时间(yyyyMMddHHmmss)+2位随机数-课程包ID-用户ID
     * @return
     */
    private String creataOutTradeNo()
    {
        // Format: 14 timestamp digits, 2 random digits, "-", package id, "-", user id. Package 12
        // and uid 345 give "<16 digits>-12-345". Both gateway paths share this format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date())+
                RandomValue.getRandomNum(2)+ "-"+ mCoursePackage.getId() + "-"+ mCurrentUser.getUid();
        return out_trade_no;
     }
	
    private void getAliPayInfoFromServer(CoursePackage coursePackage,float actuallyPay,int deductStar,String selection, String inviteCode, int amount, int appointId){
        // Subject and body both fall back to the same constant text when the package has no name.
        String orderTitle = "";
        if(coursePackage.getName() == null) {
        	orderTitle = PAY_COMMON_SUBJECT;
        } else {
        	orderTitle = coursePackage.getName();
        }
        
        String body = "";
        if(coursePackage.getName() == null) {
        	body = PAY_COMMON_BODY;
        } else {
        	body = coursePackage.getName();
        }
        
        // A new number is made for each Alipay attempt and saved, so it replaces any number from
        // an earlier attempt.
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        // The reply is the signed order string, which OnMessageResponse hands to aliPayPerfect.
        mUserModel.getPackageOrderInfoByAliPay(orderTitle, body, actuallyPay, deductStar, coursePackage.getId(), selection, out_trade_no, inviteCode, amount, appointId);
    }
    
    /**
     * 创建课程包中课程的的订单号
     * 格式:时间(yyyyMMddHHmmss)+10位随机数-课程ID-用户ID
     * @param trainLesson
     * @return
     */
    private String createOutTradeNo(TrainLesson trainLesson) {
        // Same layout as creataOutTradeNo, but with ten random digits and the lesson id in place
        // of the package id; the user id is reread from DataUtils.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String strData = sdf.format(date);
        StringBuilder builder = new StringBuilder();
        builder.append(strData).append(getTenRandomDigest()).append("-").append(trainLesson.getId()).append("-").append(DataUtils.getUser(mContext).getUid());
        return builder.toString();
    }
    
    private String getTenRandomDigest() {
        // Math.random() is in [0,1), so the factor lies in [1,10) and the product in [1e9, 1e10),
        // which always prints ten digits; for example 0.5 gives 5.5 × 1e9 = 5500000000.
        long random = (long) ((Math.random() * 9 + 1) * 1000000000);
        return String.valueOf(random);
    }

    
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply first closes the loading dialog, whichever request it answers and whether or
        // not it succeeded.
        closeLoadingDialog();
        // Replies are told apart by exact string match against the request URL templates,
        // placeholders included; a reply that matches none is ignored after the dialog closes.
        if("http://client.course.example/ws/coursePackage.do?action=getTrainLessonByPackageId&packageId={packageId}".equals(url)){
            if(isSuccess){
                CoursePackageDetail coursePackageDetail = (CoursePackageDetail) json;
                // Stored before the grids are built, because the limit checks at tick time and at
                // pay time read this field.
                mCoursePackageDetail = coursePackageDetail;
                initUI(coursePackageDetail);
                
            }else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }else if("http://client.course.example/ws/coursePackage.do?action=getOrgByLessonId&lessonId={lessonId}".equals(url)){
            if(isSuccess) {
                
                // Organizations available for the lesson just ticked; a null page or a null list
                // gives a toast instead of the picker.
                PageBean<OrganizationPackage> pageBean = (PageBean<OrganizationPackage>) json;
                if(pageBean != null && pageBean.getDataList() != null)
                {
                    // mLessonType still holds the group set by the tick that sent this request, so
                    // the pick goes into that group's map.
                    showSelectOrgDialog(pageBean.getDataList(), mLessonType);
                }else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
                }
                
            }else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        
        }else if("http://client.course.example/ws/trainLesson.do?action=getLessonByCategory&categoryid={categoryid}&typeid={typeid}".equals(url)){
            if(isSuccess){
                List<TrainLesson> snProductList = (List<TrainLesson>) json;
                
                if(snProductList != null && snProductList != null)
                {
                    // mProductType names the product group whose tick caused this request.
                    showSelectSNDialog(snProductList, mProductType);
                }else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_sn_product));
                }
                
            }else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
        else if("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) //微信支付信息请求反馈
        {
            if(isSuccess){
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                // The prepay fields go straight into a WeChat payment request.
                wechatPayPerfect(wechatPrePayInfo);
            }else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        }
        else if("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)) //支付宝支付信息请求反馈
        {
            if(isSuccess){
                String signedAliPayOrderInfo = (String) json;
                // The signed order string goes straight into the Alipay SDK call.
                aliPayPerfect(signedAliPayOrderInfo);
            }else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        }else if("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) //赠送信息的上传
        {
            // The gift upload only reports the result in a toast; the order itself is not
            // affected.
            if(isSuccess){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
            }else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
            }
        }else if("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) //根据课程包ID请求的课程包详情
        {
            // Package fetched by id in init; on success the rest of the screen setup runs now.
            CoursePackage coursePackage = (CoursePackage) json;
            if(isSuccess){
                mCoursePackage = coursePackage;
                updateaUIAgainFromWeb();
            }else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
        
    }
    
    /**
     * 弹出赠送信息填写框
     */
    private void showSendGiftDialog()
    {
        // Does nothing unless the package needs gift details.
        if(mIsNeedSendGift){
            final ReqGiftSendPackageDialog reqGiftSendDialog = new ReqGiftSendPackageDialog(this);
            // Touching outside cannot dismiss the dialog, so the user must confirm or use the
            // dialog's own buttons.
            reqGiftSendDialog.setCanceledOnTouchOutside(false);
            reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendPackageDialog.OnClickDialogListner() {
                @Override
                 public void onPositiveClick(Dialog dialog, int parentSize,int childSize,String contactName,String contactType,String contactAddress,String contactMsg) {
                    // Checks run in order (name, phone present, phone valid through ToolsValidate,
                    // address), and only the first failure is reported; the dialog stays open
                    // until all pass.
                    if(TextUtils.isNullOrEmpty(contactName)){
                        ToastUtil.show(mContext, "请填写完整你的姓名!");
                    }else if(TextUtils.isNullOrEmpty(contactType)){
                        ToastUtil.show(mContext, "请填写完整你的手机号码!");
                    }else if(!ToolsValidate.isPhoneNumber(contactType)){
                        ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                    }else if(TextUtils.isNullOrEmpty(contactAddress)){
                        ToastUtil.show(mContext, "请填写完整你的联系地址!");
                    }else{
                        
                        // Saving these makes isNotNeedShowExpressDialog return true on the next
                        // pay click, and gives sendGiftInfoToServer its data after payment.
                        mParentSize = parentSize;
                        mChildSize = childSize;
                        mContactName = contactName;
                        mContactType = contactType;
                        mContactAddress = contactAddress;
                        mContactMsg = contactMsg;
                        
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        
                        // Repeats the login and role checks of viewOnclick, because this confirm
                        // leads straight to showPayDialog.
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(ThreeGoodCourseChooseActivity.this);
                        } else {
                            User user = DataUtils.getUser(ThreeGoodCourseChooseActivity.this);
                            if (user.getRolecode().equals("3")||user.getRolecode().equals("4")) { //家长或者孩子

                            } else {
                                
                                ToastUtil.show(ThreeGoodCourseChooseActivity.this, "请用孩子或者家长账号报名");
                                return;
                            }

                            //拿到对应的孩子提示添加孩子信息
                            if (user.getRolecode().equals("3")) {
                                int haveChild = user.getHaveChild();
                                if (haveChild == 2) {
                                    ToastUtil.show(ThreeGoodCourseChooseActivity.this, "暂无孩子帐号，请先添加孩子帐号");
                                    startActivity(new Intent(ThreeGoodCourseChooseActivity.this,
                                            AddChildInfo.class));
                                    return;
                                }
                            }

                            //3,显示计算支付
                            showLoadingDialog();
                            showPayDialog();
                        }
                    }
                 }
            });
            reqGiftSendDialog.show();
        }
    }
    
    /**
     * 发送赠送的信息到服务器上
     */
    private void sendGiftInfoToServer()
    {
        // Reads the details saved by the gift dialog. mOutTradeNo is the number made for the
        // latest order attempt, so this must run after that attempt's payment result.
        int parentSize = mParentSize;
        int childSize = mChildSize; 
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;
        
        if(mIsNeedSendGift){
            /**
             * 上传信息
             */
            mUserModel.saveSendGiftInfo(parentSize,childSize,contactName,contactType,contactAddress,contactMsg,mCoursePackage.getId(),mOutTradeNo);
        }
    }
    
    /**
     * 发起支付宝支付
     */
    private void aliPayPerfect(String signedOrderInfo)
    {
    	// The listener must be attached before sending, so the SDK result reaches
    	// onAliPayListener.
    	AliPayReq aliPayReq = new AliPayReq();
    	aliPayReq.withActivity(this);
    	aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
    }
    
    /**
     * 发起微信支付
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq)
    {
    	// Every field except the fixed package value "Sign=WXPay" is copied from the server's
    	// prepay reply, which already carries the signature.
    	WechatPayReq wePayReq = new WechatPayReq.Builder()
    			.with(this)          //activity实例
                .setAppId(wechatPayReq.appid)
                .setPartnerId(wechatPayReq.partnerid)   
                .setPrepayId(wechatPayReq.prepayid)  
                .setPackageValue("Sign=WXPay")  
                .setNonceStr(wechatPayReq.noncestr)  
                .setTimeStamp(wechatPayReq.timestamp)  
                .setSign(wechatPayReq.sign)
                .create();
        // The payment outcome does not return here; it arrives as a broadcast handled by
        // mWeChatPayReceiver.
        WechatPayAPI.getInstance().sendPayReq(wePayReq);

    }
    
    /**
     * 获取选课选课订单
     * @return
     */
    private String getCourseOrderStr()
    {
        // Joins the five groups in a fixed group order; inside a group the order follows HashMap
        // iteration.
        String mGoodResultStr = getSingleCourseOrderStr(mGoodResultMap);
        String mGoodHabbitStr = getSingleCourseOrderStr(mGoodHabbitMap);
        String mGoodAttianmentStr = getSingleCourseOrderStr(mGoodAttianmentMap);
        String mSProductStr = getSingleSNCourseOrderStr(mSProductMap);
        String mNProductStr = getSingleSNCourseOrderStr(mNProductMap);
        
        String totalStr = mGoodResultStr + mGoodHabbitStr + mGoodAttianmentStr + mSProductStr + mNProductStr;
        // Each entry ends with a comma, so the last one is cut off. For example, lesson 7 with
        // organization 3 plus product 21 with oid 5 gives "7-3,21-5". No picks gives "".
        if(totalStr.length() > 1){
            totalStr = totalStr.substring(0, totalStr.length() -1);
        }
        return totalStr;
    }
    
    /**
     * 获取属于当前项目的课程ID
     * @param maps
     * @return
     */
    private String getSingleCourseOrderStr(Map<TrainLesson, OrganizationPackage> maps)
    {
        // Each entry is "lessonId-organizationId,". The organization comes from the package picked
        // in the organization dialog, which never stores a null.
        StringBuilder builder = new StringBuilder();
        if(maps.size() > 0)
        {
            for(Map.Entry<TrainLesson, OrganizationPackage> entry : maps.entrySet()){
                builder.append(entry.getKey().getId()).append("-").append(entry.getValue().getOrganizationInfo().getId()).append(",");
            }
        }
        
        return builder.toString();
    }
    
    /**
     * 获取属于当前项目的课程ID
     * @param maps
     * @return
     */
    private String getSingleSNCourseOrderStr(Map<ProductCategory, TrainLesson> maps)
    {
        // Each entry is "productId-oid,", both taken from the chosen product; the category key is
        // only used to keep one product per category.
        StringBuilder builder = new StringBuilder();
        if(maps.size() > 0)
        {
            for(Map.Entry<ProductCategory, TrainLesson> entry : maps.entrySet()){
                builder.append(entry.getValue().getId()).append("-").append(entry.getValue().getOid()).append(",");
            }
        }
        
        return builder.toString();
    }
    
    /**
     * 展示选择当前点击课程的所有机构的列表
     * @param dataList
     * @param type
     */
    private void showSelectOrgDialog(List<OrganizationPackage> dataList,int type)
    {
        // An empty list unticks the box that asked for it, so no tick stays without a map entry.
        if(dataList == null || dataList.size() == 0)
        {
            if(mCheckBoxView != null && mCheckBoxView.isChecked())
            {
                mCheckBoxView.setChecked(false); 
            }
            
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
        }else {
            // The dialog gets the organization list and the lesson id saved by the tick listener.
            RepChooseOrgDialog repOrderDialog = new RepChooseOrgDialog(getContext(), dataList,mLessonId);
            repOrderDialog.setOnClickDialogListner(new RepChooseOrgDialog.OnClickDialogListner() {
                @Override
                public void onPositiveClick(Dialog dialog, OrganizationPackage organizationPackage) {
                    // The confirmed organization goes into the map for mLessonType, replacing any
                    // earlier one for the same lesson. The item's price label then shows the
                    // organization's website name, and the prices are recalculated.
                    if(organizationPackage != null)
                    {
                        if(mLessonType == 1)
                        {
                            mGoodResultMap.put(mTrainLesson, organizationPackage);
                        }else if(mLessonType == 2)
                        {
                            mGoodHabbitMap.put(mTrainLesson, organizationPackage);
                        }else if(mLessonType == 3)
                        {
                            mGoodAttianmentMap.put(mTrainLesson, organizationPackage);
                        }
                        
                        if(mDesTextView != null)
                        {
                            mDesTextView.setVisibility(View.VISIBLE);
                            mDesTextView.setText(organizationPackage.getOrganizationInfo().getWebsiteName());
                        }
                        
                        updateBootomPriceUI();
                        
                        dialog.dismiss();
                    }else {
                        // Confirming with nothing picked leaves the dialog open with a hint.
                        ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_choose_your_relate_org));
                    }
                }

                @Override
                public void onNegativeClick(Dialog dialog) {
                    // Cancelling removes the lesson and unticks its box. Unticking also fires the
                    // item's listener, which removes it and resets again; repeating this has no
                    // further effect.
                    if(mLessonType == 1){
                        mGoodResultMap.remove(mTrainLesson);
                    }else if(mLessonType == 2){
                        mGoodHabbitMap.remove(mTrainLesson);
                    }else if(mLessonType == 3){
                        mGoodAttianmentMap.remove(mTrainLesson);
                    }
                    
                    setCurrentCheckboxStatusIsUnchecked();
                    resetTrainlesson(mLessonType);
                    dialog.dismiss();
                }
            }).show();
        }
    }
    
    
    /**
     * 赠送联系信息
     */
    String mContactName,mContactType,mContactMsg,mContactAddress;
    /**
     * Gift details from the gift dialog; they stay null or 0 until it is confirmed.
     */
    int  mParentSize,mChildSize;
    private void showSelectSNDialog(List<TrainLesson> dataList,int type)
    {
        if(dataList == null || dataList.size() == 0)
        {
            if(mCheckBoxView != null && mCheckBoxView.isChecked())
            {
                mCheckBoxView.setChecked(false); 
            }
            
            ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
        }else {
            // The title depends on mProductType, the product group whose tick opened this dialog.
            if(mProductType == TYPE_GOOD_PRODUCT_S){
                title = getResources().getString(R.string.tip_choose_child_catering);
            }else if(mProductType == TYPE_GOOD_PRODUCT_N){
                title = getResources().getString(R.string.tip_choose_child_play);
            }
            // Product mode of the same picker class, given the package type id and the title.
            RepChooseOrgDialog repOrderDialog = new RepChooseOrgDialog(getContext(), dataList,true);
            repOrderDialog.setTypeId(mTypeId);
            repOrderDialog.setTitle(title);
            repOrderDialog.setOnClickSNDialogListner(new RepChooseOrgDialog.OnClickSNDialogListner() {
                @Override
                public void onPositiveClick(Dialog dialog, TrainLesson trainLesson) {
                    if(trainLesson != null)
                    {
                        // One product per category: putting again under mProductCategory replaces
                        // the earlier product.
                        if(mProductType == TYPE_GOOD_PRODUCT_S)
                        {
                            mSProductMap.put(mProductCategory, trainLesson);  
                        }else if(mProductType == TYPE_GOOD_PRODUCT_N)
                        {
                            mNProductMap.put(mProductCategory, trainLesson); 
                        }
                        
                        if(mDesTextView != null)
                        {
                            mDesTextView.setVisibility(View.VISIBLE);
                            // The item's price label shows the chosen product's name, because
                            // product items never print a price.
                            mDesTextView.setText(trainLesson.getName());
                        }
                        
                        updateBootomPriceUI();
                        
                        dialog.dismiss();
                    }else {
                        ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_choose_your_relate_product));
                    }
                }
                
                @Override
                public void onNegativeClick(Dialog dialog) {
                    // Cancelling removes this category's pick, unticks the box and hides its
                    // label.
                    if(mProductType == TYPE_GOOD_PRODUCT_S)
                    {
                        mSProductMap.remove(mProductCategory);  
                    }else if(mProductType == TYPE_GOOD_PRODUCT_N)
                    {
                        mNProductMap.remove(mProductCategory); 
                    }
                    
                    setCurrentCheckboxStatusIsUnchecked();
                    resetProductCategories(mProductType);
                    dialog.dismiss();
                }
            }).show();
        }
    }
    
    /**
     * 取消点中
     */
    private void resetTrainlesson(int type)
    {
        // Takes the map from the mLessonType field, not from the argument, so it clears whichever
        // lesson group was touched last.
        if(mLessonType == 1){
            mGoodResultMap.remove(mTrainLesson);
        }else if(mLessonType == 2){
            mGoodHabbitMap.remove(mTrainLesson);
        }else if(mLessonType == 3){
            mGoodAttianmentMap.remove(mTrainLesson);
        }
        // Hides the label that showed the organization name, then recalculates prices from the
        // maps.
        if(mDesTextView != null)
        {
            mDesTextView.setVisibility(View.GONE);
        }
        
        updateBootomPriceUI();
    }
    
    /**
     * 取消点中
     */
    private void resetProductCategories(int type)
    {
        if(mLessonType == 4)
        {
            mSProductMap.remove(mProductCategory);  
        }else if(mLessonType == 5)
        {
            mNProductMap.remove(mProductCategory); 
        }
        // Hides the label that showed the product name and recalculates prices from the maps.
        if(mDesTextView != null)
        {
            mDesTextView.setVisibility(View.GONE);
        }
        
        updateBootomPriceUI();
    }
    
    /**
     * 检测该课程挑选数量是否已经达到上限
     * @param coursePackageDetail
     * @param type
     * @return
     */
    private boolean checkCourseCountIsFull(CoursePackageDetail coursePackageDetail, int type)
    {
        // Returns true, unticks the box and shows the limit when the group is already full. For
        // example, with limit 2 and two lessons chosen, a third tick is undone. Types other than 1
        // to 3 return false.
        boolean isFullWith = true;
        if(type == 1){
            if(mGoodResultMap.size() >= coursePackageDetail.getGoodResult().getLimit())
            {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0).replace("{count}", String.valueOf(coursePackageDetail.getGoodResult().getLimit())));
                return isFullWith;
            }
        }else if(type == 2){//TYPE_GOOD_HABBIT
            if(mGoodHabbitMap.size() >= coursePackageDetail.getGoodHabit().getLimit())
            {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1).replace("{count}", String.valueOf(coursePackageDetail.getGoodHabit().getLimit())));
                return isFullWith;
            }
        }else if(type == 3){//TYPE_GOOD_ATTIANMENT
            if(mGoodAttianmentMap.size() >= coursePackageDetail.getGoodAttainment().getLimit())
            {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than2).replace("{count}", String.valueOf(coursePackageDetail.getGoodAttainment().getLimit())));
                return isFullWith;
            }
        }
        
        isFullWith = false;
        return isFullWith;
    }
    
    /**
     * 检测该商品挑选数量是否已经达到上限
     * @param coursePackageDetail
     * @param type
     * @return
     */
    private boolean checkProductCountIsFull(CoursePackageDetail coursePackageDetail, int type)
    {
        // Works like checkCourseCountIsFull for the two product groups, with their limits taken
        // from getsForeword and getnForeword.
        boolean isFullWith = true;
        if(type == TYPE_GOOD_PRODUCT_S)
        {
            if(mSProductMap.size() >= coursePackageDetail.getsForeword().getLimit())
            {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0).replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
                return isFullWith;
            }
        }else if(type == TYPE_GOOD_PRODUCT_N)
        {
            if(mNProductMap.size() >= coursePackageDetail.getnForeword().getLimit())
            {
                mCheckBoxView.setChecked(false);
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1).replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));
                return isFullWith;
            }
        }
        isFullWith = false;
        return isFullWith;
    }
    /**
     * 当前是否为自由搭配课程
     * @return
     */
    private boolean isFreeDistrubutionCoursePackage()
    {
        // A diy value of 1 marks a free-combination package; mCoursePackage must already be set.
        return mCoursePackage.getDiy() == 1;
    }
    
    /**
     * 检查各项课程是否完全挑选正确
     * @param coursePackageDetail
     * @return
     */
    private boolean checkPackageCourseIsRight(CoursePackageDetail coursePackageDetail)
    {
        // Each group must reach at least its limit, checked in group order, and only the first
        // group that falls short gets a toast. For example, limits 2,1,1,0,0 with 2,1,0 lessons
        // picked stop at the third group. A null detail returns false with no toast.
        boolean isRight = false;
        if(coursePackageDetail != null){
            if(mGoodResultMap.size() < coursePackageDetail.getGoodResult().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mGoodHabbitMap.size() < coursePackageDetail.getGoodHabit().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mGoodAttianmentMap.size() < coursePackageDetail.getGoodAttainment().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mSProductMap.size() < coursePackageDetail.getsForeword().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mNProductMap.size() < coursePackageDetail.getnForeword().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }
            
            else{
                isRight = true;
            }
        }
        return isRight;
    }


    private boolean checkPackageCourseClassCardIsRight(CoursePackageDetail coursePackageDetail)
    {
        // Same check as checkPackageCourseIsRight but limited to the three lesson groups, since
        // class-card mode hides the products.
        boolean isRight = false;
        if(coursePackageDetail != null){
            if(mGoodResultMap.size() < coursePackageDetail.getGoodResult().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mGoodHabbitMap.size() < coursePackageDetail.getGoodHabit().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }else if(mGoodAttianmentMap.size() < coursePackageDetail.getGoodAttainment().getLimit())
            {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
            }
            
            else{
                isRight = true;
            }
        }
        return isRight;
    }
    
    
    private void setCurrentCheckboxStatusIsUnchecked(){
        // Only unticks a checked box, so it does nothing when called a second time.
        if(mCheckBoxView != null && mCheckBoxView.isChecked())
        {
            mCheckBoxView.setChecked(false); 
        }
    }
    
    /**
     * 更新初始UI
     * @param coursePackageDetail
     */
    private void initUI(CoursePackageDetail coursePackageDetail){
        
        // A null detail only writes 0 into the headers. A real detail writes its limits, using the
        // select2 texts for free-combination packages, and builds the five adapters.
        if(coursePackageDetail != null)
        {
            if(isFreeDistrubutionCoursePackage())
            {
                tv_good_result.setText(getResources().getString(R.string.tip_good_result_select2).replace("{count}", String.valueOf(coursePackageDetail.getGoodResult().getLimit())));
                tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select2).replace("{count}", String.valueOf(coursePackageDetail.getGoodHabit().getLimit())));
                tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select2).replace("{count}", String.valueOf(coursePackageDetail.getGoodAttainment().getLimit())));
                tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select2).replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
                tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select2).replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));
                
            }else {
                
                tv_good_result.setText(getResources().getString(R.string.tip_good_result_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodResult().getLimit())));
                tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodHabit().getLimit())));
                tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodAttainment().getLimit())));
                tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select).replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
                tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select).replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));
            }
            
            if(!isFreeDistrubutionCoursePackage())
            {
                // Fixed packages hide groups whose limit is 0; free-combination packages keep
                // every group visible.
                hideZeroCourseUI(coursePackageDetail);
            }
            
            // Each lesson adapter reports ticks through OnCheckListener; the three lesson
            // listeners differ only in their group code and map.
            CourseSelectAdapter mGoodResultAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodResult());
            mGoodResultAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {
                
                @Override
                public void onCheck(final View itemView, final CompoundButton buttonView, final PackageLesson packageLesson, final TrainLesson trainLesson, boolean isChecked) {
                    // The "current item" fields are set before anything else, because the
                    // organization reply that comes back later reads them.
                    mDesTextView = itemView == null ? null : (TextView)itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mTrainLesson = trainLesson;
                    mLessonType = TYPE_GOOD_RESULT;
                    if(isChecked)
                    {
                        /**
                         * 1,如果不是免费自由搭配课程包,需要判断是否已经超过
                         * 2,如果是免费自由搭配课程别,直接进行匹配机构
                         */
                        if(!isFreeDistrubutionCoursePackage() && checkCourseCountIsFull(coursePackageDetail,mLessonType))
                        {
                            return;
                        }
                        
                        showLoadingDialog();
                        //匹配机构
                        mLessonId = trainLesson.getId();
                        mUserModel.getOrgInfosByLessonId(trainLesson.getId());
                        
                    }else {
                        // Unticking drops the pick, then resetTrainlesson hides the label and
                        // updates the price.
                        if(mGoodResultMap.containsKey(trainLesson)){
                            mGoodResultMap.remove(trainLesson);
                            
                        }
                        resetTrainlesson(mLessonType);
                    }
                    
                }
            } );
            gv_good_result.setAdapter(mGoodResultAdapter);
            
            // Same flow as the first group, for group 2 and mGoodHabbitMap.
            CourseSelectAdapter mGoodHabbitAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodHabit());
            mGoodHabbitAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {
                
                @Override
                public void onCheck(final View itemView, final CompoundButton buttonView, final PackageLesson packageLesson, final TrainLesson trainLesson, boolean isChecked) {
                    mDesTextView = itemView == null ? null : (TextView)itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mTrainLesson = trainLesson;
                    mLessonType = TYPE_GOOD_HABBIT;
                    
                    if(isChecked)
                    {
                        /**
                         * 1,如果不是免费自由搭配课程包,需要判断是否已经超过
                         * 2,如果是免费自由搭配课程别,直接进行匹配机构
                         */
                        if(!isFreeDistrubutionCoursePackage() && checkCourseCountIsFull(coursePackageDetail,mLessonType))
                        {
                            return;
                        }
                        
                        showLoadingDialog();
                        //匹配机构
                        mLessonId = trainLesson.getId();
                        mUserModel.getOrgInfosByLessonId(trainLesson.getId());
                    }else {
                        if(mGoodHabbitMap.containsKey(trainLesson))
                        {
                            mGoodHabbitMap.remove(trainLesson);
                        }
                        resetTrainlesson(mLessonType);
                    }
                }
            });
            gv_good_habbit.setAdapter(mGoodHabbitAdapter);
            
            // Same flow for group 3 and mGoodAttianmentMap.
            CourseSelectAdapter mGoodAttainmentAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodAttainment());
            mGoodAttainmentAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {
                
                @Override
                public void onCheck(final View itemView, final CompoundButton buttonView, final PackageLesson packageLesson, final TrainLesson trainLesson, boolean isChecked) {
                    mDesTextView = itemView == null ? null : (TextView)itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mTrainLesson = trainLesson;
                    mLessonType = TYPE_GOOD_ATTIANMENT;
                    if(isChecked)
                    {
                        /**
                         * 1,如果不是免费自由搭配课程包,需要判断是否已经超过
                         * 2,如果是免费自由搭配课程别,直接进行匹配机构
                         */
                        if(!isFreeDistrubutionCoursePackage() && checkCourseCountIsFull(coursePackageDetail,mLessonType))
                        {
                            return;
                        }
                        
                        showLoadingDialog();
                        //匹配机构
                        mLessonId = trainLesson.getId();
                        mUserModel.getOrgInfosByLessonId(trainLesson.getId());
                    }else {
                        if(mGoodAttianmentMap.containsKey(trainLesson))
                        {
                            mGoodAttianmentMap.remove(trainLesson);
                        }
                        resetTrainlesson(mLessonType);
                    }
                }
            });
            gv_good_attianment.setAdapter(mGoodAttainmentAdapter);
            
            
            // Product items are categories. A tick asks for that category's products, filtered by
            // the package type id, and showSelectSNDialog opens on the reply.
            SNCourseSelectAdapter mSSNCourseSelectAdapter = new SNCourseSelectAdapter(getContext(), coursePackageDetail.getsForeword());
            mSSNCourseSelectAdapter.setOnCheckListener(new SNCourseSelectAdapter.OnCheckListener() {
                
                @Override
                public void onCheck(final View itemView, final CompoundButton buttonView, final PackageLesson packageLesson, final ProductCategory productCategory, boolean isChecked) {
                    mDesTextView = itemView == null ? null : (TextView)itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mProductCategory = productCategory;
                    mProductType = TYPE_GOOD_PRODUCT_S;
                    if(isChecked)
                    {
                        /**
                         * 1,如果不是免费自由搭配课程包,需要判断是否已经超过
                         * 2,如果是免费自由搭配课程别,直接获取商品列表
                         */
                        if(!isFreeDistrubutionCoursePackage() && checkProductCountIsFull(coursePackageDetail,mProductType))
                        {
                            return;
                        }
                        showLoadingDialog();
                        //获取该类别的商品课程
                        mUserModel.getSNLessonList(productCategory.getId(), mTypeId);
                    }else {
                        if(mSProductMap.containsKey(productCategory))
                        {
                            mSProductMap.remove(productCategory);
                        }
                        resetProductCategories(mProductType);
                    }
                }
            });
            gv_sproduct.setAdapter(mSSNCourseSelectAdapter);
            
            // Same flow as the other product group, for type 5 and mNProductMap.
            SNCourseSelectAdapter mNSNCourseSelectAdapter = new SNCourseSelectAdapter(getContext(), coursePackageDetail.getnForeword());
            mNSNCourseSelectAdapter.setOnCheckListener(new SNCourseSelectAdapter.OnCheckListener() {
                
                @Override
                public void onCheck(final View itemView, final CompoundButton buttonView, final PackageLesson packageLesson, final ProductCategory productCategory, boolean isChecked) {
                    mDesTextView = itemView == null ? null : (TextView)itemView.findViewById(R.id.tv_price);
                    mCheckBoxView = buttonView;
                    mProductCategory = productCategory;
                    mProductType = TYPE_GOOD_PRODUCT_N;
                    if(isChecked)
                    {
                        /**
                         * 1,如果不是免费自由搭配课程包,需要判断是否已经超过
                         * 2,如果是免费自由搭配课程别,直接获取商品列表
                         */
                        if(!isFreeDistrubutionCoursePackage() && checkProductCountIsFull(coursePackageDetail,mProductType))
                        {
                            return;
                        }
                        showLoadingDialog();
                        //获取该类别的商品课程
                        mUserModel.getSNLessonList(productCategory.getId(), mTypeId);
                    }else {
                        if(mNProductMap.containsKey(productCategory))
                        {
                            mNProductMap.remove(productCategory);
                        }
                        resetProductCategories(mProductType);
                    }
                }
            });
            gv_nproduct.setAdapter(mNSNCourseSelectAdapter);
        }else {
            // Placeholder text with a count of 0 until the lesson-list reply arrives.
            tv_good_result.setText(getResources().getString(R.string.tip_good_result_select).replace("{count}", String.valueOf(0)));
            tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select).replace("{count}", String.valueOf(0)));
            tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select).replace("{count}", String.valueOf(0)));
            tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select).replace("{count}", String.valueOf(0)));
            tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select).replace("{count}", String.valueOf(0)));
        }
        
    }
    
    private void hideZeroCourseUI(CoursePackageDetail coursePackageDetail)
    {
        // A group with limit 0 needs no picks, so its grid and header are hidden; the pay check
        // also passes for it because 0 < 0 is false.
        if(coursePackageDetail.getGoodResult().getLimit() == 0)
        {
            gv_good_result.setVisibility(View.GONE); 
            tv_good_result.setVisibility(View.GONE);
        }
        
        if(coursePackageDetail.getGoodHabit().getLimit()== 0)
        {
            gv_good_habbit.setVisibility(View.GONE); 
            tv_good_habbit.setVisibility(View.GONE);
        }
        
        if(coursePackageDetail.getGoodAttainment().getLimit() == 0)
        {
            gv_good_attianment.setVisibility(View.GONE); 
            tv_good_attainment.setVisibility(View.GONE);
        }
        
        if(coursePackageDetail.getsForeword().getLimit() == 0)
        {
            gv_sproduct.setVisibility(View.GONE); 
            tv_sproduct.setVisibility(View.GONE);
        }
        
        if(coursePackageDetail.getnForeword().getLimit() == 0)
        {
            gv_nproduct.setVisibility(View.GONE); 
            tv_nproduct.setVisibility(View.GONE);
        }
       
    }
    
    /**
     * 重新获取用户信息
     * @param onGetUserAgainListener
     */
    private void getUserAgain(final OnGetUserAgainListener onGetUserAgainListener)
    {
        // A separate model keeps this reply out of the activity's OnMessageResponse. On success
        // the fresh user replaces the stored user in StarApplication and in DataUtils before the
        // callback runs.
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                closeLoadingDialog();
                // The callback runs only for a ResponseMsg that carries a user; any other reply
                // just closes the loading dialog.
                if(json instanceof ResponseMsg){
                    ResponseMsg<User> resp = (ResponseMsg<User>) json;
                    if(resp.getT() != null){
                        User u = resp.getT();
                        StarApplication.getApplication().setCurrentUser(u);
                        DataUtils.saveUser(u,mContext);
                        if(onGetUserAgainListener != null)
                        {
                            onGetUserAgainListener.onGetUser(u);
                        }
                    }
                }
            }
        });
        // Asks for the current user's info by the stored uid, with an empty first argument.
        userModel.getMyInfo2("", DataUtils.getUser(mContext).getUid());
    }
    
    /**
     * Called once with the refreshed user; showPayDialog uses it to build the pay dialog.
     */
    interface OnGetUserAgainListener{
        void onGetUser(User user);
    }
    
    /************************************购买套餐详情信息开始**************************************/
    /**
     * 获取套餐描述的View
     * @return
     */
    private View getDetailView(CoursePackage coursePackage){
        // Builds a new summary view each time; because view starts as null, the inflate branch
        // always runs.
        View view = null;
        ViewHold viewHold = null;
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_combo, null);
            viewHold.tv_combo_name = (TextView) view.findViewById(R.id.tv_combo_name);
            viewHold.tv_combo_name_desc = (TextView) view.findViewById(R.id.tv_combo_name_desc);
            viewHold.tv_choose_howmuch = (TextView) view.findViewById(R.id.tv_choose_howmuch);
            viewHold.tv_combo_desc = (TextView) view.findViewById(R.id.tv_combo_desc);
            viewHold.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHold.tv_out_price = (TextView) view.findViewById(R.id.tv_out_price);
            viewHold.tv_area_number = (TextView) view.findViewById(R.id.tv_area_number);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        
        viewHold.tv_price.setVisibility(View.VISIBLE);
        viewHold.tv_choose_howmuch.setVisibility(View.GONE);
        viewHold.tv_out_price.setVisibility(View.VISIBLE);
        
        if(coursePackage != null)
        {
            // A package price of 0 hides all three price views.
            if(coursePackage.getPricePackage() == 0)
            {
                viewHold.tv_price.setVisibility(View.GONE);
                viewHold.tv_choose_howmuch.setVisibility(View.GONE);
                viewHold.tv_out_price.setVisibility(View.GONE);
            }
            
            viewHold.tv_area_number.setText(coursePackage.getCode());
            String comboName = coursePackage.getName();
            // Splits the name at the first "(", so "Summer(A)" shows "Summer" with "(A)" below. A
            // name without "(" hides the second line. The name must not be null here.
            if(comboName.contains("("))
            {
                int index = comboName.indexOf("(");
                String combString = comboName.substring(0, index);
                String subString = comboName.substring(index);
                viewHold.tv_combo_name.setText(combString);
                viewHold.tv_combo_name_desc.setText(subString);
            }
            else
            {
                viewHold.tv_combo_name.setText(comboName);
                viewHold.tv_combo_name_desc.setVisibility(View.GONE);
            }
            
            viewHold.tv_out_price.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(coursePackage.getPriceCounter())));
            
            Spanned spanned = null;
            // When the package has coins, a red middle sentence is added. Otherwise the last
            // sentence has its full-width comma "，" removed, because the middle part it led into
            // is gone.
            if(coursePackage.getCoins()>0){
            	spanned = Html.fromHtml(
            			 "<FONT color='#33cde7'>"+getResources().getString(R.string.str_choose_secret_package_desc1).replace("{money}", String.valueOf(coursePackage.getPricePackage())) + "</FONT>" + 
                         "<FONT color='#FF0000'>"+getResources().getString(R.string.str_choose_secret_package_desc2) + "</FONT>" +
                         "<FONT color='#33cde7'>"+getResources().getString(R.string.str_choose_secret_package_desc4).replace("{count}",String.valueOf(coursePackage.getAllCourseNumber()))+"</FONT>");
           }else {
        	   spanned = Html.fromHtml(
            			 "<FONT color='#33cde7'>"+getResources().getString(R.string.str_choose_secret_package_desc1).replace("{money}", String.valueOf(coursePackage.getPricePackage())) + "</FONT>" + 
                         "<FONT color='#33cde7'>"+getResources().getString(R.string.str_choose_secret_package_desc4).replace("{count}",String.valueOf(coursePackage.getAllCourseNumber())).replace("，", "")+"</FONT>");
           }
            viewHold.tv_price.setText(spanned);
            // Whether the description shows depends on the introduction, while its text comes from
            // the foreword, or "" when that is null.
            if(coursePackage.getIntroduction() != null && !"".equals(coursePackage.getIntroduction())) {
                viewHold.tv_combo_desc.setVisibility(View.VISIBLE);
                viewHold.tv_combo_desc.setText(getContext().getString(R.string.str_combo_desc).replace("{desc}", coursePackage.getForeword() == null ? "":coursePackage.getForeword()));
            } else {
                viewHold.tv_combo_desc.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    /**
     * Holds the summary view's labels, found once per inflate and kept as the view's tag.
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
    
    /************************************购买套餐详情信息结束**************************************/
    
    
    /**
     * 展示选择课包Item(课程)
     *
     */
    static class CourseSelectAdapter extends CommonAdatper{

        /**
         * Set by initUI; a tick is dropped when no listener is set.
         */
        OnCheckListener mOnCheckListener;

        public void setOnCheckListener(OnCheckListener mOnCheckListener) {
            this.mOnCheckListener = mOnCheckListener;
        }
        
        private PackageLesson sPackageLesson;

        /**
         * Rows are the lessons of the given group; the group itself is passed back with each tick.
         */
        public CourseSelectAdapter(Context mContext,PackageLesson packageLesson) {
            super(mContext,packageLesson.getLessons());
            sPackageLesson = packageLesson;
        }

        @Override
        public View convert(final int position,final View convertView, ViewGroup parent) {
            
            // Each call inflates a new row and ignores convertView, so every row starts with a new
            // checkbox and a new listener.
            View view = View.inflate(getContext(), R.layout.item_three_good_course_choose,null);
            final View itemView = view;
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            
            // A null slot gives a blank row with no listener.
            if(getDataList().get(position) != null)
            {
                final TrainLesson trainLesson = (TrainLesson) getDataList().get(position);
                holder.cb_check.setText(trainLesson.getName());
                // The price label starts with the lesson's list price; after an organization is
                // picked, the activity writes the organization name into it.
                holder.tv_price.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(trainLesson.getPrice())));
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(mOnCheckListener != null)
                        {
                            // Passes the row view so the activity can find the row's price label,
                            // and the checkbox so the activity can untick it.
                            mOnCheckListener.onCheck(itemView,buttonView,sPackageLesson,trainLesson,isChecked);
                        }
                    }
                });
            }
            
            return view;
        }
        /**
         * Row views looked up once per inflate; the holder is not attached to the view.
         */
        static class ViewHolder{
            CheckBox cb_check;
            TextView tv_price;
        }
        
        /**
         * Implemented in initUI; isChecked is the box's new state.
         */
        public interface OnCheckListener{
            void onCheck(View itemView,CompoundButton buttonView,PackageLesson packageLesson,TrainLesson trainLesson,boolean isChecked);
        }
    }
    
    /**
     * 展示选择课包Item(自费)
     *
     */
    static class SNCourseSelectAdapter extends CommonAdatper<ProductCategory>{

        /**
         * Set by initUI; a tick is dropped when no listener is set.
         */
        OnCheckListener mOnCheckListener;

        public void setOnCheckListener(OnCheckListener mOnCheckListener) {
            this.mOnCheckListener = mOnCheckListener;
        }
        
        private PackageLesson sPackageLesson;

        /**
         * Rows are the product categories of the group, not products; products are fetched per
         * category on tick.
         */
        public SNCourseSelectAdapter(Context mContext,PackageLesson packageLesson) {
            super(mContext,packageLesson.getProductCategorys());
            sPackageLesson = packageLesson;
        }

        @Override
        public View convert(final int position,final View convertView, ViewGroup parent) {
            
            // Uses the same row layout as the lesson adapter but leaves the price label empty
            // until a product is picked.
            View view = View.inflate(getContext(), R.layout.item_three_good_course_choose,null);
            final View itemView = view;
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            
            if(getDataList().get(position) != null)
            {
                final ProductCategory productCategory = getDataList().get(position);
                holder.cb_check.setText(productCategory.getCategoryName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(mOnCheckListener != null)
                        {
                            // Passes the row, checkbox and category; the activity saves them
                            // before fetching products.
                            mOnCheckListener.onCheck(itemView,buttonView,sPackageLesson,productCategory,isChecked);
                        }
                    }
                });
            }
            
            return view;
        }
        static class ViewHolder{
            CheckBox cb_check;
            TextView tv_price;
        }
        
        /**
         * Implemented in initUI for the two product groups.
         */
        public interface OnCheckListener{
            void onCheck(View itemView,CompoundButton buttonView,PackageLesson packageLesson,ProductCategory productCategory,boolean isChecked);
        }
    }
    

    
    
    /**
     * Handles the WeChat payment broadcasts registered in initWechatPayReceiver. As the toasts
     * show, 0 is success, -1 is failure and -2 is cancel; other codes do nothing.
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver(){

        @Override
        public void getPayResult(String action, int code) {

            if(code == 0){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
                // After a successful WeChat payment gift details are uploaded, just as in the
                // Alipay success callback, except in class-card mode.
                if(typeClassCard != 1)
                {
                    sendGiftInfoToServer(); 
                }
            }else if(code == -1){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
            }else if(code == -2){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
            }
        }
    
    };
    
}
