/*
 * Wraps a ViewPager created in code, whose current item is the shared state: with a
 * LoopPagerAdapter it is a large looping position, and taking it modulo the real count gives the
 * dot to focus. setAdapter and each notifyDataSetChanged of a LoopPagerAdapter go through
 * onDataSetChanged, which jumps to the middle start, rebuilds the dots and restarts the
 * self-posting play task. Touch down and detach stop the task; touch up, cancel and attach restart
 * it.
 */
package com.dordelix.best_learn.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordelix.best_learn.R;

/**
 * Looping banner: a ViewPager that turns to the next page every play_delay ms (3000 unless the
 * layout says otherwise) while it is on screen and not touched, with a hint view (the page dots)
 * along its bottom. With a LoopPagerAdapter it runs on past the last page back to the first.
 */
public class RollPagerView extends RelativeLayout {
	private final ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private HintView mHintView;
	private final int mDelay;
	private final int mHintGravity;
	private final int mHintColor;
	private final int mHintPaddingLeft;
	private final int mHintPaddingTop;
	private final int mHintPaddingRight;
	private final int mHintPaddingBottom;

	private final Runnable mPlayTask = new Runnable() {
		@Override
		public void run() {
			// At the last pager position the task jumps back to the start without animation
			// instead of stepping past getCount.
			int next = mViewPager.getCurrentItem() + 1;
			if (next >= mAdapter.getCount()) {
				mViewPager.setCurrentItem(startPosition(), false);
			} else {
				mViewPager.setCurrentItem(next, true);
			}
			postDelayed(this, mDelay);
		}
	};

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollViewPager);
		// A delay of 0 or less turns auto play off, because startPlay then posts nothing.
		mDelay = a.getInt(R.styleable.RollViewPager_rollviewpager_play_delay, 3000);
		mHintGravity = a.getInt(R.styleable.RollViewPager_rollviewpager_hint_gravity, 1);
		int color = a.getColor(R.styleable.RollViewPager_rollviewpager_hint_color, Color.BLACK);
		int alpha = a.getInt(R.styleable.RollViewPager_rollviewpager_hint_alpha, 0);
		// Only the RGB of hint_color is kept. Alpha comes from hint_alpha, which defaults to 0, so
		// by default the hint background is fully transparent.
		mHintColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		int defaultPadding = (int) (8 * getResources().getDisplayMetrics().density);
		mHintPaddingLeft = a.getDimensionPixelSize(R.styleable.RollViewPager_rollviewpager_hint_paddingLeft, defaultPadding);
		mHintPaddingTop = a.getDimensionPixelSize(R.styleable.RollViewPager_rollviewpager_hint_paddingTop, defaultPadding);
		mHintPaddingRight = a.getDimensionPixelSize(R.styleable.RollViewPager_rollviewpager_hint_paddingRight, defaultPadding);
		mHintPaddingBottom = a.getDimensionPixelSize(R.styleable.RollViewPager_rollviewpager_hint_paddingBottom, defaultPadding);
		a.recycle();

		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int realCount = getRealCount();
				if (mHintView != null && realCount > 0) {
					// With 5 real pages, pager position 2503 focuses dot 3.
					mHintView.setCurrent(position % realCount);
				}
			}
		});
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		mViewPager.setAdapter(adapter);
		onDataSetChanged();
	}

	/**
	 * Takes a hint that is a View (as IconHintView is) and shows it along the bottom, with the
	 * hint gravity (0 left, 1 centre, 2 right), padding and background of the layout.
	 */
	public void setHintView(HintView hintView) {
		if (mHintView != null) {
			removeView((View) mHintView);
		}
		mHintView = hintView;
		// The cast requires every HintView passed in to be a View; any other kind throws
		// ClassCastException.
		View view = (View) hintView;
		if (view instanceof LinearLayout) {
			((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL
					| (mHintGravity == 0 ? Gravity.LEFT : mHintGravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
		}
		view.setPadding(mHintPaddingLeft, mHintPaddingTop, mHintPaddingRight, mHintPaddingBottom);
		view.setBackground(new ColorDrawable(mHintColor));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(view, params);
		initHint();
	}

	/**
	 * Starts again from the middle of the loop, redoes the dots and restarts the play.
	 */
	void onDataSetChanged() {
		mViewPager.setCurrentItem(startPosition(), false);
		initHint();
		startPlay();
	}

	private void initHint() {
		if (mHintView != null) {
			int realCount = getRealCount();
			// With no pages the hint gets no dots; otherwise the pager position is reduced to a
			// real index.
			mHintView.initView(realCount, realCount > 0 ? mViewPager.getCurrentItem() % realCount : 0);
		}
	}

	private int getRealCount() {
		if (mAdapter == null) {
			return 0;
		}
		return mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getRealCount() : mAdapter.getCount();
	}

	private int startPosition() {
		int realCount = getRealCount();
		if (!(mAdapter instanceof LoopPagerAdapter) || realCount <= 1) {
			return 0;
		}
		int middle = mAdapter.getCount() / 2;
		// Rounds the middle down to a multiple of the real count, so play starts on real page 0
		// with room to turn either way. With 5 real pages, getCount is 5000 and the start is 2500.
		return middle - middle % realCount;
	}

	private void startPlay() {
		removeCallbacks(mPlayTask);
		// Auto play needs an adapter, a positive delay and more than one real page. Any pending
		// task is removed first, so calls never stack up copies.
		if (mAdapter != null && mDelay > 0 && getRealCount() > 1) {
			postDelayed(mPlayTask, mDelay);
		}
	}

	private void stopPlay() {
		removeCallbacks(mPlayTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Pauses while a finger is down so a page does not turn under the user's drag; after
		// release, the full delay runs again.
		if (action == MotionEvent.ACTION_DOWN) {
			stopPlay();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startPlay();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending task before detaching so that it stops once the view leaves the
		// window.
		stopPlay();
		super.onDetachedFromWindow();
	}
}
