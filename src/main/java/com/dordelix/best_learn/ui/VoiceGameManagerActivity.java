/*
 * Edits one limit, either video minutes (key 1) or game count (any other key), together with a
 * start and end time, and reads and saves it through UserModel. onCreate sets type from the
 * intent, fills the labels, shows a progress dialog and requests the current setting. The plus and
 * minus buttons change the number in the counter view, the two time fields open 24-hour pickers,
 * and OK sends the counter value with both times. Both requests answer through OnMessageResponse,
 * which closes the dialog and picks its branch by url. The counter TextView is the only place the
 * edited value is kept; every handler parses its text.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

/**
 * 视频时间管理和游戏时间管理
 */
public class VoiceGameManagerActivity extends BaseActivity implements BusinessResponse {
    private final static String TAG = null;

    @ViewInject(R.id.tv_title)
    TextView tv_title;// 标题
    /**
     * Holds the value being edited as text; add, minus and OK all parse it with Integer.parseInt,
     * and it starts at "0".
     */
    @ViewInject(R.id.voicegame_mg_jia_jianRShow)
    TextView voicegame_mg_jia_jianRShow;// 加减所设置的视频或游戏的时间或者次数
    @ViewInject(R.id.voicegame_add_jian_instro_txt)
    TextView voicegame_add_jian_instro_txt;// 设置说明
    @ViewInject(R.id.voicegame_mg_result_instro)
    TextView voicegame_mg_result_instro;// 设置结果说明
    @ViewInject(R.id.voicegame_mg_resultShow)
    TextView voicegame_mg_resultShow;// 设置结果
    @ViewInject(R.id.voicegame_mg_jian)
    ImageView voicegame_mg_jian;// 减按钮
    @ViewInject(R.id.voicegame_mg_add)
    ImageView voicegame_mg_add;// 加按钮
    @ViewInject(R.id.ok_btn)
    Button ok_btn;// 确定按钮
    @ViewInject(R.id.tv_select_starttime)
    TextView tv_select_starttime;
    @ViewInject(R.id.tv_select_endtime)
    TextView tv_select_endtime;
    @ViewInject(R.id.tv_voicegame_memo)
    TextView tv_voicegame_memo;

    UserModel userModel;
    /**
     * The progress dialog currently shown. Each request replaces it, and OnMessageResponse cancels
     * it.
     */
    ProgressDialog dlg;

