/*
 * Shows bill history entries (FlowerHistory) as list rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. The list passed to the constructor is held by reference, so
 * clear and addDataList change the caller's list and then ask the ListView to redraw. Each row is
 * one of two kinds. Type 1 is a red-flower income row. Every other type is a star-coin transfer
 * whose sign decides whether the other party is shown as payer or payee.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.FlowerHistory;

import java.util.List;

public class BillDatailsAdapter extends BaseAdapter {

	private Activity context;
	private List<FlowerHistory> dataList;
	private LayoutInflater inflater;

	public BillDatailsAdapter(Activity context, List<FlowerHistory> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list rather than replacing it, so call clear first to show a fresh
	 * page.
	 */
	public void addDataList(List<FlowerHistory> dataList) {
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row; recycled rows take the holder back from their
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bill_datails, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_income = (TextView) convertView
					.findViewById(R.id.tv_income);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_reason);

			holder.imv_type = (ImageView) convertView
					.findViewById(R.id.imv_type);

			holder.line1 = convertView.findViewById(R.id.line1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FlowerHistory flowerHistory = dataList.get(position);

		// Both branches set the visibility of the reason text and divider, because a recycled row
		// may still carry the other kind's settings.
		if (flowerHistory.getType() == 1) { // 红花
			holder.tv_type.setText("红花");
			holder.tv_reason.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
			holder.imv_type.setImageResource(R.drawable.icon_flower_default);
			holder.tv_money.setText("+" + flowerHistory.getAmount());
			holder.tv_income.setText("收入来源：" + flowerHistory.getDescription());

		} else { // 星币 +-
			holder.tv_type.setText("星币");
			holder.tv_reason.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.imv_type.setImageResource(R.drawable.icon_money_default);

			if (flowerHistory.getAmount() >= 0) {
				holder.tv_money.setText("+" + flowerHistory.getAmount());
				holder.tv_income.setText("付款人：" + flowerHistory.getPetname());
				holder.tv_reason.setText("转账理由：" + flowerHistory.getDescription());

			} else {
				// Negative amounts already carry their minus sign, so only an empty prefix is
				// added: -20 shows as "-20", while 15 in the branch above shows as "+15".
				holder.tv_money.setText("" + flowerHistory.getAmount());
				holder.tv_income.setText("收款人：" + flowerHistory.getPetname());
				holder.tv_reason.setText("转账理由：" + flowerHistory.getDescription());
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_type;
		private TextView tv_money;
		private TextView tv_income;
		private TextView tv_reason;
		private ImageView imv_type;
		private View line1;
	}
}
