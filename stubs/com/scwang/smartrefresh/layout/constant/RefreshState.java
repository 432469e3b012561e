/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built
 * on the support library): the states a pull goes through, as the header and footer see them.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, PullUpCanceled, ReleaseToLoad, LoadReleased, Loading, LoadFinish,
    /**
     * The library also has TwoLevel and TwoLevelFinish, which this stub lacks.
     */
    ReleaseToTwoLevel, TwoLevelReleased;

    /** States of the footer side (pull up, load more). */
    public boolean isFooter() {
        return this == PullUpToLoad || this == PullUpCanceled || this == ReleaseToLoad
                || this == LoadReleased || this == Loading || this == LoadFinish;
    }
}
