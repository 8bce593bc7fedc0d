/*
 * Runs a word-copying drill. On create it asks ExerciseModel for the lesson's words, using IDs
 * from the launching Intent. OnMessageResponse stores the list and shows the first word's
 * description and grid image. Each tap on Next compares the typed text with the current word and
 * advances the shared index next on a match. Once the last word is matched, UserModel sends one
 * reward request, guarded by mFruitSent. The speaker button plays the word's audio on a background
 * thread or falls back to speech synthesis, and onDestroy records the time spent since onCreate.
 */
package com.dordelix.best_learn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.lidroid.xutils.BitmapUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.ExerciseModel;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.ChineseWord;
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

/**
 * 连字连音练字
 * 
 */
public class LianZILianYinActivity extends BaseActivity implements BusinessResponse, View.OnClickListener,SpeechSynthesizerListener

{
	private static final String TAG = LianZILianYinActivity.class.getSimpleName();
	/**
	 * Start of the session, set in onCreate and passed with the end time to ActionRecordUtils in
	 * onDestroy.
	 */
	private long s_time;
	EditText et;
	Button btn_next;
	Button btn_chongxie;
	ImageButton ib_fayin;
	ImageView tv_fanggezi;
	private TextView tv_cizu;
	ProgressDialog dlg;

	List<ChineseWord> mChineseWords;// 当前任务字
	/**
	 * Index into mChineseWords of the word being practised. It is reset to 0 when words arrive and
	 * only raised by a correct answer, so it stays within 0..size-1.
	 */
	private int next;
	/**
	 * Set before the reward request is sent, so repeated Next taps cannot send a second one. It is
	 * cleared again when that request fails, so a later correct tap can retry.
	 */
	private boolean mFruitSent;// 奖励请求是否已发送

	ChineseWord mChineseWord;// 当前临帖字

	BitmapUtils mBitmapUtils;// 图片加载工具

	/**
	 * Number of flowers awarded. It is parsed to a float for the request and also pasted as text
	 * into the success message.
	 */
	private String ff = "10.0";
	
	@Override
	protected void onDestroy() {
		// 保存训练时间
		ActionRecordUtils.saveAction(ActionType.LZLY.getType(),s_time,System.currentTimeMillis(),null,this);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_time = System.currentTimeMillis();
		setContentView(R.layout.lianzilianyin);
		new ShowFlower(this, 4);
		initView();
		initData();
		setListener();
	}

