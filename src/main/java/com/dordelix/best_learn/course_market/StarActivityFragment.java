/*
 * Builds the competition tab: a banner of ads fetched by region, a forum web page, a notice red
 * dot and five entry tiles that open competition screens. Requests go through a UserModel, and
 * each reply comes back through OnMessageResponse, which picks a branch by request URL. The region
 * comes from StarApplication when coordinates are already cached there; otherwise a Baidu location
 * listener caches a fix and then requests the activities. The ad list reply chains to the
 * read-notice check. Each tile tap first asks for the child's grade, so navigation waits for that
 * reply, possibly after a grade dialog and an update request.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.ThreegoodComprehenActivity;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 星教育 星活动版块
 */
public class StarActivityFragment extends BaseFragment implements BusinessResponse, View.OnClickListener{
    /**
     * Host activity captured in onAttach. UserModel, the location service lookup, navigation
     * helpers and toasts all use it, so it must be set before onCreateView runs initData.
     */
    private Activity mContext;
    @ViewInject(R.id.btn_left) ImageButton btn_left;
    @ViewInject(R.id.tv_title) TextView tv_title;
    @ViewInject(R.id.tv_right) TextView tv_right;
    @ViewInject(R.id.imv_hongdian)ImageView imv_hongdian;
    @ViewInject(R.id.iv_right) ImageView iv_right;
    @ViewInject(R.id.webview) WebView webView;

    /**
     * Result of the read-notice check. It stays null until that reply succeeds, and the grade
     * reply marks the notice read only when it is exactly 0.
     */
    Integer num;

    @ViewInject(R.id.banner) Banner banner;
    @ViewInject(R.id.ll_aqjs) LinearLayout ll_aqjs;
    @ViewInject(R.id.ll_xxjs) LinearLayout ll_xxjs;
    @ViewInject(R.id.ll_qwwd) LinearLayout ll_qwwd;
    @ViewInject(R.id.ll_jsgg) LinearLayout ll_jsgg;
    @ViewInject(R.id.ll_jsb) LinearLayout ll_jsb;

    /**
     * Appended after the WebView's default user agent with a "; " separator, so requests from the
     * forum page carry this marker.
     */
    public final static String ANDROID_USER_AGENT = "YXH-Client";
    UserModel mUserModel=null;
    /**
     * Ads from the last successful activity list reply; banner click positions are used as indexes
     * into this list.
     */
    List<Advertisement> mAdvertisementList;
    List<String> urls = null;
    /**
     * Set by toUI to 2 or 3 just before a course package request, which sends 1 when this is 2 and
     * 2 otherwise.
     */
    int mType = 2;
    /**
     * Creates the fragment with no arguments; all of its state is built later in onCreateView.
     */
    public static BaseFragment newInstance() {
        StarActivityFragment mFragment = new StarActivityFragment();
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Injection must run before initData because initData reads the
        // injected views, which would otherwise be null.
        View view = inflater.inflate(R.layout.fragment_star_activity, null);
        ViewUtils.inject(this, view);
        initData();
        return view;
    }

    private void initData() {
        btn_left.setVisibility(View.GONE);
        tv_title.setText("三好竞赛");
        // The model is created and this fragment registered as its listener before any request, so
        // every reply reaches OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        initThreeGoodCompetition();
        // Location is requested only when both cached coordinates are zero or negative. For
        // example, latitude 30 with longitude 0 skips the lookup and reuses the cached province,
        // city and area strings as they are.
        if(StarApplication.getApplication().latitude<=0&&StarApplication.getApplication().longitude<=0){
            initLocation();
        }else{
            String province = StarApplication. getApplication().province;
            String city = StarApplication. getApplication().city;
            String area = StarApplication. getApplication().area;
            mUserModel.getStarActivities(province,city,area);
        }
        // Listeners are attached after the first requests are sent. A tap only starts the grade
        // request, and the screen that opens depends on the tile recorded in whichSelcet.
        ll_aqjs.setOnClickListener(this);
        ll_xxjs.setOnClickListener(this);
        ll_qwwd.setOnClickListener(this);
        ll_jsgg.setOnClickListener(this);
        ll_jsb.setOnClickListener(this);
    }

