/*
 * Static helpers that each open one screen of the app by building an explicit Intent, attaching
 * extras under string keys and starting it. No state is held: every call builds a fresh Intent or
 * Bundle. Most methods call startActivity directly, while others hand a Bundle to toUI, which adds
 * a null check on the Context before launching. The video player and book editor helpers need an
 * Activity because they use startActivityForResult, so results come back to that Activity's
 * onActivityResult. Three helpers launch activities in another installed package by ComponentName
 * and report success as a boolean. The key names are string literals, so each one has to match
 * what the target screen reads.
 */
package com.dordelix.best_learn.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.AppointManageActivity;
import com.dordelix.best_learn.course_market.CheckParentsEvaluateActivity;
import com.dordelix.best_learn.course_market.CheckSigeParentsEvaluateActivity;
import com.dordelix.best_learn.course_market.CheckStarAppActivity;
import com.dordelix.best_learn.course_market.CheckYoungEvaluateActivity;
import com.dordelix.best_learn.course_market.ClassCardActivity;
import com.dordelix.best_learn.course_market.CoinsExchangeActivity;
import com.dordelix.best_learn.course_market.CourseDetailActivity;
import com.dordelix.best_learn.course_market.CourseOrgDetailActivity;
import com.dordelix.best_learn.course_market.CourseOrgListSearchActivity;
import com.dordelix.best_learn.course_market.CourseSignInRecordActivity;
import com.dordelix.best_learn.course_market.CourseStudentDetilAcitivity;
import com.dordelix.best_learn.course_market.CourseThreeGoodBillActivity;
import com.dordelix.best_learn.course_market.CourseUserFeedbackActivity;
import com.dordelix.best_learn.course_market.CustomerDemandActivity;
import com.dordelix.best_learn.course_market.DatumActivityNew;
import com.dordelix.best_learn.course_market.DifcoursesdifelementsActivity;
import com.dordelix.best_learn.course_market.EditReadingsActivity;
import com.dordelix.best_learn.course_market.EducationalFundActivity;
import com.dordelix.best_learn.course_market.FamilySelfAssessModelActivity;
import com.dordelix.best_learn.course_market.FamilyTripMoreCommentActiviy;
import com.dordelix.best_learn.course_market.GrowthTimeExchangeRecordActivity;
import com.dordelix.best_learn.course_market.HaveBindOrgActivity;
import com.dordelix.best_learn.course_market.IncomeExplainActivity;
import com.dordelix.best_learn.course_market.IncomeMingXiNewActivity;
import com.dordelix.best_learn.course_market.IncomeMingXiNewDetailActivity;
import com.dordelix.best_learn.course_market.IndexNewActivity;
import com.dordelix.best_learn.course_market.InviteFriActivity;
import com.dordelix.best_learn.course_market.InviteRecordActivity;
import com.dordelix.best_learn.course_market.JiLuActivity;
import com.dordelix.best_learn.course_market.JinRiActivity;
import com.dordelix.best_learn.course_market.LeiJiActivity;
import com.dordelix.best_learn.course_market.LittleManTeacherCommentActivity;
import com.dordelix.best_learn.course_market.MineCardActivity;
import com.dordelix.best_learn.course_market.MineCourseActivity;
import com.dordelix.best_learn.course_market.MineGrowthTimeActivity;
import com.dordelix.best_learn.course_market.MingXiActivity;
import com.dordelix.best_learn.course_market.MingXiNewActivity;
import com.dordelix.best_learn.course_market.MoreGrowthTimeActivity;
import com.dordelix.best_learn.course_market.MoreOpenCourseActivity;
import com.dordelix.best_learn.course_market.MusicWorldNewActivity;
import com.dordelix.best_learn.course_market.MyAppointActivity;
import com.dordelix.best_learn.course_market.MyOrderActivity;
import com.dordelix.best_learn.course_market.MyThreeGoodPackageActivity;
import com.dordelix.best_learn.course_market.MyThreeGoodSecretActivity;
import com.dordelix.best_learn.course_market.NoticeDialogActivity;
import com.dordelix.best_learn.course_market.OpenCourseDetailActivity;
import com.dordelix.best_learn.course_market.OrgCommentListActivity;
import com.dordelix.best_learn.course_market.OrgDetailActivity;
import com.dordelix.best_learn.course_market.OrgMoreListActivity;
import com.dordelix.best_learn.course_market.OrgTeacherListActivity;
import com.dordelix.best_learn.course_market.ParentsThreeGoodEvaluationActivity;
import com.dordelix.best_learn.course_market.PayRecordActivity;
import com.dordelix.best_learn.course_market.PostilContentActivity;
import com.dordelix.best_learn.course_market.ReadingsActivity;
import com.dordelix.best_learn.course_market.RecommendOrgListActivity;
import com.dordelix.best_learn.course_market.SelectCityActivity;
import com.dordelix.best_learn.course_market.SplashActivity;
import com.dordelix.best_learn.course_market.StudyingSelectionActivity;
import com.dordelix.best_learn.course_market.StudyingSelectionDetailActivity;
import com.dordelix.best_learn.course_market.TestMultiStatusViewActivity;
import com.dordelix.best_learn.course_market.ThreeGoodActivityDetail;
import com.dordelix.best_learn.course_market.ThreeGoodBankNewActivity;
import com.dordelix.best_learn.course_market.ThreeGoodCourseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodCourseChooseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodCourseDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodEvaluateActivity;
import com.dordelix.best_learn.course_market.ThreeGoodFamilyActiveActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodFamilySearchActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodFamilyTripActiveDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodFamilyTripActivity;
import com.dordelix.best_learn.course_market.ThreeGoodFamilyTripClassifyActivity;
import com.dordelix.best_learn.course_market.ThreeGoodHeadLineActivity;
import com.dordelix.best_learn.course_market.ThreeGoodHeadLineSearchActivity;
import com.dordelix.best_learn.course_market.ThreeGoodLittleManActivity;
import com.dordelix.best_learn.course_market.ThreeGoodLittleManNewActivity;
import com.dordelix.best_learn.course_market.ThreeGoodLittleXxxxManActivity;
import com.dordelix.best_learn.course_market.ThreeGoodMyCourseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodMySecretPacakageOrderDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodMySlabOrderActivity;
import com.dordelix.best_learn.course_market.ThreeGoodMyTripEvaluateActivity;
import com.dordelix.best_learn.course_market.ThreeGoodNearbyFamilyTripActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodNearbyStudySlabActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodNewGrowingSearchActivity;
import com.dordelix.best_learn.course_market.ThreeGoodOrgDetail;
import com.dordelix.best_learn.course_market.ThreeGoodPackageCourseDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodSecretDetail;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageActivity;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageChooseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageCourseDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabActiveActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabActiveDetailActivity;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabActivity;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabClassifyActivity;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabSearchActiviy;
import com.dordelix.best_learn.course_market.ThreeGoodgGrowingCourseActivity;
import com.dordelix.best_learn.course_market.ThreegoodBillDatailsActivity;
import com.dordelix.best_learn.course_market.ThreegoodNewGrowingCourseActivity;
import com.dordelix.best_learn.course_market.ThreegoodNewGrowingCourseBigClassifyActivity;
import com.dordelix.best_learn.course_market.TimeBoxHzyNewActivity;
import com.dordelix.best_learn.course_market.TransferAccountsActivity;
import com.dordelix.best_learn.course_market.UserGuideActivity;
import com.dordelix.best_learn.course_market.UserInfoActivity;
import com.dordelix.best_learn.course_market.XingBiChongZhiActivity;
import com.dordelix.best_learn.course_market.YiLeYuanActivity;
import com.dordelix.best_learn.course_market.ZhuanJiaJiangZuoNewActivity;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.BookSecret;
import com.dordelix.best_learn.pojo.BookSecretOrder;
import com.dordelix.best_learn.pojo.CityInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.SpecialVideo;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.ui.GoodLearningAddCommentActivity;
import com.dordelix.best_learn.ui.HomeWorkRemarkActivity;
import com.dordelix.best_learn.ui.ImageViewScaleActivity;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.ui.MessageDetailActivity;
import com.dordelix.best_learn.ui.MessageListActivity;
import com.dordelix.best_learn.ui.MyFamilyTripActivity;
import com.dordelix.best_learn.ui.MyStudySlabActivity;
import com.dordelix.best_learn.ui.NightCourseCommentDetailActivity;
import com.dordelix.best_learn.ui.RegisterNewNewCodeActivity;
import com.dordelix.best_learn.ui.SetPayPasswordActivity;
import com.dordelix.best_learn.ui.SpecVideoPlayActivity;
import com.dordelix.best_learn.ui.SplashNew4Activity;
import com.dordelix.best_learn.ui.StatisticalListActivity;
import com.dordelix.best_learn.ui.ThreeGoodAppointActivity;
import com.dordelix.best_learn.ui.ThreegoodPackageNewActivity;
import com.dordelix.best_learn.ui.ThreegoodSecretNewActivity;
import com.dordelix.best_learn.ui.UnBindOrgActivity;
import com.dordelix.best_learn.ui.YiLeYuanManagerActivity;
import com.dordelix.best_learn.ui.YoungProgrammeActivity;
import com.dordelix.best_learn.ui.newui.EveryDayHeadlinesActivity;
import com.dordelix.best_learn.ui.newui.EveryDayHeadlinesDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 说明：页面跳转工具类
 */

