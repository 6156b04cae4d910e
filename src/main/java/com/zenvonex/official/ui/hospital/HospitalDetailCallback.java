/*
 * Handles the hospital detail reply for HospitalDetailActivity according to the code in the parsed
 * result. Code 1 shows the first result and dismisses the dialog. Code 2 calls the activity's
 * getSessionId instead. Any other code dismisses the dialog with the server's message. Empty text
 * or a parse exception falls through to the generic failure message.
 */
package com.zenvonex.official.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalDetailResult;

class HospitalDetailCallback implements ResultCallback {

    final HospitalDetailActivity owner;

    HospitalDetailCallback(HospitalDetailActivity owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(NetResponse response){
        LogUtils.e("getHospitalDetail onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                HospitalDetailResult result = JSON.parseObject(response.text, HospitalDetailResult.class);
                // Each case returns, so the failure message below is reached only from empty text
                // or the catch block.
                switch (result.code) {
                    case 1:
                        owner.showHospitalInfo(result.results.get(0));
                        owner.dismissDialog();
                        return;
                    case 2:
                        // The dialog is left showing on this path.
                        owner.getSessionId();
                        return;
                    default:
                        owner.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        owner.dismissDialog(owner.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error){
        LogUtils.e("getHospitalDetail onFailed: ");
        owner.dismissDialog();
        ToastUtil.showNetError(owner.getApplicationContext(), error);
    }
}
