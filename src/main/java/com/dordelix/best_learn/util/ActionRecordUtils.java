/*
 * Reports how long a student spent in one feature: saveAction compares the elapsed time with
 * min_time and reads the stored user through DataUtils.getUser. For role code "4" it posts uid,
 * type, topic_id and whole seconds to the server asynchronously, and its callbacks only log.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.best_learn.pojo.User;

	public class ActionRecordUtils {
		public static int min_time = 10000;
		public static void saveAction(int type,long s_time,long e_time,String topic_id,Context context){ //topic_id题库ID
			Log.d("action_record", "test :" + type +" s_time = " + s_time +" e_time= " + e_time + "topic_id = " + topic_id);
			// Example: s_time 0 and e_time 25500 pass the 10000 threshold and send cost_time 25,
			// because integer division drops the remainder.
			if(e_time - s_time > min_time) {
				User u = DataUtils.getUser(context);
				if(u.getRolecode().equals("4")) {
					if(topic_id == null){
						topic_id = "0";
					}
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.add("uid", "" + u.getUid());
					params.add("type", "" + type);
					params.add("topic_id", topic_id);
					params.add("cost_time", "" + (e_time - s_time)/1000);
					client.post("http://client.example/ws/user.do?action=addAction", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String response) {
							Log.v("", "onSuccess");
						}
						@Override
						public void onFailure(Throwable error, String content) {
							Log.e("", "onFailure error : " + error.toString() + " content : " + content);
						}
					});
				}
			}
		}
	}
