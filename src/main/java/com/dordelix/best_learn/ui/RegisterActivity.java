/*
 * Runs the registration screen: the user enters a mobile account, password, child nickname and
 * optional invite code, picks province, city, county and grade from dialogs, requests an SMS code,
 * then submits. Region choices come from the local xUtils database and are held as ids in the
 * check fields, with 0 meaning nothing chosen yet. Requests go through UserModel, and results come
 * back to OnMessageResponse, which is registered as a listener in initUI and removed in onDestroy.
 * Submitting first fetches the public IP on a background task, then calls regYXH with the IP and
 * the install channel code.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AndroidSystemInfo;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.InstallUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.util.XUtilsDBManager;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements BusinessResponse {
	/** 默认sellerId */
	private static final int CODE_SELLER_ID = 0;
	/**
	 * The single progress dialog this screen tracks; showProgressDialog and dismissDialog keep at
	 * most one open.
	 */
	ProgressDialog dialog;
	/** 用户帐号 */
	@ViewInject(R.id.register_user)
	private EditText mUserEditText;
	/** 孩子昵称 */
	@ViewInject(R.id.register_child)
	private EditText mChildEditText;
	
	/** 密码 */
	@ViewInject(R.id.register_pass)
	private EditText mPassEditText;
	/** 重复密码 */
	@ViewInject(R.id.register_repeat_pass)
	private EditText mRepeatPassEditText;
	/** 注册 */
	@ViewInject(R.id.register_btn)
	private Button register_btn;
	/** 获得短信验证码 */
	@ViewInject(R.id.register_get_msg_authentication)
	private Button register_get_msg_authentication;
	/** 输入短信验证码 */
	@ViewInject(R.id.register_input_msg_authentication)
	private EditText register_input_msg_authentication;
	/** 邀请码 */
	@ViewInject(R.id.register_invite_cod)
	private EditText register_invite_cod;
	/** 注册Model */
	private UserModel mUserModel;
	/**
	 * Tapping this row opens the province picker.
	 */
	@ViewInject(R.id.rl_province)
	private RelativeLayout rl_province;
	@ViewInject(R.id.rl_city)
	private RelativeLayout rl_city;
	@ViewInject(R.id.rl_counties)
	private RelativeLayout rl_counties;
	@ViewInject(R.id.rl_year)
	private RelativeLayout rl_year;
	@ViewInject(R.id.tv_year)
	TextView tv_year;
	/**
	 * Rows of the picker dialog shown most recently for each level; DialogOnClick indexes them by
	 * the tapped position, so each list must match the dialog built from it.
	 */
	List<ShengFenModel> mShengFenModels;
	List<QuXianModel> mQuXianModels;
	List<CitisModel> mCitisModels;
	@ViewInject(R.id.aream_shengfen)
	TextView aream_shengfen;
	@ViewInject(R.id.aream_xianqu)
	TextView aream_xianqu;
	@ViewInject(R.id.aream_citis)
	TextView aream_citis;
	/**
	 * The stored user loaded in initUI; OnMessageResponse declares a local of the same name that
	 * hides it.
	 */
	User user;

	/**
	 * Cancels any dialog already open before showing a new one, so the field never loses track of
	 * an open dialog. The dialog is indeterminate and can be cancelled.
	 */
	public void showProgressDialog(String promitMsg){
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = ProgressDialog.show(RegisterActivity.this, null,
				promitMsg, true, true);
	}
	/**
	 * Nulls the field so a later showProgressDialog does not cancel a dialog that is already gone.
	 */
	public void dismissDialog(){
		if (dialog != null) {
			dialog.cancel();
		}
		dialog=null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);

		//设置透明状态栏
		StatusBarUtil.setTransparent(this);

		// Injection must follow setContentView, because the @ViewInject fields are looked up in
		// the inflated layout.
		ViewUtils.inject(this);
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		mUserModel = new UserModel(this);
		// Without this registration, neither SMS nor registration results reach OnMessageResponse.
		mUserModel.addResponseListener(this);
		user=DataUtils.getUser(this);
		// The database handle used by the province, city and county pickers.
		db =( XUtilsDBManager.createDBUtils(this));
	}
	DbUtils db ;
	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({R.id.register_get_msg_authentication,R.id.register_btn,
			R.id.btn_back,R.id.rl_province,R.id.rl_city,R.id.rl_counties,R.id.rl_year})
	public void OnViewClick(View view) {

		switch (view.getId()) {
		// 点击获得短息验证码
		case R.id.register_get_msg_authentication:
			// checkData must pass before the daily limit is checked, so invalid input never uses
			// up an attempt.
			if (checkData()) {
				// A false result from this limit check for the "register" key stops the request.
				// The count rises only after a successful SMS response, in OnMessageResponse.
				if(!DataUtils.registerMoreThreed(RegisterActivity.this, "register")){
					ToastUtil.show(RegisterActivity.this,getResources().getString(R.string.tip_haveto_comeback_tomorrow));
					return;
				}
				showProgressDialog(getResources().getString(R.string.tip_getting_msg_authentication));
				
				// The button stays disabled until the response arrives; on success the countdown
				// from msgAutherTimer re-enables it.
				register_get_msg_authentication.setEnabled(false);
				String phone = mUserEditText.getText().toString();
				mUserModel.getMsgAuther(phone);
			}
			break;
		// 点击注册按钮
		case R.id.register_btn:
			// checkData2 also needs the nickname and all four picker selections to be non-zero.
			if (!(checkData2())) {
				ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tip_check_infomation_is_correct));
				return;
			}
			if (ToolsValidate.isNumber(register_input_msg_authentication,
					getResources().getString(R.string.tip_authentication))) {
				ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tip_check_infomation_is_correct));
				return;
			}
			// Any running SMS countdown is stopped and the button reset before the slower IP
			// lookup and submit begin.
			if (timer != null) {
				timer.cancel();
			}
			register_get_msg_authentication.setEnabled(true);
			register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
			showProgressDialog(getResources().getString(R.string.tip_registing_please_wait));
			
			String name = mUserEditText.getText().toString();
			String password = mPassEditText.getText().toString();
			String code = register_input_msg_authentication.getText().toString();
			String inviteCode = register_invite_cod.getText().toString();
			if (ToolsValidate.isMatchPasswordRequire(RegisterActivity.this,password)) {
				if(TextUtils.isNullOrEmpty(inviteCode)){
					inviteCode="";
				}
				AndroidSystemInfo info = ToolsKit.getAndroidSystemInfo(this);
				
				String nickname=mChildEditText.getText().toString();
				// Joins the three chosen ids with dashes, e.g. province 11, city 1101, county
				// 110105 gives "11-1101-110105".
				String regioninfo=checkShengFen+"-"+checkCitis+"-"+checkQuXian;
				String gradeid=checkYear+"";
				// The registration call happens in the task's onPostExecute, after the IP lookup;
				// the Integer passed to execute is ignored by doInBackground.
				new GetNetIpTask(name, password, code, info.getDevice(),CODE_SELLER_ID, inviteCode,nickname,regioninfo,""+gradeid).execute(CODE_SELLER_ID);
			}
			break;
		case R.id.btn_back:
			finish();
			break;	
		case R.id.rl_province:
			 
			try {
				// Every stored province row is loaded. A null or empty result shows a no-data
				// toast and no dialog, and a DbException leaves the screen unchanged.
				mShengFenModels = db.findAll(ShengFenModel.class);
				if (mShengFenModels == null || mShengFenModels.size() == 0) {
					ToastView
							.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_have_no_data))
							.show();
					return;
				}
				String[] diquInfos = new String[mShengFenModels.size()];
				for (int j = 0; j < mShengFenModels.size(); j++) {
					diquInfos[j] = mShengFenModels.get(j).getProvincename();
				}
				// Tag 1 tells DialogOnClick to treat the pick as a province.
				dialogDiQu(getResources().getString(R.string.title_spirit_bi_province), diquInfos, 1);
				
			} catch (DbException e) {
				
			}
			break;
		case R.id.rl_city:
			if(checkShengFen==0){
				ToastView
				.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_choose_province))
				.show();
				return;
			}
			try {
				// Cities are filtered by the chosen province id, so a province must be picked
				// first, as the check above requires.
				mCitisModels = db.findAll(Selector.from(CitisModel.class).where("provinceid","=",checkShengFen));
				if (mCitisModels == null	|| mCitisModels.size() == 0) {
					ToastView
							.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_have_no_data))
							.show();

					return;
				}
				String[] diquInfos = new String[mCitisModels.size()];
				for (int j = 0; j < mCitisModels.size(); j++) {
					diquInfos[j] = mCitisModels.get(j).getCityname();
				}
				dialogDiQu(getResources().getString(R.string.title_spirit_bi_city), diquInfos, 2);

				
				} catch (DbException e) {
					
				}
			break;
		case R.id.rl_counties:
			if(checkShengFen==0){
				ToastView
				.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_choose_province))
				.show();
				return;
			}
			if(checkCitis==0){
				ToastView
				.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_choose_city))
				.show();
				return;
			}
			
			try {
				// Counties are filtered by the chosen city id. Both the province and city checks
				// must pass first.
				mQuXianModels =db.findAll(Selector.from(QuXianModel.class).where("cityid","=",checkCitis));
				if (mQuXianModels == null || mQuXianModels.size() == 0) {
					ToastView
							.makeText(RegisterActivity.this,getResources().getString(R.string.title_spirit_bi_have_no_data))
							.show();
					return;
				}
				String[] diquInfos = new String[mQuXianModels.size()];
				for (int j = 0; j < mQuXianModels.size(); j++) {
					diquInfos[j] = mQuXianModels.get(j).getAreaname();
				}
				dialogDiQu(getResources().getString(R.string.title_spirit_bi_country), diquInfos, 3);
				
			} catch (DbException e) {
				
			}
			break;
	
		case R.id.rl_year:
			showYearDialog();
			break;
	
		default:
			break;
		}

	}
	/**
	 * Selected ids for province, county and city, and the grade number; 0 means unset, and
	 * checkData2 rejects any 0.
	 */
	int checkShengFen=0;
	int checkQuXian=0;
	int checkCitis=0;
	int checkYear=0;
	private void showYearDialog(){
		final String[] diquInfos = getResources().getStringArray(R.array.grade_arrays);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(getResources().getString(R.string.tip_submit_choose_year))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(diquInfos, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored one-based, so the first grade becomes 1 and 0 can stay the unset
						// marker; the result is sent as gradeid.
						checkYear= which+1;
						tv_year.setText(diquInfos[which]);
					}
				}).setNegativeButton(getResources().getString(R.string.tip_cancel), null);
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.show();
	}
	
	/**
	 * Shows the names as a list; tag 1, 2 or 3 tells DialogOnClick which level was picked.
	 */
	public void dialogDiQu(String diquName,
			final String[] diquInfos,
			final int tag) {

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(getResources().getString(R.string.tip_submit_choose)+diquName)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(diquInfos, new DialogOnClick(tag, diquInfos)).setNegativeButton(getResources().getString(R.string.tip_cancel), null);
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.show();
	}
	
	/**
	 * Applies a pick to the matching check field and label. Picking a different province clears
	 * the city and county, and a different city clears the county, so a stale lower level is never
	 * submitted. Picking the same one again keeps the lower choices.
	 */
	class DialogOnClick implements DialogInterface.OnClickListener {
		int tag;
		String[] diquInfos;
		public DialogOnClick(int tag,final String[] diquInfos) {
			this.tag=tag;
			this.diquInfos=diquInfos;
		}	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(tag==1){
				if(checkShengFen!=mShengFenModels.get(which).getProvinceid()){
					checkQuXian=0;
					checkCitis=0;
					mCitisModels=null;
					mQuXianModels=null;
					aream_citis.setText("");
					aream_xianqu.setText("");
				}
				checkShengFen=mShengFenModels.get(which).getProvinceid();
				aream_shengfen.setText(diquInfos[which]);
				
			}else if(tag==2){
				if(checkCitis!=mCitisModels.get(which).getCityid()){
					checkQuXian=0;
					mQuXianModels=null;
					aream_xianqu.setText("");
				}
				checkCitis= mCitisModels.get(which).getCityid();
				aream_citis.setText(diquInfos[which]);
				
			}else if(tag==3){
				checkQuXian=mQuXianModels.get(which).getAreaid();
				aream_xianqu.setText(diquInfos[which]);
			}
			
			
		}
	}
	

	/**
	 * 短信验证码获取情况检测
	 * 
	 * @return
	 */
	private boolean checkData() {
		// The && chain stops at the first failing check. Only the fields the SMS request needs are
		// checked here: the account must be non-empty and a mobile number, and the password must
		// be non-empty with isNumber returning false.
		return !ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))
				&& !ToolsValidate.isEmpty(mPassEditText, getResources().getString(R.string.tip_password))
				&& !ToolsValidate.isNumber(mPassEditText, getResources().getString(R.string.tip_password))
				&& ToolsValidate.isMobileNumber(mUserEditText);
	}
	/**
	 * 注册信息检测
	 * 
	 * @return
	 */
	private boolean checkData2() {
		return !ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))
				&& !ToolsValidate.isEmpty(mPassEditText, getResources().getString(R.string.tip_password))
				&& !ToolsValidate.isNumber(mPassEditText, getResources().getString(R.string.tip_password))
				&& ToolsValidate.isMobileNumber(mUserEditText)
				&& !ToolsValidate.isEmpty(mChildEditText, getResources().getString(R.string.tip_child))
				&& checkShengFen!=0
				&& checkCitis!=0
				&& checkQuXian!=0
				&& checkYear!=0
				;
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// The progress dialog is closed for every response, before the URL is checked.
		dismissDialog();
		// Registration responses are matched by either of two endpoint prefixes; jo is cast to
		// User in both the success and failure branches.
		if (url.startsWith("http://client.learnapp.example/ws/user.do?action=add")||url.startsWith("http://client.dordelix.com/ws/user.do?action=yxhRegister2")) {
			User user=(User)jo;
			if(isSuccess){
				// After success, the countdown stops and the SMS button is reset before the result
				// dialog is shown.
				if(timer!=null){
					timer.cancel();
				}
				
				register_get_msg_authentication.setEnabled(true);
				register_get_msg_authentication.setText(getResources().getString(R.string.register_get_msg_authentication));
				showSucRegUser(user);
				ToastView.makeText(RegisterActivity.this, getResources().getString(R.string.reg_success)).show();
				
			}else{
				if(user!=null){
					BasicData mBasicData = user.getBasicDatas();
					if(mBasicData!=null){
						// On failure the server message comes from the user's BasicData; if the
						// user or its BasicData is null, nothing is shown.
						ToastView.makeText(RegisterActivity.this, mBasicData.getMsg()).show();
					}
					
				}
				
			}
				
			
		} else if (url.startsWith(UrlConstant.SMSAUTHER)) {
			// Any earlier countdown is cancelled so that two timers never update the button
			// together.
			if(timer!=null){
				timer.cancel();
			}
			if (isSuccess) {
				ToastView toastView = ToastView.makeText(RegisterActivity.this, getResources().getString(R.string.tip_valid20));
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				// Only a successful send adds to the daily count that registerMoreThreed checks.
				DataUtils.registerAddCount(RegisterActivity.this, "register");
				msgAutherTimer();
			} else {
				register_get_msg_authentication.setEnabled(true);
				if(jo!=null){
					String josnString=jo.toString();
					// Takes the text from two characters after the last colon up to the last
					// double quote, e.g. {"msg":"bad code"} gives bad code.
					ToastUtil.show(RegisterActivity.this, josnString.substring(josnString.lastIndexOf(":")+2,josnString.lastIndexOf("\"")));
				}else{
					ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tip_submit_data_defeat));
				}
				register_get_msg_authentication.setText(getResources().getString(R.string.register_repeat_get_msg_authentication));
			}
		}

	}
	private void showRegSucTip() {
		new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(mContext.getResources().getString(R.string.tip_resgister_success))
				.setPositiveButton(mContext.getResources().getString(R.string.reg_login), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						RegisterActivity.this.finish();
					}
				}).create()
				.show();
	}
	/**
	 * The dialog title template has {username} and {password} placeholders filled from the
	 * returned user; confirming closes the screen.
	 */
	private void showSucRegUser(User user) {
		new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(mContext.getResources().getString(R.string.tip_resgister_success_user).replace("{username}", user.getUsername()).replace("{password}", user.getPassword()))
				.setPositiveButton(mContext.getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						RegisterActivity.this.finish();
					}
				}).create()
				.show();
	}
	/**
	 * The countdown timer; the SMS branch, register click and onDestroy each cancel it.
	 */
	Timer timer = null;
	int timeCount=60;
	public void msgAutherTimer() {
		// The count resets to 60 on each start, and the first tick runs at once, so the button
		// first shows 59.
		timeCount=60;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The count drops on the timer thread, but the label is changed only inside
				// runOnUiThread, because views may be touched only on the main thread.
				timeCount--;
				if (timeCount <= 0) {
					timer.cancel();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						register_get_msg_authentication.setText(getResources().getString(R.string.tip_count_down)+timeCount+getResources().getString(R.string.tip_second));
						// At zero the button is re-enabled with the resend text; calling cancel
						// again is harmless since Timer.cancel can be called repeatedly.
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
		// Stopping the timer here keeps it from posting label updates after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (null != mUserModel) {
			mUserModel.removeResponseListener(this);
		}
	}

    /** 
     * 根据url获取网络IP地址 
     *  
     * @param ipaddr 
     * @return result 
     */  
    String getNetIp(String ipaddr) {  
        // Returns the response body with lines joined with no separator, e.g. lines "a" and "b"
        // give "ab". A non-200 status or an IO error gives "".
        URL infoUrl = null;  
        InputStream inStream = null;  
        String line = "";  
  
        try {  
            infoUrl = new URL(ipaddr);  
            URLConnection connection = infoUrl.openConnection();  
            HttpURLConnection httpConnection = (HttpURLConnection) connection;  
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {  
                inStream = httpConnection.getInputStream();  
                BufferedReader reader = new BufferedReader(new InputStreamReader(  
                        inStream, "utf-8"));  
                StringBuilder strber = new StringBuilder();  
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
	 * 
	 * @return 获得本地ip
	 */
	public String getLocalIpAddress() {
		try {
			// Interfaces and their addresses are walked in enumeration order. The first
			// non-loopback address is returned, and it may be IPv4 or IPv6. It returns null if
			// none is found or enumeration fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIp = intf.getInetAddresses(); enumIp
						.hasMoreElements();) {
					InetAddress inetAddress = enumIp.nextElement();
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
	 * 获取ip
	 * @return
	 */
	public static String getNetIp() {
		// Makes a blocking network call, so it must run off the main thread; GetNetIpTask calls it
		// from doInBackground.
		String IP="";
		try {
			// 使用HttpURLConnection网络请求第三方接口获取IP地址信息
			String address = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
			URL url = new URL(address);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setUseCaches(false);// 设置不用缓存
			if (connection.getResponseCode() == 200) {// 成功返回200
				InputStream in = connection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				StringBuilder retJSON = new StringBuilder();
				String tmpString = "";
				while ((tmpString = reader.readLine()) != null) {
					retJSON.append(tmpString + "\n");// 以JSON格式一次性获取返回字符串
				}
				JSONObject jsonObject = new JSONObject(retJSON.toString());
				// 先JSON对象判断是否获取IP信息成功
				if (jsonObject.getString("code").equals("0")) {
					jsonObject = jsonObject.getJSONObject("data");

					// Builds the ip followed by country, area, region, city and isp in
					// parentheses; this whole string is sent to regYXH as the IP value.
					IP = jsonObject.getString("ip") + "("
							+ jsonObject.getString("country") + jsonObject.getString("area")
							+ "区" + jsonObject.getString("region") + jsonObject.getString("city")
							+ jsonObject.getString("isp") + ")";
					Log.e("提示", "您的IP地址是：" + IP);
				} else {
					IP="";
					Log.e("提示", "IP接口异常，无法获取IP地址！");
				}
			} else {
				IP="";
				Log.e("提示", "网络连接异常，无法获取IP地址！");
			}
		} catch (Exception e) {
			IP="";
			Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());

		}
		return IP;
	}   
	/**
	 * 获取网络IP后提交注册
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
		@Override
		protected void onPreExecute() {
			showDlg();
			super.onPreExecute();
		}
		public GetNetIpTask(String name, String password, String code,String deviceId, int sellerId) {
			super();
			this.name = name;
			this.password = password;
			this.code = code;
			this.deviceId = deviceId;
			this.sellerId=sellerId;
		}
		public GetNetIpTask(String name, String password, String code,String deviceId, int sellerId,String inviteCode) {
			super();
			this.name = name;
			this.password = password;
			this.code = code;
			this.deviceId = deviceId;
			this.sellerId=sellerId;
			this.inviteCode=inviteCode;
		}
		public GetNetIpTask(String name, String password, String code,String deviceId, int sellerId,String inviteCode,String nickname,String regioninfo,String gradeid) {
			super();
			this.name = name;
			this.password = password;
			this.code = code;
			this.deviceId = deviceId;
			this.sellerId=sellerId;
			this.inviteCode=inviteCode;
			this.nickname=nickname;
			this.regioninfo=regioninfo;
			this.gradeid=gradeid;
		}
		@Override
		protected String doInBackground(Integer... params) {
			// Only the IP string is fetched here; the form values are used later, in
			// onPostExecute.
			return  getNetIp();  
		}

		@Override
		protected void onPostExecute(String result) {
			dimissDlg();
			int channelCode=0;
			// The install market value is trimmed and parsed as an int; any failure, such as null
			// or non-numeric text, leaves channelCode at 0.
			try{
				channelCode=Integer.valueOf(InstallUtils.getInstallMarket(mContext).trim());
			}catch(Exception e){
			}
			// Runs on the main thread. The IP may be "" when the lookup failed, and the response
			// comes back through OnMessageResponse.
			mUserModel.regYXH(name, password, code, deviceId, result,channelCode,inviteCode,nickname,regioninfo,gradeid);
			super.onPostExecute(result);
		}
		
	}
}
