/*
 * Shows a full-screen splash and then opens the course market screen. initData arms a delayed
 * message on mHandler and also wires the skip image. Tapping skip navigates at once and sets
 * isCancel, so the timer message that fires later does nothing. Either path finishes the activity
 * after navigating.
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
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * Full-screen splash that moves on to the course market screen after INTER_LOOP_TIME ms, or at
 * once when the skip image is tapped.
 */
public class SplashActivity extends BaseActivity {
    ImageView iv_guidance_skip ;

    private static final String TAG = SplashActivity.class.getSimpleName();
    boolean isCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparent(this);

        initView();
        initData();
    }

    private void initView(){
        iv_guidance_skip = (ImageView) findViewById(R.id.iv_guidance_skip);
    }

    private void initData(){
        iv_guidance_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "======>>>iv_guidance_skip onclick!!!");
                // Set before navigating so the pending timer message is ignored, avoiding a second
                // launch of the course market.
                isCancel = true;
                NavigationUtils.toCourseMarketlUI(mContext);
                finish();
            }
        });
        // The message code is not inspected by the handler; any message that arrives triggers the
        // timed navigation.
        mHandler.sendEmptyMessageDelayed(0x8888, INTER_LOOP_TIME);
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // 倒计时结束且未点击跳过时，跳转
            if (!isCancel) {
                NavigationUtils.toCourseMarketlUI(mContext);
                finish();
            }
        };
    };

    /**
     * Delay in milliseconds, so the splash lasts three seconds.
     */
    public static final long INTER_LOOP_TIME = 3000;

}
