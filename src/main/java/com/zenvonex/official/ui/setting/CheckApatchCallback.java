/*
 * Handles the reply to ApatchManager.checkApatch: parses the JSON and, when code is 1 and results
 * is non-empty, copies the first entry's URL and MD5 into the manager and starts the download.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.CheckApatch;
import com.zenvonex.official.entity.CheckApatchResults;

class CheckApatchCallback implements ResultCallback {
    final ApatchManager manager;

    CheckApatchCallback(ApatchManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("ApatchManager.checkApatch sucess>>>>>>" + response.text);

        // A null activity means ApatchManager.finish already ran, so the response is ignored.
        if (manager.activity == null) {
            return;
        }

        try {
            CheckApatch checkApatch = JSON.parseObject(response.text, CheckApatch.class);
            if (checkApatch != null) {
                if (checkApatch.code == 1) {
                    // Only the first result is used; a missing or empty list means no patch, and
                    // nothing further happens.
                    if(checkApatch.results != null && checkApatch.results.size() >0){
                        CheckApatchResults results = checkApatch.results.get(0);
                        manager.patchUrl =results.appPatchUrl;
                        manager.patchMd5 = results.appPatchMd5;

                        LogUtils.d(">>>>>>>>>will do downloadApatch");
                        manager.downloadApatch();
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures and exceptions from downloadApatch end here and are only printed; no
            // retry follows.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("ApatchManager.checkApatch onHttpFailed>>>>>>" + error.getMessage());
    }
}
