/*
 * Shows a non-cancelable dialog that lists three fixed grade bands as checkbox rows and reports
 * the chosen grade number through OnClickDialogListner. The constructor fills the list through
 * GradeSelectAdapter and wires its check callback, so checking a row stores position + 1 in
 * mGradeId. The confirm button then passes mGradeId to onPositiveClick, and the cancel button
 * calls onNegativeClick. Neither button dismisses the dialog itself, so the listener has to do
 * that. The fluent setters change the title and button labels after construction and return the
 * same instance.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class RepChooseGradeDialog extends Dialog {

    private Context mContext;
    Button btn_sure;
    Button btn_cancel;
    private TextView tv_title;
    private ListView lv_content;
    /**
     * 顺序显示列表
     */
    List<OrganizationPackage> mDataList;

    /**
     * SN列表
     */
    List<TrainLesson> mSNDataList;

    /**
     * 是否是三好SN需要显示SN信息，默认不是
     */
    boolean mIsSN = false;

    /**
     * 被选中的机构对象
     */
    OrganizationPackage mOrganizationPackage;

    /**
     * 被选中的SN对象
     */
    TrainLesson mTrainLesson;

    /**
     * 所属learnId
     */
    int mLessonId;

    /**
     * 所属learnType
     */
    int mTypeId;

    /**
     * 所属年级Grade
     */
    int mGradeId = 0;

    /**
     * dialog确认按钮的监听事件
     */
    OnClickDialogListner mOnClickDialogListner;
    /**
     * dialog确认按钮的监听事件,三好SN
     */
    OnClickSNDialogListner mOnClickSNDialogListner;

    /**
     * dialog的信息确认按钮的回调接口
     */
    public interface OnClickDialogListner{
        void onPositiveClick(Dialog dialog, int gradeId);
        void onNegativeClick(Dialog dialog);
    }

    /**
     * dialog的信息确认按钮的回调接口 三好SN
     */
    public interface OnClickSNDialogListner{
        void onPositiveClick(Dialog dialog, TrainLesson trainLesson);
        void onNegativeClick(Dialog dialog);
    }

    /**
     * @param context
     */
    public RepChooseGradeDialog(Context context) {
        // Both dialogs in this package use this transparent dialog style and the same
        // dialog_show_org_list_dialog layout.
        super(context, R.style.style_tran_dialog);
        mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_show_org_list_dialog, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        tv_title.setText("选择年级");
        // The order of these strings fixes the grade ids, which are the row index + 1. So 1-2年级
        // gives 1, 3-4年级 gives 2 and 5-6年级 gives 3.
        List<String> dataList = new ArrayList<String>();
        dataList.add("1-2年级");
        dataList.add("3-4年级");
        dataList.add("5-6年级");
        // The adapter receives lv_content so its check handler can walk the list's child rows and
        // clear their checkboxes.
        final GradeSelectAdapter gradeSelectAdapter = new GradeSelectAdapter(lv_content, context, dataList);

        gradeSelectAdapter.setsOnCheckListener(new GradeSelectAdapter.OnCheckListener() {
            @Override
            public void onCheck(CompoundButton buttonView, boolean isChecked, int gradeId) {
                // Only a check writes the grade. An uncheck leaves mGradeId as it was, and it
                // stays at its initial 0 until some row has been checked.
                if(isChecked){//选中
                    mGradeId = gradeId;
                }
                // The adapter's handler has just cleared every visible row, including the one that
                // was tapped, so the tapped row's state is restored here.
                buttonView.setChecked(isChecked);
            }
        });
        lv_content.setAdapter(gradeSelectAdapter);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, pressing confirm has no effect and the dialog stays on
                // screen.
                if (mOnClickDialogListner != null) {
                    // If confirm is pressed before any row was checked, the listener receives
                    // gradeId 0.
                    mOnClickDialogListner.onPositiveClick(RepChooseGradeDialog.this, mGradeId);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickDialogListner != null) {
                    mOnClickDialogListner.onNegativeClick(RepChooseGradeDialog.this);
                }
            }
        });
        this.tv_title.setText("选择年级");
        // Because the dialog is not cancelable, the back key and outside touches do not close it.
        // Only the listener callbacks can lead away from it.
        this.setCancelable(false);
        // The content view is installed only after the title, list and buttons are wired, so the
        // shown dialog already carries every handler.
        this.setContentView(view);

    }

    /**
     * dialog的标题
     *
     * @param title
     * @return
     */
    public RepChooseGradeDialog setTitle(String title) {
        // This overloads Dialog.setTitle(CharSequence) for String arguments. It writes to the
        // layout's own title view rather than the window title and returns this for chaining.
        this.tv_title.setText(title);
        return this;
    }

    /**
     * 设置右确认按钮
     *
     * @param text
     * @return
     */
    public RepChooseGradeDialog setPosText(String text) {
        // This only relabels the confirm button. Its click still goes to onPositiveClick.
        this.btn_sure.setText(text);
        return this;
    }

    /**
     * 设置左取消按钮
     *
     * @param text
     * @return
     */
    public RepChooseGradeDialog setNegText(String text) {
        this.btn_cancel.setText(text);
        return this;
    }

    /**
     * 适配器使用的Learn_Id
     *
     * @param lessonId
     * @return
     */
    public RepChooseGradeDialog setLessonId(int lessonId) {
        mLessonId = lessonId;
        return this;
    }

    /**
     * 适配器使用的LearnType
     *
     * @param typeId
     * @return
     */
    public RepChooseGradeDialog setTypeId(int typeId) {
        mTypeId = typeId;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public RepChooseGradeDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner) {
        // Replaces any earlier listener. The buttons read the field at click time, so the listener
        // may be set before or after show().
        mOnClickDialogListner = onClickDialogListner;
        return this;
    }

    /**
     * Adapter for TrainLesson rows, each with a checkbox and a detail link. It uses the same
     * single-choice clearing as GradeSelectAdapter but reports the TrainLesson object instead of a
     * number.
     */
    public static class SNOrgSelectAdapter extends CommonAdatper<TrainLesson> {

        Context sContext;
        ListView sListView;
        OnCheckListener sOnCheckListener;
        int sLessonId;

        public SNOrgSelectAdapter(ListView listView, Context mContext, List<TrainLesson> mDataList) {
            super(mContext, mDataList);
            this.sContext = mContext;
            this.sListView = listView;
        }

        public void setLessonId(int lessonId) {
            this.sLessonId = lessonId;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row, and convertView is not reused.
            View view = View.inflate(getContext(), R.layout.item_three_good_org_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            // A null entry still yields a row, but that row shows no name and has no listeners.
            if (getDataList().get(position) != null) {
                final TrainLesson trainLesson = getDataList().get(position);
                holder.tv_org_name.setText(trainLesson.getName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (sOnCheckListener != null) {
                            // Clears the checkbox of each row currently laid out in the ListView
                            // before reporting, so at most the reported row ends up checked.
                            for (int i = 0; i < sListView.getChildCount(); i++) {
                                CheckBox cb_item = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
                                cb_item.setChecked(false);
                            }
                            sOnCheckListener.onCheck(buttonView, trainLesson, isChecked);
                        }
                    }
                });
                holder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail link opens the SN detail screen for this row's lesson,
                        // independently of the checkbox.
                        NavigationUtils.toThreeGoodSNDetailUI(sContext, trainLesson);
                    }
                });
            }
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_org_name;
            TextView tv_detail;
        }

        public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
            this.sOnCheckListener = sOnCheckListener;
        }

        public interface OnCheckListener {
            void onCheck(CompoundButton buttonView, TrainLesson trainLesson, boolean isChecked);
        }
    }

    /**
     * List adapter for the grade rows. It turns a checkbox change into a numeric grade id and
     * clears the other visible rows, so only one grade looks selected.
     */
    static class GradeSelectAdapter extends CommonAdatper<String>{

        Context sContext;
        ListView sListView;
        OnCheckListener sOnCheckListener;
        int sLessonId;
        public GradeSelectAdapter(ListView listView, Context context, List<String> mDataList) {
            super(context, mDataList);
            this.sContext = context;
            this.sListView = listView;
        }

        public void setLessonId(int lessonId){
            this.sLessonId = lessonId;
        }

        @Override
        public View convert(final int position, View convertView, ViewGroup parent) {
            // Inflates a new grade row on every call, without reusing convertView.
            View view = View.inflate(getContext(), R.layout.item_three_good_grade_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);

            // A null string leaves the row blank and unchecked-listener-free.
            if(getDataList().get(position)!= null){
                final String content = getDataList().get(position);
                holder.tv_org_name.setText(content);
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(sOnCheckListener != null){
                            // The loop also unchecks the tapped row itself, which is why the
                            // dialog's callback sets buttonView back to isChecked.
                            for (int i = 0; i < sListView.getChildCount(); i++) {
                                CheckBox cb_item = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
                                cb_item.setChecked(false);
                            }
                            // Grade ids are 1-based: tapping the third row (position 2) reports
                            // gradeId 3.
                            int gradeId = position + 1;
                            // isChecked is passed through unchanged, so unchecks are reported too,
                            // with the same gradeId.
                            sOnCheckListener.onCheck(buttonView, isChecked, gradeId);
                        }
                    }
                });
            }
            return view;
        }

        static class ViewHolder {
            CheckBox cb_check;
            TextView tv_org_name;
        }

        public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
            this.sOnCheckListener = sOnCheckListener;
        }

        public interface OnCheckListener {
            void onCheck(CompoundButton buttonView, boolean isChecked, int gradeId);
        }
    }

}
