/*
 * Abstract ArrayAdapter that inflates one catena_item row layout with a title and three buttons,
 * and leaves filling and click handling to subclasses. getView builds or reuses a HodlerView and
 * passes it with the row's item to setViewVaule. It then attaches click listeners to the three
 * buttons, which report that same item to onViewClick.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import java.util.List;

public abstract class CatenaAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;

	public CatenaAdapter(Context context, List<T> objects) {
		super(context,R.layout.catena_item,objects);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Starts with an empty list; items are supplied later through ArrayAdapter's add methods.
	 */
	public CatenaAdapter(Context context) {
		super(context,R.layout.catena_item);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HodlerView mHodlerView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.catena_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mTitleTextView = (TextView) convertView.findViewById(R.id.catena_title);
			mHodlerView.mLanguageButton = (Button) convertView.findViewById(R.id.catena_language);
			mHodlerView.mMathButton = (Button) convertView.findViewById(R.id.catena_math);
			mHodlerView.mEnglishButton = (Button) convertView.findViewById(R.id.catena_english);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}

		final T t = getItem(position);

		setViewVaule(mHodlerView, t);

		// Listeners are replaced on every bind, so a recycled row's buttons report the item now
		// shown, not the one the row was inflated for. The title gets no listener.
		viewClick(t, mHodlerView.mLanguageButton, mHodlerView.mMathButton, mHodlerView.mEnglishButton);
		
		return convertView;
	}

	protected abstract void setViewVaule(HodlerView mHodlerView, T t);

	protected abstract void onViewClick(T t, View v);

	public void viewClick(final T t, final View v) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onViewClick(t, v);
			}
		});
	}

	public void viewClick(final T t, final View... views) {
		for (View view : views) {
			viewClick(t, view);
		}
	}
	
	public class HodlerView {
		TextView mTitleTextView;
		Button mLanguageButton;
		Button mMathButton;
		Button mEnglishButton;
	}
}
