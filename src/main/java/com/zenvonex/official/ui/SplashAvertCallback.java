/*
 * Handles the splash advert request. On success it parses the body into an AvertList and, if the
 * server reports code 1 with at least one result, saves the first advert through the basic
 * UserManager. Failures and parse exceptions are only logged or printed, and nothing is saved.
 */
package com.zenvonex.official.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.official.entity.AvertList;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;

class SplashAvertCallback implements HttpResponseListener {

    final SplashActivity splashActivity;

    SplashAvertCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getAvert sucess>>>>>>" + response.body);
        try {
            AvertList avertList = JSON.parseObject(response.body, AvertList.class);
            // All four checks must pass. A null list, any code other than 1, or an empty result
            // list skips the save, so any advert saved earlier stays as it was.
            if (avertList != null && avertList.code == 1 && avertList.results != null
                    && avertList.results.size() > 0) {
                // Only the first entry is kept; with three results, only results.get(0) is saved.
                AvertInfo info = avertList.results.get(0);
                UserManager.saveSplashAvert(splashActivity.getApplicationContext(), info);
            }
        } catch (Exception e) {
            // Parse errors are printed here and nothing is saved.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("getAvert onHttpFailed>>>>>>" + error.getMessage());

    }
}
