/*
 * Shows the user's paid training-lesson orders one per row: lesson picture, name, organiser,
 * price, buyer contact, amounts, coins deducted and note, all read from each TrainLessonOrder and
 * its TrainLesson. Row views are cached in a ViewHolder kept as the view tag. A row's evaluate
 * link opens ThreeGoodMyTripEvaluateActivity for a result with request code RESCODE, so the
 * hosting Activity receives the outcome in its onActivityResult.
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
 * 三好学习圈-我的学习板块adapter
 *
 */
public class MyStudySlabAdapter extends BaseAdapter {

	/**
	 * The request code the host Activity checks in onActivityResult to react to a returned
	 * evaluation.
	 */
	public static final int RESCODE = 1111;
	/**
	 * Held as an Activity rather than a Context because the evaluation screen is opened with
	 * startActivityForResult.
	 */
	Activity context;
	LayoutInflater inflater;
	/**
	 * Holds the caller's list itself; addDataList appends to it, so the caller's list grows too.
	 */
	List<TrainLessonOrder> mTrainLessonOrders;
	
	public MyStudySlabAdapter(Activity context,List<TrainLessonOrder> listData) {
		this.context = context;
		this.mTrainLessonOrders = listData;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Appends and refreshes in one call, which suits loading further pages after the first.
	 */
	public void addDataList(List<TrainLessonOrder> dataList) {
		mTrainLessonOrders.addAll(dataList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Same as size(); an empty list gives 0 rows.
		return mTrainLessonOrders.isEmpty()?0:mTrainLessonOrders.size();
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
			convertView = inflater.inflate(R.layout.item_my_study_slab,null);
			holder = new ViewHolder();
			holder.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time); //完成时间
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_org_name = (TextView) convertView.findViewById(R.id.tv_org_name); //主办方
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun); //评论
			holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name); //收货人名字
			holder.tv_buy_num = (TextView) convertView.findViewById(R.id.tv_buy_num); //购买数量
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);  //电话
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num); //总数量
			holder.tv_coins = (TextView) convertView.findViewById(R.id.tv_coins);
			holder.tv_actualpay = (TextView) convertView.findViewById(R.id.tv_actualpay); //实际支付
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address); //联系地址
			holder.tv_beizhu = (TextView) convertView.findViewById(R.id.tv_beizhu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final TrainLessonOrder trainLessonOrder = mTrainLessonOrders.get(position);
		// The picture is loaded only when the lesson has at least one path and the first one is
		// non-empty; ImageLoader fetches it asynchronously into the row's image view.
		if (trainLessonOrder.getTrainLesson().getPaths() != null && !trainLessonOrder.getTrainLesson().getPaths().isEmpty() && !TextUtils.isEmpty(trainLessonOrder.getTrainLesson().getPaths().get(0))) {
			ImageLoader.getInstance().displayImage(trainLessonOrder.getTrainLesson().getPaths().get(0), holder.iv_pic);	
		} 
	    holder.tv_pay_time.setText(trainLessonOrder.getTradeTime());
	    // Fixed text: every order in this list is shown as paid.
	    holder.tv_status.setText("已付款");
	    holder.tv_name.setText(trainLessonOrder.getTrainLesson().getName());
	    holder.tv_org_name.setText(trainLessonOrder.getPropertyName());
	    // The list price goes through FormatterUtils.formateFloat before the yuan sign is
	    // prepended, while the actual paid amount below is shown as returned.
	    holder.tv_price.setText("￥"+String.valueOf(FormatterUtils.formateFloat(trainLessonOrder.getPropertyPrice())));
	    holder.tv_contact_name.setText(trainLessonOrder.getContact());
	    holder.tv_phone.setText(trainLessonOrder.getPhone());
	    // The resource strings contain a {count} placeholder that is replaced with the number,
	    // e.g. a buy amount of 3 puts "3" in its place.
	    holder.tv_num.setText(context.getResources().getString(R.string.total_num_goods).replace("{count}", String.valueOf(trainLessonOrder.getBuyAmount())));
	    holder.tv_coins.setText(context.getResources().getString(R.string.coins_deduct_num).replace("{count}", String.valueOf(trainLessonOrder.getCoins())));
	    holder.tv_actualpay.setText("￥"+trainLessonOrder.getActualPaid());
	    holder.tv_buy_num.setText("x"+trainLessonOrder.getBuyAmount());
	    holder.tv_address.setText(trainLessonOrder.getContactAddress());
	    holder.tv_beizhu.setText(trainLessonOrder.getExtra());

	    // Set on each bind so the listener captures this row's final order instead of the one the
	    // recycled view showed before.
	    holder.tv_pinglun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ThreeGoodMyTripEvaluateActivity.class);
				intent.putExtra("activiName", trainLessonOrder.getTrainLesson().getName());
				// Ids are passed as strings through concatenation, so the receiving screen must
				// read them as string extras.
				intent.putExtra("lessonId", ""+trainLessonOrder.getTrainLesson().getId());
				intent.putExtra("id", ""+trainLessonOrder.getId());
				// Only the list's emptiness is checked here, so the first path is sent even if it
				// is an empty string.
				if (trainLessonOrder.getTrainLesson().getPaths() != null && !trainLessonOrder.getTrainLesson().getPaths().isEmpty()) {
					intent.putExtra("picPath", trainLessonOrder.getTrainLesson().getPaths().get(0));
				}
				// Tells the evaluation screen which list opened it.
				intent.putExtra("which", "StudySlab");
				context.startActivityForResult(intent, RESCODE);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_pay_time;//完成时间
		TextView tv_status;
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_org_name;//主办方
		TextView tv_price;
		TextView tv_pinglun; //评论
		TextView tv_contact_name;//收货人名字
		TextView tv_buy_num;//购买数量
		TextView tv_phone;  //电话
		TextView tv_num;    //总数量
		TextView tv_coins;  //积分
		TextView tv_actualpay; //实际支付
		TextView tv_address;  //联系地址
		TextView tv_beizhu;
	}

}
