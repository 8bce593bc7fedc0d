/*
 * A bound service that runs file downloads keyed by their URL and reports their progress to one
 * registered listener. Clients bind, get the service through DownFileBind, and register a
 * listener, which also turns callbacks on. Three maps share the per-URL state: active handlers,
 * URLs that were stopped or failed, and the item models being reported. Each download is written
 * to a ".bak" file and renamed when it succeeds. A separate map keeps the install prompt for an
 * APK path from being shown more than once.
 */
package com.baidu.location.service;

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
import com.dordelix.best_learn.service.ListViewItemViewModel;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToolsKit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件
 */
public class DownFileService extends Service
{
	/**
	 * Gates every listener call. It is set true by setRegisterUpDateInterfaceAndDown and
	 * startDownFile, and false by clearDate and onDestroy.
	 */
	private boolean isCallBack=false;
	//用来停止下载
	private Map<String,HttpHandler<File>> downFileHttpHandlerMaps=new HashMap<String,HttpHandler<File>>();
	/**
	 * Used as a set of URLs (key equals value). begainDownFile refuses any URL in it until
	 * startDownFile removes that URL.
	 */
	private Map<String,String> stopDownFileMaps=new HashMap<String,String>();
	//用来记录正在下载的文件数据
	private Map<String,ListViewItemViewModel> saveDateMaps=new HashMap<String,ListViewItemViewModel>();
	//记录已弹出安装提示的apk文件路径
	public Map<String,String> noSelfInstallMaps=new HashMap<String,String>(); 
	//回调接口
	private RegisterUpDateInterface registerUpDateInterface;
	/**
	 * The listener is called without a null check whenever isCallBack is true, so register it
	 * before downloads start.
	 */
	public void setRegisterUpDateInterfaceAndDown(RegisterUpDateInterface registerUpDateInterface) {
		this.registerUpDateInterface = registerUpDateInterface;
		this.setCallBack(true);
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public boolean onUnbind(Intent intent) {
		// Activity和Service解除绑定的时候调用
		Log.e("onUnbind", "-->");
		return super.onUnbind(intent);
	}
	@Override
	public IBinder onBind(Intent arg0) {
		// Activity关联Service调用。第一次绑定时调用。
		Log.e("onBind", "-->");
		return new DownFileBind();
	}
	@Override
	public void onRebind(Intent intent) {
		// Activity和Service解除绑定后重新绑定的时候调用,
		Log.e("onRebind", "-->");
		super.onRebind(intent);
	}
	@Override
	public void onDestroy() {
		// Service销毁调用。
		Log.e("onDestroy", "-->");
		super.onDestroy();
		// The flag is cleared first, so any callback arriving during or after the cancels skips
		// the listener.
		this.setCallBack(false);
		//停止下载，清除map数据
		for (String downFileUrl : downFileHttpHandlerMaps.keySet()) {
			downFileHttpHandlerMaps.get(downFileUrl).cancel();
		}
		downFileHttpHandlerMaps.clear();
		this.clearDate();
	}
	public class DownFileBind extends Binder
	{
		// 返回自身实例
		public DownFileService getService()
		{
			return DownFileService.this;
		}
	}
	// 设置接口是否有效
	private void setCallBack(boolean isCallBack)
	{
		this.isCallBack=isCallBack;
	}
	/**
	 * 请求下载
	 * 注：根据下载地址判断是否已停止或正在下载
	 */
	public void begainDownFile(ListViewItemViewModel listViewItemViewModel) {
		
		// A URL that is already running or was stopped is ignored, so repeated taps never start a
		// second download of the same file.
		if (!stopDownFileMaps.containsKey(listViewItemViewModel.getDownFileUrl()) && !downFileHttpHandlerMaps.containsKey(listViewItemViewModel.getDownFileUrl())) {
			// The model is stored before the download starts so that onLoading and onSuccess can
			// look it up by URL.
			saveDateMaps.put(listViewItemViewModel.getDownFileUrl(), listViewItemViewModel);
			downFile(listViewItemViewModel.getDownFileUrl(), listViewItemViewModel.getSaveFilePath());
		}
	}
	
	/**
	 * 下载文件
	 * @param downFileAbousteUrl  下载的绝对地址
	 * @param saveDownFilePath 要下载保存的文件路径(包含文件名)
	 */
	private void downFile(final String downFileAbousteUrl,String saveDownFilePath)
	{
		HttpUtils http = new HttpUtils();
		//保存路径、断点续传、这里命名为".bak"文件，成功后改名
		HttpHandler<File> handler = http.download(downFileAbousteUrl, saveDownFilePath.concat(".bak"), true, true,new RequestCallBack<File>() 
		{
					@Override
					public void onStart() 
					{
						if(isCallBack)
						{
							registerUpDateInterface.onStart();
						}
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) 
					{
						//计算百分比
						int mProgress=(int)(((float)current / (float)total)*100);
						if(isCallBack)
						{
							ListViewItemViewModel listViewItemViewModel=saveDateMaps.get(downFileAbousteUrl);
							if(listViewItemViewModel != null)
							{
								listViewItemViewModel.setProgressStr(mProgress+"%");
								registerUpDateInterface.onLoading(listViewItemViewModel);
								Log.e("--->downService","url-->"+listViewItemViewModel.getSaveFilePath());
							}
							
						}
						
					}
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						//因当前用断点续传，在下载前命名为.bak 这里在成功后改名
						File file = new File(responseInfo.result.getAbsolutePath());
						//去掉.bak
						String path = file.getAbsolutePath();
						// For example, "/sd/a.apk.bak" is cut at the last ".bak" to give
						// "/sd/a.apk".
						int bakIndex = path.lastIndexOf(".bak");
						if(bakIndex >= 0)
						{
							String newFileNamePath = path.substring(0, bakIndex);
							file.renameTo(new File(newFileNamePath));
						}
						
						// With callbacks off, the model stays in saveDateMaps, but the handler is
						// still removed below.
						if(isCallBack)
						{
							ListViewItemViewModel listViewItemViewModel=saveDateMaps.get(downFileAbousteUrl);
							registerUpDateInterface.onSuccess(listViewItemViewModel);
							saveDateMaps.remove(downFileAbousteUrl);//成功就移除这条数据
						}
						downFileHttpHandlerMaps.remove(downFileAbousteUrl);
					}
					@Override
					public void onFailure(HttpException error, String msg) 
					{
						if(isCallBack)
						{
							ListViewItemViewModel listViewItemViewModel=saveDateMaps.get(downFileAbousteUrl);
							registerUpDateInterface.onFailure(listViewItemViewModel);
							saveDateMaps.remove(downFileAbousteUrl);//失败数据直接移除
							
							//因要移除下载文件的有效性，即终止下载文件
							stopDownFileMaps.put(downFileAbousteUrl, downFileAbousteUrl);
						}
						downFileHttpHandlerMaps.remove(downFileAbousteUrl);
					}

				});
		downFileHttpHandlerMaps.put(downFileAbousteUrl, handler);
	}
	//清除数据，并使回调失效
	public void clearDate()
	{
		this.setCallBack(false);
		stopDownFileMaps.clear();
		saveDateMaps.clear();
		noSelfInstallMaps.clear();
	}
	//停止下载
	public void stopDownFile(String downFileUrl)
	{
		// Stopping has no effect while callbacks are disabled. The handler stays in its map and
		// the URL is not marked as stopped.
		if(isCallBack)
		{
			HttpHandler<File> handler = downFileHttpHandlerMaps.get(downFileUrl);
			if(handler != null)
			{
				handler.cancel();
			}
			downFileHttpHandlerMaps.remove(downFileUrl);
			stopDownFileMaps.put(downFileUrl,downFileUrl);
			saveDateMaps.remove(downFileUrl);//暂停数据就移除这条数据
		}
	}
	//开始下载
	public void startDownFile(ListViewItemViewModel listViewItemViewModel)
	{
		// The stop mark is removed so that begainDownFile's check passes and a stopped download
		// can start again.
		if (stopDownFileMaps.containsKey(listViewItemViewModel.getDownFileUrl())) {
			stopDownFileMaps.remove(listViewItemViewModel.getDownFileUrl());
		}
		begainDownFile(listViewItemViewModel);
		// Callbacks are enabled after the request, which is harmless because the download's
		// callbacks arrive asynchronously.
		this.setCallBack(true);
	}
	/**
	 * 监听回调接口
	 */
	public interface RegisterUpDateInterface 
	{
		public void onStart();
		public void onLoading(ListViewItemViewModel listViewItemViewModel);
		public void onSuccess(ListViewItemViewModel listViewItemViewModel);
		public void onFailure(ListViewItemViewModel listViewItemViewModel);
	}
	
	//开始安装apk
	public void startInstallApk(Context context,String apkFilePath,boolean isClearExistKey)
	{
		// Passing true forgets that a prompt was already shown for this path, so the installer is
		// offered again.
		if(isClearExistKey)
		{
			noSelfInstallMaps.remove(apkFilePath);
		}
		//如果不包含文件名，则可以提示安装提示框
		if(!noSelfInstallMaps.containsKey(apkFilePath))
		{
			// The path is recorded after the call, so later calls with isClearExistKey false do
			// nothing for this APK.
			ToolsKit.startApk(context, apkFilePath);
			//把提示框的文件名加到map中
			noSelfInstallMaps.put(apkFilePath,apkFilePath);
		}
	}
	public static void startApk(Context context,String apkFilePath) 
	{
		try 
		{
			if(FileUtils.isFileExist(apkFilePath))
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" +apkFilePath),"application/vnd.android.package-archive");
				i.putExtra("play_time",String.valueOf(3600/3));
				context.startActivity(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	
	}
}
