/*
 * Collects a new course score record from a form and hands it back to the calling screen. Three
 * picker rows open single-choice dialogs that fill their text fields from string arrays loaded in
 * initView, and the user also types a score and a self-assessment. On confirm, onClick checks that
 * each field is non-empty, maps the chosen texts to numeric codes, builds a SelfCommendResults and
 * returns it through setResult before finishing. The dialogs and the confirm step share state only
 * through the text in the fields, not through the index fields.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.SelfCommendResults;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class AddCourseActivity extends BaseActivity {

    @ViewInject(R.id.rl_tv_score_type)
    private RelativeLayout rl_tv_score_type;

    @ViewInject(R.id.tv_score_type)
    private EditText tv_score_type;

    @ViewInject(R.id.rl_tv_subject)
    private RelativeLayout rl_tv_subject;

    @ViewInject(R.id.tv_subject)
    private EditText tv_subject;

    @ViewInject(R.id.rl_learning_project)
    private RelativeLayout rl_learning_project;

    @ViewInject(R.id.tv_learning_project)
    private EditText tv_learning_project;

    @ViewInject(R.id.ed_scroe_val)
    private EditText ed_scroe_val;

    @ViewInject(R.id.ed_by_slelf_cont)
    private EditText ed_by_slelf_cont;

    @ViewInject(R.id.iv_back)
    private TextView iv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * These numeric codes go into the result. They stay -1 until the confirm step matches the
     * field text to a known name, and a value set by an earlier confirm attempt is kept if a later
     * text matches nothing.
     */
    int type = -1;
    int subjectid = -1;
    int studyProgram = -1;

    /**
     * Each starts as a placeholder with one empty entry until initView replaces it with the
     * resource array, and the dialogs index into whichever array is current.
     */
    String[] mScoreTypeArray = {""};
    String[] mSubjectArray = {""};
    String[] mProjectArray = {""};

    /**
     * Each holds the one-based position of the last item picked in its dialog, so item 0 gives 1.
     * They are only written to the log and do not feed the result.
     */
    int mScoreTypeIndex = -1;
    int mSubjectIndex = -1;
    int mProjectTypeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course_layout);
        StatusBarUtil.setTransparent(this);
        // Injection binds the @ViewInject fields and the @OnClick handler against the layout set
        // just above, so setContentView must come first. initData must come after, since it writes
        // to tv_title.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // The dialogs list these exact strings, and the confirm step compares the chosen text
        // against fixed names, so the arrays must hold those names for the codes to be set.
        mScoreTypeArray = getResources().getStringArray(R.array.array_score_type);
        mSubjectArray = getResources().getStringArray(R.array.array_subject);
        mProjectArray = getResources().getStringArray(R.array.array_project_type);

    }

    private void initData() {

        tv_title.setText("添加课程");
    }

    /**
     * One handler serves all five clickable ids. The back view only finishes, with no result set.
     */
    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.rl_tv_score_type, R.id.rl_tv_subject, R.id.rl_learning_project})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_tv_score_type:
                showSelectScoreTypeDialog();
                break;
            case R.id.rl_tv_subject:
                showSelectSubjectDialog();
                break;
            case R.id.rl_learning_project:
                showSelectProjectTypeDialog();
                break;
            // Each field is trimmed and checked in order. The first empty one shows its own prompt
            // and stops, so nothing is returned until all five are filled.
            case R.id.tv_sure:
                String score_type = tv_score_type.getText().toString().trim();
                if (TextUtils.isNullOrEmpty(score_type)) {
                    ToastUtil.show(mContext, "请选择成绩类型");
                    return;
                }

                String subject_str = tv_subject.getText().toString().trim();

                if (TextUtils.isNullOrEmpty(subject_str)) {
                    ToastUtil.show(mContext, "请选择科目");
                    return;
                }

                String learning_project_str = tv_learning_project.getText().toString().trim();
                if (TextUtils.isNullOrEmpty(learning_project_str)) {
                    ToastUtil.show(mContext, "请选择学习科目");
                    return;
                }

                String scroe_val = ed_scroe_val.getText().toString().trim();

                if (TextUtils.isNullOrEmpty(scroe_val)) {
                    ToastUtil.show(mContext, "请输入分数");
                    return;
                }

                String cont_self = ed_by_slelf_cont.getText().toString().trim();

                if (TextUtils.isNullOrEmpty(cont_self)) {
                    ToastUtil.show(mContext, "请输入自我评价");
                    return;
                }

                // Score type names map to 1 or 2, subjects to 1–3 and test kinds to 1–5; for
                // example, the subject text "数学" gives subjectid 2. Because the fields are
                // editable, typed text that matches no name leaves the code as it was.
                if (score_type.equals("学校成绩")) {
                    type = 1;
                } else if (score_type.equals("辅导成绩")) {
                    type = 2;
                }

                if (subject_str.equals("语文")) {
                    subjectid = 1;
                } else if (subject_str.equals("数学")) {
                    subjectid = 2;
                } else if (subject_str.equals("英语")) {
                    subjectid = 3;
                }

                if (learning_project_str.equals("平时检测")) {
                    studyProgram = 1;
                } else if (learning_project_str.equals("单元小测")) {
                    studyProgram = 2;
                } else if (learning_project_str.equals("月考")) {
                    studyProgram = 3;
                } else if (learning_project_str.equals("期中测试")) {
                    studyProgram = 4;
                } else if (learning_project_str.equals("期末测试")) {
                    studyProgram = 5;
                }
                ToastUtil.show(mContext, "成绩类型" + type + "科目" + subjectid + "学习科目" + studyProgram);
                // The result carries the three codes, the self-assessment and the parsed score.
                // The score is set last because its parse can still abort the confirm step.
                SelfCommendResults mSelfCommendResults = new SelfCommendResults();
                mSelfCommendResults.setType(type);
                mSelfCommendResults.setSubjectId(subjectid);
                mSelfCommendResults.setStudyProgram(studyProgram);
                mSelfCommendResults.setParCommend(cont_self);
                // Only emptiness was checked above. Text that is not a number, such as "9a",
                // is caught here and the user is asked for the score again.
                try {
                    mSelfCommendResults.setScore(Double.valueOf(scroe_val));
                } catch (NumberFormatException e) {
                    ToastUtil.show(mContext, "请输入分数");
                    return;
                }

                Intent mIntent = new Intent();
                // The receiver must read the key "SelfCommendResults". putExtra accepts the object
                // only as a Serializable or a Parcelable.
                mIntent.putExtra("SelfCommendResults", mSelfCommendResults);
                // Result code 1 is not Activity.RESULT_OK (-1), so the calling screen has to test
                // for 1 to pick up this record.
                setResult(1, mIntent);
                finish();

                break;


        }

    }

    private void showSelectScoreTypeDialog() {

        // Passing -1 as the checked item shows the list with nothing preselected. Tapping an item
        // writes its text into the field at once, so the choice is kept even if the dialog closes
        // without the positive button, which only logs the index.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.tip_please_input_your_score_type))
                .setSingleChoiceItems(mScoreTypeArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mScoreTypeIndex = which + 1;
                        tv_score_type.setText(mScoreTypeArray[which]);
                    }
                })
                .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.i("TAG", "======>>>确定成绩类型 " + mScoreTypeIndex);
                    }
                });

        builder.create().show();
    }

    private void showSelectSubjectDialog() {

        // This follows the same flow as the score type dialog, over the subject array and field.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.tip_oto_apply_choose_your_subject))
                .setSingleChoiceItems(mSubjectArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSubjectIndex = which + 1;
                        tv_subject.setText(mSubjectArray[which]);
                    }
                })
                .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.i("TAG", "======>>>确定科目 " + mSubjectIndex);
                    }
                });

        builder.create().show();
    }

    private void showSelectProjectTypeDialog() {

        // This follows the same flow again for the test kind, filling tv_learning_project.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.tip_choose_your_project_type))
                .setSingleChoiceItems(mProjectArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mProjectTypeIndex = which + 1;
                        tv_learning_project.setText(mProjectArray[which]);
                    }
                })
                .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.i("TAG", "======>>>确定科目 " + mProjectTypeIndex);
                    }
                });

        builder.create().show();
    }


}
