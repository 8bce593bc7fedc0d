/*
 * Plays a video whose source comes from the intent, an attached advertisement or a special-video
 * extra, preferring a copy under external storage over the network address. For a child user, and
 * only when a voiceTime extra arrives, it starts two limits: a Timer that stops playback after
 * voiceTime minutes, and a one-second handler loop that counts timeToCountDown down; either one
 * finishes the activity. When playback completes, on pause and on back, primatTime reports the
 * child's remaining minutes to UserModel. onDestroy cancels the timer and the pending callback.
 */
package com.dordelix.best_learn.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.SpecialVideo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SpecVideoPlayActivity extends BaseActivity implements BusinessResponse  {
	
	

	Advertisement mAdvertisement;
	VideoView videoView;
	Timer timer;

	/**
	 * 根据时间计算可以观看视频多久
	 */
	int canVoiceTimeInt = 0;
	/**
	 * 计算已经在播放中
	 */
	int havePlayTimeInt = 0;

	int mType;

	/**
	 * 开始播放时间
	 */
	long startTime = 0;

	SpecialVideo mSpecialVideo;
	boolean isChild;//是否孩子；
	UserModel userModel;

	/**
	 * 需要播放多少时间关闭视频
	 */
	int timeToCountDown = 0;

	Handler handler;

	private ImageView btn_share, btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specvideoplay);

		// The handler is created first because downVoiceTimeFrom_DianShiVoiceZJJZAdapter posts to
		// it later in this method.
		handler = new Handler();
		
		mAdvertisement = (Advertisement) getIntent().getSerializableExtra("KEY_COURSE_AD");

		btn_share = (ImageView)findViewById(R.id.btn_share);
		btn_back = (ImageView)findViewById(R.id.btn_back);

		// Without an advertisement there is nothing to share, so the share button is hidden.
		if(mAdvertisement == null){
			btn_share.setVisibility(View.GONE);
		}
		btn_back.setVisibility(View.VISIBLE);

		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title  = "视频推荐";
				if(mAdvertisement != null){
					// The share link is built by replacing the {id} placeholder with the
					// advertisement id.
					ShareUtils.showShare(mContext,title, mAdvertisement.getName(), "http://client.learnapp.example/ws/share.do?action=shareGoodLesson&id={id}"
												.replace("{id}",String.valueOf(mAdvertisement.getId())),title);
				}
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//初始化用户模块登录模块；
		userModel = new UserModel(this);
		userModel.addResponseListener(this);//添加响应监听器；
		// isChild must be set before the time-limit setup below, which reads it; role code "4"
		// marks the child.
		isChild = DataUtils.getUser(this).getRolecode().equals("4");

		// videoUrl 为 sdcard 下的相对路径，videoAbsoluteUrl 为完整网络地址；
		String videoUrl = getIntent().getStringExtra("videoUrl");
		String videoAbsoluteUrl = getIntent().getStringExtra("videoAbsoluteUrl");
		// Source priority: intent extras first, then the advertisement's url, then the special
		// video's url when the type is 2. Each later source that exists overwrites both paths.
		if (mAdvertisement!=null){
			videoUrl = mAdvertisement.getVideoUrl();
			videoAbsoluteUrl = mAdvertisement.getVideoUrl();
		}
		if (getIntent()!=null){
			// A missing extra defaults to 2, so the special-video lookup runs unless another type
			// is passed.
			mType = getIntent().getIntExtra("TYPE_PUBLIC_OR_GROWTH", 2);
			if (mType == 2) {
				mSpecialVideo = (SpecialVideo) getIntent().getSerializableExtra("KEY_GROWTH_TIME");
				if (mSpecialVideo!=null){
					videoUrl = mSpecialVideo.getUrl();
					videoAbsoluteUrl = mSpecialVideo.getUrl();
				}
			}
		}


		timeToCountDown = getIntent().getIntExtra("timeToCountDown", 0);

		// 如果是从电视直播进入，初始化播放时间
		downVoiceTimeFrom_DianShiVoiceZJJZAdapter();
		videoView = (VideoView) findViewById(R.id.specVideoVideoView);
		// The path is set before the listeners and start; the loading dialog shown next stays
		// until onPrepared or onError closes it.
		dealVoicePath(videoUrl,videoAbsoluteUrl);
		//显示ing
		showPregressDlg();
		// 控制条器
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		// 获取焦点
		videoView.requestFocus();
		videoView.requestLayout();
		videoViewListener();
		videoView.start();
	}

	/**
	 * 处理视频播放路径，判断是否存在本地
	 * @param videoUrl  sdcard 下的相对路径
	 * @param videoAbsoluteUrl 完整视频地址，本地没有时播放
	 */
	public void dealVoicePath(String videoUrl,String videoAbsoluteUrl){
		// videoUrl is resolved against external storage; the absolute address is used only when no
		// file exists there, and if that is empty too no path is set.
		File mHrVoiceFile = new File(Environment.getExternalStorageDirectory() + "/" + videoUrl);
		if (mHrVoiceFile.exists()) {
			videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/" + videoUrl);
		} else {
			if (!TextUtils.isEmpty(videoAbsoluteUrl)){
				videoView.setVideoPath(videoAbsoluteUrl);
			}
		}
	}
	/**
	 * 显示进度条
	 */
	public void showPregressDlg() {
		showLoadingDialog(getResources().getString(R.string.tip_loading_please_wait));

	}


	/**
	 * 从电视直播播放中进入，指定播放时间
	 */
	public void downVoiceTimeFrom_DianShiVoiceZJJZAdapter() {
		String voiceTime = getIntent().getStringExtra("voiceTime");
		if (voiceTime != null) {
			if (isChild) { // 家长不需要控制
				// This start time is the base from which primatTime measures minutes played.
				startTime = System.currentTimeMillis();
				// voiceTime must be an integer string; parseInt throws NumberFormatException
				// otherwise.
				canVoiceTimeInt = Integer.parseInt(voiceTime);
				timeTask();
				handler.post(checkTimeRunnable);
			}
		}
	}

	/**
	 * 设置播放监听器
	 */
	public void videoViewListener() {
		// 设置播放视频监听 并加载 对话框
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 准备播放时 取消对话框 要是网络不好
				// 就一直显示对话框
				closeLoadingDialog();
			}
		});
		// 当播放不能播放时触发的监听器
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				closeLoadingDialog();
				// Returning false marks the error as unhandled here, leaving VideoView's own error
				// handling to run after the dialog closes.
				return false;
			}
		});
		/**
		 * 当播放完的时触发监听器
		 */
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The remaining time is reported before the activity finishes.
				primatTime();
				finish();
			}

		});
	}

	public void timeTask() {
		// A zero limit schedules nothing. The delay converts minutes to milliseconds: 5 gives
		// 5*60*1000 = 300000 ms.
		if (canVoiceTimeInt != 0) {
			timer = new Timer();
			// 观看canVoiceTimeInt分钟后自动停止播放；
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Timer runs its task on a background thread, so stopping the view, toasting
					// and finishing are moved to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							videoView.stopPlayback();
							timer.cancel();
							ToastUtil.show(SpecVideoPlayActivity.this,
									getResources().getString(R.string.tip_see_video_are_out_of_time_earn_red_flowers_look_at));
							finish();
						}
					});
				}
			}, canVoiceTimeInt * 60 * 1000);
		}
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
	}
	@Override
	protected void onPause() {
		super.onPause();
		primatTime();
	}

	public void primatTime() {
		// 计算实际播放时长
		if (isChild) {
			long endTime = System.currentTimeMillis();
			// Counts whole minutes, rounded down: 150000 ms elapsed gives 2.
			havePlayTimeInt = (int) ((endTime - startTime) / 1000 / 60);
			User user = DataUtils.getUser(SpecVideoPlayActivity.this);
			// Less than one minute counts as one, and the result is clamped at zero. Example: a
			// limit of 30 with 0 minutes played reports 29; with 40 played, 30-40 = -10 becomes 0.
			int lasttime =canVoiceTimeInt - (havePlayTimeInt==0?1:havePlayTimeInt);
			userModel.setYiLeYuanManagerDate(user.getUid(),1, lasttime<0?0:lasttime);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the callback stops the countdown loop from reposting after the activity is
		// gone; the timer is cancelled for the same reason.
		handler.removeCallbacks(checkTimeRunnable);
		if (timer!=null){
			timer.cancel();
		}
	}

	/**
	 * 当时间到了，进行视频播放的时候时间，如果视频播放的时间结束了，则直接关闭视频
	 */
	private Runnable checkTimeRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run takes one off; at zero or below it ends playback, otherwise it reposts
			// itself one second later. Example: 3 gives runs at 0, 1 and 2 seconds, and the third
			// reaches 0 and finishes.
			timeToCountDown--;
			if (timeToCountDown<=0){

				//没有剩余时间了
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_timeiscome_endplay));
				finish();
			}else {
				handler.postDelayed(this,1000);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not key repeats: playback and the timer stop and
		// time is reported before finishing. Any other key returns false as unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			videoView.stopPlayback();
			if (timer!=null){
				timer.cancel();
			}
			primatTime();
			finish();
			return true;
		}
		return false;
	}
}
