/*
 * Shows one training organization's detail screen. It reads an org object and an org id from the
 * launching intent, records a click and requests the full org detail through UserModel, then fills
 * the header views and two grid lists of courses and comments when OnMessageResponse receives the
 * reply. A Baidu location listener writes the device position into StarApplication and into fields
 * that the location button uses to build route intents for a map app. MultipleStatusView covers
 * the no-network, empty and error states, and its retry button calls init again after a two-second
 * wait.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.LessonReply;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.QQChatUtils;
import com.dordelix.best_learn.util.ShareUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsRegex;
import com.dordelix.best_learn.widget.MultipleStatusView;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情
 */
public class OrgDetailActivity extends BaseActivity implements
		BusinessResponse {

	private static final String TAG = OrgDetailActivity.class.getSimpleName();

	@ViewInject(R.id.main_multiplestatusview)
	MultipleStatusView main_multiplestatusview;

	@ViewInject(R.id.sv_content)
	ScrollView sv_content;

	@ViewInject(R.id.rl_org_detail_content)
	RelativeLayout rl_content;

	@ViewInject(R.id.mgv_comment_list)
	MyGridView mgv_comment_list;

	@ViewInject(R.id.mgv_course_list)
	MyGridView mgv_course_list;

	@ViewInject(R.id.btn_share)
	ImageView btn_share;

	/**
	 * 页面标题
	 */
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	/**
	 * 点击
	 */
	@ViewInject(R.id.tv_count)
	TextView tv_count;

	/**
	 * Logo
	 */
	@ViewInject(R.id.iv_logo)
	ImageView iv_logo;

	/**
	 * 机构名称
	 */
	@ViewInject(R.id.tv_org_name1)
	TextView tv_org_name1;

	/**
	 * 距离
	 */
	@ViewInject(R.id.tv_distance)
	TextView tv_distance;

	/**
	 * 评论人数
	 */
	@ViewInject(R.id.tv_comment)
	TextView tv_comment;

	/**
	 * 机构名称
	 */
	@ViewInject(R.id.tv_org_name)
	TextView tv_org_name;

	/**
	 * 活动
	 */
	@ViewInject(R.id.tv_active)
	TextView tv_active;

	/**
	 * 机构地址
	 */
	@ViewInject(R.id.tv_org_address)
	TextView tv_org_address;

	/**
	 * 机构和教师信息
	 */
	@ViewInject(R.id.tv_org_and_teacher)
	TextView tv_org_and_teacher;

	@ViewInject(R.id.iv_location)
	ImageView iv_location;

	/**
	 * 机构评论列表
	 */
	@ViewInject(R.id.tv_comment_more)
	TextView tv_comment_more;

	@ViewInject(R.id.rl_consult)
	RelativeLayout rl_consult;

	@ViewInject(R.id.tv_back)
	ImageButton tv_back;

	/**
	 * Starts as the intent's "KEY_ORG" object and is replaced by the loaded reply in
	 * OnMessageResponse; share, comment-more and course-row clicks read it at click time.
	 */
	OrgClasses mOrgClasses = null;

	TrainLesson mTrainLesson = null;

	/**
	 * A new model is created on every getDataFromNet call, so each retry registers this activity
	 * as the response listener of a fresh model.
	 */
	UserModel mUserModel = null;

	/**
	 * ViewUtils.inject must run before setRetryClickEvent and init because both use the injected
	 * view fields; initLocation touches no views, so it can run first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_detail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);

		initLocation();
		ViewUtils.inject(this);
		setRetryClickEvent();

		init();
	}

	/**
	 * 设置重试按钮点击事件
	 */
	private void setRetryClickEvent() {
		main_multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtil.show(OrgDetailActivity.this, getResources().getString(R.string.tip_click_retry_loading));
				main_multiplestatusview.showLoading();
				// The two-second sleep runs on a worker thread so the loading state stays on
				// screen; init is posted back with runOnUiThread because it changes views.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								init();
							}
						});
					}
				}).start();
			}
		});
	}

	/**
	 * Resets the header to a zero click count and a fixed title, then shows either the content or
	 * the no-network status view; only the network branch starts loading.
	 */
	private void init() {

		sv_content.smoothScrollTo(0, 20);
		mgv_course_list.setFocusable(false);
		mgv_comment_list.setFocusable(false);
		// "{count}" in the string resource is filled with 0 here and replaced with the real access
		// count in updateUI once the reply arrives.
		tv_count.setText(getResources().getString(R.string.str_count_clikc)
				.replace("{count}", String.valueOf(0)));

		tv_title.setText(getResources().getString(R.string.str_org_detail));
		tv_org_and_teacher.setText("机构简介&教师简介");


		if (NetWorkUtil.isNetworkAvailable(OrgDetailActivity.this)) {
			main_multiplestatusview.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);

			getDataFromNet();
		} else {
			main_multiplestatusview.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			ToastUtil.show(OrgDetailActivity.this,
					getResources().getString(R.string.tip_no_net_please_check));
			main_multiplestatusview.showNoNetwork();
		}
	}

	/**
	 * Collects the org id, registers for responses and sends the click-count and detail requests;
	 * both branches send the same requests, and the org branch only pre-fills the header.
	 */
	private void getDataFromNet() {

		btn_share.setVisibility(View.VISIBLE);
		sv_content.scrollBy(0, 0);

		Intent intent = getIntent();
		mOrgClasses = (OrgClasses) intent.getSerializableExtra("KEY_ORG");
		mTrainLesson = (TrainLesson) intent.getSerializableExtra("KEY_COURSE");
		// -1 is the default when "KEY_ORG_ID" is absent; the org info id below takes precedence,
		// e.g. KEY_ORG info with id 42 and KEY_ORG_ID 7 sends 42.
		mOrgId = intent.getIntExtra("KEY_ORG_ID", -1);

		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);

		if (mOrgClasses != null) {
			// The header lines are shown only when the passed object carries org info.
			if (mOrgClasses.getOrgInfo() != null) {
				mOrgId = mOrgClasses.getOrgInfo().getId();
			tv_org_name1.setText(mOrgClasses.getOrgInfo().getWebsiteName());
			tv_distance.setText(FormatterUtils.formateDistance(mOrgClasses
					.getOrgInfo().getKms())+" km");
			tv_comment.setText(mOrgClasses.getOrgInfo().getCommentNum() + getResources().getString(R.string.str_person_comment));
			tv_org_name.setText(mOrgClasses.getOrgInfo().getWebsiteName());
			tv_org_address.setText(mOrgClasses.getOrgInfo().getAddress());
			ImageLoader.getInstance().displayImage(
					mOrgClasses.getOrgInfo().getPicture(), iv_logo);
			}

			showLoadingDialog();
			// These coordinates come from StarApplication, which mListener updates on each fix, so
			// the request uses the most recent position the application holds.
			double longitude = StarApplication.getApplication().longitude;
			double latitude = StarApplication.getApplication().latitude;
			// The click is counted with type 1 before the detail request goes out;
			// OnMessageResponse handles only the detail URL.
			mUserModel.countClick(mOrgId, 1);
			mUserModel
					.getOrgDetailInfo(longitude, latitude, mOrgId);
		}else {
			showLoadingDialog();
			double longitude = StarApplication.getApplication().longitude;
			double latitude = StarApplication.getApplication().latitude;
			mUserModel.countClick(mOrgId, 1);
			mUserModel
					.getOrgDetailInfo(longitude, latitude, mOrgId);
		}

	}

	/**
	 * xUtils binds these six view ids to this handler during ViewUtils.inject, and the switch
	 * dispatches on the clicked id.
	 */
	@OnClick({ R.id.btn_share, R.id.rl_consult, R.id.iv_location, R.id.tv_comment_more, R.id.tv_org_and_teacher, R.id.tv_back})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.rl_consult:
			Log.i(TAG, "======>>>rl_consult click");
			QQChatUtils.showContactDialog(mContext);
			break;
		case R.id.btn_share:
			// Sharing needs org info, so before it is known from the intent or the reply the click
			// does nothing.
			if (mOrgClasses == null || mOrgClasses.getOrgInfo() == null)
				break;
			ShareUtils.showShare(OrgDetailActivity.this, "机构详情",
                    mOrgClasses.getOrgInfo().getWebsiteName(), "http://app.example/ws/share.do?action=shareOrgInfo&oid={oid}".replace
                    ("{oid}",String.valueOf(mOrgClasses.getOrgInfo().getId())),"机构详情");
			break;
			case R.id.iv_location:
			// Prefers the Gaode app, then the Baidu app, and falls back to the Baidu web geocoder
			// page in the browser.
			if (isInstallByread("com.autonavi.minimap"))
				startGaoDeMap();
			else if (isInstallByread("com.baidu.BaiduMap"))
				startBaiduMap();
			else {//未安装百度地图，也未安装高德地图
				//使用百度网页版导航
				startBaiduWebMap();
			}
			break;
		case R.id.tv_comment_more:// 机构评论列表
			Log.i(TAG, "======>>>tv_comment_more click");
			// When an id is known, a fresh OrgClasses holding only that id is handed over through
			// the static StarApplication.mOrgClasses instead of the loaded one.
			OrgClasses commentOrgClasses = mOrgClasses;
			// Example: with mOrgId 42 the comment screen gets a new OrgClasses whose info holds
			// only id 42; with -1 it gets mOrgClasses as it stands.
			if (mOrgId != -1) {
				commentOrgClasses = new OrgClasses();
				OrganizationInfo orgInfo = new OrganizationInfo();
				orgInfo.setId(mOrgId);
				commentOrgClasses.setOrgInfo(orgInfo);
			}
			StarApplication.mOrgClasses = commentOrgClasses;
			NavigationUtils.toOrgCommentListUI(getContext(), mOrgId);
			break;
		case R.id.tv_org_and_teacher:
			Log.i(TAG, "======>>>tv_org_and_teacher click");
			// The teacher screen is opened by id alone, so -1 is passed through when no id was
			// found.
			NavigationUtils.toOrgTeacherUI(mContext,mOrgId);
			break;

		}
	}

