/*
 * Lists the user's pad orders page by page in a pull-to-refresh list. init builds an empty adapter
 * and a UserModel, registers this activity as the model's response listener and requests page 1;
 * later requests come from onRefresh or from onActivityResult. OnMessageResponse handles the
 * result of the pad order list request, appending a non-empty page to the adapter, or rolling back
 * mPageNum and showing a toast. The inner adapter builds each row, and its comment link opens the
 * comment screen with request code 1111; a RESULT_OK return from that screen clears the list and
 * reloads it from page 1.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.ui.GoodLearningAddCommentActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的平板订单
 */
public class ThreeGoodMySlabOrderActivity extends BaseActivity implements
		BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = ThreeGoodMySlabOrderActivity.class.getSimpleName();
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The plain ListView wrapped by the pull-to-refresh view, taken in init and given the adapter.
	 */
	ListView mListView;
	ThreeGoodSlabOrderAdapter mThreeGoodSlabOrderAdapter;
	/**
	 * Page counter starts at 1. It grows on pull-up, is reset to 1 on pull-down and after a
	 * comment round trip, and steps back when a page load fails or returns empty.
	 */
	int mPageNum = 1;
	/**
	 * Created in init; every page request goes through it, and its results arrive in
	 * OnMessageResponse.
	 */
	UserModel mUserModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_three_good_secret_mine);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		tv_title.setText("订单列表");
		// The right-hand title label is hidden, and a click on it reaches the default branch of
		// viewOnclick, which does nothing.
		tv_right.setVisibility(View.INVISIBLE);
		tv_right.setText(getResources().getString(R.string.title_three_good_course_mine));
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both pull directions get the same label text.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// Starts empty; pages are appended through addDataList as responses arrive.
		mThreeGoodSlabOrderAdapter = new ThreeGoodSlabOrderAdapter(getContext(), new ArrayList<CoursePackageOrder>());
		mListView.setAdapter(mThreeGoodSlabOrderAdapter);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// The blocking dialog is shown only for the first load and after a comment return; pulls
		// rely on the list's own refresh indicator.
		showLoadingDialog();
		mUserModel.getMySlabOrderList(mPageNum);
	}

	@OnClick({ R.id.btn_left,R.id.tv_right })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}

	}


	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before the URL check, so the refresh indicator and the dialog are ended for every
		// response the model reports.
		mPullToRefreshListView.onRefreshComplete();
		closeLoadingDialog();
		// Compared against the request template with its placeholder left unfilled; only the
		// result of the pad order list request is handled.
		if ("http://client.app.example/ws/coursePackage.do?action=getPadOrderList&pageNumber={pageNumber}".equals(url)) {

			if(isSuccess){
				 // The cast relies on the model delivering a PageBean of orders for this request.
				 @SuppressWarnings("unchecked")
				PageBean<CoursePackageOrder> pagebean = (PageBean<CoursePackageOrder>) json;
				 
				 // An empty or null page leaves the list as is and shows a toast. The page counter
				 // is rolled back, so the next pull asks for the same page again.
				 if(pagebean!=null&&pagebean.getDataList()!=null){
					 if(pagebean.getDataList().size()>0){
						 List<CoursePackageOrder> coursePackageList = pagebean.getDataList();
						 mThreeGoodSlabOrderAdapter.addDataList(coursePackageList);
						 
					 }else{
						 // Example: a pull up from page 2 asks for page 3; if it comes back empty
						 // the counter returns to 2, so the next pull up asks for page 3 again.
						 // Page 1 is never rolled below 1.
						 if(mPageNum>1){ mPageNum--; }
						 ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
					 }
				 }else{
					 if(mPageNum>1){ mPageNum--; }
					 ToastUtil.show(getContext(), getResources().getString(R.string.tip_none_data));
				 }
				 
			 }else{
				 if(mPageNum>1){ mPageNum--; }
				 ToastUtil.show(getContext(), getResources().getString(R.string.tip_get_data_failure));
			 }
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both pull directions (Mode.BOTH) lead here: pulling down reloads page 1, pulling up
		// loads the next page.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Clearing before a pull-down means page 1 replaces the list instead of being added to
			// it.
			mThreeGoodSlabOrderAdapter.clear();
			mPageNum = 1;
		} else {
			mPageNum++;
		}
		mUserModel.getMySlabOrderList(mPageNum);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1111 is the request code the adapter's comment link uses, so only a completed comment
		// triggers the reload.
		if (requestCode == 1111 & resultCode == RESULT_OK) {
			mThreeGoodSlabOrderAdapter.clear();
			showLoadingDialog();
			mPageNum = 1;
			mUserModel.getMySlabOrderList(mPageNum);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ThreeGoodSlabOrderAdapter  extends CommonAdatper<CoursePackageOrder> {

		public ThreeGoodSlabOrderAdapter(Context mContext, List<CoursePackageOrder> mDataList) {
			super(mContext, mDataList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			// A new row is inflated and its views are looked up once; recycled rows get them back
			// from the tag.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_three_good_slab_order, null);
				viewHold.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
				viewHold.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
				viewHold.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
				viewHold.tv_order_desc = (TextView) convertView.findViewById(R.id.tv_order_desc);
				viewHold.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
				viewHold.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
				viewHold.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
				viewHold.tv_detail_company = (TextView) convertView.findViewById(R.id.tv_detail_company);
				viewHold.tv_detail_number = (TextView) convertView.findViewById(R.id.tv_detail_number);
				viewHold.ll_company_number = (LinearLayout) convertView.findViewById(R.id.ll_company_number);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			
			// Reset on every bind, because a recycled row may still have the block hidden from a
			// paid order.
			viewHold.ll_company_number.setVisibility(View.VISIBLE);
			// For a null entry, binding is skipped and the view is returned as it is.
			if (getDataList().get(position) != null) {
				final CoursePackageOrder coursePackageOrder = getDataList().get(position);
				if(coursePackageOrder!=null&&coursePackageOrder.getCoursePackage()!=null&&coursePackageOrder.getCoursePackage().getName()!=null){
					viewHold.tv_course_name.setText("课程名称:" + coursePackageOrder.getCoursePackage().getName());
				}else{
					viewHold.tv_course_name.setText("");
				}
				// The listener is replaced on every bind, so it always refers to the order in this
				// position.
				viewHold.tv_evaluate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Without a course package there is no id to send, so the click is
						// ignored.
						if (coursePackageOrder.getCoursePackage() == null) {
							return;
						}
						Intent intent = new Intent(ThreeGoodMySlabOrderActivity.this.mContext, GoodLearningAddCommentActivity.class);
						// Sends the package id as the lesson id, together with the order id and
						// the isLittleMan flag.
						intent.putExtra("mLessonId", coursePackageOrder.getCoursePackage().getId());
						intent.putExtra("orderId", coursePackageOrder.getId());
						intent.putExtra("isLittleMan",true);
						startActivityForResult(intent, 1111);
						
					}
				});

				// State 0 means paid and hides the courier lines; any other state is shown as
				// shipped, with courier company and tracking number.
				if(coursePackageOrder.getUserRelation().getState()==0){
					viewHold.ll_company_number.setVisibility(View.GONE);
					viewHold.tv_order_status.setText("已付款");
				}else{
					viewHold.tv_order_status.setText("已发货");
					viewHold.tv_detail_company.setText("邮寄公司:" + coursePackageOrder.getUserRelation().getExpressCompany());
					viewHold.tv_detail_number.setText("快递单号:" + coursePackageOrder.getUserRelation().getExpressNumber());
				}

				
				viewHold.tv_order_no.setText(coursePackageOrder.getOutTradeNo());
				viewHold.tv_order_price.setText("付款金额："
						+ String.valueOf(coursePackageOrder.getActualPaid()));
				viewHold.tv_order_time.setText("付款时间："+coursePackageOrder.getPayTime());
				
				String description = coursePackageOrder.getDescription();
				// Drops a label from the front by fixed length: 8 characters for the first label,
				// 9 for the second, matching the length of each.
				if(description!=null&&description.contains("购买三学习平板：")){
					description = description.substring(8);
				}
				if(description!=null&&description.contains("购买三好学习平板：")){
					description = description.substring(9);
				}
				// A null description gives an empty text, and the quantity is appended after a
				// space, e.g. "数量x2".
				viewHold.tv_order_desc.setText("订单描述："+""+((coursePackageOrder.getDescription()==null)?"":description) + " " + "数量x" + coursePackageOrder.getBuyAmount());

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
			return convertView;
		}

		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			return null;
		}

		class ViewHold {
			TextView tv_order_no;// 订单号
			TextView tv_order_status;// 订单状态
			TextView tv_order_desc;// 订单描述
			TextView tv_order_price;// 订单金额
			TextView tv_detail_company;// 邮寄公司
			TextView tv_detail_number;// 快递单号
			TextView tv_order_time;// 订单时间
			TextView tv_course_name;// 课程名称
			TextView tv_evaluate;// 评价
			Button btn_operation1;
			LinearLayout ll_company_number;

		}
	}
	
	

}
