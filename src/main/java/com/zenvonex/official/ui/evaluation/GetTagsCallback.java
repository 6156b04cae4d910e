/*
 * Loads the tag choices for the star level just picked in an editable OrderEvaluateView. A code of
 * 1 clears tagRows and, when tags come back, refills it in pages of up to six. It shows the page
 * dots only when there is more than one page, then refreshes the banner. Other codes show the
 * server message; empty bodies return early and parse errors are only printed.
 */
package com.zenvonex.official.ui.evaluation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.BaseOperateResult;

import java.util.ArrayList;

class GetTagsCallback implements ResultCallback {

    final OrderEvaluateView owner;

    GetTagsCallback(OrderEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getEvaluateTags onSuccess >>>>> " + response.text);

        if (StringUtils.isEmpty(response.text))
            return;

        try {
            BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
            switch (result.code) {
                case 1:
                    // tagRows is cleared again here, so only this reply's pages remain; a code of
                    // 1 with no tags leaves it empty.
                    owner.tagRows.clear();
                    if (result.results != null && result.results.size() > 0) {
                        // 每页最多 6 个标签
                        for (int i = 0; i < result.results.size() / 6.0; i++) {
                            ArrayList<String> tagArrayList = new ArrayList<>();
                            // Page i holds 6 tags, or size % 6 for a last partial page; 7 tags
                            // give pages of 6 and 1.
                            for (int j = 0; j < (result.results.size() - i * 6 >= 6 ? 6 : result.results.size() % 6); j++) {
                                tagArrayList.add(result.results.get(i * 6 + j));
                            }
                            owner.tagRows.add(tagArrayList);
                        }

                        if (result.results.size() <= 6) {
                            owner.tagBanner.setPointViewVisible(false);
                        } else {
                            owner.tagBanner.setPointViewVisible(true);
                        }

                        // tagRows is the list the banner received in initView, so a refresh picks
                        // up the in-place changes.
                        owner.tagBanner.notifyDataSetChanged();
                    }
                    break;
                default:
                    ToastUtil.show(owner.getContext(), result.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getEvaluateTags onFailed >>>>> ");
        ToastUtil.showNetError(owner.context, error);
    }
}
