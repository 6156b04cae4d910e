/*
 * Decides from list scrolling whether the floating filter bar shows: it measures child views in dp
 * and shows the bar once the first item after the headers reaches stickyOffset. It also finishes a
 * FilterScrollListener tap by opening the saved filter once the bar is visible.
 */
package com.zenvonex.official.ui.selling;

import android.view.View;
import android.widget.AbsListView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.view.selling.SmoothListView;

class ScrollListener implements SmoothListView.SmoothScrollListener {
    final GeneListFragmentNew fragment;

    ScrollListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSmoothScrolling(View view) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // initialized is true only while the list is idle; onScroll then works only if
        // lastPosition is non-negative.
        fragment.initialized = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!fragment.initialized || fragment.lastPosition >= 0) {
            if (fragment.contentView == null) {
                fragment.contentView = fragment.listView.getChildAt(1);
            }
            if (fragment.contentView != null) {
                fragment.lastPosition = DeviceInfo.px2dip(fragment.activity, fragment.contentView.getTop());
                fragment.loadedCount = DeviceInfo.px2dip(fragment.activity, fragment.contentView.getHeight());
            }
            if (fragment.loadingView == null) {
                // Cached once; the child at index listHeaderCount − firstVisibleItem is the first
                // item after the headers, e.g. 3 − 1 = child 2 when one item has scrolled off.
                fragment.loadingView = fragment.listView.getChildAt(fragment.listHeaderCount - firstVisibleItem);
            }
            if (fragment.loadingView != null) {
                fragment.scrollOffset = DeviceInfo.px2dip(fragment.activity, fragment.loadingView.getTop());
            }
            // The bar hides only while that item's top is below stickyOffset dp and at most
            // listHeaderCount items are scrolled off; e.g. a top of 60 dp with offset 45 hides it.
            if (fragment.scrollOffset > fragment.stickyOffset && firstVisibleItem <= fragment.listHeaderCount) {
                fragment.isPaused = false;
                fragment.filterView.setVisibility(View.GONE);
            } else {
                fragment.isPaused = true;
                fragment.filterView.setVisibility(View.VISIBLE);
            }
            if (fragment.isDetached && fragment.isPaused) {
                fragment.isDetached = false;
                fragment.filterView.show(fragment.selectedHotTagIndex);
            }
        }
    }
}
