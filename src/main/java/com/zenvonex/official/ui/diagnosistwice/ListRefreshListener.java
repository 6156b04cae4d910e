/*
 * Reacts to pull gestures on the list. Pull-up sets isRefreshing false, advances pageIndex and
 * requests that page; pull-down only resets both fields and sends no request, and
 * DiagnosisListActivity switches pull-down off.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 拉动刷新监听器
 */
class ListRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
	final DiagnosisListActivity activity;

    ListRefreshListener(DiagnosisListActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	LogUtils.e("onPullDownToRefresh >>>>>>>>>> ");
    	activity.isRefreshing=true;
    	activity.pageIndex = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    	LogUtils.e("onPullUpToRefresh >>>>>>>>>> ");
    	activity.isRefreshing=false;
    	// E.g. from page 2 this asks for page 3; on a failure or an empty page the activity steps
    	// it back to 2.
    	activity.pageIndex++;
    	activity.getList();
    }
    
    
}
