/*
 * English spelling practice. It loads a word list for the grade, term, lesson and unit given in
 * the intent, shows one word with its meaning, and moves on when the learner types the word
 * exactly. A correct answer on the last word sends a single flower-award request, and a successful
 * award opens a dialog whose OK button leaves the screen. The pronounce button plays the word's
 * audio URL on a worker thread, or speaks the word and meaning with the shared speech synthesizer.
 * The session's start and end times are recorded when the activity is destroyed.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.ExerciseModel;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.EnglishWord;
import com.dordelix.best_learn.pojo.MyFruitInfo;
import com.dordelix.best_learn.util.ActionRecordUtils;
import com.dordelix.best_learn.util.ActionType;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FruitType;
import com.dordelix.best_learn.util.ShowFlower;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsDialog;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import java.util.List;

public class DayEnglishLianActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, SpeechSynthesizerListener {
    private static final String TAG = DayEnglishLianActivity.class.getSimpleName();
    Button btn_chongxie, btn_next;
    ProgressDialog dlg;
    EditText et;
    ImageButton ib_fayin;
    private EnglishWord mEnglishWord;
    List<EnglishWord> mEnglishWords;
    /**
     * Index of the word shown, into mEnglishWords. It is reset to 0 when the list loads and only
     * grows, up to size - 1.
     */
    private int next;
    TextView tv_fanggezi;
    private long s_time;
    /**
     * Kept as text because it is both parsed to a float for the award request and joined into the
     * congratulation message.
     */
    private String flowerAward = "10";
    /**
     * Set before the award request and cleared only if that request fails, so repeated correct
     * answers on the last word do not send duplicate awards.
     */
    private boolean awardRequested;
    private TextView tv_cizu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_english);
        new ShowFlower(this, 5);
        // Start time of the session, paired with the end time in onDestroy.
        s_time = System.currentTimeMillis();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Records the session span for the YYLY action type before the activity is torn down.
        ActionRecordUtils.saveAction(ActionType.YYLY.getType(), s_time, System.currentTimeMillis(), null, this);
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        // All numeric extras default to 0 when absent.
        int gradeid = intent.getIntExtra("Gradeid", 0);
        int lessonid = intent.getIntExtra("lessonid", 0);
        int termtype = intent.getIntExtra("termtype", 0);
        int unitid = intent.getIntExtra("unitid", 0);
        // If "userID" is missing, uid is null and String.valueOf sends the text "null".
        String uid = intent.getStringExtra("userID");
        ExerciseModel mExerciseModel = new ExerciseModel(this);
        mExerciseModel.addResponseListener(this);
        // Indeterminate, cancelable dialog; it is cancelled and cleared on the first response of
        // any kind.
        dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
        mExerciseModel.getEnglishWord(String.valueOf(uid), gradeid + "", termtype, lessonid, unitid);

    }

    private void initView() {
        et = (EditText) findViewById(R.id.et_lianzifayin);
        btn_next = (Button) findViewById(R.id.btn_lianzilianyin_next);
        btn_chongxie = (Button) findViewById(R.id.btn_lianzilianyin_chongxie);
        ib_fayin = (ImageButton) findViewById(R.id.ib_lianzilianyin_fayin);
        tv_fanggezi = (TextView) findViewById(R.id.tv_lianzilianyin_fangge);
        tv_cizu = (TextView) findViewById(R.id.tv_lianzilianyin_cizu);
        tv_cizu.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setListener() {
        btn_next.setOnClickListener(this);
        btn_chongxie.setOnClickListener(this);
        ib_fayin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_return:
            finish();
            break;

        case R.id.ib_lianzilianyin_fayin:
            // Playback and speech run on a new thread so the UI thread is not blocked while audio
            // loads.
            new Thread() {
                @Override
                public void run() {
                    if (mEnglishWord != null) {
                        String url = mEnglishWord.getAudio();
                        try {
                            // A usable URL is played. A null URL, or one equal to the bare service
                            // base, falls back to speaking "word,meaning" aloud.
                            if (url != null && !"http://api.example/ws".equals(url.trim())) {
                                AudioUtils.playAudio(url);
                            } else {
                                StarApplication.getSpeechSynthesizer().speak(mEnglishWord.getWord() + "," + mEnglishWord.getMeaning());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            StarApplication.getSpeechSynthesizer().speak(
                                    mContext.getResources().getString(R.string.tip_this_mp3_is_not_exist));
                        }
                    }

                }
            }.start();
            break;
        case R.id.btn_lianzilianyin_chongxie:
            et.getText().clear();
            break;
        case R.id.btn_lianzilianyin_next:
            if (mEnglishWord != null) {
                String f = mEnglishWord.getWord();// 方格字
                String x = et.getText().toString();// 输入的字或词组
                // Only truly empty input is rejected here; whitespace-only input goes on to the
                // comparison and fails it.
                if (x.length() == 0) {
                    ToastUtil.show(DayEnglishLianActivity.this, "请先在练习格内书写");
                    return;
                }
                boolean done = false;
                // Both sides are trimmed and compared case-sensitively, so "Apple" does not match
                // "apple".
                if (x.trim().equals(f.trim())) {
                    et.getText().clear();
                    int size = mEnglishWords.size();
                    if (!ToolsKit.isEmpty(mEnglishWords)) {
                        // With 3 words, correct answers move next from 0 to 1 to 2. A correct
                        // answer while next is 2 sets done instead of advancing.
                        if (next < size-1) {
                            mEnglishWord = mEnglishWords.get(++next);
                            // Later words have newlines and spaces stripped from their meaning;
                            // the first word, set in OnMessageResponse, is shown unstripped.
                            String mean = mEnglishWord.getMeaning().replace("\n", "").replace(" ", "");
                            tv_cizu.setText(mean);
                            tv_fanggezi.setText(mEnglishWord.getWord());

                        } else {
                            done = true;
                        }
                    }
                } else {
                    ToastUtil.show(DayEnglishLianActivity.this, "您书写有误!");
                }
                // A wrong answer never sets done, so only a correct answer on the last word can
                // reach the award request.
                if (!ToolsKit.isEmpty(mEnglishWords)) {
                    int size = mEnglishWords.size();
                    // Sent once, after a correct answer on the final word.
                    if (next == size - 1 && done && !awardRequested) {// 等于最后一条
                        awardRequested = true;
                        UserModel mUserModel = new UserModel(this);
                        mUserModel.addResponseListener(this);
                        final MyFruitInfo info = new MyFruitInfo();
                        info.setType(FruitType.YYLY.getType());
                        // "10" parses to 10.0 flowers.
                        info.setFlowers(Float.valueOf(flowerAward));
                        // The Long uid goes through a String into an Integer; a value outside int
                        // range would throw NumberFormatException here.
                        info.setUid(Integer.valueOf(String.valueOf(DataUtils.getUser(this)
                                .getUid())));
                        mUserModel.addMyFruit(info);
                    }
                }

            } else {
                ToastUtil.show(DayEnglishLianActivity.this, "没有字帖哟!");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        if (dlg != null) {
            dlg.cancel();
            dlg = null;
        }

        // The word-list response is matched by a URL suffix, while the award response below is
        // matched by a prefix.
        if (url.endsWith("http://ws.learnapp.example/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}")) {
            if (isSuccess) {
                // data数据
                mEnglishWords = (List<EnglishWord>) json;
                next = 0;
                if (!ToolsKit.isEmpty(mEnglishWords)) {
                    // When the list is non-empty, index 0 is always in range, so the first word is
                    // shown.
                    if (next < mEnglishWords.size()) {
                        mEnglishWord = mEnglishWords.get(next);
                        // 赋值方格字以及词组
                        tv_cizu.setText(mEnglishWord.getMeaning());
                        tv_fanggezi.setText(mEnglishWord.getWord());
                    }
                }

            } else {
                // 错误信息（错误码为1000或1001）
                BasicData mBasicData = (BasicData) json;
                if (mBasicData.getCode() == 1000) {
                    ToastUtil.show(this, getString(R.string.lianzilianyin_code_1000));
                } else if (mBasicData.getCode() == 1001) {
                    ToastUtil.show(this, getString(R.string.lianzilianyin_code_1001));
                }

            }
        }
        if (url.startsWith("http://api.example/ws/user.do?action=addMyFruit")) {// 通关奖励
            if (isSuccess) {
                String content = getResources().getString(R.string.tip_congratulation_get)
                        + flowerAward + getResources().getString(R.string.tip_award_redflower);
                // 弹出对话框
                FlippingLoadingDialog mLoadingDialog = ToolsDialog.showDialog(DayEnglishLianActivity.this, getResources().getString(R.string.tip_trainning_finish), content);
                mLoadingDialog.hideUnOk();
                mLoadingDialog.hideTitle();
                mLoadingDialog.show();
                // OK dismisses the dialog and finishes the activity; the other button only
                // dismisses it, leaving the learner on the last word.
                mLoadingDialog.setOnViewClickListener(new FlippingLoadingDialog.OnViewClickListener() {

                    @Override
                    public void onUnOkClick(FlippingLoadingDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOkClick(FlippingLoadingDialog dialog, View v) {
                        dialog.dismiss();
                        finish();
                    }
                });

            } else {
                // Clearing the flag lets the next correct answer on the last word send the award
                // request again, since next stays at size - 1 and sets done.
                awardRequested = false;
            }
        }

    }

    /**
     * The synthesizer callbacks below are empty, so synthesis events cause nothing on this screen.
     */
    @Override
    public void onBufferProgressChanged(SpeechSynthesizer arg0, int arg1) {
    }

    @Override
    public void onCancel(SpeechSynthesizer arg0) {
    }

    @Override
    public void onError(SpeechSynthesizer arg0, SpeechError arg1) {
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer arg0, byte[] arg1, boolean arg2) {
    }

    @Override
    public void onSpeechFinish(SpeechSynthesizer arg0) {
    }

    @Override
    public void onSpeechPause(SpeechSynthesizer arg0) {
    }

    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer arg0, int arg1) {
    }

    @Override
    public void onSpeechResume(SpeechSynthesizer arg0) {
    }

    @Override
    public void onSpeechStart(SpeechSynthesizer arg0) {
    }

    @Override
    public void onStartWorking(SpeechSynthesizer arg0) {
    }

    @Override
    public void onSynthesizeFinish(SpeechSynthesizer arg0) {
    }
}
