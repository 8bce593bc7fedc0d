/*
 * Shows one video advertisement's detail page: header text, thumbnail and description, a play
 * action, a paged comment list that grows on pull-to-refresh, a comment box and a share action.
 * Setup comes from the launching Intent. When it carries an advertisement id, the full record is
 * fetched first; otherwise the passed object is shown at once. Requests go through a UserModel,
 * and every reply arrives in OnMessageResponse, which picks its branch by the request url. That
 * method feeds the shared adapter and the page counter. mPageNum and mCommentAdapter are the state
 * kept between the load, refresh and post paths.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.VideoComment;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself both as the UserModel response listener and as the pull-to-refresh listener, so
 * all network results and refresh gestures come back to this one instance.
 */
public class IndexFragmentVideoDetailActivity extends BaseActivity implements

        BusinessResponse , PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * 定义常量
     */

    private static final String TAG = IndexFragmentVideoDetailActivity.class.getSimpleName();


    /**
     * 定义控件变量
     */
    @ViewInject(R.id.tv_have_apply)
    TextView tv_have_apply;

    @ViewInject(R.id.tv_back)
    ImageButton tv_back;

    @ViewInject(R.id.btn_share)
    ImageView btn_share;

    @ViewInject(R.id.rl_course_header)
    RelativeLayout rl_course_header;

    @ViewInject(R.id.iv_play)
    ImageView iv_play;

    //视频封面
    @ViewInject(R.id.iv_thumbnail)
    ImageView iv_thumbnail;

    //play 按钮
    @ViewInject(R.id.iv_logo)
    ImageView iv_logo;

    //顶部课程名称
    @ViewInject(R.id.tv_name)
    TextView tv_name;

    //顶部观看次数
    @ViewInject(R.id.tv_detail_watch_num)
    TextView tv_detail_watch_num;

    //标题栏标题
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    //顶部课程详情描述
    @ViewInject(R.id.tv_course_desc)
    TextView tv_course_desc;

    //输入评论的文本框
    @ViewInject(R.id.et_input)
    EditText et_input;

    //发送评论按钮
    @ViewInject(R.id.tv_send)
    TextView tv_send;

    //评论
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;

    //顶部课程价格
    @ViewInject(R.id.tv_course_price)
    TextView tv_course_price;

    //顶部课程标题描述
    @ViewInject(R.id.tv_des)
    TextView tv_des;

    //评论数
    @ViewInject(R.id.tv_comment_num)
    TextView tv_comment_num;

    @ViewInject(R.id.mlv_result)
    MyListView mListView;

    @ViewInject(R.id.sv_content)
    PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Not injected; init takes it from the pull-to-refresh wrapper with getRefreshableView.
     */
    ScrollView mScrollView;


    /**
     * 定义变量
     */
    //根据视频ID获取视频的所有评论
    OpenCourseCommentAdapter mCommentAdapter;

    //业务请求的model
    UserModel mUserModel = null;

    //当前的课程的机构信息
    OrganizationInfo mOrgInfo;

    //存放课程视频的model
    Advertisement mAdvertisement;

    //存放课程的视频ID
    int mLessonId = -1;

    //记录点击的类型
    int mCountType = -1;

    //存放广告的ID
    int mAdvertismentId = -1;

    //存放评论的页数参数
    int mPageNum = 1;

    //定义经纬度的变量
    private double mLongitude;
    /**
     * Both coordinates are copied once from the application object in init and are not read again
     * while the page is open.
     */
    private double mLatitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_course_detai);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this , R.color.colorPrimary);
        // Injection must run after setContentView and before init, because init uses the
        // @ViewInject fields and the @OnClick binding needs the inflated views.
        ViewUtils.inject(this);
        init();
    }


    /**
     * 定义方法
     */
    private void init() {
        tv_title.setText("成长时光视频");
        //获取ScrollView
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPullRefreshScrollView.setOnRefreshListener(this);
        mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);

        btn_share.setVisibility(View.VISIBLE);

        //获取数据初始化
        mUserModel = new UserModel(mContext);
        // The listener is registered before any request below so that every reply reaches
        // OnMessageResponse.
        mUserModel.addResponseListener(this);

        //获取经纬度
        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;

        //获取传入的参数
        mAdvertismentId = getIntent().getIntExtra("KEY_ARG_ADVERTISMENT_ID", -1);
        // Precondition: this extra must be present in both launch modes, because its name and
        // access count fill the header on the next lines before any fetch.
        mAdvertisement = (Advertisement) getIntent().getSerializableExtra("KEY_COURSE_AD");
        //赋值
        tv_name.setText(mAdvertisement.getName());
        tv_detail_watch_num.setText(String.valueOf(mAdvertisement.getAccessCount()));

        // The click type is read only by the share branch of viewOnclick, where it selects the
        // title.
        mCountType = getIntent().getIntExtra("KEY_ARG_COUNT_CLICK_TYPE", -1);

        // With an id, the fresh record is fetched and drawing waits for the reply, which calls
        // updateUI; with -1 the Intent copy is drawn and comments are loaded straight away.
        if (mAdvertismentId != -1) {
            showLoadingDialog();
            mUserModel.getAdvertisment(mAdvertismentId);
        } else {
            initUI(mAdvertisement);
            getDataFromNet();
        }
    }

    /**
     * Runs after the advertisement has been fetched by id; it repeats the no-id branch of init
     * using the fetched object.
     */
    private void updateUI() {
        initUI(mAdvertisement);
        getDataFromNet();
    }


    /**
     * Each call builds a new empty adapter, so comments from any earlier load are discarded; the
     * list view only receives the adapter once a non-empty page arrives.
     */
    private void getDataFromNet() {
        //设置界面的可见性：隐藏顶部课程栏，显示播放按钮
        rl_course_header.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);

        //根据广告Id获取到评论；
        showLoadingDialog();
        List<VideoComment> mComments = new ArrayList<VideoComment>();
        mCommentAdapter = new OpenCourseCommentAdapter(mComments);
        //根据视频的ID获取视频下的所有评论
        mUserModel.getOpenCourseComment(mAdvertisement.getId(), mPageNum);
    }

    /**
     * The parameter shadows the field of the same name; a null argument leaves the thumbnail and
     * description unchanged.
     */
    private void initUI(Advertisement mAdvertisement) {
        if (null != mAdvertisement) {
            ImageLoader.getInstance().displayImage(mAdvertisement.getPath(), iv_thumbnail);
            tv_course_desc.setText(mAdvertisement.getDesc());
        }
    }

    @OnClick({R.id.tv_back,
            R.id.iv_play,
            R.id.iv_thumbnail,
            R.id.iv_logo,
            R.id.tv_send,
            R.id.btn_share
    })
    public void viewOnclick(View view) {
        // Play, thumbnail and logo share one case: each opens the player with the video url and
        // reports a click of type 6.
        switch (view.getId()) {
            case R.id.tv_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_play:
            case R.id.iv_thumbnail:
            case R.id.iv_logo:
                Log.i(TAG, "======>>>tv_apply click");
                NavigationUtils.toPlayMVideoUI(this, mAdvertisement.getVideoUrl());
                mUserModel.countClick(mAdvertisement.getId(), 6);
                break;
            case R.id.tv_send:
                //判断用户的登录状态
                if(!NavigationUtils.isUserLogin()){
                    NavigationUtils.toLoginUI(mContext);
                    return;
                }

                //获取用户评论的内容
                String content = et_input.getText().toString().trim();
                if(!TextUtils.isEmpty(content)){
                    // The reply lands in the save-comment branch of OnMessageResponse, which
                    // clears the list and reloads from page 1.
                    mUserModel.sendOpenCourseComment(mAdvertisement.getId(),content);
                }else{
                    ToastUtil.show(this,"请填写评价内容再提交");
                }
                break;
            case R.id.btn_share:
                //用户分享
                if(!NavigationUtils.isUserLogin()){
                    NavigationUtils.toLoginUI(mContext);
                    return;
                }

                String title = "成长时光视频";
                if(mCountType == 6){
                    title = "成长时光视频";
                }

                // The share link is built by replacing the {id} placeholder with the advertisement
                // id; for example id 42 yields a link ending in id=42.
                ShareUtils.showShare(IndexFragmentVideoDetailActivity.this,title ,mAdvertisement.getName(), "http://client.example/ws/share.do?action=shareGoodLesson&id={id}".replace("{id}",String.valueOf(mAdvertisement.getId())),title);

                break;
        }
    }





    @Override
    public void onBackPressed() {
        // RESULT_OK is set here as well as on tv_back, so the caller gets the same result either
        // way the page is left.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {

        // The dialog and the refresh spinner are closed for every reply, whatever its url or
        // outcome.
        closeLoadingDialog();
        mPullRefreshScrollView.onRefreshComplete();
        // Replies are matched against the request url templates; this branch tests whether the
        // template ends with url, while the other two use equals.
        if ("http://client.example/ws/share.do?action=getAdvertisementById&id={id}".endsWith(url)) {

            if (isSuccess) {
                // jo is the fetched Advertisement; it replaces the Intent copy before updateUI
                // redraws the page and loads comments.
                mAdvertisement = (Advertisement) jo;
                //初始化页面
                updateUI();
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if("http://client.example/ws/publicClass.do?action=publicClassCommentList&pageNumber={pageNumber}&videoId={videoId}".equals(url)){
            //获取课程的评论数据
            if(isSuccess){
                ResponseMsg<PageBean<VideoComment>> responseMsg = (ResponseMsg<PageBean<VideoComment>>) jo;
                PageBean<VideoComment> pageBean = responseMsg.getT();
                // A successful but empty page leaves the list untouched and keeps mPageNum, so the
                // next pull asks for the following page number.
                if(pageBean != null && !pageBean.getDataList().isEmpty()){
                    //设置commentList回显到界面
                    if(mPageNum == 1){
                        // The total is written only for page 1; for example a recordCount of 25
                        // shows 25, while later pages just append rows.
                        tv_comment_num.setText(String.valueOf(pageBean.getRecordCount()));
                    }
                    List<VideoComment> mCommentsListData = pageBean.getDataList();
                    //添加数据到adapter
                    mCommentAdapter.addDataList(mCommentsListData);
                    //添加到数据到listview的adapter中
                    mListView.setAdapter(mCommentAdapter);
                }
            }else {
                // A failed load steps the counter back so the next pull retries it; for example a
                // pull to page 3 fails, the counter returns to 2, and the next pull asks for 3
                // again.
                mPageNum--;
            }
        }else if ("http://client.example/ws/publicClass.do?action=savePublicClassComment".equals(url)){
            //提交评论的业务数据
            if(isSuccess){
                String     s            = (String) jo;
                ToastUtil.show(this, "评论成功");
                //清空list数据和数据
                mCommentAdapter.clear();
                //清除输入框里面的数据
                et_input.setText(null);
                mPageNum = 1;
                //提交完成之后，界面立马加载评论的数据
                showLoadingDialog();
                mUserModel.getOpenCourseComment(mAdvertisement.getId(), mPageNum);
            }else {
                ToastUtil.show(this, "评论失败");
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Both pull directions (Mode.BOTH) end up here and load the next page. The counter goes
        // back down after a failed load, and back to 1 after a post.
        mPageNum++;
        //加载下一页的数据
        mUserModel.getOpenCourseComment(mAdvertisement.getId(), mPageNum);
    }


    /**
     * Holds the list passed in by reference and appends each page to it; clear and addDataList
     * both notify the list view so rows redraw.
     */
    class OpenCourseCommentAdapter extends BaseAdapter {

        private List<VideoComment> mData;

        public OpenCourseCommentAdapter(List<VideoComment> mComments) {
            mData = mComments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mData == null ? 0 : mData.size();
        }

        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        public void addDataList(List<VideoComment> dataList) {
            mData.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent; the holder is stored as the view's tag so recycled
                // rows skip the findViewById lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_course_comment_detail, null);
                //将视图上的控件缓存到ViewHolder中
                viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //通过缓存的viewHolder对象回显数据
            if(mData != null && mData.size() > 0){
                // Each row reads its comment's user for both the avatar url and the nickname.
                VideoComment videoComment = mData.get(position);
                //用户头像
                String url = videoComment.getUser().getAvatar();
                ImageLoader.getInstance().displayImage(url,viewHolder.avatar);
                //用户昵称
                viewHolder.tv_name.setText(videoComment.getUser().getPetName());
                //评论发表的时间
                viewHolder.tv_time.setText(videoComment.getCreateTime());
                //用户评论的内容
                viewHolder.tv_desc.setText(videoComment.getContent());
            }

            return convertView;
        }

        /**
         * Caches one row's child views so binding a recycled row only sets data.
         */
        class ViewHolder {
            //头像
            CircleImageView avatar;

            //用户昵称
            TextView tv_name;

            //个人账号
            TextView tv_account;

            //评论时间
            TextView tv_time;

            //评论内容
            TextView tv_desc;
        }
    }



}
