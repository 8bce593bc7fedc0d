/*
 * Adapter over a list of TrainLessonOrder items whose rows inflate item_nine_gride and carry a
 * ViewHolder as the view tag. getView binds no order data to the row. addDataList appends to the
 * list passed to the constructor and refreshes the view.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.TrainLessonOrder;

import java.util.List;

public class UploadPicAdapter extends BaseAdapter {
	Context context;
	List<TrainLessonOrder> listData;
	LayoutInflater inflater;

	public UploadPicAdapter(Context context, List<TrainLessonOrder> listData) {
		this.context = context;
		this.listData = listData;
		this.inflater = LayoutInflater.from(context);
	}

	public void addDataList(List<TrainLessonOrder> listData) {
		// Appends to the caller's list itself, since the field holds that reference and not a
		// copy.
		this.listData.addAll(listData);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports one row instead of zero.
		return listData != null ? listData.size() : 1;
	}

	@Override
	public Object getItem(int position) {

		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_nine_gride, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_xingbi;
		ImageView imv_pic;
		TextView tv_name;
		TextView tv_xiaofeima;
		TextView tv_num;
		TextView tv_total_money;
	}
}
