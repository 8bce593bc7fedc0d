/*
 * Shows a family self-evaluation form and saves the ratings. On start it asks UserModel for the
 * evaluation detail; the response fills three layouts, habit, result and attainment, with one row
 * per item, each holding a RatingBar. Star counts map to grade codes (1 best to 4 worst), kept in
 * mSelectedValues by item id, and the confirm button sends them as an "id-grade," string. It also
 * sends any course data returned from AddCourseActivity and the "state" extra. A successful save
 * sets result code 8 and closes.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.DynamicEvaluationDetial;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SelfCommendResults;
import com.dordelix.best_learn.pojo.SetCourseComment;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ======Title=====<br>
 * <docs>家庭自评界面</docs> <br>
 * <br>
 */
public class FamilyDynamicsQuestionActivity extends BaseActivity implements BusinessResponse
{
    /** 添加课程的请求码，也用作保存成功后的结果码 */
    private static final int ADD_QUEST = 8;
    /**
     * Created in initData; every request and both response paths go through it.
     */
    private UserModel userModel = null;

    /** 标题 */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Confirm control; its click builds the rating string and starts the save.
     */
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;

    // 用来盛放评分，当获取评论详情时初始化
    private HashMap<Integer, Integer> mSelectedValues = new HashMap<Integer, Integer>();
    // 用来盛放所有的评论
    List<SetCourseComment> mAllComment = new ArrayList<SetCourseComment>();
    /**
     * Item lists from the last detail response, one per category, kept after fillUI runs.
     */
    List<DynamicEvaluation> Habits;
    List<DynamicEvaluation> Results;
    List<DynamicEvaluation> Attainments;
    List<SetCourseComment> userListSetCourseComment;
    /** 能够显示好习惯自评问题的LinearLayout */
    @ViewInject(R.id.ll_good_habbit)
    private LinearLayout ll_good_habbit;
    @ViewInject(R.id.ll_good_result)
    private LinearLayout ll_good_result;
    @ViewInject(R.id.ll_good_attainment)
    private LinearLayout ll_good_attainment;
    /** 添加课程按钮 */
    @ViewInject(R.id.tv_add_class_course)
    private TextView tv_add_class_course;
    @ViewInject(R.id.iv_back)
    private TextView tv_right;
  
