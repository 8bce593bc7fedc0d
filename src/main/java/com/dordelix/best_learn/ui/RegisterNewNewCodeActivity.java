/*
 * Drives a phone-number sign-up screen: the user requests an SMS code, answers a picture-code
 * dialog, then submits the account. Requesting a code makes a fresh uuid and asks UserModel for a
 * picture code, and that reply opens showDialog. Its confirm button sends phone, uuid and the
 * typed picture code, and on success starts a 60-second countdown on the request button.
 * Submitting runs GetNetIpTask, which looks up the public IP off the main thread and then calls
 * UserModel.regYXH. UserModel replies reach OnMessageResponse, which branches on the request URL;
 * the uuid, phone, timer and timeCount fields are shared across these steps.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AndroidSystemInfo;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.InstallUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.widget.ToastView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterNewNewCodeActivity extends BaseActivity implements BusinessResponse {
    /**
     * Passed to GetNetIpTask both as its sellerId and as the execute argument.
     */
    private static final int CODE_SELLER_ID = 0;
    @ViewInject(R.id.register_user)
    private EditText mUserEditText;
    @ViewInject(R.id.register_pass)
    private EditText mPassEditText;
    @ViewInject(R.id.register_child)
    private EditText mChildEditText;
    @ViewInject(R.id.register_invite_cod)
    private EditText register_invite_cod;
    @ViewInject(R.id.register_input_msg_authentication)
    private EditText register_input_msg_authentication;
    @ViewInject(R.id.register_get_msg_authentication)
    private Button register_get_msg_authentication;
    @ViewInject(R.id.register_btn)
    private Button register_btn;
    @ViewInject(R.id.btn_left)
    ImageButton btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_straight_login)
    TextView tv_straight_login;

    private UserModel mUserModel;
    /**
     * The single countdown timer. msgAutherTimer replaces it, and it is cancelled on submit, on
     * every SMS reply and in onDestroy.
     */
    Timer timer = null;
    /**
     * Seconds left on the countdown. msgAutherTimer resets it to 60 before each run.
     */
    int timeCount = 60;
    /**
     * Pairs a picture-code request with the SMS request that follows it. It is a random UUID with
     * its dashes removed, 32 hex characters, and is regenerated when the SMS request fails.
     */
    String uuid;
    /**
     * Captured when the code is requested, so later edits to the phone field do not change the
     * number used by the picture-code dialog.
     */
    String phone;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run after setContentView so the annotated views exist, and before
        // initUI, which uses tv_title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register1);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,R.color.colorPrimary);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        tv_title.setText("注册");
        mUserModel = new UserModel(this);
        // Registers this activity for UserModel replies; onDestroy removes it again.
        mUserModel.addResponseListener(this);
        user = DataUtils.getUser(this);
    }

    @OnClick({R.id.register_get_msg_authentication, R.id.register_btn, R.id.btn_left, R.id.tv_straight_login})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_msg_authentication:
                if (checkData()) {
                    // Requests go ahead only while registerMoreThreed allows it for the "register"
                    // key; registerAddCount increments the same key after each successful SMS
                    // reply.
                    if (DataUtils.registerMoreThreed(this, "register")) {
                        register_get_msg_authentication.setEnabled(true);
                        phone = mUserEditText.getText().toString();
                        // A new uuid for each request, so the picture code fetched next is tied to
                        // this request only.
                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                        mUserModel.GetVerifyCode(uuid);
                    } else {
                        ToastUtil.show(this, getResources().getString(R.string.tip_haveto_comeback_tomorrow));
                    }
                }
                break;
            case R.id.register_btn:
                // Needs every checkData2 check to pass and ToolsValidate.isNumber to return false
                // for the code field; && stops at the first failing test.
                if (checkData2() && !ToolsValidate.isNumber(register_input_msg_authentication, getResources().getString(R.string.tip_authentication))) {
                    // Stops a running countdown so its next tick cannot overwrite the label reset
                    // below.
                    if (timer != null) {
                        timer.cancel();
                    }
                    register_get_msg_authentication.setEnabled(true);
                    register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
                    String name = mUserEditText.getText().toString();
                    String password = mPassEditText.getText().toString();
                    String code = register_input_msg_authentication.getText().toString();
                    String inviteCode = register_invite_cod.getText().toString();
                    if (ToolsValidate.isMatchPasswordRequire(this, password)) {
                        // A null invite code becomes an empty string before it is sent.
                        if (TextUtils.isNullOrEmpty(inviteCode)) {
                            inviteCode = "";
                        }
                        AndroidSystemInfo info = ToolsKit.getAndroidSystemInfo(this);
                        String nickname = mChildEditText.getText().toString();
                        // Fixed region and grade values: this screen offers no selection for them.
                        String regioninfo = "0-0-0";
                        String gradeid = "0";
                        // An empty code only shows a toast, and no request is made.
                        if(TextUtils.isNullOrEmpty(code)){
                            ToastUtil.show(mContext,"请输入验证码");
                        }else{
                            // Closed again by OnMessageResponse, which calls closeLoadingDialog
                            // first on every reply, or by onDestroy.
                            showLoadingDialog(getResources().getString(R.string.tip_registing_please_wait));
                            // Registration goes through GetNetIpTask so the public-IP lookup
                            // happens before regYXH is called.
                            new GetNetIpTask(name, password, code, info.getDevice(), CODE_SELLER_ID, inviteCode, nickname, regioninfo, gradeid, uuid).execute(CODE_SELLER_ID);
                        }
                    }
                }
                break;
            case R.id.tv_straight_login:
                finish();
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Gate for requesting a code: a non-empty user field that passes isMobileNumber, and a
     * non-empty password for which isNumber returns false. Evaluation stops at the first failing
     * check.
     */
    private boolean checkData() {
        boolean check = false;
        if (!ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))
                && !ToolsValidate.isEmpty(mPassEditText, getResources().getString(R.string.tip_password))
                && !ToolsValidate.isNumber(mPassEditText, getResources().getString(R.string.tip_password))
                && ToolsValidate.isMobileNumber(mUserEditText)
                ) {
            check = true;
        }
        return check;
    }

    /**
     * Same checks as checkData, plus a non-empty child name field; used before registration.
     */
    private boolean checkData2() {
        boolean check = false;
        if (!ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))
                && !ToolsValidate.isEmpty(mPassEditText, getResources().getString(R.string.tip_password))
                && !ToolsValidate.isNumber(mPassEditText, getResources().getString(R.string.tip_password))
                && ToolsValidate.isMobileNumber(mUserEditText)
                && !ToolsValidate.isEmpty(mChildEditText, getResources().getString(R.string.tip_child))) {
            check = true;
        }
        return check;
    }

    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // Runs before any URL check, so the loading dialog closes for every reply, matched or not.
        closeLoadingDialog();
        // Registration reply from either registration endpoint. On success json is a User; on
        // failure it is a String message, with a fixed fallback text when that is empty.
        if (url.startsWith("http://client.dordelix.com/ws/user.do?action=add") || url.startsWith("http://client.dordelix.com/ws/user.do?action=yxhRegister")) {// 注册
            if (isSuccess) {
                User user = (User) json;
                if (timer != null) {
                    timer.cancel();
                }
                register_get_msg_authentication.setEnabled(true);
                register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
                showSucRegUser(user);
                ToastView.makeText(this, getResources().getString(R.string.reg_success)).show();
            } else {
                String result = (String) json;
                if (!TextUtils.isNullOrEmpty(result)) {
                    ToastView.makeText(this, result).show();
                } else {
                    ToastView.makeText(this, "注册失败").show();
                }
            }
        } else if (url.startsWith(UrlConstant.SMSAUTHER)) {
            if (timer != null) {
                timer.cancel();
            }
            if (isSuccess) {// 获取验证码
                ToastView toastView = ToastView.makeText(this, getResources().getString(R.string.tip_valid20));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();
                // Counts this successful request against the same "register" key that
                // registerMoreThreed checks.
                DataUtils.registerAddCount(this,"register");
                msgAutherTimer();
            } else {
                register_get_msg_authentication.setEnabled(true);
                if (json != null) {
                    String message = json.toString();
                    // Takes the text between the last colon plus two characters and the last
                    // double quote. For {"msg":"abc"} the colon is at 6 and the last quote at 11,
                    // so substring(8, 11) gives abc.
                    ToastUtil.show(this, message.substring(message.lastIndexOf(":") + 2, message.lastIndexOf("\"")));
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.tip_submit_data_defeat));
                }
                register_get_msg_authentication.setText(getResources().getString(R.string.register_repeat_get_msg_authentication));
            }
        }else if(url.startsWith("http://api.service.example/ws/user.do?action=getVerifyCodePic&UUID={UUID}")){
            if(isSuccess){
                ResponseMsg<String> o = (ResponseMsg) json;
                if(o.getT()!=null){
                    imagurl = o.getT();
                    if(!TextUtils.isNullOrEmpty(imagurl)){
                        showDialog(this,phone,0,imagurl);
                    }
                }
            }
        }
    }

    /**
     * Success dialog whose amount depends on whether an invite code was typed: empty gives 50,
     * anything else gives 100. The title fills {username} and {password} from the returned User.
     */
    private void showSucRegUser(User user) {
        String inviteCode = register_invite_cod.getText().toString().trim();
        if (android.text.TextUtils.isEmpty(inviteCode)) {
            inviteCode = "50";
        } else {
            inviteCode = "100";
        }
        Spanned msg = Html.fromHtml("<FONT color='#FF0000'>恭喜注册成功!" + inviteCode + "</FONT><FONT color='#666666'>星币已经存入三好银行，请去优学荟APP—【我的】查看，进入设置完善相关信息，让孩子得到更多学习资源，还可获得</FONT><FONT color='#FF0000'>600</FONT><FONT color='#666666'>朵红花哦</FONT>");
        AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle(mContext.getResources().getString(R.string.tip_resgister_success_user).replace("{username}", user.getUsername()).replace("{password}", user.getPassword())).setMessage(msg).setPositiveButton(mContext.getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog also finishes the activity, returning to the previous screen.
                RegisterNewNewCodeActivity.this.finish();
            }
        }).create();
        dialog.show();
    }

    /**
     * Counts down from 60 once per second. The first tick runs at once and shows 59, and the 60th
     * tick reaches 0. That tick cancels the timer, re-enables the button and sets the
     * repeat-request label.
     */
    public void msgAutherTimer() {
        timeCount = 60;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so only the counter changes here.
                timeCount--;
                if (timeCount <= 0) {
                    timer.cancel();
                }
                // View changes are posted to the main thread because Android views may only be
                // touched from it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        register_get_msg_authentication.setText(getResources().getString(R.string.tip_count_down) + timeCount + getResources().getString(R.string.tip_second));
                        if (timeCount <= 0) {
                            register_get_msg_authentication.setEnabled(true);
                            register_get_msg_authentication.setText(getResources().getString(R.string.register_repeat_get_msg_authentication));
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mUserModel != null) {
            mUserModel.removeResponseListener(this);
        }
        closeLoadingDialog();
    }

    /**
     * Plain GET on the given URL. It joins the response lines as UTF-8 with no line breaks, and
     * returns "" on a non-200 status or any I/O error.
     */
    String getNetIp(String ipaddr) {
        try {
            URL infoUrl = null;
            infoUrl = new URL(ipaddr);
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line);
                inStream.close();
                return strber.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Picture-code URL from the latest picture reply handled in OnMessageResponse.
     */
    String imagurl ;


    /**
     * Walks every interface and its addresses in enumeration order and returns the first
     * non-loopback address, which may be IPv4 or IPv6. It returns null when there is none or when
     * listing interfaces throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("RegisterActivity", ex.toString());
        }
        return null;
    }

    /**
     * Carries the registration form across the background IP lookup. doInBackground fetches the IP
     * text, and onPostExecute, back on the main thread, hands it and the stored fields to regYXH.
     */
    class GetNetIpTask extends AsyncTask<Integer, Void, String> {
        String name;
        String password;
        String code;
        String deviceId;
        int sellerId;
        String inviteCode;
        String nickname;
        String regioninfo;
        String gradeid;
        String uuid;

        @Override
        protected void onPreExecute() {
            // showDlg runs on the main thread before the background work starts and is closed by
            // dimissDlg in onPostExecute.
            showDlg();
            super.onPreExecute();
        }

        public GetNetIpTask(String name, String password, String code, String deviceId, int sellerId, String uuid) {
            super();
            this.name = name;
            this.password = password;
            this.code = code;
            this.deviceId = deviceId;
            this.sellerId = sellerId;
            this.uuid = uuid;
        }

        public GetNetIpTask(String name, String password, String code, String deviceId, int sellerId, String inviteCode, String uuid) {
            super();
            this.name = name;
            this.password = password;
            this.code = code;
            this.deviceId = deviceId;
            this.sellerId = sellerId;
            this.uuid = uuid;
            this.inviteCode = inviteCode;
        }

        public GetNetIpTask(String name, String password, String code, String deviceId, int sellerId, String inviteCode, String nickname, String regioninfo, String gradeid, String uuid) {
            super();
            this.name = name;
            this.password = password;
            this.code = code;
            this.deviceId = deviceId;
            this.sellerId = sellerId;
            this.inviteCode = inviteCode;
            this.nickname = nickname;
            this.regioninfo = regioninfo;
            this.gradeid = gradeid;
            this.uuid = uuid;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Network access stays off the main thread here. An empty result still lets
            // registration go ahead with "".
            String netIp = getNetIp();
            return netIp;
        }

        @Override
        protected void onPostExecute(String result) {
            // dimissDlg closes the task's dialog; the loading dialog from the click stays open
            // until the registration reply arrives.
            dimissDlg();
            int channelCode = 0;
            try {
                // The install market string is trimmed and parsed as an integer. Any failure, such
                // as a non-numeric value or a null, leaves channelCode at 0.
                channelCode = Integer.valueOf(InstallUtils.getInstallMarket(mContext).trim());
            } catch (Exception e) {
            }
            mUserModel.regYXH(name, password, code, deviceId, result, channelCode, inviteCode, nickname, regioninfo, gradeid);
            super.onPostExecute(result);
        }
    }

    /**
     * Queries a public IP-info service and builds "ip(country area区 region city isp)". It returns
     * "" on a non-200 status, a code other than "0", or any exception, including a missing JSON
     * key.
     */
    public static String getNetIp() {

        URL infoUrl = null;
        InputStream inStream = null;
        String IP = "";
        try {
            infoUrl = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip="+"myip");
            HttpURLConnection connection = (HttpURLConnection) infoUrl.openConnection();
            connection.setUseCaches(false);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = connection.getInputStream();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inStream));
                String tmpString = "";
                StringBuilder retJSON = new StringBuilder();
                while ((tmpString = bReader.readLine()) != null) {
                    // Lines are kept separated with newlines before the whole text is parsed as
                    // one JSON object.
                    retJSON.append(tmpString + "\n");
                }
                JSONObject jsonObject = new JSONObject(retJSON.toString());
                String code = jsonObject.getString("code");
                // Only code "0" is read as success; any other value only logs and leaves IP as "".
                if (code.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    IP = data.getString("ip") + "(" + data.getString("country") + data.getString("area") + "区" + data.getString("region") + data.getString("city") + data.getString("isp") + ")";
                    Log.e("提示", "您的IP地址是：" + IP);
                } else {
                    Log.e("提示", "IP接口异常，无法获取IP地址！");
                }
            } else {
                Log.e("提示", "网络连接异常，无法获取IP地址！");
            }
        } catch (Exception e) {
            IP = "";
            Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());
        }
        return IP;
    }
    /**
     * Shows the picture-code dialog and loads imgurl into its image view. Confirming sends phone,
     * the activity's current uuid and the typed text through a new UserModel, whose replies are
     * handled by the anonymous listener below. The code argument is not read here.
     */
    public void showDialog(final Activity sContext, final String phone,int code,String imgurl){
        View view = sContext.getLayoutInflater().inflate(R.layout.dialog_verification_code_message, null);
        TextView OK_tv = (TextView) view.findViewById(R.id.btn_dlg_msg);
        ImageView cancel_iv = (ImageView) view.findViewById(R.id.finish_mes_dialog);
        final ImageView iv_img_code1 = (ImageView) view.findViewById(R.id.iv_img_code1);
        final EditText import3EditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
        final AlertDialog builder = new AlertDialog.Builder(sContext).create();
        // The AlertDialog is shown before its window content is replaced with the custom view.
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the soft
        // keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageLoader.getInstance().displayImage(imgurl, iv_img_code1);
        OK_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty picture code only shows a toast; no request is sent.
                if(TextUtils.isNullOrEmpty(import3EditText.getText().toString())){
                    ToastUtil.show(sContext,"请输入图片验证码");
                }else{
                // Each confirm click builds a separate UserModel with its own listener,
                // independent of mUserModel.
                final UserModel userModel = new UserModel(sContext);
                // Uses the activity's uuid field, which a failed attempt below replaces, so each
                // retry goes out with the newest uuid.
                userModel.ToSendMes(phone, uuid, import3EditText.getText().toString());
                userModel.addResponseListener(
                        new BusinessResponse() {
                            @Override
                            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                                // On success the countdown starts and the dialog closes. On
                                // failure a new uuid is made, a fresh picture is requested for it,
                                // and the server message or a default text is shown.
                                if (url.startsWith("http://api.service.example/ws/user.do?action=verifycode2&phone={phone}&UUID={UUID}&code={code}")) {
                                    ResponseMsg<String> jsonObj = (ResponseMsg<String>) json;
                                    if (isSuccess) {
                                        ToastView.makeText(sContext, "验证码获取成功\n"+getString(R.string.tip_valid20)).show();
                                        msgAutherTimer();
                                        builder.dismiss();
                                    } else {
                                        // Replacing uuid here keeps the next picture and the next
                                        // submission paired under the same value.
                                        uuid = UUID.randomUUID().toString().replaceAll("-", "");
                                        userModel.GetVerifyCode(uuid);
                                        ToastView.makeText(sContext, jsonObj != null ? jsonObj.getMsg() : getString(R.string.tip_submit_data_defeat)).show();
                                    }
                                }else if(url.startsWith("http://api.service.example/ws/user.do?action=getVerifyCodePic&UUID={UUID}")){
                                    if(isSuccess){
                                        ResponseMsg<String> o = (ResponseMsg) json;
                                        if(o.getT()!=null){
                                            String imagurl = o.getT();
                                            if(!TextUtils.isNullOrEmpty(imagurl)){
                                                ImageLoader.getInstance().displayImage(imagurl, iv_img_code1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                );
            }
            }
        });
        // The close icon only dismisses the dialog; no request is made and uuid is kept.
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Window w = builder.getWindow();
        w.setWindowAnimations(R.style.PopupAnimation);
        builder.show();
        builder.getWindow().setContentView(view);
        WindowManager windowManager = sContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The dialog width is 80% of the display width, truncated to an int: on a 1080-pixel-wide
        // screen that is 864.
        lp.width = (int) (display.getWidth() * 0.8);
        builder.getWindow().setAttributes(lp);
    }
}
