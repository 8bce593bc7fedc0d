/*
 * Offers two fixed contact choices in a list and reports the tapped one straight away. Each row's
 * click goes through the adapter's OnCheckListener as its position plus one. The dialog stores
 * that value in mType and calls onPositiveClick with it, which is why the confirm button is
 * hidden. Cancel reports a negative click; nothing here dismisses the dialog, so the listener has
 * to.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.TrainLesson;

import java.util.ArrayList;
import java.util.List;

public class RepChooseCommonDialog extends Dialog{
	Button btn_sure;
	Button btn_cancel;
	OnClickDialogListner mOnClickDialogListner;
	OnClickSNDialogListner mOnClickSNDialogListner;
	private Context mContext;
	private TextView tv_title;
	private ListView lv_content;
	boolean mIsSN = false;
	int mTypeId;
	int mLessonId;
	/**
	 * Holds the last reported choice: 1 for the first row, 2 for the second, and 0 before any tap.
	 */
	int mType = 0;

	List<OrganizationPackage> mDataList;
	List<TrainLesson> mSNDataList;
	TrainLesson mTrainLesson;
	OrganizationPackage mOrganizationPackage;

	public RepChooseCommonDialog(Context context) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		View view = View.inflate(mContext, R.layout.dialog_show_org_list_dialog, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		lv_content = (ListView) view.findViewById(R.id.lv_content);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		tv_title.setText("选择年级");
		// The title is hidden here and nothing in this class shows it again, so setTitle and the
		// later setText change text that is not displayed.
		tv_title.setVisibility(View.GONE);
		List<String> dataList = new ArrayList<>();
		dataList.add("QQ咨询");
		dataList.add("电话咨询");

		ContactSelectAdapter gradeSelectAdapter = new ContactSelectAdapter(lv_content,context,dataList);
		gradeSelectAdapter.setsOnCheckListener(new ContactSelectAdapter.OnCheckListener() {
			@Override
			public void onCheck(CompoundButton buttonView, boolean isChecked, int gradeId) {
				// Tapping the second row, for example, arrives as 2, is stored and is sent at
				// once; each tap on a row fires onPositiveClick again.
				mType = gradeId;
				if(mOnClickDialogListner != null){
					mOnClickDialogListner.onPositiveClick(RepChooseCommonDialog.this, mType);
				}
			}
		});
		lv_content.setAdapter(gradeSelectAdapter);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null){
					// The next line hides this button; when visible, it reports mTypeId from
					// setTypeId (0 by default), not the row choice held in mType.
					mOnClickDialogListner.onPositiveClick(RepChooseCommonDialog.this,mTypeId);
				}
			}
		});
		btn_sure.setVisibility(View.GONE);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null)
					mOnClickDialogListner.onNegativeClick(RepChooseCommonDialog.this);
			}
		});

		tv_title.setText("选择年级");
		// The back key cannot cancel the dialog.
		setCancelable(false);
		setContentView(view);
	}
	
	public RepChooseCommonDialog setTitle(String title) {
		tv_title.setText(title);
		return this;
	}

	public RepChooseCommonDialog setPosText(String text) {
		btn_sure.setText(text);
		return this;
	}

	public RepChooseCommonDialog setNegText(String text) {
		btn_cancel.setText(text);
		return this;
	}
	public RepChooseCommonDialog setLessonId(int lessonId) {
		this.mLessonId = lessonId;
		return this;
	}

	public RepChooseCommonDialog setTypeId(int typeId) {
		this.mTypeId = typeId;
		return this;
	}

	@Override
	public void show() {
		super.show();
	}
	
	public RepChooseCommonDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner){
		
		mOnClickDialogListner = onClickDialogListner;
		return this;
	}
	public interface OnClickSNDialogListner{
		public void onPositiveClick(Dialog dialog, TrainLesson trainLesson);
		public void onNegativeClick(Dialog dialog);
	}
	public interface OnClickDialogListner{
		public void onPositiveClick(Dialog dialog, int type);
		public void onNegativeClick(Dialog dialog);
	}
	/**
	 * Shows one text row per string and turns a tap anywhere on the row into an OnCheckListener
	 * call.
	 */
	static class ContactSelectAdapter extends CommonAdatper<String> {
		Context sContext;
		ListView sListView;
		OnCheckListener sOnCheckListener;
		int sLessonId;
		public ContactSelectAdapter(ListView listView, Context mContext,
                          List<String> mDataList) {
			super(mContext, mDataList);
			this.sContext = mContext;
			this.sListView = listView;
		}

		public void setLessonId(int lessonId){
			this.sLessonId = lessonId;
		}

		@Override
		public View convert(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is ignored.
			View view = View.inflate(getContext(), R.layout.item_three_good_contac_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
			if(getDataList().get(position) != null){

				final String content = getDataList().get(position);
				holder.tv_org_name.setText(content);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sOnCheckListener != null){
							// The button view is null and isChecked is always true here; the id is
							// 1-based, so the first row gives 1 and the second gives 2.
							sOnCheckListener.onCheck(null,true,position+1);
						}
					}
				});
			}
			return view;
		}

		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}
		public interface OnCheckListener {
			/**
			 * Implementations get a null buttonView from this adapter, so they must not
			 * dereference it.
			 */
			public void onCheck(CompoundButton buttonView, boolean isChecked, int gradeId);
		}
		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
		}

	}
}
