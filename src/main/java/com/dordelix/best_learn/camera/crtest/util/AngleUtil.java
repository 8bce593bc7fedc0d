/*
 * Maps x and y sensor readings to a rotation of 0, 90, 180 or 270 degrees; the axis with the
 * larger magnitude decides, and small readings give 0.
 */
package com.dordelix.best_learn.camera.crtest.util;

public class AngleUtil {

    public static int getSensorAngle(float x, float y) {
        int result;

        // For example, x=9 and y=1 gives 270 because x dominates and exceeds 4; x=-2 and y=1 gives
        // 0.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                result = 270;
            } else if (x < -4) {
                result = 90;
            } else
                result = 0;
        } else {
            if (y > 7) {
                result = 0;
            } else if (y < -7) {
                result = 180;
            } else
                result = 0;
        }
        return result;
    }

}
