/*
 * Shows the books of a course package as tabs. The package arrives as a serialized intent extra,
 * and its id is sent to UserModel.getAllBook. OnMessageResponse then receives the book list and
 * builds a ViewPager whose page titles feed a TabPageIndicator. The iv_more button opens a
 * drop-down grid of the same book names, and tapping one moves the indicator to that tab. The
 * pager adapter and the grid adapter read the same mDataList, so a tab index and a grid index
 * point at the same book; until a list arrives mDataList is empty and indicator is null.
 */
package com.dordelix.best_learn.course_market;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 书目精选
 */
public class StudyingSelectionActivity extends Activity implements BusinessResponse{

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.viewpager)
	ViewPager viewPager;
	ImageView iv_more;
	TabPageIndicatorAdapter adapter;
	TabPageIndicator indicator;

	UserModel mUserModel;
	PopupWindow mPopupWindow;
	View view2;

	private String[] strings = null;
	CoursePackage coursePackage;
	int mpageNum = 1;

	List<Book> mDataList = new ArrayList<Book>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_studying_selection);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Fills the @ViewInject fields and binds viewOnclick; it needs the layout set above, and
		// initData relies on tv_title being filled here.
		ViewUtils.inject(this);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPop();

			}
		});
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		tv_title.setText("心得精选");

		// Registering this activity as listener is what routes the getAllBook result back into
		// OnMessageResponse.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		if(getIntent()!=null){
			coursePackage = (CoursePackage) getIntent().getSerializableExtra("KEY_BOOK_SECRET_POJO");
			mUserModel.getAllBook(coursePackage.getId());
		}
	}

	/**设置适配器
	 * @param mDataList
	 */
	private void setAdapter(List<Book> mDataList) {
		// Called only after a non-null book list arrives; each call builds a new adapter, so a
		// later response replaces all tabs instead of adding to them.
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPageIndicatorAdapter(this,mDataList);
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(viewPager);
	}

	@OnClick(R.id.btn_left)
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Pages are blank views; the pager gives the indicator one tab per book, titled by the book
	 * name.
	 */
	class TabPageIndicatorAdapter extends PagerAdapter {

		private Context context;
		private List<Book> mDataList;

		public TabPageIndicatorAdapter(Context context,List<Book> mDataList) {
			this.context = context;
			this.mDataList = mDataList;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = new View(context);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list: with 3 books, position 4 maps to index
			// 1.
			return mDataList.get(position%mDataList.size()).getName();
		}

		@Override
		public int getCount() {
			return mDataList==null?0:mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

	}

	/**
	 * Builds a new popup on every click, listing each book name in a grid below iv_more.
	 */
	private void showPop() {
		//添加下拉菜单
		View convetView = LayoutInflater.from(this).inflate(R.layout.pop_more_readings, null);
		mPopupWindow = new PopupWindow(convetView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		GridView gridview = (GridView) convetView.findViewById(R.id.gridview);

		GridviewAdapter gridviewAdapter = new GridviewAdapter();
		gridview.setAdapter(gridviewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position equals tab position because both adapters read the same list in
				// the same order; indicator stays null until a book list is received, and until
				// then the grid has no cells.
				mPopupWindow.dismiss();
				if(indicator!=null) {
					indicator.setCurrentItem(position);
				}
			}

		});

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popwindow设置一个背景才有效
		mPopupWindow.setOutsideTouchable(true);
		// Anchors the popup under iv_more, shifted 60 pixels down.
		mPopupWindow.showAsDropDown(iv_more, 0, 60);
	}
	/**
	 * Reads the activity's mDataList field directly, so it shows the list the last response
	 * stored.
	 */
	class GridviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList!=null?mDataList.size():0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A new row is inflated for every position; convertView is not reused.
			convertView = LayoutInflater.from(StudyingSelectionActivity.this).inflate(R.layout.studying_textview, null);
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			tv.setText(mDataList.get(position).getName());
			return tv;
		}

	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// 获取课程包下所有书目
		if("http://client.example/ws/coursePackage.do?action=getBookNameBySecretId&secretId={secretId}".endsWith(url)){
			if(isSuccess){
				List<Book> datList = (List<Book>) json;
				if(datList!=null) {
					// The response list replaces the empty initial list and becomes the source for
					// both the tabs and the popup grid.
					mDataList = datList;
					setAdapter(mDataList);
				}else {
					ToastUtil.show(StudyingSelectionActivity.this, getResources().getString(R.string.tip_have_no_data));
				}
			}else {
				ToastUtil.show(StudyingSelectionActivity.this, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
}
