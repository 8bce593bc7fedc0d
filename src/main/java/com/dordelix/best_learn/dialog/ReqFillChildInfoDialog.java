/*
 * Collects a child's name, a chain of three area levels and a grade, then submits them through
 * UserModel in two network steps. The constructor loads the top-level ShengFenModel rows and the
 * user's uid, and registers the dialog as the model's response listener; show() builds the view
 * once. Each area level is chosen from a list dialog that is filled by a DbUtils query filtered by
 * the id picked one level up, and DialogOnClick stores each chosen id. Confirming validates the
 * input, stores arearInfo and gradeId, and calls getQinRenTuanInfo. OnMessageResponse then either
 * sends getAddQunUserChild with the returned qid or reports the outcome of that add.
 */
package com.dordelix.best_learn.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.Qun;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.dordelix.best_learn.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：完善请帖儿童信息
 */
public class ReqFillChildInfoDialog extends AlertDialog implements BusinessResponse {
	
	protected static final String TAG = ReqFillChildInfoDialog.class.getSimpleName();
	private Context mContext;
	private EditText user_name;
	private TextView diqu_shengfeng;
	private TextView diqu_shi;
	private TextView diqu_xianqu;
	private EditText mGradeEditText;
	private TextView mGradeTextView;
	Button btn_sure;
	Button btn_cancel;
	
