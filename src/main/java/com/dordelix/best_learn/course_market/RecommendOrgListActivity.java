/*
 * Shows a recommendation screen with three lists: two lists of strings and a list of
 * organizations, loaded from the network for the position stored on the application object.
 * onCreate injects the views, installs a retry handler on the status view and calls init, which
 * either shows the content and sends the request or shows the no-network state. The UserModel
 * answers through OnMessageResponse, which may open another screen and close this one, show the
 * empty or error state, or pass the result to initUI to fill the three ListViews. The organization
 * adapter holds mOrgInfoList itself, so rows it appends land in that list.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.RecommendOrgs;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构推荐列表
 */
public class RecommendOrgListActivity extends BaseActivity implements BusinessResponse{
    private static final String TAG = RecommendOrgListActivity.class.getSimpleName();
    /**
     * Copied from the application object in getDataFromNet just before each request, so every
     * retry uses the latest stored position.
     */
    private double mLatitude;
    private double mLongitude;

    @ViewInject(R.id.main_multiplestatusview)
    MultipleStatusView main_muMultipleStatusView;
    @ViewInject(R.id.rl_recommend_org_list)
    RelativeLayout rl_content;

    @ViewInject(R.id.tv_back)
    Button tv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @ViewInject(R.id.mlv_result1)
    private ListView mlv_result1;
    @ViewInject(R.id.mlv_result2)
    private ListView mlv_result2;
    @ViewInject(R.id.mlv_result3)
    private ListView mlv_result3;

    /**
     * Replaced with a new instance, with this activity registered as listener, on every
     * getDataFromNet call.
     */
    UserModel mUserModel = null;

