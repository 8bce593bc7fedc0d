/*
 * Shows a list of video items, each with a title, a description, a thumbnail, a download/play
 * button and a second button. The adapter runs in one of two modes set by `type`. In mode 0 every
 * click plays or downloads. In mode 1 an item whose absolute URL is null is treated as not yet
 * bought, and a click asks the user to confirm a purchase first. Playing starts
 * `SpecVideoPlayActivity`. Downloading writes under external storage while a progress dialog is
 * shown, and `resolveVideoFile` maps each item's url to that local file. The progress views and
 * the download dialog are held in shared fields that each new download overwrites.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SpecVideoMode;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.SpecVideoPlayActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表数据适配器
 *
 */
public class SpecVideoAdapter extends BaseAdapter {
    /**
     * Tag for the log lines written by the purchase flow and by path resolution.
     */
    public static final String TAG = SpecVideoAdapter.class.getSimpleName();
    /**
     * These two progress views are reassigned each time a download dialog is built, and
     * `onLoading` writes the progress into them.
     */
    private TextView pBar_progressTxt;
    private ProgressBar pBar;
    /**
     * Backing list for `getCount`, `getItem` and `getView`; after `setSpecVideoModes` it is the
     * caller's own list object.
     */
    List<SpecVideoMode> specVideoModes = new ArrayList<SpecVideoMode>();
    Context context;
    BitmapUtils bitmapUtils;
    /**
     * Read once, at construction; its uid is sent when the flow button is clicked.
     */
    User user;
    int flag = 1;
    UserModel umodel;
    /**
     * Holds only the download progress dialog; purchase dialogs are shown without being stored.
     * `clearAllDate` cancels it.
     */
    AlertDialog alertDialog = null;
    private int type = 0; // 0 :免费 1：收费
    Button playingBtn;

    /**
     * Creates the image and audio directories before any download or image load, and leaves `type`
     * at 0, so every row is handled as free.
     */
    public SpecVideoAdapter(Context context, UserModel umodel) {
        this.context = context;
        FileUtils.createDirFile(FileUtils.IMGPATH);
        FileUtils.createDirFile(FileUtils.AUDIOPATH);
        bitmapUtils = new BitmapUtils(context);
        user = DataUtils.getUser(context);
        this.umodel = umodel;
    }

    /**
     * With `type` 1, rows whose absolute URL is null show a coin price and ask for a purchase
     * before playing or downloading.
     */
    public SpecVideoAdapter(Context context, UserModel umodel, int type) {
        this.context = context;
        FileUtils.createDirFile(FileUtils.IMGPATH);
        FileUtils.createDirFile(FileUtils.AUDIOPATH);
        bitmapUtils = new BitmapUtils(context);
        user = DataUtils.getUser(context);
        this.umodel = umodel;
        this.type = type;
    }

    /**
     * 加载数据
     *
     */
    public void setSpecVideoModes(List<SpecVideoMode> specVideoModes) {
        // This clears the old list and then adopts the caller's list without copying it. A list
        // passed earlier as an argument is emptied unless it is passed again, and later changes
        // to the new list show up here.
        if (this.specVideoModes != specVideoModes) {
            this.specVideoModes.clear();
        }
        this.specVideoModes = specVideoModes;
    }

    /**
     * 添加数据加载出来
     *
     * @param specVideoModes
     */
    public void addSpecVideoModes(List<SpecVideoMode> specVideoModes) {
        // Appends to whatever list is current, which may belong to the caller; it does not notify,
        // so the caller must call `notifyDataSetChanged`.
        this.specVideoModes.addAll(specVideoModes);
    }


    /**
     * 清空数据集合
     *
     *
     */
    public void clearDataList() {
        // Empties the current list in place, which may also empty a list the caller still holds;
        // no redraw is triggered.
        if (specVideoModes != null)
            specVideoModes.clear();
    }

    @Override
    public int getCount() {
        return specVideoModes.size();
    }

