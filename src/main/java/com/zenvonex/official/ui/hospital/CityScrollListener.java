/*
 * Shows or hides CityActivityFragment's realFilterLayout on each scroll by comparing the in-list
 * filterLayout's window position with the list's top.
 */
package com.zenvonex.official.ui.hospital;

import android.view.View;
import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {

    final CityActivityFragment owner;

    CityScrollListener(CityActivityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

        if (owner.filterLayout != null) {
            int[] location = new int[2];
            owner.filterLayout.getLocationInWindow(location);

            int[] listViewLocation = new int[2];
            owner.listView.getLocationInWindow(listViewLocation);
            // Hidden while filterLayout is at or below the list's top and the first visible row is
            // no later than startPage. For example, filterLayout at y 420 and the list at y 300
            // give 120, so it stays hidden until the filter crosses the top or the rows move past
            // startPage.
            if (location[1] - listViewLocation[1] >= 0 && firstVisibleItem <= owner.startPage) {
                owner.realFilterLayout.setVisibility(View.GONE);
            } else {
                owner.realFilterLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
