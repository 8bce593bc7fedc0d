/*
 * Shows a teacher's course comment records in a pull-to-refresh list, fetched one page at a time
 * through UserModel.getCommentDataByTeacher. Successful pages arrive in OnMessageResponse and are
 * appended to mCourseCommentDataList, the list that CourseAdapter renders. Loading is lazy: the
 * first page is requested only once the view exists and the fragment is visible to the user, and
 * isLoaded then stops later visibility changes from reloading. update, refresh, a RESULT_OK
 * activity result and a successful reply all clear the list and request page 1 again, while each
 * pull asks for the next page. Each row can open a reply dialog that posts through its own
 * UserModel and then reloads the list.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.BaseFragment;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentData;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherCommentFragment extends BaseFragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = TeacherCommentFragment.class.getSimpleName();

	private Context mContext;
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	
	
	private UserModel mUserModel;
	/**
	 * Set only through the int constructor; in the shown code it serves just as the tag for log
	 * lines.
	 */
	private int mType = 0;
	/**
	 * True from onCreateView until onDestroyView, so no load is started while the list and
	 * UserModel are absent.
	 */
	private boolean isPrepared=false; 
	/**
	 * Set by the first successful page response and reset in onDestroyView, so a recreated view
	 * loads its first page again.
	 */
	private boolean isLoaded=false;
	
	public static Fragment newInstance() {
		Fragment mFragment = new TeacherCommentFragment();
		return mFragment;
	}
	
	public static Fragment newInstance(int type) {
		Fragment mFragment = new TeacherCommentFragment(type);
		return mFragment;
	}
	public TeacherCommentFragment(){
	}
	public TeacherCommentFragment(int type){
		this();
		this.mType=type;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be inflated and injected before initView runs, because ViewUtils.inject
		// fills the @ViewInject field mPullToRefreshListView that initView reads.
		View rootView = View.inflate(getActivity(), R.layout.fragment_market_course, null);
		ViewUtils.inject(this,rootView);
		Log.e(mType+"", "teacher oncreate");
		isPrepared=true;
		initView(rootView);
		mContext = getActivity();
		// Called last because lazyLoadData needs mUserModel and mCourseAdapter, which initView
		// creates.
		isCanLoadData();
		return rootView;
	}
	
	/**
	 * Reached from both onCreateView and setUserVisibleHint, since either can come first; a
	 * visibility hint that arrives before the view exists returns here, and the later onCreateView
	 * call starts the load instead.
	 */
	private void isCanLoadData(){
		if(!isPrepared){
			return ;
		}
		if(getUserVisibleHint() && !isLoaded){
			lazyLoadData();
		}else if(isLoaded){
			
		}
	}
	/**
	 * Starts from an empty list at page 1, so a reload never mixes new pages with rows from an
	 * earlier load.
	 */
	private void lazyLoadData() {
		showLoadingDialog();
		Log.e(mType+"", "teacher 加载数据");
		if(this.mCourseAdapter!=null){
			mCourseAdapter.clear();
		}
		mPageNum = 1;
		mUserModel.getCommentDataByTeacher(mPageNum);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(mType+"", "onDestroyView");
		isPrepared=false;
		isLoaded=false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(mType+"", "onDestroy");
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}
	ListView mListView;
	CourseAdapter mCourseAdapter;
	long mUid;
	/**
	 * The adapter gets mCourseCommentDataList itself rather than a copy, so addDataList and clear
	 * change the fragment's list directly. Registering this fragment as the listener routes every
	 * mUserModel response to OnMessageResponse.
	 */
	private void initView(View rootView) {
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh),PullToRefreshBase.Mode.BOTH);
		mCourseAdapter = new CourseAdapter(getActivity(),mCourseCommentDataList);
		mListView.setAdapter(mCourseAdapter);
		mUid = DataUtils.getUser(getActivity()).getUid();
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
	}
	/**
	 * 清空列表并重新加载第一页数据
	 */
	public void update(){
		// Does nothing before onCreateView has created the adapter and model.
		if(mCourseAdapter!=null && mUserModel!=null){
			mCourseAdapter.clear();
			mPageNum = 1;
			showLoadingDialog();
			mUserModel.getCommentDataByTeacher(mPageNum);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return for request code 7878 reloads; every result is still passed on
		// to the superclass.
		if(requestCode == 7878 && resultCode==Activity.RESULT_OK){
			Log.i(TAG,"======》》》返回成功！！！！！！！！！！！");
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Same reload as update but with no null guard, so it needs initView to have run first.
	 */
	private void refresh(){
		if (mCourseAdapter != null) {
			mCourseAdapter.clear();
		}
		mPageNum = 1;
		showLoadingDialog();
		mUserModel.getCommentDataByTeacher(mPageNum);
	} 

	/**
	 * Holds only the most recently received page; the full list lives in mCourseCommentDataList.
	 */
	List<CourseCommentData> lessonEnrollInfos;
	List<CourseCommentData> mCourseCommentDataList = new ArrayList<CourseCommentData>();
	/**
	 * 
	 * @param sContext 上下文
	 * @param relyuid 被回复人id
	 * @param relyid 回复的id
	 * @param comenid 评论的id
	 */
	public void showDialog(final Activity sContext, final int relyuid, final int relyid, final int comenid) {
		View view = sContext.getLayoutInflater().inflate(R.layout.dialog_share_message, null);
		final Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
		final Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
		final AlertDialog builder = new AlertDialog.Builder(sContext).create();
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(view);
		builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		OK_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A separate UserModel is created for each click and given its own listener, so
				// the reply response is handled here and not by the fragment's OnMessageResponse.
				final UserModel userModel = new UserModel(sContext);
				userModel.addResponseListener(new BusinessResponse() {
					@Override
					public void OnMessageResponse(String url, Object json, boolean isSuccess) {
						// On success the list is reloaded from page 1; the dialog is dismissed
						// whether or not the post succeeded.
						if (isSuccess) {
							ToastUtil.show(sContext, "评论成功");
							if (mCourseAdapter != null && mUserModel != null) {
								mCourseAdapter.clear();
								mPageNum = 1;
								showLoadingDialog();
								mUserModel.getCommentDataByTeacher(mPageNum);
							}
						}
						builder.dismiss();
					}
				});
				// Text must be non-empty and shorter than 255 characters: 254 characters are sent,
				// 255 are rejected and the field is cleared.
				if (!StringUtils.isEmpty(import3EditText.getText().toString()) && import3EditText.getText().toString().length() < 255) {
					userModel.saveCommentReply(comenid, import3EditText.getText().toString(), relyid, relyuid + "");
				} else {
					ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
					import3EditText.setText("");
				}
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		//实现弹出的动画效果
		Window w = builder.getWindow();
		w.setWindowAnimations(R.style.PopupAnimation);

		// The window animation is set before this second show; the width then becomes 87% of the
		// display width, e.g. 1080 px × 0.87 = 939.6, truncated to 939.
		builder.show();
		//设置窗体大小位置
		builder.getWindow().setContentView(view);
		WindowManager windowManager = sContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = (int) (display.getWidth() * 0.87);//设置宽度0-1之间
		builder.getWindow().setAttributes(lp);
	}

	/**
	 * 
	 * @param sContext       上下文
	 * @param Comment  LessonComment对象
	 * @param type    1代表直接评论,2代表评论评论
	 */

	public void showDialog(final Activity sContext,final LessonComment Comment,final int type) {
		View view = sContext.getLayoutInflater().inflate(R.layout.dialog_share_message, null);
		final Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
		final Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText = (EditText) view.findViewById(R.id.et_dlg_share_import);
		final AlertDialog builder = new AlertDialog.Builder(sContext).create();
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(view);
		builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		OK_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final UserModel userModel = new UserModel(sContext);
				userModel.addResponseListener(new BusinessResponse() {
					@Override
					public void OnMessageResponse(String url, Object json, boolean isSuccess) {
						if (isSuccess) {
							ToastUtil.show(sContext, "评论成功");
							if (mCourseAdapter != null && mUserModel != null) {
								mCourseAdapter.clear();
								mPageNum = 1;
								showLoadingDialog();
								mUserModel.getCommentDataByTeacher(mPageNum);
							}
						}
						builder.dismiss();
					}
				});
				if (!StringUtils.isEmpty(import3EditText.getText().toString()) && import3EditText.getText().toString().length() < 255) {
					// Type 1 replies to the comment's teacher with reply id 0; any other type
					// replies to the comment's poster and passes this comment's own id as the
					// reply id.
					if (type==1) {
						userModel.saveCommentReply(Comment.getCommentId(), import3EditText.getText().toString(), 0, Comment.getTeaUid() + "");
					} else {
						userModel.saveCommentReply(Comment.getCommentId(), import3EditText.getText().toString(), Comment.getId(), Comment.getPoster().getUid() + "");
					}
				} else {
					ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
					import3EditText.setText("");
				}
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		//实现弹出的动画效果
		Window w = builder.getWindow();
		w.setWindowAnimations(R.style.PopupAnimation);

		builder.show();
		//设置窗体大小位置
		builder.getWindow().setContentView(view);
		WindowManager windowManager = sContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = (int) (display.getWidth() * 0.87);//设置宽度0-1之间
		builder.getWindow().setAttributes(lp);
	}
	
	/**
	 * getView inflates a fresh row on every call and ignores convertView, so the element bars and
	 * comment views it adds with addView always start from empty containers instead of piling up
	 * on a recycled row.
	 */
	class CourseAdapter extends BaseAdapter{

		Activity sContext;
		List<CourseCommentData> sDataList;
		public CourseAdapter(Activity sContext){
			this.sContext = sContext;
		}
		public CourseAdapter(Activity sContext, List<CourseCommentData> sDataList){
			this.sContext = sContext;
			this.sDataList = sDataList;
		}
		public void addDataList(List<CourseCommentData> dataList){
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		
		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(sContext, R.layout.item_course_by_teacher_comment, null);
			final LinearLayout ll_elements_form = (LinearLayout) view.findViewById(R.id.ll_elements_form);//元素统计表
			final LinearLayout ll_element_statistics = (LinearLayout) view.findViewById(R.id.ll_element_statistics);//元素统计表
			final LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);//用户评论
			Button btn_apply_strength_element = (Button) view.findViewById(R.id.btn_apply_strength_element);
			Button btn_start_strength_class = (Button) view.findViewById(R.id.btn_start_strength_class);
			final Button btn_pinglun = (Button) view.findViewById(R.id.btn_pinglun);
			TextView tv_check_comment = (TextView) view.findViewById(R.id.tv_check_comment);
			TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
			TextView tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);

			LinearLayout ll_btn111 = (LinearLayout)view.findViewById(R.id.ll_btn111);
			Button btn_jd_pingjia = (Button)view.findViewById(R.id.btn_jd_pingjia);

			final CourseCommentData courseCommentData = sDataList.get(position);
			final ImageView iv_redcircle = (ImageView) view.findViewById(R.id.iv_redcircle);
			// An isRead value of 0 shows the red unread marker; any other value hides it.
			if (courseCommentData.getIsRead() == 0) {
				iv_redcircle.setVisibility(View.VISIBLE);
			} else {
				iv_redcircle.setVisibility(View.GONE);
			}
			tv_course_name.setText(sContext.getResources().getString(R.string.str_course_name_comment)+courseCommentData.getLessonName());
			tv_course_time.setText(sContext.getResources().getString(R.string.str_course_comment_time)+courseCommentData.getCreateTime());
			
			// Hides the marker at once, opens the comment detail screen and records the view
			// through mUserModel. That request's response goes to the fragment's
			// OnMessageResponse, which closes the loading dialog shown here.
			tv_check_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//进入课程评论详情
					//设置未读的小图标隐藏
					iv_redcircle.setVisibility(View.GONE);
					NavigationUtils.toNightCourseDetailUI(CourseAdapter.this.sContext, courseCommentData.getId(),courseCommentData.getLessonName(), courseCommentData.getIsRead(), true);
					showLoadingDialog();
					mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(),courseCommentData.getEnrollId(),courseCommentData.getId());
				}
			});


			// Only rows whose type is 12 show the extra button row, which opens the student
			// evaluation screen for that row's enroll id.
			if(courseCommentData.getType()==12){
				ll_btn111.setVisibility(View.VISIBLE);
				btn_jd_pingjia.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//点击进入学生评价页
						NavigationUtils.toCourseStudentDetilActivity(mContext,sDataList.get(position).getEnrollId(),"0",false);
					}
				});
			}else{
				ll_btn111.setVisibility(View.GONE);
			}
			
			if(courseCommentData!=null){
				// Rows with isNew equal to 1 get one bar per element count. Each bar's max is the
				// row's getMaxElementCount and its progress is the element's count, e.g. max 10
				// and count 4 fill 40%.
				if (courseCommentData.getIsNew() == 1) {//新模版
					//点评元素统计
					ll_elements_form.setVisibility(View.VISIBLE);
					//强化元素申请统计界面
					List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
					int size = elementStatisticsCounts.size();
					for (int i =0; i<size ;i++){
						View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_element,null);
						TextView tv_element = (TextView) view1.findViewById(R.id.tv_element);
						ProgressBar pb = (ProgressBar) view1.findViewById(R.id.pb);
						TextView tv_num = (TextView)view1.findViewById(R.id.tv_num);
						int num = elementStatisticsCounts.get(i).getCommentCount();
						int maxNum = courseCommentData.getMaxElementCount();
						// The element label is left empty when no SetCourseComment is attached.
						if (elementStatisticsCounts.get(i).getSetCourseComment() !=null) {
							tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());
						}
						pb.setMax(maxNum);
						pb.setProgress(num);
						tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
						ll_element_statistics.addView(view1);
					}

					// Type 10 hides both buttons. For other types the start button appears only
					// when getHaveReinforce is non-zero, and both buttons send users who are not
					// logged in to login and do nothing for a lesson id of -1.
					if(courseCommentData.getType()==10){
						btn_apply_strength_element.setVisibility(View.GONE);
						btn_start_strength_class.setVisibility(View.GONE);
					}else{
						if(courseCommentData.getHaveReinforce() != 0) {//强化元素布置课程
							btn_start_strength_class.setVisibility(View.VISIBLE);
							btn_start_strength_class.setOnClickListener(new View.OnClickListener() {//查看强化元素布置课程
								@Override
								public void onClick(View v) {
									if (!NavigationUtils.isUserLogin()) {
										NavigationUtils.toLoginUI(getActivity());
									}else {
										if (courseCommentData.getLessonId() == -1)return;
										NavigationUtils.toDifcoursesdifelementsActivity(mContext,courseCommentData.getLessonId());
									}
								}
							});
						}else {
							btn_start_strength_class.setVisibility(View.GONE);
						}
						btn_apply_strength_element.setVisibility(View.VISIBLE);
						btn_apply_strength_element.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!NavigationUtils.isUserLogin()) {
									NavigationUtils.toLoginUI(getActivity());
									return;
								}
								if (courseCommentData.getLessonId() == -1)return;
								NavigationUtils.toStatisticalListActivity(mContext,courseCommentData.getLessonId());
							}
						});
					}
				} else {
					ll_elements_form.setVisibility(View.GONE);
					btn_apply_strength_element.setVisibility(View.GONE);
					btn_start_strength_class.setVisibility(View.GONE);
				}
					//评论按钮
				btn_pinglun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog(CourseAdapter.this.sContext, sDataList.get(position).getTeaUid(),0,sDataList.get(position).getId());//评论 回复的ID是0
					}
				});
				// A null comment list hides the section; an empty list leaves it visible with no
				// entries.
				if (courseCommentData.getLessonComments()!=null) {//'LessonComment'对象
					ll_comment.setVisibility(View.VISIBLE);
					List<LessonComment> Comments= courseCommentData.getLessonComments();

					if (!Comments.isEmpty()) {
						int size1 = Comments.size();
						for (int i =0; i<size1 ;i++){
							final LessonComment Comment=Comments.get(i);
							//其中一个评论的视图
							View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_comment,null);//其中一个评论视图
							ImageView imageView = (ImageView)view1.findViewById(R.id.imv_comment);
							com.dordelix.best_learn.widget.CircleImageView avatar = (com.dordelix.best_learn.widget.CircleImageView)view1.findViewById(R.id.avatar);
							TextView tv_reply = (TextView)view1.findViewById(R.id.tv_reply);
							TextView tv_time = (TextView)view1.findViewById(R.id.tv_time);
							TextView tv_commentt = (TextView)view1.findViewById(R.id.tv_commentt);
							if (!TextUtils.isNullOrEmpty(Comments.get(i).getPoster().getAvatar())) {
								ImageLoader.getInstance().displayImage(Comments.get(i).getPoster().getAvatar(), avatar);
							}
							// Each entry is labelled as the poster's pet name, "回复", then the
							// replyer's pet name.
							tv_reply.setText(Comments.get(i).getPoster().getPetName()+"回复"+Comments.get(i).getReply().getReplyer().getPetName());
							tv_time.setText(Comments.get(i).getCreateTime());
							tv_commentt.setText(Comments.get(i).getContent());
							// The image on each entry opens the reply dialog in type 2, so the
							// reply targets that entry's poster.
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showDialog(CourseAdapter.this.sContext, Comment,2); //评论
								}
							});
							ll_comment.addView(view1);

						}
					}
				}else{
					ll_comment.setVisibility(View.GONE);
				}
			}

			
	
			return view;
		}
		
	}
	
	/**
	 * Number of the last page requested, starting at 1; it is incremented on pull and stepped back
	 * when a later page comes back empty or fails.
	 */
	int mPageNum = 1;
	CourseCommentData courseComment;

	/**
	 * A single-button dialog that cannot be dismissed by touching outside; its button closes it
	 * and opens the detail screen for courseComment.
	 */
	private void showAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				NavigationUtils.toNightCourseDetailUI(getActivity(), courseComment.getId(),courseComment.getLessonName(), courseComment.getIsRead(), true);
			}
		});
		dialog.setView(view,0,0,0,0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum++;
		showLoadingDialog();
		mUserModel.getCommentDataByTeacher(mPageNum);
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The loading dialog and refresh indicator are closed for every response, including
		// view-record responses, before the url is checked.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// endsWith is called on the constant, so only a url that is a suffix of that template
		// string is handled as a page of comment data.
		if("http://client.example/ws/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}".endsWith(url)){
			if(isSuccess){
				isLoaded= true;
				Log.e(mType+"", "teacher 加载数据成功");
				PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>)json;
				if (pageBean==null || pageBean.getDataList()==null || pageBean.getDataList().isEmpty()) {
					// An empty first page means there are no comments at all. An empty later page
					// means the end was reached. mPageNum is stepped back in that case, so
					// the next pull asks for the same page again.
					if(mPageNum==1){
						ToastUtil.show(getActivity(), "抱歉,暂无数据!");
					}else{
						mPageNum--;
						ToastUtil.show(getActivity(), "抱歉,已经没有更多数据了!");
					}
				}else{
					// The page is appended to the shared list, which refreshes the ListView
					// through notifyDataSetChanged.
					lessonEnrollInfos = pageBean.getDataList();
					mCourseAdapter.addDataList(lessonEnrollInfos);
				}
			}else{
				// A failed later page is rolled back so the next pull asks for it again, e.g. a
				// failed page 3 sets mPageNum to 2; page 1 never goes below 1.
				if(mPageNum>1){
					mPageNum--;
				}
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
			
		}
	}
}
