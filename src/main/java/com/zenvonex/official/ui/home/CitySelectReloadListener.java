/*
 * Lets the city screen's loading layout retry the city list request through the activity.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class CitySelectReloadListener implements LoadingLayout.LoadingListener {
    final CitySelectActivity activity;

    CitySelectReloadListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Retry from the loading layout calls requestCityList again.
     */
    @Override
    public void onReload() {
        activity.requestCityList();
    }
}
