/*
 * Binds a list of appeal records to list rows and lets the user withdraw an appeal that has not
 * been handled yet. getView reuses each row's TextViews through a ViewHold stored as the view tag
 * and fills them from the PromiseAppealEx at that position. The withdraw control is shown only for
 * NO_HANDLE records. Confirming withdrawal in a dialog registers a BusinessResponse listener on a
 * UserModel and then calls delAppeal. When the reply has code 1000, the record is dropped from the
 * shared list and the list is refreshed.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PromiseAppealEx;
import com.dordelix.best_learn.pojo.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉信息列表 适配器
 *
 */
public class AppealInfoAdapter extends BaseAdapter {

    protected static final String TAG = AppealInfoAdapter.class.getSimpleName();

    /**
     * Only an exact match of this value counts as unhandled; any other status, including a missing
     * one, is rendered as handled.
     */
    public static final String STATU_APPEAL_NO_HANDLE = "NO_HANDLE";

    private Activity activity;

    private List<PromiseAppealEx> mPromiseAppealList = new ArrayList<PromiseAppealEx>();

    public AppealInfoAdapter(Activity activity, List<PromiseAppealEx> promiseAppealList) {
        super();
        this.activity = activity;
        // Keeps the caller's list itself rather than a copy, so later additions and withdrawals
        // change the list the caller holds, and the empty list from the field initialiser is
        // discarded.
        mPromiseAppealList = promiseAppealList;
    }

    /**
     * 添加数据源
     *
     * @param promiseAppealList
     */
    public void addDateSource(List<PromiseAppealEx> promiseAppealList) {
        // Does not call notifyDataSetChanged, so the caller must do so before the new rows appear.
        mPromiseAppealList.addAll(promiseAppealList);
    }

    @Override
    public int getCount() {
        return mPromiseAppealList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPromiseAppealList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold mViewHold;
        if (convertView == null) {
            // Inflated without a parent; the holder built next caches the row's views, so
            // findViewById runs only once per created row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_myappeal_item, null);
            mViewHold = new ViewHold();

            mViewHold.tv_appeal_date = (TextView) convertView.findViewById(R.id.tv_appeal_date);// 申诉时间
            mViewHold.tv_appeal_target = (TextView) convertView.findViewById(R.id.tv_appeal_target);// 申诉事项
            mViewHold.tv_appeal_content = (TextView) convertView.findViewById(R.id.tv_appeal_content);// 申诉内容
            mViewHold.tv_appeal_to = (TextView) convertView.findViewById(R.id.tv_appeal_to);// 责任人

            mViewHold.tv_appeal_result = (TextView) convertView.findViewById(R.id.tv_appeal_result);// 处理结果
            mViewHold.tv_appeal_statu = (TextView) convertView.findViewById(R.id.tv_appeal_statu);// 处理状态
            mViewHold.tv_appeal_del = (TextView) convertView.findViewById(R.id.tv_appeal_del);

            convertView.setTag(mViewHold);
        } else {
            mViewHold = (ViewHold) convertView.getTag();
        }

        final PromiseAppealEx mPromiseAppealEx = mPromiseAppealList.get(position);
        if (mPromiseAppealEx != null) {
            mViewHold.tv_appeal_date.setText(mPromiseAppealEx.getCreateTime());
            mViewHold.tv_appeal_target.setText(mPromiseAppealEx.getPetName());
            mViewHold.tv_appeal_content.setText(mPromiseAppealEx.getContent());

            // A handler id of 0 is shown as the tip_hf_hy_star_teacher string instead of a handler
            // name.
            if (mPromiseAppealEx.getHandleUid() == 0) {
                mViewHold.tv_appeal_to.setText(activity.getResources().getString(R.string.tip_hf_hy_star_teacher));// 班主任
            } else {
                mViewHold.tv_appeal_to.setText(mPromiseAppealEx.getHandleName());
            }

            // A null status becomes an empty string, which differs from NO_HANDLE and so takes the
            // handled branch.
            String status = mPromiseAppealEx.getStatus() == null ? "" : mPromiseAppealEx.getStatus();
            if (STATU_APPEAL_NO_HANDLE.equals(status)) {
                mViewHold.tv_appeal_statu.setText(activity.getResources().getString(R.string.tips_mp_no_deal));

                // Cleared explicitly because a recycled row may still hold the previous record's
                // result text.
                mViewHold.tv_appeal_result.setText("");

                mViewHold.tv_appeal_del.setVisibility(View.VISIBLE);
            } else {
                mViewHold.tv_appeal_statu.setText(activity.getResources().getString(R.string.tips_mp_have_deal));

                mViewHold.tv_appeal_result.setText(mPromiseAppealEx.getHandleResult() == null ? "" : mPromiseAppealEx
                        .getHandleResult());

                mViewHold.tv_appeal_del.setVisibility(View.GONE);
            }

            // A new UserModel is built on every call of getView; the click handler below uses the
            // one from the bind that last set it.
            final UserModel userModel = new UserModel(activity);
            // Set on every bind, even when the control is hidden, so a recycled row always acts on
            // the record now shown in it.
            mViewHold.tv_appeal_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.i(TAG, "====>>>onClick");

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.tip_is_repeal_apply));

                    builder.setNegativeButton(activity.getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_exit), null);

                    builder.setPositiveButton(activity.getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.i(TAG, "====>>>onClick " + which);

                            final int appealId = mPromiseAppealEx.getId();
                            // The listener is registered before delAppeal is sent so that it is in
                            // place for the reply; each confirmation adds another listener to the
                            // same UserModel.
                            userModel.addResponseListener(new BusinessResponse() {
                                @Override
                                public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                                    Log.i(TAG, "=======>>>OnMessageResponse");

                                    @SuppressWarnings("unchecked")
                                    ResponseMsg<Object> resp = (ResponseMsg<Object>) json;

                                    // The isSuccess flag is not consulted; only a non-null reply
                                    // whose code is 1000 removes the record.
                                    if (resp != null && resp.getCode() == 1000) {
                                        // remove(Object) drops the first element equal to the
                                        // record; the contains check skips removal when the record
                                        // is already gone.
                                        if (mPromiseAppealList.contains(mPromiseAppealEx)) {
                                            mPromiseAppealList.remove(mPromiseAppealEx);
                                        }

                                        notifyDataSetChanged();

                                    }
                                }
                            });

                            // The int id is turned into a String by concatenation, e.g. 42 becomes
                            // "42".
                            userModel.delAppeal("" + appealId);
                        }
                    });
                    builder.create().show();


                }
            });


        }
        return convertView;
    }

    /**
     * Non-static inner class holding the row's TextViews; one instance is stored as the tag of
     * each inflated row.
     */
    class ViewHold {

        //申诉时间
        TextView tv_appeal_date;
        //申诉事项
        TextView tv_appeal_target;
        //申诉内容
        TextView tv_appeal_content;
        //责任人
        TextView tv_appeal_to;

        //处理结果
        TextView tv_appeal_result;

        // 处理状态
        TextView tv_appeal_statu;

        // 撤销申诉
        TextView tv_appeal_del;

    }
}
