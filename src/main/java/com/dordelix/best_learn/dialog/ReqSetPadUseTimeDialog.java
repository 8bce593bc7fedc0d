/*
 * Shows a dialog for viewing and changing a start and end time held as "HH:mm" strings. Each show
 * rebuilds the view and requests the stored setting. OnMessageResponse fills both labels, keeps
 * the loaded strings as a baseline and seeds the hour and minute fields that preset the time
 * pickers. The confirm button checks that both times are set and differ from the baseline before
 * submitting, and a successful save reply dismisses the dialog.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqSetPadUseTimeDialog extends Dialog implements BusinessResponse{
	
	private Activity mActivity;
	public static final String TAG = ReqSetPadUseTimeDialog.class.getSimpleName();
	UserModel userModel;
	User user;
	private TextView tv_pad_use_starttime;
	/**
	 * Last loaded values, compared on confirm to detect an unchanged setting; empty until a load
	 * succeeds.
	 */
	private String strStartTime = "";
	private TextView tv_pad_use_endtime;
	private String strEndTime = "";
	/**
	 * Preset the pickers; 0:00 and 23:59 apply until a time is loaded or picked.
	 */
	private int startHourOfDay = 0;
	private int startMinute = 0;
	private int endHourOfDay = 23;
	private int endMinute = 59;
	
	public ReqSetPadUseTimeDialog(Activity act) {
		super(act,R.style.style_tran_dialog);
		mActivity = act;
		userModel = new UserModel(mActivity);
		// This dialog receives both the load and the save replies through OnMessageResponse.
		userModel.addResponseListener(this);
		user = DataUtils.getUser(mActivity);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
	
	/**
	 * 初始化Dialog视图
	 */
	protected void setView() {
		// Called from show, so each showing inflates a fresh view, rewires the listeners and
		// requests the setting again.
		View view = View.inflate(mActivity, R.layout.dialog_req_set_pad_usetime, null);
		tv_pad_use_starttime = (TextView) view.findViewById(R.id.tv_pad_use_starttime);
		tv_pad_use_endtime = (TextView) view.findViewById(R.id.tv_pad_use_endtime);
		//开始时间设置
		tv_pad_use_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						Log.i(TAG, "======>>>tv_select_starttime onTimeSet");
						String startTime = formateTime(hourOfDay,minute);
						tv_pad_use_starttime.setText(startTime);
						// The picked values are stored back so the next picker opens on them.
						int[] startTimeArray = parseTimeStr(startTime);
						startHourOfDay = startTimeArray[0];
						startMinute = startTimeArray[1];
					}
				},startHourOfDay,startMinute,true).show();
			}
		});
		//结束时间设置
		tv_pad_use_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						Log.i(TAG, "======>>>tv_pad_use_endtime onTimeSet");
						String endTime = formateTime(hourOfDay, minute);
						tv_pad_use_endtime.setText(endTime);
						int[] endTimeArray = parseTimeStr(endTime);
						endHourOfDay = endTimeArray[0];
						endMinute = endTimeArray[1];
					}
				},endHourOfDay,endMinute,true).show();
			}
		});
		
		//确定按钮
		Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String startTime = tv_pad_use_starttime.getText().toString();
				String endTime = tv_pad_use_endtime.getText().toString();
				if(TextUtils.isEmpty(startTime)){
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_spirit_ym_setting_pad_use_start_time));
				} else if(TextUtils.isEmpty(endTime)){
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_spirit_ym_setting_pad_use_end_time));
				} else if(strStartTime.equals(startTime)&&strEndTime.equals(endTime)){
					ToastUtil.show(mActivity, "设置时间没有变化，请重新设置！");
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_spirit_ym_setting_time_no_change));
				} else {
					//提交设置时间
					userModel = new UserModel(mActivity);
					userModel.addResponseListener(ReqSetPadUseTimeDialog.this);
					userModel.setYiLeYuanManagerDate2(user.getUid(), 3, 0, startTime, endTime);
				}
				
			}
		});
		//取消按钮
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//获取设置时间
		userModel.getYiLeYuanManagerDate2(user.getUid(), 3);
		
		setContentView(view);
	}
	
	@Override
	public void show() {
		setView();
		super.show();
	}
	
	/**
	 * Zero-pads each field to two digits: (7, 5) gives "07:05".
	 */
	private String formateTime(int hourOfDay, int minute){
		String strHourOfDay = String.valueOf(hourOfDay);
		if(strHourOfDay.length()==1){
			strHourOfDay = "0"+strHourOfDay;
		}
		String strMinute = String.valueOf(minute);
		if(strMinute.length()==1){
			strMinute = "0"+strMinute;
		}
		return strHourOfDay+":"+strMinute;
	}
	
	/**
	 * Reverses formateTime: "07:05" gives {7, 5}, and null or empty gives {0, 0}. Any other text
	 * is expected to hold two numbers split by a colon.
	 */
	private int[] parseTimeStr(String strTime){
		int[] timeArray;
		if(strTime==null||"".equals(strTime)){
			timeArray = new int[]{0,0};
		} else {
			timeArray = new int[2];
			String[] strTimeArray = strTime.split(":");
			timeArray[0] = Integer.valueOf(strTimeArray[0]);
			timeArray[1] = Integer.valueOf(strTimeArray[1]);
		}
		return timeArray;
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		
		// Replies are told apart by url; a failed save leaves the dialog open for another try.
		if(UrlConstant.SET_GAME_VOICE_URL.equals(url)){
			if(isSuccess){
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_spirit_ym_setting_success));
				dismiss();
			} else {
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_spirit_ym_setting_failure));
			}
		} else if(UrlConstant.GETYILEYUANMANAGER.equals(url)){
			if(isSuccess){
				// A successful load is expected to carry a LimitSetting, whose times become both
				// the shown text and the new baseline.
				LimitSetting limitSetting = (LimitSetting)json;
				if(limitSetting!=null){
					tv_pad_use_starttime.setText(limitSetting.getStart_time());
					tv_pad_use_endtime.setText(limitSetting.getEnd_time());
					strStartTime = limitSetting.getStart_time();
					strEndTime = limitSetting.getEnd_time();
					//解析时间
					int[] startTimeArray = parseTimeStr(strStartTime); 
					int[] endTimeArray = parseTimeStr(strEndTime);
					startHourOfDay = startTimeArray[0];
					startMinute = startTimeArray[1];
					endHourOfDay = endTimeArray[0];
					endMinute = endTimeArray[1];
				}
			}//获取失败不设置值
		}
	}

}
