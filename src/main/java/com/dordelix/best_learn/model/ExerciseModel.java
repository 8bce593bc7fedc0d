/*
 * Fetches exercise data from the exercise web service and passes each result to OnMessageResponse
 * as a key, a payload and a success flag. The constructor sets up one AsyncHttpClient, shared
 * statically, with a long timeout and, when a user is stored, an auth header. Each request getter
 * fills the placeholders of a URL template, issues a GET and, in its handler, parses the JSON body
 * into the matching pojo type before the callback. Three methods only build a URL and return it to
 * the caller. A failure body containing both "401" and "Android Toast" also shows a re-login
 * toast.
 */
package com.dordelix.best_learn.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.ChineseWord;
import com.dordelix.best_learn.pojo.ClassTimeMode;
import com.dordelix.best_learn.pojo.EnglishWord;
import com.dordelix.best_learn.pojo.ExerciseFlowerSetting;
import com.dordelix.best_learn.pojo.KnowledgePoint;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.SimpleSchool;
import com.dordelix.best_learn.pojo.SimpleTeacher;
import com.dordelix.best_learn.pojo.Unit;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 操作练习的业务逻辑
 */
public class ExerciseModel extends BaseModel {

	protected static String TAG = ExerciseModel.class.getSimpleName();
	/**
	 * Context used by the handlers for connectivity checks, toasts and string resources.
	 */
	Context context;

	/**
	 * Static, so every ExerciseModel shares one client; each constructor call replaces it, and the
	 * newest instance's timeout and auth header apply to requests made through any instance.
	 */
	private static AsyncHttpClient client;

	public ExerciseModel(Context context) {
		super(context);
		this.context = context;
		client = new AsyncHttpClient(); // 实例化对象
		// AsyncHttpClient takes the timeout in milliseconds, so 300000 is five minutes.
		client.setTimeout(300000); // 设置链接超时
		// Credentials go out as username:password encoded by Authcode in an "auth" header; when no
		// user is stored the client is left without that header.
		User user = DataUtils.getUser(context);
		if (user != null) {
			String auth = Authcode.authcodeEncode(
					user.getUsername() + ":" + user.getPassword(), "YOUR_AUTHCODE_KEY");
			client.addHeader("auth", auth);
		}
	}

