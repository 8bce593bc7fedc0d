/*
 * Lets the user replace their profile head image. onCreate downloads the current image into a
 * ".bak" file, renames it to the final face-image path and shows it. The camera and gallery
 * buttons start a capture or a pick, and onActivityResult turns each result into a local file
 * path. A gallery pick is resolved to a file path and passed to PhotoUtils.cropPhoto. A camera
 * capture is compressed and saved, and a cropped image arrives as a path extra. Each image is
 * previewed and then sent by upImg as a multipart POST. upImg gets its uid field from downHeadImg,
 * so a non-zero uid needs downHeadImg to have run first.
 */
package com.dordelix.best_learn.course_market;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.io.File;

public class ChangeHeadPicNewActivity extends BaseActivity {

    /**
     * These views are filled by ViewUtils.inject in onCreate, which matches each field to its
     * layout id; they are null before that call.
     */
    @ViewInject(R.id.tv_back)
    private ImageButton tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.changeHead_img)
    private ImageView headImg;
    @ViewInject(R.id.changeHead_pgress)
    ProgressBar changeHead_pgress;
    @ViewInject(R.id.changeHead_pgress_txt)
    private TextView changeHead_pgress_txt;

    /**
     * Holds the absolute path of the last downloaded head image. Being static, it keeps its value
     * across instances of this activity, and the download failure branch reuses it to show a file
     * that is already present.
     */
    static String headFilePath = "";

    /**
     * Set to the value PhotoUtils.takePicture returns when the camera button is pressed, read when
     * the request-code 1 result arrives, then set to null.
     */
    String mCameraImagePath = "";

    /**
     * Set from the stored user by downHeadImg and passed to upImg by the result handlers; it stays
     * 0 until downHeadImg runs.
     */
    int uid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeheadpic_new);
        StatusBarUtil.setTransparent(this);
        // Injection needs the layout inflated by setContentView, and tv_title can be used only
        // after this call.
        ViewUtils.inject(this);
        tv_title.setText(getResources().getString(R.string.title_spirit_bi_change_img));
        // Offline, the current head image is not fetched and uid keeps its default 0.
        if (!ToolsValidate.hasInternetConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
        } else {
            downHeadImg();
        }

    }

    /**
     * Bound to the three ids by ViewUtils.inject. The network check wraps the whole switch, so
     * while offline even the back button only shows the toast and does not finish.
     */
    @OnClick({R.id.changeHead_phoneSCBtn, R.id.changeHead_phoneLocalBtn, R.id.tv_back})
    public void viewOnClick(View view) {
        if (!ToolsValidate.hasInternetConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
        } else {
            switch (view.getId()) {
                // 相机
                case R.id.changeHead_phoneSCBtn:
                    // 创建图片存放路径
                    mCameraImagePath = PhotoUtils.takePicture(this);
                    break;
                case R.id.changeHead_phoneLocalBtn:
                    // 获取图片从本地
                    PhotoUtils.selectPhoto(this);
                    break;
                case R.id.tv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on request code: 0 carries a picked image URI in the data intent, 1 follows a
        // camera capture, and 2 brings a "path" extra.
        switch (requestCode) {
            // 本地选择
            case 0:
                if (data != null && resultCode == RESULT_OK) {

                    if (data.getData() == null) {
                        break;
                    }
                    // 检查SD卡是否存在或可用
                    if (!FileUtils.isSdcardExist()) {
                        ToastUtil.show(this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use));
                        break;
                    }
                    // managedQuery maps the content URI to a file path through the MediaStore DATA
                    // column. A null cursor or an empty result ends the branch with no toast.
                    Uri mImageCaptureUri = data.getData();

                    // 查询选择图片
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 获得游标
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);
                    if (cursor != null) {
                        // 图片路径所在列的索引
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                            // Only the first row is read. A null path shows a failure toast, and a
                            // non-null one is handed to PhotoUtils.cropPhoto.
                            String path = cursor.getString(column_index);
                            if (path != null) {
                                // 裁剪图片
                                PhotoUtils.cropPhoto(this, this, path);
                            } else {
                                ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
                            }
                        }
                    }
                } else {
                    break;
                }
                break;

            // 拍摄照片
            case 1:

                // Only RESULT_OK processes the capture; a cancelled capture still reaches the
                // reset of mCameraImagePath below.
                if (resultCode == RESULT_OK) {
                    if (mCameraImagePath != null) {
                        DisplayMetrics metric = new DisplayMetrics();
                        // The screen width in pixels and the value 2 go to CompressionPhoto.
                        // savePhotoToSDCard writes the result, and the path it returns replaces
                        // mCameraImagePath, so the upload sends the compressed file.
                        getWindowManager().getDefaultDisplay().getMetrics(metric);

                        // 压缩后保存图片到SDCard中
                        mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(metric.widthPixels,
                                mCameraImagePath, 2));

                        // Decoding the saved file checks that it can be read; a null bitmap shows
                        // a toast and nothing is uploaded.
                        Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);

                        if (bitmap == null) {
                            ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                        } else {
                            // The preview uses the full region of the decoded bitmap, while the
                            // upload sends the file on disk, not this bitmap.
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            headImg.setImageBitmap(newBitmap);

                            upImg(uid, mCameraImagePath);
                        }

                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                    }

                }
                // 这里在处理完后，一定要手动将图片的路径设为空，防止意外发生
                mCameraImagePath = null;
                // The reset above runs for every result code. A later camera result with no new
                // takePicture call therefore finds null and shows the failure toast.
                break;

            // 头像剪切
            case 2:

                if (resultCode == RESULT_OK) {
                    // The cropped image's file path comes back as the "path" string extra, and
                    // that same path is both displayed and uploaded.
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        // 通过相册选择图片，对这个图片进行剪切，然后上传
                        Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        headImg.setImageBitmap(newBitmap);
                        upImg(uid, path);
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads the stored user to set uid, then downloads the face image for that uid and "o" to its
     * local path plus ".bak". The two flags are passed to HttpUtils.download as auto-resume true
     * and auto-rename false. Only onSuccess renames the file onto the final path, so the final
     * path is never replaced by an unfinished download.
     */
    public void downHeadImg() {

        User user = DataUtils.getUser(ChangeHeadPicNewActivity.this);
        uid = (int) user.getUid();

        String headUrl = FileUtils.getFaceImageUrl(uid, "o");

        HttpUtils http = new HttpUtils();

        http.download(headUrl,
                FileUtils.getFaceImage(uid, "o") + ".bak",
                true,
                false, new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        changeHead_pgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The percentage comes from the byte counts; for example, 300 of 1200
                        // gives 0.25 * 100 = 25.
                        int r = (int) (((float) current / (float) total) * 100f);
                        changeHead_pgress.setProgress(r);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        File backFile = responseInfo.result;
                        File f = new File(FileUtils.getFaceImage(uid, "o"));
                        // The rename moves the downloaded ".bak" file onto the final path, which
                        // is then decoded for display.
                        backFile.renameTo(f);

                        headFilePath = f.getAbsolutePath();

                        changeHead_pgress.setVisibility(View.GONE);
                        changeHead_pgress_txt.setVisibility(View.GONE);

                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getFaceImage(uid, "o"));
                        headImg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // This exact message is handled as a file that is already complete. That
                        // branch shows the image at headFilePath, which only an earlier success
                        // sets. Any other failure hides the progress views and shows a generic
                        // toast.
                        if (msg.equals("maybe the file has downloaded completely")) {
                            //如果 文件下载完成
                            Bitmap bitmap = BitmapFactory.decodeFile(headFilePath);
                            headImg.setImageBitmap(bitmap);
                        } else {
                            changeHead_pgress.setVisibility(View.GONE);
                            changeHead_pgress_txt.setVisibility(View.GONE);
                            ToastUtil.show(ChangeHeadPicNewActivity.this, getResources().getString(R.string.tip_get_data_failure));
                        }

                    }
                });
    }

    /**
     * Checks connectivity again, then POSTs uid and imgFile as multipart fields to UPHEADIMGURL.
     * When a user is stored, an "auth" header carries Authcode.authcodeEncode of
     * "username:password" with a fixed key; with no stored user, the request is sent without it.
     */
    public void upImg(int uid, String imgPath) {
        if (!ToolsValidate.hasInternetConnected(ChangeHeadPicNewActivity.this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
        } else {

            RequestParams params = new RequestParams();

            User currentUser = DataUtils.getUser(this);
            if (currentUser != null) {
                String auth = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), "AUTHCODE_KEY_PLACEHOLDER");
                params.addHeader("auth", auth);
            }

            params.addBodyParameter("uid", String.valueOf(uid));
            params.addBodyParameter("imgFile", new File(imgPath));
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPHEADIMGURL
                    , params
                    , new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                            changeHead_pgress.setVisibility(View.VISIBLE);
                            changeHead_pgress_txt.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Only upload progress updates the bar and the text. For example, 512
                            // of 2048 bytes gives 25, shown as the upload label followed by "25%".
                            if (isUploading) {
                                int r = (int) ((float) current / total * 100f);
                                Log.i("onLoading", r + "");
                                changeHead_pgress.setProgress(r);
                                changeHead_pgress_txt.setText(getResources().getString(R.string.title_spirit_bi_upload).concat(String.valueOf(r)).concat("%"));
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            changeHead_pgress.setVisibility(View.GONE);
                            changeHead_pgress_txt.setVisibility(View.GONE);
                            ToastUtil.show(ChangeHeadPicNewActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            Log.i("onFailure", msg + "");
                            changeHead_pgress.setVisibility(View.GONE);
                            changeHead_pgress_txt.setVisibility(View.GONE);

                            // 权限
                            if (msg != null && msg.contains("401") && msg.contains("Android Toast")) {
                                ToastUtil.show(ChangeHeadPicNewActivity.this, getResources().getString(R.string.please_login_again));
                            } else {
                                ToastUtil.show(ChangeHeadPicNewActivity.this, msg);
                            }
                        }
                    });
        }
    }
}
