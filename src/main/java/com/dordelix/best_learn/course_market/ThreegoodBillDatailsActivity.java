/*
 * Shows one user's bill details for a package and enrollment: coin and flower totals, two badge
 * counts and a paged list of history records, with links to two evaluation screens. onCreate
 * inflates and injects the views, then init reads the intent extras and the stored user, sets up
 * pull-to-refresh, registers the activity as the UserModel's response listener and binds the
 * adapter. onResume empties the list and requests page 1, and each pull requests the next page.
 * OnMessageResponse receives every result, fills the totals, appends the page's records and rolls
 * the page number back when a later page is empty or fails.
 */
package com.dordelix.best_learn.course_market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.BillDatailsAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FlowerHistory;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ThreegoodBillDatailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>,BusinessResponse {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.sv_content)
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private ScrollView mScrollView;
	private ListView mListView;
	/**
	 * One-based page number sent with each request: onResume resets it to 1, each pull increments
	 * it, and an empty later page or a failure decrements it so the next pull asks for the same
	 * page again.
	 */
	private int mPageNum=1;
	@ViewInject(R.id.ll_tv_check_three_techter_pinjia)
	private LinearLayout ll_tv_check_three_techter_pinjia;
	
	@ViewInject(R.id.ll_check_three_good_pinjia)
	private LinearLayout rl_check_three_good_pinjia;
	
	@ViewInject(R.id.tv_check_three_techter_pinjia)
	private TextView tv_check_three_techter_pinjia;
	@ViewInject(R.id.tv_check_three_good_pinjia)
	private TextView tv_check_three_good_pinjia;
	@ViewInject(R.id.tv_xingbi_all)
	private TextView tv_xingbi_all;
	@ViewInject(R.id.tv_xingbi_income)
	private TextView tv_xingbi_income;
	@ViewInject(R.id.tv_xingbi_outcome)
	private TextView tv_xingbi_outcome;
	@ViewInject(R.id.tv_honghua_all)
	private TextView tv_honghua_all;
	@ViewInject(R.id.tv_honghua_income)
	private TextView tv_honghua_income;
	@ViewInject(R.id.tv_honghua_outcome)
	private TextView tv_honghua_outcome;
	@ViewInject(R.id.bill_list)
	private MyListView myListView;
	
	private User user;
	@ViewInject(R.id.iv_tab_red)
	private TextView iv_tab_red;
	
	@ViewInject(R.id.iv_ter_red)
	private TextView iv_ter_red;
	
	
	/**
	 * Both ids come from intent extras in init, default to 0 when absent, and are passed unchanged
	 * to the request and to both evaluation screens.
	 */
	private int packageId=0;
	private int enrollInfoId=0;
	
	private UserModel mUserModel=null;
	
	
	private List<FlowerHistory> listData=new ArrayList<FlowerHistory>();
	private BillDatailsAdapter billDatailsAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_threegood_bill_datail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		// Injection must follow setContentView, because the annotated views are looked up in the
		// inflated layout, and must precede init, which uses them.
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//账单明细
		showLoadingDialog();
		// Responses append to the adapter, so it is cleared before page 1 is requested again;
		// otherwise returning to this screen would show every record twice.
		if(billDatailsAdapter!=null){
			billDatailsAdapter.clear();
		}
		mPageNum=1;
		// init runs from onCreate, before the first onResume, so mUserModel and user are already
		// assigned here.
		mUserModel.getSumMoneyByAllId(mPageNum,(int) user.getUid(),packageId,enrollInfoId);
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		packageId=getIntent().getIntExtra("packageId", 0);
		enrollInfoId=getIntent().getIntExtra("enrollInfoId", 0);
		user = DataUtils.getUser(mContext);
		tv_title.setText("账单详情");
		
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		myListView.setFocusable(false);
		mPullRefreshScrollView.setOnRefreshListener(this);
		// Mode.BOTH lets either pull direction call onRefresh, and both load the next page.
		mPullRefreshScrollView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mUserModel=new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		
		if(billDatailsAdapter!=null){
			billDatailsAdapter.clear();
		}
		 billDatailsAdapter=new BillDatailsAdapter(this, listData);
			myListView.setAdapter(billDatailsAdapter);
	}

	
	@OnClick(value={R.id.ll_tv_check_three_techter_pinjia,R.id.iv_back,R.id.ll_check_three_good_pinjia})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check_three_good_pinjia:
			NavigationUtils.toCheckSigeParentsEvaluateActivity(mContext, packageId, enrollInfoId);
			break;
		case R.id.ll_tv_check_three_techter_pinjia:
			NavigationUtils.toCheckThreeGoodTechterEvaluateActivity(mContext, packageId, enrollInfoId);
			break;
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		//刷新
    	showLoadingDialog();
    	// For example, after page 1 has loaded, a pull requests page 2 and its records are added
    	// below page 1.
    	mPageNum++;
	     mUserModel.getSumMoneyByAllId(mPageNum,(int) user.getUid(),packageId,enrollInfoId);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// The loading dialog and refresh indicator are closed before the URL check, so any
		// response ends the loading state.
		mPullRefreshScrollView.onRefreshComplete();
		// Only the sum-money request is handled; the model is expected to pass back this exact
		// template string as the url.
		if("http://client.example/ws/user.do?action=getSumMoneyByAllId&uid={uid}&packageId={packageId}&enrollInfoId={enrollInfoId}&pageNumber={pageNumber}".equals(url)){
			if(isSuccess){
				FlowerHistory responseMsg=(FlowerHistory) json;
				if(responseMsg!=null){
					// A count of zero or less hides the badge.
					if(responseMsg.getCourseCount()>0){
						iv_tab_red.setVisibility(View.VISIBLE);
						iv_tab_red.setText(responseMsg.getCourseCount()+"");
					}else{
						iv_tab_red.setVisibility(View.GONE);
					}
					
					if(responseMsg.getRecordCount()>0){
						iv_ter_red.setVisibility(View.VISIBLE);
						iv_ter_red.setText(responseMsg.getRecordCount()+"");
					}else{
						iv_ter_red.setVisibility(View.GONE);
					}
					
					tv_xingbi_all.setText(responseMsg.getSumMoney()+"");
					tv_xingbi_income.setText(responseMsg.getSumIncomeMoney()+"");
					// The pay amount is negated for display, so 30 shows as -30; the flower pay
					// amount is shown as returned.
					tv_xingbi_outcome.setText(-responseMsg.getSumPayMoney()+"");
					tv_honghua_all.setText(responseMsg.getSumFlower()+"");
					tv_honghua_income.setText(responseMsg.getSumIncomeFlower()+"");
					tv_honghua_outcome.setText(responseMsg.getSumPayFlower()+"");
					PageBean<FlowerHistory> pageBean=responseMsg.getPageBean();
					// The adapter receives each page's list and appends it, so records accumulate
					// across pulls until onResume clears them.
					listData=pageBean.getDataList();
					
					billDatailsAdapter.addDataList(listData);
					
				}else {
					// A null body on page 1 means there is no data at all; on a later page, for
					// example page 3, the number steps back to 2 so the next pull requests page 3
					// again.
					if(mPageNum==1){
						ToastUtil.show(this, "抱歉,暂无数据!");
					}else{
						ToastUtil.show(this, "抱歉,暂无更多数据!");
						mPageNum--;
					}
				}
				
				
			}else{
				ToastUtil.show(mContext, "获取数据失败!");
				// The guard keeps the page number from dropping below 1 when the first request
				// fails.
				if(mPageNum>1){
					mPageNum--;
				}
			}
		}
		
		
		
		
	}
	
}
