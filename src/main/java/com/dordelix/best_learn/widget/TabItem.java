/*
 * A plain data holder for one tab: the icon resource ids for the normal and selected states, a
 * label resource id, and the normal and selected label colours. The two-argument constructor
 * leaves the selected icon and both colours at 0.
 */
package com.dordelix.best_learn.widget;

public class TabItem {
    public int imageResId;
    public int imageSeletedResId;
    public int lableNormalColor;
    public int lableResId;
    public int lableSelectedColor;

    public TabItem(int imageResId, int imageSeletedResId,
                   int lableResId, int lableNormalColor, int lableSelectedColor) {
        this.imageResId = imageResId;
        this.imageSeletedResId = imageSeletedResId;
        this.lableNormalColor = lableNormalColor;
        this.lableResId = lableResId;
        this.lableSelectedColor = lableSelectedColor;
    }

    public TabItem(int imageResId, int lableResId) {
        this.imageResId = imageResId;
        this.lableResId = lableResId;
    }
}
