/*
 * Drives a course-package sales screen. On launch it chains server requests that fill, in order, a
 * top banner, a row of categories, a row of packages and the details of one package. It then walks
 * a logged-in user through picking an organization and paying by one of two payment paths. Every
 * request goes through one UserModel, and OnMessageResponse matches each reply's request string,
 * shows the result and starts the next step. Shared fields carry the chosen package, price info,
 * selected property and trade number between dialog callbacks and payment replies. Payment
 * outcomes arrive through an AliPayReq listener or a broadcast receiver, and a success can upload
 * stored contact details.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CategoryXdAdapter;
import com.dordelix.best_learn.adapter.ClassifyXdAdapter;
import com.dordelix.best_learn.adapter.OrgListAdapter;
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
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PadPayInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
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
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.HorizontalListView;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements BusinessResponse so that mUserModel, registered in initData, delivers every reply to
 * OnMessageResponse on this activity.
 */
public class ThreeGoodLittleManNewActivitybak extends BaseActivity implements BusinessResponse {

    /**
     * Fallback title and body for the AliPayReq order request when the package has no name; both
     * constants hold the same text.
     */
    public static final String PAY_COMMON_BODY = "平板购买";
    public static final String PAY_COMMON_SUBJECT = "平板购买";
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_OTHER = 0;

