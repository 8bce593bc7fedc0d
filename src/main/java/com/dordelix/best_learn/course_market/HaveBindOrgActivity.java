/*
 * Requests the list of bound organizations once in onCreate and, when the response arrives, builds
 * a new adapter around the returned list. There is no paging or refresh. The list view has no
 * adapter until a non-empty list arrives.
 */
package com.dordelix.best_learn.course_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrganizationJoin;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.CommonAdapter;
import com.dordelix.best_learn.widget.ViewHolder;

import java.util.List;

/**
 * 查看已绑定机构
 */
public class HaveBindOrgActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.listview)
	ListView mListView;
	UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_org);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		tv_title.setText("已绑定机构");
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		showLoadingDialog();
		// The result arrives later in OnMessageResponse, which closes the dialog.
		mUserModel.getHaveBindOrg();
	}

	@OnClick({R.id.btn_left})
	public void viewOnclick(View view) {
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Responses for other URLs only close the dialog.
		if (UrlConstant.GET_HAVE_BIND_ORG.equals(url)) {
			if (isSuccess) {
				List<OrganizationJoin> orgs = (List<OrganizationJoin>) json;
				// A null or empty list only shows a toast and leaves the list without an adapter.
				if (orgs == null || orgs.isEmpty()) {
					ToastUtil.show(this, "抱歉,暂无绑定机构!");
					return;
				}
				// Uses the unbound-organization row layout; its bind button is hidden in each row
				// below.
				mListView.setAdapter(new CommonAdapter<OrganizationJoin>(this, R.layout.item_no_bind_org, orgs) {
					@Override
					public void convert(ViewHolder viewHolder, OrganizationJoin item) {
						viewHolder.setText(R.id.tv_org_name, item.getWebsiteName());
						if (item.getOrganizationInfo() != null) {
							// For an organization without info, the avatar is not set for that
							// row.
							viewHolder.setNetworkImage(R.id.avatar, item.getOrganizationInfo().getPicture());
						}
						// The join time is written into the view named for the invite count.
						viewHolder.setText(R.id.tv_invite_num, item.getJoinTime());
						viewHolder.getView(R.id.btn_bind).setVisibility(View.GONE);
					}
				});
			} else {
				ToastUtil.show(this, "获取数据失败!");
			}
		}
	}
}
