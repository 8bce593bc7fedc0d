/*
 * Runs file downloads as a bound service, keyed by download URL, using xUtils HttpUtils; each file
 * is written to its save path plus ".bak" and renamed when it completes. A client binds, gets the
 * service through DownFileBind.getService, registers a RegisterUpDateInterface (which switches
 * callbacks on) and then calls begainDownFile for each list item. Three maps keyed by URL share
 * the state: running handlers, stopped URLs and item models; a URL in either of the first two is
 * not started again until startDownFile removes its stopped entry. The listener is only called
 * while isCallBack is true, and clearDate and onDestroy set it false.
 */
package com.dordelix.best_learn.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToolsKit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/****
 * 
 * 下載文檔接口
 */
public class DownFileService extends Service {

	/**
	 * Receives start, progress, success and failure events, but is only reached while isCallBack
	 * is true.
	 */
	private DownFileService.RegisterUpDateInterface registerUpDateInterface; // 註冊監聽
	/**
	 * Gates every listener call and also stopDownFile; false until a listener is registered or
	 * startDownFile runs.
	 */
	private boolean isCallBack = false;// 是否允許編寫毁調
	/**
	 * An entry is added when a request starts and removed on success, failure, stop or destroy;
	 * while present it blocks a second start for the same URL.
	 */
	private Map<String, HttpHandler<File>> downFileHttpHandlerMaps = new HashMap<String, HttpHandler<File>>(); // 存儲下載需要調用的對象
	/**
	 * Key and value are both the URL; begainDownFile skips any URL found here.
	 */
	private Map<String, String> stopDownFileMaps = new HashMap<String, String>();// 存儲需要停止下載的文档
	/**
	 * Lets the callbacks, which only know the URL, find the item to hand to the listener.
	 */
	private Map<String, ListViewItemViewModel> saveDateMaps = new HashMap<String, ListViewItemViewModel>();// 存儲需要下載listview所有內容
	
	/**
	 * Key and value are both the APK path already handed to the installer.
	 */
	public Map<String,String> noSelfInstallMaps = new HashMap<String, String>();//第三方版本安装

	/**
	 * Only stores the listener and enables callbacks; the downloads themselves are started through
	 * begainDownFile.
	 */
	public void setRegisterUpDateInterfaceAndDown(DownFileService.RegisterUpDateInterface registerUpDateInterface) {
		this.registerUpDateInterface = registerUpDateInterface;
		setCallBack(true);// 注册允许进行毁调
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.e("onUnbind", "-->");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("onBind", "-->");
		// Each bind gets a new binder, but getService returns this same service instance, so all
		// clients share its maps.
		return new DownFileBind();
	}

	public class DownFileBind extends Binder {
		public DownFileService getService() {
			return DownFileService.this;
		}
	}

	@Override
	public void onRebind(Intent intent) {
		Log.e("onRebind", "-->");
		super.onRebind(intent);
	}

	@Override
	public void onDestroy() {
		Log.e("onDestroy", "-->");
		super.onDestroy();
		// 当前服务请求断开后需要進行的操作
		setCallBack(false);// 取消监听
		// 取消所有下載执行的任务
		for (String downFileUrl : downFileHttpHandlerMaps.keySet()) {
			downFileHttpHandlerMaps.get(downFileUrl).cancel();// 取消下載請求
		}
		downFileHttpHandlerMaps.clear();
		clearDate();
	}

	private void setCallBack(boolean isCallBack) {
		this.isCallBack = isCallBack;
	}

	/***
	 * 开启下載
	 * 
	 * @param listViewItemViewModel
	 *            包含下載路徑和保存路徑的ListView項目
	 * */
	public void begainDownFile(ListViewItemViewModel listViewItemViewModel) {
		// Calling this twice with the same URL while the first request runs starts only one
		// request, because the second call finds the URL in the handler map.
		if (!stopDownFileMaps.containsKey(listViewItemViewModel.getDownFileUrl())
				&& !downFileHttpHandlerMaps.containsKey(listViewItemViewModel.getDownFileUrl())) {// 判斷是否已經取消下載
			// Stored before the request starts so the callbacks can look the item up by URL.
			saveDateMaps.put(listViewItemViewModel.getDownFileUrl(), listViewItemViewModel);
			downFile(listViewItemViewModel.getDownFileUrl(), listViewItemViewModel.getSaveFilePath());
		}
	}

