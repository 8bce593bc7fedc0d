/*
 * Binds each course package's name to a recycled text row and colours it by whether its index
 * equals lastClick; clear empties the caller's list itself and redraws.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CoursePackage;

import java.util.List;

/**
 * Strip of course packages by name over the caller's own list; the chosen one (the first until
 * setChoiced) is drawn in the accent colour.
 */
public class ClassifyXdAdapter extends BaseAdapter {

	private List<CoursePackage> dataList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row; when it is past the end of the list, no row is highlighted.
	 */
	private int lastClick = 0;

	public ClassifyXdAdapter(Context context, List<CoursePackage> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only records the index; the caller redraws with notifyDataSetChanged.
	 */
	public void setChoiced(int position) {
		lastClick = position;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classify_textview, parent, false);
			// The TextView is kept in the row's tag so that recycled rows skip findViewById.
			tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(dataList.get(position).getName());
		// The colour is set on every bind, because a recycled row may still carry the highlight
		// from its previous position.
		tv.setTextColor(context.getResources().getColor(lastClick == position ? R.color.color_33ccff : R.color.color_9));
		return convertView;
	}
}
