/*
 * Runs a form that either creates or edits a record held in a MyBigTargers object. The user picks
 * two group members, enters a flower count and two texts, and attaches one image or audio file.
 * The static field big, set by newInstance, chooses the mode. When big is non-null the form is
 * filled from it and submitting posts an update. Otherwise onActivityCreated asks UserModel for
 * the group, OnMessageResponse stores the members in user_ls, the two pickers offer them, and add
 * posts a new record. Every attachment path (camera, album, audio picker, in-dialog recorder) ends
 * in upImg, whose server reply becomes upImgId1, and a successful post swaps the container for
 * DMBFragment.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.MyBigTargers;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.Qun;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.ImageUtil;
import com.dordelix.best_learn.util.PhotoUtils;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.ToastView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BusinessResponse so that UserModel can hand the group lookup back through
 * OnMessageResponse; the listener is registered in onAttach.
 */
public class DMBZJFragment extends Fragment implements BusinessResponse {
    /**
     * Header name under which upImg sends the encoded credentials.
     */
    public static final String KEY_AUTH = "auth";
    /**
     * Key given to Authcode.authcodeEncode together with the "username:password" text in upImg.
     */
    public static final String KEY_SCREAT_KEY = "YOUR_AUTHCODE_KEY";
    /**
     * 语音
     */
    private static final int TYPE_RES_AUDIO = 1;
    /**
     * 图片
     */
    private static final int TYPE_RES_IMG = 0;

    /**
     * Static, so every instance shares it and it outlives the fragment. It is not kept in the
     * fragment's arguments, so whatever the last newInstance call stored is what the next created
     * view reads.
     */
    static MyBigTargers big;
    /**
     * Read only in OnMessageResponse. When null, both picker labels show the tip_hf_hy_select
     * text; otherwise they show its execute and supervisor nicknames.
     */
    static MyWishInfo wishInfo;

    /**
     * Tapping this label opens a picker over user_ls that sets zxr_uid and zxr_nickname.
     */
    @ViewInject(R.id.zxr_tv)
    TextView mZXRTextView;
    /**
     * Tapping this label opens a picker over user_ls that sets jdr_uid and jdr_nickname.
     */
    @ViewInject(R.id.jdr_tv)
    TextView mJDRTextView;

    /**
     * Its text is sent as the "flowers" parameter by both add and update, and it must not be
     * blank.
     */
    @ViewInject(R.id.DMB_HHS)
    private EditText mDMBHHS;
    /**
     * Its text is sent as "exchange_name" and must not be blank.
     */
    @ViewInject(R.id.DMB_JL)
    private EditText mDMBJL;
    /**
     * Its text is sent as "exchange_desc"; add also requires an uploaded attachment alongside it.
     */
    @ViewInject(R.id.DMB_JLSM)
    private EditText mDMBJLSM;
    /**
     * The submit button, routed through onClick by its id DMB_ZJ_BTU to either update or add.
     */
    @ViewInject(R.id.DMB_ZJ_BTU)
    private Button mZj;

    private List<User> adultsList;
    private List<User> childrenList;

    /**
     * Loaded once in onActivityCreated to choose which uid the group lookup uses.
     */
    private User curLoginUser;

    /**
     * Members built by convert from the group response. The picker arrays from getstr share its
     * order, so a picker index maps straight to an element here. It stays null until the response
     * arrives.
     */
    List<User> user_ls;


    /**
     * Stores big_info in the static field; passing null selects add mode. Both branches amount to
     * a plain assignment, so the last call always overwrites any earlier value.
     */
    public static Fragment newInstance(MyBigTargers big_info) {
        DMBZJFragment mFragment = new DMBZJFragment();
        if (big_info != null) {
            big = big_info;
        } else {
            big = null;
        }
        return mFragment;
    }

