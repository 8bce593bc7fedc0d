/*
 * Drives a screen where the user builds a course package order: ticking lessons in three lesson
 * grids and product categories in two more, picking an organization or product for each, then
 * paying. Ticking a box stores the box, item and grid type in shared fields and sends a request;
 * OnMessageResponse matches the reply by its URL template and opens a chooser dialog whose result
 * lands in one of five selection maps. Every change to the maps recomputes the bottom price, and
 * the next button checks the selection counts against the package limits and refreshes the user
 * before showing the pay dialog.
 */
package com.dordelix.best_learn.course_market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.dialog.RepChooseOrgDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pay.AliPayReq;
import com.dordelix.best_learn.pay.WechatPayAPI;
import com.dordelix.best_learn.pay.WechatPayReq;
import com.dordelix.best_learn.pay.WechatPrePayInfo;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.CoursePackageDetail;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.pojo.PackageLesson;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own BusinessResponse so that each UserModel request made through mUserModel reports
 * back to OnMessageResponse.
 */
public class ThreeGoodCourseChoose2Activity extends BaseActivity implements BusinessResponse {

	/**
	 * Grid type codes: 1 to 3 are the lesson grids kept in mLessonType, and 4 and 5 are the
	 * product grids kept in mProductType.
	 */
	public static final int TYPE_GOOD_RESULT = 1;
	public static final int TYPE_GOOD_HABBIT = 2;
	public static final int TYPE_GOOD_ATTIANMENT = 3;
	public static final int TYPE_GOOD_PRODUCT_S = 4;
	public static final int TYPE_GOOD_PRODUCT_N = 5;

	private final static String TAG = ThreeGoodCourseChoose2Activity.class.getSimpleName();

	public static final String PAY_COMMON_BODY = "套餐课程报名";

	public static final String PAY_COMMON_SUBJECT = "套餐课程报名";

	/**
	 * Created in init and registered with this activity as listener; must exist before any
	 * checkbox callback fires, because those callbacks send requests through it.
	 */
	UserModel mUserModel = null;
	@ViewInject(R.id.btn_next)
	Button btn_next;

	@ViewInject(R.id.tv_price_discount)
	TextView tv_price_discount;

	@ViewInject(R.id.tv_price_original)
	TextView tv_price_original;

	@ViewInject(R.id.gv_good_result)
	GridView gv_good_result;

	@ViewInject(R.id.gv_good_habbit)
	GridView gv_good_habbit;

	@ViewInject(R.id.gv_good_attianment)
	GridView gv_good_attianment;

	@ViewInject(R.id.gv_sproduct)
	GridView gv_sproduct;

	@ViewInject(R.id.gv_nproduct)
	GridView gv_nproduct;

	@ViewInject(R.id.tv_good_result)
	TextView tv_good_result;

	@ViewInject(R.id.tv_good_habbit)
	TextView tv_good_habbit;

	@ViewInject(R.id.tv_good_attainment)
	TextView tv_good_attainment;

	@ViewInject(R.id.tv_sproduct)
	TextView tv_sproduct;

	@ViewInject(R.id.tv_nproduct)
	TextView tv_nproduct;

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	/**
	 * The checkbox the user touched last; dialogs and limit checks uncheck it when a selection is
	 * refused or cancelled.
	 */
	CompoundButton mCheckBoxView;
	/**
	 * Together with mLessonType, the lesson that the pending organization reply belongs to; the
	 * org dialog callbacks read these fields, not their own arguments, to pick a map key.
	 * viewOnclick also reuses it as the price carrier for the pay dialog.
	 */
	TrainLesson mTrainLesson;
	CoursePackage mCoursePackage;
	ProductCategory mProductCategory;
	/**
	 * Defaults match TYPE_GOOD_RESULT and TYPE_GOOD_PRODUCT_S; each check listener overwrites them
	 * before the dialog callbacks read them.
	 */
	int mLessonType = 1;
	int mProductType = 4;

	/**
	 * Id of the lesson whose organizations were last requested; passed to RepChooseOrgDialog.
	 */
	int mLessonId = -1;

	/**
	 * One map per lesson grid: each chosen lesson maps to the organization package picked for it,
	 * so a lesson counts once and choosing again replaces its organization.
	 */
	Map<TrainLesson, OrganizationPackage> mGoodResultMap = new HashMap<TrainLesson, OrganizationPackage>();
	Map<TrainLesson, OrganizationPackage> mGoodHabbitMap = new HashMap<TrainLesson, OrganizationPackage>();
	Map<TrainLesson, OrganizationPackage> mGoodAttianmentMap = new HashMap<TrainLesson, OrganizationPackage>();

	/**
	 * One map per product grid: each ticked category maps to the product lesson picked from it;
	 * the value's getPrice and getOid feed the price and the order string.
	 */
	Map<ProductCategory, TrainLesson> mSProductMap = new HashMap<ProductCategory, TrainLesson>();
	Map<ProductCategory, TrainLesson> mNProductMap = new HashMap<ProductCategory, TrainLesson>();

	/**
	 * Null until the package detail reply arrives; the limit checks and the free-combination test
	 * dereference it, so they assume that reply has come in.
	 */
	CoursePackageDetail mCoursePackageDetail;

	/**
	 * Package type id from the intent's package; sent with every product list request and given to
	 * the product dialog.
	 */
	int mTypeId = -1;

