/*
 * Shows the course elements of one lesson, whose id arrives as the "lessonId" intent extra, in a
 * pull-to-refresh list. onCreate injects the annotated views and calls initData, which shows a
 * loading dialog and asks UserModel for the lesson's elements. The model answers through
 * OnMessageResponse, which appends the returned lessons to the outer adapter and labels the course
 * name from the first lesson. Each lesson row holds a one-column grid whose own adapter lists that
 * lesson's comment contents, and a details link opens the lesson's course detail screen.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SetCourseComment;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its UserModel's response listener, so request results come back through
 * OnMessageResponse.
 */
public class DifcoursesdifelementsActivity extends BaseActivity implements BusinessResponse
{
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.lv_content)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * The inner ListView of the pull-to-refresh widget, taken in initData; the adapter is set on
     * it rather than on the wrapper.
     */
    ListView mListView;
    UserModel userModel;
    ArrayList<TrainLesson> lessonEnrollInfos;

    User user;
    EvaluationRcordAdapter mEvaluationRcordAdapter;
    int pageNumber = 0;
    @ViewInject(R.id.tv_course_class_name)
    TextView tv_course_class_name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_evaluation_record_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Must run after setContentView so the @ViewInject fields resolve, and before initData,
        // which reads tv_title and mPullToRefreshListView.
        ViewUtils.inject(DifcoursesdifelementsActivity.this);
        initData();

    }

    private void initData()
    {
        tv_title.setText("课程要素");
        mListView = mPullToRefreshListView.getRefreshableView();
        userModel = new UserModel(this);
        // Registering before the request is issued lets OnMessageResponse receive its result.
        userModel.addResponseListener(this);
        showLoadingDialog();
        // A missing extra defaults to 0, which is still sent, as the id string "0".
        int lessonId = getIntent().getIntExtra("lessonId", 0);
        userModel.getDifgElementByLessinId(lessonId + "");
        lessonEnrollInfos = new ArrayList<TrainLesson>();
        // The adapter keeps this same list object, so rows added through addDataList also land in
        // lessonEnrollInfos.
        mEvaluationRcordAdapter = new EvaluationRcordAdapter(this, lessonEnrollInfos);
        mListView.setAdapter(mEvaluationRcordAdapter);


    }


    @OnClick({R.id.btn_left, 2131560196})
    public void viewOnclick(View v)
    {
        // Only the back button has a case; any other injected click id falls through and does
        // nothing.
        switch (v.getId())
        {
        case R.id.btn_left:
            finish();
            break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean success)
    {
        // The dialog is closed for every response, whatever its url or outcome, before the url
        // check.
        closeLoadingDialog();
        // The check passes when url matches the end of the fixed request string, including when
        // url equals the whole string.
        if ("http://client.example/ws/trainLesson.do?action=enrollReinforce&lessonId={lessonId}".endsWith(url))
        {
            if (success)
            {
                // The cast assumes the model delivers a ResponseMsg carrying a lesson list for
                // this request.
                ResponseMsg<List<TrainLesson>> rm = (ResponseMsg<List<TrainLesson>>) jo;

                if (!rm.getT().isEmpty())
                {
                    List<TrainLesson> mTeacherList = rm.getT();
                    // Results are appended rather than replacing earlier rows, so a second
                    // response for this url adds its lessons after the first ones.
                    mEvaluationRcordAdapter.addDataList(mTeacherList);
                    // The heading uses only the first lesson's name. For lessons named A and B, it
                    // shows A.
                    tv_course_class_name.setText("课程名称：" + mTeacherList.get(0).getName());

                }
                else
                {
                    ToastUtil.show(DifcoursesdifelementsActivity.this, "抱歉,暂无数据!");
                }
            }
            else
            {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }

        }

    }

    //适配器
    class EvaluationRcordAdapter extends BaseAdapter
    {
        private List<TrainLesson> sDataList;
        private Context mContext;

        public EvaluationRcordAdapter(DifcoursesdifelementsActivity context, ArrayList<TrainLesson> objects)
        {
            sDataList = objects;
            mContext = context;
        }


        public void addDataList(List<TrainLesson> dataList)
        {
            sDataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void clear()
        {
            sDataList.clear();
            notifyDataSetChanged();
        }

        public int getCount()
        {
            // Both branches give the list size, so an empty list yields 0 either way.
            return sDataList.isEmpty() ? 0 : sDataList.size();
        }

        public Object getItem(int position)
        {
            return null;
        }


        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Rows are reused through the ViewHold tag, but each call builds a fresh grid adapter and
         * click listener for the current position. A recycled row therefore shows and opens the
         * lesson it is now bound to.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHold viewHold;
            if (convertView == null)
            {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(DifcoursesdifelementsActivity.this).inflate(R.layout.item_evaluation_record_layout, null);
                viewHold.tv_check_details = (TextView) convertView.findViewById(R.id.tv_check_details);
                viewHold.mgv_essential_factor = (MyGridView) convertView.findViewById(R.id.mgv_essential_factor);
                convertView.setTag(viewHold);
            }
            else
            {
                viewHold = (ViewHold) convertView.getTag();
            }
            initDataGridView(viewHold.mgv_essential_factor, sDataList.get(position).getSetCourseComments());

            viewHold.tv_check_details.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads the lesson at the position captured when this row was last bound.
                    NavigationUtils.toCourseDetailUI(mContext, sDataList.get(position).getId(), true);
                }
            });

            return convertView;
        }

        /**
         * 初始化DataGridView
         */
        private void initDataGridView(MyGridView mgv_essential_factor, List<SetCourseComment> lstImageItems)
        {

            // One column, so each comment content takes its own row in the grid.
            mgv_essential_factor.setNumColumns(1);

            DataGridViewAdpter adapter = new DataGridViewAdpter(mContext, lstImageItems);
            mgv_essential_factor.setAdapter(adapter);


        }

        class ViewHold
        {
            TextView tv_check_details;
            MyGridView mgv_essential_factor;
        }

    }

    /**
     * Lists the text content of one lesson's comments. initDataGridView creates a new instance for
     * each outer row binding.
     */
    class DataGridViewAdpter extends BaseAdapter
    {
        private List<SetCourseComment> mCategoryList_;
        private Context mContext;

        public DataGridViewAdpter(Context context, List<SetCourseComment> list)
        {
            mCategoryList_ = list;
            mContext = context;
        }

        public int getCount()
        {
            // A null comment list gives zero cells instead of failing.
            return mCategoryList_ == null ? 0 : mCategoryList_.size();
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new cell is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_grid_view_essential_factor, null);
            TextView tvVal = (TextView) view.findViewById(R.id.essentila_factor_val);
            tvVal.setText(mCategoryList_.get(position).getContent());
            return view;
        }

    }


}
