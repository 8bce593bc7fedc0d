/*
 * Shows one organization's name, introduction, image carousel and teacher list, for the id passed
 * in the intent under KEY_ORG_ID. init sends a single request through UserModel. OnMessageResponse
 * passes a successful result to updateUI, which splits the picture field into image URLs for the
 * carousel and binds a TeacherAdapter to the teacher list. A Handler runnable moves the carousel
 * every LOOP_TIME ms, while onPageSelected keeps the indicator dots in step with manual swipes.
 */
package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.OrgDescription;
import com.dordelix.best_learn.pojo.TeacherInfo;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;
import com.dordelix.best_learn.util.ToastUtil;
import com.dordelix.best_learn.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrgTeacherListActivity extends BaseActivity implements BusinessResponse {
	@ViewInject(R.id.tv_back)
	Button tv_back;

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.tv_org_name)
	TextView tv_org_name;

	@ViewInject(R.id.tv_org_desc)
	TextView tv_org_desc;

	@ViewInject(R.id.sv_content)
	ScrollView sv_content;

	@ViewInject(R.id.mlv_result)
	MyListView mlv_result;

	@ViewInject(R.id.vp_ads_course)
	ViewPager vp_ads_course;

	@ViewInject(R.id.ll_ads_course_index)
	LinearLayout ll_ads_course_index;

	List<ImageView> mAdCourseViews = new ArrayList<ImageView>();
	List<ImageView> mAdCourseIndicatorView = new ArrayList<ImageView>();

	UserModel mUserModel = null;
	/**
	 * Stays -1 when the intent has no KEY_ORG_ID extra, and the request is then sent with -1.
	 */
	int mOrgId = -1;

	private int mSelectedAdIndex = 0;
	/**
	 * The auto-advance counter changes only in the loop, not on manual swipes, so after a swipe
	 * the carousel jumps to the counter's own next page.
	 */
	private int mSelectedGoodCourseIndex = 0;
	private static final int LOOP_TIME = 4000;
	private static final String TAG = OrgTeacherListActivity.class.getSimpleName();
	private Handler mHandler2 = new Handler();
	/**
	 * Advances the pager every LOOP_TIME ms (4000) and reposts itself. The counter grows without
	 * limit and is reduced modulo the page count when used. The callback is removed in onDestroy.
	 */
	Runnable mLoopGoodCourseRunnable = new Runnable() {

		@Override
		public void run() {
			mSelectedGoodCourseIndex++;
			chooseGoodCourseImageView(mSelectedGoodCourseIndex);
			mHandler2.postDelayed(this, LOOP_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_and_teacher);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onDestroy() {
		mHandler2.removeCallbacks(mLoopGoodCourseRunnable);
		super.onDestroy();
	}

	private void init() {
		tv_title.setText("机构简介&教师简介");
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		Intent mIntent = getIntent();
		mOrgId = mIntent.getIntExtra("KEY_ORG_ID", -1);
		showLoadingDialog();
		mUserModel.getOrgTeacherInfo(mOrgId);
	}

	/**
	 * 优质课程广告滚动
	 * @param adsList
	 */
	private void initAdCourses(List<String> adsList) {
		// Each URL gets a full-size FIT_XY page and an indicator dot. The first dot is filled and
		// has no left padding; the others are hollow with 20 px left padding to space them out.
		for (int i = 0; i < adsList.size(); i++) {
			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			String img = adsList.get(i);
			ImageLoader.getInstance().displayImage(img, iv);// 显示指定的图片
			mAdCourseViews.add(iv);

			ImageView index = new ImageView(getContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			index.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			index.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gl_adver_hollow_circle));

			if (i == 0) {
				index.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gl_adver_circular));
				index.setPadding(0, 10, 0, 10);
			} else {
				index.setPadding(20, 10, 0, 10);
			}
			mAdCourseIndicatorView.add(index);
			ll_ads_course_index.addView(index);
		}
		vp_ads_course.setAdapter(new AdPagerAdapter(mAdCourseViews));
		// Manual swipes update only the dots; the pager has already changed page.
		vp_ads_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setAdCourseIndexSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The loop is started only when there is at least one image, so the modulo steps in the
		// selection methods have a non-zero count when it runs.
		if (adsList != null && adsList.size() > 0) {
			mHandler2.postDelayed(mLoopGoodCourseRunnable, LOOP_TIME);
		}
	}

	/**
	 * Moves the pager and the dots to the same wrapped position for one tick of the loop.
	 */
	private void chooseGoodCourseImageView(int position) {
		setGoodCourseSelected(position);
		setAdCourseIndexSelected(position);
	}

	/**
	 * All dots are reset to hollow first, so only the chosen one ends up filled.
	 */
	private void setAdCourseIndexSelected(int position) {
		for (int i = 0; i < mAdCourseIndicatorView.size(); i++) {
			mAdCourseIndicatorView.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gl_adver_hollow_circle));
		}
		if (position >= mAdCourseIndicatorView.size()) {
			try {
				// The counter is wrapped onto the dot count: with 3 dots, position 7 gives dot 1.
				position = position % mAdCourseIndicatorView.size();
			} catch (Exception e) {
				Log.e(TAG, "Here is a divide by zero exception: " + e.getMessage());
				position = 0;
			}
		}

		mAdCourseIndicatorView.get(position).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gl_adver_circular));
	}

	private void setGoodCourseSelected(int position) {
		int currentIndex = 0;
		try {
			// With 3 pages, a counter of 5 selects page 2. An empty list makes the modulo throw,
			// and currentIndex stays 0.
			currentIndex = position % mAdCourseViews.size();
		} catch (Exception e) {
			Log.e(TAG, "Here is a divide by zero exception: " + e.getMessage());
		}
		vp_ads_course.setCurrentItem(currentIndex, true);
	}

	private void getDataFromNet() {
		sv_content.scrollBy(0, 0);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
	}

	@OnClick({ R.id.tv_back })
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		closeLoadingDialog();
		// Matches when url equals this template or a trailing part of it. A failure shows only a
		// toast, and the screen stays empty.
		if ("http://client.example/ws/organization.do?action=getTeaInfoByOid&oid={oid}".endsWith(url)) {
			if (isSuccess) {
				OrgDescription orgDescription = (OrgDescription) json;
				updateUI(orgDescription);
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	/**
	 * Name, introduction and carousel are filled only when organization info is present; the
	 * teacher list is bound either way.
	 */
	private void updateUI(OrgDescription orgDescription) {
		List<String> imgsList = new ArrayList<String>();
		if(orgDescription.getOrganizationInfo()!=null){
			tv_org_name.setText(orgDescription.getOrganizationInfo().getWebsiteName());
			tv_org_desc.setText(orgDescription.getOrganizationInfo().getIntroduction());
			String imgs = orgDescription.getOrganizationInfo().getPicture1();
			if (imgs != null) {
				// The picture field holds comma-separated URLs: "a.jpg,b.jpg" gives two pages.
				// String.split drops trailing empty pieces but keeps empty ones in between.
				String[] imgArrays = imgs.split(",");
				for (String url : imgArrays) {
					imgsList.add(url);
				}
			}
			initAdCourses(imgsList);
		}
		mlv_result.setAdapter(new TeacherAdapter(this, orgDescription.getTeacherList()));
	}

	/**
	 * Being static, the adapter holds no reference to the activity beyond the context it is given.
	 * It uses the caller's list directly, so clear and addDataList change that list.
	 */
	static class TeacherAdapter extends BaseAdapter {
		List<TeacherInfo> sUserList = new ArrayList<TeacherInfo>();
		Context sContext = null;

		/**
		 * With this constructor the adapter starts from its own empty list, which addDataList can
		 * fill.
		 */
		public TeacherAdapter(Context context) {
			this.sContext = context;
		}

		public TeacherAdapter(Context context, List<TeacherInfo> userList) {
			this.sContext = context;
			sUserList = userList;
		}

		public void clear() {
			sUserList.clear();
			notifyDataSetChanged();
		}

		public void addDataList(List<TeacherInfo> userlist) {
			sUserList.addAll(userlist);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sUserList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row and holder are created on every call; convertView is not used.
			View contentView = View.inflate(sContext, R.layout.item_org_teacher, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.iv_teacher_avator = (ImageView) contentView.findViewById(R.id.iv_teacher_avator);
			viewHolder.iv_teacher_cerfication = (ImageView) contentView.findViewById(R.id.iv_teacher_cerfication);
			viewHolder.tv_teacher_name = (TextView) contentView.findViewById(R.id.tv_teacher_name);
			viewHolder.tv_teacher_subject = (TextView) contentView.findViewById(R.id.tv_teacher_subject);
			viewHolder.tv_teacher_desc = (TextView) contentView.findViewById(R.id.tv_teacher_desc);
			contentView.setTag(viewHolder);
			TeacherInfo teacher = sUserList.get(position);
			if (teacher != null) {
				// A missing user or certification passes an empty string to ImageLoader instead of
				// null.
				ImageLoader.getInstance().displayImage(teacher.getUser() == null ? "" : teacher.getUser().getAvatar(), viewHolder.iv_teacher_avator);
				ImageLoader.getInstance()
						.displayImage(teacher.getTeacherCertification() == null ? "" : teacher.getTeacherCertification(), viewHolder.iv_teacher_cerfication);
				viewHolder.tv_teacher_name.setText(teacher.getRealName());

				// For example, subject 数学 with 5 years gives "数学 5年教龄"; for the subject 语文 only
				// "5年教龄" is shown.
				String subjectStr = teacher.getSubjectName() + " " + teacher.getTeachYears() + "年教龄";
				if(teacher.getSubjectName()!=null && teacher.getSubjectName().equals("语文")){
					subjectStr = teacher.getTeachYears() + "年教龄";
				}
				viewHolder.tv_teacher_subject.setText(subjectStr);
				viewHolder.tv_teacher_desc.setText(teacher.getDesc());
			}

			return contentView;
		}
		static class ViewHolder {
			/** 头像 */
			ImageView iv_teacher_avator;
			/** 教师资质 */
			ImageView iv_teacher_cerfication;
			/** 姓名 */
			TextView tv_teacher_name;
			/** 科目 */
			TextView tv_teacher_subject;
			/** 描述 */
			TextView tv_teacher_desc;
		}
	}
	/**
	 * The pages are the prebuilt image views. instantiateItem adds the view at the position and
	 * returns that same view as its key, which is why isViewFromObject compares by identity.
	 * destroyItem removes the view so it can be added again when the page comes back.
	 */
	static class AdPagerAdapter extends PagerAdapter {
		List<ImageView> sAdViews = new ArrayList<ImageView>();

		public AdPagerAdapter(List<ImageView> adViews) {
			this.sAdViews = adViews;
		}

		public void addDataList() {

		}

		@Override
		public int getCount() {
			return sAdViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(sAdViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(sAdViews.get(position));
			return sAdViews.get(position);
		}
	}
}
