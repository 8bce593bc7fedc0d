/*
 * A form for the text of one evaluation element, used both to add and to edit. initData reads the
 * isAdd, type and id extras and the DynamicEvaluation; the confirm button writes the text, id and
 * type into that object and returns it with result 278 when adding or 279 when editing. The back
 * button finishes without setting a result.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

public class AddElementActivity extends BaseActivity {


    /**
     * Stays 0 in add mode; in edit mode it comes from the "id" extra, which also defaults to 0.
     */
    private int id = 0;//id=0为添加要素

    /**
     * Read from the "type" extra with default 1 and copied into the returned object.
     */
    private int type = 1;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    @ViewInject(R.id.edt_element)
    private TextView edt_element;

    private Boolean isAdd = true;

    private DynamicEvaluation dynamicEvaluation = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_element);
        StatusBarUtil.setTransparent(this);
        // Binds the annotated fields and the @OnClick handler; it must follow setContentView and
        // precede initData, which writes to tv_title.
        ViewUtils.inject(this);
        initData();

    }

    private void initData() {
        dynamicEvaluation = (DynamicEvaluation) getIntent().getSerializableExtra("dynamicEvaluation");

        isAdd = getIntent().getBooleanExtra("isAdd", true);

        type = getIntent().getIntExtra("type", 1);

        // Edit mode expects a dynamicEvaluation extra, because its content is read here to prefill
        // the field.
        if (!isAdd) {
            tv_title.setText("修改要素");
            id = getIntent().getIntExtra("id", 0);
            edt_element.setText(dynamicEvaluation.getContent());
        } else {
            // In add mode a fresh object replaces any passed extra, so nothing stale is returned.
            dynamicEvaluation = new DynamicEvaluation();
            tv_title.setText("添加要素");
            id = 0;
        }


    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_sure: {
                final String content = edt_element.getText().toString();
                // Empty input leaves the screen open with a toast and sets no result.
                if (TextUtils.isEmpty(content)) {

                    ToastUtil.show(mContext, "请输入要素");
                    return;
                }

                dynamicEvaluation.setTitleId(id);
                dynamicEvaluation.setContent(content);
                dynamicEvaluation.setType(type);

                Intent intent = new Intent();
                intent.putExtra("dynamicEvaluation", dynamicEvaluation);
                // Add returns 278 and edit returns 279, each carrying the same extra key.
                if (isAdd){

                    setResult(278, intent);

                }else {

                    setResult(279, intent);

                }
                finish();

            }
            // Ends the confirm case so that it does not continue into default.
            break;


            default:
                break;
        }

    }


}
