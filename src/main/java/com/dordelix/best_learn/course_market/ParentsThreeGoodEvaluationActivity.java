/*
 * Lists the logged-in parent's children, lets the parent pick one and opens an evaluation screen
 * for that child. UserModel.getParentsEvaluateList fetches one page at a time, and
 * OnMessageResponse hands each non-empty page to courseSignInAdapter. Choosing a row sets its
 * isCheck flag. The redraw that follows runs convert, which stores the checked child in mUser, and
 * the evaluate button reads mUser. mPageNum is shared by the first load, onRefresh, onResume and
 * the failure branch of the response. onResume reloads from page 1 whenever
 * ThreeGoodGroupCommentActivity.isEvaluateSuccess is true.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.ThreeGoodGroupCommentActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 家长端三好评价
 *
 */
public class ParentsThreeGoodEvaluationActivity extends BaseActivity implements BusinessResponse,PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)//评价记录
    TextView tv_right;
    @ViewInject(R.id.tv_sure)//评价按钮
    TextView tv_sure;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.listview)
    ListView listview;
    PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    int mPageNum=1;
    UserModel userModel;
    TrainLesson mTrainLession;
    List<User> mIsSignList;
    private String mOid;
    private int lessonId;
    private String mCourseName;
    private int mTypen;
    private String mTrainlessonName;
    long uid;
    private User mLoginUser;
    private static final int REQUESJSJS = 11111;

    int type ;
    int courseId;//课程id
    String courseName;//课程名称
    int genneralLessonId;
    CheckBox cb_choose;
    User mUser;

    //头像路径
     static String headFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threegood_evaluate_bak);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must run before initData, because initData writes to tv_title, tv_right and
        // tv_sure; without it those fields are still null.
        ViewUtils.inject(ParentsThreeGoodEvaluationActivity.this);
        initData();
    }

    private void initData() {
        // The pull-to-refresh list is found by id here rather than injected.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // With Mode.BOTH, pulling down and pulling up both call onRefresh.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        tv_title.setText("三好家长评价");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("评价记录");
        tv_sure.setText("评价");
        //数据初始化
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        mLoginUser = DataUtils.getUser(this);
        // The dialog is closed at the start of OnMessageResponse, whichever request answers.
        showLoadingDialog();
        //获取孩子列表
        userModel.getParentsEvaluateList(mPageNum, mLoginUser.getUid());
        // The adapter starts empty; rows arrive only through the response callback.
        List<User> mDatas = new ArrayList<User>();
        courseSignInAdapter = new CourseSignInAdapter(this, mDatas);
        mListView.setAdapter(courseSignInAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //重置所有
                Iterator<User> iterator = courseSignInAdapter.getDataList().iterator();
                while(iterator.hasNext()){
                    iterator.next().isCheck = false;
                }
                //列表头部占一个位置
                if(position>=1){
                    courseSignInAdapter.getDataList().get(position-1).isCheck = true;
                }
                // The redraw runs convert again, and convert is where the newly checked child is
                // copied into mUser.
                courseSignInAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.tv_sure, R.id.btn_left,R.id.tv_right})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, CheckParentsEvaluateActivity.class));
                break;
            case R.id.tv_sure: //评价
                // mUser stays null until some row has been drawn with isCheck true.
                if(mUser==null){
                    ToastUtil.show(this,"请选择学生!");
                    return;
                }
                Intent intent2 = new Intent(this, ThreeGoodGroupCommentActivity.class);
                // For putExtra to accept User, the User class must be Serializable or Parcelable.
                intent2.putExtra("user",mUser);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog and the refresh spinner are stopped before the URL is checked, so responses
        // to other requests also end them.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://api.edu-app.example/ws/trainLesson.do?action=getChildList&parentUid={parentUid}&pageNumber={pageNumber}".equals(url)) {//获取孩子列表
            if (isSuccess) {
                ResponseMsg<PageBean<User>> responseMsg = (ResponseMsg<PageBean<User>>) json;
                // Only a page that holds children reaches the adapter. An empty or missing page
                // changes neither the list nor mPageNum.
                if (responseMsg.getT() != null && responseMsg.getT().getDataList() != null && responseMsg.getT().getDataList().size() > 0){
                    List<User> isSignList = responseMsg.getT().getDataList();
                    mIsSignList = isSignList;
                    courseSignInAdapter.addDataList(isSignList);
                }
            } else {
                // After a failed load the page number steps back, so the next pull asks for the
                // same page again; page 1 is never lowered. For example, if page 3 fails, mPageNum
                // becomes 2 and the next pull requests 3.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number rises on every pull in either direction. After the first load, one pull
        // requests page 2.
        mPageNum++;
        userModel.getParentsEvaluateList(mPageNum, mLoginUser.getUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ThreeGoodGroupCommentActivity.isEvaluateSuccess){//评论成功刷新界面
            if(courseSignInAdapter!=null){
                // The old rows are cleared and mPageNum is reset to 1, so the reloaded first page
                // does not stack on top of rows that are already shown.
                courseSignInAdapter.clear();
            }
            showLoadingDialog();
            //获取孩子列表
            mPageNum=1;
            userModel.getParentsEvaluateList(mPageNum, mLoginUser.getUid());

        }
    }

    private CourseSignInAdapter courseSignInAdapter;

    class CourseSignInAdapter extends CommonAdatper<User> {

        public CourseSignInAdapter(Context mContext, List<User> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View convert(final int position,View convertView, ViewGroup parent) {
            // Each call inflates a new row.
            View view = LayoutInflater.from(ParentsThreeGoodEvaluationActivity.this).inflate(R.layout.item_parents_evaluate, null);
            CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
            CheckBox cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
            TextView tv_jd_pingjoa = (TextView) view.findViewById(R.id.tv_jd_pingjoa);// 进度评价

            // Because the ListView removes its header offset before calling the adapter, position
            // here is already a data index.
            final User user = getDataList().get(position);
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), avatar);
            } else {
                avatar.setImageResource(R.drawable.bg_picture_avatar);
            }
            if(user.getPetName()!=null){
                tv_name.setText(user.getPetName());
            }else{
                tv_name.setText("");
            }
            if(user.getXcpname()!=null){
                tv_course_name.setText(user.getXcpname());
            }else{
                tv_course_name.setText("");
            }
            if(user.isCheck){
                cb_choose.setChecked(true);
                // The child is recorded only while its row is being drawn, so a checked child
                // reaches mUser after the redraw that notifyDataSetChanged triggers.
                mUser = user;
            }else{
                cb_choose.setChecked(false);
            }
            tv_jd_pingjoa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转学生详情
                    NavigationUtils.toCourseStudentDetilActivity(ParentsThreeGoodEvaluationActivity.this,getDataList().get(position).getEnrollId(), getDataList().get(position).getUid()+"",true);
                }
            });
            return view;
        }
    }


}
