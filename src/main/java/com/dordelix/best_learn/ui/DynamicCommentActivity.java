/*
 * Shows a habit evaluation sheet for the signed-in user: on creation it asks the server to
 * auto-generate evaluation entries, then loads them and lays each one out as a row in one of six
 * habit sections, with radio buttons, per-row scores and a total. Every request goes through a
 * UserModel whose responses come back to OnMessageResponse, which picks the follow-up step by
 * comparing the reported request URL. The mDynamicType field flips between "4" and "3" after each
 * auto-generation response and decides which list type the next load asks for. Each row gets its
 * own listener that submits a chosen option and then reloads every section.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.DynamicEvaluation;
import com.dordelix.best_learn.pojo.DynamicEvaluationSelection;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.ScreenShotUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.TextUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity registers itself as the response listener of its UserModel; the progress dialog
 * opened by showDlg() before a request is closed by dimissDlg(), which OnMessageResponse calls
 * first for every response, whatever its outcome.
 */
public class DynamicCommentActivity extends MyBaseFragmentActivity implements BusinessResponse {
	private final static String TAG = DynamicCommentActivity.class.getSimpleName();
	private UserModel mUserModel;
	/**
	 * Sent as the page number of every list request; nothing in this class changes it, so each
	 * request asks for page 1.
	 */
	private int mPageNum = 1;

