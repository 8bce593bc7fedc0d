/*
 * Shows a paged, pull-to-refresh list of teacher comments on the current user's courses, and lets
 * the user reply to them. The first page loads only once the view exists and the page is visible
 * to the user. Requests go through mUserModel, and the results come back to OnMessageResponse,
 * which appends each page to the adapter's list and keeps mPageNum in step. Each row can show
 * per-element statistics bars, nested replies and reply buttons. Those buttons open a dialog that
 * posts through its own UserModel and reloads page 1 when the post succeeds.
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
import android.view.View.OnClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程市场-老师点评
 */
public class  CourseByTeacherCommentFragment extends BaseFragment implements BusinessResponse,
		OnRefreshListener<ListView> {

	/**
	 * Type values that callers can pass to newInstance(int); within this class mType is only used
	 * as a log tag.
	 */
	public static final int TYPE_WAITTING_CLASS = 1;
	public static final int TYPE_FINISHED_CLASS = 2;
	public static final int TYPE_WAITTING_EVALUTE = 3;
	private static final String TAG = CourseByTeacherCommentFragment.class.getSimpleName();
	/**
	 * Filled in by ViewUtils.inject in onCreateView, so it is null before the view is created.
	 */
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	private Context mContext;
	private UserModel mUserModel;
	CourseAdapter mCourseAdapter;
	ListView mListView;

	long mUid;
	/**
	 * Stays 0 when the fragment is built through the no-argument constructor.
	 */
	private int mType = 0;
	/**
	 * 1-based number of the last page requested. It is raised before a pull request and lowered
	 * again when that page fails or comes back empty.
	 */
	int mPageNum = 1;
	/**
	 * True only between onCreateView and onDestroyView. setUserVisibleHint can arrive before the
	 * adapter and model exist, and this flag keeps isCanLoadData from touching them then.
	 */
	private boolean isPrepared = false;
	/**
	 * Set only by a successful list response, so a failed first load is tried again the next time
	 * the page becomes visible.
	 */
	private boolean isLoaded = false;
	CourseCommentData courseComment;

	TextView tv_message_num;

	public CourseByTeacherCommentFragment() {
		super();
	}

	public static Fragment newInstance() {
		CourseByTeacherCommentFragment mFragment = new CourseByTeacherCommentFragment();
		return mFragment;
	}

	public static Fragment newInstance(int type) {
		CourseByTeacherCommentFragment mFragment = new CourseByTeacherCommentFragment(type);
		return mFragment;
	}

	public CourseByTeacherCommentFragment(int type) {
		this();
		this.mType = type;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(getActivity(), R.layout.fragment_market_course, null);
		ViewUtils.inject(this, rootView);
		// The numeric mType is turned into a string and used as the log tag.
		Log.e(mType+"", "teacher oncreate");
		// Set before initView and isCanLoadData run, so the load check below can pass on this same
		// call.
		isPrepared = true;
		initView(rootView);

		// Covers the case where the page is already visible when its view is built, because an
		// earlier setUserVisibleHint call was ignored while isPrepared was false.
		isCanLoadData();
		return rootView;
	}

	/**
	 * 初始化加载
	 */
	private void isCanLoadData() {
		// Loads only when the view is ready, the page is visible and nothing has loaded yet. The
		// empty isLoaded branch leaves an already loaded list as it is on later visits.
		if (isPrepared){
			if (getUserVisibleHint() && !isLoaded){
				lazyLoadData();
			} else if (isLoaded){
			}
		}
	}

	/**
	 * Empties the list and returns to page 1 before asking the server, so the list holds only
	 * fresh data; the result is handled in OnMessageResponse.
	 */
	private void lazyLoadData() {
		mCourseAdapter.clear();
		mPageNum = 1;
		showLoadingDialog();
		Log.e(mType+"", "teacher 加载数据");
		mUserModel.getCommentDataByTeacher(mPageNum);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(mType+"", "onDestroyView");
		// Clearing both flags makes a recreated view load its data again through isCanLoadData.
		isPrepared = false;
		isLoaded = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(mType+"", "onDestroy");
	}

	/**
	 * 页面可见性变化时,若视图已初始化且数据未加载,则加载数据
	 *
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	private void initView(View rootView2) {
		// The adapter is attached to the inner ListView that the pull-to-refresh wrapper holds.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh),
				Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		// The adapter wraps the fragment's own mCourseCommentDataList, so its addDataList and
		// clear calls change that field's list directly.
		mCourseAdapter = new CourseAdapter(getActivity(), mCourseCommentDataList);
		mListView.setAdapter(mCourseAdapter);
		mUid = DataUtils.getUser(getActivity()).getUid();
		// The model is created after the adapter, and isCanLoadData in onCreateView needs both to
		// exist.
		mUserModel = new UserModel(getActivity());
		// Responses to every request made on mUserModel, including saveCommentViewRecord, arrive
		// in this fragment's OnMessageResponse.
		mUserModel.addResponseListener(this);
	}

	public void update() {
		// The null checks make this public reload do nothing before onCreateView has run.
		if (null != mCourseAdapter && null != mUserModel) {
			mCourseAdapter.clear();
			mPageNum = 1;
			showLoadingDialog();
			mUserModel.getCommentDataByTeacher(mPageNum);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 1 when the activity started with this request code returns RESULT_OK.
		if (requestCode == 7878 && resultCode == Activity.RESULT_OK) {
			Log.i(TAG, "======》》》返回成功！！！！！！！！！！！");
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Performs the same reset and reload as lazyLoadData, without the readiness checks.
	 */
	private void refresh() {
		mCourseAdapter.clear();
		mPageNum = 1;
		showLoadingDialog();
		mUserModel.getCommentDataByTeacher(mPageNum);
	}

	/**
	 * Holds the most recent non-empty page that was appended.
	 */
	List<CourseCommentData> lessonEnrollInfos;
	List<CourseCommentData> mCourseCommentDataList = new ArrayList<CourseCommentData>();

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every response before the URL is checked, so it also closes the loading dialog
		// that the view-record save opens.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Only the comment-list request updates the list; responses to other URLs stop after the
		// dialog and refresh state are cleared.
		if ("http://service.example/ws/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}".endsWith(url)) {
			if (isSuccess) {
				isLoaded = true;
				Log.e(mType+"", "teacher 加载数据成功");
				PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>) json;
				// Example: with mPageNum at 3 and an empty page, the else branch lowers it to 2
				// and shows the no-more-data toast, so the next pull asks for page 3 again. An
				// empty page 1 only shows the no-data toast.
				if (pageBean != null && pageBean.getDataList() != null && !pageBean.getDataList().isEmpty()) {
					lessonEnrollInfos = pageBean.getDataList();
					mCourseAdapter.addDataList(lessonEnrollInfos);
				} else if (mPageNum == 1) {
					ToastUtil.show(getActivity(), "抱歉,暂无数据!");
				} else {
					mPageNum--;
					ToastUtil.show(getActivity(), "抱歉,已经没有更多数据了!");
				}
			} else {
				// On failure the page number is rolled back unless it is already 1. For example, a
				// failed page 2 returns it to 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				NavigationUtils.toNightCourseDetailUI(getActivity(),
						courseComment.getId(), courseComment.getLessonName(), courseComment.getIsRead(), false);
			}
		});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * getItem returns null and getItemId returns 0, so row content comes only from getView reading
	 * sDataList by position.
	 */
	class CourseAdapter extends BaseAdapter {

		Activity sContext;
		List<CourseCommentData> sDataList;

		/**
		 * This constructor leaves sDataList null, and getCount then reports 0 rows.
		 */
		public CourseAdapter(Activity sContext) {
			super();
			this.sContext = sContext;
		}

		public CourseAdapter(Activity sContext, List<CourseCommentData> sDataList) {
			super();
			this.sContext = sContext;
			this.sDataList = sDataList;

		}

		/**
		 * Pages are appended in the order they arrive, and notifyDataSetChanged makes the ListView
		 * redraw.
		 */
		public void addDataList(List<CourseCommentData> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sDataList == null ? 0 : sDataList.size();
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
			// A new row is inflated on every call and convertView is ignored. Because of this, the
			// element and comment views added below start from an empty container each time.
			View view = View.inflate(sContext, R.layout.item_course_detail_by_teacher, null);
			LinearLayout ll_elements_form=(LinearLayout)view.findViewById(R.id.ll_elements_form);
			LinearLayout ll_element_statistics=(LinearLayout)view.findViewById(R.id.ll_element_statistics);
			LinearLayout ll_comment=(LinearLayout)view.findViewById(R.id.ll_comment);
			Button btn_start_class = (Button) view.findViewById(R.id.btn_start_class);
			Button btn_pinglun = (Button) view.findViewById(R.id.btn_pinglun);
			Button btn_pinglun1 = (Button) view.findViewById(R.id.btn_pinglun1);
			TextView tv_check_comment = (TextView) view.findViewById(R.id.tv_check_comment);
			TextView tv_course_name = (TextView) view.findViewById(R.id.tv_course_name);
			TextView tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);
			ImageView iv_redcircle=(ImageView)view.findViewById(R.id.iv_redcircle);
			CourseCommentData courseCommentData = sDataList.get(position);
			//若isNew=1,则表示当前老师点评的是新版的,显示各个元素百分比统计

			btn_pinglun1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(sContext, sDataList.get(position).getTeaUid(), 0, sDataList.get(position).getId());
				}
			});
			btn_pinglun.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(sContext, sDataList.get(position).getTeaUid(), 0, sDataList.get(position).getId());
				}
			});
			if (courseCommentData != null) {
				//isNew==1且commonLessonId不为0的老师点评有元素百分比统计
				//否则为老版本的老师点评,只有老师点评的内容
				if (courseCommentData.getIsNew() == 1 && courseCommentData.getCommonLessonId()!=0&& courseCommentData.getElementCount() != null)   {
					ll_elements_form.setVisibility(View.VISIBLE);
					// New-style comments hide this second reply button; the else branch shows it
					// for old-style comments.
					btn_pinglun1.setVisibility(View.GONE);
					//新版老师点评的元素各自的统计
					List<ElementStatisticsCount> elementStatisticsCounts = courseCommentData.getElementCount();
					int size = elementStatisticsCounts.size();
					for (int i = 0; i < size; i++) {
						View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_element,null);
						TextView tv_element= (TextView) view1.findViewById(R.id.tv_element);
						ProgressBar pb=(ProgressBar) view1.findViewById(R.id.pb);
						TextView tv_num=(TextView) view1.findViewById(R.id.tv_num);
						int num = elementStatisticsCounts.get(i).getCommentCount();
						// All bars in one row share the max from getMaxElementCount, so they can
						// be compared. For example, max 10 and count 4 fill 40% of a bar.
						int maxNum = courseCommentData.getMaxElementCount();
						if(elementStatisticsCounts.get(i).getSetCourseComment()!=null){
							tv_element.setText(elementStatisticsCounts.get(i).getSetCourseComment().getContent());
						}
						pb.setMax(maxNum);
						pb.setProgress(num);
						tv_num.setText(String.valueOf(elementStatisticsCounts.get(i).getCommentCount()));
						ll_element_statistics.addView(view1);
					}
					//新版老师点评显示报名加强课
					btn_start_class.setText("报名加强课");
					//跳转到常规课程的详细信息
					btn_start_class.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							NavigationUtils.toCourseDetailUI(sContext,
									courseCommentData.getCommonLessonId(), true);
						}
					});
				}
				else {
					ll_elements_form.setVisibility(View.GONE);
					btn_pinglun1.setVisibility(View.VISIBLE);
				}

				tv_course_name.setText(sContext.getResources().getString(R.string.str_course_name_comment) + courseCommentData.getLessonName());
				tv_course_time.setText(sContext.getResources().getString(R.string.str_course_comment_time) + courseCommentData.getCreateTime());
				//老师点评的课程列表界面,点击查看评论,则跳转到老师点评的课程详细信息界面
				tv_check_comment.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the red dot at once, opens the detail screen, then records the
						// view. The loading dialog shown here is closed when the record response
						// reaches OnMessageResponse.
						iv_redcircle.setVisibility(View.GONE);
						NavigationUtils.toNightCourseDetailUI(sContext,
								courseCommentData.getId(), courseCommentData.getLessonName(),	courseCommentData.getIsRead(), false);
						showLoadingDialog();
						mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(), courseCommentData.getEnrollId(), courseCommentData.getId());

					}
				});
			}
			//显示老师点评列表中老师的子评论
			if (courseCommentData.getLessonComments() != null)   {
				// The section is shown whenever the reply list is non-null, even if it is empty;
				// then no rows are added.
				ll_comment.setVisibility(View.VISIBLE);
				final List<LessonComment> Comments = courseCommentData.getLessonComments();
				if(!Comments.isEmpty()){
					int size=Comments.size();
					for (int i=0;i<size;i++){
						final LessonComment Comment=Comments.get(i);
						View view1 = LayoutInflater.from(sContext).inflate(R.layout.item_comment,null);
						ImageView imageView=(ImageView) view1.findViewById(R.id.imv_comment);
						TextView tv_reply=(TextView) view1.findViewById(R.id.tv_reply);
						TextView tv_time=(TextView) view1.findViewById(R.id.tv_time);
						TextView tv_commentt=(TextView) view1.findViewById(R.id.tv_commentt);
						// The text shows the poster's pet name, "回复", then the pet name of the
						// replier being answered.
						tv_reply.setText(Comments.get(i).getPoster().getPetName() + "回复" + Comments.get(i).getReply().getReplyer().getPetName());
						tv_time.setText(Comments.get(i).getCreateTime());
						tv_commentt.setText(Comments.get(i).getContent());
						// Tapping the avatar calls showDialog with type 2, so the reply goes to
						// that comment's poster.
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								showDialog(sContext,Comment,2);
							}
						});
						ll_comment.addView(view1);
					}
				}
			} else {
				ll_comment.setVisibility(View.GONE);
			}
			return view;
		}
	}





	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Always asks for the next page, whatever the pull direction. The list is not cleared, so
		// the response is appended.
		mPageNum++;
		showLoadingDialog();
		mUserModel.getCommentDataByTeacher(mPageNum);
	}

	/**
	 * Each confirm creates a separate UserModel with its own listener, so the reply response does
	 * not reach the fragment's OnMessageResponse. A success toasts and reloads page 1 through
	 * mUserModel, and any response dismisses the dialog.
	 */
	public void showDialog(final Activity sContext, final int relyuid,final int relyid,final int comenid) {
		LayoutInflater inflater = sContext.getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_share_message, null);
		Button OK_btn=(Button)view.findViewById(R.id.btn_dlg_msg);
		Button cancel_btn=(Button)view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText=(EditText) view.findViewById(R.id.et_dlg_share_import);
		final AlertDialog builder = new AlertDialog.Builder(sContext).create();
		builder.show();
		Window window = builder.getWindow();
		// 设置布局
		window.setContentView(view);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
		// soft keyboard.
		builder.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		OK_btn.setOnClickListener(new OnClickListener() {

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
				// Accepts 1 to 254 characters. Any other input shows a toast and clears the field,
				// and the dialog stays open.
				if (!StringUtils.isEmpty(import3EditText.getText().toString()) && import3EditText.getText().toString().length() < 255) {
					// The target uid is sent as a string.
					userModel.saveCommentReply(comenid, import3EditText.getText().toString(), relyid,relyuid+"");
				} else {
					ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
					import3EditText.setText("");
				}
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		Window w = builder.getWindow();
		// 修改动画
		w.setWindowAnimations(R.style.PopupAnimation);
		builder.show();
		builder.getWindow().setContentView(view);

		WindowManager windowManager = sContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = w.getAttributes();
		// 为获取屏幕宽、高
		lp.width = (int) (display.getWidth() * 0.87); // 宽度为屏幕宽度的87%
		builder.getWindow().setAttributes(lp);
	}



	/**
	 * Works like the other showDialog. Type 1 replies to the comment's teacher uid with reply id
	 * 0, and any other type replies to the comment's poster with the comment's own id.
	 */
	public void showDialog(final Activity sContext, final LessonComment Comment,int type) {
		LayoutInflater inflater = sContext.getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_share_message, null);
		Button OK_btn=(Button)view.findViewById(R.id.btn_dlg_msg);
		Button cancel_btn=(Button)view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText=(EditText) view.findViewById(R.id.et_dlg_share_import);
		final AlertDialog builder = new AlertDialog.Builder(sContext).create();
		builder.show();
		Window window = builder.getWindow();
		// 设置布局
		window.setContentView(view);
		builder.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		OK_btn.setOnClickListener(new OnClickListener() {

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
					// The comment id is taken from the LessonComment in both branches; only the
					// reply id and the target uid differ.
					if(type==1){
						userModel.saveCommentReply( Comment.getCommentId(),import3EditText.getText().toString(), 0,Comment.getTeaUid()+"");
					}else{
						userModel.saveCommentReply(Comment.getCommentId(), import3EditText.getText().toString(), Comment.getId(),Comment.getPoster().getUid()+"");
					}
				} else {
					ToastUtil.show(sContext, "回复不能为空或者超过限定字符长度255，请重新输入");
					import3EditText.setText("");
				}
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		Window w = builder.getWindow();
		// 修改动画
		w.setWindowAnimations(R.style.PopupAnimation);
		builder.show();
		builder.getWindow().setContentView(view);

		WindowManager windowManager = sContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = w.getAttributes();
		// 为获取屏幕宽、高
		lp.width = (int) (display.getWidth() * 0.87); // 宽度为屏幕宽度的87%
		builder.getWindow().setAttributes(lp);
	}
}
