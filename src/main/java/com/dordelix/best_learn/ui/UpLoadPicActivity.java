/*
 * Lets the user fill up to three image slots from the gallery (through a crop step) or the camera.
 * Each picture is uploaded as soon as it is chosen, and the server's reply is kept per slot in
 * urls. checkheadId links the steps: a slot click stores its index, the picked image is shown in
 * that slot, and the upload reply is written to that index. The confirm button joins the filled
 * slots with commas, saves the string through DataUtils and closes the screen. Slot pictures are
 * drawn with rounded corners by createFramedPhoto.
 */
package com.dordelix.best_learn.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.dialog.ChangePhotosUtils;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;

public class UpLoadPicActivity extends BaseActivity {
	@ViewInject(R.id.changeHead_img0)
	private ImageView headImg;
	@ViewInject(R.id.changeHead_img1)
	private ImageView headImg1;
	@ViewInject(R.id.changeHead_img2)
	private ImageView headImg2;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_left)
	private ImageButton btn_left;
	String filePath;
	static String headFilePath = "";
	@ViewInject(R.id.changeHead_pgress)
	ProgressBar changeHead_pgress;
	@ViewInject(R.id.changeHead_pgress_txt)
	private TextView changeHead_pgress_txt;
	Activity context;
	// 照片
	String mCameraImagePath = "";
	/**
	 * Holds one server reply per slot, indexed 0 to 2. A null entry means that slot has no
	 * finished upload.
	 */
	String[] urls = new String[3];
	/**
	 * Holds the resource id of the first slot until a slot is clicked, then that slot's index from
	 * 0 to 2.
	 */
	int checkheadId = 0;
	/**
	 * Every upload sends this value as its uid body field.
	 */
	int uid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_answerpic);
		StatusBarUtil.setTransparent(this);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
		ViewUtils.inject(this);
		context = this;
		checkheadId = R.id.changeHead_img0;
		Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.img_published_shi_add_btn);
		// All three slots start with the same add-button image, rounded with radius 10.
		headImg.setImageBitmap(createFramedPhoto(photo.getWidth(), photo.getHeight(), photo, 10));
		headImg1.setImageBitmap(createFramedPhoto(photo.getWidth(), photo.getHeight(), photo, 10));
		headImg2.setImageBitmap(createFramedPhoto(photo.getWidth(), photo.getHeight(), photo, 10));
	}

	@OnClick({R.id.changeHead_img0, R.id.changeHead_img1, R.id.changeHead_img2, R.id.btn_left, R.id.changeHead_phoneLocalBtn })
	public void viewOnClick(View view) {

		switch (view.getId()) {
			case R.id.changeHead_img0:
			case R.id.changeHead_img1:
			case R.id.changeHead_img2:
				// Turns the clicked id into a slot index, which requires the three ids to be
				// consecutive. For example, the third slot gives 2 when its id is two above the
				// first.
				checkheadId = view.getId() - R.id.changeHead_img0;
				showDialog();
				break;
			case R.id.btn_left:
				finish();
				break;
			case R.id.changeHead_phoneLocalBtn:
				String url = "";
				// Skips empty slots. For example, urls {"a", null, "c"} builds "a,c,", and the
				// trailing comma is cut below to give "a,c". With no finished uploads the saved
				// string is empty.
				for (int i = 0; i < urls.length; i++) {
					if (urls[i] != null)
						url += urls[i] + ",";
				}
				if (url.length() == 0) {
					url = "";
				} else {
					url = url.substring(0, url.length() - 1);
				}
				DataUtils.recordUpLoadAnswerPicPath(this, url);
				finish();
				break;

			default:
				break;
		}
	}

	public void showDialog() {
		//动态获取SD卡写入权限,兼容android6.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Asks for storage and camera permissions only when either one is missing.
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				int REQUEST_CODE_CONTACT = 11;
				String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
				this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
			}
			//针对7.0的拍照
			if (Build.VERSION.SDK_INT >= 24) {
				// A builder with nothing enabled replaces the process VM policy with one that has
				// no checks, for camera capture on API 24 and up.
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
			}
			// The picker opens in the same call as the permission request, without waiting for the
			// user's answer.
			ChangePhotosUtils.changePhotos(this);

		} else {
			ChangePhotosUtils.changePhotos(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = "";
		// Request codes: 0 is a gallery pick, 1 a camera shot and 2 a crop result. A gallery pick
		// only hands its file to the crop step, whose result returns here as code 2. Codes 1 and 2
		// update the chosen slot and start an upload.
		switch (requestCode) {
			case 0://打开系统相册
				if (data != null && resultCode == Activity.RESULT_OK && data.getData() != null) {
					if (FileUtils.isSdcardExist()) {
						Uri uri = data.getData();
						// 获取要裁剪的图片的绝对路径
						String[] proj = { MediaStore.Images.Media.DATA };
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						int column_index = 0;
						if (cursor != null) {
							column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							if (cursor.getCount() > 0 && cursor.moveToFirst()) {
								path = cursor.getString(column_index);
								if (path != null) {
									PhotoUtils.cropPhoto(this, this, path);
								} else {
									ToastUtil.show(this, context.getResources().getString(R.string.title_spirit_bi_get_pic_failure));
								}
							}
						}
					} else {
						Toast.makeText(this, context.getResources().getString(R.string.tip_hf_ft_sdcard_not_use), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1://打开系统相机
				if (resultCode == RESULT_OK) {
					// The shot's path is read from ChangePhotosUtils, where the camera step kept
					// it.
					mCameraImagePath = ChangePhotosUtils.mCameraImagePath;
					if (mCameraImagePath != null) {
						DisplayMetrics metric2 = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metric2);
						// Compresses the shot against the screen width and saves a copy. Both the
						// preview and the upload use this saved copy rather than the raw shot.
						mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(metric2.widthPixels, mCameraImagePath, 2));
						Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);
						if (bitmap == null) {
							ToastUtil.show(this, context.getResources().getString(R.string.title_spirit_bi_get_pic_failure));
						} else {
							Bitmap bp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
							// Finds the slot view from the stored index by adding the first slot's
							// id back.
							ImageView headImg = (ImageView) findViewById(checkheadId + R.id.changeHead_img0);
							headImg.setImageBitmap(createFramedPhoto(bp2.getWidth(), bp2.getHeight(), bp2, 20));
							upImg(uid, mCameraImagePath);
						}
					} else {
						ToastUtil.show(this, context.getResources().getString(R.string.title_spirit_bi_get_pic_failure));
					}
				}
				// Cleared after every camera result, success or not.
				mCameraImagePath = null;
				break;
			case 2://图片剪切后
				if (resultCode == RESULT_OK) {
					// The crop step returns the cropped file's path in the "path" extra.
					path = data.getStringExtra("path");
					if (path != null) {
						Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
						Bitmap bp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
						ImageView headImg = (ImageView) findViewById(checkheadId + R.id.changeHead_img0);
						headImg.setImageBitmap(createFramedPhoto(bp2.getWidth(), bp2.getHeight(), bp2, 20));
						upImg(uid, path);
					} else {
						ToastUtil.show(this, context.getResources().getString(R.string.title_spirit_bi_get_header_failure));
					}
				}
				break;

		}
	}

	public void upImg(int uid, String imgPath) {
		RequestParams params = new RequestParams();
		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			String key = "YOUR_AUTH_KEY";
			// The header value is the stored user name and password joined by a colon, passed
			// through Authcode with a fixed key. With no stored user the request goes out without
			// an auth header.
			String pwdString = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), key);
			params.addHeader("auth", pwdString);
		}
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("imgFile", new File(imgPath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.upLoadAnswerPicUrl, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				changeHead_pgress.setVisibility(View.VISIBLE);
				changeHead_pgress_txt.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Gives the percent of bytes sent; for example, 512 of 2048 gives 25.
					// Multiplying in long before dividing keeps the fraction from being cut to 0.
					int progress = (int) (current * 100 / total);
					Log.i("onLoading", "" + progress);
					changeHead_pgress.setProgress(progress);
					changeHead_pgress_txt.setText(context.getResources().getString(R.string.title_spirit_bi_upload).concat(String.valueOf(progress)).concat("%"));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				changeHead_pgress.setVisibility(View.GONE);
				changeHead_pgress_txt.setVisibility(View.GONE);
				filePath = responseInfo.result;
				// The slot written is checkheadId at the time the reply arrives, so a slot clicked
				// in the meantime receives this reply.
				urls[checkheadId] = filePath;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("onFailure", "" + msg);
				changeHead_pgress.setVisibility(View.GONE);
				changeHead_pgress_txt.setVisibility(View.GONE);
				// A 401 message that also contains this text is shown as a request to log in
				// again; any other message is shown as it is.
				if (msg != null && msg.contains("401") && msg.contains("Android Toast")) {
					ToastUtil.show(context, context.getResources().getString(R.string.please_login_again));
				} else {
					ToastUtil.show(UpLoadPicActivity.this, msg);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly and consumes the key, so nothing is saved through
		// DataUtils.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns a new width by height bitmap with the given bitmap scaled into it and its corners
	 * rounded by roundPx.
	 */
	public Bitmap createFramedPhoto(int width, int height, Bitmap bitmap, float roundPx) {
		Drawable imageDrawable = new BitmapDrawable(bitmap);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		RectF outerRect = new RectF(0, 0, width, height);
		// fill it with a rounded rectangle
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		// The red rounded rectangle only serves as a mask: with SRC_IN its shape survives but its
		// colour does not.
		canvas.drawRoundRect(outerRect, roundPx, roundPx, paint);
		// use SRC_IN so that it only draws the rounded rectangle not the
		// rectangle it was created in
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// fit the image into the outer rectangle
		imageDrawable.setBounds(0, 0, width, height);
		// The image is drawn into a separate layer. Restore composites that layer with the SRC_IN
		// paint, so image pixels remain only where the rounded rectangle was drawn.
		canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);
		imageDrawable.draw(canvas);
		canvas.restore();
		return output;
	}
}
