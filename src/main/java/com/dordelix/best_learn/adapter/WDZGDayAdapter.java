/*
 * Shows a list of MyFruitVO rows, each as a title and a value line whose number and suffix text
 * depend on the item's type. Items are appended with add and removed with clear, and getView
 * reuses row views through a holder kept in the view tag.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.MyFruitVO;
import com.dordelix.best_learn.util.FruitType;

import java.util.ArrayList;
import java.util.List;

public class WDZGDayAdapter extends BaseAdapter {
	Activity activity=null;
	List<MyFruitVO> mMyFruitVOs = new ArrayList<>();
	private LayoutInflater mInflater;

	// 构造函数
	public WDZGDayAdapter(Activity activity) {
		this.activity=activity;
	}

	public void add(MyFruitVO mMyFruitVO) {
		mMyFruitVOs.add(mMyFruitVO);
	}

	public void clear() {
		mMyFruitVOs.clear();
	}

	public int getCount() {
		return mMyFruitVOs.size();
	}

	public Object getItem(int position) {
		return mMyFruitVOs.get(position);
	}

	/**
	 * The row id is simply the index, so an item's id changes whenever items are added or cleared.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View contView, ViewGroup parent) {
		HodlerView mHodlerView;
		final MyFruitVO mQunMember = mMyFruitVOs.get(position);
		if (contView == null) {
			contView = activity.getLayoutInflater().inflate(R.layout.adpter_wdzg_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mKeyTextView = (TextView) contView.findViewById(R.id.item_key);
			mHodlerView.mValTextView = (TextView) contView.findViewById(R.id.item_val);
			contView.setTag(mHodlerView);
		} else
			mHodlerView = (HodlerView) contView.getTag();
		mHodlerView.mKeyTextView.setText(mQunMember.getTitle());
		// Types GEYN and TIMU both show getHeart(), each with a different suffix; any other type
		// shows getFlowers() with the flowers suffix. The number comes before the resource string,
		// so a heart count of 3 shows as "3" followed by the star text.
		if(mQunMember.getType()== FruitType.GEYN.getType()) {
			mHodlerView.mValTextView.setText(mQunMember.getHeart()+activity.getResources().getString(R.string.str_star));
		}else if(mQunMember.getType()== FruitType.TIMU.getType()){
			mHodlerView.mValTextView.setText(mQunMember.getHeart()+activity.getResources().getString(R.string.tip_spirit_av_question_post));
		} else {
			mHodlerView.mValTextView.setText(mQunMember.getFlowers()+activity.getResources().getString(R.string.tip_spirit_av_error_total_flowsers_post));
		}
		return contView;
	}

	private class HodlerView {
		TextView mKeyTextView;
		TextView mValTextView;
	}
}
