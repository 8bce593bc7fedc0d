/*
 * Shows the user's homework reports in a paged pull-to-refresh list. Each show rebuilds the view,
 * which also requests page mPageNum. Each pull increments mPageNum and asks for that page, and
 * OnMessageResponse appends the returned rows, so pages accumulate instead of replacing each
 * other. A failed request steps the page number back, but not below 1, so the next pull asks for
 * the same page again. The inner adapter owns the row list and draws each row through a recycled
 * ViewHolder.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.HomeworkHistory;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReqCheckHomeworkReportDialog extends AlertDialog implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>{

	private static final String TAG = ReqCheckHomeworkReportDialog.class.getSimpleName();
	private Activity mActivity;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
	private HomeworkReportAdapter mHomeworkReportAdapter;
	private UserModel userModel;
    private User currentUser;
    /**
     * The page to request starts at 1 and is not reset when the dialog is shown again, although
     * the adapter is, so a later show requests the last page reached.
     */
    int mPageNum=1;

	public ReqCheckHomeworkReportDialog(Activity act) {
		super(act);
		this.mActivity = act;
		userModel = new UserModel(mActivity);
        userModel.addResponseListener(this);
        currentUser = DataUtils.getUser(mActivity);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
	
	protected void setView(){
		View view = View.inflate(mActivity, R.layout.dialog_check_homework_report, null);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_content);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setRefreshingLabel(mActivity.getResources().getString(R.string.pull_to_refresh),  
                PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setReleaseLabel(mActivity.getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
        mHomeworkReportAdapter = new HomeworkReportAdapter(mActivity,new ArrayList<HomeworkHistory>());
		mListView.setAdapter(mHomeworkReportAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtil.show(mActivity, mHomeworkReportAdapter.getDataList().get(position).toString());
			}
		});
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				Log.i(TAG, "======>>> btn_sure click!");
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Log.i(TAG, "======>>> btn_cancel click!");
				ReqCheckHomeworkReportDialog.this.dismiss();
			}
		});
		
		// The first page is requested while the view is being built, before the dialog appears;
		// its rows are added whenever the response arrives.
		userModel.getHomeworkReports(mPageNum);
		
		super.setView(view);
	}
	
	@Override
	public void show() {
		setView();
		super.show();
	}

    /**
     * 接收网络请求响应
     */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
	    // The refresh indicator is stopped before the url check, so it ends on any response sent
	    // to this listener.
	    mPullToRefreshListView.onRefreshComplete();
		if("http://client.example/ws/homework.do?action=getHomeworkReports&pageNumber={pageNumber}".equals(url)){
		    if(isSuccess){
		        PageBean<HomeworkHistory> resp=(PageBean<HomeworkHistory>)json;
		        if(resp!=null&&resp.getDataList()!=null){
		        	// addDataSource only appends, so the adapter must be told afterwards that its
		        	// data changed.
		        	mHomeworkReportAdapter.addDataSource(resp.getDataList());
					mHomeworkReportAdapter.notifyDataSetChanged();
		        }
		    }else{
		        // Example: a pull raises mPageNum from 2 to 3 and that request fails; it drops
		        // back to 2, so the next pull asks for 3 again. At 1 it stays 1.
		        if(mPageNum>1){
		            mPageNum--;
		        }
		        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.tip_get_list_failure));
		    }
		}
	}
	
	private static class ViewHolder {

		TextView tv_starttime,tv_endtime,tv_createtime,tv_check;
	}
	
	private class HomeworkReportAdapter extends BaseAdapter{
		private Context sContext;
		private List<HomeworkHistory> dataList;

		public HomeworkReportAdapter(Context context,List<HomeworkHistory> dataList) {
			sContext = context;
			this.dataList=dataList;
		}
		
		/**
		 * Appends to the list passed in the constructor; the caller triggers the redraw.
		 */
		public void addDataSource(List<HomeworkHistory> list){
			dataList.addAll(list);
		}
		
		public List<HomeworkHistory> getDataList(){
			return dataList;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions in dataList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row layout is inflated only when there is no view to recycle; its TextViews are
			// looked up once and kept in the tag, so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(sContext).inflate(R.layout.item_homework_report, null);
				holder.tv_starttime = (TextView) convertView
						.findViewById(R.id.tv_starttime);
				holder.tv_endtime = (TextView) convertView
						.findViewById(R.id.tv_endtime);
				holder.tv_createtime = (TextView) convertView
						.findViewById(R.id.tv_createtime);
				holder.tv_check = (TextView) convertView
						.findViewById(R.id.tv_check);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HomeworkHistory hh=dataList.get(position);
			if(hh!=null){
				holder.tv_starttime.setText(hh.getStartTime());
				holder.tv_endtime.setText(hh.getEndTime());
				holder.tv_createtime.setText(hh.getGenerateDate());
				// A new click listener is set on every bind, replacing whatever the recycled view
				// carried.
				holder.tv_check.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			
			return convertView;
		}
	}

    /**
     * Called on each pull: it moves to the next page and requests it, and the rows are appended
     * when OnMessageResponse receives them.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum++;
        userModel.getHomeworkReports(mPageNum);
    }
}
