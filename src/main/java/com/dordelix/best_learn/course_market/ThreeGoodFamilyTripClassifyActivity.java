/*
 * Shows family-trip products in a tabbed pager where page 0 is an "all" page and each later page
 * is one category from the list passed in the launching intent. onCreate injects the views, then
 * initData reads the list and the starting position, builds the pager adapter and binds the tab
 * indicator to it. The pager adapter and the popup grid use the same position layout: slot 0 is
 * "all" and slot i is category i-1. Because of that, a tap in the grid can be passed straight to
 * the indicator as a page number.
 */
package com.dordelix.best_learn.course_market;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.ThreeGoodFamilyTripClassifyFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 *@desc 亲子游分类列表
 */
public class ThreeGoodFamilyTripClassifyActivity extends FragmentActivity implements
		BusinessResponse {

	private final static String[] CONTENT = { "景区", "名宿", "科技馆", "冬夏令营" };
	/**
	 * Index into the category list, not a pager page; initData adds one to skip the leading "all"
	 * page.
	 */
	int mPosition = 0;
	UserModel mUserModel;
	TabPageIndicatorAdapter adapter;
	/**
	 * Category list from the intent extra "list"; pager page i > 0 and grid cell i > 0 both show
	 * element i-1.
	 */
	List<ProductCategory> mCategoryListData;
	TabPageIndicator indicator;

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.btn_right)
	ImageButton btn_right;
	@ViewInject(R.id.iv_more)
	ImageView iv_more;
	@ViewInject(R.id.tv_all)
	TextView tv_all;
	PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_family_trip_classify);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Injection must run before initData, because initData uses tv_title and btn_right.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		if (getIntent() != null) {
			mCategoryListData = (List<ProductCategory>) getIntent()
					.getSerializableExtra("list");
			mPosition = getIntent().getIntExtra("position", 0);
		}
		tv_title.setText("亲子游分类");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setImageDrawable(getResources().getDrawable(
				R.drawable.nav_icon_search));
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// There are size + 1 pages, so a limit of size keeps every page loaded from any current
		// page; with 4 categories there are 5 pages and a limit of 4.
		viewPager.setOffscreenPageLimit(mCategoryListData.size());
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);

		indicator.setViewPager(viewPager);

		// Converts the category index to a page; position 2 in the intent selects page 3, the
		// third category.
		indicator.setCurrentItem(mPosition + 1);
	}

	@OnClick({ R.id.iv_more, R.id.btn_left, R.id.btn_right, R.id.tv_all })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.iv_more:
			showPop();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			NavigationUtils.toThreeGoodFamilySearchActiviy(this,1);
			break;
		default:
			break;
		}

	}

	/**
	 * 弹出分类选择窗口
	 */
	private void showPop() {

		// Each call inflates a fresh layout and builds a new PopupWindow, so nothing from an
		// earlier popup is reused.
		View convetView = LayoutInflater.from(this).inflate(
				R.layout.pop_more_readings, null);

		mPopupWindow = new PopupWindow(convetView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// Focusable lets the popup take key events such as back while it is shown.
		mPopupWindow.setFocusable(true);

		GridView gridview = (GridView) convetView.findViewById(R.id.gridview);

		GridviewAdapter gridviewAdapter = new GridviewAdapter();

		gridview.setAdapter(gridviewAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPopupWindow.dismiss();
				if (indicator != null) {
					// Grid cells and pager pages share numbering, so cell 0 selects "all" and cell
					// 3 selects the third category.
					indicator.setCurrentItem(position);
				}

			}
		});

		// A background combined with outside-touchable lets a tap outside the popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOutsideTouchable(true);

		// Drops the grid below the more icon, shifted 60 pixels down.
		mPopupWindow.showAsDropDown(iv_more, 0, 60);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment result = null;
			// The "all" page gets a fragment built with -1 instead of a category id.
			if (position == 0) {
				result = new ThreeGoodFamilyTripClassifyFragment(-1);

			} else {
				result = new ThreeGoodFamilyTripClassifyFragment(
						mCategoryListData.get(position - 1).getId());
			}

			return result;
		}

		@Override
		public int getCount() {
			// One extra page for "all"; a null list gives no pages.
			return mCategoryListData == null ? 0 : (mCategoryListData.size() + 1);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Within the valid range the modulo leaves the index unchanged; with 4 categories,
			// position 3 reads element 2.
			return position == 0 ? "全部"
					: mCategoryListData.get(
							(position - 1) % mCategoryListData.size())
							.getCategoryName();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		

	}

	class GridviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCategoryListData == null ? 0 : mCategoryListData.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The grid's click handler uses only the position, so item objects and ids are not
			// needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new layout on every call without reusing convertView and returns the
			// inner TextView as the cell.
			View view = LayoutInflater.from(ThreeGoodFamilyTripClassifyActivity.this)
					.inflate(R.layout.studying_textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			if (position == 0) {
				tv.setText("全部");
			} else {
				tv.setText(mCategoryListData.get(position - 1)
						.getCategoryName());

			}
			return tv;
		}

	}
}
