/*
 * Lets the layout ask its content whether a pull down or a pull up may start right now.
 */
package com.solreren.didipark.ui.gui;

/**
 * The content of a PullToRefreshLayout: says whether it is at its top (a pull down may start) or
 * at its end (a pull up may start).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
