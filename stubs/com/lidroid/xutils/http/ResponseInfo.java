// Replacement for the xUtils 2 library: the result of a finished request (body text or downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
