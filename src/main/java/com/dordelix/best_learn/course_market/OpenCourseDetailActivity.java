/*
 * Shows the detail screen for an advertised course, built from an Advertisement passed in the
 * intent. If an ad id is also passed, the ad is fetched again by id before the page is built;
 * otherwise the page is built straight away. Every request goes through one UserModel, whose
 * replies arrive in OnMessageResponse and are routed by request URL: show the organization header,
 * replace the ad, append a page of comments, or reload comments after a post. Pull-to-refresh
 * advances mPageNum and asks for the next comment page, which the inner adapter appends to the
 * list.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.dordelix.best_learn.pojo.TrainLesson;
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
 * <pre>
 *     Description : 公开课详情
 * </pre>
 */
public class OpenCourseDetailActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private static final String TAG = CourseDetailActivity.class.getSimpleName();

    @ViewInject(R.id.tv_back)
    Button tv_back;
    @ViewInject(R.id.btn_share)
    ImageView btn_share;
    @ViewInject(R.id.tv_title_course_market)
    TextView tv_title_course_market;
    @ViewInject(R.id.iv_logo)
    ImageView iv_logo;
    @ViewInject(R.id.tv_des)
    TextView tv_des;
    @ViewInject(R.id.tv_course_desc)
    TextView tv_course_desc;
    @ViewInject(R.id.tv_active_comment_num)
    TextView tv_active_comment_num;
    @ViewInject(R.id.mlv_result)
    MyListView mListView;
    @ViewInject(R.id.iv_play)
    ImageView iv_play;
    @ViewInject(R.id.iv_thumbnail)
    ImageView iv_thumbnail;
    @ViewInject(R.id.rl_course_header)
    RelativeLayout rl_course_header;
    @ViewInject(R.id.et_input)
    EditText et_input;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_course_price)
    TextView tv_course_price;
    @ViewInject(R.id.tv_have_apply)
    TextView tv_have_apply;
    @ViewInject(R.id.tv_watch_num)
    TextView tv_watch_num;
    @ViewInject(R.id.sv_content)
    PullToRefreshScrollView mPullRefreshScrollView;
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;

    /**
     * Set from a successful organization-info reply; here it only decides whether the course
     * header is shown.
     */
    OrganizationInfo mOrgInfo;
    /**
     * Created in init with this activity registered as its listener, so the result of every
     * request made through it comes back to OnMessageResponse.
     */
    UserModel mUserModel = null;
    /**
     * The ad the screen shows and acts on; it starts as the intent extra and may be replaced by
     * the ad fetched by id. Sharing, playing, posting and paging all read its id.
     */
    Advertisement mAdvertisement;
    OpenCourseCommentAdapter mCommentAdapter;
    ScrollView mScrollView;
    /**
     * Copied once from the application in init and sent with the organization-info request.
     */
    private double mLatitude;
    private double mLongitude;

    int mLessonId = -1;
    /**
     * Read from the intent with -1 as the default; only the value 3 creates the comment adapter
     * and loads comments.
     */
    int mCountType = -1;
    /**
     * When an id other than -1 arrives in the intent, the ad is fetched before the page body is
     * filled.
     */
    int mAdvertismentId = -1;

    /**
     * One-based page number for comments: refresh raises it before each request, and a successful
     * post sets it back to 1.
     */
    int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_open_course_detai);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        // Binds the annotated fields and the click handler to views in the layout set above, so it
        // must follow setContentView and come before init, which uses those fields.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPullRefreshScrollView.setOnRefreshListener(this);
        // BOTH lets a pull from either end start a refresh, and each refresh asks for the next
        // comment page.
        mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        btn_share.setVisibility(View.VISIBLE);
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);

        mLongitude = StarApplication.getApplication().longitude;
        mLatitude = StarApplication.getApplication().latitude;

        mAdvertismentId = getIntent().getIntExtra("KEY_ARG_ADVERTISMENT_ID", -1);
        mAdvertisement = (Advertisement)getIntent().getSerializableExtra("KEY_COURSE_AD");
        // The extra is dereferenced without a check, so callers must always pass it; even on the
        // fetch-by-id path, the header title and watch count come from this passed ad.
        tv_title_course_market.setText(mAdvertisement.getName());
        tv_watch_num.setText(String.valueOf(mAdvertisement.getAccessCount()));
        mCountType = getIntent().getIntExtra("KEY_ARG_COUNT_CLICK_TYPE",-1);
        // On the id path the loading dialog stays up until the getAdvertisementById reply replaces
        // the ad and calls updateUI; the direct path runs the same two steps at once.
        if(mAdvertismentId != -1){
            showLoadingDialog();
            mUserModel.getAdvertisment(mAdvertismentId);
        }else{
            initUI(mAdvertisement);
            getDataFromNet();
        }
    }

    private void updateUI() {
        initUI(mAdvertisement);
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The header stays hidden until an organization-info reply with a non-null body shows it.
        rl_course_header.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        showLoadingDialog();
        mUserModel.getOrgInfoByLessonId(mLongitude, mLatitude, mAdvertisement.getId());

        // Comments are loaded only for count type 3. For other types mCommentAdapter stays null,
        // and the comment handlers skip it.
        if(mCountType == 3){//公开课
            List<VideoComment> mComments = new ArrayList<>();
            // A fresh adapter over an empty list; it is attached to the list view only when the
            // first non-empty comment page arrives.
            mCommentAdapter = new OpenCourseCommentAdapter(mComments);
            mUserModel.getOpenCourseComment(mAdvertisement.getId(),mPageNum);
        }
    }

    private void initUI(Advertisement ad){
        // Null-safe: with no ad, the title, thumbnail and description keep their layout values.
        if(ad != null){
            tv_title.setText(ad.getName());
            ImageLoader.getInstance().displayImage(ad.getPath(),iv_thumbnail);
            tv_course_desc.setText(ad.getDesc());
        }
    }

    private void updateCourseInfo(TrainLesson trainLesson) {
        tv_title_course_market.setText(trainLesson.getName());
        tv_course_price.setText("￥" + trainLesson.getPrice());
        tv_course_desc.setText(trainLesson.getDescription());
        tv_have_apply.setText(getResources().getString(R.string.str_have_apply) + " " + trainLesson.getCurrentCount());
    }

    @OnClick({R.id.tv_back,R.id.btn_share, R.id.iv_thumbnail, R.id.iv_play, R.id.iv_logo,R.id.tv_send})
    public void viewOnclick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                // Gives the caller the same RESULT_OK as the system back key in onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_share:
                String title = "公开课";
                if(mCountType == 3){
                    title = "公开课";
                }
                // The ad id replaces the {id} placeholder in the share link; with id 42 the link
                // ends in id=42.
                ShareUtils.showShare(this, title,mAdvertisement.getName(),"http://client.learn.example/ws/share.do?action=shareGoodLesson&id={id}".replace("{id}", String.valueOf(mAdvertisement.getId())),title);
                break;
            case R.id.tv_send:
                // Trimmed first, so input of only spaces counts as empty: the toast shows and no
                // request is sent.
                String content = et_input.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(this,"请填写评价内容再提交");
                    return;
                }
                // The input is kept until the save reply succeeds, so a failed post leaves the
                // text in place for a retry.
                mUserModel.sendOpenCourseComment(mAdvertisement.getId(),content);
                break;
            case R.id.iv_thumbnail:
            case R.id.iv_play:
            case R.id.iv_logo:
                Log.i(TAG,"======>>>tv_apply click");
                // The thumbnail, play icon and logo all open the video screen for the current ad,
                // then report a click on it with type 3.
                NavigationUtils.toPlayVideoUI(this, mAdvertisement);
                mUserModel.countClick(mAdvertisement.getId(),3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every reply, success or failure, so any response closes the dialog and ends the
        // pull-to-refresh animation.
        closeLoadingDialog();
        mPullRefreshScrollView.onRefreshComplete();

        // Each branch handles one request. The first two call endsWith on the template, which is
        // true when url equals it or is a tail of it; the last two need an exact match.
        if("http://client.learn.example/ws/trainLesson.do?action=getOrgInfoByLessonId&longitude={longitude}&latitude={latitude}&lessonId={lessonId}".endsWith(url)){
            if(isSuccess){
                mOrgInfo = (OrganizationInfo)json;
                if(mOrgInfo != null){
                    rl_course_header.setVisibility(View.VISIBLE);
                }
            }
        }else if("http://client.learn.example/ws/share.do?action=getAdvertisementById&id={id}".endsWith(url)){
            if(isSuccess){
                // Swapping the ad means updateUI redraws the page and requests organization info
                // and comments for the fetched ad's id.
                mAdvertisement = (Advertisement)json;
                updateUI();
            }else{
                ToastUtil.show(mContext,getResources().getString(R.string.tip_get_data_failure));
            }
        }else if ("http://client.example/ws/publicClass.do?action=publicClassCommentList&pageNumber={pageNumber}&videoId={videoId}".equals(url)) {
            if(isSuccess){
                ResponseMsg<PageBean<VideoComment>> responseMsg = (ResponseMsg<PageBean<VideoComment>>)json;
                PageBean<VideoComment> pageBean = responseMsg.getT();
                // An empty or missing page changes nothing, so pulling past the last page leaves
                // the list as it was, though mPageNum has already gone up.
                if (pageBean != null && !pageBean.getDataList().isEmpty()) {
                    if(mPageNum == 1){
                        // The total is set only from the first page; a recordCount of 12 puts 12
                        // in place of {count}.
                        tv_active_comment_num.setText(getResources().getString(R.string.str_comment_total_num).replace("{count}", String.valueOf(pageBean.getRecordCount())));
                    }

                    List<VideoComment> mCommentsListData = pageBean.getDataList();
                    // The adapter only exists when mCountType is 3. Refresh and sending can
                    // request comments for other types too, so a missing adapter is skipped.
                    if(mCommentAdapter != null){
                        mCommentAdapter.addDataList(mCommentsListData);
                        // The adapter appends, so rows build up across pages: a first page of 10
                        // and a second of 10 show 20 rows.
                        mListView.setAdapter(mCommentAdapter);
                    }
                }
            }

        }else if("http://client.example/ws/publicClass.do?action=savePublicClassComment".equals(url)){
            if(isSuccess){
                String message = (String)json;
                ToastUtil.show(this, message);

                if(mCommentAdapter != null){
                    // After a successful post, the list and the input are cleared and page 1 is
                    // loaded again, so the comment list is reloaded from its first page.
                    mCommentAdapter.clear();
                }
                et_input.setText(null);
                mPageNum = 1;
                showLoadingDialog();
                mUserModel.getOpenCourseComment(mAdvertisement.getId(),mPageNum);

            }else{
                ToastUtil.show(this,"评论失败");
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Raised before the request, so the first refresh after loading page 1 asks for page 2.
        mPageNum ++;
        mUserModel.getOpenCourseComment(mAdvertisement.getId(),mPageNum);
    }

    /**
     * Holds the loaded comments in one list that grows page by page until clear empties it.
     */
    class OpenCourseCommentAdapter extends BaseAdapter {
        private List<VideoComment> mData;

        public OpenCourseCommentAdapter(List<VideoComment> mComments) {
            mData = mComments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mData == null?0:mData.size();
        }

        public void clear(){
            // Both clear and addDataList notify the list view, so it redraws right after the list
            // changes.
            mData.clear();
            this.notifyDataSetChanged();
        }

        public void addDataList(List<VideoComment> dataList) {
            mData.addAll(dataList);
            this.notifyDataSetChanged();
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
            ViewHolder viewHolder = null;
            // A new row inflates the layout once and keeps its child views in the tag; a recycled
            // row reads them back instead of searching again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_open_course_comment_detail, null);
                viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder =  (ViewHolder) convertView.getTag();
            }

            // With no data, the row is returned as it is, without binding any comment.
            if(mData == null || mData.size() <=0 ){
                return convertView;
            }
            VideoComment videoComment = mData.get(position);

            String url = videoComment.getUser().getAvatar();
            ImageLoader.getInstance().displayImage(url,viewHolder.avatar);
            viewHolder.tv_name.setText(videoComment.getUser().getPetName());
            viewHolder.tv_time.setText(videoComment.getCreateTime());
            viewHolder.tv_desc.setText(videoComment.getContent());
            return convertView;
        }

        /**
         * Per-row cache of child views, filled once when the row is inflated.
         */
        class ViewHolder {
            CircleImageView avatar;
            TextView tv_name;
            TextView tv_account;
            TextView tv_time;
            TextView tv_desc;
        }
    }
}
