/*
 * Asks the user to confirm a change to a target item, showing its flower cost, exchange name and
 * description, and requires a non-blank reason before sending. Confirm creates a UserModel,
 * registers this dialog as its response listener and fires reqModifyBigTargers. The result comes
 * back in OnMessageResponse, which only shows a toast. Success or failure leaves the dialog open;
 * only the cancel button dismisses it.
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
import com.dordelix.best_learn.pojo.MyBigTargers;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.ToastUtil;

public class ReqModifyDMBDialog extends AlertDialog implements BusinessResponse{

    private Context mContext;
    private EditText et_change_reason;
    private TextView tv_yd_cont;
    private MyBigTargers myBigTargers;
    
    public ReqModifyDMBDialog(Context context, MyBigTargers myBigTargers) {
        super(context);
        this.mContext = context;
        this.myBigTargers = myBigTargers;
    }
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
    
    /**
     * Called from show(), so the view, and with it any typed reason, is rebuilt each time the
     * dialog is shown.
     */
    protected void setView(){
        View view = View.inflate(mContext, R.layout.dialog_req_change_dmb, null);
        et_change_reason = (EditText) view.findViewById(R.id.et_change_reason);
        tv_yd_cont = (TextView) view.findViewById(R.id.tv_yd_cont);
        // The summary reads the target's values at display time; a null myBigTargers from the
        // constructor would fail here.
        tv_yd_cont.setText(mContext.getResources().getString(R.string.tip_use)+  myBigTargers.getFlowers() + mContext.getResources().getString(R.string.str_red_cash)+  
            myBigTargers.getExchange_name()+"（"+  myBigTargers.getExchange_desc()+"）");
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String changeReason = ReqModifyDMBDialog.this.et_change_reason.getText().toString().trim();
                // The reason is trimmed first, so whitespace-only input counts as empty and only
                // triggers the fill-in tip.
                if(TextUtils.isEmpty(changeReason)){
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_fill_reason));
                }else{
                    // A new model and listener registration on every valid tap, so repeated taps
                    // send repeated requests.
                    UserModel userModel = new UserModel(mContext);
                    userModel.addResponseListener(ReqModifyDMBDialog.this);
                    userModel.reqModifyBigTargers();
                }
            }
        });
        
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReqModifyDMBDialog.this.dismiss();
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
        // The response is handled only when the fixed request address ends with the url passed in;
        // any other url is ignored silently.
        if("http://client.best-learn.example/ws/user.do?action=getMyBigTarget&uid={uid}".endsWith(url)){
            if(isSuccess){
                ResponseMsg<Integer> info = (ResponseMsg<Integer>) json;
                // Only a non-null body with code 1000 counts as success; every other outcome,
                // including a failed request, shows the same try-again tip.
                if(info!=null && info.getCode() == 1000){
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_apply_success));
                }else{
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_wait_try));
                }
            }else{
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_wait_try));
            }
        }
    }

}
