/*
 * Backs a list of videos whose rows show a flower count, a title, a description, a cover image and
 * a button whose label depends on whether the video file already exists on external storage. The
 * cover image, the download button and the flower button share one click listener that branches on
 * the view id. A cover click, or a download click when the file is already present, asks
 * `UserModel` for the remaining relax time with this adapter as listener. The answer then arrives
 * in `OnMessageResponse`, which opens the player for the video stored in `curSpecVideoMode` by
 * that click. Downloads go to a ".bak" file and report progress into a dialog whose views are kept
 * in fields.
 */
package com.dordelix.best_learn.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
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
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.SpecVideoMode;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.SpecVideoPlayActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频列表的适配器
 */
public class DianShiVoiceZJJZAdapter extends BaseAdapter implements BusinessResponse {

    /**
     * Rows index this list directly; neither `setSpecVideoModes` nor `addSpecVideoModes` calls
     * `notifyDataSetChanged`, so the caller must refresh the list view after changing it.
     */
    List<SpecVideoMode> specVideoModes = new ArrayList<>();
    Context context;
    int flag = 1;
    User user;
    /**
     * Progress views of the most recently opened download dialog, reassigned on each new download,
     * so every `onLoading` callback writes into the latest dialog.
     */
    private ProgressBar pBar;
    private TextView pBar_progressTxt;
    /**
     * Dialog of the latest download, closed by that download's success or failure callback and by
     * `clearAllDate`.
     */
    AlertDialog alertDialog = null;
    Button playingBtn;
    /**
     * Set by every click before branching and read later in `OnMessageResponse`, so a reply that
     * arrives after another click plays the item clicked last.
     */
    private SpecVideoMode curSpecVideoMode;
    UserModel umodel;
    BitmapUtils bitmapUtils;
    /**
     * Checked at a cover click, where role "4" with 0 stops playback without a server call, and
     * passed to the player as a string extra.
     */
    int voiceTime;

    //用户的剩余听课时间
    public void setVoiceTime(int voiceTime){
        this.voiceTime = voiceTime;
    }

    /**
     * Creates the image and audio directories and reads the current user once; every click handler
     * uses this cached user.
     */
    public DianShiVoiceZJJZAdapter(Context context,UserModel umodel){
        this.context = context;
        FileUtils.createDirFile(FileUtils.IMGPATH);
        FileUtils.createDirFile(FileUtils.AUDIOPATH);
        bitmapUtils=new BitmapUtils(context);
        this.user=DataUtils.getUser(context);
        this.umodel=umodel;
    }

    //赋值视频列表
    public void setSpecVideoModes(List<SpecVideoMode> specVideoModes){
        if(this.specVideoModes != specVideoModes){
            this.specVideoModes.clear();
        }
        // A different old list is cleared before the field is pointed at the new one, so a caller
        // still holding the old list sees it emptied.
        this.specVideoModes = specVideoModes;
    }
    //追加视频列表
    public void addSpecVideoModes( List<SpecVideoMode> specVideoModes){
        this.specVideoModes.addAll(specVideoModes);
    }

    @Override
    public int getCount() {
        return specVideoModes.size();
    }

    @Override
    public Object getItem(int i) {
        return specVideoModes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        // A new row is inflated only when nothing is recycled; the holder in the tag saves
        // repeated `findViewById` calls.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_star_move,null);
            viewHold = new ViewHold();
            viewHold.title = (TextView)view.findViewById(R.id.adapter_specvideo_title);
            viewHold.insro = (TextView)view.findViewById(R.id.adapter_specvideo_instro);
            viewHold.playOrDown = (Button) view.findViewById(R.id.adapter_specvideo_down_btn);
            viewHold.flowBtn = (TextView) view.findViewById(R.id.adapter_specvideo_flow_btn);
            viewHold.specVideoHead_Img = (ImageView) view.findViewById(R.id.adapter_specvideo_head);
            view.setTag(viewHold);
        }else{
            viewHold = (ViewHold)view.getTag();
        }
        SpecVideoMode specVideoMode = specVideoModes.get(i);
        viewHold.flowBtn.setText(String.valueOf(specVideoMode.getFlowers()));
        viewHold.title.setText(specVideoMode.getTitle());
        viewHold.insro.setText(specVideoMode.getVideoDesc());
        // The local path is the external storage root, then "/", then the item's relative url; for
        // example, url "v/a.mp4" gives root/v/a.mp4, and whether that file exists picks the button
        // label.
        File filePath = new File(Environment.getExternalStorageDirectory() + "/"+specVideoMode.getUrl());
        if(filePath.exists()){
            viewHold.playOrDown.setText(context.getResources().getString(R.string.haveDown));
        }else{
            viewHold.playOrDown.setText(context.getResources().getString(R.string.xiazai));
        }