	/**
	 * 获取课时列表
	 */
	public void getClassPoint(int unitid) {
		// Only unitid is substituted; with unitid 12, every "{unitid}" in CLASSTIME becomes "12".
		// No connectivity check is made here, so an offline request is left to the client's
		// failure path.
		final String url = UrlConstant.CLASSTIME.replace("{unitid}",
				"" + unitid);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Log.v(TAG, "onSuccess");
				Type type = new TypeToken<List<ClassTimeMode>>() {
				}.getType();
				List<ClassTimeMode> flowers = (List<ClassTimeMode>) JsonUtil
						.parseAnnotationObjecta(content, type);
				// The callback is keyed by the CLASSTIME template constant, not by the filled url,
				// so a listener matches on the constant.
				OnMessageResponse(UrlConstant.CLASSTIME, flowers, true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Both branches send the same null failure; the two markers together only add the
				// re-login toast, which is shown after the callback.
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					OnMessageResponse(UrlConstant.CLASSTIME, null, false);
					ToastUtil.show(context, context.getResources()
							.getString(R.string.please_login_again));
				} else {
					OnMessageResponse(UrlConstant.CLASSTIME, null, false);
				}
			}
		});
	}

	/**
	 * 获取知识点列表
	 */
	public void getKnowledge(int unitid) {
		// Same flow as getClassPoint, with the ALLKNOWLEDGE template and a List<KnowledgePoint>
		// payload.
		final String url = UrlConstant.ALLKNOWLEDGE.replace("{unitid}",
				"" + unitid);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Log.v(TAG, "onSuccess");
				Type type = new TypeToken<List<KnowledgePoint>>() {
				}.getType();
				List<KnowledgePoint> flowers = (List<KnowledgePoint>) JsonUtil
						.parseAnnotationObjecta(content, type);
				OnMessageResponse(UrlConstant.ALLKNOWLEDGE, flowers, true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					OnMessageResponse(UrlConstant.ALLKNOWLEDGE, null, false);
					ToastUtil.show(context, context.getResources()
							.getString(R.string.please_login_again));
				} else {
					OnMessageResponse(UrlConstant.ALLKNOWLEDGE, null, false);
				}
			}
		});
	}

	/**
	 * 获取单元列表
	 */
	public void getUnits(long uid, int subjectid, int gradeid) {
		// Three placeholders are filled in turn; with uid 8, subjectid 2 and gradeid 5, "{uid}"
		// becomes "8", "{subjectid}" becomes "2" and "{gradeid}" becomes "5". A placeholder absent
		// from ALLUNIT is left as is, since String.replace leaves the string unchanged when the
		// target is missing.
		final String url = UrlConstant.ALLUNIT.replace("{uid}", "" + uid)
				.replace("{subjectid}", "" + subjectid)
				.replace("{gradeid}", "" + gradeid);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Log.v(TAG, "onSuccess");
				Type type = new TypeToken<List<Unit>>() {
				}.getType();
				List<Unit> flowers = (List<Unit>) JsonUtil
						.parseAnnotationObjecta(content, type);
				OnMessageResponse(UrlConstant.ALLUNIT, flowers, true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (content != null && content.contains("401")
						&& content.contains("Android Toast")) {
					OnMessageResponse(UrlConstant.ALLUNIT, null, false);
					ToastUtil.show(context, context.getResources()
							.getString(R.string.please_login_again));
				} else {
					OnMessageResponse(UrlConstant.ALLUNIT, null, false);
				}
			}
		});
	}

	/**
	 * 获取系统里配置的花朵设置
	 */
	public void getFlowers(final String menucode) {
		
		// When offline only a toast is shown and OnMessageResponse is never called, so a view
		// waiting on this menucode gets no callback.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context,
					mContext.getResources().getString(R.string.tip_current_has_no_net_work));
		} else {
			Log.e("getFlowers--->", "" + menucode);
			String url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getFlowersSetting&menucode={menucode}";
			// menucode goes into the query as given, without URL encoding, and must not be null
			// because String.replace rejects a null replacement.
			url = url.replace("{menucode}", menucode);
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.v(TAG, "onSuccess");
					// The parsed list is reported under menucode itself rather than under a URL.
					Type type = new TypeToken<List<ExerciseFlowerSetting>>() {
					}.getType();
					List<ExerciseFlowerSetting> flowers = (List<ExerciseFlowerSetting>) JsonUtil
							.parseAnnotationObjecta(content, type);
					// 解析数据后回调
					OnMessageResponse(menucode, flowers, true);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.e(TAG, "onFailure error : " + error.toString()
							+ " content : " + content);
					if (content != null && content.contains("401")
							&& content.contains("Android Toast")) {
						// On failure the raw response body string, which may be null, is passed as
						// the payload instead of null.
						OnMessageResponse(menucode, content, false);
						ToastUtil.show(
								context,
								context.getResources().getString(
										R.string.please_login_again));
					} else {
						OnMessageResponse(menucode, content, false);
					}
				}
			});
		}
	}

	/**
	 * 基础训练
	 */
	public String getJCXLWebUrl(int knowledgeid, int gradeid, int subjectid) {
		// Builds the URL without sending it; knowledgeid 4, gradeid 3 and subjectid 2 end the URL
		// with knowledgeid=4&gradeid=3&subjectid=2.
		String url = "http://ws.learnapp.example"
				+ "/ws/exercise.do?action=getRandTenQuestionByKnowId&knowledgeid="
				+ knowledgeid + "&gradeid=" + gradeid + "&subjectid="
				+ subjectid;
		return url;
	}

	/**
	 * 考试试卷
	 */
	public String getExamPaperUrl(int teacherid, int schoolid, int difficulty,
			int subjectid, int gradeid, String uid) {
		// Stays empty when both teacherid and schoolid are 0, so callers then get "" rather than a
		// URL.
		String url = "";
		// teacherid takes precedence: with teacherid 9 and schoolid 7 only teacherid=9 is sent;
		// schoolid is used only when teacherid is 0. Both branches use action getExamPaperByTid.
		if (teacherid != 0) {
			url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getExamPaperByTid&subjectid="
					+ subjectid + "&gradeid=" + gradeid + "&teacherid="
					+ teacherid + "&difficulty=" + difficulty + "&uid=" + uid;
			System.out.println("xxxxx" + url);
		} else if (schoolid != 0) {
			url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getExamPaperByTid&subjectid="
					+ subjectid + "&gradeid=" + gradeid + "&schoolid="
					+ schoolid + "&difficulty=" + difficulty + "&uid=" + uid;
			System.out.println("xxxxx" + url);
		}
		return url;
	}

	/**
	 * 获取 试卷答题时间
	 */
	public String getShijuanTimeLen(int teacherid, int schoolid, int difficulty,
			int subjectid, int gradeid, String uid) {
		// Same selection as getExamPaperUrl, with action getExamTimeByTid; returns "" when both
		// ids are 0.
		String url = "";
		if (teacherid != 0) {
			url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getExamTimeByTid&subjectid="
					+ subjectid + "&gradeid=" + gradeid + "&teacherid="
					+ teacherid + "&difficulty=" + difficulty + "&uid=" + uid;
			System.out.println("xxxxx" + url);
		} else if (schoolid != 0) {
			url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getExamTimeByTid&subjectid="
					+ subjectid + "&gradeid=" + gradeid + "&schoolid="
					+ schoolid + "&difficulty=" + difficulty + "&uid=" + uid;
			System.out.println("xxxxx" + url);
		}
		return url;
	}

	/**
	 * 获取语文字词
	 */
	public void getFonts(String uid, String gradeid, int termtype,
			int lessonid, int unitid) {
		// The URL is filled before the connectivity check, so uid and gradeid must be non-null
		// even when offline, as String.replace throws on a null replacement.
		String url = "http://ws.learnapp.example"
				+ "/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}";
		url = url.replace("{uid}", uid).replace("{gradeid}", gradeid)
				.replace("{termtype}", "" + termtype)
				.replace("{lessonid}", "" + lessonid)
				.replace("{unitid}", "" + unitid);
		// Offline, only the toast is shown and no callback is made.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context,
					mContext.getResources().getString(R.string.tip_current_has_no_net_work));
		} else {
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.v(TAG, "onSuccess");
					Type type = new TypeToken<List<ChineseWord>>() {
					}.getType();
					List<ChineseWord> flowers = (List<ChineseWord>) JsonUtil
							.parseAnnotationObjecta(content, type);
					// Keyed by the unfilled template string, which is the same for every uid,
					// grade, lesson and unit, so the key alone does not tell these requests apart.
					OnMessageResponse(
							"http://ws.learnapp.example"
									+ "/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
							flowers, true);
				}

				@Override
				public void onFailure(Throwable error, final String content) {
					Log.e(TAG, "onFailure error : " + error.toString()
							+ " content : " + content);
					if (content != null && content.contains("401")
							&& content.contains("Android Toast")) {
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
								null, false);
						ToastUtil.show(context, context.getResources()
								.getString(R.string.please_login_again));
					} else {
						// Outside the 401 case the failure body is parsed as a single ChineseWord,
						// and its BasicData is sent with false; the payload is null when the body
						// is null or parsing yields null.
						ChineseWord words = content == null ? null : (ChineseWord) JsonUtil.parseAnnotationObjecta(content, ChineseWord.class);
						BasicData mBasicData = null;
						if (words != null) {
							mBasicData = words.getBasicDatas();
						}
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
								mBasicData, false);
					}
				}
			});
		}
	}

	/**
	 * 获取英语单词
	 */
	public void getEnglishWord(String uid, String gradeid, int termtype,
			int lessonid, int unitid) {

		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context,
					mContext.getResources().getString(R.string.tip_current_has_no_net_work));
		} else {
			// Unlike getFonts, the URL is built only after the connectivity check, so offline
			// calls never touch uid or gradeid.
			String url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}";
			url = url.replace("{uid}", uid).replace("{gradeid}", gradeid)
					.replace("{termtype}", "" + termtype)
					.replace("{lessonid}", "" + lessonid)
					.replace("{unitid}", "" + unitid);
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.v(TAG, "onSuccess");
					Type type = new TypeToken<List<EnglishWord>>() {
					}.getType();
					List<EnglishWord> flowers = (List<EnglishWord>) JsonUtil
							.parseAnnotationObjecta(content, type);
					// Keyed by the unfilled getwords template, like getFonts.
					OnMessageResponse(
							"http://ws.learnapp.example"
									+ "/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
							flowers, true);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.e(TAG, "onFailure error : " + error.toString()
							+ " content : " + content);
					// The failure body is parsed as BasicData before the 401 test, and that same
					// object, null for a null body, goes out in both branches; only the toast
					// differs.
					Type type = new TypeToken<BasicData>() {
					}.getType();
					BasicData basicData = content == null ? null : (BasicData) JsonUtil
							.parseAnnotationObjecta(content, type);
					if (content != null && content.contains("401")
							&& content.contains("Android Toast")) {
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
								basicData, false);
						ToastUtil.show(context, context.getResources()
								.getString(R.string.please_login_again));
					} else {
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}",
								basicData, false);
					}
				}
			});
		}

	}

	/**
	 * 名师
	 */
	public void getTeachers(final String page) {
		// Offline, only the toast is shown and no callback is made.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context,
					mContext.getResources().getString(R.string.tip_current_has_no_net_work));
		} else {
			String url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getTeacher&page={page}";
			// page is substituted as a string, so "2" yields ...&page=2; it must be non-null for
			// String.replace.
			url = url.replace("{page}", page);
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.v(TAG, "onSuccess");
					// Results arrive wrapped in PageBean; the callback key keeps "{page}"
					// unfilled, so it is identical for every page requested.
					Type type = new TypeToken<PageBean<SimpleTeacher>>() {
					}.getType();
					PageBean<SimpleTeacher> flowers = (PageBean<SimpleTeacher>) JsonUtil
							.parseAnnotationObjecta(content, type);
					OnMessageResponse(
							"http://ws.learnapp.example"
									+ "/ws/exercise.do?action=getTeacher&page={page}",
							flowers, true);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.e(TAG, "onFailure error : " + error.toString()
							+ " content : " + content);
					if (content != null && content.contains("401")
							&& content.contains("Android Toast")) {
						// On failure the raw body string, possibly null, is the payload in both
						// branches.
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getTeacher&page={page}",
								content, false);
						ToastUtil.show(context, context.getResources()
								.getString(R.string.please_login_again));
					} else {
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getTeacher&page={page}",
								content, false);
					}
				}
			});
		}
	}

	/**
	 * 学校
	 */
	public void getSchools(final String page) {
		// Offline, only the toast is shown and no callback is made.
		if (!ToolsValidate.hasInternetConnected(context)) {
			ToastUtil.show(context,
					mContext.getResources().getString(R.string.tip_current_has_no_net_work));
		} else {
			String url = "http://ws.learnapp.example"
					+ "/ws/exercise.do?action=getSchool&page={page}";
			// Same flow as getTeachers with action getSchool and a PageBean<SimpleSchool> payload,
			// keyed by its unfilled template.
			url = url.replace("{page}", page);
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					Log.v(TAG, "onSuccess");
					Type type = new TypeToken<PageBean<SimpleSchool>>() {
					}.getType();
					PageBean<SimpleSchool> flowers = (PageBean<SimpleSchool>) JsonUtil
							.parseAnnotationObjecta(content, type);
					OnMessageResponse(
							"http://ws.learnapp.example"
									+ "/ws/exercise.do?action=getSchool&page={page}",
							flowers, true);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Log.e(TAG, "onFailure error : " + error.toString()
							+ " content : " + content);
					if (content != null && content.contains("401")
							&& content.contains("Android Toast")) {
						// As in getTeachers, the raw body string is the failure payload and the
						// 401 markers only add the toast.
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getSchool&page={page}",
								content, false);
						ToastUtil.show(context, context.getResources()
								.getString(R.string.please_login_again));
					} else {
						OnMessageResponse(
								"http://ws.learnapp.example"
										+ "/ws/exercise.do?action=getSchool&page={page}",
								content, false);
					}
				}
			});
		}
	}

}
