/*
 * Lists the courses inside a purchased course package. The CoursePackage from the intent supplies
 * the package id and order id, which stay 0 when it is absent. init() checks the network first:
 * without a connection it shows the no-network state and sends no request. With a connection,
 * getDataFromNet() prepares the list and asks UserModel for the package's course info.
 * OnMessageResponse then appends the returned PackageCourseInfo2 items to
 * TrainlessonCourseInfoAdapter. The adapter lays out each row in one of two ways, depending on the
 * lesson's category type. Pull-to-refresh is set to DISABLED, and onRefresh only ends the
 * refreshing state.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PackageCourseInfo2;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三好课：组合课程详情
 */
public class ThreeGoodPackageCourseDetailActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    private Context mContext;
    private UserModel mUserModel;

    /**
     * May be null when the intent lacks "KEY_ARG_COURSE_PACKAGE"; mPackageId and mOrderId then
     * stay 0 and are still sent.
     */
    CoursePackage mCoursePackage;

    @ViewInject(R.id.btn_left)
    Button btn_left;
    @ViewInject(R.id.ll_org_more_list)
    LinearLayout ll_content;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Not injected; it is taken from the pull-to-refresh wrapper in getDataFromNet(), so it is
     * null if the network check fails.
     */
    ListView mListView;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    TrainlessonCourseInfoAdapter mTrainlessonCourseInfoAdapter;
    private ImageView imageView;

    private int mType = 0;
    List<TrainLesson> mDataList = new ArrayList<>();
    /**
     * Only read in OnMessageResponse, where the failure toast is shown just for page 1.
     */
    int mPageNum = 1;
    double mLongitude = 0;
    double mLatitude = 0;

    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_multiplestatusview;

    /**
     * Both ids default to 0 and are sent as the request's packageId and orderId.
     */
    int mPackageId = 0;
    int mOrderId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_package_course_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
        tv_title.setText(getResources().getString(R.string.title_course_notify_order));
        if (mCoursePackage != null) {
            mPackageId = mCoursePackage.getId();
            mOrderId = mCoursePackage.getOrderId();
        }
        // The status view and the content layout are shown in turn, so exactly one of them is
        // visible after this check.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            main_multiplestatusview.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        } else {
            main_multiplestatusview.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            main_multiplestatusview.showNoNetwork();
        }
    }

    /**
     * Runs only when the network is available. It wires the list and adapter before sending the
     * request, so the response always finds an adapter to append to.
     */
    private void getDataFromNet() {
        //设置模式
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = mPullToRefreshListView.getRefreshableView();
        //添加下拉刷新的监听
        mPullToRefreshListView.setOnRefreshListener(this);
        //分别设置下拉和上滑时 listview标题的文字描述
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        // The adapter starts with its own empty list, and addDataList appends every later result
        // to it.
        mTrainlessonCourseInfoAdapter = new TrainlessonCourseInfoAdapter(getContext(), new ArrayList<PackageCourseInfo2>());

        mListView.setAdapter(mTrainlessonCourseInfoAdapter);

        // UserModel is created only on this path, so without a network no listener is registered
        // and no response arrives.
        mUserModel = new UserModel(getContext());
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        // Closed again in OnMessageResponse for every reply.
        showLoadingDialog();
        mUserModel.getPackageCourseInfo(mPackageId, mOrderId);
    }

    @OnClick(R.id.btn_left)
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {  //刷新触发
        mPullToRefreshListView.onRefreshComplete();
    }

    /**
     * 接收到网络消息的通知
     *
     * @param url       请求的url地址
     * @param jo        返回的json数据
     * @param isSuccess 是否请求成功
     */
    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Both the refresh state and the loading dialog are ended for every reply before its url
        // is checked.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // Handled when the template string ends with the reported url, which holds whenever the
        // two are equal.
        if ("http://client.host.example/ws/coursePackage.do?action=getPackageCourseInfo&packageId={packageId}&orderId={orderId}".endsWith(url)) {  //组合课程详情
            if (isSuccess) {
                List<PackageCourseInfo2> datList = (List<PackageCourseInfo2>) jo;
                // A null list shows a "no data" toast; an empty list adds no rows and shows
                // nothing.
                if (datList != null) {
                    mTrainlessonCourseInfoAdapter.addDataList(datList);
                } else {
                    ToastUtil.show(getContext(), getContext().getString(R.string.tip_have_no_data));
                    return;
                }
            } else {
                // The failure toast appears only while mPageNum is 1 and the status view was
                // injected.
                if (main_multiplestatusview != null && mPageNum == 1) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.tip_get_data_failure));
                }
            }
        }
    }

    /**
     * Holds PackageCourseInfo2 rows and builds each row view from scratch.
     */
    static class TrainlessonCourseInfoAdapter extends BaseAdapter {
        List<PackageCourseInfo2> sDataList = new ArrayList<>();
        Context sContext;
        /**
         * Set only through setCoursePackage; while null, the fallback number uses id 0.
         */
        CoursePackage sCoursePackage;


        public TrainlessonCourseInfoAdapter(Context context) {
            sContext = context;
        }

        public TrainlessonCourseInfoAdapter(Context context, List<PackageCourseInfo2> datList) {
            sContext = context;
            sDataList = datList;
        }

        public void setCoursePackage(CoursePackage coursePackage) {
            sCoursePackage = coursePackage;
        }

        /**
         * Appends rather than replaces, so each successful response adds its rows after the
         * existing ones.
         */
        public void addDataList(List<PackageCourseInfo2> dataList) {
            sDataList.addAll(dataList);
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

        /**
         * Each call inflates a fresh item_course_notify_order view and stores a new holder as its
         * tag; convertView is not reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(sContext, R.layout.item_course_notify_order, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            viewHolder.tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            viewHolder.tv_class = (TextView) itemView.findViewById(R.id.tv_class);
            viewHolder.tv_course = (TextView) itemView.findViewById(R.id.tv_course);
            viewHolder.tv_org = (TextView) itemView.findViewById(R.id.tv_org);
            viewHolder.tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            viewHolder.tv_class_time = (TextView) itemView.findViewById(R.id.tv_class_time);
            viewHolder.tv_contact_phone = (TextView) itemView.findViewById(R.id.tv_contact_phone);
            viewHolder.tv_class_address = (TextView) itemView.findViewById(R.id.tv_class_address);
            viewHolder.tv_other = (TextView) itemView.findViewById(R.id.tv_other);
            viewHolder.tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            itemView.setTag(viewHolder);

            // This number text is a fallback that is overwritten below when the row's item is
            // non-null; tv_number is hidden in either case.
            int id = 0;
            if (sCoursePackage == null) {
                id = 0;
            } else {
                id = sCoursePackage.getId();
            }
            viewHolder.tv_number.setText(sContext.getResources().getString(R.string.str_no_prefix) + id);
            viewHolder.tv_number.setVisibility(View.GONE);
            // Only the first row keeps its title visible, so it acts as the list's header.
            if (position != 0) {    //表头
                viewHolder.tv_title.setVisibility(View.GONE);
            }
            final PackageCourseInfo2 packageCourseInfo2 = sDataList.get(position);
            if (packageCourseInfo2 != null) {
                viewHolder.tv_title.setText(packageCourseInfo2.getLessonName());
                viewHolder.tv_number.setText(sContext.getResources().getString(R.string.str_no_prefix) + packageCourseInfo2.getTrainLesson().getId());
                viewHolder.tv_course.setText(packageCourseInfo2.getTrainLesson().getName());
                viewHolder.tv_org.setText(packageCourseInfo2.getTrainLesson().getOrganizationInfo().getWebsiteName());
                viewHolder.tv_contact.setText(packageCourseInfo2.getTrainLesson().getOrganizationInfo().getRepresentativeName());
                viewHolder.tv_contact_phone.setText(packageCourseInfo2.getTrainLesson().getOrganizationInfo().getPhone());
                viewHolder.tv_class_address.setText(packageCourseInfo2.getTrainLesson().getAddress());
                // The comment button starts hidden, and each branch below decides whether to show
                // it.
                viewHolder.tv_comment.setVisibility(View.GONE);
                // A category type other than -1 shows the verification code. Exactly -1 shows the
                // check-in count and the number of lessons instead.
                if (packageCourseInfo2.getTrainLesson().getCategoryType() != -1) {
                    // In this branch, isComment values 0 and 1 both show the "comment" button; any
                    // other value keeps it hidden.
                    if (packageCourseInfo2.getTrainLesson().getIsComment() == 0 || packageCourseInfo2.getTrainLesson().getIsComment() ==1) {
                        viewHolder.tv_comment.setVisibility(View.VISIBLE);
                    }
                    viewHolder.tv_class.setVisibility(View.GONE);   //具体上课时间
                    viewHolder.tv_class_time.setVisibility(View.GONE); //可上课次数

                    viewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {   //去评价
                        @Override
                        public void onClick(View v) {
                            Log.i("S/N Product need", "S/N Product need comment");
                            // Opens the course comment screen for this row's train lesson, passing
                            // 0 as the extra argument.
                            NavigationUtils.toCourseCommentUI(sContext, packageCourseInfo2.getTrainLesson(), 0);
                        }
                    });
                    // For example, verify code 8812 with isUsed 0 gives "消费验证码:8812 (未消费)"; any
                    // non-zero isUsed shows "已消费".
                    viewHolder.tv_other.setText("消费验证码:" + packageCourseInfo2.getTrainLesson().getVerifyCode() + " (" + (packageCourseInfo2.getTrainLesson().getIsUsed() == 0 ? "未消费":"已消费") + ")");
                } else {
                    // tv_class and tv_class_time stay visible in this branch; tv_class_time
                    // receives the lesson's course count.
                    viewHolder.tv_other.setText("签到次数:"+packageCourseInfo2.getTrainLesson().getRecord());
                    int lessonCount = 0;  //总上课次数
                    if (packageCourseInfo2 == null) {
                        lessonCount = 0;
                    } else {
                        lessonCount = packageCourseInfo2.getTrainLesson().getCourseCount();
                    }
                    viewHolder.tv_class_time.setText(String.valueOf(packageCourseInfo2.getTrainLesson().getCourseCount()));   //可上课次数

                    // Here only isComment 1 shows the button. The value 2 hides it explicitly, and
                    // any other value leaves it hidden from the earlier step.
                    if (packageCourseInfo2.getTrainLesson().getIsComment() == 1) {
                        viewHolder.tv_comment.setVisibility(View.VISIBLE);
                    } else if (packageCourseInfo2.getTrainLesson().getIsComment() == 2){
                        viewHolder.tv_comment.setVisibility(View.GONE);
                    }

                    viewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {   //去评价
                        @Override
                        public void onClick(View v) {
                            Log.i("S/N Product need", "S/N Product need comment");
                            NavigationUtils.toCourseCommentUI(sContext, packageCourseInfo2.getTrainLesson(), 0);
                        }
                    });
                }
            }
            return itemView;
        }

        static class ViewHolder {
            TextView tv_title;
            TextView tv_number;
            TextView tv_class;
            TextView tv_course;
            TextView tv_org;
            TextView tv_contact;
            TextView tv_class_time;
            TextView tv_contact_phone;
            TextView tv_class_address;
            TextView tv_comment;
            TextView tv_other;

        }
    }
}
