/*
 * Shows a full-screen splash for INTER_LOOP_TIME ms and then opens the next splash screen. The
 * skip image is hidden in initView, so normally only the timer path runs. If the image were shown,
 * tapping it would set isCancel and go straight to the course market, and the timer message would
 * then do nothing. onDestroy clears pending messages so the timer cannot navigate after the
 * activity is gone.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;

public class SplashNewActivity extends BaseActivity {

    ImageView iv_guidance_skip ;

    private static final String TAG = SplashNewActivity.class.getSimpleName();
    boolean isCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_new);

        initView();
        initData();
    }

    private void initView(){
        iv_guidance_skip = (ImageView) findViewById(R.id.iv_guidance_skip);
        // Hidden, so its click listener below has no effect unless the view is made visible again.
        iv_guidance_skip.setVisibility(View.GONE);
    }

    private void initData(){
        iv_guidance_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "======>>>iv_guidance_skip onclick!!!");
                isCancel = true;
                NavigationUtils.toCourseMarketlUI(mContext);
                finish();
            }
        });
        mHandler.sendEmptyMessageDelayed(0x8888, INTER_LOOP_TIME);
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // 倒计时结束且未点击跳过时，跳转
            if (!isCancel) {
                // Unlike the skip path, the timer leads to the next splash screen rather than the
                // course market.
                NavigationUtils.toSplashlUI(mContext);
                finish();
            }
        };
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, including the delayed timer
        // message.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Three seconds, given in milliseconds.
     */
    public static final long INTER_LOOP_TIME = 3000;
}
