/*
 * Replacement for the PullToRefresh library's PullToRefreshBase: a vertical LinearLayout holding a
 * header label, the real refreshable view and a footer label. A touch drag beyond a threshold at the
 * top (or bottom) edge in the mode's direction, or setRefreshing(), starts a refresh that reaches the
 * listener; onRefreshComplete() ends it. Only the members this app calls.
 * The mode can be set from a layout with the attribute ptrMode, an int enum in Mode's order
 * (0 disabled, 1 pullFromStart, 2 pullFromEnd, 3 both, 4 manualOnly); unset it is PULL_FROM_START.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean fromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean fromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	private final LoadingLabel mHeader;
	private final LoadingLabel mFooter;
	private final int mTouchSlop;
	private final int mThreshold;
	private Mode mMode;
	// the direction of the latest refresh: PULL_FROM_START or PULL_FROM_END
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private float mDownY;
	// the direction of the pull in progress: PULL_FROM_START, PULL_FROM_END, or null
	private Mode mPullFrom;
	private int mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mMode = readMode(attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (56 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLabel(context);
		mFooter = new LoadingLabel(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// built from the same attributes: the wrapper keeps the id, visibility and padding
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		setPadding(0, 0, 0, 0);
		addViewInLayout(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addViewInLayout(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addViewInLayout(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Starts a refresh from the start, as a pull down would. */
	public final void setRefreshing() {
		if (!mRefreshing && mMode != Mode.DISABLED) {
			startRefresh(Mode.PULL_FROM_START);
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.hide();
		mFooter.hide();
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) mHeader.mPullLabel = label;
				if (includeEnd) mFooter.mPullLabel = label;
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) mHeader.mRefreshingLabel = label;
				if (includeEnd) mFooter.mRefreshingLabel = label;
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) mHeader.mReleaseLabel = label;
				if (includeEnd) mFooter.mReleaseLabel = label;
			}
		};
	}

	public void setRefreshingLabel(String label, Mode mode) {
		getLoadingLayoutProxy(mode.fromStart(), mode.fromEnd()).setRefreshingLabel(label);
	}

	public void setReleaseLabel(String label, Mode mode) {
		getLoadingLayoutProxy(mode.fromStart(), mode.fromEnd()).setReleaseLabel(label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing || !(mMode.fromStart() || mMode.fromEnd())) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPullFrom = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			detectPull(ev);
		}
		return mPullFrom != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing || !(mMode.fromStart() || mMode.fromEnd())) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// nothing under the finger took the touch: follow it here
			mDownY = ev.getY();
			mPullFrom = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullFrom == null) {
				detectPull(ev);
			}
			if (mPullFrom != null) {
				float dy = mPullFrom == Mode.PULL_FROM_START ? ev.getY() - mDownY : mDownY - ev.getY();
				mPullDistance = Math.max(0, (int) dy / 2);
				LoadingLabel label = mPullFrom == Mode.PULL_FROM_START ? mHeader : mFooter;
				label.show(mPullDistance >= mThreshold ? label.mReleaseLabel : label.mPullLabel, mPullDistance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode from = mPullFrom;
			mPullFrom = null;
			if (from != null && ev.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mThreshold) {
				startRefresh(from);
			} else {
				mHeader.hide();
				mFooter.hide();
			}
			mPullDistance = 0;
			return true;
		}
		return true;
	}

	private void detectPull(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (dy > mTouchSlop && mMode.fromStart() && isReadyForPullStart()) {
			mPullFrom = Mode.PULL_FROM_START;
		} else if (dy < -mTouchSlop && mMode.fromEnd() && isReadyForPullEnd()) {
			mPullFrom = Mode.PULL_FROM_END;
		}
	}

	private void startRefresh(Mode from) {
		mRefreshing = true;
		mCurrentMode = from;
		LoadingLabel label = from == Mode.PULL_FROM_START ? mHeader : mFooter;
		label.show(label.mRefreshingLabel, mThreshold);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (from == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static Mode readMode(AttributeSet attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("ptrMode".equals(attrs.getAttributeName(i))) {
					return Mode.values()[attrs.getAttributeIntValue(i, Mode.PULL_FROM_START.ordinal())];
				}
			}
		}
		return Mode.PULL_FROM_START;
	}

	static boolean isListAtStart(AbsListView list) {
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getListPaddingTop();
	}

	static boolean isListAtEnd(AbsListView list) {
		int children = list.getChildCount();
		return children == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getListPaddingBottom();
	}

	private static class LoadingLabel extends TextView {
		CharSequence mPullLabel = "Pull to refresh";
		CharSequence mReleaseLabel = "Release to refresh";
		CharSequence mRefreshingLabel = "Loading...";

		LoadingLabel(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setVisibility(View.GONE);
		}

		void show(CharSequence text, int height) {
			setText(text);
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = height;
			setLayoutParams(lp);
			setVisibility(View.VISIBLE);
		}

		void hide() {
			setVisibility(View.GONE);
		}
	}
}
