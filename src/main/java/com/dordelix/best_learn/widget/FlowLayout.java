/*
 * onMeasure and onLayout run the same wrapping pass over the visible children. A child starts a
 * new line when its width plus margins would overflow the padded width, unless it would be first
 * on its line. onMeasure reports the widest line and the sum of line heights, plus padding.
 * onLayout regroups the children into lines, shifts each line by the layout's gravity and each
 * child within its line by its own or the layout's gravity. Children must carry
 * FlowLayout.LayoutParams, which the generate methods supply.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dordelix.best_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit.
 * The layout's gravity places the lines (horizontally within the width, vertically within the
 * height); a child's layout_gravity places it vertically within its line.
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Used when no android:gravity is given: lines packed at the top left.
	 */
	private int mGravity = Gravity.LEFT | Gravity.TOP;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		mGravity = a.getInt(R.styleable.FlowLayout_android_gravity, mGravity);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width means no wrapping limit, so every child stays on one line.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int usedHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Measured with no used width counted, so each child is sized as if it stood alone.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 check keeps an over-wide child from leaving an empty line behind:
			// with a limit of 100, widths 60, 50 and 120 give the lines [60], [50], [120].
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		// The last line is closed here, because the loop closes a line only when it wraps.
		usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
		usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(usedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(usedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wraps against the width actually given, which may differ from the one onMeasure assumed.
		int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
		List<List<View>> lines = new ArrayList<List<View>>();
		List<Integer> lineWidths = new ArrayList<Integer>();
		List<Integer> lineHeights = new ArrayList<Integer>();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrapping rule as in onMeasure, with the line itself tracked instead of its
			// width.
			if (!line.isEmpty() && lineWidth + childWidth > maxLineWidth) {
				lines.add(line);
				lineWidths.add(lineWidth);
				lineHeights.add(lineHeight);
				line = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		// Adds the last line; with no visible children this is one empty line of height 0.
		lines.add(line);
		lineWidths.add(lineWidth);
		lineHeights.add(lineHeight);

		int totalHeight = 0;
		for (int height : lineHeights) {
			totalHeight += height;
		}
		// Space left under all the lines; offset returns 0 when it is zero or negative, so content
		// that overflows starts at the top.
		int freeHeight = b - t - getPaddingTop() - getPaddingBottom() - totalHeight;
		int y = getPaddingTop() + offset(mGravity & Gravity.VERTICAL_GRAVITY_MASK, freeHeight);
		for (int i = 0; i < lines.size(); i++) {
			int height = lineHeights.get(i);
			// Absolute gravity turns START and END into LEFT and RIGHT for the layout direction;
			// each line is shifted by its own free width, so under CENTER_HORIZONTAL a 60px line
			// in 100px starts 20px in.
			int x = getPaddingLeft() + offset(Gravity.getAbsoluteGravity(mGravity, getLayoutDirection())
					& Gravity.HORIZONTAL_GRAVITY_MASK, maxLineWidth - lineWidths.get(i));
			for (View child : lines.get(i)) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				// A child without layout_gravity follows the layout's vertical gravity.
				int gravity = lp.gravity != -1 ? lp.gravity : mGravity;
				// The slack within the line is its height minus the child's: BOTTOM takes all of
				// it and CENTER_VERTICAL half.
				int top = y + lp.topMargin + offset(gravity & Gravity.VERTICAL_GRAVITY_MASK, height - childHeight);
				int left = x + lp.leftMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			y += height;
		}
	}

	/**
	 * Turns a masked gravity into a start offset within the free space; any other value, such as
	 * LEFT, TOP or FILL, gives 0.
	 */
	private static int offset(int gravity, int free) {
		if (free <= 0) {
			return 0;
		}
		switch (gravity) {
			case Gravity.CENTER_HORIZONTAL:
			case Gravity.CENTER_VERTICAL:
				return free / 2;
			case Gravity.RIGHT:
			case Gravity.BOTTOM:
				return free;
			default:
				return 0;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Other params fail this check and are converted through generateLayoutParams, so the
		// casts in measure and layout hold.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Margins are kept when the source has them.
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	public static class LayoutParams extends MarginLayoutParams {
		/**
		 * Vertical place of the child in its line, or -1 to follow the layout's gravity.
		 */
		public int gravity = -1;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
			// -1 when layout_gravity is not set.
			gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
