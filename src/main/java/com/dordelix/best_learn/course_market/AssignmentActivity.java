/*
 * Lets a user answer one assigned homework: it loads the homework detail through UserModel, shows
 * its title, text and attachments, then collects an answer made of text plus up to three uploaded
 * resources (photo, audio recording or one video) and submits it. Tapping upload slot 1, 2 or 3
 * stores the slot in mContentResType and opens a chooser. Picker results return through
 * onActivityResult (album, camera, audio, video selection) or onNewIntent (a published video).
 * upImg sends each file and stores the server's id in upImgId11..13, and submission joins those
 * ids through getContentResIds. Every callback routes by mContentResType, and vedioIndex records
 * which slot holds the video.
 */
package com.dordelix.best_learn.course_market;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.dialog.ChangePhotosUtils;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ArrangeHomeWork;
import com.dordelix.best_learn.pojo.ArrangeHomeWorkDatil;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.Video;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.ImageViewScaleActivity;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.GetPicPathUtils;
import com.dordelix.best_learn.util.ImageUtil;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.SystemPicUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置作业activity
 * 
 */
public class AssignmentActivity extends BaseActivity implements BusinessResponse{

    // 资源位置类型
    public static final int TYPE_RES_CONTENT_1          = 11;
    /**
     * Slot identifiers 11, 12 and 13 map to iv_graphic1..3, upImgId11..13 and mImagePath11..13.
     * Every picker and upload callback uses them to pick the slot it fills.
     */
    public static final int TYPE_RES_CONTENT_2          = 12;
    public static final int TYPE_RES_CONTENT_3          = 13;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 名字
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;// 提交按钮
    /**
     * Video URL and thumbnail of the single video attachment, set in onNewIntent and cleared by
     * deleting that video or by some upload failures. Submission sends them alongside the text and
     * resource ids.
     */
    private String houtUrl="";
    private String houtPic="";
    @ViewInject(R.id.tv_tishi)
    private TextView tv_tishi;
    
    
    // 上传资源
    private int mContentResType = TYPE_RES_CONTENT_1;
    /**
     * Rebuilt on every submit from the three slot ids. It stays empty when no slot holds an id.
     */
    private String upImgId1="";//资源的id针对不同url之间用“,”来隔开
    
    @ViewInject(R.id.tv_ass_title)
    private TextView tv_ass_title;
    @ViewInject(R.id.tv_ass_content)
    private TextView tv_ass_content;
    @ViewInject(R.id.ll_pic)
    private LinearLayout ll_pic;
    @ViewInject(R.id.et_content)
    private TextView et_content;
    @ViewInject(R.id.iv_top1)
    private ImageView iv_top1;
    @ViewInject(R.id.iv_top2)
    private ImageView iv_top2;
    @ViewInject(R.id.iv_top3)
    private ImageView iv_top3;
    
