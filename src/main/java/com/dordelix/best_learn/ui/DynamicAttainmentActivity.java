/*
 * Shows a screen where a child and a parent score a list of habit items, one row per item, and
 * totals the scores for the viewer's role. initData picks a mode. With no history id it asks the
 * server to auto-generate the current list and requests that list when the reply arrives. With a
 * history id it requests that past list directly. Replies come back through OnMessageResponse,
 * which draws rows via fillUI and initChoiceDynamiction; each row has its own
 * MyOnCheckedChangeListener and UserModel that submit an answer, update the row's score and call
 * reloadUI2 to rebuild all rows. mDynamicType, mIsFirstLoad and mChild are shared state that the
 * toggle button and the replies keep flipping between two list types and two title forms.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.DynamicEvaluationSelection;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Registered as the BusinessResponse of each UserModel it creates, so requests made from initData,
 * the add dialog and reloadUI2 are all answered in OnMessageResponse.
 */
public class DynamicAttainmentActivity extends MyBaseFragmentActivity implements BusinessResponse {
    private static final String TAG = DynamicAttainmentActivity.class.getSimpleName();

    @ViewInject(R.id.tv_back)
    private ImageView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.tv_more1)
    private TextView tv_more1;
    @ViewInject(R.id.tv_more2)
    private TextView tv_more2;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.tv_total_self)
    private TextView tv_total_self;
    @ViewInject(R.id.tv_total_parent)
    private TextView tv_total_parent;

    /**
     * Replaced by a fresh instance on each initData call; the add dialog and reloadUI2 use
     * whichever instance was made last.
     */
    private UserModel mUserModel;
    /**
     * Page requested for every list fetch; nothing in this class changes it from 1.
     */
    private int mPageNum = 1;

    /**
     * One-based index of the chosen evaluation type, set by showEvaluationTypeDialog; -1 until a
     * type is picked, and sent as-is to addHabitContent.
     */
    int mEvaluationTypeIndex = -1;
    String[] mEvaluationTypeArray;
    /**
     * Date label for a history list, read from the intent; it may be null, which initData shows as
     * an empty string.
     */
    String mEvaluationDuration = "";
    /**
     * Last page of items received; fillUI computes its total from this list.
     */
    List<DynamicEvaluation> mDynamicEvaluationList = null ;
    /**
     * Id of a past evaluation from the intent; -1 means show the current list instead of a
     * history.
     */
    int mHistoryId = -1;

    /**
     * Selects which list type the next autoGeneration or reload uses. It holds "4" or "3" and is
     * flipped in OnMessageResponse when an autoGeneration reply arrives, so after the first load
     * it reads "3" while the type-2 list is on screen.
     */
    String mDynamicType = "4";
    /**
     * Child of a role-"3" user, filled by the getMyChild reply; null until then.
     */
    private User mChild;
    // 当前用户
    private User mCurrentUser;
    /**
     * Chooses the title form in updateTitle: true shows the pet name alone, false appends "的家长".
     * The tv_more2 button flips it.
     */
    boolean mIsFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_attainment);
        StatusBarUtil.setTransparent(this);
        //引入ioc注解框架
        ViewUtils.inject(this);
        // initView reads the injected views, so it must come after ViewUtils.inject, which also
        // binds the @OnClick handler below.
        initView();
        // Always starts in mode "4", so the first initData call asks autoGeneration for type 2.
        mDynamicType = "4";
        tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // The -1 default marks the normal, non-history mode.
        mHistoryId = getIntent().getIntExtra("PARAM_LIST_EVALUATION_HISTORY",-1);
        mEvaluationDuration = getIntent().getStringExtra("PARAM_EVALUATION_HISTORY_DATE");
        // Labels offered by showEvaluationTypeDialog; the chosen position plus one becomes
        // mEvaluationTypeIndex.
        mEvaluationTypeArray = getResources().getStringArray(R.array.arrray_evaluation_type);

        mCurrentUser =  DataUtils.getUser(mContext);
        // Both branches do the same work except for the tv_more2 label and the autoGeneration
        // type: "4" generates type 2 and anything else generates type 4. On the first load, "4"
        // leads to autoGeneration(2), and its reply fetches the type-2 list and sets "3". Pressing
        // tv_more2 then takes the else branch, and the autoGeneration(4) reply fetches type 4 and
        // sets "4" again.
        if (mDynamicType.equals("4")){
            if (mChild != null) {
                updateTitle(mChild);
            }
            tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
            // Rows are cleared before the request so the reply's fillUI starts from an empty list.
            ll_content.removeAllViews();
            if (mHistoryId == -1){
                mUserModel = new UserModel(mContext);
                // The listener is added before any request so the replies reach OnMessageResponse.
                mUserModel.addResponseListener(this);
                // The progress dialog opened here is closed by dimissDlg at the top of
                // OnMessageResponse.
                showDlg();
                mUserModel.autoGeneration(2);
                // Only role "3" users fetch a child; its reply sets mChild and refreshes the
                // title.
                if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
                    mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
                }
                updateTitle(mCurrentUser);
            }else {
                mUserModel = new UserModel(mContext);
                mUserModel.addResponseListener(this);
                showDlg();
                // History mode fetches the stored list directly with type 2 and the history id,
                // skipping autoGeneration, so mDynamicType is not flipped on this path.
                mUserModel.getHabitEvaluationList(mPageNum,2,mHistoryId);
                if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
                    mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
                }
                updateTitle(mCurrentUser);
                // Adding and opening the history list are hidden while a past record is shown.
                tv_more.setVisibility(View.INVISIBLE);
                tv_more1.setVisibility(View.INVISIBLE);
                tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
                tv_date.setText(mEvaluationDuration == null ? "" : mEvaluationDuration);
            }

        }else {
            if (mChild != null) {
                updateTitle(mChild);
            }
            // In this mode the toggle button reads "孩子" instead of the parent role string.
            tv_more2.setText("孩子");
            ll_content.removeAllViews();
            if (mHistoryId == -1){
                mUserModel = new UserModel(mContext);
                mUserModel.addResponseListener(this);
                showDlg();
                mUserModel.autoGeneration(4);
                if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
                    mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
                }
                updateTitle(mCurrentUser);
            }else {
                mUserModel = new UserModel(mContext);
                mUserModel.addResponseListener(this);
                showDlg();
                // Same history request as the other branch; the type stays 2 whatever mDynamicType
                // holds.
                mUserModel.getHabitEvaluationList(mPageNum,2,mHistoryId);
                if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
                    mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
                }
                updateTitle(mCurrentUser);
                tv_more.setVisibility(View.INVISIBLE);
                tv_more1.setVisibility(View.INVISIBLE);
                tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
                tv_date.setText(mEvaluationDuration == null ? "" : mEvaluationDuration);
            }
        }
    }

    /**
     * Sets the title only when a subject is known. A role-"4" user counts at once; anyone else
     * counts only after mChild has arrived. The grade and pet name still come from the argument,
     * not from that subject. Example: with mIsFirstLoad true, grade 3 and pet name P, the format
     * gets "3" and "P"; with it false, it gets "3" and "P的家长".
     */
    private void updateTitle(User user) {
        User u  = null;
        if (mCurrentUser != null && mCurrentUser.getRolecode().equals("4")){
            u = mCurrentUser;
        }else {
            u = mChild;
        }
        if (u != null) {
            if (mIsFirstLoad) {
                String title = getResources().getString(R.string.titile_attainment_evaluation);
                title = String.format(title, String.valueOf(user.getGradeid()), String.valueOf(user.getPetName()));
                tv_title.setText(title);
            } else {
                String title = getResources().getString(R.string.titile_attainment_evaluation);
                title = String.format(title, String.valueOf(user.getGradeid()), user.getPetName() + "的家长");
                tv_title.setText(title);
            }
        }
    }

    private void initView() {
        // Starts with the add and history buttons shown; initData hides both in history mode.
        if (tv_more != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(getResources().getString(R.string.tip_add));
        }
        if (tv_more1 != null) {
            tv_more1.setVisibility(View.VISIBLE);
            tv_more1.setText(getResources().getString(R.string.title_evaluation_history_list));
        }
        if (tv_more2 != null) {
            tv_more2.setVisibility(View.VISIBLE);
            tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
        }
        if (tv_title != null) {
            tv_title.setText(getResources().getString(R.string.title_habbit_comment));
        }
        String dateStr = getResources().getString(R.string.str_now_day);
        // Calendar.MONTH counts from 0, hence the +1: a MONTH value of 2 is shown as 3.
        dateStr = String.format(dateStr, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), String.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        tv_date.setText(dateStr);
    }

    @OnClick({R.id.tv_back, R.id.tv_more, R.id.tv_more1, R.id.tv_more2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_more:
                showAddEvaluationDialog();
                break;
            case R.id.tv_more1:
                // Opens the history list for evaluation type 2.
                Intent intent = new Intent(mContext, DynamicEvaluationListActivity.class);
                intent.putExtra("PARAM_EVALUATION_TYPE",2);
                startActivity(intent);
                break;
            case R.id.tv_more2:
                // Reloads in the mode mDynamicType now names, which the last autoGeneration reply
                // flipped, so each press alternates between the two list types.
                initData();

                // initData already called updateTitle with the old flag. This repeats that call,
                // then flips the flag, so the next press and the next getMyChild reply use the
                // other title form.
                if (mIsFirstLoad) {
                    updateTitle(mCurrentUser);
                    mIsFirstLoad = false;
                } else {
                    updateTitle(mCurrentUser);
                    mIsFirstLoad = true;
                }
                break;
        }
    }

    /**
     * Builds the add dialog. The type label starts GONE, so the request carries whatever
     * mEvaluationTypeIndex already holds, which is -1 unless showEvaluationTypeDialog has run.
     */
    private void showAddEvaluationDialog() {
        View contentView = View.inflate(mContext, R.layout.view_add_dynamic_evaluation, null);
        final TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        final EditText et_content = (EditText) contentView.findViewById(R.id.et_content);
        tv_type.setVisibility(View.GONE);
        //点击获取评价类型列表
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluationTypeDialog(tv_type);
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle(getResources().getString(R.string.tip_add_evaluation))
                .setView(contentView)
                .setPositiveButton(getResources().getString(R.string.tip_sure),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or whitespace-only text only shows a toast and nothing is sent;
                        // the positive button still dismisses the dialog.
                        String content = et_content.getText().toString().trim();
                        if (TextUtils.isNullOrEmpty(content)) {
                            ToastUtil.show(mContext,mContext.getResources().getString(R.string.tip_please_input_your_comment));
                        } else {
                            showDlg();
                            // Mode "4" submits with type 4 and any other mode with type 2. The
                            // reply reaches OnMessageResponse, which shows a toast and calls
                            // reloadUI2.
                            if (mDynamicType.equals("4")) {
                                mUserModel.addHabitContent(mEvaluationTypeIndex,content,4);
                            }else {
                                mUserModel.addHabitContent(mEvaluationTypeIndex,content,2);
                            }
                        }
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Single-choice list with nothing preselected (-1); each tap also copies the chosen label into
     * the given view. The OK button only closes the dialog.
     */
    private void showEvaluationTypeDialog(final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.tip_choose_evaluation_type))
                .setSingleChoiceItems(mEvaluationTypeArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored one-based: tapping the first entry (which = 0) stores 1.
                        mEvaluationTypeIndex = which + 1;
                        tv.setText(mEvaluationTypeArray[which]);
                    }
                }).setPositiveButton(getResources().getString(R.string.tip_sure),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.create().show();
    }

    /**
     * Shows a row's full text in a plain message box; the null button listener just dismisses it.
     */
    private void showInfo(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(content).setPositiveButton(getResources().getString(R.string.tip_sure), null);
        builder.create().show();
    }

    /**
     * Appends one inflated row per item to ll_content without clearing it; initData and reloadUI2
     * clear it before requesting. Tapping a row's text opens its full content in showInfo.
     */
    private void fillUI(List<DynamicEvaluation> target) {
        //添加动态内容
        for (final DynamicEvaluation dynamicEvaluation : target) {
            View  view =  View.inflate(mContext, R.layout.view_table_rowtable, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(TextUtils.isNullOrEmpty(dynamicEvaluation.getContent()) ? "" : dynamicEvaluation.getContent());
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfo(dynamicEvaluation.getContent());
                }
            });
            // Fills the row's radio buttons and score cells and attaches the row's own submit
            // listener.
            initChoiceDynamiction(view,dynamicEvaluation);
            ll_content.addView(view);
        }
        // The total comes from mDynamicEvaluationList, which the only caller also passes in as
        // target. Role "3" fills the parent total and role "4" the self total; any other role
        // leaves both unchanged.
        if (mCurrentUser.getRolecode().equals("3")) {
            tv_total_parent.setText(String.valueOf(getTotalScore(mDynamicEvaluationList,mCurrentUser.getRolecode())));
        } else if (mCurrentUser.getRolecode().equals("4")) {
            tv_total_self.setText(String.valueOf(getTotalScore(mDynamicEvaluationList,mCurrentUser.getRolecode())));
        }
    }

    /**
     * Sums points per item using 1→10, 2→7, 3→4, 4→0, reading par_selection for type "3" and
     * selection for type "4". Items with no selection, and values outside 1–4, add nothing. A null
     * or empty list, or any other type, yields 0. Example: type "3" with par_selection values 1, 2
     * and 4 gives 10 + 7 + 0 = 17.
     */
    private  int getTotalScore(List<DynamicEvaluation> dynamicEvaluationList,String type){
        int totalScore ;
        if (dynamicEvaluationList == null || dynamicEvaluationList.size() == 0){
            totalScore = 0;
        }else {
            totalScore = 0;
            for (DynamicEvaluation dynamicEvaluation : dynamicEvaluationList){
                if (type.equals("3")){
                    if (dynamicEvaluation.getDynamicEvaluationSelection() == null){
                    }else {
                        switch (dynamicEvaluation.getDynamicEvaluationSelection().getPar_selection()){
                            case  1:
                                totalScore += 10;
                                break;
                            case 2:
                                totalScore += 7;
                                break;
                            case 3:
                                totalScore += 4;
                                break;
                            case 4:
                                totalScore += 0;
                                break;
                            default:
                                break;
                        }
                    }
                }else if(type.equals("4")){
                    if (dynamicEvaluation.getDynamicEvaluationSelection() == null){
                        continue;
                    }
                    switch (dynamicEvaluation.getDynamicEvaluationSelection().getSelection()){
                        case  1:
                            totalScore += 10;
                            break;
                        case 2:
                            totalScore += 7;
                            break;
                        case 3:
                            totalScore += 4;
                            break;
                        case 4:
                            totalScore += 0;
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        return totalScore;
    }

    /**
     * Prefills one row from its stored answers and hooks up its listener. It returns with no
     * listener attached when the view, the item or its selection is null.
     */
    public void initChoiceDynamiction(View view,DynamicEvaluation dynamicEvaluation){
        if (view == null || dynamicEvaluation == null || dynamicEvaluation.getDynamicEvaluationSelection() == null){
            return;
        }
        DynamicEvaluationSelection dynamicEvaluationSelection = dynamicEvaluation.getDynamicEvaluationSelection();

        RadioButton rb_everyday = (RadioButton) view.findViewById(R.id.rb_everyday);
        RadioButton rb_usually = (RadioButton) view.findViewById(R.id.rb_usually);
        RadioButton rb_sometime = (RadioButton) view.findViewById(R.id.rb_sometime);
        RadioButton rb_none = (RadioButton) view.findViewById(R.id.rb_none);
        TextView tv_self_score = (TextView) view.findViewById(R.id.tv_self_score);
        TextView tv_parent_score = (TextView) view.findViewById(R.id.tv_parent_score);
        // selection - 自评
        // par_selection - 家长评

        if (mCurrentUser.getRolecode().equals("4")){
            // For role "4" the radio buttons show the user's own selection and both score cells
            // are filled; the parent's answer only sets its score.
            switch (dynamicEvaluationSelection.getSelection()) {
                case 1:
                    rb_everyday.setChecked(true);
                    tv_self_score.setText(String.valueOf(10));
                    break;
                case 2:
                    rb_usually.setChecked(true);
                    tv_self_score.setText(String.valueOf(7));
                    break;
                case 3:
                    rb_sometime.setChecked(true);
                    tv_self_score.setText(String.valueOf(4));
                    break;
                case 4:
                    rb_none.setChecked(true);
                    tv_self_score.setText(String.valueOf(0));
                    break;
                default:
                    break;
            }
            switch (dynamicEvaluationSelection.getPar_selection()){
                case  1:
                    tv_parent_score.setText(String.valueOf(10));
                    break;
                case 2:
                    tv_parent_score.setText(String.valueOf(7));
                    break;
                case 3:
                    tv_parent_score.setText(String.valueOf(4));
                    break;
                case 4:
                    tv_parent_score.setText(String.valueOf(0));
                    break;
                default:
                    break;
            }
        }else if(mCurrentUser.getRolecode().equals("3")){
            // For role "3" the radio buttons show par_selection instead, while the self answer
            // only sets tv_self_score.
            switch (dynamicEvaluationSelection.getSelection()) {
                case 1:
                    tv_self_score.setText(String.valueOf(10));
                    break;
                case 2:
                    tv_self_score.setText(String.valueOf(7));
                    break;
                case 3:
                    tv_self_score.setText(String.valueOf(4));
                    break;
                case 4:
                    tv_self_score.setText(String.valueOf(0));
                    break;
                default:
                    break;
            }
            switch (dynamicEvaluationSelection.getPar_selection()){
                case  1:
                    rb_everyday.setChecked(true);
                    tv_parent_score.setText(String.valueOf(10));
                    break;
                case 2:
                    rb_usually.setChecked(true);
                    tv_parent_score.setText(String.valueOf(7));
                    break;
                case 3:
                    rb_sometime.setChecked(true);
                    tv_parent_score.setText(String.valueOf(4));
                    break;
                case 4:
                    rb_none.setChecked(true);
                    tv_parent_score.setText(String.valueOf(0));
                    break;
                default:
                    break;
            }
        }

        // Once the current role has answered (value above 0), the row's buttons are disabled so
        // that answer cannot be changed; an unanswered 0 leaves them enabled.
        if (mCurrentUser.getRolecode().equals("4")){
            if (dynamicEvaluationSelection.getSelection() > 0){
                rb_everyday.setEnabled(false);
                rb_usually.setEnabled(false);
                rb_sometime.setEnabled(false);
                rb_none.setEnabled(false);
            }
        }else if (mCurrentUser.getRolecode().equals("3")) {
            if (dynamicEvaluationSelection.getPar_selection() > 0){
                rb_everyday.setEnabled(false);
                rb_usually.setEnabled(false);
                rb_sometime.setEnabled(false);
                rb_none.setEnabled(false);
            }
        }
        // Attached only after the setChecked calls above. Attaching it earlier would make every
        // prefilled row submit its stored answer again while the list is drawn.
        MyOnCheckedChangeListener myOnCheckedChangeListener = new MyOnCheckedChangeListener(dynamicEvaluation,view);
        rb_everyday.setOnCheckedChangeListener( myOnCheckedChangeListener);
        rb_sometime.setOnCheckedChangeListener(myOnCheckedChangeListener);
        rb_usually.setOnCheckedChangeListener(myOnCheckedChangeListener);
        rb_none.setOnCheckedChangeListener(myOnCheckedChangeListener);
    }

    /**
     * Handles every reply from the UserModel instances made in initData. The dialog opened before
     * the request is closed first, whatever the URL or outcome.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        dimissDlg();
        if (isSuccess) {
            // Replies are matched by comparing url with the template string each request used. A
            // page with no data list is ignored, and an empty list draws nothing, so the cleared
            // rows stay empty.
            if ("http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}".equals(url)) {
                PageBean<DynamicEvaluation> pageBean = (PageBean<DynamicEvaluation>) json;
                if (pageBean == null || pageBean.getDataList() == null){
                    return;
                }
                mDynamicEvaluationList = pageBean.getDataList();
                if (mDynamicEvaluationList.size() > 0) {
                    fillUI(mDynamicEvaluationList);
                }
            } else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url)) {
                // nothing to do here
            } else if (UrlConstant.getMyChild.equals(url)){
                // The child reply stores mChild and retitles the screen with the child's grade and
                // pet name.
                ResponseMsg<User> resp = (ResponseMsg<User>) json;
                if (resp == null || resp.getT() == null){return;}
                mChild = resp.getT();
                updateTitle(mChild);
            } else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationContent".equals(url)){
                // A successful add rebuilds the list through reloadUI2.
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_success));
                reloadUI2();
            } else if ("http://api.example/ws/selfCommendResults.do?action=autoGeneration&type={type}".equals(url)){
                // The autoGeneration reply requests the list it generated and flips mDynamicType.
                // "4" fetches type 2 and becomes "3"; otherwise it fetches type 4 and becomes "4".
                // initData reads the flipped value on the next tv_more2 press.
                if (mDynamicType.equals("4")) {
                    showDlg();
                    mUserModel.getHabitEvaluationList(mPageNum,2);
                    mDynamicType = "3";
                }else {
                    showDlg();
                    mUserModel.getHabitEvaluationList(mPageNum,4);
                    mDynamicType = "4";
                }
            }
        } else {
            if ("http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}".equals(url)) {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            } else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url)) {
                // nothing to do here
            } else if (UrlConstant.getMyChild.equals(url)){
                ToastUtil.show(mContext,getResources().getString(R.string.tip_get_data_failure));
            }else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationContent".equals(url)){
                ToastUtil.show(mContext, getResources().getString(R.string.tip_add_failure));
            } else if ("http://api.example/ws/selfCommendResults.do?action=autoGeneration&type={type}".equals(url)){
                // A failed autoGeneration closes the screen. The toast shows the server's message
                // when json carries non-empty text, and a generic failure tip otherwise.
                finish();
                String tip = (String) json;
                if (tip != null && !tip.equals("")) {
                    ToastUtil.show(mContext,tip);
                } else {
                    ToastUtil.show(mContext,getResources().getString(R.string.tip_get_data_failure));
                }
            }
        }
    }

    /**
     * Clears the rows and requests the first page with no history id: type 2 when mDynamicType is
     * "4", type 4 otherwise.
     */
    private void reloadUI() {
        ll_content.removeAllViews();
        if (mDynamicType.equals("4")){
            mUserModel.getHabitEvaluationList(mPageNum,2);
        }else {
            mUserModel.getHabitEvaluationList(mPageNum,4);
        }
    }

    /**
     * Rebuilds the rows for whatever is on screen. A history list is refetched by its id.
     * Otherwise the autoGeneration reply has already flipped mDynamicType, so any value other than
     * "4" means the type-2 list is showing and "4" means the type-4 list. Example: after the first
     * load mDynamicType is "3", so this fetches type 2.
     */
    private void reloadUI2() {
        ll_content.removeAllViews();
        if (mHistoryId != -1) {
            mUserModel.getHabitEvaluationList(mPageNum,2,mHistoryId);
        } else if (!mDynamicType.equals("4")){
            mUserModel.getHabitEvaluationList(mPageNum,2);
        }else {
            mUserModel.getHabitEvaluationList(mPageNum,4);
        }
    }

    /**
     * Listener for one row's four radio buttons. It keeps that row's item and view and its own
     * UserModel, so each submit reply is handled by the row that sent it.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener,BusinessResponse {
        /**
         * Answer value 1–4 from the last checked button; 0 until one is checked.
         */
        int sEvaluationId = 0;
        DynamicEvaluation sDynamicEvaluation;
        View sContentView;
        UserModel sUserModel ;

        public MyOnCheckedChangeListener(DynamicEvaluation dynamicEvaluation,View contentView){
            this.sDynamicEvaluation = dynamicEvaluation;
            this.sContentView = contentView;
            // Registering this listener, not the activity, routes the submit reply to this row's
            // OnMessageResponse.
            sUserModel = new UserModel(contentView.getContext());
            sUserModel.addResponseListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking one radio button in a group also fires false for the one it replaces; only
            // the true call submits.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_everyday:
                        //天天有
                        sEvaluationId = 1;
                        break;
                    case R.id.rb_usually:
                        //经常有
                        sEvaluationId = 2;
                        break;
                    case R.id.rb_sometime:
                        //偶然
                        sEvaluationId = 3;
                        break;
                    case R.id.rb_none:
                        //没有
                        sEvaluationId = 4;
                        break;
                    default:
                        break;
                }

                // Closed again by this listener's OnMessageResponse.
                showDlg();
                DynamicEvaluationSelection sDynamicEvaluationSelection = sDynamicEvaluation.getDynamicEvaluationSelection();
                int evaluationId = sDynamicEvaluation.getId();
                // Each role sends its new value in its own slot and resends the other side's
                // stored uid and answer unchanged. The uid passes through its string form to
                // become an Integer, and the last argument is always 2.
                if (mCurrentUser.getRolecode().equals("3")) {
                    //家长进行评价 选择家长选择数据
                    sUserModel.submitHabitAnswer(sDynamicEvaluationSelection.getId(), sDynamicEvaluationSelection.getUid(), sDynamicEvaluationSelection.getSelection(), Integer.valueOf(String.valueOf(mCurrentUser.getUid())), sEvaluationId, evaluationId, 2);
                } else if (mCurrentUser.getRolecode().equals("4")) {
                    //孩子进行评价 选择自评选择数据
                    sUserModel.submitHabitAnswer(sDynamicEvaluationSelection.getId(), Integer.valueOf(String.valueOf(mCurrentUser.getUid())), sEvaluationId, sDynamicEvaluationSelection.getPar_uid(), sDynamicEvaluationSelection.getPar_selection(), evaluationId, 2);
                }
            }
        }

        /**
         * Closes the dialog for any reply. On a successful submit it maps the answer with the same
         * 1→10, 2→7, 3→4, 4→0 table, writes it to this row's score cell for the current role, then
         * rebuilds all rows. A failed submit changes nothing else, so the radio button stays
         * checked.
         */
        @Override
        public void OnMessageResponse(String url, Object json, boolean isSuccess) {
            dimissDlg();
            if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url) && isSuccess) {
                int score = 0;
                switch (sEvaluationId) {
                    case 1:
                        score = 10;
                        break;
                    case 2:
                        score = 7;
                        break;
                    case 3:
                        score = 4;
                        break;
                    case 4:
                        score = 0;
                        break;
                    default:
                        break;
                }
                // Example: a role-"3" user checking rb_usually sets sEvaluationId to 2, so
                // tv_parent_score shows 7 just before reloadUI2 removes and refetches all rows.
                if (mCurrentUser.getRolecode().equals("3")) {
                    TextView tv_parent_score = (TextView) sContentView.findViewById(R.id.tv_parent_score);
                    tv_parent_score.setText(String.valueOf(score));
                } else if (mCurrentUser.getRolecode().equals("4")) {
                    TextView tv_self_score = (TextView) sContentView.findViewById(R.id.tv_self_score);
                    tv_self_score.setText(String.valueOf(score));
                }
                reloadUI2();
            }
        }
    }
}
