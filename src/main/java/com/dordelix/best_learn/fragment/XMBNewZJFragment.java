/*
 * Shows a form for creating or editing a MyWishInfo record: a promise, a goal, an executor, a
 * supervisor, a duration, a reward and up to two attached files. newInstance stores the record to
 * edit in a static field, where null means create mode. onCreateView injects the views and wires
 * the host activity's lj_btn to add or update. onActivityCreated asks UserModel for the group's
 * members, and OnMessageResponse fills the chooser lists from that reply; any later reply is
 * treated as the save result. Attachments come from a camera shot, a gallery pick or a recording,
 * and are posted by upImg; the returned ids go into upImgId1 or upImgId2. mResType is shared state
 * that must name the right slot from the button tap through the picker result to the upload
 * callback.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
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
 * this page is used to sign a new learning promise.
 *
 */
public class XMBNewZJFragment extends Fragment implements BusinessResponse{
	/**
	 * Key handed to Authcode.authcodeEncode when upImg builds the value of the auth request
	 * header.
	 */
	public static final String KEY_SCREAT_KEY = "YOUR_AUTH_SECRET_KEY";
	/**
	 * Name of the HTTP header that upImg sets on each upload when a stored user exists.
	 */
	public static final String KEY_AUTH="auth";
	/**
	 * Values of mResType: 1 picks the first slot (honor_addBtn1 preview, upImgId1 id) and 2 the
	 * second slot (honor_addBtn2, upImgId2).
	 */
	public static final int TYPE_RES_CONTENT = 1;	//资源类型为内容资源
	public static final int TYPE_RES_TARGET = 2;	//资源类型为目标资源
	
	@ViewInject(R.id.wdyw_ydnr) EditText mYDNREditeView;
	@ViewInject(R.id.zxr_tv) TextView mZXRTextView;    //执行人
	@ViewInject(R.id.jdr_tv) TextView mJDRTextView;   //监督人
	@ViewInject(R.id.wdyw_mb) EditText mMBEditView;	//目标
	
	@ViewInject(R.id.sc_tv) TextView mSCTextView; //时长
	@ViewInject(R.id.hhsm_tv) TextView mHHSMTextView;	//红花数量
	@ViewInject(R.id.radio_qt) RadioButton mQtRadioView;
	@ViewInject(R.id.radio_hhsm) RadioButton mHhRadioView;
	@ViewInject(R.id.wdyw_qt_e) EditText mQtEditView;
	@ViewInject(R.id.DMB_ZJ_BTU) Button DMB_ZJ_BTU;
	
	@ViewInject(R.id.ll_submit) LinearLayout ll_submit;
	protected UserModel mUserModel;
	/**
	 * Static, so one value is shared by every instance of this class. newInstance overwrites it on
	 * each call, and null selects add() over update() when saving.
	 */
	static  MyWishInfo wishInfo;
	
