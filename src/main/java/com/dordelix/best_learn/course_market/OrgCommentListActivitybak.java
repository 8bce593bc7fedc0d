/*
 * Shows a rating-split comment list for either a course or an organisation, with four swipeable
 * pages whose tabs carry per-rating comment counts. onCreate injects the views and runs init once.
 * init chooses the target id from the intent or the application and checks the network. If the
 * network is up, getDataFromNet wires a TabLayout to a ViewPager of four CommentFragment pages and
 * asks UserModel for a count summary. OnMessageResponse receives that summary and relabels the
 * tabs with the counts. The retry button on the status view reruns init after a delay.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CommentSummary;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BusinessResponse so the UserModel created in getDataFromNet can report results back
 * through OnMessageResponse.
 */
public class OrgCommentListActivitybak extends FragmentActivity implements BusinessResponse {


    @ViewInject(R.id.tv_back)
    Button tv_back;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tab_layout)
    TabLayout mTabLayout;

    @ViewInject(R.id.vp_course)
    ViewPager vp_course;

    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_multiplestatusview;

    @ViewInject(R.id.ll_org_comment_list)
    LinearLayout ll_content;

    public static int courseId = -1;

    String[] mTitles;
    int mPosition;

    /**
     * Holds the course id in course mode or the organisation id otherwise, and stays -1 when
     * neither lookup succeeds; fragments and the count request both receive it.
     */
    int mOrgId = -1;

    private UserModel mUserModel;
    /**
     * Set after the first init, so a second onCreate on this same instance would not rebuild the
     * pager.
     */
    boolean mIsInited = false;
    private Boolean isCorurse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_comment_list);
        ViewUtils.inject(this);
        // Registered before init so the status view can already retry if init ends in the
        // no-network state.
        setRetryClickEvent();
         if (!mIsInited) {
             init();
             mIsInited = true;
        }
    }

    /**
     * The retry handler shows the loading state, sleeps two seconds on a background thread and
     * then reruns init through runOnUiThread, because init changes views and must run on the main
     * thread.
     */
    private void setRetryClickEvent() {
        main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(OrgCommentListActivitybak.this, getResources().getString(R.string.tip_click_retry_loading));
                main_multiplestatusview.showLoading();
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
        mTitles = new String[]{getResources().getString(R.string.str_good_n0),
                getResources().getString(R.string.str_fine_n0),
                getResources().getString(R.string.str_universal_n0),
                getResources().getString(R.string.str_bad_n0)
        };
        // The "isCorurse" extra defaults to false, which selects organisation mode.
        isCorurse = getIntent().getBooleanExtra("isCorurse",false);
        if (isCorurse){
            tv_title.setText("课程评价");
            // In course mode the id comes from the "courseId" extra and falls back to -1 when that
            // extra is absent.
            mOrgId= getIntent().getIntExtra("courseId",-1);
        }else {
            tv_title.setText(getResources().getString(R.string.str_org_comment));
            // Any exception from the application-level lookup is caught and printed, leaving
            // mOrgId at its previous value, initially -1.
            try {
                mOrgId = StarApplication.mOrgClasses.getOrgInfo().getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Either the content or the status view is visible, never both; without a network no
        // request or adapter is set up.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            main_multiplestatusview.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        } else {
            main_multiplestatusview.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ToastUtil.show(this,getResources().getString(R.string.tip_no_net_please_check));
            main_multiplestatusview.showNoNetwork();
        }
    }

    /**
     * Builds the tabs, pager and count request, and is reached only from init after mOrgId and
     * isCorurse are set.
     */
    private void getDataFromNet() {
        mTitles = new String[]{getResources().getString(R.string.str_good_n0),
                getResources().getString(R.string.str_fine_n0),
                getResources().getString(R.string.str_universal_n0),
                getResources().getString(R.string.str_bad_n0)
        };
        isCorurse=getIntent().getBooleanExtra("isCorurse",false);
        // These first labels carry no counts; updateCommentNumUI replaces them when the summary
        // arrives.
        mTabLayout.setData(mTitles);
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Toast.makeText(OrgCommentListActivitybak.this,""+position,Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter creates its fragments in the constructor, reading mOrgId and isCorurse at
        // that moment, so both must already be set.
        vp_course.setAdapter(new CommentFragmentPagerAdapter(getSupportFragmentManager()));
        vp_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                mTabLayout.setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With four pages, a limit of 4 keeps every other page alive, so swiping back does not
        // rebuild a fragment.
        vp_course.setOffscreenPageLimit(4);

        // Tapping a tab moves the pager to the matching page.
        mTabLayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_course.setCurrentItem(position);
            }
        });

        // Start page from the "KEY_COURSE_POSITION" extra, default 0; for example 2 opens the
        // third page, whose fragment has type 2.
        mPosition = getIntent().getIntExtra("KEY_COURSE_POSITION", 0);
        vp_course.setCurrentItem(mPosition);
        mTabLayout.setTabSelect(mPosition);

        // A new model is created on each call, and the listener is added before the request so the
        // reply reaches OnMessageResponse.
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        mUserModel.getOrgCommentNumList(mOrgId);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Only replies whose url is a suffix of this constant are handled, so other requests on
        // the same listener are ignored.
        if ("http://client.app.example/ws/trainLesson.do?action=getCommentSummary&oid={oid}".endsWith(url)) {
            if (isSuccess) {
                @SuppressWarnings("unchecked")
                List<CommentSummary> commentSummaries = ( List<CommentSummary>)json;
                if(commentSummaries != null){
                    updateCommentNumUI(commentSummaries);
                }else{
                    // A null list counts as no data, so the empty state is shown and the retry
                    // handler is registered again.
                    setRetryClickEvent();
                    main_multiplestatusview.showEmpty();
                }
            } else {
                setRetryClickEvent();
                main_multiplestatusview.showError();
                ToastUtil.show(this,getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    /**
     * Builds the tabs in the same order as the pager, types 4, 3, 2 and 1, and puts each count on
     * a second line under its label. For example, a summary with only type 4 num 10 and type 1 num
     * 2 gives the counts 10, 0, 0 and 2.
     */
    private void updateCommentNumUI(List<CommentSummary> commentSummaries) {

        // a type missing from the summary list counts as zero comments
        CommentSummary good = getSpecifiedCommentSummary(commentSummaries, 4);
        int goodNum = good == null ? 0 : good.getNum();
        CommentSummary better = getSpecifiedCommentSummary(commentSummaries, 3);
        int betterNum = better == null ? 0 : better.getNum();
        CommentSummary middle = getSpecifiedCommentSummary(commentSummaries, 2);
        int middleNum = middle == null ? 0 : middle.getNum();
        CommentSummary low = getSpecifiedCommentSummary(commentSummaries, 1);
        int lowNum = low == null ? 0 : low.getNum();

        mTitles = new String[]{
                "优" + "\n" + goodNum,
                "良" + "\n" + betterNum,
                "普" + "\n" + middleNum,
                "差" + "\n" + lowNum,};

        mTabLayout.setData(mTitles);
    }

    /**
     * Scans the list linearly and skips null entries. With duplicate types the first match wins,
     * and it returns null when no entry matches.
     */
    private CommentSummary getSpecifiedCommentSummary(List<CommentSummary> commentSummaries,
                                                      int type) {
        for (CommentSummary cs : commentSummaries) {
            if(cs != null){
                if (cs.getType() == type) {
                    return cs;
                }
            }
        }
        return null;
    }

    /**
     * Builds the same four fragments as the active adapter. instantiateItem maps positions modulo
     * 4, so position 5 returns index 1, and destroyItem does nothing.
     */
    @Deprecated
    class CommentPagerAdapter extends FragmentPagerAdapter {

        Context sContext;
        List<CommentFragment> sFragmentList = new ArrayList<>();
        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
            CommentFragment fragment;
            fragment = (CommentFragment) CommentFragment.newInstance(4, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(3, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(2, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(1, mOrgId,isCorurse);
            sFragmentList.add(fragment);
        }

        @Override
        public int getCount() {
            return sFragmentList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //用取余的方式返回数据
            return sFragmentList.get(position%4);
        }

        @Override
        public Fragment getItem(int position) {
            return sFragmentList.get(position);
        }
    }

    /**
     * Page i holds the fragment for type 4 - i, so page 0 lists type 4 and page 3 lists type 1,
     * matching the tab order in updateCommentNumUI.
     */
    class CommentFragmentPagerAdapter extends FragmentPagerAdapter {

        List<CommentFragment> sFragmentList = new ArrayList<>();

        /**
         * Uses the given list as its pages in place of the default four.
         */
        public CommentFragmentPagerAdapter(FragmentManager fm, List<CommentFragment> list) {
            super(fm);
            this.sFragmentList = list;
        }

        public CommentFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            CommentFragment fragment;
            fragment = (CommentFragment) CommentFragment.newInstance(4, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(3, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(2, mOrgId,isCorurse);
            sFragmentList.add(fragment);
            fragment = (CommentFragment) CommentFragment.newInstance(1, mOrgId,isCorurse);
            sFragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return sFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return sFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the labels are drawn by the separate TabLayout.
            return "";
        }
    }

    /**
     * xUtils binds this to the back button through the annotation, and pressing it closes the
     * activity.
     */
    @OnClick({R.id.tv_back})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Always reports three rows. getItem and getItemId both return the position.
     */
    static class CourseAdapter extends BaseAdapter {
        Context sContext;

        public CourseAdapter(Context context) {
            this.sContext = context;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A new row is inflated and tagged with a holder only when there is no recycled view;
            // otherwise the recycled view is returned as it is.
            if (convertView == null) {
                view = View.inflate(sContext, R.layout.item_course_detail, null);
                ViewHolder viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                view = convertView;
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            }
            return view;
        }

        static class ViewHolder {
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_des;
        }
    }
}
