package com.dordelix.best_learn.widget;

/**
 * Receives progress updates together with the maximum, so a listener can work out the fraction
 * done.
 */
public interface OnProgressBarListener {

    /**
     * Notification that the progress level has changed.
     *
     * @param progress The current progress level.
     * @param max      The maximum progress level.
     */
    public void onProgressChange(int progress, int max);
}
