/*
 * Shows a searchable, paged list of recommended course videos and lets the user open a video or
 * praise it. onCreate binds the views, then initData registers the activity as the UserModel
 * listener, reads the user's region from the application and requests page 1. Search taps and
 * pull-ups send further list requests. Every reply comes back through OnMessageResponse, which
 * picks the request by its URL and either appends rows to the adapter or updates a praise count.
 * The shared state is mPageNum, which search, paging and replies all move, and mPraisePosition,
 * which links a praise tap to its later reply.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * 优课推荐页面
 */
public class MoreGoodCourseGiveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse,
        View.OnClickListener {

    /**
     * Set to the activity in onCreate and used by the adapter's click handlers for network checks
     * and navigation.
     */
    Context mContext;

    @ViewInject(R.id.iv_back)
    ImageView iv_back;

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.imv_search)
    ImageView imv_search;

    @ViewInject(R.id.lv_content)
    PullToRefreshListView mPullToRefreshListView;

    ListView mListView;

    OpenCourseAdapter mAdapter;

    UserModel mUserModel;

    /**
     * The 1-based number of the most recently requested page. It is raised before a next-page
     * request and lowered again if that request fails.
     */
    int mPageNum = 1;

    boolean flag = false;

    /**
     * Row index of the last praise tap, read when the praise reply arrives. Only one is kept, so a
     * second tap before the first reply replaces it.
     */
    int mPraisePosition;

    /**
     * Copied once from the application in initData and sent unchanged with every list request.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_good_course_give_layout);
        StatusBarUtil.setTransparent(this);// 全透明状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);// 设置状态栏颜色

        // Must follow setContentView so the @ViewInject fields and @OnClick handler can find their
        // views; initData depends on these fields.
        ViewUtils.inject(this);
        mContext = this;
        initData();
    }


    private void initData() {
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Only pulling past the bottom of the list fires onRefresh, so the gesture loads the next
        // page rather than reloading the list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mUserModel = new UserModel(this);
        // Registered before the first request so that its reply reaches OnMessageResponse.
        mUserModel.addResponseListener(this);

        mProvince = StarApplication.getApplication().province;
        mCity = StarApplication.getApplication().city;
        mArea = StarApplication.getApplication().area;

        // 请求第一页视频
        mUserModel.getMoreGoodCourseGiveVedio(et_search.getText().toString().trim(), mPageNum + "", mProvince, mCity, mArea);
        // The dialog closes in OnMessageResponse when any reply arrives.
        showLoadingDialog();
        // The adapter keeps and changes this list directly, and rows are appended to it as pages
        // arrive.
        List<Advertisement> list = new ArrayList<Advertisement>();
        mAdapter = new OpenCourseAdapter(list);
        mListView.setAdapter(mAdapter);
    }


    @OnClick({R.id.iv_back, R.id.imv_search})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imv_search:
                // Clearing before the request makes the new query's results replace the old rows
                // instead of being appended to them, and paging restarts at 1.
                if (mAdapter != null)
                    mAdapter.clear();
                String mSearch = et_search.getText().toString().trim();
                mPageNum = 1;
                showLoadingDialog();
                mUserModel.getMoreGoodCourseGiveVedio(mSearch, mPageNum + "", mProvince, mCity, mArea);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, after pages 1 and 2 have loaded, a pull asks for page 3; if that fails, the
        // reply handler sets the number back to 2. The search text is read from the box again, so
        // text edited without tapping search applies to this page.
        mPageNum++;
        mUserModel.getMoreGoodCourseGiveVedio(et_search.getText().toString().trim(), mPageNum + "", mProvince, mCity, mArea);
    }


    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every reply, praise replies included, so the dialog and the pull spinner always
        // stop.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        // Replies are told apart by comparing this template with the URL that UserModel passes
        // back.
        if ("http://api.example/ws/trainLesson.do?action=getAdvertisementList&name={name}&pageNumber={pageNumber}&province={province}&city={city}&area={area}".equals(url)) {
            if (isSuccess) {
                PageBean<Advertisement> list = (PageBean<Advertisement>) json;
                if (list != null && !list.getDataList().isEmpty()) {
                    mAdapter.addDataList(list.getDataList());
                } else {
                    // A null or empty reply gets a different message on the first page than on
                    // later pages.
                    if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉,还没有视频哦");
                    } else {
                        ToastUtil.show(this, "抱歉,已经没有更多视频");
                    }
                }
            } else if (mPageNum > 1) {
                mPageNum--;
            }

        } else if ("http://api.example/ws/growthTime.do?action=addPraise&videoId={videoId}&type={type}".equals(url)) {
            if (isSuccess) {
                String s = (String) json;
                ToastUtil.show(this, "点赞成功");
                // Checks the index because a search may have cleared the list between the praise
                // tap and the reply.
                if (mPraisePosition < mAdapter.getDataList().size()) {
                    Advertisement advertisement = mAdapter.getDataList().get(mPraisePosition);
                    // The count is raised locally rather than fetched again.
                    int num = advertisement.getPraiseCount()+1;
                    advertisement.setPraiseCount(num);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(this, "抱歉,您已点赞过了");
            }
        }
    }

    /**
     * Adapter for the video rows. It wraps the caller's list without copying it, and clear and
     * addDataList change that list in place.
     */
    class OpenCourseAdapter extends BaseAdapter {

        private List<Advertisement> mData;

        public OpenCourseAdapter(List<Advertisement> openCourseList) {
            mData = openCourseList;

        }

        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        public List<Advertisement> getDataList(){
            return mData;
        }

        public void addDataList(List<Advertisement> dataList) {
            mData.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Treats a missing list as empty.
            return mData == null ? 0 : mData.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when no recycled view is offered, and the holder is stored in
            // the tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MoreGoodCourseGiveActivity.this).inflate(
                        R.layout.item_more_good_course_give, null);
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
                holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
                holder.tv_watch_num = (TextView) convertView.findViewById(R.id.tv_watch_num);
                holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
                holder.tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both listeners are set again on every bind because rows are recycled; each closure
            // keeps this bind's position and item.
            if (mData.get(position) != null) {

                final Advertisement specialVideo = mData.get(position);
                // When there is no image path, a local default picture is shown.
                if (!TextUtils.isEmpty(specialVideo.getPath())) {
                    ImageLoader.getInstance().displayImage(specialVideo.getPath(), holder.iv_video);
                } else {
                    holder.iv_video.setImageResource(R.drawable.bg_qinziyou_large_default);
                }
                holder.tv_video_name.setText(specialVideo.getName());
                holder.tv_watch_num.setText(String.valueOf(specialVideo.getAccessCount()));

                holder.tv_praise_num.setText(String.valueOf(specialVideo.getPraiseCount()));
                holder.rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The watch count is raised locally only when a connection is present, and
                        // the detail screen opens either way.
                        if (ToolsValidate.hasInternetConnected(mContext)) {
                            int nummData = specialVideo.getAccessCount() + 1;
                            mData.get(position).setAccessCount(nummData);
                            mAdapter.notifyDataSetChanged();
                        }
                        NavigationUtils.toCourseVideoDetailUI(mContext, specialVideo, 4);
                    }
                });

                holder.tv_praise_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is saved before the login check. A user who is not logged
                        // in is sent to the login screen and no praise request goes out.
                        mPraisePosition = position;
                        if (!NavigationUtils.isUserLogin()) {
                            NavigationUtils.toLoginUI(mContext);
                        } else {
                            mUserModel.giveMoreCoursePraise(specialVideo.getId(), 1);
                        }
                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            ImageView iv_video;
            RelativeLayout rl_video;
            TextView tv_video_name;
            TextView tv_watch_num;
            TextView tv_comment_num;
            TextView tv_praise_num;
            ImageView iv_video_play;
        }

    }


}
