/*
 * Fills a pull-to-refresh list with one row per statistics entry: the entry's element text plus
 * four progress bars set to truncated percentages of comment counts. The list comes only from the
 * constructor. onCreateView inflates the card layout, and initData both finds the ListView and
 * attaches GoodHabitAdapter, provided the list is non-null and non-empty. The adapter keeps the
 * same list object, so its addDataList and clear edit the caller's list directly.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.pojo.User;

import java.util.List;

/*****
 * 
 * 好习惯
 *
 */
public class GoodHabitFragment extends BaseFragment {
	private static final String TAG = GoodHabitFragment.class.getSimpleName();
	
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;

	GoodHabitAdapter mAdaper;
	ListView mListView;
	User mUser;
	int pageNumber = 1;
	boolean isVisable = false;
	List<ThreeGoodElementStatistics> mDatas;
	
	/**
	 * Keeps the given list by reference; the adapter later shares this same object.
	 */
	public GoodHabitFragment(List<ThreeGoodElementStatistics> goodHabitList) {
		this.mDatas=goodHabitList;
	}

	/**
	 * Without a list, mDatas stays null and no adapter is ever set.
	 */
	public GoodHabitFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_card, null);
		ViewUtils.inject(this, view);
		// Called after injection, and looks up lv_content again from the same inflated view before
		// using it.
		initData(view);	
		return view;
	}
	private void initData(View view){
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		// An empty or missing list skips adapter creation, leaving the ListView blank.
		if(null != mDatas && !mDatas.isEmpty()){
			mAdaper = new GoodHabitAdapter(getActivity(), mDatas);
			mListView.setAdapter(mAdaper);
		}
	}

	
	class GoodHabitAdapter extends BaseAdapter {
		private List<ThreeGoodElementStatistics> mData;
		private Context mContext;

		public GoodHabitAdapter(FragmentActivity context,List<ThreeGoodElementStatistics> mDatas) {
			mContext = context;
			mData = mDatas;
		}

		/**
		 * Mutates the shared list, then notifies so that visible rows are rebuilt.
		 */
		public void addDataList(List<ThreeGoodElementStatistics> mList) {
			mData.addAll(mList);
			this.notifyDataSetChanged();
		}
		
		/**
		 * Empties the same list the fragment holds, and getCount then reports 0.
		 */
		public void clear() {
			mData.clear();
			this.notifyDataSetChanged();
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
			ViewHold viewHold;
			// Inflation and the by-id lookups happen only for new rows; recycled rows take their
			// holder from the tag.
			if(convertView==null){
				viewHold = new ViewHold();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.item_good_habit, null);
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
				// Reads four counts in a fixed order, excellent, fine, middle and bad, so every
				// entry must carry at least four.
				List<ElementStatisticsCount> elementStatisticsCounts=threeGoodElementStatistics.getElementCount();
				ElementStatisticsCount e1=elementStatisticsCounts.get(0);
				// Divides as floats and scales to percent; for example, 3 of 4 gives 75.0, and its
				// text "75.0" is later cut to 75.
				String s1=(float)(e1.getCommentCount())/e1.getTotleCommentCount()*100+"";
				int index=s1.indexOf(".");
				// Text before the point becomes the progress value; a zero total yields Infinity
				// or NaN text with no point, which maps to 0.
				int k1=index<0?0:Integer.valueOf(s1.substring(0,index));
				viewHold.pb_excellent.setProgress(k1);
				
				ElementStatisticsCount e2=elementStatisticsCounts.get(1);
				String s2=(float)(e2.getCommentCount())/e2.getTotleCommentCount()*100+"";
				int index2=s2.indexOf(".");
				int k2=index2<0?0:Integer.valueOf(s2.substring(0,index2));
				viewHold.pb_fine.setProgress(k2);
				
				ElementStatisticsCount e3=elementStatisticsCounts.get(2);
				String s3=(float)(e3.getCommentCount())/e3.getTotleCommentCount()*100+"";
				int index3=s3.indexOf(".");
				int k3=index3<0?0:Integer.valueOf(s3.substring(0,index3));
				viewHold.pb_middle.setProgress(k3);
				
				ElementStatisticsCount e4=elementStatisticsCounts.get(3);
				String s4=(float)(e4.getCommentCount())/e4.getTotleCommentCount()*100+"";
				int index4=s4.indexOf(".");
				int k4=index4<0?0:Integer.valueOf(s4.substring(0,index4));
				viewHold.pb_bad.setProgress(k4);		
			return convertView;
		}

		/**
		 * Per-row view cache stored as the convertView tag.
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