    /**
     * From the "stype" extra: 1 hides the add-course button, 2 shows it, any other value leaves
     * the layout's default visibility.
     */
    private int stype = -1;
    /**
     * From the "state" extra; passed unchanged as the last argument of every save call.
     */
    private int state = -1;
    /** 用来接收添加课程返回数据 */
    SelfCommendResults mSelfCommendResults = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_dynamics_question_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        ViewUtils.inject(this);
        initData();
    }

    private void initData()
    {
        // -1 is the fallback when the caller did not supply the extra.
        stype = getIntent().getIntExtra("stype", -1);
        state = getIntent().getIntExtra("state", -1);
        // 根据类型决定是否显示添加课程按钮
        if (stype == 1)
        {
            tv_add_class_course.setVisibility(View.GONE);
        }
        else if (stype == 2)
        {
            tv_add_class_course.setVisibility(View.VISIBLE);
        }
        tv_title.setText("家庭自评");
        userModel = new UserModel(FamilyDynamicsQuestionActivity.this);
        userModel.addResponseListener(this);
        // The loading dialog opened here is closed at the start of OnMessageResponse.
        showLoadingDialog();
        // Asynchronous; the rows are built only when the response arrives.
        userModel.getgetDynamicEvaluationDetialById();
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess)
    {
        // Closed for any url, so a response from either request ends the loading state.
        closeLoadingDialog();
        if ("http://client.example/ws/trainLesson.do?action=getDynamicEvaluationDetialById".equals(url))
        {
            if (isSuccess)
            {
                // The cast relies on UserModel delivering a DynamicEvaluationDetial for this
                // action.
                DynamicEvaluationDetial mDynamicEvaluationDetial = (DynamicEvaluationDetial) json;
                fillUI(mDynamicEvaluationDetial);
                
            }
            else
            {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        }
        else if ("http://client.example/ws/evaluation.do?action=saveDynamicEvaluation".equals(url))
        {

            // Cast before the success check, because the message is shown in both cases.
            ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;

            if (isSuccess)
            {
                ToastUtil.show(this, responseMsg.getMsg());
                // Result code 8 tells the caller that the save went through.
                setResult(ADD_QUEST);
                finish();
            }
            else
            {
                ToastUtil.show(this, responseMsg.getMsg());
            }
        }
    }

    @OnClick({ R.id.iv_back, R.id.tv_sure, R.id.tv_add_class_course })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
            	// Built at click time, so it holds the ratings loaded from the server plus any the
            	// user changed since.
            	String comment  = getCommentStr(mSelectedValues);
            	// A course picked in AddCourseActivity supplies subject, program, comment, score
            	// and type; without one, zeros and an empty string are sent.
            	if(mSelfCommendResults !=null)
            	{
            		userModel.saveDynamicEvaluation(comment,mSelfCommendResults.getSubjectId(),mSelfCommendResults.getStudyProgram(),mSelfCommendResults.getParCommend(),mSelfCommendResults.getScore(),mSelfCommendResults.getType(),state);

            	}else{
            		userModel.saveDynamicEvaluation(comment,0,0,"",0.0,0,state);
            	}
                break;
            case R.id.tv_add_class_course:
                // 打开添加课程界面
                Intent mintent = new Intent(this,AddCourseActivity.class);
                // Request code 8 is the value onActivityResult checks for.
                startActivityForResult(mintent, ADD_QUEST);
                break;
        }
    }

    private String getCommentStr(HashMap<Integer, Integer> selectedValues)
    {
        // Builds "id-grade," for each entry in HashMap order, which is undefined, with a trailing
        // comma after every pair; for example {12→1, 15→0} gives "12-1,15-0," in some order, and
        // an empty map gives "".
        String commentStr = "";
        if (selectedValues == null)
            commentStr = "";
        else
        {
            Iterator<Map.Entry<Integer, Integer>> iterator = selectedValues.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<Integer, Integer> entry = iterator.next();
                Integer id = entry.getKey();
                Integer select = entry.getValue();

                // Keeps only grades 0 to 5; the values this class stores are 0 to 4, so all of
                // them pass.
                if (select >= 0 && select <= 5)
                    commentStr += id + "-" + select + ",";
            }
        }
        return commentStr;
    }

    /**
     * 填充数据
     * 
     * @param courseNight
     */
    private void fillUI(DynamicEvaluationDetial courseNight)
    {
        // A null detail leaves all three layouts as they were.
        if (courseNight != null)
        {
            mAllComment.clear();
            Habits = courseNight.getHabit();
            Results = courseNight.getResult();
            Attainments = courseNight.getAttainment();

            // The numbers 1, 2 and 3 route each list to the habit, result and attainment layout.
            fillUI(Habits, 1);
            fillUI(Results, 2);
            fillUI(Attainments, 3);

        }

    }

    /**
     * 按类型把评价项填充到对应的布局
     * 
     * @param targets
     * @param type 1 好习惯 2 好成绩 3 好修养
     */
    private void fillUI(List<DynamicEvaluation> targets, int type)
    {
        // A null list skips only its own section.
        if (targets != null)
        {
            switch (type)
            {
                case 1:
                    fillData(targets, 1, ll_good_habbit);
                    break;
                case 2:
                    fillData(targets, 2, ll_good_result);
                    break;
                case 3:
                    fillData(targets, 3, ll_good_attainment);
                    break;
            }
        }

    }

    /**
     * 为每个评价项生成一行视图并加入布局
     * 
     * @param targets
     * @param type
     * @param ll_good 承载评价项的布局
     */
    private void fillData(List<DynamicEvaluation> targets, int type, LinearLayout ll_good)
    {
        // Each item is inflated into a new row and appended, and its current grade is seeded into
        // mSelectedValues.
        for (final DynamicEvaluation setCourseComment : targets)
        {
            // 将评价内容填充到UI上
            View view = View.inflate(mContext, R.layout.item_family_dy_qution_layout, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content
                    .setText(TextUtils.isNullOrEmpty(setCourseComment.getContent()) ? ""
                            : setCourseComment.getContent());
            final RatingBar rb_star_evaluate = (RatingBar) view.findViewById(R.id.rb_star_evaluate);
            final TextView tv_grade = (TextView) view.findViewById(R.id.tv_grade);
            // Server selection codes 1 to 4 map to progress 4 down to 1 with labels 优, 良, 中, 差;
            // any other code is stored as 0 with no progress and no label.
            switch (setCourseComment.getSelection())
            {
                case 1:
                    mSelectedValues.put(setCourseComment.getId(), 1);// 优
                    rb_star_evaluate.setProgress(4);
                    tv_grade.setText("优");
                    break;
                case 2:
                    mSelectedValues.put(setCourseComment.getId(), 2);// 良
                    rb_star_evaluate.setProgress(3);
                    tv_grade.setText("良");
                    break;
                case 3:
                    mSelectedValues.put(setCourseComment.getId(), 3);// 中
                    rb_star_evaluate.setProgress(2);
                    tv_grade.setText("中");
                    break;
                case 4:
                    mSelectedValues.put(setCourseComment.getId(), 4);// 差
                    rb_star_evaluate.setProgress(1);
                    tv_grade.setText("差");
                    break;
                default:
                    mSelectedValues.put(setCourseComment.getId(), 0);
                    rb_star_evaluate.setProgress(0);
                    break;
            }
            // Attached after the initial progress is set, so the setup above does not fire it.
            rb_star_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
            {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                {
                    // The cast truncates, so 2.5 stars becomes 2 and stores code 3 (中); a rating
                    // of 0 or anything above 4 keeps the previous code and label.
                    int rate = (int) rating;
                    switch (rate)
                    {
                        case 0:
                            break;
                        case 1:
                            mSelectedValues.put(setCourseComment.getId(), 4);// 差
                            tv_grade.setText("差");
                            break;
                        case 2:
                            mSelectedValues.put(setCourseComment.getId(), 3);// 中
                            tv_grade.setText("中");
                            break;
                        case 3:
                            mSelectedValues.put(setCourseComment.getId(), 2);// 良
                            tv_grade.setText("良");
                            break;
                        case 4:
                            mSelectedValues.put(setCourseComment.getId(), 1);// 优
                            tv_grade.setText("优");
                            break;
                    }
                }
            });
            ll_good.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 with result code 1 is read; any other result, such as a cancel,
        // keeps the earlier course choice.
        if (requestCode == 8 && resultCode == 1)
        {
            mSelfCommendResults =   (SelfCommendResults)data.getSerializableExtra("SelfCommendResults");
        }
    }
    
}
