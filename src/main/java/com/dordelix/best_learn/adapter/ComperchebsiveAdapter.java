/*
 * Lists ExamPaper entries, and tapping a row opens WebViewActivity with that paper's name and id,
 * code "XXDD_FDGG_ZSJS" and the contest type given at construction. Data is either the list passed
 * to the three-argument constructor, used as is, or papers appended through addDataList. clear and
 * addDataList both refresh the view.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ComperchebsiveAdapter extends BaseAdapter {

	private Activity context;
	private List<ExamPaper> listData = new ArrayList<ExamPaper>();
	/**
	 * Stays 0 with the one-argument constructor and is sent as the KEY_CONTEST_TYPE extra.
	 */
	private int type;
	private LayoutInflater inflater;

	/**
	 * Starts with an empty list, which addDataList fills.
	 */
	public ComperchebsiveAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list, so clear and addDataList change it. With null, getCount gives 0,
	 * while clear and addDataList throw NullPointerException.
	 */
	public ComperchebsiveAdapter(Activity context, List<ExamPaper> listData,
			int type) {
		this.context = context;
		this.listData = listData;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	public void clear() {
		listData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends after any existing papers, so calling clear first replaces the contents.
	 */
	public void addDataList(List<ExamPaper> listData) {
		this.listData.addAll(listData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports one row per paper; no rows while the list is unset.
		return listData == null ? 0 : listData.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The only per-position setup a row gets is the click listener below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comperchebsv_item, null);
			ViewHolder holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind and replaces the one from the view's earlier
		// position. It reads listData when tapped, so position 2 opens whatever paper is at index
		// 2 at that moment.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent();
					intent.putExtra("isCreate", true);
					intent.putExtra("title", listData.get(position).getName());
					intent.putExtra("code", "XXDD_FDGG_ZSJS");
					intent.putExtra("KEY_CONTEST_TYPE", type);
					intent.putExtra("id", listData.get(position).getId());
					intent.setClass(context, WebViewActivity.class);
					context.startActivity(intent);
					
			}
		});
		return convertView;
	}

	private class ViewHolder {

		TextView tv_title;
		TextView tv_active;
		TextView tv_teacher;
		TextView tv_content;
	}

}
