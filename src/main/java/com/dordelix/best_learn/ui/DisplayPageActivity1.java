/*
 * Shows training organisations near the location held by StarApplication, each row listing its
 * courses, and may then chain a notice request. initData reads the uid, user name and password
 * from the intent, wires an adapter over mOrgClassesList and asks UserModel for lessons.
 * OnMessageResponse appends results to that same list and switches between the list and the
 * no-data layouts. A row with more than three courses shows three plus an expand row, toggled by
 * showAllCourse, which keeps the next state in the container's tag.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayPageActivity1 extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.ll_list)
    private LinearLayout ll_list;
    @ViewInject(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @ViewInject(R.id.iv_close)
    private ImageView iv_close;

    @ViewInject(R.id.mlv_result)
    private ListView mlv_result;
    /**
     * Starts at 0.0 and is replaced from StarApplication in initData, before the lessons request.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private UserModel userModel;
    /**
     * Holds the last non-empty page from the lessons response; the same items are also appended to
     * the adapter's list.
     */
    private List<OrgClasses> orgClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_page1);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        //注入控件
        ViewUtils.inject(this);
        initData();
    }


    private void initData() {
        // Falls back to 0 when the extra is missing.
        uid = getIntent().getLongExtra("uid", 0);
        userName = getIntent().getStringExtra("userName");
        // May be null when the extra is absent; the notice request is made only when this is
        // non-empty.
        currentPassword = getIntent().getStringExtra("currentPassword");
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        longitude = StarApplication.getApplication().longitude;
        latitude = StarApplication.getApplication().latitude;

        // mOrgClassesList is already allocated by its field initializer, and the adapter keeps
        // that same list, so addDataList grows it.
        mCourseOrgAdapter = new CourseOrgAdapter(mContext, mOrgClassesList);
        mlv_result.setAdapter(mCourseOrgAdapter);

        // Closed in OnMessageResponse when a response arrives.
        showLoadingDialog();
        // Longitude is passed first, then latitude.
        userModel.getTrainLesson(longitude + "", latitude + "");
    }

    @OnClick({R.id.iv_close})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every response, including the notice response and URLs that match neither
        // branch.
        closeLoadingDialog();
        if ("http://client.studyhub.example/ws/trainLesson.do?action=getTrainLesson&longitude={longitude}&latitude={latitude}".equals(url)) {
            if (isSuccess) {
                PageBean<OrgClasses> responseMsg = (PageBean<OrgClasses>) json;
                // A non-empty page is appended, not swapped in, and the list layout is shown; an
                // empty page hides the list and shows the no-data layout.
                if (!responseMsg.getDataList().isEmpty()) {
                    orgClasses = responseMsg.getDataList();
                    mCourseOrgAdapter.addDataList(orgClasses);
                    ll_list.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(this, "抱歉,暂无数据!");
                    ll_list.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(this, "获取数据失败!");
            }
            // Runs after the lesson outcome whether it succeeded or not, so the notice check
            // always follows the first load; isEmpty also treats a null password as absent.
            if(!TextUtils.isEmpty(currentPassword)){
                userModel.getNotice(uid, userName, currentPassword);
            }
        }else if("http://client.example/ws/notice.do?action=getNotice&uid={uid}".equals(url)){
            if(isSuccess){
                ResponseMsg<Notice> responseMsg = (ResponseMsg<Notice>) json;
                // Only a present notice opens the notice dialog; failures and empty responses are
                // ignored.
                if(responseMsg.getT() != null){
                    Notice notice = responseMsg.getT();
                    NavigationUtils.toNoticeDialogActivity(this, notice);
                }
            }
        }
    }

    /**
     * 设置是否展示所有课程
     *
     * @param isShowAll
     */
    private void showAllCourse(boolean isShowAll, LinearLayout ll_course_list) {
        // The children are the course rows followed by the expand row. Collapsing hides every
        // child from index 3 on except the last one; for example, with 5 courses plus the expand
        // row (6 children), indices 3 and 4 are hidden, leaving 0 to 2 and 5.
        View lastView = null;
        if (!isShowAll) {
            int count = ll_course_list.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = ll_course_list.getChildAt(i);
                if (view != null) {
                    if (i >= 3) {
                        if (i != count - 1) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                // The last child is the expand row; its label and icon are updated below.
                if (i == count - 1) {
                    lastView = view;
                }
            }

            // The tag holds the argument for the next tap: true after collapsing, so the next tap
            // expands.
            ll_course_list.setTag(true);

            if (lastView != null) {
                TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
                TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);

                if (tv_more != null) {
                    tv_more.setBackgroundResource(R.drawable.icon_show_all);
                }
                if (tv_text != null) {
                    tv_text.setText("展开");
                }
            }

        } else {
            // Expanding shows every child and sets the tag to false, so the next tap collapses
            // again.
            int count = ll_course_list.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = ll_course_list.getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (i == count - 1) {
                    lastView = view;
                }
            }

            ll_course_list.setTag(false);

            if (lastView != null) {
                TextView tv_text = (TextView) lastView.findViewById(R.id.tv_text);
                TextView tv_more = (TextView) lastView.findViewById(R.id.tv_more);

                if (tv_more != null) {
                    tv_more.setBackgroundResource(R.drawable.icon_hide_part);
                }
                if (tv_text != null) {
                    tv_text.setText("收起");
                }
            }

        }
    }


    /**
     * Row adapter over the organisation list; each row gets its own course container, filled by
     * initCourseList.
     */
    class CourseOrgAdapter extends BaseAdapter {

        Context sContext;
        List<OrgClasses> sDataList;

        public CourseOrgAdapter(Context sContext, List<OrgClasses> sDataList) {
            super();
            this.sContext = sContext;
            // Keeps the caller's list itself rather than a copy, so items added through
            // addDataList also appear in the activity's mOrgClassesList.
            this.sDataList = sDataList;
        }

        public void addDataList(List<OrgClasses> dataList){
            // Appends and refreshes; the same page added twice shows its rows twice.
            this.sDataList.addAll(dataList);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrgClasses orgClasses = sDataList.get(position);
            // A new row is inflated on every call, so ll_course_list starts empty and
            // initCourseList's addView calls never pile onto an earlier row's courses.
            View rootView = View.inflate(sContext, R.layout.item_course_org_zhanshiye, null);

            ImageView iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
            TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            TextView tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
            LinearLayout ll_org = (LinearLayout) rootView.findViewById(R.id.ll_item_course_org);


            // Tapping the row body opens the detail screen for this organisation.
            ll_org.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //传递值
                    NavigationUtils.toOrgDetailUI(sContext, orgClasses);
                }
            });

            final LinearLayout ll_course_list = (LinearLayout) rootView.findViewById(R.id.ll_course_list);

            if (orgClasses != null) {
                tv_title.setText(orgClasses.getOrgInfo().getWebsiteName());
                ImageLoader.getInstance().displayImage(orgClasses.getOrgInfo().getPicture(), iv_logo);
                tv_address.setText(orgClasses.getOrgInfo().getAddress());
                // The distance text is the formatted kms value followed by " km".
                tv_distance.setText(FormatterUtils.formateDistance(orgClasses.getOrgInfo().getKms()) + " km");

                initCourseList(orgClasses, ll_course_list);
            }

            return rootView;
        }

        /**
         * 展示课程列表
         */
        private void initCourseList(OrgClasses orgClasses, LinearLayout ll_course_list) {

            // When lessons are absent nothing is added, and the course container stays empty.
            if (orgClasses == null || orgClasses.getLessons() == null) {
                return;
            }
            //个数不足3个，全单独展示出来
            int count = 0;
            // With three lessons or fewer, each one becomes a row and no expand row is added.
            if (orgClasses.getLessons().size() <= 3) {
                for (final TrainLesson tranlession : orgClasses.getLessons()) {

                    if (count < 3) {
                        View subView = View.inflate(sContext, R.layout.item_course_sub_view_zhanshiye, null);
                        TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
                        TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);
                        TextView view = (TextView) subView.findViewById(R.id.tv_course_desc);

                        tv_course_name.setText(tranlession.getName());
                        tv_course_price.setText("￥ " + tranlession.getPrice());

                        subView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //传递值
                                NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
                            }
                        });

                        ll_course_list.addView(subView);
                        count++;
                    } else {
                        return;
                    }
                }
            } else {
                //超出默认显示个数，需要添加展开的按钮
                for (final TrainLesson tranlession : orgClasses.getLessons()) {
                    // Every lesson gets a row here; showAllCourse hides the ones past the third
                    // afterwards.
                    View subView = View.inflate(sContext, R.layout.item_course_sub_view_zhanshiye, null);
                    TextView tv_course_name = (TextView) subView.findViewById(R.id.tv_course_name);
                    TextView tv_course_price = (TextView) subView.findViewById(R.id.tv_course_price);

                    tv_course_name.setText(tranlession.getName());
                    tv_course_price.setText("￥ " + tranlession.getPrice());

                    subView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //传递值
                            NavigationUtils.toCourseDetailUI(sContext, orgClasses, tranlession);
                        }
                    });

                    ll_course_list.addView(subView);

                    count++;
                }

                //添加展开按钮
                View subMoreView = View.inflate(sContext, R.layout.item_course_sub_view_more, null);
                // showAllCourse sets the tag before any tap can happen, so this cast reads a
                // Boolean.
                subMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isShowAll = (boolean) ll_course_list.getTag();
                        showAllCourse(isShowAll, ll_course_list);
                    }
                });

                // Added last, so showAllCourse can find it as the final child.
                ll_course_list.addView(subMoreView);
                //默认只展示3个
                showAllCourse(false, ll_course_list);
            }
        }
    }

    /**
     * Created in initData before the lessons request; OnMessageResponse appends to it.
     */
    CourseOrgAdapter mCourseOrgAdapter = null;
    /**
     * The backing list shared with the adapter; it is allocated here, so it exists before initData
     * runs.
     */
    private List<OrgClasses> mOrgClassesList = new ArrayList<>();
    /**
     * Overwritten in initData from the intent, like the two fields below; it is passed to the
     * notice request.
     */
    private long uid = 0;
    private String userName = "";
    private String currentPassword = "";
}
