/*
 * Lets a student pick one knowledge point and then one teacher, fetch the matching consolidation
 * papers, and download any of them. On open it reads a knowledge id from the intent and asks the
 * user model for that id's knowledge points. Every reply, successful or not, comes back through
 * OnMessageResponse, which tells the requests apart by URL and then shows a single-choice dialog
 * or fills the result list. The chosen positions knowledgeIndex and teacherIndex index into
 * knowledgePointList and teacherList and stay -1 until an item is tapped. Searching needs both
 * choices, and the teacher request needs the knowledge point. A successful download reruns the
 * search, and each request opens the loading dialog that its reply closes.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ConsolidatePaperInfo;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.pojo.ExamTips;
import com.dordelix.best_learn.pojo.KnowledgePoint;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.TeacherInfo;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消灭盲点：按知识点和教师查找试卷
 * 
 **/
public class EradicateBlindSpotActivity extends BaseActivity implements
		BusinessResponse {
	private static final String TAG = EradicateBlindSpotActivity.class
			.getSimpleName();
	/** 学科 */
	public static final int FLAG_SELECT_SUBJECT = 1;
	/** 学期 */
	public static final int FLAG_SELECT_SEMESTER = 2;
	/** 单元 */
	public static final int FLAG_SELECT_UNIT = 3;
	/** 知识点 */
	public static final int FLAG_SELECT_KNOWDLEDGE = 4;
	/** 终端 */
	public static final int FLAG_SELECT_TERMINAL = 5;
	/** 版本 */
	public static final int FLAG_SELECT_VERSION = 6;
	/** 年级 */
	public static final int FLAG_SELECT_GRADE = 7;
	/** 教师 */
	public static final int FLAG_SELECT_TEACHER = 8;

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	/** 确定 */
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	/** 版本 */
	@ViewInject(R.id.tv_version)
	private TextView tv_version;
	/** 学科 */
	@ViewInject(R.id.tv_subject)
	private TextView tv_subject;
	/** 年级 */
	@ViewInject(R.id.tv_grade)
	private TextView tv_grade;
	/** 学期 */
	@ViewInject(R.id.tv_semester)
	private TextView tv_semester;
	/** 单元 */
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;
	/** 知识点 */
	@ViewInject(R.id.tv_knowledge)
	private TextView tv_knowledge;
	/** 终端 */
	@ViewInject(R.id.tv_terminal)
	private TextView tv_terminal;
	/** 标题 */
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	/**
	 * Opens the teacher chooser and, once a teacher is tapped, shows that teacher's label.
	 */
	@ViewInject(R.id.tv_teacher)
	private TextView tv_teacher;
	/**
	 * Hidden in initView with INVISIBLE rather than GONE, so it still keeps its place in the
	 * layout.
	 */
	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	/**
	 * Shows one group row per paper from the last search; the rows have no children.
	 */
	@ViewInject(R.id.lv_result)
	ExpandableListView lv_result;

	/**
	 * Labels shown in the knowledge dialog, in the same order as knowledgePointList, so a dialog
	 * position is also a list index.
	 */
	private String[] knowledges;
	/**
	 * Teacher labels, aligned by position with teacherList in the same way.
	 */
	private String[] teachers;

	/**
	 * Sends every request; initData registers this activity as its response listener.
	 */
	private UserModel mUserModel;
	/**
	 * Logged-in user, read in initView; its uid is sent with the search and download requests.
	 */
	private User currentUser = null;
	/** 跳转过来的知识点ID */
	private String mKnowledgeId;

	/** 选择知识点名称的下标 */
	private int knowledgeIndex = -1;
	/**
	 * Knowledge points from the last non-empty reply; knowledgeIndex points into this list.
	 */
	private List<KnowledgePoint> knowledgePointList;

	/** 教师列表 */
	private List<TeacherInfo> teacherList;
	/** 选择教师的下标 */
	private int teacherIndex = -1;

	/** 巩固试卷 */
	private List<ConsolidatePaperInfo> mConsolidatePaperInfoList = new ArrayList<ConsolidatePaperInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consolidate_knowledge_select);

		StatusBarUtil.setTransparent(this);
		// Fills the @ViewInject fields. It must run before initView, which touches them, or they
		// would still be null.
		ViewUtils.inject(this);

		// initView runs first so that currentUser is set before any reply can reach searchPaper.
		initView();
		initData();
	}

	private void initData() {
		// The id the knowledge request is made for; the same id is reused each time the knowledge
		// field is tapped again.
		this.mKnowledgeId = getIntent().getStringExtra("knowledge_id");
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// Requests the knowledge points at once, so the chooser dialog opens when the reply
		// arrives, without a tap.
		mUserModel.getKnowledgePointListByKId(mKnowledgeId);
		showDlg();

	}

	/**
	 * Hides every filter row except knowledge and teacher, because this screen filters by those
	 * two only.
	 */
	private void initView() {
		tv_more.setVisibility(View.INVISIBLE);
		currentUser = DataUtils.getUser(mContext);
		tv_version.setVisibility(View.GONE);
		tv_subject.setVisibility(View.GONE);
		tv_grade.setVisibility(View.GONE);
		tv_semester.setVisibility(View.GONE);
		tv_unit.setVisibility(View.GONE);
		tv_terminal.setVisibility(View.GONE);
		tv_title.setText(getResources().getString(
				R.string.title_eradicate_blind_spot));
	}

	@Override
	public void dimissDlg() {
		closeLoadingDialog();
	}

	@Override
	public void showDlg() {
		showLoadingDialog();
	}

	@OnClick({ R.id.tv_sure, R.id.tv_knowledge, R.id.tv_back, R.id.tv_teacher })
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// 确定按钮
			Log.i(TAG, "======>>>tv_sure");
			searchPaper();
			break;
		case R.id.tv_knowledge:
			// 知识点
			Log.i(TAG, "======>>>tv_knowledge");
			showSelectDailog(FLAG_SELECT_KNOWDLEDGE);
			break;
		case R.id.tv_teacher:
			Log.i(TAG, "======>>>tv_teacher");
			showSelectDailog(FLAG_SELECT_TEACHER);
			break;
		case R.id.tv_back:
			// 返回
			finish();
			break;

		}
	}

	/**
	 * 搜索试卷
	 */
	private void searchPaper() {
		// Both positions must be set by tapping in the dialogs; -1 means no choice yet, and
		// List.get(-1) would throw.
		if (knowledgeIndex == -1 || teacherIndex == -1) {
			ToastUtil.show(
					mContext,
					mContext.getResources().getString(
							R.string.tip_complete_information));
			return;
		}
		// The user uid is narrowed to int, and the teacher uid and knowledge point id are read at
		// the chosen positions. The reply fills lv_result.
		mUserModel.getKnowledgePointsPaper((int) currentUser.getUid(),
				teacherList.get(teacherIndex).getUid(),
				knowledgePointList.get(knowledgeIndex).getId());
		showDlg();
	}

	/**
	 * 点击出现的选择列表，不同的项目对应不同的选择
	 * 
	 * @param flag
	 */
	private void showSelectDailog(int flag) {
		switch (flag) {

		// Requests the list again on each tap instead of reusing knowledgePointList, so the dialog
		// is rebuilt from the fresh reply.
		case FLAG_SELECT_KNOWDLEDGE:
			// 知识点选择
			mUserModel.getKnowledgePointListByKId(mKnowledgeId);
			showDlg();
			break;
		case FLAG_SELECT_TEACHER:
			// 教师选择
			if (knowledgeIndex == -1) {
				ToastUtil.show(
						mContext,
						mContext.getResources().getString(
								R.string.tip_complete_knowledge));
				return;
			}
			mUserModel.getTeachersInfo1(
					knowledgePointList.get(knowledgeIndex).getId(), 3);
			showDlg();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps each knowledge point to its name, keeping list order. It returns null, not an empty
	 * array, for a null or empty list, and the caller checks for that.
	 */
	private String[] getKnowledgeFromKnowledgeList(
			List<KnowledgePoint> knowledgePointlist) {
		String[] m_nKnowledges = null;
		if (knowledgePointlist != null && knowledgePointlist.size() > 0) {
			m_nKnowledges = new String[knowledgePointlist.size()];
			for (int i = 0; i < knowledgePointlist.size(); i++) {
				m_nKnowledges[i] = knowledgePointlist.get(i)
						.getKnowledgeName();
			}
		}
		return m_nKnowledges;
	}

	/**
	 * Builds one label per teacher as prefix + uid + " - " + school + " - " + real name, so a
	 * teacher with uid 12 gives "<prefix>12 - <school> - <name>". It returns null for a null or
	 * empty list.
	 */
	private String[] getTeachersFromTeacherList(List<TeacherInfo> tList) {
		String[] m_nTeachers = null;
		if (tList != null && tList.size() > 0) {
			m_nTeachers = new String[tList.size()];
			for (int i = 0; i < tList.size(); i++) {
				m_nTeachers[i] = getResources().getString(
						R.string.tip_oto_teacher_code)
						+ tList.get(i).getUid()
						+ " - "
						+ tList.get(i).getSchoolName()
						+ " - "
						+ tList.get(i).getRealName();
			}
		}
		return m_nTeachers;
	}

	/**
	 * 用每份试卷第一条提示的名称构造一个试卷，加入该试卷的试卷列表
	 * 
	 * @param list
	 * @return
	 */
	private List<ConsolidatePaperInfo> parseConsolidatePaperInfoList(
			List<ConsolidatePaperInfo> list) {
		for (ConsolidatePaperInfo info : list) {
			ExamTips tip = info.getTips().get(0);
			ExamPaper xp = new ExamPaper();
			xp.setName(tip.getName());
			info.getPapers().add(xp);
		}
		return list;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// On success the loading dialog is closed first; then the URL decides which request this
		// reply belongs to.
		if (isSuccess) {
			dimissDlg();
			// Both knowledge endpoints return the same list type and share one handler.
			if ("http://client.study-portal.example/ws/consolidate.do?action=getKnowledge&unitId={unitId}&type={type}".equals(url)
					|| "http://client.study-portal.example/ws/myresult.do?action=getKnByknid&knowledgeid={knowledgeid}".equals(url)) {
				List<KnowledgePoint> resp = (List<KnowledgePoint>) json;
				// 得到知识点，再选择老师
				// 知识点
				if (resp != null && resp.size() > 0) {
					// The stored list is replaced only when the reply has items; an empty reply
					// keeps the old list and shows a toast.
					knowledgePointList = resp;
					knowledges = getKnowledgeFromKnowledgeList(knowledgePointList);
					if (knowledges != null && knowledges.length > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext)
								.setTitle(R.string.tip_oto_choose_knowledge_point)
								.setSingleChoiceItems(knowledges, -1,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The choice takes effect on tap. The positive
												// button only logs, so tapping an item is what sets
												// knowledgeIndex and the field text.
												knowledgeIndex = which;
												tv_knowledge
														.setText(knowledges[which]);
											}
										})
								.setPositiveButton(
										getResources()
												.getString(R.string.tip_sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Log.i(TAG,
														"======>>>确定选择知识点 ");
											}
										});
						builder.create().show();
					}
				} else {
					ToastUtil.show(
							this,
							getResources()
									.getString(
											R.string.tip_oto_consolidate_has_no_knowledge_point));
				}

			} else if ("http://client.study-portal.example/ws/consolidate.do?action=getKnowledgePapers&uid={uid}&teacherId={teacherId}&knowledgeId={knowledgeId}".equals(url)) {
				// The papers sit in the data list of a paged bean inside the response wrapper. A
				// null at any level, or an empty list, counts as no papers.
				ResponseMsg<PageBean<ConsolidatePaperInfo>> resp = (ResponseMsg<PageBean<ConsolidatePaperInfo>>) json;
				if (resp != null && resp.getT() != null
						&& resp.getT().getDataList() != null
						&& resp.getT().getDataList().size() > 0) {
					mConsolidatePaperInfoList = resp.getT().getDataList();
					// 试卷
					lv_result.setAdapter(new PaperAdapter1(
							mConsolidatePaperInfoList, mContext));
				} else {
					ToastUtil
							.show(this,
									getResources()
											.getString(
													R.string.tip_oto_consolidate_has_no_paper));
					// An empty adapter is set so that results from an earlier search do not stay
					// on screen.
					lv_result.setAdapter(new PaperAdapter1(
							new ArrayList<ConsolidatePaperInfo>(), mContext));
				}
			} else if ("http://api.studyhub.example/ws/consolidate.do?action=downloadPaper&uid={uid}&paperid={paperid}".equals(url)) {
				// searchPaper reuses the current knowledgeIndex and teacherIndex, so the refresh
				// asks for the same papers again.
				ToastUtil.show(this, getResources()
						.getString(R.string.tip_oto_download_paper_success));
				// 需要刷新数据
				searchPaper();
			} else if ("http://client.study-portal.example/ws/consolidate.do?action=downloadPaper2&uid={uid}&paperid={paperid}&ptype={ptype}".equals(url)) {
				ToastUtil.show(this, getResources()
						.getString(R.string.tip_oto_download_paper_success));
				// 需要刷新数据
				searchPaper();
			} else {
				if ("http://client.study-portal.example/ws/consolidate.do?action=getTeachers&num={num}&type={type}".equals(url)
						|| "http://client.study-portal.example/ws/consolidate.do?action=getTeachers2&termType={termType}&subjectid={subjectid}&gradeId={gradeId}&midTerm={midTerm}&tid={tid}".equals(url)) {
					// The teacher list is replaced even when it is null or empty, and
					// teacherIndex is cleared so an earlier index cannot point past the new list;
					// a teacher must be picked again.
					teacherList = (List<TeacherInfo>) json;
					teacherIndex = -1;
					teachers = getTeachersFromTeacherList(teacherList);
					// 老师
					if (teachers != null && teachers.length > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext)
								.setTitle(
										getResources().getString(
												R.string.tip_oto_choose_teacher))
								.setSingleChoiceItems(teachers, -1,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// As with knowledge points, the tap sets
												// teacherIndex; the positive button only logs.
												teacherIndex = which;
												tv_teacher
														.setText(teachers[which]);
											}
										})
								.setPositiveButton(
										getResources()
												.getString(R.string.tip_sure),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Log.i(TAG,
														"======>>>确定年级 "
																+ which);
											}
										});
						builder.create().show();
					} else {
						ToastUtil
								.show(this,
										getResources()
												.getString(
														R.string.tip_oto_no_relate_teacher_try_again));
					}
				}
			}

		} else {
			// A failed reply also closes the dialog. Some URLs first get their own toast, and then
			// every failure also shows the paper-list failure toast.
			dimissDlg();
			if ("http://client.study-portal.example/ws/consolidate.do?action=getSelectableInfo".equals(url)) {
				ToastUtil.show(this, getResources()
						.getString(R.string.tip_oto_get_choose_list_failure));
			} else if ("http://client.study-portal.example/ws/consolidate.do?action=getUnits&termType={termType}&tid={tid}&gradeid={gradeid}&subjectid={subjectid}".equals(url)) {
				ToastUtil.show(this, getResources()
						.getString(R.string.tip_oto_get_unit_list_failure));
			} else if ("http://api.studyhub.example/ws/consolidate.do?action=downloadPaper&uid={uid}&paperid={paperid}".equals(url)) {
				ToastUtil
						.show(this, getResources().getString(
								R.string.tip_oto_download_paper_failure));
			} else if ("http://client.study-portal.example/ws/consolidate.do?action=getTeachers&num={num}&type={type}".equals(url)
					|| "http://client.study-portal.example/ws/consolidate.do?action=getTeachers2&termType={termType}&subjectid={subjectid}&gradeId={gradeId}&midTerm={midTerm}&tid={tid}".equals(url)) {
				ToastUtil.show(this, getResources().getString(
						R.string.tip_oto_get_teacher_list_failure));
			}
			ToastUtil.show(
					this,
					getResources().getString(
							R.string.tip_oto_get_paper_list_failure));
		}
	}

	/**
	 * 展示试卷列表
	 * 
	 */
	private class PaperAdapter1 extends BaseExpandableListAdapter {

		/**
		 * Holds the list it is given; the activity passes either the reply's list or a new empty
		 * one.
		 */
		private List<ConsolidatePaperInfo> sConsolidatePaperInfoList;
		private Context sContext;

		public PaperAdapter1(
				List<ConsolidatePaperInfo> consolidatePaperInfoList,
				Context context) {
			super();
			this.sConsolidatePaperInfoList = consolidatePaperInfoList;
			this.sContext = context;
		}

		@Override
		public int getGroupCount() {
			return sConsolidatePaperInfoList.size() <= 0 ? 0
					: sConsolidatePaperInfoList.size();

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Zero children: each paper is a single row, so the list has nothing to expand.
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sConsolidatePaperInfoList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Holder pattern: a new row is inflated and its three views are cached in its tag,
			// while a recycled row reuses the cached views.
			ViewHold viewHold;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_knowledge_examination, null);
				viewHold = new ViewHold();
				viewHold.tv_examination = (TextView) convertView
						.findViewById(R.id.tv_examination);
				viewHold.tv_check = (TextView) convertView
						.findViewById(R.id.tv_check);
				viewHold.tv_download = (TextView) convertView
						.findViewById(R.id.tv_download);

				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			// Declared final so the click listeners below capture this row's paper.
			final ConsolidatePaperInfo consolidatePaperInfo = sConsolidatePaperInfoList
					.get(groupPosition);
			if (consolidatePaperInfo != null) {
				viewHold.tv_examination.setText(consolidatePaperInfo
						.getPaperName());
				viewHold.tv_check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i(TAG, "======>>>viewHold.tv_check删除");
					}
				});
				// Listeners are set on every bind, not only on inflate, so a recycled row
				// downloads the paper it now shows rather than the one it showed before.
				viewHold.tv_download.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i(TAG, "======>>>viewHold.tv_download");
						// 下载试卷
						mUserModel.downloadPaper2((int) currentUser.getUid(),
								consolidatePaperInfo.getId(),
								3);
					}
				});
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	/**
	 * Holds a row's three views between binds; it is static because it uses nothing from the
	 * activity.
	 */
	static class ViewHold {
		TextView tv_examination;
		TextView tv_check;
		TextView tv_download;
	}
}
