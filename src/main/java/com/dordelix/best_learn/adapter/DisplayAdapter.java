/*
 * Feeds a list view with course comment tallies. Each row shows one SetCourseComment's content and
 * its count, plus a progress bar filled to that count's share of the total passed to the
 * constructor. Rows reuse inflated views through the ViewHolder kept in each view's tag, so
 * findViewById runs only when a row is first created.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.SetCourseComment;

import java.util.List;

/**
 * 课程评论统计
 */
public class DisplayAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference, so clear() empties the caller's list as well.
     */
    private List<SetCourseComment> setCourseComments;
    private LayoutInflater inflater;
    /**
     * The denominator for every row's percentage, fixed when the adapter is built.
     */
    private int total;

    private static class ViewHolder {
        TextView tv_dis_title;
        TextView tv_num;
        ProgressBar progress;
    }

    public DisplayAdapter(Context mContext, List<SetCourseComment> list, int total) {
        super();
        this.context = mContext;
        this.setCourseComments = list;
        this.total = total;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 清空data
     */
    public void clear() {
        // notifyDataSetChanged after clearing makes the list view redraw with zero rows.
        setCourseComments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return setCourseComments.size();
    }

    @Override
    public Object getItem(int position) {
        return setCourseComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_diaplay, null);
            holder.tv_dis_title = (TextView) convertView.findViewById(R.id.tv_dis_title);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SetCourseComment mSetCourseComment = setCourseComments.get(position);

        holder.tv_dis_title.setText(mSetCourseComment.getContent());
        holder.tv_num.setText(mSetCourseComment.getCount() + "");
        // A zero total would make the division below throw ArithmeticException, so every bar stays
        // empty instead.
        if (total == 0) {
            holder.progress.setProgress(0);
        } else {
            // This is an integer percentage, truncated: a count of 3 out of a total of 8 gives 300
            // / 8 = 37. Multiplying before dividing keeps the result; dividing first would give 0
            // for any count below the total.
            holder.progress.setProgress((mSetCourseComment.getCount() * 100) / total);
        }
        return convertView;
    }

}
