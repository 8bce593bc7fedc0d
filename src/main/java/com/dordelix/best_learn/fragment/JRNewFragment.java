/*
 * Shows today's self-check screen: three totals, the done and wrong question counts, and a list of
 * fruit rows filtered by one of eight tabs. onAttach creates the UserModel and registers this
 * fragment as its listener. onActivityCreated caches the user and sends the first three requests,
 * and each tab click requests that tab's type. Every reply comes back through OnMessageResponse,
 * which picks a branch by comparing the url and writes into the injected views and the shared
 * WDZGDayAdapter. The loading dialog field is shared by the click handler, which opens it, and the
 * response handler, which closes it.
 */
package com.dordelix.best_learn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.WDZGDayAdapter;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ErrorQuestionCountModel;
import com.dordelix.best_learn.pojo.MyFruitVO;
import com.dordelix.best_learn.pojo.TodayMyFruitInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.FruitType;
import com.dordelix.best_learn.util.ToolsKit;
import com.dordelix.best_learn.widget.LoadingDialog;
import com.dordelix.best_learn.widget.ToastView;

import java.util.List;

/**
 * 今日自检
 */
public class JRNewFragment extends Fragment implements BusinessResponse {

	/**
	 * Tag for the click log lines written in onViewClick.
	 */
	private static final String TAG = JRNewFragment.class.getSimpleName();

	@ViewInject(R.id.today_flowers)
	TextView today_flowers;
	@ViewInject(R.id.today_heart)
	TextView today_heart;
	@ViewInject(R.id.today_star)
	TextView today_star;

	@ViewInject(R.id.today_doing_timu_num)
	TextView today_doing_timu_num;
	@ViewInject(R.id.today_error_timu_num)
	TextView today_error_timu_num;

	@ViewInject(R.id.listview)
	ListView mListView;
	/**
	 * Created in onAttach, which runs before onActivityCreated, so the model exists when the first
	 * requests are sent through it.
	 */
	UserModel mUserModel;
	/**
	 * Holds the rows shown in mListView. Both fruit branches of OnMessageResponse clear and refill
	 * it, while the error-count branch only appends to it.
	 */
	WDZGDayAdapter mWDZGDayAdapter;

	@ViewInject(R.id.tv_good_result)
	TextView tv_good_result;
	@ViewInject(R.id.tv_good_habbit)
	TextView tv_good_habbit;
	@ViewInject(R.id.tv_mid_comment)
	TextView tv_mid_comment;

	@ViewInject(R.id.tv_good_attainmenet)
	TextView tv_good_attainmenet;
	@ViewInject(R.id.tv_contest)
	TextView tv_contest;
	@ViewInject(R.id.tv_night_comment)
	TextView tv_night_comment;

	@ViewInject(R.id.tv_star_activity)
	TextView tv_star_activity;
	@ViewInject(R.id.tv_three_good_comment)
	TextView tv_three_good_comment;

	User u;
	/**
	 * Non-null only while a loading dialog is open; dissDlg sets it back to null.
	 */
	Dialog dialog;
	String roleCode;
	/**
	 * Set once in onActivityCreated and reused by every tab request. The fruit requests get it as
	 * a string by concatenation, and the error-count request gets it as a long.
	 */
	long uid;

	public static Fragment newInstance() {
		JRNewFragment mFragment = new JRNewFragment();
		return mFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The model and its listener are set up here so that replies to the requests sent in
		// onActivityCreated are routed to OnMessageResponse.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_new_jr, container, false);
		// Injection fills the @ViewInject fields from this view, and onActivityCreated and the
		// click handlers write into them, so it has to run before either.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The stored user is read only here; the click handlers reuse the cached uid and roleCode.
		u = DataUtils.getUser(getActivity());
		uid = u.getUid();
		roleCode = u.getRolecode();

		mWDZGDayAdapter = new WDZGDayAdapter(getActivity());
		mListView.setAdapter(mWDZGDayAdapter);
		// Three requests start together and may answer in any order. The untyped fetch clears
		// the list before refilling it. The error-count response also appends rows.
		mUserModel.getTodayMyFruit(uid + "", roleCode);
		mUserModel.getErrorQuestionCount(uid);
		// 默认展示成绩好
		mUserModel.getTodayMyFruitByType(uid + "", roleCode, 1);
		// Resetting every tab and then marking the type 1 tab makes the highlighted tab match the
		// default request just sent.
		recoverAllTextColor();
		tv_good_result.setTextColor(getResources().getColor(R.color.white));
		tv_good_result
				.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
	}

	/**
	 * ViewUtils binds this handler to the eight tab views. Each tab maps to a type code: good
	 * result 1, attainment 2, contest 3, star activity 4, habit 5, night comment 6, mid comment 7,
	 * three-good comment 8. Every case opens the dialog, sends the request, clears all highlights
	 * and highlights the clicked tab, so only one tab is marked at a time.
	 */
	@OnClick({ R.id.tv_good_result, R.id.tv_good_habbit, R.id.tv_mid_comment,
			R.id.tv_good_attainmenet, R.id.tv_contest, R.id.tv_star_activity,
			R.id.tv_night_comment, R.id.tv_three_good_comment })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_good_result:// 成绩好

