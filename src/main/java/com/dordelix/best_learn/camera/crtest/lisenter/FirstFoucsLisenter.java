/*
 * Single-method callback contract with no arguments, signalled through onFouce.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

public interface FirstFoucsLisenter {
    void onFouce();
}
