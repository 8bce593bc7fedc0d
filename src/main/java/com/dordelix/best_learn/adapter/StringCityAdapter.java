/*
 * Feeds a list of CityInfo entries to a ListView, one TextView row per entry showing the city
 * name. It also keeps a check position that callers set and read back, starting at 0. When built
 * from a ListView, it keeps that view for a private helper that repaints the visible child rows in
 * default colours.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class StringCityAdapter extends BaseAdapter {

	/**
	 * Backing list. The list-taking constructors store the caller's list itself rather than a
	 * copy, so changes made through either reference reach the adapter.
	 */
	List<CityInfo> times = new ArrayList<CityInfo>();
	Context mContext;
	ListView mListView;
	/**
	 * Row index marked as checked. It is not compared with the list size, so a stale value past
	 * the end is kept as is.
	 */
	int checkPosition = 0;

	public StringCityAdapter(Context c) {
		mContext = c;
	}

	public StringCityAdapter(Context c, List<CityInfo> listStrings) {
		times = listStrings;
		mContext = c;
	}

	/**
	 * The context comes from the ListView, so listView must be non-null. Only this constructor
	 * sets mListView.
	 */
	public StringCityAdapter(ListView listView, List<CityInfo> listStrings) {
		times = listStrings;
		mListView = listView;
		mContext = mListView.getContext();
	}

	/**
	 * Appends without notifying the view, so call notifyDataSetChanged afterwards for new rows to
	 * appear.
	 */
	public void addTimes(List<CityInfo> listStrings) {
		times.addAll(listStrings);
	}

	public void setCheckPosition(int position) {
		checkPosition = position;
	}

	public int getCheckPosition() {
		return checkPosition;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row. Inflating with a null parent
		// drops the layout_ attributes of the row XML's root.
		TextView mTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text, null);
		if (!times.get(position).getCityName().contains("自动定位")) {
			mTextView.setText(times.get(position).getCityName());
		} else {
			mTextView.setText(times.get(position).getCityName());
		}
		if (checkPosition == position) {
			mTextView.setTextColor(mContext.getResources().getColor(R.color.color_sky_blue));
			mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			mTextView.setTextColor(mContext.getResources()
					.getColor(R.color.color_sky_blue));
			mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		return mTextView;
	}

	// 还原默认的视图
	private void restoreDefaultTextViews() {
		// Only the ListView constructor sets mListView, so with the other constructors there is
		// nothing to repaint.
		if (mListView == null) {
			return;
		}
		for (int i = 0; i < mListView.getCount(); i++) {
			TextView tv = (TextView) mListView.getChildAt(i);
			tv.setTextColor(mContext.getResources().getColor(R.color.color_ligth_black));
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
	}
}
