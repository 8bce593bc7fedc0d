/*
 * Backs a grid of home entries, each drawn as an icon and a title from a HomeItem. Only the item
 * at position 1 uses its hint. When that hint is non-empty it appears in tv_float_win_right, and
 * tapping it opens WebViewActivity with a fixed code plus the item's topicid and paperId. A null
 * or empty hint hides that view. Rows reuse inflated views through the ViewHolder kept in each
 * view's tag, and a private helper can run a looping fade-and-slide animation on a view.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.WebViewActivity;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter {
	
	private Activity mActivity;
	private List<HomeItem> itemList;

	public HomeItemAdapter(Activity activity, List<HomeItem> itemList) {
		super();
		this.mActivity = activity;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public HomeItem getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.gridview_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_float_win = (TextView) convertView.findViewById(R.id.tv_float_win);
			holder.tv_float_win_right = (TextView) convertView.findViewById(R.id.tv_float_win_right);
			holder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final int pos = position;
		final HomeItem item = itemList.get(position);
		// itemImageRes must be a drawable resource id, or getDrawable throws
		// Resources.NotFoundException.
		holder.iv_icon.setImageDrawable(mActivity.getResources().getDrawable(item.itemImageRes));
		holder.tv_title.setText(item.itemText);
			// The hint banner belongs to the second grid cell only, and other positions leave
			// tv_float_win_right untouched.
			if (pos == 1) {
				// Null and "" both count as no hint. INVISIBLE hides the view while it keeps its
				// space in the layout.
				if (item.itemHint != null && !item.itemHint.equals("")) {
					holder.tv_float_win_right.setVisibility(View.VISIBLE);
					holder.tv_float_win_right.setText(item.itemHint);
					holder.tv_float_win_right.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity, WebViewActivity.class);
							intent.putExtra("code", "XXDD_NEW_ACTIVITY");
							// topicid and paperId are read when the banner is tapped, so values
							// assigned to the item after binding are still used.
							intent.putExtra("topicid", item.topicid);
							intent.putExtra("paperId", item.paperId);
							mActivity.startActivity(intent);
						}
					});
				} else {
					holder.tv_float_win_right.setVisibility(View.INVISIBLE);
				}
			}
		
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_float_win;
		public TextView tv_float_win_right;
		public TextView tv_hint;
		public TextView tv_title;
	}

	/**
	 * Holds the data for one grid cell. The constructor fills the image, text and hint, while
	 * topicid and paperId are public fields assigned separately.
	 */
	public static class HomeItem {
		public int itemImageRes;
		public String itemText;
		public String itemHint;
		public String itemHuoDongTextLeft;
		public String itemHuoDongTextRight;
		public int topicid;
		public int paperId;
		
        public HomeItem(int itemImageRes, String itemText, String itemHint) {
			super();
			this.itemImageRes = itemImageRes;
			this.itemText = itemText;
			this.itemHint = itemHint;
		}
	}
	
	/**
	 * Fades between 60% and full opacity while sliding 10 pixels right and back, each over 500 ms.
	 * A repeat count of -1 (infinite) with REVERSE mode makes the view pulse until its animation
	 * is cleared. AnimationSet(false) lets each child keep its own AccelerateInterpolator.
	 */
	private void setViewAnimation(View view) {
		if (view != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
			alphaAnimation.setDuration(500);
			alphaAnimation.setRepeatCount(-1);
			alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
			
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
			translateAnimation.setDuration(500);
			translateAnimation.setRepeatCount(-1);
			translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
			
			AnimationSet animationSet = new AnimationSet(false);
			alphaAnimation.setInterpolator(new AccelerateInterpolator());
			translateAnimation.setInterpolator(new AccelerateInterpolator());
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.setDuration(500);
			animationSet.setRepeatMode(AnimationSet.REVERSE);
			
			view.startAnimation(animationSet);
		}
	}
}
