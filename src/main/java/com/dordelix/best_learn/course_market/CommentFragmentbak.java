/*
 * Shows a paged list of comments in a pull-to-refresh list, backed by a status view for the
 * no-network, empty and error states. onCreateView reads the type, org id and isCorurse flag from
 * the arguments and injects the views. It then runs init once, which checks the network and calls
 * getDataFromNet. That method builds the adapter over mLessonCommentList and asks UserModel for
 * page 1, picking the organisation or course request by isCorurse. Replies come back through
 * OnMessageResponse, which appends each page to the shared list. Each pull calls onRefresh, which
 * raises mPageNum and requests the next page.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.LessonComment;
import com.dordelix.best_learn.pojo.LessonReply;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.util.NetWorkUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.ToolsRegex;
import com.dordelix.best_learn.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论,包括：（显示列表）
 * */
public class CommentFragmentbak extends Fragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>  {
	
	/**
	 * Rating filters passed as the first argument of every comment request; TYPE_ALL asks for
	 * comments of any rating.
	 */
	public static final int TYPE_ALL = 0;//查询所有评论
	public static final int TYPE_LOW = 1;//差评
	public static final int TYPE_MIDDLE = 2;//中评
	public static final int TYPE_BETTER = 3;//好评
	public static final int TYPE_GOOD = 4;//优秀

	private static final String TAG = CommentFragmentbak.class.getSimpleName();
	private View rootView;

