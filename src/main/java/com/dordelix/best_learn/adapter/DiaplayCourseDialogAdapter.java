/*
 * Lists organisations with their lessons like a course display, but only for organisations whose
 * `orgJump` is 1 and only for lessons whose `jump` is 1. `addDataList` and `clear` change the list
 * given to the constructor and refresh at once. `getView` inflates a new row every time and fills
 * the nested lesson list through `initCourseList`.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.OrgTemp;
import com.dordelix.best_learn.pojo.TrainLessonTemp;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.List;

public class DiaplayCourseDialogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<OrgTemp> dataList;
    Context mContext;

    public DiaplayCourseDialogAdapter(Context mContext, List<OrgTemp> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;

        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends to the constructor's list itself, which must be non-null here, then redraws.
     */
    public void addDataList(List<OrgTemp> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list object as well, since the adapter holds the same reference.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the organisation object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //获取当前对象
        final OrgTemp orgTemp = dataList.get(position);
        // A fresh row per call, so filtered lesson rows never build up across redraws.
        View view = inflater.inflate(R.layout.item_course_org_zhanshiye2, null);
        TextView tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
        CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
        LinearLayout ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        LinearLayout ll_course_list = (LinearLayout) view.findViewById(R.id.ll_course_list);

        // When `orgJump` is not 1, or the item is null, the header is hidden and no lessons are
        // added, but the row itself still takes a list slot.
        if (orgTemp != null && orgTemp.getOrgJump()==1) {
                tv_org_name.setText(orgTemp.getWebsiteName());
                ImageLoader.getInstance().displayImage(orgTemp.getPicture(), iv_logo);
                initCourseList(orgTemp, ll_course_list);

        }else{
            ll_head.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Builds lesson sub-views and attaches their listeners for every lesson, but `ll_course_list`
     * keeps only those whose `jump` is 1. Type 10 opens the detail screen with true, and the
     * sign-record area opens records by enroll id.
     */
    private void initCourseList(final OrgTemp orgTemp, LinearLayout ll_course_list) {
            int i=0;
        if (orgTemp != null && orgTemp.getTrainLessonTempList() != null) {

            List<TrainLessonTemp> tranlessions = orgTemp.getTrainLessonTempList();

            for (final TrainLessonTemp tranlession : tranlessions) {
                Log.e("initCourseList", "initCourseList-DiaplayCourseDialogAdapter" + i);
                i++;

                View subView = View.inflate(mContext, R.layout.item_course_sub_view_zhanshiye2, null);

                TextView tv_course = (TextView) subView.findViewById(R.id.tv_course);
                TextView tv_record_count = (TextView) subView.findViewById(R.id.tv_record_count);
                TextView tv_course_count = (TextView) subView.findViewById(R.id.tv_course_count);
                LinearLayout ll_sign_record = (LinearLayout) subView.findViewById(R.id.ll_sign_record);

                tv_course.setText(tranlession.getName());
                tv_record_count.setText(""+tranlession.getRecordCount());
                tv_course_count.setText(tranlession.getCourseCount()+"");

                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到课程详情界面
                        if(tranlession.getType() == 10) {
                            NavigationUtils.toCourseDetailUI(mContext, tranlession.getId(), true);
                        }else{
                            NavigationUtils.toCourseDetailUI(mContext, tranlession.getId(), false);
                        }
                    }
                });

                ll_sign_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toCourseSignInRecordActivity(mContext,tranlession.getEnrollId());
                    }
                });

                //只添加 jump 为 1 的课程
                            if(tranlession.getJump()==1){
                                ll_course_list.addView(subView);
                            }
            }
        }
    }
}