    @ViewInject(R.id.iv_graphic1)
    private ImageView iv_graphic1;
    @ViewInject(R.id.iv_graphic2)
    private ImageView iv_graphic2;
    @ViewInject(R.id.iv_graphic3)
    private ImageView iv_graphic3;
    
    
    /**
     * Typed answer text, read from et_content only when submit is tapped.
     */
    private String content="";
    /**
     * answerId and workid come from intent extras and default to 0 when absent. answerId picks the
     * detail to load, and both are sent on submit.
     */
    private int answerId=0;
    private int workid=0;
    private UserModel userModel;
    /**
     * Filled by a successful detail response and only read by updateUI.
     */
    private ArrangeHomeWorkDatil arrangeHomeWorkDatil = null;
    /**
     * Selected video size in whole megabytes, compared against 10 in onActivityResult.
     */
    private long videoSize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks up every
        // @ViewInject view in it. initData then uses those injected fields.
        setContentView(R.layout.activity_assignment);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        ViewUtils.inject(this);
        initData();
    }
    
    private void initData() {
        tv_title.setText("布置作业");
        // Both extras fall back to 0 when the caller did not supply them.
        workid = getIntent().getIntExtra("workid", 0);
        answerId = getIntent().getIntExtra("answerId", 0);
        userModel = new UserModel(this);
        // The listener is registered before the request so the detail result reaches
        // OnMessageResponse. That method also closes the loading dialog shown here.
        userModel.addResponseListener(this);
        showLoadingDialog();
        userModel.getHomeworkDatilResult(answerId);
    }

    @OnClick({
        R.id.tv_sure,
        R.id.iv_graphic1,
        R.id.iv_graphic2,
        R.id.iv_graphic3,
        R.id.iv_back
    })
    public void clickView(View v) {
        switch (v.getId()) {
 
            case R.id.tv_sure: // 提交作业
                // An answer needs at least one of text, video URL, video thumbnail or uploaded
                // resource ids. For example, empty text with upImgId11 "7" gives upImgId1 "7" and
                // is submitted.
                content=et_content.getText().toString();
                
               upImgId1="";
               upImgId1=getContentResIds();
                if (TextUtils.isNullOrEmpty(content)&&TextUtils.isNullOrEmpty(houtUrl)&&TextUtils.isNullOrEmpty(houtPic)&&TextUtils.isNullOrEmpty(upImgId1)) {
                    ToastUtil.show(mContext, "视频、图片、音频、文字四项完成一项就可提交");
                } else {
                    showLoadingDialog();
                    userModel.saveHomeWork(workid, content, houtUrl, upImgId1, houtPic, answerId);
                }
                break;
            case R.id.iv_graphic1:// 上传图标1
                // The slot must be recorded before the chooser opens, because the dialog, picker
                // results and upload callbacks all read mContentResType later to know which slot
                // they fill.
                mContentResType = TYPE_RES_CONTENT_1;
                showSelectResDialog();
                break;
            case R.id.iv_graphic2:
                mContentResType = TYPE_RES_CONTENT_2;
                showSelectResDialog();
                break;
            case R.id.iv_graphic3:
                mContentResType = TYPE_RES_CONTENT_3;
                showSelectResDialog();
                break;
            case R.id.iv_back:// 返回按钮
                finish();
                break;
        }
    }


	/**
	 * Joins the non-empty slot ids in slot order, each followed by a comma, then strips the last
	 * character. For example, ids "7", "" and "9" build "7,9," and return "7,9". With all slots
	 * empty it returns "", and the strip step is skipped.
	 */
	private String getContentResIds() {
		StringBuilder sbResIds = new StringBuilder();
		if (!android.text.TextUtils.isEmpty(upImgId11)) {
			sbResIds.append(upImgId11).append(",");
		}
		if (!android.text.TextUtils.isEmpty(upImgId12)) {
			sbResIds.append(upImgId12).append(",");
		}
		if (!android.text.TextUtils.isEmpty(upImgId13)) {
			sbResIds.append(upImgId13).append(",");
		}
		String contentResIds = sbResIds.toString();
		if (!android.text.TextUtils.isEmpty(contentResIds)) {
			contentResIds = contentResIds.substring(0, contentResIds.length() - 1);
		}
		return contentResIds;
	}

   

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
    	// The loading dialog is closed for every response before its URL is examined, so both the
    	// detail load and the submit end the spinner here.
    	closeLoadingDialog();
    	// A successful detail response unwraps the ResponseMsg and renders it. A failure toasts
    	// the payload text, or a generic failure string when the payload is null.
    	if("http://client.example/ws/user.do?action=getHomeworkDatilResult&id={id}".equals(url)){
    		if(isSuccess){
    			@SuppressWarnings("unchecked")
				ResponseMsg<ArrangeHomeWorkDatil> responseMsg=(ResponseMsg<ArrangeHomeWorkDatil>)json;
    			arrangeHomeWorkDatil=responseMsg.getT();
    			updateUI();
    		}else{
    			ToastUtil.show(mContext, json == null ? getResources().getString(R.string.tip_get_data_failure) : json.toString());
    		}
    	}else if("http://client.example/ws/user.do?action=saveHomeWorkAnswer".equals(url)){
    		//提交作业结果
    		@SuppressWarnings("unchecked")
			ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
			// The server message is shown whether or not the save succeeded. A null response falls
			// back to the submit-failure string.
			ToastUtil.show(mContext, responseMsg == null ? getResources().getString(R.string.tip_submit_failure) : responseMsg.getMsg());
			if(isSuccess){
				// Result code 400 signals the caller that the answer was saved before this screen
				// closes.
				setResult(400);//设置resultcode
				finish();
			}
    	}
    }

    /**
     * Renders the detail: the page title becomes the pet name when present, and empty homework
     * title or content fields are hidden. Attachment images fill iv_top1, iv_top2 and iv_top3 in
     * order, and a video thumbnail takes the next free view. For example, one path plus a video
     * gives an image in iv_top1, the video in iv_top2, and iv_top3 hidden. With no paths and no
     * video the whole ll_pic row is hidden.
     */
    private void updateUI() {
    	//设置标题
    	if(!android.text.TextUtils.isEmpty(arrangeHomeWorkDatil.getPetname())){
    		tv_title.setText(arrangeHomeWorkDatil.getPetname());
    	}
    	ArrangeHomeWork arrangeHomeWorks = arrangeHomeWorkDatil.getArrangeHomeWorks();
    	if (arrangeHomeWorks!=null) {
    		if (!android.text.TextUtils.isEmpty(arrangeHomeWorks.getTitle())) {
    			tv_ass_title.setText("题目："+arrangeHomeWorks.getTitle());
    		}else {
    			tv_ass_title.setVisibility(View.GONE);
			}
    		if (!android.text.TextUtils.isEmpty(arrangeHomeWorks.getContent())) {
    			tv_ass_content.setText("作业内容："+arrangeHomeWorks.getContent());
    		}else {
    			tv_ass_content.setVisibility(View.GONE);
			}
    		String video = arrangeHomeWorks.getVideo();
            String videoImg = arrangeHomeWorks.getVideoImg();
            
        	List<String> pathList1 = arrangeHomeWorks.getPaths();
            // 1 makes imvOnclick open the video player. -1 makes it dispatch by file type to audio
            // playback or image zoom.
            int flag = -1;//区分视频图片
            // A null path list is handled like an empty one: show only the video, or hide the row
            // when there is none.
            if (pathList1==null||pathList1.size()<0) {//全为空
            	if (!android.text.TextUtils.isEmpty(video)&&
            			!android.text.TextUtils.isEmpty(videoImg)) {//视频
            		 topOneImage(videoImg, iv_top1);
                     flag = 1;
                     imvOnclick(video, iv_top1, flag);
                     iv_top2.setVisibility(View.GONE);
                     iv_top3.setVisibility(View.GONE);
            	}else{//都空隐藏整个
            		ll_pic.setVisibility(View.GONE);
            	}
			}else {
				// A video counts only when both its URL and its thumbnail are non-empty.
				switch (pathList1.size()) {
	            case 0:
	            	if (!android.text.TextUtils.isEmpty(video)&&
	            			!android.text.TextUtils.isEmpty(videoImg)) {//视频
	            		 topOneImage(videoImg, iv_top1);
	                     flag = 1;
	                     imvOnclick(video, iv_top1, flag);
	                     iv_top2.setVisibility(View.GONE);
	                     iv_top3.setVisibility(View.GONE);
	            	}else{//都空隐藏整个
	            		ll_pic.setVisibility(View.GONE);
	            	}
	                break;
	            case 1://1张
	                
	            	// The single image goes in iv_top1, and the video, if any, follows in iv_top2.
	            	topOneImage(pathList1.get(0).toString(), iv_top1);
	                imvOnclick(pathList1.get(0).toString(), iv_top1, -1);
	            	
	                if (!android.text.TextUtils.isEmpty(video)&&
	            			!android.text.TextUtils.isEmpty(videoImg)) {//视频
	                	topOneImage(videoImg, iv_top2);
	                	flag = 1;
	                    imvOnclick(video, iv_top2, flag);
	            	}else {//无视频隐藏
	            		iv_top2.setVisibility(View.GONE);
	            	}
	            	
	            	iv_top3.setVisibility(View.GONE);
	                break;
	            case 2: // 2张
	                topOneImage(pathList1.get(0).toString(), iv_top1);
	            	topOneImage(pathList1.get(1).toString(), iv_top2);
	            	
	                imvOnclick(pathList1.get(0).toString(), iv_top1, -1);
	                imvOnclick(pathList1.get(1).toString(), iv_top2, -1);
	                
	                
	                if (!android.text.TextUtils.isEmpty(video)&&
	            			!android.text.TextUtils.isEmpty(videoImg)) {//视频
	                	topOneImage(videoImg, iv_top3);
	                	flag = 1;
	                    imvOnclick(video, iv_top3, flag);
	            	}else {//无视频隐藏
	            		iv_top3.setVisibility(View.GONE);
	            	}
	                break;
	            // With three paths, iv_top3 shows the video when one exists, otherwise the third
	            // path.
	            case 3: // 3张
	            	topOneImage(pathList1.get(0).toString(), iv_top1);
	            	topOneImage(pathList1.get(1).toString(), iv_top2);
	                
	                imvOnclick(pathList1.get(0).toString(), iv_top1, -1);
	                imvOnclick(pathList1.get(1).toString(), iv_top2, -1);
	                
	                if (!android.text.TextUtils.isEmpty(video)&&
	            			!android.text.TextUtils.isEmpty(videoImg)) {//视频
	                	topOneImage(videoImg, iv_top3);

	                    flag = 1;
	                    imvOnclick(video, iv_top3, flag);
	            	}else{
	            		imvOnclick(pathList1.get(2).toString(), iv_top3, -1);
	            		topOneImage(pathList1.get(2).toString(), iv_top3);
	            	}
	                break;
	            // More than three paths leaves all three views as the layout defined them.
	            default:
	                break;
				}
			}
		}
	}

    /**
     * Audio paths get the static mp3 icon. Image paths load asynchronously through ImageLoader,
     * with any exception ignored. Any other path leaves the view unchanged.
     */
    private void topOneImage(String picPath, ImageView imageView) {
		if (FileUtils.isAudio(picPath)) {//音频
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
		}else if (FileUtils.isImg(picPath)) {//图片
			try {
				ImageLoader.getInstance().displayImage(picPath, imageView);
			} catch (Exception e) {
				
			}
		}
	}
    
    /********************************************点击图片开始********************************************/
    private void imvOnclick(final String picPath, ImageView imageView,final int type) {
    	// The path and type are captured when rendering. A click on an empty path does nothing.
    	// Type -1 dispatches by file extension, and any other type opens the video player with the
    	// path.
    	imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!android.text.TextUtils.isEmpty(picPath)) {
					
					if (type==-1) {//图片音频
						if (FileUtils.isAudio(picPath)) {//音频
			    			showStarPlayAudioDialog(picPath);
			    		}else if(FileUtils.isImg(picPath)){//图片
			    			showAsynImgDialog(picPath);
			    		}
					}else {//视频
						NavigationUtils.toPlayMVideoUI(AssignmentActivity.this,picPath);
					}
				}
			}
		});
	}
    
    



    /**
     * 显示播放音频对话框
     * 
     * @param radioPath
     *            音频路径
     */
    private void showStarPlayAudioDialog(final String radioPath) {
        // Playback runs only after the user confirms. It runs on a new thread so
        // AudioUtils.playAudio does not block the UI thread, and its exceptions are only printed.
        new AlertDialog.Builder(mContext).setMessage("是否开始播放此音频？").setPositiveButton(getResources().getString(R.string.tip_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 播放音频
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    AudioUtils.playAudio(radioPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }).setNegativeButton(getResources().getString(R.string.tip_cancel), null).create().show();
    }

    

    /**
     * 显示网络图片对话框
     * 
     * @param imagePath
     *            图片路径
     */
    private void showAsynImgDialog(String imagePath) {
        // The zoom screen receives the path under the extra key "imagePath".
        Intent intent = new Intent(this,ImageViewScaleActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }
    
    /********************************************点击图片结束********************************************/


    private void showSelectResDialog() {
    	// For the tapped slot, a video there leads to the video delete prompt, and an uploaded id
    	// there leads to the resource delete prompt. Only a free slot opens the type chooser.
    	// Video is offered only while houtPic is empty, which keeps the answer to one video.
    	if (mContentResType == TYPE_RES_CONTENT_1&&vedioIndex==1) {
    		showDelResDialogVedio();
		}else if (mContentResType == TYPE_RES_CONTENT_1&&!android.text.TextUtils.isEmpty(upImgId11)) {
    		showDelResDialog();
    	}else if (mContentResType == TYPE_RES_CONTENT_2&&vedioIndex==2) {
    		showDelResDialogVedio();
		}else if (mContentResType == TYPE_RES_CONTENT_2&&!android.text.TextUtils.isEmpty(upImgId12)) {
    		showDelResDialog();
    	}else if (mContentResType == TYPE_RES_CONTENT_3&&vedioIndex==3) {
    		showDelResDialogVedio();
    	}else if (mContentResType == TYPE_RES_CONTENT_3&&!android.text.TextUtils.isEmpty(upImgId13)) {
    		showDelResDialog();
    	}else if(android.text.TextUtils.isEmpty(houtPic)) {
	        new AlertDialog.Builder(this)
	                .setTitle("请选择你上传的类型")
	                .setSingleChoiceItems(new String[] {  "图片", "音频","视频" }, -1, new DialogInterface.OnClickListener() {
	
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (which == 0)// 选择图片
	                            selectPic();
	                        else if (which == 1) { // 录制录音
	                            new RecordAudioDialog(AssignmentActivity.this).show();
	                        }else if (which == 2) { 
	                        	//选择视频
	                        	ChangePhotosUtils.selectUpdateVideo(AssignmentActivity.this, 15);
	                        }
	
	                        // The chooser closes right after launching the chosen action.
	                        dialog.dismiss();
	                    }
	                }).create().show();
    	}else {
    		new AlertDialog.Builder(this)
            .setTitle("请选择你上传的类型")
            .setSingleChoiceItems(new String[] {  "图片", "音频" }, -1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0)// 选择图片
                        selectPic();
                    else if (which == 1) { // 录制录音
                        new RecordAudioDialog(AssignmentActivity.this).show();
                    }
                
                    dialog.dismiss();
                }
            }).create().show();
		}
    }
    
    /********************************************上传文件开始********************************************/
    /**
     * 选择图片：拍照/相册
     */
    private void selectPic() {
    	// Repeats the occupancy checks of showSelectResDialog, so a call for an occupied slot
    	// becomes a delete prompt instead of a second picker.
    	if (mContentResType == TYPE_RES_CONTENT_1&&vedioIndex==1) {
    		showDelResDialogVedio();
		}else if (mContentResType == TYPE_RES_CONTENT_1&&!android.text.TextUtils.isEmpty(upImgId11)) {
    		showDelResDialog();
    	}else if (mContentResType == TYPE_RES_CONTENT_2&&vedioIndex==2) {
    		showDelResDialogVedio();
		}else if (mContentResType == TYPE_RES_CONTENT_2&&!android.text.TextUtils.isEmpty(upImgId12)) {
    		showDelResDialog();
    	}else if (mContentResType == TYPE_RES_CONTENT_3&&vedioIndex==3) {
    		showDelResDialogVedio();
    	}else if (mContentResType == TYPE_RES_CONTENT_3&&!android.text.TextUtils.isEmpty(upImgId13)) {
    		showDelResDialog();
    	}else {// 上传图片
			showSelectPicDialog();
		}
    }

    /**
     * 显示选择上传的弹出框 拍照上传/相册获取
     */
    private void showSelectPicDialog() {
        // The camera option stores the path from PhotoUtils.takePicture in the current slot's
        // mImagePath field, which dealCameraCallback reads when the photo returns. The album
        // option needs no stored path because the picked image arrives as a URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        // 拍照上传
        builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if (mContentResType == TYPE_RES_CONTENT_1) {
            		mImagePath11 = PhotoUtils.takePicture(AssignmentActivity.this);// 获取照片的本地路径
                    dialog.cancel();
				}else if (mContentResType == TYPE_RES_CONTENT_2) {
					mImagePath12 = PhotoUtils.takePicture(AssignmentActivity.this);// 获取照片的本地路径
                    dialog.cancel();
				}else if (mContentResType == TYPE_RES_CONTENT_3) {
					mImagePath13 = PhotoUtils.takePicture(AssignmentActivity.this);// 获取照片的本地路径
                    dialog.cancel();
				}
                
            }
        });
        // 从相册获取
        builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                PhotoUtils.selectPhoto2(AssignmentActivity.this);
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * 显示提示删除弹出框
     */
    private void showDelResDialog() {
        // On confirm it clears the current slot's preview and id. getContentResIds then skips that
        // slot, and showSelectResDialog treats it as free again.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确认要删除该文件吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mContentResType == TYPE_RES_CONTENT_1) {
                        	iv_graphic1.setImageBitmap(null);
                        	if (!android.text.TextUtils.isEmpty(upImgId11)) {
                        		upImgId11= "";
                        		
							}
						}else if (mContentResType == TYPE_RES_CONTENT_2) {
							iv_graphic2.setImageBitmap(null);
							if (!android.text.TextUtils.isEmpty(upImgId12)) {
								upImgId12= "";
							}
						}else if (mContentResType == TYPE_RES_CONTENT_3) {
							iv_graphic3.setImageBitmap(null);
							if (!android.text.TextUtils.isEmpty(upImgId13)) {
								upImgId13= "";
							}
						}
                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
    }
    /**
     * 显示提示删除弹出视频框
     */
    private void showDelResDialogVedio() {
    	// Works on the slot named by vedioIndex rather than mContentResType. It clears that
    	// preview and both video fields, then resets vedioIndex to -1 so the slot is free and the
    	// video choice returns to the chooser.
    	AlertDialog dialog = new AlertDialog.Builder(this)
    	.setTitle("提示")
    	.setMessage("您确认要删除该文件吗？")
    	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			
				if (vedioIndex == 1) {
					iv_graphic1.setImageBitmap(null);
					if (!android.text.TextUtils.isEmpty(houtPic)) {
						houtPic="";
						houtUrl="";
						
					}
				}else if (vedioIndex == 2) {
					iv_graphic2.setImageBitmap(null);
					if (!android.text.TextUtils.isEmpty(houtPic)) {
						houtPic="";
						houtUrl="";
					}
				}else if (vedioIndex == 3) {
					iv_graphic3.setImageBitmap(null);
					if (!android.text.TextUtils.isEmpty(houtPic)) {
						houtPic="";
						houtUrl="";
					}
				}
				vedioIndex = -1;
    		}
    	}).setNegativeButton("取消", null).create();
    	dialog.show();
    }

    /**
     * 上传文件
     * 
     * @param imgPath
     */
    public void upImg(String imgPath, final int upViewTag) {

        // 图片通过压缩
        if (FileUtils.isImg(imgPath)) {
            // 压缩
            DisplayMetrics metric = new DisplayMetrics();
            // Images are first downscaled to the screen size and saved again, and the upload uses
            // the saved copy. Audio and other files are sent unchanged.
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            String picPath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(imgPath, metric.widthPixels, metric.heightPixels, 1)); // 将缩小后的图片保存到本地
            // 并返回保存的路径
            imgPath = picPath;
        }
        RequestParams params = new RequestParams();
        // The file travels as the multipart body part "imgFile".
        params.addBodyParameter("imgFile", new File(imgPath));

        User currentUser = DataUtils.getUser(this);
        if (currentUser != null) {
            // When a user is stored, "username:password" is encoded by Authcode with
            // KEY_SCREAT_KEY and sent in the "auth" header. Without a stored user, no header is
            // added.
            String authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY);
            params.addHeader(KEY_AUTH, authHeaderValue);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // upDialog creates the progress views that onLoading writes to, so it has to run
                // before any progress is reported.
                upDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("onLoading", "" + current);
                if (isUploading) {
                    // Float division keeps the fraction before scaling. For example, current 512
                    // of total 2048 gives 0.25 × 100 = 25, shown as "25%".
                    int progress = (int) ((((float) current) / total) * 100);
                    pBar_progressTxt.setText(progress + "%");
                    pBar.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	// The response body is the resource id. It goes into the slot named by
            	// mContentResType when the response arrives, and the next slot is revealed in
            	// turn: 1 reveals 2, 2 reveals 3, 3 reveals 1.
            	if (mContentResType == TYPE_RES_CONTENT_1) {
        			upImgId11 = responseInfo.result;
        			iv_graphic2.setVisibility(View.VISIBLE);
        			tv_tishi.setVisibility(View.GONE);
        		}else if (mContentResType == TYPE_RES_CONTENT_2) {
        			upImgId12 = responseInfo.result;
        			iv_graphic3.setVisibility(View.VISIBLE);
        			tv_tishi.setVisibility(View.GONE);
        		}else if (mContentResType == TYPE_RES_CONTENT_3) {
        			iv_graphic1.setVisibility(View.VISIBLE);
        			upImgId13 = responseInfo.result;
        		}
            	// Closes the non-cancelable progress dialog built in upDialog.
            	if (dialog != null) {
            		dialog.cancel();
            	}
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 返回error
                Log.i("onFailure", "" + msg);
                ToastUtil.show(AssignmentActivity.this, msg);
                
        		// On failure the server message is toasted, the current slot's id is reset and its
        		// preview cleared. If the old id contained "http:", the video fields are reset as
        		// well.
        		if (mContentResType == TYPE_RES_CONTENT_1) {
        			if (upImgId11.contains("http:")) {
        				 houtPic="";
        	             houtUrl="";
					}
        			upImgId11 = "";
        			iv_graphic1.setImageBitmap(null);
        		}else if (mContentResType == TYPE_RES_CONTENT_2) {
        			if (upImgId12.contains("http:")) {
        				 houtPic="";
        	             houtUrl="";
					}
        			upImgId12 = "";
        			iv_graphic2.setImageBitmap(null);
        		}else if (mContentResType == TYPE_RES_CONTENT_3) {
        			if (upImgId13.contains("http:")) {
        				houtPic="";
       	                houtUrl="";
					}
        			upImgId13 = "";
        			iv_graphic3.setImageBitmap(null);
        		}
            	if (dialog != null) {
            		dialog.cancel();
            	}
            }
        });
    }

    /**
     * 上传提交等待
     */
    private TextView pBar_progressTxt;
    /**
     * Reassigned by each upDialog call and updated from onLoading during the upload.
     */
    private ProgressBar pBar;

    /**
     * The dialog cannot be dismissed by back or an outside touch, so only the upload success and
     * failure handlers close it.
     */
    public void upDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_upfile, null);
        pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
        pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);

        builder.setView(view);
        builder.setTitle("正在上传文件");
        dialog = builder.create();
        // 点击屏幕外部不能取消对话框
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /** 跳转相机相册创建文件变量 **/
    protected String mImagePath11;
    /**
     * Camera output path per slot, set when the camera opens and read back in dealCameraCallback.
     */
    protected String mImagePath12;
    protected String mImagePath13;

    /**
     * Warning dialog for large videos, and the selected video's file path shared by the direct
     * branch and the warning's confirm button.
     */
    private AlertDialog dialog1111;
    private String path;
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request 1227 is video selection. The size is in whole megabytes by integer division:
    	// 15,728,640 bytes gives 15, which shows the warning. A path that is not an existing file
    	// gets 50×1024×1024, which always reaches the warning. Under 10 MB it opens
    	// PublishCzTimePicActivity with type 15 directly.
    	if (requestCode==1227&&data!=null) {
    		Uri uri = data.getData();
    		// 获取视频信息
    		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
    		cursor.moveToFirst();
    		String v_path = cursor.getString(1);
    		String v_size = cursor.getString(2);
    		String v_name = cursor.getString(3);
    		Video video = new Video();
    		video.setV_name(v_name);
    		video.setV_size(v_size);
    		video.setV_path(v_path);
    		path= GetPicPathUtils.getInstance().getPath(this, uri);
    		File f = new File(path);
    		if (f.exists() && f.isFile()) {
    			videoSize=f.length() / 1048576;
    		} else {
    			videoSize=50*1024*1024;// 选文件夹，放大点检测
    		}

    		if (videoSize<10) {
    			Intent intent = new Intent(this, PublishCzTimePicActivity.class);
				intent.putExtra("url", path);
				intent.putExtra("type", 15);
				startActivity(intent);
			}else if (videoSize>=10) {
				dialog1111(this);
			}
    	}
    	// Every result, including 1227, is also passed to dealResCallback before the framework's
    	// handling.
    	dealResCallback(requestCode, resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Shows a dialog whose content is set through its window after show(). Confirm opens the
     * publish screen with the selected path and type 15, and cancel just dismisses it.
     */
    public void dialog1111(Context context) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.loading_dialog);
    	dialog1111 = builder.create();
    	dialog1111.show();
    	// Clearing these flags lets the dialog window take focus and show the soft keyboard.
    	dialog1111.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    	dialog1111.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    	Window window = dialog1111.getWindow();
    	window.setContentView(R.layout.warning_dialog_view);
    	Button btn_hint_yes = (Button) window.findViewById(R.id.btn_hint_yes);
    	Button btn_hint_no = (Button) window.findViewById(R.id.btn_hint_no);
    	btn_hint_yes.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			dialog1111.dismiss();
    			Intent intent = new Intent(AssignmentActivity.this, PublishCzTimePicActivity.class);
    			intent.putExtra("type", 15);
    			intent.putExtra("url", path);
    			startActivity(intent);
    		}
    	});
    	btn_hint_no.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			dialog1111.dismiss();
    		}
    	});
    }

    /**
     * 最终处理关于对应的资源的回调
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void dealResCallback(int requestCode, int resultCode, Intent data) {
        // Request code 0 is an album pick, 1 is a camera shot, and INTENT_REQUEST_CODE_AUDIO is a
        // recording. Each branch puts its result in the slot given by mContentResType. Other codes
        // fall through untouched.
        switch (requestCode) {
        // 从相册选择图片
        case 0:
            // An album result without data is ignored. A picked image also needs RESULT_OK, a URI
            // and an available SD card before its local path is resolved.
            if (data == null)
                return;
            // 只要返回的结果有图片URL就继续执行
            if (resultCode == RESULT_OK && data.getData() != null) {
                if (!FileUtils.isSdcardExist()) {
                    Toast.makeText(mContext, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = data.getData();// 获得图片的uri
                    // 接着执行方法
                    String path = SystemPicUtils.getPicPathFrom(this, uri);// 获取选择的图片的本地路径
                    dealGetPicCallbackAndUpload(path); // 执行显示图片并上传图片的方法
                }
            }
            break;
        // 拍照部分
        case 1:
            dealCameraCallback(requestCode, resultCode, data);
            break;
        //录音回调
        case INTENT_REQUEST_CODE_AUDIO:
            // Resolves the recording's file path from the DATA column of the returned URI. It
            // toasts that path, sets the mp3 icon on the current slot and uploads the file.
            if(resultCode == RESULT_OK){
                Uri uri = data.getData();
                String[] proj = {
                        MediaStore.MediaColumns.DATA
                };
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                // 获得文件路径列的索引值
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                actualimagecursor.moveToFirst();
                // 最后根据索引值获取文件路径
                String img_path = actualimagecursor.getString(actual_image_column_index);
                File file = new File(img_path);
                Toast.makeText(mContext, file.toString(), Toast.LENGTH_SHORT).show();
                // 录音
                if(mContentResType==TYPE_RES_CONTENT_1){
                	iv_graphic1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
                	upImg(img_path, 1); // 上传音频
                }else if(mContentResType==TYPE_RES_CONTENT_2){
                	iv_graphic2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
                	upImg(img_path, 1); // 上传音频
                }else if(mContentResType==TYPE_RES_CONTENT_3){
                	iv_graphic3.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
                	upImg(img_path, 1); // 上传音频
                }
            }
            break;
        }
    }

    /**
     * 处理拍照回调
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void dealCameraCallback(int requestCode, int resultCode, Intent data) {
    	// Runs only for RESULT_OK. The photo is downscaled and saved, the saved copy is decoded
    	// for the slot preview, and then it is uploaded. upImg scales it once more because it is
    	// an image. Afterwards the slot path is set to "" to mark the shot as consumed.
    	if (resultCode == RESULT_OK) {
    		if (mContentResType == TYPE_RES_CONTENT_1) {
    			if (mImagePath11 != null) {
    				DisplayMetrics metric = new DisplayMetrics();
    				getWindowManager().getDefaultDisplay().getMetrics(metric);
    				String picPath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath11, metric.widthPixels, metric.heightPixels, 1)); // 将缩小后的图片保存到本地
    				// 并返回保存的路径
    				mImagePath11 = picPath;
    				
    				Bitmap bitmap = BitmapFactory.decodeFile(mImagePath11);
    				iv_graphic1.setImageBitmap(bitmap); // 在头部显示照片
    				upImg(mImagePath11, 1); // 执行显示图片并上传图片的方法
    			}
    			mImagePath11 = "";
    		}else if (mContentResType == TYPE_RES_CONTENT_2) {
    			if (mImagePath12 != null) {
    				DisplayMetrics metric = new DisplayMetrics();
    				getWindowManager().getDefaultDisplay().getMetrics(metric);
    				String picPath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath12, metric.widthPixels, metric.heightPixels, 1)); // 将缩小后的图片保存到本地
    				// 并返回保存的路径
    				mImagePath12 = picPath;
    				
    				Bitmap bitmap = BitmapFactory.decodeFile(mImagePath12);
    				iv_graphic2.setImageBitmap(bitmap); // 在头部显示照片
    				upImg(mImagePath12, 1); // 执行显示图片并上传图片的方法
    			}
    			mImagePath12 = "";
    		}else if (mContentResType == TYPE_RES_CONTENT_3) {
    			if (mImagePath13 != null) {
    				DisplayMetrics metric = new DisplayMetrics();
    				getWindowManager().getDefaultDisplay().getMetrics(metric);
    				String picPath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath13, metric.widthPixels, metric.heightPixels, 1)); // 将缩小后的图片保存到本地
    				// 并返回保存的路径
    				mImagePath13 = picPath;
    				
    				Bitmap bitmap = BitmapFactory.decodeFile(mImagePath13);
    				iv_graphic3.setImageBitmap(bitmap); // 在头部显示照片
    				upImg(mImagePath13, 1); // 执行显示图片并上传图片的方法
    			}
    			mImagePath13 = "";
    		}
    		
    	}
    }

    /**
     * 即时显示选择的图片并上传
     * 
     * @param imgPath
     */
    private void dealGetPicCallbackAndUpload(String imgPath) {
        // The preview bitmap is decoded before the null check. The original path is uploaded, and
        // upImg does the compression.
        Bitmap bitmap = PhotoUtils.getBitmapFromFile(imgPath);
        if (imgPath != null){
        	if (mContentResType == TYPE_RES_CONTENT_1) {
        		iv_graphic1.setImageBitmap(bitmap); // 在头部显示照片
        		upImg(imgPath, 1); // 执行显示图片并上传图片的方法
			}else if (mContentResType == TYPE_RES_CONTENT_2) {
				iv_graphic2.setImageBitmap(bitmap); // 在头部显示照片
				upImg(imgPath, 1); // 执行显示图片并上传图片的方法
			}else if (mContentResType == TYPE_RES_CONTENT_3) {
				iv_graphic3.setImageBitmap(bitmap); // 在头部显示照片
				upImg(imgPath, 1); // 执行显示图片并上传图片的方法
			}
        }
    }

    /** 视频所在位置1~3，-1表示无视频 **/
    private int vedioIndex = -1;
    
    // 上传后返回的资源id
    private String upImgId11="";
    /**
     * Server ids per slot. An empty string marks a free slot for showSelectResDialog, selectPic
     * and getContentResIds.
     */
    private String upImgId12="";
    private String upImgId13="";
    
    /**
     * Thumbnail and video URLs keyed 0..2 by slot, filled in onNewIntent. LinkedHashMap keeps
     * insertion order.
     */
    Map<Integer, String> mThumbUrlMap = new LinkedHashMap<Integer, String>();
    Map<Integer, String> mVideoUrlMap = new LinkedHashMap<Integer, String>();
    

    /**
     * Receives houtUrl and houtPic from the video publish flow. It files them under the current
     * slot, sets vedioIndex to that slot, reveals the next slot and hides the hint. The preview
     * comes from PublishCzTimePicActivity's static mmrBitmap.
     */
    @Override
	protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);

		houtUrl = intent.getStringExtra("houtUrl");
		houtPic = intent.getStringExtra("houtPic");
		if (mContentResType == TYPE_RES_CONTENT_1) {
			mThumbUrlMap.put(0, houtPic);
            mVideoUrlMap.put(0, houtUrl);
            vedioIndex =1;
			iv_graphic2.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
			iv_graphic1.setImageBitmap(PublishCzTimePicActivity.mmrBitmap);
		}else if (mContentResType == TYPE_RES_CONTENT_2) {
			mThumbUrlMap.put(1, houtPic);
            mVideoUrlMap.put(1, houtUrl);
            vedioIndex =2;
			iv_graphic3.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
			iv_graphic2.setImageBitmap(PublishCzTimePicActivity.mmrBitmap);
		}else if (mContentResType == TYPE_RES_CONTENT_3) {
			mThumbUrlMap.put(2, houtPic);
            mVideoUrlMap.put(2, houtUrl);
            vedioIndex =3;
			iv_graphic1.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
			iv_graphic3.setImageBitmap(PublishCzTimePicActivity.mmrBitmap);
		}
	
	}
