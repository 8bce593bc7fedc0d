/*
 * Shows one training organization's details. The organization and an optional lesson id come from
 * the launching intent. Together with the coordinates stored on the application object, they are
 * sent as one request through UserModel, with this activity registered as the response listener.
 * When the answer arrives, OnMessageResponse closes the loading dialog and, on success, passes the
 * OrgLessonInfo to the initData overload. That overload fills the header texts, the image banner
 * and the comment list. The banner's auto-scrolling is started in onResume and stopped in onStop.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.OrgLessonInfo;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.Banner;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情
 */
public class ThreeGoodOrgDetail extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.mgv_course_list)
    MyGridView mgv_course_list;
    @ViewInject(R.id.iv_logo)
    ImageView iv_logo;
    @ViewInject(R.id.tv_org_name1)
    TextView tv_org_name1;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_distance)
    TextView tv_distance;
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;
    @ViewInject(R.id.pull_refresh_list)
    ScrollViewWithListView mListView;
    @ViewInject(R.id.tv_org_name)
    TextView tv_org_name;
    @ViewInject(R.id.tv_org_address)
    TextView tv_org_address;
    @ViewInject(R.id.tv_org_and_teacher)
    TextView tv_org_and_teacher;
    @ViewInject(R.id.tv_course_desc)
    TextView tv_course_desc;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.mgv_comment_list)
    MyGridView mgv_comment_list;
    @ViewInject(R.id.tv_comment_more)
    TextView tv_comment_more;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Read from the intent extra "KEY_ORG"; only its id is used, as the organization id of the
     * request.
     */
    OrganizationInfo mOrganizationInfo;
    UserModel mUserModel;
    /**
     * Stays -1 when the intent carries no "KEY_LESSON_ID", and is sent to the server unchanged in
     * that case.
     */
    int mLessonId = -1;
    /**
     * Copied once from the application object in initData(); the distance on screen comes from the
     * server's getKms(), not from these values.
     */
    private double mLongitude;
    private double mLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must follow setContentView so the ids resolve to views in this layout, and
        // must precede initData(), which uses them at once.
        ViewUtils.inject(this);
        initData();

    }

    @Override
    protected void onResume() {
        // The null checks let these lifecycle calls run safely even if injection did not bind the
        // banner.
        if (banner != null) {
            banner.startLoop();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (banner != null) {
            banner.stopLoop();
        }
        super.onStop();
    }

    /**
     * Requires the intent to hold an OrganizationInfo under "KEY_ORG", because its getId() is
     * called without a null check.
     */
    private void initData() {
//        让顶部布局获取焦点，避免 scrollview 自动滚动
        ll_top.setFocusable(true);
        ll_top.setFocusableInTouchMode(true);
        ll_top.requestFocus();

        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        tv_org_and_teacher.setVisibility(View.INVISIBLE);
        mOrganizationInfo = (OrganizationInfo) getIntent().getSerializableExtra("KEY_ORG");
        mLessonId = getIntent().getIntExtra("KEY_LESSON_ID", -1);
        tv_title.setText("机构详情");
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        // The dialog shown here is closed in OnMessageResponse for any reply, whatever its url or
        // outcome.
        showLoadingDialog();
        mUserModel.getOrgLessonInfos(mLongitude, mLatitude, mOrganizationInfo.getId(), mLessonId);
    }

    /**
     * Only the first lesson's description is shown. All organization fields are skipped when
     * getOrgInfo() is null, leaving the layout's defaults in place.
     */
    private void initData(OrgLessonInfo info) {
        if (info.getLessons() != null && info.getLessons().size() > 0) {
            tv_course_desc.setText(info.getLessons().get(0).getDescription());
        }
        if (info.getOrgInfo() != null) {
            tv_org_name1.setText(info.getOrgInfo().getWebsiteName());
            // The server distance is formatted by FormatterUtils and suffixed with " km".
            tv_distance.setText(FormatterUtils.formateDistance(info.getOrgInfo().getKms()) + " km");
            tv_comment.setText(info.getOrgInfo().getCommentNum() + getResources().getString(R.string.str_person_comment));
            tv_org_name.setText(info.getOrgInfo().getWebsiteName());
            tv_org_address.setText(info.getOrgInfo().getAddress());
            ImageLoader.getInstance().displayImage(info.getOrgInfo().getPicture(), iv_logo);
            // The "{count}" placeholder in the string resource is replaced by the access count;
            // for example, a count of 25 puts "25" in its place.
            tv_count.setText(getResources().getString(R.string.str_count_clikc).replace("{count}", String.valueOf(info.getOrgInfo().getAccessCount())));
        }
        // The banner is configured each time a successful response arrives, because the image
        // paths are known only then.
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String path, ImageView imageView) {
                ImageLoader.getInstance().displayImage(path, imageView);
            }
        });
        banner.setSelectedIndicatorRes(R.drawable.gl_adver_circular);
        banner.setUnSelectedIndicatorRes(R.drawable.gl_adver_hollow_circle);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);
        // The banner's initData is called only when the organization has at least one picture
        // path, each wrapped in a Banner.AdInfo with only its url set.
        List<String> links = info.getOrgInfo() != null ? info.getOrgInfo().getPath() : null;
        if (links != null && links.size() > 0) {
            List<Banner.AdInfo> infos = new ArrayList<>();
            for (String url : links) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                infos.add(adInfo);
            }
            banner.initData(infos);
        }
        // The comment list from the response is handed straight to a new adapter, replacing any
        // earlier one.
        LessonCommentAdapter adapter = new LessonCommentAdapter(this, info.getComments());
        mListView.setAdapter(adapter);

        // After the content has been filled in, the scroll view is reset to the top, so the page
        // opens at its header.
        if (scrollview != null) {
            scrollview.scrollBy(0, 0);
            scrollview.scrollTo(0, 0);
        }
    }

    @OnClick(R.id.btn_left)
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        closeLoadingDialog();
        // Only a url equal to this template string is handled; replies for any other url just
        // close the dialog.
        if ("http://client.host.example/ws/trainLesson.do?action=getOrgByLessonId&longitude={longitude}&latitude={latitude}&oid={oid}&lessonId={lessonId}".equals(url)) {
            if (isSuccess) {
                OrgLessonInfo info = (OrgLessonInfo) jo;
                initData(info);
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    /**
     * Renders one LessonComment per row with the poster's avatar, nickname, time and text.
     */
    class LessonCommentAdapter extends CommonAdatper<LessonComment> {

        public LessonCommentAdapter(Context mContext, List<LessonComment> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(int position, View mConvertView, ViewGroup parent) {
            // A new row view is inflated on every call, and mConvertView is not reused.
            ViewHold vh = new ViewHold();
            View convertView = View.inflate(getContext(), R.layout.item_org_detail, null);
            vh.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            // A row stays blank when the list or its entry at this position is null.
            if (getDataList() != null && getDataList().get(position) != null) {
                LessonComment one = getDataList().get(position);
                ImageLoader.getInstance().displayImage(one.getPoster().getAvatar(), vh.iv_logo);
                vh.tv_name.setText(one.getPoster().getPetName());
                vh.tv_time.setText(one.getCreateTime());
                vh.tv_desc.setText(one.getContent());
            }
            return convertView;
        }

        class ViewHold {
            CircleImageView iv_logo;
            TextView tv_name, tv_time, tv_desc, tv_combo_name;
        }
    }
}
