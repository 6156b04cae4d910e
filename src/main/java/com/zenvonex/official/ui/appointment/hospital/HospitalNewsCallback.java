/*
 * Applies the reply to a news page request to the owning HospitalComboListActivity, reading and
 * changing its fields directly. With code 1 the first result's page records go to setNewsData, or
 * handleNewsLoadFailed is called if there are none, and a pending scroll is carried out. Every
 * path stops the list's load-more state or closes the dialog, and failed replies roll pageNumber
 * back.
 */
package com.zenvonex.official.ui.appointment.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalNewsResult;

class HospitalNewsCallback implements ResultCallback {

    final HospitalComboListActivity activity;

    HospitalNewsCallback(HospitalComboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalNews onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                HospitalNewsResult result = JSON.parseObject(response.text, HospitalNewsResult.class);
                if (null != result) {
                    switch (result.code) {
                        case 1:
                            // 确定得到数据
                            if (null != result.results && result.results.size() > 0 && null != result.results.get(0).pageRecord && result.results.get(0).pageRecord.size() > 0) {
                                activity.setNewsData(result.results.get(0).pageRecord);
                            } else {
                                activity.handleNewsLoadFailed();
                            }
                            // The flag is cleared before the scroll so it runs once; the offset is
                            // stickyMargin converted from dip to pixels.
                            if(activity.scrollPending){
                                activity.scrollPending = false;
                                activity.smoothListView.smoothScrollToPositionFromTop(activity.filterPosition, DeviceInfo.dip2px(activity, activity.stickyMargin));
                            }
                            activity.dismissDialog();
                            break;

                        default:
                            // A failed page is rolled back by one but never below the first page:
                            // 3 becomes 2, while 1 stays 1.
                            if (activity.pageNumber != 1) {
                                activity.pageNumber--;
                            }
                            activity.dismissDialog(result.message);
                            break;
                    }
                    activity.smoothListView.stopLoadMore();
                    // Returning skips the fallback below, which runs only for an empty body, a
                    // null parse or a thrown exception.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activity.pageNumber != 1) {
            activity.pageNumber--;
        }
        activity.smoothListView.stopLoadMore();
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getProductList onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        // Transport errors pass a null list through the three-argument overload and leave
        // pageNumber unchanged.
        activity.setNewsData(null, true, 0);
    }

}
