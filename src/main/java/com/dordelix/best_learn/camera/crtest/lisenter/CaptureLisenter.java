/*
 * Callback contract for photo and recording events; durations arrive as long, zoom as float.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

public interface CaptureLisenter {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