			Log.i(TAG, "tv_good_result------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 1);
			recoverAllTextColor();
			tv_good_result.setTextColor(getResources().getColor(R.color.white));
			tv_good_result
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_good_attainmenet:
			Log.i(TAG, "tv_good_attainmenet------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 2);
			recoverAllTextColor();
			tv_good_attainmenet.setTextColor(getResources().getColor(R.color.white));
			tv_good_attainmenet
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_contest:// 竞赛
			Log.i(TAG, "tv_contest------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 3);
			recoverAllTextColor();
			tv_contest.setTextColor(getResources().getColor(R.color.white));
			tv_contest.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_star_activity:
			Log.i(TAG, "tv_star_activity------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 4);
			recoverAllTextColor();
			tv_star_activity.setTextColor(getResources().getColor(R.color.white));
			tv_star_activity
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_good_habbit:// 好习惯
			Log.i(TAG, "tv_good_habbit------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 5);
			recoverAllTextColor();
			tv_good_habbit.setTextColor(getResources().getColor(R.color.white));
			tv_good_habbit
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_night_comment:// 晚点评
			Log.i(TAG, "tv_night_comment------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 6);
			recoverAllTextColor();
			tv_night_comment.setTextColor(getResources().getColor(R.color.white));
			tv_night_comment
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		case R.id.tv_three_good_comment:
			Log.i(TAG, "tv_three_good_comment------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 8);
			recoverAllTextColor();
			tv_three_good_comment.setTextColor(getResources().getColor(R.color.white));
			tv_three_good_comment.setBackgroundColor(getResources().getColor(
					R.color.colorPrimary));
			break;
		case R.id.tv_mid_comment:// 午点评
			Log.i(TAG, "tv_mid_comment------>>>click");
			showDlg();
			mUserModel.getTodayMyFruitByType(uid + "", roleCode, 7);
			recoverAllTextColor();
			tv_mid_comment.setTextColor(getResources().getColor(R.color.white));
			tv_mid_comment
					.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			break;
		}
	}

	/**
	 * Sets all eight tabs to black text on a white background, so a caller can then highlight a
	 * single tab.
	 */
	private void recoverAllTextColor() {
		tv_good_result.setTextColor(getResources().getColor(R.color.black));
		tv_good_result.setBackgroundColor(getResources().getColor(R.color.white));
		tv_good_attainmenet.setTextColor(getResources().getColor(R.color.black));
		tv_good_attainmenet
				.setBackgroundColor(getResources().getColor(R.color.white));
		tv_good_habbit.setTextColor(getResources().getColor(R.color.black));
		tv_good_habbit.setBackgroundColor(getResources().getColor(R.color.white));
		tv_contest.setTextColor(getResources().getColor(R.color.black));
		tv_contest.setBackgroundColor(getResources().getColor(R.color.white));
		tv_star_activity.setTextColor(getResources().getColor(R.color.black));
		tv_star_activity
				.setBackgroundColor(getResources().getColor(R.color.white));
		tv_night_comment.setTextColor(getResources().getColor(R.color.black));
		tv_night_comment
				.setBackgroundColor(getResources().getColor(R.color.white));
		tv_mid_comment.setTextColor(getResources().getColor(R.color.black));
		tv_mid_comment
				.setBackgroundColor(getResources().getColor(R.color.white));
		tv_three_good_comment.setTextColor(getResources().getColor(R.color.black));
		tv_three_good_comment.setBackgroundColor(getResources().getColor(
				R.color.white));
		
	}

	private void showDlg() {
		// The null check stops repeated clicks made before a reply from stacking dialogs; only the
		// first click opens one.
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(getActivity(),
					"\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");
			dialog.show();
		}
	}

	private void dissDlg() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field lets the next showDlg create a fresh dialog.
			dialog = null;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Any reply closes the loading dialog, whichever request it answers, including the
		// requests sent from onActivityCreated.
		dissDlg();
		// This branch is taken when the literal ends with the given url. The list is cleared,
		// then refilled.
		if ("http://client.learnapp.example/ws/user.do?action=getTodayMyFruit&uid={uid}&role={role}".endsWith(url)) {
			if (isSuccess) {
				TodayMyFruitInfo<MyFruitVO> todayMyFruitInfo = (TodayMyFruitInfo<MyFruitVO>) json;
				if (todayMyFruitInfo != null) {
					today_flowers.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_flower_pre)
							+ todayMyFruitInfo.getTotal_flowers()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_flower_post));
					today_heart.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_star_pre)
							+ todayMyFruitInfo.getTotal_star()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_star_post));
					today_star.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_heart_pre)
							+ todayMyFruitInfo.getTatal_redheart()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_heart_post));
					List<MyFruitVO> list = todayMyFruitInfo.getList();
					// Clearing and notifying before adding means an empty or missing list leaves
					// the list view empty, rather than still showing the previous tab's rows.
					mWDZGDayAdapter.clear();
					mWDZGDayAdapter.notifyDataSetChanged();
					if (!ToolsKit.isEmpty(list)) {
						for (MyFruitVO myFruitVO : list) {
							mWDZGDayAdapter.add(myFruitVO);
						}
						mWDZGDayAdapter.notifyDataSetChanged();
					}

				}
			}
		} else if ("http://client.learnapp.example/ws/user.do?action=getTodayMyFruit&uid={uid}&role={role}&type={type}".endsWith(url)) {// 取得今日个人中心循环日志按类型对应的数据
			// Handled the same way as the untyped branch: the totals go into the header and the
			// adapter is cleared, then refilled with this type's rows.
			if (isSuccess) {
				TodayMyFruitInfo<MyFruitVO> todayMyFruitInfo = (TodayMyFruitInfo<MyFruitVO>) json;
				if (todayMyFruitInfo != null) {
					today_flowers.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_flower_pre)
							+ todayMyFruitInfo.getTotal_flowers()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_flower_post));
					today_heart.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_star_pre)
							+ todayMyFruitInfo.getTotal_star()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_star_post));
					today_star.setText(getResources().getString(
							R.string.tip_spirit_av_today_got_heart_pre)
							+ todayMyFruitInfo.getTatal_redheart()
							+ getResources().getString(
									R.string.tip_spirit_av_today_got_heart_post));
					List<MyFruitVO> list = todayMyFruitInfo.getList();
					mWDZGDayAdapter.clear();
					mWDZGDayAdapter.notifyDataSetChanged();
					if (!ToolsKit.isEmpty(list)) {
						for (MyFruitVO myFruitVO : list) {
							mWDZGDayAdapter.add(myFruitVO);
						}
						mWDZGDayAdapter.notifyDataSetChanged();
					}

				}
			}
		} else if ("http://client.learnapp.example/ws/user.do?action=jzjcAction".startsWith(url)) {
			if (isSuccess) {

				ToastView.makeText(getActivity(),
						getResources().getString(R.string.tip_submit_success))
						.show();
				// After a successful submit, refetches the untyped data, which replaces the
				// current list.
				mUserModel.getTodayMyFruit(u.getUid() + "", u.getRolecode());
			} else {
				ToastView.makeText(getActivity(),
						getResources().getString(R.string.tip_submit_failure))
						.show();
			}
		} else if ("http://client.learnapp.example/ws/myresult.do?action=geterrorquestioncount&uid={uid}".startsWith(url)) {
			// 取得当天的错题数以及完成的题数信息
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				List<ErrorQuestionCountModel> mErrorQuestionCountModels = (List<ErrorQuestionCountModel>) json;
				// An empty list leaves both count lines and the adapter as they were.
				if (mErrorQuestionCountModels.size() > 0) {
					int errorTimeNum = 0;
					int doingQuesttionCount = 0;
					// Example: two models, one with 2 errors and 5 questions and one with 1 error
					// and 3 questions, give 8 done and 3 wrong. They also append two rows to the
					// adapter, one per knowledge point, with heart values 2 and 1.
					for (int i = 0; i < mErrorQuestionCountModels.size(); i++) {
						ErrorQuestionCountModel mErrorQuestionCountModel = mErrorQuestionCountModels
								.get(i);
						errorTimeNum += mErrorQuestionCountModel.getError_count();
						doingQuesttionCount += mErrorQuestionCountModel
								.getQuestion_count();
						addErrorPointIntoFruitInfo(
								mErrorQuestionCountModel.getError_count(),
								mErrorQuestionCountModel.getKnowledge_name());
					}

					String doingTimuNumStr = getResources().getString(
							R.string.tip_spirit_av_today_have_done)
							+ doingQuesttionCount
							+ getResources().getString(
									R.string.tip_spirit_av_question_post);
					String errorTimuNumStr = getResources().getString(
							R.string.tip_spirit_av_today_there_are)
							+ errorTimeNum
							+ getResources().getString(
									R.string.tip_spirit_av_question_post);
					today_doing_timu_num.setText(doingTimuNumStr);
					today_error_timu_num.setText(errorTimuNumStr);
					// One notify after the loop covers all the appended rows, because
					// addErrorPointIntoFruitInfo does not notify on its own.
					mWDZGDayAdapter.notifyDataSetChanged();
				}
			} else {
				// A failed error-count request only shows a toast; the count lines keep their
				// previous text.
				ToastView.makeText(getActivity(),
						getResources().getString(R.string.tip_get_data_failure))
						.show();
			}
		}
	}

	/**
	 * Builds one list row for a knowledge point. Its title is the prefix string plus keTitle, its
	 * type is FruitType.TIMU, and the error count is stored as its heart value. The row is
	 * appended without notifying the adapter, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addErrorPointIntoFruitInfo(int errorNum, String keTitle) {
		MyFruitVO mMyFruitVO = new MyFruitVO();
		mMyFruitVO.setTitle(getResources().getString(
				R.string.tip_spirit_av_error_knowledgepoint)
				+ keTitle);
		mMyFruitVO.setType(FruitType.TIMU.getType());
		mMyFruitVO.setHeart(errorNum);
		mWDZGDayAdapter.add(mMyFruitVO);
	}
}
