/*
 * Shows one city name per cell over the caller's list, held by reference, so changes the caller
 * makes appear after a redraw.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CityInfo;

import java.util.List;

/**
 * Grid of the city names to choose from, one text cell per CityInfo.
 */
public class CitySelectAdapter extends BaseAdapter {

	private List<CityInfo> mCityInfoList;
	private LayoutInflater mInflater;

	public CitySelectAdapter(Context context, List<CityInfo> cityInfoList) {
		mCityInfoList = cityInfoList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mCityInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of the text layout is cast to TextView, so a recycled cell is reused directly
		// and only its text changes.
		TextView tv = (TextView) (convertView != null ? convertView : mInflater.inflate(R.layout.text, parent, false));
		tv.setText(mCityInfoList.get(position).getCityName());
		return tv;
	}
}
