/*
 * Shows a list of strings, one `TextView` per row, and keeps a "checked" position that callers set
 * and read. Rows show sky-blue text on a white background.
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

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {
	List<String> times = new ArrayList<String>();
	Context mContext;
	ListView mListView;
	/**
	 * Defaults to 0, so the first row is the checked position until `setCheckPosition` is called.
	 */
	int checkPosition = 0;

	public StringAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Adopts the caller's list, so `addTimes` also grows that list.
	 */
	public StringAdapter(Context context, List<String> timeList) {
		times = timeList;
		mContext = context;
	}

	/**
	 * The context is taken from the given `ListView`.
	 */
	public StringAdapter(ListView listview, List<String> timeList) {
		times = timeList;
		mListView = listview;
		mContext = mListView.getContext();
	}

	/**
	 * Appends without notifying; the caller must call `notifyDataSetChanged`.
	 */
	public void addTimes(List<String> times) {
		this.times.addAll(times);
	}

	/**
	 * Only records the position; rows update on the next redraw.
	 */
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
		// Inflates a new view on every call and ignores `convertView`; the layout's root must be a
		// `TextView`, or this cast fails.
		TextView mTextView = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.text, null);
		mTextView.setText((String) getItem(position));
		if (checkPosition == position) {
			mTextView.setTextColor(mContext.getResources().getColor(
					R.color.color_sky_blue));
			mTextView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		} else {
			mTextView.setTextColor(mContext.getResources().getColor(
					R.color.color_sky_blue));
			mTextView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}
		return mTextView;
	}
	
	  private void restoreDefaultTextViews() {
	        if(mListView != null) {
	            for(int i=0; i <mListView.getCount();i++) {
	            	TextView tv =  (TextView) mListView.getChildAt(i);
	            	tv.setTextColor(mContext.getResources().getColor(
							R.color.color_ligth_black));
	            	tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	            }
	        }
	    }
}
