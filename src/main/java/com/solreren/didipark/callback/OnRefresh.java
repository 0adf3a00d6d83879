/*
 * Callback interface that a pull-to-refresh layout calls with itself, so one listener can serve
 * several layouts and finish the right one.
 */
package com.solreren.didipark.callback;

import com.solreren.didipark.ui.gui.PullToRefreshLayout;

/**
 * The pulls of a PullToRefreshLayout: a pull down past the header asks for a refresh, a pull up
 * past the footer for the next page. The screen answers a load with
 * {@link PullToRefreshLayout#loadmoreFinish(int)}.
 */
public interface OnRefresh {
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
