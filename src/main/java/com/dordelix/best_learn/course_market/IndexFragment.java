/*
 * Builds and drives the course-market home screen. On creation it asks UserModel for update info,
 * fills two fixed tile grids and, if location is available, starts the location service. Each
 * location fix stores coordinates and city on StarApplication and requests the main content.
 * UserModel reports every finished request to OnMessageResponse, which picks a branch by request
 * URL. The main-content result is passed to handler, which refills the banner, news marquee, city
 * list, ad slots, video sections and organisation list. Picking a city, opening ads, and
 * downloading and installing an update with a progress dialog all start from this state.
 */
package com.dordelix.best_learn.course_market;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.DownloadTask;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonMarqueeAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AdsMap;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.CityInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.ExcellentStudyMain;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.UpdateInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.StrengthenClassActivity;
import com.dordelix.best_learn.util.CommonUtils;
import com.dordelix.best_learn.util.Distance;
import com.dordelix.best_learn.util.InstallUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MoveButton;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;
import com.dordelix.best_learn.widget.ObservableScrollView;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements BusinessResponse so the UserModel built in onCreateView can report each finished
 * request back through OnMessageResponse, with the request URL telling the branches apart.
 */
public class IndexFragment extends BaseFragment implements BusinessResponse {

    protected static final String TAG = IndexFragment.class.getSimpleName();
    /**
     * Message code that handler treats as "main content arrived"; the message's obj carries the
     * ExcellentStudyMain to render.
     */
    private static final int HOUTAI_JIEKOU = 11111;
    protected static final int SEND_SMS_REQUEST = 0;

    /**
     * Host activity stored in onAttach. It is the Context for navigation, adapters, dialogs and
     * image inflation, and it is cast to BaseActivity for the download loading dialog.
     */
    private Activity mContext;
    private View mContentView;

    /**
     * Stays null until onCreateView creates it, so checkUpdate tests it before use; every other
     * caller assumes the view has been created.
     */
    UserModel mUserModel = null;

    @ViewInject(R.id.imv_search)
    ImageView imv_search;

    List<OrganizationInfo> mOrgInfoList = new ArrayList<OrganizationInfo>();

    //线下课程机构
    List<OrgClasses> mOrgClassesList = new ArrayList<OrgClasses>();
    /**
     * The org adapter keeps this exact list by reference, so its clear and addDataList change this
     * field's contents directly.
     */
    CourseOrgAdapter mCourseOrgAdapter = null;

    @ViewInject(R.id.tv_auto_recommend)
    TextView tv_auto_recommend;// 自动推荐的

    @ViewInject(R.id.tv_accurate_recommend)
    TextView tv_accurate_recommend;// 精准推荐的
    private AdsMap mAdsMap;
    List<Advertisement> mAdInfoList = new ArrayList<Advertisement>();

    List<Advertisement> mAdCourseInfoList = new ArrayList<Advertisement>();

    // 换到其它的城市
    TextView tv_location;
    /**
     * Latest organisation list from the main content. The handler cuts it to the first three
     * entries before appending it to the adapter.
     */
    List<OrgClasses> orgInfoList = new ArrayList<OrgClasses>();

    /**
     * Cities shown by the picker. After each content load it holds the server's cities plus one
     * trailing auto-locate entry, so the last index means "locate me again" in onActivityResult.
     */
    List<CityInfo> cityInfoList = new ArrayList<CityInfo>();
    ProgressDialog progressDialog;

    View parameterView;
    @ViewInject(R.id.pb)
    ProgressBar pb;

    @ViewInject(R.id.mlv_result)
    private MyListView mlv_result;

    //获取用户的课程信息
    @ViewInject(R.id.mgv_my_course)
    private MyGridView mgv_my_course;

    @ViewInject(R.id.mgv_result)
    private MyGridView mgv_result;

    @ViewInject(R.id.toolbar)
    View topbar;

    @ViewInject(R.id.view_today_news)
    View view_today_news;

    @ViewInject(R.id.imv_message)
    ImageView imv_message;

    /**
     * Scroll distance over which the toolbar fades in: banner height minus toolbar height,
     * measured once after the first layout. It is 0 until then.
     */
    private int mHeight;
    @ViewInject(R.id.sv_content)
    ObservableScrollView sv_content;
    @ViewInject(R.id.search_view)
    EditText search_view;
    @ViewInject(R.id.tv_search_total)
    TextView tv_search_total;
    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;
    @ViewInject(R.id.ll_growth1)
    LinearLayout ll_growth1;
    @ViewInject(R.id.ll_growth2)
    LinearLayout ll_growth2;
    @ViewInject(R.id.tv_growth1)
    TextView tv_growth1;
    @ViewInject(R.id.tv_growth2)
    TextView tv_growth2;
    @ViewInject(R.id.ll_recommend1)
    LinearLayout ll_recommend1;
    @ViewInject(R.id.ll_recommend2)
    LinearLayout ll_recommend2;
    @ViewInject(R.id.tv_recommend1)
    TextView tv_recommend1;
    @ViewInject(R.id.tv_recommend2)
    TextView tv_recommend2;
    @ViewInject(R.id.iv_everyday)
    ImageView iv_everyday;

    @ViewInject(R.id.rl_open_course)
    RelativeLayout rl_open_course;
    @ViewInject(R.id.ll_course_publish)
    LinearLayout ll_course_publish;
    @ViewInject(R.id.ll_course_recommend)
    LinearLayout ll_course_recommend;
    @ViewInject(R.id.rl_course_recommend)
    RelativeLayout rl_course_recommend;
    @ViewInject(R.id.iv_growth1)
    ImageView iv_growth1;
    @ViewInject(R.id.iv_growth2)
    ImageView iv_growth2;
    @ViewInject(R.id.iv_recommend1)
    ImageView iv_recommend1;
    @ViewInject(R.id.iv_recommend2)
    ImageView iv_recommend2;

    @ViewInject(R.id.iv_pic1)
    ImageView iv_pic1;
    @ViewInject(R.id.iv_pic2)
    ImageView iv_pic2;
    @ViewInject(R.id.iv_pic3)
    ImageView iv_pic3;
    @ViewInject(R.id.iv_pic4)
    ImageView iv_pic4;
    @ViewInject(R.id.btn_move)
    private Button btn_move;

    @ViewInject(R.id.marquee_view)
    ViewFlipper marquee_view;

    private List<Invitation> mInvataionList;
    private RollPagerView mViewPager;

    /**
     * Returns a new fragment with no arguments bundle; all of its state is built later in
     * onCreateView and the callbacks it registers.
     */
    public static BaseFragment newInstance() {
        IndexFragment mFragment = new IndexFragment();
        return mFragment;
    }

