/*
 * Lists organisations, each row showing the organisation name and logo above a nested list with
 * one sub-view per training lesson. `getView` builds every row from scratch and calls
 * `initCourseList` to fill the nested `LinearLayout`. Tapping a lesson opens the course detail
 * screen, with a flag set for type 10, and tapping its sign-record area opens the sign-in records
 * for that enrollment.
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

public class DiaplayCourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * May be null, in which case `getCount` reports 0; `getItem` and `getView` index it without a
     * check.
     */
    List<OrgTemp> dataList;
    Context mContext;

    public DiaplayCourseAdapter(Context mContext, List<OrgTemp> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-DiaplayCourseAdapter");

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Logs the same size that `getCount` returns, under the tag used by every log call in this
        // adapter.
        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-getItem" + (dataList == null ? 0 : dataList.size()));

        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-getItem" + dataList.get(position) );

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-getItemId" + position);

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-getView1");

        //获取当前对象
        final OrgTemp orgTemp = dataList.get(position);
        // `convertView` is ignored, so each call builds a new row and the nested lesson list is
        // never appended twice into a reused layout.
        View view = inflater.inflate(R.layout.item_course_org_zhanshiye2, null);
        TextView tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
        CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
        LinearLayout ll_course_list = (LinearLayout) view.findViewById(R.id.ll_course_list);

        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-getView2");

        // A null organisation leaves the row as the layout's defaults, with no name, logo or
        // lessons.
        if (orgTemp != null) {
                tv_org_name.setText(orgTemp.getWebsiteName());
                ImageLoader.getInstance().displayImage(orgTemp.getPicture(), iv_logo);
                initCourseList(orgTemp, ll_course_list);

        }
        return view;
    }


    /**
     * Appends one inflated sub-view per lesson in list order; `i` only numbers the log lines. A
     * null lesson list adds nothing.
     */
    private void initCourseList(final OrgTemp orgTemp, LinearLayout ll_course_list) {
        int i=0;
        Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter-initCourseList");

        if (orgTemp != null && orgTemp.getTrainLessonTempList() != null) {

            List<TrainLessonTemp> tranlessions = orgTemp.getTrainLessonTempList();

            for (final TrainLessonTemp tranlession : tranlessions) {
                Log.e("initCourseList", "initCourseList-DiaplayCourseAdapter" + i);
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

                // This listener sits on an inner area of the lesson row and opens the sign-in
                // records keyed by the enroll id, not the lesson id.
                ll_sign_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.toCourseSignInRecordActivity(mContext,tranlession.getEnrollId());
                    }
                });

                ll_course_list.addView(subView);
            }
        }
    }
}
