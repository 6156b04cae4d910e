/*
 * Parses the hot tag response with fastjson, stores it in the fragment's hotTags, and redraws the
 * matching header. Layout type 5 keeps at most eight tags and type 0 keeps all of them.
 */
package com.zenvonex.official.ui.selling;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HotQuickTagListResult;

class HotTagCallback implements ResultCallback {
    final GeneListFragmentNew fragment;
    HotTagCallback(GeneListFragmentNew f){
        fragment=f;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHotTag sucess====>>>" + response.text);
        try {
            HotQuickTagListResult results = JSON.parseObject(response.text,HotQuickTagListResult.class);
            LogUtils.d("333getHotTag sucess>>>>>>" + results.results.size());
            // A null or empty result leaves the current tags, including the type 5 placeholders,
            // unchanged.
            if (results.results != null && !results.results.isEmpty()) {
                if (fragment.layoutType== 5) {
                    // Up to 8 results replace the list reference, which drops the placeholders.
                    // More than 8 clear the existing list in place and copy in the first 8, so 12
                    // results keep indices 0 to 7.
                    if (results.results.size() <= 8) {
                        fragment.hotTags = results.results;
                    } else {
                        // 先移除占位的假数据，只保留前8个热门标签
                        fragment.hotTags.clear();
                        for (int i = 0; i < 8; i++)
                            fragment.hotTags.add(results.results.get(i));
                    }
                    LogUtils.d("444getHotTag sucess>>>>>>" + fragment.hotTags.size());
                    fragment.hotTagView.setData(fragment.hotTags);
                }else if(fragment.layoutType== 0){
                    // Type 0 keeps every result; all other layout types ignore the response.
                    fragment.hotTags = results.results;
                    fragment.quickTagView.setData(fragment.hotTags);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Failures are only logged. Placeholders or the empty list stay, so the next load or
        // refresh asks again.
        LogUtils.e("getHotTag onFailed====>>>" + error.toString());
    }
}