    @Override
    public Object getItem(int position) {
        return specVideoModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches inflate the same layout and fill the same holder. They differ only in the
        // button labels and in which views get a click handler.
        ViewHold viewHold = null;
        if (type == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_specvideo, null);
                viewHold = new ViewHold();
                viewHold.title = (TextView) convertView.findViewById(R.id.adapter_specvideo_title);
                viewHold.insro = (TextView) convertView.findViewById(R.id.adapter_specvideo_instro);
                viewHold.playOrDown = (Button) convertView.findViewById(R.id.adapter_specvideo_down_btn);
                viewHold.flowBtn = (Button) convertView.findViewById(R.id.adapter_specvideo_flow_btn);
                viewHold.specVideoHead_Img = (ImageView) convertView.findViewById(R.id.adapter_specvideo_head);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            final SpecVideoMode specVideoMode = specVideoModes.get(position);
            // In free mode the second button always shows the free label, whatever the item holds.
            viewHold.flowBtn.setText(context.getResources().getString(R.string.tip_free));
            viewHold.title.setText(specVideoMode.getTitle());
            viewHold.insro.setText(specVideoMode.getVideoDesc());
            // The button label reflects the local file. A url such as "v/a.mp4" maps to that path
            // under external storage, and because downloads are written to a ".bak" file first,
            // "downloaded" appears only once the file is complete. A null file (a url resolving
            // outside storage) shows the download label.
            File filePath = resolveVideoFile(specVideoMode.getUrl());
            if (filePath != null && filePath.exists()) {
                viewHold.playOrDown.setText(context.getResources().getString(R.string.haveDown));
            } else {
                viewHold.playOrDown.setText(context.getResources().getString(R.string.xiazai));
            }
            // `BitmapUtils` loads the thumbnail from the item's absolute image URL into the view.
            bitmapUtils.display(viewHold.specVideoHead_Img, specVideoMode.getAbsoluteImg());
            // Listeners are re-attached on every bind, so a recycled row acts on its current item
            // and position.
            viewOnClick(specVideoMode, viewHold.playOrDown, position);
            viewOnClick(specVideoMode, viewHold.specVideoHead_Img, position);
            viewOnClick(specVideoMode, viewHold.flowBtn, position);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_specvideo, null);
                viewHold = new ViewHold();
                viewHold.title = (TextView) convertView.findViewById(R.id.adapter_specvideo_title);
                viewHold.insro = (TextView) convertView.findViewById(R.id.adapter_specvideo_instro);
                viewHold.playOrDown = (Button) convertView.findViewById(R.id.adapter_specvideo_down_btn);
                viewHold.flowBtn = (Button) convertView.findViewById(R.id.adapter_specvideo_flow_btn);
                viewHold.specVideoHead_Img = (ImageView) convertView.findViewById(R.id.adapter_specvideo_head);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            final SpecVideoMode specVideoMode = specVideoModes.get(position);
            // A null absolute URL marks the item as unbought, so the button shows its coin cost;
            // otherwise it shows the bought label.
            if (specVideoMode == null || specVideoMode.getAbsoluteUrl() == null) {
                viewHold.flowBtn.setText(String.valueOf(specVideoMode.getCoin()));
            } else {
                viewHold.flowBtn.setText(context.getResources().getString(R.string.tip_have_buy));
            }
            viewHold.title.setText(specVideoMode.getTitle());
            viewHold.insro.setText(specVideoMode.getVideoDesc());
            File filePath = resolveVideoFile(specVideoMode.getUrl());
            if (filePath != null && filePath.exists()) {
                viewHold.playOrDown.setText(context.getResources().getString(R.string.haveDown));
            } else {
                // When the file is absent, an unbought item gets the download label. A bought item
                // with a non-empty URL only has the bought label set again, and its play button
                // keeps whatever text it already had.
                if (specVideoMode.getAbsoluteUrl() == null) {
                    viewHold.playOrDown.setText(context.getResources().getString(R.string.xiazai));
                } else {
                    if (!"".equals(specVideoMode.getAbsoluteUrl())) {
                        viewHold.flowBtn.setText(context.getResources().getString(R.string.tip_have_buy));
                    }
                }
            }
            bitmapUtils.display(viewHold.specVideoHead_Img, specVideoMode.getAbsoluteImg());
            // In paid mode only the play button and the thumbnail get click handlers; the second
            // button gets none.
            viewOnClick(specVideoMode, viewHold.playOrDown, position);
            viewOnClick(specVideoMode, viewHold.specVideoHead_Img, position);
        }
        return convertView;
    }

    /**
     * Caches the five row views in the row's tag so that recycled rows skip `findViewById`.
     */
    class ViewHold {
        TextView title;
        TextView insro;
        Button playOrDown;
        Button flowBtn;
        ImageView specVideoHead_Img;
    }

    /**
     * 设置点击事件
     *
     * @param specVideoMode
     * @param view
     */
    public void viewOnClick(final SpecVideoMode specVideoMode, View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.adapter_specvideo_head) {
                    // Example: with `type` 1 and a null absolute URL every condition is false, so
                    // the purchase dialog opens; with `type` 0 the click always plays.
                    if (specVideoMode == null || specVideoMode.getAbsoluteUrl() != null || type != 1) {
                        // `countMedia` gets the item id with 0 from the thumbnail; the play button
                        // passes 1.
                        umodel.countMedia(specVideoMode.getId(), 0);
                        Intent intent = new Intent();
                        intent.setClass(context, SpecVideoPlayActivity.class);
                        intent.putExtra("videoAbsoluteUrl", specVideoMode.getAbsoluteUrl());
                        intent.putExtra("videoUrl", specVideoMode.getUrl());
                        // The context must be an `Activity`, because playback is started with
                        // `startActivityForResult` using request code 0.
                        Activity ac = (Activity) context;
                        ac.startActivityForResult(intent, 0);
                    } else {
                        // The message is the "need" prefix, then the item's coin cost, then the
                        // suffix string.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle(context.getResources().getString(R.string.tip_tip))
                                .setMessage(context.getResources().getString(R.string.tip_buy_the_video_need) + specVideoMode.getCoin() + context.getResources().getString(R.string.tip_oto_apply_show_last))
                                .setNegativeButton(context.getResources().getString(R.string.tip_cancel), null)
                                .setPositiveButton(context.getResources().getString(R.string.tip_sure), new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(TAG, "want to buy the video... ");
                                        // Each purchase uses a fresh `UserModel` with its own
                                        // listener, so its response reaches only this dialog's
                                        // callback.
                                        UserModel um = new UserModel(context);
                                        um.addResponseListener(new BusinessResponse() {

                                            @Override
                                            public void OnMessageResponse(String url, Object json, boolean success) {
                                                ResponseMsg<String> resp = (ResponseMsg<String>) json;
                                                if (success) {
                                                    Log.i(TAG, "=======>>>buy the video success!!!");
                                                    // On success the URL returned in `getT` becomes the
                                                    // item's absolute URL at the captured position.
                                                    // After `notifyDataSetChanged` the row shows the
                                                    // bought label, and later clicks pass the gate.
                                                    if (resp != null && resp.getT() != null) {
                                                        specVideoModes.get(position).setAbsoluteUrl(resp.getT());
                                                    }
                                                    notifyDataSetChanged();
                                                } else {
                                                    Log.i(TAG, "=======>>>buy the video failure!!!");
                                                    // On failure the server's message is toasted only if
                                                    // the response and its message are non-null.
                                                    if (resp != null && resp.getMsg() != null) {
                                                        ToastUtil.show(context, resp.getMsg());
                                                    }
                                                }
                                            }
                                        });
                                        um.buySpecialVideo(specVideoMode.getId());
                                    }
                                });
                        builder.create().show();
                    }
                } else if (v.getId() == R.id.adapter_specvideo_down_btn) {
                    // Same gate as the thumbnail click: a bought item, or any item in free mode,
                    // goes on to play or download.
                    if (specVideoMode == null || specVideoMode.getAbsoluteUrl() != null || type != 1) {
                        umodel.countMedia(specVideoMode.getId(), 1);
                        // 判断文件是否已下载
                        final File filePath = resolveVideoFile(specVideoMode.getUrl());
                        // A complete local file is played directly, and its absolute and relative
                        // URLs are passed as extras.
                        if (filePath != null && filePath.exists()) {// 已下载
                            Intent intent = new Intent();
                            intent.setClass(context, SpecVideoPlayActivity.class);
                            intent.putExtra("videoAbsoluteUrl", specVideoMode.getAbsoluteUrl());
                            intent.putExtra("videoUrl", specVideoMode.getUrl());
                            Activity ac = (Activity) context;
                            ac.startActivityForResult(intent, 0);
                        } else if (filePath != null) {// 未下载
                            HttpUtils http = new HttpUtils();
                            // The download targets `filePath` plus ".bak" and is renamed only in
                            // `onSuccess`, so the `exists()` checks never see a partial file as
                            // downloaded.
                            final HttpHandler<File> handler = http.download(specVideoMode.getAbsoluteUrl(),
                                    filePath.getPath() + ".bak", true, false, new RequestCallBack<File>() {

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {
                                            // Dividing as float avoids integer truncation.
                                            // Example: current 512 of total 2048 gives 0.25 × 100
                                            // = 25, shown as "25%".
                                            int mProgress = (int) ((current / (float) total) * 100);
                                            pBar_progressTxt.setText(mProgress + "%");
                                            pBar.setProgress(mProgress);
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<File> responseInfo) {

                                            // The finished ".bak" file is renamed to the real
                                            // path, then the list is redrawn so the button reads
                                            // "downloaded", and the dialog is closed.
                                            File ff = new File(filePath.getPath() + ".bak");
                                            ff.renameTo(filePath);
                                            notifyDataSetChanged();
                                            alertDialog.cancel();
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            // On failure the list is only redrawn and the dialog
                                            // closed; nothing here deletes the ".bak" file.
                                            notifyDataSetChanged();
                                            alertDialog.cancel();
                                        }
                                    });

                            // The dialog is built after the download has started; `handler` is
                            // final so the dialog buttons can cancel that download.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_hoprogress, null);
                            pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
                            pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);

                            builder.setView(view);
                            builder.setTitle(context.getResources().getString(R.string.tip_video_is_download));
                            // The dialog button dismisses the dialog rather than cancelling it, so
                            // it must stop the download itself.
                            builder.setPositiveButton("取消", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            alertDialog = builder.create();
                            // Back presses and outside touches cannot close it; only the button or
                            // the download callbacks do.
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                            // Fires whenever `alertDialog.cancel()` runs: from `onSuccess`, from
                            // `onFailure` or from `clearAllDate`. Each time it cancels the
                            // download handler.
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    handler.cancel();
                                }
                            });
                        }
                    } else {
                        // Same purchase flow as the thumbnail branch, reached from the
                        // play/download button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle(context.getResources().getString(R.string.tip_tip))
                                .setMessage(context.getResources().getString(R.string.tip_buy_the_video_need) + specVideoMode.getCoin() + context.getResources().getString(R.string.tip_oto_apply_show_last))
                                .setNegativeButton(context.getResources().getString(R.string.tip_cancel), null)
                                .setPositiveButton(context.getResources().getString(R.string.tip_sure), new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(TAG, "want to buy the video... ");
                                        UserModel um = new UserModel(context);
                                        um.addResponseListener(new BusinessResponse() {

                                            @Override
                                            public void OnMessageResponse(String url, Object json, boolean success) {
                                                ResponseMsg<String> resp = (ResponseMsg<String>) json;
                                                if (success) {
                                                    Log.i(TAG, "=======>>>buy the video success!!!");
                                                    if (resp != null && resp.getT() != null) {
                                                        // The returned URL is stored on the item at the
                                                        // position captured when the row was bound.
                                                        specVideoModes.get(position).setAbsoluteUrl(resp.getT());
                                                    }
                                                    notifyDataSetChanged();
                                                } else {
                                                    Log.i(TAG, "=======>>>buy the video failure!!!");
                                                    if (resp != null && resp.getMsg() != null) {
                                                        ToastUtil.show(context, resp.getMsg());
                                                    }
                                                }
                                            }
                                        });
                                        um.buySpecialVideo(specVideoMode.getId());
                                    }
                                });
                        builder.create().show();
                    }
                } else if (v.getId() == R.id.adapter_specvideo_flow_btn) {
                    // Sends the item and the user's uid, converted to a string, to
                    // `specVideoFlower`.
                    umodel.specVideoFlower(specVideoMode, user.getUid() + "");
                }
            }
        });
    }

    /**
     * Cancels the stored download dialog, which through its cancel listener also cancels that
     * download; purchase dialogs are unaffected.
     */
    public void clearAllDate() {
        if (alertDialog != null)
            alertDialog.cancel();
    }

    /**
     * Builds the external-storage path for a url and returns it only if its canonical form lies
     * strictly inside the canonical storage base. Example: with base B, "v/a.mp4" becomes
     * B/v/a.mp4 and is returned, while "../x" resolves outside B and yields null. An `IOException`
     * is logged and also yields null.
     */
    private File resolveVideoFile(String url) {
        File base = Environment.getExternalStorageDirectory();
        File file = new File(base + "/" + url);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (filePath.startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot resolve video path", e);
        }
        return null;
    }

}
