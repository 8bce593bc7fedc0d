/*
 * Shows a paged list of TrainLessonHistory entries for one category id, fetched with the location
 * held by the application object and a fixed type value. Loading is lazy: onActivityCreated and
 * setUserVisibleHint call isCanLoadData, which requests the current page once the view exists, the
 * fragment is visible and nothing has loaded yet. Refresh gestures ask for the next page.
 * OnMessageResponse appends each successful page, attaches the adapter on the first one, and steps
 * the page number back when a later page fails. A tapped row opens a detail screen with the entry
 * id and the host's appointId, and records a browse.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonHistory;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodStudySlabClassifyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse
{

	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	double mLongitude=0;
	double mLatitude=0;
	UserModel mUserModel;
	int mPageNumber=1;
	int appointId=0;
	/**
	 * Passed unchanged in every request.
	 */
	int type = 1;
	int mId;
	View view;
	protected boolean isInit = false;
	protected boolean isLoad = false;
	/**
	 * The list and adapter are field-initialised, so they outlive onDestroyView, which empties
	 * them so that a recreated view loads again from page 1.
	 */
	List<TrainLessonHistory> mCategoryList = new ArrayList<TrainLessonHistory>();
	ThreeGoodFamilyTripClassifyAdapter adapter=new ThreeGoodFamilyTripClassifyAdapter(mCategoryList);

	/**
	 * The category id is also kept in the arguments, so a fragment that the system recreates gets
	 * it back in onCreate.
	 */
	public ThreeGoodStudySlabClassifyFragment(int id){
		mId=id;
		Bundle args = new Bundle();
		args.putInt("id", id);
		setArguments(args);
	}

	public ThreeGoodStudySlabClassifyFragment() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments, the value set by the constructor is kept.
		mId = getArguments() != null ? getArguments().getInt("id") : mId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshlistview, null);
		// No load starts here. onActivityCreated, which runs after this method returns, makes the
		// first attempt once the view is built.
		isInit=true;
		initView(view);
		return view;
	}

	private void initView(View rootView) {
	    // Read from the hosting activity's intent, defaulting to 0. Only used when opening the
	    // detail screen.
	    appointId=getActivity().getIntent().getIntExtra("appointId", 0);
		mPullToRefreshListView=(com.handmark.pulltorefresh.library.PullToRefreshListView) view.findViewById(R.id.lv_content);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView=mPullToRefreshListView.getRefreshableView();
	    mPullToRefreshListView.setRefreshingLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
	    mPullToRefreshListView.setReleaseLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// Location is read once per view creation, and every later page request reuses these
		// values.
		mLongitude = StarApplication.getApplication().longitude;
		mLatitude = StarApplication.getApplication().latitude;
		mUserModel=new UserModel(getActivity());
		mUserModel.addResponseListener(this);




	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("1", "id=" + mId + ",onDestroyView");
		isInit=false;
		isLoad=false;
		// Empties the list shared with the adapter and notifies it, so the rebuilt view starts
		// empty at page 1.
		adapter.clear();
		mPageNumber=1;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		isCanLoadData();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Same gate as the view-less early return: it requests data only while the view exists, the
	 * fragment is visible and no page has loaded.
	 */
	private void isCanLoadData(){
		if (!isInit){
			return;
		}
		if (getUserVisibleHint()&&!isLoad){
			lazyLoadData();
		}else if (isLoad){
		}
	}

	//加载数据
	private void lazyLoadData(){
        this.showLoadingDialog();
		// Uses the current mPageNumber without resetting it. It is 1 after construction or after
		// onDestroyView.
		mUserModel.getTravelByCategoryId(mLongitude, mLatitude, mId, mPageNumber, type);
	}

	/**@Description:刷新 **/
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Each gesture requests the following page, and results are appended to what is already
		// shown.
		mPageNumber++;
		mUserModel.getTravelByCategoryId(mLongitude, mLatitude,mId, mPageNumber, type);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every response, whatever its url, so the dialog and refresh state are always
		// cleared.
		this.closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		if (url.equals("http://client.example/ws/travelProduct.do?action=getTravelByCategoryId&longitude={longitude}&latitude={latitude}&id={id}&pageNumber={pageNumber}&type={type}")) {
			if (isSuccess) {
				isLoad=true;
				PageBean<TrainLessonHistory> pageBean =(PageBean<TrainLessonHistory>)json;
				// A null page or null list appends nothing, but isLoad is already true, so no
				// automatic retry follows.
				if(pageBean!=null&&pageBean.getDataList()!=null){
					List<TrainLessonHistory> mCategoryList = pageBean.getDataList();
					adapter.addDataList(mCategoryList);
					// The adapter is attached only after the first successful page. Until then the
					// list shows nothing. Later pages are appended without setting it again.
					if (mListView.getAdapter() == null) {
						mListView.setAdapter(adapter);
					}
				}

			} else if (mPageNumber > 1) {
				// Rolls back the increment from onRefresh. Example: at page 2 a pull asks for page
				// 3, which fails, so the number returns to 2 and the next pull asks for page 3
				// again. A failure at page 1 leaves it at 1.
				mPageNumber--;
			}
		}
	}

	class ThreeGoodFamilyTripClassifyAdapter extends BaseAdapter {

		private List<TrainLessonHistory> mListData;

		public ThreeGoodFamilyTripClassifyAdapter(List<TrainLessonHistory> mCategoryList)
		{
			mListData=mCategoryList;
		}

		public void addDataList(List<TrainLessonHistory> dataList)
		{
			mListData.addAll(dataList);
			this.notifyDataSetChanged();
		}

		public void clear()
		{
			mListData.clear();
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The list is the fragment's mCategoryList, so it is never null here.
			return mListData.size();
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
				ViewHolder viewHolder;
				if(convertView==null){
					viewHolder=new ViewHolder();
					convertView=LayoutInflater.from(getActivity()).inflate(R.layout.item_study_slab_classify_fragment, null);
					viewHolder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
					viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
					viewHolder.tv_location=(TextView) convertView.findViewById(R.id.tv_location);
					// Hidden when the row is created. The distance text is still filled in on each
					// bind while the view stays hidden.
					viewHolder.tv_location.setVisibility(View.GONE);
					viewHolder.total_howmuch_apply=(TextView) convertView.findViewById(R.id.total_howmuch_apply);
					viewHolder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
					convertView.setTag(viewHolder);
				}else{
					viewHolder=(ViewHolder) convertView.getTag();
				}
				final TrainLessonHistory trainLessonHistory=mListData.get(position);
				// Only the first picture is shown; an entry without pictures shows none.
				ImageLoader.getInstance().displayImage(trainLessonHistory.getPictures() == null || trainLessonHistory.getPictures().isEmpty() ? null : trainLessonHistory.getPictures().get(0), viewHolder.iv_pic);
				viewHolder.tv_name.setText(trainLessonHistory.getName());
				viewHolder.tv_location.setText(FormatterUtils.formateFloat(trainLessonHistory.getKms())+"km");
				// The resource string's "{count}" placeholder is replaced by the enroll count. For
				// example, 12 enrolments put "12" where "{count}" stood.
				viewHolder.total_howmuch_apply.setText(getResources().getString(R.string.str_total_howmuch_apply).replace("{count}",String.valueOf(trainLessonHistory.getEnrollCount())));
				// Price is shown as the yuan sign followed by the value's String.valueOf form.
				viewHolder.tv_money.setText("¥"+String.valueOf(trainLessonHistory.getPrice()));
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the detail screen first, then reports the browse of this entry
						// through the model.
						NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(getActivity(),trainLessonHistory.getId(),appointId);
						mUserModel.getFamilyTripBrowse(trainLessonHistory.getId(),2);
					}
				});
			return convertView;

		}
		class ViewHolder{
			ImageView iv_pic;
			TextView tv_name;
			TextView tv_location;
			TextView total_howmuch_apply;
			TextView tv_money;

		}

	}

}
