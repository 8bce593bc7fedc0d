/*
 * Binds each group member's phone and nickname into the relatives row layout and reuses rows
 * through a holder kept in the view's tag.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.QunMember;

import java.util.List;

/**
 * Teachers of the family group, one row per member with phone and nickname (the same row as the
 * relatives list).
 */
public class TeacherDeatilsAdapter extends BaseAdapter {

	private List<QunMember> mDataList;
	private LayoutInflater mInflater;

	public TeacherDeatilsAdapter(Context context, List<QunMember> dataList) {
		mDataList = dataList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are looked up once per inflated row; recycled rows take them from the tag.
			convertView = mInflater.inflate(R.layout.item_qin_ren_details, parent, false);
			holder = new ViewHolder();
			holder.phone = (TextView) convertView.findViewById(R.id.tv_qinrentuan_have_qinren_ID);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_qinrentuan_have_qinren_NAME);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QunMember member = mDataList.get(position);
		// Both fields are set on every bind, so a recycled row never shows the previous member.
		holder.phone.setText(member.getPhone());
		holder.nickname.setText(member.getNickname());
		return convertView;
	}

	/**
	 * Caches the two text views of one row.
	 */
	private static class ViewHolder {
		TextView phone;
		TextView nickname;
	}
}
