/*
 * Shows a course detail screen for a course reached through an advertisement, either passed whole
 * in the launching Intent or fetched by id. init reads the Intent extras and either starts the
 * advertisement lookup or goes straight to the shared display-and-load path. Both paths go through
 * initUI and then getDataFromNet. getDataFromNet derives the lesson id from the advertisement and
 * asks UserModel for the organization info. Every network reply comes back through
 * OnMessageResponse, which routes by URL and fills the organization views or swaps in empty, error
 * or no-network states on the MultipleStatusView.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.CommonUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.MyListView;

public class CourseDetailActivity extends BaseActivity implements BusinessResponse {
    private static final String TAG = CourseDetailActivity.class.getSimpleName();
    /**
     * Status overlay shown in place of rl_content for the loading, empty, error and no-network
     * states; its retry listener re-runs init.
     */
    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_multiplestatusview;

    @ViewInject(R.id.btn_back)
    ImageButton btn_back;
    @ViewInject(R.id.btn_share)
    ImageView btn_share;

    @ViewInject(R.id.tv_title_course_market)
    TextView tv_title_course_market;

    @ViewInject(R.id.rl_course_detail)
    RelativeLayout rl_content;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rl_course_header)
    RelativeLayout rl_course_header;
    @ViewInject(R.id.iv_thumbnail)
    ImageView iv_thumbnail;
    @ViewInject(R.id.iv_play)
    ImageView iv_play;
    @ViewInject(R.id.iv_logo)
    ImageView iv_logo;

    @ViewInject(R.id.tv_des)
    TextView tv_des;

    @ViewInject(R.id.rl_org_detail)
    RelativeLayout rl_org_detail;

    @ViewInject(R.id.rl_consult)
    RelativeLayout rl_consult;

    @ViewInject(R.id.tv_org_name)
    TextView tv_org_name;

    @ViewInject(R.id.tv_org_address)
    TextView tv_org_address;

    @ViewInject(R.id.tv_comment)
    TextView tv_comment;

    @ViewInject(R.id.tv_course_price)
    TextView tv_course_price; // 课程费用

    @ViewInject(R.id.tv_course_desc)
    TextView tv_course_desc; // 课程描述

    @ViewInject(R.id.tv_have_apply)
    TextView tv_have_apply; // 已报名人数

    @ViewInject(R.id.tv_apply)
    TextView tv_apply;
    @ViewInject(R.id.mlv_result)
    MyListView mlv_result;

    @ViewInject(R.id.tv_back)
    Button tv_back;

    /**
     * Device coordinates copied from the application object on each init and sent with the
     * organization lookup.
     */
    private double mLatitude;
    private double mLongitude ;
    /**
     * Null until the organization lookup succeeds; the consult click checks for null before
     * dialing.
     */
    OrganizationInfo mOrgInfo;
    UserModel mUserModel = null;
    /**
     * Holds -1 until getDataFromNet parses a lesson id from the advertisement; it stays -1 if
     * parsing fails.
     */
    int mLessonId = -1;
    /**
     * Click-count type from the Intent: 3 and 4 each pick a countClick call and a share title, and
     * any other value skips counting.
     */
    int mCountType = -1;
    /**
     * When this stays -1 the advertisement must come whole from the Intent; otherwise it is
     * fetched by this id.
     */
    int mAdvertismentId = -1;
    Advertisement mAdvertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must come before setRetryClickEvent and init, because both use the injected
        // views.
        ViewUtils.inject(this);
        setRetryClickEvent();
        init();
    }


    /**
     * 设置错误布局 点击界面 重试的 点击事件
     */
    private void setRetryClickEvent(){
        // 设置点击重试的点击事件
        main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each retry shows a toast and the loading state, waits two seconds on a
                // background thread, then reruns init from scratch.
                ToastUtil.show(CourseDetailActivity.this, getResources().getString(R.string.tip_click_retry_loading));
                main_multiplestatusview.showLoading();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // init touches views and must run on the UI thread, so the delayed call is
                        // posted back with runOnUiThread.
                        runOnUiThread(new Runnable() {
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
        btn_share.setVisibility(View.VISIBLE);
        // A new UserModel with this activity as listener is built on every init, so each retry
        // gets a fresh model.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        // All three extras default to -1 or null when the launching Intent omits them.
        mAdvertismentId = getIntent().getIntExtra("KEY_ARG_ADVERTISMENT_ID", -1);
        mAdvertisement = (Advertisement) getIntent().getSerializableExtra("KEY_COURSE_AD");
        mCountType = getIntent().getIntExtra("KEY_ARG_COUNT_CLICK_TYPE", -1);

        // With an advertisement id, the content loads only after the advertisement reply arrives;
        // OnMessageResponse then calls updateUI.
        if (mAdvertismentId != -1) {
            showLoadingDialog();
            mUserModel.getAdvertisment(mAdvertismentId);
        } else {
            initUI(mAdvertisement);
            // The network check decides whether to show content and start loading, or to hide
            // content behind the no-network state.
            if(NetWorkUtil.isNetworkAvailable(this)){
                main_multiplestatusview.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                getDataFromNet();
            }else{
                main_multiplestatusview.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
                main_multiplestatusview.showNoNetwork();
            }
        }

    }

    /**
     * Repeats init's direct-load branch after mAdvertisement has been replaced by the fetched
     * advertisement.
     */
    private void updateUI() {
        initUI(mAdvertisement);
        if(NetWorkUtil.isNetworkAvailable(this)){
            main_multiplestatusview.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        }else{
            main_multiplestatusview.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            main_multiplestatusview.showNoNetwork();
        }
    }

    private void getDataFromNet() {
        // Header and organization panels stay hidden until the organization reply makes them
        // visible again.
        rl_course_header.setVisibility(View.GONE);
        rl_org_detail.setVisibility(View.GONE);

        btn_back.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        // 获取培训班的id
        mLessonId = -1;
        try {
            // The advertisement URL field holds the lesson id as text, e.g. " 57 " trims and
            // parses to 57. Any exception, including a null advertisement, leaves the id at -1.
            mLessonId = Integer.parseInt(mAdvertisement.getUrl().trim());
        } catch (Exception e)
        {
            Log.i(TAG, "------>>>parse the lessonId has exception！！！");
            e.printStackTrace();
        }

        // The request is sent even when the id is still -1.
        showLoadingDialog();
        mUserModel.getOrgInfoByLessonId(mLongitude, mLatitude, mLessonId);
        // Type 3 counts the lesson id and type 4 counts the advertisement's own id; the counting
        // replies also reach OnMessageResponse.
        if(mCountType == 3) {
            mUserModel.countClick(mLessonId, 3); //点击公开课计数
        } else if (mCountType == 4) {
            mUserModel.countClick(mAdvertisement.getId(), 4); // 相当于点击好课推荐计数
        }
    }

    private void initUI(Advertisement ad) {
        // A null advertisement leaves the title, thumbnail and description views unchanged.
        if(ad != null) {
            tv_title.setText(ad.getName());
            ImageLoader.getInstance().displayImage(ad.getPath(),iv_thumbnail);
            tv_course_desc.setText(ad.getDesc());
        }
    }


    private void updateCourseInfo(TrainLesson trainLesson){
        tv_title_course_market.setText(trainLesson.getName());
        // Prefixes the raw price with the yuan sign, e.g. a price of 199 shows as ￥199.
        tv_course_price.setText("￥" + trainLesson.getPrice());
        tv_course_desc.setText(trainLesson.getDescription());
        tv_have_apply.setText(getResources().getString(R.string.str_have_apply) + " " + trainLesson.getCurrentCount());
    }

    /**
     * The switch picks each action by the id of the clicked view.
     */
    @OnClick({2131558635, R.id.rl_consult, 2131559078, 2131559947, 2131558442, 2131558441, R.id.btn_share})
    public void viewOnclick(View view){
        switch (view.getId()) {
            // The thumbnail, play icon and logo all open the video screen with the current
            // advertisement.
            case R.id.iv_thumbnail:
            case R.id.iv_play:
            case R.id.iv_logo:
                Log.i(TAG, "======>>>tv_apply click");
                NavigationUtils.toPlayVideoUI(CourseDetailActivity.this, mAdvertisement);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            // Dials the organization's phone only once the organization info has loaded.
            case R.id.rl_consult:
                Log.i(TAG, "======>>>rl_consult click");
                if (mOrgInfo != null) {
                    CommonUtils.call(mContext, mOrgInfo.getPhone());
                }
                break;
            case R.id.tv_apply:
                Log.i(TAG, "======>>>tv_apply click");

                // Wraps the current organization info, which may still be null, and a lesson
                // carrying only mLessonId into the detail screen's arguments.
                OrgClasses orgClasses = new OrgClasses();
                orgClasses.setOrgInfo(mOrgInfo);

                TrainLesson trainLesson = new TrainLesson();
                trainLesson.setId(mLessonId);
                NavigationUtils.toCourseDetailUI(getContext(), orgClasses, trainLesson);
                break;
            case  R.id.btn_share: {
                // The title defaults to the recommendation wording and becomes the open-course
                // wording only for count type 3.
                String title = "好课推荐";
                if(mCountType == 3) {
                    title = "公开课";
                } else if (mCountType == 4) {
                    title = "好课推荐";
                }
                // Builds the share link by putting the advertisement id into the {id} placeholder.
                ShareUtils.showShare(CourseDetailActivity.this, title, mAdvertisement.getName() , "http://api.example/ws/share.do?action=shareGoodLesson&id={id}".
                        replace("{id}", String.valueOf(mAdvertisement.getId())), title);
                break;
            }
        }
    }

    /**
     * Enrolls in the lesson through a separate UserModel whose own listener handles the reply, so
     * this activity's OnMessageResponse never sees it.
     */
    private void apply(TrainLesson trainLesson) {
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(
                new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_course_enroll_success));
                        } else {
                            // On failure the payload is cast to a String message. An empty message
                            // gives a generic failure toast and opens the course-type screen with
                            // type 0; otherwise the server text is shown.
                            String tip = (String) json;
                            if (TextUtils.isNullOrEmpty(tip)) {
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_course_enroll_failure));
                                NavigationUtils.toTypeCourselUI(mContext, 0);
                            } else {
                                ToastUtil.show(mContext, tip);
                            }
                        }

                    }
                }
        );
        userModel.enrollTrainLesson(trainLesson.getId());
    }

    /**
     * Same enrollment flow as the TrainLesson overload, taking the lesson id directly.
     */
    private void apply(int lessonId) {
        UserModel userModel = new UserModel(mContext);
        userModel.addResponseListener(
                new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_course_enroll_success));
                        } else {
                            String tip = (String) json;
                            if (TextUtils.isNullOrEmpty(tip)) {
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_course_enroll_failure));
                                NavigationUtils.toTypeCourselUI(mContext, 0);
                            } else {
                                ToastUtil.show(mContext, tip);
                            }
                        }

                    }
                }
        );
        userModel.enrollTrainLesson(lessonId);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every reply closes the loading dialog first, including the countClick replies that match
        // neither branch below.
        closeLoadingDialog();
        // Routes by whether the endpoint template string ends with the reported url.
        if ("http://api.example/ws/trainLesson.do?action=getOrgInfoByLessonId&longitude={longitude}&latitude={latitude}&lessonId={lessonId}".endsWith(url)) {
            if (isSuccess) {
                mOrgInfo = (OrganizationInfo) json;
                // A successful reply with no organization counts as empty: the retry listener is
                // re-armed and the empty state is shown.
                if(mOrgInfo == null){
                    setRetryClickEvent();
                    main_multiplestatusview.showEmpty();
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
                } else {
                    // Reveals the panels hidden in getDataFromNet and fills in the organization's
                    // name and address.
                    rl_course_header.setVisibility(View.VISIBLE);
                    rl_org_detail.setVisibility(View.VISIBLE);
                    tv_org_name.setText(mOrgInfo.getWebsiteName());
                    tv_org_address.setText(mOrgInfo.getAddress());
                }
            } else {
                // A failed lookup shows the error state, whose retry click reruns init.
                setRetryClickEvent();
                main_multiplestatusview.showError();
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://api.example/ws/share.do?action=getAdvertisementById&id={id}".endsWith(url)) {
            if (isSuccess) {
                // Replaces the Intent advertisement with the fetched one, then updateUI shows it
                // and starts the organization lookup.
                mAdvertisement = (Advertisement) json;
                updateUI();
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }
}
