/*
 * A dialog that shows which agreement a change request is about, built from the given MyWishInfo's
 * executor nickname, supervisor nickname and promise, and asks for a reason before sending a
 * request through UserModel. Its content view is built inside show(), just before the dialog is
 * displayed. The confirm button sends only when the trimmed reason is non-empty. The dialog
 * registers itself as the model's listener, so the reply comes back to OnMessageResponse, which
 * shows a toast with the outcome.
 */
package com.dordelix.best_learn.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqModifyWishInfoDialog extends AlertDialog implements BusinessResponse {

	private Context mContext;
	private MyWishInfo myWishInfo;
	private EditText et_change_reason;
	private TextView tv_yd_cont;

	public ReqModifyWishInfoDialog(Context context, MyWishInfo myWishInfo) {
		super(context);
		mContext = context;
		this.myWishInfo = myWishInfo;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	/**
	 * Inflates the layout, fills the agreement text and wires both buttons; myWishInfo must be
	 * non-null by now because its getters are read here.
	 */
	protected void setView() {
		View view = View.inflate(mContext, R.layout.dialog_req_change_dmb, null);
		et_change_reason = (EditText) view.findViewById(R.id.et_change_reason);
		tv_yd_cont = (TextView) view.findViewById(R.id.tv_yd_cont);
		String wishContent = "执行人:" + myWishInfo.getExecute_nickname() + " 与 监督人: " + myWishInfo.getSupervisor_nickname() + " 的 <<"
				+ myWishInfo.getPromise() + ">>约定";
		tv_yd_cont.setText(wishContent);

		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a reason of only spaces counts as empty: it is refused with a
				// toast and the dialog stays open.
				String changeReason = et_change_reason.getText().toString().trim();
				if (TextUtils.isEmpty(changeReason)) {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_fill_reason));
				} else {
					// Each confirm click creates a new UserModel with this dialog as its listener,
					// so every click sends its own request.
					UserModel userModel = new UserModel(mContext);
					userModel.addResponseListener(ReqModifyWishInfoDialog.this);
					userModel.reqModifyBigTargers();
				}
			}
		});

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		super.setView(view);
	}

	@Override
	public void show() {
		setView();
		super.show();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if ("http://client.dordelix.com/ws/user.do?action=getMyBigTarget&uid={uid}".endsWith(url)) {
			if (isSuccess) {
				ResponseMsg<Integer> info = (ResponseMsg<Integer>) json;
				if (info != null && info.getCode() == 1000) {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_apply_success));
				} else {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_wait_try));
				}
			} else {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_wait_try));
			}
		}
	}

}
