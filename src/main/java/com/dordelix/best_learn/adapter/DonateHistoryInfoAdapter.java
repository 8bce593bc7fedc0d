/*
 * Shows each donation's amount as one text row over the caller's list, which addDateSource extends
 * in place.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Donation;

import java.text.NumberFormat;
import java.util.List;

/**
 * Donation history, one row per donation showing its amount; later pages are appended to the
 * caller's list with addDateSource.
 */
public class DonateHistoryInfoAdapter extends BaseAdapter {

	private List<Donation> mDataList;
	private LayoutInflater mInflater;

	public DonateHistoryInfoAdapter(Context context, List<Donation> dataList) {
		mDataList = dataList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not redraw; the caller calls notifyDataSetChanged.
	 */
	public void addDateSource(List<Donation> dataList) {
		mDataList.addAll(dataList);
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
		// The root of the text layout is a TextView, so a recycled row is cast and reused as it
		// is.
		TextView tv = (TextView) (convertView != null ? convertView : mInflater.inflate(R.layout.text, parent, false));
		// NumberFormat follows the device locale, so 1234.5 shows as 1,234.5 in an English locale,
		// and grouping may differ in other locales.
		tv.setText(NumberFormat.getInstance().format(mDataList.get(position).getAmount()));
		return tv;
	}
}
