package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters that build their own rows: it holds the context and the caller's own
 * list (so changes to that list show after notifyDataSetChanged), and getView hands each row to
 * convert.
 */
public abstract class CommonAdatper<T> extends BaseAdapter {
	private final Context mContext;
	private final List<T> mDataList;

	public CommonAdatper(Context context, List<T> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	public Context getContext() {
		return mContext;
	}

	public List<T> getDataList() {
		return mDataList;
	}

	/**
	 * Appends the rows after the ones already shown.
	 */
	public void addDataList(List<T> dataList) {
		// Appends to the caller's own list, which changes with it.
		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public void clear() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty here; the other methods need a list.
		return mDataList == null ? 0 : mDataList.size();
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
		return convert(position, convertView, parent);
	}

	/**
	 * Gets the raw convertView, so subclasses do their own recycling.
	 */
	public abstract View convert(int position, View convertView, ViewGroup parent);
}
