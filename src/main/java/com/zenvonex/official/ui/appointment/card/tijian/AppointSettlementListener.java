/*
 * Handles the server reply to a settlement request in the card check-up appointment and routes the
 * host activity from it. A non-empty body is parsed as PmedSettlementResult, and its code picks
 * the next step: open the settlement screen, refresh the session, go to login, or show the server
 * message. An empty body, or any exception while parsing or handling, falls through to a generic
 * failure message. A network failure dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.PmedSettlementResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class AppointSettlementListener implements HttpResponseListener {
    final AppoinTijianByCardActivity activity;
    /**
     * Org code given by the caller; it is written into the settlement info before that info is
     * passed on to the settlement screen.
     */
    final String orgCode;

    AppointSettlementListener(AppoinTijianByCardActivity activity, String orgCode) {
        super();
        this.activity = activity;
        this.orgCode = orgCode;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("appointSettlement onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                PmedSettlementResult result = JSON.parseObject(response.body, PmedSettlementResult.class);
                switch (result.code) {
                    case 1:
                        Bundle arg = new Bundle();
                        // Only the first result is used; an empty results list throws here and
                        // ends in the generic failure message below.
                        PmedSettlementInfo info = result.results.get(0);
                        info.comboDetailInfo.orgName = activity.date;
                        info.comboDetailInfo.orgCode = orgCode;
                        arg.putSerializable("settlement_info", info);
                        activity.gotoActivity(TijianSettlementActivity.class, arg);
                        activity.dismissDialog();

                        break;
                    case 2:
                        // cookie过期 获取sessionId并缓存
                        activity.getSessionId();
                        break;
                    case 3:
                        // 登录过期 重新登录再调预约接口
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                // Returning here keeps the generic failure message for the empty-body and
                // exception paths only.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));

    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("appointSettlement onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
