/*
 * Shows one WebView whose first page is picked from the "code" extra and other intent extras.
 * Links to the app's own server host, or to the first page's host, stay in the view. Other links
 * go to the system. Pages call back into native code through a JavaScript bridge registered as
 * "star". The bridge can time homework, pause it with a five-minute auto-resume, open video,
 * audio, upload and navigation screens, expose the user's id and masked phone, and show a
 * score-sharing dialog. The code string is shared state: onResume, onDestroy and the back handling
 * read it again to decide reloads, when to finish, and which activity durations to save.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
	protected static final String TAG = WebViewActivity.class.getSimpleName();
	/**
	 * Screen selector read from the extras. It stays an empty string when the intent carries no
	 * extras.
	 */
	String code = "";
	String title = "";
	boolean isCreate = false;
	/**
	 * Start page URL. isOwnHost also treats its host as the app's own, so links on that host load
	 * inside the view.
	 */
	String firstUrl = "";
	@ViewInject(R.id.wv)
	WebView wv;
	/**
	 * Refreshed from the view each time a page finishes loading.
	 */
	String currUrl = "";
	
	/**
	 * Time the latest page finished loading. callBack uses it as the start of the per-page
	 * duration it records on back.
	 */
	long s_time = 0;
	/**
	 * Set once when extras arrive. onDestroy uses it as the start of the whole-screen duration.
	 */
	long start_time = 0;

	/**
	 * Created in onCreate only when extras exist. loadurl posts loading messages to it and the
	 * pause timer posts to it.
	 */
	Handler handler;

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_share)
	private TextView tv_share;
	
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	
	@ViewInject(R.id.iv_finish)
	private ImageView iv_finish;
	
	@ViewInject(R.id.rl_topbar)
	RelativeLayout rl_topbar;

	/**
	 * Loaded in init. The bridge reads the uid and phone from it.
	 */
	User user = null;

	/**
	 * Set by the page through startDoHomework. Nothing here resets it. For jtzy codes it makes a
	 * back press with no history ask for confirmation.
	 */
	boolean isAlreadyDoingHomework = false;

	/**
	 * Pause state: true from a pause call until Continue is pressed or the five-minute timer
	 * fires. When it is false, the pending timer does nothing.
	 */
	boolean isPausedDoHomework = false;
	/**
	 * Start of the current pause, used to compute the minutes reported on Continue.
	 */
	long pauseTimeMillis = 0;

	AlertDialog pauseDialog = null;

	boolean isBack = false;

	public static final String ANDROID_USER_AGENT = "YXH-Client";
   
	private UserModel userModel=null;

	/**
	 * Set after the score dialog's share button. onResume then sends dopaper screens to
	 * registration.
	 */
	boolean mIsShared = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		StatusBarUtil.setTransparent(this);//透明状态栏
		StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary );
		// Must follow setContentView so the injected view fields resolve. Until then wv, tv_title
		// and the others are null.
		ViewUtils.inject(this);
		// Created before the branches because the type 60 branch attaches a response listener to
		// it.
		userModel=new UserModel(this);
		Intent data = getIntent();
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Start of the duration saved in onDestroy.
				start_time = System.currentTimeMillis();
				code = bundle.getString("code");
				title = bundle.getString("title");
				isCreate = bundle.getBoolean("isCreate", false);
				// The no-argument Handler binds to the main thread's looper here. Messages from
				// the chrome client therefore show and close the loading dialog on the UI thread:
				// 0 shows, 1 closes, 10 finishes.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							showLoadingDialog();
							break;
						case 1:
							closeLoadingDialog();
							break;
						case 10:
							finish();
							break;
						}
						super.handleMessage(msg);
					}

				};

				// Must run before any loadurl so the first page already uses these settings and
				// the WebViewClient.
				init();

				// The "action" flag takes precedence over every code check. Each later branch sets
				// firstUrl from code and extras and loads it. A code matching no branch loads
				// nothing.
				if (bundle.getBoolean("action", false)) {
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=publishtopic&forumcode=" + code;
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_XXSQ_XTPHB")) {// 显示系统排行榜
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=billboard&pageNumber=1";
					loadurl(wv, firstUrl);
				
				} else if (code.equals("XXDD_XXSQ_XXWYH_SQGZ")
						|| code.equals("XXDD_XXSQ_XXWYH_SQWORK")
						|| code.equals("XXDD_XXSQ_XXWYH_WYBPS_WYZZ")
						|| code.equals("XXDD_XXSQ_CYWY")
						|| code.equals("XXDD_XXSQ_WYMD")) {// 软委会
					
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=starCommittee&forumcode=" + code
							+ "&pageNumber=1";
					loadurl(wv, firstUrl);
				}else if(code.equals("jtzy")){//家庭作业界面进入
					// A missing isSchooled (-1) adds no parameter and 5 adds type=5. Any other
					// value, for example 0, adds isSchooled=1.
					int isSchooled = getIntent().getIntExtra("isSchooled", -1);
					int subject = getIntent().getIntExtra("subject", 1);
					long uid = DataUtils.getUser(this).getUid();
					if(isSchooled==-1){
						firstUrl ="http://client.study-app.example/ws/make.do?action=makeHomework2&subjectid="+subject+"&uid="+uid;  
				    }else if(isSchooled==5){
				    	firstUrl ="http://client.study-app.example/ws/make.do?action=makeHomework2&subjectid="+subject+"&uid="+uid+"&type=5";
				    }else{
				    	firstUrl ="http://client.study-app.example/ws/make.do?action=makeHomework2&subjectid="+subject+"&uid="+uid+"&isSchooled=1";  
				    }
					loadurl(wv, firstUrl);
				}else if(code.equals("blcgclassify")){//上报成果界面进入
					int subject = getIntent().getIntExtra("subject", 1);
					
					int type = getIntent().getIntExtra("type", 1);
					long uid = DataUtils.getUser(this).getUid();
					firstUrl = "http://client.study-app.example/ws/make.do?action=makeHomework2&subjectid="+subject+"&uid="+uid+"&type="+type;
					loadurl(wv,firstUrl);
				}else if(code.equals("better_edu")){
					// 精彩回顾
					int topicid = getIntent().getIntExtra("topicid", -1);
					
					// A missing topicid extra puts -1 into the URL.
					firstUrl ="http://client.study-app.example/ws/better.do?action=postpage&topicid={topicid}".replace("{topicid}", topicid+"");
					loadurl(wv,firstUrl);
				} else if (code.equals("XXDD_FDGG_ZSJS")) {
					int type = getIntent().getIntExtra("KEY_CONTEST_TYPE", -1);
					int id = getIntent().getIntExtra("id", -1);

					// Types 0 and 6 share one URL and differ only in the title. 7 and 9 build the
					// same URL with their own titles. Example: type 7 with id 12 gives title
					// 综合能力竞赛 and id=12.
					if (type == 6 || type == 0) {
						if(type==0){
							tv_title.setText("竞赛题库");
						}else{
							tv_title.setText("语数英竞赛");
						}
						firstUrl = "http://client.study-app.example/ws/consolidate.do?action=getExamPaper&id={id}".replace("{id}",String.valueOf(id));
					} else if (type == 7) {
						
						tv_title.setText("综合能力竞赛");
						firstUrl = "http://client.study-app.example/ws/consolidate.do?action=getExamPaper&id={id}".replace("{id}",String.valueOf(id));
					}else if (type == 9){
						tv_title.setText("三好小当家");
						firstUrl = "http://client.study-app.example/ws/consolidate.do?action=getExamPaper&id={id}".replace("{id}",String.valueOf(id));
					}else if(type == 60){
						tv_title.setText("排名公告");
						// Type 60 has no fixed page. It first asks the server for a notice id. The
						// listener loads that post on success, or toasts and finishes on failure.
						userModel.addResponseListener(new BusinessResponse() {
							@Override
							public void OnMessageResponse(String url, Object jo,boolean isSuccess) {
								closeLoadingDialog();
								// The listener closes the loading dialog for every response but
								// reacts only to the notice-id URL.
								if(url.equals("http://client.study-app.example/ws/bbsws.do?action=getNoticeId")){
									if(isSuccess){
										// The success payload is cast to Integer, so the model
										// must deliver the id as an Integer.
										String newUrl = "http://client.study-app.example/ws/bbsws.do?action=postpage&topicid={topicid}".replace("{topicid}", String.valueOf((Integer)jo));
										loadurl(wv,newUrl);
									}else{
										ToastUtil.show(mContext,"暂无公告");
										finish();
									}
								}
							}
						});
						showLoadingDialog();
						userModel.getNoticeId();
						// Returns early, skipping the shared loadurl below while the notice id is
						// fetched.
						return;
					}else { //竞赛详情界面
						// Any other type, including a missing one (-1), opens the competition
						// list. callBack closes the screen when back is pressed there in this
						// mode.
						firstUrl = "http://client.study-app.example/ws/bbsws.do?action=showallCompetition&forumcode=XXDD_FDGG";
					}
				// Shared load for types 0, 6, 7, 9 and the fallback.
				loadurl(wv,firstUrl);
				} else if (code.equals("XXDD_QDLY_XGTD_XXXG")||code.equals("XXDD_QDLY_XGTD_WSAQ")
						||code.equals("XXDD_QDLY_XGTD_ZWGL")||code.equals("XXDD_QDLY_XGTD_JWLY")) {
					// 四大行走
					firstUrl="http://client.study-app.example/ws/happyreadingws.do?action=getAllHappyReadPage&forumcode={forumcode}&pageNumber=1".replace("{forumcode}",
							code);
				  
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_NEW_ACTIVITY")){
					// 新活动三行文详情界面
					int topicid = getIntent().getIntExtra("topicid", -1);
					int paperId = getIntent().getIntExtra("paperId", -1);
					
					// Both placeholders are replaced. Missing extras give -1.
					firstUrl =  "http://client.study-app.example/ws/bbsws.do?action=postpageHobby&topicid={topicid}&paperid={paperid}".replace("{topicid}", String.valueOf(topicid))
							.replace("{paperid}", String.valueOf(paperId));
					loadurl(wv,firstUrl);
				} else if (code.equals("consolidatepaper")) {

					// concetest巩固完
					// 成后的跳转界面
					int id = getIntent().getIntExtra("id", -1);
					long uid = DataUtils.getUser(this).getUid();

					firstUrl ="http://client.study-app.example/ws/consolidate.do?action=previewPaper&uid="+uid+"&id="+id;
					loadurl(wv, firstUrl);
				} else if (code.equals("dopaper")) {
					// 竞赛做题
					int id = getIntent().getIntExtra("id", -1);
					// With no current user the page is opened with uid=0. Returning early skips
					// the DataUtils user lookup.
					if(StarApplication.getApplication().getCurrentUser()==null){//游客模式做题
						firstUrl="http://client.study-app.example/ws/consolidate.do?action=contest&id={id}&uid=0".replace("{id}", String.valueOf(id));
						loadurl(wv,firstUrl);
						return;
					}
					long uid = DataUtils.getUser(this).getUid();
					firstUrl ="http://client.study-app.example/ws/consolidate.do?action=getExamPaper&id={id}&uid={uid}"
							.replace("{id}", String.valueOf(id))
							.replace("{uid}", String.valueOf(uid));
					loadurl(wv, firstUrl);
				} else if (code.equals("TEST_PAPERS_CHEATS")) {
					int id = getIntent().getIntExtra("id", -1);
					firstUrl ="http://client.study-app.example/ws/consolidate.do?action=viewTips&id={id}".replace("{id}",String.valueOf(id));
					loadurl(wv, firstUrl);

				
				} 
				else if(code.equals("XXDD_WORKPAPER")){
					int id = getIntent().getIntExtra("KEY_WORKPAPER_ID",-1);
					firstUrl = "http://client.study-app.example/ws/homework.do?action=gradeReportList&id={id}".replace("{id}",String.valueOf(id));
					loadurl(wv, firstUrl);
				} 
				else if (code.equals("_ctphb")) {
					// 错题频率排行榜
					firstUrl = "http://client.study-app.example/ws/errorstatistic.do?action=errorStaPoints&pageNumber=1";
					loadurl(wv, firstUrl);
				} else if (code.equals("teacherRemark")) {
					
					long uid = DataUtils.getUser(this).getUid();
					int homeworkid = getIntent().getIntExtra("homeworkid", 0);
					// Fills the {homeworkid} and {uid} placeholders of the shared template. A
					// missing homeworkid becomes 0.
					firstUrl = UrlConstant.teacherRemark_xiangqing.replace(
							"{homeworkid}", homeworkid + "").replace("{uid}",
							uid + "");
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK")
						|| code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")) {
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=familytoEvents&forumcode=" + code
							+ "&pageNumber=1";
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_KCPJ")) {
					// 课程评价
					String lessonId = getIntent().getStringExtra("lessonId").trim();
					int parameter = getIntent().getIntExtra("parameter",-1);
					// Parameters 0 and 2 map to the same URL, and so do 1 and 3. 5 adds type=2.
					// Any other value drops pageNumber.
					if(parameter==0){
						firstUrl = "http://client.study-app.example/ws/trainLesson.do?action=getComments&pageNumber=1&lessonId="+lessonId;
					}else if(parameter==1){
						firstUrl = "http://client.study-app.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId="+lessonId;
					}else if(parameter==2){
						firstUrl = "http://client.study-app.example/ws/trainLesson.do?action=getComments&pageNumber=1&lessonId="+lessonId;
					}else if(parameter==3){
						firstUrl = "http://client.study-app.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId="+lessonId;
					}else if(parameter==5){
						firstUrl = "http://client.study-app.example/ws/trainLesson.do?action=getComments&pageNumber=1&type=2&lessonId="+lessonId;
					}else{
						firstUrl = "http://client.study-app.example/ws/trainLesson.do?action=getComments&lessonId="+lessonId;
					}
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_CXSJ_CJBG")) {
					// 成绩报告
					getIntent().getStringExtra("KEY_USER_ID").trim();
					firstUrl = "http://client.study-app.example/ws/homework.do?action=gradeReportList";
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_EPPJ")) {
					// 写课程评价
					String lessonId = getIntent().getStringExtra("lessonId").trim();
					firstUrl = "http://client.study-app.example/ws/aflatunLesson.do?action=getCommentsTest&lessonId="+lessonId;
					loadurl(wv, firstUrl);
				} else if (code.equals("XXDD_WFPJ")) {
					// 写课程评价
					String lessonId = getIntent().getStringExtra("lessonId").trim();
					firstUrl = "http://client.study-app.example/ws/aflatunLesson.do?action=getCommentsTest&pageNumber=1&lessonId="+lessonId;
					loadurl(wv, firstUrl);
				}
				else if (code.equals("KEY_STARSSHINE_USAGE")) {//星道使用说明
					// Only this branch changes the top bar background and forces the title
					// visible.
					rl_topbar.setBackgroundResource(R.drawable.nav_common_img_dis);
					tv_title.setVisibility(View.VISIBLE);
					tv_title.setText(getResources().getString(R.string.xingdao_usage));
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=showalltopic&forumcode=XXDD_FDGG_SHSMS&pageNumber=1";
					loadurl(wv, firstUrl);
				}
				else if(code.equals("XXDD_XXSQ_GRJZ_GRB")){//获奖名单
					tv_title.setText("获奖名单");
					firstUrl = "http://client.study-app.example/ws/bbsws.do?action=showalltopic&forumcode=" + code
							+ "&pageNumber=1";
					loadurl(wv, firstUrl);
				}
			}
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	       
        List<InputMethodInfo> infos = imm.getEnabledInputMethodList();
        for ( InputMethodInfo imi : infos){
             imi.getClass();
        }
       
        imm.getCurrentInputMethodSubtype();
       
        Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
       
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();         
        int N =  mInputMethodProperties.size();
        for ( int k = 0; k < N; k++){
            InputMethodInfo lm = mInputMethodProperties.get(k);
            
            if( lm.getId().equals(Settings.Secure.getString(
                    getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)))
            {
              
                break;
            }
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning here after sharing from the score dialog in dopaper mode opens registration
		// and closes this screen.
		if((code.equals("dopaper")&&mIsShared)){
			toRegisterUI();
			finish();
			return;
		}
		
		// These codes neither reload nor return. They go straight to the upload check.
		if(code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK")||code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")||code.equals("jtzy")){
			
		}
		else if("XXDD_QDLY_KLYD_MJZL".equals(code)){
			// This code skips both the reload and the upload check.
			return;
		}else if (!code.equals("dopaper")&&!code.equals("blcgclassify")&&!code.equals("XXDD_FDGG_ZSJS")&&!code.startsWith("XXDD_QDLY_TZXL"))
		   {wv.reload();}
		// A non-empty stored path is passed to the page's onuploadSuccess function, then cleared
		// so each path reaches the page once.
		String upLoadPicPath=DataUtils.getRecordUpLoadAnswerPicPath(this);
		if(!upLoadPicPath.equals("")){
			wv.loadUrl("javascript:onuploadSuccess('"+upLoadPicPath+"')");
			DataUtils.recordUpLoadAnswerPicPath(this, "");
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Records the time from start_time to now under the type of the first matching code
		// prefix. Other codes record nothing.
		if(code.startsWith("XXDD_QDLY_MRMJ")){
			ActionRecordUtils.saveAction(ActionType.MRMJ.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("XXDD_QDLY_TZXL")){
			ActionRecordUtils.saveAction(ActionType.KZXL.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("XXDD_FDGG_XPYC")){
			ActionRecordUtils.saveAction(ActionType.XXYC.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("XXDD_FDGG_QSMX")){
			ActionRecordUtils.saveAction(ActionType.QSMX.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("XXDD_FDGG_XQAH")){
			ActionRecordUtils.saveAction(ActionType.XQAH.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("XXDD_QDLY_MHTT")){
			ActionRecordUtils.saveAction(ActionType.MHTT.getType(), start_time, System.currentTimeMillis(), null, this);
		}else if(code.startsWith("jtzy")){
			ActionRecordUtils.saveAction(ActionType.JTZY.getType(), start_time, System.currentTimeMillis(), null, this);
		}
		super.onDestroy();
	}
	
	@OnClick({R.id.tv_share,R.id.iv_back,R.id.iv_finish})
	public void onViewClick(View v){
		switch (v.getId()) {
		// Shares a fixed forum page. The text is a resource string followed by the same URL.
		case R.id.tv_share:
			//明星之友分享
			String shareurl = "http://client.study-app.example/ws/bbsws.do?action=showalltopic&forumcode=XXDD_XXSQ_GRJZ_WSXW&pageNumber=1";
			
			showShare(getResources().getString(R.string.str_i_am_star_king)+" "+
							shareurl, shareurl,"");
		break;
		case R.id.iv_back:
			// The top bar back arrow takes the same route as the hardware key, through callBack.
			onBackPressed();
			break;
		case R.id.iv_finish:
			finish();
			break;
		}
	}
	/**
	 * Fills the share panel with shareUrl as title link, content link and site link. Every caller
	 * here passes an empty comment.
	 */
	private void showShare(String shareContent, String shareUrl,
			String shareEvaluateContent) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(shareUrl);
		oks.setText(shareContent);
		oks.setUrl(shareUrl);
		oks.setComment(shareEvaluateContent);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.show(this);
	}
	
	/**
	 * 调起播放视频界面
	 */
	private void startLoadVideo(String videoUrl) {
		// Both extras carry the same URL. onActivityResult only delegates, so the result is not
		// used.
		Intent intent = new Intent();
		intent.setClass(this, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", videoUrl);
		intent.putExtra("videoUrl", videoUrl);
		startActivityForResult(intent, 0);
	}


	/**
	 * Called for the first page and, from shouldOverrideUrlLoading, for each own-host link. The
	 * chrome client and a new bridge object under "star" are therefore installed again per load.
	 * Message 0 shows the loading dialog, and progress 100 sends 1 to close it.
	 */
	public void loadurl(WebView view, String url) {
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		view.addJavascriptInterface(new MyJavaScriptInterface(), "star");

		handler.sendEmptyMessage(0);
  	    		
		// Runs before loadUrl so whatever it prepares for this URL is in place when the request is
		// made.
		ToolsKit.synCookies(this, url);

		Log.d("url start", url);
		view.loadUrl(url);
	}
	private void toRegisterUI(){
		Intent i = new Intent(this.mContext, RegisterActivity.class);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * True when the URL host equals, ignoring case, the app server host or firstUrl's host. A URL
	 * without a host, such as mailto:, gives false and is sent to the system.
	 */
	private boolean isOwnHost(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && (host.equalsIgnoreCase("client.study-app.example")
				|| host.equalsIgnoreCase(Uri.parse(firstUrl).getHost()));
	}

	public void init() {
		user = DataUtils.getUser(this);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setSupportZoom(false);
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		wv.getSettings().setBlockNetworkImage(false);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Scale 0 leaves the initial scale to the view's default.
		wv.setInitialScale(0);

		// These later calls override the earlier zoom settings, so zoom and built-in controls end
		// up enabled.
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("currUrl = " + view.getUrl());
				currUrl = view.getUrl();
				
				// Reset on every finished page, so the duration callBack records covers only the
				// page being left.
				s_time = System.currentTimeMillis();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both branches means the view never navigates by itself.
				// Own-host links go through loadurl to show the loading dialog. Other links go to
				// the system, and a missing handler is only logged.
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
		// The result of callBack is ignored here. If the homework confirmation dialog appears,
		// nothing else happens until the user answers.
		callBack(KeyEvent.KEYCODE_BACK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		// The key counts as handled only when callBack returns true. Otherwise the default
		// handling runs.
		if (callBack(keyCode)) {
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Returns whether the key was consumed. With no page loaded it finishes. On back it records
	 * the time on the current page for its topicid by code prefix. With history, a few pages close
	 * the screen and the rest go back one step. Without history it finishes, or first asks when
	 * homework is in progress.
	 */
	private boolean callBack(int keyCode){
		boolean bool = false;
		if(wv.getUrl()==null){
			finish();
			bool = true;
		}else{
			if(keyCode == KeyEvent.KEYCODE_BACK){
				System.out.println("end_url = " + wv.getUrl());
				
				// URLRequest lowercases the URL, so a topicId parameter is also found under
				// "topicid", and its value comes back lowercased.
				Map<String,String> m = URLRequest(wv.getUrl());
					if(code.startsWith("XXDD_XXSQ")){
					if(m.containsKey("topicid"))
						ActionRecordUtils.saveAction(ActionType.XXSQ.getType(), s_time, System.currentTimeMillis(), m.get("topicid"),this);
				}else if(code.startsWith("XXDD_QDLY_KLYD")){
					if(m.containsKey("topicid"))
						ActionRecordUtils.saveAction(ActionType.KLYD.getType(), s_time, System.currentTimeMillis(), m.get("topicid"),this);
				}else if(code.startsWith("XXDD_TTXS_ZXTW")){
					if(m.containsKey("topicid"))
						ActionRecordUtils.saveAction(ActionType.ZXTW.getType(), s_time, System.currentTimeMillis(),  m.get("topicid"),this);
				}else if(code.startsWith("jtzy")){
					if(m.containsKey("topicid"))
						ActionRecordUtils.saveAction(ActionType.JTZY.getType(), s_time, System.currentTimeMillis(),  m.get("topicid"),this);
				}
			}
				
			if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
				wv.getUrl();
				// Pages whose URL contains these markers, or ends with submitHomework, close the
				// screen instead of stepping back.
				if(wv.getUrl().contains("showWCBF")||wv.getUrl().contains("showStartGift")){
					finish();
					bool=true;
				}else if(wv.getUrl().endsWith("submitHomework")){
					finish();
					bool=true;
				}
				else if(wv.getUrl().indexOf("action=showallCompetition")>=0&&code.equals("XXDD_FDGG_ZSJS")){
					//竞赛列表详情返回按钮按系统返回键特殊处理
					finish();
					bool=true;
				}
				else {
					wv.goBack();
					Log.d("url end", wv.getUrl());
					bool = true;
				}
				
			}else{
				if(keyCode == KeyEvent.KEYCODE_BACK){
					// The dialog path leaves bool false. Confirm finishes the screen, and cancel
					// only closes the dialog.
					if(code.startsWith("jtzy")&&isAlreadyDoingHomework){
						AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.tip_tip))
						.setMessage(getResources().getString(R.string.tip_doing_homework_surequit))
						.setPositiveButton(getResources().getString(R.string.tip_sure),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();

						dialog.show();
					}else{
						finish();
						bool = true;
					}
				}
			}
		}
		return bool;
	}
	
	
	/**
	 * Splits the query from TruncateUrlPage on & and then on =. Example: "a=1&b=&c" gives a→1,
	 * b→"" and c→"", because split drops trailing empty parts. For "k=x=y" only x is kept. A
	 * repeated key keeps its last value. No query gives an empty map, and values are not
	 * percent-decoded.
	 */
	public Map<String, String> URLRequest(String URL)    
	{    
	   Map<String, String> mapRequest = new HashMap<String, String>();    

	    String[] arrSplit=null;    

	    String strUrlParam=TruncateUrlPage(URL);    
	    if(strUrlParam==null)    
	    {    
	        return mapRequest;    
	    }    
	    //每个键值为一组
	    arrSplit=strUrlParam.split("[&]");    
	    for(String strSplit:arrSplit)    
	    {    
	         String[] arrSplitEqual=null;                
	         arrSplitEqual= strSplit.split("[=]");    

	         //解析出键值    
	         if(arrSplitEqual.length>1)    
	         {    
	             //正确解析    
	             mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);    

	         }    
	         else       
	         {    
	             // Skips empty pieces, such as the one between "&&".
	             if(!arrSplitEqual[0].equals(""))    
	             {    
	                 //只有参数没有值，值记为空    
	                 mapRequest.put(arrSplitEqual[0], "");            
	             }    
	         }        
	    }    
	    return mapRequest;     
	}    

	private static String TruncateUrlPage(String strURL)    
	{    
	    String strAllParam=null;        
	    String[] arrSplit=null;    

	    strURL=strURL.trim().toLowerCase();    

	    arrSplit=strURL.split("[?]");    
	    if(strURL.length()>1)    
	    {    
	        if(arrSplit.length>1)    
	        {    
	            if(arrSplit[1]!=null)    
	            {    
	                strAllParam=arrSplit[1];    
	            }    
	        }    
	    }    

	    return strAllParam;               
	}

	public class MyJavaScriptInterface {
		/**
		 * Each line of the share dialog message is wrapped in a centered paragraph.
		 */
		String P_BEFORE_TAG = "<p align='center'>";
		String P_AFTER_TAG = "</p>";
		AlertDialog mAlertDialog = null;
		
		@JavascriptInterface
		public void startDoHomework() {

			isAlreadyDoingHomework = true;

		}
		//请家长来领取三星专属秘籍
		@JavascriptInterface
		public void getCourseSecretList(){
			NavigationUtils.toThreeGoodSecretPackageUI(WebViewActivity.this);
		}
		
		// 暂停做题，五分钟未点继续则自动继续
		@JavascriptInterface
		public void pauseDoHomework(final String uid, final String hwId) {
			// The dialog cannot be cancelled, so only Continue or the timer ends a pause.
			isPausedDoHomework = true;
			pauseTimeMillis = System.currentTimeMillis();
			pauseDialog = new AlertDialog.Builder(
					WebViewActivity.this)
					.setTitle(
							getResources().getString(
									R.string.tip_tip))
					.setMessage(
							getResources().getString(
									R.string.tip_please_press_continue))
					.setPositiveButton(
							getResources().getString(
									R.string.tip_continue),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									isPausedDoHomework = false;
									// Converts milliseconds paused to minutes, rounded to one
									// decimal by the "#.#" format. Example: 150000 ms gives 2.5
									// and 100000 ms gives 1.7.
									float time = (System
											.currentTimeMillis() - pauseTimeMillis) / 1000f / 60f;
									DecimalFormat df = new DecimalFormat("#.#");
									time = Float.parseFloat(df.format(time));
									// uid and hwId arrive as strings from the page and must be
									// numeric for parseInt.
									userModel.goOnDoHomework(
											Integer.parseInt(uid),
											Integer.parseInt(hwId), time);
								}
							}).create();
			pauseDialog.setCancelable(false);
			pauseDialog.setCanceledOnTouchOutside(false);
			pauseDialog.show();

			// After 300000 ms (five minutes), a pause still open is closed, a toast is shown and a
			// flat 5 minutes is reported. If Continue was pressed first, the flag is false and
			// nothing happens.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (isPausedDoHomework) {
						pauseDialog.dismiss();
						ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_continue_homework));
						userModel.goOnDoHomework(Integer.parseInt(uid),
								Integer.parseInt(hwId), 5f);
					}
				}
			}, 5 * 60 * 1000);

		}
		

		@JavascriptInterface
		public void UploadAnswerImages(){
			// The uploaded picture path comes back to the page through DataUtils in onResume.
			Intent intent=new Intent();	
			intent.setClass(WebViewActivity.this, UpLoadPicActivityNew.class);
			startActivity(intent);
		}
		

		// 播放音频
		@JavascriptInterface
		public void playAudio(final String audioUrl) {
			// Playback runs on its own thread. Any exception is only printed.
			new Thread() {
				@Override
				public void run() {
					try {
						
						AudioUtils.playAudio(audioUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}.start();
		}

		// 播放视频
		@JavascriptInterface
		public void playVideo(final String videoUrl) {
			Log.i(TAG, "======>>>palyVideo(String videoUrl)");
			WebViewActivity.this.startLoadVideo(videoUrl);
		}

		// 跳转我的水果网页
		@JavascriptInterface
		public void toMyFruit() {
			NavigationUtils.toThreeGoodBankActivity(mContext);
		}

		@JavascriptInterface
		public long getLoginId() {
			return user.getUid();
		}
		
		@JavascriptInterface
		public String getLoginPhone() {
			// Masks an 11-character phone, keeping the first four and last three characters.
			// Example: "13812345678" gives "1381****678". Other lengths are returned unchanged.
			String phone=user.getPhone();
			if(phone.length()==11){
				phone=phone.substring(0, 4)+"****"+phone.substring(8);
			}
			return phone;
		}
		
		@JavascriptInterface
		public void share(final String paperId,final String uniqueKey,final String score) {
			Log.i(TAG, "WebView share the register test ------>>>paperId="+paperId+",uniqueKey="+uniqueKey+",score="+score);
			if(StarApplication.getApplication().getCurrentUser()!=null&&StarApplication.getApplication().getCurrentUser().getRolecode().equals("4")){
				return;
			}
			String comment = "";  
			try {
				// A score from 80 to 100 inclusive, for example "85", picks the first comment.
				// "79.5" picks the second. An unparsable score leaves the comment empty because
				// the exception is swallowed.
				if(Float.valueOf(score.trim())>=80&&Float.valueOf(score.trim())<=100){
					comment = WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_comment_80_100);
				}else{
					comment = WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_comment_80);
				}
			} catch (Exception e) {}
			Spanned text = Html.fromHtml(
			P_BEFORE_TAG + WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_first).replace("{score}",score) + P_AFTER_TAG
			+ P_BEFORE_TAG  + "<FONT color='#FF4500'>" + comment + "</FONT>" + P_AFTER_TAG
			+ P_BEFORE_TAG + WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_second)+ P_AFTER_TAG);
			final ShowScoreShareDialog showScoreShareDialog = new ShowScoreShareDialog(WebViewActivity.this.mContext);
			showScoreShareDialog.setMsg(text);
			showScoreShareDialog.setOnPositiveListener(WebViewActivity.this.mContext.getResources().getString(R.string.str_share),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Null arguments become empty parameters. The uid is fixed at 0.
					String url = "http://client.study-app.example/ws/contest.do?action=getContestDetailsByPaperId&paperId={paperId}&uniqueKey={uniqueKey}&uid=0&score={score}";
							
					if(paperId!=null){
						url = url.replace("{paperId}",paperId);
					}else{
						url = url.replace("{paperId}","");
					}
					if(uniqueKey!=null){
						url = url.replace("{uniqueKey}",uniqueKey);
					}else{
						url = url.replace("{uniqueKey}","");
					}
					if(score!=null){
						url = url.replace("{score}",score);
					}else{
						url = url.replace("{score}","");
					}
					
					showShare(WebViewActivity.this.mContext.getResources()
							.getString(R.string.title_are_you_a_good_parent)+" "+url, url,"");
					
					// Makes onResume send dopaper screens to registration after the share panel
					// returns.
					mIsShared = true;
					
					showScoreShareDialog.dismiss();
				}
			});
			showScoreShareDialog.setOnNegativeListener(WebViewActivity.this.mContext.getResources().getString(R.string.str_reg), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toRegisterUI();
					showScoreShareDialog.dismiss();
				}
			});
			
			showScoreShareDialog.show();
		}
		
		@JavascriptInterface
		public void share(final String paperId,final String uniqueKey,final String score,final String account) {
			Log.i(TAG, "WebView share the register test ------>>>paperId="+paperId+",uniqueKey="+uniqueKey+",score="+score+",account="+account);
			if(StarApplication.getApplication().getCurrentUser()!=null&&StarApplication.getApplication().getCurrentUser().getRolecode().equals("4")){
				return;
			}
			String comment = "";  
			try {
				if(Float.valueOf(score.trim())>=80&&Float.valueOf(score.trim())<=100){
					comment = WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_comment_80_100);
				}else{
					comment = WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_comment_80);
				}
			} catch (Exception e) {}
			Spanned text = Html.fromHtml(
			P_BEFORE_TAG + WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_first).replace("{score}",score) + P_AFTER_TAG
			+ P_BEFORE_TAG  + "<FONT color='#FF4500'>" + comment + "</FONT>" + P_AFTER_TAG
			+ P_BEFORE_TAG + WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_second)+ P_AFTER_TAG
			+ P_BEFORE_TAG + WebViewActivity.this.mContext.getResources().getString(R.string.title_share_register_test_third).replace("{account}",account) + P_AFTER_TAG);
			final ShowScoreShareDialog showScoreShareDialog = new ShowScoreShareDialog(WebViewActivity.this.mContext);
			showScoreShareDialog.setMsg(text);
			showScoreShareDialog.setOnPositiveListener(WebViewActivity.this.mContext.getResources().getString(R.string.str_share),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = "http://client.study-app.example/ws/contest.do?action=getContestDetailsByPaperId&paperId={paperId}&uniqueKey={uniqueKey}&uid=0&score={score}";
							
					if(paperId!=null){
						url = url.replace("{paperId}",paperId);
					}else{
						url = url.replace("{paperId}","");
					}
					if(uniqueKey!=null){
						url = url.replace("{uniqueKey}",uniqueKey);
					}else{
						url = url.replace("{uniqueKey}","");
					}
					if(score!=null){
						url = url.replace("{score}",score);
					}else{
						url = url.replace("{score}","");
					}
					
					showShare(WebViewActivity.this.mContext.getResources()
							.getString(R.string.title_are_you_a_good_parent)+" "+url, url,"");
					
					mIsShared = true;
					
					showScoreShareDialog.dismiss();
				}
			});
			showScoreShareDialog.setOnNegativeListener(WebViewActivity.this.mContext.getResources().getString(R.string.str_reg), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toRegisterUI();
					showScoreShareDialog.dismiss();
				}
			});
			
			showScoreShareDialog.show();
		}
		
		private void dimissShareDialog(){
			if(mAlertDialog!=null&&mAlertDialog.isShowing()){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
		}
	}
	
}