	/**
	 * Only logs each Alipay outcome; no state or UI changes on success or failure.
	 */
	private AliPayReq.OnAliPayListener onAliPayListener = new AliPayReq.OnAliPayListener() {

		@Override
		public void onPaySuccess(String resultInfo) {
			Log.i(TAG, "onPaySuccess------>>>" + resultInfo);
		}

		@Override
		public void onPayFailure(String resultInfo) {
			Log.i(TAG, "onPayFailure------>>>" + resultInfo);
		}

		@Override
		public void onPayConfirmimg(String resultInfo) {
			Log.i(TAG, "onPayConfirmimg------>>>" + resultInfo);
		}

		@Override
		public void onPayCheck(String status) {
			Log.i(TAG, "onPayCheck------>>>" + status);
		}
	};

	/**
	 * Title of the product chooser dialog, set in showSelectSNDialog from mProductType.
	 */
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_three_good_course_choose);
		ViewUtils.inject(this);
		init();
	}

	/**
	 * Requires the KEY_ARG_COURSE_PACKAGE extra: getTypeid is called on it at once. The grids stay
	 * empty and show zero counts until the package detail reply calls initUI again.
	 */
	private void init() {
		tv_title.setText(getResources().getString(R.string.title_three_good_course_choose));
		mCoursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_ARG_COURSE_PACKAGE");

		mTypeId = mCoursePackage.getTypeid();

		// Passing null only fills the five hint texts with a count of 0; the adapters are set up
		// later, when the detail arrives.
		initUI(null);
		initBottomUI();

		tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(mCoursePackage.getPricePackage())));
		tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(mCoursePackage.getPriceCounter())));

		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// The loading dialog stays up until OnMessageResponse runs, which closes it first for
		// every reply.
		showLoadingDialog();

		int i = mCoursePackage == null ? 0 : mCoursePackage.getId();
		mUserModel.getCoursePackageTrainLessonList(i);
	}

	/**
	 * Shows the package's fixed discounted and counter prices, or 0 for both when no package is
	 * held.
	 */
	private void initBottomUI() {
		if (mCoursePackage != null) {
			tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(mCoursePackage.getPricePackage())));
			tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(mCoursePackage.getPriceCounter())));
		} else {
			tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
			tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
		}
	}

	/**
	 * Writes the given values into the {money} placeholders as they are, with no further rounding.
	 */
	private void initBottomUI(float discount, float original) {
		tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(discount)));
		tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(original)));
	}

	/**
	 * Three outcomes: counts exactly matching every limit show the fixed package prices; any other
	 * selection with fewer than 3 items shows 0 and 0; any other selection with 3 or more shows
	 * the scaled sum of the picked items.
	 */
	private void updateBootomPriceUI() {
		// 计算自由组课，以及免费分发成功的数据

		if (isFreeDistrubutionCoursePackage(mCoursePackageDetail)) {

			if (!isFreeDistrutionCourseCount()) {
				tv_price_discount.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(0)));
				tv_price_original.setText(getContext().getString(R.string.str_price_counter).replace("{money}", String.valueOf(0)));
				return;
			}

			// dis 123 , ori 143，注意参数一定是 1.23，1.43，而不是 0.23, 0.43
			float packagePrice = getFreeDistrubutionPacakgePrice();
			// Example: settlement prices 100 + 50 + 30 give 180, so discount is 180 × 1.23 = 221.4
			// and original is 180 × 1.43 = 257.4, before FormatterUtils.formateFloat.
			float discount = packagePrice * 1.23f;
			float original = packagePrice * 1.43f;
			discount = FormatterUtils.formateFloat(discount);
			original = FormatterUtils.formateFloat(original);
			initBottomUI(discount, original);
		} else {
			initBottomUI();
		}
	}

	/**
	 * 自由组课的优惠价与原价
	 * @return
	 */
	private float[] getFreeDistrubutionPackagePriceInfo() {
		// Returns {discount, original} from the same sum and factors as updateBootomPriceUI,
		// without passing them through FormatterUtils.
		float prices[] = new float[2];
		float packagePrice = getFreeDistrubutionPacakgePrice();
		float discount = packagePrice * 1.23f;
		float original = packagePrice * 1.43f;
		prices[0] = discount;
		prices[1] = original;
		return prices;
	}

	/**
	 * Adds the settlement price of every chosen organization package in the three lesson maps and
	 * the price of every chosen product lesson in the two product maps; null values add nothing
	 * and empty maps give 0.
	 */
	private float getFreeDistrubutionPacakgePrice() {

		float totalPrice = 0;

		for (Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodResultMap.entrySet()) {
			if (entry.getValue() != null) {
				totalPrice += entry.getValue().getSettlementPrice();
			}
		}

		for (Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodHabbitMap.entrySet()) {
			if (entry.getValue() != null) {
				totalPrice += entry.getValue().getSettlementPrice();
			}
		}

		for (Map.Entry<TrainLesson, OrganizationPackage> entry : mGoodAttianmentMap.entrySet()) {
			if (entry.getValue() != null) {
				totalPrice += entry.getValue().getSettlementPrice();
			}
		}

		// Product entries use the lesson's own price, while lesson entries use the organization
		// package's settlement price.
		for (Map.Entry<ProductCategory, TrainLesson> entry : mSProductMap.entrySet()) {
			if (entry.getValue() != null) {
				totalPrice += entry.getValue().getPrice();
			}
		}

		for (Map.Entry<ProductCategory, TrainLesson> entry : mNProductMap.entrySet()) {
			if (entry.getValue() != null) {
				totalPrice += entry.getValue().getPrice();
			}
		}

		return totalPrice;
	}

	/**
	 * Counts entries over all five maps regardless of grid; for example 2 + 1 + 0 + 0 + 0 = 3
	 * passes, 2 + 0 + 0 + 0 + 0 does not.
	 */
	private boolean isFreeDistrutionCourseCount() {
		boolean isFullWith;
		// count >= 3
		if (mGoodResultMap.size() + mGoodHabbitMap.size() + mGoodAttianmentMap.size() + mSProductMap.size() + mNProductMap.size() >= 3) {
			isFullWith = true;
		} else {
			isFullWith = false;
		}
		return isFullWith;
	}

	/**
	 * Handles the next button and the back button; back just closes the activity.
	 */
	@OnClick({ R.id.btn_next, R.id.btn_left })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:

			String courseOrderStr = getCourseOrderStr();

			// The order string is built before the login check, but it is only used after it; a
			// logged-out user is sent to login and nothing else happens.
			if (!NavigationUtils.isUserLogin()) {

				NavigationUtils.toLoginUI(getContext());

			} else {
				// 判断课程是否都选择了
				if (TextUtils.isNullOrEmpty(courseOrderStr)) {
					ToastUtil.show(getContext(), this.getString(R.string.tip_choose_your_relate_course));
					return;
				}

				// 判断自由组课的课程数量或者pakcage中的课程数量
				if (isFreeDistrubutionCoursePackage(mCoursePackageDetail)) {
					// 如果是自由组课
					if (!isFreeDistrutionCourseCount()) {
						// A selection that does not match the limits exactly is accepted only with
						// at least three items in total.
						ToastUtil.show(getContext(), this.getString(R.string.str_more_than_3_course));
						return;
					}
				} else {
					//判断课程的课程数目有没有满足条件
					if (!checkPackageCourseIsRight(mCoursePackageDetail)) {
						return;
					}
				}

				// 重新获取用户信息
				getUserAgain(new OnGetUserAgainListener() {

					@Override
					public void onGetUser(User user) {
						// Runs only after getUserAgain delivers a fresh user; if that reply lacks
						// a user, no dialog appears.
						ReqOrderPayDialog dialog = new ReqOrderPayDialog(mContext);
						// 可以是单独课程也可以是套餐课程
						// 价格可以是单独价格也可以是自由组课程

						if (isFreeDistrubutionCoursePackage(mCoursePackageDetail)) {
							// 注意保留两位小数
							float totalPrice = FormatterUtils.formateFloat(getFreeDistrubutionPacakgePrice()) * 1.23f;

							// The free-combination price here scales the already formatted sum by
							// 1.23, and the package's coins are copied in either branch. The
							// values are written into the shared mTrainLesson, which then carries
							// them into the dialog.
							mTrainLesson.setPrice(totalPrice);
							mTrainLesson.setCoins(mCoursePackage.getCoins());
						} else {
							mTrainLesson.setPrice(mCoursePackage.getPricePackage());
							mTrainLesson.setCoins(mCoursePackage.getCoins());
						}

						dialog.setTrainlesson(mTrainLesson);

						// Only a negative balance becomes a star deduction, cast to int, so -3.7
						// becomes -3; zero or positive balances leave the dialog's default.
						if (user.getMoney() < 0) {
							dialog.setStarDeduction(((int) user.getMoney()));
						}

						dialog.setOnClickDialogListner(new ReqOrderPayDialog.OnClickDialogListner() {
							@Override
							public void onPay(Dialog dialog, int type, float actualPay, int star) {
								// Type 2 passes the dialog's actualPay and star values, plus a
								// freshly built selection string, to getAliPayInfoFromServer;
								// after either branch the dialog is dismissed if it is still
								// showing.
								if (type == 1) {
									int oid = (int) (actualPay * 100); // 微信传送的数额要求是分

								} else if (type == 2) {
									// 支付宝支付使用原始金额
									getAliPayInfoFromServer(mCoursePackage, actualPay, star, getCourseOrderStr());
								}
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
						dialog.show();
					}
				});
			}

			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void getAliPayInfoFromServer(CoursePackage coursePackage, float actuallyPay, int deductStar, String selection) {

		String inviteCode = "";
		if (coursePackage.getName() != null) {
			inviteCode = coursePackage.getName();
		}

		String appointId = "";
		if (coursePackage.getName() != null) {
			appointId = coursePackage.getName();
		}

	}

	/**
	 * Builds a trade number from the current time in yyyyMMddHHmmss form, ten random digits, the
	 * lesson id and the stored user's uid, joined with hyphens after the digits, for example
	 * 20xx…1234567890-12-34.
	 */
	private String createOutTradeNo(TrainLesson trainLesson) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String str = dateFormat.format(date);
		String outTradeNo = str + getTenRandomDigest() + "-" + trainLesson.getId() + "-" + DataUtils.getUser(mContext).getUid();
		return outTradeNo;
	}

	private String getTenRandomDigest() {

		// Math.random is in [0, 1), so the factor lies in [1, 10) and the product in [1e9, 1e10);
		// the result always has ten digits, for example 0.5 gives 5500000000.
		long d = (long) ((Math.random() * 9 + 1) * 1000000000);
		return String.valueOf(d);
	}

	/**
	 * Replies are told apart by comparing url to fixed request templates; a url matching none of
	 * them is ignored apart from closing the loading dialog.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		if ("http://client.course.example/ws/coursePackage.do?action=getTrainLessonByPackageId&packageId={packageId}".equals(url)) {
			if (isSuccess) {
				CoursePackageDetail coursePackageDetail = (CoursePackageDetail) json;
				mCoursePackageDetail = coursePackageDetail;
				initUI(coursePackageDetail);
			} else {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}

		} else if ("http://client.course.example/ws/coursePackage.do?action=getOrgByLessonId&lessonId={lessonId}".equals(url)) {
			if (isSuccess) {
				// The organization list is shown for mLessonType, which the check listener set
				// before the request; a null page or list produces the toast here, and an empty
				// list is handled inside showSelectOrgDialog.
				PageBean<OrganizationPackage> pageBean = (PageBean<OrganizationPackage>) json;
				if ((pageBean != null) && (pageBean.getDataList() != null)) {

					showSelectOrgDialog(pageBean.getDataList(), mLessonType);
				} else {
					ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
				}

			} else {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.course.example/ws/trainLesson.do?action=getLessonByCategory&categoryid={categoryid}&typeid={typeid}".equals(url)) {
			if (isSuccess) {
				List<TrainLesson> snProductList = (List<TrainLesson>) json;
				if ((snProductList != null) && (snProductList != null)) {

					showSelectSNDialog(snProductList, mProductType);
				} else {
					ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_sn_product));
				}

			} else {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.example/ws/packageToPay.do?packageId={packageId}&selection={selection}&coins={coins}&payFee={payFee}&out_trade_no={out_trade_no}&appointId={appointId}".equals(url)) {

			if (isSuccess) {

				// A successful prepay reply is turned straight into a WeChat pay request; failure
				// only shows a toast.
				WechatPrePayInfo wechatPrePayInfo = (WechatPrePayInfo) json;
				wechatPayPerfect(wechatPrePayInfo);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_wechat_prepare_pay_info_failure));
			}

		} else if ("http://client.example/ws/alipayCoursePackageOrderInfo.do?subject={subject}&body={body}&total_fee={total_fee}&coins={coins}&packageId={packageId}&selection={selection}&out_trade_no={out_trade_no}&inviteCode={inviteCode}&amount={amount}&appointId={appointId}".equals(url)) {
			if (isSuccess) {
				String signedAliPayOrderInfo = (String) json;
				aliPayPerfect(signedAliPayOrderInfo);

			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_ali_prepare_pay_info_failure));
			}

		}
	}

	/**
	 * Sends an order string that the server has already signed; the outcome comes back through
	 * onAliPayListener.
	 */
	private void aliPayPerfect(String signedOrderInfo) {

		AliPayReq aliPayReq = new AliPayReq();
		aliPayReq.withActivity(this);
		aliPayReq.setOnAliPayListener(onAliPayListener);
		aliPayReq.sendWithSignedOrderInfo(signedOrderInfo);
	}

	private void wechatPayPerfect(WechatPrePayInfo wechatPayReq) {
		// Copies the server's prepay fields one to one into the request, with the package value
		// fixed to Sign=WXPay.
		WechatPayReq wePayReq = new WechatPayReq.Builder().with(this).setAppId(wechatPayReq.appid).setPartnerId(wechatPayReq.partnerid).setPrepayId(wechatPayReq.prepayid)
				.setPackageValue("Sign=WXPay").setNonceStr(wechatPayReq.noncestr).setTimeStamp(wechatPayReq.timestamp).setSign(wechatPayReq.sign).create();
		WechatPayAPI.getInstance().sendPayReq(wePayReq);
	}

	/**
	 * Joins "lessonId-orgId," for each lesson entry and "productId-oid," for each product entry,
	 * then drops the final comma: "12-3,15-7," becomes "12-3,15-7". With no selections the result
	 * is empty, which the next button treats as nothing chosen.
	 */
	private String getCourseOrderStr() {
		String courseOrderStr = getSingleCourseOrderStr(mGoodResultMap) + getSingleCourseOrderStr(mGoodHabbitMap) + getSingleCourseOrderStr(mGoodAttianmentMap);
		courseOrderStr += getSingleSNCourseOrderStr(mSProductMap) + getSingleSNCourseOrderStr(mNProductMap);
		if (courseOrderStr.length() > 1) {
			courseOrderStr = courseOrderStr.substring(0, courseOrderStr.length() - 1);
		}
		return courseOrderStr;
	}

	/**
	 * Each value must be non-null with organization info, since the id is read without a check;
	 * map iteration order decides the order of pairs.
	 */
	private String getSingleCourseOrderStr(Map<TrainLesson, OrganizationPackage> maps) {
		StringBuilder builder = new StringBuilder();

		if (maps.size() > 0) {
			for (Map.Entry<TrainLesson, OrganizationPackage> entry : maps.entrySet()) {
				builder.append(entry.getKey().getId()).append("-").append(entry.getValue().getOrganizationInfo().getId()).append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * Both parts come from the chosen product lesson; the category key is not written into the
	 * string.
	 */
	private String getSingleSNCourseOrderStr(Map<ProductCategory, TrainLesson> maps) {
		StringBuilder builder = new StringBuilder();
		if (maps.size() > 0) {
			for (Map.Entry<ProductCategory, TrainLesson> entry : maps.entrySet()) {
				builder.append(entry.getValue().getId()).append("-").append(entry.getValue().getOid()).append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * An empty or null list unchecks the touched box, which fires its listener again with
	 * isChecked false and so runs the unselect path, then shows the no-organization toast.
	 */
	private void showSelectOrgDialog(List<OrganizationPackage> dataList, final int type) {
		if ((dataList == null) || (dataList.size() == 0)) {

			if ((mCheckBoxView != null) && (mCheckBoxView.isChecked())) {
				mCheckBoxView.setChecked(false);
			}

			ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
			return;
		}
		// The dialog gets mLessonId so it knows which lesson the list belongs to.
		RepChooseOrgDialog dialog = new RepChooseOrgDialog(getContext(), dataList, mLessonId);
		dialog.setOnClickDialogListner(new RepChooseOrgDialog.OnClickDialogListner() {

			@Override
			public void onPositiveClick(Dialog dialog, OrganizationPackage organizationPackage) {
				// A null choice keeps the dialog open with a toast; a real choice is stored under
				// mTrainLesson in the map picked by mLessonType, replacing any earlier
				// organization for that lesson.
				if (organizationPackage != null) {

					if (mLessonType == TYPE_GOOD_RESULT) {
						mGoodResultMap.put(mTrainLesson, organizationPackage);
					} else if (mLessonType == TYPE_GOOD_HABBIT) {
						mGoodHabbitMap.put(mTrainLesson, organizationPackage);
					} else if (mLessonType == TYPE_GOOD_ATTIANMENT) {
						mGoodAttianmentMap.put(mTrainLesson, organizationPackage);
					}
					updateBootomPriceUI();
					dialog.dismiss();

				} else {
					ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_choose_your_relate_org));
				}
			}

			@Override
			public void onNegativeClick(Dialog dialog) {
				// Cancelling drops the lesson's entry and unchecks its box; resetTrainlesson then
				// removes the same key again, which changes nothing, and refreshes the price.
				if (mLessonType == TYPE_GOOD_RESULT) {
					mGoodResultMap.remove(mTrainLesson);
				} else if (mLessonType == TYPE_GOOD_HABBIT) {
					mGoodHabbitMap.remove(mTrainLesson);
				} else if (mLessonType == TYPE_GOOD_ATTIANMENT) {
					mGoodAttianmentMap.remove(mTrainLesson);
				}
				setCurrentCheckboxStatusIsUnchecked();

				// 将关联item的map项移除，更新底部信息
				resetTrainlesson(type);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * 弹出筛选的SN Product
	 * @param dataList
	 * @param type
	 */
	private void showSelectSNDialog(List<TrainLesson> dataList, final int type) {
		// Mirrors showSelectOrgDialog for product categories, including reuse of the
		// no-organization toast for an empty list.
		if ((dataList == null) || (dataList.size() == 0)) {

			if ((mCheckBoxView != null) && (mCheckBoxView.isChecked())) {
				mCheckBoxView.setChecked(false);
			}

			ToastUtil.show(getContext(), getResources().getString(R.string.tip_has_no_relate_org));
			return;
		}

		// The title follows mProductType, so it names the grid that was ticked last.
		if (mProductType == TYPE_GOOD_PRODUCT_S) {
			title = getResources().getString(R.string.tip_choose_child_catering);
		} else if (mProductType == TYPE_GOOD_PRODUCT_N) {
			title = getResources().getString(R.string.tip_choose_child_play);
		}

		// The true argument and setTypeId switch the shared dialog class into product mode, whose
		// result comes through the SN listener.
		RepChooseOrgDialog dialog = new RepChooseOrgDialog(getContext(), dataList, true).setTypeId(mTypeId).setTitle(title);
		dialog.setOnClickSNDialogListner(new RepChooseOrgDialog.OnClickSNDialogListner() {

			@Override
			public void onPositiveClick(Dialog dialog, TrainLesson trainLesson) {
				if (trainLesson != null) {

					if (mProductType == TYPE_GOOD_PRODUCT_S) {
						// A picked product is stored under the current category, so each category
						// holds one product at a time.
						mSProductMap.put(mProductCategory, trainLesson);
					} else if (mProductType == TYPE_GOOD_PRODUCT_N) {
						mNProductMap.put(mProductCategory, trainLesson);
					}
					updateBootomPriceUI();
					dialog.dismiss();

				} else {
					ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tip_choose_your_relate_product));
				}
			}

			@Override
			public void onNegativeClick(Dialog dialog) {
				// Removes the current category from the map chosen by mProductType before
				// unchecking the box and refreshing totals.
				if (mProductType == TYPE_GOOD_PRODUCT_S) {
					mSProductMap.remove(mProductCategory);
				} else if (mProductType == TYPE_GOOD_PRODUCT_N) {
					mNProductMap.remove(mProductCategory);
				}
				setCurrentCheckboxStatusIsUnchecked();

				// 将关联item的map项移除，更新底部信息
				resetProductCategories(type);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * The type argument is not read; the map is chosen from mLessonType and mTrainLesson, so those
	 * fields must still describe the item being cleared. Removing a missing key is harmless, and
	 * the price is refreshed either way.
	 */
	private void resetTrainlesson(int type) {
		// 更新item-map
		if (mLessonType == TYPE_GOOD_RESULT) {
			mGoodResultMap.remove(mTrainLesson);
		} else if (mLessonType == TYPE_GOOD_HABBIT) {
			mGoodHabbitMap.remove(mTrainLesson);
		} else if (mLessonType == TYPE_GOOD_ATTIANMENT) {
			mGoodAttianmentMap.remove(mTrainLesson);
		}

		// 更新UI
		updateBootomPriceUI();

	}

	/**
	 * Like resetTrainlesson, the argument is not read; callers have already removed the category
	 * entry themselves before this refreshes the bottom price.
	 */
	private void resetProductCategories(int type) {
		// 更新item-map
		if (mLessonType == TYPE_GOOD_PRODUCT_S) {
			mSProductMap.remove(mProductCategory);
		} else if (mLessonType == TYPE_GOOD_PRODUCT_N) {
			mNProductMap.remove(mProductCategory);
		}

		// 更新UI
		updateBootomPriceUI();

	}

	/**
	 * 检测该列表的item个数,默认返回false
	 * @param type
	 * @return
	 */
	private boolean checkCourseCountIsFull(CoursePackageDetail coursePackageDetail, int type) {
		// Returns true when the lesson map for the given type already holds as many entries as the
		// package limit, and in that case unchecks mCheckBoxView and shows the limit; other types
		// return false. Needs a non-null detail and checkbox.
		if (type == TYPE_GOOD_RESULT) {

			if (mGoodResultMap.size() >= coursePackageDetail.getGoodResult().getLimit()) {
				mCheckBoxView.setChecked(false);
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0).replace("{count}", String.valueOf(coursePackageDetail.getGoodResult().getLimit())));
				return true;
			}

		} else if (type == TYPE_GOOD_HABBIT) {
			if (mGoodHabbitMap.size() >= coursePackageDetail.getGoodHabit().getLimit()) {
				mCheckBoxView.setChecked(false);
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1).replace("{count}", String.valueOf(coursePackageDetail.getGoodHabit().getLimit())));
				return true;
			}
		} else if (type == TYPE_GOOD_ATTIANMENT) {
			if (mGoodAttianmentMap.size() >= coursePackageDetail.getGoodAttainment().getLimit()) {
				mCheckBoxView.setChecked(false);
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than2).replace("{count}", String.valueOf(coursePackageDetail.getGoodAttainment().getLimit())));
				return true;
			}
		}
		return false;
	}

	/**
	 * Same limit test as checkCourseCountIsFull, applied to the two product maps and their limits.
	 */
	private boolean checkProductCountIsFull(CoursePackageDetail coursePackageDetail, int type) {
		if (type == TYPE_GOOD_PRODUCT_S) {

			if (mSProductMap.size() >= coursePackageDetail.getsForeword().getLimit()) {
				mCheckBoxView.setChecked(false);
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than0).replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
				return true;
			}

		} else if (type == TYPE_GOOD_PRODUCT_N) {
			if (mNProductMap.size() >= coursePackageDetail.getnForeword().getLimit()) {
				mCheckBoxView.setChecked(false);
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_more_than1).replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));
				return true;
			}
		}
		return false;
	}

	/**
	 * 选择的课程数目与套餐的限制数目不完全一致时，视为自由组课
	 * @return
	 */

	private boolean isFreeDistrubutionCoursePackage(CoursePackageDetail coursePackageDetail) {

		// The flag is true when every map size equals its limit exactly, and the method returns
		// its negation: any count above or below a limit counts as a free combination. For
		// example, limits 2, 1, 1, 1, 1 with counts 2, 1, 1, 1, 0 return true.
		boolean isFreeDistrubution;
		if ((mGoodResultMap.size() == coursePackageDetail.getGoodResult().getLimit()) && (mGoodHabbitMap.size() == coursePackageDetail.getGoodHabit().getLimit())
				&& (mGoodAttianmentMap.size() == coursePackageDetail.getGoodAttainment().getLimit()) && (mSProductMap.size() == coursePackageDetail.getsForeword().getLimit())
				&& (mNProductMap.size() == coursePackageDetail.getnForeword().getLimit())) {
			isFreeDistrubution = true;
		} else {
			isFreeDistrubution = false;
		}
		return isFreeDistrubution ? false : true;
	}

	/**
	 * 判断用户选择的课程是否满足packagedetail的要求
	 * @return
	 */
	private boolean checkPackageCourseIsRight(CoursePackageDetail coursePackageDetail) {

		// Checks the five maps in order and stops at the first one below its limit with one shared
		// toast; counts above a limit pass this check. A null detail returns false without a
		// toast.
		if (coursePackageDetail != null) {
			if (mGoodResultMap.size() < coursePackageDetail.getGoodResult().getLimit()) {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
				return false;

			} else if (mGoodHabbitMap.size() < coursePackageDetail.getGoodHabit().getLimit()) {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
				return false;

			} else if (mGoodAttianmentMap.size() < coursePackageDetail.getGoodAttainment().getLimit()) {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
				return false;

			} else if (mSProductMap.size() < coursePackageDetail.getsForeword().getLimit()) {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
				return false;

			} else if (mNProductMap.size() < coursePackageDetail.getnForeword().getLimit()) {
				ToastUtil.show(getContext(), getResources().getString(R.string.tip_what_your_good_course_not_right_all));
				return false;

			}
			return true;
		}

		return false;
	}

	/**
	 * Unchecking fires the box's own change listener, so the matching map entry is removed and the
	 * price refreshed through that path too.
	 */
	private void setCurrentCheckboxStatusIsUnchecked() {
		if ((mCheckBoxView != null) && (mCheckBoxView.isChecked())) {
			mCheckBoxView.setChecked(false);
		}
	}

	/**
	 * With a detail, fills each hint with its limit and builds five adapters whose listeners
	 * record the touched box, item and type before acting; without one, only the hints are set to
	 * 0.
	 */
	private void initUI(CoursePackageDetail coursePackageDetail) {
		if (coursePackageDetail != null) {

			// 初始化提示文本
			tv_good_result.setText(getResources().getString(R.string.tip_good_result_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodResult().getLimit())));
			tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodHabit().getLimit())));
			tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select).replace("{count}", String.valueOf(coursePackageDetail.getGoodAttainment().getLimit())));
			tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select).replace("{count}", String.valueOf(coursePackageDetail.getsForeword().getLimit())));
			tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select).replace("{count}", String.valueOf(coursePackageDetail.getnForeword().getLimit())));

			// 优秀成果
			CourseSelectAdapter mGoodResultAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodResult());
			mGoodResultAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, TrainLesson trainLesson, boolean isChecked) {
					// These three fields are shared by all lesson grids; the org reply and dialog
					// use them later, so only the latest checked lesson is tracked while a request
					// is pending.
					mCheckBoxView = buttonView;
					mTrainLesson = trainLesson;
					mLessonType = TYPE_GOOD_RESULT;
					// Checking asks the server for this lesson's organizations, and the choice is
					// stored only once the dialog is confirmed; unchecking removes any stored
					// choice immediately.
					if (isChecked) {
						showLoadingDialog();
						mLessonId = trainLesson.getId();
						mUserModel.getOrgInfosByLessonId(trainLesson.getId());
					} else {
						if (mGoodResultMap.containsKey(trainLesson)) {
							mGoodResultMap.remove(trainLesson);
						}
						// 将关联item的map项移除，更新底部信息
						resetTrainlesson(mLessonType);
					}
				}
			});
			gv_good_result.setAdapter(mGoodResultAdapter);

			// 良好习惯
			CourseSelectAdapter mGoodHabbitAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodHabit());
			mGoodHabbitAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, TrainLesson trainLesson, boolean isChecked) {
					mCheckBoxView = buttonView;
					mTrainLesson = trainLesson;
					mLessonType = TYPE_GOOD_HABBIT;
					if (isChecked) {
						showLoadingDialog();
						mLessonId = trainLesson.getId();
						mUserModel.getOrgInfosByLessonId(trainLesson.getId());
					} else {
						if (mGoodHabbitMap.containsKey(trainLesson)) {
							mGoodHabbitMap.remove(trainLesson);
						}
						// 将关联item的map项移除，更新底部信息
						resetTrainlesson(mLessonType);
					}
				}
			});
			gv_good_habbit.setAdapter(mGoodHabbitAdapter);

			// 良好素养
			CourseSelectAdapter mGoodAttainmentAdapter = new CourseSelectAdapter(getContext(), coursePackageDetail.getGoodAttainment());
			mGoodAttainmentAdapter.setOnCheckListener(new CourseSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, TrainLesson trainLesson, boolean isChecked) {
					mCheckBoxView = buttonView;
					mTrainLesson = trainLesson;
					mLessonType = TYPE_GOOD_ATTIANMENT;
					if (isChecked) {
						showLoadingDialog();
						mLessonId = trainLesson.getId();
						mUserModel.getOrgInfosByLessonId(trainLesson.getId());
					} else {
						if (mGoodAttianmentMap.containsKey(trainLesson)) {
							mGoodAttianmentMap.remove(trainLesson);
						}
						// 将关联item的map项移除，更新底部信息
						resetTrainlesson(mLessonType);
					}
				}
			});
			gv_good_attianment.setAdapter(mGoodAttainmentAdapter);

			// 餐饮
			SNCourseSelectAdapter mSSNCourseSelectAdapter = new SNCourseSelectAdapter(getContext(), coursePackageDetail.getsForeword());
			mSSNCourseSelectAdapter.setOnCheckListener(new SNCourseSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, ProductCategory productCategory, boolean isChecked) {
					// Product grids share mCheckBoxView with the lesson grids but keep their own
					// item and type fields.
					mCheckBoxView = buttonView;
					mProductCategory = productCategory;
					mProductType = TYPE_GOOD_PRODUCT_S;
					if (isChecked) {
						showLoadingDialog();
						// Requests the products of this category for the package type; the reply
						// opens showSelectSNDialog with mProductType.
						mUserModel.getSNLessonList(productCategory.getId(), mTypeId);
					} else {
						if (mSProductMap.containsKey(productCategory)) {
							mSProductMap.remove(productCategory);
						}
						// 将关联item的map项移除，更新底部信息
						resetProductCategories(mProductType);
					}
				}
			});
			gv_sproduct.setAdapter(mSSNCourseSelectAdapter);

			// 娱乐
			SNCourseSelectAdapter mNSNCourseSelectAdapter = new SNCourseSelectAdapter(getContext(), coursePackageDetail.getnForeword());
			mNSNCourseSelectAdapter.setOnCheckListener(new SNCourseSelectAdapter.OnCheckListener() {

				@Override
				public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, ProductCategory productCategory, boolean isChecked) {
					mCheckBoxView = buttonView;
					mProductCategory = productCategory;
					mProductType = TYPE_GOOD_PRODUCT_N;
					if (isChecked) {
						showLoadingDialog();
						mUserModel.getSNLessonList(productCategory.getId(), mTypeId);

					} else {
						if (mNProductMap.containsKey(productCategory)) {
							mNProductMap.remove(productCategory);
						}
						// 将关联item的map项移除，更新底部信息
						resetProductCategories(mProductType);
					}
				}
			});
			gv_nproduct.setAdapter(mNSNCourseSelectAdapter);

		} else {

			// Placeholder texts shown before the package detail arrives.
			tv_good_result.setText(getResources().getString(R.string.tip_good_result_select).replace("{count}", String.valueOf(0)));
			tv_good_habbit.setText(getResources().getString(R.string.tip_good_habbit_select).replace("{count}", String.valueOf(0)));
			tv_good_attainment.setText(getResources().getString(R.string.tip_good_attainment_select).replace("{count}", String.valueOf(0)));
			tv_sproduct.setText(getResources().getString(R.string.tip_s_product_select).replace("{count}", String.valueOf(0)));
			tv_nproduct.setText(getResources().getString(R.string.tip_n_product_select).replace("{count}", String.valueOf(0)));

		}
	}

	// 重新获取当前用户信息并保存
	private void getUserAgain(OnGetUserAgainListener onGetUserAgainListener) {
		// A separate UserModel with its own listener, so this reply never reaches the activity's
		// OnMessageResponse dispatch.
		UserModel userModel = new UserModel(mContext);
		userModel.addResponseListener(new BusinessResponse() {

			@Override
			public void OnMessageResponse(String url, Object json, boolean isSuccess) {
				// Only a ResponseMsg carrying a user continues; any other reply, including a
				// failure, ends here without calling the listener.
				if (json instanceof ResponseMsg) {
					ResponseMsg<User> resp = (ResponseMsg<User>) json;
					if (resp.getT() != null) {
						User u = resp.getT();
						// The fresh user is stored in the application and saved through DataUtils
						// before the callback runs, so the callback sees the updated stored user.
						StarApplication.getApplication().setCurrentUser(u);
						DataUtils.saveUser(u, mContext);
						if (onGetUserAgainListener != null) {
							onGetUserAgainListener.onGetUser(u);
						}
					}
				}

			}
		});
		// The uid comes from the locally saved user, so a user must already be saved; the login
		// check in viewOnclick runs first.
		userModel.getMyInfo("", DataUtils.getUser(mContext).getUid());
	}

	/**
	 * Lesson grid adapter: rows list the lessons of one PackageLesson and report each checkbox
	 * change together with that PackageLesson and the row's lesson.
	 */
	static class CourseSelectAdapter extends CommonAdatper {

		OnCheckListener mOnCheckListener;
		private PackageLesson sPackageLesson;

		public void setOnCheckListener(OnCheckListener onCheckListener) {
			mOnCheckListener = onCheckListener;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_price;
		}

		/**
		 * The adapter's data list is the package lesson's lessons; the PackageLesson itself is
		 * kept only to pass back in callbacks.
		 */
		public CourseSelectAdapter(Context mContext, PackageLesson packageLesson) {
			super(mContext, packageLesson.getLessons());
			this.sPackageLesson = packageLesson;

		}

		@Override
		public View convert(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so each call
			// gets a fresh checkbox and listener.
			convertView = View.inflate(getContext(), R.layout.item_three_good_course_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

			// Null items keep the inflated row but get no text, price or listener.
			if (getDataList().get(position) != null) {
				final TrainLesson trainLesson = (TrainLesson) getDataList().get(position);
				holder.cb_check.setText(trainLesson.getName());
				// 价格
				holder.tv_price.setText(getContext().getString(R.string.str_price_rmb).replace("{money}", String.valueOf(trainLesson.getPrice())));

				// Fires for user taps and for programmatic setChecked calls alike, which the
				// activity relies on when it unchecks a box.
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (mOnCheckListener != null) {
							mOnCheckListener.onCheck(buttonView, sPackageLesson, trainLesson, isChecked);
						}
					}
				});
			}

			return convertView;
		}

		public interface OnCheckListener {
			public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, TrainLesson trainLesson, boolean isChecked);
		}

	}

	/**
	 * Product grid adapter: same row layout as CourseSelectAdapter but lists product categories,
	 * shows only the category name, and reports the category on check changes.
	 */
	static class SNCourseSelectAdapter extends CommonAdatper<ProductCategory> {

		OnCheckListener mOnCheckListener;
		private PackageLesson sPackageLesson;

		public void setOnCheckListener(OnCheckListener onCheckListener) {
			mOnCheckListener = onCheckListener;
		}

		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_price;
		}

		public SNCourseSelectAdapter(Context mContext, PackageLesson packageLesson) {
			// The data list is the package lesson's product categories.
			super(mContext, packageLesson.getProductCategorys());
			sPackageLesson = packageLesson;
		}

		@Override
		public View convert(final int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(getContext(), R.layout.item_three_good_course_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

			if (getDataList().get(position) != null) {
				final ProductCategory productCategory = getDataList().get(position);
				holder.cb_check.setText(productCategory.getCategoryName());
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (mOnCheckListener != null) {
							mOnCheckListener.onCheck(buttonView, sPackageLesson, productCategory, isChecked);
						}
					}
				});
			}

			return convertView;
		}

		public interface OnCheckListener {
			public void onCheck(CompoundButton buttonView, PackageLesson packageLesson, ProductCategory productCategory, boolean isChecked);
		}

	}

	/**
	 * Callback for getUserAgain, invoked only when a user was returned and saved.
	 */
	interface OnGetUserAgainListener {
		public void onGetUser(User user);
	}

}
