/*
 * Wraps the app's server calls for users, courses, orders, payments and evaluations, with one
 * public method per call, and hands each answer back through OnMessageResponse from BaseModel. A
 * public method builds an address with fill and param, or a form body with form or fields, then
 * calls get or post. Both of these lead into send, which checks connectivity, starts an
 * asynchronous loopj request and, when the answer arrives, parses it by the given type before
 * calling the listener with a callback string, the parsed object and a success flag. The loopj
 * client and the pending handler set are static, so every instance shares them, and each new
 * instance replaces the client and its auth header. The callback string is passed exactly as
 * written and never filled, so a listener has to compare against that same literal.
 */
package com.dordelix.best_learn.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.AflatunJoin;
import com.dordelix.best_learn.pojo.AflatunLessonEnter;
import com.dordelix.best_learn.pojo.Appoint;
import com.dordelix.best_learn.pojo.AppraiseSummarize;
import com.dordelix.best_learn.pojo.ArrangeHomeWork;
import com.dordelix.best_learn.pojo.ArrangeHomeWorkDatil;
import com.dordelix.best_learn.pojo.BasicData;
import com.dordelix.best_learn.pojo.BetterInfo;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.BookSecret;
import com.dordelix.best_learn.pojo.BookSecretOrder;
import com.dordelix.best_learn.pojo.CategoryAndBanner;
import com.dordelix.best_learn.pojo.CategoryAndOrg;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.ClassingSetting;
import com.dordelix.best_learn.pojo.CommentLessons;
import com.dordelix.best_learn.pojo.CommentReply;
import com.dordelix.best_learn.pojo.CommentSummary;
import com.dordelix.best_learn.pojo.ConsolidatePaperInfo;
import com.dordelix.best_learn.pojo.Coupon;
import com.dordelix.best_learn.pojo.CourseCommentData;
import com.dordelix.best_learn.pojo.CourseCommentResult;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.CoursePackageDetail;
import com.dordelix.best_learn.pojo.CoursePackageMain;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.Distance;
import com.dordelix.best_learn.pojo.Donation;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.DynamicEvaluationDetial;
import com.dordelix.best_learn.pojo.DynamicEvaluationRecord;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ErrorQuestionCountModel;
import com.dordelix.best_learn.pojo.EvaluationHistory;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.ExcellentStudyMain;
import com.dordelix.best_learn.pojo.ExchangeCoinsRecord;
import com.dordelix.best_learn.pojo.ExperiencePavilion;
import com.dordelix.best_learn.pojo.FlowerHistory;
import com.dordelix.best_learn.pojo.FragmentMXModel;
import com.dordelix.best_learn.pojo.FruitSummary;
import com.dordelix.best_learn.pojo.HomeworkHistory;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.InvitationComment;
import com.dordelix.best_learn.pojo.KnowledgePoint;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.LimitSetting;
import com.dordelix.best_learn.pojo.LittleMan;
import com.dordelix.best_learn.pojo.LittleManAccount;
import com.dordelix.best_learn.pojo.MusicMode;
import com.dordelix.best_learn.pojo.MyBigTargers;
import com.dordelix.best_learn.pojo.MyBigTargetsInfo;
import com.dordelix.best_learn.pojo.MyFruitInfo;
import com.dordelix.best_learn.pojo.MyFruitVO;
import com.dordelix.best_learn.pojo.MyWishInfo;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.pojo.OrderStatistics;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrgDescription;
import com.dordelix.best_learn.pojo.OrgLessonInfo;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.PackageCourseInfo2;
import com.dordelix.best_learn.pojo.PadPayInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.ProductProperty;
import com.dordelix.best_learn.pojo.PromiseAppealEx;
import com.dordelix.best_learn.pojo.QrCode;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.Qun;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.ReadInspiration;
import com.dordelix.best_learn.pojo.RechargeRecord;
import com.dordelix.best_learn.pojo.RecommendOrgs;
import com.dordelix.best_learn.pojo.RecommendUrl;
import com.dordelix.best_learn.pojo.RecordSendInfo;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.SecretPackageDetail;
import com.dordelix.best_learn.pojo.SelfCommendResults;
import com.dordelix.best_learn.pojo.SpecVideoMode;
import com.dordelix.best_learn.pojo.SpecialVideo;
import com.dordelix.best_learn.pojo.StarRegulation;
import com.dordelix.best_learn.pojo.StepComment;
import com.dordelix.best_learn.pojo.TeacherInfo;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.pojo.TimeMachine;
import com.dordelix.best_learn.pojo.TodayMyFruitInfo;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.TrainLessonEnrollInfo;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.pojo.TrainLessonOrder;
import com.dordelix.best_learn.pojo.TravelMain;
import com.dordelix.best_learn.pojo.UpdateInfo;
import com.dordelix.best_learn.pojo.UrlSetting;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.pojo.VideoComment;
import com.dordelix.best_learn.pojo.YoungActivity;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.JsonUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsValidate;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户、课程、订单等页面的业务逻辑：每个请求以 UrlConstant 的地址发出，结果解析后通过
 * OnMessageResponse(地址模板, 结果, 是否成功) 交给监听者，地址模板是监听者比较的那个。
 */
public class UserModel extends BaseModel {

	protected static String TAG = UserModel.class.getSimpleName();
	/**
	 * Key that Authcode.authcodeEncode uses with "name:password" to build the auth header, both in
	 * the constructor and in getNotice.
	 */
	private static final String KEY = "AUTHCODE_KEY_PLACEHOLDER";

	/**
	 * Static, so one client serves all instances; each constructor call replaces it, and requests
	 * from instances created earlier then go out through the newest client with the newest
	 * headers.
	 */
	private static AsyncHttpClient client;
	/** loopj 1.4.4 reaches a handler only through a weak reference while its answer waits for the main thread: keep it until it finishes. */
	private static final Set<AsyncHttpResponseHandler> pending = new HashSet<AsyncHttpResponseHandler>();

