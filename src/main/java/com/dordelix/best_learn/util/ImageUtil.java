package com.dordelix.best_learn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	/**
	 * Decodes the picture at path scaled down by a whole factor, at least minSampleSize, so that
	 * it fits maxWidth x maxHeight.
	 */
	public static Bitmap scaleBitmap(String path, int maxWidth, int maxHeight, int minSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = Math.max(1, minSampleSize);
		// For example, 3000x2000 into 800x800 with a minimum of 1 stops at 4, giving 750x500.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
			sampleSize++;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The bitmap scaled down so that it takes at most maxBytes of memory. */
	public static Bitmap compressBitmap(Bitmap bitmap, int maxBytes) {
		if (bitmap.getByteCount() <= maxBytes) {
			return bitmap;
		}
		// Square root because the byte count grows with width times height; a quarter of the bytes
		// halves each side.
		double scale = Math.sqrt((double) maxBytes / bitmap.getByteCount());
		int width = Math.max(1, (int) (bitmap.getWidth() * scale));
		int height = Math.max(1, (int) (bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
