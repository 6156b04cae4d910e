/*
 * Fills a read-only OrderEvaluateView with an evaluation that was already submitted. On a code of
 * 1 with at least one result, it takes the first result and redraws its star level. It then splits
 * the tags into banner pages of up to six, sizing or hiding the banner, and shows the written text
 * or hides the text area. Any other code shows the server message; parse errors are only printed.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CheckEvaluateInfo;
import com.zenvonex.official.entity.CheckEvaluateResult;

import java.util.ArrayList;

class GetEvaluateCallback implements ResultCallback {

    final OrderEvaluateView owner;

    GetEvaluateCallback(OrderEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getEvaluate onSuccess >>>>> " + response.text);

        // An empty body ends here with no toast and leaves the view as initView built it.
        if (StringUtils.isEmpty(response.text))
            return;

        try {
            CheckEvaluateResult result = JSON.parseObject(response.text, CheckEvaluateResult.class);
            switch (result.code) {
                case 1:
                    if (result.results != null && result.results.size() > 0) {
                        CheckEvaluateInfo info = result.results.get(0);
                        // starLevel goes straight to setStarNum, which only reacts to the strings
                        // "1" to "5".
                        owner.setStarNum(info.starLevel);
                        if (info.tags.size() > 0) {
                            // Pages are cut six at a time. The loop runs while i < size / 6.0, and
                            // each page takes 6 tags or the remainder size % 6. With 8 tags: i = 0
                            // takes 6, and i = 1 takes 8 % 6 = 2. Rows are appended without
                            // clearing tagRows; getEvaluate is only called from setupReadOnly,
                            // once per view.
                            for (int i = 0; i < info.tags.size() / 6.0; i++) {
                                ArrayList<String> tagArrayList = new ArrayList<>();
                                for (int j = 0; j < (info.tags.size() - i * 6 >= 6 ? 6 : info.tags.size() % 6); j++) {
                                    tagArrayList.add(info.tags.get(i * 6 + j));
                                }
                                owner.tagRows.add(tagArrayList);
                            }
                            // A single page needs no page dots, and the banner is shrunk to fit:
                            // up to 2 tags take 40dp, up to 4 take 83dp, and 5 or 6 take 125dp.
                            // More than six tags keep the layout's height.
                            if (info.tags.size() <= 6) {
                                owner.tagBanner.setPointViewVisible(false);
                                // 按标签行数调整高度
                                if (info.tags.size() <= 2) {
                                    owner.tagBanner.getLayoutParams().height = DeviceInfo.dp2px(owner.context, 40);
                                } else if (info.tags.size() <= 4) {
                                    owner.tagBanner.getLayoutParams().height = DeviceInfo.dp2px(owner.context, 83);
                                } else {
                                    owner.tagBanner.getLayoutParams().height = DeviceInfo.dp2px(owner.context, 125);
                                }
                            }
                            owner.tagBanner.notifyDataSetChanged();
                        } else {
                            // No tags at all removes the banner from the layout.
                            owner.tagBanner.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(info.textEvaluation)) {
                            owner.editTextLayout.setVisibility(View.GONE);
                        } else {
                            owner.editText.setText(info.textEvaluation);
                        }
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
        LogUtils.e("getEvaluate onFailed >>>>> ");
        ToastUtil.showNetError(owner.context, error);
    }
}
