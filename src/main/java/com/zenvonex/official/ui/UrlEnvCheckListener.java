/*
 * Saves the selected server environment as a numeric URL config whenever the checked radio button
 * in the URL settings screen changes, then marks the URL provider as changed.
 */
package com.zenvonex.official.ui;

import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;

class UrlEnvCheckListener implements RadioGroup.OnCheckedChangeListener {

    final UrlSettingActivity urlSettingActivity;

    UrlEnvCheckListener(UrlSettingActivity urlSettingActivity) {
        this.urlSettingActivity = urlSettingActivity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping: rbUat to 2, rbUatNew to 3, rbPre to 4, rbRelease to 5. Any other id, including
        // the -1 that a cleared group reports, saves 1.
        switch (checkedId) {
            case R.id.rbUat:
                UserManager.saveUrlConfig(urlSettingActivity.getApplicationContext(), 2);
                break;
            case R.id.rbUatNew:
                UserManager.saveUrlConfig(urlSettingActivity.getApplicationContext(), 3);
                break;
            case R.id.rbPre:
                UserManager.saveUrlConfig(urlSettingActivity.getApplicationContext(), 4);
                break;
            case R.id.rbRelease:
                UserManager.saveUrlConfig(urlSettingActivity.getApplicationContext(), 5);
                break;
            default:
                UserManager.saveUrlConfig(urlSettingActivity.getApplicationContext(), 1);
                break;
        }
        // This runs after every branch, including the default, so the provider is flagged
        // whichever id arrived.
        UrlProvider.getInstance().setChangeUrl(true);
    }
}
