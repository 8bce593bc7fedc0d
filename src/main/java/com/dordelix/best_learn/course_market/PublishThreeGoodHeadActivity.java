/*
 * Lets the user compose and publish a post made of a title, a video-or-text body, a category and
 * one or three cover images. Choices are gathered through dialogs and picker activities, and their
 * results land in fields. onActivityResult fills the slot-to-path map from gallery or camera
 * results and hands picked videos to PublishCzTimeActivity. The category list arrives through
 * UserModel's OnMessageResponse callback, and the video URL and preview later come in through
 * onNewIntent. The confirm tap validates everything and calls uploadImg, which posts a multipart
 * request on an OkHttp thread and reports back through the main-thread handler.
 */
package com.dordelix.best_learn.course_market;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.dialog.ChangePhotosUtils;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.Video;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.GetPicPathUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.SystemPicUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as its own click listener for every view in the form and as the BusinessResponse listener
 * for UserModel results.
 */
public class PublishThreeGoodHeadActivity extends BaseActivity implements
		BusinessResponse, OnClickListener {
    /**
     * Set from ChangePhotosUtils after a camera capture; the second field holds the re-saved copy,
     * and both are reset to null after each camera result.
     */
    String mCameraImagePath = "";
    String mCameraImagePath1 = "";
    private TextView tv_title;
    private TextView tv_confirm;
    private ImageButton btn_left;
    private EditText et_title;
    private EditText et_content;
    private TextView tv_classfiy;
    private CheckBox ck_classfiy;
    private TableRow tab_ck;
    private ImageView iv_graphic1;
    private ImageView iv_graphic2;
    private ImageView iv_graphic3;
    private String houtUrl;
    private String houtPic;
    /**
     * Whole megabytes from integer division, compared against 10 in onActivityResult to choose
     * between forwarding the video and showing the size warning.
     */
    private long videoSize = 0L;

    private int categoryId = 0;
    /**
     * Sent as the pictureType query parameter; onClick sets it to 1, 2 or 3 just before each
     * upload.
     */
    private int pictureType = 1;
    /**
     * Mirrors the checkbox; it only affects pictureType when exactly one cover image is present.
     */
    private Boolean checked=false;
    /**
     * Becomes true as soon as any item in the video/text dialog is tapped; the confirm check
     * refuses to publish until then.
     */
    private Boolean isBothChoice=false;
    /**
     * Cover slot 1 to 3 chosen before the picker opens; onActivityResult reads it to decide which
     * map key and ImageView receive the image, so it must be set before selectPic runs.
     */
    private int whichPic = 0;
    
    /**
     * Content type given to every image part of the multipart body.
     */
    private  static final MediaType MEDIA_TYPE_PNG = MediaType.parse("multipart/form-data");
    private OkHttpClient client = new OkHttpClient();
    private UserModel mUserModel;
    private User user;
    // cover image slot (1-3) -> local file path
    Map<Integer, String> map = new HashMap<Integer, String>();
    private int i=0;
    /**
     * Computed in uploadImg from the stored user's credentials; if no user is stored it keeps its
     * previous value, initially null.
     */
    private String authHeaderValue;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, the
     * main thread, so OkHttp callbacks post here to touch views. what 4 means success, with obj
     * carrying the server's string payload; what 5 means failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                    tv_confirm.setEnabled(true);
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "发布成功");
                    closeLoadingDialog();
                    // A non-empty payload is shown in a dialog whose button finishes the activity;
                    // an empty or null payload finishes right away.
                    String flowerMessage=(String)msg.obj;
                    if (!TextUtils.isEmpty(flowerMessage)) {
                        showRedFlowerDialog(PublishThreeGoodHeadActivity.this, flowerMessage);
                    } else {
                        finish();
                    }
                    break;

                case 5:

                    closeLoadingDialog();
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "发布失败");
                    // Re-enabled so the user can try again after a failed post.
                    tv_confirm.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_three_good_head);
        StatusBarUtil.setTransparent(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_classfiy = (TextView) findViewById(R.id.tv_classfiy);
        iv_graphic1 = (ImageView) findViewById(R.id.iv_graphic1);
        iv_graphic2 = (ImageView) findViewById(R.id.iv_graphic2);
        iv_graphic3 = (ImageView) findViewById(R.id.iv_graphic3);
        ck_classfiy = (CheckBox)findViewById(R.id.ck_classfiy);
        tab_ck = (TableRow)findViewById(R.id.tab_ck);
        Tv_video_or_str=(TextView)findViewById(R.id.tv_video_or_text);
        mVideoRelout=(RelativeLayout)findViewById(R.id.video_content);
        mImageViewVideo=(ImageView)findViewById(R.id.iv_video_content);
        mcontentVal=et_content.getText().toString();
        tv_title.setText("发布");
        // Registering this activity as listener routes UserModel network results, such as the
        // category list, into OnMessageResponse.
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        user = DataUtils.getUser(mContext);
        btn_left.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_classfiy.setOnClickListener(this);
        iv_graphic1.setOnClickListener(this);
        iv_graphic2.setOnClickListener(this);
        iv_graphic3.setOnClickListener(this);
        Tv_video_or_str.setOnClickListener(this);
        mVideoRelout.setOnClickListener(this);
        
        // The checkbox state is only stored here; it is read when confirm is tapped.
        ck_classfiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked=((CheckBox)v).isChecked();
            }
        });
    }
    /**
     * Receives the chosen video's URL and preview path as extras. The thumbnail comes from the
     * static mmrBitmap field of PublishCzTimeActivity, so that field must be set before this
     * intent arrives. Tapping the thumbnail plays houtUrl.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        houtUrl=intent.getStringExtra("houtUrl");
        houtPic=intent.getStringExtra("houtPic");
        mImageViewVideo.setImageBitmap(PublishCzTimeActivity.mmrBitmap);
        mImageViewVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.toPlayMVideoUI(PublishThreeGoodHeadActivity.this,houtUrl,true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Checks run in order: login, title, video/text choice, category, content for text posts,
        // then images. The first failing check shows a toast and returns without uploading.
        case R.id.tv_confirm:
                if (!NavigationUtils.isUserLogin()) {
                    NavigationUtils.toLoginUI(PublishThreeGoodHeadActivity.this);
                    return;
                }

                if (StringUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "请填写标题");
                    return;
                }
                if (!isBothChoice) {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "请选择视频或文字");
                    return;
                }
                if (StringUtils.isEmpty(tv_classfiy.getText().toString())) {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "请选择分类");
                    return;
                }
                // taype 2 is the text option, 1 the video option, as set in the video/text dialog.
                if (taype==2){
                    if (StringUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtil.show(PublishThreeGoodHeadActivity.this, "请填写内容");
                        return;
                    }
                }

                if (map==null||map.size()==0) {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "请上传图片");
                    return;
                }

                // Example: two images are rejected; one image with the box ticked gives
                // pictureType 2; three images give 3; one image without the box gives 1.
                if (map.size() == 2) {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "封面图片请上传一张或者三张图片");
                    return;
                } else if (map.size() == 1 && checked) {
                    pictureType = 2;
                } else if (map.size() == 3) {
                    pictureType = 3;
                } else {
                    pictureType = 1;
                }
                // Text posts clear houtUrl and houtPic so the request carries empty video fields.
                // Video posts keep what onNewIntent delivered, and uploadImg turns a null into an
                // empty string.
                if (taype==2){
                    showLoadingDialog();
                    houtUrl="";
                    houtPic="";
                    uploadImg();
                    // Disabled so repeated taps cannot send duplicate posts; the handler
                    // re-enables it on failure, and on success the activity finishes.
                    tv_confirm.setEnabled(false);
                }else {
                    showLoadingDialog();
                    uploadImg();
                    tv_confirm.setEnabled(false);
                }
            
            break;
        case R.id.iv_graphic1:
            whichPic = 1;
            selectPic();
            break;
        case R.id.iv_graphic2:
            whichPic = 2;
            selectPic();
            break;
        case R.id.iv_graphic3:
            whichPic = 3;
            selectPic();
            break;
        case R.id.tv_classfiy:
        	// The loading dialog opened here is closed in OnMessageResponse once UserModel
        	// answers.
        	showLoadingDialog();
            mUserModel.getThreeGoodHeadLineData();
            break;
        case R.id.tv_video_or_text:
            // Index 0 is video and index 1 is text, matching the switch in showClassfiyDialog.
            List<String> mCategories=new ArrayList<String>();
            mCategories.add("视频");
            mCategories.add("文字");
            showClassfiyDialog(null,mCategories);
            break;
        case R.id.video_content:
            ChangePhotosUtils.selectUpdateVideo(this, 12);
            break;
        case R.id.btn_left:
            finish();

            break;

        default:
            break;
        }

    }
    /**
     * On API 23 and later, storage and camera permissions are requested if either is missing. The
     * request is asynchronous, and the chooser is opened in this same call whatever its outcome.
     */
    private void selectPic() {
        if (Build.VERSION.SDK_INT >= 23) {

            int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int j = checkSelfPermission(Manifest.permission.CAMERA);
            if (i != PackageManager.PERMISSION_GRANTED || j != PackageManager.PERMISSION_GRANTED) {

                this.requestPermissions( new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA },
                        11);
            }

            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            ChangePhotosUtils.changePhotos(PublishThreeGoodHeadActivity.this);

        } else {
            ChangePhotosUtils.changePhotos(PublishThreeGoodHeadActivity.this);

        }

    }

    /**
     * Builds one "file" part per filled cover slot, using the local path as the part's filename.
     * Text fields travel as URL query parameters, with title and content escaped by Uri.encode.
     */
    private void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (Integer Key : map.keySet()) {
            System.out.println(Key + ":\t" + map.get(Key));
            File f = new File(map.get(Key));
            builder.addFormDataPart("file",map.get(Key),RequestBody.create(MEDIA_TYPE_PNG, f));
        }

        // categoryId comes from mBigClassifyId, chosen in the category dialog. The type parameter
        // is fixed at 1 here, independent of taype.
        String getIsSignUrl = "http://client.learnhub.example/ws/trainLesson.do?action=saveInvitation&categoryId={categoryId}&content={content}&title={title}&pictureType={pictureType}&type={type}&videoImg={videoImg}&videoUrl={videoUrl}"
                .replace("{categoryId}",mBigClassifyId+"")
                .replace("{content}",
                        Uri.encode(et_content.getText().toString()))
                .replace("{title}", Uri.encode(et_title.getText().toString()))
                .replace("{pictureType}", pictureType + "")
                .replace("{type}", 1+"").replace("{videoImg}",houtPic == null ? "" : houtPic)
                .replace("{videoUrl}",houtUrl == null ? "" : houtUrl);



        MultipartBody requestBody = builder.build();


        // The user is read again at send time rather than taken from the field set in onCreate.
        User user = DataUtils.getUser(this);
        if (user != null) {
            // The header value is "username:password" passed through Authcode with a fixed key.
            authHeaderValue = Authcode.authcodeEncode(user.getUsername() + ":"
                    + user.getPassword(), "AUTHCODE_KEY_PLACEHOLDER");
        }

        Request request = new Request.Builder().url(getIsSignUrl)
                .post(requestBody).addHeader("auth",authHeaderValue).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so they only
        // post messages to the handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // A successful HTTP status parses the body into ResponseMsg<String> and forwards
                // its payload; any other status is reported as failure 5.
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Type type = new TypeToken<ResponseMsg<String>>() {
                    }.getType();
                    ResponseMsg<String> resp = (ResponseMsg<String>) JsonUtil
                            .parseAnnotationObjecta(str, type);
                    Message message = new Message();
                    message.what = 4;
                    message.obj=resp.getT();
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Shows the server's message text; outside touches do not dismiss it, and its button is the
     * way out, since it finishes the activity.
     */
    public void showRedFlowerDialog(Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);

        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_red_flower, null);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        TextView tv_get_flower = (TextView) view
                .findViewById(R.id.tv_get_flower);
        tv_get_flower.setText(text);

        final AlertDialog dialog = builder.create();

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Request codes: 0 is a gallery pick, 1 a camera capture, 2 a result carrying a "path" extra,
     * and 1227 a video pick.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // The gallery image is loaded through PhotoUtils.getimage and saved again, and the path of
        // that saved copy is what gets uploaded.
        case 0: {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    if (data.getData() == null) {
                        return;
                    }
                    if (!FileUtils.isSdcardExist()) {
                        ToastUtil
                                .show(PublishThreeGoodHeadActivity.this,
                                        getResources().getString(
                                                R.string.tip_hf_ft_sdcard_not_use));

                        return;
                    }
                    Uri uri = data.getData();
                    String path = SystemPicUtils.getPicPathFrom(
                            PublishThreeGoodHeadActivity.this, uri);
                    Bitmap bitmap = PhotoUtils.getimage(path);
                    path = PhotoUtils.savePhotoToSDCard(bitmap);
                    // Re-picking a slot replaces its entry, so the map never holds more than three
                    // paths.
                    if (whichPic == 1) {
                        map.remove(1);
                        map.put(1, path);
                        iv_graphic1.setImageBitmap(bitmap);

                    } else if (whichPic == 2) {
                        map.remove(2);
                        map.put(2, path);
                        iv_graphic2.setImageBitmap(bitmap);

                    } else if (whichPic == 3) {
                        map.remove(3);
                        map.put(3, path);
                        iv_graphic3.setImageBitmap(bitmap);

                    }



                }
            // The checkbox row shows only with exactly one image, the one case where checked
            // changes pictureType.
            if (map.size() == 1) {
                tab_ck.setVisibility(View.VISIBLE);
            } else {
                tab_ck.setVisibility(View.GONE);
            }

            }
        }
            break;
        case 1: {
            if (resultCode == RESULT_OK) {

                // ChangePhotosUtils exposes the captured file path through a static field, read
                // here once the camera returns.
                mCameraImagePath = ChangePhotosUtils.mCameraImagePath;
                if (mCameraImagePath != null) {
                    Bitmap bitmap = PhotoUtils.getimage(mCameraImagePath);
                    mCameraImagePath1=PhotoUtils.savePhotoToSDCard(bitmap);

                    if (whichPic == 1) {
                        map.remove(1);
                        map.put(1, mCameraImagePath1);
                        iv_graphic1.setImageBitmap(bitmap);
                    } else if (whichPic == 2) {
                        map.remove(2);
                        map.put(2, mCameraImagePath1);
                        iv_graphic2.setImageBitmap(bitmap);
                    } else if (whichPic == 3) {
                        map.remove(3);
                        map.put(3, mCameraImagePath1);
                        iv_graphic3.setImageBitmap(bitmap);
                    }
                }
            }
            // This mirrors the gallery branch and runs even when the capture was cancelled,
            // keeping the checkbox row in step with the map.
            if (map.size() == 1) {
                tab_ck.setVisibility(View.VISIBLE);
            } else {
                tab_ck.setVisibility(View.GONE);
            }
            mCameraImagePath=null;
            mCameraImagePath1=null;
        }
            break;
        case 2:
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                if (path != null) {
                    Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
                    Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight());

                } else {
                    ToastUtil.show(PublishThreeGoodHeadActivity.this, "获取头像失败!");
                }
            }

            break;

        // Example: a 15,728,640-byte file gives 15,728,640 / 1,048,576 = 15 MB, which is 10 or
        // more, so the warning dialog opens; a 5 MB file goes straight to PublishCzTimeActivity
        // with type 12.
        case 1227:
            if (data!=null){
                Uri uri = data.getData();
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                        MediaStore.Video.Media.TITLE);
                cursor.moveToFirst();
                String v_path = cursor.getString(1);
                String v_size = cursor.getString(2);
                String v_name = cursor.getString(3);
                Video video = new Video();
                video.setV_name(v_name);
                video.setV_size(v_size);
                video.setV_path(v_path);
                // The resolved path is kept in the field so that dialog1111's confirm button can
                // forward the same file.
                this.path= GetPicPathUtils.getInstance().getPath(this,uri);
                File file =new File(this.path);
                // size in MB
                if (file.exists()&&file.isFile()){
                    videoSize = file.length()/(1024*1024);
                }else{
                    // When the path is not a regular file, this value is well above 10, so the
                    // warning dialog is shown instead of forwarding.
                    videoSize=50*1024*1024;
                }
                if(videoSize<10){
                    Intent intent=new Intent(this,PublishCzTimeActivity.class);
                    intent.putExtra("url",this.path);
                    intent.putExtra("type",12);
                    startActivity(intent);
                }else if(videoSize >=10 ){
                    dialog1111(PublishThreeGoodHeadActivity.this);
                }
            }
            break;
        default:
            break;
            
        }
    }
    private String path;
    /**
     * Warns about a video of 10 MB or more. Yes starts PublishCzTimeActivity with the same extras
     * as the small-video path, and No just dismisses.
     */
    public   void   dialog1111(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.loading_dialog);
        dialog1111=builder.create();
        dialog1111.show();
        // Clearing these flags lets the dialog window take focus and input-method interaction, and
        // the soft-input mode asks for the keyboard to be shown.
        dialog1111.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog1111.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = dialog1111.getWindow();
        // The layout is set on the window after show(), because the builder was given no view.
        window.setContentView(R.layout.warning_dialog_view);
        Button btn_hint_yes=(Button)window.findViewById(R.id.btn_hint_yes);
        Button btn_hint_no=(Button)window.findViewById(R.id.btn_hint_no);
        btn_hint_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1111.dismiss();
                Intent intent=new Intent(PublishThreeGoodHeadActivity.this,PublishCzTimeActivity.class);
                intent.putExtra("type",12);
                intent.putExtra("url",path);
                startActivity(intent);
            }
        });
        btn_hint_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1111.dismiss();
            }
        });

    }
    private AlertDialog dialog1111;
    /**
     * Id of the category picked in the dialog; it stays 0 until one is picked and is sent as
     * categoryId.
     */
    int mBigClassifyId;
    /**
     * LinkedHashSet drops duplicate names and keeps first-seen order; it is never cleared, so
     * names carry over when the dialog is opened again.
     */
    HashSet<String> mBigClassifyNameSet = new LinkedHashSet<String>();
    String mBigClassifyName = "";
    String mcontentVal;
    /**
     * 0 until the video/text dialog is used, then 1 for video or 2 for text.
     */
    private  int taype;
    private TextView Tv_video_or_str;
    private ImageView mImageViewVideo;
    private RelativeLayout mVideoRelout;
    /**
     * Closes the loading dialog opened by the category tap whatever the result, then acts only on
     * a successful category response. An empty or null list returns silently.
     */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        if ("http://api.studyhub.example/ws/trainLesson.do?action=getInvitationCategory".equals(url) && isSuccess) {
            ResponseMsg<List<ProductCategory>> responseMsg = (ResponseMsg<List<ProductCategory>>) json;
            if (responseMsg.getT() == null || responseMsg.getT().isEmpty()) {
                return;
            }
            final List<ProductCategory> mBigClassifyList = responseMsg.getT();
            showClassfiyDialog(mBigClassifyList,null);
        }
        
    }
    /**
     * Runs in two modes. With others null it lists category names from the server and stores the
     * chosen name and id. Otherwise it shows the fixed video/text options and switches the form
     * between them.
     */
    private void showClassfiyDialog(List<ProductCategory> mBigClassifyList,List<String> others){
        if (others==null){
            for (ProductCategory productCategory : mBigClassifyList) {
                mBigClassifyNameSet.add(productCategory.getCategoryName());
            }

            String[] bigClassify = mBigClassifyNameSet
                    .toArray(new String[mBigClassifyNameSet.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    PublishThreeGoodHeadActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("请选择");
            builder.setSingleChoiceItems(bigClassify, -1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping an item only records it. Example: tapping the second row
                            // takes name and id from list index 1, and the label updates when the
                            // confirm button is pressed.
                            mBigClassifyName = mBigClassifyList.get(which).getCategoryName();
                            mBigClassifyId = mBigClassifyList.get(which).getId();
                        }
                    });
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming without a tap leaves the previous name, initially an
                            // empty string, which the publish check then rejects.
                            tv_classfiy.setText(mBigClassifyName);
                            dialog.dismiss();

                        }

                    });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else{
            String[] bigClassify = others.toArray(new String[others.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    PublishThreeGoodHeadActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("请选择");
            builder.setSingleChoiceItems(bigClassify, -1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any tap marks the choice as made, and the type and view visibility
                            // switch at once.
                            isBothChoice=true;
                                switch (which){
                                    case 0:
                                        taype=1;
                                        et_content.setVisibility(View.GONE);
                                        mVideoRelout.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        taype=2;
                                        et_content.setVisibility(View.VISIBLE);
                                        mVideoRelout.setVisibility(View.GONE);
                                        break;
                                }
                        }
                    });
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // In a positive-button callback, which is
                            // DialogInterface.BUTTON_POSITIVE (-1), so neither case matches and
                            // the visibility set by the item tap stays.
                            switch (which){
                                case 0:
                                    et_content.setVisibility(View.GONE);
                                    mVideoRelout.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    et_content.setVisibility(View.VISIBLE);
                                    mVideoRelout.setVisibility(View.GONE);
                                    break;
                            }

                        }

                    });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }



    }


	
	}
