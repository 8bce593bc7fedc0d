/*
 * startAnimation runs an endless, linear, one-second FlipAnimation. On each frame the camera turns
 * the view about the Y axis by 360 degrees times the elapsed fraction. The resulting matrix is
 * shifted so the turn is about the view's centre, which initialize records from the view's size.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * ImageView that turns round its vertical axis, once a second, for as long as it runs.
 */
public class FlippingImageView extends ImageView {

	public FlippingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		FlipAnimation animation = new FlipAnimation();
		animation.setDuration(1000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		startAnimation(animation);
	}

	private static class FlipAnimation extends Animation {
		private final Camera mCamera = new Camera();
		private float mCenterX;
		private float mCenterY;

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCenterX = width / 2f;
			mCenterY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix matrix = t.getMatrix();
			mCamera.save();
			mCamera.rotateY(360 * interpolatedTime);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// Moves the centre to the origin before the camera's rotation and back after it, so
			// the view turns about its middle rather than its left edge.
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postTranslate(mCenterX, mCenterY);
		}
	}
}
