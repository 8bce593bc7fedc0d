/*
 * Lists the books of a BookSecret package passed under "KEY_ARG_COURSE_PACKAGE". init checks the
 * network once. With a connection it runs getDataFromNet, which builds the list, the adapter and
 * the UserModel, then requests the package's course info by package id and order id.
 * OnMessageResponse appends the returned books to the adapter. Without a connection it shows the
 * no-network status view instead of the list. A result of RESULT_OK for request 100 clears the
 * list and asks again through refreshDataList.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.BookSecret;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodSecretPackageCourseDetailActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.btn_left)
    Button btn_left;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.ll_org_more_list)
    LinearLayout ll_content;
    ListView mListView;
    TrainlessonCourseInfoAdapter mTrainlessonCourseInfoAdapter;
    private ImageView imageView;

    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_multiplestatusview;

    /**
     * Read from the intent in init; when it is absent, mPackageId and mOrderId stay 0 and the
     * request is still sent with those values.
     */
    BookSecret mCoursePackage;


    private Context mContext;
    private  int mType=0;
    private UserModel mUserModel;
    List<TrainLesson> mDataList=new ArrayList<>();
    /**
     * Stays 1 in this class, so the failure toast in OnMessageResponse depends only on
     * main_multiplestatusview being present.
     */
    int mPageNum=1;
    double mLongitude = 0.0;
    double mLatitude = 0.0;
    
    int mPackageId=0;
    int mOrderId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_secret_package_course_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);

        ViewUtils.inject(this);

        init();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The adapter and mUserModel are both created in getDataFromNet, so when the screen started
     * offline both are null and this method does nothing. Clearing first means the reloaded list
     * replaces the old rows instead of following them.
     */
    public void refreshDataList(){
        if(mTrainlessonCourseInfoAdapter!=null){
            mTrainlessonCourseInfoAdapter.clear();
            showLoadingDialog();
            mUserModel.getSecretPackageCourseInfo(mPackageId,mOrderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 100 triggers a reload; every result is still passed on
        // to the superclass.
        if (resultCode == RESULT_OK && requestCode == 100) {
            refreshDataList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {

        mCoursePackage=(BookSecret) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
        tv_title.setText(getResources().getString(R.string.str_my_three_good_secret_package_detail));
        if(mCoursePackage!=null){
            mPackageId=mCoursePackage.getId();
            mOrderId=mCoursePackage.getOrderId();
        }
        // The network is checked only here, at start; the status view and the content layout are
        // shown in opposite states.
        if(NetWorkUtil.isNetworkAvailable(this)){
            main_multiplestatusview.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        }else{
            main_multiplestatusview.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            main_multiplestatusview.showNoNetwork();
        }

    }

    private void getDataFromNet() {
        // Pulling is disabled, so the list loads only through this call and refreshDataList; the
        // labels and listener are set all the same.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        mTrainlessonCourseInfoAdapter=new TrainlessonCourseInfoAdapter(getContext(),new ArrayList<Book>());
        mTrainlessonCourseInfoAdapter.setActivity(this);
        mTrainlessonCourseInfoAdapter.setCoursePackage(mCoursePackage);
        mListView.setAdapter(mTrainlessonCourseInfoAdapter);
        // The listener is registered before the request is sent, so its reply reaches
        // OnMessageResponse on this activity.
        mUserModel=new UserModel(getContext());
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        showLoadingDialog();
        mUserModel.getSecretPackageCourseInfo(mPackageId,mOrderId);
    }


    @OnClick({R.id.btn_left})
    public void viewOnclick(View view){
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Runs for every reply, before the URL check, so any response ends the pull state and
        // closes the loading dialog.
        mPullToRefreshListView.onRefreshComplete();
        closeLoadingDialog();
        // The reply is handled only when the url it carries matches the end of this request
        // template.
        if ("http://client.example/ws/coursePackage.do?action=getBookOrderInfo&packageId={packageId}&orderId={orderId}".endsWith(url)) {
            if (isSuccess) {
                // A successful reply is cast to a list of Book. A null list shows the no-data
                // toast, while an empty list simply adds no rows.
                List<Book> datList = (List<Book>) jo;
                if(datList!=null){
                    mTrainlessonCourseInfoAdapter.addDataList(datList);
                }else{
                    ToastUtil.show(getContext(), getContext().getString(R.string.tip_have_no_data));
                }
            } else {
                if(main_multiplestatusview!=null && mPageNum==1){
                    ToastUtil.show(getContext(), getContext().getString(R.string.tip_get_data_failure));
                }
            }
        }
    }
    /**
     * 机构课程位置、详细
     */
    static class TrainlessonCourseInfoAdapter extends BaseAdapter {

        /**
         * Set by the constructor and used to inflate each row.
         */
        Context sContext;
        /**
         * Replaced by the list given to the two-argument constructor; clear and addDataList then
         * change that same list in place.
         */
        List<Book> sDataList = new ArrayList();
        Activity sActivity;
        BookSecret sCoursePackage;

        public TrainlessonCourseInfoAdapter(Context context){
            sContext = context;
        }

        /**
         * Keeps a reference to the given list, so later changes made through clear and addDataList
         * act on the caller's list.
         */
        public TrainlessonCourseInfoAdapter(Context context,List<Book> data){
            sContext = context;
            sDataList = data;
        }

        public void setActivity(Activity activity) {
            sActivity = activity;
        }

        public void clear() {
            sDataList.clear();
            notifyDataSetChanged();
        }

        public void setCoursePackage(BookSecret coursePackage) {
            sCoursePackage = coursePackage;
        }
        
        /**
         * Appends to the current rows and redraws; the only caller checks for null before calling.
         */
        public void addDataList(List<Book> dataList){
            sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, otherwise the list size.
            if(sDataList != null){
                return sDataList.size()> 0? sDataList.size():0;
            }else{
                return 0;
            }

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
            // Inflates a new row on every call and does not reuse convertView; the holder is local
            // and is not stored as a tag.
            View contentView = View.inflate(sContext, R.layout.item_secret_course_notify_order, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_course = (TextView) contentView.findViewById(R.id.tv_course);
            viewHolder.tv_org = (TextView) contentView.findViewById(R.id.tv_org);
            viewHolder.tv_contact = (TextView) contentView.findViewById(R.id.tv_contact);
            viewHolder.btn_readings = (TextView) contentView.findViewById(R.id.btn_readings);
            final Book book = sDataList.get(position);
            if(book!=null){
                viewHolder.tv_course.setText(book.getName());
                viewHolder.tv_org.setText(book.getDescription());
                // The price is shown as the plain String.valueOf text of the number.
                viewHolder.tv_contact.setText(String.valueOf(book.getPrice()));
                // getReadInspiration must return non-null here. An id of zero or below picks the
                // first label, and a positive id picks the second.
                if(book.getReadInspiration().getId()<=0){
                    viewHolder.btn_readings.setText("上传心得");
                }else{
                    viewHolder.btn_readings.setText("阅读心得");
                }
                viewHolder.btn_readings.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            return contentView;
        }

        static class ViewHolder {
            TextView tv_course;
            TextView tv_org;
            TextView tv_contact;
            TextView btn_readings;
            Button btn_check_mark;
        }
    }
}