    private void initThreeGoodCompetition(){
        String url = "http://client.example/ws/bbsws.do?action=showalltopic&forumcode=XXDD_XXSQ_GRJZ_GRB&pageNumber=1";
        webView.getSettings().setJavaScriptEnabled(true);
        // Cookies for the page URL are synced before the WebView loads it, so the first load
        // happens after that step.
        ToolsKit.synCookies(getActivity(), url);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "; " + ANDROID_USER_AGENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Ranking links open in a separate WebViewActivity, and returning true stops this
                // WebView from loading them. Every other link returns false and loads in place.
                if (url.contains("selRankByPaperid")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Starts the given activity class with isCreate set to true, plus the title, code and contest
     * type extras. The notice tile calls it with code XXDD_FDGG_ZSJS and type 60.
     */
    public <T> void opentionIntent2(String code,int type,String title,Class<T> t) {
        Intent i = new Intent();
        i.putExtra("isCreate",true);
        i.putExtra("title",title);
        i.putExtra("code",code);
        i.putExtra("KEY_CONTEST_TYPE", type);
        i.setClass(
                getActivity(),
                t);
        startActivity(i);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The banner auto-scroll runs only between onResume and onStop; the null check covers a
        // banner that was never injected.
        if (banner != null) {
            banner.startLoop();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (banner != null) {
            banner.stopLoop();
        }
        super.onStop();
    }

    /**
     * Configures the banner. When paths holds at least one URL, it gives the banner one AdInfo per
     * URL in list order; a null or empty list leaves earlier banner data unchanged.
     */
    private void initAdViews(final List<String> paths) {
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String url, ImageView iv) {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        });
        banner.setSelectedIndicatorRes(R.drawable.banner_selected);
        banner.setUnSelectedIndicatorRes(R.drawable.banner_default);
        banner.setDefaultImgPlaceHolder(R.drawable.icon_jingsai_banner_bg);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void itemClick(View view, String url, int pos) {
                // pos indexes mAdvertisementList directly, the list the URLs were built from; a
                // null entry at that position makes the click do nothing.
                if (mAdvertisementList.get(pos) != null) {
                    Advertisement ad = mAdvertisementList.get(pos);
                    toUI(ad);
                }
            }
        });
        this.urls = paths;
        if (urls != null && urls.size() > 0) {
            List<Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();
            for (String url : urls) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }

