/*
 * Shows product categories as tabs of a ViewPager, each page a ThreeGoodStudySlabClassifyFragment,
 * with an extra leading "全部" tab. The category list and the starting index come from the intent
 * extras "list" and "position". Tab n (n ≥ 1) maps to category n − 1, and tab 0 asks the fragment
 * for id −1. A popup grid uses the same layout, so tapping grid item n selects tab n. The right
 * button opens search.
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
import android.widget.AdapterView;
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
import com.dordelix.best_learn.fragment.ThreeGoodStudySlabClassifyFragment;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class ThreeGoodStudySlabClassifyActivity extends FragmentActivity{
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_more)
	ImageView iv_more;
	@ViewInject(R.id.tv_all)
	TextView tv_all;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.btn_right)
	ImageButton btn_right;
	
	ViewPager viewPager;
	
	PopupWindow mPopupWindow;
	
	List<ProductCategory> mCategoryListData;
	
	TabPageIndicator indicator;
	
	TabPageIndicatorAdapter adapter;
	
	/**
	 * An index into mCategoryListData. The tab that matches it is mPosition + 1.
	 */
	int mPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_family_trip_classify);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		if(getIntent() != null) {
			// An unchecked cast that expects a serializable list of ProductCategory.
			mCategoryListData = (List<ProductCategory>) getIntent().getSerializableExtra("list");
			mPosition = getIntent().getIntExtra("position", 0);
		}
		tv_title.setText("三好智能分类");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_search));
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
	    // size() is read without a null check, so the "list" extra is required. With size + 1
	    // pages, a limit of size keeps every page alive on both sides of any tab.
	    viewPager.setOffscreenPageLimit(mCategoryListData.size());
	    adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(viewPager);
		// Adds one to skip the "全部" tab. For example, position 2 selects tab 3, which shows
		// category index 2.
		indicator.setCurrentItem(mPosition+1);
	}

	/**
	 * Only iv_more, btn_left and btn_right have cases. tv_all reaches default.
	 */
	@OnClick({R.id.btn_left, R.id.iv_more, R.id.tv_all, R.id.btn_right})
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.iv_more:
			showPop();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			NavigationUtils.toThreeGoodStudySlabSearchActiviy(this, 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a new popup on every call. The background drawable together with setOutsideTouchable
	 * lets a touch outside the popup dismiss it.
	 */
	private void showPop(){
		View convetView = LayoutInflater.from(this).inflate(R.layout.pop_more_readings, null);
		mPopupWindow = new PopupWindow(convetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		GridView gridview = (GridView) convetView.findViewById(R.id.gridview);
		GridviewAdapter gridviewAdapter = new GridviewAdapter();
		gridview.setAdapter(gridviewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPopupWindow.dismiss();
				if (indicator != null) {
					// A grid position equals a tab index, because both lists put "全部" at 0.
					indicator.setCurrentItem(position);
				}
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(iv_more, 0, 60);
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Position 0 builds a fragment with id −1. Any other position uses the id of category
		 * position − 1.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if(position == 0) {
				fragment = new ThreeGoodStudySlabClassifyFragment(-1);
			} else {
				fragment = new ThreeGoodStudySlabClassifyFragment(mCategoryListData.get(position - 1).getId());
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Returns one more than the category count for the "全部" tab, or 0 when there is no
			// list.
			return mCategoryListData == null ? 0 : mCategoryListData.size()+1;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// For positions 1 to size, the modulo leaves position − 1 unchanged. For example, with
			// size 5, position 5 gives index 4.
			return position == 0 ? "全部" : mCategoryListData.get((position - 1) % mCategoryListData.size()).getCategoryName();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}
	}
	
	class GridviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Same offset as the pager, so grid item n names the same category as tab n.
			return mCategoryListData == null ? 0 : mCategoryListData.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ThreeGoodStudySlabClassifyActivity.this).
					        inflate(R.layout.studying_textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			if(position == 0) {
				tv.setText("全部");
			}else {
				tv.setText(mCategoryListData.get(position - 1).getCategoryName());
			}
			
			return tv;
		}
		
	}
}