public class NavigationUtils {

	/**
	 * Base launcher with no extras. A null Context fails fast here with a RuntimeException and
	 * this message. Only the helpers that delegate to toUI get this check; helpers that build
	 * their own Intent pass the Context straight to the Intent constructor.
	 */
	public static void toUI(Context context, Class<? extends Activity> targetClass) {
		// The check runs before the Intent is built, so a null Context is reported with this
		// message rather than failing inside the Intent constructor.
		if (context == null) {
			throw new RuntimeException("======>>>NavigationUtils.toUI parameter context not be null!");
		}
		Intent intent = new Intent(context, targetClass);
		context.startActivity(intent);
	}

	/**
	 * Same as the plain toUI, but it also copies a Bundle onto the Intent. The Bundle's entries
	 * become ordinary Intent extras, so the target reads them with the same keys whether the
	 * caller used this path or putExtra. A null Bundle is allowed and simply means no extras.
	 */
	public static void toUI(Context context, Class<? extends Activity> targetClass, Bundle data) {
		if (context == null) {
			throw new RuntimeException("======>>>NavigationUtils.toUI parameter context not be null!");
		}
		Intent intent = new Intent(context, targetClass);
		// Skipping putExtras for null lets callers pass no Bundle without building an empty one.
		if (data != null) {
			intent.putExtras(data);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens ThreeGoodBankNewActivity, the same screen as toThreeGoodBankNewActivity below, so the
	 * two calls are interchangeable.
	 */
	public static void toThreeGoodBankActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodBankNewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same target as toThreeGoodBankActivity and built the same way.
	 */
	public static void toThreeGoodBankNewActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodBankNewActivity.class);
		context.startActivity(intent);
	}

