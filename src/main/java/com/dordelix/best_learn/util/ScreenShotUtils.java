/*
 * Each method draws into a new ARGB_8888 bitmap through a Canvas, writes it as a quality-100 JPEG
 * to savePath and returns the bitmap whether or not the write worked. Write errors are only
 * printed.
 */
package com.dordelix.best_learn.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of views (a scroll view with all its content) saved as JPEG files.
 */
public class ScreenShotUtils {

	public static Bitmap getViewBitmap(View view, String savePath) {
		// Uses the view's laid-out size, so the view must already be measured; a zero size makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		save(bitmap, savePath);
		return bitmap;
	}

	public static Bitmap getScrollViewBitmap(ScrollView scrollView, String savePath) {
		// Summed over the children, so content scrolled out of sight is captured too.
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		save(bitmap, savePath);
		return bitmap;
	}

	/** The first bitmap above the second, as wide as the wider one. */
	public static Bitmap combineBitmapsWithVertical(Bitmap top, Bitmap bottom, String savePath) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
				top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		// The second bitmap starts at the first one's height: for heights 300 and 200, the result
		// is 500 high with the second at y=300.
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		save(bitmap, savePath);
		return bitmap;
	}

	private static void save(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
