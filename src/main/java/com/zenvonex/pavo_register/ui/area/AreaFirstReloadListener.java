/*
 * Calls the activity's getAreaList when the loading overlay asks for a reload, using the activity
 * it was built with.
 */
package com.zenvonex.pavo_register.ui.area;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/**
 * 重新加载监听
 */
class AreaFirstReloadListener implements LoadingLayout.LoadingListener {

    final AreaFirstActivity activity;

    AreaFirstReloadListener(AreaFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.getAreaList();
    }

}
