/*
 * Shows one row per ThreeGoodElementStatistics, with the element name, a progress bar and an
 * appointment button. The button is visible only for role codes 3 and 4. The progress value comes
 * from the element's first count entry. Tapping a row opens ThreeGoodAppointDatailActivity with
 * the element and the id given to the constructor.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.ThreeGoodAppointDatailActivity;
import com.dordelix.best_learn.util.DataUtils;

import java.util.List;

/**
 * Describe: 汇总统计Adapter
 *
 */
public class AppointAdapter extends BaseAdapter {
    private List<ThreeGoodElementStatistics> statistic;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Passed unchanged to the detail screen as the "id" extra on every row click.
     */
    int mId;

    public AppointAdapter(Activity context, List<ThreeGoodElementStatistics> statistic, int id) {
        this.context = context;
        this.statistic = statistic;
        mId = id;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the caller's list itself, since the constructor keeps that reference, then refreshes
     * the view.
     */
    public void clear() {
        statistic.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return statistic.size();  // 特质列表
    }

    @Override
    public Object getItem(int position) {
        return statistic.get(position);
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
            convertView = inflater.inflate(R.layout.item_summary, null);
            // 特点名称
            holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
            // 预约按钮
            holder.tv_yueding = (TextView) convertView.findViewById(R.id.tv_yueding);

            //进度条
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 仅角色 3、4 显示预约按钮
        User user = DataUtils.getUser(context);
        String rolecode = user.getRolecode();
        // Visibility is set on every bind so that a recycled row does not keep the previous row's
        // state.
        if (rolecode.equals("4") || rolecode.equals("3")) {
            holder.tv_yueding.setVisibility(View.VISIBLE);
        } else {
            holder.tv_yueding.setVisibility(View.GONE);
        }

        final ThreeGoodElementStatistics threeGoodElementStatistics = statistic.get(position);
        holder.tv_sum.setText(threeGoodElementStatistics.getElement());    // 获取特质名称

        // Only the first count entry is read. The percentage uses integer arithmetic: 3 comments
        // out of 8 gives 300 / 8 = 37, and a total of 0 gives 0 instead of dividing by zero.
        ElementStatisticsCount elementStatisticsCount = threeGoodElementStatistics.getElementCount().get(0);

        // 统计数量除以总数量再乘以100,得到整数百分比
        holder.progress.setProgress(elementStatisticsCount.getTotleCommentCount() == 0 ? 0
                : (elementStatisticsCount.getCommentCount() * 100) / elementStatisticsCount.getTotleCommentCount());

        // Replaced on every bind; the captured element and mId make a recycled row open the
        // details of the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ThreeGoodAppointDatailActivity.class);        // 点击进入三好预约详情页面
                intent.putExtra("element", threeGoodElementStatistics);                // 特点列表 - 点击 - 项
                intent.putExtra("id", mId);

                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Static holder stored as each row's tag to avoid repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView tv_sum;
        TextView tv_yueding;
        ProgressBar progress;
    }

}
