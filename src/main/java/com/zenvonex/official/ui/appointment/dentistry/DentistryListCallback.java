package com.zenvonex.official.ui.appointment.dentistry;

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
 * 齿科产品列表返回：code 1 时替换列表内容并刷新，其它 code 显示服务器消息。
 */
class DentistryListCallback implements AuthCodeListener {

    final DentistryProductListFragment fragment;

    DentistryListCallback(DentistryProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getDentistryList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                DentistryListResult result = JSON.parseObject(response.body, DentistryListResult.class);
                if (result != null) {
                    if (result.code == 1) {
                        // The adapter holds this list, so it is refilled in place.
                        fragment.dentistryInfos.clear();
                        if (result.results != null) {
                            fragment.dentistryInfos.addAll(result.results);
                        }
                        fragment.adapter.notifyDataSetChanged();
                        fragment.dismissProgressDialog();
                    } else {
                        fragment.showMessage(result.message);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getDentistryList onFailed >>>>> " + error.toString());
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);
    }
}
