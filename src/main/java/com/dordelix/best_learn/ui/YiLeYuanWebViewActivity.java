/*
 * Shows a web portal page in a WebView, with a spinner dialog while pages load, and for users
 * whose role code is "4" it closes itself after a countdown of seconds read from the launching
 * intent. Every link the user follows is sent back through loadurl, so each new URL gets the
 * dialog, a cookie sync and the "star" JavaScript bridge only when its host is in the portal's
 * domain. A single Handler is shared by the page callbacks and the countdown runnable: message 0
 * shows the dialog and message 1 hides it. init must run before loadurl because it creates the
 * dialog the handler shows.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.util.Locale;

public class YiLeYuanWebViewActivity extends BaseActivity {

	protected static final String TAG = YiLeYuanWebViewActivity.class.getSimpleName();

	
	Handler handler;
	
	ProgressDialog pd;
	
	@ViewInject(R.id.wv) WebView wv;
	
	User user = null;
	
	String wanJJUrl = "http://wan.jj.cn/?f=1047";
	
	/**
	 * Shared argument and parameter-type arrays for invoke, so each reflective setter is called
	 * with a single boolean true.
	 */
	Object[] values = { true };
	Class<?>[] types = new Class<?>[] { boolean.class };
	
	/**
	 * Seconds left before the activity closes, read from the "timeToCountDown" extra and 0 when it
	 * is absent.
	 */
	int timeToCountDown = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yileyuan_web_view);
        ViewUtils.inject(this);
        user = DataUtils.getUser(this);
        Intent intent = getIntent();
        if(intent != null){
        	Bundle extras = intent.getExtras();
        	if(extras != null){
        		timeToCountDown = Integer.valueOf(extras.getInt("timeToCountDown", 0));
        	}
        }
        // Message 0 shows the loading dialog, 1 hides it and 10 finishes the activity; other codes
        // do nothing.
        handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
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
				super.handleMessage(msg);
			}
        	
        };
        if("4".equals(user.getRolecode())){
        	// The first run decrements before checking, so a value of 3 becomes 2, 1 and then 0,
        	// and the activity finishes about two seconds after creation.
        	handler.post(checkTimeRunnable);
        }
        // init comes first because loadurl sends message 0, which shows the dialog that init
        // creates.
        init();
        loadurl(wv, wanJJUrl);
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	public void loadurl(final WebView view, final String url) {// 加载需要显示的网页
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only full progress hides the dialog; partial reports are ignored.
				if (progress == 100 && handler != null) {
					handler.sendEmptyMessage(1);// 网页加载完成
				}
				super.onProgressChanged(view, progress);
			}
		});
		// The bridge is removed when a non-portal URL loads, so pages on other hosts get no access
		// to the user id and phone methods.
		if (!isPortalUrl(url)) {
			view.removeJavascriptInterface("star");
		} else {
		view.addJavascriptInterface(new Object(){
				
				@JavascriptInterface
				public long getLoginId(){
					return user.getUid();
				}
				
				@JavascriptInterface
				public String getLoginPhone(){
					String phone = user.getPhone();
					// An 11-character phone keeps its first four and last three characters, e.g.
					// 13812345678 becomes 1381****678; other lengths are returned unchanged.
					if(phone.length() == 11)
						phone = phone.substring(0, 4)+"****"+phone.substring(8);
					return phone;
				}
				
		}, "star");
		}
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
		ToolsKit.synCookies(this, url);
		Log.d("url start", url);
		view.loadUrl(url);
	}
  
	
	/**
	 * A URL matches the portal host, the portal host minus its first label, or any subdomain of
	 * that: for a portal host a.example.com, both example.com and b.example.com match, but
	 * notexample.com does not.
	 */
	private boolean isPortalUrl(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String portalHost = Uri.parse(wanJJUrl).getHost();
		if (host == null || portalHost == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		portalHost = portalHost.toLowerCase(Locale.US);
		// With no dot in the portal host, indexOf gives -1 and the domain is the whole host.
		String domain = portalHost.substring(portalHost.indexOf('.') + 1);
		return host.equals(portalHost) || host.equals(domain) || host.endsWith("." + domain);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
  
	public void init() {
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
		// These setters are called by reflection; invoke swallows any exception, so a missing
		// method leaves that setting unchanged.
		invoke(WebSettings.class, webSettings, "setDatabaseEnabled", values,
				types);
		invoke(WebSettings.class, webSettings, "setDomStorageEnabled", values,
				types);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
	  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 应用可以拦截某个url访问，url为即将跳转的网页
				loadurl(view, url);
				return true;
			}
		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getResources().getString(R.string.tip_loading_please_wait));
		// Cancelling closes the activity only while no page has a URL yet; otherwise it just
		// dismisses the dialog.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (wv.getUrl() == null) {
					finish();
				}
			}
		});
	}
  
	/**
	 * Removes pending countdown ticks, and nulls handler so later progress callbacks skip their
	 * messages.
	 */
	private void resetHandler(){
		if(handler != null){
			handler.removeCallbacks(checkTimeRunnable);
		}
		handler = null;
	}
	
	/**
	 * With no page loaded, any key finishes the activity. Back walks the WebView history first and
	 * finishes at its start. Other keys get default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		boolean result = true;
		if (wv.getUrl() == null) {
			resetHandler();
			finish();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) { 
			wv.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK){
			resetHandler();
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
  
	/**
	 * Returns the method's result, or null when the lookup or the call throws.
	 */
	public Object invoke(Class<?> mClass, Object ob, String mName,
			Object[] values, Class<?>[] types) {
	    Object result = null;
	    try {
	    	result = mClass.getMethod(mName, types).invoke(ob, values);
	    } catch (Exception e) {
	    }
	    return result;
	}
	
	// 倒计时
	private Runnable checkTimeRunnable = new Runnable(){

		 @Override
		 public void run() {
			 // Ticks once per second through postDelayed; at zero or below it shows the game-over
			 // tip and finishes.
			 timeToCountDown--;
			 if(timeToCountDown <= 0){
				 ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_parents_settime_gameover));
				 finish();
			 }else {
				 handler.postDelayed(this, 1000);
			 }
		 }
	 
	 };
	
}
