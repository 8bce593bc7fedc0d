/*
 * Shows paid training lesson orders, one row per TrainLessonOrder, with the lesson's first
 * picture, trade time, prices, coins and contact details, and the status text fixed as paid.
 * Tapping a row's comment text starts ThreeGoodMyTripEvaluateActivity through
 * startActivityForResult with RESCODE, so the hosting Activity receives the result in its
 * onActivityResult. addDataList and clear change the list passed to the constructor in place and
 * refresh the rows.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.ThreeGoodMyTripEvaluateActivity;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.util.FormatterUtils;

import java.util.List;

/**
 * 已付款的训练营订单
 */
public class TripFinishedAdapter extends BaseAdapter {
	/**
	 * Request code sent when the evaluation screen is launched, and the hosting Activity compares
	 * it with the code it gets back to pick out that result.
	 */
	public static final int RESCODE = 1111;
	/**
	 * Kept as an Activity rather than a Context because startActivityForResult is an Activity
	 * method.
	 */
	Activity context;
	List<TrainLessonOrder> mTrainLessonOrders;
	LayoutInflater inflater;

	public TripFinishedAdapter(Activity context, List<TrainLessonOrder> listData) {
		this.context = context;
		this.mTrainLessonOrders = listData;
		this.inflater = LayoutInflater.from(context);
	}

	public void addDataList(List<TrainLessonOrder> listData) {
		this.mTrainLessonOrders.addAll(listData);
		this.notifyDataSetChanged();
	}

	public void clear() {
		this.mTrainLessonOrders.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, while addDataList and clear dereference the list and need
		// it non-null.
		return mTrainLessonOrders != null ? mTrainLessonOrders.size() : 0;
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
					R.layout.item_my_family_trip_finish, null);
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
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.tv_contact_name = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.tv_buy_num = (TextView) convertView
					.findViewById(R.id.tv_buy_num);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_coins = (TextView) convertView.findViewById(R.id.tv_coins);
			holder.tv_actualpay = (TextView) convertView
					.findViewById(R.id.tv_actualpay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below can capture the order at this position.
		final TrainLessonOrder trainLessonOrder = mTrainLessonOrders
				.get(position);

		// Only the first path is used; when there is no image the recycled row keeps the
		// previous picture.
		if (trainLessonOrder.getTrainLesson().getPaths() != null
				&& !trainLessonOrder.getTrainLesson().getPaths().isEmpty()
				&& !TextUtils.isEmpty(trainLessonOrder.getTrainLesson().getPaths().get(0))) {
			ImageLoader.getInstance().displayImage(
					trainLessonOrder.getTrainLesson().getPaths().get(0),
					holder.iv_pic);
		}
		holder.tv_pay_time.setText(trainLessonOrder.getTradeTime());
		holder.tv_status.setText("已付款");
		holder.tv_name.setText(trainLessonOrder.getTrainLesson().getName());

		holder.tv_org_name.setText(trainLessonOrder.getPropertyName());
		// The price goes through FormatterUtils.formateFloat, while the paid amount at
		// tv_actualpay is concatenated as is.
		holder.tv_price.setText("￥"
				+ FormatterUtils.formateFloat(trainLessonOrder
						.getPropertyPrice()));
		holder.tv_contact_name.setText(trainLessonOrder.getContact());
		holder.tv_phone.setText(trainLessonOrder.getPhone());
		// The string resource carries a "{count}" token that is replaced with the buy amount, so
		// an amount of 3 puts "3" in its place.
		holder.tv_num
				.setText(context
						.getResources()
						.getString(R.string.total_num_goods)
						.replace("{count}",
								String.valueOf(trainLessonOrder.getBuyAmount())));
		// Same token substitution as above, with the coin count in place of the buy amount.
		holder.tv_coins
		.setText(context
				.getResources()
				.getString(R.string.coins_deduct_num)
				.replace("{count}",
						String.valueOf(trainLessonOrder.getCoins())));

		holder.tv_actualpay.setText("￥" + trainLessonOrder.getActualPaid());
		holder.tv_buy_num.setText("x" + trainLessonOrder.getBuyAmount());
		
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row always opens the order it now shows.
		holder.tv_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(context,ThreeGoodMyTripEvaluateActivity.class);
				i.putExtra("activiName", trainLessonOrder.getTrainLesson().getName());
				// The lesson id and the order id are sent as strings, built by concatenating each
				// with an empty string.
				i.putExtra("lessonId", ""+trainLessonOrder.getTrainLesson().getId());
				i.putExtra("id", ""+trainLessonOrder.getId());
				// Like the image display above, the first path is passed only when the list has one.
				if (trainLessonOrder.getTrainLesson().getPaths() != null
						&& !trainLessonOrder.getTrainLesson().getPaths().isEmpty()) {
					i.putExtra("picPath", trainLessonOrder.getTrainLesson().getPaths().get(0));
				}
				// Fixed marker string put under the "which" key for the receiving screen.
				i.putExtra("which", "TriP");
				context.startActivityForResult(i, RESCODE);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_status;
		TextView tv_pay_time;
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_org_name;
		TextView tv_price;
		TextView tv_comment;
		TextView tv_contact_name;
		TextView tv_buy_num;
		TextView tv_phone;
		TextView tv_coins;

		TextView tv_num;
		TextView tv_actualpay;

	}
}
