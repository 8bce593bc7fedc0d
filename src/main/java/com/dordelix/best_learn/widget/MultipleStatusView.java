package com.dordelix.best_learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * Shows either its content (the children from the layout, or the contentView layout) or one of
 * the loading, empty, error and no-network views. The state views come from the loadingView,
 * emptyView, errorView and noNetworkView layout attributes, or are built here with a short text;
 * each is made the first time it is shown, and showing one makes this view visible again (the
 * screens hide it while their content loads). A click on the empty, error or no-network view goes
 * to the retry listener.
 */
public class MultipleStatusView extends RelativeLayout {
	private final int mLoadingLayoutId;
	private final int mEmptyLayoutId;
	private final int mErrorLayoutId;
	private final int mNoNetworkLayoutId;
	private final int mContentLayoutId;

	private View mLoadingView;
	private View mEmptyView;
	private View mErrorView;
	private View mNoNetworkView;

	private OnClickListener mOnRetryClickListener;

	private final OnClickListener mRetryClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnRetryClickListener != null) {
				mOnRetryClickListener.onClick(v);
			}
		}
	};

	public MultipleStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
		// An id of 0 means the attribute is not set; that state view is then built in code.
		mLoadingLayoutId = a.getResourceId(R.styleable.MultipleStatusView_loadingView, 0);
		mEmptyLayoutId = a.getResourceId(R.styleable.MultipleStatusView_emptyView, 0);
		mErrorLayoutId = a.getResourceId(R.styleable.MultipleStatusView_errorView, 0);
		mNoNetworkLayoutId = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, 0);
		mContentLayoutId = a.getResourceId(R.styleable.MultipleStatusView_contentView, 0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mContentLayoutId != 0) {
			// The view is added after the children from the layout; showContent shows both.
			addView(LayoutInflater.from(getContext()).inflate(mContentLayoutId, this, false));
		}
	}

	public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
		mOnRetryClickListener = onRetryClickListener;
	}

	public void showLoading() {
		if (mLoadingView == null) {
			// Each state view is made once and kept, so repeated calls never add a second copy.
			mLoadingView = createStatusView(mLoadingLayoutId, R.string.tip_loading_data, true);
		}
		showOnly(mLoadingView);
	}

	public void showEmpty() {
		if (mEmptyView == null) {
			mEmptyView = createStatusView(mEmptyLayoutId, R.string.empty_view_hint, false);
			// Only the empty, error and no-network views forward clicks to the retry listener; the
			// loading view does not.
			mEmptyView.setOnClickListener(mRetryClick);
		}
		showOnly(mEmptyView);
	}

	public void showError() {
		if (mErrorView == null) {
			mErrorView = createStatusView(mErrorLayoutId, R.string.error_view_hint, false);
			mErrorView.setOnClickListener(mRetryClick);
		}
		showOnly(mErrorView);
	}

	public void showNoNetwork() {
		if (mNoNetworkView == null) {
			mNoNetworkView = createStatusView(mNoNetworkLayoutId, R.string.tip_no_net_please_check, false);
			mNoNetworkView.setOnClickListener(mRetryClick);
		}
		showOnly(mNoNetworkView);
	}

	public void showContent() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child that is not a state view is shown again. This view's own visibility is
			// left as it is.
			child.setVisibility(isStatusView(child) ? View.GONE : View.VISIBLE);
		}
	}

	private void showOnly(View statusView) {
		// This view is made visible because the state views live inside it.
		setVisibility(View.VISIBLE);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The content children are hidden as well, not just the other state views.
			child.setVisibility(child == statusView ? View.VISIBLE : View.GONE);
		}
	}

	private boolean isStatusView(View view) {
		// State views not yet made are null. A child is never null, so it cannot match one of
		// those.
		return view == mLoadingView || view == mEmptyView || view == mErrorView || view == mNoNetworkView;
	}

	private View createStatusView(int layoutId, int textResId, boolean withProgress) {
		if (layoutId != 0) {
			// Inflating with this view as parent gives the right layout params, but the view is
			// not attached; addView does that.
			View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
			addView(view);
			return view;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		if (withProgress) {
			layout.addView(new ProgressBar(getContext()));
		}
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setText(textResId);
		layout.addView(text);
		// A built state view fills the whole view.
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layout;
	}
}
