/*
 * Binds each QunMember into a reused row showing phone, nickname and grade, keeping the three text
 * views in a holder stored as the row's tag so recycled rows skip the findViewById lookups.
 * Members with status 2 get the R.string.tip_invitation text appended to their nickname, and the
 * grade label is filled from StringUtils.getGrade only when the grade id is positive.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.widget.HandyTextView;

import java.util.List;

public class ManageAdapter extends ArrayAdapter<QunMember> {
	
	private LayoutInflater mInflater;
	
	public ManageAdapter(Context context, List<QunMember> mQunMembers) {
        super(context, R.layout.framang_listview_item, mQunMembers);
        mInflater = LayoutInflater.from(context);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QunMember mQunMember = getItem(position);
		// A holder is created only for a newly inflated row; a recycled convertView already
		// carries one in its tag from an earlier call.
		HodlerView mHodlerView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.framang_listview_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mPhoneTextView = (HandyTextView) convertView.findViewById(R.id.user_phone_item);
			mHodlerView.mUserNameTextView = (HandyTextView) convertView.findViewById(R.id.user_name_item);
			mHodlerView.mGradeTextView = (HandyTextView) convertView.findViewById(R.id.user_grade_item);
			convertView.setTag(mHodlerView);
		}else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mPhoneTextView.setText(mQunMember.getPhone());
		if (mQunMember.getStatus() == 2) {
			mHodlerView.mUserNameTextView.setText(mQunMember.getNickname() + getContext().getResources().getString(R.string.tip_invitation));
		}else{
			mHodlerView.mUserNameTextView.setText(mQunMember.getNickname());
		}
		int gradeid = mQunMember.getGradeid();
		// Cleared first because a recycled row may still show the previous member's grade, so a
		// grade id of 0 or below leaves the label empty.
		mHodlerView.mGradeTextView.setText("");
		if (gradeid > 0) {
			String str = StringUtils.getGrade(gradeid);
			mHodlerView.mGradeTextView.setText(str);
		}
		return convertView;
	}
	
	private class HodlerView{
		HandyTextView mUserNameTextView;
		HandyTextView mPhoneTextView;
		HandyTextView mGradeTextView;
	}
}
