/*
 * Wraps the chat server's HTTP endpoints: room info, three kinds of offline messages, group
 * history and image upload. Each request method first checks connectivity and, when offline, shows
 * a toast and returns without sending anything. Otherwise it fills the placeholders of a URL
 * template and sends an asynchronous GET on the shared AsyncHttpClient that the constructor sets
 * up with an auth header. Successful bodies are parsed by JsonUtil into pojo types and passed to
 * OnMessageResponse along with the template string and a success flag. A failure body containing
 * both "401" and "Android Toast" instead shows a please-log-in-again toast.
 */
package com.dordelix.best_learn.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ChatEntity;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.UserAskChat;
import com.dordelix.best_learn.pojo.UserChat;
import com.dordelix.best_learn.pojo.UserFDMBChat;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class HouseInfoMode extends BaseModel {
	protected static String TAG = HouseInfoMode.class.getSimpleName();
	/**
	 * Static, so constructing any instance replaces the client that every instance's request
	 * methods use, including its timeout and headers.
	 */
	private static AsyncHttpClient client;
	private Context context;

	/**
	 * Builds the shared client and, when a user is stored, attaches the auth header that the GET
	 * requests below send.
	 */
	public HouseInfoMode(Context context) {
		super(context);
		this.context = context;
		client = new AsyncHttpClient();
		// The timeout is in milliseconds: 1000 * 30 * 10 = 300000 ms, or five minutes.
		client.setTimeout(1000 * 30 * 10);
		User mUser = DataUtils.getUser(context);
		if (mUser != null) {
			// The header value is "username:password" encoded by Authcode with the fixed key
			// string. With no stored user, no auth header is added.
			String authMesage = mUser.getUsername() + ":"
					+ mUser.getPassword();
			String keykeyString = "AUTHCODE_KEY_PLACEHOLDER";
			String auth = Authcode.authcodeEncode(authMesage, keykeyString);
			client.addHeader("auth", auth);
		}
	}

	/**
	 * 聊天室基本信息
	 * */
	public void getHouseInfos(long uid) {
		String url = "http://chat.example/ws/chat.do?action=info&uid={uid}";
		// The uid is inserted as decimal text, so uid 42 gives "...action=info&uid=42".
		String Uid = url.replace("{uid}", uid + "");
		Log.e("@@@", "url:" + Uid);
		// The URL is built and logged before the connectivity check. When offline, no request is
		// made and OnMessageResponse is never called.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}

		// The header is rebuilt here so that a user stored after construction is still sent with
		// this request.
		User mUser = DataUtils.getUser(context);
		if (mUser != null) {
			String authMesage = mUser.getUsername() + ":"
					+ mUser.getPassword();
			String keykeyString = "AUTHCODE_KEY_PLACEHOLDER";
			String auth = Authcode.authcodeEncode(authMesage, keykeyString);
			client.addHeader("auth", auth);
		}
		client.get(Uid, new AsyncHttpResponseHandler() {
			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String content) {
				Log.e("@@@", "response:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=info&uid={uid}");
				// The body becomes a single ChatEntity rather than a list.
				ChatEntity mChatEntity = (ChatEntity) JsonUtil
						.parseAnnotationObjecta(content, ChatEntity.class);
				// The first argument is the template with "{uid}" left in it, not the URL that was
				// sent. That literal string is what tags this response.
				OnMessageResponse("http://chat.example/ws/chat.do?action=info&uid={uid}", mChatEntity,
						true);
			}

			@SuppressWarnings("unused")
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("@@@", "error:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=info&uid={uid}");
				// Both substrings must be present. A body with "401" alone takes the else branch
				// and is parsed like any other failure.
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.please_login_again));
				} else {
					// The error body goes through the same ChatEntity parse as a success, but it
					// is reported with the flag false.
					ChatEntity mChatEntity = (ChatEntity) JsonUtil
							.parseAnnotationObjecta(content, ChatEntity.class);
					OnMessageResponse("http://chat.example/ws/chat.do?action=info&uid={uid}",
							mChatEntity, false);
				}
			}
		});
	}

	/**
	 * 离线消息
	 * */
	public void getOfflineChat(long uid) {
		// Unlike getHouseInfos, this method does not re-add the auth header, so it relies on
		// whatever the shared client already carries.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}
		String offlineMess = "http://chat.example/ws/chat.do?action=getOfflineChat&uid={uid}";
		String offlineUid = offlineMess.replace("{uid}", uid + "");
		Log.e("@@@", "url:" + offlineUid);
		client.get(offlineUid, new AsyncHttpResponseHandler() {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String content) {
				Log.e("@@@", "response:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getOfflineChat&uid={uid}");

				// The anonymous TypeToken subclass keeps the generic List<UserChat> type at
				// runtime, so JsonUtil can build typed list elements.
				Type listType = new TypeToken<List<UserChat>>() {
				}.getType();
				List<UserChat> mQunChats = (List<UserChat>) JsonUtil
						.parseAnnotationObjecta(content, listType);
				OnMessageResponse("http://chat.example/ws/chat.do?action=getOfflineChat&uid={uid}",
						mQunChats, true);
			}

			@SuppressWarnings("unused")
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("@@@", "error:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getOfflineChat&uid={uid}");
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.please_login_again));
				}
			}
		});
	}

	/**
	 * fdmb 离线消息 action=getOfflineChat&fdmb=true
	 * */
	public void getFDMBOfflineChat(long uid) {
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}
		// This is the same endpoint as getOfflineChat with fdmb=true added. Its items are parsed
		// as UserFDMBChat instead.
		String offlineMess = "http://chat.example/ws/chat.do?action=getOfflineChat&fdmb=true&uid={uid}";
		String offlineUid = offlineMess.replace("{uid}", uid + "");
		Log.e("@@@", "url:" + offlineUid);
		client.get(offlineUid, new AsyncHttpResponseHandler() {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String content) {
				Log.e("@@@", "response:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getOfflineChat&uid={uid}");

				Type listType = new TypeToken<List<UserFDMBChat>>() {
				}.getType();
				List<UserFDMBChat> mQunChats = (List<UserFDMBChat>) JsonUtil
						.parseAnnotationObjecta(content, listType);
				// The tag includes "fdmb=true", which keeps it distinct from the getOfflineChat
				// tag.
				OnMessageResponse(
						"http://chat.example/ws/chat.do?action=getOfflineChat&fdmb=true&uid={uid}",
						mQunChats, true);
			}

			@SuppressWarnings("unused")
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("@@@", "error:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getOfflineChat&fdmb=true&uid={uid}");
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.please_login_again));
				}
			}
		});
	}

	/**
	 * 求助离线消息
	 * */
	public void getAskOfflineChat(long uid, String qid) {
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}
		String offlineMess = "http://chat.example/ws/chat.do?action=getOfflineAskChat&uid={uid}&qid={qid}";
		// qid is inserted as given, with no encoding. It must be non-null, because String.replace
		// throws on a null replacement.
		String offlineUid = offlineMess.replace("{uid}", uid + "").replace(
				"{qid}", qid);
		Log.e("@@@", "url:" + offlineUid);
		client.get(offlineUid, new AsyncHttpResponseHandler() {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String content) {
				Log.e("@@@", "response:" + content);
				Type listType = new TypeToken<List<UserAskChat>>() {
				}.getType();
				List<UserAskChat> mQunChats = (List<UserAskChat>) JsonUtil
						.parseAnnotationObjecta(content, listType);
				// The success tag keeps both "{uid}" and "{qid}" unreplaced.
				OnMessageResponse("http://chat.example/ws/chat.do?action=getOfflineAskChat&uid={uid}&qid={qid}",
						mQunChats, true);
			}

			@SuppressWarnings("unused")
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("@@@", "error:" + content);
				Log.d("@@@", "url:"
						+ "http://chat.example/ws/chat.do?action=getOfflineAskChat&uid={uid}&qid={qid}");
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.please_login_again));
				}
			}
		});
	}

	/**
	 * 群聊历史消息
	 * */
	public void getQunHistory(int qid, int last_id, int limit) {
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}
		// For example, qid 7, last_id 120 and limit 20 give "...qid=7&last_id=120&limit=20".
		String DataUrl = "http://chat.example/ws/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}"
				.replace("{qid}", qid + "").replace("{last_id}", last_id + "")
				.replace("{limit}", limit + "");
		client.get(DataUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Log.e("@@@", "response:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}");
				// Unlike the other reads, this passes the raw response string unparsed, leaving
				// the decoding to whoever handles the tag.
				OnMessageResponse("http://chat.example/ws/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}",
						content, true);
			}

			@SuppressWarnings("unused")
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("@@@", "content:" + content);
				Log.d("@@@", "url:" + "http://chat.example/ws/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}");
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					ToastUtil.show(
							context,
							context.getResources().getString(
									R.string.please_login_again));
				} else {
					// Non-login failures pass the raw error body with the flag false under the
					// same tag as successes.
					OnMessageResponse("http://chat.example/ws/chat.do?action=getQunHistory&qid={qid}&last_id={last_id}&limit={limit}",
							content, false);
				}
			}
		});
	}

	/**
	 * 群聊发送图片
	 * */
	public void uploadChatImage(long uid, String path) {
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context, mContext.getResources().getString(
					R.string.tip_current_has_no_net_work));
			return;
		}
		Log.e("@@@", "uid:" + uid + ";path:" + path);
		String DataUrl = "http://chat.example/ws/chat.do?action=uploadChatImage&uid={uid}".replace("{uid}", uid
				+ "");

		// A new xUtils HttpUtils sends this upload, not the shared client, so the auth header set
		// on that client is not part of this request.
		HttpUtils mHttpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		File file = new File(path);
		// The file is sent as a POST body part named "file".
		params.addBodyParameter("file", file);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, DataUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The server's reply is only logged. Nothing is passed to
						// OnMessageResponse, whether the upload succeeds or fails.
						String msg = responseInfo.result;
						Log.e("@@@", "uploadChatImage:" + msg);
					}

					@SuppressWarnings("unused")
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("@@@", error.getMessage() + "-->msg:" + msg);
						if (msg != null && msg.contains("401")
								&& msg.contains("Android Toast")) {
							ToastUtil.show(
									context,
									context.getResources().getString(
											R.string.please_login_again));
						}
					}
				});
	}
}