        bitmapUtils.display(viewHold.specVideoHead_Img,specVideoMode.getAbsoluteImg());
        // Listeners are set again on every bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        viewOnClick(specVideoMode, viewHold.playOrDown);
        viewOnClick(specVideoMode, viewHold.specVideoHead_Img);
        viewOnClick(specVideoMode, viewHold.flowBtn);
        return view;
    }

   //头像、下载、鲜花监听器
    public void viewOnClick(final SpecVideoMode specVideoMode , View view){


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    curSpecVideoMode = specVideoMode;
                    if(v.getId() == R.id.adapter_specvideo_head){
                        //判断用户的听课时长
                        if(user.getRolecode().equals("4") && voiceTime == 0){
                            ToastUtil.show(context,"您积累的可以看视频的时间用完了哟!");
                        }else{
                            UserModel userModel = new UserModel(context);
                            userModel.addResponseListener(DianShiVoiceZJJZAdapter.this);
                            // The reply comes back asynchronously through `OnMessageResponse`,
                            // keyed by the relax-time url.
                            userModel.getYileyuanRelaxTime(user.getUid() , 1);
                        }
                    }else if(v.getId() == R.id.adapter_specvideo_down_btn){//下载
                        final File filePath = new File(Environment.getExternalStorageDirectory() + "/"+specVideoMode.getUrl());
                        // A file that is already downloaded gets the same time check as a cover
                        // click instead of a new download.
                        if(filePath.exists()){
                            //判断用户的听课时长
                            UserModel userModel = new UserModel(context);
                            userModel.addResponseListener(DianShiVoiceZJJZAdapter.this);
                            userModel.getYileyuanRelaxTime(user.getUid(),1);
                        }else{
                            final HttpUtils http = new HttpUtils();
                            // Downloads to the path plus ".bak", so the final path that `getView`
                            // tests only appears after the rename in `onSuccess`; a partial
                            // download never shows as downloaded.
                            final HttpHandler<File> handler = http.download(specVideoMode.getAbsoluteUrl(),Environment.getExternalStorageDirectory()+"/"+specVideoMode.getUrl()+".bak",true,false,new RequestCallBack<File>() {
                                @Override
                                public void onStart() {

                                }
                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    // The ratio is computed in float before scaling; for example,
                                    // current 30 of total 200 gives 0.15 × 100 = 15 percent.
                                    int mProgress = (int) (((float)current/total)*100);
                                    pBar_progressTxt.setText(mProgress+"%");
                                    pBar.setProgress(mProgress);
                                }
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    File ff = new File(Environment.getExternalStorageDirectory()+"/"+specVideoMode.getUrl()+".bak");
                                    // Renames the ".bak" file to the final name, then refreshes
                                    // the rows so the button shows the downloaded label.
                                    ff.renameTo(new File(Environment.getExternalStorageDirectory()+"/"+specVideoMode.getUrl()));
                                    notifyDataSetChanged();
                                    alertDialog.cancel();
                                }
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // A failed download also refreshes and closes the dialog,
                                    // leaving the row showing the download label.
                                    notifyDataSetChanged();
                                    alertDialog.cancel();
                                }
                            });
                            AlertDialog.Builder progressBuilder = new AlertDialog.Builder(context);
                            View progress_view = LayoutInflater.from(context).inflate(R.layout.dialog_hoprogress,null);
                            pBar_progressTxt = (TextView) progress_view.findViewById(R.id.upFile_jdTxt);
                            pBar = (ProgressBar) progress_view.findViewById(R.id.upFile_PBar);
                            progressBuilder.setView(progress_view);
                            progressBuilder.setTitle("视频正在下载中");
                            // The dialog's only button cancels the HTTP handler for this download.
                            progressBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                            alertDialog = progressBuilder.create();
                            // Back presses and outside touches cannot close the dialog, so only
                            // the button, the callbacks or `clearAllDate` end it.
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                            // Any cancel, including one from `clearAllDate`, `onSuccess` or
                            // `onFailure`, also cancels the handler.
                            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    handler.cancel();
                                }
                            });
                        }
                    }
                    else if (v.getId() == R.id.adapter_specvideo_flow_btn){//赠送鲜花
                      // Goes through the `UserModel` given to the constructor, not a new one, with
                      // the user id passed as a string.
                      umodel.specVideoFlower(specVideoMode,"" + user.getUid());
                    }
                }
            });
    }

    //关闭下载对话框
    public void clearAllDate(){
        // Cancelling the dialog fires its cancel listener, which also stops the running download.
        if(alertDialog != null){
            alertDialog.cancel();
        }
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // Only the relax-time reply is handled. The value is parsed as an int: -1 means outside
        // the parent-set time, 0 means the time is used up, and anything else starts the player.
        if(UrlConstant.GET_YILEYUAN_RELAX_TIME.equals(url)){
            if(isSuccess){
                int retResult = Integer.parseInt(String.valueOf(jo));
                if(retResult == -1){
                    ToastUtil.show(context , "当前不在您家长设定的影视娱乐时间内，不可进行影视娱乐!");
                }else if(retResult == 0){
                    ToastUtil.show(context , "您积累的可以看视频的时间用完了哟!");
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context , SpecVideoPlayActivity.class);
                    intent.putExtra("voiceTime", ""+voiceTime);
                    intent.putExtra("videoAbsoluteUrl",curSpecVideoMode.getAbsoluteUrl());
                    intent.putExtra("videoUrl",curSpecVideoMode.getUrl());
                    //先要转为秒为单位
                    intent.putExtra("timeToCountDown", retResult*60);
                    context.startActivity(intent);
                }

            }else{
                ToastUtil.show(context , "服务器异常，请稍后再试!");
            }
        }
    }

    /**
     * Holds the row's views in the row's tag for reuse when rows are recycled.
     */
    class ViewHold{
        TextView title;
        TextView insro;
        Button playOrDown;
        ImageView specVideoHead_Img;
        TextView flowBtn;
    }

}