    /**
     * Log tag used for the click traces and the payment-listener traces.
     */
    private static final String TAG = ThreeGoodLittleManNewActivitybak.class.getSimpleName();
    
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.webView)
    WebView webView;

    @ViewInject(R.id.tv_apply)
    TextView tv_apply;

    @ViewInject(R.id.tv_experience_price)
    TextView tv_experience_price;

    @ViewInject(R.id.tv_course_price)
    TextView tv_course_price;
 
    @ViewInject(R.id.rl_consult)
    RelativeLayout rl_consult;

    @ViewInject(R.id.mgv_comment_list)
    MyGridView mgv_comment_list;



    @ViewInject(R.id.iv_thumbnail)
    ImageView iv_thumbnail;

    @ViewInject(R.id.iv_play)
    ImageView iv_play;

    /**
     * Grid of package pictures and videos backed by mVideoAdapter; rows are appended in initUI and
     * cleared before each new package request.
     */
    @ViewInject(R.id.gridview_vedio)
    MyGridView gridview_vedio;//视频gridview

    /**
     * Created in initData over an empty list and shared by initUI, the package click handler, the
     * package reply branch and setListViewHeightBasedOnChildren.
     */
    LittleVideoAdapter mVideoAdapter;
    /**
     * banner rotation view
     */
    @ViewInject(R.id.view_pager)
    RollPagerView mBannerView;

    /**
     * 横向listview
     */
    @ViewInject(R.id.horizontalListView1)
    HorizontalListView horizontalListView1;

    /**
     * 横向listview
     */
    @ViewInject(R.id.horizontalListView2)
    HorizontalListView horizontalListView2;

    /**
     * ClassifyXdAdapter For Horizontal ListView
     */
    private ClassifyXdAdapter classifyAdapter;
    /**
     * Backs horizontalListView1, the category row; it is rebuilt on every category reply and
     * emptied before each category request.
     */
    private CategoryXdAdapter categoryXdAdapter;
    /**
     * Pictures of the current package, taken from CoursePackage.getPics() in initUI and appended
     * to the video grid.
     */
    List<Advertisement> mAdvertisementList;//产品细节图片

    List<String> urls = new ArrayList<>();

    /**
     * Package whose details are shown; it is set only in the getLittleById reply branch. Apply,
     * the organization dialog and both payment paths read its id, so apply does nothing until this
     * is set.
     */
    CoursePackage mCoursePackage;

    int mCategoryid;
    /**
     * Read from the launching intent's "id" extra, 0 when absent, and forwarded unchanged to both
     * payment requests.
     */
    int appointId=0;
    int currentType=0;
    /**
     * Location copied from the application object in initData; banner and lesson queries send all
     * three, while organization lookups send only mProvince.
     */
    String mProvince="";
    String mCity="";
    String mArea="";

    /**
     * Organizations from the first getOrgByParam reply, shown in the dialog; listOrgSearch holds
     * the latest search page, whose rows replace the adapter's contents.
     */
    List<OrganizationJoin> listOrg;
    List<OrganizationJoin> listOrgSearch;
    /**
     * Adapter of the open organization dialog; reassigned each time the dialog opens and reused by
     * the search reply branch to swap rows.
     */
    private OrgListAdapter OrgListAdapter;

    /**
     * Contact details stored by showExpressInfoDialog; sendExpressInfoToServer uploads them only
     * when name, address and phone (mContactType) are all non-empty.
     */
    String mContactAddress;
    String mContactMsg;
    String mContactName;
    String mContactType;
    /**
     * Cached user; showPayDialog reloads it from DataUtils and creataOutTradeNo reads its uid.
     */
    User mCurrentUser;
    /**
     * Trade number of the latest payment attempt, regenerated per attempt and sent again with the
     * contact details after a successful payment.
     */
    String mOutTradeNo;
    /**
     * Price info from the payInfo reply; its first property becomes the purchased item in
     * showPayDialog.
     */
    PadPayInfo mPadPayInfo;
    ProductProperty mProductProperty;
    UserModel mUserModel;
    /**
     * One reused object that carries price and coins into ReqOrderPayDialog; every showPayDialog
     * call overwrites both values.
     */
    TrainLesson mTrainLesson = new TrainLesson();
    /**
     * Invite code sent with both payment requests.
     */
    String mInviteCode = "JG0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threegood_little_man);
        // Binds the @ViewInject fields and @OnClick handler; it must run after setContentView so
        // the views exist, and before initData touches them.
        ViewUtils.inject(this);
        initData();
    }



    /**
     * Sets up the views, WebView, model listener and payment receiver, then starts the request
     * chain with the banner query.
     */
    private void initData() {
        mCurrentUser = DataUtils.getUser(this);

        // The "id" extra defaults to 0 when the intent lacks it.
        appointId= getIntent().getIntExtra("id",0);

        tv_title.setText("三好小当家");

        // Shows the order-list link in the title bar; viewOnclick handles its tap.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("订单列表");
        //获取WebSettings对象
        WebSettings settings = webView.getSettings();
        //支持Javascript
        settings.setJavaScriptEnabled(true);
        //列表布局算法，简单来说就是列表自适应的意思
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // MyWebViewClient resizes images after each page load and keeps link taps inside this
        // WebView; the resize script needs the JavaScript setting above.
        webView.setWebViewClient(new MyWebViewClient());
        mUserModel = new UserModel(this);
        // Replies from every request made through mUserModel come back to OnMessageResponse on
        // this activity.
        mUserModel.addResponseListener(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired if either
        // moves.
        initWechatPayReceiver();
        List<Advertisement> mDatas = new ArrayList<>();
        // The adapter keeps and mutates this same list through addDataList and clear, so it must
        // be a mutable list.
        mVideoAdapter = new LittleVideoAdapter(this, mDatas);
        gridview_vedio.setAdapter(mVideoAdapter);
        // Runs while the adapter is still empty, so the loop inside sums nothing at this point.
        setListViewHeightBasedOnChildren(gridview_vedio);
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;
        // The loading dialog opened here is closed at the top of OnMessageResponse, on success and
        // failure alike.
        showLoadingDialog();
        // First link of the load chain: banner type 11 for the current location. Its reply
        // requests categories, whose reply requests packages, whose reply requests the first
        // package's details.
        mUserModel.getThreeGoodPackageSlideData(11, mProvince, mCity, mArea);

    }

    /**
     * 测量各子项高度后重新设置GridView的布局参数
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(MyGridView listView) {
        // 获取ListView对应的Adapter

        LittleVideoAdapter listAdapter = (LittleVideoAdapter) listView.getAdapter();

        // Does nothing when no adapter is set; the cast assumes a LittleVideoAdapter and throws
        // ClassCastException for any other adapter type.
        if (listAdapter != null) {

            int totalHeight = 0;

            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目

                // Builds each row with no recycled view and measures it unconstrained, since
                // measure(0, 0) passes UNSPECIFIED specs. Three rows of 120px would sum to 360.
                View listItem = listAdapter.getView(i, null, listView);

                listItem.measure(0, 0); // 计算子项View 的宽高

                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

            }


            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // Re-applying the grid's own layout params requests a new layout pass.
            listView.setLayoutParams(params);

        }

    }

    /**
     * One handler for the title-bar buttons, the consult row, the apply button and the thumbnail
     * and play images; the two image cases only log.
     */
    @OnClick({R.id.tv_right, R.id.iv_right, R.id.rl_consult, R.id.tv_apply, R.id.btn_left, R.id.iv_thumbnail,R.id.iv_play})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.iv_thumbnail:
                Log.i(TAG, "======>>>iv_thumbnail click");
                break;
            case R.id.iv_right:
            case R.id.tv_right://订单列表
                // The order list needs a login; without one the user goes to the login screen and
                // nothing else runs.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    return;
                }
                NavigationUtils.toThreeGoodMySlabOrderUI(mContext);
                break;
            case R.id.rl_consult:
                Log.i(TAG, "======>>>rl_consult click");
                QQChatUtils.showContactDialog(mContext);//联系客服
                break;
            case R.id.tv_apply:
                Log.i(TAG, "======>>>tv_apply click");

                // Apply needs a login and a loaded package; if the package reply has not arrived
                // yet, the tap has no effect.
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(getContext());
                    return;
                }
                if (mCoursePackage != null) {
                    User user = DataUtils.getUser(this);
                    // Role "3" with getHaveChild() equal to 2 is sent to add a child first. Any
                    // other user starts the organization lookup for this package in the current
                    // province.
                    if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {//如果孩子为空，则跳到添加孩子页面
                        ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(this, AddChildInfo.class));
                    } else {

                        showLoadingDialog();
                        // The reply lands in the getOrgByParam branch, which opens the
                        // organization dialog.
                        mUserModel.getOrgByParam(mCoursePackage.getId(), mProvince);
                    }


                }
                break;
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Index of the organization chosen in the dialog; reset to 0 whenever the dialog opens, so
     * confirming without a tap picks the first row.
     */
    private int pos;
    /**
     *
     * 弹框信息的显示
     */
    private void showOrgListDialog(final List<OrganizationJoin> listOrg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.org_list, null);
        // Theme 0 plus a transparent window background lets the inflated layout supply the whole
        // visible frame.
        final Dialog dialogOrg = new Dialog(this, 0);
        dialogOrg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogOrg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the buttons close the dialog; taps outside it are ignored.
        dialogOrg.setCanceledOnTouchOutside(false);//慎用~~~
        dialogOrg.show();

        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogOrg.getWindow().getAttributes();
        // Width is 85% of the display width, truncated to int: a 1080px display gives 918px. The
        // attributes are applied after show().
        lp.width = (int) (display.getWidth() * 0.85); //设置宽度
        dialogOrg.getWindow().setWindowAnimations(R.style.DialogAnimation);  //添加动画
        dialogOrg.getWindow().setAttributes(lp);
        dialogOrg.getWindow().setContentView(view);

        final TextView tv_confrim = (TextView) view.findViewById(R.id.tv_confrim);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        final ListView lv_org=(ListView) view.findViewById(R.id.lv_org);
        final EditText et_search=(EditText)view.findViewById(R.id.et_search);
        final ImageView imv_search=(ImageView)view.findViewById(R.id.imv_search);
        // Clears every checked flag so that a selection from an earlier opening does not show when
        // the same objects are displayed again.
        for (int i=0;i<listOrg.size();i++)
        {
            listOrg.get(i).setIsChecked(false);
        }
        pos=0;
        OrgListAdapter=new OrgListAdapter(this,listOrg);
        lv_org.setAdapter(OrgListAdapter);
        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped row for the confirm button and lets the adapter mark it as
                // selected.
                pos=position;
                OrgListAdapter.setSeclection(position);
                OrgListAdapter.notifyDataSetChanged();
            }
        });




        tv_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showLoadingDialog();
                // Requests price info for this package at the chosen organization; the reply
                // reaches the payInfo branch, which may open the pay dialog.
                mUserModel.getSlabPayInfo(mCoursePackage.getId(),listOrg.get(pos).getOrganizationId());
                dialogOrg.dismiss();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogOrg.dismiss();
            }
        });
        imv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Searches this package's organizations in the province by the trimmed text. The
                // reply replaces the rows of the already open dialog instead of opening a new one.
                String etSearch=et_search.getText().toString().trim();

                showLoadingDialog();
                mUserModel.getOrgByParamSearch(mCoursePackage.getId(),mProvince,etSearch);
            }
        });


    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();

        // Banner reply: the banner is built only for a non-empty list. Categories are requested
        // whether or not banners loaded, so a banner failure does not stall the page.
        if ("http://client.dordelix.com/ws/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}".equals(url)) {// 三好小当家顶部轮播图
            if (isSuccess) {
                ResponseMsg<List<Advertisement>> responseMsg = (ResponseMsg<List<Advertisement>>) json;
                if (responseMsg.getT() != null && !responseMsg.getT().isEmpty()) {
                    List<Advertisement> mAdvertisements = responseMsg.getT();

                    initBannerData(mAdvertisements);
                }
            } else {
                ToastUtil.show(this, "获取轮播图数据失败!");
            }
            getCategoryData();
        } else if ("http://client.dordelix.com/ws/coursePackage.do?action=getLittleCategoryList".equals(url)) {//获取类目数据
            if (isSuccess) {
                List<ProductCategory> productCategory = (List<ProductCategory>) json;
                // Categories: builds the top row, clears the package row and loads the packages of
                // the first category. An empty or failed list ends the chain here.
                if (productCategory != null && !productCategory.isEmpty()) {
                    initCategoryList2(productCategory);

                    if (classifyAdapter != null) {
                        classifyAdapter.clear();
                    }
                    mUserModel.getLittleLessonBycategoryId(productCategory.get(0).getId(), mProvince, mCity, mArea);
                }
            } else {
                ToastUtil.show(this, "获取类目数据失败!");
            }
        } else if ("http://client.coursehub.example/ws/coursePackage.do?action=getLittleList".equals(url)
                ||"http://client.studyapp.example/ws/coursePackage.do?action=getLittleLessonBycategoryId&categoryId={categoryId}&province={province}&city={city}&area={area}".equals(url)) {// 获取课程数据
            // Packages of a category (two request templates share this branch): rebuilds the
            // second row, empties the video grid and requests the first package's details.
            if (isSuccess) {
                List<CoursePackage> mCategoryData = (List<CoursePackage>) json;
                if (mCategoryData != null && !mCategoryData.isEmpty()) {
                    initCategoryList(mCategoryData);
                    if (mVideoAdapter != null) {
                        mVideoAdapter.clear();
                    }
                    mUserModel.getThreeGoodPackageData(mCategoryData.get(0).getId());

                }
            } else {
                ToastUtil.show(this, "获取分类数据失败!");
            }
        } else if ("http://client.studyapp.example/ws/coursePackage.do?action=getLittleById&id={id}".equals(url)) {// 获取课程数据
            // Package details: stores the package for apply and payment, then fills the prices,
            // HTML introduction and pictures.
            if (isSuccess) {
                ResponseMsg<CoursePackage> responseMsg = (ResponseMsg<CoursePackage>) json;
                if (responseMsg.getT() != null) {
                    mCoursePackage = responseMsg.getT();
                    initUI(mCoursePackage);

                }
            } else {
                ToastUtil.show(this, "获取课程数据失败!");
            }
        } else if ("http://client.learn-app.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {
            // Prepay reply for the WechatPayReq path; on success its fields go straight into the
            // payment request.
            if (isSuccess) {
                WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
                wechatPayPerfect(wechatPrePayInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
            }
        } else if ("http://client.learn-app.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)) {
            // Signed order string for the AliPayReq path; on success it is handed to
            // aliPayPerfect.
            if (isSuccess) {
                String signedAliPayOrderInfo = (String) json;
                aliPayPerfect(signedAliPayOrderInfo);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
            }
        } else if ("http://client.example/ws/coursePackage.do?action=saveUserRelation".equals(url)) {// 添加孩子数据反馈

            // Result of the contact-details upload sent after a successful payment; it only shows
            // a toast.
            if (isSuccess) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_sucess));
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_info_failure));
            }
        } else if ("http://client.studyapp.example/ws/coursePackage.do?action=payInfo&id={id}&oid={oid}".equals(url)) {// 获取指定课时的有关内容价格数据
            // Price info: a failure only shows a toast. On success the info is stored, then login
            // and role checks run. The pay dialog opens only when at least one property exists;
            // otherwise nothing happens.
            if (!isSuccess) {
                ToastUtil.show(this, "获取价格数据失败!");
                return;
            }
            PadPayInfo padPayInfo = (PadPayInfo) json;
            mPadPayInfo = padPayInfo;
            if (!NavigationUtils.isUserLogin()) {
                NavigationUtils.toLoginUI(this);
            } else {
                User user = DataUtils.getUser(this);
                // Roles other than "3" and "4" are refused with a toast, and no dialog opens.
                if (!user.getRolecode().equals("3")&&!user.getRolecode().equals("4"))//如果不是孩子或者家长发起预约，则提示用孩子或者家长账号预约
                {
                    ToastUtil.show(this,"请用孩子或者家长账号报名");
                }
                else if (user.getRolecode().equals("3")&&user.getHaveChild()==2)
                {
                    ToastUtil.show(this, "暂无孩子帐号，请先添加孩子帐号");
                    startActivity(new Intent(this, AddChildInfo.class));
                }
                else {
                    if (!mPadPayInfo.getPropertties().isEmpty())//有可购买的规格时弹出支付框
                    {
                        showPayDialog();
                    }
                }
            }
        }
        else if ("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {// 获取课程包
            CoursePackage coursePackage = (CoursePackage) json;
            // Package lookup started from a banner with flag 2 or 3, with mType set by toUI. Type
            // 2 opens the course-choose screen. Type 3 opens the fixed-package screen when
            // getDiy() is 1, and the choose screen otherwise.
            if (isSuccess) {

                if (mType == 2) {
                    NavigationUtils.toThreeGoodCourseChooseUI(mContext, coursePackage,true);
                }
                else if (mType == 3) {
                    if (coursePackage.getDiy()==1) {
                        NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext, coursePackage);
                    }else{
                        NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, coursePackage,true,0);
                    }
                }
            }
        }
        else if ("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}".equals(url)) {// 获取机构
            ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
            // Organization list: a non-empty page opens the dialog; an empty page or a failure
            // shows the server's message instead.
            if (isSuccess) {
                if (responseMsg.getT().getDataList() !=null && !responseMsg.getT().getDataList().isEmpty())
                {
                    listOrg=responseMsg.getT().getDataList();
                    showOrgListDialog(listOrg);
                }
                else {
                    ToastUtil.show(this, responseMsg.getMsg());
                }

            } else {
                ToastUtil.show(this, responseMsg.getMsg());
            }
        }
        else if ("http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}&searchParam={searchParam}".equals(url)) {// 获取机构
            ResponseMsg<PageBean<OrganizationJoin>> responseMsg = (ResponseMsg<PageBean<OrganizationJoin>>) json;
            if (isSuccess) {
                // Search results: only a non-empty page replaces the dialog's rows; otherwise the
                // server's message shows and the earlier rows stay.
                if (responseMsg.getT() != null && responseMsg.getT().getDataList() !=null && !responseMsg.getT().getDataList().isEmpty())
                {
                    listOrgSearch=responseMsg.getT().getDataList();
                    OrgListAdapter.clear();
                    OrgListAdapter.addDataList(listOrgSearch);
                }
                else {
                    ToastUtil.show(this, responseMsg.getMsg());
                }

            } else {
                ToastUtil.show(this, responseMsg.getMsg());
            }
        }


    }


    /**
     * 初始化分类数据
     */
    private void initCategoryList(final List<CoursePackage> mCategoryData) {
        // Rebuilt on every package-list reply; the click listener keeps this list, so tapped
        // positions map to packages of the current category.
        classifyAdapter = new ClassifyXdAdapter(this, mCategoryData);
        horizontalListView2.setAdapter(classifyAdapter);
        horizontalListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped package, empties the video grid and requests that package's
                // details, which arrive in the getLittleById branch.
                classifyAdapter.setChoiced(position);
                classifyAdapter.notifyDataSetChanged();
                showLoadingDialog();
                if (mVideoAdapter != null) {
                    mVideoAdapter.clear();
                }
                mUserModel.getThreeGoodPackageData(mCategoryData.get(position).getId());
            }
        });
    }


    /**
     * 初始化分类数据
     */
    private void initCategoryList2(final List<ProductCategory> productCategory) {
        // Category row; a tap marks the item, empties the package row and requests that category's
        // packages for the current location.
        categoryXdAdapter = new CategoryXdAdapter(this, productCategory);
        horizontalListView1.setAdapter(categoryXdAdapter);
        horizontalListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryXdAdapter.setChoiced(position);
                categoryXdAdapter.notifyDataSetChanged();
                showLoadingDialog();
                if (classifyAdapter != null) {
                    classifyAdapter.clear();
                }
                mUserModel.getLittleLessonBycategoryId(productCategory.get(position).getId(),mProvince,mCity,mArea);
            }
        });
    }

    /**
     * Empties the category row, if one exists, before requesting categories, so a reload never
     * shows stale rows next to new ones.
     */
    private void getCategoryData() {
        if (categoryXdAdapter != null) {
            categoryXdAdapter.clear();
        }
        mUserModel.getLittleCategoryList();

    }

    /**
     * Wraps the banner list in BannerAdapter and adds a dot indicator that uses the selected and
     * default drawables.
     */
    private void initBannerData(List<Advertisement> mBannerList) {
        mBannerView.setAdapter(new BannerAdapter(mBannerView, mBannerList));
        mBannerView.setHintView(new IconHintView(this, R.drawable.banner_selected, R.drawable.banner_default));
    }

    /**
     * Opens the target of a banner by its flag. Flags 0 and 1 parse getUrl() as an int id;
     * non-numeric text throws NumberFormatException. Flags 5 and 4 open fixed screens. Flags 2 and
     * 3 fetch a package first and continue in OnMessageResponse. Other flags do nothing.
     */
    private void toUI(Advertisement ad) {
        if (ad != null) {
            if (ad.getFlag() == 0) {
                NavigationUtils.toOrgDetailUI(mContext, Integer.valueOf(ad.getUrl()));
            } else if (ad.getFlag() == 1) {
                TrainLesson trainLesson = new TrainLesson();
                int id = Integer.valueOf(ad.getUrl());
                trainLesson.setId(id);
                NavigationUtils.toCourseDetailUI(mContext, null, trainLesson);
            }else  if (5 == ad.getFlag()) {
                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            }else  if (4 == ad.getFlag()) {
                NavigationUtils.toThreeGoodCourseUI(mContext);
            } else if (2 == ad.getFlag()) {
                mType = 2;
                // mType was just set to 2, so the second argument here is 1; in the flag 3 branch
                // below the same expression yields 2.
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType != 2 ? 2 : 1);
            } else if (3 == ad.getFlag()) {
                mType = 3;
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType != 2 ? 2 : 1);
            }
        }
    }

    /**
     * Supplies page views to RollPagerView; getRealCount reports the banner count, or 1 when the
     * list is null.
     */
    class BannerAdapter extends LoopPagerAdapter {

        private List<Advertisement> mBannerListData;

        public BannerAdapter(RollPagerView viewPager, List<Advertisement> mBannerList) {
            super(viewPager);
            mBannerListData = mBannerList;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page is a new full-size ImageView stretched to fit. Its image comes from
            // getPath() through ImageLoader, and a tap runs toUI for that banner.
            final Advertisement mAdvertisement = mBannerListData.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mBannerListData == null) {
                view.setBackground(getResources().getDrawable(R.drawable.banner_image));
            } else {
                ImageLoader.getInstance()
                        .displayImage(mAdvertisement.getPath(), view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toUI(mAdvertisement);
                }
            });

            return view;
        }

        @Override
        public int getRealCount() {
            return mBannerListData == null ? 1 : mBannerListData.size();
        }
    }