    /**
     * Routes an ad by its flag. Flags 0 and 1 parse the URL text as an organisation or lesson id,
     * 4 and 5 open fixed screens, 2 and 3 request a course package, and any other flag does
     * nothing. Integer.valueOf throws NumberFormatException when the URL text is not a whole
     * number.
     */
    private void toUI(Advertisement ad) {
        if (ad != null) {
            if (ad.getFlag() == 0) {//机构
                NavigationUtils.toOrgDetailUI(mContext, Integer.valueOf(ad.getUrl()));
            } else if (ad.getFlag() == 1) {//课程
                TrainLesson trainLesson = new TrainLesson();
                int id = Integer.valueOf(ad.getUrl());
                trainLesson.setId(id);
                NavigationUtils.toCourseDetailUI(mContext, null, trainLesson);
            } else if (5 == ad.getFlag()) {//三好竞赛套题包
                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            } else if (4 == ad.getFlag()) {//三好竞赛课
                NavigationUtils.toThreeGoodCourseUI(mContext);
            } else if (2 == ad.getFlag()) {
                mType = 2;
                // With mType just set to 2, the ternary sends 1, so flag 2 asks for package type
                // 1; flag 3 sets mType to 3 and sends 2.
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType != 2 ? 2 : 1);
            } else if (3 == ad.getFlag()) {
                mType = 3;
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType != 2 ? 2 : 1);
            }
        }
    }

    /**
     * Collects each non-null ad's image path in order. Null ads are dropped, so the result can be
     * shorter than the input, and an empty input gives an empty list.
     */
    private List<String> toStringArray(List<Advertisement> paths) {
        List<String> urlList = new ArrayList<String>();
        for (Advertisement ad : paths) {
            if (ad != null) {
                urlList.add(ad.getPath());
            }
        }

        return urlList;
    }

    private LocationService locationService;
    /**
     * Starts the service only if initLocation has already fetched it from the application; before
     * that, the call does nothing.
     */
    public void startLocationService(){
        if(locationService!=null)locationService.start();
    }
    public void initLocation(){
        locationService = ((StarApplication)mContext.getApplication()).locationService;
        locationService.registerListener(mListener);//注册监听
        // 60*60*1000 is 3,600,000, one hour in milliseconds. It is set on the default option
        // object before that object may be chosen below.
        locationService.getDefaultLocationClientOption().setScanSpan(60*60*1000);
        // The host activity's from extra selects the option: 0 or missing uses the default option,
        // 1 uses getOption, and any other value keeps whatever option the service already has.
        int type = mContext.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        startLocationService();
    }

    @Override
    public void onDestroy() {
        // locationService is set only when initLocation ran, so unregistering and stopping happen
        // only for a fragment that started a lookup.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each tile records its choice in whichSelcet before requesting the child's grade, because
        // the reply handler reads that field to decide which screen to open.
        switch (v.getId()) {
            case R.id.ll_xxjs:
                whichSelcet = 1;
                mUserModel.getChildGrade();
                break;
            case R.id.ll_qwwd:
                whichSelcet = 2;
                mUserModel.getChildGrade();
                break;
            case R.id.ll_aqjs:
                whichSelcet = 3;
                mUserModel.getChildGrade();
                break;
            case R.id.ll_jsgg:
                whichSelcet = 4;
                mUserModel.getChildGrade();
                break;
            case R.id.ll_jsb:
                whichSelcet = 5;
                mUserModel.getChildGrade();
                break;
        }
    }

    /*-----------------百度获取经纬度----------------------*/
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes reported as a server error are ignored. Any other fix overwrites the cached
            // coordinates and region in StarApplication, so later instances skip the lookup while
            // both coordinates stay positive, and then requests the activities for that region.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                StarApplication. getApplication().latitude = latitude;
                StarApplication. getApplication().longitude = longitude;
                String province = location.getProvince();
                String city = location.getCity();
                String area = location.getDistrict();
                StarApplication. getApplication().province = province;
                StarApplication. getApplication().city = city;
                StarApplication. getApplication().area = area;
                mUserModel.getStarActivities(province, city, area);
            }
        }
    };

    private int whichSelcet=1;//1:语数英竞赛;2:综合;3:竞赛题库;4:竞赛公告;5:获奖名单
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Matches when the given url is a suffix of this template string, including the whole
        // template. The notice check below is requested whether or not the list reply succeeded.
        if("http://client.example/ws/coursePackage.do?action=getStarActivityList&province={province}&city={city}&area={area}".endsWith(url)){
            if(isSuccess){
                List<Advertisement> datList = (List<Advertisement>)json;
                if(datList !=null){
                    mAdvertisementList = datList;
                    // Any exception while building the banner is caught and ignored, so a bad list
                    // leaves the banner unchanged and the notice request still runs.
                    try{
                        List<String> adUrlList = toStringArray(mAdvertisementList);
                        initAdViews(adUrlList);
                    }catch (Exception e){

                    }
                }
            }
           mUserModel.getsReadRankNotice();
        }else if("http://client.example/ws/bbsws.do?action=isReadRankNotice".equals(url)){
            if(isSuccess) {
                    num = (Integer) json;
                    // A count of 0 shows the red dot; any other value hides it.
                    if(num==0){
                        imv_hongdian.setVisibility(View.VISIBLE);
                    }else {
                        imv_hongdian.setVisibility(View.GONE);
                    }
            }
        }else if ("http://client.example/ws/bbsws.do?action=changeIsReadRankNotice".equals(url)){
            if (isSuccess){
                imv_hongdian.setVisibility(View.GONE);
            }
        }else if ("http://client.example/ws/user.do?action=getChildGrade".equals(url)){
            if (isSuccess){
                String resp=(String) json;
                // The reply string picks the path. Empty or null means no child account and opens
                // AddChildInfo, "0" means no grade is set and opens the grade dialog, and anything
                // else opens the screen for whichSelcet.
                if (!TextUtils.isEmpty(resp)) {
                    if (json.toString().equals("0")) {
                        ToastUtil.show(getActivity(), "请选择孩子年级");
                        showGradeDialog();
                    } else {
                        Intent intent = new Intent();
                        // Values of whichSelcet outside 1 to 5 match no case, so nothing opens.
                        switch (whichSelcet) {
                            case 1:
                                intent.setClass(getActivity(), SanHaoJingSaiListActivity.class);
                                intent.putExtra("type", 6);
                                intent.putExtra("title","语数英竞赛");
                                startActivity(intent);
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(), ThreegoodComprehenActivity.class));
                                break;
                            case 3:
                                intent.setClass(getActivity(), SanHaoJingSaiListActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("title","竞赛题库");
                                startActivity(intent);
                                break;
                            case 4:
                                opentionIntent2("XXDD_FDGG_ZSJS",60,"排名公告",WebViewActivity.class);
                                break;
                            case 5:
                                Intent intent1 = new Intent();
                                intent1.putExtra("isCreate", true);
                                intent1.putExtra("title", "获奖名单");
                                intent1.putExtra("code", "XXDD_XXSQ_GRJZ_GRB");
                                intent1.setClass(getActivity(), WebViewActivity.class);
                                startActivity(intent1);
                                break;
                        }
                    }
                }else {
                    ToastUtil.show(getActivity(),"暂无孩子帐号，请先添加孩子帐号");
                    startActivity(new Intent(getActivity(),AddChildInfo.class));
                }
            }
            // Runs after every grade reply, successful or not, but only when the notice check
            // returned exactly 0; the change reply then hides the red dot.
            if (num != null && num.intValue()==0){
                mUserModel.changeIsReadRankNotice();
            }
        }else if ("http://client.example/ws/user.do?action=updateChildGrade&grade={grade}".equals(url)){
            // Reached after the dialog's confirm button. A successful update opens the same screen
            // the grade reply would have opened for whichSelcet, and a failure shows a toast.
            if (isSuccess){
                Intent intent = new Intent();
                switch (whichSelcet) {
                    case 1:
                        intent.setClass(getActivity(), SanHaoJingSaiListActivity.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("title","语数英竞赛");
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ThreegoodComprehenActivity.class));
                        break;
                    case 3:
                        intent.setClass(getActivity(), SanHaoJingSaiListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title","竞赛题库");
                        startActivity(intent);
                        break;
                    case 4:
                        opentionIntent2("XXDD_FDGG_ZSJS",60,"排名公告",WebViewActivity.class);
                        break;
                    case 5:
                        Intent intent1 = new Intent();
                        intent1.putExtra("isCreate", true);
                        intent1.putExtra("title", "获奖名单");
                        intent1.putExtra("code", "XXDD_XXSQ_GRJZ_GRB");
                        intent1.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent1);
                        break;
                }
            }else {
                ToastUtil.show(mContext,"选择失败");
            }
        }
    }

    /**
     * The last grade tapped in the dialog. Because it is a field, a choice from an earlier dialog
     * is kept and sent again if the user confirms without tapping a grade.
     */
    int grade=1;
    //孩子年级dialog
    public void showGradeDialog(){
        android.view.LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.select_grade_dialog, null);
        final TextView tv_grade1 = (TextView) view.findViewById(R.id.tv_grade1);
        final TextView tv_grade2 = (TextView) view.findViewById(R.id.tv_grade2);
        final TextView tv_grade3 = (TextView) view.findViewById(R.id.tv_grade3);
        final TextView tv_grade4 = (TextView) view.findViewById(R.id.tv_grade4);
        final TextView tv_grade5 = (TextView) view.findViewById(R.id.tv_grade5);
        final TextView tv_grade6 = (TextView) view.findViewById(R.id.tv_grade6);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        final AlertDialog builder = new AlertDialog.Builder(getActivity())
                .create();
        tv_grade1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=1;
                tv_grade1.setBackgroundResource(R.color.color_c);
                tv_grade2.setBackgroundResource(R.color.white);
                tv_grade3.setBackgroundResource(R.color.white);
                tv_grade4.setBackgroundResource(R.color.white);
                tv_grade5.setBackgroundResource(R.color.white);
                tv_grade6.setBackgroundResource(R.color.white);
            }
        });
        tv_grade2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=2;
                tv_grade1.setBackgroundResource(R.color.white);
                tv_grade2.setBackgroundResource(R.color.color_c);
                tv_grade3.setBackgroundResource(R.color.white);
                tv_grade4.setBackgroundResource(R.color.white);
                tv_grade5.setBackgroundResource(R.color.white);
                tv_grade6.setBackgroundResource(R.color.white);
            }
        });
        tv_grade3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=3;
                tv_grade1.setBackgroundResource(R.color.white);
                tv_grade2.setBackgroundResource(R.color.white);
                tv_grade3.setBackgroundResource(R.color.color_c);
                tv_grade4.setBackgroundResource(R.color.white);
                tv_grade5.setBackgroundResource(R.color.white);
                tv_grade6.setBackgroundResource(R.color.white);
            }
        });
        tv_grade4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=4;
                tv_grade1.setBackgroundResource(R.color.white);
                tv_grade2.setBackgroundResource(R.color.white);
                tv_grade3.setBackgroundResource(R.color.white);
                tv_grade4.setBackgroundResource(R.color.color_c);
                tv_grade5.setBackgroundResource(R.color.white);
                tv_grade6.setBackgroundResource(R.color.white);
            }
        });
        tv_grade5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=5;
                tv_grade1.setBackgroundResource(R.color.white);
                tv_grade2.setBackgroundResource(R.color.white);
                tv_grade3.setBackgroundResource(R.color.white);
                tv_grade4.setBackgroundResource(R.color.white);
                tv_grade5.setBackgroundResource(R.color.color_c);
                tv_grade6.setBackgroundResource(R.color.white);
            }
        });
        tv_grade6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade=6;
                tv_grade1.setBackgroundResource(R.color.white);
                tv_grade2.setBackgroundResource(R.color.white);
                tv_grade3.setBackgroundResource(R.color.white);
                tv_grade4.setBackgroundResource(R.color.white);
                tv_grade5.setBackgroundResource(R.color.white);
                tv_grade6.setBackgroundResource(R.color.color_c);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserModel.updateChildGrade(grade);
                builder.dismiss();
            }
        });

        final Window w = builder.getWindow();
        w.setWindowAnimations(R.style.DialogAnimation);
        // The custom view is set on the window after show(), replacing the default alert content.
        builder.show();
        builder.getWindow().setContentView(view);
        builder.getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高度
        WindowManager.LayoutParams lp = w.getAttributes();
        // The dialog takes 87% of the display width, truncated to whole pixels: on a
        // 1080-pixel-wide screen, 1080 * 0.87 = 939.6 gives 939.
        lp.width = (int) (d.getWidth() * 0.87);
        builder.getWindow().setAttributes(lp);
    }
}
