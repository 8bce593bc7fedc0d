/*
 * Shows a single-choice list dialog in one of two modes selected by the isSn flag. Organization
 * mode lists OrganizationPackage entries through OrgSelectAdapter and gives the chosen package to
 * OnClickDialogListner. SN mode lists TrainLesson entries through SNOrgSelectAdapter and gives the
 * chosen lesson to OnClickSNDialogListner. The two-argument constructor inflates the layout, sets
 * the title and binds the buttons to one listener type. The list constructors chain to it, install
 * the adapter, keep mOrganizationPackage or mTrainLesson current from check events, and make the
 * dialog non-cancelable. The listener matching the mode must be set, because each mode's buttons
 * call only their own listener type.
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

import java.util.List;

public class RepChooseOrgDialog extends Dialog {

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
    public interface OnClickDialogListner {
        void onPositiveClick(Dialog dialog, OrganizationPackage organizationPackage);

        void onNegativeClick(Dialog dialog);
    }

    /**
     * dialog的信息确认按钮的回调接口 三好SN
     */
    public interface OnClickSNDialogListner {
        void onPositiveClick(Dialog dialog, TrainLesson trainLesson);

        void onNegativeClick(Dialog dialog);
    }

    /**
     * @param context
     * @param isSn     是否是三好SN
     */
    public RepChooseOrgDialog(Context context, boolean isSn) {
        // Uses the same transparent style and layout as RepChooseGradeDialog.
        super(context, R.style.style_tran_dialog);
        mContext = context;
        mIsSN = isSn;
        View view = View.inflate(mContext, R.layout.dialog_show_org_list_dialog, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        // This branch fixes which listener field each button reads. In either mode, the other
        // listener field is never consulted.
        if (!mIsSN) {
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickDialogListner != null) {
                        // mOrganizationPackage is null here if nothing was checked yet or if the
                        // selected row was unchecked again.
                        mOnClickDialogListner.onPositiveClick(RepChooseOrgDialog.this, mOrganizationPackage);
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickDialogListner != null) {
                        mOnClickDialogListner.onNegativeClick(RepChooseOrgDialog.this);
                    }
                }
            });
            // In organization mode the title comes from the str_choose_org string resource.
            tv_title.setText(context.getResources().getString(R.string.str_choose_org));
        } else {
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickSNDialogListner != null) {
                        // mTrainLesson can be null for the same reasons as the organization
                        // selection.
                        mOnClickSNDialogListner.onPositiveClick(RepChooseOrgDialog.this, mTrainLesson);
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickSNDialogListner != null) {
                        mOnClickSNDialogListner.onNegativeClick(RepChooseOrgDialog.this);
                    }
                }
            });
            // In SN mode the title comes from the str_choose_sn string resource.
            tv_title.setText(context.getResources().getString(R.string.str_choose_sn));
        }

        // The two-argument constructor sets no adapter, so used on its own it shows an empty list
        // and stays cancelable.
        this.setContentView(view);

    }

    public RepChooseOrgDialog(Context context, List<OrganizationPackage> dataList, int lessonId) {
        // Chaining with false binds both buttons to OnClickDialogListner before the organization
        // adapter is installed.
        this(context, false);

        mDataList = dataList;
        final OrgSelectAdapter orgSelectAdapter = new OrgSelectAdapter(lv_content, context, mDataList);
        // The adapter keeps lessonId and passes it on when a row's detail link is tapped.
        orgSelectAdapter.setLessonId(lessonId);
        orgSelectAdapter.setsOnCheckListener(new OrgSelectAdapter.OnCheckListener() {
            @Override
            public void onCheck(CompoundButton buttonView, OrganizationPackage organizationPackage, boolean isChecked) {
                // Trace: with A selected, unchecking A clears the selection to null, and checking
                // B moves the selection to B. Unchecking some row C other than the current
                // selection changes nothing. Comparison is by reference, so an equal but distinct
                // package counts as a different row.
                if (mOrganizationPackage == organizationPackage) {
                    if (isChecked) {//选中
                        mOrganizationPackage = organizationPackage;
                    } else {//取消
                        mOrganizationPackage = null;
                    }
                } else {
                    if (isChecked) {//选中
                        mOrganizationPackage = organizationPackage;
                    }
                }
                // Restores the tapped row's state, because the adapter's clearing loop also
                // unchecked it.
                buttonView.setChecked(isChecked);
            }
        });
        lv_content.setAdapter(orgSelectAdapter);
        // Non-cancelable, so the dialog can only be left through the listener callbacks.
        this.setCancelable(false);

    }

    public RepChooseOrgDialog(Context context, List<TrainLesson> dataList, boolean isSn) {
        // Chaining with true binds both buttons to OnClickSNDialogListner whatever isSn holds.
        this(context, true);

        mSNDataList = dataList;
        // The buttons are already bound by this point, so isSn only changes the stored flag here.
        mIsSN = isSn;
        SNOrgSelectAdapter orgSelectAdapter = new SNOrgSelectAdapter(lv_content, context, dataList);
        orgSelectAdapter.setsOnCheckListener(new SNOrgSelectAdapter.OnCheckListener() {
            @Override
            public void onCheck(CompoundButton buttonView, TrainLesson trainLesson, boolean isChecked) {
                // Same selection rules as organization mode: the current lesson is cleared only
                // when it is unchecked itself, and any newly checked lesson replaces it.
                if (mTrainLesson == trainLesson) {
                    if (isChecked) {//选中
                        mTrainLesson = trainLesson;
                    } else {//取消
                        mTrainLesson = null;
                    }
                } else {
                    if (isChecked) {//选中
                        mTrainLesson = trainLesson;
                    }
                }
                // Undoes the adapter loop's clearing of the tapped row.
                buttonView.setChecked(isChecked);
            }
        });
        lv_content.setAdapter(orgSelectAdapter);
        this.setCancelable(false);

    }

    /**
     * dialog的标题
     *
     * @param title
     * @return
     */
    public RepChooseOrgDialog setTitle(String title) {
        // Overloads Dialog.setTitle for String and writes to the layout's title view, replacing
        // the title chosen by mode.
        this.tv_title.setText(title);
        return this;
    }

    /**
     * 设置右确认按钮
     *
     * @param text
     * @return
     */
    public RepChooseOrgDialog setPosText(String text) {
        this.btn_sure.setText(text);
        return this;
    }

    /**
     * 设置左取消按钮
     *
     * @param text
     * @return
     */
    public RepChooseOrgDialog setNegText(String text) {
        this.btn_cancel.setText(text);
        return this;
    }

    /**
     * 适配器使用的Learn_Id
     *
     * @param lessonId
     * @return
     */
    public RepChooseOrgDialog setLessonId(int lessonId) {
        // This only stores the field on the dialog. The adapter's lesson id was already fixed by
        // the list constructor's argument.
        mLessonId = lessonId;
        return this;
    }

    /**
     * 适配器使用的LearnType
     *
     * @param typeId
     * @return
     */
    public RepChooseOrgDialog setTypeId(int typeId) {
        mTypeId = typeId;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public RepChooseOrgDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner) {
        // This listener is only called if the dialog was built in organization mode.
        mOnClickDialogListner = onClickDialogListner;
        return this;
    }

    public RepChooseOrgDialog setOnClickSNDialogListner(OnClickSNDialogListner onClickDialogListner) {
        // This listener is only called if the dialog was built in SN mode.
        mOnClickSNDialogListner = onClickDialogListner;
        return this;
    }

    /**
     * Extends the raw CommonAdatper, so data entries come back as Object and convert casts them to
     * OrganizationPackage.
     */
    static class OrgSelectAdapter extends CommonAdatper {

        Context sContext;
        ListView sListView;
        OnCheckListener sOnCheckListener;
        int sLessonId;

        public OrgSelectAdapter(ListView listView, Context mContext, List<OrganizationPackage> mDataList) {
            super(mContext, mDataList);
            this.sContext = mContext;
            this.sListView = listView;
        }

        public void setLessonId(int lessonId) {
            this.sLessonId = lessonId;
        }

        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            // A fresh organization row is inflated on every call.
            View view = View.inflate(getContext(), R.layout.item_three_good_org_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            if (getDataList().get(position) != null) {
                final OrganizationPackage organizationPackage = (OrganizationPackage) getDataList().get(position);
                // The row label is the website name from the package's organization info, which
                // must be non-null for a non-null entry.
                holder.tv_org_name.setText(organizationPackage.getOrganizationInfo().getWebsiteName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (sOnCheckListener != null) {
                            // Unchecks every row currently laid out in the ListView, including the
                            // tapped one, before reporting to the dialog.
                            for (int i = 0; i < sListView.getChildCount(); i++) {
                                CheckBox cb_item = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
                                cb_item.setChecked(false);
                            }
                            // The dialog's callback decides the new selection and restores the
                            // tapped checkbox.
                            sOnCheckListener.onCheck(buttonView, organizationPackage, isChecked);
                        }
                    }
                });
                holder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the organization detail screen with the lesson id given through
                        // setLessonId, which is 0 if that was never called.
                        NavigationUtils.toOrgDetailUI(sContext, organizationPackage.getOrganizationInfo(), sLessonId);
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
            void onCheck(CompoundButton buttonView, OrganizationPackage organizationPackage, boolean isChecked);
        }
    }

    /**
     * A second TrainLesson adapter with the same behavior as the one nested in
     * RepChooseGradeDialog. This is the one the SN constructor of this dialog instantiates.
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
            View view = View.inflate(getContext(), R.layout.item_three_good_org_choose, null);
            ViewHolder holder = new ViewHolder();
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
            holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            // A null lesson entry leaves the row without a name or listeners.
            if (getDataList().get(position) != null) {
                final TrainLesson trainLesson = getDataList().get(position);
                holder.tv_org_name.setText(trainLesson.getName());
                holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (sOnCheckListener != null) {
                            // Clears every visible row, the tapped one included, so only the row
                            // the dialog re-checks stays checked.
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
                        // The detail link works independently of the checkbox and opens the
                        // lesson's SN detail screen.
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

}
