package com.dordelix.best_learn.viewpagerindicator;

/**
 * An adapter which supplies an icon for each of its pages.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Number of pages; an icon is asked for each index from 0 up to one less than this count.
     */
    int getCount();
}
