/*
 * Lets the user rate a lesson on four levels, write a comment, attach at most one picture or audio
 * file, and submit it through UserModel. Startup injects views and runs init, which shows the form
 * and reads the intent extras when the network is up, or shows the no-network state with a retry.
 * An attachment flows from the choice dialogs to the camera, gallery or RecordAudioDialog, then to
 * onActivityResult or stopRecord, then to upImg, whose callback stores the server's file id in
 * upImgId1 or upImgId2. mResType picks which of the two slots each step uses. Submitting sends the
 * rating, text and file id, and OnMessageResponse routes the reply by URL.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ImageUtil;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.ToastView;

import java.io.File;
import java.io.IOException;

/**
 *点评发表页面
 * 
 */
public class GoodLearningAddCommentActivity extends BaseActivity implements BusinessResponse,
		CompoundButton.OnCheckedChangeListener {
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	
	/**
	 * init makes this form and main_multiplestatusview mutually visible: one is VISIBLE while the
	 * other is GONE.
	 */
	@ViewInject(R.id.ll_comment_add)
	private LinearLayout ll_content;
	@ViewInject(R.id.main_multiplestatusview)
	private MultipleStatusView main_multiplestatusview;

	/**
	 * Tapping this opens the attachment dialogs for slot 1 and shows that slot's preview; the
	 * image is cleared when the attachment is removed or its upload fails.
	 */
	@ViewInject(R.id.honor_addBtn1)
	ImageView honor_addBtn1;
	ImageView honor_addBtn2;
	@ViewInject(R.id.bt_submit)
	Button bt_submit;
	/**
	 * KEY_AUTH is the header name that upImg sets, and KEY_SCREAT_KEY is the key it passes to
	 * Authcode.authcodeEncode.
	 */
	public static final String KEY_AUTH = "auth";
	public static final String KEY_SCREAT_KEY = "AUTHCODE_KEY_PLACEHOLDER";

	
	/**
	 * Holds the progress dialog that upDialog builds; both upload callbacks cancel it. A new
	 * upload replaces it, so only the latest dialog is reachable here.
	 */
	private AlertDialog dialog;
	/**
	 * pBar and pBar_progressTxt are assigned in upDialog and updated from upImg's onLoading, so
	 * they stay null until the first upload starts.
	 */
	private ProgressBar pBar;
	private TextView pBar_progressTxt;

	@ViewInject(R.id.et_content)
	EditText et_content;
	@ViewInject(R.id.rg_statify)
	RadioGroup rg_statify;

	/** 不满意 */
	@ViewInject(R.id.rb_low)
	RadioButton rb_low;
	/** 一般不满意 */
	@ViewInject(R.id.rb_low_middle)
	RadioButton rb_low_middle;
	/** 一般满意 */
	@ViewInject(R.id.rb_middle)
	RadioButton rb_middle;
	/** 满意 */
	@ViewInject(R.id.rb_high)
	RadioButton rb_high;

	/**
	 * onActivityResult answers request code 5 as an audio pick; its cases 0 and 1, given as
	 * literals, handle a picked image URI and a camera photo respectively.
	 */
	private final int INTENT_REQUEST_CODE_VIDEO = 4;
	/** 录音 */
	private final int INTENT_REQUEST_CODE_AUDIO = 5;
	/**
	 * Selects the slot: TYPE_RES_CONTENT (1) uses upImgId1, honor_addBtn1 and mImagePath;
	 * TYPE_RES_TARGET (2) uses upImgId2, honor_addBtn2 and mImagePath2. Within this class only
	 * btnClick assigns it, always to TYPE_RES_CONTENT.
	 */
	private int mResType = TYPE_RES_CONTENT;
	/**
	 * Holds the camera output path from PhotoUtils.takePicture until onActivityResult case 1 reads
	 * it, and is reset to null there.
	 */
	protected String mImagePath;
	protected String mImagePath2;

	/** 选择内容图片 */
	public static final int TYPE_RES_CONTENT = 1;
	/** 选择视频和录音图片 */
	public static final int TYPE_RES_TARGET = 2;
	/**
	 * mLessonId, mParameter and orderId are filled from intent extras in getDataFromNet and stay
	 * -1 when an extra is absent.
	 */
	int mLessonId = -1;
	int mParameter = -1;
	int orderId = -1;
	/** 非常满意 */
	public static final int SCORE_SATISFY = 4;
	/** 一般满意 */
	public static final int SCORE_UNIVERSIAL = 3;
	/** 一般不满意的 */
	public static final int SCORE_LOW_UNIVERSIAL = 2;
	/** 不满意的 */
	public static final int SCORE_UNSATISFY = 1;

	/**
	 * -88 means that no rating is chosen yet; bt_submit refuses to send while it holds, and
	 * onCheckedChanged replaces it with a value from 1 to 4.
	 */
	private int mCurrentSatisfyType = -88;
	/**
	 * These flags choose the submit call: isLittleMan wins over isNewNightCourse when both are
	 * true.
	 */
	private boolean isNewNightCourse = false;
	boolean isLittleMan=false;
	UserModel mUserModel;

	/**
	 * setContentView must run before ViewUtils.inject so the annotated ids resolve, and inject
	 * must run before setRetryClickEvent and init, which use the injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_add);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(GoodLearningAddCommentActivity.this, R.color.colorPrimary);

		ViewUtils.inject(this);
		setRetryClickEvent();
		init();

	}
	/**
	 * A retry tap shows the loading state, waits 2 seconds on a new thread so the UI thread is not
	 * blocked, then posts init back to the UI thread because init touches views.
	 */
	private void setRetryClickEvent() {
		main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtil.show(GoodLearningAddCommentActivity.this, GoodLearningAddCommentActivity.this.getResources().getString(R.string.tip_click_retry_loading));
				main_multiplestatusview.showLoading();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								init();
							}
						});
					}
				}).start();
			}
		});
	}
	
	/**
	 * Runs from onCreate and from each retry; without a network it only swaps in the no-network
	 * view and a toast, so getDataFromNet and the listeners wait for a later retry.
	 */
	private void init() {
		tv_more.setVisibility(View.INVISIBLE);
		if(NetWorkUtil.isNetworkAvailable(GoodLearningAddCommentActivity.this)){
			main_multiplestatusview.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
			getDataFromNet();
				
				}else{
					main_multiplestatusview.setVisibility(View.VISIBLE);
					ll_content.setVisibility(View.GONE) ;
					ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_no_net_please_check));
					main_multiplestatusview.showNoNetwork();
				}
		
	
	}
	/**
	 * Sends no request itself: it creates a UserModel with this activity as listener, so submit
	 * replies reach OnMessageResponse, wires the rating buttons and reads the extras. Each call,
	 * including a retry, builds a new UserModel.
	 */
	private void getDataFromNet() {
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		// All four buttons report to onCheckedChanged, which turns the checked one into
		// mCurrentSatisfyType.
		rb_high.setOnCheckedChangeListener(this);
		rb_middle.setOnCheckedChangeListener(this);
		rb_low_middle.setOnCheckedChangeListener(this);
		rb_low.setOnCheckedChangeListener(this);
		
		isLittleMan=getIntent().getBooleanExtra("isLittleMan",false); 

		mLessonId = getIntent().getIntExtra("mLessonId", -1);
		mParameter = getIntent().getIntExtra("parameter", -1);
		orderId = getIntent().getIntExtra("orderId", -1);
		isNewNightCourse = getIntent().getBooleanExtra("isNewNightCourse", false);
	}
	
	@OnClick( { R.id.tv_back,R.id.honor_addBtn1, R.id.bt_submit })
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.honor_addBtn1:
			mResType = TYPE_RES_CONTENT;
			showSelectResDialog();
			break;
		case R.id.bt_submit:
			// -88: no satisfaction level selected yet
			if (-88 == mCurrentSatisfyType) {
				ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_please_select_your_satisfaction));
				return;
			}
			String content = et_content.getText().toString();
			// A comment needs text or an uploaded attachment; a blank or "0" id counts as no
			// attachment. For example, empty text with upImgId1 "0" shows the hint and sends
			// nothing.
			if (StringUtils.isBlank(content) && (StringUtils.isBlank(this.upImgId1) || this.upImgId1.equals("0"))) {
				ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_fill_evalution_upload));
				return;
			}
			// The loading dialog is closed at the top of OnMessageResponse.
			showLoadingDialog();
			// an empty id (failed or removed upload) means no file
			int fileId = StringUtils.isBlank(this.upImgId1) ? 0 : Integer.valueOf(this.upImgId1);
			// Three endpoints share the same text, lesson id, rating and file id; only
			// addParComment2 is called without orderId.
			if(isLittleMan){
				mUserModel.potLittleManComment(content, mLessonId, mCurrentSatisfyType,
						fileId,orderId);
			}else {
				if (!isNewNightCourse) {
					mUserModel.addParComment(content, mLessonId, mCurrentSatisfyType,
							fileId, orderId);
				} else {
					mUserModel.addParComment2(content, mLessonId, mCurrentSatisfyType,
							fileId);
				}
			}
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only a newly checked button changes the value, because the RadioGroup also fires for the
	 * button losing its check. The mapping is rb_high→4, rb_middle→3, rb_low_middle→2 and
	 * rb_low→1.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_high:
				mCurrentSatisfyType = SCORE_SATISFY;
				break;
			case R.id.rb_middle:
				mCurrentSatisfyType = SCORE_UNIVERSIAL;
				break;
			case R.id.rb_low_middle:
				mCurrentSatisfyType = SCORE_LOW_UNIVERSIAL;
				break;
			case R.id.rb_low:
				mCurrentSatisfyType = SCORE_UNSATISFY;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Closes the loading dialog first, then picks the handling by URL: two endpoints are matched
	 * by prefix and one by exact equality with its full template text, including the braces.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		if (url.startsWith("http://client.learning.example/ws/trainLesson.do?action=submitParComment")) {
			// A non-blank reply is shown in the red-flower dialog, which later ends the page with
			// result 1111; a blank reply ends it at once with RESULT_OK.
			if (isSuccess) {
				String result = (String) json;
				if (!TextUtils.isEmpty(result)) {
					showRedFlowerDialog(this, result);
				} else {
					setResult(RESULT_OK);
					finish();
				}
				// In the blank case this runs after finish(), so the empty view and success toast
				// appear while the page closes.
				if (StringUtils.isBlank(result)) {
					//空页面
					setRetryClickEvent();
					main_multiplestatusview.showEmpty();
					ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_evaluate_success));
				}
			} else { //链接异常
				//异常页面
				setRetryClickEvent();
				main_multiplestatusview.showError();
				
				// On failure the reply text is shown if the server sent any, otherwise a generic
				// failure message; the page stays open with the error view and retry.
				String result = (String) json;
				if (!StringUtils.isBlank(result)){
					
					ToastUtil.show(GoodLearningAddCommentActivity.this, result);
				}else{
					ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_evaluate_defeat));
				}
			
			}
		} else if ("http://client.learning.example/ws/coursePackage.do?action=submitLittleComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&fileId={fileId}&orderId={orderId}".equals(url)){
			// Success returns RESULT_OK to the caller; failure only shows a toast, so the form can
			// be sent again.
			if(isSuccess){
				ToastUtil.show(this, "评价成功!");
				setResult(RESULT_OK);
				finish();
			}else{
				ToastUtil.show(this, "评价失败!");
			}
		}
		// This is a separate if rather than part of the chain above, but its prefix differs from
		// the first one, so a URL takes at most one of these paths.
		if (url.startsWith("http://client.learning.example/ws/aflatunLesson.do?action=submitParComment")) {
			if (isSuccess) {
				String result = (String) json;
				if (!StringUtils.isBlank(result)){
					
					ToastUtil.show(GoodLearningAddCommentActivity.this, result);
				}else{
					
					//空页面
					setRetryClickEvent();
					main_multiplestatusview.showEmpty();
					ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_evaluate_success));
				}
				// Success finishes whether or not text came back, without setResult, so the caller
				// gets RESULT_CANCELED unless another result was set earlier.
				finish();
			} else {//异常页面
				
				setRetryClickEvent();
				main_multiplestatusview.showError();
				String result = (String) json;
				if (!StringUtils.isBlank(result)){
					
					ToastUtil.show(GoodLearningAddCommentActivity.this, result);
				}else{
					
					ToastUtil.show(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_evaluate_defeat));
				}
			}
		}
	}

	/**
	 * Shows the server's message with a confirm button that sets result 1111 and finishes. Tapping
	 * outside does nothing, while Back still cancels the dialog and leaves the page open.
	 */
	private void showRedFlowerDialog(final GoodLearningAddCommentActivity context, String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		TextView tv_get_flower = (TextView) view.findViewById(R.id.tv_get_flower);
		tv_get_flower.setText(result);

		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setResult(1111);
				finish();
			}
		});
		// Zero spacing lets the inflated layout fill the dialog's content area.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * For an empty slot ("" or "0") this offers a picture or an audio recording; for a filled slot
	 * it asks to confirm removal. Removal only resets local state and calls no server.
	 */
	private void showSelectResDialog() {
		if (mResType == TYPE_RES_CONTENT) {
			if (TextUtils.isEmpty(this.upImgId1) || this.upImgId1.equals("0")) {
				// 选择内容
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_select_type))
						.setSingleChoiceItems(new String[] { getResources().getString(R.string.str_picture), getResources().getString(R.string.str_pictrue_audio) }, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Item 0 continues to selectPic, and item 1 opens a new
										// RecordAudioDialog, which uploads when recording stops.
										if (which == 0) {
											selectPic();
										} else if (which == 1) {
											new RecordAudioDialog(GoodLearningAddCommentActivity.this).show();
										}
										dialog.dismiss();
									}
								}).create().show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.tip_tip))
						.setMessage(getResources().getString(R.string.tip_is_sure_delete))
						.setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Resetting the id to "0" makes submit and these dialogs treat the
								// slot as empty again.
								honor_addBtn1.setImageBitmap(null);
								if (!TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId1) && !GoodLearningAddCommentActivity.this.upImgId1.equals("0")) {
									GoodLearningAddCommentActivity.this.upImgId1 = "0";
									if (TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId1)) {

									}
								}
							}
						}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			}
		} else if (mResType == TYPE_RES_TARGET) {
			if (TextUtils.isEmpty(this.upImgId2) || this.upImgId2.equals("0")) {
				// 选择内容
				new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_select_type))
						.setSingleChoiceItems(new String[] { getResources().getString(R.string.str_picture), getResources().getString(R.string.str_pictrue_audio) }, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if (which == 0) {
											selectPic();
										} else if (which == 1) {
											new RecordAudioDialog(GoodLearningAddCommentActivity.this).show();
										}
										dialog.dismiss();
									}
								}).create().show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.tip_tip))
						.setMessage(getResources().getString(R.string.tip_is_sure_delete))
						.setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn2.setImageBitmap(null);
								if (!TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId2) && !GoodLearningAddCommentActivity.this.upImgId2.equals("0")) {
									GoodLearningAddCommentActivity.this.upImgId2 = "0";
									if (TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId2)) {

									}
								}
							}
						}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			}
		}
	}

	/**
	 * For an empty slot this offers the camera or the album; for a filled one it repeats the
	 * removal prompt, which here sets the id to "" instead of "0". Both values count as empty in
	 * every check.
	 */
	private void selectPic() {
		if (mResType == TYPE_RES_CONTENT) {
			if (TextUtils.isEmpty(this.upImgId1) || this.upImgId1.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.title_spirit_please_choose));
				builder.setPositiveButton(getResources().getString(R.string.phoneSC), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The returned path is kept so onActivityResult case 1 can scale, save and
						// upload the photo.
						mImagePath = PhotoUtils.takePicture(GoodLearningAddCommentActivity.this);
						dialog.cancel();
					}
				});
				builder.setNeutralButton(getResources().getString(R.string.tip_from_photo_album), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PhotoUtils.selectPhoto(GoodLearningAddCommentActivity.this);
						dialog.cancel();
					}
				});
				builder.create().show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_tip))
						.setMessage(getResources().getString(R.string.tip_is_sure_delete))
						.setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn1.setImageBitmap(null);
								if (!TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId1)) {
									// "" is blank for the submit check, and btnClick turns a blank
									// id into fileId 0.
									GoodLearningAddCommentActivity.this.upImgId1 = "";
									if (TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId1)) {

									}
								}
							}
						}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			}
		} else if (mResType == TYPE_RES_TARGET) {
			if (TextUtils.isEmpty(this.upImgId2) || this.upImgId2.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.title_spirit_please_choose));
				builder.setPositiveButton(getResources().getString(R.string.phoneSC), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mImagePath2 = PhotoUtils.takePicture(GoodLearningAddCommentActivity.this);
						dialog.cancel();
					}
				});
				builder.setNeutralButton(getResources().getString(R.string.tip_from_photo_album), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Slot 2 uses selectPhoto2, while slot 1 uses selectPhoto.
						PhotoUtils.selectPhoto2(GoodLearningAddCommentActivity.this);
						dialog.cancel();
					}
				});
				builder.create().show();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_tip))
						.setMessage(getResources().getString(R.string.tip_is_sure_delete))
						.setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn2.setImageBitmap(null);
								if (!TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId2)) {
									GoodLearningAddCommentActivity.this.upImgId2 = "";
									if (TextUtils.isEmpty(GoodLearningAddCommentActivity.this.upImgId2)) {

									}
								}
							}
						}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			}
		}
	}

	/**
	 * Branches first on mResType, then on the request code. The early returns for a missing result
	 * or SD card skip the super call at the end.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mResType == TYPE_RES_CONTENT) {
			switch (requestCode) {
			// Gallery result: a null Intent or URI, as when the user backs out, returns. A content
			// URI is turned into a file path through the MediaStore DATA column, and a file URI
			// gives its path directly; then the preview is set and the upload starts.
			case 0:
				if (data == null) {
					return;
				}
				if (resultCode == Activity.RESULT_OK) {
					if (data.getData() == null) {

						return;
					}
					if (!FileUtils.isSdcardExist()) {
						Toast.makeText(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use), 0).show();
						return;
					}
					Uri uri = data.getData();
					String scheme = uri.getScheme();
					if (scheme.equals("content")) // 图片选择后的Uri由ContentResolver管理，需要用ContentResolver来访问
					{
						String[] proj = { MediaStore.Images.Media.DATA };
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						if (cursor != null) {
							// 获得用户选择的图片的索引值
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// Both getCount and moveToFirst guard against an empty cursor before
							// the path is read.
							if (cursor.getCount() > 0 && cursor.moveToFirst()) {
								// 最后根据索引值获取图片路径
								String path = cursor.getString(column_index);
								Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
								if (path != null) {
									this.honor_addBtn1.setImageBitmap(bitmap);
									upImg(path, 1);
								}
							}
						}
					} else if (scheme.equals("file"))
					{
						String path = uri.getPath();
						Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
						if (path != null) {
							this.honor_addBtn1.setImageBitmap(bitmap);
							upImg(path, 1);
						}
					}

				}
				break;
			// Camera result: the photo is scaled to the screen size, saved again, decoded for the
			// preview and uploaded. mImagePath is cleared in every outcome, so a later result
			// cannot reuse an old path.
			case 1:
				if (resultCode == Activity.RESULT_OK && mImagePath != null) {
					// 拿到新拍的照片
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					// 按屏幕尺寸对获取到的照片进行缩放
					// 保存图片到SD卡中
					mImagePath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath, metric.widthPixels, metric.heightPixels, 1));
					// 拿到保存后的照片
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
					this.honor_addBtn1.setImageBitmap(bitmap);
					upImg(mImagePath, 1);
				}
				mImagePath = null;
				break;
			// Audio pick: the cursor is used without null or empty checks. The chosen file's path
			// is toasted, a generic mp3 icon is shown in place of a preview, and the file is
			// uploaded.
			case 5:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String img_path = actualimagecursor.getString(actual_image_column_index);
					File file = new File(img_path);
					Toast.makeText(GoodLearningAddCommentActivity.this, file.toString(), Toast.LENGTH_SHORT).show();
					this.honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
					upImg(img_path, 1);
				}
				break;
			default:
				break;
			}
		} else if (mResType == TYPE_RES_TARGET) {
			// Slot 2 case 0 resolves only content URIs and has no branch for file URIs.
			switch (requestCode) {
			case 0:
				if (data == null) {
					return;
				}
				if (resultCode == Activity.RESULT_OK) {
					if (data.getData() == null) {

						return;
					}
					if (!FileUtils.isSdcardExist()) {
						Toast.makeText(GoodLearningAddCommentActivity.this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use), 0).show();
						return;
					}
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					if (cursor != null) {
						// 获得用户选择的图片的索引值
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							// 最后根据索引值获取图片路径
							String path = cursor.getString(column_index);
							Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
							if (path != null) {
								this.honor_addBtn2.setImageBitmap(bitmap);
								upImg(path, 1);
							}
						}
					}
				}
				break;
			case 1:
				if (resultCode == Activity.RESULT_OK && mImagePath2 != null) {
					// 拿到新拍的照片
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					// 按屏幕尺寸对获取到的照片进行缩放
					// 保存图片到SD卡中
					mImagePath2 = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath2, metric.widthPixels, metric.heightPixels, 1));
					// 拿到保存后的照片
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath2);
					this.honor_addBtn2.setImageBitmap(bitmap);
					upImg(mImagePath2, 1);
				}
				mImagePath2 = null;
				break;

			// INTENT_REQUEST_CODE_AUDIO is 5, the same code as the literal case in slot 1.
			case INTENT_REQUEST_CODE_AUDIO:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String img_path = actualimagecursor.getString(actual_image_column_index);
					File file = new File(img_path);
					Toast.makeText(GoodLearningAddCommentActivity.this, file.toString(), Toast.LENGTH_SHORT).show();
					this.honor_addBtn2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
					upImg(img_path, 1);
				}
				break;
			default:
				break;
			}
		}
		// Forwards every result that reaches here to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** upImg1 */
	private String upImgId1 = "0";
	/** upImg2 */
	private String upImgId2 = "0";

	/**
	 * Builds a progress dialog that neither Back nor an outside tap can close, and publishes it
	 * and its views through fields so the upload callbacks can update and close it; its cancel
	 * listener is empty.
	 */
	public void upDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_upfile, null);
		pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
		pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);
		builder.setView(view);
		builder.setTitle(getResources().getString(R.string.tip_uploading_files));
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Posts the file as the multipart part "imgFile". When a user is stored, it adds an auth
	 * header with "username:password" encoded by Authcode, and sends none otherwise. The callbacks
	 * read mResType when they run, not when the upload starts.
	 */
	public void upImg(String imgPath, final int upViewTag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("imgFile", new File(imgPath));
		User currentUser = DataUtils.getUser(this);
		if (null != currentUser) {
			String authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY);
			params.addHeader(KEY_AUTH, authHeaderValue);
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				upDialog();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.i("onLoading", "" + current);
				if (isUploading) {
					// The float cast keeps the division from truncating to 0: 512 of 2048 bytes
					// gives 0.25 × 100 = 25, shown as "25%".
					int progress = (int) (((float) current / total) * 100);
					pBar_progressTxt.setText(progress + "%");
					pBar.setProgress(progress);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw reply body is stored as the id; submit later parses it with
				// Integer.valueOf.
				if (mResType == TYPE_RES_CONTENT) {
					GoodLearningAddCommentActivity.this.upImgId1 = responseInfo.result;
				} else if (mResType == TYPE_RES_TARGET) {
					GoodLearningAddCommentActivity.this.upImgId2 = responseInfo.result;
				}
				if (dialog != null) {
					dialog.cancel();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("onFailure", "" + msg);
				ToastView.makeText(GoodLearningAddCommentActivity.this, msg);
				// Clearing the id to "" and removing the preview makes the slot empty again, so
				// submit will not send a file id.
				if (mResType == TYPE_RES_CONTENT) {
					GoodLearningAddCommentActivity.this.upImgId1 = "";
					GoodLearningAddCommentActivity.this.honor_addBtn1.setImageBitmap(null);
				} else if (mResType == TYPE_RES_TARGET) {
					GoodLearningAddCommentActivity.this.upImgId2 = "";
					GoodLearningAddCommentActivity.this.honor_addBtn2.setImageBitmap(null);
				}

				if (dialog != null) {
					dialog.cancel();
				}
			}

		});
	}

	/**
	 * Reuses the chat input layout with only the record button visible; it toggles between start
	 * and stop, and stopping uploads the file to the current slot and dismisses the dialog. Each
	 * dialog owns one MediaRecorder.
	 */
	class RecordAudioDialog extends AlertDialog {
		boolean isStart = false;
		String filePath = "";
		MediaRecorder mediaRecorder = new MediaRecorder();

		protected RecordAudioDialog(Context context) {
			super(context);
			View contentView = View.inflate(GoodLearningAddCommentActivity.this, R.layout.common_chat_edit_info, null);
			final View chat_left_linear_voice = contentView.findViewById(R.id.chat_left_linear_voice);
			final View chat_left_linear_edit = contentView.findViewById(R.id.chat_left_linear_edit);
			chat_left_linear_edit.setVisibility(View.GONE);
			chat_left_linear_voice.setVisibility(View.VISIBLE);
			chat_left_linear_voice.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setVisibility(View.VISIBLE);
			((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// filePath keeps the path from startRecord so stopRecord can upload that same
					// file.
					if (!isStart) {
						filePath = startRecord();
						isStart = true;
						((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("停止录音");
					} else {
						stopRecord();
						isStart = false;
						((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
					}
				}
			});
			this.setView(contentView);
		}

		/**
		 * Releases the recorder when the dialog stops, which also happens after stopRecord's
		 * dismiss.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			mediaRecorder.release();
		}

		/**
		 * MediaRecorder needs the source set before the output format, and the format before the
		 * encoder and output file, all before prepare and start. The file is a timestamp-named
		 * .amr in the external storage root. Exceptions are only printed, and the path is returned
		 * even if recording never started.
		 */
		private String startRecord() {
			FileUtils.getRandomAmrFilePath();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			String dirPath = Environment.getExternalStorageDirectory().getPath();
			String filePath = dirPath + "/" + FileUtils.getTimeStampFileName() + ".amr";
			mediaRecorder.setOutputFile(filePath);
			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return filePath;
		}

		/**
		 * Errors from stop and release are swallowed so the upload and dismiss below still run;
		 * the recorded file goes to the slot chosen by mResType, with the mp3 icon as its preview.
		 */
		private void stopRecord() {
			if (mediaRecorder != null) {
				try {
					mediaRecorder.stop();
					mediaRecorder.release();
				} catch (Exception e) {
				}
			}
			if (mResType == TYPE_RES_CONTENT) {
				upImg(filePath, 1);
				honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
			} else if (mResType == TYPE_RES_TARGET) {
				upImg(filePath, 1);
				honor_addBtn2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
			}
			dismiss();
		}

	}

}