	/**
	 * Captured as the top part of the screenshot taken by the tv_more button.
	 */
	@ViewInject(R.id.common_root)
	RelativeLayout common_root;
	/**
	 * Captured through the scroll-view capture helper as the lower part of that screenshot.
	 */
	@ViewInject(R.id.sv_content)
	ScrollView sv_content;

	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.tv_more1)
	private TextView tv_more1;
	@ViewInject(R.id.tv_more2)
	private TextView tv_more2;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;

	@ViewInject(R.id.tv_total_self)
	private TextView tv_total_self;

	@ViewInject(R.id.tv_total_parent)
	private TextView tv_total_parent;

	@ViewInject(R.id.tv_habit_learning)
	private TextView tv_habit_learning;

	/**
	 * The six ll_habit_* containers receive rows from fillUI by habit type 1 to 6; the reload
	 * paths clear all six first, since fillUI only appends.
	 */
	@ViewInject(R.id.ll_habit_learning)
	private LinearLayout ll_habit_learning;

	@ViewInject(R.id.tv_habit_life)
	private TextView tv_habit_life;

	@ViewInject(R.id.ll_habit_life)
	private LinearLayout ll_habit_life;

	@ViewInject(R.id.tv_habit_friend)
	private TextView tv_habit_friend;

	@ViewInject(R.id.ll_habit_friend)
	private LinearLayout ll_habit_friend;

	@ViewInject(R.id.tv_habit_health)
	private TextView tv_habit_health;

	@ViewInject(R.id.ll_habit_health)
	private LinearLayout ll_habit_health;

	@ViewInject(R.id.tv_habit_behavior)
	private TextView tv_habit_behavior;

	@ViewInject(R.id.ll_habit_behavior)
	private LinearLayout ll_habit_behavior;

	@ViewInject(R.id.tv_habit_other)
	private TextView tv_habit_other;

	@ViewInject(R.id.ll_habit_other)
	private LinearLayout ll_habit_other;
	// 评价类型
	int mEvaluationTypeIndex = -1;
	String[] mEvaluationTypeArray;
	// 评价时间
	String mEvaluationDuration = "";
	// 动态评价内容
	List<DynamicEvaluation> mDynamicEvaluationList = null;

	// 评价历史Id
	int mHistoryId = -1;
	// 孩子信息
	private User mChild;
	/**
	 * Loaded from DataUtils in initData; fillUI, initChoiceDynamiction and the row listener call
	 * getRolecode() on it without a null check, so those paths need a stored user. Role "3" is
	 * handled as the parent side (it triggers getMyChild) and role "4" as the child side.
	 */
	private User mCurrentUser;

	/** 动态评语类型 */
	String mDynamicType = "4";
	/** true：标题显示孩子昵称 false：标题显示孩子的家长 */
	boolean mIsFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which binds the @ViewInject fields and
		// the @OnClick handler to views of this layout.
		setContentView(R.layout.activity_dynamic_comment);
		StatusBarUtil.setTransparent(this);
		ViewUtils.inject(this);
		// initView runs before initData so the fixed header texts and date are in place before
		// initData and later responses overwrite the title.
		initView();
		// Makes the first auto-generation round use type 1; see initData.
		mDynamicType = "4";
		tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Resets the screen and starts a fresh auto-generation round. It runs from onCreate and again
	 * on every tap of tv_more2, and each call builds a new UserModel with this activity as
	 * listener. With mDynamicType "4" it requests autoGeneration(1), otherwise autoGeneration(3);
	 * the matching response then loads the list and flips mDynamicType. The parent role also asks
	 * for the child record so the title can name the child.
	 */
	private void initData() {
		// 获取历史评价Id，以及时间
		mHistoryId = getIntent().getIntExtra("PARAM_LIST_EVALUATION_HISTORY", -1);
		mEvaluationDuration = getIntent().getStringExtra("PARAM_EVALUATION_HISTORY_DATE");
		mEvaluationTypeArray = getResources().getStringArray(R.array.arrray_evaluation_type);

		// Read again on each call, so a toggle picks up the user currently stored by DataUtils.
		mCurrentUser = DataUtils.getUser(mContext);

		// mDynamicType is "4" on the first run and after every second auto-generation response;
		// the two branches differ only in the role label on tv_more2 and the type passed to the
		// requests.
		if (mDynamicType.equals("4")) {
			// 更新标题栏
			updateTitle(mCurrentUser);
			tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
			// Rows from the previous list are removed here because fillUI appends without
			// clearing.
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			// 忽略传入的历史Id，始终自动生成评语
			mHistoryId = -1;

			// 没有评语历史，则自动生成一份评语
			if (mHistoryId == -1) {
				mUserModel = new UserModel(mContext);
				mUserModel.addResponseListener(this);
				showDlg();
				// Worked example: mDynamicType "4" leads to autoGeneration(1); on success
				// OnMessageResponse calls getHabitEvaluationList(1, 1) and sets mDynamicType to
				// "3", so the next tap of tv_more2 requests autoGeneration(3).
				mUserModel.autoGeneration(1);
				// 家长身份，需要获取孩子信息
				if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
					// The result reaches mChild through OnMessageResponse; the uid is passed in
					// its string form.
					mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
				}
			} else {
				// 根据历史Id，加载指定评语
				mUserModel = new UserModel(mContext);
				mUserModel.addResponseListener(this);
				showDlg();
				mUserModel.getHabitEvaluationList(mPageNum, 1, mHistoryId);
				// 家长身份，需要获取孩子信息
				if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
					mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
				}

				// 更新标题栏
				updateTitle(mCurrentUser);
				tv_more.setVisibility(View.INVISIBLE);
				tv_more1.setVisibility(View.INVISIBLE);
				tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
				tv_date.setText(mEvaluationDuration == null ? "" : mEvaluationDuration);
			}
		} else {
			// 更新标题栏
			updateTitle(mCurrentUser);
			tv_more2.setText(getResources().getString(R.string.str_user_role_child));
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			// 忽略传入的历史Id，始终自动生成评语
			mHistoryId = -1;

			// 没有评语历史，则自动生成一份评语
			if (mHistoryId == -1) {
				mUserModel = new UserModel(mContext);
				mUserModel.addResponseListener(this);
				showDlg();
				// Same flow with type 3: its response loads list type 3 and sets mDynamicType back
				// to "4".
				mUserModel.autoGeneration(3);
				// 家长身份，需要获取孩子信息
				if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
					mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
				}
			} else {
				// 根据历史Id，加载指定评语
				mUserModel = new UserModel(mContext);
				mUserModel.addResponseListener(this);
				showDlg();
				mUserModel.getHabitEvaluationList(mPageNum, 3, mHistoryId);
				// 家长身份，需要获取孩子信息
				if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
					mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
				}

				// 更新标题栏
				updateTitle(mCurrentUser);
				tv_more.setVisibility(View.INVISIBLE);
				tv_more1.setVisibility(View.INVISIBLE);
				tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
				tv_date.setText(mEvaluationDuration == null ? "" : mEvaluationDuration);
			}
		}

	}

	@Deprecated
	private void initData(String type) {
		// 获取历史评价Id，以及时间
		mHistoryId = getIntent().getIntExtra("PARAM_LIST_EVALUATION_HISTORY", -1);
		mEvaluationDuration = getIntent().getStringExtra("PARAM_EVALUATION_HISTORY_DATE");
		mEvaluationTypeArray = getResources().getStringArray(R.array.arrray_evaluation_type);

		mCurrentUser = DataUtils.getUser(mContext);
		if (mCurrentUser != null && mCurrentUser.getRolecode().equals("4")) {
			mDynamicType = "4";
			tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
		} else {
			mDynamicType = "3";
			tv_more2.setText(getResources().getString(R.string.str_user_role_child));
		}

		// 没有评语历史，则自动生成一份评语
		if (mHistoryId == -1) {
			mUserModel = new UserModel(mContext);
			mUserModel.addResponseListener(this);
			showDlg();
			mUserModel.autoGeneration(1);
			// 家长身份，需要获取孩子信息
			if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
				mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
			}

			// 更新标题栏
			updateTitle(mCurrentUser);
		} else {
			// 根据历史Id，加载指定评语
			mUserModel = new UserModel(mContext);
			mUserModel.addResponseListener(this);
			showDlg();
			mUserModel.getHabitEvaluationList(mPageNum, 1, mHistoryId);
			// 家长身份，需要获取孩子信息
			if (mCurrentUser != null && mCurrentUser.getRolecode().equals("3")) {
				mUserModel.getMyChild(String.valueOf(mCurrentUser.getUid()));
			}

			// 更新标题栏
			updateTitle(mCurrentUser);
			tv_more.setVisibility(View.INVISIBLE);
			tv_more1.setVisibility(View.INVISIBLE);
			tv_title.setText(getResources().getString(R.string.title_evaluation_history_list));
			tv_date.setText(mEvaluationDuration == null ? "" : mEvaluationDuration);
		}

		if (mDynamicType.equals("4")) {
			tv_more2.setText(getResources().getString(R.string.str_user_role_child));
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			showDlg();
			mUserModel.getHabitEvaluationList(mPageNum, 3, mHistoryId);

			mDynamicType = "3";
		} else {
			tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			showDlg();
			mUserModel.getHabitEvaluationList(mPageNum, 3, mHistoryId);

			mDynamicType = "4";
		}
	}

	/**
	 * The title subject is taken from the fields, not from the argument: the current user for role
	 * "4", mChild otherwise. When that subject is null, as for a parent before the getMyChild
	 * response, the title is left untouched.
	 */
	private void updateTitle(User user) {
		User u = null;
		if (mCurrentUser != null && mCurrentUser.getRolecode().equals("4")) {
			// 孩子身份
			u = mCurrentUser;
		} else {
			// 家长身份，使用孩子信息
			u = mChild;
		}

		if (u != null) {
			// With mIsFirstLoad true the format gets the grade and pet name; with false it gets
			// the pet name plus a parent suffix, so the same title string names either the child
			// or the child's parent.
			if (mIsFirstLoad) {
				String title = getResources().getString(R.string.titile_habit_evaluation);
				title = String.format(title, String.valueOf(u.getGradeid()), String.valueOf(u.getPetName()));
				tv_title.setText(title);
			} else {
				String title = getResources().getString(R.string.titile_habit_evaluation);
				title = String.format(title, String.valueOf(u.getGradeid()), u.getPetName() + "的家长");
				tv_title.setText(title);
			}
		}
	}

	/**
	 * Sets fixed texts for the header buttons, the title and the six section headings; the header
	 * views are null-checked, while the section headings are assumed present in the layout.
	 */
	private void initView() {
		// 显示“添加评语”
		if (tv_more != null) {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setText(getResources().getString(R.string.tip_add));
		}

		// 显示“历史评价”
		if (tv_more1 != null) {
			tv_more1.setVisibility(View.VISIBLE);
			tv_more1.setText(getResources().getString(R.string.title_evaluation_history_list));
		}
		// 显示“家长”
		if (tv_more2 != null) {
			tv_more2.setVisibility(View.VISIBLE);
			tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
		}

		if (tv_title != null) {
			tv_title.setText(getResources().getString(R.string.title_habbit_comment));
		}

		tv_habit_learning.setText(getResources().getString(R.string.str_habit_learning));
		tv_habit_life.setText(getResources().getString(R.string.str_habit_life));
		tv_habit_friend.setText(getResources().getString(R.string.str_habit_friend));
		tv_habit_health.setText(getResources().getString(R.string.str_habit_health));
		tv_habit_behavior.setText(getResources().getString(R.string.str_habit_behavior));
		tv_habit_other.setText(getResources().getString(R.string.str_habit_other));

		String dateStr = getResources().getString(R.string.str_now_day);
		// Calendar.MONTH is zero-based, so one is added: for the fourth month Calendar returns 3
		// and the text shows 4. Each part calls Calendar.getInstance() separately.
		dateStr = String.format(dateStr, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
				String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1),
				String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
		tv_date.setText(dateStr);

	}

	@OnClick({ R.id.tv_back, R.id.tv_more, R.id.tv_more1, R.id.tv_more2 })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 返回
		case R.id.tv_back:
			finish();
			break;
		// 截图并合并保存
		case R.id.tv_more: {
			// The captures and file writes run on a new plain thread so the click handler returns
			// at once; it writes the top image, the content image and their vertical combination
			// as three JPEG files on external storage, and nothing reports back to the UI.
			new Thread() {

				@Override
				public void run() {
					// 基本信息布局截图
					Bitmap topBitmap = ScreenShotUtils.getViewBitmap(common_root, "/sdcard/top.jpg");
					// 可滚动布局截图
					Bitmap contentBitmap = ScreenShotUtils.getScrollViewBitmap(sv_content, "/sdcard/content.jpg");

					// 合并截图
					ScreenShotUtils.combineBitmapsWithVertical(topBitmap, contentBitmap, "/sdcard/top_content.jpg");
				}
			}.start();
		}
			break;
		// 历史列表
		case R.id.tv_more1: {
			intent = new Intent(mContext, DynamicEvaluationListActivity.class);
			// Extra value 1 is the evaluation type handed to the history list screen.
			intent.putExtra("PARAM_EVALUATION_TYPE", 1);
			startActivity(intent);
		}
			break;
		// 切换家长与孩子的评价
		case R.id.tv_more2: {
			// initData clears the sections and starts a new round for the current mDynamicType;
			// the title is then redrawn with the current mIsFirstLoad before the flag flips, so
			// the first tap still shows the pet-name wording and the second tap the parent
			// wording. A later getMyChild response redraws with the flipped flag.
			initData();
			if (mIsFirstLoad) {
				updateTitle(mCurrentUser);
				mIsFirstLoad = false;
			} else {
				updateTitle(mCurrentUser);
				mIsFirstLoad = true;
			}
		}
			break;
		default:
			break;
		}
	}

	private void switchDynamicCommentList() {
		if (mDynamicType.equals("4")) {
			tv_more2.setText(getResources().getString(R.string.str_user_role_child));
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			showDlg();
			mUserModel.getHabitEvaluationList(mPageNum, 3, mHistoryId);

			mDynamicType = "3";
		} else {
			tv_more2.setText(getResources().getString(R.string.str_user_role_parent));
			ll_habit_learning.removeAllViews();
			ll_habit_life.removeAllViews();
			ll_habit_friend.removeAllViews();
			ll_habit_health.removeAllViews();
			ll_habit_behavior.removeAllViews();
			ll_habit_other.removeAllViews();
			showDlg();
			mUserModel.getHabitEvaluationList(mPageNum, 3, mHistoryId);

			mDynamicType = "4";
		}
	}

	private void showAddEvaluationDialog() {
		View contentView = View.inflate(mContext, R.layout.view_add_dynamic_evaluation, null);
		final TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
		final EditText et_content = (EditText) contentView.findViewById(R.id.et_content);

		tv_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEvaluationTypeDialog(tv_type);
			}
		});

		AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.setTitle(getResources().getString(R.string.tip_add_evaluation)).setView(contentView)
				.setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String content = et_content.getText().toString().trim();
						// 判断评语内容
						if (TextUtils.isNullOrEmpty(content)) {
							ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_please_input_your_comment));
							return;
						}
						showDlg();
						// 提交评语
						if (!mDynamicType.equals("4")) {
							mUserModel.addHabitContent(mEvaluationTypeIndex, content, 1);
						} else {
							mUserModel.addHabitContent(mEvaluationTypeIndex, content, 3);
						}
					}
				}).create();
		alertDialog.show();
	}

	private void showEvaluationTypeDialog(final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle(getResources().getString(R.string.tip_choose_evaluation_type))
				.setSingleChoiceItems(mEvaluationTypeArray, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mEvaluationTypeIndex = which + 1;
						tv.setText(mEvaluationTypeArray[which]);
					}
				}).setPositiveButton(getResources().getString(R.string.tip_sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();
	}

	/**
	 * Returns a new list of the entries whose habit type equals type, in input order; the six
	 * cases share one test, so only types 1 to 6 can match and any other type gives an empty list.
	 * Example: habit types [1, 3, 1] with type 1 give the first and third entries. target must not
	 * be null.
	 */
	public List<DynamicEvaluation> filter(List<DynamicEvaluation> target, int type) {
		List<DynamicEvaluation> resultList = new ArrayList<DynamicEvaluation>();
		for (DynamicEvaluation dynamicEvaluation : target) {
			switch (type) {
			// 学习习惯
			case 1:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			// 生活习惯
			case 2:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			// 人际交往
			case 3:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			// 身心健康
			case 4:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			// 行为习惯
			case 5:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			// 其他情况
			case 6:
				if (dynamicEvaluation.getHabitType() == type) {
					resultList.add(dynamicEvaluation);
				}
				break;
			default:
				break;
			}

		}
		return resultList;
	}

	/**
	 * Shows the given text in a plain dialog whose only button just closes it; fillUI uses it when
	 * a row's content is tapped.
	 */
	private void showInfo(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(content)
				.setPositiveButton(getResources().getString(R.string.tip_sure), null);
		builder.create().show();
	}

	/**
	 * Builds one row per entry and appends it to the section of its habit type, then writes the
	 * role's total. Entries with a habit type outside 1 to 6 are inflated and set up but never
	 * added to the screen. The total is computed from mDynamicEvaluationList, which is the same
	 * list as target at the call in OnMessageResponse.
	 */
	private void fillUI(List<DynamicEvaluation> target) {
		for (final DynamicEvaluation dynamicEvaluation : target) {
			View view = View.inflate(mContext, R.layout.view_table_rowtable, null);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			// A null or empty content shows as an empty string.
			tv_content.setText(TextUtils.isNullOrEmpty(dynamicEvaluation.getContent()) ? "" : dynamicEvaluation.getContent());
			// The listener captures this row's entry, so a tap shows that row's own text.
			tv_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showInfo(dynamicEvaluation.getContent());
				}
			});
			// Radio state, scores and the submit listener are set before the row is added to its
			// section.
			initChoiceDynamiction(view, dynamicEvaluation);

			switch (dynamicEvaluation.getHabitType()) {
			// 学习习惯
			case 1:
				ll_habit_learning.addView(view);
				break;
			// 生活习惯
			case 2:
				ll_habit_life.addView(view);
				break;
			// 人际交往
			case 3:
				ll_habit_friend.addView(view);
				break;
			// 身心健康
			case 4:
				ll_habit_health.addView(view);
				break;
			// 行为习惯
			case 5:
				ll_habit_behavior.addView(view);
				break;
			// 其他情况
			case 6:
				ll_habit_other.addView(view);
				break;
			default:
				break;
			}

		}

		// The parent role totals the parent's choices into tv_total_parent and the child role its
		// own choices into tv_total_self; any other role leaves both totals unchanged.
		if (mCurrentUser.getRolecode().equals("3")) {
			// 家长评分
			tv_total_parent.setText(String.valueOf(getTotalScore(mDynamicEvaluationList, mCurrentUser.getRolecode())));
		} else if (mCurrentUser.getRolecode().equals("4")) {
			// 孩子自评
			tv_total_self.setText(String.valueOf(getTotalScore(mDynamicEvaluationList, mCurrentUser.getRolecode())));
		}
	}

	/**
	 * Sums a fixed score per choice over the list: choice 1 gives 5, 2 gives 3, 3 gives 1, 4 or
	 * anything else gives 0. Type "3" reads par_selection and "4" reads selection; any other type,
	 * a null list or an empty list gives 0, and entries without a selection object add nothing.
	 * Example: choices 1, 2, 4 and one missing selection give 5 + 3 + 0 = 8.
	 */
	private int getTotalScore(List<DynamicEvaluation> dynamicEvaluationList, String type) {
		int totalScore = 0;
		if (dynamicEvaluationList == null || dynamicEvaluationList.size() == 0) {
			return totalScore;
		}

		for (DynamicEvaluation dynamicEvaluation : dynamicEvaluationList) {
			if (type.equals("3")) {
				if (dynamicEvaluation.getDynamicEvaluationSelection() != null) {
					switch (dynamicEvaluation.getDynamicEvaluationSelection().getPar_selection()) {
					case 1:
						totalScore = totalScore + 5;
						break;
					case 2:
						totalScore = totalScore + 3;
						break;
					case 3:
						totalScore = totalScore + 1;
						break;
					case 4:
						totalScore = totalScore + 0;
						break;
					default:
						break;
					}
				}
			} else if (type.equals("4")) {
				if (dynamicEvaluation.getDynamicEvaluationSelection() != null) {
					switch (dynamicEvaluation.getDynamicEvaluationSelection().getSelection()) {
					case 1:
						totalScore = totalScore + 5;
						break;
					case 2:
						totalScore = totalScore + 3;
						break;
					case 3:
						totalScore = totalScore + 1;
						break;
					case 4:
						totalScore = totalScore + 0;
						break;
					default:
						break;
					}
				}
			}
		}
		return totalScore;
	}

	/**
	 * Draws one row's choice state: the user's own choice checks a radio button and both score
	 * texts are filled on the same 5/3/1/0 scale as getTotalScore. Rows without a selection object
	 * return early, so they get no scores and no submit listener.
	 */
	public void initChoiceDynamiction(View view, DynamicEvaluation dynamicEvaluation) {
		if (view == null || dynamicEvaluation == null || dynamicEvaluation.getDynamicEvaluationSelection() == null) {
			return;
		}
		DynamicEvaluationSelection dynamicEvaluationSelection = dynamicEvaluation.getDynamicEvaluationSelection();
		RadioButton rb_everyday = (RadioButton) view.findViewById(R.id.rb_everyday);
		RadioButton rb_usually = (RadioButton) view.findViewById(R.id.rb_usually);
		RadioButton rb_sometime = (RadioButton) view.findViewById(R.id.rb_sometime);
		RadioButton rb_none = (RadioButton) view.findViewById(R.id.rb_none);
		TextView tv_self_score = (TextView) view.findViewById(R.id.tv_self_score);
		TextView tv_parent_score = (TextView) view.findViewById(R.id.tv_parent_score);

		// For role "4" the radios mirror selection and the parent score is display only; the role
		// "3" branch below mirrors par_selection instead.
		if (mCurrentUser.getRolecode().equals("4")) {
			// 学生身份
			switch (dynamicEvaluationSelection.getSelection()) {
			case 1:
				rb_everyday.setChecked(true);
				tv_self_score.setText(String.valueOf(5));
				break;
			case 2:
				rb_usually.setChecked(true);
				tv_self_score.setText(String.valueOf(3));
				break;
			case 3:
				rb_sometime.setChecked(true);
				tv_self_score.setText(String.valueOf(1));
				break;
			case 4:
				rb_none.setChecked(true);
				tv_self_score.setText(String.valueOf(0));
				break;
			default:
				break;
			}

			switch (dynamicEvaluationSelection.getPar_selection()) {
			case 1:
				tv_parent_score.setText(String.valueOf(5));
				break;
			case 2:
				tv_parent_score.setText(String.valueOf(3));
				break;
			case 3:
				tv_parent_score.setText(String.valueOf(1));
				break;
			case 4:
				tv_parent_score.setText(String.valueOf(0));
				break;
			default:
				break;
			}
		} else if (mCurrentUser.getRolecode().equals("3")) {
			// 家长身份
			switch (dynamicEvaluationSelection.getSelection()) {
			case 1:
				tv_self_score.setText(String.valueOf(5));
				break;
			case 2:
				tv_self_score.setText(String.valueOf(3));
				break;
			case 3:
				tv_self_score.setText(String.valueOf(1));
				break;
			case 4:
				tv_self_score.setText(String.valueOf(0));
				break;
			default:
				break;
			}

			switch (dynamicEvaluationSelection.getPar_selection()) {
			case 1:
				rb_everyday.setChecked(true);
				tv_parent_score.setText(String.valueOf(5));
				break;
			case 2:
				rb_usually.setChecked(true);
				tv_parent_score.setText(String.valueOf(3));
				break;
			case 3:
				rb_sometime.setChecked(true);
				tv_parent_score.setText(String.valueOf(1));
				break;
			case 4:
				rb_none.setChecked(true);
				tv_parent_score.setText(String.valueOf(0));
				break;
			default:
				break;
			}
		}

		// 判断评分人是否匹配，是否可编辑
		if (mCurrentUser.getRolecode().equals("4")) {
			// 学生身份
			if (dynamicEvaluationSelection.getSelection() > 0) {
				// Once the user's own choice is above zero the four radios are disabled, so each
				// role can choose once per row from this screen.
				rb_everyday.setEnabled(false);
				rb_usually.setEnabled(false);
				rb_sometime.setEnabled(false);
				rb_none.setEnabled(false);
			}
		} else if (mCurrentUser.getRolecode().equals("3")) {
			// 家长身份
			if (dynamicEvaluationSelection.getPar_selection() > 0) {
				rb_everyday.setEnabled(false);
				rb_usually.setEnabled(false);
				rb_sometime.setEnabled(false);
				rb_none.setEnabled(false);
			}
		}

		// The listener is attached only after the setChecked calls above, so restoring a saved
		// choice does not fire a submission; one listener instance is shared by the four radios of
		// this row.
		MyOnCheckedChangeListener myOnCheckedChangeListener = new MyOnCheckedChangeListener(dynamicEvaluation, view);
		rb_everyday.setOnCheckedChangeListener(myOnCheckedChangeListener);
		rb_sometime.setOnCheckedChangeListener(myOnCheckedChangeListener);
		rb_usually.setOnCheckedChangeListener(myOnCheckedChangeListener);
		rb_none.setOnCheckedChangeListener(myOnCheckedChangeListener);

	}

	/**
	 * Dispatches each response by comparing url with fixed request strings and
	 * UrlConstant.getMyChild; a url matching none of them does nothing beyond closing the progress
	 * dialog.
	 */
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		if (isSuccess) {
			// 获取动态评语数据
			if ("http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}".equals(url)) {
				// The json object is cast, unchecked, to the type this request delivers.
				PageBean<DynamicEvaluation> pageBean = (PageBean<DynamicEvaluation>) json;
				if (pageBean != null && pageBean.getDataList() != null) {
					// The new list replaces the old one; rows are not cleared here, so each
					// request path clears the sections before asking.
					mDynamicEvaluationList = pageBean.getDataList();
					// 填充动态评价内容
					if (mDynamicEvaluationList.size() > 0) {
						// An empty list leaves the sections empty and the totals untouched.
						fillUI(mDynamicEvaluationList);
					}
				}
			}
			// 动态评价提交选项结果
			else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url)) {

			}// 获取孩子信息
			else if (UrlConstant.getMyChild.equals(url)) {
				ResponseMsg<User> resp = (ResponseMsg<User>) json;
				if (resp != null && resp.getT() != null) {
					// updateTitle reads mChild, so the parent role now gets a title subject.
					mChild = resp.getT();
					updateTitle(mCurrentUser);
				}
			}
			// add evaluation 添加动态评价
			else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationContent".equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_success));
				// Reloads the list type that was last shown; see reloadUI2.
				reloadUI2();
			}// 自动生成评语
			else if ("http://api.example/ws/selfCommendResults.do?action=autoGeneration&type={type}".equals(url)) {
				// 判断评价身份
				if (mDynamicType.equals("4")) {
					// Loads the list that matches the generation just done and flips mDynamicType
					// for the next round: "4" loads type 1 and becomes "3", anything else loads
					// type 3 and becomes "4".
					showDlg();
					mUserModel.getHabitEvaluationList(mPageNum, 1);
					mDynamicType = "3";
				} else {
					showDlg();
					mUserModel.getHabitEvaluationList(mPageNum, 3);
					mDynamicType = "4";
				}
			}

		} else {// error
				// 获取动态评语数据
			if ("http://api.example/ws/selfCommendResults.do?action=getDyEvaluationContent&pageNumber={pageNumber}&type={type}&historyId={historyId}".equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
			// 动态评价提交选项结果
			else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url)) {

			}// 获取孩子信息
			else if (UrlConstant.getMyChild.equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
			// add evaluation 添加动态评价
			else if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationContent".equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_add_failure));
			}// 自动生成评语
			else if ("http://api.example/ws/selfCommendResults.do?action=autoGeneration&type={type}".equals(url)) {
				// A failed auto-generation closes the screen; json is then read as the server's
				// message text, and a null or empty text falls back to the generic failure string.
				finish();
				// 服务器返回接口失败文案
				String tip = (String) json;
				if (tip != null && !tip.equals("")) {
					ToastUtil.show(mContext, tip);
				} else {
					ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
				}
			}
		}
	}

	private void reloadUI() {
		ll_habit_learning.removeAllViews();
		ll_habit_life.removeAllViews();
		ll_habit_friend.removeAllViews();
		ll_habit_health.removeAllViews();
		ll_habit_behavior.removeAllViews();
		ll_habit_other.removeAllViews();
		if (mDynamicType.equals("4")) {
			mUserModel.getHabitEvaluationList(mPageNum, 1);
		} else {
			mUserModel.getHabitEvaluationList(mPageNum, 3);
		}
	}

	/**
	 * Clears all six sections and reloads the list without opening the progress dialog. Because
	 * mDynamicType was flipped after the last auto-generation, the inverted test reloads the type
	 * that was last loaded: after autoGeneration(1) mDynamicType is "3", so this requests type 1.
	 */
	private void reloadUI2() {
		ll_habit_learning.removeAllViews();
		ll_habit_life.removeAllViews();
		ll_habit_friend.removeAllViews();
		ll_habit_health.removeAllViews();
		ll_habit_behavior.removeAllViews();
		ll_habit_other.removeAllViews();

		if (!mDynamicType.equals("4")) {
			mUserModel.getHabitEvaluationList(mPageNum, 1);
		} else {
			mUserModel.getHabitEvaluationList(mPageNum, 3);
		}
	}

	// 评分单选按钮
	class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener, BusinessResponse {
		/**
		 * Option number 1 to 4 of the radio last checked in this row, 0 before any check;
		 * onCheckedChanged sets it and the response handler turns it into a score.
		 */
		int sEvaluationId = 0;
		DynamicEvaluation sDynamicEvaluation;
		View sContentView;
		UserModel sUserModel;

		/**
		 * Each row gets its own UserModel with this listener registered, so submission responses
		 * come to this class and not to the activity.
		 */
		public MyOnCheckedChangeListener(DynamicEvaluation dynamicEvaluation, View contentView) {
			this.sDynamicEvaluation = dynamicEvaluation;
			this.sContentView = contentView;
			this.sUserModel = new UserModel(contentView.getContext());
			this.sUserModel.addResponseListener(this);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked radio submits; the callback for the radio being unchecked is
			// ignored, so one tap sends one request.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.rb_everyday:
					sEvaluationId = 1;
					break;
				case R.id.rb_usually:
					sEvaluationId = 2;
					break;
				case R.id.rb_sometime:
					sEvaluationId = 3;
					break;
				case R.id.rb_none:
					sEvaluationId = 4;
					break;
				default:
					break;
				}

				showDlg();
				// Not null here, since initChoiceDynamiction attaches this listener only to rows
				// that have a selection object.
				DynamicEvaluationSelection sDynamicEvaluationSelection = sDynamicEvaluation.getDynamicEvaluationSelection();
				int evaluationId = sDynamicEvaluation.getId();
				// Both slots of the selection record are sent: the parent role keeps the child's
				// uid and choice from the record and puts its own uid and the new choice in the
				// parent slot, while role "4" does the reverse. The uid goes through
				// String.valueOf before Integer.valueOf.
				if (mCurrentUser.getRolecode().equals("3")) {
					// 家长身份
					sUserModel.submitHabitAnswer(sDynamicEvaluationSelection.getId(), sDynamicEvaluationSelection.getUid(), sDynamicEvaluationSelection.getSelection(), Integer.valueOf(String.valueOf(mCurrentUser.getUid())), sEvaluationId, evaluationId, 1);
				} else if (mCurrentUser.getRolecode().equals("4")) {
					// 学生身份
					sUserModel.submitHabitAnswer(sDynamicEvaluationSelection.getId(), Integer.valueOf(String.valueOf(mCurrentUser.getUid())), sEvaluationId, sDynamicEvaluationSelection.getPar_uid(), sDynamicEvaluationSelection.getPar_selection(), evaluationId, 1);
				}
			}
		}

		@Override
		public void OnMessageResponse(String url, Object json, boolean isSuccess) {
			// Closes the dialog opened in onCheckedChanged; a failed submission shows no message.
			dimissDlg();
			// 动态评价提交选项结果
			if ("http://api.example/ws/selfCommendResults.do?action=submitDyEvaluationSelection".equals(url)) {
				if (isSuccess) {
					int score = 0;
					// Same 5/3/1/0 scale as getTotalScore; an unset option 0 gives score 0.
					switch (sEvaluationId) {
					case 1:
						score = 5;
						break;
					case 2:
						score = 3;
						break;
					case 3:
						score = 1;
						break;
					case 4:
						score = 0;
						break;
					default:
						break;
					}

					// Writes the score into this row's score text for the current role.
					if (mCurrentUser.getRolecode().equals("3")) {
						// 家长身份
						TextView tv_parent_score = (TextView) sContentView.findViewById(R.id.tv_parent_score);
						tv_parent_score.setText(String.valueOf(score));
					} else if (mCurrentUser.getRolecode().equals("4")) {
						// 学生身份
						TextView tv_self_score = (TextView) sContentView.findViewById(R.id.tv_self_score);
						tv_self_score.setText(String.valueOf(score));
					}

					// Then rebuilds every section from the server, which replaces this row view
					// and also refreshes the total.
					reloadUI2();
				}
			}
		}

	}

}
