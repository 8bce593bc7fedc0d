/*
 * Shows the in-app user guide. On creation it asks UserModel for the guide while a loading dialog
 * is shown. When the matching response arrives, it loads the returned HTML string into the
 * WebView. After each page finishes loading, the nested WebViewClient injects a script that
 * stretches every image to the view's width, which is why JavaScript is enabled first. The back
 * button just finishes the activity.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.StarRegulation;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class UserGuideActivity extends BaseActivity implements BusinessResponse{

    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    UserModel mUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Injection must come before initData, which uses the injected views and would otherwise
        // hit null fields.
        ViewUtils.inject(this);
        initData();
    }

    private void initData(){
        tv_title.setText("用户指南");
        mUserModel = new UserModel(mContext);
        // The activity registers as listener before the request is sent, so OnMessageResponse
        // receives the guide response.
        mUserModel.addResponseListener(this);
        WebSettings settings = webView.getSettings();
        // Needed for the javascript: URL that imgReset loads after each page.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new MyWebViewClient());
        showLoadingDialog();
        mUserModel.getUserGuide();

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess){
        // The loading dialog is closed for every response, including ones this screen does not
        // handle.
        closeLoadingDialog();
        // Only the guide response is handled; on success json is expected to be a StarRegulation
        // whose text is the page HTML.
        if("http://client.learnapp.example/ws/user.do?action=userGuide&type=1".equals(url)) {//获取用户指南
            if (isSuccess) {
                StarRegulation starRegulation = (StarRegulation)json;
                initWebView(starRegulation);
            }else{
                ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
            }
        }
    }

    private void initWebView(StarRegulation starRegulation){
        if(starRegulation !=null){
            initHtmlCode(starRegulation.getStarRegulation());
        }
    }

    private void initHtmlCode(String html) {
        if (null != webView) {
            // The charset is given inside the MIME type so non-ASCII guide text renders as UTF-8.
            webView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs on every finished load, including links followed inside the view, so
            // images are resized on each page.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open in this same WebView, and returning true tells it the URL was handled
            // here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 	对图片进行重置大小，宽度就是手机屏幕宽度，高度根据宽度比便自动缩放
     **/
    private void imgReset() {
        // Sets each img to full width with automatic height, keeping its aspect ratio; images
        // added after this script runs are not touched.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.width = '100%';   " +
                "    img.style.height = 'auto';   " +
                "}" +
                "})()");
    }

}
