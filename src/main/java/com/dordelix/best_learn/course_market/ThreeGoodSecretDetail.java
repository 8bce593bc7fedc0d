/*
 * Shows the details of a Book passed in the intent under "book". The WebView renders its
 * description HTML, a text view shows its tips, and the banner cycles through its picture paths.
 * The right header label opens another screen with the same book and type. The banner's loop runs
 * between onResume and onStop. Once the page has loaded, MyWebViewClient runs imgReset so that
 * images scale to the view width.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.widget.Banner;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodSecretDetail extends BaseActivity {

    @ViewInject(R.id.banner)
    Banner banner;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.pull_refresh_list)
    ScrollViewWithListView mListView;

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.tv_tips)
    TextView tv_tips;

    @ViewInject(R.id.tv_tips_desc)
    TextView tv_tips_desc;

    WebView webview;

    @ViewInject(R.id.scrollview)
    ScrollView  scrollview;

    int mLessonId = -1;

    Book book;
    /**
     * Defaults to 1 and is replaced by the "type" extra only when a book is present. It picks the
     * right-hand label, and the click listener reads it when the label is tapped.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_secret_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

        ViewUtils.inject(this);

        initData();
    }


    @Override
    protected void onResume() {
        // Restarts the banner's loop each time the screen comes back into view; onStop stops it,
        // so the loop never runs while the screen is hidden.
        if(banner!=null) banner.startLoop();
        super.onResume();
    }


    @Override
    protected void onStop() {
        if(banner!=null)banner.stopLoop();
        super.onStop();
    }

    private void initData(){
        tv_title.setText("蜜籍详情");
        tv_right.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the content has been laid out; run at once, fullScroll
        // would have no measured content to move to the top.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        if(getIntent()!=null)
        {
            book = (Book)getIntent().getSerializableExtra("book");
            // Without a book, the WebView is never looked up and the banner is never filled, so
            // only the title and the right label's visibility are set.
            if(book!=null)
            {
                //set web view!!!!!!!!!!
                webview = (WebView)findViewById(R.id.webview);
                WebSettings webSettings = webview.getSettings();
                // JavaScript must be on, or the script URL that imgReset loads after each page
                // would not run.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webview.setWebViewClient(new MyWebViewClient());

                initHtmlCode(book.getDescription());
                tv_tips_desc.setText(book.getTips());
                initSlideShow();
                type = getIntent().getIntExtra("type",1);
                // Only the value 1 picks the first label; any other value, including 0 or a
                // negative one, picks the second.
                if(type == 1){
                    tv_right.setText("心得精选");
                }else{
                    tv_right.setText("解题密招");
                }
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtils.toStudyingSelectionDetailActivity(ThreeGoodSecretDetail.this,book,type);
                    }
                });
            }
        }
    }

    private void initHtmlCode(String htmlCode) {
        // Guards against a WebView that was never looked up because no book arrived.
        if (webview != null) {
            // The content is passed as is, in UTF-8, so characters such as '%' and '#' stay part
            // of the text.
            webview.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
        }
    }

    /**
     * Loads a script URL that sets every img element to 100% width and auto height, so that images
     * fit the WebView width and keep their aspect ratio.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "var img = objs[i];       " +
                "img.style.width = '100%';       img.style.height = 'auto';   " +
                "}" +
                "})()");


    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();//重置webview中img标签的图片大小
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView. Returning true tells the WebView that the app
            // has handled the URL itself.
            view.loadUrl(url);
            return true;
        }
    }



    /**
     * Called only after book has been checked for null. Each picture path becomes one AdInfo, in
     * list order. With null or empty paths, initData is never called and the banner keeps only its
     * loader, indicator and placeholder settings.
     */
    private void initSlideShow() {
        banner.setImageLoader(new Banner.IImageLoader() {
            @Override
            public void displayImage(String url, ImageView iv) {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        });
        banner.setSelectedIndicatorRes(R.drawable.gl_adver_circular);
        banner.setUnSelectedIndicatorRes(R.drawable.gl_adver_hollow_circle);
        banner.setDefaultImgPlaceHolder(R.drawable.banner_image);

        List<String> urls = book.getPaths();
        if (urls!=null && urls.size()>0) {
            List<Banner.AdInfo> adInfos = new ArrayList<Banner.AdInfo>();
            for (String url : urls) {
                Banner.AdInfo adInfo = new Banner.AdInfo();
                adInfo.url = url;
                adInfos.add(adInfo);
            }
            banner.initData(adInfos);
        }
    }



    @OnClick({R.id.btn_left})
    public void clickView(View view){
        switch(view.getId())
        {
            case R.id.btn_left:
                this.finish();
                break;
        }
    }

}
