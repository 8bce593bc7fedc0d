package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Generic holder adapter over the caller's own list, with the edits its lists need (add, set,
 * remove, append, clear); each edit redraws the list. Rows are the itemLayoutId layout, bound in
 * convert through the holder below.
 */
public abstract class CommonhAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonhAdapter(Context context, int itemLayoutId, List<T> mDatas) {
		this.mContext = context;
		this.mItemLayoutId = itemLayoutId;
		this.mDatas = mDatas;
	}

	public List<T> getData() {
		return mDatas;
	}

	public void add(T item) {
		mDatas.add(item);
		notifyDataSetChanged();
	}

	public void set(int position, T item) {
		mDatas.set(position, item);
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		// remove(Object): takes out the first equal item.
		mDatas.remove(item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// remove(int): takes out the row at position. With Integer items, removeItem(5) comes here
		// and removes the row at index 5, not the value 5.
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	public void addList(List<T> list) {
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	public void clearAll() {
		mDatas.clear();
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		// Binds the item at the position the holder now carries.
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);

	/**
	 * The row holder of widget.ViewHolder, named here so that subclasses reach it as ViewHolder.
	 */
	public static class ViewHolder extends com.dordelix.best_learn.widget.ViewHolder {

		/**
		 * Private, so holders are only made through get.
		 */
		private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
			super(context, parent, layoutId, position);
		}

		public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
			if (convertView == null) {
				return new ViewHolder(context, parent, layoutId, position);
			}
			// A recycled row's tag is cast to this ViewHolder, so rows have to come from a holder
			// made here.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The holder was made for an earlier position and is moved to this one.
			holder.mPosition = position;
			return holder;
		}
	}
}
