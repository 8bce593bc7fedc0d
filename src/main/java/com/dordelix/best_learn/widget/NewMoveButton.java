/*
 * Makes an existing Button inside a FrameLayout draggable, and shares a screenshot of the activity
 * when the button is tapped briefly. The click listener saves the window's decor view as a PNG on
 * external storage and opens a share chooser. The touch listener moves the button by rewriting its
 * FrameLayout margins, clamped against the starting offset of 35% of width and 75% of height that
 * initializeControl sets.
 */
package com.dordelix.best_learn.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dordelix.best_learn.R;

import java.io.File;
import java.io.FileOutputStream;

public class NewMoveButton {
	private Activity context;
	private Button btn_move;
	// 屏幕的宽度和高度
	private int screenWidth;
	private int screenHeight;
	private int btn_width;
	private int btn_height;
	private DisplayMetrics dm;
	private int _xDelta;
	private int _yDelta;
	private boolean isclick = false;
	private long startTime = 0;
	private long endTime = 0;

	public NewMoveButton(Button botton, Activity context) {
		this.btn_move = botton;
		this.context = context;
		init();
	}

	public void init() {
		addListenEvent();
		loadParameter();
		initializeControl();
	}

	/**
	 * 作用 ：界面控件的调整
	 */
	public void initializeControl() {
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// setX and setY offset the button from its layout position, so the margins written while
		// dragging add on top of this starting offset.
		btn_move.setY((int) (screenHeight * 0.75));
		btn_move.setX((int) (screenWidth * 0.35));
	}

	/**
	 * 作用 ：参数的载入 功能 ：加载控件的宽度和高度
	 */
	public void loadParameter() {
		// The current width and height are passed to measure as measure specs, and the measured
		// size feeds the drag limits in the touch listener.
		int w = btn_move.getWidth();
		int h = btn_move.getHeight();
		btn_move.measure(w, h);
		btn_height = btn_move.getMeasuredHeight();
		btn_width = btn_move.getMeasuredWidth();
	}
	/**
	 * 作用 ： 事件监听 功能 ：监听是否被点击或是被拖拽
	 */
	public void addListenEvent() {
		btn_move.setOnClickListener(new View.OnClickListener() {
			private String imagePath;

			@Override
			public void onClick(View v) {
				screenshot();
				// imagePath is null unless the latest screenshot was written, so that is the only
				// case that shows the toast.
				if (imagePath != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(imagePath)));
					shareIntent.setType("image/*");
					Intent chooserIntent = Intent.createChooser(shareIntent,
							"Share screen shot");

					if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(chooserIntent);
					}

				} else {
					Toast.makeText(context, "先截屏，再分享", 0).show();
				}
			}

			private void screenshot() {
				View dView = context.getWindow().getDecorView();
				dView.setDrawingCacheEnabled(true);
				dView.buildDrawingCache();
				Bitmap bmp = dView.getDrawingCache();
				if (bmp != null) {
					try {
						// 获取内置SD卡路径
						String sdCardPath = Environment
								.getExternalStorageDirectory().getPath();
						// 图片文件路径
						imagePath = sdCardPath + File.separator
								+ "screenshot.png";

						File file = new File(imagePath);
						// Each capture overwrites the same screenshot.png, and any failure while
						// writing clears imagePath so the share branch is skipped.
						FileOutputStream os = new FileOutputStream(file);
						bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
						os.flush();
						os.close();
					} catch (Exception e) {
						imagePath = null;
					}
				}
			}
		});
		/**
		 * 触摸监听
		 */
		btn_move.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					btn_move.setBackground(context.getResources().getDrawable(
							R.drawable.bg_fudiao_conment));
					isclick = false;
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					// Stores the finger's distance from the button's margins so that MOVE keeps
					// the same grab point: a down at raw x 300 with leftMargin 0 stores 300, and a
					// move to 340 sets leftMargin to 40.
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					startTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					endTime = System.currentTimeMillis();
					// A press held longer than 500 ms returns true, which consumes the release so
					// the click listener does not fire; a shorter press returns false and lets the
					// button treat the release as a click.
					if (endTime - startTime > 500) {
						isclick = true;
					} else {
						isclick = false;
					}
					btn_move.setBackground(context.getResources().getDrawable(
							R.drawable.bg_fudiao_conment));
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					btn_move.setBackground(context.getResources().getDrawable(
							R.drawable.bg_fudiao_conment));
					// Any movement marks the event as consumed, so MOVE events never reach the
					// button's own handler.
					isclick = true;
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					layoutParams.leftMargin = X - _xDelta;
					layoutParams.topMargin = Y - _yDelta;
					layoutParams.rightMargin = -5;
					layoutParams.bottomMargin = -5;

					/**
					 * 限制按钮的位置
					 */

					if (-(layoutParams.leftMargin) > (screenWidth / 2
							- btn_width / 2 + screenWidth * 0.35)) {
						layoutParams.leftMargin = -(screenWidth / 2 - btn_width
								/ 2)
								- (int) (screenWidth * 0.35);
					}
					// With a 1000 px wide screen and a 100 px button, the check above floors
					// leftMargin at -800 and this one caps it at 100.
					if (layoutParams.leftMargin - (dm.widthPixels / 2)
							+ btn_width / 2 > -(screenWidth*0.35)) {
						layoutParams.leftMargin = (screenWidth / 2
								- btn_width / 2) - (int) (screenWidth * 0.35);
					}
					// With a 2000 px tall screen and a 100 px button, topMargin is held between
					// -1500 (this check) and 600 (the next one).
					if ((layoutParams.topMargin + screenHeight * 0.75) < 0) {
						layoutParams.topMargin = -(int) (screenHeight * 0.75);
					}
					if ((layoutParams.topMargin - screenHeight * 0.35 + btn_height) > 0) {
						layoutParams.topMargin = (int) (screenHeight * 0.35 - btn_height);
					}
					view.setLayoutParams(layoutParams);
					break;
				default:
					break;
				}
				btn_move.invalidate();
				return isclick;
			}
		});
	}
}
