/*
 * Shows a four-page "my course" screen: two CourseFragment pages (created with 1 and 2), a
 * TeacherCommentFragment page and a ParentSelfEvaluationFragment page, held in a ViewPager that
 * stays in step with a custom TabLayout. onCreate injects the views, wires the retry button and
 * calls init. init either shows the no-network state or builds the pager through getDataFromNet. A
 * badge on the right icon mirrors the static MineFragment.mNum; it is set when content loads and
 * refreshed in onResume.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.ParentSelfEvaluationFragment;
import com.dordelix.best_learn.ui.MessageListActivity;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.BadgeView;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineCourseActivity extends FragmentActivity {

    @ViewInject(R.id.vp_course)
    ViewPager vp_course;
    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView mainMultipleStatusView;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;

    @ViewInject(R.id.ll_course_org_wating)
    LinearLayout ll_content;
    /**
     * Null until the four-page adapter constructor assigns its list here; updateAllFragemnts
     * returns early until then.
     */
    List<Fragment> mFragmentList;

    /**
     * Only created in getDataFromNet, so it stays null while the no-network state is shown.
     */
    BadgeView badgeView;
    @ViewInject(R.id.tv_back)
    ImageButton tv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    Fragment mCurrentFragment;
    /**
     * Starting page index read from the launching intent.
     */
    int mPosition;
    String[] mTitles = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_org_wating);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Must run before setRetryClickEvent and init, because both dereference injected view
        // fields that are null until now.
        ViewUtils.inject(this);

        setRetryClickEvent();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on return to this screen, for example from MessageListActivity. With
        // mNum 3 the icon shows a badge of 3; with mNum 0 the icon is hidden.
        if (null != badgeView) {
            badgeView.setTargetView(iv_right);
            badgeView.setWidth(45);
            badgeView.setHeight(45);
            if (MineFragment.mNum == 0) {
                badgeView.setBadgeCount(0);
                iv_right.setVisibility(View.GONE);
            } else {
                iv_right.setVisibility(View.VISIBLE);
                badgeView.setBadgeCount(MineFragment.mNum);
            }
        }
    }

    /**
     * Calls update() on each TeacherCommentFragment in the list; fragments of any other type are
     * left untouched.
     */
    public void updateAllFragemnts() {
        if (mFragmentList == null || mFragmentList.size() <= 0) {
            return;
        }
        for(Fragment fragment : mFragmentList) {
            if (fragment instanceof CourseFragment) {
                CourseFragment classFragment = (CourseFragment) fragment;
            } else if(fragment instanceof TeacherCommentFragment) {
                TeacherCommentFragment TeacherCommentFragment = (TeacherCommentFragment)fragment;
                TeacherCommentFragment.update();
            }
        }
    }

    /**
     * On retry, shows a toast and the loading state, then waits two seconds on a worker thread. It
     * posts init back to the UI thread because init touches views. An interrupt only prints the
     * trace, and init still runs.
     */
    private void setRetryClickEvent() {
        mainMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ToastUtil.show(MineCourseActivity.this, getResources().getString(R.string.tip_click_retry_loading));
                mainMultipleStatusView.showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                init();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void init() {
        tv_title.setText(getResources().getString(R.string.str_my_course));
        // Picks between the no-network state and the content layout; the back button listener is
        // attached in both cases.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            //显示无网络状态
            mainMultipleStatusView.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            mainMultipleStatusView.showNoNetwork();
        } else {
            //显示内容页面状态
            mainMultipleStatusView.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        }

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineCourseActivity.this.finish();
            }
        });
    }

    private void getDataFromNet() {
        //设置消息提醒数目
        badgeView = new BadgeView(this);
        badgeView.setTargetView(iv_right);
        badgeView.setWidth(45);
        badgeView.setHeight(45);
        if (MineFragment.mNum == 0) {
            badgeView.setBadgeCount(0);
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(MineFragment.mNum);
            // The message-list click handler is only attached when the count is nonzero at load
            // time; it starts MessageListActivity with request code 1111.
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MineCourseActivity.this, MessageListActivity.class);
                    startActivityForResult(intent, 1111);
                }
            });
        }


        // The four names match the adapter's four pages by index, so tab i selects page i.
        String[] mTabNames = new String[]{getResources().getString(R.string.tips_o2o_waiting_for_classes), getResources().getString(R.string.tips_o2o_in_class),
                "教师评价", "家庭自评"};
        mTabLayout.setData(mTabNames);
        // With four pages, a limit of 4 keeps every page alive instead of recreating distant ones.
        vp_course.setOffscreenPageLimit(4);

        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Shows the tapped tab index as a short toast.
                Toast.makeText(MineCourseActivity.this, "" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // 添加页面切换监听
        vp_course.setAdapter(new CourseFragmentPagerAdapter(getSupportFragmentManager()));
        // A swipe selects the matching tab, and the tab listener below moves the pager, so the two
        // stay in step in both directions.
        vp_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                mTabLayout.setTabSelect(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 设置单击监听
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                vp_course.setCurrentItem(position);
            }
        });
        // Defaults to 0 when the extra is absent. For example, 2 opens the teacher comment page,
        // and ViewPager clamps an index of 4 or more to the last page.
        mPosition = getIntent().getIntExtra("KEY_COURSE_POSITION", 0);
        vp_course.setCurrentItem(mPosition);
        mTabLayout.setTabSelect(mPosition);
    }

     /**
      * Inner class, so it can write the activity's mFragmentList.
      */
     class CourseFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> sFragmentList = new ArrayList<Fragment>();

        /**
         * Builds the pages in tab order and publishes the same list object as mFragmentList, which
         * is what lets updateAllFragemnts reach the live fragments.
         */
        public CourseFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

            CourseFragment fragment1 = (CourseFragment) CourseFragment.newInstance(1);
            sFragmentList.add(fragment1);

            CourseFragment fragment2 = (CourseFragment) CourseFragment.newInstance(2);
            sFragmentList.add(fragment2);

            TeacherCommentFragment teacherCommentFragment = (TeacherCommentFragment) TeacherCommentFragment.newInstance();
            sFragmentList.add(teacherCommentFragment);

            ParentSelfEvaluationFragment parentSelfEvaluationFragment = new ParentSelfEvaluationFragment();
            sFragmentList.add(parentSelfEvaluationFragment);

            mFragmentList = sFragmentList;
        }

        /**
         * Uses the supplied list and leaves mFragmentList unchanged, so updateAllFragemnts does
         * not see these pages.
         */
        public CourseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.sFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions run from 0 to getCount() - 1; the pager only asks within that range.
            return sFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return sFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from TabLayout.setData, so the pager supplies none.
            return "";
        }
    }



}
