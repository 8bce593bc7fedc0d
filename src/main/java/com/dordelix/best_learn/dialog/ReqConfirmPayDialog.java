/*
 * Asks for a payment password and passes the trimmed, non-empty value to a registered
 * OnConfirmListener. An empty entry shows a toast instead. The view is built once in the
 * constructor with a custom dialog style.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqConfirmPayDialog extends Dialog{

	private EditText et_pwd;
	private Context mContext;
	OnConfirmListener mOnConfirmListener;
	
	public ReqConfirmPayDialog(Context context) {
		super(context,R.style.style_tran_dialog);
		this.mContext=context;
		View view = View.inflate(mContext, R.layout.dialog_confirm_pay, null);
		
		et_pwd=(EditText)view.findViewById(R.id.et_pwd);
		
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				String pwd=et_pwd.getText().toString().trim();
				if(TextUtils.isEmpty(pwd)){
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_please_input_your_pay_pwd));
				}else{
					// With no listener set, the confirm button does nothing; confirming never
					// dismisses the dialog, so closing it is left to the listener.
					if(mOnConfirmListener!=null){
						mOnConfirmListener.confirm(pwd);
					}
				}
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				ReqConfirmPayDialog.this.dismiss();
			}
		});

		this.setContentView(view);
	}
	
	
	/**
	 * Receives the trimmed password; setOnConfirmListener keeps only one listener, and each call
	 * replaces the previous one.
	 */
	public interface OnConfirmListener {
		
		public void confirm(String pwd);
		
		
	}
	
	public void setOnConfirmListener(OnConfirmListener mOnConfirmListener){
		this.mOnConfirmListener=mOnConfirmListener;
	}
	
}
