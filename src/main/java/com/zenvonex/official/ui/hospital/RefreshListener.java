/*
 * Turns pull gestures on HospitalNewsFragment's list into news requests by setting the fragment's
 * refreshing flag and pageNo before each request.
 */
package com.zenvonex.official.ui.hospital;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HospitalNewsFragment owner;

    RefreshListener(HospitalNewsFragment owner){
        this.owner = owner;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        LogUtils.e("onPullDownToRefresh >>>>> ");
        owner.refreshing = true;
        // Resetting to the first page makes the reply replace the list.
        owner.pageNo = 1;
        owner.requestNews();
        // The banner is requested again only while it is empty, because its callback appends.
        if(owner.bannerList.size() == 0) {
            owner.requestBanner();
        }
    }

    /**
     * 上拉加载 刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        LogUtils.e("onPullUpToRefresh >>>>> ");
        owner.refreshing = false;
        // Raised before the request; HospitalNewsCallback lowers it again if this page fails or
        // comes back empty.
        owner.pageNo++;
        owner.requestNews();
    }
}
