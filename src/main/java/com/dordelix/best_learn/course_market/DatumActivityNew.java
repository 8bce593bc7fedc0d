/*
 * Runs the personal settings screen: app version, avatar, links to profile, password, QR code and
 * child pages, logout, and an update check. Avatar changes arrive through onActivityResult from
 * gallery, camera or crop results; they are shown at once and uploaded by upImg with its own
 * HttpUtils request. The update check goes through UserModel, and its reply in OnMessageResponse
 * may open an update dialog. The DownloadTask listener then posts codes to mHandler, which drives
 * a progress dialog and starts installation when the download succeeds. The user read from
 * DataUtils in onCreate is reused by the photo handlers for its uid.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.DownloadTask;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.dialog.ChangePhotosUtils;
import com.dordelix.best_learn.dialog.CommonReqDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.UpdateInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.CommonUtils;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.InstallUtils;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.CircleImageView;

import java.io.File;

public class DatumActivityNew extends BaseActivity implements BusinessResponse {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @ViewInject(R.id.avatar)
    private CircleImageView avatar;

    @ViewInject(R.id.tab_head)
    private TableRow tab_head;

    @ViewInject(R.id.tab_passwd)
    private TableRow tab_passwd;

    @ViewInject(R.id.tab_erweima)
    private TableRow tab_erweima;

    @ViewInject(R.id.tab_addr)
    private TableRow tab_addr;

    @ViewInject(R.id.tab_version)
    private TableRow tab_version;

    @ViewInject(R.id.exit_btn)
    private TableRow exit_btn;

    @ViewInject(R.id.v_line)
    private View v_line;

    @ViewInject(R.id.tab_personal_info)
    private TableRow tab_personal_info;

    @ViewInject(R.id.tab_add_child)
    private TableRow tab_add_child;

    @ViewInject(R.id.view_add_child)
    private View view_add_child;

    @ViewInject(R.id.tab_pay_passwd)
    private TableRow tab_pay_passwd;

    @ViewInject(R.id.tv_back)
    private ImageButton tv_back;//返回

    /**
     * Path of the last camera photo, copied from ChangePhotosUtils when the camera result arrives
     * and reset to null after each camera result.
     */
    String mCameraImagePath = "";

    /**
     * 用户实体对象
     **/
    private User user;

    UserModel mUserModel = null; // UserModel 数据请求层对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_new);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        // Loaded once here; initView dereferences it without a null check, so a user must be
        // stored before this screen opens.
        user = DataUtils.getUser(this);
        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        initView();
    }

    private void initView() {
        // 获取当前版本号

        PackageManager manager = this.getPackageManager();
        // A missing package only prints the stack trace and leaves the version text unset.
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            tv_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tv_title.setText(getResources().getString(R.string.str_personal_setting));

        // The add-child row and its divider are shown only when the role code is "3" and
        // getHaveChild() returns 2; otherwise they keep their layout visibility.
        if (user.getRolecode().equals("3")) {
            if (user.getHaveChild() == 2) {//有孩子
                tab_add_child.setVisibility(View.VISIBLE);
                view_add_child.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reloads the user from DataUtils and hands the avatar URL to ImageLoader; nothing happens
     * when no user is stored.
     */
    private void initHeaderUI() {
        User user = DataUtils.getUser(mContext);
        if (user != null) {
            String headUrl = user.getAvatar();
            ImageLoader.getInstance().displayImage(headUrl, avatar);
        }
    }

    @OnClick({ 2131558635, R.id.tab_personal_info, R.id.tab_erweima, 2131558608, 2131558609, 2131558610, R.id.tab_add_child, R.id.tab_passwd, 2131558607, R.id.tab_version })
    public void viewOnClick(View view) {
        // Each branch maps a row to its target: most open a screen, the add-child row waits for a
        // result under request code 11111, the version row starts an update check and the back
        // button finishes.
        switch (view.getId()) {
        case R.id.tab_personal_info:
            startActivity(new Intent(this, PersonnalInfoActivity.class));
            break;
        case R.id.tab_passwd:
            startActivity(new Intent(this, ChangePasswordNewActivity.class));
            break;
        case R.id.tab_erweima:
            startActivity(new Intent(this, QcodelActivity.class));
            break;
        case R.id.tab_add_child:
            startActivityForResult(new Intent(this, AddChildInfo.class), 11111);
            break;
        case R.id.tab_version:
            checkUpdate();
            break;
        case R.id.exit_btn:
            showExitDialog();
            break;
        case R.id.tv_back:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Only triggers the request; the result arrives later in OnMessageResponse.
     */
    private void checkUpdate() {
        if (mUserModel != null) {
            mUserModel.getUpdateInfo();
        }
    }

    /**
     *  退出登录Dialog
     */
    private void showExitDialog() {
        // Confirmation dialog: the positive button clears the stored current user, closes this
        // screen when mContext is this activity and opens LoginActivity with an "exit" extra; the
        // negative button only dismisses.
        new CommonReqDialog(mContext).setTitle("").setMsg("是否要退出登录？").setOnClickDialogListner(new CommonReqDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                // 1.将登录的信息置空
                StarApplication.getApplication().setCurrentUser(null);
                // 2.跳到登录页
                if (mContext != null && mContext instanceof DatumActivityNew) {
                    DatumActivityNew activity = (DatumActivityNew) mContext;

                    activity.finish();
                    Intent intent = new Intent(DatumActivityNew.this, LoginActivity.class);
                    intent.putExtra("exit", "exit");
                    startActivity(intent);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 0 is a gallery pick that leads to cropping, 1 a camera shot, 2 a crop
        // result carrying a path extra, and 11111 the add-child screen.
        switch (requestCode) {
        case 0:// 图库
            if (data != null && resultCode == RESULT_OK) {
                if (data.getData() != null) {
                    if (FileUtils.isSdcardExist()) {

                        Uri uri = data.getData();
                        String[] proj = { MediaStore.Images.Media.DATA };
                        // Queries the media store for the file path of the picked image; a null
                        // cursor or an empty result does nothing.
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                String path = cursor.getString(column_index);
                                if (path != null) {
                                    // The cropped image comes back later under request code 2,
                                    // which shows and uploads it.
                                    PhotoUtils.cropPhoto(this, this, path);
                                } else {
                                    ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use));
                    }

                }
            }
            break;
        case 1:// 拍照
            if (resultCode == RESULT_OK) {
                // The capture path is read from a static field of ChangePhotosUtils, not from the
                // returned Intent.
                mCameraImagePath = ChangePhotosUtils.mCameraImagePath;
                if (null != mCameraImagePath) {
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    // The photo is compressed against the screen width and saved again, and the
                    // saved path replaces the original before decoding.
                    mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(metric.widthPixels, mCameraImagePath, 2));
                    Bitmap bitmap = BitmapFactory.decodeFile(mCameraImagePath);
                    if (bitmap == null) {
                        ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                    } else {
                        // A copy of the decoded bitmap is shown before the upload starts, so the
                        // avatar changes even if the upload later fails.
                        Bitmap sbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        avatar.setImageBitmap(sbitmap);
                        upImg((int) user.getUid(), mCameraImagePath);
                    }
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                }

            }
            // Cleared after every camera result, whether or not it succeeded.
            mCameraImagePath = null;
            break;
        case 2:// 裁剪
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                if (path != null) {
                    Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
                    Bitmap sbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    avatar.setImageBitmap(sbitmap);
                    upImg((int) user.getUid(), path);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
                }

            }
            break;
        case 11111:
            // The add-child screen returns 222222 to have the row and divider hidden; any other
            // result leaves them as they are.
            if (resultCode == 222222) {
                tab_add_child.setVisibility(View.GONE);
                view_add_child.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Static, so the last downloaded avatar path is shared by every instance of this activity
     * within the process.
     */
    static String headFilePath = "";
    int uid = 0;

    /**
     * Downloads the stored user's avatar in the "o" size into a ".bak" file, then renames it to
     * the final face image path and shows it.
     */
    public void downHeadImg() {
        User user = DataUtils.getUser(this);
        uid = (int) user.getUid();
        String headUrl = FileUtils.getFaceImageUrl(uid, "o");
        HttpUtils http = new HttpUtils();
        http.download(headUrl, FileUtils.getFaceImage(uid, "o") + ".bak", true, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                int i = (int) ((float) current / total * 100);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {

                // Renaming only after the download means the final path receives a finished file;
                // headFilePath then records it for the failure branch.
                File ff = responseInfo.result;
                File newFIle = new File(FileUtils.getFaceImage(uid, "o"));
                ff.renameTo(newFIle);
                headFilePath = newFIle.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getFaceImage(uid, "o"));
                avatar.setImageBitmap(bitmap);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // This message is taken as the file already being complete, so the image at the
                // last recorded headFilePath is shown instead of an error toast.
                if (msg.equals("maybe the file has downloaded completely")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(headFilePath);
                    avatar.setImageBitmap(bitmap);
                } else {
                    ToastUtil.show(DatumActivityNew.this, getResources().getString(R.string.tip_get_data_failure));
                }
            }
        });
    }

    /**
     * Uploads one image file as a multipart body with the uid; without a network connection it
     * only shows a toast and sends nothing.
     */
    public void upImg(int uid, String imgPath) {

        if (!ToolsValidate.hasInternetConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
        } else {

            RequestParams params = new RequestParams();
            User currentUser = DataUtils.getUser(this);
            // The auth header is added only when a user is stored; it carries the username and
            // password joined by ":" and encoded by Authcode.
            String authHeaderValue = null;
            if (currentUser != null) {
                authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), "keykeyString");
                params.addHeader("auth", authHeaderValue);
            }
            params.addBodyParameter("uid", String.valueOf(uid));
            params.addBodyParameter("imgFile", new File(imgPath));
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPHEADIMGURL, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Upload percentage for the log: 100L keeps the product in long range,
                        // e.g. current 300 of total 1200 gives 25.
                        int progress = (int) (100L * current / total);
                        Log.i("onLoading", "" + progress);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ToastUtil.show(DatumActivityNew.this, getResources().getString(R.string.title_spirit_bi_upload_success));
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("onFailure", "" + msg);
                    // A message containing both "401" and "Android Toast" asks the user to log in
                    // again; any other message is shown as it is.
                    if (msg != null && msg.contains("401") && msg.contains("Android " + "Toast")) {
                        ToastUtil.show(DatumActivityNew.this, getResources().getString(R.string.please_login_again));
                    } else {
                        ToastUtil.show(DatumActivityNew.this, msg);
                    }

                }
            });
        }

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closed for every reply, including ones not handled below.
        closeLoadingDialog();

        if ("http://www.app.example/updateyxh.php".equals(url)) {
            if (isSuccess) {
                UpdateInfo updateInfo = (UpdateInfo) json;
                if (updateInfo != null) {
                    // Stays 0 when current_version is not a number, so such a reply cannot exceed
                    // a positive local version code.
                    int updateVersion = 0;
                    try {
                        updateVersion = Integer.valueOf(updateInfo.getCurrent_version()).intValue();
                    } catch (Exception e) {
                    }
                    int currentVersion = CommonUtils.getVersionCode(this);
                    // Only a strictly greater server version opens the dialog; e.g. server 15
                    // against local 14 prompts, 14 against 14 does not.
                    if (updateVersion > currentVersion) {//有新版本,才提示更新

                        showUpdateNewDialog(updateInfo);

                    }
                }

            }

            return;

        }
    }

    private void showUpdateNewDialog(final UpdateInfo updateInfo) {
        // The dialog uses a custom layout with message, cancel and confirm views; confirm starts
        // the download and then dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        View view = LayoutInflater.from(this).inflate(R.layout.new_dialog_common_dialog, null);

        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        TextView  cancel= (TextView) view.findViewById(R.id.tv_cancel);
        TextView  sure= (TextView) view.findViewById(R.id.tv_sure);


        // The server text holds line breaks as the literal characters backslash, r, backslash, n;
        // these are replaced by real newlines.
        tv_msg.setText(updateInfo.getUpdate_content().replaceAll("\\\\r\\\\n","\n"));
        final AlertDialog dialog = builder.create();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (updateInfo != null) {
                    // Starts the download with onUpdateListener, which reports each stage back
                    // through mHandler.
                    new DownloadTask.Builder().with(DatumActivityNew.this).setUpdateInfo(updateInfo).create().setOnUpdateListener(onUpdateListener).download();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新使的进度对话框对象
     */
    ProgressDialog progressDialog;

    /**
     * 完成的apk路径
     */
    String mApkFileUrl = "";

    /**
     * Each callback only posts a message code to mHandler, which does the UI work: 1 start, 5
     * progress, 4 success, 3 failure; onFinish posts nothing.
     */
    private DownloadTask.OnUpdateListener onUpdateListener = new DownloadTask.OnUpdateListener() {

        @Override
        public void onSuccess(String apkFileUrl) {
            // Stored before posting so the handler's install step reads the finished path.
            mApkFileUrl = apkFileUrl;
            Message msg = Message.obtain();
            msg.what = 4;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onStart() {
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String apkFileUrl) {
            Message msg = Message.obtain();
            msg.what = 3;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Message msg = Message.obtain();
            msg.what = 5;
            // Progress travels as a Progeress object in obj; the handler picks it up by type
            // rather than by code.
            msg.obj = new DownloadTask.Progeress(total, current);
            mHandler.sendMessage(msg);
        }

    };

    /**
     * 普通的Handle对象
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {

                switch (msg.what) {
                case 1:
                    showProgressDialog();
                    break;

                // Nothing to do by code; the progress object is handled after the switch.
                case 5:

                    break;

                case 4:
                    dismissProgressDialog();
                    ToastUtil.show(mContext, getResources().getString(R.string.str_download_success));

                    // Installs from mApkFileUrl, which onSuccess set just before posting code 4.
                    InstallUtils.install(mContext, mApkFileUrl);
                    break;

                case 3:
                    dismissProgressDialog();
                    break;

                }

                // Any message carrying a Progeress object updates the bar, whatever its code.
                if (msg.obj instanceof DownloadTask.Progeress) {
                    DownloadTask.Progeress pg = (DownloadTask.Progeress) msg.obj;
                    updatePd(pg.total, pg.current);
                }
            }
        }

    };

    /**
     * Creates a new non-cancelable horizontal dialog with a 0 to 100 range each time a download
     * starts.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);

        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getResources().getString(R.string.str_downloading_file));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulled so later progress messages are skipped by updatePd.
            progressDialog = null;
        }
    }

    /**
     * Both loading-dialog helpers act only when mContext is a BaseActivity and otherwise do
     * nothing.
     */
    public void showDlg1() {
        if (mContext != null && mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            activity.showLoadingDialog("正在下载优学荟App文件...");
        }
    }

    public void dimissDlg1() {
        if (mContext != null && mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            activity.closeLoadingDialog();
        }
    }

    /**
     * 更新进度条
     * @param total
     * @param current
     */
    private void updatePd(long total, long current) {
        if (progressDialog != null) {
            // Percentage of total, truncated by the long division before the cast: e.g. current
            // 750 of total 3000 gives 75.
            int progress = (int) ((long) 100 * current / total);
            progressDialog.setProgress(progress);
        }
    }
}
