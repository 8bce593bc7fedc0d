/*
 * Makes an existing Button draggable inside a FrameLayout and opens a page when it is tapped. The
 * constructor runs init, which attaches click and touch listeners, measures the button and places
 * it at 35% of the screen width and 75% of its height. While dragging, the touch listener turns
 * finger movement into left and top margins, clamped to fixed bounds. Its return value decides
 * whether the button's own click handling also runs.
 */
package com.dordelix.best_learn.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.DisplayPageActivity1;
import com.dordelix.best_learn.ui.DisplayPageActivity2;
import com.dordelix.best_learn.util.NavigationUtils;

public class MoveButton {
	/**
	 * Offsets between the finger's raw position and the button's margins, captured on ACTION_DOWN
	 * so the button keeps the same offset under the finger while it moves.
	 */
	private int _xDelta;
	private int _yDelta;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Returned from onTouch: true consumes the event, while false lets the button's own handling,
	 * including its click, see it.
	 */
	private boolean isclick = false;//点击滑动判断，true表示可以滑动，false表示点击；
	private Button btn_move;
	private Activity context;
	private long startTime = 0, endTime = 0;
	private int btn_width;
	private int btn_height;
	private DisplayMetrics dm;

	public MoveButton(Button botton, Activity context){ 
		btn_move = botton;
		this.context = context;
		init();
	}

	public void init() {
		addListenEvent();
		loadParameter();
		initializeControl();
	}
	
	public void initializeControl() {
		/**根据屏幕大小调整图片位置**/
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is kept for the drag bounds in the touch listener.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		btn_move.setY((int) (screenHeight * 0.75));
		btn_move.setX((int) (screenWidth * 0.35));
	}

	/**
	 * Stores the measured size that the drag bounds use; the button's current width and height are
	 * passed to measure as they stand.
	 */
	public void loadParameter() {
		int w = btn_move.getWidth();
		int h = btn_move.getHeight();
		btn_move.measure(w, h);
		btn_height = btn_move.getMeasuredHeight();// 获取该控件高
		btn_width = btn_move.getMeasuredWidth();// 获取该控件的宽
	}
	
	public void addListenEvent() {
		btn_move.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NavigationUtils.isUserLogin()) {
					User user = StarApplication.getApplication().getLoginUser();
					// A logged-in user whose isSkip is 0 goes to DisplayPageActivity1, and any
					// other value goes to DisplayPageActivity2; without a login, the login screen
					// opens instead.
					if (user.isSkip() == 0) {
						context.startActivity(new Intent(context,
								DisplayPageActivity1.class));
					} else {
						context.startActivity(new Intent(context,
								DisplayPageActivity2.class));
					}
				}
				else{
					NavigationUtils.toLoginUI(context, 2);
				}
			}
		});
		btn_move.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					btn_move.setBackground(context.getResources().getDrawable(R.drawable.bg_fudiao));
					isclick = false;
					// The cast requires the button's parent to be a FrameLayout.
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					startTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					endTime = System.currentTimeMillis();
					// A press held for more than 500 ms returns true, so it is consumed and no
					// click fires; a shorter one returns false and can still click.
					if ((endTime - startTime) > 500) {
						isclick = true;
					} else {
						isclick = false;
					}
					btn_move.setBackground(context.getResources().getDrawable(R.drawable.bg_fudiao));
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					btn_move.setBackground(context.getResources().getDrawable(R.drawable.bg_fudiao));
					// Move events are consumed, so the button's own handling does not see the
					// drag.
					isclick = true;
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					layoutParams.leftMargin = X - _xDelta;
					layoutParams.topMargin = Y - _yDelta;
					layoutParams.rightMargin = -5;
					layoutParams.bottomMargin = -5;
					// 左右滑动到边界时的处理
					// 向左滑动时
					if (-layoutParams.leftMargin > screenWidth / 2
							- btn_width / 2 + screenWidth * 0.35) {
						// Example with screenWidth 1080 and btn_width 200: this left limit is
						// -(540 - 100) - 378 = -818, and the check below caps leftMargin at 440 -
						// 378 = 62.
						layoutParams.leftMargin = -(screenWidth / 2 - btn_width / 2) - (int) (screenWidth * 0.35);
					}
					// 向右滑动时
					if (layoutParams.leftMargin - (dm.widthPixels / 2) + btn_width / 2 > -(screenWidth * 0.35)) {
						layoutParams.leftMargin = (screenWidth / 2 - btn_width / 2) - (int) (screenWidth * 0.35);
					}
					// 上下滑动到边界时的处理
					// 向下滑动时
					if (layoutParams.topMargin + screenHeight * 0.75 < 0) {
						// With screenHeight 1920 and btn_height 100, topMargin is kept between
						// -1440 here and 0.35 * 1920 - 100 = 572 below.
						layoutParams.topMargin = (int) -(screenHeight * 0.75);
					}
					// 向上滑动时
					if (layoutParams.topMargin - screenHeight * 0.35 + btn_height > 0) {
						layoutParams.topMargin = (int) (screenHeight * 0.35 - btn_height);
					}
					// The clamped margins only take effect once the params are set back on the
					// view.
					view.setLayoutParams(layoutParams);
					break;
				}
				btn_move.invalidate();
				return isclick;
			}

		});
	}

}
