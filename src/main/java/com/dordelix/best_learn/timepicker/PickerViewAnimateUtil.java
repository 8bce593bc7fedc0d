/*
 * Picks slide-in or slide-out animation resources according to gravity.
 */
package com.dordelix.best_learn.timepicker;

import android.view.Gravity;

import com.dordelix.best_learn.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取Pickerview进入和退出的动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // Every gravity except Gravity.BOTTOM gives INVALID, -1, instead of a resource id.
        return INVALID;
    }
}
