/*
 * Shows the anime layout with one button whose click closes the screen.
 */
package com.dordelix.best_learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.StatusBarUtil;

public class AnimeActivity extends BaseActivity {

    /**
     * The field name differs from the id it binds. The click is handled by btnClick, not through
     * this field.
     */
    @ViewInject(R.id.retrun)
    Button starbbs_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anime);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
    }

    @OnClick(R.id.retrun)
    public void btnClick(View v) {
        this.finish();
    }
}
