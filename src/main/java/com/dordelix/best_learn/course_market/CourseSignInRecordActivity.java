/*
 * Shows the sign-in records of one lesson as a paged list that can be pulled from either end to
 * reload it or extend it. initData binds the list, registers with UserModel and requests page 1.
 * onRefresh picks the next page from the pull direction and requests it. OnMessageResponse, the
 * UserModel callback, clears the list when page 1 arrives, appends each page's records and notes
 * which page came back. pageNumber and loadedPage are the state shared by the request side and the
 * response side. Tapping a row opens SignDatailActivity for that record.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.RecordSendInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class
CourseSignInRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse {

    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Holds one growing list of records for the life of the activity: page 1 empties it and every
     * later page appends to it.
     */
    SignInRecordAdapter mAdapter;
    UserModel mUserModel;
    ListView mListView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    /**
     * The page most recently requested. OnMessageResponse reads it to decide whether to clear the
     * list, so it must keep its value until the matching response is handled.
     */
    int pageNumber = 1;
    /**
     * The last page whose response succeeded. It stays 0 until one does, so a bottom pull before
     * that asks for page 1.
     */
    int loadedPage = 0;
    /**
     * Sent with every page request. It falls back to 0 when the intent carries no lessonId extra.
     */
    int  lessonId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_record);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        //注解绑定ID
        ViewUtils.inject(this);
        // Must run after ViewUtils.inject, because initData dereferences tv_title and
        // mPullToRefreshListView, which stay null until the annotated fields are bound.
        initData();
    }

    /**
     * 初始化资源
     */
    private void initData() {


        tv_title.setText("签到记录");
        lessonId = getIntent().getIntExtra("lessonId",0);
        // The inner ListView is kept so the adapter can be attached to it once data arrives.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        // Mode.BOTH lets the user pull from the top or the bottom, and both call onRefresh, which
        // reloads from page 1 or moves forward a page.
        mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        List<RecordSendInfo> mDatas = new ArrayList<>();
        mAdapter = new SignInRecordAdapter(this, mDatas);
        mUserModel = new UserModel(this);
        // Registers this activity so that UserModel reports each request's result through
        // OnMessageResponse.
        mUserModel.addResponseListener(this);
        showLoadingDialog();
        // Pages are counted from 1. A pull at the top reloads page 1; a pull at the bottom asks for
        // the page after the last one loaded.
        pageNumber = 1;
        mUserModel.getPushInfoList(pageNumber,lessonId);

    }

    @OnClick({R.id.btn_left})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Worked out from the last page that loaded, so a failed page is asked for again on the
        // next pull.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            pageNumber = 1;
        } else {
            // Example: after pages 1 and 2 have loaded, loadedPage is 2, so a bottom pull asks for
            // page 3. If page 3 fails, loadedPage stays 2 and the next bottom pull asks for page 3
            // again.
            pageNumber = loadedPage + 1;
        }
        showLoadingDialog();
        mUserModel.getPushInfoList(pageNumber , lessonId );

    }
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Both the dialog and the pull indicator are closed before the URL is checked, so any
        // response ends the spinner.
        closeLoadingDialog();
        mPullToRefreshListView.onRefreshComplete();
        if ("http://client.course-app.example/ws/trainLesson.do?action=getPushInfoList&pageNumber={pageNumber}&enrollId={enrollId}".equals(url)) {
            if(isSuccess){
                PageBean<RecordSendInfo> pagebean = (PageBean<RecordSendInfo>) json;
                // Clearing here, not before the request, keeps the old rows on screen until page 1
                // actually arrives. A failed reload therefore leaves the list as it was.
                if (pageNumber == 1) {
                    mAdapter.clear();
                }
                // Set before the emptiness check, so an empty page still counts as loaded and the
                // next bottom pull moves past it.
                loadedPage = pageNumber;
                // A null or empty page adds no rows; for page 1 the clear above has already
                // emptied the list.
                if(pagebean!=null&&!pagebean.getDataList().isEmpty()){
                    List<RecordSendInfo> recordSendInfos =pagebean.getDataList();
                    mAdapter.addDataList(recordSendInfos);
                    mListView.setAdapter(mAdapter);
                }
            }else {
                // On failure neither the list nor loadedPage changes, so the same page can be
                // requested again.
                ToastUtil.show(getContext(), "获取数据失败");
            }
        }
    }

    /**
     * Backed by the list handed to the constructor. addDataList and clear change that list in
     * place and then notify the ListView.
     */
    class SignInRecordAdapter extends BaseAdapter {
        private List<RecordSendInfo> mDatas;

        public SignInRecordAdapter(CourseSignInRecordActivity courseListActivity, List<RecordSendInfo> mDatas) {
            this.mDatas = mDatas;
        }


        //添加新数据
        public void addDataList(List<RecordSendInfo> dataList) {
            mDatas.addAll(dataList);
            notifyDataSetChanged();
        }
        public void clear() {
            mDatas.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size() ;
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
            ViewHold viewHold;
            // Rows are recycled. A new row inflates its layout and caches its four TextViews in a
            // ViewHold tag; a reused row reads them back from the tag.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(CourseSignInRecordActivity.this).inflate(R.layout.item_push_record, null);
                viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHold.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                viewHold.details_record_act = (TextView) convertView.findViewById(R.id.details_record_act);

                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            final RecordSendInfo recordSendInfo = mDatas.get(position);
            viewHold.tv_name.setText(recordSendInfo.getLessonName());
            viewHold.tv_time.setText(recordSendInfo.getRecordTime());
            viewHold.tv_author.setText(recordSendInfo.getChildName());
            final int status = recordSendInfo.getStatus();
            // Status 0, 1 and 2 each set their own label and background. Any other value leaves
            // the badge's text and background as they already were.
            switch (status) {
                case 0:
                    viewHold.details_record_act.setText("到课");
                    viewHold.details_record_act.setBackground(getResources().getDrawable(R.drawable.bg_class));
                    break;
                case 1:
                    viewHold.details_record_act.setText("缺勤");
                    viewHold.details_record_act.setBackground(getResources().getDrawable(R.drawable.bg_absence));
                    break;
                case 2:
                    viewHold.details_record_act.setText("请假");
                    viewHold.details_record_act.setBackground(getResources().getDrawable(R.drawable.bg_vacation));
                    break;
            }
            // The id is passed on as a String, built by concatenating it onto an empty string,
            // while the status goes as an int extra.
            final String id = "" + recordSendInfo.getId();
            // A new listener is set on every bind, so a reused row opens the record it currently
            // shows, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CourseSignInRecordActivity.this, SignDatailActivity.class);
                    i.putExtra("id", id);
                    i.putExtra("time", recordSendInfo.getRecordTime());
                    i.putExtra("status", status);
                    startActivity(i);

                }
            });
            return convertView;
        }

        class ViewHold {

            TextView tv_time;
            TextView tv_name;
            TextView tv_author;
            TextView details_record_act;
        }
    }

}
