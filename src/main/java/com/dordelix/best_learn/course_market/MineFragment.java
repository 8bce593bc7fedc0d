/*
 * Builds the account page: it shows the signed-in user's avatar, names and coin balance, shows or
 * hides entries by role code, and routes each tapped entry to its screen, most of them behind a
 * login check. Data flows through UserModel. onResume shows a loading dialog and asks for the
 * user's info. OnMessageResponse matches replies by URL: the info reply refreshes the header,
 * which asks for a red-point count, and a successful count sets the flower badge and asks for the
 * homework state, whose reply toggles a red dot. The bind-org label and its target follow haveOrg,
 * which is re-read from StarApplication's login user in onResume, setUserVisibleHint and on click,
 * and is set to 1 when a started screen returns result code 1111. The same role-based visibility
 * rules are applied in initView, onResume, setUserVisibleHint and initHeaderUI.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.UnBindOrgActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.BadgeView;
import com.dordelix.best_learn.widget.CircleImageView;
import com.dordelix.best_learn.widget.MyGridView;

public class MineFragment extends BaseFragment implements View.OnClickListener, BusinessResponse {

    private static final String TAG = "MineFragment";
    /**
     * Request code for the three-good bank screen; because that screen is started through the host
     * activity, its result goes to the activity's onActivityResult, not to this fragment's.
     */
    private static final int THREE_GOOD_BANK = 11111;
    /**
     * Last comment-reply count received from the server; it is static, so every instance shares it
     * and it outlives this fragment's views.
     */
    public static int mNum = 0;
    /**
     * Host activity captured in onAttach; used as the context for the model, DataUtils and every
     * navigation call.
     */
    private Activity mContext;
    /**
     * Created in initData during onCreateView, so onResume depends on onCreateView having run
     * first; this fragment is its only registered listener here.
     */
    UserModel mUserModel;
    View view;
    CircleImageView avatar;
    TextView tv_name;
    TextView tv_account;
    TextView tv_mine_info;
    TextView tv_wait_begin_class;
    TextView tv_have_begin_class;
    LinearLayout rl_threegood_evaluate;
    TextView tv_zuoye;
    TextView tv_title;
    TextView tv_right;
    TextView tv_appoint_management;
    RelativeLayout rl_signin_record;
    RelativeLayout rl_threegood_bank;
    TextView tv_coins_num;
    RelativeLayout rl_mine_order;
    RelativeLayout rl_zuoye;
    private ImageView iv_homework_redpoint;

    /**
     * 绑定机构跳转
     */
    RelativeLayout rl_bind_org;

    TextView tv_bind_org;
    /* 是否绑定了机构0没绑定,1绑定了 */
    int haveOrg;
    /**
     * Shared login user from StarApplication, fetched again before each read of haveOrg; when it
     * is null, haveOrg keeps its last value, which is 0 if it was never set.
     */
    User loginUser;

    RelativeLayout rl_check_young;

    RelativeLayout rl_parent_evaluate;

    RelativeLayout rl_check_parent_evaluate;

    RelativeLayout rl_mine_growth_time;

    RelativeLayout rl_invite_reward;

    RelativeLayout rl_paradise_management;

    RelativeLayout rl_user_feedback;

    RelativeLayout rl_user_management;

    RelativeLayout rl_setting;

    /**
     * Set from DataUtils in initView and replaced by the getMyInfo payload; the role checks in the
     * lifecycle methods read its role code.
     */
    private User user;

    MyGridView mgv_my_course;
    TextView tv_tv;

    private ImageView imv_flower;

    /**
     * Badge on the flower icon that displays mNum.
     */
    private BadgeView badgeView;

    /**
     * Plain factory that passes no arguments.
     */
    public static BaseFragment newInstance() {
        MineFragment mFragment = new MineFragment();
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so getActivity already returns the attached activity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        // ViewUtils.inject runs first; initView then assigns each view field itself with
        // findViewById.
        ViewUtils.inject(this, view);
        Log.e(TAG, "onCreateView");
        // initView must come before initData, and onResume, which follows onCreateView, needs both
        // user and mUserModel to be set.
        initView();
        initData();
        return view;
    }

    private void initData() {
        mUserModel = new UserModel(mContext);
        // Registers this fragment so that every UserModel reply arrives in OnMessageResponse.
        mUserModel.addResponseListener(this);
    }

    private void initView() {
        // The role checks below call getRolecode on this object, so DataUtils must return a stored
        // user at this point.
        user = DataUtils.getUser(mContext);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我的");

        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // Clears the text so only the settings icon background shows; tapping it opens settings,
        // as rl_setting does.
        tv_right.setText("");
        tv_right.setBackgroundResource(R.drawable.icon_mine_setting1);
        tv_right.setOnClickListener(this);

        avatar = (CircleImageView) view.findViewById(R.id.avatar);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_mine_info = (TextView) view.findViewById(R.id.tv_mine_info);
        // The personal-info entry is shown and clickable only for role codes "3" and "4"; for any
        // other code it is gone and gets no listener.
        if (!"3".equals(user.getRolecode()) && !"4".equals(user.getRolecode())) {
            tv_mine_info.setVisibility(View.GONE);
        } else {
            tv_mine_info.setVisibility(View.VISIBLE);
            tv_mine_info.setOnClickListener(this);
        }

        tv_wait_begin_class = (TextView) view.findViewById(R.id.tv_wait_begin_class);
        tv_wait_begin_class.setOnClickListener(this);
        tv_have_begin_class = (TextView) view.findViewById(R.id.tv_have_begin_class);
        tv_have_begin_class.setOnClickListener(this);
        rl_threegood_evaluate = (LinearLayout) view.findViewById(R.id.rl_threegood_evaluate);
        rl_threegood_evaluate.setOnClickListener(this);
        tv_tv = (TextView) view.findViewById(R.id.tv_tv);
        imv_flower = (ImageView) view.findViewById(R.id.imv_flower);
        tv_appoint_management = (TextView) view.findViewById(R.id.tv_appoint_management);
        tv_appoint_management.setOnClickListener(this);
        rl_signin_record = (RelativeLayout) view.findViewById(R.id.rl_signin_record);
        rl_signin_record.setOnClickListener(this);
        rl_threegood_bank = (RelativeLayout) view.findViewById(R.id.rl_threegood_bank);
        rl_threegood_bank.setOnClickListener(this);
        tv_coins_num = (TextView) view.findViewById(R.id.tv_coins_num);
        rl_mine_order = (RelativeLayout) view.findViewById(R.id.rl_mine_order);
        rl_mine_order.setOnClickListener(this);
        rl_zuoye = (RelativeLayout) view.findViewById(R.id.rl_zuoye);
        iv_homework_redpoint = (ImageView) view.findViewById(R.id.iv_homework_redpoint);
        tv_zuoye = (TextView) view.findViewById(R.id.tv_zuoye);
        rl_zuoye.setOnClickListener(this);

        rl_bind_org = (RelativeLayout) view.findViewById(R.id.rl_bind_org);
        rl_bind_org.setOnClickListener(this);
        tv_bind_org = (TextView) view.findViewById(R.id.tv_bind_org);
        // With no login user the label keeps its layout text and haveOrg stays at its default 0.
        loginUser = StarApplication.getApplication().getLoginUser();
        if (loginUser != null) {
            haveOrg = loginUser.getHaveOrg();
            if (haveOrg == 1) {
                tv_bind_org.setText("查看已绑定机构");
            } else {
                tv_bind_org.setText("绑定机构赠送50星币");
            }
        }

        rl_check_young = (RelativeLayout) view.findViewById(R.id.rl_check_young);
        rl_check_young.setOnClickListener(this);

        rl_parent_evaluate = (RelativeLayout) view.findViewById(R.id.rl_parent_evaluate);
        rl_check_parent_evaluate = (RelativeLayout) view.findViewById(R.id.rl_check_parent_evaluate);
        // Role "3" shows the parent-evaluation entry and hides the check entry, role "4" hides
        // both, and any other code leaves the layout's defaults. Listeners are set in every case,
        // but a row that is gone cannot be tapped.
        if ("3".equals(user.getRolecode())) {
            rl_parent_evaluate.setVisibility(View.VISIBLE);
            rl_check_parent_evaluate.setVisibility(View.GONE);
        }
        if ("4".equals(user.getRolecode())) {
            rl_parent_evaluate.setVisibility(View.GONE);
            rl_check_parent_evaluate.setVisibility(View.GONE);
        }
        rl_parent_evaluate.setOnClickListener(this);
        rl_check_parent_evaluate.setOnClickListener(this);

        rl_mine_growth_time = (RelativeLayout) view.findViewById(R.id.rl_mine_growth_time);
        rl_mine_growth_time.setOnClickListener(this);

        rl_invite_reward = (RelativeLayout) view.findViewById(R.id.rl_invite_reward);
        rl_invite_reward.setOnClickListener(this);

        rl_paradise_management = (RelativeLayout) view.findViewById(R.id.rl_paradise_management);
        rl_paradise_management.setOnClickListener(this);

        rl_user_feedback = (RelativeLayout) view.findViewById(R.id.rl_user_feedback);
        rl_user_feedback.setOnClickListener(this);

        rl_user_management = (RelativeLayout) view.findViewById(R.id.rl_user_management);
        rl_user_management.setOnClickListener(this);

        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);

        // The badge is anchored to the flower icon here; its count is filled in later from the
        // comment-reply count reply.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(imv_flower);
        badgeView.setWidth(45);
        badgeView.setHeight(45);
        badgeView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Most cases call isLogin first and stop if it returns false; bind org, user feedback and
        // user guide open without that check.
        switch (v.getId()) {
        // 查看个人信息
        case R.id.tv_mine_info:
            if (!isLogin()) break;
            startActivity(new Intent(mContext, PersonnalInfoActivity.class));
            break;
        // 待上课
        case R.id.tv_wait_begin_class:
            if (!isLogin()) break;
            // The three class entries open the same screen and differ only in the number passed: 0
            // here, 1 for classes already held, 2 for the three-good evaluation.
            NavigationUtils.toTypeCourselUI(mContext, 0);
            break;
        // 已上课
        case R.id.tv_have_begin_class:
            if (!isLogin()) break;
            NavigationUtils.toTypeCourselUI(mContext, 1);
            break;
        // 我的三好评价
        case R.id.rl_threegood_evaluate:
            if (!isLogin()) break;
            NavigationUtils.toTypeCourselUI(mContext, 2);
            break;
        // 预约管理
        case R.id.tv_appoint_management:
            if (!isLogin()) break;
            NavigationUtils.toAppointManageActivity(mContext);
            break;
        // 签到记录
        case R.id.rl_signin_record:
            if (!isLogin()) break;
            NavigationUtils.toCourseSignInRecordActivity(mContext);
            break;
        // 三好口袋
        case R.id.rl_threegood_bank:
            if (!isLogin()) break;
            Intent intent = new Intent(mContext, ThreeGoodBankNewActivity.class);
            // Started on the host activity with THREE_GOOD_BANK, so its result does not reach this
            // fragment's onActivityResult.
            mContext.startActivityForResult(intent, THREE_GOOD_BANK);
            break;
        // 我的订单
        case R.id.rl_mine_order:
            if (!isLogin()) break;
            NavigationUtils.toMyOrderActivity(mContext);
            break;
        // 作业
        case R.id.rl_zuoye:
            if (!isLogin()) break;
            NavigationUtils.toHomeWorkRemarkActivity(mContext);
            break;
        // 绑定机构
        case R.id.rl_bind_org:
            // Re-reads haveOrg from the application's login user at click time rather than using
            // the field, so a binding made elsewhere is honoured. Without a login user the field's
            // value stands, as in onResume.
            loginUser = StarApplication.getApplication().getLoginUser();
            haveOrg = loginUser == null ? haveOrg : loginUser.getHaveOrg();
            if (haveOrg == 1) {
                NavigationUtils.toHaveBindOrgActivity(mContext);
            } else {
                Intent mintent = new Intent(getActivity(), UnBindOrgActivity.class);
                // Started from the fragment with request code 1, so the result arrives in this
                // fragment's onActivityResult, where result code 1111 marks the org as bound.
                startActivityForResult(mintent, 1);
            }
            break;
        // 家长三好评价
        case R.id.rl_parent_evaluate:
            if (!isLogin()) break;
            NavigationUtils.toParentsThreeGoodEvaluationActivity(mContext);
            break;
        // 查看幼儿评价
        case R.id.rl_check_young:
            if (!isLogin()) break;
            NavigationUtils.toCheckYoungEvaluateActivity(mContext);
            break;
        case R.id.rl_check_parent_evaluate:
            if (!isLogin()) break;
            NavigationUtils.toCheckParentsEvaluateActivity(mContext);
            break;
        // 成长时光
        case R.id.rl_mine_growth_time:
            if (!isLogin()) break;
            NavigationUtils.toMineGrowthTimeActivity(mContext);
            break;
        case R.id.rl_invite_reward:
            if (!isLogin()) break;
            NavigationUtils.toInviteFriActivity(mContext);
            break;
        /* 乐园管理 */
        case R.id.rl_paradise_management:
            if (!isLogin()) break;
            // Reads the stored user again instead of using the field, and this local shadows the
            // field; only role code "3" may enter management, and any other code gets a toast.
            User user = DataUtils.getUser(mContext);
            if (user.getRolecode().equals("3")) {
                NavigationUtils.toYiLeYuanManagerActivity(mContext);
            } else {
                ToastUtil.show(getActivity(), "家长账号才能进入");
            }
            break;
        /****** 用户反馈 **********/
        case R.id.rl_user_feedback:
            NavigationUtils.toCourseUserFeedbackActivity(mContext);
            break;
        /**** 用户指南 *******/
        case R.id.rl_user_management:
            NavigationUtils.toUserGuideActivity(mContext);
            break;
        // 个人设置
        case R.id.rl_setting:
            if (!isLogin()) break;
            NavigationUtils.toUserSettingUI(mContext);
            break;
        // 个人设置
        case R.id.tv_right:
            if (!isLogin()) break;
            // Same target as rl_setting.
            NavigationUtils.toUserSettingUI(mContext);
            break;
        default:
            break;
        }

    }

    /**
     * Redirects a logged-out user to the login screen and returns false, so that the click handler
     * does not start its own target activity.
     */
    private boolean isLogin() {
        if (!NavigationUtils.isUserLogin()) {
            NavigationUtils.toLoginUI(mContext);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Role visibility and the bind-org label are refreshed only when user is set; the info
        // request below runs either way.
        if (user != null) {
            if ("3".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.VISIBLE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
            if ("4".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.GONE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
            // 根据 haveOrg 0没绑定 1绑定机构 (no login user, as after the app was rebuilt: haveOrg stays)
            loginUser = StarApplication.getApplication().getLoginUser();
            haveOrg = loginUser == null ? haveOrg : loginUser.getHaveOrg();
            if (haveOrg == 1) {
                tv_bind_org.setText("查看已绑定机构");
            } else {
                tv_bind_org.setText("绑定机构赠送50星币");
            }
        }
        Log.e(TAG, "onResume");
        // The dialog is closed by the first reply of any kind to reach OnMessageResponse.
        showLoadingDialog();
        // Runs on every resume, so each return to this page fetches the info again; its reply
        // starts the header and red-point chain in OnMessageResponse.
        mUserModel.getMyInfo2();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView has assigned user and the views (a pager adapter marks
        // its page visible first); then it does nothing, and onResume fills the entries.
        if (isVisibleToUser && user != null) {
            if ("3".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.VISIBLE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
            if ("4".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.GONE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
            // 根据 haveOrg 0没绑定 1绑定机构 (no login user, as after the app was rebuilt: haveOrg stays)
            loginUser = StarApplication.getApplication().getLoginUser();
            haveOrg = loginUser == null ? haveOrg : loginUser.getHaveOrg();
            if (haveOrg == 1) {
                tv_bind_org.setText("查看已绑定机构");
            } else {
                tv_bind_org.setText("绑定机构赠送50星币");
            }
        }
    }

    // 显示我的UI
    private void initHeaderUI(User userInfo) {

        if (userInfo != null) {
            // These checks read the field user, not userInfo; when called from OnMessageResponse
            // both refer to the same object.
            if ("3".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.VISIBLE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
            if ("4".equals(user.getRolecode())) {
                rl_parent_evaluate.setVisibility(View.GONE);
                rl_check_parent_evaluate.setVisibility(View.GONE);
            }
        }

        String headUrl = userInfo.getAvatar();
        ImageLoader.getInstance().displayImage(headUrl, avatar);
        // An empty or null name keeps the previous text instead of blanking the view.
        if (!TextUtils.isEmpty(userInfo.getPetName()))
            tv_name.setText(userInfo.getPetName());
        if (!TextUtils.isEmpty(userInfo.getUsername()))
            tv_account.setText(userInfo.getUsername());
        // Example: a money value of 120 shows as "120星币"; the text is set even when the amount is
        // zero.
        tv_coins_num.setText(userInfo.getMoney() + "星币");

        // Asks for the red-point count; the reply comes back through OnMessageResponse like every
        // UserModel reply.
        mUserModel.getRedPointNum();

    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Closes the loading dialog on every reply, whether or not its URL matches or it
        // succeeded, so each later reply in the chain calls it again.
        closeLoadingDialog();
        // Replies are told apart only by their exact URL; a reply for any other URL is ignored
        // once the dialog is closed.
        if ("http://client.learn.example/ws/trainLesson.do?action=countCommentReply".equals(url)) {
            if (isSuccess) {
                // The payload must be an Integer here; for example, 3 shows 3 on the flower badge
                // and stays in the static mNum. The homework red-point request is made only after
                // a successful count.
                mNum = ((Integer) json).intValue();
                badgeView.setBadgeCount(mNum);
                badgeView.setTargetView(imv_flower);

                getMineHomeWorkRedPoint();
            }
        } else if ("http://client.learn.example/ws/user.do?action=getMyInfo".equals(url)) {
            @SuppressWarnings("unchecked")
            ResponseMsg<User> resp = (ResponseMsg<User>) json;
            // getMyInfo is handled without checking isSuccess; only a non-null payload replaces
            // user and refreshes the header. A failed request may bring no reply at all.
            if (resp != null && resp.getT() != null) {
                // Replacing user means later role checks in onResume and setUserVisibleHint use
                // the server's role code rather than the stored one.
                user = resp.getT();
                initHeaderUI(user);
            }
        } else if ("http://client.learn.example/ws/user.do?action=getHomeworkAnswerIsOver".equals(url)) {
            if (isSuccess) {
                Integer integer = (Integer) json;
                // A count above 0 shows the dot and 0 or less hides it; a failed reply leaves the
                // dot as it was.
                if (integer > 0) {
                    iv_homework_redpoint.setVisibility(View.VISIBLE);
                } else {
                    iv_homework_redpoint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Last request in the chain, made only after a successful comment-reply count.
     */
    private void getMineHomeWorkRedPoint() {
        mUserModel.getHomeWorkRedPointNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any screen started from this fragment that
        // returns 1111 counts as a completed binding; any other code changes nothing.
        switch (resultCode) {
        case 1111:
            loginUser = StarApplication.getApplication().getLoginUser();
            // Updates the shared login user held by StarApplication, if any, so the later reads in
            // onResume, setUserVisibleHint and the bind-org click see haveOrg == 1 without another
            // server round trip.
            if (loginUser != null) loginUser.setHaveOrg(1);
            // The field is set even when there is no login user, so the label stays correct until
            // onResume reads a login user again.
            haveOrg = 1;
            tv_bind_org.setText("查看已绑定机构");
            break;
        default:
            break;
        }
    }
}