    @ViewInject(R.id.bg_voicegame_lay)
    RelativeLayout bg_voicegame_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voicegamemanager);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);

        userModel = new UserModel(this);
        userModel.addResponseListener(this);
        // Defaults to 1 when the extra is missing. A value other than 1 or 2 sets no title, and
        // the ternaries below then use the game strings.
        type = getIntent().getIntExtra("key", 1);
        if (type == 1) {// 影音时间管理
            tv_title.setText(getResources().getString(R.string.tip_spirit_ym_video_manager));
        } else if (type == 2) {// 游戏时间管理
            tv_title.setText(getResources().getString(R.string.tip_spirit_ym_game_manager));
        }
        voicegame_add_jian_instro_txt.setText(getResources().getString(
                type == 1 ? R.string.childPlayVoiceNum : R.string.childPlayGameNum));
        voicegame_mg_result_instro.setText(getResources().getString(
                type == 1 ? R.string.childCanVoiceNum : R.string.childCanPlayGameNum));
        voicegame_mg_jia_jianRShow.setText("0");
        voicegame_mg_resultShow.setText(type == 1 ? getResources().getString(R.string.tip_spirit_ym_null_minute)
                : getResources().getString(R.string.tip_spirit_ym_null_time));
        if (type == 1)
            tv_voicegame_memo.setText(getResources().getString(R.string.tip_spirit_ym_set_child_can_see_time));
        User user = DataUtils.getUser(this);
        // The dialog can be cancelled (last argument true); it stays up until a response arrives.
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_please_waitting), false, true);
        // Loads the stored setting; the answer comes to OnMessageResponse under
        // GETYILEYUANMANAGER.
        userModel.getYiLeYuanManagerDate2(user.getUid(), type);
    }

    @OnClick({R.id.tv_back, R.id.voicegame_mg_add, R.id.voicegame_mg_jian, R.id.ok_btn, R.id.tv_select_starttime,
            R.id.tv_select_endtime })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:// 返回按钮
                finish();
                break;
            case R.id.voicegame_mg_add:// 加
                // Steps by 10 for video and by 1 otherwise, with no upper bound; "30" becomes "40"
                // for video.
                int j = Integer.parseInt(voicegame_mg_jia_jianRShow.getText().toString());
                if (type == 1) {
                    j = j + 10;
                } else {
                    j = j + 1;
                }
                voicegame_mg_jia_jianRShow.setText(String.valueOf(j));
                break;
            case R.id.voicegame_mg_jian:// 减
                j = Integer.parseInt(voicegame_mg_jia_jianRShow.getText().toString());
                if (type == 1) {
                    j = j - 10;
                } else {
                    j = j - 1;
                }
                // Clamps at zero; a video value of 5 from the server goes to -5 on minus and is
                // shown as 0.
                if (j < 0)
                    j = 0;
                voicegame_mg_jia_jianRShow.setText(String.valueOf(j));
                break;
            case R.id.ok_btn:// 确定按钮
                dlg = ProgressDialog.show(this, null, getResources().getString(R.string.title_spirit_bi_submit_data),
                        false, true);
                User user = DataUtils.getUser(this);
                // Sends the counter value and the trimmed time texts; success is shown in the
                // SET_GAME_VOICE_URL branch.
                int time = Integer.parseInt(voicegame_mg_jia_jianRShow.getText().toString());
                userModel.setYiLeYuanManagerDate2(user.getUid(), type, time, tv_select_starttime.getText().toString()
                        .trim(), tv_select_endtime.getText().toString().trim());
                break;
            // 设置开始时间
            case R.id.tv_select_starttime:// 时间选择弹出框
                Log.i(TAG, "======>>>tv_select_starttime");
                String starttime = tv_select_starttime.getText().toString().trim();
                String[] strArray = null;
                int[] startIntArray = { 0, 0 };
                // Expects "hour:minute" text, e.g. "21:30" opens the picker at 21 and 30; empty
                // text opens it at 0:00.
                if (!TextUtils.isEmpty(starttime)) {
                    strArray = starttime.split(":");
                    startIntArray[0] = Integer.parseInt(strArray[0].trim());
                    startIntArray[1] = Integer.parseInt(strArray[1].trim());
                }
                // The last argument true puts the picker in 24-hour mode.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i(TAG, "======>>>tv_select_starttime onTimeSet");
                        // Written without zero padding, e.g. "8:5"; splitting on ":" the next time
                        // reads it back as 8 and 5.
                        tv_select_starttime.setText(hourOfDay + ":" + minute);
                    }
                }, startIntArray[0], startIntArray[1], true).show();
                break;
            // 设置结束时间
            case R.id.tv_select_endtime:
                Log.i(TAG, "======>>>tv_select_endtime");
                String endtime = tv_select_endtime.getText().toString().trim();
                String[] strArray2 = null;
                int[] startIntArray2 = { 0, 0 };
                if (!TextUtils.isEmpty(endtime)) {
                    strArray2 = endtime.split(":");
                    startIntArray2[0] = Integer.parseInt(strArray2[0].trim());
                    startIntArray2[1] = Integer.parseInt(strArray2[1].trim());
                }
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i(TAG, "======>>>tv_select_endtime onTimeSet");
                        tv_select_endtime.setText(hourOfDay + ":" + minute);
                    }
                }, startIntArray2[0], startIntArray2[1], true).show();

                break;
        }
    }

    /**
     * 0 until onCreate replaces it with the intent value.
     */
    int type = 0;

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // One cancel covers both requests, since each request stores its dialog in dlg.
        if (dlg != null)
            dlg.cancel();
        if (url.equals(UrlConstant.GETYILEYUANMANAGER)) {
            if (isSuccess) {
                LimitSetting limitSetting = (LimitSetting) json;
                if (limitSetting != null) {
                    // The unit suffix follows the server's type and not the local one. The counter
                    // is loaded with the same number, so plus and minus start from the stored
                    // value.
                    voicegame_mg_resultShow.setText(String.valueOf(limitSetting.getTime()).concat(
                            limitSetting.getType() == 1 ? "分钟" : "次"));
                    voicegame_mg_jia_jianRShow.setText(String.valueOf(limitSetting.getTime()));
                    tv_select_starttime.setText(String.valueOf(limitSetting.getStart_time()));
                    tv_select_endtime.setText(String.valueOf(limitSetting.getEnd_time()));
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if (url.equals(UrlConstant.SET_GAME_VOICE_URL)) {
            if (isSuccess) {
                // Shows the value from the counter with a unit chosen by the local type; the
                // response body is not read.
                int time = Integer.parseInt(voicegame_mg_jia_jianRShow.getText().toString());
                voicegame_mg_resultShow.setText(String.valueOf(time).concat(
                        type == 1 ? getResources().getString(R.string.tip_spirit_ym_minute) : getResources()
                                .getString(R.string.tip_spirit_ym_time)));
            } else {
                ToastUtil.show(this, getResources().getString(R.string.tip_setting_failure));
            }
        }
    }
}