/**
 * =====================================================================添加item选项
 * **/
class LittleVideoAdapter extends BaseAdapter {

    /**
     * The activity serves as the context for inflating rows and for opening the video player.
     */
    private ThreeGoodLittleManNewActivitybak mContext;
    /**
     * The same list created in initData; addDataList appends to it and clear empties it, each
     * followed by notifyDataSetChanged.
     */
    private List<Advertisement> mData;

    public LittleVideoAdapter(ThreeGoodLittleManNewActivitybak context, List<Advertisement> mDatas) {
        mContext = context;
        mData = mDatas;
    }

    /**
     * Appends rather than replaces, so callers clear the grid before loading another package's
     * pictures.
     */
    public void addDataList(List<Advertisement> mdaList) {
        mData.addAll(mdaList);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Equal to mData.size() in both branches, so an empty list gives 0.
        return mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No lookup by position; getView reads mData directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and never reuses convertView; this matches
        // setListViewHeightBasedOnChildren, which passes null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_little_vedio, null);
        TextView tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        ImageView iv_video_pic = (ImageView) view.findViewById(R.id.iv_video_pic);
        final Advertisement advertisement = mData.get(position);
        tv_video_name.setText(advertisement.getName());
        // Loads the thumbnail from getUrl(). A tap opens the player with getVideoUrl() only when
        // that value is non-empty; otherwise the tap is ignored.
        ImageLoader.getInstance().displayImage(advertisement.getUrl(), iv_video_pic);

        iv_video_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!android.text.TextUtils.isEmpty(advertisement.getVideoUrl()))
                    NavigationUtils.toPlayMVideoUI(mContext, advertisement.getVideoUrl());
            }
        });

        return view;
    }
}

    /**
     * Fills the detail area. Show price 199.0 and price 99.0 become "￥199.0", struck through, and
     * "￥99.0". The HTML introduction and the package pictures follow.
     */
    private void initUI(CoursePackage mCoursePackage) {
        ProductProperty productProperty = mCoursePackage.getProductProperty();
        // Without a property, both price views keep their earlier text.
        if (productProperty != null) {
            float price = productProperty.getPrice();
            float showPrice = productProperty.getShowPrice();

            tv_course_price.setText("￥" + showPrice);
            // setFlags replaces every paint flag with strike-through alone, rather than adding it
            // to the existing flags.
            tv_course_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_experience_price.setText("￥" + price);

        }
        initHtmlCode(mCoursePackage.getIntroduction());
        mAdvertisementList = mCoursePackage.getPics();
        mgv_comment_list.setFocusable(false);
        mgv_comment_list.setNumColumns(1);
        // Appends to the grid; the package reply branch and the package click handler clear the
        // grid before requesting details.
        mVideoAdapter.addDataList(mAdvertisementList);
    }


    /**
     * True only when name, address and phone are all non-empty; mContactMsg is not checked.
     * sendExpressInfoToServer uploads only in that case.
     */
    private boolean isNotNeedShowExpressDialog() {
        return !TextUtils.isNullOrEmpty(mContactName)
                && !TextUtils.isNullOrEmpty(mContactAddress)
                && !TextUtils.isNullOrEmpty(mContactType);
    }

    /**
     * Reloads the user from the server before building the dialog, so the dialog uses fresh
     * account data. If that reload returns no user, no dialog appears.
     */
    private void showPayDialog() {
        mCurrentUser = DataUtils.getUser(this);
        getUserAgain(new OnGetUserAgainListener() {
            @Override
            public void onGetUser(User user) {
                ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
                dialog.setShowCountUI(true);

                // Always buys the first property of the price info; both callers reach here only
                // when that list is non-empty.
                mProductProperty = mPadPayInfo.getPropertties().get(0);
                mTrainLesson.setPrice(mProductProperty.getPrice());
                // Coins are 5% of the price, truncated: a price of 99.9 gives 4.995, so 4 coins.
                int coin = (int) (mProductProperty.getPrice() * 0.05);
                mTrainLesson.setCoins(coin);
                dialog.setTrainlesson(mTrainLesson);
                if (user.getMoney() < 0) {
                    dialog.setStarDeduction((int) user.getMoney());
                }
                dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
                    @Override
                    public void onPay(Dialog dialog, int type, float actualPay, int star) {
                        // Type 1 sends a prepay request through getCoursePackagePrePayInfo2, and
                        // type 2 sends an order request through getAliPayInfoFromServer. Every
                        // type closes the dialog afterwards.
                        if (type == 1) {
                            // Converts to cents with rounding: 12.34 becomes 1234 even when the
                            // float is stored slightly below that value.
                            int actualPayMoney = Math.round(actualPay * 100);
                            // A fresh trade number for each attempt, also kept in mOutTradeNo for
                            // the later contact upload.
                            String out_trade_no = creataOutTradeNo();
                            mOutTradeNo = out_trade_no;
                            mUserModel.getCoursePackagePrePayInfo2(mCoursePackage.getId(),
                                    getCourseOrderStr(), star, actualPayMoney, mOutTradeNo, mInviteCode, mProductProperty.getId(), ((ReqOrderPayDialog) dialog).getCount(),appointId);

                        } else if (type == 2) {

                            getAliPayInfoFromServer(mCoursePackage, actualPay, star, getCourseOrderStr(), mInviteCode, ((ReqOrderPayDialog) dialog).getCount(),appointId);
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

    /**
     * Uses the package name as both title and body, or the shared constants when the name is null.
     * It creates and stores a trade number, then requests a signed order; OnMessageResponse passes
     * the reply to aliPayPerfect.
     */
    private void getAliPayInfoFromServer(CoursePackage mCoursePackage, float actuallyPay, int deductStar, String selection, String inviteCode, int amount,int appointId) {
        String orderTitle;
        if (mCoursePackage.getName() == null) {
            orderTitle = PAY_COMMON_BODY;
        } else {
            orderTitle = mCoursePackage.getName();
        }

        String s;
        if (mCoursePackage.getName() == null) {
            s = PAY_COMMON_SUBJECT;
        } else {
            s = mCoursePackage.getName();
        }
        String out_trade_no = creataOutTradeNo();
        mOutTradeNo = out_trade_no;
        mUserModel.getPackageOrderInfoByAliPay2(orderTitle, s, actuallyPay, deductStar, mCoursePackage.getId(), selection, mOutTradeNo, inviteCode, mProductProperty.getId(), amount,appointId);
    }

    /**
     * Returns a fresh empty string; both payment paths send it as the selection argument.
     */
    private String getCourseOrderStr() {
        String courseOrderStr = "";
        return courseOrderStr;
    }

    /**
     * 产生商户订单号
     * 日期+随机数+课程包id+uid
     */
    private String creataOutTradeNo() {
        // Builds a 14-digit local timestamp, then RandomValue.getRandomNum(2), then
        // -packageId-uid; with package 7 and uid 42 the number ends in "-7-42". It needs
        // mCoursePackage and mCurrentUser to be set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = sdf.format(new Date())
                + RandomValue.getRandomNum(2) + "-"
                + mCoursePackage.getId() + "-" + mCurrentUser.getUid();
        return out_trade_no;
    }

    /**
     * Uses a separate UserModel with its own listener, so the user reply neither reaches
     * OnMessageResponse nor closes the loading dialog. A non-null user is saved to the application
     * and DataUtils before the callback runs; any other reply is dropped without notice.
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
                        if (onGetUserAgainListener != null) {
                            onGetUserAgainListener.onGetUser(u);
                        }
                    }
                }
            }
        });
        // Looks up the user by the uid stored locally, so a user must already be saved in
        // DataUtils.
        userModel.getMyInfo2("", DataUtils.getUser(mContext).getUid());
    }

    /**
     * 微信支付调取
     */
    private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
        // Copies the server's prepay fields into WechatPayReq with a fixed package value. The
        // outcome returns later as a broadcast to mWeChatPayReceiver.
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

//============================================================================================支付宝支付模块开始===================================================================================================

    /**
     * 支付宝支付调用
     */

    private void aliPayPerfect(String signedOrderInfo) {
        // Starts the AliPayReq payment with the signed order string from the server; outcomes
        // arrive on onAliPayListener.
        AliPayReq aliPayReq = new AliPayReq();
        aliPayReq.withActivity(this);
        aliPayReq.setOnAliPayListener(onAliPayListener);
        aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);//签名处理
    }

    /**
     * Only onPaySuccess has an effect, sending the contact details; the failure, confirming and
     * check callbacks only log.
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

    interface OnGetUserAgainListener {
        void onGetUser(User user);
    }

    /**
     * Runs a script that sets every img to full width and automatic height, so wide images fit the
     * single-column layout. It depends on the JavaScript setting from initData.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i]; " +
                "      img.style.width = '100%'; " +
                "      img.style.height = 'auto'; " +
                "  }" +
                "})()");
    }

    /**
     * Renders the package introduction as HTML with a null base URL and UTF-8 encoding; if webView
     * is null the call is skipped.
     */
    private void initHtmlCode(String htmlCode) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
        }
    }

    /**
     * Collects name, phone, address and message. Name must be set and the phone must pass
     * ToolsValidate.isPhoneNumber. Valid input is stored, the dialog closes and the payInfo
     * branch's login and role checks run before the pay dialog. It reads mPadPayInfo, so a payInfo
     * reply must have arrived.
     */
    private void showExpressInfoDialog() {
        ReqGiftSendDialog reqGiftSendDialog = new ReqGiftSendDialog(mContext, true, false);
        reqGiftSendDialog.setOnClickDialogListner(new ReqGiftSendDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog, int parentSize, int childSize
                    , String contactName, String contactType
                    , String contactAddress, String contactMsg) {

                if (TextUtils.isNullOrEmpty(contactName)) {
                    ToastUtil.show(mContext, "请填写完整你的姓名!");
                    return;
                }
                if (TextUtils.isNullOrEmpty(contactType)) {
                    ToastUtil.show(mContext, "请填写完整你的手机号码!");
                    return;
                }
                if (!ToolsValidate.isPhoneNumber(contactType)) {
                    ToastUtil.show(mContext, "请填写正确的11位手机号码!");
                    return;
                }

                // Values are stored before the dialog closes, so a later successful payment can
                // upload them.
                mContactName = contactName;
                mContactType = contactType;
                mContactAddress = contactAddress;
                mContactMsg = contactMsg;

                if (dialog != null) {
                    dialog.dismiss();
                }


                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(ThreeGoodLittleManNewActivitybak.this);
                } else {
                    User user = DataUtils.getUser(ThreeGoodLittleManNewActivitybak.this);
                    if (!user.getRolecode().equals("3") && !user.getRolecode().equals("4"))//如果不是孩子或者家长发起预约，则提示用孩子或者家长账号预约
                    {
                        ToastUtil.show(ThreeGoodLittleManNewActivitybak.this, "请用孩子或者家长账号报名");
                    } else if (user.getRolecode().equals("3") && user.getHaveChild() == 2) {
                        ToastUtil.show(ThreeGoodLittleManNewActivitybak.this, "暂无孩子帐号，请先添加孩子帐号");
                        startActivity(new Intent(ThreeGoodLittleManNewActivitybak.this, AddChildInfo.class));
                    } else {
                        if (!mPadPayInfo.getPropertties().isEmpty())//有可购买的规格时弹出支付框
                        {
                            showPayDialog();
                        }


                    }
                }
            }
        });
        // Only the dialog's own buttons can close it.
        reqGiftSendDialog.setCanceledOnTouchOutside(false);
        reqGiftSendDialog.show();
    }

    /**
     * 支付成功后发送联系信息到服务器端
     */
    private void sendExpressInfoToServer() {
        // Skips the upload unless name, address and phone are all set. Otherwise it sends them
        // with the package id and the last trade number.
        if (!isNotNeedShowExpressDialog()) {
            return;
        }
        String contactName = mContactName;
        String contactType = mContactType;
        String contactAddress = mContactAddress;
        String contactMsg = mContactMsg;

        mUserModel.saveSendGiftInfo(0, 0, contactName, contactType
                , contactAddress, contactMsg, mCoursePackage.getId(), mOutTradeNo);//发送礼物到服务器
    }


    /**
     * 自定义webviewClient
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Rescales page images once each load finishes.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every tapped link in this same WebView and returns true to mark the navigation
            // as handled.
            view.loadUrl(url);
            return true;
        }
    }

    ////////////////////动态注册广播接收者/////////////

    /**
     * 动态注册广播接收者
     */
    private void initWechatPayReceiver() {
        // Listens for three payment actions; getPayResult below treats the result code the same
        // way for all three.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PAY_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_COURSE");
        filter.addAction("ACTION_PAY_PACKAGE_SECREATE");
        registerReceiver(mWeChatPayReceiver, filter);
    }

    /**
     * 微信支付结果接收者
     */
    private WeChatPayReceiver mWeChatPayReceiver = new WeChatPayReceiver() {
        @Override
        public void getPayResult(String action, int result) {
            // Code 0 is success and triggers the contact upload, -1 is failure and -2 is cancel;
            // any other code is ignored.
            if (result == 0) {
                // 支付成功回调
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_successful));
                sendExpressInfoToServer();
            } else if (result == -1) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_failure));
                // 支付失败回调
            } else if (result == -2) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_pay_cancel));
                // 支付取消回调
            }
        }
    };
    /**
     * Decides which screen the getCoursePackage reply opens; toUI sets it to 2 or 3 before each
     * request.
     */
    int mType = 2;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData and stops broadcasts from reaching a finished
        // activity.
        if (mWeChatPayReceiver != null) {
            unregisterReceiver(mWeChatPayReceiver);
        }
        super.onDestroy();
    }
}
