// Replacement for the xUtils 2 library: holds the request methods HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
