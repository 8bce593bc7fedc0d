/*
 * Shows one course evaluation fetched from the server and lets the user attach a picture, camera
 * photo or voice recording to one of three upload slots. initView reads the intent extras and asks
 * UserModel for the detail. The reply reaches OnMessageResponse, which passes the
 * CourseCommentResult to init to fill the texts, up to three media thumbnails and three lists of
 * rated items. Image thumbnails load on GetBitmapThread instances that post bitmaps to mHandler,
 * which routes each by a type number from 1 to 6. mResType is set by a click before any picker
 * opens, and it decides which slot onActivityResult, the upImg callbacks and RecordAudioDialog
 * write to.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dordelix.best_learn.pojo.VideoPojo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.course_market.ThreeGoodEvaluateActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentResult;
import com.dordelix.best_learn.pojo.CourseNightComment;
import com.dordelix.best_learn.pojo.FileBean;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.SetCourseComment;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.DialogUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ImageUtil;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.NewMoveButton;
import com.dordelix.best_learn.widget.ToastView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BusinessResponse so the UserModel created in initView can hand network replies back
 * to OnMessageResponse on this instance.
 */
public class NightCourseCommentDetailActivity extends MyBaseFragmentActivity implements BusinessResponse {

	/**
	 * Name of the request header under which upImg sends the encoded user credentials.
	 */
	public static final String KEY_AUTH = "auth";
	/**
	 * Key handed to Authcode.authcodeEncode when upImg builds the value of the KEY_AUTH header.
	 */
	public static final String KEY_SCREAT_KEY = "YOUR_AUTHCODE_KEY";
	private static final String TAG = NightCourseCommentDetailActivity.class.getSimpleName();
	private final int INTENT_REQUEST_CODE_VIDEO = 4; // 拍照视频动态标识
	/**
	 * onActivityResult handles this request code by reading a file path from the MediaStore DATA
	 * column of the returned Uri.
	 */
	private final int INTENT_REQUEST_CODE_AUDIO = 5; // 启动语音输入标识

	/**
	 * The annotated views below are filled by ViewUtils.inject in onCreate from the layout's ids.
	 * Each is null until that call has run.
	 */
	@ViewInject(R.id.tv_account)
	private TextView	tv_account;
	@ViewInject(R.id.tv_subject_title)
	private TextView	tv_subject_title;
	@ViewInject(R.id.tv_subject)
	private TextView	tv_subject;
	@ViewInject(R.id.ll_children_show)
	private LinearLayout	ll_children_show;
	@ViewInject(R.id.tv_problem1)
	private TextView	tv_problem1;
	@ViewInject(R.id.tv_problem2)
	private TextView	tv_problem2;
	@ViewInject(R.id.btn_move)
	private Button		btn_move;
	/**
	 * Shows the avatar of getU1, while tv_account shows the pet name of getU2.
	 */
	@ViewInject(R.id.avatar)
	private ImageView	avatar;
	@ViewInject(R.id.iv_problem1)
	private ImageView	iv_problem1;
	@ViewInject(R.id.iv_problem2)
	private ImageView	iv_problem2;
	/**
	 * iv_graphic1 to iv_graphic3 are the three attachment slots that showImageFileBean and
	 * showVodeFileBean fill in order, by index 1 to 3.
	 */
	@ViewInject(R.id.iv_graphic1)
	private ImageView	iv_graphic1;
	@ViewInject(R.id.iv_graphic2)
	private ImageView	iv_graphic2;
	@ViewInject(R.id.iv_graphic3)
	private ImageView	iv_graphic3;
	/**
	 * Opens the picker for the TYPE_RES_CONTENT slot through onClick. It is also the target of
	 * handler type 1, of a finished recording in that slot, and of the clearing done on a failed
	 * upload.
	 */
	@ViewInject(R.id.iv_graphic)
	private ImageView	iv_graphic;
	/**
	 * tv_more and tv_more1 start invisible in initView; tv_all is shown unless the isShow extra is
	 * false.
	 */
	@ViewInject(R.id.tv_more)
	private TextView	tv_more;
	@ViewInject(R.id.tv_more1)
	private TextView	tv_more1;
	@ViewInject(R.id.tv_all)
	private TextView	tv_all;
	@ViewInject(R.id.btn_left)
	private ImageButton	btn_left;
	@ViewInject(R.id.tv_title)
	private TextView	tv_title;
	/**
	 * Shown only when the common-problem FileBean exists and has a non-zero id; init applies the
	 * same rule to ll_individual_problems with the personal FileBean.
	 */
	@ViewInject(R.id.ll_common_problem)
	private LinearLayout	ll_common_problem;
	@ViewInject(R.id.ll_individual_problems)
	private LinearLayout	ll_individual_problems;
	/**
	 * fillUI appends rated rows of type 1 here, type 2 into ll_good_result and type 3 into
	 * ll_good_attainment.
	 */
	@ViewInject(R.id.ll_good_habbit)
	private LinearLayout	ll_good_habbit;
	@ViewInject(R.id.ll_good_result)
	private LinearLayout	ll_good_result;
	@ViewInject(R.id.ll_good_attainment)
	private LinearLayout	ll_good_attainment;
	
	@ViewInject(R.id.iv_video)
	private ImageView	iv_video ;
	
	

	/**
	 * The three values mResType can take, one per upload slot: CONTENT pairs with
	 * iv_graphic/iv_graphic1 and upImgId1, TARGET with iv_problem1 and upImgId2, TARGET2 with
	 * iv_problem2 and upImgId3.
	 */
	public static final int TYPE_RES_CONTENT = 1;
	public static final int TYPE_RES_TARGET = 2;
	public static final int TYPE_RES_TARGET2 = 3;

