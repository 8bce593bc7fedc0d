/*
 * Shows a course package's title and HTML introduction in a WebView, and lets the user share it or
 * open its choose screen. The package arrives in one of two ways. With a positive id extra,
 * initData shows a loading dialog and asks UserModel for the package, and OnMessageResponse later
 * stores it and calls initUI. Otherwise a serialized package from the intent is rendered at once.
 * initUI trims the name for the title and formats the introduction into the WebView, and after
 * each page load MyWebViewClient runs imgReset so img tags fit the width. The click handler acts
 * only once mCoursePackage is set.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class ThreeGoodCourseDetailActivity extends BaseActivity implements BusinessResponse{

	private static final String TAG = ThreeGoodCourseDetailActivity.class.getSimpleName();
	
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.tv_content_title)
	TextView tv_content_title;
	
	@ViewInject(R.id.tv_check_detail)
	TextView tv_check_detail;
	
	@ViewInject(R.id.btn_share)
	ImageButton btn_share;
	
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	
	@ViewInject(R.id.webView)
	WebView webView;
	
	int mPageNum = 2;
	
	CoursePackage mCoursePackage;
	
	UserModel mUserModel;
	
	User mCurrentUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_good_course_detail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		
		initData(); 
	}

	private void initData() {
		tv_title.setText("套餐详情");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("分享");
		tv_right.setVisibility(View.GONE);
		btn_share.setVisibility(View.VISIBLE);
		mCurrentUser = DataUtils.getUser(mContext);
		
		mUserModel = new UserModel(mContext);
		// Registering as a listener routes the package request's result to OnMessageResponse, so
		// it has to happen before the getCoursePackage call below.
		mUserModel.addResponseListener(this);
		
		// JavaScript must stay enabled because imgReset works by loading a javascript: URL after
		// each page finishes; with scripts off, images would keep their own size.
		WebSettings mWebSettings = webView.getSettings();  
        // 设置WebView属性，能够执行Javascript脚本   
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
 
        // 设置Web视图
        webView.setWebViewClient(new MyWebViewClient());
		
		
		Intent intent = getIntent();  
        String scheme = intent.getScheme();  
        Uri uri = intent.getData();  
		
		// A missing extra yields -1, and 0 also counts as absent, so only ids of 1 or more are
		// fetched; for example id 7 calls getCoursePackage(7, 1).
		int packageId = getIntent().getIntExtra("KEY_ARG_COURSE_PACKAGE_ID", -1);
		if(packageId > 0){
			showLoadingDialog();
			mUserModel.getCoursePackage(packageId, 1);
		}else{
			// initUI reads the package's name at once, so a caller that passes no id has to pass a
			// CoursePackage under this key.
			mCoursePackage = (CoursePackage)getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
			initUI(mCoursePackage);
		}
	}
	
	
	//重置webview中img标签的图片大小
	private void imgReset() {
		//取得img对象  
		webView.loadUrl("javascript:(function(){"+
			"var objs = document.getElementsByTagName('img'); "+
			"for(var i=0;i<objs.length;i++)  {"+
			"var img = objs[i];       "+ 
			"img.style.width = '100%';       img.style.height = 'auto';   "+
			"}" + "})()");  
	}
	
	@OnClick({
		R.id.btn_left, 2131558707, 2131558704,
		2131559242, 2131560196, R.id.btn_share
	})
	public void viewOnclick(View v) {
		switch (v.getId()) {
		// Sharing only works once a package is loaded. Example link: id 42 gives
		// ...sharePackage&id=42&parameter=1.
		case R.id.btn_share:case R.id.tv_right:
			if(mCoursePackage != null){
				ShareUtils.showShare(this, "三好成长套餐", mCoursePackage.getName(),
						"http://client.learning-app.example/admin/user.do?action=sharePackage&id={id}&parameter={parameter}"
						.replace("{id}", String.valueOf(mCoursePackage.getId()))
						.replace("{parameter}", String.valueOf(1)),
						mCoursePackage.getName());
			}
			break;
		// Opens the choose screen for the loaded package; a tap before the package arrives does
		// nothing.
		case R.id.tv_check_detail:
			if(mCoursePackage != null){
				NavigationUtils.toThreeGoodCourseChooseUI(getContext(), mCoursePackage);
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog is closed for every response, before the url is matched.
		closeLoadingDialog();
		// Only a response whose url equals this template string, placeholders included, is handled
		// here.
		if("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)){
			CoursePackage coursePackage = (CoursePackage)json;
			if(isSuccess){
				// Storing the package is what enables the share and detail buttons.
				mCoursePackage = coursePackage;
				initUI(coursePackage);
			}else{
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}

	private void initUI(CoursePackage coursePackage) {
		String comboName = coursePackage.getName();
		// The title keeps only the text before the first '(', so "Spring Pack(3 courses)" becomes
		// "Spring Pack"; a name without '(' is shown whole.
		if(comboName.contains("(")){
			int index = comboName.indexOf("(");
			String combString = comboName.substring(0, index);
			tv_title.setText(combString);
		}else{
			tv_title.setText(comboName);
		}
		// A failure while formatting or loading the introduction is only logged; the title set
		// above stays, and the WebView keeps what it showed before.
		try {
			String formatCode = com.dordelix.best_learn.util.ViewUtils.replaceFormatImgSize(this, coursePackage.getIntroduction());
			initHtmlCode(formatCode);
		} catch (Exception e) {
			Log.i(TAG, "initHtmlCode has some exception===>>>"+e.getMessage());
		}
	}
	

	/**
	 * 设置放此数据的WebView
	 * @param object
	 */
	private void initHtmlCode(String object) {
		if(webView != null){
			String mime = "text/html; charset=UTF-8";
			// With no base URL, relative links and image paths in the HTML have nothing to resolve
			// against.
			webView.loadDataWithBaseURL(null, object, mime, "UTF-8", null);
		}
	}
	
	/**
	 * Keeps every navigation inside this WebView and resizes images once each page finishes.
	 */
	private class MyWebViewClient extends WebViewClient {  
		@Override  
		public void onPageFinished(WebView view, String url) {  
			super.onPageFinished(view, url);  
			imgReset();//重置webview中img标签的图片大小  
		}  
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			// A tapped link loads in this same WebView; returning true tells the WebView the load
			// was handled here.
			view.loadUrl(url);  
			return true;  
		}  
	} 
}
