/*
 * Handles the whole touch gesture itself. ACTION_DOWN records the start; a move past the system
 * touch slop turns the touch into a drag that shifts the view through its translation; an up with
 * no drag counts as a click. Clicks reach only the OnClickeLis. The position lives in
 * translationX/Y, clamped to the parent, so the layout itself does not change.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * ImageButton the user can drag anywhere inside its parent. A touch that does not move is a
 * click and goes to the OnClickeLis.
 */
public class DragImageButton extends ImageButton {
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * Translation at ACTION_DOWN; a drag adds the finger's total offset to it rather than summing
	 * small steps.
	 */
	private float mStartTranslationX;
	private float mStartTranslationY;
	private boolean mDragging;
	private OnClickeLis mOnClickeLis;

	public DragImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnClickeLis(OnClickeLis onClickeLis) {
		mOnClickeLis = onClickeLis;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Uses raw screen coordinates, because the view moves under the finger and its
				// local coordinates would shift with it.
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				mStartTranslationX = getTranslationX();
				mStartTranslationY = getTranslationY();
				mDragging = false;
				setPressed(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - mDownX;
				float dy = event.getRawY() - mDownY;
				// The slop is checked on the straight-line distance: with a slop of 8, a move of
				// (6, 6) is about 8.5 and starts the drag.
				if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
					mDragging = true;
					setPressed(false);
				}
				if (mDragging) {
					moveTo(mStartTranslationX + dx, mStartTranslationY + dy);
				}
				return true;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				if (!mDragging && mOnClickeLis != null) {
					mOnClickeLis.onClick(this);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void moveTo(float translationX, float translationY) {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			// Keeps the view inside the parent: translation ranges from -left (flush left) to the
			// parent's width minus right (flush right), and likewise vertically.
			translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
			translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
		}
		setTranslationX(translationX);
		setTranslationY(translationY);
	}

	public interface OnClickeLis {
		void onClick(View v);
	}
}