    /**
     * Builds the same argument-free fragment as the no-argument factory; url and status are not
     * stored.
     */
    public static BaseFragment newInstance(String url, int status) {
        IndexFragment mFragment = new IndexFragment();
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as mContext so that code running before or outside the view (listeners, handlers,
        // dialogs) has a Context without calling getActivity.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_index, container, false);
        //IOC 框架初始化
        ViewUtils.inject(this, view);

        // The model is created and registered as listener before checkUpdate, so the update
        // response comes back to OnMessageResponse on this fragment.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);

        // init and its helpers find views through mContentView, so it must be assigned before init
        // runs.
        this.mContentView = view;

        // Update check goes first; its answer arrives later through OnMessageResponse and may open
        // the update dialog.
        checkUpdate();
        init();

        return view;
    }

    /**
     * 仅当fragment所在的activity被创建完了才调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        new MoveButton(btn_move, getActivity());

        mViewPager = (RollPagerView) mContentView.findViewById(R.id.view_pager);

        // The adapter reads mAdInfoList, which is still empty here, so the banner has no pages
        // until the handler sets a new adapter after the main content loads.
        mViewPager.setAdapter(new TopImageLoopAdapter(mViewPager));
        mViewPager.setHintView(new IconHintView(getActivity(), R.drawable.banner_selected, R.drawable
                .banner_default));

        topbar = mContentView.findViewById(R.id.topbar);
        imv_message = (ImageView) mContentView.findViewById(R.id.imv_message);
        rl_message = (RelativeLayout) mContentView.findViewById(R.id.rl_message);

        imv_message.setVisibility(View.GONE);
        rl_open_course = (RelativeLayout) mContentView.findViewById(R.id.rl_open_course);
        TextView tv_more_vedio = (TextView) rl_open_course.findViewById(R.id.tv_more_vedio);
        TextView tv_more_course = (TextView) mContentView.findViewById(R.id.tv_more_course);
        // rl_course_recommend is filled by ViewUtils injection, so this lookup depends on inject
        // having run in onCreateView.
        TextView tv_more_goodcourse_give = (TextView) rl_course_recommend.findViewById(R.id
                .tv_more_recommend);
        tv_location = (TextView) mContentView.findViewById(R.id.tv_location);
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // From API 23, location starts only when the coarse-location permission is not denied and
        // the GPS provider is on; otherwise the banner gets a no-location background and no
        // content request is made from here. Older releases start location at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_DENIED && checkGPSIsOpen
                    ()) {
                initLocation();
            } else {
                mViewPager.setBackgroundResource(R.drawable.icon_no_location);
            }
        } else {
            initLocation();
        }
        tv_more_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多机构查询
                NavigationUtils.toOrgMoreListUI(mContext);
            }
        });
        tv_more_goodcourse_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MoreGoodCourseGiveActivity.class));
            }
        });
        tv_more_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.toMoreGrowthTimeActivity(getActivity());
            }
        });

        initToolbar();

        // The observer is taken from the toolbar; the layout listener added below needs both the
        // banner and the toolbar measured before it computes mHeight.
        ViewTreeObserver viewTreeObserver = topbar.getViewTreeObserver();
        initCourseMarketAdapter();
        initCourseMineAdapter();
        initCourseOrgAdapter();

        initViewOnClickListener();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * Callback method to be invoked when the global layout state or the visibility of views
             * within the view tree changes
             */
            @Override
            public void onGlobalLayout() {
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 400 px banner under a 100 px toolbar gives mHeight = 300, so the
                // toolbar reaches full opacity once the content has scrolled 300 px.
                mHeight = mViewPager.getHeight() - topbar.getHeight();

                sv_content.setOnObservableScrollViewListener(new
                                                                     ObservableScrollView.OnObservableScrollViewListener() {
                                                                         @Override
                                                                         public void onObservableScrollViewListener(int l,
                                                                                                                    int t, int oldl, int oldt) {
                                                                             // At the top the toolbar and status bar keep a faint
                                                                             // tint (alpha 10) of the same blue, so the banner
                                                                             // shows through.
                                                                             if (t <= 0) {
                                                                                 topbar.setBackgroundColor(Color.argb(10, 139,
                                                                                         199, 253));
                                                                                 getActivity().getWindow()
                                                                                         .setStatusBarColor(Color
                                                                                                 .argb(10,
                                                                                                 139, 199, 253));
                                                                             } else if (t > 0 && t < mHeight) {
                                                                                 // Alpha grows linearly with scroll. With mHeight =
                                                                                 // 300 and t = 150, scale is 0.5 and alpha is 127.5,
                                                                                 // cut to 127; the status bar uses the same colour so
                                                                                 // the two stay matched.
                                                                                 float scale = (float) t / mHeight;

                                                                                 float alpha = (255 * scale);
                                                                                 topbar.setBackgroundColor(Color.argb
                                                                                         ((int) alpha, 139, 199,
                                                                                                 253));
                                                                                 getActivity().getWindow()
                                                                                         .setStatusBarColor(Color
                                                                                                 .argb((int) alpha,
                                                                                                 139, 199, 253));
                                                                             } else {
                                                                                 // From mHeight onward both bars stay fully opaque,
                                                                                 // however far the content scrolls.
                                                                                 topbar.setBackgroundColor(Color.argb
                                                                                         (255, 139, 199, 253));
                                                                                 getActivity().getWindow()
                                                                                         .setStatusBarColor(Color
                                                                                                 .argb(255,
                                                                                                 139, 199, 253));
                                                                             }
                                                                         }
                                                                     }
                );
            }
        });

    }

    /**
     * Checks only the GPS provider, so a device with network location on and GPS off counts as
     * closed and init skips starting location on API 23 and up.
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * 获取状态栏的高度。
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if the resource id is not
        // found (0 or less) the method returns 0 rather than throwing.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * All of these views share mOnClickListener, which tells them apart by view id.
     */
    private void initViewOnClickListener() {
        tv_location.setOnClickListener(mOnClickListener);
        tv_search_total.setOnClickListener(mOnClickListener);
        imv_search.setOnClickListener(mOnClickListener);
        tv_auto_recommend.setOnClickListener(mOnClickListener);
        rl_message.setOnClickListener(mOnClickListener);
        view_today_news.setOnClickListener(mOnClickListener);
        iv_everyday.setOnClickListener(mOnClickListener);
    }

    private void initCourseOrgAdapter() {
        // Passing mOrgClassesList makes the adapter and this fragment share one list; the handler
        // later clears and refills it through the adapter.
        mCourseOrgAdapter = new CourseOrgAdapter(mContext, mOrgClassesList);
        mlv_result.setAdapter(mCourseOrgAdapter);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the city picker with the current cityInfoList as a Serializable extra;
                // request code 1 is the one onActivityResult matches.
                case R.id.tv_location:
                    //选择城市
                    Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cityInfoList", (Serializable) cityInfoList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.tv_check_more:
                case R.id.tv_auto_recommend:
                    //更多机构
                    Log.i(TAG, "------>>>" + "tv_auto_recommend click");
                    // Logs the click and opens the recommended-organisation list.
                    NavigationUtils.toRecommendOrgListUI(mContext);
                    break;
                case R.id.iv_search:
                case R.id.imv_search:
                    //搜索
                    Log.i(TAG, "------>>>" + "iv_search click");
                    // The keyword is taken from search_view; toSearchUI shows a toast instead when
                    // it is blank.
                    toSearchUI();
                    break;
                case R.id.tv_accurate_recommend:
                    NavigationUtils.toRecommendOrgListUI(mContext);
                    break;
                case R.id.iv_everyday:
                    NavigationUtils.toThreeGoodHeadLineActivity(mContext);
                    break;
                case R.id.rl_message:
                    // A user who is not logged in is sent to login and nothing else happens;
                    // otherwise the messages are marked read through UserModel before the message
                    // screen opens.
                    if (!NavigationUtils.isUserLogin()) {
                        NavigationUtils.toLoginUI(mContext);
                        return;
                    }

                    if (NavigationUtils.isUserLogin()) {
                        mUserModel.changeUserIsRead();
                    }

                    //消息界面
                    NavigationUtils.toURLForAppionNewActivity(mContext);
                    break;
            }
        }
    };

    /**
     * Builds the eight fixed entry tiles. Each tile is a map with an image resource under
     * "ItemImage" and a label under "ItemText", and the keys line up with the view ids passed to
     * the adapter.
     */
    private void initCourseMarketAdapter() {
        List<TrainLesson> mAllCourseList = new ArrayList<TrainLesson>();

        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String,
                Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.gl_class_market_good_habit);

        map.put("ItemText", "课程超市");
        lstImageItem.add(map);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.home_icon_nearby_class_default);

        map1.put("ItemText", "金牌机构");
        lstImageItem.add(map1);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", R.drawable.home_icon_strength_class_default);

        map2.put("ItemText", "大学编程");
        lstImageItem.add(map2);

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("ItemImage", R.drawable.home_icon_three_good_default);

        map3.put("ItemText", "初高编程");
        lstImageItem.add(map3);

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("ItemImage", R.drawable.home_icon_book_default);

        map4.put("ItemText", "三好蜜籍");
        lstImageItem.add(map4);

        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("ItemImage", R.drawable.home_icon_pad_default);
        map5.put("ItemText", "三好智能");
        lstImageItem.add(map5);

        HashMap<String, Object> map6 = new HashMap<String, Object>();
        map6.put("ItemImage", R.drawable.mine_icon_reobot);

        map6.put("ItemText", "小学编程");
        lstImageItem.add(map6);

        HashMap<String, Object> map7 = new HashMap<String, Object>();
        map7.put("ItemImage", R.drawable.home_icon_game_default1);
        map7.put("ItemText", "产研基地");
        lstImageItem.add(map7);

        CommonMarqueeAdapter commonMarqueeAdapter = new CommonMarqueeAdapter(mContext,
                lstImageItem, R.layout.item_common_gridview_item, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.ItemImage, R.id.ItemText}, 6);

        // Eight tiles in four columns fill two rows.
        mgv_result.setNumColumns(4);
        mgv_result.setAdapter(commonMarqueeAdapter);

        mgv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order the maps were added to lstImageItem, so reordering
                // tiles means changing these cases too; for example position 1, the second tile,
                // opens OrgMoreListActivity.
                switch (position) {
                    case 0:
                        NavigationUtils.toThreegoodNewGrowingCourseActivity(mContext, 0);
                        break;
                    case 1:
                        startActivity(new Intent(mContext, OrgMoreListActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), StrengthenClassActivity.class));
                        break;
                    case 3://初高中编程
                        NavigationUtils.toThreegoodPackageNewActivity(mContext);
                        break;
                    case 4:
                        //三好蜜籍
                        NavigationUtils.toThreegoodSecretNewActivity(mContext);
                        break;
                    case 5:
                        //三好智能
                        NavigationUtils.toThreeGoodStudySlabActivity(mContext);
                        break;
                    case 6:
                        NavigationUtils.toYoungProgrammeActivity(mContext);
                        break;
                    case 7:
                        NavigationUtils.toThreeGoodLittleXxxxManActivity(mContext, 0);

                        break;
                }
            }
        });
    }

    private void startIntoCourseMarketSearchUI() {
        //查找
        Intent intent = new Intent(mContext, CourseOrgListSearchActivity.class);
        startActivity(intent);
    }

    private void startIntoCourseMarketDetailUI() {
        //详情
        Intent intent = new Intent(mContext, CourseOrgDetailActivity.class);
        startActivity(intent);
    }

    private void startIntoCourseMarketWaitingUI() {
        //待上课
        Intent intent = new Intent(mContext, MineCourseActivity.class);
        startActivity(intent);
    }

    private void startToUI(Class clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    /**
     * Builds the five personal-course tiles. Labels come from string resources, unlike the market
     * grid's literal texts.
     */
    private void initCourseMineAdapter() {
        List<TrainLesson> mMyCourseList = new ArrayList<TrainLesson>();

        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String,
                Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.gl_my_class_not_open_coruse);
        map.put("ItemText", getResources().getString(R.string.str_not_begin_class));
        lstImageItem.add(map);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ItemImage", R.drawable.gl_my_class_open_course);
        map1.put("ItemText", getResources().getString(R.string.str_have_begin_class));
        lstImageItem.add(map1);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ItemImage", R.drawable.gl_my_class_review);

        map2.put("ItemText", getResources().getString(R.string.str_wait_comment));
        lstImageItem.add(map2);

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("ItemImage", R.drawable.gl_my_class_wrong_camp);
        map3.put("ItemText", getResources().getString(R.string.str_error_campus));

        lstImageItem.add(map3);

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("ItemImage", R.drawable.gl_my_class_bank);
        map4.put("ItemText", getResources().getString(R.string.str_three_bank));

        lstImageItem.add(map4);
        CommonMarqueeAdapter commonMarqueeAdapter = new CommonMarqueeAdapter(mContext,
                lstImageItem, R.layout.item_common_gridview_item2, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.ItemImage, R.id.ItemText}, 7);

        // Five tiles in five columns make one row.
        mgv_my_course.setNumColumns(5);
        mgv_my_course.setAdapter(commonMarqueeAdapter);
        mgv_my_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first three tiles need a logged-in user and open the course list by type.
                // Position 0 passes type 0, position 1 passes 1, and position 2 passes 3.
                switch (position) {
                    case 0: //待上课
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(mContext);
                            return;
                        }
                        NavigationUtils.toTypeCourselUI(mContext, 0);
                        break;
                    case 1:
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(mContext);
                            return;
                        }
                        NavigationUtils.toTypeCourselUI(mContext, 1);
                        break;
                    case 2:
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(mContext);
                            return;
                        }
                        NavigationUtils.toTypeCourselUI(mContext, 3);
                        break;
                    case 3:
                        //错误集中营：原界面：ErrorJiZhongYingActivity
                        if (NavigationUtils.isExistApp(mContext, "com.app.star")) {
                            Log.i(TAG, "find the app is exist --->>>com.app.star.ui.ErrorJiZhongYingActivity--->>>" +
                                    "true");
                            if (!NavigationUtils.toErrorTestUI(mContext)) {
                                ToastUtil.show(mContext, getResources().getString(R.string
                                        .tip_please_downlaod_the_new_version_star_app2));
                            }
                        } else {
                            Log.i(TAG, "find the app is exist --->>>com.app.star.ui.ErrorJiZhongYingActivity--->>" +
                                    ">false");
                            NavigationUtils.toCheckAppStarActivity(mContext, getResources().getString(R.string
                                    .str_error_campus));
                        }

                        break;
                    case 4:
                        //三好银行：原界面：ClickMySuccessResultActivity
                        if (NavigationUtils.isExistApp(mContext, "com.app.star")) {
                            Log.i(TAG, "find the app is exist --->>>com.app.star.ui" +
                                    ".ClickMySuccessResultActivity--->>>" + "true");
                            if (!NavigationUtils.toClickResultUI(mContext)) {
                                ToastUtil.show(mContext, getResources().getString(R.string
                                        .tip_please_downlaod_the_new_version_star_app2));
                            }
                        } else {
                            Log.i(TAG, "find the app is exist --->>>com.app.star.ui" +
                                    ".ClickMySuccessResultActivity--->>>" + "false");
                            NavigationUtils.toCheckAppStarActivity(mContext, getResources().getString(R.string
                                    .str_three_bank));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Quietly does nothing when the model has not been created yet; the result arrives in the
     * update branch of OnMessageResponse.
     */
    private void checkUpdate() {
        if (mUserModel != null) {
            mUserModel.getUpdateInfo();
        }
    }

    private void initToolbar() {

    }

    /**
     * Public click entry that handles the same search and recommended-organisation cases as
     * mOnClickListener; other ids fall to the empty default.
     */
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.imv_search:
                //搜索
                Log.i(TAG, "------>>>" + "tv_search click");
                toSearchUI();
                break;
            case R.id.tv_auto_recommend:
                //更多机构
                Log.i(TAG, "------>>>" + "tv_auto_recommend click");
                NavigationUtils.toRecommendOrgListUI(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 1 with a non-null Intent is handled, meaning a reply from the city picker;
     * the chosen index is read from the "position" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选择定位城市
        if (requestCode == 1 && resultCode == RESULT_CANCELED && data != null) {

            position = data.getExtras().getInt("position");
            // The last index is the auto-locate entry added by the handler, so choosing it
            // restarts the location service instead of switching cities.
            if (position == cityInfoList.size() - 1) {
                ToastUtil.show(mContext, "定位中，请稍等...");
                initLocation();
            } else {
                String mcity = StarApplication.getApplication().mcity;
                ToastUtil.show(mContext, "正在切换城市数据，请稍等...");
                if (mcity.contains(cityInfoList.get(position).getCityName())) {// 定位之中，与城市类表城市一致，不返回
                    initLocation();
                } else {
                    // The loading dialog stays up until OnMessageResponse runs, which closes it
                    // first for any response.
                    this.showLoadingDialog();
                    final Geocoder geocoder = new Geocoder(getActivity(), Locale
                            .getDefault());
                    // Geocoding may go over the network, so it runs off the main thread; the result is handed back to it.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            List<Address> addresses = null;
                            try {
                                // Asks for at most one address at the chosen city's coordinates.
                                // An IOException is printed and leaves addresses null, so the
                                // posted step does nothing and the city does not change.
                                addresses = geocoder.getFromLocation(cityInfoList.get(position).getLatitude(),
                                        cityInfoList.get(position).getLongitude(), 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final List<Address> found = addresses;
                            // handler was created on the main thread, so this post brings the
                            // result back there before shared fields and the model are touched.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (found != null && found.size() > 0) {
                                        // The application-wide coordinates change only when
                                        // geocoding found an address; the later content request
                                        // reads them back from StarApplication.
                                        StarApplication.getApplication().longitude = cityInfoList.get(position).getLongitude();
                                        StarApplication.getApplication().latitude = cityInfoList.get(position).getLatitude();
                                        Address address = found.get(0);
                                        String s = address.toString();
                                        // Sends the address's toString text into this fragment's
                                        // own response method under the reverse-geocode URL key.
                                        // That branch then parses it and reloads content for the
                                        // picked city.
                                        mUserModel.OnMessageResponse("http://gc.ditu.aliyun.com/regeocoding?l={l}&type={type}", s, true);
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        }
    }

    /**
     * Index chosen in the city picker. It is shared with the geocoding thread and with the
     * reverse-geocode branch of OnMessageResponse, which both read cityInfoList at this index.
     */
    private int position;

    /**
     * Trims the typed keyword. A null or empty result shows a hint toast; anything else opens the
     * organisation and course search with type 0.
     */
    public void toSearchUI() {
        String keyword = search_view.getText().toString().trim();
        if (TextUtils.isNullOrEmpty(keyword)) {
            ToastUtil.show(mContext, getResources().getString(R.string.tip_please_input_your_search_org_or_course));
            return;
        }
        NavigationUtils.toCourseOrgSearchUI(mContext, 0, keyword);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every response, so a loading dialog started before any request is closed
        // whichever request ends first.
        closeLoadingDialog();
        if ("http://client.app.example/ws/trainLesson.do?action=main&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}"
                .endsWith(url)) {
            if (isSuccess) {
                final ExcellentStudyMain esm = (ExcellentStudyMain) json;
                if (esm != null) {
                    // Once main content has arrived, location updates stop. A new fix would only
                    // request the same content again; initLocation starts them when the user asks
                    // to locate again.
                    if (locationService != null) {
                        locationService.unregisterListener(mListener); //注销掉监听
                        locationService.stop(); //停止定位服务
                    }
                    // The result goes to handler as a HOUTAI_JIEKOU message, so all view updates
                    // for it run in handler.handleMessage on the main thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Message msg = handler.obtainMessage();
                            msg.what = HOUTAI_JIEKOU;
                            msg.obj = esm;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        } else if ("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {
            // Course-package reply for an ad clicked in toUI. mType, set just before that request,
            // picks the screen. For mType 3, getDiy() == 1 opens the fixed-package view and any
            // other value opens the chooser.
            CoursePackage coursePackage = (CoursePackage) json;
            if (isSuccess) {
                if (mType == 2) {
                    NavigationUtils.toThreeGoodCourseChooseUI(mContext, coursePackage, true);
                } else if (mType == 3) {
                    if (coursePackage.getDiy() == 1) {
                        NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext, coursePackage);
                    } else {
                        NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, coursePackage, true, 0);
                    }
                }
            }
        } else if ("http://gc.ditu.aliyun.com/regeocoding?l={l}&type={type}".equals(url)) {
            //切换城市
            String string = json.toString();
            String jieguo = string.substring(string.indexOf("admin=") + 1, string.indexOf(",sub"));
            String jieguo2 = string.substring(string.indexOf("locality=") + 1, string.indexOf(",thor"));
            // Shows the picked city's name, stores the province and city derived from the address
            // text on the application, and reloads main content with the coordinates
            // onActivityResult stored.
            tv_location.setText(cityInfoList.get(position).getCityName());
            String province = jieguo.substring(jieguo.length() - 3, jieguo.length());
            StarApplication.getApplication().province = province;
            String city = jieguo2.substring(jieguo2.length() - 3, jieguo2.length());
            StarApplication.getApplication().city = city;
            this.showLoadingDialog();
            mUserModel.getNewIndexContent(StarApplication.getApplication().longitude,
                    StarApplication.getApplication().latitude, StarApplication.getApplication().province,
                    StarApplication.getApplication().city, "");
        }
        // 更新
        if ("http://www.app.example/updateyxh.php".equals(url)) {
            if (isSuccess) {
                UpdateInfo updateInfo = (UpdateInfo) json;
                if (updateInfo == null) {
                    return;
                }
                // A version string that does not parse leaves updateVersion at 0; the exception is
                // swallowed so a bad update reply never breaks the screen.
                int updateVersion = 0;
                try {
                    updateVersion = Integer.valueOf(updateInfo.getCurrent_version());
                } catch (Exception e) {

                }
                int currentVersion = CommonUtils.getVersionCode(mContext);
                // Compared as integers, not strings. A server version "12" against installed code
                // 11 opens the dialog; "11" against 11 does not.
                if (updateVersion > currentVersion) {
                    showUpdateNewDialog(updateInfo);
                }
            }
        }
        //拿到消息数量
        if ("http://client.app.example/ws/trainLesson.do?action=getTimeMachineCount".equals(url)) {
            if (isSuccess) {
                ResponseMsg<Integer> messageAcount = (ResponseMsg<Integer>) json;
                // A positive count shows the message badge and zero hides it; this runs after
                // onResume asks for the count for a logged-in user.
                if (messageAcount.getT() > 0) {
                    imv_message.setVisibility(View.VISIBLE);
                } else {
                    imv_message.setVisibility(View.GONE);
                }
            }
        }

    }

    public static final int TYPE_MSG_START = 1000;
    public static final int TYPE_MSG_PROGRESS = 1001;
    public static final int TYPE_MSG_FAILURE = 1002;
    public static final int TYPE_MSG_FINISH = 1003;

    /**
     * Main-thread handler for HOUTAI_JIEKOU messages. It rebuilds every content section from one
     * ExcellentStudyMain and also stores it in esm.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HOUTAI_JIEKOU:
                    Log.e(TAG, TAG + "1");
                    esm = (ExcellentStudyMain) msg.obj;
                    // Badge state comes from the count inside the main content, the same rule as
                    // the separate count request.
                    if (esm.getTimeMachineCount() > 0) {
                        imv_message.setVisibility(View.VISIBLE);
                    } else {
                        imv_message.setVisibility(View.GONE);
                    }

                    // mAdInfoList is replaced before the new adapter is set, because
                    // TopImageLoopAdapter reads the field on every getView and getRealCount call.
                    mAdInfoList = esm.getAds();
                    mViewPager.setAdapter(new TopImageLoopAdapter(mViewPager));

                    //消息
                    mInvataionList = esm.getInvitations();

                    try {
                        // Headlines change every 3000 ms, each change sliding in and out over 500
                        // ms. Flipping itself starts only through startTodayUIFlipping.
                        marquee_view.setFlipInterval(3000);
                        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_in);
                        animIn.setDuration(500);
                        marquee_view.setInAnimation(animIn);
                        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_out);
                        animOut.setDuration(500);
                        marquee_view.setOutAnimation(animOut);
                        // Old headlines are removed before the new ones are added, so repeated
                        // loads do not stack duplicates.
                        marquee_view.removeAllViews();
                        for (int i = 0; i < mInvataionList.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.index_three_good_head_text, null);
                            final TextView tv_head = (TextView) view.findViewById(R.id.tv_news);
                            tv_head.setText(mInvataionList.get(i).getTitle());
                            // Each headline's index is stored as its tag, and the click reads it
                            // back to pick the Invitation; the index refers to mInvataionList as
                            // it is when the click happens.
                            tv_head.setTag(i);
                            tv_head.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = (int) tv_head.getTag();
                                    NavigationUtils.toTodayNewsDetailUI(getContext(), mInvataionList.get(pos));
                                }
                            });
                            marquee_view.addView(view);
                        }
                    } catch (Exception e) {
                    }

                    //获取城市列表
                    cityInfoList = esm.getCityInfo();
                    CityInfo cityInfoAuto = new CityInfo();
                    cityInfoAuto.setCityName("自动定位");
                    cityInfoAuto.setId(0);
                    cityInfoList.add(cityInfoAuto);

                    mAdsMap = esm.getAdsMap();
                    // Each section is wrapped in its own try so that bad data in one, such as a
                    // null list, leaves the sections after it still filled.
                    try {
                        initAdsMap(mAdsMap);
                    } catch (Exception e) {
                    }
                    //初始化视频
                    mGrInfoList = esm.getPublicClasses();
                    try {
                        initPublishClassesUI(mGrInfoList);

                    } catch (Exception e) {
                    }
                    //初始化优秀课程
                    mAdCourseInfoList = esm.getGoodClasses();
                    try {
                        initGoodCouseRecommendUI(mAdCourseInfoList);

                    } catch (Exception e) {
                    }

                    try {
                        //初始化机构列表
                        if (mCourseOrgAdapter != null) {
                            // Clearing first makes each load replace the organisation list rather
                            // than add to it.
                            mCourseOrgAdapter.clear();
                        }
                        orgInfoList = esm.getOrgClasses();
                        // At most three organisations reach the home list; for example, five
                        // returned are cut to indices 0 to 2 with subList.
                        if (orgInfoList.size() <= 3) {
                            orgInfoList = orgInfoList;
                        } else {
                            orgInfoList = orgInfoList.subList(0, 3);
                        }
                        mCourseOrgAdapter.addDataList(orgInfoList);

                    } catch (Exception e) {
                    }
                    Log.e(TAG, TAG + "2");
                    break;
            }
        }
    };

    List<Advertisement> mGrInfoList = new ArrayList<Advertisement>();
    private ExcellentStudyMain esm;

    /**
     * Fills the four fixed ad images: snapping goes to iv_pic1, good to iv_pic2, teacher to
     * iv_pic3 and hot to iv_pic4. A null slot keeps its current image.
     */
    private void initAdsMap(AdsMap adMap) {
        Advertisement good = adMap.getGoodCourse();
        Advertisement hot = adMap.getHotCourse();
        Advertisement snapping = adMap.getSnappingCourse();
        Advertisement teacher = adMap.getTeacherCourse();
        if (adMap.getGoodCourse() != null) {
            ImageLoader.getInstance().displayImage(adMap.getGoodCourse().getPath(), iv_pic2);
        }
        if (adMap.getHotCourse() != null) {
            ImageLoader.getInstance().displayImage(adMap.getHotCourse().getPath(), iv_pic4);
        }
        if (adMap.getSnappingCourse() != null) {
            ImageLoader.getInstance().displayImage(adMap.getSnappingCourse().getPath(), iv_pic1);
        }

        if (adMap.getTeacherCourse() != null) {
            ImageLoader.getInstance().displayImage(adMap.getTeacherCourse().getPath(), iv_pic3);
        }
        // Listeners are set even for empty slots; mAdsMapOnClickListenr passes a null ad to toUI,
        // which ignores it.
        iv_pic1.setOnClickListener(mAdsMapOnClickListenr);
        iv_pic2.setOnClickListener(mAdsMapOnClickListenr);
        iv_pic3.setOnClickListener(mAdsMapOnClickListenr);
        iv_pic4.setOnClickListener(mAdsMapOnClickListenr);
    }

    /**
     * Uses the same slot-to-image mapping as initAdsMap and reads the mAdsMap field at click time,
     * so it always follows the latest content load.
     */
    private View.OnClickListener mAdsMapOnClickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pic1:
                    toUI(mAdsMap.getSnappingCourse());
                    break;
                case R.id.iv_pic2:
                    toUI(mAdsMap.getGoodCourse());
                    break;
                case R.id.iv_pic3:
                    toUI(mAdsMap.getTeacherCourse());
                    break;
                case R.id.iv_pic4:
                    toUI(mAdsMap.getHotCourse());
                    break;
            }
        }
    };
    /**
     * Remembers which kind of package the last ad click requested (2 or 3), so the course-package
     * reply can pick its screen.
     */
    int mType = 2;

    /**
     * Dispatches on the ad's flag. 0 opens organisation detail and 1 opens course detail, both
     * with getUrl parsed as an integer id. 4 and 5 open fixed screens. 2 and 3 request a course
     * package. Other flags do nothing, and a non-numeric url with flag 0 to 3 throws
     * NumberFormatException.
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
            } else if (5 == ad.getFlag()) {
                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            } else if (4 == ad.getFlag()) {
                NavigationUtils.toThreeGoodCourseUI(mContext);
            } else if (2 == ad.getFlag()) {//课程套餐
                // The package request is asynchronous: mType is set first, then getCoursePackage
                // is called with num 1 for flag 2 or 2 for flag 3, and the screen opens later in
                // OnMessageResponse.
                mType = 2;
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType == 2 ? 1 : 2);
            } else if (3 == ad.getFlag()) {
                mType = 3;
                mUserModel.getCoursePackage(Integer.valueOf(ad.getUrl()), mType == 2 ? 1 : 2);
            }
        }
    }

    /**
     * Banner pages backed by mAdInfoList. The parent class maps looped positions to real indices,
     * and getRealCount gives it the real size.
     */
    private class TopImageLoopAdapter extends LoopPagerAdapter {

        public TopImageLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            // Each page is a new full-size ImageView stretched with FIT_XY and loaded by
            // ImageLoader from the ad's path.
            ImageLoader.getInstance().displayImage(mAdInfoList.get(position).getPath(), view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the list again at the captured index, so it opens whatever
                    // ad is at that position when the click happens.
                    Advertisement ad = mAdInfoList.get(position);
                    toUI(ad);
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            return mAdInfoList.size();
        }
    }

    @Override
    public void onDestroy() {
        //取消消息滚动
        stopTodayUIFlipping();
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Message count is requested only for a logged-in user; the reply updates the badge in
        // OnMessageResponse.
        if (NavigationUtils.isUserLogin()) {
            mUserModel.getTimeMachineCount();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shared service taken from StarApplication in initLocation; it is null until then, so stop
     * and start calls test for null first.
     */
    private LocationService locationService;

    /***
     * 定位监听
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any fix except a null one or a server-error type is accepted and starts a full
            // content load.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // Writes the fix to both coordinate pairs. latitude and longitude can later be
                // replaced by a picked city, while myLatitude and myLongitude keep the device
                // position used for organisation distances.
                StarApplication.getApplication().latitude = latitude;
                StarApplication.getApplication().longitude = longitude;
                StarApplication.getApplication().myLatitude = latitude;
                StarApplication.getApplication().myLongitude = longitude;

                String province = location.getProvince();
                String city = location.getCity();
                String area = location.getDistrict();
                String address = location.getAddress().address;

                // The m-prefixed fields keep the located place. onActivityResult compares mcity
                // with the picked city, while province, city and area are replaced when another
                // city is chosen.
                StarApplication.getApplication().mprovince = location.getProvince();
                StarApplication.getApplication().mcity = location.getCity();
                StarApplication.getApplication().marea = location.getDistrict();

                StarApplication.getApplication().province = province;
                StarApplication.getApplication().city = city;
                StarApplication.getApplication().area = area;
                StarApplication.getApplication().address = address;
                String strC = "";
                // The displayed name drops the character 市, so a located city named "杭州市" shows as
                // "杭州".
                if (city.contains("市")) {
                    strC = city.replace("市", "");
                }
                tv_location.setText(strC);
                showLoadingDialog();
                // Shows a loading dialog that OnMessageResponse closes, then requests content for
                // the fix's coordinates and place names.
                mUserModel.getNewIndexContent(longitude, latitude, province, city, area);

                Log.e("lee", "" + latitude + longitude);
            }
        }
    };

    /**
     * Does nothing until initLocation has assigned the service.
     */
    public void startLocationService() {
        if (locationService != null) {
            locationService.start();
        }
    }

    /**
     * Registers mListener on the shared service, sets the repeat interval, picks an option from
     * the activity's "from" extra and starts locating. Calling it again registers the same
     * listener again.
     */
    public void initLocation() {
        locationService = ((StarApplication) mContext.getApplication()).locationService;
        // 注册监听
        locationService.registerListener(mListener);
        // 定位间隔一小时
        locationService.getDefaultLocationClientOption().setScanSpan(1000 * 60 * 60);
        // "from" 0 (also the default when missing) uses the default option with the hour-long
        // interval just set, 1 uses the service's other option, and any other value keeps whatever
        // option the service already has.
        int type = mContext.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        startLocationService();
    }

    /**
     * Local constant equal to 0, the same value as Activity.RESULT_CANCELED, used in the
     * city-picker result check.
     */
    private static final int RESULT_CANCELED = 0;

    /**
     * List adapter for the home organisation list. It writes directly into the list it is given,
     * the fragment's mOrgClassesList, and calls notifyDataSetChanged after every change.
     */
    class CourseOrgAdapter extends BaseAdapter {

        Context sContext;
        List<OrgClasses> sDataList = null;

        public CourseOrgAdapter(Context context, List<OrgClasses> result) {
            this.sContext = context;
            this.sDataList = result;
        }

        /**
         * Appends to the shared list; the handler calls clear first so a reload does not duplicate
         * entries.
         */
        public void addDataList(List<OrgClasses> dataList) {
            sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear() {
            sDataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        boolean isShowAll = false;

        /**
         * A new row is inflated on each call and convertView is not reused; each row shows the
         * organisation header, its distance and up to three lessons.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            isShowAll = false;
            View rootView = View.inflate(sContext, R.layout.item_course_org_detail, null);
            RelativeLayout rl_all_part = (RelativeLayout) rootView.findViewById(R.id.rl_all_part);
            rl_all_part.setVisibility(View.GONE);
            LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);
            final TextView tv_showall = (TextView) rootView.findViewById(R.id.tv_showall);
            final TextView tv_showpart = (TextView) rootView.findViewById(R.id.tv_showpart);
            ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            TextView view = (TextView) rootView.findViewById(R.id.tv_des);
            TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);

            RelativeLayout rl_org = (RelativeLayout) rootView.findViewById(R.id.rl_org);
            final OrgClasses orgClasses = sDataList.get(position);
            rl_org.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入机构详情
                    NavigationUtils.toOrgDetailUI(sContext, orgClasses);
                }
            });
            tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
            ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
            tv_address.setText(orgClasses.getOrgInfo().getAddress());
            // Distance runs from the organisation's coordinates to the device position kept in
            // myLongitude and myLatitude, so picking another city does not change it; " km" is
            // appended to whatever Distance returns.
            tv_distance.setText(Distance.getDistance(orgClasses.getOrgInfo().getLongitude(), orgClasses.getOrgInfo()
                            .getLatitude(), StarApplication.getApplication().myLongitude,
                    (StarApplication.getApplication().myLatitude)) + " km");
            final List<TrainLesson> mList;
            // More than three lessons shows the "show all" label and lists only the first three;
            // three or fewer lists them all with both labels hidden.
            if (orgClasses.getLessons().size() > 3) {
                tv_showall.setVisibility(View.VISIBLE);
                tv_showpart.setVisibility(View.GONE);
                isShowAll = false;
                mList = orgClasses.getLessons().subList(0, 3);
            } else {
                tv_showall.setVisibility(View.GONE);
                tv_showpart.setVisibility(View.GONE);
                mList = orgClasses.getLessons();
            }
            showAllCourse(mList, ll_course_list);

            return rootView;
        }

    }

    /**
     * Rebuilds the lesson rows from scratch. A null or empty list leaves the container empty, and
     * each row opens that lesson's course detail when tapped.
     */
    private void showAllCourse(List<TrainLesson> mList, LinearLayout ll_course_list) {
        ll_course_list.removeAllViews();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                View subView = View.inflate(getActivity(), R.layout.item_course_sub_view, null);
                TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
                TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
                final TrainLesson tranlession = mList.get(i);
                tv_course_name.setText(tranlession.getName());
                // Price is shown with a yuan sign and a space before the raw value, for example "￥
                // 199".
                tv_course_price.setText("￥ " + tranlession.getPrice());
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toCourseDetailUI(getActivity(), null, tranlession);
                    }
                });
                ll_course_list.addView(subView);
            }
        }
    }

    /**
     * Safe to call before the view exists; marquee_view is tested for null first.
     */
    public void startTodayUIFlipping() {
        if (marquee_view != null) {
            marquee_view.startFlipping();
        }
    }

    public void stopTodayUIFlipping() {
        if (marquee_view != null) {
            marquee_view.stopFlipping();
        }
    }

    // 更新

    private void showUpdateNewDialog(final UpdateInfo updateInfo) {
        // Shows the update notes with Sure and Cancel buttons; Sure starts the download, and its
        // progress and result come back through onUpdateListener and mHandler.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.new_dialog_common_dialog, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        // The notes hold a literal backslash-r-backslash-n sequence, matched by this regex and
        // turned into a real line break; for example "Fixes\r\nNew UI" written with literal
        // backslashes becomes two lines.
        tv_msg.setText(updateInfo.getUpdate_content().replaceAll("\\\\r\\\\n", "\n"));
        final AlertDialog dialog = builder.create();
        // Sets the host activity window's background to transparent, not the dialog's.
        mContext.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (updateInfo != null) {
                    // The builder ties the download to the host activity and this update info, and
                    // onUpdateListener receives its progress and result.
                    new DownloadTask.Builder().with(mContext).setUpdateInfo(updateInfo).create().setOnUpdateListener
                            (onUpdateListener).download();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Download callbacks only post messages to mHandler with codes 1 for start, 3 for failure, 4
     * for success and 5 for progress, so dialog work runs on mHandler's thread. onSuccess stores
     * the file path first because code 4 installs from mApkFileUrl.
     */
    private DownloadTask.OnUpdateListener onUpdateListener = new DownloadTask.OnUpdateListener() {

        @Override
        public void onSuccess(String apkFileUrl) {
            mApkFileUrl = apkFileUrl;
            Message msg = Message.obtain();
            msg.what = 4;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onStart() {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String apkFileUrl) {
            Message msg = Message.obtain();
            msg.what = 3;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.i(TAG, "total--->>" + total);
            Log.i(TAG, "current--->>" + current);
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = new DownloadTask.Progeress(total, current);
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Turns download codes into UI steps: 1 opens the progress dialog, 3 closes it, 4 closes it,
     * shows a toast and installs from mApkFileUrl, and 5 updates progress from a Progeress object.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg != null) {
                    switch (msg.what) {
                        case 1:
                            showProgressDialog();
                            break;
                        case 3:
                            dismissProgressDialog();
                            break;
                        case 4:
                            dismissProgressDialog();
                            ToastUtil.show(mContext, getResources().getString(R.string.str_download_success));
                            InstallUtils.install(mContext, mApkFileUrl);
                            break;
                        case 5:
                            DownloadTask.Progeress pg = (DownloadTask.Progeress) msg.obj;
                            updatePd(pg.total, pg.current);
                            break;
                        default:
                            break;
                    }
                }
                if (msg.obj instanceof DownloadTask.Progeress) {
                    DownloadTask.Progeress pg = (DownloadTask.Progeress) msg.obj;
                    updatePd(pg.total, pg.current);
                }
            }
        }
    };

    /**
     * Path of the finished download, set in onSuccess just before code 4 is sent.
     */
    String mApkFileUrl = "";

    /**
     * Builds a new horizontal dialog each time with max 100, which matches the percent from
     * updatePd; it cannot be cancelled, so only the failure or success messages close it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getResources().getString(R.string.str_downloading_file));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Sets the field to null only when the dialog was showing, so later progress messages skip
     * updating through updatePd's null check.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Percent computed in long arithmetic, multiplying before dividing so no precision is lost.
     * For example current 512 of total 2048 gives 51200 / 2048 = 25. total is expected to be above
     * zero.
     */
    private void updatePd(long total, long current) {
        if (progressDialog != null) {
            int progress = (int) (100 * current / total);
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Only works when the host activity is a BaseActivity; any other host sees no dialog.
     */
    public void showDlg1() {
        if (mContext != null) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).showLoadingDialog("正在下载优学荟App文件...");
            }
        }
    }

    public void dimissDlg1() {
        if (mContext != null) {
            if (mContext instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mContext;
                activity.closeLoadingDialog();
            }
        }
    }

    /**
     * Null or empty hides the whole video section. One item fills the first slot and makes the
     * second invisible, so it keeps its space, and not clickable. Two or more fill both slots with
     * the first two items and ignore the rest.
     */
    private void initPublishClassesUI(List<Advertisement> publicClasses) {
        if (publicClasses != null && publicClasses.size() > 0) {
            ll_course_publish.setVisibility(View.VISIBLE);
            if (publicClasses.size() == 1) {
                ll_course_publish.findViewById(R.id.ll_growth2).setVisibility(View.INVISIBLE);
                ll_course_publish.findViewById(R.id.ll_growth2).setClickable(false);
                View view = ll_course_publish.findViewById(R.id.ll_growth1);
                final Advertisement ad = publicClasses.get(0);
                initUnitPublishUI1(ad, view);
            } else {
                ll_course_publish.setVisibility(View.VISIBLE);
                ll_course_publish.findViewById(R.id.ll_growth2).setClickable(true);
                View view1 = ll_course_publish.findViewById(R.id.ll_growth1);
                final Advertisement ad1 = publicClasses.get(0);
                initUnitPublishUI1(ad1, view1);
                View view2 = ll_course_publish.findViewById(R.id.ll_growth2);
                final Advertisement ad2 = publicClasses.get(1);
                initUnitPublishUI2(ad2, view2);
            }
        } else {
            ll_course_publish.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one video ad to the first slot. A tap opens the video detail with the ad and click
     * type 3 under request code 0, which onActivityResult does not handle.
     */
    private void initUnitPublishUI1(final Advertisement ad, View view) {
        ImageView iv_growth1 = (ImageView) view.findViewById(R.id.iv_growth1);
        TextView tv_growth1 = (TextView) view.findViewById(R.id.tv_growth1);
        ImageLoader.getInstance().displayImage(ad.getPath(), iv_growth1);
        tv_growth1.setText(ad.getName());
        iv_growth1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转具体视频课程
                Intent intent = new Intent(getActivity(), IndexFragmentVideoDetailActivity.class);
                intent.putExtra("KEY_COURSE_AD", ad);
                intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", 3);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Same binding as the first slot for the second slot's views, with the same extras and request
     * code.
     */
    private void initUnitPublishUI2(final Advertisement ad, View view) {
        ImageView iv_growth2 = (ImageView) view.findViewById(R.id.iv_growth2);
        TextView tv_growth2 = (TextView) view.findViewById(R.id.tv_growth2);
        ImageLoader.getInstance().displayImage(ad.getPath(), iv_growth2);
        tv_growth2.setText(ad.getName());
        iv_growth2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转具体视频课程
                Intent intent = new Intent(getActivity(), IndexFragmentVideoDetailActivity.class);
                intent.putExtra("KEY_COURSE_AD", ad);
                intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", 3);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Same rules as initPublishClassesUI for the good-course section. Null or empty hides it, one
     * item hides the second slot but keeps its space, and two or more show only the first two.
     */
    private void initGoodCouseRecommendUI(List<Advertisement> publicClasses) {
        if (publicClasses != null && publicClasses.size() > 0) {
            ll_course_recommend.setVisibility(View.VISIBLE);
            if (publicClasses.size() == 1) {
                ll_recommend2.setVisibility(View.INVISIBLE);
                ll_recommend2.setClickable(false);
                final Advertisement ad = publicClasses.get(0);
                initGoodCouseRecommendUI1(ad, ll_recommend1);
            } else {
                ll_recommend2.setVisibility(View.VISIBLE);
                ll_recommend2.setClickable(true);
                final Advertisement ad1 = publicClasses.get(0);
                initGoodCouseRecommendUI1(ad1, ll_recommend1);
                final Advertisement ad2 = publicClasses.get(1);
                initGoodCouseRecommendUI2(ad2, ll_recommend2);
            }
        } else {
            ll_course_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a good-course ad to the first recommendation slot; a tap opens the course video detail
     * with click type 4, unlike the video section's 3.
     */
    private void initGoodCouseRecommendUI1(final Advertisement ad, View view) {
        ImageView iv_recommend1 = (ImageView) view.findViewById(R.id.iv_recommend1);
        TextView tv_recommend1 = (TextView) view.findViewById(R.id.tv_recommend1);
        ImageLoader.getInstance().displayImage(ad.getPath(), iv_recommend1);
        tv_recommend1.setText(ad.getName());
        iv_recommend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转视频
                NavigationUtils.toCourseVideoDetailUI(mContext, ad, 4);
            }
        });
    }

    /**
     * Binds the second recommendation slot the same way, also passing click type 4 when tapped.
     */
    private void initGoodCouseRecommendUI2(final Advertisement ad, View view) {
        ImageView iv_recommend2 = (ImageView) view.findViewById(R.id.iv_recommend2);
        TextView tv_recommend2 = (TextView) view.findViewById(R.id.tv_recommend2);
        ImageLoader.getInstance().displayImage(ad.getPath(), iv_recommend2);
        tv_recommend2.setText(ad.getName());
        iv_recommend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转视频
                NavigationUtils.toCourseVideoDetailUI(mContext, ad, 4);
            }
        });
    }
}
