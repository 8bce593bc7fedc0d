/*
 * Fills a looping banner pager with images from URL strings and attaches an icon hint view that
 * uses the selected and default banner drawables. BannerAdapter serves one full-size, stretched
 * ImageView per page. With a null list it reports one page showing a built-in banner image, so the
 * banner still has a placeholder page before data arrives.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.widget.banner.IconHintView;
import com.dordelix.best_learn.widget.banner.LoopPagerAdapter;
import com.dordelix.best_learn.widget.banner.RollPagerView;

import java.util.List;

public class YXHCommonUtils {
    public static void initBannerData(RollPagerView mBannerView,Context mContext,List<String> mBannerList) {
        mBannerView.setAdapter(new BannerAdapter(mBannerView,mBannerList,mContext));
        mBannerView.setHintView(new IconHintView(mContext, R.drawable.banner_selected, R.drawable.banner_default));
    }
    public static class BannerAdapter extends LoopPagerAdapter {

        private List<String> mBannerListData;
        private Context mContext;

        public BannerAdapter(RollPagerView viewPager,List<String> mBannerList,Context mContext) {
            super(viewPager);
            this.mBannerListData=mBannerList;
            this.mContext=mContext;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A null list gives the placeholder drawable. Otherwise ImageLoader loads the URL at
            // this position into the view asynchronously.
            if (mBannerListData==null) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.banner_image));
            }else{
                ImageLoader.getInstance().displayImage(mBannerListData.get(position), view);
            }
            return view;
        }
        @Override
        public int getRealCount() {
            // An empty but non-null list gives zero pages, while null gives one.
            return mBannerListData==null ? 1 : mBannerListData.size();
        }
    }
}
