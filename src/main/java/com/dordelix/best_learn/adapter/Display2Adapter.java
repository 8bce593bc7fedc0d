/*
 * Shows one row per comment option, with its text, its comment count and a progress bar set to
 * that count's share of the total. `getView` reuses rows through a tagged holder and reads the
 * total from each item rather than from the constructor.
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
import com.dordelix.best_learn.pojo.ElementStatisticsCount;

import java.util.List;

public class Display2Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by the three-argument constructor but overwritten in every `getView` call with the
     * item's own total.
     */
    private int total;

    private List<ElementStatisticsCount> ElementStatisticsCounts;

    public Display2Adapter(Context context, List<ElementStatisticsCount> ElementStatisticsCounts) {
        this.context = context;
        this.ElementStatisticsCounts = ElementStatisticsCounts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list passed in at construction, so the caller's list is emptied as well.
     */
    public void clear() {
        ElementStatisticsCounts.clear();
        notifyDataSetChanged();
    }

    public Display2Adapter(Context context, List<ElementStatisticsCount> ElementStatisticsCounts,int total) {
        this.context = context;
        this.ElementStatisticsCounts = ElementStatisticsCounts;
        this.total = total;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ElementStatisticsCounts.size();
    }

    @Override
    public Object getItem(int position) {
        return ElementStatisticsCounts.get(position);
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

        ElementStatisticsCount ElementStatisticsCount = ElementStatisticsCounts.get(position);
        holder.tv_dis_title.setText(ElementStatisticsCount.getSetCourseComment().getContent());
        holder.tv_num.setText(""+ElementStatisticsCount.getCommentCount());
        // Each item carries its own total, so bars in different rows may use different
        // denominators.
        total = ElementStatisticsCount.getTotleCommentCount();
        if (total == 0) {
            holder.progress.setProgress(0);
        }else{
            // Integer percentage; for example, 3 comments out of 12 gives 3 × 100 / 12 = 25, and a
            // total of 0 skips the division and shows 0.
            holder.progress.setProgress(ElementStatisticsCount.getCommentCount() * 100 / total);
        }

        return convertView;
    }

    /**
     * Caches the title, count and progress views in the row's tag for reuse.
     */
    private static class ViewHolder {
        TextView tv_dis_title,tv_num;
        ProgressBar progress;
    }
}
