/*
 * Counts down the time left in an allowed daily usage window and then broadcasts a shut-down
 * action. onStartCommand takes a partial wake lock and asks UserModel for the limit settings.
 * OnMessageResponse turns them into totalTime seconds and starts timeControlRunnable on a private
 * HandlerThread. The runnable ticks once a second, shows a countdown dialog in the last 30 seconds
 * and, at zero, broadcasts the shut-down action and stops the service; onDestroy tears down the
 * handler, thread and wake lock.
 */
package com.dordelix.best_learn.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 使用时间控制服务
 */
public class TimeControlService extends Service implements BusinessResponse {

	private static final int PERIOD_TIME = 1000;
	/**
	 * Parses a day prefix from sdf2 joined with an HH:mm time; sdf2's trailing space makes
	 * "yyyy-MM-dd " + "HH:mm" fit this pattern.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd ");
	private PowerManager.WakeLock wakeLock;
	private TextView countDownText;
	private Handler periodHandler;
	private HandlerThread periodHandlerThread;
	/**
	 * Seconds left before shutdown: 60 outside the allowed window, counted down by one per tick.
	 */
	private int totalTime = 60; // 秒
	/**
	 * Set once the dialog button is tapped; later ticks still count down but no longer touch or
	 * reshow the dialog.
	 */
	private boolean isAlreadyKnow = false;
	private AlertDialog.Builder builder = null;
	private Dialog dialog = null;
	User user = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A partial lock keeps the CPU running so ticks continue with the screen off;
		// acquireWakeLock skips it when a lock is already held.
		acquireWakeLock(); // 需电源管理权限
		user = DataUtils.getUser(this);
		if (user == null || user.getUid() == 0l) {
			useDefaultSetting();
			stopSelf();
			return START_STICKY; // Run until explicitly stopped
		}
		long uid = user.getUid();
		// Role "4" accounts use the settings of the account in invite_uid rather than their own.
		if ("4".equals(user.getRolecode())) {
			uid = user.getInvite_uid();
		}
		UserModel userModel = new UserModel(TimeControlService.this);
		userModel.addResponseListener(TimeControlService.this);
		userModel.getYiLeYuanManagerDate2(uid, 3);
		return START_STICKY; // Run until explicitly stopped
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (periodHandler != null) {
			periodHandler.removeCallbacks(timeControlRunnable);
			periodHandler = null;
		}
		if (periodHandlerThread != null) {
			periodHandlerThread.quit();
			periodHandlerThread = null;
		}
		releaseWakeLock();
	}

	/**
	 * 获取电源唤醒锁
	 */
	private void acquireWakeLock() {
		if (null == wakeLock) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "XingDao_TimeControlService");
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (null != wakeLock) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private void useDefaultSetting() {
		String[] times = DataUtils.getPadUseTimes(this);
		Date nowDate = new Date();
		String nowDayStr = sdf2.format(nowDate);
		try {
			// times[0] is the start and times[1] the end, as saved by OnMessageResponse; on a
			// ParseException totalTime keeps its previous value.
			Date startUsDate = sdf.parse(nowDayStr + times[0]);
			Date endUseDate = sdf.parse(nowDayStr + times[1]);
			if (nowDate.before(startUsDate) || nowDate.after(endUseDate)) { // 不在可用时间段内
				totalTime = 60;
			} else {
				// Inside the window the countdown runs to the end time: with end 20:00 and now
				// 19:58:30, 90000 ms gives 90 seconds.
				totalTime = (int) ((endUseDate.getTime() - nowDate.getTime()) / 1000);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定时器
	 */
	private Runnable timeControlRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isAlreadyKnow) {
				totalTime = totalTime - 1;
				// The first tick at or below 30 seconds builds the dialog; builder then stays
				// non-null, so later ticks only update the text.
				if (totalTime <= 30 && builder == null) {
					countDownText = new TextView(TimeControlService.this);
					countDownText.setText(getResources().getString(
							R.string.tip_shutdowntime)
							+ totalTime
							+ getResources().getString(R.string.tip_second));
					builder = new AlertDialog.Builder(TimeControlService.this);
					builder.setTitle(getResources().getString(
							R.string.tip_kindly_remind));
					builder.setView(countDownText);
					builder.setNegativeButton(getResources().getString(
							R.string.tip_knowned),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									isAlreadyKnow = true;
									dialog.dismiss();
								}
							});
					dialog = builder.create();
					// The system alert window type lets a dialog built from a Service context
					// appear over other apps.
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); //系统提示类型,重要
				} else if (countDownText != null) {
					countDownText
							.setText(getResources().getString(
									R.string.tip_shutdowntime)
									+ totalTime + " 秒");
				}
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			} else {
				totalTime = totalTime - 1;
			}
			if (totalTime <= 0) {
				ToastUtil.show(TimeControlService.this, "关机咯，没得玩咯，哈哈");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				shutdown(); // 关机
				// Released here; the null guard in releaseWakeLock makes the later call from
				// onDestroy do nothing.
				releaseWakeLock(); // 执行前，释放电源唤醒锁
				stopSelf(); // 停止服务，不需要再定时了
			} else if (periodHandler != null) {
				periodHandler.postDelayed(this, PERIOD_TIME); 
			}
		}
	};

	/**
	 * 发送关机广播
	 */
	private void shutdown() {
		Intent intent = new Intent();
		intent.setAction("com.dordelix.best_learn.action.SHUT_DOWN");
		sendBroadcast(intent);
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		if (UrlConstant.GETYILEYUANMANAGER.equals(url)) {
			if (isSuccess) {
				try {
					LimitSetting limitSetting = (LimitSetting) jo;
					String startTime = limitSetting.getStart_time();
					String endTime = limitSetting.getEnd_time();
					// Saved so useDefaultSetting can reuse this window when a later request fails.
					DataUtils.savePadUseTimes(this, new String[] { startTime,
							endTime });
					Date nowDate = new Date();
					String nowDayStr = sdf2.format(nowDate);
					try {
						Date startUsDate = sdf.parse(nowDayStr + startTime);
						Date endUseDate = sdf.parse(nowDayStr + endTime);
						if (nowDate.before(startUsDate)
								|| nowDate.after(endUseDate)) { // 不在可用时间段内
							totalTime = 60;
						} else {
							totalTime = (int) ((endUseDate.getTime() - nowDate
									.getTime()) / 1000);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					useDefaultSetting();
				}
			} else {
				useDefaultSetting();
			}
		}
		// Only logged-in role "4" accounts get a countdown; others stop the service once the
		// settings are handled.
		if (user == null || user.getUid() == 0l
				|| !"4".equals(user.getRolecode())) {
			stopSelf();
			return;
		}
		if (periodHandler == null) {
			periodHandlerThread = new HandlerThread(
					"XingDao_PeriodHandlerThread");
			periodHandlerThread.start();
			periodHandler = new Handler(periodHandlerThread.getLooper());
		}
		// Removing first keeps one tick chain running if responses repeat; totalTime already
		// reflects the new window.
		periodHandler.removeCallbacks(timeControlRunnable);
		periodHandler.post(timeControlRunnable);
	}
}
