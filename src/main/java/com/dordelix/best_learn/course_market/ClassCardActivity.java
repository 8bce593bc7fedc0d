/*
 * Shows a course package's class-card introduction as HTML in a WebView, with a share button and a
 * link to the package's course choice screen. The package either comes ready-made from the
 * launching intent or, when an id extra above zero is given, from a UserModel request whose answer
 * arrives in OnMessageResponse. Both paths end in initUI, which renders the package's
 * introduction. mCoursePackage is the state the click handler checks before sharing or navigating,
 * so those taps do nothing until a package is present. After each page load the web client
 * rescales the page's images to the screen width.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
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

// 课时卡说明
public class ClassCardActivity extends BaseActivity implements BusinessResponse {
    private static final String TAG = ClassCardActivity.class.getSimpleName();

    // 数据模型
    UserModel mUserModel;
    // 当前登录用户
    User mCurrentUser;
    // 套餐数据
    CoursePackage mCoursePackage;


    int mPageNum = 2;

    // 返回按钮
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    // 标题文字
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    // 右侧文字
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.btn_share)
    ImageButton btn_share;

    @ViewInject(R.id.tv_check_detail)
    TextView tv_check_detail;
    @ViewInject(R.id.tv_content_title)
    TextView tv_content_title;
    // 详细内容
    @ViewInject(R.id.webView)
    WebView webView;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_good_course_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // Binds the @ViewInject fields and the @OnClick handler; it has to run after
        // setContentView and before initData, which already uses those views.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        tv_title.setText("课时卡说明");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("分享");
        tv_right.setVisibility(View.GONE);
        btn_share.setVisibility(View.VISIBLE);

        mCurrentUser = DataUtils.getUser(mContext);

        // Registering this activity as listener routes the model's request results to
        // OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);

        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();
        // JavaScript is also what lets the image-resizing script from imgReset run after each
        // load.
        settings.setJavaScriptEnabled(true);
        // 设置WebView适应手机屏幕显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 重写WebView的回调设置
        webView.setWebViewClient(new MyWebViewClient());

        Intent intent = getIntent();
        intent.getScheme();
        intent.getData();

        // An id above zero wins over a serialized package: id 7 starts a request and keeps the
        // dialog up until the answer, while a missing extra gives -1 and falls through to the
        // package carried in the intent.
        int packageId = getIntent().getIntExtra("KEY_ARG_COURSE_PACKAGE_ID", -1);
        if (packageId > 0) {
            showLoadingDialog();
            // The answer is handled in OnMessageResponse, which also closes the dialog.
            mUserModel.getCoursePackage(packageId, 1);
        } else {
            // This is null when the intent carries neither extra; initUI then fails inside its try
            // block and the WebView stays empty.
            mCoursePackage = (CoursePackage)getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");
            initUI(mCoursePackage);
        }
    }

    // 图片自适应设置
    private void imgReset() {
        // Runs a script in the loaded page that sets every img to full width with automatic
        // height, keeping each image's aspect ratio so wide pictures fit the single-column layout.
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " + " {"
                + "var img = objs[i];       "
                + "img.style.width = '100%';       img.style.height = 'auto';   "
                + "}" + "})()");
    }

    @OnClick({
            R.id.btn_share,
            R.id.tv_right,
            R.id.tv_check_detail,
            R.id.btn_left,
            R.id.tv_content_title,
            R.id.tv_title
    })
    public void viewOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_share:
            case R.id.tv_right:
                // Sharing needs a loaded package, so a tap before the request has answered is
                // ignored; the detail link below follows the same rule.
                if (mCoursePackage != null) {
                    // Builds the share link by filling {id} with the package id and {parameter}
                    // with 1, e.g. id 42 gives ...&id=42&parameter=1.
                    ShareUtils.showShare(this,
                            "三好成长套餐",
                            mCoursePackage.getName(),
                            "http://client.example/admin/user.do?action=sharePackage&id={id}&parameter={parameter}".replace("{id}", String.valueOf(mCoursePackage.getId())).replace("{parameter}", String.valueOf(1)),
                            mCoursePackage.getName());
                }
                break;
            case R.id.tv_check_detail:
                if (mCoursePackage != null) {
                    NavigationUtils.toThreeGoodCourseChooseUI(getContext(), mCoursePackage, 1);
                }
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The dialog is closed for every response, including ones this screen does not handle.
        closeLoadingDialog();
        // Only the package request is handled, and the URL must equal this template exactly.
        if("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {
            CoursePackage coursePackage = (CoursePackage)json;
            if (isSuccess) {
                // Stored so that share and detail taps work from now on.
                mCoursePackage = coursePackage;
                initUI(coursePackage);
            } else {
                ToastUtil.show(ClassCardActivity.this, "获取数据失败!");
            }
        }
    }

    private void initUI(CoursePackage coursePackage) {
        tv_title.setText("课时卡说明");
        try {
            // Rewrites the image sizing in the introduction HTML before display; any exception,
            // such as one from a null package, is only logged.
            String mHtmlCode = com.dordelix.best_learn.util.ViewUtils.replaceFormatImgSize(
                    ClassCardActivity.this,
                    coursePackage.getClassCardIntroduction());
            initHtmlCode(mHtmlCode);
        } catch (Exception e) {
            Log.i(TAG, "initHtmlCode has some exception===>>>" + e.getMessage());
        }
    }

    private void initHtmlCode(String mHtmlCode) {
        if (webView != null) {
            // The HTML is passed as is, in UTF-8, so '#', '%' and Chinese text stay readable.
            webView.loadDataWithBaseURL(null, mHtmlCode, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image widths can only be adjusted once the page's DOM exists, hence the call after
            // loading finishes.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens every link inside this same WebView and returns true so the system does not
            // hand the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
