/*
 * Shows the 累计 screen. It sets the content layout and the status-bar color, fills the title bar,
 * and places one LJFragment2 into the shared fragment container.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.LJFragment2;
import com.dordelix.best_learn.ui.MyBaseFragmentActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

/**
 * 累计的显示页
 */
public class LeiJiActivity extends MyBaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jilu);
        //toolbar变状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        // initData looks up views by id, so it must run after setContentView has inflated the
        // layout.
        initData();
    }

    private void initData() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("累计");
        ImageButton btn_left = (ImageButton)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = LJFragment2.newInstance();
        // Using replace swaps out any fragment already in comm_fragment_content_lay, so the
        // container holds only the new LJFragment2 once the transaction commits.
        ft.replace(R.id.comm_fragment_content_lay, fragment);
        ft.commit();
    }

}
