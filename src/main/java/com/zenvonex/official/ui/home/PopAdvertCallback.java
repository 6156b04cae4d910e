/*
 * Handles a reply that may carry pop-up adverts. The text is parsed into PopAdvertList. On code 1,
 * with at least one result and the fragment still added, the first advert is shown in the
 * fragment's AdvertDialog, which is created once and then reused. Parse errors are caught and
 * printed; failures are only logged.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.PopAdvertList;
import com.zenvonex.official.view.AdvertDialog;

/**
 * 上传设备信息的返回：有弹窗广告时以对话框显示第一条
 */
class PopAdvertCallback implements ResultCallback {
    final HomeFragmentNew fragment;

    PopAdvertCallback(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getPopAdvert sucess>>>>>>" + response.text);
        try {
            PopAdvertList data = JSON.parseObject(response.text, PopAdvertList.class);
            // isAdded keeps a dialog from being built for a detached fragment; any results after
            // index 0 are ignored.
            if (data != null && data.code == 1 && data.results != null && data.results.size() > 0
                    && fragment.isAdded()) {
                // Created lazily and stored on the fragment, so later replies reuse the same
                // dialog.
                if (fragment.advertDialog == null) {
                    fragment.advertDialog = new AdvertDialog(fragment.context);
                }
                fragment.advertDialog.showDialog(data.results.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getPopAdvert onHttpFailed>>>>>>" + error.getMessage());
    }
}
