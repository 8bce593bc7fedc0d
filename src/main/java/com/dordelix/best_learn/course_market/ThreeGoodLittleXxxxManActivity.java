/*
 * Lists product categories for the location stored in StarApplication, each as a group that stays
 * open and has one child: a three-column grid of that category's course packages. initData
 * requests the full list with an empty name; the search button sends the same request with the
 * typed text. OnMessageResponse replaces the adapter's contents, opens every group and blocks
 * group clicks so none can close. Tapping a grid cell opens ThreeGoodLittleManXxxActivity with
 * that package's name and id.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.util.UiUtil;
import com.dordelix.best_learn.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ThreeGoodLittleXxxxManActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.btn_back)
	ImageButton btn_back;

	@ViewInject(R.id.btn_search)
	ImageButton btn_search;

	@ViewInject(R.id.edt_search)
	EditText edt_search;

	@ViewInject(R.id.listview)
	ExpandableListView listview;

	UserModel mUserModel;
	GrowingCourseClassifyAdapter mAdapter;
	/**
	 * Latest list from the server; each accepted reply replaces this reference.
	 */
	public List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
	double mLongitude = 0;
	double mLatitude = 0;
	int mPageNum = 1;
	/**
	 * Copied from StarApplication once in initData and reused by every later search.
	 */
	public String province = "";
	public String city = "";
	public String area = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_threegood_xxxxxx);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(ThreeGoodLittleXxxxManActivity.this, R.color.wx_actionbar_tab_bg);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// The dialog is closed in OnMessageResponse when the reply arrives.
		showLoadingDialog();
		province = StarApplication.getApplication().province;
		city = StarApplication.getApplication().city;
		area = StarApplication.getApplication().area;
		mUserModel.getLittleCategoryListNew(province, city, area, "");
		mAdapter = new GrowingCourseClassifyAdapter(this, categoryList);
		listview.setAdapter(mAdapter);
		//用这个就屏掉了箭头
		listview.setGroupIndicator(null);
		//分割线
		listview.setChildDivider(getResources().getDrawable(R.drawable.detail_seg_list_default));
		// Divider height in pixels, applied together with the child divider drawable set just
		// above.
		listview.setDividerHeight(1);	

	}



	@OnClick({ R.id.btn_back, R.id.btn_search })
	public void viewOnclick(View v) {
		String searchStr = "";
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			searchStr = edt_search.getText().toString().trim();
			// A blank or whitespace-only query shows a toast and sends no request; otherwise the
			// old groups stay until the reply replaces them.
			if (TextUtils.isEmpty(searchStr)) {
				ToastUtil.show(mContext, "请输入搜索内容");
				return;
			}
			showLoadingDialog();
			mUserModel.getLittleCategoryListNew(province, city, area, searchStr);
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Closed for every reply, including a failure, which shows no message.
		closeLoadingDialog();
		// Handled only when the template string ends with url, which holds when url is exactly the
		// template.
		if ("http://client.example/ws/coursePackage.do?action=getLittleCategoryListNew&province={province}&city={city}&area={area}&name={name}".endsWith(url)) {
			if (isSuccess) {
				List<ProductCategory> pageBean = (List<ProductCategory>) jo;
				if (pageBean != null) {
					// The adapter still holds the list from initData, so clear empties that list
					// and addDataList copies the reply's items into it; a reply of 4 categories
					// gives 4 groups.
					categoryList =  pageBean;
					if (mAdapter != null) {
						mAdapter.clear();
					}
					mAdapter.addDataList(categoryList);
					//若不加这句代码，那么子项不显示；
					if (listview != null) {
						// Opens groups 0 to size-1; with one child per group, each group's grid
						// becomes visible.
						for (int i = 0; i < categoryList.size(); i++) {
							listview.expandGroup(i);
						}

						//点击分组后拒绝响应，保持展开；
						listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
							@Override
							public boolean onGroupClick(
									ExpandableListView parent, View v,
									int groupPosition, long id) {
								return true;
							}                                
						});

					}
				} else {
					//暂没数据
					ToastUtil.show(ThreeGoodLittleXxxxManActivity.this, "暂没有数据");
				}
			}
		}
	}

	/**
	 * One group per category; its single child is a grid of all the category's packages rather
	 * than one row per package.
	 */
	class GrowingCourseClassifyAdapter extends BaseExpandableListAdapter {		
		private Context sContext;
		private List<ProductCategory> sDataList;

		public GrowingCourseClassifyAdapter(Context mContext, List<ProductCategory> dataList) {
			sContext = mContext;
			sDataList = dataList;
		}

		public void addDataList(List<ProductCategory> dataList) {
			sDataList.addAll(dataList);
			//添加之后更新数据
			notifyDataSetChanged();
		}

		public void clear() {
			sDataList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return sDataList.size();
		}

		@Override//需要返回1来展示   
		public int getChildrenCount(int groupPosition) {
			// Always 1, whatever the size of cpList, because one child view holds the whole grid.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sDataList.get(groupPosition);
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			//一个分类下有多个课程包
			return sDataList.get(groupPosition).getCpList().get(childPosition);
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
			// Ids are positions, as getGroupId and getChildId return them.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(sContext).inflate(R.layout.activity_classify_groupview, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_group_name);
			ImageView iv_group = (ImageView) view.findViewById(R.id.iv_group);
			tv_name.setText(sDataList.get(groupPosition).getCategoryName());

			String picString = sDataList.get(groupPosition).getPicture();
			ImageLoader.getInstance().displayImage(picString, iv_group);

			return view;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Each bind builds a new grid and adapter for the group's cpList; groupPosition is
			// final so the click listener can read it.
			GridviewAdapter adapter = new GridviewAdapter(sContext, sDataList.get(groupPosition).getCpList());
			final MyGridView gridView = getGridView();
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					String strTextContent = parent.getItemAtPosition(position).toString();
					Intent intent = new Intent();
					intent.setClass(mContext, ThreeGoodLittleManXxxActivity.class);
					//把条目的名字和id传给下一页
					intent.putExtra("title", sDataList.get(groupPosition).getCpList().get(position).getName());
					intent.putExtra("mCourseId", sDataList.get(groupPosition).getCpList().get(position).getId());
					startActivity(intent);
				}
			});

			return gridView;
		}
		//动态生成grid视图
		public MyGridView getGridView() {
			// Full width and content height, so the grid fills the child row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);  
			MyGridView contentgrid = new MyGridView(sContext);
			contentgrid.setLayoutParams(params);
			// Three columns, 10dp spacing and 20dp padding on each side, converted to pixels by
			// UiUtil.dip2px.
			contentgrid.setNumColumns(3);
			contentgrid.setHorizontalSpacing(UiUtil.dip2px(sContext, 10));
			contentgrid.setVerticalSpacing(UiUtil.dip2px(sContext, 10));
			contentgrid.setPadding(UiUtil.dip2px(sContext, 20), UiUtil.dip2px(sContext, 20), UiUtil.dip2px(sContext, 20), UiUtil.dip2px(sContext, 20));
			// A transparent selector hides the press highlight on cells.
			contentgrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			return contentgrid;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Grid cells for one category's packages, built by its own getView.
	 */
	class GridviewAdapter extends CommonAdatper<CoursePackage> {

		public GridviewAdapter(Context mContext, List<CoursePackage> dataList) {
			super(mContext, dataList);
		}

		@Override
		public View convert(int position, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new grid_textview cell on each call and shows only the package's name.
			final CoursePackage coursePackage = getDataList().get(position);
			View view = LayoutInflater.from(ThreeGoodLittleXxxxManActivity.this.mContext).inflate(R.layout.grid_textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(coursePackage.getName());
			return view;	
		}

	}
}
