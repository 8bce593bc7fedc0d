/*
 * Lets the user create or edit an evaluation template made of three groups of elements (types 1, 2
 * and 3), each shown in its own list with its own adapter. On start an optional DynamicEvaluation
 * in the intent switches to edit mode: the template is fetched by its titleId, and
 * OnMessageResponse splits the returned items by type into the three lists. Adding or editing an
 * element opens AddElementActivity for a result, and onActivityResult appends or replaces that
 * element in the adapter for its type. The confirm button joins every element into one
 * "type-content" string and sends it with the title and titleId to be saved. Templates whose title
 * contains the 系统模板 marker are shown read-only.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonhAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BusinessResponse so that UserModel can call OnMessageResponse for both the fetch and
 * the save request.
 */
public class TemplateContentActivity extends BaseActivity implements BusinessResponse {
    /**
     * These values match DynamicEvaluation.getType() and route each element to its list and
     * adapter; they are also passed as the "type" extra to AddElementActivity.
     */
    public static final int TYPE_GOOD_HABBIT = 1; //好习惯
    public static final int TYPE_GOOD_ATTAINMENT = 2;
    public static final int TYPE_GOOD_RESULT = 3; //好结果
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.rl_good_result)
    private RelativeLayout rl_good_result;
    @ViewInject(R.id.rl_good_attainment)
    private RelativeLayout rl_good_attainment;
    @ViewInject(R.id.rl_good_habit)
    private RelativeLayout rl_good_habit;
    @ViewInject(R.id.tv_add_habit)
    private TextView tv_add_habit;
    @ViewInject(R.id.tv_add_result)
    private TextView tv_add_result;
    @ViewInject(R.id.tv_add_attainment)
    private TextView tv_add_attainment;
    @ViewInject(R.id.lv_good_attainment)
    private MyListView lv_good_attainment;
    @ViewInject(R.id.lv_good_result)
    private MyListView lv_good_result;
    @ViewInject(R.id.lv_good_habit)
    private MyListView lv_good_habit;
    @ViewInject(R.id.v_habit)
    private View v_habit;
    @ViewInject(R.id.v_attainment)
    private View v_attainment;
    @ViewInject(R.id.v_result)
    private View v_result;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    /**
     * Holds the template passed in, or a new empty one in add mode; onActivityResult overwrites it
     * with the returned element, so later add clicks pass along the last returned element.
     */
    private DynamicEvaluation dynamicEvaluation = null;
    private UserModel userModel = null;
    private GoodHabitAdapter mGoodAttainmentAdapter;
    private GoodHabitAdapter mGoodHabitAdapter;
    private GoodHabitAdapter mGoodResultAdapter;

    /**
     * Every item returned by the fetch, before it is split by type.
     */
    private List<DynamicEvaluation> mGoodAll = new ArrayList<>();
    /**
     * The backing lists of the three adapters; the confirm button reads them to build params.
     */
    private List<DynamicEvaluation> mGoodHabitList = new ArrayList<>();
    private List<DynamicEvaluation> mGoodResultList = new ArrayList<>();
    private List<DynamicEvaluation> mGoodAttainmentList = new ArrayList<>();
    /**
     * Stays 0 for a new template; otherwise the id of the edited template, sent both to the save
     * call and as the "id" extra.
     */
    private int titleId = 0;
    /**
     * Built on confirm as comma-separated "type-content" pairs.
     */
    private String params = "";
    private String templateTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_content);
        //设置状态栏透明
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        // Must run after setContentView and before initData, because initData writes to the
        // injected tv_title.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        dynamicEvaluation = (DynamicEvaluation) getIntent().getSerializableExtra("dynamicEvaluation");
        if (dynamicEvaluation == null) {
            tv_title.setText("添加模板");
            dynamicEvaluation = new DynamicEvaluation();
            titleId = 0;
        } else {
            tv_title.setText("修改模板");
            titleId = dynamicEvaluation.getTitleId();
            // The dialog is closed in OnMessageResponse when the fetch answers.
            showLoadingDialog();
            //调用获取模板 数据
            userModel.getDynamicEvaluationById(titleId);
        }
        // Adapters start on empty lists; in edit mode the fetch response fills the lists and may
        // bind new adapters over them.
        mGoodHabitList = new ArrayList<>();
        mGoodHabitAdapter = new GoodHabitAdapter(this, mGoodHabitList,TYPE_GOOD_HABBIT);
        lv_good_habit.setAdapter(mGoodHabitAdapter);

        mGoodAttainmentList = new ArrayList<>();
        mGoodAttainmentAdapter = new GoodHabitAdapter(this, mGoodAttainmentList,TYPE_GOOD_ATTAINMENT);
        lv_good_attainment.setAdapter(mGoodAttainmentAdapter);

        mGoodResultList = new ArrayList<>();
        mGoodResultAdapter = new GoodHabitAdapter(this, mGoodResultList,TYPE_GOOD_RESULT);
        lv_good_result.setAdapter(mGoodResultAdapter);

    }

    @OnClick(
            {R.id.tv_add_habit, R.id.tv_add_result, R.id.tv_add_attainment, R.id.iv_back, R.id.btn_sure}
    )
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_habit:
                // Add clicks pass isAdd true and the current dynamicEvaluation field.
                toAddElementActivity(TYPE_GOOD_HABBIT, true, dynamicEvaluation);
                break;
            case R.id.tv_add_result:
                toAddElementActivity(TYPE_GOOD_RESULT, true, dynamicEvaluation);
                break;
            case R.id.tv_add_attainment:
                toAddElementActivity(TYPE_GOOD_ATTAINMENT, true, dynamicEvaluation);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // Only the save branch reads the name field, so edits to it have no effect until
                // confirm.
                templateTitle = et_name.getText().toString();
                StringBuilder builder = new StringBuilder();
                if (mGoodHabitList.size() > 0) {
                    for (int i = 0; i < mGoodHabitList.size(); i++) {
                        // Habits come first, then results, then attainments; for example a habit
                        // "a" and a result "b" give "1-a,3-b," before the trailing comma is cut.
                        builder.append(mGoodHabitList.get(i).getType() + "-" + mGoodHabitList.get(i).getContent());
                        builder.append(",");
                    }
                }
                if (mGoodResultList.size() > 0) {
                    for (int i = 0; i < mGoodResultList.size(); i++) {
                        builder.append(mGoodResultList.get(i).getType() + "-" + mGoodResultList.get(i).getContent());
                        builder.append(",");
                    }
                }
                if (mGoodAttainmentList.size() > 0) {
                    for (int i = 0; i < mGoodAttainmentList.size(); i++) {
                        builder.append(mGoodAttainmentList.get(i).getType() + "-" + mGoodAttainmentList.get(i).getContent());
                        builder.append(",");
                    }
                }
                params = builder.toString();
                // Each appended element is followed by a comma, so any non-empty builder ends with
                // one, and this drops exactly that last character; with no elements params stays
                // empty.
                if (params.contains(",")) {
                    params = params.substring(0, params.length() - 1);
                }
                // The checks run in order (marker in the title, empty title, no elements) and the
                // save request goes out only when all three pass.
                if (templateTitle.contains("系统模板")) {
                    ToastUtil.show(mContext, "输入模板名称不能包含系统模板");
                } else if (TextUtils.isEmpty(templateTitle)) {
                    ToastUtil.show(mContext, "请输入模板名称");
                } else if (TextUtils.isEmpty(params)) {
                    ToastUtil.show(mContext, "请添加要素");
                } else {
                    showLoadingDialog();
                    // The answer arrives in the save branch of OnMessageResponse.
                    userModel.saveDynamicEvaluation(titleId, templateTitle, params);
                }

                break;
        }
    }

    /**
     * The dynamicEvaluation parameter shadows the field; the edit click passes the row's item with
     * isAdd false. Request code 0x111 is the one onActivityResult checks.
     */
    private void toAddElementActivity(int type, Boolean isAdd, DynamicEvaluation dynamicEvaluation) {
        Intent intent = new Intent(TemplateContentActivity.this, AddElementActivity.class);
        //title id
        intent.putExtra("id", titleId);
        intent.putExtra("type", type);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("dynamicEvaluation", dynamicEvaluation);
        startActivityForResult(intent, 0x111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data nothing happens, and super.onActivityResult is not called either.
        if(data!=null){
            // Overwrites the field, so the template passed at start is replaced by the returned
            // element.
            dynamicEvaluation = (DynamicEvaluation) data.getSerializableExtra("dynamicEvaluation");
            // Result code 0x116 appends the element to its type's adapter, while 0x117 replaces
            // the row at pos; types other than 1, 2 and 3 are ignored.
            if (requestCode == 0x111 && resultCode == 0x116) {
                switch (dynamicEvaluation.getType()) {
                    case TYPE_GOOD_HABBIT:
                        mGoodHabitAdapter.add(dynamicEvaluation);
                        break;
                    case TYPE_GOOD_ATTAINMENT:
                        mGoodAttainmentAdapter.add(dynamicEvaluation);
                        break;
                    case TYPE_GOOD_RESULT:
                        mGoodResultAdapter.add(dynamicEvaluation);
                        break;
                }
            } else if (requestCode == 0x111 && resultCode == 0x117) {
                switch (dynamicEvaluation.getType()) {
                    case TYPE_GOOD_HABBIT:
                        // pos was set by the edit click just before AddElementActivity opened, so
                        // the row replaced is the one last opened for editing.
                        mGoodHabitAdapter.set(pos, dynamicEvaluation);
                        break;
                    case TYPE_GOOD_ATTAINMENT:
                        mGoodAttainmentAdapter.set(pos, dynamicEvaluation);
                        break;
                    case TYPE_GOOD_RESULT:
                        mGoodResultAdapter.set(pos, dynamicEvaluation);
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Row index of the element last opened for editing, shared by all three adapters and written
     * from their row listeners.
     */
    private int pos = 0;

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog is closed for every response, before the url is checked.
        closeLoadingDialog();
        // Responses are routed by comparing url with the fetch endpoint string, its placeholder
        // included; a url matching neither branch is ignored.
        if ("http://client.dordelix.com/ws/trainLesson.do?action=getDynamicEvaluationById&id={id}".equals(url)) {
            if (isSuccess) {
                ResponseMsg<List<DynamicEvaluation>> resp = (ResponseMsg) json;
                if (resp.getT() != null) {
                    mGoodAll = resp.getT();
                    // The template name is taken from the title of the first returned element.
                    et_name.setText(resp.getT().get(0).getTitle());
                    //如果标题包含【系统模板】
                    if (resp.getT().get(0).getTitle().contains("系统模板")) {
                        tv_title.setText("系统模板");
                        btn_sure.setVisibility(View.GONE);
                        et_name.setEnabled(false);
                        rl_good_result.setVisibility(View.GONE);
                        rl_good_habit.setVisibility(View.GONE);
                        rl_good_attainment.setVisibility(View.GONE);
                        if (mGoodAll.size() > 0) {
                            // Items with any other type value fall through the switch and are
                            // dropped.
                            for (int i = 0; i < mGoodAll.size(); i++) {
                                switch (mGoodAll.get(i).getType()) {
                                    case TYPE_GOOD_HABBIT:
                                        mGoodHabitList.add(mGoodAll.get(i));
                                        break;
                                    case TYPE_GOOD_ATTAINMENT:
                                        mGoodAttainmentList.add(mGoodAll.get(i));
                                        break;
                                    case TYPE_GOOD_RESULT:
                                        mGoodResultList.add(mGoodAll.get(i));
                                        break;
                                }
                            }
                        }
                        // For a read-only template, an empty group hides its section view; a
                        // non-empty group gets a new adapter bound over its filled list.
                        if (mGoodHabitList.size() <= 0) {
                            v_habit.setVisibility(View.GONE);
                        } else {
                            // Replacing the adapter field also changes which adapter
                            // onActivityResult and the delete listener act on.
                            mGoodHabitAdapter = new GoodHabitAdapter(this, mGoodHabitList,TYPE_GOOD_HABBIT);
                            lv_good_habit.setAdapter(mGoodHabitAdapter);
                        }
                        if (mGoodAttainmentList.size() <= 0) {
                            v_attainment.setVisibility(View.GONE);
                        } else {
                            mGoodAttainmentAdapter = new GoodHabitAdapter(this, mGoodAttainmentList,TYPE_GOOD_ATTAINMENT);
                            lv_good_attainment.setAdapter(mGoodAttainmentAdapter);
                        }
                        if (mGoodResultList.size() <= 0) {
                            v_result.setVisibility(View.GONE);
                        } else {
                            mGoodResultAdapter = new GoodHabitAdapter(this, mGoodResultList,TYPE_GOOD_RESULT);
                            lv_good_result.setAdapter(mGoodResultAdapter);
                        }
                    } else {
                        // An editable template is split the same way, but no section is hidden,
                        // and empty groups keep the adapters bound in initData.
                        if (mGoodAll.size() > 0) {
                            for (int i = 0; i < mGoodAll.size(); i++) {
                                switch (mGoodAll.get(i).getType()) {
                                    case TYPE_GOOD_HABBIT:
                                        mGoodHabitList.add(mGoodAll.get(i));
                                        break;
                                    case TYPE_GOOD_ATTAINMENT:
                                        mGoodAttainmentList.add(mGoodAll.get(i));
                                        break;
                                    case TYPE_GOOD_RESULT:
                                        mGoodResultList.add(mGoodAll.get(i));
                                        break;
                                }
                            }
                        }
                        if (mGoodHabitList.size() > 0) {
                            mGoodHabitAdapter = new GoodHabitAdapter(this, mGoodHabitList,TYPE_GOOD_HABBIT);
                            lv_good_habit.setAdapter(mGoodHabitAdapter);
                        }
                        if (mGoodAttainmentList.size() > 0) {
                            mGoodAttainmentAdapter = new GoodHabitAdapter(this, mGoodAttainmentList,TYPE_GOOD_ATTAINMENT);
                            lv_good_attainment.setAdapter(mGoodAttainmentAdapter);
                        }
                        if (mGoodResultList.size() > 0) {
                            mGoodResultAdapter = new GoodHabitAdapter(this, mGoodResultList,TYPE_GOOD_RESULT);
                            lv_good_result.setAdapter(mGoodResultAdapter);
                        }
                    }
                } else {
                    // When the response carries no item list, the server message is shown instead.
                    ToastUtil.show(mContext, resp.getMsg());
                }
            } else {
                ToastUtil.show(mContext, "获取数据失败");
            }
        } else if ("http://client.dordelix.com/ws/trainLesson.do?action=saveDynamicEvaluation".equals(url)) {
            // On success the message is shown, result code 0x116 is set for the caller, and the
            // screen closes; on failure it stays open for another try.
            ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
            if (isSuccess) {
                ToastUtil.show(mContext, responseMsg.getMsg());
                setResult(0x116);
                finish();
            } else {
                ToastUtil.show(mContext, responseMsg.getMsg());
            }
        }
    }

    /**
     * An inner class, so its row listeners can reach pos, toAddElementActivity and the three
     * adapter fields; all three groups share the item_good_result row layout.
     */
    class GoodHabitAdapter extends CommonhAdapter<DynamicEvaluation> {

        public GoodHabitAdapter(Context context, List<DynamicEvaluation> mDatas,int mType) {
            super(context, R.layout.item_good_result, mDatas);
        }

        @Override
        public void convert(final ViewHolder helper, final DynamicEvaluation item) {
            // Rows with empty content keep whatever text the row layout or a recycled row already
            // shows.
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.tv_add_result, item.getContent());
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                // Items of a system template hide their edit and delete actions, which keeps
                // read-only templates free of row changes.
                if (item.getTitle().contains("系统模板")) {
                    helper.getView(R.id.tv_update).setVisibility(View.GONE);
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
            }
            // Listeners are set again on every convert, so a recycled row always acts on its
            // current item and position.
            helper.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos must be saved before the launch so that onActivityResult knows which row
                    // to replace.
                    pos = helper.getPosition();
                    toAddElementActivity(item.getType(), false,item);
                }
            });
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete goes by the item's type to the matching adapter and removes the row
                    // at its current position.
                    switch (item.getType()) {
                        case TYPE_GOOD_HABBIT:
                            mGoodHabitAdapter.removeItem(helper.getPosition());
                            break;
                        case TYPE_GOOD_ATTAINMENT:
                            mGoodAttainmentAdapter.removeItem(helper.getPosition());
                            break;
                        case TYPE_GOOD_RESULT:
                            mGoodResultAdapter.removeItem(helper.getPosition());
                            break;
                    }
                }
            });
        }
    }
}
