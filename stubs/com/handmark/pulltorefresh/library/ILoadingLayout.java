/*
 * Replacement for the PullToRefresh library's ILoadingLayout: the texts of a pull header or footer.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
