/*
 * Shows the current user's coupons in a pull-to-refresh list that is loaded page by page through
 * UserModel, with replies coming back to this fragment's OnMessageResponse. initData asks for page
 * 1 and binds an adapter over mList. Each pull raises pageNumber and asks for the next page, and
 * each non-empty reply is appended to the rows already shown. Tapping a row opens a full-screen
 * confirm dialog that sends an exchange request for that coupon. A successful exchange reply sets
 * MineCardActivity.status, clears the list and reloads it from page 1.
 */
package com.dordelix.best_learn.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MineCardActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Coupon;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待使用
 * 
 */
public class WaitUseCardFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> ,BusinessResponse{
	private static final String TAG = HaveLoseEfficacyFragment.class
			.getSimpleName();

	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	/**
	 * The last page asked for: it starts at 1, goes up by one on every pull, and goes back to 1
	 * after a successful exchange.
	 */
	int pageNumber=1;

	/**
	 * The adapter keeps this same list object as its mData, so the adapter's add and clear calls
	 * change this list.
	 */
	ArrayList<Coupon> mList;
	WaitUseAdapter mAdaper;
	UserModel userModel;
	User mCurrentUser, mUser;
	
	boolean isVisable = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		// initView must run before initData, because initData uses userModel and mListView, which
		// initView sets.
		initView(view);
		initData();
		return view;
	}

	/**
	 * Registers this fragment as both the refresh listener and the UserModel response listener,
	 * and gives the header and footer the same label text.
	 */
	private void initView(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(
				R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		userModel = new UserModel(getActivity());
		userModel.addResponseListener(this);
	}

	private void initData() {
		mCurrentUser = DataUtils.getUser(getActivity());
		// Both user fields are read the same way, but only mUser's uid is used for requests.
		mUser = DataUtils.getUser(getActivity());
		// Asks for the first page before the adapter exists; the reply is handled later in
		// OnMessageResponse, which appends it through mAdaper.
		userModel.getUserCard(mUser.getUid(), 1,pageNumber);
		mList=new ArrayList<Coupon>();
		mAdaper=new WaitUseAdapter(getActivity(), mList);
		mListView.setAdapter(mAdaper);
	}

	/**
	 * Builds a dialog that confirms or cancels one coupon's exchange.
	 */
	private void showExchange(Coupon coupon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_is_exchange, null);
		// The dialog is shown first, then its window is stretched to MATCH_PARENT both ways, and
		// finally setContentView replaces the builder's layout with the inflated view.
		final AlertDialog dialog = builder.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);

		// 设置窗口添加动画
		window.setWindowAnimations(R.style.DialogAnimation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 全屏
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 全屏
		window.setAttributes(lp);

		dialog.setContentView(view);
		TextView view1 = (TextView) view.findViewById(R.id.tv_content1);
		TextView view2 = (TextView) view.findViewById(R.id.tv_content2);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes at once; the exchange result arrives later in
				// OnMessageResponse.
				userModel.getExchange(coupon.getId(), 3);
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows one row per coupon, reading straight from the list it was given.
	 */
	class WaitUseAdapter extends BaseAdapter {
		private Context mContext;
		private List<Coupon> mData;

		public WaitUseAdapter(FragmentActivity context,ArrayList<Coupon> mList) {
			mContext = context;
			mData=mList;
		}
		public void addDataList(List<Coupon> mList){
			mData.addAll(mList);
			notifyDataSetChanged();
		}
		/**
		 * Empties the shared list and refreshes the rows; this is used before reloading from page
		 * 1.
		 */
		public void clear(){
			mData.clear();
			notifyDataSetChanged();
		}
		
		class ViewHold {
			TextView tv_content,tv_date,tv_exchange;
		}

		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The three TextViews are looked up only when a row is first inflated and kept in the
			// tag, so recycled rows read them back.
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_use, null);
				viewHold.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHold.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				viewHold.tv_exchange = (TextView) convertView
						.findViewById(R.id.tv_exchange);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			final Coupon coupon = mData.get(position);
			viewHold.tv_content.setText(coupon.getName());
			// The date line is the string resource with its "{time}" placeholder swapped for the
			// coupon's end time.
			viewHold.tv_date.setText(getResources().getString(R.string.str_card_content).replace("{time}", coupon.getEndTime()));
			// The listener is set again on each bind, so a recycled row opens the dialog for the
			// coupon it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showExchange(coupon);
				}
			});
			
			return convertView;
		}
		

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull at either end always asks for the next page, and the list is not cleared first.
		pageNumber++;
		userModel.getUserCard(mUser.getUid(), 1,pageNumber);
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Stops the refresh indicator for every reply, whatever its url.
		mPullToRefreshListView.onRefreshComplete();
		if("http://client.example/ws/coupon.do?action=myCoupon&uid={uid}&status={status}&pageNumber={pageNumber}".equals(url)){
			if (isSuccess) {
				ResponseMsg<PageBean<Coupon>> responseMsg=(ResponseMsg<PageBean<Coupon>>)json;
				if (responseMsg.getT()!=null) {
					// An empty page only shows a toast after the first page, so an empty first
					// load shows nothing.
					if (!responseMsg.getT().getDataList().isEmpty()) {
						List<Coupon> list=responseMsg.getT().getDataList();
						mAdaper.addDataList(list);
					}else {
						if(pageNumber!=1)
							ToastUtil.show(getActivity(), "抱歉,暂无更多数据!");
					}
				}else {
					// A reply with no payload shows the server's message instead.
					ToastUtil.show(getActivity(), responseMsg.getMsg());
				}
			}else {
				ToastUtil.show(getActivity(), "抱歉,获取数据失败!");
			}
		}else if("http://client.example/ws/coupon.do?action=changeStatus&id={id}&status={status}".equals(url)){
			if (isSuccess) {
				ResponseMsg<String> responseMsg=(ResponseMsg<String>)json;
				ToastUtil.show(getActivity(), responseMsg.getMsg());
				MineCardActivity.status=true;
				// After an exchange the list is cleared and page 1 is loaded again, so the rows
				// are fetched again from the server.
				if(mAdaper!=null){
					mAdaper.clear();
					pageNumber=1;
					userModel.getUserCard(mUser.getUid(), 1,pageNumber);
				
				}
			}else {
				ToastUtil.show(getActivity(), "兑换失败!");
			}
		}
	}

}
