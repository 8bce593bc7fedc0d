/*
 * Single-method callback contract with no arguments, signalled through onReturn.
 */
package com.dordelix.best_learn.camera.crtest.lisenter;

public interface ReturnLisenter {
    void onReturn();
}
