/*
 * Saves a server-environment number whenever the URL radio selection changes, then raises the
 * change-URL flag on both UrlManager and UrlProvider.
 */
package com.zenvonex.official.ui;

import android.widget.RadioGroup;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.R;
import com.zenvonex.official.config.UrlProvider;

/**
 * Holds the settings activity only to get its application context for saving.
 */
class UrlRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final UrlSettingActivity activity;

    UrlRadioCheckedListener(UrlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Id to number: rbPrivate 2, rbUat 3, rbPre 4, rbRelease 5. Any other id, including -1
        // from a cleared group, saves 1.
        switch (checkedId) {
            case R.id.rbPrivate:
                UserManager.saveUrlConfig(activity.getApplicationContext(),
                        2);
                break;
            case R.id.rbUat:
                UserManager.saveUrlConfig(activity.getApplicationContext(),
                        3);
                break;
            case R.id.rbPre:
                UserManager.saveUrlConfig(activity.getApplicationContext(),
                        4);
                break;
            case R.id.rbRelease:
                UserManager.saveUrlConfig(activity.getApplicationContext(),
                        5);
                break;
            default:
                UserManager.saveUrlConfig(activity.getApplicationContext(),
                        1);
                break;
        }
        // Both flags are set after every save, whichever branch ran.
        UrlManager.getInstance().setChangeUrl(true);
        UrlProvider.getInstance().setChangeUrl(true);
    }
}
