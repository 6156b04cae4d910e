package com.zenvonex.official.ui.appointment.product.chike;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryListResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.AuthCodeListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 齿科产品列表返回：code 1 时替换列表内容并刷新，2 重新获取会话，3 去登录，其它 code 显示服务器消息。
 */
class DentistryListCallback implements AuthCodeListener {

    final DentistryProductListActivity activity;

    DentistryListCallback(DentistryProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getDentistryList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                DentistryListResult result = JSON.parseObject(response.body, DentistryListResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            // The adapter holds this list, so it is refilled in place.
                            activity.dentistryInfos.clear();
                            if (result.results != null) {
                                activity.dentistryInfos.addAll(result.results);
                            }
                            activity.dentistryAdapter.notifyDataSetChanged();
                            activity.dismissDialog();
                            return;
                        case 2:
                            activity.getSessionId();
                            return;
                        case 3:
                            activity.gotoLogin();
                            return;
                        default:
                            activity.dismissDialog(result.message);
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
        LeafLogger.error("getDentistryList onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
