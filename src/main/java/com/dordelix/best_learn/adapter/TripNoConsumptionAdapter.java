/*
 * Binds training lesson orders to rows that show the lesson's first picture, trade time, price,
 * verification code, contact details, quantity, coins and amount paid, with no click action on any
 * row. The rows read the list passed to the constructor by position, and addDataList appends to
 * that same list and refreshes the view.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.util.FormatterUtils;

import java.util.List;

/**
 * 未消费
 */
public class TripNoConsumptionAdapter extends BaseAdapter {
	/**
	 * A plain Context is enough here because no activity is started from these rows.
	 */
	Context context;
	List<TrainLessonOrder> mTrainLessonOrders;
	LayoutInflater inflater;

	public TripNoConsumptionAdapter(Context context,
			List<TrainLessonOrder> listData) {
		this.context = context;
		this.mTrainLessonOrders = listData;
		this.inflater = LayoutInflater.from(context);
	}

	public void addDataList(List<TrainLessonOrder> listData) {
		this.mTrainLessonOrders.addAll(listData);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches return the list size, so an empty list gives 0 either way, and the list
		// must not be null because isEmpty is called on it.
		return !mTrainLessonOrders.isEmpty() ? mTrainLessonOrders.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return mTrainLessonOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_my_family_trip, null);
			holder = new ViewHolder();
			holder.tv_pay_time = (TextView) convertView
					.findViewById(R.id.tv_pay_time);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_org_name = (TextView) convertView
					.findViewById(R.id.tv_org_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);

			holder.tv_verification_code = (TextView) convertView
					.findViewById(R.id.tv_verification_code);
			holder.tv_contact_name = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.tv_buy_num = (TextView) convertView
					.findViewById(R.id.tv_buy_num);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_coins = (TextView) convertView
					.findViewById(R.id.tv_coins);
			holder.tv_actualpay = (TextView) convertView
					.findViewById(R.id.tv_actualpay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind reads the order fresh by position, so items appended through addDataList show
		// up on the next refresh.
		TrainLessonOrder trainLessonOrder = mTrainLessonOrders
				.get(position);

		// The image loads only when the first path is non-empty, and otherwise the recycled
		// ImageView keeps whatever picture it showed before.
		if (trainLessonOrder.getTrainLesson().getPaths() != null
				&& !trainLessonOrder.getTrainLesson().getPaths().isEmpty()
				&& !TextUtils.isEmpty(trainLessonOrder.getTrainLesson()
						.getPaths().get(0))) {
			ImageLoader.getInstance().displayImage(
					trainLessonOrder.getTrainLesson().getPaths().get(0),
					holder.iv_pic);
		}
		holder.tv_pay_time.setText(trainLessonOrder.getTradeTime());
		// The status text is fixed, so every row reads as paid regardless of the order's data.
		holder.tv_status.setText("已付款");
		holder.tv_name.setText(trainLessonOrder.getTrainLesson().getName());

		holder.tv_org_name.setText(trainLessonOrder.getPropertyName());
		holder.tv_price.setText("￥"
				+ FormatterUtils.formateFloat(trainLessonOrder
				.getPropertyPrice()));
		// The verification code is prefixed with its label and shown as getVerifyCode returns it.
		holder.tv_verification_code.setText("验证码:"
				+ trainLessonOrder.getVerifyCode());
		holder.tv_contact_name.setText(trainLessonOrder.getContact());
		holder.tv_phone.setText(trainLessonOrder.getPhone());
		// The "{count}" token in the string resource is replaced with the buy amount, so for an
		// amount of 2 the token becomes "2".
		holder.tv_num
		.setText(context
				.getResources()
				.getString(R.string.total_num_goods)
				.replace("{count}",
						String.valueOf(trainLessonOrder.getBuyAmount())));
		holder.tv_coins
		.setText(context
				.getResources()
				.getString(R.string.coins_deduct_num)
				.replace("{count}",
						String.valueOf(trainLessonOrder.getCoins())));

		// The amount paid is concatenated unformatted, unlike the price above, which goes through
		// FormatterUtils.formateFloat.
		holder.tv_actualpay.setText("￥" + trainLessonOrder.getActualPaid());
		holder.tv_buy_num.setText("x" + trainLessonOrder.getBuyAmount());
		return convertView;
	}

	class ViewHolder {
		TextView tv_status;
		TextView tv_pay_time;
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_org_name;
		TextView tv_price;
		TextView tv_contact_name;
		TextView tv_buy_num;
		TextView tv_phone;
		TextView tv_coins;

		TextView tv_verification_code;
		TextView tv_num;
		TextView tv_actualpay;

	}
}
