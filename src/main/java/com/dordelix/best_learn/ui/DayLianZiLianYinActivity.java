/*
 * Grade picker for the daily practice flow. Each of six tiles sets a grade from 1 to 6 and opens a
 * practice screen. The incoming intent is reused with "userID" and "Gradeid" added, and it is sent
 * to DayEnglishLianActivity when the "YYLY" extra equals "yylx_vauel", otherwise to
 * LianZILianYinActivity. The same extra picks the header image. An ExerciseModel is registered as
 * a data source. A successful getfonts response opens LianZILianYinActivity without extras, and a
 * failed one shows a message for codes 1000 and 1001.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.ExerciseModel;
import com.dordelix.best_learn.pojo.ResponseData;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

public class DayLianZiLianYinActivity extends BaseActivity implements BusinessResponse,
        View.OnClickListener {

    /**
     * Six grade tiles, mapped in order to grade ids 1 to 6 in onClick.
     */
    LinearLayout ib_1, ib_2, ib_3, ib_4, ib_5, ib_6;
    /**
     * Grade chosen by the last tile click; it is 0 until a tile is clicked.
     */
    int gradeid;
    ExerciseModel mExerciseModel;
    private RelativeLayout mRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_lianzilianyin);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
        initView();
        setListener();
        mExerciseModel = new ExerciseModel(this);
        mExerciseModel.addResponseListener(this);
    }

    private void initView() {
        ib_1 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_1);
        ib_2 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_2);
        ib_3 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_3);
        ib_4 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_4);
        ib_5 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_5);
        ib_6 = (LinearLayout) findViewById(R.id.ib_lianzilianyin_yuwen_6);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.top);

        // The header image follows the same "YYLY" test that onClick uses to choose the next
        // screen, so the header matches the practice type.
        String yylx = getIntent().getStringExtra("YYLY");
        if (!ToolsKit.isEmpty(yylx) && "yylx_vauel".equals(yylx)) {
            mRelativeLayout.setBackgroundResource(R.drawable.bailianchenggang_top_english);
        } else {
            mRelativeLayout.setBackgroundResource(R.drawable.bailianchenggang_top_lianzilianyin);
        }

    }

    private void setListener() {
        ib_1.setOnClickListener(this);
        ib_2.setOnClickListener(this);
        ib_3.setOnClickListener(this);
        ib_4.setOnClickListener(this);
        ib_5.setOnClickListener(this);
        ib_6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Long uid = DataUtils.getUser(this).getUid();
        try {
            switch (v.getId()) {
            case R.id.btn_retua:
                finish();
                break;
            case R.id.ib_lianzilianyin_yuwen_1:
                gradeid = 1;

                break;
            case R.id.ib_lianzilianyin_yuwen_2:
                gradeid = 2;

                break;
            case R.id.ib_lianzilianyin_yuwen_3:
                gradeid = 3;

                break;
            case R.id.ib_lianzilianyin_yuwen_4:
                gradeid = 4;

                break;
            case R.id.ib_lianzilianyin_yuwen_5:
                gradeid = 5;

                break;
            case R.id.ib_lianzilianyin_yuwen_6:
                gradeid = 6;

                break;
            default:
                break;
            }
            // Reusing this activity's own intent forwards every extra it arrived with, such as
            // "YYLY" and any lesson extras. Each click changes the class and overwrites the two
            // extras on that same object.
            Intent intent = getIntent();

            String yylx = intent.getStringExtra("YYLY");
            if (!ToolsKit.isEmpty(yylx) && "yylx_vauel".equals(yylx)) {
                intent.setClass(DayLianZiLianYinActivity.this, DayEnglishLianActivity.class);
            } else {
                intent.setClass(DayLianZiLianYinActivity.this, LianZILianYinActivity.class);
            }
            // The user id is sent as text; a null Long would become "null".
            intent.putExtra("userID", String.valueOf(uid));
            intent.putExtra("Gradeid", gradeid);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        System.out.println("url" + url + "json" + json + "isSuccess" + isSuccess);
        // Matches the getfonts request by URL prefix; other responses are ignored.
        if (url.startsWith("http://ws.learnapp.example/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}")) {
            if (isSuccess) {
                System.out.println("jsonjsonjsonjson" + json);
                // This navigation starts a fresh intent, so none of the grade or user extras are
                // passed on.
                Intent intent = new Intent(DayLianZiLianYinActivity.this,
                        LianZILianYinActivity.class);
                startActivity(intent);
            } else {
                // On failure the payload's toString() is parsed as JSON into ResponseData, and its
                // nested code selects the message.
                ResponseData rd = JsonUtil.parseObject(json.toString(),
                        ResponseData.class);
                if (rd.getData().getCode() == 1000) {
                    ToastUtil.show(this, getString(R.string.lianzilianyin_code_1000));
                } else if (rd.getData().getCode() == 1001) {
                    ToastUtil.show(this, getString(R.string.lianzilianyin_code_1001));
                }
            }
        }
    }

}
