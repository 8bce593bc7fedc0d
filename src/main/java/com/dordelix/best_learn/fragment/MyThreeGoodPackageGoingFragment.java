/*
 * Shows the signed-in user's course-package orders as a paged pull-to-refresh list, where each
 * order row holds one expandable sub-view per course in the package. onCreateView injects the
 * layout and runs initView, which sets up the list and a UserModel that reports back to this
 * fragment; fetchData then runs initData, which requests page 1 and binds an empty adapter.
 * Results come back through OnMessageResponse, which appends the page's orders to the adapter's
 * list. pageNumber is shared state: onRefresh, onActivityResult and initData set or advance it,
 * and failed or empty responses move it back.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MineCardActivity;
import com.dordelix.best_learn.course_market.MyThreeGoodPackageActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.PackageCourseInfo;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.GoodLearningAddCommentActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyThreeGoodPackageGoingFragment extends LazyFragment implements
		OnRefreshListener<ListView>, BusinessResponse {
	private static final String TAG = HaveLoseEfficacyFragment.class
			.getSimpleName();
	/**
	 * Created in initView with this fragment registered as its response listener, so every request
	 * issued here is answered through OnMessageResponse.
	 */
	UserModel userModel;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	/**
	 * The same list object is handed to the adapter in initData, so the adapter's addDataList and
	 * clear change this list directly.
	 */
	ArrayList<CoursePackageOrder> mList;
	WaitUseAdapter mAdaper;
	User mCurrentUser;
	User mUser;
	/**
	 * 1-based page of the most recent request; pull-down and reloads set it to 1, pull-up advances
	 * it.
	 */
	int pageNumber = 1;
	/**
	 * Type filter sent with every order request, copied from MyThreeGoodPackageActivity.mType in
	 * initView.
	 */
	int mType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout must contain lv_content, which both the injection and initView look
		// up.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_card, null);
		ViewUtils.inject(this, view); // 注入view和事件
		initView(view);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from the comment button in getView; a 1111 result clears the rows
		// and reloads from page 1. The adapter check skips the reload when initData has not run
		// yet.
		switch (requestCode) {
		case 0:
			if (resultCode == 1111) {
				if (mAdaper != null) {
					mAdaper.clear();
					pageNumber = 1;
					showLoadingDialog();
					userModel.getMyPackageData(0, pageNumber,
							mType);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView(View view) {
		// Read once per view creation, so a later change to the activity's static field only
		// reaches this fragment when its view is built again.
		mType = MyThreeGoodPackageActivity.mType;
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Mode.BOTH applies the same label to the pull-down header and the pull-up footer.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh), Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh), Mode.BOTH);
		userModel = new UserModel(getActivity());
		// Registering here lets the model deliver results to OnMessageResponse.
		userModel.addResponseListener(this);
	}

	/**
	 * Takes no arguments; the order type comes from MyThreeGoodPackageActivity.mType when the view
	 * is built.
	 */
	public static BaseFragment newInstance() {
		MyThreeGoodPackageGoingFragment mFragment = new MyThreeGoodPackageGoingFragment();
		return mFragment;
	}

	/**
	 * Each call starts over at page 1 and replaces the adapter with a new one over a new empty
	 * list, so any rows shown earlier are dropped.
	 */
	private void initData() {
		// Both fields read the same stored user; mUser supplies the uid for the card reload in
		// OnMessageResponse.
		mCurrentUser = DataUtils.getUser(getActivity());
		mUser = DataUtils.getUser(getActivity());
		showLoadingDialog();
		pageNumber = 1;
		userModel.getMyPackageData(0, pageNumber, mType);
		mList = new ArrayList<CoursePackageOrder>();
		mAdaper = new WaitUseAdapter(getActivity(), mList);
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down clears the list and reloads from page 1; a pull-up loads the next page and
		// appends it. pageNumber is moved back when the fetched page fails or comes back empty.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			mAdaper.clear();
			pageNumber = 1;
		} else {
			pageNumber++;
		}
		showLoadingDialog();
		userModel.getMyPackageData(0, pageNumber, mType);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before the URL check, so the loading dialog and refresh animation stop for every
		// response, including failures and unrelated requests.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Responses are routed by comparing the URL template the model reports, so this text must
		// match the template UserModel uses exactly.
		if ("http://client.dordelix.com/ws/coursePackage.do?action=getPackageOrders&isFinish={isFinish}&pageNumber={pageNumber}&type={type}"
				.equals(url)) {
			if (isSuccess) {
				ResponseMsg<PageBean<CoursePackageOrder>> responseMsg = (ResponseMsg<PageBean<CoursePackageOrder>>) json;
				// Example: on a pull-up to page 3, an empty data list shows a toast and moves
				// pageNumber back to 2, so the next pull-up asks for page 3 again.
				if (null != responseMsg.getT()) {
					if (!responseMsg.getT().getDataList().isEmpty()) {
						List<CoursePackageOrder> list = responseMsg.getT()
								.getDataList();
						mAdaper.addDataList(list);
					} else {
						// An empty first page shows no toast and leaves the list empty.
						if (pageNumber != 1) {
							ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
							pageNumber--;
						}
					}
				} else {
					// A null payload shows the server's message and, past page 1, undoes the page
					// advance.
					ToastUtil.show(getActivity(), responseMsg.getMsg());
					if (pageNumber > 1) {
						pageNumber--;
					}
				}
			} else {
				ToastUtil.show(getActivity(), "抱歉,获取数据失败!");
				// A failed request past page 1 is rolled back the same way, so the next pull-up
				// retries the same page.
				if (pageNumber > 1) {
					pageNumber--;
				}
			}
		} else if ("http://client.example/ws/coupon.do?action=changeStatus&id={id}&status={status}"
				.equals(url)) {
			if (isSuccess) {
				ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
				ToastUtil.show(getActivity(), responseMsg.getMsg());
				MineCardActivity.status = true;
				if (mAdaper != null) {
					mAdaper.clear();
					pageNumber = 1;
					showLoadingDialog();
					userModel.getUserCard(mUser.getUid(), 1, pageNumber);
				}

			} else {
				ToastUtil.show(getActivity(), "兑换失败!");
			}
		}
	}

	/**
	 * Adapter over the fragment's order list; each row is built from scratch with one nested view
	 * per course in the order.
	 */
	class WaitUseAdapter extends BaseAdapter {
		private List<CoursePackageOrder> mData;
		private Context mContext;

		public WaitUseAdapter(FragmentActivity context,
				ArrayList<CoursePackageOrder> mList) {
			mContext = context;
			this.mData = mList;
		}

		public void addDataList(List<CoursePackageOrder> mList) {
			mData.addAll(mList);
			notifyDataSetChanged();
		}

		public void clear() {
			mData.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns the list size, which is 0 when the list is empty.
			return mData.isEmpty() ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call inflates a new row and ignores v. Because course sub-views are appended to
		 * ll_item below, reusing an old row would stack a new set of sub-views on top of the old
		 * ones.
		 */
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_three_good_package_finshed, null);
			LinearLayout ll_item = (LinearLayout) view
					.findViewById(R.id.ll_item);
			// 套餐介绍
			LinearLayout ll_fix_combo = (LinearLayout) view
					.findViewById(R.id.ll_fix_combo);
			TextView tv_package_name = (TextView) view
					.findViewById(R.id.tv_package_name);
			TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			TextView tv_apply = (TextView) view.findViewById(R.id.tv_apply);
			// 购买时间
			TextView tv_pay_time = (TextView) view
					.findViewById(R.id.tv_pay_time);
			// 数量
			TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			// 使用学币
			TextView tv_coins = (TextView) view.findViewById(R.id.tv_coins);
			// 实付
			TextView tv_actualpay = (TextView) view
					.findViewById(R.id.tv_actualpay);
			final CoursePackageOrder coursePackageOrder = mData.get(position);
			// The intro block is hidden when the package is null or both texts are empty.
			// Otherwise each text shows only if it is non-empty; for example, a name with no
			// foreword shows the block with tv_desc hidden.
			if (coursePackageOrder.getCoursePackage() != null) {
				if (TextUtils.isEmpty(coursePackageOrder.getCoursePackage()
						.getName())
						&& TextUtils.isEmpty(coursePackageOrder
								.getCoursePackage().getForeword())) {
					ll_fix_combo.setVisibility(View.GONE);
				} else {
					ll_fix_combo.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(coursePackageOrder.getCoursePackage()
							.getName())) {
						tv_package_name.setVisibility(View.GONE);
					} else {
						tv_package_name.setVisibility(View.VISIBLE);
						tv_package_name.setText(coursePackageOrder
								.getCoursePackage().getName());
					}
					if (TextUtils.isEmpty(coursePackageOrder.getCoursePackage()
							.getForeword())) {
						tv_desc.setVisibility(View.GONE);
					} else {
						tv_desc.setVisibility(View.VISIBLE);
						tv_desc.setText(coursePackageOrder.getCoursePackage()
								.getForeword());
					}
				}
			} else {
				ll_fix_combo.setVisibility(View.GONE);
			}
			tv_pay_time.setText(coursePackageOrder.getPayTime());
			// The resource strings hold a {count} placeholder; a buy amount of 2 replaces it with
			// "2".
			tv_num.setText(getResources()
					.getString(R.string.total_num_goods)
					.replace("{count}",
							String.valueOf(coursePackageOrder.getBuyAmount())));
			tv_coins.setText(getResources()
					.getString(R.string.coins_deduct_num)
					.replace("{count}",
							String.valueOf(coursePackageOrder.getCoins())));
			tv_actualpay.setText("￥" + coursePackageOrder.getActualPaid());
			// 申请售后
			tv_apply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// After-sale navigation receives the whole order together with the value 1.
					NavigationUtils.toCustomerDemandUI(mContext,
							coursePackageOrder, 1);
				}
			});
			tv_actualpay.setText("￥" + coursePackageOrder.getActualPaid());

			// Adds one course sub-view per entry in getInfos to ll_item, in list order.
			final int num = coursePackageOrder.getInfos().size();
			for (int i = 0; i < num; i++) {
				View view1 = View.inflate(mContext,
						R.layout.ll_three_good_package, null);
				ImageView iv_pic = (ImageView) view1.findViewById(R.id.iv_pic);
				RelativeLayout rl_verification_code = (RelativeLayout) view1
						.findViewById(R.id.rl_verification_code);
				TextView tv_verification_code = (TextView) view1
						.findViewById(R.id.tv_verification_code);
				TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
				// 评论
				TextView tv_comment = (TextView) view1
						.findViewById(R.id.tv_comment);
				TextView tv_org_name = (TextView) view1
						.findViewById(R.id.tv_org_name);
				TextView tv_price = (TextView) view1
						.findViewById(R.id.tv_price);
				final PackageCourseInfo packageCourseInfo = coursePackageOrder
						.getInfos().get(i);
				final String courseName = packageCourseInfo.getTrainLesson()
						.getName();
				tv_name.setText(courseName);
				tv_org_name.setText(packageCourseInfo.getTrainLesson()
						.getOrganizationInfo().getWebsiteName());
				tv_price.setText(String.valueOf(packageCourseInfo
						.getTrainLesson().getPrice()));
				// The image loads only for a non-empty picture; otherwise iv_pic keeps whatever
				// its layout defines.
				if (!packageCourseInfo.getTrainLesson().getOrganizationInfo()
						.getPicture().isEmpty()) {
					ImageLoader.getInstance().displayImage(
							packageCourseInfo.getTrainLesson()
									.getOrganizationInfo().getPicture(), iv_pic);
				}
				// 只有类型7、8、9下面才有验证码
				if (packageCourseInfo.getTrainLesson().getType() == 7
						|| packageCourseInfo.getTrainLesson().getType() == 8
						|| packageCourseInfo.getTrainLesson().getType() == 9) {
					// For types 7, 8 and 9 the code row is shown only when a code exists; with no
					// code it keeps its layout default. All other types hide it.
					if (!TextUtils.isEmpty(packageCourseInfo.getVerifyCode())) {
						rl_verification_code.setVisibility(View.VISIBLE);
						tv_verification_code.setText("验证码:"
								+ packageCourseInfo.getVerifyCode());
					}
				} else {
					rl_verification_code.setVisibility(View.GONE);
				}
				// isComment 1 shows the comment button and 2 hides it; any other value leaves the
				// layout default.
				if (packageCourseInfo.getTrainLesson().getIsComment() == 1) {
					tv_comment.setVisibility(View.VISIBLE);
				} else if (packageCourseInfo.getTrainLesson().getIsComment() == 2) {
					tv_comment.setVisibility(View.GONE);
				}
				// Captured as a final local so the click listener below can read the lesson id and
				// parameter.
				final TrainLesson trainLesson = packageCourseInfo
						.getTrainLesson();
				tv_comment.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 添加评论
						Intent intent = new Intent(mContext,
								GoodLearningAddCommentActivity.class);
						intent.putExtra("mLessonId", trainLesson.getId());
						intent.putExtra("parameter",
								trainLesson.getParameter());
						intent.putExtra("orderId",
								packageCourseInfo.getOrderId());
						// Started from the fragment with request code 0, so the result reaches
						// this fragment's onActivityResult, which reloads the list on result 1111.
						startActivityForResult(intent, 0);

					}
				});

				// 拉下来的详情
				TextView tv_teacher = (TextView) view1
						.findViewById(R.id.tv_teacher);
				TextView tv_class_time = (TextView) view1
						.findViewById(R.id.tv_class_time);
				TextView tv_phone = (TextView) view1.findViewById(R.id.tv_phone);
				TextView tv_address = (TextView) view1
						.findViewById(R.id.tv_address);
				tv_teacher.setText(packageCourseInfo.getTrainLesson()
						.getOrganizationInfo().getRepresentativeName());
				tv_class_time.setText(packageCourseInfo.getTrainLesson()
						.getCourseCount() + "课时");
				tv_phone.setText(packageCourseInfo.getTrainLesson()
						.getOrganizationInfo().getPhone());
				tv_address.setText(packageCourseInfo.getTrainLesson()
						.getAddress());

				final LinearLayout ll_tv_tongzhidan = (LinearLayout) view1
						.findViewById(R.id.ll_tv_tongzhidan);
				final LinearLayout ll_tongzhidan = (LinearLayout) view1
						.findViewById(R.id.ll_tongzhidan);
				final ImageView imv_arrow = (ImageView) view1
						.findViewById(R.id.imv_arrow);
				// Clicking the header toggles the detail panel and swaps the arrow icon to match
				// its new state.
				ll_tv_tongzhidan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ll_tongzhidan.getVisibility() == View.VISIBLE) {
							ll_tongzhidan.setVisibility(View.GONE);
							imv_arrow
									.setImageResource(R.drawable.icon_requisition_default);
						} else {
							ll_tongzhidan.setVisibility(View.VISIBLE);
							imv_arrow
									.setImageResource(R.drawable.icon_requisition_up_default);
						}
					}
				});
				// Sub-views go into ll_item of this row only, so each order shows exactly its own
				// courses.
				ll_item.addView(view1);
			}
			return view;
		}
	}

	/**
	 * Override of LazyFragment's hook; it runs initData, which starts the first page load and
	 * creates the adapter.
	 */
	@Override
	public void fetchData() {
		initData();
	}

}