	/**
	 * getShengfenDate sets db here, before any click, and the later city and area queries reuse
	 * that handle. Registering as listener routes the replies to both requests into
	 * OnMessageResponse.
	 */
	public ReqFillChildInfoDialog(Context context) {
		super(context);
		mContext = context;
		
		mShengFenModels = getShengfenDate();
		uid = DataUtils.getUser(mContext).getUid();
		
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
	
	/**
	 * Must run before any click handler, since every handler reads these widget fields; all six
	 * clickable views share one listener that dispatches by view id.
	 */
	protected void setView() {
		View view = View.inflate(mContext, R.layout.dialog_fill_child_info, null);
		user_name = (EditText) view.findViewById(R.id.user_name);
		diqu_shengfeng = (TextView) view.findViewById(R.id.diqu_shengfeng);
		diqu_shi = (TextView) view.findViewById(R.id.diqu_shi);
		diqu_xianqu = (TextView) view.findViewById(R.id.diqu_xianqu);
		mGradeTextView = (TextView) view.findViewById(R.id.user_grade_text);
		mGradeEditText = (EditText) view.findViewById(R.id.user_grade);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		
		diqu_shengfeng.setOnClickListener(mOnClickListener);
		diqu_shi.setOnClickListener(mOnClickListener);
		diqu_xianqu.setOnClickListener(mOnClickListener);
		mGradeTextView.setOnClickListener(mOnClickListener);
		btn_sure.setOnClickListener(mOnClickListener);
		btn_cancel.setOnClickListener(mOnClickListener);
		
		super.setView(view);
	}
	
	@Override
	public void show() {

		// The view is inflated and wired on the first show() only, so later shows reuse the same
		// fields and widget references, and the selected ids in checkShengFen and the others
		// keep their values.
		if (user_name == null) {
			setView();
		}
		super.show();
	}
	
	UserModel mUserModel = null;
	
	List<ShengFenModel> mShengFenModels = new ArrayList<ShengFenModel>();
	List<CitisModel> mCitisModels = null;
	List<QuXianModel> mQuXianModels = null;
		
	/**
	 * Zero means "nothing chosen yet": the cascade checks and btn_sure validation test for 0, so a
	 * row whose id were 0 would read as unselected.
	 */
	int checkShengFen = 0;
	int checkQuXian = 0;
	int checkCitis = 0;

	/**
	 * A DbException is swallowed, and the field keeps its prior value, which is the empty list
	 * when called from the constructor, so the first-level dialog then simply shows no items.
	 */
	public List<ShengFenModel> getShengfenDate() {
		db = XUtilsDBManager.createDBUtils(mContext);
		try {
			mShengFenModels = db.findAll(ShengFenModel.class);
		} catch (DbException e) {
		}
		return mShengFenModels;
	}
	
	/**
	 * tag tells DialogOnClick which level the picked index updates: 1 for the first level, 2 for
	 * the second, 3 for the third; the title is a resource prefix followed by diquName.
	 */
	public void dialogDiQu(String diquName, final String[] diquInfos, int tag) {
		Builder mBuilder = new AlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.tip_submit_choose) + diquName)
				.setIcon(android.R.drawable.ic_dialog_info).setItems(diquInfos, new DialogOnClick(tag, diquInfos)).setNegativeButton(mContext.getResources().getString(R.string.str_cancel), null);
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.show();
	}
	
	/**
	 * Only the three ids are reset here; the cached lists and the text views are reset by the
	 * caller in DialogOnClick.
	 */
	public void clear() {
		checkShengFen = 0;
		checkCitis = 0;
		checkQuXian = 0;
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.diqu_shengfeng:
				Log.i(TAG , "======>>>diqu_shengfeng");
				// Names are copied in list order, so the index the user picks maps back to the
				// same row of mShengFenModels in DialogOnClick.
				String[] shengName = new String[mShengFenModels.size()];
				for (int i=0;i<mShengFenModels.size();i++){
					shengName[i] = mShengFenModels.get(i).getProvincename();
				}
				dialogDiQu(mContext.getResources().getString(R.string.title_spirit_bi_province),shengName ,1);
				break;
				
			case R.id.diqu_shi:
				Log.i(TAG , "======>>>diqu_shi");
				// The second-level query filters on provinceid = checkShengFen, so without a
				// first-level choice there is nothing to query.
				if (checkShengFen == 0){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_spirit_bi_choose_province));
					return ;
				}
				try {
					mCitisModels = db.findAll(Selector.from(CitisModel.class)
							.where("provinceid","=",checkShengFen));
				} catch (DbException e) {
					e.printStackTrace();
				}
				// An empty result shows a toast instead of a dialog; after a DbException the list
				// keeps whatever the previous query left in it.
				if (mCitisModels != null && mCitisModels.size() != 0){
					String[] CitisStrs = new String[mCitisModels.size()];
					for (int i=0;i<mCitisModels.size();i++){
						CitisStrs[i] = mCitisModels.get(i).getCityname();
					}
					
					dialogDiQu("城市",CitisStrs ,2);
				}else {
					ToastView.makeText(mContext, mContext.getResources().getString(R.string.title_spirit_bi_have_no_data)).show();;
				}
				break;
				
			case R.id.diqu_xianqu:
				Log.i(TAG , "======>>>diqu_xianqu");
				// Both upper levels are required here, because the query below filters on cityid =
				// checkCitis.
				if (checkShengFen == 0){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_province_fillout));
					return ;
				}
				if (checkCitis == 0){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_city_fillout));
					return ;
				}
				try {
					mQuXianModels = db.findAll(Selector.from(QuXianModel.class)
							.where("cityid","=",checkCitis));
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				if (mQuXianModels != null && mQuXianModels.size() != 0){
					String[] QuXianStrs = new String[mQuXianModels.size()];
					for (int i=0;i<mQuXianModels.size();i++){
						QuXianStrs[i] = mQuXianModels.get(i).getAreaname();
					}
					
					dialogDiQu(mContext.getResources().getString(R.string.title_spirit_bi_country),QuXianStrs ,3);
				}else {
					ToastView.makeText(mContext, mContext.getResources().getString(R.string.title_spirit_bi_have_no_data)).show();;
				}
				break;
				
			case R.id.user_grade_text:
				Log.i(TAG , "======>>>user_grade_text");
				// The list opens with no default choice (-1); the picked grade goes into both
				// views, and btn_sure reads it back from mGradeTextView.
				final String[] grades = StringUtils.getGrades();
				new AlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.str_grade_select)).setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(grades, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// 第1个参数-弹出框选项集合、第2个参数-默认选择项，如果不需要默认选择，则为-1、
							// 第3个参数-弹出框选项点击监听
							String grade = grades[which];
							mGradeEditText.setText(grade);
							mGradeTextView.setText(grade);

							/* 关闭dialog */
							dialog.dismiss();
						} catch (Exception e) {
							ToastView.makeText(mContext, mContext.getResources().getString(R.string.str_non_compellation));
						}
					}
				}).setNegativeButton(mContext.getResources().getString(R.string.str_cancel), null).show();
				break;
			case R.id.btn_sure:
				Log.i(TAG , "======>>>btn_sure");
				// Checks run in order: name, first level, second level, grade; the third level is
				// not required, so checkQuXian may still be 0 when submitted.
				String user_name2 = user_name.getText().toString().trim();
				if (user_name2 == null || "".equals(user_name2)) {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.str_fillout_name));
					return ;
				}
				if (checkShengFen == 0){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_province_fillout));
					return ;
				}
				if (checkCitis == 0){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_city_fillout));
					return ;
				}
				String user_garden = mGradeTextView.getText().toString().trim();
				if (user_garden == null || "".equals(user_garden)){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_select_grade));
					return ;
				}
				gradeId = StringUtils.getGradeId(user_garden);
				// Ids are joined with dashes, for example first level 11, second level 105 and no
				// third level give "11-105-0".
				arearInfo = ""+ checkShengFen + "-" + checkCitis + "-" + checkQuXian;
				// Indeterminate and not cancelable, so it stays up until OnMessageResponse
				// dismisses it.
				dlg = ProgressDialog.show(mContext, null,mContext.getResources().getString(R.string.str_processing),true,false);
				mUserModel.getQinRenTuanInfo(uid+"");
				
				break;
			case R.id.btn_cancel:
				Log.i(TAG , "======>>>btn_cancel");
				dismiss();
			default:
				break;
			}
		}
	};
	long uid;
	ProgressDialog dlg;
	/**
	 * The index which selects both the model row and the label in diquInfos, so it relies on
	 * mCitisModels and mQuXianModels still being the lists the open dialog was built from.
	 */
	class DialogOnClick implements OnClickListener {

		int tag;
		String[] diquInfos;

		public DialogOnClick(int tag, String[] diquInfos) {
			this.tag = tag;
			this.diquInfos = diquInfos;

		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			if (tag == 1) {
				// Picking a different first-level id clears all three ids and the lower lists and
				// labels, so a second level from the old choice cannot be submitted; the new id is
				// then stored. Re-picking the same entry keeps the lower choices.
				if (checkShengFen != mShengFenModels.get(which).getProvinceid()) {
					ReqFillChildInfoDialog.this.clear();
					mCitisModels = null;
					mQuXianModels = null;
					diqu_shi.setText("");
					diqu_xianqu.setText("");
				}
				checkShengFen = mShengFenModels.get(which).getProvinceid();
				diqu_shengfeng.setText(diquInfos[which]);
			} else if (tag == 2) {
				// A new second-level id resets only the third level, leaving the first-level
				// choice intact.
				if (checkCitis != mCitisModels.get(which).getCityid()) {
					checkQuXian = 0;
					mQuXianModels = null;
					diqu_xianqu.setText("");
				}
				checkCitis = mCitisModels.get(which).getCityid();
				diqu_shi.setText(diquInfos[which]);
			} else if (tag == 3) {
				checkQuXian = mQuXianModels.get(which).getAreaid();
				diqu_xianqu.setText(diquInfos[which]);
			}

		}

	}
	DbUtils db;
	String arearInfo;
	int gradeId;
	/**
	 * Every reply first dismisses the progress dialog and this dialog, whichever request it
	 * answers.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if(dlg != null && dlg.isShowing()){
			dlg.dismiss();
		}
		dismiss();
		// Taken when the literal begins with url, matched here against the getqun request.
		if("http://client.app.example/ws/qun.do?action=getqun&uid={uid}".startsWith(url)) {
			if(isSuccess) {
				Qun<QunMember> q = (Qun<QunMember>) json;
				if(q != null){
					// Chains the second request, using the name still held in the EditText and the
					// gradeId and arearInfo stored when btn_sure was pressed; a null Qun ends the
					// flow silently.
					mUserModel.getAddQunUserChild(q.getQid() + "", "",user_name.getText().toString().trim(), "4", gradeId+"", "", arearInfo);
				}
			} else {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_add_defeated_));
			}
		} else if ("http://client.app.example/ws/qun.do?action=addquser".startsWith(url)) {
			if(isSuccess){
				QunMember mQunMember = (QunMember) json;
				// Only when rolecode contains "4" is an alert built from the returned username and
				// password.
				if (mQunMember.getRolecode().contains("4")){
					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setTitle(mContext.getResources().getString(R.string.tip_kindly_remind))
							.setMessage(mContext.getResources().getString(R.string.tip_login_sucess_is) + mQunMember.getUsername() + mQunMember.getPassword() + "，请及时修改登录密码！")
							.setPositiveButton(mContext.getResources().getString(R.string.tip_sure), null)
							.create();
					dialog.show();
				}
			}else{
				// On failure the reply's own text is shown when json is non-null, otherwise a
				// generic resource message.
				ToastView.makeText(mContext,json != null?json.toString():mContext.getResources().getString(R.string.tip_add_defeated_)).show();;
			}
		}
	}
}
