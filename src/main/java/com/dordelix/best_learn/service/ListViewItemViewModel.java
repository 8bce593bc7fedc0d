/*
 * Plain holder pairing a download URL and save path with a list position and view id.
 * DownFileService keys its maps by the URL and writes "NN%" progress into progressStr. Fields
 * default to empty strings and 0.
 */
package com.dordelix.best_learn.service;

/***
 * 针对于Listview一个item进行
 * 
 * */
public class ListViewItemViewModel {

	/**
	 * Used as the map key in DownFileService, so two items with the same URL share one download.
	 */
	String downFileUrl = "";// 下载文件地址
	String saveFilePath = "";// 保存文件地址
	/**
	 * Filled by the download progress callback with text such as "25%".
	 */
	String progressStr = "";// 下载进度
	int viewId;// 需要操作的View在Listview中的唯一标识符
	int itemPosition;// listView的Item的position

	public ListViewItemViewModel() {
		super();
	}

	public ListViewItemViewModel(int viewId, int itemPosition, String downFileUrl, String saveFilePath) {
		super();
		this.viewId = viewId;
		this.itemPosition = itemPosition;
		this.downFileUrl = downFileUrl;
		this.saveFilePath = saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setProgressStr(String progressStr) {
		this.progressStr = progressStr;
	}

	public String getProgressStr() {
		return progressStr;
	}

	public void setDownFileUrl(String downFileUrl) {
		this.downFileUrl = downFileUrl;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public String getDownFileUrl() {
		return downFileUrl;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public int getViewId() {
		return viewId;
	}

}
