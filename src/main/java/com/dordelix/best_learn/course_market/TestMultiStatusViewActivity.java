/*
 * Demo screen for MultipleStatusView. At start it steps once through loading, empty, error,
 * no-network and content, then sets a retry listener that shows a toast. After two seconds a
 * posted runnable starts a Handler loop that switches the status every two seconds, chosen by
 * count modulo 5. The runnable and the handler share count, and each message schedules the next
 * one.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;

public class TestMultiStatusViewActivity extends BaseActivity {
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_multi_status_view);
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending runnable and messages so the loop stops and does not touch the view
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        multipleStatusView = (MultipleStatusView) findViewById(R.id.main_multiplestatusview);
        multipleStatusView.showLoading();
        multipleStatusView.showEmpty();
        multipleStatusView.showError();
        multipleStatusView.showNoNetwork();
        multipleStatusView.showContent();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ToastUtil.show(TestMultiStatusViewActivity.this, "==="
                        + "This is a click test!");
            }
        });
        // The first runnable raises count to 1, so the first message shows loading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count++;
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }, 2000);

    }

    int count = 0;
    // cycles through the status views every two seconds
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Example: count 1 shows loading, 2 empty, 3 error, 4 no network, 5 content, and 6
                // starts again at loading.
                if (count % 5 == 1) {
                    multipleStatusView.showLoading();
                } else if (count % 5 == 2) {
                    multipleStatusView.showEmpty();
                } else if (count % 5 == 3) {
                    multipleStatusView.showError();
                } else if (count % 5 == 4) {
                    multipleStatusView.showNoNetwork();
                } else if (count % 5 == 0) {
                    multipleStatusView.showContent();
                }
                count++;
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };
}
