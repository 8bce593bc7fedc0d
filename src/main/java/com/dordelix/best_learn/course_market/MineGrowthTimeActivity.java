/*
 * Shows a paged pull-to-refresh list of growth-time videos fetched through UserModel, and lets the
 * praises on a video be exchanged for star coins. initData registers this activity as the model's
 * response listener and requests page 1. Every reply arrives in OnMessageResponse, which tells
 * list replies from exchange replies by their URL template. List pages are appended to one
 * adapter, and each pull advances mPageNum. A row's exchange button opens one of two dialogs
 * depending on the praise count, and a confirmed exchange clears the list and reloads it from page
 * 1.
 */
package com.dordelix.best_learn.course_market;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.SpecialVideo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成长时光
 */
public class MineGrowthTimeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {

	//列表数据
	ListView mListView;
	/**
	 * Holds the rows shown in mListView; it is attached to the list only when the first non-empty
	 * page arrives.
	 */
	MineGrowthTimeAdapter mAdapter;
	/**
	 * Page last requested; starts at 1, goes up with each pull and is reset to 1 after a
	 * successful exchange.
	 */
	int mPageNum = 1;
	/**
	 * Sends both the list and the exchange requests; their replies come back through
	 * OnMessageResponse because initData registers this activity as a listener.
	 */
	UserModel mUserModel;
	
