/*
 * Shows one row per statistics entry: the option's text, its count, a progress bar giving that
 * count as a percentage of the entry's own total, and a checkbox. Ticking or unticking the
 * checkbox stores the new state on the entry. It then sends a message to the handler carrying the
 * row position, with code 11111 for checked and 22222 for unchecked. The list passed in is kept by
 * reference, so `clear` and `addDataList` change the caller's list.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;

import java.util.List;

public class StacistiAppointAdapter extends BaseAdapter {
	/**
	 * A default `Handler` is kept when the first constructor is used; the second constructor
	 * replaces it with the caller's.
	 */
	private Handler handler = new Handler();
	private Activity context;
	private LayoutInflater inflater;
	private List<ElementStatisticsCount> statistic;
	/**
	 * The constructor value is overwritten for each row in `getView` by that entry's own total.
	 */
	private int total;

	public StacistiAppointAdapter(Activity context,
			List<ElementStatisticsCount> statistic, int total) {
		this.context = context;
		this.statistic = statistic;
		this.total = total;
		inflater = LayoutInflater.from(context);

	}

	public StacistiAppointAdapter(Activity context,
			List<ElementStatisticsCount> statistic, Handler handler) {
		this.context = context;
		this.statistic = statistic;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the shared list and redraws at once.
	 */
	public void clear() {
		statistic.clear();
		notifyDataSetChanged();
	}

	public void addDataList(List<ElementStatisticsCount> statistic) {
		this.statistic.addAll(statistic);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return statistic.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_stacisti, null);
			holder.tv_dis_title = (TextView) convertView
					.findViewById(R.id.tv_dis_title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.ck_box = (CheckBox) convertView.findViewById(R.id.ck_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_dis_title
				.setText(statistic.get(position).getSetCourseComment()
						.getContent());
		holder.tv_num.setText(statistic.get(position).getCommentCount() + "");
		// Integer percentage, truncated. Example: 3 of 12 gives 3 × 100 / 12 = 25, and 1 of 3
		// gives 33. A zero total shows 0 instead of dividing by zero.
		total = statistic.get(position).getTotleCommentCount();
		if (total == 0) {
			holder.progress.setProgress(0);
		} else {
			holder.progress.setProgress(statistic.get(position).getCommentCount() * 100
					/ total);
		}
		// The checkbox mirrors the entry's flag, so a recycled row shows its own state rather than
		// the previous row's.
		holder.ck_box.setChecked(statistic.get(position).getIsChecked());
		final ViewHolder currentHolder = holder;
		holder.ck_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time `onClick` runs, the checkbox has already toggled, so `isChecked` is
				// the new state.
				if (currentHolder.ck_box.isChecked()) {
					statistic.get(position).setIsChecked(true);
					Message msg = new Message();
					msg.what = 11111;
					msg.obj = position;
					handler.sendMessage(msg);
				} else {
					statistic.get(position).setIsChecked(false);
					Message msg = new Message();
					msg.what = 22222;
					msg.obj = position;
					handler.sendMessage(msg);
				}

			}
		});
		return convertView;

	}

	/**
	 * Caches the row views in the row's tag for reuse.
	 */
	private static class ViewHolder {
		TextView tv_dis_title;
		ProgressBar progress;
		CheckBox ck_box;
		TextView tv_num;
	}
}
