/*
 * Shows a pull-to-refresh list of course comment records that a UserModel fetches page by page.
 * Each row shows the lesson, the evaluator, the time and any threaded replies. The activity
 * registers itself as the model's response listener, so every server answer arrives in
 * OnMessageResponse, which either appends a page to the adapter or steps mPageNum back. Tapping a
 * row's check link opens the course detail and records the view. Tapping a reply icon opens an
 * input dialog that posts through its own UserModel and, on success, clears the list and reloads
 * it from page 1. mPageNum, mCourseAdapter and mUserModel are shared between the list callbacks
 * and the dialogs.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentData;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentRecordActivity extends BaseActivity implements BusinessResponse,OnRefreshListener<ListView>,OnClickListener {
	private static final String TAG = CommentRecordActivity.class.getSimpleName();

	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	
	/**
	 * Shared model for both list loads and view records; because this activity is its listener,
	 * both kinds of answer come back through OnMessageResponse.
	 */
	private UserModel mUserModel;
	private int mType= 0;
	ListView mListView;
    CourseAdapter mCourseAdapter;
    /**
     * This is the 1-based page number of the last request that did not fail or come back empty.
     * Pulling the list in either direction
     * moves it forward by one, and posting a reply resets it to 1.
     */
    int mPageNum=1;
	/**
	 * Holds the last page list received. The adapter keeps its own list from init, so reassigning
	 * this field does not change what is shown.
	 */
	List<CourseCommentData> lessonEnrollInfos;
	CourseCommentData courseComment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_record);
		StatusBarUtil.setTransparent(CommentRecordActivity.this);
		StatusBarUtil.setStatusBarColor(CommentRecordActivity.this, R.color.colorPrimary);
		// Fills the @ViewInject fields; it must run before init and initEvent, which dereference
		// tv_title and btn_left.
		ViewUtils.inject(CommentRecordActivity.this);
		init();
		initEvent();
	}
	
	private void initEvent() {
		btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void init() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
		
		 tv_title.setText("评价记录");
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), Mode.BOTH);
		mUserModel = new UserModel(this);
		// Registering before the first request lets the page-1 answer reach OnMessageResponse.
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		mPageNum=1;
			mUserModel.getCommentDataByTeacher(mPageNum);
		// The adapter must be in place before a response is delivered, since OnMessageResponse
		// appends to it.
		lessonEnrollInfos = new ArrayList<CourseCommentData>();
		mCourseAdapter = new CourseAdapter(CommentRecordActivity.this,lessonEnrollInfos);
		mListView.setAdapter(mCourseAdapter);
		
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every response, including answers to saveCommentViewRecord, which is how the
		// loading dialog shown from a row tap gets closed.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Only list responses are handled below; the check passes when url is a suffix of this
		// endpoint template.
		if ("http://client.example/ws/trainLesson.do?action=getCourseCommentData&pageNumber={pageNumber}".endsWith(url)) {
			if (isSuccess) {
				Log.e(mType + "", "teacher 加载数据成功");
				@SuppressWarnings("unchecked") PageBean<CourseCommentData> pageBean = (PageBean<CourseCommentData>) json;
				// A page counts as loaded only when it holds at least one record; null or empty
				// pages fall to the branches below.
				if (pageBean != null && pageBean.getDataList() != null && !pageBean.getDataList().isEmpty()) {
					lessonEnrollInfos = pageBean.getDataList();
					// Appends rather than replaces, so pages accumulate; a reload must clear the
					// adapter first, as the reply dialogs do.
					mCourseAdapter.addDataList(lessonEnrollInfos);
				} else if (mPageNum == 1) {
					ToastUtil.show(this, "抱歉,暂无数据!");
				} else {
					// Undoes the increment from onRefresh so the next pull asks for the same page
					// again. Example: on page 3 a pull requests page 4, it comes back empty, and
					// mPageNum returns to 3.
					mPageNum--;
					ToastUtil.show(this, "抱歉,已经没有更多数据了!");
				}
			} else {
				// On failure the page number is stepped back too, but never below 1, so a failed
				// first load retries page 1.
				if (mPageNum > 1) {
					mPageNum--;
				}
				ToastUtil.show(this, this.getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
	
	
	private void showAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_red_flower,null);
		Button btn_sure = (Button) layout.findViewById(R.id.btn_sure);
		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				NavigationUtils.toNightCourseDetailUI(CommentRecordActivity.this, courseComment.getId(), 
						courseComment.getLessonName(),
						courseComment.getIsRead(), false);
			}
		});
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	

	/**
	 * Wraps the list it is given by reference; addDataList and clear change that list in place and
	 * then notify the ListView.
	 */
	class CourseAdapter extends BaseAdapter {
		Context mContext;
        List<CourseCommentData>  sDataList;
		public CourseAdapter(CommentRecordActivity  commentRecordActivity,List<CourseCommentData>  lessonEnrollInfos) {
			this.mContext = commentRecordActivity;
			this.sDataList=lessonEnrollInfos;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void addDataList(List<CourseCommentData> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		public void clear(){
			sDataList.clear();
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// Guards a null list, giving an empty view instead of a crash.
			return sDataList == null ? 0 : sDataList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so ll_comment
			// starts empty and the reply views added below are not duplicated.
			final View view = View.inflate(mContext, R.layout.item_comment_record, null);
			final LinearLayout ll_comment=(LinearLayout) view.findViewById(R.id.ll_comment);
			TextView tv_check_comment=(TextView) view.findViewById(R.id.tv_check_comment);
			TextView tv_evaluate_name=(TextView) view.findViewById(R.id.tv_evaluate_name);
			TextView tv_course_name=(TextView) view.findViewById(R.id.tv_course_name);
			TextView tv_course_time=(TextView) view.findViewById(R.id.tv_course_time);
			ImageView iv_redcircle=(ImageView) view.findViewById(R.id.iv_redcircle);
			final CourseCommentData courseCommentData=sDataList.get(position);
			tv_evaluate_name.setText(courseCommentData.getWebsiteName());
			tv_course_name.setText(courseCommentData.getLessonName());
			tv_course_time.setText(courseCommentData.getCreateTime());
			// The check link hides the unread dot, opens the course detail, then records the view;
			// the loading dialog shown here is closed by OnMessageResponse when the record call
			// answers.
			tv_check_comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					iv_redcircle.setVisibility(View.GONE);
					NavigationUtils.toNightCourseDetailUI(mContext, courseCommentData.getId(), 
							courseCommentData.getLessonName(),
							courseCommentData.getIsRead(), false);
					showLoadingDialog();
					mUserModel.saveCommentViewRecord(courseCommentData.getLessonId(),courseCommentData.getEnrollId(),
							courseCommentData.getId());
					
				}
			});
			// A null reply list hides the reply area; an empty one leaves it visible but adds
			// nothing.
			if(courseCommentData.getLessonComments()!=null){
				ll_comment.setVisibility(View.VISIBLE);
				List<LessonComment> Comments = courseCommentData.getLessonComments();
				if (!Comments.isEmpty()) {
					int size = Comments.size();
					// Inflates and appends one item_comment view per reply, in list order.
					for (int i = 0; i < size; i++) {final LessonComment  Comment=Comments.get(i);
					View view1 =LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
					CircleImageView avatar= (CircleImageView) view1.findViewById(R.id.avatar);
					ImageView imageView= (ImageView) view1.findViewById(R.id.imv_comment);
					TextView tv_reply = (TextView) view1.findViewById(R.id.tv_reply);
					TextView tv_time = (TextView) view1.findViewById(R.id.tv_time);
					TextView tv_commentt = (TextView) view1.findViewById(R.id.tv_commentt);
					
					
					// Hides the reply button on replies posted by the logged-in user, so the user
					// cannot answer their own reply.
					if (DataUtils.getUser(mContext).getUid()==Comments.get(i).getPoster().getUid()) {
						imageView.setVisibility(View.GONE);
					} else {
						imageView.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(Comments.get(i).getPoster().getAvatar())) {
						ImageLoader.getInstance().displayImage(Comments.get(i).getPoster().getAvatar(), avatar);
					}

					// Builds "poster 回复 replyer" with both names in #586C96 and the word in
					// #333333; Html.fromHtml turns the FONT tags into colour spans.
					Spanned spanned = Html.fromHtml("<FONT color='#586C96'>" + Comments.get(i).getPoster().getPetName() + "</FONT>" + "<FONT color='#333333'>" + "回复"
							+ "</FONT>" +

							"<FONT color='#586C96'>" + Comments.get(i).getReply().getReplyer().getPetName() + "</FONT>");
					
					tv_reply.setText(spanned);

					tv_time.setText(Comments.get(i).getCreateTime());
					tv_commentt.setText(Comments.get(i).getContent());
					
					
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Type 2 makes the dialog answer this reply, using its id and its
							// poster's uid.
							showDialog(CommentRecordActivity.this,Comment,2);
						}
					});
					
							ll_comment.addView(view1);
						}
					
				}
			}else{
				ll_comment.setVisibility(View.GONE);
			}
			
			return view;
		}
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh spinner started by the pull is stopped in OnMessageResponse through
		// onRefreshComplete.
		mPageNum++;
			showLoadingDialog();
			mUserModel.getCommentDataByTeacher(mPageNum);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Reply dialog addressed by raw ids. comenid is the comment passed to saveCommentReply, relyid
	 * is the reply being answered, and relyuid is sent as a string.
	 */
	public  void showDialog(final Activity mContext,final int relyuid,final int relyid,final int comenid) {
		View view = mContext.getLayoutInflater().inflate(R.layout.dialog_share_message, null);
		Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
		Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText= (EditText) view.findViewById(R.id.et_dlg_share_import);
		
		 final AlertDialog builder = new AlertDialog.Builder(mContext).create();
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(view);
		// let the soft keyboard come up for the input field
		builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	 
	  OK_btn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// A separate UserModel keeps the post's answer out of the activity's
			// OnMessageResponse; the listener below handles it instead.
			UserModel userModel = new UserModel(mContext);
			userModel.addResponseListener(new BusinessResponse() {
				
				@Override
				public void OnMessageResponse(String url, Object json, boolean isSuccess) {
					if(isSuccess){
						ToastUtil.show(mContext, "评论成功");
						// On success the list is cleared and reloaded from page 1 through the
						// shared mUserModel, and that answer refills the adapter in
						// OnMessageResponse.
						if(mCourseAdapter!=null&&mUserModel!=null)
						{
							mCourseAdapter.clear();
							mPageNum=1;
							showLoadingDialog();
							mUserModel.getCommentDataByTeacher(mPageNum);
					    }
					}
					// Closes the dialog on any answer, success or failure.
					builder.dismiss();
				}
			});
			// Rejects empty text or text of 255 or more characters and clears the field; 254
			// characters is the longest reply accepted.
			if (StringUtils.isEmpty(import3EditText.getText().toString()) || import3EditText.getText().toString().length() >= 255) {
				ToastUtil.show(mContext, "回复不能为空或者超过限定字符长度255，请重新输入");
				import3EditText.setText("");
			}else{
				userModel.saveCommentReply(comenid,import3EditText.getText().toString(),relyid,relyuid+"");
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
      w.setWindowAnimations(R.style.PopupAnimation);
      builder.show();
      builder.getWindow().setContentView(view);
      WindowManager windowManager = mContext.getWindowManager();  
      Display display = windowManager.getDefaultDisplay();  
      WindowManager.LayoutParams lp = w.getAttributes();  
      // Sets the dialog width to 87% of the display width, truncated: on a 1080-pixel-wide screen
      // lp.width is 939.
      lp.width = (int)(display.getWidth() * 0.87);      
      builder.getWindow().setAttributes(lp);  
    }
	  
	  /**
	   * Same dialog as the id-based overload, but the target comes from a LessonComment and type
	   * picks how the reply is addressed.
	   */
	  public  void showDialog(final Activity mContext,final LessonComment Comment,final int type) {
		View view = mContext.getLayoutInflater().inflate(R.layout.dialog_share_message, null);
		Button OK_btn = (Button) view.findViewById(R.id.btn_dlg_msg);
		Button cancel_btn = (Button) view.findViewById(R.id.btn_dlg_wechat);
		final EditText import3EditText= (EditText) view.findViewById(R.id.et_dlg_share_import);
		
		 final AlertDialog builder = new AlertDialog.Builder(mContext).create();
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(view);
		// let the soft keyboard come up for the input field
		builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	 
	  OK_btn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			UserModel userModel = new UserModel(mContext);
			userModel.addResponseListener(new BusinessResponse() {
				
				@Override
				public void OnMessageResponse(String url, Object json, boolean isSuccess) {
					if(isSuccess){
						ToastUtil.show(mContext, "评论成功");
						if(mCourseAdapter!=null&&mUserModel!=null)
						{
							mCourseAdapter.clear();
							mPageNum=1;
							showLoadingDialog();
							mUserModel.getCommentDataByTeacher(mPageNum);
					    }
					}
					builder.dismiss();
				}
			});
			if (StringUtils.isEmpty(import3EditText.getText().toString()) || import3EditText.getText().toString().length() >= 255) {
				ToastUtil.show(mContext, "回复不能为空或者超过限定字符长度255，请重新输入");
				import3EditText.setText("");
			}else{
				// Type 1 answers the comment itself, sending reply id 0 and the teacher uid. Any
				// other type answers this particular reply, using its id and its poster's uid.
				if(type==1){
					userModel.saveCommentReply(Comment.getCommentId(),import3EditText.getText().toString(),0,Comment.getTeaUid()+"");
				}else{
					userModel.saveCommentReply(Comment.getCommentId(),import3EditText.getText().toString(),Comment.getId(),Comment.getPoster().getUid()+"");
				}
				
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
      w.setWindowAnimations(R.style.PopupAnimation);
      builder.show();
      builder.getWindow().setContentView(view);
      WindowManager windowManager = mContext.getWindowManager();  
      Display display = windowManager.getDefaultDisplay();  
      WindowManager.LayoutParams lp = w.getAttributes();  
      lp.width = (int)(display.getWidth() * 0.87);      
      builder.getWindow().setAttributes(lp);  
    }
}
