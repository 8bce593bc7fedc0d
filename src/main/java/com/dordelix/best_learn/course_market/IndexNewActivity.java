/*
 * Acts either as the app's main screen or as a deep-link router. As the main screen it has three
 * bottom tabs (home, star activity, mine), each backed by a fragment swapped within one container;
 * as a router it opens a detail screen and closes itself. init chooses the mode from the launching
 * Intent: a scheme plus a data uri means routing, otherwise the fragments and tabs are built and
 * the starting tab picked. Tab clicks go through switchContent, which keeps mCurrentContent in
 * step with what is visible, and logged-out users are sent to login for the star and mine tabs.
 * Back needs two presses within three seconds to exit and sign out.
 */
package com.dordelix.best_learn.course_market;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.util.LogUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.NavTabLayout;
import com.dordelix.best_learn.widget.TabItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends FragmentActivity so the support fragment manager can host the three tab fragments.
 */
public class IndexNewActivity extends FragmentActivity {
    protected static final String TAG = IndexNewActivity.class.getSimpleName();

    @ViewInject(R.id.fl_content_main)
    FrameLayout fl_content_main;

    @ViewInject(R.id.bottom_tab_layout)
    NavTabLayout bottom_tab_layout;


    private Context mContext;

    BaseFragment mIndexFragment;
    BaseFragment mStarActivityFragment;
    BaseFragment mMineFragment;

    /**
     * The fragment now visible; switchContent hides it before showing the next, so it must be set
     * whenever a fragment is added directly.
     */
    BaseFragment mCurrentContent;
    /**
     * The last home or star tab clicked; it stays null until one is clicked and is used to restore
     * the selection when the mine tab is refused.
     */
    TabItem mCurrentTabItem;

    /**
     * 启动时指定显示页面的代码
     */
    private int code = 0;

    /**
     * 是否退出
     */
    private boolean exitFlag = false;

