/*
 * Opens a web page in an embedded WebView, taking the start URL and a list of permitted sites from
 * the intent and falling back to a default page when no URL is given. Permitted sites are reduced
 * to hosts in hostList, and every load goes through loadurl, which exposes the star JavaScript
 * bridge only when the target host is in that list. Link clicks are routed back into loadurl;
 * users whose role code is 4 may only follow links to permitted hosts. A Handler shows and hides
 * one progress dialog as pages load, and the back key walks the WebView history before closing.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.CommonUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * WebView
 */
public class BrowserWebViewActivity extends BaseActivity {
	protected static final String TAG = BrowserWebViewActivity.class.getSimpleName();
	@ViewInject(value = R.id.wv)
	WebView wv;
	ProgressDialog pd;
	/**
	 * Message codes: 0 shows the progress dialog, 1 hides it, 10 finishes the activity.
	 */
	Handler handler;

	User user = null;

	String defaultUrl = "http://www.baidu.com",defaultUrl2="https://m.baidu.com";

	/**
	 * Overwritten in onCreate by the intent extra, which may be null; onCreate puts the default
	 * back when the result is empty.
	 */
	private String curUrl = defaultUrl;
	private String[] allowUrls = null;// 允许浏览的网站列表
	public static String CUR_URL = "curUrl", ALLOW_URLS = "allowUrls";
	private List<String> hostList = new ArrayList<String>(5);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yileyuan_web_view);
		ViewUtils.inject(this);
		user = DataUtils.getUser(this);

		// 取URL
		Intent i = getIntent();
		if(i!=null){
			curUrl=i.getStringExtra(CUR_URL);
			allowUrls = i.getStringArrayExtra(ALLOW_URLS);
			if(allowUrls!=null){
				for(String a:allowUrls){
					// Each permitted address is reduced to its host, so later checks match any
					// path on that site.
					hostList.add(CommonUtils.getHost(a));
				}
			}
		}

		handler = new Handler() {
			@Override
			public void handleMessage(Message m) {
				switch (m.what) {
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 10:
					finish();
					break;
				}
				super.handleMessage(m);
			}
		};
		// init must run before loadurl because it creates pd, which the handler shows on message
		// 0.
		init();

		if (TextUtils.isEmpty(curUrl)) {
			curUrl = defaultUrl;
		}
		loadurl(wv, curUrl);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadurl(final WebView view, String url) {
		// The chrome client is replaced on every load; reaching 100 percent sends message 1 to
		// hide the dialog.
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int progress) {
				if (progress == 100)
					handler.sendEmptyMessage(1);
				super.onProgressChanged(webView, progress);
			}
		});
		handler.sendEmptyMessage(0);
		ToolsKit.synCookies(this,url);
		// 调式用
		Log.d("url start", url);

		if(!url.startsWith("http://") && !url.startsWith("https://")){
			url="http://"+url;
		}

		// The bridge is added or removed on each load, so a page from a host outside the list gets
		// no star object.
		if (hostList.contains(CommonUtils.getHost(url))) {
			view.addJavascriptInterface(new MyJavaScriptInterface(), "star");// 加入接口
		} else {
			view.removeJavascriptInterface("star");
		}

		view.loadUrl(url);
	}

	public void init() {
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Both setters are called by reflection with the values and types fields, so each receives
		// true; a missing method or a failed call is ignored.
		invoke(WebSettings.class, webSettings, "setDatabaseEnabled", values, types);
		invoke(WebSettings.class, webSettings, "setDomStorageEnabled", values, types);
		String ua = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36";//模拟google
		webSettings.setUserAgentString(ua);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		// 0 is the inside-overlay scrollbar style.
		wv.setScrollBarStyle(0);
		// 链接在本 WebView 内打开，角色 4 只能打开允许的网站
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only role code 4 is limited to the permitted hosts; any other role may open
				// every link.
				if("4".equals(user.getRolecode())){
					String targetUrlHost=CommonUtils.getHost(url);
					if(hostList.contains(targetUrlHost)){
						loadurl(view, url);
					}
					else{
						ToastUtil.show(mContext, "您不可以查看该网页噢");
					}
				}
				else{
					loadurl(view, url);
				}
				// Returning true stops the WebView's own navigation, since loadurl has already
				// started the load or the link was refused.
				return true;
			}
		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("载入中，请稍候！");
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog before any page has a URL leaves nothing to show, so the
				// activity closes.
				if(wv.getUrl()== null){
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		boolean r = true;
		// With no page loaded any key closes the screen; otherwise back moves through history and
		// closes only from the first page.
		if(wv.getUrl()== null){
			finish();
		}
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			r = super.onKeyDown(keyCode, event);
		}

		return r;
	}

	/**
	 * Instance initializers run before onCreate, so these arrays are filled by the time init uses
	 * them, although they are declared below it.
	 */
	Object[] values = { true };

	Class<?>[] types = { boolean.class };

	public Object invoke(Class<?> clazz, Object receiver, String methodName,
			Object[] values, Class<?>[] types) {
		Object object = null;
		try {
			Method method = clazz.getMethod(methodName, types);
			// Returns the method's result, or null when the method is missing or the call throws.
			object = method.invoke(receiver, values);
		} catch (Exception ex) {
		}
		return object;
	}

	/**
	 * js接口类
	 */
	public class MyJavaScriptInterface {
		//与js交互
		@JavascriptInterface
		public long getLoginId() {
			return user.getUid();
		}
		@JavascriptInterface
		public String getLoginPhone() {
			String phone=user.getPhone();
			// An 11-character number keeps its first four and last three characters, so
			// 12345678901 becomes 1234****901; any other length is returned unchanged.
			if(phone.length()==11){
				phone=phone.substring(0,4)+"****"+phone.substring(8);
			}
			return phone;
		}
	}
}
