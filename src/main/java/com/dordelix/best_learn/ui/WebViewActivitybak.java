/*
 * Hosts a single WebView screen. onCreate picks the first page from the "code" extra and a few
 * other extras. loadurl is the one entry point for loading: it shows a loading dialog through the
 * handler, attaches a progress listener that hides the dialog at 100 percent, registers
 * MyJavaScriptInterface under the name "star", passes the URL to ToolsKit.synCookies and loads the
 * page. Links whose host matches isOwnHost go back through loadurl, and other links go to an
 * outside app. Page scripts call the "star" bridge to mark homework progress, pause homework, open
 * other screens, play media and show score-share dialogs; these calls set fields such as
 * isAlreadyDoingHomework and mIsShared, which callBack and onResume read later. Time spent is
 * recorded through ActionRecordUtils in two ways: per page on back, counted from s_time, and for
 * the whole screen in onDestroy, counted from start_time.
 */
package com.dordelix.best_learn.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.FuncConstants;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.dialog.ShowScoreShareDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.ActionRecordUtils;
import com.dordelix.best_learn.util.ActionType;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载 网页 实现类
 */
public class WebViewActivitybak extends BaseActivity {

    /**
     * init appends this token to the WebView's default user agent after "; ", so every request
     * from this screen carries it.
     */
    public static final String ANDROID_USER_AGENT = "YXH-Client";

    /**
     * Log tag used by the external-link fallback and by the bridge's video and share logging.
     */
    protected static final String TAG = WebViewActivitybak.class.getSimpleName();

    /**
     * Screen selector read from the "code" extra. onCreate, onResume, onDestroy and callBack all
     * branch on it with equals or startsWith, so once the intent has extras it must carry a
     * non-null "code".
     */
    String code = "";

    /**
     * Read from the "title" extra and shown in tv_title before any branch below replaces it.
     */
    String title = "";

    boolean isCreate = false;

    @ViewInject(R.id.wv)
    WebView wv;

