/*
 * Builds a list of per-element statistics rows, each with the element text and four progress bars
 * showing what percent of its total each comment count makes. The data is passed to the
 * constructor and held in mDatas. onCreateView inflates the card layout, and initView sets up the
 * pull-to-refresh list and registers a UserModel listener before initData loads the stored user
 * and attaches GoodResultAdapter, if mDatas is non-empty. Here a zero total is checked before
 * dividing, and the adapter shares the caller's list, so its addDataList and clear modify that
 * list in place.
 */
package com.dordelix.best_learn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Coupon;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/*****
 * 
 * 好习惯成绩统计
 *
 */
public class GoodResultFragment extends BaseFragment implements BusinessResponse{
	private static final String TAG = GoodResultFragment.class.getSimpleName();
	
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;

	GoodResultAdapter mAdaper;
	ListView mListView;
	User mCurrentUser;
	User mUser;
	UserModel userModel;
	ArrayList<Coupon> mList;
	int pageNumber = 1;
	boolean isVisable = false;
	List<ThreeGoodElementStatistics> mDatas;
	
	public GoodResultFragment() {
	}
	
	/**
	 * The list is held by reference and passed unchanged to the adapter.
	 */
	public GoodResultFragment(List<ThreeGoodElementStatistics> goodResultList) {
		this.mDatas=goodResultList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		initView(view);
		// The order matters: initData needs mListView, which initView sets.
		initData();		
		return view;
	}
	
	private void initData(){
		mCurrentUser = DataUtils.getUser(getActivity());
		// Both user fields are filled by the same DataUtils.getUser call on the host activity.
		mUser = DataUtils.getUser(getActivity());
		// A null or empty list means no adapter is attached.
		if(null != mDatas && !mDatas.isEmpty()){
			mAdaper = new GoodResultAdapter(getActivity(), mDatas);
			mListView.setAdapter(mAdaper);
		}
	}

	private void initView(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Sets a single text for the refreshing and release labels at both ends of the list.
		mPullToRefreshListView.setRefreshingLabel(
				getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(
				R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		userModel = new UserModel(getActivity());
		// Routes UserModel responses to OnMessageResponse on this fragment.
		userModel.addResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		
	}
	
	class GoodResultAdapter extends BaseAdapter {
		private List<ThreeGoodElementStatistics> mData;
		private Context mContext;

		public GoodResultAdapter(FragmentActivity context,List<ThreeGoodElementStatistics> mDatas) {
			mContext = context;
			mData = mDatas;
		}

		public void addDataList(List<ThreeGoodElementStatistics> mList) {
			mData.addAll(mList);
			this.notifyDataSetChanged();
		}
		
		public void clear() {
			mData.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns the shared list's size, which becomes 0 once clear has run.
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
			ViewHold viewHold;
			// Creates and tags a holder only for new rows; reused rows read it back from the tag.
			if(convertView==null){
				viewHold = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_good_habit, null);
				viewHold.tv_element = (TextView) convertView.findViewById(R.id.tv_element);
				viewHold.pb_excellent=(ProgressBar)convertView.findViewById(R.id.pb_excellent);
				viewHold.pb_fine=(ProgressBar)convertView.findViewById(R.id.pb_fine);
				viewHold.pb_middle=(ProgressBar)convertView.findViewById(R.id.pb_middle);
				viewHold.pb_bad=(ProgressBar)convertView.findViewById(R.id.pb_bad);
				convertView.setTag(viewHold);
			}else{
				viewHold=(ViewHold) convertView.getTag();
			}
			ThreeGoodElementStatistics threeGoodElementStatistics=mData.get(position);
				viewHold.tv_element.setText(threeGoodElementStatistics.getElement());
				// Four counts per entry are required, at indices 0 to 3, for the excellent, fine,
				// middle and bad bars.
				List<ElementStatisticsCount> elementStatisticsCounts=threeGoodElementStatistics.getElementCount();
				ElementStatisticsCount e1=elementStatisticsCounts.get(0);
				// A zero total is caught before dividing and yields 0f, text "0.0", progress 0.
				// Otherwise 1 of 8 gives 12.5, text "12.5", progress 12 after the cut at the
				// point.
				String s1=(e1.getTotleCommentCount()==0?0f:(float)(e1.getCommentCount())/e1.getTotleCommentCount()*100)+"";
				int index=s1.indexOf(".");
				// With zero totals handled above, the value is finite and its float text always
				// contains a decimal point, so there is no check for a negative index here.
				int k1=Integer.valueOf(s1.substring(0,index));
				viewHold.pb_excellent.setProgress(k1);
				
				ElementStatisticsCount e2=elementStatisticsCounts.get(1);
				String s2=(e2.getTotleCommentCount()==0?0f:(float)(e2.getCommentCount())/e2.getTotleCommentCount()*100)+"";
				int index2=s2.indexOf(".");
				int k2=Integer.valueOf(s2.substring(0,index2));
				viewHold.pb_fine.setProgress(k2);
				
				ElementStatisticsCount e3=elementStatisticsCounts.get(2);
				String s3=(e3.getTotleCommentCount()==0?0f:(float)(e3.getCommentCount())/e3.getTotleCommentCount()*100)+"";
				int index3=s3.indexOf(".");
				int k3=Integer.valueOf(s3.substring(0,index3));
				viewHold.pb_middle.setProgress(k3);
				
				ElementStatisticsCount e4=elementStatisticsCounts.get(3);
				String s4=(e4.getTotleCommentCount()==0?0f:(float)(e4.getCommentCount())/e4.getTotleCommentCount()*100)+"";
				int index4=s4.indexOf(".");
				int k4=Integer.valueOf(s4.substring(0,index4));
				viewHold.pb_bad.setProgress(k4);		
			return convertView;
		}

		/**
		 * Holds the label and four bars found once per inflated row.
		 */
		class ViewHold{
			TextView tv_element;
			ProgressBar pb_excellent;
			ProgressBar pb_fine;
			ProgressBar pb_middle;
			ProgressBar pb_bad;
		}
	}
}
