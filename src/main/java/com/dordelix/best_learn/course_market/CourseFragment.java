/*
 * Shows one page-by-page list of the user's enrolled course lessons, filtered by a type code,
 * inside a pull-to-refresh list. Loading is lazy: onCreateView and setUserVisibleHint both call
 * isCanLoadData, which requests page 1 only once the view is built, the fragment is visible and no
 * successful load has happened yet. Requests go through UserModel.getCourseList, and the answer
 * arrives in OnMessageResponse, which appends rows to the shared mTrainLessonEnrollInfoList
 * through CourseAdapter or shows a toast. mPageNum is shared state: it is reset to 1 on full
 * reloads, raised by each pull and lowered again when a request fails.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.TrainLessonEnrollInfo;
import com.dordelix.best_learn.ui.GoodLearningAddCommentActivity;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	
	 private static final String TAG = CourseFragment.class.getSimpleName();
	 private Context mContext;
	private View rootView;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	CourseAdapter mCourseAdapter;
	ListView mListView;
	/**
	 * Defaults to 0 when no type is given; getView treats 0 like TYPE_WAITTING_EVALUTE because it
	 * falls into the last branch.
	 */
	private int mType =0;
	/**
	 * The 1-based page number of the most recent request.
	 */
	int mPageNum =1;
	public static final int TYPE_WAITTING_CLASS =1;
	public static final int TYPE_FINISHED_CLASS =2;
	public static final int TYPE_WAITTING_EVALUTE =3;

	/**
	 * Sets no arguments, so onCreateView leaves mType at 0.
	 */
	public static Fragment newInstance (){
		CourseFragment mFragment = new CourseFragment();
		return mFragment;
	}
	
	public static Fragment newInstance (int type){
		CourseFragment mFragment = new CourseFragment(type);
		return mFragment;
	}
	
	public  CourseFragment(){
		
	}
	/**
	 * The type is kept in the fragment arguments as well, so a fragment rebuilt by the system
	 * through the no-arg constructor reads it back in onCreateView.
	 */
	public  CourseFragment(int type){
		this();
		mType=type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	private UserModel mUserModel;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	/**
	 * 标志位，标志已经初始化完成
	 */
	private boolean isPrepared =false;
	/**
	 * 是否已被加载过一次，第二次就不再去请求数据了
	 */
	private boolean isLoaded =false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without arguments, mType keeps whatever value the field already holds.
		if(getArguments()!=null){
			mType=getArguments().getInt("type");
		}
		Log.e(""+mType, "oncreate");
	   View rootView = View.inflate(getActivity(), R.layout.fragment_market_course, null);
	   // Fills the @ViewInject fields such as mPullToRefreshListView, so it must run before
	   // initView dereferences them.
	   ViewUtils.inject(this, rootView);
	   this.mContext = getActivity();
		initView(rootView);
		// Set only after initView has created mUserModel, because lazyLoadData calls it without a
		// null check.
		isPrepared = true;
		isCanLoadData();
		return rootView;
	}
	/**
	 * 仅在视图已创建、对用户可见且尚未加载过时加载数据.
	 */
	private void isCanLoadData() {
		// setUserVisibleHint can arrive before onCreateView (isPrepared still false) or again
		// after a successful load (isLoaded true); both cases return without a request.
		if (!isPrepared || !getUserVisibleHint() || isLoaded) {
			return;
		} else {
			lazyLoadData();
		}
	}
	
	/**
	 * Resets to page 1 and empties the list before the request, so the response fills the list
	 * from scratch.
	 */
	private void lazyLoadData(){
		Log.e(""+mType, "加载数据");
		showLoadingDialog();
		mPageNum=1;
		if(mCourseAdapter!=null){
			mCourseAdapter.clear();
		}
		mUserModel.getCourseList(mType,mPageNum);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(""+mType, "onDestroyView");
	    // Clearing both flags makes a rebuilt view load again once it is visible.
	    isPrepared=false;
	    isLoaded=false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(""+mType, "onDestroy");
	 }
	
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}
	
	/**
	 * The adapter holds this same list object, so its clear and addDataList change this list
	 * directly.
	 */
	List<TrainLessonEnrollInfo> mTrainLessonEnrollInfoList = new ArrayList<TrainLessonEnrollInfo>();
	private void initView(View view) {
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Sets the labels for both pull directions, which all trigger onRefresh.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),PullToRefreshBase.Mode.BOTH);
		mCourseAdapter = new CourseAdapter(getActivity(),mTrainLessonEnrollInfoList);
		mListView.setAdapter(mCourseAdapter);
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
	}

	public void update() {
		// Guarded because update is public and may be called before onCreateView has created the
		// adapter and model.
		if(mCourseAdapter!=null&&mUserModel!=null){
			mCourseAdapter.clear();
			mPageNum=1;
			showLoadingDialog();
			mUserModel.getCourseList(mType,mPageNum);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 7878 is the request code used by the comment button in getView; a RESULT_OK return from
		// that screen reloads page 1.
		if (requestCode == 7878&&resultCode==Activity.RESULT_OK) {

			Log.i(TAG, "======》》》返回成功！！！！！！！！！！");
			refresh();

		}
	}
	
	/**
	 * 刷新数据
	 */
	private void refresh() {
		if(mCourseAdapter!=null){
			mCourseAdapter.clear();
		}
		mPageNum=1;
		showLoadingDialog();
		mUserModel.getCourseList(mType,mPageNum);
	}

	
	/**
	 * Renders rows straight from the list it was given; getItem returns null and getItemId returns
	 * 0, so positions are used only inside getView.
	 */
	class CourseAdapter extends BaseAdapter{
		Context sContext;
		List<TrainLessonEnrollInfo> sDataList;
		
		public CourseAdapter(Context context){
			this.sContext =context;
		}
		
		public CourseAdapter(Context context,List<TrainLessonEnrollInfo> dataList) {
			this.sContext =context;
			this.sDataList=dataList;
		}
		
		
		public void addDataList(List<TrainLessonEnrollInfo> dataList){
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear(){
			sDataList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// The context-only constructor leaves sDataList null, which getCount reports as zero
			// rows.
			return sDataList==null?0:sDataList.size();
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
			// A new row is inflated on every call; convertView is not used.
			View contentView =View.inflate(sContext, R.layout.item_course_detail, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iv_logo=(ImageView)contentView.findViewById(R.id.iv_logo);
			viewHolder.tv_status=(TextView)contentView.findViewById(R.id.tv_status);
			viewHolder.tv_title=(TextView)contentView.findViewById(R.id.tv_title);
			viewHolder.tv_class_time =(TextView)contentView.findViewById(R.id.tv_class_time);
			viewHolder.tv_class_teacher=(TextView)contentView.findViewById(R.id.tv_class_teacher);
			viewHolder.tv_class_curtimes=(TextView)contentView.findViewById(R.id.tv_class_curtimes);
			viewHolder.tv_class_room =(TextView)contentView.findViewById(R.id.tv_class_room);
			viewHolder.tv_class_address=(TextView)contentView.findViewById(R.id.tv_class_address);
			viewHolder.tv_apply_time=(TextView)contentView.findViewById(R.id.tv_apply_time);
			viewHolder.btn_operation1=(Button) contentView.findViewById(R.id.btn_operation1);
			final TrainLessonEnrollInfo trainLessonEnrollInfo = sDataList.get(position);
			if(trainLessonEnrollInfo!=null){
				// Start time, title, enroll time, address and classroom are set for every type
				// before the type branches adjust the row.
				viewHolder.tv_class_time.setText(sContext.getResources().getString(R.string.str_class_start_time)+trainLessonEnrollInfo.getTrainLesson().getStartTime());
				viewHolder.tv_title.setText(trainLessonEnrollInfo.getTrainLesson().getKnowledgeName());
				viewHolder.tv_apply_time.setText(sContext.getResources().getString(R.string.str_class_apply_time)+trainLessonEnrollInfo.getEnrollInfo().getEnrollTime());
				viewHolder.tv_class_address.setText(sContext.getResources().getString(R.string.str_class_start_address)+trainLessonEnrollInfo.getTrainLesson().getAddress());
				viewHolder.tv_class_room.setText(sContext.getResources().getString(R.string.str_class_room)+trainLessonEnrollInfo.getTrainLesson().getClassroom());
				if(mType==TYPE_WAITTING_CLASS){
					viewHolder.tv_status.setText(sContext.getResources().getString(R.string.tips_o2o_waiting_for_classes));
					viewHolder.tv_class_room.setText(sContext.getResources().getString(R.string.str_class_room)+trainLessonEnrollInfo.getTrainLesson().getClassroom());
					viewHolder.btn_operation1.setVisibility(View.GONE);
					viewHolder.tv_class_teacher.setVisibility(View.VISIBLE);
					viewHolder.tv_class_teacher.setText(sContext.getResources().getString(R.string.str_class_teacher)+(String)trainLessonEnrollInfo.getTrainLesson().getExtras().get("realname"));
					
					viewHolder.tv_class_room.setVisibility(View.VISIBLE);
					String classroom = trainLessonEnrollInfo.getTrainLesson().getClassroom();
					// A classroom that is null, empty or the literal text "null" is shown as
					// blank, so the row shows just the label.
					if(classroom==null||classroom.equals("")||classroom.equals("null")){
						 classroom = "";
					}
					viewHolder.tv_class_room.setText(sContext.getResources().getString(R.string.str_class_room)+classroom);
				}else if(mType==TYPE_FINISHED_CLASS){
					viewHolder.tv_status.setText(sContext.getResources().getString(R.string.tips_o2o_in_class));
					viewHolder.btn_operation1.setText(sContext.getResources().getString(R.string.title_hw_check_remark));
					viewHolder.btn_operation1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(sContext,WebViewActivity.class);
							intent.putExtra("code", "XXDD_KCPJ");
							intent.putExtra("lessonId",trainLessonEnrollInfo.getTrainLesson().getId()+"");
							startActivity(intent);
						}
					});
					viewHolder.tv_class_teacher.setVisibility(View.VISIBLE);
					viewHolder.tv_class_teacher.setText(sContext.getResources().getString(R.string.str_class_teacher)+(String)trainLessonEnrollInfo.getTrainLesson().getExtras().get("realname"));
					viewHolder.tv_class_curtimes.setVisibility(View.VISIBLE);
					viewHolder.tv_class_curtimes.setText(sContext.getResources().getString(R.string.str_class_cur_times)+(String)trainLessonEnrollInfo.getTrainLesson().getExtras().get("curTimes"));
				}else{
					viewHolder.tv_status.setText(sContext.getResources().getString(R.string.tips_o2o_waiting_for_comments));
					viewHolder.btn_operation1.setVisibility(View.VISIBLE);
					viewHolder.btn_operation1.setText(sContext.getResources().getString(R.string.str_comment));
					viewHolder.btn_operation1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(sContext,GoodLearningAddCommentActivity.class);
							intent.putExtra("mLessonId", trainLessonEnrollInfo.getTrainLesson().getId());
							intent.putExtra("parameter",trainLessonEnrollInfo.getTrainLesson().getParameter());
							// Started from the fragment so the result comes back to this
							// fragment's onActivityResult, which reloads on RESULT_OK.
							startActivityForResult(intent, 7878);
						}
					});
				}
			}
			return contentView;
		}
		class ViewHolder{
			ImageView iv_logo;
			TextView tv_status;
			TextView tv_apply_time;
			TextView tv_title;
			TextView tv_class_time;
			TextView tv_class_teacher;
			TextView tv_class_curtimes;
			TextView tv_class_address;
			TextView tv_class_room;
			Button btn_operation1;
			
		}
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The loading dialog and the pull indicator are closed for every response, whatever its
		// url or outcome.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Matches when the incoming url is a suffix of this template string; passing the whole
		// template string itself matches.
		if("http://client.example/ws/trainLesson.do?action=getExcellentLesson&type={type}&pageNumber={pageNumber}".endsWith(url)){
			if(isSuccess){
				// Set only on success, so a failed first load is retried on the next visibility
				// change.
				isLoaded =true;
				 Log.e(""+mType, "获取数据成功!");
				PageBean<TrainLessonEnrollInfo> pageBean =(PageBean<TrainLessonEnrollInfo>) json;
				 // A non-empty page is appended. An empty page shows the no-data message on page 1
				 // and the no-more-data message on later pages.
				 if(pageBean!=null&&pageBean.getDataList()!=null&&!pageBean.getDataList().isEmpty()){
					 mCourseAdapter.addDataList(pageBean.getDataList());
				 }else{
					 if(mPageNum==1){
						 ToastUtil.show(getActivity(), "抱歉,暂无数据!");
					 }else{
						 ToastUtil.show(getActivity(), "抱歉,已经没有更多数据了!");
					 }
				 }
			}else{
				// Undoes the increment made by onRefresh: if page 2 fails, mPageNum returns to 1
				// and the next pull asks for page 2 again. A failed first load drops it to 0, so
				// the next pull asks for page 1.
				mPageNum--;
				ToastUtil.show(mContext,getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull, in either direction, requests the next page and appends it rather than
		// reloading.
		mPageNum++;
		showLoadingDialog();
		mUserModel.getCourseList(mType,mPageNum);
	}
	
}
