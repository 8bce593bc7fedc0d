/*
 * Shows a summary for the record whose id arrives as the mId extra. Statistics go into lv1 through
 * AppointAdapter, which also receives mId, and comments go into lv2 through SuggestionAdapter.
 * Data comes from one getTeacherSum request made in initData. The header buttons go back, open the
 * appointment award screen, or open SuggestionActivity.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.AppointAdapter;
import com.dordelix.best_learn.adapter.SuggestionAdapter;
import com.dordelix.best_learn.course_market.SuggestionActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AppraiseSummarize;
import com.dordelix.best_learn.pojo.CourseCommentResult;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyListView;

import java.util.List;

public class ThreeGoodAppointActivity extends BaseActivity implements BusinessResponse {
    @ViewInject(R.id.lv1) private MyListView mLv1;
    @ViewInject(R.id.lv2) private MyListView mLv2;
    @ViewInject(R.id.btn_left) private ImageButton btn_left;
    @ViewInject(R.id.tv_title) private TextView tv_title;
    @ViewInject(R.id.tv_right) private TextView tv_right;
    @ViewInject(R.id.tv_next) private TextView tv_next;

    private int mId;
    List<AppraiseSummarize> comments;
    List<AppraiseSummarize> statistic;
    private SuggestionAdapter mSuggestionAdapter;
    private AppointAdapter mAppointAdapter;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_eve);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData(){
        tv_title.setText("总结");
        tv_right.setText("我的约定");
        tv_right.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which is then sent as the summary id.
        mId = getIntent().getIntExtra("mId",0);
        // The dialog opened here is closed at the top of OnMessageResponse.
        showLoadingDialog();
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        userModel.getTeacherSum(mId);
    }

    @OnClick({R.id.tv_next,R.id.btn_left,R.id.tv_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left://返回键
                finish();
                break;
            case R.id.tv_right:
                // Opens the award screen through NavigationUtils; this screen stays underneath.
                NavigationUtils.toAppointAwardActivity(mContext);
                break;
            case R.id.tv_next:
                // Opens the suggestion screen without finishing this one, so Back returns here.
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closed before the URL test, so any response ends the loading state.
        closeLoadingDialog();
        if("http://client.app.example/ws/threeGoodElement.do?action=getElementOrder&id={id}".equals(url)){
            if(isSuccess){
                // The result is cast to AppraiseSummarize. Each of its two lists is bound only if
                // it is non-null, so a missing list leaves that ListView without an adapter.
                AppraiseSummarize appraiseSummarize = (AppraiseSummarize)json;
                List<CourseCommentResult> comments = appraiseSummarize.getComments();
                List<ThreeGoodElementStatistics> statistic = appraiseSummarize.getStatistic();
                if(statistic!=null){
                    mAppointAdapter = new AppointAdapter(this, statistic,mId);
                    mLv1.setAdapter(mAppointAdapter);
                }
                if(comments!=null){
                    mSuggestionAdapter = new SuggestionAdapter(this, comments);
                    mLv2.setAdapter(mSuggestionAdapter);
                }

            }else {
                ToastUtil.show(mContext,getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }
}
