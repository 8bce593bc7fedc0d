package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for the generic adapters: inflates the row once, keeps itself as the row's tag and
 * remembers each view it has looked up by id.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	protected int mPosition;

	protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mPosition = position;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The holder is stored as the row's tag so that get() can find it when the row is reused.
		mConvertView.setTag(this);
	}

	/**
	 * Returns the holder of convertView, or inflates a new row when there is none to reuse.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// The tag must hold a ViewHolder, and layoutId is ignored on reuse, so only rows of the
		// same layout may be passed back in.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The position is updated on every bind because a reused row now shows another item.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// This cast is not checked. Asking for the wrong view type fails with a ClassCastException
		// where the result is assigned.
		return (T) view;
	}

	public void setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	public void setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
	}

	public void setVisible(int viewId) {
		getView(viewId).setVisibility(View.VISIBLE);
	}

	public void setInvisible(int viewId) {
		getView(viewId).setVisibility(View.INVISIBLE);
	}

	public void setNetworkImage(int viewId, String url) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(url, view);
	}
}
