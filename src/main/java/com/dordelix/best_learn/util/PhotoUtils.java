package com.dordelix.best_learn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.dordelix.best_learn.photopicker.CropPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Taking, picking, cropping and saving pictures. Results come back to onActivityResult with the
 * request codes 0 (picked from the album: the Uri in getData()), 1 (taken with the camera: the file
 * whose path the take call returned) and 2 (cropped: the cropped picture's path in the "path" extra).
 */
public class PhotoUtils {

	private static final int INTENT_REQUEST_CODE_ALBUM = 0;
	private static final int INTENT_REQUEST_CODE_CAMERA = 1;
	private static final int INTENT_REQUEST_CODE_CROP = 2;

	/** The longest side of the pictures that getimage decodes. */
	private static final int IMAGE_MAX_SIDE = 800;

	/** Opens the camera; returns the path that the picture will be written to. */
	public static String takePicture(Activity activity) {
		String path = newImagePath();
		activity.startActivityForResult(cameraIntent(path), INTENT_REQUEST_CODE_CAMERA);
		return path;
	}

	public static String takePicture3(Fragment fragment) {
		String path = newImagePath();
		fragment.startActivityForResult(cameraIntent(path), INTENT_REQUEST_CODE_CAMERA);
		return path;
	}

	/** Opens the album to pick a picture. */
	public static void selectPhoto(Activity activity) {
		activity.startActivityForResult(albumIntent(), INTENT_REQUEST_CODE_ALBUM);
	}

	/** Opens any app that gives a picture (album, files). */
	public static void selectPhoto2(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, INTENT_REQUEST_CODE_ALBUM);
	}

	/** Opens the album for a fragment, whose onActivityResult gets the picture. */
	public static void selectPhoto3(Activity activity, Fragment fragment) {
		fragment.startActivityForResult(albumIntent(), INTENT_REQUEST_CODE_ALBUM);
	}

	/** Opens the app's crop screen (CropPhotoActivity) on the picture at path, for a square picture. */
	public static void cropPhoto(Context context, Activity activity, String path) {
		Intent intent = new Intent(context, CropPhotoActivity.class);
		intent.putExtra("path", path);
		activity.startActivityForResult(intent, INTENT_REQUEST_CODE_CROP);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The picture at path decoded at most about 800 pixels on its longest side. */
	public static Bitmap getimage(String path) {
		return ImageUtil.scaleBitmap(path, IMAGE_MAX_SIDE, IMAGE_MAX_SIDE, 1);
	}

	/** The picture at path decoded at most screenWidth / multiple pixels wide. */
	public static Bitmap CompressionPhoto(float screenWidth, String path, int multiple) {
		return ImageUtil.scaleBitmap(path, (int) (screenWidth / multiple), Integer.MAX_VALUE, 1);
	}

	/** Saves the bitmap as a JPEG in the picture folder; returns its path. */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		String path = newImagePath();
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	private static String newImagePath() {
		FileUtils.createDirFile(FileUtils.IMGPATH);
		return FileUtils.IMGPATH + UUID.randomUUID().toString().replace("-", "") + ".jpg";
	}

	private static Intent cameraIntent(String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		return intent;
	}

	private static Intent albumIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}
}