	private void initData() {
		Intent intent = getIntent();
		String uid = intent.getStringExtra("userID");
		int gradeid = intent.getIntExtra("Gradeid", 0);
		int lessonid = intent.getIntExtra("lessonid", 0);
		int termtype = intent.getIntExtra("termtype", 0);
		int unitid = intent.getIntExtra("unitid", 0);
		ExerciseModel mExerciseModel = new ExerciseModel(this);
		mExerciseModel.addResponseListener(this);
		// Cancelable progress dialog, closed by the first response in OnMessageResponse. It is set
		// to null there, so later responses such as the reward do not touch it.
		dlg = ProgressDialog.show(this, null,
				getResources().getString(R.string.tip_loading_data), true, true);
		// The call is asynchronous, and results come back through OnMessageResponse because this
		// activity was registered as listener above. Missing int extras default to 0, and a
		// missing userID is passed as the text "null".
		mExerciseModel.getFonts(String.valueOf(uid), gradeid + "", termtype,
				lessonid, unitid);

		// Each word's image loads into tv_fanggezi through this loader, with the grid drawable
		// shown while loading and on failure.
		mBitmapUtils = new BitmapUtils(this);
		// 设置加载图片
		mBitmapUtils.configDefaultLoadingImage(R.drawable.lianzilianyin_fangge);
		// 设置加载失败的图片（给imageview设置图片是使用）
		mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.lianzilianyin_fangge);
		// 设置图片模式为RGB565
		mBitmapUtils
				.configDefaultBitmapConfig(android.graphics.Bitmap.Config.RGB_565);
		// Grows each new word image from nothing to full size around its centre over 800 ms.
		ScaleAnimation animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(800);
		// 设置加载动画
		mBitmapUtils.configDefaultImageLoadAnimation(animation);
		int w = (int) getResources().getDimension(R.dimen.font_img_w);
		int h = (int) getResources().getDimension(R.dimen.font_img_h);
		// Caps decoded bitmaps at the font image dimensions to limit memory.
		mBitmapUtils.configDefaultBitmapMaxSize(w, h);

	}

	private void initView() {
		et = (EditText) findViewById(R.id.et_lianzifayin);
		btn_next = (Button) findViewById(R.id.btn_lianzilianyin_next);
		btn_chongxie = (Button) findViewById(R.id.btn_lianzilianyin_chongxie);
		ib_fayin = (ImageButton) findViewById(R.id.ib_lianzilianyin_fayin);
		tv_fanggezi = (ImageView) findViewById(R.id.tv_lianzilianyin_fangge);
		tv_cizu = (TextView) findViewById(R.id.tv_lianzilianyin_cizu);
	}

	private void setListener() {
		btn_next.setOnClickListener(this);
		btn_chongxie.setOnClickListener(this);
		ib_fayin.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lianzilianyin_return:
			finish();
			break;
		case R.id.btn_lianzilianyin_next:
			// mChineseWord stays null until a word list with at least one item has arrived.
			if (mChineseWord != null) {
				String f = mChineseWord.getFontname();
				String x = et.getText().toString();
				if (x.length() == 0) {
					ToastUtil.show(this,
							getResources().getString(R.string.tip_in_the_word_written_in_first));
					break;
				}
				boolean lastWritten = false;
				// Surrounding whitespace is ignored on both sides, so " 山 " matches "山".
				if (x.trim().equals(f.trim())) {
					et.getText().clear();
					int size = mChineseWords.size();
					if (!ToolsKit.isEmpty(mChineseWords)) {
						// With 3 words, correct answers move next from 0 to 1 to 2. At 2, a
						// correct answer sets lastWritten instead of advancing.
						if (next < size - 1) {
							mChineseWord = mChineseWords.get(++next);
							tv_cizu.setText(mChineseWord.getFontdesc());
							String imgURL = mChineseWord.getImg();
							mBitmapUtils.display(tv_fanggezi, imgURL);
						} else {
							lastWritten = true;
						}
					}
				} else {
					ToastUtil.show(this, getResources().getString(R.string.tip_you_write_wrong));
				}

				if (!ToolsKit.isEmpty(mChineseWords)) {
					int size = mChineseWords.size();
					// The addMyFruit request is sent once, after the last word is written correctly.
					if (lastWritten && next == size - 1 && !mFruitSent) {
						mFruitSent = true;
						UserModel mUserModel = new UserModel(this);
						mUserModel.addResponseListener(this);
						MyFruitInfo info = new MyFruitInfo();
						info.setType(FruitType.LZLY.getType());
						info.setFlowers(Float.valueOf(ff));
						// The uid comes from the stored user, not from the Intent extra used to
						// load the words.
						info.setUid(Integer.valueOf(String.valueOf(DataUtils.getUser(this).getUid())));
						mUserModel.addMyFruit(info);

					}
				}
			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_no_copybook));
			}
			break;
		case R.id.btn_lianzilianyin_chongxie:
			et.getText().clear();
			break;
		case R.id.ib_lianzilianyin_fayin:
			// Runs off the UI thread because playback or synthesis may block.
			new Thread() {
				public void run() {
					if (mChineseWord != null) {
						String url = mChineseWord.getAudio();
						try {
							// A null URL or the fixed address means there is no recorded audio. In
							// that case the word and its description are spoken, joined by a
							// comma.
							if (url != null
									&& !"http://api.learnapp.example/ws"
											.equals(url.trim())) {
								AudioUtils.playAudio(url);
							} else {
								StarApplication
										.getSpeechSynthesizer()
										.speak(mChineseWord.getFontname()
												+ ","
												+ mChineseWord.getFontdesc());
							}
						} catch (Exception e) {
							// Any failure while playing is reported by speaking a "file not found"
							// message instead.
							e.printStackTrace();
							StarApplication
								.getSpeechSynthesizer()
								.speak(mContext.getResources().getString(R.string.tip_this_mp3_is_not_exist));							
						}
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * 数据回调 根据url可以标识业务类型
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		System.out.println("url" + url + "json" + json + "isSuccess"
				+ isSuccess);
		// 取消进度条
		if (dlg != null) {
			dlg.cancel();
			dlg = null;
		}
		String getFonts = "http://ws.learnapp.example/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}";
		// Responses are told apart by the prefix of their URL.
		if (url.startsWith(getFonts)) {
			if (isSuccess) {
				// On success json holds the parsed word list; on failure it holds a BasicData
				// whose code selects the message.
				mChineseWords = (List<ChineseWord>) json;
				next = 0;// 初始化当前字编号
				if (!ToolsKit.isEmpty(mChineseWords)&& next < mChineseWords.size()) {
					mChineseWord = mChineseWords.get(next);
					tv_cizu.setText(mChineseWord.getFontdesc());
					String imgURL = mChineseWord.getImg();
					mBitmapUtils.display(tv_fanggezi, imgURL);
				}

			} else {
				BasicData mBasicData = (BasicData) json;
				// Codes other than 1000 and 1001 show nothing.
				if (mBasicData.getCode() == 1000) {
					ToastUtil.show(this, getString(R.string.lianzilianyin_code_1000));
				} else if (mBasicData.getCode() == 1001) {
					ToastUtil.show(this, getString(R.string.lianzilianyin_code_1001));
				}
			}
		}
		if (url.startsWith("http://api.example/ws/user.do?action=addMyFruit")) {
			if (isSuccess) {
				String content = getResources().getString(R.string.tip_prompt_complete) + ff
						+ getResources().getString(R.string.tip_award_redflower);
				FlippingLoadingDialog mLoadingDialog = ToolsDialog.showDialog(LianZILianYinActivity.this,
						getResources().getString(R.string.tip_trainning_finish), content);
				// Only the OK button stays visible, and pressing it closes both the dialog and the
				// activity.
				mLoadingDialog.hideUnOk();
				mLoadingDialog.hideTitle();
				mLoadingDialog.show();
				mLoadingDialog.setOnViewClickListener(new FlippingLoadingDialog.OnViewClickListener() {
					@Override
					public void onUnOkClick(FlippingLoadingDialog fd, View v) {
						fd.dismiss();
					}

					@Override
					public void onOkClick(FlippingLoadingDialog fd, View v) {
						fd.dismiss();
						finish();
					}
				});
			} else {
				// After a failure, typing the last word correctly again sends the request once
				// more, because next is still size-1.
				mFruitSent = false;
			}
		}

	}

	/**
	 * The synthesizer callbacks are empty, so nothing here reacts to speech progress or errors.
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
	public void onNewDataArrive(SpeechSynthesizer arg0, byte[] arg1,
			boolean arg2) {
		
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
