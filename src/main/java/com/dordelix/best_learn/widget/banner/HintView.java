package com.dordelix.best_learn.widget.banner;

/**
 * Page indicator for the banner; pages counted by sumPages.
 */
public interface HintView {
    /**
     * 初始化HintView
     * @param sumPages 页数
     * @param currentPage 当前页
     */
    void initView(int sumPages, int currentPage);
    /**
     * 设置现在第几页
     * @param currentPage
     */
    void setCurrent(int currentPage);
}