    ProgressDialog progressDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_new);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);

        // Set before init, because the navigation calls made there use it.
        mContext = this;
        init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent whose exit extra equals the literal exit brings the screen back to the home
        // tab.
        String exit = intent.getStringExtra("exit");
        if (null != exit && exit.equals("exit")) {
            showIndexUI();
        }
    }

    /**
     * 获取内存
     */
    private void testGetAppHeap() {
        // getMemoryClass gives the per-app heap limit in megabytes, shown here as a toast.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int s = manager.getMemoryClass();
        ToastUtil.show(this, "======>>>GET the  app heap : " + s);
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拦截返回事件，按两次返回退出
     */
    @Override
    public void onBackPressed() {
        // A second press while the flag is set signs out on the server side and clears the current
        // user before finishing.
        if (exitFlag) {  //退出时，需要对用户进行退出服务器端的操作
            StarApplication.exitClient();
            if (StarApplication.getApplication() != null) {
                StarApplication.getApplication().setCurrentUser(null);
            }
            finish();
        } else {
            exitFlag = true;
            ToastUtil.show(mContext, getResources().getString(R.string.tips_home_press_once_more_to_exit));
            // Each first press starts a new Timer that clears the flag after 3000 ms, so a second
            // press more than three seconds later starts over.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    exitFlag = false;
                }
            }, 3000);
        }
    }

    private void init() {

        Intent intent = this.getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        // A non-empty scheme plus a data uri marks a deep link; packageId and parameter come from
        // its query string.
        if (!TextUtils.isNullOrEmpty(scheme) && uri != null) {
            String strId = uri.getQueryParameter("packageId");
            String strParameter = uri.getQueryParameter("parameter");
            int parameter = 0;
            // A missing or non-numeric value leaves parameter and id at 0; parameter 0 matches no
            // route, so the activity just finishes.
            try {
                parameter = Integer.valueOf(strParameter);
            } catch (Exception e) {
            }
            int id = 0;
            try {
                id = Integer.valueOf(strId);
            } catch (Exception e) {
            }
            // Parameters 5 and 6 both open the video detail screen, passing 3 and 4 respectively
            // as the third argument.
            if (parameter == 1) {//好课详情
                NavigationUtils.toGoodCourseDetailUI(mContext, id);
            } else if (parameter == 2) {//三好学生密码包
                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            } else if (parameter == 3) {//机构详情
                NavigationUtils.toOrgDetailUI(mContext, id);
            } else if (parameter == 4) {//今日资讯详情
                NavigationUtils.toTodayNewsDetailUI(mContext, id);
            } else if (parameter == 6) {//公开课视频
                NavigationUtils.toCourseVideoDetailUI(mContext, id, 4);
            } else if (parameter == 5) {//表演视频
                NavigationUtils.toCourseVideoDetailUI(mContext, id, 3);
            } else if (parameter == 7) {//三好学生
                NavigationUtils.toThreeGoodCourseChooseUI(mContext, id);
            }
            // Every deep-link case finishes here, so the tabs and fragments are never built in
            // router mode.
            finish();
        } else {
            // All three fragments are created up front so switchContent can swap among them.
            mIndexFragment = IndexFragment.newInstance();
            mStarActivityFragment = StarActivityFragment.newInstance();
            mMineFragment = MineFragment.newInstance();
            initBottomUI();
            code = getIntent().getIntExtra("code", 0);
            // Only code 63 is handled. Any other code (or none) opens home.
            if (code == 63) {
                switch (code) {
                    case 63:
                        showStarUI();
                        break;
                }
            }
            else {
                // Default start: the home fragment is added and recorded as current so later
                // switches can hide it.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content_main, mIndexFragment, IndexFragment.class.getSimpleName())
                        .commit();
                mCurrentContent = mIndexFragment;
            }
        }

    }

    public void showIndexUI() {
        // 设置当前选择项
        if (null != bottom_tab_layout) {
            bottom_tab_layout.setCurrentItem(0);
        }

        if (null != mIndexFragment) {
            switchContent(mIndexFragment);
        }
    }

    /**
     * Adds the star fragment directly and records it as current, so the switchContent call below
     * finds it already current and makes no transaction.
     */
    public void showStarUI() {//三星学员活动
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_content_main, mStarActivityFragment, StarActivityFragment.class.getSimpleName())
                .commit();
        mCurrentContent = mStarActivityFragment;


        // 设置当前选择项
        if (null != bottom_tab_layout) {
            bottom_tab_layout.setCurrentItem(1);
        }

        if (null != mStarActivityFragment) {
            switchContent(mStarActivityFragment);
        }
    }


    /**
     * Refuses the mine fragment for logged-out users by selecting tab 0 and opening login.
     */
    public void switchContent(BaseFragment to) {
        if (to != null && to instanceof MineFragment
                && !NavigationUtils.isUserLogin()) {
            bottom_tab_layout.setCurrentItem(0);
            NavigationUtils.toLoginUI(mContext);
            return;
        }

        // Switching to the current fragment does nothing. A fragment not yet added is added with
        // its class simple name as tag, and one added before is shown again. The old fragment is
        // hidden rather than removed, so it keeps its state.
        if (mCurrentContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction
                        .hide(mCurrentContent)
                        .add(R.id.fl_content_main, to,
                                to.getClass().getSimpleName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mCurrentContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mCurrentContent = to;
        }
    }


    private void initBottomUI() {
        ArrayList<TabItem> tabs = new ArrayList<TabItem>();
        tabs.add(new TabItem(R.drawable.tab_icon_home_default, R.drawable.tab_icon_home_seleceted, R.string.str_tab_home, R.color.gray, R.color.colorPrimary));
        tabs.add(new TabItem(R.drawable.tab_icon_growth_competition_default, R.drawable.tab_icon_growth_competition_selected, R.string.str_tab_star_activity, R.color.gray, R.color.colorPrimary));
        tabs.add(new TabItem(R.drawable.tab_icon_mine_defalut, R.drawable.tab_icon_mine_selected, R.string.str_tab_mine, R.color.gray, R.color.colorPrimary));
        // Tabs are added in the order home, star activity, mine; elsewhere the code selects home
        // with 0 and star with 1.
        bottom_tab_layout.initData(tabs, new NavTabLayout.OnTabClickListener() {

            @Override
            public void onTabClick(TabItem tabItem) {
                LogUtils.i(TAG, "******>>> click the bottom tab item ===" + getResources().getString(tabItem.lableResId));
                // Tabs are told apart by their label resource id.
                if (tabItem.lableResId == R.string.str_tab_home) {
                    mCurrentTabItem = tabItem;
                    switchContent(mIndexFragment);
                } else if (tabItem.lableResId == R.string.str_tab_star_activity) {
                    // Logged-out users are sent back to home before the login screen opens.
                    if (!NavigationUtils.isUserLogin()) {
                        bottom_tab_layout.setCurrentItem(0);
                        switchContent(mIndexFragment);
                        NavigationUtils.toLoginUI(mContext);
                        return;
                    }
                    mCurrentTabItem = tabItem;
                    switchContent(mStarActivityFragment);
                } else if (tabItem.lableResId == R.string.str_tab_mine) {
                    if (!NavigationUtils.isUserLogin()) {
                        try {
                            // Restores the previous home or star selection; while mCurrentTabItem
                            // is still null the dereference throws and the catch selects tab 0.
                            if (mCurrentTabItem.lableResId == R.string.str_tab_home) {
                                bottom_tab_layout.setCurrentItem(0);
                                switchContent(mIndexFragment);
                            } else if (mCurrentTabItem.lableResId == R.string.str_tab_star_activity) {
                                bottom_tab_layout.setCurrentItem(1);
                                switchContent(mStarActivityFragment);
                            }
                        } catch (Exception e) {
                            bottom_tab_layout.setCurrentItem(0);
                        } finally {
                            // The finally block opens login with the extra argument 2 whichever
                            // way the restore went.
                            NavigationUtils.toLoginUI(mContext, 2);

                        }
                        return;
                    }

                    // Logged-in users switch without updating mCurrentTabItem, so it keeps the
                    // last home or star tab.
                    switchContent(mMineFragment);
                }
            }

        });
    }


}
