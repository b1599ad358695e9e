// Stand-in for the handmark pull-to-refresh library (not served): the labels of the loading
// layouts, as PullToRefreshBase.getLoadingLayoutProxy hands them out.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** The text shown once the pull has gone far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);
}
