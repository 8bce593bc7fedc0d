package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.dordelix.best_learn.util.PhotoUtils;

/**
 * The "change picture" choice: take a photo (request 1, its path in mCameraImagePath) or pick one
 * from the album (request 0); and picking a video (request 1227).
 */
public class ChangePhotosUtils {

	/**
	 * The request code that the caller's onActivityResult receives for a picked video, whatever
	 * type was passed.
	 */
	private static final int INTENT_REQUEST_CODE_VIDEO = 1227;

	/** Where the last photo taken through changePhotos is written. */
	public static String mCameraImagePath;

	/**
	 * Shows the two-item chooser. Only the camera item writes mCameraImagePath; choosing the album
	 * leaves the previous path in place, so read the path only for the camera result.
	 */
	public static void changePhotos(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The path is stored before the camera returns, so the caller finds it
							// when the result arrives.
							mCameraImagePath = PhotoUtils.takePicture(activity);
						} else {
							PhotoUtils.selectPhoto(activity);
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Opens the gallery to pick a video. The type (which publish screen asks) is the caller's own
	 * business when the result comes back.
	 */
	public static void selectUpdateVideo(Activity activity, int type) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		// The type argument is not sent. Every video pick comes back under the same request code.
		activity.startActivityForResult(intent, INTENT_REQUEST_CODE_VIDEO);
	}
}
