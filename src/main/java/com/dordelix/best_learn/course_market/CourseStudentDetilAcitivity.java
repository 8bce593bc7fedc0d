/*
 * Shows one enrolment's summary table. A header holds an avatar and the getPetname text, and below
 * it is one row per step, each with its own nested list of counts. init reads enrollInfoId, uid
 * and isParents from the intent, adds the header and sends one of two summary requests to
 * UserModel. OnMessageResponse fills the adapter and the header from the returned StepComment.
 * CourseApplicationAdapter builds the step rows and gives each row's MyListView a
 * DataMyListViewAdpter over that step's SetCourseComment list.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SetCourseComment;
import com.dordelix.best_learn.pojo.StepComment;
import com.dordelix.best_learn.pojo.StepCommentDetial;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  三好要素汇总明细
 */
public class CourseStudentDetilAcitivity extends BaseActivity implements BusinessResponse, View.OnClickListener {


    /**
     * Assigned at the end of init, after the request is started. OnMessageResponse appends to it,
     * so it must exist before any response is handled.
     */
    CourseApplicationAdapter mCourseAdapter;
    ListView mListView;
    private UserModel mUserModel;
    private StepComment mStepComment;
    TextView tv_title;
    ImageView iv_back;
    /**
     * Defaults to -1 when the intent lacks the extra. Because it is sent as a string, that case
     * goes out as "-1".
     */
    int enrollInfoId;
    /**
     * Concatenated onto an empty string when sent, so a missing extra goes out as the text "null".
     */
    String uid ;
    CircleImageView avatar;
    TextView avatarName;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_students_detils_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);

        // init must run before initEvent, because initEvent uses iv_back, which init looks up.
        init();
        initEvent();

    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
    }

    private void init() {
        enrollInfoId = getIntent().getIntExtra("enrollInfoId", -1);
        uid = getIntent().getStringExtra("uid");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("三好要素汇总表");
        // listview 设置
        mListView = (ListView) findViewById(R.id.lv_students_detil);

        // Inflated without a parent and added as a header, so it scrolls with the rows. The
        // ListView counts it as position 0, while the adapter's own positions still start at 0.
        view = View.inflate(this,R.layout.view_head_students_detils,null);
        avatar = (CircleImageView) view.findViewById(R.id.avatar);
        avatarName = (TextView) view.findViewById(R.id.tv_students_name);
        mListView.addHeaderView(view);
        // 用户数据模型
        mUserModel = new UserModel(this);
        mUserModel.addResponseListener(this);

        // Defaults to true, so an intent without the extra sends the parents' request.
        boolean isParents = getIntent().getBooleanExtra("isParents",true);
        showLoadingDialog();
        // On the call from onCreate the adapter is still null, so this clear is skipped. The
        // adapter created below starts empty anyway.
        if (mCourseAdapter!=null){
            mCourseAdapter.clear();
        }
        if (isParents){
            mUserModel.getFactorSummaryTableParents(""+enrollInfoId,""+uid);

        }else {
            mUserModel.getFactorSummaryTable(""+enrollInfoId,""+uid);
        }

        List<StepCommentDetial> lessonEnrollInfos = new ArrayList<>();
        mCourseAdapter = new CourseApplicationAdapter(mContext, lessonEnrollInfos);
        // The header is added before setAdapter, the order older Android ListView versions require
        // for header views.
        mListView.setAdapter(mCourseAdapter);

    }

    /**
     * 当请求网络回调
     *
     * @param url       请求地址
     * @param json      response回来的json
     * @param isSuccess 请求是否成功
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        // Each branch recognises one of the two summary requests by its URL. Both then handle the
        // response in the same way.
        if ("http://client.course-app.example/ws/trainLesson.do?action=getStepCommentParent&enrollInfoId={enrollInfoId}&uid={uid}".endsWith(url)) {
            // Cast before isSuccess is checked, so the failure branch can show the server's
            // message from the same ResponseMsg.
            ResponseMsg<StepComment> responseMsg = (ResponseMsg<StepComment>) json;
            mStepComment = responseMsg.getT();
            if (isSuccess) {
                if (mStepComment != null) {
                    // Rows are appended, not replaced. The list starts empty in init, so one
                    // response fills it once.
                    mCourseAdapter.addDataList(mStepComment.getStepCommentDetials());
                    initView(mStepComment);
                }
            } else {
                ToastUtil.show(mContext, responseMsg.getMsg());
            }

        } else if ("http://client.course-app.example/ws/trainLesson.do?action=getStepComment&enrollInfoId={enrollInfoId}&uid={uid}".endsWith(url)) {
            ResponseMsg<StepComment> responseMsg = (ResponseMsg<StepComment>) json;
            mStepComment = responseMsg.getT();
            if (isSuccess) {
                if (mStepComment != null) {
                    mCourseAdapter.addDataList(mStepComment.getStepCommentDetials());
                    initView(mStepComment);
                }

            } else {
                ToastUtil.show(mContext, responseMsg.getMsg());
            }
        }


    }

    /**
     * The header is filled from the top-level StepComment, not from its detail rows.
     */
    private void initView(StepComment mStepComment) {
        avatarName.setText(mStepComment.getPetname());
        ImageLoader.getInstance().displayImage(mStepComment.getAvatar(), avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 汇总数据适配器
     */
    class CourseApplicationAdapter extends BaseAdapter {
        Context mContext;
        List<StepCommentDetial> sDataList;

        public CourseApplicationAdapter(Context context, List<StepCommentDetial> lessonEnrollInfos) {
            mContext = context;
            sDataList = lessonEnrollInfos;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        public void addDataList(List<StepCommentDetial> dataList) {
            sDataList.addAll(dataList);
            notifyDataSetChanged();
        }
        public void clear() {
            sDataList.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return sDataList == null ? 0 : sDataList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            // Standard holder reuse: a new row inflates the layout and caches its views in a tag,
            // and a reused row reads them back.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = View.inflate(mContext, R.layout.item_course_students_detils_layout, null);
                viewHold.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
                viewHold.mLv_essential_factor_num = (MyListView) convertView.findViewById(R.id.lv_content);
                viewHold.tv_toatlCount = (TextView) convertView.findViewById(R.id.tv_toatlCount);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            // A new nested adapter is built on every bind, so a reused row always shows the counts
            // for its current step.
            initDataMyListView(viewHold.mLv_essential_factor_num, sDataList.get(position).getSetCourseComments());
            viewHold.tv_course_name.setText(sDataList.get(position).getStepName());
            // Concatenating onto an empty string turns the count into text before it is set on the
            // TextView.
            viewHold.tv_toatlCount.setText("" +sDataList.get(position).getToatlCount());
            return convertView;
        }

        private void initDataMyListView(MyListView mLv_essential_factor_num, List<SetCourseComment> lstImageItems) {
            mLv_essential_factor_num.setAdapter(new DataMyListViewAdpter(mContext, lstImageItems));
        }

        class ViewHold {
            MyListView mLv_essential_factor_num;
            TextView tv_course_name;
            TextView tv_toatlCount;
        }
    }

    /**
     * 要素计数 MyListView适配器
     */
    class DataMyListViewAdpter extends BaseAdapter {
        private List<SetCourseComment> mCategoryList_;
        private Context mContext;

        public DataMyListViewAdpter(Context context, List<SetCourseComment> setCourseComments) {
            mCategoryList_ = setCourseComments;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mCategoryList_ == null ? 0 : mCategoryList_.size();
        }

        @Override
        public Object getItem(int position) {
            return mCategoryList_.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so no holder is kept.
            View view = View.inflate(mContext, R.layout.item_my_list_view_layout, null);
            TextView tvVal = (TextView) view.findViewById(R.id.mapplication_num);
            TextView tvName = (TextView) view.findViewById(R.id.mapplication_name);
            tvName.setText(mCategoryList_.get(position).getContent());
            // The count is turned into text by concatenating it onto an empty string; the content
            // goes into the neighbouring name view.
            tvVal.setText("" + mCategoryList_.get(position).getCount());
            return view;
        }
    }

}
