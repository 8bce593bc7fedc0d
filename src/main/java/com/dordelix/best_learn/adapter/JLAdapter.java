/*
 * Shows MyFruitHistory records in a list, each row displaying only the record's create time, while
 * the title view is hidden on every bind. ArrayAdapter holds the items, and rows reuse views
 * through the holder stored in each view's tag.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.MyFruitHistory;

import java.util.List;

public class JLAdapter extends ArrayAdapter<MyFruitHistory> {
	
	private LayoutInflater mInflater;
	
	public JLAdapter(Context context, List<MyFruitHistory> objects) {
		super(context, R.layout.adapter_jl_item, objects);
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Starts empty; items come later through ArrayAdapter's add or addAll.
	 */
	public JLAdapter(Context context) {
		super(context, R.layout.adapter_jl_item);
		mInflater = LayoutInflater.from(context);
	}

	private class HodlerView {

		TextView mTimeTextView;
		TextView mTitleTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyFruitHistory mQunMember = getItem(position);

		HodlerView mHodlerView;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.adapter_jl_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mTimeTextView = (TextView) convertView.findViewById(R.id.item_time);
			mHodlerView.mTitleTextView = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(mHodlerView);

		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mTimeTextView.setText(mQunMember.getCreate_time());
		// This is set on each bind, including for reused rows, so the title never shows.
		mHodlerView.mTitleTextView.setVisibility(View.GONE);
		return convertView;
	}
	
}
