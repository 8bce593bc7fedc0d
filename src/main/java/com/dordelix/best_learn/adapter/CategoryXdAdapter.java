/*
 * Shows product categories as tabs, each with a name, a logo loaded through Universal Image
 * Loader, and a bottom marker under the chosen tab. The chosen index lives in lastClick, which
 * starts at 0. getView compares each position with it to pick the marker visibility and the text
 * color.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ProductCategory;

import java.util.List;

public class CategoryXdAdapter extends BaseAdapter {

	private List<ProductCategory> dataList;
	private Activity context;
	private LayoutInflater inflater;

	/**
	 * Index of the highlighted category; 0 highlights the first entry before any choice is made.
	 */
	private int lastClick = 0;

	public CategoryXdAdapter(Activity context, List<ProductCategory> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		this.dataList.clear();
			notifyDataSetChanged();
	}

	/**
	 * Only records the index; the highlight moves when rows are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setChoiced(int position){
		lastClick = position;
	}
	@Override
	public int getCount() {
		return dataList.size();
		
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.category_tv, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.imv_logo = (ImageView) convertView.findViewById(R.id.imv_logo);
			holder.imv_bottom = (ImageView) convertView.findViewById(R.id.imv_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(dataList.get(position).getCategoryName());

		// Called on every bind, so a recycled row's logo is swapped for the current category's
		// picture.
		ImageLoader.getInstance().displayImage(dataList.get(position).getPicture(),holder.imv_logo);

		// Both branches reset the marker and the color, so a recycled row that was highlighted
		// loses it when bound to another position. The marker is made INVISIBLE rather than GONE,
		// so it keeps its space.
		if (lastClick == position) {
			holder.imv_bottom.setVisibility(View.VISIBLE);
			holder.tv.setTextColor(context.getResources().getColor(R.color.color_33ccff));
		} else {
			holder.imv_bottom.setVisibility(View.INVISIBLE);
			holder.tv.setTextColor(context.getResources().getColor(R.color.color_9));
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView tv;
		private ImageView imv_logo;
		private ImageView imv_bottom;
	}
}
