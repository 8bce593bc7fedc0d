/*
 * Checks whether a chat app is installed, then either opens a chat with a given number through its
 * URI scheme or shows a toast. It also offers a dialog whose choice starts either that chat or a
 * phone call.
 */
package com.dordelix.best_learn.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dordelix.best_learn.dialog.RepChooseCommonDialog;

import java.util.List;

public class QQChatUtils {

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only; the loop returns true on the first exact
        // package-name match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName
                        .equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void toQQChatUI(Context context, String qqNumber) {

        if (!isQQClientAvailable(context)) {

            Toast.makeText(context, "暂未安装QQ软件", Toast.LENGTH_SHORT).show();
        } else {
            // The number is appended unencoded to the chat URI, which is then opened with a view
            // intent.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url)));
        }
    }

    public static void showContactDialog(final Context context) {
        RepChooseCommonDialog req = new RepChooseCommonDialog(context); 
        req.setOnClickDialogListner(new RepChooseCommonDialog.OnClickDialogListner() {
            @Override
            public void onPositiveClick(Dialog dialog, int typeId) {
            	// Type 1 opens the chat and type 2 places a call, each with a fixed number; any
            	// other type only closes the dialog.
            	if (typeId == 1) {
                    toQQChatUI(context, "123456789");
				}else if( typeId == 2){
					CommonUtils.call(context, "000000000000");
				}
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });		
        req.show();
    }
}
