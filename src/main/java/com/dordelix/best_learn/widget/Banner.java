/*
 * Builds an auto-rotating image carousel. initData turns a list of AdInfo into full-size
 * ImageViews in a ViewPager, plus a row of dots pinned to the bottom-right corner. A Handler
 * drives the rotation by posting MSG_LOOP to itself every mLoopInterval milliseconds. Each message
 * selects page mCurrentPos modulo the item count, and onPageSelected writes the shown page back
 * into mCurrentPos, so timer ticks and user swipes share one position. The image loader,
 * placeholder and dot resources must be set before initData, because it reads them while building
 * views.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout {


    //页面切换时间间隔
    private int mLoopInterval = DEFAULT_LOOP_INTERVAL;

    public static final int DEFAULT_LOOP_INTERVAL = 3000; //轮播间隔时间 默认3秒
    public static final int MSG_LOOP = 1010;
    public static final int MSG_LOOP_STOP = 1011;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorViews;
    private IImageLoader mImageLoader; //图片加载框架要手动指定

    private int mSelectedIndicatorRes;
    private int mUnSelectedIndicatorRes;
    private int mDefaultImgRes;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Items shown, in page order; null until initData runs, and the handler returns early while it
     * is null.
     */
    List<AdInfo> mAdInfoList;

    /**
     * Page views and dots are added at matching indexes, so dot i marks page i.
     */
    List<ImageView> mAdViews = new ArrayList<ImageView>();
    List<ImageView> mAdIndicatorView = new ArrayList<ImageView>();
    /**
     * Index of the page the next loop tick will show; it can run one past the last page, and the
     * modulo in the handler wraps that back to 0.
     */
    private int mCurrentPos = 0; //当前广告位置

    /**
     * Set by stopLoop and checked before rescheduling, so a message already queued still fires
     * once but starts no new chain.
     */
    private boolean mIsStopLoop = false; //是否停止轮播
    /**
     * Guards startLoop so it only posts a new message after stopLoop has run; it starts true
     * because initData starts the chain itself.
     */
    private boolean mIsStartLoop = true; //是否开始轮播

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == MSG_LOOP) {
                    if(mAdInfoList == null)
                        return;
                    // Trace with 3 items: initData leaves mCurrentPos at 1, so the first tick
                    // shows page 1, onPageSelected sets it to 1 and the increment below makes it
                    // 2. After page 2 it becomes 3, 3 % 3 shows page 0, and onPageSelected resets
                    // it to 0.
                    setAdIndexSelected(mCurrentPos % mAdInfoList.size());

                    if (!mIsStopLoop) { //停止轮播标志判断
                        mCurrentPos++;

                        Message newMsg = Message.obtain();
                        newMsg.what = MSG_LOOP;
                        // Each tick schedules the next one, so the chain continues until
                        // mIsStopLoop is set.
                        mHandler.sendMessageDelayed(newMsg, mLoopInterval);
                    }
                }

            }
        }
    };



    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l;
    }

    /**
     * 第三方图片加载库需要外部初始化
     * @param imageLoader
     */
    public void setImageLoader(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setSelectedIndicatorRes(int selectedIndicatorRes) {
        this.mSelectedIndicatorRes = selectedIndicatorRes;
    }

    public void setUnSelectedIndicatorRes(int unnSelectedIndicatorRes) {
        this.mUnSelectedIndicatorRes = unnSelectedIndicatorRes;
    }

    public void setDefaultImgPlaceHolder(int defaultSrc) {
        this.mDefaultImgRes = defaultSrc;
    }

    public void setLoopInterval(int interval){
        mLoopInterval = interval;
    }

    /**
     * 初始化图片
     * @param adInfoList
     */
    public void initData(List<AdInfo> adInfoList) {
        mAdInfoList = adInfoList;

        //轮播广告部分实现
        //1、将轮播的view加入ViewPager中
        mViewPager = new ViewPager(mContext);
        ViewGroup.LayoutParams viewPageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(viewPageParams);
        // For each item, a full-size page view and a dot are built at the same index.
        for (int i = 0; i < adInfoList.size(); i++) {
            final AdInfo adInfo = adInfoList.get(i);
            final ImageView iv = new ImageView(getContext());
            ViewGroup.LayoutParams imgViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(imgViewParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder bitmap is set first, and the loader then replaces it from the item's
            // url; mImageLoader must already be set, since it is called here for every item.
            iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), mDefaultImgRes));
            mImageLoader.displayImage(adInfo.url, iv);
            // Copies the loop index into a final local so the click listener can report which page
            // was tapped.
            final int pos = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(iv, adInfo.url, pos);
                    }
                }
            });
            mAdViews.add(iv);

            //轮播点
            ImageView indicator = new ImageView(getContext());
            ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(indicatorParams);
            indicator.setImageBitmap(BitmapFactory.decodeResource(getResources(), mUnSelectedIndicatorRes)); //默认未选中点
            // The first dot starts selected to match page 0; later dots get 20 px of left padding,
            // which spaces out the row.
            if(i==0){
                indicator.setImageBitmap(BitmapFactory.decodeResource(getResources(), mSelectedIndicatorRes));
                indicator.setPadding(0, 10, 0, 10);
            } else {
                indicator.setPadding(20, 10, 0, 10);
            }
            mAdIndicatorView.add(indicator);
        }

        mIndicatorViews = new LinearLayout(mContext);
        mIndicatorViews.setOrientation(LinearLayout.HORIZONTAL);
        for(View v : mAdIndicatorView){
            mIndicatorViews.addView(v);
        }

        // The adapter is given mAdViews itself, so its pages are the ImageView instances built
        // above.
        mViewPager.setAdapter(new AdPagerAdapter(mAdViews));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the loop position in step with the page actually shown, whether the change
                // came from a swipe or from setAdIndexSelected.
                mCurrentPos = position;
                setAdIndexSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addView(mViewPager);

        //添加圆点指示器
        LayoutParams indicatorViewLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorViewLayoutParam.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicatorViewLayoutParam.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        indicatorViewLayoutParam.bottomMargin = 30;
        indicatorViewLayoutParam.rightMargin = 48;
        addView(mIndicatorViews, indicatorViewLayoutParam);

        // Rotation only starts with two or more items; the pre-increment makes the first tick move
        // to page 1 instead of reselecting page 0.
        if (mHandler != null && adInfoList.size() > 1) {
            mCurrentPos++;
            Message msg = Message.obtain();
            msg.what = MSG_LOOP;
            mHandler.sendMessageDelayed(msg, mLoopInterval);
        }
    }

    /**
     * Moves the ViewPager to position, then repaints every dot, giving the selected resource only
     * to the dot at that same index.
     */
    private void setAdIndexSelected(int position) {
        mViewPager.setCurrentItem(position);
        //indicator 选中效果改变
        for (int i = 0; i < mIndicatorViews.getChildCount(); i++) {
            View view = mIndicatorViews.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                if (i == position) {
                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), mSelectedIndicatorRes));
                } else {
                    iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), mUnSelectedIndicatorRes));
                }
            }
        }
    }

    /**
     * 开始轮播
     */
    public void startLoop(){
        mIsStopLoop = false; //开启轮播
        // Only acts after stopLoop. Removing queued MSG_LOOP messages first keeps a pending
        // message from the old chain from running a second chain beside the new one.
        if(!mIsStartLoop) {
            mHandler.removeMessages(MSG_LOOP);
            Message msg = Message.obtain();
            msg.what = MSG_LOOP;//开启轮播标志
            mHandler.sendMessageDelayed(msg, mLoopInterval);

            mIsStartLoop = true;
        }
    }

    /**
     * 停止轮播
     */
    public void stopLoop(){
        // Queued messages are left in place: a pending tick still shows its page once, then the
        // handler sees the flag and schedules no more.
        mIsStopLoop = true; //暂停轮播
        mIsStartLoop = false; //未开启轮播
    }

    /**
     * Serves the prebuilt ImageViews directly. instantiateItem adds the view at position and
     * returns it as the page key, isViewFromObject compares by identity, and destroyItem removes
     * it again, so the same views are reattached and not recreated.
     */
    public static class AdPagerAdapter extends PagerAdapter {
        List<ImageView> sAdViews;

        public AdPagerAdapter(List<ImageView> adViews) {
            sAdViews = adViews;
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

    /**
     * Supplied by the caller to load the image at url into the given view.
     */
    public interface IImageLoader {
        void displayImage(String url, ImageView imageView);
    }

    /**
     * Receives the tapped page view, its item url and its index.
     */
    public interface OnItemClickListener{
        void itemClick(View view, String url, int position);
    }

    public static class AdInfo {
        public String desc;
        public String url;
    }
}
