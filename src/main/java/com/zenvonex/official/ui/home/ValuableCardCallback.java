/*
 * Shows the stored-value card balance and the coupon count on AccountFragment from the server
 * reply. An empty body, or a reply that parses to null, leaves both texts unchanged. Only the
 * first entry of results is read. A network failure is only logged.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MineShowInfo;
import com.zenvonex.official.entity.MineShowResult;

class ValuableCardCallback implements ResultCallback {
    final AccountFragment accountFragment;

    ValuableCardCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getValuableCardAndCouponsInfo onSuccess : " + response.text);
        if(StringUtils.isEmpty(response.text)) return;
        try {
            MineShowResult info = JSON.parseObject(response.text, MineShowResult.class);

            if(info==null) return;

            MineShowInfo mineShowInfo = info.results.get(0);
            // totalMoney goes through Double.valueOf, so the valuable_card_surplus format string
            // receives a Double argument.
            accountFragment.cardValueText.setText(accountFragment.getString(R.string.valuable_card_surplus,
                Double.valueOf(mineShowInfo.totalMoney)));
            accountFragment.couponValueText.setText(String.valueOf(mineShowInfo.couponsNum));

        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getValuableCardAndCouponsInfo onFailed >>>>> ");
    }
}
