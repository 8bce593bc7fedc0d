/*
 * Callback contract that reports a general error and an audio-permission error separately.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

public interface ErrorLisenter {
    void onError();
    void AudioPermissionError();
}
