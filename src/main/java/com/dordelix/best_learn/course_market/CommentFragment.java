/*
 * Shows a paged list of comments for either an organization or a course in a pull-to-refresh list,
 * filtered by a type code sent to the server. The type, id and course flag travel in the fragment
 * arguments and are read back in onCreateView, which loads the first page once and afterwards only
 * reattaches the existing adapter. Requests go through a UserModel with this fragment as listener.
 * Each answer appends its page to mLessonCommentList, the same list the adapter holds, and each
 * refresh gesture asks for the next page. Without a network, or on an empty or failed answer, a
 * MultipleStatusView shows the matching state, and its retry button reloads after two seconds.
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

public class CommentFragment extends Fragment implements BusinessResponse,
PullToRefreshBase.OnRefreshListener<ListView>
{
	private static final String TAG = CommentFragment.class.getSimpleName();
	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * These type codes are sent to the server unchanged as the comment filter.
	 */
	public static final int TYPE_ALL = 0; // 所有评论
	public static final int TYPE_LOW = 1; // 差评
	public static final int TYPE_MIDDLE = 2; // 中评
	public static final int TYPE_BETTER = 3;// 好评
	public static final int TYPE_GOOD = 4;// 好评（课程）
	@ViewInject(R.id.main_multiplestatusview)
	private MultipleStatusView mainMultipleStatusView;
	// rootView
	private View rootView;
	// 评价类别（默认所有评价）
	private int mType;
	// 上下文对象
	private Context mContext;
	/**
	 * Starts at 1 and grows by one with each onRefresh; refresh() sets it back to 1.
	 */
	int mPageNum = 1; // 当前页码
	// 机构或课程 id
	int mOrgId = -1;
	// 数据模型
	private UserModel mUserModel;
	/**
	 * Created along with the fragment, so it posts to the looper of the thread that built it; the
	 * retry thread uses it to get back onto that thread.
	 */
	Handler handler = new Handler();

	// 评论列表
	ListView mListView;
	/**
	 * Wraps mLessonCommentList itself, so adding through the adapter also fills that list, and a
	 * recreated view can reuse the adapter with the rows already loaded.
	 */
	CommentAdapter mCommentAdapter;
	/**
	 * False means organization comments and true means course comments; the flag chooses which
	 * model request each load sends.
	 */
	private Boolean isCorurse = false;

	/**
	 * The argument constructors keep their values in the fragment arguments as well, so a fragment
	 * the system re-creates through this no-arg form reads them back in onCreateView.
	 */
	public CommentFragment() {
		mType = TYPE_ALL;
	}

	/**
	 * Uses the defaults: all comments and id -1.
	 */
	public static Fragment newInstance() {
		CommentFragment mFragment = new CommentFragment();
		return mFragment;
	}

	public static Fragment newInstance(int type, int orgid, Boolean isCorurse) {
		CommentFragment mFragment = new CommentFragment(type, orgid, isCorurse);
		return mFragment;
	}

	/**
	 * Stores only the type, so the id stays -1 and the course flag stays false.
	 */
	public CommentFragment(int type) {
		this();
		this.mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	public CommentFragment(int type, int orgid, Boolean isCorurse) {
		this();
		this.mType = type;
		mOrgId = orgid;
		this.isCorurse = isCorurse;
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
		// Arguments override the constructor values, so a re-created fragment gets back its type,
		// id and flag; a missing orgId reads as -1 and a missing flag as false.
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
			mOrgId = getArguments().getInt("orgId", -1);
			isCorurse = getArguments().getBoolean("isCorurse");
		}
		mContext = getActivity();
		View rootView = View.inflate(getActivity(),
				R.layout.fragment_market_course, null);
		// Injection has to come before setRetryClickEvent and init, which both use the injected
		// views.
		ViewUtils.inject(this, rootView);
		setRetryClickEvent();
		// Loads data only the first time. A view recreated later gets the loaded list and the
		// refresh listener again but doesn't reload.
		if (!mIsInited) {
			init();
			mIsInited = true;
		} else if (mCommentAdapter != null) {
			mListView = mPullToRefreshListView.getRefreshableView();
			mListView.setAdapter(mCommentAdapter);
			mPullToRefreshListView.setOnRefreshListener(this);
		}

		return rootView;
	}

	/**
	 * 设置重新加载点击事件
	 */
	private void setRetryClickEvent() {
		mainMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.tip_click_retry_loading));
				mainMultipleStatusView.showLoading();
				// Waits 2 s off the main thread with the loading view shown, then posts init back
				// to the handler; a page left meanwhile doesn't load.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									// 重新加载数据
									if (isAdded()) {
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
	 * 初始化
	 */
	private void init() {
		// When online, the status view is hidden and the list is shown; when offline, the
		// no-network state with its retry button is shown instead.
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			mainMultipleStatusView.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			getDataFromNet();
		} else {
			mainMultipleStatusView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setVisibility(View.GONE);
			ToastUtil.show(getActivity(), getResources().getString(R.string.tip_no_net_please_check));
			mainMultipleStatusView.showNoNetwork();
		}
	}

	/**
	 * 网络数据请求
	 */
	private void getDataFromNet() {
		// '0-所有评论,1-差评,2-一般,3-好评,4-好评（课程）
		mListView = mPullToRefreshListView.getRefreshableView();
		// 允许上/下拉刷新
		mPullToRefreshListView.setOnRefreshListener(this);
		// 设置刷新时显示
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// 设置释放刷新时显示
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		// 数据适配器
		mCommentAdapter = new CommentAdapter(getActivity(), mLessonCommentList);
		// The adapter works directly on the fragment's list, so rows kept from earlier loads show
		// at once.
		mListView.setAdapter(mCommentAdapter);

		// Each init, including one started by retry, builds a new model and adapter; onRefresh and
		// refresh use whichever were built last.
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		// With the flag false, the id is sent as an organization id to getOrgCommentList; with it
		// true, getCommentData2 receives the id.
		if (!isCorurse) {
			// 请求机构评论数据
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		} else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}
	}

	/**
	 * 刷新数据，从第一页重新请求
	 */
	private void refresh() {
		// Empties the shared list before asking for page 1 again, so old rows are not mixed with
		// the new first page.
		mCommentAdapter.clear();
		mPageNum = 1;
		if (!isCorurse) {
			// 请求机构评论数据
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		} else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}
	}

	boolean mIsInited = false; // 是否已初始化，避免多次调用

	// 评论列表数据
	List<LessonComment> mLessonCommentList = new ArrayList<LessonComment>();

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Ends the pull spinner first, whatever the answer is.
		mPullToRefreshListView.onRefreshComplete();
		// The template ends with url, so this branch matches a url equal to it or a trailing part
		// of it; the course branch below matches the same way.
		if ("http://client.example/ws/trainLesson.do?action=getCommentData&type={type}&oid={oid}&pageNumber={pageNumber}"
				.endsWith(url)) {
			if (isSuccess) {
				PageBean<LessonComment> pageBean = (PageBean<LessonComment>) json;
				if (pageBean != null && pageBean.getDataList() != null) {
					List<LessonComment> lessonEnrollInfos = pageBean.getDataList();
					// A page without a data list shows the "empty" state. An empty list is accepted
					// silently, so reaching the last page shows no "empty" state.
					mCommentAdapter.addDataList(lessonEnrollInfos);
				} else {
					setRetryClickEvent();
					mainMultipleStatusView.showEmpty();
				}
			} else {
				// On failure the error state and a toast are shown, and retry reloads through
				// init.
				setRetryClickEvent();
				mainMultipleStatusView.showError();
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.example/ws/trainLesson.do?action=getCommentData2&lessonId={lessonId}&pageNumber={pageNumber}&type={type}"
				.endsWith(url)) {
			if (isSuccess) {
				PageBean<LessonComment> pageBean = (PageBean<LessonComment>) json;
				if (pageBean != null && pageBean.getDataList() != null) {
					List<LessonComment> lessonEnrollInfos = pageBean.getDataList();
					mCommentAdapter.addDataList(lessonEnrollInfos);
				} else {
					setRetryClickEvent();
					mainMultipleStatusView.showEmpty();
				}
			} else {
				setRetryClickEvent();
				mainMultipleStatusView.showError();
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every refresh gesture asks for the following page and appends it: page 2 after the first
		// load, then page 3. Nothing is removed, so a pull from either end appends rather than
		// reloading.
		mPageNum++;
		if (!isCorurse) {
			// 请求机构评论数据
			mUserModel.getOrgCommentList(mType, mOrgId, mPageNum);
		} else {
			mUserModel.getCommentData2(mType, mOrgId, mPageNum);
		}
	}

	/**
	 * 评价内容适配器
	 */
	class CommentAdapter extends BaseAdapter {
		Context sContext;
		List<LessonComment> sDataList = new ArrayList<LessonComment>();

		public CommentAdapter(Context context, List<LessonComment> dataList) {
			this.sContext = context;
			this.sDataList = dataList;
		}

		/**
		 * Appends and redraws; dataList must not be null, which OnMessageResponse checks before
		 * calling this.
		 */
		public void addDataList(List<LessonComment> dataList) {
			sDataList.addAll(dataList);
			notifyDataSetChanged();
		}

		public void clear() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			LessonComment comment = sDataList.get(position);
			View subView = View.inflate(sContext,
					R.layout.item_course_comment_detail, null);
			ImageView iv_logo = (ImageView) subView.findViewById(R.id.iv_logo);
			TextView tv_username = (TextView) subView
					.findViewById(R.id.tv_username);
			TextView tv_score = (TextView) subView.findViewById(R.id.tv_score);
			TextView tv_comment = (TextView) subView
					.findViewById(R.id.tv_comment);
			TextView tv_time = (TextView) subView.findViewById(R.id.tv_time);

			TextView tv_reply_title = (TextView) subView.findViewById(R.id.tv_reply_title);
			TextView tv_reply = (TextView) subView.findViewById(R.id.tv_reply);
			TextView tv_un = (TextView) subView.findViewById(R.id.tv_un);
			TextView tv_role = (TextView) subView.findViewById(R.id.tv_role);
			RatingBar rb_score = (RatingBar)subView.findViewById(
					R.id.rb_score);

			// The poster is read only when present, as in the role block below.
			if (comment.getPoster() != null) {
				tv_username.setText(comment.getPoster().getUsername());
			}
			tv_score.setText(sContext.getResources().getString(
					R.string.str_edu_score));
			tv_comment.setText(comment.getContent());
			tv_time.setText(comment.getCreateTime()); // 评论时间
			// The rating bar shows the comment's satisfy value and takes no focus, so it stays out
			// of the row's touch handling.
			rb_score.setRating(comment.getSatisfy()); // 评论满意度
			rb_score.setFocusable(false);

			if (comment.getPoster() != null) {
				tv_un.setText(comment.getPoster().getUsername());
			}
			tv_role.setText(sContext.getResources().getString(
					R.string.str_user_role_parent));
			// 用户身份（2-老师，3-家长，4-学生）
			String role = sContext.getResources().getString(
					R.string.str_user_role_parent);
			if (comment.getPoster() != null) {
				if (comment.getPoster().getRolecode().equals("3")) {
					role = sContext.getResources().getString(
							R.string.str_user_role_parent);
				} else if (comment.getPoster().getRolecode().equals("2")) {
					role = sContext.getResources().getString(
							R.string.str_user_role_teacher);
				} else if (comment.getPoster().getRolecode().equals("4")) {
					role = sContext.getResources().getString(
							R.string.str_user_role_child);
				}
				tv_role.setText(role);
				tv_username
						.setText(ToolsRegex.encodingPhone(tv_username.getText()
								.toString())
								+ " (" + role + ")");
			}
			// The reply line shows the replyer's name, or "***" when there is no replyer or name.
			// With content it becomes "name : content" and both reply views show; without content
			// both are hidden. A comment with no reply leaves these views as the layout defines
			// them.
			if (comment.getReply() != null) {
				LessonReply reply = comment.getReply();
				String replyStr = "";
				if (reply.getReplyer() != null && !TextUtils.isNullOrEmpty(reply.getReplyer().getUsername())) {
					replyStr = reply.getReplyer().getUsername();
				} else {
					replyStr = "***";
				}
				// 机构回复
				if (TextUtils.isNullOrEmpty(reply.getContent())) {
					tv_reply_title.setVisibility(View.GONE);
					tv_reply.setVisibility(View.GONE);
				} else {
					tv_reply_title.setVisibility(View.VISIBLE);
					tv_reply.setVisibility(View.VISIBLE);
					replyStr += " : " + reply.getContent();
				}

				tv_reply.setText(replyStr);
			}
			if (comment.getPoster() != null) {
				// The avatar is loaded only when a poster exists; otherwise iv_logo keeps its
				// layout image.
				ImageLoader.getInstance().displayImage(
						comment.getPoster().getAvatar(), iv_logo);
			}
			return subView;
		}
	}

}