/*************************************************上传音频开始************************************************/
    class RecordAudioDialog extends AlertDialog {
        /**
         * One dialog records one clip. The first tap starts recording and keeps its path, and the
         * second stops it, uploads into the current slot and dismisses the dialog.
         */
        boolean isStart = false;
        String filePath = "";
        MediaRecorder mediaRecorder;

        protected RecordAudioDialog(Context context) {
            super(context);
            // Each dialog owns its recorder. After release it cannot be reused, which is why the
            // dialog is dismissed after one recording.
            mediaRecorder = new MediaRecorder();

            View contentView = View.inflate(context, R.layout.common_chat_info, null);
            final View chat_left_linear_voice = contentView.findViewById(R.id.chat_left_linear_voice);
            chat_left_linear_voice.setVisibility(View.VISIBLE);
            chat_left_linear_voice.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
            chat_left_linear_voice.findViewById(R.id.btn_rcd).setVisibility(View.VISIBLE);
            ((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
            chat_left_linear_voice.findViewById(R.id.btn_rcd).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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
            setView(contentView);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Releases the recorder whenever the dialog stops, including after dismiss.
            mediaRecorder.release();
        }

        /**
         * 开始录音
         * 
         * @return 录音文件路径
         */
        private String startRecord() {
            FileUtils.getRandomAmrFilePath();

            // MediaRecorder requires this order: audio source, then output format, then encoder,
            // then output file, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            String path = Environment.getExternalStorageDirectory().getPath();

            // 设置录音保存路径
            String filePath = path + "/" + FileUtils.getTimeStampFileName() + ".amr";
            // The clip is saved as a timestamp-named .amr file in the external storage root.
            mediaRecorder.setOutputFile(filePath);
            // Setup failures are only printed. The path is returned anyway.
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
         * 结束录音,并上传
         */
        private void stopRecord() {
            if (mediaRecorder != null) {
                try {
                    // stop() throws when nothing usable was recorded. The exception is swallowed,
                    // and release() is skipped in that case.
                    mediaRecorder.stop();
                    mediaRecorder.release();
                } catch (Exception e) {
                }
            }
            // 将录制的音频上传到服务器
                if(mContentResType==TYPE_RES_CONTENT_1){
                	// Uploads the recorded file into the current slot and shows the mp3 icon
                	// there.
                	upImg(filePath, 1);
        			iv_graphic1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
        		}else if(mContentResType==TYPE_RES_CONTENT_2){
        			upImg(filePath, 1);
        			iv_graphic2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
        		}else if(mContentResType==TYPE_RES_CONTENT_3){
        			upImg(filePath, 1);
        			iv_graphic3.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
        		}
            dismiss();
        }

    }

    /**
     * Request code that dealResCallback matches for audio results.
     */
    private final int                 INTENT_REQUEST_CODE_AUDIO      = 5;
    /**
     * Header name for the upload credential. The constant below is the key handed to
     * Authcode.authcodeEncode.
     */
    public static final String        KEY_AUTH                       = "auth";
    public static final String        KEY_SCREAT_KEY                 = "YOUR_AUTH_SECRET_KEY";

   
}
