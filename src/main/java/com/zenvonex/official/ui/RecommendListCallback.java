/*
 * Response listener for the recommend-list request. A success logs the raw body and parses it into
 * a RecommendProductResult when the body is not empty. A failure only logs a fixed message.
 */
package com.zenvonex.official.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.RecommendProductResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class RecommendListCallback implements HttpResponseListener {

    final TestActivity testActivity;

    RecommendListCallback(TestActivity testActivity) {
        this.testActivity = testActivity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getRecommendList onSuccess :" + response.body);
        // An empty or null body skips parsing, so only the log line runs.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                // fastjson maps the JSON fields onto RecommendProductResult by name.
                RecommendProductResult result = JSON.parseObject(response.body,
                        RecommendProductResult.class);
                if (result != null) {
                    int code = result.code;
                }
            } catch (Exception e) {
                // A malformed body makes parseObject throw; it is caught and printed here, so the
                // exception never reaches the network layer.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getRecommendList onFailed :");
    }
}
