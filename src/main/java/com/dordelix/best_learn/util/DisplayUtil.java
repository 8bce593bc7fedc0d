/*
 * Reports the default display's width and height in pixels. Both public getters look up the window
 * manager through one shared static cache.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.view.WindowManager;

public class DisplayUtil {
    /**
     * Filled on the first call and then reused for every later call, whatever context is passed.
     */
    private static WindowManager mWindowManager;

    public static int getMobileWidth(Context mContext)
    {
        WindowManager mWm = getWindowManager(mContext);
        int mWidth = mWm.getDefaultDisplay().getWidth();

        mWm.getDefaultDisplay().getHeight();

        return mWidth;
    }

    public static int getMobileHeight(Context mContext)
    {
        WindowManager mWm = getWindowManager(mContext);
        mWm.getDefaultDisplay().getWidth();

        int mHeight = mWm.getDefaultDisplay().getHeight();

        return mHeight;
    }

    private static WindowManager getWindowManager(Context mContext)
    {
        if(mWindowManager==null)
        {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
}
