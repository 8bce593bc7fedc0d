/*
 * Shows recharge options (RechargeRecord) as grid cells, each with a price and the star coins
 * credited, and highlights one selected cell. The selected index is kept in clickTemp.
 * setSeclection stores it, and getView compares every position with it to choose the blue or gray
 * background and text colors. A record whose paid value casts to -1 is drawn as an "other amount"
 * cell without the coin line.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.RechargeRecord;

import java.util.List;

public class ChongZhiAdapter extends BaseAdapter {

	private List<RechargeRecord> listData;
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so no cell is highlighted until setSeclection is called.
	 */
	int clickTemp = -1;

	public ChongZhiAdapter(Activity context, List<RechargeRecord> listData) {
		super();
		this.context = context;
		this.listData = listData;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not redraw by itself; the new highlight appears once rows are rebound, for example
	 * after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	public void addDataList(List<RechargeRecord> listData) {
		this.listData.addAll(listData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so an adapter built without data shows no cells.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chongzhi_gride, null);
			holder = new ViewHolder();
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
			holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ((int) listData.get(position).getPaid() == -1) {// 其他金额表示
			holder.tv_icon.setVisibility(View.GONE);
			holder.tv_money.setText("其他金额");
		} else {
			// The coin line is made visible again here, since a recycled cell may have hidden it
			// while it showed an other-amount record. For example, 500 coins reads "到账：500星币".
			holder.tv_icon.setVisibility(View.VISIBLE);
			holder.tv_money.setText(listData.get(position).getPaid() + "元");
			holder.tv_icon.setText("到账：" + listData.get(position).getCoins() + "星币");
		}

		if(clickTemp == position)
		{
			holder.ll_view.setBackgroundResource(R.drawable.shape_white_corner5_blue_bg);
			holder.tv_money.setTextColor(Color.parseColor("#66ccff"));
			holder.tv_icon.setTextColor(Color.parseColor("#8ddbfe"));
		}else{
			holder.ll_view.setBackgroundResource(R.drawable.shape_white_corner5_gray_bg);
			holder.tv_money.setTextColor(Color.parseColor("#666666"));
			holder.tv_icon.setTextColor(Color.parseColor("#999999"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_money, tv_icon;
		LinearLayout ll_view;
	}
}
