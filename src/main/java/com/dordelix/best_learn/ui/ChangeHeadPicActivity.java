/*
 * Lets the signed-in user view and replace their avatar. On start it downloads the current large
 * avatar into a .bak file, renames it into place and shows it while a progress bar tracks the
 * transfer. The user then takes a photo or picks one from the gallery, and the result comes back
 * through onActivityResult. A camera shot is compressed and saved again, while a gallery pick is
 * first resolved to a file path and sent to cropping. Either the compressed shot or the cropped
 * image is displayed and posted by upImg with the uid that downHeadImg stored, so that download
 * must have started for the id to be set.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.io.File;

/**
 * 更改头像
 */
public class ChangeHeadPicActivity extends BaseActivity {
	@ViewInject(R.id.changeHead_img)
	private ImageView headImg;
	@ViewInject(R.id.changeHead_pgress)
	ProgressBar changeHead_pgress;
	@ViewInject(R.id.changeHead_pgress_txt)
	private TextView changeHead_pgress_txt;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	/**
	 * Path returned by PhotoUtils.takePicture, read back when the camera result (request code 1)
	 * arrives; it is reset to null after every camera result.
	 */
	String mCameraImagePath = "";
	/**
	 * Static, so it outlives this activity instance; it is set only after a successful download
	 * and is what the download failure branch displays when the file is already complete.
	 */
	static String headFilePath = "";
	/**
	 * Filled in by downHeadImg from the saved user; upImg is always called with this value, so it
	 * stays 0 if the download never started.
	 */
	int uid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeheadpic);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		tv_title.setText(getResources().getString(R.string.title_spirit_bi_change_img));
		// Without a connection the avatar is not downloaded at all, so uid keeps its default 0.
		if (!ToolsValidate.hasInternetConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
		} else {
			downHeadImg();
		}
	}
	

	public void viewOnClick(View view){
		// The connection check wraps the whole switch, so when offline the back button also only
		// shows the toast.
		if(!ToolsValidate.hasInternetConnected(this)){
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
		}else{
		switch (view.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.changeHead_phoneSCBtn://手机拍摄
			// Keep the target path now; case 1 of onActivityResult reads the new photo from this
			// path.
			mCameraImagePath = PhotoUtils.takePicture(this);
			break;
		case R.id.changeHead_phoneLocalBtn://手机本地
			PhotoUtils.selectPhoto(ChangeHeadPicActivity.this);
			break;
		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (data != null && resultCode == RESULT_OK && data.getData() != null) {
				if(!FileUtils.isSdcardExist()){
					ToastUtil.show(this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use));
				}else{
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				//查询多媒体数据库中图片的文件路径
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if(cursor != null){
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					//将光标移至开头 ，这个很重要，不小心很容易引起越界
					if(cursor.getCount() > 0 && cursor.moveToFirst()){
					String path = cursor.getString(column_index);
					if(path!=null){
						// Gallery images go to cropping first; the cropped file comes back under
						// request code 2.
						PhotoUtils.cropPhoto(this, ChangeHeadPicActivity.this, path);
					}else{
						ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
					}
				}
				}
			}
			}
			break;
		// 如果是调用相机拍照时
		case 1:
			if (resultCode == RESULT_OK) {
				if(mCameraImagePath != null){
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
					// The raw shot is compressed against the screen width by PhotoUtils and saved
					// again; the returned path replaces the raw one and is the file that gets
					// uploaded.
					mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(screenWidth, mCameraImagePath, 2));
					Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);
					if(bitmap == null){
						ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
					}else{
						// createBitmap over the full width and height gives a bitmap covering the
						// whole decoded image for display.
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
						headImg.setImageBitmap(newBitmap);
						upImg(uid, mCameraImagePath);
					}
				}else{
					ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
				}
			}
			// Cleared on every camera result, including a cancelled one, so an old path is not
			// reused; the next shot sets it again.
			mCameraImagePath = null;
			break;
		//裁剪后返回的图片
		case 2:
			if (resultCode == RESULT_OK) {
				// The crop step returns the output file path in the "path" extra.
				String path = data.getStringExtra("path");
				if(path != null){
					Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
					Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
					headImg.setImageBitmap(newBitmap);
					upImg(uid, path);
				}else{
					ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
				}
			}
			break;
		}
	}
	
	/**
	 * 下载头像
	 */
	public void downHeadImg(){
		User user = DataUtils.getUser(this);
		uid = (int) user.getUid();
		String headUrl = FileUtils.getFaceImageUrl(uid, "o");
		HttpUtils http = new HttpUtils();
		// xUtils download with resume on and auto-rename off writes to the .bak name, so an
		// unfinished file never occupies the final avatar path.
		http.download(headUrl, FileUtils.getFaceImage(uid, "o")+".bak",
				true, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						changeHead_pgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Float division before scaling: 512 of 2048 bytes gives 0.25, times 100
						// is 25.
						int pro = (int) (((float)(current)/total)*100);
						changeHead_pgress.setProgress(pro);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						File ff = responseInfo.result;
						File newFIle = new File(FileUtils.getFaceImage(uid, "o"));
						// Move the finished .bak file onto the real avatar name, then remember
						// that path statically for later failures.
						ff.renameTo(newFIle);
						headFilePath = newFIle.getAbsolutePath();
						changeHead_pgress.setVisibility(View.GONE);
						changeHead_pgress_txt.setVisibility(View.GONE);
						// 显示大图
						Bitmap bitmap = BitmapFactory.decodeFile(
								FileUtils.getFaceImage(uid, "o"));
						headImg.setImageBitmap(bitmap);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// xUtils reports this text when a resumed download finds the file already
						// complete; the last stored path is shown instead of an error, and the
						// progress views stay as they are in this branch.
						if (msg.equals("maybe the file has downloaded completely")) {
							Bitmap bitmap = BitmapFactory.decodeFile(
									headFilePath);
							headImg.setImageBitmap(bitmap);
						} else {
							changeHead_pgress.setVisibility(View.GONE);
							changeHead_pgress_txt.setVisibility(View.GONE);
							ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.tip_get_data_failure));
						}
					}
				});
	}

	
	
	/**
	 * 上传头像
	 * @param uid
	 * @param imgPath
	 */
	public void upImg(int uid,String imgPath){
		if(!ToolsValidate.hasInternetConnected(this)){
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
		}else{
		RequestParams params = new RequestParams();
		// Each upload rebuilds the auth header from the stored username and password, encoded by
		// Authcode with a fixed key; if no user is stored the request goes without it.
		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			String authHeaderValue = Authcode.authcodeEncode(
					currentUser.getUsername() + ":" + currentUser.getPassword(),
					"keykeyString");
			params.addHeader("auth", authHeaderValue);
		}
		// Sent as a multipart form: the uid as text and the image file as the imgFile part.
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("imgFile", new File(imgPath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				UrlConstant.UPHEADIMGURL,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						changeHead_pgress.setVisibility(View.VISIBLE);
						changeHead_pgress_txt.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						
						if (isUploading) {
							// Integer math in long: 300 of 1200 bytes gives 30000/1200 = 25, shown
							// as the upload label followed by 25%.
							int pro = (int) ((current*100)/total);
							Log.i("onLoading", ""+pro);
							// 上传进度条
							changeHead_pgress.setProgress(pro);
							changeHead_pgress_txt.setText(getResources().getString(R.string.title_spirit_bi_upload)
							.concat(String.valueOf(pro)).concat("%"));
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						changeHead_pgress.setVisibility(View.GONE);
						changeHead_pgress_txt.setVisibility(View.GONE);
						ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", ""+msg);
						changeHead_pgress.setVisibility(View.GONE);
						changeHead_pgress_txt.setVisibility(View.GONE);
						// Only a message holding both 401 and that marker text is treated as an
						// expired login; any other message is shown as it came.
						if(msg!= null && msg.contains("401") &&  msg.contains("Android Toast")){
							ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.please_login_again));
						}else{
							ToastUtil.show(ChangeHeadPicActivity.this, msg);
						}
						
					}
				});
		}
	}
}
