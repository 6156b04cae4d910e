/*
 * Click handler that puts the base URL currently returned by UrlProvider into the settings
 * activity's text view.
 */
package com.zenvonex.official.ui;

import android.view.View;

import com.zenvonex.official.config.UrlProvider;

class BaseUrlDisplayClickListener implements View.OnClickListener {

    final UrlSettingActivity urlSettingActivity;

    BaseUrlDisplayClickListener(UrlSettingActivity activity) {
        this.urlSettingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        urlSettingActivity.tvShow.setText(UrlProvider.getInstance().getBaseUrl().baseUrl);
    }
}