	@ViewInject(R.id.lv_content)
	PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_growth_time);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Must follow setContentView so the @ViewInject fields find their views in the inflated
		// layout, and must precede initData, which uses those fields.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		tv_title.setText("我的成长时光");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("兑换记录");
		// Both this listener and the @OnClick handler below open the exchange record screen, so
		// whichever one handles the tap, the result is the same.
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//进入兑换记录
				NavigationUtils.toGrowthTimeExchangeRecordActivity(MineGrowthTimeActivity.this);
			}
		});
		
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// Closed again in OnMessageResponse when the reply arrives.
		showLoadingDialog();
		mUserModel.getMineGrowthTimeVedio(mPageNum);
		List<SpecialVideo> openCourseList = new ArrayList<SpecialVideo>();
		// The adapter keeps this list itself, and addDataList and clear change it in place.
		mAdapter = new MineGrowthTimeAdapter(openCourseList);
	}
	

	class MineGrowthTimeAdapter extends BaseAdapter {

		private List<SpecialVideo> mData;
		
		public MineGrowthTimeAdapter(List<SpecialVideo> openCourseList) {
			mData = openCourseList;
		}
		
		public void clear() {
			mData.clear();
			notifyDataSetChanged();
		}

		public void addDataList(List<SpecialVideo> dataList) {
			mData.addAll(dataList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled row views through the ViewHolder stored as the view's tag. It rebinds
		 * the image, the texts and the click listener for the current position each time, so a
		 * recycled row never keeps the previous video's handler.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView== null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MineGrowthTimeActivity.this).inflate(R.layout.item_mine_growth_time, null);
				holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_watch_num = (TextView) convertView.findViewById(R.id.tv_watch_num);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_exchange = (TextView) convertView.findViewById(R.id.tv_exchange);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(mData.get(position) != null){
				final SpecialVideo specialVideo = mData.get(position);
				if(holder.iv_video!= null){
					ImageLoader.getInstance().displayImage(specialVideo.getImg(), holder.iv_video);
				}
				
				holder.tv_name.setText(specialVideo.getTitle());
				holder.tv_watch_num.setText(String.valueOf(specialVideo.getAccessCount()));
				holder.tv_time.setText(String.valueOf(specialVideo.getCreateTime()));
				// The listener captures this row's video, so the dialog uses the praise count the
				// video had when the row was bound.
				holder.tv_exchange.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Fewer than 500 praises opens the no-coins dialog; otherwise the exchange
						// dialog opens.
						if(specialVideo.getPraiseCount() < 500){
							showLessAlertDialog(specialVideo);
						}else{
							showMoreAlertDialog(specialVideo);
							
						}
					}
				});
			}
			
			
			return convertView;
		}
		
		class ViewHolder{
			ImageView iv_video;
			ImageView iv_video_play;
			TextView tv_name;
			TextView tv_watch_num;
			TextView tv_time;
			TextView tv_exchange;
			RelativeLayout rl_video;
		}
		
	}
	
	/**
	 * Dialog for a video below the 500-praise threshold; its only button dismisses it.
	 */
	private void showLessAlertDialog(final SpecialVideo specialVideo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(this).inflate(R.layout.exchange_no_star_coins, null);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		final AlertDialog dialog = builder.create();
		// The custom view is set with zero spacing on every side, so the inflated layout supplies
		// all of the dialog's padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Dialog for 500 or more praises; it quotes the coins the praises convert to and sends the
	 * exchange request when confirmed.
	 */
	private void showMoreAlertDialog(final SpecialVideo specialVideo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(this).inflate(R.layout.exchange_star_coins, null);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		final TextView tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
		final TextView tv_coins_num = (TextView) view.findViewById(R.id.tv_coins_num);
		
		final AlertDialog dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		
		//星币数目
		Spanned spanned = Html.fromHtml("<FONT color='#FDF9F9'>可兑换成</FONT><FONT color='#FFED7E'>"+ specialVideo.getPraiseCount()/500 * 25 +"</FONT><FONT color='#FDF9F9'>星币</FONT>");
		// Coins are counted in whole blocks of 500 praises at 25 coins each, using integer
		// division: 1234 praises gives 1234/500 = 2 blocks, so 50 coins, and exactly 500 gives 25.
		tv_coins_num.setText(spanned);
		// The string resource carries a {count} placeholder, which is replaced by the full praise
		// count rather than by the part that will be exchanged.
		tv_praise_num.setText(getResources().getString(R.string.str_have_get_num_praise).replace("{count}", String.valueOf(specialVideo.getPraiseCount())));
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only whole blocks are sent: for 1234 praises this passes 1234/500*500 = 1000, so
				// the remaining 234 are not part of the request. The dialog closes at once, and
				// the result arrives later in OnMessageResponse.
				mUserModel.getStarsByExchangePraise(specialVideo.getId(), (specialVideo.getPraiseCount())/500 * 500);
				dialog.dismiss();
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Bound by ViewUtils.inject in onCreate; the back button closes the screen.
	 */
	@OnClick({R.id.btn_left,R.id.tv_right})
	public void viewOnclick(View v){
		switch(v.getId()){
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_right:
			NavigationUtils.toGrowthTimeExchangeRecordActivity(MineGrowthTimeActivity.this);
			break;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull requests the next page, and a non-empty reply is appended below the rows
		// already shown.
		mPageNum ++;
		mUserModel.getMineGrowthTimeVedio(mPageNum);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object model, boolean success) {
		// Runs for every reply, whatever request it answers, so neither the loading dialog nor the
		// pull indicator keeps spinning.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// Replies are matched by comparing url exactly with the request's template string,
		// placeholders included.
		if("http://api.example/ws/growthTime.do?action=myGrowthTimeList&pageNumber={pageNumber}".equals(url)){
			if(success){
				PageBean<SpecialVideo> list = (PageBean<SpecialVideo>) model;
				// A missing or empty page shows one toast on page 1 (no videos at all) and another
				// on later pages (no more videos).
				if(list == null || list.getDataList().isEmpty()){
					if (mPageNum == 1) {
						ToastUtil.show(this, "抱歉,还没有视频哦");
					} else {
						ToastUtil.show(this, "抱歉,已经没有更多视频");
					}
				}else{
						mAdapter.addDataList(list.getDataList());
						// Because the adapter is attached here, the list has no adapter until the
						// first non-empty page arrives; later pages set the same adapter again.
						mListView.setAdapter(mAdapter);
					}
			}
		}else if("http://api.example/ws/growthTime.do?action=exchangeCoins&videoId={videoId}&praise={praise}".equals(url)){
			if(success){
				// The exchange reply carries a message string, which is shown as it is.
				String str = (String) model;
				ToastUtil.show(this, str);
				// After a successful exchange the rows are emptied and reloaded from page 1, so
				// every row is fetched again.
				mAdapter.clear();
				showLoadingDialog();
				mPageNum = 1;
				mUserModel.getMineGrowthTimeVedio(mPageNum);
			}else{
				ToastUtil.show(this, "兑换失败");
			}
		}
		
	}

	

}