	public static void toYiLeYuanActivity(Context context) {
		Intent intent = new Intent(context, YiLeYuanActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Opens TimeBoxHzyNewActivity with one fixed String extra under "ACTIVITYSUPPORT". Callers
	 * cannot change the value; the target has to read that key as a String.
	 */
	public static void toURLForAppionNewActivity(Context context) {
		Intent intent = new Intent(context, TimeBoxHzyNewActivity.class);
		intent.putExtra("ACTIVITYSUPPORT", "TIME_BOX_VAUEL");
		context.startActivity(intent);
	}

	public static void toUserGuideActivity(Context context) {
		Intent intent = new Intent(context, UserGuideActivity.class);
		context.startActivity(intent);
	}

	public static void toInviteFriActivity(Context context) {
		Intent intent = new Intent(context, InviteFriActivity.class);
		context.startActivity(intent);
	}

	public static void toInviteRecordActivity(Context context) {
		Intent intent = new Intent(context, InviteRecordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same target as toMineGrowthTimeActivity further down, with no extras, so both entry points
	 * show the same screen.
	 */
	public static void toUserCzTimeActivity(Context context) {
		Intent intent = new Intent(context, MineGrowthTimeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Plain launch with no extras and no login check; any gating is up to the target screen.
	 */
	public static void toYiLeYuanManagerActivity(Context context) {
		Intent intent = new Intent(context, YiLeYuanManagerActivity.class);
		context.startActivity(intent);
	}
	public static void toCourseUserFeedbackActivity(Context context) {
		Intent intent = new Intent(context, CourseUserFeedbackActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Plain launch; like most helpers here it does no null check on the Context, unlike the toUI
	 * path.
	 */
	public static void toMyOrderActivity(Context context) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		context.startActivity(intent);
	}
	
	public static void toHomeWorkRemarkActivity(Context context) {
		Intent intent = new Intent(context, HomeWorkRemarkActivity.class);
		context.startActivity(intent);
	}
	public static void toHaveBindOrgActivity(Context context) {
		Intent intent = new Intent(context, HaveBindOrgActivity.class);
		context.startActivity(intent);
	}
	public static void toNoBindOrgActivity(Context context) {
		Intent intent = new Intent(context, UnBindOrgActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Sends four extras: courseCommentResultId and isRead as ints, courseName as a String, and
	 * isShow as a Boolean object. Because isShow is boxed, the call resolves to the Serializable
	 * overload of putExtra, and a null isShow is stored as a null extra.
	 */
	public static void toNightCourseDetailUI(Context context, int courseCommentResultId,String courseName,int isRead,Boolean isShow) {
		Intent intent = new Intent(context, NightCourseCommentDetailActivity.class);
		intent.putExtra("courseCommentResultId", courseCommentResultId);
		intent.putExtra("courseName", courseName);
		intent.putExtra("isRead", isRead);
		intent.putExtra("isShow", isShow);
		context.startActivity(intent);
	}
	/**
	 * The same launch as the overload above, plus a primitive isParents flag. The two overloads
	 * differ in argument count, so a call with the boolean first always selects this one.
	 */
	public static void toNightCourseDetailUI(Context context,boolean isParents, int courseCommentResultId,String courseName,int isRead,Boolean isShow) {
		Intent intent = new Intent(context, NightCourseCommentDetailActivity.class);
		intent.putExtra("courseCommentResultId", courseCommentResultId);
		intent.putExtra("courseName", courseName);
		intent.putExtra("isRead", isRead);
		intent.putExtra("isShow", isShow);
		intent.putExtra("isParents", isParents);
		context.startActivity(intent);
	}
	/**
	 * Both extras are fixed: type is always 1 and code is always this constant string. Callers
	 * that need another value must build their own Intent.
	 */
	public static void toZhuanJiaJiangZuoNewActivity(Context context) {
		Intent intent = new Intent(context, ZhuanJiaJiangZuoNewActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("code", "XXDD_XXSQ_QJZDY_YSJT_DSDY");
		context.startActivity(intent);
	}
	public static void toMusicWorldNewActivity(Context context) {
		Intent intent = new Intent(context, MusicWorldNewActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Convenience form that forwards an empty keyword. The target then receives "" rather than a
	 * missing extra under KEY_SEARCH_KEYWORD.
	 */
	public static void toCourseOrgSearchUI(Context context,int type) {
		toCourseOrgSearchUI(context, type, "");
	}

	/**
	 * KEY_SEARCH_TYPE and KEY_SEARCH_KEYWORD are the same literals used by the growth-course
	 * search helpers below, so targets that read them share one naming scheme. A null keyword is
	 * stored as a null String extra.
	 */
	public static void toCourseOrgSearchUI(Context context,int type,String keyword) {
		Intent intent = new Intent(context, CourseOrgListSearchActivity.class);
		intent.putExtra("KEY_SEARCH_TYPE", type);
		intent.putExtra("KEY_SEARCH_KEYWORD", keyword);
		context.startActivity(intent);
	}

	/**
	 * Passes the whole OrgClasses object under KEY_ORG. The overload below sends only an id under
	 * KEY_ORG_ID, so OrgDetailActivity has to handle either key being the one present.
	 */
	public static void toOrgDetailUI(Context context, OrgClasses org) {
		Intent intent = new Intent(context, OrgDetailActivity.class);
		intent.putExtra("KEY_ORG", org);
		context.startActivity(intent);
	}
	
	/**
	 * The id-only entry to the same screen. With this path no KEY_ORG extra is set, so the target
	 * must load the organisation from the id.
	 */
	public static void toOrgDetailUI(Context context, int orgId) {
		Intent intent = new Intent(context, OrgDetailActivity.class);
		intent.putExtra("KEY_ORG_ID", orgId);
		context.startActivity(intent);
	}

	/**
	 * Sends the organisation and the course under KEY_ORG and KEY_COURSE. The course may be null,
	 * which is what the two-argument overload below passes.
	 */
	public static void toCourseDetailUI(Context context, OrgClasses org, TrainLesson course) {
		Intent intent = new Intent(context, CourseOrgDetailActivity.class);
		intent.putExtra("KEY_ORG", org);
		intent.putExtra("KEY_COURSE", course);
		context.startActivity(intent);
	}
	/**
	 * Enters the same CourseOrgDetailActivity by id, using the keys "id" and "isStren" instead of
	 * KEY_ORG and KEY_COURSE. A null isStren is stored as a null extra, because the parameter is a
	 * boxed Boolean.
	 */
	public static void toCourseDetailUI(Context context,int id,Boolean isStren) {
		Intent intent = new Intent(context, CourseOrgDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("isStren", isStren);
		context.startActivity(intent);
	}

	/**
	 * The null literal binds to the TrainLesson parameter. The other three-argument overload takes
	 * an int second, which null cannot match, so the call is not ambiguous.
	 */
	public static void toCourseDetailUI(Context context, OrgClasses org) {
		toCourseDetailUI(context, org, null);
	}

	public static void toTypeCourselUI(Context context) {
		Intent intent = new Intent(context, MineCourseActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Passes a tab or list position under KEY_COURSE_POSITION. The no-argument overload above
	 * leaves it unset, so the target falls back to its own default.
	 */
	public static void toTypeCourselUI(Context context,int position) {
		Intent intent = new Intent(context, MineCourseActivity.class);
		intent.putExtra("KEY_COURSE_POSITION", position);
		context.startActivity(intent);
	}
	/**
	 * Same extra as toTypeCourselUI(context, position), but with launch flags. setFlags replaces
	 * any flags already on the Intent. CLEAR_TOP finishes every activity above an existing
	 * MineCourseActivity in its task, so the user lands back on it instead of stacking a second
	 * copy. NEW_TASK allows a non-Activity Context, such as the application, to start it.
	 */
	public static void toTypeCourselUI1(Context context,int position) {
		Intent intent = new Intent(context, MineCourseActivity.class);
		intent.putExtra("KEY_COURSE_POSITION", position);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	public static void toAppointAwardActivity(Context context) {
		Intent intent = new Intent(context, MyAppointActivity.class);
		context.startActivity(intent);
	}

	public static void toAppointManageActivity(Context context) {
		Intent intent = new Intent(context, AppointManageActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Sends appointId for a specific appointment. The no-argument overload below omits it, so the
	 * target must cope with the extra being absent.
	 */
	public static void toThreeGoodStudySlabActivity(Context context,int id) {
		Intent intent = new Intent(context, ThreeGoodStudySlabActivity.class);
		intent.putExtra("appointId", id);
		context.startActivity(intent);
	}

	public static void toThreeGoodStudySlabActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodStudySlabActivity.class);
		context.startActivity(intent);
	}

	public static void toThreeGoodLittleManActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodLittleManActivity.class);
		context.startActivity(intent);
	}

	public static void toThreeGoodLittleManNewActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodLittleManNewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Reuses the KEY_SEARCH_TYPE key name for a type value on a different target than the course
	 * search.
	 */
	public static void toThreeGoodLittleXxxxManActivity(Context context,int type) {
		Intent intent = new Intent(context, ThreeGoodLittleXxxxManActivity.class);
		intent.putExtra("KEY_SEARCH_TYPE", type);
		context.startActivity(intent);
	}

	/**
	 * 立即购买-更多
	 * @param context
	 */
	public static void toMoreOpenCourseActivity(Context context) {
		Intent intent = new Intent(context, MoreOpenCourseActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 成长时间-更多
	 * @param context
	 */
	public static void toMoreGrowthTimeActivity(Context context) {
		// Plain launch; the target decides what "more" content to load.
		Intent intent = new Intent(context, MoreGrowthTimeActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 观看的视频类
	 * @param context
	 */
	public static void toMineGrowthTimeActivity(Context context) {
		// Opens the same screen as toUserCzTimeActivity.
		Intent intent = new Intent(context, MineGrowthTimeActivity.class);
		context.startActivity(intent);
	}
	public static void toParentsThreeGoodEvaluationActivity(Context context) {
		Intent intent = new Intent(context, ParentsThreeGoodEvaluationActivity.class);
		context.startActivity(intent);
	}
	public static void toCheckParentsEvaluateActivity(Context context) {
		Intent intent = new Intent(context, CheckParentsEvaluateActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 三好big 少年课堂课程点评
	 * @param context
	 */
	public static void toCheckYoungEvaluateActivity(Context context) {
		Intent intent = new Intent(context, CheckYoungEvaluateActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 同步课 查看评价
	 * @param context
	 */
	public static void toCheckSigeParentsEvaluateActivity(Context context,int packageId,int enrollInfoId) {
		// Both ids are required ints under packageId and enrollInfoId.
		// toCheckThreeGoodTechterEvaluateActivity uses the same two keys for a different screen.
		Intent intent = new Intent(context, CheckSigeParentsEvaluateActivity.class);
		intent.putExtra("packageId", packageId);
		intent.putExtra("enrollInfoId", enrollInfoId);
		context.startActivity(intent);
	}
	/**
	 * 小满老师 查看评价
	 * @param context
	 */
	public static void toCheckThreeGoodTechterEvaluateActivity(Context context,int packageId,int enrollInfoId) {
		// Same two keys and value types as toCheckSigeParentsEvaluateActivity, but it opens
		// LittleManTeacherCommentActivity. Callers can switch between the two without changing the
		// arguments.
		Intent intent = new Intent(context, LittleManTeacherCommentActivity.class);
		intent.putExtra("packageId", packageId);
		intent.putExtra("enrollInfoId", enrollInfoId);
		context.startActivity(intent);
	}
	/**
	 * 成长时间-我的-兑换记录
	 * @param context
	 */
	public static void toGrowthTimeExchangeRecordActivity(Context context) {
		Intent intent = new Intent(context, GrowthTimeExchangeRecordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 三好城-全家出游
	 * @param context
	 */
	public static void toThreeGoodFamilyTripActivity(Context context,int id) {
		// appointId is always written here, unlike toThreeGoodStudySlabActivity, which has a form
		// without it.
		Intent intent = new Intent(context, ThreeGoodFamilyTripActivity.class);
		intent.putExtra("appointId", id);
		context.startActivity(intent);
	}
	/**
	 * 少年课堂-三好模式
	 * @param context
	 */
	public static void toYoungProgrammeActivity(Context context) {
		Intent intent = new Intent(context, YoungProgrammeActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 我的全家出游
	 * @param context
	 */
	public static void toThreeGoodMyFamilyTripActivity(Context context) {
		Intent intent = new Intent(context, MyFamilyTripActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 我的少年学社
	 * @param context
	 */
	public static void toMyStudySlabActivity(Context context) {
		Intent intent = new Intent(context, MyStudySlabActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 我的出游评价
	 * @param context
	 */
	public static void toThreeGoodMyTripEvaluateActivity(Context context,String activiName,String lessonId,String id) {
		// All three values go out as Strings, including lessonId and id. Other helpers in this
		// class send the "id" key as an int, so the target must read this key as a String.
		Intent intent = new Intent(context, ThreeGoodMyTripEvaluateActivity.class);
		intent.putExtra("activiName", activiName);
		intent.putExtra("lessonId", lessonId);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	/**
	 * 全家出游-课程分类
	 * @param context
	 */
	public static void toThreeGoodFamilyTripClassifyActivity(Context context,List<ProductCategory> list,int position) {
		// The List is cast to Serializable before it is stored. The cast succeeds for list types
		// such as ArrayList, but throws ClassCastException at runtime if the caller passes a list
		// implementation that is not Serializable. position travels separately under "position"
		// and is meant to index into that same list, so with a list of 3 categories it would be 0
		// to 2.
		Intent intent = new Intent(context, ThreeGoodFamilyTripClassifyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("list", (Serializable) list);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * 少年学社-课程分类
	 * @param context
	 */
	public static void toThreeGoodStudySlabClassifyActivity(Context context,List<ProductCategory> list,int position) {
		// Same Bundle layout and the same cast rule as toThreeGoodFamilyTripClassifyActivity, with
		// a different target.
		Intent intent = new Intent(context, ThreeGoodStudySlabClassifyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("list", (Serializable) list);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * 全家出游-附近
	 * @param context
	 */
	public static void toThreeGoodNearbyFamilyTripActiviy(Context context) {
		Intent intent = new Intent(context, ThreeGoodNearbyFamilyTripActiviy.class);
		context.startActivity(intent);
	}

	/**
	 * 少年学社-附近
	 * @param context
	 */
	public static void toThreeGoodNearbyStudySlabActiviy(Context context) {
		Intent intent = new Intent(context, ThreeGoodNearbyStudySlabActiviy.class);
		context.startActivity(intent);
	}
	
	/**
	 * 全家出游-更多活动
	 * @param context
	 */
	public static void toThreeGoodFamilyActiveActiviy(Context context) {
		Intent intent = new Intent(context, ThreeGoodFamilyActiveActiviy.class);
		context.startActivity(intent);
	}
	/**
	 * 少年课堂-更多活动
	 * @param context
	 */
	public static void toThreeGoodStudySlabActiveActiviy(Context context) {
		Intent intent = new Intent(context, ThreeGoodStudySlabActiveActiviy.class);
		context.startActivity(intent);
	}
	/**
	 * 签到记录
	 * @param context
	 */
	public static void toCourseSignInRecordActivity(Context context) {
		Intent intent = new Intent(context, CourseSignInRecordActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 签到记录
	 * @param context
	 */
	public static void toCourseSignInRecordActivity(Context context,int lessonId) {
		// Adds lessonId to the sign-in record screen. The overload above omits it, so the target
		// must treat a missing lessonId as its own default case.
		Intent intent = new Intent(context, CourseSignInRecordActivity.class);
		intent.putExtra("lessonId",lessonId);
		context.startActivity(intent);
	}
	/**
	 * 回复列表
	 * @param context
	 */
	public static void toMessageListActivity(Context context) {
		Intent intent = new Intent(context, MessageListActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 评论列表
	 * @param context
	 */
	public static void toFamilyTripMoreCommentActiviy(Context context,int id) {
		// The comment list is keyed by the trip item's "id" only; no type or paging values are
		// sent.
		Intent intent = new Intent(context, FamilyTripMoreCommentActiviy.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	/**
	 * 少年课堂出游活动详情
	 * @param context
	 */
	public static void toThreeGoodStudySlabActiveDetailActivity(Context context,int id,int appointId) {
		// Sends the activity id and the appointment id as two separate ints. The family-trip
		// detail helper below uses the same pair of keys.
		Intent intent = new Intent(context, ThreeGoodStudySlabActiveDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("appointId", appointId);
		context.startActivity(intent);
	}

	/**
	 * 全家出游活动详情
	 * @param context
	 */
	public static void toThreeGoodFamilyTripActiveDetailActivity(Context context,int id,int appointId) {
		Intent intent = new Intent(context, ThreeGoodFamilyTripActiveDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("appointId", appointId);
		context.startActivity(intent);
	}
	
	/**
	 * 全家出游-搜索
	 * @param context
	 */
	public static void toThreeGoodFamilySearchActiviy(Context context,int from) {
		// The caller's origin goes under KEY_FAMILY_SEARCH. The study-slab search helper below
		// writes the same key, so both search screens read one name.
		Intent intent = new Intent(context, ThreeGoodFamilySearchActiviy.class);
		intent.putExtra("KEY_FAMILY_SEARCH", from);
		context.startActivity(intent);
	}
	/**
	 * 少年课堂-搜索
	 * @param context
	 */
	public static void toThreeGoodStudySlabSearchActiviy(Context context,int from) {
		// Uses KEY_FAMILY_SEARCH as well, even though the target is the study-slab search.
		Intent intent = new Intent(context, ThreeGoodStudySlabSearchActiviy.class);
		intent.putExtra("KEY_FAMILY_SEARCH", from);
		context.startActivity(intent);
	}

	public static void toCourseMarketlUI(Context context) {
		Intent intent = new Intent(context, IndexNewActivity.class);
		context.startActivity(intent);
	}

	public static void toSplashlUI(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The one helper here with a login gate: it asks isUserLogin first. It opens either the login
	 * screen or the recommendation list, never both.
	 */
	public static void toRecommendOrgListUI(Context context) {
		if (!NavigationUtils.isUserLogin()) {
			// When no user is logged in, only LoginActivity is started. Nothing here reopens the
			// recommended list after login succeeds, so the user has to navigate to it again.
			NavigationUtils.toLoginUI(context);
		} else {
			Intent intent = new Intent(context, RecommendOrgListActivity.class);
			context.startActivity(intent);
		}
	}

	public static void toOrgCommentListUI(Context context) {
		Intent intent = new Intent(context, OrgCommentListActivity.class);
		context.startActivity(intent);
	}
	/**
	 * A course-scoped list, marked with isCorurse and courseId. Passing a boxed Boolean means a
	 * null flag is stored as null. A call like toOrgCommentListUI(ctx, 12, true) binds here after
	 * autoboxing true.
	 */
	public static void toOrgCommentListUI(Context context,int courseId,Boolean isCorurse) {
		Intent intent = new Intent(context, OrgCommentListActivity.class);
		intent.putExtra("isCorurse", isCorurse);
		intent.putExtra("courseId", courseId);
		context.startActivity(intent);
	}
	/**
	 * lessonId is the only extra sent; the statistics screen loads its data from it.
	 */
	public static void toStatisticalListActivity(Context context,int lessonId) {
		Intent intent = new Intent(context, StatisticalListActivity.class);
		intent.putExtra("lessonId", lessonId);
		context.startActivity(intent);
	}
	public static void toDifcoursesdifelementsActivity(Context context,int lessonId) {
		Intent intent = new Intent(context, DifcoursesdifelementsActivity.class);
		intent.putExtra("lessonId", lessonId);
		context.startActivity(intent);
	}
	/**
	 * An organisation-scoped list. isCorurse is forced to false, and the id goes under KEY_ORG_ID
	 * rather than courseId. A call like toOrgCommentListUI(ctx, 12) binds here because it has
	 * exactly two arguments.
	 */
	public static void toOrgCommentListUI(Context context,int orgId) {
		Intent intent = new Intent(context, OrgCommentListActivity.class);
		intent.putExtra("isCorurse", false);
		intent.putExtra("KEY_ORG_ID", orgId);
		context.startActivity(intent);
	}

	public static void toOrgMoreListUI(Context context) {
		Intent intent = new Intent(context, OrgMoreListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Requires an Activity because it uses startActivityForResult with request code 0, so the
	 * result returns to that Activity's onActivityResult. The same url is written under both
	 * videoAbsoluteUrl and videoUrl, so the player finds it whichever key it reads.
	 */
	public static void toPlayVideoUI(Activity context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", url);
		intent.putExtra("videoUrl", url);
		context.startActivityForResult(intent, 0);
	}

	/**
	 * Sends an Advertisement object under KEY_COURSE_AD instead of a url. Only one of the two
	 * input styles is present per launch.
	 */
	public static void toPlayVideoUI(Activity context, Advertisement adv) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("KEY_COURSE_AD", adv);
		context.startActivityForResult(intent, 0);
	}
	/**
	 * Goes to SpecVideoPlayActivity, the same player that toPlayVideoUI opens.
	 */
	public static void toPlayVideoUI1(Activity context,SpecialVideo specialVideo, int type) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("KEY_GROWTH_TIME", specialVideo);
		intent.putExtra("TYPE_PUBLIC_OR_GROWTH", type);
		context.startActivityForResult(intent, 0);
	}
	/**
	 * Same player as toPlayVideoUI1. type travels as "TYPE_PUBLIC_OR_GROWTH" next to the video
	 * object, with request code 0.
	 */
	public static void toPlayVideoUI(Activity context,SpecialVideo specialVideo, int type) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("KEY_GROWTH_TIME", specialVideo);
		intent.putExtra("TYPE_PUBLIC_OR_GROWTH", type);
		context.startActivityForResult(intent, 0);
	}
	/**
	 * Builds the same Intent as toPlayVideoUI(Activity, String): the same target, the same two url
	 * keys and request code 0.
	 */
	public static void toPlayMVideoUI(Activity context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", url);
		intent.putExtra("videoUrl", url);
		context.startActivityForResult(intent, 0);
	}
	/**
	 * Adds the "IsLoacd" flag to the url launch. A null Boolean is stored as
	 * a null extra.
	 */
	public static void toPlayMVideoUI(Activity context, String url,Boolean IsLoacd) {
		Intent intent = new Intent();
		intent.setClass(context, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", url);
		intent.putExtra("videoUrl", url);
		intent.putExtra("IsLoacd", IsLoacd);
		context.startActivityForResult(intent, 0);
	}

	/**
	 * Plain launch of the pay-password screen, with no login check.
	 */
	public static void toSetPayPwdUI(Context context) {
		Intent intent = new Intent(context, SetPayPasswordActivity.class);
		context.startActivity(intent);
	}

	public static void toCourseVideoDetailUI(Context context) {
		// The null literal binds to the Advertisement overload, the only two-argument form, so
		// OpenCourseDetailActivity receives a null KEY_COURSE_AD extra.
		toCourseVideoDetailUI(context, null);
	}

	public static void toCourseVideoDetailUI(Context context, Advertisement adv) {
		Intent intent = new Intent(context, OpenCourseDetailActivity.class);
		intent.putExtra("KEY_COURSE_AD", adv);
		context.startActivity(intent);
	}
	/**
	 * Opens OpenCourseDetailActivity. The three-argument toCourseVideoDetailUI with an
	 * Advertisement opens CourseDetailActivity instead, although both send the same two keys.
	 */
	public static void toOpenCourseVideoDetailUI(Context context, Advertisement adv,int type) {
		Intent intent = new Intent(context, OpenCourseDetailActivity.class);
		intent.putExtra("KEY_COURSE_AD", adv);
		intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", type);
		context.startActivity(intent);
	}

	/**
	 * Same keys as toOpenCourseVideoDetailUI, but the target is CourseDetailActivity, so the
	 * choice between the two methods decides which screen opens.
	 */
	public static void toCourseVideoDetailUI(Context context, Advertisement adv,int type) {
		Intent intent = new Intent(context, CourseDetailActivity.class);
		intent.putExtra("KEY_COURSE_AD", adv);
		intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", type);
		context.startActivity(intent);
	}
	/**
	 * Sends only the advertisement id under KEY_ARG_ADVERTISMENT_ID with the click type. No
	 * KEY_COURSE_AD object is sent, so the target has to fetch the advertisement by id.
	 */
	public static void toCourseVideoDetailUI(Context context, int advertisementId ,int type) {
		Intent intent = new Intent(context, OpenCourseDetailActivity.class);
		intent.putExtra("KEY_ARG_ADVERTISMENT_ID", advertisementId);
		intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", type);
		context.startActivity(intent);
	}
	/**
	 * 我的测试
	 * @param context
	 * @return
	 */
	public static boolean toStarAppMainUI(Context context) {
		// 明确指定Intent要启动的类名
		Intent intent = new Intent();
		// The target is another app, named by fixed package and class strings, so this launch does
		// not depend on any class in this project.
		intent.setComponent(new ComponentName("com.app.star", "com.app.star.ui.HomeActivity"));
		// NEW_TASK starts the other app's activity in its own task rather than on this app's back
		// stack. It also lets a non-Activity Context make the call.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			// Only ActivityNotFoundException is turned into false, meaning no matching activity is
			// installed. Other exceptions, such as a SecurityException for a component that is not
			// exported, are not caught and reach the caller.
			return false;
		}
	}
	/**
	 * 错题集中营
	 * @param context
	 * @return
	 */
	public static boolean toErrorTestUI(Context context) {
		// 明确指定Intent要启动的类名
		Intent intent = new Intent();
		// Same launch pattern and result contract as toStarAppMainUI, with a different class in
		// the same external package.
		intent.setComponent(new ComponentName("com.app.star", "com.app.star.ui.ErrorJiZhongYingActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	/**
	 * 适龄自我评测
	 * @param context
	 * @return
	 */
	public static boolean toClickResultUI(Context context) {
		// 明确指定Intent要启动的类名
		Intent intent = new Intent();
		// Same launch pattern and result contract again: true once startActivity returns, false
		// only when the component cannot be found.
		intent.setComponent(new ComponentName("com.app.star", "com.app.star.ui.ClickMySuccessResultActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 判断当前设备是否存在目标app
	 * appName 要导航的app包名
	 */
	public static boolean isExistApp(Context context, String appName) {
		// Starts false, so a missing PackageManager or an empty package list both report that the
		// app is absent.
		boolean existThisApp = false;
		PackageManager packageManager = context.getPackageManager();

		if (packageManager != null) {
			// Flag 0 asks only for basic PackageInfo, which is enough because only packageName is
			// compared. The scan is linear over every package the call returns.
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

			for (PackageInfo packageInfo : pinfo) {
				if (packageInfo.packageName != null) {
					// The match is exact and case-sensitive. For example, with packages [a, b,
					// appName] the loop sets true on the third entry and breaks. A null appName
					// never matches, because equals(null) is false.
					if (packageInfo.packageName.equals(appName)) {
						existThisApp = true;
						break;
					}
				}
			}
		}
		return existThisApp;
	}

	public static boolean isUserLogin() {
		// Reads the login state from the application object on every call, with no caching here,
		// so the result reflects the current session each time.
		return StarApplication.getApplication().isUserLogin();
	}

	public static void toLoginUI(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void toLoginUI(Context context,String key) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Passes a type to LoginActivity. The no-argument toLoginUI leaves it unset, so the login
	 * screen must handle its absence.
	 */
	public static void toLoginUI(Context context,int type) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Plain launch of the registration screen; no extras are passed.
	 */
	public static void toRegisternUI(Context context) {
		Intent intent = new Intent(context, RegisterNewNewCodeActivity.class);
		context.startActivity(intent);
	}

	public static void toUserInfoUI(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	public static void toOnlineRechargeUI(Context context) {
		Intent intent = new Intent(context, XingBiChongZhiActivity.class);
		context.startActivity(intent);
	}

	public static void toWelcomeUI(Context context) {
		// Opens SplashNew4Activity, a different class from the SplashActivity used by toSplashlUI.
		Intent intent = new Intent(context, SplashNew4Activity.class);
		context.startActivity(intent);
	}

	public static void toFundChangeUI(Context context) {
		// Same target as toMingXiNewActivity below; this one builds the Intent directly instead of
		// going through toUI.
		Intent intent = new Intent(context, MingXiNewActivity.class);
		context.startActivity(intent);
	}

	public static void toTestMultiStatusViewUI(Context context) {
		Intent intent = new Intent(context, TestMultiStatusViewActivity.class);
		context.startActivity(intent);
	}

	public static void toCheckAppStarActivity(Context context,String title){
		Intent intent = new Intent(context, CheckStarAppActivity.class);
		// The title string goes under KEY_ARG_TITLE. A null title is stored as a null extra.
		intent.putExtra("KEY_ARG_TITLE", title);
		context.startActivity(intent);
	}
	
	public static void toThreeGoodCourseUI(Context context) {
		// Goes through toUI, so a null Context throws the toUI RuntimeException here.
		// toThreeGoodComboUI and toThreeGoodCombo open the same screen the same way.
		toUI(context, ThreeGoodCourseActivity.class);
	}
	public static void toImageViewScaleActivity(Context context,String imagePath) {
		Intent intent = new Intent(context, ImageViewScaleActivity.class);
		// imagePath is passed as given; this method does not check whether the path exists.
		intent.putExtra("imagePath", imagePath);
		context.startActivity(intent);
	}
	
	public static void toThreegoodPackageNewActivity(Context context) {
		toUI(context, ThreegoodPackageNewActivity.class);
	}
	/**
	 * Adds position to ThreegoodPackageNewActivity. The no-argument overload above goes through
	 * toUI with no extras.
	 */
	public static void toThreegoodPackageNewActivity(Context context,int position) {
		Intent intent = new Intent(context, ThreegoodPackageNewActivity.class);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
	public static void toThreeGoodCourseUI(Context context,int id) {
		// Despite sharing a name with the no-argument toThreeGoodCourseUI, this overload opens
		// ThreegoodPackageNewActivity with an "id" extra rather than ThreeGoodCourseActivity.
		Intent intent = new Intent(context, ThreegoodPackageNewActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	public static void toStudyingSelectionActivity(Context context) {
		toUI(context, StudyingSelectionActivity.class);
	}
	public static void toStudyingSelectionDetailActivity(Context context,Book book,int type) {
		// Uses the keys "book" and "type". toThreeGoodSecretDetailUI uses the same two keys for a
		// different screen.
		Intent intent = new Intent(context, StudyingSelectionDetailActivity.class);
		intent.putExtra("book", book);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	public static void toMyThreeGoodPackageActivity(Context context) {
		toUI(context, MyThreeGoodPackageActivity.class);
	}

	public static void toOrgDetailUI(Context context, OrganizationInfo org,int lessonId) {
		// Built as a Bundle so it can go through toUI and its null check. The OrganizationInfo
		// goes under KEY_ORG, the same key OrgDetailActivity reads for an OrgClasses, but here the
		// target is ThreeGoodOrgDetail.
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ORG", org);
		bundle.putInt("KEY_LESSON_ID", lessonId);
		toUI(context, ThreeGoodOrgDetail.class, bundle);
	}
	
	public static void toActivityDetailUI(Context context) {
		toUI(context, ThreeGoodActivityDetail.class);
	}
	
	public static void toMessageDetailActivity(Context context,int commentId,int replyId) {
		// Both ids are always sent, so the target can point at a specific reply inside a comment
		// thread.
		Intent intent=new Intent(context, MessageDetailActivity.class);
		intent.putExtra("commentId", commentId);
		intent.putExtra("replyId", replyId);
		context.startActivity(intent);
	}
	
	public static void toFixPackageCourseActivity(Context context,CoursePackage coursePackage) {
		// Sends the package under KEY_ARG_COURSE_PACKAGE to ThreeGoodCourseDetailActivity, the
		// same key and target as toGoodCourseDetailUI(Context, CoursePackage). That one goes
		// through toUI and its null check.
		Intent intent = new Intent(context, ThreeGoodCourseDetailActivity.class);
		intent.putExtra("KEY_ARG_COURSE_PACKAGE", coursePackage);
		context.startActivity(intent);
	}
	public static void toThreeGoodAppointActivity(Context context,int mId) {
		Intent intent = new Intent(context, ThreeGoodAppointActivity.class);
		// The id is sent under the literal key "mId", which the target must read exactly as
		// written.
		intent.putExtra("mId", mId);
		context.startActivity(intent);
	}
	/**
	 * 已经点评的要素
	 * @param context
	 */
	public static void toElementsHaveEvaluateActivity(Context context) {
		toUI(context, ThreeGoodEvaluateActivity.class);
	}
	/**
	 * 成长时间明细
	 */
	public static void toMingXiNewActivity(Context context) {
		toUI(context, MingXiNewActivity.class);
	}
	/**
	 * 收益明细
	 */
	public static void toIncomeMingXiNewActivity(Context context) {
		toUI(context, IncomeMingXiNewActivity.class);
	}
	/**
	 * 收益明细详情
	 */
	public static void toIncomeMingXiNewDetailActivity(Context context) {
		toUI(context, IncomeMingXiNewDetailActivity.class);
	}
	/**
	 * 收益说明
	 */
	public static void toIncomeExplainActivity(Context context) {
		toUI(context, IncomeExplainActivity.class);
	}
	/**
	 * 我的课本
	 */
	public static void toMineCardActivity(Context context) {
		toUI(context, MineCardActivity.class);
	}
	/**
	 * 账单
	 */
	public static void toCourseThreeGoodBillActivity(Context context) {
		toUI(context, CourseThreeGoodBillActivity.class);
	}
	/**
	 * 教育基金
	 */
	public static void toEducationalFundActivity(Context context) {
		toUI(context, EducationalFundActivity.class);
	}
	/**
	 * 三好账单-详情
	 */
	public static void toThreegoodBillDatailsActivity(Context context) {
		toUI(context, ThreegoodBillDatailsActivity.class);
	}
	/**
	 * 转账明细
	 */
	public static void toTransferAccountsActivity(Context context) {
		toUI(context, TransferAccountsActivity.class);
	}
	/**
	 * 金币兑换
	 */
	public static void toCoinsExchangeActivity(Context context) {
		toUI(context, CoinsExchangeActivity.class);
	}
	/**
	 * 公告
	 */
	public static void toNoticeDialogActivity(Context context,Notice notice) {
		Intent intent=new Intent(context, NoticeDialogActivity.class);
		// Sends the Notice object whole under "notice"; no id-based form exists here.
		intent.putExtra("notice", notice);
		context.startActivity(intent);
	}
	/**
	 * 荐书-编辑
	 * @param context
	 */
	public static void toEditReadingsActivity(Context context) {
		toUI(context, EditReadingsActivity.class);
	}
	
	public static void toThreegoodNewGrowingCourseBigClassifyActivity(Context context,int type) {
		Intent intent = new Intent(context, ThreegoodNewGrowingCourseBigClassifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// Only "type" reaches the target: the Bundle goes through toUI, which builds its own
		// Intent from the class.
		toUI(context, ThreegoodNewGrowingCourseBigClassifyActivity.class, bundle);
	}
	public static void toThreegoodNewGrowingCourseBigClassifyActivity(Context context,int type,ProductCategory productCategory,ArrayList<ProductCategory> list) {
		Intent intent = new Intent(context, ThreegoodNewGrowingCourseBigClassifyActivity.class);
		Bundle bundle = new Bundle();
		// A typed ArrayList needs no cast for putSerializable. The chosen category goes under
		// KEY_CLASSIFY_POJO and the full list under KEY_LIST, so the target can tell which list
		// entry was picked.
		bundle.putSerializable("KEY_LIST", list);
		bundle.putInt("type", type);
		bundle.putSerializable("KEY_CLASSIFY_POJO", productCategory);
		toUI(context, ThreegoodNewGrowingCourseBigClassifyActivity.class, bundle);
	}
	
	/**
	 * 批注内容
	 * @param context
	 */
	public static void toPostilContentActivity(Context context) {
		toUI(context, PostilContentActivity.class);
	}
	/**
	 * 每日头条
	 * @param context
	 */
	public static void toEveryDayHeadlinesActivity(Context context) {
		toUI(context, EveryDayHeadlinesActivity.class);
	}
	/**
	 * 每日头条详情
	 * @param context
	 */
	public static void toEveryDayHeadlinesDetailActivity(Context context) {
		toUI(context, EveryDayHeadlinesDetailActivity.class);
	}
	
	public static void toThreeGoodComboUI(Context context) {
		toUI(context, ThreeGoodCourseActivity.class);
	}

	public static void toThreeGoodgGrowingCourseActivity(Context context, int type) {
		// Forwards an empty keyword, so the target gets "" under KEY_SEARCH_KEYWORD rather than no
		// extra.
		toThreeGoodgGrowingCourseUI(context, type, "");
	}
	public static void toThreeGoodgGrowingSearchActivity(Context context, int type) {
		// Delegates to the three-argument search helper with "". Despite the name, it opens
		// ThreeGoodNewGrowingSearchActivity.
		toThreeGoodNewGrowingSearchActivity(context, type, "");
	}

	public static void toThreegoodNewGrowingCourseActivity(Context context, int type) {
		// Empty-keyword shortcut for ThreegoodNewGrowingCourseActivity.
		toThreeGoodgNewGrowingCourseUI(context, type, "");
	}
	/**
	 * Same two keys as toCourseOrgSearchUI. Only the target class differs between this method and
	 * the next two.
	 */
	public static void toThreeGoodgNewGrowingCourseUI(Context context, int type,String keyword) {
		Intent intent = new Intent(context, ThreegoodNewGrowingCourseActivity.class);
		intent.putExtra("KEY_SEARCH_TYPE", type);
		intent.putExtra("KEY_SEARCH_KEYWORD", keyword);
		context.startActivity(intent);
	}

	public static void toThreeGoodgGrowingCourseUI(Context context, int type,String keyword) {
		// Targets the older ThreeGoodgGrowingCourseActivity with the shared search keys.
		Intent intent = new Intent(context, ThreeGoodgGrowingCourseActivity.class);
		intent.putExtra("KEY_SEARCH_TYPE", type);
		intent.putExtra("KEY_SEARCH_KEYWORD", keyword);
		context.startActivity(intent);
	}
	public static void toThreeGoodNewGrowingSearchActivity(Context context, int type,String keyword) {
		Intent intent = new Intent(context, ThreeGoodNewGrowingSearchActivity.class);
		intent.putExtra("KEY_SEARCH_TYPE", type);
		intent.putExtra("KEY_SEARCH_KEYWORD", keyword);
		context.startActivity(intent);
	}
	
	public static void toThreeGoodCombo(Context context) {
		// Same screen as toThreeGoodCourseUI and toThreeGoodComboUI.
		toUI(context, ThreeGoodCourseActivity.class);
	}
	
	public static void toThreeGoodCourseChooseUI(Context context) {
		toUI(context, ThreeGoodCourseChooseActivity.class);
	}
	/**
	 * 头条  搜索列表
	 * @param context 
	 */
	public static void toThreeGoodHeadLineSearchActivity(Context context) {
		Intent intent = new Intent(context, ThreeGoodHeadLineSearchActivity.class);
		context.startActivity(intent);
	}
	public static void toThreeGoodCourseChooseUI(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		// The package object goes under KEY_ARG_COURSE_PACKAGE. The other overloads of this method
		// add one extra value each on top of this layout.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context, ThreeGoodCourseChooseActivity.class, bundle);
	}
	public static void toThreeGoodCourseChooseUI(Context context, CoursePackage coursePackage,int type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		// Adds the type under KEY_CLASS_CARD to the package layout above.
		bundle.putInt("KEY_CLASS_CARD", type);
		toUI(context, ThreeGoodCourseChooseActivity.class, bundle);
	}
	public static void toThreeGoodCourseChooseUI(Context context, int coursePackageId) {
		Bundle bundle = new Bundle();
		// The id-only form stores a primitive int under KEY_ARG_COURSE_PACKAGE_ID, with no package
		// object.
		bundle.putInt("KEY_ARG_COURSE_PACKAGE_ID", coursePackageId);
		toUI(context, ThreeGoodCourseChooseActivity.class, bundle);
	}
	public static void toThreeGoodCourseChooseUI(Context context, CoursePackage coursePackage, boolean isNeedShowDetail) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		// Adds KEY_ARG_IS_NEED_SHOW_DETAIL. The other overloads omit it, so the target sees its
		// default in those cases.
		bundle.putBoolean("KEY_ARG_IS_NEED_SHOW_DETAIL", isNeedShowDetail);
		toUI(context, ThreeGoodCourseChooseActivity.class, bundle);
	}
	public static void toThreeGoodSecretPackageChooseUI(Context context, CoursePackage coursePackage,int id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		// Same layout as the choose helpers, plus an "id" int, for
		// ThreeGoodSecretPackageChooseActivity.
		bundle.putInt("id", id);
		toUI(context, ThreeGoodSecretPackageChooseActivity.class, bundle);
	}
	public static void toThreeGoodSecretPackageChooseUI(Context context, CoursePackage coursePackage, boolean isNeedShowDetail,int id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		bundle.putBoolean("KEY_ARG_IS_NEED_SHOW_DETAIL", isNeedShowDetail);
		bundle.putInt("id", id);
		toUI(context, ThreeGoodSecretPackageChooseActivity.class, bundle);
	}
	public static void toThreeGoodCoursePacakageDetailUI(Context context, int packageId) {
		Bundle bundle = new Bundle();
		// The int is autoboxed and stored through putSerializable as an Integer.
		// toThreeGoodCourseChooseUI(int) uses putInt for the same key name on a different screen.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE_ID", packageId);
		toUI(context, ThreeGoodPackageCourseDetailActivity.class, bundle);
	}

	public static void toThreeGoodCoursePacakageDetailUI(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context, ThreeGoodPackageCourseDetailActivity.class, bundle);
	}
	public static void toThreeGoodMyCourseUI(Context context) {
		toUI(context, ThreeGoodMyCourseActivity.class);
	}

	public static void toOrgTeacherUI(Context context) {
		toUI(context, OrgTeacherListActivity.class);
	}
	public static void toOrgTeacherUI(Context context,int orgId) {
		Bundle bundle = new Bundle();
		// The org id is stored as a boxed Integer through putSerializable. toOrgDetailUI(int)
		// sends the same key name with putExtra(int).
		bundle.putSerializable("KEY_ORG_ID", orgId);
		toUI(context, OrgTeacherListActivity.class, bundle);
	}
	
	/**
	 * Opens ThreeGoodOrgDetail with the same keys that toOrgDetailUI uses for it.
	 */
	public static void toThreeGoodOrgDetailUI(Context context, OrganizationInfo org,int lessonId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ORG", org);
		bundle.putInt("KEY_LESSON_ID", lessonId);
		toUI(context, ThreeGoodOrgDetail.class, bundle);
	}
	public static void toThreeGoodSecretDetailUI(Context context, Book book,int type) {
		Bundle bundle = new Bundle();
		// Same "book" and "type" keys as toStudyingSelectionDetailActivity, routed through toUI to
		// ThreeGoodSecretDetail.
		bundle.putSerializable("book", book);
		bundle.putInt("type", type);
		toUI(context, ThreeGoodSecretDetail.class, bundle);
	}

	public static void toThreeGoodSNDetailUI(Context context, TrainLesson trainLesson) {
		Bundle bundle = new Bundle();
		// The lesson travels under the literal key KEY_TRAINLESSION to ThreeGoodActivityDetail.
		// toActivityDetailUI opens the same screen without it.
		bundle.putSerializable("KEY_TRAINLESSION", trainLesson);
		toUI(context, ThreeGoodActivityDetail.class, bundle);
	}
	public static void toCourseCommentUI(Context context, TrainLesson trainLesson,int orderId) {
		Intent intent = new Intent(context, GoodLearningAddCommentActivity.class);
		// trainLesson is dereferenced before any launch, so a null lesson throws
		// NullPointerException and nothing starts. Only its id and parameter are sent, not the
		// object.
		intent.putExtra("mLessonId", trainLesson.getId());
		intent.putExtra("parameter", trainLesson.getParameter());
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}
	public static void toThreeGoodSecretPackageUI(Context context) {
		// The no-argument form opens ThreegoodSecretNewActivity, the same as
		// toThreegoodSecretNewActivity. The int overload below opens
		// ThreeGoodSecretPackageActivity instead.
		toUI(context, ThreegoodSecretNewActivity.class);
	}
	public static void toThreegoodSecretNewActivity(Context context) {
		toUI(context, ThreegoodSecretNewActivity.class);
	}
	public static void toThreeGoodSecretPackageUI(Context context,int id) {
		Intent intent = new Intent(context, ThreeGoodSecretPackageActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	public static void toThreeGoodSecretPackageAndShowFixPackageUI(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		// The flag is always true on this path. The package goes under KEY_COURSE_PACKAGE, without
		// the ARG used by most other package helpers.
		bundle.putBoolean("KEY_IS_NEED_SHOW_FIX_PACKAGE", true);
		bundle.putSerializable("KEY_COURSE_PACKAGE", coursePackage);
		toUI(context, ThreeGoodSecretPackageActivity.class, bundle);
	}
	
	public static void toMyThreeGoodSecretActivity(Context context) {
		toUI(context, MyThreeGoodSecretActivity.class);
	}
	public static void toThreeGoodSecretPackageCourseDetailActivity(Context context, BookSecret coursePackage) {
		Bundle bundle = new Bundle();
		// KEY_ARG_COURSE_PACKAGE here holds a BookSecret, not a CoursePackage. The same key name
		// carries different types depending on the target screen.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context,  ThreeGoodSecretPackageCourseDetailActivity.class, bundle);
	}
	public static void toThreeGoodMySecretPacakageOrderDetailActivity(Context context, BookSecret coursePackage,int type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		// Adds the goods status under KEY_GOODS_STATUS next to the BookSecret.
		bundle.putInt("KEY_GOODS_STATUS", type);
		toUI(context,  ThreeGoodMySecretPacakageOrderDetailActivity.class, bundle);
	}
	public static void toStudyingSelectionActivity(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		// A CoursePackage is stored under KEY_BOOK_SECRET_POJO; the key name does not match the
		// value's type.
		bundle.putSerializable("KEY_BOOK_SECRET_POJO", coursePackage);
		toUI(context, StudyingSelectionActivity.class, bundle);
	}
	public static void toThreeGoodHeadLineActivity(Context context) {
		toUI(context, ThreeGoodHeadLineActivity.class);
	}
	/**
	 * 荐书
	 * @param context
	 */
	public static void toReadingsActivity(Context context) {
		toUI(context, ReadingsActivity.class);
	}

	/**
	 * 交费记录
	 * @param context
	 */
	public static void toPayRecordActivity(Context context) {
		toUI(context, PayRecordActivity.class);
	}
	
	public static void toTodayNewsDetailUI(Context context, Invitation invitation) {
		Bundle bundle = new Bundle();
		// Passes the full Invitation. The overload below sends only its id, so the detail screen
		// must accept either key.
		bundle.putSerializable("KEY_ARG_INVITATION", invitation);
		toUI(context, EveryDayHeadlinesDetailActivity.class, bundle);
	}
	public static void toTodayNewsDetailUI(Context context, int invitationId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_ARG_INVITATION_ID", invitationId);
		toUI(context, EveryDayHeadlinesDetailActivity.class, bundle);
	}
	
	public static void toCustomerDemandUI(Context context, CoursePackageOrder coursePackageOrder,int type) {
		Bundle bundle = new Bundle();
		// The three toCustomerDemandUI overloads write different object types under the same
		// KEY_ARG_COURSE_PACKAGE key. CustomerDemandActivity therefore has to check which type it
		// received.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackageOrder);
		bundle.putInt("KEY_ARG_TYPE", type);
		toUI(context, CustomerDemandActivity.class, bundle);
	}
	public static void toCustomerDemandUI(Context context, BookSecret bookSecretOrder,int type,int which) {
		Bundle bundle = new Bundle();
		// Writes a BookSecret under the shared key, together with type under KEY_ARG_TYPE.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", bookSecretOrder);
		bundle.putInt("KEY_ARG_TYPE", type);
		toUI(context, CustomerDemandActivity.class, bundle);
	}
	public static void toCustomerDemandUI(Context context, BookSecretOrder bookSecretOrder,int type) {
		Bundle bundle = new Bundle();
		// Writes a BookSecretOrder under the shared key, with the same KEY_ARG_TYPE.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", bookSecretOrder);
		bundle.putInt("KEY_ARG_TYPE", type);
		toUI(context, CustomerDemandActivity.class, bundle);
	}
	public static void toEditReadingUI(Context context) {
		// Same screen as toEditReadingsActivity, with no Bundle.
		toUI(context, EditReadingsActivity.class);
	}
	public static void toEditReadingUI(Activity context,int id,Book book) {
		Intent intent=new Intent(context, EditReadingsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putSerializable("KEY_ARG_BOOK", book);
		intent.putExtras(bundle);
		// Request code 100 marks this result in the caller's onActivityResult, so the caller can
		// tell it apart from the code 0 used by the video helpers. The id and KEY_ARG_BOOK travel
		// in one Bundle.
		context.startActivityForResult(intent, 100);
	}

	public static void toReadingsListUI(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		// Reuses KEY_ARG_COURSE_PACKAGE for ReadingsActivity. toReadingsActivity opens the same
		// screen without it.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context, ReadingsActivity.class, bundle);
	}

	public static void toGoodCourseDetailUI(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context, ThreeGoodCourseDetailActivity.class, bundle);
	}
	/**
	 * 课卡
	 * @param context
	 * @param coursePackage
	 */
	public static void toClassCardActivity(Context context, CoursePackage coursePackage) {
		Bundle bundle = new Bundle();
		// The class-card screen receives the package under KEY_ARG_COURSE_PACKAGE, like the detail
		// helpers.
		bundle.putSerializable("KEY_ARG_COURSE_PACKAGE", coursePackage);
		toUI(context, ClassCardActivity.class, bundle);
	}
	public static void toGoodCourseDetailUI(Context context, int pacakageId) {
		Bundle bundle = new Bundle();
		// The id-only entry to ThreeGoodCourseDetailActivity; no package object is present on this
		// path.
		bundle.putInt("KEY_ARG_COURSE_PACKAGE_ID", pacakageId);
		toUI(context, ThreeGoodCourseDetailActivity.class, bundle);
	}
	
	public static void toThreeGoodMySlabOrderUI(Context context) {
		toUI(context, ThreeGoodMySlabOrderActivity.class);
	}
	/**
	 * 即log时间
	 */
	public static void toJiLuActivity(Context context) {
		// Plain launch; none of the four time screens in this group takes extras.
		Intent intent=new Intent(context, JiLuActivity.class);
		context.startActivity(intent);
		
	}
	/**
	 * 累计时间
	 */
	public static void toLeiJiActivity(Context context) {
		Intent intent=new Intent(context, LeiJiActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 今日时间
	 */
	public static void toJinRiActivity(Context context) {
		Intent intent=new Intent(context, JinRiActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 明细时间
	 */
	public static void toMingXiActivity(Context context) {
		Intent intent=new Intent(context, MingXiActivity.class);
		context.startActivity(intent);
	}
	/**用户设置
	 * @param context
	 */
	public static void toUserSettingUI(Context context) {
		// Opens DatumActivityNew for user settings, with no extras.
		Intent intent = new Intent(context, DatumActivityNew.class);
		context.startActivity(intent);
	}
	/**
	 * 家庭自评模式界面
	 * @param context
	 */
	public static void toFamilySelfAssessModelActivity(Context context) {
		Intent intent = new Intent(context, FamilySelfAssessModelActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 家庭自评模式界面 KEY_COURSE_POSITION
	 * @param context
	 */
	public static void toFamilySelfAssessModelActivity(Context context,int position) {
		Intent intent = new Intent(context, FamilySelfAssessModelActivity.class);
		// Reuses KEY_COURSE_POSITION, the same key toTypeCourselUI sends to MineCourseActivity.
		intent.putExtra("KEY_COURSE_POSITION", position);
		context.startActivity(intent);
	}
	/**
	 * 课程世界明细查看界面
	 * @param context
	 */
	public static void toCourseStudentDetilActivity(Context context,int enrollInfoId,String uid,boolean isParents) {
		Intent intent = new Intent(context, CourseStudentDetilAcitivity.class);
		// enrollInfoId is an int and uid a String. isParents is a primitive, so it is always
		// present as true or false.
		intent.putExtra("enrollInfoId", enrollInfoId);
		intent.putExtra("uid", uid);
		intent.putExtra("isParents", isParents);
		context.startActivity(intent);
	}
	
	/**
	 * 选择城市
	 */
	public static void toSelectCityActivity(Context context, List<CityInfo> cityInfoLi) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		Bundle bundle = new Bundle();
		// Same Serializable cast rule as the classify helpers: the call fails at runtime if the
		// list type does not implement Serializable. A null list is stored as a null extra.
		bundle.putSerializable("cityInfoList", (Serializable) cityInfoLi);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
