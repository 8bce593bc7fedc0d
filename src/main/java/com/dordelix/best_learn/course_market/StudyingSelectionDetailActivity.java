/*
 * Lists the reading notes posted for one book, page by page; the book comes from the "book" extra
 * and the title from the "type" extra. initData sends the request for page 1 behind a loading
 * dialog. Each refresh, in whichever direction it was pulled, raises mPageNum and requests the
 * next page through UserModel.getOpenReading. OnMessageResponse closes the dialog, ends the
 * refresh and appends any non-empty page to the adapter, which grows and never drops earlier rows.
 * A failed request lowers mPageNum again so the next pull asks for the same page.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ReadInspiration;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**书目精选详情
 */
public class StudyingSelectionDetailActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;

	TextView tv_name;
	TextView tv_time;
	TextView tv_grade;
	TextView tv_desc;
	TextView tv_postil_time;
	TextView tv_postil_content;
	CircleImageView avatar;

	ListView mListView;
	View linearLayout;

	UserModel mUserModel;
	BookSecretStudyingAdapter adapter;
	private int mPageNum = 1;

	CoursePackage coursePackage;
	Book book;
	ReadInspiration mReadInspiration;
	View convertView;

	int type = 1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studying_selection_detail);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();

	}

	private void initData() {
		// A missing extra defaults to 1; any value other than 1 gets the second title.
		type = getIntent().getIntExtra("type", 1);
		if(type==1){
			tv_title.setText("心得精选");
		}else{
			tv_title.setText("解题密招");
		}
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Read before the request below, which needs its id; the adapter rows also read its grade.
		book = (Book) getIntent().getSerializableExtra("book");
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both pull directions get the same label text.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		
		// The dialog is closed in OnMessageResponse when a response arrives, whether it succeeded
		// or not.
		showLoadingDialog();
		//获取读书心得列表
		mUserModel.getOpenReading(0, book.getId(), mPageNum);
		
		List<ReadInspiration> mList = new ArrayList<ReadInspiration>();
		
		// The adapter starts empty and is filled only through addDataList as pages arrive.
		adapter = new BookSecretStudyingAdapter(mList);
		mListView.setAdapter(adapter);
	}
	/**
	 * 监听事件
	 */
	private void initEvent() {
	}
	
	/**
	 * 设置适配器
	 */
	class BookSecretStudyingAdapter extends BaseAdapter{

		private List<ReadInspiration> mList;
		
		/**
		 * mList must not be null, because getCount calls isEmpty on it.
		 */
		public BookSecretStudyingAdapter(List<ReadInspiration> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return !mList.isEmpty()?mList.size():0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Appends instead of replacing, so page 2 lands after the rows of page 1;
		 * notifyDataSetChanged makes the list redraw with the new count.
		 */
		public void addDataList(List<ReadInspiration> dataList) {
			mList.addAll(dataList);
			notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// View-holder reuse: the findViewById lookups run once per inflated row and are cached
			// in the tag, so recycled rows only get new text.
			if (convertView==null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_studying_selection,null);
				viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
				viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
				viewHolder.tv_postil_time = (TextView) convertView.findViewById(R.id.tv_postil_time);
				viewHolder.tv_postil_content = (TextView) convertView.findViewById(R.id.tv_postil_content);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(mList!=null&&mList.size()>0){
				// The field ends up holding whichever item was bound last.
				mReadInspiration = mList.get(position);
				String url =mReadInspiration.getUser().getAvatar();
				ImageLoader.getInstance().displayImage(url, viewHolder.avatar);
				viewHolder.tv_name.setText(mReadInspiration.getUser().getPetName());
				// The username goes through formatPhoneNumber and is shown in parentheses after
				// the nickname.
				String name = FormatterUtils.formatPhoneNumber(mReadInspiration.getUser().getUsername());
				viewHolder.tv_account.setText("("+name+")");
				viewHolder.tv_time.setText(mReadInspiration.getCreateTime());
				// The grade comes from the book, not the note, so every row shows the same grade;
				// values other than 1 to 3 set no text.
				switch (book.getGrade()) {
				case 1:
					viewHolder.tv_grade.setText("一年级");
					break;
				case 2:
					viewHolder.tv_grade.setText("二年级");
					break;
				case 3:
					viewHolder.tv_grade.setText("三年级");
					break;
				default:
					break;
				}
				viewHolder.tv_desc.setText(mReadInspiration.getContent());
				viewHolder.tv_postil_time.setText(mReadInspiration.getReplyTime());
				viewHolder.tv_postil_content.setText(mReadInspiration.getReply());
			}
			return convertView;
		}
		class ViewHolder{
			TextView tv_name;
			TextView tv_account;
			TextView tv_time;
			TextView tv_grade;
			TextView tv_desc;
			TextView tv_postil_time;
			TextView tv_postil_content;
			CircleImageView avatar;
		}
	}
	
	public View getView() {
		return convertView;
	}
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Done before the url check, so the dialog and the refresh spinner stop for any response.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		//获取书目精选列表
		if("http://client.example/ws/coursePackage.do?action=getReadInspirationByBookId&secretId={secretId}&bookId={bookId}&pageNumber={pageNumber}".endsWith(url)){
			if(isSuccess){
				ResponseMsg<PageBean<ReadInspiration>> responseMsg = (ResponseMsg<PageBean<ReadInspiration>>) json;
				// Without a payload, the message text of the response is shown instead.
				if(responseMsg.getT()!=null){
					if(!responseMsg.getT().getDataList().isEmpty()){
						adapter.addDataList(responseMsg.getT().getDataList());
					}else {
						// An empty first page means there are no notes at all; an empty later page
						// means the end of the list was reached.
						if(mPageNum==1){
							ToastUtil.show(mContext, "抱歉,暂无数据!");
						}else {
							ToastUtil.show(mContext, "抱歉,暂无更多数据!");
						}
					}
				}else {
					ToastUtil.show(mContext, responseMsg.getMsg());
				}
			}else {
				// Undoes the increment from onRefresh: if page 3 fails, mPageNum goes back to 2
				// and the next pull requests page 3 again.
				mPageNum--;
				ToastUtil.show(mContext, "获取数据失败");
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request so that OnMessageResponse can tell page 1 apart from later
		// pages.
		mPageNum++;
		//获取读书心得列表
		mUserModel.getOpenReading(0,book.getId(), mPageNum);
	}
}
