/*
 * Downloads an image from the URL in the "imagePath" extra to a local file with xUtils HttpUtils,
 * then shows it in a ZoomImageView. A progress dialog opens when the download starts, shows a
 * percentage while it loads, and is dismissed on success or failure. When the extra is null or
 * empty, no download starts.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.ZoomImageView;

import java.io.File;

public class ImageViewScaleActivity extends BaseActivity{
	private ZoomImageView imageView;
	private String imagePath = "";
	/**
	 * The dialog is created in onStart, updated in onLoading and dismissed and cleared in
	 * onSuccess or onFailure.
	 */
	ProgressDialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_scale);
		imagePath = getIntent().getStringExtra("imagePath");
		imageView = (ZoomImageView)findViewById(R.id.imageView);
		if(!TextUtils.isEmpty(imagePath))
		{
			downImg(imagePath);
		}

	}
	public void downImg(String url)
	{
		
		HttpUtils http = new HttpUtils();
		final String filePath = ""+FileUtils.getRandomFilePath(url);
		http.download(url,
				filePath,
				true, false, new RequestCallBack<File>() {

					@Override
					public void onStart() {
						pd = new ProgressDialog(mContext);
						pd.setMessage("正在获取...");
						pd.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// For example, current 512 and total 2048 give 0.25 × 100, so the dialog
						// shows 25%.
						int progress = (int) (((float)current / (float)total) * 100);
						pd.setMessage("完成了 " + progress + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						pd.dismiss();
						pd = null;
						File localFile = responseInfo.result;
						// The downloaded file is shown by its absolute path parsed as a URI.
						imageView.setImageURI(Uri.parse(localFile.getAbsolutePath()));
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (pd != null) {
							pd.dismiss();
							pd = null;
						}
						// This message is handled as success, because the file is already complete
						// at filePath and is shown from there; any other failure shows a toast.
						if (!msg.equals("maybe the file has downloaded completely")) {
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
						} else {
							imageView.setImageURI(Uri.parse(filePath));
						}
					}
				});
	}

}
