/*
 * Shows a paged list of public-course videos and opens a detail screen when a row is tapped.
 * initData sets the title, registers the activity as the UserModel listener and requests page 1.
 * Pulling up loads the next page, and OnMessageResponse appends each non-empty page. The adapter
 * is attached to the ListView only once the first non-empty page arrives. When the detail screen
 * returns RESULT_OK, onActivityResult clears the rows and reloads from page 1.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreOpenCourseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.lv_content)
    PullToRefreshListView mPullToRefreshListView;

    ListView mListView;

    OpenCourseAdapter mAdapter;

    UserModel mUserModel;

    /**
     * The 1-based number of the most recently requested page. Pulling up raises it, and a failed
     * or empty later page lowers it again.
     */
    int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_open_course);
        StatusBarUtil.setTransparent(this);// 全透明状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);// 设置状态栏颜色
        // Must follow setContentView so the injected views exist before initData uses them.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        tv_title.setText("公开课");
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        // Only pulling up past the last row fires onRefresh, so the gesture pages forward.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


        mUserModel = new UserModel(this);
        // Registered before the first request so its reply reaches OnMessageResponse.
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        mUserModel.getMoreOpenCourseVedio(mPageNum);

        List<Advertisement> list = new ArrayList<>();
        // The adapter is not attached here. OnMessageResponse attaches it when the first non-empty
        // page arrives, so an empty first page leaves the ListView with no adapter.
        mAdapter = new OpenCourseAdapter(list);

    }


    @OnClick(R.id.btn_left)
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so RESULT_OK under any request code, including the 0
        // used for the detail screen, clears the rows and reloads from page 1 without a loading
        // dialog.
        switch (resultCode) {
            case RESULT_OK:
                if (mAdapter != null)
                    mAdapter.clear();
                mPageNum = 1;
                mUserModel.getMoreOpenCourseVedio(mPageNum);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request so the reply handler can step it back if the page fails or
        // comes back empty.
        mPageNum++;
        mUserModel.getMoreOpenCourseVedio(mPageNum);
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs for every reply so the dialog and the pull spinner always stop.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://api.example/ws/publicClass.do?action=listPublic&pageNumber={pageNumber}".equals(url)) {
            if (isSuccess) {
                PageBean<Advertisement> list = (PageBean<Advertisement>) json;
                if (list != null && !list.getDataList().isEmpty()) {
                    mAdapter.addDataList(list.getDataList());
                    // Attaches the adapter once; after that, addDataList's change notice is enough
                    // to refresh the list.
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    if (mPageNum == 1) {
                        ToastUtil.show(this, "抱歉,还没有视频哦");
                    } else {
                        ToastUtil.show(this, "抱歉,已经没有更多视频");
                    }
                    // Stepping back means the next pull retries the same number. For example, if
                    // page 3 comes back empty, mPageNum returns to 2 and the next pull asks for 3
                    // again.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                }
            } else if (mPageNum > 1) {
                mPageNum--;
            }

        }
    }

    /**
     * Adapter for the course rows. It wraps the caller's list without copying it, and clear and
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when no recycled view is offered, and the holder is stored in
            // the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MoreOpenCourseActivity.this).inflate(
                        R.layout.item_more_open_course, null);
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
                holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
                holder.tv_watch_num = (TextView) convertView.findViewById(R.id.tv_watch_num);
                holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mData.get(position) != null) {

                final Advertisement advertisement = mData.get(position);
                ImageLoader.getInstance().displayImage(advertisement.getPath(), holder.iv_video);

                holder.tv_video_name.setText(advertisement.getName());
                holder.tv_watch_num.setText(String.valueOf(advertisement.getAccessCount()));
                holder.tv_comment_num.setText(String.valueOf(advertisement.getCommentNum()));
                // The click listener is set again on each bind because rows are recycled; the
                // closure keeps this bind's item.
                holder.rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MoreOpenCourseActivity.this, OpenCourseDetailActivity.class);
                        intent.putExtra("KEY_COURSE_AD", advertisement);
                        intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", 3);
                        // Started for a result so that a RESULT_OK from the detail screen triggers
                        // the reload in onActivityResult.
                        startActivityForResult(intent, 0);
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
            ImageView iv_video_play;
        }

    }


}