	private int mType = TYPE_ALL;
	int mPageNum = 1;
	/**
	 * Stays -1 unless an org id is given, both here and when read back from the arguments.
	 */
	int mOrgId = -1;
	private Context mContext;
	private UserModel mUserModel;
	CommentAdapter mCommentAdapter;
	
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.main_multiplestatusview)
	private MultipleStatusView mainMultipleStatusView;
	ListView mListView;
	/**
	 * Created with the fragment; the retry thread posts init() through it so that init runs on the
	 * thread owning the views.
	 */
	Handler handler = new Handler();
    /**
     * Chooses the request: false asks for organisation comments, true asks through
     * getCommentData2; onCreateView overwrites it from the arguments.
     */
    private Boolean isCorurse=false;
	
	public static Fragment newInstance(){
		Fragment mFragment = new CommentFragmentbak();
		return mFragment;
	}
	
	public static Fragment newInstance(int type,int orgId,Boolean isCorurse){
		Fragment mFragment = new CommentFragmentbak(type,orgId,isCorurse);
		return mFragment;
	}

	/**
	 * The system rebuilds fragments through this constructor, so every argument has to come back
	 * from the Bundle.
	 */
	public CommentFragmentbak(){
		super();
	}
	
	/**
	 * Only the type is stored, so onCreateView falls back to orgId -1 and isCorurse false.
	 */
	public CommentFragmentbak(int type){
		this();
		mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	/**
	 * The arguments are kept in a Bundle as well, so a fragment rebuilt by the system through the
	 * no-arg constructor reads them back in onCreateView.
	 */
	public CommentFragmentbak(int type,int orgid,Boolean isCorurse){
		// isCorurse must not be null, because putBoolean unboxes it into a primitive.
		this();
		mType = type;
		this.mOrgId=orgid;
		this.isCorurse=isCorurse;
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("orgId", orgid);
		args.putBoolean("isCorurse", isCorurse);
		setArguments(args);
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(getArguments()!=null){
			mType = getArguments().getInt("type");
			mOrgId = getArguments().getInt("orgId", -1);
			isCorurse = getArguments().getBoolean("isCorurse");
		}
		mContext = getActivity();
		View rootView = View.inflate(getActivity(), R.layout.fragment_market_course, null);
		// Fills the @ViewInject fields from the new root view; this has to happen before
		// setRetryClickEvent, which uses mainMultipleStatusView.
		ViewUtils.inject(this,rootView);		
		setRetryClickEvent();
		// mIsInited survives view re-creation while the fragment instance lives, so coming back to
		// the fragment builds a new view without loading again; the new list gets the loaded
		// comments and the refresh listener again.
		if(!mIsInited){
			init();
			mIsInited = true;
		}else if(mCommentAdapter!=null){
			mListView = mPullToRefreshListView.getRefreshableView();
			mListView.setAdapter(mCommentAdapter);
			mPullToRefreshListView.setOnRefreshListener(this);
		}
		return rootView;
	}
	
	/**
	 * Called again after each empty or failed response; it replaces the same listener on the
	 * status view rather than adding another.
	 */
	private void setRetryClickEvent() {
		mainMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_click_retry_loading));
				mainMultipleStatusView.showLoading();
				// Waits 2 seconds off the main thread, then posts init() back through handler so
				// the views are touched on the main thread; a page left meanwhile doesn't load.
				new Thread(new Runnable(){
		        	@Override
		        	public void run() {
		            	try {
		            		Thread.sleep(2000);
		            	} catch (InterruptedException e) {
		            		e.printStackTrace();
		            	}

		            	if(handler!=null){
		            		handler.post(new Runnable() {
		            			public void run() {
		            				//更新界面
		            				if(isAdded()){
		            					init();
		            				}
		            			}
		            		});
		            	}
		        	}
		    	}).start();
			}
		});
	}
	
	/**
	 * Switches between the no-network state and the list; a request is only sent when the network
	 * check passes.
	 */
	private void init() {		
		//网络不能用
		if(!NetWorkUtil.isNetworkAvailable(getActivity())){
			mainMultipleStatusView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setVisibility(View.GONE);
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_no_net_please_check));
			mainMultipleStatusView.showNoNetwork();
		}else{
			mainMultipleStatusView.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			getDataFromNet();
		}
		
	}
	
	 /**
	  * Runs on every successful init, including retries, and each run makes a new adapter and a
	  * new UserModel with this fragment as listener. mPageNum is not reset here, so a retry asks
	  * for the page it currently holds.
	  */
	 private void getDataFromNet() {
		 mListView = mPullToRefreshListView.getRefreshableView();
		 mPullToRefreshListView.setOnRefreshListener(this);
		 mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		 mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		 
		 // The adapter keeps the mLessonCommentList reference, so clear() and addDataList() change
		 // this fragment's own list.
		 mCommentAdapter = new CommentAdapter(getActivity(),mLessonCommentList);
		 mListView.setAdapter(mCommentAdapter);
		 
		 mUserModel = new UserModel(getActivity());
		 mUserModel.addResponseListener(this);
		if (isCorurse ==false){
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		}else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}

	 }

	 /**
	  * Empties the shown list before asking for page 1 again, so the reloaded page doesn't get
	  * appended to the old rows.
	  */
	 private void refresh(){
		 mCommentAdapter.clear();
		 mPageNum = 1;
		if (isCorurse ==false){
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		}else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}
	 }
	
	/**
	 * Rows for LessonComment items. The list is shared with the fragment and grows page by page
	 * through addDataList.
	 */
	class CommentAdapter extends BaseAdapter {

		List<LessonComment> sDataList = new ArrayList<LessonComment>();
		Context sContext;
		public CommentAdapter(Context context, List<LessonComment> dataList) {
			sContext = context;
			sDataList = dataList;
		}
		public void addDataList(List<LessonComment> dataList){
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}
		public void clear(){
			sDataList.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return sDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates a fresh row instead of reusing convertView, then fills it from the
		 * comment at that position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LessonComment comment = sDataList.get(position);
			View subView = View.inflate(sContext, R.layout.item_course_comment_detail, null);
			ImageView iv_logo = (ImageView) subView.findViewById(R.id.iv_logo);
			TextView tv_username = (TextView) subView.findViewById(R.id.tv_username);
			TextView tv_score = (TextView) subView.findViewById(R.id.tv_score);
			TextView tv_comment = (TextView) subView.findViewById(R.id.tv_comment);
			TextView tv_time = (TextView) subView.findViewById(R.id.tv_time);
			TextView tv_reply_title = (TextView) subView.findViewById(R.id.tv_reply_title);
			TextView tv_reply = (TextView) subView.findViewById(R.id.tv_reply);
			TextView tv_un = (TextView) subView.findViewById(R.id.tv_un);
			TextView tv_role = (TextView) subView.findViewById(R.id.tv_role);
			RatingBar rb_score = (RatingBar) subView.findViewById(R.id.rb_score);
			if(comment.getPoster()!=null){
				tv_username.setText(comment.getPoster().getUsername());
			}
			tv_score.setText(sContext.getResources().getString(R.string.str_edu_score));//机构评价星星这一条
			tv_comment.setText(comment.getContent());
			tv_time.setText(comment.getCreateTime());
			// The star count comes straight from the comment's satisfy value.
			rb_score.setRating(comment.getSatisfy());
			rb_score.setFocusable(false);
			
			if(comment.getPoster()!=null){
				tv_un.setText(comment.getPoster().getUsername());
			}
			tv_role.setText(sContext.getResources().getString(R.string.str_user_role_parent));

			String role = sContext.getResources().getString(R.string.str_user_role_parent);
			// A comment may come without a poster; then no name, role or avatar is read from it.
			if(comment.getPoster()!=null){
				// Role codes "3", "2" and "4" map to parent, teacher and child; any other code
				// keeps the parent label set above.
				if(comment.getPoster().getRolecode().equals("3")){
					role = sContext.getResources().getString(R.string.str_user_role_parent);
				}else if(comment.getPoster().getRolecode().equals("2")){
					role = sContext.getResources().getString(R.string.str_user_role_teacher);
				}else if(comment.getPoster().getRolecode().equals("4")){
					role = sContext.getResources().getString(R.string.str_user_role_child);
				}
				tv_role.setText(role);
				// The name shown in the first line goes through ToolsRegex.encodingPhone, and the
				// role is added in brackets, e.g. a teacher appears as "<encoded name> (teacher
				// label)".
				tv_username.setText(ToolsRegex.encodingPhone(tv_username.getText().toString())+" ("+role+")");
			}
			// When a comment has no reply, the reply views keep whatever visibility the layout
			// gives them.
			if(comment.getReply()!=null){
				LessonReply reply = comment.getReply();
				String replyStr;
				// Uses "***" when the replyer or the replyer's name is missing.
				if(reply.getReplyer()!=null && !TextUtils.isNullOrEmpty(reply.getReplyer().getUsername())){
					replyStr= reply.getReplyer().getUsername();
				}else{
					replyStr= "***";
				}
				// An empty reply content hides both reply views, though the name alone is still
				// written into tv_reply.
				if(TextUtils.isNullOrEmpty(reply.getContent())){
					tv_reply_title.setVisibility(View.GONE);
					tv_reply.setVisibility(View.GONE);
				}else{
					tv_reply_title.setVisibility(View.VISIBLE);
					tv_reply.setVisibility(View.VISIBLE);
					replyStr += " : "+reply.getContent();
				}
				tv_reply.setText(replyStr);
			}

			if(comment.getPoster()!=null){
				ImageLoader.getInstance().displayImage(comment.getPoster().getAvatar(), iv_logo);
			}
			return subView;
		}

	}


	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Stops the refresh indicator on every response, including URLs neither branch matches.
		mPullToRefreshListView.onRefreshComplete();
		// Matches when the reported url is a suffix of this template string, so a url equal to the
		// full template matches too.
		if ("http://client.example/ws/trainLesson.do?action=getCommentData&type={type}&oid={oid}&pageNumber={pageNumber}".endsWith(url)) {
		//参数为点评封装结果
		if(isSuccess){
		PageBean<LessonComment> pageBean = (PageBean<LessonComment>) json;
		// A null page or null list shows the empty state. An empty, non-null list is appended as
		// zero rows, so the empty state isn't shown.
		if(pageBean!=null && pageBean.getDataList()!=null){
			List<LessonComment> lessonEnrollInfos = pageBean.getDataList();
			mCommentAdapter.addDataList(lessonEnrollInfos);
		}else{
			setRetryClickEvent();
			mainMultipleStatusView.showEmpty();//没有数据为空
		}
		}else{
			// On failure the error state and a toast are shown; the retry listener then runs init
			// again after two seconds.
			setRetryClickEvent();
			mainMultipleStatusView.showError();//请求错误
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
		}
		}else if ("http://client.example/ws/trainLesson.do?action=getCommentData2&lessonId={lessonId}&pageNumber={pageNumber}&type={type}".endsWith(url)){
			if(isSuccess){
				PageBean<LessonComment> pageBean = (PageBean<LessonComment>) json;
				if(pageBean!=null && pageBean.getDataList()!=null){
					List<LessonComment> lessonEnrollInfos = pageBean.getDataList();
					mCommentAdapter.addDataList(lessonEnrollInfos);
				}else{
					setRetryClickEvent();
					mainMultipleStatusView.showEmpty();//没有数据为空
				}
			}else{
				setRetryClickEvent();
				mainMultipleStatusView.showError();//请求错误
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
			}
		}

	}
	
	// 上拉加载更多
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull moves on to the next page and appends it, e.g. after page 1 a pull makes
		// mPageNum 2. Page 2 is then requested with the same type and id.
		mPageNum++;
		if (isCorurse ==false){
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		}else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}
	}

	/**
	 * Lives as long as the fragment instance, so the loaded comments survive when the view is
	 * rebuilt and are reused by the new adapter binding.
	 */
	List<LessonComment> mLessonCommentList = new ArrayList<LessonComment>();
	/**
	 * Set once the first load has started; onCreateView then only reattaches the existing adapter
	 * instead of requesting data again.
	 */
	boolean mIsInited = false;
}
