package com.zenvonex.official.ui.hospital;

import android.view.View;
import android.widget.AbsListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.view.selling.SmoothListView;

/**
 * 列表滚动监听
 */

class HospitalScrollListener implements SmoothListView.SmoothScrollListener {

    final HospitalListFragment fragment;

    HospitalScrollListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSmoothScrolling(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e("onScroll====>>>"+firstVisibleItem);
        // The floating filter bar appears once the first visible item is past index 0 and hides
        // again at the top. Visibility changes only on a transition, so tagsLocked tracks it.
        if(firstVisibleItem>=1){
            if(fragment.tableDown.getVisibility()==View.GONE){
                fragment.tagsLocked=true;
                fragment.tableDown.setVisibility(View.VISIBLE);
            }
        }else{
            if(fragment.tableDown.getVisibility()==View.VISIBLE){
                fragment.tagsLocked=false;
                fragment.tableDown.setVisibility(View.GONE);
            }
        }
    }
}