	/**
	 * Values 4 to 6 equal the literal message types that showImageFileBean gives GetBitmapThread
	 * for iv_graphic1 to iv_graphic3.
	 */
	public static final int TYPE_RES_CONTENT_1 = 4;
	public static final int TYPE_RES_CONTENT_2 = 5;
	public static final int TYPE_RES_CONTENT_3 = 6;
	private int mPageNum = 1;
	/**
	 * Maps a SetCourseComment id to its chosen option, 1 to 4, or to -1 once its button is
	 * unchecked. MyOnCheckedChangeListener writes it.
	 */
	private HashMap<Integer, Integer>	mSelectedValues	= new HashMap<Integer, Integer>();
	/**
	 * Starts as CONTENT, so a picker result that arrives before any slot click is handled as the
	 * content slot.
	 */
	private int mResType = TYPE_RES_CONTENT;
	private int mSubjectId = -1;
	/**
	 * Holds three localized subject names, built in initView.
	 */
	private String subjects[] = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_night_course_comment_detail_new);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Set from the "courseName" extra; tv_subject shows it when the result carries no positive
	 * subject id.
	 */
	String	mCourseName;
	/**
	 * Server id returned by upImg for each slot. A non-empty id makes the picker dialogs offer
	 * deletion instead of a new pick. Deletion or a failed upload resets it to empty.
	 */
	private String upImgId1 = "";
	private String upImgId2 = "";
	private String upImgId3 = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mResType == TYPE_RES_CONTENT) {
			switch (requestCode) {
			// Gallery result: the Uri is turned into a file path through the MediaStore DATA
			// column before decoding and upload.
			case 0:
				if (null != data) {
					if (resultCode == RESULT_OK) {
						if (data.getData() != null) {
							// 判断储存卡是否可以用，可用进行存储
							if (FileUtils.isSdcardExist()) {
								Uri uri = data.getData();
								String[] proj = {MediaStore.Images.Media.DATA};
								// managedQuery leaves the cursor's lifecycle to the activity, so
								// it is not closed here.
								Cursor cursor = managedQuery(uri, proj, null, null, null);
								if (cursor != null) {
									int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
									// The count check keeps getString from running on a cursor
									// with no rows; an empty result leaves the slot unchanged and
									// uploads nothing.
									if (cursor.getCount() > 0 && cursor.moveToFirst()) {
										String path = cursor.getString(column_index);
										Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
										// Only a non-null path is shown and uploaded.
										if (path != null) {
											iv_graphic1.setImageBitmap(bitmap);
											upImg(path, 1);
										}
									}
								}
							} else {
								// Without external storage the user gets a toast and the method
								// returns before super.
								Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_hf_ft_sdcard_not_use), Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							return;
						}
					}
				} else {
					return;
				}
				break;
			case 1:
				// Camera result: mImagePath was set by PhotoUtils.takePicture in selectPic before
				// the camera started. The image is scaled to fit the screen, saved again, and the
				// new path is shown and uploaded.
				if (resultCode == RESULT_OK && mImagePath != null) {
					DisplayMetrics metric = new DisplayMetrics();
					// Screen pixels bound the scaled size. For example, a 4000×3000 capture on a
					// 1080×1920 screen is passed to scaleBitmap with 1080 and 1920 as limits.
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					mImagePath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath, metric.widthPixels, metric.heightPixels, 1));
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
					iv_graphic1.setImageBitmap(bitmap);
					upImg(mImagePath, 1);
				}
				// Cleared whether or not the capture succeeded, so a later result cannot reuse an
				// old path.
				mImagePath = null;
				break;

			 // Audio result: the path read from the DATA column is toasted, the slot shows the
			 // voice icon instead of a bitmap, and the file is uploaded.
			 case INTENT_REQUEST_CODE_AUDIO:
	                if (resultCode == RESULT_OK) {
	                    Uri uri = data.getData();
	                    String[] proj = {MediaStore.Images.Media.DATA};
	                    Cursor actualimagecursor = managedQuery(uri, proj, null, null,
	                            null);
	                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                    actualimagecursor.moveToFirst();
	                    String img_path = actualimagecursor
	                            .getString(actual_image_column_index);
	                    File file = new File(img_path);
	                    Toast.makeText(mContext,file.toString(), Toast.LENGTH_SHORT).show();
	                    iv_graphic1.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
	                    upImg(img_path,1);
	                }
	                break;

			default:
				break;
			}
		} else if (mResType == TYPE_RES_TARGET) {
			switch (requestCode) {
			case 0:
				if (null != data) {
					if (resultCode == RESULT_OK) {
						if (data.getData() != null) {
							// 判断储存卡是否可以用，可用进行存储
							if (FileUtils.isSdcardExist()) {
								Uri uri = data.getData();
								String[] proj = {MediaStore.Images.Media.DATA};
								Cursor cursor = managedQuery(uri, proj, null, null, null);
								if (cursor != null) {
									int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
									if (cursor.getCount() > 0 && cursor.moveToFirst()) {
										String path = cursor.getString(column_index);
										Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
										if (path != null) {
											iv_problem1.setImageBitmap(bitmap);
											upImg(path, 1);
										}
									}
								}
							} else {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_hf_ft_sdcard_not_use), Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							return;
						}
					}
				} else {
					return;
				}
				break;
			case 1:
				// Camera branch for this slot reads the path that selectPic stored in mImagePath2.
				if (resultCode == RESULT_OK && mImagePath2 != null) {
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					mImagePath2 = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath2, metric.widthPixels, metric.heightPixels, 1));
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath2);
					iv_problem1.setImageBitmap(bitmap);
					upImg(mImagePath2, 1);
				}
				mImagePath2 = null;
				break;

			  case INTENT_REQUEST_CODE_AUDIO:
	                if (resultCode == RESULT_OK) {
	                    Uri uri = data.getData();
	                    String[] proj = {MediaStore.Images.Media.DATA};
	                    Cursor actualimagecursor = managedQuery(uri, proj, null, null,
	                            null);
	                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                    actualimagecursor.moveToFirst();
	                    String img_path = actualimagecursor
	                            .getString(actual_image_column_index);
	                    File file = new File(img_path);
	                    Toast.makeText(mContext,file.toString(), Toast.LENGTH_SHORT).show();
	                    iv_problem1.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
	                    upImg(img_path,1);
	                }
	                break;
			default:
				break;
			}
		} else if (mResType == TYPE_RES_TARGET2) {
			switch (requestCode) {
			case 0:
				if (null != data) {
					if (resultCode == RESULT_OK) {
						if (data.getData() != null) {
							// 判断储存卡是否可以用，可用进行存储
							if (FileUtils.isSdcardExist()) {
								Uri uri = data.getData();
								String[] proj = {MediaStore.Images.Media.DATA};
								Cursor cursor = managedQuery(uri, proj, null, null, null);
								if (cursor != null) {
									int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
									if (cursor.getCount() > 0 && cursor.moveToFirst()) {
										String path = cursor.getString(column_index);
										Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
										if (path != null) {
											iv_problem2.setImageBitmap(bitmap);
											upImg(path, 1);
										}
									}
								}
							} else {
								Toast.makeText(mContext, mContext.getResources().getString(R.string.tip_hf_ft_sdcard_not_use), Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							return;
						}
					}
				} else {
					return;
				}
				break;
			case 1:
				// Camera branch for this slot reads the path that selectPic stored in mImagePath3.
				if (resultCode == RESULT_OK && mImagePath3 != null) {
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					mImagePath3 = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath3, metric.widthPixels, metric.heightPixels, 1));
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath3);
					iv_problem2.setImageBitmap(bitmap);
					upImg(mImagePath3, 1);
				}
				mImagePath2 = null;
				break;
			  case INTENT_REQUEST_CODE_AUDIO:
	                if (resultCode == RESULT_OK) {
	                    Uri uri = data.getData();
	                    String[] proj = {MediaStore.Images.Media.DATA};
	                    Cursor actualimagecursor = managedQuery(uri, proj, null, null,
	                            null);
	                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                    actualimagecursor.moveToFirst();
	                    String img_path = actualimagecursor
	                            .getString(actual_image_column_index);
	                    File file = new File(img_path);
	                    Toast.makeText(mContext,file.toString(), Toast.LENGTH_SHORT).show();
	                    iv_problem2.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
	                    upImg(img_path,1);
	                }
	                break;
			default:
				break;
			}
		}
		// Passes the result on to the base class. It is reached only when no branch above returned
		// early.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Id of the evaluation, from the "courseCommentResultId" extra with default -1. It is sent in
	 * the detail request and passed as "id" to ThreeGoodEvaluateActivity.
	 */
	int	courseCommentResultId;
	private Boolean isShow = true;
	/**
	 * Sets up the header texts and the draggable button. It then reads the extras and starts the
	 * detail request whose reply arrives in OnMessageResponse.
	 */
	private void initView() {
		new NewMoveButton(btn_move, this);
		subjects= new String[]{getResources().getString(R.string.str_chinese),getResources().getString(R.string.catena_math),getResources().getString(R.string.catena_english)};
		if(tv_more != null){
			tv_more.setVisibility(View.INVISIBLE);
			tv_more.setText(getResources().getString(R.string.tip_add));
		}
		if(tv_more1 != null){
			tv_more1.setVisibility(View.INVISIBLE);
			tv_more1.setText(getResources().getString(R.string.title_evaluation_history_list));
		}
		if(tv_all != null){
			tv_all.setVisibility(View.VISIBLE);
			tv_all.setText("评论统计");
		}
		if(tv_title != null)
			tv_title.setText(getResources().getString(R.string.tip_curriculum_evaluation_details));
		mCourseName = getIntent().getStringExtra("courseName");
		isShow = getIntent().getBooleanExtra("isShow",true);
		// With isShow false, tv_all is removed, so the statistics screen cannot be opened from
		// here.
		if(!isShow)
			tv_all.setVisibility(View.GONE);
		courseCommentResultId = getIntent().getIntExtra("courseCommentResultId", -1);
		// Read-state flag, default 0, passed unchanged into the detail request.
		int isRead = getIntent().getIntExtra("isRead", 0);
		mUserModel = new UserModel(this);
		// The listener is registered before any request is sent, so the reply can reach
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		boolean isParents = getIntent().getBooleanExtra("isParents", false);
		// 家长端评论详情与普通评论详情走不同接口
		if(isParents){
			// The parents request is sent whatever the id. The other branch sends nothing for an
			// id of 0 or less, which leaves the page unfilled.
			mUserModel.getParentsEvaluateDetail(courseCommentResultId, isRead);
		}else{
			if (courseCommentResultId > 0)
				mUserModel.getNightCommentDetail(courseCommentResultId, isRead);
		}
	}
	CourseCommentResult	mCourseCommentResult;
	/**
	 * Running total built by initChoiceDynamictionComment: 7, 5, 3 or 1 points per item for
	 * selections 1 to 4.
	 */
	int					mTotalScore	= 0;
	/**
	 * Fills the page from a server result; a null result changes nothing. Attachments go to slots
	 * 1–3, the common and personal problem media to iv_problem1 and iv_problem2, and the rated
	 * items to three containers by type.
	 */
	private void init(CourseCommentResult courseCommentResult) {
		if (null != courseCommentResult) {
			tv_account.setText(courseCommentResult.getU2() == null ? "" : courseCommentResult.getU2().getPetName());
			mCourseName = getIntent().getStringExtra("courseName");
			ImageLoader.getInstance().displayImage(courseCommentResult.getU1().getAvatar(), avatar);

			String subject = "";
			// A subject id of 0 or less shows the course name from the intent. Ids 1, 2 and 3 map
			// to language, math and English strings, and any other positive id leaves the text
			// empty.
			if (courseCommentResult.getSubjectId() <= 0)
				tv_subject.setText(mCourseName);
			else {
				switch (courseCommentResult.getSubjectId()) {
				case 1:
					subject = getResources().getString(R.string.catena_language);
					break;
				case 2:
					subject = getResources().getString(R.string.catena_math);
					break;
				case 3:
					subject = getResources().getString(R.string.catena_english);
					break;
				default:
					break;
				}
				tv_subject.setText(subject);
			}

			tv_problem1.setText(courseCommentResult.getCommonProblem() == null ? "" : courseCommentResult.getCommonProblem());
			tv_problem2.setText(courseCommentResult.getPersonalProblem() == null ? "" : courseCommentResult.getPersonalProblem());

			List<FileBean> Images = courseCommentResult.getImgFs();
			
			// Visibility depends only on the image count, so a result with videos and no images
			// keeps this block hidden.
			if(Images.size() != 0){
				ll_children_show.setVisibility(View.VISIBLE);
			}else{
				ll_children_show.setVisibility(View.GONE);
			}
			// More than three attachments in total trims the images to at most two. For example, 3
			// images and 1 video give 4 > 3, so images shrink to 2 and fill slots 1–2 while the
			// video takes slot 3. With 1 image and 3 videos, the videos get indexes 2, 3 and 4,
			// and index 4 has no slot.
			if (courseCommentResult.getVideos().size() + Images.size() > 3) {
				Images = courseCommentResult.getImgFs().subList(0, Math.min(2, Images.size()));
			}
			if (Images.size() > 0) {
				for (int i = 0; i < Images.size(); i++) {
					// Slot indexes are 1-based; showImageFileBean ignores any index outside 1–3.
					showImageFileBean(i + 1, Images.get(i));
				}
			}
			if (courseCommentResult.getVideos().size() > 0) {
				for (int i = 0; i < courseCommentResult.getVideos().size(); i++) {
					// Videos continue numbering after the images that survived the trim.
					showVodeFileBean(Images.size() + 1 + i, courseCommentResult.getVideos().get(i));
				}
			}

			// 常见问题
			final FileBean commonF = courseCommentResult.getCommonF();
			
			// Visible only for a non-null FileBean with a non-zero id; the media below is still
			// loaded for a zero id.
			if(commonF != null && commonF.getId() != 0){
				ll_common_problem.setVisibility(View.VISIBLE);
			}else{
				ll_common_problem.setVisibility(View.GONE);
			}
			
			if (null != commonF) {
				// Audio shows the voice icon. An image path is fetched on a GetBitmapThread with
				// type 2, which mHandler routes to iv_problem1.
				if (FileUtils.isAudio(commonF.getPath())) {
					iv_problem1.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
				} else {
					if (FileUtils.isImg(commonF.getPath()))
						new GetBitmapThread(commonF.getPath(), 2).start();
				}
			}
			// Decides audio or image from the path at click time, and does nothing for other file
			// kinds. Because a view keeps a single click listener, this one takes the place of the
			// injected onClick for iv_problem1.
			iv_problem1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUtils.isAudio(commonF.getPath()))
						showStarPlayAudioDialog(commonF);
					else if (FileUtils.isImg(commonF.getPath()))
						showAsynImgDialog(commonF.getPath());
				}
			});

			// 个性问题
			final FileBean personalF = courseCommentResult.getPersonalF();
			
			if(personalF != null && personalF.getId() != 0){
				ll_individual_problems.setVisibility(View.VISIBLE);
			}else{
				ll_individual_problems.setVisibility(View.GONE);
			}
			
			// Same handling as the common problem, with thread type 3 so mHandler fills
			// iv_problem2.
			if (null != personalF) {
				if (FileUtils.isAudio(personalF.getPath()))
					iv_problem2.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
				else {
					if (FileUtils.isImg(personalF.getPath()))
						new GetBitmapThread(personalF.getPath(), 3).start();
				}
			}

			// Replaces the injected onClick for iv_problem2 in the same way.
			iv_problem2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUtils.isAudio(personalF.getPath()))
						showStarPlayAudioDialog(personalF);
					else if (FileUtils.isImg(personalF.getPath()))
						showAsynImgDialog(personalF.getPath());
				}
			});

			// Each filtered list goes to its own container, so the call order only sets which
			// container is filled first, not where the rows appear.
			List<SetCourseComment> sList = courseCommentResult.getSlist();
			fillUI(filter(sList, 2), 2);
			fillUI(filter(sList, 1), 1);
			fillUI(filter(sList, 3), 3);

		}
	}

	/**
	 * Puts one attachment into slot index 1–3. Audio shows the voice icon at once. An image is
	 * downloaded on a GetBitmapThread with type index + 3 (1→4, 2→5, 3→6), which mHandler maps
	 * back to the same slot. Other file kinds leave the slot hidden but still get a click
	 * listener.
	 */
	private void showImageFileBean(int index, final FileBean imageF) {
		if (FileUtils.isAudio(imageF.getPath())) {
			if (index == 1) {
				iv_graphic1.setVisibility(View.VISIBLE);
				iv_graphic1.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			} else if (index == 2) {
				iv_graphic2.setVisibility(View.VISIBLE);
				iv_graphic2.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			} else if (index == 3) {
				iv_graphic3.setVisibility(View.VISIBLE);
				iv_graphic3.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			}
		} else if (FileUtils.isImg(imageF.getPath())) {
			if (index == 1) {
				iv_graphic1.setVisibility(View.VISIBLE);
				new GetBitmapThread(imageF.getPath(), 4).start(); 
			} else if (index == 2) {
				iv_graphic2.setVisibility(View.VISIBLE);
				new GetBitmapThread(imageF.getPath(), 5).start(); 
			} else if (index == 3) {
				iv_graphic3.setVisibility(View.VISIBLE);
				new GetBitmapThread(imageF.getPath(), 6).start(); 
			}
		}

		// The listener checks the file kind again at click time: audio asks before playing, and an
		// image opens the full-screen viewer.
		if (index == 1)
			iv_graphic1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUtils.isAudio(imageF.getPath())) {
						showStarPlayAudioDialog(imageF);
					} else if (FileUtils.isImg(imageF.getPath())) {
						showAsynImgDialog(imageF.getPath());
					}
				}

			});
		else if (index == 2)
			iv_graphic2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUtils.isAudio(imageF.getPath())) {
						showStarPlayAudioDialog(imageF);
					} else if (FileUtils.isImg(imageF.getPath())) {
						showAsynImgDialog(imageF.getPath());
					}
				}

			});
		else if (index == 3)
			iv_graphic3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FileUtils.isAudio(imageF.getPath())) {
						showStarPlayAudioDialog(imageF);
					} else if (FileUtils.isImg(imageF.getPath())) {
						showAsynImgDialog(imageF.getPath());
					}
				}
			});
	}

	/**
	 * Puts one video into slot index 1–3. The thumbnail comes from getUrlImg through ImageLoader,
	 * and a click opens the player with getUrl. Indexes above 3 change nothing.
	 */
	private void showVodeFileBean(int index, final VideoPojo mPojo) {
		if (index > 0) {
			if (index == 1) {
				iv_graphic1.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mPojo.getUrlImg(), iv_graphic1);
				
			} else if (index == 2) {
				iv_graphic2.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mPojo.getUrlImg(), iv_graphic2);
			} else if (index == 3) {
				iv_graphic3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mPojo.getUrlImg(), iv_graphic3);
			}
		}
		
		if (index == 1)
			iv_graphic1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toPlayMVideoUI(NightCourseCommentDetailActivity.this, mPojo.getUrl());
				}

			});
		else if (index == 2)
			iv_graphic2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toPlayMVideoUI(NightCourseCommentDetailActivity.this, mPojo.getUrl());
				}

			});
		else if (index == 3)
			iv_graphic3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationUtils.toPlayMVideoUI(NightCourseCommentDetailActivity.this, mPojo.getUrl());
				}
			});
	}
	
	/**
	 * Returns a new list with the items whose getType equals type, in their original order. A null
	 * or empty input, or a type other than 1–3, gives an empty list, never null, so fillUI can
	 * loop over it directly.
	 */
	private List<SetCourseComment> filter(List<SetCourseComment> list, int type) {
		List<SetCourseComment> resultList = new ArrayList<SetCourseComment>();
		if ((null != list) && (list.size() != 0)) {
			for (SetCourseComment setCourseComment : list) {
				switch (type) {
				case 1:
					if (setCourseComment.getType() == 1) {
						resultList.add(setCourseComment);
					}
					break;
				case 2:
					if (setCourseComment.getType() == 2) {
						resultList.add(setCourseComment);
					}
					break;
				case 3:
					if (setCourseComment.getType() == 3) {
						resultList.add(setCourseComment);
					}
					break;
				}
			}
		}
		return resultList;
	}
	@OnClick({R.id.tv_all,R.id.iv_graphic, R.id.iv_problem1, R.id.iv_problem2, R.id.btn_left, R.id.tv_more1,R.id.tv_more})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all:
			// Opens the statistics screen for this evaluation's id.
			Intent intent = new Intent(this, ThreeGoodEvaluateActivity.class);
			intent.putExtra("id", courseCommentResultId);
			startActivity(intent);
			break;
		case R.id.iv_graphic:
			mResType = TYPE_RES_CONTENT;
			showSelectResDialog();
			break;
		case R.id.iv_problem1:
			mResType = TYPE_RES_TARGET;
			showSelectResDialog();
			break;
		case R.id.iv_problem2:
			mResType = TYPE_RES_TARGET2;
			showSelectResDialog();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_more1:
			// Opens the evaluation history list with PARAM_EVALUATION_TYPE set to 1.
			Intent intent1 = new Intent(mContext, DynamicEvaluationListActivity.class);
			intent1.putExtra("PARAM_EVALUATION_TYPE", 1);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	private UserModel	mUserModel;
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		if ("http://client.example/ws/aflatunLesson.do?action=getCommentDetailById2&id={id}&isRead={isRead}".equals(url)) {
			if (isSuccess) {
				CourseCommentResult courseCommentResult = (CourseCommentResult) json;
				init(courseCommentResult);
				// The param must be a String. A null or empty value skips the dialog.
				String paramString = (String) (courseCommentResult.getParam());
				if (!TextUtils.isEmpty(paramString))
					DialogUtils.showRedFlowerDialog(this, paramString);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		} else if("http://client.example/ws/aflatunLesson.do?action=getCommentDetailParentById&id={id}&isRead={isRead}".equals(url)){
			if (isSuccess) {
				CourseCommentResult courseCommentResult = (CourseCommentResult) json;
				init(courseCommentResult);
				String paramString = (String) (courseCommentResult.getParam());
				if (!TextUtils.isEmpty(paramString))
					DialogUtils.showRedFlowerDialog(this, paramString);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		
		}
	}

	/**
	 * Builds a dialog showing the given text, closed only by its sure button because touches
	 * outside are ignored.
	 */
	private void showRedFlowerDialog(String paramString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_red_flower, null);

		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

		TextView tv_get_flower = (TextView) view.findViewById(R.id.tv_get_flower);
		tv_get_flower.setText(paramString);

		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Zero padding lets the inflated layout fill the dialog.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private User	mCurrentUser;
	private User	mChild;
	/**
	 * Reads a JSON string whose object "t" holds arrays "comment1" to "comment3". Each element
	 * supplies id, type, content, createTime and selection for one SetCourseComment. A
	 * JSONException stops parsing where it happens, but the lists are still set, so items read
	 * before the error are kept and a CourseNightComment is returned rather than null.
	 */
	private CourseNightComment parse(Object json) {
		CourseNightComment courseNight = new CourseNightComment();

		List<SetCourseComment> comment1 = new ArrayList<SetCourseComment>();
		List<SetCourseComment> comment2 = new ArrayList<SetCourseComment>();
		List<SetCourseComment> comment3 = new ArrayList<SetCourseComment>();

		// The argument must be a String, since the cast is outside the try block and is not
		// caught.
		String response = (String) json;
		JSONObject jsonObject;
		String msg;
		int code;
		JSONObject courseAll;

		try {
			jsonObject = new JSONObject(response);
			msg = jsonObject.getString("msg");
			code = jsonObject.getInt("code");
			courseAll = jsonObject.getJSONObject("t");

			JSONArray course1JSONArray = courseAll.getJSONArray("comment1");
			if (null != course1JSONArray) {
				for (int i = 0; i < course1JSONArray.length(); i++) {
					JSONObject job = (JSONObject) course1JSONArray.get(i);
					int id = job.getInt("id");
					int type = job.getInt("type");
					String content = job.getString("content");
					String creatTime = job.getString("createTime");
					int selection = job.getInt("selection");
					SetCourseComment courseInfo = new SetCourseComment();
					courseInfo.setId(id);
					courseInfo.setType(type);
					courseInfo.setContent(content);
					courseInfo.setCreateTime(creatTime);
					courseInfo.setSelection(selection);
					comment1.add(courseInfo);
				}
			}
			// getJSONArray throws on a missing key, so an absent "comment2" ends parsing and
			// leaves comment2 and comment3 empty.
			JSONArray course2JSONArray = courseAll.getJSONArray("comment2");
			if (null != course2JSONArray) {
				for (int i = 0; i < course2JSONArray.length(); i++) {
					JSONObject job = (JSONObject) course2JSONArray.get(i);
					int id = job.getInt("id");
					int type = job.getInt("type");
					String content = job.getString("content");
					String creatTime = job.getString("createTime");
					int selection = job.getInt("selection");
					SetCourseComment courseInfo = new SetCourseComment();
					courseInfo.setId(id);
					courseInfo.setType(type);
					courseInfo.setContent(content);
					courseInfo.setCreateTime(creatTime);
					courseInfo.setSelection(selection);
					comment2.add(courseInfo);
				}
			}
			JSONArray course3JSONArray = courseAll.getJSONArray("comment3");
			if (null != course3JSONArray) {
				for (int i = 0; i < course3JSONArray.length(); i++) {
					JSONObject job = (JSONObject) course3JSONArray.get(i);
					int id = job.getInt("id");
					int type = job.getInt("type");
					String content = job.getString("content");
					String creatTime = job.getString("createTime");
					int selection = job.getInt("selection");
					SetCourseComment courseInfo = new SetCourseComment();
					courseInfo.setId(id);
					courseInfo.setType(type);
					courseInfo.setContent(content);
					courseInfo.setCreateTime(creatTime);
					courseInfo.setSelection(selection);
					comment3.add(courseInfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		courseNight.setComment1(comment1);
		courseNight.setComment2(comment2);
		courseNight.setComment3(comment3);
		return courseNight;
	}

	/**
	 * Sends comment1 to container type 2, comment2 to type 1 and comment3 to type 3; a null
	 * argument changes nothing.
	 */
	private void fillUI(CourseNightComment courseNight) {
		if (courseNight != null) {
			List<SetCourseComment> course1List = courseNight.getComment1();
			List<SetCourseComment> course2List = courseNight.getComment2();
			List<SetCourseComment> course3List = courseNight.getComment3();
			fillUI(course1List, 2);
			fillUI(course2List, 1);
			fillUI(course3List, 3);
		}
	}

	/**
	 * Inflates one read-only rated row per item and appends it to the container for type: 1 habit,
	 * 2 result, 3 attainment. Selections 1–4 map to the labels 优, 良, 中, 差 and ratings 4 down to 1;
	 * for example, selection 2 gives 良 with 3 stars. Other selections keep the layout's defaults.
	 * Rows are only added, never removed, so a second call doubles them.
	 */
	private void fillUI(List<SetCourseComment> targets, int type) {
		switch (type) {
		case 1:
			for (SetCourseComment setCourseComment : targets) {
				View view = View.inflate(mContext, R.layout.item_threegood_comment, null);
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				final TextView tv_score = (TextView) view.findViewById(R.id.tv_grade);
				final RatingBar mratingBar = (RatingBar) view.findViewById(R.id.rb_star_evaluate);
				// The RatingBar is an indicator, so the user cannot change the stars.
				mratingBar.setIsIndicator(true);
				tv_content.setText(com.dordelix.best_learn.util.TextUtils.isNullOrEmpty(setCourseComment.getContent()) ? "" : setCourseComment.getContent());
				int mseletion = setCourseComment.getSelection();
				switch (mseletion) {
				case 1:
					tv_score.setText("优");
					mratingBar.setRating(4);
					break;
				case 2:
					tv_score.setText("良");
					mratingBar.setRating(3);
					break;
				case 3:
					tv_score.setText("中");
					mratingBar.setRating(2);
					break;
				case 4:
					tv_score.setText("差");
					mratingBar.setRating(1);
					break;
				}
				ll_good_habbit.addView(view);
			}
			break;
		case 2:
			for (SetCourseComment setCourseComment : targets) {
				View view = View.inflate(mContext, R.layout.item_threegood_comment, null);
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				final TextView tv_score = (TextView) view.findViewById(R.id.tv_grade);
				final RatingBar mratingBar = (RatingBar) view.findViewById(R.id.rb_star_evaluate);
				mratingBar.setIsIndicator(true);
				tv_content.setText(com.dordelix.best_learn.util.TextUtils.isNullOrEmpty(setCourseComment.getContent()) ? "" : setCourseComment.getContent());
				int mseletion = setCourseComment.getSelection();
				switch (mseletion) {
				case 1:
					tv_score.setText("优");
					mratingBar.setRating(4);
					break;
				case 2:
					tv_score.setText("良");
					mratingBar.setRating(3);
					break;
				case 3:
					tv_score.setText("中");
					mratingBar.setRating(2);
					break;
				case 4:
					tv_score.setText("差");
					mratingBar.setRating(1);
					break;
				}
				ll_good_result.addView(view);
			}
			break;
		case 3:
			for (SetCourseComment setCourseComment : targets) {
				View view = View.inflate(mContext, R.layout.item_threegood_comment, null);
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				final TextView tv_score = (TextView) view.findViewById(R.id.tv_grade);
				final RatingBar mratingBar = (RatingBar) view.findViewById(R.id.rb_star_evaluate);
				mratingBar.setIsIndicator(true);
				tv_content.setText(com.dordelix.best_learn.util.TextUtils.isNullOrEmpty(setCourseComment.getContent()) ? "" : setCourseComment.getContent());
				int mseletion = setCourseComment.getSelection();
				switch (mseletion) {
				case 1:
					tv_score.setText("优");
					mratingBar.setRating(4);
					break;
				case 2:
					tv_score.setText("良");
					mratingBar.setRating(3);
					break;
				case 3:
					tv_score.setText("中");
					mratingBar.setRating(2);
					break;
				case 4:
					tv_score.setText("差");
					mratingBar.setRating(1);
					break;
				}
				ll_good_attainment.addView(view);
			}
			
			break;
		}
	}

	/**
	 * 按选项显示分数、选中对应按钮并累加总分
	 */
	public void initChoiceDynamictionComment(View view, SetCourseComment setCourseComment) {
		// A null view or a null item returns at once and leaves mTotalScore unchanged.
		if (null == view) {
			return;
		}

		if (null == setCourseComment) {
			return;
		}
		if (setCourseComment == null) {
			return;
		}
		RadioButton rb_everyday = (RadioButton) view.findViewById(R.id.rb_everyday);
		RadioButton rb_usually = (RadioButton) view.findViewById(R.id.rb_usually);
		RadioButton rb_sometime = (RadioButton) view.findViewById(R.id.rb_sometime);
		RadioButton rb_none = (RadioButton) view.findViewById(R.id.rb_none);
		TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
		// Selections 1, 2, 3 and 4 add 7, 5, 3 and 1 points. For example, three items with
		// selections 1, 2 and 4 bring mTotalScore to 13. Nothing resets the total here, so calling
		// again for the same item counts it twice.
		switch (setCourseComment.getSelection()) {
		case 1:
			tv_score.setText(getResources().getString(R.string.tip_seven_points));
			rb_everyday.setChecked(true);
			mTotalScore += 7;
			break;
		case 2:
			tv_score.setText(getResources().getString(R.string.tip_five_points));
			rb_usually.setChecked(true);
			mTotalScore += 5;
			break;
		case 3:
			tv_score.setText(getResources().getString(R.string.tip_three_points));
			rb_sometime.setChecked(true);
			mTotalScore += 3;
			break;
		case 4:
			tv_score.setText(getResources().getString(R.string.tip_one_points));
			rb_none.setChecked(true);
			mTotalScore += 1;
			break;
		}
		// All four buttons are disabled after the selection is shown, so the view only displays
		// the choice.
		rb_everyday.setEnabled(false);
		rb_sometime.setEnabled(false);
		rb_usually.setEnabled(false);
		rb_none.setEnabled(false);
	}

	/**
	 * Works on the slot named by mResType. A non-empty upload id leads to a delete prompt;
	 * otherwise the user chooses between a picture, handled by selectPic, and a voice recording,
	 * handled by RecordAudioDialog.
	 */
	@SuppressWarnings({ "unused", "rawtypes", "static-access" })
	private void showSelectResDialog() {

		if (mResType == TYPE_RES_CONTENT) {
			if (!TextUtils.isEmpty(upImgId1)) {
				// Confirming clears only the local view and id; no request is sent to the server.
				AlertDialog dialog = new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_graphic1.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId1)) {
							upImgId1 = "";
							if (TextUtils.isEmpty(upImgId1))
								;
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				// Nothing is preselected (-1), so the first tap acts at once and closes the list.
				new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_select_type))
				.setSingleChoiceItems(new String[] { getResources().getString(R.string.str_picture), getResources().getString(R.string.str_pictrue_audio) }, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == 0) {
											selectPic();
										} else if (which == 1) {
											new RecordAudioDialog(NightCourseCommentDetailActivity.this).show();
										} 
										dialog.dismiss();
									}
								}).create().show();
			}
		} else if (mResType == TYPE_RES_TARGET) {
			if (!TextUtils.isEmpty(upImgId2)) {
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_problem1.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId2)) {
							upImgId2 = "";
							if (TextUtils.isEmpty(upImgId2))
								;
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_select_type))
				.setSingleChoiceItems(new String[] { getResources().getString(R.string.str_picture), getResources().getString(R.string.str_pictrue_audio) }, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == 0) {
											selectPic();
										} else if (which == 1) {
											new RecordAudioDialog(NightCourseCommentDetailActivity.this).show();
										} 
										dialog.dismiss();
									}
								}).create().show();
			}
		} else if (mResType == TYPE_RES_TARGET2) {
			if (!TextUtils.isEmpty(upImgId3)) {
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_problem2.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId3)) {
							upImgId3 = "";
							if (TextUtils.isEmpty(upImgId3));
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_select_type))
				.setSingleChoiceItems(new String[] { getResources().getString(R.string.str_picture), getResources().getString(R.string.str_pictrue_audio) }, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == 0) {
											selectPic();
										} else if (which == 1) {
											new RecordAudioDialog(NightCourseCommentDetailActivity.this).show();
										}
										dialog.dismiss();
									}
								}).create().show();
			}
		}
	}

	/**
	 * Asks again for deletion if the slot already has an upload id. Otherwise it offers the camera
	 * or the gallery; onActivityResult handles either result under the current mResType.
	 */
	private void selectPic() {
		if (mResType == TYPE_RES_CONTENT) {
			if (!TextUtils.isEmpty(upImgId1)) {
				AlertDialog dialog = new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_graphic1.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId1)) {
							upImgId1 = "";
							if (TextUtils.isEmpty(upImgId1))
								;
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(NightCourseCommentDetailActivity.this);
				builder.setTitle("请选择");
				builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The returned path is kept per slot (mImagePath, mImagePath2,
						// mImagePath3) so the camera branch of onActivityResult can find the
						// captured file.
						mImagePath = PhotoUtils.takePicture(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The gallery returns a Uri, which onActivityResult resolves to a path; no
						// path needs storing here.
						PhotoUtils.selectPhoto2(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		} else if (mResType == TYPE_RES_TARGET) {
			if (!TextUtils.isEmpty(upImgId2)) {
				AlertDialog dialog = new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_problem1.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId2)) {
							upImgId2 = "";
							if (TextUtils.isEmpty(upImgId2))
								;
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(NightCourseCommentDetailActivity.this);
				builder.setTitle("请选择");
				builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mImagePath2 = PhotoUtils.takePicture(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PhotoUtils.selectPhoto2(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		} else if (mResType == TYPE_RES_TARGET2) {
			if (!TextUtils.isEmpty(upImgId3)) {
				AlertDialog dialog = new AlertDialog.Builder(NightCourseCommentDetailActivity.this).setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_is_sure_delete)).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						iv_problem2.setImageBitmap(null);
						if (!TextUtils.isEmpty(upImgId3)) {
							upImgId3 = "";
							if (TextUtils.isEmpty(upImgId3))
								;
						}
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(NightCourseCommentDetailActivity.this);
				builder.setTitle("请选择");
				builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mImagePath3 = PhotoUtils.takePicture(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PhotoUtils.selectPhoto2(NightCourseCommentDetailActivity.this);
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		}
	}

	/**
	 * Camera output paths for the three slots, set in selectPic and cleared in onActivityResult
	 * after use.
	 */
	protected String	mImagePath;
	protected String	mImagePath2;
	protected String	mImagePath3;
	/**
	 * 上传文件到服务器
	 * 
	 * @param imgPath
	 *            要上传到服务器的文件路径
	 */
	public void upImg(final String imgPath, final int upViewTag) {
		// Sends the file as the multipart field imgFile. upViewTag is not read, so the returned id
		// goes to whichever slot mResType names when the reply arrives.
		RequestParams params = new RequestParams();
		params.addBodyParameter("imgFile", new File(imgPath));

		User currentUser = DataUtils.getUser(this);
		// When no user is stored, the request goes out without the auth header.
		if (currentUser != null) {
			// The header value is Authcode.authcodeEncode of "username:password" under
			// KEY_SCREAT_KEY.
			String authHeaderValue = (Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY));
			params.addHeader(KEY_AUTH, authHeaderValue);
		}

		// 创建http请求
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params, new RequestCallBack<String>() {

			// 开始上传
			@Override
			public void onStart() {
				// upDialog creates pBar_progressTxt and pBar, which onLoading writes to, so it
				// must run before any progress update.
				upDialog();
			}

			// 上传过程
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.i("onLoading", current + "");
				if (isUploading) {
					// Turns bytes sent into a percentage; for example, 250 of 1000 bytes gives 25.
					int progress = (int) (((float) current / (float) total) * 100);
					pBar_progressTxt.setText(progress + "%");
					pBar.setProgress(progress);
				}
			}

			// 上传成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (mResType == TYPE_RES_CONTENT) {
					// The whole response body is taken as the file's server id; a non-empty id
					// switches the slot's dialogs to delete mode.
					upImgId1 = (responseInfo.result); // 获取文件在服务器上的id
				} else if (mResType == TYPE_RES_TARGET) {
					upImgId2 = (responseInfo.result);
				} else if (mResType == TYPE_RES_TARGET2) {
					upImgId3 = (responseInfo.result);
				}
				if(dialog != null)
					dialog.cancel();// 关闭dialog

			}
			// 上传失败
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("onFailure", msg + "");
				ToastView.makeText(NightCourseCommentDetailActivity.this, msg);

				// A failure clears the slot's id and image, so the next click offers a new pick
				// instead of deletion.
				if (mResType == TYPE_RES_CONTENT) {
					upImgId1 = ("");
					iv_graphic.setImageBitmap(null);
				} else if (mResType == TYPE_RES_TARGET) {
					upImgId2 = ("");
					iv_problem1.setImageBitmap(null);
				} else if (mResType == TYPE_RES_TARGET2) {
					upImgId3 = ("");
					iv_problem2.setImageBitmap(null);
				}
				if(dialog != null)
					dialog.cancel();// 关闭dialog
			}
		});
	}

	/**
	 * Assigned again on each upDialog call; only the latest dialog is cancelled by the upload
	 * callbacks.
	 */
	private TextView				pBar_progressTxt;
	private ProgressBar				pBar;
	private AlertDialog	dialog;
	/**
	 * 创建一个CanCel Dialog上传弹出框,并显示到屏幕
	 */
	public void upDialog() {
		// Builds a dialog that neither the back key nor an outside touch can close. Only the upImg
		// callbacks close it, through cancel, and the empty OnCancelListener adds nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_upfile, null);

		pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
		pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);

		builder.setView(view);
		builder.setTitle("正在上传文件");

		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		dialog = builder.create(); // 创建 AlertDialog
		dialog.setCancelable(false); // 设置返回键无效
		dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕无效
		dialog.show(); // 会出现一个上传文件的页面
	}

	// 通过get请求获得一个网络上的图片
	public Bitmap returnBitMap(String url) {
		// Fetches and decodes an image over HTTP in a blocking call, so it must run off the main
		// thread, as GetBitmapThread does. An IOException returns null.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}


	// 播放音频文件
	private void showStarPlayAudioDialog(final FileBean fileBean) {
		// Asks before playing. On confirm, AudioUtils.playAudio runs on a new thread so it does
		// not hold up the UI, and its exceptions are only printed. Each confirm starts another
		// thread.
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("是否开始播放此音频？").setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AudioUtils.playAudio(fileBean.getPath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
		dialog.show();
	}

	/**
	 * Same confirm-and-play flow for a MyWishInfo, playing the path of its FileBean.
	 */
	private void showStarPlayAudioDialog(final MyWishInfo info) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("是否开始播放此音频？").setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AudioUtils.playAudio(info.getFileBean().getPath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create();
		dialog.show();
	}

	// 显示大图
	private void showAsynImgDialog(String imagePath) {
		// Opens the image path or URL in the scalable full-screen image activity.
		NavigationUtils.toImageViewScaleActivity(mContext, imagePath);
	}

	/**
	 * Downloads the file and places it by type: 1 iv_graphic, 2 iv_problem1, 3 iv_problem2.
	 */
	private void setImg(String imgFilePath, int type) {
		downImgFromNetAndReturn(imgFilePath, type);
	}

	/**
	 * Downloads one image off the main thread and posts it to mHandler with arg1 set to the target
	 * type. A null bitmap sends no message, so the view keeps what it showed before.
	 */
	class GetBitmapThread extends Thread {

		private String	sUrl;
		private int	 type;

		public GetBitmapThread(String sUrl, int type) {
			this.sUrl = sUrl;
			this.type = type;
		}

		public void run() {
			Bitmap bitmap = returnBitMap(sUrl);
			if (null != bitmap) {
				// Bitmaps over 100,000 bytes are compressed first. For example, an 800×600
				// ARGB_8888 bitmap is 800·600·4 = 1,920,000 bytes, so it gets compressed.
				if (bitmap.getByteCount() > 100 * 1000)
					bitmap = ImageUtil.compressBitmap(bitmap, 100 * 1000);
				Message msg = Message.obtain();
				msg.arg1 = type;
				msg.obj = bitmap;
				mHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * views. Types 1–6 map to iv_graphic, iv_problem1, iv_problem2 and iv_graphic1–3; other types
	 * are ignored.
	 */
	private Handler	mHandler	= new Handler() {
									public void handleMessage(android.os.Message msg) {
										int type = msg.arg1;
										Bitmap bitmap = (Bitmap) msg.obj;
										if (type == 1) {
											iv_graphic.setImageBitmap(bitmap);
										} else if (type == 2) {
											iv_problem1.setImageBitmap(bitmap);
										} else if (type == 3) {
											iv_problem2.setImageBitmap(bitmap);
										} else if (type == 4) {
											iv_graphic1.setImageBitmap(bitmap);
										} else if (type == 5) {
											iv_graphic2.setImageBitmap(bitmap);
										} else if (type == 6) {
											iv_graphic3.setImageBitmap(bitmap);
										}
										super.handleMessage(msg);
									};
								};

	/**
	 * Progress dialog of downImg, created in onStart and set back to null when the download ends.
	 */
	ProgressDialog	pd		= null;

	/**
	 * Downloads the URL to a random local path and then shows it in a full-screen dialog,
	 * reporting progress in pd.
	 */
	public void downImg(String url) {
		HttpUtils http = new HttpUtils();
		http.download(url, "" + FileUtils.getRandomFilePath(url), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						pd = new ProgressDialog(mContext);
						pd.setMessage("正在获取...");
						pd.show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Same percentage as the upload: current over total, times 100.
						int progress = (int) (((float) current / (float) total) * 100);
						pd.setMessage("完成了 " + progress + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						pd.dismiss();
						pd = null;
						File localFile = responseInfo.result;
						showImgDialog(localFile.getAbsolutePath());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (pd != null) {
							pd.dismiss();
							pd = null;
						}
						// That xUtils message is not treated as an error, so it produces no toast.
						if (!msg.equals("maybe the file has downloaded completely"))
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
					}
				});
	}

	// 获取图片
	public void downImgFromNetAndReturn(final String url,final int type) {
		// The lock covers only the start of the request; the callbacks run later, outside it.
		synchronized (this) {
			HttpUtils http = new HttpUtils();
			http.download(url, "" + FileUtils.getRandomFilePath(url), true, false,
					new RequestCallBack<File>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {

							Log.i("NightCourseComment------>>>downImgFromNetAndReturn",""+type);
							File localFile = responseInfo.result;
							Message m = Message.obtain();
							// Types 1–3 decode the downloaded file into iv_graphic, iv_problem1 or
							// iv_problem2; any other type displays nothing.
							if (type == 1) {
								try {
									iv_graphic.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}

							} else if (type == 2) {
								try {
									iv_problem1.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							} else if (type == 3) {
								try {
									iv_problem2.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (!msg.equals("maybe the file has downloaded completely"))
								ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
						}
					});
		}}
	/**
	 * Downloads the URL and decodes it into iv_graphic; failures other than the already-downloaded
	 * message give a toast.
	 */
	public void downImgFromNetAndReturn1(String url) {
		HttpUtils http = new HttpUtils();
		http.download(url, "" + FileUtils.getRandomFilePath(url), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						File localFile = responseInfo.result;
						try {
							iv_graphic.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!msg.equals("maybe the file has downloaded completely"))
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
					}
				});
	}
	
	/**
	 * Same as downImgFromNetAndReturn1, but shows the image in iv_problem1.
	 */
	public void downImgFromNetAndReturn2(String url) {
		HttpUtils http = new HttpUtils();
		http.download(url, "" + FileUtils.getRandomFilePath(url), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						File localFile = responseInfo.result;
						try {
							iv_problem1.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!msg.equals("maybe the file has downloaded completely"))
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
					}
				});
	}
	/**
	 * Same as downImgFromNetAndReturn1, but shows the image in iv_problem2.
	 */
	public void downImgFromNetAndReturn3(String url) {
		HttpUtils http = new HttpUtils();
		http.download(url, "" + FileUtils.getRandomFilePath(url), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						File localFile = responseInfo.result;
						try {
							iv_problem2.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(localFile)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!msg.equals("maybe the file has downloaded completely"))
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
					}
				});
	}

	/**
	 * Shows a local image file in a full-screen dialog. Drawable.createFromPath returns null for a
	 * file it cannot decode, which leaves the dialog blank.
	 */
	private void showImgDialog(String imgFilePath) {
		ImageView iv = new ImageView(mContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
		@SuppressWarnings("deprecation")
		Drawable drawable = Drawable.createFromPath(imgFilePath);
		iv.setImageDrawable(drawable);
		AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.fullScreenDialog).setView(iv).create();
		dialog.show();
	}
	
	/**
	 * Keeps mSelectedValues in step with the radio buttons of one item, keyed by its id. A checked
	 * button stores 1–4 by its id, unchecking stores -1, and a null item is ignored.
	 */
	class MyOnCheckedChangeListener implements OnCheckedChangeListener {

		UserModel	 sUserModel;
		SetCourseComment	 sSetCourseComment;
		View				 sContentView;

		public MyOnCheckedChangeListener(SetCourseComment setCourseComment, View contentView) {
			this.sSetCourseComment = setCourseComment;
			this.sContentView = contentView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (null != sSetCourseComment) {
				if (isChecked) {
					switch (buttonView.getId()) {
					case R.id.rb_everyday:
						mSelectedValues.put(sSetCourseComment.getId(), 1);
						break;
					case R.id.rb_usually:
						mSelectedValues.put(sSetCourseComment.getId(), 2);
						break;
					case R.id.rb_sometime:
						mSelectedValues.put(sSetCourseComment.getId(), 3);
						break;
					case R.id.rb_none:
						mSelectedValues.put(sSetCourseComment.getId(), 4);
						break;
					default:
						break;
					}
				} else {
					mSelectedValues.put(sSetCourseComment.getId(), -1);
				}
			}

		}
	}

	/**
	 * 录音输入
	 */
	class RecordAudioDialog extends AlertDialog {

		/**
		 * isStart switches the single button between start and stop; filePath holds the path from
		 * startRecord, which stopRecord uploads.
		 */
		boolean isStart = false;
		String filePath = "";
		/**
		 * One recorder per dialog. It is released in stopRecord and again when the dialog stops,
		 * including when the dialog is dismissed without a recording.
		 */
		MediaRecorder mediaRecorder = new MediaRecorder();

		/**
		 * Reuses the chat input layout, hiding the text row and the pop-up icon so only the record
		 * button stays.
		 */
		protected RecordAudioDialog(Context context) {
			super(context);
			View contentView = View.inflate(NightCourseCommentDetailActivity.this,
					R.layout.common_chat_edit_info, null);
			final View chat_left_linear_voice = contentView
					.findViewById(R.id.chat_left_linear_voice);
			View chat_left_linear_edit = contentView
					.findViewById(R.id.chat_left_linear_edit);
			chat_left_linear_edit.setVisibility(View.GONE);
			chat_left_linear_voice.setVisibility(View.VISIBLE);
			chat_left_linear_voice.findViewById(R.id.ivPopUp).setVisibility(
					View.GONE);
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setVisibility(
					View.VISIBLE);
			((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The first tap starts recording. The second tap stops it, uploads the
							// file and closes the dialog.
							if (!isStart) {

								filePath = startRecord();
								isStart = true;
								((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd))
										.setText("停止录音");
							} else {
								stopRecord();
								isStart = false;
								((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd))
										.setText("开始录音");
							}
						}
					});
			setView(contentView);
		}

		@Override
		protected void onStop() {
			super.onStop();
			mediaRecorder.release();
		}

		/**
		 * Sets the MIC source, the AMR_NB format, the default encoder and then the output file, in
		 * the order MediaRecorder requires before prepare. Errors from prepare or start are only
		 * printed, and the path is still returned.
		 */
		private String startRecord() {
			String mPath = FileUtils.getRandomAmrFilePath();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			String dirPath = Environment.getExternalStorageDirectory().getPath();
			String filePath = dirPath + "/" + FileUtils.getTimeStampFileName() + ".amr";
			mediaRecorder.setOutputFile(dirPath + "/" + FileUtils.getTimeStampFileName() + ".amr");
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
		 * Stop and release errors are swallowed. The file at filePath is then uploaded to the slot
		 * named by mResType, the voice icon is shown there, and the dialog closes.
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
				iv_graphic.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			} else if (mResType == TYPE_RES_TARGET) {
				upImg(filePath, 1);
				iv_problem1.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			} else if (mResType == TYPE_RES_TARGET2) {
				upImg(filePath, 1);
				iv_problem2.setImageDrawable(getResources().getDrawable(R.drawable.iocn_voice));
			}
			this.dismiss();
		}
	}
}
