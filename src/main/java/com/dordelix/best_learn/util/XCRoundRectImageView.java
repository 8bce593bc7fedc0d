/*
 * Clips the view's drawing to a rounded rectangle the size of the view, with an 8dp corner radius
 * turned into pixels on every draw.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class XCRoundRectImageView extends ImageView {

	private static final float RADIUS_DP = 8;

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// Saving before the clip and restoring after it keeps the clip from reaching whatever is
		// drawn on the same canvas after this view's content.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
