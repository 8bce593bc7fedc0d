/*
 * Logs the stored user in again and, if the login succeeds for a student, shows a centred custom
 * toast with the user's flower count. The constructor registers this object as the model's
 * listener before calling login, so the reply reaches OnMessageResponse. The tyle value given at
 * construction picks an optional slogan prefix.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.view.Gravity;

import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.widget.ToastView;

public class ShowFlower implements BusinessResponse {

	Context context;
	UserModel userModel;
	int tyle = 1;

	public ShowFlower(Context context,int tyle) {
		this.context = context;
		this.tyle = tyle;
		
		userModel = new UserModel(context);
		userModel.addResponseListener(this);

		User user = DataUtils.getUser(context);
		userModel.login(user.getPhone(), user.getPassword());
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		User user = (User) json;//取登录用的用户
		String primatStr;
		// Only a successful reply to the login request is handled. The reply object is the
		// logged-in User, and a role code containing 4 marks a student.
		if (url.startsWith("http://client.app.example/ws/user.do?action=login&phone={phone}&password={password}") && isSuccess) {
			if (user.getRolecode().contains("4")){//是学生
				if (!StringUtils.isBlank(user.getHappyPromise())) {
					primatStr = "小朋友,您目前已累计"+user.getFlowers()+"朵红花，"+user.getHappyPromise()+"继续加油哦！";
				}else {
					primatStr = "小朋友,目前您已累计"+user.getFlowers()+"朵小红花,要努力哦！";
				}
				// Values 2 and 3 prepend a reading or a thinking slogan. Values 1, 4, 5 and any
				// other value leave the text unchanged.
				if (tyle==1) {
				}else if (tyle==2){//book
					primatStr = "爱阅读 赏红花!".concat(primatStr);
				}else if (tyle==3){
					primatStr = "爱思考，赏红花!".concat(primatStr);
				}else if (tyle==4){
				}else if (tyle==5){
				}
				// 每 len 个字符换一行
				int len = 12;
				// Breaks the text into 12-character lines. For example, 25 characters become 12,
				// newline, 12, newline, 1, while exactly 24 become two lines with no trailing
				// newline.
				if (primatStr.length()>len) {
					StringBuffer buf = new StringBuffer(primatStr.length());
	    			String temp2=primatStr;
	    			while (temp2.length()>len) {
						buf.append(temp2.substring(0, len));
						temp2 = temp2.substring(len);
						buf.append("\n");
						if (temp2.length()<len) {
							buf.append(temp2);						
		        			temp2 = "";
						}
					}
	    			buf.append(temp2);
	    			primatStr = buf.toString();
				}
				ToastView toastView = ToastView.makeText(context, primatStr);
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
			}
		}
	}

}