    /**
     * Created in onCreate only when the intent has extras. Message 0 shows the loading dialog and
     * message 1 closes it, and the bridge's pause timer posts to it, so it must exist before
     * loadurl or the bridge runs.
     */
    Handler handler;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.iv_finish)
    private ImageView iv_finish;

    @ViewInject(R.id.tv_share)
    private TextView tv_share;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * First page chosen in onCreate. isOwnHost also treats this URL's host as in-app, so it
     * affects which later links stay inside the WebView.
     */
    String firstUrl = "";

    /**
     * Copied from the WebView each time a page finishes loading.
     */
    String currUrl = "";

    /**
     * Time the latest page finished loading. callBack uses it as the start of the per-topic browse
     * time it records on back.
     */
    long s_time = 0;

    /**
     * Set once, when the extras are read. onDestroy uses it as the start of the whole-screen time
     * record; with no extras it stays 0.
     */
    long start_time = 0;

    @ViewInject(R.id.rl_topbar)
    RelativeLayout rl_topbar;

    /**
     * Logged-in user loaded in init; the bridge's getLoginId and getLoginPhone read from it.
     */
    User user = null;

    /**
     * Set by the page through startDoHomework. When true on a "jtzy" screen, back at the first
     * page asks for confirmation instead of closing, and nothing resets it afterwards.
     */
    boolean isAlreadyDoingHomework = false;

    /**
     * True from a page-requested pause until the user taps continue. The five-minute timer checks
     * it, so an automatic resume happens only if the user has not resumed already.
     */
    boolean isPausedDoHomework = false;

    /**
     * Wall-clock time of the latest pause, used to compute the paused minutes reported on
     * continue.
     */
    long pauseTimeMillis = 0;

    /**
     * Latest pause dialog, kept in a field so the auto-continue timer can dismiss it.
     */
    AlertDialog pauseDialog = null;

    boolean isBack = false;

    private UserModel userModel = null;

    /**
     * Set when the user shares from a score dialog. On the next onResume, a "dopaper" screen then
     * opens registration and closes itself.
     */
    boolean mIsShared = false;

    /**
     * Builds the handler, configures the WebView through init, then picks firstUrl from code and
     * other extras and loads it. Two branches return early: the contest-notice branch, which waits
     * for a server reply, and the guest paper branch, which returns right after loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // Binds the @ViewInject fields (wv, tv_title, rl_topbar and the buttons) from the layout
        // set just above. It must run after setContentView and before any of those fields is used.
        ViewUtils.inject(this);
        userModel = new UserModel(this);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The screen timer starts only when extras exist; with no extras nothing is loaded
                // at all.
                start_time = System.currentTimeMillis();
                code = bundle.getString("code");
                title = bundle.getString("title");
                tv_title.setText(title);
                isCreate = bundle.getBoolean("isCreate", false);
                // Must be assigned before init and loadurl, because loadurl posts message 0 at
                // once and its progress listener later posts message 1.
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // Only 0, 1 and 10 trigger an action; super.handleMessage runs for every
                        // message.
                        switch (msg.what) {
                            case 0:
                                showLoadingDialog();
                                break;
                            case 1:
                                closeLoadingDialog();
                                break;
                            case 10:
                                finish();
                            default:
                                break;
                        }

                        super.handleMessage(msg);
                    }
                };
                init();
                // The boolean "action" extra takes priority over every code branch below and opens
                // the publish-topic page for the forum named by code.
                if (bundle.getBoolean("action", false)) {
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=publishtopic&forumcode=" + code;
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_XXSQ_XTPHB")) {
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=billboard&pageNumber=1";
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_XXSQ_XXWYH_SQGZ") || code.equals("XXDD_XXSQ_XXWYH_SQWORK")
                        || code.equals("XXDD_XXSQ_XXWYH_WYBPS_WYZZ") || code.equals("XXDD_XXSQ_CYWY")
                        || code.equals("XXDD_XXSQ_WYMD")) {
                    // code is passed through as the forum code, so these five codes share one page
                    // type.
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=starCommittee&forumcode=" + code + "&pageNumber=1";
                    loadurl(wv, firstUrl);
                } else if (code.equals("jtzy")) {
                    // isSchooled -1 (extra absent) adds no flag, 5 adds type=5, and any other
                    // value adds isSchooled=1. For example, subject 2 with isSchooled 0 gives
                    // subjectid=2, the user's uid, then isSchooled=1.
                    int isSchooled = getIntent().getIntExtra("isSchooled", -1);
                    int subject = getIntent().getIntExtra("subject", 1);
                    long uid = DataUtils.getUser(this).getUid();
                    if (isSchooled == -1) {
                        firstUrl = "http://client.studyapp.example/ws/make.do?action=makeHomework2&subjectid=" + subject + "&uid=" + uid;
                    } else {
                        if (isSchooled == 5) {
                            firstUrl = "http://client.studyapp.example/ws/make.do?action=makeHomework2&subjectid=" + subject + "&uid=" + uid + "&type=5";
                        } else {
                            firstUrl = "http://client.studyapp.example/ws/make.do?action=makeHomework2&subjectid=" + subject + "&uid=" + uid + "&isSchooled=1";
                        }
                    }
                    loadurl(wv, firstUrl);
                } else if (code.equals("blcgclassify")) {
                    // Both extras default to 1, so a missing type still puts type=1 in the URL.
                    int subject = getIntent().getIntExtra("subject", 1);
                    int type = getIntent().getIntExtra("type", 1);
                    long uid = DataUtils.getUser(this).getUid();
                    firstUrl = "http://client.studyapp.example/ws/make.do?action=makeHomework2&subjectid="
                            + subject + "&uid=" + uid + "&type=" + type;
                    loadurl(wv, firstUrl);
                } else if (code.equals("better_edu")) {
                    firstUrl = "http://client.studyapp.example/ws/better.do?action=postpage&topicid={topicid}";
                    // A missing "topicid" extra becomes -1 in the URL, giving topicid=-1.
                    firstUrl = firstUrl.replace("{topicid}", String.valueOf(getIntent().getIntExtra("topicid", -1)));
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_FDGG_ZSJS")) {
                    // KEY_CONTEST_TYPE picks both the title and the list. 6, 7 and 9 add their own
                    // ptype; 60 fetches a notice instead; any other value, including the default
                    // -1, shows the full list without a page number.
                    int type = getIntent().getIntExtra("KEY_CONTEST_TYPE", -1);
                    if (type == 6) {
                        tv_title.setText("语数英竞赛");
                        firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=6";
                    } else if (type == 7) {
                        tv_title.setText("综合能力竞赛");
                        firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=7";
                    } else if (type == 60) {// 公告
                        tv_title.setText("竞赛公告");
                        // The notice branch shows the loading dialog itself, because no loadurl
                        // runs until the server replies.
                        showLoadingDialog();
                        // The listener acts only on the response whose URL matches the notice-id
                        // request. On success, json is cast to Integer and fills {topicid};
                        // otherwise a toast is shown and the screen closes.
                        userModel.addResponseListener(new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                                WebViewActivitybak.this.closeLoadingDialog();
                                if (url.equals("http://client.study-app.example/ws/bbsws.do?action=getNoticeId")) {
                                    if (isSuccess) {
                                        String detailUrl = "http://client.studyapp.example/ws/bbsws.do?action=postpage&topicid={topicid}";
                                        detailUrl = detailUrl.replace("{topicid}", String.valueOf(((Integer) json).intValue()));
                                        WebViewActivitybak.this.loadurl(WebViewActivitybak.this.wv, detailUrl);
                                    } else {
                                        ToastUtil.show(mContext, "暂无公告");
                                        finish();
                                    }
                                }
                            }
                        });
                        userModel.getNoticeId();
                        // Skips the shared loadurl call and the rest of onCreate; the page loads
                        // later from the listener above.
                        return;
                    } else if (type == 9) {
                        tv_title.setText("安全竞赛");
                        firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showallCompetition&pageNumber=1&forumcode=XXDD_FDGG&ptype=9";
                    } else {
                        tv_title.setText("竞赛榜");
                        firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showallCompetition&forumcode=XXDD_FDGG";
                    }
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_QDLY_XGTD_XXXG")) {
                    firstUrl = "http://client.studyapp.example/ws/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1";
                    firstUrl = firstUrl.replace("{forumcode}", "XXDD_QDLY_XGTD_XXXG");
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_QDLY_XGTD_WSAQ")) {
                    firstUrl = "http://client.studyapp.example/ws/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1";
                    firstUrl = firstUrl.replace("{forumcode}", "XXDD_QDLY_XGTD_WSAQ");
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_QDLY_XGTD_ZWGL")) {
                    firstUrl = "http://client.studyapp.example/ws/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1";
                    firstUrl = firstUrl.replace("{forumcode}", "XXDD_QDLY_XGTD_ZWGL");
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_QDLY_XGTD_JWLY")) {
                    firstUrl = "http://client.studyapp.example/ws/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1";
                    firstUrl = firstUrl.replace("{forumcode}", "XXDD_QDLY_XGTD_JWLY");
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_NEW_ACTIVITY")) {
                    int topicid = getIntent().getIntExtra("topicid", -1);
                    int paperId = getIntent().getIntExtra("paperId", -1);
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=postpageHobby&topicid={topicid}&paperid={paperid}";
                    // Both ids default to -1. For example, topicid 12 and paperId 3 give
                    // topicid=12&paperid=3.
                    firstUrl = firstUrl.replace("{topicid}", String.valueOf(topicid)).replace("{paperid}", String.valueOf(paperId));
                    loadurl(wv, firstUrl);
                } else if (code.equals("consolidatepaper")) {
                    int id = getIntent().getIntExtra("id", -1);
                    long uid = DataUtils.getUser(this).getUid();
                    firstUrl = "http://client.studyapp.example/ws/consolidate.do?action=previewPaper&uid={uid}&id={id}";
                    firstUrl = firstUrl.replace("{uid}", String.valueOf(uid)).replace("{id}", String.valueOf(id));
                    loadurl(wv, firstUrl);
                } else if (code.equals("dopaper")) {
                    int id = getIntent().getIntExtra("id", -1);
                    // With no current user, the contest page loads with uid=0 and onCreate returns
                    // at once. A logged-in user gets the exam-paper URL with their own uid.
                    if (StarApplication.getApplication().getCurrentUser() == null) {
                        firstUrl = "http://client.studyapp.example/ws/consolidate.do?action=contest&id={id}&uid=0";
                        firstUrl = firstUrl.replace("{id}", String.valueOf(id));
                        loadurl(wv, firstUrl);
                        return;
                    } else {
                        long uid = DataUtils.getUser(this).getUid();
                        firstUrl = "http://client.studyapp.example/ws/consolidate.do?action=getExamPaper&id={id}&uid={uid}";
                        firstUrl = firstUrl.replace("{uid}", String.valueOf(uid)).replace("{id}", String.valueOf(id));
                        loadurl(wv, firstUrl);
                    }
                } else if (code.equals("TEST_PAPERS_CHEATS")) {
                    int id = getIntent().getIntExtra("id", -1);
                    firstUrl = "http://client.studyapp.example/ws/consolidate.do?action=viewTips&id={id}";
                    firstUrl = firstUrl.replace("{id}", String.valueOf(id));
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_WORKPAPER")) {
                    int id = getIntent().getIntExtra("KEY_WORKPAPER_ID", -1);
                    firstUrl = "http://client.studyapp.example/ws/homework.do?action=gradeReportList&id={id}";
                    firstUrl = firstUrl.replace("{id}", String.valueOf(id));
                    loadurl(wv, firstUrl);
                } else if (code.equals("_ctphb")) {
                    firstUrl = "http://client.studyapp.example/ws/errorstatistic.do?action=errorStaPoints&pageNumber=1";
                    loadurl(wv, firstUrl);
                } else if (code.equals("teacherRemark")) {
                    long uid = DataUtils.getUser(this).getUid();
                    int homeworkid = getIntent().getIntExtra("homeworkid", 0);
                    // The template comes from UrlConstant and must contain {homeworkid} and {uid};
                    // homeworkid defaults to 0.
                    firstUrl = UrlConstant.teacherRemark_xiangqing;
                    firstUrl = firstUrl.replace("{homeworkid}", homeworkid + "").replace("{uid}", uid + "");
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK") || code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")) {
                    // code is reused as the forum code for these two codes.
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=familytoEvents&forumcode=" + code + "&pageNumber=1";
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_KCPJ")) {

                    // 课程评价
                    String lessonId = this.getIntent().getStringExtra("lessonId").trim();
                    // The "lessonId" extra must be present because trim is called on it. parameter
                    // 0 and 2 load the same URL, 1 and 3 share the other endpoint, 5 adds type=2,
                    // and any other value (default -1) leaves out pageNumber.
                    int parameter = this.getIntent().getIntExtra("parameter", -1);

                    if (parameter == 0) {
                        firstUrl = "http://client.studyapp.example/ws/trainLesson.do?action=getComments&pageNumber=1&lessonId=" + lessonId;
                    } else if (parameter == 1) {
                        firstUrl = "http://client.studyapp.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId=" + lessonId;
                    } else if (parameter == 2) {
                        firstUrl = "http://client.studyapp.example/ws/trainLesson.do?action=getComments&pageNumber=1&lessonId=" + lessonId;
                    } else if (parameter == 3) {
                        firstUrl = "http://client.studyapp.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId=" + lessonId;
                    } else if (parameter == 5) {
                        firstUrl = "http://client.studyapp.example/ws/trainLesson.do?action=getComments&pageNumber=1&type=2&lessonId=" + lessonId;
                    } else {
                        firstUrl = "http://client.studyapp.example/ws/trainLesson.do?action=getComments&lessonId=" + lessonId;
                    }
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_CXSJ_CJBG")) {

                    this.getIntent().getStringExtra("KEY_USER_ID").trim();
                    firstUrl = "http://client.studyapp.example/ws/homework.do?action=gradeReportList";
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_EPPJ")) {

                    // 课程评价
                    String lessonId = getIntent().getStringExtra("lessonId").trim();
                    // The trimmed lessonId is appended as is. Unlike the XXDD_WFPJ branch below,
                    // no pageNumber is sent.
                    firstUrl = "http://client.studyapp.example/ws/aflatunLesson.do?action=getCommentsTest&lessonId=" + lessonId;
                    loadurl(wv, firstUrl);
                } else if (code.equals("XXDD_WFPJ")) {

                    // 课程评价
                    String lessonId = getIntent().getStringExtra("lessonId").trim();
                    firstUrl = "http://client.studyapp.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId=" + lessonId;
                    loadurl(wv, firstUrl);
                } else if (code.equals("KEY_STARSSHINE_USAGE")) {
                    // This code restyles the top bar, forces the title visible and replaces the
                    // title extra with a string resource.
                    rl_topbar.setBackgroundResource(R.drawable.nav_common_img_dis);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(getResources().getString(R.string.xingdao_usage));
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showalltopic&forumcode=XXDD_FDGG_SHSMS&pageNumber=1";
                    loadurl(wv, firstUrl);
                } else {
                    // Fallback for every other code. The prefixes below are checked in order and
                    // the first match reports a click through countClicks; one prefix shows the
                    // share button instead. Then the topic list with forumcode set to code is
                    // loaded.
                    User user = DataUtils.getUser(this);
                    if (code.startsWith("XXDD_TTXS_ZXTW")) {// 统计点击次数
                        userModel.countClicks(user.getUid(), FuncConstants.ZZTW.getType());
                    } else if (code.startsWith("XXDD_XXSQ_WCBF")) {// 统计点击次数
                        userModel.countClicks(user.getUid(), FuncConstants.WCBF.getType());
                    } else if (code.startsWith("XXDD_XXSQ_XXDLB")) {// 统计点击次数
                        userModel.countClicks(user.getUid(), FuncConstants.XXDLB.getType());
                    } else if (code.startsWith("XXDD_FDGG_XPYC")) {// 统计点击次数
                        userModel.countClicks(user.getUid(), FuncConstants.XXYC.getType());
                    } else if (code.startsWith("XXDD_FDGG_QSMX")) {// 统计点击次数
                        userModel.countClicks(user.getUid(), FuncConstants.QSMX.getType());
                    } else if (code.startsWith("XXDD_XXSQ_GRJZ_WSXW")) {
                        // Only this prefix shows tv_share, whose click shares a fixed topic list.
                        tv_share.setVisibility(View.VISIBLE);
                    }
                    firstUrl = "http://client.studyapp.example/ws/bbsws.do?action=showalltopic&forumcode=" + code;
                    // For example, code ABC gives forumcode=ABC&pageNumber=1.
                    firstUrl += "&pageNumber=1";
                    loadurl(wv, firstUrl);
                }
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> list = inputMethodManager
                .getEnabledInputMethodList();
        for (InputMethodInfo inputMethodInfo : list) {

            inputMethodInfo.getClass();
        }

        inputMethodManager.getCurrentInputMethodSubtype();

        Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        List<InputMethodInfo> mInputMethodProperties = inputMethodManager
                .getEnabledInputMethodList();
        final int N = mInputMethodProperties.size();
        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);
            if (imi
                    .getId()
                    .equals(Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD))) {
                break;
            }
        }
    }

    /**
     * After a share from a "dopaper" score dialog, goes straight to registration and closes.
     * Otherwise, reloads the page unless code is one of the listed exceptions, then hands any
     * pending uploaded-answer picture path to the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (code.equals("dopaper") && mIsShared) {
            toRegisterUI();
            finish();
        } else {
            // These three codes keep their page without reloading, but still receive the upload
            // callback below.
            if (code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK")
                    || code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")
                    || code.equals("jtzy")) {
            } else if ("XXDD_QDLY_KLYD_MJZL".equals(code)) {
                // This code skips both the reload and the upload callback.
                return;
            } else if (!(code.equals("dopaper") || code.equals("blcgclassify")) &&
            		!code.equals("XXDD_FDGG_ZSJS") && !code.startsWith("XXDD_QDLY_TZXL")
            		) {// 如果不是做作业，每次onResume时都刷新
                // Covers every code not listed above, so returning from another screen shows fresh
                // content. Paper, contest and XXDD_QDLY_TZXL pages keep their current state.
                wv.reload();
            }

            // When the stored path is non-empty, it is passed to the page's onuploadSuccess
            // function, then cleared so the same path is delivered only once.
            String upLoadPicPath = DataUtils.getRecordUpLoadAnswerPicPath(this);//获取标志、答案图片路径
            if (!upLoadPicPath.equals("")) {
                // The path goes between single quotes inside the javascript: URL, so a quote in
                // the path would end the string argument early.
                wv.loadUrl("javascript:onuploadSuccess('" + upLoadPicPath + "')");
                DataUtils.recordUpLoadAnswerPicPath(this, "");//记录完成后清空
            }
        }
    }

    /**
     * Records the time on screen, from start_time to now, for the first code prefix that matches;
     * codes matching none record nothing. This runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (code.startsWith("XXDD_QDLY_MRMJ")) {
            // For example, a screen opened 120000 ms before closing records an MRMJ action
            // spanning those two minutes with no topic id.
            ActionRecordUtils.saveAction(ActionType.MRMJ.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("XXDD_QDLY_TZXL")) {
            ActionRecordUtils.saveAction(ActionType.KZXL.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("XXDD_FDGG_XPYC")) {
            ActionRecordUtils.saveAction(ActionType.XXYC.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("XXDD_FDGG_QSMX")) {
            ActionRecordUtils.saveAction(ActionType.QSMX.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("XXDD_FDGG_XQAH")) {
            ActionRecordUtils.saveAction(ActionType.XQAH.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("XXDD_QDLY_MHTT")) {
            ActionRecordUtils.saveAction(ActionType.MHTT.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        } else if (code.startsWith("jtzy")) {
            ActionRecordUtils.saveAction(ActionType.JTZY.getType(), start_time,
                    System.currentTimeMillis(), null, this);
        }
        super.onDestroy();
    }

    /**
     * Handles the three top-bar views bound by the annotation. Back goes through onBackPressed and
     * so callBack, with its per-page time record; the close icon finishes at once without that
     * record.
     */
    @OnClick({R.id.tv_share, R.id.iv_back, R.id.iv_finish})
    public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                String url = "http://client.studyapp.example/ws/bbsws.do?action=showalltopic&forumcode=XXDD_XXSQ_GRJZ_WSXW&pageNumber=1";
                // The share text is a string resource, a space, then the same URL that is used as
                // the link.
                showShare(getResources().getString(R.string.str_i_am_star_king) + " " + url, url, "");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare(String shareContent, String shareUrl,
                           String shareEvaluateContent) {
        // All three link fields get the same shareUrl. Every caller passes an empty comment, so
        // only shareContent and shareUrl vary.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareContent);
        // url是分享的链接
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论
        oks.setComment(shareEvaluateContent);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        oks.show(this);
    }



    private void showShareTest(String shareContent, String shareUrl,
                               String shareEvaluateContent) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareContent);
        // url是分享的链接
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论
        oks.setComment(shareEvaluateContent);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        oks.show(this);
    }



    /**
     * Opens SpecVideoPlayActivity with the same URL under both extra names. It is started for a
     * result, but onActivityResult only passes the result on to the superclass.
     */
    private void startLoadVideo(String videoUrl) {
        Intent intent = new Intent();
        intent.setClass(this, SpecVideoPlayActivity.class);
        intent.putExtra("videoAbsoluteUrl", videoUrl);
        intent.putExtra("videoUrl", videoUrl);
        startActivityForResult(intent, 0);
    }

    /**
     * Called for the first page and for every same-host link, so each call replaces the chrome
     * client and re-adds the "star" bridge before loading. Message 0 shows the loading dialog; the
     * progress listener sends 1 at 100 percent.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void loadurl(final WebView view, String url) {
        view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a full 100 closes the dialog; intermediate progress leaves it showing.
                if (progress == 100) {
                    handler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, progress);
            }
        });
        view.addJavascriptInterface(new MyJavaScriptInterface(), "star");
        handler.sendEmptyMessage(0);
        // ToolsKit.synCookies receives this exact URL before loadUrl starts the request.
        ToolsKit.synCookies(this, url);
        Log.d("url start", url);
        view.loadUrl(url);
    }

    /**
     * Opens RegisterActivity without closing this screen; onResume's "dopaper" path finishes right
     * after calling it.
     */
    private void toRegisterUI() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares only the host, ignoring case. A URL is in-app when its host is the fixed client
     * host or firstUrl's host; URLs without a host, such as mailto: links, give false and are
     * handed out.
     */
    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("client.studyapp.example")
                || host.equalsIgnoreCase(Uri.parse(firstUrl).getHost()));
    }

    public void init() {
        // user must be loaded here, because the bridge that loadurl registers returns its uid and
        // phone to page scripts.
        user = DataUtils.getUser(this);
        // Scripting must be on for the "star" bridge and for the javascript: callback in onResume
        // to run.
        wv.getSettings().setJavaScriptEnabled(true);

        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);

        wv.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        // Single-column layout reflows page content to the view's width.
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        wv.getSettings().setLoadWithOverviewMode(true);
        // Appends to whatever default agent the WebView reports, so the device's own agent string
        // stays in front of the token.
        wv.getSettings().setUserAgentString(
                wv.getSettings().getUserAgentString() + "; "
                        + ANDROID_USER_AGENT);

        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        wv.setWebViewClient(new WebViewClient() {

            // Resets s_time for every finished page, so the time recorded on back covers only the
            // page currently shown.
            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("currUrl = " + view.getUrl());
                currUrl = view.getUrl();
                s_time = System.currentTimeMillis();
                super.onPageFinished(view, url);
            }

            // Always returns true, so the WebView never follows a link on its own. Same-host links
            // go through loadurl, which shows the loading dialog and syncs cookies again. Other
            // links go to whatever app handles ACTION_VIEW, and if no app does, the link is
            // dropped with a log line.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isOwnHost(url)) {
                    loadurl(view, url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no activity for url");
                    }
                }
                return true;
            }

        });
    }


    @Override
    public void onBackPressed() {
        // The return value of callBack is not used here; the system back action is always handled
        // by callBack.
        callBack(KeyEvent.KEYCODE_BACK);
    }

    /**
     * A true result from callBack consumes the key; false passes it on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown-->", "back");
        boolean isReturnTrue = callBack(keyCode);

        if (isReturnTrue) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On back, first records browse time for the page being left, then either steps back through
     * the WebView's history or closes the screen; returns true when it handled the key. For
     * example, on an XXDD_XXSQ screen showing a page with topicid=17 that finished loading 30 s
     * earlier, back saves an XXSQ action covering those 30 s with id "17".
     */
    private boolean callBack(int keyCode) {
        boolean isReturnTrue = false;
        // With no current URL, for example while the notice branch is still waiting, any key
        // closes the screen and is consumed.
        if (wv.getUrl() == null) {
            finish();
            isReturnTrue = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("end_url = " + wv.getUrl());
                // URLRequest returns lowercased names and values, so topicId or TOPICID in the URL
                // both match the topicid lookups below.
                Map<String, String> m = URLRequest(wv.getUrl());
                // 记录浏览时长
                if (code.startsWith("XXDD_XXSQ")) {
                    if (m.containsKey("topicid")) {
                        // Only pages whose query carries topicid are recorded; pages without it
                        // leave no browse record.
                        ActionRecordUtils.saveAction(ActionType.XXSQ
                                        .getType(), s_time, System.currentTimeMillis(),
                                m.get("topicid"), this);
                    }
                } else if (code.startsWith("XXDD_QDLY_KLYD")) {
                    if (m.containsKey("topicid")) {
                        ActionRecordUtils.saveAction(ActionType.KLYD.getType(),
                                s_time, System.currentTimeMillis(), m.get("topicid"),
                                this);
                    }
                } else if (code.startsWith("XXDD_TTXS_ZXTW")) {
                    if (m.containsKey("topicid")) {
                        ActionRecordUtils.saveAction(ActionType.ZXTW.getType(),
                                s_time, System.currentTimeMillis(), m.get("topicid"),
                                this);
                    }
                } else if (code.startsWith("jtzy")) {
                    if (m.containsKey("topicid")) {
                        ActionRecordUtils.saveAction(ActionType.JTZY.getType(),
                                s_time, System.currentTimeMillis(), m.get("topicid"),
                                this);
                    }
                }
            }
            // Back with history comes here. The checks run in order, and the first three URL
            // patterns close the screen instead of stepping back.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
                wv.getUrl();

                if (wv.getUrl().contains("showWCBF")) {// 玩出北方
                    finish();
                    isReturnTrue = true;
                } else if (wv.getUrl().contains("showStartGift")) {// 星星礼包
                    finish();
                    isReturnTrue = true;
                } else if (wv.getUrl().endsWith("submitHomework")) {
                    finish();
                    isReturnTrue = true;
                } else if (wv.getUrl().indexOf("action=submitExamPaper") >= 0
                        && code.equals("XXDD_FDGG_ZSJS")) {// 提交答案
                    // After a contest paper is submitted, history is cleared and the contest list
                    // is loaded again, so back cannot return to the submitted paper.
                    wv.clearHistory();
                    WebViewActivitybak.this.loadurl(
                            wv,
                            "http://client.studyapp.example/ws/bbsws.do?action=showallCompetition&forumcode=XXDD_FDGG");
                    isReturnTrue = true;
                } else if (wv.getUrl().indexOf("action=showallCompetition") >= 0
                        && code.equals("XXDD_FDGG_ZSJS")) {// 竞赛榜单
                    finish();
                    isReturnTrue = true;
                } else {
                    // Default: steps one page back in the WebView's history and consumes the key.
                    wv.goBack();
                    isReturnTrue = true;
                    Log.d("url end", wv.getUrl());
                }
            } else {// 按返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // At the first page of a "jtzy" screen after startDoHomework, the user must
                    // confirm before leaving; cancel keeps the screen open.
                    if (code.startsWith("jtzy") && isAlreadyDoingHomework) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle(getResources().getString(R.string.tip_tip))
                                .setMessage(getResources().getString(R.string.tip_doing_homework_surequit))
                                .setPositiveButton(
                                        getResources().getString(R.string.tip_sure),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                finish();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(R.string.str_cancel),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).create();
                        dialog.show();
                    } else {
                        finish();
                        // Returns true directly, skipping the false assignment below.
                        return true;
                    }
                }
                // Reached for a non-back key, or after the homework confirmation is shown, so the
                // caller receives false.
                isReturnTrue = false;
            }
        }
        return isReturnTrue;
    }

    /**
     * get url arguments, tag:directly even facilitate packing
     *
     * @param URL
     * @return
     */
    public Map<String, String> URLRequest(String URL) {
        // Splits the query on & and each piece on =. The value is the text between the first and
        // second =, a bare name maps to an empty value, and empty pieces are skipped. For example,
        // p.do?Action=Show&topicId=17&flag&&x=a=b gives action→show, topicid→17, flag→"" and x→a.
        // A URL with no query returns an empty map.
        Map<String, String> mapRequest = new HashMap<String, String>();

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // each parameter is cut every group
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");

            // if the parameter dealt case, he appeared equal
            if (arrSplitEqual.length > 1) {
                // Duplicate names overwrite each other in the HashMap, so the last occurrence
                // wins.
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;

    }

    /**
     * * parsing out URL arguments
     *
     * @param strURL
     * @return
     */
    private static String TruncateUrlPage(String strURL) {
        // Trims and lowercases the URL, then returns the text between the first and second "?", or
        // null when there is no "?", nothing follows it, or the URL is under two characters. For
        // example, X.do?A=1#top gives a=1#top, keeping any fragment.
        String strAllParam = null;
        String[] arrSplit = null;

        // Lowercasing happens before the split, so both names and values come out in lower case.
        strURL = strURL.trim().toLowerCase();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    public class MyJavaScriptInterface {
        /**
         * These tags wrap each line of the share dialog text in its own paragraph.
         */
        String P_BEFORE_TAG = "<p align='center'>";
        String P_AFTER_TAG = "</p>";

        AlertDialog mAlertDialog = null;

        /**
         * Marks homework as started, so back at the first page of a "jtzy" screen asks before
         * closing.
         */
        @JavascriptInterface
        public void startDoHomework() {
            isAlreadyDoingHomework = true;
        }

        @JavascriptInterface
        public void getCourseSecretList() {
            // Opens another screen through NavigationUtils, with this activity as the context.
            NavigationUtils.toThreeGoodSecretPackageUI(WebViewActivitybak.this);
        }

        /**
         * Shows a non-cancelable dialog; its continue button reports the paused minutes, rounded
         * to one decimal, through goOnDoHomework. uid and hwId must be integer strings because
         * they go through Integer.parseInt.
         */
        @JavascriptInterface
        public void pauseDoHomework(final String uid, final String hwId) {
            isPausedDoHomework = true;
            pauseTimeMillis = System.currentTimeMillis();

            pauseDialog = new AlertDialog.Builder(WebViewActivitybak.this)
                    .setTitle(getResources().getString(R.string.tip_tip))
                    .setMessage(getResources().getString(R.string.tip_please_press_continue))
                    .setPositiveButton(
                            getResources().getString(R.string.tip_continue),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    isPausedDoHomework = false;

                                    // Float minutes from milliseconds: 90000 ms gives
                                    // 90000/1000/60 = 1.5, and the "#.#" format keeps one decimal,
                                    // so 200000 ms becomes 3.3.
                                    float pauseTime = (float) (System.currentTimeMillis() - pauseTimeMillis) / 1000 / 60;
                                    DecimalFormat df = new DecimalFormat("#.#");
                                    pauseTime = Float.parseFloat(df.format(pauseTime));

                                    userModel.goOnDoHomework(Integer.parseInt(uid),
                                            Integer.parseInt(hwId), pauseTime);
                                }
                            }).create();
            // Both flags stop back or an outside touch from closing the dialog, so continue or the
            // timer is the only way out.
            pauseDialog.setCancelable(false);
            pauseDialog.setCanceledOnTouchOutside(false);
            pauseDialog.show();

            // 5分钟后仍未继续则自动继续
            handler.postDelayed(new Runnable() {

                // Runs 5 * 60 * 1000 = 300000 ms after the pause. If continue has not been tapped,
                // it dismisses the dialog, shows a toast and reports a fixed 5-minute pause; a tap
                // before then clears isPausedDoHomework, so this does nothing.
                @Override
                public void run() {
                    if (isPausedDoHomework) {
                        pauseDialog.dismiss();
                        ToastUtil
                                .show(mContext,
                                        mContext.getResources().getString(
                                                R.string.tip_continue_homework));
                        userModel.goOnDoHomework(Integer.parseInt(uid),
                                Integer.parseInt(hwId), 5);
                    }
                }
            }, 5 * 60 * 1000);

        }

        /**
         * Opens the picture upload screen; onResume later forwards any stored answer picture path
         * to the page.
         */
        @JavascriptInterface
        public void UploadAnswerImages() {
            Intent intent = new Intent();
            intent.setClass(WebViewActivitybak.this, UpLoadPicActivityNew.class);
            WebViewActivitybak.this.startActivity(intent);
        }

        @JavascriptInterface
        public void playAudio(final String audioUrl) {
            // Each call starts its own thread; exceptions from AudioUtils.playAudio are printed
            // and not returned to the page.
            new Thread() {
                public void run() {
                    try {
                        AudioUtils.playAudio(audioUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        /**
         * Hands the URL to startLoadVideo, which opens the player screen.
         */
        @JavascriptInterface
        public void playVideo(String videoUrl) {
            Log.i(TAG, "======>>>palyVideo(String videoUrl)");
            startLoadVideo(videoUrl);
        }

        @JavascriptInterface
        public void toMyFruit() {
            NavigationUtils.toThreeGoodBankActivity(mContext);
        }

        /**
         * Returns the uid of the user loaded in init.
         */
        @JavascriptInterface
        public long getLoginId() {
            return user.getUid();
        }

        /**
         * 获取登录用户的电话
         *
         * @return 返回脱敏的电话
         */
        @JavascriptInterface
        public String getLoginPhone() {
            // Only 11-character values are masked, with indices 4 to 7 replaced: 12345678901 gives
            // 1234 + **** + 901 = 1234****901. Any other length is returned unchanged.
            String phone = user.getPhone();
            // 中间用*代替
            if (phone.length() == 11) {
                phone = phone.substring(0, 4) + "****" + phone.substring(8);
            }
            return phone;
        }

        /**
         * Returns without a dialog when the current user's role code is "4". Otherwise builds
         * three paragraphs: the score line with {score} filled in, a comment chosen by score, and
         * a fixed closing line. A score of 80 to 100 inclusive picks one comment and any other
         * number picks the other; for example, 85 gives the first and 79.5 the second. A score
         * that fails to parse leaves the comment empty, because the exception is caught.
         */
        @JavascriptInterface
        public void share(final String paperId, final String uniqueKey, final String score) {
            Log.i(TAG, "WebView share the register test ------>>>paperId=" + paperId + ",uniqueKey=" + uniqueKey + ",score=" + score);
            if (StarApplication.getApplication().getCurrentUser() != null
                    && StarApplication.getApplication().getCurrentUser().getRolecode().equals("4")) {
                return;
            }
            String comment = "";
            try {
                if (Float.valueOf(score.trim()) >= 80 && Float.valueOf(score.trim()) <= 100) {
                    comment = mContext.getResources().getString(R.string.title_share_register_test_comment_80_100);
                } else {
                    comment = mContext.getResources().getString(R.string.title_share_register_test_comment_80);
                }
            } catch (Exception e) {
            }
            // Html.fromHtml turns the built string into styled text; the comment paragraph is
            // wrapped in a FONT tag for its colour.
            Spanned text = Html.fromHtml(
                    P_BEFORE_TAG + mContext.getResources().getString(R.string.title_share_register_test_first).replace("{score}", score) + P_AFTER_TAG
                            + P_BEFORE_TAG + "<FONT color='#FF4500'>" + comment + "</FONT>" + P_AFTER_TAG
                            + P_BEFORE_TAG + mContext.getResources().getString(R.string.title_share_register_test_second) + P_AFTER_TAG);

            final ShowScoreShareDialog showScoreShareDialog = new ShowScoreShareDialog(mContext);
            showScoreShareDialog.setMsg(text);
            // Sharing builds the contest-details link with uid=0, then sets mIsShared so that
            // onResume on a "dopaper" screen moves to registration.
            showScoreShareDialog.setOnPositiveListener(mContext.getResources().getString(R.string.str_share), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://client.studyapp.example/ws/contest.do?action=getContestDetailsByPaperId&paperId={paperId}&uniqueKey={uniqueKey}&uid=0&score={score}";
                    // Null arguments become "", because String.replace does not accept a null
                    // replacement.
                    url = url.replace("{paperId}", paperId == null ? "" : paperId)
                            .replace("{uniqueKey}", uniqueKey == null ? "" : uniqueKey)
                            .replace("{score}", score == null ? "" : score);
                    showShare(mContext.getResources().getString(R.string.title_are_you_a_good_parent) + " " + url, url, "");
                    mIsShared = true;
                    showScoreShareDialog.dismiss();
                }
            });
            // The negative button opens registration directly and closes the dialog, without
            // setting mIsShared.
            showScoreShareDialog.setOnNegativeListener(mContext.getResources().getString(R.string.str_reg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRegisterUI();
                    showScoreShareDialog.dismiss();
                }
            });
            showScoreShareDialog.show();
        }

        /**
         * Same flow as the three-argument share, plus a fourth paragraph with {account} filled in;
         * page scripts reach this overload by passing four arguments.
         */
        @JavascriptInterface
        public void share(final String paperId, final String uniqueKey, final String score, final String account) {
            Log.i(TAG, "WebView share the register test ------>>>paperId=" + paperId + ",uniqueKey=" + uniqueKey + ",score=" + score + ",account=" + account);
            if (StarApplication.getApplication().getCurrentUser() != null
                    && StarApplication.getApplication().getCurrentUser().getRolecode().equals("4")) {
                return;
            }
            String comment = "";
            try {
                if (Float.valueOf(score.trim()) >= 80 && Float.valueOf(score.trim()) <= 100) {
                    comment = mContext.getResources().getString(R.string.title_share_register_test_comment_80_100);
                } else {
                    comment = mContext.getResources().getString(R.string.title_share_register_test_comment_80);
                }
            } catch (Exception e) {
            }
            Spanned text = Html.fromHtml(
                    P_BEFORE_TAG + mContext.getResources().getString(R.string.title_share_register_test_first).replace("{score}", score) + P_AFTER_TAG
                            + P_BEFORE_TAG + "<FONT color='#FF4500'>" + comment + "</FONT>" + P_AFTER_TAG
                            + P_BEFORE_TAG + mContext.getResources().getString(R.string.title_share_register_test_second) + P_AFTER_TAG
                            + P_BEFORE_TAG + mContext.getResources().getString(R.string.title_share_register_test_third).replace("{account}", account) + P_AFTER_TAG);
            final ShowScoreShareDialog showScoreShareDialog = new ShowScoreShareDialog(mContext);
            showScoreShareDialog.setMsg(text);
            showScoreShareDialog.setOnPositiveListener(mContext.getResources().getString(R.string.str_share), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://client.studyapp.example/ws/contest.do?action=getContestDetailsByPaperId&paperId={paperId}&uniqueKey={uniqueKey}&uid=0&score={score}";
                    url = url.replace("{paperId}", paperId == null ? "" : paperId)
                            .replace("{uniqueKey}", uniqueKey == null ? "" : uniqueKey)
                            .replace("{score}", score == null ? "" : score);
                    showShare(mContext.getResources().getString(R.string.title_are_you_a_good_parent) + " " + url, url, "");
                    mIsShared = true;
                    showScoreShareDialog.dismiss();
                }
            });
            showScoreShareDialog.setOnNegativeListener(mContext.getResources().getString(R.string.str_reg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRegisterUI();
                    showScoreShareDialog.dismiss();
                }
            });
            showScoreShareDialog.show();
        }

        private void dimissShareDialog() {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        }
    }

}
