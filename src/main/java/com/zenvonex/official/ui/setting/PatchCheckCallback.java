/*
 * Receives the reply to PatchManager's patch check and starts a download when a patch is offered.
 * A body parsed as CheckApatch with code 1 and a non-empty results list supplies a URL and an MD5.
 * These are stored on the manager before downloadPatch reads them. Any other reply, a parse
 * exception or a network failure only writes a log entry.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.CheckApatch;
import com.zenvonex.official.entity.CheckApatchResults;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

/**
 * PatchCheckCallback -- 检查Patch回调
 */

class  PatchCheckCallback implements HttpResponseListener {

    final PatchManager manager;

    PatchCheckCallback(PatchManager mgr) {
         manager = mgr;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("ApatchManager.checkApatch sucess>>>>>>" + response.body);

        // PatchManager.finish sets activity to null, so a reply that arrives after cleanup is
        // ignored.
        if (manager.activity != null) {
            CheckApatch cpResult = null;
            try {
                cpResult = JSON.parseObject(response.body,CheckApatch.class);
                if (cpResult != null && cpResult.code == 1) {
                    // Only the first entry is used; any later entries are ignored.
                    if (cpResult.results != null && cpResult.results.size() > 0) {
                        CheckApatchResults result = cpResult.results.get(0);
                        manager.patchUrl = result.appPatchUrl;
                        manager.patchMd5 = result.appPatchMd5;

                        LeafLogger.debug(">>>>>>>>>will do downloadApatch");


                        manager.downloadPatch();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError statusCode) {
        LeafLogger.debug("ApatchManager.checkApatch onHttpFailed>>>>>>" + statusCode.getMessage());
    }
}