    /**
     * Passed by reference into each OrgAdapter and never cleared in this class, so each successful
     * response appends to whatever it already holds.
     */
    List<OrganizationInfo> mOrgInfoList = new ArrayList<>();
    OrgAdapter mOrgAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_org_list);
        //激活 沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        //Android 沉浸式状态栏 -- 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        // Must run after setContentView and before setRetryClickEvent and init, because both use
        // the injected fields, which stay null until this call.
        ViewUtils.inject(this);
        //设置重试事件
        setRetryClickEvent();
        init();
    }

    private void setRetryClickEvent(){
        // Retry shows the loading state, waits two seconds on a background thread, then runs init
        // back on the UI thread because init touches views.
        main_muMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(RecommendOrgListActivity.this,getResources().getString(R.string.tip_click_retry_loading));
                main_muMultipleStatusView.showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An interrupted sleep only prints the trace and still goes on to
                            // init.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        RecommendOrgListActivity.this.runOnUiThread(new Runnable() {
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

    /**
     * Called on create and on every retry. The status view and the content are toggled as a pair,
     * so exactly one of them is visible afterwards.
     */
    private void init(){
        tv_title.setText(getResources().getString(R.string.str_auto_recommend));
        if(NetWorkUtil.isNetworkAvailable(this)){
            main_muMultipleStatusView.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            getDataFromNet();
        }else{
            main_muMultipleStatusView.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            ToastUtil.show(this, getResources().getString(R.string.tip_no_net_please_check));
            main_muMultipleStatusView.showNoNetwork();
        }
    }

    /**
     * The adapter is bound to mlv_result3 before the request goes out, so organizations appended
     * later appear through notifyDataSetChanged.
     */
    private void getDataFromNet(){
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        mOrgAdapter = new OrgAdapter(mContext,mOrgInfoList);
        mlv_result3.setAdapter(mOrgAdapter);

        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;

        showLoadingDialog();
        mUserModel.getRecommendOrgList(mLongitude, mLatitude);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closed first for every response, before the url is checked.
        closeLoadingDialog();
        // Matches when the url passed in is a suffix of this fixed template, so responses for
        // other requests are ignored here.
        if ("http://api.learnapp.example/ws/trainLesson.do?action=getRecommendOrgs&longitude={longitude}&latitude={latitude}".endsWith(url)) {
            if (isSuccess) {
                RecommendOrgs recommendOrgs = (RecommendOrgs)json;
                if(recommendOrgs != null) {
                    // Opens another screen with the error-campus text and closes this one when
                    // errorKnowledges is null and favouriteFuns is null or empty; a non-null
                    // errorKnowledges, even an empty one, goes to initUI.
                    if ((recommendOrgs.getErrorKnowledges() == null && recommendOrgs.getFavouriteFuns() == null)
                        || (recommendOrgs.getErrorKnowledges() == null && recommendOrgs.getFavouriteFuns().size()==0)){
                        NavigationUtils.toCheckAppStarActivity(mContext,getResources().getString(R.string.str_error_campus));
                        finish();
                    }else{
                        initUI(recommendOrgs);
                    }
                }else{
                    //重新设置重试响应事件
                    setRetryClickEvent();
                    // A successful call with a null body shows the empty state.
                    main_muMultipleStatusView.showEmpty();
                }
            } else {
                //重新设置重试响应事件
                setRetryClickEvent();
                main_muMultipleStatusView.showError();
            }
        }
    }

    /**
     * Each list is set only when it has items, so an empty list leaves that ListView as it was.
     * Organizations are appended to the shared adapter instead of getting a new adapter.
     */
    private void initUI(RecommendOrgs recommendOrgs){
        if(recommendOrgs != null){
            if(recommendOrgs.getErrorKnowledges() != null && recommendOrgs.getErrorKnowledges().size() != 0){
                StringAdapter stringAdapter = new StringAdapter(mContext,recommendOrgs.getErrorKnowledges());
                mlv_result1.setAdapter(stringAdapter);
            }
            if(recommendOrgs.getFavouriteFuns() != null && recommendOrgs.getFavouriteFuns().size() != 0){
                StringAdapter stringAdapter = new StringAdapter(mContext,recommendOrgs.getFavouriteFuns());
                mlv_result2.setAdapter(stringAdapter);
            }
            if(recommendOrgs.getOrgs() != null && recommendOrgs.getOrgs().size() > 0){
                List<OrganizationInfo> orgInfoList = recommendOrgs.getOrgs();
                mOrgAdapter.addDataList(orgInfoList);
            }
        }
    }

    /**
     * Bound by ViewUtils.inject through the annotation rather than by an explicit listener.
     */
    @OnClick({R.id.tv_back})
    public void viewOnclick(View v){
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Shows one text row per string. getItem returns the position rather than the string.
     */
    static class StringAdapter extends BaseAdapter{
        Context sContext = null;
        List<String> sStringList = new ArrayList<>();

        /**
         * With this constructor the list stays empty, so the count is 0.
         */
        public StringAdapter(Context context){
            sContext = context;
        }

        public StringAdapter(Context context ,List<String> stringList) {
            sContext = context;
            sStringList = stringList;
        }

        @Override
        public int getCount() {
            return sStringList.size();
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
            // A new row is inflated on every call and convertView is not reused.
            View contentView = View.inflate(sContext, R.layout.item_raw_text_view, null);
            TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            tv_title.setText(sStringList.get(position));
            return contentView;
        }
    }

    /**
     * Keeps the list passed to it by reference, so addDataList also grows the caller's list.
     */
    static class OrgAdapter extends BaseAdapter{
        Context sContext = null;
        List<OrganizationInfo> sOrgInfoList = new ArrayList<OrganizationInfo>();

        public OrgAdapter(Context context){
            sContext = context;
        }

        public OrgAdapter(Context context ,List<OrganizationInfo> orgInfoList) {
            sContext = context;
            sOrgInfoList = orgInfoList;
        }

        /**
         * Appends after the current rows and then calls notifyDataSetChanged so the ListView
         * redraws.
         */
        public void addDataList(List<OrganizationInfo>orgInfoList){
            sOrgInfoList.addAll(orgInfoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sOrgInfoList.size();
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
            View contentView = View.inflate(sContext, R.layout.item_course_org, null);

            // A fresh holder is built for every row. It is stored as the tag, but getView never
            // reads it back because convertView is ignored.
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.iv_logo = (ImageView) contentView.findViewById(R.id.iv_logo);
            viewHolder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            viewHolder.tv_des = (TextView) contentView.findViewById(R.id.tv_des);
            viewHolder.tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
            contentView.setTag(viewHolder);

            final OrganizationInfo orgInfo = sOrgInfoList.get(position);
            // A null entry gives a row with no title, image, distance or click handler.
            if(orgInfo != null){
                viewHolder.tv_title.setText(orgInfo != null ? orgInfo.getWebsiteName() : "");
                //设置图片
                ImageLoader.getInstance().displayImage(orgInfo.getPicture(), viewHolder.iv_logo);

                // For example, a formatted value of 3.2 would show as "3.2 km".
                viewHolder.tv_distance.setText(FormatterUtils.formateDistance(orgInfo.getKms()) +" km");
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wraps the organization in a new OrgClasses, the form the detail screen
                        // takes.
                        OrgClasses orgClasses = new OrgClasses();
                        orgClasses.setOrgInfo(orgInfo);
                        NavigationUtils.toOrgDetailUI(sContext, orgClasses);
                    }
                });
            }

            return contentView;
        }

        static class ViewHolder{
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_des;
            TextView tv_distance;
        }
    }



}