/**
 * 根据包名检测相应的应用是否已经安装
 * 已经安装，返回true；未安装，返回false
 */
	private boolean isInstallByread(String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// is mapped to false.
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 调起高德地图导航
	 */
	private void startGaoDeMap() {
		// The origin comes from mListener's fields and the destination from updateUI; before
		// either has run the doubles read 0.0 and the strings join as "null".
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("androidamap://route?sourceApplication=softname" + "&" +
						"slat=" + mLatitude +
						"&slon=" + mLongitude +
						"&sname=" + mAddress +
						"&dlat=" + dLatitude +
						"&dlon=" + dLongitude +
						"&dname=" + dAddress +
						"&dev=0" +
						"&m=0" +
						"&t=1" +
						"&showType=1"));
		// The caller has already checked that this package is installed, so the else branch only
		// logs.
		if (isInstallByread("com.autonavi.minimap")) {
			startActivity(intent);
			Log.i("GasStation", "高德地图客户端已经安装");
		} else {
			Log.d("GasStation", "没有安装高德地图客户端");
		}
	}

	/**
	 * 调起百度app
	 */
	private void startBaiduMap() {
		// Routes by place names rather than coordinates: origin is the device address, destination
		// the org address, and region the device city.
		Intent intent = new Intent();
		intent
				.setData(Uri
						.parse("baidumap://map/direction?origin="+mAddress+"&destination="+dAddress+"&mode=driving&region="+mCity));
		if (isInstallByread("com.baidu.BaiduMap")) {
			startActivity(intent);
			Log.e("GasStation", "百度地图客户端已经安装");
		} else {
			Log.e("GasStation", "没有安装百度地图客户端");
		}
	}

