/*
 * Shows a paged, pull-to-refresh list of package orders of the type held in
 * MyThreeGoodPackageActivity.mType, each expanded into its courses. The lazy-load hook fetchData
 * requests page 1 through UserModel and binds an adapter over a list it shares with the fragment.
 * Each pull requests the next page. UserModel answers through OnMessageResponse, which appends the
 * rows or steps pageNumber back when nothing usable came. pageNumber is the state shared between
 * the request and response sides.
 */
package com.dordelix.best_learn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyThreeGoodPackageFinshedFragment extends LazyFragment implements
		OnRefreshListener<ListView>, BusinessResponse {

	private final static String TAG = MyThreeGoodPackageFinshedFragment.class.getSimpleName();
	/**
	 * Bound by ViewUtils.inject and then assigned again in initView from the same id.
	 */
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	WaitUseAdapter mAdaper;
	User mCurrentUser;
	UserModel userModel;
	User mUser;
	ArrayList<CoursePackageOrder> mList;
	/**
	 * One-based page last requested; onRefresh raises it before each request and OnMessageResponse
	 * lowers it again when that page brings no rows.
	 */
	int pageNumber = 1;
	boolean isVisable = false;

	/**
	 * Stays 0 until initView copies the static type from MyThreeGoodPackageActivity, so that field
	 * must be set before this view is created.
	 */
	int mType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// Read once per view creation, so a later change to the static field is not seen until the
		// view is rebuilt.
		mType =  MyThreeGoodPackageActivity.mType;
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// The same label is used for refreshing and release in both pull directions, and either
		// direction reaches onRefresh.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		
		userModel = new UserModel(getActivity());
		// Registers this fragment so that every UserModel reply, for any request, comes back
		// through OnMessageResponse.
		userModel.addResponseListener(this);
	}

	public static BaseFragment newInstance() {
		MyThreeGoodPackageFinshedFragment mFragment = new MyThreeGoodPackageFinshedFragment();
		return mFragment;
	}

	/**
	 * Runs from fetchData. The page-1 request goes out before the adapter exists, and
	 * OnMessageResponse calls mAdaper.addDataList, so the adapter must be set before a reply is
	 * handled.
	 */
	private void initData() {
		mCurrentUser = DataUtils.getUser(getActivity());
		mUser = DataUtils.getUser(getActivity());
		showLoadingDialog();
		userModel.getMyPackageData(1, pageNumber, mType);
		// The adapter keeps this same list object, so its contents are the fragment's loaded rows.
		mList = new ArrayList<CoursePackageOrder>();
		mAdaper = new WaitUseAdapter(getActivity(), mList);
		mListView.setAdapter(mAdaper);

	}

	/**
	 * Pulling in either direction asks for the next page and appends it, so rows already shown are
	 * kept rather than reloaded.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNumber++;
		showLoadingDialog();
		userModel.getMyPackageData(1, pageNumber, mType);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Done before the URL check, so the dialog and the refresh indicator are closed for every
		// reply, even one this fragment does not handle.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if ("http://client.dordelix.com/ws/coursePackage.do?action=getPackageOrders&isFinish={isFinish}&pageNumber={pageNumber}&type={type}".equals(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<PageBean<CoursePackageOrder>> responseMsg = (ResponseMsg<PageBean<CoursePackageOrder>>) json;
				if (responseMsg.getT() != null) {
					// An empty page 1 leaves the list empty with no toast. An empty later page
					// shows a toast and steps back. For example, pageNumber 3 becomes 4 on a pull,
					// and an empty reply returns it to 3, so the next pull asks for page 4 again.
					if (!responseMsg.getT().getDataList().isEmpty()) {
						List<CoursePackageOrder> list = responseMsg.getT().getDataList();
						mAdaper.addDataList(list);
					} else if (pageNumber != 1) {
						ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
						pageNumber--;
					}
				} else {
					ToastUtil.show(getActivity(), responseMsg.getMsg());
					if (pageNumber > 1) {
						pageNumber--;
					}
				}
			} else {
				ToastUtil.show(getActivity(), "抱歉,获取数据失败!");
				if (pageNumber > 1) {
					pageNumber--;
				}
			}
		} else if ("http://client.example/ws/coupon.do?action=changeStatus&id={id}&status={status}".equals(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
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

	@Override
	public void fetchData() {
		initData();
	}

	/**
	 * Row adapter that renders one order per row, with a nested block for each of its courses.
	 */
	class WaitUseAdapter extends BaseAdapter {

		private Context mContext;
		private List<CoursePackageOrder> mData;

		public WaitUseAdapter(FragmentActivity context, ArrayList<CoursePackageOrder> mList) {
			mContext = context;
			// Holds the caller's list by reference, so clear also empties the fragment's mList.
			mData = mList;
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
			// Evaluates to mData.size() in both branches, since an empty list has size 0.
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

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new row is inflated on every call, and the convertView passed in is not used. This
			// is why the course blocks added to ll_item below never pile up from an earlier
			// binding.
			View  view = LayoutInflater.from(mContext).inflate(R.layout.item_my_three_good_package_finshed, null);
			LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			LinearLayout ll_fix_combo  = (LinearLayout) view.findViewById(R.id.ll_fix_combo);
			TextView tv_package_name = (TextView)view.findViewById(R.id.tv_package_name);
			TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			TextView tv_apply = (TextView) view.findViewById(R.id.tv_apply);
			TextView tv_pay_time = (TextView)view. findViewById(R.id.tv_pay_time);
			TextView tv_num = (TextView)view. findViewById(R.id.tv_num);
			TextView tv_coins = (TextView)view. findViewById(R.id.tv_coins);
			TextView tv_actualpay = (TextView)view. findViewById(R.id.tv_actualpay);
			final CoursePackageOrder coursePackageOrder = mData.get(position);
			// The package header is hidden when there is no package, or when both its name and its
			// foreword are empty. Otherwise each of the two text views is shown only if its own
			// text is non-empty.
			if (coursePackageOrder.getCoursePackage()!=null) {
				if (TextUtils.isEmpty(coursePackageOrder.getCoursePackage().getName()) && TextUtils.isEmpty(coursePackageOrder.getCoursePackage().getForeword())) {
					ll_fix_combo.setVisibility(View.GONE);
				}else {
					ll_fix_combo.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(coursePackageOrder.getCoursePackage().getName())) {
						tv_package_name.setVisibility(View.VISIBLE);
						tv_package_name.setText(coursePackageOrder.getCoursePackage().getName());
					} else {
						tv_package_name.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(coursePackageOrder.getCoursePackage().getForeword())) {
						tv_desc.setVisibility(View.VISIBLE);
						tv_desc.setText(coursePackageOrder.getCoursePackage().getForeword());
					} else {
						tv_desc.setVisibility(View.GONE);
					}
				}
			} else {
				ll_fix_combo.setVisibility(View.GONE);
			}
				tv_pay_time.setText(coursePackageOrder.getPayTime());
				// Fills the {count} placeholder of the string resource. For example, a buyAmount
				// of 2 puts "2" in place of {count}.
				tv_num.setText(getResources().getString(R.string.total_num_goods).replace("{count}", String.valueOf(coursePackageOrder.getBuyAmount())));
				tv_coins.setText(getResources().getString(R.string.coins_deduct_num).replace("{count}", String.valueOf(coursePackageOrder.getCoins())));
				// The paid amount is shown after a yuan sign.
				tv_actualpay.setText("￥" + coursePackageOrder.getActualPaid());
			tv_apply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the customer-demand screen for this order, passing 1 as the third
					// argument.
					NavigationUtils.toCustomerDemandUI(mContext, coursePackageOrder, 1);
				}
			});
			// Inflates one block per course of the order and appends it to ll_item in list order.
			int num = coursePackageOrder.getInfos().size();
			for (int i = 0; i < num; i++) {
			  View view1 = View.inflate(mContext, R.layout.ll_three_good_package, null);
			   ImageView iv_pic = (ImageView) view1.findViewById(R.id.iv_pic);
			   TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
			   TextView tv_comment  = (TextView)view1.findViewById(R.id.tv_comment);
			   TextView tv_org_name  = (TextView)view1.findViewById(R.id.tv_org_name);
			   TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
			   final PackageCourseInfo packageCourseInfo = coursePackageOrder.getInfos().get(i);
			   String courseName = packageCourseInfo.getTrainLesson().getName();
			   tv_name.setText(courseName);	
			   tv_org_name.setText(packageCourseInfo.getTrainLesson().getOrganizationInfo().getWebsiteName());
			   tv_price.setText(String.valueOf(packageCourseInfo.getTrainLesson().getPrice()));
			   
			   
				   // The image is only requested for a non-empty picture string. An empty one
				   // leaves the layout's default image.
				   if (!packageCourseInfo.getTrainLesson().getOrganizationInfo().getPicture().isEmpty()) {
						ImageLoader.getInstance().displayImage(packageCourseInfo.getTrainLesson().getOrganizationInfo().getPicture(),iv_pic);
					}
				
				   // A value of 1 shows the comment action and 2 hides it. Any other value keeps
				   // the visibility set in the layout.
				   if (packageCourseInfo.getTrainLesson().getIsComment()==1) {
					   tv_comment.setVisibility(View.VISIBLE);
				   } else if(packageCourseInfo.getTrainLesson().getIsComment()==2){
					   tv_comment.setVisibility(View.GONE);
				   }
				   

				   tv_comment.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the comment screen for this course together with the order id it
						// belongs to.
						NavigationUtils.toCourseCommentUI(mContext, packageCourseInfo.getTrainLesson(), packageCourseInfo.getOrderId());
					}
				});
				   
				TextView tv_teacher = (TextView) view1.findViewById(R.id.tv_teacher);
				TextView tv_class_time = (TextView) view1.findViewById(R.id.tv_class_time);
				TextView tv_phone = (TextView) view1.findViewById(R.id.tv_phone);
				TextView tv_address = (TextView) view1.findViewById(R.id.tv_address);
				tv_teacher.setText(packageCourseInfo.getTrainLesson().getOrganizationInfo().getRepresentativeName());
				// The course count is followed by a fixed unit suffix.
				tv_class_time.setText( packageCourseInfo.getTrainLesson().getCourseCount() + "课时");
				tv_phone.setText(packageCourseInfo.getTrainLesson().getOrganizationInfo().getPhone());
				tv_address.setText(packageCourseInfo.getTrainLesson().getAddress());
			    final LinearLayout ll_tv_tongzhidan = (LinearLayout)view1.findViewById(R.id.ll_tv_tongzhidan);
			    final LinearLayout ll_tongzhidan = (LinearLayout)view1.findViewById(R.id.ll_tongzhidan);
			    final ImageView imv_arrow = (ImageView)view1.findViewById(R.id.imv_arrow);
			    // Each course block captures its own final views, so tapping its header opens or
			    // closes only that block's panel. The arrow icon is switched to show the panel's
			    // new state.
			    ll_tv_tongzhidan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

		                if (ll_tongzhidan.getVisibility() == View.VISIBLE) {
		                    ll_tongzhidan.setVisibility(View.GONE);
		                    imv_arrow.setImageResource(R.drawable.icon_requisition_default);
		                } else {
		                	ll_tongzhidan.setVisibility(View.VISIBLE);
		                	imv_arrow.setImageResource(R.drawable.icon_requisition_up_default);
		                }	
						
					}
				});
			   ll_item.addView(view1);
			}
			return view;
		}
	}
}
