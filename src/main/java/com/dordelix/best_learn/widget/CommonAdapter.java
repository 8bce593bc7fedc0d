package com.dordelix.best_learn.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Generic list adapter over the caller's own list: each row is the itemLayoutId layout, bound
 * through a ViewHolder in convert. mPosition is the row being bound; clickPosition is the row
 * marked selected (-1 for none).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	protected int mPosition;
	protected int clickPosition = -1;

	/**
	 * The caller's list is kept as given. Later changes to it need notifyDataSetChanged.
	 */
	public CommonAdapter(Context context, int itemLayoutId, List<T> mDatas) {
		this.mContext = context;
		this.mItemLayoutId = itemLayoutId;
		this.mDatas = mDatas;
	}

	/**
	 * dataList must not be null, and mDatas must be modifiable, since addAll and clear change it
	 * in place.
	 */
	public void addDataList(List<T> dataList) {
		mDatas.addAll(dataList);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only records the row; the caller redraws with notifyDataSetChanged.
	 */
	public void setSeclecPositon(int position) {
		clickPosition = position;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not stay with items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		// Set before convert so subclasses can read the row there; it holds the last row bound.
		mPosition = position;
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder viewHolder, T item);
}