/**
	 * 调起百度网页版
 * */
	private void startBaiduWebMap() {
		// Only the org address is sent, so this page shows the destination without a route from
		// the device.
		String address = "address="+dAddress;
		String uristr = "http://api.map.baidu.com/geocoder?"+address+"&output=html&src=yhc";
		Uri uri = Uri.parse(uristr);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
	}

	/**
	 * Dereferences mOrgClasses.getOrgInfo(), so both must be non-null; the org id is passed under
	 * the "lessonId" extra.
	 */
	@Deprecated
	private void checkMoreComment() {
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("code", "XXDD_KCPJ");
		intent.putExtra("parameter", 5);
		intent.putExtra("lessonId",
				"" + mOrgClasses.getOrgInfo().getId());
		startActivity(intent);
	}

	/**
	 * -1 means no org id is known yet; set from the intent and then from the org info in
	 * getDataFromNet.
	 */
	int mOrgId = -1;

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// The dialog is closed for every response, including the click-count one, before the URL
		// is checked.
		closeLoadingDialog();
		// Matches when the template string ends with the reported url, so the url must be the
		// whole template or a trailing part of it.
		if ("http://app.example/ws/trainLesson.do?action=getOrgInfo&oid={oid}&longitude={longitude}&latitude={latitude}".endsWith(url)) {
			// 获取机构详情
			if (isSuccess) {
				OrgClasses orgClasses = (OrgClasses) json;
				if (orgClasses != null) {
					// Course rows read mOrgClasses at click time, so assigning it right after
					// updateUI still gives their clicks the loaded object.
					updateUI(orgClasses);
					mOrgClasses = orgClasses;
				} else {
					// The retry listener is set again before the empty state is shown; setting it
					// replaces the previous listener.
					setRetryClickEvent();
					main_multiplestatusview.showEmpty();
					ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
				}
			} else {// 返回数据错误
				setRetryClickEvent();
				main_multiplestatusview.showError();
			}
		}

	}

	/**
	 * 给UI设置数据
	 * 
	 * @param orgClasses
	 */
	private void updateUI(OrgClasses orgClasses) {

		// New adapters are built for every reply, and each grid is forced to a single column.
		mgv_course_list.setNumColumns(1);
		mgv_course_list.setAdapter(new CourseAdapter(mContext, orgClasses));

		mgv_comment_list.setNumColumns(1);
		mgv_comment_list.setAdapter(new CommentAdapter(mContext, orgClasses));

		// The activity line is only ever made visible here; nothing in this method hides it again.
		if (orgClasses.getActivity() != null
				&& !StringUtils.isEmpty(orgClasses.getActivity().getOrgMsg())) {
			tv_active.setText(orgClasses.getActivity().getOrgMsg());
			tv_active.setVisibility(View.VISIBLE);
		}

		if (orgClasses.getOrgInfo() != null) {
			tv_org_name1.setText(orgClasses.getOrgInfo().getWebsiteName());
			tv_distance.setText(FormatterUtils.formateDistance(orgClasses
					.getOrgInfo().getKms())+" km");
			tv_comment.setText(orgClasses.getOrgInfo().getCommentNum() + getResources().getString(R.string.str_person_comment));
			tv_org_name.setText(orgClasses.getOrgInfo().getWebsiteName());
			tv_org_address.setText(orgClasses.getOrgInfo().getAddress());
			ImageLoader.getInstance().displayImage(
					orgClasses.getOrgInfo().getPicture(), iv_logo);
			tv_count.setText(getResources().getString(R.string.str_count_clikc)
					.replace("{count}", String.valueOf(orgClasses.getOrgInfo().getAccessCount())));

			// Stores the org position and address as the destination used by the three map
			// launchers.
			dLongitude = orgClasses.getOrgInfo().getLongitude();
			dLatitude = orgClasses.getOrgInfo().getLatitude();
			dAddress = orgClasses.getOrgInfo().getAddress();

		}

		if (sv_content != null)
			sv_content.scrollBy(0, 0);

	}

	/**
	 * The m-fields hold the device position from mListener, and the d-fields hold the org
	 * destination from updateUI.
	 */
	private double mLongitude = 0.0D, mLatitude = 0.0D, dLongitude = 0.0D,
			dLatitude = 0.0D;
	private String mAddress, mCity;
	private String dAddress;

	/**
	 * 开启定位服务
	 */
	public void startLocationService() {
		if (locationService != null) {
			locationService.start();
		}
	}

	private LocationService locationService;
	/**
	 * Ignores null locations and server-error fixes; otherwise it updates both the
	 * application-wide coordinates used for requests and the fields used for map routes.
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null && location.getLocType() != BDLocation.TypeServerError) {
				StarApplication.getApplication().latitude = location.getLatitude();
				StarApplication.getApplication().longitude = location.getLongitude();

				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				mAddress = location.getAddrStr();
				mCity = location.getCity();
			}
		}

	};

	/**
	 * 百度地图初始化定位设置
	 */
	public void initLocation() {
		locationService = ((StarApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		// 3600000 ms is one hour between scans; it is set on the default option object, which the
		// "from" value 0 then applies.
		locationService.getDefaultLocationClientOption().setScanSpan(3600000);

		// "from" 0 uses the default option, 1 uses getOption(), and any other value leaves the
		// service's current option unchanged.
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService
					.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		startLocationService();

	}

	@Override
	protected void onStop() {
		// Location updates end here; initLocation runs only from onCreate, so they are not
		// restarted for this instance.
		locationService.unregisterListener(mListener);
		locationService.stop();
		super.onStop();
	}

	/**
	 * 机构评论Adapter
	 *
	 */
	class CommentAdapter extends BaseAdapter {
		List<LessonComment> sDataList = new ArrayList<LessonComment>();
		Context sContext;
		OrgClasses sOrgClasses;

		/**
		 * updateUI only receives a non-null reply, because OnMessageResponse checks for null
		 * before calling it.
		 */
		public CommentAdapter(Context context, OrgClasses orgClasses) {
			sContext = context;
			sOrgClasses = orgClasses == null ? sOrgClasses : orgClasses;
			getCommentList(sOrgClasses);
		}

		@Override
		public int getCount() {
			return sDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the comment at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is never reused.
			LessonComment comment = sDataList.get(position);
			View subView = View.inflate(sContext,
					R.layout.item_course_comment_detail, null);

			ImageView iv_logo = (ImageView) subView.findViewById(R.id.iv_logo);
			TextView tv_username = (TextView) subView
					.findViewById(R.id.tv_username);
			TextView tv_score = (TextView) subView.findViewById(R.id.tv_score);
			TextView tv_comment = (TextView) subView
					.findViewById(R.id.tv_comment);
			TextView tv_time = (TextView) subView.findViewById(R.id.tv_time);

			TextView tv_reply_title = (TextView) subView.findViewById(R.id.tv_reply_title);
			TextView tv_reply = (TextView) subView.findViewById(R.id.tv_reply);

			RatingBar rb_score = (RatingBar) subView
					.findViewById(R.id.rb_score);

			// The poster is read here only when present, as in the role block below.
			if (comment.getPoster() != null)
				tv_username.setText(comment.getPoster().getUsername());

			tv_score.setText(sContext.getResources().getString(R.string.str_edu_score));
			tv_comment.setText(comment.getContent());
			tv_time.setText(comment.getCreateTime());
			rb_score.setRating(comment.getSatisfy());
			rb_score.setFocusable(false);

			/**
			 * 回复
			 */
			if (comment.getReply() != null) {
				LessonReply reply = comment.getReply();
				String replyStr = "";
				// When the replier or the replier's name is missing, the literal "***" is used as
				// the name.
				if (reply.getReplyer() != null && !TextUtils.isNullOrEmpty
						(reply.getReplyer().getUsername())) {
					replyStr = reply.getReplyer().getUsername();
				}else {
					replyStr = "***";
				}

				// When the reply has no content, both reply views are hidden, but tv_reply is
				// still given the bare name; otherwise a replier "u1" with content "ok" shows "u1
				// : ok".
				if (TextUtils.isNullOrEmpty(reply.getContent())) {
					tv_reply_title.setVisibility(View.GONE);
					tv_reply.setVisibility(View.GONE);
				} else {
					tv_reply_title.setVisibility(View.VISIBLE);
					tv_reply.setVisibility(View.VISIBLE);
					replyStr = replyStr + " : " + reply.getContent();
				}

				tv_reply.setText(replyStr);
			}



			// Role codes "3", "2" and "4" map to parent, teacher and child; any other code leaves
			// role empty and shows "name ()".
			String role = "";
			if (comment.getPoster() != null) {
				if (comment.getPoster().getRolecode().equals("3"))
					role = sContext.getResources().getString(
							R.string.str_user_role_parent);
				else if (comment.getPoster().getRolecode().equals("2"))
					role = sContext.getResources().getString(
							R.string.str_user_role_teacher);
				else if (comment.getPoster().getRolecode().equals("4")) // 4-学生
					role = sContext.getResources().getString(
							R.string.str_user_role_child);
				// Reads back the username set earlier in this method, passes it through
				// ToolsRegex.encodingPhone, and appends the role in parentheses.
				tv_username.setText(ToolsRegex.encodingPhone(tv_username
						.getText().toString())
						+ " (" + role + ")");
			}
			if (comment.getPoster() != null)
				ImageLoader.getInstance().displayImage(
						comment.getPoster().getAvatar(), iv_logo);

			return subView;
		}

		/**
		 * The cut-off depends on the lesson count, not the comment count: 2 lessons and 10
		 * comments show all 10, 5 lessons and 10 comments show the first 3, and null lessons show
		 * none.
		 */
		private void getCommentList(OrgClasses orgClasses) {

			int count = 0;
			if (orgClasses.getLessons() != null
					&& orgClasses.getLessons().size() < 3) {
				sDataList = orgClasses.getComments() == null ? new ArrayList<LessonComment>()
						: orgClasses.getComments();
			} else if (orgClasses.getLessons() != null
					&& orgClasses.getLessons().size() >= 3) {
				// This loop runs only when getComments() is not null, like the branch above.
				if (orgClasses.getComments() != null)
				for (LessonComment comment : orgClasses.getComments()) {
					if (count < 3) {
						sDataList.add(comment);
						count++;
					} else {
						break;
					}
				}
			}
		}
	}


	/**
	 * 机构详情显示课程列表Adapter
	 * 
	 */
	class CourseAdapter extends BaseAdapter {

		List<TrainLesson> sDataList = new ArrayList<TrainLesson>();
		Context sContext;
		OrgClasses sOrgClasses;

		public CourseAdapter(Context context, OrgClasses orgClasses) {
			sContext = context;
			sOrgClasses = orgClasses;
			// Shares the reply's lesson list when it is present; otherwise the empty list stays,
			// so getCount returns 0.
			sDataList = sOrgClasses.getLessons() == null ? sDataList
					: sOrgClasses.getLessons();
		}

		@Override
		public int getCount() {
			return sDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TrainLesson tranlession = sDataList.get(position);
			View subView = View.inflate(sContext, R.layout.item_course_sub,
					null);

			TextView tv_course_name = (TextView) subView
					.findViewById(R.id.tv_course_name);
			TextView tv_course_price = (TextView) subView
					.findViewById(R.id.tv_course_price);
			TextView view = (TextView) subView
					.findViewById(R.id.tv_course_desc);

			tv_course_name.setText(tranlession.getName());
			// The price is shown as returned, prefixed with the yuan sign and a space.
			tv_course_price.setText("￥ " + tranlession.getPrice());

			// The row opens course detail with the activity's current mOrgClasses, read when the
			// row is clicked, together with this row's lesson.
			subView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "======>>>rl_org click");
					NavigationUtils.toCourseDetailUI(sContext, mOrgClasses,
							tranlession);
				}
			});
			return subView;
		}

		private void getCourseList(OrgClasses orgClasses) {

			int count = 0;
			if (orgClasses.getLessons() != null
					&& orgClasses.getLessons().size() < 3) {
				sDataList = orgClasses.getLessons();
			} else if (orgClasses.getLessons() != null
					&& orgClasses.getLessons().size() >= 3) {
				for (TrainLesson trainLesson : orgClasses.getLessons()) {
					if (count < 3) {
						sDataList.add(trainLesson);
						count++;
					} else {
						break;
					}
				}
			}
		}
	}

}
