/*
 * Base class for models. It keeps the context and fans out replies: because it implements
 * BusinessResponse itself, a reply passed to its OnMessageResponse reaches every registered
 * listener in the order they were added.
 */
package com.dordelix.best_learn.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * 业务模型的基类：保存上下文，并把请求结果分发给注册的监听者。
 */
public class BaseModel implements BusinessResponse {

	protected Context mContext;

	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
	}

	public void addResponseListener(BusinessResponse listener) {
		// The list is compared with equals, so a listener added twice still receives each reply
		// only once.
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		businessResponseArrayList.remove(listener);
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean status) {
		// Iterating over a copy lets a listener add or remove listeners during dispatch without
		// breaking the loop. Such changes take effect from the next reply.
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
