/*
 * Shows a paged list of Invitation entries for one category id, loaded lazily the first time the
 * fragment has a view and is visible to the user. onCreateView builds the pull-to-refresh list,
 * the UserModel and the adapter, then sets isInit. Both onCreateView and setUserVisibleHint go
 * through isCanLoadData, which asks for page 1 until a successful response sets isLoad. Each
 * refresh gesture asks for the next page, and OnMessageResponse appends what arrives to the
 * adapter's list. The adapter picks one of three row layouts from each entry's picture type, and a
 * tap records the click before opening the detail screen.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodHeadLineFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,BusinessResponse
{

	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	ThreeGoodHeadLineAdapter mAdapter;
	double mLongitude=0;
	double mLatitude=0;
	UserModel mUserModel;
	/**
	 * Page last requested. lazyLoadData resets it to 1 and onRefresh increments it.
	 */
	int mPageNumber=1;
	int appointId=0;
	int mId=0;
	View view;
	/**
	 * isInit is true from onCreateView until onDestroyView. isLoad turns true on the first
	 * successful response. onDestroyView resets both, so a rebuilt view loads again.
	 */
	protected boolean isInit = false;
	protected boolean isLoad = false;

	public ThreeGoodHeadLineFragment(int id){
		mId=id;
		// Kept in the arguments too, so a fragment the system recreates keeps its category.
		Bundle args=new Bundle();
		args.putInt("id",id);
		setArguments(args);
	}

	/**
	 * A no-argument constructor is what the framework calls when it recreates the fragment. mId
	 * then comes from the arguments in onCreate.
	 */
	public ThreeGoodHeadLineFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When arguments are present, their id replaces the field value.
		if (getArguments()!=null) mId=getArguments().getInt("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshlistview, null);
		Log.e("1", "id=" + mId + "onCreateView");
		initView(view);
		isInit=true;
		/**初始化的时候去加载数据**/
		isCanLoadData();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	/**
	 * Returns early until the view exists, because the load needs mUserModel and the list from
	 * initView. Example: setUserVisibleHint(true) arrives before onCreateView, so nothing happens,
	 * and onCreateView's own call then does the load.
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("1", "id=" + mId + ",onDestroyView");
		isInit=false;
		isLoad=false;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog is closed and the refresh animation ended for every response from the model,
		// including URLs this fragment does not handle.
		this.closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// The response is identified by comparing url with the request's template string.
		if ("http://client.example/ws/trainLesson.do?action=getInvitationsByCategoryId&id={id}&pageNumber={pageNumber}".equals(url)){
			if (isSuccess){
				// Set before the empty check, so an empty first page still counts as loaded and is
				// not requested again.
				isLoad=true;
				ResponseMsg<PageBean<Invitation>> responseMsg=(ResponseMsg<PageBean<Invitation>>)json;
				// A null page or an empty list leaves the adapter unchanged.
				if (responseMsg.getT()==null||responseMsg.getT().getDataList().isEmpty()) return;
				mAdapter.addDataList(responseMsg.getT().getDataList());
			}else{
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}
	}

	//加载数据
	private void lazyLoadData(){
		// Always starts from page 1. The adapter is new because initView ran in this onCreateView.
		this.showLoadingDialog();
	    mPageNumber=1;
		mUserModel.getNewsListData(mId,mPageNumber);
		Log.e("1", "id=" + mId + ",正在加载数据");
	}

	private void initView(View rootView) {
		mPullToRefreshListView=(com.handmark.pulltorefresh.library.PullToRefreshListView) view.findViewById(R.id.lv_content);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView=mPullToRefreshListView.getRefreshableView();
	    mPullToRefreshListView.setRefreshingLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
	    mPullToRefreshListView.setReleaseLabel(getActivity().getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// A new UserModel is created each time the view is built, with this fragment registered
		// for its responses.
		mUserModel=new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		List<Invitation> mCategoryList=new ArrayList<Invitation>();
		mAdapter=new ThreeGoodHeadLineAdapter(mCategoryList);
		mListView.setAdapter(mAdapter);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView>refreshView) {
		// Every refresh gesture advances the page, and the response is appended, not swapped in.
		// Example: after page 1 loads, the first pull asks for page 2 and the next pull asks for
		// page 3.
		mPageNumber++;
		mUserModel.getNewsListData(mId,mPageNumber);
	}
	class ThreeGoodHeadLineAdapter extends BaseAdapter
	{

		/**
		 * View types must run from 0 to getViewTypeCount()-1, which is 3 here, for the list's view
		 * recycling.
		 */
		private final int TYPE_1=0;
		private final int TYPE_2=1;
		private final int TYPE_3=2;

		private List<Invitation> mListData;
		public ThreeGoodHeadLineAdapter(List<Invitation> mCategoryList)
		{
			mListData=mCategoryList;
		}

		public void addDataList(List<Invitation> dataList)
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
		public int getCount()
		{
			return mListData!=null?mListData.size():0;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}
		@Override
		public int getItemViewType(int position)
		{
			// Picture type 1 maps to TYPE_1 (0) and 2 to TYPE_2 (1). Any other value, such as 0 or
			// 3, maps to TYPE_3 (2).
			int type = mListData.get(position).getPictureType();
			int mType;
			if (type == 1) {
				mType = TYPE_1;
			} else if (type == 2) {
				mType = TYPE_2;
			} else {
				mType = TYPE_3;
			}
			return mType;
		}
		@Override
		public int getViewTypeCount()
		{
			return 3;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int type=getItemViewType(position);
			ViewHolder viewHolder;
			// The list recycles a convertView only into a row of the same view type, so a reused
			// holder always matches its layout. iv_pic2 and iv_pic3 are looked up only for the
			// three-picture layout.
			if(convertView==null){
				viewHolder=new ViewHolder();
				switch(type){
					case TYPE_1:
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_headline_type1, null);
						break;
					case TYPE_2:
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_headline_type2, null);
						break;
					case TYPE_3:
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_headline_type3, null);
						break;
				}
                viewHolder.iv_pic1= (ImageView) convertView.findViewById(R.id.iv_pic1);
				if (type==TYPE_3){
					viewHolder.iv_pic2= (ImageView) convertView.findViewById(R.id.iv_pic2);
					viewHolder.iv_pic3= (ImageView) convertView.findViewById(R.id.iv_pic3);
				}
				viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_author= (TextView) convertView.findViewById(R.id.tv_author);
				viewHolder.tv_watch= (TextView) convertView.findViewById(R.id.tv_watch);
				viewHolder.tv_comment= (TextView) convertView.findViewById(R.id.tv_comment);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}

			final Invitation invitation = mListData.get(position);

			// A row without paths shows no picture. Three-picture rows also load entries 1 and 2
			// when the list has them.
			if (invitation.getPaths()!=null&&!invitation.getPaths().isEmpty())
				ImageLoader.getInstance().displayImage(invitation.getPaths().get(0), viewHolder.iv_pic1);
			if (type == TYPE_3) {
				if (invitation.getPaths()!=null&&invitation.getPaths().size()>1&&!TextUtils.isEmpty(invitation.getPaths().get(1))) {
					ImageLoader.getInstance().displayImage(invitation.getPaths().get(1), viewHolder.iv_pic2);
				}
				if (invitation.getPaths()!=null&&invitation.getPaths().size()>2&&!TextUtils.isEmpty(invitation.getPaths().get(2))) {
					ImageLoader.getInstance().displayImage(invitation.getPaths().get(2), viewHolder.iv_pic3);
				}
			}

			if (invitation.getTitle()!=null) {
				viewHolder.tv_name.setText(invitation.getTitle());
			}

			if (invitation.getAuthor()!=null) {
				viewHolder.tv_author.setText(invitation.getAuthor());
			}

			viewHolder.tv_watch.setText(String.valueOf(invitation.getClickCount()));
			viewHolder.tv_comment.setText(String.valueOf(invitation.getCommentCount()));
			// The listener is set again on every bind, so a recycled row opens the invitation it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click is reported through the model before navigating to the detail
					// screen with the whole Invitation.
					mUserModel.countClick(invitation.getId(),7);
					NavigationUtils.toTodayNewsDetailUI(getContext(), invitation);
				}
			});
			return convertView;
		}

		class ViewHolder
		{
			ImageView iv_pic1;
			ImageView iv_pic2;
			ImageView iv_pic3;
			TextView tv_name;
			TextView tv_author;
			TextView tv_watch;
			TextView tv_comment;
		}
	}


}
