/*
 * Lets the user search organizations by name or invite code, page through the results and bind to
 * one. A search click clears the list, resets to page 1 and asks UserModel for that page. Each
 * pull on the list asks for the next page with the current search text. UserModel reports back
 * through OnMessageResponse, which appends pages or shows toasts. A successful join shows a dialog
 * whose button closes the screen with result code 1111.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.pojo.PageBean;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定机构界面
 * @className UnBindOrgActivity
 */
public class UnBindOrgActivity extends BaseActivity implements BusinessResponse, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.et_search)
	EditText et_search;

	@ViewInject(R.id.imv_search)
	ImageView imv_search;

	@ViewInject(R.id.iv_back)
	ImageView iv_back;

	@ViewInject(R.id.tv_right)
	TextView tv_right;

	@ViewInject(R.id.lv_content)
	private PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	/* 列表adapter */
	SignInRecordAdapter mAdapter;
	int mClickPosition;

	/* 页面编号 */
	int mPageNum = 1;
	/* 用户Model */
	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_unbound_institutional_users_layout);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this);
		init();
		initEvent();
	}

	private void init() {
		tv_right.setVisibility(View.GONE);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_content);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		// Both pull directions are enabled with the same label, and either one ends up in
		// onRefresh.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mUserModel = new UserModel(this);
		// Registering here makes every reply from this model arrive in OnMessageResponse on this
		// activity.
		mUserModel.addResponseListener(this);
		et_search.setHint("输入机构或邀请码");
		// The list starts empty; rows only appear after the first search reply.
		List<OrganizationJoin> mOrganizationJoins = new ArrayList<OrganizationJoin>();
		mAdapter = new SignInRecordAdapter(this, R.layout.item_no_bind_org, mOrganizationJoins);
		mListView.setAdapter(mAdapter);

	}

	private void initEvent() {
		iv_back.setOnClickListener(this);
		imv_search.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Runs before any URL check, so the loading dialog and the pull animation end for every
		// reply, whether it failed or matched nothing.
		closeLoadingDialog();
		mPullToRefreshListView.onRefreshComplete();
		// endsWith on the template is true when url is the whole template or any tail of it.
		if ("http://client.edu-app.example/ws/organization.do?action=getAllOrg&pageNumber={pageNumber}&searchParam={searchParam}".endsWith(url)) {
			if (isSuccess) {
				PageBean<OrganizationJoin> pagebean = (PageBean<OrganizationJoin>) json;
				if (pagebean != null && pagebean.getDataList() != null && !pagebean.getDataList().isEmpty()) {
					List<OrganizationJoin> mTeacherList = pagebean.getDataList();
					// Pages are appended, so page 2 follows page 1 in the same list; only a search
					// click empties it.
					mAdapter.addDataList(mTeacherList);
				} else {
					// An empty page 1 means the search found nothing, while an empty later page
					// means the end of the results was reached.
					if (mPageNum == 1) {
						ToastUtil.show(this, "抱歉,暂无数据!");
					} else {
						ToastUtil.show(this, "抱歉,暂无更多数据!");
					}
				}
			} else {
				// Undoes the page bump so the next pull asks for the same page again. For example,
				// page 3 fails, mPageNum drops to 2, and the next pull requests 3. A failed first
				// search leaves 0, so the next pull asks for page 1.
				mPageNum--;
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		} else if ("http://client.edu-app.example/ws/organization.do?action=setOrgJoin".endsWith(url)) {
			if (isSuccess) {
				ResponseMsg<String> responseMsg = (ResponseMsg<String>) json;
				showRedFlowerDialog(this, responseMsg.getMsg());
			}
		}

	}

	/**
	 * 自定义红花弹出对话框
	 */
	private void showRedFlowerDialog(final UnBindOrgActivity context, String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		TextView tv_get_flower = (TextView) view.findViewById(R.id.tv_get_flower);
		tv_get_flower.setText(result);
		// The dialog is captured by the button listener below, which dismisses it.
		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This is the only place the screen sets a result, so 1111 marks a bind that the
				// server reported as successful.
				setResult(1111);
				finish();
			}
		});
		// Zero spacing lets the custom layout fill the dialog edge to edge.
		dialog.setView(view, 0, 0, 0, 0);
		// Touching outside does not close the dialog, so the user has to press the button, which
		// also sets the result and finishes.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 *	下啦刷新获取数据
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Either pull direction moves to the next page and keeps the rows already shown; a failed
		// reply undoes this increment.
		mPageNum++;
		mUserModel.SearchUnboundInstituionalUser(mPageNum, et_search.getText().toString().trim());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.imv_search:
				if (mAdapter != null) {
					// Clears the list before checking the text, so an empty search still empties
					// it.
					mAdapter.clear();
				}
				String mSearch = et_search.getText().toString().trim();
				if (!TextUtils.isEmpty(mSearch)) {
					// A new search restarts paging at 1, so later pulls continue from this
					// search's first page.
					mPageNum = 1;
					showLoadingDialog();
					mUserModel.SearchUnboundInstituionalUser(mPageNum, mSearch);
				} else {
					ToastUtil.show(mContext, "请输入机构或邀请码");
				}

				break;

		}

	}

	/**
	 * 机构列表 adapter
	 * @className SignInRecordAdapter
	 */
	class SignInRecordAdapter extends CommonAdapter<OrganizationJoin> {

		public SignInRecordAdapter(Context context, int itemLayoutId, List<OrganizationJoin> mDatas) {
			super(context, itemLayoutId, mDatas);
		}

		@Override
		public void convert(ViewHolder viewHolder, final OrganizationJoin item) {
			viewHolder.setText(R.id.tv_org_name, item.getWebsiteName());
			viewHolder.setNetworkImage(R.id.avatar, item.getOrganizationInfo().getPicture());
			viewHolder.setText(R.id.tv_invite_num, "" + item.getOrganizationId());
			viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping anywhere on the row opens the detail screen for that organization
					// id.
					NavigationUtils.toOrgDetailUI(mContext, item.getOrganizationId());
				}
			});

			viewHolder.getView(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The reply to this bind request comes back through the model's listener,
					// which is OnMessageResponse here.
					mUserModel.getBindORrgExchangeCoins(item.getOrganizationId());
				}
			});
		}
	}
}
