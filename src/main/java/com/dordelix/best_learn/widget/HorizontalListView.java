/*
 * The adapter's observer only sets mDataChanged and requests a layout. The next onMeasure or
 * onLayout then drops all row views and asks the adapter for a new view of every row, passing no
 * view to reuse. Rows are measured at their own width and laid out in one strip with mDividerWidth
 * between them; mContentWidth from layout bounds the scrolling. Every touch goes first to the
 * children and then to a GestureDetector, which drags through scrollTo, flings through a Scroller
 * advanced in computeScroll, and maps taps to rows.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.dordelix.best_learn.R;

/**
 * List that lays its rows out side by side and scrolls sideways (drag and fling). It holds a view
 * for every row of the adapter, made again when the adapter's data changes; a divider of
 * dividerWidth may stand between rows. A tap on a row goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private final Drawable mDivider;
	private final int mDividerWidth;
	private final Scroller mScroller;
	private final GestureDetector mGestureDetector;
	/**
	 * Set by setAdapter and by the data observer, cleared by fillChildren; while it is set, the
	 * children do not match the adapter.
	 */
	private boolean mDataChanged;
	/**
	 * Right edge of the last row plus right padding, from the last layout; maxScroll is this minus
	 * the view's width.
	 */
	private int mContentWidth;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
		mDivider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
		int dividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
		// With no dividerWidth attribute the divider's own width is used; a divider with no
		// intrinsic width then takes no space and is not drawn.
		if (dividerWidth == 0 && mDivider != null && mDivider.getIntrinsicWidth() > 0) {
			dividerWidth = mDivider.getIntrinsicWidth();
		}
		mDividerWidth = dividerWidth;
		a.recycle();
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling in progress.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Keeps the parent from taking the gesture over once a drag starts.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the current x, so adding it moves the content
				// with the finger; clamp holds scrollX between 0 and maxScroll.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward fling moves the content right, which
				// lowers scrollX; the fling is bounded to 0..maxScroll.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding scrollX turns the touch point into the content coordinates the children
				// are laid out in.
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
						// The child index equals the adapter position, since fillChildren adds one
						// child per row, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Stops any fling and goes back to the start, so the old scroll position does not carry
		// over to the new data.
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		// Removes every child without starting a new layout pass; the adapter gets no old view to
		// reuse, so each row is built again.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// A row without params takes its content's width and the list's height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// preventRequestLayout is true because this runs during measure or layout.
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Rows take the width they ask for in pixels; otherwise their width is unconstrained,
			// so match_parent and wrap_content rows both take their natural width.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			if (params.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
				// Only an exact list height is passed on exactly, and only to match_parent rows;
				// other rows get at most the inner height.
				childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(innerHeight, 0), MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(innerHeight, 0), MeasureSpec.AT_MOST);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// The width is always the spec's size, whatever its mode.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			fillChildren();
			// Rows made here have not been measured yet, so the list measures itself again at its
			// laid-out size before placing them.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A divider gap goes only between rows: three 50px rows with a 2px divider and no
			// padding end at 154.
			if (i > 0) {
				x += mDividerWidth;
			}
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x + getPaddingRight();
		// Clamps the scroll again in case the content got narrower, for example after rows were
		// removed.
		scrollTo(clamp(getScrollX()), 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDivider != null && mDividerWidth > 0) {
			for (int i = 1; i < getChildCount(); i++) {
				// Each divider fills the gap to the left of a row, from that row's left edge back
				// by the divider width.
				int right = getChildAt(i).getLeft();
				mDivider.setBounds(right - mDividerWidth, getPaddingTop(), right, getHeight() - getPaddingBottom());
				mDivider.draw(canvas);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The children get the event first and the detector then sees it too; returning true keeps
		// the rest of the gesture coming to this view.
		super.dispatchTouchEvent(ev);
		mGestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void computeScroll() {
		// Moves the fling one step per frame and asks for another frame until the Scroller
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	private int maxScroll() {
		// Zero when the content fits, so there is nothing to scroll.
		return Math.max(0, mContentWidth - getWidth());
	}

	private int clamp(int scrollX) {
		return Math.max(0, Math.min(scrollX, maxScroll()));
	}
}
