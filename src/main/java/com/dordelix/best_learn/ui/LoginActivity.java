/*
 * Login screen that checks a phone number and password, sends them through a UserModel, and
 * handles the server replies in OnMessageResponse, which init registers as the listener. init must
 * run first because it creates userModel and db, which the login flow, the area-table loaders and
 * the traffic report all use. On start it fills province, city and district tables from bundled
 * JSON files, asks the server for city and district lists, and reports traffic counted since the
 * last report along with an id hashed from device identifiers. After a successful login it saves
 * the user and password and adds a JPush tag built from the user id. It then opens a display page
 * or requests a notice, and finishes. For users with role code "4" it starts a time-control
 * service and registers a receiver that opens a system shutdown activity.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.course_market.IndexNewActivity;
import com.dordelix.best_learn.course_market.jpush.ExampleUtil;
import com.dordelix.best_learn.dialog.LeadUserToRegDialog;
import com.dordelix.best_learn.dialog.ReqLoginUserInfoDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.service.TimeControlService;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class LoginActivity extends BaseActivity implements BusinessResponse {

	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1111;
	private static final int PERMISSION_REQUEST_CODE = 1;
	private static final String READ_SETTINGS_PERMISSION = "com.android.launcher.permission.READ_SETTINGS";
	/**
	 * Read from the "code" extra in onCreate; -1 when the extra is absent.
	 */
	int mCode = -1;
	int action = -1;
	Context context;
	private FlippingLoadingDialog mLoadingDialog;
	private static final String TAG = LoginActivity.class.getSimpleName();

	@ViewInject(R.id.login_user)
	private EditText mUserEditText;
	@ViewInject(R.id.login_pass)
	private EditText mPassEditText;
	@ViewInject(R.id.login_forget)
	TextView login_forget;
	@ViewInject(R.id.iv_selector)
	ImageView iv_selector;
	/**
	 * Holds the "exit" extra. When it equals "exit", the back key goes to IndexNewActivity instead
	 * of finishing.
	 */
	String mString = "";
	User user;
	/**
	 * From the "type" extra, default 0. Only the value 2 changes what a successful login opens.
	 */
	private int type = 0;
	/**
	 * Remembers the password sent with login2 so the asynchronous reply can store it and pass it
	 * on, since the reply's user object is given this value before saving.
	 */
	private String currentPassword;
	UserModel userModel;
	DbUtils db;
	AlertDialog mLeadingDialog = null;

	@Deprecated
	public void testIntent() {
		Intent intent = new Intent();
		intent.setClass(this, UpLoadPicActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);

		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		init();
		test();

		currentUser = DataUtils.getUser(mContext);
		if(currentUser!=null&&currentUser.getRolecode().equals("4")){

			startService(new Intent(this, TimeControlService.class));
			mAutoShutdownReceiver = new AutoShutdownReceiver();
			// The action string is the same value as AutoShutdownReceiver.ACTION_SHUT_DOWN, so the
			// receiver's own action check passes for broadcasts matched by this filter.
			IntentFilter filter = new IntentFilter("com.dordelix.best_learn.action.SHUT_DOWN");
			registerReceiver(mAutoShutdownReceiver, filter);
		}

		// 初始化极光推送
		try {
			JPushInterface.setDebugMode(false);
			JPushInterface.resumePush(getApplicationContext());
		} catch (Exception e) {
			Log.e(TAG, "=======>>>极光推送 init error!!!");
		}
		context = this;

		mCode = getIntent().getIntExtra("code", -1);

	}
	@Override
	protected  void onResume(){
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause(){
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	/**
	 * Shows the lead-to-register dialog only when the stored first-install flag is true. That flag
	 * is cleared when the client-install reply in OnMessageResponse succeeds. Each button runs its
	 * action first and then dismisses the dialog.
	 */
	private void leadUsersToRegister(){
		if (DataUtils.getIsFirstInstall(mContext)){

			final LeadUserToRegDialog dialog = new LeadUserToRegDialog(mContext);
			dialog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toTeset();
					if (dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});

			dialog.setOnNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toRegisterUI();
					if (dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
			dialog.show();
		}
	}

	private void toRegisterUI(){
		Intent intent = new Intent(mContext, RegisterNewNewCodeActivity.class);
		startActivity(intent);
	}

	/**
	 * Asks the server for the default register paper. The loading dialog is shown only if one
	 * exists, and one is created only when the login button is pressed.
	 */
	private void toTeset(){
		userModel.getDefaultRegisterPaper();

		if (mLoadingDialog != null){
			mLoadingDialog.show();
		}
	}

	/**
	 * Opens the paper in WebViewActivity, passing "dopaper" as the code and the paper id.
	 */
	private void showDoExerciserDialog(final ExamPaper examPaper){
		Intent intent = new Intent();
		intent.putExtra("code",  "dopaper");
		intent.putExtra("id",  examPaper.getId());
		intent.setClass(mContext, WebViewActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
			}

		}
	}

	/**
	 * Sets up state from the launch intent, pre-fills the saved login, hashes a device id, reports
	 * traffic for a logged-in user, and starts loading the area tables.
	 */
	public void init() {

		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
		}
		// getIntent() is not null-checked here as it is above.
		mString = getIntent().getStringExtra("exit");

		login_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		userModel = new UserModel(this);
		userModel.addResponseListener(this);


		db = XUtilsDBManager.createDBUtils(this);
		User user = DataUtils.getUser(this);

		String userLoginConf = DataUtils.getLatestLoginInfo(mContext);
		if (userLoginConf != null && !"".equals(userLoginConf)) {
			// The saved login has the form name#password. If there is no '#', index 1 throws and
			// is caught, so only the name field is filled.
			try{
				mUserEditText.setText(userLoginConf.split("#")[0]);
				mPassEditText.setText(userLoginConf.split("#")[1]);
			} catch (Exception e){

			}
		}

		TelephonyManager tm = (TelephonyManager) this
				.getBaseContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null id into the text "null", so the hashCode calls below
		// never meet null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
				getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The UUID's high 64 bits come from the Android id's hash. The low 64 bits combine the
		// device id's hash, shifted into the upper half, with the SIM serial's hash.
		UUID deviceUuid = new UUID(
				androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		// Only a stored user with uid above 0 triggers a traffic report.
		if (user.getUid() > 0 ) {
			reportTrafficUsage(user.getUid(),uniqueId);
		}

		// Flags 1, 2 and 3 mark the province, city and district tables as loaded. If all three are
		// set, only the server requests run. Otherwise the bundled files are read on a background
		// thread first, so parsing and database writes stay off the UI thread.
		if (DataUtils.readAreamInfoExist(this, 1) && DataUtils.readAreamInfoExist(this, 2)
				&& DataUtils.readAreamInfoExist(this, 3)) {
			initCityInfo();
			initXianQuInfo();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					InitAreamInfo();
					initCityInfo();
					initXianQuInfo();
				}
			}).start();
		}

	}

	/**
	 * 获取所有城市列表
	 */
	public void initCityInfo(){
		userModel.getQuanGuoCitisInfos();;
	}

	/**
	 * 获取所有县区列表
	 */
	public void initXianQuInfo(){
		userModel.getQuanGuoXianQuInfos();;
	}


	/**
	 * Loads each table that is not yet flagged. The flag is written only when that loader returns
	 * true, so a failed load is retried on a later start.
	 */
	public void InitAreamInfo() {

		if (!DataUtils.readAreamInfoExist(this, 1)) {
			Boolean isTrue = getShengfenDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(this, 1);
			}
		}
		if (!DataUtils.readAreamInfoExist(this, 2)) {
			Boolean isTrue = getCitiDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(this, 2);
			}
		}
		if (!DataUtils.readAreamInfoExist(this, 3)) {
			Boolean isTrue = getAreaDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(
						this, 3);
			}
		}
	}

	/**
	 * 从assets目录中读取省份信息,并写入数据库
	 *
	 * @param context
	 */
	public boolean getShengfenDate(Context context) {
		List<ShengFenModel> mShengFenModels;
		Gson gson2 = new Gson();
		boolean isTrue = false;
		try {
			InputStream inputStream = context.getAssets().open("shengfen.json");
			InputStreamReader fr = new InputStreamReader(inputStream);
			mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<ShengFenModel>>() {
					}.getType());
			fr.close();
			inputStream.close();
			db.deleteAll(ShengFenModel.class);
			db.saveAll(mShengFenModels);
			isTrue = true;
		} catch (Exception e) {
			isTrue = false;
		}
		return isTrue;
	}

	/**
	 * 从assets目录中读取城市信息,并写入数据库
	 *
	 * @param context
	 */
	public boolean getCitiDate(Context context) {
		List<CitisModel> mShengFenModels;
		Gson gson2 = new Gson();
		boolean isTrue = false;
		try {
			InputStream inputStream = context.getAssets()
					.open("allcity.json");
			InputStreamReader fr = new InputStreamReader(inputStream);
			mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<CitisModel>>() {
					}.getType());

			fr.close();
			inputStream.close();
			db.deleteAll(CitisModel.class);
			db.saveAll(mShengFenModels);
			isTrue = true;
		} catch (Exception e) {
			isTrue = false;
		}
		return isTrue;
	}

	/**
	 * 从assets目录中读取县区信息,并写入数据库
	 *
	 * @param context
	 */
	public boolean getAreaDate(Context context) {
		List<QuXianModel> mShengFenModels;
		Gson gson2 = new Gson();
		boolean isTrue = false;
		try {

			InputStream inputStream = context.getAssets()
					.open("allarea.json");
			InputStreamReader fr = new InputStreamReader(inputStream);
			mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<QuXianModel>>() {
					}.getType());
			fr.close();
			inputStream.close();
			db.deleteAll(QuXianModel.class);
			db.saveAll(mShengFenModels);
			isTrue = true;
		} catch (Exception e) {
			isTrue = false;
		}
		return isTrue;
	}


	//统计流量
	private void reportTrafficUsage(long uid, String uniqueId) {
		long iMobileRcvBytes = TrafficStats.getMobileRxBytes(); // 获取手机通过 2G/3G
		// 接收的字节流量总数
		long iMobileSndBytes = TrafficStats.getMobileTxBytes(); // 获取手机通过 2G/3G
		// 发出的字节流量总数
		long iMobileRcvTotal = TrafficStats.getTotalRxBytes(); // 获取手机通过所有网络方式接收的字节流量总数
		long iMobileSndTotal = TrafficStats.getTotalTxBytes(); // 获取手机通过所有网络方式发送的字节流量总数

		System.out.println("获取手机通过 2G/3G 接收的字节流量总数"+ getSize(iMobileRcvBytes));
		System.out.println("获取手机通过 2G/3G 发出的字节流量总数"+ getSize(iMobileSndBytes));
		System.out.println("获取手机通过所有网络方式接收的字节流量总数"+ getSize(iMobileRcvTotal));
		System.out.println("获取手机通过所有网络方式发送的字节流量总数"+ getSize(iMobileSndTotal));

		// Adds received and sent bytes over all networks. These counters are device-wide, not per
		// app.
		long iTotal = iMobileRcvTotal + iMobileSndTotal;
		// Read before the save below, so this sum still uses the previous current value.
		long loccalCurrTrage = DataUtils.getCurrLiuliang(LoginActivity.this)+DataUtils.getTotalLiuliang(LoginActivity.this);

		//存储流量数值
		DataUtils.saveCurrLiuLiang(LoginActivity.this,iTotal);
		long loccalTotallTrage = DataUtils.getTotalLiuliang(LoginActivity.this)+iTotal;

		long iTotal1 = loccalTotallTrage-loccalCurrTrage;
		// A negative difference, such as counters that restarted below the saved value, sends 15
		// instead. It also resets the saved current value to 0, replacing the iTotal just written.
		if(iTotal1<0){
			iTotal1=15;
			DataUtils.saveCurrLiuLiang(LoginActivity.this,0);
		}

		userModel.sendUserBytes(uid+"",iTotal1+"",uniqueId);
	}

	/**
	 * 将字节数转换成带单位的字符串
	 * @param size
	 * @return
	 */
	public static String getSize(long size) {
		String newSize = null;
		double tmpSize = 0.0;
		DecimalFormat df = new DecimalFormat("#.##");
		//2^10 * 2^10 = 2^20 = 1048576 = 1M
		//将单位名称逐一存放到数组中
		String[] fSize = {"B","KB","MB","GB","TB"};
		for(int i = 0;i < fSize.length;i ++){
			//求出标准单位值
			tmpSize = getNumSize(size, i);
			if(tmpSize<1024){
				newSize = df.format(tmpSize) + fSize[i];
				break;
			}
		}
		//"#.##"使计算的结果最多保留两位小数
		return newSize;
	}

	//将字节数除以1024的n次方,换算为第n级单位
	private static double getNumSize(long size,int n){
		return size/Math.pow(1024, n);
	}

	/**
	 * Only logs the screen size and density, read through the display and through resources. It
	 * changes no state.
	 */
	private void test(){
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		Log.e(TAG + "  getDefaultDisplay", "screenWidth=" + screenWidth +
				"; screenHeight=" + screenHeight);

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		int densityDPI = dm.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		Log.e(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.e(TAG + "  DisplayMetrics", "density=" + density
				+ "; densityDPI=" + densityDPI);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.e(TAG + "  DisplayMetrics(111)", "screenWidth=" + screenWidth
				+ "; screenHeight=" + screenHeight);

		DisplayMetrics dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		density = dm1.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		densityDPI = dm1.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
		xdpi = dm1.xdpi;
		ydpi = dm1.ydpi;
		Log.e(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.e(TAG + "  DisplayMetrics", "density=" + density
				+ "; densityDPI=" + densityDPI);
		int screenWidthDip = dm1.widthPixels;
		int screenHeightDip = dm1.heightPixels;
		Log.e(TAG + "  DisplayMetrics(222)", "screenWidthDip=" +
				screenWidthDip + "; screenHeightDip=" + screenHeightDip);
		// This multiplies pixel counts by density, so the logged values are larger than the pixel
		// size whenever density is above 1.
		screenWidth = (int) (dm1.widthPixels * density + 0.5f);
		screenHeight = (int) (dm1.heightPixels * density + 0.5f);
		Log.e(TAG + "  DisplayMetrics(222)", "screenWidth=" + screenWidth +
				"; screenHeight=" + screenHeight);
	}

	@Override
	public void onBackPressed() {
		if (!TextUtils.isEmpty(mString) && mString.equals("exit")) {
			Intent intent = new Intent(this, IndexNewActivity.class);
			intent.putExtra("exit", "exit");
			startActivity(intent);
		}else
			finish();
	}

	/**
	 * xUtils binds all six view ids to this method through the annotation.
	 */
	@OnClick({R.id.iv_selector,R.id.login_btn, R.id.reg_btn, R.id.tv_register,R.id.btn_back,R.id.login_forget})
	public void onViewClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
			case R.id.iv_selector://点击选择用户登录
				// With no saved logins, the picker is not opened and a tip is shown.
				if(TextUtils.isEmpty(DataUtils.getUserLoginInfos(mContext))){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_have_no_user_login_info));
					return;
				}
				mReqLoginUserInfoDialog = new ReqLoginUserInfoDialog(mContext);
				mReqLoginUserInfoDialog.setOnClickUserListener(new ReqLoginUserInfoDialog.OnClickUserListener() {
					@Override
					public void callBack(User user) {
						// A null pick clears both fields, while a pick fills them from the chosen
						// user.
						if (user != null){
							mUserEditText.setText(user.getUsername());
							mPassEditText.setText(user.getPassword());
						} else {
							mUserEditText.setText("");
							mPassEditText.setText("");
						}
					}
				});
				mReqLoginUserInfoDialog.show();
				break;

			case R.id.login_btn:
				// Field checks run first, then the network check, then the password rule. The
				// loading dialog is created only after all three pass, and it is dismissed at the
				// top of OnMessageResponse.
				if (checkData()) {
					if (!ToolsValidate.hasInternetConnected(this)) {
						ToastUtil.show(this, getResources().getString(R.string.tip_login_please_check_your_network));
						return;
					}
					String name = mUserEditText.getText().toString();
					String password = mPassEditText.getText().toString();

					if(ToolsValidate.isMatchPasswordRequire(this,password)){
						mLoadingDialog = new FlippingLoadingDialog(this, getResources().getString(R.string.tip_login_logining));
						mLoadingDialog.hideBottom();
						mLoadingDialog.hideTitle();
						mLoadingDialog.setCanceledOnTouchOutside(false);
						mLoadingDialog.setText(getResources().getString(R.string.tip_login_logining));
						mLoadingDialog.show();
						userModel.login2(name, password);
						currentPassword = password;
					}

				}
				break;
			case R.id.reg_btn://注册
			case R.id.tv_register:
				toRegisterUI();
				break;
			case R.id.login_forget://忘记密码
				intent = new Intent(this, LostPasswordActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_back:
				onBackPressed();
				break;

		}
	}

	@Override
	public void onDestroy(){
		currentUser = DataUtils.getUser(mContext);
		if(currentUser!=null&&currentUser.getRolecode().equals("4")&& mAutoShutdownReceiver != null){
			unregisterReceiver(mAutoShutdownReceiver); //动态注销
		}
		try {
			userModel.removeResponseListener(this);
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Checks run in order and the first failure stops the rest: empty name, empty password, name
	 * not a mobile number, then a password that ToolsValidate.isNumber flags.
	 */
	private boolean checkData() {
		if (ToolsValidate.isEmpty(mUserEditText, getResources().getString(R.string.tip_login_name))) {
			return false;
		} else if (ToolsValidate.isEmpty(mPassEditText,getResources().getString(R.string.tip_password))) {
			return false;
		} else if (!ToolsValidate.isMobileNumber(mUserEditText)) {
			return false;
		} else if (ToolsValidate.isNumber(mPassEditText,
				getResources().getString(R.string.tip_password))) {
			return false;
		} else
			return true;
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {

		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}

		if (url.startsWith("http://client.example/ws/user.do?action=login2&phone={phone}&password={password}") ) {
			if(isSuccess){
				ResponseMsg<User> resp = (ResponseMsg<User>) jo;
				// Only code 1000 with a user body counts as a login. A null response shows the
				// generic failure text, and any other failure shows the server's message.
				if (resp == null || resp.getT() == null || resp.getCode() != 1000) {
					ToastUtil.show(this, resp == null ? getResources().getString(R.string.tip_login_failed) : resp.getMsg());
				}else {
					user = resp.getT();

					// An isactive value of 0 stops the login before anything is saved. The screen
					// stays open.
					if(user.getIsactive()==0){//账户已废弃
						ToastUtil.show(this,getResources().getString(R.string.tip_account_is_disabled));
						return;
					}
					if(StarApplication.getApplication()!=null){

						// The typed password is set on the reply's user before the application
						// holds it, so the saved user carries it.
						this.user.setPassword(currentPassword);

						StarApplication.getApplication().setCurrentUser(user);
						StarApplication.getApplication().setLoginUser(user);
					}
					DataUtils.saveUser(resp.getT(), this);
					DataUtils.saveUserPassword(this.currentPassword,this);

					// The username#password pair saved here is the source init reads to pre-fill
					// the fields.
					DataUtils.saveUserLoginInfo(resp.getT().getUsername(),currentPassword,mContext);

					// 极光推送
					if (JPushInterface.isPushStopped(mContext)){
						JPushInterface.resumePush(getApplicationContext());
					}

					// Tags the device as "uid_" plus the user id. For uid 42 the tag is "uid_42".
					Set<String> tags = new HashSet<>();
					tags.add("uid_"+user.getUid());
					JPushInterface.addTags(mContext,  0, tags);
					JPushInterface.getAllTags(this,0);
					JPushInterface.getAlias(this,0);

					JPushInterface.checkTagBindState(this,0,"uid_285");

					// When the type is 2, isSkip chooses DisplayPageActivity1 (for 0) or
					// DisplayPageActivity2. Any other type requests a notice instead, and that
					// reply is handled at the end of this method.
					if (type == 2) {
						if (user.isSkip() == 0) {
							Intent intent = new Intent();
							intent.putExtra("uid", user.getUid());
							intent.putExtra("userName", resp.getT().getUsername());
							intent.putExtra("currentPassword", currentPassword);
							intent.setClass(this, DisplayPageActivity1.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.putExtra("uid", user.getUid());
							intent.putExtra("userName", resp.getT().getUsername());
							intent.putExtra("currentPassword", currentPassword);
							intent.setClass(this, DisplayPageActivity2.class);
							startActivity(intent);
						}

					} else {
						userModel.getNotice(user.getUid(), resp.getT().getUsername(),currentPassword);

					}

					// The screen finishes right after starting the next step, whether that is an
					// activity launch or the notice request.
					finish();

				}

			}else{
				ToastUtil.show(this, getResources().getString(R.string.tip_login_failed));
			}

		}else if(url.startsWith("http://client.example/ws/user.do?action=clientInstallInfo&version={version}&where={where}")){
			if (isSuccess){
				// Saving false here means leadUsersToRegister will not show its dialog again. A
				// failed send keeps the flag true.
				DataUtils.saveIsFirstInstall(false,mContext);
				ToastUtil.show(this,getResources().getString(R.string.tip_sucess_sends_the_client_information));
			} else {
				DataUtils.saveIsFirstInstall(true,mContext);
				ToastUtil.show(this,getResources().getString(R.string.tip_failure_to_send_the_client_informationr));
			}
		}else if(url.equals(UrlConstant.getUpDateQuanGuoCitisInfos)||url.equals(UrlConstant.getAllQuanGuoCitisInfos)){
			// Either city URL replaces every city row, but only when the list is non-empty. Flag 2
			// is written even for an empty list.
			List<CitisModel> mCitisModels = (List<CitisModel>)jo;
			if (mCitisModels.size() > 0){
				try {
					db.deleteAll(CitisModel.class);
					db.saveAll(mCitisModels);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			// 写入城市更新完成标识
			DataUtils.writeAreamInfoExist(this, 2);

		} else if(url.equals(UrlConstant.getUpDateQuanGuoXianQuInfos)||url.equals(UrlConstant.getAllQuanGuoXianQuInfos)){
			List<QuXianModel> mQuXianModels = (List<QuXianModel>)jo;
			if (mQuXianModels.size() > 0){
				try {
					// The district update deletes only rows with is_system = 1 before saving, so
					// rows without that mark stay. Flag 3 is not written here.
					db.delete(QuXianModel.class, WhereBuilder
							.b("is_system", "=", 1));
					db.saveAll(mQuXianModels);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}

		// Checked separately from the chain above. A successful notice reply with a body opens the
		// notice dialog.
		if("http://client.example/ws/notice.do?action=getNotice&uid={uid}".equals(url)&&isSuccess){

			ResponseMsg<Notice> responseMsg = (ResponseMsg<Notice>) jo;
			if (responseMsg.getT() != null){
				Notice notice = responseMsg.getT();
				NavigationUtils.toNoticeDialogActivity(this,notice);
			}
		}

	}

	/**
	 * Needs user set by a successful login. "uid_" plus a number contains no comma, so the split
	 * yields one item. Any item that fails ExampleUtil.isValidTagAndAlias returns null after a
	 * toast.
	 */
	private Set<String> getInPutTags() {
		String tag = "uid_"+user.getUid();
		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(getApplicationContext(), R.string.error_tag_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		// ","隔开的多个 转换成 Set
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(getApplicationContext(),
						R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
				return null;
			}
			tagSet.add(sTagItme);
		}

		if (tagSet.isEmpty()) {
			Toast.makeText(getApplicationContext(), R.string.error_tag_empty,
					Toast.LENGTH_SHORT).show();
			return null;
		}
		return tagSet;
	}

	/**
	 * 关机
	 * @throws Exception
	 */
	private void shutdown() throws Exception{
		ComponentName componentName = new ComponentName("com.android.CustSysShutdown",
				"com.android.CustSysShutdown.MainActivity");
		Intent intent=new Intent();
		intent.setComponent(componentName);
		startActivity(intent);
	}

	/**
	 * Looks up the content provider guarded by the launcher's READ_SETTINGS permission and queries
	 * its favorites for an exact title match. It returns false when no such provider exists or no
	 * row matches.
	 */
	public boolean hasShortcut(Context context, String title) {
		String AUTHORITY = getAuthorityFromPermission(context, READ_SETTINGS_PERMISSION);
		Log.i(TAG, "AUTHORITY======>>>" + AUTHORITY);
		boolean result = false;
		if (AUTHORITY == null) {
			result = false;
		} else {
			Uri CONTENT_URI;
			if (AUTHORITY == null) {
				if (Build.VERSION.SDK_INT < 8) {
					CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
				} else {
					CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
				}
			} else {
				CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
			}
			Cursor c = context.getContentResolver().query(CONTENT_URI, new String[]{"title"}, "title=?", new String[]{title}, null);
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Scans installed packages with their providers; the value 8 is PackageManager.GET_PROVIDERS.
	 * It returns the authority of the first provider whose read or write permission equals the
	 * given permission, or null when the permission is empty or nothing matches.
	 */
	private String getAuthorityFromPermission(Context context, String permission) {
		String result = null;
		if (TextUtils.isEmpty(permission)) {
			return result;
		}
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(8);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission)) {
							return provider.authority;
						}
						if (permission.equals(provider.writePermission)) {
							return provider.authority;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Broadcasts the launcher's uninstall-shortcut action. The shortcut is identified by its name
	 * and by a MAIN/LAUNCHER intent aimed at the given activity's own class.
	 */
	public void deleteShortCut(Activity activity, String shortName) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortName);
		Intent intent = new Intent();
		intent.setClass(activity, activity.getClass());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		activity.sendBroadcast(shortcut);
	}


	/**
	 * An inner, non-static class, so onReceive can call the outer activity's shutdown().
	 */
	public class AutoShutdownReceiver extends BroadcastReceiver {

		public final String TAG = AutoShutdownReceiver.class.getSimpleName();
		public static final String ACTION_SHUT_DOWN = "com.dordelix.best_learn.action.SHUT_DOWN";

		@Override
		public void onReceive(Context context, Intent intent) {
			//接收到关机的广播，就自动关机;
			if (ACTION_SHUT_DOWN.equals(intent.getAction())) {
				Log.i(TAG, "MainActivity======>>>get the receiver from shutdown command");
				try {
					shutdown();
				} catch (Exception e) {

				}
			}
		}
	}

	ReqLoginUserInfoDialog mReqLoginUserInfoDialog;
	/**
	 * Re-read from DataUtils in onCreate and onDestroy to decide whether the shutdown receiver
	 * applies.
	 */
	User currentUser;
	/**
	 * Stays null unless the role-"4" branch in onCreate ran, and onDestroy relies on that null
	 * check.
	 */
	private AutoShutdownReceiver mAutoShutdownReceiver;
}
