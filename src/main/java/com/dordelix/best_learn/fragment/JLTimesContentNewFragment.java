/*
 * Shows the reward totals and detail rows for one time string. The time string comes from
 * setTimeStr, or from saved state after recreation. onActivityCreated sends two requests back to
 * back, content by time and error-question info, under one loading dialog. Both answer through
 * OnMessageResponse and append to the same WDZGDayAdapter, so rows appear in the order the
 * responses arrive. The first response dismisses the dialog.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.adapter.WDZGDayAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ErrorQuestionCountModel;
import com.dordelix.best_learn.pojo.FragmentMXModel;
import com.dordelix.best_learn.pojo.MyFruitVO;
import com.dordelix.best_learn.pojo.TodayMyFruitInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FruitType;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class JLTimesContentNewFragment extends Fragment implements BusinessResponse {
	@ViewInject(R.id.nouser4)
	LinearLayout nouser4;
	@ViewInject(R.id.listview)
	ListView mListView;
	@ViewInject(R.id.today_star)
	TextView today_star;
	@ViewInject(R.id.today_flowers)
	TextView today_flowers;
	@ViewInject(R.id.today_heart)
	TextView today_heart;
	@ViewInject(R.id.today_doing_timu_num)
	TextView today_doing_timu_num;
	@ViewInject(R.id.today_error_timu_num)
	TextView today_error_timu_num;

	/**
	 * Set by setTimeStr before onActivityCreated and persisted in onSaveInstanceState; both
	 * requests use it as their time filter.
	 */
	String timeStr;
	UserModel mUserModel;
	WDZGDayAdapter mWDZGDayAdapter;
	User user;
	Dialog dialog;

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// When the framework recreates this fragment it does not call setTimeStr, so the value
		// must come back from this bundle in onActivityCreated.
		outState.putString("timeStr", timeStr);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The model is created here so it already exists when onActivityCreated sends the
		// requests.
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
	}

	public void showDialog() {
		// The null guard allows at most one dialog at a time. dismissDialog clears the reference,
		// so a later call creates a new one.
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在玩命加载中...");
			dialog.show();
		}

	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_jr, container, false);
		ViewUtils.inject(this, view);
		// The counters read zero until the responses replace them, and they stay at zero if a
		// request fails.
		today_flowers.setText("收到的红花" + "0" + "朵");
		today_heart.setText("收到的星星" + "0" + "颗");
		today_star.setText("送出去的红心" + "0" + "颗");
		today_doing_timu_num.setText("做题总数0道");
		today_error_timu_num.setText("错题总数0道");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state is consulted only when setTimeStr was not called on this instance.
		if (timeStr == null && savedInstanceState != null) {
			timeStr = savedInstanceState.getString("timeStr");
		}
		user = DataUtils.getUser(getActivity());
		mWDZGDayAdapter = new WDZGDayAdapter(getActivity());
		mListView.setAdapter(mWDZGDayAdapter);
		showDialog();
		// Two requests share one dialog. Whichever response arrives first dismisses it, even while
		// the other is still pending. Page is fixed at 1.
		mUserModel.getJiLiContentByTimes(user.getUid(), 1, timeStr, user.getRolecode());
		mUserModel.getErrorTimuTimeInfo(user.getUid(), timeStr);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs for every response before anything else, so failures also close the dialog.
		dismissDialog();
		if (isSuccess) {
			if (url.equals(UrlConstant.jilvByTime)) {
				TodayMyFruitInfo<MyFruitVO> QunMembers = (TodayMyFruitInfo<MyFruitVO>) json;
				today_flowers.setText("收到的红花" + QunMembers.getTotal_flowers() + "朵");
				today_heart.setText("收到的星星" + QunMembers.getTotal_star() + "颗");
				today_star.setText("送出去的红心" + QunMembers.getTatal_redheart() + "颗");
				List<MyFruitVO> list = QunMembers.getList();
				// Rows are appended without clearing, so they sit after or before the error-point
				// rows depending on which response came first.
				for (MyFruitVO mMyFruitVO : list) {
					mWDZGDayAdapter.add(mMyFruitVO);
				}
				mWDZGDayAdapter.notifyDataSetChanged();
			} else if (url.equals(UrlConstant.errorTiMuTimeInfo)) {
				dismissDialog();
				List<ErrorQuestionCountModel> mErrorQuestionCountModels = (List<ErrorQuestionCountModel>) json;
				int errorTimeNum = 0;
				int doingQuesttionCount=0;
				// Question and error counts are summed across all knowledge points, and each point
				// also becomes a row. For example, two entries with (errors 2, questions 10) and
				// (1, 5) show totals of 15 questions and 3 errors, plus two error rows.
				for (int i = 0; i < mErrorQuestionCountModels.size(); i++) {
					ErrorQuestionCountModel mErrorQuestionCountModel = mErrorQuestionCountModels.get(i);
					errorTimeNum += mErrorQuestionCountModel.getError_count();
					doingQuesttionCount+=mErrorQuestionCountModel.getQuestion_count();
					addErrorPointIntoFruitInfo(mErrorQuestionCountModel.getError_count(), mErrorQuestionCountModel.getKnowledge_name());
				}
				
				String doingTimuNumStr ="做题总数"+doingQuesttionCount+"道";
				String errorTimuNumStr ="错题总数"+errorTimeNum+"道";
				today_doing_timu_num.setText(doingTimuNumStr);
				today_error_timu_num.setText(errorTimuNumStr);

				mWDZGDayAdapter.notifyDataSetChanged();

			}

		} else {
			// A failure of either request shows this toast, and the related totals keep their
			// current values.
			ToastUtil.show(getActivity(), "获取数据失败");
		}
	}

	/**
	 * The error count is stored in the row's heart field with the TIMU type. The caller is
	 * responsible for notifyDataSetChanged.
	 */
	public void addErrorPointIntoFruitInfo(int errorNum, String keTitle) {
		MyFruitVO mMyFruitVO = new MyFruitVO();
		mMyFruitVO.setTitle("错误知识点:" + keTitle);
		mMyFruitVO.setType(FruitType.TIMU.getType());
		mMyFruitVO.setHeart(errorNum);
		mWDZGDayAdapter.add(mMyFruitVO);
	}

	class MyAdapter extends BaseAdapter {

		private List<FragmentMXModel> dates = new ArrayList<FragmentMXModel>();

		/**
		 * Replaces the contents; passing null leaves the list empty rather than failing.
		 */
		public void setDates(List<FragmentMXModel> dates) {
			this.dates.clear();
			if (dates != null) {
				this.dates.addAll(dates);
			}
		}

		public void addDates(List<FragmentMXModel> dates) {
			this.dates.addAll(dates);
		}

		@Override
		public int getCount() {

			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// New rows are inflated and styled once, then tagged with their holder; recycled rows
			// reuse the holder and only get new text.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_about_child_suggest, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.text2);
				viewHold.text1.setBackgroundResource(R.color.transparent);
				viewHold.text2.setBackgroundResource(R.color.transparent);
				viewHold.text1.setPadding(0, 5, 0, 5);
				viewHold.text2.setPadding(0, 5, 0, 5);
				viewHold.view = convertView.findViewById(R.id.view);
				viewHold.view.setVisibility(View.VISIBLE);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.text1.setText(dates.get(position).getCreate_time());
			viewHold.text2.setText(dates.get(position).getTitele());
			return convertView;
		}

		class ViewHold {
			TextView text1, text2;
			View view;
		}
	}
}
