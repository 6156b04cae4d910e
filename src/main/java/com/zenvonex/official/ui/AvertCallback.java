/*
 * Handles the splash advert list response: with code 1 it stores the first advert through
 * UserManager.saveSplashAvert, and for any other outcome it does nothing beyond logging.
 */
package com.zenvonex.official.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

class AvertCallback implements ResultCallback {

    final SplashActivity activity;

    AvertCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAvert sucess>>>>>>" + response.text);
        try {
            AvertList avert = JSON.parseObject(response.text,
                    AvertList.class);
            // A parse error lands in the catch below; a null result, a code other than 1, or a
            // null or empty results list means nothing is saved.
            if (avert != null) {
                switch (avert.code) {
                    case 1:
                        if (avert.results != null && avert.results.size() > 0) {
                            // Only the first advert of the list is kept.
                            AvertInfo avertInfo = avert.results.get(0);
                            UserManager.saveSplashAvert(activity.getApplicationContext(), avertInfo);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAvert onHttpFailed>>>>>>" + error.getMessage());
    }
}
