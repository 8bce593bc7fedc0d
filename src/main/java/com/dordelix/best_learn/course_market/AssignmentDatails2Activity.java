/*
 * Shows one submitted homework: the assignment, the student's answer, and the teacher's comment
 * with its score. onCreate binds the annotated views and calls initData. initData reads the answer
 * id and type from the launching Intent, registers this activity with a UserModel, shows a loading
 * dialog and requests the detail. OnMessageResponse closes the dialog and, when that request
 * succeeds, stores the detail and calls updateUI. updateUI fills the assignment row, the answer
 * row and the comment section. Every thumbnail gets a click listener from imvOnclick that opens an
 * image viewer, offers audio playback or starts the video player.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ArrangeHomeWork;
import com.dordelix.best_learn.pojo.ArrangeHomeWorkAnswer;
import com.dordelix.best_learn.pojo.ArrangeHomeWorkDatil;
import com.dordelix.best_learn.pojo.ArrangeHomeworkPostil;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.ImageViewScaleActivity;
import com.dordelix.best_learn.util.AudioUtils;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

/**
 * 描述：作业详情和评语
 */
public class AssignmentDatails2Activity extends BaseActivity implements BusinessResponse {

    /**
     * Fields marked with ViewInject are bound by ViewUtils.inject in onCreate, so they are null
     * until that call has run.
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;

    /**
     * Created in initData; this activity is registered as its response listener, so request
     * results arrive in OnMessageResponse.
     */
    private UserModel userModel;

    /**
     * The three top views form the assignment's attachment row inside ll_top_pic; updateUI fills
     * them left to right with paths, then the video thumbnail.
     */
    @ViewInject(R.id.iv_top1)
    private ImageView iv_top1;

    @ViewInject(R.id.iv_top2)
    private ImageView iv_top2;

    @ViewInject(R.id.iv_top3)
    private ImageView iv_top3;

    @ViewInject(R.id.ll_top_pic)
    private LinearLayout ll_top_pic;

    @ViewInject(R.id.tv_ass_title)
    private TextView tv_ass_title;

    @ViewInject(R.id.tv_ass_content)
    private TextView tv_ass_content;

    /**
     * Holds the single attachment of the teacher's comment: its first picture, or else its video
     * thumbnail.
     */
    @ViewInject(R.id.iv_pingyu)
    private ImageView iv_pingyu;

    /**
     * The three bottom views form the answer's attachment row inside ll_bottom_pic, filled by the
     * same slot rules as the top row.
     */
    @ViewInject(R.id.iv_bottom1)
    private ImageView iv_bottom1;

    @ViewInject(R.id.iv_bottom2)
    private ImageView iv_bottom2;

    @ViewInject(R.id.iv_bottom3)
    private ImageView iv_bottom3;

    @ViewInject(R.id.ll_bottom_pic)
    private LinearLayout ll_bottom_pic;

    @ViewInject(R.id.tv_sub_title)
    private TextView tv_sub_title;

    @ViewInject(R.id.tv_sub_content)
    private TextView tv_sub_content;

    @ViewInject(R.id.tv_score)
    private TextView tv_score;

    @ViewInject(R.id.tv_pingyu)
    private TextView tv_pingyu;

    /**
     * Set only by a successful detail response; updateUI reads it without a null check, so it must
     * run after that assignment.
     */
    private ArrangeHomeWorkDatil arrangeHomeWorkDatil = null;
    /**
     * Id of the answer to load, read from the Intent extra; it is 0 when the extra is missing.
     */
    private int answerId = 0;


