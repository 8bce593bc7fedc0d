/*
 * Shows a full-screen guide of two image pages at launch and, unless the user skips it, moves on
 * to the course market screen by itself. initData builds the page views and the dot indicators,
 * connects the pager to an inner adapter and posts countRunnable. After one interval, mHandler
 * turns the pager to the next page. After a second interval, autoToMarketUIRunnable leaves this
 * screen and finishes it. The field index is shared by the runnable, the handler and
 * onPageSelected, and holds the page to show next or the page now selected.
 */
package com.dordelix.best_learn.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.IndexNewActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener 
{
	private static final String TAG = GuidanceActivity.class.getSimpleName();
	
	/**
	 * Set by the skip button; autoToMarketUIRunnable checks it, so a navigation already queued
	 * does nothing after a manual skip.
	 */
	boolean isCancel=false;
	/**
	 * Delay in milliseconds used both for the page flip and for the later automatic navigation, so
	 * the guide lasts about two intervals.
	 */
	public static final long INTER_LOOP_TIME=3000;
	
	private ViewPager mViewPager;
	LayoutInflater mLayoutInflater;
	ImageView[] mImageViews;
	/**
	 * Modulus applied to index when choosing a page; it matches the two entries of imgIdArray.
	 */
	public static final int COUNT_PIC=2;
	
	int[] imgIdArray;
	ImageView iv_guidance_skip;
	ImageView iv_reg;
	RelativeLayout rl_operation;
	
    //底部小点的图片
    private LinearLayout mViewGroup;  
    ImageView[] tips;	
    
	private static final String ACTIVITY_DATE_START= "2015-1-31";
	private static final String ACTIVITY_DATE_END= "2015-3-6";
	
	
    Runnable autoToMarketUIRunnable=new Runnable() {
		
		@Override
		public void run() {
		 	if(!isCancel)
    		{
    			//如果没有取消操作，则进入课程市场首页面
    			NavigationUtils.toCourseMarketlUI(mContext);
    			finish();
    		}
		}
	};
    Runnable countRunnable=new Runnable() {
		
		@Override
		public void run() {
			// On the first run index is 0, so page 0, already shown, stays; index then becomes 1
			// and message 0 is queued.
			mViewPager.setCurrentItem(index%COUNT_PIC);
    		index++;
    		mHandler.sendEmptyMessageDelayed(0, INTER_LOOP_TIME);
		}
	};
	Handler mHandler=new Handler()
    {

		@Override
		public void handleMessage(Message msg) {
			// One interval later index%COUNT_PIC is normally 1, which turns the pager to the
			// second page; onPageSelected then writes that page back into index. The exit is
			// scheduled one more interval later.
			mViewPager.setCurrentItem(index%COUNT_PIC);
			mHandler.postDelayed(autoToMarketUIRunnable, INTER_LOOP_TIME);
		}    	
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guidance);
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() 
	{
		// A null token drops every queued message and runnable, so no page flip or navigation runs
		// on a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	
	
	/**
	 * 判断当前日期是否在活动期间;
	 * 
	 * @return 大于开始时间 且 小于结束时间 返回true,否则返回false;
	 */
	private boolean isDuringAcitivity() 
	{
		Calendar cal = Calendar.getInstance();
		Date curDate = new Date(cal.getTimeInMillis());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date endDate = null;
		try 
		{
			startDate = sdf.parse(ACTIVITY_DATE_START);
			endDate = sdf.parse(ACTIVITY_DATE_END);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both comparisons are strict, and the end constant parses to midnight at the start of its
		// day, so any moment during that end day returns false.
		if (curDate.after(startDate) && curDate.before(endDate)) 
		{
			return true;
		} else {
			return false;
		}
	}

	private void initView() 
	{
		mViewPager=(ViewPager)findViewById(R.id.viewPager);
		mViewGroup=(LinearLayout)findViewById(R.id.viewGroup);
		rl_operation=(RelativeLayout)findViewById(R.id.rl_operation);
		iv_guidance_skip=(ImageView)findViewById(R.id.iv_guidance_skip);
		iv_reg=(ImageView)findViewById(R.id.iv_reg);
		// Hidden from the start, and setOperationDo keeps it hidden on every page.
		iv_reg.setVisibility(View.INVISIBLE);
	}
	
	private void initData() 
	{
		mLayoutInflater=getLayoutInflater();
		imgIdArray = new int[] {
				R.drawable.guidance_1,
				R.drawable.guidance_2
				};
		
		 //将点点加入到ViewGroup中  
		tips = new ImageView[imgIdArray.length];  
		for(int i=0;i<imgIdArray.length;i++)
		{  
			ImageView imageView = new ImageView(this);  
			// Sizes are raw pixels. The first dot starts focused so it matches page 0.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));  
			imageView.setPadding(20, 0, 20, 0);  
		   if(i == 0)
		   {  
			    imageView.setBackgroundResource(R.drawable.page_indicator_focused);  
		   }
		   else
		   {  
		      imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);  
		   } 
		 	tips[i] = imageView;  
		 	mViewGroup.addView(imageView);  
		}
		
		mImageViews=new ImageView[imgIdArray.length];
		// One view per drawable, created once here and reused by the adapter for as long as the
		// pager lives.
		for(int i=0;i<imgIdArray.length;i++)
		{  
			ImageView imageView = new ImageView(this);  
			imageView.setBackground(getResources().getDrawable(imgIdArray[i]));
		   mImageViews[i]=imageView;
		}
		
		iv_guidance_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Log.i(TAG, "======>>>iv_guidance_skip onclick!!!");
				isCancel=true;
				// Removing both runnables stops the flip loop and the queued exit, leaving only
				// the navigation on the next line.
				mHandler.removeCallbacks(countRunnable);
				mHandler.removeCallbacks(autoToMarketUIRunnable);
				NavigationUtils.toCourseMarketlUI(mContext);
				finish();
			}
		});
		
		iv_reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Log.i(TAG, "======>>>iv_reg onclick!!!");
				NavigationUtils.toCourseMarketlUI(mContext);
				finish();
			}
		});
		
		mViewPager.setAdapter(new GuidancePagerAdapter());
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		iv_guidance_skip.setVisibility(View.VISIBLE);
		// Starts the timed sequence on the main thread through mHandler.
		mHandler.post(countRunnable);
	}
	

	private void showAdDialog() 
	{
		View adView=View.inflate(mContext, R.layout.view_image, null);
		AlertDialog alertDialog=new AlertDialog.Builder(mContext)
		.setCustomTitle(adView).setPositiveButton("确定", null).create();
		alertDialog.show();
	}
	
	/**
	 * 进入登陆页面
	 */
	private void startIntoLoginActivity() 
	{
		Intent intent=new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing takes the guide off the back stack, so Back does not return to it; the two
		// methods below do the same.
		finish();
	}
	/**
	 * 进入注册页面
	 */
	private void startIntoRegisterActivity() 
	{
		Intent intent=new Intent(this, RegisterActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * 进入到课程市场主页面
	 */
	private void startCourseMarketIndexActivity() 
	{
		Intent intent=new Intent(this, IndexNewActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	
	

	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
		Log.i(TAG, "======>>>onPageScrollStateChanged"+arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) 
	{
		Log.i(TAG, "======>>>onPageScrolled");
	}
	
	int index=0;

	@Override
	public void onPageSelected(int index) 
	{
		Log.i(TAG, "======>>>onPageSelected");
		setTipImageBackground(index);
		setOperationDo(index);
		// The parameter hides the field of the same name. Storing it lets a pending handleMessage
		// go to the page the user picked rather than the counted one.
		this.index=index;
	}
	
	
	
	
	
	//设置底部小点选中状态  
	private void setTipImageBackground(int selectItems){  
		for(int i=0; i<tips.length; i++){  
		if(selectItems == i){  
		   tips[i].setBackgroundResource(R.drawable.page_indicator_focused);  
		}else{  
		   tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);  
		}  
	  }
	}  
	private void setOperationDo(int index)
	{
		rl_operation.setVisibility(View.VISIBLE);
		// Only the first page shows the skip button; the register entry is hidden in both
		// branches.
		if(index==0)
		{
			//显示 跳过按钮,隐藏注册入口
			iv_reg.setVisibility(View.GONE);
			iv_guidance_skip.setVisibility(View.VISIBLE);
		}
		else
		{
			//隐藏 注册入口和跳过按钮
			iv_reg.setVisibility(View.GONE);
			iv_guidance_skip.setVisibility(View.GONE);
		}
	}
	
	class GuidancePagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount() 
		{
			return mImageViews.length;
		}
		
		@Override
		public int getItemPosition(Object object) 
		{
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			((ViewPager) container).removeView(mImageViews[position]);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) 
		{
			// instantiateItem returns the view itself as the page key, so comparing identity is
			// enough.
			return view==object;
		}

		@Override
		public Object instantiateItem(View container, int position) 
		{
			((ViewPager) container).addView(mImageViews[position], 0);
			// The prebuilt view is added at child position 0, and destroyItem removes that same
			// instance, so a page can be added again later.
			return mImageViews[position];
		}

	}

}
