// Stand-in for the pull-to-refresh library's state type (outside library, not served here).
package com.scwang.smart.refresh.layout.constant;

/**
 * This stub has nine states; the library's RefreshState also has cancelled, released and two-level
 * states, which this stub never gives.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