    /**
     * Launch type from the Intent; only the value 2 shows ll_type, and any other value, including
     * the default 0, hides it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_datails2);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
        // Must follow setContentView, because injected views are looked up in that layout, and
        // precede initData, which writes to tv_title and ll_type.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        // Fixed title shown until updateUI replaces it with getPetname's value, when that value is
        // non-empty.
        tv_title.setText("批阅作业");
        answerId = getIntent().getIntExtra("answerId", 0);
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            ll_type.setVisibility(View.VISIBLE);
        } else {
            ll_type.setVisibility(View.GONE);
        }
        userModel = new UserModel(this);
        // The listener is registered before the request is sent, so OnMessageResponse receives its
        // result.
        userModel.addResponseListener(this);
        // The dialog is closed in OnMessageResponse when the reply arrives.
        showLoadingDialog();
        userModel.getHomeworkDatilResult(answerId);
    }

    @OnClick({R.id.iv_back})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closed for every reply, before the URL is checked, so replies to other requests also
        // dismiss it.
        closeLoadingDialog();
        // Only replies to the homework detail request are handled; any other reply just closes the
        // dialog.
        if ("http://client.example/ws/user.do?action=getHomeworkDatilResult&id={id}".equals(url)) {
            if (isSuccess) {
                // On success json is cast to a ResponseMsg, and getT yields the detail payload.
                ResponseMsg<ArrangeHomeWorkDatil> responseMsg = (ResponseMsg<ArrangeHomeWorkDatil>) json;
                arrangeHomeWorkDatil = responseMsg.getT();
                updateUI();
            } else {
                // On failure the string form of json becomes the toast text.
                ToastUtil.show(mContext, json.toString());
            }
        }
    }


    /**
     * Fills three sections in order: the assignment, the answer, then the comment. A section whose
     * part of the detail is null is skipped and keeps its layout state. arrangeHomeWorkDatil must
     * already be set.
     */
    private void updateUI() {

        if (!TextUtils.isEmpty(arrangeHomeWorkDatil.getPetname())) {
            tv_title.setText(arrangeHomeWorkDatil.getPetname());
        }

        ArrangeHomeWork arrangeHomeWorks = arrangeHomeWorkDatil.getArrangeHomeWorks();
        if (arrangeHomeWorks != null) {
            if (!TextUtils.isEmpty(arrangeHomeWorks.getTitle())) {
                // An empty field hides its text view instead of showing the label prefix alone.
                tv_ass_title.setText("题目：" + arrangeHomeWorks.getTitle());
            } else {
                tv_ass_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(arrangeHomeWorks.getContent())) {
                tv_ass_content.setText("作业内容：" + arrangeHomeWorks.getContent());
            } else {
                tv_ass_content.setVisibility(View.GONE);
            }

            // A video counts only when both its URL and its thumbnail are non-empty; its thumbnail
            // then takes the first slot after the paths.
            String video = arrangeHomeWorks.getVideo();
            String videoImg = arrangeHomeWorks.getVideoImg();
            // Any flag other than -1 makes imvOnclick open the video player.
            int videoInt = 1;

            List<String> pathList = arrangeHomeWorks.getPaths();
            if (pathList != null) {
                // Slots by path count: 0 paths puts the video in slot 1, 1 path puts it in slot 2,
                // and 2 paths put it in slot 3. For example, paths [a, b] plus a video give a, b,
                // thumbnail. With 3 paths, a video replaces the third path in slot 3. Counts above
                // 3 match no case and leave all three views untouched.
                switch (pathList.size()) {
                    case 0:
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_top1);
                            imvOnclick(video, iv_top1, videoInt);
                            iv_top2.setVisibility(View.GONE);
                            iv_top3.setVisibility(View.GONE);
                        } else {
                            // With no paths and no complete video, the whole row is hidden.
                            ll_top_pic.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        topOneImage(pathList.get(0).toString(), iv_top1);
                        imvOnclick(pathList.get(0).toString(), iv_top1, -1);
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_top2);
                            imvOnclick(video, iv_top2, videoInt);
                        } else {
                            iv_top2.setVisibility(View.GONE);
                        }
                        // The third slot stays hidden because one path plus a video needs at most
                        // two slots.
                        iv_top3.setVisibility(View.GONE);
                        break;
                    case 2:
                        topOneImage(pathList.get(0).toString(), iv_top1);
                        topOneImage(pathList.get(1).toString(), iv_top2);

                        imvOnclick(pathList.get(0).toString(), iv_top1, -1);
                        imvOnclick(pathList.get(1).toString(), iv_top2, -1);

                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_top3);
                            imvOnclick(video, iv_top3, videoInt);
                        } else {
                            iv_top3.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        topOneImage(pathList.get(0).toString(), iv_top1);
                        topOneImage(pathList.get(1).toString(), iv_top2);
                        imvOnclick(pathList.get(0).toString(), iv_top1, -1);
                        imvOnclick(pathList.get(1).toString(), iv_top2, -1);
                        // When a video is present, the third path is neither shown nor clickable.
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_top3);
                            imvOnclick(video, iv_top3, videoInt);
                        } else {
                            imvOnclick(pathList.get(2).toString(), iv_top3, -1);
                            topOneImage(pathList.get(2).toString(), iv_top3);
                        }
                        break;
                }
            } else {
                // A null list is handled the same way as an empty one.
                if ((pathList == null) && !TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                    topOneImage(videoImg, iv_top1);
                    imvOnclick(video, iv_top1, videoInt);
                    iv_top2.setVisibility(View.GONE);
                    iv_top3.setVisibility(View.GONE);
                } else {
                    ll_top_pic.setVisibility(View.GONE);
                }
            }
        }

        ArrangeHomeWorkAnswer arrangeHomeWorkAnswer = arrangeHomeWorkDatil.getArrangeHomeWorkAnswer();
        if (arrangeHomeWorkAnswer != null) {
            // The answer heading uses the assignment's title, so it is hidden when there is no
            // assignment or that title is empty.
            if (arrangeHomeWorks != null && !TextUtils.isEmpty(arrangeHomeWorks.getTitle())) {
                tv_sub_title.setText("答案：" + arrangeHomeWorks.getTitle());
            } else {
                tv_sub_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(arrangeHomeWorkAnswer.getAnswerContent())) {
                tv_sub_content.setText("作业内容：" + arrangeHomeWorkAnswer.getAnswerContent());
            } else {
                tv_sub_content.setVisibility(View.GONE);
            }

            // The answer's video fields follow the same both-non-empty rule and slot layout as the
            // assignment row.
            String video = arrangeHomeWorkAnswer.getAnswerVideo();
            String videoImg = arrangeHomeWorkAnswer.getAnswerImg();
            int videoInt = 1;

            List<String> pathList = arrangeHomeWorkAnswer.getAnswerPaths();
            if (pathList != null) {
                switch (pathList.size()) {
                    case 0:
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_bottom1);
                            imvOnclick(video, iv_bottom1, videoInt);
                            iv_bottom2.setVisibility(View.GONE);
                            iv_bottom3.setVisibility(View.GONE);
                        } else {
                            ll_bottom_pic.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        topOneImage(pathList.get(0).toString(), iv_bottom1);
                        imvOnclick(pathList.get(0).toString(), iv_bottom1, -1);
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_bottom2);
                            imvOnclick(video, iv_bottom2, videoInt);
                        } else {
                            iv_bottom2.setVisibility(View.GONE);
                        }
                        iv_bottom3.setVisibility(View.GONE);
                        break;
                    case 2:
                        imvOnclick(pathList.get(0).toString(), iv_bottom1, -1);
                        topOneImage(pathList.get(0).toString(), iv_bottom1);
                        topOneImage(pathList.get(1).toString(), iv_bottom2);
                        imvOnclick(pathList.get(1).toString(), iv_bottom2, -1);
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_bottom3);
                            imvOnclick(video, iv_bottom3, videoInt);
                        } else {
                            iv_bottom3.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        topOneImage(pathList.get(0).toString(), iv_bottom1);
                        topOneImage(pathList.get(1).toString(), iv_bottom2);
                        imvOnclick(pathList.get(0).toString(), iv_bottom1, -1);
                        imvOnclick(pathList.get(1).toString(), iv_bottom2, -1);
                        if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                            topOneImage(videoImg, iv_bottom3);
                            // The flag 3 acts like 1, because imvOnclick only tests for -1.
                            imvOnclick(video, iv_bottom3, 3);
                        } else {
                            topOneImage(pathList.get(2).toString(), iv_bottom3);
                            imvOnclick(pathList.get(2).toString(), iv_bottom3, -1);
                        }
                        break;
                }
            } else {
                if ((pathList == null) && !TextUtils.isEmpty(video) && !TextUtils.isEmpty(videoImg)) {
                    topOneImage(videoImg, iv_bottom1);
                    imvOnclick(video, iv_bottom1, videoInt);
                    iv_bottom2.setVisibility(View.GONE);
                    iv_bottom3.setVisibility(View.GONE);
                } else {
                    ll_bottom_pic.setVisibility(View.GONE);
                }
            }
        }

        // Unlike the sections above, the comment text and score are set without an emptiness
        // check; string concatenation turns a null value into the text null.
        ArrangeHomeworkPostil arrangeHomeworkPostil = arrangeHomeWorkDatil.getArrangeHomeworkPostils();
        if (arrangeHomeworkPostil != null) {
            tv_pingyu.setText("作业评语：" + arrangeHomeworkPostil.getContent());
            tv_score.setText("作业评分：" + arrangeHomeworkPostil.getScore());

            // Only the first picture is shown; with an empty list, the video thumbnail is used
            // instead when both video fields are set.
            if (arrangeHomeworkPostil.getPictures() != null) {
                if (arrangeHomeworkPostil.getPictures().size() > 0) {
                    // Loaded directly, without the audio or image test that topOneImage applies.
                    ImageLoader.getInstance().displayImage(arrangeHomeworkPostil.getPictures().get(0).toString(), iv_pingyu);
                    imvOnclick(arrangeHomeworkPostil.getPictures().get(0).toString(), iv_pingyu, -1);
                } else {
                    if (!TextUtils.isEmpty(arrangeHomeworkPostil.getVideo()) && !TextUtils.isEmpty(arrangeHomeworkPostil.getVideoImg())) {
                        ImageLoader.getInstance().displayImage(arrangeHomeworkPostil.getVideoImg(), iv_pingyu);
                        imvOnclick(arrangeHomeworkPostil.getVideo(), iv_pingyu, 1);
                    }
                }
            } else {
                if ((arrangeHomeworkPostil.getPictures() == null) && !TextUtils.isEmpty(arrangeHomeworkPostil.getVideo()) && !TextUtils.isEmpty(arrangeHomeworkPostil.getVideoImg())) {
                    ImageLoader.getInstance().displayImage(arrangeHomeworkPostil.getVideoImg(), iv_pingyu);
                    imvOnclick(arrangeHomeworkPostil.getVideo(), iv_pingyu, 1);
                } else {
                    // Hidden only when the picture list is null and there is no complete video.
                    iv_pingyu.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows a fixed audio icon for audio paths and loads image paths through the shared
     * ImageLoader. A path that is neither leaves the view unchanged. Exceptions from displayImage
     * are caught and ignored, so the rest of updateUI still runs.
     */
    private void topOneImage(String imagePath, ImageView imv_topimg) {
        if (FileUtils.isAudio(imagePath)) {
            imv_topimg.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
        } else if (FileUtils.isImg(imagePath)) {
            try {
                ImageLoader.getInstance().displayImage(imagePath, imv_topimg);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sets the view's click listener, replacing any earlier one. A flagBit of -1 marks a file:
     * audio asks before playing, images open ImageViewScaleActivity, and other types do nothing.
     * Any other flag sends the path to the video player.
     */
    private void imvOnclick(final String imagePath, ImageView imvImg, final int flagBit) {
        imvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagBit == -1) {
                    if (FileUtils.isAudio(imagePath)) {
                        showStarPlayAudioDialog(imagePath);
                    } else if (FileUtils.isImg(imagePath)) {
                        showAsynImgDialog(imagePath);
                    }
                } else {
                    NavigationUtils.toPlayMVideoUI(AssignmentDatails2Activity.this, imagePath);
                }
            }
        });
    }

    private void showAsynImgDialog(String imagePath) {
        // Starts ImageViewScaleActivity with the path passed as the imagePath extra.
        Intent intent = new Intent(this, ImageViewScaleActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }

    /**
     * Asks for confirmation before playing. On confirm, AudioUtils.playAudio runs on a new thread,
     * off the UI thread, and any exception it throws is only printed. Cancel just dismisses the
     * dialog.
     */
    private void showStarPlayAudioDialog(final String radioPath) {
        new AlertDialog.Builder(mContext).setMessage("是否开始播放此音频？")
                .setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 开始播放
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AudioUtils.playAudio(radioPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                })
                .setNegativeButton(getResources().getString(R.string.tip_cancel), null)
                .create()
                .show();
    }
}