    /**
     * Created in onAttach, before onActivityCreated uses it.
     */
    protected UserModel mUserModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering this fragment as the listener has to happen before getQinRenTuanInfo runs,
        // or the reply would not reach OnMessageResponse.
        mUserModel = new UserModel(activity);
        mUserModel.addResponseListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        curLoginUser = DataUtils.getUser(getActivity());
        // Only add mode needs the member list; in edit mode the pickers are disabled and the
        // lookup is skipped.
        if (big == null) {
            // A user whose rolecode is "4" asks with getInvite_uid; any other user asks with their
            // own uid. Appending "" turns the number into the String the model expects.
            if ("4".equals(curLoginUser.getRolecode())) {
                mUserModel.getQinRenTuanInfo(curLoginUser.getInvite_uid() + "");
            } else {
                mUserModel.getQinRenTuanInfo(curLoginUser.getUid() + "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dmb_zj, container,
                false);
        // Injection must run before initData, because initData writes into the injected views.
        ViewUtils.inject(this, view);
        if (big != null) {
            initData();
        }
        return view;
    }

    private void initData() {
        // A null nickname or supervisor name is shown as an empty label instead.
        mZXRTextView.setText(big.getExchange_nickname() == null ? "" : big
                .getExchange_nickname());
        mJDRTextView.setText(big.getSupervisorName() == null ? "" : big
                .getSupervisorName());
        mDMBHHS.setText("" + big.getFlowers());
        mDMBJL.setText("" + big.getExchange_name());
        mDMBJLSM.setText("" + big.getExchange_desc());
        // Copies the stored uids so the fields match the record being edited.
        zxr_uid = big.getExchange_uid();
        jdr_uid = big.getSupervisorUid();

        // Replaces the click listeners that ViewUtils.inject set moments earlier, so in edit mode
        // tapping the labels no longer opens the member pickers.
        mZXRTextView.setOnClickListener(null);
        mJDRTextView.setOnClickListener(null);
    }

    /**
     * A single handler for the two picker labels, the submit button and the attachment button.
     */
    @OnClick({R.id.zxr_tv, R.id.jdr_tv, R.id.DMB_ZJ_BTU, R.id.honor_addBtn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.honor_addBtn1:
                showSelectResDialog();
                break;
            case R.id.zxr_tv:
                // Built at tap time from user_ls. If the group has not loaded yet, the dialog
                // shows no items.
                final String[] zxrString = getstr();

                new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.tip_hf_hy_choose_executor))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setItems(zxrString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("@@@", "which:" + which);
                                mZXRTextView.setText(zxrString[which]);
                                // which is an index into the getstr array, which was built in
                                // user_ls order. For example, which 2 selects user_ls.get(2).
                                zxr_uid = user_ls.get(which)
                                        .getUid();
                                zxr_nickname = user_ls.get(which).getPetName();
                            }
                        }).setNegativeButton(getResources().getString(R.string.tip_cancel), null).show();
                break;
            case R.id.jdr_tv:
                final String[] jdrString = getstr();
                new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.tip_hf_hy_choose_supervise))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setItems(jdrString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("@@@", "which:" + which);
                                mJDRTextView.setText(jdrString[which]);
                                // Same index mapping as the other picker, writing into the jdr
                                // fields instead.
                                jdr_uid = user_ls.get(which)
                                        .getUid();
                                jdr_nickname = user_ls.get(which)
                                        .getNickName();

                            }
                        }).setNegativeButton(getResources().getString(R.string.tip_cancel), null).show();
                break;
            case R.id.DMB_ZJ_BTU:
                // big decides the mode: non-null edits the existing record, null creates a new
                // one.
                if (big != null) {
                    update();
                } else {
                    add();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Holds the upload progress dialog from upDialog, which upImg's callbacks cancel. The local
     * variables named dialog in the picker methods are separate objects.
     */
    private AlertDialog dialog;

    /**
     * If an attachment is already uploaded (upImgId1 non-empty), this offers to remove it.
     * Otherwise it asks whether to add a picture or an audio recording.
     */
    private void showSelectResDialog() {
        if(!TextUtils.isEmpty(upImgId1)){
            AlertDialog dialog = new AlertDialog.Builder(
                    getActivity()).setTitle(getActivity().getResources().getString(R.string.tip_tip))
                    .setMessage(getActivity().getResources().getString(R.string.tip_is_sure_delete))
                    .setPositiveButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Clears both the preview and the id. After this, add refuses
                                    // to submit until a new upload succeeds.
                                    honor_addBtn1.setImageBitmap(null);
                                    if (!TextUtils.isEmpty(upImgId1)) {
                                        upImgId1 = "";
                                        if(TextUtils.isEmpty(upImgId1)){

                                        }
                                    }
                                }
                            })
                    .setNegativeButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_exit),
                            null).create();
            dialog.show();
        }else {
            // Item 0 is the picture and item 1 is audio, matching TYPE_RES_IMG and TYPE_RES_AUDIO.
            // The initial -1 leaves nothing checked.
            new AlertDialog.Builder(getActivity()).setTitle(getActivity().getResources().getString(R.string.tip_select_type))
                    .setSingleChoiceItems(new String[]{getActivity().getResources().getString(R.string.str_picture),getActivity().getResources().getString(R.string.str_audio)}, -1,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == TYPE_RES_IMG) {
                                        selectPic();
                                    } else if (which == TYPE_RES_AUDIO) {
                                        // Opens the in-dialog recorder, which uploads the
                                        // recording itself when stopped.
                                        new RecordAudioDialog(getActivity()).show();
                                    }
                                    dialog.dismiss();
                                }
                            }).create().show();
        }
    }

    /**
     * Uses the same remove-first guard as showSelectResDialog. With no attachment, it offers the
     * camera or the photo album.
     */
    private void selectPic() {
        if (!TextUtils.isEmpty(upImgId1)) {
            AlertDialog dialog = new AlertDialog.Builder(
                    getActivity()).setTitle(getActivity().getResources().getString(R.string.tip_tip))
                    .setMessage(getActivity().getResources().getString(R.string.tip_is_sure_delete))
                    .setPositiveButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    honor_addBtn1.setImageBitmap(null);
                                    if (!TextUtils.isEmpty(upImgId1)) {
                                        upImgId1 = "";
                                        if(TextUtils.isEmpty(upImgId1)){

                                        }
                                    }
                                }
                            })
                    .setNegativeButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_exit),
                            null).create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.title_spirit_please_choose));
            builder.setPositiveButton(getActivity().getResources().getString(R.string.phoneSC),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The returned path is kept so the camera branch of onActivityResult
                            // can find the captured file.
                            mImagePath = PhotoUtils.takePicture3(DMBZJFragment.this);
                            dialog.cancel();
                        }
                    }
            );
            builder.setNeutralButton(getActivity().getResources().getString(R.string.tip_from_photo_album),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The album result comes back through onActivityResult under request
                            // code 0.
                            PhotoUtils.selectPhoto3(getActivity(),
                                    DMBZJFragment.this
                            );
                            dialog.cancel();
                        }
                    }
            );
            builder.create().show();
        }
    }

    /**
     * Uses the same remove-first guard. With no attachment, it launches the system content picker
     * filtered to audio, whose result is handled under INTENT_REQUEST_CODE_AUDIO.
     */
    private void selectAudio() {
        if (!TextUtils.isEmpty(upImgId1)) {
            AlertDialog dialog = new AlertDialog.Builder(
                    getActivity()).setTitle(getActivity().getResources().getString(R.string.tip_tip))
                    .setMessage(getActivity().getResources().getString(R.string.tip_is_sure_delete))
                    .setPositiveButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    honor_addBtn1.setImageBitmap(null);
                                    if (!TextUtils.isEmpty(upImgId1)) {
                                        upImgId1 = "";
                                        if(TextUtils.isEmpty(upImgId1)){

                                        }
                                    }
                                }
                            })
                    .setNegativeButton(getActivity().getResources().getString(R.string.qqin_ren_tuan_manager_qinren_remove_exit),
                            null).create();
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*"); //选择音频
            // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, INTENT_REQUEST_CODE_AUDIO);
        }
    }

    /**
     * Set when the camera starts and read, then cleared, in onActivityResult.
     */
    protected String mImagePath;
    private final int INTENT_REQUEST_CODE_VIDEO = 4;
    /**
     * Request code for the audio picker, matched in onActivityResult.
     */
    private final int INTENT_REQUEST_CODE_AUDIO = 5;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera, 0 is the album and INTENT_REQUEST_CODE_AUDIO is the audio
        // picker; every branch that succeeds ends in upImg.
        switch (requestCode) {
            case 1: // camera
                // With no pending path, nothing is uploaded even if the result is OK.
                if (resultCode == Activity.RESULT_OK && mImagePath != null) {
                    DisplayMetrics metric = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                    // Scales the capture to the screen's pixel size and saves the scaled copy.
                    // That copy's path replaces mImagePath and is what gets uploaded.
                    mImagePath = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath, metric.widthPixels, metric.heightPixels, 1));
                    Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
                    honor_addBtn1.setImageBitmap(bitmap);
                    upImg(mImagePath, 1);
                }
                // Cleared on every camera result, whether it succeeded or not, so a later result
                // cannot reuse a stale path.
                mImagePath = null;
                break;

            case 0: // photo album
                if (data != null) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            if (data.getData() != null) {
                                // Without an SD card this returns early, which also skips
                                // super.onActivityResult.
                                if (!FileUtils.isSdcardExist()) {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tip_hf_ft_sdcard_not_use), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Uri uri = data.getData();

                                String[] proj = {MediaStore.Images.Media.DATA};
                                // Resolves the picked content uri to a file path through
                                // MediaStore's DATA column; managedQuery ties the cursor's
                                // lifetime to the activity.
                                Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
                                if (cursor != null) {
                                    int column_index = cursor
                                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                    // Only the first row is used.
                                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                        String path = cursor.getString(column_index);
                                        Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
                                        if (path != null) {
                                            honor_addBtn1.setImageBitmap(bitmap);
                                            upImg(path, 1);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case INTENT_REQUEST_CODE_AUDIO:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the picked audio uri to a file path through the DATA column, in the
                    // same way as the album branch.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualimagecursor.moveToFirst();

                    String img_path = actualimagecursor.getString(actual_image_column_index);

                    File file = new File(img_path);
                    // Shows the resolved file path to the user.
                    Toast.makeText(getActivity(), file.toString(), Toast.LENGTH_SHORT).show();
                    // Audio has no thumbnail, so a fixed mp3 drawable stands in as the preview on
                    // the attachment button.
                    honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
                    upImg(img_path, 1);
                }
                break;
            default:
                break;
        }
        // Runs for every request code except the album branch's early return.
        super.onActivityResult(requestCode, resultCode, data);
    }

    ProgressDialog dlg;

    /**
     * Returns pet names in user_ls order, or an empty array before the group has loaded. Three
     * members yield three names, with index i matching user_ls.get(i).
     */
    public String[] getstr() {
        if (user_ls == null) {
            return new String[0];
        }
        String[] str = new String[user_ls.size()];
        for (int i = 0; i < user_ls.size(); i++) {
            str[i] = user_ls.get(i).getPetName();
        }
        return str;
    }

    /**
     * Same mapping as getstr, but over the list passed in; a null list throws a
     * NullPointerException on the size call.
     */
    public String[] getUserStr(List<User> userList) {
        String[] userStrs = new String[userList.size()];
        for (int i = 0; i < userList.size(); i++) {
            userStrs[i] = userList.get(i).getPetName();
        }
        return userStrs;
    }

    /**
     * Defaults to 0, and add rejects values of 0 or less, so 0 means no member has been chosen
     * yet.
     */
    long zxr_uid;
    long jdr_uid;
    String zxr_nickname;
    String jdr_nickname;

    /**
     * The server's reply from the last successful upload. An empty string means no attachment; add
     * requires it to be non-empty.
     */
    private String upImgId1 = "";
    @ViewInject(R.id.honor_addBtn1)
    private ImageView  honor_addBtn1;

    /**
     * Checks run in order and stop at the first failure: zxr_uid chosen, jdr_uid chosen, the two
     * different, flowers, the name text, then description plus attachment. For example, picking
     * uid 12 in both pickers stops at the third check.
     */
    private void add() {
        if(zxr_uid<=0){
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_please_choose_executor));
            return;
        }
        if(jdr_uid<=0){
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_please_choose_supervise));
            return;
        }
        if(jdr_uid==zxr_uid){
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_supervise_executor_not_same));
            return;
        }

        final String flowers = mDMBHHS.getText().toString();
        final String jl = mDMBJL.getText().toString();
        final String jlsm = mDMBJLSM.getText().toString();
        if (StringUtils.isBlank(flowers)) {
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_flower));
            return;
        }
        if (StringUtils.isBlank(jl)) {
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_award));
            return;
        }

        // One message covers both a blank description and a missing upload.
        if (StringUtils.isBlank(jlsm)  || StringUtils.isBlank(upImgId1)) {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.tip_write_award));
            return;
        }

        // Nothing is posted until the user confirms. The texts were captured when submit was
        // tapped, but zxr_uid, jdr_uid and upImgId1 are read when Yes is pressed.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.tip_tip)).setMessage(getResources().getString(R.string.tip_hf_hy_add_big_target_description))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setNegativeButton(getResources().getString(R.string.tip_no), null)
                .setPositiveButton(getResources().getString(R.string.tip_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();

                        params.add("flowers", "" + flowers);
                        // zxr_uid is sent both as add_uid and as exchange_uid.
                        params.add("add_uid", "" + zxr_uid);
                        params.add("exchange_uid", "" + zxr_uid);
                        params.add("supervisorUid", "" + jdr_uid);
                        params.add("exchange_name", "" + jl);
                        params.add("exchange_desc", "" + jlsm);
                        params.add("fileId", upImgId1);

                        // The response body is ignored; only whether the request succeeded decides
                        // which toast is shown.
                        client.post("http://server.example/ws/user.do?action=addBig2", params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String response) {

                                        ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_operation_success));
                                        // On success, the shared container qnxz_content_root is
                                        // replaced with a new DMBFragment.
                                        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        Fragment fragmentD = DMBFragment.newInstance();
                                        mFragmentTransaction.replace(R.id.qnxz_content_root, fragmentD).commit();
                                    }

                                    @Override
                                    public void onFailure(Throwable error, String content) {
                                        ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_operation_failure));
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Validates only the three text fields; the pickers and attachment are not checked or sent.
     * The record is identified by big's id, and big's isDef value is sent back as is.
     */
    private void update() {
        final String flowers = mDMBHHS.getText().toString();
        String jl = mDMBJL.getText().toString();
        String jlsm = mDMBJLSM.getText().toString();
        if (StringUtils.isBlank(flowers)) {
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_flower));
            return;
        }
        if (StringUtils.isBlank(jl)) {
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_award));
            return;
        }
        if (StringUtils.isBlank(jlsm)) {
            ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_description));
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("flowers", "" + flowers);
        params.add("id", "" + big.getId());
        params.add("exchange_name", "" + jl);
        params.add("exchange_desc", "" + jlsm);
        params.add("isDef", "" + big.getIsDef());
        params.add("isDef", "" + big.getIsDef());
        // As in add, success replaces the container with DMBFragment and failure only shows a
        // toast.
        client.post("http://server.example/ws/user.do?action=updateBig", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {

                        ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_operation_success));
                        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragmentD = DMBFragment.newInstance();
                        mFragmentTransaction.replace(R.id.qnxz_content_root, fragmentD).commit();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_operation_failure));
                    }
                });

    }

    /**
     * Members keyed by uid, filled from each group response; the containsKey check keeps the first
     * User stored for any uid.
     */
    Map<Long, User> myFamily = new HashMap<Long, User>();

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {

        // Only replies whose url starts with the group lookup address are handled; everything else
        // is ignored.
        if (url.startsWith("http://client.app.example/ws/qun.do?action=getqun&uid={uid}")) {
            if (isSuccess) {
                // The model is relied on to deliver a Qun of QunMember for this url; the cast is
                // unchecked.
                Qun<QunMember> qun = (Qun<QunMember>) json;
                List<QunMember> qunMembers = qun.getQusers();
                user_ls = convert(qunMembers);
                // Each pass sets the labels from the role codes and then overwrites them from the
                // wishInfo check. So for any non-empty list, the final text comes from the
                // wishInfo branch.
                for (User u : user_ls) {
                    if (!myFamily.containsKey(u.getUid()))
                        myFamily.put(u.getUid(), u);
                    if (u.getRolecode().equals("4")) {
                        mZXRTextView.setText(u.getNickName());
                    }
                    if (u.getRolecode().equals("3")) {
                        mJDRTextView.setText(u.getNickName());
                    }
                    if (wishInfo == null) {
                        mZXRTextView.setText(getResources().getString(R.string.tip_hf_hy_select));
                        mJDRTextView.setText(getResources().getString(R.string.tip_hf_hy_select));
                    } else {

                        mZXRTextView.setText(wishInfo.getExecute_nickname());
                        mJDRTextView.setText(wishInfo.getSupervisor_nickname());
                    }
                }
            }
        }
    }

    /**
     * Throws a NullPointerException with a message when the list is null. Members with a uid of 0
     * or less, or an empty pet name, are dropped. For example, members with uids 5, 0 and 7, where
     * 7 has no pet name, give a list holding only 5.
     */
    private List<User> convert(List<QunMember> qunMembers) {
        if (qunMembers == null) {
            throw new NullPointerException("======>> List<QunMember> qunMembers is null");
        }
        List<User> userList = new ArrayList<User>();
        for (int i = 0; i < qunMembers.size(); i++) {
            QunMember qunMember = qunMembers.get(i);
            // Only the uid, pet name and role code are copied into each User.
            if (qunMember.getUid() > 0 && !TextUtils.isEmpty(qunMember.getPetName())) {
                User user = new User();
                user.setUid(qunMember.getUid());
                user.setPetName(qunMember.getPetName());
                user.setRolecode(qunMember.getRolecode());
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * @param isGetchild true 获取孩子列表  false 获取成人列表
     */
    private List<User> getUserList(boolean isGetchild, List<User> userList) {
        // Splits the list on rolecode "4": true keeps the members whose code equals "4", false
        // keeps all others, and the original order is preserved.
        List<User> users = new ArrayList<User>();
        for (int i = 0; i < userList.size(); i++) {
            if (isGetchild) {
                User user = userList.get(i);
                if (user.getRolecode().equals("4")) {
                    users.add(user);
                }
            } else {
                User user = userList.get(i);
                if (!user.getRolecode().equals("4")) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * Sends the file as the multipart field "imgFile" to UrlConstant.UPIMGURL. The callbacks drive
     * the progress dialog and set or clear upImgId1.
     */
    public void upImg(String imgPath, int upViewTag) {
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("imgFile", new File(imgPath));
        User currentUser = DataUtils.getUser(getActivity());

        //对用户与密码进行加密
        if (currentUser != null) {
            // The stored user's "username:password" is encoded with KEY_SCREAT_KEY and sent in the
            // KEY_AUTH header. With no stored user, the request goes out without that header.
            String authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY);
            params.addHeader(KEY_AUTH, authHeaderValue);
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params, new RequestCallBack<String>() {


            @Override
            public void onStart() {
                // Creating the dialog here also assigns pBar and pBar_progressTxt, which onLoading
                // then writes to.
                upDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Log.i("onLoading", current + "");

                if (isUploading) {
                    // Float division before scaling gives a whole-number percentage. For example,
                    // 512 of 2048 bytes gives 25.
                    int progress = (int) ((float) current / total * 100);

                    pBar_progressTxt.setText(progress + "%");
                    pBar.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response body is taken as the attachment id that add later sends as
                // fileId.
                upImgId1 = responseInfo.result;
                if (dialog != null) {
                    dialog.cancel();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("onFailure", "" + msg);
                ToastView.makeText(getActivity(), msg);
                // A failed upload clears the id and the preview, so add cannot submit a stale
                // attachment.
                upImgId1 = "";
                honor_addBtn1.setImageBitmap(null);

                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
    }

    private TextView pBar_progressTxt;
    private ProgressBar pBar;

    /**
     * The dialog can't be dismissed by back or an outside tap; only upImg's success or failure
     * callback closes it through the dialog field.
     */
    public void upDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_upfile, null);
        pBar_progressTxt = (TextView) view
                .findViewById(R.id.upFile_jdTxt);
        pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);
        builder.setView(view);
        builder.setTitle(getActivity().getResources().getString(R.string.tip_uploading_files));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // Stored in the field so that upImg's callbacks can cancel it.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private MediaMetadataRetriever retriever = null;

    private int mResType = TYPE_RES_IMG;


    /**
     * Toggles microphone recording with a single button. Stopping uploads the file through upImg,
     * shows the mp3 preview and closes the dialog. As an inner class, it uses the fragment's
     * activity, views and upImg.
     */
    class RecordAudioDialog extends AlertDialog {
        boolean isStart = false;

        protected RecordAudioDialog(Context context) {
            super(context);


            // Reuses a chat input layout, hides its text-edit area and shows only the record
            // button.
            final View contentView =
                    View.inflate(getActivity(), R.layout.common_chat_edit_info, null);
            View chat_left_linear_voice = contentView.findViewById(R.id.chat_left_linear_voice);
            //找View

            View chat_left_linear_edit = contentView.findViewById(R.id.chat_left_linear_edit);
            chat_left_linear_edit.setVisibility(View.GONE);
            chat_left_linear_voice.setVisibility(View.VISIBLE);
            chat_left_linear_voice.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
            chat_left_linear_voice.findViewById(R.id.btn_rcd).setVisibility(View.VISIBLE);
            ((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText(getActivity().getResources().getString(R.string.tip_start_record));

            chat_left_linear_voice.findViewById(R.id.btn_rcd).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isStart tracks whether the recorder is running: the first tap starts
                    // recording and stores the path, and the next tap stops it and uploads.
                    if (!isStart) {
                        filePath = startRecord();
                        isStart = true;
                        ((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText(getActivity().getResources().getString(R.string.tip_stop_record));
                    } else {
                        isStart = false;
                        stopRecord();
                        ((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText(getActivity().getResources().getString(R.string.tip_start_record));
                    }


                }
            });


            setView(contentView);
        }

        /**
         * One recorder per dialog, created when the dialog is constructed and released in
         * stopRecord or onStop.
         */
        MediaRecorder mediaRecorder = new MediaRecorder();

        @Override
        protected void onStop() {
            // If the dialog closes mid-recording, the recorder is stopped and any exception is
            // swallowed; then it is released.
            if (isStart) {
                isStart = false;
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                }
            }
            mediaRecorder.release();
            super.onStop();
        }

        /**
         * Holds the path returned by startRecord, which stopRecord uploads.
         */
        String filePath = "";

        /**
         * MediaRecorder must be configured in this order: source, output format, encoder, output
         * file, then prepare and start. A failure in prepare or start is only printed, and the
         * path is returned anyway.
         */
        private String startRecord() {
            String fileName = FileUtils.getRandomAmrFilePath();
            // 设置音频录入源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频输出格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码方式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 设置音频文件保存路径

            String dirPath = Environment.getExternalStorageDirectory().getPath();
            // The file is written to the external storage root under a timestamp name with an .amr
            // extension, matching the AMR_NB output format.
            String filePath = dirPath + "/" + FileUtils.getTimeStampFileName() + ".amr";
            mediaRecorder.setOutputFile(filePath);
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
         * Stops and releases the recorder, swallowing errors, then uploads the recording and
         * closes the dialog. Dismissing the dialog leads to onStop.
         */
        private void stopRecord() {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                } catch (Exception e) {
                }
            }


            // Uploads the recording the same way as an image, so its server id becomes upImgId1.
            upImg(filePath, 1);
            honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
            dismiss();

        }
    }
}
