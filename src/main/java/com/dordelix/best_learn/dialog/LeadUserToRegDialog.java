/*
 * Prompts the user to log in or register in a dialog with a message and yes/no buttons inflated
 * from one layout. Callers attach plain click listeners straight to the buttons. The dialog itself
 * does nothing on a tap and stays open unless the listener dismisses it.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * 引导用户 登陆或注册的处理框
 */
public class LeadUserToRegDialog extends Dialog{

    Button btn_yes;
    Button btn_no;
    TextView tv_content;

    public LeadUserToRegDialog(Context context) {
        super(context, R.style.style_tran_dialog);
        View view = View.inflate(context, R.layout.dialog_lead_user_to_register,null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_yes = (Button) view.findViewById(R.id.btn_yes);
        btn_no = (Button) view.findViewById(R.id.btn_no);
        setContentView(view);
    }
    /**
     * 设置 重新 按钮 点击事件
     * @param listener
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        btn_yes.setOnClickListener(listener);
    }
    /**
     * 设置 取消 按钮 点击事件
     * @param listener
     */
    public void setOnNegativeListener(View.OnClickListener listener) {
        btn_no.setOnClickListener(listener);
    }


    public void setMsg(String msg){
        tv_content.setText(msg);
    }

    /**
     * This overload keeps the styling spans in the message, which the String overload cannot
     * carry.
     */
    public void setMsg(Spanned msg){
        tv_content.setText(msg);
    }



    /**
     * Sets the label and the listener together; the listener receives the button view, not the
     * dialog.
     */
    public void setOnPositiveListener(String text,View.OnClickListener listener) {
        btn_yes.setText(text);
        btn_yes.setOnClickListener(listener);
    }

    public void setOnNegativeListener(String text,View.OnClickListener listener) {
        btn_no.setText(text);
        btn_no.setOnClickListener(listener);
    }





}
