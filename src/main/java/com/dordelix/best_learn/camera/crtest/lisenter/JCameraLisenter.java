/*
 * Callback contract receiving a captured Bitmap, a recording url with its first frame, or quit.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

import android.graphics.Bitmap;

public interface JCameraLisenter {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
