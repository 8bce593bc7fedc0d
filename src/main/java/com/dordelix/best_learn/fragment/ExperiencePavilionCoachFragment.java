/*
 * Shows one of three coach lesson lists for the experience pavilion, picked by a type: 1 awaiting
 * class, 2 class attended, 3 awaiting evaluation. onCreateView inflates the layout for that type
 * and asks the UserModel for page 1. Each pull asks for the next page. OnMessageResponse matches
 * each reply by url and then builds the adapter, appends to it, or clears the list and shows a
 * toast. The row adapter's cancel button sends a cancel request, and a successful cancel reloads
 * type 1 from page 1. mPageNum and the adapter are shared by these paths, and onDestroyView resets
 * both.
 */
package com.dordelix.best_learn.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.AflatunLessonEnter;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.MapViewActivity;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;

/**
 * 体验馆 - 教练
 */
public class ExperiencePavilionCoachFragment extends Fragment implements
	BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Used as the log tag and as the base of getFragmentName.
	 */
	protected static final String TAG = ExperiencePavilionCoachFragment.class.getSimpleName();
	private Context mContext;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	private UserModel mUserModel;
	private View rootView;
	/**
	 * Selects the page layout, the server list type and the row layout; 0 matches none of the
	 * switch cases.
	 */
	private int mType = 0;
	
	/**
	 * Page to request next. It starts at 1, each pull increments it, a failed page takes it back by
	 * one, and a cancel or a destroyed view resets it to 1.
	 */
	int mPageNum = 1;
	/**
	 * Null until a non-empty page arrives. While it is null, the next non-empty reply builds a new
	 * adapter and sets it on the list instead of appending.
	 */
	ExperiencePavilionCourseAdapter mExperiencePavilionCourseAdapter;
	
	/**
	 * The type is also kept in the arguments, so a fragment that the system recreates through the
	 * no-arg constructor gets it back in onAttach.
	 */
	public ExperiencePavilionCoachFragment(int type) {
		mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	public ExperiencePavilionCoachFragment() {
	}

	public static Fragment newInstance(int type) {
		ExperiencePavilionCoachFragment mFragment = new ExperiencePavilionCoachFragment(type);
		return mFragment;
	}

	/**
	 * Lets the three instances have different names; for example, type 2 gives
	 * "ExperiencePavilionCoachFragment2".
	 */
	public String getFragmentName(){
		return TAG+mType;
	}


	@Override
	public void onAttach(Activity activity) {
		// The argument wins over the field. Without arguments the field keeps its constructor
		// value, which is 0 for the no-arg constructor.
		mType = getArguments() != null ? getArguments().getInt("type") : mType;
		mContext = activity;
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// The model is created before super.onAttach so it is ready before any later lifecycle
		// callback sends a request. onDetach stops it listening, so a late reply is not handled here.
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// mUserModel is always set in onAttach, so it is non-null here.
		mUserModel.removeResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only types 1, 2 and 3 have a layout to inflate.
		switch (mType) {
		case 1://待上课
			rootView = inflater.inflate(R.layout.fragment_yxh_coach_waitting_class, container, false);
			break;
		case 2://已上课
			rootView = inflater.inflate(R.layout.fragment_yxh_coach_finished_class, container, false);
			break;
		case 3://待评价
			rootView = inflater.inflate(R.layout.fragment_yxh_coach_waitting_evaluate, container, false);
			break;
		default:
			break;
		}
		
		// Injection must come before any use of mPullToRefreshListView below.
		ViewUtils.inject(this, rootView);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Mode.BOTH applies the same pull_to_refresh text to both ends of the list.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		// The server type is one lower than the fragment type: 1 becomes 0, 2 becomes 1, 3 becomes
		// 2.
		switch(mType){
		case 1://待上课
			// The first page loads during view creation; onDestroyView resets mPageNum and the
			// adapter, so a rebuilt view asks for page 1 and gets a new adapter on its new list.
			mUserModel.getExperiencePavilionCourseList(0,mPageNum);
			break;
		case 2://已上课
			mUserModel.getExperiencePavilionCourseList(1,mPageNum);
			break;
		case 3://待评价
			mUserModel.getExperiencePavilionCourseList(2,mPageNum);
			break;
		}
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mExperiencePavilionCourseAdapter = null;
		mPageNum = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// The refresh indicator is stopped for every reply, including cancel replies and failures.
		mPullToRefreshListView.onRefreshComplete();
		if(isSuccess){
			// Replies are told apart by comparing the url with the request templates; jo is then
			// cast to the type that request returns.
			if("http://client.learnapp.example/ws/aflatunLesson.do?action=getLessons&pageNumber={pageNumber}&type={type}".equals(url)){
				PageBean<AflatunLessonEnter> pageBean = (PageBean<AflatunLessonEnter>)jo;
				// A null or empty list goes on to the inner branches: on page 1 it clears the list,
				// on a later page it keeps the rows shown and says there are no more.
				if(pageBean!=null){
					List<AflatunLessonEnter> dataList = pageBean.getDataList();
					switch(mType){
					case 1://待上课
						// The first non-empty page becomes the adapter's own backing list, and
						// later pages are appended to it. For example, page 1 with 10 rows and
						// then page 2 with 5 rows gives a count of 15.
						if(dataList!=null&&dataList.size()>0){
							if(mExperiencePavilionCourseAdapter==null){
								mExperiencePavilionCourseAdapter = new ExperiencePavilionCourseAdapter(1, mContext,dataList);
								mListView.setAdapter(mExperiencePavilionCourseAdapter);
							}else{
								mExperiencePavilionCourseAdapter.addDataResource(dataList);
								mExperiencePavilionCourseAdapter.notifyDataSetChanged();
							}
						}else {
							if(mPageNum==1){
								mListView.setAdapter(null);
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_waiting_for_class));
							}else{
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_more_waiting_for_class));
							}
						}
						break;
					case 2://已上课
						// Same handling as type 1, with row type 2 and its own messages.
						if(dataList!=null&&dataList.size()>0){
							if(mExperiencePavilionCourseAdapter==null){
								mExperiencePavilionCourseAdapter = new ExperiencePavilionCourseAdapter(2, mContext,dataList);
								mListView.setAdapter(mExperiencePavilionCourseAdapter);
							}else{
								mExperiencePavilionCourseAdapter.addDataResource(dataList);
								mExperiencePavilionCourseAdapter.notifyDataSetChanged();
							}
						}else {
							if(mPageNum==1){
								mListView.setAdapter(null);
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_in_classes));
							}else{
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_more_in_classes));
							}
						}
						break;
					case 3://待评价
						// Same handling as type 1, with row type 3 and its own messages.
						if(dataList!=null&&dataList.size()>0){
							if(mExperiencePavilionCourseAdapter==null){
								mExperiencePavilionCourseAdapter = new ExperiencePavilionCourseAdapter(3, mContext,dataList);
								mListView.setAdapter(mExperiencePavilionCourseAdapter);
							}else{
								mExperiencePavilionCourseAdapter.addDataResource(dataList);
								mExperiencePavilionCourseAdapter.notifyDataSetChanged();
							}
						}else {
							if(mPageNum==1){
								mListView.setAdapter(null);
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_waiting_for_comment));
							}else{
								ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_more_waiting_for_comment));
							}
						}
						break;
					}
				}else{//没有数据
					// Unlike an empty list, a null page clears the list on any page number.
					// mExperiencePavilionCourseAdapter itself is not reset here.
					mListView.setAdapter(null);
					switch(mType){
					case 1://待上课
						ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_waiting_for_class));
						break;
					case 2://已上课
						ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_in_classes));
						break;
					case 3://待评价
						ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_no_waiting_for_comment));
						break;
					}
				}
			}else if("http://client.learnapp.example/ws/aflatunLesson.do?action=cancel&enrollId={enrollId}".equals(url)){
				ToastUtil.show(mContext, getActivity().getResources().getString(R.string.tip_cancel_success));
				switch(mType){
				case 1://待上课
					mPageNum = 1;
					mExperiencePavilionCourseAdapter = null;
					mUserModel.getExperiencePavilionCourseList(0,mPageNum);
					break;
				}
			}
		}else{
			if("http://client.learnapp.example/ws/aflatunLesson.do?action=getLessons&pageNumber={pageNumber}&type={type}".equals(url)){
				// For example, a pull takes mPageNum from 1 to 2 and that request fails, so it
				// goes back to 1. The guard keeps it from going below 1.
				if(mPageNum>1){
					mPageNum--;
				}
				ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_get_classes_failure));
			}else if("http://client.learnapp.example/ws/aflatunLesson.do?action=cancel&enrollId={enrollId}".equals(url)){
				// A failed cancel only shows a toast; the list is left as it is.
				ToastUtil.show(mContext, getResources().getString(R.string.tips_o2o_cancel_class_failure));
			}
		}
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// The page number is incremented before the request and rolled back only when the request
		// fails, so a failed page is asked for again on the next pull.
		mPageNum++;
		// Uses the same type mapping as onCreateView.
		switch (mType) {
		case 1:// 待上课
			mUserModel.getExperiencePavilionCourseList(0, mPageNum);
			break;
		case 2:// 已上课
			mUserModel.getExperiencePavilionCourseList(1, mPageNum);
			break;
		case 3:// 待评价
			mUserModel.getExperiencePavilionCourseList(2, mPageNum);
			break;
		}

	}

	/**
	 * sType picks the row layout and the holder class. The list is held by reference, so appending
	 * to it changes what getCount reports.
	 */
	private class ExperiencePavilionCourseAdapter extends BaseAdapter {
		
		private Context sContext;
		private List<AflatunLessonEnter> dataList;
		private int sType;

		public ExperiencePavilionCourseAdapter(int type, Context context,
				List<AflatunLessonEnter> list) {
			this.sType = type;
			this.sContext = context;
			this.dataList = list;
		}
		
		/**
		 * Only appends; the caller must call notifyDataSetChanged afterwards, as OnMessageResponse
		 * does.
		 */
		public void addDataResource(List<AflatunLessonEnter> list){
			dataList.addAll(list);
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final AflatunLessonEnter aflatunLessonEnter = dataList.get(position);
			
			ViewHold1 viewHold1 = null;
			ViewHold2 viewHold2 = null;
			ViewHold3 viewHold3 = null;
			// One adapter only ever has one sType, so a recycled convertView always carries the
			// holder class that matches that type.
			switch (sType) {
			case 1://待上课
				// The holder is built once per inflated row and kept in the tag, so findViewById
				// runs only for new rows.
				if(convertView==null){
					convertView = LayoutInflater.from(sContext).inflate(R.layout.item_yxh_coach_waitting_class, null);
					viewHold1 = new ViewHold1();
					viewHold1.tv_knowledge_point = (TextView) convertView.findViewById(R.id.tv_knowledge_point);
					viewHold1.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
					viewHold1.tv_verification_code = (TextView) convertView.findViewById(R.id.tv_verification_code);
					viewHold1.btn_class_address = (Button) convertView.findViewById(R.id.btn_class_address);
					viewHold1.btn_class_cancel = (Button) convertView.findViewById(R.id.btn_class_cancel);
					convertView.setTag(viewHold1);
				}else{
					viewHold1 = (ViewHold1) convertView.getTag();
				}
				
				// A null row gets no text and no listeners.
				if(aflatunLessonEnter!=null){
					viewHold1.tv_knowledge_point.setText(aflatunLessonEnter.getAflatunLesson().getCourseName());
					viewHold1.tv_class_time.setText(aflatunLessonEnter.getAflatunLesson().getStartTime());
					viewHold1.tv_verification_code.setText(aflatunLessonEnter.getAflatunLesson().getVerifyKey());
					// Listeners are set again on every bind so they capture this position's row,
					// replacing any left on a reused view.
					viewHold1.btn_class_address.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(sContext, MapViewActivity.class);
							intent.putExtra("address", aflatunLessonEnter.getAflatunLesson().getAddress());
							// startActivity here is the enclosing fragment's method, reached from
							// the inner adapter class.
							startActivity(intent);
						}
					});
					viewHold1.btn_class_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the cancel for this enrollment's id. OnMessageResponse handles
							// the reply and, on success, reloads from page 1.
							mUserModel.cancellExperiencePavilionCourse(aflatunLessonEnter.getAflatunEnter().getId());
						}
					});
				}
				break;
			case 2://已上课
				if(convertView==null){
					convertView = LayoutInflater.from(sContext).inflate(R.layout.item_yxh_coach_finished_class, null);
					viewHold2 = new ViewHold2();
					viewHold2.tv_knowledge_point = (TextView) convertView.findViewById(R.id.tv_knowledge_point);
					viewHold2.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
					viewHold2.tv_class_status = (TextView) convertView.findViewById(R.id.tv_class_status);
					viewHold2.tv_check_evaluate = (TextView) convertView.findViewById(R.id.tv_check_evaluate);
					convertView.setTag(viewHold2);
				}else{
					viewHold2 = (ViewHold2) convertView.getTag();
				}
				
				if(aflatunLessonEnter!=null){
					viewHold2.tv_knowledge_point.setText(aflatunLessonEnter.getAflatunLesson().getCourseName());
					viewHold2.tv_class_time.setText(aflatunLessonEnter.getAflatunLesson().getStartTime());
					viewHold2.tv_check_evaluate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(sContext, WebViewActivity.class);
							intent.putExtra("code", "XXDD_EPPJ");
							// The lesson id is sent as a string by concatenating it with an empty
							// string. The same code and extra are used for type 3 rows.
							intent.putExtra("lessonId", aflatunLessonEnter.getAflatunLesson().getId()+"");
							startActivity(intent);
						}
					});
				}
				break;
			case 3://待评价
				if(convertView==null){
					convertView = LayoutInflater.from(sContext).inflate(R.layout.item_yxh_coach_waitting_evaluate, null);
					viewHold3 = new ViewHold3();
					viewHold3.tv_knowledge_point = (TextView) convertView.findViewById(R.id.tv_knowledge_point);
					viewHold3.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
					viewHold3.btn_class_evaluate = (Button) convertView.findViewById(R.id.btn_class_evaluate);
					convertView.setTag(viewHold3);
				}else{
					viewHold3 = (ViewHold3) convertView.getTag();
				}
				
				if(aflatunLessonEnter!=null){
					viewHold3.tv_knowledge_point.setText(aflatunLessonEnter.getAflatunLesson().getCourseName());
					viewHold3.tv_class_time.setText(aflatunLessonEnter.getAflatunLesson().getStartTime());
					viewHold3.btn_class_evaluate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(sContext, WebViewActivity.class);
							intent.putExtra("code", "XXDD_EPPJ");
							intent.putExtra("lessonId", aflatunLessonEnter.getAflatunLesson().getId()+"");
							startActivity(intent);
						}
					});
				}
				break;
			}
			return convertView;
		}

		/**
		 * Caches the row views for the awaiting-class layout, including both of its buttons.
		 */
		public class ViewHold1 {
			TextView tv_knowledge_point,
					tv_class_time,
					tv_verification_code;
			Button btn_class_address,btn_class_cancel;
		}
		public class ViewHold2 {
			TextView tv_knowledge_point,
					tv_class_time,
					tv_class_status,
					tv_check_evaluate;
		}
		public class ViewHold3 {
			TextView tv_knowledge_point,
					tv_class_time;
			Button btn_class_evaluate;
		}
		
	}

}
