/*
 * All zoom and pan state lives in one Matrix, applied through ScaleType.MATRIX. fitImage resets it
 * to the fitted, centred scale whenever the image or the view size changes, and stores that scale
 * in mFitScale as the lower limit. The gesture callbacks post a scale or a translation onto the
 * same matrix and then call applyMatrix to pull the image back into place. Touches reach the tap
 * and drag detector only while no pinch is in progress.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the view and lets the user zoom it: pinch to zoom (between
 * the fitted size and four times it), drag to move a zoomed image, double tap to switch between
 * fitted and doubled.
 */
public class ZoomImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused so getScale allocates nothing.
	 */
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private float mFitScale = 1f;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamps each step so the total scale stays between mFitScale and 4 * mFitScale.
				// With a fit of 0.5 and a current scale of 1.8, the largest step allowed is 2.0 /
				// 1.8 ≈ 1.11, so a pinch factor of 1.3 becomes 1.11.
				float factor = Math.max(mFitScale / scale, Math.min(detector.getScaleFactor(), MAX_SCALE * mFitScale / scale));
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1% margin treats a scale that is only rounding error above the fit as
				// fitted. A zoomed image returns to the fit; a fitted one doubles.
				float factor = getScale() > mFitScale * 1.01f ? mFitScale / getScale() : 2f;
				mMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Keeping the gesture detector out during a pinch stops a two-finger move from also
		// panning.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		// Before layout the view size is 0, and some drawables report no intrinsic size; in either
		// case the matrix is left as it is.
		if (drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Uses the smaller ratio so the whole image fits. A 1000x500 image in a 400x400 view gets
		// 0.4, which makes it 400x200, then shifts it 0 across and 100 down.
		mFitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2f, (getHeight() - dh * mFitScale) / 2f);
		setImageMatrix(mMatrix);
	}

	private float getScale() {
		mMatrix.getValues(mValues);
		// Reading only the x scale is enough because every scale posted here uses the same factor
		// on both axes.
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the image centred along a side where it is smaller than the view and without gaps at
	 * the edges where it is larger, then shows the matrix.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}
}
