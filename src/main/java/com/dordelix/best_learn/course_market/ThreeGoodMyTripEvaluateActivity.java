/*
 * Lets the user rate and comment on a trip or product, optionally attaching photos from the photo
 * picker, and posts the result to the server. initData reads the intent extras and wires the
 * views. A grid tap opens the picker, and onActivityResult turns the returned paths into grid
 * entries and stores them in pathList. The rating listener keeps an integer star count in
 * startNum. Submitting checks that at least one of text, photos or stars is given, then uploadImg
 * sends an OkHttp POST whose background callback posts message 4 or 5 to the handler, which
 * updates the UI.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.UploadImageAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.photopicker.PhotoPickerActivity;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ServerImage;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 三好旅行 行程详情 -- 已开旅行 -- 评价  界面
 */
public class ThreeGoodMyTripEvaluateActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, BusinessResponse {

    //照片区域
    private GridView gridView;
    //导航标题
    private TextView tv_title;
    //评论内容
    private EditText et_neirong;
    //图片
    private ImageView imv_pic;
    //评论的星星程度
    private RatingBar rb_star_evaluate;
    //确定
    private Button btn_sure;
    private ImageButton btn_left;
    //活动名称
    private TextView tv_act_name;
    private UploadImageAdapter imageAdapter;
    private String activiName;
    private String lessonId;
    /**
     * Order id from the intent; uploadImg substitutes it for {orderid} in the request URL.
     */
    private String id;
    /**
     * initData calls equals on this, so the "which" extra must be present; only the value
     * "StudySlab" changes the hint text.
     */
    private String which;
    private String picPath;
    /**
     * Whole stars from the rating bar; 0 means no rating, and submission treats any value <= 0 as
     * no rating given.
     */
    private int startNum = 0;


    /**
     * Holds the paths from the most recent picker result only; null means no photos, which sends
     * uploadImg down its no-image branch.
     */
    private List<String> pathList = null;//选取的照片路径

    /**
     * -1 means picker results are appended to the grid; any other value is the grid position whose
     * image gets replaced.
     */
    private int currentIndex = -1; //点击的照片高亮显示的对应项

    String uploadFile = "";
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Content type given to every file part in the multipart body.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("multipart/form-data");
    /**
     * Kept as a field and recomputed in uploadImg whenever a stored user exists.
     */
    private String authHeaderValue;
    /* 处理消息的handler  **/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    closeLoadingDialog();
                    ToastUtil.show(ThreeGoodMyTripEvaluateActivity.this, "上传成功");
                    // Keeps the button from starting another upload while the activity is
                    // finishing.
                    btn_sure.setEnabled(false);
                    finish();
                    break;

