/*
 * Gson model holding one value read from the JSON key "data"; because it is marked Expose, the
 * expose-only parsers keep it too.
 */
package com.dordelix.best_learn.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordelix.best_learn.pojo.BasicData;

/**
 * <p>
 * Description:错误码解析类
 * </p>
 */

public class ErrorCode {
	@Expose
	@SerializedName(value = "data")
	private BasicData mBasicDatas;

	public BasicData getBasicDatas() {
		return mBasicDatas;
	}
	public void setBasicDatas(BasicData basicDatas) {
		this.mBasicDatas = basicDatas;
	}

}
