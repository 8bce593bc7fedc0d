/*
 * Login screen that checks a phone number and password and sends them through UserModel. When a
 * reply succeeds, it saves the user, the saved login and a push tag, then closes. On startup it
 * fills the fields from the last saved login and makes sure the province, city and district tables
 * exist in the local database. Any missing table is first imported from bundled JSON assets on a
 * background thread. After that, the city and district lists are requested from the server. Every
 * server reply comes back through OnMessageResponse, which picks its branch by matching the URL.
 */
package com.dordelix.best_learn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dordelix.best_learn.dialog.ReqLoginUserInfoDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with userModel as its BusinessResponse listener in init and removed in onDestroy, so
 * replies reach this screen only while it exists.
 */
public class LoginActivitybak extends BaseActivity implements
		BusinessResponse {

	/**
	 * 用户名手机号码
	 */
	@ViewInject(R.id.login_user)
	private EditText mUserEditText;

	/**
	 * 密码框
	 */
	@ViewInject(R.id.login_pass)
	private EditText mPassEditText;


	/**
	 * 忘记密码
	 */
	@ViewInject(R.id.login_forget)
	TextView login_forget;

	/**
	 * Set only from a successful login reply; getInPutTags reads its uid, so tags must be built
	 * after this assignment.
	 */
	private User user;// 当前登录用户未转化

	UserModel userModel;
	private DbUtils db;
	private FlippingLoadingDialog mLoadingDialog;
	/**
	 * Password typed when login was sent; the reply handler stores this value with the user
	 * because the reply is handled separately from the click.
	 */
	private String currentPassword;

	/**
	 * 已经登录的用户
	 */
	private ReqLoginUserInfoDialog mReqLoginUserInfoDialog;

	/**
	 * 已经已登录的用户 按钮
	 */
	@ViewInject(R.id.iv_selector)
	ImageView iv_selector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);
		// Injection must follow setContentView so the annotated views exist before init touches
		// login_forget and the edit texts.
		ViewUtils.inject(this);
		init();
		JPushInterface.init(getApplicationContext());
		mCode = getIntent().getIntExtra("code", -1);

	}

	private int mCode = -1;

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);

	}

	/**
	 * 初始化操作
	 */
	public void init() {
		login_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// The database handle must exist before the asset imports below, which all write through
		// it.
		db = XUtilsDBManager.createDBUtils(this);

		// Stored as "name#password", e.g. "12345#secret" gives "12345" and "secret"; with no '#',
		// index 1 throws, the catch swallows it, and only the name stays filled.
		String userLoginConf = DataUtils.getLatestLoginInfo(mContext);
		if (userLoginConf != null && !"".equals(userLoginConf)) {
			try {
				mUserEditText.setText(userLoginConf.split("#")[0]);
				mPassEditText.setText(userLoginConf.split("#")[1]);
			} catch (Exception e) {
			}

		}

		// Flags 1, 2 and 3 mark the province, city and district tables as imported. When all three
		// exist, only the server refresh runs, on the calling thread.
		if (DataUtils.readAreamInfoExist(this, 1)
				&& DataUtils.readAreamInfoExist(this, 2)
				&& DataUtils.readAreamInfoExist(this, 3)) {
			// 获取城市信息
			initCityInfo();
			// 获取县区信息
			initXianQuInfo();
		} else {
			// Asset parsing and bulk inserts run off the UI thread; the server requests here start
			// only after the import has finished.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 初始化地区信息
					InitAreamInfo();
					// 获取城市信息
					initCityInfo();
					// 获取县区信息
					initXianQuInfo();
				}
			}).start();
		}
	}

	// 获取城市信息
	public void initCityInfo() {
		userModel.getQuanGuoCitisInfos();
	}

	// 获取县区信息
	public void initXianQuInfo() {
		userModel.getQuanGuoXianQuInfos();
	}

	public void InitAreamInfo() {

		// Each table is checked and imported on its own. A flag is written only when its import
		// returned true, so a failed import is retried on the next launch.
		if (!DataUtils.readAreamInfoExist(this, 1)) {

			boolean isTrue = getShengfenDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(this, 1);
			}
		}
		if (!DataUtils.readAreamInfoExist(this, 2)) {
			boolean isTrue = getCitiDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(this, 2);
			}

		}

		if (!DataUtils.readAreamInfoExist(this, 3)) {
			boolean isTrue = getAreaDate(this);
			if (isTrue) {
				DataUtils.writeAreamInfoExist(this, 3);
			}
		}
	}

	/**
	 * 解析省份
	 * 
	 * @return
	 */
	public boolean getShengfenDate(Context context) {
		// Reads the asset with Gson into a list, then deletes every stored row before saving the
		// list. Any exception returns false. If the delete succeeds but the save fails, the table
		// is left empty and the flag stays unset.
		Gson gson2 = new Gson();
		boolean z = false;
		try {
			InputStream is = context.getAssets().open("shengfen.json");
			InputStreamReader fr = new InputStreamReader(is);
			List<ShengFenModel> mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<ShengFenModel>>() {
					}.getType());
			fr.close();
			is.close();
			db.deleteAll(ShengFenModel.class);
			db.saveAll(mShengFenModels);
			z = true;
		} catch (Exception e) {

		}
		return z;

	}

	/**
	 * 解析城市
	 * 
	 * @return
	 */
	public boolean getCitiDate(Context context) {
		// Same steps as getShengfenDate, applied to the city asset and table.
		Gson gson2 = new Gson();
		boolean z = false;
		try {
			InputStream is = context.getAssets().open("allcity.json");
			InputStreamReader fr = new InputStreamReader(is);
			List<CitisModel> mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<CitisModel>>() {
					}.getType());
			fr.close();
			is.close();
			db.deleteAll(CitisModel.class);
			db.saveAll(mShengFenModels);
			z = true;
		} catch (Exception e) {

		}
		return z;

	}

	/**
	 * 解析县区
	 * 
	 * @return
	 */
	public boolean getAreaDate(Context context) {
		// Same steps as getShengfenDate, applied to the district asset and table.
		Gson gson2 = new Gson();
		boolean z = false;
		try {
			InputStream is = context.getAssets().open("allarea.json");
			InputStreamReader fr = new InputStreamReader(is);
			List<QuXianModel> mShengFenModels = gson2.fromJson(fr,
					new TypeToken<List<QuXianModel>>() {
					}.getType());
			fr.close();
			is.close();
			db.deleteAll(QuXianModel.class);
			db.saveAll(mShengFenModels);
			z = true;
		} catch (Exception e) {

		}
		return z;

	}

	/**
	 * 点击事件
	 * 
	 * @param v 被点击的视图
	 */
	@OnClick({ R.id.login_btn, R.id.reg_btn, R.id.btn_back, R.id.tv_register,
			R.id.iv_selector, R.id.login_forget, })
	public void onViewClick(View v) {
		switch (v.getId()) {
		// 忘记密码
		case R.id.login_forget:
			Intent intent = new Intent(LoginActivitybak.this,
					LostPasswordActivity.class);
			startActivity(intent);
			break;
		// 注册
		case R.id.tv_register:
		// Both register controls fall through to the same screen.
		case R.id.reg_btn:
			Intent intent1 = new Intent(LoginActivitybak.this,
					RegisterActivity.class);
			startActivity(intent1);
			break;
		// 选择已登录过的用户
		case R.id.iv_selector:
			// With no saved logins there is nothing to choose from, so the chooser dialog is not
			// opened.
			if (TextUtils.isEmpty(DataUtils.getUserLoginInfos(mContext))) {
				ToastUtil
						.show(mContext, mContext
								.getResources()
								.getString(
										R.string.tip_have_no_user_login_info));
				return;
			}
			mReqLoginUserInfoDialog = new ReqLoginUserInfoDialog(mContext);
			mReqLoginUserInfoDialog
					.setOnClickUserListener(new ReqLoginUserInfoDialog.OnClickUserListener() {

						@Override
						public void callBack(User user) {
							// A null user from the chooser clears both fields.
							if (user != null) {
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
		// 返回
		case R.id.btn_back:
			finish();
			break;
		// 登录
		case R.id.login_btn:
			// The login request goes out only after three checks pass in order: input validation,
			// network connectivity and the password rule.
			if (checkData()) {
				if (!ToolsValidate.hasInternetConnected(this)) {
					ToastUtil.show(
							this,
							getResources().getString(
									R.string.tip_login_please_check_your_network));
					return;
				}
				String userName = mUserEditText.getText().toString();
				String password = mPassEditText.getText().toString();
				if (ToolsValidate.isMatchPasswordRequire(this, password)) {
					mLoadingDialog = new FlippingLoadingDialog(this,
							getResources().getString(
									R.string.tip_login_logining));
					mLoadingDialog.hideBottom();
					mLoadingDialog.hideTitle();
					// An outside tap cannot dismiss the dialog; only OnMessageResponse dismisses
					// it.
					mLoadingDialog.setCanceledOnTouchOutside(false);
					mLoadingDialog.setText(getResources().getString(
							R.string.tip_login_logining));
					mLoadingDialog.show();
					userModel.login2(userName, password);
					currentPassword = password;
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		try {
			// Wrapped so that a failed removal still lets super.onDestroy run.
			userModel.removeResponseListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 验证输入的数据是否合法
	 * 
	 * @return
	 */
	private boolean checkData() {
		// isOk starts out true when the name is empty, so it is negated next. Because of &&, each
		// later check runs only if every earlier one passed.
		boolean isOk = ToolsValidate.isEmpty(mUserEditText,
				getResources().getString(R.string.tip_login_name));
		isOk = !isOk
				&& !ToolsValidate.isEmpty(mPassEditText,
						getResources().getString(R.string.tip_password));
		isOk = isOk && ToolsValidate.isMobileNumber(mUserEditText);
		isOk = isOk
				&& !ToolsValidate.isNumber(mPassEditText,
						getResources().getString(R.string.tip_password));
		return isOk;
	}

	/**
	 * @param url
	 * @param json
	 * @param isSuccess
	 * @see com.dordelix.best_learn.model.BusinessResponse#OnMessageResponse(java.lang.String,
	 *      java.lang.Object, boolean)
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Dismissed for every reply, including city and district replies that arrive with no login
		// in progress.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		if (url.startsWith("http://client.example/ws/user.do?action=login2&phone={phone}&password={password}")) {
			if (isSuccess) {
				ResponseMsg<User> resp = (ResponseMsg<User>) json;
				// Success needs a non-null payload and code 1000; any other code shows the
				// server's message.
				if (resp != null && resp.getT() != null
						&& resp.getCode() == 1000) {
					user = resp.getT();
					// An account with isactive 0 gets a toast and stays on this screen; nothing is
					// saved.
					if (user.getIsactive() == 0) {
						ToastUtil.show(this, getResources().getString(
								R.string.tip_account_is_disabled));
					} else {
						if (StarApplication.getApplication() != null) {
							// The reply's user carries the typed password before it is handed to
							// the application.
							user.setPassword(currentPassword);
							StarApplication.getApplication().setCurrentUser(user);
						}
						// 保存用户信息
						DataUtils.saveUser(resp.getT(), this);
						// 保存用户登录密码
						DataUtils
								.saveUserPassword(currentPassword, LoginActivitybak.this);
						// 存储最近登录用户名和密码
						DataUtils.saveUserLoginInfo(resp.getT().getUsername(),
								currentPassword, mContext);
						// 极光推送设置标签
						JPushInterface
								.setTags(mContext, sequence++, getInPutTags());
						ToastUtil.show(mContext, getResources().getString(
								R.string.tip_login_success));
						finish();
					}
				} else {
					ToastUtil.show(this, resp == null ? getResources().getString(R.string.tip_login_failed) : resp.getMsg());
				}
			} else {
				ToastUtil.show(this,
						getResources().getString(R.string.tip_login_failed));
			}
		} else if (url.startsWith("http://client.study-portal.example/ws/user.do?action=clientInstallInfo&version={version}&where={where}")) {
			if (isSuccess) {// 保存是否第一次安装的状态
				// Whether the app still counts as a first install depends on this reply: success
				// clears the flag and failure sets it again.
				DataUtils.saveIsFirstInstall(false, mContext);
				ToastUtil
						.show(this,
								getResources()
										.getString(
												R.string.tip_sucess_sends_the_client_information));
			} else {
				DataUtils.saveIsFirstInstall(true, mContext);
				ToastUtil
						.show(this,
								getResources().getString(
										R.string.tip_failure_to_send_the_client_informationr));
			}
		} else if (url.equals(UrlConstant.getUpDateQuanGuoCitisInfos)
				|| url.equals(UrlConstant.getAllQuanGuoCitisInfos)) {
			List<CitisModel> mCitisModels = (List<CitisModel>) json;
			// An empty list keeps the stored cities. Flag 2 is written in both cases.
			if (mCitisModels.size() > 0) {
				try {
					db.deleteAll(CitisModel.class);
					db.saveAll(mCitisModels);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			DataUtils.writeAreamInfoExist(this, 2);
		} else if (url.equals(UrlConstant.getUpDateQuanGuoXianQuInfos)
				|| url.equals(UrlConstant.getAllQuanGuoXianQuInfos)) {
			List<QuXianModel> mQuXianModels = (List<QuXianModel>) json;
			if (mQuXianModels.size() > 0) {
				try {
					// Only rows with is_system = 1 are replaced; other district rows remain. Flag
					// 3 is not written here.
					db.delete(QuXianModel.class, WhereBuilder.b("is_system",
							"=", 1));
					db.saveAll(mQuXianModels);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 极光推送标签, 形如 "uid_xxx"
	private Set<String> getInPutTags() {
		// The "uid_" prefix keeps this from being empty. For uid 42 the tag is "uid_42", which
		// splits into a one-element set.
		String tag = "uid_" + user.getUid();
		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT)
					.show();
			return null;
		}

		// ","隔开的多个 转换成 Set
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {

			// One invalid part makes the whole result null.
			if (!isValidTagAndAlias(sTagItme)) {
				Toast.makeText(getApplicationContext(), "tag格式不对",
						Toast.LENGTH_SHORT).show();
				return null;
			}
			tagSet.add(sTagItme);
		}

		if (tagSet.isEmpty()) {
			Toast.makeText(getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT)
					.show();
			return null;
		}
		return tagSet;
	}

	// 校验Tag Alias 只能是数字,英文字母,中文和 _!@#$&*+=.| 符号
	public static boolean isValidTagAndAlias(String s) {
		// The pattern is compiled on every call. The + and anchors require at least one character
		// and reject any character outside the class.
		Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_!@#$&*+=.|]+$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * Static, so the counter is shared by every instance and keeps rising across logins while the
	 * process lives.
	 */
	public static int sequence = 1;
}
