/*
 * Shows a two-button warning dialog whose window content comes from the warning_dialog_view
 * layout. The dialog is kept in a static field so that a later static call can dismiss it. Each
 * button only shows a short toast, and neither one closes the dialog.
 */
package com.dordelix.best_learn.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dordelix.best_learn.R;

public class WarningDialog {
    /**
     * Holds only the most recent dialog, and dismissScanNumberDialog needs createLoadingDialog to
     * have run first.
     */
    private static AlertDialog dialog;

    /**
     * 显示自定义的提示对话框
     *
     * @param context
     * @param msg
     */
    public static void createLoadingDialog(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        // The content view is set after show(), so it replaces the alert layout the dialog
        // installs when it is shown.
        dialog.show();
        // Clearing these flags lets the window take focus and input-method focus, and
        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.warning_dialog_view);
        Button btn_hint_yes = (Button) window.findViewById(R.id.btn_hint_yes);
        Button btn_hint_no = (Button) window.findViewById(R.id.btn_hint_no);
        btn_hint_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(context, "确定", Toast.LENGTH_SHORT).show();
            }
        });
        btn_hint_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关闭对话框
     */
    public static void dismissScanNumberDialog() {
        dialog.dismiss();
    }
}
