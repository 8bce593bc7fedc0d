package com.dordelix.best_learn.photopicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.PhotoUtils;

/**
 * The crop screen that PhotoUtils.cropPhoto opens: it cuts the centred square out of the picture in the
 * "path" extra, saves it in the picture folder and answers RESULT_OK with the new file's path in "path",
 * or RESULT_CANCELED when the picture can't be read. It has no window of its own.
 */
public class CropPhotoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap bitmap = PhotoUtils.getimage(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
		} else {
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
			setResult(RESULT_OK, new Intent().putExtra("path", PhotoUtils.savePhotoToSDCard(square)));
		}
		finish();
	}
}
