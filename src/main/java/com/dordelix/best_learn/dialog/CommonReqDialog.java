/*
 * Shows a confirm dialog with a title, a message and two buttons, all built from one layout in the
 * constructor. The setters return the dialog so calls can be chained before show(). Taps on either
 * button go to a single listener, which decides what happens next, including dismissing the
 * dialog.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordelix.best_learn.R;

public class CommonReqDialog extends Dialog{
	Button btn_sure;
	Button btn_cancel;
	private TextView tv_msg;
	OnClickDialogListner mOnClickDialogListner;
	private Context mContext;
	private TextView tv_title;

	public CommonReqDialog(Context context) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		View view = View.inflate(mContext, R.layout.dialog_common_dialog, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		// The listener field is read at click time, so it can be set after construction; with none
		// set, a tap does nothing and the dialog stays open.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null){
					mOnClickDialogListner.onPositiveClick(CommonReqDialog.this);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null){
					mOnClickDialogListner.onNegativeClick(CommonReqDialog.this);
				}
			}
		});
		setContentView(view);
	}
	
	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); it
	 * writes to the layout's title view, not the window title.
	 */
	public CommonReqDialog setTitle(String title) {
		tv_title.setText(title);
		return this;
	}
	public CommonReqDialog setTitleVisible(boolean isVisible) {
		if(tv_title !=null)
		tv_title.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}
	
	public CommonReqDialog setMsg(String msg) {
		tv_msg.setText(msg);
		return this;
	}
	
	public CommonReqDialog setPosText(String text) {
		btn_sure.setText(text);
		return this;
	}

	public CommonReqDialog setNegText(String text) {
		btn_cancel.setText(text);
		return this;
	}
	@Override
	public void show() {
		super.show();
	}
	
	public CommonReqDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner){
		
		mOnClickDialogListner = onClickDialogListner;
		return this;
	}
	/**
	 * Both callbacks receive this dialog so the handler can dismiss it.
	 */
	public interface OnClickDialogListner{
		public void onPositiveClick(Dialog dialog);
		public void onNegativeClick(Dialog dialog);
	}
}