	/*** 具體下载执行请求 ******/
	private void downFile(final String downFileAbousteUrl, String saveDownFilePath) {

		HttpUtils http = new HttpUtils();
		// The target gets ".bak" appended, so "/sd/a.apk" is downloaded as "/sd/a.apk.bak" and
		// only takes its final name in onSuccess.
		HttpHandler<File> handler = http.download(downFileAbousteUrl, saveDownFilePath.concat(".bak"), true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				true, // 如果从请求返回信息中获取到文件名下载完成后自动重命名。
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						if (isCallBack)// 非常有必要进行操作
							registerUpDateInterface.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// The float cast avoids integer division, e.g. current 2500 of total 10000
						// gives 0.25 * 100 = 25, shown as "25%".
						int mProgress = (int) ((float) current / total * 100);
						if (isCallBack) {// 回调
							// The stored item is updated in place, so the listener receives the
							// same object on every progress event.
							ListViewItemViewModel listViewItemViewModel = saveDateMaps.get(downFileAbousteUrl);
							listViewItemViewModel.setProgressStr(mProgress + "%");
							registerUpDateInterface.onLoading(listViewItemViewModel);
							Log.e("--->downService", "url-->" + listViewItemViewModel.getSaveFilePath());
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						File file = new File(responseInfo.result.getAbsolutePath());
						String path = file.getAbsolutePath();
						// Strips the ".bak" suffix: "/sd/a.apk.bak" becomes "/sd/a.apk". If
						// auto-rename dropped the suffix, the path is kept as it is.
						int bakIndex = path.lastIndexOf(".bak");
						String newFileNamePath = bakIndex < 0 ? path : path.substring(0, bakIndex);
						file.renameTo(new File(newFileNamePath)); //下载完成之后重命名
						// The item entry is only dropped while callbacks are on, but the handler
						// entry below is always removed so the URL can be downloaded again.
						if (isCallBack) {// 回调
							ListViewItemViewModel listViewItemViewModel = saveDateMaps.get(downFileAbousteUrl);
							registerUpDateInterface.onSuccess(listViewItemViewModel);
							saveDateMaps.remove(downFileAbousteUrl);
						}
						downFileHttpHandlerMaps.remove(downFileAbousteUrl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isCallBack) {
							ListViewItemViewModel listViewItemViewModel = saveDateMaps.get(downFileAbousteUrl);
							registerUpDateInterface.onFailure(listViewItemViewModel);
							saveDateMaps.remove(downFileAbousteUrl);// 删除保存的map数据
							// A failed URL is marked stopped, so begainDownFile ignores it until
							// startDownFile clears the mark.
							stopDownFileMaps.put(downFileAbousteUrl, downFileAbousteUrl);// 记录需要停止的下載
						}
						downFileHttpHandlerMaps.remove(downFileAbousteUrl);// 同時進行移除存放下載请求数据的map
					}
				});
		// Registered under its URL so stopDownFile and onDestroy can cancel it.
		downFileHttpHandlerMaps.put(downFileAbousteUrl, handler);
	}

	/**** 清除数据,库存数据不在处理 ****/
	public void clearDate() {
		// Running downloads are not cancelled here; they keep going with callbacks off until a
		// listener is registered again or startDownFile runs.
		setCallBack(false);
		stopDownFileMaps.clear();
		saveDateMaps.clear();
		noSelfInstallMaps.clear();
	}

	/*** 根據傳入url停止List中存在的Item下載 **/
	public void stopDownFile(String downFileUrl) {
		// Does nothing while callbacks are off; otherwise it cancels the request, marks the URL
		// stopped and forgets its item.
		if (isCallBack) {// 當返回的操作對應當前的邏輯須要停止時進行停止下載請求
			downFileHttpHandlerMaps.get(downFileUrl).cancel();// 取消下載請求
			downFileHttpHandlerMaps.remove(downFileUrl);
			stopDownFileMaps.put(downFileUrl, downFileUrl);// 攺項目停止下載
			saveDateMaps.remove(downFileUrl);// 當前下載並不存存入自義Map當中
		}
	}

	/**
	 * 当前任务重新开启下載
	 * **/
	public void startDownFile(ListViewItemViewModel listViewItemViewModel) {
		// Removing the stopped mark lets begainDownFile pass its guard; a URL still in the handler
		// map is still not restarted.
		if (stopDownFileMaps.containsKey(listViewItemViewModel.getDownFileUrl())) {
			stopDownFileMaps.remove(listViewItemViewModel.getDownFileUrl());// 從停止集合中刪除該項目
		}
		// 重新開始下載
		begainDownFile(listViewItemViewModel);
		// Callbacks are switched back on after the request starts, which undoes an earlier
		// clearDate.
		setCallBack(true);
	}

	
	/***
	 * 第三方安装
	 * */
	public void startInstallApk(Context context,String apkFilePath,boolean isClearExistKey){
		// Passing true forgets an earlier launch, so the installer is opened again for the same
		// path.
		if(isClearExistKey){
			noSelfInstallMaps.remove(apkFilePath);
		}
		// Each path reaches ToolsKit.startApk at most once, until it is removed here or by
		// clearDate.
		if(!noSelfInstallMaps.containsKey(apkFilePath)){
			 ToolsKit.startApk(context, apkFilePath);
			 noSelfInstallMaps.put(apkFilePath, apkFilePath);
		}
	}
	

	

	/**
	 * Only called while isCallBack is true; onStart receives no item, while the other methods
	 * receive the stored item for the URL.
	 */
	public interface RegisterUpDateInterface {

		public void onStart();

		public void onLoading(ListViewItemViewModel listViewItemViewModel);

		public void onSuccess(ListViewItemViewModel listViewItemViewModel);

		public void onFailure(ListViewItemViewModel listViewItemViewModel);
	}
	
	/**
	 * Opens the APK with ACTION_VIEW and the package-archive MIME type only if the file exists,
	 * adding a "play_time" extra of "1200" (20*60); any exception is caught and printed.
	 */
	public static void startApk(Context context,String apkFilePath){
    	try {
			if(FileUtils.isFileExist(apkFilePath)){
				Intent i = new Intent(Intent.ACTION_VIEW);  
				i.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");  
				i.putExtra("play_time", String.valueOf(20*60));
				context.startActivity(i); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	

}
