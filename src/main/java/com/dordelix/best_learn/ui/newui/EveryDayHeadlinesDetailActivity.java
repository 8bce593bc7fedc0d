/*
 * Shows one headline in detail: its HTML body in a WebView, an optional video entry, its comments
 * with paging, a comment box, a share button and a jump button whose target depends on the item's
 * flag. Every request goes through UserModel, and every reply comes back to OnMessageResponse,
 * which dispatches on the request URL. A detail reply calls initUI. A saved comment reloads
 * comment page 1. A comment page is appended and the page counter advances. A course package reply
 * leads to navigation. mInvitation is shared state: it starts as the intent extra, is replaced by
 * the loaded detail, and is then read by share, comment, comment paging and the jump button.
 */
package com.dordelix.best_learn.ui.newui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.course_market.ScrollViewWithListView;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.InvitationComment;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EveryDayHeadlinesDetailActivity extends BaseActivity implements BusinessResponse {

    private final static String TAG = EveryDayHeadlinesDetailActivity.class.getSimpleName();

    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.btn_share)
    ImageView btn_share;
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_author)
    TextView tv_author;
    @ViewInject(R.id.pull_refresh_list)
    ScrollViewWithListView mListView;
    @ViewInject(R.id.et_input)
    EditText et_input;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_check_more)
    TextView tv_check_more;
    @ViewInject(R.id.tv_vedio_name)
    TextView tv_vedio_name;
    @ViewInject(R.id.iv_vedio)
    ImageView iv_vedio;

    @ViewInject(R.id.btn_skip_link)
    Button btn_skip_link;

    @ViewInject(R.id.rl_vedio)
    RelativeLayout rl_vedio;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private List mDatas;
    LessonCommentAdapter mLessonCommentAdapter;
    List<InvitationComment> mLessonCommentList = new ArrayList<>();

    User mCurrentUser;
    UserModel mUserModel;
    /**
     * Starts at 2 because initUI already adds the comments carried in the detail, so the first
     * "check more" asks for page 2; udpateUI resets it to 1.
     */
    int mPageNum = 2;

    /**
     * Records which package mode toUI requested (2 or 3), so the package reply knows which screen
     * to open.
     */
    int mType = 2;
    private Invitation mInvitation;
    private int mInvitationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_headlines_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        tv_title.setText("三好头条详情");
        btn_share.setVisibility(View.VISIBLE);

        mCurrentUser = DataUtils.getUser(mContext);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for imgReset's javascript: URL to run in the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The custom client keeps tapped links inside this WebView and resizes images after each
        // page finishes.
        webView.setWebViewClient(new MyWebViewClient());

        mLessonCommentAdapter = new LessonCommentAdapter(this, mLessonCommentList);
        mListView.setAdapter(mLessonCommentAdapter);

        mUserModel = new UserModel(mContext);
        mUserModel.addResponseListener(this);
        mInvitation = (Invitation) getIntent().getSerializableExtra("KEY_ARG_INVITATION");
        // -1 marks that no id extra was passed.
        mInvitationId = getIntent().getIntExtra("KEY_ARG_INVITATION_ID", -1);
        // An id extra takes precedence, and the same branch is taken when no Invitation extra
        // exists, even if the id is -1. Otherwise the id of the passed Invitation is used. For
        // example, with only an Invitation of id 42 and no id extra, the else branch requests 42.
        if (mInvitationId != -1 || mInvitation == null) {
            showLoadingDialog();
            mUserModel.getTodayNewDetail(mInvitationId);
        } else {
            showLoadingDialog();
            mUserModel.getTodayNewDetail(mInvitation == null ? -1 : mInvitation.getId());
        }
    }

    /**
     * 让webView中的图片宽度铺满、高度自适应
     */
    private void imgReset() {
        // Runs a script in the loaded page that sets every img to full width with automatic
        // height; it is called from onPageFinished so the images already exist.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                " for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i];" +
                "       img.style.width = '100%';      " +
                " img.style.height = 'auto';  " +
                " }" +
                "})()");
    }

    /**
     * All five buttons are bound to this one handler by ViewUtils.inject.
     */
    @OnClick({R.id.btn_left, R.id.tv_send, R.id.tv_check_more, R.id.btn_share, R.id.btn_skip_link})
    public void viewOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_send:
                comment();
                break;
            case R.id.tv_check_more:
                showCommentList();
                break;
            case R.id.btn_skip_link:
                toUI();
                break;

            case R.id.btn_share:
                // This relies on mInvitation, taken from the intent extra or from the loaded detail.
                ShareUtils.showShare(this, "今日头条", mInvitation.getTitle(), "http://client.learn.example/ws/share.do?action=shareInvitation&id={id}".replace("{id}", String.valueOf(mInvitation.getId())), "今日头条");
                break;
        }
    }

    /**
     * Chooses the destination from mInvitation's flag. Flags 0 and 1 open an organisation or a
     * course by the id returned by getUrl. Flags 4 and 5 open fixed screens. Flags 2 and 3 first
     * fetch a course package, and navigation happens later in the reply. Any other flag, or a null
     * mInvitation, does nothing.
     */
    private void toUI() {
        if (mInvitation != null) {
            if (mInvitation.getFlag() == 0) {//跳转机构
                NavigationUtils.toOrgDetailUI(mContext,  mInvitation.getUrl());
            } else if (mInvitation.getFlag() == 1) {//跳转课程
                TrainLesson trainLesson = new TrainLesson();
                int id = mInvitation.getUrl();
                trainLesson.setId(id);
                NavigationUtils.toCourseDetailUI(mContext, null, trainLesson);
            } else if (5 == mInvitation.getFlag()) {//精品匠心
                NavigationUtils.toThreeGoodSecretPackageUI(mContext);
            } else if (4 == mInvitation.getFlag()) {//单项精品课程
                NavigationUtils.toThreeGoodCourseUI(mContext);
            } else if (2 == mInvitation.getFlag()) {//固定模式
                mType = 2;
                // The second argument maps the mode: fixed mode (2) sends 1 and custom mode (3)
                // sends 2.
                mUserModel.getCoursePackage(Integer.valueOf(mInvitation.getUrl()), mType == 2 ? 1 : 2);
            } else if (3 == mInvitation.getFlag()) {//定制模式
                mType = 3;
                mUserModel.getCoursePackage(Integer.valueOf(mInvitation.getUrl()), mType == 2 ? 1 : 2);
            }
        }
    }

    private void showCommentList() {
        showLoadingDialog();
        // This uses mInvitation, which the loaded detail replaces.
        mUserModel.getTodayNewsCommentList(mPageNum, mInvitation.getId());
    }

    /**
     * Sends the trimmed input with the stored user's uid. Nothing is sent until mInvitation is
     * set, and a successful save leads to udpateUI.
     */
    private void comment() {

        if (mInvitation != null) {
            String comment = et_input.getText().toString().trim();

            long currentUid = mCurrentUser.getUid();
            showLoadingDialog();
            mUserModel.commentTodayNews(currentUid, mInvitation.getId(), comment);
        }
    }

    /**
     * After a comment is saved, the input is cleared and the comment list restarts from page 1 so
     * the new comment appears; the page-1 reply re-enables "check more".
     */
    private void udpateUI() {
        et_input.setText("");
        mLessonCommentAdapter.clear();
        mPageNum = 1;
        showLoadingDialog();
        mUserModel.getTodayNewsCommentList(mPageNum, mInvitation.getId());
    }

    @Override
    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
        // The dialog is closed for every reply, whatever the request was.
        closeLoadingDialog();
        if ("http://client.learn.example/ws/trainLesson.do?action=getInvitationById&id={id}".endsWith(url)) {
            if (isSuccess) {
                Invitation invitation = (Invitation) jo;
                // The server copy replaces the intent copy, so share, comment and jump then use
                // the loaded fields such as flag and url.
                mInvitation = invitation;
                initUI(invitation);
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
            }
        } else if ("http://client.learn.example/ws/trainLesson.do?action=saveInvitationComment".endsWith(url)) {
            if (isSuccess) {
                udpateUI();
                ToastUtil.show(mContext, getResources().getString(R.string.tip_commont_on_success));
            } else {
                ToastUtil.show(mContext, getResources().getString(R.string.tip_commont_on_defeat));
            }
        } else if ("http://client.learn.example/ws/trainLesson.do?action=getInvitationCommentList&pageNumber={pageNumber}&id={id}".endsWith(url)) {
            if (isSuccess) {
                PageBean<InvitationComment> pageBean = (PageBean<InvitationComment>) jo;

                if (pageBean.getDataList() != null && pageBean.getDataList().size() > 0) {
                    // Page 1 drops the comments that initUI added from the detail, and re-enables
                    // "check more", which an earlier last page may have disabled.
                    if (mPageNum == 1) {
                        if (pageBean.getDataList().size() == 0) {
                            ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data));
                            return;
                        }
                        mLessonCommentAdapter.clear();
                        tv_check_more.setEnabled(true);
                    }
                    mLessonCommentAdapter.addDataList(pageBean.getDataList());
                    // mPageNum holds the next page to fetch. "Check more" is disabled once that
                    // page passes the count. For example, with 3 pages, after page 3 loads
                    // mPageNum becomes 4 and the button is disabled.
                    mPageNum++;
                    if (mPageNum > pageBean.getPageCount()) {
                        tv_check_more.setEnabled(false);
                    }
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.tip_have_no_data));
                }
            }
        } else if ("http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}".equals(url)) {
            // Package reply: navigation happens only on success, and mType, set in toUI, picks the
            // screen.
            CoursePackage c = (CoursePackage) jo;
            if (isSuccess) {
                if (mType == 2) {//固定
                    NavigationUtils.toThreeGoodCourseChooseUI(mContext, c, true);
                } else if (mType == 3) {//定制
                    // A diy value of 0 opens the package configuration screen; any other value
                    // opens the custom package detail directly.
                    if (c.getDiy() == 0) {
                        NavigationUtils.toThreeGoodSecretPackageChooseUI(mContext, c, true, 0);// 进入配置精品课程
                    } else {
                        NavigationUtils.toThreeGoodSecretPackageAndShowFixPackageUI(mContext, c);// 直接进入定制课程详情
                    }
                }
            }
        }
    }

    /**
     * Type 0 shows the jump button and the author text. Any other type hides the button and shows
     * the poster's username passed through FormatterUtils.
     */
    private void initUI(final Invitation invitation) {
        if (invitation.getType() == 0) {
            btn_skip_link.setVisibility(View.VISIBLE);
            tv_account.setText(invitation.getAuthor());
        } else {
            btn_skip_link.setVisibility(View.GONE);
            tv_account.setText(FormatterUtils.formatData(invitation.getUser().getUsername()));
        }
        // An exception while loading the HTML is only logged, so the video row and the comments
        // are still set up.
        try {
            initHtmlCode(invitation.getContent());
        } catch (Exception e) {
            Log.i(TAG, "initHtmlCode has some exception===>>>" + e.getMessage());
        }

        // The video row shows only when a video URL is present, and its thumbnail loads only when
        // an image URL is also present.
        if (!TextUtils.isEmpty(invitation.getVideoUrl())) {
            rl_vedio.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(invitation.getVideoImg())) {
                ImageLoader.getInstance().displayImage(invitation.getVideoImg(), iv_vedio);
            }

            rl_vedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.toPlayMVideoUI(EveryDayHeadlinesDetailActivity.this, invitation.getVideoUrl());
                }
            });
        } else {
            rl_vedio.setVisibility(View.GONE);
        }

        // Comments delivered with the detail are appended as the first shown page of the list.
        if (invitation.getComments() != null && mLessonCommentAdapter != null) {
            mLessonCommentAdapter.addDataList(invitation.getComments());
        }
    }

    private void initHtmlCode(String htmlCode) {
        if (webView != null) {
            if (!TextUtils.isEmpty(htmlCode)) {
                webView.setVisibility(View.VISIBLE);
                // Loads the HTML string directly with a null base URL and UTF-8 encoding; an empty
                // body hides the WebView instead.
                webView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
    }

    class LessonCommentAdapter extends CommonAdatper<InvitationComment> {

        public LessonCommentAdapter(Context context, List<InvitationComment> datas) {
            super(context, datas);
        }

        /**
         * Inflates a new row on every call and fills it from the comment at that position; the
         * holder is local and not stored in a tag, so views are not reused.
         */
        @Override
        public View convert(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = new ViewHold();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_org_detail, null);
            viewHold.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
            viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHold.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

            if (getDataList() != null && getDataList().get(position) != null) {
                InvitationComment invitationComment = getDataList().get(position);

                ImageLoader.getInstance().displayImage(invitationComment.getUser().getAvatar(), viewHold.iv_logo);
                viewHold.tv_name.setText(invitationComment.getUser().getPetName());
                viewHold.tv_time.setText(invitationComment.getCreateTime());
                viewHold.tv_desc.setText(invitationComment.getContent());
            }
            return convertView;
        }

        class ViewHold {
            CircleImageView iv_logo;
            TextView tv_name, tv_combo_name;
            TextView tv_time;
            TextView tv_desc;
        }
    }

    /**
     * onPageFinished triggers imgReset. shouldOverrideUrlLoading loads each tapped link in this
     * same WebView and returns true to mark the navigation as handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
