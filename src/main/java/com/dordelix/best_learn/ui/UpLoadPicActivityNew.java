/*
 * Lets the user pick answer images into a grid, uploads each picked file by POST and keeps the
 * path the server returns for each slot. A grid click records in currentIndex whether to append or
 * replace, then opens PhotoPickerActivity with request code 1. onActivityResult puts every
 * returned path into the adapter and calls upImg for it. upImg fixes the target slot when it is
 * called, and the callback stores the response at urls[slot]. The confirm button joins the
 * non-null entries of urls with commas, records them through DataUtils and closes the screen.
 */
package com.dordelix.best_learn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.dordelix.best_learn.adapter.UploadImageAdapter;
import com.dordelix.best_learn.photopicker.PhotoPickerActivity;
import com.dordelix.best_learn.pojo.ServerImage;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上传答案图片界面
 */
public class UpLoadPicActivityNew extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Made visible when an upload starts, filled with the percentage in onLoading, and hidden
     * again on success or failure.
     */
    @ViewInject(R.id.changeHead_pgress)
    ProgressBar changeHead_pgress;// 上传头像进度条
    @ViewInject(R.id.changeHead_pgress_txt)
    private TextView changeHead_pgress_txt;// 上传加载提示信息
    @ViewInject(R.id.changeHead_phoneLocalBtn)
    private Button changeHead_phoneLocalBtn;
    /**
     * Raw response body of the most recent successful upload; each success overwrites it.
     */
    String filePath;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_left)
    private ImageButton btn_left;
    private UploadImageAdapter imageAdapter;
    private List<String> pathList;
    private GridView gridView;
    /**
     * -1 means the next picker result is appended; any other value is the grid position whose item
     * is replaced. onItemClick sets it, and onActivityResult and upImg read it.
     */
    private int currentIndex = -1;
    private User user;
    /**
     * Server paths indexed by slot. It starts with 3 null entries and grows in onSuccess when a
     * slot is past the end; null entries are skipped when joining.
     */
    String[] urls = new String[3];

    /**
     * Next slot for appended uploads; upImg increments it once per upload made while currentIndex
     * is -1.
     */
    int checkheadId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_answerpic_new);
        StatusBarUtil.setTransparent(this);
        ViewUtils.inject(this);
        tv_title.setText("上传答案图片");
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        pathList = null;
        imageAdapter = new UploadImageAdapter(this, new ArrayList<ServerImage>());
        gridView.setAdapter(imageAdapter);
        user = DataUtils.getUser(this);
    }

    @OnClick({R.id.changeHead_phoneLocalBtn, R.id.btn_left })
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.changeHead_phoneLocalBtn:

                // Joins the non-null entries, e.g. {"a", null, "b"} gives "a,b," and then "a,b"
                // after the trailing comma is cut; if every entry is null the empty string is
                // recorded.
                String url = "";
                for (int i = 0; i < urls.length; i++) {
                    if (urls[i] != null)
                        url = url + urls[i] + ",";
                }
                if (url.length() == 0) {
                    url = "";
                } else
                    url = url.substring(0, url.length() - 1);

                // Records the string even when it is empty, so confirming with no uploads stores
                // "".
                DataUtils.recordUpLoadAnswerPicPath(this, url);

                finish();
                break;

            case R.id.btn_left:// 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns true, so the default handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        // A null item at the clicked position starts an append (currentIndex -1, select_mode 1); a
        // real item marks its position for replacement (select_mode 0).
        if (parent.getItemAtPosition(position) == null) {
            currentIndex = -1;
            intent.putExtra("select_mode", 1);
        } else {
            currentIndex = position;
            intent.putExtra("select_mode", 0);
        }
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the grid and urls unchanged.
        if (RESULT_OK == resultCode && requestCode == 1) {
            pathList = data.getStringArrayListExtra("picker_result");

            List<ServerImage> serverImages = new ArrayList<ServerImage>();

            // Each path serves as both the original and the thumbnail. In replace mode every
            // returned path is written to the same position, so the grid keeps the last one, and
            // each upload also targets urls[currentIndex].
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

                upImg((int) user.getUid(), pathList.get(i).toString());
            }

        }

    }

    public void upImg(int uid, String imgPath2) {
        RequestParams params = new RequestParams();
        // The slot is captured in a final local so the asynchronous callback writes the right
        // entry even if currentIndex or checkheadId change first. For example, three appended
        // uploads get slots 0, 1 and 2, and a fourth gets 3.
        final int slot = currentIndex == -1 ? checkheadId++ : currentIndex;

        User user = DataUtils.getUser(this);
        // The auth header is the "username:password" string encoded by Authcode; it is left out
        // when no user is stored.
        if (user != null) {
            String secuirty = user.getUsername() + ":" + user.getPassword();
            String res = Authcode.authcodeEncode(secuirty, "keykeyString");
            params.addHeader("auth", res);
        }

        params.addBodyParameter("uid", String.valueOf(uid));
        // The file goes into the request as a body part next to the uid field.
        params.addBodyParameter("imgFile", new File(imgPath2));

        HttpUtils http = new HttpUtils();
        // The send is asynchronous, so the callbacks below run after upImg has returned.
        http.send(HttpRequest.HttpMethod.POST, UrlConstant.upLoadAnswerPicUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                changeHead_pgress.setVisibility(View.VISIBLE);
                changeHead_pgress_txt.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    // Multiplies in long before dividing so large byte counts don't overflow int;
                    // 512 of 2048 bytes gives 25.
                    int ll = (int) (current * 100L / total);
                    Log.i("onLoading", "" + ll);
                    changeHead_pgress.setProgress(ll);
                    changeHead_pgress_txt
                            .setText(getResources().getString(R.string.title_spirit_bi_upload).concat(String.valueOf(ll))
                                    .concat("%"));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                changeHead_pgress.setVisibility(View.GONE);
                changeHead_pgress_txt.setVisibility(View.GONE);
                filePath = responseInfo.result;
                // Grows the array when it is too short: slot 3 with length 3 becomes length 4, and
                // the new entries are null.
                if (slot >= urls.length) {
                    urls = Arrays.copyOf(urls, slot + 1);
                }
                urls[slot] = filePath;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("onFailure", "" + msg);

                changeHead_pgress.setVisibility(View.GONE);
                changeHead_pgress_txt.setVisibility(View.GONE);
                // Shows the re-login text only when the message contains both "401" and "Android
                // Toast"; any other failure shows the message itself.
                if (msg != null && msg.contains("401") && msg.contains("Android Toast")) {
                    ToastUtil.show(UpLoadPicActivityNew.this, getResources().getString(R.string.please_login_again));
                } else
                    ToastUtil.show(UpLoadPicActivityNew.this, msg);
            }
        });

    }
}
