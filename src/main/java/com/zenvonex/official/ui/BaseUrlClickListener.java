/*
 * Click handler that writes the serviceUrl of UrlManager's current base URL into the settings
 * activity's tvShow text view.
 */
package com.zenvonex.official.ui;

import android.view.View;

import com.zenvonex.basic.config.UrlManager;

class BaseUrlClickListener implements View.OnClickListener {

    final UrlSettingActivity activity;

    BaseUrlClickListener(UrlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tvShow.setText(UrlManager.getInstance().getBaseUrl().serviceUrl);
    }
}
