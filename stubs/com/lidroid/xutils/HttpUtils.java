// Replacement for the xUtils 2 library: real HTTP over HttpURLConnection on background threads
// (see http.HttpHandler), only the members this app calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xUtils-http");
			t.setDaemon(true);
			return t;
		}
	});

	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		return start(new HttpHandler<String>(method, url, params, null, false, false, callBack));
	}

	/** autoResume: continue a partly written target with a Range request; autoRename: rename it to the
	 *  response's Content-Disposition file name. */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start(new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, new RequestParams(), target, autoResume,
				autoRename, callBack));
	}

	private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
		EXECUTOR.execute(handler);
		return handler;
	}
}
