/*
 * Hosts a three-tab home screen (home, star activity, mine) in one FrameLayout. When it is
 * launched by a URI that has a scheme, it instead opens a detail screen chosen by the URI's query
 * parameters and finishes. init builds the three fragments and the bottom NavTabLayout. Tab clicks
 * go through initBottomUI's listener into switchContent, which hides the current fragment, adds or
 * shows the target and keeps mCurrentContent in step. The star and mine tabs need a logged-in
 * user; without one the tab selection is reset and the login screen opens. Two back presses within
 * three seconds exit the client, and a new intent carrying an "exit" extra returns to the home
 * tab.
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
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.NavTabLayout;
import com.dordelix.best_learn.widget.TabItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IndexNewActivitybak extends FragmentActivity {

    /**
     * Used as the log tag when a bottom tab is clicked.
     */
    protected static final String TAG = IndexNewActivitybak.class.getSimpleName();
    private Context mContext;

    /**
     * Set by ViewUtils.inject in onCreate and null before that call.
     */
    @ViewInject(R.id.fl_content_main)
    FrameLayout fl_content_main;

    /**
     * The fragment now visible in fl_content_main. switchContent hides it before showing another,
     * so it must be set before the first switch; init and showStarUI set it.
     */
    BaseFragment mCurrentContent;
    BaseFragment mIndexFragment;
    BaseFragment mStarActivityFragment;
    BaseFragment mMineFragment;

    /**
     * The last tab the user actually landed on, home or star. The mine branch reads it to restore
     * the selection when there is no login, and it stays null until a home or star click.
     */
    TabItem mCurrentTabItem;
    private int code = 0;
    /**
     * True for three seconds after a first back press; a second press while it is true exits.
     */
    private boolean exitFlag = false;

    @ViewInject(R.id.bottom_tab_layout)
    NavTabLayout bottom_tab_layout;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_new);

        // Must run after setContentView so the annotated views can be found; init relies on
        // bottom_tab_layout being set.
        ViewUtils.inject(IndexNewActivitybak.this);
        mContext = IndexNewActivitybak.this;
        init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an "exit" extra equal to "exit" returns to home. Other new intents are ignored, and
        // getIntent keeps returning the launch intent because setIntent is not called.
        String exitStr = intent.getStringExtra("exit");
        if (exitStr != null && exitStr.equals("exit")) {
            showIndexUI();
        }

    }

    private void testGetAppHeap() {
        // Shows the per-app memory class, in megabytes as reported by ActivityManager, in a toast.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int heapSize = manager.getMemoryClass();
        ToastUtil.show(this, "======>>>GET the  app heap : " + heapSize);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: shut down the client, clear the application's current
        // user if the application exists, then finish.
        if (exitFlag) {
            StarApplication.exitClient();
            if (StarApplication.getApplication() != null) {
                StarApplication.getApplication().setCurrentUser(null);
            }
            finish();
        } else {
            exitFlag = true;
            ToastUtil.show(mContext, getResources().getString(R.string.tips_home_press_once_more_to_exit));
            // The Timer clears the flag after 3000 ms on its own thread, so a press after that
            // only shows the toast again.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    exitFlag = false;
                }
            }, 3000);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // A launch with no scheme or no data URI builds the tab UI. Otherwise the URI's query
        // parameters pick a target screen and this activity finishes without ever showing tabs.
        Intent thisIntent = getIntent();
        String thisScheme = thisIntent.getScheme();
        Uri uri = thisIntent.getData();
        //如果不是app外部链接触发的
        if (TextUtils.isNullOrEmpty(thisScheme) || uri == null) {
            // The fragments are created before initBottomUI because its listener and showStarUI
            // read these fields.
            mIndexFragment = IndexFragment.newInstance();
            mStarActivityFragment = StarActivityFragment.newInstance();
            mMineFragment = MineFragment.newInstance();
            initBottomUI();
            // The code extra picks the starting tab: 63 opens the star tab, and any other value
            // (or none) opens home.
            code = getIntent().getIntExtra("code", 0);
            if (code == 63) {
                if (code == 63) {
                    showStarUI();
                }
            } else {
                // The home fragment is added, not replaced, so later switches can hide and show it
                // without recreating it.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content_main, mIndexFragment, IndexFragment.class.getSimpleName()).commit();
                mCurrentContent = mIndexFragment;
            }
        } else {//如果是app外部链接触发的

            // packageId becomes the target id and parameter the target code. Any parse failure,
            // including a missing parameter, leaves 0.
            String id = uri.getQueryParameter("packageId");//课程id
            String parameter = uri.getQueryParameter("parameter");//跳转参数
            int cid = 0;//课程id
            int code = 0;//跳转参数
            try {
                code = Integer.valueOf(parameter);
            } catch (Exception e) {
            }
            try {
                cid = Integer.valueOf(id);
            } catch (Exception e) {
            }
            // Example: ?packageId=12&parameter=6 opens the course video detail for 12 with type 4,
            // and parameter 5 uses type 3. Codes not listed, such as 0 after a parse failure, open
            // nothing.
            if (code == 1) {//精品课程
                NavigationUtils.toGoodCourseDetailUI(mContext, cid);
            } else if (code == 2) {//三个必看

                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            } else if (code == 3) {//机构详情
                NavigationUtils.toOrgDetailUI(mContext, cid);
            } else if (code == 4) {//今日微闻详情
                NavigationUtils.toTodayNewsDetailUI(mContext, cid);
            } else if (code == 6) {//课程超市课程
                NavigationUtils.toCourseVideoDetailUI(mContext, cid, 4);
            } else if (code == 5) {//菁菁课堂课程
                NavigationUtils.toCourseVideoDetailUI(mContext, cid, 3);
            } else if (code == 7) {//菁菁课堂课程选号页面
                NavigationUtils.toThreeGoodCourseChooseUI(mContext, cid);
            }
            // Finishes whether or not a code matched, so a link launch never keeps this screen
            // open.
            finish();
        }
    }

    /**
     * 显示首页ui
     */
    public void showIndexUI() {
        // After a link launch mIndexFragment is null, so the check skips switching then.
        if (bottom_tab_layout != null) {
            bottom_tab_layout.setCurrentItem(0);
        }
        if (mIndexFragment != null) {
            switchContent(mIndexFragment);
        }
    }

    /**
     * Adds the star fragment directly, marks it current and selects tab 1. Because mCurrentContent
     * already equals it, the switchContent call that follows changes nothing.
     */
    public void showStarUI() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content_main, mStarActivityFragment, StarActivityFragment.class.getSimpleName()).commit();
        mCurrentContent = mStarActivityFragment;
        if (bottom_tab_layout != null) {
            bottom_tab_layout.setCurrentItem(1);
        }
        if (mStarActivityFragment != null) {
            switchContent(mStarActivityFragment);
        }
    }

    /**
     * To switch content
     */

    public void switchContent(BaseFragment ibaseF) {
        // Mine needs a login. Without one, the tab goes back to home and the login screen opens,
        // and the visible fragment stays the same.
        if (ibaseF != null && ibaseF instanceof MineFragment) {
            if (!NavigationUtils.isUserLogin()) {
                bottom_tab_layout.setCurrentItem(0);
                NavigationUtils.toLoginUI(mContext);
                return;
            }
        }
        // Switching to the fragment already shown does nothing. A fragment is added on its first
        // visit, tagged with its class's simple name, and is only shown after that, so each one
        // keeps its state while hidden.
        if (mCurrentContent != ibaseF) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!ibaseF.isAdded()) {
                fragmentTransaction.hide(mCurrentContent).add(R.id.fl_content_main, ibaseF, ibaseF.getClass().getSimpleName()).commit();
            } else {
                fragmentTransaction.hide(mCurrentContent).show(ibaseF).commit();
            }
            mCurrentContent = ibaseF;
        }
    }

    /**
     * 初始化底部
     */
    private void initBottomUI() {
        // The order here fixes the indexes used by setCurrentItem: 0 home, 1 star activity, 2
        // mine.
        ArrayList<TabItem> tabs = new ArrayList<TabItem>();//首页底部标签
        tabs.add(new TabItem(R.drawable.tab_icon_home_default, R.drawable.tab_icon_home_seleceted,
                R.string.str_tab_home, R.color.gray, R.color.colorPrimary));
        tabs.add(new TabItem(R.drawable.tab_icon_growth_competition_default, R.drawable.tab_icon_growth_competition_selected,
                R.string.str_tab_star_activity, R.color.gray, R.color.colorPrimary));
        tabs.add(new TabItem(R.drawable.tab_icon_mine_defalut,
                R.drawable.tab_icon_mine_selected, R.string.str_tab_mine, R.color.gray, R.color.colorPrimary));
        bottom_tab_layout.initData(tabs, new NavTabLayout.OnTabClickListener() {

            @Override
            public void onTabClick(TabItem tabItem) {
                LogUtils.i(TAG, "******>>> click the bottom tab item ===" + getResources().getString(tabItem.lableResId));
                // Tabs are told apart by label resource id. Home restarts the news flipping on the
                // index fragment, and a successful move to star or mine stops it.
                if (tabItem.lableResId == R.string.str_tab_home) {
                    mCurrentTabItem = tabItem;
                    switchContent(mIndexFragment);
                    starTodayNewsUIFliping(mIndexFragment);
                } else if (tabItem.lableResId == R.string.str_tab_star_activity) {
                    // Without a login, the star selection is undone to home and the login screen
                    // opens; mCurrentTabItem keeps its old value.
                    if (!NavigationUtils.isUserLogin()) {
                        bottom_tab_layout.setCurrentItem(0);
                        switchContent(mIndexFragment);
                        NavigationUtils.toLoginUI(mContext);
                    } else {
                        mCurrentTabItem = tabItem;
                        switchContent(mStarActivityFragment);
                        stopTodayNewsUIFliping(mIndexFragment);
                    }
                } else if (tabItem.lableResId == R.string.str_tab_mine) {
                    // Without a login, the selection goes back to whichever of home or star was
                    // last recorded. If mCurrentTabItem is still null, the catch resets to tab 0.
                    // The finally block opens login with argument 2 in every case.
                    if (!NavigationUtils.isUserLogin()) {
                        try {
                            if (mCurrentTabItem.lableResId == R.string.str_tab_home) {
                                bottom_tab_layout.setCurrentItem(0);
                                switchContent(mIndexFragment);
                            } else if (mCurrentTabItem.lableResId == R.string.str_tab_star_activity) {
                                bottom_tab_layout.setCurrentItem(1);
                                switchContent(mStarActivityFragment);
                            }
                        } catch (Exception ex) {
                            bottom_tab_layout.setCurrentItem(0);
                        } finally {
                            NavigationUtils.toLoginUI(mContext, 2);
                        }
                    } else {
                        // mCurrentTabItem is not updated here, so it still names the tab the user
                        // came from.
                        switchContent(mMineFragment);
                        stopTodayNewsUIFliping(mIndexFragment);
                    }
                }

            }
        });
    }


    /**
     * 开始今日头条轮播
     */
    private void starTodayNewsUIFliping(BaseFragment baseFragment) {
        // The instanceof check makes both flipping helpers do nothing for null or any other
        // fragment type.
        if (baseFragment != null && baseFragment instanceof IndexFragment) {
            IndexFragment indexFrag = (IndexFragment) baseFragment;
            indexFrag.startTodayUIFlipping();
        }
    }

    /**
     * 停止今日头条轮播
     */
    private void stopTodayNewsUIFliping(BaseFragment baseFragment) {
        if (baseFragment != null && baseFragment instanceof IndexFragment) {
            IndexFragment indexFrag = (IndexFragment) baseFragment;
            indexFrag.stopTodayUIFlipping();
        }
    }
}