	String zxr_nickname;
	/**
	 * A value of 0 means no executor has been chosen yet; add and update both refuse to save while
	 * it is 0.
	 */
	long zxr_uid;
	String jdr_nickname;
	/**
	 * Same rule as zxr_uid: add always rejects 0, while update rejects it only when the edited
	 * record's isDefault is 0.
	 */
	long jdr_uid;
	/**
	 * Path returned by the camera helper for slot 1; the request-code-1 branch of onActivityResult
	 * reads it and then resets it to null.
	 */
	protected String mImagePath;		//拍照图片的path
	protected String mImagePath2;
	@ViewInject(R.id.radioGroup) RadioGroup rdg;
	/**
	 * Members from the group reply, already filtered by convert. getstr builds its labels in the
	 * same order, so a dialog's `which` index maps straight onto this list.
	 */
	List<User> user_ls;
	@ViewInject(R.id.honor_addBtn1) private ImageView honor_addBtn1;
	@ViewInject(R.id.honor_addBtn2) private ImageView honor_addBtn2;
	private AlertDialog dialog;
	private TextView pBar_progressTxt;
	private ProgressBar pBar;
	private final int INTENT_REQUEST_CODE_VIDEO = 4;
	/**
	 * Request code for the system audio picker opened by selectAudio; onActivityResult matches it
	 * for either slot.
	 */
	private final int INTENT_REQUEST_CODE_AUDIO = 5;
	/**
	 * Members keyed by uid; when a uid repeats, only the first User seen for it is kept.
	 */
	Map<Long,User> myFamily = new HashMap<Long, User>();
	private int mResType=TYPE_RES_CONTENT;
	/**
	 * Upload id that the server returned for slot 1; an empty value means no file. A non-empty
	 * value turns the slot's button into a delete prompt and is sent with the record.
	 */
	private String upImgId1 = "";
	private String upImgId2 = "";
	Button test;
	/**
	 * Creates the model and registers this fragment as its listener, so that OnMessageResponse
	 * receives the replies; onActivityCreated depends on mUserModel already existing.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	/**
	 * Keeps the record in the static wishInfo field rather than in fragment arguments, so the edit
	 * target is whatever the most recent call passed.
	 */
	static public Fragment newInstance(MyWishInfo wish) {
		 
		XMBNewZJFragment mFragment = new XMBNewZJFragment();
		wishInfo = wish;
		return mFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A user with role code "4" looks up the group through their invite_uid, and any other
		// user through their own uid. For example, role "4" with invite_uid 12 requests group
		// "12".
		User user = DataUtils.getUser(getActivity());
		if("4".equals(user.getRolecode())){
			mUserModel.getQinRenTuanInfo(""+user.getInvite_uid());
		}else  {
			mUserModel.getQinRenTuanInfo(""+user.getUid());
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wdyw_zj, container, false);
		// The save button belongs to the host activity's layout, not this fragment's view, so the
		// activity must contain R.id.lj_btn. Each click saves as a new record or as an edit of
		// wishInfo.
		test = (Button) getActivity().findViewById(R.id.lj_btn);
		test.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wishInfo==null){
					add();
				}else {
					update();
				}
			}
		});
		// The @ViewInject fields stay null until this call, so every view access below must come
		// after it.
		ViewUtils.inject(this,view);
		// Default duration, equal to the last of the 1 to 7 choices offered by the sc_tv dialog;
		// initDate overwrites it in edit mode.
		mSCTextView.setText("7");
		
		if(wishInfo!=null){
			initDate();
		}
		ll_submit.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Copies the edited record into the form and the selection fields. The reward radio is chosen
	 * by award_num: for example, 3 checks the flower option and shows the count, while 0 checks
	 * the other option and shows the award text.
	 */
	private void initDate() {
		mYDNREditeView.setText(wishInfo.getPromise());
		mZXRTextView.setText(wishInfo.getExecute_nickname()==null?"":wishInfo.getExecute_nickname());
		mJDRTextView.setText(wishInfo.getSupervisor_nickname()==null?"":wishInfo.getSupervisor_nickname());
		mSCTextView.setText(wishInfo.getLong_time()+"");
		if(wishInfo.getAward_num()>0){
			mHhRadioView.setChecked(true);
			mQtRadioView.setChecked(false);
			mHHSMTextView.setText(wishInfo.getAward_num()+"");
		}else {
			mQtRadioView.setChecked(true);
			mHhRadioView.setChecked(false);
			mQtEditView.setText(wishInfo.getAward());
		}
		zxr_nickname = wishInfo.getExecute_nickname();
		zxr_uid = wishInfo.getExecute_uid();
		jdr_nickname= wishInfo.getSupervisor_nickname();
		jdr_uid = wishInfo.getSupervisor_uid();
		// For a default record (isDefault 1), the promise and chooser views lose their key
		// listener. The goal field shows goal_num and accepts only unsigned integer digits,
		// because update later parses it with Integer.valueOf.
		if(wishInfo.getIsDefault()==1){
			mYDNREditeView.setKeyListener(null);
			mZXRTextView.setKeyListener(null);
			mJDRTextView.setKeyListener(null);
			mHhRadioView.setKeyListener(null);
			mQtRadioView.setKeyListener(null);;
			
			mMBEditView.setText(wishInfo.getGoal_num()+"");
			mMBEditView.setKeyListener(new DigitsKeyListener(false, false));
		}else {
			mMBEditView.setText(wishInfo.getGoal());
		}
	}

	/**
	 * xUtils routes clicks here from the listed ids. The two attach buttons set mResType before
	 * opening the dialog, so later result and upload callbacks know which slot they fill.
	 */
	@OnClick({R.id.honor_addBtn1,R.id.honor_addBtn2,R.id.zxr_tv,R.id.jdr_tv,R.id.DMB_ZJ_BTU,R.id.sc_tv})
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.honor_addBtn1:
			mResType = TYPE_RES_CONTENT;
			showSelectResDialog();
			break;
		case R.id.honor_addBtn2:
			mResType = TYPE_RES_TARGET;
			showSelectResDialog();
			break;
		case R.id.zxr_tv:
			// Labels come from user_ls in list order; the dialog is empty until the group reply
			// has arrived.
			final String zxrString[] = getstr();
			new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.tip_hf_hy_choose_executor))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setItems(zxrString,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("@@@","which:"+which);
									mZXRTextView.setText(zxrString[which]);
									// uid and name are read from user_ls at the same index as the
									// tapped label.
									zxr_uid = user_ls.get(which).getUid();
									zxr_nickname = user_ls.get(which).getPetName();
								}
							}
							)
					.setNegativeButton(getResources().getString(R.string.tip_cancel),
							null
							).show();
			 break;
		case R.id.jdr_tv:  
			final String jdrString[] = getstr() ;
		    
			new AlertDialog.Builder(getActivity())
			.setTitle(getResources().getString(R.string.tip_hf_hy_choose_supervise))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setItems(jdrString,
			new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Log.e("@@@","which:"+which);
							mJDRTextView.setText(jdrString[which]);
							jdr_uid = user_ls.get(which).getUid();
							jdr_nickname = user_ls.get(which).getPetName();
						}
					}
					)
					.setNegativeButton(getResources().getString(R.string.tip_cancel),
					null
					).show();
			break;
		case R.id.DMB_ZJ_BTU:   //添加按钮
			add();
			break;
		case R.id.sc_tv: 
			// Fixed choices 1 to 7; the chosen text is later parsed with Integer.valueOf for
			// long_time.
			final String scString[] = {"1","2","3","4","5","6","7"} ;
			new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.tip_hf_hy_choose_time))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setItems(scString,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("@@@","which:"+which);
									mSCTextView.setText(scString[which]);
								}
							}
							)
				.setNegativeButton(getResources().getString(R.string.tip_cancel),
							null
							).show();
			 break;
		}
	}

	

	/**
	 * Returns an empty array while user_ls is null, so the choosers open with no items instead of
	 * failing.
	 */
	public String[] getstr() {
		if(user_ls == null){
			return new String[0];
		}
		String[] str = new String[user_ls.size()] ;
		for(int i = 0;i< user_ls.size();i++){
			str[i] =user_ls.get(i).getPetName()  ;
		}
		return str;
	}

	/**
	 * The URL prefix separates the group lookup reply from every other reply, and each other reply
	 * is treated as the result of addSmallTarget or updateMyWish.
	 */
	@Override public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		if(url.startsWith("http://client.app.example/ws/qun.do?action=getqun&uid={uid}")){
			if(isSuccess){
				// For the group URL, the model delivers a Qun of QunMember.
				Qun<QunMember> qun = (Qun<QunMember>)jo;
				List<QunMember> qunMembers = qun.getQusers();
				user_ls = convert(qunMembers);
				// Within each iteration, the role-code label updates are followed by the
				// create/edit branch. So for a non-empty list, the labels end up showing the
				// choose prompt in create mode or the record's nicknames in edit mode.
				for (User  u:user_ls) {
					if(!myFamily.containsKey(u.getUid())){
						myFamily.put(u.getUid(), u);
					}
					if(u.getRolecode().equals("4")){
						mZXRTextView.setText(u.getNickName());
					}
					if(u.getRolecode().equals("3")){
						mJDRTextView.setText(u.getNickName());
					}
					if(wishInfo==null){
						mZXRTextView.setText(getResources().getString(R.string.tip_submit_choose));
						mJDRTextView.setText(getResources().getString(R.string.tip_submit_choose));
					}else {
						mZXRTextView.setText(wishInfo.getExecute_nickname());
						mJDRTextView.setText(wishInfo.getSupervisor_nickname());
					}
				}
				
			}
			return;
		}
		// A failed save shows nothing. A successful one shows a toast and replaces the content
		// area with a fresh XMBFragment.
		if(!isSuccess){
			return;
		}
		ToastUtil.show(getActivity(), getResources().getString(R.string.tip_submit_success));
		FragmentTransaction mFragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment fragment = XMBFragment.newInstance(false);
		mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
	 
	}

	/**
	 * Builds User objects carrying uid, pet name and role code, and skips members with uid <= 0 or
	 * an empty pet name. For example, members (0,"A"), (5,""), (7,"B") yield only uid 7. A null
	 * list throws.
	 */
	private List<User> convert(List<QunMember> qunMembers) {
		if(qunMembers == null ){
			throw new NullPointerException("======>> List<QunMember> qunMembers is null" );
		}
		List<User> userList = new ArrayList<User>();
		for(int i=0;i<qunMembers.size();i++){
			QunMember qunMember = qunMembers.get(i);
			if (qunMember.getUid()>0 && !TextUtils.isEmpty(qunMember.getPetName())) {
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
	 * Checks run in a fixed order: promise or content file, goal or target file, executor,
	 * supervisor, reward, then duration. The first failure shows a toast and nothing is sent.
	 */
	private void add(){
		MyWishInfo info = new MyWishInfo();
		
		String yd = mYDNREditeView.getText().toString();
		// At least one of the promise text and the slot-1 upload id must be non-blank.
		if(StringUtils.isBlank(yd) && StringUtils.isBlank(upImgId1)){      //约定内容栏和上传内容只要一个有
			ToastUtil.show(getActivity(), "请填写约定内容 或者 上传资源文件");
			return;
		}else{
			String mb = mMBEditView.getText().toString();
			// This failure has no return, but every later step sits in the else branch, so nothing
			// more runs.
			if(StringUtils.isBlank(mb)&& StringUtils.isBlank(upImgId2)){
				ToastUtil.show(getActivity(), "请填写目标 或者 上传资源文件");
			}else{		
		
		if(zxr_uid  == 0){
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_please_choose_executor));
		}else if(jdr_uid == 0){
			ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_please_choose_supervise));
		}else {
			// If neither radio is checked, flowers stays 0 and qt stays "", so the record is sent
			// with an empty award and award_num 0.
			int select = rdg.getCheckedRadioButtonId();
			float flowers = 0;
			String qt = "";
			switch (select) {
			case R.id.radio_hhsm:
				if(StringUtils.isBlank(mHHSMTextView.getText().toString())){
					ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_flower));
					return;
				}else {
					// The flower text must parse as a float; Float.valueOf throws on anything
					// else.
					flowers = Float.valueOf(mHHSMTextView.getText().toString());
				}
				break;

			case R.id.radio_qt:
				if(StringUtils.isBlank(mQtEditView.getText().toString())){
					ToastUtil.show(getActivity(),getResources().getString(R.string.tip_hf_hy_input_content));
					return;
				}else {
					qt = mQtEditView.getText().toString();
				}
				break;
			}
			String sc = mSCTextView.getText().toString();
			if(StringUtils.isBlank(sc)){
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_time));
			}else {
				info.setIsDefault(0);
				info.setDefault_type(0);
				info.setExecute_nickname(zxr_nickname);
				// The long uid goes through its decimal string into Integer.valueOf, which throws
				// for values outside the int range.
				info.setExecute_uid(Integer.valueOf(String.valueOf(zxr_uid)));
				info.setGoal(mb);
				info.setGoal_num(0);
				// The award text is the float plus a unit suffix. For example, 5 flowers gives
				// "5.0朵" with award_num 5.0.
				if(flowers>0){
					info.setAward(flowers+"朵");
					info.setAward_num(flowers);
				}else {
					info.setAward(qt);
					info.setAward_num((float)0);
				}
				
				info.setLong_time(Integer.valueOf(sc));
				info.setPromise(yd);
				info.setSupervisor_nickname(jdr_nickname);
				info.setSupervisor_uid(Integer.valueOf(String.valueOf(jdr_uid)));
				// A missing file is sent as "0". The goal file id is parsed as an Integer, so a
				// non-empty upImgId2 must be numeric.
				info.setAudioPhotoFiles((upImgId1!=null&&!upImgId1.equals(""))?upImgId1:"0");
				info.setGoalFileId(Integer.valueOf((upImgId2!=null&&!upImgId2.equals(""))?upImgId2:"0"));
				// The server reply comes back through OnMessageResponse, in its non-group branch.
				mUserModel.addSmallTarget(info);
			}
		}
			}
	
		}
	}

	/**
	 * Validates the form like add and additionally carries over the record's isDefault,
	 * default_type and id. It relies on wishInfo being non-null, which the lj_btn click handler
	 * guarantees.
	 */
	private void update(){
		MyWishInfo info = new MyWishInfo();
		
		String yd = mYDNREditeView.getText().toString();
		if(StringUtils.isBlank(yd) && StringUtils.isBlank(upImgId1)){      //约定内容栏和上传内容只要一个有
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_content));
			return;
		}else{
		String mb = mMBEditView.getText().toString();
		if(StringUtils.isBlank(mb)&& StringUtils.isBlank(upImgId2)){
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_object));
		}else{	
		
		
		if(zxr_uid  == 0){
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_please_choose_executor));
		}else if(jdr_uid == 0 && wishInfo.getIsDefault()==0){
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_please_choose_supervise));
		}else {
			int select = rdg.getCheckedRadioButtonId();
			float flowers = 0;
			String qt = "";
			switch (select) {
			case R.id.radio_hhsm:
				if(StringUtils.isBlank(mHHSMTextView.getText().toString())){
					ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_flower));
					return;
				}else {
					flowers = Float.valueOf(mHHSMTextView.getText().toString());
				}
				break;

			case R.id.radio_qt:
				if(StringUtils.isBlank(mQtEditView.getText().toString())){
					ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_content));
					return;
				}else {
					qt = mQtEditView.getText().toString();
				}
				break;
			}
			String sc = mSCTextView.getText().toString();
			if(StringUtils.isBlank(sc)){
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_hf_hy_input_content));
			}else {
				info.setIsDefault(wishInfo.getIsDefault());
				info.setDefault_type(wishInfo.getDefault_type());
				info.setExecute_nickname(zxr_nickname);
				info.setExecute_uid(Integer.valueOf(String.valueOf(zxr_uid)));
				info.setGoal(mb);
				// For a default record, the goal is numeric: for example, "10" sets goal_num 10
				// and the goal text to "10" plus the time suffix resource.
				if(wishInfo.getIsDefault()==1){
					info.setGoal_num(Integer.valueOf(mb));
					info.setGoal(mb+getResources().getString(R.string.tip_hf_hy_time));
				}else {
					info.setGoal_num(0);
				}
				if(flowers>0){
					info.setAward(flowers+getResources().getString(R.string.tip_hf_hy_flower));
					info.setAward_num(flowers);
				}else {
					info.setAward(qt);
					info.setAward_num((float)0);
				}
				
				info.setLong_time(Integer.valueOf(sc));
				info.setPromise(yd);
				info.setSupervisor_nickname(jdr_nickname);
				info.setSupervisor_uid(Integer.valueOf(String.valueOf(jdr_uid)));
				// File ids are set only when present; otherwise the new MyWishInfo keeps its own
				// defaults for those fields.
				if(!TextUtils.isEmpty(upImgId1)){
					info.setAudioPhotoFiles(upImgId1);
				}
				if(!TextUtils.isEmpty(upImgId2)){
					info.setGoalFileId(Integer.valueOf(upImgId2));
				}
				info.setId(wishInfo.getId());
				mUserModel.updateMyWish(info);
			}
		}
		}
		}
	}

	/**
	 * For the slot named by mResType, a filled slot offers deletion and an empty one offers a
	 * choice between a picture and an audio recording.
	 */
	private void showSelectResDialog() {
		if(mResType==TYPE_RES_CONTENT){
			if(!TextUtils.isEmpty(upImgId1)){
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("您确认要删除该文件吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletion is local only: the preview and the upload id are
								// cleared, so validation and the next tap treat the slot as empty.
								// No request is sent.
								honor_addBtn1.setImageBitmap(null);
								if (!TextUtils.isEmpty(upImgId1)) {
									upImgId1 = "";
									if(TextUtils.isEmpty(upImgId1)){
										
									}
								}
								
								
							}
						})
						.setNegativeButton("取消",null).create();
				dialog.show();
			
			}else {
				
				
				new AlertDialog.Builder(getActivity())
				.setTitle("请选择你上传的类型")
				.setSingleChoiceItems(new String[] {"图片","音频" }, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							selectPic();
						}else if (which == 1) {
							//录音文件
							new RecordAudioDialog(getActivity()).show();
						}
						dialog.dismiss();
					}
				}).create().show();
			}
			
		}else if (mResType==TYPE_RES_TARGET) {
			
			if(!TextUtils.isEmpty(upImgId2)){
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("您确认要删除该文件吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn2.setImageBitmap(null);
								if (!TextUtils.isEmpty(upImgId2)) {
									upImgId2 = "";
									if(TextUtils.isEmpty(upImgId2)){
										
									}
								}
								
								
							}
						})
						.setNegativeButton("取消",null).create();
				dialog.show();
			
			}else {
				
				
				new AlertDialog.Builder(getActivity())
				.setTitle("请选择你上传的类型")
				.setSingleChoiceItems(new String[] {"图片","音频" }, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							selectPic();
						}else if (which == 1) {
							//录音文件
							new RecordAudioDialog(getActivity()).show();
						}
						dialog.dismiss();
					}
				}).create().show();
			}
		}
		
		
		
	}

	/**
	 * Offers a delete prompt for a filled slot, or else the camera or the gallery. The camera path
	 * is kept in mImagePath or mImagePath2 for the request-code-1 branch of onActivityResult.
	 */
	private void  selectPic(){
		if(mResType==TYPE_RES_CONTENT){
			if(!TextUtils.isEmpty(upImgId1)){
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("您确认要删除该文件吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn1.setImageBitmap(null);
								if (!TextUtils.isEmpty(upImgId1)) {
									upImgId1 = "";
									if(TextUtils.isEmpty(upImgId1)){
										
									}
								}
								
								
							}
						})
				.setNegativeButton("取消",null).create();
				dialog.show();
			
			}else {
				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("请选择");
				builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mImagePath = PhotoUtils.takePicture3(XMBNewZJFragment.this);// 获取拍照返回图片路径
						dialog.cancel();
					}
				});
				builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PhotoUtils.selectPhoto3(getActivity(),XMBNewZJFragment.this);// 选择相册中图片
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		}else if (mResType==TYPE_RES_TARGET) {
			
			if(!TextUtils.isEmpty(upImgId2)){
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("您确认要删除该文件吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								honor_addBtn2.setImageBitmap(null);
								if (!TextUtils.isEmpty(upImgId2)) {
									upImgId2 = "";
									if(TextUtils.isEmpty(upImgId2)){
										
									}
								}
								
								
							}
						})
				.setNegativeButton("取消",null).create();
				dialog.show();
			
			}else {
				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("请选择");
				builder.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mImagePath2 = PhotoUtils.takePicture3(XMBNewZJFragment.this);// 获取拍照返回图片路径
						dialog.cancel();
					}
				});
				builder.setNeutralButton("从相册获取", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PhotoUtils.selectPhoto3(getActivity(),XMBNewZJFragment.this);// 选择相册中图片
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		}
		
		
	}
	/**
	 * Opens the system picker for openable content of any audio type; it always checks and clears
	 * slot 1, regardless of mResType.
	 */
	private void  selectAudio(){
		if(!TextUtils.isEmpty(upImgId1)){
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle("提示").setMessage("您确认要删除该文件吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							honor_addBtn1.setImageBitmap(null);
							if (!TextUtils.isEmpty(upImgId1)) {
								upImgId1 = "";
								if(TextUtils.isEmpty(upImgId1)){
									
								}
							}
							
							
						}
					})
			.setNegativeButton("取消",null).create();
			dialog.show();
		}else{
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(intent,INTENT_REQUEST_CODE_AUDIO);
		}
	}
	/**
	 * The slot is taken from mResType, which must still hold the value set before the picker
	 * opened. Case 0 reads a returned URI, case 1 reads the stored camera path and the audio code
	 * reads a returned URI.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		if(mResType==TYPE_RES_CONTENT){
			switch (requestCode) {
			case 0:
				// A null intent means nothing was returned, so the method returns before the super
				// call.
				if (data == null) {
					return;
				} else if (resultCode == Activity.RESULT_OK) {

					if (data.getData() != null) {
						if (!FileUtils.isSdcardExist()) {
							Toast.makeText(getActivity(),
									"SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
							return;
						}
						Uri uri = data.getData();
						String scheme = uri.getScheme();
						if (scheme.equals("content")) {

							// Asks MediaStore for the DATA column to turn a content URI into a
							// file path; file URIs use their path directly.
							String[] proj = { MediaStore.Images.Media.DATA };

							Cursor cursor = getActivity().managedQuery(uri, proj,
									null, null, null);
							if (cursor != null) {
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

								if (cursor.getCount() > 0 && cursor.moveToFirst()) {
									String path = cursor.getString(column_index);
									Bitmap bitmap = PhotoUtils
											.getBitmapFromFile(path);
									if (path != null) {
										honor_addBtn1.setImageBitmap(bitmap);
										upImg(path,1);
									}
								}
							}

						}else if (scheme.equals("file")) {
							String path = uri.getPath();
							Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
							if (path != null) {
								honor_addBtn1.setImageBitmap(bitmap);
								upImg(path,1);
							}
						}
					} else {
						return;
					}
				}
				break;

			case 1:
				if (resultCode == Activity.RESULT_OK && mImagePath != null) {
					// 指定调用相机拍照后的照片存储的路径
					DisplayMetrics metric = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
					// The photo is scaled to the screen's pixel size and saved, and mImagePath is
					// replaced by the saved copy's path, which is then previewed and uploaded.
					mImagePath = PhotoUtils
							.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath,
									metric.widthPixels,
									metric.heightPixels, 1));// 按比例压缩图片
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath); 
					honor_addBtn1.setImageBitmap(bitmap);    
					upImg(mImagePath,1);
					}
					// Cleared after every request-code-1 result, including a cancel, so a stale
					// path is never uploaded twice.
					mImagePath = null;
				break;
					
				// Resolves the picked audio's path through the DATA column, shows the path in a
				// toast, swaps the preview for the mp3 icon and uploads the file.
				case INTENT_REQUEST_CODE_AUDIO:
					if (resultCode == Activity.RESULT_OK) {
						Uri uri = data.getData();
						String[] proj = { MediaStore.Images.Media.DATA };

						Cursor actualimagecursor = getActivity().managedQuery(uri, proj,null, null, null);
						int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						String img_path = actualimagecursor.getString(actual_image_column_index);
						File file = new File(img_path);
						Toast.makeText(getActivity(), file.toString(), Toast.LENGTH_SHORT).show();
					
						honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
					
						upImg(img_path,1);
					}
					
			}
		}else if (mResType==TYPE_RES_TARGET) {
			switch (requestCode) {
			case 0:
				if (data == null) {
					return;
				} else if (resultCode == Activity.RESULT_OK) {

					if (data.getData() != null) {
						if (!FileUtils.isSdcardExist()) {
							Toast.makeText(getActivity(),
									"SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
							return;
						}
						Uri uri = data.getData();
						String scheme = uri.getScheme();
						if (scheme.equals("content")) {

							String[] proj = { MediaStore.Images.Media.DATA };

							Cursor cursor = getActivity().managedQuery(uri, proj,
									null, null, null);
							if (cursor != null) {
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

								if (cursor.getCount() > 0 && cursor.moveToFirst()) {
									String path = cursor.getString(column_index);
									Bitmap bitmap = PhotoUtils
											.getBitmapFromFile(path);
									if (path != null) {
										honor_addBtn2.setImageBitmap(bitmap);
										// The tag is 1 for both slots; the upload callback decides
										// from mResType which id field gets the result.
										upImg(path,1);
									}
								}
							}

						}else if (scheme.equals("file")) {
							String path = uri.getPath();
							Bitmap bitmap = PhotoUtils.getBitmapFromFile(path);
							if (path != null) {
								honor_addBtn2.setImageBitmap(bitmap);
								upImg(path,1);
							}
						}
					} else {
						return;
					}
				}
				break;

			case 1:
				if (resultCode == Activity.RESULT_OK && mImagePath2 != null) {
					// 指定调用相机拍照后的照片存储的路径
					DisplayMetrics metric = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
					mImagePath2 = PhotoUtils.savePhotoToSDCard(ImageUtil.scaleBitmap(mImagePath2,
									metric.widthPixels,
									metric.heightPixels, 1));// 按比例压缩图片
					Bitmap bitmap = BitmapFactory.decodeFile(mImagePath2); 
							honor_addBtn2.setImageBitmap(bitmap);    
							upImg(mImagePath2,1);
					}
					mImagePath2 = null;
				break;
					
				case INTENT_REQUEST_CODE_AUDIO:
					if (resultCode == Activity.RESULT_OK) {
						Uri uri = data.getData();
						String[] proj = { MediaStore.Images.Media.DATA };

						Cursor actualimagecursor = getActivity().managedQuery(uri, proj,null, null, null);
						int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						String img_path = actualimagecursor.getString(actual_image_column_index);
						File file = new File(img_path);
						Toast.makeText(getActivity(), file.toString(), Toast.LENGTH_SHORT).show();
					
						honor_addBtn2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
					
						upImg(img_path,1);
					}
					
			}
		}
		// Runs after this fragment's own handling, except on the early returns above.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	/**
	 * Recording dialog that reuses a chat layout with only its record button visible. Each tap
	 * toggles between starting and stopping; stopping uploads the file to the current slot and
	 * closes the dialog. Each dialog owns one MediaRecorder.
	 */
	class RecordAudioDialog extends AlertDialog{
		boolean isStart = false;
		String filePath = "";
		MediaRecorder mediaRecorder = new MediaRecorder();
		
		protected RecordAudioDialog(Context context) {
			super(context);
			
			final View contentView = View.inflate(getActivity(), R.layout.common_chat_edit_info, null);
			final View chat_left_linear_voice = contentView.findViewById(R.id.chat_left_linear_voice);
			final View chat_left_linear_edit = contentView.findViewById(R.id.chat_left_linear_edit);
			chat_left_linear_edit.setVisibility(View.GONE);
			chat_left_linear_voice.setVisibility(View.VISIBLE);
			chat_left_linear_voice.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setVisibility(View.VISIBLE);
			((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
			chat_left_linear_voice.findViewById(R.id.btn_rcd).setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isStart tracks which of the button's two roles the next tap performs.
					if (!isStart) {
						filePath = startRecord();
						isStart = true;
						((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("停止录音");
					} else {
						stopRecord();
						isStart = false;
						((TextView) chat_left_linear_voice.findViewById(R.id.btn_rcd)).setText("开始录音");
					}
				}
			});
			this.setView(contentView);
		}
		/**
		 * Releases the recorder whenever the dialog stops, whether or not stopRecord already ran.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			mediaRecorder.release();
		}
		/**
		 * Configures the microphone with AMR_NB output into a timestamp-named .amr file at the
		 * external storage root. prepare and start failures are only printed, and the path is
		 * returned either way.
		 */
		private  String startRecord(){
			FileUtils.getRandomAmrFilePath();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			String path = Environment.getExternalStorageDirectory().getPath();
			String filePath2 = path+"/" + FileUtils.getTimeStampFileName() + ".amr";
			mediaRecorder.setOutputFile(filePath2);
			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return filePath2;
		}
		/**
		 * Stops and releases the recorder and swallows any error, then uploads filePath to the
		 * slot named by mResType and closes the dialog.
		 */
		private  void stopRecord() {
			  if (mediaRecorder != null) {
			   // 停止录音
			   try {
			    mediaRecorder.stop();
			    // 释放资源
			    mediaRecorder.release();
			   } catch (Exception e) {
			   }
			   
			  }
			  if(mResType==TYPE_RES_CONTENT){
				  upImg(filePath,1);
				  honor_addBtn1.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
			  }else if (mResType==TYPE_RES_TARGET) {
				  upImg(filePath,1);
				  honor_addBtn2.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
			  }
			 dismiss();
		}
		
	}
	
	/**
	 * Sends a multipart POST with the file as the imgFile field. When a user is stored, it adds an
	 * auth header holding Authcode's encoding of "username:password" with the key above. The
	 * response body becomes the slot's upload id.
	 */
	public void upImg(String imgPath,int upViewTag) {

		RequestParams params = new RequestParams();  
		params.addBodyParameter("imgFile", new File(imgPath));

		User currentUser = DataUtils.getUser(getActivity());
		if (currentUser != null) {
			String authHeaderValue = Authcode.authcodeEncode(
					currentUser.getUsername() + ":" + currentUser.getPassword(), KEY_SCREAT_KEY);
			params.addHeader(KEY_AUTH, authHeaderValue);
			
		}
	
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPIMGURL, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
		            // Builds the progress dialog and sets pBar and pBar_progressTxt, which
		            // onLoading writes to.
		            upDialog();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// 获取上传进度 更新进度条
				 
				Log.i("onLoading",""+current);
				if (isUploading) {
                   
                    // Percentage from float division: for example, current 512 of total 2048 gives
                    // 25.
                    int progress =(int) (((float) current/(float) total)*100);
                    
                    pBar_progressTxt.setText(progress + "%");
                    pBar.setProgress(progress);
				}

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The slot is read when the reply arrives, so mResType must not change while an
				// upload is running.
				if (mResType==TYPE_RES_CONTENT) {
					upImgId1 = responseInfo.result;
				}else if (mResType==TYPE_RES_TARGET) {
					upImgId2 = responseInfo.result;
				}
				if (null != dialog)
					dialog.cancel();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("onFailure",""+msg);
				ToastView.makeText(getActivity(), msg);
				// On failure, the slot's id and preview are cleared, so the form treats it as
				// empty.
				if (mResType==TYPE_RES_CONTENT) {
					upImgId1 = "";
					honor_addBtn1.setImageBitmap(null);
				}else if (mResType==TYPE_RES_TARGET) {
					upImgId2 = "";
					honor_addBtn2.setImageBitmap(null);
				}
				
				if (null != dialog)
					dialog.cancel();
			}
		});

	}
	/**
	 * Builds a progress dialog that the user cannot cancel and stores it in the dialog field that
	 * the upload callbacks close. Its two views are kept in fields for onLoading.
	 */
	public void upDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upfile, null);
		pBar_progressTxt = (TextView) view.findViewById(R.id.upFile_jdTxt);
		pBar = (ProgressBar) view.findViewById(R.id.upFile_PBar);
		builder.setView(view);
		builder.setTitle("正在上传文件");

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {

			}
		});
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}
	
}
