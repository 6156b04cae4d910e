/*
 * Updates CouponsListActivity's claim button and receivableCoupons from the reply listing coupons
 * the user can still claim. Only the first result entry is read. When the count is positive, the
 * button shows it with the number coloured, and the list later handed to ReceiveCouponActivity is
 * replaced.
 */
package com.zenvonex.official.ui.coupons;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ComboCouponListResult;

class ReceiveCouponsCallback implements ResultCallback {

    final CouponsListActivity activity;

    ReceiveCouponsCallback(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getReceiveCouponsList onSuccess >>> " + response.text);

        do {
            if (StringUtils.isEmpty(response.text)) {
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                break;
            }
            try {
                // A null parse result or an empty results list throws below and ends in the catch
                // with the generic failure message.
                ComboCouponListResult couponsInfo = JSON.parseObject(response.text,
                        ComboCouponListResult.class);
                switch (couponsInfo.code) {
                    case 1:
                        // When couponList is null or empty the button is hidden and the list is
                        // cleared.
                        if (couponsInfo.results.get(0).couponList != null
                                && couponsInfo.results.get(0).couponList.size() > 0) {
                            activity.couponNumber = couponsInfo.results.get(0).couponNumber;

                            // With a non-empty list but a count of 0 or less, the button is hidden
                            // while receivableCoupons keeps its previous contents.
                            if (activity.couponNumber > 0) {
                                activity.receiveButton.setVisibility(View.VISIBLE);
                                SpannableString spannableString = new SpannableString(
                                        activity.getString(R.string.coupons_receive_num, activity.couponNumber));
                                // The span starts at index 2 and covers as many characters as the
                                // count has digits; for example, 12 gives 2 to 4. So the formatted
                                // string must place the number at index 2.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ea5504")), 2,
                                        String.valueOf(activity.couponNumber).length() + 2,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                activity.receiveButton.setText(spannableString);

                                // Cleared before adding so repeated resumes do not duplicate
                                // entries.
                                activity.receivableCoupons.clear();
                                activity.receivableCoupons.addAll(couponsInfo.results.get(0).couponList);
                            } else {
                                activity.receiveButton.setVisibility(View.GONE);
                            }
                        } else {
                            activity.receiveButton.setVisibility(View.GONE);
                            activity.receivableCoupons.clear();
                        }
                        break;

                    case 2:
                        activity.getSessionId();
                        break;

                    case 3:
                        activity.gotoLogin();
                        break;

                    default:
                        break;
                }
                // Runs after every code, including 2 and 3, so the dialog closes even while a
                // session renewal or login follows.
                activity.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            }
        } while (false);
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCouponsInfo onFailed >>> ");
        // A failure leaves the button and receivableCoupons as they were.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