	/**
	 * Needs a Context for the connectivity check, toasts, string resources and the stored user;
	 * after construction any public method can be called at once.
	 */
	public UserModel(Context context) {
		super(context);
		client = new AsyncHttpClient();
		// 1000 * 30 * 10 is 300,000 milliseconds, so a request can wait up to five minutes before
		// loopj gives up on it.
		client.setTimeout(1000 * 30 * 10);
		User user = DataUtils.getUser(context);
		// The auth header is added only when a user is stored; without one, requests go out with
		// no auth header until getNotice sets one.
		if (user != null) {
			// Joins name and password with a colon, for example "alice:secret", and encodes the
			// whole string with KEY as one header value.
			client.addHeader("auth", Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), KEY));
		}
	}

	/**
	 * 把地址里的 {占位符} 依次换成参数值
	 */
	private static String fill(String url, Object... values) {
		// Placeholders are matched by position, not by name: each value replaces the first '{…}'
		// still left. Because URLEncoder turns '{' into %7B, an inserted value can never create a
		// new placeholder. When more values are given than placeholders, the loop stops at the
		// first value with no '{' left. When fewer are given, the later placeholders stay as
		// literal text. Example: "a?x={x}&y={y}" filled with 5 and "b c" gives "a?x=5&y=b+c".
		for (Object value : values) {
			int start = url.indexOf('{');
			if (start < 0) {
				break;
			}
			// Keeps the text before the '{', inserts the encoded value, and keeps the text after
			// the next '}' that follows it, so the placeholder name is dropped whatever it says.
			url = url.substring(0, start) + encode(value) + url.substring(url.indexOf('}', start) + 1);
		}
		return url;
	}

	/**
	 * Adds one more query pair after fill has run. The name is used as given and the value is
	 * encoded. A null value yields "&name=" with an empty value instead of being left out, which
	 * is the opposite of what form does.
	 */
	private static String param(String name, Object value) {
		return "&" + name + "=" + encode(value);
	}

	private static String encode(Object value) {
		// A null value becomes the empty string, so a null argument leaves its placeholder empty
		// in the address instead of sending the text "null".
		if (value == null) {
			return "";
		}
		try {
			// Numbers are written with String.valueOf, so 3 gives "3", 116.4 gives "116.4" and
			// 9.9f gives "9.9". Spaces become '+', and reserved or non-ASCII characters become
			// UTF-8 percent escapes.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the caller would get an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 表单参数：参数名和值交替给出，值为 null 的不发送
	 */
	private static RequestParams form(Object... namesAndValues) {
		// Names sit at even indexes and values at odd ones. An array of odd length makes
		// namesAndValues[i + 1] throw ArrayIndexOutOfBoundsException. Primitive arguments are
		// boxed and so are never null, which means only null objects such as Strings get skipped.
		// Example: form("a", 1, "b", null) sends a=1 only.
		RequestParams params = new RequestParams();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
			}
		}
		return params;
	}

	/**
	 * 对象中带 @Expose 的字段作为表单参数
	 */
	private static RequestParams fields(Object bean) {
		RequestParams params = new RequestParams();
		// Gson built with excludeFieldsWithoutExposeAnnotation serializes only fields marked
		// @Expose. The result must be a JSON object: a null bean serializes to a JSON null, and
		// getAsJsonObject then throws.
		JsonElement tree = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(bean);
		for (Map.Entry<String, JsonElement> field : tree.getAsJsonObject().entrySet()) {
			JsonElement value = field.getValue();
			// Gson leaves null fields out by default, and this check skips any JSON null that
			// still shows up, so absent values are never sent as the text "null".
			if (!value.isJsonNull()) {
				// A primitive becomes its plain text, so the number 3 becomes "3" and a string
				// loses its quotes; nested objects and arrays are sent as their JSON text.
				params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
			}
		}
		return params;
	}

	/**
	 * With no separate error type, a failure body is parsed with the same type as a success body.
	 */
	private void get(String url, String callbackUrl, Type type) {
		send(url, null, callbackUrl, type, type);
	}

	/**
	 * The error type lets a failure body be read as a different class, or as raw text when it is
	 * String.class.
	 */
	private void get(String url, String callbackUrl, Type type, Type errorType) {
		send(url, null, callbackUrl, type, errorType);
	}

	/**
	 * POST version that reuses the success type for failure bodies, like the first get.
	 */
	private void post(String url, RequestParams params, String callbackUrl, Type type) {
		send(url, params, callbackUrl, type, type);
	}

	/**
	 * POST version with a separate error type; a null error type makes failures deliver null data.
	 */
	private void post(String url, RequestParams params, String callbackUrl, Type type, Type errorType) {
		send(url, params, callbackUrl, type, errorType);
	}

	/**
	 * 发出请求，成功时把返回内容按 type 解析，失败时按 errorType 解析（null 时不带内容），
	 * 再以 callbackUrl 通知监听者
	 */
	private void send(String url, RequestParams params, final String callbackUrl, final Type type, final Type errorType) {
		// With no connection the method only shows a toast and returns. No request is made and no
		// listener is called, so a screen waiting for this callback gets nothing at all.
		if (!ToolsValidate.hasInternetConnected(mContext)) {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_current_has_no_net_work));
			return;
		}
		// Only the part before '?' is logged, so filled query values never reach the log; POST
		// form values are not logged here either.
		Log.v(TAG, url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?')));
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				// Releases the handler from the static set once loopj has finished with this
				// request, whether it succeeded or failed; without this removal the set would keep
				// growing.
				pending.remove(this);
			}

			@Override
			public void onSuccess(String content) {
				Object json;
				try {
					// Parses with the success type; a null type yields null, and String.class
					// yields the body unchanged.
					json = parse(content, type);
				} catch (JsonParseException e) {
					// 返回内容不是约定的格式，按失败处理
					Log.e(TAG, callbackUrl + " : " + content, e);
					// A body that does not parse reaches listeners in the same form as a failed
					// request: a false flag with null data.
					OnMessageResponse(callbackUrl, null, false);
					return;
				}
				// Listeners get true only when the body parsed. A runtime exception other than
				// JsonParseException is not caught here.
				OnMessageResponse(callbackUrl, json, true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				Log.e(TAG, "onFailure " + callbackUrl + " : " + content);
				// The re-login toast appears only when the failure body contains both "401" and
				// "Android Toast". Listeners are still called below in every case, and a null body
				// skips the check.
				if (content != null && content.contains("401") && content.contains("Android Toast")) {
					ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login_again));
				}
				// json stays null when the error type is null, or when the body fails to parse and
				// the empty catch swallows the error, so a false flag can come with null data.
				Object json = null;
				try {
					json = parse(content, errorType);
				} catch (JsonParseException e) {
					// 出错页面不是 JSON
				}
				OnMessageResponse(callbackUrl, json, false);
			}
		};
		// Added before the request starts so the handler is held for the whole call; onFinish
		// removes it.
		pending.add(handler);
		// A null params selects GET, and any RequestParams object, even an empty one, selects
		// POST; only the get helpers pass null.
		if (params == null) {
			client.get(url, handler);
		} else {
			client.post(url, params, handler);
		}
	}

	private static Object parse(String content, Type type) {
		// A null type makes the result null whatever the body holds; regYXH relies on this for its
		// failures.
		if (type == null) {
			return null;
		}
		// String.class returns the raw body without parsing it; many void-style calls use this to
		// pass the server's text straight through.
		if (type == String.class) {
			return content;
		}
		// Every other type goes through JsonUtil.parseAnnotationObjecta, and send catches the
		// JsonParseException this can throw.
		return JsonUtil.parseAnnotationObjecta(content, type);
	}

	/**
	 * All three values go in the POST body. The two ints are always sent, while a null content is
	 * left out. The answer arrives as raw text.
	 */
	public void addHabitContent(int evaluationType, String content, int type) {
		post(UrlConstant.ADD_EVALUATION_RESULT,
				form("evaluationType", evaluationType, "content", content, "type", type),
				"http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationContent",
				String.class);
	}

	public void addMyFruit(MyFruitInfo info) {
		post(UrlConstant.ADD_MYFURIT, fields(info), "http://api.example/ws/user.do?action=addMyFruit", String.class);
	}

	/**
	 * Posts the comment with its satisfaction value and its file and order ids. Every int is sent
	 * even when it is zero; only a null content is dropped.
	 */
	public void addParComment(String content, int lessonId, int satisfy, int fileId, int orderId) {
		post(UrlConstant.SUBMIT_PAR_COMMENT,
				form("content", content, "lessonId", lessonId, "satisfy", satisfy, "fileId", fileId, "orderId", orderId),
				"http://client.learning.example/ws/trainLesson.do?action=submitParComment",
				String.class);
	}

	/**
	 * Same body as addParComment but without orderId, posted to a different address and reported
	 * under its own callback string.
	 */
	public void addParComment2(String content, int lessonId, int satisfy, int fileId) {
		post(UrlConstant.SUBMIT_PAR_COMMENT2,
				form("content", content, "lessonId", lessonId, "satisfy", satisfy, "fileId", fileId),
				"http://client.learning.example/ws/aflatunLesson.do?action=submitParComment",
				String.class);
	}

	/**
	 * The request address also serves as the callback string, because a POST fills nothing into
	 * it.
	 */
	public void addSmallTarget(MyWishInfo info) {
		post(UrlConstant.ADD_SMALL_TARGET, fields(info), UrlConstant.ADD_SMALL_TARGET, String.class);
	}

	/**
	 * type fills the first placeholder of the request template, while the callback string keeps
	 * {type} unfilled, so one listener branch catches every call whatever the value.
	 */
	public void autoGeneration(int type) {
		get(fill(UrlConstant.EVALUATION_AUTO_GENERATION, type),
				"http://api.example/ws/selfCommendResults.do?action=autoGeneration&type={type}",
				String.class);
	}

	/**
	 * The callback is the unfilled request template, so one listener branch covers every videoId;
	 * the answer is read as a ResponseMsg wrapping a string.
	 */
	public void buySpecialVideo(int videoId) {
		get(fill(UrlConstant.BUY_SPECIAL_VIDEO, videoId),
				UrlConstant.BUY_SPECIAL_VIDEO,
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * aflatunId fills the template's first placeholder, and the raw text answer comes back under
	 * the unfilled template.
	 */
	public void cancelJoinExperiencePavilion(int aflatunId) {
		get(fill(UrlConstant.CANCEL_JOIN_EXPERIENCE_PAVILION, aflatunId),
				UrlConstant.CANCEL_JOIN_EXPERIENCE_PAVILION,
				String.class);
	}

	/**
	 * enrollId fills the template; the raw text answer is reported under a literal that keeps
	 * {enrollId}.
	 */
	public void cancellExperiencePavilionCourse(int enrollId) {
		get(fill(UrlConstant.CANCEL_EXPERIENCE_PAVILION_COURSE, enrollId),
				"http://client.learnapp.example/ws/aflatunLesson.do?action=cancel&enrollId={enrollId}",
				String.class);
	}

	/**
	 * The address is sent as it stands, with nothing filled in.
	 */
	public void changeIsReadRankNotice() {
		get(UrlConstant.CHANGE_ISREADRANK_NOTICE,
				"http://client.example/ws/bbsws.do?action=changeIsReadRankNotice",
				String.class);
	}

	/**
	 * uid and pwd travel in the POST body, not in the address. A null pwd is left out, while uid,
	 * being a primitive, is always sent.
	 */
	public void changePsw(long uid, String pwd) {
		post(UrlConstant.CHANGEPASSWORD, form("uid", uid, "pwd", pwd), UrlConstant.CHANGEPASSWORD, String.class);
	}

	public void changeUserIsRead() {
		get(UrlConstant.CHANGE_USER_ISREAD, UrlConstant.CHANGE_USER_ISREAD, String.class);
	}

	public void clearThreeGoodCourseNotice() {
		get(UrlConstant.CLEAR_THREE_GOOD_COURSE_NOTICE_URL, UrlConstant.CLEAR_THREE_GOOD_COURSE_NOTICE_URL, String.class);
	}

	/**
	 * Posts uid, post id and comment text; the answer is reported under a relative path, not a
	 * full address.
	 */
	public void commentTodayNews(long uid, int id, String content) {
		post(UrlConstant.COMMENT_INVATATION,
				form("uid", uid, "id", id, "content", content),
				"/trainLesson.do?action=saveInvitationComment",
				String.class);
	}

	/**
	 * Fills uid and then tid into the first two placeholders, so swapping the arguments would swap
	 * them in the address.
	 */
	public void confirmBigTarget(long uid, int tid) {
		get(fill(UrlConstant.CONFIRM_BIG_TARGET, uid, tid),
				"http://service.example/ws/user.do?action=confirmBigTarget&uid={uid}&tid={tid}",
				String.class);
	}

	/**
	 * outTradeNo is URL-encoded into the template, and a null value leaves that placeholder empty.
	 */
	public void ConfirmGetGoods(String outTradeNo) {
		get(fill(UrlConstant.CONFIRM_GET_GOODS, outTradeNo),
				"http://client.example/ws/coursePackage.do?action=changeSecretState&outTradeNo={outTradeNo}",
				String.class);
	}

	/**
	 * Fills srcId and then type, and reports the text answer under the unfilled template.
	 */
	public void countClick(int srcId, int type) {
		get(fill(UrlConstant.GET_YOUXUEHUI_COUNT_CLICK, srcId, type), UrlConstant.GET_YOUXUEHUI_COUNT_CLICK, String.class);
	}

	/**
	 * funcCode is encoded, so a space becomes '+' and reserved characters become percent escapes.
	 */
	public void countClicks(long uid, String funcCode) {
		get(fill(UrlConstant.COUNT_CLICKS, uid, funcCode), UrlConstant.COUNT_CLICKS, String.class);
	}

	public void countMedia(int videoId, int type) {
		get(fill(UrlConstant.COUNT_MEDIA, videoId, type), UrlConstant.COUNT_MEDIA, String.class);
	}

	/**
	 * Values are filled in template order, not parameter order: pageNumber, distance, longitude,
	 * latitude, province, area, city. Note that area comes before city. Coordinates use
	 * String.valueOf, so 116.4 is sent as "116.4".
	 */
	public void coursePackageMain(double longitude, double latitude, String province, String city, String area, int pageNumber, int distance) {
		get(fill(UrlConstant.REINFO_RCELESSON_MAIN, pageNumber, distance, longitude, latitude, province, area, city),
				"http://client.service.example/ws/coursePackage.do?action=reinforceLessonMain&pageNumber={pageNumber}&distance={distance}&longitude={longitude}&latitude={latitude}&province={province}&area={area}&city={city}",
				new TypeToken<ResponseMsg<CoursePackageMain>>() {}.getType());
	}

	/**
	 * appealId fills the template, and the answer is a ResponseMsg whose data is left untyped.
	 */
	public void delAppeal(String appealId) {
		get(fill(UrlConstant.GET_DELAPPEAL, appealId),
				UrlConstant.GET_DELAPPEAL,
				new TypeToken<ResponseMsg<Object>>() {}.getType());
	}

	/**
	 * Deletes by id and reads the answer as a ResponseMsg wrapping a string.
	 */
	public void delDynamicEvaluation(int id) {
		get(fill(UrlConstant.DEL_DYNAMIC_EVALUATION, id),
				"http://service.example/ws/trainLesson.do?action=delDynamicEvaluation&id={id}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Fills uid and then paperid; deleteDownloadedPaper2 below adds ptype as a third value on its
	 * own template.
	 */
	public void deleteDownloadedPaper(int uid, int paperid) {
		get(fill(UrlConstant.DELETE_DOWNLOAD_PAPERS, uid, paperid),
				"http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}",
				String.class);
	}

	public void deleteDownloadedPaper2(int uid, int paperid, int ptype) {
		get(fill(UrlConstant.DELETE_DOWNLOAD_PAPERS2, uid, paperid, ptype),
				"http://client.dordelix.com/ws/consolidate.do?action=deleteDownloadedPaper&uid={uid}&paperid={paperid}&ptype={ptype}",
				String.class);
	}

	/**
	 * The whole id string is encoded as one value, so a list such as "3,5" is sent as "3%2C5".
	 */
	public void deleteTimeBoxData(String stringIds) {
		get(fill(UrlConstant.DELETE_TIME_BOX_DATA, stringIds),
				"/user.do?action=delTimeMachine&stringIds={stringIds}",
				String.class);
	}

	public void delSettingUrl(String id) {
		get(fill(UrlConstant.DEL_SETTING_URL, id),
				"http://client.example/ws/internet.do?action=delSetting&id={id}",
				String.class);
	}

	/**
	 * Fills uid and then paperid, and reports under the unfilled template.
	 */
	public void downloadPaper(int uid, int paperid) {
		get(fill(UrlConstant.DOWNLOAD_PAPER, uid, paperid), UrlConstant.DOWNLOAD_PAPER, String.class);
	}

	/**
	 * Fills uid, paperid and ptype in that order, and reports under a literal callback string.
	 */
	public void downloadPaper2(int uid, int paperid, int ptype) {
		get(fill(UrlConstant.DOWNLOAD_PAPER2, uid, paperid, ptype),
				"http://client.study-portal.example/ws/consolidate.do?action=downloadPaper2&uid={uid}&paperid={paperid}&ptype={ptype}",
				String.class);
	}

	/**
	 * Parses the answer as a list of ElementStatisticsCount; a body that is not a JSON list of
	 * that shape turns into a failure with null data.
	 */
	public void enrollReinforce(int lessonId) {
		get(fill(UrlConstant.ENROLL_REINFORCE, lessonId),
				"http://client.app.example/ws/trainLesson.do?action=getElementByLessinId&lessonId={lessonId}",
				new TypeToken<List<ElementStatisticsCount>>() {}.getType());
	}

	/**
	 * lessonId fills the template, and the text answer is reported under the unfilled template.
	 */
	public void enrollTrainLesson(int lessonId) {
		get(fill(UrlConstant.ENROLL_TRAINLESSON, lessonId), UrlConstant.ENROLL_TRAINLESSON, String.class);
	}

	public void finishBigTarget(int tid) {
		get(fill(UrlConstant.FINISH_BIG_TARGET, tid),
				"http://service.example/ws/user.do?action=finishBigTarget&tid={tid}",
				String.class);
	}

	/**
	 * id fills the template, and the answer parses as a ResponseMsg wrapping a YoungActivity.
	 */
	public void getActivityNoticeInfo(int id) {
		get(fill(UrlConstant.GET_ACTIVITY_NOTICE_INFO, id),
				UrlConstant.GET_ACTIVITY_NOTICE_INFO,
				new TypeToken<ResponseMsg<YoungActivity>>() {}.getType());
	}

	/**
	 * Posts five string fields and leaves out any that are null. The answer is raw text for both
	 * success and failure.
	 */
	public void getAddQunUser(String qid, String phone, String nickname, String rolecode, String gradeid) {
		post(UrlConstant.QinRenTuan_AddUser,
				form("qid", qid, "phone", phone, "nickname", nickname, "rolecode", rolecode, "gradeid", gradeid),
				"http://client.dordelix.com/ws/qun.do?action=addquser",
				String.class);
	}

	/**
	 * Posts seven string fields, leaving out the null ones. Success parses as a QunMember, while a
	 * failure body is passed on as raw text because the error type is String.
	 */
	public void getAddQunUserChild(String qid, String phone, String nickname, String rolecode, String gradeid, String uid, String regioninfo) {
		post(UrlConstant.QinRenTuan_AddUser,
				form("qid", qid, "phone", phone, "nickname", nickname, "rolecode", rolecode, "gradeid", gradeid, "uid", uid, "regioninfo", regioninfo),
				"http://client.app.example/ws/qun.do?action=addquser",
				QunMember.class,
				String.class);
	}

	public void getAdvertisment(int id) {
		get(fill(UrlConstant.GET_ADVERTISMENT_URL, id), "/share.do?action=getAdvertisementById&id={id}", Advertisement.class);
	}

	/**
	 * payFee is a float written with String.valueOf, so 9.9f goes out as "9.9". The answer text is
	 * passed on unparsed.
	 */
	public void getAliRewardPrePayInfo(int inspirationId, int receiverId, float payFee) {
		get(fill(UrlConstant.GET_ALI_PAY_REWARD, inspirationId, receiverId, payFee),
				"http://client.example/secret/alipayAwardOrderInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}",
				String.class);
	}

	/**
	 * secretId fills the template, and the answer parses as a list of Book.
	 */
	public void getAllBook(int secretId) {
		get(fill(UrlConstant.GET_ALL_BOOK, secretId),
				"/coursePackage.do?action=getBookNameBySecretId&secretId={secretId}",
				new TypeToken<List<Book>>() {}.getType());
	}

	/**
	 * pageNumber is the first parameter but the last value filled; the order is id, type,
	 * province, city, area, pageNumber.
	 */
	public void getAllById(int pageNumber, int id, int type, String province, String city, String area) {
		get(fill(UrlConstant.GETA_LLBYID, id, type, province, city, area, pageNumber),
				"http://client.dordelix.com/ws/coursePackage.do?action=getAllById&id={id}&type={type}&province={province}&city={city}&area={area}&pageNumber={pageNumber}",
				LittleMan.class);
	}

	/**
	 * uid is a String; a null value leaves its placeholder empty. The answer parses as a list of
	 * User.
	 */
	public void getAllMyFamily(String uid) {
		get(fill(UrlConstant.GET_ALL_FAMILY, uid),
				"http://client.studyhub.example/ws/user.do?action=getAllMyFamily&uid={uid}",
				new TypeToken<List<User>>() {}.getType());
	}

	/**
	 * Fills uid and then pageNum, and parses a ResponseMsg that holds one PageBean page of
	 * PromiseAppealEx.
	 */
	public void getAllPromiseAppeal(String uid, int pageNum) {
		get(fill(UrlConstant.GET_PROMISEAPPEAL_LIST, uid, pageNum),
				"http://client.app.example/ws/user.do?action=getAllPromiseAppeal&uid={uid}&pageNum={pageNum}",
				new TypeToken<ResponseMsg<PageBean<PromiseAppealEx>>>() {}.getType());
	}

	/**
	 * Posts seven fields. content, amount and target are Strings and are dropped when null; the
	 * ints and parentUid are always sent.
	 */
	public void getAppoint(int type, long parentUid, String content, String amount, String target, int elementId, int id) {
		post(UrlConstant.GET_APPOINT,
				form("type", type, "parentUid", parentUid, "content", content, "amount", amount, "target", target, "elementId", elementId, "id", id),
				"http://client.learn.example/ws/threeGoodElement.do?action=saveAppoint",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * pageNumber fills the template, and each answer is one ResponseMsg page of Appoint.
	 */
	public void getAppointContent(int pageNumber) {
		get(fill(UrlConstant.GET_MINE_APPOINT, pageNumber),
				"http://api.example/ws/threeGoodElement.do?action=getMyappointList&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<Appoint>>>() {}.getType());
	}

	/**
	 * Fills type and then pageNumber, and parses the same page shape as getAppointContent.
	 */
	public void getAppointRefuse(int type, int pageNumber) {
		get(fill(UrlConstant.GET_APPOINT_REFUSE, type, pageNumber),
				"http://client.learnapp.example/ws/threeGoodElement.do?action=appointList&type={type}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<Appoint>>>() {}.getType());
	}

	/**
	 * forumcode is encoded after pageNumber, and the answer parses as a bare PageBean with no
	 * ResponseMsg around it.
	 */
	public void getBetterInfo(int pageNumber, String forumcode) {
		get(fill(UrlConstant.GET_BETTER_INFO, pageNumber, forumcode),
				"http://client.bestlearn.example/ws/better.do?action=getContent&pageNumber={pageNumber}&forumcode={forumcode}",
				new TypeToken<PageBean<BetterInfo>>() {}.getType());
	}

	public void getBigTargetList(String uid, String executeUid, String supervisorUid) {
		String url = UrlConstant.GET_BIGTARGET_LIST;
		String callbackUrl = "http://client.learnapp.example/ws/user.do?action=getMyBigTarget2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}";
		// When executeUid is null, its query pair is cut out of both the request template and the
		// callback string, so listeners get a callback without it. This only works if the template
		// contains that exact text.
		if (executeUid == null) {
			url = url.replace("&executeUid={executeUid}", "");
			callbackUrl = callbackUrl.replace("&executeUid={executeUid}", "");
		}
		// Same removal for supervisorUid, applied after the executeUid step, so with both null
		// only the uid placeholder is left.
		if (supervisorUid == null) {
			url = url.replace("&supervisorUid={supervisorUid}", "");
			callbackUrl = callbackUrl.replace("&supervisorUid={supervisorUid}", "");
		}
		get(fill(url, uid, executeUid != null ? executeUid : supervisorUid, supervisorUid), callbackUrl, new TypeToken<MyBigTargetsInfo<MyBigTargers>>() {}.getType());
	}

	/**
	 * Posts organizationId alone and reads a ResponseMsg wrapping a string, reported under a
	 * relative path.
	 */
	public void getBindORrgExchangeCoins(int organizationId) {
		post(UrlConstant.GET_ORG_BIND_EXCHANGE_COINS,
				form("organizationId", organizationId),
				"/organization.do?action=setOrgJoin",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Fills gradeId, packageId and typeid in that order, and parses a PageBean of Book.
	 */
	public void getBookListByTypeId(int gradeId, int packageId, int typeid) {
		get(fill(UrlConstant.GET_BOOK_LIST_BY_TYPE_ID, gradeId, packageId, typeid),
				"http://client.learning.example/ws/coursePackage.do?action=getBookByGradeId&gradeId={gradeId}&packageId={packageId}&typeid={typeid}",
				new TypeToken<PageBean<Book>>() {}.getType());
	}

	public void getChildGrade() {
		get(UrlConstant.GET_CHILD_GRADE, "http://client.example/ws/user.do?action=getChildGrade", String.class);
	}

	/**
	 * Fills uid (a long) and then pageNumber. The answer is a PageBean of FlowerHistory, the same
	 * shape as getRedFlowerRecord.
	 */
	public void getCoinsRecord(long uid, int pageNumber) {
		get(fill(UrlConstant.GET_COINS_RECORD, uid, pageNumber),
				"http://api.example/ws/user.do?action=moneyRecord&uid={uid}&pageNumber={pageNumber}",
				new TypeToken<PageBean<FlowerHistory>>() {}.getType());
	}

	/**
	 * Adds type as a third value to filter the records.
	 */
	public void getCoinsRecordDetail(long uid, int pageNumber, int type) {
		get(fill(UrlConstant.GET_COINS_RECORD_DETAIL, uid, pageNumber, type),
				"http://api.example/ws/user.do?action=moneyRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<FlowerHistory>>() {}.getType());
	}

	/**
	 * type is the first parameter, yet the values fill in the order lessonId, pageNumber, type.
	 */
	public void getCommentData2(int type, int lessonId, int pageNumber) {
		get(fill(UrlConstant.GET_COMMEN_TDATA2, lessonId, pageNumber, type),
				"/trainLesson.do?action=getCommentData2&lessonId={lessonId}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<LessonComment>>() {}.getType());
	}

	public void getCommentDataByTeacher(int pageNumber) {
		get(fill(UrlConstant.GET_COMMENT_DATA_BY_TEACHER, pageNumber),
				"/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}",
				new TypeToken<PageBean<CourseCommentData>>() {}.getType());
	}

	/**
	 * Fills pageNumber, longitude, latitude and then id, so the coordinates sit between the page
	 * and the category id.
	 */
	public void getCourseClassify(double longitude, double latitude, int pageNumber, int id) {
		get(fill(UrlConstant.GET_COURSE_CLASSIFY, pageNumber, longitude, latitude, id),
				"/trainLesson.do?action=getOrgByCategoryId&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Fills type and then pageNumber, and parses a PageBean of TrainLessonEnrollInfo.
	 */
	public void getCourseList(int type, int pageNumber) {
		get(fill(UrlConstant.GET_COURSE_LIST, type, pageNumber),
				"/trainLesson.do?action=getExcellentLesson&type={type}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonEnrollInfo>>() {}.getType());
	}

	/**
	 * num is filled before id, the reverse of the parameter order.
	 */
	public void getCoursePackage(int id, int num) {
		get(fill(UrlConstant.GET_COURSE_PACKAGE, num, id),
				"http://client.example/ws/trainLesson.do?action=getCoursePackage&num={num}&id={id}",
				CoursePackage.class);
	}

	/**
	 * province, city and area are read from StarApplication at call time, so a location change
	 * takes effect on the next call, and null fields fill as empty.
	 */
	public void getCoursePackageList(int pageNumber, int parameter) {
		get(fill(UrlConstant.GET_COURSE_PACKAGE_LIST, pageNumber, parameter, StarApplication.getApplication().province, StarApplication.getApplication().city, StarApplication.getApplication().area),
				"http://client.example/ws/coursePackage.do?action=getCoursePackageList&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * Nine values fill the template in order, and the eighth is an empty string, so that
	 * placeholder goes out with no value. The callback string names fewer placeholders than the
	 * request and is only compared, never filled. The answer parses as WechatPrePayInfo.
	 */
	public void getCoursePackagePrePayInfo(int packageId, String selection, int coins, int payFee, String outTradeNo, String inviteCode, int amount, int appointId) {
		get(fill(UrlConstant.GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_NEW, packageId, selection, coins, payFee, outTradeNo, inviteCode, amount, "", appointId),
				"http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}",
				WechatPrePayInfo.class);
	}

	/**
	 * Builds the same address as getCoursePackagePrePayInfo and then appends propertyId as an
	 * extra pair; propertyId 7 adds "&propertyId=7" after the filled template.
	 */
	public void getCoursePackagePrePayInfo2(int packageId, String selection, int coins, int payFee, String outTradeNo, String inviteCode, int propertyId, int amount, int appointId) {
		get(fill(UrlConstant.GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_NEW, packageId, selection, coins, payFee, outTradeNo, inviteCode, amount, "", appointId) + param("propertyId", propertyId),
				"http://client.learn-app.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}",
				WechatPrePayInfo.class);
	}

	/**
	 * Six values, ending with tradeNo, fill a separate class-card template, and the answer parses
	 * as WechatPrePayInfo.
	 */
	public void getCoursePackagePrePayInfoClassCard(int packageId, String selection, int coins, int payFee, String outTradeNo, String tradeNo) {
		get(fill(UrlConstant.GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_CLASS_CARD, packageId, selection, coins, payFee, outTradeNo, tradeNo),
				"http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&tradeNo={tradeNo}",
				WechatPrePayInfo.class);
	}

	/**
	 * Sends exactly the address getCoursePackagePrePayInfo sends; only the callback string
	 * differs, and listeners tell the two apart by it.
	 */
	public void getCoursePackagePrePayInfoNew(int packageId, String selection, int coins, int payFee, String outTradeNo, String inviteCode, int amount, int appointId) {
		get(fill(UrlConstant.GET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO_NEW, packageId, selection, coins, payFee, outTradeNo, inviteCode, amount, "", appointId),
				"http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}&appointId={appointId}",
				WechatPrePayInfo.class);
	}

	/**
	 * Fills pageNumber and then parameter, with no location values, unlike getCoursePackageList.
	 */
	public void getCoursePackageSecretList(int pageNumber, int parameter) {
		get(fill(UrlConstant.GET_COURSE_PACKAGE_SECRET_LIST, pageNumber, parameter),
				"http://client.studyapp.example/ws/coursePackage.do?action=getCourseSecretList&pageNumber={pageNumber}&parameter={parameter}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * packageId fills the template, and the answer parses as a single CoursePackageDetail.
	 */
	public void getCoursePackageTrainLessonList(int packageId) {
		get(fill(UrlConstant.GET_PACKEGE_COURSE_TRALESSON, packageId),
				"http://client.course.example/ws/coursePackage.do?action=getTrainLessonByPackageId&packageId={packageId}",
				CoursePackageDetail.class);
	}

	public void getDefaultRegisterPaper() {
		get(UrlConstant.GET_DEFAULT_REGISTER_PAPER, UrlConstant.GET_DEFAULT_REGISTER_PAPER, String.class);
	}

	/**
	 * lessonId is a String, so a null value leaves its placeholder empty; the answer is a
	 * ResponseMsg holding a list of TrainLesson.
	 */
	public void getDifgElementByLessinId(String lessonId) {
		get(fill(UrlConstant.GET_COURSE_DIF_ELEMENTS_LIST, lessonId),
				"/trainLesson.do?action=enrollReinforce&lessonId={lessonId}",
				new TypeToken<ResponseMsg<List<TrainLesson>>>() {}.getType());
	}

	/**
	 * Fills uid and then pageNumber, and parses a PageBean of Donation.
	 */
	public void getDonatedHistoryInfo(int uid, int pageNumber) {
		get(fill(UrlConstant.GET_DONATED_HISTORY, uid, pageNumber),
				"http://client.app.example/ws/sponsor.do?action=listDonation&uid={uid}&pageNumber={pageNumber}",
				new TypeToken<PageBean<Donation>>() {}.getType());
	}

	/**
	 * Fills uid and then type; getDownloadedPapers2 uses a different template built on the page
	 * number instead.
	 */
	public void getDownloadedPapers(int uid, int type) {
		get(fill(UrlConstant.GET_DOWNLOADED_PAPERS, uid, type),
				"http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&uid={uid}&type={type}",
				new TypeToken<ResponseMsg<PageBean<ConsolidatePaperInfo>>>() {}.getType());
	}

	/**
	 * pageNumber is filled before type, the reverse of the parameter order.
	 */
	public void getDownloadedPapers2(int type, int pageNumber) {
		get(fill(UrlConstant.GET_DOWNLOADED_PAPERS2, pageNumber, type),
				"http://client.dordelix.com/ws/consolidate.do?action=getDownloadedPapers&pageNumber={pageNumber}&type={type}",
				new TypeToken<ResponseMsg<PageBean<ConsolidatePaperInfo>>>() {}.getType());
	}

	/**
	 * Fills type and then pageNumber, and parses a ResponseMsg holding a page of
	 * DynamicEvaluation.
	 */
	public void getDynamicEvaluation(int type, int pageNumber) {
		get(fill(UrlConstant.GET_DYNAMIC_EVALUATION, type, pageNumber),
				"http://client.learnapp.example/ws/trainLesson.do?action=getDynamicEvaluation&type={type}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<DynamicEvaluation>>>() {}.getType());
	}

	/**
	 * id fills the template; the answer is a ResponseMsg holding a list, not a single item.
	 */
	public void getDynamicEvaluationById(int id) {
		get(fill(UrlConstant.GET_DYNAMIC_EVALUATION_BYID, id),
				"http://client.dordelix.com/ws/trainLesson.do?action=getDynamicEvaluationById&id={id}",
				new TypeToken<ResponseMsg<List<DynamicEvaluation>>>() {}.getType());
	}

	/**
	 * Seven values fill in parameter order. startTime and endTime are encoded as text, so a space
	 * becomes '+' and ':' becomes %3A.
	 */
	public void getEducationalFund(int pageNumber, String startTime, String endTime, int type, String province, String city, String area) {
		get(fill(UrlConstant.GET_EDUCATIONAL_FUND, pageNumber, startTime, endTime, type, province, city, area),
				UrlConstant.GET_EDUCATIONAL_FUND,
				OrderStatistics.class);
	}

	/**
	 * uid fills the template, and the answer parses as a list of ErrorQuestionCountModel.
	 */
	public void getErrorQuestionCount(long uid) {
		get(fill(UrlConstant.GET_ERROR_QUESTIONCOUNT, uid),
				"http://client.learnapp.example/ws/myresult.do?action=geterrorquestioncount&uid={uid}",
				new TypeToken<List<ErrorQuestionCountModel>>() {}.getType());
	}

	/**
	 * Fills uid and the encoded querytime, and reports under the unfilled template.
	 */
	public void getErrorTimuTimeInfo(long uid, String querytime) {
		get(fill(UrlConstant.errorTiMuTimeInfo, uid, querytime),
				UrlConstant.errorTiMuTimeInfo,
				new TypeToken<List<ErrorQuestionCountModel>>() {}.getType());
	}

	public void getEvaluationHistoryList(int pageNumber) {
		get(fill(UrlConstant.GET_EVALUATION_HISTORY_LIST, pageNumber),
				"http://client.example/ws/selfCommendResults.do?action=getHistoryTime&pageNumber={pageNumber}",
				new TypeToken<PageBean<EvaluationHistory>>() {}.getType());
	}

	/**
	 * Both values are Strings, so a null page number leaves that placeholder empty rather than
	 * sending zero.
	 */
	public void getExamPaperList(String ptype, String pageNumber) {
		get(fill(UrlConstant.GET_EXAMPAPER_LIST, ptype, pageNumber),
				"/bbsws.do?action=getExamPaperList&ptype={ptype}&pageNumber={pageNumber}",
				new TypeToken<PageBean<ExamPaper>>() {}.getType());
	}

	/**
	 * Fills id and then status, and reads a ResponseMsg wrapping a string.
	 */
	public void getExchange(int id, int status) {
		get(fill(UrlConstant.GET_EXCHANGE, id, status),
				"http://client.example/ws/coupon.do?action=changeStatus&id={id}&status={status}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * pageNumber is filled before type, the reverse of the parameter order.
	 */
	public void getExperiencePavilionCourseList(int type, int pageNumber) {
		get(fill(UrlConstant.GET_EXPERIENCE_PAVILION_COURSE, pageNumber, type),
				"http://client.learnapp.example/ws/aflatunLesson.do?action=getLessons&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<AflatunLessonEnter>>() {}.getType());
	}

	/**
	 * Fills provinceid, cityid and areaid in that order, and parses a ResponseMsg holding a list
	 * of ExperiencePavilion.
	 */
	public void getExperiencePavilionList(int provinceid, int cityid, int areaid) {
		get(fill(UrlConstant.GET_EXPERIENCE_PAVILION_LIST, provinceid, cityid, areaid),
				"http://client.study-platform.example/ws/aflatunMember.do?action=aflatunInfoList&provinceid={provinceid}&cityid={cityid}&areaid={areaid}",
				new TypeToken<ResponseMsg<List<ExperiencePavilion>>>() {}.getType());
	}

	/**
	 * Fills enrollInfoId and then uid; getFactorSummaryTableParents below does the same against
	 * the parents' template.
	 */
	public void getFactorSummaryTable(String enrollInfoId, String uid) {
		get(fill(UrlConstant.REVIEW_STAGE_EVALUATION, enrollInfoId, uid),
				"/trainLesson.do?action=getStepComment&enrollInfoId={enrollInfoId}&uid={uid}",
				new TypeToken<ResponseMsg<StepComment>>() {}.getType());
	}

	public void getFactorSummaryTableParents(String enrollInfoId, String uid) {
		get(fill(UrlConstant.REVIEW_STAGE_EVALUATION_PARENTS, enrollInfoId, uid),
				"/trainLesson.do?action=getStepCommentParent&enrollInfoId={enrollInfoId}&uid={uid}",
				new TypeToken<ResponseMsg<StepComment>>() {}.getType());
	}

	/**
	 * Values go in as outTradeNo, totalFee, coins, buyAmount, propertyId, contact, phone,
	 * appointId, so outTradeNo comes first although it is the third parameter. The answer is
	 * passed on as raw text.
	 */
	public void getFamilyTripAlipayOrderInfo(float totalFee, int coins, String outTradeNo, int buyAmount, int propertyId, String contact, String phone, int appointId) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_ALI_PAY_ORDER_INFO, outTradeNo, totalFee, coins, buyAmount, propertyId, contact, phone, appointId),
				"http://client.dordelix.com/ws/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}",
				String.class);
	}

	/**
	 * Same order as getFamilyTripAlipayOrderInfo, with address and extra added at the end, on its
	 * own template.
	 */
	public void getFamilyTripAlipayOrderInfoSlab(float totalFee, int coins, String outTradeNo, int buyAmount, int propertyId, String contact, String phone, int appointId, String address, String extra) {
		get(fill(UrlConstant.GET_ALITRAVELORDER_INFO, outTradeNo, totalFee, coins, buyAmount, propertyId, contact, phone, appointId, address, extra),
				"http://client.example/ws/aliTravelOrderInfo.do?out_trade_no={out_trade_no}&total_fee={total_fee}&coins={coins}&buyAmount={buyAmount}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}",
				String.class);
	}

	/**
	 * Fills srcId and then type, and reports the text answer under the unfilled template.
	 */
	public void getFamilyTripBrowse(int srcId, int type) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_BROWSE, srcId, type), UrlConstant.GET_FAMILY_TRIP_BROWSE, String.class);
	}

	/**
	 * Fills longitude, latitude, id and then pageNumber, and parses a PageBean of
	 * TrainLessonHistory.
	 */
	public void getFamilyTripCategoryData(double longitude, double latitude, int id, int pageNumber) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_CATEGORY_DATA, longitude, latitude, id, pageNumber),
				"http://client.learnapp.example/ws/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	/**
	 * Fills the coordinates and then province, city and area; the answer parses as one TravelMain.
	 */
	public void getFamilyTripData(double longitude, double latitude, String province, String city, String area) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_DATA, longitude, latitude, province, city, area),
				"http://api.example/ws/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}",
				TravelMain.class);
	}

	/**
	 * Fills longitude, latitude and then id, and parses one OrgClasses.
	 */
	public void getFamilyTripDetail(double longitude, double latitude, int id) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_DETAIL_DATA, longitude, latitude, id),
				"http://client.dordelix.com/ws/travelProduct.do?action=detialTravel&longitude={longitude}&latitude={latitude}&id={id}",
				OrgClasses.class);
	}

	public void getFamilyTripMoreComment(int id, int pageNumber) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_MORE_DATA, id, pageNumber),
				UrlConstant.GET_FAMILY_TRIP_MORE_DATA,
				new TypeToken<PageBean<LessonComment>>() {}.getType());
	}

	/**
	 * Eight values fill in parameter order, with the coordinates and distance last.
	 */
	public void getFixPackageList(int pageNumber, int parameter, String province, String city, String area, double longitude, double latitude, int distance) {
		get(fill(UrlConstant.GET_FIX_PACKAGE_LIST, pageNumber, parameter, province, city, area, longitude, latitude, distance),
				"http://client.example/ws/coursePackage.do?action=getCoursePackageList2&pageNumber={pageNumber}&parameter={parameter}&province={province}&city={city}&area={area}&longitude={longitude}&latitude={latitude}&distance={distance}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * replaceCoins is filled before uid, the reverse of the parameter order.
	 */
	public void getFlowersExchangeCoins(long uid, String replaceCoins) {
		get(fill(UrlConstant.GET_FLOWER_EXCHANGE_COINS, replaceCoins, uid),
				"http://client.example/ws/user.do?action=flowerReplaceCoins&replaceCoins={replaceCoins}&uid={uid}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Fills uid, page, role, dateType and then fruitType, and parses a list of FragmentMXModel.
	 */
	public void getFruitResultDetailed(long uid, int page, String role, int dateType, int fruitType) {
		get(fill(UrlConstant.myInf_zhanguo_mx, uid, page, role, dateType, fruitType),
				UrlConstant.myInf_zhanguo_mx,
				new TypeToken<List<FragmentMXModel>>() {}.getType());
	}

	public void getgetDynamicEvaluationDetial(int id) {
		get(fill(UrlConstant.GET_DYNAMICS_QEUES, id),
				"http://api.example/ws/evaluation.do?action=getDynamicEvaluationDetial&id={id}",
				DynamicEvaluationDetial.class);
	}

	/**
	 * Has no arguments; the constant address is sent as is and parsed as DynamicEvaluationDetial.
	 */
	public void getgetDynamicEvaluationDetialById() {
		get(UrlConstant.GET_DYNAMIC_EVALUATION_DETIAL_BY_ID,
				"http://client.example/ws/trainLesson.do?action=getDynamicEvaluationDetialById",
				DynamicEvaluationDetial.class);
	}

	/**
	 * id fills the template; unlike the two calls above, the answer parses as SelfCommendResults.
	 */
	public void getgetDynamicEvaluationDetialCourse(int id) {
		get(fill(UrlConstant.GET_DYNAMICS_QEUES_DETIAL_COURSE, id),
				"http://api.example/ws/evaluation.do?action=getDynamicEvaluationExtraDetial&id={id}",
				SelfCommendResults.class);
	}

	public void getGrowthTimeExchangeRecord(int pageNumber) {
		get(fill(UrlConstant.GET_MINE_GROWTH_TIME_EXCHANGE_RECORD, pageNumber),
				UrlConstant.GET_MINE_GROWTH_TIME_EXCHANGE_RECORD,
				new TypeToken<PageBean<ExchangeCoinsRecord>>() {}.getType());
	}

	/**
	 * Fills an empty third value, so historyId goes out with no value, while the three-argument
	 * overload fills it. Both report under the same callback string, so a listener cannot tell
	 * them apart by it.
	 */
	public void getHabitEvaluationList(int pageNumber, int type) {
		get(fill(UrlConstant.GET_EVALUATION_RESULT_LIST, pageNumber, type, ""),
				"http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}",
				new TypeToken<PageBean<DynamicEvaluation>>() {}.getType());
	}

	public void getHabitEvaluationList(int pageNumber, int type, int historyId) {
		get(fill(UrlConstant.GET_EVALUATION_RESULT_LIST, pageNumber, type, historyId),
				"http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}",
				new TypeToken<PageBean<DynamicEvaluation>>() {}.getType());
	}

	/**
	 * Sends the constant address and parses a list of OrganizationJoin.
	 */
	public void getHaveBindOrg() {
		get(UrlConstant.GET_HAVE_BIND_ORG, UrlConstant.GET_HAVE_BIND_ORG, new TypeToken<List<OrganizationJoin>>() {}.getType());
	}

	public void getHaveFinishedPackageList(int pageNumber) {
		get(fill(UrlConstant.GET_HAVE_FINISHED_PACKAGE_LIST, pageNumber),
				"/coursePackage.do?action=haveFinish&pageNumber={pageNumber}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * Success parses as a ResponseMsg of ArrangeHomeWorkDatil; a failure body is passed on as raw
	 * text because the error type is String.
	 */
	public void getHomeworkDatilResult(int id) {
		get(fill(UrlConstant.GET_HOMEWORK_DATILRESULT, id),
				"http://client.example/ws/user.do?action=getHomeworkDatilResult&id={id}",
				new TypeToken<ResponseMsg<ArrangeHomeWorkDatil>>() {}.getType(),
				String.class);
	}

	/**
	 * Parses the answer as an Integer through JsonUtil; a body that is not a number becomes a
	 * failure with null data.
	 */
	public void getHomeWorkRedPointNum() {
		get(UrlConstant.GET_HOMEWORK_RED_APPOINT_NUM,
				"http://client.learn.example/ws/user.do?action=getHomeworkAnswerIsOver",
				Integer.class);
	}

	/**
	 * searchName is encoded after type and pageNumber, and a null value fills as empty.
	 */
	public void getHomeWorkRemarkData(int type, int pageNumber, String searchName) {
		get(fill(UrlConstant.GET_HOMEWORK_REMARK, type, pageNumber, searchName),
				"http://client.dordelix.com/ws/user.do?action=getHomeworkResult&type={type}&pageNumber={pageNumber}&searchName={searchName}",
				new TypeToken<ResponseMsg<PageBean<ArrangeHomeWork>>>() {}.getType());
	}

	public void getHomeworkReports(int pageNumber) {
		get(fill(UrlConstant.GET_HOMEWORK_REPORTS_URL, pageNumber),
				"http://client.example/ws/homework.do?action=getHomeworkReports&pageNumber={pageNumber}",
				new TypeToken<PageBean<HomeworkHistory>>() {}.getType());
	}

	public void getIncomeExplain() {
		get(UrlConstant.GET_INCOME_EXPLAIN, UrlConstant.GET_INCOME_EXPLAIN, StarRegulation.class);
	}

	/**
	 * trim removes leading and trailing whitespace from the template before filling, while the
	 * callback string is passed on exactly as written.
	 */
	public void getInviteNum(int uid) {
		get(fill(UrlConstant.GET_INVITE_NUM.trim(), uid),
				"http://api.example/ws/invite.do?action=inviteCount&uid={uid} ",
				User.class);
	}

	/**
	 * Same trimming as getInviteNum, but the answer parses as a list of User.
	 */
	public void getInviteRecord(int uid) {
		get(fill(UrlConstant.GET_INVITE_RECORD.trim(), uid),
				"http://api.example/ws/invite.do?action=inviteRecord&uid={uid} ",
				new TypeToken<List<User>>() {}.getType());
	}

	/**
	 * The order differs from the parameters: uid, role, page, dateTime.
	 */
	public void getJiLiContentByTimes(long uid, int page, String dateTime, String role) {
		get(fill(UrlConstant.jilvByTime, uid, role, page, dateTime),
				UrlConstant.jilvByTime,
				new TypeToken<TodayMyFruitInfo<MyFruitVO>>() {}.getType());
	}

	/**
	 * knowledgeid is a String and is encoded; the answer parses as a list of KnowledgePoint.
	 */
	public void getKnowledgePointListByKId(String knowledgeid) {
		get(fill(UrlConstant.GET_KNOWLEDGE_POINT_LIST, knowledgeid),
				"http://client.study-portal.example/ws/myresult.do?action=getKnByknid&knowledgeid={knowledgeid}",
				new TypeToken<List<KnowledgePoint>>() {}.getType());
	}

	/**
	 * Fills uid, teacherId and knowledgeId, and parses a ResponseMsg holding a page of
	 * ConsolidatePaperInfo.
	 */
	public void getKnowledgePointsPaper(int uid, int teacherId, int knowledgeId) {
		get(fill(UrlConstant.GET_KNOWLEDGE_POINT＿PAPER, uid, teacherId, knowledgeId),
				"http://client.study-portal.example/ws/consolidate.do?action=getKnowledgePapers&uid={uid}&teacherId={teacherId}&knowledgeId={knowledgeId}",
				new TypeToken<ResponseMsg<PageBean<ConsolidatePaperInfo>>>() {}.getType());
	}

	/**
	 * id fills the template, and the answer parses as one TrainLesson under the unfilled template.
	 */
	public void getLessonDetail(int id) {
		get(fill(UrlConstant.GET_LESSON_DETAIL, id), UrlConstant.GET_LESSON_DETAIL, TrainLesson.class);
	}

	public void getLittleCategoryList() {
		get(UrlConstant.GETLITTLE_CATEGORY_LIST,
				"http://client.dordelix.com/ws/coursePackage.do?action=getLittleCategoryList",
				new TypeToken<List<ProductCategory>>() {}.getType());
	}

	/**
	 * Fills province, city, area and name, and parses a list of ProductCategory.
	 */
	public void getLittleCategoryListNew(String province, String city, String area, String name) {
		get(fill(UrlConstant.GET_LITTLE_CATEGORY_LISTNEW, province, city, area, name),
				"/coursePackage.do?action=getLittleCategoryListNew&province={province}&city={city}&area={area}&name={name}",
				new TypeToken<List<ProductCategory>>() {}.getType());
	}

	/**
	 * Fills categoryId before the three location values, and parses a list of CoursePackage.
	 */
	public void getLittleLessonBycategoryId(int categoryId, String province, String city, String area) {
		get(fill(UrlConstant.GETLITTLE_LESSONBY_CATEGORYID, categoryId, province, city, area),
				"http://client.studyapp.example/ws/coursePackage.do?action=getLittleLessonBycategoryId&categoryId={categoryId}&province={province}&city={city}&area={area}",
				new TypeToken<List<CoursePackage>>() {}.getType());
	}

	/**
	 * Fills pageNumber, startTime and endTime, and parses one LittleManAccount.
	 */
	public void getLittleManAccount(int pageNumber, String startTime, String endTime) {
		get(fill(UrlConstant.GET_LITTLE_MAN_ACCOUNT_LIST, pageNumber, startTime, endTime),
				UrlConstant.GET_LITTLE_MAN_ACCOUNT_LIST,
				LittleManAccount.class);
	}

	public void getMessageList(int pageNumber) {
		get(fill(UrlConstant.GET_MESSAGE_LIST, pageNumber),
				"http://client.learnhub.example/ws/trainLesson.do?action=getCommentReplyByUid&pageNumber={pageNumber}",
				new TypeToken<PageBean<CommentReply>>() {}.getType());
	}

	/**
	 * uid fills the template, and the answer parses as a single User.
	 */
	public void getMineData(String uid) {
		get(fill(UrlConstant.GET_MINE_DATA, uid),
				"http://client.app-server.example/ws/user.do?action=getParentAndChildInfo&uid={uid}",
				User.class);
	}

	public void getMineGrowthTimeVedio(int pageNumber) {
		get(fill(UrlConstant.GET_MINE_GROWTH_TIME_VEDIO, pageNumber),
				"http://api.example/ws/growthTime.do?action=myGrowthTimeList&pageNumber={pageNumber}",
				new TypeToken<PageBean<SpecialVideo>>() {}.getType());
	}

	public void getModuleAccessInfo() {
		get(UrlConstant.GET_MODULE_ACCESS_INFO, UrlConstant.GET_MODULE_ACCESS_INFO, ClassingSetting.class);
	}

	/**
	 * name is filled first, and pageNumber is a String here, so a null page leaves that
	 * placeholder empty.
	 */
	public void getMoreGoodCourseGiveVedio(String name, String pageNumber, String province, String city, String area) {
		get(fill(UrlConstant.GET_MORE_GOOD_COURSE_GIVE, name, pageNumber, province, city, area),
				"http://api.example/ws/trainLesson.do?action=getAdvertisementList&name={name}&pageNumber={pageNumber}&province={province}&city={city}&area={area}",
				new TypeToken<PageBean<Advertisement>>() {}.getType());
	}

	public void getMoreGrowthTimeVedio(int pageNumber) {
		get(fill(UrlConstant.GET_MORE_GROWTH_TIME_VEDIO, pageNumber),
				UrlConstant.GET_MORE_GROWTH_TIME_VEDIO,
				new TypeToken<PageBean<SpecialVideo>>() {}.getType());
	}

	/**
	 * Fills the coordinates, pageNumber and type; getMoreNearbyFamilyTrip below uses a template
	 * without type.
	 */
	public void getMoreNearbyFamilySlab(double longitude, double latitude, int pageNumber, int type) {
		get(fill(UrlConstant.GET_MORE_NEARBY_FAMILY_SLAB, longitude, latitude, pageNumber, type),
				"http://client.app-server.example/ws/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	public void getMoreNearbyFamilyTrip(double longitude, double latitude, int pageNumber) {
		get(fill(UrlConstant.GET_MORE_NEARBY_FAMILY_TRIP, longitude, latitude, pageNumber),
				"http://api.example/ws/travelProduct.do?action=getTravelNearby&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	public void getMoreOpenCourseVedio(int pageNumber) {
		get(fill(UrlConstant.GET_MORE_PUBLIC_COURSE_VEDIO, pageNumber),
				"http://api.example/ws/publicClass.do?action=listPublic&pageNumber={pageNumber}",
				new TypeToken<PageBean<Advertisement>>() {}.getType());
	}

	/**
	 * pageNumber is filled before the coordinates.
	 */
	public void getMoreOrgList2(double longitude, double latitude, int pageNumber) {
		get(fill(UrlConstant.GET_ORG_MORE_LIST2, pageNumber, longitude, latitude),
				"/trainLesson.do?action=getMoreOrgs2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Adds city as a fourth value after pageNumber and the coordinates.
	 */
	public void getMoreOrgList4(double longitude, double latitude, int pageNumber, String city) {
		get(fill(UrlConstant.GET_ORG_MORE_LIST4, pageNumber, longitude, latitude, city),
				"/trainLesson.do?action=getMoreOrgs3&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&city={city}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * The three-argument overload; the four-argument one below uses a separate template and
	 * callback string that add type.
	 */
	public void getMoreRecommendFamilyTrip(double longitude, double latitude, int pageNumber) {
		get(fill(UrlConstant.GET_MORE_RECOMMEND_FAMILY_TRIP, longitude, latitude, pageNumber),
				"http://client.learning-app.example/ws/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	public void getMoreRecommendFamilyTrip(double longitude, double latitude, int pageNumber, int type) {
		get(fill(UrlConstant.GET_MORE_RECOMMEND_SLAB, longitude, latitude, pageNumber, type),
				"http://client.example/ws/travelProduct.do?action=getTravelRecommend&longitude={longitude}&latitude={latitude}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	/**
	 * phone is encoded, so a leading '+' is sent as %2B.
	 */
	public void getMsgAuther(String phone) {
		get(fill(UrlConstant.SMSAUTHER, phone), UrlConstant.SMSAUTHER, String.class);
	}

	/**
	 * uid fills the template, and the answer parses as a ResponseMsg wrapping a User.
	 */
	public void getMyChild(String uid) {
		get(fill(UrlConstant.getMyChild, uid), UrlConstant.getMyChild, new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	public void getMyCoursePackageList(int pageNumber) {
		get(fill(UrlConstant.GET_MY_COURSE_PACKAGE_LIST, pageNumber),
				"http://client.example/ws/coursePackage.do?action=getPackageCourseListByuser&pageNumber={pageNumber}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * Sends the constant address and parses a list of AflatunJoin.
	 */
	public void getMyExperiencePavilionList() {
		get(UrlConstant.GET_MY_EXPERIENCE_PAVILION_LIST,
				"http://client.study-platform.example/ws/aflatunLesson.do?action=myAflatunList",
				new TypeToken<List<AflatunJoin>>() {}.getType());
	}

	/**
	 * Fills uid, page and role, all Strings, and parses a list of String.
	 */
	public void getMyFruitHistory(String uid, String page, String role) {
		get(fill(UrlConstant.FruitHistoryTime, uid, page, role),
				"/user.do?action=getMyFruitHistoryTime&uid={uid}&page={page}&role={role}",
				new TypeToken<List<String>>() {}.getType());
	}

	public void getMyFruitSummary() {
		get(UrlConstant.GET_MY_FRUIT_SUMMARY, "/user.do?action=getMyFruitSummary", FruitSummary.class);
	}

	/**
	 * uid is filled first and lessonId second, the reverse of the parameters; a null lessonId
	 * leaves its placeholder empty.
	 */
	public void getMyInfo(String lessonId, long uid) {
		get(fill(UrlConstant.GET_MYPROMISEINFO1, uid, lessonId),
				UrlConstant.GET_MYPROMISEINFO1,
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	public void getMyInfo2() {
		get(UrlConstant.GET_MYPROMISEINFO2,
				"http://client.learn.example/ws/user.do?action=getMyInfo",
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	/**
	 * Only uid is filled into the template, and lessonId is appended as a separate pair, so a null
	 * lessonId still adds "&lessonId=" with no value. Example: uid 12 and lessonId "3" give the
	 * filled template followed by "&lessonId=3".
	 */
	public void getMyInfo2(String lessonId, long uid) {
		get(fill(UrlConstant.GET_MYPROMISEINFO22, uid) + param("lessonId", lessonId),
				UrlConstant.GET_MYPROMISEINFO22,
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	public void getMyInfoAndRecharge() {
		get(UrlConstant.GET_MYINFO_ANDRECHARGE,
				"/user.do?action=getMyInfoAndRecharge",
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	/**
	 * Fills isFinish, pageNumber and then type, and parses a ResponseMsg holding a page of
	 * CoursePackageOrder.
	 */
	public void getMyPackageData(int isFinish, int pageNumber, int type) {
		get(fill(UrlConstant.GET_MY_PACKAGE_DATA, isFinish, pageNumber, type),
				"http://client.dordelix.com/ws/coursePackage.do?action=getPackageOrders&isFinish={isFinish}&pageNumber={pageNumber}&type={type}",
				new TypeToken<ResponseMsg<PageBean<CoursePackageOrder>>>() {}.getType());
	}

	/**
	 * pageNumber fills the template, and the answer parses as a bare PageBean of BookSecret.
	 */
	public void getMySecretCoursePackageList(int pageNumber) {
		get(fill(UrlConstant.GET_MY_SECRET_PACKAGE_LIST, pageNumber),
				"http://api.example/ws/coursePackage.do?action=getBookSecretOrderList&pageNumber={pageNumber}",
				new TypeToken<PageBean<BookSecret>>() {}.getType());
	}

	/**
	 * Same page number, but the answer is a ResponseMsg holding a page of BookSecretOrder.
	 */
	public void getMySecretList(int pageNumber) {
		get(fill(UrlConstant.GET_MY_SECRET__LIST, pageNumber),
				"http://client.example/ws/coursePackage.do?action=getBookOrders&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<BookSecretOrder>>>() {}.getType());
	}

	public void getMySlabOrderList(int pageNumber) {
		get(fill(UrlConstant.GET_MY_SLAB_ORDER_LIST, pageNumber),
				"http://client.app.example/ws/coursePackage.do?action=getPadOrderList&pageNumber={pageNumber}",
				new TypeToken<PageBean<CoursePackageOrder>>() {}.getType());
	}

	/**
	 * uid fills the template, and the answer parses as a list of MyWishInfo.
	 */
	public void getMySmallTargets(String uid) {
		get(fill(UrlConstant.GET_SMALL_TARGETS_URL, uid),
				"/user.do?action=getMySmallTarget&uid={uid}",
				new TypeToken<List<MyWishInfo>>() {}.getType());
	}

	/**
	 * Fills uid and page but reports under the same callback string as getMySmallTargets, so a
	 * listener sees both answers under one key.
	 */
	public void getMySmallTargetsHistory(String uid, String page) {
		get(fill(UrlConstant.GET_SMALL_TARGETS_HISTORY, uid, page),
				"/user.do?action=getMySmallTarget&uid={uid}",
				new TypeToken<List<MyWishInfo>>() {}.getType());
	}

	/**
	 * Fills pageNumber and then type, and parses a ResponseMsg holding a page of
	 * CoursePackageOrder.
	 */
	public void getMyYoungOrderList(int pageNumber, int type) {
		get(fill(UrlConstant.GET_MY_YOUNG_LIST, pageNumber, type),
				"http://client.studyapp.example/ws/coursePackage.do?action=getCoursePackageOrderList&pageNumber={pageNumber}&type={type}",
				new TypeToken<ResponseMsg<PageBean<CoursePackageOrder>>>() {}.getType());
	}

	/**
	 * Fills pageNumber, the coordinates, id and then city.
	 */
	public void getNewBigCourseClassify(double longitude, double latitude, int pageNumber, int id, String city) {
		get(fill(UrlConstant.GET_NEW_BIG_COURSE_CLASSIFY, pageNumber, longitude, latitude, id, city),
				"/trainLesson.do?action=getOrgByCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Fills the coordinates and the three location values, and parses one ExcellentStudyMain.
	 */
	public void getNewIndexContent(double longitude, double latitude, String province, String city, String area) {
		get(fill(UrlConstant.GET_INDEX_MAIN_DATA, longitude, latitude, province, city, area),
				"/trainLesson.do?action=main&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}",
				ExcellentStudyMain.class);
	}

	/**
	 * Fills id and then pageNumber, and parses a ResponseMsg holding a page of Invitation.
	 */
	public void getNewsListData(int id, int pageNumber) {
		get(fill(UrlConstant.GET_NEWS_LIST_DATA, id, pageNumber),
				"http://client.example/ws/trainLesson.do?action=getInvitationsByCategoryId&id={id}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<Invitation>>>() {}.getType());
	}

	public void getNewSmallCourseClassify(double longitude, double latitude, int pageNumber, int id, String city) {
		get(fill(UrlConstant.GET_NEW_SMALL_COURSE_CLASSIFY, pageNumber, longitude, latitude, id, city),
				"/trainLesson.do?action=getOrgBySmallCategoryId2&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&id={id}&city={city}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Fills id and then isRead, and parses one CourseCommentResult.
	 */
	public void getNightCommentDetail(int id, int isRead) {
		get(fill(UrlConstant.COMMENT_NIGHT_COMMENT_DETAIL, id, isRead),
				"http://client.example/ws/aflatunLesson.do?action=getCommentDetailById2&id={id}&isRead={isRead}",
				CourseCommentResult.class);
	}

	public void getNotice(long uid, String userName, String password) {
		// Sets the auth header on the shared static client from the given name and password before
		// sending. This request and every later one through that client carry these credentials,
		// whatever the constructor set.
		client.addHeader("auth", Authcode.authcodeEncode(userName + ":" + password, KEY));
		get(fill(UrlConstant.GET_NOTICE, uid),
				"http://client.example/ws/notice.do?action=getNotice&uid={uid}",
				new TypeToken<ResponseMsg<Notice>>() {}.getType());
	}

	public void getNoticeId() {
		get(UrlConstant.GET_NOTCIE_ID_URL, "http://client.study-app.example/ws/bbsws.do?action=getNoticeId", Integer.class);
	}

	/**
	 * Fills uid and then noticeId, and reports the text answer under a literal callback string.
	 */
	public void getNoticeSure(long uid, int noticeId) {
		get(fill(UrlConstant.GET_NOTICE_SURE, uid, noticeId),
				"http://client.example/ws/notice.do?action=noticeIsRead&uid={uid}&noticeId={noticeId}",
				String.class);
	}

	/**
	 * pageNumber is filled before videoId, the reverse of the parameters.
	 */
	public void getOpenCourseComment(int videoId, int pageNumber) {
		get(fill(UrlConstant.GET_MORE_PUBLIC_COURSE_COMMENT, pageNumber, videoId),
				"http://client.example/ws/publicClass.do?action=publicClassCommentList&pageNumber={pageNumber}&videoId={videoId}",
				new TypeToken<ResponseMsg<PageBean<VideoComment>>>() {}.getType());
	}

	/**
	 * Fills secretId, bookId and then pageNumber.
	 */
	public void getOpenReading(int secretId, int bookId, int pageNumber) {
		get(fill(UrlConstant.GET_OPEN_READINGS, secretId, bookId, pageNumber),
				"/coursePackage.do?action=getReadInspirationByBookId&secretId={secretId}&bookId={bookId}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<ReadInspiration>>>() {}.getType());
	}

	/**
	 * Fills packageId and province; the callback string carries a fixed pageNumber=1.
	 */
	public void getOrgByParam(int packageId, String province) {
		get(fill(UrlConstant.GETORG_BYPARAM, packageId, province),
				"http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}",
				new TypeToken<ResponseMsg<PageBean<OrganizationJoin>>>() {}.getType());
	}

	/**
	 * Adds searchParam, encoded, as a third value to the getOrgByParam request.
	 */
	public void getOrgByParamSearch(int packageId, String province, String searchParam) {
		get(fill(UrlConstant.GETORG_BYPARAM_SEARCH, packageId, province, searchParam),
				"http://client.studyapp.example/ws/coursePackage.do?action=getOrgByParam&pageNumber=1&packageId={packageId}&province={province}&searchParam={searchParam}",
				new TypeToken<ResponseMsg<PageBean<OrganizationJoin>>>() {}.getType());
	}

	/**
	 * Fills type, oid and then pageNumber, and parses a PageBean of LessonComment.
	 */
	public void getOrgCommentList(int type, int oid, int pageNumber) {
		get(fill(UrlConstant.GET_ORG_COMMENT_LIST, type, oid, pageNumber),
				"/trainLesson.do?action=getCommentData&type={type}&oid={oid}&pageNumber={pageNumber}",
				new TypeToken<PageBean<LessonComment>>() {}.getType());
	}

	public void getOrgCommentNumList(int oid) {
		get(fill(UrlConstant.GET_ORG_COMMENT_NUM_LIST, oid),
				"/trainLesson.do?action=getCommentSummary&oid={oid}",
				new TypeToken<List<CommentSummary>>() {}.getType());
	}

	/**
	 * oid is filled before the coordinates, the reverse of the parameter order.
	 */
	public void getOrgDetailInfo(double longitude, double latitude, int oid) {
		get(fill(UrlConstant.GET_ORG_DETAIL, oid, longitude, latitude),
				"/trainLesson.do?action=getOrgInfo&oid={oid}&longitude={longitude}&latitude={latitude}",
				OrgClasses.class);
	}

	/**
	 * Fills the coordinates and then lessonId, and parses one OrganizationInfo.
	 */
	public void getOrgInfoByLessonId(double longitude, double latitude, int lessonId) {
		get(fill(UrlConstant.GET_ORGINFO_BY_LESSONID, longitude, latitude, lessonId),
				"/trainLesson.do?action=getOrgInfoByLessonId&longitude={longitude}&latitude={latitude}&lessonId={lessonId}",
				OrganizationInfo.class);
	}

	public void getOrgInfosByLessonId(int lessonId) {
		get(fill(UrlConstant.GET_ORG_BY_LESSONID, lessonId),
				"http://client.course.example/ws/coursePackage.do?action=getOrgByLessonId&lessonId={lessonId}",
				new TypeToken<PageBean<OrganizationPackage>>() {}.getType());
	}

	/**
	 * Fills the coordinates, oid and then lessonId, and parses one OrgLessonInfo.
	 */
	public void getOrgLessonInfos(double longitude, double latitude, int oid, int lessonId) {
		get(fill(UrlConstant.GET_ORG_LESSON_DETAIL, longitude, latitude, oid, lessonId),
				"http://client.host.example/ws/trainLesson.do?action=getOrgByLessonId&longitude={longitude}&latitude={latitude}&oid={oid}&lessonId={lessonId}",
				OrgLessonInfo.class);
	}

	public void getOrgTeacherInfo(int oid) {
		get(fill(UrlConstant.GET_ORG_TEACHER_INFO, oid),
				"/organization.do?action=getTeaInfoByOid&oid={oid}",
				OrgDescription.class);
	}

	/**
	 * Fills packageId and then orderId, and parses a list of PackageCourseInfo2.
	 */
	public void getPackageCourseInfo(int packageId, int orderId) {
		get(fill(UrlConstant.GET_PACKAGE_COURSE_INFO, packageId, orderId),
				"/coursePackage.do?action=getPackageCourseInfo&packageId={packageId}&orderId={orderId}",
				new TypeToken<List<PackageCourseInfo2>>() {}.getType());
	}

	/**
	 * Ten values fill in parameter order, subject first; subject and body are text and are
	 * encoded. The answer is passed on as raw text.
	 */
	public void getPackageOrderInfoByAliPay(String subject, String body, float totalFee, int coins, int packageId, String selection, String outTradeNo, String inviteCode, int amount, int appointId) {
		get(fill(UrlConstant.GET_ALI_PAY_PACKAGE_ORDER_INFO, subject, body, totalFee, coins, packageId, selection, outTradeNo, inviteCode, amount, appointId),
				"http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}",
				String.class);
	}

	/**
	 * Builds the same address as getPackageOrderInfoByAliPay, then appends propertyId as an extra
	 * pair.
	 */
	public void getPackageOrderInfoByAliPay2(String subject, String body, float totalFee, int coins, int packageId, String selection, String outTradeNo, String inviteCode, int propertyId, int amount, int appointId) {
		get(fill(UrlConstant.GET_ALI_PAY_PACKAGE_ORDER_INFO, subject, body, totalFee, coins, packageId, selection, outTradeNo, inviteCode, amount, appointId) + param("propertyId", propertyId),
				"http://client.learn-app.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}",
				String.class);
	}

	/**
	 * Ten values, ending with tradeNo instead of appointId, fill a separate class-card template.
	 */
	public void getPackageOrderInfoByAliPayClassCard(String subject, String body, float totalFee, int coins, int packageId, String selection, String outTradeNo, String inviteCode, int amount, String tradeNo) {
		get(fill(UrlConstant.GET_ALI_PAY_PACKAGE_ORDER_INFO_CLASS_CARD, subject, body, totalFee, coins, packageId, selection, outTradeNo, inviteCode, amount, tradeNo),
				"http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&tradeNo={tradeNo}",
				String.class);
	}

	/**
	 * The order differs from the parameters: body, subject, totalFee, coins, selection,
	 * outTradeNo, inviteCode, an empty value, appointId, packageId. amount is not filled but
	 * appended, so amount 2 ends the address with "&amount=2".
	 */
	public void getPackageOrderInfoByAliPayNew(String body, String subject, float totalFee, int coins, int packageId, String selection, String outTradeNo, String inviteCode, int amount, int appointId) {
		get(fill(UrlConstant.GET_ALI_PAY_PACKAGE_ORDER_INFO_NEW, body, subject, totalFee, coins, selection, outTradeNo, inviteCode, "", appointId, packageId) + param("amount", amount),
				"http://client.example/ws/alipayCoursePackageOrderInfo.do?body={body}&subject={subject}&total_fee={total_fee}&coins={coins}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&tradeNo={tradeNo}&appointId={appointId}&packageId={packageId}",
				String.class);
	}

	public void getPadList() {
		get(UrlConstant.GET_PAD_LIST, "http://client.learn-app.example/ws/pad.do?action=getPadList", CoursePackage.class);
	}

	/**
	 * Fills id and then isRead, and parses one CourseCommentResult, like getNightCommentDetail.
	 */
	public void getParentsEvaluateDetail(int id, int isRead) {
		get(fill(UrlConstant.PARENTS_CHECK_COMMENT, id, isRead),
				"http://client.example/ws/aflatunLesson.do?action=getCommentDetailParentById&id={id}&isRead={isRead}",
				CourseCommentResult.class);
	}

	/**
	 * parentUid is filled before pageNumber, the reverse of the parameters.
	 */
	public void getParentsEvaluateList(int pageNumber, long parentUid) {
		get(fill(UrlConstant.GET_PARENTS_EVALUATE_LIST, parentUid, pageNumber),
				"http://api.edu-app.example/ws/trainLesson.do?action=getChildList&parentUid={parentUid}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<User>>>() {}.getType());
	}

	public void getParentsEvaluateRecord(int pageNumber) {
		get(fill(UrlConstant.GET_PARENTS_EVALUATE_RECORD, pageNumber),
				"/trainLesson.do?action=getCourseCommentDataByParent&pageNumber={pageNumber}",
				new TypeToken<PageBean<CourseCommentData>>() {}.getType());
	}

	public void GetParentsOrChild() {
		get(UrlConstant.GET_PARENTS_OR_CHILD,
				"http://client.dordelix.com/ws/evaluation.do?action=getParentOrChild",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * pageNumber fills the template, and the answer parses as a ResponseMsg holding a page of
	 * DynamicEvaluationRecord.
	 */
	public void getParentsSelfRecord(int pageNumber) {
		get(fill(UrlConstant.GET_PARENTS_SELF_RECORD, pageNumber),
				"http://client.dordelix.com/ws/evaluation.do?action=getDynamicEvaluationRecord&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<DynamicEvaluationRecord>>>() {}.getType());
	}

	/**
	 * Fills uid and then pageNumber, and parses a PageBean of RechargeRecord.
	 */
	public void getPayRecord(long uid, int pageNumber) {
		get(fill(UrlConstant.GET_PAY_RECORD, uid, pageNumber),
				"http://api.edu-app.example/ws/user.do?action=rechargeRecord&uid={uid}&pageNumber={pageNumber}",
				new TypeToken<PageBean<RechargeRecord>>() {}.getType());
	}

	/**
	 * Fills pageNumber and then enrollId.
	 */
	public void getPushInfoList(int pageNumber, int enrollId) {
		get(fill(UrlConstant.GET_PUSH_INFO_LIST, pageNumber, enrollId),
				"http://client.course-app.example/ws/trainLesson.do?action=getPushInfoList&pageNumber={pageNumber}&enrollId={enrollId}",
				new TypeToken<PageBean<RecordSendInfo>>() {}.getType());
	}

	/**
	 * uid fills the template, and the answer parses as a Qun of QunMember.
	 */
	public void getQinRenTuanInfo(String uid) {
		get(fill(UrlConstant.QinRenTuan_Info, uid),
				"http://client.app.example/ws/qun.do?action=getqun&uid={uid}",
				new TypeToken<Qun<QunMember>>() {}.getType());
	}

	/**
	 * Sends the constant address and parses a list of CitisModel under the same constant.
	 */
	public void getQuanGuoCitisInfos() {
		get(UrlConstant.getAllQuanGuoCitisInfos,
				UrlConstant.getAllQuanGuoCitisInfos,
				new TypeToken<List<CitisModel>>() {}.getType());
	}

	public void getQuanGuoXianQuInfos() {
		get(UrlConstant.getAllQuanGuoXianQuInfos,
				UrlConstant.getAllQuanGuoXianQuInfos,
				new TypeToken<List<QuXianModel>>() {}.getType());
	}

	/**
	 * secretId is filled before pageNumber, the reverse of the parameters.
	 */
	public void getReadThinkingList(int pageNumber, int secretId) {
		get(fill(UrlConstant.GET_READING_THINKING_LIST, secretId, pageNumber),
				"http://client.example/ws/coursePackage.do?action=getReadInspirationBySecretId&secretId={secretId}&pageNumber={pageNumber}",
				new TypeToken<PageBean<ReadInspiration>>() {}.getType());
	}

	/**
	 * Fills the two coordinates and parses one RecommendOrgs.
	 */
	public void getRecommendOrgList(double longitude, double latitude) {
		get(fill(UrlConstant.GET_RECOMMEND_ORG, longitude, latitude),
				"/trainLesson.do?action=getRecommendOrgs&longitude={longitude}&latitude={latitude}",
				RecommendOrgs.class);
	}

	public void getRecommendUrlList(int pageNumber) {
		get(fill(UrlConstant.GET_RECOMMEND_URL, pageNumber),
				"http://client.dordelix.com/ws/yipark.do?action=sendRecommendUrl&pageNumber={pageNumber}",
				new TypeToken<PageBean<RecommendUrl>>() {}.getType());
	}

	public void getRedFlowerRecord(long uid, int pageNumber) {
		get(fill(UrlConstant.GET_FLOWER_RECORD, uid, pageNumber),
				"http://api.example/ws/user.do?action=flowerRecord&uid={uid}&pageNumber={pageNumber}",
				new TypeToken<PageBean<FlowerHistory>>() {}.getType());
	}

	/**
	 * Adds type after uid and pageNumber, and reads the same FlowerHistory page as
	 * getRedFlowerRecord.
	 */
	public void getRedFlowerRecordDetail(long uid, int pageNumber, int type) {
		get(fill(UrlConstant.GET_FLOWER_RECORD_DETAIL, uid, pageNumber, type),
				"http://api.example/ws/user.do?action=flowerRecordByType&uid={uid}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<FlowerHistory>>() {}.getType());
	}

	/**
	 * Parses the answer as an Integer; a body that does not parse becomes a failure with null
	 * data.
	 */
	public void getRedPointNum() {
		get(UrlConstant.GET_RED_APPOINT_NUM,
				"http://client.learn.example/ws/trainLesson.do?action=countCommentReply",
				Integer.class);
	}

	/**
	 * Appends id to the constant address instead of filling a placeholder, and the callback is a
	 * fixed relative path.
	 */
	public void getScanCode(String id) {
		get(UrlConstant.GET_SCAN_CODE + param("id", id), "/user.do?action=getQrCode&type=1", QrCode.class);
	}

	/**
	 * searchName is encoded before pageNumber.
	 */
	public void getSearchNewsData(String searchName, int pageNumber) {
		get(fill(UrlConstant.GET_SEARCH_NEWS_DATA, searchName, pageNumber),
				"http://client.example/ws/trainLesson.do?action=searchInvitation&searchName={searchName}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<Invitation>>>() {}.getType());
	}

	/**
	 * Fills packageId and then orderId, and parses a list of Book.
	 */
	public void getSecretPackageCourseInfo(int packageId, int orderId) {
		get(fill(UrlConstant.GET_SECRET_PACKAGE_COURSE_INFO, packageId, orderId),
				"/coursePackage.do?action=getBookOrderInfo&packageId={packageId}&orderId={orderId}",
				new TypeToken<List<Book>>() {}.getType());
	}

	public void getSecretPackageDetailInfo(int packageId) {
		get(fill(UrlConstant.GET_SECRET_PACKEGE_INFO, packageId),
				"http://client.learning.example/ws/coursePackage.do?action=getBookTypeByPackageId&packageId={packageId}",
				SecretPackageDetail.class);
	}

	/**
	 * Fills body, totalFee, coins, subject, selection, amount, outTradeNo and then appointId, so
	 * subject comes fourth although it is the first parameter.
	 */
	public void getSecretPackageOrderInfoByAliPay(String subject, String body, float totalFee, int coins, String selection, String outTradeNo, int amount, int appointId) {
		get(fill(UrlConstant.GET_ALI_PAY_SECRET_PACKAGE_ORDER_INFO, body, totalFee, coins, subject, selection, amount, outTradeNo, appointId),
				"http://client.studyapp.example/secret/alipaySecretOrderInfo.do?body={body}&total_fee={total_fee}&coins={coins}&subject={subject}&selection={selection}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}",
				String.class);
	}

	/**
	 * Fills selection, subject, body, coins, payFee, amount, outTradeNo and then appointId, and
	 * parses WechatPrePayInfo.
	 */
	public void getSecretPackagePrePayInfo(String subject, String body, String selection, int coins, int payFee, String outTradeNo, int amount, int appointId) {
		get(fill(UrlConstant.GET_SECRET_PACKEGE_COURSE_ORDER_PREPER_PAY_INFO, selection, subject, body, coins, payFee, amount, outTradeNo, appointId),
				"http://client.studyapp.example/secret/wxSecretPayInfo.do?selection={selection}&subject={subject}&body={body}&coins={coins}&payFee={payFee}&amount={amount}&out_trade_no={out_trade_no}&appointId={appointId}",
				WechatPrePayInfo.class);
	}

	/**
	 * uid fills the template, and the answer is a ResponseMsg holding a list of UrlSetting.
	 */
	public void getSettingUrlList(String uid) {
		get(fill(UrlConstant.GET_SETTING_URL, uid),
				"http://client.example/ws/internet.do?action=getSetting&uid={uid}",
				new TypeToken<ResponseMsg<List<UrlSetting>>>() {}.getType());
	}

	/**
	 * Fills pageNumber, packageId and then enrollInfoId.
	 */
	public void getSigeParentsEvaluateRecord(int pageNumber, int packageId, int enrollInfoId) {
		get(fill(UrlConstant.GET_SIGE_PARENTS_EVALUATE_RECORD, pageNumber, packageId, enrollInfoId),
				"/trainLesson.do?action=getCourseCommentDataByParentById&pageNumber={pageNumber}&packageId={packageId}&enrollInfoId={enrollInfoId}",
				new TypeToken<PageBean<CourseCommentData>>() {}.getType());
	}

	/**
	 * Fills id, the encoded time text and then status, and parses one RecordSendInfo.
	 */
	public void getSignDatail(String id, String time, int status) {
		get(fill(UrlConstant.GET_SIGN_DATAIL, id, time, status),
				"/trainLesson.do?action=getPushInfo&id={id}&time={time}&status={status}",
				RecordSendInfo.class);
	}

	/**
	 * Fills id and then oid, and parses one PadPayInfo.
	 */
	public void getSlabPayInfo(int id, int oid) {
		get(fill(UrlConstant.GET_PAY_INFO, id, oid),
				"http://client.studyapp.example/ws/coursePackage.do?action=payInfo&id={id}&oid={oid}",
				PadPayInfo.class);
	}

	public void getSNLessonList(int categoryid, int typeid) {
		get(fill(UrlConstant.GET_SN_LESSON_LIST, categoryid, typeid),
				"http://client.course.example/ws/trainLesson.do?action=getLessonByCategory&categoryid={categoryid}&typeid={typeid}",
				new TypeToken<List<TrainLesson>>() {}.getType());
	}

	/**
	 * Sends the constant address and parses a ResponseMsg holding a list of String.
	 */
	public void getSplashData() {
		get(UrlConstant.GET_SPLASH_DATA_LIST,
				"/startPicture.do?action=getStartPicture&type=4",
				new TypeToken<ResponseMsg<List<String>>>() {}.getType());
	}

	public void getsReadRankNotice() {
		get(UrlConstant.ISREAD_RANK_NOTICE, "http://client.example/ws/bbsws.do?action=isReadRankNotice", Integer.class);
	}

	public void getStarActivities(String province, String city, String area) {
		get(fill(UrlConstant.GET_HOT_STAR_ACTIVITY, province, city, area),
				"/coursePackage.do?action=getStarActivityList&province={province}&city={city}&area={area}",
				new TypeToken<List<Advertisement>>() {}.getType());
	}

	/**
	 * Fills videoId and then praise, and passes the text answer on.
	 */
	public void getStarsByExchangePraise(int videoId, int praise) {
		get(fill(UrlConstant.GET_STARS_BY_EXCHANGE_PRAISE, videoId, praise),
				"http://api.example/ws/growthTime.do?action=exchangeCoins&videoId={videoId}&praise={praise}",
				String.class);
	}

	public void getStrengthenClassData() {
		get(UrlConstant.GET_STRENGTHEN_CLASS_DATA,
				"http://client.learnapp.example/ws/coursePackage.do?action=getReinforceCategoryList",
				new TypeToken<ResponseMsg<CategoryAndBanner>>() {}.getType());
	}

	/**
	 * Nine values fill the template, with pageNumber before the coordinates; the no-argument
	 * overload above reads CategoryAndBanner instead.
	 */
	public void getStrengthenClassData(double longitude, double latitude, String province, String city, String area, int pageNumber, String searchName, int commonCategoryId, int categoryId) {
		get(fill(UrlConstant.GET_STRENGTHEN_CLASS_ALL_DATA, pageNumber, longitude, latitude, province, city, area, searchName, commonCategoryId, categoryId),
				"http://client.learnapp.example/ws/coursePackage.do?action=getReinforceLessonList&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&searchName={searchName}&commonCategoryId={commonCategoryId}&categoryId={categoryId}",
				new TypeToken<ResponseMsg<CoursePackageMain>>() {}.getType());
	}

	/**
	 * pageNumber is the first parameter but the last value filled; the order is uid, packageId,
	 * enrollInfoId, pageNumber.
	 */
	public void getSumMoneyByAllId(int pageNumber, int uid, int packageId, int enrollInfoId) {
		get(fill(UrlConstant.GET_SUMMONEY_BYALLID, uid, packageId, enrollInfoId, pageNumber),
				"http://client.example/ws/user.do?action=getSumMoneyByAllId&uid={uid}&packageId={packageId}&enrollInfoId={enrollInfoId}&pageNumber={pageNumber}",
				FlowerHistory.class);
	}

	/**
	 * Fills commentId and then replyId, and parses one CourseCommentData.
	 */
	public void getTeacherEvaluateRecord(int commentId, int replyId) {
		get(fill(UrlConstant.GET_TEACHER_EVALUATE_RECORD, commentId, replyId),
				"http://api.service.example/ws/trainLesson.do?action=getCommentDetial&commentId={commentId}&replyId={replyId}",
				CourseCommentData.class);
	}

	/**
	 * The reply text goes in the query of a GET request and is encoded, so spaces become '+'.
	 */
	public void getTeacherPingLun(int id, String reply) {
		get(fill(UrlConstant.GET_TEACHER_PINGLUN, id, reply), UrlConstant.GET_TEACHER_PINGLUN, String.class);
	}

	/**
	 * Fills num and then type, and parses a list of TeacherInfo.
	 */
	public void getTeachersInfo1(int num, int type) {
		get(fill(UrlConstant.GET_TEACHER_INFO1, num, type),
				"http://client.study-portal.example/ws/consolidate.do?action=getTeachers&num={num}&type={type}",
				new TypeToken<List<TeacherInfo>>() {}.getType());
	}

	public void getTeacherSum(int id) {
		get(fill(UrlConstant.GET_TEACHER_SUM, id),
				"http://client.app.example/ws/threeGoodElement.do?action=getElementOrder&id={id}",
				AppraiseSummarize.class);
	}

	/**
	 * Fills pageNumber, packageId and then enrollInfoId.
	 */
	public void getTechterEvaluateRecord(int pageNumber, int packageId, int enrollInfoId) {
		get(fill(UrlConstant.GET_THREE_GOOD_TECHTER_EVALUATE_RECORD, pageNumber, packageId, enrollInfoId),
				"/trainLesson.do?action=getTeaCourseCommentDataById&pageNumber={pageNumber}&packageId={packageId}&enrollInfoId={enrollInfoId}",
				new TypeToken<PageBean<CourseCommentData>>() {}.getType());
	}

	/**
	 * Sends the constant address and parses a ResponseMsg holding a list of Distance.
	 */
	public void getThreeGoodComboDistance() {
		get(UrlConstant.GET_THREE_GOOD_COMBO_DISTANCE,
				"http://client.learn.example/ws/coursePackage.do?action=getDistance",
				new TypeToken<ResponseMsg<List<Distance>>>() {}.getType());
	}

	public void getThreeGoodCourseAllClassify() {
		get(UrlConstant.GET_GROWING_COURSE_CLASSIFY,
				"/trainLesson.do?action=getAllCategory",
				new TypeToken<List<ProductCategory>>() {}.getType());
	}

	public void getThreeGoodHeadLineData() {
		get(UrlConstant.GET_THREE_GOOD_HEADLINE_DATA,
				UrlConstant.GET_THREE_GOOD_HEADLINE_DATA,
				new TypeToken<ResponseMsg<List<ProductCategory>>>() {}.getType());
	}

	/**
	 * One-argument overload: id fills the template, and the answer parses as a ResponseMsg
	 * wrapping one CoursePackage.
	 */
	public void getThreeGoodPackageData(int id) {
		get(fill(UrlConstant.GET_LITTLE_DETAIL, id),
				"http://client.studyapp.example/ws/coursePackage.do?action=getLittleById&id={id}",
				new TypeToken<ResponseMsg<CoursePackage>>() {}.getType());
	}

	/**
	 * Nine-argument overload, filled as type, categoryid, pageNumber, longitude, latitude,
	 * province, city, area, distance; it reads a ResponseMsg of CoursePackageMain.
	 */
	public void getThreeGoodPackageData(double longitude, double latitude, String province, String city, String area, int pageNumber, int type, int categoryid, int distance) {
		get(fill(UrlConstant.GET_THREE_GOOD_PACKAGE, type, categoryid, pageNumber, longitude, latitude, province, city, area, distance),
				"http://client.dordelix.com/ws/coursePackage.do?action=coursePackageMain&type={type}&categoryid={categoryid}&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&distance={distance}",
				new TypeToken<ResponseMsg<CoursePackageMain>>() {}.getType());
	}

	/**
	 * Fills type and then the three location values, and parses a ResponseMsg holding a list of
	 * Advertisement.
	 */
	public void getThreeGoodPackageSlideData(int type, String province, String city, String area) {
		get(fill(UrlConstant.GET_THREE_GOOD_PACKAGE_SLIDE_DATA, type, province, city, area),
				"http://client.dordelix.com/ws/banner.do?action=getBannersByType&type={type}&province={province}&city={city}&area={area}",
				new TypeToken<ResponseMsg<List<Advertisement>>>() {}.getType());
	}

	/**
	 * Fills pageNumber and then the coordinates, and parses one CategoryAndOrg.
	 */
	public void getThreeGoodProductClassify(double longitude, double latitude, int pageNumber) {
		get(fill(UrlConstant.GET_PRODUCT_CLASSIFY, pageNumber, longitude, latitude),
				"/trainLesson.do?action=getCategoryAndOrg&pageNumber={pageNumber}&longitude={longitude}&latitude={latitude}",
				CategoryAndOrg.class);
	}

	/**
	 * Fills pageNumber, type, categoryid, gradeid and then bookName, so gradeid and bookName, the
	 * first two parameters, come last.
	 */
	public void getThreeGoodSecretData(int gradeid, String bookName, int pageNumber, int type, int categoryid) {
		get(fill(UrlConstant.GET_THREE_GOOD_SECRET, pageNumber, type, categoryid, gradeid, bookName),
				"http://client.dordelix.com/ws/coursePackage.do?action=bookMain&pageNumber={pageNumber}&type={type}&categoryid={categoryid}&gradeid={gradeid}&bookName={bookName}",
				new TypeToken<ResponseMsg<CoursePackageMain>>() {}.getType());
	}

	/**
	 * Parses the answer as a map from string keys to lists of ThreeGoodElementStatistics.
	 */
	public void getThreeGoodStatics(int id) {
		get(fill(UrlConstant.GET_THREE_GOOD_EVALUATE, id),
				"http://client.learning-app.example/ws/threeGoodElement.do?action=getLessonCommmentStatistics&id={id}",
				new TypeToken<Map<String, List<ThreeGoodElementStatistics>>>() {}.getType());
	}

	public void getThreeGoodUpdateInfo() {
		get(UrlConstant.UPDATE_URL_THREE_GOOD, "http://www.bestlearn.example/update.php", UpdateInfo.class);
	}

	/**
	 * uid is filled before page, the reverse of the parameters. A success parses as a page of
	 * TimeMachine, and a failure body as BasicData.
	 */
	public void getTimeMachine(String page, String uid) {
		get(fill(UrlConstant.GET_TIME_MACHINE_URL, uid, page),
				"/user.do?action=getTimeMachine&uid={uid}&page={page}",
				new TypeToken<PageBean<TimeMachine>>() {}.getType(),
				BasicData.class);
	}

	/**
	 * Sends the constant address and parses a ResponseMsg wrapping an Integer.
	 */
	public void getTimeMachineCount() {
		get(UrlConstant.GET_TIMEMACHINE_COUNT,
				"http://client.app.example/ws/trainLesson.do?action=getTimeMachineCount",
				new TypeToken<ResponseMsg<Integer>>() {}.getType());
	}

	public void getTodayMyFruit(String uid, String role) {
		get(fill(UrlConstant.GET_TODAY_MYFURIT, uid, role),
				"/user.do?action=getTodayMyFruit&uid={uid}&role={role}",
				new TypeToken<TodayMyFruitInfo<MyFruitVO>>() {}.getType());
	}

	/**
	 * Adds type after uid and role, and parses the same TodayMyFruitInfo shape as getTodayMyFruit.
	 */
	public void getTodayMyFruitByType(String uid, String role, int type) {
		get(fill(UrlConstant.GET_TODAY_MYFURIT_TYPE, uid, role, type),
				"/user.do?action=getTodayMyFruit&uid={uid}&role={role}&type={type}",
				new TypeToken<TodayMyFruitInfo<MyFruitVO>>() {}.getType());
	}

	public void getTodayNewDetail(int id) {
		get(fill(UrlConstant.GET_INVATATION_DETAIL, id), "/trainLesson.do?action=getInvitationById&id={id}", Invitation.class);
	}

	public void getTodayNewList(int pageNumber) {
		get(fill(UrlConstant.GET_INVATATION_LIST, pageNumber),
				"/trainLesson.do?action=getInvitations&pageNumber={pageNumber}",
				new TypeToken<PageBean<Invitation>>() {}.getType());
	}

	/**
	 * pageNumber is filled before id, the reverse of the parameters.
	 */
	public void getTodayNewsCommentList(int pageNumber, int id) {
		get(fill(UrlConstant.COMMENT_INVATATION_COMMENT_LIST, pageNumber, id),
				"/trainLesson.do?action=getInvitationCommentList&pageNumber={pageNumber}&id={id}",
				new TypeToken<PageBean<InvitationComment>>() {}.getType());
	}

	/**
	 * The coordinates are Strings here, so null values leave their placeholders empty.
	 */
	public void getTrainLesson(String longitude, String latitude) {
		get(fill(UrlConstant.GET_TRAIN_LESSON, longitude, latitude),
				"http://client.studyhub.example/ws/trainLesson.do?action=getTrainLesson&longitude={longitude}&latitude={latitude}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Fills province, city and area, and parses a ResponseMsg holding a list of CoursePackage.
	 */
	public void getTransferReason(String province, String city, String area) {
		get(fill(UrlConstant.GET_TRANSFER_REASON_LIST, province, city, area),
				"http://api.example/ws/coursePackage.do?action=getLittleLesson&province={province}&city={city}&area={area}",
				new TypeToken<ResponseMsg<List<CoursePackage>>>() {}.getType());
	}

	/**
	 * Fills the coordinates, id, pageNumber and then type.
	 */
	public void getTravelByCategoryId(double longitude, double latitude, int id, int pageNumber, int type) {
		get(fill(UrlConstant.GET_TRAVELBY_CATEGORYID, longitude, latitude, id, pageNumber, type),
				"http://client.example/ws/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	public void getTravelMain(double longitude, double latitude, String province, String city, String area, int type) {
		get(fill(UrlConstant.GET_TRAVEL_MAIN, longitude, latitude, province, city, area, type),
				"http://client.dordelix.com/ws/travelProduct.do?action=travelMain&longitude={longitude}&latitude={latitude}&province={province}&city={city}&area={area}&type={type}",
				TravelMain.class);
	}

	/**
	 * id fills the template, and the answer parses as a list of ProductProperty.
	 */
	public void getTripDetailDialog(int id) {
		get(fill(UrlConstant.GET_TRIP_DETAIL_DIALOG_DATA, id),
				"http://client.dordelix.com/ws/travelProduct.do?action=getProperty&id={id}",
				new TypeToken<List<ProductProperty>>() {}.getType());
	}

	/**
	 * isUsed is filled before pageNumber, the reverse of the parameters.
	 */
	public void getTripList(int pageNumber, int isUsed) {
		get(fill(UrlConstant.GET_TRIP_LIST, isUsed, pageNumber),
				"/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonOrder>>() {}.getType());
	}

	public void getUnchangeBookList(int packageId) {
		get(fill(UrlConstant.GET_UNCHANGE_BOOK_LIST_, packageId),
				"http://client.studyapp.example/ws/coursePackage.do?action=getUnchangeBooks&packageId={packageId}",
				new TypeToken<PageBean<Book>>() {}.getType());
	}

	/**
	 * Fills id, the encoded content and then type, so content comes second.
	 */
	public void GetUpdateElement(int id, int type, String content) {
		get(fill(UrlConstant.GET_UPDATE_ELEMENT, id, content, type),
				"http://api.example/ys//yxhUser.do?action=updateTemplateContent&id={id}&content={content}&type={type}",
				String.class);
	}

	public void getUpdateInfo() {
		get(UrlConstant.UPDATE_URL, "http://www.app.example/updateyxh.php", UpdateInfo.class);
	}

	public void getUserByUsername(String username) {
		get(fill(UrlConstant.GET_USER_BY_USER_NAME, username),
				"http://api.example/ws/user.do?action=getUserByUsername&username={username}",
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	/**
	 * Fills uid, status and then pageNumber, and parses a ResponseMsg holding a page of Coupon.
	 */
	public void getUserCard(long uid, int status, int pageNumber) {
		get(fill(UrlConstant.GET_USER_CARD, uid, status, pageNumber),
				"http://client.example/ws/coupon.do?action=myCoupon&uid={uid}&status={status}&pageNumber={pageNumber}",
				new TypeToken<ResponseMsg<PageBean<Coupon>>>() {}.getType());
	}

	public void getUserGuide() {
		get(UrlConstant.GET_USER_GUIDE,
				"http://client.learnapp.example/ws/user.do?action=userGuide&type=1",
				StarRegulation.class);
	}

	/**
	 * uuid fills the template, and the answer is a ResponseMsg wrapping a string.
	 */
	public void GetVerifyCode(String uuid) {
		get(fill(UrlConstant.GET_VERI_FICATION_CODE, uuid),
				"http://api.service.example/ws/user.do?action=getVerifyCodePic&UUID={UUID}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	public void getWaitingCommentPackageList(int pageNumber) {
		get(fill(UrlConstant.GET_WAITING_COMMENT_PACKAGE_LIST, pageNumber),
				"/coursePackage.do?action=waitComment&pageNumber={pageNumber}",
				new TypeToken<PageBean<CoursePackage>>() {}.getType());
	}

	/**
	 * Fills payFee, coins, buyAmount, outTradeNo, propertyId, contact, phone and then appointId,
	 * so payFee comes before coins.
	 */
	public void getWeChatPayInfo(int coins, int payFee, String outTradeNo, int buyAmount, int propertyId, String contact, String phone, int appointId) {
		get(fill(UrlConstant.GET_FAMILY_TRIP_PAY_INFO, payFee, coins, buyAmount, outTradeNo, propertyId, contact, phone, appointId),
				"http://client.dordelix.com/ws/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}",
				WechatPrePayInfo.class);
	}

	/**
	 * Same order as getWeChatPayInfo, with address and extra appended, on its own template.
	 */
	public void getWeChatPayInfoSlab(int coins, int payFee, String outTradeNo, int buyAmount, int propertyId, String contact, String phone, int appointId, String address, String extra) {
		get(fill(UrlConstant.GET_WX_TRAVELPAYINFO, payFee, coins, buyAmount, outTradeNo, propertyId, contact, phone, appointId, address, extra),
				"http://client.example/ws/wxTravelPayInfo.do?payFee={payFee}&coins={coins}&buyAmount={buyAmount}&out_trade_no={out_trade_no}&propertyId={propertyId}&contact={contact}&phone={phone}&appointId={appointId}&address={address}&extra={extra}",
				WechatPrePayInfo.class);
	}

	public void getWhyUploadInspiration() {
		get(UrlConstant.GET_WHY_UPLOAD_INPIRATION,
				"http://api.example/ws/coursePackage.do?action=whyUploadInspiration",
				StarRegulation.class);
	}

	/**
	 * payFee is an int here, while the Alipay reward call takes a float.
	 */
	public void getWXRewardPrePayInfo(int inspirationId, int receiverId, int payFee) {
		get(fill(UrlConstant.GET_WX_REWARD_PREPER_PAY_INFO, inspirationId, receiverId, payFee),
				"http://client.example/secret/wxAwardPayInfo.do?inspirationId={inspirationId}&receiverId={receiverId}&payFee={payFee}",
				WechatPrePayInfo.class);
	}

	/**
	 * All three values are Strings, so a null couponId leaves its placeholder empty.
	 */
	public void getXbczApliyPayInfo(String totalFee, String type, String couponId) {
		get(fill(UrlConstant.GET_XBCZ_APLIY_PAY_INFO, totalFee, type, couponId),
				"http://client.learnapp.example/money/aliChargeOrderInfo.do?total_fee={total_fee}&type={type}&couponId={couponId}",
				String.class);
	}

	/**
	 * Same three values as the Alipay charge, and the answer parses as WechatPrePayInfo.
	 */
	public void getXbczWeChatPayInfo(String payFee, String type, String couponId) {
		get(fill(UrlConstant.GET_XBCZ_WECHAT_PAY_INFO, payFee, type, couponId),
				"http://client.learnapp.example/money/wxChargePayInfo.do?payFee={payFee}&type={type}&couponId={couponId}",
				WechatPrePayInfo.class);
	}

	/**
	 * Fills uid and then type, and parses one LimitSetting under the unfilled template.
	 */
	public void getYiLeYuanManagerDate2(long uid, int type) {
		get(fill(UrlConstant.GETYILEYUANMANAGER, uid, type), UrlConstant.GETYILEYUANMANAGER, LimitSetting.class);
	}

	public void getYileyuanRelaxTime(long uid, int type) {
		get(fill(UrlConstant.GET_YILEYUAN_RELAX_TIME, uid, type), UrlConstant.GET_YILEYUAN_RELAX_TIME, String.class);
	}

	/**
	 * name is filled first, then pageNumber and type, with the location values last.
	 */
	public void getYongProgrammeData(String province, String city, String area, int type, String name, int pageNumber) {
		get(fill(UrlConstant.GET_YONG_PROGRAMME, name, pageNumber, type, province, city, area),
				"http://client.example/ws/coursePackage.do?action=getCoursePackageByParam&name={name}&pageNumber={pageNumber}&type={type}&province={province}&city={city}&area={area}",
				new TypeToken<ResponseMsg<LittleMan>>() {}.getType());
	}

	/**
	 * pageNumber is filled before type, the reverse of the parameters.
	 */
	public void getYoungCommentData(int type, int pageNumber) {
		get(fill(UrlConstant.GET_YOUNG_COMMENT_DATA, pageNumber, type),
				"/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<CourseCommentData>>() {}.getType());
	}

	/**
	 * Fills videoId and then type, and passes the text answer on.
	 */
	public void giveMoreCoursePraise(int videoId, int type) {
		get(fill(UrlConstant.GIVE_MORE_PRAISE, videoId, type),
				"http://api.example/ws/growthTime.do?action=addPraise&videoId={videoId}&type={type}",
				String.class);
	}

	/**
	 * All three values are posted; time is a float sent with String.valueOf, so 1.5f becomes
	 * "1.5".
	 */
	public void goOnDoHomework(int uid, int hwId, float time) {
		post(UrlConstant.GOON_DO_HOMEWORK,
				form("uid", uid, "hwId", hwId, "time", time),
				UrlConstant.GOON_DO_HOMEWORK,
				String.class);
	}

	/**
	 * Posts appealId and reply, leaving out either one when null, and reads a ResponseMsg with
	 * untyped data.
	 */
	public void handleAppeal(String appealId, String reply) {
		post(UrlConstant.REPLY_APPEAL,
				form("appealId", appealId, "reply", reply),
				"http://client.app.example/ws/user.do?action=replyAppeal",
				new TypeToken<ResponseMsg<Object>>() {}.getType());
	}

	/**
	 * Fills aflatunId and then uid, and reports under the unfilled template.
	 */
	public void joinExperiencePavilion(int aflatunId, int uid) {
		get(fill(UrlConstant.JOIN_EXPERIENCE_PAVILION, aflatunId, uid), UrlConstant.JOIN_EXPERIENCE_PAVILION, String.class);
	}

	public void joinTutorOrganization(int organizationId) {
		get(fill(UrlConstant.JOIN_TUTOR_ORGANIZATION, organizationId), UrlConstant.JOIN_TUTOR_ORGANIZATION, String.class);
	}

	/**
	 * The credentials go in the POST body. The callback string contains {phone} and {password} as
	 * plain text and is never filled, so it is the same for every login.
	 */
	public void login(String phone, String password) {
		post(UrlConstant.USER_POST_LOGIN, form("phone", phone, "password", password),
				"http://client.app.example/ws/user.do?action=login&phone={phone}&password={password}",
				User.class);
	}

	/**
	 * Same form as login, but a success parses as a ResponseMsg wrapping a User.
	 */
	public void login2(String phone, String password) {
		post(UrlConstant.USER_POST_LOGIN2, form("phone", phone, "password", password),
				"http://client.example/ws/user.do?action=login2&phone={phone}&password={password}",
				new TypeToken<ResponseMsg<User>>() {}.getType());
	}

	/**
	 * Fills phone and then verifycode into a GET address, and parses a User.
	 */
	public void lostPassword(String phone, String verifycode) {
		get(fill(UrlConstant.LOSTPASSWORD, phone, verifycode), UrlConstant.LOSTPASSWORD, User.class);
	}

	/**
	 * page fills the template; a success parses as a page of MusicMode, and a failure body as
	 * BasicData.
	 */
	public void musicWorldGet(int page) {
		get(fill(UrlConstant.MUSICWORLD, page),
				UrlConstant.MUSICWORLD,
				new TypeToken<PageBean<MusicMode>>() {}.getType(),
				BasicData.class);
	}

	/**
	 * Fills six values plus an empty seventh, so the phone placeholder goes out with no value.
	 */
	public void postAddChild(String regioninfo, String nickname, String uid, String rolecode, String gradeid, String qid) {
		get(fill(UrlConstant.POST_ADDCHILD, regioninfo, nickname, uid, rolecode, gradeid, qid, ""),
				"/qun.do?action=addquser2&regioninfo={regioninfo}&nickname={nickname}&uid={uid}&rolecode={rolecode}&gradeid={gradeid}&qid={qid}&phone={phone}",
				new TypeToken<ResponseMsg<QunMember>>() {}.getType());
	}

	/**
	 * Posts five fields; name, phone and demand are dropped when null.
	 */
	public void postCustomerDemand(int orderId, int type, String name, String phone, String demand) {
		post(UrlConstant.POST_CUSTOMER_DEMAND,
				form("orderId", orderId, "type", type, "name", name, "phone", phone, "demand", demand),
				"/coursePackage.do?action=afterSales",
				String.class);
	}

	/**
	 * Posts eight fields; childName, inviteUid and rolecode are dropped when null, and the ids are
	 * always sent.
	 */
	public void postMineData(String childName, long uid, int provinceid, int cityid, int areaid, int gradeid, String inviteUid, String rolecode) {
		post(UrlConstant.POST_MINE_DATA,
				form("childName", childName, "uid", uid, "provinceid", provinceid, "cityid", cityid, "areaid", areaid, "gradeid", gradeid, "inviteUid", inviteUid, "rolecode", rolecode),
				UrlConstant.POST_MINE_DATA,
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Sends the comment content in the address of a GET request, encoded, whereas addParComment
	 * posts it.
	 */
	public void potLittleManComment(String content, int lessonId, int satisfy, int fileId, int orderId) {
		get(fill(UrlConstant.SUBMIT_LITTLE_MAN, content, lessonId, satisfy, fileId, orderId),
				"http://client.learning.example/ws/coursePackage.do?action=submitLittleComment&content={content}&lessonId={lessonId}&satisfy={satisfy}&fileId={fileId}&orderId={orderId}",
				String.class);
	}

	/**
	 * The error type is null, so a failure always reaches listeners as false with null data,
	 * whatever the body holds. Null Strings among the ten fields are dropped, and channelCode is
	 * always sent.
	 */
	public void regYXH(String phone, String password, String code, String deviceId, String ip, int channelCode, String inviteCode, String nickname, String regioninfo, String gradeid) {
		post(UrlConstant.USER_POST_REG_YXH,
				form("phone", phone, "password", password, "code", code, "deviceId", deviceId, "ip", ip, "channelCode", channelCode, "inviteCode", inviteCode, "nickname", nickname, "regioninfo", regioninfo, "gradeid", gradeid),
				"http://client.dordelix.com/ws/user.do?action=yxhRegister2",
				User.class,
				null);
	}

	/**
	 * Reads the uid of the stored user at call time, so a user must be stored in DataUtils before
	 * this is called.
	 */
	public void reqModifyBigTargers() {
		get(fill(UrlConstant.MODIFY_BIG_TARGETS, DataUtils.getUser(mContext).getUid()),
				"/user.do?action=getMyBigTarget&uid={uid}",
				new TypeToken<ResponseMsg<Integer>>() {}.getType());
	}

	/**
	 * Posts uid and content, and reports under the request address itself.
	 */
	public void saveCommentByParent(long uid, String content) {
		post(UrlConstant.GROUP_EVALUATION, form("uid", uid, "content", content), UrlConstant.GROUP_EVALUATION, String.class);
	}

	/**
	 * Posts commentId, content, replyId and replyUid; replyUid and content are dropped when null.
	 */
	public void saveCommentReply(int commentId, String content, int replyId, String replyUid) {
		post(UrlConstant.SAVE_COMMENT_REPLY,
				form("commentId", commentId, "content", content, "replyId", replyId, "replyUid", replyUid),
				"http://api.service.example/ws/trainLesson.do?action=saveCommentReply",
				String.class);
	}

	/**
	 * Fills lessonId, enrollId and then commentId.
	 */
	public void saveCommentViewRecord(int lessonId, int enrollId, int commentId) {
		get(fill(UrlConstant.SAVE_COMMENTVIEW_RECORD, lessonId, enrollId, commentId),
				UrlConstant.SAVE_COMMENTVIEW_RECORD,
				String.class);
	}

	/**
	 * Three-argument overload that posts id, title and content to one address.
	 */
	public void saveDynamicEvaluation(int id, String title, String content) {
		post(UrlConstant.SAVE_DYNAMIC_EVALUATION,
				form("id", id, "title", title, "content", content),
				"http://client.dordelix.com/ws/trainLesson.do?action=saveDynamicEvaluation",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Seven-argument overload that posts to another address; score is a double, so 4.5 is sent as
	 * "4.5".
	 */
	public void saveDynamicEvaluation(String comment, int subjectId, int studyProgram, String parCommend, double score, int type, int state) {
		post(UrlConstant.GET_SAVE_DYNAMIC_EVALUATION,
				form("comment", comment, "subjectId", subjectId, "studyProgram", studyProgram, "parCommend", parCommend, "score", score, "type", type, "state", state),
				"http://client.example/ws/evaluation.do?action=saveDynamicEvaluation",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Posts the contact fields and outTradeNo, dropping null ones, and reports under the request
	 * address.
	 */
	public void saveExpressInfo(String contactName, String contactType, String contactAddress, String contactMsg, String outTradeNo) {
		post(UrlConstant.SAVE_EXPRESS_INFO,
				form("contactName", contactName, "contactType", contactType, "contactAddress", contactAddress, "contactMsg", contactMsg, "outTradeNo", outTradeNo),
				UrlConstant.SAVE_EXPRESS_INFO,
				String.class);
	}

	/**
	 * Posts the answer with its media fields; any null media string is left out, and workId and
	 * answerId are always sent.
	 */
	public void saveHomeWork(int workId, String content, String videoUrl, String imageIds, String audioUrl, int answerId) {
		post(UrlConstant.SAVE_HOME_WORK,
				form("workId", workId, "content", content, "videoUrl", videoUrl, "imageIds", imageIds, "audioUrl", audioUrl, "answerId", answerId),
				"http://client.example/ws/user.do?action=saveHomeWorkAnswer",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * The whole link is encoded as one value, so ':' and '/' are sent as percent escapes.
	 */
	public void saveInvitationLink(String link) {
		get(fill(UrlConstant.SAVE_INVITATION_LINK, link),
				UrlConstant.SAVE_INVITATION_LINK,
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Fills toUid, money, description, packageId and then enrollInfoId; money is a String and is
	 * encoded.
	 */
	public void SaveMoneySure(int toUid, String money, String description, int packageId, int enrollInfoId) {
		get(fill(UrlConstant.SAVE_MONEY_SURE, toUid, money, description, packageId, enrollInfoId),
				"http://api.example/ws/user.do?action=saveMoney&toUid={toUid}&money={money}&description={description}&packageId={packageId}&enrollInfoId={enrollInfoId}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * Posts orderId, bookId and content, and reports under the request address.
	 */
	public void saveReadInspiration(int orderId, int bookId, String content) {
		post(UrlConstant.POST_ADD_READING_THINKING,
				form("orderId", orderId, "bookId", bookId, "content", content),
				UrlConstant.POST_ADD_READING_THINKING,
				String.class);
	}

	/**
	 * ids is encoded as one value, so commas become %2C.
	 */
	public void saveRecommendUrlList(String ids) {
		get(fill(UrlConstant.SAVE_RECOMMEND_URL, ids),
				"http://client.dordelix.com/ws/internet.do?action=saveRecommendUrlList&ids={ids}",
				String.class);
	}

	/**
	 * Fills lessonId and then the encoded elements string.
	 */
	public void saveReinforceLessonApply(int lessonId, String elements) {
		get(fill(UrlConstant.SAVE_REINFOR_CELESSON_APPLY, lessonId, elements),
				"http://client.app.example/ws/trainLesson.do?action=saveReinforceLessonApply&lessonId={lessonId}&elements={elements}",
				String.class);
	}

	/**
	 * Posts eight fields; the sizes and packageId are always sent, and the Strings are dropped
	 * when null.
	 */
	public void saveSendGiftInfo(int parentSize, int childSize, String contactName, String contactType, String contactAddress, String contactMsg, int packageId, String outTradeNo) {
		post(UrlConstant.SAVE_SEND_GIFT_INFO,
				form("parentSize", parentSize, "childSize", childSize, "contactName", contactName, "contactType", contactType, "contactAddress", contactAddress, "contactMsg", contactMsg, "packageId", packageId, "outTradeNo", outTradeNo),
				"http://client.example/ws/coursePackage.do?action=saveUserRelation",
				String.class);
	}

	/**
	 * The saved url goes in the POST body as a field; the answer is a ResponseMsg wrapping an
	 * Integer.
	 */
	public void saveSettingUrl(String name, String url, String uid) {
		post(UrlConstant.SAVE_SETTING_URL,
				form("name", name, "url", url, "uid", uid),
				"/internet.do?action=saveSetting",
				new TypeToken<ResponseMsg<Integer>>() {}.getType());
	}

	/**
	 * The feedback text goes in the query of a GET request and is encoded.
	 */
	public void saveUserFeedback(String content) {
		get(fill(UrlConstant.GET_USER_FEED_BACK, content), UrlConstant.GET_USER_FEED_BACK, String.class);
	}

	/**
	 * Four-argument overload; the five-argument one below adds type and uses its own template and
	 * callback string.
	 */
	public void searchFamilyTripProduct(double longitude, double latitude, String keywords, int pageNumber) {
		get(fill(UrlConstant.SEARCH_FAMILY_TRIP_PRODUCT, longitude, latitude, keywords, pageNumber),
				"http://api.example/ws/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	public void searchFamilyTripProduct(double longitude, double latitude, String keywords, int pageNumber, int type) {
		get(fill(UrlConstant.SEARCH_SLAB_PRODUCT, longitude, latitude, keywords, pageNumber, type),
				"http://client.example/ws/travelProduct.do?action=searchTravel&longitude={longitude}&latitude={latitude}&keywords={keywords}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<TrainLessonHistory>>() {}.getType());
	}

	/**
	 * Fills the coordinates, type, keywords, pageNumber and then city.
	 */
	public void searchIndexCourseOrgList(double longitude, double latitude, int type, String keywords, int pageNumber, String city) {
		get(fill(UrlConstant.SEARCH_INDEX_COURSE_ORG_LIST, longitude, latitude, type, keywords, pageNumber, city),
				"/trainLesson.do?action=search&longitude={longitude}&latitude={latitude}&type={type}&keywords={keywords}&pageNumber={pageNumber}&city={city}",
				new TypeToken<PageBean<OrgClasses>>() {}.getType());
	}

	/**
	 * Fills pageNumber and then the encoded searchParam.
	 */
	public void SearchUnboundInstituionalUser(int pageNumber, String searchParam) {
		get(fill(UrlConstant.SEARCH_UNBOUND_INSTITUTION_USERS, pageNumber, searchParam),
				"/organization.do?action=getAllOrg&pageNumber={pageNumber}&searchParam={searchParam}",
				new TypeToken<PageBean<OrganizationJoin>>() {}.getType());
	}

	/**
	 * Posts videoId and content, and leaves content out when it is null.
	 */
	public void sendOpenCourseComment(int videoId, String content) {
		post(UrlConstant.POST_OPEN_COURSE_COMMENT,
				form("videoId", videoId, "content", content),
				"http://client.example/ws/publicClass.do?action=savePublicClassComment",
				String.class);
	}

	/**
	 * Fills uid, bytes and then did, all Strings, and reports under the unfilled template.
	 */
	public void sendUserBytes(String uid, String bytes, String did) {
		get(fill(UrlConstant.sendBytes, uid, bytes, did), UrlConstant.sendBytes, String.class);
	}

	public void setExperiencePavilionDefault(int aflatunId) {
		get(fill(UrlConstant.SET_DEFAULT_EXPERIENCE_PAVILION, aflatunId),
				UrlConstant.SET_DEFAULT_EXPERIENCE_PAVILION,
				String.class);
	}

	/**
	 * Both passwords go in the POST body; the callback string keeps its placeholders as literal
	 * text.
	 */
	public void setPayPwd(String oldPayPwd, String payPwd) {
		post(UrlConstant.SET_PAY_PASSWORD, form("oldPayPwd", oldPayPwd, "payPwd", payPwd),
				"http://client.learnapp.example/ws/user.do?action=setPayPwd&oldPayPwd={oldPayPwd}&payPwd={payPwd}",
				String.class);
	}

	/**
	 * Fills uid, type and then time, and reports under the unfilled template.
	 */
	public void setYiLeYuanManagerDate(long uid, int type, int time) {
		get(fill(UrlConstant.SETYILEYUANMANAGER, uid, type, time), UrlConstant.SETYILEYUANMANAGER, String.class);
	}

	/**
	 * Five values fill a separate template, with the start and end times encoded as text.
	 */
	public void setYiLeYuanManagerDate2(long uid, int type, int time, String startTime, String endTime) {
		get(fill(UrlConstant.SET_GAME_VOICE_URL, uid, type, time, startTime, endTime),
				UrlConstant.SET_GAME_VOICE_URL,
				String.class);
	}

	public void showPagePay() {
		get(UrlConstant.SHOW_PAGE_PAY, "http://client.example/ws/trainLesson.do?action=showPagePay", CommentLessons.class);
	}

	/**
	 * video must not be null. Fills video.getId(), a fixed 1 and then uid, and parses one
	 * SpecVideoMode.
	 */
	public void specVideoFlower(SpecVideoMode video, String uid) {
		get(fill(UrlConstant.SPECVIDEOFLOWER, video.getId(), 1, uid), UrlConstant.SPECVIDEOFLOWER, SpecVideoMode.class);
	}

	/**
	 * Fills page and then formCode; a success parses as a page of SpecVideoMode, and a failure
	 * body as BasicData.
	 */
	public void specVideoGet(int page, String formCode) {
		get(fill(UrlConstant.VOICEJIANGTANG, page, formCode),
				UrlConstant.VOICEJIANGTANG,
				new TypeToken<PageBean<SpecVideoMode>>() {}.getType(),
				BasicData.class);
	}

	/**
	 * Posts all seven ints, which are always sent, and reports under a literal callback string.
	 */
	public void submitHabitAnswer(int id, int uid, int selection, int parUid, int parSelection, int evaluationId, int type) {
		post(UrlConstant.ADD_EVALUATION_ANSWER,
				form("id", id, "uid", uid, "selection", selection, "parUid", parUid, "parSelection", parSelection, "evaluationId", evaluationId, "type", type),
				"http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection",
				String.class);
	}

	/**
	 * Posts four fields; content and requireTime are dropped when null.
	 */
	public void submitSpecificationInfo(long uid, String content, String requireTime, int classType) {
		post(UrlConstant.SUBMIT_SPECIFICATION_INFO,
				form("uid", uid, "content", content, "requireTime", requireTime, "classType", classType),
				"http://client.example/ws/aflatunLesson.do?action=submitSpecifications",
				String.class);
	}

	/**
	 * Fills phone, uuid and then code, and reads a ResponseMsg wrapping a string.
	 */
	public void ToSendMes(String phone, String uuid, String code) {
		get(fill(UrlConstant.SEND_TEX_MES, phone, uuid, code),
				"http://api.service.example/ws/user.do?action=verifycode2&phone={phone}&UUID={UUID}&code={code}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	/**
	 * isUsed is filled before pageNumber, then type, matching getTripList with one more value.
	 */
	public void travelOrder2(int pageNumber, int isUsed, int type) {
		get(fill(UrlConstant.TRAVE_LORDER2, isUsed, pageNumber, type),
				"/travelProduct.do?action=travelOrder2&isUsed={isUsed}&pageNumber={pageNumber}&type={type}",
				new TypeToken<PageBean<TrainLessonOrder>>() {}.getType());
	}

	public void updateChildGrade(int grade) {
		get(fill(UrlConstant.UPDATE_CHILD_GRADE, grade),
				"http://client.example/ws/user.do?action=updateChildGrade&grade={grade}",
				String.class);
	}

	public void updateDynamicEvaluation(int id) {
		get(fill(UrlConstant.UPDATED_YNAMIC_EVALUATION, id),
				"http://service.example/ws/trainLesson.do?action=updateDynamicEvaluation&id={id}",
				new TypeToken<ResponseMsg<String>>() {}.getType());
	}

	public void updateMyWish(MyWishInfo info) {
		post(UrlConstant.UPDATE_MY_WISH, fields(info), UrlConstant.UPDATE_MY_WISH, String.class);
	}

	/**
	 * Fills uid, provinceid, cityid and then areid, and reports under the unfilled template.
	 */
	public void upDatePersonAreamInfo(long uid, int provinceid, int cityid, int areid) {
		get(fill(UrlConstant.upDatePersonAreamInfo, uid, provinceid, cityid, areid),
				UrlConstant.upDatePersonAreamInfo,
				String.class);
	}
}
