/*
 * Contract through which a model hands a result, with its key and a success flag, back to the
 * view.
 */
package com.dordelix.best_learn.model;

/**
 * 视图(View)与模型(Model)通信的接口，
 * 实现接收Model数据的回调方法。
 */
public interface BusinessResponse {
	public void OnMessageResponse(String url, Object jo, boolean statue);
}
