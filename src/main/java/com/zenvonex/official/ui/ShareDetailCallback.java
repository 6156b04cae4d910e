/*
 * Handles the share detail response for AdvertH5Activity. Code 1 closes the dialog and, when a
 * result exists, builds the share link and calls activity.share. Code 2 asks the activity for a
 * session id, code 3 sends the user to login, and any other code closes the dialog with the server
 * message. An empty body, a parse error or an HTTP failure closes the dialog with the generic
 * failure text.
 */
package com.zenvonex.official.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ShareDetailInfo;
import com.zenvonex.official.entity.ShareDetailList;

class ShareDetailCallback implements ResultCallback {
    final AdvertH5Activity activity;

    ShareDetailCallback(AdvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getShareDetail sucess>>>>>>" + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ShareDetailList shareDetailList = JSON.parseObject(response.text,
                        ShareDetailList.class);
                // Every code path inside the switch returns, so only an empty body, a null parse
                // result or an exception reaches the generic failure message at the end.
                if (shareDetailList != null) {
                    switch (shareDetailList.code) {
                        case 1:
                            activity.dismissDialog();
                            // With code 1 but no results, the dialog is still closed and nothing
                            // is shared.
                            if (shareDetailList.results != null
                                    && shareDetailList.results.size() > 0) {
                                ShareDetailInfo shareDetailInfo = shareDetailList.results
                                        .get(0);
                                // The link is shareBaseUrl + shareCode + "/zenvonex", so a
                                // shareCode of abc gives a link ending in abc/zenvonex.
                                String shareUrl = UrlManager.getInstance().getBaseUrl()
                                        .shareBaseUrl
                                        + shareDetailInfo.shareCode
                                        + "/zenvonex";
                                LogUtils.d("getShareDetail shareUrl>>>>>>" + shareUrl);
                                activity.share(
                                        shareDetailInfo.shareTitle,
                                        shareDetailInfo.shareImg,
                                        shareUrl,
                                        shareDetailInfo.shareDesc);
                            }
                            return;
                        case 2:
                            // Codes 2 and 3 return without calling dismissDialog in this callback.
                            activity.getSessionId();
                            return;
                        case 3:
                            activity.gotoLogin();
                            return;
                        default:
                            activity.dismissDialog(shareDetailList.message);
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getShareDetail onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
