/*
 * Shows a paged list of nearby family trips based on the coordinates the application already
 * holds. initData requests page 1 through UserModel. Each refresh callback asks for the next page,
 * and OnMessageResponse appends each page to the adapter, attaching the adapter on the first
 * successful page. Tapping a row opens the trip detail and records a browse for that trip.
 */
package com.dordelix.best_learn.course_market;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三好旅行 附近亲子游
 */
public class ThreeGoodNearbyFamilyTripActiviy extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.btn_right)
    ImageButton btn_right;
    @ViewInject(R.id.lv_content)
    PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    UserModel mUserModel;
    /**
     * Read once from the application in initData and reused for every page request.
     */
    double mLongitude = 0;
    double mLatitude = 0;
    /**
     * Incremented before each further request and never reset, so after two refreshes page 3 is
     * requested, even if earlier requests failed.
     */
    int mPageNumber = 1;
    /**
     * Taken from the intent (0 when missing) and only passed on to the detail screen.
     */
    int appointId = 0;//用于不同的地方进行不同的跳转等
    List<TrainLessonHistory> mListData = new ArrayList<>();
    /**
     * The adapter wraps this same list, so addDataList appends directly into mListData.
     */
    NearbyFamilyTripAdapter adapter = new NearbyFamilyTripAdapter(mListData);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_family_trip);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData(){
        tv_title.setText("附近亲子游");
        btn_right.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_search);  //根据id获取源图片
        btn_right.setImageDrawable(drawable);  //给ImageView加图片
        appointId = getIntent().getIntExtra("appointId",0);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;
        // Closed in OnMessageResponse whatever the result.
        showLoadingDialog();
        mUserModel.getMoreNearbyFamilyTrip(mLongitude,mLatitude,mPageNumber);
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void viewOnclick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.btn_right:
                // Opens the family search screen with argument 2.
                NavigationUtils.toThreeGoodFamilySearchActiviy(ThreeGoodNearbyFamilyTripActiviy.this,2);
                break;
        }
    }

    /**
     *附近亲子游 上拉加载
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls in either direction land here, so every refresh loads the next page rather than
        // reloading page 1.
        mPageNumber++;
        mUserModel.getMoreNearbyFamilyTrip(mLongitude,mLatitude,mPageNumber);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Every response, for any URL, closes the dialog and ends the refresh indicator, so a
        // failed page still stops the spinner.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://api.example/ws/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}".equals(url)){
            if (isSuccess){
                PageBean<TrainLessonHistory> pageBean =(PageBean<TrainLessonHistory>) json;
                // A null page or null list appends nothing.
                if (null != pageBean && null != pageBean.getDataList()){
                    List<TrainLessonHistory> mNearByList=pageBean.getDataList();
                    adapter.addDataList(mNearByList);
                    // The adapter is attached once, on the first page that arrives; later pages
                    // only trigger notifyDataSetChanged.
                    if (null == mListView.getAdapter()) {
                        mListView.setAdapter(adapter);
                    }
                }
            }

        }
    }
    class NearbyFamilyTripAdapter extends BaseAdapter{

        private List<TrainLessonHistory> mData;
        public NearbyFamilyTripAdapter(List<TrainLessonHistory> mListData){
            this.mData = mListData;
        }
        @Override
        public int getCount() {
            return (null == mData) ? 0 : mData.size();
        }

        public void addDataList(List<TrainLessonHistory> dataList){
            // Appends without clearing or de-duplicating, so the list grows by one page per
            // successful response.
            mData.addAll(dataList);
            notifyDataSetChanged();
        }
        @Override
        public Object getItem(int position) {
            // Row taps are handled by the listener set in getView, not by item lookups through the
            // ListView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Inflates and caches the child views only for new rows; recycled rows reuse the
            // holder from their tag.
            if (null == convertView){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ThreeGoodNearbyFamilyTripActiviy.this).inflate(R.layout.item_family_trip_classify_fragment,null);
                viewHolder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic);
                viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
                viewHolder.tv_location = (TextView)convertView.findViewById(R.id.tv_location);
                viewHolder.total_howmuch_apply = (TextView)convertView.findViewById(R.id.total_howmuch_apply);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            final TrainLessonHistory trainLessonHistory = mData.get(position);
            // An empty picture list passes null, so no image is loaded; getPictures must not
            // return null.
            ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), viewHolder.iv_pic);
            viewHolder.tv_name.setText(trainLessonHistory.getName());
            // Distance in km is formatted by FormatterUtils with "km" appended.
            viewHolder.tv_location.setText(FormatterUtils.formateFloat(trainLessonHistory.getKms()) + "km");
            // Fills the {count} placeholder in the string resource with the enrollment count.
            viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}", String.valueOf(trainLessonHistory.getEnrollCount())));
            viewHolder.tv_money.setText("¥" + String.valueOf(trainLessonHistory.getPrice()));

            //跳转至旅行详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(ThreeGoodNearbyFamilyTripActiviy.this,trainLessonHistory.getId(),appointId);
                    // Records a browse of this trip through UserModel, with argument 2.
                    mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(),2);//记录有谁再看当前的旅行
                }
            });
            return convertView;
        }
        class ViewHolder{
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_location;
            TextView total_howmuch_apply;
            TextView tv_money;
        }
    }
}