                case 5:
                    closeLoadingDialog();
                    ToastUtil.show(ThreeGoodMyTripEvaluateActivity.this, "上传失败");
                    // Re-enabled so the user can retry after a failed upload.
                    btn_sure.setEnabled(true);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trip_evaluate);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        activiName = getIntent().getStringExtra("activiName");
        lessonId = getIntent().getStringExtra("lessonId");
        id = getIntent().getStringExtra("id");
        which = getIntent().getStringExtra("which");
        picPath = getIntent().getStringExtra("picPath");
        gridView = (GridView) findViewById(R.id.gridView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("评价");
        et_neirong = (EditText) findViewById(R.id.et_neirong);
        if (which.equals("StudySlab")) {
            et_neirong.setHint("产品怎么样呢?赶紧来评价吧...");
        }
        imv_pic = (ImageView) findViewById(R.id.imv_pic);
        ImageLoader.getInstance().displayImage(picPath, imv_pic);
        rb_star_evaluate = (RatingBar) findViewById(R.id.rb_star_evaluate);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        rb_star_evaluate.setOnRatingBarChangeListener(new RatingBarListener());
        tv_act_name = (TextView) findViewById(R.id.tv_act_name);
        tv_act_name.setText(activiName);

        gridView.setOnItemClickListener(this);
        btn_sure.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        // Starts with no photos, so a submission with only text or stars takes the no-image path.
        pathList = null;
        imageAdapter = new UploadImageAdapter(this, new ArrayList<ServerImage>());
        this.gridView.setAdapter(imageAdapter);
    }

    /**
     * GridView 子项 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ThreeGoodMyTripEvaluateActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        // When the adapter reports no item at the tapped cell, the picker opens with select_mode 1
        // and its results are appended; otherwise it opens with select_mode 0 and the result
        // replaces that cell.
        if (parent.getItemAtPosition(position) == null) {
            currentIndex = -1;
            intent.putExtra("select_mode", 1);
        } else {
            currentIndex = position;
            intent.putExtra("select_mode", 0);
        }
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {
            // Replaces rather than extends pathList, so only this pick's files are uploaded, even
            // though earlier entries may stay in the grid.
            pathList = data.getStringArrayListExtra("picker_result");
            List<ServerImage> serverImages = new ArrayList();
            // Each path becomes a ServerImage that uses the same path for original and thumbnail.
            // In replace mode every path overwrites the same cell, so for currentIndex 2 and paths
            // [a, b] the cell ends up showing b.
            for (int i = 0; i < pathList.size(); i++) {
                ServerImage serverImage = new ServerImage();
                serverImage.setOrg_pic(pathList.get(i));
                serverImage.setThumb_pic(pathList.get(i));
                serverImages.add(serverImage);
                if (currentIndex == -1) {
                    imageAdapter.add(serverImage);
                } else {
                    imageAdapter.setItem(currentIndex, serverImage);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: //提交评价
                Log.e("!com.dordelix.best_learn.util.StringUtils.isEmpty(et_neirong.getText().toString())", !com.dordelix.best_learn.util.StringUtils.isEmpty(et_neirong.getText().toString()) + "");
                Log.e("pathList!=null", (pathList != null) + "");
                Log.e("startNum > 0", (startNum > 0) + "");
                // Blocks submission only when all three inputs are missing. Empty text with no
                // photos but 3 stars passes, and a non-null but empty pathList counts as photos
                // given.
                if (com.dordelix.best_learn.util.StringUtils.isEmpty(et_neirong.getText().toString())&&pathList==null&&startNum<=0) {
                    ToastUtil.show(this, "评价内容，三项最少选一项即可发布评论成功");
                    return;
                }
                showLoadingDialog();
                // Stars go as a string (3 becomes "3"), and the order id is passed on for the URL.
                uploadImg(et_neirong.getText().toString(), lessonId, startNum + "", pathList, id);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        closeLoadingDialog();
        // Reacts only to responses for the comment URL template; uploadImg reports through the
        // handler instead.
        if ("http://api.example/ws/travelProduct.do?action=saveComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&orderid={orderid}".equals(url)) {
            if (isSuccess) {
                ToastUtil.show(getContext(), "提交成功");
            } else {
                ToastUtil.show(getContext(), "提交失败");
            }
        }
    }

    /**
     * 发布
     */
    public void postEvaluate(String content, String lessonId, String satisfy, List<String> pathList) {
        if (!ToolsValidate.hasInternetConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
            return;
        }

        RequestParams params = new RequestParams();
        User user = DataUtils.getUser(this);
        if (user != null) {
            // The auth header is the username and password joined by ":" and encoded by Authcode.
            String authHeaderValue = Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "YOUR_AUTH_KEY");
            params.addHeader("auth", authHeaderValue);
        }

        for (int i = 0; i < pathList.size(); i++) {
            params.addBodyParameter("file" + i, new File(pathList.get(i)), "multipart/form-data");
        }
        HttpUtils http = new HttpUtils();
        // Only the content is URI-encoded; lessonId and satisfy go into the URL as given.
        String url = "http://api.example/ws/travelProduct.do?action=saveComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&orderid={orderid}".replace("{content}", Uri.encode(content)).replace("{lessonId}", lessonId).replace("{satisfy}", satisfy);
        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeLoadingDialog();
                        ToastUtil.show(ThreeGoodMyTripEvaluateActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("onFailure", msg + "");
                        closeLoadingDialog();
                        // The re-login message is shown only when the error text contains both
                        // "401" and "Android Toast"; any other failure shows the raw message.
                        if (msg != null && msg.contains("401") && msg.contains("Android Toast")) {
                            ToastUtil.show(ThreeGoodMyTripEvaluateActivity.this, getResources().getString(R.string.please_login_again));
                        } else {
                            ToastUtil.show(ThreeGoodMyTripEvaluateActivity.this, msg);
                        }
                    }
                });


    }

    //上传评价及图片
    private void uploadImg(String content, String lessonId, String satisfy, List<String> pathList, String id) {
        // FORM type makes OkHttp send multipart/form-data with one part per photo.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Request request;
        if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                File f = new File(pathList.get(i));
                if (f != null) {
                    // Every photo is added under the same field name "file", with the file's own
                    // name as the filename.
                    builder.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                }
            }
            RequestBody requestBody = builder.build();
            // All comment data travels in the query string; only the content is URI-encoded.
            String url = "http://api.example/ws/travelProduct.do?action=saveComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&orderid={orderid}".replace("{content}", Uri.encode(content)).replace("{lessonId}", lessonId).replace("{satisfy}", satisfy).replace("{orderid}", id);
            User user = DataUtils.getUser(this);
            if (user != null) {
                authHeaderValue = Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "YOUR_AUTH_KEY");
            }
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .addHeader("auth", authHeaderValue)
                    .build();
        } else { //没有图片时post
            String url = "http://api.example/ws/travelProduct.do?action=saveComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&orderid={orderid}".replace("{content}", Uri.encode(content)).replace("{lessonId}", lessonId).replace("{satisfy}", satisfy).replace("{orderid}", id);
            User user = DataUtils.getUser(this);
            if (user != null) {
                authHeaderValue = Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "YOUR_AUTH_KEY");
            }
            // An empty form body still gives a POST with a body; the comment itself is carried
            // entirely in the URL.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            RequestBody body = bodyBuilder.build();
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("auth", authHeaderValue)
                    .build();
        }


        // enqueue runs the call off the main thread, so the callbacks only build Messages and
        // leave all UI work to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true for any HTTP 2xx status; the body is then parsed as
                // ResponseMsg<String>, and its payload rides in obj.
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Type type = new TypeToken<ResponseMsg<String>>() {
                    }.getType();
                    ResponseMsg<String> resp = (ResponseMsg<String>) JsonUtil.parseAnnotationObjecta(str, type);
                    Message message = new Message();
                    message.what = 4;
                    message.obj = resp.getT();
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


    //RatingBar的监听器
    private class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {
            System.out.println("等级：" + rating);
            System.out.println("星星：" + ratingBar.getNumStars());
            // The cast truncates, so a 3.5-star rating is stored as 3.
            startNum = (int) rating;

        }

    }

}
