/*
 * Shows a splash screen: a bundled default image first, then, when the device is online, the
 * splash pictures whose URLs UserModel returns. A non-empty result replaces the default image,
 * shows the skip button, requests runtime permissions and starts a slideshow timed by mHandler
 * messages. The end of the slideshow, the skip button, a failed or empty response and an offline
 * start all lead to toIndexAcitivity, which opens the course market screen and finishes this one.
 */
package com.dordelix.best_learn.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class SplashNew4Activity extends BaseActivity implements BusinessResponse {

	ViewFlipper marquee_view;

	TextView tv_guidance_skip;

	private final int SDK_PERMISSION_REQUEST = 127;

	UserModel mUserModel = null;
    /**
     * Picture URLs from the last successful response; the handler compares the displayed child
     * index against its size to find the last picture.
     */
    private List<String> listPic = new ArrayList<>();
    private int TIME = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_new4);
		StatusBarUtil.setTransparent(this);
		initView();
	}

	private void initView() {
		marquee_view = (ViewFlipper) findViewById(R.id.marquee_view);
		ImageView iv_splash = new ImageView(this);
		iv_splash.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_splash.setImageResource(R.drawable.splash_default);
		marquee_view.addView(iv_splash);
		// With a single child, showNext wraps back to index 0, so the default image stays on
		// screen while the request runs.
		marquee_view.showNext();
		tv_guidance_skip = (TextView) findViewById(R.id.tv_guidance_skip);
		tv_guidance_skip.setVisibility(View.GONE);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		if (!ToolsValidate.hasInternetConnected(this)) {
			toIndexAcitivity();
		} else {
			mUserModel.getSplashData();
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json,
			boolean isSuccess) {
		// The constant is the receiver of endsWith, so this branch runs when url equals the
		// splash-picture address or is a trailing part of it.
		if ("http://client.app.example/ws/startPicture.do?action=getStartPicture&type=4".endsWith(url)) {
			if (isSuccess) {
				ResponseMsg<List<String>> data = (ResponseMsg<List<String>>) json;
				if (data != null && data.getT() != null) {
                    listPic = data.getT();
                    if (listPic.size() <=0) {
                        //没有数据
                        ToastUtil.show(this, getResources().getString(R.string.tip_there_is_no_splash_data));
                        toIndexAcitivity();
                    } else {
						// Removes the default image so child indices 0..n-1 line up with listPic
						// positions, which the handler's last-picture test relies on.
						marquee_view.removeAllViews();
						initData(listPic);
                        getPersimmions();
                    }
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_there_is_no_splash_data));
                    toIndexAcitivity();
                }
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
				toIndexAcitivity();
			}
		}
	}

	private void initData(List<String> listPic) {
		for (int i = 0; i < listPic.size(); i++) {
			ImageView iv_splash1 = new ImageView(mContext);
			iv_splash1.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(listPic.get(i).toString(), iv_splash1);
			marquee_view.addView(iv_splash1);
		}
		tv_guidance_skip.setVisibility(View.VISIBLE);
		sendMes();
		tv_guidance_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves at once; any message still queued in mHandler is removed first.
				mHandler.removeCallbacksAndMessages(null);
				marquee_view.stopFlipping();
				toIndexAcitivity();
			}
		});
	}

	/**
	 * Both senders post after 2000 ms: what=1 asks for a flip and what=2 for leaving, so the last
	 * picture also stays up for 2 s.
	 */
	public void sendMes() {
		Message msgs = new Message();
		msgs.what = 1;
		mHandler.sendMessageDelayed(msgs, 2000);
	}
	public void sendMes2() {
		Message msgs = new Message();
		msgs.what = 2;
		mHandler.sendMessageDelayed(msgs, 2000);
	}

	/**
	 * Worked case with 3 pictures, starting on child 0: the first flip shows child 1, which is not
	 * size-1, so another what=1 follows. The second flip shows child 2, which equals size-1, so
	 * what=2 follows, and 2 s later the page leaves, about 6 s in all. With 1 picture the flip
	 * wraps to child 0, which is already the last.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // show the next picture
				marquee_view.showNext();
				int child = marquee_view.getDisplayedChild();
				if (child == listPic.size() -1) {
					sendMes2();
				} else {
					sendMes();
				}
				break;
			case 2: // leave the splash page
				toIndexAcitivity();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void showNext() {
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops automatic flipping and drops delayed messages already posted to mHandler.
		mHandler.removeCallbacksAndMessages(null);
		marquee_view.stopFlipping();
	}

	/**
	 * Every exit path goes through here; finish removes the splash from the back stack, so Back
	 * does not return to it.
	 */
	private void toIndexAcitivity() {
		NavigationUtils.toCourseMarketlUI(mContext);
        finish();
	}


	/**
	 * android 6.0 权限
	 */
	@TargetApi(23)
	private void getPersimmions() {
		// Below API 23 permissions are granted at install, so nothing is requested. From 23 on,
		// ungranted permissions are gathered and, if there are any, requested together under
		// SDK_PERMISSION_REQUEST.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			/*** 定位权限为必须权限，用户如果禁止，则每次进入都会申请 ***/
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 读写权限
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			// 读取电话状态权限
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}

			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}

		}
	}

	/**
	 * Returns false after adding the permission to the list when it is not granted and no
	 * rationale is due. Returns true without adding when the permission is already granted or a
	 * rationale should be shown, and the caller then adds it itself.
	 */
	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
