/*
 * Shows the detail page of a wrong-answer record in a WebView. onCreate reads the record's ids
 * from the intent, picks a URL template by curSelectType, fills in its placeholders and passes the
 * result to initWebView. A loading dialog opened at start is closed by onPageFinished or onStop,
 * whichever comes first; both clear the field, so the dialog is cancelled only once. Images are
 * blocked while the page loads and allowed once it finishes. The back key and the return button
 * both finish the activity.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.util.ToolsKit;

//错题集中营详情
public class ErrorJiZhongYingXiangQingActivity extends BaseActivity {
	
	WebView mWebView;
	ProgressDialog dlg;
	long uid;
	private int curSelectType;//1=知识点错题, 2/4/5=作业, 3=练习
	private String uniqueKey;//用户唯一标识
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianti_jichuxunlian);
        
        dlg = ProgressDialog.show(this, null, 
				 this.getResources().getString(R.string.tip_loading_data), true, true);
        
        mWebView = (WebView) findViewById(R.id.webview_id);
    	Intent intent = getIntent();
    		
		// One id extra serves three roles: knowledge id for type 1, homework id for types 2, 4 and
		// 5, and paper id for type 3. It is 0 when missing.
		int Knowledge_id=intent.getIntExtra("Knowledge_id", 0);
		int subject_id=intent.getIntExtra("subject_id", 1);
		intent.getStringExtra("Knowledge_name");
		String queryTime=intent.getStringExtra("queryTime");
		uid=intent.getLongExtra("uid", 0);
		// Defaults to 1, the knowledge-point view.
		curSelectType = intent.getIntExtra("curSelectType", 1);
		uniqueKey = intent.getStringExtra("uniqueKey");
		
        TextView tv = (TextView) findViewById(R.id.page_title);
    	tv.setText(this.getResources().getString(R.string.title_error_camp));
    	
    	String url=null;
        // Any other type leaves url null, and that null is what initWebView receives.
        switch(curSelectType){
	        case 1:
	        	//知识点错题
	        	if(uniqueKey!=null){
	        		// queryTime must be present here, because String.replace throws
	        		// NullPointerException for a null replacement.
	        		url = UrlConstant.errorTiMuXiangQing.replace("{uid}", ""+uid).replace("{querytime}", queryTime).replace("{knowledge_id}", ""+Knowledge_id).replace("{uniqueKey}", uniqueKey);
	        	}else{
	        		// Without a uniqueKey the whole "&uniqueKey={uniqueKey}" segment is cut, so no
	        		// empty parameter is sent.
	        		url = UrlConstant.errorTiMuXiangQing.replace("{uid}", ""+uid).replace("{querytime}", queryTime).replace("{knowledge_id}", ""+Knowledge_id).replace("&uniqueKey={uniqueKey}", "");
	        	}
	        	break;
	        case 2:   
	        case 4:
	        case 5:
	        	//作业
	        	url = UrlConstant.errorHwMuXiangQing.replace("{uid}", ""+uid).replace("{subject_id}", ""+subject_id).replace("{hw_id}", ""+Knowledge_id);
	        	break;
	        case 3:
	        	//练习
	        	if(uniqueKey!=null){
	        		url = UrlConstant.getStrengthDetailsByPaperId.replace("{uid}", ""+uid).replace("{paperId}", ""+Knowledge_id).replace("{uniqueKey}", uniqueKey);
	        	}else{
	        		url = UrlConstant.getStrengthDetailsByPaperId.replace("{uid}", ""+uid).replace("{paperId}", ""+Knowledge_id).replace("&uniqueKey={uniqueKey}", "");
	        	}
	        	break;
        }
        initWebView(url);
	}
   
    private void initWebView(String url){
    	//同步cookie
    	ToolsKit.synCookies(this, url);
    	mWebView.loadUrl(url);
		
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportZoom(false);   
		mWebView.getSettings().setBuiltInZoomControls(false);   

		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// Images are held back during loading so the text shows first; onPageFinished lifts the
		// block.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setInitialScale(0);
		 // 设置缩放的方法   
		int screenDensity = getResources().getDisplayMetrics().densityDpi;   
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;  

		// Only low, medium and high densities are mapped; others, such as xhdpi, keep MEDIUM.
		switch (screenDensity){   
			case DisplayMetrics.DENSITY_LOW:   
				zoomDensity = WebSettings.ZoomDensity.CLOSE;   
			break;   
			case DisplayMetrics.DENSITY_MEDIUM:   
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;   
			break;   
			case DisplayMetrics.DENSITY_HIGH:   
				zoomDensity = WebSettings.ZoomDensity.FAR;   
			break;   
		}   
		mWebView.getSettings().setDefaultZoom(zoomDensity);
		
		mWebView.setWebViewClient(new WebViewClient(){
			@Override   
			public boolean shouldOverrideUrlLoading(WebView view,final String url){   
				// Loads every followed link in this same WebView and returns true, so the system
				// does not hand the link to another app.
				view.loadUrl(url);   
				return true;   
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
			}
			@Override
			public void onPageFinished(WebView view, String url) {
 				mWebView.getSettings().setBlockNetworkImage(false);                     
 				
				// onStop may already have cancelled and cleared the dialog, hence the null check.
				if(dlg!=null){
					dlg.cancel();
					dlg=null;
				}
 			}
		});
    }
    
    @Override
	protected void onStop() {
		super.onStop();
		// Cancels a dialog that is still open when the activity stops.
		if(dlg!=null)
			dlg.cancel();
		dlg=null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			// Back closes the activity at once instead of stepping back through the WebView
			// history.
			case KeyEvent.KEYCODE_BACK:  //返回键
				finish();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Closes the activity when the clicked view is the return button; other ids do nothing.
	 */
	public void onClick(View v){
    	switch(v.getId()){
    		case R.id.button_return_to_jichuxunlian:
    			finish();
    			break;
    	}
    }
}
