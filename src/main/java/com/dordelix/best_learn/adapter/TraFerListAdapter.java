/*
 * Binds a list of CoursePackage items to rows that show a name, an optional time and a check box,
 * with at most one row checked: the position stored by setSeclection. clear and addDataList change
 * the list passed to the constructor in place and then refresh the view, and getView reads that
 * list by position on every call.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CoursePackage;

import java.util.List;

public class TraFerListAdapter extends BaseAdapter {
	private List<CoursePackage> listOrg;
	private LayoutInflater inflater;
	private Handler handler = new Handler();
	private Activity context;
	// 标识选择的Item
	int clickTemp = -1;
	int point;

	public TraFerListAdapter(Activity context, List<CoursePackage> list) {
		super();
		this.context = context;
		this.listOrg = list;
		this.inflater = LayoutInflater.from(context);
	}

	public TraFerListAdapter(Activity context, List<CoursePackage> listOrg,
			Handler handler) {
		super();
		this.context = context;
		this.listOrg = listOrg;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only records the position, and the boxes change on the next getView pass, so callers call
	 * notifyDataSetChanged afterwards.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		// Empties the caller's own list, since the adapter holds that reference rather than a
		// copy.
		listOrg.clear();
		this.notifyDataSetChanged();
	}

	public void addDataList(List<CoursePackage> listOrg) {
		// The parameter shadows the field, and the given items are appended to the end of the held
		// list.
		this.listOrg.addAll(listOrg);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listOrg.size();
	}

	@Override
	public Object getItem(int position) {
		return listOrg.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 自定义ViewHolder类
	 * 
	 */
	private static class ViewHolder {
		TextView tv_dis_title;
		TextView tv_dis_time;
		CheckBox ck_box;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_tran_fer_list, null);
			holder.tv_dis_title = (TextView) convertView
					.findViewById(R.id.tv_dis_title);
			holder.ck_box = (CheckBox) convertView.findViewById(R.id.ck_box);
			holder.tv_dis_time = (TextView) convertView
					.findViewById(R.id.tv_dis_time);
			point = position;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_dis_title.setText(listOrg.get(position).getName());
		// Time text is set when present and cleared otherwise, so a recycled row never keeps the
		// previous item's time.
		if (!TextUtils.isEmpty((listOrg.get(position).getCreatTime()))) {
		// Keeps the text before the first space, so a value "abc def" is shown as "(时间场次abc)", and
		// a value with no space is kept whole.
		String	 date = listOrg.get(position).getCreatTime().split(" ")[0];
			holder.tv_dis_time.setText("(时间场次"+date+")");
		} else {
			holder.tv_dis_time.setText("");
		}
		// Both branches set the box, because a recycled row may still be checked from another
		// position.
		if (clickTemp == position) {
			holder.ck_box.setChecked(true);

		} else {

			holder.ck_box.setChecked(false);

		}

		return convertView;
	}
}
