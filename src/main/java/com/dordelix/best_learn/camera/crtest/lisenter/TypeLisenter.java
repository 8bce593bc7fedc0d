/*
 * Two-method callback contract that lets a caller signal cancel or confirm without arguments.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

public interface TypeLisenter {
    void cancel();

    void confirm();
}
