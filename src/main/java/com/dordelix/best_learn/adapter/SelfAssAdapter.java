/*
 * Lists self-assessment templates and lets the user make one the template in use, delete one, or
 * open its content. Templates whose title contains "系统模板" show neither the use nor the delete
 * control. Clicking use or delete shows a loading dialog and calls UserModel, which reports back
 * through OnMessageResponse because this adapter registers as its listener. That callback closes
 * the dialog, picks the request by its URL, and then removes the row at delPos or marks
 * itemAdapter in use at pos. The fields pos, itemAdapter and delPos are shared by row binding, the
 * click handlers and the callback, so each response acts on whatever those fields hold when it
 * arrives.
 */
package com.dordelix.best_learn.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.TemplateContentActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的自我评估列表适配器
 */
public class SelfAssAdapter extends CommonhAdapter<DynamicEvaluation> implements BusinessResponse {

    /**
     * Position of the row in use. It is set when an in-use row is bound and when use or delete is
     * clicked, and stays -1 until then. It is used to unmark the previous template and to write
     * back the updated item.
     */
    private int pos = -1;
    /**
     * Index of the row that a pending delete request refers to.
     */
    private int delPos = -1;
    /**
     * Item whose "use" request is pending. It is marked in use when the update succeeds.
     */
    private DynamicEvaluation itemAdapter = null;
    private UserModel userModel;
    /**
     * Holds the list passed to the constructor, so pos indexes the same items the rows show.
     */
    private List<DynamicEvaluation> mDatas = new ArrayList<DynamicEvaluation>();
    /**
     * Non-null only between showLoadingDialog and closeLoadingDialog, so at most one loading
     * dialog is open at a time.
     */
    Dialog dialog;

    public SelfAssAdapter(Context context, List<DynamicEvaluation> datas) {
        super(context, R.layout.item_self_ass, datas);
        this.mDatas = datas;
        userModel = new UserModel(context);
        // Registration is what routes UserModel results into OnMessageResponse.
        userModel.addResponseListener(this);
    }

    @Override
    public void convert(final ViewHolder helper, final DynamicEvaluation item) {
        final TextView tv_check_datail = (TextView) helper.getView(R.id.tv_check_datail);
        final TextView tv_isusing = (TextView) helper.getView(R.id.tv_isusing);
        final TextView tv_del = (TextView) helper.getView(R.id.tv_del);
        final View v_line = helper.getView(R.id.v_line);

        if (item != null) {
            helper.setText(R.id.tv_model_name, item.getTitle());
            // This is a substring match, so any title containing "系统模板" hides the delete and use
            // controls.
            if (item.getTitle().contains("系统模板")) {
                tv_del.setVisibility(View.GONE);
                tv_isusing.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            } else {
                // isUse 0 is a template not in use, so it gets the delete button and a clickable
                // "开始使用" button.
                if (item.getIsUse() == 0) {
                    tv_del.setVisibility(View.VISIBLE);
                    tv_isusing.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_isusing, "开始使用");
                    // Text, colour, background and listener are set in both branches because
                    // recycled rows may arrive in the other state.
                    tv_isusing.setTextColor(mContext.getColor(R.color.color_99CCFF));
                    tv_isusing.setBackgroundResource(R.drawable.btn_commend_start_default);
                    tv_isusing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mark the template currently in use as unused, if there is one
                            if (pos >= 0 && pos < mDatas.size()) {
                                itemAdapter = mDatas.get(pos);
                                itemAdapter.setIsUse(0);
                                set(pos, itemAdapter);
                            }
                            showLoadingDialog();
                            // The previous in-use row is unmarked before pos is overwritten. For
                            // example, with row 2 in use and row 5 tapped, row 2 gets isUse 0,
                            // then pos becomes 5 and itemAdapter becomes item 5; on success, row 5
                            // gets isUse 1.
                            pos = helper.getPosition();
                            itemAdapter = item;
                            userModel.updateDynamicEvaluation(item.getTitleId());
                        }
                    });
                } else {
                    // Binding an in-use row records its position, so pos follows the last in-use
                    // row drawn.
                    pos = helper.getPosition();
                    tv_del.setVisibility(View.GONE);
                    helper.setText(R.id.tv_isusing, "使用中");
                    // Removing the background and listener keeps the in-use row from sending
                    // another update request.
                    tv_isusing.setBackground(null);
                    tv_isusing.setOnClickListener(null);
                    tv_isusing.setTextColor(mContext.getColor(R.color.color_9));
                }
            }
        }

        tv_check_datail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, TemplateContentActivity.class);
                // The whole item travels as an Intent extra for the content screen.
                intent.putExtra("dynamicEvaluation", item);
                mContext.startActivity(intent);
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                pos = helper.getPosition();
                // Saved for the delete response, which reads delPos rather than pos.
                delPos = pos;
                userModel.delDynamicEvaluation(item.getTitleId());
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // The dialog is closed for every response, including URLs handled by neither branch.
        closeLoadingDialog();
        if ("http://service.example/ws/trainLesson.do?action=delDynamicEvaluation&id={id}".equals(url)) {
            // The response object is cast to ResponseMsg, and its message is shown as a toast on
            // both success and failure.
            ResponseMsg<String> responseMsg = (ResponseMsg<String>) jo;
            if (isSuccess) {
                // Removes the row recorded when delete was clicked. If another delete click changed
                // delPos before the response, a different row is removed.
                removeItem(delPos);
                ToastUtil.show(mContext, responseMsg.getMsg());
            } else {
                ToastUtil.show(mContext, responseMsg.getMsg());
            }
        } else if ("http://service.example/ws/trainLesson.do?action=updateDynamicEvaluation&id={id}".equals(url)) {
            ResponseMsg<String> responseMsg = (ResponseMsg<String>) jo;
            if (isSuccess) {
                ToastUtil.show(mContext, responseMsg.getMsg());
                // Marks the pending item in use and writes it back at the position held in pos.
                itemAdapter.setIsUse(1);
                set(pos, itemAdapter);
            } else {
                ToastUtil.show(mContext, responseMsg.getMsg());
            }
        }
    }

    public void showLoadingDialog() {
        // A call while a dialog is already open does nothing, so overlapping requests share one
        // dialog, and the first response closes it.
        if (dialog == null) {
            dialog = LoadingDialog.createLoadingDialog(mContext, "正在加载中...");
            dialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Resetting to null lets the next showLoadingDialog create a new dialog.
            dialog = null;
        }
    }

}
