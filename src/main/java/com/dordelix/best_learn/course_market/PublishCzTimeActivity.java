/*
 * Reads a frame from a local video and shows it as the cover. On submit, it uploads a JPEG of that
 * frame and then the video file, one after the other. Both uploads go through upload, which posts
 * the file to the same upload URL. The video upload starts only from the cover upload's success
 * callback, and its own success brings back the activity named by getReturnActivity, carrying both
 * server results. mmrBitmap is static and is reset to null in each onCreate.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布视频：取本地视频（"url"）的首帧作封面（mmrBitmap），上传封面和视频后，把服务器地址
 * "houtPic"、"houtUrl" 交回发起的界面（onNewIntent）
 */
public class PublishCzTimeActivity extends BaseActivity {

	/** 视频首帧，发起的界面回来后用它显示封面 */
	public static Bitmap mmrBitmap;

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_video_pic)
	ImageView iv_video_pic;
	String mVideoPath;
	/**
	 * Server response from the cover upload, kept so the video upload's callback can pass it on.
	 */
	String houtPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_czpublish);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("上传视频");
		mVideoPath = getIntent().getStringExtra("url");
		// Clearing first means a failed read leaves the field null, so submit refuses instead of
		// reusing a frame from an earlier video.
		mmrBitmap = null;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(mVideoPath);
			mmrBitmap = mmr.getFrameAtTime();
			mmr.release();
		} catch (IOException | RuntimeException e) {
			ToastUtil.show(this, "无法读取该视频");
		}
		// With a null bitmap the image view is simply left empty.
		iv_video_pic.setImageBitmap(mmrBitmap);
	}

	/**
	 * 上传完成后回到的界面
	 */
	protected Class<? extends Activity> getReturnActivity() {
		return PublishThreeGoodHeadActivity.class;
	}

	@OnClick({R.id.btn_left, R.id.btn_submit})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_submit:
			// Blocks submit when no frame was read, whether the read threw or returned null.
			if (mmrBitmap == null) {
				ToastUtil.show(this, "无法读取该视频");
				return;
			}
			// The timestamp gives each submit its own cache file; the frame is written below as a
			// JPEG at quality 90.
			File pic = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(pic);
				mmrBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				ToastUtil.show(this, "上传失败");
				return;
			}
			showUploadingDialog();
			upload(pic, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The raw response string from the cover upload is stored as the cover
					// address.
					houtPic = responseInfo.result;
					upload(new File(mVideoPath), new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							closeLoadingDialog();
							// CLEAR_TOP together with SINGLE_TOP brings an existing instance of
							// the return activity to the front and delivers these extras through
							// onNewIntent, closing any activities above it.
							Intent intent = new Intent(PublishCzTimeActivity.this, getReturnActivity());
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("houtUrl", responseInfo.result);
							intent.putExtra("houtPic", houtPic);
							startActivity(intent);
							finish();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The cover is already uploaded at this point; submitting again
							// uploads a new cover first.
							closeLoadingDialog();
							ToastUtil.show(PublishCzTimeActivity.this, "上传失败");
						}
					});
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					closeLoadingDialog();
					ToastUtil.show(PublishCzTimeActivity.this, "上传失败");
				}
			});
			break;
		}
	}

	private void upload(File file, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		// Both the cover image and the video are sent under the same "imgFile" form field.
		params.addBodyParameter("imgFile", file);
		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			// The header is added only when a user is stored; otherwise the request goes out
			// without it.
			params.addHeader(KEY_AUTH, Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY));
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params, callBack);
	}
}
