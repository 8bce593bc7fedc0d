/*
 * Shows a banner carousel above three tabbed package pages, plus a location button that opens a
 * drop-down list of distance choices. initData reads the region from the application object and
 * requests the banner data. OnMessageResponse builds the banner only if the returned list is
 * non-empty, then builds the tab pager in initPackageData whatever the result, so the tabs appear
 * only after that reply. A tap on iv_location requests the distance list, and its reply fills a
 * popup. Picking an entry broadcasts the chosen distance and the current tab index.
 */
package com.dordelix.best_learn.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.MyThreeGoodPackageActivity;
import com.dordelix.best_learn.course_market.factory.PackageFragmentFactory;
import com.dordelix.best_learn.fragment.FixComboFragment;
import com.dordelix.best_learn.fragment.ParentChildFragment;
import com.dordelix.best_learn.fragment.StreCourseFragment;
import com.dordelix.best_learn.fragment.SubjectFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.Distance;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.viewpagerindicator.IconPagerAdapter;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;
import com.dordelix.best_learn.widget.BroadCastManager;
import com.dordelix.best_learn.widget.LoadingDialog;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class ThreegoodPackageNewActivity extends FragmentActivity implements BusinessResponse, View.OnClickListener {

    TabPageIndicator indicator;
    ImageButton btn_left;
    TextView tv_title;
    Dialog dialog;
    List<Distance> distances;
    ImageView iv_location;
    PopupWindow popupWindow;
    ImageView iv_my;
    /**
     * Public static, so other classes can read the "id" extra without a reference to this
     * activity; it is overwritten each time initData runs.
     */
    public static int appointId = 0;
    /**
     * Set in initPackageData from the "position" extra, and -1 when the extra is absent.
     */
    public static int mPosition;

    @ViewInject(R.id.view_pager)
    RollPagerView mBannerView;

    String mProvince = "";
    String mCity = "";
    String mArea = "";

    UserModel mUserModel = null;
    /**
     * Distance of the last entry picked in the popup, also sent in the broadcast.
     */
    public int mDistanceId;

    public List<Fragment> mFragments = new ArrayList<Fragment>();

    private static final String[] CONTENT = new String[] {"随心配","精选套餐","亲子类"};
    private static final int[] ICONS = new int[] {
            R.drawable.icon_suixinpei_default,
            R.drawable.icon_meal_default,
            R.drawable.icon_parents_chilrden_default
    };
    ViewPager viewPager;
    /**定义Adapter*/
    TabPageIndicatorAdapter adapter;

    private static final int TYPE_OPEN_POP = 1; //弹出显示条件悬浮窗
    private static final int TYPE_CLOSE_POP = 2;//关闭显示条件选择悬浮窗
    /**
     * Decides what the next tap on iv_location does: TYPE_CLOSE_POP means it requests and opens
     * the popup, TYPE_OPEN_POP means it closes it; it starts closed.
     */
    int mType = TYPE_CLOSE_POP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_threegood_evaluate_package);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        // Injection fills mBannerView, which initBannerData needs; the other views are looked up
        // by hand in initData.
        ViewUtils.inject(this);
        // initData must run before initEvent, because initEvent attaches listeners to views that
        // initData finds.
        initData();
        initEvent();
    }

    private void initView() {
        SubjectFragment fragment1 = (SubjectFragment) SubjectFragment
            .newInstance();
        FixComboFragment fragment2 = (FixComboFragment) FixComboFragment
            .newInstance();
        ParentChildFragment fragment3 = (ParentChildFragment) ParentChildFragment
            .newInstance();
        StreCourseFragment fragment4 = (StreCourseFragment) StreCourseFragment
            .newInstance();

        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        mFragments.add(fragment4);
    }

    private void initEvent() {
        /**给btn_left添加点击响应事件*/
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_my.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the login screen instead of their
                // package list.
                if (!NavigationUtils.isUserLogin()){
                    NavigationUtils.toLoginUI(ThreegoodPackageNewActivity.this);
                } else {
                    startActivity(new Intent(ThreegoodPackageNewActivity.this, MyThreeGoodPackageActivity.class));
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        appointId = getIntent().getIntExtra("id", 0);
        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_left = (ImageButton)findViewById(R.id.btn_left);
        iv_my = (ImageView)findViewById(R.id.iv_my);
        iv_location = (ImageView)findViewById(R.id.iv_location);
        iv_location.setOnClickListener(this);
        tv_title.setText("初高编程");
        /**发送请求网络*/
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);

        Log.e("showLoadingDialog()-package","showLoadingDialog()-package");
        // 获取套餐顶部广告位数据
        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;
        // The dialog is closed in OnMessageResponse when the banner reply arrives.
        showLoadingDialog();
        // The banner request also gates the tabs: initPackageData runs once its reply arrives.
        mUserModel.getThreeGoodPackageSlideData(5,mProvince,mCity,mArea);
    }

    /**
     * Creates and shows a dialog only when none is held, so repeated calls still show a single
     * dialog.
     */
    public void showLoadingDialog(){
        if(dialog == null){
            dialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
            dialog.show();
        }
    }

    /**
     * Clearing the field lets the next showLoadingDialog create a fresh dialog; with no dialog
     * held this does nothing.
     */
    public void closeLoadingDialog(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**创建初始化轮播图的adapter*/
    class BannerAdapter extends LoopPagerAdapter{
        /**
         * Banner items, or null for a single placeholder page.
         */
        private List<Advertisement> mBannerListData;
        public BannerAdapter(RollPagerView viewPager,List<Advertisement> mBannerList) {
            super(viewPager);
            mBannerListData = mBannerList;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            if(mBannerListData == null){
                // 默认Banner占位图片
                view.setBackground(getResources().getDrawable(R.drawable.banner_image));
            }else{
                // ImageLoader fetches the advertisement's image path asynchronously into the new
                // view.
                ImageLoader.getInstance().displayImage(mBannerListData.get(position).getPath(), view);
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // A null list counts as one page so the placeholder shows; otherwise there is one page
            // per advertisement.
            return mBannerListData==null?1: mBannerListData.size();
        }
    }

    /**初始化轮播数据*/
    private void initBannerData(List<Advertisement> mBannerList) {

        this.mBannerView.setAdapter(new BannerAdapter(mBannerView,mBannerList));

        // The hint row marks the current page with banner_selected and the other pages with
        // banner_default.
        this.mBannerView.setHintView(new IconHintView(ThreegoodPackageNewActivity.this, R.drawable.banner_selected, R.drawable.banner_default));

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        Log.e("closeLoadingDialog()-package","closeLoadingDialog()-package");
        // Runs for every reply, including the distance reply, which shows no dialog; closing then
        // does nothing.
        closeLoadingDialog();
        if("http://client.dordelix.com/ws/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}".equals(url)){
            if(isSuccess){
                Log.e("isSuccess()-package","isSuccess()-package");
                ResponseMsg<List<Advertisement>> responseMsg = (ResponseMsg<List<Advertisement>>) json;
                // An empty or null banner list leaves the banner unbuilt, with no message shown.
                if(responseMsg.getT() != null && !responseMsg.getT().isEmpty()){
                    List<Advertisement> mAdvertisements = responseMsg.getT();
                    initBannerData(mAdvertisements);
                }
            }else{
                // On failure only a toast is shown and the banner is left unset.
                ToastUtil.show(this, "获取数据失败!");
            }
            // The tabs are built whatever the banner reply holds.
            initPackageData();
        } else if ("http://client.learn.example/ws/coursePackage.do?action=getDistance".equals(url)) {
            if (isSuccess) {
                ResponseMsg<List<Distance>> responseMsg = (ResponseMsg<List<Distance>>) json;
                if (responseMsg.getT() != null && !responseMsg.getT().isEmpty()) {
                    // Kept in the field; an empty or null list shows no popup, although mType has
                    // already switched to open.
                    distances = responseMsg.getT();
                    chooseAge(distances);
                }
            }
        }

    }

    private void initPackageData() {
        // Any value other than -1 opens the third tab: a position of 0 and a position of 5 both
        // select index 2.
        mPosition = getIntent().getIntExtra("position", -1);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With three tabs, a limit of 3 keeps every page alive once it is created.
        viewPager.setOffscreenPageLimit(3);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        if(mPosition != -1){
            indicator.setCurrentItem(2);
        }
    }
    class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Pages come from PackageFragmentFactory by index, not from mFragments.
            Fragment fragment = PackageFragmentFactory.createFragment(arg0);
            return  fragment;
        }

        @Override
        public int getCount() {
            // CONTENT and ICONS must have the same length, since both are indexed by the same tab
            // position.
            return CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position];
        }

        /**
         * super is not called, so fragments that leave the offscreen range stay attached instead
         * of being torn down.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面,保留已创建的Fragment
        }

        @Override
        public int getIconResId(int index) {
            return ICONS[index];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // mType flips as soon as the request is sent, not when the popup appears, so the
                // next tap takes the closing branch either way.
                if (mType == TYPE_CLOSE_POP) {
                    mUserModel.getThreeGoodComboDistance();
                    mType = TYPE_OPEN_POP;
                } else { //关闭PopupWindow
                    // popupWindow stays null until the first distance reply shows a popup.
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    mType = TYPE_CLOSE_POP;
                }
                break;

            default:
                break;
        }
    }

    private void chooseAge(List<Distance> distances2) {
        View convetView = LayoutInflater.from(this).inflate(R.layout.choose_age, null);
        popupWindow = new PopupWindow(convetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) convetView.findViewById(R.id.listview);
        ChooseAgeAdapter adapter = new ChooseAgeAdapter(distances2);
        listView.setAdapter(adapter);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it. That dismissal leaves mType at TYPE_OPEN_POP, so the next iv_location tap
        // only resets it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops the list below iv_location, shifted 50 pixels down.
        popupWindow.showAsDropDown(iv_location,0,50);
    }

    class ChooseAgeAdapter extends BaseAdapter {

        private List<Distance> mData;
        public ChooseAgeAdapter(List<Distance> distances2) {
            mData = distances2;
        }

        @Override
        public int getCount() {
            return mData.isEmpty()?0:mData.size();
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
            // A fresh row is inflated for every position.
            convertView = LayoutInflater.from(ThreegoodPackageNewActivity.this).inflate(R.layout.item_choose_age, null);
            TextView tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            tv_grade.setText(mData.get(position).getDistanceText());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mDistanceId keeps the picked distance; the local mPosition is the pager's
                    // current tab, not the static field.
                    mDistanceId = mData.get(position).getDistance();
                    int mPosition = viewPager.getCurrentItem();
                    Intent intent = new Intent();
                    intent.putExtra("mDistanceId", mDistanceId);
                    intent.putExtra("item", mPosition);
                    // A receiver must register for this action string to get the "mDistanceId" and
                    // "item" extras.
                    intent.setAction("ThreegoodPackageNewActivity");
                    BroadCastManager.getInstance().sendBroadCast(ThreegoodPackageNewActivity.this, intent);
                    // The popup closes after the broadcast, but mType is not reset here.
                    popupWindow.dismiss();
                }
            });
            return convertView;
        }

    }
}
